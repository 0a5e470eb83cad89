/*
 * Shows a BigDecimal as text with the inherited decimals setting; null and numeric zero (for
 * example 0.00) become an empty string.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;

import nl.quarara.fac.IBSDecimal;

public class ZeroBigDecimalToBlankTransformer extends DecimalTransformer
{
	private static final long serialVersionUID = -9137079988547994414L;

	/*
	 * @see nl.quarara.esp.util.Transformer#transform(Object)
	 */
	@Override
	public Object transform (Object object)
	{
		// Any non-null input must be a BigDecimal, or the cast throws.
		if ((object != null) && (((BigDecimal) object).doubleValue() != 0.0))
		{
			return IBSDecimal.format ((BigDecimal) object, decimals);
		}
		return "";
	}
}
