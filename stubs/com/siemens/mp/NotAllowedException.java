// Stand-in for the Siemens phone API, written for building and running this MIDlet off the phone;
// it holds only what the file manager calls.
package com.siemens.mp;

// ------------------------------------------------
//          Request refused by the phone
// ------------------------------------------------

public class NotAllowedException extends Exception {

    public NotAllowedException() {
	super();
    }

} // end of class NotAllowedException
