/*
 * Collects selection ranges and a sort order for a depreciation proposal report, and hands them to
 * a background report job. The constructor builds the selection screen once: a filter table with a
 * from/to row for each financial dimension in use, plus rows for asset type and asset. show
 * resolves the batch (the one already on the process, otherwise the current one) and redraws the
 * header, the table and the buttons. submit saves the table, turns the ranges, the batch id, the
 * order and the levels into name/value pairs on the process, and opens the submit adapter in a
 * window.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FilterTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.DepreciationProposalToCSV;
import nl.quarara.fac.reports.DepreciationProposalToPDF;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

public class DepreciationProposalReportAdapter extends FACProcessAwareAdapter {

	private static final long serialVersionUID = 5502438705156232217L;

	/**
	 * Process attribute keys that a caller can set to get a Back button. The page is required, and
	 * the method defaults to "show".
	 */
	public static final String BACK_PAGE = "dpBackPage";
	public static final String BACK_METHOD = "dpBackMethod";

	public static final String PAGE = DepreciationProposalReportAdapter.class.getName();
	/**
	 * Process attribute key for a batch that the caller chose. When it is set, it takes precedence
	 * over the current depreciation batch, and its id is passed to the job.
	 */
	public static final String BATCH = "batch";
	private static final String SUBMIT = "submit";
	private static final String TITLE = "Title.DepreciationProposalReport";
	private static final String CLASSNAMECSV = DepreciationProposalToCSV.CLASSNAME;
	private static final String CLASSNAMEPDF = DepreciationProposalToPDF.CLASSNAME;
	private static final String JOBNAME = "Job.DepreciationProposalReport";
	/**
	 * The index in this list matches the table row index: 0 to 4 are the financial dimensions, 5
	 * is the asset type and 6 is the asset.
	 */
	private static final String[] FIELDNAMES = {"finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "proFormaTypeId", "assetId"};

	private Panel header;

	/**
	 * One slot for each financial dimension. A slot stays null when the company does not use that
	 * dimension, and submit relies on that null.
	 */
	private FinancialReferenceField[] finFrom = new FinancialReferenceField[5];
	private FinancialReferenceField[] finTo = new FinancialReferenceField[5];

	private ODBQueryReferenceField fromType;
	private ODBQueryReferenceField toType;
	private ODBQueryReferenceField fromId;
	private ODBQueryReferenceField toId;

	private FieldGroup screen;
	private FilterTable table;

	public DepreciationProposalReportAdapter(ESPProcess process, DataObject data) throws Exception {
		super(process, data);
		if (companyId == null) {
			return;
		}
		// Without an active company the screen is never built, and show returns before it uses the
		// screen.
		initialize(data);
	}

	/**
	 * Called once from the constructor. Each later show adds this same screen object again, so
	 * values entered on it stay until it is cleared.
	 */
	private void initialize(DataObject data) throws Exception {
		screen = new FieldGroup(LanguageHelper.getString("nl.quarara.fac.language", "SelectSort"));
		createTable();
		screen.add(table);
		screen.add(table.getClearAction());
	}

	public DataObject show(DataObject data) throws Exception {

		if (companyId == null) {
			data.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(data);
		}

		TransactionBatch batch = null;
		if (getProcess().getAttribute(BATCH) != null) {
			batch = (TransactionBatch) getProcess().getAttribute(BATCH);
		} else {
			// A batch looked up here is not stored under BATCH, so submit then sends no batchId.
			batch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
		}

		if (batch == null) {
			String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
			data.addUIObject(new Message(message, "error"));
			return finish(data);
		}

		// Clears the current screen first, so that repeated calls to show do not stack headers and
		// tables.
		clearScreen(true, false, true);
		data.addUIObject(new Header(TITLE, "screen_name"));
		header = TransactionBatchTransactionAdapter.getHeaderPanel(batch);
		data.addUIObject(header);

		data.addUIObject(screen);

		// Bottom floatBar
		data.addUIObject(createFloatBar());

		return data;
	}

	private FloatBar createFloatBar() throws Exception {
		FloatBar fbShow = new FloatBar();
		// OK calls this adapter's submit with validation enabled.
		Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
		ok.setValidationEnabled(true);
		ok.setDefault(true);
		fbShow.addAction(ok);

		// Back ?
		String page = (String) getProcess().getAttribute(BACK_PAGE);
		if (page != null) {
			String method = (String) getProcess().getAttribute(BACK_METHOD);
			// Defaults to "show" when the caller gave a back page but no method.
			if (method == null) {
				method = "show";
			}
			fbShow.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(page)).setMethod(method));
		}

		fbShow.addAction(finish);
		return fbShow;
	}

	private void createTable() throws Exception {
		// Takes the first element, so an active companyId is expected to return at least one
		// company.
		Company company = (Company) CompanyBO.get(dbData, companyId)[0];

		String[] finTexts = new String[5];

		// A usage value of 0 means the dimension is left out. Its finTexts slot stays null, and no
		// table row is created for it.
		if (company.retrieveFinancialDimension1Usage() != 0) {
			finTexts[0] = env.getName1();
		}
		if (company.retrieveFinancialDimension2Usage() != 0) {
			finTexts[1] = env.getName2();
		}
		if (company.retrieveFinancialDimension3Usage() != 0) {
			finTexts[2] = env.getName3();
		}
		if (company.retrieveFinancialDimension4Usage() != 0) {
			finTexts[3] = env.getName4();
		}
		if (company.retrieveFinancialDimension5Usage() != 0) {
			finTexts[4] = env.getName5();
		}

		table = new FilterTable(FIELDNAMES, true, true, false, 100);
		table.setName("DepreciationProposalReport");

		for (int index = 0; index < finTexts.length; index++) {
			if (finTexts[index] != null) {
				// An empty operation area selects FIS reference fields; any other value selects
				// FMS fields. The from and to fields get separate instances of the same kind.
				if (env.getOperationArea().length() == 0) {
					finFrom[index] = new FISReferenceField(loginHelper, finTexts[index], index + 1, company);
					finTo[index] = new FISReferenceField(loginHelper, finTexts[index], index + 1, company);
				} else {
					finFrom[index] = new FMSReferenceField(loginHelper, finTexts[index], index + 1, company);
					finTo[index] = new FMSReferenceField(loginHelper, finTexts[index], index + 1, company);
				}
				// The row index equals the dimension index. For example, if only dimensions 1 and
				// 3 are used, rows 0 and 2 are added.
				table.addRow(index, finFrom[index], finTo[index]);
			}
		}
		
		// When the company has a data set id, asset types are looked up by that id instead of by
		// the company id.
		String companyOrDataSetId = company.getId();
		String dataSetId = company.getDataSetId();
		if (dataSetId != null) {
			companyOrDataSetId = dataSetId;
		}
		
		fromType = new AssetTypeReferenceField(dbData, companyOrDataSetId);
		toType = new AssetTypeReferenceField(dbData, companyOrDataSetId);
		table.addRow(5, fromType, toType);
		fromId = new AssetReferenceField(company, null , null, true, false);
		// Only the from field gets the asset label; the to field keeps its default.
		fromId.setLabel("Label.Asset");
		toId = new AssetReferenceField(company, null, null, true, false);
		table.addRow(6, fromId, toId);

		// Reloads the table after all rows have been added.
		table.reload();

	}

	public DataObject submit(DataObject data) throws Exception {
		// The table is saved before its sort order and levels are read below.
		table.save();

		List<NameValuePair> list = new ArrayList<>();

		list.add(new NameValuePair("User", loginHelper.getUser()));
		list.add(new NameValuePair("System", loginHelper.getSystem()));
		list.add(new NameValuePair("Password", Scrambler.scramble(loginHelper.getPassword())));
		list.add(new NameValuePair("facLib", dbData.getSchema()));
		list.add(new NameValuePair("Environment", env.getId()));
		list.add(new NameValuePair("Company", companyId));
		list.add(new NameValuePair("BookYear", bookYear));

		// Batch exists ? 
		if (getProcess().getAttribute(BATCH) != null) {
			TransactionBatch batch = (TransactionBatch) getProcess().getAttribute(BATCH);
			list.add(new NameValuePair("batchId", batch.getBatchId() + "")); 
		} 
		
		// Values are trimmed, and they are read without a null check.
		list.add(new NameValuePair("FromAsset", fromId.getValue().trim()));
		list.add(new NameValuePair("ToAsset", toId.getValue().trim()));
		list.add(new NameValuePair("FromType", fromType.getValue().trim()));
		list.add(new NameValuePair("ToType", toType.getValue().trim()));
		
		// Dimension ranges are sent only for dimensions in use. For example, with dimensions 1 and
		// 3 in use, only FromFinDimId1/ToFinDimId1 and FromFinDimId3/ToFinDimId3 are added.
		if (finFrom[0] != null) {
			list.add(new NameValuePair("FromFinDimId1", finFrom[0].getFormattedId()));
			list.add(new NameValuePair("ToFinDimId1", finTo[0].getFormattedId()));
		}

		if (finFrom[1] != null) {
			list.add(new NameValuePair("FromFinDimId2", finFrom[1].getFormattedId()));
			list.add(new NameValuePair("ToFinDimId2", finTo[1].getFormattedId()));
		}

		if (finFrom[2] != null) {
			list.add(new NameValuePair("FromFinDimId3", finFrom[2].getFormattedId()));
			list.add(new NameValuePair("ToFinDimId3", finTo[2].getFormattedId()));
		}

		if (finFrom[3] != null) {
			list.add(new NameValuePair("FromFinDimId4", finFrom[3].getFormattedId()));
			list.add(new NameValuePair("ToFinDimId4", finTo[3].getFormattedId()));
		}

		if (finFrom[4] != null) {
			list.add(new NameValuePair("FromFinDimId5", finFrom[4].getFormattedId()));
			list.add(new NameValuePair("ToFinDimId5", finTo[4].getFormattedId()));
		}

		list.add(new NameValuePair("orderBy", table.getOrderBy()));
		list.add(new NameValuePair("levels", table.getLevels()));

		// The pairs are converted to a string array for the job. Both CSV and PDF command classes
		// are given, together with this page as the back page.
		getProcess().setAttribute("selections", NameValuePair.getStringArray(list));
		getProcess().setAttribute("title", TITLE);
		getProcess().setAttribute("classNameCSV", CLASSNAMECSV);
		getProcess().setAttribute("classNamePDF", CLASSNAMEPDF);
		getProcess().setAttribute("jobName", JOBNAME);
		getProcess().setAttribute("backPage", PAGE);

		// The submit adapter is opened with "showInWindow", not with "show" as the post adapter
		// does.
		data.addUIObject(new nl.quarara.esp.uiobjects.RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "showInWindow", getProcess().getProcessId()));

		return data;
	}
}
