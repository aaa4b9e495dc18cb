/*
 * Runs three tests in a fixed order on one program started with -autoOff. They share static state:
 * the library in dir, the running program and the track count that each test leaves for the next.
 * The library holds six copies of Yellow Morning (yellow.mp3 and yellow 1 to 5), Night Bus and the
 * dead link Lost Song. The first test refreshes by hand, the second turns on file removal and
 * removes dupes, and the third tries AutoClean three ways. Outputs are taken before the start and
 * handed back after the last test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.markelsoft.jcontroller.JController;

/**
 * The start with -autoOff, Remove and AutoClean from the window, on one program: a song with
 * five dupes, another song and a dead link. The copy is a trial: AutoClean is refused and
 * Remove stops after three entries.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RemoveTest {

	/**
	 * Every refused action must show a message that contains this text; a contains check is used,
	 * not equals.
	 */
	static final String TRIAL = "This is a limited functionality trial copy.";

	/**
	 * A static TempDir gives the whole class one directory, so the library and its song files
	 * outlive each ordered test.
	 */
	@TempDir
	static Path dir;
	static Map<Path, byte[]> outputs;
	static DupeEliminator program;

	@BeforeAll
	static void start() throws Exception {
		// The log is read before the start so that the substring taken afterwards is only what the
		// start appended to it.
		outputs = JobSteps.outputs();
		String log = JobSteps.log();
		// Track IDs 1 to 8 follow the line order, so yellow.mp3 is 1, yellow 1 to 5 are 2 to 6,
		// Night Bus is 7 and Lost Song is 8; the selection and column checks below rely on this.
		program = ProgramDriver.start(ProgramDriver.library(dir,
			ProgramDriver.track("Yellow Morning", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "yellow.mp3"),
			ProgramDriver.track("Yellow Morning", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "yellow 1.mp3"),
			ProgramDriver.track("Yellow Morning", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "yellow 2.mp3"),
			ProgramDriver.track("Yellow Morning", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "yellow 3.mp3"),
			ProgramDriver.track("Yellow Morning", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "yellow 4.mp3"),
			ProgramDriver.track("Yellow Morning", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "yellow 5.mp3"),
			ProgramDriver.track("Night Bus", "Placeholder Trio", "Test Pressings", "Jazz", ProgramDriver.SONG, "night.mp3"),
			ProgramDriver.track("Lost Song", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "dead:lost.mp3")), "-autoOff");
		startLog = JobSteps.log().substring(log.length());
	}

	static String startLog;

	@AfterAll
	static void restore() throws Exception {
		JobSteps.restore(outputs);
	}

	/**
	 * Counts tracks through the program's own controller, not the table, so the count drops only
	 * for entries taken out of the library.
	 */
	static int libraryTracks() {
		JController controller = ProgramDriver.field(program, "controllerForiTunes");
		return controller.getLibraryPlaylistTracks().getCount();
	}

	@Test
	@Order(1)
	void autoOffShowsTheWindowWithoutAScanUntilRefresh() {
		assertTrue(program.isVisible());
		assertTrue(startLog.contains("<Application started>"), startLog);
		assertFalse(startLog.contains("iTunes Library entries"), startLog);
		// With -autoOff no scan runs at the start, so the table has no rows until Refresh.
		assertEquals(0, ProgramDriver.column(program, 2).size());

		JobSteps.andWait(() -> ProgramDriver.press(program, "Refresh"));
		assertEquals(8, ProgramDriver.column(program, 2).size());
	}

	@Test
	@Order(2)
	void removeTakesThreeEntriesAndTheirFilesOutThenGivesTheTrialMessage() throws Exception {
		// OK on Preferences starts a rescan (WindowTest sees the status change), so idle waits for
		// it before the selection is made.
		ProgramDriver.menu(program, "Edit", "Preferences...");
		Window preferences = ProgramDriver.windowWith("Use defaults");
		ProgramDriver.press(preferences, "Also remove actual file");
		ProgramDriver.press(preferences, "OK");
		ProgramDriver.until(() -> !preferences.isShowing(), "the preferences applied");
		ProgramDriver.idle();

		ProgramDriver.menu(program, "Edit", "Select All Dupes");
		// Select All Dupes keeps ID 1 and selects the other five copies of Yellow Morning.
		assertEquals(List.of("2", "3", "4", "5", "6"), ProgramDriver.selected(program, 2));
		// The menu's Remove is refused outright for the trial, and the track count stays at 8.
		ProgramDriver.menu(program, "Edit", "Remove");
		assertTrue(JobSteps.answer("OK").contains(TRIAL));
		assertEquals(8, libraryTracks());

		String log = JobSteps.log();
		// The toolbar's Remove asks about all 5 entries, stops at the trial limit of 3 and then
		// reports the 3 it did remove.
		ProgramDriver.press(program, "Remove");
		assertTrue(JobSteps.answer("Yes").contains("Are you sure you want to remove these 5 iTunes Library entries?"));
		assertTrue(JobSteps.answer("OK").contains("You have exceeded the maximum allowed removes of 3 for this trial version."));
		assertTrue(JobSteps.answer("OK").contains("Removed 3 dupe entries."));
		ProgramDriver.idle();
		// IDs 2, 3 and 4 are gone: 8 - 3 = 5 rows and 5 tracks remain.
		assertEquals(List.of("8", "7", "1", "5", "6"), ProgramDriver.column(program, 2));
		assertEquals(5, libraryTracks());
		// With the removal option on, the files of IDs 2 to 4 are deleted; yellow 4.mp3 (ID 5)
		// stays because the limit came first.
		for (String file : new String[] { "yellow 1.mp3", "yellow 2.mp3", "yellow 3.mp3" }) {
			assertFalse(Files.exists(dir.resolve(file)), file);
		}
		assertTrue(Files.exists(dir.resolve("yellow 4.mp3")));
		log = JobSteps.log().substring(log.length());
		assertTrue(log.contains("-->removed the track: Yellow Morning trackID: 4 from the iTunes Music Library? true"), log);
		assertTrue(log.contains("Removed 3 duplicate iTunes Music File entries"), log);
	}

	@Test
	@Order(3)
	void autoCleanFromTheWindowGivesTheTrialMessage() {
		ProgramDriver.menu(program, "View", "AutoClean");
		assertTrue(JobSteps.answer("OK").contains(TRIAL));
		ProgramDriver.press(program, "AutoClean");
		assertTrue(JobSteps.answer("OK").contains(TRIAL));
		// The tray menu is taken from the private trayMenu field and its item picked directly,
		// since no tray icon is clicked.
		ProgramDriver.popup(ProgramDriver.field(program, "trayMenu"), "AutoClean");
		assertTrue(JobSteps.answer("OK").contains(TRIAL));
		ProgramDriver.idle();
		assertTrue(program.isVisible());
		// No AutoClean ran, so the 5 tracks left by the previous test are unchanged.
		assertEquals(5, libraryTracks());
	}
}
