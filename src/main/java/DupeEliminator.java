import com.markelsoft.jcontroller.JController;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This is the main application window. It holds the column layout for two tables: the track table,
 * and the delete bin table, which has an extra leading action column. As a ChangeListener it
 * receives stateChanged events from the components it registers with.
 */
public class DupeEliminator extends JFrame implements ChangeListener
{
  /**
   * These flags are compile-time constants. Turning one on needs a rebuild; they cannot be
   * switched while the program runs.
   */
  private static final boolean debug = false;
  private static final boolean dupeContainerDebug = false;
  private static final boolean schedulerDebug = false;
  private static final boolean schedulerDebugRemoves = false;

  /** Trial period lengths in days */
  private static final int DAYS_TRIAL = 30;
  /**
   * This equals Integer.MAX_VALUE. Adding any positive day count to it in int arithmetic wraps
   * around to a negative number.
   */
  private static final int DAYS_NOTRIAL = 2147483647;
  private static final String MAIN_JAR = "dupeeliminator.jar";

  /** Delete bin locations */
  private static final String DELETEBIN_DIR = Tools.getFullFilename("." + File.separator + "deletebin" + File.separator);
  /**
   * DELETEBIN_DIR already ends with a separator, and both delete bin archives sit directly inside
   * it.
   */
  private static final String DELETEBIN_FILENAME = Tools.getFullFilename(DELETEBIN_DIR + File.separator + "deleted_files.zip");
  /**
   * The temporary archive lives in the same directory as the main one.
   */
  private static final String DELETEBIN_FILENAME_TEMP = Tools.getFullFilename(DELETEBIN_DIR + File.separator + "deleted_files_temp.zip");
  /**
   * This interval is one sixtieth of DEBUG_MEMORY_SLEEP, 1000 against 60000.
   */
  private static final int DEBUGMEMORY_FINE_SLEEP = 1000;
  private static final int DEBUG_MEMORY_SLEEP = 60000;

  /** The version display information */
  public static String VERSION = "4.8";
  /**
   * APPLICATION_VERSION and the update URL read VERSION, not this field.
   */
  public static String VERSION5 = "5.0";
  private static final String MSG_LIMITED_TRIAL = "This is a limited functionality trial copy.\nPlease go to vendor.example and purchase to receive full functionality.\nThank you.";

  /** Files limit on trial version */
  public static final int TRIAL_FILE_LIMIT = 3;

  /** Support URLs */
  private static final String SUBMIT_COMMENT_URL = "http://www.vendor.example/html/dupe_eliminator_comments.html";
  private static final String SUBMIT_PROBLEM_URL = "http://www.vendor.example/html/dupe_eliminator_problem_report.html";
  /**
   * This URL is built once, at class load, from VERSION as it stands then. VERSION is public and
   * not final, so a later assignment changes neither this URL nor APPLICATION_VERSION. VERSION
   * must stay declared above both, because a static initializer cannot read a static field
   * declared further down by its simple name.
   */
  private static final String SUBMIT_CHECKFORUPDATES_URL = "http://www.vendor.example/html/dupe_eliminator_check_for_upda.html?version=" + VERSION;
  private static final String HELP_URL = "http://help.vendor.example";
  private static final String SLIDESHOW_URL = "http://www.vendor.example/slideshow/dupeeliminator/dupeeliminator.html";
  private static final String WEBSITE_URL = "http://www.vendor.example";
  private static final String DEMO_URL = "http://www.vendor.example/demo/dupeeliminator/dupeeliminator.html";
  private static final String GETITUNES_URL = "http://www.apple.com/itunes";

  /** Messages */
  private static final String MESSAGE_TRIAL = "We appreciate your trust in downloading our product and hope you enjoy your 30-day trial version of our software\n" +
                                              "application.  Please view the program help and visit us online for our product catalog.";

