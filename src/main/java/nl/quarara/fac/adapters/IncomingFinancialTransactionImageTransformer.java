/*
 * Renders an incoming financial transaction as a 16-pixel page icon labelled with the translated
 * title and its system item number; null input gives an empty string.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.db.IncomingFinancialTransaction;

public class IncomingFinancialTransactionImageTransformer implements Transformer {

  private static final long serialVersionUID = 7041965741544681677L;

  public IncomingFinancialTransactionImageTransformer() {
  }

  /**
   * Transforms an IncomingFinancialTransaction into an Image
   */
  public Object transform(Object orgObject) {

    IncomingFinancialTransaction theIFT = (IncomingFinancialTransaction) orgObject;
    if (theIFT == null) {
      return "";
    }
    int systemItemNumber = 0;
    // If reading the number throws, the label shows 0 instead of failing.
    try {
      systemItemNumber = theIFT.getSystemItemNumber();
    } catch (Exception e) {
    }
    return new Image(TranslationHelperImpl.getInstance().translate("Label.IncomingFinancialTransaction") + ": " + systemItemNumber,
            "page.png").setHeight("16").setAlignment("center");

  }
}
