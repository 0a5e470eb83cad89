/*
 * Shows the transactions booked against one incoming financial transaction, with a read-only
 * header and a sortable transaction table, and lets the user delete selected transactions. The
 * constructor builds the actions, button bars and header fields once. show picks the transaction
 * from a process attribute or the current selection, and refresh fills the header, sets which
 * buttons are active, drops the table and calls showInternal to rebuild it. confirmDelete copies
 * the selected rows into deleteList, and delete removes each one and refreshes. When the process
 * is an IncomingFinancialTransactionInfoProcess, the screen is inquiry only: no allocate, confirm
 * or delete actions, no multiple selection and no unallocated value.
 */
package nl.quarara.fac.adapters;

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
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.gov.adapters.BBVCategoryImageTransformer;
import nl.quarara.fac.queries.TransactionQuery;

/**
 * Holds screen state across requests. The transaction being shown, the table and the list of rows
 * to delete are shared between the public methods, so show must run before refresh, showInternal
 * or confirmDelete.
 */
public class IncomingFinancialTransactionTransactionAdapter extends FACProcessAwareAdapter
{
  // Constants
  private static final long serialVersionUID = 1314187117307114300L;
  /**
   * Used with getProcessAdapterPageName as the target page of the actions that call back into this
   * adapter.
   */
  public static final String PAGE = IncomingFinancialTransactionTransactionAdapter.class.getName();
  public static final String TABLENAME = "IFTTAdapter";
  public static final String SHOWINTERNAL = "showInternal";
  // Company
  private Company company;
  // Global Transformers
  private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();
  // Screen fields
  private IncomingFinancialTransaction incomingFinancialTransaction;
  private Panel header;
  private Field systemItemNumber;
  private Field internalInvoiceId;
  private Field voucherId;
  private BookYearPeriodGrid iftYearPeriod;
  private Field iftDescription;
  private Field iftTransactionValue;
  private Field unAllocatedValue;
  private ODBTable table = null;
  /**
   * NAMES, LABELS, SIZES, TYPES, TRANSFORMERS and COLUMNNOWRAPS are parallel arrays of ten
   * entries: index i of each describes the same column, so all six must change together.
   */
  private static final String[] NAMES = new String[] {"transactionType", "originalIFTAmount", "bookYear", "period", "assetId", "transactionOrAssetDescription", "assetOriginatedByFinancialTransaction", "bookingIndicator", "valueForAmount1", "amount2"};
  /**
   * Not final or static because createTable rewrites entries 8 and 9 for loan transactions.
   */
  private String[] LABELS = new String[] {"Label.TransactionType.short", "Label.Amount", "Label.Year", "Label.Period.short", "Label.Asset", "Label.Description", "Label.NewAsset", "Label.BookingIndicator", "Label.Acquisition", "Label.Depreciation"};
  /**
   * Passed to setHeaderTooltips for both the main table and the delete confirmation table.
   */
  private static final String[] TOOLTIPS = new String[] {"Label.NewAsset", "Label.BookingIndicator"};
  private static final short[] SIZES =   new short[] {120, 100, 50, 30, 80, 175, 20, 20, 100, 100};
  private static final String[] TYPES = new String[] {"text", null, null, null, null, null, null, null, null, null};
  private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
  private static final ZeroIntegerToBlankTransformer BLANKTRANSFORMER = new ZeroIntegerToBlankTransformer();
  private static final ZeroBigDecimalToBlankTransformer BD_BLANKTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
  /**
   * The assetId column has no transformer here. TransactionTableRowMethod sets its text per row
   * when the company uses numeric asset ids.
   */
  private static final Transformer[] TRANSFORMERS = new Transformer[] {new TransactionTypeTransformer(), DECIMALTRANSFORMER, BLANKTRANSFORMER, BLANKTRANSFORMER, null, null, new AssetOriginatedImageTransformer(), new BBVCategoryImageTransformer(), BD_BLANKTRANSFORMER, BD_BLANKTRANSFORMER};
  private static final boolean[] COLUMNNOWRAPS = new boolean[] {true, true, true, true, true, true, true, true, true, true};
  /**
   * Keyed by field name and handed to the table through setInputComponents. It holds only the main
   * transaction type combo box.
   */
  private Map<String,ComboBox> inputComponents = new HashMap<String,ComboBox>();
  private TransactionTableRowMethod transactionTableRowMethod = new TransactionTableRowMethod();
  private static final String REFRESH = "refresh";
  private FloatBar fbShow1 = new FloatBar();
  private FloatBar fbShow2 = new FloatBar();
  private Action allocate;
  private Action confirm;
  /**
   * In info mode the delete entry of rowActions is null, and allocate and confirm in headerActions
   * are null too.
   */
  private Action[] rowActions;
  private Action[] headerActions;
  private FloatBar fbDelete = new FloatBar();
  /**
   * Filled by createConfirmationTable and read by delete, so delete relies on confirmDelete having
   * run first.
   */
  private ArrayList<Object> deleteList; 
  /**
   * True for the inquiry process. It decides which actions, fields and selection modes are set up.
   */
  private boolean info;