  /** Measurement conversion values and text */
  public static final double MB = (1024 * 1024);
  /**
   * This is int 1048576. MB holds the same value as a double for fractional division.
   */
  public static final int MBI = (1024 * 1024);
  public static final long ONE_MEG = MBI;
  /**
   * ONE_MEG is a long, so the product is worked out in long: 10 * 1048576 = 10485760.
   */
  public static final long TEN_MB = 10 * ONE_MEG;
  /**
   * The product is 30 * 1048576 = 31457280. THIRTY_MB_STR is separate text and must be kept in
   * step by hand if this changes.
   */
  public static final long THIRTY_MB = 30 * ONE_MEG;
  public static final String THIRTY_MB_STR = "30MB";
  /**
   * 1024 * 1024 * 1024 is worked out in int as 1073741824 before it widens to double. That fits
   * under the int maximum of 2147483647, but one more factor of 2 would overflow first.
   */
  public static final double GB = (1024 * 1024 * 1024);
  public static final double GBI = (1024 * 1024 * 1024);

  /** Application text */
  public static final String APPLICATION_TITLE = "Dupe Eliminator for iTunes";
  private static final String APPLICATION_NAME = "Dupe Eliminator";
  private static final String APPLICATION_VERSION = "Version " + VERSION;
  private static final String APPLICATION_INFO = "Easily find and remove iTunes Music Library duplicates and dead links.";
  private static final String COMPANY_NAME = "Example Vendor, Inc.";

  /** Preference, artwork and log file locations */
  public static final String userName = System.getProperty("user.name");
  private static final String FILENAME_DEFAULT_PREFS = "." + File.separator + "config" + File.separator + "preferences.cfg";
  /**
   * Each user gets a separate preferences file named after user.name, and FILENAME_DEFAULT_PREFS
   * is the shared default. If the property were absent, string concatenation would give
   * "null_preferences.cfg".
   */
  private static final String FILENAME_PREFS = "." + File.separator + "config" + File.separator + userName + "_preferences.cfg";
  /**
   * This prefix ends with a separator, so a bare file name can be appended straight onto it.
   * LOGS_PREFIX below does the same for LOG_MAIN and LOG_AUTOCLEAN.
   */
  private static final String ARTWORK_PREFIX = "." + File.separator + "artwork" + File.separator;
  private static final String LOGS_PREFIX = "." + File.separator + "logs" + File.separator;
  private static final String LOG_MAIN = "Results.log";
  private static final String LOG_AUTOCLEAN = "AutoCleanResults.log";

  /** Tab display indices */
  private static final int TAB_ALL_INDEX		    = 0;
  /**
   * Tab indices run without gaps from 0 to 7, with the delete bin tab last.
   */
  private static final int TAB_DUPESONLY_INDEX    = 1;
  private static final int TAB_DEADONLY_INDEX     = 2;
  private static final int TAB_MOVIESONLY_INDEX   = 3;
  private static final int TAB_TVSHOWSONLY_INDEX  = 4;
  private static final int TAB_VIDEOSONLY_INDEX   = 5;
  private static final int TAB_PODCASTSONLY_INDEX = 6;
  private static final int TAB_DELETEBIN_INDEX    = 7;

  /** Table size factors */
  private static final int DEFAULT_CELL_HEIGHT    = 24;
  /**
   * These sizes are static and not final, so one value is shared by every instance of the frame.
   * Delete bin rows are 12 pixels taller: 24 + 12 = 36.
   */
  private static int cellHeight                   = DEFAULT_CELL_HEIGHT;
  private static int cellDBHeight                 = DEFAULT_CELL_HEIGHT + 12;
  /**
   * The literal 4 has to match COLUMN_SONGNAME. If the song name column moves, this default sort
   * column must change with it.
   */
  private static int sortedColumn                 = 4; // COLUMN_SONGNAME
  private static int sortOrder                    = TableHeaderRenderer.ASCENDING;
  /**
   * This is 5 rather than 4 because the delete bin table has a leading action column, which shifts
   * every index by one.
   */
  private static int sortedDBColumn               = 5; // COLUMN_DB_SONGNAME
  private static int sortDBOrder                  = TableHeaderRenderer.ASCENDING;

  /** Font factors */
  private static Font toolBarFont                 = new Font("Arial", Font.PLAIN, 10);
  private static Font spinnerFont                 = new Font("Arial", Font.PLAIN, 8);
  private static Font tableFont                   = new Font("Arial", Font.PLAIN, 12);
  private static Font statusFont                  = new Font("Arial", Font.PLAIN, 12);

