import com.markelsoft.jcontroller.IITPlaylist;
import com.markelsoft.jcontroller.IITPlaylistCollection;
import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.JController;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DupeEliminator extends JFrame implements ChangeListener {
	//---------------------------------------------------------------------
	// STATIC VARIABLES
	//---------------------------------------------------------------------
	private static Font tableFont = new Font("Arial", Font.PLAIN, 12);

	/**
	 * Preferred width for each column index, used when the column spinner re-shows a hidden
	 * column. An entry of 0 leaves that column collapsed even when it is within the shown range.
	 */
	private final static int[] widths = new int[] {
		38, 28,
		50, 40, 300, 200, 140, 80, 80, 200, 80, 120, 60, 40, 0,
		1000, 0, 0 };

	//---------------------------------------------------------------------
	// INSTANCE VARIABLES
	//---------------------------------------------------------------------
	private Vector iTunesAllData = new Vector();
	/**
	 * iTunesData starts as an alias of iTunesAllData. The show-only buttons repoint it at a
	 * filtered vector, and selecting dupes points it back.
	 */
	private Vector iTunesData = iTunesAllData;

	private Vector iTunesPodcastsOnlyData = new Vector();
	private Vector iTunesDupeOnlyData = new Vector();
	private Vector iTunesDeadOnlyData = new Vector();

	private ArrayList schedulerQueue = new ArrayList();

	private HashMap iTunesAllTrackMap = new HashMap();
	/**
	 * This map is repointed together with iTunesData, so lookups always match the rows the table
	 * shows.
	 */
	private HashMap iTunesTrackMap = iTunesAllTrackMap;

	private HashMap iTunesPodcastsOnlyTrackMap = new HashMap();
	private HashMap iTunesDupeOnlyTrackMap = new HashMap();
	private HashMap iTunesDeadOnlyTrackMap = new HashMap();

	private JController controllerForiTunes = null;

	private Vector columns = new Vector();

	private JSpinner tbbuttonColumnSpinner = null;
	private JSpinner tbbuttonTableSpinner = null;

	private FindDupesThread findDupesThread = null;

	private JButton topStatus = null;
	private JButton topStatus2 = null;
	private JButton minimizeButton = null;
	private JButton compactButton = null;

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
	private JButton tbbuttonSyncIPod = null;
	private JButton tbbuttonShowSongDetails = null;

	private JPrintableTable iTunesTable = null;
	private iTunesTableModel iTunesTableModel = null;

	private boolean processingFiles = false;

	private boolean showingOnlyPodcasts = false;
	private boolean showingOnlyDupes = false;
	private boolean showingOnlyDead = false;

	public static boolean autoCleanNoExit = false;

	private boolean previewRemove = false;

	private boolean includeDeleteBin = false;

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

	//-----------------------------------------------------------------------
	// InnerClass: LaunchITunesThread
	//-----------------------------------------------------------------------
	class LaunchITunesThread
		extends Thread {
		/**
		 * result
		 */
		private boolean result = false;

		/**
		 * LaunchITunesThread
		 */
		public LaunchITunesThread() {
			super();
		}

		/**
		 * @see     java.lang.Runnable
		 */
		public void run() {
			try {
				this.result = controllerForiTunes.launchiTunes();

				controllerForiTunes.minimizeiTunes(true);
				controllerForiTunes.maximizeiTunes(true);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		public boolean getResult() {
			return this.result;
		}
	}

	//-----------------------------------------------------------------------
	// InnerClass: SyncIPodThread
	//-----------------------------------------------------------------------
	class SyncIPodThread
		extends Thread {
		/**
		 * result
		 */
		private boolean result = false;

		/**
		 * SyncIPodThread
		 */
		public SyncIPodThread() {
			super();
		}

		/**
		 * @see     java.lang.Runnable
		 */
		public void run() {
			StatusDialog dialog = null;

			try {
				dialog =
					StatusDialog
						.showStatusDialog(
							DupeEliminator.this,
							"Syncing iPod",
							"<html>One moment please.&nbsp;&nbsp;Syncing iTunes Music Library with your iPod...</html>");

				this.result = controllerForiTunes.syncIPod();
			}
			catch (Exception e) {
			}

			// The status dialog stays up for 3 seconds after the sync returns. Sync exceptions are
			// swallowed, leaving result false.
			if (dialog != null) {
				Tools.sleep(3000);
				dialog.dispose();
			}
		}

		public boolean getResult() {
			return this.result;
		}
	}

	//-----------------------------------------------------------------------
	// InnerClass: CopyInformationThread
	//-----------------------------------------------------------------------
	class CopyInformationThread
		extends Thread {
		/**
		 * result
		 */
		private boolean result = false;

		/**
		 * cancel
		 */
		private boolean cancel = false;

		/**
		 * CopyInformationThread
		 */
		public CopyInformationThread() {
			super();
		}

		/**
		 * @see     java.lang.Runnable
		 */
		public void run() {
			StatusDialog dialog = null;

			try {
				dialog =
					StatusDialog
						.showStatusDialog(
							DupeEliminator.this,
							"Copying Information",
							"<html>One moment please.&nbsp;&nbsp;Copy all displayed information to the clipboard...</html>");

				this.result = controllerForiTunes.syncIPod();
				this.result = copyInformation();
				dialog.dispose();
			}
			catch (Exception e) {
				if (dialog != null) {
					dialog.dispose();
				}
			}
		}

		public boolean getResult() {
			return this.result;
		}

		public void cancel() {
			this.cancel = true;
		}
	}

	//-----------------------------------------------------------------------
	// InnerClass: GotoMusicStoreHomePageThread
	//-----------------------------------------------------------------------
	class GotoMusicStoreHomePageThread
		extends Thread {
		/**
		 * result
		 */
		private boolean result = false;

		/**
		 * GotoMusicStoreHomePageThread
		 */
		public GotoMusicStoreHomePageThread() {
			super();
		}

		/**
		 * @see     java.lang.Runnable
		 */
		public void run() {
			try {
				this.result =
					controllerForiTunes.gotoMusicStoreHomePage();
			}
			catch (Exception e) {
			}
		}

		public boolean getResult() {
			return this.result;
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
				isPodcast = false;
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
			int trackIndex = 0;

			int size = plCollection.getCount();

			// Playlist indices run from 1 to getCount inclusive. The first playlist named
			// "Library", compared without case, becomes current. The method returns false if there
			// is none or any call throws.
			for (trackIndex = 1; trackIndex <= size; ++trackIndex) {
				playlist = plCollection.getItem(trackIndex);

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

				if (iTunesTable == null
					|| iTunesTable.getRowCount() < tableFontSize) {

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
				showLibraryWithDupesSelected();
			}
			else if (source == tbbuttonShowLibrary) {
				findDupesOnThread(true);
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

}
