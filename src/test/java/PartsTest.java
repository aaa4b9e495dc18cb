/*
 * Calls program classes directly, with no main window: Tools' command runners and its text and
 * file helpers, Formatter under a comma locale, Thumbnail sizing, ActionPanel's buttons before and
 * after completion, and two cell renderers on a bare table. Each test stands alone. The locale
 * test changes a static formatter and restores it in finally, so the other tests see it unchanged.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Parts of the program on their own, without its window: the command runner and text helpers of
 * Tools, Formatter, Thumbnail, the delete bin's ActionPanel and the table's cell renderers.
 */
class PartsTest {

	@Test
	void commandsRunWithoutWaitingEndDespiteALargeOutputAndAOneTimeScriptRunsOnce(@TempDir Path dir) throws Exception {
		Path ran = dir.resolve("ran");
		Path script = Files.writeString(dir.resolve("once.cmd"), "touch " + ran);
		// executeCommand returns before the script has finished, so the file it makes is polled
		// for.
		assertTrue(Tools.executeCommand(script.toString()));
		ProgramDriver.until(() -> Files.exists(ran), "the command to run");

		// more output than a pipe holds
		assertTrue(Tools.executeCommandStr("seq 100000"));
		// The whole output is kept, so its last lines can be checked.
		assertTrue(Tools.CommandThread.getStdout().endsWith("\n99999\n100000\n"));

		Files.delete(ran);
		// The one-time runner finishes before returning and deletes the script afterwards, so both
		// checks follow at once.
		assertTrue(Tools.executeCommandOneTime(script.toString()));
		assertTrue(Files.exists(ran));
		assertFalse(Files.exists(script));
	}

	@Test
	void charArrayKeepsNonAsciiCharacters() {
		assertArrayEquals(new char[] { 'C', 'a', 'f', 'é' }, Tools.getCharArray("Café"));
	}

	@Test
	void filestreamExistsOnlyWhenItCanBeRead(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("here.txt"), "here");
		// Given a file URI, a file that exists must give true and a missing one false.
		assertTrue(Tools.doesFilestreamExist(file.toUri().toString()));
		assertFalse(Tools.doesFilestreamExist(dir.resolve("gone.txt").toUri().toString()));
	}

	@Test
	void formatDoubleRoundsUnderACommaLocale() {
		// the formatter as a default locale with a decimal comma builds it
		DecimalFormat format = ProgramDriver.field(Formatter.class, "decimalFormatter");
		DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
		// The static formatter gets German symbols, as a default German locale would give it, and
		// formatDouble must still return 3.14.
		format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMANY));
		try {
			assertEquals(3.14, Formatter.formatDouble(3.14159, 2, 2));
		} finally {
			format.setDecimalFormatSymbols(symbols);
		}
	}

	@Test
	void aSmallOriginalLeavesTheDefaultThumbnailSize() {
		// A thumbnail of a small 30 by 100 original is made first; one of a 100 by 100 original
		// must then still come out 40 wide.
		Thumbnail.getThumbnail("", new ImageIcon(new BufferedImage(30, 100, BufferedImage.TYPE_INT_RGB)), true);
		Thumbnail thumbnail = Thumbnail.getThumbnail("", new ImageIcon(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB)), true);
		assertEquals(40, thumbnail.getThumbnail().getIconWidth());
	}

	@Test
	void aCompletedActionPanelHasNoWorkingButton() {
		ActionPanel panel = new ActionPanel(null, false);
		panel.setSize(36, 36);
		panel.doLayout();
		// In a 36 by 36 panel, position 30 is on the status button until setCompleted, and on the
		// delete button afterwards.
		assertTrue(panel.isStatusButton(30));
		panel.setCompleted();
		panel.doLayout();
		assertFalse(panel.isStatusButton(30));
		assertTrue(panel.isDeleteButton(30));
	}

	@Test
	void renderersPaintBeforeTheyHaveAListener() {
		// Fresh renderers, never added to a table and with no listener, must fill their text field
		// at once.
		JTable table = new JTable(1, 1);
		assertEquals("Night Bus", ((JTextField) new CellAlignRenderer()
			.getTableCellRendererComponent(table, "Night Bus", false, false, 0, 0)).getText());
		assertEquals("Night Bus", ((JTextField) new TrackCellAlignRenderer()
			.getTableCellRendererComponent(table, "Night Bus", false, false, 0, 0)).getText());
	}
}