  /**
   * This map is static, so every instance of the frame shares one map.
   */
  private static HashMap originals                = new HashMap();

  /** Really common table renderers and editors */
  private static final CellAlignRenderer cellLeftAlignRenderer = new CellAlignRenderer(SwingConstants.LEFT, 0);
  private static final CellAlignRenderer cellRightAlignRenderer = new CellAlignRenderer(SwingConstants.RIGHT, 0);
  private static final CellAlignRenderer cellCenterAlignRenderer = new CellAlignRenderer(SwingConstants.CENTER, 0);
  private static final HiddenTableHeaderRenderer hiddenTableHeaderRenderer = new HiddenTableHeaderRenderer();
  private static final TableHeaderRenderer tableHeaderRenderer = new TableHeaderRenderer();
  private static final TableHeaderRendererNone tableHeaderRendererNone = new TableHeaderRendererNone();
  private static final ImageHeaderRenderer imageHeaderRenderer = new ImageHeaderRenderer();
  private static final ImageCellRenderer imageCellRenderer = new ImageCellRenderer();
  private static final ActionCellRenderer actionCellRenderer = new ActionCellRenderer();
  private static final TrackCellAlignRenderer trackCellLeftAlignRenderer = new TrackCellAlignRenderer(SwingConstants.LEFT, 0);
  private static final ColumnStringSorter columnStringSorter = new ColumnStringSorter();
  private static final ColumnIntSorter columnIntSorter = new ColumnIntSorter();
  private static final ColumnSizeSorter columnSizeSorter = new ColumnSizeSorter();
  private static final ColumnTimeSorter columnTimeSorter = new ColumnTimeSorter();
  private static final NoEditCellEditor noEditCellEditor = new NoEditCellEditor();
  private static final CellEditor cellEditor = new CellEditor();
  private static final ActionCellEditor actionCellEditor = new ActionCellEditor();
  private static final ArtworkCellEditor artworkCellEditor = new ArtworkCellEditor();

  /** Image thumbnails for table display */
	public static Thumbnail dupeThumbnail = null;
	/**
	 * These thumbnails are static and start as null. Anything that reads them has to run after
	 * they are assigned.
	 */
	public static Thumbnail deadThumbnail = null;
	public static Thumbnail deadDupeThumbnail = null;
	public static Thumbnail originalThumbnail = null;
	public static Thumbnail noartworkThumbnail = null;
	public static Thumbnail artworkThumbnail = null;

  /** Column entries */
  private static final int COLUMN_IMAGE = 0;
  /**
   * Every per-column array in this class is indexed by these constants: headings, tooltips,
   * renderers, editors, sorters and widths. Adding or moving a column means changing all of them
   * together. Indices 8, 10 and 11 (time, year, genre) have no constant but still hold a slot in
   * each array.
   */
  public static final int COLUMN_ARTWORK = 1;
  private static final int COLUMN_TRACKID = 2;
  private static final int COLUMN_PLAYCOUNT = 3;
  public static final int COLUMN_SONGNAME = 4;
  private static final int COLUMN_ARTIST = 5;
  private static final int COLUMN_KIND = 6;
  private static final int COLUMN_SIZE = 7;
  private static final int COLUMN_ALBUM = 9;
  private static final int COLUMN_BITRATE = 12;
  private static final int COLUMN_TRACKNO = 13;
  private static final int COLUMN_TRACKINFO = 14;
  /**
   * The last two columns hold objects rather than display text. columnsUsed is widths.length - 2,
   * which is 18 - 2 = 16, so only indices 0 to 15 count as data columns. COLUMN_TRACK is the last
   * of them; COLUMN_DUPETRACK and COLUMN_DUPECONTAINER fall outside.
   */
  public static final int COLUMN_TRACK = 15;
  public static final int COLUMN_DUPETRACK = 16;
  public static final int COLUMN_DUPECONTAINER = 17;
  /**
   * Each delete bin index is the matching main index plus one, because the action column takes
   * position 0. For example, COLUMN_SONGNAME is 4 and COLUMN_DB_SONGNAME is 5.
   */
  private static final int COLUMN_DB_ACTION = 0;
  private static final int COLUMN_DB_IMAGE = 1;
  public static final int COLUMN_DB_ARTWORK = 2;
  private static final int COLUMN_DB_TRACKID = 3;
  private static final int COLUMN_DB_PLAYCOUNT = 4;
  public static final int COLUMN_DB_SONGNAME = 5;
  private static final int COLUMN_DB_ARTIST = 6;
  private static final int COLUMN_DB_KIND = 7;
  private static final int COLUMN_DB_SIZE = 8;
  private static final int COLUMN_DB_ALBUM = 10;
  private static final int COLUMN_DB_BITRATE = 13;
  private static final int COLUMN_DB_TRACKNO = 14;
  private static final int COLUMN_DB_TRACKINFO = 15;
  /**
   * deleteBinColumnsUsed is 19 - 2 = 17, so delete bin indices 0 to 16 are data columns.
   * COLUMN_DB_DUPETRACK and COLUMN_DB_DUPECONTAINER fall outside, and their headers use the hidden
   * renderer.
   */
  public static final int COLUMN_DB_TRACK = 16;
  public static final int COLUMN_DB_DUPETRACK = 17;
  public static final int COLUMN_DB_DUPECONTAINER = 18;

