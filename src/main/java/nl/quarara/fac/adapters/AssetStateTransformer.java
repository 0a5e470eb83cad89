/*
 * Turns an integer asset state into the value AssetStateEnum returns for it.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.AssetStateEnum;

public class AssetStateTransformer implements Transformer
{
	private static final long serialVersionUID	= -2480543255369449607L;

	public Object transform(Object object)
	{
		return AssetStateEnum.getValue((Integer)object);
	}
}
