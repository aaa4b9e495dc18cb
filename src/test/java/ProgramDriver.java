import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Starts the program as main does, against a library made in the test, and acts on it as a
 * user: presses the buttons of the windows it shows and picks its menu items. The copy stays an
 * unregistered trial copy: the trial dialog is dismissed with Try.
 */
class ProgramDriver {

	static final String SONG = "MPEG audio file";

	/** A library line (name, artist, album, genre, kind, file); the file is made unless dead */
	static String track(String name, String artist, String album, String genre, String kind, String file) {
		return String.join("\t", name, artist, album, genre, kind, file, "4000000", "3:25", "192",
			"2004", "1", "0", "2006-01-10");
	}

	/** The library the job tests share: a dupe group of three songs, a dead link and four others */
	static Path library(Path dir) throws IOException {
		return library(dir,
			track("Yellow Morning", "The Examples", "Sample Album", "Rock", SONG, "yellow.mp3"),
			track("Blue Evening", "The Examples", "Sample Album", "Rock", SONG, "blue.mp3"),
			track("Yellow Morning", "The Examples", "Sample Album", "Rock", "AAC audio file", "yellow.m4a"),
			track("Lost Song", "The Examples", "Sample Album", "Rock", SONG, "dead:lost.mp3"),
			track("Yellow Morning", "The Examples", "Sample Album", "Rock", SONG, "yellow 1.mp3"),
			track("Night Bus", "Placeholder Trio", "Test Pressings", "Jazz", SONG, "night.mp3"),
			track("Episode 1", "Example Radio", "Example Podcast", "Podcast", SONG, "ep1.mp3"));
	}

	/** Writes library.txt and the files its lines name; a file named "dead:x" is left out */
	static Path library(Path dir, String... lines) throws IOException {
		List<String> out = new ArrayList<>();
		for (String line : lines) {
			String[] f = line.split("\t");
			if (f[5].startsWith("dead:")) {
				f[5] = f[5].substring(5);
			} else {
				Files.writeString(dir.resolve(f[5]), line);
			}
			out.add(String.join("\t", f));
		}
		Path file = dir.resolve("library.txt");
		Files.write(file, out);
		return file;
	}

	/**
	 * Runs main with the argument (any argument skips the splash), presses Try on the trial dialog
	 * and OK on its thanks, then waits for the window and its first scan.
	 */
	static DupeEliminator start(Path library, String arg) throws Exception {
		DupeEliminator program = window(main(library, arg));
		idle();
		return program;
	}

	/**
	 * Runs main with these arguments on a thread and presses Try on the trial dialog and OK on
	 * its thanks. The trial dialog is modal: Try is pressed once main waits in it.
	 */
	static Thread main(Path library, String... args) {
		System.setProperty("jcontroller.library", library.toString());
		Thread main = new Thread(() -> DupeEliminator.main(args), "main");
		main.start();
		Window trial = windowWith("Try");
		until(() -> main.getState() == Thread.State.WAITING, "the trial dialog to wait for the user");
		press(trial, "Try");
		press("OK");
		return main;
	}

	/** The program's window once main has returned */
	static DupeEliminator window(Thread main) throws InterruptedException {
		main.join(60000);
		return (DupeEliminator) waitFor(() -> Arrays.stream(Frame.getFrames())
			.filter(f -> f instanceof DupeEliminator).findFirst().orElse(null), "the main window");
	}

	/** Waits until no scan, removal or show thread of the program runs */
	static void idle() {
		until(() -> Thread.getAllStackTraces().keySet().stream().map(t -> t.getClass().getName())
			.noneMatch(n -> n.matches("DupeEliminator\\$(FindDupes|RemoveLibraryFileDupes|ShowOriginal|ShowOnly.*)Thread")),
			"the program to be idle");
		onEdt(() -> null);
	}

