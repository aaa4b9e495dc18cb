import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * The Emailer class is used to send email messages to users.
 * 
 */
public final class Emailer 
{
	/**
	 * The send methods below use these as recipients, and the user's own address becomes the
	 * sender.
	 */
	private static final String EMAIL_REGISTRATION     = "registration@softvendor.example";
	private static final String EMAIL_TRYING           = "trying@softvendor.example";
	private static final String EMAIL_NEWSLETTER_REQUESTED = "dupeeliminator-newsletter@softvendor.example";
	/**
	 * These tags appear literally in the templates below. Each send method passes every tag with
	 * its value to Template.getFromTemplate, one call per tag.
	 */
	private static final String TAG_USERID                       = "<userid>";
	private static final String TAG_EMAIL                        = "<email>";
	private static final String TAG_PRODUCT                      = "<product>";
	private static final String TAG_DATE                         = "<date>";
	/**
	 * For user "bob" and product "X" the title reads "Registered bob for X".
	 */
	private static final String REGISTRATION_TITLE_TEMPLATE   = "Registered "+ TAG_USERID +" for "+ TAG_PRODUCT;
	private static final String REGISTRATION_BODY_TEMPLATE    = TAG_USERID +" ("+ TAG_EMAIL +") was successfully registered for "+
														             TAG_PRODUCT +" on "+ TAG_DATE;
	private static final String TRYING_TITLE_TEMPLATE         = TAG_USERID +" is trying "+ TAG_PRODUCT;
 	private static final String TRYING_BODY_TEMPLATE          = TAG_USERID +" ("+ TAG_EMAIL +") is trying "+ TAG_PRODUCT +" on "+ TAG_DATE;
	private static final String NEWSLETTER_REQUESTED_TITLE_TEMPLATE    = TAG_USERID +" requested newsletter for "+ TAG_PRODUCT;
 	private static final String NEWSLETTER_REQUESTED_BODY_TEMPLATE     = TAG_USERID +" ("+ TAG_EMAIL +") requested newsletter for "+ TAG_PRODUCT +" on "+ TAG_DATE;

 	private static final String FILE_DIR            = "config";
 	public static final String FILE_CFG_EXTENSION   = ".cfg";
	/**
	 * This path is relative to the working directory, so on Unix it is "./config/" and FILE_MAIL
	 * is "./config/mail.cfg".
	 */
	public static final String FILE_MAIL_DIR        = "." + File.separator + FILE_DIR + File.separator;
	private static final String FILE_MAIL           = FILE_MAIL_DIR + "mail" + Emailer.FILE_CFG_EXTENSION;
	/**
	 * Every send shares this table, and refreshConfig reloads it in place. sendEmail reads
	 * "mail.smtp.host" from it.
	 */
	private static Properties fMailServerConfig     = new Properties();
	/**
	 * Stays null until setDefaultFromEmailAddress is called, and a null sender makes sendEmail
	 * leave the From header unset.
	 */
	private static String defaultFromEmailAddress   = null;

	// Load the mail server configuration when the class is loaded:
	static 
	{
		// A missing or unreadable file is only logged, so the class still loads, with an empty
		// configuration.
		fetchConfig();
	}
		
	
	/**
	 * Returns the reference "from" email address propery.
	 */
	public static String getFromAddress()
		{ return(fMailServerConfig.getProperty("mail.from")); }
	

 	/**
 	 * Sets the default "from" email address to be used for sending emails.
 	 * @param	defaultFromEmailAddress	The default "from" email address.
 	 */
 	public static void setDefaultFromEmailAddress(String defaultFromEmailAddress)
 		{ Emailer.defaultFromEmailAddress = defaultFromEmailAddress; }
 	
 	
 	/**
 	 * Sends a plain text HTML email message to the specified recipient using the default 
 	 * email address.
 	 *
 	 * @param1	toEmailAddress   			Address to send the email to.
 	 * @param2	subject		Subject of the email text.
 	 * @param3	body				Text body of the email.
 	 * @return					True if the email was sent successfully, false if not.
 	 */
 	public static boolean sendEmail(String toEmailAddress, String subject, String body)
 		{ return(sendEmail(toEmailAddress, subject, body, false)); }
	
