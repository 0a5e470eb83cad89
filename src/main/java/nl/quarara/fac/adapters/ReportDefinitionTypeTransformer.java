/*
 * Trims a stored type code string such as " 2 " and maps it to its ReportDefinitionTypeEnum
 * display value; non-numeric text throws.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.ReportDefinitionTypeEnum;

public class ReportDefinitionTypeTransformer implements Transformer
{
	private static final long serialVersionUID = -7354824840908161693L;

	public Object transform(Object object)
	{
		return ReportDefinitionTypeEnum.getValue(Integer.parseInt(((String) object).trim()));
	}

}
