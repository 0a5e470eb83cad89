/*
 * Shows a Long zero as an empty string and returns other values unchanged.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;

public class ZeroLongToBlankTransformer implements Transformer
{
	private static final long serialVersionUID = -4336273141179839845L;

	/**
	 * @see nl.quarara.esp.util.Transformer#transform(Object)
	 */
	public Object transform (Object object)
	{
		// The input must be a non-null Long; the zero test is done on intValue.
		if (((Long) object).intValue() == 0) return "";

		return object;
	}
}
