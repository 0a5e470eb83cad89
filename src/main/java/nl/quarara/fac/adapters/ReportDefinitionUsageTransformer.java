/*
 * Maps a definition's key3 to a usage label: null or empty gives usage 1, while any non-empty
 * text, including a single space, gives usage 0.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.ReportDefinitionUsageEnum;

public class ReportDefinitionUsageTransformer implements Transformer
{
	private static final long serialVersionUID = -3392972643606527430L;

	public Object transform(Object object)
	{
		String usage = (String) object;

		if (usage == null || usage.length() == 0)
			return ReportDefinitionUsageEnum.getValue(1);
		else
			return ReportDefinitionUsageEnum.getValue(0);
	}

}
