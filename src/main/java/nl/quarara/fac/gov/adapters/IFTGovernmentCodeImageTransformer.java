/*
 * Maps an Integer IFT government code to a centred, 16-pixel-high error-square icon for codes 1, 2
 * and 3. The caption is the description from GovernmentConstants. Code 0 and every other code
 * become an empty string.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.gov.GovernmentConstants;

public class IFTGovernmentCodeImageTransformer implements Transformer {

	private static final long serialVersionUID = -8146096070974082600L;

	public IFTGovernmentCodeImageTransformer() {
	}

	public Object transform(Object anObject) {
		int iftGovernmentCode = (Integer)anObject;
		String caption = "";
		
		// Returning early on zero means the description lookup runs only for non-zero codes.
		if (iftGovernmentCode == 0)
			return "";
	
		caption = GovernmentConstants.retrieveIFTGovernmentCodeDescription(iftGovernmentCode);
		
		// All three cases produce the same icon and differ only in caption; any unlisted code
		// falls through to an empty string.
		switch (iftGovernmentCode) {
			case 1:
				return new Image(caption, "shape_square_error.png").setHeight("16").setAlignment("center");
			case 2:
				return new Image(caption, "shape_square_error.png").setHeight("16").setAlignment("center");
			case 3:
				return new Image(caption, "shape_square_error.png").setHeight("16").setAlignment("center");
		}		

		return "";
	}
}
