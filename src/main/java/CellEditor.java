/*
 * Uses the table's edit hook to play a file instead of editing: when a cell starts editing, its
 * value is taken as a file name and handed, with the row, to DupeEliminator's threaded play
 * method, and no editor component is returned. PlayFileThread is a separate worker that shows a
 * status dialog while the player controller plays a location.
 */
import com.markelsoft.jcontroller.iTunesController;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * CellEditor provides implementation to support iTunes API calls for
 * playing a file from within a cell in a table.
 */
public class CellEditor
implements TableCellEditor {

	private Component cvalue = null;
	private ArrayList listeners = new ArrayList();

	private DupeEliminator dupeEliminator = null;

	public CellEditor() {
	}

	public CellEditor(DupeEliminator dupeEliminator) {
		this.dupeEliminator = dupeEliminator;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column) {

		// A non-String value throws ClassCastException here; a null value skips playback.
		String filename = (String) value;

		if (filename != null) {

			dupeEliminator.playSongOnThread(filename,
				row, false, false);
		}

		return null;
	}

	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	/**
	 * Returning false keeps the click from changing the table's selection.
	 */
	public boolean shouldSelectCell(EventObject anEvent) {
		return false;
	}

	public Object getCellEditorValue() {
		return cvalue;
	}

	public boolean stopCellEditing() {
		return true;
	}

	public void cancelCellEditing() {}

	public void addCellEditorListener(CellEditorListener l) {
		listeners.add(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listeners.remove(l);
	}

	class PlayFileThread extends Thread {

		private boolean result = false;
		private String location = null;

		public PlayFileThread(String location) {
			this.location = location;
		}

		public void run() {

			StatusDialog statusDiag = null;

			try {

				statusDiag = StatusDialog.showStatusDialog(dupeEliminator,
					"Play Using iTunes",
					"One moment please.  Launching iTunes to play the file...");

				statusDiag.setAdditionalMessage2(location);

				iTunesController.playFile(location);
				// Set only when playFile returns without throwing; the status dialog below is
				// disposed either way.
				result = true;

			} catch (Exception e) {}

			if (statusDiag != null) {

				statusDiag.dispose();
				statusDiag = null;
			}
		}

		public boolean getResult() {
			return this.result;
		}
	}
}
