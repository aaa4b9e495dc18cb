import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * DebugTools holds the debug switch. It is off at start-up, and while it is off nothing is
 * printed and no debug panel is shown.
 */
public class DebugTools {

	private static boolean debug = false;
	private static JDialog debugDialog = null;

	/**
	 * The owner is not kept; the debug panel takes its owner when it is shown.
	 */
	public static void setDebug(JFrame owner, boolean debug) {
		DebugTools.debug = debug;
	}

	/**
	 * Prints the message to System.out while debug is on. Needs no frame.
	 */
	public static void debugOut(String message) {
		if (debug) {
			System.out.println(message);
		}
	}

	/**
	 * Returns the printStackTrace text of t.
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Shows (or hides) a non-modal window with the free memory, only while debug is on.
	 */
	public static void showDebugPanel(JFrame owner, boolean show) {

		if (!debug) {
			return;
		}

		if (debugDialog == null) {
			debugDialog = new JDialog(owner, "Debug", false);
		}

		if (show) {
			Runtime runtime = Runtime.getRuntime();
			debugDialog.getContentPane().removeAll();
			debugDialog.getContentPane().add(new JLabel("Free memory: "
				+ (runtime.freeMemory() / 1024) + " KB of " + (runtime.totalMemory() / 1024) + " KB"));
			debugDialog.pack();
		}

		debugDialog.setVisible(show);
	}
}
