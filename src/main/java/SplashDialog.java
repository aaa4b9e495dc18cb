/*
 * Shows a modal splash window with an image, OK and Cancel buttons and a "Do not show this again"
 * check box, unless a flag file exists under ./config. The constructor reads the flag file and
 * then either packs, enlarges, centres and shows the dialog, or disposes it at once. Because the
 * dialog is modal, show() returns only after a button closes it. Cancel sets a static exit flag
 * that the caller reads afterwards through isExitProgram. Toggling the check box writes or deletes
 * the flag file straight away, so the choice carries over to later runs.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SplashDialog extends JDialog implements ActionListener{

    /**
     * The file's presence alone marks the splash as suppressed; loadShowFlag never checks its
     * contents.
     */
    private static final String FILE_SHOWFLAG = "./config/donotshowsplash.cfg";

    private JFrame parent = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private ImageIcon iconSplash = null;

    private static final int IMAGE_PAD               = 100;
    private static boolean debug                     = false;

    /**
     * Static, so the value outlives the disposed dialog and is shared by every instance; it is
     * only ever set to true here.
     */
    private static boolean exitProgram              = false;

    public SplashDialog(JFrame parent, String title, ImageIcon iconSplash) {
        // modal
        super(parent, true);
        this.parent = parent;
        setTitle(title);
        getContentPane().setLayout(new BorderLayout());

        // show image
        ImagePanel imagePanel = new ImagePanel(iconSplash);
        getContentPane().add(imagePanel, BorderLayout.CENTER);

        // OK / Cancel comp panel
        JPanel pnlComp = new JPanel(new BorderLayout());
        ButtonPanel pnlButton = new ButtonPanel();
        okButton = pnlButton.add("OK",  'O', "Click to continue", this);
        cancelButton = pnlButton.add("Cancel",  'C', "Click to exit the program", this);

        // no show again
        JPanel pnlNoShow = new JPanel(new FlowLayout());
        JCheckBox chkNoShow = new JCheckBox("Do not show this again");
        chkNoShow.setToolTipText("Check to not show the spash window again");
        chkNoShow.addActionListener(new ShowActionListener());

        pnlNoShow.add(chkNoShow);

        pnlComp.add(pnlButton, BorderLayout.CENTER);
        pnlComp.add(pnlNoShow, BorderLayout.SOUTH);
        getContentPane().add(pnlComp, BorderLayout.SOUTH);

        // True when the flag file could not be opened, meaning the splash should appear.
        boolean loadShowFlag = loadShowFlag();

        // check to see if we should show
        if (loadShowFlag) {
            // The check box mirrors the file: it is ticked only when the file exists, which is
            // also the case where the dialog is disposed without being shown.
            chkNoShow.setSelected(false);
        }
        else {
            chkNoShow.setSelected(true);
        }

        if (debug) System.out.println("show splash? " + loadShowFlag);
        if (loadShowFlag) {
            pack();

            // center
            Dimension dialogSize = getSize();
            // The compound assignment truncates back to int: a packed 333x250 dialog becomes
            // 399x300, leaving margin around the image and buttons.
            dialogSize.height *= 1.2;
            dialogSize.width  *= 1.2;
            setSize(dialogSize);
            centerDialog(this);

            // For this modal dialog show() blocks here until OK or Cancel disposes it.
            show();
            requestFocus();
        }
        else {
            dispose();
        }
    }

    public void actionPerformed(ActionEvent ae) {
        Object oSource = ae.getSource();

        if ( oSource == okButton) {
            dispose();
        }
        else if ( oSource == cancelButton) {
            // Set before dispose so the flag is already true when the blocked show() in the
            // constructor returns to the caller.
            exitProgram = true;
            dispose();
        }
    }

    public boolean isExitProgram() {
        return exitProgram;
    }

    /**
     * An inner class, so it can call the enclosing dialog's saveShowFlagToDisk.
     */
    class ShowActionListener implements ActionListener {

        public ShowActionListener() {

        }

        /**
         * Runs on each toggle, so the file is written or removed at once rather than when the
         * dialog closes.
         */
        public void actionPerformed(ActionEvent ae){
            JCheckBox source = (JCheckBox) ae.getSource();
            boolean doNotShow = source.isSelected();
            if (debug) System.out.println("doNotShow ?" + doNotShow);

            // save value to disk
            if (doNotShow) {
                saveShowFlagToDisk(true);
            }
            else {
                saveShowFlagToDisk(false);
            }
        }
    }

    /**
     * Success reflects only that no exception was thrown; the return value of
     * deleteShowFlagFromDisk is not used. If ./config cannot be written, the stream constructor
     * throws, the trace is printed and false is returned.
     */
    public boolean saveShowFlagToDisk(boolean doNotShow) {
        boolean success = false;
        try {
            System.out.println("saving do not show flag to disk...");

            if (doNotShow) {
                FileOutputStream fos = new FileOutputStream(new File(FILE_SHOWFLAG));
                fos.write("donotshowsplash".getBytes());
                fos.close();

                if (debug) System.out.println("Saved do not show splash flag");
            }
            else {
                deleteShowFlagFromDisk();
            }

            success = true;

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    public boolean loadShowFlag() {
        boolean show = true;
        try {
            // Any failure to open or read, most commonly a missing file, leaves show true, so the
            // splash appears by default.
            FileInputStream fis = new FileInputStream(new File(FILE_SHOWFLAG));

            byte[] buffer = new byte[100];
            fis.read(buffer);
            fis.close();

            show = false;
        }
        catch (Exception e) {
        }

        return show;

    }

    public boolean deleteShowFlagFromDisk() {
        boolean success = false;
        try {
            if (debug) System.out.println("deleting do not show show splash flag from disk...");

            File file = new File(FILE_SHOWFLAG);
            // File.delete returns false rather than throwing when the file does not exist.
            success = file.delete();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Places the dialog so its centre sits on the parent's centre, clamping each axis at zero. A
     * 480-wide dialog over an 800-wide parent at x=100 lands at 100+(800-480)/2=260; over a
     * 300-wide parent at x=0 it would be -90, so it is clamped to 0. Needs the parent given to the
     * constructor to be non-null.
     */
    public void centerDialog(JDialog dialog) {
        Dimension dialogSize               = dialog.getSize();
        Point     dialogLocation           = dialog.getLocation();

         // center on the parent's center
        Dimension parentSize                = parent.getSize();
        Point parentLocation                = parent.getLocation();
        int lafWidth                        = 0;
        int lafHeight                       = 0;

        // find left edge
        int x = (int)(parentLocation.getX() + (parentSize.getWidth() - dialogSize.getWidth()) / 2.0);
        if (x < 0) {
            x = 0;
        }

        // find top edge
        int y = (int)(parentLocation.getY() + (parentSize.getHeight() - dialogSize.getHeight()) / 2.0);
        if (y < 0) {
            y = 0;
        }

        dialog.setLocation(x, y);
    }

    /**
     * Same centring as centerDialog, applied to a frame and measured against this dialog's parent.
     */
    public void centerFrame(JFrame frame) {
        Dimension frameSize                = frame.getSize();
        Point     frameLocation            = frame.getLocation();

         // center on the parent's center
        Dimension parentSize                = parent.getSize();
        Point parentLocation                = parent.getLocation();
        int lafWidth                        = 0;
        int lafHeight                       = 0;

        // find left edge
        int x = (int)(parentLocation.getX() + (parentSize.getWidth() - frameSize.getWidth()) / 2.0);
        if (x < 0) {
            x = 0;
        }

        // find top edge
        int y = (int)(parentLocation.getY() + (parentSize.getHeight() - frameSize.getHeight()) / 2.0);
        if (y < 0) {
            y = 0;
        }

        frame.setLocation(x, y);
    }

    /**
     * Static, so it switches debug output for every instance, including dialogs already built.
     */
    public static void setDebug(boolean debug) {
        SplashDialog.debug = debug;
    }
}
