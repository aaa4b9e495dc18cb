import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * TrialClock is the trial's time limit and the toolbar label that shows it. The trial runs from
 * the last-modified time of the file it is given (the program jar) for the days set with
 * setDays, 30 until then. A missing file counts from 1970, so it fails closed. When no day is
 * left it calls trialDialog.trialExpired. It writes nothing and leaves the activation alone.
 */
public class TrialClock extends JLabel {

	private static final long MILLIS_PER_DAY = 86400000L;

	private static int days = 30;

	/**
	 * Checks at once, before the TrialDialog starts the thread that reads its expired flag.
	 */
	public TrialClock(JFrame parent, TrialDialog trialDialog, String filename) {
		super();

		long start = 0;

		if (filename != null) {
			start = new File(filename).lastModified();
		}

		// long arithmetic throughout: days may be Integer.MAX_VALUE
		long elapsedDays = (System.currentTimeMillis() - start) / MILLIS_PER_DAY;

		if (elapsedDays < 0) {
			elapsedDays = 0;
		}

		long daysLeft = (long) days - elapsedDays;

		if (daysLeft <= 0) {
			setText("Trial expired");
			trialDialog.trialExpired(trialDialog);
		} else if (days == Integer.MAX_VALUE) {
			setText("Trial version");
		} else {
			setText("Trial: " + daysLeft + (daysLeft == 1 ? " day" : " days") + " left");
		}
	}

	/**
	 * Sets the trial length in days for every clock made afterwards.
	 */
	public static void setDays(int days) {
		TrialClock.days = days;
	}
}
