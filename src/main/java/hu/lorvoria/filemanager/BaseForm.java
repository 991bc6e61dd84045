package hu.lorvoria.filemanager;

import javax.microedition.lcdui.Form;

// --------------------------------------------------------
//   Base for all forms using shared Clipboard variable
// --------------------------------------------------------

public abstract class BaseForm extends Form {

    // constructors
    public BaseForm() {
	// A form with no title, used by the folder browser, which shows its own List instead.
	super ( "" );
    }

    public BaseForm ( String title ) {
	super ( title );
    }

    // abstract methods
    public abstract void show();
    /**
     * Every screen must reach the single clipboard, usually by asking its parent, until the drive
     * list is reached.
     */
    public abstract Clipboard getClipboard();

} // end of class BaseForm
