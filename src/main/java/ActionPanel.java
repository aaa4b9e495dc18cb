/*
 * A small panel of vertically stacked buttons shown inside a table cell. In the complete state it
 * holds Restore, Clear and Delete according to three include flags; otherwise it holds a single
 * Working status button. The buttons are not clicked directly: ActionCellEditor passes a y offset
 * to the is*Button methods, which test it against each button's location and height. Every include
 * setter, and setCompleted, rebuilds the buttons in the complete state and drops the status
 * button.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

public class ActionPanel extends JPanel {
	private static boolean debug = false;
		
	private Font     buttonFont  = new Font("Arial", Font.PLAIN, 10);
	private JButton   buttonRestore = null;
	private JButton   buttonClear = null;
	private JButton   buttonDelete = null;
	private JButton   buttonStatus    = null;
	/**
	 * Defaults show Restore and Delete and hide Clear.
	 */
	private boolean   buttonRestoreInclude = true;
	private boolean   buttonClearInclude = false;
	private boolean   buttonDeleteInclude = true;
	
	private DupeEliminator       dupeEliminator = null;
	
	private JTable               table = null;
    private int                  row = -1;
    private int                  column = -1;
	
    /**
     * Used as the minimum, maximum and preferred size of every button.
     */
    private static Dimension BUTTON_SIZE = new Dimension(36, 12);
    
    public ActionPanel() {
    	// JPanel
        super();
    }
    
    /**
     * With complete false the panel starts in the working state, holding only the status button.
     */
    public ActionPanel(DupeEliminator dupeEliminator, boolean complete) {
    	// JPanel
        super();
        
        // Temporary; addActionButtons replaces it with one row per added button.
        setLayout(new GridLayout(3, 1));
        this.dupeEliminator = dupeEliminator;
        setBorder(Borders.emptyBorder);
        
        addActionButtons(complete);
    }

    public void setTable(JTable table) {
    	this.table = table;
    }
        
    public void setRow(int row) {
    	this.row = row;
    }

    public void setColumn(int column) {
    	this.column = column;
    }
    
    /**
     * Rebuilds in the complete state, so calling this on a panel still showing Working switches it
     * to the action buttons.
     */
    public void setRestoreInclude(boolean restore) {    	
    	buttonRestoreInclude = restore;
    	
    	addActionButtons(true);
    }
    
    public boolean getRestoreInclude() {
    	return(buttonRestoreInclude);
    }
    
    public void setClearInclude(boolean clear) {    	
    	buttonClearInclude = clear; 
    	
    	addActionButtons(true);
    }

    public void setDeleteInclude(boolean delete) {    	
    	buttonDeleteInclude = delete; 
    	
    	addActionButtons(true);
    }

    public boolean getDeleteInclude() {
    	return(buttonDeleteInclude);
    }

    /**
     * True when cy lies within the button's vertical span, both ends inclusive. A button not
     * currently present throws inside the try and yields false. Adjacent buttons share a boundary:
     * with Restore at y 0 and height 12 and Delete at y 12, cy 12 matches both, and the editor's
     * restore-first order picks Restore.
     */
    public boolean isRestoreButton(int cy) {
		boolean  isRestoreButton = false;
    	try {
    	    Point      restore = buttonRestore.getLocation();
    	    Dimension  d = buttonRestore.getSize();

    	    if (cy >= restore.getY() && cy <= (restore.getY() + d.getHeight())) {
        		isRestoreButton = true;
    	    }
    	} catch (Exception e) {
       		if (debug) System.out.println(e.getMessage());
    	}
    	
    	return(isRestoreButton);
    }

    /**
     * Can match only in the working state, because the complete state sets buttonStatus to null.
     */
    public boolean isStatusButton(int cy) {
		boolean  isStatusButton = false;
    	try {
    	    Point      status = buttonStatus.getLocation();
    	    Dimension  d = buttonStatus.getSize();

    	    if (cy >= status.getY() && cy <= (status.getY() + d.getHeight())) {
        		isStatusButton = true;
    	    }
    	} catch (Exception e) {
       		if (debug) System.out.println(e.getMessage());
    	}
    	
    	return(isStatusButton);
    }
    
    public boolean isClearButton(int cy) {
		boolean  isClearButton = false;
    	try {
    	    Point      clear = buttonClear.getLocation();
    	    Dimension  d = buttonClear.getSize();

    	    if (cy >= clear.getY() && cy <= (clear.getY() + d.getHeight())) {
        		isClearButton = true;
    	    }
    	} catch (Exception e) {
       		if (debug) System.out.println(e.getMessage());
    	}
    	
    	return(isClearButton);
    }

    public boolean isDeleteButton(int cy) {
		boolean  isDeleteButton = false;
    	try {
    	    Point      delete = buttonDelete.getLocation();
    	    Dimension  d = buttonDelete.getSize();

    	    if (cy >= delete.getY() && cy <= (delete.getY() + d.getHeight())) {
        		isDeleteButton = true;
    	    }
    	} catch (Exception e) {
       		if (debug) System.out.println(e.getMessage());
    	}
    	
    	return(isDeleteButton);
    }

    /**
     * Splits value on any of the separator characters, trims each token and drops empty ones, so
     * "a, ,b" with "," gives {"a", "b"}. Returns null if parsing throws.
     */
    private String[] getStringList(String value, String seperator) {
    	String[]  list = null;
        ArrayList  al = new ArrayList();
        try {
            StringTokenizer   stringTokens = new StringTokenizer(value, seperator);

            Object  ss = null;

            // Parse tokens, skipping empty ones
            while(stringTokens.hasMoreTokens()) {
            	value = stringTokens.nextToken().trim();
                
            	if (value.length() == 0) continue;
                
            	al.add(value);
            }
            
            // Allocate array and return it
            list = (String[])al.toArray(new String[0]);
        } catch (Exception e) {
            if (debug) System.out.println(e.getMessage());
        }
        
        return(list);
    }
    
    public void setCompleted() {
        addActionButtons(true);		
    }
    
	/**
	 * removeAll comes first so repeated rebuilds do not stack buttons. Each excluded button's
	 * field is set to null, so the hit tests stop matching it.
	 */
	private void addActionButtons(boolean complete) {
        int  count = 0;
        
		this.removeAll();

		try {
			if (complete) {
    			buttonStatus = null;
    			if (buttonRestoreInclude) {
	    			buttonRestore = new JButton("Restore");
	    			buttonRestore.setBorder(Borders.raisedBorder);
	    			buttonRestore.setFont(buttonFont);
	    			buttonRestore.setMinimumSize(BUTTON_SIZE);
	    			buttonRestore.setMaximumSize(BUTTON_SIZE);
	    			buttonRestore.setPreferredSize(BUTTON_SIZE);
	    			buttonRestore.setToolTipText("Click to restore the deleted file.");
	    			this.add(buttonRestore);
	    			count++;
    			} else {
    				buttonRestore = null;
    			}

    			if (buttonClearInclude) {
	    			buttonClear = new JButton("Clear");
	    			buttonClear.setBorder(Borders.raisedBorder);
	    			buttonClear.setFont(buttonFont);
	    			buttonClear.setMinimumSize(BUTTON_SIZE);
	    			buttonClear.setMaximumSize(BUTTON_SIZE);
	    			buttonClear.setPreferredSize(BUTTON_SIZE);
	    			buttonClear.setToolTipText("Click to clear the file from the list.");
	    			this.add(buttonClear);
	    			count++;
    			} else {
    				buttonClear = null;
    			}

    			if (buttonDeleteInclude) {
	    			buttonDelete = new JButton("Delete");
	    			buttonDelete.setBorder(Borders.raisedBorder);
	    			buttonDelete.setFont(buttonFont);
	    			buttonDelete.setMinimumSize(BUTTON_SIZE);
	    			buttonDelete.setMaximumSize(BUTTON_SIZE);
	    			buttonDelete.setPreferredSize(BUTTON_SIZE);
	    			buttonDelete.setToolTipText("Click to permenently delete the file.");
	    			this.add(buttonDelete);
	    			count++;
    			} else {
    				buttonDelete = null;
    			}
			} else {		
    			buttonStatus = new JButton("Working");
    			buttonStatus.setBorder(Borders.raisedBorder);
    			buttonStatus.setFont(buttonFont);
    			buttonStatus.setMinimumSize(BUTTON_SIZE);
    			buttonStatus.setMaximumSize(BUTTON_SIZE);
    			buttonStatus.setPreferredSize(BUTTON_SIZE);
    			buttonStatus.setToolTipText("Indicates working on adding file to delete bin...");
    			this.add(buttonStatus);
    			count++;
            }
			
            // Only if we have some buttons
            if (count > 0) {
                // For example, with Restore and Delete included the grid has 2 rows and 1 column.
                this.setLayout(new GridLayout(count, 1));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
