/*
 * Turns a boolean "has a depreciation proposal" flag into a table cell value. False gives an empty
 * string; true gives a 16-pixel, centred error icon labelled with the translated label.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

public class DepreciationProposalImageTransformer implements Transformer {

	private static final long serialVersionUID = -6612299426179150110L;

	@Override
	public Object transform(Object obj) {
		// The argument must be a Boolean. Null fails on unboxing with a NullPointerException, and
		// any other type fails with a ClassCastException.
		boolean hasDepreciationProposal = (boolean) obj;
		if (!hasDepreciationProposal) {
			return "";
		}
		return new Image(TranslationHelperImpl.getInstance().translate("Label.HasDepreciationProposal"), "error.png").setHeight("16").setAlignment("center");
	}

}
