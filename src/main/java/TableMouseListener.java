import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Listens for the mouse on a table: moves, popup triggers and double-clicks.
 */
public class TableMouseListener extends MouseAdapter {

	private DupeEliminator dupeEliminator = null;

	public TableMouseListener(DupeEliminator dupeEliminator) {
		super();
		this.dupeEliminator = dupeEliminator;
	}

	/**
	 * The popup trigger comes with the press on some platforms and with the release on others.
	 */
	public void mousePressed(MouseEvent event) {
		if (event.isPopupTrigger()) {
			dupeEliminator.popupClick(event);
		}
	}

	public void mouseReleased(MouseEvent event) {
		if (event.isPopupTrigger()) {
			dupeEliminator.popupClick(event);
		}
	}

	public void mouseClicked(MouseEvent event) {
		if (event.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(event)) {
			dupeEliminator.doubleClick(event);
		}
	}

	/**
	 * The point is in table coordinates; ActionCellEditor reads it to find the button hit.
	 */
	public void mouseMoved(MouseEvent event) {
		dupeEliminator.setLastMouseMoved(event.getPoint());
	}

	public void mouseDragged(MouseEvent event) {
		dupeEliminator.setLastMouseMoved(event.getPoint());
	}
}
