import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * ClipboardTools puts text on and reads text from the system clipboard.
 */
public class ClipboardTools {

	/**
	 * Returns true when the text was put on the clipboard, false when there is no clipboard
	 * (headless) or it is busy.
	 */
	public static boolean setClipboardContents(String text) {
		boolean result = false;
		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
			result = true;
		} catch (Exception e) {}
		return result;
	}

	/**
	 * Returns the clipboard's text unchanged, or "" when it holds no text or cannot be read.
	 */
	public static String getClipboardContents() {
		String result = "";
		try {
			Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
			if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				result = (String) contents.getTransferData(DataFlavor.stringFlavor);
			}
		} catch (Exception e) {}
		return result;
	}
}
