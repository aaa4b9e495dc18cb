/*
 * Starts one program with -test before all tests and shares it, together with the list of URIs the
 * desktop is asked to open, across the tests. The tests hand a song's file to the desktop from the
 * table's popup, play, pause, resume and skip songs through the Controls menu and the Next button,
 * open help and shop pages from the menus and the tray, and read the About and System dialogs.
 * Logs are removed once all tests have run.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.net.URI;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.JController;

/**
 * Jobs that hand a song or a page on: to the desktop, to the iTunes stand-in,
 * and the About dialog.
 */
class DesktopTest {

	@TempDir
	static Path dir;
	static DupeEliminator program;
	static List<URI> desktop;

	@BeforeAll
	static void start() throws Exception {
		program = ProgramDriver.start(ProgramDriver.library(dir), "-test");
		desktop = UserActions.desktop();
	}

	@AfterAll
	static void removeLogs() throws Exception {
		UserActions.removeLogs();
	}

	@Test
	void passSongToDesktopAsksTheDesktopToOpenItsFile() {
		desktop.clear();
		UserActions.clickRow(program, JobSteps.row(program, "5"), true, 1);
		ProgramDriver.popup(ProgramDriver.field(program, "popupMenu"), "Pass 'Yellow Morning' to the Desktop");
		ProgramDriver.until(() -> desktop.size() == 1, "the desktop to be asked");
		// Removing the URI leaves the list empty again; its path must be yellow 1.mp3 in the
		// library directory, the file of track 5.
		URI uri = desktop.remove(0);
		assertEquals("file", uri.getScheme());
		assertEquals(dir.resolve("yellow 1.mp3"), Path.of(uri.getPath()));
	}

	@Test
	void playPausesAndNextPlayTheSongsOnTheStandIn() {
		JController iTunes = ProgramDriver.field(program, "controllerForiTunes");
		AbstractButton playMenu = ProgramDriver.field(program, "playMenu");
		int row = JobSteps.row(program, "2");
		// A double click on track 2 plays it; the test waits for that track and for the menu to
		// read Pause.
		UserActions.clickRow(program, row, false, 2);
		ProgramDriver.until(() -> iTunes.getCurrentTrack() != null && iTunes.getCurrentTrack().gettrackID() == 2,
			"Blue Evening to play");
		ProgramDriver.until(() -> "Pause".equals(playMenu.getText()),
			"the Pause menu");
		// the "Play Using iTunes" status stays 2 s; a Pause before it closes waits 10 s for it
		ProgramDriver.until(() -> ProgramDriver.onEdt(() -> Arrays.stream(Window.getWindows())
			.noneMatch(w -> w.isShowing() && w instanceof StatusDialog)), "the play status to close");

		ProgramDriver.menu(program, "Controls", "Pause");
		ProgramDriver.until(() -> "Play".equals(playMenu.getText()),
			"the pause");
		assertEquals(2, iTunes.getCurrentTrack().gettrackID());

		// Play on the paused track resumes it: the menu turns to Pause and stays so
		ProgramDriver.menu(program, "Controls", "Play");
		// Both conditions are read in one event-thread call, so the label counts only once the
		// play thread has ended.
		ProgramDriver.until(() -> ProgramDriver.onEdt(() -> !ProgramDriver.<Thread>field(program, "playSongThread").isAlive()
			&& "Pause".equals(playMenu.getText())), "the resume");
		assertEquals(2, iTunes.getCurrentTrack().gettrackID());

		// Next must make the current track the very object shown one row below.
		ProgramDriver.press("Next");
		IITTrack next = ProgramDriver.onEdt(() -> program.getTrackForRow(row + 1));
		ProgramDriver.until(() -> iTunes.getCurrentTrack() == next, "the next song to play");
	}

	@Test
	void helpPagesAskTheDesktopToOpenTheirAddresses() {
		desktop.clear();
		ProgramDriver.menu(program, "Help", "Dupe Eliminator Help...");
		// Each page adds one URI, so the counts 1, 2 and 3 fix the order of menu help, tray help
		// and shop that the list check pins.
		ProgramDriver.until(() -> desktop.size() == 1, "the help page");
		JPopupMenu tray = ProgramDriver.field(program, "trayMenu");
		ProgramDriver.popup(tray, "Dupe Eliminator Help");
		ProgramDriver.until(() -> desktop.size() == 2, "the tray's help page");
		ProgramDriver.menu(program, "Help", "Buy Dupe Eliminator...");
		ProgramDriver.until(() -> desktop.size() == 3, "the shop");
		assertEquals(List.of(URI.create("http://help.dupe-tool.example"),
			URI.create("http://dupeeliminatorhelp.softvendor.example"),
			URI.create("http://www.examplevendor.example/html/product_catalog.html#dupeeliminator")), desktop);
		// launchIE must report the page as handed on.
		assertTrue(Tools.launchIE("http://help.dupe-tool.example"), "launchIE reports the page handed on");
	}

	@Test
	void aboutShowsTheVersionUnregisteredAndTheSystem() {
		ProgramDriver.menu(program, "Help", "About Dupe Eliminator...");
		// About is found by its System... button and Unregistered text; System opens a second
		// window, closed with OK before Close shuts About.
		String about = JobSteps.text(UserActions.windowSaying("System...", "Unregistered"));
		assertTrue(about.contains("Version " + DupeEliminator.VERSION), about);

		ProgramDriver.press("System...");
		String system = JobSteps.text(UserActions.windowSaying("OK", "Free memory is"));
		assertTrue(system.contains("Dupe Eliminator for iTunes " + DupeEliminator.VERSION), system);
		assertTrue(system.contains("iTunes stand-in (no iTunes)"), system);
		ProgramDriver.press("OK");
		ProgramDriver.press("Close");
	}
}
