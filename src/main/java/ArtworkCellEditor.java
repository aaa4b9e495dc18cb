/*
 * Cell editor for an artwork column. It opens song details when the clicked cell holds the shared
 * DupeEliminator.artworkThumbnail, compared by reference, and returns no editor component.
 * PlayFileThread wraps a play request in a status dialog on its own thread and records whether
 * iTunesController.playFile returned without throwing.
 */
import com.markelsoft.jcontroller.iTunesController;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class ArtworkCellEditor implements TableCellEditor {
    private Component cvalue = null;
    
    private ArrayList listeners = new ArrayList();
        
    private DupeEliminator dupeEliminator = null;
    
    public ArtworkCellEditor() {        
    }

    public ArtworkCellEditor(DupeEliminator dupeEliminator) {        
    	super();
        this.dupeEliminator = dupeEliminator;
    }

    public Component getTableCellEditorComponent(JTable table,
                            Object value,
                            boolean isSelected,
                            int row,
                            int column) {

		// The value must be a Thumbnail or null; any other type throws ClassCastException here.
		Thumbnail  thumbnail = (Thumbnail)value;
		
		if (thumbnail == DupeEliminator.artworkThumbnail) {
	        dupeEliminator.showSongDetails(row);
	        
	    } 
        
        return(null);
    }
    
    class PlayFileThread extends Thread {
        private boolean result = false;
        private String location = null;
        
        public PlayFileThread(String location) {
            this.location = location;
        }
        
        public void run() {
            StatusDialog dlg = null;
            try {
                dlg = StatusDialog.showStatusDialog(dupeEliminator, "Play Using iTunes", "One moment please.  Launching iTunes to play the file...");
                dlg.setAdditionalMessage2(location);
                // result is set only after playFile returns, so getResult stays false if it throws
                // or before run finishes.
                iTunesController.playFile(location);
                result = true;
            } catch (Exception e) {}
            
            // The status dialog is disposed whether or not the play request succeeded.
            if (dlg != null) {
                dlg.dispose();
                dlg = null;
            }
        }
        
        public boolean getResult() {
            return(result);
        }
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
    
	public Object getCellEditorValue() {
        return(cvalue);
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
