import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.JController;
import java.util.Date;
import java.util.Random;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;

public class DupeEliminator 
extends JFrame
implements ChangeListener
{

    private ImageIcon iconSplash = null;
    private ImageIcon iconPlay = null;
    private ImageIcon iconPause = null;
    
    private JController controllerForiTunes = null;
    
    private JMenuItem playMenu = null;
    
    private JPrintableTable iTunesTable = null;
    
	/**
	 * Port number for the web server.
	 */
	private int webServerPort = 8090;
    
    public static boolean autoClean = false;
    
    public static boolean compactMode = false;
    
    public static boolean autoCleanNoExit = false;
    
    public boolean switchToITunes = false;
    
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
		        	// The menu text shows the next action, so "Pause" means iTunes is playing now
		        	// and this request pauses it.
		        	if ("Pause".equals(playMenu.getText()) == true)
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
					&&	controllerForiTunes.getCurrentTrack() == this.track)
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

    class ShowCDDBInfoThread
    extends Thread
    {
    	
    	private boolean result = false;
    	
    	public ShowCDDBInfoThread()
    	{

        }
        
        public void run()
        {
            StatusDialog statusDialog = null;
            
        	try
        	{
                statusDialog = StatusDialog.showStatusDialog(
                    DupeEliminator.this,
                    "Getting CDDB Info",
                    "<html>One moment please.&nbsp;&nbsp;" + 
                        "Acquiring CDDB information for all " + 
                        "iTunes Music Library tracks...</html>");
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        	
        	if (statusDialog != null)
        	{
        		statusDialog.dispose();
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
                long freeMem = runtime.freeMemory()/(1024*1024);
                System.out.println(
                	date
                	+ " [MemoryMonitor] free: " + freeMem + " MB");
               
                // total memory in use 
                long totalMem = runtime.totalMemory()/(1024*1024);
                System.out.println(
                	date
                    + " [MemoryMonitor] total: "
                    + totalMem
                    + " MB ");
 
                // Integer division truncates each figure to whole MB, so 1572864 bytes is logged
                // as 1 MB.
                long maxMem = runtime.maxMemory()/(1024*1024);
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
        
    }
    
}
