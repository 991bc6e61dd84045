package hu.lorvoria.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// ---------------------------------------------------------
//   Each job of the file manager, as a user does it, in the
//   headless emulator on a temporary drives folder
// ---------------------------------------------------------

public class MC60FileManagerTest {

    @Rule
    public TemporaryFolder drives = new TemporaryFolder();

    private MIDlet midlet;
    private DisplayAccess display;

    @Before
    public void start() throws Exception {
	drives.newFolder ( "a" );
	drives.newFolder ( "0" );
	System.setProperty ( "siemens.drives", drives.getRoot().getPath() );
	Headless.main ( new String[] { "hu.lorvoria.filemanager.MC60FileManager" } );
	midlet = MIDletBridge.getCurrentMIDlet();
	display = MIDletBridge.getMIDletAccess ( midlet ).getDisplayAccess();
	settle();
    }

    // waits until the screens set so far are shown
    private void settle() throws InterruptedException {
	for ( int i = 0; i < 2; i++ ) {
	    final CountDownLatch done = new CountDownLatch ( 1 );
	    display.getDisplay().callSerially ( new Runnable() {
		public void run() {
		    done.countDown();
		}
	    } );
	    assertTrue ( done.await ( 10, TimeUnit.SECONDS ) );
	}
    }

    private Displayable current() {
	return display.getCurrent();
    }

    private ArrayList items() {
	List list = ( List ) current();
	ArrayList items = new ArrayList();
	for ( int i = 0; i < list.size(); i++ )
	    items.add ( list.getString ( i ) );
	return items;
    }

    // ---------------- the jobs ----------------

    @Test
    public void driveListShowsTheDrivesOfTheFolder() {
	assertEquals ( "Logical drives", current().getTitle() );
	assertEquals ( Arrays.asList ( new String[] { "a:/", "0:/" } ), items() );
    }

}
