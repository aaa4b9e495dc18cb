import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * Parsing and rounding helpers that all share one static DecimalFormat.
 */
public class Formatter
{
	private static boolean debug = false;

	/**
	 * "###0.##" means no grouping separator, at least one integer digit, and at most two fraction
	 * digits until a call changes the limits. Limits set by one call stay for the next, so passing
	 * -1 keeps whatever the previous call left.
	 */
	private static DecimalFormat decimalFormatter = new DecimalFormat("###0.##");
	
	
	/**
	 * Returns the specified string as an integer. 
	 * 
	 * @param integer		String to convert.  Null strings are acceptable.
	 * @return				The specified string as an integer.
	 */
	public static int formatAsInteger(String integer)
	{
		// Null or non-integer text such as "12.5" yields 0, which cannot be told apart from a real
		// "0".
		int result = 0;
		try { result = Integer.parseInt(integer); }
		catch (Exception ignore) {}
		return(result);
	}
	
	
	/**
	 * Returns the specified string as a double-precision double-- 
	 * converted for 2 decimal-place accuracy.
	 * 
	 * @param dollarAmount		Double amount to formatAsDoubleStr.
	 * @return					The specified string as a double-precision double-precision with 2 decimal places.
	 */
	public static double formatAsDouble(String dollarAmount)
	{ 
		return(formatAsDouble(dollarAmount, 2, 2)); 
	}

	
	/**
	 * Returns the specified string as a double-precision double-- 
	 * converted for the specified amount of minimum decimal place accuracy.
	 * 
	 * @param dollarAmount		Double amount to formatAsDoubleStr.
	 * @param minDigits			Minimum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @return					The specified string as a double-precision double-precision with the specified decimal places.
	 */
	public static double formatAsDouble(String dollarAmount, int minDigits)
	{ 
		return(formatAsDouble(dollarAmount, minDigits, 2)); 
	}
	
	
	/**
	 * Returns the specified string as a double-precision double-- 
	 * converted for the specified amount of minimum/maximum decimal place accuracy.
	 * 
	 * @param dollarAmount		Double amount to formatAsDoubleStr.
	 * @param minDigits			Minimum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @param maxDigits			Maximum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @return					The specified string as a double-precision double-precision with the specified decimal places.
	 */
	public static double formatAsDouble(String dollarAmount, int minDigits, int maxDigits)
	{
		// -1.0 marks unparseable or null input and cannot be told apart from a genuine -1.
		double result = -1.0;
		try 
		{ 
			result = formatDouble(Double.parseDouble(dollarAmount), minDigits, maxDigits);
		}
		catch (Exception ignore) {}
		return(result);
	}		// End: formatAsDouble


	/**
	 * Returns the specified double as a formatted double-- 
	 * converted for the specified amount of minimum/maximum decimal place accuracy.
	 * 
	 * @param dollarAmount		Double amount to formatAsDoubleStr.
	 * @param minDigits			Minimum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @param maxDigits			Maximum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @return					The specified string as a double-precision double-precision with the specified decimal places.
	 */
	public static double formatDouble(double source, int minDigits, int maxDigits)
	{
		double result = -1.0;
		try 
		{ 
			FieldPosition position = new FieldPosition(0);
			StringBuffer buffer = new StringBuffer();
			
			// A minimum above the current maximum raises the maximum, and the later maximum
			// setting lowers the minimum if needed. So min 3, max 2 ends with both at 2.
			if (minDigits != -1)
				decimalFormatter.setMinimumFractionDigits(minDigits);
			if (maxDigits != -1)
				decimalFormatter.setMaximumFractionDigits(maxDigits);
			// Rounds half-even: 3.14159 with 2, 2 gives "3.14", and 0.125 gives "0.12".
			decimalFormatter.format(source, buffer, position);
			// Trailing zeros are lost on re-parse, so "2.50" becomes 2.5. The text is parsed by
			// the same formatter, so a comma decimal separator of the default locale reads back.
			result = decimalFormatter.parse(buffer.toString()).doubleValue();
		}
		catch (Exception ignore) {}
		return(result);
	}		// End: formatDouble
	

	/**
	 * Returns the specified string as a double-precision string-- 
	 * converted for 2 decimal-place accuracy.
	 * 
	 * @param dollarAmount		Double amount to formatAsDoubleStr.
	 * @return					The specified string as a double-precision string with 2 decimal places.
	 */
	public static String formatAsDoubleStr(String dollarAmount)
	{ 
		return(formatAsDoubleStr(dollarAmount, 2, 2)); 
	}

	
	/**
	 * Returns the specified string as a double-precision string-- 
	 * converted for the specified amount of minimum decimal place accuracy.
	 * 
	 * @param dollarAmount		Double amount to formatAsDoubleStr.
	 * @param minDigits			Minimum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @return					The specified string as a double-precision string with the specified decimal places.
	 */
	public static String formatAsDoubleStr(String dollarAmount, int minDigits)
	{ 
		return(formatAsDoubleStr(dollarAmount, minDigits, 2)); 
	}
	
	
	/**
	 * Returns the specified string as a double-precision string-- 
	 * converted for the specified amount of minimum/maximum decimal place accuracy.
	 * 
	 * @param dollarAmount		Double amount to formatAsDoubleStr.
	 * @param minDigits			Minimum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @param maxDigits			Maximum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @return					The specified string as a double-precision string with the specified decimal places.
	 */
	public static String formatAsDoubleStr(String dollarAmount, int minDigits, int maxDigits)
	{
		// Stays null for unparseable or null input.
		String result = null;
		try 
		{ 
			result = formatDoubleAsStr(Double.parseDouble(dollarAmount), minDigits, maxDigits);
		}
		catch (Exception ignore) {}
		return(result);
	}		// End: formatAsDoubleStr


	/**
	 * Returns the specified double as a formatted string-- 
	 * converted for the specified amount of minimum/maximum decimal place accuracy.
	 * 
	 * @param dollarAmount		Double amount to formatAsDoubleStr.
	 * @param minDigits			Minimum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @param maxDigits			Maximum eligible number of decimal digits.  Set to -1 to leave current setting.
	 * @return					The specified string as a double-precision string with the specified decimal places.
	 */
	public static String formatDoubleAsStr(double source, int minDigits, int maxDigits)
	{
		String result = null;
		try 
		{ 
			FieldPosition position = new FieldPosition(0);
			StringBuffer buffer = new StringBuffer();
			if (minDigits != -1)
				decimalFormatter.setMinimumFractionDigits(minDigits);
			if (maxDigits != -1)
				decimalFormatter.setMaximumFractionDigits(maxDigits);
			decimalFormatter.format(source, buffer, position);
			// With 2, 2, the value 1234.5 gives "1234.50".
			result = buffer.toString();
		}
		catch (Exception ignore) {}
		return(result);
	}		// End: formatDoubleAsStr
	

}	// End: Formatter
