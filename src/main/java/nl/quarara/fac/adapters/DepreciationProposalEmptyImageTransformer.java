/*
 * Turns a boolean "proposal is empty" flag into a table cell value. False gives an empty string;
 * true gives a 16-pixel, centred error icon labelled with the translated empty-proposal text.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

public class DepreciationProposalEmptyImageTransformer implements Transformer {

	private static final long serialVersionUID = -5220130063467609367L;

	@Override
	public Object transform(Object obj) {
		// The argument must be a Boolean. Null fails on unboxing with a NullPointerException, and
		// any other type fails with a ClassCastException.
		boolean emptyProposal = (boolean) obj;
		if (!emptyProposal) {
			return "";
		}
		return new Image(TranslationHelperImpl.getInstance().translate("Label.DepreciationProposalEmpty"), "error.png").setHeight("16").setAlignment("center");
	}

}
