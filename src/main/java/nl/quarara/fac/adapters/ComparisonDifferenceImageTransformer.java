/*
 * Turns a BigDecimal difference into a centered 16-high error icon whose caption is the translated
 * Label.Difference text, or into an empty string when there is no difference.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.IBSDecimal;

public class ComparisonDifferenceImageTransformer implements Transformer {
	private static final long serialVersionUID = -4507586653723353720L;

public ComparisonDifferenceImageTransformer() {
    super();
  }

  /**
   * @see nl.quarara.esp.util.Transformer#transform(Object)
   */
  ;
   public Object transform(Object arg) {
     // Null and zero both give an empty string; the test goes through doubleValue, so 0.00 counts
     // as zero as well. An argument that is not a BigDecimal fails the cast.
     if(arg == null || ((BigDecimal)arg).doubleValue() == 0)
       return "";
     String pref = TranslationHelperImpl.getInstance().translate("Label.Difference");
     // For 12.5, the caption is the translated label, then " : ", then 12.5 formatted by
     // IBSDecimal with 2 decimals.
     String text = pref+" : "+IBSDecimal.format((BigDecimal)arg, 2);
     String icon = "shape_square_error.png";
     return new Image(text, icon).setHeight("16").setAlignment("center");
}

}
