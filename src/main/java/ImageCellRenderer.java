import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This ImageCellRenderer class allows item thumbnails to be displayed in a table.
 * 
 */
public class ImageCellRenderer extends JPanel implements TableCellRenderer
{
	private ImageIcon imageIcon             = null;
	public static ImageIcon iconOriginal    = null;
	public static ImageIcon iconDuplicate   = null;
	public static Thumbnail thumbnailOriginal = null;
	public static Thumbnail thumbnailDuplicate  = null;

	static
	{
		// These paths are relative to the working directory. A missing file gives an icon with no
		// image rather than an exception.
		ImageCellRenderer.iconOriginal  = new ImageIcon("images/original.gif");
		ImageCellRenderer.iconDuplicate = new ImageIcon("images/duplicate.gif");
		// Built once when the class loads, so every table shares these two thumbnails.
		ImageCellRenderer.thumbnailOriginal  = Thumbnail.getThumbnail("", ImageCellRenderer.iconOriginal, false);
		ImageCellRenderer.thumbnailDuplicate = Thumbnail.getThumbnail("", ImageCellRenderer.iconDuplicate, false);
	}
	
	
	/** 
	 * This method is executed when the JTable asks for the the Component to render the specified
	 * table cell. The object passed in as "value" is a Thumbnail object. 
	 *
	 * @param  tableComponent	Table hosting the cell to render.
	 * @param  value          	Value of the cell to render.
	 * @param  isSelected     	Is the cell to render selected?
	 * @param  isFocused      	Does the cell to render have focus?
	 * @param  row            	Row number of the cell to render.
	 * @param  column         	Column number of cell the cell to render.
	 */
	public Component getTableCellRendererComponent(JTable tableComponent, Object value, 
												   boolean isSelected, boolean isFocused, 
												   int row, int column) 
	{
		// A fresh panel is built on every call. JPanel's default FlowLayout centres the thumbnail
		// horizontally.
		JPanel imagePanel = new JPanel();
		// The cell value must be a Thumbnail or null. Any other type throws ClassCastException out
		// of the renderer.
		Thumbnail thumbnail = (Thumbnail)value;
		
		// Get the thumbnail and original images:
		ImageIcon     thumb    = null;
		ImageIcon     original = null;
		
		// A null value leaves an empty panel that still shows the selection colours.
		if (thumbnail != null)
		{
			thumb    = thumbnail.getThumbnail();
			original = thumbnail.getOriginal();
		}

		// Check whether the cell is selected and set colors accordingly:
		if (isSelected) 
		{
			imagePanel.setForeground(tableComponent.getSelectionForeground());
			imagePanel.setBackground(tableComponent.getSelectionBackground());
		}
		else 
		{
			imagePanel.setForeground(tableComponent.getForeground());
			imagePanel.setBackground(tableComponent.getBackground());
		}

		// Add the thumbnail icon:
		if (thumb != null)
			imagePanel.add(new ImagePanel(thumb), BorderLayout.CENTER);

		return(imagePanel); 
	}	// End: getTableCellRendererComponent()


}		// End: ImageCellRenderer
