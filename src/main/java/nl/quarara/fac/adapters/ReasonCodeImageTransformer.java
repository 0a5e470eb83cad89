/*
 * Turns an Integer reason code into a 16-high, centred icon labelled with ReasonCodeEnum.getValue,
 * or into an empty string for codes 0, 98 and 99.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.ReasonCodeEnum;

public class ReasonCodeImageTransformer implements Transformer
{
	private static final long serialVersionUID = -5512502426991660232L;

	public Object transform(final Object pObject)
	{
		Integer reasonCode = (Integer)pObject;
		int value = reasonCode.intValue();

		if(value == 0 || value == 98 || value == 99)
		{
			return "";
		}

		String image = null;

		if(value > 0 && value < 11)
		{
			image = "page.png";
		}
		else if(value >= 11 && value < 21)
		{
			image = "page_green.png";
		}
		else if(value >= 21 && value < 50)
		{
			image = "page_red.png";
		}
		else
		{
			image = "page_error.png";
		}

		return new Image(ReasonCodeEnum.getValue(value), image).setHeight("16").setAlignment("center");
	}
}
