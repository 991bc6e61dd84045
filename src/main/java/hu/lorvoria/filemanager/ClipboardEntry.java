package hu.lorvoria.filemanager;

// ---------------------------------------------------
//             Clipboard entry
// ---------------------------------------------------

public final class ClipboardEntry {
	
    // absolute path of file/directory
    private String path;
	
    // mode: 1 = move, 0 = copy
    private int mode;
	
    // constructor
    public ClipboardEntry ( String path, int mode ) {
	this.path = path;
	// The mode is stored as given. Callers use only 0 and 1, and paste deletes the source only for
	// 1.
	this.mode = mode;
    }
	
    // getters and setters
	
    // get path
    public String getPath() {
	return path;
    }
	
    // get mode
    public int getMode() {
	return mode;
    }
	
    // get file/directory name: substring after last '/'
    public String getName() {
	// The last path segment, e.g. "a:/docs/x.txt" gives "x.txt".
	return path.substring ( path.lastIndexOf ( '/' ) + 1 );
    }
    
} // end of class ClipboardEntry