  /** The heading for each column */
  private static final String[] headings       = { "Type", "Art", "Track ID", "Played", "Song Name", "Artist", "Format", "Size", "Time",
                                                   "Album", "Year", "Genre", "Bit Rate", "Track #", "Info", "Location", "" };

  /**
   * This is the main heading list with an empty heading added in front for the delete bin action
   * column.
   */
  private static final String[] deleteBinHeadings = { "", "Type", "Art", "Track ID", "Played", "Song Name", "Artist", "Format", "Size", "Time",
                                                   "Album", "Year", "Genre", "Bit Rate", "Track #", "Info", "Location", "" };

  /** The tooltips for each column */
  private static final String[] toolTips       = { "Type of track: dead, dupe, dead dupe, or original", "Album Artwork Indicator",
                                                   "The Track ID for the song.  Click to toggle sort.",
                                                   "The Play Count for the song.  Click to toggle sort.",
                                                   "Name of the song.  Click to toggle sort.  Double-click song entry to play the song.",
                                                   "The name of the artist.  Click to toggle sort.",
                                                   "The kind of song file: AAC, MP3, WMA.  Click to toggle sort.",
                                                   "The size of the file.  Click to toggle sort.",
                                                   "The playing time.  Click to toggle sort.",
                                                   "The album name.  Click to toggle sort.",
                                                   "The year the album was released.  Click to toggle sort.",
                                                   "The genre of music.  Click to toggle sort.",
                                                   "The Bit Rate.  Click to togle sort",
                                                   "The Track # for the song.  Click to toggle sort.",
                                                   "Track info for the song.  Click to sort.",
                                                   "The Track location for the song.  Click to toggle sort.", "", "" };

  /**
   * Most sort hints are dropped here because the delete bin headers use TableHeaderRendererNone.
   * The first entry describes the leading action column.
   */
  private static final String[] deleteBinToolTips       = { "Action: restore or delete.  Right-click row to show popup menu.", "Type of track: dead, dupe, dead dupe, or original", "Album Artwork Indicator",
                                                   "The Track ID for the song.",
                                                   "The Play Count for the song.",
                                                   "Name of the song.",
                                                   "The name of the artist.",
                                                   "The kind of song file: AAC, MP3, WMA.",
                                                   "The size of the file.",
                                                   "The playing time.",
                                                   "The album name.",
                                                   "The year the album was released.",
                                                   "The genre of music.",
                                                   "The Bit Rate.",
                                                   "The Track # for the song.",
                                                   "Track info for the song.  Click to sort.",
                                                   "The Track location for the song.  Click to toggle sort.", "", "" };
  /** The header renderer that handles sorting etc*/
  private static final TableCellRenderer[] headerRenderers =
  { tableHeaderRenderer, // COLUMN_IMAGE
  tableHeaderRenderer, // COLUMN_ARTWORK
  tableHeaderRenderer, // COLUMN_TRACKID
  tableHeaderRenderer, // COLUMN_PLAYCOUNT
  tableHeaderRenderer, // COLUMN_SONGNAME
  tableHeaderRenderer, // COLUMN_ARTIST
  tableHeaderRenderer, // COLUMN_KIND
  tableHeaderRenderer, // COLUMN_SIZE
  tableHeaderRenderer, // COLUMN_TIME (doesn't show but used)
  tableHeaderRenderer, // COLUMN_ALBUM
  tableHeaderRenderer, // COLUMN_YEAR
  tableHeaderRenderer, // COLUMN_GENRE
  tableHeaderRenderer, // COLUMN_BIT_RATE
  tableHeaderRenderer, // COLUMN_TRACKNO
  hiddenTableHeaderRenderer, // COLUMN_TRACKINFO
  tableHeaderRenderer, // COLUMN_TRACK (doesn't show but used)
  tableHeaderRenderer, // COLUMN_DUPETRACK (doesn't show but used)
  hiddenTableHeaderRenderer, // COLUMN_DUPECONTAINER
  };

