/*
 * Shows a company's incoming financial transactions in a paged, sortable, searchable table with
 * two column layouts, and lets the user change one transaction's BBV category in a popup window.
 * The constructor builds the per-column display transformers and the action menus once. show
 * builds the table only when the table field is null, which is the case on first use and after
 * refresh or changeView; otherwise it reuses the existing table. editBBVCategoryWindow stores the
 * selected row and both combo boxes in fields that editBBVCategory and cancelEdit read later, so
 * those two only work after the window has been opened.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.IncomingFinancialTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.gov.GovernmentEnumHelper;
import nl.quarara.fac.gov.adapters.BBVCategoryImageTransformer;
import nl.quarara.fac.gov.adapters.IFTGovernmentCodeImageTransformer;
import nl.quarara.fac.queries.IncomingFinancialTransactionQuery;

public class IncomingFinancialTransactionInfoAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -2730819539905894823L;
	public static final String PAGE = IncomingFinancialTransactionInfoAdapter.class.getName();
	/**
	 * Layout 1 gets this table name and layout 2 gets TABLENAME2, so the two layouts are named
	 * apart.
	 */
	public static final String TABLENAME1 = "IFTInfo1";
	public static final String TABLENAME2 = "IFTInfo2";
	public static final String INCOMINGFINANCIALTRANSACTION = "IncomingFinancialTransaction";
	public static final String UPDATE_TABLE = "updateTable";
	private static final String REFRESH = "refresh";
	/**
	 * Name of the method that the row action "Button.Edit" calls, which is editBBVCategoryWindow.
	 */
	private static final String EDIT = "editBBVCategoryWindow";
	private Company company;
	private ODBTable table = null;
	private CommonTable.SearchPanel searchPanel;
	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	private static final ZeroLongToBlankTransformer ZLTBTRANSFORMER = new ZeroLongToBlankTransformer();
	private static final BBVCategoryImageTransformer BBVTRANSFORMER = new BBVCategoryImageTransformer();
	private static final IFTGovernmentCodeImageTransformer GOVCDETRANSFORMER = new IFTGovernmentCodeImageTransformer();
	/**
	 * Both layouts pass these to setHeaderTooltips. The three labels equal the labels of the three
	 * 20-pixel columns id, bBVCategory and governmentCode.
	 */
	private static final String[] TOOLTIPS =
	{
		"Label.AssetsRemoved",
		"Label.BBVCategory",
		"Label.Remark"
	};
	
	
	// Table1
	private static final String[] NAMES1 =
	{
		"bookYear",
		"period",
		"transactionValue",
		"id",
		"bBVCategory",
		"governmentCode",	
		"description",
		"systemItemNumber",
		"voucherId",
		"internalInvoiceId",	
		
	};
	/**
	 * Matched by index with NAMES1, SIZES1 and transformers1, which all have ten entries; index 4
	 * of each, for example, belongs to bBVCategory.
	 */
	private static final String[] SHORTLABELS1 =
	{
		"Label.Year",
		"Label.Period.short",
		"Label.Amount",
		"Label.AssetsRemoved",
		"Label.BBVCategory",
		"Label.Remark",
		"Label.Description",
		"Label.SystemItemNbr.Xshort",
		"Label.VoucherId.short",
		"Label.InvoiceNbr.Xshort"
	};
	/**
	 * Widths in pixels; layout 1 adds up to 777 (50+30+125+20+20+20+210+100+80+122).
	 */
	private static final short[] SIZES1 = {50,30,125,20,20,20,210,100,80,122};
	/**
	 * Built in initialize rather than statically, because entry 3 is an id transformer that needs
	 * the loaded company.
	 */
	private Transformer[] transformers1;
	/**
	 * A subset of NAMES1 without the three icon columns; matched by index with SEARCHLABELS1.
	 */
	private static final String[] SEARCHNAMES1 =
	{
		"bookYear",
		"period",
		"transactionValue",
		"description",
		"systemItemNumber",
		"voucherId",
		"internalInvoiceId"
	};
	private static final String[] SEARCHLABELS1 =
	{
		"Label.Year",
		"Label.Period",
		"Label.Amount",
		"Label.Description",
		"Label.SystemItemNbr.short",
		"Label.VoucherId",
		"Label.InvoiceNbr.short"
	};
	
	// Table 2
	private static final String[] NAMES2 = 
	{
		"bookYear",
		"period",
		"transactionValue",
		"id",
		"bBVCategory",
		"governmentCode",
		"mainAccount",
		"finDimId1",
		"finDimId2",
		"finDimId3",
		"finDimId4",
		"finDimId5"
	};
	/**
	 * Not static because it reads the environment's short dimension names. Instance initializers
	 * run after the superclass constructor, so env is available here.
	 */
	private final String[] shortLabels2 =
	{
		"Label.Year",
		"Label.Period.short",
		"Label.Amount",
		"Label.AssetsRemoved",
		"Label.BBVCategory",
		"Label.Remark",
		"Label.MainAccount",
		env.getShortName1(),
		env.getShortName2(),
		env.getShortName3(),
		env.getShortName4(),
		env.getShortName5()
	};
	private static final short[] SIZES2 = {50,30,125,20,20,20,85,85,85,85,85,84};
	private Transformer[] transformers2;
	private static final String[] SEARCHNAMES2 =
	{
		"bookYear",
		"period",
		"transactionValue",
		"mainAccount",
		"finDimId1",
		"finDimId2",
		"finDimId3",
		"finDimId4",
		"finDimId5"
	};
	/**
	 * Nine labels matched by index with SEARCHNAMES2; the five dimension entries use the
	 * environment's full names instead of the short ones.
	 */
	private String[] searchLabels2 =
	{
		"Label.Year",
		"Label.Period",
		"Label.Amount",
		"Label.MainAccount",
		env.getName1(),
		env.getName2(),
		env.getName3(),
		env.getName4(),
		env.getName5(),
	};
	/**
	 * Used only when the operation area is blank; see initialize.
	 */
	private static final NumericIdTransformer NUMERICIDTRANSFORMER = new NumericIdTransformer();
	private Action[] rowActions;
	private Action[] headerActions;
	/**
	 * Built once in initialize and added again on every show.
	 */
	private FloatBar fbShow = new FloatBar();
	
	/**
	 * Set by updateTable from the process attribute or by editBBVCategoryWindow from the selected
	 * row; show resets it to null.
	 */
	private IncomingFinancialTransaction incomingFinancialTransaction;
	/**
	 * Chooses the layout that createTable builds; false, so the first show uses layout 1.
	 */
	private boolean table2Active = false;
	private Action changeView;
	private Window editWindow;
	private ComboBox oldBBVCategory;
	private ComboBox newBBVCategory;
	private static final String GRID_FILL_NONE = ESPGridLayoutConstraints.GRID_FILL_NONE; 
	private static final String GRID_ANCHOR_WEST = ESPGridLayoutConstraints.GRID_ANCHOR_WEST;


	/**
	 * If companyId is null, initialize is skipped and the transformers and actions stay null; show
	 * then reports an error before it touches the table.
	 */
	public IncomingFinancialTransactionInfoAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);

		// one or more attributes are null
		if (companyId == null) return ;
		initialize(dataObject);
	}

	
	private void initialize(DataObject dataObject) throws Exception 
	{
		// CompanyBO.get returns an array, and only its first element is used.
		company = (Company) CompanyBO.get(dbData, companyId)[0];

		// One instance is shared by both layouts at column index 3 ("id").
		IncomingFinancialTransactionIdImageTransformer idTransformer = new IncomingFinancialTransactionIdImageTransformer(company);
		
		transformers1 = new Transformer[] { null, null, DECIMALTRANSFORMER, idTransformer, BBVTRANSFORMER,
                        GOVCDETRANSFORMER, null, null, null, ZLTBTRANSFORMER };
		transformers2 = new Transformer[] { null, null, DECIMALTRANSFORMER, idTransformer, BBVTRANSFORMER, GOVCDETRANSFORMER, null, null, null, null, null, null };
		
		// The operation area counts as blank after trim, so whitespace alone also counts. In that
		// case the numeric id transformer is used for voucherId (index 8 of NAMES1) and for
		// mainAccount and finDimId1..5 (indices 6 to 11 of NAMES2).
		if (env.getOperationArea().trim().length() == 0)
		{
			transformers1[8] = NUMERICIDTRANSFORMER;
			transformers2[6] = NUMERICIDTRANSFORMER;
			transformers2[7] = NUMERICIDTRANSFORMER;
			transformers2[8] = NUMERICIDTRANSFORMER;
			transformers2[9] = NUMERICIDTRANSFORMER;
			transformers2[10] = NUMERICIDTRANSFORMER;
			transformers2[11] = NUMERICIDTRANSFORMER;
		}
		
		// define maintenance floatbar
		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		fbShow.addAction(refresh);
		// The starting label "Button.ToView_2" matches table2Active being false; changeView swaps
		// the label each time it flips the flag.
		changeView = new Action("Button.ToView_2").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("changeView");
		fbShow.addAction(changeView);
		fbShow.addAction(finish);

		// Details and Transactions point to other adapters by their PAGE names, so the process
		// must register those adapters as well.
		Action transactions = new Action("Button.Transactions").setAdapter(getProcessAdapterPageName(IncomingFinancialTransactionTransactionAdapter.PAGE)).setMethod("show");
		Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(IncomingFinancialTransactionDetailAdapter.PAGE)).setMethod("showDetails");
		Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
		// set actions
		headerActions = new Action[] { refresh, changeView };
		// The edit action is offered only when government features are on, so the BBV popup cannot
		// be reached otherwise.
		if (governmentActivated)
		{
			rowActions = new Action[] { details, edit, transactions };
		}
		else
		{
			rowActions = new Action[] { details, transactions };
		}
	}


	public DataObject show(DataObject dataObject) throws Exception
	{
		// no active company
		if (companyId==null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}
		
		// Clears the shared attribute and the local row so that a transaction picked earlier does
		// not carry over into later calls.
		getProcess().removeAttribute(INCOMINGFINANCIALTRANSACTION);
		incomingFinancialTransaction = null;
		
		clearScreen(true,false,true);
		
		// set header
		dataObject.addUIObject(new Header("Title.IncomingFinancialTransactionsInfo", "screen_name"));

		// table?
		if (table==null)
		{
			createTable();
		}
		else if (table.isSelectable())
		{
			table.undoSelections();
		}
		// createTable always replaces searchPanel and table together, so the panel shown here
		// belongs to the table shown with it.
		dataObject.addUIObject(searchPanel);
		dataObject.addUIObject(table);
		dataObject.addUIObject(fbShow);
		
		return dataObject;
	}


	public DataObject changeView(DataObject dataObject) throws Exception 
	{
		if (table2Active)
		{
			table2Active = false;
			// The label names the view that the next click will switch to.
			changeView.setLabel("Button.ToView_2");
		}
		else
		{
			table2Active = true;	
			changeView.setLabel("Button.ToView_1");
		}

		// Discarding the table makes show rebuild it with the newly chosen layout.
		table = null;
		return show(dataObject);
	}


	private void createTable() throws Exception 
	{
		if (table2Active)
		{
			createTable2();
		}
		else
		{
			createTable1();
		}
	}


	private void createTable1() throws Exception 
	{
		IncomingFinancialTransactionQuery query = new IncomingFinancialTransactionQuery(dbData, companyId, true, false);
		// Rows are keyed on the "id" column, which setPointer in updateTable also uses.
		table = new ODBTable(IncomingFinancialTransaction.class, query, new String[] { "id" }, 12);
		table.setName(TABLENAME1);
		table.setCounter(query);
		
		table.setColumnNames(NAMES1);
		table.setColumnLabels(SHORTLABELS1);
		table.setColumnSizes(SIZES1);
		table.setDisplayTransformers(transformers1);

		table.setSortable(true);
		
		// create menu
		TableHelper.createMenu(table, headerActions, rowActions);

		//Create a search field
		searchPanel = table.createSearch(SEARCHNAMES1, SEARCHLABELS1);
		searchPanel.setCSSClass("headerPanel");
		searchPanel.setWidth(795);

		Action filterAction = table.createFilterAction(SEARCHNAMES1, SEARCHLABELS1, 3);
		searchPanel.addAction(filterAction);

		// start query
		table.reload();	
		
		// set header tool tips
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}
	
	
	/**
	 * Same steps as createTable1; only the table name, columns, labels, sizes, transformers and
	 * search fields differ.
	 */
	private void createTable2() throws Exception 
	{
		IncomingFinancialTransactionQuery query = new IncomingFinancialTransactionQuery(dbData, companyId, true, false);
		table = new ODBTable(IncomingFinancialTransaction.class, query, new String[] { "id" }, 12);
		table.setName(TABLENAME2);
		table.setCounter(query);
		
		table.setColumnNames(NAMES2);
		table.setColumnLabels(shortLabels2);
		table.setColumnSizes(SIZES2);
		table.setDisplayTransformers(transformers2);

		table.setSortable(true);
		
		// create menu
		TableHelper.createMenu(table, headerActions, rowActions);
	
		//Create a search field
		searchPanel = table.createSearch(SEARCHNAMES2, searchLabels2);
		searchPanel.setCSSClass("headerPanel");
		searchPanel.setWidth(795);

		Action filterAction = table.createFilterAction(SEARCHNAMES2, searchLabels2, 3);
		searchPanel.addAction(filterAction);

		// start query
		table.reload();
		
		// set header tool tips
		TableHelper.setHeaderTooltips(table, TOOLTIPS);
	}

	
	/**
	 * If a transaction is stored under INCOMINGFINANCIALTRANSACTION, the pointer moves to its id
	 * and the table reloads. show then clears the attribute but keeps this table, because table is
	 * not null.
	 */
	public DataObject updateTable(DataObject dataObject) throws Exception
	{
		incomingFinancialTransaction =  (IncomingFinancialTransaction) getProcess().getAttribute(INCOMINGFINANCIALTRANSACTION);

		if (incomingFinancialTransaction!=null)
		{	
			// set pointer
			table.setPointer("id", incomingFinancialTransaction.getId(), true);
			// requery table
			table.reload();
		}

		return show(dataObject);
	}


	/**
	 * Dropping the table makes show build a new query, table and search panel, which discards any
	 * filter and paging.
	 */
	public DataObject refresh(DataObject dataObject) throws Exception
	{
		table = null;
		return show(dataObject);
	}


	public DataObject editBBVCategoryWindow(DataObject dataObject) throws Exception
	{
		// The cast assumes the selected item is an IncomingFinancialTransaction; every later step
		// in this method and in getHeader reads it.
		incomingFinancialTransaction =  (IncomingFinancialTransaction) TableHelper.getSelectedItem(dataObject);

		editWindow = new Window();
		editWindow.setTop("10%");
		editWindow.setRight("15%");
		editWindow.setLabel("Title.ChangeBBVCategory");
		editWindow.add(getHeader());
		FieldGroup fg = new FieldGroup("Label.BBVCategory");
		
		oldBBVCategory = EnumHelper.createComboBox("Label.Current", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
		// The combo values are strings, so the category is turned into a string to match an option
		// value.
		oldBBVCategory.setSelectedOptionValue(""+incomingFinancialTransaction.getBBVCategory());
		oldBBVCategory.setReadonly(true);
		fg.add(oldBBVCategory);	

		newBBVCategory = EnumHelper.createComboBox("Label.New", GovernmentEnumHelper.getCollection(GovernmentEnumHelper.BBV_CATEGORY), false);
		fg.add(newBBVCategory);
		
		editWindow.add(fg);
		
		FloatBar fb = new FloatBar();
		// OK goes to editBBVCategory and Cancel goes to cancelEdit; both read the fields set
		// above.
		fb.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("editBBVCategory"));
		fb.addAction(new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("cancelEdit"));
		editWindow.add(fb);
		dataObject.addUIObject(editWindow);
		
		return dataObject;
	}
	
	
	/**
	 * Builds a read-only summary of incomingFinancialTransaction, so that field must be set before
	 * this is called.
	 */
	private HeaderPanel getHeader() throws Exception 
	{
		HeaderPanel result = new HeaderPanel();
		ESPGridLayout grid = new ESPGridLayout();
		
		//Fixate the column widths
		grid.setColumnWidths(new short[] {200, 0});
		
		//Add entry fields for system number, year, period
		Field systemItemNumber = new Field();
		systemItemNumber.setDiscardLabel(true);
		systemItemNumber.setLength(15);
		systemItemNumber.setReadonly(true);
		grid.add(new Label("Label.SystemItemNbr"), 0, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
		grid.add(systemItemNumber,0,1,1,1,GRID_FILL_NONE, GRID_ANCHOR_WEST);
		BookYearPeriodGrid iftYearPeriod = new BookYearPeriodGrid(null, true);
		grid.add(new Label("Label.GLPeriod"), 1, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
		grid.add(iftYearPeriod,1,1,1,1,GRID_FILL_NONE, GRID_ANCHOR_WEST);
		
		// transaction value
		Field iftTransactionValue = new Field("","decimal",null,"",15);
		iftTransactionValue.setDiscardLabel(true);
		iftTransactionValue.setReadonly(true);
		grid.add(new Label("Label.TransactionValue"), 2, 0, 1, 1, GRID_FILL_NONE, GRID_ANCHOR_WEST);
		grid.add(iftTransactionValue,2,1,1,1,GRID_FILL_NONE, GRID_ANCHOR_WEST);
		
		result.addUIObject(grid);
		
		// fill data
		String sSystemItemNumber;
		// A non-zero sequence is appended after a slash: item 1234 with sequence 2 shows "1234/2",
		// and sequence 0 shows just "1234".
		if (incomingFinancialTransaction.getSystemItemSequencenumber() != 0)
		{
			sSystemItemNumber = incomingFinancialTransaction.getSystemItemNumber() + "/" + incomingFinancialTransaction.getSystemItemSequencenumber();
		}
		else
		{
			sSystemItemNumber = "" + incomingFinancialTransaction.getSystemItemNumber();
		}

		systemItemNumber.setValue(sSystemItemNumber);
		
		iftYearPeriod.setValues("" + incomingFinancialTransaction.getBookYear(), "" + incomingFinancialTransaction.getPeriod());
		// Uses the same decimal transformer as the table's Amount column, so both show the value
		// in the same format.
		iftTransactionValue.setValue((String) DECIMALTRANSFORMER.transform(incomingFinancialTransaction.getTransactionValue()));
		
		return result;
	}
	
	
	public DataObject editBBVCategory(DataObject dataObject) throws Exception 
	{
		// If the new choice equals the current one, nothing is saved and the window just closes.
		if (oldBBVCategory.getSelectedOptionValue().equals(newBBVCategory.getSelectedOptionValue()))
		{
			return cancelEdit(dataObject);
		}
		
		// The selected option value is parsed as an int. A null result means the change succeeded;
		// otherwise the result is a message key.
		String message =  IncomingFinancialTransactionBP.changeBBVCategory(incomingFinancialTransaction, Integer.parseInt(newBBVCategory.getSelectedOptionValue()));
		if (message != null)
		{
			// On failure the window stays open and shows the error, so the user can retry or
			// cancel.
			editWindow.add(new Message(message, "error"));
		}
		else
		{
			// requery table
			table.reloadPage();
			editWindow.closeWindow(dataObject);
		}

		return dataObject;
	}


	public DataObject cancelEdit(DataObject dataObject) throws Exception
	{
		editWindow.closeWindow(dataObject);
		return dataObject;
	}


}
