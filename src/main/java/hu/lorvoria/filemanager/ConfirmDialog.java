package hu.lorvoria.filemanager;

import com.siemens.mp.io.File;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

// ------------------------------------------------------------
//                    Confirmation dialog
// ------------------------------------------------------------

public final class ConfirmDialog extends BaseForm implements CommandListener {
	
    // parent
    private BaseForm parent;
	
    // application display
    private Display display;
	
    // path of the file/folder to be deleted
    private String path;
	
    // other GUI components
    private static Command noCommand = new Command ( "No", Command.CANCEL, 1 );
    /**
     * The commands are static and shared by every dialog; commandAction matches them against these
     * same objects.
     */
    private static Command yesCommand = new Command ( "Yes", Command.OK, 2 );
	
    // constructor
    public ConfirmDialog ( BaseForm parent, Display display, String path ) {
	super ( "Confirmation" );
	this.parent = parent;
	this.display = display;
	this.path = path;
	// The prompt shows the full path, not just the name.
	append ( "Delete " + this.path + " ?" );
	addCommand ( noCommand );
	addCommand ( yesCommand );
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
		
	// no button choosen
	if ( command.equals ( noCommand ) ) {
	    parent.show();
	}
		
	// yes buton choosen
	else if ( command.equals ( yesCommand ) ) {
	    Alert failure = null;
	    try {
		// Callers refuse paths that are on the clipboard before opening this dialog, so a pending
		// paste keeps a valid source.
		File.delete ( path );
	    }
	    catch ( IOException fe ) {
		failure = new Alert ( "ERROR", "File cannot be deleted!", null, AlertType.ERROR );
	    }
	    catch ( IllegalArgumentException iae ) {}
	    // The parent is shown on success and on failure alike, under the error alert on failure;
	    // when it is a folder browser, its show re-lists the folder, so a deleted entry disappears.
	    parent.show();
	    if ( failure != null )
		display.setCurrent ( failure );
	}
    }

} // end of class ConfirmDialog