	/**
	 * Runs the action with System.exit trapped, waits for the program to call it and returns its
	 * status; the exit throws a SecurityException in the program instead, and the JVM goes on.
	 */
	static int exitStatus(Runnable action) {
		int[] status = { Integer.MIN_VALUE };
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("System.exit(" + code + ")");
			}
		});
		try {
			action.run();
			until(() -> status[0] != Integer.MIN_VALUE, "System.exit");
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}

	static void until(BooleanSupplier condition, String what) {
		waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null, what);
	}

	static <T> T waitFor(Callable<T> probe, String what) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			try {
				T value = probe.call();
				if (value != null) {
					return value;
				}
			} catch (Exception e) {
				// not yet
			}
			sleep(100);
		}
		fail("timed out waiting for " + what);
		return null;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static <T> T onEdt(Callable<T> call) {
		Object[] result = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = call.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	/** Clicks as a user does, without waiting for what the click opens */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The showing window that holds an enabled button with this text */
	static Window windowWith(String text) {
		return waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && button(w, text) != null) {
					return w;
				}
			}
			return null;
		}), "a window with the button " + text);
	}

	/** Presses the enabled button with this text in whatever window shows it */
	static Window press(String text) {
		Window window = windowWith(text);
		press(window, text);
		return window;
	}

	/**
	 * A message shown from a thread other than the event thread runs its event loop a moment
	 * after it shows; a press before that hides it with its loop left waiting. A user is slower.
	 */
	static final long SETTLE = 300;

	/** Presses the enabled button with this text in this window, SETTLE ms after it shows */
	static void press(Window window, String text) {
		AbstractButton button = waitFor(() -> onEdt(() -> button(window, text)), text);
		sleep(SETTLE);
		click(button);
	}

	static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && !(child instanceof JMenuItem)
				&& text.equals(((AbstractButton) child).getText()) && child.isShowing() && child.isEnabled()) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = button((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Picks a menu item by its path from the menu bar, e.g. "Edit", "Select All" */
	static void menu(DupeEliminator program, String... path) {
		MenuElement element = program.getJMenuBar();
		for (String text : path) {
			element = item(element, text);
			if (element == null) {
				fail("no menu item " + String.join(" > ", path));
			}
		}
		click((JMenuItem) element);
	}

	/** Picks an item of a popup menu (the program's right-click and tray menus) */
	static void popup(JPopupMenu popup, String text) {
		MenuElement element = item(popup, text);
		if (element == null) {
			fail("no popup item " + text);
		}
		click((JMenuItem) element);
	}

	private static MenuElement item(MenuElement parent, String text) {
		for (MenuElement e : parent.getSubElements()) {
			if (e instanceof JPopupMenu) {
				MenuElement found = item(e, text);
				if (found != null) {
					return found;
				}
			} else if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
				return e;
			}
		}
		return null;
	}

	static JTable table(DupeEliminator program) {
		return field(program, "iTunesTable");
	}

	/** The cell values of the column for the table's selected rows */
	static List<Object> selected(DupeEliminator program, int column) {
		return onEdt(() -> {
			JTable table = table(program);
			List<Object> values = new ArrayList<>();
			for (int row : table.getSelectedRows()) {
				values.add(table.getModel().getValueAt(row, column));
			}
			return values;
		});
	}

	/** The cell values of one column, in the order shown */
	static List<Object> column(DupeEliminator program, int column) {
		return onEdt(() -> {
			JTable table = table(program);
			List<Object> values = new ArrayList<>();
			for (int row = 0; row < table.getRowCount(); row++) {
				values.add(table.getModel().getValueAt(row, column));
			}
			return values;
		});
	}

	static String topStatus(DupeEliminator program) {
		return onEdt(() -> ((AbstractButton) field(program, "topStatus")).getText());
	}

	/** A private field of the object (or of its class, for a static one) */
	@SuppressWarnings("unchecked")
	static <T> T field(Object object, String name) {
		try {
			Class<?> c = object instanceof Class ? (Class<?>) object : object.getClass();
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(object instanceof Class ? null : object);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
