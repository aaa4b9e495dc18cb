import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that draws one image centred in its paint area and prints it as a single titled page,
 * shrunk to fit the page width.
 */
public class ImagePanel 
extends JPanel
implements Printable
{
	private Image image = null;
	private Color savedForeground = null;
	private String title = null;
	private int imageWidth = 0;
	private int imageHeight = 0;
	
////////////////////////////////////////////////////////////////////// PUBLIC METHODS
	public ImagePanel()
	{
		savedForeground = getForeground();
	}
	
	public ImagePanel(
		String imgFile)
	{
		savedForeground = getForeground();
		// load image
		image = Toolkit.getDefaultToolkit().getImage(imgFile);
		// MediaTracker blocks until the image is loaded so its width and height are known before
		// sizing. If the wait is interrupted, the panel keeps its default size.
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(image, 0);
		// wait image load
		try
		{
			mediaTracker.waitForID(0);
			setSize(image.getWidth(null), image.getHeight(null));
		}
		catch(InterruptedException ex) {}
	}
	
	public ImagePanel(
		ImageIcon icon)
	{
		savedForeground = getForeground();
		// get image from icon
		Toolkit kit = Toolkit.getDefaultToolkit();
		image = icon.getImage();
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(image, 0);
		// wait image load
		try
		{
			mediaTracker.waitForID(0);
			// save image dimensions
			imageWidth = image.getWidth(null);
			imageHeight = image.getHeight(null);
			Dimension size = 
				new Dimension(imageWidth, imageHeight);
			// set panel size
			setSize(imageWidth, imageHeight);
			// The preferred size lets layout managers keep the panel at the image's size.
			setPreferredSize(size);
		}
		catch(InterruptedException ex) {}
	}
	
	/**
	 * Centring uses the clip bounds, not the panel size. On an axis where the image is at least as
	 * large as the clip, it starts at 0.
	 */
	public void paint(
		Graphics g)
	{
		Color textColor = getForeground();
		int labelWidth = 0;
		int labelHeight = 0;
		int x = 0;
		int y = 0;
		
		// get paint area width and height
		Rectangle rect = g.getClipBounds();
		labelWidth = rect.width;
		labelHeight = rect.height;
		
		// centeres icon
		if (imageWidth < labelWidth)
		{
			// Example: a clip 300 wide and an image 200 wide give x = 50.
			x = (labelWidth - imageWidth) / 2;
		}
		if (imageHeight < labelHeight)
		{
			y = (labelHeight - imageHeight) / 2;
		}
		
		// paint icon
		g.drawImage(image, x, y, this);
	}
	
	/**
	 * Returns true only if the user confirmed the dialog and printing threw nothing. Returns false
	 * on cancel or error.
	 */
	public boolean print(
		String title)
	{
		boolean result = false;
		
		try
		{
			PrinterJob pj = PrinterJob.getPrinterJob();
			pj.setJobName(title);
			
			// set title
			this.title = title;
			
			pj.setPrintable(this);
			// print only if the user confirmed the dialog
			if (pj.printDialog())
			{
				pj.print();
				result = true;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return(result);
	}
	
////////////////////////////////////////////////////////////////////// IMPLEMENTING "Printable"
	public int print(
		Graphics g, 
		PageFormat pf,
		int pageIndex)
	throws
		PrinterException
	{
		// Scale stays 1.0 unless the panel is at least as wide as the page. Example: a panel 1000
		// wide on a page 500 wide gives 0.5.
		double scale = 1.0;
		double scaledWidth = 0;
		double scaledX = 0;
		
		try 
		{
			Graphics2D g2d = (Graphics2D)g;
			g2d.setColor(Color.black);
			
			FontMetrics fontMetrics = g2d.getFontMetrics();
			int fontHeight  = fontMetrics.getHeight();
			int fontDescent = fontMetrics.getDescent();
			// get page height and width
			double pageHeight = pf.getImageableHeight() - fontHeight;
			// The page height above leaves one font line for the title.
			double pageWidth  = pf.getImageableWidth();
			// get label width and height
			double labelWidth = getSize().width;
			double labelHeight = getSize().height;
			
			// scale label if its width exceeds page width
			if (labelWidth >= pageWidth)
			{
				// calculate scaling factor
				scale = pageWidth / labelWidth;
			}
			
			// label with page title
			JLabel label = new JLabel(title);
			
			// get label height
			double labelTitleHeight = label.getSize().height;
			// get scaled image width
			scaledWidth = labelWidth * scale;
			
			// Only page 0 exists, so any later index ends the job.
			if (pageIndex >= 1)
			{
				return(Printable.NO_SUCH_PAGE);
			}
			
			// print image on the page
			g2d.translate(pf.getImageableX(), pf.getImageableY());
			
			// top margin
			g2d.translate(scaledX, labelTitleHeight);
			// reset image offset for printing the next page
			g2d.translate(scaledX, -pageIndex * labelHeight);
			// set paint area
			g2d.setClip(0, (int)(labelHeight * pageIndex), 
				(int)Math.ceil(scaledWidth), (int)Math.ceil(labelHeight));
			// scale image
			g2d.scale(scale, scale);
			// print image
			paint(g2d);
			// reset scaling
			g2d.scale(1 / scale, 1 / scale);
			
			// reset image offset for printing the title
			g2d.translate(scaledX, pageIndex * labelHeight);
			// top margin
			g2d.translate(scaledX, -labelTitleHeight);
			// set paint area
			g2d.setClip(0, 0, 
				(int)Math.ceil(scaledWidth), (int)Math.ceil(labelTitleHeight));
			// scale title
			g2d.scale(scale, scale);
			// print title
			label.paint(g2d);
		}
		catch (Exception ex)
		{
		}
		
		// Exceptions while drawing are ignored, so page 0 is still reported as printed.
		return (Printable.PAGE_EXISTS);
	}
}
