import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * MyTray is the system-tray icon and its menu. Where there is no system tray (or no display) the
 * menu and its items are still built, and no icon is shown.
 */
public class MyTray extends JPopupMenu {

	/** A small undecorated window that owns the menu while it is open */
	private JDialog invoker = null;

	public MyTray(ImageIcon icon, String toolTip, String title) {
		super(title);

		try {
			if (SystemTray.isSupported()) {
				TrayIcon trayIcon = new TrayIcon(icon.getImage(), toolTip);
				trayIcon.setImageAutoSize(true);
				trayIcon.addMouseListener(new MouseAdapter() {
					public void mousePressed(MouseEvent event) {
						showMenu(event);
					}

					public void mouseReleased(MouseEvent event) {
						showMenu(event);
					}
				});
				SystemTray.getSystemTray().add(trayIcon);
			}
		} catch (Exception e) {
			// no tray: the menu is built all the same
		}
	}

	/**
	 * Appends an item with the text, icon and mnemonic (a KeyEvent.VK_ code) and returns it.
	 * The listener may be null; the caller then adds its own.
	 */
	public JMenuItem addMenu(String text, ActionListener listener, ImageIcon icon, int mnemonic) {
		JMenuItem item = addMenu(text, listener, icon);
		item.setMnemonic(mnemonic);
		return item;
	}

	public JMenuItem addMenu(String text, ActionListener listener, ImageIcon icon) {
		JMenuItem item = new JMenuItem(text, icon);

		if (listener != null) {
			item.addActionListener(listener);
		}

		add(item);
		return item;
	}

	/**
	 * Tray mouse events carry screen coordinates; the menu opens there, owned by the invoker
	 * window, which is hidden again when the menu closes.
	 */
	private void showMenu(MouseEvent event) {

		if (!event.isPopupTrigger()) {
			return;
		}

		if (invoker == null) {
			invoker = new JDialog();
			invoker.setUndecorated(true);
			invoker.setSize(1, 1);
			addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					invoker.setVisible(false);
				}

				public void popupMenuCanceled(PopupMenuEvent e) {}
			});
		}

		invoker.setLocation(event.getX(), event.getY());
		invoker.setVisible(true);
		show(invoker, 0, 0);
	}
}
