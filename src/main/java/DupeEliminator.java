import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.markelsoft.jcontroller.IITArtwork;
import com.markelsoft.jcontroller.IITArtworkCollection;
import com.markelsoft.jcontroller.IITLibraryPlaylist;
import com.markelsoft.jcontroller.IITOperationStatus;
import com.markelsoft.jcontroller.IITPlaylist;
import com.markelsoft.jcontroller.IITPlaylistCollection;
import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.IITTrackCollection;
import com.markelsoft.jcontroller.InvalidControllerType;
import com.markelsoft.jcontroller.JController;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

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
    }      // Remove dupes - auto clean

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
            // If the controller type is rejected, the failure is only printed here (the log is
            // not open yet) and controllerForiTunes stays null.
            controllerForiTunes = new JController("itunes");
        }
        catch (InvalidControllerType ict)
        {
            System.out.println("Error initializing controller to iTunes!  Error: " + DebugTools.getStackTrace(ict));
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
            String iTunesVersion = controllerForiTunes == null ? null : controllerForiTunes.getVersion();
            // A null version, or no controller, only writes a warning to the log. Startup carries
            // on either way.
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
                    pageSetup();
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
                    tabbedPane.setSelectedIndex(TAB_DUPESONLY_INDEX);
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
                    tabbedPane.setSelectedIndex(TAB_DUPESONLY_INDEX);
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
                    tabbedPane.setSelectedIndex(TAB_DEADONLY_INDEX);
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
                    tabbedPane.setSelectedIndex(TAB_MOVIESONLY_INDEX);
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
                    tabbedPane.setSelectedIndex(TAB_TVSHOWSONLY_INDEX);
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
                    tabbedPane.setSelectedIndex(TAB_VIDEOSONLY_INDEX);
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
                    tabbedPane.setSelectedIndex(TAB_PODCASTSONLY_INDEX);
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
                    tabbedPane.setSelectedIndex(TAB_DELETEBIN_INDEX);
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
            tabbedPane.setSelectedIndex(TAB_ALL_INDEX);
            
            // Tooltips            
            tabbedPane.setToolTipTextAt(TAB_ALL_INDEX, "Shows All Songs With Duplicates");
            tabbedPane.setToolTipTextAt(TAB_DUPESONLY_INDEX, "Shows Duplicates Only");
            tabbedPane.setToolTipTextAt(TAB_DEADONLY_INDEX, "Shows Dead Links Only (entries whose actual file is missing)");
            tabbedPane.setToolTipTextAt(TAB_MOVIESONLY_INDEX, "Shows Duplicate Movies Only");
            tabbedPane.setToolTipTextAt(TAB_TVSHOWSONLY_INDEX, "Shows Duplicate TV Shows Only");
            tabbedPane.setToolTipTextAt(TAB_VIDEOSONLY_INDEX, "Shows Duplicate Videos Only - includes movies, TV shows, etc..");
            tabbedPane.setToolTipTextAt(TAB_PODCASTSONLY_INDEX, "Shows Duplicate PodCasts Only");
            if (includeDeleteBin)
            {
                tabbedPane.setToolTipTextAt(TAB_DELETEBIN_INDEX, "Shows Files Than Have Been Deleted - can restore, clear, permanently delete");   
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
            tabbedPane.setIconAt(TAB_ALL_INDEX, iconShowAll);
            tabbedPane.setIconAt(TAB_DUPESONLY_INDEX, iconShowOnlyDupes);
            tabbedPane.setIconAt(TAB_DEADONLY_INDEX, iconShowOnlyDead);
            tabbedPane.setIconAt(TAB_MOVIESONLY_INDEX, iconShowOnlyMovies);
            tabbedPane.setIconAt(TAB_TVSHOWSONLY_INDEX, iconShowOnlyTvShows);
            tabbedPane.setIconAt(TAB_VIDEOSONLY_INDEX, iconShowOnlyVideos);
            tabbedPane.setIconAt(TAB_PODCASTSONLY_INDEX, iconShowOnlyPodcasts);
            if (includeDeleteBin)
            {
                tabbedPane.setIconAt(TAB_DELETEBIN_INDEX, iconDeleteBin);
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

	/**
	 * Clears every "showing only" flag, shows the full track list on the first tab, and then
	 * either selects the current dupes or clears the selection. Returns false if any step throws,
	 * for example when called before the table or tab pane exist.
	 */
	private boolean showAll(boolean selectDupes) {
		boolean ok = false;
		
		try {
			showingOnlyDupes = showingOnlyDead      = false;
			showingOnlyMovies = showingOnlyTvShows   = false;
			showingOnlyVideos = showingOnlyPodcasts  = false;
			showingDeleteBin = false;
			iTunesData       = iTunesAllData;
			iTunesTrackMap   = iTunesAllTrackMap;
			iTunesTableModel.setDataVector( iTunesData, columns );
			tabbedPane.setSelectedIndex( TAB_ALL_INDEX );
			
			if ( selectDupes ) {
				selectAllCurrentDupes();
			} else {
				iTunesTable.clearSelection();
			} //if
			
			ok = true;
		} catch ( Exception ex ) {}

		return ( ok );
	} //showAll
	private boolean buyProduct() {
		boolean ok = false;

		try {
			Tools.launchIE("http://www.examplevendor.example/html/product_catalog.html#dupeeliminator");
			ok = true;
		} catch ( Exception ex ) {}
		
		return ( ok );
	}
	public boolean showTrialPay() {
		boolean ok = false;

		try {
			Tools.launchIE( "http://www.trialpay.com/stores/examplevendor/dupeelimator" );
			
			ok = true;
		} catch ( Exception ex ) {}

		return ( ok );
	} //showTrialPay
	public boolean launchIE( String url ) {
		boolean ok = false;

		try {
			Tools.launchIE( url );
			ok = true;
		} catch( Exception ex ) {}
		
		return ( ok );
	} //launchIE
	/**
	 * Rebuilds the delete bin table from the ".dbin" files in the delete bin directory. Other
	 * files, such as the "_file.zip" backups, are ignored. A file that fails to deserialize is
	 * logged and skipped, so the remaining rows still load.
	 */
	private boolean loadDeleteBinRows() {
		boolean ok = false;
		
		try {
			File[] files = ( new File( DELETEBIN_DIR ) ).listFiles();
			String filename;
			ObjectInputStream ois = null;
			FileInputStream  fis = null;
			String fullFilename = null;
			Vector row = null;
			
			deleteBinData.clear();
			
			for ( int f = 0; f < files.length; f++ ) {
				filename = files[f].getName();
				
				if ( filename.endsWith(".dbin") ) {
					fullFilename = DELETEBIN_DIR + File.separator + filename;
					
					try {
						fis = new FileInputStream( fullFilename );
						ois = new ObjectInputStream( fis );
						// Each saved row has no action panel, so one is added here in front of the
						// columns. It is marked completed because the entry was already processed
						// when it was saved.
						row = addActionPanel( (Vector) ois.readObject(), true );
						deleteBinData.add( row );
						fis.close();
						ois.close();
					} catch ( Exception ex ) {
						ex.printStackTrace();
					} //try
				} //if
			} //for f

			indicateTableDataChanged( deleteBinTable );

			ok = true;
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} //try
		
		return ( ok );
	} //loadDeleteBinRows
	/**
	 * Moves one track row into the delete bin. The caller's row has the ImagePanel at column 1 and
	 * the IITTrack at column 15. After addActionPanel prepends a column, the track sits at 16.
	 * This is why setTrackLocation uses 15 and setTrackLocationDB uses 16. Returns true only when
	 * removeActualFile is on and either the backup succeeded or the track's file does not exist.
	 */
	private synchronized boolean addDeleteBinRow( Vector row ) {
		boolean ok = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		try {
			IITTrack track = getTrackForRow( row );
			String trackLocation = track.getLocation();
			Vector actionRow, trackRow, dbRows;
			ActionPanel ap;
			Dimension dim;
			ImagePanel ip = (ImagePanel) row.get( COLUMN_ARTWORK );
			
			if ( ip != null ) {
				dim = ip.getSize();
				dim.height = cellDBHeight;  //limit the height our cell
				ip.setPreferredSize( dim );
				row.set( COLUMN_ARTWORK, ip );
			} //if
			
			//the row with an action panel as first column
			actionRow   = addActionPanel( row, false );
			ap = getActionPanel( actionRow );
			
			if ( ! removeActualFile ) {
				ap.setCompleted();  //do not need to attempt to backup file
			} //if
			
			//the row saved in the delete bin database file
			trackRow    = setTrackLocation( row );  
			// The table row holds the location string at column 16. deleteDeleteBinRow and
			// restoreDeleteBinRow read it from there as a String.
			dbRows      = setTrackLocationDB( actionRow ); //the row to use in the delete bin table
			deleteBinData.add( dbRows );
			indicateTableDataChanged( deleteBinTable );

			int size = deleteBinData.size();
			// The encoded location is the key shared by "<key>_deleted.dbin" and "<key>_file.zip".
			// The same location always maps to the same pair of file names.
			String filename = encodeFilename( trackLocation );

			//save each row in the delete bin as a db
			filename = DELETEBIN_DIR + File.separator + filename + "_deleted.dbin";

			// Deleting a track that was deleted before replaces its earlier .dbin entry instead of
			// writing to the old file.
			if ( Tools.doesFileExist( filename ) ) {
				Tools.deleteFile( filename ); //remove old file
			}
			
			//create the delete bin database entry
			fos = new FileOutputStream( filename );
			oos = new ObjectOutputStream( fos );
			oos.writeObject( trackRow );
			oos.close();
			fos.close();

			if ( removeActualFile ) {
				//back up the file into the delete bin
				if ( Tools.doesFileExist( trackLocation ) && ! addDeleteBinFile( trackLocation ) ) {
					deleteBinData.remove( dbRows );
				} else {
					ap.setCompleted();
					indicateTableDataChanged( deleteBinTable );
					ok = true;
				}
			} //if
		} catch ( Exception ex ) {
			ex.printStackTrace();
			
			try {
				if ( fos != null ) {
					fos.close();
				}
			} catch ( Exception ex2 ) {}

			try {
				if ( oos != null ) {
					oos.close();
				}
			} catch ( Exception ex2 ) {}
		}
		
		return ( ok );
	} //addDeleteBinRow
	/**
	 * Returns a new vector with an ActionPanel at index 0, followed by every column of the row
	 * shifted up by one. For example, a 17-column row becomes an 18-column row. If an exception
	 * occurs, whatever has been copied so far is returned.
	 */
	private Vector addActionPanel( Vector row, boolean completed ) {
		ActionPanel ap;
		int size;
		Vector actionRow = null;
		
		try {
			actionRow = new Vector();
			size = row.size();
			ap = new ActionPanel( this, completed );
			
			//add action panel as first column 
			actionRow.add( ap );

			//now copy rest of columns
			for ( int i = 0; i < size; i++ ) { //copy the other columns
				actionRow.add( row.get( i ) );
			} //for i
		} catch ( Exception ex ) {}
			
		return ( actionRow );
	} //addActionPanel
	private ActionPanel getActionPanel( Vector row ) {
		ActionPanel ap = null;
		
		try { 
			ap = (ActionPanel) row.get( COLUMN_DB_ACTION );
		} catch ( Exception ex ) {}
		
		return ( ap );
	} //getActionPanel
	private Vector setTrackLocation( Vector row ) {
		Vector trackRow = null;
		int size;
		String location;
	
		try {
			trackRow = new Vector();
			location = ( (IITTrack) row.get( COLUMN_TRACK ) ).getLocation();
			size     = row.size();
			
			//copy the row, replacing the track with its location
			for ( int i = 0; i < size; i++ ) { 
				trackRow.add( row.get( i ) ); //copy the rest of the columns
				
				if ( i == COLUMN_TRACK ) {
					trackRow.set( i, location );
				}
			} //for i
		} catch ( Exception ex ) {}
		
		return ( trackRow );
	} //setTrackLocation
	private Vector setTrackLocationDB( Vector row ) {
		Vector dbRows = null;
		int size;
		String location;
	
		try {
			dbRows   = new Vector();
			location = ( (IITTrack) row.get( COLUMN_DB_TRACK ) ).getLocation();
			size     = row.size();
			
			for ( int i = 0; i < size; i++ ) { 
				dbRows.add( row.get( i ) );
				
				if ( i == COLUMN_DB_TRACK ) {
					dbRows.set( COLUMN_DB_TRACK, location );
				}
			} //for i
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		
		return ( dbRows );
	} //setTrackLocationDB
	/**
	 * Base64 of the location, kept on a single line and with '_' for '/', so it can serve as a
	 * file name key. If encoding throws, the raw location is used instead.
	 */
	private String encodeFilename( String filename ) {
		String encodedFilename = null;
		
		try {
			//remove CRLF 
			encodedFilename = removeSpecialChars( Tools.b64Encode( filename ) ).replace( '/', '_' );
		} catch ( Exception ex ) {
			ex.printStackTrace();
			
			encodedFilename = filename;
		} //try
		
		return ( encodedFilename );
	} //encodeFilename
	private String removeSpecialChars( String str ) {
		String encStr = null;
		
		try {
			// The platform separator is used here as a regular expression. The second pass removes
			// any CR or LF left in the string whatever the platform is.
			encStr = str.replaceAll( System.getProperty("line.separator"), "" );
			//make it work for windows by removing CR and LF
			encStr = encStr.replaceAll( "[\r\n]", "" );
		} catch ( Exception ex ) {}
		
		return ( encStr );
	} //removeSpecialChars
	/**
	 * Deletes every file in the delete bin directory, both the .dbin rows and the zip backups, and
	 * then clears the table. If the directory does not exist, listFiles returns null, the catch is
	 * taken and the table is left unchanged.
	 */
	private synchronized boolean emptyDeleteBin() {
		boolean ok = false;
		File[] files;
		int nFiles = 0;

		try {
			files = ( new File( DELETEBIN_DIR ) ).listFiles();
			
			for ( int f = 0; f < files.length; f++ ) {
				try {
					if ( Tools.deleteFile( files[ f ] ) ) {
						nFiles++;
					}
				} catch ( Exception ex ) {}
			} //for f
			
			deleteBinData.clear();
			indicateTableDataChanged( deleteBinTable );
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //emptyDeleteBin
	private synchronized boolean emptySelectedDeleteBin() {
		boolean ok = false;
		int[] rows;
		
		try {
			int len;
			
			rows = deleteBinTable.getSelectedRows();
			len = rows.length;
			
			//delete from the last row so the earlier row indices stay valid
			for ( int f = len - 1; f >= 0; f-- ) {
				try {
					deleteDeleteBinRow( rows[ f ] );
				} catch ( Exception ex ) {}
			} //for f
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //emptySelectedDeleteBin
	/**
	 * The index comes straight from the table selection and is used as an index into
	 * deleteBinData.
	 */
	private synchronized boolean deleteDeleteBinRow( int row ) {
		boolean ok = false;

		try {
			Vector dataRowVector = (Vector) deleteBinData.get( row );
			
			ok = deleteDeleteBinRow( dataRowVector );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		
		return ( ok );
	} //deleteDeleteBinRow
	public synchronized boolean clearDeleteBinRow( Vector dataRowVector ) {
		boolean ok = false;
		String location = null;
		
		try {
			//locate and remove the row from the table model
			location = (String) dataRowVector.get( COLUMN_DB_TRACK );

            deleteBinData.remove( dataRowVector );

			indicateTableDataChanged( deleteBinTable );

			ok = true;
		} catch ( Exception ex ) { 
			ex.printStackTrace(); 
		}
		
		return ( ok );
	} //clearDeleteBinRow
	/**
	 * Expects a delete bin table row, with the location String at column 16. The zip backup is
	 * removed only when removeActualFile is on. The row's .dbin file is always removed.
	 */
	public synchronized boolean deleteDeleteBinRow( Vector dataRowVector ) {
		boolean ok = false;
		String location = null, filename;
		
		try {
			//locate and remove the row from the table model
			//remove the file from the delete bin if the associated option is turned on.
            deleteBinData.remove( dataRowVector );
			location = (String) dataRowVector.get( COLUMN_DB_TRACK );

			if ( removeActualFile ) { 
				removeDeleteBinFile( location );
			}
			
			indicateTableDataChanged( deleteBinTable );
			filename = encodeFilename( location );
			Tools.deleteFile( DELETEBIN_DIR + File.separator + filename + "_deleted.dbin" );
			ok = true;

		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		
		return ( ok );
	} //deleteDeleteBinRow
	/**
	 * Copies the file at location into "<key>_file.zip" in the delete bin, as a single entry named
	 * by the full location. restoreDeleteBinFile matches entries by that same name. Returns false
	 * on a null location, on a skip or cancel, or on any I/O error.
	 */
	private boolean addDeleteBinFile( String location ) {
		boolean ok = false;
		String zipFilename;
		byte[] bytes;
		ZipOutputStream zos = null;
		FileInputStream  fis = null;
		
		try { 
			if ( location == null ) {
				return ( ok );
			}

			
			bytes = new byte[1024];
			zipFilename = DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip";

			//prevent ZipEntry already exists exception
			if ( Tools.doesFileExist( zipFilename ) ) {
				Tools.deleteFile( zipFilename ); //remove old file
			}
			
			//check to see if we have enough space first
			{
				String[] b3Options = { "OK Retry...", "Skip file", "Cancel" };
				StringBuffer dBinMsg = new StringBuffer();
				String dBinPath = Tools.getPath( location );
				String formattedSpace;
				double binSpaceGb = 0.0, binSpaceMb = 0.0;
				long binSpaceFree = 0, fileSize = 0;
				boolean notEnoughSpace;
				int choice;
					
				// The loop repeats while the user picks "OK Retry..." (choice 0), and re-measures
				// the free space each time. A choice of 1 (skip) or 2 (cancel) leaves with
				// notEnoughSpace still true. Free space is measured on the path of the file being
				// backed up.
				do {
					notEnoughSpace = false;

					if ( (binSpaceFree = Tools.getFreeSpace( dBinPath )) == -1 ) {
						break; //free space unknown-go on without checking
					}
				
					if ( (fileSize = Tools.getFileSize( location )) <= binSpaceFree ) {
						break; //exit loop-we have enough room
					}

					notEnoughSpace = true;
					
					//build message and then ask
					dBinMsg.setLength( 0 );
					// Sizes use 1024-based units. For example, 3221225472 bytes is 3.0 GB and
					// 5242880 bytes is 5.0 MB. The byte branch casts to int, which only runs for
					// sizes under 1 MB.
					binSpaceGb = fileSize / GB; 
					binSpaceMb = fileSize / MB;  
					dBinMsg.append( "Delete bin disk space of " );

					if ( binSpaceGb >= 1 ) {
						formattedSpace = formatGB( binSpaceGb );
						dBinMsg.append( formattedSpace );
					} else if ( binSpaceMb >= 1 ) {
						formattedSpace = formatMB( binSpaceMb );
						dBinMsg.append( formattedSpace  );
					} else {
						formattedSpace = formatB( (int) fileSize );
						dBinMsg.append( formattedSpace );
					} //if
					
					dBinMsg.append( " is needed and only " );
					binSpaceGb = binSpaceFree / GB;  
					binSpaceMb = binSpaceFree / MB;  

					if ( binSpaceGb >= 1 ) {
						formattedSpace = formatGB( binSpaceGb );
						dBinMsg.append( formattedSpace );
					} else if ( binSpaceMb >= 1 ) {
						formattedSpace = formatMB( binSpaceMb );
						dBinMsg.append( formattedSpace  );
					} else {
						formattedSpace = formatB( (int) binSpaceFree );
						dBinMsg.append( formattedSpace );
					} //if

					dBinMsg.append( " is available!" );
					dBinMsg.append( "\n\nPlease free up some disk and/or temp space." );

					choice = Tools.showOptionMessage2( this, b3Options, dBinMsg.toString(), "Disk Space Check" );
				} while ( choice != 1 && choice != 2 ); //retry until the user skips or cancels
				
				if ( notEnoughSpace ) {
					return ( ok ); //the user skipped or cancelled
				} //if
			}
			
			zos = new ZipOutputStream( new FileOutputStream( zipFilename ) );
			
			//copy original file to a zip file in the delete bin
			fis = new FileInputStream( location );
			zos.putNextEntry( new ZipEntry( location ) );

			// read returns -1 at end of file, so the loop stops there. A failed write is thrown on
			// to the catch below, so ok stays false.
			for ( int len = 0; (len = fis.read( bytes )) > 0; ) {
				try {
					zos.write( bytes, 0, len );
				} catch ( Exception ex ) {
					ex.printStackTrace();
					throw ex;
				} //try
			} //for

			zos.closeEntry();

			ok = true;
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} //try
			
		try {
			if ( fis != null ) {
				fis.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zos != null ) {
				// Closing the ZipOutputStream writes the zip's central directory. Without this
				// close the archive cannot be read back.
				zos.close();
			}
		} catch ( Exception ex ) {}
			
		return ( ok );
	} //addDeleteBinFile
	private boolean addDeleteBinFile2( String location ) {
		boolean ok = false;
		boolean appendExistingZip = false;
		byte[] bytes;
		ZipOutputStream zos = null;
		ZipEntry[] zipEntries;
		FileInputStream  fis = null;
		
		try { 
			if ( location == null ) {
				return ( ok );
			}

			bytes = new byte[1024];
			Tools.doesFileExist( DELETEBIN_FILENAME );
			appendExistingZip = false;
			
			zos = new ZipOutputStream( new FileOutputStream( DELETEBIN_FILENAME, appendExistingZip ) );
			
			//copy original file to a zip file in the delete bin
			fis = new FileInputStream( location );
			
			if ( appendExistingZip ) {
				zipEntries = getZipEntries();
				
				if ( zipEntries != null ) {
					for ( ZipEntry ze : zipEntries ) {
						zos.putNextEntry( ze );
					}
				} //if
			} //if
			
			zos.putNextEntry( new ZipEntry( location ) );
		
			for ( int len = 0; (len = fis.read( bytes )) > 0; ) {
				try {
					zos.write( bytes, 0, len );
				} catch ( Exception ex ) {
					ex.printStackTrace();
					break;
				} //try
			} //for
			
			zos.closeEntry();
		} catch ( Exception ex ) {
		}
			
		try {
			if ( fis != null ) {
				fis.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zos != null ) {
				zos.close();
			}
		} catch ( Exception ex ) {}

		return ( ok );
	} //addDeleteBinFile2
	public boolean showFileDetails ( String songName, String location ) {
		boolean ok = false;
		long fileSize = 0;
		double fileSizeGb, fileSizeMb;
		StringBuffer msg;
		
		try {
			msg = new StringBuffer( 512 );
			msg.append( "Song name: " ).append( songName ).append( "\n" );
			msg.append( "File location: " ).append( location ).append( "\n" );
			msg.append( "File size: " );
			fileSize   = Tools.getFileSize( location );
			fileSizeGb = fileSize / GB;
			fileSizeMb = fileSize / MB;

			if ( fileSizeGb >= 1 ) {
				msg.append( formatGB( fileSizeGb ) );
			} else if ( fileSizeMb >= 1 ) {
				msg.append( formatMB( fileSizeMb ) );
			} else {
				msg.append( formatB( (int) fileSize ) );
			} //if

			Tools.displayMessage( this, msg.toString(), " File Details");
		} catch ( Exception ex ) {
		}
		
		return ( ok );
	} //showFileDetails
	/**
	 * The file is restored first and the playlist entry added next. Only after both succeed is the
	 * bin row deleted, so a failure leaves the row and its backup in place. With removeActualFile
	 * off, or with no backup because the file was already missing at delete time, only the
	 * playlist entry is restored.
	 */
	public synchronized boolean restoreDeleteBinRow( Vector dataRowVector ) {
		boolean ok = false;
		String songName, location; 
		
		try {
			songName = (String) dataRowVector.get( 4 );
			location = (String) dataRowVector.get( COLUMN_DB_TRACK );

			if ( removeActualFile ) { 
				if ( ! Tools.doesFileExist( DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip" )
						|| restoreDeleteBinFile( location, false ) ) {
					if ( addPlayListEntry( location ) ) {
						ok = deleteDeleteBinRow( dataRowVector );
					}
				} //if
			} else {
				if ( addPlayListEntry( location ) ) {
					ok = deleteDeleteBinRow( dataRowVector );
				}
			} //
		} catch ( Exception ex ) {
		}
		
		return ( ok );
	} //restoreDeleteBinRow
	/**
	 * The existing file is replaced without asking when checkPrompt is false. If the user answers
	 * "No" (anything but 0), the existing file is kept and true is returned.
	 */
	public boolean restoreDeleteBinFile( String location, boolean checkPrompt ) {
		boolean ok = false; 
		ZipInputStream   zis = null;
		ZipEntry 		 ze;
		FileOutputStream fos = null;
		byte[] bytes;
		
		try {
			if ( location == null ) {
				return ( ok );
			}
			
			bytes = new byte[1024];
			
			String zipFilename = DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip";
			boolean looking = true;
			// The zip is opened before the existing file is deleted, so a missing backup throws
			// here and leaves the file at location untouched.
			zis = new ZipInputStream( new FileInputStream( zipFilename ) );

			if ( Tools.doesFileExist( location ) ) {
				//get rid of it since we are unzipping to that location
				int duplicateResult = 0;
				String[] yesNo = new String[] { "Yes", "No" };
				
				if ( checkPrompt ) {
					duplicateResult = Tools.showOptionMessage( this, yesNo, 
															   "The specified file: " + location + " already exists!\n\nReplace file?", 
															   "Replace Existing File" );
				}
				
				if ( duplicateResult != 0 ) {
					zis.close();
					
					return ( true );
				} //if
				
				Tools.deleteFile( location );
				Tools.deleteFile( location );
			} //if
			
			fos = new FileOutputStream( location );
			
			// Entry names are compared case-insensitively with location. Only the first matching
			// entry is copied out.
			while ( ( ze = zis.getNextEntry() ) != null ) {
				if ( ze.getName().equalsIgnoreCase( location ) ) { 
					looking = false;
				} //if

				//only read the contents of the zip file that matches the file that we are looking for
				if ( ! looking ) {
					for ( int len = 0; (len = zis.read( bytes, 0, bytes.length )) > 0; ) {
						try {
							fos.write( bytes, 0, len );
						} catch ( Exception ex ) {
							ex.printStackTrace();
							break;
						}
					} //for
					
					ok = true;
					break; 
				} //if
			} //while
		} catch ( Exception ex ) {
		} //try

		try {
			if ( fos != null ) {
				fos.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zis != null ) {
				zis.close();
			}
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //restoreDeleteBinFile
	/**
	 * Extracts the backup of location into a temp file and returns that file's path, or null on
	 * failure. The temp file is removed when the program exits, or right away if no matching entry
	 * was found.
	 */
	public String restoreDeleteBinFileTemp( String location ) {
		String restoredTemp = null;
		File temp = null;
		ZipInputStream   zis = null;
		ZipEntry 		 ze;
		FileOutputStream fos = null;
		byte[] bytes;
		String ext;
		
		try {
			if ( location == null ) {
				return ( restoredTemp );
			}

			ext = Tools.getExt( location );
			
			// A location with no extension still gets a temp file, named with ".tmp".
			if ( ext == null ) {
				ext = ".tmp";
			} //if
			
			temp = File.createTempFile( "tempsong", ext );
			temp.deleteOnExit(); //flag to be removed when program exits
			bytes = new byte[1024];
			
			String zipFilename = DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip";
			boolean looking = true;
			zis = new ZipInputStream( new FileInputStream( zipFilename ) );
			String tempLoc = "";

			tempLoc = Tools.getFullFilename( temp );
			fos = new FileOutputStream( tempLoc );
			
			while ( ( ze = zis.getNextEntry() ) != null ) {
				if ( ze.getName().equalsIgnoreCase( location ) ) { 
					looking = false;
				} //if

				//only read the contents of the zip file that matches the file that we are looking for
				if ( ! looking ) {
					for ( int len = 0; (len = zis.read( bytes, 0, bytes.length )) > 0; ) {
						try {
							fos.write( bytes, 0, len );
						} catch ( Exception ex ) {
							ex.printStackTrace();
							break;
						}
					} //for
					
					restoredTemp = tempLoc; //name of temp file
					break; 
				} //if
			} //while
		} catch ( Exception ex ) {
			
		} //try

		try {
			if ( fos != null ) {
				fos.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zis != null ) {
				zis.close();
			}
		} catch ( Exception ex ) {}
		
		if ( temp != null && restoredTemp == null ) {
			Tools.deleteFile( temp );
		}
		
		return ( restoredTemp );
	} //restoreDeleteBinFileTemp
	/**
	 * Same as restoreDeleteBinFile, but it reads from the single shared DELETEBIN_FILENAME zip and
	 * always asks before replacing an existing file.
	 */
	public boolean restoreDeleteBinFile2( String location ) {
		boolean ok = false; 
		ZipInputStream   zis = null;
		ZipEntry 		 ze;
		FileOutputStream fos = null;
		byte[] bytes;
		
		try {
			if ( location == null ) {
				return ( ok );
			}
			
			bytes = new byte[1024];
			
			boolean looking = true;
			zis = new ZipInputStream( new FileInputStream( DELETEBIN_FILENAME ) );

			if ( Tools.doesFileExist( location ) ) {
				//get rid of it since we are unzipping to that location
				int duplicateResult = 0;
				String[] yesNo = new String[] { "Yes", "No" };
				
				duplicateResult = Tools.showOptionMessage( this, yesNo, 
														   "The specified file: " + location + " already exists!\n\nReplace file?", 
														   "Replace Existing File" );
				
				if ( duplicateResult != 0 ) {
					zis.close();
					
					return ( true );
				} //if
				
				Tools.deleteFile( location );
				Tools.deleteFile( location );
			} //if
			
			fos = new FileOutputStream( location );
			
			while ( ( ze = zis.getNextEntry() ) != null ) {
				if ( ze.getName().equalsIgnoreCase( location ) ) { 
					looking = false;
				} //if

				//only read the contents of the zip file that matches the file that we are looking for
				if ( ! looking ) {
					for ( int len = 0; (len = zis.read( bytes, 0, bytes.length )) > 0; ) {
						try {
							fos.write( bytes, 0, len );
						} catch ( Exception ex ) {
							ex.printStackTrace();
							break;
						}
					} //for
					
					ok = true;
					break; 
				} //if
			} //while
		} catch ( Exception ex ) {
			
		} //try

		try {
			if ( fos != null ) {
				fos.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zis != null ) {
				zis.close();
			}
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //restoreDeleteBinFile2
	/**
	 * Removes only the zip backup for location. The matching .dbin row file is deleted separately
	 * by deleteDeleteBinRow.
	 */
	private boolean removeDeleteBinFile( String location ) {
		boolean ok = false;
		String zipFilename;
		
		try { 
			if ( location == null ) {
				return ( ok );
			}

			zipFilename = DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip";

			ok = Tools.deleteFile( zipFilename );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		
		return ( ok );
	} //removeDeleteBinFile

	private boolean removeDeleteBinFile2( String location ) {
		boolean ok = false;
		ZipInputStream   zis = null;
		ZipOutputStream  zos = null;
		ZipEntry 		 ze;
		ArrayList<ZipEntry> zArr;
		byte[] bytes;

		try {
			zArr = new ArrayList<ZipEntry>();  //create a list
			bytes = new byte[1024];
			
			boolean removeZipEntry = false;
			
			zis = new ZipInputStream( new FileInputStream( DELETEBIN_FILENAME ) );

			while ( true ) {
				try {
					if ( ( ze = zis.getNextEntry() ) == null ) {
						break;
					} //if
				} catch ( IOException e ) {
					break; //there are no more zip entries
				} //try

				if ( ze.getName().equalsIgnoreCase( location ) ) { 
					removeZipEntry = true; //we will reissue ZipEntries back in, but not this one
				} else {
					zArr.add( ze ); //add this ZipEntry since we need to keep it
				} //if
			} //while

			if ( removeZipEntry ) {
				//now rewrite the zip file without the removed entry;
				//only the entries are written back, not their data
				zos = new ZipOutputStream( new FileOutputStream( DELETEBIN_FILENAME_TEMP ) );

				//copy the ZipEntries from the list back into zos...
				ZipEntry[] zipEntries = zArr.toArray( new ZipEntry[0] ); //need the array of ZipEntries to save

				for ( ZipEntry entry : zipEntries ) {
					zos.putNextEntry( entry );
				}

				//
				// now clean up the files
				//
				Tools.deleteFile( DELETEBIN_FILENAME ); //remove old file

				//make the temp zip file the new zip file
				Tools.copyFile( DELETEBIN_FILENAME_TEMP, DELETEBIN_FILENAME );
				Tools.deleteFile( DELETEBIN_FILENAME_TEMP );
				
				ok = true;
			} //if
		} catch ( Exception ex ) {
		} //try
		
		try {
			if ( zis != null ) {
				zis.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zos != null ) {
				zos.close();
			}
		} catch ( Exception ex ) {}
		
		return ( ok );
	}


    class SaveHTMLThread extends Thread {

        public SaveHTMLThread() {
            super();
        }

        public void run() {
        }
    } // end class SaveHTMLThread

    /**
     * Returns null if the delete-bin zip cannot be opened, and an empty array if it holds no
     * entries. A read error partway through keeps the entries read so far.
     */
    private ZipEntry[] getZipEntries() {
        ZipEntry[] entrys = null;
        ZipInputStream zis = null;

        try {
            ZipEntry entry;
            List zipList = new ArrayList();

            zis = new ZipInputStream(new FileInputStream(DupeEliminator.DELETEBIN_FILENAME));
            while(true) {
                try {
                    entry = zis.getNextEntry();
                } catch(java.io.IOException io) {
                    entry = null;
                }

                if (entry == null) {
                    break;
                }

                zipList.add(entry);
            }

            // The typed array argument makes toArray return a ZipEntry[], so the cast succeeds.
            entrys = (ZipEntry[]) zipList.toArray(new ZipEntry[] { });
        } catch(Exception e) {
            e.printStackTrace();
        }

        // The close runs on both the success and failure paths. zis is still null if opening the
        // file threw.
        try {
            if (zis != null) {
                zis.close();
            }
        } catch (Exception e) {
        }

        return entrys;
    }

    public void setLastMouseMoved(Point lastMouseMoved) {
        this.lastMouseMoved = lastMouseMoved;
    }

    public Point getLastMouseMoved() {
        return(lastMouseMoved);
    }

    public void stateChanged(ChangeEvent e) {
        int dataIndex;
        boolean withOriginalsLastShown;

        dataIndex = tabbedPane.getSelectedIndex();

        try {
            // Tab indexes are fixed: 0 all, 1 dupes, 2 dead links, 3 movies, 4 TV shows, 5 videos,
            // 6 podcasts, 7 delete bin. Index 7 has no branch below, so it only updates buttons,
            // and -1 (no tab selected) matches no branch.
            if (dataIndex == TAB_DELETEBIN_INDEX)
                setButtonStatesDB();
            else
                setButtonStates();


            // Every view flag is reset on each tab change, so at most one of them is true
            // afterwards.
            if (dataIndex == TAB_ALL_INDEX) {
                showingOnlyDupesWithOriginals = false;
                showingOnlyPodcasts = false;
                showingOnlyMovies = false;
                showingOnlyTvShows = false;
                showingOnlyVideos = false;
                showingOnlyDupes = false;
                showingOnlyDead = false;

                showingDeleteBin = false;

                showDupesMenu.setSelected(true);

                iTunesData = iTunesAllData;
                iTunesTrackMap = iTunesAllTrackMap;
                iTunesTableModel.setDataVector(iTunesData, columns);

                indicateTableDataChanged(iTunesTable);

                // One table instance is shared by every tab, and a Swing component can have only
                // one parent. setViewportView therefore moves the table into this tab's scroll
                // pane and out of whichever pane held it before.
                iTunesTableView.setViewportView(iTunesTable);

                selectAllCurrentDupes();

                if (webServerEnabled) {
                    SaveHTMLThread sth = new SaveHTMLThread();
                    sth.start();
                }

                // This is called again because the earlier call ran before the view flags and data
                // were switched for this tab.
                setButtonStates();
            } else if (dataIndex == TAB_DUPESONLY_INDEX) {
                // Read the flag before it is cleared below. The dupes-only view is set up first,
                // and the with-originals view is then restored on top of it only if it was showing
                // when this tab was last left.
                withOriginalsLastShown = dupesWithOriginalsLastShown;
                showingOnlyDupes = true;
                dupesWithOriginalsLastShown = false;
                showingOnlyDupesWithOriginals = false;
                showingOnlyPodcasts = false;
                showingOnlyMovies = false;
                showingOnlyTvShows = false;
                showingOnlyVideos = false;
                showingOnlyDead = false;

                showingDeleteBin = false;

                showOnlyDupesMenu.setSelected(true);

                iTunesData = iTunesDupeOnlyData;
                iTunesTrackMap = iTunesDupeOnlyTrackMap;
                iTunesTableModel.setDataVector(iTunesData, columns);

                indicateTableDataChanged(iTunesTable);

                iTunesTableViewDupesOnly.setViewportView(iTunesTable);

                showOnlyDupes();

                if (webServerEnabled) {
                    SaveHTMLThread sth = new SaveHTMLThread();
                    sth.start();
                }

                setButtonStates();

                if (withOriginalsLastShown) {
                    showOnlyDupesWithOriginalsMenu.setSelected(true);
                    showOnlyDupesWithOriginalsOnThread();
                }
            } else if (dataIndex == TAB_DEADONLY_INDEX) {
                showingOnlyDupesWithOriginals = false;
                showingOnlyPodcasts = false;
                showingOnlyMovies = false;
                showingOnlyTvShows = false;
                showingOnlyVideos = false;
                showingOnlyDupes = false;
                showingOnlyDead = true;

                showingDeleteBin = false;

                showOnlyDeadMenu.setSelected(true);

                iTunesData = iTunesDeadOnlyData;
                iTunesTrackMap = iTunesDeadOnlyTrackMap;
                iTunesTableModel.setDataVector(iTunesData, columns);

                indicateTableDataChanged(iTunesTable);

                iTunesTableViewDeadLinksOnly.setViewportView(iTunesTable);

                showOnlyDead();

                if (webServerEnabled) {
                    SaveHTMLThread sth = new SaveHTMLThread();
                    sth.start();
                }

                setButtonStates();
            } else if (dataIndex == TAB_MOVIESONLY_INDEX) {
                showingOnlyDupesWithOriginals = false;
                showingOnlyPodcasts = false;
                showingOnlyMovies = true;
                showingOnlyTvShows = false;
                showingOnlyVideos = false;
                showingOnlyDupes = false;
                showingOnlyDead = false;

                showingDeleteBin = false;

                showOnlyMoviesMenu.setSelected(true);

                iTunesData = iTunesMoviesOnlyData;
                iTunesTrackMap = iTunesMoviesOnlyTrackMap;
                iTunesTableModel.setDataVector(iTunesData, columns);

                indicateTableDataChanged(iTunesTable);

                iTunesTableViewMoviesOnly.setViewportView(iTunesTable);

                showOnlyMovies();

                if (webServerEnabled) {
                    SaveHTMLThread sth = new SaveHTMLThread();
                    sth.start();
                }

                setButtonStates();
            } else if (dataIndex == TAB_TVSHOWSONLY_INDEX) {
                showingOnlyDupesWithOriginals = false;
                showingOnlyPodcasts = false;
                showingOnlyMovies = false;
                showingOnlyTvShows = true;
                showingOnlyVideos = false;
                showingOnlyDupes = false;
                showingOnlyDead = false;

                showingDeleteBin = false;

                showOnlyTvShowsMenu.setSelected(true);

                iTunesData = iTunesTvShowsOnlyData;
                iTunesTrackMap = iTunesTvShowsOnlyTrackMap;
                iTunesTableModel.setDataVector(iTunesData, columns);

                indicateTableDataChanged(iTunesTable);

                iTunesTableViewTvShowsOnly.setViewportView(iTunesTable);

                showOnlyTvShows();

                if (webServerEnabled) {
                    SaveHTMLThread sth = new SaveHTMLThread();
                    sth.start();
                }

                setButtonStates();
            } else if (dataIndex == TAB_VIDEOSONLY_INDEX) {
                showingOnlyDupesWithOriginals = false;
                showingOnlyPodcasts = false;
                showingOnlyMovies = false;
                showingOnlyTvShows = false;
                showingOnlyVideos = true;
                showingOnlyDupes = false;
                showingOnlyDead = false;

                showingDeleteBin = false;

                showOnlyVideosMenu.setSelected(true);

                iTunesData = iTunesVideosOnlyData;
                iTunesTrackMap = iTunesVideosOnlyTrackMap;
                iTunesTableModel.setDataVector(iTunesData, columns);

                indicateTableDataChanged(iTunesTable);

                iTunesTableViewVideosOnly.setViewportView(iTunesTable);

                showOnlyVideos();

                if (webServerEnabled) {
                    SaveHTMLThread sth = new SaveHTMLThread();
                    sth.start();
                }

                setButtonStates();
            } else if (dataIndex == TAB_PODCASTSONLY_INDEX) {
                showingOnlyDupesWithOriginals = false;
                showingOnlyPodcasts = true;
                showingOnlyMovies = false;
                showingOnlyTvShows = false;
                showingOnlyVideos = false;
                showingOnlyDupes = false;
                showingOnlyDead = false;

                showingDeleteBin = false;

                showOnlyPodcastsMenu.setSelected(true);

                iTunesData = iTunesPodcastsOnlyData;
                iTunesTrackMap = iTunesPodcastsOnlyTrackMap;
                iTunesTableModel.setDataVector(iTunesData, columns);

                indicateTableDataChanged(iTunesTable);

                iTunesTableViewPodcastsOnly.setViewportView(iTunesTable);

                showOnlyPodcasts();

                if (webServerEnabled) {
                    SaveHTMLThread sth = new SaveHTMLThread();
                    sth.start();
                }

                setButtonStates();
            }
        } catch(Exception exceptObj) {
            exceptObj.printStackTrace();
        }
    }

    /**
     * The progress text appears in the title only while the frame is hidden or iconified. An open
     * window keeps the plain title. For example, iconified with "40%" gives "Dupe Eliminator for
     * iTunes [User is <user>] - 40%". A null or empty text adds nothing.
     */
    private final void setTitleWithPctDone(String pctDoneText) {
        StringBuffer sb = new StringBuffer(200);
        int state = 0;

        state = getState();

        // The frame state is collapsed to 1 for iconified and 0 for anything else.
        if (state == java.awt.Frame.ICONIFIED) {
            state = 1;
        } else {
            state = 0;
        }

        sb.append("Dupe Eliminator for iTunes");

        sb.append(" [User is ");
        sb.append(userName);
        sb.append("]");

        if (!isVisible() || (state == 1)) {
            if ((pctDoneText != null) && (pctDoneText.length() > 0)) {
                sb.append(" - ");
                sb.append(pctDoneText);
            }
        }

        setTitle(sb.toString());
    }

    
    
    /**
     * Builds the tray menu. Any exception yields false, and menu items created before the failure
     * stay assigned to their fields.
     */
    private boolean initSystemTray() {
    	boolean success = false;
    	try {    
    		final ImageIcon iconHide = new ImageIcon("images/hide_24.png");
    		final ImageIcon iconRestore = new ImageIcon("images/restore_24.png");
    		final ImageIcon iconPreferences = new ImageIcon("images/preferences2_24.png");
    		final ImageIcon iconMovies = new ImageIcon("images/movies_24.png");
    		final ImageIcon iconTvShows = new ImageIcon("images/tvshows_24.png");
    		final ImageIcon iconVideos = new ImageIcon("images/videos_24.png");
    		final ImageIcon iconPodcasts = new ImageIcon("images/podcasts_24.png");
    		final ImageIcon iconDupes = new ImageIcon("images/dupes2_24.png");
    		final ImageIcon iconDead = new ImageIcon("images/dead2_24.png");
    		final ImageIcon iconAll = new ImageIcon("images/all_24.png");
    		final ImageIcon iconLogs = new ImageIcon("images/all_24.png");
    		final ImageIcon iconShowScheduler = new ImageIcon("images/show_scheduler_24.png");
    		final ImageIcon iconWebServer = new ImageIcon("images/show_webserver_24.png");
    		new ImageIcon("images/store_24.png");
    		new ImageIcon("images/ipod_24.png");
    		final ImageIcon iconAbout = new ImageIcon("images/about_24.png");
    		final ImageIcon iconHelp = new ImageIcon("images/help_24.png");
    		final ImageIcon iconExit = new ImageIcon("images/exit_24.png");
        
    		// The icon fields used here and below are read at call time. Assigning them after this
    		// call does not change icons that were already handed over.
    		trayMenu = new MyTray(iconSplash, "Dupe Eliminator for iTunes", "Dupe Eliminator for iTunes");
    		
    		//---------------------------------
    		//PRODUCT
    		//---------------------------------
    		menuTrayProduct = trayMenu.addMenu("Dupe Eliminator Help", null, iconHelp, KeyEvent.VK_H);
    		HelpDialog.addHelpListener(this, menuTrayProduct, "http://docs.example");
        	
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();
    	
    		//---------------------------------
    		//HIDE
    		//---------------------------------
    		menuTrayHide = trayMenu.addMenu("Hide", null, iconHide, KeyEvent.VK_H);
    		menuTrayHide.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				// The item's text decides the action, compared without case. Text other than
    				// "Hide" or "Show" makes the click do nothing.
    				if ("Hide".equalsIgnoreCase(menuTrayHide.getText())) {
    					Tools.minimize(DupeEliminator.this);
    				} else if ("Show".equalsIgnoreCase(menuTrayHide.getText())) {
    					// The flag is read before exitCompactMode runs. The steps below then
    					// follow the mode in force when the item was clicked, whatever
    					// exitCompactMode does to the flag.
    					boolean isCompactMode = DupeEliminator.compactMode;
    					if (DupeEliminator.compactMode) {
    						exitCompactMode();
    					}
    					// The window is made visible only when leaving compact mode or when
    					// autoClean is set. Otherwise restoring it is left to Tools.restore.
    					if (isCompactMode || DupeEliminator.autoClean) {
    		                setVisible(true);
    					}
    					// Restoring is skipped after compact mode, since that path already made
    					// the window visible.
    					if (!isCompactMode) {
    						Tools.restore(DupeEliminator.this);
    					}
        				requestFocus();
    				}
    			}
    		});    		

    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();
    		
    		
    		//---------------------------------
    		//PREFERENCES
    		//---------------------------------
    		menuTrayPreferences = trayMenu.addMenu("Preferences", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				showPreferences();
    				Tools.restoreIfMinimized(DupeEliminator.this);
    				requestFocus();
    			}
    		}, iconPreferences, KeyEvent.VK_P);
    		
    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();    		

    		
    		//---------------------------------
    		//AUTOCLEAN
    		//---------------------------------
    		menuTrayAutoClean = trayMenu.addMenu("AutoClean", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				// AutoClean runs only on an activated copy. Otherwise the user gets an error
    				// and nothing is hidden or searched.
    				if (!TrialDialog.isActivated()) {
    					Tools.displayErrorMessage(DupeEliminator.this, "This is a limited functionality trial copy.\nPlease go to vendor.example and purchase to receive full functionality.\nThank you.");
    				} else {
    					// The flag is set before the window is hidden and the search starts, so
    					// the search sees it from the start.
    					autoCleanNoExit = true;
    					setVisible(false);
    					findDupesOnThread(true);
    				}
    			}
    		}, iconAutoClean, KeyEvent.VK_R);
    		
    		
    		//---------------------------------
    		//WEB SERVER
    		//---------------------------------
        	if (webServerEnabled) {
        		menuTrayShowWebServerRemote = trayMenu.addMenu("Web Access...", new ActionListener() {
        			public void actionPerformed(ActionEvent event) {
        				showWebServer(false);
        			}
        		}, iconWebServer, KeyEvent.VK_W);
        		menuTrayShowWebServerRemote.setEnabled(true);
        	}
    		
    		//---------------------------------
    		//SCHEDULER
    		//---------------------------------
    		menuTrayShowScheduler = trayMenu.addMenu("Scheduler...", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				showScheduler();
    			}
    		}, iconShowScheduler, KeyEvent.VK_S);
    		menuTrayShowScheduler.setEnabled(true);
    		
    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();    		
    		
    		//---------------------------------
    		//LOGS
    		//---------------------------------
    		menuTrayViewLogs = trayMenu.addMenu("View Logs", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				showAllLogs();
    			}
    		}, iconLogs, KeyEvent.VK_L);
    		
    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();
    		
    		
    		//---------------------------------
    		//REFRESH
    		//---------------------------------
    		menuTrayRefresh = trayMenu.addMenu("Refresh", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				findDupesOnThread(true);
    			}
    		}, iconFindDupes, KeyEvent.VK_R);
    		
    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();    		

    		
    		//---------------------------------
    		//ALL TYPES
    		//---------------------------------
    		menuTrayAll = trayMenu.addMenu("All", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    		        showingOnlyDupes = false;
    		        showingOnlyDead = false;
    		        showingOnlyMovies = false;
    		        showingOnlyTvShows = false;
    		        showingOnlyVideos = false;
    		        showingOnlyPodcasts = false;
    		        showingDeleteBin = false;
    		        
    		        // Swapping the references alone does not change the table. setDataVector below
    		        // hands the new vector to the model.
    		        iTunesData = iTunesAllData;
    		        iTunesTrackMap = iTunesAllTrackMap;
    		        iTunesTableModel.setDataVector(iTunesData, columns);
    		        
    		        // Tab indices used by the tray handlers: 0 All, 1 Duplicates, 2 Dead Links, 3
    		        // Movies, 4 TV Shows, 5 Videos, 6 Podcasts, 7 Deleted Files. Adding or
    		        // reordering tabs means updating every handler.
    		        tabbedPane.setSelectedIndex(TAB_ALL_INDEX);
    		        
    		        selectAllCurrentDupes();
    				Tools.restoreIfMinimized(DupeEliminator.this);
    				
        	    	if (webServerEnabled) {
        	    		// A Thread can be started only once, so each click creates a new
        	    		// SaveHTMLThread.
        	    		SaveHTMLThread save = new SaveHTMLThread();
        	    		save.start();
        	    	}    		        
        	    	
    				requestFocus();
    			}
    		}, iconAll, KeyEvent.VK_A);
    		

    		//---------------------------------
    		//DUPES ONLY
    		//---------------------------------
    		menuTrayDupes = trayMenu.addMenu("Duplicates", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    		        showingOnlyDupes = true;
    		        // Choosing plain Duplicates clears both with-originals flags, so a later view
    		        // change does not return to the with-originals list.
    		        showingOnlyDupesWithOriginals = false;
    			    dupesWithOriginalsLastShown = false;

    		        showingOnlyDead = false;
    		        showingOnlyMovies = false;
    		        showingOnlyTvShows = false;
    		        showingOnlyVideos = false;
    		        showingOnlyPodcasts = false;
    		        showingDeleteBin = false;

    		        // setDataVector must be called after this swap and before showOnlyDupes, so
    		        // the table holds the dupe rows when that call runs.
    		        iTunesData = iTunesDupeOnlyData;
    		        iTunesTrackMap = iTunesDupeOnlyTrackMap;
    		        iTunesTableModel.setDataVector(iTunesData, columns);

    		        tabbedPane.setSelectedIndex(TAB_DUPESONLY_INDEX);
    		        showOnlyDupes();
    		        
        	    	if (webServerEnabled) {
        	    		SaveHTMLThread save = new SaveHTMLThread();
        	    		save.start();
        	    	}    		        
    		        
    				Tools.restoreIfMinimized(DupeEliminator.this);

    				requestFocus();
    			}
    		}, iconDupes, KeyEvent.VK_U);
    		
    		
    		//---------------------------------
    		//DUPES ONLY WITH ORIGINALS
    		//---------------------------------
    		menuTrayDupesWithOriginals = trayMenu.addMenu("Duplicates with originals", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				// Unlike Duplicates, this handler sets no flags and swaps no data itself. It
    				// only selects tab 1 and calls showOnlyDupesWithOriginals.
    				tabbedPane.setSelectedIndex(TAB_DUPESONLY_INDEX);
    				showOnlyDupesWithOriginals();
    				Tools.restoreIfMinimized(DupeEliminator.this);
    				
    				requestFocus();
    			}
    		}, iconDupes, KeyEvent.VK_O);
    		
    		
    		//---------------------------------
    		//DEAD LINKS
    		//---------------------------------
    		menuTrayDead = trayMenu.addMenu("Dead Links", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    		        showingOnlyDead = true;
    		        showingOnlyDupes = false;
    		        showingOnlyMovies = false;
    		        showingOnlyTvShows = false;
    		        showingOnlyVideos = false;
    		        showingOnlyPodcasts = false;
    		        showingDeleteBin = false;
    		        
    		        iTunesData = iTunesDeadOnlyData;
    		        iTunesTrackMap = iTunesDeadOnlyTrackMap;
    		        iTunesTableModel.setDataVector(iTunesData, columns);
    		        
    		        tabbedPane.setSelectedIndex(TAB_DEADONLY_INDEX);
    		        showOnlyDead();
    		        
        	    	if (webServerEnabled) {
        	    		SaveHTMLThread save = new SaveHTMLThread();
        	    		save.start();
        	    	}    		        
    		        
    				Tools.restoreIfMinimized(DupeEliminator.this);
    				
    				requestFocus();
    			}
    		}, iconDead, KeyEvent.VK_E);
    		

    		//---------------------------------
    		//MOVIES ONLY
    		//---------------------------------
    		menuTrayMovies = trayMenu.addMenu("Duplicate Movies", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    		        showingOnlyMovies = true;
    		        showingOnlyTvShows = false;
    		        showingOnlyVideos = false;
    		        showingOnlyPodcasts = false;
    		        showingOnlyDupes = false;
    		        showingOnlyDead = false;
    		        showingDeleteBin = false;
    		        
    		        iTunesData = iTunesMoviesOnlyData;
    		        iTunesTrackMap = iTunesMoviesOnlyTrackMap;
    		        iTunesTableModel.setDataVector(iTunesData, columns);
    		        
    		        tabbedPane.setSelectedIndex(TAB_MOVIESONLY_INDEX);
    		        showOnlyMovies();
    		        
        	    	if (webServerEnabled) {
        	    		SaveHTMLThread save = new SaveHTMLThread();
        	    		save.start();
        	    	}    		        
    		        
    				Tools.restoreIfMinimized(DupeEliminator.this);
    				
    				requestFocus();
    			}
    		}, iconMovies, KeyEvent.VK_M);
    		

    		//---------------------------------
    		//TV SHOWS ONLY
    		//---------------------------------
    		menuTrayTvShows = trayMenu.addMenu("Duplicate TV Shows", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    		        showingOnlyTvShows = true;
    		        showingOnlyMovies = false;
    		        showingOnlyVideos = false;
    		        showingOnlyPodcasts = false;
    		        showingOnlyDupes = false;
    		        showingOnlyDead = false;
    		        showingDeleteBin = false;
    		        
    		        iTunesData = iTunesTvShowsOnlyData;
    		        iTunesTrackMap = iTunesTvShowsOnlyTrackMap;
    		        iTunesTableModel.setDataVector(iTunesData, columns);
    		        
    		        tabbedPane.setSelectedIndex(TAB_TVSHOWSONLY_INDEX);
    		        showOnlyTvShows();
    		        
        	    	if (webServerEnabled) {
        	    		SaveHTMLThread save = new SaveHTMLThread();
        	    		save.start();
        	    	}    		        
    		        
    				Tools.restoreIfMinimized(DupeEliminator.this);
    				
    				requestFocus();
    			}
    		}, iconTvShows, KeyEvent.VK_T);
    		

    		//---------------------------------
    		//VIDEOS ONLY
    		//---------------------------------
    		menuTrayVideos = trayMenu.addMenu("Duplicate Videos", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    		        showingOnlyVideos = true;
    		        showingOnlyTvShows = false;
    		        showingOnlyMovies = false;
    		        showingOnlyPodcasts = false;
    		        showingOnlyDupes = false;
    		        showingOnlyDead = false;
    		        showingDeleteBin = false;

		        	iTunesData = iTunesVideosOnlyData;
		        	iTunesTrackMap = iTunesVideosOnlyTrackMap;
    		        iTunesTableModel.setDataVector(iTunesData, columns);
    		        
    		        tabbedPane.setSelectedIndex(TAB_VIDEOSONLY_INDEX);
    		        showOnlyVideos();	    		        
    		        
        	    	if (webServerEnabled) {
        	    		SaveHTMLThread save = new SaveHTMLThread();
        	    		save.start();
        	    	}    		        
    		        
    				Tools.restoreIfMinimized(DupeEliminator.this);
    				
    				requestFocus();
    			}
    		}, iconVideos, KeyEvent.VK_V);
    		

    		//---------------------------------
    		//PODCASTS ONLY
    		//---------------------------------
    		menuTrayPodcasts = trayMenu.addMenu("Duplicate Podcasts", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    		        showingOnlyPodcasts = true;
    		        showingOnlyTvShows = false;
    		        showingOnlyVideos = false;
    		        showingOnlyMovies = false;
    		        showingOnlyDupes = false;
    		        showingOnlyDead = false;
    		        showingDeleteBin = false;

		        	iTunesData = iTunesPodcastsOnlyData;
		        	iTunesTrackMap = iTunesPodcastsOnlyTrackMap;
    		        iTunesTableModel.setDataVector(iTunesData, columns);

    		        tabbedPane.setSelectedIndex(TAB_PODCASTSONLY_INDEX);	    		        
    		        showOnlyPodcasts();
    		        
        	    	if (webServerEnabled) {
        	    		SaveHTMLThread save = new SaveHTMLThread();
        	    		save.start();
        	    	}    		        
    		        
    				Tools.restoreIfMinimized(DupeEliminator.this);
    				
    				requestFocus();
    			}
    		}, iconPodcasts, KeyEvent.VK_P);
    		
    		
    		//---------------------------------
    		//DELETEBIN
    		//---------------------------------
    		if (includeDeleteBin) {
        		menuTrayDeleteBin = trayMenu.addMenu("Deleted Files", new ActionListener() {
        			public void actionPerformed(ActionEvent event) {
        				// Only the tab changes. iTunesData, iTunesTrackMap and the showing flags
        				// keep the values of the previous view.
        				tabbedPane.setSelectedIndex(TAB_DELETEBIN_INDEX);        			        		        
    					
        				Tools.restoreIfMinimized(DupeEliminator.this);
        				
        				requestFocus();
        			}
        		}, iconDeleteBin, KeyEvent.VK_D);
    		}
    		
    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();    		
    		
    		
    		//---------------------------------
    		//SEARCH
    		//---------------------------------
    		menuTraySearch = trayMenu.addMenu("Search", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				showSearch();

					Tools.restoreIfMinimized(DupeEliminator.this);
    					
					requestFocus();
    			}
    		}, iconSearch, KeyEvent.VK_S);
    		
    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();    

    		
    		//---------------------------------
    		//LAUNCH ITUNES
    		//---------------------------------
    		menuTrayiTunes = trayMenu.addMenu("Launch iTunes", new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				launchITunesOnThread();
    			}
    		}, iconITunes, KeyEvent.VK_L);
    		
    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();    		
    		
    		
    		//---------------------------------
    		//ABOUT
    		//---------------------------------
    		menuTrayAbout = trayMenu.addMenu("About...", null, iconAbout, KeyEvent.VK_A);
    		menuTrayAbout.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				showAboutInfo();
    			}
    		});
    		
    		
    		//---------------------------------
    		//SEPARATOR
    		//---------------------------------
    		trayMenu.addSeparator();    
    		
    		
    		//---------------------------------
    		//EXIT
    		//---------------------------------
    		menuTrayExit = trayMenu.addMenu("Exit", null, iconExit);
    		menuTrayExit.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent event) {
    				// Exit goes through the same path as closing the window. windowClosing is
    				// called with a null event and must accept one.
    				DupeEliminator.this.windowClosing(null);
    			}
    		});
    		    		
    		// Called after every item has been built, so all the menu fields it may touch are
    		// assigned, apart from the two optional items left null above.
    		setButtonStates();
    		
    		// Started last, once menuTrayHide exists, and given both the Hide and Restore icons.
    		new DupeEliminator.MinimizeMonitor(this, menuTrayHide, 1000, iconHide, iconRestore).start();

    		success = true;
    	} catch (Exception e) {
    		success = false;
    	}
    	
    	return success;
    }
            
    /**
     * Repeats the steps of the tray "Show" branch, so the two must be kept in step. Any exception
     * yields false, and the steps done before it stay done.
     */
    public boolean leaveCompactMode() {
        //handle leaving compact mode
    	boolean success = false;
    	try {
    		// The flag is captured before exitCompactMode, as in the tray handler, so the
    		// visibility and restore steps act on the mode at entry.
    		boolean isCompactMode = DupeEliminator.compactMode;
    		if (DupeEliminator.compactMode) {
    			exitCompactMode();
    		}
    		if (isCompactMode || DupeEliminator.autoClean) {
                setVisible(true);
    		}
    		if (!isCompactMode) {
    			Tools.restore(DupeEliminator.this);
    		}
			requestFocus();
    		success = true;
    	} catch (Exception e) {
    		success = false;
    	}
    	
    	return success;
    }
	

	/**
	 * This returns true only if both menus are fully built. An exception stops construction
	 * partway and leaves rc false, with no message.
	 */
	private boolean initPopupMenu(){
		boolean rc = false;
		
		try {
			popupMenu = new MyPopupMenu();
			popupOpenSongFolderMenu = popupMenu.addMenu("Open Song Folder...");
			popupOpenSongFolderMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        // The row comes from the mouseEvent field as it stands when the item is
				        // chosen, not from the table selection. Every handler in both menus
				        // depends on that field.
				        int row = getRowForMouseEvent(mouseEvent);
				        IITTrack track = getTrackForRow(row);
						String location = null;
				        // If getLocation throws, the exception is dropped and a null location goes
				        // on to Tools.getPath.
				        try { location = track.getLocation(); } catch (Exception ex) {}
					    String path = Tools.getPath(location);
					    openFolder(path);
					}
				}
			);
			popupPassSongToDesktopMenu = popupMenu.addMenu("Pass Song to the Desktop..");
			popupPassSongToDesktopMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
                		try{
					        int row = getRowForMouseEvent(mouseEvent);
					        IITTrack track = getTrackForRow(row);
							String location = null;
					        try { location = track.getLocation(); } catch (Exception ex) { ex.printStackTrace(); }
						    
						    String fileURL = "file:///" + location;
		                    try {
		                        fileURL = fileURL.replaceAll("\\\\", "/");
		                        fileURL = fileURL.replaceAll(" ", "%20");
		                    } catch (Exception ex) { ex.printStackTrace(); }
		                    

		                	Tools.launchIE(fileURL);
		                	
                		} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			popupMenu.addSeparator();
			popupPlaySongMenu = popupMenu.addMenu("Play Song");
			popupPlaySongMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        int row = getRowForMouseEvent(mouseEvent);
				        playSongOnThread(row);
					}
				}
			);
			
			popupMenu.addSeparator();
			popupSongDetailsMenu = popupMenu.addMenu("Song Details...");
			popupSongDetailsMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        int row = getRowForMouseEvent(mouseEvent);
				        showSongDetails(row);
					}
				}
			);
			
			popupShowOriginalMenu = popupMenu.addMenu("Show Original...");
			popupShowOriginalMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        int row = getRowForMouseEvent(mouseEvent);
				        showOriginalOnThread(row);
					}
				}
			);

			// Items in popupMenuDB act on deleteBinTable and the deleteBinData rows. Items in
			// popupMenu act on tracks from the library table.
			popupMenuDB = new MyPopupMenu();
			popupRestoreFileMenuDB = popupMenuDB.addMenu("Restore Deleted File");
			popupRestoreFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							int row = getDBRowForMouseEvent(mouseEvent);
							Vector value = getDBRow(row);
					        String name = getTrackNameForDBRow(row);
							String location = getTrackLocationForDBRow(row);
							cellEditorDB.restoreFile(value, name, location, true);
							
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);

			popupRestoreSelectedFileMenuDB = popupMenuDB.addMenu("Restore Selected Deleted Files");
			popupRestoreSelectedFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							StringBuffer sb = new StringBuffer();
							sb.append("Are you sure you want to restore the selected deleted files?");
						    // Nothing is collected or changed unless the user confirms.
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, sb.toString(), "Restore Deleted File");
						    if (ok) {
							    ArrayList values = new ArrayList();
							    ArrayList names = new ArrayList();
							    ArrayList locations = new ArrayList();
							    Vector value = null;
						        String name = null;
								String location = null;
								
							    // Every selected row is read into the three lists before the first
							    // restoreFile call, so no index lookup depends on what that call
							    // does to the bin or its table.
							    int[] rows = deleteBinTable.getSelectedRows();
							    int len = rows.length;
							    int row = -1;
							    for (int j=0; j < len; j++) {
							        row = rows[j];
							        values.add(getDBRow(row));
							        names.add(getTrackNameForDBRow(row));
							        locations.add(getTrackLocationForDBRow(row));
							    }
							    
							    int rowCount = values.size();
							    for (int k=0; k < rowCount; k++) {
							        value = (Vector) values.get(k);
							        name = (String) names.get(k);
							        location = (String) locations.get(k);
									// The bulk actions pass false here, where the single-row
									// action passes true.
									cellEditorDB.restoreFile(value, name, location, false);
							    }
						    }
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			
			popupRestoreAllFileMenuDB = popupMenuDB.addMenu("Restore All Deleted Files");
			popupRestoreAllFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							StringBuffer sb = new StringBuffer();
							sb.append("Are you sure you want to restore all deleted files?");
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, sb.toString(), "Restore Deleted File");
						    if (ok) {
							    ArrayList values = new ArrayList();
							    ArrayList names = new ArrayList();
							    ArrayList locations = new ArrayList();
							    Vector value = null;
						        String name = null;
								String location = null;
								
								// The bin size is read once and all rows are copied before
								// restoring, so the restore loop does not depend on how
								// deleteBinData changes while it runs.
								int rowCount = deleteBinData.size();
								for (int row = 0; row < rowCount; row++) {
							        values.add(getDBRow(row));
							        names.add(getTrackNameForDBRow(row));
							        locations.add(getTrackLocationForDBRow(row));
							    }
							    
							    rowCount = values.size();
							    for (int k=0; k < rowCount; k++) {
							        value = (Vector) values.get(k);
							        name = (String) names.get(k);
							        location = (String) locations.get(k);
									cellEditorDB.restoreFile(value, name, location, false);
							    }
						    }
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			
			popupMenuDB.addSeparator();
			popupDeleteFileMenuDB = popupMenuDB.addMenu("Permanently Delete File");
			popupDeleteFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							int row = getDBRowForMouseEvent(mouseEvent);
							Vector value = getDBRow(row);
					        String name = getTrackNameForDBRow(row);
							String location = getTrackLocationForDBRow(row);
							cellEditorDB.deleteFile(value, name, location, true);
							
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			popupDeleteSelectedFileMenuDB = popupMenuDB.addMenu("Permanently Delete Selected Deleted Files");
			popupDeleteSelectedFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							StringBuffer sb = new StringBuffer();
							sb.append("Are you sure you want to permanently delete selected deleted files?");
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, sb.toString(), "Deleted File");
						    if (ok) {
							    ArrayList values = new ArrayList();
							    ArrayList names = new ArrayList();
							    ArrayList locations = new ArrayList();
							    Vector value = null;
						        String name = null;
								String location = null;
								
							    // Rows are gathered before any deleteFile call, so the indices
							    // from getSelectedRows are all used before the first deletion
							    // runs.
							    int[] rows = deleteBinTable.getSelectedRows();
							    int len = rows.length;
							    int row = -1;
							    for (int j=0; j < len; j++) {
							        row = rows[j];
							        values.add(getDBRow(row));
							        names.add(getTrackNameForDBRow(row));
							        locations.add(getTrackLocationForDBRow(row));
							    }
							    
							    int rowCount = values.size();
							    for (int k=0; k < rowCount; k++) {
							        value = (Vector) values.get(k);
							        name = (String) names.get(k);
							        location = (String) locations.get(k);
									cellEditorDB.deleteFile(value, name, location, false);
							    }
						    }
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
						
			popupDeleteAllFileMenuDB = popupMenuDB.addMenu("Permanently Delete All Deleted Files");
			popupDeleteAllFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							StringBuffer sb = new StringBuffer();
							sb.append("Are you sure you want to permanently delete all deleted files?");
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, sb.toString(), "Deleted File");
						    if (ok){
							    ArrayList values = new ArrayList();
							    ArrayList names = new ArrayList();
							    ArrayList locations = new ArrayList();
							    Vector value = null;
						        String name = null;
								String location = null;
								
								// All rows are copied before any deleteFile call, using the size
								// read here.
								int rowCount = deleteBinData.size();
								for (int row = 0; row < rowCount; row++) {
							        values.add(getDBRow(row));
							        names.add(getTrackNameForDBRow(row));
							        locations.add(getTrackLocationForDBRow(row));
							    }
							    
							    rowCount = values.size();
							    for (int k=0; k < rowCount; k++) {
							        value = (Vector) values.get(k);
							        name = (String) names.get(k);
							        location = (String) locations.get(k);
									cellEditorDB.deleteFile(value, name, location, false);
							    }
						    }
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			
			popupMenuDB.addSeparator();
			popupEmptySelectedMenuDB = popupMenuDB.addMenu("Empty Selected Deleted Files");
			popupEmptySelectedMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
						    // The action is confirmed first because the files removed from the
						    // list can no longer be restored afterwards.
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, 
						        			"Are you sure you want to remove the selected deleted files from the list?\n" +
						        			"You will not be able to restore those files if you do so.", "Empty Selected Deleted Files");
							if (ok) {
								emptySelectedDeleteBin();
							}
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			

			popupEmptyMenuDB = popupMenuDB.addMenu("Empty Deleted Files Bin");
			popupEmptyMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, 
						        			"Are you sure you want to empty the deleted files list?\n" +
						        			"You will not be able to restore those files if you do so.", "Empty Deleted Files");
							if (ok) {
								emptyDeleteBin();
							}
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);

			popupMenuDB.addSeparator();
			popupDetailsFileMenuDB = popupMenuDB.addMenu("File Details");
			popupDetailsFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							int row = getDBRowForMouseEvent(mouseEvent);
						    String name = getTrackNameForDBRow(row);
							String location = getTrackLocationForDBRow(row);
							showFileDetails(name, location);
							
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			
			popupOpenSongFolderMenuDB = popupMenuDB.addMenu("Open Old Song Folder...");
			popupOpenSongFolderMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        int row = getDBRowForMouseEvent(mouseEvent);
				        Vector value = getDBRow(row);
				        String name = getTrackNameForDBRow(row);
						String location = getTrackLocationForDBRow(row);
					    String path = Tools.getPath(location);
					    // The bin keeps the folder a file used to be in, so the folder is checked
					    // first and an error is shown instead of opening a missing path.
					    boolean result = Tools.doesDirExist(path);
					    if (result){
						    openFolder(path);
					    } else {
					        Tools.displayErrorMessage(DupeEliminator.this, "The old song folder no longer exists: " + path + "!");
					    }
					}
				}
			);
			popupPassSongToDesktopMenuDB = popupMenuDB.addMenu("Pass Song to the Desktop..");
			popupPassSongToDesktopMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
                		try{
					        int row = getDBRowForMouseEvent(mouseEvent);
	                        Vector value = getDBRow(row); 
	                        String name = getTrackNameForDBRow(row);
							String location = getTrackLocationForDBRow(row);
						    String path = Tools.getPath(location);
	
						    // This handler builds the URL from the path returned by
						    // restoreDeleteBinFileTemp, not from the location stored in the bin.
						    String replaceLocation = restoreDeleteBinFileTemp(location);
						    String fileURL = "file:///" + replaceLocation;
		                    System.out.println("location: " + fileURL);
		                	Tools.launchIE(fileURL);
		                	
                		} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			rc = true;
		} catch (Exception e) {}
		
		return rc;
	}
	
		
	private void openFolder(String path){
		try {
			// ProcessBuilder passes the path as one argument, so spaces need no quoting. start()
			// does not wait for the process, and a failure is only printed.
			new ProcessBuilder("explorer", path).start();
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	
	/**
	 * This returns true once the dialog is constructed without throwing. Exceptions are swallowed.
	 */
	private boolean showAboutInfo(){
		boolean rc = false;
		
		try {
			new AboutDialog(this, controllerForiTunes, "About", "Dupe Eliminator for iTunes",
					"Example Software Co.", APPLICATION_VERSION, 
					"Easily find and remove iTunes Music Library duplicates and dead links.", iconlSplash);
			rc = true;
		} catch (Exception e) {}
		
		return rc;
	}
	
	
	public void showReport(){
	    try {
	        // use custom table printables to generate xml report files
	        String status = topStatus.getText();
	        // The report is written to the working directory and opened through a relative file
	        // URL, so both steps depend on the same current directory. Any failure is ignored
	        // silently.
	        String statusStr = getTopStatus();
	        String[] lines = iTunesTable.getLines(true, status, statusStr, true);
	        Tools.saveFile("dupeEliminator_Report.xml", lines);
	        new BrowserDialog(this, "Dupe Eliminator Report", "file://./dupeEliminator_Report.xml");

	    } catch (Exception e) {}
	}
	

	private boolean showOriginalOnThread(int mousePopUpRowIndex){
		boolean rc = false;
		
		try {
			// Only one ShowOriginalThread is kept. A running one is cancelled before its
			// replacement starts.
			if ((showOriginalThread != null) &&
				(showOriginalThread.isAlive())){
				try { showOriginalThread.cancel(); showOriginalThread.join(10000); } catch (Exception e) {}
			}
			
    		// This runs on the Swing event thread when called from the menu, so the join and this
    		// sleep can hold the UI for up to 11 seconds. If the old thread is still alive after
    		// the 10 second join, a new one starts anyway.
    		Thread.currentThread().sleep(1000);
			showOriginalThread = new ShowOriginalThread(mousePopUpRowIndex);
			showOriginalThread.start();
			rc = true;			

		} catch (Exception e) { e.printStackTrace(); }
		
		return rc;
	}
	
	/**
	 * This returns true only when a dupe container exists for the row, it yields an original
	 * track, and that track's row of the All list is found and selected.
	 */
	private boolean showOriginal(int row){
		boolean rc = false;
		
		try {
			DupeContainer dupe = getDupeContainerForTrackRow(row);
			if (dupe != null){
				IITTrack iitTrack = dupe.getOriginalTrackUsingRules();
				
				if (iitTrack == null) return rc;
				
	            String trackIDStr = String.valueOf(iitTrack.gettrackID());
            	showAll(false);
                
                
                // have the library show the original track
                int found = iTunesAllData.indexOf(getRowDataForRow(trackIDStr));
                if (found != -1 && selectRow(found)){
                	rc = true;
            	}
			}
			
		} catch (Exception e) { e.printStackTrace(); }
		
		return rc;
	}
	
	
	/**
	 * This returns true once findDupesOnThread(true) returns without throwing. It does not wait
	 * for the search to finish.
	 */
	private boolean showLibraryWithDupesSelected(){
		boolean rc = false;
		try {
			findDupesOnThread(true);
			rc = true;
		} catch (Exception e){}
		
		return rc;
	}
  
  class GotoMusicStoreHomePageThread extends Thread {
    private boolean result = false;
    public GotoMusicStoreHomePageThread() {
    }
    public void run() {
      try {
        result = controllerForiTunes.gotoMusicStoreHomePage();
      } 
      catch(Exception e) {
      }
    }

    public boolean getResult() {
      return result;
    }
  }
  class LaunchITunesThread extends Thread {
    private boolean result = false;
    public LaunchITunesThread() {
    }
    public void run() {
      try {
        result = controllerForiTunes.launchiTunes();
        controllerForiTunes.minimizeiTunes(true);
        controllerForiTunes.maximizeiTunes(true);
      } 
      
      catch(Exception e) {
        e.printStackTrace();
      }
    }

    public boolean getResult() {
      return result;
    }
  }
  class SyncIPodThread extends Thread {
    private boolean result = false;
    
    public SyncIPodThread() {
    }
    
    public void run() {
      StatusDialog dialog = null;
      try {
        dialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Syncing iPod", "<html>One moment please.&nbsp;&nbsp;Syncing iTunes Music Library with your iPod...</html>");
        // An exception leaves result false.
        result = controllerForiTunes.syncIPod();
      } 
      
      catch(Exception e) {
      }
      
      // The dialog stays up 3 seconds after the sync returns. If showing it failed, dialog is null
      // and there is nothing to close.
      if(dialog != null) {
        Tools.sleep(3000L);
        dialog.dispose();
      }
    }
    
    public boolean getResult() {
      return result;
    }
  }
  class ShowCDDBInfoThread extends Thread {
    private boolean result = false;

    public ShowCDDBInfoThread() {
    }
    public void run() {
      StatusDialog dialog = null;
      try {
        dialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Getting CDDB Info", "<html>One moment please.&nbsp;&nbsp;Acquiring CDDB information for all iTunes Music Library tracks...</html>");
      } 
      
      catch(Exception e) {
        e.printStackTrace();
      }
      
      if(dialog != null)
        dialog.dispose();
    }

    public boolean getResult() {
      return result;
    }
  }

  public void popupClick(MouseEvent mouseEvent) {
    try {
      // Throws if the popup menus were never built; the catch below then swallows it and no menu
      // appears.
      popupMenu.getSize();
      this.mouseEvent = mouseEvent;
      // tab 7 lists the deleted files kept in the database
      if(tabbedPane.getSelectedIndex() == TAB_DELETEBIN_INDEX) {
        int row = getDBRowForMouseEvent(this.mouseEvent);
        String name = getTrackNameForDBRow(row);
        String location = getTrackLocationForDBRow(row);
        popupRestoreFileMenuDB.setText("Restore Deleted File: " + name);
        popupDeleteFileMenuDB.setText("Permanently Delete File: " + name);
        // The file actions need a location; Restore and Permanently Delete stay enabled either
        // way.
        if(location != null) {
          popupOpenSongFolderMenuDB.setEnabled(true);
          popupPassSongToDesktopMenuDB.setEnabled(true);
          popupPlaySongMenuDB.setEnabled(true);
        } else {
          popupOpenSongFolderMenuDB.setEnabled(false);
          popupPassSongToDesktopMenuDB.setEnabled(false);
          popupPlaySongMenuDB.setEnabled(false);
        }
        popupOpenSongFolderMenuDB.setText("Open Old Song Folder for '" +  name + "'...");
        popupPassSongToDesktopMenuDB.setText("Pass '" + name + "' to the Desktop");
        popupDetailsFileMenuDB.setText("Details for '" + name +"'.");
        popupMenuDB.show(this, mouseEvent.getXOnScreen(), mouseEvent.getYOnScreen());
      }
      else {
        int row = getRowForMouseEvent(this.mouseEvent);
        IITTrack track = getTrackForRow(row);
        String name = track.getName();
        String location = getTrackLocationForRow(row);
        if(location != null) {
          popupOpenSongFolderMenu.setEnabled(true);
          popupPassSongToDesktopMenu.setEnabled(true);
          popupPlaySongMenu.setEnabled(true);
          boolean showAndEnable = false;
          DupeContainer dupeContainer = getDupeContainerForTrackRow(row);
          if(dupeContainer != null) {
            // The original is compared by reference, so GoTo Original is enabled only when the
            // rule-chosen original is a different track object from the clicked one.
            IITTrack original = dupeContainer.getOriginalTrackUsingRules();
            if((original != null) && (original != track)) {
              showAndEnable = true;
            }
          }
          if(showAndEnable) {
            popupShowOriginalMenu.setEnabled(true);
          }
          else {
            popupShowOriginalMenu.setEnabled(false);
          }
        }
        else {
          popupOpenSongFolderMenu.setEnabled(false);
          popupPassSongToDesktopMenu.setEnabled(false);
          popupPlaySongMenu.setEnabled(false);
          popupShowOriginalMenu.setEnabled(false);
        }
        popupOpenSongFolderMenu.setText("Open Song Folder for '" +  name + "'...");
        popupPassSongToDesktopMenu.setText("Pass '" + name + "' to the Desktop");
        popupPlaySongMenu.setText("Play '" + name + "'");
        popupSongDetailsMenu.setText("Details for '" + name +"'...");
        popupShowOriginalMenu.setText("GoTo Original for '" + name + "'...");
        popupMenu.show(this, mouseEvent.getXOnScreen(), mouseEvent.getYOnScreen());
      }
    }
    catch(Exception e) {  
    }
  }
  
  public void doubleClick(MouseEvent mouseEvent) {
    // The event is unused; the selected row decides what plays.
    playSelectedSongOnThread(false);
  }
  
  public boolean refresh() {
    return showLibraryWithDupesSelected();
  }
  
  /**
   * Returns true once the thread starts; the launch result is only available from the thread
   * itself.
   */
  private boolean launchITunesOnThread() {
    boolean result = false;
    try {
      new LaunchITunesThread().start();
      result = true;
    } 
    catch(Exception e) {
    }
    return result;
  }
  
  private boolean syncIPodOnThread() {
    boolean result = false;
    try {
      new SyncIPodThread().start();
      result = true;
    } 
    catch(Exception e) {
    }
    return result;
  }
  private boolean gotoMusicStoreHomePageOnThread() {
    boolean result = false;
    try {
      new GotoMusicStoreHomePageThread().start();
      result = true;
    } 
    
    catch(Exception e) {
    }
    
    return result;
  }

  /**
   * Stops any search still running before starting another. join waits at most 5 seconds, so the
   * new search starts even if the old one has not ended by then. The returned true only means the
   * thread was started, not that the search succeeded.
   */
  private boolean findDupesOnThread(boolean showLibrary) {
    boolean result = false;
    try {
      this.showLibrary = showLibrary;
      if(findDupesThread != null) {
        if(findDupesThread.isAlive()) {
          try {
            findDupesThread.cancel();
            // A cancelled search gets up to 5 seconds to finish; after that this method goes on
            // regardless.
            findDupesThread.join(5000L);
          }
          catch(Exception e) {
            e.printStackTrace();
          }
        }
      }
      Tools.sleep(1000L);
      findDupesThread = new FindDupesThread(showLibrary);
      findDupesThread.start();
      result = true;
    } 
    
    catch(Exception e) {
    }
    return result;
  }

  private boolean showCDDBInfoOnThread() {
    boolean result = false;
    try {
      new ShowCDDBInfoThread().start();
      result = true;
    } 
    
    catch(Exception e) {
    }
    return result;
  }

  public void setDebug(boolean debug) {
    DebugTools.setDebug(this, debug);
  }
  
  public void statusPanelClicked(MouseEvent mouseEvent) {
    DebugTools.showDebugPanel(this, true);
  }
  
  private String getStatus() {
    String status = "";
    try {
      // On failure the status reads as an empty string.
      status = statusLabel.getText();
    } 
    
    catch(Exception e) {
    }
    
    return status;
  }
  
  public void setStatus(String status) {
    setStatus(status, -1);
  }
  
  private void setStatus(String status, int percentComplete) {
    // Null or empty text becomes a single space, so the label never holds empty text.
    if(status == null || status.length() == 0)
      status = " ";
    statusLabel.setText(status);
    // -1 means leave the progress bar as it is.
    if(percentComplete != -1)
      setProgress(percentComplete);
    // Every status update blocks the calling thread for 200 ms.
    Tools.sleep(200L);
  }

  public void setiTunesStatus() {
  }
  public void setProgress(int percent) {
    setProgress(percent, false);
  }
  
  public void setProgress(int percent, boolean isIndeterminate) {
    progressBar.setIndeterminate(isIndeterminate);
    // The bar is visible only for 1 to 99. A value of 0, 100 or out of range hides it and turns
    // indeterminate mode off, even when isIndeterminate was true.
    if((percent > 0) && (percent < 100)) {
      progressBar.setVisible(true);
    } else {
      progressBar.setIndeterminate(false);
      progressBar.setVisible(false);
    }
    progressBar.setValue(percent);
  }

  public boolean showConfirmMessage(String message, String title) {
    boolean ok = false;
    try {
      // Only Yes returns true; No, closing the dialog or an exception returns false.
      if(JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
        ok = true;
      }
    } catch(Exception e) {
    }
    return ok;
  }

  public void trial() {
    trial(false);
  }
  
  public void trial(boolean secretly) {
    trialDialog =
      TrialDialog.trial(this, "Dupe Eliminator for iTunes", "dupeeliminator.jar", iconlSplash, secretly);
    // A secret check leaves the toolbar alone while the trial is active; once the trial has ended,
    // the clock is removed either way.
    if(!secretly && TrialDialog.isTrial()) {
      toolBar.add(trialDialog.getTrialClock());
    } else if(!TrialDialog.isTrial()) {
      toolBar.remove(trialDialog.getTrialClock());
    }
  }

  public void removeTrial() {
    // Guards against trial() never having run.
    if(toolBar != null && trialDialog != null) {
      toolBar.remove(trialDialog.getTrialClock());
    }
  }
  
  public void sleep(long delay) {
    try {
      // An interrupt ends the sleep early and is otherwise ignored.
      Thread.sleep(delay);
    } catch(InterruptedException e) {}
  }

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
            int columnSlot = 0;
            // Labels start at 6 and stop at columnsUsed. With columnsUsed of 10 the array has 11
            // slots, and slots 0 to 4 get "6 columns shown" through "10 columns shown". If
            // columnsUsed is below 6 no label is written and the setValue below fails.
            for (int columnCount = 6; columnCount < colStrArray.length; columnCount++)
            {
                colStrArray[columnSlot++] = String.valueOf(columnCount) + " columns shown";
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
            int sizeSlot = 0;
            // Even sizes from 14 up to 34 fill the first 11 of the 13 slots: 14, 16, and so on up
            // to 34. No value is set afterwards, so the spinner opens on "14 pt font size".
            for (int fontSize = 14; fontSize < 36; fontSize += 2)
            {
                sizeStrArray[sizeSlot++] = fontSize + " pt font size";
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



        /**
         * Set the initial button states for iTunes toolbar buttons, menu items, taskbar, popups...ect.
         */
        private void setButtonStates()
        {
            try
            {
                // This starts true for any non-empty library and may be forced off below by the
                // show-only modes.
                boolean enableItems = false;
                int count = 0;

                if (iTunesData.size() > 0)
                {
                    enableItems = true;
                    count = 1;
                }

                boolean alwaysEnabled = true;
                // Lists or All
                if (showingOnlyDupes)
                {
                    // If we are showing only dupes and we have no dupes,
                    //we don't want to let the user erroneously remove random entries
                    if (iTunesDupeOnlyData.size() > 0)
                    {
                        enableItems = true;
                    }
                    else
                    {
                        enableItems = false; // Trying to remove non dupes and erroneously remove the wrong entries
                    }
                }
                // This check runs after the dupes check, so if both show-only flags are set, the
                // dead list decides enableItems.
                if (showingOnlyDead)
                {
                    if (iTunesDeadOnlyData.size() > 0)
                    {
                        enableItems = true;
                    }
                    else
                    {
                        enableItems = false; // Trying to remove live entries and erroneously remove the wrong entries
                    }
                }

                tbbuttonSave.setEnabled(enableItems);
                tbbuttonPrint.setEnabled(enableItems);
                tbbuttonCopy.setEnabled(enableItems);
                tbbuttonEmail.setEnabled(enableItems);
                tbbuttonSelectAll.setEnabled(enableItems);
                // Select None starts disabled because nothing is selected yet. rowSelected turns
                // it on once rows are selected.
                tbbuttonSelectNone.setEnabled(false);
                tbbuttonRemoveLibraryDupes.setEnabled(enableItems);
                tbbuttonRemoveLibraryFileDupes.setEnabled(enableItems);
                tbbuttonUndoRemoveLibraryFileDupes.setEnabled(enableItems);
                tbbuttonPreviewRemoveLibraryFileDupes.setEnabled(enableItems);
                // This button stays enabled even for an empty library, unlike the buttons around
                // it.
                tbbuttonSelectDupes.setEnabled(true);
                tbbuttonSearch.setEnabled(enableItems);
                tbbuttonShowLibrary.setEnabled(enableItems);
                tbbuttonAutoClean.setEnabled(enableItems);
                tbbuttonPlayNextSong.setEnabled(enableItems);
                tbbuttonShowSongDetails.setEnabled(enableItems);

                refreshMenu.setEnabled(alwaysEnabled);
                autoCleanMenu.setEnabled(true);// Always show

                // The whole tray menu is treated as present or absent together. Only
                // menuTrayAutoClean is null-checked before the other tray items are used.
                if (menuTrayAutoClean != null)
                {
                    menuTrayAutoClean.setEnabled(true);// Always show
                    menuTrayViewLogs.setEnabled(true);
                    menuTrayRefresh.setEnabled(enableItems);
                    menuTrayAll.setEnabled(enableItems);
                    menuTraySearch.setEnabled(enableItems);
                    menuTrayiTunes.setEnabled(true);
                    menuTrayProduct.setEnabled(true);
                    menuTrayExit.setEnabled(true);
                    menuTrayAbout.setEnabled(true);
                }

                // This is for the menu items...
                boolean menuEnabled = tabbedPane.isEnabledAt(TAB_ALL_INDEX);
                // Tabs 0 to 6 are read by fixed index. If the pane has fewer tabs, the exception
                // goes to the outer catch and every state below is left unchanged.
                boolean dupesTabEnabled = tabbedPane.isEnabledAt(TAB_DUPESONLY_INDEX);
                boolean deadTabEnabled = tabbedPane.isEnabledAt(TAB_DEADONLY_INDEX);
                boolean moviesTabEnabled = tabbedPane.isEnabledAt(TAB_MOVIESONLY_INDEX);
                boolean tvShowsTabEnabled = tabbedPane.isEnabledAt(TAB_TVSHOWSONLY_INDEX);
                boolean videosTabEnabled = tabbedPane.isEnabledAt(TAB_VIDEOSONLY_INDEX);
                boolean podcastsTabEnabled = tabbedPane.isEnabledAt(TAB_PODCASTSONLY_INDEX);
                boolean deleteBinTabEnabled = false;

                if (includeDeleteBin)
                {
                    deleteBinTabEnabled = tabbedPane.isEnabledAt(TAB_DELETEBIN_INDEX);
                }

                if (menuTrayDupes != null)
                {
                    menuTrayDupes.setEnabled(dupesTabEnabled);
                }

                if (menuTrayDupesWithOriginals != null)
                {
                    menuTrayDupesWithOriginals.setEnabled(dupesTabEnabled);
                }

                if (menuTrayDead != null)
                {
                    menuTrayDead.setEnabled(deadTabEnabled);
                }

                if (menuTrayMovies != null)
                {
                    menuTrayMovies.setEnabled(moviesTabEnabled);
                }

                if (menuTrayTvShows != null)
                {
                    menuTrayTvShows.setEnabled(tvShowsTabEnabled);
                }

                if (menuTrayVideos != null)
                {
                    menuTrayVideos.setEnabled(videosTabEnabled);
                }

                if (menuTrayPodcasts != null)
                {
                    menuTrayPodcasts.setEnabled(podcastsTabEnabled);
                }

                if (includeDeleteBin)
                {
                    if (menuTrayDeleteBin != null)
                    {
                        menuTrayDeleteBin.setEnabled(deleteBinTabEnabled);
                    }
                }

                // Movies
                if (dupeMovieCount > 0L)
                {
                    // The show-only menu follows the tab's enabled state whatever the count is.
                    // Only the remove menus depend on the count.
                    showOnlyMoviesMenu.setEnabled(moviesTabEnabled);
                    removeMenu.setEnabled(true);
                    previewRemoveMenu.setEnabled(true);
                }
                else // We have no dupes
                {
                    showOnlyMoviesMenu.setEnabled(moviesTabEnabled);
                    removeMenu.setEnabled(false);
                    previewRemoveMenu.setEnabled(false);
                }


                // TV Shows
                if (dupeTvShowCount > 0L)
                {
                    showOnlyTvShowsMenu.setEnabled(tvShowsTabEnabled);
                    removeMenu.setEnabled(true);
                    previewRemoveMenu.setEnabled(true);
                }
                else // We have no dupes
                {
                    showOnlyTvShowsMenu.setEnabled(tvShowsTabEnabled);
                    removeMenu.setEnabled(false);
                    previewRemoveMenu.setEnabled(false);
                }

                // Videos
                if (dupeVideosCount > 0L)
                {
                    showOnlyVideosMenu.setEnabled(videosTabEnabled);
                    removeMenu.setEnabled(true);
                    previewRemoveMenu.setEnabled(true);
                }
                else // We have no dupes
                {
                    showOnlyVideosMenu.setEnabled(videosTabEnabled);
                    removeMenu.setEnabled(false);
                    previewRemoveMenu.setEnabled(false);
                }

                // Podcasts
                if (podcastsCount > 0L)
                {
                    tbbuttonShowOnlyPodcasts.setEnabled(true);
                    showOnlyPodcastsMenu.setEnabled(podcastsTabEnabled);
                    removeMenu.setEnabled(true);
                    previewRemoveMenu.setEnabled(true);
                }
                else // We have no podcasts
                {
                    tbbuttonShowOnlyPodcasts.setEnabled(false);
                    showOnlyPodcastsMenu.setEnabled(podcastsTabEnabled);
                    removeMenu.setEnabled(false);
                    previewRemoveMenu.setEnabled(false);
                }

                // Dupes
                if (dupeCount > 0L)
                {
                    tbbuttonShowOnlyDupes.setEnabled(true);
                    showOnlyDupesMenu.setEnabled(dupesTabEnabled);
                    showOnlyDupesWithOriginalsMenu.setEnabled(dupesTabEnabled);
                    removeMenu.setEnabled(true);
                    previewRemoveMenu.setEnabled(true);
                }
                else // We have no dupes
                {
                    tbbuttonShowOnlyDupes.setEnabled(false);
                    showOnlyDupesMenu.setEnabled(dupesTabEnabled);
                    showOnlyDupesWithOriginalsMenu.setEnabled(dupesTabEnabled);
                    removeMenu.setEnabled(false);
                    previewRemoveMenu.setEnabled(false);
                }

                // Dead
                if (deadCount > 0L)
                {
                    tbbuttonShowOnlyDead.setEnabled(true);
                    showOnlyDeadMenu.setEnabled(deadTabEnabled);
                }
                else // We have no dead
                {
                    tbbuttonShowOnlyDead.setEnabled(false);
                    showOnlyDeadMenu.setEnabled(deadTabEnabled);
                }

                // Dupes or Dead
                showDupesMenu.setEnabled(true);

                // Artwork
                if (totalArtworkCount > 0L)
                {
                    showAllArtworkMenu.setEnabled(true);
                }
                else
                {
                    showAllArtworkMenu.setEnabled(false);
                }

                // Delete Bin
                showDeleteBinMenu.setEnabled(deleteBinTabEnabled);


                // This runs after the other menu states so the Find Dupe buttons reflect the
                // current selection.
                setFindDupeStates();

                // Logs
                showAllLogsMenu.setEnabled(true);// Always show
                removeAllLogsMenu.setEnabled(true);// Always show

                // Container Popup Menu Items

                selectAllDupesMenu.setEnabled(enableItems);
                selectAllDeadLinksMenu.setEnabled(enableItems);
                selectAllMenu.setEnabled(enableItems);
                // This mirrors tbbuttonSelectNone: it is off until rowSelected sees a selection.
                selectNoneMenu.setEnabled(false);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        } // End of setButtonStates



        /**
         * Set the Delete Bin database toolbar and menu items and popups enable and disable states.
         */
        private void setButtonStatesDB()
        {
            try
            {
                // For the Delete Bin tab, every library action is disabled. The Delete Bin popup
                // items are handled in rowSelected instead.
                tbbuttonPlaySong.setEnabled(false);
                tbbuttonShowSongDetails.setEnabled(false);
                tbbuttonRemoveLibraryDupes.setEnabled(false);
                tbbuttonRemoveLibraryFileDupes.setEnabled(false);
                tbbuttonPreviewRemoveLibraryFileDupes.setEnabled(false);
                tbbuttonSelectDupes.setEnabled(false);
                tbbuttonSearch.setEnabled(false);
                tbbuttonShowLibrary.setEnabled(false);
                tbbuttonPlayNextSong.setEnabled(false);
                tbbuttonSave.setEnabled(false);
                tbbuttonPrint.setEnabled(false);
                tbbuttonCopy.setEnabled(false);
                tbbuttonEmail.setEnabled(false);
                tbbuttonSelectAll.setEnabled(false);
                tbbuttonSelectNone.setEnabled(false);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        } // End of setButtonStatesDB



        /**
         * Enables and disables finding duplicates on the toolbar.  Generally called by setButtonStates.
         */
        private boolean setFindDupeStates()
        {
            // This returns false only if reading the selection or setting the buttons throws.
            boolean succeeded = false;
            try
            {
                getSelectedDupeList();
                int selectedDupeCount = getSelectedDupeCount();

                // Find First needs one selected dupe. Find Next is turned on only when there is a
                // second one to move to.
                if (selectedDupeCount > 0)
                {
                    tbbuttonFindFirstDupe.setEnabled(true);
                    if (selectedDupeCount > 1)
                    {
                        tbbuttonFindNextDupe.setEnabled(true);
                    }
                }
                else
                {
                    tbbuttonFindFirstDupe.setEnabled(false);
                    tbbuttonFindNextDupe.setEnabled(false);
                }

                succeeded = true;
            }
            catch(Exception e){}

            return succeeded;
        } // End of setFindDupeStates



        /**
         * Updates the toolbar buttons, menu items and popup menu items
         * for the current row selection of the visible table.
         */
        public void rowSelected(int rowIndex, int columnIndex)
        {
            // The rowIndex and columnIndex arguments are not read. The state comes from the
            // table's current selection.
            int selectedFiles = 0;

            // Index 7 is the Delete Bin tab, which has its own table and popup menu.
            if (tabbedPane.getSelectedIndex() == TAB_DELETEBIN_INDEX)
            {
                int[] selectedRows = deleteBinTable.getSelectedRows();
                selectedFiles = selectedRows.length;
                int rowsFiles = deleteBinTable.getRowCount();
                boolean enabler = false;
                boolean selector = false;

                // The per-selection actions need at least one selected row. The all-rows actions
                // (selector) need only a non-empty table.
                if (selectedFiles > 0)
                {
                    enabler = true;
                }

                if (rowsFiles > 0)
                {
                    selector = true;
                }

                // Container Popup Menu Items
                if (popupRestoreSelectedFileMenuDB != null)
                {
                    popupRestoreSelectedFileMenuDB.setEnabled(enabler);
                }
                if (popupRestoreAllFileMenuDB != null)
                {
                    popupRestoreAllFileMenuDB.setEnabled(selector);
                }
                if (popupDeleteSelectedFileMenuDB != null)
                {
                    popupDeleteSelectedFileMenuDB.setEnabled(enabler);
                }
                if (popupDeleteAllFileMenuDB != null)
                {
                    popupDeleteAllFileMenuDB.setEnabled(selector);
                }
                if (popupEmptySelectedMenuDB != null)
                {
                    popupEmptySelectedMenuDB.setEnabled(enabler);
                }

            }
            else
            {
                int[] selectedRows = iTunesTable.getSelectedRows();
                selectedFiles = 0;
                boolean enabler = false;
                try
                {
                    if (selectedRows != null)
                    {
                        selectedFiles = selectedRows.length;
                    }

                    if (selectedRows != null)
                    {
                        if (selectedFiles > 0)
                        {
                            enabler = true;
                        }
                    }

                    tbbuttonRemoveLibraryDupes.setEnabled(enabler);
                    tbbuttonRemoveLibraryFileDupes.setEnabled(enabler);
                    tbbuttonPreviewRemoveLibraryFileDupes.setEnabled(enabler);

                    tbbuttonSelectNone.setEnabled(enabler);
                    selectNoneMenu.setEnabled(enabler);
                    // Play and details act on a single track, so they are enabled only when
                    // exactly one row is selected.
                    if (selectedFiles == 1)
                    {
                        tbbuttonPlaySong.setEnabled(true);
                        playMenu.setEnabled(true);
                        playNextMenu.setEnabled(true);

                        tbbuttonShowSongDetails.setEnabled(true);
                        showSongDetailsMenu.setEnabled(true);
                    }
                    else
                    {
                        tbbuttonPlaySong.setEnabled(false);
                        playMenu.setEnabled(false);
                        playNextMenu.setEnabled(false);

                        tbbuttonShowSongDetails.setEnabled(false);
                        showSongDetailsMenu.setEnabled(false);
                    }

                    boolean nexter = false;
                    int rowCount = iTunesTable.getRowCount();
                    if (selectedFiles > 0)
                    {
                        // Play Next needs a row after the first selected one. For example, with 10
                        // rows and the first selected row at index 9, 10 < 10 is false and the
                        // button is disabled.
                        if ((selectedRows[0] + 1) < rowCount)
                        {
                            nexter = true;
                        }
                    }

                    if (nexter)
                    {
                        tbbuttonPlayNextSong.setEnabled(true);
                    }
                    else
                    {
                        tbbuttonPlayNextSong.setEnabled(false);
                    }

                }
                catch(Exception e){}
            }
        } // End of rowSelected



      public boolean splash()
      {
          boolean exit = false;

          try
          {
                SplashDialog sd = new SplashDialog(this, "Welcome to Dupe Eliminator for iTunes...", iconlSplash);
                // The splash dialog reports whether the user chose to exit the program from it.
                exit = sd.isExitProgram();
          }
          catch(Exception e)
          {
              e.printStackTrace();
          }

          return exit;
      }

    void windowClosing(Event e)
    {
        try
        {
            // The default 0 means OK, so the auto-clean modes, which skip the dialog, go straight
            // to exit.
            int choice = 0;

            if (!autoClean && !autoCleanNoExit)
            {
                // The option order sets the returned index: 0 exits, 1 minimizes, and 2 (Cancel)
                // does nothing.
                String[] options = new String[]{"OK", "Exit but leave Dupe Eliminator for iTunes running", "Cancel"};
                StringBuffer buf = new StringBuffer(150);
                if (schedulerQueue.size() > 0)
                {
                    buf.append("Deleted files are still being processed in the background!\n");
                }
                buf.append("Are you sure you want to exit ");
                buf.append("Dupe Eliminator");
                buf.append("?");
                choice = Tools.showOptionMessage2(this, options, buf.toString(), "Exit");
            }

            if (choice == 0)
            {
                // Preferences are saved before the window is disposed and System.exit is called,
                // so they are written while the window still exists.
                savePreferences();
                this.setVisible(false);
                this.dispose();

                // iTunes is left running on exit
                final boolean quitITunesOnExit = false;

                if (!autoClean && !autoCleanNoExit)
                {
                    if (!needITunes)
                    {
                        if (quitITunesOnExit)
                        {
                            controllerForiTunes.quit();
                        }
                    }
                }

                logger.info("<Application exited>", true);
                System.exit(0);
            }
            else if (choice == 1)
            {
                // Minimize the screen
                Tools.minimize(this);
            }
        }
        catch(Exception error){}
    } // End of windowClosing method



        public static void main(String[] args)
        {
            try
            {
                // The skin is installed before the frame is constructed so its components are
                // created with this look and feel. If loading fails, the stack trace is printed
                // and startup continues.
                SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack("./lnf/aquathemepack.zip"));
                UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
                // The theme pack has no file view icons, which the file chooser needs on JDK 17.
                UIManager.put("FileView.directoryIcon", UIManager.getIcon("Tree.closedIcon"));
                UIManager.put("FileView.fileIcon", UIManager.getIcon("Tree.leafIcon"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            String startPath = null;
            // The first argument, if present, is passed as the starting path. Otherwise null is
            // passed.
            if (args.length > 0)
            {
                startPath = args[0];
            }

            new DupeEliminator(startPath);

        } // End of Main


      /**
       * Returns the canonical form of the path, or null if the path is null or cannot be resolved.
       */
      public String getStartingDirectory(String pathToStart)
      {
          String folderBox = null;

          try
          {
              File fileToStart = new File(pathToStart);
              folderBox = fileToStart.getCanonicalPath();
          }
          catch(Exception e){}

          return folderBox;
      }


        /**
         * Converts a time such as 1:02:03, 4:13 or 13 to milliseconds.
         */
        public int getTime(String time)
        {
            int finalTime = 0;

            try
            {
                // Parts are read from the left: three parts are hours, minutes and seconds, two
                // are minutes and seconds, and one is seconds. Any parts after the third are
                // ignored.
                String[] temp = getStringList(time, ":");

                int listLength = temp.length;
                int placement = 0;

                if (listLength > 2)
                {
                    // For example, 1:02:03 gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms. The
                    // int result overflows beyond about 596 hours.
                    finalTime += Integer.parseInt(temp[placement]) * 60 * 60 * 1000;
                    placement++;
                }

                if (listLength > 1)
                {
                    finalTime += Integer.parseInt(temp[placement]) * 1000 * 60;
                    placement++;
                }

                // If any part fails to parse, the sum built so far is returned. For example,
                // "1:xx" gives 60,000. Null or empty input gives 0.
                finalTime += Integer.parseInt(temp[placement]) * 1000; // Seconds
            }
            catch(Exception e){}

            return finalTime;
        }


        /**
         * Same parsing as getTime, but the result is in seconds. For example, 4:13 gives 4 × 60 +
         * 13 = 253.
         */
        public int getTimeInSeconds(String time)
        {
            int finalTime = 0;

            try
            {
                String temp[] = getStringList(time, ":");

                int listLength = temp.length;
                int placement = 0;

                if (listLength > 2)
                {
                    finalTime += Integer.parseInt(temp[placement]) * 60 * 60;
                    placement++;
                }

                if (listLength > 1)
                {
                    finalTime += Integer.parseInt(temp[placement]) * 60;
                    placement++;
                }

                finalTime += Integer.parseInt(temp[placement]);
            }
            catch(Exception e){}

            return finalTime;
        }


        /**
         * Formats a time such as 2:03:04 as 2h 3m 4s
         */
        public String formatTime(String time)
        {
            String regularTime = null;
            int hours = 0;
            int minutes = 0;

            try
            {
                if (time != null)
                {
                    StringBuffer sb = new StringBuffer(100);
                    // Whole seconds are taken from getTime, so an unparsable time formats as an
                    // empty string rather than null. Null input returns null.
                    int finalTime = getTime(time) / 1000;
                    int remainingMinutes = finalTime / 60; // Minutes
                    int hoursOutOfRemainingMinutes = 0;

                    // For example, 2:03:04 gives 7,384 s, which is 123 min. That makes 2h with 3
                    // min left over, and 7,384 % 60 = 4 s, so the result is "2h 3m 4s".
                    if (remainingMinutes > 59) // Then we want hours
                    {
                        hoursOutOfRemainingMinutes = remainingMinutes / 60;
                        sb.append(hoursOutOfRemainingMinutes);
                        sb.append("h");
                        int minutesInHours = hoursOutOfRemainingMinutes * 60;

                        remainingMinutes = remainingMinutes - minutesInHours; // Minutes
                    }

                    // Minutes
                    if (remainingMinutes > 0)
                    {
                        // hours
                        if (hoursOutOfRemainingMinutes > 0)
                        {
                            sb.append(" ");
                        }

                        sb.append(remainingMinutes);
                        sb.append("m");
                    }

                    // Seconds
                    int remainingSeconds = finalTime % 60; // Seconds

                    if (remainingSeconds > 0)
                    {
                        sb.append(" ");
                        sb.append(remainingSeconds);
                        sb.append("s");
                    }

                    regularTime = sb.toString();
                }
            } catch(Exception e)
            {
                regularTime = null;
            }

            return regularTime;
        }


        private String[] getStringList(String theStuff, String theToken)
        {
            String[] theStuffs = null;
            ArrayList stringList = new ArrayList();

            try
            {
                // Each character of theToken is a separate delimiter. Empty tokens are never
                // produced, and tokens of only spaces are dropped below, so "1: :2" yields ["1",
                // "2"].
                StringTokenizer st = new StringTokenizer(theStuff, theToken);

                String elementStr = null;

                while (st.hasMoreTokens())
                {
                    elementStr = (st.nextToken()).trim();
                    if (elementStr.length() == 0) // Our tokenizer picked up a token with empty chars only
                    {
                        continue;
                    }
                    else // The string has some chars
                    {
                        stringList.add(elementStr);
                    }
                }

                int sizing = stringList.size();
                theStuffs = (String[]) stringList.toArray(new String[sizing]);
            }
            catch(Exception ignore){}

            // This is null if theStuff is null, because the tokenizer's exception is swallowed.
            // Callers then fail on .length and fall back to their own defaults.
            return theStuffs;
        }


        private void delay(long waitTime)
        {
            try
            {
                // If the thread is interrupted, the wait ends early and the interrupt is
                // swallowed.
                Thread.sleep(waitTime);
            }
            catch(Exception e){}
        }


    /** Maximizes the window and hides the toolbar and grid panel. */
    public void enterFullScreen() {

        try {

            String fullScreenButtonText = fullScreenMenu.getText();
            boolean buttonsOn = false;

            // Maximize
            Tools.maximize(this);
            fullScreenMenu.setText("Exit Full Screen");

            toolBar.setVisible(buttonsOn);
            gridPanel.setVisible(buttonsOn);
            padPanel.setVisible(true);

            // The pad panel is kept 20 pixels tall while it stands in for the hidden toolbar and
            // grid.
            Dimension newSize = padPanel.getSize();
            newSize.height = 20;
            padPanel.setPreferredSize(newSize);

            // This is set only if every step above succeeded. If anything throws, the flag keeps
            // its previous value.
            isFullScreen = true;
        }
        catch (Exception e)
        {

        }
    }



    /** Restores the window and shows the toolbar and grid panel. */
    public void exitFullScreen() {

            try {

                String fullScreenButtonText = fullScreenMenu.getText();
                boolean buttonsOn = true;

                Tools.restore(this);
                fullScreenMenu.setText("Full Screen");

                toolBar.setVisible(buttonsOn);
                gridPanel.setVisible(buttonsOn);
                padPanel.setVisible(false);

                // This is cleared only after the window is restored and the panels are swapped
                // back.
                isFullScreen = false;
            }
            catch (Exception e)
            {

            }
        }



                /** Switches between full screen and normal, depending on the full screen menu text. */
                public boolean toggleControlsWindow() {
                    boolean success = false;
                    try {
                        String fullScreenButtonText = fullScreenMenu.getText();

                        // The direction is chosen from the menu text, so these strings must match
                        // exactly what enterFullScreen and exitFullScreen set. Any other text
                        // makes this call do nothing.
                        if ("Full Screen".equalsIgnoreCase(fullScreenButtonText))
                        {
                            enterFullScreen();
                        }
                        else if ("Exit Full Screen".equalsIgnoreCase(fullScreenButtonText))
                        {
                            exitFullScreen();
                        }
                    }
                    catch (Exception e){}

                    return success;
                }



    /**
     * Allows us to obtain our sort column.
     *
     * @return int corresponding to the sort column.
     */
    public int getSortColumn()
    {
        return sortedColumn;
    }// End of getSortColumn method



    /**
     * Toggles the sort order when switching between ACS and DEC.
     */
    public void toggleSortOrder()
    {
        // Sorting does not apply to the Delete Bin tab
        if (tabbedPane.getSelectedIndex() == TAB_DELETEBIN_INDEX)
        {
            return;
        }
        else
        {
            // Only the two known constants are flipped. Any other sortOrder value is left as it
            // is.
            if (sortOrder == TableHeaderRenderer.ASCENDING)
            {
                sortOrder = TableHeaderRenderer.DESCENDING;
            }
            else if (sortOrder == TableHeaderRenderer.DESCENDING)
            {
                sortOrder = TableHeaderRenderer.ASCENDING;
            }
        }
    }
    
    // columns: 4 song name, 5 artist, 6 kind, 7 size, 9 album, 12 bit rate
    public boolean getSelectedMode(int col, TableHeaderRenderer hr) {

		// Returns true when col is one of the columns in the match criteria chosen in
		// PreferencesDialog. For example, with song name plus artist, columns 4 and 5 give true
		// and 7 gives false. Any exception from the preference checks yields false. hr is not
		// read.
		boolean ret = false;
		try {
            if (PreferencesDialog.isSongName() && col == COLUMN_SONGNAME ||
                PreferencesDialog.isSongNameArtist() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST) ||
                PreferencesDialog.isSongNameBitRate() && (col == COLUMN_SONGNAME || col == COLUMN_BITRATE) ||
                PreferencesDialog.isSongNameSize() && (col == COLUMN_SONGNAME || col == COLUMN_SIZE) ||
                PreferencesDialog.isSongNameArtistAlbum() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_ALBUM) ||
                PreferencesDialog.isSongNameArtistBitRate() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_BITRATE) ||
                PreferencesDialog.isSongNameArtistKind() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_KIND) ||
                PreferencesDialog.isSongNameArtistSize() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_SIZE) ||
                PreferencesDialog.isSongNameSizeBitRate() && (col == COLUMN_SONGNAME || col == COLUMN_SIZE || col == COLUMN_BITRATE) ||
                PreferencesDialog.isSongNameSizeKind() && (col == COLUMN_SONGNAME || col == COLUMN_SIZE || col == COLUMN_KIND) ||
                PreferencesDialog.isSongNameArtistSizeBitRate() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_SIZE
                || col == COLUMN_BITRATE) ||
                PreferencesDialog.isSongNameArtistSizeKind() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_SIZE
                || col == COLUMN_KIND) ||
                PreferencesDialog.isSongNameArtistAlbumBitRate() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_ALBUM
                || col == COLUMN_BITRATE) ||
                PreferencesDialog.isSongNameArtistAlbumKind() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_ALBUM
                || col == COLUMN_KIND) ||
                PreferencesDialog.isSongNameArtistAlbumSize() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_ALBUM
                || col == COLUMN_SIZE) ||
                PreferencesDialog.isSongNameArtistAlbumSizeBitRate() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_ALBUM
                || col == COLUMN_SIZE || col == COLUMN_BITRATE) ||
                PreferencesDialog.isSongNameArtistAlbumSizeKind() && (col == COLUMN_SONGNAME || col == COLUMN_ARTIST || col == COLUMN_ALBUM
                || col == COLUMN_SIZE || col == COLUMN_KIND)) {
                ret = true;
            }
		} catch (Exception e) {
			// eat it
		}

		return ret;
	}

	public boolean sortTable(int col) {
		
		boolean ret = false;
		try {
			// When tab index 7 is selected, nothing is sorted and false is returned.
			if (tabbedPane.getSelectedIndex() == TAB_DELETEBIN_INDEX) {
				return ret;
			}
			// The column is recorded before sorting. The direction comes from sortOrder, which
			// this method reads but never changes.
			sortedColumn = col;
            if (sortOrder == TableHeaderRenderer.ASCENDING) {
                sortAllRowsBy(columnSorters, headerRenderers, iTunesData, sortedColumn, true);
            }
            else {
                sortAllRowsBy(columnSorters, headerRenderers, iTunesData, sortedColumn, false);
            }

            // The header arrow is updated only when the column has both a renderer and a sorter.
            if (headerRenderers[col] != null && columnSorters[col] != null) {
            	if (headerRenderers[col] instanceof TableHeaderRenderer) {
            		((TableHeaderRenderer) headerRenderers[col]).setSortingOrder(sortOrder);
            	}
            	else if (headerRenderers[col] instanceof HiddenTableHeaderRenderer) {
            		((HiddenTableHeaderRenderer) headerRenderers[col]).setSortingOrder(sortOrder);
            	}
            	iTunesTableHeader.repaint();
            }

            // Sorting reorders the rows, so the active filter is reapplied afterwards. Only the
            // first set flag counts, in this priority: dead, dupes, dupes with originals, movies,
            // TV shows, podcasts. With none set, the current dupes are reselected instead.
            if (showingOnlyDead) {
                showOnlyDead();
            }
            else if (showingOnlyDupes) {
                showOnlyDupes();
            }
            else if (showingOnlyDupesWithOriginals) {
            	showOnlyDupesWithOriginals();
            }
            else if (showingOnlyMovies) {
            	showOnlyMovies();
            }
            else if (showingOnlyTvShows) {
            	showOnlyTvShows();
            }
            else if (showingOnlyPodcasts) {
            	showOnlyPodcasts();
            }
            else {
                selectAllCurrentDupes();
            }
			ret = true;
		} catch (Exception e) {
			// eat it;
			e.printStackTrace();
		}
		return ret;
	}
	
	public boolean sortDBTable(int col) {
		
		boolean ret = false;
		try {
			sortedDBColumn = col;
            if (sortDBOrder == TableHeaderRenderer.ASCENDING) {
                sortAllRowsBy(deleteBinColumnSorters, deleteBinHeaderRenderers, deleteBinTable, deleteBinTableModel, sortedDBColumn, true);
            }
            else {
                sortAllRowsBy(deleteBinColumnSorters, deleteBinHeaderRenderers, deleteBinTable, deleteBinTableModel, sortedDBColumn, false);
            }

            if (deleteBinHeaderRenderers[col] != null && deleteBinColumnSorters[col] != null) {
            	if (deleteBinHeaderRenderers[col] instanceof TableHeaderRenderer) {
            		((TableHeaderRenderer) deleteBinHeaderRenderers[col]).setSortingOrder(sortDBOrder);
            	}
            	else if (deleteBinHeaderRenderers[col] instanceof HiddenTableHeaderRenderer) {
            		((HiddenTableHeaderRenderer) deleteBinHeaderRenderers[col]).setSortingOrder(sortDBOrder);
            	}
            	deleteBinTableHeader.repaint();
            }

			ret = true;
		} catch (Exception e) {
			// eat it;
			e.printStackTrace();
		}
		return ret;
	}
	
    public void sortAllRowsBy(ColumnSorter[] columnSorters, TableCellRenderer[] headerRenderers, Vector data, int colIndex, boolean ascending) {

    	// The array lookup is outside the try, so an out-of-range colIndex throws to the caller. A
    	// null sorter marks a column that cannot be sorted, and the call then does nothing.
    	ColumnSorter sorter = columnSorters[colIndex];
    	try {
    		if (sorter != null) {
    			
        		// Capture the selected row indices before sorting, because the structure-changed
        		// event fired after the sort clears the table's selection. They are restored by
        		// position, not by row content, so after a reorder the same row numbers stay
        		// selected, not the same tracks.
        		int[] selectedRows = iTunesTable.getSelectedRows();
    			
                // Reset every other header to NONE so that only the sorted column shows a
                // direction.
                for (int i = 0; i < headerRenderers.length; i++) {
                	if (i != colIndex) {
                		if (headerRenderers[i] instanceof TableHeaderRenderer) {
                    		((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(TableHeaderRenderer.NONE);
                    	}
                    	else if(headerRenderers[i] instanceof HiddenTableHeaderRenderer) {
                    		((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(HiddenTableHeaderRenderer.NONE);
                    	}
                	}
                }
                sorter.setColIndex(colIndex);
                sorter.setOrder(ascending);
                // Collections.sort is a stable merge sort, so rows with equal keys keep the order
                // left by the previous sort.
                Collections.sort(data, sorter);
                indicateTableDataChanged(iTunesTable);
                
                // leave the selected rows selected after the table is sorted
                int size = selectedRows.length;
                for (int i = 0; i < size; i++) {
                	iTunesTable.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
   
    public void sortAllRowsBy(ColumnSorter[] columnSorters, TableCellRenderer[] headerRenderers, JTable table, DefaultTableModel model, int colIndex, boolean ascending) {

    	// Sorts the model's own row vector in place. No copy is made, so the model sees the new
    	// order directly.
    	Vector data = model.getDataVector();
    	ColumnSorter sorter = columnSorters[colIndex];
    	try {
    		if (sorter != null) {
    			
        		int[] selectedRows = table.getSelectedRows();
    			
                for (int i = 0; i < headerRenderers.length; i++) {
                	if (i != colIndex) {
                		if (headerRenderers[i] instanceof TableHeaderRenderer) {
                    		((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(TableHeaderRenderer.NONE);
                    	}
                    	else if(headerRenderers[i] instanceof HiddenTableHeaderRenderer) {
                    		((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(HiddenTableHeaderRenderer.NONE);
                    	}
                	}
                }
                sorter.setColIndex(colIndex);
                sorter.setOrder(ascending);
                Collections.sort(data, sorter);
                indicateTableDataChanged(table);
                
                // leave the selected rows selected after the table is sorted
                int size = selectedRows.length;
                for (int i = 0; i < size; i++) {
                	table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public static boolean emailInfo(String smtpServer, String to, String from, String text) {
    	return email(smtpServer, to, from, text);
    }
    
    public static boolean email(String smtpServer, String to, String from, String text) {
    	return Emailer.sendEmail(smtpServer, to, from, text);
    }
    
    public static boolean emailHtmlInfo(String smtpServer, String to, String from, String text) {
    	return Emailer.sendHtmlEmail(smtpServer, to, from, text);
    }
    
    public static String getFullFilename(String filename) {
    	String ret = null;
    	try {
    		// Canonicalizing resolves "." and ".." against the working directory. For example,
    		// "a/../b.txt" becomes the absolute path of "b.txt" in that directory. Returns null if
    		// canonicalization throws.
    		ret = new File(filename).getCanonicalPath();
    	} catch (Exception e) {
    		// eat it
    	}
    	return ret;
    }

	public iTunesTableModel getTableModel() {
		return iTunesTableModel;
	}

	public static String getCurrentDirectory() {
    	String ret = null;
    	try {
    		// This is the process working directory at the time of the call, or null on failure.
    		ret = new File(".").getCanonicalPath();
    	} catch (Exception e) {
    		// eat it
    	}
    	return ret;
	}
    
    /**
     * Fires a structure change rather than a data change, which rebuilds the columns and drops the
     * selection. Models that are not a DefaultTableModel get no event at all.
     */
    public void indicateTableDataChanged(JTable table) {
    	if (table.getModel() instanceof DefaultTableModel) {
    		((DefaultTableModel) table.getModel()).fireTableStructureChanged();
    	}
    }

    public void indicateTableDataCellUpdated(JTable table, int row, int column) {
    	if (table.getModel() instanceof DefaultTableModel) {
    		((DefaultTableModel) table.getModel()).fireTableCellUpdated(row, column);
    	}
    }

    public void indicateTableDataRowsUpdated(JTable table, int startRow, int endRow) {
    	if (table.getModel() instanceof DefaultTableModel) {
    		((DefaultTableModel) table.getModel()).fireTableRowsUpdated(startRow, endRow);
    	}
    }

    private boolean saveInformation() {
    	boolean ret = false;
        try {
            // The chooser opens in the working directory. The result comes from iTunesTable.save,
            // and a message is shown only when the dialog was approved with a file.
            File in = new File(".");
            fileChooser.setCurrentDirectory(in);

            if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
                String filename = fileChooser.getSelectedFile().getAbsolutePath();

                if (filename != null) {
                	ret = iTunesTable.save(filename);
                	if (ret) {
                		Tools.displayMessage(this, "Exported iTunes Library information to " + filename, "Export iTunes Library Info");
                	}
                	else {
                		Tools.displayErrorMessage(this, "Error exporting iTunes Library information to " + filename, "Export iTunes Library Info");
                	}
                }
            }
        } catch (Exception e) {
            // eat it;
        }
        return ret;
    }

    private boolean enterCompactMode() {
    	boolean ret = false;
    	try {
    		// Without a status dialog, nothing changes and false is returned. Otherwise the main
    		// frame is hidden and the dialog is shown in the lower right of the desktop.
    		if (statusDialog != null) {
    			compactMode = true;
    			setVisible(false);
    			Tools.lowerRightCornerOfDesktop(statusDialog);
    			statusDialog.setVisible(true);
    			ret = true;
    		}
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }
    
    private boolean exitCompactMode() {
    	boolean ret = false;
    	try {
    		if (statusDialog != null) {
    			compactMode = false;
    			setVisible(true);
    			// The dialog is recentered over the frame only if it is still showing.
    			if (statusDialog.isVisible()) {
    				Tools.centerDialog(this, statusDialog);
    			}
    			ret = true;
    		}
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }
    
    private boolean printInformation() {
    	boolean ret = false;
    	try {
    		ret = iTunesTable.printOnThread("iTunes Library Report", this);
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }

    private boolean pageSetup() {
    	boolean ret = false;
    	try {
    		iTunesTable.pageSetup("iTunes Library Report");
    		ret = true;
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }

    private boolean copyInformationOnThread() {
    	boolean ret = false;
    	try {
    		if (copyInformationThread != null && copyInformationThread.isAlive()) {
    			try {
    				copyInformationThread.cancel();
    				// Waits at most 5 seconds, so the previous thread may still be running when
    				// the new one starts.
    				copyInformationThread.join(5000);
    			} catch (Exception e) {
    			}
    		}

    		// The one-second pause happens every time, even when no earlier thread existed. An
    		// interrupt here skips starting the thread and returns false.
    		Thread.sleep(1000);
            copyInformationThread = new CopyInformationThread();
            copyInformationThread.start();
            ret = true;
        } catch (Exception e) {
            // eat it;
        }
        return ret;
    }

    private boolean copyInformation() {    	
    	boolean ret = false;
        try {
            ret = iTunesTable.copy("iTunes Library Report");
        	if (ret) {
        		Tools.displayMessage(this, "Copied iTunes Library information to the clipboard", "Copy iTunes Library Info");
        	}
        } catch (Exception e) {
            // eat it;
        }
        return ret;
    }
    
    private boolean nextTabPosition() {
    	boolean ret = false;
    	try {
    		// Each call advances one step in the cycle TOP, LEFT, RIGHT, BOTTOM, then back to TOP.
    		int tablePlacement = tabbedPane.getTabPlacement();
    		if (tablePlacement == JTabbedPane.TOP) {
    			tablePlacement = JTabbedPane.LEFT;
    		}
    		else if (tablePlacement == JTabbedPane.LEFT) {
    			tablePlacement = JTabbedPane.RIGHT;
    		}
    		else if (tablePlacement == JTabbedPane.RIGHT) {
    			tablePlacement = JTabbedPane.BOTTOM;
    		}
    		else if (tablePlacement == JTabbedPane.BOTTOM) {
    			tablePlacement = JTabbedPane.TOP;
    		}
    		tabbedPane.setTabPlacement(tablePlacement);
    		ret = true;
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }

    private boolean selectLookNFeel() {
    	boolean ret = false;
        try {
            // The chooser starts in "lnf" under the working directory. The theme pack is loaded
            // and set as the skin before the skin look and feel is installed.
            File in = new File("./lnf");
            File file = new File("*");
            fileChooser.setCurrentDirectory(in);
            fileChooser.setSelectedFile(file);
            fileChooser.showOpenDialog(this);
            
            if (fileChooser.getSelectedFile() != null) {
                File selectedFile = fileChooser.getSelectedFile();
                String filename = selectedFile.getAbsolutePath();

                if (filename != null) {
                	SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(filename));
                	UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
                	repaint();
                }
            }
        } catch (Exception e) {
        	// eat it;
        }
        return ret;
    }
    
    public void webServerError(Exception e) {
    	// The message names webServerPort, which is 8090 unless it has been changed.
    	Tools.displayErrorMessage(this, 
                "Error starting Web Server: Make sure the port: " + webServerPort + " is available" + "\n" +
                "Error: " + DebugTools.getStackTrace(e), "Web Server Start Error");
    }
    
    private boolean getITunes() {
    	boolean ret = false;
        try {
        	new BrowserDialog(this, "Download iTunes", "http://www.apple.com/itunes");
        } catch (Exception e) {
        	// eat it;
        }
        return ret;
    }

    private boolean emailInformation() {
    	boolean ret = false;
        try {
            ret = EmailDialog.emailInfo(this, iTunesTable, "Email iTunes Library Report", "iTunes Library Report");
        } catch (Exception e) {
        	// eat it;
        }
        return ret;
    }
	
	/* Top Status 																	*/
	/*--------------------------------------------------------------------------------*/
	
	private final void setTopStatus() 
	{
		try
		{
			int secs = 0;
			
			// Display Dupe Counts
			int n = 0;
			// Clears the text left over from the previous call.
			sb_status.setLength(0);
			
			sb_status.append("<html>");
			
			if(showingOnlyDead) 
			{
				sb_status.append("<b>Dead Links found:</b> ");
				sb_status.append("<font color=\"blue\">");
				sb_status.append(deadCount);
			} 
			else if(showingOnlyMovies) 
			{
				sb_status.append("<b>Duplicates Movies found:</b> ");
				sb_status.append("<font color=\"blue\">");
				sb_status.append(dupeMovieCount);					
			} 
			else if(showingOnlyTvShows) 
			{
				sb_status.append("<b>Duplicates TV Shows found:</b> ");
				sb_status.append("<font color=\"blue\">");
				sb_status.append(dupeTvShowCount);					
			} 
			else if(showingOnlyPodcasts) 
			{
				sb_status.append("<b>Duplicate Podcasts found:</b> ");
				sb_status.append("<font color=\"blue\">");
				sb_status.append(dupePodcastCount);					
			} 
			else if(showingOnlyDupesWithOriginals) 
			{
				sb_status.append("<b>Duplicates found:</b> ");
				sb_status.append("<font color=\"blue\">");
				sb_status.append(dupeCount);					
			} 
			else 
			{
				sb_status.append("<b>Duplicates found:</b> ");
				sb_status.append("<font color=\"blue\">");
				sb_status.append(dupeCount);
			}
			
			sb_status.append(" of ");
			sb_status.append(listCount);
			sb_status.append(" files ");

			n = 0;
			int per = 0;
			
			if(showingOnlyDead) 
			{
				// The count is multiplied as a long before dividing, and integer division
				// truncates: 7 of 40 gives 700/40 = 17. When listCount is 0 this throws
				// ArithmeticException, and the outer catch leaves the label unchanged.
				per = (int)(((long)deadCount * 100)/listCount);
			} 
			else 
			{
				per = (int)(((long)dupeCount * 100)/listCount);
			}
			
			sb_status.append("- ");
			sb_status.append(per);
			sb_status.append("% (");
			
			if(showingOnlyDead) 
			{
				// Uses binary units, so 1610612736 bytes is 1.5 GB.
				totalGBDead = totalBytesDead / GB;
				totalMBDead = totalBytesDead / MB;
			} 
			else 
			{
				totalGB = totalBytes / GB;
				totalMB = totalBytes / MB;
			}
			
			if(showingOnlyDead) 
			{
				// Picks the largest unit whose value is at least 1. For example, 524288 bytes is
				// 0.5 MB, so it is shown in bytes.
				if(totalGBDead >= 1) 
				{
					sb_status.append(formatGB(totalGBDead));
				} 
				else if(totalMBDead >= 1) 
				{
					sb_status.append(formatMB(totalMBDead));
				} 
				else 
				{
					// Reached only below 1 MB, so the int cast cannot overflow.
					sb_status.append(formatB((int)totalBytesDead));
				}
			} 
			else if(totalGB >= 1) 
			{
				sb_status.append(formatGB(totalGB));
			} 
			else if(totalMB >= 1) 
			{
				sb_status.append(formatMB(totalMB));
			} 
			else 
			{
				sb_status.append(formatB((int)totalBytes));
			}
			
			sb_status.append("/");
			grandTotalGB = grandTotalBytes / GB;
			grandTotalMB = grandTotalBytes / MB;
			
			if(((int)(grandTotalBytes / GB)) >= 1) 
			{
				sb_status.append(formatGB(grandTotalGB));
			} 
			else if(((int)(grandTotalBytes / MB)) >= 1) 
			{
				sb_status.append(formatMB(grandTotalMB));
			} 
			else 
			{
				sb_status.append(formatB((int)grandTotalBytes));
			}

			sb_status.append(")</font>");

			// grandTotalTime is in milliseconds. For example, 3725000 ms is 3725 s, which is 1 h
			// with 125 s left, then 2 min 5 s, shown as [1:02:05].
			secs = (int)(grandTotalTime / 1000);
			int hrs = secs / (60 * 60);
			int min = 0;
			int sec = 0;
			
			secs = secs - (hrs * 60 * 60);
			
			min = secs / 60;
			sec = secs - (min * 60);

			// Totals under one second add no bracket at all.
			if((hrs > 0) || (min > 0) || (sec > 0)) 
			{
				sb_status.append(" [");
			}
			
			// Each field is written only when it is nonzero.
			if(hrs > 0) 
			{
				sb_status.append(hrs);
				sb_status.append(":");
			}
			
			if(min > 0) 
			{
				// Pads minutes and seconds to two digits.
				if(min < 10) 
				{
					sb_status.append("0");
				}
				sb_status.append(min);
				sb_status.append(":");
			}
			
			if(sec > 0) 
			{
				if(sec < 10) 
				{
					sb_status.append("0");
				}
				
				sb_status.append(sec);
			}
			
			if((hrs > 0) || (min > 0) || (sec > 0)) 
			{
				sb_status.append("] ");
			}

			sb_status.append("&nbsp;&nbsp;<b><font color=\"");
			if(dupeCount > 0) 
			{
				sb_status.append("red\">DUPES");
			} 
			else 
			{
				sb_status.append("blue\">NO DUPES");
			}
			
			sb_status.append("</font></b>&nbsp;&nbsp;<b><font color=\"");
			if(deadCount > 0) 
			{
				sb_status.append("red\">DEAD");
			} 
			else 
			{
				sb_status.append("blue\">NO DEAD");
			}
			
			sb_status.append("</font></b>&nbsp;&nbsp;<b>Criteria:&nbsp;</b><font color=\"blue\">"); 
			
			sb_status.append(dupeSelectionText);

			sb_status.append("</font>&nbsp;&nbsp;<b>Show:&nbsp;</b><font color=\"blue\">");
			
			if(showingOnlyDupes) 
			{
				sb_status.append("Duplicates");
			} 
			else if(showingOnlyDupesWithOriginals) 
			{
				sb_status.append("Duplicates+original");
			} 
			else if(showingOnlyDead) 
			{
				sb_status.append("Dead Links");
			} 
			else if(showingOnlyPodcasts) 
			{
				sb_status.append("Duplicate Podcasts");
			} 
			else if(showingOnlyMovies) 
			{
				sb_status.append("Duplicate Movies");
			} 
			else if(showingOnlyTvShows) 
			{
				sb_status.append("Duplicate TV Shows");
			} 
			else 
			{
				sb_status.append("All");
			}
			
			sb_status.append("</font>");

			sb_status.append("&nbsp;&nbsp;<b>Art:&nbsp;</b>");
			if(includeArtwork) 
			{
				sb_status.append("<font color=\"blue\">yes</font>");
			} 
			else 
			{
				sb_status.append("<font color=\"red\">no</font>");
			}

			sb_status.append("&nbsp;&nbsp;<b>Remove:</b>&nbsp;");
			if(removeActualFile) 
			{
				sb_status.append("<font color=\"red\">");
				sb_status.append("Library entry & actual computer file");
			} 
			else 
			{
				sb_status.append("<font color=\"blue\">");
				sb_status.append("Library entry");
			}

			sb_status.append("</font></html>"); 

			String topStatusHTML = sb_status.toString();
			// Skips the update when the label already shows this exact text.
			if(topStatusHTML.equals(topStatus.getText()) == false) 
			{
				setTopStatus(topStatusHTML);
			}
		}
		catch (Exception ex) {}
	}
	
	// The top status when no duplicates are used
	private void setTopStatusWithNoDupes()
	{
		try
		{
			StringBuffer sb_status_no_dups = new StringBuffer(100);
			
			sb_status_no_dups.setLength(0);
			sb_status_no_dups.append("iTunes Library entries found: ");
			sb_status_no_dups.append(listCount);
			sb_status_no_dups.append(" files ");
			sb_status_no_dups.append("(");

			grandTotalGB = grandTotalBytes / GB;
			grandTotalMB = grandTotalBytes / MB;

			// This sets the no-duplicates label on its own, so counts and options are left out.
			if(grandTotalGB >= 1) 
			{
				sb_status_no_dups.append(formatGB(grandTotalGB));
			} 
			else if(grandTotalMB >= 1) 
			{
				sb_status_no_dups.append(formatMB(grandTotalMB));
			} 
			
			else 
			{
				sb_status_no_dups.append(formatB((int)grandTotalBytes));
			}
			
			sb_status_no_dups.append(")");
			String no_dups_html = sb_status_no_dups.toString();
			
			if(topStatus.getText().equals(no_dups_html) == false) 
			{
				setTopStatus(no_dups_html);
			}
		}
		catch (Exception ex) {}
	}

	/**
	 * Search for a song
	 */
	private boolean showSearch()
	{
		boolean success = false;

		try
		{
			new SearchDialog(this, "Search");
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	/**
	 * Display song details
	 */
	public boolean showSongDetails()
	{
		boolean success = false;
		
		try
		{
			int size = iTunesData.size();
			int[] selectedRows = iTunesTable.getSelectedRows();	
			IITTrack track = getTrackForRow(selectedRows[0]);
			
			int currentRow = selectedRows[0];
			new SongDetailsDialog(this, "Song Details", currentRow, size, track, tracks, headings);
		}
		catch (Exception ex) {}
		
		return success;
	}

	public boolean showSongDetails(int currentRow)
	{
		boolean success = false;

		try
		{
			int size = iTunesData.size();
				
			IITTrack track = getTrackForRow(currentRow);
			
			new SongDetailsDialog(this, "Song Details", currentRow, size, track, tracks, headings);
		}
		catch (Exception ex) {}

		return success;
	}
	
	private boolean showAllArtwork()
	{
		boolean success = false;
		
		try
		{
			String fullFilename = Tools.getFullFilename(ARTWORK_PREFIX);
			Tools.executeCommandStr("explorer "+fullFilename);
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	private boolean showAllLogs()
	{
		boolean success = false;

		try
		{
			String fullFilename = Tools.getFullFilename(LOGS_PREFIX);
			Tools.executeCommandStr("explorer "+fullFilename, true);
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	private boolean removeAllLogs()
	{
		boolean success = false;
	
		try
		{
			boolean response = false;
			
			try
			{
				// If the dialog fails, response stays false and nothing is deleted.
				response = Tools.showConfirmMessage(this, "Are you sure you want to remove all of the logs?", "Remove Logs");
			}
			catch (Exception ex) { }
		
			if(response)
			{
				StringBuffer sb = null;
				// listFiles returns null when the logs folder is missing. The loop then throws,
				// and the method returns false without a message.
				File[] files = (new File(LOGS_PREFIX)).listFiles();
				File currentFile = null;
				int count = 0; 
				
				for(int i=0; i<files.length; i++)
				{
					// Only files ending in .log are removed. count includes every match, whatever
					// delete returns.
					if(files[i].getName().endsWith(".log"))
					{
						files[i].delete();
						count++;
					}
				}
				
				sb = new StringBuffer();
				if(count > 0)
				{
					sb.append("Removed ");
					sb.append(count);
					sb.append(" log file");
					if(count > 1) sb.append("s");
					sb.append(".");
				}
				else sb.append("No logs to remove.");
				
				Tools.displayMessage(this, sb.toString(), "Remove All Logs");
				
				success = true;
			}
		}
		catch (Exception ex) { }
	
		return success;
	}

	private boolean showScheduler()
	{
		boolean success = false;

		try
		{
			Tools.executeCommandStr("explorer /N,::{20D04FE0-3AEA-1069-A2D8-08002B30309D}\\::{21EC2020-3AEA-1069-A2DD-08002B30309D}\\::{D6277990-4C6A-11CF-8D87-00AA0060F5BF}");
		}
		catch (Exception ex) {}

		return success;
	}

	private boolean showWebServer(boolean responsive)
	{
		boolean success = false;
		
		return success;
	}

	private boolean loadPreferences()
	{
		boolean success = false;
		
		try
		{
			FileInputStream fis = null;
			
			 preferences = new Properties();

			// Tries the per-user file first. If it is missing or fails to load, the shared default
			// is loaded instead.
			try
			{
				 fis = new FileInputStream(FILENAME_PREFS);
				 preferences.load(fis);
				 String test = preferences.getProperty("dupeSelection");
			}
			catch (Exception ex)
			{
				// If the default file also fails, the outer catch prints the trace and returns
				// false with nothing applied.
				fis = new FileInputStream(FILENAME_DEFAULT_PREFS);
				preferences.load(fis);
			}
			
			// Closes whichever stream was opened last.
			fis.close();
			
			// dupeSelection must be present and numeric. Otherwise parseInt throws, and none of
			// the options below are applied.
			PreferencesDialog.setDupeSelection(Integer.parseInt(preferences.getProperty("dupeSelection")));

			// Comparing from the constant tolerates a missing key, which reads as false.
			if("true".equalsIgnoreCase(preferences.getProperty("switchToITunes"))) switchToITunes = true;
			else switchToITunes = false;
			PreferencesDialog.setSwitchToITunes(switchToITunes);
			
			if("true".equalsIgnoreCase(preferences.getProperty("includeArtwork"))) includeArtwork = true;
			else includeArtwork = false;
			PreferencesDialog.setIncludeArtwork(includeArtwork);
			
			if("true".equalsIgnoreCase(preferences.getProperty("removeActualFile"))) removeActualFile = true;
			else removeActualFile = false;
			PreferencesDialog.setRemoveActualFile(removeActualFile);
			
			if("true".equalsIgnoreCase(preferences.getProperty("showToolbar"))) showToolbar = true;
			else showToolbar = false;
			
			if("true".equalsIgnoreCase(preferences.getProperty("showStatus"))) showStatus = true;
			else showStatus = false;
			
			String deleteKeepRulesStr = preferences.getProperty("deleteKeepRulesSelected");
			
			// This key is optional. Without it, the dialog keeps its current rules.
			if(deleteKeepRulesStr != null)
			{
				PreferencesDialog.setDeleteKeepRulesSelected(PreferencesDialog.getDeleteKeepRulesSelectedInt(deleteKeepRulesStr));
			}
			success = true;
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
		return success;
	}
	
	private boolean savePreferences()
	{
		boolean success = false;
		
		try
		{
			// Opening the stream empties the per-user file right away, before any property is set.
			FileOutputStream fos = new FileOutputStream(FILENAME_PREFS);
			
			preferences.setProperty("dupeSelection", String.valueOf(PreferencesDialog.getDupeSelection()));
			

			String value = "false";
			if(switchToITunes) value = "true";
			preferences.setProperty("switchToITunes", value);
			
			value = "false";
			if(includeArtwork) value = "true";
			preferences.setProperty("includeArtwork", value);
			
			value = "false";
			if(removeActualFile) value = "true";
			preferences.setProperty("removeActualFile", value);
			
			value = "false";
			if(showToolbar) value = "true";
			preferences.setProperty("showToolbar", value);
			
			value = "false";
			if(showStatus) value = "true";
			preferences.setProperty("showStatus", value);
			
			String dks = PreferencesDialog.getDeleteKeepRulesSelectedStr();
			
			preferences.setProperty("deleteKeepRulesSelected", dks);
			
			// Writes every property loaded earlier, plus the values set here.
			preferences.store(fos, PreferencesDialog.getHeader());
		
			fos.close();
			success = true;
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
		return success;
	}

	/**
	 * Display the preferences dialog
	 */
	private boolean showPreferences()
	{
		boolean success = false;

		try
		{
			new PreferencesDialog(this, "Preferences");
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	/**
	 * The following options are set from the preferences
	 * dupe selection
	 */
	public void applyPreferencesDupeSelection(int currentDupeSelection, String dupeSelectionText, boolean switchToITunes, boolean includeArtwork, boolean removeActualFile, boolean findDupes)
	{
		int i = 0;
		// Only renderers of type TableHeaderRenderer get their selected mode refreshed.
		for(i=0; i<headerRenderers.length; i++)
		{
			if(headerRenderers[i] instanceof TableHeaderRenderer)
				((TableHeaderRenderer)headerRenderers[i]).setSelected(getSelectedMode(i, (TableHeaderRenderer)headerRenderers[i]));
		}
		
		this.switchToITunes = switchToITunes;
		this.includeArtwork = includeArtwork;
		this.removeActualFile = removeActualFile;
		
		// With findDupes set, the search starts on its own thread. Without it, the new rules are
		// applied to the current results directly.
		if(findDupes) findDupesOnThread(true);
		
		this.dupeSelectionText = PreferencesDialog.getDupeSelectionText();
		deleteKeepRuleSelected = PreferencesDialog.getDeleteKeepRulesSelected();
		
		if(findDupes == false) applyDupeRules(null);
			
		setTopStatus();
		
		// Every change applied here is saved straight to the per-user file.
		savePreferences();
		
		if(webServerEnabled)
		{
			(new SaveHTMLThread()).start();
		}
	}

	private boolean selectAll()
	{
		boolean success = false;
		
		try
		{
			// An empty table gives the interval (0, -1). JTable rejects that with
			// IllegalArgumentException, so the method returns false.
			iTunesTable.setRowSelectionInterval(0, iTunesTable.getRowCount()-1);
			iTunesTable.setRowHeight(cellHeight);
			setTopStatus();
			setButtonStates();
			success = true;
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	private boolean showOnlyPodcasts()
	{
		boolean success = false;
		
		try
		{
			int rowCount = iTunesTable.getRowCount();
			iTunesTable.clearSelection();

			// Selects every row currently in the table, one at a time.
			for(int i=0; i<rowCount; i++) 
			{
				iTunesTable.addRowSelectionInterval(i,i);
			}
			
			setTopStatus();
			setButtonStates();
			
			success = true;
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	private boolean showOnlyMovies()
	{
		boolean success = false;
		
		try
		{
			int rowCount = iTunesTable.getRowCount();

			iTunesTable.clearSelection();
			for(int i=0; i<rowCount; i++)
			{
				iTunesTable.addRowSelectionInterval(i,i);

			}
			setTopStatus();
			setButtonStates();
			
			success = true;
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	private boolean showOnlyTvShows()
	{
		boolean success = false;
		
		try
		{
			int rowCount = iTunesTable.getRowCount();
			iTunesTable.clearSelection();

			for(int i=0; i<rowCount; i++) 
			{
				iTunesTable.addRowSelectionInterval(i,i);
			}
			setTopStatus();
			setButtonStates();
			
			success = true;
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	private boolean showOnlyVideos()
	{
		boolean success = false;
		
		try
		{
			int rowCount = iTunesTable.getRowCount();
			iTunesTable.clearSelection();

			for(int i=0; i<rowCount; i++) 
			{
				iTunesTable.addRowSelectionInterval(i,i);
			}
			setTopStatus();
			setButtonStates();
			
			success = true;
		}
		catch (Exception ex) {}
		
		return success;
	}
	
	private boolean showOnlyDupes()
	{
		boolean success = false;
		
		try
		{
			int rowCount = iTunesTable.getRowCount();
			iTunesTable.clearSelection();
			for(int i=0; i<rowCount; i++) 
			{
				iTunesTable.addRowSelectionInterval(i,i);
			}
			setTopStatus();
			setButtonStates();
			
			// Assumes the tab at index 1 exists. The selection and status are already updated if
			// this throws.
			tabbedPane.setTitleAt(TAB_DUPESONLY_INDEX, "Duplicates");
			tabbedPane.setToolTipTextAt(TAB_DUPESONLY_INDEX,"Shows Duplicates Only");
			
			success = true;
		}
		catch (Exception ex) {}
		
		return success;
	}

	private boolean showOnlyDupesWithOriginalsOnThread()
	{
		boolean success = false;
		
		try
		{
			// Before starting a new worker, any running one is asked to cancel.
			if(showOnlyDupesWithOriginalsThread != null && showOnlyDupesWithOriginalsThread.isAlive())
			{
				try 
				{
					showOnlyDupesWithOriginalsThread.cancel(); 
					// Waits at most 10000 ms. A worker still running after that is left alive, and
					// a second one starts anyway.
					showOnlyDupesWithOriginalsThread.join(1000 * 10);
				} 
				catch(Exception ex) {}
			}
			
			// Pauses the calling thread for one second, even when there was no earlier worker.
			Thread.currentThread().sleep(1000);
			
			showOnlyDupesWithOriginalsThread = new ShowOnlyDupesWithOriginalsThread();
			showOnlyDupesWithOriginalsThread.start();
			
			success = true;
		}
		catch (Exception ex) {}
		
		return success;
	}

    /**
     * Shows Only Duplicates with Originals in the specified Table.
     * @return boolean whether successful
     */
    private boolean showOnlyDupesWithOriginals()
    {
      boolean successful = false;
      try
      {
        // Exactly one view flag is left on. dupesWithOriginalsLastShown stays set after other
        // views clear showingOnlyDupesWithOriginals.
        showingOnlyDupesWithOriginals = true;
        dupesWithOriginalsLastShown = true;
        showingOnlyDupes = false;
        showingOnlyDead = false;
        showingOnlyMovies = false;
        showingOnlyTvShows = false;
        showingOnlyVideos = false;
        showingOnlyPodcasts = false;
        showingDeleteBin = false;

        Vector newData = new Vector();
        
        // Add duplicates to duplicate at the same time - like a treeview
        Vector row = null;
        HashMap newTrackMap = new HashMap();
        IITTrack track = null;
        IITTrack dupeTrack = null;
        String trackID = null;
        String dupeTrackID = null;
        DupeContainer dupeContainer = null;
        ArrayList dupeTracks  = null;
        
        int l = iTunesDupeOnlyData.size();
        int i = 0;
        int j = 0;
        for (i = 0; i < l; i++)
        {
           // See if there are duplicates for this original
           dupeContainer = getDupeContainerForTrackRow(i);
           // Of course there should be dupes b/c this is a dupe list,
           // but let's check anyway
           row = (Vector) iTunesDupeOnlyData.get(i);
           // Each dupe-only row is followed by the other tracks of its dupe container, like a
           // one-level tree. The row's own track is skipped by comparing track IDs.
           track = getTrackForRow(row);
           trackID = String.valueOf(track.gettrackID());
           newData.add(row);
           newTrackMap.put(trackID, track);
           if (dupeContainer != null)
           {
             dupeTracks = dupeContainer.getList();
             if (dupeTracks != null)
             {
               // Add every other track of the dupe container below this one
               int dl = dupeTracks.size();
               for (j = 0; j < dl; j++)
               {
                 dupeTrack = (IITTrack) dupeTracks.get(j);
                 dupeTrackID = String.valueOf(dupeTrack.gettrackID());
                 if (!dupeTrackID.equals(trackID))
                 {
                   // Add original duplicate
                   newData.add(getRowDataForRow(dupeTrackID));
                   // The map is keyed by track ID, so a track reached from several originals keeps
                   // one map entry. Its row may still be added to newData more than once.
                   newTrackMap.put(dupeTrackID, dupeTrack);
                 }
               }
             }
           }
        }
        
        // The data vector and track map are replaced before the model is reset. Lookups made while
        // the table refreshes then resolve against the new rows.
        iTunesData = newData;
        iTunesTrackMap = newTrackMap;
        iTunesTableModel.setDataVector(iTunesData, this.columns);
        indicateTableDataChanged(this.iTunesTable);
        
        // Set new viewport view
        iTunesTableViewDupesOnly.setViewportView(this.iTunesTable);

        // Select All
        selectAllCurrentDupes();
        
        // Set the tab name
        tabbedPane.setTitleAt(TAB_DUPESONLY_INDEX, "Duplicates+originals");
        tabbedPane.setToolTipTextAt(TAB_DUPESONLY_INDEX, "Shows Duplicates+originals Only");
        
        // Set top status
        setTopStatus();
        
        setButtonStates();
        
        successful = true;
      }
      catch(Exception e)
      { e.printStackTrace(); }
      return successful;
    }
    
    /**
     * Make all rows selected.
     * Allows batch deletion of entries or files.
     * @return boolean whether successful
     */
    private boolean showOnlyDead()
    {
      boolean successful = false;
      try
      {
        // Make all rows selected
        int l = this.iTunesTable.getRowCount();
        int i = 0;
        iTunesTable.clearSelection();
        for (i = 0; i < l; i++)
        { iTunesTable.addRowSelectionInterval(i, i); }
        
        // Set top status
        setTopStatus();
        
        setButtonStates();
        
        successful = true;
      }
      catch(Exception e)
      { }
      return successful;
    }

    /**
     * Make all items that have duplicates selected.
     * Allows batch deletion of entries or files.
     * @return boolean whether successful
     */
    private boolean selectAllCurrentDupes()
    {
      boolean successful = false;
      try
      {
        Thumbnail thumbnail = null;
        int l = this.iTunesTable.getRowCount();
        int i = 0;
        int firstRow = -1;
        
        iTunesTable.clearSelection();
        for (i = 0; i < l; i++)
        {
          thumbnail = getTrackThumbnailForRow(i);
          // Thumbnails are matched by identity against the shared static instances. A row is
          // treated as a dupe only if its cell holds exactly dupeThumbnail or deadDupeThumbnail.
          if(thumbnail == dupeThumbnail || thumbnail == deadDupeThumbnail)
          {
            if (firstRow == -1)
            { firstRow = i; }
            iTunesTable.addRowSelectionInterval(i, i);
          }
        }
        
        
        // Set top status
        setTopStatus();
        
        // These buttons are enabled even when no row matched. In that case firstRow stays -1 and
        // the selection is empty.
        tbbuttonSelectNone.setEnabled(true);
        tbbuttonRemoveLibraryDupes.setEnabled(true);
        tbbuttonRemoveLibraryFileDupes.setEnabled(true);
        tbbuttonUndoRemoveLibraryFileDupes.setEnabled(true);
        tbbuttonPreviewRemoveLibraryFileDupes.setEnabled(true);
        selectNoneMenu.setEnabled(true);

        // Scroll to first row
        scrollToVisible(iTunesTable, firstRow, 0);
        
        successful = true;
      }
      catch(Exception e)
      { e.printStackTrace(); }
      return successful;
    }

    /**
     * Make all items that are dead links selected.
     * Allows batch deletion of entries or files.
     * @return boolean whether successful
     */
    private boolean selectAllDeadLinks()
    {
      boolean successful = false;
      try
      {
        Thumbnail thumbnail = null;
        int l = this.iTunesTable.getRowCount();
        int i = 0;
        int firstRow = -1;
        
        iTunesTable.clearSelection();
        for (i = 0; i < l; i++)
        {
          thumbnail = getTrackThumbnailForRow(i);
          // Only rows marked with deadThumbnail alone are selected. Rows that are both dead and
          // duplicate carry deadDupeThumbnail and stay unselected here.
          if(thumbnail == deadThumbnail)
          {
            if (firstRow == -1)
            { firstRow = i; }
            iTunesTable.addRowSelectionInterval(i, i);
          }
        }
          
        // Set top status
        setTopStatus();
        
        tbbuttonSelectNone.setEnabled(true);
        tbbuttonRemoveLibraryDupes.setEnabled(true);
        tbbuttonRemoveLibraryFileDupes.setEnabled(true);
        tbbuttonUndoRemoveLibraryFileDupes.setEnabled(true);
        tbbuttonPreviewRemoveLibraryFileDupes.setEnabled(true);
        selectNoneMenu.setEnabled(true);

        // Scroll to first row
        scrollToVisible(iTunesTable, firstRow, 0);
        
        successful = true;
      }
      catch(Exception e)
      { }
      return successful;
    }
    
    /**
     * Gets a int[] list of the rows that have a dupe track.
     * @return int[] list of rows that have a dupe track
     */
    private int[] getSelectedDupeList()
    {
      int[] list =  null;
      try
      { 
        ArrayList objs = new ArrayList();
        int selectedDupeCount = getSelectedDupeCount();
        int l = this.iTunesTable.getRowCount();
        int i = 0;
        
        list = new int[selectedDupeCount];
        
        // Add each index to a list
        for (i = 0; i < l; i++)
        { 
          // Every row with a dupe track is counted, not just selected rows. The returned array
          // lists those rows in ascending order and is empty when there are none.
          if (getDupeTrackForRow(i) != null)
          { objs.add(new Integer(i)); } 
        }
        
        Integer[] result = (Integer[])objs.toArray(new Integer[0]);
        l = result.length;
        list = new int[l];
        for (i = 0; i < l; i++)
        { list[i] = result[i].intValue(); }
      }
      catch(Exception e)
      {  }
      return list;
    }
    
    /**
     * Gets the number of rows that have a dupe track.
     * @return int dupe count
     */
    private int getSelectedDupeCount()
    {
      int count = 0;
      try
      {
        int l = this.iTunesTable.getRowCount();
        int i = 0;
        // Count each row that has a dupe track
        for (i = 0; i < l; i++)
        { if (getDupeTrackForRow(i) != null) count++; }
      }
      catch(Exception e)
      { }
      return count;
    }
    
    /**
     * Gets the number of selected rows.
     * @return int selected row count
     */
    private int getSelectedRowCount()
    {
      int[] rowarray = this.iTunesTable.getSelectedRows();
      int count = 0;
      if (rowarray != null)
      { count = rowarray.length; }
      return count;
    }
    
    /**
     * Make no rows selected.
     * @return boolean whether successful
     */
    private boolean selectNone()
    {
      boolean successful = false;
      try
      {
        iTunesTable.clearSelection();

        // Clearing the selection leaves only Select All and the select menus enabled. Every
        // removal action waits for a new selection.
        setTopStatusWithNoDupes();
        
        tbbuttonSelectAll.setEnabled(true);
        tbbuttonSelectNone.setEnabled(false);
        tbbuttonRemoveLibraryDupes.setEnabled(false);
        tbbuttonRemoveLibraryFileDupes.setEnabled(false);
        tbbuttonUndoRemoveLibraryFileDupes.setEnabled(false);
        tbbuttonPreviewRemoveLibraryFileDupes.setEnabled(false);
        selectAllMenu.setEnabled(true);
        selectAllDupesMenu.setEnabled(true);
        selectAllDeadLinksMenu.setEnabled(true);
        selectNoneMenu.setEnabled(false);
        successful = true;
      }
      catch(Exception e)
      { e.printStackTrace(); }
      return successful;
    }
    
    /**
     * Make specified row selected.
     * @param row int to select
     * @return boolean whether successful
     */
    private boolean selectRow(int row)
    { return selectRow(row, true); }

    /**
     * Make specified row selected.
     * @param row int to select
     * @param clear boolean to clear selection before selecting row
     * @return boolean whether successful
     */
    private boolean selectRow(int row, boolean clear)
    {
      boolean successful = false;
      try
      {
        iTunesTable.getRowCount();
        // Clear selection
        if (clear)
        { iTunesTable.clearSelection(); }
        // An out-of-range row makes addRowSelectionInterval throw, and false is returned. When
        // clear is true, the earlier selection is already gone at that point.
        iTunesTable.addRowSelectionInterval(row, row);
        
        scrollToVisible(iTunesTable, row, 0);
        successful = true;
      }
      catch(Exception e)
      { }
      return successful;
    }
    
    /**
     * Scrolls to the specified table cell.
     */
    public void scrollToVisible(JTable table, int rowIndex, int vColIndex) 
    {
      // No scrolling happens unless the table sits directly inside a JViewport, as it does in a
      // JScrollPane.
      if (!(table.getParent() instanceof JViewport))
      { return; }
      JViewport viewport = (JViewport)table.getParent();

      // This rectangle is relative to the table where the
      // northwest corner of cell (0,0) is always (0,0).
      Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);

      // The location of the view relative to the table
      Point pt = viewport.getViewPosition();

      // Translate the cell location so that it is relative
      // to the view, assuming the northwest corner of the
      // view is (0,0)
      rect.setLocation(rect.x-pt.x, rect.y-pt.y);

      // Scroll the area into view
      viewport.scrollRectToVisible(rect);
    }
    
    /*****************************************
    * SONG PLAYING
    ****************************************/
    
    /**
     * Plays the selected song on a thread.
     * @return boolean whether successful
     */
    public boolean playSelectedSongOnThread(boolean continuous)
    {
      boolean playingSong = false;
      try
      {
        int[] rowarray = this.iTunesTable.getSelectedRows();
        // Only the first selected row is played. With no selection the index access throws, and
        // false is returned.
        playingSong = playSongOnThread(getTrackInfoForRow(rowarray[0]), rowarray[0], continuous, false);
      }
      catch(Exception e)
      {}
      return playingSong;
    }
    
    /**
     * Plays the specified song row on a thread.
     * @param row to play
     * @return boolean whether successful
     */
    public boolean playSongOnThread(int row)
    {
      boolean playingSong = false;
      try
      {
        playingSong = playSongOnThread(getTrackInfoForRow(row), row, false, false);
      }
      catch(Exception e)
      {}
      return playingSong;
    }
    
    /**
     * Plays the specified song row on a thread.
     * @return boolean whether successful
     */
    public boolean playDBSongOnThread(int row)
    {
      boolean playingSong = false;
      try
      {
        playingSong = playDBSongOnThread(getTrackInfoForDBRow(row), row, false, false);
      }
      catch(Exception e)
      { e.printStackTrace(); }
      return playingSong;
    }
    
    /**
     * Plays the next available song row on a thread.
     * @return boolean whether successful
     */
    public boolean playNextSongOnThread()
    {
      boolean playingSong = false;
      try
      {
        // The next song is the row after the first selected row, and it always plays
        // non-continuously. With no selection this throws, and false is returned.
        int row = this.iTunesTable.getSelectedRows()[0] + 1;
        playingSong = playSongOnThread(getTrackInfoForRow(row), row, false, false);
      }
      catch(Exception e)
      {}
      return playingSong;
    }
    
    /**
     * Cancels any current song playing thread.
     * @return boolean whether call succeeds
     */
    public boolean cancelAnySongThread()
    {
      boolean successful = false;
      try
      {
        // Cancel any current song thread
        if (playSongThread != null && playSongThread.isAlive())
        {
          // The order is cancel, then interrupt, then join for up to 10 seconds. The reference is
          // cleared even if the thread is still alive after the wait. Returns true when no thread
          // was running.
          playSongThread.cancel();
          // Make sure thread is interrupted
          playSongThread.interrupt();
          // Wait for thread to die before continuing
          playSongThread.join(10000);
          playSongThread = null;
          
        }
      successful = true;
      }
      catch(Exception e)
      {}
      return successful;
    }
    
    /**
     * Plays a song on a thread.
     * @param description the song description
     * @param row the table row that has song being played
     * @param continuous whether to play continuously (go through the list)
     * @param podcasts whether playing podcasts.
     * @return boolean whether successful
     */
    public boolean playSongOnThread(String description, int row, boolean continuous, boolean podcasts)
    {
      boolean playingSong = false;
      try
      {
        String trackID = getTrackIDForRow(row);
        IITTrack track = getTrackForRow(row);
        // The thread is made first: it keeps the menu text of the request, which a canceled
        // thread resets to "Play".
        PlaySongThread thread = new PlaySongThread(trackID, track, description, row, continuous, podcasts);
        // Make sure thread is canceled and interrupted
        cancelAnySongThread();
        playSongThread = thread;
        // The button and menu switch to "Pause" because a song is now playing.
        setPlayState("Pause", this.iconPause);
        playSongThread.start();

        playingSong = true;
      }
      catch(Exception e)
      { e.printStackTrace(); }
      return playingSong;
    }


    /**
     * Plays a song on a thread.
     * @param description the song description
     * @param row the table row that has song being played
     * @param continuous whether to play continuously (go through the list)
     * @param podcasts whether playing podcasts.
     * @return boolean whether successful
     */
    public boolean playDBSongOnThread(String description, int row, boolean continuous, boolean podcasts)
    {
      boolean playingSong = false;
      String trackID = null;
      String filePath = null;
      try
      {
        trackID = getTrackIDForDBRow(row);
        // The thread gets the path returned by restoreDeleteBinFileTemp, not the location stored
        // for the Delete Bin row.
        filePath = restoreDeleteBinFileTemp(getTrackLocationForDBRow(row));
        // Make sure thread is canceled and interrupted
        cancelAnySongThread();
        playSongThread = new PlaySongThread(trackID, filePath, description, row, continuous, podcasts);
        playSongThread.start();

        setPlayState("Pause", this.iconPause);
        playingSong = true;
      }
      catch(Exception e)
      { e.printStackTrace(); }
      return playingSong;
    }
    
    private final boolean setPlayState(String text, ImageIcon icon)
    {
      boolean successful = false;
      try
      {
        playMenu.setText(text);
        tbbuttonPlaySong.setText(text);
        tbbuttonPlaySong.setIcon(icon);
        successful = true;
      }
      catch(Exception e)
      {}
      return successful;
    }
    
    /*****************************************
    * SEARCH
    ****************************************/
    public final int search(String searchText)
    { return search(searchText, -1); }
    
    public final int search(String searchText, int startRow)
    {
      int row = -1;
      try
      {
        String line = null;
        int l = this.iTunesTable.getRowCount();
        int i = 0;
        
        // Start at specified row
        if (startRow == -1)
        { startRow = 0; }
        // A start row of -1 means the top. Matching is case-sensitive through indexOf, and an
        // empty search text matches the first row searched. Returns the first matching row at or
        // after startRow, selected alone, or -1.
        for (i = startRow; i < l; i++)
        { 
          line = iTunesTable.getLine(i);
          if (line.indexOf(searchText) != -1)
          {
            row = i;
            selectRow(row);
            return row;
          }
        }
      }
      catch(Exception e)
      {}
      return row;
    }
    
    public final int searchAll(String searchText)
    { return searchAll(searchText, -1); }
    
    public final int searchAll(String searchText, int startRow)
    {
      int row = -1;
      try
      {
        String line = null;
        int l = this.iTunesTable.getRowCount();
        int i = 0;
        boolean scroll = true;
        
        // Start at specified row
        if (startRow == -1)
        { startRow = 0; }
        // Every matching line is added to the selection without clearing earlier matches. The
        // returned value is the last matching row, or -1 when none match.
        iTunesTable.clearSelection();
        for (i = startRow; i < l; i++)
        { 
          line = iTunesTable.getLine(i);
          if (line.indexOf(searchText) != -1)
          {
            row = i;
            selectRow(row, false);
            if (scroll)
            {
              scrollToVisible(iTunesTable, row, 0);
              scroll = false;
            }
          }
        }
      }
      catch(Exception e)
      {}
      return row;
    }

    /*****************************************
    * REMOVE DUPES
    ****************************************/
    
    /**
     * Removes the selected Library File Dupes on a thread,
     * after confirmation unless auto cleaning or previewing.
     * @return whether successful.
     */
    private final boolean removeLibraryFileDupes(boolean logEntries)
    {
      boolean successful = false;
      try
      {
        boolean shouldContinue = false;
        int[] rowarray = this.iTunesTable.getSelectedRows();
        int l = rowarray.length;
        // With nothing selected in auto-clean mode, zero removals are logged and the call goes on.
        // With autoClean the window closes, unless it was visible at startup, and the method
        // returns false. With only autoCleanNoExit, it falls through and starts the removal thread
        // with an empty selection.
        if(rowarray.length == 0)
        {
         if (autoClean || autoCleanNoExit)
         {
           logger.info("Removed 0 duplicate iTunes Music File entries",true);
           if (autoCleanNoExit)
           { Tools.displayMessage(this, "Clean completed.  There were no duplicate iTunes Music Library entries to remove."); }
         }
         else
         {
           Tools.displayErrorMessage(this, "Please select one or more iTunes Library entries you would like to remove!");
           return successful;
         }
         if (autoClean)
         {
           if (!initiallyVisible)
           { windowClosing(null); }
           return successful;
         }
        }
        StringBuffer message = new StringBuffer(100);
        if(!previewRemove)
        {
          message.append("Are you sure you want to remove ");
          // This builds "Are you sure you want to remove 1 iTunes Library entry?" for one row and
          // "Are you sure you want to remove these 3 iTunes Library entries?" for three.
          if(l != 1)
          { message.append("these "); }
          message.append(l);
          message.append(" iTunes Library entr");
          if(l != 1)
          { message.append("ies"); }
          else
          { message.append("y"); }
          message.append("?");
        }
          
        // Sanity check!
        if (autoClean || autoCleanNoExit || previewRemove || showConfirmMessage(message.toString(), "Remove iTunes Library Entries"))
        {
          shouldContinue = true;
        }
        else
        { shouldContinue = false; }

        if(shouldContinue)
        { successful = removeLibraryFileDupesOnThread(logEntries); }
      }
      catch(Exception e)
      { }
      return successful;
    } // end removeLibraryFileDupes()

    /**
     * Removes the selected Library File dupes on a thread
     * @param logEntries whether to log the removed entries.
     */
    private final boolean removeLibraryFileDupesOnThread(boolean logEntries)
    {
      boolean successful = false;
      try
      {
        Thread removeDupesonThread = new RemoveLibraryFileDupesThread();
        // True means only that the removal thread started. The removal itself finishes later on
        // that thread.
        removeDupesonThread.start();
        successful = true;
      }
      catch(Exception e)
      {}
      return successful;
    } // end removeLibraryFileDupesOnThread()
    
    /*****************************************
    * KEY GENERATION
    ****************************************/
    
    /**
     * Get a unique key from a track.
     * @param track
     * @return the unique key
     */
    public final String getDupeKey(IITTrack track)
    {
      // A field enters the key when any preference that names it is set. Changing the preferences
      // changes every key, so keys built under different settings must not be compared.
      StringBuffer buffer = new StringBuffer(200);
      String name = null;
      try
      {
        String artist = null;
        String album = null;
        long fileSize = 0;

        name = track.getName();
        if (name != null)
        {
          // Name will always reflect the actual title
          name = name.trim();
          if (shouldTrimBraces)
          {
            // Strip (...)
            int iend = name.lastIndexOf("(");
            // The trailing parenthesized part is stripped only when the name ends with ")" and the
            // last "(" sits past index 2. So "Song (Live)" becomes "Song", while "(Live)" and "a
            // (x)" stay whole.
            if (name.endsWith(")") && iend > 2)
            { 
              name = name.substring(0, iend);
              name = name.trim();
            }
          }
        }

        // Every missing or blank field becomes "none" and each segment ends in a dot. With only
        // the artist preference on, a track named "Song (Live)" by "Band" gives "SONG.BAND." when
        // trimming is on. Two tracks with no name and no artist share the key "NONE.NONE.".
        if (name == null || name.length() == 0)
        { name = "none"; }
        buffer.append(name);
        buffer.append(".");
        
        // Now append the name modified according to preferences
        // ARTIST
        if (PreferencesDialog.isSongNameArtist()
        || PreferencesDialog.isSongNameArtistBitRate()
        || PreferencesDialog.isSongNameArtistKind()
        || PreferencesDialog.isSongNameArtistAlbum()
        || PreferencesDialog.isSongNameArtistSize()
        || PreferencesDialog.isSongNameArtistSizeBitRate()
        || PreferencesDialog.isSongNameArtistAlbumBitRate()
        || PreferencesDialog.isSongNameArtistSizeKind()
        || PreferencesDialog.isSongNameArtistAlbumKind()
        || PreferencesDialog.isSongNameArtistAlbumSize()
        || PreferencesDialog.isSongNameArtistAlbumSizeBitRate()
        || PreferencesDialog.isSongNameArtistAlbumSizeKind())
        {
          // Append artist after name
          artist = track.getArtist();
          if (artist != null)
          { artist = artist.trim(); }
          
          if (artist == null || artist.length() == 0)
          { artist = "none"; }
          buffer.append(artist);
          buffer.append(".");
        }
       
         // ALBUM
        if (PreferencesDialog.isSongNameArtistAlbum()
        || PreferencesDialog.isSongNameArtistAlbumKind()
        || PreferencesDialog.isSongNameArtistAlbumSize()
        || PreferencesDialog.isSongNameArtistAlbumBitRate()
        || PreferencesDialog.isSongNameArtistAlbumSizeBitRate()
        || PreferencesDialog.isSongNameArtistAlbumSizeKind())
        { 
          // Append album after name
          album = track.getAlbum();
          if (album != null)
          { album = album.trim(); }
          
          if (album == null || album.length() == 0)
          { album = "none"; }
          buffer.append(album);
          buffer.append(".");
        }

        // SIZE
        if (PreferencesDialog.isSongNameSize()
        || PreferencesDialog.isSongNameArtistSize()
        || PreferencesDialog.isSongNameSizeBitRate()
        || PreferencesDialog.isSongNameSizeKind()
        || PreferencesDialog.isSongNameArtistSizeBitRate()
        || PreferencesDialog.isSongNameArtistSizeKind()
        || PreferencesDialog.isSongNameArtistAlbumSize()
        || PreferencesDialog.isSongNameArtistAlbumSizeBitRate()
        || PreferencesDialog.isSongNameArtistAlbumSizeKind())
        {
          // Append size
          fileSize = track.getSize();
          buffer.append(formatMB((fileSize / MBI) + "." + (fileSize % MBI)));
          buffer.append(".");
        }

        // KIND
        if (PreferencesDialog.isSongNameArtistKind()
          || PreferencesDialog.isSongNameSizeKind()
          || PreferencesDialog.isSongNameArtistSizeKind()
          || PreferencesDialog.isSongNameArtistAlbumKind()
          || PreferencesDialog.isSongNameArtistAlbumSizeKind())
        { 
          buffer.append(track.getKindAsString());
          buffer.append(".");
        }

        // BITRATE
        if (PreferencesDialog.isSongNameBitRate()
          || PreferencesDialog.isSongNameArtistBitRate()
          || PreferencesDialog.isSongNameSizeBitRate()
          || PreferencesDialog.isSongNameArtistSizeBitRate()
          || PreferencesDialog.isSongNameArtistAlbumBitRate()
          || PreferencesDialog.isSongNameArtistAlbumSizeBitRate())
          {
          // Append kbps
          buffer.append(String.valueOf(track.getBitRate()));
          }
      }
      catch(Exception e)
      { throw new RuntimeException(e); }
      // Keys are compared without regard to case.
      return buffer.toString().toUpperCase();
    }
    
    /** Normalize the string. Only the first letter of each word as separated by
    * spaces is capitalized and the other letters, if capitalized, become
    * lower case.
    * @param name String to normalize.
    */
    public String normalizeName(String name)
    {
      StringBuffer buffer = new StringBuffer(100);
      try
      {
        Character character;
        char[] characters = new char[name.length()];
        boolean capitalize = true;
        // Only the space character separates words. Runs of spaces are kept, so "hELLO  wORLD"
        // becomes "Hello  World". Tabs and hyphens do not start a new word.
        name.getChars(0,name.length(), characters, 0);
        System.out.println("name: " + name);
        for(int i = 0; i < characters.length; i++)
        {
          character = new Character(characters[i]);
          if(characters[i] == ' ')
          {
            buffer.append(characters[i]);
            capitalize = true;
          }
          else if(!capitalize)
          {
             if(Character.isUpperCase(characters[i]))
            { buffer.append(Character.toLowerCase(characters[i])); }
            else
            { buffer.append(character); }
          }
          else // capitalize
          {
            if(!Character.isUpperCase(characters[i]))
            { buffer.append(Character.toUpperCase(characters[i])); }
            else
            { buffer.append(character); }
            capitalize = false;
          }
        }
      }
      catch(Exception e)
      { e.printStackTrace(); }
      // A null name throws inside the try block, and an empty string is returned.
      return buffer.toString();
    }

    /*****************************************
    * HELPER
    ****************************************/
    
    /**
     * Returns the row for the specified mouse event
     * @param event the mouse event
     * @return the row
     */
    public int getRowForMouseEvent(MouseEvent event)
    {
      int row = -1;
      // Row heights are assumed fixed at cellHeight pixels, so y = 50 maps to row 2. The result is
      // not checked against the row count and may point past the last row.
      try
      { row = event.getY()/cellHeight; }
      catch(Exception e)
      {}
      return row;
    }
      
    /**
     * Returns the row for the specified mouse event
     * @param event the mouse event
     * @return the row
     */
    public int getDBRowForMouseEvent(MouseEvent event)
    {
      int row = -1;
      // This uses the Delete Bin row height of cellDBHeight pixels, so y = 80 maps to row 2.
      try
      { row = event.getY()/cellDBHeight; }
      catch(Exception e)
      {}
      return row;
    }


    /**
     * Returns the track info
     * @param track the track
     * @return the description
     */
    public final String getTrackInfo(IITTrack track)
    {
          StringBuffer buffer = new StringBuffer(200);
      try
      {
        String artist = track.getArtist();
        String name = track.getName();        
        String album = track.getAlbum();
        
        // Null fields are left out. With album null, "Band - Song - " keeps its trailing
        // separator.
        if (artist != null)
        { 
          buffer.append(artist);
          buffer.append(" - ");
        }
        if (name != null)
        { 
          buffer.append(name);
          buffer.append(" - ");
        }
        if (album != null)
        { buffer.append(album); }
      }
      catch(Exception e)
      {}
      return buffer.toString();
    }

    /**
     * Returns the partial track info
     * @param track the track
     * @return the description
     */
    public final String getTrackInfoPartial(IITTrack track)
    {
      StringBuffer buffer = new StringBuffer(200);
      try
      {
        String artist = track.getArtist();
        String album = track.getAlbum();
        if (artist != null)
        { 
          buffer.append(artist);
          buffer.append(" - ");
        }
        if (album != null)
        { buffer.append(album); }
      }
      catch(Exception e)
      {}
      return buffer.toString();
    }

    /*****************************************
    * TRACK INFO
    ****************************************/
    
    /**
     * Returns the track thumbnail for the specified row.
     * @param row the row
     * @return the Image Thumbnail for the row
     */
    public final Thumbnail getTrackThumbnailForRow(int row)
    {
      Thumbnail thumbnail = null;
      try
      { thumbnail = (Thumbnail)iTunesTableModel.getValueAt(row, COLUMN_IMAGE); }
      catch(Exception e)
      { e.printStackTrace(); }
      return thumbnail;
    }


   private final boolean setTrackThumbnailForRow(Thumbnail thumbnail,
      int row) {
   
      boolean result = false;
      
      try {

		 	// update the GUI
         iTunesTableModel.setValueAt(thumbnail, row, COLUMN_IMAGE);
         indicateTableDataCellUpdated(iTunesTable, row, COLUMN_IMAGE);  
         result = true;
         
      }  catch (Exception ex) {
		  	ex.printStackTrace();  		 
	  }
	  
	  return result;
   	
   }

	public final String getTrackArtworkFilename(IITTrack track)  {

      String result = null;  
      
      try {
                                            
         String key = getTrackInfoPartial(track);
         
         // On Unix, key "abc" gives "./artwork/_abc.gif" before it is expanded. If
         // the expansion throws, the unexpanded name is returned; if the key lookup throws, null
         // is returned.
         result = ARTWORK_PREFIX + "_" + key + ".gif";
         
         result = Tools.getFullFilename(result);
      
      } catch (Exception ex) {
      } 
      
      return result;
   
   }
      
   private final String getTrackIdForRow(int row) {
			
		String trackID  = null;

		try {
			// Table columns: 0 is the thumbnail, 2 the track ID, 12 the bit rate, 14 the track
			// info, 15 the IITTrack, 16 the dupe track and 17 the DupeContainer.
			trackID  = (String) iTunesTableModel.getValueAt(row, COLUMN_TRACKID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trackID;
	
	}	

	private final String getBitRateForRow(int row) {
			
		String bitRate  = null;

		try {
			bitRate  = (String) iTunesTableModel.getValueAt(row, COLUMN_BITRATE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitRate;
	
	}	

	private final String getTrackInfoForRow(int row) {
			
		String trackInfo  = null;

		try {
			trackInfo  = (String) iTunesTableModel.getValueAt(row, COLUMN_TRACKINFO);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trackInfo;
	
	}	

	private final String getTrackInfoForDBRow(int row) {
			
		String trackInfo  = null;

		try {
			// Delete-bin rows use their own column layout: 3 is the ID, 5 the name, 15 the track
			// info and 16 the location.
			trackInfo  = (String) ((Vector)deleteBinData.get(row)).get(COLUMN_DB_TRACKINFO);  
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trackInfo;
	
	}	

	private final String getTrackIDForRow(int row) {
			
		String trackID  = null;

		try {
			trackID  = (String) iTunesTableModel.getValueAt(row, COLUMN_TRACKID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trackID;
	
	}	

	private final String getTrackIDForDBRow(int row) {
			
		String trackID  = null;

		try {
			trackID  = (String) ((Vector)deleteBinData.get(row)).get(COLUMN_DB_TRACKID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trackID;
	
	}	

	/**
	 * Both tracks share one container. If track1 has none, a new one is started from track1. The
	 * container is written to column 17 of both rows before the map is updated, so a failed row
	 * lookup leaves the map unchanged.
	 */
	private final boolean setDupeContainerForDupeTrack(
		IITTrack track1, IITTrack track2) {
			
		boolean result = false;

		try {
			
			DupeContainer dc1 = getDupeContainerForTrack(track1);
			
			if (dc1 == null) {
				dc1 = new DupeContainer(track1);
			}
			
			dc1.add(track2);
			
			int row1 = getRowForTrack(track1);
			int row2 = getRowForTrack(track2);
			
			iTunesTableModel.setValueAt(dc1, row1, COLUMN_DUPECONTAINER);
			iTunesTableModel.setValueAt(dc1, row2, COLUMN_DUPECONTAINER);
			
			String key1 = String.valueOf(track1.gettrackID());
			iTunesAllDupeContainerMap.put(key1, dc1);
			String key2 = String.valueOf(track2.gettrackID());
			iTunesAllDupeContainerMap.put(key2, dc1);			
					
		} catch (Exception ex) {			
		}			
		return result;
	
	} 
	
	private final DupeContainer getDupeContainerForTrackRow(int row) {
			
		DupeContainer result  = null;

		try {
			IITTrack track  = (IITTrack) iTunesTableModel.getValueAt(row, COLUMN_TRACK);
			String key = String.valueOf(track.gettrackID());
			result  = (DupeContainer) iTunesAllDupeContainerMap.get(key);
		} catch (Exception ex) {
		}
		return result;
	
	} 

	/**
	 * Removes one track from iTunes on its own thread. Read getResult only after joining the
	 * thread.
	 */
	class ScheduleRemoveThread extends Thread {

		private IITTrack track = null;
		private Vector rowData = null;
		private int row = -1;
		private boolean result = false;

		public ScheduleRemoveThread(ThreadGroup group, String name,
			IITTrack track, Vector rowData, int row) {

			super(group, name);
			this.track = track;
			this.rowData = rowData;
			this.row = row;

		}

		@Override
		public void run() {

			try {

				String threadName = currentThread().getName();
				String groupName = currentThread().getThreadGroup().getName();
				String location = track.getLocation();
				String trackName = track.getName();
				int trackID = track.gettrackID();

				System.out.println("[" + new Date() + " - " + groupName + "." + threadName + "] scheduling remove of: " + trackName
					+ " location: " + location);

				boolean fileExists = Tools.doesFileExist(location);
				boolean addedToDeleteBin = false;

				// The delete-bin entry is only made for files that still exist on disk, and it is
				// made before the library removal.
				if (fileExists) {
					addedToDeleteBin = addDeleteBinRow(rowData);
				}

				boolean removed = removePlayListEntry(track, trackID);

				// undo the delete bin entry when iTunes refused the removal
				if (fileExists && !removed && addedToDeleteBin) {
					deleteDeleteBinRow(row);
				}

				// Any exception before this point leaves result false.
				result = removed;

				StringBuffer buffer = new StringBuffer();
				buffer.append("->removed the track: ");
				if (track != null) {
					buffer.append(trackName);
				} else {
					buffer.append("?");
				}
				buffer.append(" trackID: ");
				buffer.append(trackID);
				buffer.append(" from the iTunes Music Library? " + result);

				System.out.println("[" + new Date() + " - " + groupName + "." + threadName + "] schedule result? " + result);

			} catch (Exception ex) {
			}

		}

		public boolean getResult() {

			return result;

		}

	}
	
	private final DupeContainer getDupeContainerForTrackRowOld(int row) {
			
		DupeContainer result  = null;

		try {
			result  = (DupeContainer) iTunesTableModel.getValueAt(row, COLUMN_DUPECONTAINER);
		} catch (Exception ex) {
		}
		return result;
	
	} 
	
	private final DupeContainer getDupeContainerForTrack(IITTrack track) {
			
		DupeContainer result  = null;
		
		try {
			String key = String.valueOf(track.gettrackID());
			result = (DupeContainer) iTunesAllDupeContainerMap.get(key);
			
		} catch (Exception ex) {			
		}			
		return result;
	
	} 

	private final DupeContainer getDupeContainerForTrackOld2(IITTrack track) {
			
		DupeContainer result  = null;

		try {
			
			IITTrack track1 = null;
			Vector rowData = null;
						
			int size = iTunesAllData.size();
			for (int i=0; i<size; i++) {
				rowData = (Vector)iTunesAllData.get(i);
				track1 = (IITTrack) rowData.get(COLUMN_TRACK);	
				try {
					if (track1.gettrackID() == track.gettrackID()) {
						result = (DupeContainer) rowData.get(COLUMN_DUPECONTAINER);
						break;
					}
				} catch (Exception ex) {
					ex.printStackTrace();					
				}												
			}			
		} catch (Exception ex) {			
		}			
		return result;
	
	} 

	private final DupeContainer getDupeContainerForTrackOld(IITTrack track) {
			
		DupeContainer result  = null;

		try {

			int row = ((Integer)iTunesAllTrackRowMap.get(String.valueOf(track.gettrackID()))).intValue();
			result  = (DupeContainer) iTunesTableModel.getValueAt(row, COLUMN_DUPECONTAINER);

		} catch (Exception ex) {
			
		}
		return result;
	
	}


	public final Vector getRowDataForRow(int row) {
			
		Vector result  = null;

		try {
			// The int is boxed to an Integer key, so this only finds entries stored under Integer
			// keys, never under their String form.
			result  = (Vector) iTunesAllTrackDataRowMap.get(row);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	public final Vector getRowDataForRow(String key) {
			
		Vector result  = null;

		try {
			result  = (Vector) iTunesAllTrackDataRowMap.get(key);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	/**
	 * Returns -1 when the track's ID has no row. Unboxing the missing entry throws, and the
	 * exception is caught.
	 */
	private final int getRowForTrack(IITTrack track) {
			
		int result  = -1;

		try {
			result = ((Integer)iTunesAllTrackRowMap.get(String.valueOf(track.gettrackID()))).intValue();
		} catch (Exception ex) {
		}
		return result;
	
	} 

	public final boolean isTrackForRowDupe(int row) {
			
		boolean result  = false;

		try {
			if (getDupeTrackForRow(row) != null) {
				result = true;
			}
		} catch (Exception ex) {
		}
		return result;
	
	} 

	/**
	 * Only true while showing only dead tracks. In any other view it returns false even if the
	 * file is gone.
	 */
	public final boolean isTrackForRowDead(int row) {
			
		boolean result  = false;

		try {
			if (showingOnlyDead)  {
				if (!Tools.doesFileExist(getTrackForRow(row).getLocation()))  {	// track is in dead list
					result = true;	
				} 
			}
		} catch (Exception ex) {
		}
		return result;
	
	} 

	/**
	 * Returns the first track seen under the same dupe key, or null after recording this track as
	 * that key's original. Call order decides which track counts as the original. An exception
	 * also yields null.
	 */
	private final IITTrack isDupe(IITTrack track) {
			
		IITTrack result  = null;

		try {

			String data = getDupeKey(track);
			
			IITTrack dupe = (IITTrack)originals.get(data);
			
			if (dupe == null) {
				originals.put(data, track);
			} else {
				result = dupe;
			}
		} catch (Exception ex) {
		}
		return result;
	
	} 

	public final IITTrack getTrackForRow(int row) {
			
		IITTrack result  = null;

		try {
			result  = (IITTrack) iTunesTableModel.getValueAt(row, COLUMN_TRACK);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	public final String getTrackLocationForDBRow(int row) {
			
		String result  = null;

		try {
			result  = (String) ((Vector)deleteBinData.get(row)).get(COLUMN_DB_TRACK);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	public final String getTrackLocationForRow(int row) {
			
		String result  = null;

		try {
			IITTrack track  = getTrackForRow(row);
			if (track != null) {
				try {
					result = track.getLocation();
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	public final String getTrackNameForDBRow(int row) {
			
		String result  = null;

		try {
			result  = (String) ((Vector)deleteBinData.get(row)).get(COLUMN_DB_SONGNAME);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	/**
	 * Expects a table-layout row, where the track sits in column 15.
	 */
	public final IITTrack getTrackForRow(Vector row) {
			
		IITTrack result  = null;

		try {
			result  = (IITTrack) row.get(COLUMN_TRACK);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	public final String getTrackLocationForDBRow(Vector row) {
			
		String result  = null;

		try {
			result  = (String) row.get(COLUMN_DB_TRACK);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	public Vector getDBRow(int row) {
			
		Vector result  = null;

		try {
			result  = (Vector)deleteBinData.get(row);
		} catch (Exception ex) {
		}
		return result;
	
	} 

	public final boolean isAutoCleanMode() {
			
		return autoClean;
	
	} 

	private final IITTrack getDupeTrackForRow(int row) {
			
		IITTrack result  = null;

		try {
			result  = (IITTrack) iTunesTableModel.getValueAt(row, COLUMN_DUPETRACK);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	/**
	 * Replaces every occurrence of target. For example "a\\b\\c" with "\\" replaced by "/" gives
	 * "a/b/c". A null source or target throws, because the first search runs outside the try.
	 */
	public static final String replaceAll(String source,
													  String target,
													  String replacement)  {
   										   
		StringBuffer buffer = null;
		int index1 = 0;
		int index2 = 0;
		String before;
		String after;
		int index3 = source.indexOf(target);
		
		try {
			
			while (index3 != -1)  {

			index1 = index3 + target.length();
			
			before = source.substring(index2, index3);
			after = source.substring(index1, source.length());

			buffer = new StringBuffer(before.length()
											  + after.length()
											  + replacement.length());	 
										  
			buffer.append(before).append(replacement).append(after);

			source = buffer.toString();
			
			index3 = source.indexOf(target, index3 + 1);

			}
		  
		} catch (Exception ex)  {
      }
      
      return source;
   
   }      
   
   /**
    * Maps both kinds of slash to the platform separator; on Unix "x\\y/z" becomes "x/y/z". Null
    * text yields null.
    */
   public static final String normalizePath(String text)  {
     
	   String result = null;
	   
	   try {

       result = DupeEliminator.replaceAll(text, "\\", File.separator);
       result = DupeEliminator.replaceAll(result, "/", File.separator);
	    
   	} catch (Exception ex) {
    }
    
    return result;
   
    }
   
	/**
	 * true only means the lookup and the call did not throw, not that iTunes removed the track. An
	 * unknown trackID gives false.
	 */
	private final boolean removeLibraryEntry(String trackID) {
		
		boolean result = false;	
				
		try {
			
			IITTrack track = (IITTrack)iTunesTrackMap.get(trackID);

			removePlayListEntry(track, track.gettrackID());
			
			result = true;

		} catch (Exception ex) {
	    	
	    }  
		
		return result;
	
	} 	

	private final boolean removePlayListEntry(IITTrack track, int trackID) {
		
		return removePlayListEntry(track, String.valueOf(trackID));
	
	} 

	private final boolean removePlayListEntry(IITTrack track, String trackID) {
		
		boolean result = false;
		
		try {

		   result = controllerForiTunes.removeTrackItem(track);
	    } catch (Exception ex) {
	    }


		return result;
	
	} 

	private final boolean addPlayListEntry(String trackID, String trackLocation) {
		
		boolean result = false;	
		
		try {
			         		         
         result = addPlayListEntry(trackLocation);
		  
		} catch (Exception ex) {
           	 ex.printStackTrace();  		 
		}  
		
		return result;
	
	} 		
	
	private final boolean addPlayListEntry(IITTrack track) {
		
		boolean result = false;
		
		try {

		   controllerForiTunes.getLibraryPlaylist().AddTrack(track);

	    } catch (Exception ex) {
	    }
	    	
	    			
		return result;
	
	} 

	/**
	 * iTunes may still be importing when this returns; inProgress is only logged.
	 */
	private final boolean addPlayListEntry(String fileLocation) {
		
		boolean result = false;
		
		try {

		   IITOperationStatus opStatus = controllerForiTunes.getLibraryPlaylist().AddFile(fileLocation);
	    	boolean inProgress = opStatus.getInProgress();
	    	IITTrackCollection coll = opStatus.getTracks();
	    	if (opStatus != null) {
	    		result = true;
	    	}
	    	
			System.out.println("[addPlayListEntry] added filename: " + fileLocation + "? " + result + " in progress? " + inProgress);
			
	    	System.out.println("[addPlayListEntry] --> in progress? " + inProgress + " tracks: " + coll);

	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	    
	    return result;
	
	}


	private final boolean setTopStatus(String message) {

		boolean result = false;

		try {
			topStatus.setText(message);
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	private boolean setTopStatus2(String message) {

		boolean result = false;

		try {
			topStatus2.setText(message);
			result = true;
		} catch (Exception ex) {
		}
		return result;
	
	} 

	public String getTopStatus() {

		return topStatus.getText();
	
	} 

	private boolean setBottomStatus(String message) {

		boolean result = false;

		try {
			
			setStatus(message);
			result = true;
		} catch (Exception ex) {
		}
		return result;
	
	} 

	/**
	 * Tabs 0 to 6 are always toggled, and tab 7 only when the delete bin tab exists. An index that
	 * is out of range stops the loop and leaves the later tabs unchanged.
	 */
	private boolean setTabState(boolean state) {

		boolean result = false;

		try {

			tabbedPane.setEnabledAt(TAB_ALL_INDEX, state);
			tabbedPane.setEnabledAt(TAB_DUPESONLY_INDEX, state);
			tabbedPane.setEnabledAt(TAB_DEADONLY_INDEX, state);
			tabbedPane.setEnabledAt(TAB_MOVIESONLY_INDEX, state);
			tabbedPane.setEnabledAt(TAB_TVSHOWSONLY_INDEX, state);
			tabbedPane.setEnabledAt(TAB_VIDEOSONLY_INDEX, state);
			tabbedPane.setEnabledAt(TAB_PODCASTSONLY_INDEX, state);
			if (includeDeleteBin) tabbedPane.setEnabledAt(TAB_DELETEBIN_INDEX, state);

		} catch (Exception ex) {
		}
		return result;
	
	} 

	/**
	 * Rebuilds every filtered list (dupes, dead, movies, TV shows, videos, podcasts) from
	 * iTunesAllData, and marks rule-chosen originals and dupes along the way. Does nothing and
	 * returns false when applyDupeRulesEnabled is off.
	 */
	private boolean applyDupeRules(StatusDialog dialog) {
		
		boolean result = false;
 		 
		try {	
		
			if (applyDupeRulesEnabled) {
				
		        IITTrack track = null;
				IITTrack originalTrack = null;
		        Vector rowData = null;
		        Thumbnail thumbnail = null;
		        DupeContainer dc = null;
				
				int size = iTunesAllData.size();

				// Every list and its ID map is cleared first, so a rerun rebuilds them instead of
				// adding a second copy of each row.
				iTunesDupeOnlyData.clear();
				iTunesDeadOnlyData.clear();
				iTunesMoviesOnlyData.clear();
				iTunesTvShowsOnlyData.clear();
				iTunesVideosOnlyData.clear();
				iTunesPodcastsOnlyData.clear();

				iTunesDupeOnlyTrackMap.clear();
				iTunesDeadOnlyTrackMap.clear();
				iTunesMoviesOnlyTrackMap.clear();
				iTunesTvShowsOnlyTrackMap.clear();
				iTunesVideosOnlyTrackMap.clear();
				iTunesPodcastsOnlyTrackMap.clear();
				
				StatusDialog statusDialog = null;
				
				// A dialog is created here only when the caller passes none. Only that dialog is
				// disposed at the end; a passed-in dialog stays open for the caller to close.
				if (dialog == null) {
					if (showLibrary)  {  		
						if (!(autoClean || autoCleanNoExit)) {        	 
							statusDialog = StatusDialog.showStatusDialog(this, 
								("Processing " + userName + "'s iTunes Music Library"), 
								"One moment please.&nbsp;&nbsp;Initializing " +
								"access to iTunes...", iconITunes, true);
							
						} else {               	 
							statusDialog = StatusDialog.showStatusDialog(this, 
								("Processing " + userName + "'s iTunes Music Library [Auto Clean Mode]"), 
								"One moment please.&nbsp;&nbsp;Initializing " +
								"access to iTunes...", iconITunes, false);
							
						}
					} else {
						if (!(autoClean || autoCleanNoExit)) {        	 
							statusDialog = StatusDialog.showStatusDialog(this, 
								"Find iTunes Music Library Duplicates", 
								"One moment please.&nbsp;&nbsp;Initializing " +
								"access to iTunes...", iconITunes, true);
						} else {        	 
							statusDialog = StatusDialog.showStatusDialog(this, 
								("Find iTunes Music Library Duplicates [Auto Clean Mode]"), 
								"One moment please.&nbsp;&nbsp;Initializing " +
								"access to iTunes...", iconITunes, false);
						}   				
					}
				
				} else {
					statusDialog = dialog;	
				}
			
				statusDialog.setAdditionalMessage("Applying file kept as original criteria...");
				
				for (int i=0; i<size; i++) {
					
					// Row i is read from the table model and from iTunesAllData together, so the
					// table rows must be in the same order as iTunesAllData.
					dc = getDupeContainerForTrackRow(i);
					track  = getTrackForRow(i);
					thumbnail = getTrackThumbnailForRow(i);													
					rowData = (Vector)iTunesAllData.get(i);
					
					if (dc != null) {
						 
						originalTrack = dc.getOriginalTrackUsingRules();
						 
						if (originalTrack != null) {
							 
							// The track chosen by the rules gets the original icon. A dead or
							// dead/dupe icon already on the row takes precedence and is kept.
							if (originalTrack.gettrackID() == track.gettrackID()) {
								// make sure icon is set to original unless already set to dead or dead/dupe
								Thumbnail thumb = originalThumbnail;  
								
								if (!((thumbnail == deadThumbnail) || (thumbnail == deadDupeThumbnail)) &&
									(originalThumbnail != thumbnail)) {
									setTrackThumbnailForRow(thumb, i);
									thumbnail = thumb;
								}								
							} else {
								// make sure icon is set to dupe       
								Thumbnail thumb = dupeThumbnail;  
								// Every other member of the container becomes a dupe, unless it is
								// already marked as a dupe or as dead.
								if (!((thumbnail == dupeThumbnail) ||
									(thumbnail == deadDupeThumbnail) || (thumbnail == deadThumbnail))) {
									setTrackThumbnailForRow(thumb, i);
									thumbnail = thumb;
								}								
							}                                                       
						}
					}					
					   
					// The check uses the icon just set above. Icons are compared by reference, so
					// rows must hold these exact shared Thumbnail instances.
					if ((thumbnail == dupeThumbnail) || (thumbnail == deadDupeThumbnail)) {					
						// make sure it is in the dupe list
						String trackID = String.valueOf(track.gettrackID());
						// Keying by track ID keeps each list free of duplicate rows, even when the
						// same track is seen twice.
						if (iTunesDupeOnlyTrackMap.get(trackID) == null) {
							iTunesDupeOnlyData.add(rowData);
							iTunesDupeOnlyTrackMap.put(trackID, track);
						}
						// make sure it is in the dead list
						if (thumbnail == deadDupeThumbnail) {
							if (iTunesDeadOnlyTrackMap.get(trackID) == null) {
								iTunesDeadOnlyData.add(rowData);
								iTunesDeadOnlyTrackMap.put(trackID, track);
							}							
						}

						// Only dupes land in the podcast, movie, TV and video lists. Rows with
						// only the dead icon go to the dead list alone. Podcasts never count as
						// videos, while movies and TV shows are also added to videos.
						if (isPodcast(track)) {

							if (iTunesPodcastsOnlyTrackMap.get(trackID) == null) {
								iTunesPodcastsOnlyData.add(rowData);
								iTunesPodcastsOnlyTrackMap.put(trackID, track);
							}
							
							// podcasts are not counted as videos
							
						} else if (isVideo(track)) {
													
							if (isMovie(track)) {
								if (iTunesMoviesOnlyTrackMap.get(trackID) == null) {
									iTunesMoviesOnlyData.add(rowData);
									iTunesMoviesOnlyTrackMap.put(trackID, track);
								}								
							} else if (isTvShow(track)) {
								if (iTunesTvShowsOnlyTrackMap.get(trackID) == null) {
									iTunesTvShowsOnlyData.add(rowData);
									iTunesTvShowsOnlyTrackMap.put(trackID, track);
								}						
								
							}

							if (iTunesVideosOnlyTrackMap.get(trackID) == null) {
								iTunesVideosOnlyData.add(rowData);
								iTunesVideosOnlyTrackMap.put(trackID, track);
							}					
						} 
					} else if (thumbnail == deadThumbnail) {
						// make sure it is in the dead list 
						
						String trackID = String.valueOf(track.gettrackID());
						
						if (iTunesDeadOnlyTrackMap.get(trackID) == null) {
							iTunesDeadOnlyData.add(rowData);
							iTunesDeadOnlyTrackMap.put(trackID, track);
						}
					}
					
					// Integer percentage, for example row 50 of 200 gives 25. With an empty
					// library the loop never runs, so there is no division by zero and progress
					// jumps straight to 100.
					statusDialog.setProgress((i*100)/size);
				}

				statusDialog.setProgress(100);

				if (dialog == null) {       
					statusDialog.dispose();
				}    
				 
				result = true;
		
			}  
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
   	
   	return result;
	
	}

	//-----------------------------------------------------------------------
	// InnerClass: SchedulerRemoveThread
	//-----------------------------------------------------------------------
	class SchedulerRemoveThread
		extends Thread {
		private long checkInterval = 1000;

		public SchedulerRemoveThread() {
			super();
		}

		public SchedulerRemoveThread(long checkInterval) {
			this.checkInterval = checkInterval;
		}

		/**
		 * @see     java.lang.Runnable
		 */
		public void run() {
			try {
				StringBuffer sb = new StringBuffer();

				IITTrack list[] = null;
				String location = null;
				String fname = null;
				IITTrack track = null;
				Vector rowData = null;
				int trackID = -1;

				boolean result = true;

				int count = 0;
				int success = 0;
				int errors = 0;
				int skipped = 0;
				int retry = 0;
				int row = -1;

				int fileCount = 0;

				// This loop has no exit; the thread ends only if an exception reaches the outer
				// catch.
				while (true) {
					int qcount = schedulerQueue.size();
					// wait while idle or while files are still being processed
					if (qcount == 0 || processingFiles) {
						if (processingFiles) {
							if (processingFiles) {
								int iterations = 20;
								while (
									iterations-- > 0
										&& schedulerQueue.size() <= 0
										&& processingFiles) {
									Tools.sleep(1000);
								}
							}
							else {
								Tools.sleep(1000);
							}
						}
						else {
							Tools.sleep(checkInterval);
						}

						qcount = schedulerQueue.size();

						// After waiting, the queue is drained if it holds anything, even when
						// processingFiles is still true. A long run of processing therefore delays
						// removals by at most about 20 seconds.
						if (qcount == 0) {
							continue;
						}
					}

					// The priority is raised by 2 only while the queue drains and is restored at
					// the end of the pass. The raised value must stay at or below
					// Thread.MAX_PRIORITY. Otherwise setPriority throws IllegalArgumentException,
					// which reaches the outer catch and ends this thread for good.
					int priority = getPriority();
					int offset = 2;
					setPriority(priority + offset);

					try {
						while (qcount > 0) {
							// Entries are taken from the head, so removals run in the order they
							// were queued.
							QueueEntry qe =
								(QueueEntry)schedulerQueue.get(0);
							schedulerQueue.remove(0);

							count = 0;

							boolean inDeleteBin = false;

							try {
								track = qe.getTrack();
								rowData = qe.getRowData();
								row = qe.getRow();

								fname = track.getName();
								trackID = track.gettrackID();
								try {
									location = track.getLocation();
								}
								catch (Exception e) {
								}

								// Existence is checked before removePlayListEntry runs, so it
								// reflects the file as it was when the entry was dequeued.
								boolean fileExisted =
									Tools.doesFileExist(location);

								sb.setLength(0);
								sb.append("removing the track: ");

								if (track != null) {
									sb.append(fname);
								}
								else {
									sb.append("?");
								}

								sb.append(" trackID: ");
								sb.append(trackID);
								sb.append(
									" from the iTunes Music Library...");

								// The delete-bin row is added before the removal is attempted. It
								// is taken out again below only when the removal failed for a file
								// that existed.
								if (includeDeleteBin) {
									inDeleteBin = addDeleteBinRow(rowData);
								}

								result = removePlayListEntry(track,
									trackID);

								if (includeDeleteBin
									&& fileExisted
									&& !result
									&& inDeleteBin) {
									deleteDeleteBinRow(row);
								}
							}
							catch (Exception e) {
								e.printStackTrace();
							}

							// The count is re-read after each entry, so entries queued while
							// draining are handled in the same pass.
							qcount = schedulerQueue.size();
							result = true;

							sb.setLength(0);
							sb.append("-->removed the track: ");

							if (track != null) {
								sb.append(fname);
							}
							else {
								sb.append("?");
							}

							sb.append(" trackID: ");
							sb.append(trackID);
							sb.append(
								" from the iTunes Music Library? "
									+ result);

							sb.append("\nqueue size is: ");
							sb.append(qcount);
						}
					}
					catch (Exception e) {
					}

					setPriority(priority);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//-----------------------------------------------------------------------
	// InnerClass: QueueEntry
	//-----------------------------------------------------------------------
	class QueueEntry {
		/**
		 * One pending removal: the track, its table row data, and its row index at the time it was
		 * queued.
		 */
		private IITTrack track = null;
		private Vector rowData = null;
		private int row = -1;

		public QueueEntry(IITTrack track, Vector rowData, int row) {
			this.track = track;
			this.rowData = rowData;
			this.row = row;
		}

		public IITTrack getTrack() {
			return track;
		}

		public Vector getRowData() {
			return rowData;
		}

		public int getRow() {
			return row;
		}
	}

	//---------------------------------------------------------------------
	// HELPER METHODS
	//---------------------------------------------------------------------
	private final boolean isPodcast(IITTrack track) {
		boolean isPodcast = false;

		try {
			String genre = track.getGenre();

			if ("Podcast".equalsIgnoreCase(genre)) {
				isPodcast = true;
			}
		}
		catch (Exception e) {
		}

		return isPodcast;
	}

	private final boolean isVideo(IITTrack track) {
		boolean isVideo = false;

		try {
			String kindAsString = track.getKindAsString();
			if (kindAsString != null) {
				kindAsString = kindAsString.toLowerCase();
			}

			// The match is a suffix test on the lower-cased kind string. A null kind, or a getter
			// that throws, yields false.
			if (kindAsString != null
				&& (kindAsString.endsWith("video file") || kindAsString
					.endsWith("movie file"))) {
				isVideo = true;
			}
		}
		catch (Exception e) {
		}

		return isVideo;
	}

	private final boolean isMovie(IITTrack track) {
		boolean isMovie = false;

		try {
			String kindAsString = null;

			try {
				kindAsString = track.getKindAsString();

				if (kindAsString != null
					&& kindAsString.toLowerCase().endsWith("movie file")) {
					isMovie = true;
				}
			}
			catch (Exception e) {
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isMovie;
	}

	private final boolean isTvShow(IITTrack track) {
		boolean isTvShow = false;

		try {
			String album = null;
			String seasonString = null;

			// A null album throws inside this block and is caught, leaving seasonString null. The
			// track then counts as a TV show only if it is a video whose album contains "season"
			// in any case.
			try {
				album = track.getAlbum();
				album = album.toLowerCase();

				int index = album.indexOf("season");

				if (index != -1) {
					seasonString = album.substring(index);
				}
			}
			catch (Exception e) {
			}

			if (isVideo(track) && seasonString != null) {
				isTvShow = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isTvShow;
	}

	public AudioFormat.Encoding getTrackEncoding(IITTrack track) {
		AudioFormat.Encoding encoding = null;

		try {
			String location = track.getLocation();

			// Returns null when the file is missing or its audio format cannot be read. The
			// exception is printed, not thrown.
			if (Tools.doesFileExist(location)) {
				AudioInputStream stream =
					AudioSystem
						.getAudioInputStream(new File(location));

				AudioFormat format = stream.getFormat();

				encoding = format.getEncoding();

				System.out.println("encoding for: "
					+ getTrackInfo(track)
					+ " is "
					+ encoding);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return encoding;
	}

	public boolean setLibraryPlaylistAsCurrent() {
		boolean result = false;

		try {
			IITPlaylistCollection plCollection =
				this.controllerForiTunes.getLibrarySource().getPlaylists();

			IITPlaylist playlist = null;
			int playlistIndex = 0;

			int size = plCollection.getCount();

			// Playlist indices run from 1 to getCount inclusive. The first playlist named
			// "Library", compared without case, becomes current. The method returns false if there
			// is none or any call throws.
			for (playlistIndex = 1; playlistIndex <= size; ++playlistIndex) {
				playlist = plCollection.getItem(playlistIndex);

				if ("Library".equalsIgnoreCase(playlist.getName())) {
					controllerForiTunes
						.setITunesSelectedPlaylist(playlist);
					result = true;
					break;
				}
			}
		}
		catch (Exception e) {
		}

		return result;
	}

	//-----------------------------------------------------------------------
	// InnerClass: SpinnerChangeListener
	//-----------------------------------------------------------------------
	class SpinnerChangeListener
		implements ChangeListener {
		/**
		 * @see     javax.swing.event.ChangeListener
		 */
		public void stateChanged(ChangeEvent e) {
			Object source = e.getSource();
			TableColumn tc = null;

			int index = 0;

			if (source == tbbuttonTableSpinner) {
				// The spinner value is a string whose first space-separated token is a number,
				// such as "12 pt". A non-numeric token throws NumberFormatException.
				String value = (String)tbbuttonTableSpinner.getValue();
				String vals[] = value.split(" ");

				int tableFontSize = Integer.valueOf(vals[0]).intValue();

				if (iTunesTable == null) {

					return;
				}

				tableFont = new Font("Arial", Font.PLAIN, tableFontSize);
				iTunesTable.setFont(tableFont);
				// The row height is the font size plus 8 pixels, so a 12 pt font gives 20 px rows.
				iTunesTable.setRowHeight(tableFontSize + 8);
			}
			else if (source == tbbuttonColumnSpinner) {
				String value = (String)tbbuttonColumnSpinner.getValue();
				String vals[] = value.split(" ");

				int tableColumnCount =
					Integer.valueOf(vals[0]).intValue();

				TableColumnModel cm =
					iTunesTable.getColumnModel();

				tc = null;
				int count = cm.getColumnCount();

				// show the first columns, hide the rest
				for (index = 0; index < tableColumnCount; ++index) {
					tc = cm.getColumn(index);

					// setMinWidth(0) must come before setPreferredWidth. TableColumn clamps the
					// preferred width to the minimum, so a column would not collapse to 0
					// otherwise. Only columns whose state changes are touched.
					if (tc.getPreferredWidth() == 0) {
						tc.setMinWidth(0);
						tc.setPreferredWidth(widths[index]);
					}
				}

				// Every column from tableColumnCount onward is collapsed to width 0. For example,
				// a value of "5 columns" shows columns 0 to 4 and hides the rest.
				for (index = tableColumnCount; index < count; ++index) {
					tc = cm.getColumn(index);

					if (tc.getPreferredWidth() > 0) {
						tc.setMinWidth(0);
						tc.setPreferredWidth(0);
					}
				}
			}
		}
	}

	//-----------------------------------------------------------------------
	// InnerClass: DupeWindowAdapter
	//-----------------------------------------------------------------------
	class DupeWindowAdapter
		extends WindowAdapter {
		DupeEliminator adaptee;

		DupeWindowAdapter(DupeEliminator adaptee) {
			this.adaptee = adaptee;
		}

		@Override
		public void windowClosing(WindowEvent e) {
			// The close event is not forwarded; adaptee.windowClosing receives null.
			adaptee.windowClosing(null);
		}
	}

	//-----------------------------------------------------------------------
	// InnerClass: ToolbarActionListener
	//-----------------------------------------------------------------------
	class ToolbarActionListener
		implements ActionListener {
		/**
		 * @see     java.awt.event.ActionListener
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			int i = 0;

			if (source == tbbuttonSave) {
				saveInformation();
			}
			else if (source == minimizeButton) {
				if (!Tools.isMinimized(DupeEliminator.this)) {
					Tools.minimize(DupeEliminator.this);
				}
				else {
					Tools.restoreIfMinimized(DupeEliminator.this);
					requestFocus();
				}
			}
			else if (source == compactButton) {
				enterCompactMode();
			}
			else if (source == tbbuttonPrint) {
				printInformation();
			}
			else if (source == tbbuttonCopy) {
				copyInformationOnThread();
			}
			else if (source == tbbuttonEmail) {
				emailInformation();
			}
			else if (source == tbbuttonFindDupes) {
				tbbuttonRemoveLibraryFileDupes
					.setToolTipText("Click to remove the selected iTunes Music Library entries and the associated file");
				findDupesOnThread(true);
			}
			else if (source == tbbuttonShowLibrary) {
				showLibraryWithDupesSelected();
			}
			else if (source == tbbuttonStop) {
				// Cancel is attempted only on a thread that is still running. Any failure while
				// cancelling is ignored.
				if (findDupesThread != null
					&& findDupesThread.isAlive()) {
					try {
						findDupesThread.cancel();
						setTabState(true);
					}
					catch (Exception ex) {
					}
				}
			}
			else if (source == tbbuttonPreferences) {
				showPreferences();
			}
			else if (source == tbbuttonAutoClean) {
				if (!TrialDialog.isActivated()) {
					Tools
						.displayErrorMessage(
							DupeEliminator.this,
							"This is a limited functionality trial copy.\n"
								+ "Please go to vendor.example and purchase to receive full functionality.\n"
								+ "Thank you.");
				}
				else {
					// The window is hidden and autoCleanNoExit is set before the search starts, so
					// the search runs with both already in effect.
					setVisible(false);
					autoCleanNoExit = true;

					findDupesOnThread(true);
				}
			}
			else if (source == tbbuttonRemoveLibraryDupes
				|| source == tbbuttonRemoveLibraryFileDupes
				|| source == tbbuttonPreviewRemoveLibraryFileDupes) {
				if (source == tbbuttonPreviewRemoveLibraryFileDupes) {
					previewRemove = true;
				}
				else {
					previewRemove = false;
				}

				// A preview is refused while files are still being processed. A real removal
				// proceeds regardless.
				if (processingFiles && previewRemove) {
					Tools
						.displayErrorMessage(
							DupeEliminator.this,
							"Please wait until processing has completed\n"
								+ "then you can do a preview.",
							"Preview Notice");
				}
				else {
					removeLibraryFileDupes(true);
				}
			}
			else if (source == tbbuttonUndoRemoveLibraryFileDupes) {
			}
			else if (source == tbbuttonSearch) {
				showSearch();
			}
			else if (source == tbbuttonSelectAll) {
				// Selecting all clears the dead-only flag but leaves the current data vector in
				// place.
				showingOnlyDead = false;
				selectAll();
			}
			else if (source == tbbuttonSelectNone) {
				selectNone();
			}
			else if (source == tbbuttonShowOnlyPodcasts) {
				showingOnlyPodcasts = true;
				showingOnlyDupes = false;
				showingOnlyDead = false;

				// The data vector and track map are switched as a pair before the model is reset,
				// so the filter method sees matching rows and tracks.
				iTunesData = iTunesPodcastsOnlyData;
				iTunesTrackMap = iTunesPodcastsOnlyTrackMap;

				iTunesTableModel.setDataVector(iTunesData, columns);
				showOnlyPodcasts();
			}
			else if (source == tbbuttonShowOnlyDupes) {
				showingOnlyDupes = true;
				showingOnlyDead = false;

				iTunesData = iTunesDupeOnlyData;
				iTunesTrackMap = iTunesDupeOnlyTrackMap;

				iTunesTableModel.setDataVector(iTunesData, columns);
				showOnlyDupes();
			}
			else if (source == tbbuttonShowOnlyDead) {
				showingOnlyDead = true;
				showingOnlyDupes = false;

				iTunesData = iTunesDeadOnlyData;
				iTunesTrackMap = iTunesDeadOnlyTrackMap;

				iTunesTableModel.setDataVector(iTunesData, columns);
				showOnlyDead();
			}
			else if (source == tbbuttonSelectDupes) {
				showingOnlyDupes = false;
				showingOnlyDead = false;

				iTunesData = iTunesAllData;
				iTunesTrackMap = iTunesAllTrackMap;

				iTunesTableModel.setDataVector(iTunesData, columns);
				selectAllCurrentDupes();
			}
			else if (source == tbbuttonShowSongDetails) {
				showSongDetails();
			}
			else if (source == tbbuttonPlaySong) {
				playSelectedSongOnThread(false);
			}
			else if (source == tbbuttonPlayRandomSong) {
				playSelectedSongOnThread(true);
			}
			else if (source == tbbuttonPlayNextSong) {
				playNextSongOnThread();
			}
			else if (source == tbbuttonLaunchiTunes) {
				launchITunesOnThread();
			}
			else if (source == tbbuttonSyncIPod) {
				syncIPodOnThread();
			}

			else if (source == tbbuttoniTunesMusicStoreHomePage) {
				gotoMusicStoreHomePageOnThread();
			}
			else if (source == topStatus || source == topStatus2) {
				showPreferences();
			}
		}
	}

	/**
	 * Holds one group of tracks treated as duplicates of each other and picks one of them by a
	 * single criterion. Each picker returns null for an empty group, and if a call fails partway
	 * through it returns the best track seen before the failure.
	 */
	class DupeContainer
	{
		private ArrayList list = new ArrayList();
	
		public DupeContainer()
		{
		}
	
		public DupeContainer(IITTrack track)
		{
			list.add(track);
		}
	
		public ArrayList getList()
		{
			return list;
		}
	
		public void add(IITTrack track)
		{
			list.add(track);
		}
	
		/**
		 * The array follows list order, so every picker breaks ties in favour of the earliest
		 * added track.
		 */
		public IITTrack[] getTracks()
		{
			IITTrack[] temp = null;
			
			if (list != null)
				temp = (IITTrack[])list.toArray(new IITTrack[]{});
				
			return temp;
		}
	
		/**
		 * The -1 seed makes the first track the starting leader. A later track replaces it only
		 * with a strictly higher play count, so equal counts keep the earlier track. For example,
		 * counts 3, 7, 7 pick the second track.
		 */
		public IITTrack getMostPlayedTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int highest = -1;
				int highestRow = -1;
				int playCount = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					playCount = track.getPlayedCount();
	
					if (highest == -1 || playCount > highest)
					{
						highest = playCount;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		/**
		 * Picks the smallest track ID and treats it as the first entry found. Equal IDs keep the
		 * earlier track.
		 */
		public IITTrack getLowestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int lowest = -1;
				int lowestRow = -1;
				int trackID = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					trackID = track.gettrackID();
	
					if (lowest == -1 || trackID < lowest)
					{
						lowest = trackID;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}

		/**
		 * c2 is loaded only once a date has been kept, so the first track always seeds the result.
		 * The strict after() test means tracks with equal dates keep the earlier one.
		 */
		public IITTrack getNewestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int lowestRow = -1;
				Date date = null;
				Date d = null;
				
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();

				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					d = track.getDateAdded();
					
					c1.setTime(d);
						
					if (date != null)
						c2.setTime(date);
					
					if (date == null || c1.after(c2))
					{
						date = d;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		/**
		 * Mirrors getNewestTrack but uses before(), so equal dates also keep the earlier track.
		 */
		public IITTrack getOldestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int lowestRow = -1;
				Date date = null;
				Date d = null;
				
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();

				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					d = track.getDateAdded();
					
					c1.setTime(d);
					
					if (date != null)
					{
						c2.setTime(date);
					}
						
					if (date == null || c1.before(c2))
					{
						date = d;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		/**
		 * Compares the length of the location string, not the file size. Example: "C:\a.mp3" (8
		 * chars) beats "C:\b.m4" (7 chars).
		 */
		public IITTrack getLongestFilenameTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				long size = 0;
				long largestSize = 0;
				String location = null;
			
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					// The try sits inside the loop, so a track whose location cannot be read is
					// skipped and the scan goes on. In the other pickers, one failure ends the
					// whole scan.
					try
					{
						location = track.getLocation();
						size = location.length();
						
						if (largestSize == 0 || size > largestSize)
						{
							largestSize = size;
							result = t[i];
						}
					}
					catch (Exception e) {}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getShortestFilenameTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				long size = 0;
				long shortestLength = 0;
				String location = null;
			
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					try
					{
						location = track.getLocation();
						size = location.length();
						
						if (shortestLength == 0 || size < shortestLength)
						{
							shortestLength = size;
							result = t[i];
						}
					}
					catch (Exception e) {}
				}
			}
			catch (Exception e) {}
			
			return result;
		}

		/**
		 * A size of 0 counts as "nothing kept yet", so the first track seeds the result. Ties keep
		 * the earlier track.
		 */
		public IITTrack getLargestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				long size = 0;
				long largestSize = 0;
			
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					size = track.getSize();
					
					if (largestSize == 0 || size > largestSize)
					{
						largestSize = size;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}

		public IITTrack getSmallestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				long size = 0;
				long smallestSize = 0;
			
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					size = track.getSize();
					
					if (smallestSize == 0 || size < smallestSize)
					{
						smallestSize = size;
						result = t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}

		/**
		 * Durations are compared by the int that the outer getTime returns for each track's time
		 * value.
		 */
		public IITTrack getLongestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int longest = 0;
				int time = 0;
				int longestRow = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					time = DupeEliminator.this.getTime(track.getTime());
					
					if (longest == 0 || time > longest)
					{
						longest = time;
						result = t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		public IITTrack getShortestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int shortest = 0;
				int time = 0;
				int shortestRow = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					time = DupeEliminator.this.getTime(track.getTime());
					
					if (shortest == 0 || time < shortest)
					{
						shortest = time;
						result = t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getHighestBitRateTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int highest = 0;
				int bitRate = 0;
				int highestRow = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					bitRate = track.getBitRate();
					
					if (highest == 0 || bitRate > highest)
					{
						highest = bitRate;
						result = t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		public IITTrack getLowestBitRateTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int lowest = 0;
				int bitRate = 0;
				int lowestRow = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					bitRate = track.getBitRate();
					
					if (lowest == 0 || bitRate < lowest)
					{
						lowest = bitRate;
						result = t[i];
					}
				}
			}
			catch (Exception e) {e.printStackTrace();}
			
			return result;
		}
	
		/**
		 * Returns the first track in list order whose kind matches the AIFF entry of
		 * deleteKeepRules, ignoring case. Because the rule string is the receiver, a null kind
		 * only fails the match and does not throw.
		 */
		public IITTrack getAIFFTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
	
					kindAsString = track.getKindAsString();
	
					// deleteKeepRules is indexed by the same DPS_Format_* constant that names the
					// rule.
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_AIFF].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}	
	
		public IITTrack getMPEGTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_MPEG].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}	
	
		public IITTrack getAACTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_AAC].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}	
	
		public IITTrack getProtectedAACTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_PROTECTED_AAC].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getQuicktimeTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
						
					kindAsString = track.getKindAsString();

					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_QUICKTIME].equalsIgnoreCase(kindAsString))
						return t[i];

				}
			}
			catch (Exception e) {}
			
			return result;
		}

		public IITTrack getMPEG4Track()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
	
					kindAsString = track.getKindAsString();

					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_MPEG4].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getProtectedMPEG4Track()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
	
					kindAsString = track.getKindAsString();

					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_PROTECTED_MPEG4].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getWAVTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_WAV].equalsIgnoreCase(kindAsString))
						return t[i];
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		public IITTrack getQuicktimeVideoTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_QUICKTIME_VIDEO].equalsIgnoreCase(kindAsString))
						return t[i];
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		/**
		 * Returns the first track with at least one artwork. If the count cannot be read, only
		 * that track is skipped.
		 */
		public IITTrack getWithArtworkTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
				    IITArtworkCollection artworks = t[i].getArtwork();
				    
				    if (artworks != null)
				    {
				        try
				        {
				            if (artworks.getCount() > 0)
				                return t[i];
				        }
				        catch (Exception e) {}
				    }
				}
			}
			catch (Exception e) {}
			
			return result;
		}
    
		/**
		 * Builds text such as "track #1: [id 42] [name: A],track #2: [id 7] [name: B]". There is
		 * no space after a comma and no comma after the last entry. Numbering starts at 1. If a
		 * track cannot be read, the text built so far is returned.
		 */
		public String getTrackNamesStr()
        {
            StringBuffer sb = new StringBuffer(100);
            
            try
            {
                if (list != null)
                {
                    IITTrack[] t = (IITTrack[])list.toArray(new IITTrack[]{});
    
                    int size = 0;
                    int i=0;
                    
                    for (i=0; i<t.length; i++)
                    {
                        sb.append("track #" + (i + 1) + ": [id " + String.valueOf(t[i].gettrackID()) + "] [name: " + t[i].getName() + "]");
                        
                        if (i < t.length - 1)
                            sb.append(",");
                    }
    			}
    	    }
    	    catch (Exception e) {}
    	    
    	    return sb.toString();
        }
        
		/* the first selected keep rule that yields a track decides the original */
		public IITTrack getOriginalTrackUsingRules()
		{
			IITTrack result = null;
			
			try
			{
				// Rules are tried in the order the preferences return them. An empty selection, or
				// rule values matched by no branch, leave the result null.
				int[] rules = PreferencesDialog.getDeleteKeepRulesSelected();
				IITTrack[] t = getTracks();
				IITTrack track = null;
				DupeContainer dc = null;
				
				boolean done = false;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				int j = 0;
				int start2 = 0;
				int end2 = rules.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					dc = DupeEliminator.this.getDupeContainerForTrack(track);
					
					if (dc != null)
					{
						done = false;
						for (j=start2; j<end2; j++)
						{
							// Each branch breaks only on a non-null pick. Otherwise result is
							// overwritten by the next rule, so a rule that finds nothing never
							// hides a later one.
							if (rules[j] == PreferencesDialog.DPS_FirstEntryFound)
							{
								result = dc.getLowestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_MostPlayed)
							{
								result = dc.getMostPlayedTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_DateAdded_Newest)
							{
								result = dc.getNewestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_DateAdded_Oldest)
							{
								result = dc.getOldestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_FileSize_Largest)
							{
								result = dc.getLargestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_FileSize_Smallest)
							{
								result = dc.getSmallestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Time_Longest)
							{
								result = dc.getLongestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Time_Shortest)
							{
								result = dc.getShortestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_FileName_Longest)
							{
								result = dc.getLongestFilenameTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_FileName_Shortest)
							{
								result = dc.getShortestFilenameTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_BitRate_Highest)
							{
								result = dc.getHighestBitRateTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_BitRate_Lowest)
							{
								result = dc.getLowestBitRateTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_AIFF)
							{
								result = dc.getAIFFTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_MPEG)
							{
								result = dc.getMPEGTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_PROTECTED_AAC)
							{
								result = dc.getProtectedAACTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_AAC)
							{
								result = dc.getAACTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_QUICKTIME)
							{
								result = dc.getQuicktimeTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_WAV)
							{
								result = dc.getWAVTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_PROTECTED_MPEG4)
							{
								result = dc.getProtectedMPEG4Track();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_MPEG4)
							{
								result = dc.getMPEG4Track();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_QUICKTIME_VIDEO)
							{
								result = dc.getQuicktimeVideoTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
	                        else if (rules[j] == PreferencesDialog.DPS_WithArtwork)
							{
								result = dc.getWithArtworkTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
						}
						
						// Stops at the first track whose container produced an original. If none
						// did, result is whatever the last tried rule returned, which is null.
						if (done)
							break;
					} 
				}
			}
			catch (Exception e) {e.printStackTrace();}
			
			return result;
		}
	}
	
	/**
	 * Runs the original-track lookup for one table row off the event thread while a status dialog
	 * is shown.
	 */
	final class ShowOriginalThread extends Thread
	{
		private int row = -1;
		private boolean cancel = false;
		
		public ShowOriginalThread(int row)
		{
			this.row = row;
		}
		
		@Override
		public void run()
		{
		    StatusDialog dialog = null;
		    
			try
			{
			    // The dialog is opened before the lookup so it is visible while the search runs.
			    dialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Show Original", "One moment please.&nbsp;&nbsp;Looking for original track...", DupeEliminator.this.iconITunes, true);
				
				// A false result reports the row's track by its info text instead of failing
				// silently.
				if (!showOriginal(row))
				{
					IITTrack track = getTrackForRow(row);

                    StringBuffer sb = new StringBuffer();
                    sb.append("Could not find the original track for: ");
                    sb.append(DupeEliminator.this.getTrackInfo(track));
                    sb.append("!");
                    
					Tools.displayErrorMessage(DupeEliminator.this, "Show Original", sb.toString());
				}
			}
			catch (Exception e) {}
			
			/* dismiss the status dialog */
			if (dialog != null)
			    dialog.dispose();
		} // end run()

		public void cancel()
		{
			cancel = true;
		}
	}
	
	final class FindDupesThread extends Thread
	{
		private boolean cancel = false;
		/**
		 * This is a separate flag from the frame's showLibrary field with the same name, and it is
		 * set only by the constructor.
		 */
		private boolean showLibrary = false;
		
		public FindDupesThread(boolean showLibrary)
		{
			this.showLibrary = showLibrary;
		}
	

        public void run() {
            processingFiles = false;
            tbbuttonStop.setEnabled(true);
            setTabState(false);
            tabbedPane.setSelectedIndex(TAB_ALL_INDEX);
            processingFiles = true;
            compactButton.setEnabled(true);
            try {
                if (showLibrary) {
                    if (autoClean || autoCleanNoExit) {
                        statusDialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Processing " + userName + "'s iTunes Music Library [Auto Clean Mode]",
                                "One moment please.&nbsp;&nbsp;Initializing your iTunes access...", iconITunes, false);
                    } else {
                        statusDialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Processing " + userName + "'s iTunes Music Library",
                                "One moment please.&nbsp;&nbsp;Initializing your iTunes access...", iconITunes, true);
                    }
                } else {
                    if (autoClean || autoCleanNoExit) {
                        statusDialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Find iTunes Music Library Duplicates [Auto Clean Mode]",
                                "One moment please.&nbsp;&nbsp;Initializing your iTunes access...", iconITunes, false);
                    } else {
                        statusDialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Find iTunes Music Library Duplicates",
                                "One moment please.&nbsp;&nbsp;Initializing your iTunes access...", iconITunes, true);
                    }
                }
                // In auto clean mode the dialog is moved to the lower right corner and shown here,
                // and the window is marked as cleaning.
                if (autoClean || autoCleanNoExit) {
                    cleaning = true;
                    Tools.lowerRightCornerOfDesktop(statusDialog);
                    statusDialog.setVisible(true);
                }

                // Tries up to 10 times, one second apart, while iTunes reports it is busy. If
                // every attempt fails, the loop simply ends and the scan carries on.
                int attempts = 10;
                while (attempts-- > 0) {
                    try {
                        libraryPlaylist = controllerForiTunes.getLibraryPlaylist();
                        break;
                    } catch (Exception e) {
                        statusDialog.setAdditionalMessage2("Error acquiring the iTunes Music Library track list: iTunes is very busy.  Waiting for iTunes...");
                        Tools.sleep(1000);
                    }
                }
                statusDialog.setAdditionalMessage2("");
                if (showLibrary)
                    statusDialog.setMessage("Processing all the tracks in your iTunes Music Library...");
                else
                    statusDialog.setMessage("Finding duplicate music files in your iTunes Music Library...");
                // Disable the auto clean and refresh menus while scanning.
                autoCleanMenu.setEnabled(false);
                menuTrayAutoClean.setEnabled(false);
                refreshMenu.setEnabled(false);
                menuTrayRefresh.setEnabled(false);
                // Access the tracks from iTunes.
                tracks = controllerForiTunes.getLibraryPlaylistTracks();

                IITTrack song = null;
                String progressString = null;
                String elapsedTimeText = null;
                StringBuffer sb = new StringBuffer(500);
                StringBuffer ss = new StringBuffer(500);
                int artworkCount = 0;
                long counter = 0;
                long startTime = System.currentTimeMillis();
                // Consecutive "application is busy" failures.
                int busyCount = 0;
                boolean stripExtensions = false;

                // Reset the view and counters.
                DupeEliminator.this.showingOnlyDupes = false;
                DupeEliminator.this.showingOnlyPodcasts = false;
                DupeEliminator.this.showingOnlyTvShows = false;
                DupeEliminator.this.showingOnlyMovies = false;
                DupeEliminator.this.showingOnlyDead = false;
                DupeEliminator.this.showingDeleteBin = false;

                podcastsCount = 0;
                dupeCount = 0;
                deadCount = 0;
                dupePodcastCount = 0;
                dupeMovieCount = 0;
                dupeTvShowCount = 0;
                totalArtworkCount = 0;
                totalBytes = 0;
                totalBytesDead = 0;
                totalGB = 0;
                totalMB = 0;
                grandTotalBytes = 0;
                grandTotalGB = 0;
                grandTotalMB = 0;
                grandTotalTime = 0;
                // Track count of the library collection. The loop below runs over indexes 1
                // through this value, because iTunes collections start at 1. A count of zero skips
                // the loop, so the percentage division never runs with a zero divisor.
                listCount = tracks.getCount();

                // Clear older data if there...
                iTunesAllData.clear();
                iTunesDupeOnlyData.clear();
                iTunesDeadOnlyData.clear();
                iTunesMoviesOnlyData.clear();
                iTunesTvShowsOnlyData.clear();
                iTunesVideosOnlyData.clear();
                iTunesPodcastsOnlyData.clear();

                iTunesAllTrackMap.clear();
                iTunesAllDupeContainerMap.clear();
                iTunesAllTrackRowMap.clear();
                iTunesAllTrackDataRowMap.clear();
                iTunesDupeOnlyTrackMap.clear();
                iTunesDeadOnlyTrackMap.clear();
                iTunesMoviesOnlyTrackMap.clear();
                iTunesTvShowsOnlyTrackMap.clear();
                iTunesVideosOnlyTrackMap.clear();
                iTunesPodcastsOnlyTrackMap.clear();

                // Tells the table its data changed right after clearing it, so it stops showing
                // rows from the previous scan.
                indicateTableDataChanged(iTunesTable);

                originals.clear();

                // The duplicate preferences are read once per scan. Changes made while a scan runs
                // take effect on the next scan.
                dupeSelectionText = PreferencesDialog.getDupeSelectionText();
                deleteKeepRuleSelected = PreferencesDialog.getDeleteKeepRulesSelected();

                setTopStatus();

                int checkProgress = 0;
                for (int i = 1; i <= listCount; i++) {
                    try {
                        if (cancel) {
                            break;
                        }
                        checkProgress = i;
                        Vector rowData = new Vector();
                        String fileLocation = "";
                        // Get the track in play order.
                        try {
                            song = tracks.getItemByPlayOrder(i);
                        } catch (Exception e) {
                            // The busy error is matched case-insensitively on the exception
                            // message. Once there have been more than 10 of these in a row, the
                            // user is told each time that an iPod sync may be holding iTunes.
                            if (e.getMessage().toLowerCase().indexOf("application is busy") != -1) {
                                ss.setLength(0);
                                ss.append("iTunes is very busy so we are waiting!\n");
                                statusDialog.setAdditionalMessage2(ss.toString());
                                busyCount++;
                                if (busyCount > 10) {
                                    ss.append("If a sync with your iPod is running and it is\n");
                                    ss.append("taking a lot of time to complete then wait for\n");
                                    ss.append("the sync to complete and continue...\n");
                                    Tools.displayErrorMessage(DupeEliminator.this, ss.toString(), "iTunes is busy");
                                }
                                Tools.sleep(1000);
                                // Fetch the same index again.
                                i--;
                                continue;
                            }
                        }
                        // Any fetch that gets past the busy check restarts the run of consecutive
                        // busy failures.
                        busyCount = 0;
                        String trackID = String.valueOf(song.gettrackID());
                        // This map is filled only when a track reaches the table-building step.
                        // Tracks skipped early in find-duplicates mode are therefore not caught by
                        // this check.
                        if (iTunesAllTrackMap.get(trackID) != null) {
                            System.out.println("skipping already added trackID: " + trackID + " track: " + getTrackInfo(song));
                            continue;
                        }

                        String trackInfo = getTrackInfo(song);
                        String name = song.getName();

                        if (stripExtensions) {
                            String trackName = name.toLowerCase();
                            if (trackName.endsWith(".mp3")) {
                                name = name.substring(0, trackName.indexOf(".mp3"));
                            } else if (trackName.endsWith(".m4p")) {
                                name = name.substring(0, trackName.indexOf(".m4p"));
                            } else if (trackName.endsWith(".m4a")) {
                                name = name.substring(0, trackName.indexOf(".m4a"));
                            } else if (trackName.endsWith(".wav")) {
                                name = name.substring(0, trackName.indexOf(".wav"));
                            } else if (trackName.endsWith(".wma")) {
                                name = name.substring(0, trackName.indexOf(".wma"));
                            } else if (trackName.endsWith(".aac")) {
                                name = name.substring(0, trackName.indexOf(".aac"));
                            }
                        }

                        int addedArtwork = 0;
                        // Every artwork item of a track is saved to the same file name, so a later
                        // item replaces an earlier one. The running total still counts each item.
                        // A failure while reading artwork sets the count to zero, so the row gets
                        // no artwork icon.
                        if (includeArtwork) {
                            IITArtworkCollection artwork = song.getArtwork();
                            artworkCount = 0;
                            if (artwork != null) {
                                try {
                                    artworkCount = artwork.getCount();
                                    if (artworkCount > 0) {
                                        for (int k = 1; k <= artworkCount; k++) {
                                            IITArtwork artworkPic = artwork.getItem(k);
                                            String artworkFullpathFilename = getTrackArtworkFilename(song);
                                            // Replace any artwork file already saved for this track.
                                            if (artworkFullpathFilename != null) {
                                                if (includeArtwork) {
                                                    if (Tools.doesFileExist(artworkFullpathFilename)) {
                                                        Tools.deleteFile(artworkFullpathFilename);
                                                    }
                                                    // Now save the artwork.
                                                    artworkPic.SaveArtworkToFile(artworkFullpathFilename);
                                                    addedArtwork = 1;
                                                } else {
                                                    if (Tools.doesFileExist(artworkFullpathFilename)) {
                                                        addedArtwork = 1;
                                                    }
                                                }
                                                totalArtworkCount++;
                                            }
                                        }
                                    }
                                } catch (Exception ee) {
                                    artworkCount = 0;
                                }
                            }
                        }
                        String artist = song.getArtist();
                        String album = song.getAlbum();
                        song.getComposer();
                        String genre = song.getGenre();
                        String type = song.getKindAsString();
                        long fileSize = song.getSize();
                        String time = song.getTime();
                        String.valueOf(song.getDiscNumber());
                        String.valueOf(song.getDiscCount());
                        String trackNumber = String.valueOf(song.getTrackNumber());
                        String year = String.valueOf(song.getYear());
                        // Zero means the year is unknown, and it is shown as blank.
                        if ("0".equals(year) || year == null || year.length() == 0) {
                            year = "";
                        }
                        String trackCount = String.valueOf(song.getTrackCount());
                        song.getDateAdded().toString();
                        String bitrate = String.valueOf(song.getBitRate());
                        String.valueOf(song.getSampleRate());
                        try {
                            song.getSeason();
                        } catch (Exception excp) {
                        }
                        String percentPlayed;
                        // If the played count cannot be read, the column is left blank instead of
                        // dropping the track.
                        try {
                            percentPlayed = String.valueOf(song.getPlayedCount());
                        } catch (Exception excp) {
                            percentPlayed = "";
                        }
                        IITTrack dupeSong = null;

                        // Increment grand total for the bytes of every file no matter the file type...
                        grandTotalBytes += fileSize;

                        // If the location cannot be read it stays empty, and the existence check
                        // below runs on the empty path.
                        try {
                            fileLocation = song.getLocation();
                        } catch (Exception e) {
                        }
                        boolean isDeadLink = false;
                        // See if it has a good disk file location.
                        if (!Tools.doesFileExist(fileLocation)) {
                            // Only add unique entries to the deadLinks data container.
                            if (iTunesDeadOnlyTrackMap.get(trackID) == null) {
                                iTunesDeadOnlyTrackMap.put(trackID, song);
                                iTunesDeadOnlyData.add(rowData);
                                totalBytesDead += fileSize;
                                deadCount++;
                            }
                            isDeadLink = true;
                            // In auto clean mode the dead entry is removed from the playlist right
                            // away, during the scan. Its row is still built afterwards.
                            if (autoClean || autoCleanNoExit) {
                                System.out.println("found dead link track. AutoClean will remove it...");
                                removePlayListEntry(song, trackID);
                            }
                        }

                        // Dead links are never checked for duplicates, so a dead link is never
                        // counted as one.
                        if (name != null && !isDeadLink) {
                            dupeSong = isDupe(song);
                        }
                        // Only show non-dupes if not enabled.  Always show the dupes.
                        if (dupeSong == null || isDeadLink) {
                            // Integer percentage. For example, 37 of 200 gives 3700 / 200 = 18.
                            // The text form only changes when the value is 0 or a multiple of 5,
                            // so at 18% the text still reads "15".
                            int progressInt = (int) ((counter * 100) / listCount);
                            if (counter == 0 || progressInt % 5 == 0) {
                                progressString = String.valueOf(progressInt);
                            }
                            if (counter > 0) {
                                statusDialog.setProgress(progressInt);
                            }

                            if (!showLibrary && !isDeadLink) {
                                counter++;
                            }

                            // Only report progress for dead links or tracks with a location.
                            if (isDeadLink || (fileLocation != null && fileLocation.length() > 0)) {
                                sb.setLength(0);
                                String percentDoneText = progressString + "% done";
                                sb.append("[");
                                sb.append(percentDoneText);
                                sb.append("] ");
                                setTitleWithPctDone(percentDoneText);
                                sb.append("Processed ");
                                sb.append(counter);
                                sb.append(" of ").append(listCount);
                                sb.append(" iTunes Library entries.");
                                sb.append("  Found ");
                                sb.append(dupeCount);
                                if (dupeCount == 1) {
                                    sb.append(" duplicate.");
                                } else {
                                    sb.append(" duplicates.");
                                }
                                sb.append(" ");
                                sb.append(deadCount);
                                if (deadCount == 1) {
                                    sb.append(" dead link. (~Missing file)");
                                } else {
                                    sb.append(" dead links. (~Missing files)");
                                }
                                // Converts the byte total with binary units. For example,
                                // 1,610,612,736 bytes is 1.5 GB, or 1536 MB.
                                totalGB = totalBytes / GB;
                                totalMB = totalBytes / MB;
                                sb.append(" (");
                                if (totalBytes / GB >= 1) {
                                    sb.append(formatGB(totalGB));
                                } else if (totalMB >= 1) {
                                    sb.append(formatMB(totalMB));
                                } else {
                                    sb.append(formatB((int) totalBytes));
                                }
                                sb.append(")");
                                totalGB = totalBytes / GB;
                                totalMB = totalBytes / MB;
                                setTopStatus();
                            }
                            // A dead link goes on, so its row (already in the dead links list) is
                            // filled below.
                            if (!showLibrary && !isDeadLink) {
                                continue;  // Don't waste anymore time on this song file.
                            }
                        }

                        if (iTunesAllTrackMap.get(trackID) == null) {
                            iTunesAllTrackMap.put(trackID, song);
                        }

                        // Each duplicate ID is counted once, and its size is added to totalBytes.
                        // That sum is the size shown in the status text.
                        if (dupeSong != null) {
                            if (iTunesDupeOnlyTrackMap.get(trackID) == null) {
                                iTunesDupeOnlyTrackMap.put(trackID, song);
                                totalBytes += fileSize;
                                dupeCount++;
                            }
                            // The type checks go in order: podcast first, then video. A duplicate
                            // movie or TV show also goes into the videos-only list, while podcasts
                            // never go into any video list.
                            if (isPodcast(song)) {
                                if (iTunesPodcastsOnlyTrackMap.get(trackID) == null) {
                                    iTunesPodcastsOnlyTrackMap.put(trackID, song);
                                    dupePodcastCount++;
                                }
                            } else if (isVideo(song)) {
                                if (isMovie(song)) {
                                    if (iTunesMoviesOnlyTrackMap.get(trackID) == null) {
                                        iTunesMoviesOnlyTrackMap.put(trackID, song);
                                        dupeMovieCount++;
                                    }
                                } else if (isTvShow(song)) {
                                    if (iTunesTvShowsOnlyTrackMap.get(trackID) == null) {
                                        iTunesTvShowsOnlyTrackMap.put(trackID, song);
                                        dupeTvShowCount++;
                                    }
                                }
                                // This is just videos.
                                if (iTunesVideosOnlyTrackMap.get(trackID) == null) {
                                    iTunesVideosOnlyTrackMap.put(trackID, song);
                                    dupeVideosCount++;
                                }
                            }
                        }

                        // Columns are positional, so the table and the sort column indexes depend
                        // on this order: status icon, artwork icon, track ID, played count, name,
                        // artist, kind, size, time, album, year, genre, bit rate, track number,
                        // track info, track, duplicate-of track, and one empty slot. With this
                        // order, index 4 is the name column.
                        if (isDeadLink && dupeSong != null) {
                            // Dead link that is also a duplicate.
                            rowData.add(deadDupeThumbnail);
                        } else if (dupeSong != null) {
                            rowData.add(dupeThumbnail);
                        } else if (isDeadLink) {
                            rowData.add(deadThumbnail);
                        } else {
                            rowData.add(originalThumbnail);
                        }
                        if (artworkCount > 0) {
                            rowData.add(artworkThumbnail);
                        } else {
                            rowData.add(null);
                        }
                        if (trackID != null) {
                            rowData.add(trackID);
                        } else {
                            rowData.add("");
                        }
                        if (percentPlayed != null) {
                            rowData.add(percentPlayed);
                        } else {
                            rowData.add("");
                        }
                        if (name != null) {
                            rowData.add(name);
                        } else {
                            rowData.add("");
                        }
                        if (artist != null) {
                            rowData.add(artist);
                        } else {
                            rowData.add("");
                        }
                        if (type != null) {
                            rowData.add(type);
                        } else {
                            rowData.add("");
                        }
                        rowData.add(formatMB(fileSize / MB));
                        rowData.add(formatTime(time));
                        if (album != null) {
                            rowData.add(album);
                        } else {
                            rowData.add("");
                        }
                        if (year != null) {
                            rowData.add(year);
                        } else {
                            rowData.add("");
                        }
                        if (genre != null) {
                            rowData.add(genre);
                        } else {
                            rowData.add("");
                        }
                        if (bitrate != null) {
                            rowData.add(bitrate);
                        } else {
                            rowData.add("");
                        }
                        // A zero track number or track count means unknown. Both known gives text
                        // like "3 of 12". Only the number known gives "3". Otherwise the cell is
                        // blank.
                        if (trackNumber != null && !"0".equals(trackNumber) && trackCount != null && !"0".equals((trackCount))) {
                            rowData.add(trackNumber + " of " + trackCount);
                        } else if (trackNumber != null && !"0".equals(trackNumber)) {
                            rowData.add(trackNumber);
                        } else {
                            rowData.add("");
                        }
                        rowData.add(trackInfo);
                        rowData.add(song);
                        rowData.add(dupeSong);
                        rowData.add(null);
                        iTunesAllData.add(rowData);
                        // Records the row's index in the all-tracks list at the moment the row is
                        // added.
                        iTunesAllTrackRowMap.put(trackID, new Integer(iTunesAllData.size() - 1));
                        iTunesAllTrackDataRowMap.put(trackID, rowData);

                        // Duplicate rows go into the same category lists as the maps above, in the
                        // same order, so each row list matches its map.
                        if (dupeSong != null) {
                            iTunesDupeOnlyData.add(rowData);
                            // Links this duplicate to the track it duplicates.
                            setDupeContainerForDupeTrack(dupeSong, song);
                            if (isPodcast(song)) {
                                iTunesPodcastsOnlyData.add(rowData);
                            } else if (isVideo(song)) {
                                if (isMovie(song)) {
                                    iTunesMoviesOnlyData.add(rowData);
                                } else if (isTvShow(song)) {
                                    iTunesTvShowsOnlyData.add(rowData);
                                }
                                iTunesVideosOnlyData.add(rowData);
                            }
                        }

                        int progressInt = (int) ((counter * 100) / listCount);
                        if (counter == 0 || progressInt % 5 == 0) {
                            progressString = String.valueOf(progressInt);
                        }

                        if (counter > 0) {
                            statusDialog.setProgress(progressInt);
                        }
                        // The percentage is worked out before this increment, so the number shown
                        // trails the processed count by one track.
                        counter++;
                        sb.setLength(0);
                        String percentDoneText = progressInt + "% done";
                        sb.append("[");
                        sb.append(percentDoneText);
                        sb.append("] ");
                        setTitleWithPctDone(percentDoneText);
                        sb.append("Processed ");
                        sb.append(counter);
                        sb.append(" of ").append(listCount);
                        sb.append(" iTunes Library entries.");
                        sb.append("  Found ");
                        sb.append(dupeCount);
                        if (dupeCount == 1) {
                            sb.append(" duplicate.");
                        } else {
                            sb.append(" duplicates.");
                        }
                        sb.append(" ");
                        sb.append(deadCount);
                        if (deadCount == 1) {
                            sb.append(" dead link. (~Missing file)");
                        } else {
                            sb.append(" dead links. (~Missing files)");
                        }
                        statusDialog.setAdditionalMessage(sb.toString());
                        sb.setLength(0);
                        sb.append(trackInfo);
                        statusDialog.setAdditionalMessage2(sb.toString());
                        setTopStatus();
                        // Elapsed time as hh:mm:ss.
                        ss.setLength(0);
                        // Elapsed time split into hh:mm:ss, with each part padded to two digits.
                        // For example, 3,725,000 ms is 1 hour, 2 minutes and 5 seconds, shown as
                        // "01:02:05". Past 99 hours the hours part just gets wider.
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        int hours = (int) (elapsedTime / (60 * 60 * 1000L));
                        if (hours < 10) {
                            ss.append("0");
                        }
                        ss.append(hours);
                        ss.append(":");
                        long remaining = elapsedTime - hours * (60 * 60 * 1000L);
                        int minutes = (int) (remaining / (60 * 1000L));
                        if (minutes < 10) {
                            ss.append("0");
                        }
                        ss.append(minutes);
                        ss.append(":");
                        int seconds = (int) ((remaining - minutes * (60 * 1000L)) / 1000L);
                        if (seconds < 10) {
                            ss.append("0");
                        }
                        ss.append(seconds);
                        elapsedTimeText = ss.toString();
                        statusDialog.addToTitle(elapsedTimeText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The log records the last index reached, not the number of tracks added.
                if (cancel) {
                    sb.setLength(0);
                    sb.append("****Processing was cancelled!  Had processed: ");
                    sb.append(checkProgress);
                    sb.append(" of ");
                    sb.append(listCount);
                    sb.append(". Processing not completed.****");
                    logger.info(sb.toString(), true);
                }

                // Handle the dupe rules.
                if (applyDupeRulesEnabled)
                    applyDupeRules(statusDialog);

                // Sorting happens after the rules have run, so the table is ordered by the chosen
                // column when it is shown.
                sortTable(sortedColumn);

                if (includeDeleteBin) {
                    loadDeleteBinRows();
                    sortDBTable(sortedDBColumn);
                }

                statusDialog.setProgress(100);

                sb.setLength(0);
                String percentDoneText = "100% done";
                sb.append("[");
                sb.append(percentDoneText);
                sb.append("] ");
                setTitleWithPctDone(null);
                sb.append("Processed ");
                // The final message reports the library count as fully processed, whatever value
                // the counter reached.
                sb.append(listCount);
                sb.append(" of ").append(listCount);
                sb.append(" iTunes Library entries.");
                sb.append("  Found ");
                sb.append(dupeCount);
                if (dupeCount == 1) {
                    sb.append(" duplicate.");
                } else {
                    sb.append(" duplicates.");
                }
                sb.append(" ");
                sb.append(deadCount);
                if (deadCount == 1) {
                    sb.append(" dead link. (~Missing file)");
                } else {
                    sb.append(" dead links. (~Missing files)");
                }
                totalGB = totalBytes / GB;
                totalMB = totalBytes / MB;
                sb.append(" (");
                if (totalGB >= 1) {
                    sb.append(formatGB(totalGB));
                } else if (totalMB >= 1) {
                    sb.append(formatMB(totalMB));
                } else {
                    sb.append(formatB((int) totalBytes));
                }
                sb.append(") Elapsed time: ");
                sb.append(elapsedTimeText);
                logger.info(sb.toString(), true);
                statusDialog.setAdditionalMessage(sb.toString());
                setTopStatus();
                // The one-second pause happens only on a normal finish, so the final summary stays
                // on screen briefly before the dialog closes. A cancel closes it at once.
                if (!cancel)
                    Tools.sleep(1000);
                statusDialog.setProgress(100);
                if (statusDialog != null) {
                    Tools.offDesktop(statusDialog);
                    statusDialog.dispose();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (statusDialog != null) {
                    Tools.offDesktop(statusDialog);
                    statusDialog.dispose();
                }
            }
            refreshMenu.setEnabled(true);
            menuTrayAutoClean.setEnabled(true);
            // In auto clean mode, duplicate removal starts only after the scan and the dupe rules
            // have finished.
            if (autoClean || autoCleanNoExit) {
                removeLibraryFileDupes(true);
            }
            tbbuttonStop.setEnabled(false);
            compactButton.setEnabled(false);
            // Enable the Tabs.
            setTabState(true);
            processingFiles = false;
            setButtonStates();

            // Runs only when the web server option is on, on its own thread so this scan thread
            // can finish.
            if (webServerEnabled) {
                new SaveHTMLThread().start();
            }
        }
        /**
         * Returns the track at the given 1-based play order, or null when the lookup throws. A
         * null exception message makes the inner check throw, and that is swallowed too, so this
         * method never throws.
         */
        public IITTrack isITunesBusy(IITTrackCollection collection, int playOrder)
        {
            IITTrack track = null;
            try
            {
                track = collection.getItemByPlayOrder(playOrder);
            }
            catch(Exception e)
            {
                try
                {
                    if(e.getMessage().toLowerCase().indexOf("application is busy") != -1)
                        track = null;
                }
                catch(Exception e1) { }
            }
            return track;
        }

        /**
         * Returns the collection's tracks ordered by track ID, or null if any lookup throws. The
         * IDs are sorted as strings, so the order is lexicographic: IDs 9, 10 and 100 come out as
         * "10", "100", "9".
         */
        public IITTrack[] sortTracks(IITTrackCollection collection)
        {
            IITTrack sortedTracks[] = null;
            try
            {
                Tools.showElapsedTime("sortTracks start");
                ArrayList trackList = new ArrayList();
                ArrayList trackIds = new ArrayList();
                for(int i = 1; i <= collection.getCount(); i++)
                {
                    IITTrack item = collection.getItemByPlayOrder(i);
                    trackIds.add(String.valueOf(item.gettrackID()));
                }

                // The sort must come before the lookups below, because the result follows the
                // order of ids. A track whose ID matches no item is added as null.
                Collections.sort(trackIds);
                String ids[] = (String[])trackIds.toArray(new String[0]);
                // Each findTrack call scans the whole collection, so n tracks cost about n * n
                // getItemByPlayOrder calls.
                for(int i = 0; i < ids.length; i++)
                    trackList.add(findTrack(collection, ids[i]));

                sortedTracks = (IITTrack[])trackList.toArray(new IITTrack[0]);
                Tools.showElapsedTime("sortTracks done");
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return sortedTracks;
        }

        /**
         * Linear scan by play order, starting at 1, for the first track whose ID as a string
         * equals s. Returns null when nothing matches or a lookup throws.
         */
        public IITTrack findTrack(IITTrackCollection collection, String s)
        {
            IITTrack track = null;
            try
            {
                for(int i = 1; i <= collection.getCount(); i++)
                {
                    IITTrack item = collection.getItemByPlayOrder(i);
                    if(String.valueOf(item.gettrackID()).equals(s))
                        return item;
                }

                return track;
            }
            catch(Exception e) { }
            return track;
        }

        /**
         * Sets the cancel flag.
         */
        public void cancel()
        {
            cancel = true;
        }}

    class RemoveLibraryFileDupesThread extends Thread
    {
        public void run()
        {
            int selectedRows[] = null;
            int pct = 0;
            int removed = 0;
            IITTrack track = null;
            String location = null;
            StringBuffer message = new StringBuffer();
            StringBuffer previewDetails = new StringBuffer();
            StringBuffer previewSummary = new StringBuffer();
            try
            {
                selectedRows = iTunesTable.getSelectedRows();
                int count = selectedRows.length;
                // compactButton stays enabled only while this thread runs. It is disabled again at
                // the end of run.
                compactButton.setEnabled(true);
                message.setLength(0);
                if(!previewRemove)
                    message.append("One moment please. Removing ");
                else
                    message.append("One moment please. Previewing removing ");
                message.append(count);
                if(showingOnlyDead)
                    message.append(" dead link  (~Missing files)");
                else
                if(showingOnlyMovies)
                    message.append(" movies");
                else
                if(showingOnlyTvShows)
                    message.append(" tv shows");
                else
                    message.append(" dupe");
                // The plural is built from "entr" plus "y" or "ies". Only the plural form gets the
                // trailing text.
                message.append(" entr");
                if(count == 1)
                    message.append("y");
                else
                    message.append("ies from iTunes Music Library...");
                String title;
                if(showingOnlyDead)
                {
                    if(previewRemove)
                        title = "PREVIEW: Remove iTunes Music Library Dead Links";
                    else
                        title = "Remove iTunes Music Library Dead Links";
                } else
                if(showingOnlyMovies)
                {
                    if(previewRemove)
                        title = "PREVIEW: Remove iTunes Music Library Movie Duplicates";
                    else
                        title = "Remove iTunes Music Library Movie Duplicates";
                } else
                if(showingOnlyTvShows)
                {
                    if(previewRemove)
                        title = "PREVIEW: Remove iTunes Music Library TV Show Duplicates";
                    else
                        title = "Remove iTunes Music Library TV Show Duplicates";
                } else
                if(previewRemove)
                    title = "PREVIEW: Remove iTunes Music Library Duplicates";
                else
                    title = "Remove iTunes Music Library Duplicates";
                // Auto-clean runs without user interaction, so the status dialog is
                // non-interactive and is placed in the lower right corner of the desktop.
                boolean interactive = true;
                if(autoClean || autoCleanNoExit)
                    interactive = false;
                statusDialog = StatusDialog.showStatusDialog(DupeEliminator.this, title, message.toString(), iconITunes, interactive);
                if(autoClean || autoCleanNoExit)
                {
                    Tools.lowerRightCornerOfDesktop(statusDialog);
                    statusDialog.setVisible(true);
                }
                long totalSize = 0L;
                if(previewRemove)
                {
                    previewSummary.append("PREVIEW: Would remove " + selectedRows.length);
                    previewSummary.append(" entr");
                    if(selectedRows.length == 1)
                        previewSummary.append("y.");
                    else
                        previewSummary.append("ies.");
                }
                for(int index = 0; index < selectedRows.length; index++)
                {
                    int row = selectedRows[index];
                    // Exceptions are caught per row, so one bad row does not stop the remaining
                    // rows.
                    try
                    {
                        // This is the table row's data for the selected row. It is handed to the
                        // queue entry together with the track and the row index.
                        Vector vector = (Vector)iTunesData.get(row);
                        track = getTrackForRow(row);
                        String trackId = getTrackIdForRow(row);
                        message.setLength(0);
                        String pctDone;
                        // The last row is forced to 100 so the dialog ends full. Integer division
                        // rounds the others down: with 3 rows the steps are 0, 33, 100.
                        if(index == selectedRows.length - 1)
                            pct = 100;
                        else
                            pct = index * 100 / selectedRows.length;
                        pctDone = (new StringBuilder()).append(pct).append("% done").toString();
                        message.append("[");
                        message.append(pctDone);
                        message.append("] ");
                        statusDialog.setProgress(pct);
                        if(pct < 100)
                            setTitleWithPctDone(pctDone);
                        else
                            setTitleWithPctDone(null);
                        try
                        {
                            // If getLocation throws, location keeps its earlier value.
                            location = track.getLocation();
                        }
                        catch(Exception e) { }
                        boolean scheduled;
                        if(!previewRemove)
                        {
                            String name = track.getName();
                            message.append("Removing the track: ");
                            message.append(getTrackInfo(track));
                            statusDialog.setAdditionalMessage(message.toString());
                            // fileLimit is static, so the count carries over across runs within
                            // the same process. It is raised before the check, so the fourth
                            // remove leaves the loop without being scheduled.
                            fileLimit++;
                            // the trial version stops after three removes
                            if(!TrialDialog.isActivated() && fileLimit > 3)
                            {
                                StringBuffer limitMessage = new StringBuffer();
                                limitMessage.append("You have exceeded the maximum allowed removes of ");
                                limitMessage.append(3);
                                limitMessage.append(" for this trial version.\n\n");
                                limitMessage.append("This is a limited functionality trial copy.\nPlease go to VendorSite.example and purchase to receive full functionality.\nThank you.");
                                Tools.displayErrorMessage(DupeEliminator.this, limitMessage.toString());
                                break;
                            }
                            // true means only that the entry went into schedulerQueue. With the
                            // three-argument call used here, it does not wait for the entry to be
                            // processed.
                            scheduled = scheduleRemove(track, vector, row);
                            message.append(" -->removed the track: ");
                            if(track != null)
                                message.append(name);
                            else
                                message.append("?");
                            message.append(" trackID: ");
                            message.append(trackId);
                            message.append(" from the iTunes Music Library? ");
                            message.append(scheduled);
                            logger.info(message.toString(), true);
                        } else
                        {
                            previewDetails.append(String.valueOf(index + 1));
                            previewDetails.append(".) '");
                            previewDetails.append(getTrackInfo(track));
                            previewDetails.append("' ");
                            // A null track throws here or in getTrackInfo. The per-row catch then
                            // skips the row, so removed stays below selectedRows.length and the
                            // error message appears.
                            totalSize += track.getSize();
                            scheduled = true;
                        }
                        // A row counts as removed once it is scheduled or previewed, even if
                        // deleting the actual file fails afterwards.
                        if(scheduled)
                        {
                            if(removeActualFile)
                            {
                                if(!previewRemove)
                                {
                                    if(Tools.doesFileExist(location))
                                    {
                                        message.setLength(0);
                                        message.append("Removing actual file: " + location);
                                        try
                                        {
                                            boolean deleted = Tools.deleteFile(location);
                                            message.append(" ->removed file? " + deleted);
                                        }
                                        catch(Exception e)
                                        {
                                            message.append(" ->removed file? false.  ERROR: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                        logger.info(message.toString(), true);
                                    }
                                } else
                                if(Tools.doesFileExist(location))
                                    previewDetails.append(" AND actual file: '" + location + "' exists - OK");
                                else
                                    previewDetails.append(" AND actual file: '" + location + "' doesn't exist - ERROR!");
                            }
                            removed++;
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    if(previewRemove)
                        previewDetails.append("\n");
                }

                Tools.sleep(2000L);
                statusDialog.setProgress(pct);
                if(autoClean)
                {
                    statusDialog.setAdditionalMessage("AutoClean results have been logged to: " + logger.getFullFilename());
                } else
                {
                    if(!previewRemove)
                        statusDialog.setAdditionalMessage("Results have been logged to: " + logger.getFullFilename());
                    else
                    if(previewRemove)
                    {
                        // The divisors are 2^30 and 2^20. For example, 1610612736 bytes gives 1.5
                        // GB, and 524288 bytes gives 0.5 MB, so it falls through to bytes.
                        double gigabytes = totalSize / 1.0737418239999999E+009D;
                        double megabytes = totalSize / MB;
                        previewSummary.append(" (");
                        if(gigabytes >= 1.0D)
                            previewSummary.append(formatGB(gigabytes));
                        else
                        if(megabytes >= 1.0D)
                            previewSummary.append(formatMB(megabytes));
                        else
                            previewSummary.append(formatB((int)totalSize));
                        previewSummary.append(")");
                        Tools.displayLongMessage(DupeEliminator.this, previewDetails.toString(), previewSummary.toString());
                    }
                }
                Tools.sleep(2000L);
                // The error message is skipped when the loop stopped at the trial limit. In that
                // case removed is also below the selection count.
                if(removed != selectedRows.length && (TrialDialog.isActivated() || fileLimit <= 3))
                {
                    int failed = selectedRows.length - removed;
                    message.setLength(0);
                    if(!previewRemove)
                        message.append("An error was encountered removing ");
                    else
                        message.append("An error was encountered previewing removing ");
                    message.append(failed);
                    if(showingOnlyDead)
                        message.append(" dead link (~Missing files)");
                    else
                        message.append(" dupe");
                    message.append(" entr");
                    if(failed == 1)
                        message.append("y");
                    else
                        message.append("ies");
                    message.append(".");
                    if(!autoClean && !autoCleanNoExit)
                        Tools.displayErrorMessage(DupeEliminator.this, message.toString());
                } else
                {
                    // After a real remove, all the remove, undo and preview buttons are disabled.
                    // A preview leaves them enabled so the same selection can then be removed.
                    if(!previewRemove)
                    {
                        tbbuttonRemoveLibraryDupes.setEnabled(false);
                        tbbuttonUndoRemoveLibraryFileDupes.setEnabled(false);
                        tbbuttonRemoveLibraryFileDupes.setEnabled(false);
                        tbbuttonPreviewRemoveLibraryFileDupes.setEnabled(false);
                    }
                    tbbuttonSelectNone.setEnabled(false);
                    tbbuttonSelectAll.setEnabled(true);
                    selectNoneMenu.setEnabled(false);
                    selectAllMenu.setEnabled(true);
                    selectAllDupesMenu.setEnabled(true);
                    selectAllDeadLinksMenu.setEnabled(true);
                    if(!previewRemove)
                    {
                        message.setLength(0);
                        message.append("Removed ");
                        message.append(removed);
                        if(showingOnlyDead)
                            message.append(" dead link (~Missing files)");
                        else
                            message.append(" dupe");
                        message.append(" entr");
                        if(removed == 1)
                            message.append("y");
                        else
                            message.append("ies");
                        message.append(".");
                        if(!autoClean && !autoCleanNoExit)
                            Tools.displayMessage(DupeEliminator.this, message.toString(), "Remove Completed");
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                if(!autoClean && !autoCleanNoExit)
                {
                    StringBuffer errorMessage = new StringBuffer();
                    int remaining = 0;
                    // selectedRows is null when the table call failed, and then remaining stays 0.
                    if(selectedRows != null)
                        remaining = selectedRows.length - removed;
                    if(!previewRemove)
                        errorMessage.append("An error was encountered removing ");
                    else
                        errorMessage.append("An error was encountered previewing removing ");
                    if(selectedRows != null)
                        errorMessage.append(remaining);
                    if(showingOnlyDead)
                        errorMessage.append(" dead link (~Missing files)");
                    else
                        errorMessage.append(" dupe");
                    errorMessage.append(" entr");
                    if(showLibrary)
                    {
                        if(!previewRemove)
                            errorMessage.append("An error was encountered removing ");
                        else
                            errorMessage.append("An error was encountered previewing removing ");
                        if(selectedRows != null)
                            errorMessage.append(remaining);
                        errorMessage.append(" entr");
                    }
                    if(remaining == 1)
                        errorMessage.append("y");
                    else
                        errorMessage.append("ies");
                    errorMessage.append(".  Will continue anyway...");
                    Tools.displayErrorMessage(DupeEliminator.this, errorMessage.toString());
                }
            }
            // The log line is written even when the run ended in the outer catch, with the count
            // reached so far.
            if(!previewRemove)
            {
                if(removed != 1)
                {
                    if(showingOnlyDead)
                        logger.info("Removed " + removed + " dead link (~Missing files) iTunes Music File entries", true);
                    else
                        logger.info("Removed " + removed + " duplicate iTunes Music File entries", true);
                } else
                if(showingOnlyDead)
                    logger.info("Removed " + removed + " dead link (~Missing files) iTunes Music File entry", true);
                else
                    logger.info("Removed " + removed + " duplicate iTunes Music File entry", true);
            }
            if(statusDialog != null)
            {
                Tools.offDesktop(statusDialog);
                statusDialog.dispose();
            }
            // In auto-clean mode, a window that was never shown is closed once the run ends. The
            // no-exit mode shows the window instead and clears its flag, so it only takes effect
            // once.
            if(autoClean || autoCleanNoExit)
            {
                cleaning = false;
                if(!initiallyVisible && autoClean)
                    windowClosing(null);
                else
                if(autoCleanNoExit)
                {
                    setVisible(true);
                    autoCleanNoExit = false;
                }
            }
            // The library view is refreshed only when something was actually scheduled for
            // removal, not after a preview.
            if(removed != 0 && !previewRemove)
                showLibraryWithDupesSelected();
            // previewRemove is cleared for every run, so each preview has to be requested again.
            previewRemove = false;
            compactButton.setEnabled(false);
        }

        private boolean scheduleRemove(IITTrack track, Vector vector, int row)
        {
            return scheduleRemove(track, vector, row, false);
        }

        /**
         * With wait set, this polls every 300 ms until the entry is no longer in schedulerQueue.
         * QueueEntry does not override equals, so indexOf matches this exact object. The loop
         * returns only after another thread takes the entry out of the queue.
         */
        private boolean scheduleRemove(IITTrack track, Vector vector, int row, boolean wait)
        {
            boolean scheduled = false;
            try
            {
                String trackInfo = getTrackInfo(track);
                QueueEntry entry = new QueueEntry(track, vector, row);
                schedulerQueue.add(entry);
                if(wait)
                {
                    System.out.println("[" + new Date() + "] START: " + trackInfo);
                    // the entry leaves the queue once it has been processed
                    for(; schedulerQueue.indexOf(entry) != -1; Tools.sleep(300L))
                        System.out.println("[" + new Date() + "] waiting for the track: " + trackInfo + " to be processed...");

                    System.out.println("[" + new Date() + "] track: " + trackInfo + " was processed.");
                    scheduled = true;
                } else
                {
                    scheduled = true;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return scheduled;
        }

        public RemoveLibraryFileDupesThread()
        {
        }
    }
    
	//
	// Classes...
	//

    class PlaySongThread
    extends Thread
    {
    	
    	private boolean result = false;
        
    	private String trackID = null;
    	private IITTrack track = null;
    	private String location = null;
    	private String trackInfo = null;
    	private int trackIndex = 0;
    	
    	private boolean random = false;
    	
    	private boolean all = false;
    	
    	private boolean cancel = false;
    	
    	private final boolean pauseRequested = "Pause".equals(playMenu.getText());
    	
        public PlaySongThread(String trackID, IITTrack track, String trackInfo, int trackIndex, boolean random, boolean all)
        {
        	this.trackID = trackID;
        	this.track = track;
        	this.trackInfo = trackInfo;
        	this.trackIndex = trackIndex;
        	this.random = random;
        	this.all = all;
        }
        
    	public PlaySongThread(String trackID, String location, String trackInfo, int trackIndex, boolean random, boolean all)
        {
        	this.trackID = trackID;
        	this.location = location;
        	this.trackInfo = trackInfo;
        	this.trackIndex = trackIndex;
        	this.random = random;
        	this.all = all;
        }
        
        public void cancel()
        {
        	this.cancel = true;
        }
        
        public void run()
        {
            StatusDialog statusDialog = null;
            
        	try
        	{
        		int trackIDInt = 0;
        		if (this.location == null)
        		{
	        		// Only library tracks have an ID; for a file trackIDInt stays 0 while
	        		// currentID stays -1, so file playback never takes the pause/play toggle
	        		// below.
	        		trackIDInt = track.gettrackID();
        		}
	        	int currentID = -1;
	        	// The current track may not be available; currentID then stays -1.
	        	try
	        	{
		        	if (this.location == null)
		        	{
		        		currentID = DupeEliminator.this.controllerForiTunes.getCurrentTrack().gettrackID();
		        	}
	        	}
	        	catch(Exception e)
	        	{
	        		
	        	}

	        	// The requested track is the current one: toggle pause/play.
	        	if (currentID == trackIDInt)
	        	{
		        	// The menu text at the request was "Pause", so iTunes was playing and this
		        	// request pauses it.
		        	if (pauseRequested == true)
		        	{
		        		System.out.println("pause...");
		        		controllerForiTunes.pause();
		        		setPlayState("Play", iconPlay);
		        		this.result = true;
		        	}
		        	else
		        	{
		        		System.out.println("play...");
		        		controllerForiTunes.playPause();
		        		setPlayState("Pause", iconPause);
		        		this.result = true;
		        	}
		    	    // Minimize runs before maximize, so the iTunes window always ends up
		    	    // maximized.
		    	    if (switchToITunes)
		    	    {
		    	    	controllerForiTunes.minimizeiTunes(true);
		    	    	controllerForiTunes.maximizeiTunes(true);
		    	    }
		    	    // Returning here skips the wait loop and the final reset of the menu to
		    	    // "Play".
		    	    return;
	        	}

    			if (this.location == null)
    			{
    				// Only library tracks map to a table row; a file has no row to select.
    				selectRow(this.trackIndex);
    			}
				statusDialog = StatusDialog.showStatusDialog(
					DupeEliminator.this,
					"Play Using iTunes",
					"One moment please.  Using iTunes to play the file...");
				statusDialog.setAdditionalMessage2(this.trackInfo);
				if (this.location == null)
				{
					controllerForiTunes.playTrack(track);
				}
				else
				{
					controllerForiTunes.playFile(this.location);
				}
				if (this.random == true)
				{
					IITTrack currentTrack = null;
					while (
						cancel == false
					&&	controllerForiTunes.getCurrentTrack().gettrackID() == this.track.gettrackID())
					{
						Tools.sleep(1000);
					}
					int rowCount = DupeEliminator.this.iTunesTable.getRowCount();
					Random random = new Random();
					// Picks a row in 0..rowCount-1; an empty table makes nextInt throw, which the
					// catch below only prints.
					int trackNum = random.nextInt(rowCount);
					this.trackIndex = trackNum;
					this.trackID = DupeEliminator.this.getTrackIDForRow(trackNum);
					this.track = DupeEliminator.this.getTrackForRow(trackNum);
					controllerForiTunes.playTrack(this.track);
				}
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}

        	if (statusDialog != null)
        	{
        		// Keeps the status dialog visible for two seconds after the play request before
        		// closing it.
        		Tools.sleep(2000);
        		statusDialog.dispose();
        	}
        	

        	try
        	{
        		// For file playback track is null, so this throws, the empty catch skips the wait,
        		// and the menu resets to "Play" at once.
        		int trackID = track.gettrackID();

        		int count = 0;
        		// Polls once a second until another track is current or cancel() is called;
        		// failures to read the current track are ignored and polling goes on.
        		while (cancel == false)
                {
		        	try
		        	{
		                if (controllerForiTunes.getCurrentTrack().gettrackID() != trackID)
		                {
		                	break;
		                }
	        		}
		        	catch(Exception e)
		        	{
		        		
		        	}
		        	
        			Tools.sleep(1000);
                }
        	}
        	catch(Exception e)
        	{
        		
        	}
        	// Always runs after playback ends or the wait is skipped, so the menu and icon return
        	// to the idle state.
        	setPlayState("Play", iconPlay);
    	    if (switchToITunes)
    	    {
    	    	controllerForiTunes.minimizeiTunes(true);
    	    	controllerForiTunes.maximizeiTunes(true);
    	    }
        }
        
        public boolean getResult()
        {
        	return this.result;
        }
        
    }
    
    class RequestFocusThread
    extends Thread
    {
    	
    	private long delay = 0;
    	
    	private JFrame frame = null;
        
        public RequestFocusThread(long delay, JFrame frame)
        {
        	this.delay = delay;
        	this.frame = frame;
        }
        
        public void run()
        {
        	int count = 10;
        	// Minimizes iTunes ten times, each after the given delay, so the whole run lasts about
        	// ten delays; failures are ignored.
        	while (count-- > 0)
        	{
	        	Tools.sleep(this.delay);
	            try
		        {
		            controllerForiTunes.minimizeiTunes(true);
		        }
		        catch(Exception e)
		        {
		        }
        	}
        }
        
    }

    class WebServerThread
    extends Thread
    {
    	
    	boolean remote = true;
    	
    	public WebServerThread(boolean remote)
    	{
    		this.remote = remote;
        }
        
        public void run()
        {
        	try
        	{
                System.out.println("web server port: " + DupeEliminator.this.webServerPort);
			}
			catch(Exception e)
			{
				// Errors go to the outer frame first, then the stack trace is printed.
				DupeEliminator.this.webServerError(e);
				e.printStackTrace();
			}

        }
     }
    
    
    
    public static final String formatB(int b)
    {
    	return formatB(String.valueOf(b));
    }
    
    /**
     * Returns null if Formatter rejects the input; callers must handle a null label.
     */
    public static final String formatB(String num)
    {
    	String result = null;
    	
    	try
    	{
    		int numInt = Formatter.formatAsInteger(num);
    		StringBuffer buff = new StringBuffer(100);
    		buff.append(numInt);
    		buff.append(" bytes");
    		result = buff.toString();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return result;
    }
    
    /**
     * The double goes through String.valueOf first, so 1.5 reaches Formatter as "1.5" before " MB"
     * is appended.
     */
    public static final String formatMB(double mb)
    {
    	return formatMB(String.valueOf(mb));
    }
    
    public static final String formatMB(String num)
    {
    	String result = null;
    	
    	try
    	{
    		num = Formatter.formatAsDoubleStr(num);
    		StringBuffer buff = new StringBuffer(100);
    		buff.append(num);
    		buff.append(" MB");
    		result = buff.toString();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return result;
    }

    public static final String formatGB(double gb)
    {
    	return formatGB(String.valueOf(gb));
    }
    
    public static final String formatGB(String num)
    {
    	String result = null;
    	
    	try
    	{
    		num = Formatter.formatAsDoubleStr(num);
    		StringBuffer buff = new StringBuffer(100);
    		buff.append(num);
    		buff.append(" GB");
    		result = buff.toString();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return result;
    }
    
    class MemoryMonitor
    extends Thread
    {
        private Runtime runtime = null;
        private boolean cancel = false;
        
        private int sleepDelay = 1000;

        /**
         * The debug flag only chooses which of the two delays, in milliseconds, sets the interval
         * between reports.
         */
        public MemoryMonitor(boolean debug, int debugSleepDelay, int releaseSleepDelay)
        {
        	if (debug == true)
        	{
        		this.sleepDelay = debugSleepDelay;
        	}
        	else
        	{
        		this.sleepDelay = releaseSleepDelay;
        	}
            runtime = Runtime.getRuntime();
        }
        
        public void run()
        {
            StatusDialog statusDialog = null;
            
            while (cancel == false)
            {
                Date date = new Date();
                
                // amount of free memory within the available memory 
                long freeMem = runtime.freeMemory()/MBI;
                System.out.println(
                	date
                	+ " [MemoryMonitor] free: " + freeMem + " MB");
               
                // total memory in use 
                long totalMem = runtime.totalMemory()/MBI;
                System.out.println(
                	date
                    + " [MemoryMonitor] total: "
                    + totalMem
                    + " MB ");
 
                // Integer division truncates each figure to whole MB, so 1572864 bytes is logged
                // as 1 MB.
                long maxMem = runtime.maxMemory()/MBI;
                System.out.println(
                	date
                    + " [MemoryMonitor] max: "
                    + maxMem
                    + " MB ");
                
				try
				{
					// An interrupt is swallowed and the loop carries on; only the cancel flag ends
					// it.
					sleep(sleepDelay);
				}
				catch (InterruptedException e)
				{
				}
            }
        }
        
    }

    class MinimizeMonitor
    extends Thread
    {
        private JFrame frame = null;
        private JMenuItem menuItemTrayHide = null;
        private int sleepDelay = 1000;
        private boolean cancel = false;
        private ImageIcon iconHide = null;
        private ImageIcon iconRestore = null;
        
        public MinimizeMonitor(JFrame frame, JMenuItem menuItemTrayHide, int sleepDelay, ImageIcon iconHide, ImageIcon iconRestore)
        {
        	this.frame = frame;
        	this.menuItemTrayHide = menuItemTrayHide;
        	this.sleepDelay = sleepDelay;
        	this.iconHide = iconHide;
        	this.iconRestore = iconRestore;
        }
        
        public void run()
        {
        	// True while the tray item offers "Hide"; the text and icon are changed only when the
        	// state flips, not on every tick.
        	boolean changeIcon = true;
        	while (this.cancel == false)
        	{
        		try
				{
					sleep(this.sleepDelay);
        			
        			boolean minimized = Tools.isMinimized(this.frame);
        			// In compact mode a hidden outer frame counts as minimized, so the tray item
        			// offers "Show" even when the frame is not iconified.
        			if
        			(
        				compactMode
        			&&	isVisible() == false
        			)
        			{
        				minimized = true;
        			}
        			
		    	    if (minimized == true)
	    	    	{
	    	    		if (changeIcon == true)
	        		    {
	    	    			this.menuItemTrayHide.setText("Show");
		        	        menuItemTrayHide.setIcon(iconRestore);
		        		    changeIcon = false;
	        		    }
	    	    	}
	    	    	else
	    	    	{
	    	    	    if (changeIcon == false)
		    		    {
	    	    	        // Restores the frame icon from the splash image each time the frame
	    	    	        // comes back from minimized.
	    	    	        setIconImage(iconSplash.getImage());
		    	    		this.menuItemTrayHide.setText("Hide");
		    		        menuItemTrayHide.setIcon(iconHide);
			        		changeIcon = true;
		    		    }
	    	    	}
		    	    
		    	    // Visibility is set again on every tick, so switching an auto-clean flag takes
		    	    // effect within one sleep delay.
		    	    if (autoClean == true || autoCleanNoExit == true)
		    	    {
	    	    	    menuItemTrayHide.setVisible(false);
		    	    }
		    	    else
		    	    {
	    	    	    menuItemTrayHide.setVisible(true);
		    	    }
				}
				catch (InterruptedException e)
				{
					
				}
        	}
        }
        
    }}
