/*
 * Builds a progress window owned by the main DupeEliminator window. It holds a bold HTML main
 * message with one extra label above it and one below, a progress bar along the bottom and, when
 * an icon is given, an image on the left whose single click leaves compact mode. The full
 * constructor lays out and sizes the dialog, centres it on the owner or the screen, and shows it
 * if asked. showStatusDialog wraps that as a non-modal dialog and returns null if construction
 * throws. Callers then drive it through setProgress and the three message setters, each of which
 * refreshes the tooltips from the static DupeEliminator.compactMode flag.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class StatusDialog extends JDialog {

    private static final int PROGRESS_UPDATE_DELAY = 500;

    private static final int IMAGE_PAD               = 160;
    private static int       imageWidthMax           = 600;
    private static int       imageHeightMax          = 600;

    private static final String[] DEFAULT_QUANTITIES = {"1"};
    // GUI vars
    private DupeEliminator dupeEliminator    = null;
    private JProgressBar progressBar         = null;
    private JLabel messageLabel              = null;
    private JLabel messageLabelAdditional    = null;
    private JLabel messageLabelAdditional2   = null;
    private ImagePanel imagePanel            = null;
    private String title                     = null;

    private long lastStatusUpdate            = 0L;
    private long lastAdditionalStatusUpdate  = 0L;
    private long lastAdditional2StatusUpdate = 0L;

    /**
     * Creates no components, so the setters need an instance from the full constructor, where the
     * labels and progress bar are created.
     */
    public StatusDialog() {
    }

    /**
     * Passes showDialog true, so the dialog appears as soon as it is built.
     */
    public StatusDialog(DupeEliminator dupeEliminator, String windowTitle,
    String message, boolean modal) {
        this(dupeEliminator, windowTitle, message, null, modal, true);
    }

    public StatusDialog(DupeEliminator dupeEliminator, String windowTitle,
    String message, ImageIcon icon, boolean modal, boolean showDialog) {
        // With modal true, show() below blocks the calling thread
        // until the dialog closes.
        super(dupeEliminator, modal);

        // The owner must be non-null: its status icon, auto clean mode and visibility are all read
        // during construction.
        setTitle(windowTitle);
        setResizable(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // set frame icon
        setIconImage(dupeEliminator.iconStatus.getImage());

        this.title = windowTitle;
        this.dupeEliminator = dupeEliminator;

        // auto clean mode?
        boolean autoClean = dupeEliminator.isAutoCleanMode();

        // set the body font
        setFont(new Font("MS Sans Serif", Font.BOLD, 14));

        getContentPane().setLayout(new BorderLayout());
        JPanel messagePnl = new JPanel(new BorderLayout());
        // The main message is wrapped in this exact HTML so setMessage can compare its own wrapped
        // text with getText.
        messageLabel = new JLabel("<html><b>" + message + "</b></html>");
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messagePnl.add(messageLabel, BorderLayout.CENTER);

        messageLabelAdditional = new JLabel("");
        messageLabelAdditional.setHorizontalAlignment(SwingConstants.CENTER);
        messagePnl.add(messageLabelAdditional, BorderLayout.NORTH);

        messageLabelAdditional2 = new JLabel("");
        messageLabelAdditional2.setHorizontalAlignment(SwingConstants.CENTER);
        messagePnl.add(messageLabelAdditional2, BorderLayout.SOUTH);

        getContentPane().add(messagePnl, BorderLayout.CENTER);

        // Starts indeterminate until the first setProgress call switches it to a percentage.
        progressBar = new JProgressBar(0, 100);
        progressBar.setVisible(true);
        progressBar.setIndeterminate(true);

        getContentPane().add(progressBar, BorderLayout.SOUTH);

        // set image on status dialog
        if (icon != null) {
            imagePanel = new ImagePanel(icon);
            // Only mouseClicked acts. A click count of 1 leaves compact mode, and the first click
            // of a double click still counts as 1.
            imagePanel.addMouseListener(new MouseListener() {
                public void mousePressed(MouseEvent mouseEvent){}
                public void mouseEntered(MouseEvent mouseEvent) {}
                public void mouseExited(MouseEvent mouseEvent){}
                public void mouseReleased(MouseEvent mouseEvent) {}

                public void mouseClicked(MouseEvent mouseEvent) {
                    String mousekeyText =
                        MouseEvent.getMouseModifiersText(mouseEvent.getModifiers());

                    // single left click
                    if (mouseEvent.getClickCount() == 1) {
                        // exit compact mode
                        leaveCompactMode();
                    }
                }
            });

            getContentPane().add(imagePanel, BorderLayout.WEST);
        }// if image present

        pack();

        // pack lays out the components, but these fixed sizes then override its result: width 470
        // in auto clean mode and 570 otherwise.
        if (!autoClean) {
            setSize(new Dimension(570, 80));
        }
        else {
            setSize(new Dimension(470, 80));
        }

        // center
        if (dupeEliminator.isVisible()) {
            // Scaled by 1.1 with int truncation, so 570x80 becomes 627x88 before the dialog is
            // centred on the visible owner.
            Dimension dialogSize = getSize();
            dialogSize.height *= 1.1;
            dialogSize.width  *= 1.1;
            setSize(dialogSize);
            Tools.centerDialog(dupeEliminator, this);
        }
        else {
            // With the owner hidden, centring uses the constants 570 and 100 rather than the
            // actual size; on a 1920x1080 screen the corner lands at (675, 490).
            Dimension screenSize = Tools.getScreenSize();
            int x = (screenSize.width - 570) / 2;
            int y = (screenSize.height - 100) / 2;
            setLocation(new Point(x, y));
        }

        // show
        if (showDialog)  {
            // Passing showDialog false lets the caller set messages first and show the dialog
            // later.
            show();
        }
    }// constructor

    /**
     * Delegates only when the static compact-mode flag is set, so clicks in normal mode do
     * nothing.
     */
    public void leaveCompactMode() {
        if (DupeEliminator.compactMode) {
            dupeEliminator.leaveCompactMode();
        }
    }

    /**
     * Builds from the stored base title, so repeated calls replace the suffix instead of stacking
     * suffixes.
     */
    public void addToTitle(String what){
        setTitle((title + " - " + what));

    }

    public static StatusDialog showStatusDialog(DupeEliminator dupeEliminator,
    String windowTitle, String message) {
        return showStatusDialog(dupeEliminator, windowTitle, message, null, true);
    }

    public static StatusDialog showStatusDialog(DupeEliminator dupeEliminator,
    String windowTitle, String message, ImageIcon icon, boolean showDialog) {
        StatusDialog output = null;
        try {
            // Always non-modal, so the caller keeps running and updates the dialog while work
            // proceeds. Any exception is swallowed and null is returned, so callers must check for
            // null.
            output = new StatusDialog(dupeEliminator, windowTitle, message, icon, false, showDialog);
        }catch(Exception e) {
        }
        return output;
    }

    public void setProgress(int progressPercent) {
        setProgress(progressPercent, false);
    }

    /**
     * Only a percentage strictly between 0 and 100 keeps the bar visible. Then 0, 100 or anything
     * outside that range hides it and forces indeterminate off whatever the argument, so
     * setProgress(0, true) hides the bar. The value is still set in every case.
     */
    public void setProgress(int progressPercent, boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
        if (progressPercent > 0 && progressPercent < 100) {
            progressBar.setVisible(true);
        }
        else {
            progressBar.setIndeterminate(false);
            progressBar.setVisible(false);
        }

        progressBar.setValue(progressPercent);
    }

    public final void setMessage(String message) {
        String messageCompare = null;

        // main message
        StringBuffer buffer = new StringBuffer();

        buffer.append("<html><b>");
        buffer.append(message);
        buffer.append("</b></html>");

        messageCompare = buffer.toString();

        // Compared in wrapped form, so passing the same message twice does not reset the label.
        if (!messageLabel.getText().equals(messageCompare)) {
            messageLabel.setText(messageCompare);
        }

        // compact mode?
        if (DupeEliminator.compactMode) {
            // Tooltips on all three labels are refreshed from the current compact-mode flag on
            // every message update, so they follow a mode change at the next update.
            messageLabel.setToolTipText("Click the icon to exit compact mode...");
            messageLabelAdditional.setToolTipText("Click the icon to exit compact mode...");
            messageLabelAdditional2.setToolTipText("Click the icon to exit compact mode...");
        }
        else {
            messageLabel.setToolTipText("");
            messageLabelAdditional.setToolTipText("");
            messageLabelAdditional2.setToolTipText("");
        }
    }

    public final void setAdditionalMessage(String message) {
        // Compared and set as plain text, without the HTML wrapping used for the main message.
        if (!messageLabelAdditional.getText().equals(message)) {
            messageLabelAdditional.setText(message);
        }

        // compact mode?
        if (DupeEliminator.compactMode) {
            messageLabel.setToolTipText("Click the icon to exit compact mode...");
            messageLabelAdditional.setToolTipText("Click the icon to exit compact mode...");
            messageLabelAdditional2.setToolTipText("Click the icon to exit compact mode...");
        }
        else {
            messageLabel.setToolTipText("");
            messageLabelAdditional.setToolTipText("");
            messageLabelAdditional2.setToolTipText("");
        }
    }

    /**
     * Same pattern as setAdditionalMessage, for the label below the main message.
     */
    public final void setAdditionalMessage2(String message) {
        if (!messageLabelAdditional2.getText().equals(message)) {
            messageLabelAdditional2.setText(message);
        }

        // compact mode?
        if (DupeEliminator.compactMode) {
            messageLabel.setToolTipText("Click the icon to exit compact mode...");
            messageLabelAdditional.setToolTipText("Click the icon to exit compact mode...");
            messageLabelAdditional2.setToolTipText("Click the icon to exit compact mode...");
        }
        else {
            messageLabel.setToolTipText("");
            messageLabelAdditional.setToolTipText("");
            messageLabelAdditional2.setToolTipText("");
        }
    }

}// class StatusDialog
