import com.markelsoft.jcontroller.IITOperationStatus;
import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.IITTrackCollection;
import com.markelsoft.jcontroller.JController;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class DupeEliminator extends JFrame implements ChangeListener {

    public static final String userName = System.getProperty("user.name");
    /**
     * On Unix this is "./artwork/".
     */
    private static final String ARTWORK_PREFIX = "." + File.separator + "artwork" + File.separator;

    /**
     * Maps a dupe key to the first track stored under it. It is static, so it is shared by every
     * instance of this class.
     */
    private static HashMap originals = new HashMap();
	public static Thumbnail dupeThumbnail = null;
	public static Thumbnail deadThumbnail = null;
	public static Thumbnail deadDupeThumbnail = null;
    public static Thumbnail originalThumbnail = null;

	private ImageIcon iconITunes = null;
	   
	// Data vector...
	private Vector iTunesAllData  = new Vector();
	private Vector iTunesPodcastsOnlyData  = new Vector();
	private Vector iTunesMoviesOnlyData = new Vector();
	private Vector iTunesTvShowsOnlyData = new Vector();
	private Vector iTunesVideosOnlyData = new Vector();
	private Vector iTunesDupeOnlyData = new Vector();	
	private Vector iTunesDeadOnlyData = new Vector();

	private Vector deleteBinData = new Vector();

	private HashMap iTunesAllTrackRowMap = new HashMap();
	private HashMap iTunesAllTrackDataRowMap = new HashMap();
	private HashMap iTunesAllDupeContainerMap = new HashMap();
	
	private HashMap iTunesTrackMap = iTunesAllTrackMap;
	private HashMap iTunesPodcastsOnlyTrackMap = new HashMap();
	private HashMap iTunesMoviesOnlyTrackMap = new HashMap();
	private HashMap iTunesTvShowsOnlyTrackMap = new HashMap();
	private HashMap iTunesVideosOnlyTrackMap = new HashMap();
	private HashMap iTunesDupeOnlyTrackMap = new HashMap();	
	private HashMap iTunesDeadOnlyTrackMap = new HashMap();	

	private JController controllerForiTunes = null;
	private IITTrackCollection tracks = null;
	     
    private JTabbedPane tabbedPane = null;
    private JButton topStatus = null;
    private JButton topStatus2 = null;
    private JPrintableTable iTunesTable = null;
    private iTunesTableModel iTunesTableModel = null;    

    private boolean showLibrary = false;	
		
    private boolean showingOnlyDead = false;
	public static boolean autoClean = false;
	public static boolean autoCleanNoExit = false;
	
	public boolean applyDupeRulesEnabled = true;
	private boolean includeDeleteBin = false;


   private final boolean setTrackThumbnailForRow(Thumbnail thumbnail,
      int row) {
   
      boolean result = false;
      
      try {

		 	// update the GUI
         iTunesTableModel.setValueAt(thumbnail, row, 0);
         indicateTableDataCellUpdated(iTunesTable, row, 0);  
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
         
         // On Unix, key "abc" gives "./artwork/_abc.gif" before it is expanded and uppercased. If
         // the expansion throws, the unexpanded name is returned; if the key lookup throws, null
         // is returned.
         result = ARTWORK_PREFIX + "_" + key + ".gif";
         
         result = Tools.getFullFilename(result);
         
         // Callers comparing against this name must uppercase their side too.
         result = result.toUpperCase();
      
      } catch (Exception ex) {
      } 
      
      return result;
   
   }
      
   private final String getTrackIdForRow(int row) {
			
		String trackID  = null;

		try {
			// Table columns: 0 is the thumbnail, 2 the track ID, 12 the bit rate, 14 the track
			// info, 15 the IITTrack, 16 the dupe track and 17 the DupeContainer.
			trackID  = (String) iTunesTableModel.getValueAt(row, 2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trackID;
	
	}	

	private final String getBitRateForRow(int row) {
			
		String bitRate  = null;

		try {
			bitRate  = (String) iTunesTableModel.getValueAt(row, 12);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitRate;
	
	}	

	private final String getTrackInfoForRow(int row) {
			
		String trackInfo  = null;

		try {
			trackInfo  = (String) iTunesTableModel.getValueAt(row, 14);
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
			trackInfo  = (String) ((Vector)deleteBinData.get(row)).get(15);  
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trackInfo;
	
	}	

	private final String getTrackIDForRow(int row) {
			
		String trackID  = null;

		try {
			trackID  = (String) iTunesTableModel.getValueAt(row, 2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trackID;
	
	}	

	private final String getTrackIDForDBRow(int row) {
			
		String trackID  = null;

		try {
			trackID  = (String) ((Vector)deleteBinData.get(row)).get(3);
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
			
			iTunesTableModel.setValueAt(dc1, row1, 17);
			iTunesTableModel.setValueAt(dc1, row2, 17);
			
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
			IITTrack track  = (IITTrack) iTunesTableModel.getValueAt(row, 15);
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
					addedToDeleteBin = addDeleteBinEntry(rowData);
				}

				boolean removed = removePlayListEntry(track, trackID);

				// undo the delete bin entry when iTunes refused the removal
				if (fileExists && !removed && addedToDeleteBin) {
					removeDeleteBinEntry(row);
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
			result  = (DupeContainer) iTunesTableModel.getValueAt(row, 17);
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
				track1 = (IITTrack) rowData.get(15);	
				try {
					if (track1.gettrackID() == track.gettrackID()) {
						result = (DupeContainer) rowData.get(17);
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
			result  = (DupeContainer) iTunesTableModel.getValueAt(row, 17);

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
			result  = (IITTrack) iTunesTableModel.getValueAt(row, 15);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	public final String getTrackLocationForDBRow(int row) {
			
		String result  = null;

		try {
			result  = (String) ((Vector)deleteBinData.get(row)).get(16);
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
			result  = (String) ((Vector)deleteBinData.get(row)).get(5);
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
			result  = (IITTrack) row.get(15);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	
	} 

	public final String getTrackLocationForDBRow(Vector row) {
			
		String result  = null;

		try {
			result  = (String) row.get(16);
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
			result  = (IITTrack) iTunesTableModel.getValueAt(row, 16);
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

			tabbedPane.setEnabledAt(0, state);
			tabbedPane.setEnabledAt(1, state);
			tabbedPane.setEnabledAt(2, state);
			tabbedPane.setEnabledAt(3, state);
			tabbedPane.setEnabledAt(4, state);
			tabbedPane.setEnabledAt(5, state);
			tabbedPane.setEnabledAt(6, state);
			if (includeDeleteBin) tabbedPane.setEnabledAt(7, state);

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
				IITTrack trackContainer = null;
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
						 
						trackContainer = dc.getOriginalTrackUsingRules();
						 
						if (trackContainer != null) {
							 
							// The track chosen by the rules gets the original icon. A dead or
							// dead/dupe icon already on the row takes precedence and is kept.
							if (trackContainer.gettrackID() == track.gettrackID()) {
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
        	
}
