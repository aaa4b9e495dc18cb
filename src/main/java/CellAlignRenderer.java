/*
 * Paints table cells with one reused text field: each call resets font and colors from the
 * selection state, then overrides the foreground from the row's status marker that DupeEliminator
 * returns, tells it which cell is being rendered, and sets the text from a String value or from
 * its description of an IITTrack.
 */
import com.markelsoft.jcontroller.IITTrack;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CellAlignRenderer extends JTextField
implements TableCellRenderer {

	/**
	 * Stays null until setListener; while null, no status colors are applied and track values
	 * render as empty text.
	 */
	private DupeEliminator dupeEliminator = null;
	
	private Font selectedTableFont =
			new Font("Arial", Font.BOLD, 14);
	
	private Color dupeColor = Color.red;
	private Color deadColor = Color.orange;
			
	private int alignment = SwingConstants.CENTER;
	private int valignment= SwingConstants.CENTER;

	public CellAlignRenderer() {
		this(SwingConstants.CENTER);
	}

	public CellAlignRenderer(int alignment) {
		this(alignment, alignment);
	}

	public CellAlignRenderer(
		int alignment, int valignment) {

		setBorder(Borders.noPaddedBorder);

		this.alignment = alignment;
		this.valignment = valignment;
	}
		
	public void setListener(DupeEliminator dupeEliminator) {
		this.dupeEliminator = dupeEliminator;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
	
		// Every attribute is set on each call because the same component paints every cell;
		// skipping one would carry it over from the previous cell.
		if (isSelected) {
			
			setFont(selectedTableFont);

			setForeground(
				table.getSelectionForeground());

			setBackground(
				table.getSelectionBackground());
		
		} else {
			
			setFont(table.getFont());
			
			setForeground(
				table.getForeground());
			
			setBackground(
				table.getBackground());
		}

		// Markers are compared by identity with DupeEliminator's shared constants; dupes and dead
		// dupes turn red, dead tracks orange, and other rows keep the selection-based color.
		Object trackProperty = dupeEliminator != null ? dupeEliminator.getTrackThumbnailForRow(row) : null;

		// show dupes
		if ( // dupe
			(trackProperty == DupeEliminator.dupeThumbnail) 
			||
			// dead dupe
			(trackProperty == DupeEliminator.deadDupeThumbnail)
		) {
			setForeground(dupeColor);
		
		// show dead tracks
		} else if (
			(trackProperty == DupeEliminator.deadThumbnail)) {

			setForeground(deadColor);
		}

		if (dupeEliminator != null) {
			dupeEliminator.rowSelected(row, column);
		}
		
		String text = "";
	
		if (value instanceof String) {

			text = (String) value;
		
		} else if (value instanceof IITTrack) {

			text = dupeEliminator != null ? dupeEliminator.getTrackInfo((IITTrack) value) : "";
		}
		
		setText(text);
		setHorizontalAlignment(alignment);

		return this;
	}
}
