/*
 * Shows a read-only form of platform properties and memory figures, all gathered once in the
 * constructor. The OK command hands control back to the screen that created it, and clipboard
 * requests are forwarded to that parent, so every screen in the chain reaches the same clipboard.
 */
package hu.lorvoria.filemanager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

// --------------------------------------------------
//              Device info screen
// --------------------------------------------------

public final class DeviceInfoScreen extends BaseForm implements CommandListener {
    
    // parent screen
    private BaseForm parent;
	
    // application display
    private Display display;
	
    // other GUI components
    private static Command okCommand = new Command ( "OK", Command.BACK, 0 );
	
    // constructor
    public DeviceInfoScreen ( BaseForm parent, Display display ) {
	// Each value is read only here, so the memory figures are a snapshot from when the screen was
	// built and are not refreshed by show. A property the platform lacks prints as "null", because
	// string concatenation turns a null into that text.
	super ( "Device info" );
	this.parent = parent;
	this.display = display;
	append ( "Language: " + System.getProperty ( "com.siemens.language" ) );
	append ( "Platform: " + System.getProperty ( "microedition.platform" ) );
	append ( "OS version: " + System.getProperty ( "com.siemens.OSVersion" ) );
	append ( "IMEI: " + System.getProperty ( "com.siemens.IMEI" ) );
	append ( "Profiles: " + System.getProperty ( "microedition.profiles" ) );
	append ( "Configuration: " + System.getProperty ( "microedition.configuration" ) );
	append ( "Total memory: " + Runtime.getRuntime().totalMemory() + " bytes" );
	append ( "Free memory: " + Runtime.getRuntime().freeMemory() + " bytes" );
	addCommand ( okCommand );
    }
	
    // getters and setters
	
    // get clipboard
    public Clipboard getClipboard() {
	return parent.getClipboard();
    }
	
    /**
     * The listener is attached before the form is made current, so the OK command is handled from
     * the first moment the form is visible.
     */
    public void show() {
	setCommandListener ( this );
	display.setCurrent ( this );
    }
	
    public void commandAction ( Command command, Displayable displayable ) {
		
	// ok command choosen
	if ( command.equals ( okCommand ) ) {
	    // Returns to whichever screen built this one; no state is kept here after that.
	    parent.show();
	}
		
    }

} // end of class DeviceInfoScreen
