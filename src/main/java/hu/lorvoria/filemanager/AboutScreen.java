/*
 * Shows a fixed information form whose single OK command hands the display back to the drive list
 * screen given at construction.
 */
package hu.lorvoria.filemanager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class AboutScreen extends Form implements CommandListener{
	private DriveListScreen parent;   
	private Display display;    
	private static Command okCommand = new Command ("OK", Command.BACK,1);        
    public AboutScreen(DriveListScreen parent, Display display) {   
    	super("About");
        this.parent = parent;
        this.display = display;       
       	append("MC60 File manager (for accessing hidden drives and folders on your Siemens mobile phone)\nVersion: 2.2.5 (0501162035)\nCreated by Sample Dev\n http://files.example/~sampledev");
		this.addCommand(okCommand);
    }
    
    /**
     * The listener is set on every show, after the form becomes current, so OK is handled only
     * once show has been called.
     */
    public void show(){
    	display.setCurrent(this);
    	setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
		if (c.equals(okCommand)){
			parent.show();
			return;
			}
	}
}
