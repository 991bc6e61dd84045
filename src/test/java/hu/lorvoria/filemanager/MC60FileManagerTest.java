/*
 * Drives the file manager MIDlet through the headless emulator as a user would, on drive folders
 * made fresh for each test. start creates the folders "a" and "0", points the "siemens.drives"
 * property at their parent, launches the MIDlet and keeps its display. Each user action calls the
 * display's commandAction directly and then settle, so checks read the screen only after queued
 * screen changes have run. Test files are written and read straight on disk under the temporary
 * root, beside what the screens show.
 */
package hu.lorvoria.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

// ---------------------------------------------------------
//   Each job of the file manager, as a user does it, in the
//   headless emulator on a temporary drives folder
// ---------------------------------------------------------

public class MC60FileManagerTest {

    /**
     * A new temporary folder is made for each test, so every test starts with empty drives; its
     * root is the folder whose subfolders become the phone drives.
     */
    @Rule
    public TemporaryFolder drives = new TemporaryFolder();

    /**
     * Kept so that exitDestroysTheMidlet can compare it with the bridge's current MIDlet after
     * exit.
     */
    private MIDlet midlet;
    private DisplayAccess display;

    @Before
    public void start() throws Exception {
	// Folders named "a" and "0" become the drives "a:/" and "0:/".
	drives.newFolder ( "a" );
	drives.newFolder ( "0" );
	// Set before launch, because the drive list is already on screen when start returns.
	System.setProperty ( "siemens.drives", drives.getRoot().getPath() );
	Headless.main ( new String[] { "hu.lorvoria.filemanager.MC60FileManager" } );
	midlet = MIDletBridge.getCurrentMIDlet();
	display = MIDletBridge.getMIDletAccess ( midlet ).getDisplayAccess();
	// Without this, current() could still return the screen that was shown before the MIDlet's
	// first screen.
	settle();
    }

    // ---------------- user actions ----------------

    // waits until the screens set so far are shown
    private void settle() throws InterruptedException {
	// A serial call runs only after events queued before it, so each latch marks that point; the
	// second round also waits for work that those events queued in turn.
	for ( int i = 0; i < 2; i++ ) {
	    final CountDownLatch done = new CountDownLatch ( 1 );
	    display.getDisplay().callSerially ( new Runnable() {
		public void run() {
		    done.countDown();
		}
	    } );
	    // A 10 second limit turns a stuck event thread into a failed test instead of a hang.
	    assertTrue ( done.await ( 10, TimeUnit.SECONDS ) );
	}
    }

    private Displayable current() {
	return display.getCurrent();
    }

    // the current screen's command of this label
    private Command command ( String label ) throws Exception {
	// getCommands is not public on Displayable, so reflection with setAccessible reads the
	// emulator's own command vector.
	Method commands = Displayable.class.getDeclaredMethod ( "getCommands" );
	commands.setAccessible ( true );
	Vector all = ( Vector ) commands.invoke ( current() );
	// Labels are compared exactly, and the first command with a matching label is returned.
	for ( int i = 0; i < all.size(); i++ )
	    if ( ( ( Command ) all.elementAt ( i ) ).getLabel().equals ( label ) )
		return ( Command ) all.elementAt ( i );
	// Naming the label and the screen title shows which command was missing and where.
	throw new AssertionError ( "no command " + label + " on " + current().getTitle() );
    }

    // presses the current screen's command of this label
    private void press ( String label ) throws Exception {
	// The command is handed to commandAction directly, as if chosen from the menu, so no key
	// events are simulated.
	display.commandAction ( command ( label ), current() );
	settle();
    }

    // moves the list's cursor to this item
    private void pick ( String item ) {
	List list = ( List ) current();
	// Checking first gives a message listing the real items, rather than passing -1 to
	// setSelectedIndex.
	assertTrue ( item + " not in " + items(), items().contains ( item ) );
	list.setSelectedIndex ( items().indexOf ( item ), true );
    }

    // selects this item of the list
    private void select ( String item ) throws Exception {
	pick ( item );
	// An implicit List fires SELECT_COMMAND when an item is chosen, so this opens the item, for
	// example entering a folder or viewing a file.
	display.commandAction ( List.SELECT_COMMAND, current() );
	settle();
    }

    // dismisses the alert on screen
    private void dismiss() throws Exception {
	// DISMISS_COMMAND is what an Alert delivers when it is closed, so the screen beneath returns.
	display.commandAction ( Alert.DISMISS_COMMAND, current() );
	settle();
    }

    /**
     * Works only when the current screen is a Form whose first item is a TextField, as in the New
     * folder, New file and Rename dialogs.
     */
    private void type ( String text ) {
	( ( TextField ) ( ( Form ) current() ).get ( 0 ) ).setString ( text );
    }

