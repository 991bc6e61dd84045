package hu.lorvoria.filemanager;

import com.siemens.mp.io.File;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

// ---------------------------------------------------------
//           Folder browser screen
// ---------------------------------------------------------

public final class FolderBrowser extends BaseForm implements CommandListener {

    // paren form
    private BaseForm parent;
	
    // application display
    private Display display;
	
    // path to this folder
    private String path;
	
    // GUI components
    private List list;
    /**
     * Icons load once per browser. If either fails, both are null and items show no image.
     */
    private Image folderIcon;
    private Image fileIcon;
	
    // displayed file list commands
    private static Command upCommand = new Command ( "..", Command.BACK, 1 );
    private static Command viewEditCommand = new Command ( "View/Edit", Command.SCREEN, 2 );
    private static Command moveCommand = new Command ( "Move", Command.SCREEN, 3 );
    private static Command copyCommand = new Command ( "Copy", Command.SCREEN, 4 );
    private static Command pasteCommand = new Command ( "Paste", Command.SCREEN, 5 );
    private static Command deleteCommand = new Command ( "Delete", Command.SCREEN, 6 );
    private static Command newFolderCommand = new Command ( "New folder", Command.SCREEN, 7 );
    private static Command newFileCommand = new Command ( "New file", Command.SCREEN, 8 );
    private static Command renameCommand = new Command ( "Rename", Command.SCREEN, 9 );
    private static Command attributesCommand = new Command ( "Attributes", Command.SCREEN, 10 );
    private static Command clipboardCommand = new Command ( "Clipboard", Command.SCREEN, 11 );
	
    // constructor
    public FolderBrowser ( BaseForm parent, Display display, String path ) {
	super();
	this.parent = parent;
	this.display = display;
	this.path = path;
	try {
	    folderIcon = Image.createImage ( "/img/folder.png" );
	    fileIcon = Image.createImage ( "/img/file.png" );		
	}
	catch ( IOException e ) {
	    folderIcon = null;
	    fileIcon = null;
	}
    }
	
    // private utility methods

    // create a new list with a single empty item
    private void buildList() {
	list = null;
	// The list is rebuilt on every show, so it reflects paste, delete, rename and new items; the
	// single empty item is removed again in show.
	list = new List ( getPath(), List.IMPLICIT, new String[]{""}, null );
	list.addCommand ( upCommand );
	list.addCommand ( viewEditCommand );
	list.addCommand ( moveCommand );
	list.addCommand ( copyCommand );
	list.addCommand ( pasteCommand );
	list.addCommand ( deleteCommand );
	list.addCommand ( newFolderCommand );
	list.addCommand ( newFileCommand );
	list.addCommand ( renameCommand );
	list.addCommand ( attributesCommand );
	list.addCommand ( clipboardCommand );
    }
	
    // build list and show it
    public void show() {
	// build list
	buildList();
		
	// delete empty entry from it
	list.delete ( 0 );
		
	// try to get filenames (if error, return to parent)
	String[] filenames = {""};
	try {
	    // The folder path always ends in '/', so listed names can be appended to it directly.
	    filenames = File.list ( getPath() );
	}
	catch ( IOException fe ) {
	    parent.show();
	    return;
	}
	catch ( IllegalArgumentException iae ) {
	    parent.show();
	    return;
	}
		
	// add items to the list
	for ( int i = 0; i < filenames.length; i++ ) {
	    try {
		// Each entry is tested for being a directory; an exception leaves that item without an
		// icon instead of stopping the listing.
		if ( File.isDirectory ( getPath() + filenames[ i ] ) )
		    list.append ( filenames[ i ], folderIcon );
		else
		    list.append ( filenames[ i ], fileIcon );
	    }
	    catch ( Exception je ) {
		list.append ( filenames[ i ], null );
	    }
	}
		
	// add command listener
	list.setCommandListener ( this );
		
	// display
	display.setCurrent ( list );
    }
	
    // GETTERS AND SETTERS

    // get clipboard
    public Clipboard getClipboard() {
	return parent.getClipboard();
    }
	
    // get path to selected file/directory
    public String getSelectedPath() {
	// Folder path plus the selected item's text, e.g. "a:/docs/" + "x.txt" gives "a:/docs/x.txt".
	// A selection is required, because index -1 makes getString throw.
	return getPath().concat ( list.getString ( list.getSelectedIndex() ) );
    }
	
