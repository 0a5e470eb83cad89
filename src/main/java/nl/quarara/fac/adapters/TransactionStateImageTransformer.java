/*
 * Renders a transaction state as table cell content. State 1 gives an empty string; any other
 * state gives a centred, 16-pixel-high error icon whose text is the translated state label
 * followed by the state's value.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.TransactionStateEnum;

public class TransactionStateImageTransformer implements Transformer {
  private static final long serialVersionUID = 7466081338438002916L;

  public Object transform(Object object) {
    int state = (int)object;

    if (state == 1) {
      return "";
    }

    return new Image(TranslationHelperImpl.getInstance().translate("Label.State") + ": "
            + TransactionStateEnum.getValue(state), "shape_square_error.png").setHeight("16").setAlignment("center");
  }
}
