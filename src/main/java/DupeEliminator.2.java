import com.markelsoft.jcontroller.IITLibraryPlaylist;
import com.markelsoft.jcontroller.IITTrackCollection;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;

/**
 * The main frame. As a ChangeListener it receives stateChanged events from whatever components
 * register it.
 */
public class DupeEliminator extends JFrame implements ChangeListener {

    /**
     * Null until a selection is stored, so readers must handle null.
     */
    private int[] deleteKeepRuleSelected = null;
    /**
     * The table column spinner in the toolbar
     */
    private JSpinner tbbuttonColumnSpinner = null;
    /**
     * The table spinner in the toolbar
     */
    private JSpinner tbbuttonTableSpinner = null;
    /**
     * This finds the dupes
     */
    private FindDupesThread findDupesThread = null;
    /**
     * This shows only the dupes that have originals
     */
    private ShowOnlyDupesWithOriginalsThread showOnlyDupesWithOriginalsThread = null;
    /**
     * This plays the selected song
     */
    private PlaySongThread playSongThread = null;
    /**
     * This runs to copy information to the clipboard
     */
    private CopyInformationThread copyInformationThread = null;
    /**
     * This runs to show the original for the selected song
     */
    private ShowOriginalThread showOriginalThread = null;
    /**
     * This is the submanager for the library play list
     */
    private IITLibraryPlaylist libraryPlaylist = null;
    /**
     * This is the submanager for the track collection that has all tracks
     */
    private IITTrackCollection tracks = null;
    /**
     * Our file chooser for selecting files
     */
    private JFileChooser fileChooser = new JFileChooser();
    /**
     * This is the status display in the status area if necessary
     */
    private JProgressBar progressBar = null;
    /**
     * This is the panel that holds onto our display
     */
    private JPrintablePanel mainPanel = null;
    /**
     * The tabbed pane in the middle
     */
    private JTabbedPane tabbedPane = null;
    /**
     * This is the toolbar
     */
    private JToolBar toolBar = null;
    private JCheckBoxMenuItem showOnlyPodcastsMenu = null;
    private JCheckBoxMenuItem showOnlyMoviesMenu = null;
    private JCheckBoxMenuItem showOnlyTvShowsMenu = null;
    private JCheckBoxMenuItem showOnlyVideosMenu = null;
    private JCheckBoxMenuItem showOnlyDupesMenu = null;
    private JCheckBoxMenuItem showOnlyDupesWithOriginalsMenu = null;
    private JCheckBoxMenuItem showOnlyDeadMenu = null;
    private JCheckBoxMenuItem showDeleteBinMenu = null;
    private JCheckBoxMenuItem showDupesMenu = null;
    private JMenuItem autoCleanMenu = null;
    private JMenuItem removeMenu = null;
    private JMenuItem undoRemoveMenu = null;
    private JMenuItem previewRemoveMenu = null;
    private JMenuItem refreshMenu = null;
    private JCheckBoxMenuItem showToolbarMenu = null;
    private JCheckBoxMenuItem hideToolbarMenu = null;
    private JCheckBoxMenuItem showStatusAreaMenu = null;
    private JCheckBoxMenuItem hideStatusAreaMenu = null;
    private JMenuItem showSongDetailsMenu = null;
    private JMenuItem playMenu = null;
    private JMenuItem playNextMenu = null;
    private JMenuItem showAllArtworkMenu = null;
    private JMenuItem showAllLogsMenu = null;
    private JMenuItem removeAllLogsMenu = null;
    private JMenuItem showNextTabPositionMenu = null;
    private JMenuItem showSchedulerMenu = null;
    private JMenuItem showWebServerRemoteMenu = null;
    private JMenuItem showWebServerLocalMenu = null;
    private JMenuItem showDeleteBin = null;
    private JMenuItem selectAllDupesMenu = null;
    private JMenuItem selectAllDeadLinksMenu = null;
    private JMenuItem selectAllMenu = null;
    private JMenuItem selectNoneMenu = null;
    private JMenuItem lookNFeelMenu = null;
    private MyPopupMenu popupMenu = null;
    private JMenuItem popupOpenSongFolderMenu = null;
    private JMenuItem popupPassSongToDesktopMenu = null;
    private JMenuItem popupPlaySongMenu = null;
    private JMenuItem popupSongDetailsMenu = null;
    private JMenuItem popupShowOriginalMenu = null;
    /**
     * Null until a mouse event has been stored here.
     */
    private MouseEvent mouseEvent = null;
    private MyPopupMenu popupMenuDB = null;
    private JMenuItem popupRestoreFileMenuDB = null;
    private JMenuItem popupRestoreSelectedFileMenuDB = null;
    private JMenuItem popupRestoreAllFileMenuDB = null;
    private JMenuItem popupDeleteFileMenuDB = null;
    private JMenuItem popupDeleteSelectedFileMenuDB = null;
    private JMenuItem popupDeleteAllFileMenuDB = null;
    private JMenuItem popupDetailsFileMenuDB = null;
    private JMenuItem popupEmptyMenuDB = null;
    private JMenuItem popupEmptySelectedMenuDB = null;
    private JMenuItem popupOpenSongFolderMenuDB = null;
    private JMenuItem popupPassSongToDesktopMenuDB = null;
    private JMenuItem popupPlaySongMenuDB = null;
    private JMenuItem popupSongDetailsMenuDB = null;
    private JMenuItem menuTrayHide = null;
    private JMenuItem menuTrayPreferences = null;
    private JMenuItem menuTrayAutoClean = null;
    private JMenuItem menuTrayViewLogs = null;
    private JMenuItem menuTrayShowScheduler = null;
    private JMenuItem menuTrayShowWebServerRemote = null;
    private JMenuItem menuTrayShowWebServerLocal = null;
    private JMenuItem menuTrayShowDeleteBin = null;
    private JMenuItem menuTrayRefresh = null;
    private JMenuItem menuTrayAll = null;
    private JMenuItem menuTrayPodcasts = null;
    private JMenuItem menuTrayDeleteBin = null;
    private JMenuItem menuTrayDupes = null;
    private JMenuItem menuTrayDupesWithOriginals = null;
    private JMenuItem menuTrayDead = null;
    private JMenuItem menuTrayMovies = null;
    private JMenuItem menuTrayTvShows = null;
    private JMenuItem menuTrayVideos = null;
    private JMenuItem menuTraySearch = null;
    private JMenuItem menuTrayStore = null;
    private JMenuItem menuTrayiTunes = null;
    private JMenuItem menuTraySync = null;
    private JMenuItem menuTrayProduct = null;
    private JMenuItem menuTrayExit = null;
    private JMenuItem menuTrayAbout = null;
    private JPanel toolBarPanel = null;
    private JPanel toolBarSubPanel = null;
    private JPanel topStatusPanel = null;
    private JPanel gridPanel = null;
    private JPanel padPanel = null;
    private JPanel statusPanel = null;
    /**
     * A single space gives the label a non-zero preferred height, so the status area keeps its
     * size before the first message is set.
     */
    private JLabel statusLabel = new JLabel(" ");
    private JButton topStatus = null;
    private JButton topStatus2 = null;
    private JButton minimizeButton = null;
    private JButton compactButton = null;
    private JButton iTunesStatusButton = null;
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
    private JButton tbbuttonFindDupes = null;
    private JButton tbbuttonShowLibrary = null;
    private JButton tbbuttonStop = null;
    private JButton tbbuttonPreferences = null;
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
    private JButton tbbuttonShowDeleteBin = null;
    private JMenuItem fullScreenMenu = null;
    private JPanel topPanel = null;
    private JPrintableTable iTunesTable = null;
    /**
     * The field has the same name as its type. In an expression the simple name means this field,
     * so static members of the type are reached through the field or a qualified name.
     */
    private iTunesTableModel iTunesTableModel = null;
    private JPrintableTable deleteBinTable = null;
    private iTunesTableModel deleteBinTableModel = null;
    private JTableHeader iTunesTableHeader = null;
    private JTableHeader deleteBinTableHeader = null;
    private JScrollPane iTunesTableView = null;
    private JScrollPane iTunesTableViewDupesOnly = null;
    private JScrollPane iTunesTableViewDeadLinksOnly = null;
    private JScrollPane iTunesTableViewMoviesOnly = null;
    private JScrollPane iTunesTableViewTvShowsOnly = null;
    private JScrollPane iTunesTableViewVideosOnly = null;
    private JScrollPane iTunesTableViewPodcastsOnly = null;
    private JScrollPane iTunesDeleteBin = null;
    private JFileListPanel deleteBin = null;
    /**
     * A value of 0 means the top status has not been updated yet.
     */
    private long lastTopStatusUpdate = 0L;
    private long listCount = 0L;
    private long podcastsCount = 0L;
    private long dupeCount = 0L;
    private long deadCount = 0L;
    private long dupePodcastCount = 0L;
    private long dupeMovieCount = 0L;
    private long dupeTvShowCount = 0L;
    private long dupeVideosCount = 0L;
    private long totalArtworkCount = 0L;
    /**
     * Byte totals are held as double, so sums well past the int range still fit. Exact whole-byte
     * values are lost above 2^53.
     */
    private double totalBytes = 0d;
    private double totalBytesDead = 0d;
    private double totalGB = 0d;
    private double totalMB = 0d;
    private double totalGBDead = 0d;
    private double totalMBDead = 0d;
    private double grandTotalBytes = 0d;
    private double grandTotalGB = 0d;
    private double grandTotalMB = 0d;
    private long grandTotalTime = 0L;
    private int searchItems = 0;
    private int selectedRowCount = 0;
    private int totalColumnWidth = 0;
    /**
     * Default port, used unless another value is assigned.
     */
    private int webServerPort = 8090;
    private boolean processingFiles = false;
    private boolean isFullScreen = false;
    private boolean showLibrary = false;
    private boolean needITunes = false;
    private boolean shouldNormalizeName = false;
    private boolean shouldTrimBraces = false;
    private boolean removeActualFile = true;
    private boolean showingOnlyPodcasts = false;     // used to tell if we are showing podcast items only
    private boolean showingOnlyMovies = false;
    private boolean showingOnlyTvShows = false;
    private boolean showingOnlyVideos = false;
    private boolean showingOnlyDupes = false;
    private boolean showingOnlyDupesWithOriginals = false;
    private boolean showingOnlyDead = false;
    private boolean showingDeleteBin = false;
    private boolean showToolbar = true;      // We want to show the toolbar
    private boolean showStatus = true;       // We want to show the status area
    private boolean dupesWithOriginalsLastShown = false;
    private boolean paused = false;
    /**
     * Static, so one value is shared by every instance and can be read or set from other classes
     * without a frame reference.
     */
    public static boolean autoClean = false;
    public static boolean compactMode = false;
    public static boolean autoCleanNoExit = false;
    private boolean autoOff = false;
    private boolean cleaning = false;
    private boolean initiallyVisible = false;
    private boolean webServerEnabled = false;
    private boolean previewRemove = false;
    public boolean applyDupeRulesEnabled = true;
    public boolean includeArtwork = false;
    public boolean switchToITunes = false;
    private boolean includeDeleteBin = false;
    private boolean verifyInstall = true;
    /**
     * Compile-time constants, so code guarded by them is fixed when compiled. Changing one means
     * recompiling every class that reads it.
     */
    private static final boolean debugMemory = false;
    private static final boolean debugMemoryFine = false;
    public static final boolean allowTrial = false;
    private static MyLogger logger = null;
    public static final boolean includeMemory = true;
    private static final boolean includeShowOriginal = true;
    /**
     * Null until a mouse position has been recorded.
     */
    private Point lastMouseMoved = null;
    private Properties preferences = null;
    private MyTray trayMenu = null;
    /**
     * Static, so every instance shares one group, and it is null until assigned.
     */
    private static ThreadGroup scheduleThreadGroup = null;
    /**
     * Static millisecond timestamps shared by all instances. A value of 0 means no status has been
     * set yet.
     */
    private static long currentSetStatusMS = 0L;
    private static long lastSetStatusMS = 0L;
    private StatusDialog statusDialog = null;
    private static int fileLimit = 0;