  /** The header renderer for the delete bin table */
  private static final TableCellRenderer[] deleteBinHeaderRenderers =
  { tableHeaderRendererNone, // COLUMN_DB_ACTION
  tableHeaderRendererNone, // COLUMN_DB_IMAGE
  tableHeaderRendererNone, // COLUMN_DB_ARTWORK
  tableHeaderRendererNone, // COLUMN_DB_TRACKID
  tableHeaderRendererNone, // COLUMN_DB_PLAYCOUNT
  tableHeaderRendererNone, // COLUMN_DB_SONGNAME
  tableHeaderRendererNone, // COLUMN_DB_ARTIST
  tableHeaderRendererNone, // COLUMN_DB_KIND
  tableHeaderRendererNone, // COLUMN_DB_SIZE
  tableHeaderRendererNone, // COLUMN_DB_TIME
  tableHeaderRendererNone, // COLUMN_DB_ALBUM
  tableHeaderRendererNone, // COLUMN_DB_YEAR
  tableHeaderRendererNone, // COLUMN_DB_GENRE
  tableHeaderRendererNone, // COLUMN_DB_BIT_RATE
  tableHeaderRendererNone, // COLUMN_DB_TRACKNO
  tableHeaderRendererNone, // COLUMN_DB_TRACKINFO
  tableHeaderRendererNone, // COLUMN_DB_TRACK
  hiddenTableHeaderRenderer, // COLUMN_DB_DUPETRACK
  hiddenTableHeaderRenderer, // COLUMN_DB_DUPECONTAINER
  };

  /** The cell renderer that handles row shading etc*/
  private static final TableCellRenderer[] cellRenderers =
  { imageCellRenderer, // COLUMN_IMAGE
  imageCellRenderer, // COLUMN_ARTWORK
  cellCenterAlignRenderer, // COLUMN_TRACKID
  cellCenterAlignRenderer, // COLUMN_PLAYCOUNT
  cellLeftAlignRenderer, // COLUMN_SONGNAME
  cellLeftAlignRenderer, // COLUMN_ARTIST
  cellLeftAlignRenderer, // COLUMN_KIND
  cellRightAlignRenderer, // COLUMN_SIZE
  cellRightAlignRenderer, // COLUMN_TIME (doesn't show but used)
  cellLeftAlignRenderer, // COLUMN_ALBUM
  cellLeftAlignRenderer, // COLUMN_YEAR
  cellLeftAlignRenderer, // COLUMN_GENRE
  cellLeftAlignRenderer, // COLUMN_BIT_RATE
  cellLeftAlignRenderer, // COLUMN_TRACKNO
  cellCenterAlignRenderer, // COLUMN_TRACKINFO
  trackCellLeftAlignRenderer, // COLUMN_TRACK (doesn't show but used)
  cellLeftAlignRenderer, // COLUMN_DUPETRACK (doesn't show but used)
  cellLeftAlignRenderer, // COLUMN_DUPECONTAINER (doesn't show but used)
  };

