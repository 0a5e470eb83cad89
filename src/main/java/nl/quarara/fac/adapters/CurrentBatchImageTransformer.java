/*
 * Turns a Boolean flag into a centered 16-high add icon captioned with the translated
 * Label.CurrentBatchHasTransactions text when true, and into an empty string when false.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;

public class CurrentBatchImageTransformer implements Transformer {
	private static final long serialVersionUID = 3013559826540291926L;

public CurrentBatchImageTransformer() {
    super();
  }

  /**
   * @see nl.quarara.esp.util.Transformer#transform(Object)
   */
  ;
  public Object transform(Object arg) {
	// The argument must be a non-null Boolean, since unboxing null throws a NullPointerException.
	boolean hasTrans = ((Boolean)arg).booleanValue();
	if(!hasTrans)
      return "";
    Image image = new Image(
		 TranslationHelperImpl.getInstance().translate("Label.CurrentBatchHasTransactions"),
		 "shape_square_add.png");
	return image.setHeight("16").setAlignment("center");
}

}
