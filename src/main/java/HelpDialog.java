import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This HelpDialog class is used to display help web pages.
 *
 */
public class HelpDialog extends JDialog implements ActionListener
{
	// Used for displaying and testing info and error messages:
	private static boolean debug           = false;

	/**
	 * HELP_FILE_TEMPLATE contains no such tag; only HELP_JAVADOC_TEMPLATE has one to fill.
	 */
	private static final String TAG_PRODUCT = "<product>";
	// The help Wiki page.
	public static final String HELP_FILE_TEMPLATE    = "http://dupeeliminatorhelp.softvendor.example";
	// Returns the <product> JavaDoc page.
	public static final String HELP_JAVADOC_TEMPLATE = "http://www.softvendor.example/products/"+ TAG_PRODUCT +"/javadoc/index.html";

	private JFrame  parent         = null;

	
	/**
	 * Constructs a modeless dialog.
	 * 
	 * @param theParent			Parent JFrame hosting this dialog.
	 */
 	public HelpDialog(JFrame theParent)
 	{
 		// No help address, so null is handed to the launcher thread.
 		this(theParent, null, false);
 	}
 	

	/**
	 * Constructs a modeless dialog for the specified HTML data.
	 *
	 * @param theParent	Parent JFrame hosting this dialog.
	 * @param theData	HTML data.
	 * @param isFile	true if the data is for a File, false if for a URL.
	 */
 	public HelpDialog(JFrame theParent, String theData, boolean isFile)
 	{
 		this(theParent, "Help Information", theData, isFile);
 	}
 	

    /**
     * Constructs a modeless dialog.
     *
     * @param title			The title of the dialog.
     * @param theParent		Parent JFrame hosting this dialog.
     * @param theData		Help page address.
	 * @param isFile		true if the data is for a File, false if for a URL.
     */
 	public HelpDialog(JFrame theParent, String title, String theData, boolean isFile)
 	{
 		this(theParent, title, theData, isFile, true);
 	}
 	

	/**
	 * Constructs a dialog for the specified HTML data.
	 * 
	 * @param theParent		Parent JFrame hosting this dialog.
	 * @param theData		Help page address.
	 * @param isFile		true if the data is for a File, false if for a URL.
	 * @param modal			true if the dialog is to be modal, false if not.
	 */
 	public HelpDialog(JFrame theParent, String title, String theData, boolean isFile, boolean modal)
 	{
		// The parent and modality go to JDialog. The content panel added below stays empty.
		super(theParent, modal);
		
		parent = theParent;

		this.setIconImage(DupeEliminator.iconHelp.getImage());
		this.setTitle(title);
		this.getContentPane().setLayout(new BorderLayout(10, 10));

		JPanel dataPanel = new JPanel(new BorderLayout());
		this.getContentPane().add(dataPanel, BorderLayout.CENTER);
		
		// Open the help page in an external browser
		new ExecuteCommandThread(theData).start();
	}
 	

	/**
	 * Adds a listener to display the specified item Wiki page.
	 * @param frame		Dialog's parent window.
	 * @param button	Button to listen for.
	 * @param product	Product help window to display.
	 * @return			true if the listener was added successfully.
	 */
	public static boolean addHelpListener(JFrame frame, JMenuItem button, String product)
		{ return(addHelpListener(frame, button, product, false, false)); }


	/**
	 * Adds a listener to display the specified item help page.
	 * @param frame		Dialog's parent window.
	 * @param button	Button to listen for.
	 * @param product	Product help window to display.
	 * @param javadoc	If true, display the JavaDoc page, if false, display the Wiki page.
	 * @param theControls	If true, display the control menu buttons on the help page.
	 * @return			true if the listener was added successfully.
	 */
	public static boolean addHelpListener(final JFrame frame, JMenuItem button, final String product, boolean javadoc, final boolean theControls)
	{
		// False only if adding the listener throws, for example with a null button.
		boolean result = false;
		try 
		{
			// Anonymous classes may capture only final locals, hence these final copies.
			final JFrame theParent = frame;
            String theHelpFile = null;
            // With a null product, the listener later passes a null address.
            if (product != null)
            {
            	if (javadoc)
            		theHelpFile = Template.getFromTemplate(HELP_JAVADOC_TEMPLATE, TAG_PRODUCT, product);
            	else
            		theHelpFile = Template.getFromTemplate(HELP_FILE_TEMPLATE, TAG_PRODUCT, product);
            }
			
            // theHelpFile is assigned in branches and so cannot be final itself; the listener
            // captures this copy instead.
            final String theHelpFile1 = theHelpFile;
			// Every click constructs a new HelpDialog, and each one starts its own launcher
			// thread.
			button.addActionListener(new ActionListener()
				{ public void actionPerformed(ActionEvent actionEvent) { new HelpDialog(theParent, theHelpFile1, theControls); } } 
			);
			result = true;
		}
		catch(Exception ignore) {}
		return(result);
	}


