/*
 * Shows several incoming financial transactions together: one header with their combined amounts
 * and a table with one row for each transaction. From that screen the user goes on to allocation
 * or confirmation, or deletes the transactions booked on the selected rows. `show` reads the
 * process attributes into `incomingFinancialTransactions`. `refresh` then computes the totals and
 * switches the buttons, and `showInternal` draws the screen, rebuilding `table` whenever it is
 * null. `confirmDelete` fills `deleteList` from the current table selection, and `delete` later
 * works through that list, so the two must be called in that order. In inquiry mode the allocate,
 * confirm and delete actions are never created and rows cannot be multi-selected.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import nl.quarara.fac.gov.adapters.IFTGovernmentCodeImageTransformer;
import nl.quarara.fac.queries.TransactionQuery;

public class IncomingFinancialTransactionMultipleTransactionsAdapterSav extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 1314187117307114300L;
	/**
	 * Page id that this adapter's own actions (refresh, confirmDelete, delete, showInternal)
	 * target through `getProcessAdapterPageName`.
	 */
	public static final String PAGE = IncomingFinancialTransactionMultipleTransactionsAdapterSav.class.getName();
	public static final String TABLENAME = "IFTTAdapterMT";
	public static final String SHOWINTERNAL = "showInternal";

	/**
	 * Loaded once in `initialize` and used later by the row method to decide how asset ids are
	 * displayed.
	 */
	private Company company;
	private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();

	private IncomingFinancialTransaction incomingFinancialTransaction;
	/**
	 * The transactions being shown, read from the process attribute
	 * "IncomingFinancialTransactions" in `show`. `delete` replaces this array with a shorter one
	 * after a successful deletion.
	 */
	private Object[] incomingFinancialTransactions;

	// transformers
	private static final NumericIdTransformer NUMERICIDTRANSFORMER = new NumericIdTransformer();
	/**
	 * Shared, stateless display transformers; they are static so every adapter instance reuses the
	 * same objects.
	 */
	private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER = new ZeroLongToBlankTransformer();
	private static final BBVCategoryImageTransformer BBVTRANSFORMER = new BBVCategoryImageTransformer();
	private static final IFTGovernmentCodeImageTransformer GOVCDETRANSFORMER = new IFTGovernmentCodeImageTransformer();
	
	// components
	private Panel header;
	private Field systemItemNumber;
	private Field internalInvoiceId;
	private Field voucherId;
	private BookYearPeriodGrid iftYearPeriod;
	private Field iftDescription;
	private Field iftTransactionValue;
	private Field unAllocatedValue;
	/**
	 * Main table of incoming transactions. Null means `showInternal` must rebuild it from the
	 * current `incomingFinancialTransactions`, which is why `refresh` clears it.
	 */
	private CollectionTable table = null;

	// confirmation table;
	private CollectionTable cfTable = null;

	/**
	 * Parallel arrays for the delete-confirmation table of `Transaction` rows. Index i of NAMES,
	 * LABELS, SIZES, TYPES and TRANSFORMERS all describe the same column, so a column must be
	 * added or removed in all five at once.
	 */
	private static final String[] NAMES = { "transactionType", "originalIFTAmount", "bookYear",
			"period", "assetId", "transactionOrAssetDescription", "assetOriginatedByFinancialTransaction",
			"bookingIndicator","valueForAmount1", "amount2" };

	private String[] LABELS = { "Label.TransactionType.short", "Label.Amount", "Label.Year", "Label.Period.short", "Label.Asset", "Label.Description", "Label.NewAsset", "Label.BookingIndicator", "Label.Acquisition", "Label.Depreciation" };
	/**
	 * Label keys handed to `TableHelper.setHeaderTooltips` for both the main table and the
	 * confirmation table.
	 */
	private static final String[] TOOLTIPS = { "Label.NewAsset", "Label.BookingIndicator" };

	private static final short[] SIZES = { 120, 100, 50, 30, 80, 175, 20, 20, 100, 100 };

	/**
	 * Only the first column, transactionType, gets an explicit type; for the other columns null is
	 * passed.
	 */
	private static final String[] TYPES = { "text", null, null, null, null, null, null, null, null, null };

	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	private static final ZeroIntegerToBlankTransformer BLANKTRANSFORMER = new ZeroIntegerToBlankTransformer();
	private static final ZeroBigDecimalToBlankTransformer BD_BLANKTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
	
	/**
	 * Both zero-to-blank transformers are reused: BLANKTRANSFORMER for the integer year and period
	 * columns, and BD_BLANKTRANSFORMER for the two BigDecimal amount columns at the end. Asset id
	 * and description are shown untransformed.
	 */
	private static final Transformer[] TRANSFORMERS = new Transformer[] { new TransactionTypeTransformer(),
			DECIMALTRANSFORMER, BLANKTRANSFORMER, BLANKTRANSFORMER, null, null, new AssetOriginatedImageTransformer(), new BBVCategoryImageTransformer(), 
			BD_BLANKTRANSFORMER, BD_BLANKTRANSFORMER };
	
	private static final boolean[] COLUMNNOWRAPS = new boolean[] { true, true, true, true, true, true, true, true, true, true };

	private Map<String, ComboBox> inputComponents = new HashMap<String, ComboBox>(); // keys =
																						// mainTransactionType

	private TransactionTableRowMethod transactionTableRowMethod = new TransactionTableRowMethod();

	private static final String REFRESH = "refresh";

	/**
	 * fbShow1 holds allocate and confirm above the table; it stays empty in inquiry mode. fbShow2
	 * holds the navigation and delete actions below the table.
	 */
	private FloatBar fbShow1 = new FloatBar();
	private FloatBar fbShow2 = new FloatBar();
	private Action allocate;
	private Action confirm;
	/**
	 * In inquiry mode `confirmDelete`, `allocate` and `confirm` stay null, so these arrays can
	 * contain null entries; the row method skips nulls when it builds context menus.
	 */
	private Action[] rowActions;
	private Action[] headerActions;

	/**
	 * Buttons under the confirmation table: OK runs `delete`, and Back returns to `showInternal`
	 * without reloading totals.
	 */
	private FloatBar fbDelete = new FloatBar();
	/**
	 * Transactions found for the selection in `createConfirmationTable`. It is rebuilt on each
	 * `confirmDelete` and consumed by `delete`.
	 */
	private ArrayList<Object> deleteList;

	/**
	 * True when the owning process is `IncomingFinancialTransactionInfoProcess`; this switches the
	 * screen to read-only inquiry.
	 */
	private boolean info;
	
	
	// incomingfinancialTransactionTable
	private String[] NAMES0;
	private String[] shortLabels0;
	private short[] SIZES0;
	private String[] SEARCHNAMES0;
	private String[] searchLabels0;
	private Transformer[] transformers0;
	/**
	 * Subset of NAMES0 that is actually displayed. NAMES0 defines all the columns the table knows,
	 * in the order SIZES0, shortLabels0 and transformers0 follow.
	 */
	private String[] NAMES2;
	
	// header
	private AssetReferenceField assetField;

	/**
	 * Without a company id the adapter is left uninitialized, with no components or actions, so
	 * its screen methods must not be called in that state.
	 */
	public IncomingFinancialTransactionMultipleTransactionsAdapterSav(ESPProcess process,
			DataObject dataObject) throws Exception {
		super(process, dataObject);

		if (companyId == null) {
			return;
		}

		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception {
		// A non-blank fifth short name selects the layout with a fifth financial dimension and a
		// description2 column. Otherwise only four dimensions are used, and the dimension labels
		// come from the environment's short names.
		if (env.getShortName5().trim().length() > 0) {
			NAMES0 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "description2", "bBVCategory","governmentCode", "voucherId", "internalInvoiceId" };
			SIZES0 = new short[] { 60, 85, 40, 30, 125, 85, 85, 85, 85, 85, 85, 125, 50, 50, 50, 50, 50 };
			SEARCHNAMES0  = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "description2",
					"id", "bBVCategory","governmentCode", "voucherId", "internalInvoiceId" };
			NAMES2 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5" };
			
			shortLabels0 = new String[] { "Label.SystemItemNbr.Xshort", "Label.Amount", "Label.Year", "Label.Period.short", "Label.Description", "Label.MainAccount" , 
					env.getShortName1(), env.getShortName2(), env.getShortName3(), env.getShortName4(), env.getShortName5(),
					"Label.Description2","Label.BBVCategory","Label.Remark", "Label.VoucherId.short", "Label.InvoiceNbr.Xshort"};
			
		} else {
			NAMES0 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",	"mainAccount", 
					"finDimId1", "finDimId2", "finDimId3", "finDimId4",	"bBVCategory", "governmentCode",	"voucherId", "internalInvoiceId" };
			SIZES0 = new short[] { 60, 85, 40, 30, 125, 85, 85, 85, 85, 85, 86, 85, 86, 85, 85, 85 };
			SEARCHNAMES0   = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "bBVCategory","governmentCode", "voucherId", "internalInvoiceId" };
			NAMES2 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1",	"finDimId2", "finDimId3", "finDimId4" };
			shortLabels0 = new String[] { "Label.SystemItemNbr.Xshort", "Label.Amount", "Label.Year", "Label.Period.short", "Label.Description", "Label.MainAccount" , 
					env.getShortName1(), env.getShortName2(), env.getShortName3(), env.getShortName4(), "Label.BBVCategory","Label.Government",
					"Label.VoucherId.short", "Label.InvoiceNbr.Xshort"};
		}
		searchLabels0 = new String[] {"Label.SystemItemNbr.short", "Label.Amount", "Label.Year", "Label.Period", "Label.Description",
				"Label.MainAccount", env.getName1(), env.getName2(), env.getName3(), env.getName4(), env.getName5(),
				"Label.Description2", "Label.VoucherId", "Label.InvoiceNbr.short"};

		// The mode is fixed once here; the action set, header contents, title and table
		// selectability all depend on it.
		info = getProcess() instanceof IncomingFinancialTransactionInfoProcess;

		// `CompanyBO.get` returns an array, and its first element is taken as the company for
		// `companyId`.
		company = (Company) CompanyBO.get(dbData, companyId)[0];

		new IncomingFinancialTransactionIdImageTransformer(company);
		// One slot per position in the longest column layout; only the amount column starts with a
		// formatter.
		transformers0 = new Transformer[] { null, DECIMALTRANSFORMER, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
				
		// With no operation area configured, positions 8 and 10 to 15 are displayed through the
		// numeric id transformer instead of as raw values.
		if ( env.getOperationArea().trim().length() == 0) {
			transformers0[8] = NUMERICIDTRANSFORMER;
	    	transformers0[10] = NUMERICIDTRANSFORMER;
	    	transformers0[11] = NUMERICIDTRANSFORMER;
	    	transformers0[12] = NUMERICIDTRANSFORMER;
	    	transformers0[13] = NUMERICIDTRANSFORMER;
	    	transformers0[14] = NUMERICIDTRANSFORMER;
	    	transformers0[15] = NUMERICIDTRANSFORMER;
		}

		// Back returns to the list adapter that matches the mode and calls its `updateTable`
		// there.
		Action back;
		if (!info) {
			back = new Action("Button.Back").setAdapter(
					getProcessAdapterPageName(IncomingFinancialTransactionAdapter.PAGE)).setMethod("updateTable");
		} else {
			back = new Action("Button.Back").setAdapter(
					getProcessAdapterPageName(IncomingFinancialTransactionInfoAdapter.PAGE)).setMethod("updateTable");
		}
		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(
				REFRESH);

		fbShow2.addAction(back);
		fbShow2.addAction(refresh);

		// Stays null in inquiry mode, which is why `rowActions` may hold a null entry.
		Action confirmDelete = null;
		if (!info) {
			allocate = new Action("Button.Allocate").setAdapter(
					getProcessAdapterPageName(IncomingFinancialTransactionAdapter.PAGE)).setMethod(
					"allocateEntry");
			confirm = new Action("Button.Confirm").setAdapter(
					getProcessAdapterPageName(IncomingFinancialTransactionAdapter.PAGE)).setMethod(
					"confirmEntryMultipleTransactions");
			confirmDelete = new Action("Button.Delete").setAdapter(
					getProcessAdapterPageName(PAGE)).setMethod("confirmDelete");

			fbShow1.addAction(allocate);
			fbShow1.addAction(confirm);
			fbShow2.addAction(confirmDelete);
		}

		// `finish` is the inherited action, placed last in the button bar in both modes.
		fbShow2.addAction(finish);

		headerActions = new Action[] { refresh, allocate, confirm };

		Action details = new Action("Button.Details").setAdapter(
				getProcessAdapterPageName(ExtendedTransactionAdapter.PAGE)).setMethod("show");
		rowActions = new Action[] { details, confirmDelete };

		// Main transaction type combo, registered under its field name in `inputComponents`.
		ComboBox mtt = EnumHelper.createComboBox("Label.MainTransactionType",
				MainTransactionTypeEnum.getCollection(), true);
		mtt.setWidth("150");
		inputComponents.put("mainTransactionType", mtt);

		fbDelete.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(
				"delete"));
		fbDelete.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(
				SHOWINTERNAL));
		fbDelete.addAction(finish);

		header = new HeaderPanel();
	
		// Read-only asset reference shown at the top of the header; `show` fills it from the
		// "Asset" process attribute.
		assetField = new AssetReferenceField(company, null, new Boolean(true), true, false, new Boolean(false));
		assetField.setLabel("Label.Asset");
		assetField.setDescriptionLength(35);
		assetField.setReadonly(true);
		header.addUIObject(assetField);

		systemItemNumber = new Field("Label.SystemItemNbr");
		systemItemNumber.setLength(15);
		systemItemNumber.setReadonly(true);
		header.addUIObject(systemItemNumber);
		
		internalInvoiceId = new Field("Label.InvoiceNbr","text", null, "", 15);
		internalInvoiceId.setReadonly(true);
		header.addUIObject(internalInvoiceId);

		voucherId = new Field("Label.VoucherId", "text", null, "", 15);
		voucherId.setReadonly(true);
		header.addUIObject(voucherId);
		
		iftDescription = new Field("Label.Description", "text", null, "", 50);
		iftDescription.setReadonly(true);
		header.addUIObject(iftDescription);

		iftYearPeriod = new BookYearPeriodGrid("Label.GLPeriod", true);
		header.addUIObject(iftYearPeriod);

		iftTransactionValue = new Field("Label.TransactionValue","decimal", null, "", 15);
		iftTransactionValue.setReadonly(true);
		header.addUIObject(iftTransactionValue);
		
		// The still-allocatable amount is always computed in `refresh`, but it appears in the
		// header only outside inquiry mode.
		unAllocatedValue = new Field("Label.StillAllocatable.short", "decimal", null, "", 15);
		unAllocatedValue.setReadonly(true);
		if (!info) {
			header.addUIObject(unAllocatedValue);	
		}

	}

	/**
	 * Entry point of the page. The process must have set "IncomingFinancialTransactions" to an
	 * Object[] of `IncomingFinancialTransaction` before this call; `refresh` and `createTable`
	 * read `.length` on it.
	 */
	public DataObject show(DataObject dataObject) throws Exception {

		incomingFinancialTransactions = (Object[]) getProcess().getAttribute("IncomingFinancialTransactions");
		assetField.setValue((String)getProcess().getAttribute("Asset"));
		// Validating after setting the value lets the reference field resolve the asset it
		// displays.
		assetField.validate();

		return refresh(dataObject);
	}

	/**
	 * Rebuilds the main screen from the current state without recomputing totals; the Back button
	 * of the delete confirmation uses it.
	 */
	public DataObject showInternal(DataObject dataObject) throws Exception {
		clearScreen(true, false, true);

        if ( info )
        {
            dataObject.addUIObject(new Header("Title.InquiryIFT_Transactions", "screen_name"));
        }
        else
        {
            dataObject.addUIObject(new Header("Title.AllocateIFT_Transactions", "screen_name"));
        }
		
		dataObject.addUIObject( header );

		// In inquiry mode this bar has no actions.
		dataObject.addUIObject( fbShow1 );	
		
        // An existing table is kept with its rows, and only its selection is cleared. After a
        // delete this keeps the rows that `delete` removed out of the table.
        if (table == null) {
        	createTable();
        } else {
            if(table.isSelectable()){
                table.undoSelections();
            }
        }
        dataObject.addUIObject(table);
        
        
		dataObject.addUIObject( fbShow2 );

		return dataObject;
	}
	
	  private void createTable() throws Exception {

			// The table works on its own list copy, so later replacing
			// `incomingFinancialTransactions` does not change the table until it is rebuilt.
			ArrayList<Object> list = new ArrayList<Object>(incomingFinancialTransactions.length);

			for (int i = 0; i < incomingFinancialTransactions.length; i++) {
				list.add(incomingFinancialTransactions[i]);
			}

		    // The table is built over `IncomingFinancialTransaction` objects, so
		    // `TableHelper.getSelectedItems` later returns those objects.
		    table = new CollectionTable(IncomingFinancialTransaction.class, list, 12);
			table.setName(TABLENAME);
			table.setColumnNames(NAMES0);
	
			// All NAMES0 columns are configured, but only the NAMES2 subset is shown, so the
			// search-oriented columns such as voucher and invoice numbers stay hidden.
			table.setColumnsToDisplay(NAMES2);

			table.setColumnLabels(shortLabels0);
			table.setColumnSizes(SIZES0);
			table.setDisplayTransformers(transformers0);
			
			// Multiple selection is what lets `confirmDelete` act on several rows at once; inquiry
			// mode leaves the table without it.
			if ( ! info ) {
				table.setMultipleSelectable();
			}
		
			table.setSortable(true);
			
		    table.reload();

		    TableHelper.setHeaderTooltips(table, TOOLTIPS);
	  }
	  
	  
	/**
	 * Precondition: `incomingFinancialTransactions` is non-null, because it is set by `show`.
	 */
	public DataObject refresh(DataObject dataObject) throws Exception {
		
	//making fields invisible
		systemItemNumber.setHidden(true);
		// Invoice number, voucher id and description belong to one single transaction, so they are
		// hidden when several are shown together.
		internalInvoiceId.setHidden(true);
		voucherId.setHidden(true);
				
		// Book year and period are taken from the first transaction only. With an empty array the
		// grid keeps whatever values it had before.
		if (incomingFinancialTransactions.length > 0) {
			IncomingFinancialTransaction ift = (IncomingFinancialTransaction)incomingFinancialTransactions[0];
			iftYearPeriod.setValues("" + ift.getBookYear(), "" + ift.getPeriod());
		}
		iftDescription.setHidden(true);
	
		// Both totals start at zero, so an empty array shows 0 for both and leads to the confirm
		// branch below.
		BigDecimal transactionValue = new BigDecimal(0);
		BigDecimal unallocatedValueBD = new BigDecimal(0);
		IncomingFinancialTransaction incomingFinancialTransactionLaatste = null;
		
		// Example: transactions of 100.00 and 50.00 with unallocated values of 20.00 and 0.00 give
		// a transaction value of 150.00 and a still-allocatable amount of 20.00.
		for (int i = 0; i < incomingFinancialTransactions.length; i++) {
			incomingFinancialTransactionLaatste = (IncomingFinancialTransaction) incomingFinancialTransactions[i];

			unallocatedValueBD = unallocatedValueBD.add(incomingFinancialTransactionLaatste.getUnAllocatedValue());
			transactionValue = transactionValue .add(incomingFinancialTransactionLaatste.getTransactionValue());
			
		}

		// Totals are formatted with the same decimal transformer that is used for the amount
		// column.
		iftTransactionValue.setValue((String)DECIMALTRANSFORMER.transform(transactionValue));
		unAllocatedValue.setValue((String)DECIMALTRANSFORMER.transform(unallocatedValueBD));

		// Only one of allocate and confirm is enabled. With 20.00 left, allocate is the enabled
		// default. Any non-zero sum, including a negative one, counts as something still to
		// allocate.
		if (!info) {
			// when there is still something unallocated, set allocate as default button, otherwise confirm		
			if (unallocatedValueBD.doubleValue() != 0) {
				allocate.setDefault(true);
				allocate.setEnabled(true);
				confirm.setDefault(false);
				confirm.setEnabled(false);
			} else {
				allocate.setDefault(false);
				allocate.setEnabled(false);
				confirm.setDefault(true);
				confirm.setEnabled(true);
			}
		}
		// Forces `showInternal` to rebuild the table, so rows reflect the array just read.
		table = null;
		
		return showInternal(dataObject);
	}


	/**
	 * Replaces the main screen with a list of the transactions that would be deleted for the
	 * selected rows.
	 */
	public DataObject confirmDelete(DataObject dataObject) throws Exception {

		clearScreen(true, false, true);

		dataObject.addUIObject(new Header("Title.DeleteTransactions", "screen_name"));
		dataObject.addUIObject(header);
		
		// The selection is read from this request's dataObject, so it must arrive together with
		// the Delete action.
		dataObject.addUIObject(createConfirmationTable(dataObject));
		dataObject.addUIObject(fbDelete);

		return dataObject;
	}

	/**
	 * Collects every `Transaction` booked on each selected incoming transaction into `deleteList`
	 * and shows them sorted by transaction type. An empty selection gives an empty table and an
	 * empty `deleteList`.
	 */
	private CollectionTable createConfirmationTable(DataObject dataObject)
			throws Exception {

		// Each selected item is an `IncomingFinancialTransaction`, because that is the element
		// class of `table`.
		Object[] incomingFinTransactions = TableHelper.getSelectedItems(table, dataObject);
		TransactionQuery queryIfntrns = new TransactionQuery(dbData, incomingFinancialTransaction);
		
		deleteList = new ArrayList<Object>( incomingFinTransactions.length );
		for ( int i = 0 ; i < incomingFinTransactions.length ; i++ )
		{
			IncomingFinancialTransaction incfintrns = (IncomingFinancialTransaction)incomingFinTransactions[i] ;
			queryIfntrns = new TransactionQuery(dbData, incfintrns);
			// A fresh query for each selected incoming transaction; all the transactions it
			// fetches are added, so deleteList is the union over the whole selection.
			for (Iterator<?> iteratorx = queryIfntrns.fetchData(null, null, null, 0).iterator(); iteratorx.hasNext();) {
				Transaction transaction = (Transaction) iteratorx.next();
				deleteList.add(transaction);
			}
		}

		cfTable = new CollectionTable( Transaction.class, deleteList, 12 );
		cfTable.setName( PAGE );
		cfTable.setColumnNames( NAMES );
		cfTable.setColumnLabels( LABELS );
		// The initial sort is by transactionType, the first column.
		cfTable.orderByColumn( NAMES[0] );
		cfTable.setColumnSizes( SIZES );
		cfTable.setColumnTypes( TYPES );
		cfTable.setDisplayTransformers( TRANSFORMERS );
		cfTable.setSortable( true );
	    cfTable.reload();
	    TableHelper.setHeaderTooltips(cfTable, TOOLTIPS);
	
		return cfTable;
	}

	/**
	 * Deletes the transactions gathered by the last `confirmDelete` one by one. Failures are
	 * reported as error messages and do not stop the loop.
	 */
	public DataObject delete(DataObject dataObject) throws Exception {

		Transaction transaction = null;
		String message = null;
		// The loop works on an array copy of `deleteList`.
		Object[] transactions = deleteList.toArray();
		
		for (int i = 0 ; i < transactions.length ; i++ ) {
			transaction = (Transaction)transactions[i] ;
			// A non-null result from `TransactionBO.delete` is an error text, and null means
			// success.
			message = TransactionBO.delete(transaction, transaction.getIncomingFinancialTransaction(), null);
			if (message != null){
				dataObject.addUIObject(new Message(message, "error"));
			} else {
				// The incoming transaction of each successfully deleted transaction is removed from
				// the list and the table. The comparison uses the system item number with !=.
	            ArrayList<IncomingFinancialTransaction> incomingFinancialTransactionsTemp = new ArrayList<IncomingFinancialTransaction>();
				for (int j = 0 ; j < incomingFinancialTransactions.length ; j++ ) {
					IncomingFinancialTransaction incFinTransTemp = (IncomingFinancialTransaction)incomingFinancialTransactions[j];
					if (transaction.getIncomingFinancialTransaction().getSystemItemNumber() != incFinTransTemp.getSystemItemNumber()){
						incomingFinancialTransactionsTemp.add(incFinTransTemp);
					}
				}
				// Example: two transactions of the same incoming transaction both succeed. After
				// the first, the array shrinks and the row is removed. For the second, nothing
				// matches any more, so the size is unchanged and `removeObject` is not called
				// again.
				if (incomingFinancialTransactionsTemp.size() < incomingFinancialTransactions.length) {
					incomingFinancialTransactions = incomingFinancialTransactionsTemp.toArray();
					// The parent row is removed even if other transactions of the same incoming
					// transaction failed earlier or fail later.
					table.removeObject(transaction.getIncomingFinancialTransaction());
				}
			}
		}
		// Requires `table` to exist, as it does after `showInternal` has run.
		table.reload();
		if (message != null)
		{
			return dataObject;
		}

		return dataObject;
	}
	/**
	 * Row callback for tables of `Transaction` objects. It shows numeric asset ids as numbers and
	 * builds each row's context menu.
	 */
	private class TransactionTableRowMethod implements TableRowMethod, Serializable {

		private static final long serialVersionUID = 8351780433747830979L;

		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception {

			// The row must hold a `Transaction`; any other object makes this cast fail.
			Transaction transaction = (Transaction) row.getObject();

			// The cora value "C" is passed as a flag to `AssetBO.isIdNumeric`. When the check
			// succeeds, the assetId cell gets the numeric-transformed id and is typed as a number.
			if (AssetBO.isIdNumeric(company, "C".equals(transaction.getCora()))){
				OutputField field = (OutputField)row.getUIOBjectByName(OutputField.class, "assetId");
				field.setValue((String)numericIdTransformer.transform(transaction.getAssetId()));
				field.setType("number");

			}

			ContextMenu menu = new ContextMenu();
			for (int i = 0; i < rowActions.length; i++) {
				// Null actions are skipped, so in inquiry mode the menu holds only the details
				// entry. The loop uses the array passed in, which hides the `rowActions` field of
				// the outer class.
				if (rowActions[i] != null) {
					ContextAction rowAction = new ContextAction(rowActions[i].getName());
					rowAction.setAdapter(rowActions[i].getPageid());
					rowAction.setMethod(rowActions[i].getMethod());
					menu.addContextMenuItem(rowAction);
				}
			}

			// Each row gets its own menu instance, built afresh here.
			row.setContextMenu(menu);
		}
	}
}
