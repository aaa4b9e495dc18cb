import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Listens for clicks on the table's column headers.
 */
public class iTunesColumnListener extends MouseAdapter {
  private DupeEliminator dupeEliminator = null;
  private JTable table = null;

  public iTunesColumnListener(DupeEliminator dupeEliminator, JTable table) {
    super();
    this.dupeEliminator = dupeEliminator;
    this.table = table;
  }

  /**
   * Sorts the table by the clicked column, toggling the sort order
   * when that column is already the sort column
   */
  public void mouseClicked(MouseEvent event) {
    TableColumnModel columnModel = table.getColumnModel();
    int viewColumn = columnModel.getColumnIndexAtX(event.getX());
    if (viewColumn < 0) return;
    int column = columnModel.getColumn(viewColumn).getModelIndex();
    if (column < 0) return;
    int index = dupeEliminator.getSortColumn();
    if (index == column) {
      dupeEliminator.toggleSortOrder();
    }
    dupeEliminator.sortTable(column);
  }
}
