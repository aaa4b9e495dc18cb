import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * iTunesTableModel is the model of the library and delete bin tables. Cells stay editable as in
 * DefaultTableModel; each column's cell editor decides what a click does.
 */
public class iTunesTableModel extends DefaultTableModel {

	public iTunesTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}
}
