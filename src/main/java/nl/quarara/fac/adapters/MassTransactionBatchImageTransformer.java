/*
 * Turns a Boolean flag into a display value: an empty string when false, otherwise a centred
 * shield image with height 16 and the translated HasCurrentMassTransactionBatch label.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

public class MassTransactionBatchImageTransformer implements Transformer
	{

		private static final long serialVersionUID = 3318753707580957904L;

		/**
		 * Constructor
		 */
		public MassTransactionBatchImageTransformer()
			{
			}

		/**
		 *	@see Transformer#transform(Object)
		 */
		public Object transform(Object object)
			{
				// The argument is cast to Boolean and unboxed, so it must be a Boolean.
				boolean hasProposal = (Boolean) object;

				if (hasProposal == false)
					return "";

				return new Image(
					TranslationHelperImpl.getInstance().translate("Label.HasCurrentMassTransactionBatch"),
					"shield.png")
					.setHeight("16")
					.setAlignment("center");
			}
	}
