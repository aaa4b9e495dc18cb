import com.markelsoft.jcontroller.IITTrack;
import java.awt.event.MouseEvent;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;

public class DupeEliminator extends JFrame implements ChangeListener {
  private TrialDialog trialDialog = null;
  private ImageIcon iconlSplash = null;
  private FindDupesThread findDupesThread = null;
  private JProgressBar progressBar = null;
  private JTabbedPane tabbedPane = null;
  private JToolBar toolBar = null;
  private MyPopupMenu popupMenu = null;
  private JMenuItem popupOpenSongFolderMenu = null;
  private JMenuItem popupPassSongToDesktopMenu = null;
  private JMenuItem popupPlaySongMenu = null;
  private JMenuItem popupSongDetailsMenu = null;
  private JMenuItem popupShowOriginalMenu = null;
  private MouseEvent mouseEvent = null;
 
  private MyPopupMenu popupMenuDB = null;
  private JMenuItem popupRestoreFileMenuDB = null;
  private JMenuItem popupDeleteFileMenuDB = null;
  private JMenuItem popupDetailsFileMenuDB = null;
  private JMenuItem popupOpenSongFolderMenuDB = null;
  private JMenuItem popupPassSongToDesktopMenuDB = null;
  private JMenuItem popupPlaySongMenuDB = null;

  private JLabel statusLabel = new JLabel(" ");
  private boolean showLibrary = false;
  
  class GotoMusicStoreHomePageThread extends Thread {
    private boolean result = false;
    public GotoMusicStoreHomePageThread() {
    }
    public void run() {
      try {
        result = controllerForiTunes.gotoMusicStoreHomePage();
      } 
      catch(Exception e) {
      }
    }

    public boolean getResult() {
      return result;
    }
  }
  class LaunchITunesThread extends Thread {
    private boolean result = false;
    public LaunchITunesThread() {
    }
    public void run() {
      try {
        result = controllerForiTunes.launchiTunes();
        controllerForiTunes.minimizeiTunes(true);
        controllerForiTunes.maximizeiTunes(true);
      } 
      
      catch(Exception e) {
        e.printStackTrace();
      }
    }

    public boolean getResult() {
      return result;
    }
  }
  class SyncIPodThread extends Thread {
    private boolean result = false;
    
    public SyncIPodThread() {
    }
    
    public void run() {
      StatusDialog dialog = null;
      try {
        dialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Syncing iPod", "<html>One moment please.&nbsp;&nbsp;Syncing iTunes Music Library with your iPod...</html>");
        // An exception leaves result false.
        result = controllerForiTunes.syncIPod();
      } 
      
      catch(Exception e) {
      }
      
      // The dialog stays up 3 seconds after the sync returns. If showing it failed, dialog is null
      // and there is nothing to close.
      if(dialog != null) {
        Tools.sleep(3000L);
        dialog.dispose();
      }
    }
    
    public boolean getResult() {
      return result;
    }
  }
  class ShowCDDBInfoThread extends Thread {
    private boolean result = false;

    public ShowCDDBInfoThread() {
    }
    public void run() {
      StatusDialog dialog = null;
      try {
        dialog = StatusDialog.showStatusDialog(DupeEliminator.this, "Getting CDDB Info", "<html>One moment please.&nbsp;&nbsp;Acquiring CDDB information for all iTunes Music Library tracks...</html>");
      } 
      
      catch(Exception e) {
        e.printStackTrace();
      }
      
      if(dialog != null)
        dialog.dispose();
    }

    public boolean getResult() {
      return result;
    }
  }

