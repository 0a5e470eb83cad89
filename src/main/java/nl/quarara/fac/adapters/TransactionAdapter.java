/*
 * Builds read-only detail windows for one fixed-asset transaction picked from a table, plus an
 * optional second window that lists its financial bookings. The constructor loads the company and
 * the five financial dimension captions, but only when a company id is present. show() takes the
 * selected Transaction and builds a Window with one Panel, then adds field groups chosen by main
 * transaction type and, for main type 9, by transaction type. The helpers share the panel, fg and
 * field members. Each one replaces fg and attaches it to the current panel. show() also stores
 * transaction and transactionBatch, which showBookings() later reads, so show() must run first.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.uiobjects.APITable;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.DateSelectionField;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.DisinvestmentReasonCodeEnum;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.MainTransactionTypeEnum;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReasonCodeEnum;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;

public class TransactionAdapter extends FACProcessAwareAdapter
{
    private static final long serialVersionUID = 3222365021538547885L;
    /**
     * Page key built from the class name; getProcessAdapterPageName(PAGE) turns it into the
     * adapter target of the Bookings action, so that action comes back to this class.
     */
    public final static String PAGE = TransactionAdapter.class.getName();
    /**
     * Loaded in initialize(); FIS reference fields take its id and current book year to scope
     * their lookups.
     */
    private Company company;
    private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
    /**
     * Captions for financial dimensions 1 to 5, where index i holds dimension i+1;
     * addDimensionFieldGroup skips any dimension whose caption is empty.
     */
    private String[] finTexts = new String[5];
    /**
     * Set by show() and kept after it returns; the add* helpers and showBookings() all read this
     * selected transaction.
     */
    private Transaction transaction;
    /**
     * Created anew in each show(); every helper attaches its group here, so helpers may only run
     * after show() has created it.
     */
    private Panel panel;
    /**
     * Working group that each helper replaces; addMainAccount appends to whatever group
     * addFinancialFieldGroup last put here.
     */
    private FieldGroup fg;
    private Field field;
    /**
     * Filled by show() only when the transaction has state 1 and a non-empty voucher;
     * showBookings() reads it for company, year and batch keys.
     */
    private TransactionBatch transactionBatch;
    /**
     * Method name given to the Bookings action; it must match the name of showBookings().
     */
    private static final String SHOWBOOKINGS = "showBookings";
    /**
     * Labels for main accounts 1 to 4, indexed 0 to 3 by addMainAccount;
     * initializeMainAccountDescriptions fills them only for main transaction types 1 to 5.
     */
    private String[] mainAccountDescriptions = new String[4];

    public TransactionAdapter(final ESPProcess process, DataObject dataObject) throws Exception
    {
        // companyId is an inherited field and is examined only after the superclass constructor
        // has run.
        super(process, dataObject);

        // Without a company there is nothing to initialize.
        if (companyId == null)
        {
            // On this path company and finTexts stay unset, so show() depends on a company id
            // having been present at construction.
            return;
        }
        initialize(dataObject);
    }

    //
    // Helper methods
    /////////////////////////////////////////////////////

    private void initialize(DataObject dataObject) throws Exception
    {
        // The business-object lookup returns an array, and its first element holds the company.
        company = (Company) CompanyBO.get(this.dbData, companyId)[0];

        // The order matters: finTexts[k] pairs with getFinDimId(k+1) in addDimensionFieldGroup.
        finTexts[0] = this.env.getName1();
        finTexts[1] = this.env.getName2();
        finTexts[2] = this.env.getName3();
        finTexts[3] = this.env.getName4();
        finTexts[4] = this.env.getName5();
    }

    //
    // UI events
    /////////////////////////////////////////////////////

    public DataObject show(DataObject dataObject) throws Exception
    {
        // The table's selected row is cast to Transaction; everything below assumes a row was
        // selected.
        transaction = (Transaction) TableHelper.getSelectedItem(dataObject);

        // ////////
        // The layout is generic but the contents of each field group depend on the transaction type the user has selected.
        // Depending on that, amounts will be shown and even some booking related fields will be shown too.

        Window window = new Window();
        window.setTop("15%");
        window.setWidth(580);
        // The title ends with document and sequence number; for example, document 1200 and
        // sequence 3 give "<translated title> 1200/3".
        window.setLabel(dataObject.translate("Title.Transaction", dataObject.getLocale()) + " "
                        + transaction.getDocumentNr() + '/' + transaction.getSeqNr());
        // 1. The transaction values
        panel = new Panel();
        window.add(panel);

        // Transaction types 60 and 100 reuse the daybook, voucher and main account columns to hold
        // before/after attribute values. This flag stops those columns from being shown as
        // financial data.
        boolean hideFinGroup = false;
        // The common group is always added first, so it appears at the top of the panel.
        addCommonFieldGroup();
        // Main types 1 to 5 set up account labels before adding amounts and dimensions. Types 3
        // and 5 share the amount layout but get different account labels. Any other main type adds
        // only the common, financial and creation groups.
        switch (transaction.getMainTransactionType()) 
        {
            case 1:
                initializeMainAccountDescriptions(1);
                addAmountsForInvestment();
                addDimensionFieldGroup("", transaction);
                break;

            case 2:
                initializeMainAccountDescriptions(2);
                addAmountsForDisinvestment();
                addDimensionFieldGroup("", transaction);
                break;

            case 3:
                initializeMainAccountDescriptions(3);
                addAmountsForDepreciationAndInterest();
                addDimensionFieldGroup("", transaction);
                break;

            case 4:
                initializeMainAccountDescriptions(4);
                addAmountsForLedgerCorrection();
                addDimensionFieldGroup("", transaction);
                break;

            case 5:
                initializeMainAccountDescriptions(5);
                addAmountsForDepreciationAndInterest();
                addDimensionFieldGroup("", transaction);
                break;

            // Main type 9 does not initialize account labels; the transaction type alone picks the
            // amount layout.
            case 9:
            {
                switch (transaction.getTransactionType())
                {
                    case 10:
                    case 15:
                        addAmountsForInvestment();
                        addDimensionFieldGroup("", transaction);
                        break;

                    case 90:
                        addAmountsForDepreciationAndInterest();
                        addDimensionFieldGroup("", transaction);
                        break;

                    // Types 140 and 145 get no amount or dimension group, only the common group
                    // and the groups added after the switch.
                    case 140:
                    case 145:
                        break;

                    // Type 150 shows all three amounts and no dimensions.
                    case 150:
                        addAggregatedAmounts();
                        break;

                    case 40:
                    {
                        // For a dimension change that has a non-zero state, the current dimensions
                        // are shown as "before". The first investment (main type 1) in the same
                        // document whose dimensions differ is then shown as "after".
                        if (transaction.getState() != 0)
                        {
                            addDimensionFieldGroup("Label.BeforeChange", transaction);
                            // Sibling transactions from the same document; non-investments are
                            // skipped inside the loop.
                            Collection transactions = TransactionBO.getTransactionsForDocument(transaction);
                            Iterator ti = transactions.iterator();
                            Transaction investmentTransaction = null;
                            boolean differentDimensionsFound = false;
                            while (ti.hasNext())
                            {
                                investmentTransaction = (Transaction) ti.next();
                                if (investmentTransaction.getMainTransactionType() != 1)
                                {
                                    continue;
                                }
                                // Only an investment with other dimensions is shown as the state after the change
                                if (!(transaction.getFinDimId1().trim().equals(investmentTransaction.getFinDimId1().trim())
                                                && transaction.getFinDimId2().trim().equals(investmentTransaction.getFinDimId2().trim())
                                                && transaction.getFinDimId3().trim().equals(investmentTransaction.getFinDimId3().trim())
                                                && transaction.getFinDimId4().trim().equals(investmentTransaction.getFinDimId4().trim())
                                                && transaction.getFinDimId5().trim().equals(investmentTransaction.getFinDimId5().trim())))
                                {
                                    differentDimensionsFound = true;
                                    break;
                                }
                            }
                            // When no investment differs, investmentTransaction holds the last one
                            // visited, so only the flag decides whether an "after" group is shown.
                            if (differentDimensionsFound)
                            {
                                addDimensionFieldGroup("Label.AfterChange", investmentTransaction);
                            }
                        }
                        break;
                    }

                    case 60:
                    {
                        // Before and after valuation groups are read from different columns of the
                        // same transaction; see addValuationAttributeFieldGroup.
                        addValuationAttributeFieldGroup("Label.BeforeChange", true);
                        addValuationAttributeFieldGroup("Label.AfterChange", false);
                        hideFinGroup = true;
                        break;
                    }

                    case 100:
                    {
                        // Before and after asset type groups: the before id comes from main
                        // accounts 1 and 2, and the after id from the pro forma type id.
                        addTypeAttributeFieldGroup("Label.BeforeChange", true);
                        addTypeAttributeFieldGroup("Label.AfterChange", false);
                        hideFinGroup = true;
                        break;
                    }
                }
            }
                break;
        }

        // The financial group is considered when the trimmed voucher id is non-blank or the
        // transaction is a ledger correction. addFinancialFieldGroup still drops the group if
        // amounts 1 to 3 are all zero.
        if (!hideFinGroup && ((transaction.getVoucherId().trim().length() > 0) || (transaction.getMainTransactionType() == 4)))
        {
            // 2. The financial values
            addFinancialFieldGroup();
        }

        // 3. Creation data
        addCreationFieldGroup();
        // The Bookings button needs all of these: state 1, a non-empty voucher (checked untrimmed
        // here, unlike above), a batch that was found, and a batch with state 2. Loading the batch
        // here is also what lets showBookings() work later.
        if (transaction.getState() == 1)
        {
            if (transaction.getVoucherId().length() > 0)
            {
                // Looked up by company and the transaction's batch id; the first array element is
                // the batch, and the null check below handles a batch that was not found.
                transactionBatch = (TransactionBatch) TransactionBatchBO.get(this.dbData, companyId, transaction.getBatchId())[0];
                if (transactionBatch != null)
                {
                    if (transactionBatch.getState() == 2)
                    {
                        // The action routes back to this adapter's showBookings method and is
                        // marked as the window's default action.
                        window.add(new Action("Button.Bookings").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SHOWBOOKINGS).setDefault(true));
                    }
                }
            }
        }

        // The window is attached to the incoming DataObject, which is returned so the caller can
        // render it.
        dataObject.addUIObject(window);
        return dataObject;
    }

    /**
     * Add the financial data for the transaction
     * 
     * @throws Exception
     */
    private void addFinancialFieldGroup() throws Exception
    {
        // A fresh group; the daybook, voucher, voucher date and main account fields below all go
        // into it before the amount check decides whether it is shown.
        fg = new FieldGroup();
        FinancialReferenceField frf;
        //
        if (env.getOperationArea().length() == 0)
        {
            // An empty operation area selects a FIS field scoped to the company and its current
            // book year, otherwise an FMS field. This lookup gets -1, main accounts get 0, and
            // dimensions get their dimension number.
            frf = new FISReferenceField(loginHelper, "Label.Daybook", -1, company.getId(), "" + company.getCurrentBookYear(), false);
        } else
        {
            frf = new FMSReferenceField(loginHelper, "Label.Daybook", -1, false);
        }
        // Daybook and voucher are copied as stored; all fields here are read-only because the
        // window only displays data.
        frf.setValue(transaction.getDaybookId());
        frf.setReadonly(true);
        fg.add((Field) frf);
        //
        field = new Field("Label.VoucherId", "text", null, transaction.getVoucherId(), 10);
        field.setReadonly(true);
        fg.add(field);
        //
        DateSelectionField dsField = new DateSelectionField("Label.VoucherDate");
        dsField.setLength(10);
        dsField.setReadonly(true);
        dsField.setValue(transaction.getVoucherDate());
        fg.add(dsField);
        //
        if (transaction.getMainAccount1().trim().length() > 0)
        {
            // Blank accounts are skipped; the index picks the matching label, so account 4 always
            // uses mainAccountDescriptions[3] even when accounts 1 to 3 are blank.
            addMainAccount(transaction.getMainAccount1(), 0);
        }

        if (transaction.getMainAccount2().trim().length() > 0)
        {
            addMainAccount(transaction.getMainAccount2(), 1);
        }

        if (transaction.getMainAccount3().trim().length() > 0)
        {
            addMainAccount(transaction.getMainAccount3(), 2);
        }

        if (transaction.getMainAccount4().trim().length() > 0)
        {
            addMainAccount(transaction.getMainAccount4(), 3);
        }

        //
        if ((transaction.getAmount1().doubleValue() != 0) || (transaction.getAmount2().doubleValue() != 0) || (transaction.getAmount3().doubleValue() != 0))
        {
            panel.addUIObject(fg);
        }
    }

    /**
     * Appends one read-only account field to the current fg, labelled by
     * mainAccountDescriptions[index]; index must be 0 to 3.
     */
    private void addMainAccount(String mainAccount, int index) throws Exception
    {
        FinancialReferenceField frf;
        // The FIS/FMS choice follows the same operation-area rule as the daybook field.
        if (env.getOperationArea().length() == 0)
        {
            frf = new FISReferenceField(loginHelper, mainAccountDescriptions[index], 0, company.getId(), "" + company.getCurrentBookYear(),
                            false);
        } else
        {
            frf = new FMSReferenceField(loginHelper, mainAccountDescriptions[index], 0, false);
        }
        frf.setValue(mainAccount);
        frf.setReadonly(true);
        fg.add((Field) frf);
    }

    /**
     * Fills all four account labels for main types 1 to 5; an unused slot gets an empty string.
     * Any other value leaves the array unchanged.
     */
    private void initializeMainAccountDescriptions(int mainTransactionType) throws Exception
    {
        switch (mainTransactionType)
        {
            case 1:
            {
                mainAccountDescriptions[0] = JournalingsTermEnum.getValue(10);
                mainAccountDescriptions[1] = JournalingsTermEnum.getValue(20);
                mainAccountDescriptions[2] = "";
                mainAccountDescriptions[3] = JournalingsTermEnum.getValue(40);
                // For investments and disinvestments, transaction type 50 replaces the fourth
                // label with journaling term 90 instead of 40.
                if (transaction.getTransactionType() == 50)
                {
                    mainAccountDescriptions[3] = JournalingsTermEnum.getValue(90);
                }
            }
                break;

            case 2:
            {
                mainAccountDescriptions[0] = JournalingsTermEnum.getValue(10);
                mainAccountDescriptions[1] = JournalingsTermEnum.getValue(20);
                mainAccountDescriptions[2] = TranslationHelperImpl.getInstance().translate("Label.Result");
                mainAccountDescriptions[3] = JournalingsTermEnum.getValue(40);
                if (transaction.getTransactionType() == 50)
                {
                    mainAccountDescriptions[3] = JournalingsTermEnum.getValue(90);
                }
            }
                break;

            case 3:
            {
                mainAccountDescriptions[0] = JournalingsTermEnum.getValue(30);
                mainAccountDescriptions[1] = JournalingsTermEnum.getValue(20);
                mainAccountDescriptions[2] = JournalingsTermEnum.getValue(80);
                mainAccountDescriptions[3] = JournalingsTermEnum.getValue(70);
            }
                break;

            case 4:
            {
                // Ledger corrections label only accounts 1 and 4; the first label is a translated
                // text rather than a journaling term.
                mainAccountDescriptions[0] = TranslationHelperImpl.getInstance().translate("Label.MainAccount");
                mainAccountDescriptions[1] = "";
                mainAccountDescriptions[2] = "";
                mainAccountDescriptions[3] = JournalingsTermEnum.getValue(40);
            }
                break;

            case 5:
            {
                mainAccountDescriptions[0] = JournalingsTermEnum.getValue(110);
                mainAccountDescriptions[1] = JournalingsTermEnum.getValue(100);
                mainAccountDescriptions[2] = JournalingsTermEnum.getValue(80);
                mainAccountDescriptions[3] = JournalingsTermEnum.getValue(70);
            }
                break;
        }
    }

    /**
     * Add the Creation date fields to the field group
     * 
     * @throws Exception
     */
    private void addCreationFieldGroup() throws Exception
    {
        fg = new FieldGroup();

        DateSelectionField dsField = new DateSelectionField("Label.CreationDate");
        dsField.setLength(10);
        dsField.setReadonly(true);
        dsField.setValue(transaction.getCreationDate());
        fg.add(dsField);

        field = new Field("Label.User");
        field.setLength(10);
        field.setReadonly(true);
        field.setValue(transaction.getCreatedByUser());
        fg.add(field);

        // A positive reversal code adds the linked document. Code 2 is labelled "reversed by" and
        // any other positive code "is reversion of". For example, revDocumentNr 880 and revSeqNr 2
        // show "880/2".
        if (transaction.getRevCode() > 0)
        {
            String label;
            if (transaction.getRevCode() == 2)
            {
                label = "Label.ReversedBy";
            } else
            {
                label = "Label.IsReversionOf";
            }

            field = new Field(label, "text", null, transaction.getRevDocumentNr() + "/" + transaction.getRevSeqNr(), 10);
            field.setReadonly(true);
            fg.add(field);
        }
        // The creation group is added unconditionally, so it always comes last in the panel.
        panel.addUIObject(fg);
    }

    /**
     * Add the main transaction type and transaction type details
     * 
     * @throws Exception
     */
    private void addCommonFieldGroup() throws Exception
    {
        // A bordered group that show() always adds first.
        fg = new FieldGroup();
        fg.forceBorder(true);

        // Ledger corrections show their main transaction type, except for transaction type 120.
        if ((transaction.getMainTransactionType() == 4) && (transaction.getTransactionType() != 120))
        {
            field = new Field("Label.MainTransactionType", "text", null, MainTransactionTypeEnum.getValue(transaction.getMainTransactionType()), 50);
        } else
        {
            field = new Field("Label.TransactionType", "text", null, TransactionTypeEnum.getValue(transaction.getTransactionType()), 50);
        }
        field.setReadonly(true);
        fg.add(field);
        //
        field = new Field("Label.Description", "text", null, transaction.getDescription(), 50);
        field.setReadonly(true);
        fg.add(field);
        //
        if (transaction.getReasonCode() > 0)
        {
            field = new Field("Label.ReasonCode", "text", null, ReasonCodeEnum.getValue(transaction.getReasonCode()), 50);
            field.setReadonly(true);
            fg.add(field);
        }
        if (transaction.getDisinvestmentReasonCode() > 0)
        {
            field = new Field("Label.DisinvestmentReason", "text", null, DisinvestmentReasonCodeEnum
                            .getValue(transaction.getDisinvestmentReasonCode(), this.env), 50);
            field.setReadonly(true);
            fg.add(field);
        }
        // The start period is shown only when a book year is set.
        if (transaction.getBookYear() > 0)
        {
            field = new Field("Label.StartPeriod", "text", null, PeriodHelper.toString(transaction.getBookYear(), transaction.getPeriod()), 10);
            field.setReadonly(true);
            fg.add(field);
        }
        if (transaction.getBookYearForJournalization() > 0)
        {
            // The financial period is shown only when it differs from the start period in year or
            // period. For example, the same year with period 3 against period 4 shows it, while an
            // identical year and period hides it.
            if ((transaction.getBookYearForJournalization() != transaction.getBookYear()) || (transaction.getPeriodForJournalization() != transaction.getPeriod()))
            {
                field = new Field("Label.FinancialPeriod", "text", null, PeriodHelper.toString(transaction
                                .getBookYearForJournalization(), transaction.getPeriodForJournalization()), 10);
                field.setReadonly(true);
                fg.add(field);
            }
        }
        // Batch id
        if (transaction.getBatchId() > 0)
        {
            field = new Field("Label.BatchId", "text", null, "" + transaction.getBatchId(), 10);
            field.setReadonly(true);
            fg.add(field);
        }
        panel.addUIObject(fg);

    }

    /**
     * Add the valuation attribute values data for the transaction
     * 
     * @param fgHeader
     * @param before
     * @throws Exception
     */
    private void addValuationAttributeFieldGroup(String fgHeader, boolean before) throws Exception
    {
        // Attribute values are stored as integer strings in reused columns. Percentage and amount
        // are held in hundredths, so "1250" becomes 12.50 after dividing by 100 at scale 2. A
        // blank or non-numeric column makes Integer.parseInt throw, and the exception propagates
        // out of show().
        BigDecimal hundred = new BigDecimal("100");
        int depreciatableLife;
        BigDecimal percentage;
        BigDecimal value;
        if (before)
        {
            // "Before" values come from the daybook, main account 1 and main account 3 columns.
            depreciatableLife = Integer.parseInt(transaction.getDaybookId().trim());
            percentage = (new BigDecimal("" + Integer.parseInt(transaction.getMainAccount1().trim()))).divide(hundred, 2, BigDecimal.ROUND_HALF_EVEN);
            value = (new BigDecimal("" + Integer.parseInt(transaction.getMainAccount3().trim()))).divide(hundred, 2, BigDecimal.ROUND_HALF_EVEN);
        } else
        {
            // "After" values come from the voucher, main account 2 and main account 4 columns.
            depreciatableLife = Integer.parseInt(transaction.getVoucherId().trim());
            percentage = (new BigDecimal("" + Integer.parseInt(transaction.getMainAccount2().trim()))).divide(hundred, 2, BigDecimal.ROUND_HALF_EVEN);
            value = (new BigDecimal("" + Integer.parseInt(transaction.getMainAccount4().trim()))).divide(hundred, 2, BigDecimal.ROUND_HALF_EVEN);
        }
        fg = new FieldGroup(fgHeader);
        field = new Field("Label.DepreciationLife", "text", null, "" + depreciatableLife, 10);
        field.setReadonly(true);
        fg.add(field);
        //
        field = new Field("Label.ResidualValuePercentage", "decimal", null, (String) DECIMALTRANSFORMER.transform(percentage), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        //
        field = new Field("Label.ResidualValueAmount", "decimal", null, (String) DECIMALTRANSFORMER.transform(value), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        //
        panel.addUIObject(fg);
    }

    /**
     * Add the assettype data for the transaction
     * 
     * @param fgHeader
     * @param before
     * @throws Exception
     */
    private void addTypeAttributeFieldGroup(String fgHeader, boolean before) throws Exception
    {
        String typeId;
        if (before)
        {
            // The before type id is main accounts 1 and 2 joined, then trimmed. For example, "AB"
            // and "12 " give "AB12". Only the outer ends are trimmed, so padding inside the join
            // stays.
            typeId = transaction.getMainAccount1() + transaction.getMainAccount2();
            typeId = typeId.trim();
        } else
        {
            typeId = transaction.getProFormaTypeId();
        }
        //
        fg = new FieldGroup(fgHeader);
        //
        ReferenceField field = new ReferenceField("Label.Type");
        field.setReadonly(true);
        field.setValue(typeId);
        // The type is looked up within the current company; when no type is found, the field keeps
        // the id without a description.
        Object[] result = AssetTypeBO.get(this.dbData, companyId, typeId);
        AssetType assetType = (AssetType) result[0];
        if (assetType != null)
        {
            field.setDescription(assetType.getDescription());
        }
        fg.add(field);
        //
        panel.addUIObject(fg);
    }

    /**
     * Add the financial dimension data for the transaction
     * 
     * @param fgHeader
     * @param baseTransaction
     * @throws Exception
     */
    private void addDimensionFieldGroup(String fgHeader, Transaction baseTransaction) throws Exception
    {
        // An empty header gives an untitled group; show() passes the "before/after" labels for
        // dimension changes.
        fg = new FieldGroup(fgHeader);
        fg.forceBorder(true);
        boolean transactionHasFinDims = false;
        for (int i = 0; i < finTexts.length; i++)
        {
            // Dimensions without a caption are skipped entirely, and i+1 is passed as the
            // dimension number for the lookup field.
            if (finTexts[i].length() == 0)
            {
                continue;
            }
            FinancialReferenceField frf;
            if (env.getOperationArea().length() == 0)
            {
                frf = new FISReferenceField(loginHelper, finTexts[i], i + 1, company.getId(), "" + company.getCurrentBookYear(), false);
            } else
            {
                frf = new FMSReferenceField(loginHelper, finTexts[i], i + 1, false);
            }
            String value = null;
            switch (i)
            {
                case 0:
                    value = baseTransaction.getFinDimId1();
                    break;
                case 1:
                    value = baseTransaction.getFinDimId2();
                    break;
                case 2:
                    value = baseTransaction.getFinDimId3();
                    break;
                case 3:
                    value = baseTransaction.getFinDimId4();
                    break;
                case 4:
                    value = baseTransaction.getFinDimId5();
                    break;
            }
            // Only an exactly empty value is skipped; the comparison is untrimmed, so a value of
            // spaces counts as present.
            if (!"".equals(value))
            {
                transactionHasFinDims = true;
                frf.setValue(value);
                frf.setReadonly(true);
                fg.add((Field) frf);
            }
        }
        // The group is attached only if at least one dimension had a value, so a transaction
        // without dimensions adds nothing.
        if (transactionHasFinDims)
        {
            panel.addUIObject(fg);
        }
    }

    /**
     * Add the values for an investment transaction type
     * 
     * @throws Exception
     */
    private void addAmountsForInvestment() throws Exception
    {
        // Acquisition value (amount 1) is always shown; aggregated depreciation (amount 2) only
        // when it is non-zero.
        fg = new FieldGroup();
        //
        field = new Field("Label.AcquisitionValue", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount1()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        //
        if (transaction.getAmount2().doubleValue() != 0)
        {
            field = new Field("Label.AggregatedDepreciation.short", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount2()), 15);
            field.setType("decimal");
            field.setReadonly(true);
            fg.add(field);
        }
        panel.addUIObject(fg);
    }

    private void addAggregatedAmounts() throws Exception
    {
        // Shows amounts 1 to 3 unconditionally as acquisition value, aggregated depreciation and
        // interest costs; show() uses it only for transaction type 150.
        fg = new FieldGroup();
        //
        field = new Field("Label.AcquisitionValue", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount1()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        //
        field = new Field("Label.AggregatedDepreciation.short", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount2()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        //
        field = new Field("Label.InterestCosts", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount3()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        panel.addUIObject(fg);
    }

    /**
     * Add the values for a disinvestment transaction type
     * 
     * @throws Exception
     */
    private void addAmountsForDisinvestment() throws Exception
    {
        // Acquisition value and aggregated depreciation are always shown; the yield and result
        // fields are added only for transaction types 30 and 130.
        fg = new FieldGroup();
        //
        field = new Field("Label.AcquisitionValue", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount1()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        //
        field = new Field("Label.AggregatedDepreciation.short", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount2()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        //
        if ((transaction.getTransactionType() == 30) || (transaction.getTransactionType() == 130))
        {
            field = new Field("Label.YieldValue", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount3()), 15);
            field.setType("decimal");
            field.setReadonly(true);
            fg.add(field);
            //
            BigDecimal result = (new BigDecimal("0").subtract(transaction.getAmount1())).add(transaction.getAmount2().subtract(transaction.getAmount3()));
            field = new Field("Label.Result", "decimal", null, (String) DECIMALTRANSFORMER.transform(result), 15);
            field.setType("decimal");
            field.setReadonly(true);
            fg.add(field);
        }
        panel.addUIObject(fg);
    }

    /**
     * Add the values for a depreciation and interest transaction type
     * 
     * @throws Exception
     */
    private void addAmountsForDepreciationAndInterest() throws Exception
    {
        // Shows amount 2 as depreciation costs and amount 3 as interest costs; amount 1 is not
        // shown for these types.
        fg = new FieldGroup();
        //
        field = new Field("Label.DepreciationCosts", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount2()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        //
        field = new Field("Label.InterestCosts", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount3()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        panel.addUIObject(fg);
    }

    private void addAmountsForLedgerCorrection() throws Exception
    {
        // A ledger correction shows only amount 1, labelled as a plain amount.
        fg = new FieldGroup();
        //
        field = new Field("Label.Amount", "decimal", null, (String) DECIMALTRANSFORMER.transform(transaction.getAmount1()), 15);
        field.setType("decimal");
        field.setReadonly(true);
        fg.add(field);
        panel.addUIObject(fg);
    }

    /**
     * Runs from the Bookings action and reads the transaction and transactionBatch that the last
     * show() stored; it changes neither.
     */
    public DataObject showBookings(DataObject dataObject) throws Exception
    {
        Window window = new Window();
        window.setTop("10%");
        window.setRight("1%");
        // translate is inherited; the title pairs the translated voucher label with the stored
        // voucher id.
        window.setLabel(translate("Label.VoucherId") + " " + transaction.getVoucherId());
        int year;
        // The end year is the default, and a positive financial year on the batch replaces it; a
        // financial year of 0 keeps the end year.
        year = transactionBatch.getEndYear();
        if (transactionBatch.getFinYear() > 0)
        {
            year = transactionBatch.getFinYear();
        }
        APITable table;
        // The same operation-area rule as the reference fields applies. FIS bookings are keyed by
        // the batch's financial batch id, FMS bookings by the transaction's daybook; both filter
        // on the voucher id.
        if (env.getOperationArea().length() == 0)
        {
            table = new FISBookingsTable(loginHelper, transactionBatch.getCompanyId(), year, transactionBatch.getFinancialBatchId(), transaction.getVoucherId());
        } else
        {
            table = new FMSBookingsTable(loginHelper, transactionBatch.getCompanyId(), year, transaction.getDaybookId(), transaction.getVoucherId());
        }
        table.setName("BookingsTable");
        // The table's rows are loaded before it is added to the window.
        table.reloadPage();
        window.add(table);
        dataObject.addUIObject(window);
        return dataObject;
    }
}
