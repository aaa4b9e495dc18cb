import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header of a hidden (zero-width) column: it draws nothing. It is not a TableHeaderRenderer, so
 * the icon widening in DupeEliminator leaves its column at width 0.
 */
public class HiddenTableHeaderRenderer extends JLabel implements TableCellRenderer {

	public static int NONE = 0;

	/**
	 * A hidden column shows no sort order.
	 */
	public void setSortingOrder(int sortingOrder) {
	}

	/**
	 * Returns this label with no text and no icon, so it is no taller than the other headers.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {

		setText("");
		setIcon(null);
		return this;
	}
}
