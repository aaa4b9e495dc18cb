import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * This ImageDialog class is used to display item pictures in a Swing dialog box.
 * 
 */
public class ImageDialog extends JDialog implements ActionListener
{
	/**
	 * Extra pixels added to the picture's width and height, so a 400x300 picture gives 560x460
	 * before clamping.
	 */
	private static final int IMAGE_PAD = 160;
	/**
	 * These limits are static, so each dialog with a parent overwrites them for all later dialogs,
	 * including those opened without one.
	 */
	private static int imageWidthMax   = 600;
	private static int imageHeightMax  = 600;

	private JFrame parent         = null;
	private Thumbnail thumbnail   = null;
	private String  title         = null;
	private ImagePanel imagePanel = null;
	private JButton printButton   = null;
	private JButton closeButton   = null;

	
	/**
	 * Constructs a modeless dialog.
	 * 
	 * @param theParent			Parent JFrame hosting this dialog.
	 * @param theThumbnail		Thumbnail picture data holder for this item.
	 * @param theIcon			Picture icon.
	 */
 	public ImageDialog(JFrame theParent, String title, String caption, Thumbnail theThumbnail, ImageIcon theIcon)
 	{
		// Modeless, so show() below returns at once.
		super(theParent, false);
		
		this.setIconImage(DupeEliminator.iconArtwork.getImage());
		this.setTitle(title);
		//Make sure we can see the entire description and title information--
		this.setResizable(true);
		this.getContentPane().setLayout(new BorderLayout());

		parent    = theParent;
		thumbnail = theThumbnail;
		this.title     = title;
		
			// Allow the dialog to be as large as the window or screen:
		if (theParent != null && theParent.getSize() != null)
		{
			imageWidthMax  = theParent.getSize().width;
			imageHeightMax = theParent.getSize().height;
		}
			
		JPanel dataPanel = new JPanel(new BorderLayout());
		dataPanel.setBorder(Borders.emptyBorder);

			GridPanel gridPanel = null;
		imagePanel = new ImagePanel(theIcon);
		JScrollPane scrollPane = new JScrollPane(imagePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(Borders.emptyBorder);	
		dataPanel.add(scrollPane, BorderLayout.CENTER);
					
		gridPanel = new GridPanel(1, 1);
		gridPanel.setBorder(Borders.emptyVeryLargePaddedBorder);
		gridPanel.addLabel("<html><center><b>"+ caption +"</b></center></html>");
		dataPanel.add(gridPanel, BorderLayout.SOUTH);
		
		this.getContentPane().add(dataPanel, BorderLayout.CENTER);

		ButtonPanel bp = new ButtonPanel();
		closeButton = bp.add("Close", 'C', "Click to close this window", this);
		printButton = bp.add("Print", 'P', "Click to print the item picture information", this);

		this.getContentPane().add(bp, BorderLayout.SOUTH);

		// Determine the proper size of the dialog based on the parent frame size:
		int dialogWidth  = theIcon.getIconWidth()  + IMAGE_PAD;
		int dialogHeight = theIcon.getIconHeight() + IMAGE_PAD;

		if (dialogWidth  > imageWidthMax)
			dialogWidth  = imageWidthMax;
		if (dialogHeight > imageHeightMax)
			dialogHeight = imageHeightMax;
			
		// pack() sets the size from the preferred sizes of the contents.
		this.pack();
		
		// Shrink the dialog height to 70% of the size determined above:
		Dimension dim = new Dimension(dialogWidth, dialogHeight);
		
		 // The cast truncates, so a height of 455 becomes 318 rather than 318.5. The width
		 // is kept.
		 dim.height = (int)(dim.height * .7);
		this.setSize(dim);
		
		Tools.centerDialog(theParent, this);
		
		this.show();
		// Set the focus back to the dialog
		this.requestFocus();
	}
	
	
	/**
	 * Handles this button actions.
	 * 
	 * @param event    Notification of this button action.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object eventSource = event.getSource();
		// Compares by identity with the two buttons; any other source is ignored.
		if (eventSource == printButton)
			imagePanel.print(title);
		else if (eventSource == closeButton)
			this.dispose();
	}


	/**
	 * Centers the dialog on the frame to which is it attached.
	 */
	public void centerDialog(JDialog dialog)
	{
		// Needs a non-null parent. A 600x400 dialog over a 1000x800 frame at (100, 50) goes to
		// (300, 250).
		Dimension dialogSize     = dialog.getSize();
		Point     dialogLocation = dialog.getLocation();
		Dimension frameSize = null;
		Point frameLocation = null;
		
		int frameOriginX  = 0;          int frameOriginY  = 0;
		int frameCenterX  = 0;          int frameCenterY  = 0;;
		frameSize         = parent.getSize();
		frameLocation     = parent.getLocation();
		frameOriginX      = (int) frameLocation.getX();
		frameOriginY      = (int) frameLocation.getY();
		frameCenterX      = (int) (frameLocation.getX() + (frameSize.getWidth()  - dialogSize.getWidth())  / 2);
		frameCenterY      = (int) (frameLocation.getY() + (frameSize.getHeight() - dialogSize.getHeight()) / 2);
		
		// Keeps the dialog at the left or top screen edge when it is larger than the frame. A
		// 700-wide dialog over a 500-wide frame at x 0 gives -100, which becomes 0.
		if (frameCenterX < 0)
			frameCenterX = 0;
		if (frameCenterY < 0)
			frameCenterY = 0;
		
		dialog.setLocation(frameCenterX, frameCenterY);
			
	}
	
	
	
}		// End: ImageDialog
