/*
 * Maps an Integer reason code to ReasonCodeEnum.getValue for it; non-Integer input fails the cast
 * and null fails at intValue.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.ReasonCodeEnum;

public class ReasonCodeTransformer implements Transformer
{
	private static final long serialVersionUID = 2737200307759605148L;

	public Object transform(final Object pObject)
	{
		Integer reasonCode = (Integer)pObject;
		return ReasonCodeEnum.getValue(reasonCode.intValue());
	}
}
