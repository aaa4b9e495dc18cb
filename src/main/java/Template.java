/**
 * Template fills tags such as "<product>" in a text.
 */
public class Template {

	/**
	 * Returns template with every occurrence of tag replaced literally by value (no regex, so
	 * "$" and "\" in the value are kept). A null template gives null and a null value counts as
	 * "". A template without the tag comes back unchanged.
	 */
	public static String getFromTemplate(String template, String tag, String value) {

		if (template == null) {
			return null;
		}

		if (value == null) {
			value = "";
		}

		return template.replace(tag, value);
	}
}
