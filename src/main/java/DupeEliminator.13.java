import com.markelsoft.jcontroller.IITTrack;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeListener;

/**
 * Eliminates Duplicates from an iTunes Library.
 * Uses the iTunes Java API.
 */

public class DupeEliminator extends JFrame implements ChangeListener
{
    /**
     *Main drawing area height.
     */
    private static int cellHeight = 24;
    /**
     *DeleteBinMain table Main drawing area height.
     */
    private static int cellDBHeight = 36;
    /**
     * Image thumbnail indicating Dupes.
     */
    public static Thumbnail dupeThumbnail = null;
    /**
     * Image thumbnail indicating dead link.
     */
    public static Thumbnail deadThumbnail = null;
    /**
     * Image thumbnail indicating Dupes and dead link.
     */
    public static Thumbnail deadDupeThumbnail = null;
    /**
     * Pause icon shown while playing.
     */
    private ImageIcon iconPause = null;
    /**
     * Object that holds a copy of the iTunes Library data.
     */
    private Vector iTunesData = this.iTunesAllData;
    /**
     * Object that holds a copy of the duplicate iTunes Library entries.
     */
    private Vector iTunesDupeOnlyData = new Vector();
    /**
     * HashMap to hold tracks by iTunes Track ID.
     * Used to quickly look up ITTracks from Tables.
     */
    private HashMap iTunesTrackMap = this.iTunesAllTrackMap;
    /**
     * Vector to hold iTunes column names.
     */
    private Vector columns = new Vector();
    /**
     * Thread to handle song playing.
     */
    private PlaySongThread playSongThread = null;
    /**
     * JTabbedPane.
     */
    private JTabbedPane tabbedPane = null;
    /**
     * Play menu item.
     */
    private JMenuItem playMenu = null;
    /**
     * Select All Dupes menu item.
     */
    private JMenuItem selectAllDupesMenu = null;
    /**
     * Select All Dead Links menu item.
     */
    private JMenuItem selectAllDeadLinksMenu = null;
    /**
     * Select All menu item.
     */
    private JMenuItem selectAllMenu = null;
    /**
     * Select None menu item.
     */
    private JMenuItem selectNoneMenu = null;
    /**
     * Select All toolbar button.
     */
    private JButton tbbuttonSelectAll = null;
    /**
     * Select None toolbar button.
     */
    private JButton tbbuttonSelectNone = null;
    /**
     * Remove iTunes Library Dupes toolbar button.
     */
    private JButton tbbuttonRemoveLibraryDupes = null;
    /**
     * Undo Remove iTunes Library Files Dupes toolbar button.
     */
    private JButton tbbuttonUndoRemoveLibraryFileDupes = null;
    /**
     * Remove iTunes Library File Dupes toolbar button.
     */
    private JButton tbbuttonRemoveLibraryFileDupes = null;
    /**
     * Preview Remove iTunes Library File Dupes toolbar button.
     */
    private JButton tbbuttonPreviewRemoveLibraryFileDupes = null;
    /**
     * Play Song toolbar button.
     */
    private JButton tbbuttonPlaySong = null;
    /**
     * A JTable to display the iTunes Dupe tracks.
     */
    private JPrintableTable iTunesTable = null;
    /**
     * iTunesTableModel.
     */
    private iTunesTableModel iTunesTableModel = null;
    /**
     * JScrollPane iTunes Table View JScrollPane for the duplicates only view.
     */
    private JScrollPane iTunesTableViewDupesOnly = null;
    /**
     * Whether to strip a trailing parenthesized part from track names in dupe keys.
     */
    private boolean shouldTrimBraces = false;
    /**
     * Whether to show Only Podcast Tracks.
     */
    private boolean showingOnlyPodcasts = false;
    /**
     * Whether to show Only Movie Tracks.
     */
    private boolean showingOnlyMovies = false;
    /**
     * Whether to show Only TV Show Tracks.
     */
    private boolean showingOnlyTvShows = false;
    /**
     * Whether to show Only Video Tracks.
     */
    private boolean showingOnlyVideos = false;
    /**
     * Whether to show Only Dupe Tracks.
     */
    private boolean showingOnlyDupes = false;
    /**
     * Whether to show Only Dupe With Originals.
     */
    private boolean showingOnlyDupesWithOriginals = false;
    /**
     * Whether to show Only Dead Tracks.
     */
    private boolean showingOnlyDead = false;
    /**
     * Whether showing the Delete Bin.
     */
    private boolean showingDeleteBin = false;
    /**
     * Whether showing Only Duplicates and Originals was last displayed.
     */
    private boolean dupesWithOriginalsLastShown = false;
    /**
     * Whether to auto clean the library.
     */
    public static boolean autoClean = false;
    /**
     * Whether to auto clean the library and not exit when done.
     */
    public static boolean autoCleanNoExit = false;
    /**
     * Whether initially visible on startup.
     */
    private boolean initiallyVisible = false;
    /**
     * Whether to preview removal of iTunes library Dupes.
     */
    private boolean previewRemove = false;
    /**
     * Auto-clean runs report the number of removals here.
     */
    private static MyLogger logger = null;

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
        tabbedPane.setTitleAt(1, "Duplicates+originals");
        tabbedPane.setToolTipTextAt(1, "Shows Duplicates+originals Only");
        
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
        // Make sure thread is canceled and interrupted
        cancelAnySongThread();
        playSongThread = new PlaySongThread(trackID, track, description, row, continuous, podcasts);
        playSongThread.start();

        // The button and menu switch to "Pause" because a song is now playing.
        setPlayState("Pause", this.iconPause);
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
          buffer.append(formatMB((fileSize / 1048576) + "." + (fileSize % 1048576)));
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
      {}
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
      { thumbnail = (Thumbnail)iTunesTableModel.getValueAt(row, 0); }
      catch(Exception e)
      { e.printStackTrace(); }
      return thumbnail;
    }

}
