/*
 * Formats BigDecimal values as text with a fixed number of decimals through IBSDecimal.format, two
 * unless given otherwise; any other input type fails the cast.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.IBSDecimal;

public class DecimalTransformer implements Transformer
{
	private static final long serialVersionUID = 2943364664112255624L;
	
	protected int decimals;
	
	public DecimalTransformer()
	{
		this.decimals = 2;
	}
	
	public DecimalTransformer(int decimals)
	{
		this.decimals = decimals;
	}
	
	public Object transform(Object obj)
	{
		return IBSDecimal.format((BigDecimal) obj, this.decimals);
	}
}
