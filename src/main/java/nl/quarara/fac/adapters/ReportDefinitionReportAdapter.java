/*
 * Lists the stored report definitions the active company may use and starts a CSV export job,
 * either for a chosen definition or for a one-off definition. show builds a filtered, searchable
 * table. createForm and showOnTheFlyWindow each open a window holding a book-year and period
 * selection panel. create and createOnTheFly pack the selections into process attributes and hand
 * the request to the process's SubmitAdapter. The one-off path first goes through
 * performFieldSelection, which redirects to ReportDefinitionAdapter with this page's
 * createOnTheFly as the return target. Window state is kept in fields, so each submit method
 * relies on the window-opening call that came before it.
 */
package nl.quarara.fac.adapters;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.ReportDefinitionTypeEnum;
import nl.quarara.fac.ReportDefinitionUsageEnum;
import nl.quarara.fac.TransactionTypeEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.reports.ReportDefinitionToCSV;
import nl.quarara.jsql.UserSetting;
import nl.quarara.jsql.UserSettings;
import nl.quarara.util.Scrambler;

public class ReportDefinitionReportAdapter extends FACProcessAwareAdapter
{
	private static final long		serialVersionUID		= -1339423283746262149L;

	public static final String     PAGE        = ReportDefinitionReportAdapter.class.getName();

	/**
	 * NAMES, LABELS, SIZES, TYPES and TRANSFORMERS are parallel arrays indexed by column: key2 is
	 * shown through the type transformer and key3 through the usage transformer; all five must
	 * keep the same length and order.
	 */
	private static final String[]	NAMES						   = new String[] 			{ "key1", "value", "key2", "key3" };
	private static final String[]	LABELS						= new String[] 			{ "Label.Id", "Label.Description", "Label.Type", "Label.Usage" };
	private static final short[]	SIZES							= new short[] 			{ 120, 250, 150, 150 };
	private static final String[]	TYPES							= new String[]			{ null, null, null, null };
	private static final Transformer[] TRANSFORMERS		      = new Transformer[]	{ null, null, new ReportDefinitionTypeTransformer(), new ReportDefinitionUsageTransformer() };

	private CommonTable.SearchPanel	searchPanel;
	/**
	 * Search covers only the id and description columns.
	 */
	private static final String[]	SEARCH_NAMES			   = new String[] 			{ "key1", "value"};
	private static final String[]	SEARCH_LABELS				= new String[] 			{ "Label.Id", "Label.Description"};

	private static final String	REFRESH				         = "refresh";
	private static final String	CREATEFORM					   = "createForm";
	private static final String	CREATE						   = "create";
	private static final String   SHOW_ONTHEFLY_WINDOW       = "showOnTheFlyWindow";
	
	private ComboBox					cobType;
	private ComboBox					cobUsage;

	private HeaderPanel 				headerPanel;
	private Field                 hpId;
	private Field                 hpName;
	private Field                 hpType;
	private Field                 hpUsage;
	/**
	 * fbShow sits under the table, fbCreate closes the createForm window and fbOnTheFly closes the
	 * one-off window.
	 */
	private FloatBar 					fbShow 					= new FloatBar();
	private FloatBar 					fbCreate 				= new FloatBar();
	private FloatBar 					fbOnTheFly 				= new FloatBar();

	private Action[]				rowActions;
	private Action[]				headerActions;

	private Window					createWindow;
	private FieldGroup            fg;
	private BookYearField			bookYearForReport;
	private NumberField				fromPeriodForReport;
	private NumberField				toPeriodForReport;
	/**
	 * Kept across windows; its options are added only on the first initializeSelectionPanel call,
	 * guarded by cbapInitialized, so repeat calls do not add duplicate options.
	 */
	private ComboBox					accountingPrinciple 	= new ComboBox("Label.AccountingPrinciple");
	private boolean				   cbapInitialized		= false;
	private ComboBox					transactionType    	= TransactionTypeEnum.createComboBox("Label.TransactionType", TransactionTypeEnum.getCollection(), true);


