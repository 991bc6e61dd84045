/*
 * Asks for a folder name and, on OK, opens the parent path plus that name and a trailing '/' with
 * the platform File class. Before that it rejects an empty name and a path that already exists. On
 * success control returns to the parent, whose show re-lists the folder when it is a folder
 * browser. On failure an alert is shown over the dialog and the typed name stays in the field.
 */
package hu.lorvoria.filemanager;

import com.siemens.mp.io.File;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

// ----------------------------------------------
//                    New folder dialog
// ----------------------------------------------

public final class NewFolderDialog extends BaseForm implements CommandListener {
	
    // parent
    private BaseForm parent;
	
    // application display
    private Display display;
	
    // path of current folder
    private String parentPath;
	
    // other GUI components
    private TextField nameField;
    private static Command cancelCommand = new Command ( "Cancel", Command.BACK, 1 );
    private static Command okCommand = new Command ( "OK", Command.SCREEN, 2 );
	
    // constructor
    public NewFolderDialog ( BaseForm parent, Display display, String parentPath ) {
	super ( "New folder" );
	this.parent = parent;
	this.display = display;
	this.parentPath = parentPath;
	// The name is capped at 99 characters.
	nameField = new TextField ( "Name: ", "", 99, TextField.ANY );
	append ( nameField );
	addCommand ( cancelCommand );
	addCommand ( okCommand );
    }
	
    // other methods
    public void show() {
	setCommandListener ( this );
	display.setCurrent ( this );
    }
	
    // getters and setters

    // get clipboard
    public Clipboard getClipboard() {
	return parent.getClipboard();
    }
		
    // command actions
    public void commandAction ( Command command, Displayable displayable ) {
		
	// cancel button choosen
	if ( command.equals ( cancelCommand ) ) {
	    parent.show();
	}
		
	// ok button choosen
	else if ( command.equals ( okCommand ) ) {
	    // parentPath is expected to end with '/', as folder browser paths do. For example,
	    // "a:/docs/" plus "new" gives "a:/docs/new/".
	    String newPath = parentPath.concat ( nameField.getString() ).concat ( "/" );
	    try {
		// An empty name is rejected before any file call. The thrown IllegalArgumentException
		// shares the "Bad folder name!" alert with the same exception coming from the platform
		// calls.
		if ( nameField.getString().length() < 1 )
		    throw new IllegalArgumentException();
		// A result of zero or more from exists counts as already present. Any IOException from
		// exists or open also ends in the "Folder already exists!" alert.
		if ( File.exists ( newPath ) >= 0 )
		    throw new IOException();
		File newFolder = new File();
		newFolder.open ( newPath );
		// The parent is shown only when open returned without an exception.
		parent.show();
	    }
	    catch ( IOException fe ) {
		display.setCurrent ( new Alert ( "Error", "Folder already exists!", null, AlertType.ERROR ) );
	    }
	    catch ( IllegalArgumentException iae ) {
		display.setCurrent ( new Alert ( "Error", "Bad folder name!", null, AlertType.ERROR ) );
	    }
	}
    }

} // end of class NewFolderDialog
