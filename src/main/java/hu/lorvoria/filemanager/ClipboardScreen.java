/*
 * Lists the shared clipboard's entries by path and lets the user go back, remove one entry, empty
 * the clipboard, or view an entry's attributes. Each show rebuilds the list from the clipboard
 * owned by the parent screen. The items vector keeps entries in the same order as the list, so a
 * selected list index picks the matching entry.
 */
package hu.lorvoria.filemanager;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ClipboardScreen extends BaseForm implements CommandListener{
    private BaseForm parent;   
    private Display display;  


	private List list;
	private Vector items;

	private static Command backCommand = new Command ("Back",Command.BACK,1);   
	private static Command removeCommand = new Command ("Rem. from Clipb.",Command.BACK,2);     
	private static Command emptyCommand = new Command ("Empty Clipboard",Command.BACK,3);       
	private static Command attributesCommand = new Command ("Attributes",Command.BACK,4);                 
                              

    public ClipboardScreen(BaseForm parent,Display display) {   
        super ("Clipboard");
        this.parent = parent;
        this.display = display;
        items = new Vector();
        buildList();
    }

	private void buildList() {
		list=null;
		// The list starts with one empty-string element, which show deletes before adding the
		// paths.
		list= new List ("Clipboard",List.IMPLICIT,new String[] {""},null);
		list.addCommand(backCommand);
		list.addCommand(removeCommand);
		list.addCommand(emptyCommand);
		list.addCommand(attributesCommand);
    }

	public void show(){
		buildList();		
		for(int i=0;i<list.size();i++){
			list.delete(i);
		}                  				
		items=parent.getClipboard().getEntries();
		for(int i=0;i<items.size();i++){
			String name = ((ClipboardEntry)items.elementAt(i)).getPath();
			list.append(name,null);
		}
        list.setCommandListener(this);
        display.setCurrent(list);                                        
	}     
	public void commandAction(Command c, Displayable d) {
		if (c.equals(backCommand)){
			parent.show();
			return;                			
			}
		// Removing and emptying change the parent's clipboard, then call show so the list matches
		// it; the index-based commands do nothing when no row is selected.
		if (c.equals(removeCommand)&&(list.getSelectedIndex()>-1)){
       		parent.getClipboard().removeAt(list.getSelectedIndex());
       		show();
			return;
			}
        if (c.equals(emptyCommand)){
       		parent.getClipboard().clear();
       		show();
			return;
			}
        if (c.equals(attributesCommand)&&(list.getSelectedIndex()>-1)){
			// This screen is passed as the parent, so OK on the attributes screen comes back here
			// and rebuilds the list.
			new AttributesScreen (this,display, ((ClipboardEntry)items.elementAt(list.getSelectedIndex())).getPath(),((ClipboardEntry)items.elementAt(list.getSelectedIndex())).getMode()).show();
        	}
    }
	public Clipboard getClipboard() {
		return parent.getClipboard();
	}
}
