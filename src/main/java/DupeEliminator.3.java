import com.markelsoft.jcontroller.InvalidControllerType;
import com.markelsoft.jcontroller.JController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This is the main application window, and the constructor builds the whole user interface. The
 * frame also listens to its own tab pane, so selecting a tab reaches stateChanged.
 */
public class DupeEliminator extends JFrame implements ChangeListener
{
	// Text version
    public static String VERSION = "4.8";
    public static String VERSION5 = "5.0";
    /**
     * This string is built once when the class loads, so it keeps the VERSION value of that
     * moment. The constructor later switching VERSION to VERSION5 does not change this URL.
     */
    private static final String SUBMIT_CHECKFORUPDATES_URL = "http://www.dupe-tool.example/html/dupe_eliminator_check_for_upda.html?version=" + VERSION;
    
    /**
     * The user name is read once when the class loads. It appears in the window title and in the
     * log.
     */
    public final static String userName = System.getProperty("user.name");
    
    /**
     * These are row heights in pixels for the main table and the delete bin table.
     */
    private static int cellHeight   = 24;
    private static int cellDBHeight = 36;

    // Sorting
    private static int sortedColumn = 4;
    /**
     * sortedColumn indexes headings, where 4 is "Song Name". The delete bin loop reuses the same
     * index against its own arrays, and there position 4 is "Played" because the action column
     * shifts every heading by one.
     */
    private static int sortOrder    = TableHeaderRenderer.ASCENDING;
    
    // Font
    private static Font tableFont     = new Font("Arial", Font.PLAIN, 12);
    private static Font statusFont   = new Font("Arial", Font.PLAIN, 12);
            
    // Table cell renderer - items 
    private final static CellAlignRenderer cellLeftAlignRenderer   = new CellAlignRenderer(SwingUtilities.LEFT, SwingUtilities.CENTER);
    /**
     * This renderer is shared by every frame through a static field. Its listener is set to the
     * current frame in the constructor.
     */
    private final static CellAlignRenderer cellRightAlignRenderer  = new CellAlignRenderer(SwingUtilities.RIGHT, SwingUtilities.CENTER);
    private final static CellAlignRenderer cellCenterAlignRenderer = new CellAlignRenderer(SwingUtilities.CENTER, SwingUtilities.CENTER);
    
    // Table cell renderer - track
    private final static TrackCellAlignRenderer trackCellLeftAlignRenderer   = new TrackCellAlignRenderer(SwingUtilities.LEFT, SwingUtilities.CENTER);

    // Legend images
    public static Thumbnail dupeThumbnail = null;
    /**
     * These static thumbnails start out null. They must be assigned before the constructor reaches
     * the legend, which calls getThumbnail on each one.
     */
    public static Thumbnail deadThumbnail = null;
    public static Thumbnail deadDupeThumbnail = null;
    public static Thumbnail originalThumbnail = null;
    public static Thumbnail artworkThumbnail = null;
    
    /**
     * The positions in this list must line up with widths and with the header renderer, cell
     * renderer, editor, tooltip and sorter arrays. The column setup loop indexes all of them with
     * the same i. There are 17 headings, #0 to #16.
     */
    private final static String headings[] = 
    {
            // Critical information
            "Type",                         // #0 
            "Art",                          // #1
            "Track ID",                     // #2
            "Played",                       // #3 has been played or not
            
            // Other information
            "Song Name",					// #4
            "Artist",                       // #5
            "Format",						// #6
            "Size",                         // #7
            "Time",                         // #8
            "Album",                        // #9
            "Year",                         // #10
            "Genre",                        // #11
            "Bit Rate",                     // #12
            "Track #",                      // #13
            "Info",                        	// #14
            "Location",                     // #15  // Actual location of the file
            "" };                           // #16
    /**
     * This is the same list as headings with an action column added at #0, so every other column
     * sits one position further right.
     */
    private final static String deleteBinHeadings[] = 
    {
            "",                             // #0 - action column
            
            // Critical information
            "Type",                         // #1 
            "Art",                          // #2
            "Track ID",                     // #3
            "Played",                       // #4 has been played or not
            
            // Other information
            "Song Name",                  // #5
            "Artist",						// #6
            "Format",						// #7
            "Size",  						// #8
            "Time",							// #9
            "Album",                        // #10
            "Year",                         // #11
            "Genre",                        // #12
            "Bit Rate",                     // #13
            "Track #",                      // #14
            "Info",                      	// #15
            "Location",                     // #16  // Actual location of the file
            "" };                           // #17
    /**
     * This holds the delete bin action editor. It is static, so it is shared by all frames.
     */
    private static ActionCellEditor cellEditorDB = null; 
        
    /**
     * The values are in pixels and follow the order of headings. A 0 hides the column. A -1 would
     * skip all sizing for that column. The array is final, but its entries are changed during
     * frame construction.
     */
    private final static int widths[] = 
            {
//        type   art     trackID played
            38,    28,     50,   40,  
//            songname        artist     format size time album     yr   genre       bitrate track# info             location hidden hidden
            300,            200,       140,   80,  80,  200,              80,       120, 60,        40,     0,   1000,             0,       0     };

    // Same numbers but for delete bin
    private final static int deleteBinWidths[] = 
            {
//        action  type    art       trackID played
            40,     38,     28,     50,  40,  
//            songname        artist     format size time album     yr   genre       bitrate track# info             location hidden hidden
            300,            200,       140,   80,  80,  200,              80,       120, 60,        40,     0,   1000,             0,       0     };
    
    //
    // System Icons
    //
    private ImageIcon iconSplash = null;
    private ImageIcon iconSplashWorking = null;
    private ImageIcon iconlSplash = null;
    
    //
    // User Icons
    //
    private ImageIcon iconPageSetup = null;
    private ImageIcon iconSave = null;
    private ImageIcon iconCopy = null;
    public  ImageIcon iconEmail = null;
    private ImageIcon iconSelectAll = null;
    private ImageIcon iconSelectNone = null;
    private ImageIcon iconFindDupes = null;
    private ImageIcon iconAutoClean = null;
    private ImageIcon iconRemoveLibraryDupes = null;
    private ImageIcon iconUndoRemoveLibraryDupes = null;
    private ImageIcon iconPreviewRemoveLibraryDupes = null;
    private ImageIcon iconITunes = null;
    private ImageIcon iconShowToolbar = null;
    private ImageIcon iconShowStatus = null;
    private ImageIcon iconShowOnlyMovies = null;
    private ImageIcon iconShowOnlyTvShows = null;
    private ImageIcon iconShowOnlyVideos = null;
    private ImageIcon iconShowOnlyPodcasts = null;
    private ImageIcon iconShowOnlyDupes = null;
    private ImageIcon iconShowOnlyDead = null;
    private ImageIcon iconShowAll = null;
    private ImageIcon iconDeleteBin = null;          // Delete bin log
    
    // The iTunes data
    private Vector    iTunesData                  = iTunesAllData;
    /**
     * Each filtered view has its own data vector and track map. Vectors and maps are created empty
     * and start with no rows.
     */
    private Vector    iTunesPodcastsOnlyData      = new Vector();
    private Vector    iTunesMoviesOnlyData        = new Vector();
    private Vector    iTunesTvShowsOnlyData       = new Vector();
    private Vector    iTunesVideosOnlyData	      = new Vector();
    private Vector    iTunesDupeOnlyData	      = new Vector();
    private Vector    iTunesDeadOnlyData	      = new Vector();
    private Vector    deleteBinData               = new Vector();
    /**
     * This field is initialised from iTunesAllTrackMap, so that map must exist before the frame is
     * created. Like iTunesData, it is later switched to whichever view is active.
     */
    private HashMap   iTunesTrackMap              = iTunesAllTrackMap; 
    private HashMap   iTunesPodcastsOnlyTrackMap  = new HashMap();
    private HashMap   iTunesMoviesOnlyTrackMap    = new HashMap();
    private HashMap   iTunesTvShowsOnlyTrackMap   = new HashMap();
    private HashMap   iTunesVideosOnlyTrackMap    = new HashMap();
    private HashMap   iTunesDupeOnlyTrackMap      = new HashMap();
    private HashMap   iTunesDeadOnlyTrackMap      = new HashMap();
    
    // Controller for iTunes
    private JController controllerForiTunes = null;
    
    // Columns & data
    private Vector columns = new Vector(); 
    private Vector deleteBinColumns = new Vector(); 
    
    // Progress bar
    private JProgressBar progressBar = null;
    
    // Tabbed Pane
    private JTabbedPane tabbedPane = null;
    
    // Toolbar
    private JToolBar toolBar = null;
            
    // Menu items needed to change them later when on tabbed pane
    private JCheckBoxMenuItem showOnlyPodcastsMenu = null;
    /**
     * The field is kept so the item can be enabled or disabled after construction.
     */
    private JMenuItem autoCleanMenu = null;      // Remove dupes - auto clean

