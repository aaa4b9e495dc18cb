import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.IITTrackCollection;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class DupeEliminator extends JFrame implements ChangeListener
{
	/**
	 * Shared fallback file, read only when the per-user file below cannot be loaded. Paths are
	 * relative to the working directory.
	 */
	private static final String FILENAME_DEFAULT_PREFS = "."+File.separator+"config"+File.separator+"preferences.cfg"; 
	/**
	 * Each user gets a separate preferences file. savePreferences only ever writes this one.
	 */
	private static final String FILENAME_PREFS = "."+File.separator+"config"+File.separator+userName+"_preferences.cfg";
	private static final String ARTWORK_PREFIX = "."+File.separator+"artwork"+File.separator;
	private static final String LOGS_PREFIX = "."+File.separator+"logs"+File.separator;	
	/**
	 * Row height in pixels, reapplied whenever selectAll runs.
	 */
	private static int cellHeight = 24;

	// Shared JTable data and Headers 	
	private static final String[] headings = {"Type", "Art", "Track ID", "Played", "Song Name", "Artist", "Format", "Size", "Time", "Album", "Year", "Genre", "Bit Rate", "Track #", "Info", "Location", ""};
	
	// Table of iTunes (tracks, playlists, etc.)
	private Vector iTunesData = iTunesAllData;
	
	/**
	 * Static, so every instance shares one buffer. setTopStatus clears it before each use.
	 */
	private static StringBuffer sb_status = new StringBuffer(); 
	/**
	 * Appended to the status HTML exactly as it is. While it is null the status shows the text
	 * "null".
	 */
	private String dupeSelectionText = null;
	
	private int[] deleteKeepRuleSelected = null;
	
	private ShowOnlyDupesWithOriginalsThread showOnlyDupesWithOriginalsThread = null; 

	/**
	 * Runs showOnlyDupesWithOriginals off the caller's thread. Any exception is swallowed, so the
	 * thread just ends.
	 */
	class ShowOnlyDupesWithOriginalsThread extends Thread
	{
		private boolean cancel = false;
		
		public ShowOnlyDupesWithOriginalsThread() {}
	
		public void run()
		{
			try { showOnlyDupesWithOriginals(); }
			catch (Exception ex) { }
		}
		
		public void cancel()
		{
			cancel = true;
		}
	}	

	private IITTrackCollection tracks = null;
	
	// Top Status Line
	private JTabbedPane tabbedPane = null;
	private JButton topStatus = null;
	
	private JPrintableTable iTunesTable = null;
	
	// Summary Variables
	private long listCount = 0;
	private long dupeCount = 0;
	private long deadCount = 0;
	private long dupePodcastCount = 0;
	private long dupeMovieCount = 0;
	private long dupeTvShowCount = 0;
	private double totalBytes = 0;
	private double totalBytesDead = 0;
	private double totalGB    = 0;
	private double totalMB    = 0;
	private double totalGBDead    = 0;
	private double totalMBDead    = 0;	
	private double grandTotalBytes = 0;
	private double grandTotalGB    = 0;
	private double grandTotalMB    = 0;
	private long grandTotalTime = 0;

	// Summary Option Variables
	private boolean removeActualFile = true;
	private boolean showingOnlyPodcasts = false;
	private boolean showingOnlyMovies = false;
	private boolean showingOnlyTvShows = false;
	private boolean showingOnlyDupes = false;
	private boolean showingOnlyDupesWithOriginals = false;
	private boolean showingOnlyDead = false;

	private boolean showToolbar = true;
	private boolean showStatus = true;
	private boolean webServerEnabled = false;

	// Options
	public boolean includeArtwork = false;
	public boolean switchToITunes = false;
	
	private Properties preferences = null;

	class SaveHTMLThread extends Thread
	{
		public SaveHTMLThread() {}
	
		public void run()
		{
			
		}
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
				totalGBDead = totalBytesDead / (1024.0 * 1024.0 * 1024.0);
				totalMBDead = totalBytesDead / (1024.0 * 1024.0);
			} 
			else 
			{
				totalGB = totalBytes / (1024.0 * 1024.0 * 1024.0);
				totalMB = totalBytes / (1024.0 * 1024.0);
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
			grandTotalGB = grandTotalBytes / (1024.0 * 1024.0 * 1024.0);
			grandTotalMB = grandTotalBytes / (1024.0 * 1024.0);
			
			// 1024*1024*1024 is 2^30, which still fits in an int. The division itself is done in
			// double.
			if(((int)(grandTotalBytes / (1024 * 1024 * 1024))) >= 1) 
			{
				sb_status.append(formatGB(grandTotalGB));
			} 
			else if(((int)(grandTotalBytes / (1024 * 1024))) >= 1) 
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
			int hrs = (int)(secs / (60 * 60));
			int min = 0;
			int sec = 0;
			
			secs = secs - (hrs * 60 * 60);
			
			min = (int)(secs / 60);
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

			grandTotalGB = grandTotalBytes / (1024.0 * 1024.0 * 1024.0);
			grandTotalMB = grandTotalBytes / (1024.0 * 1024.0);

			// This sets the no-duplicates label on its own, so counts and options are left out.
			if(grandTotalGB > 0) 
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
			
			String sb = preferences.getProperty("deleteKeepRulesSelected");
			
			// This key is optional. Without it, the dialog keeps its current rules.
			if(sb != null)
			{
				PreferencesDialog.setDeleteKeepRulesSelected(PreferencesDialog.getDeleteKeepRulesSelectedInt(sb));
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
			tabbedPane.setTitleAt(1, "Duplicates");
			tabbedPane.setToolTipTextAt(1,"Shows Duplicates Only");
			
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

}
