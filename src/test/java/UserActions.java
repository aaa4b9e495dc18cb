import java.awt.Desktop;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JTable;

/**
 * What the job tests of jobs 15 to 28 do besides ProgramDriver: mouse clicks on table rows, the
 * text a window shows, and what the program hands to the desktop.
 */
class UserActions {

	/**
	 * The URIs the program asks the desktop to open from now on. This machine's desktop has no
	 * browser (Desktop.browse is unsupported under Xvfb), so the desktop's peer is replaced by
	 * one that records what it is handed.
	 */
	static List<URI> desktop() throws Exception {
		List<URI> browsed = new ArrayList<>();
		Class<?> peerType = Class.forName("java.awt.peer.DesktopPeer");
		Object peer = Proxy.newProxyInstance(UserActions.class.getClassLoader(), new Class<?>[] { peerType },
			(proxy, method, args) -> {
				if (method.getName().equals("browse")) {
					browsed.add((URI) args[0]);
				}
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			});
		Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
		unsafe.putObject(Desktop.getDesktop(), unsafe.objectFieldOffset(Desktop.class.getDeclaredField("peer")), peer);
		return browsed;
	}

	/** The program's logs, logs/*.log under the working directory */
	static List<Path> logs() throws IOException {
		try (Stream<Path> files = Files.list(Path.of("logs"))) {
			return files.filter(f -> f.toString().endsWith(".log")).collect(Collectors.toList());
		}
	}

	/** Removes the logs the program wrote */
	static void removeLogs() throws IOException {
		for (Path log : logs()) {
			Files.delete(log);
		}
	}

	/** Clicks a table row with the mouse: the right button (the popup trigger) or the left, once or twice */
	static void clickRow(DupeEliminator program, int row, boolean right, int count) {
		ProgramDriver.onEdt(() -> {
			JTable table = ProgramDriver.table(program);
			Point at = table.getCellRect(row, 4, true).getLocation();
			at.translate(5, 5);
			Point screen = table.getLocationOnScreen();
			int button = right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
			int mask = right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
			long now = System.currentTimeMillis();
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, now, mask, at.x, at.y,
				screen.x + at.x, screen.y + at.y, count, right, button));
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, now, 0, at.x, at.y,
				screen.x + at.x, screen.y + at.y, count, false, button));
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, now, 0, at.x, at.y,
				screen.x + at.x, screen.y + at.y, count, false, button));
			return null;
		});
	}

	/** The showing window with a button of this text and these words in its text */
	static Window windowSaying(String button, String words) {
		return ProgramDriver.waitFor(() -> ProgramDriver.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && ProgramDriver.button(w, button) != null && JobSteps.text(w).contains(words)) {
					return w;
				}
			}
			return null;
		}), "a window saying " + words);
	}
}
