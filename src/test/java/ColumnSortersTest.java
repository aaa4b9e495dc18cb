/*
 * Checks the column sorters by sorting one-value rows both ways, with null, empty or unreadable
 * values kept last in either order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The sorters order row Vectors through Collections.sort, as DupeEliminator.sortAllRowsBy does.
 * Column 0 is a filler, the sorted values are in column 1.
 */
class ColumnSortersTest {

	/**
	 * Each value becomes a row ["row", value]; the rows are sorted on column 1 and that column is
	 * returned in the new order, so the expected lists read as plain values.
	 */
	private static List sort(ColumnSorter sorter, boolean ascending, Object... values) {
		Vector data = new Vector();
		for (Object value : values) {
			data.add(new Vector(Arrays.asList("row", value)));
		}
		sorter.setColIndex(1);
		sorter.setOrder(ascending);
		Collections.sort(data, sorter);
		Vector result = new Vector();
		for (Object row : data) {
			result.add(((Vector) row).get(1));
		}
		return result;
	}

	@Test
	void stringSorterIgnoresCaseAndPutsEmptyLast() {
		ColumnSorter sorter = new ColumnStringSorter();
		assertEquals(Arrays.asList("Alpha", "beta", " gamma", "", null),
			sort(sorter, true, "beta", "", " gamma", null, "Alpha"));
		assertEquals(Arrays.asList(" gamma", "beta", "Alpha", "", null),
			sort(sorter, false, "beta", "", " gamma", null, "Alpha"));
	}

	@Test
	void intSorterUsesLeadingNumberAndPutsEmptyLast() {
		ColumnSorter sorter = new ColumnIntSorter();
		// "3 of 12" counts as 3, giving 2, 3, 10; "" and "n/a" both have no number, compare equal
		// and keep their input order because Collections.sort is stable.
		assertEquals(Arrays.asList("2", "3 of 12", "10", "", "n/a"),
			sort(sorter, true, "10", "", "3 of 12", "n/a", "2"));
		assertEquals(Arrays.asList("10", "3 of 12", "2", "", "n/a"),
			sort(sorter, false, "10", "", "3 of 12", "n/a", "2"));
	}

	@Test
	void timeSorterComparesColonAndUnitTimesAsDurationsAndPutsUnreadableLast() {
		ColumnSorter sorter = new ColumnTimeSorter();
		assertEquals(Arrays.asList(" 59s", "4:44", "22m", "1:02:03", null, "n/a"),
			sort(sorter, true, "1:02:03", null, "22m", "n/a", "4:44", " 59s"));
	}

	@Test
	void sizeSorterComparesMegabytesAndPutsNullLast() {
		ColumnSorter sorter = new ColumnSizeSorter();
		// Sizes compare by the number before the space, so 12.5 falls between 2 and 100.25, though
		// text order would put 100.25 first.
		assertEquals(Arrays.asList("2 MB", "12.5 MB", "100.25 MB", null),
			sort(sorter, true, "12.5 MB", null, "100.25 MB", "2 MB"));
		assertEquals(Arrays.asList("100.25 MB", "12.5 MB", "2 MB", null),
			sort(sorter, false, "12.5 MB", null, "100.25 MB", "2 MB"));
	}
}
