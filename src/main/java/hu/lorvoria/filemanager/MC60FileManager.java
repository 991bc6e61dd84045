package hu.lorvoria.filemanager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// --------------------------------------------------
//           Application entry point
// --------------------------------------------------

public final class MC60FileManager extends MIDlet {
	
    /**
     * Empty on purpose: the app keeps no resources that need releasing on destroy.
     */
    protected void destroyApp ( boolean unconditional ) {
    }
	
    protected void pauseApp() {
    }
	
    /**
     * Runs at each start or resume, so every call builds a fresh drive list and clipboard.
     */
    protected void startApp () {
	// run garbage collector
	System.gc();
		
	// start logical drive list
	new DriveListScreen ( this, Display.getDisplay ( this ) ).show();
    }
		
    public void exit() {
	// run garbage collector
	System.gc();
		
	// destroy application
	destroyApp ( false );
		
	// and notify system
	notifyDestroyed();
    }
	
} // end of class MC60FileManager
