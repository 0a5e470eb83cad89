/*
 * Formats and parses monetary decimals with two fraction digits by default. The shorter overloads
 * fill in DECIMALS or false, and every format call ends in the four-argument version.
 */
package nl.quarara.fac;

import java.math.BigDecimal;
import java.text.NumberFormat;

import nl.quarara.fac.language.UserContext;

public abstract class IBSDecimal
{
  public static final int DECIMALS = 2;
  
	public static String format(BigDecimal decimal)
	{
		return format(decimal, DECIMALS);
	}

	public static String format(BigDecimal decimal, boolean suppressZeros)
	{
		return format(decimal, DECIMALS, suppressZeros);
	}

	public static String format(BigDecimal decimal, int fractionDigits)
	{
		return format(decimal, fractionDigits, false);
	}

	public static String format(BigDecimal decimal, int fractionDigits, boolean suppressZeros)
	{
		if (decimal == null)
		{
			return "";
		}

		if (suppressZeros && decimal.doubleValue() == 0.0)
		{
			return "";
		}

		// Uses the user's locale with exactly fractionDigits digits, e.g. 1234.5 prints as
		// 1.234,50 in a Dutch locale; going through doubleValue limits the precision.
		NumberFormat numberformat = NumberFormat.getInstance(UserContext.getLocale());
    numberformat.setMinimumFractionDigits(fractionDigits);
    numberformat.setMaximumFractionDigits(fractionDigits);

    return numberformat.format(decimal.doubleValue()); 
	}

  public static BigDecimal create(String decimal)
  {
  	return create(decimal, DECIMALS);
  }
  
  public static BigDecimal create(String decimal, int fractionDigits)
  {
    // Rounds half up to the scale, e.g. "2.345" becomes 2.35; a string BigDecimal cannot parse
    // throws NumberFormatException.
    return new BigDecimal(decimal).setScale(fractionDigits, BigDecimal.ROUND_HALF_UP);
  }
  
}
