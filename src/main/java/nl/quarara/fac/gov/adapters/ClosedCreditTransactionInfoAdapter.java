/*
 * Shows the transactions of a closed credit in a window, as a read-only table with the same
 * columns as the closing screen. show takes the credit from the selected row and refuses with an
 * error message unless its state equals 4. It then builds a fresh table from a query on that
 * credit and wraps it in a window labelled with the credit id. Each row gets a context menu with a
 * single Details action, and the row method shows asset ids as numbers for companies that use
 * numeric ids.
 */
package nl.quarara.fac.gov.adapters;

import java.io.Serializable;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.adapters.AssetOriginatedImageTransformer;
import nl.quarara.fac.adapters.DecimalTransformer;
import nl.quarara.fac.adapters.ExtendedTransactionAdapter;
import nl.quarara.fac.adapters.FACProcessAwareAdapter;
import nl.quarara.fac.adapters.MainTransactionTypeTransformer;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.adapters.ZeroBigDecimalToBlankTransformer;
import nl.quarara.fac.adapters.ZeroIntegerToBlankTransformer;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.queries.TransactionQuery;

public class ClosedCreditTransactionInfoAdapter extends FACProcessAwareAdapter
{
    private static final long                                  serialVersionUID     = 1314187117307114300L;

    /**
     * Page identifier of this adapter.
     */
    public static final String                                 PAGE                 = ClosedCreditTransactionInfoAdapter.class.getName();

    /**
     * Name given to the transaction table built in createTable.
     */
    public static final String                                 TABLENAME            = "CCTInfoAdapter";

    private Company                                            company;

    /**
     * Used by the row method to reformat asset ids when the company's ids are numeric.
     */
    private NumericIdTransformer                               numericIdTransformer = new NumericIdTransformer();

    /**
     * Set in show before createTable runs, because the query in createTable is built on it.
     */
    private Credit                                             credit;

    /**
     * Replaced on every show, so it holds the transactions of the last credit shown.
     */
    private ODBTable                                           table                = null;

    /**
     * Column settings are matched by index across NAMES, LABELS, SIZES, TRANSFORMERS and
     * COLUMNNOWRAPS; they repeat those of the closing screen, so both screens list transactions
     * the same way.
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
     * BigDecimal. Two columns render as images, and the asset column is formatted per row instead.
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

    private TransactionTableRowMethod                          transactionTableRowMethod = 
                                                                                           new TransactionTableRowMethod();

    /**
     * Only Details is offered per row; this view passes no header actions.
     */
    private Action[]                                           rowActions;

    public ClosedCreditTransactionInfoAdapter(ESPProcess process, DataObject input)
            throws Exception
    {
        super(process, input);
        // Without a company id, initialize is skipped and company and rowActions stay null.
        if (companyId == null)
            return;

        initialize(input);
    }

    private void initialize(DataObject input) throws Exception
    {
        // The company is the first element of CompanyBO.get's result.
        company = (Company) CompanyBO.get(dbData, companyId)[0];

        // Details calls the show method of ExtendedTransactionAdapter for the chosen row.
        Action details = new Action("Button.Details")
                .setAdapter(getProcessAdapterPageName(ExtendedTransactionAdapter.PAGE)).setMethod(
                        "show");

        rowActions = new Action[] { details };

    }

    public DataObject show(DataObject input) throws Exception
    {
        // Unlike the closing screen, the credit is always taken from the selected row and is not
        // stored in the process.
        credit = (Credit) TableHelper.getSelectedItem(input);

        // Only a credit whose state equals 4 gets the window; any other state just adds an error
        // message to the input and returns it.
        if (credit.getState() != 4)
        {
            input.addUIObject(new Message("Investeringskrediet is (nog) niet afgesloten.", "error"));
            return input;
        }

        Window window = new Window();
        // The window title is built from the credit id.
        window.setLabel("Investeringskrediet " + credit.getId() + " : Afsluitingsinfo");

        // createTable replaces the table field, so it must run before the window is filled.
        createTable();
        window.add(table);
        input.addUIObject(window);

        return input;
    }

    private void createTable() throws Exception
    {
        // This query takes only the data source and the credit.
        TransactionQuery query = new TransactionQuery(dbData, credit);

        // Rows are keyed by documentNr, and the query also serves as the row counter.
        table = new ODBTable(Transaction.class, query, new String[] { "documentNr" }, 12);
        table.setName(TABLENAME);

        table.setCounter(query);

        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
        table.setColumnSizes(SIZES);
        table.setColumnTypes(TYPES);
        table.setDisplayTransformers(TRANSFORMERS);
        table.setColumnNoWraps(COLUMNNOWRAPS);

        table.setSortable(true);
        // Selection is switched off; only the row menu acts on a transaction.
        table.setSelectable(false);

        // Passes no header actions and only the Details row action, together with the row method
        // that builds each row's menu.
        TableHelper.createMenu(table, null, rowActions, transactionTableRowMethod);

        table.reload();
        TableHelper.setHeaderTooltips(table, TOOLTIPS);
    }

    private class TransactionTableRowMethod implements TableRowMethod, Serializable
    {
        private static final long serialVersionUID = 8351780433747830979L;

        /**
         * For each created row: when AssetBO reports numeric ids for the company and for the
         * transaction's cora value being "C" or not, the assetId field gets the numeric
         * transformer's output and type number. A context menu is then built from the row actions.
         */
        public void postprocesCreatedRow(TableRow row, ContextAction[] _rowActions) throws Exception
        {
            Transaction transaction = (Transaction) row.getObject();

            if (AssetBO.isIdNumeric(company, "C".equals(transaction.getCora())))
            {
                OutputField field = (OutputField) row.getUIOBjectByName(OutputField.class, "assetId");

                field.setValue((String) numericIdTransformer.transform(transaction.getAssetId()));
                field.setType("number");
            }

            ContextMenu menu = new ContextMenu();

            // Null actions are skipped; each kept one is copied into a ContextAction with its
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