	/**
	 * Adds a listener to display the specified item help page.
	 * @param frame		Dialog's parent window.
	 * @param button	Button to listen for.
	 * @param theHelpFile	Help page to display.
	 * @param theControls	If true, display the control menu buttons on the help page.
	 * @return			true if the listener was added successfully.
	 */
	public static boolean addHelpListener(final JFrame frame, JMenuItem button, final String theHelpFile, final boolean theControls)
	{
		boolean result = false;
		try 
		{
			final JFrame theParent = frame;
			// The address is used as given, with no template substitution.
			button.addActionListener(new ActionListener()
				{ public void actionPerformed(ActionEvent actionEvent) { new HelpDialog(theParent, theHelpFile, theControls); } } 
			);
			result = true;
		}
		catch(Exception ignore) {}
		return(result);
	}


	/**
	 * Adds a listener to display the specified item Wiki page.
	 * @param frame		Dialog's parent window.
	 * @param button	Button to listen for.
	 * @param product	Product help window to display.
	 * @return			true if the listener was added successfully.
	 */
	public static boolean addHelpListener(JFrame frame, MenuItem button, String product)
		{ return(addHelpListener(frame, button, product, false, false)); }


	/**
	 * Adds a listener to display the specified item help page.
	 * @param frame		Dialog's parent window.
	 * @param button	Button to listen for.
	 * @param product	Product help window to display.
	 * @param javadoc	If true, display the JavaDoc page, if false, display the Wiki page.
	 * @param theControls	If true, display the control menu buttons on the help page.
	 * @return			true if the listener was added successfully.
	 */
	public static boolean addHelpListener(final JFrame frame, MenuItem button, final String product, boolean javadoc, final boolean theControls)
	{
		boolean result = false;
		try 
		{
			final JFrame theParent = frame;
            String theHelpFile = null;
            if (product != null)
            {
            	if (javadoc)
            		theHelpFile = Template.getFromTemplate(HELP_JAVADOC_TEMPLATE, TAG_PRODUCT, product);
            	else
            		theHelpFile = Template.getFromTemplate(HELP_FILE_TEMPLATE, TAG_PRODUCT, product);
            }
			
            final String theHelpFile1 = theHelpFile;
			button.addActionListener(new ActionListener()
				{ public void actionPerformed(ActionEvent actionEvent) { new HelpDialog(theParent, theHelpFile1, theControls); } } 
			);
			result = true;
		}
		catch(Exception ignore) {}
		return(result);
	}


	/**
	 * Adds a listener to display the specified item help page.
	 * @param frame		Dialog's parent window.
	 * @param button	Button to listen for.
	 * @param theHelpFile	Help page to display.
	 * @param theControls	If true, display the control menu buttons on the help page.
	 * @return			true if the listener was added successfully.
	 */
	public static boolean addHelpListener(final JFrame frame, MenuItem button, final String theHelpFile, final boolean theControls)
	{
		boolean result = false;
		try 
		{
			final JFrame theParent = frame;
			button.addActionListener(new ActionListener()
				{ public void actionPerformed(ActionEvent actionEvent) { new HelpDialog(theParent, theHelpFile, theControls); } } 
			);
			result = true;
		}
		catch(Exception ignore) {}
		return(result);
	}


