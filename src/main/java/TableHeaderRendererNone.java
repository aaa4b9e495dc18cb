import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header cell drawn as a button like TableHeaderRenderer, but never with a sort icon. It is not a
 * TableHeaderRenderer, so the sort code never gives it an arrow.
 */
public class TableHeaderRendererNone extends JButton implements TableCellRenderer {

	public TableHeaderRendererNone() {
		super();
		setBorder(Borders.raisedBorder);
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	/**
	 * Header colors and font are copied on every call. A null value shows as empty text.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {

		if (table != null) {
			JTableHeader header = table.getTableHeader();

			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}

		setText((value == null) ? "" : value.toString());
		return this;
	}
}
