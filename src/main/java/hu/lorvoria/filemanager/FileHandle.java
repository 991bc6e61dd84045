package hu.lorvoria.filemanager;

import com.siemens.mp.io.File;

import java.io.IOException;

// -------------------------------------------------
//              File handler
// -------------------------------------------------

public final class FileHandle {
	
    // private attributes

    // path of managed file
    private String path;
	
    // flag indicating if file is open
    private boolean open;

    // phone file handler object
    private File file; 
	
    // file identifier handle
    private int handle;
	
    // file contents in String
    private StringBuffer contents;


    // constructor

    // inits file handle
    public FileHandle ( String path ) {
	this.path = path;
	this.open = false;
	contents = new StringBuffer();
    }

    // other methods

    // open file. If successful, set handle and open flag
    public void open() throws FileException {
	try {
	    file = new File();
	    // A negative handle means open failed. Both platform exceptions are turned into
	    // FileException for callers.
	    handle = file.open ( path );
	    if ( handle < 0 )
		throw new IOException();
	    open = true;
	}
	catch ( IOException fe ) {
	    throw new FileException();
	}
	catch ( IllegalArgumentException iae ) {
	    throw new FileException();
	}
    }

    // close file and clean up object
    public void close() throws FileException {
	// Closing a handle that is not open does nothing, so close can safely be called twice.
	if ( !isOpen() ) return;
	try {
	    if ( file.close( handle ) < 0 )
		throw new IOException();
	   open = false;
	   contents = null;
	}
	catch ( IOException e ) {
	    throw new FileException();
	}
	catch ( IllegalArgumentException iae ) {
	    throw new FileException();
	}
    }

    // returns true if file is open
    public boolean isOpen() {
	if ( open )
	    return true;
	else
	    return false;
    }
	
    // reads all bytes from the open file into a String
    public String readAll() throws FileException {
	StringBuffer s = new StringBuffer();
	if ( isOpen() ) {
	    try {
		file.seek ( handle, 0 );
		byte[] b = new byte[ file.length( handle ) ];
		// Reads one byte per call from offset 0 up to the file length, asked for once; all bytes
		// are then turned into one String, so characters of several bytes stay whole.
		for ( int i = 0; i < b.length; i++ ) {
		    file.read( handle, b, i, 1 );
		}
		s.append( new String ( b ) );
	    }
	    catch ( Exception fe ) {
		throw new FileException();
	    }
	    // The file is left open; callers close it themselves.
	    return s.toString();
	}
	else throw new FileException();
    }
	
    // write String contents to open file
    public void write ( String contents ) throws FileException {
	try {
	    byte[] bytes = contents.getBytes();
	    // A closed handle is reopened, so write also works after close; the text is encoded with
	    // the default charset before this.
	    if ( !isOpen() )
		open();
	    // Truncating to zero and seeking to the start makes the new text replace the whole file,
	    // not just overwrite its beginning.
	    File.truncate( handle, 0 );
	    file.seek( handle, 0 );
	    // Writing fewer bytes than given counts as failure. The handle is closed on success and on
	    // failure, so each save opens and closes the file once.
	    if ( file.write( handle, bytes, 0, bytes.length ) != bytes.length )
		throw new FileException();
	}
	catch ( IOException fe ) {
	    throw new FileException();
	}
        catch ( FileException e ) {
	    throw new FileException();
	}
	finally {
	    close();
	}
    }

} // end of class FileHandle
