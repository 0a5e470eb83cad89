/*
 * Shows the transactions booked on one credit during closing, with header fields for the credit's
 * reference, total amount, balance and the value still left to assign, and lets the user delete
 * selected transactions. show picks the credit from the process attribute "Credit" or the selected
 * row and calls refresh. refresh recomputes the header figures, switches between the Assign and
 * Confirm actions and drops the table so that showInternal rebuilds it from a fresh query.
 * Deleting takes two requests: confirmDelete copies the selected rows into deleteList and lists
 * them, then delete removes each one and refreshes.
 */
package nl.quarara.fac.gov.adapters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.MainTransactionTypeEnum;
import nl.quarara.fac.adapters.AssetOriginatedImageTransformer;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.ExtendedTransactionAdapter;
import nl.quarara.fac.adapters.FACDecimalField;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.MainTransactionTypeTransformer;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.adapters.ZeroBigDecimalToBlankTransformer;
import nl.quarara.fac.adapters.ZeroIntegerToBlankTransformer;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.fac.queries.TransactionQuery;

public class CloseCreditTransactionAdapter extends FACProcessAwareAdapter
{
    private static final long                                  serialVersionUID     = 1314187117307114300L;

    /**
     * Page identifier; actions that call back into this adapter resolve it through
     * getProcessAdapterPageName.
     */
    public static final String                                 PAGE                 = CloseCreditTransactionAdapter.class.getName();

    /**
     * Name given to the transaction table built in createTable.
     */
    public static final String                                 TABLENAME            = "CCTAdapter";

    /**
     * Method name used by the Back action on the delete confirmation screen, which returns to the
     * list without rebuilding it.
     */
    public static final String                                 SHOWINTERNAL         = "showInternal";

    private Company                                            company;

    /**
     * Used by the row method to reformat asset ids for companies whose ids are numeric.
     */
    private NumericIdTransformer                               numericIdTransformer = new NumericIdTransformer();

    /**
     * Credit whose transactions are shown; set by show and also kept in the process attribute
     * "Credit".
     */
    private Credit                                             credit;

    /**
     * Built once in initialize and re-added to every screen this adapter renders, so the field
     * values set by refresh carry over to the delete confirmation screen.
     */
    private Panel                                              header;

    private CreditReferenceField                               crf;

    private FACDecimalField                                    creditAmount         = new FACDecimalField("Label.CreditAmount",
                                                                                                              15,
                                                                                                              2);

    private FACDecimalField                                    balanceAmount        = new FACDecimalField("Label.BalanceAmount",
                                                                                                              15,
                                                                                                              2);

    /**
     * A plain Field rather than a decimal field, so refresh passes it the balance minus allocated
     * value as an already formatted string.
     */
    private Field                                              unAllocatedValue     = new Field(
                                                                                               "Label.ValueToAssign",
                                                                                               "decimal",
                                                                                               null,
                                                                                               "",
                                                                                               15);

    /**
     * Null means showInternal must build the table; refresh sets it to null to force a fresh
     * query.
     */
    private ODBTable                                           table                = null;

    /**
     * Column settings are matched by index across NAMES, LABELS, SIZES, TRANSFORMERS and
     * COLUMNNOWRAPS, so a new column must go in at the same position in each array.
     */
    private static final String[]                              NAMES                = { "mainTransactionType",
                                                                                        "originalIFTAmount",
                                                                                        "bookYear",
                                                                                        "period",
                                                                                        "assetId",
                                                                                        "transactionOrAssetDescriptionForCreditClosing",
                                                                                        "assetOriginatedByCredit",
                                                                                        "bookingIndicator",
                                                                                        "valueForAmount1",
                                                                                        "amount2" };

    private static final String[]                              LABELS               = {
                                                                                        "Label.TransactionType.short",
                                                                                        "Label.Amount",
                                                                                        "Label.Year",
                                                                                        "Label.Period.short",
                                                                                        "Label.Asset",
                                                                                        "Label.Description",
                                                                                        "Label.NewAsset",
                                                                                        "Label.BookingIndicator",
                                                                                        "Label.Acquisition",
                                                                                        "Label.Depreciation" };

    private static final String[]                              TOOLTIPS             = { "Label.NewAsset",
                                                                                        "Label.BookingIndicator" };

    private static final short[]                               SIZES                = { 120, 100, 50, 30, 80, 175, 20,
                                                                                        20, 100, 100 };

