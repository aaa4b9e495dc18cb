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
	 * Times compare as seconds: "1h 2m 3s" (as the Time column shows it), "3:05" and "1:02:03"
	 * are read by seconds(). Null or unparsable values sort last.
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
				time1 = seconds((String) o1);
			}
					
		} catch (Exception e) {
			o1 = null;
		}
				
		try {
			if (o2 instanceof Integer) {
				time2 = ((Integer) o2).intValue();
			} else {
				time2 = seconds((String) o2);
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

	/**
	 * The seconds of "1h 2m 3s", "22m" or "59s", or of "m:ss" and "h:mm:ss".
	 * Throws on anything else.
	 */
	private static int seconds(String time) {
		int seconds = 0;
		if (time.indexOf(':') != -1) {
			for (String part : time.trim().split(":")) {
				seconds = seconds * 60 + Integer.parseInt(part);
			}
			return seconds;
		}
		for (String part : time.trim().split(" +")) {
			int unit = new int[] { 3600, 60, 1 }["hms".indexOf(part.charAt(part.length() - 1))];
			seconds += Integer.parseInt(part.substring(0, part.length() - 1)) * unit;
		}
		return seconds;
	}
}
