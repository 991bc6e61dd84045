package hu.lorvoria.filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

// --------------------------------------------------
//                  Text editor
// --------------------------------------------------

public final class TextEditor extends BaseForm implements CommandListener {
	
    // parent form
    private BaseForm parent;
	
    // application display
    private Display display;
	
    // path to edited file
    private String path;
	
    // file access handle
    private FileHandle file;
	
    // other GUI components
    private TextBox textBox;
    private static Command closeCommand = new Command ( "Close", Command.BACK, 1 );
    private static Command saveCommand = new Command ( "Save", Command.SCREEN, 2 );
	
    // constructor
    public TextEditor ( BaseForm parent, Display display, String path ) {
	super ( path.substring ( path.lastIndexOf ( '/' ) + 1 ) );
	this.parent = parent;
	this.display = display;
	this.path = path;
	// A placeholder with room for one character keeps textBox non-null if reading fails below.
	textBox = new TextBox ( "", "", 1, TextField.ANY );
	try {
	    file = new FileHandle ( this.path );
	    file.open();
	    try {
		// This replaces the placeholder with the file's text. The maximum of 512 * 1024 = 524288
		// characters limits how far the text can grow, and the device may allow less.
		textBox = new TextBox ( "", file.readAll(), 512 * 1024, TextField.ANY );
	    }
	    finally {
		// The handle is closed after reading, also when reading fails; a save reopens the file
		// through FileHandle.write.
		file.close();
	    }
	}
	catch ( FileException e ) {
	    parent.show();
	    // without a handle, show leaves the parent on screen, so the placeholder is never saved
	    file = null;
	}
	textBox.addCommand ( closeCommand );
	textBox.addCommand ( saveCommand );
    }
	
    // getters and setters

    // get clipboard
    public Clipboard getClipboard() {
	return parent.getClipboard();
    }
	
    // other methods
    public void show() {
	if ( file == null ) return;
	// The TextBox is shown, not this form, so the file-name title given to super is not what
	// appears on screen.
	textBox.setCommandListener ( this );
	display.setCurrent ( textBox );
    }
	
    // commands
    public void commandAction ( Command command, Displayable displayable ) {
		
	if ( command.equals ( closeCommand ) ) {
	    parent.show();
	}
		
	else if ( command.equals ( saveCommand ) ) {
	    try {
		// write reopens the file, empties it, writes the whole text and closes it again; the
		// editor stays on screen after a save.
		file.write ( textBox.getString() );
	    }
	    catch ( FileException fe ) {
		display.setCurrent ( new Alert ( "Error", "An I/O error has occured!", null, AlertType.ERROR ) );
	    }
	}
    }

} // end of class TextEditor