    // Only the first column gets an explicit type; the others keep the table default
    private static final String[]                              TYPES                = { "text",
                                                                                        null,
                                                                                        null,
                                                                                        null,
                                                                                        null,
                                                                                        null,
                                                                                        null,
                                                                                        null,
                                                                                        null };

    private static final DecimalTransformer                    DECIMALTRANSFORMER   = new DecimalTransformer();

    private static final ZeroIntegerToBlankTransformer         BLANKTRANSFORMER     = new ZeroIntegerToBlankTransformer();

    private static final ZeroBigDecimalToBlankTransformer      BD_BLANKTRANSFORMER  = new ZeroBigDecimalToBlankTransformer();

    /**
     * Year and period show blank for zero, and the last two amounts show blank for a zero
     * BigDecimal. Two columns render as images. The asset column has no transformer because the
     * row method formats it per row.
     */
    private static final Transformer[]                         TRANSFORMERS         = { new MainTransactionTypeTransformer(),
                                                                                        DECIMALTRANSFORMER,
                                                                                        BLANKTRANSFORMER,
                                                                                        BLANKTRANSFORMER,
                                                                                        null,
                                                                                        null,
                                                                                        new AssetOriginatedImageTransformer(),
                                                                                        new BBVCategoryImageTransformer(),
                                                                                        BD_BLANKTRANSFORMER,
                                                                                        BD_BLANKTRANSFORMER };

    private static final boolean[]                             COLUMNNOWRAPS        = { true, true, true, true, true,
                                                                                        true, true, true, true, true };

    /**
     * Input components keyed by column name; the main transaction type column gets a combo box.
     */
    private Map<String, ComboBox>                              inputComponents      = new HashMap<String, ComboBox>();

    private TransactionTableRowMethod                          transactionTableRowMethod = 
                                                                                                 new TransactionTableRowMethod();

    private static final String                                REFRESH              = "refresh";

    /**
     * fbShow1 holds Assign and Confirm above the table; fbShow2 holds Back, Refresh, Delete and
     * finish below it.
     */
    private FloatBar                                           fbShow1              = new FloatBar();

    private FloatBar                                           fbShow2              = new FloatBar();

    /**
     * allocate and confirm are the same objects in fbShow1 and headerActions, so enabling or
     * disabling them in refresh affects both places.
     */
    private Action                                             allocate;

    private Action                                             confirm;

    private Action[]                                           rowActions;
    
    private Action[]                                           headerActions;

    private FloatBar                                           fbDelete             = new FloatBar();

    /**
     * Filled by createConfirmationTable and read by delete, so delete depends on confirmDelete
     * having run first on this adapter.
     */
    private ArrayList<Object>                                  deleteList;

    public CloseCreditTransactionAdapter(ESPProcess process, DataObject input) throws Exception
    {
        super(process, input);
        // Without a company id, initialize is skipped and company, header, crf and every action
        // field stay null.
        if (companyId == null)
            return;

        initialize(input);
    }

    private void initialize(DataObject input) throws Exception
    {
        // The company is taken as the first element of CompanyBO.get's result.
        company = (Company) CompanyBO.get(dbData, companyId)[0];

        // Back, Assign and Confirm call methods of CloseCreditAdapter, while Refresh and Delete
        // call methods of this adapter.
        Action back = new Action("Button.Back").setAdapter(getProcessAdapterPageName(CloseCreditAdapter.PAGE))
                .setMethod("updateTable");
        Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);

        fbShow2.addAction(back);
        fbShow2.addAction(refresh);

        Action confirmDelete = null;
        
        allocate = new Action("Button.Assign").setAdapter(getProcessAdapterPageName(CloseCreditAdapter.PAGE))
                .setMethod("allocateEntry");
        confirm = new Action("Button.Confirm").setAdapter(getProcessAdapterPageName(CloseCreditAdapter.PAGE))
                .setMethod("confirmEntry");
        confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete");

        fbShow1.addAction(allocate);
        fbShow1.addAction(confirm);
        
        fbShow2.addAction(confirmDelete);
        fbShow2.addAction(finish);

        // Header actions for the table menu; the row menu gets Details and Delete instead.
        headerActions = new Action[] {refresh, allocate, confirm};
        
        Action details = new Action("Button.Details").setAdapter(
                getProcessAdapterPageName(ExtendedTransactionAdapter.PAGE)).setMethod("show");

        rowActions = new Action[] {details, confirmDelete};

