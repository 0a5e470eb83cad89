/*
 * Shows an error-square icon captioned with the number of referencers when the Integer count is
 * not zero, and an empty string when it is zero.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

public class IPCReferenceCounterTransformer implements Transformer {

	private static final long serialVersionUID = -4648296009548712817L;
		
	public IPCReferenceCounterTransformer() {
	}

	public Object transform(Object anObject) {
		int countOfReferencers = (Integer)anObject;
		if (countOfReferencers == 0)
			return "";
		
		// A count of 3 gives the caption "Init. projectkosten (3)"; a negative count would also
		// get the icon.
		String caption = "Init. projectkosten (" + countOfReferencers + ")";
		
		return new Image(caption, "shape_square_error.png").setHeight("16").setAlignment("center");
	}
}
