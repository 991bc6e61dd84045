/*
 * Builds a form describing one file path: its name, its size read through the phone's file API,
 * and optionally whether it is marked for move or copy. OK shows the parent screen again, and
 * clipboard access is passed through to that parent.
 */
package hu.lorvoria.filemanager;

import com.siemens.mp.io.File;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

public final class AttributesScreen extends BaseForm implements CommandListener{
	private BaseForm parent;   
	private Display display;   
	private String path;                     
	private int mode;                     
    private static Command okCommand = new Command ("OK", Command.BACK,1);
    public AttributesScreen(BaseForm parent, Display display,String path){
    	super("Attributes");
        this.parent = parent;
        this.display = display;
        this.path = path;	
        // A mode of -1 means no clipboard mark, so the Marked line is left out.
        mode = -1;
    }
    
    public AttributesScreen(BaseForm parent, Display display,String path,int mode){
    	this(parent,display,path);
    	this.mode=mode;
    }             
    
    public void show(){  
		this.append( new StringItem( "Name: ", path));        
		try {
			File file = new File();
        	int handle = file.open(path);
			int length = file.length(handle);
			String size=Integer.toString(length);
			String unit=" Bytes";
			// Sizes above 1024 bytes are shown in whole kilobytes by integer division; for
			// example, 2047 gives 1 KB, while exactly 1024 stays 1024 Bytes.
			if (length>1024) {
				size=Integer.toString(length/1024);
				unit=" KB";}
			this.append(new StringItem("Size: ",size+unit));                        
        	if (mode>-1)
        		this.append(new StringItem("Marked: ",(mode==1?"MOVE":"COPY")));
			file.close(handle);
		} catch (IOException exc) {
       	} catch (IllegalArgumentException illegal){
       	}
		// If opening the file or reading its length fails, the form keeps only the Name line but
		// still gets its OK command.
		this.addCommand(okCommand);
		setCommandListener(this);
		display.setCurrent(this);
	}
	public Clipboard getClipboard() {
		return parent.getClipboard();
	}

    public void commandAction(Command c, Displayable d) {
		if (c.equals(okCommand)){
			parent.show();
			return;
			}
	}
}
