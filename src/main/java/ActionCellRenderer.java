/*
 * Renders an action cell by returning the ActionPanel stored as the cell value itself, after
 * recording the table, row and column on it. Any other value renders as null.
 */
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ActionCellRenderer extends ActionPanel implements TableCellRenderer {
	private JButton  buttonBid          = null;
	private JButton  buttonBidIncrement = null;
	private JButton  buttonBidSnipe     = null;
	private boolean  buttonBidInclude       = true;
	private boolean  buttonBidIncrementInclude  = true;
	private boolean  buttonBidSnipeInclude      = true;
	
	public ActionCellRenderer() {
		super();
	}
	
	public Component getTableCellRendererComponent(
			                            JTable table,
			                            Object value,
			                            boolean isSelected,
			                            boolean isFocus,
			                            int row, int column) {
		
		Component  component = null;
		
		if (value instanceof ActionPanel) {
			component = (Component)value;
            ActionPanel  panel = (ActionPanel)value;
            // The same panel object is the cell's value and its rendered component, so these
            // settings reflect its most recent paint.
            panel.setTable(table);
            panel.setRow(row);
            panel.setColumn(column);
		}
		return(component);
	}
}