  public void popupClick(MouseEvent mouseEvent) {
    try {
      // Throws if the popup menus were never built; the catch below then swallows it and no menu
      // appears.
      popupMenu.getSize();
      this.mouseEvent = mouseEvent;
      // tab 7 lists the deleted files kept in the database
      if(tabbedPane.getSelectedIndex() == 7) {
        int row = getDBRowForMouseEvent(this.mouseEvent);
        String name = getTrackNameForDBRow(row);
        String location = getTrackLocationForDBRow(row);
        popupRestoreFileMenuDB.setText("Restore Deleted File: " + name);
        popupDeleteFileMenuDB.setText("Permanently Delete File: " + name);
        // The file actions need a location; Restore and Permanently Delete stay enabled either
        // way.
        if(location != null) {
          popupOpenSongFolderMenuDB.setEnabled(true);
          popupPassSongToDesktopMenuDB.setEnabled(true);
          popupPlaySongMenuDB.setEnabled(true);
        } else {
          popupOpenSongFolderMenuDB.setEnabled(false);
          popupPassSongToDesktopMenuDB.setEnabled(false);
          popupPlaySongMenuDB.setEnabled(false);
        }
        popupOpenSongFolderMenuDB.setText("Open Old Song Folder for '" +  name + "'...");
        popupPassSongToDesktopMenuDB.setText("Pass '" + name + "' to the Desktop");
        popupDetailsFileMenuDB.setText("Details for '" + name +"'.");
        popupMenuDB.show(this, mouseEvent.getXOnScreen(), mouseEvent.getYOnScreen());
      }
      else {
        int row = getRowForMouseEvent(this.mouseEvent);
        IITTrack track = getTrackForRow(row);
        String name = track.getName();
        String location = getTrackLocationForRow(row);
        if(location != null) {
          popupOpenSongFolderMenu.setEnabled(true);
          popupPassSongToDesktopMenu.setEnabled(true);
          popupPlaySongMenu.setEnabled(true);
          boolean showAndEnable = false;
          DupeContainer dupeContainer = getDupeContainerForTrackRow(row);
          if(dupeContainer != null) {
            // The original is compared by reference, so GoTo Original is enabled only when the
            // rule-chosen original is a different track object from the clicked one.
            IITTrack original = dupeContainer.getOriginalTrackUsingRules();
            if((original != null) && (original != track)) {
              showAndEnable = true;
            }
          }
          if(showAndEnable) {
            popupShowOriginalMenu.setEnabled(true);
          }
          else {
            popupShowOriginalMenu.setEnabled(false);
          }
        }
        else {
          popupOpenSongFolderMenu.setEnabled(false);
          popupPassSongToDesktopMenu.setEnabled(false);
          popupPlaySongMenu.setEnabled(false);
          popupShowOriginalMenu.setEnabled(false);
        }
        popupOpenSongFolderMenu.setText("Open Song Folder for '" +  name + "'...");
        popupPassSongToDesktopMenu.setText("Pass '" + name + "' to the Desktop");
        popupPlaySongMenu.setText("Play '" + name + "'");
        popupSongDetailsMenu.setText("Details for '" + name +"'...");
        popupShowOriginalMenu.setText("GoTo Original for '" + name + "'...");
        popupMenu.show(this, mouseEvent.getXOnScreen(), mouseEvent.getYOnScreen());
      }
    }
    catch(Exception e) {  
    }
  }
  
  public void doubleClick(MouseEvent mouseEvent) {
    // The event is unused; the selected row decides what plays.
    playSelectedSongOnThread(false);
  }
  
  public boolean refresh() {
    return showLibraryWithDupesSelected();
  }
  
  /**
   * Returns true once the thread starts; the launch result is only available from the thread
   * itself.
   */
  private boolean launchITunesOnThread() {
    boolean result = false;
    try {
      new LaunchITunesThread().start();
      result = true;
    } 
    catch(Exception e) {
    }
    return result;
  }
  
  private boolean syncIPodOnThread() {
    boolean result = false;
    try {
      new SyncIPodThread().start();
      result = true;
    } 
    catch(Exception e) {
    }
    return result;
  }
  private boolean gotoMusicStoreHomePageOnThread() {
    boolean result = false;
    try {
      new GotoMusicStoreHomePageThread().start();
      result = true;
    } 
    
    catch(Exception e) {
    }
    
    return result;
  }