  /** The cell renderer that handles row shading etc*/
  private static final TableCellRenderer[] deleteBinCellRenderers =
  { actionCellRenderer, // COLUMN_DB_ACTION
  imageCellRenderer, // COLUMN_DB_IMAGE
  imageCellRenderer, // COLUMN_DB_ARTWORK
  cellCenterAlignRenderer, // COLUMN_TRACKID
  cellCenterAlignRenderer, // COLUMN_PLAYCOUNT
  cellLeftAlignRenderer, // COLUMN_SONGNAME
  cellLeftAlignRenderer, // COLUMN_ARTIST
  cellLeftAlignRenderer, // COLUMN_KIND
  cellRightAlignRenderer, // COLUMN_SIZE
  cellRightAlignRenderer, // COLUMN_TIME (doesn't show but used)
  cellLeftAlignRenderer, // COLUMN_ALBUM
  cellLeftAlignRenderer, // COLUMN_YEAR
  cellLeftAlignRenderer, // COLUMN_GENRE
  cellLeftAlignRenderer, // COLUMN_BIT_RATE
  cellLeftAlignRenderer, // COLUMN_TRACKNO
  cellCenterAlignRenderer, // COLUMN_TRACKINFO
  trackCellLeftAlignRenderer, // COLUMN_TRACK (doesn't show but used)
  cellLeftAlignRenderer, // COLUMN_DUPETRACK (doesn't show but used)
  cellLeftAlignRenderer, // COLUMN_DUPECONTAINER (doesn't show but used)
  };

  /** The cell editor that handles editing rows etc.  Most cells cannot be edited. */
  private static final TableCellEditor[] cellEditors =
  { noEditCellEditor, // COLUMN_IMAGE
  artworkCellEditor, // COLUMN_ARTWORK
  noEditCellEditor, // COLUMN_TRACKID
  noEditCellEditor, // COLUMN_PLAYCOUNT
  noEditCellEditor, // COLUMN_SONGNAME
  noEditCellEditor, // COLUMN_ARTIST
  noEditCellEditor, // COLUMN_KIND
  noEditCellEditor, // COLUMN_SIZE
  noEditCellEditor, // COLUMN_TIME (doesn't show but used)
  noEditCellEditor, // COLUMN_ALBUM
  noEditCellEditor, // COLUMN_YEAR
  noEditCellEditor, // COLUMN_GENRE
  noEditCellEditor, // COLUMN_BIT_RATE
  noEditCellEditor, // COLUMN_TRACKNO
  noEditCellEditor, // COLUMN_TRACKINFO
  noEditCellEditor, // COLUMN_TRACK (doesn't show but used)
  noEditCellEditor, // COLUMN_DUPETRACK (doesn't show but used)
  noEditCellEditor, // COLUMN_DUPECONTAINER
  };

  /** The cell editor that handles editing rows etc.  Most cells cannot be edited. */
  private static final TableCellEditor[] deleteBinCellEditors =
  { actionCellEditor, // COLUMN_DB_ACTION
  noEditCellEditor, // COLUMN_DB_IMAGE
  artworkCellEditor, // COLUMN_DB_ARTWORK
  noEditCellEditor, // COLUMN_DB_TRACKID
  noEditCellEditor, // COLUMN_DB_PLAYCOUNT
  noEditCellEditor, // COLUMN_DB_SONGNAME
  noEditCellEditor, // COLUMN_DB_ARTIST
  noEditCellEditor, // COLUMN_DB_KIND
  noEditCellEditor, // COLUMN_DB_SIZE
  noEditCellEditor, // COLUMN_DB_TIME (doesn't show but used)
  noEditCellEditor, // COLUMN_DB_ALBUM
  noEditCellEditor, // COLUMN_DB_YEAR
  noEditCellEditor, // COLUMN_DB_GENRE
  noEditCellEditor, // COLUMN_DB_BIT_RATE
  noEditCellEditor, // COLUMN_DB_TRACKNO
  noEditCellEditor, // COLUMN_DB_TRACKINFO
  noEditCellEditor, // COLUMN_DB_TRACK (doesn't show but used)
  noEditCellEditor, // COLUMN_DB_DUPETRACK (doesn't show but used)
  noEditCellEditor, // COLUMN_DB_DUPECONTAINER
  };