        // Combo box built from the main transaction type enum collection and registered under the
        // same name as the first column.
        ComboBox mtt = EnumHelper.createComboBox("Label.MainTransactionType", MainTransactionTypeEnum.getCollection(),
                true);
        mtt.setWidth("150");
        inputComponents.put("mainTransactionType", mtt);

        // OK deletes the listed transactions, and Back returns through showInternal, which keeps
        // the existing table but clears its selections.
        fbDelete.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete"));
        fbDelete.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SHOWINTERNAL));
        fbDelete.addAction(finish);

        header = new HeaderPanel();

        // Read-only credit reference; refresh fills in its id and description.
        crf = new CreditReferenceField(company, false);
        crf.setLabel("Label.Credit");
        crf.setReadonly(true);
        header.addUIObject(crf);

        creditAmount.setReadonly(true);
        header.addUIObject(creditAmount);

        balanceAmount.setReadonly(true);
        header.addUIObject(balanceAmount);

        unAllocatedValue.setReadonly(true);
        header.addUIObject(unAllocatedValue);

    }

    /*
     * Adapter entry points
     */

    public DataObject show(DataObject input) throws Exception
    {
        // A credit kept in the process attribute wins over the selected row, so coming back to
        // this page reuses the credit chosen first.
        credit = (Credit) getProcess().getAttribute("Credit");

        if (credit == null)
        {
            credit = (Credit) TableHelper.getSelectedItem(input);
            getProcess().setAttribute("Credit", credit);
        }

        return refresh(input);
    }

    public DataObject showInternal(DataObject input) throws Exception
    {
        // Rebuilds the screen in a fixed order: title, header panel, upper action bar, table,
        // lower action bar.
        clearScreen(true, false, true);
        input.addUIObject(new Header("Title.CloseCredit_Transactions", "screen_name"));
        input.addUIObject(header);

        input.addUIObject(fbShow1);

        // An existing table is reused; only its selections are cleared, so rows ticked for an
        // earlier Delete do not stay selected.
        if (table == null)
            createTable();
        else if (table.isSelectable())
            table.undoSelections();

        input.addUIObject(table);

        input.addUIObject(fbShow2);

        return input;
    }

    private void createTable() throws Exception
    {
        TransactionQuery query = new TransactionQuery(dbData, credit, true);

        // Rows are keyed by documentNr, and the same query also serves as the row counter.
        table = new ODBTable(Transaction.class, query, new String[] { "documentNr" }, 12);
        table.setName(TABLENAME);

        table.setCounter(query);

        table.setColumnNames(NAMES);

        table.setColumnLabels(LABELS);

        table.setColumnSizes(SIZES);
        table.setColumnTypes(TYPES);
        table.setDisplayTransformers(TRANSFORMERS);
        table.setColumnNoWraps(COLUMNNOWRAPS);
        table.setInputComponents(inputComponents);

        table.setSortable(true);
        // Multiple selection lets confirmDelete act on several transactions at once.
        table.setMultipleSelectable();

        // TableHelper builds the header and row menus; transactionTableRowMethod receives the row
        // actions for each created row.
        TableHelper.createMenu(table, headerActions, rowActions, transactionTableRowMethod);

        table.reload();
        TableHelper.setHeaderTooltips(table, TOOLTIPS);
    }

    public DataObject refresh(DataObject input) throws Exception
    {
        // Header values are recalculated on every refresh so they reflect deletions and
        // allocations.
        crf.setValue(credit.getId());
        crf.setDescription(credit.getDescription());
        creditAmount.setValue(TotalEstimationTransactionBO.getTotalCreditAmount(credit));

        // The balance is the first element of the array returned by
        // CreditBalanceBO.getBalanceAmounts.
        balanceAmount.setValue(CreditBalanceBO.getBalanceAmounts(credit)[0]);

        // Unallocated value is the balance minus the allocated value; a balance of 1000.00 with
        // 250.00 allocated shows 750.00.
        unAllocatedValue
                .setValue((String) DECIMALTRANSFORMER.transform(balanceAmount.getBigDecimal().subtract(
                        credit.getAllocatedValue())));

        // Any remaining difference, positive or negative, makes Assign the enabled default and
        // disables Confirm. With a balance of 1000.00 and 1000.00 allocated, the difference is 0,
        // so only Confirm is enabled and made the default.
        if (balanceAmount.getBigDecimal().subtract(credit.getAllocatedValue()).doubleValue() != .0)
        {
            allocate.setDefault(true);
            allocate.setEnabled(true);
            confirm.setDefault(false);
            confirm.setEnabled(false);
        }
        else
        {
            allocate.setDefault(false);
            allocate.setEnabled(false);
            confirm.setDefault(true);
            confirm.setEnabled(true);
        }

        // Forces showInternal to rebuild the table, so the list matches the current database
        // state.
        table = null;

        return showInternal(input);
    }

    public DataObject confirmDelete(DataObject input) throws Exception
    {
        clearScreen(true, false, true);
        input.addUIObject(new Header("Title.DeleteTransactions", "screen_name"));
        input.addUIObject(header);

        input.addUIObject(createConfirmationTable(input));

        input.addUIObject(fbDelete);

        return input;
    }

    private CollectionTable createConfirmationTable(DataObject input) throws Exception
    {
        // Reads the selection from the ODB table field using the submitted input, before the local
        // variable below takes over the name table.
        Object[] transactions = TableHelper.getSelectedItems(table, input);

        // Copied into a list so the chosen rows are still there when the OK request reaches
        // delete.
        deleteList = new ArrayList<Object>(transactions.length);

        for (int i = 0; i < transactions.length; i++)
            deleteList.add(transactions[i]);

        // This local CollectionTable shadows the field, so the ODB table stays unchanged and Back
        // can show it again.
        CollectionTable table = new CollectionTable(Transaction.class, deleteList, 12);
        table.setName(PAGE);

        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
        // The confirmation rows are ordered by the transaction type column.
        table.orderByColumn(NAMES[0]);
        table.setColumnSizes(SIZES);
        table.setColumnTypes(TYPES);
        table.setDisplayTransformers(TRANSFORMERS);

        table.setSortable(true);

        table.reload();
        TableHelper.setHeaderTooltips(table, TOOLTIPS);
        return table;
    }

    public DataObject delete(DataObject input) throws Exception
    {
        String message = null;

        Object[] transactions = deleteList.toArray();

        for (int i = 0; i < transactions.length; i++)
        {
            Transaction transaction = (Transaction) transactions[i];
            // Each transaction is deleted through TransactionBO.delete with the current credit; a
            // non-null result is added to the screen as an error message.
            message = TransactionBO.delete(transaction, null, credit);

            if (message != null)
                input.addUIObject(new Message(message, "error"));
        }

        // message holds only the result of the last delete; when that is non-null, the input is
        // returned with its error messages and no refresh.
        if (message != null)
            return input;

        // When the credit has no allocated value left, its closing year and period and its
        // financial closing year and period are reset to 0.
        if (credit.getAllocatedValue().doubleValue() == .0)
        {
            credit.setClosingYear(0);
            credit.setClosingPeriod(0);
            credit.setFinClosingYear(0);
            credit.setFinClosingPeriod(0);
        }

        // Refresh recomputes the header and rebuilds the table so the deleted rows disappear.
        return refresh(input);
    }

    /*
     * Inner classes
     */

    private class TransactionTableRowMethod implements TableRowMethod, Serializable
    {
        private static final long serialVersionUID = 8351780433747830979L;

        /**
         * Runs for each created row. If the company uses numeric asset ids for the transaction's
         * kind, it rewrites the asset column; it then builds the row's context menu. As an inner
         * class it reads the outer adapter's company and numericIdTransformer.
         */
        public void postprocesCreatedRow(TableRow row, ContextAction[] _rowActions) throws Exception
        {
            Transaction transaction = (Transaction) row.getObject();

            // isIdNumeric is asked whether the transaction's cora value equals "C".
            if (AssetBO.isIdNumeric(company, "C".equals(transaction.getCora())))
            {
                // The assetId output field is overwritten with the transformed id and typed as a
                // number.
                OutputField field = (OutputField) row.getUIOBjectByName(OutputField.class, "assetId");

                field.setValue((String) numericIdTransformer.transform(transaction.getAssetId()));
                field.setType("number");
            }

            ContextMenu menu = new ContextMenu();

            // Null entries are skipped; each kept action is copied into a ContextAction with its
            // name, page id and method.
            for (int i = 0; i < _rowActions.length; i++)
                if (_rowActions[i] != null)
                {
                    ContextAction rowAction = new ContextAction(_rowActions[i].getName());
                    rowAction.setAdapter(_rowActions[i].getPageid());
                    rowAction.setMethod(_rowActions[i].getMethod());
                    menu.addContextMenuItem(rowAction);
                }

            row.setContextMenu(menu);
        }
    }

}