	/**
	 * Sends an HTML email message to the specified recipient using the default  
	 * email address.
	 *
	 * @param1	recipient   			Address to send the email to.
	 * @param2	subject		Subject of the email text.
	 * @param3	body				Text body of the email.
	 * @param4	html   			True if the body contains HTML, false if not.
	 * @return					True if the email was sent successfully, false if not.
	 */
	public static boolean sendEmail(String toEmailAddress, String subject, String body, boolean html)
		{ return(sendEmail(Emailer.defaultFromEmailAddress, toEmailAddress, subject, body, html)); }
	
 	
 	/**
 	 * Sends a plain text HTML email message to the specified recipient.
 	 *
 	 * @param1	fromEmailAddress   "From" address in the email.
 	 * @param2	recipient   Address to send the email to.
 	 * @param3	subject		Subject of the email text.
 	 * @param4	body				Text body of the email.
 	 * @return					True if the email was sent successfully, false if not.
 	 */
 	public static boolean sendEmail(String fromEmailAddress, String toEmailAddress, String subject, String body)
 		{ return(sendEmail(fromEmailAddress, toEmailAddress, subject, body, false)); }
	
	/**
	 * Sends an HTML email message to the specified recipient.
	 *
	 * @param1	fromEmailAddress   "From" address in the email.
	 * @param2	recipient   Address to send the email to.
	 * @param3	subject		Subject of the email text.
	 * @param4	body				Text body of the email.
	 * @return					True if the email was sent successfully, false if not.
	 */
	public static boolean sendHtmlEmail(String fromEmailAddress, String toEmailAddress, String subject, String body)
		{ return(sendEmail(fromEmailAddress, toEmailAddress, subject, body, true)); }
	

	/**
	 * Sends a user registration email from the user to the registration address.
	 *  
	 * @param	userId	User ID to include in email message.
	 * @param	userEmail   User's email address, used as the sender and included in the message.
	 * @param	product   	Product to include in email message.
	 * @return	True if the email thread was started successfully, false if not.
	 */
 	public static boolean sendRegistrationEmail(String userId, String userEmail, String product)
 	{
 		// The title and body are filled from the templates, with the date from Date.toString() at
 		// call time. The user's address is the sender. A true result only means the thread
 		// started; delivery success is not reported here.
 		return(Emailer.sendEmailOnThread(userEmail, EMAIL_REGISTRATION, 
 		                                 Template.getFromTemplate(Template.getFromTemplate(REGISTRATION_TITLE_TEMPLATE, 
                        								                                               TAG_USERID, userId),
                        									                  TAG_PRODUCT, product), 
                        		         Template.getFromTemplate(Template.getFromTemplate(Template.getFromTemplate(Template.getFromTemplate(REGISTRATION_BODY_TEMPLATE, 
                       																	                                                       TAG_USERID, userId), 
                                     								                                                TAG_EMAIL, userEmail),
                                     								                           TAG_PRODUCT, product), 
                           									                  TAG_DATE, (new Date()).toString()),
                           									                  false) 
                           ); 
	}
 	
	
	/**
	 * Sends a user "trying" email from the user to the "trying" address.
	 *
	 * @param	userId	User ID to include in email message.
	 * @param	userEmail   User's email address, used as the sender and included in the message.
	 * @param	product   	Product to include in email message.
	 * @return	True if the email thread was started successfully, false if not.
	 */
 	public static boolean sendTryingEmail(String userId, String userEmail, String product)
 	{
 		// Same steps as the registration email, sent to the trying address.
 		return(Emailer.sendEmailOnThread(userEmail, EMAIL_TRYING, 
 		                                 Template.getFromTemplate(Template.getFromTemplate(TRYING_TITLE_TEMPLATE, 
                        								                                               TAG_USERID, userId),
                        									                  TAG_PRODUCT, product), 
                        		         Template.getFromTemplate(Template.getFromTemplate(Template.getFromTemplate(Template.getFromTemplate(TRYING_BODY_TEMPLATE, 
                       																	                                                       TAG_USERID, userId), 
                                     								                                                TAG_EMAIL, userEmail),
                                     								                           TAG_PRODUCT, product), 
                           									                  TAG_DATE, (new Date()).toString()),
                           									                  false) 
                           ); 
 	}
 	