  /**
   * This field is separate from the static final actionCellEditor above and stays null until it is
   * assigned.
   */
  private static ActionCellEditor cellEditorDB = null;

  /** The sorter for each column */
  private static final ColumnSorter[] columnSorters =
  { columnStringSorter, // COLUMN_IMAGE
  columnStringSorter, // COLUMN_ARTWORK
  columnIntSorter, // COLUMN_TRACKID
  columnIntSorter, // COLUMN_PLAYCOUNT
  columnStringSorter, // COLUMN_SONGNAME
  columnStringSorter, // COLUMN_ARTIST
  columnStringSorter, // COLUMN_KIND
  columnSizeSorter, // COLUMN_SIZE
  columnTimeSorter, // COLUMN_TIME (doesn't show but used)
  columnStringSorter, // COLUMN_ALBUM
  columnIntSorter, // COLUMN_YEAR
  columnStringSorter, // COLUMN_GENRE
  columnStringSorter, // COLUMN_BIT_RATE
  columnIntSorter, // COLUMN_TRACKNO
  columnStringSorter, // COLUMN_TRACKINFO
  columnStringSorter, // COLUMN_TRACK (doesn't show but used)
  columnStringSorter, // COLUMN_DUPETRACK (doesn't show but used)
  columnStringSorter, // COLUMN_DUPECONTAINER (doesn't show but used)
  };

  /** The sorter for each delete bin column */
  private static final ColumnSorter[] deleteBinColumnSorters =
  { columnStringSorter, // COLUMN_DB_ACTION
  columnStringSorter, // COLUMN_DB_IMAGE
  columnStringSorter, // COLUMN_DB_ARTWORK
  columnIntSorter, // COLUMN_DB_TRACKID
  columnIntSorter, // COLUMN_DB_PLAYCOUNT
  columnStringSorter, // COLUMN_DB_SONGNAME
  columnStringSorter, // COLUMN_DB_ARTIST
  columnStringSorter, // COLUMN_DB_KIND
  columnSizeSorter, // COLUMN_DB_SIZE
  columnTimeSorter, // COLUMN_DB_TIME (doesn't show but used)
  columnStringSorter, // COLUMN_DB_ALBUM
  columnIntSorter, // COLUMN_DB_YEAR
  columnStringSorter, // COLUMN_DB_GENRE
  columnStringSorter, // COLUMN_DB_BIT_RATE
  columnIntSorter, // COLUMN_DB_TRACKNO
  columnStringSorter, // COLUMN_DB_TRACKINFO
  columnStringSorter, // COLUMN_DB_TRACK (doesn't show but used)
  columnStringSorter, // COLUMN_DB_DUPETRACK (doesn't show but used)
  columnStringSorter, // COLUMN_DB_DUPECONTAINER (doesn't show but used)
  };

  /** The width of each column */
  private static final int[] widths =
  {
    38, 28, 50, 40, 300, 200, 140, 80, 80, 200, 80, 120, 60, 40, 0, 1000, 0, 0,
   };

  /** The total number of columns which are used to display	data */
  private static final int columnsUsed = widths.length - 2;

  /** The width of each column */
  private static final int[] deleteBinWidths =
  {
    40, 38, 28, 50, 40, 300, 200, 140, 80, 80, 200, 80, 120, 60, 40, 0, 1000, 0, 0,
   };

  /** The total number of columns which are used to display	data */
  private static final int deleteBinColumnsUsed = deleteBinWidths.length - 2;


	/** The application dialogs */
	private TrialDialog trialDialog                 = null;