	private Company					company;
	private UserSettings				userSettings;

	/**
	 * Null means the next show rebuilds the table from stored settings; refresh sets it back to
	 * null.
	 */
	private CollectionTable			definitionTable   	= null;

	/**
	 * Set by createForm and read later by create, so create depends on a preceding createForm.
	 */
	private UserSetting            reportDefinition;
	private int      					usage;

	private static final String		CLASSNAMECSV		   = ReportDefinitionToCSV.CLASSNAME;
	private static final String		JOBNAME			   	= "Job.ReportDefinitionToCSV";

	public ReportDefinitionReportAdapter(ESPProcess process, DataObject response) throws Exception
	{
		super(process, response);

		// With no active company the UI objects are never built; show checks the same condition
		// and only reports NoActiveCompany.
		if (companyId == null)
			return;

		initialize(response);
	}

	private void initialize(DataObject response) throws Exception
	{
		// CompanyBO.get returns an array and only its first element is used.
		company = (Company)CompanyBO.get(dbData, companyId)[0];
		userSettings = new UserSettings("fac", "FACSYSBEH", env.getFacLib());

		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		Action once = new Action("Button.Once").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SHOW_ONTHEFLY_WINDOW);
		
		fbShow.addAction(refresh);
		fbShow.addAction(once);
		fbShow.addAction(finish);


