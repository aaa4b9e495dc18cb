/*
 * Compares two table rows, each a Vector, by the value in one column, so a row list can be sorted
 * in place. Empty strings count as null and nulls always sort last, in either order; strings
 * compare trimmed and lowercased, other Comparables by compareTo, and anything else by trimmed
 * toString.
 */
import java.util.Comparator;
import java.util.Vector;

/**
 * ColumnSorter implements a mechanism for sorting a JTable by editing the row vectors
 * and reordering the entire list.
 */
public class ColumnSorter
implements Comparator {

	protected int colIndex;
	protected boolean ascending;

	public ColumnSorter() {}

	public ColumnSorter(int colIndex, boolean ascending) {

		this.colIndex = colIndex;
		this.ascending = ascending;
	}

	public void setColIndex(int colIndex) {
		this.colIndex = colIndex;
	}
	
	public int getColIndex() {
		return colIndex;
	}
	
	public void setOrder(boolean ascending) {
		this.ascending = ascending;
	}

	public boolean getOrder() {
		return ascending;
	}

	public int compare(Object a, Object b) {

		Vector v1 = (Vector)a;
		Vector v2 = (Vector)b;
		Object o1 = v1.get(colIndex);
		Object o2 = v2.get(colIndex);

		if (o1 instanceof String && 
			((String) o1).length() == 0) {
			o1 = null;
		}

		if (o2 instanceof String &&
			((String) o2).length() == 0) {
			o2 = null;
		}

		// Nulls go last whatever the direction, since these returns are not flipped by ascending.
		if( o1 == null && o2 == null ) {
			return 0;
		} else if( o1 == null ) {
			return 1;
		} else if( o2 == null ) {
			return -1;
		} else if (o1 instanceof Comparable) {

			// Lowercasing makes " Beta" and "alpha" compare as "beta" and "alpha", so alpha sorts
			// first when ascending.
			if (o1 instanceof String) {
				o1 = ((String) o1).trim().toLowerCase();
			}

			if (o2 instanceof String) {
				o2 = ((String) o2).trim().toLowerCase();
			}

			// Descending swaps the operands rather than negating the result.
			if( ascending ) {
				return ((Comparable)o1).compareTo(o2);
			} else {
				return ((Comparable)o2).compareTo(o1);
			}

		} else {

			if (o1 instanceof String) {
				o1 = o1.toString().trim().toLowerCase();
			}

			if (o2 instanceof String) {
				o2 = o2.toString().trim().toLowerCase();
			}

			if( ascending ) {
				return o1.toString().trim().compareTo(
					o2.toString().trim());
			} else {
				return o2.toString().trim().compareTo(
					o1.toString().trim());
			}
		}
	}
}