	/**
	 * Adds a listener to display the specified item help page launched using IE.
	 * @param button	Button to listen for.
	 * @param theArguments		Wiki page to display.
	 * @return			true if the listener was added successfully.
	 */
	public static boolean addHelpListenerUsingIE(JMenuItem button, final String theArguments)
	{
		// Unlike the dialog constructor, this calls Tools.launchIE directly on the thread that
		// delivers the click.
		boolean result = false;
		try 
		{
			button.addActionListener(new ActionListener()
				{ public void actionPerformed(ActionEvent actionEvent) { Tools.launchIE(theArguments); } } 
			);
			result = true;
		}
		catch(Exception ignore) {}
		return(result);
	}


	/**
	 * Handles this button actions.
	 * 
	 * @param event    Notification of this button action.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
	}
	

	/**
	 * Centers the HelpDialog on the screen.
	 */
	public void centerDialogOnScreen(HelpDialog dialog)
	{
		// Uses the screen origin (0, 0), so on a 1920x1080 screen a 400x300 dialog lands at (760,
		// 390). A dialog larger than the screen gets negative coordinates, since nothing clamps
		// them.
		Dimension helpDialogSize     = dialog.getSize();
		Point     helpDialogLocation = dialog.getLocation();
		
		int screenOriginX = 0;  int screenOriginY = 0;
		int screenCenterX = 0;  int screenCenterY = 0;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Point screenPoint = new Point(0, 0);
		screenOriginX    = (int) screenPoint.getX();
		screenOriginY    = (int) screenPoint.getY();
		screenCenterX    = (int) (screenPoint.getX() + (screenSize.getWidth() - helpDialogSize.getWidth()) / 2); 
		screenCenterY    = (int) (screenPoint.getY() + (screenSize.getHeight() - helpDialogSize.getHeight()) / 2);

		 dialog.setLocation(screenCenterX, screenCenterY);
	}		// End: centerDialogOnScreen


	/**
	 * Tests whether the specified file exists or not.
	 * 
	 * @param theFile	filename.
	 * @return			true if the file exists, false if not.
	 */
	private boolean doesHelpFileExist(String theFile)
	{
		// Opening the file for reading is the test, so a directory or an existing but unreadable
		// file also gives false.
		boolean result = false;
		try 
			{ (new FileInputStream(new File(theFile))).close(); result = true; }
		catch(Exception e) {}
		return(result);
	}


	/**
	 * Resolves a relative name against the working directory and removes "." and ".." parts.
	 * Returns null for a null name or when the path cannot be resolved.
	 */
	public static String getFullFilename(String theFile)
	{
		String result = null;
		try 
			{ result = (new File(theFile)).getCanonicalPath(); }
		catch(Exception e) {}
		return(result);
	}
	
	
	/**
	 * Displays an error dialog containing the specified message.
	 * 
	 * @param message		Message to display.
	 */
	public void displayErrorMessage(String message)
	{
		// Uses an empty title.
		displayErrorMessage(message, "");
	}


	/**
	 * Displays an error dialog containing the specified message.
	 * 
	 * @param message		Message to display.
	 * @param title			Title of the error dialog.
	 */
	public void displayErrorMessage(String message, String title)
	{
		try
		{
			// The message is centred over this dialog, and any exception from showing it is
			// ignored.
			JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
		}
		catch(Exception ignore) {}
	}	// End: displayErrorMessage()


	/**
	 * Each instance keeps a reference to its HelpDialog. Launching here keeps the constructor,
	 * usually called from a click handler, from waiting on the launch.
	 */
	class ExecuteCommandThread extends Thread
	{
		private String args = null;

		public ExecuteCommandThread(String arguments)
			{ args = arguments; }

		public void run()
			{ Tools.launchIE(args); }

	}		// End: ExecuteCommandThread Inner Class
	

	/**
	 * 
	 * Reports when the help window is closing.
	 *
	 */
	class BrowserWindowAdapter extends WindowAdapter
	{
		private HelpDialog  helpDialog = null;
		public BrowserWindowAdapter(HelpDialog dialog)
			{ helpDialog = dialog; }
		public void windowClosing(WindowEvent event)
		{ 
			// Prints only when the static debug flag is true.
			if (debug)
				System.out.println("help window closing..."); 
		}
	}


}		// End: HelpDialog
