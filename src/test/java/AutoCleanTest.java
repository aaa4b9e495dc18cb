/*
 * Runs the program with -autoClean on a library built in a temporary directory. It checks that the
 * program stops at the trial limit of three removes, exits with status 0 without showing its
 * window, and logs the three removals. The program's output files are read first and written back
 * in finally, so the run leaves logs and config as they were.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.markelsoft.jcontroller.JController;

/**
 * AutoClean with -autoClean: the scan, the removals under the trial limit (the dead link, then three of
 * the five dupes), then exit 0 without showing the window.
 */
class AutoCleanTest {

	/** A song with five dupes, another song and a dead link */
	static Path library(Path dir) throws Exception {
		// The six Yellow Morning entries are one line with only the file name changed.
		String yellow = ProgramDriver.track("Yellow Morning", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "yellow.mp3");
		return ProgramDriver.library(dir, yellow, yellow.replace("yellow.mp3", "yellow 1.mp3"),
			yellow.replace("yellow.mp3", "yellow 2.mp3"), yellow.replace("yellow.mp3", "yellow 3.mp3"),
			yellow.replace("yellow.mp3", "yellow 4.mp3"), yellow.replace("yellow.mp3", "yellow 5.mp3"),
			ProgramDriver.track("Night Bus", "Placeholder Trio", "Test Pressings", "Jazz", ProgramDriver.SONG, "night.mp3"),
			ProgramDriver.track("Lost Song", "The Examples", "Sample Album", "Rock", ProgramDriver.SONG, "dead:lost.mp3"));
	}

	static int libraryTracks(DupeEliminator program) {
		JController controller = ProgramDriver.field(program, "controllerForiTunes");
		return controller.getLibraryPlaylistTracks().getCount();
	}

	@Test
	void autoCleanRemovesUnderTheTrialLimitAndExits(@TempDir Path dir) throws Exception {
		Map<Path, byte[]> outputs = JobSteps.outputs();
		try {
			Path library = library(dir);
			// The log so far is kept so that only the part this run appends is checked below.
			String log = JobSteps.log();
			// Arrays carry results out of the lambda, which may only capture effectively final
			// locals.
			Thread[] main = new Thread[1];
			String[] limit = new String[1];
			int status = ProgramDriver.exitStatus(() -> {
				main[0] = ProgramDriver.main(library, "-autoClean");
				limit[0] = JobSteps.answer("OK");
			});
			assertEquals(0, status);
			assertTrue(limit[0].contains("You have exceeded the maximum allowed removes of 3 for this trial version."), limit[0]);
			DupeEliminator program = ProgramDriver.window(main[0]);
			assertFalse(program.isVisible());
			// Eight tracks less the dead link and three dupes leaves 4.
			assertEquals(4, libraryTracks(program));
			log = JobSteps.log().substring(log.length());
			assertTrue(log.contains("Removed 3 duplicate iTunes Music File entries"), log);
			assertTrue(log.contains("<Application exited>"), log);
		} finally {
			JobSteps.restore(outputs);
		}
	}
}