    // ---------------- what the screen shows ----------------

    private ArrayList items() {
	List list = ( List ) current();
	ArrayList items = new ArrayList();
	for ( int i = 0; i < list.size(); i++ )
	    items.add ( list.getString ( i ) );
	return items;
    }

    /**
     * Flattens any kind of screen into one string: the alert or text box text, the list items in
     * list form, or each form row as its label followed by its value.
     */
    private String text() {
	Displayable screen = current();
	if ( screen instanceof Alert )
	    return ( ( Alert ) screen ).getString();
	if ( screen instanceof TextBox )
	    return ( ( TextBox ) screen ).getString();
	if ( screen instanceof List )
	    return items().toString();
	StringBuffer text = new StringBuffer();
	Form form = ( Form ) screen;
	for ( int i = 0; i < form.size(); i++ ) {
	    Item item = form.get ( i );
	    text.append ( item.getLabel() == null ? "" : item.getLabel() );
	    // Every form item that is not a TextField is cast to StringItem, so only those two kinds
	    // are expected on forms.
	    text.append ( item instanceof TextField ? ( ( TextField ) item ).getString() : ( ( StringItem ) item ).getText() );
	    text.append ( '\n' );
	}
	return text.toString();
    }

    /**
     * The title must match exactly, while the text only has to contain the given part.
     */
    private void assertScreen ( String title, String contains ) {
	assertEquals ( title, current().getTitle() );
	assertTrue ( text(), text().contains ( contains ) );
    }

    // ---------------- files ----------------

    private File file ( String path, String text ) throws IOException {
	File file = new File ( drives.getRoot(), path );
	// Creates the parent folders, so "a/docs/x.txt" builds a/docs in the same call.
	file.getParentFile().mkdirs();
	FileOutputStream out = new FileOutputStream ( file );
	out.write ( text.getBytes() );
	out.close();
	return file;
    }

    private String read ( String path ) throws IOException {
	return new String ( Files.readAllBytes ( new File ( drives.getRoot(), path ).toPath() ) );
    }

    private boolean exists ( String path ) {
	return new File ( drives.getRoot(), path ).exists();
    }

    // ---------------- the jobs ----------------

    @Test
    public void driveListShowsTheDrivesOfTheFolder() {
	assertEquals ( "Logical drives", current().getTitle() );
	// The drives are expected in this order, with "a:/" before "0:/".
	assertEquals ( Arrays.asList ( new String[] { "a:/", "0:/" } ), items() );
    }

    @Test
    public void aboutShowsTheTextAndOkReturns() throws Exception {
	press ( "About" );
	assertScreen ( "About", "MC60 File manager" );
	press ( "OK" );
	assertEquals ( "Logical drives", current().getTitle() );
    }

    @Test
    public void deviceInfoShowsItsRowsAndOkReturns() throws Exception {
	press ( "Device info" );
	assertScreen ( "Device info", "Platform: " );
	assertTrue ( text().contains ( "Total memory: " ) && text().contains ( "Free memory: " ) );
	press ( "OK" );
	assertEquals ( "Logical drives", current().getTitle() );
    }

    @Test
    public void updateHandsTheAddressToTheHost() throws Exception {
	final ArrayList messages = new ArrayList();
	final CountDownLatch shown = new CountDownLatch ( 1 );
	// The emulator reports the handed-on address through Message, so the listener records its text
	// and opens the latch.
	Message.addListener ( new MessageListener() {
	    public void showMessage ( int level, String title, String text, Throwable e ) {
		messages.add ( text );
		shown.countDown();
	    }
	} );
	press ( "Update (wap)" );
	assertTrue ( shown.await ( 10, TimeUnit.SECONDS ) );
	assertTrue ( messages.toString(), messages.toString().contains ( "http://update.example/index.wml" ) );
	assertEquals ( "Logical drives", current().getTitle() );
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
	display.commandAction ( command ( "Exit" ), current() );
	assertNotSame ( midlet, MIDletBridge.getCurrentMIDlet() );
    }

    @Test
    public void browseEntersFoldersAndGoesBackUp() throws Exception {
	file ( "a/docs/x.txt", "x" );
	// newFolder with several names makes the nested folder a/docs/pics.
	drives.newFolder ( "a", "docs", "pics" );
	select ( "a:/" );
	assertEquals ( "a:/", current().getTitle() );
	// The drive root lists only docs, because x.txt was written inside docs.
	assertEquals ( Arrays.asList ( new String[] { "docs" } ), items() );
	select ( "docs" );
	assertEquals ( "a:/docs/", current().getTitle() );
	assertEquals ( new HashSet ( Arrays.asList ( new String[] { "x.txt", "pics" } ) ), new HashSet ( items() ) );
	pick ( "pics" );
	// View/Edit on a folder enters it, just as selecting it does.
	press ( "View/Edit" );
	assertEquals ( "a:/docs/pics/", current().getTitle() );
	// Two steps up lead from a:/docs/pics/ back to a:/, and one more step leads to the drive list.
	press ( ".." );
	press ( ".." );
	assertEquals ( "a:/", current().getTitle() );
	press ( ".." );
	assertEquals ( "Logical drives", current().getTitle() );
    }

