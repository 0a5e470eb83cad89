package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

/**
 * Table cell transformer that shows a group icon for true and an empty cell for false.
 */
public class MultipleTypesImageTransformer implements Transformer
{
	private static final long	serialVersionUID	= 8456221128023333974L;

	/**
	 * Geeft een plaatje van een groepje terug.
	 * 
	 * @param object Boolean
	 */
	public Object transform(Object object)
	{
		// Unboxing throws for null, so the column must always supply a Boolean.
		if ((Boolean) object)
			return new Image("Label.MultipleTypes", "group.png").setHeight("16").setAlignment("center");
		else
			return "";
	}
}