    //
    // Copies the displayed information to the clipboard
    //
    class CopyInformationThread extends Thread {

        //---------------------------------------------------------------------
        // This will be set to the copy result
        //---------------------------------------------------------------------
        private boolean result = false;
        /**
         * Written only by cancel(), and never reset once set.
         */
        private boolean cancel = false;

        //---------------------------------------------------------------------
        //
        // Create the thread
        //
        //---------------------------------------------------------------------
        public CopyInformationThread() {
        }

        //---------------------------------------------------------------------
        //
        // The running method
        //
        //---------------------------------------------------------------------
        @Override
        public void run() {
            // Declared outside the try and left null so the catch can tell whether
            // showStatusDialog returned before the failure. If that call itself throws, there is
            // no dialog to close.
            StatusDialog dialog = null;

            try {
                // DupeEliminator.this passes the enclosing frame, because a plain this here would
                // be the thread.
                dialog = StatusDialog.showStatusDialog(DupeEliminator.this,
                        "Copying Information",
                        "<html>One moment please.&nbsp;&nbsp;Copy all displayed information to the clipboard...</html>");

                result = controllerForiTunes.syncIPod();
                // This assignment replaces the value from the line above, so getResult reports
                // only the outcome of copyInformation.
                result = copyInformation();

                // Normal-path close. The catch covers a thrown Exception, but an Error skips both
                // closes.
                dialog.dispose();
            } catch (Exception e) {
                // Null when showStatusDialog threw, since the assignment never happened.
                if (dialog != null) {
                    dialog.dispose();
                }
            }
        }

