import java.util.Vector;

/**
 * ColumnIntSorter implements a mechanism for sorting a JTable containing
 * integer values by editing the row vectors and reordering the entire list.
 */
public class ColumnIntSorter extends ColumnSorter {

	/**
	 * Values compare by their leading integer, so "3 of 12" counts as 3. Null, empty or
	 * unparsable values sort last in both orders; equal values give 0.
	 */
	public int compare(Object a, Object b) {

		Vector v1 = (Vector)a;
		Vector v2 = (Vector)b;
		Long n1 = getLeadingInt(v1.get(getColIndex()));
		Long n2 = getLeadingInt(v2.get(getColIndex()));

		if( n1 == null && n2 == null ) {
			return 0;
		} else if( n1 == null ) {
			return 1;
		} else if( n2 == null ) {
			return -1;
		} else if( getOrder() ) {
			return n1.compareTo(n2);
		} else {
			return n2.compareTo(n1);
		}
	}

	/**
	 * Returns the optionally signed integer at the start of the trimmed text, a Number as a
	 * long, or null for anything else.
	 */
	private static Long getLeadingInt(Object o) {

		if (o instanceof Number) {
			return Long.valueOf(((Number) o).longValue());
		}

		if (!(o instanceof String)) {
			return null;
		}

		String s = ((String) o).trim();
		int end = 0;

		if (end < s.length() && (s.charAt(end) == '-' || s.charAt(end) == '+')) {
			end++;
		}

		while (end < s.length() && s.charAt(end) >= '0' && s.charAt(end) <= '9') {
			end++;
		}

		try {
			return Long.valueOf(s.substring(0, end));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
