import com.markelsoft.jcontroller.IITTrack;
import com.markelsoft.jcontroller.JController;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;

public class DupeEliminator extends JFrame implements ChangeListener {
	private static final String APPLICATION_VERSION = "Version " + DupeEliminator.VERSION;
	private ImageIcon iconlSplash = null;
	/**
	 * The row count for the "all" actions comes from this Vector's size.
	 */
	private Vector deleteBinData = new Vector();
	private JController controllerForiTunes = null;
	private ShowOriginalThread showOriginalThread = null;
	private MyPopupMenu popupMenu = null;
	private JMenuItem popupOpenSongFolderMenu = null;
	private JMenuItem popupPassSongToDesktopMenu = null;
	private JMenuItem popupPlaySongMenu = null;
	private JMenuItem popupSongDetailsMenu = null;
	private JMenuItem popupShowOriginalMenu = null;
	private MouseEvent mouseEvent = null;
	private MyPopupMenu popupMenuDB = null;
	private JMenuItem popupRestoreFileMenuDB = null;
	private JMenuItem popupRestoreSelectedFileMenuDB = null;
	private JMenuItem popupRestoreAllFileMenuDB = null;
	private JMenuItem popupDeleteFileMenuDB = null;
	private JMenuItem popupDeleteSelectedFileMenuDB = null;
	private JMenuItem popupDeleteAllFileMenuDB = null;
	private JMenuItem popupDetailsFileMenuDB = null;
	private JMenuItem popupEmptyMenuDB = null;
	private JMenuItem popupEmptySelectedMenuDB = null;
	private JMenuItem popupOpenSongFolderMenuDB = null;
	private JMenuItem popupPassSongToDesktopMenuDB = null;
	
	/**
	 * This field is static, so every instance shares one editor.
	 */
	private static ActionCellEditor cellEditorDB = null;
	private JButton topStatus = null;
	private JPrintableTable iTunesTable = null;
	private JPrintableTable deleteBinTable = null;
	

