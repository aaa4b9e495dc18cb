/*
 * Runs six ordered tests on one program started with -test against the shared library. The tests
 * share the program, its tray menu and the preferences file on disk. The preferences file is
 * deleted before the start, so saved() reads only what these tests write, and it is deleted again
 * with the logs after the last test. Exit comes last because it disposes the window the earlier
 * tests use.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The window and its settings: Preferences, toolbar and status area, compact mode, minimize and
 * the tray's Hide/Show, Remove All Logs, Next Tab Position and, last, Exit.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WindowTest {

	/**
	 * A path relative to the working directory, named after the program's userName.
	 */
	static final Path PREFERENCES = Path.of("config", DupeEliminator.userName + "_preferences.cfg");

	@TempDir
	static Path dir;
	static DupeEliminator program;
	static JPopupMenu tray;

	@BeforeAll
	static void start() throws Exception {
		Files.deleteIfExists(PREFERENCES);
		program = ProgramDriver.start(ProgramDriver.library(dir), "-test");
		// The tray menu is read from its private field so items can be picked without a tray icon.
		tray = ProgramDriver.field(program, "trayMenu");
	}

	@AfterAll
	static void removeOutput() throws IOException {
		Files.deleteIfExists(PREFERENCES);
		UserActions.removeLogs();
	}

	@Test
	@Order(1)
	void preferencesApplyAndSave() throws Exception {
		ProgramDriver.menu(program, "Edit", "Preferences...");
		ProgramDriver.press("Song Name/Artist/Format");
		ProgramDriver.press("Switch to iTunes when playing");
		ProgramDriver.press("Also remove actual file");
		JDialog dialog = (JDialog) ProgramDriver.windowWith("Use defaults");
		// The keep-rule list is a static field of PreferencesDialog, so it is read from the class.
		// The rollover on Song Name checks that merely passing over a criterion does not pick it:
		// the saved criterion must stay the Format one.
		ProgramDriver.onEdt(() -> {
			((JComboBox<?>) ProgramDriver.field(PreferencesDialog.class, "deleteKeepRulesList2")).setSelectedIndex(1);
			// the mouse passes over another criterion on its way to OK
			ProgramDriver.button(dialog, "Song Name").getModel().setRollover(true);
			return null;
		});
		ProgramDriver.press("OK");
		// By Format, yellow.mp3 and yellow 1.mp3 (both MPEG) are one dupe, while yellow.m4a is
		// AAC, giving 1 of 7; by the default Album all three match, giving 2 of 7.
		ProgramDriver.until(() -> ProgramDriver.topStatus(program).contains("1 of 7"), "the rescan by Format");
		ProgramDriver.idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("6", "true", "true", "1"), saved());

		// Clicking the status text opens Preferences again, where Use defaults is then pressed.
		ProgramDriver.click(ProgramDriver.field(program, "topStatus"));
		ProgramDriver.press("Use defaults");
		ProgramDriver.press("OK");
		ProgramDriver.until(() -> ProgramDriver.topStatus(program).contains("2 of 7"), "the rescan by Album");
		ProgramDriver.idle();
		assertEquals(List.of("4", "false", "false", "0"), saved());

		// Cancel must neither save nor rescan: the file keeps the defaults and the status still
		// names the Album criterion.
		ProgramDriver.press("Preferences");
		ProgramDriver.press("Song Name");
		ProgramDriver.press("Cancel");
		assertEquals(List.of("4", "false", "false", "0"), saved());
		assertTrue(ProgramDriver.topStatus(program).contains("Song Name/Artist/Album"));
	}

	/** The criterion, the two options set above and the keep rule, as config/<user>_preferences.cfg has them */
	static List<String> saved() throws IOException {
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(PREFERENCES.toFile())) {
			saved.load(in);
		}
		return Stream.of("dupeSelection", "switchToITunes", "removeActualFile", "deleteKeepRulesSelected")
			.map(saved::getProperty).collect(Collectors.toList());
	}

	@Test
	@Order(2)
	void toolbarAndStatusAreaHideAndShow() {
		JComponent toolbar = ProgramDriver.field(program, "toolBarSubPanel");
		JComponent status = ProgramDriver.field(program, "topStatusPanel");
		ProgramDriver.menu(program, "View", "Hide Toolbar");
		ProgramDriver.until(() -> !toolbar.isShowing(), "the toolbar to hide");
		ProgramDriver.menu(program, "View", "Hide Status Area");
		ProgramDriver.until(() -> !status.isShowing(), "the status area to hide");
		ProgramDriver.menu(program, "View", "Show Toolbar");
		ProgramDriver.menu(program, "View", "Show Status Area");
		ProgramDriver.until(() -> toolbar.isShowing() && status.isShowing(), "both to show again");
	}

	@Test
	@Order(3)
	void compactMinimizeAndTrayHideShow() {
		// The minimize button and the tray item each toggle the window, and the tray item's text
		// follows the window's state: Show while it is iconified, Hide while it is normal.
		AbstractButton hide = ProgramDriver.field(program, "menuTrayHide");
		ProgramDriver.click(ProgramDriver.field(program, "minimizeButton"));
		ProgramDriver.until(() -> program.getState() == Frame.ICONIFIED, "the window to minimize");
		ProgramDriver.until(() -> "Show".equals(hide.getText()), "the tray's Show");
		ProgramDriver.popup(tray, "Show");
		ProgramDriver.until(() -> program.getState() == Frame.NORMAL && "Hide".equals(hide.getText()), "the window back");
		ProgramDriver.popup(tray, "Hide");
		ProgramDriver.until(() -> program.getState() == Frame.ICONIFIED, "the tray to hide the window");
		ProgramDriver.until(() -> "Show".equals(hide.getText()), "the tray's Show");
		ProgramDriver.click(ProgramDriver.field(program, "minimizeButton"));
		ProgramDriver.until(() -> program.getState() == Frame.NORMAL, "the window back");

		// compact mode is open while a scan runs: the window hides behind the scan's status
		ProgramDriver.press("Refresh");
		// Compact is only possible while the scan's status dialog shows and the compact button is
		// enabled, so both are polled together.
		JDialog scan = ProgramDriver.waitFor(() -> {
			JDialog d = ProgramDriver.field(program, "statusDialog");
			return d.isShowing() && ((AbstractButton) ProgramDriver.field(program, "compactButton")).isEnabled() ? d : null;
		}, "the scan's status");
		ProgramDriver.click(ProgramDriver.field(program, "compactButton"));
		ProgramDriver.until(() -> !program.isVisible() && scan.isVisible(), "compact mode");
		JComponent icon = ProgramDriver.field(scan, "imagePanel");
		// A click on the status dialog's image brings the window back; it is posted with
		// invokeLater so this thread can go on polling.
		SwingUtilities.invokeLater(() -> icon.dispatchEvent(
			new MouseEvent(icon, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		ProgramDriver.until(() -> program.isVisible(), "the window back from compact mode");
		// The Refresh scan may still run, so the next test waits for it to end.
		ProgramDriver.idle();
	}

	@Test
	@Order(4)
	void removeAllLogsRemovesTheLogFiles() throws Exception {
		// An extra log is written first so that the count covers a file the program did not write;
		// it is taken before the removal.
		Files.writeString(Path.of("logs", "earlier.log"), "an earlier log\n");
		int count = UserActions.logs().size();
		ProgramDriver.menu(program, "View", "Remove All Logs...");
		UserActions.windowSaying("Yes", "Are you sure you want to remove all of the logs?");
		ProgramDriver.press("Yes");
		UserActions.windowSaying("OK", "Removed " + count + " log files.");
		ProgramDriver.press("OK");
		assertEquals(List.of(), UserActions.logs());
	}

	@Test
	@Order(5)
	void nextTabPositionGoesRound() {
		JTabbedPane tabs = ProgramDriver.field(program, "tabbedPane");
		// Each pick moves the tabs one step, LEFT, RIGHT, BOTTOM, TOP, and the test expects them
		// to end at TOP.
		for (int placement : new int[] { JTabbedPane.LEFT, JTabbedPane.RIGHT, JTabbedPane.BOTTOM, JTabbedPane.TOP }) {
			ProgramDriver.menu(program, "View", "Next Tab Position...");
			ProgramDriver.until(() -> tabs.getTabPlacement() == placement, "the tabs to move");
		}
	}

	@Test
	@Order(6)
	void exitAsksThenSavesLogsAndExits() throws Exception {
		ProgramDriver.menu(program, "File", "Exit");
		// Cancel keeps the program; the tray's Exit with the leave-running choice only iconifies
		// the window, which stays displayable.
		ProgramDriver.press("Cancel");
		ProgramDriver.popup(tray, "Exit");
		ProgramDriver.press("Exit but leave Dupe Eliminator for iTunes running");
		ProgramDriver.until(() -> program.getState() == Frame.ICONIFIED, "the window to minimize");
		assertTrue(program.isDisplayable());
		ProgramDriver.until(() -> "Show".equals(((AbstractButton) ProgramDriver.field(program, "menuTrayHide")).getText()),
			"the tray's Show");
		ProgramDriver.popup(tray, "Show");
		ProgramDriver.until(() -> program.getState() == Frame.NORMAL, "the window back");

		// Closing the window and pressing OK must end in System.exit(0), which exitStatus traps so
		// the JVM goes on to the checks below.
		int status = ProgramDriver.exitStatus(() -> {
			SwingUtilities.invokeLater(() -> program.dispatchEvent(new WindowEvent(program, WindowEvent.WINDOW_CLOSING)));
			ProgramDriver.press("OK");
		});
		assertEquals(0, status);
		assertFalse(program.isDisplayable());
		assertTrue(Files.exists(PREFERENCES));
		// The log must record the exit; it is read from the first file that logs() lists.
		String log = Files.readString(UserActions.logs().get(0));
		assertTrue(log.contains("<Application exited>"), log);
	}
}
