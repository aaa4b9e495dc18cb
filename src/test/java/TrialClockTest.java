import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The trial runs for the days set with setDays from the file's last-modified time.
 */
class TrialClockTest {

	private static final long DAY = 86400000L;
	private static final long HOUR = 3600000L;

	/** Records the callback only; TrialDialog() builds an empty JDialog, so it needs a display */
	static class RecordingTrialDialog extends TrialDialog {
		boolean expired = false;

		public void trialExpired(TrialDialog trialDialog) {
			expired = true;
		}
	}

	private static boolean expires(File jar, long age) {
		jar.setLastModified(System.currentTimeMillis() - age);
		RecordingTrialDialog dialog = new RecordingTrialDialog();
		try {
			new TrialClock(null, dialog, jar.getPath());
			return dialog.expired;
		} finally {
			dialog.dispose();
		}
	}

	@Test
	void expiresOnlyPastTheDaysSet(@TempDir Path dir) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display: xvfb-run -a mvn -B verify");
		File jar = dir.resolve("dupeeliminator.jar").toFile();
		jar.createNewFile();
		TrialClock.setDays(10);
		assertFalse(expires(jar, 10 * DAY - HOUR));
		assertTrue(expires(jar, 10 * DAY + HOUR));
	}
}
