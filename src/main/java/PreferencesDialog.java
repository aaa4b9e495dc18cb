/*
 * Holds the dupe-matching and keep-rule preferences in static fields and shows a non-modal Swing
 * dialog for editing them. Static setters and getters let other code load, save and query the
 * settings whether or not a dialog exists, and they touch widgets only once these have been built.
 * The constructor builds radio buttons for the dupe criterion, check boxes for the options, and a
 * list or combo box for the keep rule, then syncs them from the static fields. Listeners write
 * user changes back into those same fields. Pressing OK hands the values to the owning
 * DupeEliminator on a background thread, which then disposes the dialog, and initHeader composes a
 * commented preferences-file header that numbers each criterion and keep rule by its array index.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One instance listens to all of its own widgets; actionPerformed tells them apart by comparing
 * the event source with the stored component references.
 */
public class PreferencesDialog extends JDialog implements ActionListener, ChangeListener, ItemListener, ListSelectionListener {

    /**
     * Index into dupeSelectionTextValues, so the default criterion is "Song Name/Artist/Album";
     * the Use defaults button restores it.
     */
    public  final static int     DEFAULT_DUPESELECTON = 4;
	/**
	 * Radio button labels in index order; the position of each entry is the value kept in
	 * dupeSelection and printed in the header, so reordering or inserting entries changes what a
	 * stored index selects.
	 */
	private static String[] dupeSelectionTextValues = { "Song Name",
		                                                "Song Name/Artist",
														"Song Name/Bit Rate",
							   							"Song Name/Size",
														"Song Name/Artist/Album",
							    						"Song Name/Artist/Bit Rate",
														"Song Name/Artist/Format",
														"Song Name/Artist/Size",
														"Song Name/Size/Bit Rate",
														"Song Name/Size/Format",
														"Song Name/Artist/Size/Bit Rate",
														"Song Name/Artist/Size/Format",
														"Song Name/Artist/Album/Bit Rate",
									        			"Song Name/Artist/Album/Format",
														"Song Name/Artist/Album/Size",
														"Song Name/Artist/Album/Size/Bit Rate",
														"Song Name/Artist/Album/Size/Format" };
    /**
     * Positions in dupeSelectionSelected; each value must equal the index of its label in
     * dupeSelectionTextValues, e.g. DSI_SongNameArtistAlbum is 4, the fifth label.
     */
    private static int        DSI_SongName                   = 0;
    private static int        DSI_SongNameArtist             = 1;
    private static int        DSI_SongNameBitRate            = 2;
    private static int        DSI_SongNameSize               = 3;
    private static int        DSI_SongNameArtistAlbum        = 4;
    private static int        DSI_SongNameArtistBitRate      = 5;
    /**
     * The Kind constants index the labels that read Format, e.g. 6 is "Song Name/Artist/Format".
     */
    private static int        DSI_SongNameArtistKind         = 6;
    private static int        DSI_SongNameArtistSize         = 7;
    private static int        DSI_SongNameSizeBitRate        = 8;
    private static int        DSI_SongNameSizeKind           = 9;
    private static int        DSI_SongNameArtistSizeBitRate  = 10;
    private static int        DSI_SongNameArtistSizeKind     = 11;
    private static int        DSI_SongNameArtistAlbumBitRate = 12;
    private static int        DSI_SongNameArtistAlbumKind    = 13;
    private static int        DSI_SongNameArtistAlbumSize    = 14;
    private static int        DSI_SongNameArtistAlbumSizeBitRate = 15;
    private static int        DSI_SongNameArtistAlbumSizeKind    = 16;

    /**
     * Keep-rule labels shown in the list or combo box; a chosen rule is stored as its index here,
     * so the DPS_ constants below must follow this order.
     */
    public  static String[] deleteKeepRules           = { "First Entry Found",
	                                                      "Most Played",
	                                                      "Newest Date Added",
														  "Oldest Date Added",
														  "Largest File Size",
														  "Smallest File Size",
														  "Longest Filename",
														  "Shortest Filename",
														  "Longest Time (Length)",
														  "Shortest Time (Length)",
														  "Highest Bit Rate",
														  "Lowest Bit Rate",
														  "AIFF Audio File",
														  "MPEG Audio File",
														  "AAC Audio File",
														  "Protected AAC Audio File",
														  "Quicktime Audio File",
														  "WAV Audio File",
								    					  "Protected MPEG-4 Video File",
								    					  "MPEG-4 Video File",
								    					  "Quicktime Movie File",
								    					  "With Artwork" };
    /**
     * Indices into deleteKeepRules, matched against deleteKeepRulesSelected by the keep-rule
     * queries.
     */
    public  static int        DPS_FirstEntryFound    = 0;
    public  static int        DPS_MostPlayed         = 1;
    public  static int        DPS_DateAdded_Newest   = 2;
    public  static int        DPS_DateAdded_Oldest   = 3;
    public  static int        DPS_FileSize_Largest   = 4;
    public  static int        DPS_FileSize_Smallest  = 5;
    public  static int        DPS_FileName_Longest   = 6;
    public  static int        DPS_FileName_Shortest  = 7;
    public  static int        DPS_Time_Longest       = 8;
    public  static int        DPS_Time_Shortest      = 9;
    public  static int        DPS_BitRate_Highest    = 10;
    public  static int        DPS_BitRate_Lowest     = 11;
    public static int         DPS_Format_AIFF            = 12;
    public static int         DPS_Format_MPEG            = 13;
    public static int         DPS_Format_AAC             = 14;
    public static int         DPS_Format_PROTECTED_AAC   = 15;
    public static int         DPS_Format_QUICKTIME       = 16;
    public static int         DPS_Format_WAV             = 17;
    public static int         DPS_Format_PROTECTED_MPEG4 = 18;
    public static int         DPS_Format_MPEG4           = 19;
    public static int         DPS_Format_QUICKTIME_VIDEO = 20;
    public static int         DPS_WithArtwork            = 21;

