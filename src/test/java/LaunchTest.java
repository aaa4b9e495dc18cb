/*
 * Runs the program through main twice in one JVM: first with no argument, answering the splash
 * screen and checking the window, its skin, its tabs and the first scan, then with -options, which
 * prints and shows the options and exits. The splash flag file is deleted before the tests and
 * left absent after the first one, so the second can check that -options does not write it.
 * outputs and restore put back what the program wrote.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start and the splash: main with no argument (trial dialog, splash, skinned window, first scan), then main
 * with -options in the same JVM.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LaunchTest {

	static final Path SPLASH_FLAG = Path.of("config", "donotshowsplash.cfg");

	@TempDir
	static Path dir;
	static Map<Path, byte[]> outputs;

	@BeforeAll
	static void snapshot() throws Exception {
		outputs = JobSteps.outputs();
		// Deleted so that the splash screen appears; if the flag were still there, the splash
		// would not show.
		Files.deleteIfExists(SPLASH_FLAG);
	}

	@AfterAll
	static void restore() throws Exception {
		JobSteps.restore(outputs);
	}

	@Test
	@Order(1)
	void noArgumentShowsTheSplashThenTheSkinnedWindowAndScans() throws Exception {
		String log = JobSteps.log();
		Thread main = ProgramDriver.main(ProgramDriver.library(dir));
		Window splash = ProgramDriver.windowWith("Do not show this again");
		// Pressed twice: the first press must write the flag and the second must remove it,
		// leaving no flag behind.
		ProgramDriver.press(splash, "Do not show this again");
		ProgramDriver.until(() -> Files.exists(SPLASH_FLAG), "the splash flag written");
		ProgramDriver.press(splash, "Do not show this again");
		ProgramDriver.until(() -> !Files.exists(SPLASH_FLAG), "the splash flag removed");
		ProgramDriver.press(splash, "OK");
		DupeEliminator program = ProgramDriver.window(main);
		ProgramDriver.idle();

		assertTrue(program.isVisible());
		assertEquals("com.l2fprod.gui.plaf.skin.SkinLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
		assertEquals(7, ProgramDriver.<JTabbedPane>field(program, "tabbedPane").getTabCount());
		// The library built with no extra lines yields 7 rows.
		assertEquals(7, ProgramDriver.column(program, 2).size());
		assertTrue(JobSteps.log().substring(log.length()).contains("<Application started>"));

		// a shortcut reaches only the first item that shows it, so no two items show the same
		Map<KeyStroke, String> shortcuts = new HashMap<>();
		// Element [0] of a menu is its popup, whose elements are the items; Map.put returns the
		// earlier text when a shortcut repeats, which fails the assertion.
		for (MenuElement menu : program.getJMenuBar().getSubElements()) {
			for (MenuElement item : menu.getSubElements()[0].getSubElements()) {
				KeyStroke key = item instanceof JMenuItem ? ((JMenuItem) item).getAccelerator() : null;
				if (key != null) {
					String text = ((JMenuItem) item).getText();
					assertNull(shortcuts.put(key, text), key + " shown on " + text + " too");
				}
			}
		}
	}

	@Test
	@Order(2)
	void optionsPrintsTheOptionsShowsThemAndExitsWithZero() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Stdout is swapped for a buffer and restored in finally, even if exitStatus throws.
		System.setOut(new PrintStream(printed, true));
		// A one-element array lets the lambda hand out the dialog's text.
		String[] shown = new String[1];
		int status;
		try {
			// exitStatus returns the status that main exits with.
			status = ProgramDriver.exitStatus(() -> {
				ProgramDriver.main(dir.resolve("library.txt"), "-options");
				shown[0] = JobSteps.answer("OK");
			});
		} finally {
			System.setOut(out);
		}
		assertEquals(0, status);
		assertTrue(printed.toString().contains("Available options for Dupe Eliminator for iTunes"), printed.toString());
		assertTrue(shown[0].contains("-autoCleanNoExit"), shown[0]);
		assertFalse(Files.exists(SPLASH_FLAG));
	}
}
