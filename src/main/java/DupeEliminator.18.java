import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.IITTrackCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;

public class DupeEliminator extends JFrame
    implements ChangeListener
{
    final class FindDupesThread extends Thread
    {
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
                String ids[] = (String[])(String[])trackIds.toArray(new String[0]);
                // Each findTrack call scans the whole collection, so n tracks cost about n * n
                // getItemByPlayOrder calls.
                for(int i = 0; i < ids.length; i++)
                    trackList.add(findTrack(collection, ids[i]));

                sortedTracks = (IITTrack[])(IITTrack[])trackList.toArray(new IITTrack[0]);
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
        }

        private boolean cancel = false;
    }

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
                        double gigabytes = (double)totalSize / 1.0737418239999999E+009D;
                        double megabytes = (double)totalSize / 1048576D;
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

    class SaveHTMLThread extends Thread
    {
        public SaveHTMLThread()
        {
        }

        public void run()
        {
        }
    }

    /**
     * One pending removal. It holds the track, its table row data and its row index, with -1
     * meaning no row was given.
     */
    class QueueEntry
    {
        public IITTrack getTrack()
        {
            return track;
        }

        public Vector getRowData()
        {
            return rowData;
        }

        public int getRow()
        {
            return row;
        }

        private IITTrack track = null;
        private Vector rowData = null;
        private int row = -1;

        public QueueEntry(IITTrack track, Vector rowData, int row)
        {
            this.track = track;
            this.rowData = rowData;
            this.row = row;
        }
    }


    private ImageIcon iconITunes = null;
    private Vector iTunesData = iTunesAllData;
    private ArrayList schedulerQueue = new ArrayList();

    private IITTrackCollection tracks = null;
    private JMenuItem selectAllDupesMenu = null;
    private JMenuItem selectAllDeadLinksMenu = null;
    private JMenuItem selectAllMenu = null;
    private JMenuItem selectNoneMenu = null;
    private JButton compactButton = null;
    private JButton tbbuttonSelectAll = null;
    private JButton tbbuttonSelectNone = null;
    private JButton tbbuttonRemoveLibraryDupes = null;
    private JButton tbbuttonUndoRemoveLibraryFileDupes = null;
    private JButton tbbuttonRemoveLibraryFileDupes = null;
    private JButton tbbuttonPreviewRemoveLibraryFileDupes = null;
    private JPrintableTable iTunesTable = null;
    private boolean showLibrary = false;
    private boolean removeActualFile = true;
    private boolean showingOnlyMovies = false;
    private boolean showingOnlyTvShows = false;
    private boolean showingOnlyDead = false;
    public static boolean autoClean = false;
    public static boolean autoCleanNoExit = false;
    private boolean cleaning = false;
    private boolean initiallyVisible = false;
    private boolean previewRemove = false;
    private static MyLogger logger = null;
    private StatusDialog statusDialog = null;
    private static int fileLimit = 0;

}