    /**
     * Chosen keep-rule indices; the combo box handlers always store a one-element array, while the
     * list path may store several. Setters may replace the whole array, either directly or by
     * parsing a comma-separated string.
     */
    private static int[]      deleteKeepRulesSelected = { PreferencesDialog.DPS_FirstEntryFound };
    /**
     * Refers to the same one-element array {0}, and it keeps that value because every method here
     * assigns a new array to deleteKeepRulesSelected instead of writing into the existing one.
     */
    private final static int[]defaultDeleteKeepRulesSelected = deleteKeepRulesSelected;
    /**
     * Fixed start of the preferences-file header; initHeader appends one numbered line per
     * criterion and per keep rule to it.
     */
    private final static String HEADER_PREFS_PART1 = "# Preferences\n" + 
                                                      "#\n" + 
                                                      "switchToITunes determines if switch to iTunes when playing a song\n" + 
                                                      "includeArtwork determines if artwork is acquired and saved\n" +
													  "removeActualFile determines if the actual file is remove along with the playlist entry\n" +
	                                                  "                  Value settings are {true|false}\n" +
                                                      "# dupeSelection determines what criteria makes an entry a dupe\n" +
													  "# deleteKeepRulesSelected indicates the Dupe keep rules.  When dupes are found which file is kept?\n" +
	                                                  "\n" +
	                                                  "# A dupe is a dupe if:\n" +
	                                                  "\n";

	/**
	 * Holds only the fixed part until the static initializer calls initHeader, which replaces it
	 * with the full text.
	 */
	private static String HEADER_PREFS = HEADER_PREFS_PART1;
    /**
     * These are 17 criteria and 22 keep rules; the sizes drive the loops, the flag and button
     * arrays, and the grid row count.
     */
    private static int dupeSelectionTextValueCount = dupeSelectionTextValues.length;
    private static int deleteKeepRulesValueCount   = deleteKeepRules.length;
	/**
	 * One flag per criterion and at most one is true, because setDupeSelection and stateChanged
	 * set only the selected index and clear the rest.
	 */
	private static boolean[] dupeSelectionSelected = new boolean[dupeSelectionTextValueCount];
	/**
	 * Static, so the buttons of the most recently built dialog stay reachable from the static
	 * setDupeSelection; before any dialog exists every entry is null and only the flags change.
	 */
	private static JRadioButton[] radioButtons = new JRadioButton[dupeSelectionTextValueCount];
	private static JCheckBox includeArtworkCheckBox  = null;
	private static JCheckBox removeActualFileCheckBox = null;
	private static JCheckBox switchToITunesCheckBox = null;
	private static JList deleteKeepRulesList1 = null;
	private static JComboBox deleteKeepRulesList2 = null;
    /**
     * Current criterion index, 0 to 16 for valid input; getDupeSelectionText indexes the label
     * array with it directly.
     */
    private static int dupeSelection = DEFAULT_DUPESELECTON;
    private static boolean removeActualFile = false;
    private static boolean includeArtwork = false;
    /**
     * Snapshot of includeArtwork taken when the dialog opens; OK compares against it to detect an
     * artwork change.
     */
    private static boolean savedIncludeArtwork = false;
    private static boolean switchToITunes = false;
	/**
	 * Chooses at construction between the multi-select JList (true) and the single-choice combo
	 * box (false).
	 */
	private boolean multipleRulesEnabled = false;

    private DupeEliminator dupeEliminator = null;
    private String title = null;
    private JButton okButton = null;
    private JButton defaultsButton = null;
    private JButton closeButton    = null;
    private Font    font14Bold  = new Font ("Arial", Font.BOLD, 14);
    private Font    font14Plain = new Font ("Arial", Font.PLAIN, 14);
    /**
     * Label sent with the criterion index on OK; stateChanged keeps it in step with the selected
     * radio button.
     */
    private String dupeSelectionText = dupeSelectionTextValues[DEFAULT_DUPESELECTON];
    /**
     * Set while Use defaults changes the keep-rule widget in code, so the listeners skip their
     * empty-selection warnings for that change.
     */
    private boolean ignoreDeleteKeepRulesSelection = false;
	/**
	 * Reported to DupeEliminator on OK; any criterion or keep-rule change sets it, and so does an
	 * artwork setting that differs from the snapshot.
	 */
	private boolean dupeCriteriaChanged = false;
	private boolean debug = false;

	static {

		// Initialize header

        initHeader();
	}