  /**
   * Stops any search still running before starting another. join waits at most 5 seconds, so the
   * new search starts even if the old one has not ended by then. The returned true only means the
   * thread was started, not that the search succeeded.
   */
  private boolean findDupesOnThread(boolean showLibrary) {
    boolean result = false;
    try {
      this.showLibrary = showLibrary;
      if(findDupesThread != null) {
        if(findDupesThread.isAlive()) {
          try {
            findDupesThread.cancel();
            // A cancelled search gets up to 5 seconds to finish; after that this method goes on
            // regardless.
            findDupesThread.join(5000L);
          }
          catch(Exception e) {
            e.printStackTrace();
          }
        }
      }
      Tools.sleep(1000L);
      findDupesThread = new FindDupesThread(showLibrary);
      findDupesThread.start();
      result = true;
    } 
    
    catch(Exception e) {
    }
    return result;
  }

  private boolean showCDDBInfoOnThread() {
    boolean result = false;
    try {
      new ShowCDDBInfoThread().start();
      result = true;
    } 
    
    catch(Exception e) {
    }
    return result;
  }

  public void setDebug(boolean debug) {
    DebugTools.setDebug(this, debug);
  }
  
  public void statusPanelClicked(MouseEvent mouseEvent) {
    DebugTools.showDebugPanel(this, true);
  }
  
  private String getStatus() {
    String status = "";
    try {
      // On failure the status reads as an empty string.
      status = statusLabel.getText();
    } 
    
    catch(Exception e) {
    }
    
    return status;
  }
  
  public void setStatus(String status) {
    setStatus(status, -1);
  }
  
  private void setStatus(String status, int percentComplete) {
    // Null or empty text becomes a single space, so the label never holds empty text.
    if(status == null || status.length() == 0)
      status = " ";
    statusLabel.setText(status);
    // -1 means leave the progress bar as it is.
    if(percentComplete != -1)
      setProgress(percentComplete);
    // Every status update blocks the calling thread for 200 ms.
    Tools.sleep(200L);
  }

  public void setiTunesStatus() {
  }
  public void setProgress(int percent) {
    setProgress(percent, false);
  }
  
  public void setProgress(int percent, boolean isIndeterminate) {
    progressBar.setIndeterminate(isIndeterminate);
    // The bar is visible only for 1 to 99. A value of 0, 100 or out of range hides it and turns
    // indeterminate mode off, even when isIndeterminate was true.
    if((percent > 0) && (percent < 100)) {
      progressBar.setVisible(true);
    } else {
      progressBar.setIndeterminate(false);
      progressBar.setVisible(false);
    }
    progressBar.setValue(percent);
  }

  public boolean showConfirmMessage(String message, String title) {
    boolean ok = false;
    try {
      // Only Yes returns true; No, closing the dialog or an exception returns false.
      if(JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
        ok = true;
      }
    } catch(Exception e) {
    }
    return ok;
  }

  public void trial() {
    trial(false);
  }
  
  public void trial(boolean secretly) {
    trialDialog =
      TrialDialog.trial(this, "Dupe Eliminator for iTunes", "dupeeliminator.jar", iconlSplash, secretly);
    // A secret check leaves the toolbar alone while the trial is active; once the trial has ended,
    // the clock is removed either way.
    if(!secretly && TrialDialog.isTrial()) {
      toolBar.add(trialDialog.getTrialClock());
    } else if(!TrialDialog.isTrial()) {
      toolBar.remove(trialDialog.getTrialClock());
    }
  }

  public void removeTrial() {
    // Guards against trial() never having run.
    if(toolBar != null && trialDialog != null) {
      toolBar.remove(trialDialog.getTrialClock());
    }
  }
  
  public void sleep(long delay) {
    try {
      // An interrupt ends the sleep early and is otherwise ignored.
      Thread.sleep(delay);
    } catch(InterruptedException e) {}
  }
}
