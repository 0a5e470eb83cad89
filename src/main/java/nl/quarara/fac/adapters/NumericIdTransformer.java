/*
 * Normalizes a numeric id string: if the trimmed text parses as an int, it comes back without
 * spaces or leading zeros (" 007" becomes "7"). Text that does not parse, including values beyond
 * int range, comes back unchanged, and null stays null.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;

public class NumericIdTransformer implements Transformer
{
	/** serialVersionUID */
	private static final long	serialVersionUID	= -208728513432830774L;

	public NumericIdTransformer()
	{

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see nl.quarara.esp.util.Transformer#transform(java.lang.Object)
	 */
	public Object transform(Object object)
	{
		if (object == null)
			return object;

		String string = (String) object;
		try
		{
			return String.valueOf(Integer.parseInt(string.trim()));
		}
		catch (NumberFormatException nfe)
		{
		}
		return string;
	}
}
