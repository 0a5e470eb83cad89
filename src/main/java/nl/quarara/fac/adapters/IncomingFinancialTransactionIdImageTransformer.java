/*
 * Maps a voucher id to a 16-pixel status image for a list cell. It loads the incoming transaction
 * of the given company and compares its transaction value with its unallocated value to choose an
 * icon and a tooltip text.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;

public class IncomingFinancialTransactionIdImageTransformer implements Transformer {
  private static final long serialVersionUID = 1402202215969847330L;
  private Company company;

  public IncomingFinancialTransactionIdImageTransformer(Company company) {
    this.company = company;
  }

  public Object transform(Object orgObject) {
    String voucherId = (String) orgObject;
    // Confirmed transactions:
    // unallocated = 0 = no image
    // unallocated = all transaction = go image
    // otherwise = error image
    String text = "";
    String source = "";
    try {
      IncomingFinancialTransaction theIFT =
        (IncomingFinancialTransaction) IncomingFinancialTransactionBO.get(company, voucherId)[0];
      // Confirmed: nothing unallocated gives no image, the full value unallocated gives the go
      // icon, and any other value gives the error icon. The text shows the unallocated amount.
      if (theIFT.getConfirmed()) {
        if (theIFT.getUnAllocatedValue().doubleValue() == 0) {
          return "";
        }
        if (theIFT.getTransactionValue().doubleValue() == theIFT.getUnAllocatedValue().doubleValue()) {
          source = "shape_square_go.png";
        } else {
          source = "shape_square_error.png";
        }
        text = TranslationHelperImpl.getInstance().translate("Label.AssetsRemoved") + " : " + theIFT.getUnAllocatedValue();
      } else {
        // Unconfirmed: nothing allocated gives no image, full allocation gives go, and partial
        // allocation gives error. For example, value 100 with 40 unallocated shows an allocated
        // amount of 60.
        if (theIFT.getTransactionValue().doubleValue() == theIFT.getUnAllocatedValue().doubleValue()) {
          return "";
        }
        if (theIFT.getUnAllocatedValue().doubleValue() == 0) {
          source = "shape_square_go.png";
        } else {
          source = "shape_square_error.png";
        }
        text =
          TranslationHelperImpl.getInstance().translate("Label.AlreadyAllocated") + " : "
            + (theIFT.getTransactionValue().subtract(theIFT.getUnAllocatedValue()));
      }
    } catch (Exception e) {
    }
    // If the lookup or comparison throws, the exception is swallowed and an Image with empty text
    // and source is returned.
    return new Image(text, source).setHeight("16").setAlignment("center");

  }
}
