/*
 * Drives one program, started with -test on the default 7-track library, through the ways the
 * table leaves it: Save As to a file, Print and Page Setup with no print service, Copy to the
 * clipboard, and Email to a GreenMail SMTP server started here on a free port. The tests carry no
 * @Order, so each one opens its own menu and closes its own dialogs. The email helper fills in the
 * Email dialog for both mail tests, and stop shuts the server down and removes the preview file
 * and the logs.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

/**
 * The table handed out: Save As, Print and Page Setup, Copy and Email,
 * the mail going to an SMTP server on this machine.
 */
class OutputTest {

	@TempDir
	static Path dir;
	static DupeEliminator program;
	/**
	 * The dynamic port avoids clashing with any running server, and authentication is off so the
	 * program can send without logging in.
	 */
	static GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort())
		.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

	@BeforeAll
	static void start() throws Exception {
		program = ProgramDriver.start(ProgramDriver.library(dir), "-test");
		smtp.start();
		// config/mail.cfg names this machine; the server listens on a port of its own
		Properties mail = ProgramDriver.field(Emailer.class, "fMailServerConfig");
		// Set after smtp.start, once the server's port is known.
		mail.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@AfterAll
	static void stop() throws Exception {
		smtp.stop();
		Files.deleteIfExists(Path.of("emailPreview.html"));
		UserActions.removeLogs();
	}

	@Test
	void saveAsWritesTheStatusAndTheRows() throws Exception {
		Path file = dir.resolve("report.txt");
		ProgramDriver.menu(program, "File", "Save As...");
		JFileChooser chooser = ProgramDriver.field(program, "fileChooser");
		ProgramDriver.windowWith("Save");
		ProgramDriver.onEdt(() -> {
			chooser.setSelectedFile(file.toFile());
			return null;
		});
		ProgramDriver.press("Save");
		UserActions.windowSaying("OK", "Exported iTunes Library information to " + file);
		ProgramDriver.press("OK");
		String text = Files.readString(file);
		// The file must open with the status line and then hold the rows, checked by track name.
		assertTrue(text.startsWith("Duplicates found: 2 of 7 files"), text);
		assertTrue(text.contains("Blue Evening") && text.contains("Night Bus"), text);

		// Save As again, then Cancel: the chooser still holds the file, and nothing is saved
		Files.delete(file);
		ProgramDriver.menu(program, "File", "Save As...");
		// press returns the window holding Cancel, which must then close.
		Window chooserWindow = ProgramDriver.press("Cancel");
		ProgramDriver.until(() -> !chooserWindow.isShowing(), "the chooser to close");
		// A one-second pause, so that a save started by Cancel would have had time to write the
		// file before the check.
		ProgramDriver.sleep(1000);
		assertFalse(Files.exists(file));
	}

	@Test
	void printAndPageSetupOpenTheirDialogs() {
		ProgramDriver.menu(program, "File", "Print...");
		// With no print service, Print and Page Setup both show this message, and Print still sets
		// its status line.
		UserActions.windowSaying("OK", "No print service found.");
		ProgramDriver.press("OK");
		JLabel status = ProgramDriver.field(program, "statusLabel");
		ProgramDriver.until(() -> "Printed iTunes Library Report.".equals(status.getText()), "the print job");

		ProgramDriver.menu(program, "File", "Page Setup...");
		UserActions.windowSaying("OK", "No print service found.");
		ProgramDriver.press("OK");
	}

	@Test
	void copyPutsTheRowsOnTheClipboard() throws Exception {
		ProgramDriver.menu(program, "Edit", "Copy...");
		UserActions.windowSaying("OK", "Copied iTunes Library information to the clipboard");
		ProgramDriver.press("OK");
		// The clipboard must hold the rows as plain text.
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(copied.contains("Blue Evening") && copied.contains("Episode 1"), copied);
	}

	@Test
	void emailSendsTheTableAndPreviewWritesIt() throws Exception {
		// desktop records the URIs the program opens; Preview must open emailPreview.html exactly
		// once.
		List<URI> desktop = UserActions.desktop();
		EmailDialog dialog = email("me@example.org", "you@example.org");
		ProgramDriver.click(ProgramDriver.button(dialog, "Preview"));
		ProgramDriver.until(() -> desktop.size() == 1, "the preview");
		assertEquals(URI.create("emailPreview.html"), desktop.get(0));
		assertTrue(Files.readString(Path.of("emailPreview.html")).contains("Night Bus"));

		ProgramDriver.click(ProgramDriver.button(dialog, "Email"));
		// Waits up to 30 seconds for one message to reach the local server.
		assertTrue(smtp.waitForIncomingEmail(30000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("iTunes Library Report", mail.getSubject());
		assertEquals("you@example.org", mail.getAllRecipients()[0].toString());
		assertTrue(mail.getContentType().startsWith("text/html"), mail.getContentType());
		assertTrue(GreenMailUtil.getBody(mail).contains("Blue Evening"));
		// Once the mail is sent, the dialog must close by itself.
		ProgramDriver.until(() -> !dialog.isShowing(), "the Email dialog to close");
	}

	@Test
	void emailRefusesAMalformedAddress() {
		// "you.example.org" has no @, so the To check refuses it and the dialog stays open until
		// Close is pressed.
		EmailDialog dialog = email("me@example.org", "you.example.org");
		ProgramDriver.click(ProgramDriver.button(dialog, "Email"));
		UserActions.windowSaying("OK", "Please enter a valid To: email address.");
		ProgramDriver.press("OK");
		ProgramDriver.press("Close");
		ProgramDriver.until(() -> !dialog.isShowing(), "the Email dialog to close");
	}

	/** Opens File > Email... and types the From and To addresses */
	static EmailDialog email(String from, String to) {
		ProgramDriver.menu(program, "File", "Email...");
		// Polls on the event thread until an EmailDialog is showing, and takes the first one
		// found.
		EmailDialog dialog = ProgramDriver.waitFor(() -> ProgramDriver.onEdt(() -> Arrays.stream(Window.getWindows())
			.filter(w -> w instanceof EmailDialog && w.isShowing()).map(w -> (EmailDialog) w).findFirst().orElse(null)),
			"the Email dialog");
		ProgramDriver.onEdt(() -> {
			((JTextField) ProgramDriver.field(dialog, "fromEmailField")).setText(from);
			((JTextField) ProgramDriver.field(dialog, "emailField")).setText(to);
			return null;
		});
		return dialog;
	}
}