	/**
	 * This returns true only if both menus are fully built. An exception stops construction
	 * partway and leaves rc false, with no message.
	 */
	private boolean initPopupMenu(){
		boolean rc = false;
		
		try {
			popupMenu = new MyPopupMenu();
			popupOpenSongFolderMenu = popupMenu.addMenu("Open Song Folder...");
			popupOpenSongFolderMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        // The row comes from the mouseEvent field as it stands when the item is
				        // chosen, not from the table selection. Every handler in both menus
				        // depends on that field.
				        int row = getRowForMouseEvent(mouseEvent);
				        IITTrack track = getTrackForRow(row);
						String location = null;
				        // If getLocation throws, the exception is dropped and a null location goes
				        // on to Tools.getPath.
				        try { location = track.getLocation(); } catch (Exception ex) {}
					    String path = Tools.getPath(location);
					    openFolder(path);
					}
				}
			);
			popupPassSongToDesktopMenu = popupMenu.addMenu("Pass Song to the Desktop..");
			popupPassSongToDesktopMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
                		try{
					        int row = getRowForMouseEvent(mouseEvent);
					        IITTrack track = getTrackForRow(row);
							String location = null;
					        try { location = track.getLocation(); } catch (Exception ex) { ex.printStackTrace(); }
						    
						    String fileURL = "file:///" + location;
		                    try {
		                        fileURL = fileURL.replaceAll("\\\\", "/");
		                        fileURL = fileURL.replaceAll(" ", "%20");
		                    } catch (Exception ex) { ex.printStackTrace(); }
		                    

		                	Tools.launchIE(fileURL);
		                	
                		} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			popupMenu.addSeparator();
			popupPlaySongMenu = popupMenu.addMenu("Play Song");
			popupPlaySongMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        int row = getRowForMouseEvent(mouseEvent);
				        playSongOnThread(row);
					}
				}
			);
			
			popupMenu.addSeparator();
			popupSongDetailsMenu = popupMenu.addMenu("Song Details...");
			popupSongDetailsMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        int row = getRowForMouseEvent(mouseEvent);
				        showSongDetails(row);
					}
				}
			);
			
			popupShowOriginalMenu = popupMenu.addMenu("Show Original...");
			popupShowOriginalMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        int row = getRowForMouseEvent(mouseEvent);
				        showOriginalOnThread(row);
					}
				}
			);

			// Items in popupMenuDB act on deleteBinTable and the deleteBinData rows. Items in
			// popupMenu act on tracks from the library table.
			popupMenuDB = new MyPopupMenu();
			popupRestoreFileMenuDB = popupMenuDB.addMenu("Restore Deleted File");
			popupRestoreFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							int row = getDBRowForMouseEvent(mouseEvent);
							Vector value = getDBRow(row);
					        String name = getTrackNameForDBRow(row);
							String location = getTrackLocationForDBRow(row);
							cellEditorDB.restoreFile(value, name, location, true);
							
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);

			popupRestoreSelectedFileMenuDB = popupMenuDB.addMenu("Restore Selected Deleted Files");
			popupRestoreSelectedFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							StringBuffer sb = new StringBuffer();
							sb.append("Are you sure you want to restore the selected deleted files?");
						    // Nothing is collected or changed unless the user confirms.
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, sb.toString(), "Restore Deleted File");
						    if (ok) {
							    ArrayList values = new ArrayList();
							    ArrayList names = new ArrayList();
							    ArrayList locations = new ArrayList();
							    Vector value = null;
						        String name = null;
								String location = null;
								
							    // Every selected row is read into the three lists before the first
							    // restoreFile call, so no index lookup depends on what that call
							    // does to the bin or its table.
							    int[] rows = deleteBinTable.getSelectedRows();
							    int len = rows.length;
							    int row = -1;
							    for (int j=0; j < len; j++) {
							        row = rows[j];
							        values.add(getDBRow(row));
							        names.add(getTrackNameForDBRow(row));
							        locations.add(getTrackLocationForDBRow(row));
							    }
							    
							    int rowCount = values.size();
							    for (int k=0; k < rowCount; k++) {
							        value = (Vector) values.get(k);
							        name = (String) names.get(k);
							        location = (String) locations.get(k);
									// The bulk actions pass false here, where the single-row
									// action passes true.
									cellEditorDB.restoreFile(value, name, location, false);
							    }
						    }
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			
			popupRestoreAllFileMenuDB = popupMenuDB.addMenu("Restore All Deleted Files");
			popupRestoreAllFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							StringBuffer sb = new StringBuffer();
							sb.append("Are you sure you want to restore all deleted files?");
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, sb.toString(), "Restore Deleted File");
						    if (ok) {
							    ArrayList values = new ArrayList();
							    ArrayList names = new ArrayList();
							    ArrayList locations = new ArrayList();
							    Vector value = null;
						        String name = null;
								String location = null;
								
								// The bin size is read once and all rows are copied before
								// restoring, so the restore loop does not depend on how
								// deleteBinData changes while it runs.
								int rowCount = deleteBinData.size();
								for (int row = 0; row < rowCount; row++) {
							        values.add(getDBRow(row));
							        names.add(getTrackNameForDBRow(row));
							        locations.add(getTrackLocationForDBRow(row));
							    }
							    
							    rowCount = values.size();
							    for (int k=0; k < rowCount; k++) {
							        value = (Vector) values.get(k);
							        name = (String) names.get(k);
							        location = (String) locations.get(k);
									cellEditorDB.restoreFile(value, name, location, false);
							    }
						    }
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			
			popupMenuDB.addSeparator();
			popupDeleteFileMenuDB = popupMenuDB.addMenu("Permanently Delete File");
			popupDeleteFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							int row = getDBRowForMouseEvent(mouseEvent);
							Vector value = getDBRow(row);
					        String name = getTrackNameForDBRow(row);
							String location = getTrackLocationForDBRow(row);
							cellEditorDB.deleteFile(value, name, location, true);
							
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			popupDeleteSelectedFileMenuDB = popupMenuDB.addMenu("Permanently Delete Selected Deleted Files");
			popupDeleteSelectedFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							StringBuffer sb = new StringBuffer();
							sb.append("Are you sure you want to permanently delete selected deleted files?");
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, sb.toString(), "Deleted File");
						    if (ok) {
							    ArrayList values = new ArrayList();
							    ArrayList names = new ArrayList();
							    ArrayList locations = new ArrayList();
							    Vector value = null;
						        String name = null;
								String location = null;
								
							    // Rows are gathered before any deleteFile call, so the indices
							    // from getSelectedRows are all used before the first deletion
							    // runs.
							    int[] rows = deleteBinTable.getSelectedRows();
							    int len = rows.length;
							    int row = -1;
							    for (int j=0; j < len; j++) {
							        row = rows[j];
							        values.add(getDBRow(row));
							        names.add(getTrackNameForDBRow(row));
							        locations.add(getTrackLocationForDBRow(row));
							    }
							    
							    int rowCount = values.size();
							    for (int k=0; k < rowCount; k++) {
							        value = (Vector) values.get(k);
							        name = (String) names.get(k);
							        location = (String) locations.get(k);
									cellEditorDB.deleteFile(value, name, location, false);
							    }
						    }
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
						
			popupDeleteAllFileMenuDB = popupMenuDB.addMenu("Permanently Delete All Deleted Files");
			popupDeleteAllFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							StringBuffer sb = new StringBuffer();
							sb.append("Are you sure you want to permanently delete all deleted files?");
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, sb.toString(), "Deleted File");
						    if (ok){
							    ArrayList values = new ArrayList();
							    ArrayList names = new ArrayList();
							    ArrayList locations = new ArrayList();
							    Vector value = null;
						        String name = null;
								String location = null;
								
								// All rows are copied before any deleteFile call, using the size
								// read here.
								int rowCount = deleteBinData.size();
								for (int row = 0; row < rowCount; row++) {
							        values.add(getDBRow(row));
							        names.add(getTrackNameForDBRow(row));
							        locations.add(getTrackLocationForDBRow(row));
							    }
							    
							    rowCount = values.size();
							    for (int k=0; k < rowCount; k++) {
							        value = (Vector) values.get(k);
							        name = (String) names.get(k);
							        location = (String) locations.get(k);
									cellEditorDB.deleteFile(value, name, location, false);
							    }
						    }
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			
			popupMenuDB.addSeparator();
			popupEmptySelectedMenuDB = popupMenuDB.addMenu("Empty Selected Deleted Files");
			popupEmptySelectedMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
						    // The action is confirmed first because the files removed from the
						    // list can no longer be restored afterwards.
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, 
						        			"Are you sure you want to remove the selected deleted files from the list?\n" +
						        			"You will not be able to restore those files if you do so.", "Empty Selected Deleted Files");
							if (ok) {
								emptySelectedDeleteBin();
							}
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			

			popupEmptyMenuDB = popupMenuDB.addMenu("Empty Deleted Files Bin");
			popupEmptyMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
						    boolean ok = Tools.showConfirmMessage(DupeEliminator.this, 
						        			"Are you sure you want to empty the deleted files list?\n" +
						        			"You will not be able to restore those files if you do so.", "Empty Deleted Files");
							if (ok) {
								emptyDeleteBin();
							}
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);

			popupMenuDB.addSeparator();
			popupDetailsFileMenuDB = popupMenuDB.addMenu("File Details");
			popupDetailsFileMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							int row = getDBRowForMouseEvent(mouseEvent);
						    String name = getTrackNameForDBRow(row);
							String location = getTrackLocationForDBRow(row);
							showFileDetails(name, location);
							
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			
			popupOpenSongFolderMenuDB = popupMenuDB.addMenu("Open Old Song Folder...");
			popupOpenSongFolderMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
				        int row = getDBRowForMouseEvent(mouseEvent);
				        Vector value = getDBRow(row);
				        String name = getTrackNameForDBRow(row);
						String location = getTrackLocationForDBRow(row);
					    String path = Tools.getPath(location);
					    // The bin keeps the folder a file used to be in, so the folder is checked
					    // first and an error is shown instead of opening a missing path.
					    boolean result = Tools.doesDirExist(path);
					    if (result){
						    openFolder(path);
					    } else {
					        Tools.displayErrorMessage(DupeEliminator.this, "The old song folder no longer exists: " + path + "!");
					    }
					}
				}
			);
			popupPassSongToDesktopMenuDB = popupMenuDB.addMenu("Pass Song to the Desktop..");
			popupPassSongToDesktopMenuDB.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
                		try{
					        int row = getDBRowForMouseEvent(mouseEvent);
	                        Vector value = getDBRow(row); 
	                        String name = getTrackNameForDBRow(row);
							String location = getTrackLocationForDBRow(row);
						    String path = Tools.getPath(location);
	
						    // This handler builds the URL from the path returned by
						    // restoreDeleteBinFileTemp, not from the location stored in the bin.
						    String replaceLocation = restoreDeleteBinFileTemp(location);
						    String fileURL = "file:///" + replaceLocation;
		                    System.out.println("location: " + fileURL);
		                	Tools.launchIE(fileURL);
		                	
                		} catch (Exception ex) { ex.printStackTrace(); }
					}
				}
			);
			
			rc = true;
		} catch (Exception e) {}
		
		return rc;
	}
	
		
	private void openFolder(String path){
		try {
			// ProcessBuilder passes the path as one argument, so spaces need no quoting. start()
			// does not wait for the process, and a failure is only printed.
			new ProcessBuilder("explorer", path).start();
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	
	/**
	 * This returns true once the dialog is constructed without throwing. Exceptions are swallowed.
	 */
	private boolean showAboutInfo(){
		boolean rc = false;
		
		try {
			new AboutDialog(this, controllerForiTunes, "About", "Dupe Eliminator for iTunes",
					"Example Software Co.", APPLICATION_VERSION, 
					"Easily find and remove iTunes Music Library duplicates and dead links.", iconlSplash);
			rc = true;
		} catch (Exception e) {}
		
		return rc;
	}
	
	
	public void showReport(){
	    try {
	        // use custom table printables to generate xml report files
	        String status = topStatus.getText();
	        // The report is written to the working directory and opened through a relative file
	        // URL, so both steps depend on the same current directory. Any failure is ignored
	        // silently.
	        String statusStr = getTopStatus();
	        StringBuffer sb = iTunesTable.getLines(true, status, statusStr, true);
	        Tools.saveFile("dupeEliminator_Report.xml", sb);
	        new BrowserDialog(this, "Dupe Eliminator Report", "file://./dupeEliminator_Report.xml");

	    } catch (Exception e) {}
	}
	

	private boolean showOriginalOnThread(int mousePopUpRowIndex){
		boolean rc = false;
		
		try {
			// Only one ShowOriginalThread is kept. A running one is cancelled before its
			// replacement starts.
			if ((showOriginalThread != null) &&
				(showOriginalThread.isAlive())){
				try { showOriginalThread.cancel(); showOriginalThread.join(10000); } catch (Exception e) {}
			}
			
    		// This runs on the Swing event thread when called from the menu, so the join and this
    		// sleep can hold the UI for up to 11 seconds. If the old thread is still alive after
    		// the 10 second join, a new one starts anyway.
    		Thread.currentThread().sleep(1000);
			showOriginalThread = new ShowOriginalThread(mousePopUpRowIndex);
			showOriginalThread.start();
			rc = true;			

		} catch (Exception e) { e.printStackTrace(); }
		
		return rc;
	}
	
	/**
	 * This returns true only when a dupe container exists for the row, it yields an original
	 * track, and search returns something other than -1.
	 */
	private boolean showOriginal(int row){
		boolean rc = false;
		
		try {
			DupeContainer dupe = getDupeContainerForTrackRow(row);
			if (dupe != null){
				IITTrack iitTrack = dupe.getOriginalTrackUsingRules();
				
				if (iitTrack == null) return rc;
				
	            String trackIDStr = String.valueOf(iitTrack.gettrackID());
            	showAll(false);
                
                
                // have the library show the original track
                int found = search(trackIDStr);
                if (found != -1){
                	rc = true;
            	}
			}
			
		} catch (Exception e) { e.printStackTrace(); }
		
		return rc;
	}
	
	
	/**
	 * This returns true once findDupesOnThread(true) returns without throwing. It does not wait
	 * for the search to finish.
	 */
	private boolean showLibraryWithDupesSelected(){
		boolean rc = false;
		try {
			findDupesOnThread(true);
			rc = true;
		} catch (Exception e){}
		
		return rc;
	}
}
