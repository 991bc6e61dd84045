// Stand-in for the Siemens phone API, written for building and running this MIDlet off the phone;
// it holds only what the file manager calls. The drives are folders on this machine: each
// subfolder of the folder named by the system property "siemens.drives" whose name is a drive
// letter or digit is that drive, so "a:/docs/x.txt" is "<folder>/a/docs/x.txt".
package com.siemens.mp.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

// ------------------------------------------------
//          Phone file system access
// ------------------------------------------------

public class File {

    // open files, indexed by handle; shared, so that any File reaches any handle
    private static Vector handles = new Vector();

    // private utility methods

    // file on this machine for a phone path such as "a:/docs/x.txt"
    private static java.io.File toFile ( String path ) {
	if ( path.indexOf ( ":/" ) != 1 )
	    throw new IllegalArgumentException ( path );
	return new java.io.File ( System.getProperty ( "siemens.drives" ),
	    path.substring ( 0, 1 ).concat ( path.substring ( 2 ) ) );
    }

    // open file of a handle
    private static RandomAccessFile file ( int handle ) {
	return ( RandomAccessFile ) handles.elementAt ( handle );
    }

    // handle methods

    // opens the file, created empty if missing; a path ending in '/' creates that folder
    public int open ( String path ) throws IOException {
	java.io.File f = toFile ( path );
	if ( path.endsWith ( "/" ) )
	    return f.mkdir() ? 0 : -1;
	handles.addElement ( new RandomAccessFile ( f, "rw" ) );
	return handles.size() - 1;
    }

    public int close ( int handle ) throws IOException {
	file ( handle ).close();
	handles.setElementAt ( null, handle );
	return 0;
    }

    public int length ( int handle ) throws IOException {
	return ( int ) file ( handle ).length();
    }

    public void seek ( int handle, int position ) throws IOException {
	file ( handle ).seek ( position );
    }

    public int read ( int handle, byte[] buffer, int offset, int count ) throws IOException {
	return file ( handle ).read ( buffer, offset, count );
    }

    public int write ( int handle, byte[] buffer, int offset, int count ) throws IOException {
	file ( handle ).write ( buffer, offset, count );
	return count;
    }

    public static void truncate ( int handle, int size ) throws IOException {
	file ( handle ).setLength ( size );
    }

    // path methods

    // names in a folder; fails when the folder (or drive) is absent
    public static String[] list ( String folder ) throws IOException {
	String[] names = toFile ( folder ).list();
	if ( names == null )
	    throw new IOException ( folder );
	return names;
    }

    public static boolean isDirectory ( String path ) throws IOException {
	return toFile ( path ).isDirectory();
    }

    // zero when something is at the path, negative when not
    public static int exists ( String path ) throws IOException {
	return toFile ( path ).exists() ? 0 : -1;
    }

    // zero on success, negative on failure
    public static int rename ( String from, String to ) throws IOException {
	return toFile ( from ).renameTo ( toFile ( to ) ) ? 0 : -1;
    }

    public static void delete ( String path ) throws IOException {
	if ( !toFile ( path ).delete() )
	    throw new IOException ( path );
    }

    public static void copy ( String from, String to ) throws IOException {
	InputStream in = new FileInputStream ( toFile ( from ) );
	try {
	    OutputStream out = new FileOutputStream ( toFile ( to ) );
	    try {
		byte[] buffer = new byte[ 4096 ];
		for ( int n = in.read ( buffer ); n > 0; n = in.read ( buffer ) )
		    out.write ( buffer, 0, n );
	    }
	    finally {
		out.close();
	    }
	}
	finally {
	    in.close();
	}
    }

} // end of class File
