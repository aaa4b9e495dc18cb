import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * This implements a very simple logger that doesn't require
 * the log4j API.
 *
 **/

public class MyLogger {
	
	private String filename = null;
	
	private SimpleDateFormat formatter = new SimpleDateFormat ("yyyy MMM dd hh:mm aaa");
	
	/**
	 * Constructor.
	 *
	 * @param fn  The log filename.
	 **/
	public MyLogger(String fn) {
		filename = fn;
	}
	
	public String getFullFilename() {
		return Tools.getFullFilename(filename);
	}
	
	/**
	 * Log the given message <code>s</code>.
	 *
	 * @param s  The message to log.
	 **/
	public void info(String s) {
		info(s, false);
	}
	
	/**
	 * Log the given message <code>s</code>.
	 *
	 * @param s  The message to log.
	 * @param displayFreeMemory  True to display free memory.
	 **/
	public void info(String s, boolean displayFreeMemory) {
		FileOutputStream out = null;
		
		try {
			File f = new File(filename);
			// Creates the file when it is missing, otherwise appends to it.
			if (!Tools.doesFileExist(filename))
				out = new FileOutputStream(filename);
			else
				out = new FileOutputStream(filename, true);
			
			out.write(formatter.format(new Date()).getBytes());
			if (displayFreeMemory) {
				out.write(" (".getBytes());
				out.write(Tools.getFreeMemory().getBytes());
				out.write(" free)".getBytes());
			}
			out.write("  ".getBytes());
			// A null message throws after the timestamp is written; the catch swallows it, leaving
			// a line with no newline.
			out.write(s.getBytes());
			out.write("\n".getBytes());
			out.flush();
			out.close();
			// Cleared so the finally block does not close the stream a second time.
			out = null;
		}
		catch(Exception e) {
		}
		finally {
			try { if (out != null) out.close(); } catch(Exception e) { e.printStackTrace(); }
		}
	}
	
} /* end class MyLogger */
