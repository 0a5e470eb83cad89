/*
 * Builds a read-only detail window for one incoming financial transaction. The constructor loads
 * the company and the five dimension names into finTexts, but only when companyId is set.
 * showDetails takes the transaction from the process attribute or from the table selection, then
 * calls createFieldGroups. That method fills fgW1 (common), fgW2 (miscellaneous), fgW3
 * (dimensions) and, when governmentActivated, fgW4 (government). showDetails adds these groups to
 * the window afterwards, so the groups exist only after that call. An empty operation area selects
 * FIS reference fields; otherwise FMS fields are used.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.DateSelectionField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.DocumentViewerProperties;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.gov.GovernmentConstants;
import nl.quarara.fac.gov.adapters.CreditReferenceField;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;

public class IncomingFinancialTransactionDetailAdapter extends FACProcessAwareAdapter {

  private static final long serialVersionUID = 7610750280301371181L;

  public static final String PAGE = IncomingFinancialTransactionDetailAdapter.class.getName();

  public static final String INCOMINGFINANCIALTRANSACTION = "IncomingFinancialTransaction";
  public static final String START_ACTION = "showDetails";
  private Company company;
  private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
  private FinancialReferenceField daybook;
  private FinancialReferenceField[] financialDimension = new FinancialReferenceField[9];
  private FieldGroup fgW1;
  private FieldGroup fgW2;
  private FieldGroup fgW3;
  private FieldGroup fgW4;

  private String[] finTexts = new String[5];
  private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();

  /**
   * When companyId is null, initialize is skipped, so company and finTexts stay unset.
   */
  public IncomingFinancialTransactionDetailAdapter(ESPProcess process, DataObject DO) throws Exception {
    super(process, DO);
    if (companyId == null) {
      return;
    }
    initialize(DO);
  }

  private void initialize(DataObject DO) throws Exception {

    company = (Company) CompanyBO.get(dbData, companyId)[0];

    // finTexts[x] holds the name of financial dimension x+1, so the five entries map to slots 1 to
    // 5 of financialDimension.
    finTexts[0] = env.getName1();
    finTexts[1] = env.getName2();
    finTexts[2] = env.getName3();
    finTexts[3] = env.getName4();
    finTexts[4] = env.getName5();
  }

  // Action
  public DataObject showDetails(DataObject DO) throws Exception {
    // The process attribute wins; the table selection is read only when no transaction is stored
    // there.
    IncomingFinancialTransaction theTransaction = (IncomingFinancialTransaction) getProcess().getAttribute(INCOMINGFINANCIALTRANSACTION);
    Object obj = null;
    if (theTransaction == null) {
      obj = TableHelper.getSelectedItem(DO);
    }
    if (obj instanceof IncomingFinancialTransaction) {
      theTransaction = (IncomingFinancialTransaction) obj;
    } else if (obj instanceof Transaction) {
      Transaction ta = (Transaction) obj;
      theTransaction = ta.getIncomingFinancialTransaction();
      if (theTransaction == null) {
        DO.addUIObject(new Message("key_not_found", "error"));
        return DO;
      }
    }
    // Reached when nothing is selected or the selection is of another type.
    if (theTransaction == null) {
      DO.addUIObject(new Message("key_not_found", "error"));
      return DO;
    }
    Window w = new Window();
    w.setTop("10%");
    w.setRight("15%");
    w.setLabel("Title.InquiryIFTDetails");
    // This must run before the groups are added, because it creates fgW1 to fgW4; fgW4 is only
    // built when governmentActivated, matching the check below.
    createFieldGroups(theTransaction, DO);
    w.add(fgW1);
    w.add(fgW2);
    w.add(fgW3);
    if (governmentActivated) {
      w.add(fgW4);
    }
    // The document viewer action is offered only for a non-blank document id.
    if (theTransaction.getDocumentId().trim().length() != 0) {
      w.add(DocumentViewerProperties.getAction(theTransaction.getDocumentId()));
    }
    DO.addUIObject(w);
    return DO;
  }

  private void createFieldGroups(IncomingFinancialTransaction pTransaction, DataObject pDO) throws Exception {
    fgW1 = new FieldGroup("Label.Common");
    fgW2 = new FieldGroup("Label.Miscellaneous");
    fgW3 = new FieldGroup("Label.Dimensions");

    String description;
    Field faSystemItemNbr = new Field("Label.SystemItemNbr");
    faSystemItemNbr.setLength(15);
    faSystemItemNbr.setReadonly(true);
    fgW1.add(faSystemItemNbr);
    String value;
    // For example, number 1234 with sequence 2 shows "1234/2", while sequence 0 shows just "1234".
    if (pTransaction.getSystemItemSequencenumber() != 0) {
      value = pTransaction.getSystemItemNumber() + "/" + pTransaction.getSystemItemSequencenumber();
    } else {
      value = pTransaction.getSystemItemNumber() + "";
    }
    faSystemItemNbr.setValue(value);

    Field faVoucherId;
    faVoucherId = new Field("Label.VoucherId", "text", null, "", 15);
    faVoucherId.setReadonly(true);
    fgW1.add(faVoucherId);

    if (pTransaction.getVoucherId().trim().length() != 0) {
      // With a blank operation area (FIS), the voucher id is shown through numericIdTransformer;
      // otherwise it is shown as stored.
      if (env.getOperationArea().trim().length() == 0) {
        faVoucherId.setValue((String) numericIdTransformer.transform(pTransaction.getVoucherId()));
      } else {
        faVoucherId.setValue(pTransaction.getVoucherId());
      }
    }

    faVoucherId = new Field("Label.InvoiceNbr", "text", null, "", 15);
    faVoucherId.setReadonly(true);
    fgW1.add(faVoucherId);
    // An internal invoice id of 0 leaves the field empty.
    if (pTransaction.getInternalInvoiceId() != 0) {
      faVoucherId.setValue(pTransaction.getInternalInvoiceId() + "");
    }

    // The label is translated here so that the second description line can reuse it with a "-2"
    // suffix.
    description = pDO.translate("Label.Description", pDO.getLocale());
    faVoucherId = new Field(description, "text", null, "", 50);
    faVoucherId.setReadonly(true);
    fgW1.add(faVoucherId);
    faVoucherId.setValue(pTransaction.getDescription());
    if (pTransaction.getDescription2().trim().length() > 0) {
      faVoucherId = new Field(description + "-2", "text", null, "", 50);
      faVoucherId.setReadonly(true);
      fgW1.add(faVoucherId);
      faVoucherId.setValue(pTransaction.getDescription2().trim());
    }
    if (pTransaction.getDocumentId().trim().length() > 0) {
      faVoucherId = new Field("Label.DocumentId", "text", null, "", 50);
      faVoucherId.setReadonly(true);
      fgW1.add(faVoucherId);
      faVoucherId.setValue(pTransaction.getDocumentId().trim());
    }
    BookYearPeriodGrid grid = new BookYearPeriodGrid("Label.GLPeriod", true);
    fgW2.add(grid);
    grid.setValues(pTransaction.getBookYear() + "", pTransaction.getPeriod() + "");

    Field faBookYear = new Field("Label.TransactionValue", "decimal", null, "", 15);
    faBookYear.setReadonly(true);
    fgW2.add(faBookYear);
    faBookYear.setValue((String) DECIMALTRANSFORMER.transform(pTransaction.getTransactionValue()));

    DateSelectionField faDate = new DateSelectionField("Label.BookDate");
    faDate.setReadonly(true);
    fgW2.add(faDate);
    faDate.setValue(pTransaction.getBookDate());
    // The company is reloaded for each transaction, so a transaction of another company has its
    // own company used for the reference fields and the credit lookup below.
    if (!companyId.equals(pTransaction.getCompanyId())) {
      // get right Company
      company = (Company) CompanyBO.get(dbData, pTransaction.getCompanyId())[0];
    } else {
      company = (Company) CompanyBO.get(dbData, companyId)[0];
    }
    // Slot 0 is the main account, 6 the debtor, 7 the creditor and 8 the relation. The daybook
    // uses code -1, and slots 6 to 8 use codes 10 to 12. Slot 8 is only created in the FMS layout.
    if (env.getOperationArea().length() == 0) {
      // FIS layout
      daybook = new FISReferenceField(loginHelper, "Label.Daybook", -1, company.getId(), company.getCurrentBookYear() + "", true);
      financialDimension[0] = new FISReferenceField(loginHelper, "Label.MainAccount", 0, company.getId(), company.getCurrentBookYear() + "", true);
      financialDimension[6] = new FISReferenceField(loginHelper, env.getNameDebtor(), 10, company.getId(), company.getCurrentBookYear() + "", true);
      financialDimension[7] = new FISReferenceField(loginHelper, env.getNameCreditor(), 11, company.getId(), company.getCurrentBookYear() + "", true);
    } else {
      // FMS layout
      daybook = new FMSReferenceField(loginHelper, "Label.Daybook", -1, true);
      financialDimension[0] = new FMSReferenceField(loginHelper, "Label.MainAccount", 0, true);
      financialDimension[6] = new FMSReferenceField(loginHelper, env.getNameDebtor(), 10, true);
      financialDimension[7] = new FMSReferenceField(loginHelper, env.getNameCreditor(), 11, true);
      financialDimension[8] = new FMSReferenceField(loginHelper, env.getNameRelation(), 12, true);
    }
    // add all possible fields to the forms except the Main Financial Fields, there are special
    for (int x = 0; x < finTexts.length; x++) {
      if (finTexts[x].length() != 0) {
        if (env.getOperationArea().length() == 0) {
          financialDimension[x + 1] = new FISReferenceField(loginHelper, finTexts[x], x + 1, company);
        } else {
          financialDimension[x + 1] = new FMSReferenceField(loginHelper, finTexts[x], x + 1, company);
        }
      }
    }

    // add Main Financial Fields to the relevant fieldgroups
    financialDimension[0].setReadonly(true);
    // The main account and the daybook always go to the miscellaneous group, outside the dimension
    // loop below.
    fgW2.add((Field) financialDimension[0]);
    financialDimension[0].setValue(pTransaction.getMainAccount());
    daybook.setReadonly(true);
    fgW2.add((Field) daybook);
    daybook.setValue(pTransaction.getDaybookId().trim());
    // add Financial Dimensions to the relevant fieldgroups
    String dimension = null;
    // Slot 0 is handled above, and null slots are skipped. In the FIS layout this means slot 8
    // never appears.
    for (int x = 1; x < financialDimension.length; x++) {
      if (financialDimension[x] != null) {
        dimension = null;
        switch (x) {
          case 1:
            dimension = pTransaction.getFinDimId1();
            break;
          case 2:
            dimension = pTransaction.getFinDimId2();
            break;
          case 3:
            dimension = pTransaction.getFinDimId3();
            break;
          case 4:
            dimension = pTransaction.getFinDimId4();
            break;
          case 5:
            dimension = pTransaction.getFinDimId5();
            break;
          case 6:
            // The suspense account is shown in the debtor, creditor or relation slot according to
            // suspense type D, C or R, and a blank type shows it in all three. For example, type
            // "C" gives slot 7 the account and slots 6 and 8 a null value.
            if (pTransaction.getSuspenseType().equals("D") || pTransaction.getSuspenseType().trim().length() == 0) {
              dimension = pTransaction.getSuspenseAccount();
            }
            break;
          case 7:
            if (pTransaction.getSuspenseType().equals("C") || pTransaction.getSuspenseType().trim().length() == 0) {
              dimension = pTransaction.getSuspenseAccount();
            }
            break;
          case 8:
            if (pTransaction.getSuspenseType().equals("R") || pTransaction.getSuspenseType().trim().length() == 0) {
              dimension = pTransaction.getSuspenseAccount();
            }
            break;
          default:
            break;
        }
        financialDimension[x].setValue(dimension);
        financialDimension[x].setReadonly(true);
        // Slots 1 to 5 go to the dimensions group. Slots 6 to 8 go to the common group only when
        // the field reports a non-blank description after setValue.
        if (x < 6) {
          fgW3.add((Field) financialDimension[x]);
        } else {
          if (financialDimension[x].getDescription() != null && financialDimension[x].getDescription().trim().length() > 0) {
            fgW1.add((Field) financialDimension[x]);
          }
        }
      }
    }
    // Everything below builds the government group and runs only when governmentActivated.
    if (!this.governmentActivated) {
      return;
    }
    fgW4 = new FieldGroup("Label.Government");
    faVoucherId = new Field("Label.IFTType", "text", null, "", 30);
    faVoucherId.setReadonly(true);
    fgW4.add(faVoucherId);
    faVoucherId.setValue(GovernmentConstants.retrieveIFTTypeDescription(pTransaction.getIFTType()));
    // Type 3 shows the BBV category only when it is positive, then stops.
    if (pTransaction.getIFTType() == 3) {
      if (pTransaction.getBBVCategory() > 0) {
        faVoucherId = new Field("Label.BBVCategory", "text", null, "", 30);
        faVoucherId.setReadonly(true);
        fgW4.add(faVoucherId);
        faVoucherId.setValue(GovernmentConstants.retrieveBBVCategoryDescription(pTransaction.getBBVCategory()));
      }
      return;
    }
    // Types 0 and 1 always show the BBV category.
    if (pTransaction.getIFTType() < 2) {
      faVoucherId = new Field("Label.BBVCategory", "text", null, "", 30);
      faVoucherId.setReadonly(true);
      fgW4.add(faVoucherId);
      faVoucherId.setValue(GovernmentConstants.retrieveBBVCategoryDescription(pTransaction.getBBVCategory()));
    }
    // Type 0 adds a remark only for government code 1 and then stops. Types 1, 2 and above 3
    // continue to the credit lookup.
    if (pTransaction.getIFTType() == 0) {
      if (pTransaction.getGovernmentCode() == 1) {
        faVoucherId = new Field("Label.Remark", "text", null, "", 30);
        faVoucherId.setReadonly(true);
        fgW4.add(faVoucherId);
        faVoucherId.setValue(GovernmentConstants.retrieveIFTGovernmentCodeDescription(pTransaction.getGovernmentCode()));
      }
      return;
    }

    Credit credit = null;
    // The credit is found through the credit balance keyed by the main account, and a null balance
    // or credit leaves the group without a credit field.
    CreditBalance balance = (CreditBalance) CreditBalanceBO.get(company, pTransaction.getMainAccount())[0];
    if (balance == null) {
      return;
    }
    credit = (Credit) CreditBO.get(company, balance.getCreditId())[0];
    if (credit == null) {
      return;
    }
    CreditReferenceField crf = new CreditReferenceField(company, true);
    crf.setReadonly(true);
    crf.setLabel("Label.Credit");
    crf.setValue(credit.getId());
    crf.setDescription(credit.getDescription());
    fgW4.add((Field) crf);
  }
}