    //
    // Constructor
    //
    public DupeEliminator(String procArgs)
    {
        // Create the frame and the table
        super("Dupe Eliminator for iTunes [User is " + userName + "]");
      
        // Disable default close        
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // Handle window actions
        addWindowListener(new DupeWindowAdapter(this));
        
        // Check if including delete bin - change version # if so
        if (includeDeleteBin)
        {
            // VERSION is static, so this change affects every later reader. It runs before the
            // version is written to the log below.
            VERSION = VERSION5;
        }

        // Set debugging
        DebugTools.setDebug(this, false);
            
        //------------------------------------------------------------------------
        // Setup the status dialog box
        //------------------------------------------------------------------------
                
        // Create logo icon - need this to show dialog
        iconITunes = new ImageIcon("images/mp3_refresh_32_hot.png");
        // The dialog stays up through logging, preference loading, editor creation and minimizing
        // iTunes. It is disposed just before the menus are built.
        StatusDialog sd = StatusDialog.showStatusDialog(this, 
                                                        "iTunes Music Library Initialization", 
                                                        "One moment please.&nbsp;&nbsp;Checking your iTunes access...", 
                                                        iconITunes, 
                                                        true);
        
        //------------------------------------------------------------------------
        // Setup the iTunes controller and get the version
        //------------------------------------------------------------------------
        
        // Try to initialize the controller early before any GUI components
        try
        {
            // If the controller type is rejected, the failure is only logged here and
            // controllerForiTunes stays null.
            controllerForiTunes = new JController("itunes");
        }
        catch (InvalidControllerType ict)
        {
            logger.info("Error initializing controller to iTunes!  Error: " + DebugTools.getStackTrace(ict), true);
            ict.printStackTrace();
        }
        
        // Everything after controller creation runs inside this try. Any exception skips the rest
        // of setup and lands in the error dialog at the end of the constructor.
        try
        { 
            // Now setup logger
            if (!autoClean)
            {
                // The log file name depends on autoClean when this line runs. The -autoClean
                // argument sets that flag only near the end of the constructor, so it must already
                // be set before construction for auto-clean output to go to AutoCleanResults.log.
                logger = Tools.createAppendingLogger("Results.log", "Results.log");
            }
            else
            {
                logger = Tools.createAppendingLogger("AutoCleanResults.log", "AutoCleanResults.log");
            }
            
            //------------------------------------------------------------------------
            // Log startup message & initialize logging
            //------------------------------------------------------------------------
            logger.info("<Application started>", true);
            logger.info("Dupe Eliminator for iTunes " + VERSION, true);
            
            // Get version of iTunes
            String iTunesVersion = controllerForiTunes.getVersion();
            // A null version only writes a warning to the log. Startup carries on either way.
            if (iTunesVersion != null)
            {
                logger.info("iTunes " + iTunesVersion, true);
            }
            else
            {
                logger.info("iTunes version is UNKNOWN!  iTunes error - check your iTunes installation!\n" +
                            "-->Make sure that you have the most recent version of iTunes installed!", true);
            }
            
            logger.info("User is " + userName, true);
            
            //------------------------------------------------
            // Load settings and preferences
            //------------------------------------------------
            
            // Load preferences
            loadPreferences();

            // Set the lower left splash image
            iconlSplash  = new ImageIcon("images/lsplash_dupe eliminator_128.png");

            // Set the frame icon image
            iconSplash  = new ImageIcon("images/dupe eliminator_24_hot.png");
            iconSplashWorking  = new ImageIcon("images/dupe eliminator_working_24_hot.png");
            setIconImage(iconSplash.getImage());
            
            // Set frame listeners
            cellLeftAlignRenderer.setListener(this);
            // These renderers are static and shared, so each new frame points them at itself and
            // the last frame built wins.
            cellRightAlignRenderer.setListener(this);
            cellCenterAlignRenderer.setListener(this);
            trackCellLeftAlignRenderer.setListener(this);
            
            // Create the cell editors for this frame
            for (int i=0; i < cellEditors.length; i++)
            {   
                // The prototype's type selects which editor class to create for this frame, and
                // the new editor is bound to this frame. Entries of any other type, and null
                // entries, are left as they are. The CellEditor test comes first, so a prototype
                // matching both tests becomes a plain CellEditor.
                if (cellEditors[i] instanceof CellEditor)
                {
                    cellEditors[i] = new CellEditor(this);
                }
                else if (cellEditors[i] instanceof ArtworkCellEditor)
                {
                    cellEditors[i] = new ArtworkCellEditor(this);   
                }
            } 
            
            // Create the delete bin cell editors & keep the first action cell editor
            for (int i=0; i < deleteBinCellEditors.length; i++)
            {   
                if (deleteBinCellEditors[i] instanceof CellEditor)
                {
                    deleteBinCellEditors[i] = new CellEditor(this);
                }
                else if (deleteBinCellEditors[i] instanceof ActionCellEditor)
                {
                    deleteBinCellEditors[i] = new ActionCellEditor(this);   
                    
                    // Only save one
                    if (cellEditorDB == null)
                    {
                        cellEditorDB = (ActionCellEditor)deleteBinCellEditors[i];
                    }
                }
                else if (deleteBinCellEditors[i] instanceof ArtworkCellEditor)
                {
                    deleteBinCellEditors[i] = new ArtworkCellEditor(this);   
                }
            } 
            
            //------------------------------------------------------------------------
            // Now initialize GUI components
            //------------------------------------------------------------------------
 
            //------------------------------------------------
            // Temporarily minimize iTunes while loading
            //------------------------------------------------
            
            try 
            { 
                // Failing to minimize iTunes must not stop startup, so any exception here is
                // dropped.
                controllerForiTunes.minimizeiTunes(true); 
            }
            catch (Exception e) 
            { 
                // Don't care about exception
            }

            //------------------------------------------------
            // Dispose of the dialog
            //------------------------------------------------

            sd.dispose();
            
            //------------------------------------------------------------------------
            // Create the menubars and menu items
            //------------------------------------------------------------------------
            
            JMenuBar menuBar = new JMenuBar();
            JMenu    fileMenu = new JMenu("File");
            
            // File/Save
            JMenuItem saveMenu = new JMenuItem("Save As...");
            saveMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveInformation();
                }
            });
            saveMenu.setIcon(iconSave);
            fileMenu.add(saveMenu);
            fileMenu.addSeparator();
            
            // File/Print
            JMenuItem printMenu = new JMenuItem("Print...");
            printMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    printInformation();
                }
            });
            fileMenu.add(printMenu);
            
            // File/Page Setup
            JMenuItem pageSetupMenu = new JMenuItem("Page Setup...");
            pageSetupMenu.setIcon(iconPageSetup);
            pageSetupMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveInformation();
                }
            });
            fileMenu.add(pageSetupMenu);
            fileMenu.addSeparator();
    
            // File/Email
            JMenuItem emailMenu = new JMenuItem("Email...");
            emailMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK));
            emailMenu.setIcon(iconEmail);
            emailMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    emailInformation();
                }
            });
            fileMenu.add(emailMenu);
            fileMenu.addSeparator();
            
            // File/Exit
            JMenuItem fileExitMenu = new JMenuItem("Exit");
            // The default close operation is DO_NOTHING_ON_CLOSE, so Exit takes the same route as
            // the window close box. windowClosing receives null here, so it must not read its
            // event argument.
            fileExitMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Trigger the close operation
                    windowClosing(null);
                }
            });
            fileMenu.add(fileExitMenu);
            
            // Add file menu to menu bar
            menuBar.add(fileMenu);
            
            //
            // Edit
            //
            
            JMenu  editMenu           = new JMenu("Edit");
            JMenuItem copyMenu = new JMenuItem("Copy...");
            copyMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
            copyMenu.setIcon(iconCopy);
            copyMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    copyInformation();
                }
            });
            editMenu.add(copyMenu);
            editMenu.addSeparator();
            
            //
            // Search
            //
            JMenuItem   searchMenu    = new JMenuItem("Search...");
            searchMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
            searchMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showSearch();
                }
            });
            editMenu.add(searchMenu);
            editMenu.addSeparator();
            
            //
            // Remove dupes from library
            //
            removeMenu = new JMenuItem("Remove");
            removeMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
            removeMenu.setIcon(iconRemoveLibraryDupes);
            removeMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // In an unactivated copy the user only sees this message and no removal
                    // happens.
                    if (!TrialDialog.isActivated())
                    {   
                        Tools.displayErrorMessage(DupeEliminator.this, 
                                                  "This is a limited functionality trial copy." + "\n" +
                                                  "Please go to dupe-tool.example and purchase to receive full functionality." + "\n" +
                                                  "Thank you.");  
                        return;
                    }
                    
                    removeLibraryFileDupes(true);
                }
            });
            editMenu.add(removeMenu);
            
            //
            // Undo remove dupe from library - only if delete bin included
            //
            undoRemoveMenu = new JMenuItem("Undo");
            undoRemoveMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK));
            undoRemoveMenu.setIcon(iconUndoRemoveLibraryDupes);
            undoRemoveMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                }
            });
            // Undo appears in the menu only when the delete bin is included. The item object is
            // created either way.
            if (includeDeleteBin)
            {
                editMenu.add(undoRemoveMenu);
            }                
            
            //
            // Preview remove dupe from library
            //
            previewRemoveMenu = new JMenuItem("Preview");
            previewRemoveMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
            previewRemoveMenu.setIcon(iconPreviewRemoveLibraryDupes);
            previewRemoveMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Toggle variable to preview
                    previewRemove = true;

                    removeLibraryFileDupes(true);
                }
            });
            editMenu.add(previewRemoveMenu);            
            editMenu.addSeparator();
            
            //
            // Preferences
            //
            JMenuItem preferencesMenu = new JMenuItem("Preferences...");
            preferencesMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showPreferences();
                }
            });
            editMenu.add(preferencesMenu);
            
            //
            // View iTunes XML - not added to the menu
            //
            JMenuItem viewItunesXMLMenu = new JMenuItem("View Library XML...");
            viewItunesXMLMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                }
            });
            
            editMenu.addSeparator();
            
            //
            // Select all dupes
            //
            selectAllDupesMenu = new JMenuItem("Select All Dupes");
            selectAllDupesMenu.setIcon(iconSelectAll);
            selectAllDupesMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectAllCurrentDupes();
                }
            });
            editMenu.add(selectAllDupesMenu);
            
            //
            // Select all dead links
            //
            selectAllDeadLinksMenu = new JMenuItem("Select All Dead links");
            selectAllDeadLinksMenu.setIcon(iconSelectAll);
            selectAllDeadLinksMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectAllDeadLinks();
                }
            });
            editMenu.add(selectAllDeadLinksMenu);
            
            //
            // Select all
            //
            selectAllMenu = new JMenuItem("Select All");
            selectAllMenu.setIcon(iconSelectAll);
            selectAllMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectAll();
                }
            });
            editMenu.add(selectAllMenu);
            
            //
            // Select none
            //
            selectNoneMenu = new JMenuItem("Select None");
            selectNoneMenu.setIcon(iconSelectNone);
            selectNoneMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectNone();
                }
            });
            editMenu.add(selectNoneMenu);
            
            // Add edit menu to menu bar
            menuBar.add(editMenu);
            
            //
            // View
            //
            JMenu  viewMenu = new JMenu("View");
            
            //
            // Refresh
            // 
            refreshMenu = new JMenuItem("Refresh");
            refreshMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
            refreshMenu.setIcon(iconFindDupes);
            refreshMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    findDupesOnThread(true);
                }
            });
            viewMenu.add(refreshMenu);            
            viewMenu.addSeparator();
            
            // AutoClean
            autoCleanMenu = new JMenuItem("AutoClean");
            autoCleanMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
            autoCleanMenu.setIcon(iconAutoClean);
            autoCleanMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // AutoClean is ignored while a clean is already running, which the cleaning
                    // flag tracks.
                    if (!TrialDialog.isActivated())
                    {   
                        Tools.displayErrorMessage(DupeEliminator.this, 
                                                  "This is a limited functionality trial copy." + "\n" +
                                                  "Please go to dupe-tool.example and purchase to receive full functionality." + "\n" +
                                                  "Thank you.");  
                    }
                    else if (!cleaning)
                    {  
                        // Set flag not to exit when done so it works like toolbar
                        autoCleanNoExit = true;
                        
                        // Hide GUI
                        setVisible(false);
                        
                        findDupesOnThread(true);
                    }
                }
            });
            viewMenu.add(autoCleanMenu);
            viewMenu.addSeparator();
            
            //
            // Web server menu
            // 
            if (webServerEnabled)
            {
                // The menu item is built only when the web server is enabled. Its reference is
                // kept in a field so it can be changed later.
                JMenuItem showWebServerRemote = new JMenuItem("Web Access...");
                showWebServerRemote.setEnabled(true);
                showWebServerRemote.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        showWebServer(true);
                    }
                });
                
                viewMenu.add(showWebServerRemote);
                showWebServerRemoteMenu = showWebServerRemote; // Save it
            }
            
            //
            // Scheduler menu
            // 
            JMenuItem showScheduler = new JMenuItem("Scheduler...");
            showScheduler.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
            showScheduler.setEnabled(true);
            showScheduler.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showScheduler();
                }
            });
            
            viewMenu.add(showScheduler);
            // The item is stored in a field so other code can change its state later.
            showSchedulerMenu = showScheduler; // Save it
            
            viewMenu.addSeparator();
                        
            //
            // View files menu
            //
            ButtonGroup viewFileGroup = new ButtonGroup();  
            
            // Show all
            showDupesMenu  = new JCheckBoxMenuItem("All");
            showDupesMenu.setIcon(iconFindDupes);
            showDupesMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The item is reselected explicitly because the handler can run without a
                    // click on the item. The ButtonGroup keeps only one view item checked.
                    showDupesMenu.setSelected(true);
                    showingOnlyDupesWithOriginals = false;
                    showAll(true);
                }
            });
            showDupesMenu.setSelected(true);
            viewFileGroup.add(showDupesMenu);
            viewMenu.add(showDupesMenu);
            
            // Show dupes only
            showOnlyDupesMenu  = new JCheckBoxMenuItem("Duplicates");
            showOnlyDupesMenu.setIcon(iconFindDupes);
            showOnlyDupesMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Each view handler clears every other showing flag, so exactly one view flag
                    // is true afterwards. Add any new view flag to every handler.
                    showingOnlyDupes = true;
                    showingOnlyDupesWithOriginals = false;
                    // Only this handler clears dupesWithOriginalsLastShown.
                    dupesWithOriginalsLastShown = false;
                    showingOnlyDead = false;
                    showingOnlyMovies = false;
                    showingOnlyTvShows = false;
                    showingOnlyVideos = false;
                    showingOnlyPodcasts = false;
                    showingDeleteBin = false;
                    
                    // Set dupe only items
                    iTunesData     = iTunesDupeOnlyData;
                    iTunesTrackMap = iTunesDupeOnlyTrackMap;
                    iTunesTableModel.setDataVector(iTunesData, columns);

                    // Switch to the dupe only tab
                    tabbedPane.setSelectedIndex(1);
                    showOnlyDupesMenu.setSelected(true);
                    showOnlyDupes();
                }
            });
            viewFileGroup.add(showOnlyDupesMenu);
            viewMenu.add(showOnlyDupesMenu);
            
            // Show dupes with originals only
            showOnlyDupesWithOriginalsMenu  = new JCheckBoxMenuItem("Duplicates with originals");
            showOnlyDupesWithOriginalsMenu.setIcon(iconFindDupes);
            showOnlyDupesWithOriginalsMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Switch to the dupe only tab
                    tabbedPane.setSelectedIndex(1);
                    showOnlyDupesWithOriginalsMenu.setSelected(true);
                    showOnlyDupesWithOriginals();
                }
            });
            viewFileGroup.add(showOnlyDupesWithOriginalsMenu);
            viewMenu.add(showOnlyDupesWithOriginalsMenu);
            
            // Show dead files only
            showOnlyDeadMenu  = new JCheckBoxMenuItem("Dead Links");
            showOnlyDeadMenu.setIcon(iconFindDupes);
            showOnlyDeadMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showingOnlyDead = true;
                    showingOnlyDupes = false;
                    showingOnlyDupesWithOriginals = false;
                    showingOnlyMovies = false;
                    showingOnlyTvShows = false;
                    showingOnlyVideos = false;
                    showingOnlyPodcasts = false;
                    showingDeleteBin = false;
                    
                    // Set dead only items
                    iTunesData     = iTunesDeadOnlyData;
                    iTunesTrackMap = iTunesDeadOnlyTrackMap;
                    iTunesTableModel.setDataVector(iTunesData, columns);

                    // Switch to the dead link only tab
                    tabbedPane.setSelectedIndex(2);
                    showOnlyDeadMenu.setSelected(true);
                    showOnlyDead();
                }
            });
            viewFileGroup.add(showOnlyDeadMenu);
            viewMenu.add(showOnlyDeadMenu);

            // Show movies only
            showOnlyMoviesMenu  = new JCheckBoxMenuItem("Duplicate Movies");
            showOnlyMoviesMenu.setIcon(iconFindDupes);
            showOnlyMoviesMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showingOnlyMovies = true;
                    showingOnlyTvShows = false;
                    showingOnlyVideos = false;
                    showingOnlyPodcasts = false;
                    showingOnlyDupes = false;
                    showingOnlyDupesWithOriginals = false;
                    showingOnlyDead = false;
                    showingDeleteBin = false;
                    
                    // Set movie only items
                    iTunesData     = iTunesMoviesOnlyData;
                    iTunesTrackMap = iTunesMoviesOnlyTrackMap;
                    iTunesTableModel.setDataVector(iTunesData, columns);

                    // Switch to the movie only tab
                    tabbedPane.setSelectedIndex(3);
                    showOnlyMoviesMenu.setSelected(true);
                    showOnlyMovies();
                }
            });
            viewFileGroup.add(showOnlyMoviesMenu);
            viewMenu.add(showOnlyMoviesMenu);

            // Show TV Shows only
            showOnlyTvShowsMenu  = new JCheckBoxMenuItem("Duplicate TV Shows");
            showOnlyTvShowsMenu.setIcon(iconFindDupes);
            showOnlyTvShowsMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showingOnlyTvShows = true;
                    showingOnlyVideos = false;
                    showingOnlyMovies = false;
                    showingOnlyPodcasts = false;
                    showingOnlyDupes = false;
                    showingOnlyDupesWithOriginals = false;
                    showingOnlyDead = false;
                    showingDeleteBin = false;
                    
                    // Set tv show only items
                    iTunesData     = iTunesTvShowsOnlyData;
                    iTunesTrackMap = iTunesTvShowsOnlyTrackMap;
                    iTunesTableModel.setDataVector(iTunesData, columns);

                    // Switch to the tv show only tab
                    tabbedPane.setSelectedIndex(4);
                    showOnlyTvShowsMenu.setSelected(true);
                    showOnlyTvShows();
                }
            });
            viewFileGroup.add(showOnlyTvShowsMenu);
            viewMenu.add(showOnlyTvShowsMenu);

            // Show Videos only
            showOnlyVideosMenu  = new JCheckBoxMenuItem("Duplicate Videos");
            showOnlyVideosMenu.setIcon(iconFindDupes);
            showOnlyVideosMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showingOnlyVideos = true;
                    showingOnlyTvShows = false;
                    showingOnlyMovies = false;
                    showingOnlyPodcasts = false;
                    showingOnlyDupes = false;
                    showingOnlyDupesWithOriginals = false;
                    showingOnlyDead = false;
                    showingDeleteBin = false;
                    
                    // Set video only items
                    iTunesData     = iTunesVideosOnlyData;
                    iTunesTrackMap = iTunesVideosOnlyTrackMap;
                    iTunesTableModel.setDataVector(iTunesData, columns);

                    // Switch to the video only tab
                    tabbedPane.setSelectedIndex(5);
                    showOnlyVideosMenu.setSelected(true);
                    showOnlyVideos();
                }
            });
            viewFileGroup.add(showOnlyVideosMenu);
            viewMenu.add(showOnlyVideosMenu);

            // Show PodCasts only
            showOnlyPodcastsMenu  = new JCheckBoxMenuItem("Duplicate Podcasts");
            showOnlyPodcastsMenu.setIcon(iconFindDupes);
            showOnlyPodcastsMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showingOnlyPodcasts = true;
                    showingOnlyTvShows = false;
                    showingOnlyVideos = false;
                    showingOnlyMovies = false;
                    showingOnlyDupes = false;
                    showingOnlyDupesWithOriginals = false;
                    showingOnlyDead = false;
                    showingDeleteBin = false;
                    
                    // Set podcast only items
                    iTunesData     = iTunesPodcastsOnlyData;
                    iTunesTrackMap = iTunesPodcastsOnlyTrackMap;
                    iTunesTableModel.setDataVector(iTunesData, columns);

                    // Switch to the podcast only tab
                    tabbedPane.setSelectedIndex(6);
                    showOnlyPodcastsMenu.setSelected(true);
                    showOnlyPodcasts();
                }
            });
            viewFileGroup.add(showOnlyPodcastsMenu);
            viewMenu.add(showOnlyPodcastsMenu);
            
            // Show all items deleted (trash can)
            showDeleteBinMenu  = new JCheckBoxMenuItem("Deleted Files");
            showDeleteBinMenu.setIcon(iconDeleteBin);
            showDeleteBinMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Switch to the show all delete bin
                    tabbedPane.setSelectedIndex(7);
                }
            });
            if (includeDeleteBin)
            {
                viewFileGroup.add(showDeleteBinMenu);   
                viewMenu.add(showDeleteBinMenu);
            }  
                
            viewMenu.addSeparator();
            
            
            //
            // Show song details
            //
            JMenuItem songDetails  = new JMenuItem("Song Details...");
            songDetails.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));
            songDetails.setIcon(iconFindDupes);
            // These items start disabled and are kept in fields so they can be enabled once there
            // is something to act on.
            songDetails.setEnabled(false);
            songDetails.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showSongDetails();
                }
            });
            viewMenu.add(songDetails);
            showSongDetailsMenu = songDetails;
            
            
            //
            // Show all artwork
            //
            JMenuItem showAllArtwork  = new JMenuItem("All Artwork...");
            showAllArtwork.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
            showAllArtwork.setEnabled(false);
            showAllArtwork.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showAllArtwork();
                }
            });
            viewMenu.add(showAllArtwork);
            showAllArtworkMenu = showAllArtwork;           

            // Separator
            viewMenu.addSeparator();
                        
            //
            // View toolbar menu
            //
            ButtonGroup toolBarGroup = new ButtonGroup();  

            // Show toolbar menu
            showToolbarMenu  = new JCheckBoxMenuItem("Show Toolbar");
            showToolbarMenu.setIcon(iconShowToolbar);
            showToolbarMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Toggle
                    toolBarSubPanel.setVisible(true);
                    toolBarPanel.setVisible(true);
                    toolBarPanel.setPreferredSize(new Dimension(800, 60));
                }
            });
            // The two checkbox items share a ButtonGroup, so exactly one of show or hide starts
            // out checked, taken from the loaded preference.
            if (showToolbar)
            {   
                showToolbarMenu.setSelected(true);
            }
            toolBarGroup.add(showToolbarMenu);
            viewMenu.add(showToolbarMenu);
            
            // Hide toolbar menu
            hideToolbarMenu  = new JCheckBoxMenuItem("Hide Toolbar");
            hideToolbarMenu.setIcon(iconShowToolbar);
            hideToolbarMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Toggle
                    toolBarSubPanel.setVisible(false);
                    
                    // Make conditional
                    if (!statusPanel.isVisible())
                    {
                        toolBarPanel.setPreferredSize(new Dimension(800, 60));
                        toolBarPanel.setVisible(false);
                    }
                    else
                    {
                        toolBarPanel.setPreferredSize(new Dimension(800, 40));
                    }
                }
            });
            if (!showToolbar)
            {   
                hideToolbarMenu.setSelected(true);
            }
            toolBarGroup.add(hideToolbarMenu);
            viewMenu.add(hideToolbarMenu);
            
            // Separator
            viewMenu.addSeparator();
            
            //
            // View/hide status area menu
            //
            ButtonGroup statusAreaGroup = new ButtonGroup();  

            // Show status area menu
            showStatusAreaMenu  = new JCheckBoxMenuItem("Show Status Area");
            showStatusAreaMenu.setIcon(iconShowStatus);
            showStatusAreaMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Toggle
                    topStatusPanel.setVisible(true);
                    toolBarPanel.setVisible(true);
                    toolBarPanel.setPreferredSize(new Dimension(800, 60));
                }
            });
            if (showStatus)
            {   
                showStatusAreaMenu.setSelected(true);
            }
            statusAreaGroup.add(showStatusAreaMenu);
            viewMenu.add(showStatusAreaMenu);
            
            // Hide status area menu
            hideStatusAreaMenu  = new JCheckBoxMenuItem("Hide Status Area");
            hideStatusAreaMenu.setIcon(iconShowStatus);
            hideStatusAreaMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Toggle
                    topStatusPanel.setVisible(false);
                    
                    // Make conditional
                    if (!toolBarSubPanel.isVisible())
                    {
                        toolBarPanel.setVisible(false);
                        toolBarPanel.setPreferredSize(new Dimension(800, 60));
                    }
                    else
                    {
                        toolBarPanel.setPreferredSize(new Dimension(800, 40));
                    }
                }
            });
            if (!showStatus)
            {   
                hideStatusAreaMenu.setSelected(true);
            }
            statusAreaGroup.add(hideStatusAreaMenu);
            viewMenu.add(hideStatusAreaMenu);
            
            viewMenu.addSeparator();
            
            //
            // View logs
            //
            JMenuItem showLogsMenu  = new JMenuItem("View Logs...");
            showLogsMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK));
            showLogsMenu.setEnabled(false);
            showLogsMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showAllLogs();
                }
            });
            viewMenu.add(showLogsMenu);
            showAllLogsMenu = showLogsMenu;
            
            //
            // Remove all logs
            //
            JMenuItem removeLogsMenu  = new JMenuItem("Remove All Logs...");
            removeLogsMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK));
            removeLogsMenu.setEnabled(true);
            removeLogsMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Remove all the logs
                    removeAllLogs();
                }
            });
            viewMenu.add(removeLogsMenu);
            removeAllLogsMenu = removeLogsMenu;
            
            //
            // Next Tab View menu
            //
            viewMenu.addSeparator();
            JMenuItem showNextTabMenu  = new JMenuItem("Next Tab Position...");
            showNextTabMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK));
            showNextTabMenu.setEnabled(true);
            showNextTabMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Go to next tab
                    nextTabPosition();
                }
            });
            viewMenu.add(showNextTabMenu);
            showNextTabPositionMenu = showNextTabMenu;
            
            //
            // Look N' Feel - not added to the menu
            //
            lookNFeelMenu = new JMenuItem("Look N' Feel");
            lookNFeelMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectLookNFeel();
                }
            });
                   
            // Add view menu to menu bar
            menuBar.add(viewMenu);
            
            //
            // Controls
            //
            JMenu controlsMenu  = new JMenu("Controls");
            
            // Play song menu
            JMenuItem playMenuItem  = new JMenuItem("Play"); 
            playMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
            // Play and Next start disabled and are kept in fields, to be enabled elsewhere.
            playMenuItem.setEnabled(false);
            playMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    playSelectedSongOnThread(false);
                }
            });
            controlsMenu.add(playMenuItem);
            playMenu = playMenuItem;
            
            // Plays next song menu
            JMenuItem playNextMenuItem  = new JMenuItem("Next"); 
            playNextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
            playNextMenuItem.setEnabled(false);
            playNextMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    playNextSongOnThread();         
                }
            });
            controlsMenu.add(playNextMenuItem);
            playNextMenu = playNextMenuItem;
            
            // Add the menu to the bar
            menuBar.add(controlsMenu);
            
            //
            // Help
            //
            
            JMenu  helpMenu           = new JMenu("Help");
    
            //
            // Activate
            //
            JMenuItem activateMenu = new JMenuItem("Activate...");
            // This item is added to the Help menu only when the copy is not activated.
            activateMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    trial(true);
                }
            });
            
            //
            // Submit a comment
            //
            JMenuItem commentsMenu = new JMenuItem("Submit a comment...");
            HelpDialog.addHelpListener(this, commentsMenu, "http://www.dupe-tool.example/html/dupe_eliminator_comments.html", false);
            
            //
            // Submit a problem
            //
            JMenuItem problemMenu = new JMenuItem("Submit a program report...");
            HelpDialog.addHelpListener(this, problemMenu, "http://www.dupe-tool.example/html/dupe_eliminator_problem_report.html", false);
                       
            //
            // Check for updates
            //
            JMenuItem checkForUpgradesMenu = new JMenuItem("Check for updates...");
            HelpDialog.addHelpListener(this, checkForUpgradesMenu, SUBMIT_CHECKFORUPDATES_URL, false);
            
            // Help
            JMenuItem helpMenuItem = new JMenuItem("Dupe Eliminator Help...");
            HelpDialog.addHelpListener(this, helpMenuItem, "http://help.dupe-tool.example", false);
    
            //
            // Open web site
            //
            JMenuItem openWebSiteMenuItem = new JMenuItem("Web Site...");
            HelpDialog.addHelpListener(this, openWebSiteMenuItem, "http://www.dupe-tool.example", true);
            
            //
            // iTunes Download
            //
            JMenuItem iTunesDownloadMenuItem = new JMenuItem("Download iTunes...");
            HelpDialog.addHelpListener(this, iTunesDownloadMenuItem, "http://www.apple.com/itunes", false);
 
            // iTunes Music Store Home Page - not added to the menu
            JMenuItem iTunesMusicStoreMenuItem = new JMenuItem("iTunes Music Store Home Page...");
            iTunesMusicStoreMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    gotoMusicStoreHomePageOnThread();
                }
            });
        
            //
            // Buy
            //
            JMenuItem buyMenu = new JMenuItem("Buy Dupe Eliminator...");
            buyMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buyProduct();
                }
            });
            
            JMenuItem getFreeMenu = new JMenuItem("Get Dupe Eliminator for FREE!");
            getFreeMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showTrialPay();
                }
            });
            
            // About
            JMenuItem aboutMenuItem  = new JMenuItem("About Dupe Eliminator..."); 
            aboutMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    showAboutInfo();
                }
            });
            
            // These are the basic ones
            helpMenu.add(helpMenuItem); 
            helpMenu.addSeparator();
            
            // Submit a comment
            helpMenu.add(commentsMenu);    
    
            // Submit a problem
            helpMenu.add(problemMenu);    
            
            // Check for updates
            helpMenu.addSeparator();
            helpMenu.add(checkForUpgradesMenu);                
            
            helpMenu.addSeparator();
            helpMenu.add(openWebSiteMenuItem);
            helpMenu.add(iTunesDownloadMenuItem);
            helpMenu.add(aboutMenuItem); 
            menuBar.add(helpMenu);
            
            // Window menubar
            setJMenuBar(menuBar);
            
            // Create headings columns
            for (int i=0; i < headings.length; i++)
            {
                // The column vector must be filled before the table model is built below. The view
                // handlers also pass this same vector to setDataVector.
                columns.add(headings[i]);
            }
            
            // Create headings columns
            for (int i=0; i < deleteBinHeadings.length; i++)
            {
                deleteBinColumns.add(deleteBinHeadings[i]);
            }
            
            //------------------------------------------------------------------------            
            // The iTunes table 
            //------------------------------------------------------------------------
            
            iTunesTableModel = new iTunesTableModel(iTunesData, columns);
            iTunesTable = new JPrintableTable(this, iTunesTableModel);
            iTunesTable.setRowHeight(cellHeight);

            // Sets border if applicable
            iTunesTable.setBorder(Borders.etchedBorder);
            
            // Turn off auto resize mode    
            iTunesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            
            // Setup font size
            iTunesTable.setFont(tableFont);
            
            // Selected colors
            iTunesTable.setSelectionBackground(Color.black);
            iTunesTable.setSelectionForeground(Color.white);
            iTunesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            iTunesTable.setRowSelectionAllowed(true);
           
            // Remove gaps between columns
            Dimension intercellSpacing = iTunesTable.getIntercellSpacing();
            // JTable keeps its horizontal cell spacing as the column model's margin. The
            // setColumnMargin(4) call below therefore sets the final gap between columns.
            intercellSpacing.width = 0;
            iTunesTable.setIntercellSpacing(intercellSpacing);
              
            // Setup mouse actions for the iTunes music table
            iTunesTable.addMouseListener(new TableMouseListener(this));
            // The same listener class handles both button and motion events, and each registration
            // gets its own instance.
            iTunesTable.addMouseMotionListener(new TableMouseListener(this));
            
            // Columns are set up manually below
            iTunesTable.setAutoCreateColumnsFromModel(false);
            
            // Add header click listener            
            iTunesTableHeader = iTunesTable.getTableHeader();    
            iTunesTableHeader.addMouseListener(new iTunesColumnListener(this, iTunesTable));
            iTunesTableHeader.setResizingAllowed(true);
            // Columns can be dragged, so the order seen on screen can differ from the order in
            // headings.
            iTunesTableHeader.setReorderingAllowed(true);
            
            //
            // Set column renderers
            //
            TableColumnModel columnModel = iTunesTable.getColumnModel(); 
            TableColumn      tableColumn = null;
            // This count comes from the columns JTable created from the 17 headings. Every
            // per-column array read in the loop must have at least this many entries.
            int columnCount = columnModel.getColumnCount();
            
            //
            // Reset the total column width
            //
            totalColumnWidth = 0;
            
            // Set the margin between columns
            columnModel.setColumnMargin(4);
            
            //---------------------------------------------
            // Set renderers for each custom column
            //---------------------------------------------
            for (int i=0; i < columnCount; i++)
            { 
                // At this point no columns have been dragged, so the view index i equals the model
                // index. After the user reorders columns, getColumn(i) no longer maps to
                // headings[i].
                tableColumn = columnModel.getColumn(i);
                
                //-----------------------------------------
                // Header widget for table header - selection state
                //-----------------------------------------
                
                if (headerRenderers[i] != null)
                {
                    // Table header renderer
                    if (headerRenderers[i] instanceof TableHeaderRenderer)
                    {
                        headerRenderers[i] = new TableHeaderRenderer();
                        ((TableHeaderRenderer)headerRenderers[i]).setToolTipText(toolTips[i]);    
                        
                        // Set selected icon
                        boolean selectedIcon = getSelectedMode(i, (TableHeaderRenderer)headerRenderers[i]);
                        ((TableHeaderRenderer)headerRenderers[i]).setSelected(selectedIcon);
                    }
                    else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer)   
                    {
                        headerRenderers[i] = new HiddenTableHeaderRenderer();
                        ((HiddenTableHeaderRenderer)headerRenderers[i]).setToolTipText(toolTips[i]);    
                    }

                    tableColumn.setHeaderRenderer(headerRenderers[i]);
                    
                    //
                    // Set sorting order
                    //
                    if (columnSorters[i] != null && i == sortedColumn)
                    {
                        // Sets the icon for the header
                        if (headerRenderers[i] instanceof TableHeaderRenderer)
                        {
                            ((TableHeaderRenderer)headerRenderers[i]).setSortingOrder(sortOrder);
                        }
                        else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer)
                        {
                            ((HiddenTableHeaderRenderer)headerRenderers[i]).setSortingOrder(sortOrder);
                        }
                    }
                }
                
                //-----------------------------------------
                // Cell items renderers/editors
                //-----------------------------------------
            
                if (cellRenderers[i] != null)
                {
                    // Set the renderer
                    tableColumn.setCellRenderer(cellRenderers[i]);
                }    
            
                if (cellEditors[i] != null)
                {
                    // Set the editor
                    tableColumn.setCellEditor(cellEditors[i]);                
                }
                
                //-----------------------------------------
                // Hide and set column sizes
                //-----------------------------------------
                
                if (widths[i] != -1)
                {
                    // Make room for the sort icon
                    if (headerRenderers[i] instanceof TableHeaderRenderer)
                    {
                        // This widens the static array in place, and the widening is never
                        // reverted. For example, Song Name goes from 300 to 300 plus the
                        // descending-icon width. A second frame built in the same run adds the
                        // icon width again.
                        widths[i] += TableHeaderRenderer.ICON_DESCENDING_ORDER.getIconWidth();
                    }

                    // At this point setWidth is clamped by the column's default minimum width of
                    // 15, so a 0 here first becomes 15. The setMaxWidth(0) call below is what
                    // brings the width down to 0.
                    if (widths[i] == 0)
                    {
                        tableColumn.setWidth(widths[i]);
                    }
                    
                    tableColumn.setMinWidth(0);
                    tableColumn.setPreferredWidth(widths[i]);
                    
                    // Hide it - 0 width
                    if (widths[i] == 0)
                    {
                        // A maximum of 0 pins the column at width 0, which hides it. The hidden
                        // columns are Info (#14) and the unnamed last heading (#16). Only columns
                        // that skipped the icon widening above can stay at 0.
                        tableColumn.setMaxWidth(widths[i]);
                    }
                    
                    // Total column width
                    totalColumnWidth += widths[i];
                }
            }
            
            //------------------------------------------------------------------------            
            // The delete bin table 
            //------------------------------------------------------------------------
            
            deleteBinTableModel = new iTunesTableModel(deleteBinData, deleteBinColumns);
            // Delete bin rows are 36 high, compared with 24 in the main table.
            deleteBinTable = new JPrintableTable(this, deleteBinTableModel);
            deleteBinTable.setRowHeight(cellDBHeight);
            
            // Sets border if applicable
            deleteBinTable.setBorder(Borders.etchedBorder);
            
            // Turn off auto resize mode    
            deleteBinTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            
            // Setup font size
            deleteBinTable.setFont(tableFont);
            
            // Selected colors
            deleteBinTable.setSelectionBackground(Color.blue.darker().darker());
            // The delete bin uses a dark blue selection background to tell it apart from the black
            // selection in the main table.
            deleteBinTable.setSelectionForeground(Color.white);
            deleteBinTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            deleteBinTable.setRowSelectionAllowed(true);
           
            // Remove gaps between columns
            Dimension intercellSpacing1 = deleteBinTable.getIntercellSpacing();
            intercellSpacing1.width = 0;
            deleteBinTable.setIntercellSpacing(intercellSpacing1);
            
            // Setup mouse listener
            deleteBinTable.addMouseListener(new TableMouseListener(this));
            deleteBinTable.addMouseMotionListener(new TableMouseListener(this));
            
            // Columns are set up manually below
            deleteBinTable.setAutoCreateColumnsFromModel(false);
            
            // Add header click listener            
            deleteBinTableHeader = deleteBinTable.getTableHeader();    
            deleteBinTableHeader.addMouseListener(new iTunesColumnListener(this, deleteBinTable));
            deleteBinTableHeader.setResizingAllowed(true);
            deleteBinTableHeader.setReorderingAllowed(true);
            
            //
            // Set column renderers
            //
            TableColumnModel deleteBinColumnModel = deleteBinTable.getColumnModel(); 
            TableColumn      deleteBinTableColumn = null;
            int deleteBinColumnCount = deleteBinColumnModel.getColumnCount();
            
            //
            // Reset the total column width
            //
            int deleteBinTotalColumnWidth = 0;
            
            // Set the margin between columns
            deleteBinColumnModel.setColumnMargin(4);
            
            //---------------------------------------------
            // Set renderers for each custom column
            //---------------------------------------------
            for (int i=0; i < deleteBinColumnCount; i++)
            { 
                deleteBinTableColumn = deleteBinColumnModel.getColumn(i);
                
                //-----------------------------------------
                // Header widget for table header - selection state
                //-----------------------------------------
                
                if (deleteBinHeaderRenderers[i] != null)
                {
                    // TableHeaderRendererNone is the delete bin's sortable-looking header without
                    // an icon. Hidden columns get a HiddenTableHeaderRenderer, as in the main
                    // table.
                    if (deleteBinHeaderRenderers[i] instanceof TableHeaderRendererNone)
                    {
                        // Table header renderer without a sort icon
                        deleteBinHeaderRenderers[i] = new TableHeaderRendererNone();
                        ((TableHeaderRendererNone)deleteBinHeaderRenderers[i]).setToolTipText(deleteBinToolTips[i]);    
                    }
                    else if (deleteBinHeaderRenderers[i] instanceof HiddenTableHeaderRenderer)   
                    {
                        deleteBinHeaderRenderers[i] = new HiddenTableHeaderRenderer();
                        ((HiddenTableHeaderRenderer)deleteBinHeaderRenderers[i]).setToolTipText(toolTips[i]);    
                    }

                    deleteBinTableColumn.setHeaderRenderer(deleteBinHeaderRenderers[i]);
                    
                    //
                    // Set sorting order
                    //
                    if (deleteBinColumnSorters[i] != null && i == sortedColumn)
                    {
                        // Sets the icon for the header
                        if (deleteBinHeaderRenderers[i] instanceof HiddenTableHeaderRenderer)
                        {
                            ((HiddenTableHeaderRenderer)deleteBinHeaderRenderers[i]).setSortingOrder(sortOrder);
                        }
                    }
                }
                
                //-----------------------------------------
                // Cell items renderers/editors
                //-----------------------------------------
            
                if (deleteBinCellRenderers[i] != null)
                {
                    // Set the renderer
                    deleteBinTableColumn.setCellRenderer(deleteBinCellRenderers[i]);
                }    
            
                if (deleteBinCellEditors[i] != null)
                {
                    // Set the editor
                    deleteBinTableColumn.setCellEditor(deleteBinCellEditors[i]);                
                }
                
                //-----------------------------------------
                // Set and hide column sizes
                //-----------------------------------------

                if (deleteBinWidths[i] != -1)
                {
                    // Make room for the sort icon
                    if (deleteBinHeaderRenderers[i] instanceof TableHeaderRendererNone)
                    {
                        // The delete bin headers show no sort icon, but their columns still get
                        // the icon width added. For example, the action column becomes 40 plus
                        // that width.
                        deleteBinWidths[i] += TableHeaderRenderer.ICON_DESCENDING_ORDER.getIconWidth();
                    }

                    if (deleteBinWidths[i] == 0)
                    {
                        deleteBinTableColumn.setWidth(deleteBinWidths[i]);
                    }

                    deleteBinTableColumn.setMinWidth(0);
                    deleteBinTableColumn.setPreferredWidth(deleteBinWidths[i]);
                    
                    // Hide it - 0 width
                    if (deleteBinWidths[i] == 0)
                    {
                        deleteBinTableColumn.setMaxWidth(deleteBinWidths[i]);
                    }

                    // Total column width
                    deleteBinTotalColumnWidth += deleteBinWidths[i];
                }
            }
                        
            // The iTunes data
            JPanel iTunesDataPanel = new JPanel(new BorderLayout());
            
            // Get font metrics
            FontMetrics fontMetrics = iTunesDataPanel.getFontMetrics(iTunesDataPanel.getFont());
            // These come from the panel's default font, not from tableFont. One scroll step moves
            // one text line vertically, or the width of the widest glyph horizontally.
            int maxHeight = fontMetrics.getHeight();
            int maxWidth = fontMetrics.getMaxAdvance();
                        
            //
            // Create the scroll panes for the tabs
            // 
            
            //
            // All files
            //
            iTunesTableView           = new JScrollPane(iTunesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            iTunesTableView.setWheelScrollingEnabled(true);
            
            //
            // Placeholder views for the other tabs
            //
            iTunesTableViewDupesOnly       = new JScrollPane(new JPanel(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // A Swing component can have only one parent, so the single iTunesTable sits in one
            // scroll pane at a time. The other tabs start out holding empty panels.
            iTunesTableViewDeadLinksOnly   = new JScrollPane(new JPanel(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            iTunesTableViewMoviesOnly      = new JScrollPane(new JPanel(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            iTunesTableViewTvShowsOnly     = new JScrollPane(new JPanel(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            iTunesTableViewVideosOnly      = new JScrollPane(new JPanel(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            iTunesTableViewPodcastsOnly    = new JScrollPane(new JPanel(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // The delete bin has its own table, so its pane holds real content from the start.
            iTunesDeleteBin                = new JScrollPane(deleteBinTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            // Setup line unit for mouse wheel
            final JScrollBar    vsb = new JScrollBar(JScrollBar.VERTICAL);
            // The custom scroll increments apply only to the All tab's pane. The other panes keep
            // their default scroll bars.
            vsb.setUnitIncrement(maxHeight);
                        
            final JScrollBar    hsb = new JScrollBar(JScrollBar.HORIZONTAL);
            hsb.setUnitIncrement(maxWidth);

            // Add the vsb and set of iTunesTableView
            iTunesTableView.setVerticalScrollBar(vsb);
            iTunesTableView.setHorizontalScrollBar(hsb);
                        
            // Bordered panel
            new JPanel(new BorderLayout()).setBorder(Borders.loweredBorder); 
            
            tabbedPane = new JTabbedPane();
            tabbedPane.setTabPlacement(JTabbedPane.TOP);
            
            // Add tabs
            tabbedPane.add("All", iTunesTableView);
            tabbedPane.add("Duplicates", iTunesTableViewDupesOnly);  
            tabbedPane.add("Dead Links", iTunesTableViewDeadLinksOnly);  
            tabbedPane.add("Duplicate Movies", iTunesTableViewMoviesOnly);  
            tabbedPane.add("Duplicate TV Shows", iTunesTableViewTvShowsOnly);
            tabbedPane.add("Duplicate Videos", iTunesTableViewVideosOnly);
            tabbedPane.add("Duplicate Podcasts", iTunesTableViewPodcastsOnly);
            // Tabs are appended in a fixed order. The tooltip, icon and setSelectedIndex numbers
            // elsewhere all rely on this order. The delete bin tab is always last, so leaving it
            // out shifts no other index.
            if (includeDeleteBin)
            {
                tabbedPane.add("Deleted Files", iTunesDeleteBin);   
            }
            
            // Turn off tabs until there is a scan
            setTabState(false);
            // Tabs are switched off until a scan has run, and the selection starts on All.
            tabbedPane.setSelectedIndex(0);
            
            // Tooltips            
            tabbedPane.setToolTipTextAt(0, "Shows All Songs With Duplicates");
            tabbedPane.setToolTipTextAt(1, "Shows Duplicates Only");
            tabbedPane.setToolTipTextAt(2, "Shows Dead Links Only (entries whose actual file is missing)");
            tabbedPane.setToolTipTextAt(3, "Shows Duplicate Movies Only");
            tabbedPane.setToolTipTextAt(4, "Shows Duplicate TV Shows Only");
            tabbedPane.setToolTipTextAt(5, "Shows Duplicate Videos Only - includes movies, TV shows, etc..");
            tabbedPane.setToolTipTextAt(6, "Shows Duplicate PodCasts Only");
            if (includeDeleteBin)
            {
                tabbedPane.setToolTipTextAt(7, "Shows Files Than Have Been Deleted - can restore, clear, permanently delete");   
            }
            
            // Add listener
            tabbedPane.addChangeListener(this);
            
            // Add to top panel
            toolBarPanel = new JPanel(new BorderLayout());
            
            // Set size for toolbar/statusbar
            Dimension dim = new Dimension(800, 80);
            // The toolbar area starts at 80 high. The show and hide menu handlers later resize it
            // to 60 or 40.
            toolBarPanel.setSize(dim);
            toolBarPanel.setPreferredSize(dim);
            
            // the toolbar - just above music file table
            toolBar = new JToolBar();
            toolBar.setPreferredSize(dim);
            
            // Add buttons
            tbAddButtons(toolBar);
            
            // Add sub panel
            toolBarSubPanel = new JPanel(new BorderLayout());
            // The sub panel asks for only 4 pixels of height, so the toolbar's space comes from
            // the enclosing BorderLayout centre.
            Dimension dim1 = new Dimension(800, 4);
            toolBarSubPanel.setSize(dim1);
            toolBarSubPanel.setPreferredSize(dim1);
            
            toolBarSubPanel.add(toolBar, BorderLayout.CENTER);
            
            toolBarPanel.add(toolBarSubPanel, BorderLayout.CENTER);
            
            // Setup icons
            tabbedPane.setIconAt(0, iconShowAll);
            tabbedPane.setIconAt(1, iconShowOnlyDupes);
            tabbedPane.setIconAt(2, iconShowOnlyDead);
            tabbedPane.setIconAt(3, iconShowOnlyMovies);
            tabbedPane.setIconAt(4, iconShowOnlyTvShows);
            tabbedPane.setIconAt(5, iconShowOnlyVideos);
            tabbedPane.setIconAt(6, iconShowOnlyPodcasts);
            if (includeDeleteBin)
            {
                tabbedPane.setIconAt(7, iconDeleteBin);
            }
            
            // Top status panel
            topStatusPanel = new JPanel(new BorderLayout());
            // According to its tooltip, clicking the status text opens the preferences.
            topStatus = new JButton("<html><b>&nbsp;</b></html>");
            topStatus.setBorder(Borders.raisedBorder);
            topStatus.setHorizontalAlignment(SwingUtilities.CENTER);
            topStatus.setToolTipText("Click to view preferences");
            topStatus.setFocusable(false);
            topStatus.addActionListener(new ToolbarActionListener());
            topStatus.setFont(statusFont);
            topStatusPanel.add(topStatus,  BorderLayout.CENTER);
            
            // The top status button and its panel are both 42 high.
            Dimension dim2 = new Dimension(800, 42);
            topStatusPanel.setSize(dim2);
            topStatusPanel.setPreferredSize(dim2);
            topStatus.setSize(dim2);
            topStatus.setPreferredSize(dim2);
                        
            // Add panel to toolbar
            toolBarPanel.add(topStatusPanel, BorderLayout.SOUTH);
            
            // Add the top panel
            iTunesDataPanel.add(toolBarPanel, BorderLayout.NORTH);
            
            // Table panel for columns
            JPanel tablePanel = new JPanel(new BorderLayout());
            
            iTunesDataPanel.add(tabbedPane, BorderLayout.CENTER);
            
            //
            //---------------------------------------------------
            // Bottom status panel
            //---------------------------------------------------
            //
            
            statusPanel = new JPanel(new BorderLayout());
            statusPanel.addMouseListener(new StatusPanelMouseListener(this));
            statusPanel.setBorder(Borders.raisedBorder);
            // statusLabel is not created in the constructor. It must already exist by the time the
            // status panel is built.
            statusLabel.setHorizontalAlignment(SwingUtilities.LEFT);
            
            // Create legend
            JPanel legendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            legendPanel.setBorder(Borders.noBorder);
            
            // Legend
            legendPanel.add(new JLabel("<html><b>LEGEND:</b></html>"));
            
            // Original file image
            legendPanel.add(new JLabel("<html><b>&nbsp;&nbsp;Original:</b></html>"));
            // Any of the five legend thumbnails being null here throws, and the outer catch then
            // reports the failure.
            legendPanel.add(new MyButton(originalThumbnail.getThumbnail()));
            
            // Dupe image
            legendPanel.add(new JLabel("<html><b>&nbsp;&nbsp;Dupe:</b></html>"));
            legendPanel.add(new MyButton(dupeThumbnail.getThumbnail()));
            
            // Dead link image
            legendPanel.add(new JLabel("<html><b>&nbsp;&nbsp;Dead link:</b></html>"));
            legendPanel.add(new MyButton(deadThumbnail.getThumbnail()));
            
            // Dead with dupe
            legendPanel.add(new JLabel("<html><b>&nbsp;&nbsp;Dead link/dupe:</b></html>"));
            legendPanel.add(new MyButton(deadDupeThumbnail.getThumbnail()));
            
            // Art images
            legendPanel.add(new JLabel("<html><b>&nbsp;&nbsp;Has artwork:</b></html>"));
            legendPanel.add(new MyButton(artworkThumbnail.getThumbnail()));
            
            // Notes
            JPanel notesPanelWrap = new JPanel(new FlowLayout(FlowLayout.LEFT));
            notesPanelWrap.setBorder(Borders.noBorder);
            
            notesPanelWrap.add(new JLabel("<html><b>NOTES:</b>&nbsp;&nbsp;<b>Right-mouse</b> displays pop-up menu</html>"));
            notesPanelWrap.add(new JLabel("<html>&nbsp;<b>Click</b>/<b>SHIFT-Click</b> selects row</html>"));
            notesPanelWrap.add(new JLabel("<html>&nbsp;<b>CTRL-Click</b> toggles selection</html>"));
            
            legendPanel.add(notesPanelWrap);
                        
            // Progress bar
            progressBar = new JProgressBar(0, 100);
                        
            // Hide progress bar until used
            progressBar.setVisible(false);
            
            // Window buttons
            JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            
            // Add compact
            compactButton = new JButton(new ImageIcon("images/compact_24.png"));
            compactButton.setDefaultCapable(false);
            compactButton.setToolTipText("Click to switch to compact window display mode (only valid in scan or remove modes)");
            compactButton.setRequestFocusEnabled(false);
            // Compact mode starts disabled. According to its tooltip it applies only during
            // scanning or removal.
            compactButton.setEnabled(false);
            // One listener object serves both the compact and minimize buttons.
            ToolbarActionListener tbal = new ToolbarActionListener();
            compactButton.addActionListener(tbal);
            closePanel.add(compactButton);
            
            // Add minimize
            minimizeButton = new JButton(new ImageIcon("images/minimize_24.png"));
            minimizeButton.setDefaultCapable(false);
            minimizeButton.setToolTipText("Click to minimize the window");
            minimizeButton.setRequestFocusEnabled(false);
            minimizeButton.addActionListener(tbal);
            closePanel.add(minimizeButton);
            
            // Layout for legend
            statusPanel.add(closePanel, BorderLayout.EAST);
            statusPanel.add(legendPanel, BorderLayout.WEST);
                        
            // Label for displaying status
            statusPanel.add(statusLabel, BorderLayout.CENTER);
            
            // Progress bar
            statusPanel.add(progressBar, BorderLayout.SOUTH);
            
            // Add stats panel to left bottom of main
            iTunesDataPanel.add(statusPanel, BorderLayout.SOUTH);
            
            // Set the legend panel height
            Dimension size   = legendPanel.getSize();
            size.height = 40;
            legendPanel.setSize(size);
            
            // Sets the data panel to the JFrame's content root
            setContentPane(iTunesDataPanel);
            
            // Set size
            setSize(900, 700);
        
            //------------------------------------------------------------------------
            // Initialize the trial clock
            //------------------------------------------------------------------------
                 
            TrialClock.setDays(Integer.MAX_VALUE);
            
            // The trial clock is set to the largest int value before activation is checked.
            TrialDialog.checkActivation();
            
            //------------------------------------------------------------------------
            // Check the trial schedule 
            //------------------------------------------------------------------------
                  
            // Check if activated
            if (!TrialDialog.isActivated())
            {
                // The trial dialog is shown only to unactivated copies.
                TrialDialog.trial(this, "Dupe Eliminator for iTunes", "dupeeliminator.jar", iconlSplash, true);
            }
                     
            // Check if activated
            if (!TrialDialog.isActivated())
            {
                // Activation is read again here, after the trial dialog above. The free, activate
                // and buy items are added at the end of the Help menu only if the copy is still
                // not activated.
                helpMenu.addSeparator();
                helpMenu.add(getFreeMenu);
                helpMenu.addSeparator();
                helpMenu.add(activateMenu);
                helpMenu.add(buyMenu);      
            }
            
            //------------------------------------------------------------------------
            // Show splash screen - exit if dialog returns
            //------------------------------------------------------------------------
            
            boolean exit = false;
            // The splash screen appears only when no argument was given. If it returns true, the
            // program logs its exit and stops with status 0.
            if (procArgs == null)
            {
                exit = splash();
            }

            // Exit if requested
            if (exit)
            {
                // Log it
                logger.info("<Application exited>", true);
                System.exit(0);
            }
            
            //------------------------------------------------------------------------
            // Check for full screen 
            //------------------------------------------------------------------------
  
            // Load full screen preference
            if (isFullScreen)
            {
                // Full screen is entered only when the preference loaded earlier asks for it.
                enterFullScreen();
            }
            
            //------------------------------------------------------------------------
            // Register icon in system tray if available
            //------------------------------------------------------------------------
            
            // Set system tray
            initSystemTray();
            
            // Set popup menu
            initPopupMenu();

            //------------------------------------------------------------------------
            // Maximize the frame
            //------------------------------------------------------------------------
            Tools.maximize(this);
 
            //------------------------------------------------------------------------
            // Handle command line options
            //------------------------------------------------------------------------
            
            if (procArgs != null && !needITunes &&
                ("-autoClean".equalsIgnoreCase(procArgs) ||
                 "-autoCleanNoExit".equalsIgnoreCase(procArgs) ||
                 "-autoOff".equalsIgnoreCase(procArgs) ||
                 "-options".equalsIgnoreCase(procArgs)))
            {
                // The option checks are case-insensitive. An argument that matches none of the
                // four options, or any argument when needITunes is set, falls through to the
                // normal visible start below.
                procArgs = procArgs.trim();
                
                // With -autoClean the frame stays hidden and initiallyVisible stays false.
                if ("-autoClean".equalsIgnoreCase(procArgs))
                {
                    // Set the clean flag
                    autoClean = true;
                }
                else if ("-autoOff".equalsIgnoreCase(procArgs))
                {
                    // Set auto off option
                    autoOff = true;
                    
                    // Show the UI
                    initiallyVisible = true;
                    // With -autoOff, the automatic library load further down is skipped. Refresh,
                    // AutoClean and the show-library button are enabled so the user can start a
                    // scan by hand.
                    setVisible(true);

                    // Set button states
                    setButtonStates();
                    tbbuttonShowLibrary.setEnabled(true);
                    
                    // Enable items
                    refreshMenu.setEnabled(true);
                    autoCleanMenu.setEnabled(true);
                }
                else if ("-options".equalsIgnoreCase(procArgs))
                {
                    // -options prints the option list to standard output and shows it in a dialog,
                    // then exits with status 0 without showing the frame.
                    StringBuffer help = new StringBuffer(300);
                    help.append("-------------------------------------------------------------------------------------------" + "\n");
                    help.append("Available options for Dupe Eliminator for iTunes" + "\n");
                    help.append("   -autoClean        : runs in auto clean mode which find dupes, automatically removes them, and then exits." + "\n");
                    help.append("   -autoCleanNoExit  : runs in auto clean mode which find dupes, automatically removes them, and DOES NOT exits." + "\n");
                    help.append("   -autoOff          : turn the automatic processing of the iTunes Music Library off." + "\n");
                    help.append("   -options          : shows what you are viewing" + "\n");
                    help.append("-------------------------------------------------------------------------------------------" + "\n");

                    System.out.println(help.toString());
                    Tools.displayMessage(this, help.toString(), "Dupe Eliminator for iTunes Options");

                    logger.info("<Application exited>", true);
                    System.exit(0);
                }
                else if ("-autoCleanNoExit".equalsIgnoreCase(procArgs))
                {
                    // Auto clean without exiting
                    autoCleanNoExit = true;
                
                    // Show the UI
                    setVisible(true);
                }
            }
            else
            {
                // Show the UI
                setVisible(true);
                
                // Set variable if visible so handled differently in minimize frame handling
                initiallyVisible = true;
            }
                                
            //------------------------------------------------------------------------
            // Get iTunes if needed, otherwise show the library
            //------------------------------------------------------------------------
            
            if (needITunes)
            {
                // When needITunes is set, getITunes runs and the library is not shown here.
                // Otherwise the library loads unless -autoOff was given.
                getITunes();
            }
            else if (!autoOff)
            {
                showLibraryWithDupesSelected();
            }

            //------------------------------------------------------------------------
            // Fire up the request focus thread
            //------------------------------------------------------------------------

            RequestFocusThread rft = new RequestFocusThread(1000, this);
            // The helper threads start only after the frame is fully built and shown.
            rft.start();
            
            //------------------------------------------------------------------------
            // Now fire up scheduler removal thread
            //------------------------------------------------------------------------
            
            SchedulerRemoveThread srt = new SchedulerRemoveThread(1000);
            srt.start();
            
            //------------------------------------------------------------------------
            // Web server thread
            //------------------------------------------------------------------------
            
            if (webServerEnabled)
            {
                // The web server thread starts only when the web server is enabled, the same
                // condition that adds its menu item.
                new WebServerThread(true).start();
            }
        }
        catch (Exception e)
        {
            // The constructor still returns normally after this dialog. The caller gets a frame
            // that may be only partly built.
            Tools.displayErrorMessage(this, "Error initializing Dupe Eliminator User Interface!  Error: " + DebugTools.getStackTrace(e));
            e.printStackTrace();
        }
    }
}
