/*
 * Turns a click in an action column into a delete-bin operation. When the table asks for an editor
 * on an ActionPanel cell, the last mouse position recorded by DupeEliminator becomes a y offset
 * inside that row. That offset is matched against the panel's buttons, and the matching restore,
 * clear or delete routine runs for the row. Each routine asks for confirmation when show is true,
 * calls the matching DupeEliminator delete-bin method and reports success or failure. The editor
 * component returned is always null.
 */
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class ActionCellEditor  implements TableCellEditor {

    /**
     * Only restoreFile prints caught exception messages, and only when this is true.
     */
    private static final boolean debug = false;
    
    /**
     * Holds listeners from addCellEditorListener. ArrayList.remove drops only the first equal
     * entry, so a listener added twice needs two removals.
     */
    private ArrayList listeners = new ArrayList();
    
    /**
     * Every action path calls into this, so editors on action cells need the one-argument
     * constructor.
     */
    private DupeEliminator dupeEliminator = null;
    
    public ActionCellEditor() {        
    }

    public ActionCellEditor(DupeEliminator dupeEliminator) {        
    	super();
        this.dupeEliminator = dupeEliminator;
    }

    public Component getTableCellEditorComponent(JTable table,
                            Object value,
                            boolean isSelected,
                            int row,
                            int column) {

        if (value instanceof ActionPanel) {
            
            Point  point = dupeEliminator.getLastMouseMoved();
            
        	ActionPanel panel = (ActionPanel)value;
		    if (panel != null) {
                // row is the index JTable passes in; DupeEliminator resolves it to the stored row
                // vector, the track name and the file location.
                Vector   dbRow = dupeEliminator.getDBRow(row);
		        String   songName = dupeEliminator.getTrackNameForDBRow(row);
		        String   path     = dupeEliminator.getTrackLocationForDBRow(row);

                int      y = (int)point.getY();
                // Assumes every row has the table's single row height, with the recorded y taken
                // in table space: rowHeight 36, row 2 and y 80 give yy = 80 - 72 = 8, an offset
                // inside the panel.
                int      yy = y - table.getRowHeight() * row;

                // A button the panel does not currently hold tests false. Matches are taken in the
                // order restore, status, clear, delete, and the first one wins.
                boolean  restore = panel.isRestoreButton(yy);
                boolean  status  = panel.isStatusButton(yy);
                boolean  clear   = panel.isClearButton(yy);
                boolean  delete  = panel.isDeleteButton(yy);

                if (restore) {
                    restoreFile(dbRow, songName, path, true);
                } else if (status) {
	                // The status button exists only while the panel is in its working state, so
	                // this branch only reports that the copy is still in progress.
	                StringBuffer  message = new StringBuffer();
	                message.append("The file for the song name: ");
	                message.append(songName);
	                message.append(" filename: '");
	                message.append(path);
	                message.append("'");
	                message.append("\n is being copied to the delete files bin...");
	        		Tools.displayMessage(dupeEliminator, message.toString(), "File Status - Working");
                } else if (clear) {		        			  
                	// Clear
		            clearFile(dbRow, songName, path, true);
                } else if (delete) {		        			  
                	// Delete
			        deleteFile(dbRow, songName, path, true);                
		        }		        
	        }
        }		 
		    
        // With a null component JTable abandons the edit, so the action runs on the click and the
        // cell keeps showing its rendered panel.
        return(null);
    }
    
    public boolean restoreFile(Vector dbRow, String songName, String path) {
    	return restoreFile(dbRow, songName, path, true);
    }
    
    /**
     * Asks for confirmation when show is true, warns about large files, calls restoreDeleteBinRow
     * and reports the outcome. Returns false on refusal, failure or exception, and the error
     * message appears even when show is false.
     */
    public boolean restoreFile(Vector dbRow, String songName, String path, boolean show) {
    	boolean  result = false;
    	try {
    		StringBuffer    message = new StringBuffer();
    		
    		// Restore
	        message.append("Are you sure you want to restore the deleted song name: ");
	        message.append(songName);
	        message.append(" filename: '");
	        message.append(path);
	        message.append("'?");
	        if (show) {
	        	if (!Tools.showConfirmMessage(dupeEliminator, message.toString(), "Restore Deleted File")) {
	        		return(result);
	        	}
	        }
	        
	        // A second confirmation is requested whenever Tools.isFileSize(path, THIRTY_MB)
	        // returns false, regardless of show.
	        long  MAX_DISPLAY_FILE_SIZE = DupeEliminator.THIRTY_MB;
	        if (Tools.isFileSize(path, MAX_DISPLAY_FILE_SIZE) == false) {
	            message.setLength(0);
	            message.append("The file for the song name: ");
	            message.append(songName);
	            message.append(" filename: '");
	            message.append(path);
	            message.append("'");
	            message.append("\n is > ");
            	message.append(DupeEliminator.THIRTY_MB_STR);
	            message.append(" in size.  Restoring the file could take a while.\n");
            	message.append("Do you still want to continue?");
            	if (!Tools.showConfirmMessage(dupeEliminator, message.toString(), "Large File Notice")) {
            		return(result);
	            }                	
            }
		    
            // Only this call changes state; every earlier return leaves the row untouched.
            result = dupeEliminator.restoreDeleteBinRow(dbRow);
    		if (result) {
    			if (show) {
    				message.setLength(0);
	    			message.append("Restored ");
	    			message.append(songName);
	    			message.append(" filename: '");
	    			message.append(path);
	    			message.append("' from the list.");
	    			Tools.displayMessage(dupeEliminator, message.toString(), "File Restored");
    			}
    		} else {
    			message.setLength(0);
	    		message.append("Error occurred restoring ");
	    		message.append(songName);					        				
	    		message.append(" filename: '");
	    		message.append(path);
	    		message.append("' from the list!");
		    	Tools.displayErrorMessage(dupeEliminator, message.toString(), "File Restore Error");
    		}
    	} catch (Exception e) {
            // If the exception comes after a successful restore, for instance while showing the
            // success message, true is still returned.
            if (debug) System.out.println(e.getMessage());
    	}
    	
    	return(result);
    }

    public boolean clearFile(Vector dbRow, String songName, String path) {
    	return clearFile(dbRow, songName, path, true);
    }

    /**
     * Same flow as restoreFile without the size check, using clearDeleteBinRow. Exceptions are
     * dropped silently and yield false unless the clear had already succeeded.
     */
    public boolean clearFile(Vector dbRow, String songName, String path, boolean show) {
    	boolean  result = false;
    	try {
    		StringBuffer    message = new StringBuffer();
    		
    		// Clear
	        message.append("Are you sure you want to clear the deleted song name: ");
	        message.append(songName);
	        message.append(" filename: '");
	        message.append(path);
	        message.append("'");
	        message.append(" from the list?");
	        if (show) {
	        	if (!Tools.showConfirmMessage(dupeEliminator, message.toString(), "Clear From List")) {
	        		return(result);
	        	}
	        }
		    
	        result = dupeEliminator.clearDeleteBinRow(dbRow);
    		if (result) {
    			if (show) {
    				message.setLength(0);
	    			message.append("Cleared ");
	    			message.append(songName);
	    			message.append(" filename: '");
	    			message.append(path);
	    			message.append("' from the list.");
	    			Tools.displayMessage(dupeEliminator, message.toString(), "File Cleared");
    			}
    		} else {
    			message.setLength(0);
                message.append("Error occured clearing ");
	    		message.append(songName);					        				
	    		message.append(" filename: '");
	    		message.append(path);
	    		message.append("' from the list!");
		    	Tools.displayErrorMessage(dupeEliminator, message.toString(), "File Clear Error");
    	    }
    	} catch (Exception e) {
    	}
    	
    	return(result);
    }
    
    public boolean deleteFile(Vector dbRow, String songName, String path) {
    	return deleteFile(dbRow, songName, path, true);
    }
    
    /**
     * Same flow using deleteDeleteBinRow, with a confirmation that states the deletion is
     * permanent.
     */
    public boolean deleteFile(Vector dbRow, String songName, String path, boolean show) {
    	boolean  result = false;
    	try {
    		StringBuffer    message = new StringBuffer();
    		
    		// Delete
	        message.append("Are you sure you want to permanently delete the song name: ");
	        message.append(songName);
	        message.append(" filename: '");
	        message.append(path);
	        message.append("'");
	        message.append("?");
	        if (show) {
	        	if (!Tools.showConfirmMessage(dupeEliminator, message.toString(), "Deleted File")) {
	        		return(result);
	        	}
	        }
		    
	        result = dupeEliminator.deleteDeleteBinRow(dbRow);
    		if (result) {
    			if (show) {
    				message.setLength(0);
	    			message.append("Permanently deleted ");
	    			message.append(songName);
	    			message.append(" filename: '");
	    			message.append(path);
	    			message.append("' from the list.");
	    			Tools.displayMessage(dupeEliminator, message.toString(), "File Deleted");
    			}
    		} else {
    			message.setLength(0);
	    		message.append("Error occurred permanently deleting ");
	    		message.append(songName);					        				
	    		message.append(" filename: '");
	    		message.append(path);
	    		message.append("' from the list!");
		    	Tools.displayErrorMessage(dupeEliminator, message.toString(), "File Delete Error");
    		}
    	} catch (Exception e) {
    	}
    	
    	return(result);
    }

  	/**
	 * CellEditor interface.
	 */
	public boolean isCellEditable(EventObject event) {			
		return(true);
    }
    
	public boolean shouldSelectCell(EventObject event) {			
        return(false);		
    }
    
	/**
	 * Nothing is edited, so there is no value to hand back.
	 */
	public Object getCellEditorValue() {
        return(null);
    }

	public boolean stopCellEditing() {
        return(true);
    }

	public void cancelCellEditing() {   
    }  
	
    public void addCellEditorListener(CellEditorListener listener) {
    	listeners.add(listener);
    }
    
    public void removeCellEditorListener(CellEditorListener listener) {
    	listeners.remove(listener);
    }

}