    @Test
    public void viewShowsTheFileUnderItsName() throws Exception {
	file ( "a/note.txt", "Hello phone\nline two" );
	select ( "a:/" );
	select ( "note.txt" );
	assertScreen ( "note.txt", "Hello phone\nline two" );
	press ( "OK" );
	assertEquals ( "a:/", current().getTitle() );
    }

    @Test
    public void editSavesTheWholeNewText() throws Exception {
	file ( "a/note.txt", "a long old text" );
	select ( "a:/" );
	select ( "note.txt" );
	press ( "Edit" );
	// The editor must show the whole old text before it is replaced.
	assertEquals ( "a long old text", text() );
	( ( TextBox ) current() ).setString ( "new" );
	press ( "Save" );
	// The new text is shorter than the old one, so an exact "new" shows that no tail of the old
	// content was left behind.
	assertEquals ( "new", read ( "a/note.txt" ) );
	press ( "Close" );
	assertEquals ( "a:/", current().getTitle() );
    }

    @Test
    public void copyAndMoveMarkFilesButNotFolders() throws Exception {
	file ( "a/x.txt", "x" );
	file ( "a/y.txt", "y" );
	drives.newFolder ( "a", "docs" );
	select ( "a:/" );
	pick ( "docs" );
	press ( "Copy" );
	assertEquals ( "A folder cannot be copied!", text() );
	dismiss();
	pick ( "docs" );
	press ( "Move" );
	assertEquals ( "A folder cannot be moved!", text() );
	dismiss();
	pick ( "x.txt" );
	press ( "Copy" );
	pick ( "y.txt" );
	press ( "Move" );
	pick ( "x.txt" );
	press ( "Move" );
	assertEquals ( "File already added to clipboard!", text() );
	dismiss();
	pick ( "y.txt" );
	press ( "Attributes" );
	assertTrue ( text(), text().contains ( "Marked: MOVE" ) );
	press ( "OK" );
	press ( "Clipboard" );
	assertEquals ( Arrays.asList ( new String[] { "a:/x.txt", "a:/y.txt" } ), items() );
    }

    @Test
    public void pasteCopiesMovesAndRefusesACollision() throws Exception {
	file ( "a/in/copied.txt", "c" );
	file ( "a/in/moved.txt", "m" );
	file ( "a/in/taken.txt", "new" );
	file ( "a/out/taken.txt", "old" );
	select ( "a:/" );
	select ( "in" );
	pick ( "copied.txt" );
	press ( "Copy" );
	pick ( "moved.txt" );
	press ( "Move" );
	pick ( "taken.txt" );
	press ( "Copy" );
	press ( ".." );
	select ( "out" );
	press ( "Paste" );
	assertEquals ( "Paste failed: file name collision!", text() );
	assertEquals ( "old", read ( "a/out/taken.txt" ) );
	assertEquals ( "c", read ( "a/in/copied.txt" ) );
	assertEquals ( "c", read ( "a/out/copied.txt" ) );
	assertEquals ( "m", read ( "a/out/moved.txt" ) );
	assertFalse ( exists ( "a/in/moved.txt" ) );
	dismiss();
	assertEquals ( new HashSet ( Arrays.asList ( new String[] { "copied.txt", "moved.txt", "taken.txt" } ) ),
	    new HashSet ( items() ) );
	press ( "Clipboard" );
	// After the paste the clipboard is empty, including the entry that collided.
	assertEquals ( 0, items().size() );
    }

    @Test
    public void clipboardRemovesEmptiesAndReturns() throws Exception {
	file ( "a/x.txt", "x" );
	file ( "a/y.txt", "y" );
	file ( "a/z.txt", "z" );
	select ( "a:/" );
	pick ( "x.txt" );
	press ( "Copy" );
	pick ( "y.txt" );
	press ( "Copy" );
	pick ( "z.txt" );
	press ( "Move" );
	press ( "Clipboard" );
	assertEquals ( "Clipboard", current().getTitle() );
	pick ( "a:/y.txt" );
	press ( "Rem. from Clipb." );
	assertEquals ( Arrays.asList ( new String[] { "a:/x.txt", "a:/z.txt" } ), items() );
	pick ( "a:/x.txt" );
	press ( "Attributes" );
	assertScreen ( "Attributes", "Marked: COPY" );
	press ( "OK" );
	press ( "Empty Clipboard" );
	assertEquals ( 0, items().size() );
	// Back leaves the clipboard for the folder that was open before it.
	press ( "Back" );
	assertEquals ( "a:/", current().getTitle() );
    }

