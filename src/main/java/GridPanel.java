import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * GridPanel is a JPanel with a GridLayout of the given rows and columns.
 */
public class GridPanel extends JPanel {

	public GridPanel(int rows, int cols) {
		super(new GridLayout(rows, cols));
	}

	/**
	 * Appends a centred label; the text may be HTML.
	 */
	public void addLabel(String text) {
		add(new JLabel(text, SwingConstants.CENTER));
	}
}
