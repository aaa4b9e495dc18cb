import com.markelsoft.jcontroller.IITArtwork;
import com.markelsoft.jcontroller.IITArtworkCollection;
import com.markelsoft.jcontroller.IITLibraryPlaylist;
import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.IITTrackCollection;
import com.markelsoft.jcontroller.JController;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * Main window that scans the iTunes library for duplicate and dead-link tracks and shows them in
 * tables. Only one scan is meant to run at a time; the scan thread disables the scan menus while
 * it works.
 */
public class DupeEliminator extends JFrame implements ChangeListener {
    public static final String userName = System.getProperty("user.name");

    // Default sort columns for the library and delete bin tables.
    private static int sortedColumn = 4;
    private static int sortedDBColumn = 5;

    /**
     * Cleared at the start of every scan. It is static, so all instances share it.
     */
    private static HashMap originals = new HashMap();
    // Thumbnails for different states.
    public static Thumbnail dupeThumbnail = null;
    public static Thumbnail deadThumbnail = null;
    public static Thumbnail deadDupeThumbnail = null;
    public static Thumbnail originalThumbnail = null;
    public static Thumbnail artworkThumbnail = null;
    private ImageIcon iconITunes = null;
    private Vector iTunesAllData = new Vector();
    private Vector iTunesPodcastsOnlyData = new Vector();
    private Vector iTunesMoviesOnlyData = new Vector();
    private Vector iTunesTvShowsOnlyData = new Vector();
    private Vector iTunesVideosOnlyData = new Vector();
    private Vector iTunesDupeOnlyData = new Vector();
    private Vector iTunesDeadOnlyData = new Vector();

    /**
     * Each map is keyed by the track ID as a string. A track is added to a list only when its ID
     * is not yet in that list's map, so it appears in each list at most once.
     */
    private HashMap iTunesAllTrackMap = new HashMap();
    private HashMap iTunesAllTrackRowMap = new HashMap();
    private HashMap iTunesAllTrackDataRowMap = new HashMap();
    private HashMap iTunesAllDupeContainerMap = new HashMap();
    private HashMap iTunesPodcastsOnlyTrackMap = new HashMap();
    private HashMap iTunesMoviesOnlyTrackMap = new HashMap();
    private HashMap iTunesTvShowsOnlyTrackMap = new HashMap();
    private HashMap iTunesVideosOnlyTrackMap = new HashMap();
    private HashMap iTunesDupeOnlyTrackMap = new HashMap();
    private HashMap iTunesDeadOnlyTrackMap = new HashMap();
    private JController controllerForiTunes = null;
    private String dupeSelectionText = null;
    private int[] deleteKeepRuleSelected = null;
    private IITLibraryPlaylist libraryPlaylist = null;
    private IITTrackCollection tracks = null;
    private JTabbedPane tabbedPane = null;
    private JMenuItem autoCleanMenu = null;
    private JMenuItem refreshMenu = null;
    private JMenuItem menuTrayAutoClean = null;
    private JMenuItem menuTrayRefresh = null;
    private JButton compactButton = null;
    private JButton tbbuttonStop = null;
    private JPrintableTable iTunesTable = null;
    private long listCount = 0;
    private long podcastsCount = 0;
    private long dupeCount = 0;
    private long deadCount = 0;
    private long dupePodcastCount = 0;
    private long dupeMovieCount = 0;
    private long dupeTvShowCount = 0;
    private long dupeVideosCount = 0;
    private long totalArtworkCount = 0;
    private double totalBytes = 0;
    private double totalBytesDead = 0;
    private double totalGB = 0;
    private double totalMB = 0;
    // Summary values.
    private double grandTotalBytes = 0;
    private double grandTotalGB = 0;
    private double grandTotalMB = 0;
    private long grandTotalTime = 0;
    private boolean processingFiles = false;
    private boolean showLibrary = false;
    private boolean showingOnlyPodcasts = false;
    private boolean showingOnlyMovies = false;
    private boolean showingOnlyTvShows = false;
    private boolean showingOnlyDupes = false;
    private boolean showingOnlyDead = false;
    private boolean showingDeleteBin = false;
    public static boolean autoClean = false;
    public static boolean autoCleanNoExit = false;
    private boolean cleaning = false;
    private boolean webServerEnabled = false;
    public boolean applyDupeRulesEnabled = true;
    public boolean includeArtwork = false;
    private boolean includeDeleteBin = false;
    private static MyLogger logger = null;
    // Status dialog shown while scanning.
    private StatusDialog statusDialog = null;

    class SaveHTMLThread extends Thread {
        public SaveHTMLThread() {
        }

        public void run() {
        }
    }


    // Scans the iTunes library for duplicate and dead-link tracks.
    final class FindDupesThread extends Thread {
        /**
         * Checked before each track, so a cancel stops the scan between tracks, never partway
         * through one.
         */
        private boolean cancel = false;
        /**
         * This shadows the outer field of the same name. The thread's own flag decides between
         * processing the whole library and collecting only duplicates.
         */
        private boolean showLibrary = false;

        public void run() {
            processingFiles = false;
            tbbuttonStop.setEnabled(true);
            setTabState(false);
            tabbedPane.setSelectedIndex(0);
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
                int k1 = 10;
                while (k1-- > 0) {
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
                String tempData = null;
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

                            if (!showLibrary) {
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
                                totalGB = totalBytes / (1024.0 * 1024 * 1024);
                                totalMB = totalBytes / (1024.0 * 1024);
                                sb.append(" (");
                                if (totalBytes / (1024.0 * 1024 * 1024) > 0) {
                                    sb.append(formatGB(totalGB));
                                } else if (totalMB >= 1) {
                                    sb.append(formatMB(totalMB));
                                } else {
                                    sb.append(formatB((int) totalBytes));
                                }
                                sb.append(")");
                                totalGB = totalBytes / (1024.0 * 1024 * 1024);
                                totalMB = totalBytes / (1024.0 * 1024);
                                setTopStatus();
                            }
                            if (!showLibrary) {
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
                        rowData.add(formatMB(fileSize / (1024 * 1024) + "." + fileSize % (1024 * 1024)));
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
                        int x = (int) (elapsedTime / (60 * 60 * 1000L));
                        if (x < 10) {
                            ss.append("0");
                        }
                        ss.append(x);
                        ss.append(":");
                        long remaining = elapsedTime - x * (60 * 60 * 1000L);
                        int y = (int) (remaining / (60 * 1000L));
                        if (y < 10) {
                            ss.append("0");
                        }
                        ss.append(y);
                        ss.append(":");
                        int z = (int) ((remaining - y * (60 * 1000L)) / 1000L);
                        if (z < 10) {
                            ss.append("0");
                        }
                        ss.append(z);
                        tempData = ss.toString();
                        statusDialog.addToTitle(tempData);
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
                totalGB = totalBytes / (1024.0 * 1024 * 1024);
                totalMB = totalBytes / (1024.0 * 1024);
                sb.append(" (");
                if (totalGB > 0) {
                    sb.append(formatGB(totalGB));
                } else if (totalMB >= 1) {
                    sb.append(formatMB(totalMB));
                } else {
                    sb.append(formatB((int) totalBytes));
                }
                sb.append(") Elapsed time: ");
                sb.append(tempData);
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
    }

}
