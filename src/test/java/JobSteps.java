import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Steps the job tests share besides ProgramDriver: library lines with their own time, reading
 * and answering the program's messages, mouse clicks on the table, and putting back the
 * program's own output files under logs/ and config/.
 */
class JobSteps {

	/** A library line like ProgramDriver.track, with its own time (m:ss) */
	static String track(String name, String artist, String album, String genre, String kind, String file, String time) {
		return ProgramDriver.track(name, artist, album, genre, kind, file).replace("\t3:25\t", "\t" + time + "\t");
	}

	/**
	 * Presses the button in the window that shows it and returns that window's title and text.
	 * Like ProgramDriver.press it waits ProgramDriver.SETTLE ms first, as a user does.
	 */
	static String answer(String button) {
		ProgramDriver.windowWith(button);
		ProgramDriver.sleep(ProgramDriver.SETTLE);
		return ProgramDriver.waitFor(() -> ProgramDriver.onEdt(() -> {
			for (Window window : Window.getWindows()) {
				AbstractButton b = window.isShowing() ? ProgramDriver.button(window, button) : null;
				if (b != null) {
					ProgramDriver.click(b);
					return text(window);
				}
			}
			return null;
		}), "a window with the button " + button);
	}

	/** The showing dialog with this title */
	static Dialog dialog(String title) {
		return ProgramDriver.waitFor(() -> ProgramDriver.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())) {
					return (Dialog) w;
				}
			}
			return null;
		}), "the dialog " + title);
	}

	/** The title, labels, lists and text fields of the component, one a line */
	static String text(Component c) {
		StringBuilder sb = new StringBuilder();
		if (c instanceof Dialog) {
			sb.append(((Dialog) c).getTitle()).append('\n');
		}
		if (c instanceof JLabel) {
			sb.append(((JLabel) c).getText()).append('\n');
		} else if (c instanceof JTextComponent) {
			sb.append(((JTextComponent) c).getText()).append('\n');
		} else if (c instanceof JList) {
			JList<?> list = (JList<?>) c;
			for (int i = 0; i < list.getModel().getSize(); i++) {
				sb.append(list.getModel().getElementAt(i)).append('\n');
			}
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				sb.append(text(child));
			}
		}
		return sb.toString();
	}

	/** The text fields of the window, in order */
	static List<JTextField> fields(Container c) {
		List<JTextField> fields = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField) {
				fields.add((JTextField) child);
			} else if (child instanceof Container) {
				fields.addAll(fields((Container) child));
			}
		}
		return fields;
	}

	/** The first component of this class in the container */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Today's log of the program */
	static String log() throws IOException {
		StringBuilder sb = new StringBuilder();
		try (Stream<Path> list = Files.list(Path.of("logs"))) {
			for (Path p : (Iterable<Path>) list.filter(p -> p.toString().endsWith("_Results.log"))::iterator) {
				sb.append(Files.readString(p));
			}
		}
		return sb.toString();
	}

	/** Clicks, then waits for the scan or removal threads the click starts */
	static void andWait(Runnable click) {
		click.run();
		ProgramDriver.onEdt(() -> null);
		ProgramDriver.idle();
	}

	/** A click on the header of the table's column (a model index) */
	static void clickHeader(DupeEliminator program, int column) {
		JTable table = ProgramDriver.table(program);
		ProgramDriver.onEdt(() -> {
			JComponent header = table.getTableHeader();
			int x = table.getTableHeader().getHeaderRect(table.convertColumnIndexToView(column)).x + 5;
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				x, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** The row index of the track in the table as shown */
	static int row(DupeEliminator program, String trackId) {
		return ProgramDriver.column(program, 2).indexOf(trackId);
	}

	/** The program's own output files (logs/*.log, config/*_preferences.cfg, config/donotshowsplash.cfg, artwork/*.gif) and their content */
	static Map<Path, byte[]> outputs() throws IOException {
		Map<Path, byte[]> files = new HashMap<>();
		List<Path> paths = new ArrayList<>();
		for (String dir : new String[] { "logs", "config", "artwork" }) {
			try (Stream<Path> list = Files.list(Path.of(dir))) {
				list.forEach(paths::add);
			}
		}
		for (Path p : paths) {
			String name = p.getFileName().toString();
			if (name.endsWith(".log") || name.endsWith(".gif") || name.endsWith("_preferences.cfg") || name.equals("donotshowsplash.cfg")) {
				files.put(p, Files.readAllBytes(p));
			}
		}
		return files;
	}

	/** Deletes the output files the program added since, and puts back the content of the others */
	static void restore(Map<Path, byte[]> before) throws IOException {
		for (Path p : outputs().keySet()) {
			if (!before.containsKey(p)) {
				Files.delete(p);
			}
		}
		for (Map.Entry<Path, byte[]> e : before.entrySet()) {
			Files.write(e.getKey(), e.getValue());
		}
	}
}
