import com.markelsoft.jcontroller.IITTrack;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * TrackCellAlignRenderer creates a text box to be displayed in the tableview
 * The textbox can be modified by a passed in alignment specification
 */
public class TrackCellAlignRenderer extends JTextField implements TableCellRenderer {
  private DupeEliminator dupeEliminator = null;
  private Font selectedTableFont      = new Font("Arial", Font.BOLD, 14);
  private Color dupeColor             = Color.red;
  private Color deadColor             = Color.orange;
  private int alignment    = 0;
  private int valignment   = 0;

  public TrackCellAlignRenderer() {
    this(SwingConstants.CENTER);
  }

  public TrackCellAlignRenderer(int alignment) {
    this(alignment, alignment);
  }

  public TrackCellAlignRenderer(int alignment, int valignment) {
    super();
    /*
    invokes the super to set up the cell edgings
    and sets up alignments
    */
    setBorder(Borders.noPaddedBorder);
    this.alignment = alignment;
    this.valignment = valignment;
  }

  public void setListener(DupeEliminator dupeEliminator) { this.dupeEliminator = dupeEliminator; }

  /**
    configures this text field to display the given cell
  */
  public Component getTableCellRendererComponent(
      JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // Selected rows use a bold font and the selection colors
    if (isSelected)  {
      setFont(selectedTableFont);
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setFont(table.getFont());
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }

    // Dupes and dead tracks get their own text color
    Thumbnail thumbnail = dupeEliminator != null ? dupeEliminator.getTrackThumbnailForRow(row) : null;
    if (thumbnail == dupeEliminator.dupeThumbnail ||
        thumbnail == dupeEliminator.deadDupeThumbnail) {
      setForeground(dupeColor);
    } else if (thumbnail == dupeEliminator.deadThumbnail) {
      setForeground(deadColor);
    }

    if (dupeEliminator != null) { dupeEliminator.rowSelected(row, column); }

    String incVal = "";
    if (value instanceof IITTrack) {
      try {
        incVal = ((IITTrack)value).getLocation();
        if (incVal == null) { incVal = ""; }
      } catch (Exception e) {
        incVal = "";
      }
    } else if (value instanceof String) {
      incVal = (String)value;
    }
    setText(incVal); 	// Display the Cell value

    // Alignment
    setHorizontalAlignment(alignment);

    return this;
  }
}
