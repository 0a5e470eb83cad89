/*
 * Shows a centred, 16-pixel-high square icon, captioned with the enum text for estimation
 * transaction type, for type 0 only; every other type becomes an empty string.
 */
package nl.quarara.fac.gov.adapters;

import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.gov.GovernmentEnumHelper;

public class EstimationTransactionTypeImageTransformer implements Transformer {

	private static final long serialVersionUID = -6871976570778729880L;

	public EstimationTransactionTypeImageTransformer() {
	}

	public Object transform(Object anObject) {
		// Unboxing to int throws NullPointerException if the value is null.
		int transactionType = (Integer)anObject;

		if (transactionType == 0) {
			String caption = GovernmentEnumHelper.getValue(GovernmentEnumHelper.ESTIMATION_TRANSACTION_TYPE, transactionType);
			return new Image(caption, "shape_square.png").setHeight("16").setAlignment("center");
		} 

		return "";
	}
}
