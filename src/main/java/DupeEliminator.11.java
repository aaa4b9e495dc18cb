import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import java.io.File;
import java.util.Collections;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class DupeEliminator extends JFrame implements ChangeListener {
	
    /**
     * Column indices follow the list above getSelectedMode: 4 is song name, 5 is artist. These
     * fields are static, so the sort state is shared by every instance.
     */
    private static int sortedColumn = 4;
    private static int sortOrder = TableHeaderRenderer.ASCENDING;
    private static int sortedDBColumn = 5;
    private static int sortDBOrder = TableHeaderRenderer.ASCENDING;

    /**
     * This is the same Vector object as iTunesAllData, so sorting iTunesData reorders that vector
     * as well.
     */
    private Vector iTunesData = iTunesAllData;
    private Vector deleteBinData = new Vector();

    private CopyInformationThread copyInformationThread = null;
    private JFileChooser fileChooser = new JFileChooser();
    private JTabbedPane tabbedPane = null;
    private JPrintableTable iTunesTable = null;
    private iTunesTableModel iTunesTableModel = null;
    private JTableHeader iTunesTableHeader = null;
    private JTableHeader deleteBinTableHeader = null;
    
    private int webServerPort = 8090;
    
    private boolean showingOnlyPodcasts = false;
    private boolean showingOnlyMovies = false;
    private boolean showingOnlyTvShows = false;
    private boolean showingOnlyDupes = false;
    private boolean showingOnlyDupesWithOriginals = false;
    private boolean showingOnlyDead = false;

    public static boolean compactMode = false;
    private StatusDialog statusDialog = null;

    
    class CopyInformationThread extends Thread {

        private boolean result = false;
        private boolean cancel = false;

        public CopyInformationThread() {
            super();
        }

        /**
         * The status dialog is disposed on both the normal path and the exception path. result
         * ends up holding the outcome of copyInformation.
         */
        public void run() {
        	StatusDialog statusDialog = null;
            try {
                statusDialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Copying Information", "<html>One moment please.&nbsp;&nbsp;Copy all displayed information to the clipboard...</html>");
    			result = controllerForiTunes.syncIPod();
                result = copyInformation();
                statusDialog.dispose();
            } catch (Exception e) {
                // eat it;
            	if (statusDialog != null) {
            		statusDialog.dispose();
            	}
            }
        }

        public boolean getResult() {
            return result;
        }

        public void cancel() {
            cancel = true;
        }
    }
    
    // columns: 4 song name, 5 artist, 6 kind, 7 size, 9 album, 12 bit rate
    public boolean getSelectedMode(int col, TableHeaderRenderer hr) {

		// Returns true when col is one of the columns in the match criteria chosen in
		// PreferencesDialog. For example, with song name plus artist, columns 4 and 5 give true
		// and 7 gives false. Any exception from the preference checks yields false. hr is not
		// read.
		boolean ret = false;
		try {
            if (PreferencesDialog.isSongName() && col == 4 ||
                PreferencesDialog.isSongNameArtist() && (col == 4 || col == 5) ||
                PreferencesDialog.isSongNameBitRate() && (col == 4 || col == 12) ||
                PreferencesDialog.isSongNameSize() && (col == 4 || col == 7) ||
                PreferencesDialog.isSongNameArtistAlbum() && (col == 4 || col == 5 || col == 9) ||
                PreferencesDialog.isSongNameArtistBitRate() && (col == 4 || col == 5 || col == 12) ||
                PreferencesDialog.isSongNameArtistKind() && (col == 4 || col == 5 || col == 6) ||
                PreferencesDialog.isSongNameArtistSize() && (col == 4 || col == 5 || col == 7) ||
                PreferencesDialog.isSongNameSizeBitRate() && (col == 4 || col == 7 || col == 12) ||
                PreferencesDialog.isSongNameSizeKind() && (col == 4 || col == 7 || col == 6) ||
                PreferencesDialog.isSongNameArtistSizeBitRate() && (col == 4 || col == 5 || col == 7
                || col == 12) ||
                PreferencesDialog.isSongNameArtistSizeKind() && (col == 4 || col == 5 || col == 7
                || col == 6) ||
                PreferencesDialog.isSongNameArtistAlbumBitRate() && (col == 4 || col == 5 || col == 9
                || col == 12) ||
                PreferencesDialog.isSongNameArtistAlbumKind() && (col == 4 || col == 5 || col == 9
                || col == 6) ||
                PreferencesDialog.isSongNameArtistAlbumSize() && (col == 4 || col == 5 || col == 9
                || col == 7) ||
                PreferencesDialog.isSongNameArtistAlbumSizeBitRate() && (col == 4 || col == 5 || col == 9
                || col == 7 || col == 12) ||
                PreferencesDialog.isSongNameArtistAlbumSizeKind() && (col == 4 || col == 5 || col == 9
                || col == 7 || col == 6)) {
                ret = true;
            }
		} catch (Exception e) {
			// eat it
		}

		return ret;
	}

	public boolean sortTable(int col) {
		
		boolean ret = false;
		try {
			// When tab index 7 is selected, nothing is sorted and false is returned.
			if (tabbedPane.getSelectedIndex() == 7) {
				return ret;
			}
			// The column is recorded before sorting. The direction comes from sortOrder, which
			// this method reads but never changes.
			sortedColumn = col;
            if (sortOrder == TableHeaderRenderer.ASCENDING) {
                sortAllRowsBy(columnSorters, headerRenderers, iTunesData, sortedColumn, true);
            }
            else {
                sortAllRowsBy(columnSorters, headerRenderers, iTunesData, sortedColumn, false);
            }

            // The header arrow is updated only when the column has both a renderer and a sorter.
            if (headerRenderers[col] != null && columnSorters[col] != null) {
            	if (headerRenderers[col] instanceof TableHeaderRenderer) {
            		((TableHeaderRenderer) headerRenderers[col]).setSortingOrder(sortOrder);
            	}
            	else if (headerRenderers[col] instanceof HiddenTableHeaderRenderer) {
            		((HiddenTableHeaderRenderer) headerRenderers[col]).setSortingOrder(sortOrder);
            	}
            	iTunesTableHeader.repaint();
            }

            // Sorting reorders the rows, so the active filter is reapplied afterwards. Only the
            // first set flag counts, in this priority: dead, dupes, dupes with originals, movies,
            // TV shows, podcasts. With none set, the current dupes are reselected instead.
            if (showingOnlyDead) {
                showOnlyDead();
            }
            else if (showingOnlyDupes) {
                showOnlyDupes();
            }
            else if (showingOnlyDupesWithOriginals) {
            	showOnlyDupesWithOriginals();
            }
            else if (showingOnlyMovies) {
            	showOnlyMovies();
            }
            else if (showingOnlyTvShows) {
            	showOnlyTvShows();
            }
            else if (showingOnlyPodcasts) {
            	showOnlyPodcasts();
            }
            else {
                selectAllCurrentDupes();
            }
			ret = true;
		} catch (Exception e) {
			// eat it;
			e.printStackTrace();
		}
		return ret;
	}
	
	public boolean sortDBTable(int col) {
		
		boolean ret = false;
		try {
			sortedDBColumn = col;
            if (sortDBOrder == TableHeaderRenderer.ASCENDING) {
                sortAllRowsBy(deleteBinColumnSorters, deleteBinHeaderRenderers, deleteBinData, sortedDBColumn, true);
            }
            else {
                sortAllRowsBy(deleteBinColumnSorters, deleteBinHeaderRenderers, deleteBinData, sortedDBColumn, false);
            }

            if (deleteBinHeaderRenderers[col] != null && deleteBinColumnSorters[col] != null) {
            	if (deleteBinHeaderRenderers[col] instanceof TableHeaderRenderer) {
            		((TableHeaderRenderer) deleteBinHeaderRenderers[col]).setSortingOrder(sortDBOrder);
            	}
            	else if (deleteBinHeaderRenderers[col] instanceof HiddenTableHeaderRenderer) {
            		((HiddenTableHeaderRenderer) deleteBinHeaderRenderers[col]).setSortingOrder(sortDBOrder);
            	}
            	deleteBinTableHeader.repaint();
            }

			ret = true;
		} catch (Exception e) {
			// eat it;
			e.printStackTrace();
		}
		return ret;
	}
	
    public void sortAllRowsBy(ColumnSorter[] columnSorters, TableCellRenderer[] headerRenderers, Vector data, int colIndex, boolean ascending) {

    	// The array lookup is outside the try, so an out-of-range colIndex throws to the caller. A
    	// null sorter marks a column that cannot be sorted, and the call then does nothing.
    	ColumnSorter sorter = columnSorters[colIndex];
    	try {
    		if (sorter != null) {
    			
        		// Capture the selected row indices before sorting, because the structure-changed
        		// event fired after the sort clears the table's selection. They are restored by
        		// position, not by row content, so after a reorder the same row numbers stay
        		// selected, not the same tracks.
        		int[] selectedRows = iTunesTable.getSelectedRows();
    			
                // Reset every other header to NONE so that only the sorted column shows a
                // direction.
                for (int i = 0; i < headerRenderers.length; i++) {
                	if (i != colIndex) {
                		if (headerRenderers[i] instanceof TableHeaderRenderer) {
                    		((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(TableHeaderRenderer.NONE);
                    	}
                    	else if(headerRenderers[i] instanceof HiddenTableHeaderRenderer) {
                    		((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(HiddenTableHeaderRenderer.NONE);
                    	}
                	}
                }
                sorter.setColIndex(colIndex);
                sorter.setOrder(ascending);
                // Collections.sort is a stable merge sort, so rows with equal keys keep the order
                // left by the previous sort.
                Collections.sort(data, sorter);
                indicateTableDataChanged(iTunesTable);
                
                // leave the selected rows selected after the table is sorted
                int size = selectedRows.length;
                for (int i = 0; i < size; i++) {
                	iTunesTable.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
   
    public void sortAllRowsBy(ColumnSorter[] columnSorters, TableCellRenderer[] headerRenderers, JTable table, DefaultTableModel model, int colIndex, boolean ascending) {

    	// Sorts the model's own row vector in place. No copy is made, so the model sees the new
    	// order directly.
    	Vector data = model.getDataVector();
    	ColumnSorter sorter = columnSorters[colIndex];
    	try {
    		if (sorter != null) {
    			
        		int[] selectedRows = iTunesTable.getSelectedRows();
    			
                for (int i = 0; i < headerRenderers.length; i++) {
                	if (i != colIndex) {
                		if (headerRenderers[i] instanceof TableHeaderRenderer) {
                    		((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(TableHeaderRenderer.NONE);
                    	}
                    	else if(headerRenderers[i] instanceof HiddenTableHeaderRenderer) {
                    		((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(HiddenTableHeaderRenderer.NONE);
                    	}
                	}
                }
                sorter.setColIndex(colIndex);
                sorter.setOrder(ascending);
                Collections.sort(data, sorter);
                indicateTableDataChanged(table);
                
                // leave the selected rows selected after the table is sorted
                int size = selectedRows.length;
                for (int i = 0; i < size; i++) {
                	iTunesTable.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public static boolean emailInfo(String smtpServer, String to, String from, String text) {
    	return email(smtpServer, to, from, text);
    }
    
    public static boolean email(String smtpServer, String to, String from, String text) {
    	return Emailer.sendEmail(smtpServer, to, from, text);
    }
    
    public static boolean emailHtmlInfo(String smtpServer, String to, String from, String text) {
    	return Emailer.sendHtmlEmail(smtpServer, to, from, text);
    }
    
    public static String getFullFilename(String filename) {
    	String ret = null;
    	try {
    		// Canonicalizing resolves "." and ".." against the working directory. For example,
    		// "a/../b.txt" becomes the absolute path of "b.txt" in that directory. Returns null if
    		// canonicalization throws.
    		ret = new File(filename).getCanonicalPath();
    	} catch (Exception e) {
    		// eat it
    	}
    	return ret;
    }

	public iTunesTableModel getTableModel() {
		return iTunesTableModel;
	}

	public static String getCurrentDirectory() {
    	String ret = null;
    	try {
    		// This is the process working directory at the time of the call, or null on failure.
    		ret = new File(".").getCanonicalPath();
    	} catch (Exception e) {
    		// eat it
    	}
    	return ret;
	}
    
    /**
     * Fires a structure change rather than a data change, which rebuilds the columns and drops the
     * selection. Models that are not a DefaultTableModel get no event at all.
     */
    public void indicateTableDataChanged(JTable table) {
    	if (table.getModel() instanceof DefaultTableModel) {
    		((DefaultTableModel) table.getModel()).fireTableStructureChanged();
    	}
    }

    public void indicateTableDataCellUpdated(JTable table, int row, int column) {
    	if (table.getModel() instanceof DefaultTableModel) {
    		((DefaultTableModel) table.getModel()).fireTableCellUpdated(row, column);
    	}
    }

    public void indicateTableDataRowsUpdated(JTable table, int startRow, int endRow) {
    	if (table.getModel() instanceof DefaultTableModel) {
    		((DefaultTableModel) table.getModel()).fireTableRowsUpdated(startRow, endRow);
    	}
    }

    private boolean saveInformation() {
    	boolean ret = false;
        try {
            // The chooser opens in the working directory. The result comes from iTunesTable.save,
            // and a message is shown only when a file was selected.
            File in = new File(".");
            fileChooser.setCurrentDirectory(in);
            fileChooser.showSaveDialog(this);

            if (fileChooser.getSelectedFile() != null) {
                String filename = fileChooser.getSelectedFile().getAbsolutePath();

                if (filename != null) {
                	ret = iTunesTable.save(filename);
                	if (ret) {
                		Tools.displayMessage(this, "Exported iTunes Library information to " + filename, "Export iTunes Library Info");
                	}
                	else {
                		Tools.displayErrorMessage(this, "Error exporting iTunes Library information to " + filename, "Export iTunes Library Info");
                	}
                }
            }
        } catch (Exception e) {
            // eat it;
        }
        return ret;
    }

    private boolean enterCompactMode() {
    	boolean ret = false;
    	try {
    		// Without a status dialog, nothing changes and false is returned. Otherwise the main
    		// frame is hidden and the dialog is shown in the lower right of the desktop.
    		if (statusDialog != null) {
    			compactMode = true;
    			setVisible(false);
    			Tools.lowerRightCornerOfDesktop(statusDialog);
    			statusDialog.setVisible(true);
    			ret = true;
    		}
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }
    
    private boolean exitCompactMode() {
    	boolean ret = false;
    	try {
    		if (statusDialog != null) {
    			compactMode = false;
    			setVisible(true);
    			// The dialog is recentered over the frame only if it is still showing.
    			if (statusDialog.isVisible()) {
    				Tools.centerDialog(this, statusDialog);
    			}
    			ret = true;
    		}
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }
    
    private boolean printInformation() {
    	boolean ret = false;
    	try {
    		ret = iTunesTable.printOnThread("iTunes Library Report", this);
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }

    private boolean pageSetup() {
    	boolean ret = false;
    	try {
    		iTunesTable.pageSetup("iTunes Library Report");
    		ret = true;
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }

    private boolean copyInformationOnThread() {
    	boolean ret = false;
    	try {
    		if (copyInformationThread != null && copyInformationThread.isAlive()) {
    			try {
    				copyInformationThread.cancel();
    				// Waits at most 5 seconds, so the previous thread may still be running when
    				// the new one starts.
    				copyInformationThread.join(5000);
    			} catch (Exception e) {
    			}
    		}

    		// The one-second pause happens every time, even when no earlier thread existed. An
    		// interrupt here skips starting the thread and returns false.
    		Thread.sleep(1000);
            copyInformationThread = new CopyInformationThread();
            copyInformationThread.start();
            ret = true;
        } catch (Exception e) {
            // eat it;
        }
        return ret;
    }

    private boolean copyInformation() {    	
    	boolean ret = false;
        try {
            ret = iTunesTable.copy("iTunes Library Report");
        	if (ret) {
        		Tools.displayMessage(this, "Copied iTunes Library information to the clipboard", "Copy iTunes Library Info");
        	}
        } catch (Exception e) {
            // eat it;
        }
        return ret;
    }
    
    private boolean nextTabPosition() {
    	boolean ret = false;
    	try {
    		// Each call advances one step in the cycle TOP, LEFT, RIGHT, BOTTOM, then back to TOP.
    		int tablePlacement = tabbedPane.getTabPlacement();
    		if (tablePlacement == JTabbedPane.TOP) {
    			tablePlacement = JTabbedPane.LEFT;
    		}
    		else if (tablePlacement == JTabbedPane.LEFT) {
    			tablePlacement = JTabbedPane.RIGHT;
    		}
    		else if (tablePlacement == JTabbedPane.RIGHT) {
    			tablePlacement = JTabbedPane.BOTTOM;
    		}
    		else if (tablePlacement == JTabbedPane.BOTTOM) {
    			tablePlacement = JTabbedPane.TOP;
    		}
    		tabbedPane.setTabPlacement(tablePlacement);
    		ret = true;
    	} catch (Exception e) {
    		// eat it;
    	}
    	return ret;
    }

    private boolean selectLookNFeel() {
    	boolean ret = false;
        try {
            // The chooser starts in "lnf" under the working directory. The theme pack is loaded
            // and set as the skin before the skin look and feel is installed.
            File in = new File("./lnf");
            File file = new File("*");
            fileChooser.setCurrentDirectory(in);
            fileChooser.setSelectedFile(file);
            fileChooser.showOpenDialog(this);
            
            if (fileChooser.getSelectedFile() != null) {
                File selectedFile = fileChooser.getSelectedFile();
                String filename = selectedFile.getAbsolutePath();

                if (filename != null) {
                	SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(filename));
                	UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
                	repaint();
                }
            }
        } catch (Exception e) {
        	// eat it;
        }
        return ret;
    }
    
    public void webServerError(Exception e) {
    	// The message names webServerPort, which is 8090 unless it has been changed.
    	Tools.displayErrorMessage(this, 
                "Error starting Web Server: Make sure the port: " + webServerPort + " is available" + "\n" +
                "Error: " + DebugTools.getStackTrace(e), "Web Server Start Error");
    }
    
    private boolean getITunes() {
    	boolean ret = false;
        try {
        	new BrowserDialog(this, "Download iTunes", "http://www.apple.com/itunes");
        } catch (Exception e) {
        	// eat it;
        }
        return ret;
    }

    private boolean emailInformation() {
    	boolean ret = false;
        try {
            ret = EmailDialog.emailInfo(this, iTunesTable, "Email iTunes Library Report", "iTunes Library Report");
        } catch (Exception e) {
        	// eat it;
        }
        return ret;
    }
}
