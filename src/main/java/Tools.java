/*
 * Collects static helpers for a Swing desktop program: JOptionPane dialogs, window placement and
 * state, small painted resize marks, file and directory operations, URL and Base64 conversion,
 * external command launch, and timing and logging. Most methods wrap their work in a try block and
 * report failure through a false, null or -1 return instead of throwing. Command launches flow
 * from executeCommand or executeCommandStr into the nested CommandThread, whose exit code and
 * output sit in static fields that are read back after a join; the synchronized entry points all
 * take the Tools class lock. The drive-scanning lookups fill the drive tag of a path template with
 * each candidate drive in turn. showElapsedTime keeps the previous timestamp in a static field, so
 * each call measures from the call before it.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import java.util.Base64;

public class Tools {

	/**
	 * Placeholder tokens. The find methods pass TAG_DRIVE and a drive letter with a template to
	 * Template.getFromTemplate.
	 */
	public static final String TAG_DRIVE = "<drive>";
	public static final String TAG_WINDIR = "<windir>";
	
	/**
	 * Directory paths for callers to use when findWindowsDir or findIEDir return null.
	 */
	public static final String DEFAULT_WINDIR = "c:/windows/system32";
	public static final String DEFAULT_IEDIR   = "c:/Program Files/Internet Explorer";
	
	private static final String REGSVR32 = "regsvr32.exe";
	private static final String IE 		= "iexplore.exe";
	/**
	 * Each lookup has two templates. The first names a file whose existence is checked, and the
	 * matching "2" template is the directory path returned for the drive where that file was
	 * found.
	 */
	private static String TEMPLATE_FIND_WINDIR  = 
		TAG_DRIVE + "/windows/system32/" + REGSVR32;
	private static String TEMPLATE_FIND_WINDIR2 = 
		TAG_DRIVE + "/windows/system32/";
	private static String TEMPLATE_FIND_IEDIR   = 
		TAG_DRIVE + "/Program Files/Internet Explorer/" + IE;
	private static String TEMPLATE_FIND_IEDIR2  = 
		TAG_DRIVE + "/Program Files/Internet Explorer/";
	/**
	 * Drives are tried in this order, and the first drive holding the probe file wins.
	 */
	private static final String drives[] = {"c:", "d:", "e:", "f:"};
	
	/**
	 * 1024 * 1024 bytes; getFreeMemory divides by it to report whole megabytes.
	 */
	private static final long ONE_MB = 1048576;
	/**
	 * Timestamp in milliseconds of the last showElapsedTime call; 0 means no call has been made
	 * yet.
	 */
	private static long startMS = 0;
	
	/**
	 * Uses the MIME decoder, which skips line separators and characters outside the Base64
	 * alphabet. Malformed input or null gives null. The decoded bytes become text in the platform
	 * default charset.
	 */
	public static final String b64Decode(String encStr) {
		String retVal = null;
		try {
			byte data[] = Base64.getMimeDecoder().decode(encStr);
			retVal = new String(data);
		} catch(Exception e) {
			retVal = null;
		}
		return retVal;
	} // b64Decode
	
	/**
	 * Encodes the string's default-charset bytes with the basic encoder, so the output has no line
	 * breaks; a null input is caught and gives null.
	 */
	public static String b64Encode(String stream) {
		String encoded = null;
		try {
			byte data[] = stream.getBytes();
			encoded = Base64.getEncoder().encodeToString(data);
		} catch(Exception e) {
			encoded = null;
		}
		return encoded;
	} // b64Encode
	
	/**
	 * Show a dialog to capture text information from user.
	 * @param parentFrame
	 * @param message
	 * @return
	 */
	public static final String showInputDialog( JFrame parentFrame, String message) {
		String retVal = null;
		do {
			try {
				retVal = JOptionPane.showInputDialog(message);
				// Cancel (null) or any non-blank text ends the loop. Input that is empty or only
				// whitespace shows a notice and prompts again, so a blank answer is never
				// returned.
				if ((retVal == null) || (retVal != null && retVal.trim().length() > 0)) {
					break;
				}
				Tools.displayMessage(parentFrame, "Please enter an email address", message);
			} catch(Exception e) { break; }
		} while(true);
		return retVal; 
    }

	public static final boolean showConfirmMessage(
		JFrame parentFrame, String message, String title) {
		boolean isYes = false;
		try {
			// Only an explicit Yes gives true; No, closing the window, or an exception all give
			// false.
			int retVal = JOptionPane.showConfirmDialog(parentFrame, message, title, 
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (retVal == JOptionPane.YES_OPTION) {
				isYes = true;
			}
		} catch(Exception e) {}
		return isYes;
	} // showConfirmMessage
	
	public static final boolean showConfirmMessage2(
		JFrame parentFrame, String message, String title) {
		boolean isYes = false;
		try {
			int retVal = JOptionPane.showConfirmDialog(parentFrame, message, title, 
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (retVal == JOptionPane.YES_OPTION) {
				isYes = true;
			}
		} catch(Exception e) {}
		return isYes;
	} // showConfirmMessage2
	
	public static final int showOptionMessage(
		JFrame parentFrame, String optionsStr[], 
		String message, String title) 
	{
		int selectedOption = -1;
		try {
			// Returns the index of the chosen button in optionsStr, or -1 if the dialog is closed.
			// optionsStr[0] is the preselected button, so an empty array throws, and the catch
			// then returns -1.
			selectedOption = JOptionPane.showOptionDialog(
								parentFrame, message, title,
								JOptionPane.DEFAULT_OPTION, 
								JOptionPane.INFORMATION_MESSAGE, null, 
								optionsStr, optionsStr[0]);
		} catch(Exception e) {}
		return selectedOption;
	} // showOptionMessage
	
	public static final int showOptionMessage2(
		JFrame parentFrame, String optionsStr[], 
		String message, String title) 
	{
		int selectedOption = -1;
		try {
			// Same contract as showOptionMessage; only the icon differs, using the warning type.
			selectedOption = JOptionPane.showOptionDialog(parentFrame, 
								message, title,
								JOptionPane.DEFAULT_OPTION, 
								JOptionPane.WARNING_MESSAGE, null, 
								optionsStr, optionsStr[0]);
		} catch(Exception e) {}
		return selectedOption;
	} // showOptionMessage2
	
	public static final void displayMessage(JFrame parent, String message) {
		Tools.displayMessage(parent, message, "");
	}
	
	public static final void displayMessage(
		JFrame parent, String message, String title)
	{
		try {
			JOptionPane pane = null;
			pane = new JOptionPane();
			pane.showMessageDialog(parent, 
				 message,  	  	 // message
				 title,			 // title
				 JOptionPane.INFORMATION_MESSAGE
			);
		} catch(Exception e) {}
	} // displayMessage
	
	public static final void displayLongMessage(
		JFrame parent, String message, String title)
	{
		try {
			// StringTokenizer drops empty tokens, so blank lines and consecutive newlines do not
			// become empty rows in the list.
			StringTokenizer tokenizer = new StringTokenizer(message, "\n");
			ArrayList lines = new ArrayList();
			while (tokenizer.hasMoreTokens()) {
				lines.add(tokenizer.nextToken());
			}
			String linesArr[] = (String [])lines.toArray(new String[0]);
			JList list = new JList(linesArr);
			JOptionPane pane = null;
			JScrollPane scrollPane = new JScrollPane(list, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// The list shows at most 50 rows and scrolls for the rest; for example, 120 lines give
			// a 50-row viewport, and 7 lines give 7 rows.
			int numRows = linesArr.length;
			if (numRows > 50) {
				numRows = 50;
			}
			list.setVisibleRowCount(numRows);
			
			pane = new JOptionPane();
			pane.showMessageDialog(parent, 
				 scrollPane,  	  // message, 
				 title,			 // title
				 JOptionPane.INFORMATION_MESSAGE
			);
		} catch(Exception e) {}
	} // displayLongMessage
	
	public static final void displayErrorMessage(JFrame parent, String message) {
		Tools.displayErrorMessage(parent, message, "");
	}
	
	public static final void displayErrorMessage(
		JFrame parent, String message, String title) {
		try {
			JOptionPane pane = null;
			pane = new JOptionPane();
			pane.showMessageDialog(parent, 
				 message,  	  // message, 
				 title,			 // title
				 JOptionPane.ERROR_MESSAGE
			);
		} catch(Exception e) {}
	} // displayErrorMessage
	
	/**
	 * Centers specified dialog on parent frame
	 * @param parent
	 * @param child
	 */
	public static final void centerDialog(JFrame parent, JDialog child) {
		int x = 0;
		int y = 0;
		
		Dimension cdim = child.getSize();
		Point cloc = child.getLocation();
		Dimension pdim = parent.getSize();
		Point ploc = parent.getLocation();
		// Offsets the child by half the size difference from the parent's corner. Example: a
		// parent at (100,50) sized 800x600 and a child sized 200x100 give x = 100 + 300 = 400 and
		// y = 50 + 250 = 300. Negative results are clamped to 0 so the child stays on screen.
		x = (int)(ploc.getX() + ((pdim.getWidth() - cdim.getWidth()) / 2.0));
		if (x < 0) { x = 0; }
		y = (int)(ploc.getY() + ((pdim.getHeight() - cdim.getHeight()) / 2.0));
		if (y < 0) { y = 0; }
		child.setLocation(x,y);
	} // centerDialog
	
	/**
	 * Centers specified frame on parent frame
	 * @param parent
	 * @param child
	 */
	public static final void centerFrame(JFrame parent, JFrame child) {
		int x = 0;
		int y = 0;
		
		Dimension cdim = child.getSize();
		Point cloc = child.getLocation();
		Dimension pdim = parent.getSize();
		Point ploc = parent.getLocation();
		// Same arithmetic and clamping as centerDialog, applied to a frame.
		x = (int)(ploc.getX() + ((pdim.getWidth() - cdim.getWidth()) / 2.0));
		if (x < 0) { x = 0; }
		y = (int)(ploc.getY() + ((pdim.getHeight() - cdim.getHeight()) / 2.0));
		if (y < 0) { y = 0; }
		child.setLocation(x,y);
	} // centerFrame

	public static final void centerDialogOnScreen(JDialog dialog) {
		int x = 0;
		int y = 0;
		
		Dimension cdim = dialog.getSize();
		Point cloc = dialog.getLocation();
		Dimension pdim = getScreenSize();
		Point ploc = new Point(0,0);
		// Centres against the full screen size from the origin, with no clamping, so a dialog
		// larger than the screen gets a negative coordinate.
		x = (int)(ploc.getX() + ((pdim.getWidth() - cdim.getWidth()) / 2.0));
		y = (int)(ploc.getY() + ((pdim.getHeight() - cdim.getHeight()) / 2.0));
		dialog.setLocation(x,y);
	} // centerDialogOnScreen
	
	/**
	 * Put passed dialog in lower right hand corner of usable desktop vs screen per se.
	 * @param dialog
	 * @return
	 */
	public static final boolean lowerRightCornerOfDesktop(JDialog dialog) {
		boolean retCode = false;
		do {
			try {
				Dimension cdim = dialog.getSize();
				Point cloc = dialog.getLocation();
				Rectangle ploc = 
						GraphicsEnvironment.getLocalGraphicsEnvironment()
							.getMaximumWindowBounds();
				// x comes from the usable width alone, while y adds the usable area's top offset.
				// Example: bounds (0,0,1920,1040) and a 300x200 dialog give (1620, 840), just
				// above a bottom taskbar.
				dialog.setLocation(
						(int)(ploc.getWidth() - cdim.getWidth()), 
						(int)(ploc.y + ploc.height - cdim.getHeight()));
				
				retCode = true;
			} catch(Exception e1) { break; }
		} while(false);
		return retCode;
	} // lowerRightCornerOfDeskTop()
	
	public static final boolean offDesktop(JFrame myFrame) {
		boolean wasSuccess = false;
		do {
			try {
				// Move left of the visible desktop
				Dimension cdim = myFrame.getSize();
				Point cloc = myFrame.getLocation();
				Rectangle ploc = 
						GraphicsEnvironment.getLocalGraphicsEnvironment()
							.getMaximumWindowBounds();
				// Places the frame 100 pixels past its own width to the left of x = 0. For
				// example, a 400-wide frame moves to x = -500. It stays bottom-aligned with the
				// usable desktop.
				myFrame.setLocation(
						(int)(0 - cdim.getWidth() - 100),
						(int)(ploc.y + ploc.height - cdim.getHeight()));
				wasSuccess = true;
			} catch(Exception e1) { break; }
		} while(false);
		return wasSuccess;
	} // offDesktop(JFrame)

	public static final boolean offDesktop(JDialog myDialog) {
		boolean wasSuccess = false;
		do {
			try {
				// Move left of the visible desktop
				Dimension cdim = myDialog.getSize();
				Point cloc = myDialog.getLocation();
				Rectangle ploc = 
						GraphicsEnvironment.getLocalGraphicsEnvironment()
							.getMaximumWindowBounds();
				// Same placement as the JFrame overload.
				myDialog.setLocation(
						(int)(0 - cdim.getWidth() - 100),
						(int)(ploc.y + ploc.height - cdim.getHeight()));
				wasSuccess = true;
			} catch(Exception e1) { break; }
		} while(false);
		return wasSuccess;
	} // offDesktop(JDialog)
	/**
	 * Draw the grid of 3D squares used as a resize handle.
	 * 
	 * @param g
	 * @param x
	 * @param y
	 */
	public static final boolean drawResizeSquare(Graphics g, int x, int y) {
		boolean retCode = false;
		do {
			try {
				// Grid cells sit 4 pixels apart at offsets 0, 4 and 8 from the Graphics origin.
				// The six calls fill the lower-right triangle of a 3x3 grid: (1,9), (5,5), (5,9),
				// (9,1), (9,5) and (9,9) for the white marks.
				int sqrWidth 	= 4;
				int firstX 		= 0;
				int firstY 		= 0;
				int secondX 	= firstX + sqrWidth;
				int secondY 	= firstY + sqrWidth;
				int thirdX 		= secondX + sqrWidth;
				int thirdY 		= secondY + sqrWidth;
				// draw resize squares; coordinates are passed swapped (y, x)
				Tools.draw3DSquare(g, firstY+1, thirdX+1);
				Tools.draw3DSquare(g, secondY+1, secondX+1);
				Tools.draw3DSquare(g, secondY+1, thirdX+1);
				Tools.draw3DSquare(g, thirdY+1, firstX+1);
				Tools.draw3DSquare(g, thirdY+1, secondX+1);
				Tools.draw3DSquare(g, thirdY+1, thirdX+1);
				// The grey marks go at the unshifted cell corners after the white ones, so each
				// white 2x2 block shows one pixel down and right of its grey mark.
				Tools.drawSquare(g, firstY, thirdX);
				Tools.drawSquare(g, secondY, secondX);
				Tools.drawSquare(g, secondY, thirdX);
				Tools.drawSquare(g, thirdY, firstX);
				Tools.drawSquare(g, thirdY, secondX);
				Tools.drawSquare(g, thirdY, thirdX);
				retCode = true;
			} catch(Exception e) { break; }
		} while(false);
		return retCode;
	} // drawResizeSquare
	
	/**
	 * Draw a square at specified x-y coordinates
	 * @param g
	 * @param x
	 * @param y
	 */
	public static final boolean drawSquare(Graphics g, int x, int y) {
		boolean retCode = false;
		do {
			try {
				// Save current color
				Color saveColor = g.getColor();
				Color topBotLineColor = new Color(184, 180, 163);
				Color inlayLineColor1 = new Color(184, 180, 161);
				Color inlayLineColor2 = new Color(184, 181, 161);
				
				// Paints a 2-pixel vertical stroke at column x, then one pixel each at (x+1,y) and
				// (x+1,y+1) in two near-identical greys. The caller's colour is put back
				// afterwards.
				g.setColor(topBotLineColor);
				g.drawLine(x, y, x, y+1);
				g.setColor(inlayLineColor1);
				g.drawLine(x+1, y, x+1, y);
				g.setColor(inlayLineColor2);
				g.drawLine(x+1, y+1, x+1, y+1);
				
				// Restore current color
				g.setColor(saveColor);
				retCode = true;
			} catch(Exception e) { break; }
		} while(false);
		return retCode;
	} // drawSquare
	
	/**
	 * Draw a white 3D square at specified x-y coordinates
	 * @param g
	 * @param x
	 * @param y
	 */
	public static final boolean draw3DSquare(Graphics g, int x, int y) {
		boolean retCode = false;
		do {
			try {
				// Save current color
				Color saveColor = g.getColor();
				g.setColor(new Color(255,255,255));
				// A 2x2 white block whose top-left is (x,y); the caller's colour is restored
				// afterwards.
				g.fillRect(x, y, 2, 2);
				// Restore current color
				g.setColor(saveColor);
				retCode = true;
			} catch(Exception e) { break; }
		} while(false);
		return retCode;
	} // draw3DSquare
	
	public static final Dimension getScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	} // getScreenSize
	
	public static final void iconify(JFrame frame) {
		frame.setState(Frame.ICONIFIED);
	} // iconify
	
	public static final void deiconify(JFrame frame) {
		// Clears only the ICONIFIED bit, so a frame that was maximized before being iconified
		// comes back maximized.
		frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
	} // deiconify
	
	public static final boolean isMinimized(JFrame frame) {
		boolean minimized = false;
		if (frame.getState() == Frame.ICONIFIED) minimized = true;
		return minimized;
	} // isMinimized

	public static final boolean isMaximized(JFrame frame) {
		boolean maximized = false;
		// Exact equality: a state with any other bit set, such as ICONIFIED together with
		// MAXIMIZED_BOTH, reads as not maximized.
		if (frame.getExtendedState() == JFrame.MAXIMIZED_BOTH) maximized = true;
		return maximized;
	} // isMaximized

	public static final void minimize(JFrame frame) {
		iconify(frame);
	} // minimize

	public static final void maximize(JFrame frame) {
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
	} // maximize

	public static final void restoreIfMinimized(JFrame frame) {
		if (Tools.isMinimized(frame)) {
			restore(frame);
		}
	} // restoreIfMinimized
	
	public static final void restore(JFrame frame) {
		frame.setState(Frame.NORMAL);
	} // restore

	public static final String encodeURL(String address) {
		// The one-argument URLEncoder and URLDecoder use the platform default charset and form
		// encoding; for example, "a b&c" encodes to "a+b%26c".
		return URLEncoder.encode(address);
	} // encodeURL
	
	public static final String decodeURL(String address) {
		return URLDecoder.decode(address);
	} // decodeURL
	
	/**
	 * Write set of arLines to disk.
	 * @param pathName
	 * @param arLines
	 */
	public static final boolean saveFile( String pathName, String arLines[]) {
		boolean retValue = false;

		StringBuffer stringBuffer = new StringBuffer();
		// Lines are joined with no separator, so callers must include their own line endings; for
		// example, {"a\n", "b"} is written as "a\nb".
		for(String oneLine : arLines) {
			stringBuffer.append(oneLine);
		}

		retValue = saveFile( pathName, stringBuffer.toString().getBytes());
			
		return retValue;
	} // saveFile
	
	
	/**
	 * Write stream to disk.
	 * @param pathName
	 * @param stream
	 */
	public static final boolean saveFile(String pathName, String stream)  {
		return saveFile(pathName, stream.getBytes());
	} // saveFile
	
	/**
	 * Write binary image to disk.
	 * @param pathName
	 * @param image
	 */
	public static final boolean saveFile(String pathName, byte image[]) {
		boolean retValue = false;
		OutputStream outFileStream = null;
		do {
			try {
				// make sure old file is deleted if it exists
				deleteFile(pathName);
				// Any old file is removed before the stream opens. true is returned only when the
				// whole array was written without an exception; errors on close are ignored.
				outFileStream = new FileOutputStream(pathName);
				outFileStream.write(image);
				retValue = true;
			} catch (Exception e) {
			} finally {
				try {
					if (outFileStream != null) {
						outFileStream.close();
					}
				} catch (IOException e1) {
				}
			}
		} while(false);
		return retValue;
	} // saveFile
	
	/**
	 * Delete a file, specified by path name.
	 * @param pathName
	 */
	public static final boolean deleteFile(String pathName) {
		boolean retCode = false;
		do {
			try {
				// Wraps the path in a File and passes it to deleteFile(File); any exception leaves
				// the result false.
				File file = new File(pathName);
				retCode = deleteFile(file);
			} catch(Exception e) { }
		} while(false);
		return retCode;
	} // deleteFile
	
	/**
	 * Delete a file, specified by File reference.
	 * @param file
	 * @return
	 */
	public static final boolean deleteFile(File file) {
		boolean retCode = false;
		do {
			try {
				file.delete();
				retCode = true;
			} catch(Exception e) { break; }
		} while(false);
		return retCode;
	} // deleteFile
	
	public static boolean copyFile(String src, String dest) {
		boolean wasCopied = false;
		
		InputStream inStrm = null; 
		BufferedOutputStream outStrm = null;
		File file = null;
		// maxBufSize is 10,240,000 bytes. A source that reports fewer bytes available uses a
		// 32,000-byte buffer, shrunk further to the available count.
		int maxBufSize = 10 * 1024 * 1000;
		int bufSize = maxBufSize;
		
		try {
			// If target file exists, delete it before copying
			if (doesFileExist(dest)) {
				deleteFile(dest);
			}
			
			inStrm = new BufferedInputStream(new FileInputStream(new File(src)));
			
			outStrm = new BufferedOutputStream(new FileOutputStream(new File(dest)));
			int byteCount = 0;
			// Examples: a 5,000-byte file gives a 5,000-byte buffer, a 1 MB file gives 32,000, and
			// a source reporting 20 MB keeps 10,240,000. An empty file reports 0, which is then
			// raised to 1.
			int availableBytes = inStrm.available();
			if (availableBytes < maxBufSize) {bufSize = 32 * 1000; }
			if (availableBytes < bufSize) { bufSize = availableBytes; }
			// a zero-length read never reaches end of stream
			if (bufSize < 1) { bufSize = 1; }
			byte[] buffer = new byte[bufSize];
			while ((byteCount = inStrm.read(buffer, 0, bufSize)) != -1) {
				outStrm.write(buffer, 0, byteCount);
			} 
			
			wasCopied = true;
		} catch(Exception e) { e.printStackTrace(); }
		finally {
		
			if (inStrm != null) { 
				try {
					inStrm.close();
				} catch(Exception E1) { }
			}
			if (outStrm != null) { 
				try {
					outStrm.close();
				} catch(Exception E1) { }
			}
		}
		
		
		return wasCopied;
	} // copyFile()
	
	/**
	 * This will handle relative directing syntax '.' and return the full path name for the file.
	 * @param srcFile
	 * @return
	 */
	public static final String getFullFilename(String srcFile) {
		String fullName = null;
		try {
			// The canonical path resolves "." and ".." segments against the working directory; an
			// IOException leaves null.
			fullName = (new File(srcFile)).getCanonicalPath();
		} catch(Exception e) {}
		return fullName;
	} // getFullFilename(String)
	
	public static final String getFullFilename(File srcFile) {
		String fullName = null;
		try {
			fullName = srcFile.getCanonicalPath();
		} catch(Exception e) {}
		return fullName;
	} // getFullFilename(File)
	
	/**
	 * Return directory name where specified filename is located.
	 * @param fullFileName
	 * @return
	 */
	public static final String getPath(String fullFileName) {
		String path = null;
		try {
			File file = new File(fullFileName);
			path = file.getPath();
			// Keeps everything up to and including the last platform separator; for example,
			// "dir/sub/a.txt" with '/' as separator gives "dir/sub/". A name with no separator
			// gives "".
			path = path.substring(0, path.lastIndexOf(File.separator)+1);
		} catch(Exception e) { }
		return path;
	} // getPath
	
	/**
	 * Return extension of specified filename..eg. ".zip"
	 * @param fullFileName
	 * @return
	 */
	public static final String getExt(String fullFileName) {
		String ext = null;
		try {
			File file = new File(fullFileName);
			ext = file.getPath();
			// Takes the text from the last dot onward, so "a.tar.gz" gives ".gz". With no dot,
			// substring(-1) throws and the result is null.
			ext = ext.substring(ext.lastIndexOf("."));
		} catch(Exception e) { }
		return ext;
	} // getExt
	
	public static final void beep() {
		beep(1, 100);
	} // beep
	
	public static final void beep(int numTimes) {
		beep(numTimes, 100);
	}
	
	public static final void beep(int numTimes, int delay) {
		// Each beep is followed by the delay, including the last one. A count of zero or less
		// plays nothing, and an interrupt shortens only the current pause.
		for( int i=0;i<numTimes;i++) {
			Toolkit.getDefaultToolkit().beep();
			try {
				Thread.sleep(delay);
			} catch(InterruptedException e) {}
		}
	} // beep
	
	public static final void sleep(long millisecs) {
		try {
			Thread.sleep(millisecs);
		} catch(InterruptedException e) { }
	}
	
	public static final boolean launchIE(String url) {
		boolean retValue = false;
		URI uri = null;
		try {
			// Opens the URI in the desktop's default browser. A malformed URI or an unsupported
			// Desktop prints a stack trace and returns false.
			uri = new URI(url);
			Desktop.getDesktop().browse(uri);
			retValue = true;
		} catch(Exception e) { e.printStackTrace(); }
		
		return retValue;
	} // launchIE
	
	
	
	/**
	 * Runs the command stored in the file without waiting and never deletes the file; the result
	 * is true once the thread has started.
	 */
	public static synchronized boolean executeCommand(String pathName) {
		return Tools.executeCommand(pathName, false, false);
	}
	
	/**
	 * Waits up to 200 seconds, and deletes the script file when it exits with code 0.
	 */
	public static synchronized boolean executeCommandOneTime(String pathName) {
		return Tools.executeCommand(pathName, true, true, true);
	}
	
	public static synchronized boolean executeCommand(
			String pathName, boolean runOnce, boolean isFullPath) 
	{
		return Tools.executeCommand(pathName, runOnce, isFullPath, false);
	} // executeCommand()
	
	/**
	 * Execute script command specified by passed pathname.
	 * @param pathName
	 * @param runOnce
	 * @param isFullPath
	 * @return
	 */
	public static synchronized boolean executeCommand(
		String pathName, boolean runOnce, boolean isFullPath, boolean wait) 
	{
		boolean retValue = false;
		File file = null;
		FileInputStream inStrm = null;
		
		do {
			try {
				if (doesFileExist(pathName)) {
					byte data[] = null;
					file = new File(pathName);
					inStrm = new FileInputStream(file);
					// The command text is taken from a single read into a 30,000-byte buffer.
					data = new byte[30000];
					inStrm.read(data);
					inStrm.close();
					
					// trim also strips the zero bytes left in the unused part of the buffer, since
					// they fall below the space character.
					String trimmedStr = new String(data).trim();
					// A command starting with "." is resolved to an absolute path from the working
					// directory; for example, "./run.sh" becomes the canonical path of run.sh.
					if (trimmedStr.startsWith(".")) {
						trimmedStr = new File(trimmedStr).getCanonicalPath();
					}
					CommandThread thread = new CommandThread(trimmedStr);
					int exitValue = 0;
					// The thread is waited for only when wait is true. Otherwise exitValue stays 0
					// and the method returns true once the command has started.
					thread.start();
					if (wait) {
						thread.join(200000); // 200 sec
						// The exit code lives in a static field, so the value read is the one left
						// by the most recent run to finish, or -1 if none has finished.
						exitValue = CommandThread.getExitValue();
					}
					
					
					// For one time script files, don't run it again
					if (exitValue == 0) {
						// Deletion needs both flags and a zero exit code; a non-zero code leaves
						// the file in place and returns false.
						if (runOnce && isFullPath) {
							deleteFile(file);
						}
						retValue = true;
	
					}
				}
			} catch(Exception e) { 
				e.printStackTrace();
				break; 
			}
		} while(false);
		return retValue;
	} // executeCommand()
	
	
	public static synchronized boolean executeCommandStr(String command) {
		// Blocks for up to 200 seconds waiting for the command; returns true on exit code 0.
		return Tools.executeCommandStr(command, true);
	}
	
	/**
	 * Execute command specified by passed string
	 * @param command
	 * @return
	 */
	public static synchronized boolean executeCommandStr(String command, boolean wait) {
		boolean retValue = false;
		
		do {
			try {
				CommandThread thread = new CommandThread(command);
				int exitValue = 0;
				thread.start();
				if (wait) {
					thread.join(200000); // 200 sec
					exitValue = CommandThread.getExitValue();
				}

				if (exitValue == 0) {
					retValue = true;
				}
			} catch(Exception e) { 
				e.printStackTrace();
				break; 
			}
		} while(false);
		return retValue;
	} // executeCommandStr()

	
	public static final String findWindowsDir() {
		String windir = null;
		Object propnames[] = null;
		Object propvalues[] = null;
		int textLoop = 0;
		
		do {
			try {
				// Checks for the probe file on each drive in turn and returns that drive's
				// directory template; null if no drive has it.
				for(textLoop=0;textLoop<drives.length;textLoop++) {
					String filename = Template.getFromTemplate(
							TEMPLATE_FIND_WINDIR, TAG_DRIVE, drives[textLoop]);
					File file = new File(filename);
					if (file.exists()) {
						windir = Template.getFromTemplate(
								TEMPLATE_FIND_WINDIR2, TAG_DRIVE, drives[textLoop]);
						break;
					}
				}	
			} catch(Exception e) { break; }
		} while(false);
		return windir;
		
	} // findWindowsDir
	
	public static final String findIEDir() {
		String iedir = null;
		int textLoop = 0;
		do {
			try {
				// Same scan as findWindowsDir, with the browser probe file and directory
				// templates.
				for(textLoop=0;textLoop<drives.length;textLoop++) {
					String filename = Template.getFromTemplate(
							TEMPLATE_FIND_IEDIR, TAG_DRIVE, drives[textLoop]);
					File file = new File(filename);
					if (file.exists()) {
						iedir = Template.getFromTemplate(
								TEMPLATE_FIND_IEDIR2, TAG_DRIVE, drives[textLoop]);
						break;
					}
				}
			} catch(Exception e) { break; }
		} while(false);
		return iedir;
		
	} // findIEDir
	
	
	public static final boolean doesFileExist(String filename) {
		boolean retCode = false;
		try {
			File file = new File(filename);
			retCode = file.exists();
		} catch(SecurityException e) {
			retCode = true;
		} catch(Exception e1) { }
		
		return retCode;
	}
	
	public static final long getFileSize(String filename) {
		long size = -1;
		try {
			File file = new File(filename);
			// File.length gives 0 for a missing file; -1 appears only if an exception is thrown.
			size = file.length();
		} catch(Exception e1) { }
		
		return size;
	} 
	
	public static final boolean isFileSize(String filename, long proposedSize) {
		boolean retCode = false;
		try {
			File file = new File(filename);
			// True when the file is strictly smaller than proposedSize. A missing file has length
			// 0, so it passes any positive size.
			if (file.length() < proposedSize) {
				retCode = true;
			}
		} catch(Exception e) { e.printStackTrace(); }
		
		return retCode;
	}
	
	public static boolean doesDirExist(String directory) {
		boolean retCode = false;
		try {
			File dir = new File(directory);
			if (dir.exists()) {
				retCode = true;
			}
		} catch(Exception e) { e.printStackTrace(); }
		
		return retCode;
    }
	
	public static boolean hasDesiredFreeSpace(String directory, long spaceNeeded) {
		boolean retCode 	= false;
		try {
			File dir 		= new File(directory);
			// getFreeSpace returns -1 on error, which fails any spaceNeeded above -1.
			long freeSpace  = getFreeSpace(directory);
			if (freeSpace >= spaceNeeded) {
				retCode = true;		
			}
		} catch(Exception e) {}
		return retCode;
	}
	
	/**
	 * 
	 * @return Free Memory
	 */
	public static String getFreeMemory() {
	    String freeMemory = null;
		try {
		    Runtime runTime 	= Runtime.getRuntime();
		    long usableMemory = runTime.freeMemory();
		    // Integer division truncates; for example, 3,000,000 free bytes report "2MB".
		    freeMemory 		= (usableMemory / ONE_MB) + "MB";
		} catch(Exception e) {}
		return freeMemory;
	}
	
	public static long getFreeSpace(String directory) {
		long freeSpace 	= -1;
		try {
			// Bytes available to this JVM on the partition holding the directory; the platform
			// returns 0 for a path that does not exist.
			freeSpace = (new File(directory)).getUsableSpace();
		} catch(Exception e) {}
		
		return freeSpace;
	}
	
	/*=============================================
	  doesFilestreamExist()
	  Checks to see if binary stream exists using
	  passed http:// ptr.
	  
	 ==============================================*/
	public static final boolean doesFilestreamExist(String httpPtr) {
		URLConnection connPtr = null;
		boolean		  fileExists = false;
		do {
			try {
				// A malformed URL or any connection or HTTP error lands in the catch and leaves
				// false.
				connPtr = new URL(httpPtr).openConnection();
				// getInputStream sends the request, and throws when the resource is missing.
				connPtr.getInputStream().close();
				if (connPtr != null) {
					fileExists = true;
				}
			} catch(Exception e) { break; }
		} while(false);
		return fileExists;
	} // doesFilestreamExist
	
	//	 ------------------------------------------------------
    /* Usage
     * 		Tools.showElapsedTime();				   // in ms with no label
     *      Tools.showElapsedTime("activity", false);  // in ms with label
     */
    public static final void showElapsedTime() {
        showElapsedTime(null);
    }
    public static final void showElapsedTime(String msg) {
        showElapsedTime(msg, false);
    }
    public static final void showElapsedTime(String msg, boolean showInSecs) {
        do {
            try {
                long currTime = System.currentTimeMillis();
                // The first call starts the clock, so it always prints 0.
                if (startMS == 0) {
                    startMS = currTime;
                }
                long diffMS = currTime - startMS;
                if (showInSecs) {
                    // Integer seconds, truncated; for example, 2,500 ms prints "2 seconds".
                    System.out.println("[" + msg + "] elapsed time: " + (diffMS / 1000) + " seconds");
                } else {
                    System.out.println("[" + msg + "] elapsed time: " + diffMS + " ms");
                }
                startMS = currTime;
            } catch (Exception e) {
                break;
            }
        } while (false);
    } // showElapsedTime
    
	public static final void showWaitCursor(JFrame frame) {
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	public static final void showNormalCursor(JFrame frame) {
		// A null cursor makes the frame use its default cursor again.
		frame.setCursor(null);
	}
    
    /*=============================================
     * getCharArray()
     * Converts a string to char array
     ==============================================*/
    public static final char[] getCharArray(String stream){
    	char out[] = null;
    	char in[] = null;
    	int loop = 0;
		try{
			in = stream.toCharArray();
			out = new char[in.length];
			// Copies into a new array element by element; a null input is caught and gives null.
			for(loop =0;loop < in.length;loop++) {
				out[loop] = in[loop];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}//getCharArray
	
	public static final MyLogger createAppendingLogger(
			String logFile, String startingStr) 
		{
			return createLogger(logFile, startingStr, true);
		} // createAppendingLogger
	    
	public static final MyLogger createLogger(
			String logFile, String startingStr, boolean bAppend) 
		{
			MyLogger logger = null;
			try {
				String modLogfile = null;
				Date today = new Date();	
				// Builds "./logs/<month>-<day>-<year>_<logFile>". Date.getMonth is zero-based,
				// hence +1, and getYear counts from 1900; neither month nor day is zero-padded.
				modLogfile = "." 
							 + File.separator 
							 + "logs" 
							 + File.separator 
							 + (today.getMonth()+1) 
							 + "-" 
							 + today.getDate() 
							 + "-" 
							 + (today.getYear()+1900) + "_" 
							 + logFile; 
				logger = new MyLogger(modLogfile);
			} catch(Exception e) {
				e.printStackTrace();
			}
			return logger;
		} // createLogger()
	    
	 public static final boolean addLogEntry(MyLogger logger, String logStr) {
	     boolean retCode = false;
	     try {
	         // A null logger throws inside the try and gives false.
	         logger.info(logStr);
	         retCode = true;
	     } catch(Exception e) {
	    	 e.printStackTrace();
	     }
	     return retCode;
	 } 

	 public static final String getMyIPAddress() {
			String myIPAddress = null;
			try {
				URL url = new URL("http://www.whatismyip.com/");
				InputStreamReader iStrm = new InputStreamReader(url.openStream());
				BufferedReader reader = new BufferedReader(iStrm);
				String line = null;
				while ((line = reader.readLine()) != null) {
					if (line.indexOf("Your IP Is") != -1) {
						// Takes the last line containing the marker, dropping its first 15 and
						// last 5 characters. Any network or parse failure leaves null.
						myIPAddress = line.substring(15, line.length() - 5);
					}
				}
				reader.close();
				
			} catch (Exception e) {
			}
			return myIPAddress;
		}
	 
	/**
	 * Runs one command line on its own thread and records its output and exit code in static
	 * fields for the caller to read after join.
	 */
	static class CommandThread extends Thread 
	{
		private String commandLine = null;
		/**
		 * Static, so every instance writes to the same stdoutStr and exitValue, and the latest
		 * finished run wins.
		 */
		private static String stdoutStr = null;
		private static int exitValue = -1;
		
		public CommandThread(String commandLine) {
			this.commandLine = commandLine;
		}
		
		public static final int getExitValue() { return exitValue; }
		public static String getStdout() { return stdoutStr; }
		
		public void run() {
			Process process = null;
			InputStream inStrm = null;
			try {
				StringBuffer retBuffer 	= new StringBuffer();
				byte buffer[] 			= new byte[30000];
				// The single-string exec splits the command on whitespace, so a path containing
				// spaces is cut into separate arguments.
				process 				= Runtime.getRuntime().exec(commandLine);
				if (process != null) {
					inStrm = process.getInputStream();
					int readCount;
					// Output is read while the command runs, so a full pipe never stops it. Stops
					// at end of stream, or on a read of 0 bytes.
					while ((readCount = inStrm.read(buffer)) > 0) {
						retBuffer.append(new String(buffer, 0, readCount));
					}
					inStrm.close();
					// exitValue is assigned only after waitFor returns; an exception on the way
					// leaves the previous value.
					process.waitFor();
					
					exitValue = process.exitValue();
				}
				// Holds only standard output, decoded in the platform default charset; standard
				// error is not read.
				stdoutStr = retBuffer.toString();
			} catch(Exception e) {
				e.printStackTrace();
			}
		} // run
	} // CommandThread
	
} // Tools
