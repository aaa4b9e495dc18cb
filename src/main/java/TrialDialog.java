/*
 * Shows a modal dialog at startup that asks the user to try, buy or activate the product, and
 * keeps the program's activation state in static fields. The constructor builds the form and
 * buttons, then reads a saved key from the config directory and runs it through activateProduct.
 * If the "trial" system property is not true by then, the dialog disposes itself without showing.
 * Otherwise it shows modally, and a countdown thread enables the choice buttons after a delay.
 * actionPerformed records the choice in flags that trial() reads once the modal dialog has closed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TrialDialog extends JDialog implements ActionListener {
  private static final String WARNING = "<html>Warning: this computer program is protected by copyright law and international<br>treaties.  Unauthorized reproduction of it may result in severe civil and criminal<br>penalties, and will be prosecuted to the maximum extent possible under the law.</html>";
  public static final String BUY_URL = "http://www.acmeware.example/html/product_catalog.html#dupeeliminator";
  public static final String BUY_IPLAYANYWHERE_URL = "http://www.acmeware.example/html/product_catalog.html#iplayanywhere";
  public static final String TRYBUY_MYREPORTS_URL = "http://www.acmeware.example/html/my_reports_help.html";
  public static final String TRYBUY_PODCASTREMOTE_URL = "http://www.acmeware.example/html/podcast_remote_help.html";

  private static final String MESSAGE_TRIAL = "We appreciate your trust in downloading our product and hope you enjoy your trial version of our\n" +
      "software application.  Please view the program help and visit us online for our product catalog.\n\n" +
      "After the trial period you must buy it or remove it from your computer.\n\n" +
      "If you have paid for the product and received an activation number from ACMEWARE.EXAMPLE, please\n" +
      "enter your name and activation number here EXACTLY as they appear in the instructions.";

  private static final String FILE_DIR = "config";
  public static final String TRIALPAY_URL = "http://www.trialpay.com/stores/acmeware/dupeelimator";
  public static final String FILE_ACTIVATE_EXTENSION = ".key";
  public static final String FILE_ACTIVATE_EXTENSION2 = ".akey";
  /**
   * Relative to the process working directory, so the key file is found only when the program is
   * started from the folder that holds config.
   */
  public static final String FILE_ACTIVATE_DIR  = "." + File.separator + FILE_DIR + File.separator;
  private static final String FILE_KEY = FILE_ACTIVATE_DIR + "activate" + FILE_ACTIVATE_EXTENSION;
  private static final String FILE_KEY2 = FILE_ACTIVATE_DIR + "activate" + FILE_ACTIVATE_EXTENSION2;

  /**
   * Static, so each new dialog overwrites it with the canonical path of its file argument; if
   * getCanonicalPath fails, the previous value is kept and passed on to TrialClock.
   */
  private static String filename = null;
  /**
   * Number of one-second ticks the countdown thread waits before enabling the No Thanks, Try, Buy
   * and Activate buttons.
   */
  private static int buttonDelay = 6;
  /**
   * These four statics hold the activation state for the whole program, shared by every dialog and
   * by static callers such as checkActivation and saveKeyToDisk.
   */
  private static String activateUserID = null;
  private static String activateEmail = null;
  private static String activateKey  = null;
  private static boolean isActivate = false;

  static {
    // Runs once when the class loads: without a "live" property the program is put into trial
    // mode; with it, isActivate starts true and the "trial" property is left as it was.
    if (System.getProperty("live") == null) {
      System.setProperty("trial", "true");
    } else {
      isActivate = true;
    }
  }

  private JFrame parent = null;
  private JButton noThanksButton = null;
  private JButton tryButton = null;
  private JButton buyButton = null;
  private JButton trialPayButton = null;
  private JButton activateButton = null;
  private JButton pasteFromClipboardButton = null;
  private JButton tickButton = null;
  private JTextField activateUserIDTextField = null;
  private JTextField activateEmailTextField = null;
  private JTextField activateKeyTextField = null;
  private JCheckBox newsletterRequestedCheckbox = null;
  private String applicationTitle = null;
  /**
   * Created with this dialog as a collaborator; it is expected to call trialExpired(...) when the
   * trial period is over, which the countdown thread then reacts to.
   */
  private TrialClock trialClock = null;
  private boolean isNoThanks = false;
  private boolean isTry = false;
  private boolean isBuy = false;
  private boolean activateOnly = false;
  /**
   * Written by trialExpired and read by the countdown thread.
   */
  private boolean trialExpired = false;
  private boolean newsletterRequested = false;

  public TrialDialog() {
    super();
  }

  /**
   * When activateOnly is true, the No Thanks and countdown buttons are left out and no countdown
   * thread runs, so Try and Activate are usable at once.
   */
  public TrialDialog(JFrame parent, String title, String applicationTitle, String message, String file, ImageIcon imageIcon, boolean activateOnly) {
    // Modal, so the show() call at the end of this constructor blocks until the dialog is
    // disposed, and trial() inspects the flags only after the user has chosen.
    super(parent, true);

    this.activateOnly = activateOnly;

    setTitle(title);
    this.parent = parent;
    this.applicationTitle = applicationTitle;
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

    try { this.filename = (new File(file)).getCanonicalPath(); } catch (IOException e) { }

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(Borders.emptyBigPaddedBorder);
    getContentPane().add(mainPanel);
    {
      JPanel infoPanel = new JPanel(new BorderLayout());
      {
        JTextArea textArea = new JTextArea(message, 8, 60);
        textArea.setFont(new Font("Helvetica", Font.PLAIN, 12));
        textArea.setBackground(getBackground());
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        JScrollPane scroller = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setBorder(Borders.emptyBorder);
        infoPanel.add(scroller, BorderLayout.CENTER);
      }
      {
        JPanel sourcePanel = new JPanel(new BorderLayout());
        {
          JPanel userIDPanel = new JPanel(new GridLayout(2, 1));
          {
            JPanel userIDRealTextPanel = new JPanel(new FlowLayout());
            {
              userIDRealTextPanel.add(new JLabel("*Name:"));
              activateUserIDTextField = new JTextField("", 30);
              userIDRealTextPanel.add(activateUserIDTextField);
            }
            {
              JLabel label = (new JLabel("*Email:"));
              label.setHorizontalAlignment(JLabel.RIGHT);
              userIDRealTextPanel.add(label);
              activateEmailTextField = new JTextField("", 30);
              userIDRealTextPanel.add(activateEmailTextField);
            }
            userIDPanel.add(userIDRealTextPanel);
          }
          {

            JPanel userIDRealTextPanel2 = new JPanel(new FlowLayout());
            {
              userIDRealTextPanel2.add(new JLabel("*Activation #"));
              activateKeyTextField = new JTextField("", 50);
              userIDRealTextPanel2.add(activateKeyTextField);
            }
            {
              pasteFromClipboardButton = new JButton("Paste from clipboard");
              pasteFromClipboardButton.addActionListener(this);
              userIDRealTextPanel2.add(pasteFromClipboardButton);
            }
            userIDPanel.add(userIDRealTextPanel2);
          }
          sourcePanel.add(userIDPanel, BorderLayout.NORTH);
          {
            // the newsletter panel is built but not added to the dialog
            JPanel newsletterRequestedCheckboxPanel = new JPanel(new FlowLayout());
            newsletterRequestedCheckboxPanel.setBackground(Color.black);
            newsletterRequestedCheckboxPanel.setForeground(Color.yellow);
            {
              newsletterRequestedCheckbox = new JCheckBox("I want to receive the Dupe Eliminator newsletter");
              newsletterRequestedCheckbox.setBackground(Color.black);
              newsletterRequestedCheckbox.setForeground(Color.yellow);
              newsletterRequestedCheckboxPanel.add(newsletterRequestedCheckbox);
              newsletterRequestedCheckbox.addActionListener(this);
            }
          }
        }
        sourcePanel.setBackground(Color.black);
        sourcePanel.setForeground(Color.yellow);
        trialClock = new TrialClock(parent, this, filename);
        // The parent must be a DupeEliminator; any other JFrame makes this cast throw, and trial()
        // then returns null.
        DupeEliminator dupeEliminator = (DupeEliminator)parent;
        JLabel warningLabel = new JLabel(WARNING);
        warningLabel.setBackground(Color.black);
        warningLabel.setForeground(Color.white);
        warningLabel.setHorizontalAlignment(JLabel.CENTER);
        sourcePanel.add(warningLabel, BorderLayout.SOUTH);
        infoPanel.add(sourcePanel, BorderLayout.SOUTH);
      }
      mainPanel.add(infoPanel, BorderLayout.SOUTH);
    }
    {
      ImagePanel imagePanel = new ImagePanel(imageIcon);
      mainPanel.add(imagePanel, BorderLayout.CENTER);
    }
    {
      JPanel buttonsPanel = new JPanel(new GridLayout(10, 1));
      if (!activateOnly) {
        ButtonPanel noThanksButtonPanel = new ButtonPanel();
        noThanksButton = noThanksButtonPanel.add("No Thanks", 'N', "Click to say no thanks.", this);
        noThanksButton.setEnabled(false);
        buttonsPanel.add(noThanksButtonPanel);
      }
      {
      ButtonPanel tryButtonPanel = new ButtonPanel();
      tryButton = tryButtonPanel.add("Try", 'T', "Click to try this product.", this);
        // In normal mode Try starts disabled and is enabled later by the countdown thread.
        if (activateOnly)
          tryButton.setEnabled(true);
        else
          tryButton.setEnabled(false);
        buttonsPanel.add(tryButtonPanel);
      }


      ButtonPanel trialPayButtonPanel = new ButtonPanel();
      trialPayButton = trialPayButtonPanel.add("Get for FREE!", 'F', "Click to get the product for FREE!", this);
      buttonsPanel.add(trialPayButtonPanel);
      ButtonPanel buyButtonPanel = new ButtonPanel();
      buyButton = buyButtonPanel.add("Buy", 'B', "Click to buy this product.", this);

      buttonsPanel.add(buyButtonPanel);

      ButtonPanel activateButtonPanel = new ButtonPanel();
      activateButton = activateButtonPanel.add("Activate", 'A', "Click to activate this product.", this);
      buttonsPanel.add(activateButtonPanel);

      if (!activateOnly) {
        ButtonPanel tickButtonPanel = new ButtonPanel();
        // This unlabeled, unfocusable button is used only as a text display for the remaining
        // countdown seconds.
        tickButton = tickButtonPanel.add("", 'T', "", this);
        tickButton.setBorder(Borders.emptyBorder);
        tickButton.setFocusable(false);
        buttonsPanel.add(tickButtonPanel);
      }
      mainPanel.add(buttonsPanel, BorderLayout.EAST);
    }
    // A readable saved key activates the product before the dialog is shown; loadKeyFromDisk
    // returns null when the file is absent or has fewer than two lines, and then this step is
    // skipped.
    activateKey = loadKeyFromDisk();
    if (activateKey != null) {
      isActivate = activateProduct(applicationTitle, null, null, activateKey);
      if (isActivate)
        isNoThanks = false;
    }
    // activateProduct sets "trial" to false on a valid key, so an activated install disposes here
    // and never shows the dialog.
    if (!isTrial()) {
      dispose();
    } else {
      pack();

      Tools.centerDialog(parent, this);
      // Starts the countdown that enables the buttons; in activate-only mode there is no
      // countdown, so Activate is enabled right away.
      if (!activateOnly)
        new ButtonsEnabledDelayThread(buttonDelay).start();
      else
        activateButton.setEnabled(true);

      activateUserIDTextField.requestFocus();

      // Blocks here until an action handler calls dispose().
      show();
    }
  }

  /**
   * Checks activation from the saved key without building any UI, using a fixed application title;
   * any exception is printed and leaves isActivate unchanged.
   */
  public static void checkActivation() {
    try {
    activateKey = loadKeyFromDisk();
    if (activateKey != null) {
      isActivate = activateProduct("Dupe Eliminator for iTunes", null, null, activateKey);
    }
  } catch (Exception e) {
      e.printStackTrace();
  }
  }

  /**
   * Returns null if the constructor throws, because the exception is swallowed here; callers must
   * check for that.
   */
  public static TrialDialog trial(JFrame parent, String applicationTitle, String file, ImageIcon imageIcon, boolean activateOnly) {
    TrialDialog trialDialog = null;
    try {
      trialDialog =
          new TrialDialog(parent, "Trial for " + applicationTitle, applicationTitle, MESSAGE_TRIAL, file, imageIcon, activateOnly);
      // A No Thanks choice, or an expired trial noticed by the countdown thread, ends the process
      // with exit code -1.
      if (trialDialog.isNoThanks()) {
        System.exit(-1);
      }
    } catch (Exception e) {
    }
    return trialDialog;
  }

  /**
   * Called back from outside this class; it only sets the flag, and the running countdown loop
   * stops at its next check.
   */
  public void trialExpired(TrialDialog trialDialog) {
    trialExpired = true;
  }

  public TrialClock getTrialClock() {
    return trialClock;
  }

  public boolean isNoThanks() {
    return this.isNoThanks;
  }

  public boolean isTry() {
    return this.isTry;
  }

  public boolean isBuy() {
    return this.isBuy;
  }

  public static boolean isActivated() {
    return isActivate;
  }

  public static String getActivateUserID() {
    return activateUserID;
  }

  public static String getActivateKey() {
    return activateKey;
  }

  public void noThanksProduct(String applicationTitle) {
    Tools.displayMessage(parent, "Thanks for looking at " + applicationTitle);
  }

  public void buyProduct(String applicationTitle) {
    // HelpDialog is given the buy page address; the instance is not kept.
    Tools.displayMessage(parent, "Thanks for being interested in buying " + applicationTitle + ".  Sending you to our web site...");
    HelpDialog helpDialog = new HelpDialog(parent, BUY_URL, false) ;
  }

  public void tryProduct(String applicationTitle) {
    Tools.displayMessage(parent, "Thanks for choosing to try " + applicationTitle);
  }

  /**
   * The key is valid when its Base64 decoding equals the application title.
   */
  public static boolean activateProduct(String applicationTitle, String activateUserID, String activateEmail, String activateKey) {
    // Returns false on a mismatch or on any decoding error, and the error is printed; nothing is
    // saved in either case.
    boolean result = false;
    try {
      String keyTemp = Tools.b64Decode(activateKey);
      Tools.b64Encode(applicationTitle);
      if (keyTemp.equalsIgnoreCase(applicationTitle)) {
        // Clearing the property is what makes isTrial() return false for the rest of the run.
        System.setProperty("trial", "false");
        // Saving writes the static activateUserID together with the key, so that field must be set
        // before this call.
        saveKeyToDisk(activateKey);
        // Callers that pass a null email, such as the startup key check, send no registration
        // email; email failures are ignored and do not undo the activation.
        if (activateEmail != null) {
          try {
            Emailer.sendRegistrationEmail(activateUserID, activateEmail, applicationTitle);
          } catch (Exception e) { }
        }
        result = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static boolean isTrial() {
    boolean result = false;
    String trial = System.getProperty("trial");
    // Only a value equal to "true", ignoring case, counts as trial mode; a missing property counts
    // as not in trial.
    if (trial != null && "TRUE".equalsIgnoreCase(trial)) {
      result = true;
    }
    return result;
  }

  /**
   * Each branch handles a single button; the validation branches return without disposing, so the
   * dialog stays open for the user to correct the input.
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == noThanksButton) {
      isNoThanks = true;
      noThanksProduct(applicationTitle);
      dispose();
    } else
    if (source == trialPayButton) {
      DupeEliminator dupeEliminator = (DupeEliminator)parent;
      dupeEliminator.showTrialPay();
    } else
    if (source == tryButton) {
      try {
        String activateUserIDTemp = activateUserIDTextField.getText();
        String activateEmail = activateEmailTextField.getText();
        // Email is optional for a trial, but if one is typed it must be valid, and a blank name is
        // sent as "?".
        if (activateEmail.trim().length() > 0) {
          if (!Emailer.isValidEmailAddress(activateEmail)) {
            Tools.displayErrorMessage(parent, "Please enter your email address.");
            activateEmailTextField.requestFocus();
            return;
          }
          if (activateUserIDTemp.trim().length() == 0) {
            activateUserIDTemp = "?";
          }
          Emailer.sendTryingEmail(activateUserIDTemp, activateEmail, applicationTitle);
          System.out.println("newsletterRequested? " + newsletterRequested);
          if (newsletterRequested)
            Emailer.sendNewsletterRequestedEmail(activateUserIDTemp, activateEmail, applicationTitle);

        } else {
          // Without an email, a newsletter request is refused and the trial does not start.
          if (newsletterRequested) {
            Tools.displayErrorMessage(parent, "To receive the newsletter you must enter your email address.");
            activateEmailTextField.requestFocus();
            return;
          }
        }
      } catch (Exception e) { e.printStackTrace(); }
      isNoThanks = false;
      isTry = true;
      tryProduct(applicationTitle);
      dispose();
    } else
    if (source == buyButton) {
      isNoThanks = false;
      isBuy = true;

      System.out.println("newsletterRequested? " + newsletterRequested);
      if (newsletterRequested)
        Emailer.sendNewsletterRequestedEmail(activateUserID, activateEmail, applicationTitle);

      buyProduct(applicationTitle);
      dispose();
      // Runs after dispose(), so a later show of this same dialog already has Activate enabled.
      activateButton.setEnabled(true);
    } else
    if (source == activateButton) {
      // Name, email and key are checked in that order, and the first blank or invalid one gets the
      // focus and stops the handler.
      activateUserID = activateUserIDTextField.getText();
      if (activateUserID.trim().length() == 0) {
        Tools.displayErrorMessage(parent, "Please enter a your name...");
        activateUserIDTextField.requestFocus();
        return;
      } else {
        activateEmail = activateEmailTextField.getText();
        if (activateEmail.trim().length() == 0 ||
            !Emailer.isValidEmailAddress(activateEmail)) {
          Tools.displayErrorMessage(parent, "Please enter your email address...");
          activateEmailTextField.requestFocus();
          return;
        } else {
          activateKey = activateKeyTextField.getText();
          if (activateKey.trim().length() == 0) {
            Tools.displayErrorMessage(parent, "Please enter your activation key or paste it from the clipboard...");
            activateKeyTextField.requestFocus();
            return;
          } else {
            // On success the parent drops its trial state before the thanks message, and the
            // dialog closes; on failure the key field is focused for another try.
            if (activateProduct(applicationTitle, activateUserID, activateEmail, activateKey)) {
              DupeEliminator dupeEliminator = (DupeEliminator)parent;
              dupeEliminator.removeTrial();
              Tools.displayMessage(parent, "Thanks for buying and activating " + applicationTitle);
              isNoThanks = false;
              isActivate = true;
              System.out.println("newsletterRequested? " + newsletterRequested);
              if (newsletterRequested)
                Emailer.sendNewsletterRequestedEmail(activateUserID, activateEmail, applicationTitle);

              dispose();
            } else {
              Tools.displayErrorMessage(parent, "Your activation key is incorrect.  Please reenter...");
              activateKeyTextField.requestFocus();
              return;
            }
          }
        }
      }
    } else if (source == pasteFromClipboardButton) {
      // Overwrites whatever is in the key field with the clipboard text.
      String clipboardContents = ClipboardTools.getClipboardContents();
      activateKeyTextField.setText(clipboardContents);
    } else if (source == newsletterRequestedCheckbox ) {
      // Kept in sync on every toggle; the Try, Buy and Activate branches read this flag.
      newsletterRequested = newsletterRequestedCheckbox.isSelected();
    }
  }

  /**
   * Writes two lines, the user ID and then the key, which is the layout loadKeyFromDisk expects;
   * any existing file is replaced, and any error is printed and returns false.
   */
  public static boolean saveKeyToDisk(String activateKey) {
    boolean result = false;
    try {
      (new File(FILE_KEY)).getCanonicalPath();
      FileOutputStream fos = new FileOutputStream(new File(FILE_KEY));
      {
        fos.write(activateUserID.getBytes());
        fos.write("\n".getBytes());
        fos.write(activateKey.getBytes());
        fos.write("\n".getBytes());
      }
      fos.close();
      result = true;
    } catch (Exception e) { e.printStackTrace(); }
    return result;
  }

  /**
   * Returns the key from the second line and sets activateUserID from the first; any failure, such
   * as a missing file or a single line, returns null silently.
   */
  public static String loadKeyFromDisk() {
    String result = null;
    try {
      DebugTools.debugOut("loading activation key from disk...");
      FileInputStream fis = new FileInputStream(new File(FILE_KEY));
      // Only one read call is made into a 30000-byte buffer, so at most that much of the file is
      // used.
      byte inProperties[] = new byte[30000];
      fis.read(inProperties);
      fis.close();
      // The unused tail of the buffer becomes NUL characters; after the last newline they form one
      // token that trim() reduces to empty, and getStringList drops it.
      String bytesRead = new String(inProperties);
      String keys[] = TrialDialog.getStringList(bytesRead, "\n");
      activateUserID = keys[0];
      result = keys[1];
      DebugTools.debugOut("Loaded activation key.");
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * The method <b>getStringList</b> splits <code>tokenizeString</code> on
   * <code>delimiter</code> into an array of trimmed, non-empty tokens.
   * @param tokenizeString the text to split
   * @param delimiter the delimiter to use
   * @return String[] when all goes well, otherwise null
   */
  public static String[] getStringList(String tokenizeString, String delimiter) {
    String stringList[] = null;
    ArrayList arrayList = new ArrayList();
    try {
      // For example, "bob\n\n KEY \n" yields ["bob", "KEY"]: the empty middle token is skipped and
      // the spaces are trimmed.
      StringTokenizer tokenizer = new StringTokenizer(tokenizeString, delimiter);
      String incVal = null;
      while (tokenizer.hasMoreTokens()) {
        incVal = tokenizer.nextToken();
        incVal = incVal.trim();
        if (incVal.length() == 0)
          continue;
        arrayList.add(incVal);
      }
      // With no tokens this gives an empty array, not null.
      stringList = (String[])arrayList.toArray(new String[0]);
    } catch (Exception e) {
    }
    return stringList;
  }

  /**
   * Checks the statics activateUserID, activateEmail and activateKey, not the text now in the
   * field, and then enables the key field only when the check passes.
   */
  private boolean validateKey() {
    boolean result = false;
    try {
      activateKeyTextField.getText();
      result = activateProduct(applicationTitle, activateUserID, activateEmail, activateKey);
    } catch (Exception e) {}
    activateKeyTextField.setEnabled(result);
    return result;
  }

  /**
   * Counts down once per second, showing the time left on the tick button, and then enables the
   * buttons that fit the trial state.
   */
  class ButtonsEnabledDelayThread extends Thread {
    private int seconds = 0;

    public ButtonsEnabledDelayThread(int seconds) {
      this.seconds = seconds;
    }

    public void run() {
      StringBuffer buffer = new StringBuffer();
      // With 6 seconds the loop sleeps six times and shows "(5 seconds)" down to "(1 second)" and
      // then an empty label; an expired trial ends the loop at the next check.
      while (!trialExpired && seconds-- > 0) {
        try {
          Thread.sleep(1000);
          buffer.setLength(0);
          if (seconds > 0) {
            buffer.append("(");
            buffer.append(seconds);
            buffer.append(" second");
            if (seconds > 1)
            buffer.append("s");
            buffer.append(")");
          }
          tickButton.setText(buffer.toString());
        } catch (InterruptedException ex) {
        }
      }
      // Once the trial is over, isNoThanks is set so trial() exits the program when the dialog
      // closes, unless Activate or Buy clears it first; Try stays disabled.
      if (trialExpired) {
        isNoThanks = true;
        activateKeyTextField.setText("TRIAL EXPIRED!");
        if (!activateOnly) {
          noThanksButton.setEnabled(true);
          tryButton.setEnabled(false);
        }
      } else
      if (!activateOnly) {
        noThanksButton.setEnabled(true);
        tryButton.setEnabled(true);
      }
      activateButton.setEnabled(true);
      buyButton.setEnabled(true);
    }
  }

  /**
   * Same countdown, but it ignores trial expiry and, at the end, enables No Thanks and Try without
   * checking activateOnly.
   */
  class ButtonsEnabledDelayThread2 extends Thread {
    private int seconds = 0;

    public ButtonsEnabledDelayThread2(int seconds) {
      this.seconds = seconds;
    }

    public void run() {
      StringBuffer buffer = new StringBuffer();
      while (seconds-- > 0) {
        try {
          Thread.sleep(1000);
          buffer.setLength(0);
          if (seconds > 0) {
            buffer.append("(");
            buffer.append(seconds);
            buffer.append(" second");
            if (seconds > 1)
            buffer.append("s");
            buffer.append(")");
          }
          tickButton.setText(buffer.toString());
        } catch (InterruptedException ex) {
        }
      }
      noThanksButton.setEnabled(true);
      tryButton.setEnabled(true);
      activateButton.setEnabled(true);
      buyButton.setEnabled(true);
    }
  }
}