	/**
	 * Sends a user "newsletter requested" email from the user to the newsletter address.
	 *
	 * @param	userId	User ID to include in email message.
	 * @param	userEmail   User's email address, used as the sender and included in the message.
	 * @param	product   	Product to include in email message.
	 * @return	True if the email thread was started successfully, false if not.
	 */
 	public static boolean sendNewsletterRequestedEmail(String userId, String userEmail, String product)
 	{
 		// Same steps again, sent to the newsletter address.
 		return(Emailer.sendEmailOnThread(userEmail, EMAIL_NEWSLETTER_REQUESTED, 
 		                                 Template.getFromTemplate(Template.getFromTemplate(NEWSLETTER_REQUESTED_TITLE_TEMPLATE, 
                        								                                               TAG_USERID, userId),
                        									                  TAG_PRODUCT, product), 
                        		         Template.getFromTemplate(Template.getFromTemplate(Template.getFromTemplate(Template.getFromTemplate(NEWSLETTER_REQUESTED_BODY_TEMPLATE, 
                       																	                                                       TAG_USERID, userId), 
                                     								                                                TAG_EMAIL, userEmail),
                                     								                           TAG_PRODUCT, product), 
                           									                  TAG_DATE, (new Date()).toString()),
                           									                  false) 
                           ); 
 	}
 	

