package hu.lorvoria.filemanager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

// --------------------------------------------------
//                    File viewer
// --------------------------------------------------

public final class FileViewer extends BaseForm implements CommandListener {
	
    // parent form
    private BaseForm parent;
	
    // application display
    private Display display;
	
    // path to displayed file
    private String path;
	
    // file access handle
    private FileHandle file;
	
    // other GUI components
    private static Command okCommand = new Command ( "OK", Command.BACK, 1 );
    private static Command editCommand = new Command ( "Edit", Command.SCREEN, 2 );
	
    // constructor
    public FileViewer ( BaseForm parent, Display display, String path ) {
	// The title is the file name after the last '/'.
	super ( path.substring ( path.lastIndexOf ( '/' ) + 1 ) );
	this.parent = parent;
	this.display = display;
	this.path = path;
	try {
	    // The whole file is read into one string item here, and the handle is closed at once, also
	    // when reading fails; the editor reopens the file by path.
	    file = new FileHandle ( this.path );
	    file.open();
	    try {
		append ( file.readAll() );
	    }
	    finally {
		file.close();
	    }
	}
	catch ( FileException e ) {
	    this.parent.show();
	    // without a handle, show leaves the parent on screen
	    file = null;
	}
	addCommand ( okCommand );
	addCommand ( editCommand );
    }
	
    // getters and setters

    // get clipboard
    public Clipboard getClipboard() {
	return parent.getClipboard();
    }
	
    // other methods
    public void show() {
	if ( file == null ) return;
	setCommandListener ( this );
	display.setCurrent ( this );
    }
	
    // commands
    public void commandAction ( Command command, Displayable displayable ) {
		
	// ok button choosen
	if ( command.equals ( okCommand ) ) {
	    parent.show();
	}
		
	// edit button choosen
	else if ( command.equals ( editCommand ) ) {
	    // The editor gets this viewer's parent, so closing the editor returns to the folder list,
	    // not to this viewer.
	    new TextEditor ( parent, display, path ).show();
	}
    }

} // end of class FileViewer
