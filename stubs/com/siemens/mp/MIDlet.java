// Stand-in for the Siemens phone API, written for building and running this MIDlet off the phone;
// it holds only what the file manager calls.
package com.siemens.mp;

import javax.microedition.io.ConnectionNotFoundException;

// ------------------------------------------------
//       Phone services for MIDlets
// ------------------------------------------------

public class MIDlet {

    // the phone's browser: the address is handed on to the emulator, which reports it. Its bridge
    // (org.microemu.MIDletBridge) is taken from where the host loaded javax.microedition, since
    // the copy that the emulator loads beside the MIDlet's own classes knows no emulator.
    public static boolean platformRequest ( String url ) throws ConnectionNotFoundException, NotAllowedException {
	try {
	    Class bridge = Class.forName ( "org.microemu.MIDletBridge", true,
		javax.microedition.midlet.MIDlet.class.getClassLoader() );
	    return ( ( Boolean ) bridge.getMethod ( "platformRequest", new Class[] { String.class } )
		.invoke ( null, new Object[] { url } ) ).booleanValue();
	}
	catch ( Exception e ) {
	    throw new ConnectionNotFoundException ( e.toString() );
	}
    }

} // end of class MIDlet
