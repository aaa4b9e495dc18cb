/*
 * A non-modal find dialog that passes search text to its owner DupeEliminator and steps through
 * the matches. Search starts a search and, on a hit, renames itself "Next". Each later press
 * resumes one past the last hit, held in searchIndex. Top resets the label and reruns a fresh
 * search. Search All asks the owner for every occurrence and leaves the stepping state alone.
 * Pressing Enter in the text field acts like the Search/Next button.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Find window for searching.
 *
 **/

public class SearchDialog extends JDialog implements ActionListener {
	
	private DupeEliminator dupeEliminator = null;
	
	private String title = null;
	
	private JTextField searchField = null;
	private JButton topButton = null;
	private JButton searchButton = null;
	private JButton searchAllButton = null;
	private JButton closeButton = null;
	private Font font14Bold = new Font("Arial", Font.BOLD, 14);
	private Font font14Plain = new Font("Arial", Font.PLAIN, 14);
	
	private String dupeSelectionText = "Name/Artist/Album";
	
	/**
	 * One past the last single match, used as the start position for the next "Next" search; it
	 * stays -1 until a first match.
	 */
	private int searchIndex = -1;
	
	private boolean debug = false;
	
	/**
	 * Constructor.
	 *
	 * @param parent  Owner window.
	 * @param title   Window title.
	 **/
	public SearchDialog(DupeEliminator parent, String title) {
		// Passing false makes the dialog non-modal, so the owner window stays usable while it is
		// open.
		super(parent, false);
		
		setTitle(title);
		dupeEliminator = parent;
		this.title = title;
		getContentPane().setLayout(new BorderLayout());
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(Borders.emptyBigPaddedBorder);
		getContentPane().add(mainPanel, "Center");
		
		JPanel centerPanel = new JPanel(new FlowLayout());
		centerPanel.add(new JLabel("Search for:"));
		searchField = new JTextField("", 40);
		searchField.addActionListener(this);
		centerPanel.add(searchField);
		mainPanel.add(centerPanel, "Center");
		
		ButtonPanel buttonPanel = new ButtonPanel();
		searchButton = buttonPanel.add("Search", 'S', "Click to search for the specified text", this);
		searchAllButton = buttonPanel.add("Search All", 'A',
    "Click to search for all occurrences of the specified text", this);
		topButton = buttonPanel.add("Top", 'T', "Click to restart search at the top", this);
		closeButton = buttonPanel.add("Cancel", 'C', "Click to close this window", this);
		mainPanel.add(buttonPanel, "South");
		
		pack();
		Tools.centerDialog(parent, this);
		searchField.requestFocus();
		show();
	}
	
	/**
	 * Called when an action event occurs.
	 **/
	public void actionPerformed(ActionEvent ev) {
		Object obj = ev.getSource();
		
		// Search top
		if (obj == topButton) {
			String s = searchField.getText().trim();
			// Resetting the label makes the rerouted event below start a fresh search rather than
			// continue from searchIndex; the reset happens even when the text is empty.
			searchButton.setText("Search");
			if (s.length() <= 0)
				return;
			// Top is then handled exactly like a press of the Search button.
			obj = searchButton;
		}
		
		if (obj == searchButton || obj == searchField || obj == searchAllButton) {
			// The button label carries the search mode: "Search" starts over and "Next" continues.
			String buttonText = searchButton.getText();
			String searchText = searchField.getText().trim();
			if (searchText == null || searchText.length() == 0) {
				Tools.displayErrorMessage(dupeEliminator,
					 "Please enter your search text.");
				searchField.requestFocus();
				return;
			}
			int index = -1;
			if ("Search".equals(buttonText) || obj == searchAllButton) {
				if (obj == searchAllButton)
					index = dupeEliminator.searchAll(searchText);
				else
					index = dupeEliminator.search(searchText);
				if (index == -1) {
					Tools.displayErrorMessage(dupeEliminator,
						 "The search text was not found!");
					searchField.requestFocus();
					return;
				}
				else if (obj != searchAllButton) {
					// Example: a match at index 4 stores 5, so the following Next searches from
					// position 5.
					searchIndex = index + 1;
					searchButton.setText("Next");
				}
			}
			else {
				// On a miss, searchIndex and the "Next" label are kept, so Top is the way to
				// restart.
				int k = dupeEliminator.search(searchText, searchIndex);
				if (k == -1) {
					Tools.displayErrorMessage(dupeEliminator,
						 "The search text was not found!");
					searchField.requestFocus();
					return;
				}
				searchIndex = k + 1;
			}
		}
		else if (obj == closeButton) {
			dispose();
		}
	}
	
} /* end class SearchDialog */