    @Test
    public void deleteAsksThenRemoves() throws Exception {
	file ( "a/x.txt", "x" );
	file ( "a/marked.txt", "m" );
	select ( "a:/" );
	pick ( "x.txt" );
	press ( "Delete" );
	// The question names the file's full phone path.
	assertScreen ( "Confirmation", "Delete a:/x.txt ?" );
	press ( "No" );
	assertTrue ( exists ( "a/x.txt" ) );
	pick ( "x.txt" );
	press ( "Delete" );
	press ( "Yes" );
	assertFalse ( exists ( "a/x.txt" ) );
	assertEquals ( Arrays.asList ( new String[] { "marked.txt" } ), items() );
	pick ( "marked.txt" );
	press ( "Copy" );
	// A file on the clipboard cannot be deleted, and it stays on disk.
	press ( "Delete" );
	assertEquals ( "File was added to clipboard, so it cannot be deleted!", text() );
	assertTrue ( exists ( "a/marked.txt" ) );
    }

    @Test
    public void newFolderIsCreatedOnceWithAName() throws Exception {
	select ( "a:/" );
	press ( "New folder" );
	// An empty name is refused with an alert, and after dismissing it the same dialog takes the
	// next name.
	press ( "OK" );
	assertEquals ( "Bad folder name!", text() );
	dismiss();
	type ( "pics" );
	press ( "OK" );
	assertTrue ( new File ( drives.getRoot(), "a/pics" ).isDirectory() );
	assertEquals ( Arrays.asList ( new String[] { "pics" } ), items() );
	press ( "New folder" );
	type ( "pics" );
	// A second folder of the same name is refused, and Cancel closes the dialog.
	press ( "OK" );
	assertEquals ( "Folder already exists!", text() );
	dismiss();
	press ( "Cancel" );
	assertEquals ( "a:/", current().getTitle() );
    }

    @Test
    public void newFileIsCreatedEmptyOnceWithAName() throws Exception {
	select ( "a:/" );
	press ( "New file" );
	press ( "OK" );
	assertEquals ( "Bad file name!", text() );
	dismiss();
	type ( "x.txt" );
	press ( "OK" );
	// The new file exists with zero bytes.
	assertEquals ( "", read ( "a/x.txt" ) );
	assertEquals ( Arrays.asList ( new String[] { "x.txt" } ), items() );
	press ( "New file" );
	type ( "x.txt" );
	press ( "OK" );
	assertEquals ( "File already exists!", text() );
	dismiss();
	press ( "Cancel" );
	assertEquals ( "a:/", current().getTitle() );
    }

    @Test
    public void renameRenamesOrRestoresTheOldName() throws Exception {
	file ( "a/old.txt", "o" );
	file ( "a/marked.txt", "m" );
	select ( "a:/" );
	pick ( "old.txt" );
	press ( "Rename" );
	// The dialog is kept so its field can be checked after the failed rename.
	Form dialog = ( Form ) current();
	assertScreen ( "Rename", "old.txt" );
	// The folder "nofolder" does not exist, so the rename fails, and the field is set back to the
	// old name.
	type ( "nofolder/new.txt" );
	press ( "OK" );
	assertEquals ( "Could not rename!", text() );
	assertEquals ( "old.txt", ( ( TextField ) dialog.get ( 0 ) ).getString() );
	dismiss();
	type ( "new.txt" );
	press ( "OK" );
	assertEquals ( "o", read ( "a/new.txt" ) );
	assertFalse ( exists ( "a/old.txt" ) );
	assertTrue ( items().contains ( "new.txt" ) );
	pick ( "marked.txt" );
	press ( "Move" );
	press ( "Rename" );
	// A file marked for move cannot be renamed.
	assertEquals ( "File was added to clipboard, so it cannot be renamed!", text() );
    }

    @Test
    public void attributesShowNameAndSize() throws Exception {
	file ( "a/small.txt", "12345" );
	// 2560 NUL characters give 2560 bytes, that is 2.5 KB; the check expects "2 KB", so the
	// fraction is dropped.
	file ( "a/big.bin", new String ( new char[ 2560 ] ) );
	select ( "a:/" );
	pick ( "small.txt" );
	press ( "Attributes" );
	assertScreen ( "Attributes", "Name: a:/small.txt" );
	assertTrue ( text().contains ( "Size: 5 Bytes" ) );
	// small.txt is on no clipboard, so no Marked row is shown.
	assertFalse ( text().contains ( "Marked" ) );
	press ( "OK" );
	pick ( "big.bin" );
	press ( "Attributes" );
	assertTrue ( text(), text().contains ( "Size: 2 KB" ) );
    }

}
