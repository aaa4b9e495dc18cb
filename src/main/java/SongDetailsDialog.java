import com.markelsoft.embrowser.EMBrowser;
import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.IITTrackCollection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// displays the complete song details

public class SongDetailsDialog 
	extends JDialog
	implements ActionListener, ChangeListener, Printable
{
	// class fields
	private DupeEliminator dupeEliminator = null;
	private ArrayList advancedNamesList = new ArrayList();
	private ArrayList advancedValuesList = new ArrayList();

	private JTabbedPane tabbedPane = null;
	private EMBrowser cddbPanel = null;
	private EMBrowser allMusicPanel = null;
	private EMBrowser lyricsPanel = null;
	private JPanel mainPanel = null;
	private JPanel detailsPanel = null;
	private String artist = null;
	private JPanel notePanel = null;
	private String album = null;
	private String songName = null;
	private String title = null;
	private String location = null;
	private IITTrack track = null;
	private IITTrackCollection tracks =	null;
	private ArrayList linesList	= new ArrayList();
	private String[] headings =	null;
	private int row	= -1;
	private int rowCount = 0;
	private PageFormat pageFormat =	null;
	private JButton otherAlbumArtworkButton	= null;
	private JButton openSongFolderButton = null;
	private JButton previousButton	= null;
	private JButton currentButton =	null;
	private JButton nextButton = null;
	private JButton allMusicDetailsButton =	null;
	private JButton cddbDetailsButton =	null;
	private JButton printButton	= null;
	private JButton copyButton = null;
	private JButton closeButton	= null;
	private JButton imagePanelButton = null;
	private Font font14Bold = new Font("Arial", Font.BOLD, 14);
	private Font font14Italic = new Font("Arial", Font.ITALIC, 14);
	private Font font14Plain = new Font("Arial", Font.PLAIN, 14);
	private int advancedCount =	0;
	private int usedHeadingCount = 0;
	private int headingCount = 0;
	private int currentSongIndex = -1;

	private boolean cddbNeedsInit =	true;
	private boolean allMusicNeedsInit =	true;
	private boolean	lyricsNeedsInit	= true;
	private	boolean debug =	false;

	// constructor
	public SongDetailsDialog(DupeEliminator dupeEliminator, String title,
							 int row, int rowCount, IITTrack track, 
							 IITTrackCollection tracks,
							 String[] _headings)
	{
		// call super
		super(dupeEliminator, false);

		// set title and icon
		setTitle(title);
		setIconImage(dupeEliminator.iconSongDetails.getImage());

		// set class fields
		this.dupeEliminator = dupeEliminator;
		this.title = title;
		this.track = track;
		this.tracks = tracks;
		this.headings = _headings;
		this.row = row;
		this.currentSongIndex = row;
		this.rowCount = rowCount;
		pageFormat = new PageFormat();
		pageFormat.setOrientation(PageFormat.LANDSCAPE);

		// init display
		getContentPane().setLayout(new BorderLayout());
		try
		{
			// main panel
			mainPanel = new JPanel(new BorderLayout());
			mainPanel.setBorder(Borders.emptyBigPaddedBorder);

			// create details panel
			detailsPanel =
				new JPanel(new GridLayout(usedHeadingCount, 2));
			detailsPanel.setBorder(Borders.noBorder);

			// add details panel into a scroll pane
			JScrollPane detailsScrollPane =
				new JScrollPane(detailsPanel,
								JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
								JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			detailsScrollPane.setBorder(Borders.noBorder);

			// create note panel
			notePanel = new JPanel(new BorderLayout());
			mainPanel.add(notePanel, BorderLayout.NORTH);

			// create tabbed pane
			tabbedPane = new JTabbedPane();
			tabbedPane.add("Details", detailsScrollPane);
			tabbedPane.addChangeListener(this);

			// add tabbed pane
			mainPanel.add(tabbedPane, BorderLayout.CENTER);

			// create a panel for the buttons
			JPanel buttonPanel = new JPanel(new BorderLayout());

			// create a button panel
			ButtonPanel topButtonPanel = new ButtonPanel();

			// add buttons
			openSongFolderButton =
				topButtonPanel.add("Open Song Folder", 'O',
								   "Click to open the song folder",
								   this);
			openSongFolderButton.setEnabled(false);
			previousButton =
				topButtonPanel.add("Previous Song", 'P',
								   "Click to view song details for the previous song",
								   this);
			currentButton = 
				topButtonPanel.add("Current Song", 'C',
								   "Click to view song details for the currently selected song",
								   this);
			nextButton = topButtonPanel.add("Next Song", 'N',
											"Click to view song details for the next song",
											this);

			// add button panel
			buttonPanel.add(topButtonPanel, BorderLayout.NORTH);

			// set up previous/next
			setDetails();

			// create a button panel
			ButtonPanel buttomButtonPanel = new ButtonPanel();
		
			// add buttons
			otherAlbumArtworkButton =
				buttomButtonPanel.add("Other Artwork", 'A',
									  "Click to view other related album artwork on the Internet",
									  this);
			printButton = 
				buttomButtonPanel.add("Print", 'R',
									  "Click to print the song details",
									  this);
			copyButton = 
				buttomButtonPanel.add("Copy", 'Y',
									  "Click to copy the song details to the clipboard",
									  this);
			closeButton = 
				buttomButtonPanel.add("Close", 'L',
									  "Click to close this window",
									  this);
			buttonPanel.add(buttomButtonPanel, BorderLayout.SOUTH);

			// add button panel
			mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		
			// add main panel
			getContentPane().add(mainPanel,	BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			// dump the stack trace
			ex.printStackTrace();
		}

		// pack
		pack();

		// widen and shorten the packed size
		Dimension dimension = getSize();
		dimension.width = (int)(dimension.width * 1.2);
		dimension.height = (int)(dimension.height * .7);
		setSize(dimension);

		// center it
		Tools.centerDialog(dupeEliminator, this);

		// request focus for this dialog
		detailsPanel.requestFocus();

		// show
		show();
	}

	// helper method
	private void setStates()
	{
		// handle previous/next buttons
		if (row > 0)
		{
			previousButton.setEnabled(true);
		}
		else
		{
			previousButton.setEnabled(false);
		}
		if (row < rowCount - 1)
		{
			nextButton.setEnabled(true);
		}
		else
		{
			nextButton.setEnabled(false);
		}
	}
		
	// helper method
	private boolean setDetails()
	{
		// init
		boolean flg = false;

		try 
		{
			// get the track
			track = dupeEliminator.getTrackForRow(row);

			// clear the note panel
			notePanel.removeAll();

			// get artwork
			String filename = dupeEliminator.getTrackArtworkFilename(track);			

			JLabel noArtworkLabel =	new JLabel("<html><br></html>");
			if(filename != null)
			{
				try 
				{
					// prep for thumbnail
					ImageIcon img =	new ImageIcon(filename);

					// get thumbnail
					final Thumbnail thumbnail =	Thumbnail.getThumbnail("", img,	150, 150,
																	   true);

					// make sure we got it
					if (thumbnail != null)
					{
						// display note
						noArtworkLabel = 
							new JLabel("<html><b>Note:&nbsp; </b><i>Click the thumbnail to view the full size image...</i><br></html>");
						noArtworkLabel.setHorizontalAlignment(JLabel.CENTER);

						// create image panel
						ImagePanel imagePanel = 
							new ImagePanel(thumbnail.getThumbnail());
						imagePanel.addMouseListener
							(new MouseListener()
								{
									public void mousePressed(MouseEvent e)
									{
									}
									public void mouseEntered(MouseEvent e)
									{
									}
									public void mouseExited(MouseEvent e)
									{
									}
									public void mouseReleased(MouseEvent e)
									{
									}
									public void mouseDragged(MouseEvent e)
									{
									}
									public void mouseMoved(MouseEvent e)
									{
									}
									public void mouseClicked(MouseEvent e)
									{
										// bring up new dialog
										new ImageDialog(dupeEliminator,
														"Song Artwork",
														title, thumbnail,
														img);
									}
								});

						// add image panel 
						notePanel.add(imagePanel, BorderLayout.CENTER);
					}
					else
					{
						JLabel lbl =
							new JLabel("<html><b>No Artwork</b></html");
						lbl.setHorizontalAlignment(JLabel.CENTER);
						notePanel.add(lbl, BorderLayout.CENTER);	
					}
				} 
				catch (Exception ex) 
				{
					// dump
					ex.printStackTrace();
				}
			}

			// add label to note panel
			notePanel.add(noArtworkLabel, BorderLayout.SOUTH);

			// fix note panel
			notePanel.revalidate();

			// handle previous/next buttons
			setStates();

			// clear details panel
			detailsPanel.removeAll();

			// init
			advancedCount = 0;
			usedHeadingCount = 0;
			headingCount = headings.length;

			// count used headings
			for (int i = 0; i < headingCount; i++)
			{
				if (headings[i].length() > 0)
				{
					usedHeadingCount++;
				}
			}
			ArrayList advancedNamesList = new ArrayList();
			ArrayList advancedValuesList = new ArrayList();
			iTunesTableModel model = dupeEliminator.getTableModel();
			Object object = null;

			Object objectAlbum = null;
			Object objectArtist = null;
			Object objectSong = null;

			advancedNamesList.clear();
			advancedValuesList.clear();					
			
			// handle attributes
			advancedNamesList.add("Location");
			try
			{
				// check for null
				location = track.getLocation();
				if (location == null)
				{
					location  = "";
				}
				// add
				advancedValuesList.add(location);
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// handle open song folder button
			if (location != null && location.length() > 0)
			{
				openSongFolderButton.setEnabled(true);
			}
			else
			{
				openSongFolderButton.setEnabled(false);
			}

			// init
			String str = null;

			// playlist name
			str = null;
			try
			{
				str = track.getPlaylist().getName();
			}
			catch (Exception ex)
			{
				str = "";
			}
			if (str == null)
			{
				str = "";
			}
			advancedNamesList.add("Playlist Name");
			try
			{
				advancedValuesList.add(str);
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}
			
			// playlist ID
			advancedNamesList.add("Playlist ID");
			try
			{
				advancedValuesList.add(String.valueOf(track.getplaylistID()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// database ID
			advancedNamesList.add("Database ID");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getTrackDatabaseID()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// bit rate
			advancedNamesList.add("Bit Rate");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getBitRate()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// beats per minute
			advancedNamesList.add("Beats Per Minute");
			try
			{
				int bpm = track.getBPM();
				if (bpm > 0)
				{
					advancedValuesList.add(String.valueOf(bpm));
				}
				else
				{
					advancedValuesList.add("");
				}
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// comment
			advancedNamesList.add("Comment");
			try
			{
				str = track.getComment();
				// check for null
				if (str	== null)
				{
					str = "";
				}
				advancedValuesList.add(str);
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// compilation
			advancedNamesList.add("Compilation");
			try
			{
				boolean compilation = track.getCompilation();
				if (compilation)
				{
					advancedValuesList.add("yes");
				}
				else
				{
					advancedValuesList.add("no");
				}
			}
			catch (Exception ex)
			{
				advancedValuesList.add("no");
			}

			// composer
			advancedNamesList.add("Composer");
			try
			{
				str = track.getComposer();
				// check for null
				if (str	== null)
				{
					str = "";
				}
				advancedValuesList.add(str);
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// date added
			advancedNamesList.add("Date Added");
			try
			{
				Date date = track.getDateAdded();
				str = "";
				if (date != null)
				{
					str = date.toString();
				}
				advancedValuesList.add(str);
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// disc count
			advancedNamesList.add("Disc Count");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getDiscCount()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// disc number
			advancedNamesList.add("Disc Number");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getDiscNumber()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// EQ
			advancedNamesList.add("EQ");
			try
			{
				str = track.getEQ();
				if (str	== null)
				{
					str = "";
				}
				advancedValuesList.add(str);
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// grouping
			advancedNamesList.add("Grouping");
			try
			{
				str = track.getGrouping();
				if (str	== null)
				{
					str = "";
				}
				advancedValuesList.add(str);
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// played count
			advancedNamesList.add("Played Count");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getPlayedCount()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// play order index
			advancedNamesList.add("Play Order Index");
			try
			{
				advancedValuesList.add(String.valueOf
							   (track.getPlayOrderIndex()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// played date
			advancedNamesList.add("Played Date");
			try
			{
				Date date = track.getPlayedDate();
				str = "";
				if (date != null)
				{
					str = date.toString();
				}
				advancedValuesList.add(str);
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// rating
			advancedNamesList.add("Rating");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getRating()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// sample rate
			advancedNamesList.add("Sample Rate");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getSampleRate()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// track count
			advancedNamesList.add("Track Count");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getTrackCount()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// track number
			advancedNamesList.add("Track Number");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getTrackNumber()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}

			// volume adjustment
			advancedNamesList.add("Volume Adjustment");
			try
			{
				advancedValuesList.add(String.valueOf
									   (track.getVolumeAdjustment()));
			}
			catch (Exception ex)
			{
				advancedValuesList.add("");
			}
		
			// compute total size
			advancedCount = advancedNamesList.size();
			detailsPanel.setLayout(new GridLayout(usedHeadingCount + 
												  advancedCount, 2));	

			// drop the lines of the previously shown song
			linesList.clear();

			// set heading
			linesList.add("Song Details:");

			// add values
			for(int i = 0; i < headingCount; i++)
			{
				// get value in cell
				object = model.getValueAt(row, i);

				// skip blank headings
				if (!(headings[i].length() > 0))continue;

				// see what kind of object it is
				if (!(object instanceof String))continue;

				JLabel lbl = new JLabel(headings[i] + ":  ");
				lbl.setFont(font14Bold);
				lbl.setHorizontalAlignment(JLabel.RIGHT);

				// add to panel
				detailsPanel.add(lbl);
			
				// turn into label
				lbl = new JLabel((String)object);

				// handle differently based on heading
				if ("Artist".equalsIgnoreCase(headings[i]) ||
					"Song Name".equalsIgnoreCase(headings[i]) ||
					"Album".equalsIgnoreCase(headings[i]))
				{
					lbl.setFont(font14Italic);
					lbl.setForeground(Color.blue);
				}
				else
				{
					lbl.setFont(font14Plain);
				}

				// do some special handling
				if ("Artist".equalsIgnoreCase(headings[i]))
				{
					artist = (String)object;
				}
				else if ("Song Name".equalsIgnoreCase(headings[i]))
				{
					songName = (String)object;
				}
				else if ("Album".equalsIgnoreCase(headings[i]))
				{
					album = (String)object;
				}

				// left justify
				lbl.setHorizontalAlignment(JLabel.LEFT);

				// add to panel
				detailsPanel.add(lbl);

				// add to lines
				linesList.add(headings[i] + ":\t" + object);
			}

			// convert to String arrays
			String[] advancedNames =
				(String[])advancedNamesList.toArray(new String[0]);
			String[] advancedValues =
				(String[])advancedValuesList.toArray(new String[0]);

			// add values
			for (int i = 0; i < advancedCount; i++)
			{
				// create label for name and makeup
				JLabel lbl = new JLabel(advancedNames[i] + ":  ");
				lbl.setFont(font14Bold);
				lbl.setHorizontalAlignment(JLabel.RIGHT);
				detailsPanel.add(lbl);
		
				// turn into label or non-editable text fields if long
				if (advancedValues[i] == null)
				{
					advancedValues[i] = "";
				}
				if (advancedValues[i].length() > 30)
				{
					JTextField txt = 
						new JTextField(advancedValues[i],
						               30);
					txt.setBorder(Borders.noBorder);
					txt.setFont(font14Plain);
					txt.setToolTipText(advancedValues[i]);
					lbl.setToolTipText(advancedValues[i]);
					detailsPanel.add(txt);					
				}
				else
				{
					lbl = new JLabel(advancedValues[i]);
					lbl.setFont(font14Plain);
					lbl.setHorizontalAlignment(JLabel.LEFT);
					detailsPanel.add(lbl);
				}

				// add to lines
				linesList.add(advancedNames[i] + ":\t" + advancedValues[i]);
			}

			// repaint 
			repaint();
		} 
		catch(Exception ex) 
		{
			// dump the stack trace
			ex.printStackTrace();
		}

		// clear the browsers
		//  -- they will be re-initialized when the tab is selected
		try
		{
			if (!cddbNeedsInit)
			{
				cddbPanel.setPage(getCDDBUrl());
			}
			cddbPanel =
				new EMBrowser(getCDDBUrl(),
							  false, false, false, false);
			JScrollPane scrollPane = 
				new JScrollPane(cddbPanel,
								JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
								JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setBorder(Borders.noBorder);

			allMusicPanel =
				new EMBrowser(getAllMusicUrl(),
							  false, false, false, false);
			scrollPane = new JScrollPane(allMusicPanel,
										 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
										 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setBorder(Borders.noBorder);

			lyricsPanel =
				new EMBrowser(getLyricsUrl(),
							  false, false, false, false);
			scrollPane = new JScrollPane(lyricsPanel,
										 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
										 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			lyricsPanel.setBorder(Borders.noBorder);

			// remove the browser tabs if they exist
			try
			{
				tabbedPane.removeTabAt(1);
				tabbedPane.removeTabAt(1);
				tabbedPane.removeTabAt(1);
			}
			catch (Exception ex)
			{
				// no need to trap these failures
			}

			// we now need to re-init the browsers
			cddbNeedsInit = true;
			allMusicNeedsInit = true;
			lyricsNeedsInit = true;
		}
		catch (Exception ex)
		{
			// we can ignore these failures
		}

		// return
		return flg;
	}

	// action listener
	public void actionPerformed(ActionEvent e)
	{
		// get source
		Object o = e.getSource();
		if (o == otherAlbumArtworkButton)
		{
			// init
			StringBuffer buff = new StringBuffer();

			// use the album, or artist and song name if there is none
			if (album == null)
			{
				try
				{
					// attempt to only send artist if the artist is not
					//  in the song name
					String tempArtist = artist.toLowerCase();
					String tempSongName = songName.toLowerCase();
					if (tempArtist !=  null &&
							tempSongName != null &&
							tempSongName.indexOf(tempArtist) == -1)
					{
						buff.append(artist);
						buff.append(" ");
					}
					buff.append(songName);
				}
				catch (Exception ex)
				{
					buff.append(songName);
				}
			}
			else
			{
				buff.append(album);
			}
					
			// try to launch info
			StringBuffer buff2 = new StringBuffer();
			buff2.append("http://www.amazon.com/s/ref=nb_ss_gw/104-4896188-8622316?url=search-alias%3Dpopular&field-keywords=");
			buff2.append(buff.toString().replaceAll(" - ", " ").replaceAll(" ", "%20"));
			dupeEliminator.launchIE(buff2.toString());
		}
		else if (o == openSongFolderButton)
		{
			// get the path only
			String path = Tools.getPath(location);

			// try to launch it in explorer
			Tools.executeCommandStr("explorer " + path);
		}
		else if (o == previousButton)
		{
			// decrement
			row--;

			// re-set details
			setDetails();
		}
		else if (o == currentButton)
		{
			// set the current index
			row =currentSongIndex;

			// re-set details
			setDetails();
		}
		else if (o == nextButton)
		{
			// increment
			row++;

			// re-set details
			setDetails();
		}
		else if (o == allMusicDetailsButton)
		{
			// launch AllMusic info
			allMusicDetails(title);
		}
		else if (o == cddbDetailsButton)
		{
			// launch CDDB info
			cddbDetails(title);
		}
		else if (o == printButton)
		{
			// print
			if (!print(title))
			{
				// display error
				Tools.displayErrorMessage(dupeEliminator, "Error " +
                                          "printing Song Details",
                                          "Print Song Details");
			}
		}
		else if (o == copyButton)
		{
			// copy to clipboard
			if (copy(title))
			{
				// display info message
				Tools.displayMessage(dupeEliminator,
									 "Copied Song Details to the clipboard",
									 "Copy Song Details");
			}
		}
		else if (o == closeButton)
		{
			// dispose
			dispose();
		}
	}

	// get AllMusic url
	public String getAllMusicUrl()
	{
		// init
		StringBuffer urlbuff = new StringBuffer();

		// make url
		try
		{
			urlbuff.append("http://www.allmusic.com/cg/amg.dll?p=amg&opt1=1&sql=");
			if (artist != null && artist.trim().length() > 0)
			{
				urlbuff.append(Tools.encodeURL(artist));
				urlbuff.append(" ");
			}
		}
		catch(Exception ex)
		{
			// we can ignore these failures
		}
		
		// return url
		return urlbuff.toString();
	}

	// help view the AllMusic info
	public boolean allMusicDetails(String title)
	{
		// init
		boolean flg = false;

		try
		{
			// launch to browser from here
			flg = BrowserDialog.showBrowser(dupeEliminator, title,
                                            getAllMusicUrl());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
			
		// return
		return flg;
	}

	// get CDDB url
	public String getCDDBUrl()
	{
		// init
		StringBuffer urlBuff = new StringBuffer();

		// try to build url
		try
		{
			urlBuff.append("http://www.gracenote.com/music/search-adv.html?q=");
			
			// only append artist if it has something
			if (artist != null && artist.trim().length() > 0)
			{
				urlBuff.append("&qartist=");
				urlBuff.append(Tools.encodeURL(artist));
			}

			// only append song name if it has something
			if (songName != null && songName.trim().length() > 0)
			{
				urlBuff.append("&qtrack=");
				urlBuff.append(Tools.encodeURL(songName));
			}

			// ugly...
			urlBuff.append("&n=10&x=0&y=0");
		}
		catch(Exception ex)
		{
			// we can ignore these failures
		}

		// return
		return urlBuff.toString();
	}

	// help view the CDDB info
	public boolean cddbDetails(String title)
	{
		// init
		boolean flg = false;

		try
		{
			// launch to browser from here
			flg = BrowserDialog.showBrowser(dupeEliminator, title,
						getCDDBUrl());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
			
		// return
		return flg;
	}

	// get query for lyrics
	public String getLyricsUrl()
	{
		// init
		StringBuffer urlBuff = new StringBuffer();

		// try to build url
		try
		{
			urlBuff.append("http://seek.sing365.com/cgi-bin/s.cgi?q=");
			urlBuff.append(songName);
			urlBuff.append(" lyrics&kw=on");
		}
		catch(Exception ex)
		{
			// we can ignore these failures
		}

		// return
		return urlBuff.toString();
	}

	// copy to the clipboard
	public boolean copy(String title)
	{
		// init
		boolean flg = false;

		try
		{
			StringBuffer buff = new StringBuffer();
			String[] lines = getLines();
			int count = lines.length;
			DebugTools.debugOut("found " + count + " lines");
			for (int i = 0; i < count; i++)
			{
				buff.append(lines[i]);
				buff.append("\n");
			}
			flg = ClipboardTools.setClipboardContents(buff.toString());
		}
		catch (Exception ex)
		{
		}

		// return
		return flg;
	}

	// helper method
	private String[] getLines()
	{
		// init
		String[] lines = null;

		try
		{
			lines =
				(String[])linesList.toArray(new String[0]);
		}
		catch (Exception ex)
		{
		}
		
		// return
		return lines;
	}

	// page setup
	public boolean pageSetup(String title)
	{
		// init flg
		boolean flg = false;

		try 
		{
			// alert
			DebugTools.debugOut("page setup for: " + title);

			// set up printerjob
			PrinterJob printerJob = PrinterJob.getPrinterJob();
			printerJob.setJobName(title);
			printerJob.setPrintable(this);
			
			// set up the job
			PageFormat pf = printerJob.pageDialog(pageFormat);

			// see if we got a good page format
			if (pf != null)
			{
				// set it 
				pageFormat = pf;

				// flip flg
				flg = true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// return flg
		return flg;
	}

	// print
	public boolean print(String title)
	{
		// init flg
		boolean flg = false;

		try 
		{
			// alert
			DebugTools.debugOut("printing: " + title);

			// set up printerjob
			PrinterJob printerJob = PrinterJob.getPrinterJob();
			printerJob.setJobName(title);
			this.title = title;
			printerJob.setPrintable(this);
			
			// set up the job
			pageFormat = printerJob.pageDialog(pageFormat);
			
			// if we got one
			if (pageFormat != null)
			{
				// see if we are served
				if (printerJob.printDialog())
				{
					// print it
					printerJob.print();
				
					// flip flg
					flg = true;
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// return flg
		return flg;
	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	throws PrinterException
	{
		// init return value
		int retVal = PAGE_EXISTS;
		
		try 
		{
			// set up the graphics
			Graphics2D g2d  = (Graphics2D)g;
	
			// ensure it is black
			g2d.setColor(Color.black);
			
			// lets get printable height 
			double headerHeight = g2d.getFontMetrics().getHeight();
			double headerDescent = g2d.getFontMetrics().getDescent();   
			double imageableHeight = pageFormat.getImageableHeight() -
				headerHeight;
			double imageableWidth = pageFormat.getImageableWidth();
			double panelWidth =	getSize().width;  
			double scale = 1;
		
			// print the panel no wider than the page
			DebugTools.debugOut("panelWidth: " + panelWidth);
			DebugTools.debugOut("pageWidth: " + imageableWidth);

			// scale it down if necessary
			if (panelWidth >= imageableWidth)
			{
				scale = imageableWidth/panelWidth;
			}
			
			// init
			double totalPageHeight = imageableHeight;

			// adjust for header
			double yOffset = 0;
		
			// only a single page is printed
			if (pageIndex >= 1)
			{
				// return
				return Printable.NO_SUCH_PAGE;
			}

			// body
			totalPageHeight *= scale;

			// debug
			DebugTools.debugOut("totalPageHeight: " + totalPageHeight);
			
			// get WYSIWYG
			g2d.translate(pageFormat.getImageableX(), 
							  pageFormat.getImageableY());
			
			// handle header
			g2d.translate(0, yOffset);

			// handle infinite pages
			g2d.translate(0,- pageIndex * totalPageHeight);

			// set clip
			g2d.setClip(0,(int)(imageableHeight * pageIndex),
						(int)Math.ceil(panelWidth * scale),
						(int)Math.ceil(totalPageHeight));
			
			// set scale
			g2d.scale(scale, scale);

			// paint
			paintAll(g2d);
		}
		catch (Exception ex)
		{
			// we can ignore
		}
		
		// return
		return retVal;
	}

	public void stateChanged(ChangeEvent e)
	{
		// get index
		int index = tabbedPane.getSelectedIndex();

		// CDDB =====================================================
		if(index == 1)
		{
			// handle buttons
			copyButton.setEnabled(true);
			printButton.setEnabled(true);

			// initialize if necessary
			if (cddbNeedsInit == true)
			{
				cddbPanel.initialize();
				cddbNeedsInit = false;
			}
		}
		// allMusic =================================================
		else if(index == 2)
		{
			// handle buttons
			copyButton.setEnabled(false);
			printButton.setEnabled(false);

			// initialize if necessary
			if (allMusicNeedsInit == true)
			{
				allMusicPanel.initialize();
				allMusicNeedsInit = false;
			}
		}
		// lyrics ===================================================
		else if(index == 3)
		{
			// handle buttons
			copyButton.setEnabled(false);
			printButton.setEnabled(false);

			// initialize if necessary
			if (lyricsNeedsInit == true)
			{
				lyricsPanel.initialize();
				lyricsNeedsInit = false;
			}
		}
	}

	// opens the image dialog for the artwork button
	class ImagePanelActionListener implements ActionListener
	{
		// fields
		private Thumbnail thumbnail = null;

		// constructor
		public ImagePanelActionListener(Thumbnail thumbnail)
		{
			// set class field
			this.thumbnail = thumbnail;
		}

		// action listener
		public void actionPerformed(ActionEvent e)
		{
			// get source
			Object source = e.getSource();

			// check against each button
			int count = 0;
			if (source == imagePanelButton)
			{
				// launch image dialog
				new ImageDialog(dupeEliminator, "Song Artwork",
                                "", thumbnail, thumbnail.getOriginal());
			}
		}
	}
}
