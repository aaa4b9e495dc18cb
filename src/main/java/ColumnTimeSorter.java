import java.util.Vector;

/**
 * ColumnTimeSorter implements a mechanism for sorting a JTable containing
 * time values (mm:ss) by editing the row vectors and reordering the entire list.
 */
public class ColumnTimeSorter extends ColumnSorter {

	public ColumnTimeSorter() {};

	public ColumnTimeSorter(int colIndex, boolean ascending) {

		this.colIndex = colIndex;
		this.ascending = ascending;
	}

	/**
	 * Colons, spaces and the letters h, m, s are stripped before parsing. "3:05" becomes 305 and
	 * "1h 2m 3s" becomes 123, and values compare as those numbers, so order holds only when
	 * seconds have two digits. Null or unparsable values sort last.
	 */
	public int compare(Object a, Object b) {

		colIndex = getColIndex();
		ascending = getOrder();
					
		Vector v1 = (Vector)a;
		Vector v2 = (Vector)b;
		Object o1 = v1.get(colIndex);
		Object o2 = v2.get(colIndex);
		int time1 = 0;
		int time2 = 0;
						
		// Treat empty strings and nulls as not comparable
		try {
			if (o1 instanceof Integer) {
				time1 = ((Integer) o1).intValue();
			} else {
				time1 = Integer.parseInt(((String) o1).replaceAll(":", "")
					.replaceAll("h", "").replaceAll("m","").replaceAll("s","")
					.replaceAll(" ", ""));
			}
					
		} catch (Exception e) {
			o1 = null;
		}
				
		try {
			if (o2 instanceof Integer) {
				time2 = ((Integer) o2).intValue();
			} else {
				time2 = Integer.parseInt(((String) o2).replaceAll(":", "")
					.replaceAll("h", "").replaceAll("m","").replaceAll("s","")
					.replaceAll(" ", "")); 
			}
					
		} catch (Exception e) {
			o2 = null;
		}
	
		if( o1 == null && o2 == null ) {
			return 0;
		
		} else if( o1 == null ) {
			return 1;
		
		} else if( o2 == null ) {
			return -1;
		}
		
		int result = 0;
		
		if( ascending ) {
			
			if (time1 > time2) {
				result = 1;
			} else {
				result = -1;
			}
		} else {
			
			if (time1 > time2) {
				result = -1;
			} else {
				result = 1;
			}
		}

		if (ascending) {
			return Integer.compare(time1, time2);
		} else {
			return Integer.compare(time2, time1);
		}
	}
}
