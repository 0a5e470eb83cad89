/*
 * Renders a boolean column as an icon when the value is true and as an empty string when it is
 * false. The index given at construction, 0 to 3, picks the label and the picture.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

public class AssetTypeBooleanTransformer implements Transformer {

	private static final long serialVersionUID = 4768199422546283131L;
	private int index = 0;
	
	public AssetTypeBooleanTransformer(int index) {
		this.index = index;
	}
		
	public Object transform(Object object) {
		// A null value throws NullPointerException on unboxing. An index outside 0..3 falls
		// through to the empty string.
		if((Boolean)object) {
			switch(index) {
				case 0: return new Image("Label.NotUsedAnymore","shape_square_delete.png").setHeight("16").setAlignment("center");
				case 1: return new Image("Label.ThirdPartyLoan","shape_square_error.png").setHeight("16").setAlignment("center");
				case 2: return new Image("Label.LimitedDepreciation","shape_square_error.png").setHeight("16").setAlignment("center");
				case 3: return new Image("Label.ExclWriteOff","shape_square_error.png").setHeight("16").setAlignment("center");
			}
		}
		return "";
	}
}
