import java.util.Vector;

/**
 * ColumnSizeSorter implements a mechanism for sorting a JTable containing
 * sizes ("12.5 MB", as DupeEliminator.formatMB writes them) by editing the row vectors and
 * reordering the entire list.
 */
public class ColumnSizeSorter extends ColumnSorter {

	/**
	 * Sizes compare by the number before the unit; every cell is in MB. Null, empty or
	 * unparsable values sort last in both orders; equal values give 0.
	 */
	public int compare(Object a, Object b) {

		Vector v1 = (Vector)a;
		Vector v2 = (Vector)b;
		Double size1 = getSize(v1.get(getColIndex()));
		Double size2 = getSize(v2.get(getColIndex()));

		if( size1 == null && size2 == null ) {
			return 0;
		} else if( size1 == null ) {
			return 1;
		} else if( size2 == null ) {
			return -1;
		} else if( getOrder() ) {
			return size1.compareTo(size2);
		} else {
			return size2.compareTo(size1);
		}
	}

	/**
	 * Returns the number before the first space, or null. Formatter's DecimalFormat writes the
	 * default locale's decimal separator, so a comma counts as the decimal point.
	 */
	private static Double getSize(Object o) {

		if (o instanceof Number) {
			return Double.valueOf(((Number) o).doubleValue());
		}

		if (!(o instanceof String)) {
			return null;
		}

		String s = ((String) o).trim();
		int space = s.indexOf(' ');

		if (space >= 0) {
			s = s.substring(0, space);
		}

		try {
			return Double.valueOf(s.replace(',', '.'));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
