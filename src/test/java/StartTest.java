/*
 * Starts the program with -test against the shared seven-line library and checks its first scan.
 * The two extra Yellow Morning copies (IDs 3 and 5) must be selected, and the dead link's row must
 * show deadThumbnail in column 0. The status must count 2 of 7.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start: trial dialog (Try), then the window and its first scan of the library.
 */
class StartTest {

	@Test
	void firstScanSelectsTheDupesAndMarksTheDeadLink(@TempDir Path dir) throws Exception {
		DupeEliminator program = ProgramDriver.start(ProgramDriver.library(dir), "-test");
		assertEquals(7, ProgramDriver.column(program, 2).size());
		assertEquals(List.of("3", "5"), ProgramDriver.selected(program, 2));
		Object deadThumbnail = ProgramDriver.field(program, "deadThumbnail");
		// The dead link is found by its ID, 4, since the rows shown need not follow the library
		// order.
		int deadRow = ProgramDriver.column(program, 2).indexOf("4");
		assertSame(deadThumbnail, ProgramDriver.table(program).getModel().getValueAt(deadRow, 0));
		assertTrue(ProgramDriver.topStatus(program).contains("2 of 7"), ProgramDriver.topStatus(program));
	}
}
