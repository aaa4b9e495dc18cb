/**
 * 
 * Emailable provides an interface to email functionality.
 */
public interface Emailable {

	/**
	 * @param 	fromAddress sourceEmail
	 * @param 	toAddress targetEmail
	 */
	public boolean email(String fromAddress, String toAddress);

	/**
	 * @param 	fromAddress sourceEmail
	 * @param 	toAddress targetEmail
	 * @param 	emailTitle email title
	 */
	public boolean email(String fromAddress, String toAddress, String emailTitle);

	/**
	 * @param 	fromAddress sourceEmail
	 * @param 	toAddress targetEmail
	 * @param 	emailTitle email title
	 */
	public String previewEmail(String fromAddress, String toAddress, String emailTitle);
}