    /**
     * Constructor
     *
     * @param dupeEliminator
     * @param title
     */
    public PreferencesDialog(DupeEliminator dupeEliminator, String title) {

	    // Non-modal dialog owned by the DupeEliminator window, so show() at the end returns at
	    // once and the constructor does not wait for the user.
	    super(dupeEliminator, false);

		setTitle(title);
		this.dupeEliminator = dupeEliminator;
		this.title = title;

		try {

	        // Seeds the static flags from the owner's current values, and savedIncludeArtwork
	        // records the starting artwork setting for the comparison made on OK.
	        this.switchToITunes = dupeEliminator.switchToITunes;
	        this.includeArtwork = dupeEliminator.includeArtwork;
		    savedIncludeArtwork = includeArtwork;

			setIconImage(dupeEliminator.iconPreferences.getImage());
			getContentPane().setLayout(new BorderLayout());

            JPanel mainPanel = new JPanel(new BorderLayout());
            mainPanel.setBorder(Borders.emptyBigPaddedBorder);

			new ImageIcon("images/preferences2_24.png");

			getContentPane().add(mainPanel, BorderLayout.CENTER);

			// One column holding 17 radio buttons plus two labels and three check boxes, which
			// gives 17 + 5 = 22 rows.
			JPanel radioButtonPanel = new JPanel(new GridLayout(dupeSelectionTextValueCount + 5, 1));
			ButtonGroup group = new ButtonGroup();
			StringBuffer sb = new StringBuffer(HEADER_PREFS_PART1);
			JLabel label = null;

			switchToITunesCheckBox  = new JCheckBox("Switch to iTunes when playing", switchToITunes);
			switchToITunesCheckBox.setFont(font14Plain);
			switchToITunesCheckBox.addActionListener(this);
			includeArtworkCheckBox  = new JCheckBox("Include artwork", includeArtwork);
			includeArtworkCheckBox.setFont(font14Plain);
			includeArtworkCheckBox.addActionListener(this);

			label = new JLabel("Dupe criteria:");
			label.setFont(font14Bold);
			label.setHorizontalAlignment(SwingConstants.LEFT);
            radioButtonPanel.add(label);

			//
			// Create a series of radio buttons.   Set them as inactive.
			//
	        for (int i = 0; i < dupeSelectionTextValueCount; i++) {

                // Buttons start unselected, and setDupeSelection below marks the one matching
                // dupeSelection; the shared ButtonGroup lets only one be selected at a time.
                radioButtons[i] = new JRadioButton(dupeSelectionTextValues[i], false);
                radioButtons[i].setFont(font14Plain);
                // Registered before the initial selection is applied, so that selection also runs
                // stateChanged and sets dupeSelectionText.
                radioButtons[i].addChangeListener(this);
                group.add(radioButtons[i]);
	            radioButtonPanel.add(radioButtons[i]);
			}

			label = new JLabel("Options:");
			label.setFont(font14Bold);
	        radioButtonPanel.add(label);
			// Built from the static removeActualFile rather than from the owner, so it shows
			// whatever setRemoveActualFile or an earlier click last stored.
			removeActualFileCheckBox  = new JCheckBox("Also remove actual file", removeActualFile);
			removeActualFileCheckBox.setFont(font14Plain);
			removeActualFileCheckBox.addActionListener(this);

		    radioButtonPanel.add(switchToITunesCheckBox);
		    radioButtonPanel.add(removeActualFileCheckBox);
		    radioButtonPanel.add(includeArtworkCheckBox);

            JPanel deleteKeepRulesPanel = new JPanel(new BorderLayout());

			label = new JLabel("File kept as original criteria:");
			label.setFont(font14Bold);
		    deleteKeepRulesPanel.add(label, BorderLayout.NORTH);

			// Only one of the two keep-rule widgets is built; valueChanged checks
			// deleteKeepRulesList1 for null, and itemStateChanged is registered only on the combo
			// box.
			if (multipleRulesEnabled) {
		        deleteKeepRulesList1 = new JList(deleteKeepRules);
		        deleteKeepRulesList1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			    deleteKeepRulesList1.setFont(font14Plain);
	    		deleteKeepRulesList1.setToolTipText("This indicate the rule for the file to keep as the original duplicates are encountered");
				deleteKeepRulesList1.addListSelectionListener(this);

				// Preselects every stored rule index; a null selection leaves the list empty.
				if (deleteKeepRulesSelected != null) {
		            deleteKeepRulesList1.setSelectedIndices(deleteKeepRulesSelected);
				}

				deleteKeepRulesList1.setVisibleRowCount(deleteKeepRules.length);
		    	deleteKeepRulesPanel.add(new JScrollPane(deleteKeepRulesList1, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);

			} else {

		        // Single-choice keep rule: only the first stored index is shown, and the next
		        // choice in the combo box replaces all stored rules with that one index.
		        deleteKeepRulesList2 = new JComboBox(deleteKeepRules);
			    deleteKeepRulesList2.setFont(font14Plain);
	    		deleteKeepRulesList2.setToolTipText("This indicate the rule for the file to keep as the original when duplicates are encountered");

				// A user choice fires both listeners, and each stores the selected index as a
				// one-element array. itemStateChanged also runs twice per change, once for the
				// item deselected and once for the item selected.
				deleteKeepRulesList2.addItemListener(this);
				deleteKeepRulesList2.addActionListener(this);

				// A null selection leaves the combo box on its default item; a stored index
				// outside 0..21 makes setSelectedIndex throw, which aborts the rest of the build
				// into the catch below.
				if (deleteKeepRulesSelected != null) {
		            deleteKeepRulesList2.setSelectedIndex(deleteKeepRulesSelected[0]);
				}

				// Lets the drop-down show all 22 rules without scrolling.
				deleteKeepRulesList2.setMaximumRowCount(deleteKeepRules.length);
		    	deleteKeepRulesPanel.add(deleteKeepRulesList2, BorderLayout.CENTER);
			}

			//
			// Update the screen with the appropriate selected rules
			//
	        setIncludeArtwork(includeArtwork);
	        // Pushes the static values into the new widgets; selecting the radio button here also
	        // fires stateChanged.
	        setDupeSelection();

            JPanel bottomPanel = new JPanel(new BorderLayout());
		    bottomPanel.add(radioButtonPanel, BorderLayout.NORTH);
		    bottomPanel.add(deleteKeepRulesPanel, BorderLayout.SOUTH);

			mainPanel.add(bottomPanel, BorderLayout.CENTER);

            ButtonPanel buttonPanel = new ButtonPanel();

            okButton = buttonPanel.add("OK", 'O', "Click to accept the preferences", this);
            defaultsButton = buttonPanel.add("Use defaults", 'D', "Click to use defaults", this);
            closeButton = buttonPanel.add("Cancel", 'C', "Click to close this window", this);

			mainPanel.add(buttonPanel, BorderLayout.SOUTH);

			// Clears the flag that the setup steps above set, since selecting the initial radio
			// button runs stateChanged; only later user actions then count as criteria changes.
			dupeCriteriaChanged = false;

            pack();

			// Adds 10 pixels to the packed height, e.g. a packed height of 600 becomes 610.
			Dimension d = getSize();
			d.height = d.height + 10;
			setSize(d);

    		Tools.centerDialog(dupeEliminator, this);

            show();

		} catch (Exception e) {
			// A failure while building is printed and swallowed; if it happens before show(), the
			// partly built dialog is never made visible.
			e.printStackTrace();
		}
    }

    /**
	 * Initialize the dialog header for the preferences file
	 *
     * @return boolean
	 */
	public static boolean initHeader() {

		// Runs from the static initializer, which follows the field declarations, so the arrays
		// and counts it reads are already set. Any exception leaves HEADER_PREFS at its fixed
		// part.
		boolean status = false;

		try {

			StringBuffer sb = new StringBuffer(HEADER_PREFS_PART1);

            // One line per criterion, e.g. index 4 gives: # 4 - "Song Name/Artist/Album" match
            for (int i = 0; i < dupeSelectionTextValueCount; i++) {
	            sb.append("# ");
	    	    sb.append(i);
	    	    sb.append(" - \"");
	    	    sb.append(dupeSelectionTextValues[i]);
	    	    sb.append("\" match\n");
			}

	        sb.append("\n");
	        sb.append("# Dupe keep rule.  When dupes are found which file is kept?  Criteria can be:\n");
	        sb.append("\n");

            // Same numbering for keep rules, e.g. index 1 gives: # 1 - "Most Played"
            for (int i = 0; i < deleteKeepRulesValueCount; i++) {
	            sb.append("# ");
	    	    sb.append(i);
	    	    sb.append(" - \"");
	    	    sb.append(deleteKeepRules[i]);
	    	    sb.append("\"\n");
			}

			HEADER_PREFS = sb.toString();

        } catch (Exception e) {
		}

		return status;
	}

    /**
	 * Return dialog header for the preferences file
	 *
     * @return String
	 */
	public static String getHeader() {
        // Returns the text built by initHeader, or only the fixed first part if building it
        // failed.
        return HEADER_PREFS;
	}

    /**
	 * isSongName
	 *
     * @return boolean
	 */
	public static boolean isSongName() {
		// Each criterion query reads one flag kept by setDupeSelection and stateChanged; all of
		// them stay false until one of those runs, even though dupeSelection starts at 4.
		return dupeSelectionSelected[DSI_SongName];
	}

    /**
	 * isSongNameArtist
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtist() {
		return dupeSelectionSelected[DSI_SongNameArtist];
	}

    /**
	 * isSongNameBitRate
	 *
     * @return boolean
	 */
	public static boolean isSongNameBitRate() {
		return dupeSelectionSelected[DSI_SongNameBitRate];
	}

    /**
	 * isSongNameSize
	 *
     * @return boolean
	 */
	public static boolean isSongNameSize() {
		return dupeSelectionSelected[DSI_SongNameSize];
	}

    /**
	 * isSongNameArtistAlbum
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistAlbum() {
		return dupeSelectionSelected[DSI_SongNameArtistAlbum];
	}

    /**
	 * isSongNameArtistBitRate
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistBitRate() {
		return dupeSelectionSelected[DSI_SongNameArtistBitRate];
	}

    /**
	 * isSongNameArtistKind
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistKind() {
		return dupeSelectionSelected[DSI_SongNameArtistKind];
	}

    /**
	 * isSongNameArtistSize
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistSize() {
		return dupeSelectionSelected[DSI_SongNameArtistSize];
	}

    /**
	 * isSongNameSizeBitRate
	 *
     * @return boolean
	 */
	public static boolean isSongNameSizeBitRate() {
		return dupeSelectionSelected[DSI_SongNameSizeBitRate];
	}

    /**
	 * isSongNameSizeKind
	 *
     * @return boolean
	 */
	public static boolean isSongNameSizeKind() {
		return dupeSelectionSelected[DSI_SongNameSizeKind];
	}

    /**
	 * isSongNameArtistSizeBitRate
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistSizeBitRate() {
		return dupeSelectionSelected[DSI_SongNameArtistSizeBitRate];
	}

    /**
	 * isSongNameArtistSizeKind
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistSizeKind() {
		return dupeSelectionSelected[DSI_SongNameArtistSizeKind];
	}

    /**
	 * isSongNameArtistAlbumBitRate
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistAlbumBitRate() {
		return dupeSelectionSelected[DSI_SongNameArtistAlbumBitRate];
	}

    /**
	 * isSongNameArtistAlbumKind
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistAlbumKind() {
		return dupeSelectionSelected[DSI_SongNameArtistAlbumKind];
	}

    /**
	 * isSongNameArtistAlbumSize
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistAlbumSize() {
		return dupeSelectionSelected[DSI_SongNameArtistAlbumSize];
	}

    /**
	 * isSongNameArtistAlbumSizeBitRate
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistAlbumSizeBitRate() {
		return dupeSelectionSelected[DSI_SongNameArtistAlbumSizeBitRate];
	}

    /**
	 * isSongNameArtistAlbumSizeKind
	 *
     * @return boolean
	 */
	public static boolean isSongNameArtistAlbumSizeKind() {
		return dupeSelectionSelected[DSI_SongNameArtistAlbumSizeKind];
	}

    /**
	 * isMostedPlayed
	 *
     * @return boolean
	 */
	public static boolean isMostedPlayed() {
		// Each keep-rule query scans the stored indices for one DPS_ value. A null array or an
		// absent rule gives false, and several queries can be true at once when several rules are
		// stored.
		boolean mostedPlayed = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_MostPlayed) {
					mostedPlayed = true;
					break;
				 }
			}
		 }
		return mostedPlayed;
	}

    /**
	 * isDateAddedNewest
	 *
     * @return boolean
	 */
	public static boolean isDateAddedNewest() {
		boolean dateAddedNewest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_DateAdded_Newest) {
					dateAddedNewest = true;
					break;
				 }
			}
		 }
		return dateAddedNewest;
	}

    /**
	 * isDateAddedOldest
	 *
     * @return boolean
	 */
	public static boolean isDateAddedOldest() {
		boolean dateAddedOldest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_DateAdded_Oldest) {
					dateAddedOldest = true;
					break;
				 }
			}
		 }
		return dateAddedOldest;
	}

    /**
	 * isFileNameLongest
	 *
     * @return boolean
	 */
	public static boolean isFileNameLongest() {
		boolean filenameLongest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_FileName_Longest) {
					filenameLongest = true;
					break;
				 }
			}
		 }
		return filenameLongest;
	}

    /**
	 * isFileNameShortest
	 *
     * @return boolean
	 */
	public static boolean isFileNameShortest() {
		boolean filenameShortest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_FileName_Shortest) {
					filenameShortest = true;
					break;
				 }
			}
		 }
		return filenameShortest;
	}

    /**
	 * isFileSizeLargest
	 *
     * @return boolean
	 */
	public static boolean isFileSizeLargest() {
		boolean fileSizeLargest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_FileSize_Largest) {
					fileSizeLargest = true;
					break;
				 }
			}
		 }
		return fileSizeLargest;
	}

    /**
	 * isFileSizesSmallest
	 *
     * @return boolean
	 */
	public static boolean isFileSizesSmallest() {
		boolean fileSizeSmallest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_FileSize_Smallest) {
					fileSizeSmallest = true;
					break;
				 }
			}
		 }
		return fileSizeSmallest;
	}

    /**
	 * isTimeLongest
	 *
     * @return boolean
	 */
	public static boolean isTimeLongest() {
		boolean timeLongest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Time_Longest) {
					timeLongest = true;
					break;
				 }
			}
		 }
		return timeLongest;
	}

    /**
	 * isTimeShortest
	 *
     * @return boolean
	 */
	public static boolean isTimeShortest() {
		boolean timeShortest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Time_Shortest) {
					timeShortest = true;
					break;
				 }
			}
		 }
		return timeShortest;
	}

    /**
	 * isBitRateHighest
	 *
     * @return boolean
	 */
	public static boolean isBitRateHighest() {
		boolean bitRateHighest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_BitRate_Highest) {
					bitRateHighest = true;
					break;
				 }
			}
		 }
		return bitRateHighest;
	}

    /**
	 * isBitRateLowest
	 *
     * @return boolean
	 */
	public static boolean isBitRateLowest() {
		boolean bitRateLowest = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_BitRate_Lowest) {
					bitRateLowest = true;
					break;
				 }
			}
		 }
		return bitRateLowest;
	}

    /**
	 * isFormatAIFF
	 *
     * @return boolean
	 */
	public static boolean isFormatAIFF() {
		boolean formatAIFF = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_AIFF) {
					formatAIFF = true;
					break;
				 }
			}
		 }
		return formatAIFF;
	}

    /**
	 * isFormatMPEG
	 *
     * @return boolean
	 */
	public static boolean isFormatMPEG() {
		boolean formatMPEG = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_MPEG) {
					formatMPEG = true;
					break;
				 }
			}
		 }
		return formatMPEG;
	}

    /**
	 * isFormatACC
	 *
     * @return boolean
	 */
	public static boolean isFormatACC() {
		// Matches index 14, the "AAC Audio File" rule.
		boolean formatACC = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_AAC) {
					formatACC = true;
					break;
				 }
			}
		 }
		return formatACC;
	}

    /**
	 * isFormatProtectedACC
	 *
     * @return boolean
	 */
	public static boolean isFormatProtectedACC() {
		boolean formatProtectedACC = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_PROTECTED_AAC) {
					formatProtectedACC = true;
					break;
				 }
			}
		 }
		return formatProtectedACC;
	}

    /**
	 * isFormatQuicktime
	 *
     * @return boolean
	 */
	public static boolean isFormatQuicktime() {
		boolean formatQuicktime = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_QUICKTIME) {
					formatQuicktime = true;
					break;
				 }
			}
		 }
		return formatQuicktime;
	}

    /**
	 * isFormatWAV
	 *
     * @return boolean
	 */
	public static boolean isFormatWAV() {
		boolean formatWAV = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_WAV) {
					formatWAV = true;
					break;
				 }
			}
		 }
		return formatWAV;
	}

    /**
	 * isFormatProtectedMPEG4
	 *
     * @return boolean
	 */
	public static boolean isFormatProtectedMPEG4() {
		boolean formatProtectedMPEG4 = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_PROTECTED_MPEG4) {
					formatProtectedMPEG4 = true;
					break;
				 }
			}
		 }
		return formatProtectedMPEG4;
	}

    /**
	 * isFormatMPEG4
	 *
     * @return boolean
	 */
	public static boolean isFormatMPEG4() {
		boolean formatMPEG4 = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_MPEG4) {
					formatMPEG4 = true;
					break;
				 }
			}
		 }
		return formatMPEG4;
	}

    /**
	 * isFormatQuicktimeVideo
	 *
     * @return boolean
	 */
	public static boolean isFormatQuicktimeVideo() {
		boolean formatQuicktimeVideo = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_Format_QUICKTIME_VIDEO) {
					formatQuicktimeVideo = true;
					break;
				 }
			}
		 }
		return formatQuicktimeVideo;
	}

    /**
	 * isWithArtwork
	 *
     * @return boolean
	 */
	public static boolean isWithArtwork() {
		boolean withArtwork = false;
		if (deleteKeepRulesSelected != null) {
			for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
				if (deleteKeepRulesSelected[i] == DPS_WithArtwork) {
					withArtwork = true;
					break;
				 }
			}
		 }
		return withArtwork;
	}

    /**
	 * Set dupe selection
	 *
     * @param selection
	 */
	public static void setDupeSelection(int selection) {
		// Stores the index without a range check, then refreshes the flags and, if a dialog
		// exists, the radio button, whose selection also updates dupeSelectionText through
		// stateChanged.
		dupeSelection = selection;
		setDupeSelection();
	}

    /**
	 * Get dupe selection
	 *
     * @return int
	 */
	public static int getDupeSelection() {
		return dupeSelection;
	}

    /**
	 * Update actual screen value with the selected dupe selection
	 */
	private static void setDupeSelection() {

        // For a value outside 0..16 every flag ends false and no button is touched. Other buttons
        // are not deselected here, because the ButtonGroup clears them when the chosen one is
        // selected.
        for (int i = 0; i < dupeSelectionTextValueCount; i++) {

			if (i == dupeSelection) {
	            // The entries are null until a dialog has been built.
	            if (radioButtons[i] != null) {
				    radioButtons[i].setSelected(true);
	            }
				dupeSelectionSelected[i] = true;
	        } else {
				dupeSelectionSelected[i] = false;
			}
	    }
    }

    /**
	 * Set switch to iTunes
	 *
     * @param selected
	 */
	public static void setSwitchToITunes(boolean selected) {
        // Sets the field as well as the box because JCheckBox.setSelected fires no ActionEvent, so
        // actionPerformed would not update the field.
        switchToITunes = selected;
        if (switchToITunesCheckBox != null) switchToITunesCheckBox.setSelected(selected);
	}

    /**
	 * Set whether to include or not to include artwork
	 *
     * @param includeArtwork
	 */
	public static void setIncludeArtwork(boolean includeArtwork) {
		PreferencesDialog.includeArtwork = includeArtwork;
        if (includeArtworkCheckBox != null) includeArtworkCheckBox.setSelected(PreferencesDialog.includeArtwork);
	}

    /**
	 * Set whether to remove the actual file
	 *
     * @param removeActualFile
	 */
	public static void setRemoveActualFile(boolean removeActualFile) {
		PreferencesDialog.removeActualFile = removeActualFile;
        if (removeActualFileCheckBox != null) removeActualFileCheckBox.setSelected(PreferencesDialog.removeActualFile);
	}

    /**
	 * Return actual file setting
	 *
     * @return boolean
	 */
	public static boolean getRemoveActualFile() {
        return removeActualFile;
	}

    /**
	 * Set deleteKeepRules selections
	 *
     * @param int[]
	 */
	public static void setDeleteKeepRulesSelected(int[] deleteKeepRulesSelected) {
        // Keeps the caller's array itself, so later changes to it by the caller show up here; the
        // keep-rule widget is not updated.
        PreferencesDialog.deleteKeepRulesSelected = deleteKeepRulesSelected;
	}

    /**
	 * Set deleteKeepRules selections
	 *
     * @param delimited delete keep rules.  Delimited with ","
	 */
	public static void setDeleteKeepRulesSelected(String deleteKeepRulesSelected) {

		try {

            // Tokens are trimmed and blank ones dropped, e.g. "1, 10" gives {1, 10}. A null
            // argument makes getStringList return null, and reading its length throws into the
            // catch.
            String tempDeleteKeepRulesSelected[] = getStringList(deleteKeepRulesSelected, ",");
            int temp[]    = new int[tempDeleteKeepRulesSelected.length];

            for (int i = 0; i < tempDeleteKeepRulesSelected.length; i++) {
				// A non-numeric token throws NumberFormatException, and because the field is
				// assigned only after the loop, the previous selection is kept.
				temp[i] = Integer.parseInt(tempDeleteKeepRulesSelected[i]);
			}

			PreferencesDialog.deleteKeepRulesSelected = temp;

		} catch (Exception e) {}
	}

    /**
	 * Return delete keep rules selected
	 *
     * @return deleteKeepRulesSelected
	 */
	public static int[] getDeleteKeepRulesSelected() {
        // Returns the stored array itself, so a caller that changes it also changes the current
        // selection.
        return deleteKeepRulesSelected;
	}

    /**
	 * Return delete keep rules selected as a string
	 *
     * @return deleteKeepRulesSelected
	 */
	public static String getDeleteKeepRulesSelectedStr() {

		StringBuffer sb = new StringBuffer();

		try {

            // Joins with commas and no spaces, e.g. {1, 10} becomes "1,10", the form the String
            // setter parses back. A null array throws into the catch, and the result is then
            // empty.
            for (int i = 0; i < deleteKeepRulesSelected.length; i++) {
	            sb.append(deleteKeepRulesSelected[i]);
	            if (i < deleteKeepRulesSelected.length - 1) {
			        sb.append(",");
				}
			}

		} catch (Exception e) {}

		return sb.toString();
	}

    /**
	 * Return delete keep rules selected as an int[]
	 *
     * @return deleteKeepRulesSelected
	 */
	public static int[] getDeleteKeepRulesSelectedInt(String deleteKeepRulesSelectedStr) {

		int[] temp = null;

		try {

            String tempDeleteKeepRulesSelectedStr[] = getStringList(deleteKeepRulesSelectedStr, ",");

            temp = new int[tempDeleteKeepRulesSelectedStr.length];

            for (int i = 0; i < temp.length; i++) {
				temp[i] = Integer.parseInt(tempDeleteKeepRulesSelectedStr[i]);
			}

			// Also stores the parsed array as the current selection; on any failure the field
			// keeps its previous value, and that value is what gets returned.
			deleteKeepRulesSelected = temp;

		} catch (Exception e) {}

		return deleteKeepRulesSelected;
	}

    /**
	 * This detects which radio button is selected
	 *
     * @see ChangeListener
     * @param e
     */
    public void stateChanged(ChangeEvent e) {

        // Reads the state of every button rather than the event source, so the result is the same
        // whichever button fired.
        for (int i = 0; i < dupeSelectionTextValueCount; i++) {

	        // Takes the selected button as the criterion, so a button the mouse is only over does
	        // not count, and keeps at most one flag true. Every event marks the criteria as changed.
	        if (radioButtons[i].isSelected()) {
				dupeSelection = i;
				dupeSelectionText = radioButtons[i].getText();
				dupeSelectionSelected[i] = true;
			} else {
				dupeSelectionSelected[i] = false;
			}
			
			dupeCriteriaChanged = true;
		}
	}

    /**
	 * This detects which delete keep rules are selected in the list
	 *
     * @see ListSelectionListener
     * @param e
     */
    public void valueChanged(ListSelectionEvent e) {

		// Acts only in list mode; in combo mode the list is never built.
		if (deleteKeepRulesList1 != null) {

            // Clearing the last selected item shows a warning and keeps the previously stored
            // rules; the ignore flag suppresses the warning during Use defaults.
            if (!ignoreDeleteKeepRulesSelection && deleteKeepRulesList1.isSelectionEmpty()) {
	            Tools.displayErrorMessage(dupeEliminator, "Please select one or more Orignal Criteria settings!");
	            deleteKeepRulesList1.requestFocus();
            } else {
			    deleteKeepRulesSelected = deleteKeepRulesList1.getSelectedIndices();
				dupeCriteriaChanged = true;
			}

		}
	}

    public void itemStateChanged(ItemEvent event) {

            // The null check catches a combo box with no item selected; otherwise the current
            // index replaces any stored rules.
            if (!ignoreDeleteKeepRulesSelection && deleteKeepRulesList2.getSelectedItem() == null) {
	            Tools.displayErrorMessage(dupeEliminator, "Please select one or more Orignal Criteria settings!");
	            deleteKeepRulesList2.requestFocus();
            } else {
				int selectedIndex = deleteKeepRulesList2.getSelectedIndex();
				deleteKeepRulesSelected = new int[1];
				deleteKeepRulesSelected[0] = selectedIndex;
				dupeCriteriaChanged = true;
			}
	}

    /**
     * The first chain handles OK, the combo box, Use defaults and Cancel, and the second chain
     * then copies the state of whichever check box fired after a user click.
     */
    public void actionPerformed(ActionEvent event) {

        Object obj = event.getSource();

        if (obj == okButton) {

			// An artwork toggle is reported through the same flag as a criteria change.
			if (includeArtwork != savedIncludeArtwork) {
				dupeCriteriaChanged = true;
			 }

            // Applies on a separate thread so the event dispatch thread is not held while the
            // owner applies the settings; that thread disposes the dialog afterwards.
            ApplyDupeSelection applyDupeSelection = new ApplyDupeSelection(this);
            applyDupeSelection.start();
            applyDupeSelection = null;

        } else if (obj == deleteKeepRulesList2) {
            if (!ignoreDeleteKeepRulesSelection && deleteKeepRulesList2.getSelectedIndex() == -1) {
	            Tools.displayErrorMessage(dupeEliminator, "Please select an Orignal Criteria setting!");
	            deleteKeepRulesList2.requestFocus();
	        } else {
		        // Same one-element form as itemStateChanged. This path does not set
		        // dupeCriteriaChanged, but the item event that comes with a changed choice does.
		        deleteKeepRulesSelected = new int[1];
		        deleteKeepRulesSelected[0] = deleteKeepRulesList2.getSelectedIndex();
			}

        } else if (obj == defaultsButton) {

	        // Resets the criterion to index 4 and the keep rules to {0}, and clears all three
	        // check boxes through the setters so that fields and widgets agree.
	        dupeSelection = DEFAULT_DUPESELECTON;
            deleteKeepRulesSelected = defaultDeleteKeepRulesSelected;
            setDupeSelection();
            setSwitchToITunes(false);
            setIncludeArtwork(false);
            setRemoveActualFile(false);

            if (deleteKeepRulesSelected != null) {

                // Suppresses the empty-selection warnings while the widget is changed in code; the
                // listeners still store the new selection.
                ignoreDeleteKeepRulesSelection = true;

	            if (deleteKeepRulesList1 != null) {
                    deleteKeepRulesList1.setSelectedIndices(deleteKeepRulesSelected);
                } else {
					// If the index changes, the combo listeners run, store a new {0} array and
					// mark the criteria changed.
					deleteKeepRulesList2.setSelectedIndex(DPS_FirstEntryFound);
				}

                ignoreDeleteKeepRulesSelection = false;
            }

        } else if (obj == closeButton) {
            // Closes without applying, but values already changed through the widgets stay in the
            // static fields.
            dispose();
        }

		if (obj == switchToITunesCheckBox) {
			switchToITunes = switchToITunesCheckBox.isSelected();
		} else if (obj == includeArtworkCheckBox) {
			includeArtwork = includeArtworkCheckBox.isSelected();
		} else if (obj == removeActualFileCheckBox) {
			removeActualFile = removeActualFileCheckBox.isSelected();
		}
    }

    private static String[] getStringList(String str, String delimiter) {

        String temp[] = null;
        ArrayList list = new ArrayList();
        String token;

		try {

            // A null string throws NullPointerException here, which is caught below, so the method
            // then returns null.
            StringTokenizer st = new StringTokenizer(str, delimiter);
            token = null;

		    while (st.hasMoreTokens()) {

                token = st.nextToken().trim();
				 // Drops tokens that are blank after trimming, e.g. "2, ,10" gives ["2", "10"].
				 if (token.length() == 0) continue;
                 list.add(token);
			}

            temp = (String[])list.toArray(new String[] {});

		} catch (Exception e) {}

        return temp;
	}

    /**
     * Return the text of the current dupe selection
     *
     * @return String
     */
    public final static String getDupeSelectionText() {
		// Throws ArrayIndexOutOfBoundsException if dupeSelection was set outside 0..16.
		return dupeSelectionTextValues[dupeSelection];
	}

    /**
     * Main worker thread class
     *
     * @see Thread
     * @see DupeEliminator
     */
    class ApplyDupeSelection extends Thread {

        /**
         * The dialog to dispose once the settings are applied.
         */
        private JDialog parent = null;

        public ApplyDupeSelection(JDialog parent) {
            this.parent = parent;
        }

        /**
         * Runnable implementation for this thread.
         * Applies the preferences and then closes the parent dialog
         */
        public void run() {
			try {
                // Reads the outer dialog's fields when the thread runs, not when it was created. A
                // failure here skips dispose, leaving the dialog open, and is not reported.
                dupeEliminator.applyPreferencesDupeSelection(dupeSelection, dupeSelectionText, switchToITunes, includeArtwork, removeActualFile, dupeCriteriaChanged);
		        parent.dispose();
	        } catch (Exception e) {
			}
		}
	}

}
