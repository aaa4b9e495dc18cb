/*
 * Builds and shows a dialog that collects From and To addresses, optionally with a plain or HTML
 * message, then sends or previews the email on a background thread. The constructor lays out the
 * fields, buttons and a hidden progress bar and shows itself; emailInfo, emailMessage and
 * emailHtmlMessage choose which variant to open. actionPerformed validates input and starts
 * EmailOnThread, which routes sending to the Emailable or to DupeEliminator depending on html and
 * on whether a message exists, drives setProgress, and disposes the dialog on success.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * EmailDialog is a Dialog for general emailing.
 */
public class EmailDialog extends JDialog
implements ActionListener {

	private static final int IMAGE_PAD = 160;

	private static int imageWidthMax = 600;
	private static int imageHeightMax = 600;

	private static final String[] DEFAULT_QUANTITIES = {"1"};

	private DupeEliminator dupeEliminator = null;
	private Emailable mailer = null;

	private String userId = null;

	private JTextField fromEmailField = null;
	private JTextField emailField = null;
	private JTextArea emailMessageTextArea = null;
	private JLabel emailMessageHtmlTextArea = null;

	private JProgressBar progressBar = null;
	private JButton emailButton = null;
	private JButton previewButton = null;
	private JButton closeButton = null;

	private String title = null;
	private String emailTitle = null;
	private boolean html = false;

	public EmailDialog() {}

	public EmailDialog(
			DupeEliminator dupeEliminator,
			Emailable mailer,
			String title,
			String emailTitle) {

		this(dupeEliminator, mailer, title, emailTitle,
			null, false, false);
	}

	public EmailDialog(
			DupeEliminator dupeEliminator,
			Emailable mailer,
			String title,
			String emailTitle,
			String message) {

		this(dupeEliminator, mailer, title, emailTitle,
			message, false, false);
	}

	/**
	 * Which message fields exist decides later sending: with a null message neither message
	 * component is created, so actionPerformed passes a null message and the worker falls back to
	 * the Emailable's own email.
	 */
	public EmailDialog(
			DupeEliminator dupeEliminator,
			Emailable mailer,
			String title,
			String emailTitle,
			String message,
			boolean html,
			boolean modal) {

		super(dupeEliminator, modal);

		setTitle(title);
		setIconImage(dupeEliminator.iconEmail.getImage());
		
		this.dupeEliminator = dupeEliminator;
		this.mailer = mailer;
		this.emailTitle = emailTitle;
		this.html = html;

		setResizable(true);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(Borders.emptyBorder);
		getContentPane().add(mainPanel);

		JPanel centerPanel = new JPanel(new BorderLayout());

		mainPanel.add(new JPanel(), BorderLayout.NORTH);
		JPanel fromToPanel = new JPanel(new FlowLayout());
		fromToPanel.setBorder(Borders.emptyPaddedBorder);

		JLabel fromLabel = new JLabel("<html>&nbsp;From:</html>");
		fromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		fromToPanel.add(fromLabel);
		fromEmailField = new JTextField(Emailer.getFromAddress(), 20);
		fromEmailField.addActionListener(this);
		fromToPanel.add(fromEmailField);

		JLabel toLabel = new JLabel("<html>&nbsp;To:</html>");
		toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		fromToPanel.add(toLabel);
		emailField = new JTextField("", 20);
		fromToPanel.add(emailField);
		emailField.addActionListener(this);

		centerPanel.add(fromToPanel, BorderLayout.NORTH);

		JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		if (message != null) {
			fromToPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			JLabel messageLabel = new JLabel("<html>&nbsp;Message:</html>");
			messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
			messageLabel.setVerticalAlignment(SwingConstants.TOP);
			messagePanel.add(messageLabel);

			// Plain text is editable in a wrapping 10 by 40 area; HTML is shown read-only in a
			// label, which renders it as HTML when the text begins with the html tag.
			if (!html) {
				
				emailMessageTextArea = new JTextArea(message, 10, 40);
				emailMessageTextArea.setLineWrap(true);
				messagePanel.add(new JScrollPane(emailMessageTextArea,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
	
				centerPanel.add(messagePanel, BorderLayout.CENTER);
			} else {

				JPanel htmlPanel = new JPanel(new BorderLayout());
				htmlPanel.setBorder(Borders.loweredBorder);

				emailMessageHtmlTextArea = new JLabel(message);
				emailMessageHtmlTextArea.setHorizontalAlignment(SwingConstants.LEFT);
				emailMessageHtmlTextArea.setVerticalAlignment(SwingConstants.TOP);

				htmlPanel.add(emailMessageHtmlTextArea, BorderLayout.CENTER);
				messagePanel.add(htmlPanel);
				centerPanel.add(messagePanel, BorderLayout.CENTER);
	
			}
		}

		mainPanel.add(centerPanel, BorderLayout.CENTER);

		ButtonPanel buttonPanel = new ButtonPanel();

		// The returned buttons are kept so actionPerformed can tell event sources apart by
		// identity.
		emailButton = buttonPanel.add(
			"Email", 'E', "Click to email information.", this);

		previewButton = buttonPanel.add(
			"Preview", 'P', "Click to preview your email.", this);

		closeButton = buttonPanel.add(
			"Close", 'C', "Click to close this window.", this);

		JPanel progressPanel = new JPanel(new BorderLayout());
		progressBar = new JProgressBar(0, 100);
		// Hidden until setProgress receives a value between 1 and 99; indeterminate so it animates
		// without real percentages.
		progressBar.setVisible(false);
		progressBar.setIndeterminate(true);

		progressPanel.add(new JPanel(), BorderLayout.CENTER);
		progressPanel.add(progressBar, BorderLayout.SOUTH);

		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(buttonPanel, BorderLayout.CENTER);
		southPanel.add(progressPanel, BorderLayout.SOUTH);

		mainPanel.add(southPanel, BorderLayout.SOUTH);

		pack();

		Dimension size = getSize();
		// Enlarges the packed size by 20 percent on each side, truncating; a packed 500 by 300
		// becomes 600 by 360.
		size.height = (int) (size.height * 1.2);
		size.width = (int) (size.width * 1.2);
		setSize(size);

		Tools.centerDialog(dupeEliminator, this);

		// For the modal HTML variant show blocks until the dialog is hidden, so the focus request
		// runs only afterward; non-modal variants return at once with focus in the To field.
		show();
		emailField.requestFocus();
	}

	/**
	 * Opens the variant without a message; returns true if the dialog was built and shown, and
	 * false if any exception escaped construction.
	 */
	public static boolean emailInfo(
			DupeEliminator dupeEliminator,
			Emailable mailer,
			String title,
			String emailTitle) {

		boolean launched = false;

		try {

			new EmailDialog(
				dupeEliminator,
				mailer,
				title,
				emailTitle);

			launched = true;

		} catch (Exception e) {}

		return launched;
	}

	/**
	 * Same as emailInfo but with an editable plain-text message prefilled.
	 */
	public static boolean emailMessage(
			DupeEliminator dupeEliminator,
			Emailable mailer,
			String title,
			String emailTitle,
			String message) {

		boolean launched = false;

		try {

			new EmailDialog(
				dupeEliminator,
				mailer,
				title,
				emailTitle,
				message);

			launched = true;

		} catch (Exception e) {}

		return launched;
	}

	/**
	 * Opens the HTML, modal variant, so this returns only after the dialog is closed.
	 */
	public static boolean emailHtmlMessage(
			DupeEliminator dupeEliminator,
			Emailable mailer,
			String title,
			String emailTitle,
			String message) {

		boolean launched = false;

		try {

			new EmailDialog(
				dupeEliminator,
				mailer,
				title,
				emailTitle,
				message,
				true,
				true);

			launched = true;

		} catch (Exception e) {}

		return launched;
	}

	/**
	 * @param   progress percent complete
	 */
	public void setProgress(int progress) {

		// Called from the worker: 1 shows the bar, 100 pauses half a second and then hides it, and
		// 0 or anything outside 1 to 99 hides it.
		progressBar.setIndeterminate(true);
		progressBar.setValue(progress);

		// pause for a moment so that status bar shows..
		if (progress >= 100) {

			try {
				// 0.5 sec
				Thread.sleep(500);

			} catch (InterruptedException ie) {}
		}

		if (progress > 0 && progress < 100) {

			progressBar.setVisible(true);

		} else {

			progressBar.setVisible(false);
		}

		DebugTools.debugOut("progress: " + progress + "%");
	}

	/**
	 * actionPerformed
	 */
	public void actionPerformed(ActionEvent e) {	

		Object src = e.getSource();

		// Enter in either address field triggers the same send path as the Email button, since
		// text fields fire action events on Enter.
		if (src == emailButton ||
		    src == previewButton || 
			src == fromEmailField ||
			src == emailField) {

			String fromEmail = fromEmailField.getText();
			String toEmail = emailField.getText();
			String message = null;

			// Checks run in order: empty From, empty To, invalid From, invalid To, empty plain
			// message; the first failure shows an error, focuses that field and stops.
			if (fromEmail.trim().length() == 0) {

				Tools.displayErrorMessage(dupeEliminator,
					"Please enter From: email address.");

				fromEmailField.requestFocus();
				return;
			}

			if (toEmail.trim().length() == 0) {

				Tools.displayErrorMessage(dupeEliminator,
					"Please enter To: email address..");

				emailField.requestFocus();
				return;
			}

			if (!Emailer.isValidEmailAddress(fromEmail.trim())) {

				Tools.displayErrorMessage(dupeEliminator,
					"Please enter a valid From: email address.  e.g. me@you.com");

				fromEmailField.requestFocus();
				return;
			}

			if (!Emailer.isValidEmailAddress(toEmail.trim())) {

				Tools.displayErrorMessage(dupeEliminator,
					"Please enter a valid To: email address.  e.g. me@you.com");

				emailField.requestFocus();
				return;
			}

			if (emailMessageTextArea != null) {

				message = emailMessageTextArea.getText();

				if (message.trim().length() == 0) {

					Tools.displayErrorMessage(dupeEliminator,
						"Please enter an email message.");

					emailMessageTextArea.requestFocus();
					return;
				}
			} else if (emailMessageHtmlTextArea != null) {

				// The HTML label's text is taken as it is, with no empty check.
				message = emailMessageHtmlTextArea.getText();
			}

			if (src == previewButton) {

				 emailOnThread(mailer, fromEmail, toEmail, emailTitle,
					message, html, true);
			} else {

				 emailOnThread(mailer, fromEmail, toEmail, emailTitle,
					message, html, false);
			}

		} else if (src == closeButton) {			
			dispose();
		}
	}

	/**
	 * Returns true once the worker starts; whether sending succeeds is reported later by the
	 * worker, not here.
	 */
	protected boolean emailOnThread(
			Emailable mailer,
			String fromEmailAddress,
			String toEmailAddress,
			String emailTitle,
			String emailMessage,
			boolean html,
			boolean preview) {

		boolean launched = false;

		try {

			new EmailOnThread(mailer, fromEmailAddress,
				toEmailAddress, emailTitle, emailMessage, html, preview).start();

			launched = true;

		} catch (Exception e) {}

		return launched;
	}

	/**
	 * EmailOnThread provides implementation for sending email from
	 * this application.
	 */
	class EmailOnThread extends Thread {

		private Emailable mailer = null;

		private String fromEmailAddress = null;
		private String toEmailAddress = null;
		private String emailTitle = null;
		private String emailMessage = null;
		private boolean html = false;
		private boolean preview = false;

		public EmailOnThread(
				Emailable mailer,
				String fromEmailAddress,
				String toEmailAddress,
				String emailTitle,
				String emailMessage,
				boolean html,
				boolean preview) {

			this.mailer = mailer;
			this.fromEmailAddress = fromEmailAddress;
			this.toEmailAddress = toEmailAddress;
			this.emailTitle = emailTitle;
			this.emailMessage = emailMessage;
			this.html = html;
			this.preview = preview;
		}

		/**
		 * Shows the progress bar, then either previews or sends. Preview passes the Emailable's
		 * preview string to Tools.launchIE and leaves the dialog open. Plain text with a message
		 * goes to DupeEliminator.email, plain text without one to the Emailable, and HTML to
		 * DupeEliminator.emailHtmlInfo.
		 */
		public void run() {

			try {

				setProgress(1);

				boolean result = false;

				if (preview) {

					Tools.launchIE(mailer.previewEmail(fromEmailAddress,
						toEmailAddress, emailTitle));

				} else {

					System.out.println("[" + new Date() + "] sending email...");

					if (!html) {
						 if (emailMessage != null) {
							result = dupeEliminator.email(fromEmailAddress,
								toEmailAddress, emailTitle, emailMessage);
						} else {
							result = mailer.email(fromEmailAddress,
								toEmailAddress, emailTitle);
						}
					} else {

						// Passes the message through Template.getFromTemplate with a newline and a
						// line-break tag before sending it as HTML.
						emailMessage = Template.getFromTemplate(
							emailMessage, "\n", "<br>");

						result = dupeEliminator.emailHtmlInfo(
							fromEmailAddress,
							toEmailAddress, emailTitle,
							emailMessage);
					}

					System.out.println("[" + new Date() + "] sent email.");

					// Success closes the dialog; failure keeps it visible, hides the bar and shows
					// the error, with the final setProgress below running again.
					if (result) {
						dispose();
					} else {
						System.out.println("error sending email to " + toEmailAddress);

						setVisible(true);
						setProgress(100);
						Tools.displayErrorMessage(dupeEliminator,
							"Error sending email to: " + toEmailAddress);
					}
				}

			} catch (Exception e) {}

			// Runs after success, failure or any swallowed exception, so the bar is always hidden
			// at the end, after a half-second pause.
			setProgress(100);
		}
	}
}