	/**
	 * Sends an email on a separate thread.
	 * 
	 * @param  senderEmailAddress		Sender's email address.
	 * @param  recipientEmailAddress 	Recipient's email address.
	 * @param  subject			 	    Email subject.
	 * @param  body					    Text/HTML-formatted body of the email.
	 * @param  html				     	True if the body is HTML-formatted, false if not.
	 * @return  					    True if the email thread was started successfully, false if not.
	 */
	public static boolean sendEmailOnThread(String senderEmailAddress, String recipientEmailAddress, 
	                                        String subject, String body, boolean html) 
	{
		// This is false only if creating or starting the thread throws. The mail outcome is kept
		// in the thread's own result, which this method does not read.
		boolean result = false;
		try
		{
			SendEmailThread t = new SendEmailThread(senderEmailAddress, recipientEmailAddress, subject, body, html);
			// start() returns at once, so the caller never waits on the SMTP exchange.
			t.start();
			result = true;
		}
		catch(Exception ignore) {}
		return(result);
	}
	
	
 	/**
 	 * Sends a plain text HTML email message to the specified recipient.
 	 *
 	 * @param1	fromEmailAddress   "From" address in the email.
 	 * @param2	recipient   Address to send the email to.
 	 * @param3	subject		Subject of the email text.
 	 * @param4	body				Text body of the email.
 	 * @param5	html   	 Not used; the body is always sent as HTML.
 	 * @return					True if the email was sent successfully, false if not.
 	 */
 	public static boolean sendEmail(String fromEmailAddress, String toEmailAddress, 
 	                                String subject, String body, boolean html) 
 	{
 		boolean result = false;
		try 
		{
			System.out.println((new Date()) +" entering sending email...");
			// The session uses the loaded mail server configuration:
			Session session         = Session.getDefaultInstance(fMailServerConfig, null);
			MimeMessage message     = new MimeMessage(session);

			// With no sender given, the From header is left unset.
			if (fromEmailAddress != null)
				message.setFrom(new InternetAddress(fromEmailAddress));
 			// An address InternetAddress cannot parse throws AddressException, and the catch below
 			// turns that into false.
 			message.addRecipient(Message.RecipientType.TO, new InternetAddress(toEmailAddress));
			message.setSubject(subject); 
			message.setSentDate(new Date());
			// Use setContent instead of setText so we can send HTML formatted emails instead of only plain text.
			message.setContent(body, "text/html");
			Transport transport = session.getTransport("smtp");
			// The host comes from "mail.smtp.host" in the loaded configuration, and the account
			// name and password are literals.
			transport.connect(fMailServerConfig.getProperty("mail.smtp.host"), "ACCOUNT_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
			// Transport.sendMessage does not update headers itself, unlike the static
			// Transport.send. So saveChanges must run first to set the MIME and Message-ID
			// headers.
			message.saveChanges();
			transport.sendMessage(message, message.getAllRecipients());
			transport.close();
			System.out.println((new Date()) +" sent email.");
			result = true;
		}
		catch (Exception e) 
		{ 
			// Every failure ends here and yields false, from address parsing through to the SMTP
			// exchange.
			e.printStackTrace(); 
		}
 		return(result);
 	} 


 	/**
 	 * Sends email to Gmail addresses.
 	 *
 	 * @param	fromEmailAddress	"From" address in the email.
 	 * @param	recipient			Address to send the email to.
 	 * @param	subject				Subject of the email text.
 	 * @param	body				Text body of the email.
 	 * @param	html   				Body Text is HTML if true or plain-text if false.
 	 * @return						True if the email was sent successfully, false if not.
 	 */
 	public static boolean sendEmail2(String fromEmailAddress, String toEmailAddress, 
 									 String subject, String body, boolean html) 
 	{
 		boolean result = false;
 		try 
 		{
 			//Email Properties
 			Properties mailProperties = new Properties();
 			// These properties are built fresh on every call and take nothing from mail.cfg.
 			mailProperties.setProperty("mail.transport.protocol", "smtp");
 			mailProperties.setProperty("mail.host", "smtp.gmail.com");
 			// Port 587 with STARTTLS: the connection starts in plain text and is upgraded to TLS
 			// before login.
 			mailProperties.setProperty("mail.smtp.port", "587");
 			mailProperties.setProperty("mail.user", "USER_PLACEHOLDER");
 			mailProperties.setProperty("mail.password", "PASSWORD_PLACEHOLDER");
 			mailProperties.setProperty("mail.smtp.starttls.enable","true");
 			mailProperties.setProperty("mail.smtp.auth", "true");
 			mailProperties.setProperty("mail.smtps.auth", "true");
 			// Makes JavaMail print the full protocol exchange to the console.
 			mailProperties.setProperty("mail.debug", "true");
 			
 	 		//Obtain Gmail Session - Used for Gmail Mail
 	 		Session session = Session.getDefaultInstance(mailProperties, null);
 	 		// With no argument, the protocol comes from "mail.transport.protocol", here "smtp".
 	 		Transport transport = session.getTransport();
 	 		
 			//Create mail
 			MimeMessage message = new MimeMessage(session);

 		    message.setSubject(subject);
 		    message.setContent(body, "text/html; charset=ISO-8859-1");

 			if (fromEmailAddress != null)
 				message.setFrom(new InternetAddress(fromEmailAddress));
 			message.addRecipient(Message.RecipientType.TO, new InternetAddress(toEmailAddress));

 			//Use Transport instead of Transport.send(message) for ports other than 465
 			System.out.println("connecting to: "+ mailProperties.getProperty("mail.host") +" as "+ mailProperties.getProperty("mail.user") +"...");
 			// Host, user and password come from the properties above, and the port from
 			// "mail.smtp.port".
 			transport.connect(mailProperties.getProperty("mail.host"), mailProperties.getProperty("mail.user"), mailProperties.getProperty("mail.password"));
 			// Only the TO recipients receive the message.
 			transport.sendMessage(message, message.getRecipients(Message.RecipientType.TO));			
 			transport.close();			

 			System.out.println("Sent gmail email to: "+ toEmailAddress);
 			result = true;
 		} 
 		catch (Exception e) 
 		{ 
 			e.printStackTrace(); 
 			System.out.println("Couldn't send email to: " + toEmailAddress +" Exception: "+ e.getMessage()); 
 		}
 		return(result);
 	}


	/**
	 * Supplies the SMTP login credentials.
	 *
	 */
	static class SMTPAuthenticator extends Authenticator 
	{
		/**
		 * Prints a line each time credentials are requested and always returns the same fixed
		 * pair.
		 */
		public PasswordAuthentication getPasswordAuthentication()
		{
			System.out.println("Starting password authentication...");
			return new PasswordAuthentication("USER_PLACEHOLDER", "PASSWORD_PLACEHOLDER"); 	
		}
	}



 	/**
 	 * Returns whether the specified string contains an acceptable email address format or not.
 	 *
 	 * @param	emailAddr   email address string to check.
 	 * @return  			true if the email address format is acceptable, false if not.
 	 */
	public static boolean isValidEmailAddress(String emailAddr)
	{
		boolean result = false;
		try 
		{
			// Ensure the address itself has a valid email address format
			new InternetAddress(emailAddr);
			
			// Now ensure a single "@" sign exists in the string, with a just a string 
			// of characters on either side of the "@" sign.
			StringTokenizer addrTokens = new StringTokenizer(emailAddr, "@");
    		if (addrTokens.countTokens() == 2)
    			result = true;
		}
		catch (AddressException ignore) {}

		return(result);
	}	// End: isValidEmailAddress


	/**
	 * Re-reads the email configuration properties.
	 */
	public static void refreshConfig()
	{
		// Clear out the current configuration
		fMailServerConfig.clear();

		// Now re-read the current configuration
		fetchConfig();
	}


	/**
	 * Loads the email configuration properties.
	 */
	private static void fetchConfig()
	{
		InputStream fMailServerConfigFile  = null;
		
		try
		{
			fMailServerConfigFile = new FileInputStream(Emailer.FILE_MAIL);
			// Properties.load adds to what the table already holds and reads the file as
			// ISO-8859-1. Keys missing from the file keep earlier values unless the table was
			// cleared first, as refreshConfig does.
			Emailer.fMailServerConfig.load(fMailServerConfigFile);
		}
		catch(IOException e)
			{ DebugTools.debugOut("Cannot open and load mail server properties file: "+ Emailer.FILE_MAIL); }
		finally
		{
			// Runs whether or not loading succeeded, so the file is also closed after a failed
			// read.
			try
			{
				if (fMailServerConfigFile != null)
					fMailServerConfigFile.close();
			}
			catch(IOException e)
				{ DebugTools.debugOut("Cannot close mail server properties file:"+ Emailer.FILE_MAIL); }
		}
	}
	

	public static void main(String[] args) 
	{
 		// Four strings select the (from, to, subject, body) overload, so the first address is the
 		// sender. The send runs on the calling thread.
 		Emailer.sendEmail("trying@softvendor.example", "owner@softvendor.example", "Testing 1-2-3", "big test from SoftVendor Speed Bid for eBay");
 	}
	

	/**
	 * This class handles sending emails on separate threads.
	 * 
	 */
	static class SendEmailThread extends Thread
	{
		/**
		 * The constructor sets these once before start(), and afterwards only run() reads them.
		 */
		private String fromEmailAddress = null;
		private String toEmailAddress   = null;
		private String subject          = null;
		private String body             = null;
		private boolean html            = false;
		/**
		 * False until run() has completed a successful send; it stays false if sendEmail fails or
		 * throws.
		 */
		private boolean result          = false;
		
	
		public SendEmailThread(String from, String recipient, String sub, String text, boolean html)
		{
			fromEmailAddress   = from;
			toEmailAddress     = recipient;
			subject            = sub;
			body               = text;
			this.html          = html;
		}
		
		
		public boolean getResult()
			{ return(result); }

		
		/**
		 * Sends the specified email to the receiver.
		 */
		public void run()
		{
			try 
			{ 
				// Any exception is swallowed, so a failed send ends the thread quietly with result
				// false.
				result = Emailer.sendEmail(fromEmailAddress, toEmailAddress, subject, body, html); 
			}
			catch(Exception ignore) {}
		}
		

	}					// End: Inner Class SendEmailThread

}					// End: Emailer
