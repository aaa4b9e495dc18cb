import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * NoEditCellEditor never edits: the model says every cell is editable, and this editor keeps
 * the plain columns from opening a text field. It is stateless, so one instance is shared.
 * It must not be a CellEditor, which DupeEliminator rebinds to play songs.
 */
public class NoEditCellEditor extends AbstractCellEditor implements TableCellEditor {

	public boolean isCellEditable(EventObject anEvent) {
		return false;
	}

	public Object getCellEditorValue() {
		return null;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column) {
		return null;
	}
}
