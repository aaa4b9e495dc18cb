import com.markelsoft.jcontroller.IITArtworkCollection;
import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.IITTrackCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

public class DupeEliminator 
    extends JFrame
    implements ChangeListener
{
	private ImageIcon iconITunes = null;
	private IITTrackCollection tracks = null;
	private boolean showLibrary = false;

	/**
	 * Holds one group of tracks treated as duplicates of each other and picks one of them by a
	 * single criterion. Each picker returns null for an empty group, and if a call fails partway
	 * through it returns the best track seen before the failure.
	 */
	class DupeContainer
	{
		private ArrayList list = new ArrayList();
	
		public DupeContainer()
		{
		}
	
		public DupeContainer(IITTrack track)
		{
			list.add(track);
		}
	
		public ArrayList getList()
		{
			return list;
		}
	
		public void add(IITTrack track)
		{
			list.add(track);
		}
	
		/**
		 * The array follows list order, so every picker breaks ties in favour of the earliest
		 * added track.
		 */
		public IITTrack[] getTracks()
		{
			IITTrack[] temp = null;
			
			if (list != null)
				temp = (IITTrack[])((IITTrack[])list.toArray(new IITTrack[]{}));
				
			return temp;
		}
	
		/**
		 * The -1 seed makes the first track the starting leader. A later track replaces it only
		 * with a strictly higher play count, so equal counts keep the earlier track. For example,
		 * counts 3, 7, 7 pick the second track.
		 */
		public IITTrack getMostPlayedTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int highest = -1;
				int highestRow = -1;
				int playCount = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					playCount = track.getPlayedCount();
	
					if (highest == -1 || playCount > highest)
					{
						highest = playCount;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		/**
		 * Picks the smallest track ID and treats it as the first entry found. Equal IDs keep the
		 * earlier track.
		 */
		public IITTrack getLowestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int lowest = -1;
				int lowestRow = -1;
				int idCount = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					idCount = track.gettrackID();
	
					if (lowest == -1 || idCount < lowest)
					{
						lowest = idCount;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}

		/**
		 * c2 is loaded only once a date has been kept, so the first track always seeds the result.
		 * The strict after() test means tracks with equal dates keep the earlier one.
		 */
		public IITTrack getNewestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int lowestRow = -1;
				Date date = null;
				Date d = null;
				
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();

				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					d = track.getDateAdded();
					
					c1.setTime(d);
						
					if (date != null)
						c2.setTime(date);
					
					if (date == null || c1.after(c2))
					{
						date = d;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		/**
		 * Mirrors getNewestTrack but uses before(), so equal dates also keep the earlier track.
		 */
		public IITTrack getOldestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int lowestRow = -1;
				Date date = null;
				Date d = null;
				
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();

				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					d = track.getDateAdded();
					
					c1.setTime(d);
					
					if (date != null)
					{
						c2.setTime(date);
					}
						
					if (date == null || c1.before(c2))
					{
						date = d;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		/**
		 * Compares the length of the location string, not the file size. Example: "C:\a.mp3" (8
		 * chars) beats "C:\b.m4" (7 chars).
		 */
		public IITTrack getLongestFilenameTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				long size = 0;
				long largestSize = 0;
				String location = null;
			
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
					// The try sits inside the loop, so a track whose location cannot be read is
					// skipped and the scan goes on. In the other pickers, one failure ends the
					// whole scan.
					try
					{
						location = track.getLocation();
						size = location.length();
						
						if (largestSize == 0 || size > largestSize)
						{
							largestSize = size;
							result = t[i];
						}
					}
					catch (Exception e) {}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getShortestFilenameTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				long size = 0;
				long largestSize = 0;
				String location = null;
			
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
					try
					{
						location = track.getLocation();
						size = location.length();
						
						if (largestSize == 0 || size < largestSize)
						{
							largestSize = size;
							result = t[i];
						}
					}
					catch (Exception e) {}
				}
			}
			catch (Exception e) {}
			
			return result;
		}

		/**
		 * A size of 0 counts as "nothing kept yet", so the first track seeds the result. Ties keep
		 * the earlier track.
		 */
		public IITTrack getLargestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				long size = 0;
				long largestSize = 0;
			
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = t[i];
					size = track.getSize();
					
					if (largestSize == 0 || size > largestSize)
					{
						largestSize = size;
						result = track;
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}

		public IITTrack getSmallestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				long size = 0;
				long largestSize = 0;
			
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
					size = track.getSize();
					
					if (largestSize == 0 || size < largestSize)
					{
						largestSize = size;
						result = t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}

		/**
		 * Durations are compared by the int that the outer getTime returns for each track's time
		 * value.
		 */
		public IITTrack getLongestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int longest = 0;
				int time = 0;
				int longestRow = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
					time = DupeEliminator.this.getTime(track.getTime());
					
					if (longest == 0 || time > longest)
					{
						longest = time;
						result = t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		public IITTrack getShortestTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int shortest = 0;
				int time = 0;
				int shortestRow = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
					time = DupeEliminator.this.getTime(track.getTime());
					
					if (shortest == 0 || time < shortest)
					{
						shortest = time;
						result = t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getHighestBitRateTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int highest = 0;
				int bitRate = 0;
				int highestRow = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
					bitRate = track.getBitRate();
					
					if (highest == 0 || bitRate > highest)
					{
						highest = bitRate;
						result = t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		public IITTrack getLowestBitRateTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				
				int lowest = 0;
				int bitRate = 0;
				int lowestRow = 0;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
					bitRate = track.getBitRate();
					
					if (lowest == 0 || bitRate < lowest)
					{
						lowest = bitRate;
						result = t[i];
					}
				}
			}
			catch (Exception e) {e.printStackTrace();}
			
			return result;
		}
	
		/**
		 * Returns the first track in list order whose kind matches the AIFF entry of
		 * deleteKeepRules, ignoring case. Because the rule string is the receiver, a null kind
		 * only fails the match and does not throw.
		 */
		public IITTrack getAIFFTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
	
					kindAsString = track.getKindAsString();
	
					// deleteKeepRules is indexed by the same DPS_Format_* constant that names the
					// rule.
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_AIFF].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}	
	
		public IITTrack getMPEGTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_MPEG].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}	
	
		public IITTrack getAACTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_AAC].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}	
	
		public IITTrack getProtectedAACTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_PROTECTED_AAC].equalsIgnoreCase(kindAsString)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		/**
		 * Unlike the AIFF, MPEG, AAC and WAV pickers, this one matches against the track's genre,
		 * not its kind. The MPEG-4, protected MPEG-4 and QuickTime video pickers do the same.
		 */
		public IITTrack getQuicktimeTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
						
					genre = track.getGenre();

					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_QUICKTIME].equalsIgnoreCase(genre))
						return t[i];

				}
			}
			catch (Exception e) {}
			
			return result;
		}

		public IITTrack getMPEG4Track()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
	
					genre = track.getGenre();

					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_MPEG4].equalsIgnoreCase(genre)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getProtectedMPEG4Track()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
	
					genre = track.getGenre();

					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_PROTECTED_MPEG4].equalsIgnoreCase(genre)) {
						return t[i];
					}
				}
			}
			catch (Exception e) {}
			
			return result;
		}
	
		public IITTrack getWAVTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
	
					kindAsString = track.getKindAsString();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_WAV].equalsIgnoreCase(kindAsString))
						return t[i];
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		public IITTrack getQuicktimeVideoTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
	
					genre = track.getGenre();
	
					if (PreferencesDialog.deleteKeepRules[PreferencesDialog.DPS_Format_QUICKTIME_VIDEO].equalsIgnoreCase(genre))
						return t[i];
				}
			}
			catch (Exception e) {}
			
			return result;
		}
		
		/**
		 * Returns the first track with at least one artwork. If the count cannot be read, only
		 * that track is skipped.
		 */
		public IITTrack getWithArtworkTrack()
		{
			IITTrack result = null;
			
			try
			{
				IITTrack[] t = getTracks();
				IITTrack track = null;
				String kindAsString = null;
				String genre = null;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				
				for (i=start; i<end; i++)
				{
				    IITArtworkCollection artworks = t[i].getArtwork();
				    
				    if (artworks != null)
				    {
				        try
				        {
				            if (artworks.getCount() > 0)
				                return t[i];
				        }
				        catch (Exception e) {}
				    }
				}
			}
			catch (Exception e) {}
			
			return result;
		}
    
		/**
		 * Builds text such as "track #1: [id 42] [name: A],track #2: [id 7] [name: B]". There is
		 * no space after a comma and no comma after the last entry. Numbering starts at 1. If a
		 * track cannot be read, the text built so far is returned.
		 */
		public String getTrackNamesStr()
        {
            StringBuffer sb = new StringBuffer(100);
            
            try
            {
                if (list != null)
                {
                    IITTrack[] t = (IITTrack[])((IITTrack[])list.toArray(new IITTrack[]{}));
    
                    int size = 0;
                    int i=0;
                    
                    for (i=0; i<t.length; i++)
                    {
                        sb.append("track #" + (i + 1) + ": [id " + String.valueOf(t[i].gettrackID()) + "] [name: " + t[i].getName() + "]");
                        
                        if (i < t.length - 1)
                            sb.append(",");
                    }
    			}
    	    }
    	    catch (Exception e) {}
    	    
    	    return sb.toString();
        }
        
		/* the first selected keep rule that yields a track decides the original */
		public IITTrack getOriginalTrackUsingRules()
		{
			IITTrack result = null;
			
			try
			{
				// Rules are tried in the order the preferences return them. An empty selection, or
				// rule values matched by no branch, leave the result null.
				int[] rules = PreferencesDialog.getDeleteKeepRulesSelected();
				IITTrack[] t = getTracks();
				IITTrack track = null;
				DupeContainer dc = null;
				
				boolean done = false;
				
				int i = 0;
				int start = 0;
				int end = t.length;
				int j = 0;
				int start2 = 0;
				int end2 = rules.length;
				
				for (i=start; i<end; i++)
				{
					track = (IITTrack)t[i];
					dc = DupeEliminator.this.getDupeContainerForTrack(track);
					
					if (dc != null)
					{
						done = false;
						for (j=start2; j<end2; j++)
						{
							// Each branch breaks only on a non-null pick. Otherwise result is
							// overwritten by the next rule, so a rule that finds nothing never
							// hides a later one.
							if (rules[j] == PreferencesDialog.DPS_FirstEntryFound)
							{
								result = dc.getLowestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_MostPlayed)
							{
								result = dc.getMostPlayedTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_DateAdded_Newest)
							{
								result = dc.getNewestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_DateAdded_Oldest)
							{
								result = dc.getOldestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_FileSize_Largest)
							{
								result = dc.getLargestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_FileSize_Smallest)
							{
								result = dc.getSmallestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Time_Longest)
							{
								result = dc.getLongestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Time_Shortest)
							{
								result = dc.getShortestTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_FileName_Longest)
							{
								result = dc.getLongestFilenameTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_FileName_Shortest)
							{
								result = dc.getShortestFilenameTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_BitRate_Highest)
							{
								result = dc.getHighestBitRateTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_BitRate_Lowest)
							{
								result = dc.getLowestBitRateTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_AIFF)
							{
								result = dc.getAIFFTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_MPEG)
							{
								result = dc.getMPEGTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_PROTECTED_AAC)
							{
								result = dc.getProtectedAACTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_AAC)
							{
								result = dc.getAACTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_QUICKTIME)
							{
								result = dc.getQuicktimeTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_WAV)
							{
								result = dc.getWAVTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_PROTECTED_MPEG4)
							{
								result = dc.getProtectedMPEG4Track();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_MPEG4)
							{
								result = dc.getMPEG4Track();
								if (result != null)
								{
									done = true;
									break;
								}
							}
							else if (rules[j] == PreferencesDialog.DPS_Format_QUICKTIME_VIDEO)
							{
								result = dc.getQuicktimeVideoTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
	                        else if (rules[j] == PreferencesDialog.DPS_WithArtwork)
							{
								result = dc.getWithArtworkTrack();
								if (result != null)
								{
									done = true;
									break;
								}
							}
						}
						
						// Stops at the first track whose container produced an original. If none
						// did, result is whatever the last tried rule returned, which is null.
						if (done)
							break;
					} 
				}
			}
			catch (Exception e) {e.printStackTrace();}
			
			return result;
		}
	}
	
	/**
	 * Runs the original-track lookup for one table row off the event thread while a status dialog
	 * is shown.
	 */
	final class ShowOriginalThread extends Thread
	{
		private int row = -1;
		private boolean cancel = false;
		
		public ShowOriginalThread(int row)
		{
			this.row = row;
		}
		
		@Override
		public void run()
		{
		    StatusDialog dialog = null;
		    
			try
			{
			    // The dialog is opened before the lookup so it is visible while the search runs.
			    dialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Show Original", "One moment please.&nbsp;&nbsp;Looking for original track...", DupeEliminator.this.iconITunes, true);
				
				// A false result reports the row's track by its info text instead of failing
				// silently.
				if (!showOriginal(row))
				{
					IITTrack track = getTrackForRow(row);

                    StringBuffer sb = new StringBuffer();
                    sb.append("Could not find the original track for: ");
                    sb.append(DupeEliminator.this.getTrackInfo(track));
                    sb.append("!");
                    
					Tools.displayErrorMessage(DupeEliminator.this, "Show Original", sb.toString());
				}
			}
			catch (Exception e) {}
			
			/* dismiss the status dialog */
			if (dialog != null)
			    dialog.dispose();
		} // end run()

		public void cancel()
		{
			cancel = true;
		}
	} // end class ShowOriginalThread
	
	/**
	 * Runs showOnlyDupesWithOriginals on its own thread. Any Exception it throws is dropped.
	 */
	class ShowOnlyDupesWithOriginalsThread extends Thread
	{
		private boolean cancel = false;
		
		public ShowOnlyDupesWithOriginalsThread()
		{
		}
		
		@Override
		public void run()
		{
			try
			{
				showOnlyDupesWithOriginals();
			}
			catch (Exception e) {}
		}
		
		public void cancel()
		{
			cancel = true;
		}
	}
	
	final class FindDupesThread extends Thread
	{
		private boolean cancel = false;
		/**
		 * This is a separate flag from the frame's showLibrary field with the same name, and it is
		 * set only by the constructor.
		 */
		private boolean showLibrary = false;
		
		public FindDupesThread(boolean showLibrary)
		{
			this.showLibrary = showLibrary;
		}
	}
}
