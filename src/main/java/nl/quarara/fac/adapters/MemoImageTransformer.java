/*
 * Turns a Boolean cell value into a centred, 16-high memo icon image when true, and into an empty
 * string when false.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

/**
 * Displays a Memo icon if the value is true
 */
public class MemoImageTransformer implements Transformer {
    private static final long serialVersionUID = -6871976570778729880L;

    public Object transform(Object value) {
		// The value is cast and unboxed, so a null or non-Boolean value throws.
		if ((Boolean)value) {
			return new Image("Label.Memo", "shape_square_edit.png").setHeight("16").setAlignment("center");
		}
		else {
			return "";
		}
	}
}
