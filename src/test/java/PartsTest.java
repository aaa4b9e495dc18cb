import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Parts of the program on their own, without its window: the command runner and text helpers of
 * Tools.
 */
class PartsTest {

	@Test
	void commandsRunWithoutWaitingEndDespiteALargeOutputAndAOneTimeScriptRunsOnce(@TempDir Path dir) throws Exception {
		Path ran = dir.resolve("ran");
		Path script = Files.writeString(dir.resolve("once.cmd"), "touch " + ran);
		assertTrue(Tools.executeCommand(script.toString()));
		ProgramDriver.until(() -> Files.exists(ran), "the command to run");

		// more output than a pipe holds
		assertTrue(Tools.executeCommandStr("seq 100000"));
		assertTrue(Tools.CommandThread.getStdout().endsWith("\n99999\n100000\n"));

		Files.delete(ran);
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
		assertTrue(Tools.doesFilestreamExist(file.toUri().toString()));
		assertFalse(Tools.doesFilestreamExist(dir.resolve("gone.txt").toUri().toString()));
	}
}
