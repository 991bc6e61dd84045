package hu.lorvoria.filemanager;

import java.util.Vector;

// ----------------------------------------------
//                     Clipboard
// ----------------------------------------------

public final class Clipboard {

    // entries vector
    private Vector entries;

    // constructor
    public Clipboard() {
	// Entries are ClipboardEntry objects kept in insertion order; callers check indexOf first, so
	// each path appears once.
	entries = new Vector();
    }

    // other methods
    public void add ( ClipboardEntry entry ) {
	entries.addElement ( entry );
    }

    // getters and setters

    // get contents of clipboard
    public Vector getEntries() {
	// This is the live vector, not a copy, so changes made through it change the clipboard.
	return entries;
    }

    public void clear() {
	entries.removeAllElements();
    }

    public void removeAt ( int index ) {
	entries.removeElementAt ( index );
    }

    // returns index of entry with the given path, or -1
    public int indexOf ( String path ) {
	// Linear search by exact full-path match; path must not be null.
	for ( int i = 0; i < entries.size(); i++ )
	    if ( path.equals ( ( ( ClipboardEntry ) entries.elementAt ( i ) ).getPath() ) )
		return i;
	return -1;
    }

    // get entry at index
    public ClipboardEntry get ( int index ) {
	return ( ClipboardEntry ) entries.elementAt ( index );
    }

} // end of class Clipboard
