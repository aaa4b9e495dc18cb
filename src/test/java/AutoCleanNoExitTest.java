import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AutoClean with -autoCleanNoExit: the scan and the removals under the trial limit as with -autoClean,
 * then the window again with a new scan.
 */
class AutoCleanNoExitTest {

	@Test
	void autoCleanNoExitRemovesUnderTheTrialLimitAndKeepsTheWindow(@TempDir Path dir) throws Exception {
		Map<Path, byte[]> outputs = JobSteps.outputs();
		try {
			Thread main = ProgramDriver.main(AutoCleanTest.library(dir), "-autoCleanNoExit");
			String limit = JobSteps.answer("OK");
			assertTrue(limit.contains("You have exceeded the maximum allowed removes of 3 for this trial version."), limit);
			DupeEliminator program = ProgramDriver.window(main);
			ProgramDriver.idle();
			assertTrue(program.isVisible());
			assertEquals(4, AutoCleanTest.libraryTracks(program));
			assertEquals(List.of("7", "1", "5", "6"), ProgramDriver.column(program, 2));
		} finally {
			JobSteps.restore(outputs);
		}
	}
}