        //---------------------------------------------------------------------
        //
        // Return the result
        //
        //---------------------------------------------------------------------
        public boolean getResult() {
            // Stays false until run has finished the copy, so a read before then gives false
            // whatever the outcome will be.
            return result;
        }

        //---------------------------------------------------------------------
        //
        // Cancel the run
        //
        //---------------------------------------------------------------------
        public void cancel() {
            // Only sets the flag. The thread is not interrupted, and calling this after run has
            // ended has no effect.
            cancel = true;
        }
    }

    /**
     * Runs showOnlyDupesWithOriginals on its own thread. A Thread can be started only once, so
     * each run needs a new instance.
     */
    class ShowOnlyDupesWithOriginalsThread extends Thread {

        //---------------------------------------------------------------------
        // Set when the run is cancelled
        //---------------------------------------------------------------------
        private boolean cancel = false;

        //---------------------------------------------------------------------
        //
        // Create the thread
        //
        //---------------------------------------------------------------------
        public ShowOnlyDupesWithOriginalsThread() {
        }

        //---------------------------------------------------------------------
        //
        // The running method
        //
        //---------------------------------------------------------------------
        @Override
        public void run() {

            // Any Exception from the filter ends the thread without being reported. Errors still
            // propagate to the thread's uncaught handler.
            try {
                showOnlyDupesWithOriginals();
            } catch (Exception e) {
            }
        }

        //---------------------------------------------------------------------
        //
        // Cancel the run
        //
        //---------------------------------------------------------------------
        public void cancel() {
            // Only sets the flag. The thread is not interrupted, and a running
            // showOnlyDupesWithOriginals is not stopped by this call.
            cancel = true;
        }
    }
}
