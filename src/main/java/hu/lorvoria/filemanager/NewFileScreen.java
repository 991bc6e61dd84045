/*
 * Collects a file name in a form and creates an empty file with that name in the given folder
 * path, returning to the parent screen on success. Failures show error alerts instead, leaving the
 * name field in place for another try.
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

public final class NewFileScreen extends BaseForm implements CommandListener{
	private BaseForm parent;   
	private Display display;  
	private String path;  
	private TextField nameField;           
	private static Command cancelCommand = new Command ("Cancel",Command.BACK, 1);        
    private static Command okCommand = new Command ("OK", Command.SCREEN,2);        
    public NewFileScreen(BaseForm parent, Display display,String path) {   
    	super("New file");
        this.parent = parent;
        this.display = display;
        this.path = path;
		nameField = new TextField ("Name: ","",99,TextField.ANY);
		this.append (nameField);
        this.addCommand(cancelCommand);
        this.addCommand(okCommand);
    }
    public void show(){
		setCommandListener(this);
		display.setCurrent(this);
	}   
	public Clipboard getClipboard() {
		return parent.getClipboard();
	}

    public void commandAction(Command c, Displayable d) {
		if (c.equals(cancelCommand)){
			parent.show();
			return;
			}
		if (c.equals(okCommand)){
			// The typed name is appended directly, so the folder path must already end with its
			// separator.
			String fileName=path.concat(nameField.getString());
			try {
				if (nameField.getString().length()<1)
					throw new IllegalArgumentException();
				// A result of zero or more from exists is treated as the file already being
				// present.
				if (File.exists(fileName)>=0)
					throw new IOException();
				// The file is made by opening a handle on the new name and closing it at once,
				// writing nothing; an IOException from this step also shows the already-exists
				// alert.
				File file = new File();
        		int handle = file.open(fileName);
				file.close(handle);
				parent.show();
			} catch (IOException io) {
				display.setCurrent(new Alert("Error","File already exists!",null,AlertType.ERROR));
			} catch (IllegalArgumentException ill) {
				display.setCurrent(new Alert("Error","Bad file name!",null,AlertType.ERROR));
			}
			return;
			}
	}
}