		Action createForm = new Action("Button.CreateCSVFile").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);

		rowActions = new Action[] { createForm };
		// The table header menu offers only refresh, and each row's menu offers the CSV window for
		// that row.
		headerActions = new Action[] { refresh };

		Action createOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
		createOK.setValidationEnabled(true);
		createOK.setDefault(true);

		fbCreate.addAction(createOK);
		fbCreate.addAction(cancel);
		
		// The method is named by a literal string, so renaming performFieldSelection requires
		// changing this string too.
		Action onTheFlyOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("performFieldSelection");
		onTheFlyOK.setValidationEnabled(true);
		onTheFlyOK.setDefault(true);

		fbOnTheFly.addAction(onTheFlyOK);
		fbOnTheFly.addAction(cancel);
		
		// Shows the row chosen in createForm; id, type and usage are read-only, and the
		// description becomes read-only in createForm.
		headerPanel = new HeaderPanel("");
		headerPanel.setForceBorder(true);
		headerPanel.setWidth(550);

		hpId = new Field("Label.Id");
		hpId.setLength(10);
		hpId.setReadonly(true);
		headerPanel.addUIObject(hpId);

		hpName = new Field("Label.Description");
		hpName.setLength(40);
		headerPanel.addUIObject(hpName);

		hpType = new Field("Label.Type");
		hpType.setLength(40);
		hpType.setReadonly(true);
		headerPanel.addUIObject(hpType);

		hpUsage = new Field("Label.Usage");
		hpUsage.setLength(40);
		hpUsage.setReadonly(true);
		headerPanel.addUIObject(hpUsage);
	}

	public DataObject show(DataObject response) throws Exception
	{
		if (companyId == null)
		{
			response.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(response);
		}

		clearScreen(true, false, true);
		response.addUIObject(new Header("Title.CreateCSVFiles", "screen_name"));

		// The table and its search panel are built once and reused on later show calls until
		// refresh clears them.
		if (definitionTable == null)
			createTable();

		response.addUIObject(searchPanel);
		response.addUIObject(definitionTable);
		response.addUIObject(fbShow);

		return response;
	}

	private void createTable() throws Exception
	{
		Collection reportDefinitions = userSettings.getSettings("FACReportDefinition", "RT");

		Iterator rdi = reportDefinitions.iterator();

		while (rdi.hasNext())
		{
			UserSetting reportDefinition = (UserSetting) rdi.next();

			// Keeps definitions whose key3 is null or empty (usable by every company) or equals
			// companyId, and drops those bound to another company; for example, key3 "" is kept,
			// key3 equal to companyId is kept, and any other id is removed through the iterator.
			if (reportDefinition.getKey3() != null && reportDefinition.getKey3().length() > 0 && !reportDefinition.getKey3().equals(companyId))
				rdi.remove();
		}

		definitionTable = new CollectionTable (UserSetting.class, reportDefinitions, 12);
		definitionTable.setName(PAGE);
		definitionTable.setColumnNames(NAMES);
		definitionTable.setColumnLabels(LABELS);
		definitionTable.setColumnSizes(SIZES);
		definitionTable.setColumnTypes(TYPES);
		definitionTable.setDisplayTransformers(TRANSFORMERS);
		definitionTable.setSortable(true);
		definitionTable.setSelectable(false);
		TableHelper.createMenu(definitionTable, headerActions, rowActions);

		// The search panel comes from the table, so it is rebuilt together with the table.
		searchPanel = definitionTable.createSearch(SEARCH_NAMES, SEARCH_LABELS);

		definitionTable.reload();
	}

	public DataObject refresh(DataObject response) throws Exception
	{
		// Dropping the table makes show call createTable, which re-reads and re-filters the stored
		// definitions.
		definitionTable = null;
		return show(response);
	}

	public DataObject showOnTheFlyWindow(DataObject response) throws Exception
	{
		Window window = new Window();
		window.setLabel("Title.CreateCSVFile");
		
		FieldGroup fg1 = new FieldGroup("");
					
		// Both combo boxes are recreated each time this window opens, and performFieldSelection
		// and createOnTheFly read their selections later.
		cobType = EnumHelper.createComboBox("Label.Type", ReportDefinitionTypeEnum.getCollection(governmentActivated), false);
		fg1.add(cobType);
		cobUsage = EnumHelper.createComboBox("Label.Usage", ReportDefinitionUsageEnum.getCollection(), false);
		fg1.add(cobUsage);

		window.add(fg1);
		
		// Replaces fg and the period fields, so the later createOnTheFly reads the values entered
		// in this window.
		initializeSelectionPanel();
		
		window.add(fg);
		

		FieldGroup fg3 = new FieldGroup();
		fg3.add(fbOnTheFly);
		window.add(fg3);

		response.addUIObject(window);

		return response;	
	}
	
	public DataObject performFieldSelection(DataObject response) throws Exception
	{
		// The return page and method go into process attributes so that ReportDefinitionAdapter
		// can come back to createOnTheFly on this page.
		getProcess().setAttribute("OnTheFlyReturnPage", getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("OnTheFlyReturnMethod", "createOnTheFly");
		
		getProcess().setAttribute("OnTheFlyUser", loginHelper.getUser());
		// A one-off definition has no real id; the translated short "not applicable" label serves
		// as id and the "Once" button text as description.
		getProcess().setAttribute("OnTheFlyId", response.translate("Label.NotApplicable.short", response.getLocale()));
		getProcess().setAttribute("OnTheFlyDescription", response.translate("Button.Once", response.getLocale()));	
		getProcess().setAttribute("OnTheFlyType", cobType.getSelectedOptionValue());	
		// Usage "0" binds the definition to this company by its id; any other value stores a
		// single space. createOnTheFly builds key3 the same way.
		if (cobUsage.getSelectedOptionValue().equals("0"))
			getProcess().setAttribute("OnTheFlyUsage", companyId);
		else
			getProcess().setAttribute("OnTheFlyUsage", " ");	

		response.addUIObject(new RedirectAction(getProcessAdapterPageName(ReportDefinitionAdapter.PAGE), "createOnTheFly", getProcess().getProcessId()));

		return response;
	}
	
	public DataObject createForm(DataObject response) throws Exception
	{
		// The definition belongs to the row whose menu action fired.
		reportDefinition = (UserSetting)TableHelper.getSelectedItem(response);
		hpId.setValue(reportDefinition.getKey1());
		hpName.setValue(reportDefinition.getValue());
		// key2 holds the type as a numeric string; Integer.parseInt throws if it is not numeric.
		hpType.setValue(ReportDefinitionTypeEnum.getValue(Integer.parseInt(reportDefinition.getKey2())));
             // Usage is 0 only when key3 equals companyId; a null or empty key3 gives 1.
             if (companyId.equals(reportDefinition.getKey3()))
                       usage = 0;
             else
                       usage = 1;
		hpUsage.setValue(ReportDefinitionUsageEnum.getValue(usage));

		createWindow = new Window();
		createWindow.setLabel("Title.CreateCSVFile");

		createWindow.add(headerPanel);
		// Nothing sets the description back to editable, so it stays read-only after the first
		// createForm.
		hpName.setReadonly(true);

		initializeSelectionPanel();
		
		createWindow.add(fg);

		FieldGroup dummy = new FieldGroup();
		dummy.add(fbCreate);
		createWindow.add(dummy);

		response.addUIObject(createWindow);

		return response;
	}

	private void initializeSelectionPanel() throws Exception
	{
		fg = new FieldGroup();
		fg.forceBorder(true);
		
		bookYearForReport = new BookYearField("Label.BookYear", bookYear, bookYearMin, bookYearMax);
		fg.add(bookYearForReport);

		// The upper bound is the regular periods plus the company's correction periods; with 12
		// and 1 that gives a range of 1 to 13.
		fromPeriodForReport = new BookYearField("Label.StartPeriod", "1", "1", Integer.toString(numberOfPeriods + company.getNumberOfCorrectionPeriods()));
		fromPeriodForReport.setLength(2);
		fromPeriodForReport.setMaxLength(2);
		fg.add(fromPeriodForReport);

		// The default end period is the last depreciation run period, and 0 (no run yet) becomes 1
		// so the default stays at or above the minimum of 1.
		int toPeriod = company.getLastDepreciationRunPeriod();
		if (toPeriod == 0)
			toPeriod++;
		toPeriodForReport = new BookYearField("Label.PeriodUntilIncluding", Integer.toString(toPeriod), "1", Integer.toString(numberOfPeriods + company.getNumberOfCorrectionPeriods()));
		toPeriodForReport.setLength(2);
		toPeriodForReport.setMaxLength(2);
		fg.add(toPeriodForReport);

		// The transaction type appears only when hpType's display text matches type 2 or 3, and
		// hpType is written only by createForm.
		if (hpType.getValue().equals(ReportDefinitionTypeEnum.getValue(2)) || hpType.getValue().equals(ReportDefinitionTypeEnum.getValue(3)))
			fg.add(transactionType);
		
		// A value of 0 means only the first accounting principle applies, and a negative value
		// makes the first call read the setting from the company's data-set company.
		int ap2Usage = company.getAccountingPrinciple2Usage();

		// Later calls only reset the selection to "1" and reuse the options built on the first
		// call, adding the combo box whenever the company's own value is nonzero.
		if (cbapInitialized)
		{
			accountingPrinciple.setSelectedOptionValue("1");
			if (ap2Usage != 0)
				fg.add(accountingPrinciple);
			
			return;
		}
		
		accountingPrinciple.addOption(env.getAPName1(), "1");
		accountingPrinciple.setSelectedOptionValue("1");

		if (ap2Usage < 0)
		{
			Company dataSet = (Company)CompanyBO.get(dbData, company.getDataSetId())[0];
			ap2Usage = dataSet.getAccountingPrinciple2Usage();
		}
		
		if (ap2Usage != 0)
		{
			accountingPrinciple.addOption(env.getAPName2(), "2");
			fg.add(accountingPrinciple);
		}

		// The flag is set only after the options are in place, so a failure before this line lets
		// the next call build them again.
		cbapInitialized = true;
	}

	public DataObject create(DataObject response) throws Exception
	{
		// Joins user, context, key1, key2 and key3 with semicolons so the job receives the chosen
		// definition's full key.
		String reportDefinitionKey = reportDefinition.getUser() + ";" + reportDefinition.getContext() + ";" + reportDefinition.getKey1() + ";" + reportDefinition.getKey2() + ";" + reportDefinition.getKey3();

		// Name/value pairs for the job. yearFrom and yearTo both take the single book-year field,
		// so a report covers one book year.
		String[][] selections = 
			{
				{ "User", 					loginHelper.getUser() },
				{ "System", 				loginHelper.getSystem() },
				{ "Password", 				Scrambler.scramble(loginHelper.getPassword()) },
				{ "facLib", 				dbData.getSchema() },
				{ "Environment", 			env.getFacLib() },
				{ "Company",      		companyId },
				{ "reportDefinitionKey", reportDefinitionKey },
				{ "reportName", 			hpName.getValue() },
				{ "yearFrom", 				bookYearForReport.getValue()},
				{ "periodFrom", 			fromPeriodForReport.getValue()},
				{ "yearTo", 				bookYearForReport.getValue()},
				{ "periodTo", 				toPeriodForReport.getValue()},	
				{ "transactionType", transactionType.getValue()},
				{ "accountingPrinciple", accountingPrinciple.getSelectedOptionValue() } 										
			};

		// These attributes are set on the shared process before submit is called.
		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("classNameCSV", CLASSNAMECSV);
		getProcess().setAttribute("jobName", JOBNAME);
		getProcess().setAttribute("returnPage", PAGE);

		// SubmitAdapter is looked up by its page name in this process and cast.
		response = ((SubmitAdapter)getProcess().getAdapterByName(SubmitAdapter.PAGE)).submit(response);

		return response;
	}
	
	public DataObject createOnTheFly(DataObject response) throws Exception
	{
		// key3 mirrors performFieldSelection: companyId for usage "0", otherwise a single space;
		// the context part is the environment library and key1 is the translated "not applicable"
		// label.
		String key3 = " ";
		if (cobUsage.getSelectedOptionValue().equals("0"))
			key3 = companyId;
		String reportDefinitionKey = loginHelper.getUser() + ";" + env.getFacLib() + ";" + response.translate("Label.NotApplicable.short", response.getLocale()) + ";" + cobType.getSelectedOptionValue() + ";" + key3;

		// Same pairs as create, except that the report name is the translated "Once" text and
		// there is no transactionType entry.
		String[][] selections = 
			{
				{ "User", 					loginHelper.getUser() },
				{ "System", 				loginHelper.getSystem() },
				{ "Password", 				Scrambler.scramble(loginHelper.getPassword()) },
				{ "facLib", 				dbData.getSchema() },
				{ "Environment", 			env.getFacLib() },
				{ "Company",      		companyId },
				{ "reportDefinitionKey", reportDefinitionKey },
				{ "reportName", 			response.translate("Button.Once", response.getLocale()) },
				{ "yearFrom", 				bookYearForReport.getValue()},
				{ "periodFrom", 			fromPeriodForReport.getValue()},
				{ "yearTo", 				bookYearForReport.getValue()},
				{ "periodTo", 				toPeriodForReport.getValue()},	
				{ "accountingPrinciple", accountingPrinciple.getSelectedOptionValue() } 										
			};

		getProcess().setAttribute("selections", selections);
		getProcess().setAttribute("classNameCSV", CLASSNAMECSV);
		getProcess().setAttribute("jobName", JOBNAME);
		getProcess().setAttribute("returnPage", PAGE);

		response = ((SubmitAdapter)getProcess().getAdapterByName(SubmitAdapter.PAGE)).submit(response);

		return response;
	}

}
