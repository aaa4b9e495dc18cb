import com.markelsoft.jcontroller.IITTrack;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

public class DupeEliminator extends JFrame 
	implements ChangeListener {
	private static final String DELETEBIN_DIR 			= Tools.getFullFilename( '.' + File.separator + "deletebin" + File.separator );
	private static final String DELETEBIN_FILENAME 		= Tools.getFullFilename( DELETEBIN_DIR + File.separator + "deleted_files.zip" );
	private static final String DELETEBIN_FILENAME_TEMP = Tools.getFullFilename( DELETEBIN_DIR + File.separator + "deleted_files_temp.zip" );
	/**
	 * Fixed height, in pixels, given to the image cell of rows added to the delete bin table. The
	 * panel's width is kept.
	 */
	private static int cellDBHeight = 36;	
	/**
	 * iTunesData and iTunesTrackMap start out as aliases of the full data and map. The filtered
	 * views swap them for subsets, and showAll points them back at the full ones.
	 */
	private Vector iTunesAllData = new Vector(), iTunesData = iTunesAllData;
	private Vector deleteBinData = new Vector();
	private HashMap iTunesAllTrackMap = new HashMap(), iTunesTrackMap = iTunesAllTrackMap;
	private Vector columns = new Vector();
	private JTabbedPane tabbedPane = null;
	private JPrintableTable iTunesTable = null;
	private iTunesTableModel iTunesTableModel = null;
	private JPrintableTable deleteBinTable = null;
	private boolean removeActualFile = true;
	private boolean showingOnlyPodcasts, showingOnlyMovies, showingOnlyTvShows, showingOnlyVideos;
	private boolean showingOnlyDupes, showingOnlyDead, showingDeleteBin;

	/**
	 * Clears every "showing only" flag, shows the full track list on the first tab, and then
	 * either selects the current dupes or clears the selection. Returns false if any step throws,
	 * for example when called before the table or tab pane exist.
	 */
	private boolean showAll(boolean selectDupes) {
		boolean ok = false;
		
		try {
			showingOnlyDupes = showingOnlyDead      = false;
			showingOnlyMovies = showingOnlyTvShows   = false;
			showingOnlyVideos = showingOnlyPodcasts  = false;
			showingDeleteBin = false;
			iTunesData       = iTunesAllData;
			iTunesTrackMap   = iTunesAllTrackMap;
			iTunesTableModel.setDataVector( iTunesData, columns );
			tabbedPane.setSelectedIndex( 0 );
			
			if ( selectDupes ) {
				selectAllCurrentDupes();
			} else {
				iTunesTable.clearSelection();
			} //if
			
			ok = true;
		} catch ( Exception ex ) {}

		return ( ok );
	} //showAll
	private boolean buyProduct() {
		boolean ok = false;

		try {
			Tools.launchIE("http://www.examplevendor.example/html/product_catalog.html#dupeeliminator");
			ok = true;
		} catch ( Exception ex ) {}
		
		return ( ok );
	}
	public boolean showTrialPay() {
		boolean ok = false;

		try {
			Tools.launchIE( "http://www.trialpay.com/stores/examplevendor/dupeelimator" );
			
			ok = true;
		} catch ( Exception ex ) {}

		return ( ok );
	} //showTrialPay
	public boolean launchIE( String url ) {
		boolean ok = false;

		try {
			Tools.launchIE( url );
			ok = true;
		} catch( Exception ex ) {}
		
		return ( ok );
	} //launchIE
	/**
	 * Rebuilds the delete bin table from the ".dbin" files in the delete bin directory. Other
	 * files, such as the "_file.zip" backups, are ignored. A file that fails to deserialize is
	 * logged and skipped, so the remaining rows still load.
	 */
	private boolean loadDeleteBinRows() {
		boolean ok = false;
		
		try {
			File[] files = ( new File( DELETEBIN_DIR ) ).listFiles();
			String filename;
			ObjectInputStream ois = null;
			FileInputStream  fis = null;
			String fullFilename = null;
			Vector row = null;
			
			deleteBinData.clear();
			
			for ( int f = 0; f < files.length; f++ ) {
				filename = files[f].getName();
				
				if ( filename.endsWith(".dbin") ) {
					fullFilename = DELETEBIN_DIR + File.separator + filename;
					
					try {
						fis = new FileInputStream( fullFilename );
						ois = new ObjectInputStream( fis );
						// Each saved row has no action panel, so one is added here in front of the
						// columns. It is marked completed because the entry was already processed
						// when it was saved.
						row = addActionPanel( (Vector) ois.readObject(), true );
						deleteBinData.add( row );
						fis.close();
						ois.close();
					} catch ( Exception ex ) {
						ex.printStackTrace();
					} //try
				} //if
			} //for f

			indicateTableDataChanged( deleteBinTable );

			ok = true;
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} //try
		
		return ( ok );
	} //loadDeleteBinRows
	/**
	 * Moves one track row into the delete bin. The caller's row has the ImagePanel at column 1 and
	 * the IITTrack at column 15. After addActionPanel prepends a column, the track sits at 16.
	 * This is why setTrackLocation uses 15 and setTrackLocationDB uses 16. Returns true only when
	 * removeActualFile is on and either the backup succeeded or the track's file does not exist.
	 */
	private synchronized boolean addDeleteBinRow( Vector row ) {
		boolean ok = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		try {
			IITTrack track = getTrackForRow( row );
			String trackLocation = track.getLocation();
			Vector actionRow, trackRow, dbRows;
			ActionPanel ap;
			Dimension dim;
			ImagePanel ip = (ImagePanel) row.get( 1 );
			
			if ( ip != null ) {
				dim = ip.getSize();
				dim.height = cellDBHeight;  //limit the height our cell
				ip.setPreferredSize( dim );
				row.set( 1, ip );
			} //if
			
			//the row with an action panel as first column
			actionRow   = addActionPanel( row, false );
			ap = getActionPanel( actionRow );
			
			if ( ! removeActualFile ) {
				ap.setCompleted();  //do not need to attempt to backup file
			} //if
			
			//the row saved in the delete bin database file
			trackRow    = setTrackLocation( row );  
			// The table row holds the location string at column 16. deleteDeleteBinRow and
			// restoreDeleteBinRow read it from there as a String.
			dbRows      = setTrackLocationDB( actionRow ); //the row to use in the delete bin table
			deleteBinData.add( dbRows );
			indicateTableDataChanged( deleteBinTable );

			int size = deleteBinData.size();
			// The encoded location is the key shared by "<key>_deleted.dbin" and "<key>_file.zip".
			// The same location always maps to the same pair of file names.
			String filename = encodeFilename( trackLocation );

			//save each row in the delete bin as a db
			filename = DELETEBIN_DIR + File.separator + filename + "_deleted.dbin";

			// Deleting a track that was deleted before replaces its earlier .dbin entry instead of
			// writing to the old file.
			if ( Tools.doesFileExist( filename ) ) {
				Tools.deleteFile( filename ); //remove old file
			}
			
			//create the delete bin database entry
			fos = new FileOutputStream( filename );
			oos = new ObjectOutputStream( fos );
			oos.writeObject( trackRow );
			oos.close();
			fos.close();

			if ( removeActualFile ) {
				//back up the file into the delete bin
				if ( Tools.doesFileExist( trackLocation ) && ! addDeleteBinFile( trackLocation ) ) {
					deleteBinData.remove( dbRows );
				} else {
					ap.setCompleted();
					indicateTableDataChanged( deleteBinTable );
					ok = true;
				}
			} //if
		} catch ( Exception ex ) {
			ex.printStackTrace();
			
			try {
				if ( fos != null ) {
					fos.close();
				}
			} catch ( Exception ex2 ) {}

			try {
				if ( oos != null ) {
					oos.close();
				}
			} catch ( Exception ex2 ) {}
		}
		
		return ( ok );
	} //addDeleteBinRow
	/**
	 * Returns a new vector with an ActionPanel at index 0, followed by every column of the row
	 * shifted up by one. For example, a 17-column row becomes an 18-column row. If an exception
	 * occurs, whatever has been copied so far is returned.
	 */
	private Vector addActionPanel( Vector row, boolean completed ) {
		ActionPanel ap;
		int size;
		Vector actionRow = null;
		
		try {
			actionRow = new Vector();
			size = row.size();
			ap = new ActionPanel( this, completed );
			
			//add action panel as first column 
			actionRow.add( ap );

			//now copy rest of columns
			for ( int i = 0; i < size; i++ ) { //copy the other columns
				actionRow.add( row.get( i ) );
			} //for i
		} catch ( Exception ex ) {}
			
		return ( actionRow );
	} //addActionPanel
	private ActionPanel getActionPanel( Vector row ) {
		ActionPanel ap = null;
		
		try { 
			ap = (ActionPanel) row.get( 0 );
		} catch ( Exception ex ) {}
		
		return ( ap );
	} //getActionPanel
	private Vector setTrackLocation( Vector row ) {
		Vector trackRow = null;
		int size;
		String location;
	
		try {
			trackRow = new Vector();
			location = ( (IITTrack) row.get( 15 ) ).getLocation();
			size     = row.size();
			
			//copy the row, replacing the track with its location
			for ( int i = 0; i < size; i++ ) { 
				trackRow.add( row.get( i ) ); //copy the rest of the columns
				
				if ( i == 15 ) {
					trackRow.set( i, location );
				}
			} //for i
		} catch ( Exception ex ) {}
		
		return ( trackRow );
	} //setTrackLocation
	private Vector setTrackLocationDB( Vector row ) {
		Vector dbRows = null;
		int size;
		String location;
	
		try {
			dbRows   = new Vector();
			location = ( (IITTrack) row.get( 16 ) ).getLocation();
			size     = row.size();
			
			for ( int i = 0; i < size; i++ ) { 
				dbRows.add( row.get( i ) );
				
				if ( i == 16 ) {
					dbRows.set( 16, location );
				}
			} //for i
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		
		return ( dbRows );
	} //setTrackLocationDB
	/**
	 * Base64 of the location, kept on a single line, so it can serve as a file name key. If
	 * encoding throws, the raw location is used instead.
	 */
	private String encodeFilename( String filename ) {
		String encodedFilename = null;
		
		try {
			//remove CRLF 
			encodedFilename = removeSpecialChars( Tools.b64Encode( filename ) );
		} catch ( Exception ex ) {
			ex.printStackTrace();
			
			encodedFilename = filename;
		} //try
		
		return ( encodedFilename );
	} //encodeFilename
	private String removeSpecialChars( String str ) {
		String encStr = null;
		
		try {
			// The platform separator is used here as a regular expression. The second pass removes
			// any CR or LF left in the string whatever the platform is.
			encStr = str.replaceAll( System.getProperty("line.separator"), "" );
			//make it work for windows by removing CR and LF
			encStr = encStr.replaceAll( "[\r\n]", "" );
		} catch ( Exception ex ) {}
		
		return ( encStr );
	} //removeSpecialChars
	/**
	 * Deletes every file in the delete bin directory, both the .dbin rows and the zip backups, and
	 * then clears the table. If the directory does not exist, listFiles returns null, the catch is
	 * taken and the table is left unchanged.
	 */
	private synchronized boolean emptyDeleteBin() {
		boolean ok = false;
		File[] files;
		int nFiles = 0;

		try {
			files = ( new File( DELETEBIN_DIR ) ).listFiles();
			
			for ( int f = 0; f < files.length; f++ ) {
				try {
					if ( Tools.deleteFile( files[ f ] ) ) {
						nFiles++;
					}
				} catch ( Exception ex ) {}
			} //for f
			
			deleteBinData.clear();
			indicateTableDataChanged( deleteBinTable );
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //emptyDeleteBin
	private synchronized boolean emptySelectedDeleteBin() {
		boolean ok = false;
		int[] rows;
		
		try {
			int len;
			
			rows = deleteBinTable.getSelectedRows();
			len = rows.length;
			
			//delete from the last row so the earlier row indices stay valid
			for ( int f = len - 1; f >= 0; f-- ) {
				try {
					deleteDeleteBinRow( rows[ f ] );
				} catch ( Exception ex ) {}
			} //for f
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //emptySelectedDeleteBin
	/**
	 * The index comes straight from the table selection and is used as an index into
	 * deleteBinData.
	 */
	private synchronized boolean deleteDeleteBinRow( int row ) {
		boolean ok = false;

		try {
			Vector dataRowVector = (Vector) deleteBinData.get( row );
			
			ok = deleteDeleteBinRow( dataRowVector );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		
		return ( ok );
	} //deleteDeleteBinRow
	public synchronized boolean clearDeleteBinRow( Vector dataRowVector ) {
		boolean ok = false;
		IITTrack track;
		String location = null;
		
		try {
			//locate and remove the row from the table model
			track = getTrackForRow( dataRowVector );
			location = track.getLocation();

            deleteBinData.remove( location );

			indicateTableDataChanged( deleteBinTable );

			ok = true;
		} catch ( Exception ex ) { 
			ex.printStackTrace(); 
		}
		
		return ( ok );
	} //clearDeleteBinRow
	/**
	 * Expects a delete bin table row, with the location String at column 16. The zip backup is
	 * removed only when removeActualFile is on. The row's .dbin file is always removed.
	 */
	public synchronized boolean deleteDeleteBinRow( Vector dataRowVector ) {
		boolean ok = false;
		String location = null, filename;
		
		try {
			//locate and remove the row from the table model
			//remove the file from the delete bin if the associated option is turned on.
            deleteBinData.remove( dataRowVector );
			location = (String) dataRowVector.get( 16 );

			if ( removeActualFile ) { 
				removeDeleteBinFile( location );
			}
			
			indicateTableDataChanged( deleteBinTable );
			filename = encodeFilename( location );
			Tools.deleteFile( DELETEBIN_DIR + File.separator + filename + "_deleted.dbin" );
			ok = true;

		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		
		return ( ok );
	} //deleteDeleteBinRow
	/**
	 * Copies the file at location into "<key>_file.zip" in the delete bin, as a single entry named
	 * by the full location. restoreDeleteBinFile matches entries by that same name. Returns false
	 * on a null location, on a skip or cancel, or on any I/O error.
	 */
	private boolean addDeleteBinFile( String location ) {
		boolean ok = false;
		String zipFilename;
		byte[] bytes;
		ZipOutputStream zos = null;
		FileInputStream  fis = null;
		
		try { 
			if ( location == null ) {
				return ( ok );
			}

			
			bytes = new byte[1024];
			zipFilename = DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip";

			//prevent ZipEntry already exists exception
			if ( Tools.doesFileExist( zipFilename ) ) {
				Tools.deleteFile( zipFilename ); //remove old file
			}
			
			//check to see if we have enough space first
			{
				String[] b3Options = { "OK Retry...", "Skip file", "Cancel" };
				StringBuffer dBinMsg = new StringBuffer();
				String dBinPath = Tools.getPath( location );
				String formattedSpace;
				double binSpaceGb = 0.0, binSpaceMb = 0.0;
				long binSpaceFree = 0, fileSize = 0;
				boolean notEnoughSpace;
				int choice;
					
				// The loop repeats while the user picks "OK Retry..." (choice 0), and re-measures
				// the free space each time. A choice of 1 (skip) or 2 (cancel) leaves with
				// notEnoughSpace still true. Free space is measured on the path of the file being
				// backed up.
				do {
					notEnoughSpace = false;

					if ( (binSpaceFree = Tools.getFreeSpace( dBinPath )) == -1 ) {
						break; //free space unknown-go on without checking
					}
				
					if ( (fileSize = Tools.getFileSize( location )) <= binSpaceFree ) {
						break; //exit loop-we have enough room
					}

					notEnoughSpace = true;
					
					//build message and then ask
					dBinMsg.setLength( 0 );
					// Sizes use 1024-based units. For example, 3221225472 bytes is 3.0 GB and
					// 5242880 bytes is 5.0 MB. The byte branch casts to int, which only runs for
					// sizes under 1 MB.
					binSpaceGb = (double) ( fileSize / ((double) ( 1024 * 1024 * 1024 )) ); 
					binSpaceMb = (fileSize / ((double) ( 1024 * 1024 )) );  
					dBinMsg.append( "Delete bin disk space of " );

					if ( binSpaceGb >= 1 ) {
						formattedSpace = formatGB( binSpaceGb );
						dBinMsg.append( formattedSpace );
					} else if ( binSpaceMb >= 1 ) {
						formattedSpace = formatMB( binSpaceMb );
						dBinMsg.append( formattedSpace  );
					} else {
						formattedSpace = formatB( (int) fileSize );
						dBinMsg.append( formattedSpace );
					} //if
					
					dBinMsg.append( " is needed and only " );
					binSpaceGb = (double) ( binSpaceFree / ((double) ( 1024 * 1024 * 1024 )) );  
					binSpaceMb = (binSpaceFree / ((double) ( 1024 * 1024 )) );  

					if ( binSpaceGb >= 1 ) {
						formattedSpace = formatGB( binSpaceGb );
						dBinMsg.append( formattedSpace );
					} else if ( binSpaceMb >= 1 ) {
						formattedSpace = formatMB( binSpaceMb );
						dBinMsg.append( formattedSpace  );
					} else {
						formattedSpace = formatB( (int) binSpaceFree );
						dBinMsg.append( formattedSpace );
					} //if

					dBinMsg.append( " is available!" );
					dBinMsg.append( "\n\nPlease free up some disk and/or temp space." );

					choice = Tools.showOptionMessage2( this, b3Options, dBinMsg.toString(), "Disk Space Check" );
				} while ( choice != 1 && choice != 2 ); //retry until the user skips or cancels
				
				if ( notEnoughSpace ) {
					return ( ok ); //the user skipped or cancelled
				} //if
			}
			
			zos = new ZipOutputStream( new FileOutputStream( zipFilename ) );
			
			//copy original file to a zip file in the delete bin
			fis = new FileInputStream( location );
			zos.putNextEntry( new ZipEntry( location ) );

			// read returns -1 at end of file, so the loop stops there. A failed write breaks out
			// of the loop, but ok is still set below.
			for ( int len = 0; (len = fis.read( bytes )) > 0; ) {
				try {
					zos.write( bytes, 0, len );
				} catch ( Exception ex ) {
					ex.printStackTrace();
					break;
				} //try
			} //for

			zos.closeEntry();

			ok = true;
		} catch ( Exception ex ) {
			ex.printStackTrace();
		} //try
			
		try {
			if ( fis != null ) {
				fis.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zos != null ) {
				// Closing the ZipOutputStream writes the zip's central directory. Without this
				// close the archive cannot be read back.
				zos.close();
			}
		} catch ( Exception ex ) {}
			
		return ( ok );
	} //addDeleteBinFile
	private boolean addDeleteBinFile2( String location ) {
		boolean ok = false;
		boolean appendExistingZip = false;
		byte[] bytes;
		ZipOutputStream zos = null;
		ZipEntry[] zipEntries;
		FileInputStream  fis = null;
		
		try { 
			if ( location == null ) {
				return ( ok );
			}

			bytes = new byte[1024];
			Tools.doesFileExist( DELETEBIN_FILENAME );
			appendExistingZip = false;
			
			zos = new ZipOutputStream( new FileOutputStream( DELETEBIN_FILENAME, appendExistingZip ) );
			
			//copy original file to a zip file in the delete bin
			fis = new FileInputStream( location );
			
			if ( appendExistingZip ) {
				zipEntries = getZipEntries();
				
				if ( zipEntries != null ) {
					for ( ZipEntry ze : zipEntries ) {
						zos.putNextEntry( ze );
					}
				} //if
			} //if
			
			zos.putNextEntry( new ZipEntry( location ) );
		
			for ( int len = 0; (len = fis.read( bytes )) > 0; ) {
				try {
					zos.write( bytes, 0, len );
				} catch ( Exception ex ) {
					ex.printStackTrace();
					break;
				} //try
			} //for
			
			zos.closeEntry();
		} catch ( Exception ex ) {
		}
			
		try {
			if ( fis != null ) {
				fis.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zos != null ) {
				zos.close();
			}
		} catch ( Exception ex ) {}

		return ( ok );
	} //addDeleteBinFile2
	public boolean showFileDetails ( String songName, String location ) {
		boolean ok = false;
		long fileSize = 0;
		double fileSizeGb, fileSizeMb;
		StringBuffer msg;
		
		try {
			msg = new StringBuffer( 512 );
			msg.append( "Song name: " ).append( songName ).append( "\n" );
			msg.append( "File location: " ).append( location ).append( "\n" );
			msg.append( "File size: " );
			fileSize   = Tools.getFileSize( location );
			fileSizeGb = fileSize / (double) ( 1024 * 1024 * 1024 );
			fileSizeMb = fileSize / (double) ( 1024 * 1024 );

			if ( fileSizeGb >= 1 ) {
				msg.append( formatGB( fileSizeGb ) );
			} else if ( fileSizeMb >= 1 ) {
				msg.append( formatMB( fileSizeMb ) );
			} else {
				msg.append( formatB( (int) fileSize ) );
			} //if

			Tools.displayMessage( this, msg.toString(), " File Details");
		} catch ( Exception ex ) {
		}
		
		return ( ok );
	} //showFileDetails
	/**
	 * The file is restored first and the playlist entry added next. Only after both succeed is the
	 * bin row deleted, so a failure leaves the row and its backup in place. With removeActualFile
	 * off, only the playlist entry is restored.
	 */
	public synchronized boolean restoreDeleteBinRow( Vector dataRowVector ) {
		boolean ok = false;
		String songName, location; 
		
		try {
			songName = (String) dataRowVector.get( 4 );
			location = (String) dataRowVector.get( 16 );

			if ( removeActualFile ) { 
				if ( restoreDeleteBinFile( location, false ) ) {
					if ( addPlayListEntry( location ) ) {
						ok = deleteDeleteBinRow( dataRowVector );
					}
				} //if
			} else {
				if ( addPlayListEntry( location ) ) {
					ok = deleteDeleteBinRow( dataRowVector );
				}
			} //
		} catch ( Exception ex ) {
		}
		
		return ( ok );
	} //restoreDeleteBinRow
	/**
	 * The existing file is replaced without asking when checkPrompt is false. If the user answers
	 * "No" (anything but 0), the existing file is kept and true is returned.
	 */
	public boolean restoreDeleteBinFile( String location, boolean checkPrompt ) {
		boolean ok = false; 
		ZipInputStream   zis = null;
		ZipEntry 		 ze;
		FileOutputStream fos = null;
		byte[] bytes;
		
		try {
			if ( location == null ) {
				return ( ok );
			}
			
			bytes = new byte[1024];
			
			String zipFilename = DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip";
			boolean looking = true;
			// The zip is opened before the existing file is deleted, so a missing backup throws
			// here and leaves the file at location untouched.
			zis = new ZipInputStream( new FileInputStream( zipFilename ) );

			if ( Tools.doesFileExist( location ) ) {
				//get rid of it since we are unzipping to that location
				int duplicateResult = 0;
				String[] yesNo = new String[] { "Yes", "No" };
				
				if ( checkPrompt ) {
					duplicateResult = Tools.showOptionMessage( this, yesNo, 
															   "The specified file: " + location + " already exists!\n\nReplace file?", 
															   "Replace Existing File" );
				}
				
				if ( duplicateResult != 0 ) {
					zis.close();
					
					return ( true );
				} //if
				
				Tools.deleteFile( location );
				Tools.deleteFile( location );
			} //if
			
			fos = new FileOutputStream( location );
			
			// Entry names are compared case-insensitively with location. Only the first matching
			// entry is copied out.
			while ( ( ze = zis.getNextEntry() ) != null ) {
				if ( ze.getName().equalsIgnoreCase( location ) ) { 
					looking = false;
				} //if

				//only read the contents of the zip file that matches the file that we are looking for
				if ( ! looking ) {
					for ( int len = 0; (len = zis.read( bytes, 0, bytes.length )) > 0; ) {
						try {
							fos.write( bytes, 0, len );
						} catch ( Exception ex ) {
							ex.printStackTrace();
							break;
						}
					} //for
					
					ok = true;
					break; 
				} //if
			} //while
		} catch ( Exception ex ) {
		} //try

		try {
			if ( fos != null ) {
				fos.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zis != null ) {
				zis.close();
			}
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //restoreDeleteBinFile
	/**
	 * Extracts the backup of location into a temp file and returns that file's path, or null on
	 * failure. The temp file is removed when the program exits, or right away if no matching entry
	 * was found.
	 */
	public String restoreDeleteBinFileTemp( String location ) {
		String restoredTemp = null;
		File temp = null;
		ZipInputStream   zis = null;
		ZipEntry 		 ze;
		FileOutputStream fos = null;
		byte[] bytes;
		String ext;
		
		try {
			if ( location == null ) {
				return ( restoredTemp );
			}

			ext = Tools.getExt( location );
			
			// A location with no extension still gets a temp file, named with ".tmp".
			if ( ext == null ) {
				ext = ".tmp";
			} //if
			
			temp = File.createTempFile( "tempsong", ext );
			temp.deleteOnExit(); //flag to be removed when program exits
			bytes = new byte[1024];
			
			String zipFilename = DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip";
			boolean looking = true;
			zis = new ZipInputStream( new FileInputStream( zipFilename ) );
			String tempLoc = "";

			tempLoc = Tools.getFullFilename( temp );
			fos = new FileOutputStream( tempLoc );
			
			while ( ( ze = zis.getNextEntry() ) != null ) {
				if ( ze.getName().equalsIgnoreCase( location ) ) { 
					looking = false;
				} //if

				//only read the contents of the zip file that matches the file that we are looking for
				if ( ! looking ) {
					for ( int len = 0; (len = zis.read( bytes, 0, bytes.length )) > 0; ) {
						try {
							fos.write( bytes, 0, len );
						} catch ( Exception ex ) {
							ex.printStackTrace();
							break;
						}
					} //for
					
					restoredTemp = tempLoc; //name of temp file
					break; 
				} //if
			} //while
		} catch ( Exception ex ) {
			
		} //try

		try {
			if ( fos != null ) {
				fos.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zis != null ) {
				zis.close();
			}
		} catch ( Exception ex ) {}
		
		if ( temp != null && restoredTemp == null ) {
			Tools.deleteFile( temp );
		}
		
		return ( restoredTemp );
	} //restoreDeleteBinFileTemp
	/**
	 * Same as restoreDeleteBinFile, but it reads from the single shared DELETEBIN_FILENAME zip and
	 * always asks before replacing an existing file.
	 */
	public boolean restoreDeleteBinFile2( String location ) {
		boolean ok = false; 
		ZipInputStream   zis = null;
		ZipEntry 		 ze;
		FileOutputStream fos = null;
		byte[] bytes;
		
		try {
			if ( location == null ) {
				return ( ok );
			}
			
			bytes = new byte[1024];
			
			boolean looking = true;
			zis = new ZipInputStream( new FileInputStream( DELETEBIN_FILENAME ) );

			if ( Tools.doesFileExist( location ) ) {
				//get rid of it since we are unzipping to that location
				int duplicateResult = 0;
				String[] yesNo = new String[] { "Yes", "No" };
				
				duplicateResult = Tools.showOptionMessage( this, yesNo, 
														   "The specified file: " + location + " already exists!\n\nReplace file?", 
														   "Replace Existing File" );
				
				if ( duplicateResult != 0 ) {
					zis.close();
					
					return ( true );
				} //if
				
				Tools.deleteFile( location );
				Tools.deleteFile( location );
			} //if
			
			fos = new FileOutputStream( location );
			
			while ( ( ze = zis.getNextEntry() ) != null ) {
				if ( ze.getName().equalsIgnoreCase( location ) ) { 
					looking = false;
				} //if

				//only read the contents of the zip file that matches the file that we are looking for
				if ( ! looking ) {
					for ( int len = 0; (len = zis.read( bytes, 0, bytes.length )) > 0; ) {
						try {
							fos.write( bytes, 0, len );
						} catch ( Exception ex ) {
							ex.printStackTrace();
							break;
						}
					} //for
					
					ok = true;
					break; 
				} //if
			} //while
		} catch ( Exception ex ) {
			
		} //try

		try {
			if ( fos != null ) {
				fos.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zis != null ) {
				zis.close();
			}
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //restoreDeleteBinFile2
	/**
	 * Removes only the zip backup for location. The matching .dbin row file is deleted separately
	 * by deleteDeleteBinRow.
	 */
	private boolean removeDeleteBinFile( String location ) {
		boolean ok = false;
		String zipFilename;
		
		try { 
			if ( location == null ) {
				return ( ok );
			}

			zipFilename = DELETEBIN_DIR + File.separator + encodeFilename( location ) + "_file.zip";

			ok = Tools.deleteFile( zipFilename );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		
		return ( ok );
	} //removeDeleteBinFile

	private boolean removeDeleteBinFile2( String location ) {
		boolean ok = false;
		ZipInputStream   zis = null;
		ZipOutputStream  zos = null;
		ZipEntry 		 ze;
		ArrayList<ZipEntry> zArr;
		byte[] bytes;

		try {
			zArr = new ArrayList<ZipEntry>();  //create a list
			bytes = new byte[1024];
			
			boolean removeZipEntry = false;
			
			zis = new ZipInputStream( new FileInputStream( DELETEBIN_FILENAME ) );

			while ( true ) {
				try {
					if ( ( ze = zis.getNextEntry() ) == null ) {
						break;
					} //if
				} catch ( IOException e ) {
					break; //there are no more zip entries
				} //try

				if ( ze.getName().equalsIgnoreCase( location ) ) { 
					removeZipEntry = true; //we will reissue ZipEntries back in, but not this one
				} else {
					zArr.add( ze ); //add this ZipEntry since we need to keep it
				} //if
			} //while

			if ( removeZipEntry ) {
				//now rewrite the zip file without the removed entry;
				//only the entries are written back, not their data
				zos = new ZipOutputStream( new FileOutputStream( DELETEBIN_FILENAME_TEMP ) );

				//copy the ZipEntries from the list back into zos...
				ZipEntry[] zipEntries = (ZipEntry[]) zArr.toArray( new ZipEntry[0] ); //need the array of ZipEntries to save

				for ( ZipEntry entry : zipEntries ) {
					zos.putNextEntry( entry );
				}

				//
				// now clean up the files
				//
				Tools.deleteFile( DELETEBIN_FILENAME ); //remove old file

				//make the temp zip file the new zip file
				Tools.copyFile( DELETEBIN_FILENAME_TEMP, DELETEBIN_FILENAME );
				Tools.deleteFile( DELETEBIN_FILENAME_TEMP );
				
				ok = true;
			} //if
		} catch ( Exception ex ) {
		} //try
		
		try {
			if ( zis != null ) {
				zis.close();
			}
		} catch ( Exception ex ) {}
		
		try {
			if ( zos != null ) {
				zos.close();
			}
		} catch ( Exception ex ) {}
		
		return ( ok );
	} //removeDeleteBinFile2

}
