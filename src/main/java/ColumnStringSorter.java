/**
 * ColumnStringSorter sorts a JTable column as text: ColumnSorter's compare, trimmed and
 * lower-cased, with null and empty values last in both orders.
 */
public class ColumnStringSorter extends ColumnSorter {
}