  public IncomingFinancialTransactionTransactionAdapter(ESPProcess p, DataObject dob) throws Exception
  {
    super(p, dob);
    // Without a company id nothing is initialised, so the actions, header and fields all stay
    // null.
    if (companyId == null)
    {
      return;
    }
    initialize(dob);
  }

  private void initialize(DataObject dob) throws Exception
  {
    info = getProcess() instanceof IncomingFinancialTransactionInfoProcess;
    company = (Company) CompanyBO.get(dbData, companyId)[0];
    // Back returns to the info adapter or the allocation adapter, depending on the mode, and calls
    // its updateTable method.
    Action back = new Action("Button.Back").setAdapter(getProcessAdapterPageName(info ? IncomingFinancialTransactionInfoAdapter.PAGE : IncomingFinancialTransactionAdapter.PAGE)).setMethod("updateTable");
    Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
    fbShow2.addAction(back);
    fbShow2.addAction(refresh);
    // Stays null in info mode, and that null is then stored in rowActions.
    Action confirmDelete = null;
    if (!info)
    {
      // Allocate and confirm are handled by the allocation adapter's page, not by this adapter.
      allocate = new Action("Button.Allocate").setAdapter(getProcessAdapterPageName(IncomingFinancialTransactionAdapter.PAGE)).setMethod("allocateEntry");
      confirm = new Action("Button.Confirm").setAdapter(getProcessAdapterPageName(IncomingFinancialTransactionAdapter.PAGE)).setMethod("confirmEntry");
      confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete");
      fbShow1.addAction(allocate);
      fbShow1.addAction(confirm);
      fbShow2.addAction(confirmDelete);
    }
    fbShow2.addAction(finish);
	headerActions = new Action[] {refresh, allocate, confirm};
	Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(ExtendedTransactionAdapter.PAGE)).setMethod("show");
	rowActions = new Action[] {details, confirmDelete};
    // ComboBoxes
	ComboBox mtt = EnumHelper.createComboBox("Label.MainTransactionType", MainTransactionTypeEnum.getCollection(), true);
	mtt.setWidth("150");
    inputComponents.put("mainTransactionType", mtt);
      
