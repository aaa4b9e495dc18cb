import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * Main window and tray menu. Each table view has its own row vector and track map, and iTunesData
 * and iTunesTrackMap point at whichever pair is shown now.
 */
public class DupeEliminator extends JFrame implements ChangeListener {

	private ImageIcon iconSplash = null;
	private ImageIcon iconFindDupes = null;
	private ImageIcon iconSearch = null;
	private ImageIcon iconAutoClean = null;
	private ImageIcon iconITunes = null;
	private ImageIcon iconDeleteBin = null;
	
	//Vectors can be used as a replacement for the Object[][] array for JTables.
    private Vector iTunesAllData = new Vector();
    /**
     * Starts as an alias of iTunesAllData, so the first view is All. The view handlers reassign
     * the reference and never copy the vectors.
     */
    private Vector iTunesData = iTunesAllData;

    private Vector iTunesPodcastsOnlyData = new Vector();
    private Vector iTunesMoviesOnlyData = new Vector();
    private Vector iTunesTvShowsOnlyData = new Vector();
    private Vector iTunesDupeOnlyData = new Vector();
    private Vector iTunesDeadOnlyData = new Vector();

    private HashMap iTunesAllTrackMap = new HashMap();
    /**
     * Paired with iTunesData. Both must always be switched together, so the rows and the track
     * lookup belong to the same view.
     */
    private HashMap iTunesTrackMap = iTunesAllTrackMap;
    private HashMap iTunesPodcastsOnlyTrackMap = new HashMap();
    private HashMap iTunesMoviesOnlyTrackMap = new HashMap();
    private HashMap iTunesTvShowsOnlyTrackMap = new HashMap();
    private HashMap iTunesDupeOnlyTrackMap = new HashMap();
    private HashMap iTunesDeadOnlyTrackMap = new HashMap();
    
    private Vector columns = new Vector();

    private JTabbedPane tabbedPane = null;
    private JMenuItem menuTrayHide = null;
    private JMenuItem menuTrayPreferences = null;
    private JMenuItem menuTrayAutoClean = null;
    private JMenuItem menuTrayViewLogs = null;
    private JMenuItem menuTrayShowScheduler = null;
    private JMenuItem menuTrayShowWebServerRemote = null;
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
    private JMenuItem menuTrayiTunes = null;
    private JMenuItem menuTrayProduct = null;
    private JMenuItem menuTrayExit = null;
    private JMenuItem menuTrayAbout = null;

    private iTunesTableModel iTunesTableModel = null;

    /**
     * Flags for the view that is shown. Each tray handler sets its own flag and clears the others
     * it lists.
     */
    private boolean showingOnlyPodcasts = false;
    private boolean showingOnlyMovies = false;
    private boolean showingOnlyTvShows = false;
    private boolean showingOnlyVideos = false;
    private boolean showingOnlyDupes = false;
    private boolean showingOnlyDupesWithOriginals = false;
    private boolean showingOnlyDead = false;
    private boolean showingDeleteBin = false;
    private boolean dupesWithOriginalsLastShown = false;

    /**
     * Static, so they are shared by every instance and can be read without one.
     */
    public static boolean autoClean = false;
    public static boolean compactMode = false;
    public static boolean autoCleanNoExit = false;    
    
    private boolean webServerEnabled = false;    
    private boolean includeDeleteBin = false;    

    private MyTray trayMenu = null;    


    class SaveHTMLThread extends Thread {
    	public SaveHTMLThread() {
    	}
    	
    	public void run() { 
    	}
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
    		        tabbedPane.setSelectedIndex(0);
    		        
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

    		        tabbedPane.setSelectedIndex(1);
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
    				tabbedPane.setSelectedIndex(1);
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
    		        
    		        tabbedPane.setSelectedIndex(2);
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
    		        
    		        tabbedPane.setSelectedIndex(3);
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
    		        
    		        tabbedPane.setSelectedIndex(4);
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

		        	iTunesData = iTunesTvShowsOnlyData;
		        	iTunesTrackMap = iTunesTvShowsOnlyTrackMap;
    		        iTunesTableModel.setDataVector(iTunesData, columns);
    		        
    		        tabbedPane.setSelectedIndex(5);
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

    		        tabbedPane.setSelectedIndex(6);	    		        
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
        				tabbedPane.setSelectedIndex(7);        			        		        
    					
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
    
    
} //DupeEliminator
