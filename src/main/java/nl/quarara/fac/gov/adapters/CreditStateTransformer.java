/*
 * Turns an Integer credit state into a centred, 16-pixel-high image captioned with the translated
 * state name. PRELIMINARY gets the error-square icon, CLOSED gets the go-square icon, and every
 * other state becomes an empty string. A null argument fails on the Integer cast.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.gov.GovernmentEnumHelper;
import nl.quarara.fac.language.LanguageHelper;

public class CreditStateTransformer implements Transformer {

	private static final long serialVersionUID = 2957342781509140998L;
		
	public CreditStateTransformer() {
	}
	
	public Object transform(Object anObject) {
		if (((Integer)anObject).intValue() == GovernmentEnumHelper.PRELIMINARY) {
			// GovernmentEnumHelper supplies the state's text key, and LanguageHelper looks it up
			// in the nl.quarara.fac.language bundle to form the caption.
			return new Image
				(LanguageHelper.getString("nl.quarara.fac.language", GovernmentEnumHelper.getValue(GovernmentEnumHelper.CREDIT_STATE, GovernmentEnumHelper.PRELIMINARY)), "shape_square_error.png")
			.setHeight("16").setAlignment("center");
	
		} else if (((Integer)anObject).intValue() == GovernmentEnumHelper.CLOSED) {
			return new Image
				(LanguageHelper.getString("nl.quarara.fac.language", GovernmentEnumHelper.getValue(GovernmentEnumHelper.CREDIT_STATE, GovernmentEnumHelper.CLOSED)), "shape_square_go.png")
			.setHeight("16").setAlignment("center");
		}

		return "";
	}
}
