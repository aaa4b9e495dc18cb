/*
 * Drives one running program, started with -test on a generated library, through a chain of user
 * jobs whose order @Order fixes, because each test leaves state the next relies on. Test 2's scan
 * fills the table, the preference changes made in tests 6, 10 and 11 stay in force, and test 7
 * starts from the selection test 6 left. start builds 14 tracks forming duplicate groups of
 * several kinds plus one track the tests expect as a dead link, adds 80 fillers, writes oversized
 * artwork and launches the program. restore puts back the files snapshotted before launch, and the
 * helpers read from or wait on the window for the assertions.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.beans.PropertyChangeListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Trial, scan, views, sort, select, preview, search, song details, show original and folders on
 * one program, started as main does (Try on the trial dialog), on a library of dupes of each kind
 * (song, movie, TV show, video, podcast), a dead link and fillers.
 * Nothing here removes a track.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {

	/**
	 * Kind strings handed to JobSteps.track; the tracks of kind VIDEO are the ones that can show
	 * up in the Duplicate Videos view.
	 */
	static final String SONG = ProgramDriver.SONG;
	static final String VIDEO = "MPEG-4 video file";

	/**
	 * Static, so JUnit makes the folder once for the class; the library file and show.png are
	 * written here and outlive every test.
	 */
	@TempDir
	static Path dir;
	/**
	 * Snapshot of the files the program may write, taken before launch so restore can put them
	 * back after the last test.
	 */
	static Map<Path, byte[]> outputs;
	static DupeEliminator program;

	@BeforeAll
	static void start() throws Exception {
		// Taken before the program exists, so that everything it writes afterwards can be undone.
		outputs = JobSteps.outputs();
		// The ids in the later assertions follow the order of these lines, 1 to 14; each group
		// repeats name, artist, album and time, so one track is kept as the original and the rest
		// are dupes. The fourth, with the "dead:" file, is the row expected as the dead link. The
		// trailer pair differs only in kind, which test 11's keep rule turns on.
		List<String> lines = new ArrayList<>(List.of(
			JobSteps.track("Yellow Morning", "The Examples", "Sample Album", "Rock", SONG, "yellow.mp3", "3:25"),
			JobSteps.track("Yellow Morning", "The Examples", "Sample Album", "Rock", "AAC audio file", "yellow.m4a", "3:25"),
			JobSteps.track("Yellow Morning", "The Examples", "Sample Album", "Rock", SONG, "yellow 1.mp3", "3:25"),
			JobSteps.track("Lost Song", "The Examples", "Sample Album", "Rock", SONG, "dead:lost.mp3", "3:40"),
			JobSteps.track("The Long Film", "Example Studios", "The Long Film", "Drama", "QuickTime movie file", "film.mov", "52:10"),
			JobSteps.track("The Long Film", "Example Studios", "The Long Film", "Drama", "QuickTime movie file", "film 1.mov", "52:10"),
			JobSteps.track("Pilot", "Show X", "Show X, Season 1", "Comedy", VIDEO, "pilot.m4v", "22:30") + "\tshow.png",
			JobSteps.track("Pilot", "Show X", "Show X, Season 1", "Comedy", VIDEO, "pilot 1.m4v", "22:30") + "\tshow.png",
			JobSteps.track("Live Clip", "The Examples", "Live Clips", "Rock", VIDEO, "clip.m4v", "4:10"),
			JobSteps.track("Live Clip", "The Examples", "Live Clips", "Rock", VIDEO, "clip 1.m4v", "4:10"),
			JobSteps.track("Episode 1", "Example Radio", "Example Podcast", "Podcast", SONG, "ep1.mp3", "30:15"),
			JobSteps.track("Episode 1", "Example Radio", "Example Podcast", "Podcast", SONG, "ep1 1.mp3", "30:15"),
			JobSteps.track("Trailer", "Example Studios", "Trailers", "Drama", VIDEO, "trailer.m4v", "2:30"),
			JobSteps.track("Trailer", "Example Studios", "Trailers", "Drama", "QuickTime movie file", "trailer.mov", "2:30")));
		// the Time column shows these as "59s", "4m 44s", "10m 5s", "22m", "1h 2m 3s", "1h 40m"
		String[] shapes = { "0:59", "4:44", "10:05", "22:00", "1:02:03", "1:40:00" };
		// The 80 fillers bring the total to 94; the first six get the shapes above and the rest a
		// formula: i = 7 gives 2 + 7 % 5 = 4 minutes and 10 + (14 % 5) * 10 = 50 seconds, "4:50",
		// so the seconds always fall between 10 and 50.
		for (int i = 1; i <= 80; i++) {
			lines.add(JobSteps.track("Filler " + i, "Placeholder Trio", "Test Pressings", "Jazz", SONG, "filler" + i + ".mp3",
				i <= shapes.length ? shapes[i - 1] : (2 + i % 5) + ":" + (10 + i * 2 % 5 * 10)));
		}
		// the TV show's artwork is larger than the window
		ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("show.png").toFile());
		// Every test below works on this single instance.
		program = ProgramDriver.start(ProgramDriver.library(dir, lines.toArray(new String[0])), "-test");
	}

	@AfterAll
	static void restore() throws Exception {
		// Runs even when a test fails, so the files the program wrote are always put back.
		JobSteps.restore(outputs);
	}

	/**
	 * Sorts a copy in natural order, so the expected lists are in string order, with "10" before
	 * "2", and the table's own order is left as it is.
	 */
	static List<Object> sorted(List<Object> values) {
		List<Object> copy = new ArrayList<>(values);
		copy.sort(null);
		return copy;
	}

	static AbstractButton toolbar(String text) {
		// The button is looked up on the event thread, where Swing components are read.
		return ProgramDriver.onEdt(() -> ProgramDriver.button(program, text));
	}

	@Test
	@Order(1)
	void activateWithAWrongKeyIsRefusedAndTryKeepsTheTrial() {
		// The trial dialog is reopened through Activate; a wrong key must be refused, and the
		// fields are emptied before Try, so the program stays unactivated for the remaining tests.
		ProgramDriver.menu(program, "Help", "Activate...");
		Window trial = ProgramDriver.windowWith("Activate");
		List<JTextField> fields = ProgramDriver.onEdt(() -> JobSteps.fields(trial));
		String[] entries = { "A Tester", "tester@example.com", "not-a-key" };
		ProgramDriver.onEdt(() -> {
			for (int i = 0; i < entries.length; i++) {
				fields.get(i).setText(entries[i]);
			}
			return null;
		});
		ProgramDriver.press(trial, "Activate");
		assertTrue(JobSteps.answer("OK").contains("Your activation key is incorrect"));
		ProgramDriver.onEdt(() -> {
			fields.forEach(f -> f.setText(""));
			return null;
		});
		ProgramDriver.press(trial, "Try");
		assertTrue(JobSteps.answer("OK").contains("Thanks for choosing to try"));
		// Activation is static state of TrialDialog, checked after Try so the trial holds for the
		// later tests.
		assertFalse(TrialDialog.isActivated());
	}

	@Test
	@Order(2)
	void stopCancelsAScanAndRefreshListsEveryTrack() throws Exception {
		// The log length before the scan, so that only the lines this scan appends are searched.
		String before = JobSteps.log();
		AbstractButton stop = ProgramDriver.field(program, "tbbuttonStop");
		// Presses Stop from inside the enabled-change event, the moment the scan turns Stop on, so
		// the cancel lands while the scan runs and not after it ends.
		PropertyChangeListener pressStop = e -> {
			if (stop.isEnabled()) {
				ProgramDriver.click(stop); // as soon as it lights up
			}
		};
		stop.addPropertyChangeListener("enabled", pressStop);
		JobSteps.andWait(() -> ProgramDriver.click(toolbar("Refresh")));
		// Removed so that the full refresh below is not cancelled as well.
		stop.removePropertyChangeListener("enabled", pressStop);
		assertTrue(JobSteps.log().substring(before.length()).contains("****Processing was cancelled!"));

		// This refresh runs to the end: 14 tracks plus 80 fillers give 94 rows, and the seven
		// dupes come out selected.
		JobSteps.andWait(() -> ProgramDriver.menu(program, "View", "Refresh"));
		assertEquals(94, ProgramDriver.column(program, 2).size());
		assertEquals(List.of("10", "12", "14", "2", "3", "6", "8"), sorted(ProgramDriver.selected(program, 2)));
		// In the model, column 0 of the dead row must hold the dead thumbnail and row 1 the
		// original thumbnail, both compared by identity; column 7 holds the size text.
		int dead = JobSteps.row(program, "4");
		assertSame(DupeEliminator.deadThumbnail, ProgramDriver.table(program).getModel().getValueAt(dead, 0));
		assertSame(DupeEliminator.originalThumbnail, ProgramDriver.table(program).getModel().getValueAt(JobSteps.row(program, "1"), 0));
		assertEquals("3.81 MB", ProgramDriver.table(program).getModel().getValueAt(dead, 7));
		// The status line and the log must agree on the totals: 7 dupes out of 94 and one dead
		// link.
		assertTrue(ProgramDriver.topStatus(program).contains("7 of 94"), ProgramDriver.topStatus(program));
		assertTrue(JobSteps.log().substring(before.length())
			.contains("Processed 94 of 94 iTunes Library entries.  Found 7 duplicates. 1 dead link."));
	}

	@Test
	@Order(3)
	void eachViewShowsItsOwnRows() {
		// A linked map, so the views open in this order; each expected list holds the distinct ids
		// in string order, because the TreeSet drops repeats and sorts.
		Map<String, List<String>> views = new LinkedHashMap<>();
		views.put("Duplicates", List.of("10", "12", "14", "2", "3", "6", "8"));
		// This view adds ids 1, 5, 7, 9, 11 and 13, one per duplicate group, while the dead link 4
		// and the fillers stay out.
		views.put("Duplicates with originals", List.of("1", "10", "11", "12", "13", "14", "2", "3", "5", "6", "7", "8", "9"));
		views.put("Dead Links", List.of("4"));
		// Per the expected lists, trailer 14 shows as both a movie and a video, film 6 likewise,
		// and pilot 8 as both a TV show and a video.
		views.put("Duplicate Movies", List.of("14", "6"));
		views.put("Duplicate TV Shows", List.of("8"));
		views.put("Duplicate Podcasts", List.of("12"));
		views.put("Duplicate Videos", List.of("10", "14", "6", "8"));
		for (Map.Entry<String, List<String>> view : views.entrySet()) {
			JobSteps.andWait(() -> ProgramDriver.menu(program, "View", view.getKey()));
			assertEquals(view.getValue(), new ArrayList<>(new TreeSet<>(ProgramDriver.column(program, 2))), view.getKey());
		}
		// The tray menu's Duplicate Videos item must reach the same view as the View menu does.
		JobSteps.andWait(() -> ProgramDriver.popup(ProgramDriver.field(program, "trayMenu"), "Duplicate Videos"));
		assertEquals(List.of("10", "14", "6", "8"), sorted(ProgramDriver.column(program, 2)));
		JTabbedPane tabs = ProgramDriver.field(program, "tabbedPane");
		// Selecting the first tab shows all 94 rows again, which test 4 then sorts.
		ProgramDriver.onEdt(() -> {
			tabs.setSelectedIndex(0);
			return null;
		});
		assertEquals(94, ProgramDriver.column(program, 2).size());
	}

	@Test
	@Order(4)
	void clickingTheTimeHeaderSortsByTimeAndAgainReverses() {
		// Maps each id to its time in seconds, so the expected order is worked out apart from the
		// program.
		Map<Object, Integer> seconds = new HashMap<>();
		List<Object> ids = ProgramDriver.column(program, 2);
		List<Integer> times = seconds(ProgramDriver.column(program, 8));
		for (int i = 0; i < ids.size(); i++) {
			seconds.put(ids.get(i), times.get(i));
		}
		// a stable sort: rows of equal time keep the order of the sort before
		List<Object> expected = new ArrayList<>(ids);
		// Starts from the rows as currently shown; the first click must give the same ascending
		// order.
		expected.sort(Comparator.comparing(seconds::get));
		JobSteps.clickHeader(program, 8);
		assertEquals(expected, ProgramDriver.column(program, 2));
		// The renderer of the clicked header records the direction of the sort.
		assertEquals(TableHeaderRenderer.ASCENDING, header(8).sortingOrder);

		// Sorting the already ascending list by the reversed comparator keeps tied rows in their
		// ascending order, and the program's second click must match that exactly.
		expected.sort(Comparator.comparing(seconds::get).reversed());
		JobSteps.clickHeader(program, 8);
		assertEquals(expected, ProgramDriver.column(program, 2));
		assertEquals(TableHeaderRenderer.DESCENDING, header(8).sortingOrder);
	}

	static TableHeaderRenderer header(int column) {
		JTable table = ProgramDriver.table(program);
		// Model column 8 is mapped to its view position, so its renderer is found even if the
		// columns were moved.
		return (TableHeaderRenderer) table.getColumnModel().getColumn(table.convertColumnIndexToView(column)).getHeaderRenderer();
	}

	/** "52m 10s", "1h 2m 3s", "22m", "59s" as seconds */
	static List<Integer> seconds(List<Object> times) {
		List<Integer> result = new ArrayList<>();
		for (Object time : times) {
			int s = 0;
			// Each space-separated part ends in a unit letter that is cut off before parsing: "1h
			// 2m 3s" gives 3600 + 120 + 3 = 3723 and "22m" gives 1320.
			for (String part : time.toString().trim().split(" ")) {
				int n = Integer.parseInt(part.substring(0, part.length() - 1));
				s += part.endsWith("h") ? n * 3600 : part.endsWith("m") ? n * 60 : n;
			}
			result.add(s);
		}
		return result;
	}

	@Test
	@Order(5)
	void theFourSelections() {
		// Back to All, so the selections below range over all 94 rows.
		JobSteps.andWait(() -> ProgramDriver.menu(program, "View", "All"));
		ProgramDriver.menu(program, "Edit", "Select None");
		assertEquals(List.of(), ProgramDriver.selected(program, 2));
		AbstractButton remove = ProgramDriver.field(program, "tbbuttonRemoveLibraryFileDupes");
		// The Remove button follows the selection, off with nothing selected and on once the dupes
		// are selected; it is polled because it changes after the menu returns.
		ProgramDriver.until(() -> !remove.isEnabled(), "Remove disabled");
		ProgramDriver.menu(program, "Edit", "Select All Dupes");
		assertEquals(List.of("10", "12", "14", "2", "3", "6", "8"), sorted(ProgramDriver.selected(program, 2)));
		ProgramDriver.until(remove::isEnabled, "Remove enabled");
		// Each Select item replaces the selection rather than adding to it, so only the dead link
		// remains selected.
		ProgramDriver.menu(program, "Edit", "Select All Dead links");
		assertEquals(List.of("4"), ProgramDriver.selected(program, 2));
		ProgramDriver.menu(program, "Edit", "Select All");
		assertEquals(94, ProgramDriver.selected(program, 2).size());
	}

	@Test
	@Order(6)
	void previewListsTheSelectedRowsTheirFilesAndSizeAndRemovesNothing() {
		// Turns on Also remove actual file, so the preview also reports each dupe's file on disk;
		// the setting stays on for the later tests.
		ProgramDriver.menu(program, "Edit", "Preferences...");
		Window preferences = ProgramDriver.windowWith("Use defaults");
		ProgramDriver.press(preferences, "Also remove actual file");
		ProgramDriver.press(preferences, "OK");
		ProgramDriver.until(() -> !preferences.isShowing(), "the preferences applied");
		ProgramDriver.idle();
		ProgramDriver.menu(program, "Edit", "Select All Dupes");
		// Still selected by Select All Dupes, so the preview covers exactly the seven dupes.
		ProgramDriver.press(program, "Preview");
		String preview = JobSteps.answer("OK");
		assertTrue(preview.startsWith("PREVIEW: Would remove 7 entries. (26.70 MB)"), preview);
		assertTrue(preview.contains("'Show X - Pilot - Show X, Season 1'  AND actual file: '" + dir.resolve("pilot 1.m4v") + "' exists - OK"), preview);
		// After Preview the table must still have 94 rows and the Pilot copy must still be on
		// disk.
		ProgramDriver.idle();
		assertEquals(94, ProgramDriver.column(program, 2).size());
		assertTrue(Files.exists(dir.resolve("pilot 1.m4v")));
	}

	@Test
	@Order(8)
	void searchSelectsTheMatchesAndNextMovesOn() {
		// Search selects the first match, Next the following one and Search All every match; each
		// change is polled because it lands after the button returns.
		ProgramDriver.menu(program, "Edit", "Search...");
		Window search = ProgramDriver.windowWith("Search All");
		JTextField field = ProgramDriver.onEdt(() -> JobSteps.fields(search).get(0));
		ProgramDriver.onEdt(() -> {
			field.setText("Pilot");
			return null;
		});
		ProgramDriver.press(search, "Search");
		ProgramDriver.until(() -> ProgramDriver.selected(program, 2).equals(List.of("7")), "the first Pilot");
		ProgramDriver.press(search, "Next");
		ProgramDriver.until(() -> ProgramDriver.selected(program, 2).equals(List.of("8")), "the next Pilot");
		ProgramDriver.press(search, "Search All");
		ProgramDriver.until(() -> ProgramDriver.selected(program, 2).equals(List.of("7", "8")), "both Pilots");
		ProgramDriver.press(search, "Cancel");
	}

	@Test
	@Order(7)
	void searchForAWordThatMatchesNothingSaysSoAndKeepsTheSelection() {
		// Runs before the search test (Order 7), so the selection that must survive is the one
		// test 6 left.
		List<Object> before = ProgramDriver.selected(program, 2);
		ProgramDriver.menu(program, "Edit", "Search...");
		Window search = ProgramDriver.windowWith("Search All");
		ProgramDriver.onEdt(() -> {
			JobSteps.fields(search).get(0).setText("Nothing Like This");
			return null;
		});
		ProgramDriver.press(search, "Search");
		assertTrue(JobSteps.answer("OK").contains("The search text was not found!"));
		assertEquals(before, ProgramDriver.selected(program, 2));
		ProgramDriver.press(search, "Cancel");
	}

	@Test
	@Order(10)
	void songDetailsShowTheTrackMoveBetweenRowsAndShowTheArtwork() {
		// Include artwork is turned on so that the details dialog shows the TV show's artwork.
		ProgramDriver.menu(program, "Edit", "Preferences...");
		Window preferences = ProgramDriver.windowWith("Use defaults");
		ProgramDriver.press(preferences, "Include artwork");
		ProgramDriver.press(preferences, "OK");
		ProgramDriver.until(() -> !preferences.isShowing(), "the preferences applied");
		ProgramDriver.idle();
		// The first Pilot is selected by its row, wherever the earlier sorting put it, before
		// Details opens.
		int row = JobSteps.row(program, "7");
		ProgramDriver.onEdt(() -> {
			ProgramDriver.table(program).setRowSelectionInterval(row, row);
			return null;
		});
		ProgramDriver.press(program, "Details");
		Window details = ProgramDriver.windowWith("Next Song");
		assertTrue(ProgramDriver.onEdt(() -> JobSteps.text(details)).contains(dir.resolve("pilot.m4v").toString()));
		// Next Song and Previous Song move along the table rows, which the file path in the
		// dialog's text shows.
		ProgramDriver.press(details, "Next Song");
		ProgramDriver.until(() -> ProgramDriver.onEdt(() -> JobSteps.text(details)).contains(dir.resolve("pilot 1.m4v").toString()), "the next row's track");
		ProgramDriver.press(details, "Previous Song");
		ProgramDriver.until(() -> ProgramDriver.onEdt(() -> JobSteps.text(details)).contains(dir.resolve("pilot.m4v").toString()), "the previous row's track");

		ImagePanel thumbnail = ProgramDriver.onEdt(() -> JobSteps.find(details, ImagePanel.class));
		ProgramDriver.onEdt(() -> {
			// A left click at (5, 5) on the thumbnail opens the artwork; its dialog, for a 1600 by
			// 1200 image, must still fit inside the main window.
			thumbnail.dispatchEvent(new MouseEvent(thumbnail, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		Dialog artwork = JobSteps.dialog("Song Artwork");
		assertTrue(artwork.getWidth() <= program.getWidth() && artwork.getHeight() <= program.getHeight(),
			artwork.getSize() + " within " + program.getSize());
		ProgramDriver.press(artwork, "Close");
		ProgramDriver.press(details, "Close");
	}

	@Test
	@Order(9)
	void songDetailsShowTheColumnsAfterBlankHeadingsAndPrintScaledToThePage() {
		// Cloned, so blanking headings leaves the program's static array unchanged.
		String[] headings = ProgramDriver.<String[]>field(DupeEliminator.class, "headings").clone();
		headings[0] = headings[1] = ""; // Type and Art, the picture columns
		int row = JobSteps.row(program, "13");
		// Built directly rather than from a menu, for the row of id 13 with the blanked headings;
		// the "Info:" text must still show.
		SongDetailsDialog details = ProgramDriver.onEdt(() -> new SongDetailsDialog(program, "Song Details", row, 1,
			program.getTrackForRow(row), null, headings));
		assertTrue(ProgramDriver.onEdt(() -> JobSteps.text(details)).contains("Info:"));

		// a page narrower than the dialog: the dialog prints scaled down to the page's width
		Paper paper = new Paper();
		// An imageable area 200 wide, narrower than the dialog, so print must scale by 200 /
		// dialog width: a 400-wide dialog would give 0.5.
		paper.setImageableArea(0, 0, 200, 200);
		PageFormat page = new PageFormat();
		page.setPaper(paper);
		Graphics2D g = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics();
		ProgramDriver.onEdt(() -> details.print(g, page, 0));
		assertEquals(200.0 / details.getWidth(), g.getTransform().getScaleX(), 1e-9);
		ProgramDriver.press(details, "Close");
	}

	@Test
	@Order(11)
	void showOriginalSelectsTheOriginalTheKeepRulePicksOnTheAllTab() {
		// Sets the keep rule to Quicktime Movie File, so in the trailer pair the .mov copy, 14, is
		// the original, and 13 must be found in the Duplicates view.
		ProgramDriver.menu(program, "Edit", "Preferences...");
		Window preferences = ProgramDriver.windowWith("Use defaults");
		ProgramDriver.onEdt(() -> {
			JobSteps.find(preferences, JComboBox.class).setSelectedItem("Quicktime Movie File");
			return null;
		});
		ProgramDriver.press(preferences, "OK");
		ProgramDriver.until(() -> !preferences.isShowing(), "the preferences applied");
		ProgramDriver.idle();
		JobSteps.andWait(() -> ProgramDriver.menu(program, "View", "Duplicates"));
		UserActions.clickRow(program, JobSteps.row(program, "13"), true, 1);
		// The popup item is named after the clicked track; choosing it must switch to the All tab
		// (index 0) and select only the original.
		JobSteps.andWait(() -> ProgramDriver.popup(ProgramDriver.field(program, "popupMenu"), "GoTo Original for 'Trailer'..."));
		JTabbedPane tabs = ProgramDriver.field(program, "tabbedPane");
		assertEquals(0, (int) ProgramDriver.onEdt(tabs::getSelectedIndex));
		assertEquals(List.of("14"), ProgramDriver.selected(program, 2));
	}

	@Test
	@Order(12)
	void foldersOpenInExplorer() throws Exception {
		ProgramDriver.menu(program, "View", "View Logs...");
		explorer(Path.of("logs").toRealPath().toString());
		ProgramDriver.menu(program, "View", "All Artwork...");
		explorer(Path.of("artwork").toRealPath().toString());

		ProgramDriver.menu(program, "Edit", "Select None");
		UserActions.clickRow(program, JobSteps.row(program, "7"), true, 1);
		ProgramDriver.popup(ProgramDriver.field(program, "popupMenu"), "Details for 'Pilot'...");
		Window details = ProgramDriver.windowWith("Open Song Folder");
		ProgramDriver.press(details, "Open Song Folder");
		// The song folder is reported with a trailing slash.
		explorer(dir.toString() + "/");
		ProgramDriver.press(details, "Close");
	}

	/** Waits for the explorer stand-in's output for this folder, as the program read it */
	static void explorer(String folder) {
		// String.valueOf gives "null" while no command has printed yet, so the check simply keeps
		// polling.
		ProgramDriver.until(() -> String.valueOf(Tools.CommandThread.getStdout()).startsWith("explorer: " + folder + "\n"),
			"explorer on " + folder);
	}
}