    // Delete panels
    fbDelete.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete"));
    // Back from the delete confirmation calls showInternal, which shows the existing table again
    // with its selections undone, without reloading.
    fbDelete.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showInternal"));
    fbDelete.addAction(finish);
    // Fields
    header = new HeaderPanel();
    // Row1
    systemItemNumber = new Field("Label.SystemItemNbr");
    systemItemNumber.setLength(15);
    systemItemNumber.setReadonly(true);
    header.addUIObject(systemItemNumber);
    internalInvoiceId = new Field("Label.InvoiceNbr", "text", null, "", 15);
    internalInvoiceId.setReadonly(true);
    header.addUIObject(internalInvoiceId);
    voucherId = new Field("Label.VoucherId", "text", null, "", 15);
    voucherId.setReadonly(true);
    header.addUIObject(voucherId);
    // Row2
    iftDescription = new Field("Label.Description", "text", null, "", 50);
    iftDescription.setReadonly(true);
    header.addUIObject(iftDescription);
    iftYearPeriod = new BookYearPeriodGrid("Label.GLPeriod", true);
    header.addUIObject(iftYearPeriod);
    // Row3
    iftTransactionValue = new Field("Label.TransactionValue", "decimal", null, "", 15);
    iftTransactionValue.setReadonly(true);
    header.addUIObject(iftTransactionValue);
    unAllocatedValue = new Field("Label.StillAllocatable.short", "decimal", null, "", 15);
    unAllocatedValue.setReadonly(true);
    // The unallocated value is always created and filled by refresh, but it is only placed on the
    // header outside info mode.
    if ( !info)
    {
      header.addUIObject(unAllocatedValue);
    }
  }

  public DataObject show(DataObject dob) throws Exception
  {
    // The transaction is kept as a process attribute so later show calls reuse it. Only when the
    // attribute is absent is it taken from the row selected in the incoming request.
    incomingFinancialTransaction = (IncomingFinancialTransaction)getProcess().getAttribute("IncomingFinancialTransaction");
    if (incomingFinancialTransaction == null)
    {
      incomingFinancialTransaction = (IncomingFinancialTransaction) TableHelper.getSelectedItem(dob);
      getProcess().setAttribute("IncomingFinancialTransaction", incomingFinancialTransaction);
    }
    return refresh(dob);
  }

  public DataObject showInternal(DataObject dob) throws Exception
  {
    clearScreen(true, false, true);
    if (info)
    {
      dob.addUIObject(new Header("Title.InquiryIFT_Transactions", "screen_name"));
    }
    else
    {
      dob.addUIObject(new Header("Title.AllocateIFT_Transactions", "screen_name"));
    }
    dob.addUIObject(header);
    dob.addUIObject(fbShow1);
    // A null table, as left by refresh, is rebuilt from a fresh query. A table that already exists
    // is reused and only its selections are cleared.
    if (table == null)
    {
      createTable();
    }
    else if (table.isSelectable())
    {
      table.undoSelections();
    }
    dob.addUIObject(table);
    dob.addUIObject(fbShow2);
    return dob;
  }
  
  private void createTable() throws Exception
  {
    // With government mode active, IFT type 3 relabels columns 8 and 9 as loan and pay-off. Any
    // other type restores acquisition and depreciation, because LABELS keeps its last setting.
    if (governmentActivated)
    {
      // IFT type 3 is a loan
      if (incomingFinancialTransaction.getIFTType() == 3)
      {
        LABELS[8] = "Label.Loan";
        LABELS[9] = "Label.PayOff";
      }
      else
      {
        LABELS[8] = "Label.Acquisition";
        LABELS[9] = "Label.Depreciation";
      }
    }

    TransactionQuery query = new TransactionQuery(dbData, incomingFinancialTransaction);
    // The query is bound to the current transaction, so the table lists only transactions
    // belonging to it.
    table = new ODBTable(Transaction.class, query, new String[] {"documentNr"}, 12);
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
    // Multiple selection is needed for the delete confirmation, which reads every selected row.
    if (!info)
    {
      table.setMultipleSelectable();
    }
    // Builds the header and row menus. The row method turns rowActions into a context menu for
    // each row.
    TableHelper.createMenu(table, headerActions, rowActions, transactionTableRowMethod);
    table.reload();
    TableHelper.setHeaderTooltips(table, TOOLTIPS);
  }
  
  public DataObject refresh(DataObject dob) throws Exception
  {
    String sSystemItemNumber;
    // Example: system item number 1234 with sequence number 2 shows as "1234/2". With sequence
    // number 0 it shows as "1234".
    if (incomingFinancialTransaction.getSystemItemSequencenumber() != 0)
    {
      sSystemItemNumber = String.valueOf(incomingFinancialTransaction.getSystemItemNumber()) + "/" + incomingFinancialTransaction.getSystemItemSequencenumber();
    }
    else
    {
      sSystemItemNumber = String.valueOf(incomingFinancialTransaction.getSystemItemNumber());
    }
    systemItemNumber.setValue(sSystemItemNumber);
    // An invoice id of 0 means there is none, so the field is hidden instead of showing 0.
    if (incomingFinancialTransaction.getInternalInvoiceId() != 0L)
    {
      internalInvoiceId.setValue(String.valueOf(incomingFinancialTransaction.getInternalInvoiceId()));
      internalInvoiceId.setHidden(false);
    }
    else
    {
      internalInvoiceId.setHidden(true);
    }
    if (incomingFinancialTransaction.getVoucherId().trim().length() != 0)
    {
      // With no operation area set, the voucher id is passed through numericIdTransformer.
      // Otherwise it is shown as stored.
      if (env.getOperationArea().trim().length() == 0)
      {
        voucherId.setValue((String) numericIdTransformer.transform(incomingFinancialTransaction.getVoucherId()));
      }
      else
      {
        voucherId.setValue(incomingFinancialTransaction.getVoucherId());
      }
    }
    else
    {
      voucherId.setHidden(true);
    }
    iftYearPeriod.setValues(String.valueOf(incomingFinancialTransaction.getBookYear()), String.valueOf(incomingFinancialTransaction.getPeriod()));
    iftDescription.setValue(incomingFinancialTransaction.getDescription());
    iftTransactionValue.setValue((String) DECIMALTRANSFORMER.transform(incomingFinancialTransaction.getTransactionValue()));
    unAllocatedValue.setValue((String) DECIMALTRANSFORMER.transform(incomingFinancialTransaction.getUnAllocatedValue()));
    if (!info)
    {
      // A nonzero unallocated value, positive or negative, makes allocate the active default and
      // disables confirm. Example: 0.00 left enables only confirm, while 150.00 left enables only
      // allocate.
      if (incomingFinancialTransaction.getUnAllocatedValue().doubleValue() != 0d)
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
    }
    // Dropping the table makes showInternal build a new one, so the list reflects deletions and
    // any label change made in createTable.
    table = null;
    return showInternal(dob);
  }
  
  public DataObject confirmDelete(DataObject dob) throws Exception
  {
    clearScreen(true, false, true);
    dob.addUIObject(new Header("Title.DeleteTransactions", "screen_name"));
    dob.addUIObject(header);
    dob.addUIObject(createConfirmationTable(dob));
    dob.addUIObject(fbDelete);
    return dob;
  }
  
  @SuppressWarnings("deprecation")
  private CollectionTable createConfirmationTable(DataObject dob) throws Exception
  {
    // this.table is the main ODBTable. The local CollectionTable below shadows the field name.
    Object[] transactions = TableHelper.getSelectedItems(this.table, dob);
    deleteList = new ArrayList<Object>(transactions.length);
    for (int i = 0; i < transactions.length; i++)
    {
      deleteList.add(transactions[i]);
    }
    CollectionTable table = new CollectionTable(Transaction.class, deleteList, 12);
    table.setName(PAGE);
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    // The confirmation list is ordered by the first column, the transaction type.
    table.orderByColumn(NAMES[0]);
    table.setColumnSizes(SIZES);
    table.setColumnTypes(TYPES);
    table.setDisplayTransformers(TRANSFORMERS);
    table.setSortable(true);
    table.reload();
    TableHelper.setHeaderTooltips(table, TOOLTIPS);
    return table;
  }
  
  public DataObject delete(DataObject dob) throws Exception
  {
    Object[] transactions = deleteList.toArray();
    String message = null;
    Transaction transaction;
    // Each transaction is deleted in turn, and every error text is added as a message. Only the
    // last call's result decides what follows: three rows where the second fails and the third
    // succeeds still end in refresh.
    for (int i = 0; i < transactions.length; i++)
    {
      transaction = (Transaction) transactions[i];
      message = TransactionBO.delete(transaction, incomingFinancialTransaction, null);
      if (message != null)
      {
        dob.addUIObject(new Message(message, "error"));
      }
    }
    if (message != null)
    {
      return dob;
    }
    return refresh(dob);
  }
  
  /**
   * Runs for each created table row. It adjusts the asset id cell and attaches a context menu
   * built from the row actions.
   */
  private class TransactionTableRowMethod implements TableRowMethod, Serializable
  {
    private static final long serialVersionUID = 8351780433747830979L;

    public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception
    {
      Transaction transaction = (Transaction) row.getObject();
      // The asset id is formatted as a number when the company's setting for this credit or debit
      // side says ids are numeric. The side is chosen by whether getCora returns "C".
      if (AssetBO.isIdNumeric(company, "C".equals(transaction.getCora())))
      {
        OutputField field = (OutputField) row.getUIOBjectByName(OutputField.class, "assetId");
        field.setValue((String) numericIdTransformer.transform(transaction.getAssetId()));
        field.setType("number");
      }
      ContextMenu menu = new ContextMenu();
      // Copies the name, page id and method of each action into a context action. Null entries,
      // such as delete in info mode, are skipped.
      for (int i = 0; i < rowActions.length; i++)
      {
        if (rowActions[i] == null)
        {
          continue;
        }
        ContextAction rowAction = new ContextAction(rowActions[i].getName());
        rowAction.setAdapter(rowActions[i].getPageid());
        rowAction.setMethod(rowActions[i].getMethod());
        menu.addContextMenuItem(rowAction);
      }
      row.setContextMenu(menu);
    }
  }
  
}
