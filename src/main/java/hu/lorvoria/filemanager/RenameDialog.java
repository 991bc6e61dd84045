/*
 * Renames one file or folder inside its own folder. The field starts with the current name. OK
 * builds a sibling path from the typed name and calls File.rename. A negative result or an
 * exception puts the original name back in the field and shows an alert over the dialog, so the
 * user can retry. Success returns to the parent.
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

// ---------------------------------------------------
//                  Rename dialog
// ---------------------------------------------------

public final class RenameDialog extends BaseForm implements CommandListener {
	
    // parent
    private BaseForm parent;
	
    // application display
    private Display display;
	
    // path of the file to be renamed
    private String path;
	
    // other GUI components
    private TextField nameField;
    private static Command cancelCommand = new Command ( "Cancel", Command.BACK, 1 );
    private static Command okCommand = new Command ( "OK", Command.SCREEN, 2 );

    // constructor
    public RenameDialog ( BaseForm parent, Display display, String path ) {
	super ( "Rename" );
	this.parent = parent;
	this.display = display;
	this.path = path;
	nameField = new TextField ( "Name: ", getFileName(), 99, TextField.ANY );
	append ( nameField );
	addCommand ( cancelCommand );
	addCommand ( okCommand );
    }
	
    // other methods
    private String buildPath ( String fileName ) {
	// The typed name replaces everything after the last '/'. For example, "a:/docs/old.txt" with
	// "new.txt" gives "a:/docs/new.txt".
	return path.substring ( 0, path.lastIndexOf ( '/' ) ).concat ( "/" ).concat ( fileName );
    }
	
    public void show() {
	setCommandListener ( this );
	display.setCurrent ( this );
    }
	
    // GETTERS AND SETTERS
	
    // get clipboard
    public Clipboard getClipboard() {
	return parent.getClipboard();
    }
	
    /**
     * Takes the text after the last '/', for example "old.txt" from "a:/docs/old.txt". If the path
     * has no '/', lastIndexOf gives -1, so the whole path is returned.
     */
    private String getFileName() {
	return path.substring ( path.lastIndexOf ( '/' ) + 1 );
    }
	
    // command actions
    public void commandAction ( Command command, Displayable displayable ) {
		
	// cancel button choosen
	if ( command.equals ( cancelCommand ) ) {
	    parent.show();
	}
		
	// ok button choosen
	else if ( command.equals ( okCommand ) ) {
	    try {
		// A negative return from rename counts as failure, just as an IOException does. The path
		// field is never updated, so the dialog always refers to the original entry.
		if ( File.rename( path, buildPath( nameField.getString() ) ) < 0 ) {
		    nameField.setString ( getFileName() );
		    display.setCurrent ( new Alert ( "Error", "Could not rename!", null, AlertType.ERROR ) );
		} else parent.show();
	    }
	    catch ( IOException fe ) {
		nameField.setString ( getFileName() );
		display.setCurrent ( new Alert ( "Error", "Could not rename!", null, AlertType.ERROR ) );
	    }
	    catch ( IllegalArgumentException iae ) {
		// An IllegalArgumentException from the platform call gets its own "Bad file name!"
		// message. The field is still reset to the current name.
		nameField.setString ( getFileName() );
		display.setCurrent ( new Alert ( "Error", "Bad file name!", null, AlertType.ERROR ) );
	    }
	}
    }

} // end of class RenameDialog
