/*
 * Renders a table column header as a raised button that shows the header text and an arrow icon
 * chosen from its sort order and selected state. The six icons are static fields loaded from image
 * files by the first instance built, then shared by all instances. Each instance holds its own
 * sortingOrder and selected values, and both setters repaint after changing them.
 */
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

class TableHeaderRenderer extends JButton implements TableCellRenderer
{
  public static ImageIcon ICON_DESCENDING_ORDER = null;
  public static ImageIcon ICON_NO_ORDER;
  public static ImageIcon ICON_ASCENDING_ORDER;

  public static ImageIcon ICON_SELECTED_DESCENDING_ORDER = null;
  public static ImageIcon ICON_SELECTED_ASCENDING_ORDER = null;
  public static ImageIcon ICON_SELECTED_NO_ORDER = null;

  /**
   * Values accepted by setSortingOrder; any other value leaves the header with no icon.
   */
  public static int DESCENDING = -1;
  public static int NONE = 0;
  public static int ASCENDING = 1;

  private static Font headerFont = new Font("Arial", Font.BOLD, 12);
  public int sortingOrder = NONE;
  public boolean selected = false;

  public TableHeaderRenderer() {
    super();
    setBorder(Borders.raisedBorder);
    setHorizontalAlignment(SwingConstants.LEFT);

    // Only the first field is checked, so all icons load once, on the first construction; the
    // paths are relative to the working directory.
    if (ICON_DESCENDING_ORDER == null) {
        ICON_DESCENDING_ORDER =
            new ImageIcon("images/downarrow.gif");

        // An unsorted, unselected column therefore shows text only.
        ICON_NO_ORDER = null;

        ICON_ASCENDING_ORDER =
            new ImageIcon("images/uparrow.gif");

        ICON_SELECTED_DESCENDING_ORDER =
            new ImageIcon("images/selected_downarrow.gif");

        ICON_SELECTED_ASCENDING_ORDER =
            new ImageIcon("images/selected_uparrow.gif");

        ICON_SELECTED_NO_ORDER =
            new ImageIcon("images/selected.gif");
    }

  }// TableHeaderRenderer

    /**
     * Stores the renderer's own selected flag, which getTableCellRendererComponent uses in place
     * of its isSelected argument.
     */
    public void setSelected(boolean b) {
        selected = b;
        repaint();
    }

    public void setSortingOrder(int sortingOrder) {
        this.sortingOrder = sortingOrder;
        repaint();
    }

    public Component getTableCellRendererComponent(
                      JTable table, Object value, boolean isSelected,
                      boolean isFocused, int row, int column)
    {
        if (table != null) {
            JTableHeader header = table.getTableHeader();

            if (header != null) {
                // Copies the header's colours and font on each call so the button blends with the
                // table's header.
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }// if

        // A null header value renders as empty text.
        String text = (value==null) ? "" : value.toString();
        ImageIcon icon = null;

        if (sortingOrder == DESCENDING) {
            if (selected) {
                icon = ICON_SELECTED_DESCENDING_ORDER;
            }
            else {
                icon = ICON_DESCENDING_ORDER;
            }
        }
        else if (sortingOrder == NONE) {
            if (selected) {
                icon = ICON_SELECTED_NO_ORDER;
            }
            else {
                icon = ICON_NO_ORDER;
            }
        }
        else if (sortingOrder == ASCENDING) {
            if (selected) {
                icon = ICON_SELECTED_ASCENDING_ORDER;
            }
            else {
                icon = ICON_ASCENDING_ORDER;
            }
        }

        setText(text);
        setIcon(icon);
        return this;
    }// getTableCellRendererComponent
}// class TableHeaderRenderer
