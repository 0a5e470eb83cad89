/*
 * Builds an input field for an analysis group, labelled with the group's name, sized to its
 * length, and typed as number when its type is "N".
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.fac.db.AnalysisGroup;

public abstract class AnalysisFieldHelper
{
	public static Field create(AnalysisGroup analysisGroup) throws Exception
	{
		Field result = new Field(analysisGroup.getName());
		result.setHelpId("FreeDimension");
		result.setLength(analysisGroup.getLength());

		if (analysisGroup.getType().equals("N"))
		{
			result.setType("number");
		}
		return result;
	}
}
