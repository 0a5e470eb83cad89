/*
 * Turns a Boolean into a centred 16-pixel "new asset" image when it is true, or an empty string
 * when it is false. Any value that is not a Boolean fails the cast.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

public class AssetOriginatedImageTransformer implements Transformer
{
	private static final long serialVersionUID = -4503476092464709911L;

	public AssetOriginatedImageTransformer()
	{
	}

	public Object transform(Object object)
	{
		boolean originated = ((Boolean) object).booleanValue();
		if (!originated)
			return "";

		return new Image(TranslationHelperImpl.getInstance().translate("Label.NewAsset"), "shape_square_add.png").setHeight("16").setAlignment("center");
	}
}
