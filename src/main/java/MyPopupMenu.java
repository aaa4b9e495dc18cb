import java.awt.Component;
import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * The tables' popup menu.
 */
public class MyPopupMenu extends JPopupMenu {

	/**
	 * Appends an item with the text and returns it.
	 */
	public JMenuItem addMenu(String text) {
		JMenuItem item = new JMenuItem(text);
		add(item);
		return item;
	}

	/**
	 * The callers pass screen coordinates (the mouse event's getXOnScreen, getYOnScreen), so they
	 * are turned into the invoker's coordinates and the menu opens at the mouse.
	 */
	public void show(Component invoker, int x, int y) {
		Point point = new Point(x, y);
		SwingUtilities.convertPointFromScreen(point, invoker);
		super.show(invoker, point.x, point.y);
	}
}
