/*
 * Opens a non-modal dialog holding an embedded browser component pointed at a given URL, sized 800
 * by 800 and centered on the screen. The constructor builds, sizes, centers and shows the dialog
 * in that order, so creating an instance is enough to display it; showBrowser wraps that creation
 * and reports whether it threw. getFullFilename is a separate helper that turns a file name into
 * its canonical path.
 */
import com.markelsoft.embrowser.EMBrowser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * BrowserDialog launches an embedded browser window to a given URL.
 */
public class BrowserDialog extends JDialog
implements ActionListener {

	private static boolean debug = false;

	private JFrame parent = null;
	private EMBrowser browser = null;

	/**
	 * Constructs an instance of a BrowserDialog with an empty title.
	 * 
	 * @param   url browser url
	 */
	public BrowserDialog(
			JFrame parent,
			String url) {		
		this(parent, "", url);
	}

	/**
	 * Constructs an instance of a BrowserDialog.
	 * 
	 * @param   title browser title
	 * @param   url browser url
	 */
	public BrowserDialog(
			JFrame parent,
			String title,
			String url) {
		// Non-modal, so the constructor returns right after showing the dialog and the caller
		// keeps running.
		super(parent, false);

		this.parent = parent;

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		setTitle(title);

		getContentPane().setLayout(new BorderLayout(10, 10));

		browser = new EMBrowser(url, false, false, false);

		JPanel mainPanel = new JPanel(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		mainPanel.add(browser, BorderLayout.CENTER);

		setSize(new Dimension(800, 800));

		// Must come after setSize, because centering reads the dialog's current size.
		centerDialogOnScreen(this);
		show();		
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
	}	

	/**
	 * center the dialog on the screen
	 */
	public void centerDialogOnScreen(BrowserDialog jdObject){

		int x, y;
		Dimension dialogSize = jdObject.getSize();
		Point frameLoc = jdObject.getLocation();
		Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();	
		Point newloc;

		newloc = new Point(0, 0);

		x = y = 0;

		// Offsets half the leftover screen space on each axis; a 1920 by 1080 screen and an 800 by
		// 800 dialog give location (560, 140).
		jdObject.setLocation((int) (newloc.getX() + ((screenSize.getWidth() - 
				dialogSize.getWidth()) / 2)),
				(int) (newloc.getY() + ((screenSize.getHeight() -
						dialogSize.getHeight()) / 2)));
	}

	/**
	 * getFullFilename
	 */
	public static String getFullFilename(String filename) {

		String fullFilename = null;
		File file = null;

		try {
			file = new File(filename);

			// Relative names resolve against the working directory; any exception while resolving
			// makes the result null.
			fullFilename = file.getCanonicalPath();

		} catch (Exception e) {
			fullFilename = null;
		}

		return fullFilename;
	}

	/**
	 * The file name is handed to the browser as its URL unchanged; returns false only when
	 * constructing the dialog throws.
	 */
	public static boolean showBrowser(JFrame parent, String title, String localFilename) {

		boolean success = false;

		try {

			new BrowserDialog(parent, title, localFilename);
			
			success = true;
		
		} catch (Exception e) {}

		return success;
	}

	class BrowserWindowAdapter extends WindowAdapter {

		private BrowserDialog browserDialog = null;

		public BrowserWindowAdapter(BrowserDialog parent) {
			super();
			this.browserDialog = browserDialog;
		}

		public void windowClosing(WindowEvent we) {
			if (debug) {
				System.out.println("browser window closing...");
			}
		}
	}
}
