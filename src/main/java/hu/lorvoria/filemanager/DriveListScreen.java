package hu.lorvoria.filemanager;

import com.siemens.mp.MIDlet;
import com.siemens.mp.NotAllowedException;
import com.siemens.mp.io.File;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// ----------------------------------------------
//               Logical drive list
// ----------------------------------------------

public final class DriveListScreen extends BaseForm implements CommandListener {

    // parent MIDlet
    private MC60FileManager app;

    // application display
    private Display display;

    // clipboard
    private Clipboard clipboard;

    // -------------------
    // other GUI components
    // -------------------
	
    // logical drive list
    private List driveList;
	
    // driver names
    private String[] driveNames;
	
    // list commands
    private static Command exitCommand = new Command ( "Exit", Command.EXIT, 1 );
    /**
     * The priorities only set the order of these commands in the menu.
     */
    private static Command aboutCommand = new Command ( "About", Command.SCREEN, 2 );
    private static Command deviceInfoCommand = new Command ( "Device info", Command.SCREEN, 3 );
    private static Command updateCommand = new Command ( "Update (wap)", Command.SCREEN, 4 );

    // constructor
    public DriveListScreen ( MC60FileManager app, Display display ) {
		
	// set screen title
	super ( "MC60 File manager" );
		
	// set parent MIDlet
	this.app = app;
		
	// set display
	this.display = display;
		
	// create clipboard
	clipboard = new Clipboard();
		
	// define possible drive identifiers
	String[] possDrives = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k",
	    "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
	    "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	// vector for correct driver names
	Vector driveVector = new Vector();
		
	// test possible driver names
	for ( int i = 0; i < possDrives.length; i++ ) {
	    // Every letter and digit is tried as a drive root, 36 probes at each start. A root counts
	    // only if listing it throws nothing, and any exception just skips that letter.
	    try {
		File.list ( possDrives[ i ].concat ( ":/" ) );
		// if listing succeeded, add driver name
		driveVector.addElement ( possDrives[ i ].concat ( ":/" ) );
	    }
	    catch ( IOException e ) {}
	    catch ( IllegalArgumentException iae ) {}
	    catch ( Exception je ) {}
	}
	// safe memory
	possDrives = null;
		
	// copy driveVector to driveNames
	driveNames = new String[ driveVector.size() ];
	// Drive names keep probe order, letters before digits, each ending in ":/", e.g. "c:/".
	for ( int i = 0; i < driveVector.size(); i++ ) {
	    driveNames[ i ] = driveVector.elementAt ( i ).toString();
	}

	Image drive;
	// load images
	try {
	    drive =
		Image.createImage ( "/img/drive.png" );
	}
	catch ( IOException e ) {
	    // If the image is missing the list shows text only; this is not treated as an error.
	    drive = null;
	}
		
	// create images for driver list
	Image[] driveIcons = new Image[ driveVector.size() ];
	
	// default icon for every logical drive
	for ( int i = 0; i < driveVector.size(); i++ ) {
	    // All drives share the same image object.
	    driveIcons[ i ] = drive;
	}

	// create drive list
	driveList = new List ( "Logical drives", List.IMPLICIT, driveNames, driveIcons );
	driveList.addCommand ( exitCommand );
	driveList.addCommand ( aboutCommand );
	driveList.addCommand ( deviceInfoCommand );
	driveList.addCommand ( updateCommand );
    }
	
    // other methods
    public void show() {
	// The List is made current, not this form; this form holds the state and the clipboard.
	driveList.setCommandListener ( this );
	display.setCurrent ( driveList );
    }
	
    // getters and setters
    public Clipboard getClipboard() {
	// This is the single clipboard of the app. Other screens reach it through their parents, so
	// copy and move entries survive moving between folders.
	return clipboard;
    }
	
    // commands
    public void commandAction ( Command command, Displayable displayable ) {

	// drive selected
	if ( command.equals ( List.SELECT_COMMAND ) ) {
	    // The drive name already ends in ":/", so the browser can append file names to it
	    // directly.
	    new FolderBrowser ( this, display, driveNames[ driveList.getSelectedIndex() ] ).show();
	}
		
	// about command
	else if ( command.equals ( aboutCommand ) ) {
	    new AboutScreen ( this, display ).show();
	}

	// device info command
	else if ( command.equals ( deviceInfoCommand ) ) {
	    new DeviceInfoScreen ( this, display ).show();
	}
		
	// exit command
	else if ( command.equals ( exitCommand ) ) {
	    app.exit();
	}

	// update command
	else if ( command.equals ( updateCommand ) ) {
	    try {
		// The platform is asked to open the update page; if that fails, nothing is shown.
		MIDlet.platformRequest ( "http://update.example/index.wml" );
	    }
	    catch ( ConnectionNotFoundException cnfe ) {}
	    catch ( NotAllowedException nae ) {}
	}

    }
	
} // end of class DriveListScreen
