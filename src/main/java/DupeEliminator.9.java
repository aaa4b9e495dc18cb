import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeListener;

public class DupeEliminator
        extends JFrame
        implements ChangeListener
{
    private static Font toolBarFont = new Font("Arial", Font.PLAIN, 10);
    private static Font spinnerFont = new Font("Arial", Font.PLAIN, 8);

    /**
     * Every icon field stays null until tbAddButtons runs.
     */
    private ImageIcon iconSave = null;
    private ImageIcon iconCopy = null;
    private ImageIcon iconPrint = null;
    private ImageIcon iconPageSetup = null;
    public ImageIcon iconEmail = null;
    private ImageIcon iconFindDupes = null;
    private ImageIcon iconSearch = null;
    private ImageIcon iconAutoClean = null;
    private ImageIcon iconRemoveLibraryDupes = null;
    private ImageIcon iconUndoRemoveLibraryDupes = null;
    private ImageIcon iconPreviewRemoveLibraryDupes = null;
    private ImageIcon iconLaunchiTunes = null;
    private ImageIcon iconLaunchStore = null;
    private ImageIcon iconPlay = null;
    private ImageIcon iconPause = null;
    private ImageIcon iconNext = null;
    private ImageIcon iconIPod = null;
    private ImageIcon iconShowToolbar = null;
    private ImageIcon iconHideToolbar = null;
    private ImageIcon iconShowStatus = null;
    private ImageIcon iconHideStatus = null;
    private ImageIcon iconShowOnlyMovies = null;
    private ImageIcon iconShowOnlyTvShows = null;
    private ImageIcon iconShowOnlyVideos = null;
    private ImageIcon iconShowOnlyPodcasts = null;
    private ImageIcon iconShowOnlyDupes = null;
    private ImageIcon iconShowOnlyDead = null;
    private ImageIcon iconShowAll = null;
    private ImageIcon iconStop = null;
    private ImageIcon iconDeleteBin = null;
    public static ImageIcon iconArtwork = null;
    public static ImageIcon iconHelp = null;
    public ImageIcon iconSongDetails = null;
    public static Thumbnail dupeThumbnail = null;
    public static Thumbnail deadThumbnail = null;
    public static Thumbnail deadDupeThumbnail = null;
    public static Thumbnail originalThumbnail = null;
    public static Thumbnail noartworkThumbnail = null;
    public static Thumbnail artworkThumbnail = null;

    /**
     * Fixed once, when the class is initialized, as two less than the length of widths. widths
     * must already hold its array at that point or initialization throws. Later changes to widths
     * do not change this count.
     */
    private final static int columnsUsed = DupeEliminator.widths.length - 2;

    /**
     * Button and spinner fields likewise stay null until tbAddButtons assigns them.
     */
    private JSpinner tbbuttonColumnSpinner = null;
    private JSpinner tbbuttonTableSpinner = null;
    private JButton tbbuttonSave = null;
    private JButton tbbuttonPrint = null;
    private JButton tbbuttonCopy = null;
    private JButton tbbuttonEmail = null;
    private JButton tbbuttonSelectAll = null;
    private JButton tbbuttonSelectNone = null;
    private JButton tbbuttonSelectDupes = null;
    private JButton tbbuttonShowOnlyPodcasts = null;
    private JButton tbbuttonShowOnlyDupes = null;
    private JButton tbbuttonShowOnlyDead = null;
    private JButton tbbuttonSearch = null;
    private JButton tbbuttonShowLibrary = null;
    private JButton tbbuttonStop = null;
    private JButton tbbuttonAutoClean = null;
    private JButton tbbuttonRemoveLibraryDupes = null;
    private JButton tbbuttonUndoRemoveLibraryFileDupes = null;
    private JButton tbbuttonRemoveLibraryFileDupes = null;
    private JButton tbbuttonPreviewRemoveLibraryFileDupes = null;
    private JButton tbbuttonLaunchiTunes = null;
    private JButton tbbuttoniTunesMusicStoreHomePage = null;
    private JButton tbbuttonPlaySong = null;
    private JButton tbbuttonPlayNextSong = null;
    private JButton tbbuttonPlayRandomSong = null;
    private JButton tbbuttonFindFirstDupe = null;
    private JButton tbbuttonFindNextDupe = null;
    private JButton tbbuttonSyncIPod = null;
    private JButton tbbuttonShowSongDetails = null;

    private boolean includeDeleteBin = false;

    public ImageIcon iconPreferences = null;
    private JButton tbbuttonPreferences = null;

    // Add button icons to tool bar and return whether it was successful or not
    private boolean tbAddButtons(JToolBar toolBar)
    {
        // success turns true only after the last step has run.
        boolean success = false;
        try
        {
            // ImageIcon loads from a path relative to the working directory and does not throw
            // when a file is missing. It only records a failed load, so a missing image gives an
            // empty icon and still counts as success here.
            iconSave = new ImageIcon("images/save_24.png");
            iconCopy = new ImageIcon("images/copy_24.png");
            iconPrint = new ImageIcon("images/print_24.png");
            iconPageSetup = new ImageIcon("images/print_24.png");
            iconEmail = new ImageIcon("images/mail_24.png");
            // iconArtwork is static, so this assignment replaces the shared icon for all
            // instances; iconHelp below works the same way.
            iconArtwork = new ImageIcon("images/artwork_24.png");
            iconFindDupes = new ImageIcon("images/refresh_24.png");
            iconSearch = new ImageIcon("images/search_24.png");
            iconRemoveLibraryDupes = new ImageIcon("images/remove_24.png");
            iconUndoRemoveLibraryDupes = new ImageIcon("images/undo_24_hot.png");
            iconPreviewRemoveLibraryDupes = new ImageIcon("images/previewremove_24.png");
            iconAutoClean = new ImageIcon("images/autoclean_24.png");
            iconSongDetails = new ImageIcon("images/music_24.png");
            iconLaunchiTunes = new ImageIcon("images/itunes_24.png");
            iconLaunchStore = new ImageIcon("images/store_24.png");
            iconPlay = new ImageIcon("images/play_24.png");
            iconPause = new ImageIcon("images/pause_24.png");
            iconNext = new ImageIcon("images/next_24.png");
            iconIPod = new ImageIcon("images/ipod_24.png");
            iconShowToolbar = new ImageIcon("images/showtoolbar_24.png");
            iconHideToolbar = new ImageIcon("images/hidetoolbar_24.png");
            iconShowStatus = new ImageIcon("images/showstatus_24.png");
            iconHideStatus = new ImageIcon("images/hidestatus_24.png");
            iconShowOnlyMovies = new ImageIcon("images/movies_24.png");
            iconShowOnlyTvShows = new ImageIcon("images/tvshows_24.png");
            iconShowOnlyVideos = new ImageIcon("images/videos_24.png");
            iconShowOnlyPodcasts = new ImageIcon("images/podcasts_24.png");
            iconShowOnlyDupes = new ImageIcon("images/dupes2_24.png");
            iconShowOnlyDead = new ImageIcon("images/dead2_24.png");
            iconShowAll = new ImageIcon("images/all_24.png");
            iconDeleteBin = new ImageIcon("images/deletebin_24.png");
            iconStop = new ImageIcon("images/stop_24.png");
            iconPreferences = new ImageIcon("images/preferences2_24.png");
            iconHelp = new ImageIcon("images/help_24.png");

            // These thumbnails are static but are built from an instance method, so each call
            // replaces the shared ones. They stay null for every reader until this method has run
            // once.
            dupeThumbnail = Thumbnail.getThumbnail("", iconShowOnlyDupes, 20, 17, false);
            deadThumbnail = Thumbnail.getThumbnail("", iconShowOnlyDead, 20, 17, false);
            deadDupeThumbnail = Thumbnail.getThumbnail("", new ImageIcon("images/deaddupe_24.png"), 20, 17, false);
            originalThumbnail = Thumbnail.getThumbnail("", new ImageIcon("images/original_24.png"), 20, 17, false);
            noartworkThumbnail = Thumbnail.getThumbnail("", new ImageIcon("images/noartwork_24.png"), 1, 1, false);
            artworkThumbnail = Thumbnail.getThumbnail("", new ImageIcon("images/artwork_24.png"), 20, 17, false);

            // With floating off, the toolbar cannot be dragged out of the frame into its own
            // window.
            toolBar.setFloatable(false);
            Rectangle rectangle = new Rectangle();
            rectangle.x = 2;
            rectangle.y = 2;
            rectangle.width = 20;
            rectangle.height = 20;
            Dimension dimension = new Dimension(5, 5);
            Dimension dimension2 = new Dimension(rectangle.width, rectangle.height);
            Dimension dimension3 = new Dimension(100, rectangle.height);

            // Associate the listener with the buttons
            ToolbarActionListener listener = new ToolbarActionListener();

            // One ToolbarActionListener instance serves every button below. Only buttons passed to
            // toolBar.add appear. Save, Print, Copy, Email, Select All and Select None are still
            // built and wired to the listener, but they are not placed on the toolbar here.
            tbbuttonSave = new JButton("Save", iconSave);
            tbbuttonSave.setFont(DupeEliminator.toolBarFont);
            // setDefaultCapable(false) keeps a toolbar button from becoming the frame's default
            // button, the one Enter would trigger; every button below repeats this.
            tbbuttonSave.setDefaultCapable(false);
            tbbuttonSave.setToolTipText("Click to save the information");
            tbbuttonSave.setMnemonic('V');
            tbbuttonSave.addActionListener(listener);
            tbbuttonPrint = new JButton("Print", iconPrint);
            tbbuttonPrint.setFont(DupeEliminator.toolBarFont);
            tbbuttonPrint.setDefaultCapable(false);
            tbbuttonPrint.setToolTipText("Click to print information");
            tbbuttonPrint.setMnemonic('P');
            tbbuttonPrint.addActionListener(listener);
            tbbuttonCopy = new JButton("Copy", iconCopy);
            tbbuttonCopy.setFont(DupeEliminator.toolBarFont);
            tbbuttonCopy.setDefaultCapable(false);
            tbbuttonCopy.setToolTipText("Click to copy information");
            tbbuttonCopy.setMnemonic('C');
            tbbuttonCopy.addActionListener(listener);
            tbbuttonEmail = new JButton("Email", iconEmail);
            tbbuttonEmail.setFont(DupeEliminator.toolBarFont);
            tbbuttonEmail.setDefaultCapable(false);
            tbbuttonEmail.setToolTipText("Click to email information");
            tbbuttonEmail.setMnemonic('E');
            tbbuttonEmail.addActionListener(listener);
            tbbuttonSelectAll = new JButton("Select All", iconEmail);
            tbbuttonSelectAll.setFont(DupeEliminator.toolBarFont);
            tbbuttonSelectAll.setDefaultCapable(false);
            tbbuttonSelectAll.setToolTipText("Click to select all the dupe entries");
            tbbuttonSelectAll.setMnemonic('A');
            tbbuttonSelectAll.addActionListener(listener);
            tbbuttonSelectNone = new JButton("Select None", iconEmail);
            tbbuttonSelectNone.setFont(DupeEliminator.toolBarFont);
            tbbuttonSelectNone.setDefaultCapable(false);
            tbbuttonSelectNone.setToolTipText("Click to clear selection of the dupe entries");
            tbbuttonSelectNone.setMnemonic('N');
            tbbuttonSelectNone.addActionListener(listener);
            tbbuttonShowLibrary = new JButton("Refresh", iconFindDupes);
            tbbuttonShowLibrary.setFont(DupeEliminator.toolBarFont);
            tbbuttonShowLibrary.setDefaultCapable(false);
            tbbuttonShowLibrary.setToolTipText("Click to show the iTunes Music Library with duplicates highlighted");
            tbbuttonShowLibrary.setMnemonic('F');
            tbbuttonShowLibrary.addActionListener(listener);
            toolBar.add(tbbuttonShowLibrary);
            rectangle.x += rectangle.width;
            tbbuttonStop = new JButton("Stop", iconStop);
            tbbuttonStop.setFont(DupeEliminator.toolBarFont);
            tbbuttonStop.setDefaultCapable(false);
            tbbuttonStop.setToolTipText("Click to stop the dupe process");
            tbbuttonStop.setMnemonic('F');
            tbbuttonStop.addActionListener(listener);
            tbbuttonStop.setEnabled(false);
            toolBar.add(tbbuttonStop);
            rectangle.x += rectangle.width;
            tbbuttonPreferences = new JButton("Preferences", iconPreferences);
            tbbuttonPreferences.setFont(DupeEliminator.toolBarFont);
            tbbuttonPreferences.setDefaultCapable(false);
            tbbuttonPreferences.setToolTipText("Click to view your preferences");
            tbbuttonPreferences.addActionListener(listener);
            tbbuttonPreferences.setEnabled(true);
            toolBar.add(tbbuttonPreferences);
            rectangle.x += rectangle.width;
            // Each separator is a fixed 5 by 5 pixel gap between groups of buttons.
            toolBar.addSeparator(dimension);
            tbbuttonAutoClean = new JButton("AutoClean", iconAutoClean);
            tbbuttonAutoClean.setFont(DupeEliminator.toolBarFont);
            tbbuttonAutoClean.setDefaultCapable(false);
            tbbuttonAutoClean.setToolTipText("Click to automatically clean your iTunes Music Library");
            tbbuttonAutoClean.setMnemonic('C');
            tbbuttonAutoClean.addActionListener(listener);
            toolBar.add(tbbuttonAutoClean);
            rectangle.x += rectangle.width;
            tbbuttonRemoveLibraryFileDupes = new JButton("Remove", iconRemoveLibraryDupes);
            tbbuttonRemoveLibraryFileDupes.setFont(DupeEliminator.toolBarFont);
            tbbuttonRemoveLibraryFileDupes.setDefaultCapable(false);
            tbbuttonRemoveLibraryFileDupes.setToolTipText("Click to remove the selected iTunes Library duplications and their associated files");
            tbbuttonRemoveLibraryFileDupes.setMnemonic('R');
            tbbuttonRemoveLibraryFileDupes.addActionListener(listener);
            toolBar.add(tbbuttonRemoveLibraryFileDupes);
            rectangle.x += rectangle.width;
            tbbuttonUndoRemoveLibraryFileDupes = new JButton("Undo", iconUndoRemoveLibraryDupes);
            tbbuttonUndoRemoveLibraryFileDupes.setFont(DupeEliminator.toolBarFont);
            tbbuttonUndoRemoveLibraryFileDupes.setDefaultCapable(false);
            tbbuttonUndoRemoveLibraryFileDupes.setToolTipText("Click to undo the previous remove for your iTunes Library duplications and their associated files");
            tbbuttonUndoRemoveLibraryFileDupes.setMnemonic('U');
            tbbuttonUndoRemoveLibraryFileDupes.addActionListener(listener);
            // The Undo button is always built and wired, but it reaches the toolbar only if
            // includeDeleteBin is already true when this runs; the field starts false.
            if (includeDeleteBin)
            {
                toolBar.add(tbbuttonUndoRemoveLibraryFileDupes);
            }

            rectangle.x += rectangle.width;
            tbbuttonPreviewRemoveLibraryFileDupes = new JButton("Preview", iconPreviewRemoveLibraryDupes);
            tbbuttonPreviewRemoveLibraryFileDupes.setFont(DupeEliminator.toolBarFont);
            tbbuttonPreviewRemoveLibraryFileDupes.setDefaultCapable(false);
            tbbuttonPreviewRemoveLibraryFileDupes.setToolTipText("Click to preview removing the selected iTunes Library duplications and their associated files");
            tbbuttonPreviewRemoveLibraryFileDupes.setMnemonic('W');
            tbbuttonPreviewRemoveLibraryFileDupes.addActionListener(listener);
            toolBar.add(tbbuttonPreviewRemoveLibraryFileDupes);
            rectangle.x += rectangle.width;
            tbbuttonSelectDupes = new JButton("All", iconShowAll);
            tbbuttonSelectDupes.setFont(DupeEliminator.toolBarFont);
            tbbuttonSelectDupes.setDefaultCapable(false);
            tbbuttonSelectDupes.setToolTipText("Click to show all the entries with dupes selected in red.");
            tbbuttonSelectDupes.setMnemonic('A');
            tbbuttonSelectDupes.addActionListener(listener);
            rectangle.x += rectangle.width;
            tbbuttonShowOnlyPodcasts = new JButton("Podcasts", iconShowOnlyPodcasts);
            tbbuttonShowOnlyPodcasts.setFont(DupeEliminator.toolBarFont);
            tbbuttonShowOnlyPodcasts.setDefaultCapable(false);
            tbbuttonShowOnlyPodcasts.setToolTipText("Click to show only the duplicate podcast entries.");
            tbbuttonShowOnlyPodcasts.setMnemonic('P');
            tbbuttonShowOnlyPodcasts.addActionListener(listener);
            rectangle.x += rectangle.width;
            tbbuttonShowOnlyDupes = new JButton("Dupes", iconShowOnlyDupes);
            tbbuttonShowOnlyDupes.setFont(DupeEliminator.toolBarFont);
            tbbuttonShowOnlyDupes.setDefaultCapable(false);
            tbbuttonShowOnlyDupes.setToolTipText("Click to show only the dupe entries.");
            tbbuttonShowOnlyDupes.setMnemonic('D');
            tbbuttonShowOnlyDupes.addActionListener(listener);
            rectangle.x += rectangle.width;
            tbbuttonShowOnlyDead = new JButton("Dead", iconShowOnlyDead);
            tbbuttonShowOnlyDead.setFont(DupeEliminator.toolBarFont);
            tbbuttonShowOnlyDead.setDefaultCapable(false);
            tbbuttonShowOnlyDead.setToolTipText("Click to show only the dead link entries.");
            tbbuttonShowOnlyDead.setMnemonic('L');
            tbbuttonShowOnlyDead.addActionListener(listener);
            rectangle.x += rectangle.width;
            toolBar.addSeparator(dimension);
            tbbuttonSearch = new JButton("Search", iconSearch);
            tbbuttonSearch.setFont(DupeEliminator.toolBarFont);
            tbbuttonSearch.setDefaultCapable(false);
            tbbuttonSearch.setToolTipText("Click to search for text");
            tbbuttonSearch.setMnemonic('S');
            tbbuttonSearch.addActionListener(listener);
            toolBar.add(tbbuttonSearch);
            rectangle.x += rectangle.width;
            tbbuttonRemoveLibraryDupes = new JButton("Remove Library Dupes", iconRemoveLibraryDupes);
            tbbuttonRemoveLibraryDupes.setFont(DupeEliminator.toolBarFont);
            tbbuttonRemoveLibraryDupes.setDefaultCapable(false);
            tbbuttonRemoveLibraryDupes.setToolTipText("Click to remove the selected iTunes Music Library dupes only");
            tbbuttonRemoveLibraryDupes.setMnemonic('L');
            tbbuttonRemoveLibraryDupes.addActionListener(listener);
            tbbuttonFindFirstDupe = new JButton("Find Dupe", iconFindDupes);
            tbbuttonFindFirstDupe.setFont(DupeEliminator.toolBarFont);
            tbbuttonFindFirstDupe.setDefaultCapable(false);
            tbbuttonFindFirstDupe.setToolTipText("Click to Find the first dupe");
            tbbuttonFindFirstDupe.setMnemonic('F');
            tbbuttonFindFirstDupe.addActionListener(listener);
            tbbuttonFindFirstDupe.setEnabled(false);
            rectangle.x += rectangle.width;
            tbbuttonFindNextDupe = new JButton("Next Dupe", iconFindDupes);
            tbbuttonFindNextDupe.setFont(DupeEliminator.toolBarFont);
            tbbuttonFindNextDupe.setDefaultCapable(false);
            tbbuttonFindNextDupe.setToolTipText("Click to Find the next dupe");
            tbbuttonFindNextDupe.setMnemonic('F');
            tbbuttonFindNextDupe.addActionListener(listener);
            tbbuttonFindNextDupe.setEnabled(false);
            rectangle.x += rectangle.width;
            tbbuttonShowSongDetails = new JButton("Details", iconSongDetails);
            tbbuttonShowSongDetails.setFont(DupeEliminator.toolBarFont);
            tbbuttonShowSongDetails.setDefaultCapable(false);
            tbbuttonShowSongDetails.setToolTipText("Click to show song details for the selected song");
            tbbuttonShowSongDetails.setMnemonic('D');
            tbbuttonShowSongDetails.addActionListener(listener);
            tbbuttonShowSongDetails.setEnabled(false);
            toolBar.add(tbbuttonShowSongDetails);
            rectangle.x += rectangle.width;
            toolBar.addSeparator(dimension);
            tbbuttonPlaySong = new JButton("Play", iconPlay);
            tbbuttonPlaySong.setFont(DupeEliminator.toolBarFont);
            tbbuttonPlaySong.setDefaultCapable(false);
            tbbuttonPlaySong.setToolTipText("Click to Play the selected song using iTunes");
            tbbuttonPlaySong.setMnemonic('P');
            tbbuttonPlaySong.addActionListener(listener);
            tbbuttonPlaySong.setEnabled(false);
            toolBar.add(tbbuttonPlaySong);
            rectangle.x += rectangle.width;
            tbbuttonPlayNextSong = new JButton("Next", iconNext);
            tbbuttonPlayNextSong.setFont(DupeEliminator.toolBarFont);
            tbbuttonPlayNextSong.setDefaultCapable(false);
            tbbuttonPlayNextSong.setToolTipText("Click to Play the next song using iTunes");
            tbbuttonPlayNextSong.setMnemonic('N');
            tbbuttonPlayNextSong.addActionListener(listener);
            tbbuttonPlayNextSong.setEnabled(false);
            toolBar.add(tbbuttonPlayNextSong);
            rectangle.x += rectangle.width;
            tbbuttonPlayRandomSong = new JButton("Play Random", iconPlay);
            tbbuttonPlayRandomSong.setFont(DupeEliminator.toolBarFont);
            tbbuttonPlayRandomSong.setDefaultCapable(false);
            tbbuttonPlayRandomSong.setToolTipText("Click to Play Song randomly using iTunes");
            tbbuttonPlayRandomSong.setMnemonic('P');
            tbbuttonPlayRandomSong.addActionListener(listener);
            tbbuttonPlayRandomSong.setEnabled(false);
            rectangle.x += rectangle.width;
            toolBar.addSeparator(dimension);
            tbbuttoniTunesMusicStoreHomePage = new JButton("Store", iconLaunchStore);
            tbbuttoniTunesMusicStoreHomePage.setFont(DupeEliminator.toolBarFont);
            tbbuttoniTunesMusicStoreHomePage.setDefaultCapable(false);
            tbbuttoniTunesMusicStoreHomePage.setToolTipText("Click to go to iTunes Music Store Home Page");
            tbbuttoniTunesMusicStoreHomePage.setMnemonic('T');
            tbbuttoniTunesMusicStoreHomePage.addActionListener(listener);
            rectangle.x += rectangle.width;
            tbbuttonLaunchiTunes = new JButton("iTunes", iconLaunchiTunes);
            tbbuttonLaunchiTunes.setFont(DupeEliminator.toolBarFont);
            tbbuttonLaunchiTunes.setDefaultCapable(false);
            tbbuttonLaunchiTunes.setToolTipText("Click to Launch iTunes");
            tbbuttonLaunchiTunes.setMnemonic('I');
            tbbuttonLaunchiTunes.addActionListener(listener);
            toolBar.add(tbbuttonLaunchiTunes);
            rectangle.x += rectangle.width;
            tbbuttonSyncIPod = new JButton("Sync", iconIPod);
            tbbuttonSyncIPod.setFont(DupeEliminator.toolBarFont);
            tbbuttonSyncIPod.setDefaultCapable(false);
            tbbuttonSyncIPod.setToolTipText("Click to sync iTunes Music Library with your iPod");
            tbbuttonSyncIPod.setMnemonic('P');
            tbbuttonSyncIPod.addActionListener(listener);
            rectangle.x += rectangle.width;

            // Called only after every button field has been assigned, including the buttons never
            // added to the toolbar, so each field it can reach is already set.
            setButtonStates();

            toolBar.addSeparator(dimension);
            // Add spinner for number of columns
            String[] colStrArray = new String[columnsUsed + 1];
            int col2Cnt = 0;
            // Labels start at 6 and stop at columnsUsed. With columnsUsed of 10 the array has 11
            // slots, and slots 0 to 4 get "6 columns shown" through "10 columns shown". If
            // columnsUsed is below 6 no label is written and the setValue below fails.
            for (int col1Cnt = 6; col1Cnt < colStrArray.length; col1Cnt++)
            {
                colStrArray[col2Cnt++] = String.valueOf(col1Cnt) + " columns shown";
            }
            SpinnerListModel columnsAvailableModel = new SpinnerListModel(colStrArray);
            tbbuttonColumnSpinner = new JSpinner(columnsAvailableModel);
            tbbuttonColumnSpinner.setBorder(BorderFactory.createTitledBorder(""));
            tbbuttonColumnSpinner.setFont(DupeEliminator.spinnerFont);
            tbbuttonColumnSpinner.addChangeListener(new SpinnerChangeListener());
            tbbuttonColumnSpinner.setEnabled(true);
            // SpinnerListModel accepts only a value equal to one of its entries, so this label
            // must match the last one built above. A mismatch throws IllegalArgumentException,
            // which lands in the catch below and makes the method return false.
            tbbuttonColumnSpinner.setValue(String.valueOf(columnsUsed) + " columns shown");
            tbbuttonColumnSpinner.setVisible(true);
            // Add spinner for table font size
            String[] sizeStrArray = new String[13];
            int size2Cnt = 0;
            // Even sizes from 14 up to 34 fill the first 11 of the 13 slots: 14, 16, and so on up
            // to 34. No value is set afterwards, so the spinner opens on "14 pt font size".
            for (int size1Cnt = 14; size1Cnt < 36; size1Cnt += 2)
            {
                sizeStrArray[size2Cnt++] = String.valueOf(size1Cnt + " pt font size");
            }
            SpinnerListModel fontSizeAvailableModel = new SpinnerListModel(sizeStrArray);
            tbbuttonTableSpinner = new JSpinner(fontSizeAvailableModel);
            tbbuttonTableSpinner.setBorder(BorderFactory.createTitledBorder(""));
            tbbuttonTableSpinner.setFont(DupeEliminator.spinnerFont);
            tbbuttonTableSpinner.addChangeListener(new SpinnerChangeListener());
            tbbuttonTableSpinner.setEnabled(true);
            tbbuttonTableSpinner.setVisible(true);
            // The empty panel at the end stretches to take the toolbar's spare width, keeping the
            // buttons packed at the left.
            toolBar.add(new JPanel());
            success = true;
        }
        catch (Exception e)
        {
            // Any exception leaves in place whatever was assigned or added before it. Fields after
            // the failure point stay null, the toolbar holds only part of its buttons, and the
            // method returns false.
            e.printStackTrace();
        }
        return success;
    }
}
