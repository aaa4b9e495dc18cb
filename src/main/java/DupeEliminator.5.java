import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DupeEliminator extends JFrame implements ChangeListener {

    private Vector iTunesAllData = new Vector();
    /**
     * This is the vector currently shown in the table. It starts as the all-tracks data and is
     * repointed to one of the filtered vectors on each tab change.
     */
    private Vector iTunesData = iTunesAllData;

    private Vector iTunesPodcastsOnlyData = new Vector();

    private Vector iTunesMoviesOnlyData = new Vector();

    private Vector iTunesTvShowsOnlyData = new Vector();

    private Vector iTunesVideosOnlyData = new Vector();

    private Vector iTunesDupeOnlyData = new Vector();

    private Vector iTunesDeadOnlyData = new Vector();

    private HashMap iTunesAllTrackMap = new HashMap();
    /**
     * This track map is swapped together with iTunesData, so both always describe the same view.
     */
    private HashMap iTunesTrackMap = iTunesAllTrackMap;

    private HashMap iTunesPodcastsOnlyTrackMap = new HashMap();

    private HashMap iTunesMoviesOnlyTrackMap = new HashMap();

    private HashMap iTunesTvShowsOnlyTrackMap = new HashMap();

    private HashMap iTunesVideosOnlyTrackMap = new HashMap();

    private HashMap iTunesDupeOnlyTrackMap = new HashMap();

    private HashMap iTunesDeadOnlyTrackMap = new HashMap();

    private Vector columns = new Vector();

    private JTabbedPane tabbedPane = null;

    private JCheckBoxMenuItem showOnlyPodcastsMenu = null;
    private JCheckBoxMenuItem showOnlyMoviesMenu = null;
    private JCheckBoxMenuItem showOnlyTvShowsMenu = null;
    private JCheckBoxMenuItem showOnlyVideosMenu = null;
    private JCheckBoxMenuItem showOnlyDupesMenu = null;
    private JCheckBoxMenuItem showOnlyDupesWithOriginalsMenu = null;
    private JCheckBoxMenuItem showOnlyDeadMenu = null;
    private JCheckBoxMenuItem showDupesMenu = null;

    private JPrintableTable iTunesTable = null;
    private iTunesTableModel iTunesTableModel = null;

    private JScrollPane iTunesTableView = null;
    private JScrollPane iTunesTableViewDupesOnly = null;
    private JScrollPane iTunesTableViewDeadLinksOnly = null;
    private JScrollPane iTunesTableViewMoviesOnly = null;
    private JScrollPane iTunesTableViewTvShowsOnly = null;
    private JScrollPane iTunesTableViewVideosOnly = null;
    private JScrollPane iTunesTableViewPodcastsOnly = null;

    private boolean showingOnlyPodcasts = false;
    private boolean showingOnlyMovies = false;
    private boolean showingOnlyTvShows = false;
    private boolean showingOnlyVideos = false;
    private boolean showingOnlyDupes = false;
    private boolean showingOnlyDupesWithOriginals = false;
    private boolean showingOnlyDead = false;
    private boolean showingDeleteBin = false;
    private boolean dupesWithOriginalsLastShown = false;
    private boolean webServerEnabled = false;

    private Point lastMouseMoved = null;

    /**
     * The user name is read once, when the class is loaded.
     */
    public static final String userName = System.getProperty("user.name");

    private static final String DELETEBIN_FILENAME = Tools.getFullFilename(DupeEliminator.DELETEBIN_DIR + File.separator + "deleted_files.zip");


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
            if (dataIndex == 7)
                setButtonStatesDB();
            else
                setButtonStates();


            // Every view flag is reset on each tab change, so at most one of them is true
            // afterwards.
            if (dataIndex == 0) {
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
            } else if (dataIndex == 1) {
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
            } else if (dataIndex == 2) {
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
            } else if (dataIndex == 3) {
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
            } else if (dataIndex == 4) {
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
            } else if (dataIndex == 5) {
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
            } else if (dataIndex == 6) {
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

} // END OF CLASS
