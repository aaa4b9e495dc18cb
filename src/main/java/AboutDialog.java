/*
 * Builds and immediately shows a non-modal about box with an image in the center, four text lines,
 * a registration panel and a row of buttons below. The constructor reads the activation state from
 * TrialDialog once, so Buy and Activate buttons are created only for an unregistered copy and
 * otherwise stay null. actionPerformed dispatches by comparing the event source with the stored
 * buttons. viewSystemInformation assembles a version and memory report, and centerDialog places
 * the packed dialog over the parent frame.
 */
import com.markelsoft.jcontroller.JController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutDialog extends JDialog implements ActionListener {
	
	private static final int      IMAGE_PAD  = 100;
	private static final String   BUY_URL      = "http://www.vendor.example/html/product_catalog.html#dupeeliminator";
	private static final String   WARNING      = "<html>Warning: this computer program is protected by copyright law and international<br>" +
                                               "treaties.  Unauthorized reproduction of it may result in severe civil and criminal<br>" +
	                                           "penalties, and will be prosecuted to the maximum extent possible under the law.</html>";	
	
    /**
     * Owner frame. centerDialog reads its size and location, viewSystemInformation uses it as the
     * message owner, and the Activate path casts it to DupeEliminator, so those paths need it
     * non-null and of that type.
     */
    private JFrame                parent = null;
    private JController         controllerForiTunes = null;
 
	private JButton               buyButton = null;
	private JButton               activateButton = null;
    private JButton               closeButton = null;
    private JButton               systemButton = null;
   	    
    /**
     * Constructor.
     */
    public AboutDialog(JFrame parent, JController controllerForiTunes, String title, String usageString1, String usageString2, String copyright, String disclaimer, ImageIcon image) {            	        
    	// Passing false makes the dialog non-modal, so show() below returns at once and the
    	// constructor completes while the dialog stays open.
    	super(parent, false);
    	this.parent = parent;
    	this.controllerForiTunes = controllerForiTunes;
    	
    	// General
    	setTitle(title);
        getContentPane().setLayout(new BorderLayout());
     
        // Image panel
        JPanel imagePanel = new JPanel(new BorderLayout());
        ImagePanel appPanel = new ImagePanel(image);
        imagePanel.add(appPanel, BorderLayout.CENTER);
        getContentPane().add(imagePanel, BorderLayout.CENTER);
        
        // Dialog panel
    	JPanel dialogPanel = new JPanel(new BorderLayout());
    	
        // Text
    	GridPanel textPanel = new GridPanel(4, 1);
       	// usageString1 is shown in bold here and is reused in the Buy and Activate button labels.
       	textPanel.addLabel("<html><b>" + usageString1 + "</b></html>");
       	textPanel.addLabel(usageString2);
       	textPanel.addLabel(copyright);
       	textPanel.addLabel("<html><i>" + disclaimer + "</i></html>");
    	dialogPanel.add(textPanel, BorderLayout.NORTH);
    	
        // Registration info
    	boolean    activated  = TrialDialog.isActivated();
    	String  activateUserID  = TrialDialog.getActivateUserID();
    	TrialDialog.getActivateKey();
    	JPanel registerPanel = new JPanel(new BorderLayout());
    	registerPanel.setBorder(Borders.emptyBigPaddedBorder);
    	JLabel infoLabel = new JLabel("<html><b>Registered to " + activateUserID + " </b></html>");
    	if (activated) {
    		infoLabel = new JLabel("<html><b>Registered to " + activateUserID + " </b></html>");
    	} else {
    		infoLabel = new JLabel("<html><b>Unregistered</b></html>");
    	}
    	infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        registerPanel.add(infoLabel, BorderLayout.NORTH);
    	// The returned buttons are stored so actionPerformed can recognize them by reference, with
    	// this dialog passed as their listener.
    	if (activated == false) {
            // Buttons
    		ButtonPanel buttonPanel = new ButtonPanel();
        	buyButton = buttonPanel.add("<html><b>Buy " + usageString1 + "</b></html>", 'B', "Click to buy this product.", this);
        	activateButton = buttonPanel.add("<html><b>Activate " + usageString1 + "</b></html>", 'A', "Click to activate this product.", this);
        	registerPanel.add(buttonPanel, BorderLayout.CENTER);
    	}
    	
        // Warning
    	infoLabel = new JLabel(WARNING);
    	infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        registerPanel.add(infoLabel, BorderLayout.SOUTH);
    	
        dialogPanel.add(registerPanel, BorderLayout.CENTER);
    	
        // Buttons
        ButtonPanel dialogButtonPanel = new ButtonPanel();
        closeButton = dialogButtonPanel.add("Close", 'C', "Click to close this window", this);
        systemButton = dialogButtonPanel.add("System...", 'S', "Click to view system information", this);
        dialogPanel.add(dialogButtonPanel, BorderLayout.SOUTH);        
        
        getContentPane().add(dialogPanel, BorderLayout.SOUTH);
        
        // pack must run before centerDialog, because centering computes its offset from the
        // dialog's packed size.
        pack();
        
        Dimension  size = getSize();
        size.height = (int)(size.height * 1.2);
        size.width  = (int)(size.width * 1.2);
        centerDialog(this);
    
        show();
        
       	requestFocus();
    }
    
    /**
     * Builds a multi-line report of the program version, the version returned by
     * controllerForiTunes, DupeEliminator.userName and three heap figures, then shows it owned by
     * the parent. Any exception, including one from the version query, is caught and no report is
     * shown.
     */
    public void viewSystemInformation() {
        StringBuffer   message = new StringBuffer();

        try {
            message.append("Dupe Eliminator for iTunes");
            message.append(" ");
            message.append(DupeEliminator.VERSION);
            message.append("\n");
            
            // iTunes
            message.append("iTunes ");
            message.append(controllerForiTunes.getVersion());
            message.append("\n");
            
            message.append("User is ");
            message.append(DupeEliminator.userName);
            message.append("\n");
        
            // Memory usage
            Runtime   runtime = Runtime.getRuntime();
            // A collection is requested before reading the figures so that free memory reflects
            // objects that may just have been reclaimed.
            runtime.gc();
            // Integer division by ONE_MEG drops fractions: a free amount of 2.9 times ONE_MEG
            // prints as 2.
            message.append("Free memory is " + (runtime.freeMemory() / DupeEliminator.ONE_MEG) + " MB\n");
            message.append("Total memory is " + (runtime.totalMemory() / DupeEliminator.ONE_MEG) + " MB\n");
            message.append("Maximum memory can use is " + (runtime.maxMemory() / DupeEliminator.ONE_MEG) + " MB\n");

            Tools.displayMessage(parent, message.toString(), "System Information");

        } catch (Exception e) {
        }
	}
    
 	/**
	 * Handle events for button presses.
	 */
	public void actionPerformed(ActionEvent event) {		
		// On a registered copy Buy and Activate are null, and since the source is a real button
		// those branches cannot match.
		Object object = event.getSource();
        
		if (object == activateButton) {
			// The about box is closed first, then the parent, cast to DupeEliminator, starts its
			// trial flow with true.
			dispose();
		    ((DupeEliminator)parent).trial(true);
		} else if (object == buyButton) {
			new HelpDialog(parent, BUY_URL, false);
			dispose();
		} else if (object == systemButton) {
			// System leaves the dialog open; only Close, Buy and Activate dispose it.
			viewSystemInformation();
		} else if (object == closeButton) {
			dispose();
		}
	}
    
	/**
	 * Center the dialog over the parent frame.
	 */
    public void centerDialog(JDialog dialog) {

        // Sets the top-left so the dialog's center matches the parent's center, clamping negative
        // coordinates to 0. Example: a parent at x=50 with width 300 and a dialog of width 500
        // gives 50 + (300 - 500) / 2 = -50, clamped to 0. Only the left and top edges are clamped.
        Dimension  ds = dialog.getSize();

        Point      sl = dialog.getLocation();
        Dimension  ms = parent.getSize();
        Point      ml = parent.getLocation();
        int        x  = 0;
        int        y  = 0;

        int        xx = (int)(ml.getX() + ((ms.getWidth() - ds.getWidth()) / 2));
        if (xx < 0) {
            xx = 0;
        }

        int	       yy = (int)(ml.getY() + ((ms.getHeight() - ds.getHeight()) / 2));
		if (yy < 0) {
            yy = 0;
        }
        
        dialog.setLocation(xx, yy);
    }

    /**
	 * Center the frame over the parent frame.
	 */
    public void centerFrame(JFrame frame) {

        Dimension  ds = frame.getSize();

        Point      sl = frame.getLocation();
        Dimension  ms = parent.getSize();
        Point      ml = parent.getLocation();
        int        x  = 0;
        int        y  = 0;

        int        xx = (int)(ml.getX() + ((ms.getWidth()  - ds.getWidth()) / 2));
        if (xx < 0) {
            xx = 0;
        }

        int		   yy = (int)(ml.getY() + ((ms.getHeight() - ds.getHeight()) / 2));
		if (yy < 0) {
            yy = 0;
        }
        
        frame.setLocation(xx, yy);
    }
}
