/*
 * Shows an Integer zero as an empty string and returns every other value unchanged.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;

public class ZeroIntegerToBlankTransformer implements Transformer
{
	private static final long serialVersionUID = 2546803152183185814L;

	/*
	 * @see nl.quarara.esp.util.Transformer#transform(Object)
	 */
	public Object transform (Object object)
	{
		// The input must be a non-null Integer, or the cast fails.
		if (((Integer) object).intValue() == 0) return "";

		return object;
	}
}
