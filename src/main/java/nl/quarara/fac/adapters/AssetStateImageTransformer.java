/*
 * Turns an integer asset state into an icon with a translated tooltip, or into an empty string for
 * state 2.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.AssetStateEnum;

public class AssetStateImageTransformer implements Transformer
{
	private static final long serialVersionUID	= 8443170709176232516L;

	public Object transform(Object object)
	{
		// The input must be a non-null Integer, because a null fails on unboxing.
		int state = (Integer)object;
		
		// State 2 gets no image
		if (state == 2)
			return "";
		
		String source = null;
		// States below 2 get the error icon and states above 2 get the go icon, so state 3 gives
		// shape_square_go.png.
		if (state < 2)
			source = "shape_square_error.png";
		else
			source = "shape_square_go.png";
		
		String text = TranslationHelperImpl.getInstance().translate("Label.State") + ": " + AssetStateEnum.getValue(state);
		return new Image(text,  source).setHeight("16").setAlignment("center");
	}
}
