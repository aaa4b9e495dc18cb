import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.markelsoft.jcontroller.JController;
import java.awt.Dimension;
import java.awt.Event;
import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

/**
 * Main window. It keeps the full track list plus dupe-only and dead-only subsets, and it enables
 * or disables toolbar buttons, menus and tray items from their sizes and from the category counts
 * below. Tab 7 is the Delete Bin tab, and the code treats it apart from the other tabs.
 */
public class DupeEliminator extends JFrame implements ChangeListener {

        private ImageIcon iconlSplash = null;

        /**
         * This is a reference to the same Vector as iTunesAllData, not a copy, so a change made
         * through either name is seen by both.
         */
        private Vector iTunesData = iTunesAllData; // All the Data, including Dupes and Dead
        private Vector iTunesDupeOnlyData = new Vector(); // All the Dupes
        private Vector iTunesDeadOnlyData = new Vector(); // All the Dead

        /**
         * A non-empty queue makes the exit dialog warn that deleted files are still being
         * processed.
         */
        private ArrayList schedulerQueue = new ArrayList();

        private JController controllerForiTunes = null;

        private JTabbedPane tabbedPane       = null;
        private JToolBar toolBar          = null;
        private JCheckBoxMenuItem showOnlyPodcastsMenu          = null;
        private JCheckBoxMenuItem showOnlyMoviesMenu          = null;
        private JCheckBoxMenuItem showOnlyTvShowsMenu          = null;
        private JCheckBoxMenuItem showOnlyVideosMenu          = null;
        private JCheckBoxMenuItem showOnlyDupesMenu          = null;
        private JCheckBoxMenuItem showOnlyDupesWithOriginalsMenu          = null;
        private JCheckBoxMenuItem showOnlyDeadMenu          = null;
        private JCheckBoxMenuItem showDeleteBinMenu           = null;
        private JCheckBoxMenuItem showDupesMenu               = null;
        private JMenuItem autoCleanMenu                  = null;
        private JMenuItem removeMenu                  = null;
        private JMenuItem previewRemoveMenu                 = null;
        private JMenuItem refreshMenu               = null;
        private JMenuItem showSongDetailsMenu            = null;
        private JMenuItem playMenu              = null;
        private JMenuItem playNextMenu          = null;
        private JMenuItem showAllArtworkMenu                = null;
        private JMenuItem showAllLogsMenu             = null;
        private JMenuItem removeAllLogsMenu          = null;
        private JMenuItem selectAllDupesMenu            = null;
        private JMenuItem selectAllDeadLinksMenu        = null;
        private JMenuItem selectAllMenu                     = null;
        private JMenuItem selectNoneMenu                    = null;
        private JMenuItem popupRestoreSelectedFileMenuDB = null;
        private JMenuItem popupRestoreAllFileMenuDB = null;
        private JMenuItem popupDeleteSelectedFileMenuDB = null;
        private JMenuItem popupDeleteAllFileMenuDB = null;
        private JMenuItem popupEmptySelectedMenuDB = null;


        private JMenuItem menuTrayAutoClean                     = null;
        private JMenuItem menuTrayViewLogs                     = null;
        private JMenuItem menuTrayRefresh                     = null;
        private JMenuItem menuTrayAll                     = null;
        private JMenuItem menuTrayPodcasts                     = null;
        private JMenuItem menuTrayDeleteBin                   = null;
        private JMenuItem menuTrayDupes                       = null;
        private JMenuItem menuTrayDupesWithOriginals          = null;
        private JMenuItem menuTrayDead                     = null;
        private JMenuItem menuTrayMovies                     = null;
        private JMenuItem menuTrayTvShows                     = null;
        private JMenuItem menuTrayVideos                     = null;
        private JMenuItem menuTraySearch                      = null;
        private JMenuItem menuTrayiTunes                      = null;
        private JMenuItem menuTrayProduct                     = null;
        private JMenuItem menuTrayExit                     = null;
        private JMenuItem menuTrayAbout                     = null;

        private JPanel gridPanel         = null;
        private JPanel padPanel          = null;

        // The ToolBar Buttons
        private JButton tbbuttonSave                   = null;
        private JButton tbbuttonPrint                  = null;
        private JButton tbbuttonCopy                   = null;
        private JButton tbbuttonEmail                   = null;
        private JButton tbbuttonSelectAll                    = null;
        private JButton tbbuttonSelectNone                   = null;
        private JButton tbbuttonSelectDupes                  = null;
        private JButton tbbuttonShowOnlyPodcasts             = null;
        private JButton tbbuttonShowOnlyDupes                = null;
        private JButton tbbuttonShowOnlyDead                 = null;
        private JButton tbbuttonSearch                      = null;
        private JButton tbbuttonShowLibrary                 = null;
        private JButton tbbuttonAutoClean                  = null;
        private JButton tbbuttonRemoveLibraryDupes            = null;
        private JButton tbbuttonUndoRemoveLibraryFileDupes            = null;
        private JButton tbbuttonRemoveLibraryFileDupes               = null;
        private JButton tbbuttonPreviewRemoveLibraryFileDupes               = null;
        private JButton tbbuttonPlaySong                       = null;
        private JButton tbbuttonPlayNextSong                    = null;
        private JButton tbbuttonFindFirstDupe                = null;
        private JButton tbbuttonFindNextDupe                 = null;
        private JButton tbbuttonShowSongDetails               = null;

        private JPrintableTable iTunesTable = null;
        private JPrintableTable deleteBinTable = null;

        /**
         * These counts drive the enabled state of the show-only and remove menus in
         * setButtonStates, so they must be updated before it runs.
         */
        private long podcastsCount = 0L;
        private long dupeCount = 0L;
        private long deadCount = 0L;
        private long dupeMovieCount = 0L;
        private long dupeTvShowCount = 0L;
        private long dupeVideosCount = 0L;
        private long totalArtworkCount = 0L;
        private boolean needITunes = false;

        private boolean showingOnlyDupes = false;
        private boolean showingOnlyDead = false;

        /**
         * When either flag is set, windowClosing shows no dialog and exits at once, because choice
         * stays 0.
         */
        public static boolean autoClean = false;
        public static boolean autoCleanNoExit = false;

        /**
         * Tab index 7 is read in setButtonStates only when this is true, because the tabbed pane
         * may not have an eighth tab.
         */
        private boolean includeDeleteBin = false;


        // Logging
        private static MyLogger logger;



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
                boolean menuEnabled = tabbedPane.isEnabledAt(0);
                // Tabs 0 to 6 are read by fixed index. If the pane has fewer tabs, the exception
                // goes to the outer catch and every state below is left unchanged.
                boolean dupesTabEnabled = tabbedPane.isEnabledAt(1);
                boolean deadTabEnabled = tabbedPane.isEnabledAt(2);
                boolean moviesTabEnabled = tabbedPane.isEnabledAt(3);
                boolean tvShowsTabEnabled = tabbedPane.isEnabledAt(4);
                boolean videosTabEnabled = tabbedPane.isEnabledAt(5);
                boolean podcastsTabEnabled = tabbedPane.isEnabledAt(6);
                boolean deleteBinTabEnabled = false;

                if (includeDeleteBin)
                {
                    deleteBinTabEnabled = tabbedPane.isEnabledAt(7);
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
            if (tabbedPane.getSelectedIndex() == 7)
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
                        int minutesRemaining = hoursOutOfRemainingMinutes * 60;

                        remainingMinutes = remainingMinutes - minutesRemaining; // Minutes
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
        if (tabbedPane.getSelectedIndex() == 7)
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
    }// End of toggleSortOrder method

}// End of DupeEliminator class