  /** THE MAIN APPLICATION GUI OBJECTS */
  private ImageIcon iconSplash                    = null;
  private ImageIcon iconSplashWorking             = null;
  private ImageIcon iconlSplash                   = null;
  /**
   * This icon loads when the frame is constructed, from a path relative to the working directory.
   * ImageIcon does not throw if the file is missing; it gives an icon without an image.
   */
  public ImageIcon iconStatus                     = new ImageIcon("images/status_24.png");
  private ImageIcon iconPrint                     = null;
  private ImageIcon iconPageSetup                 = null;
  private ImageIcon iconSave                      = null;
  private ImageIcon iconCopy                      = null;
  public ImageIcon iconPreferences            		= null;
  public ImageIcon iconEmail                      = null;
  /**
   * These icons are static, so a single icon is shared by every instance of the frame.
   */
  public static ImageIcon iconArtwork             = null;
  public static ImageIcon iconHelp                = null;
	private ImageIcon iconSelectAll                 = null;
	private ImageIcon iconSelectNone                = null;
  private ImageIcon iconFindDupes                 = null;
  private ImageIcon iconSearch                    = null;
  private ImageIcon iconAutoClean                 = null;
  private ImageIcon iconRemoveLibraryDupes        = null;
  private ImageIcon iconUndoRemoveLibraryDupes    = null;
  private ImageIcon iconPreviewRemoveLibraryDupes = null;
  private ImageIcon iconLaunchiTunes              = null;
  private ImageIcon iconLaunchStore               = null;
  public ImageIcon iconSongDetails             		= null;
  private ImageIcon iconPlay                      = null;
  private ImageIcon iconPause                     = null;
  private ImageIcon iconNext                      = null;
  private ImageIcon iconIPod                      = null;
  private ImageIcon iconITunes                    = null;
  private ImageIcon iconShowToolbar               = null;
  private ImageIcon iconHideToolbar               = null;
  private ImageIcon iconShowStatus                = null;
  private ImageIcon iconHideStatus                = null;
  private ImageIcon iconShowOnlyMovies            = null;
  private ImageIcon iconShowOnlyTvShows           = null;
  private ImageIcon iconShowOnlyVideos            = null;
  private ImageIcon iconShowOnlyPodcasts          = null;
  private ImageIcon iconShowOnlyDupes             = null;
  private ImageIcon iconShowOnlyDead              = null;
  private ImageIcon iconShowAll                   = null;
  private ImageIcon iconStop                      = null;
  private ImageIcon iconDeleteBin                 = null;

  /** Tracks and data information  */
  private Vector iTunesAllData    = new Vector();
	/**
	 * This starts as the very same Vector as iTunesAllData, not a copy. Changes made through
	 * either name show in both until iTunesData is pointed at one of the filtered vectors.
	 */
	private Vector iTunesData                       = iTunesAllData;
	private Vector iTunesPodcastsOnlyData    			  = new Vector();
	private Vector iTunesMoviesOnlyData     			  = new Vector();
	private Vector iTunesTvShowsOnlyData     			  = new Vector();
	private Vector iTunesVideosOnlyData     		    = new Vector();
	private Vector iTunesDupeOnlyData     			    = new Vector();
	private Vector iTunesDeadOnlyData     			    = new Vector();
	private Vector deleteBinData     							  = new Vector();
  private ArrayList schedulerQueue                = new ArrayList();
  private HashMap iTunesAllTrackMap               = new HashMap();
  private HashMap iTunesAllTrackRowMap            = new HashMap();
  private HashMap iTunesAllTrackDataRowMap        = new HashMap();
  private HashMap iTunesAllDupeContainerMap       = new HashMap();
  /**
   * This starts as the same map object as iTunesAllTrackMap. Entries put through either name show
   * in both until this field is reassigned.
   */
  private HashMap iTunesTrackMap                  = iTunesAllTrackMap;
  private HashMap iTunesPodcastsOnlyTrackMap      = new HashMap();
  private HashMap iTunesMoviesOnlyTrackMap        = new HashMap();
  private HashMap iTunesTvShowsOnlyTrackMap       = new HashMap();
  private HashMap iTunesVideosOnlyTrackMap        = new HashMap();
  private HashMap iTunesDupeOnlyTrackMap          = new HashMap();
  private HashMap iTunesDeadOnlyTrackMap          = new HashMap();
  private JController controllerForiTunes         = null;


  /** Preferences and status information */
  private Vector columns                          = new Vector();
  private Vector deleteBinColumns                 = new Vector();
  /**
   * This buffer is static, so all instances share one status buffer. StringBuffer locks each call
   * separately, but a sequence of calls is not atomic.
   */
  private static StringBuffer sb_status           = new StringBuffer();
  private String currentStatus                    = "";
  private String dupeSelectionText                = null;
}