    // get path to this folder
    private String getPath() {
	return path;
    }
	
    // path of the paste target in this folder for the given source path
    private String pasteTargetPath ( String sourcePath ) {
	// This folder plus the source's name, e.g. source "a:/in/x.txt" pasted into "b:/out/" gives
	// "b:/out/x.txt".
	return getPath().concat ( sourcePath.substring ( sourcePath.lastIndexOf ( '/' ) + 1 ) );
    }

    // returns true, if a file (not a directory) with this name exists in THIS DIRECTORY
    private boolean isNameCollision ( String name ) {
	// Only a file with the same name blocks a paste, not a folder. The check uses the names
	// currently in the list, not a fresh listing.
	for ( int i = 0; i < list.size(); i++ )
	    if ( list.getString ( i ).equals ( name ) && !isDirectoryAt ( getPath() + name ) ) return true;
	return false;
    }
	
    // returns true, if a directory is at argument
    private boolean isDirectoryAt ( String s ) {
	// Any failure is treated as "not a directory".
	try {
	    if ( File.isDirectory ( s ) )
		return true;
	}
	catch ( Exception je ) {}
	return false;
    }

    // ----------------------------------------------------
    //                    COMMANDS
    // ----------------------------------------------------

    public void commandAction ( Command command, Displayable displayable ) {
		
	// select command (enter directory, view/edit file, error)
	if ( command.equals ( List.SELECT_COMMAND ) ) {
	    try {
		if ( File.isDirectory ( getSelectedPath() ) ) {
		    // Child paths get a trailing '/' so every browser path ends in '/'; this browser is
		    // the child's parent, so ".." returns here.
		    new FolderBrowser ( this, this.display, getSelectedPath().concat ( "/" ) ).show();
		}
		else new FileViewer ( this, this.display, getSelectedPath() ).show();
	    }
	    catch ( IOException fe ) {
	    }
	    catch ( IllegalArgumentException iae ) {
	    }
	}
		
	// up command
	else if ( command.equals ( upCommand ) ) {
	    // The parent is the previous browser or the drive list; a browser parent re-lists its
	    // folder when shown.
	    parent.show();
	}
		
	// view/edit command
	else if ( command.equals ( viewEditCommand ) ) {
	    if ( list.getSelectedIndex() > -1 ) {
		try {
		    if ( File.isDirectory ( getSelectedPath() ) ) {
			new FolderBrowser ( this, this.display, getSelectedPath().concat ( "/" ) ).show();
		    }
		    else new FileViewer ( this, this.display, getSelectedPath() ).show();
		}
		catch ( IOException fe ) {
		}
		catch ( IllegalArgumentException iae ) {
		}
	    }
	}
		
	// move command
	else if ( command.equals ( moveCommand ) ) {
	    if ( list.getSelectedIndex() > -1 ) {
		// check if selected entry is a directory
		try {
		    // Folders are refused. Only files go on the clipboard, each path at most once.
		    if ( File.isDirectory ( getSelectedPath() ) ) {
			display.setCurrent ( new Alert ( "Warning", "A folder cannot be moved!", null, AlertType.WARNING ) );
		    }
		    // move only if selected file was not added before (mode 1: move)
		    else if ( getClipboard().indexOf ( getSelectedPath() ) < 0 ) {
			// Mode 1 marks a move; the file stays where it is until it is pasted.
			getClipboard().add ( new ClipboardEntry ( getSelectedPath(), 1 ) );
		    }
		    else display.setCurrent ( new Alert ( "Warning", "File already added to clipboard!", null, AlertType.WARNING ) );
		}
		catch ( IOException fe ) {}
		catch ( IllegalArgumentException iae ) {}
	    }
	}
		
	// copy command
	else if ( command.equals ( copyCommand ) ) {
	    if ( list.getSelectedIndex() > -1 ) {
		// first check if selected entry is a directory
		try {
		    if ( File.isDirectory ( getSelectedPath() ) ) {
			display.setCurrent ( new Alert ( "Warning", "A folder cannot be copied!", null, AlertType.WARNING ) );
		    }
		    // copy only if selected file has not been added before (mode 0: copy)
		    else if ( getClipboard().indexOf ( getSelectedPath() ) < 0 ) {
			// Mode 0 marks a copy.
			getClipboard().add ( new ClipboardEntry ( getSelectedPath(), 0 ) );
		    }
		    else display.setCurrent ( new Alert ( "Warning", "File already added to clipboard!", null, AlertType.WARNING ) );
		}
		catch ( IOException fe ) {}
		catch ( IllegalArgumentException iae ) {}
	    }
	}
		
	// paste command - perform all actions
	else if ( command.equals ( pasteCommand ) ) {
			
	    Vector entries = getClipboard().getEntries();
	    Alert failure = null;
			
	    // Each entry is copied into this folder. A move deletes the source only if the copy
	    // returned without an exception. A failing entry is skipped, the rest still run, and an
	    // error alert follows.
	    for ( int i = 0; i < entries.size(); i++ ) {
		if ( !isNameCollision ( ( ( ClipboardEntry ) entries.elementAt ( i ) ).getName() ) ) {
		    // copy or move file
		    String sourceFile = ( ( ClipboardEntry ) entries.elementAt ( i ) ).getPath();
		    int mode = ( ( ClipboardEntry ) entries.elementAt ( i ) ).getMode();
		    try {
			File.copy ( sourceFile, pasteTargetPath ( sourceFile ) );
			// mode 1: move, so remove the source
			if ( mode == 1 )
			    File.delete ( sourceFile );
		    }
		    catch ( IOException fe ) {
			failure = new Alert ( "Error", "An I/O error has occured!", null, AlertType.ERROR );
		    }
		    catch ( IllegalArgumentException iae ) {}
		}
		else { // there is a name collision
		    // The colliding entry is not pasted, and it is still cleared below, so it must be
		    // added again to retry.
		    failure = new Alert ( "Warning", "Paste failed: file name collision!", null, AlertType.ERROR );
		}
	    }
			
	    // The clipboard is emptied whatever happened to each entry, then the folder is re-listed
	    // to show the pasted files, under the collision or error alert if there was one.
	    getClipboard().clear();
	    show();
	    if ( failure != null )
		display.setCurrent ( failure );
	}
		
	// delete command
	else if ( command.equals ( deleteCommand ) ) {
	    if ( list.getSelectedIndex() > -1 ) {
		// check whether selected file has been added to clipboard
		if ( getClipboard().indexOf ( getSelectedPath() ) > -1 ) {
		    display.setCurrent ( new Alert ( "Warning", "File was added to clipboard, so it cannot be deleted!",
			    null, AlertType.WARNING ) );
		}
		// confirm deletion
		else new ConfirmDialog ( this, display, getSelectedPath() ).show();
	    }
	}
		
	// new folder command
	else if ( command.equals ( newFolderCommand ) ) {
	    // This folder's path, ending in '/', becomes the new folder's parent path.
	    new NewFolderDialog ( this, display, getPath() ).show();
	}

	// new file command
	else if ( command.equals ( newFileCommand ) ) {
	    new NewFileScreen ( this, display, getPath() ).show();
	}

	// rename command
	else if ( command.equals ( renameCommand ) ) {
	    if ( list.getSelectedIndex() > -1 ) {
		// check whether selected file has been added to clipboard
		if ( getClipboard().indexOf ( getSelectedPath() ) > -1 ) {
		    display.setCurrent ( new Alert ( "Warning", "File was added to clipboard, so it cannot be renamed!",
			    null, AlertType.WARNING ) );
		}
		else new RenameDialog ( this, display, getSelectedPath() ).show();
	    }
	}
		
	// attributes command
	else if ( command.equals ( attributesCommand ) ) {
	    if ( list.getSelectedIndex() > -1 ) {
		// check whether selected file has been added to clipboard
		if ( getClipboard().indexOf ( getSelectedPath() ) > -1 ) {
		    // For a file on the clipboard its pending mode is passed on as well; otherwise the
		    // shorter constructor is used.
		    new AttributesScreen ( this, display, getSelectedPath(),
			( getClipboard().get ( getClipboard().indexOf ( getSelectedPath() ) ) ).getMode() ).show();
		}
		else new AttributesScreen ( this, display, getSelectedPath() ).show();
	    }
	}
		
	// clipboard command
	else if ( command.equals ( clipboardCommand ) ) {
	    // The clipboard screen gets this browser as its parent.
	    new ClipboardScreen ( this, display ).show();
	}
		
    }
	
} // end of class FolderBrowser
