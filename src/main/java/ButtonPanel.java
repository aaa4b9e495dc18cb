import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * ButtonPanel is a row of buttons in a JPanel's default centred FlowLayout.
 */
public class ButtonPanel extends JPanel {

	/**
	 * Adds a button and returns it; the callers compare event sources with it by identity.
	 * An empty tooltip is not set.
	 */
	public JButton add(String text, char mnemonic, String toolTip, ActionListener listener) {

		JButton button = new JButton(text);
		button.setMnemonic(mnemonic);

		if (toolTip != null && toolTip.length() > 0) {
			button.setToolTipText(toolTip);
		}

		button.addActionListener(listener);
		add(button);
		return button;
	}
}
