/*
 * Shows a group of incoming financial transactions, taken from process attributes, with a header
 * of their totals and a table of the rows, and lets the user allocate or confirm them, or delete
 * the transactions booked on selected rows. The constructor runs initialize, which builds the
 * column arrays, actions and header fields once per adapter. A page call goes show, then refresh,
 * then showInternal: show stores the array, refresh recomputes the totals and enables Allocate or
 * Confirm, and showInternal rebuilds the table. Deleting takes two steps, confirmDelete and then
 * delete, which share deleteList and shrink the stored array before refreshing. In info mode the
 * editing actions, row selection and unallocated field are left out.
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

/**
 * Adapter: IncomingFinancialTransactionMultipleTransactionsAdapter <br>
 * <br>
 * Function: Allocates incoming financial Transactions <br>
 * <br>
 * Project: FAC <br>
 */
public class IncomingFinancialTransactionMultipleTransactionsAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 1314187117307114300L;
	/**
	 * page name of this adapter
	 */
	public static final String PAGE = IncomingFinancialTransactionMultipleTransactionsAdapter.class.getName();
	/**
	 * tablename
	 */
	public static final String TABLENAME = "IFTTAdapterMT";
	/**
	 * Method name used by the delete page's Back action, so the user returns to the main view
	 * without the totals being recalculated.
	 */
	public static final String SHOWINTERNAL = "showInternal";

	// company
	private Company company;
	/**
	 * Per-instance formatter that the row method uses to rewrite numeric asset ids in the
	 * confirmation table's assetId cells.
	 */
	private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();
	private IncomingFinancialTransaction incomingFinancialTransaction;
	/**
	 * Elements are IncomingFinancialTransaction objects set by show; they feed both the header
	 * totals and the main table, and delete replaces the array with a shorter copy.
	 */
	private Object[] incomingFinancialTransactions;

	/**
	 * Applied by initialize to several transformers0 positions when the environment's operation
	 * area is blank.
	 */
	private static final NumericIdTransformer NUMERICIDTRANSFORMER = new NumericIdTransformer();
	private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER = new ZeroLongToBlankTransformer();
	private static final BBVCategoryImageTransformer BBVTRANSFORMER = new BBVCategoryImageTransformer();
	private static final IFTGovernmentCodeImageTransformer GOVCDETRANSFORMER = new IFTGovernmentCodeImageTransformer();

	// Form fields

	private Panel header;
	private Field systemItemNumber;
	private Field internalInvoiceId;
	private Field voucherId;
	private BookYearPeriodGrid iftYearPeriod;
	private Field iftDescription;
	private Field iftTransactionValue;
	private Field unAllocatedValue;

	// transaction table

	private CollectionTable table = null;

	// confirmation table

	private CollectionTable cfTable = null;
	/**
	 * Column names for the delete confirmation table over Transaction objects; LABELS, SIZES,
	 * TYPES, TRANSFORMERS and COLUMNNOWRAPS are parallel arrays of ten entries, matched by index.
	 */
	private static final String[] NAMES = { "transactionType", "originalIFTAmount", "bookYear", "period", "assetId",
			"transactionOrAssetDescription", "assetOriginatedByFinancialTransaction", "bookingIndicator",
			"valueForAmount1", "amount2", };
	private String[] LABELS = { "Label.TransactionType.short", "Label.Amount", "Label.Year", "Label.Period.short",
			"Label.Asset", "Label.Description", "Label.NewAsset", "Label.BookingIndicator", "Label.Acquisition",
			"Label.Depreciation" };
	/**
	 * Header tooltip keys applied to both the main table and the confirmation table through
	 * TableHelper.
	 */
	private static final String[] TOOLTIPS = { "Label.NewAsset", "Label.BookingIndicator" };
	private static final short[] SIZES = { 120, 100, 50, 30, 80, 175, 20, 20, 100, 100 };
	private static final String[] TYPES = { "text", null, null, null, null, null, null, null, null, null };
	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	private static final ZeroIntegerToBlankTransformer BLANKTRANSFORMER = new ZeroIntegerToBlankTransformer();
	private static final ZeroBigDecimalToBlankTransformer BD_BLANKTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
	/**
	 * Matched by index to NAMES: type text at 0, decimal amount at 1, year and period blanked when
	 * zero at 2 and 3, raw asset id and description at 4 and 5, images at 6 and 7, and amounts
	 * blanked when zero at 8 and 9.
	 */
	private static final Transformer[] TRANSFORMERS = { new TransactionTypeTransformer(), DECIMALTRANSFORMER, BLANKTRANSFORMER, BLANKTRANSFORMER,
			null, null, new AssetOriginatedImageTransformer(), new BBVCategoryImageTransformer(),
			BD_BLANKTRANSFORMER, BD_BLANKTRANSFORMER };
	private static final boolean[] COLUMNNOWRAPS = { true, true, true, true, true, true, true, true, true, true, };

	// filters and widgets etc.
	private Map<String, ComboBox> inputComponents = new HashMap<String, ComboBox>();

	/**
	 * Row post-processor for Transaction rows; it rewrites numeric asset ids and builds a context
	 * menu from the given actions.
	 */
	private IncomingFinancialTransactionMultipleTransactionsAdapter.TransactionTableRowMethod transactionTableRowMethod = new IncomingFinancialTransactionMultipleTransactionsAdapter.TransactionTableRowMethod();
	/**
	 * Method name of the Refresh button, which targets this same page.
	 */
	private static final String REFRESH = "refresh";

	/**
	 * Holds Allocate and Confirm, and stays empty in info mode.
	 */
	private FloatBar fbShow1 = new FloatBar();
	/**
	 * Holds Back, Refresh, Delete when not in info mode, and the inherited finish action.
	 */
	private FloatBar fbShow2 = new FloatBar();
	private Action allocate;
	private Action confirm;
	private Action[] rowActions;
	private Action[] headerActions;
	/**
	 * Buttons of the delete confirmation page: OK runs delete, and Back returns through
	 * showInternal.
	 */
	private FloatBar fbDelete = new FloatBar();
	/**
	 * Filled by createConfirmationTable and used by delete, so delete depends on confirmDelete
	 * having run first in the same adapter.
	 */
	private ArrayList<Object> deleteList;
	/**
	 * True when the owning process is the inquiry variant; it then shows the data read-only.
	 */
	private boolean info;
	/**
	 * The column arrays below are chosen in initialize, depending on whether a fifth financial
	 * dimension is configured.
	 */
	private String[] NAMES0;
	private String[] shortLabels0;
	private short[] SIZES0;
	private String[] SEARCHNAMES0;
	private String[] searchLabels0;
	private Transformer[] transformers0;
	private String[] NAMES2;
	/**
	 * Read-only asset reference shown in the header; show fills it from the process attribute
	 * "Asset".
	 */
	private AssetReferenceField assetField;

	/**
	 * Constructor
	 * 
	 * @param process
	 * @param dataObject
	 * 
	 * @throws Exception
	 */
	public IncomingFinancialTransactionMultipleTransactionsAdapter(ESPProcess process, DataObject dataObject)
			throws Exception {
		super(process, dataObject);
		// Without a company id initialize is skipped, so the header fields, actions and column
		// arrays stay null.
		if (companyId == null) {
			return;
		}
		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception {

		// set names for tables

		if(env.getShortName5().trim().length() > 0 ) {
			// NAMES0 holds every column the table knows, and NAMES2 is the subset actually
			// displayed; shortLabels0 is matched to NAMES0 by index.
			NAMES0 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4",  "finDimId5", "description2","bBVCategory", "governmentCode",
					"voucherId", "internalInvoiceId" };
			SIZES0 = new short[] { 60, 85, 40, 30, 125, 85, 85, 85, 85, 85, 85, 125, 50, 50, 50, 50, 50 };
			SEARCHNAMES0 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5","description2", "id", "bBVCategory",
					"governmentCode", "voucherId", "internalInvoiceId" };
			NAMES2 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4",  "finDimId5"};
			shortLabels0 = new String[] { "Label.SystemItemNbr.Xshort", "Label.Amount", "Label.Year",
					"Label.Period.short", "Label.Description", "Label.MainAccount", env.getShortName1(),
					env.getShortName2(), env.getShortName3(), env.getShortName4(), env.getShortName5(), "Label.Description2", "Label.BBVCategory",
					"Label.Remark", "Label.VoucherId.short", "Label.InvoiceNbr.Xshort" };
		} else {
			NAMES0 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "bBVCategory",
					"governmentCode", "voucherId", "internalInvoiceId" };
			SIZES0 = new short[] { 60, 85, 40, 30, 125, 85, 85, 85, 85, 85, 86, 85, 86, 85, 85, 85 };
			SEARCHNAMES0 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "bBVCategory",
					"governmentCode", "voucherId", "internalInvoiceId" };
			NAMES2 = new String[] { "systemItemNumber", "transactionValue", "bookYear", "period", "description",
					"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4" };
			shortLabels0 = new String[] { "Label.SystemItemNbr.Xshort", "Label.Amount", "Label.Year",
					"Label.Period.short", "Label.Description", "Label.MainAccount", env.getShortName1(),
					env.getShortName2(), env.getShortName3(), env.getShortName4(), "Label.BBVCategory",
					"Label.Government", "Label.VoucherId.short", "Label.InvoiceNbr.Xshort" };
			}

		// Built the same way in both branches, including the fifth name and Description2.
		searchLabels0 = new String[] { "Label.SystemItemNbr.short", "Label.Amount", "Label.Year", "Label.Period",
				"Label.Description", "Label.MainAccount", env.getName1(), env.getName2(), env.getName3(),
				env.getName4(), env.getName5(), "Label.Description2", "Label.VoucherId", "Label.InvoiceNbr.short" };

		info = getProcess() instanceof IncomingFinancialTransactionInfoProcess;

		// CompanyBO.get returns an array, and its first element is taken as this adapter's
		// company.
		company = (Company) CompanyBO.get(dbData, companyId)[0];

		// set transformers

		new IncomingFinancialTransactionIdImageTransformer(company);
		// Matched by index to the NAMES0 columns; entries left null get no display transformer,
		// and index 1 (transactionValue) is always shown as a decimal.
		transformers0 = new Transformer[17];
		transformers0[1] = DECIMALTRANSFORMER;
		// A blank operation area gives positions 8 and 10 to 15 numeric id formatting; otherwise
		// those positions stay null.
		if (env.getOperationArea().trim().length() == 0) {
			// in that case we do not use the operation area

			transformers0[8] = NUMERICIDTRANSFORMER;
			transformers0[10] = NUMERICIDTRANSFORMER;
			transformers0[11] = NUMERICIDTRANSFORMER;
			transformers0[12] = NUMERICIDTRANSFORMER;
			transformers0[13] = NUMERICIDTRANSFORMER;
			transformers0[14] = NUMERICIDTRANSFORMER;
			transformers0[15] = NUMERICIDTRANSFORMER;
		}

		// Actions

		Action back;
		// Back returns to the adapter that opened this page, calling
		// updateTableMultipleTransactions in edit mode or updateTable in info mode.
		if (!info) {
			back = new Action("Button.Back").setAdapter(
					getProcessAdapterPageName(IncomingFinancialTransactionAdapter.PAGE)).setMethod(
					"updateTableMultipleTransactions");
		} else {
			back = new Action("Button.Back").setAdapter(
					getProcessAdapterPageName(IncomingFinancialTransactionInfoAdapter.PAGE)).setMethod("updateTable");
		}
		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE))
				.setMethod(REFRESH);
		fbShow2.addAction(back);
		fbShow2.addAction(refresh);

		// Remains null in info mode, so rowActions then holds a null entry; the row method skips
		// null actions when building menus.
		Action confirmDelete = null;

		// Allocate and Confirm are handled by IncomingFinancialTransactionAdapter; in info mode
		// they stay null, and refresh touches them only outside info mode.
		if (!info) {
			allocate = new Action("Button.Allocate").setAdapter(
					getProcessAdapterPageName(IncomingFinancialTransactionAdapter.PAGE)).setMethod("allocateEntry");
			confirm = new Action("Button.Confirm").setAdapter(
					getProcessAdapterPageName(IncomingFinancialTransactionAdapter.PAGE)).setMethod(
					"confirmEntryMultipleTransactions");
			confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE))
					.setMethod("confirmDelete");
			fbShow1.addAction(allocate);
			fbShow1.addAction(confirm);
			fbShow2.addAction(confirmDelete);
		}

		fbShow2.addAction(finish);

		// In info mode allocate and confirm are null here.
		headerActions = new Action[] { refresh, allocate, confirm };
		Action details = new Action("Button.Details").setAdapter(
				getProcessAdapterPageName(ExtendedTransactionAdapter.PAGE)).setMethod("show");

		rowActions = new Action[] { details, confirmDelete };

		// mainTransactionType drop down combo

		ComboBox mtt = EnumHelper.createComboBox("Label.MainTransactionType", MainTransactionTypeEnum.getCollection(),
				true);
		mtt.setWidth("150");
		inputComponents.put("mainTransactionType", mtt);

		// Identifies the FloatBar for delete

		fbDelete.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE))
				.setMethod("delete"));
		fbDelete.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(PAGE))
				.setMethod(SHOWINTERNAL));
		fbDelete.addAction(finish);

		// Fields

		header = new HeaderPanel();
		// The page only shows the asset; its value comes from the process in show.
		assetField = new AssetReferenceField(company, null, new Boolean(true),true,false,new Boolean(false));
		assetField.setLabel("Label.Asset");
		assetField.setDescriptionLength(35);
		assetField.setReadonly(true);
		header.addUIObject(assetField);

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

		iftDescription = new Field("Label.Description", "text", null, "", 50);
		iftDescription.setReadonly(true);
		header.addUIObject(iftDescription);

		iftYearPeriod = new BookYearPeriodGrid("Label.GLPeriod", true);
		header.addUIObject(iftYearPeriod);

		iftTransactionValue = new Field("Label.TransactionValue", "decimal", null, "", 15);
		iftTransactionValue.setReadonly(true);
		header.addUIObject(iftTransactionValue);

		unAllocatedValue = new Field("Label.StillAllocatable.short", "decimal", null, "", 15);
		unAllocatedValue.setReadonly(true);
		// The field is always built and filled by refresh, but it is placed in the header only in
		// edit mode.
		if (!info) {
			header.addUIObject(unAllocatedValue);
		}
	}

	/**
	 * Show Page
	 * 
	 * Preparation of the adapter is done in the method {@link #showInternal(DataObject)}
	 * 
	 * @param dataObject
	 * @return processed dataObject
	 * @throws Exception
	 */
	public DataObject show(DataObject dataObject) throws Exception {

		// The attribute must hold an Object[] of IncomingFinancialTransaction; if it holds null,
		// refresh throws a NullPointerException when it reads the length.
		incomingFinancialTransactions = (Object[]) getProcess().getAttribute("IncomingFinancialTransactions");
		assetField.setValue((String) getProcess().getAttribute("Asset"));
		assetField.validate();

		// Always goes through refresh, so the totals and button states match the newly stored
		// array.
		return refresh(dataObject);
	}

	/**
	 * Show
	 * 
	 * 
	 * @param dataObject
	 * @return processed dataObject
	 * @throws Exception
	 */
	public DataObject showInternal(DataObject dataObject) throws Exception {

		clearScreen(true, false, true);
		if (info) {
			dataObject.addUIObject(new Header("Title.InquiryIFT_Transactions", "screen_name"));
		} else {
			dataObject.addUIObject(new Header("Title.AllocateIFT_Transactions", "screen_name"));
		}
		dataObject.addUIObject(header);
		dataObject.addUIObject(fbShow1);

		// After refresh the table is null and is rebuilt from the current array; after returning
		// from the delete page the existing table is kept and only its selections are cleared.
		if (table == null) {
			createTable();
		} else if (table.isSelectable()) {
			table.undoSelections();
		}
		dataObject.addUIObject(table);
		dataObject.addUIObject(fbShow2);
		return dataObject;
	}

	
	private void createTable() throws Exception {

		// Copies the array into a list because CollectionTable takes a collection.
		ArrayList<Object> list = new ArrayList<Object>(incomingFinancialTransactions.length);
		for (int i = 0; i < incomingFinancialTransactions.length; i++) {
			list.add(incomingFinancialTransactions[i]);
		}

		table = new CollectionTable(IncomingFinancialTransaction.class, list, 12);
		table.setName(TABLENAME);
		table.setColumnNames(NAMES0);
		table.setColumnsToDisplay(NAMES2);
		table.setColumnLabels(shortLabels0);
		table.setColumnSizes(SIZES0);
		table.setDisplayTransformers(transformers0);
		// Multiple selection is what lets confirmDelete read the chosen rows; info mode leaves the
		// table non-selectable.
		if (!info) {
			table.setMultipleSelectable();
		}

		table.setSortable(true);
		table.reload();
		TableHelper.setHeaderTooltips(table, TOOLTIPS);

	}

	/**
	 * Recalculates the summarized header values and rebuilds the table.
	 * 
	 * @param dataObject
	 * @return
	 * @throws Exception
	 */
	public DataObject refresh(DataObject dataObject) throws Exception {

		systemItemNumber.setHidden(true);
		internalInvoiceId.setHidden(true);
		voucherId.setHidden(true);
		if (incomingFinancialTransactions.length > 0) {
			IncomingFinancialTransaction ift = (IncomingFinancialTransaction) incomingFinancialTransactions[0];
			// Only the first element supplies the book year and period shown in the header; with
			// an empty array the header period is left as it was.
			iftYearPeriod.setValues(ift.getBookYear() + "", ift.getPeriod() + "");
		}
		iftDescription.setHidden(true);
		BigDecimal transactionValue;
		BigDecimal unallocatedValueBD;
		// Example: two rows with transaction values 100.00 and -40.00 and unallocated values
		// 100.00 and 0.00 give a header of 60.00 and 100.00.
		transactionValue = new BigDecimal(0);
		unallocatedValueBD = new BigDecimal(0);
		IncomingFinancialTransaction incomingFinancialTransactionLaatste = null;

		// calc some summarized values

		for (int i = 0; i < incomingFinancialTransactions.length; i++) {
			incomingFinancialTransactionLaatste = (IncomingFinancialTransaction) incomingFinancialTransactions[i];
			unallocatedValueBD = unallocatedValueBD.add(incomingFinancialTransactionLaatste.getUnAllocatedValue());
			transactionValue = transactionValue.add(incomingFinancialTransactionLaatste.getTransactionValue());
		}

		iftTransactionValue.setValue((String) DECIMALTRANSFORMER.transform(transactionValue));
		unAllocatedValue.setValue((String) DECIMALTRANSFORMER.transform(unallocatedValueBD));

		if (!info) {
			// Any nonzero unallocated total, for example 100.00, makes Allocate the enabled
			// default; a total of exactly zero switches the default to Confirm.
			if (unallocatedValueBD.doubleValue() != 0.0) {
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
		// forces the table to be rebuilt in showInternal
		table = null;
		return showInternal(dataObject);
	}

	/**
	 * Page with lines of the IFT_Transaction which will be deleted
	 * 
	 * @param dataObject
	 * @return processed dataObject
	 * @throws Exception
	 */
	public DataObject confirmDelete(DataObject dataObject) throws Exception {

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.DeleteTransactions", "screen_name"));
		dataObject.addUIObject(header);
		dataObject.addUIObject(createConfirmationTable(dataObject));
		dataObject.addUIObject(fbDelete);
		return dataObject;
	}


	private CollectionTable createConfirmationTable(DataObject dataObject) throws Exception {

		// Rows selected in the main table for this request; with nothing selected, deleteList and
		// the confirmation table end up empty.
		Object[] incomingFinTransactions = TableHelper.getSelectedItems(table, dataObject);

		new TransactionQuery(dbData, incomingFinancialTransaction);
		deleteList = new ArrayList<Object>(incomingFinTransactions.length);
		
		// gather the transactions of all selected incoming financial transactions
		for (int i = 0; i < incomingFinTransactions.length; i++) {
			IncomingFinancialTransaction incfintrns = (IncomingFinancialTransaction) incomingFinTransactions[i];
			TransactionQuery queryIfntrns = new TransactionQuery(dbData, incfintrns);
			Iterator<?> iteratorx = queryIfntrns.fetchData(null, null, null, 0).iterator();
			while (iteratorx.hasNext()) {
				Transaction transaction = (Transaction) iteratorx.next();
				deleteList.add(transaction);
			}
		}
		
		cfTable = new CollectionTable(Transaction.class, deleteList, 12);
		// Named with the page constant rather than TABLENAME, so it is kept apart from the main
		// table.
		cfTable.setName(PAGE);
		cfTable.setColumnNames(NAMES);
		cfTable.setColumnLabels(LABELS);
		// The initial sort is by transactionType, the first column.
		cfTable.orderByColumn(NAMES[0]);
		cfTable.setColumnSizes(SIZES);
		cfTable.setColumnTypes(TYPES);
		cfTable.setDisplayTransformers(TRANSFORMERS);
		cfTable.setSortable(true);
		cfTable.reload();
		TableHelper.setHeaderTooltips(cfTable, TOOLTIPS);
		
		return cfTable;
	}

	/**
	 * Deletes all transactions gathered in the confirmation table.
	 * 
	 * @param dataObject
	 * @return the dataObject with error messages, or a refreshed dataObject if all deletes succeeded
	 * @throws Exception
	 */
	public DataObject delete(DataObject dataObject) throws Exception {

		Transaction transaction = null;
		String message = null;

		// Iterates over a snapshot of deleteList.
		Object[] transactions = deleteList.toArray(); 
		
		for (int i = 0; i < transactions.length; i++) {
			transaction = (Transaction) transactions[i];
			// Each transaction is deleted together with its own incoming financial transaction; a
			// non-null return is an error text that is shown as a message.
			message = TransactionBO.delete(transaction, transaction.getIncomingFinancialTransaction(), null);
			if (message != null) {
				dataObject.addUIObject(new Message(message, "error"));
			} else {
				// drop the incoming financial transaction of each deleted transaction from the list

				ArrayList<IncomingFinancialTransaction> incomingFinancialTransactionsTemp = new ArrayList<IncomingFinancialTransaction>();
				for(int j = 0; j < incomingFinancialTransactions.length ; j ++) {
					IncomingFinancialTransaction incFinTransTemp = (IncomingFinancialTransaction)incomingFinancialTransactions[j];
					// The comparison uses the system item number, so every entry sharing that number
					// is dropped.
					if(transaction.getIncomingFinancialTransaction().getSystemItemNumber() != incFinTransTemp.getSystemItemNumber()) {
						incomingFinancialTransactionsTemp.add(incFinTransTemp);
					}
				}
				// The shrunk array is what refresh later totals and shows.
				incomingFinancialTransactions = incomingFinancialTransactionsTemp.toArray(); 
			}
		}
		
		// message holds the result of the final iteration: when it is non-null the page with the
		// messages is returned unchanged, otherwise refresh recomputes the totals and rebuilds the
		// table.
		if (message != null) {
			return dataObject;
		} else {
			return refresh(dataObject);
		}
	}

	/**
	 * Row hook for Transaction tables; it formats the assetId cell and attaches a context menu
	 * built from the given actions.
	 */
	private class TransactionTableRowMethod implements TableRowMethod, Serializable {

		private static final long serialVersionUID = 8351780433747830979L;

		public void postprocesCreatedRow(TableRow row, ContextAction[] actions) throws Exception {
			Transaction transaction = (Transaction) row.getObject();

			// The assetId cell is reformatted as a number only when AssetBO reports numeric ids
			// for the company, given whether the transaction's cora value equals "C".
			if (AssetBO.isIdNumeric(company, "C".equals(transaction.getCora()))) {
				OutputField field = (OutputField) row.getUIOBjectByName(OutputField.class, "assetId");
				field.setValue((String) numericIdTransformer.transform(transaction.getAssetId()));
				field.setType("number");
			}

			ContextMenu menu = new ContextMenu();
			// Each non-null action is copied into a ContextAction with the same name, adapter page
			// and method; null entries, such as the delete action in info mode, are skipped.
			for (int i = 0; i < actions.length; i++) {
				if (actions[i] != null) {
					ContextAction action = new ContextAction(actions[i].getName());
					action.setAdapter(actions[i].getPageid());
					action.setMethod(actions[i].getMethod());
					menu.addContextMenuItem(action);
				}
			}
			row.setContextMenu(menu);
		}
	}
}
