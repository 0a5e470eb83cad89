/*
 * Drives the asset-type screens of the active company: a searchable list, a multi-step create
 * wizard, an edit form, per-row and overall reports, and a delete with a confirmation step. The
 * constructor builds the button bars once in initialize, and show builds the ODBTable lazily;
 * later handlers either reload that table or discard it so that show rebuilds it. The create
 * wizard and the edit form share one AssetTypePanels instance held in panels. Its counters
 * apTabCount and jtTabCount choose which tab screen is shown and which buttons appear. Report and
 * delete act on the rows selected in the table, which are kept in assetTypes between calls.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.queries.AssetTypeQuery;
import nl.quarara.util.Scrambler;

public class AssetTypeAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = -3811316965786130608L;

	public static final String PAGE = AssetTypeAdapter.class.getName();

	//  ---------------------------------------------------------
	// |             A G G R E G A T I O N                       |
	//  ---------------------------------------------------------
	private Company company;
	private AssetTypePanels panels;
	private CommonTable.SearchPanel searchPanel;

	/**
	 * NAMES, LABELS, TYPES, SIZES and TRANSFORMERS are parallel arrays indexed by column, so all
	 * five must keep the same length (seven) and the same order. For example, entry 3 is
	 * is3rdPartyLoan, labelled Label.ThirdPartyLoan, 20 wide, and rendered by
	 * AssetTypeBooleanTransformer(1).
	 */
	private static final String[] NAMES = new String[] {"id","description","category","is3rdPartyLoan","limitedDepreciation","exclWriteOff","notUsed"};
	private static final String[] LABELS = new String[] {"Label.Id","Label.Description","Label.Category","Label.ThirdPartyLoan","Label.LimitedDepreciation","Label.ExclWriteOff","Label.NotUsedAnymore"};
	private static final String[] TYPES = new String[] {null,null,"text",null,null,null,null};
	private static final short[] SIZES = new short[] {100,280,140,20,20,20,20};
	/**
	 * The index given to each AssetTypeBooleanTransformer picks its icon: 1 third-party loan, 2
	 * limited depreciation, 3 excl. write-off, 0 not used anymore, which matches the label of each
	 * column.
	 */
	private static final Transformer[] TRANSFORMERS = new Transformer[] {null,null,new AssetTypeCategoryTransformer(), new AssetTypeBooleanTransformer(1),new AssetTypeBooleanTransformer(2), new AssetTypeBooleanTransformer(3), new AssetTypeBooleanTransformer(0)};

	/**
	 * These are the same label codes, in the same order, as the last four LABELS entries, which
	 * are the 20-wide icon columns.
	 */
	private static final String[] TOOLTIPS = {"Label.ThirdPartyLoan","Label.LimitedDepreciation","Label.ExclWriteOff","Label.NotUsedAnymore"};

	/**
	 * Built only by createTable. It is set to null by refresh and by a successful delete, so the
	 * next show builds it again with a new query.
	 */
	private ODBTable table = null;
	private Action[] rowActions;
	private Action[] headerActions;

	private FloatBar fbShow;
	private FloatBar fbCreate;
	private FloatBar fbCreateContinued;
	private FloatBar fbEdit;
	private FloatBar fbDelete;

	/**
	 * Holds the type being edited, the one just created, or the last one reported; edit reads its
	 * id after the update.
	 */
	private AssetType assetType;
	/**
	 * Selection taken by report or confirmDelete. delete reads this field rather than the request,
	 * so confirmDelete must run first in the same process.
	 */
	private Object[] assetTypes;

	private String masActionName = "Label.MainAccountScheme";

	public AssetTypeAdapter(ESPProcess process, DataObject initialData) throws Exception {
		super(process,initialData);

		// companyId comes from the superclass. Without an active company nothing is initialized,
		// and show handles that case before any button bar or the table is used.
		if(companyId != null) {
			initialize(initialData);
		}
	}

	protected void initialize(DataObject dataObj) throws Exception {
		// The Company is element 0 of the array CompanyBO.get returns, and it is passed to every
		// AssetTypePanels built later.
		company = (Company) CompanyBO.get(dbData, companyId)[0];

//		---------------------------------------------------------
//		|         C R E A T E   B U T T O N   B A R               |
//		---------------------------------------------------------
		fbShow = new FloatBar();
		// Each Action names this adapter's page and one of its public methods as a string, so the
		// string must match the method name; renaming a method without changing the string cuts
		// the button off.
		Action actionRefresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh");
		Action actionCreate = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initCreateForm");
		Action actionReport = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("report");
		// actionReport and actionDelete are the same objects in the list button bar and in the
		// per-row menu (rowActions).
		Action actionDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete");
		fbShow.addAction(actionRefresh);
		fbShow.addAction(actionCreate);
		fbShow.addAction(actionReport);
		fbShow.addAction(actionDelete);
		fbShow.addAction(finish);
		
		fbCreate = new FloatBar();
		Action actionCreateOK = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCommonFormContinued");
		actionCreateOK.setDefault(true);
		actionCreateOK.setValidationEnabled(true);
		fbCreate.addAction(back);
		fbCreate.addAction(actionCreateOK);

		fbCreateContinued = new FloatBar();
		Action actionCreateOKContinued = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
		actionCreateOKContinued.setDefault(true);
		actionCreateOKContinued.setValidationEnabled(true);
		// Previous goes back to createCommonForm, not initCreateForm, so the existing panels and
		// the values already entered are kept.
		fbCreateContinued.addAction(new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCommonForm"));
		fbCreateContinued.addAction(actionCreateOKContinued);
		
		Action actionEdit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initEditForm");
		
		rowActions = new Action[] {actionEdit,actionReport,actionDelete};
		
		// The header-menu report goes to the report screen for all types, whereas the row-menu
		// report submits one job per selected row.
		Action actionReportAll = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("reportAll");
		headerActions = new Action[] {actionRefresh,actionCreate,actionReportAll};

		fbEdit = new FloatBar();
		Action actionEditOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("edit");
		actionEditOK.setDefault(true);
		actionEditOK.setValidationEnabled(true);
		fbEdit.addAction(actionEditOK);
		fbEdit.addAction(cancel);
		fbEdit.addAction(finish);

		//		---------------------------------------------------------
//		|         D E L E T E   B U T T O N   B A R               |
//		---------------------------------------------------------
		fbDelete = new FloatBar();
		Action actionDeleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete");
		fbDelete.addAction(actionDeleteOK);
		fbDelete.addAction(back);
		fbDelete.addAction(finish);
	}

	/**
	 * ----------------------------
	 * S H O W
	 * ----------------------------
	 */
	public DataObject show(DataObject dataObj) throws Exception {
		// Without a company, initialize never ran, so the table and the button bars would be null.
		if(companyId == null) {
			dataObj.addUIObject(new Message("NoActiveCompany","error"));
			return finish(dataObj);
		}

		clearScreen(true, false, true);
		Header header = new Header("Title.Types","screen_name");
		dataObj.addUIObject(header);

		// The first show builds the table. Later calls keep the same table, with its paging and
		// sorting, and only clear the row selections.
		if(table == null) {
			createTable();
		} else {
			table.undoSelections();
		}
		dataObj.addUIObject(searchPanel);
		dataObj.addUIObject(table);
		
		dataObj.addUIObject(fbShow);
		return dataObj;
	}

	private void createTable() throws Exception {
		AssetTypeQuery query = new AssetTypeQuery(dbData,companyId,false);
		table = new ODBTable(AssetType.class,query,new String[] {"id"},12);
		table.setName(PAGE);
		table.setCounter(query);
		table.setTextCodeSingleObject("Label.AssetType");
		table.setTextCodeMultipleObjects("Label.AssetTypes");
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnTypes(TYPES);
		table.setColumnSizes(SIZES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setSortable(true);
		table.setMultipleSelectable();
		TableHelper.createMenu(table,headerActions,rowActions);
		
		// searchPanel is assigned only here, which is why show calls createTable before adding the
		// panel.
		searchPanel = table.createSearch(NAMES,LABELS);
		searchPanel.setCSSClass("headerPanel");
		Action filterAction = table.createFilterAction(NAMES,LABELS,3);
		searchPanel.addAction(filterAction);
		table.reload();
		TableHelper.setHeaderTooltips(table,TOOLTIPS);
	}

	/**
	 * -------------------------------------
	 * R E F R E S H
	 * -------------------------------------
	 */
	public DataObject refresh(DataObject dataObj) throws Exception {
		// Dropping the table makes show build a new one, which runs the query again and discards
		// the old search, sort and paging state.
		table = null;
		return show(dataObj);
	}
	
	/**
	 * ----------------------
	 * C R E A T E
	 * ----------------------
	 */
	public DataObject initCreateForm(DataObject dataObj) throws Exception {
		// A new AssetTypePanels with a null asset type starts the create wizard. Every later
		// wizard step reads and changes this one instance, including its tab counters.
		panels = new AssetTypePanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, governmentActivated, null);
		return createCommonForm(dataObj);
	}
	public DataObject createCommonForm(DataObject dataObj) throws Exception {
		clearScreen(true, false, true);
		Header header = new Header("Title.CreateType", "screen_name");
		header.setHelpId("Title.CreateTypeLabel.Common");
		dataObj.addUIObject(header);
		header = new Header("Label.Common", "sub_screen_name");
		dataObj.addUIObject(header);
		dataObj.addUIObject(panels.mainPanel);
		// Only the first step lets the user edit id and description. The later steps show them
		// read-only, and the accounting-principle step checks the id for duplicates.
		panels.id.setReadonly(false);
		panels.description.setReadonly(false);
		dataObj.addUIObject(panels.financialPanel);
		dataObj.addUIObject(panels.subPanel2);
		dataObj.addUIObject(panels.subPanel);
		dataObj.addUIObject(fbCreate);
		return dataObj;
	}
	public DataObject createCommonFormContinued(DataObject dataObj) throws Exception {
		clearScreen(true, false, true);
		Header header = new Header("Title.CreateType", "screen_name");
		header.setHelpId("Title.CreateTypeLabel.OtherDimensions");
		dataObj.addUIObject(header);
		header = new Header("Label.OtherDimensions", "sub_screen_name");
		dataObj.addUIObject(header);
		dataObj.addUIObject(panels.mainPanel);
		panels.id.setReadonly(true);
		panels.description.setReadonly(true);
		dataObj.addUIObject(panels.dimensionPanel);
		dataObj.addUIObject(fbCreateContinued);
		return dataObj;
	}

	public DataObject create(DataObject dataObj) throws Exception {
		// Als de tabsheet voor journalingdata niet gebruikt wordt, dan moet er op dat moment gecontroleerd worden op het juist invullen van de acounting principle panels.
		if (panels.jtTabCountMax == -1) {
			String errorCode = panels.validateAccountingPrincipleForm(panels.apTabCount);
			if(errorCode != null) {
				dataObj.addUIObject(new Message(errorCode,"error"));
				return createAccountingPrincipleForm(dataObj);
			}
		}
		// panels.create returns a pair: element 0 is the new AssetType and element 1 is an error
		// code or null. On error, only a message is added to the current response.
		Object[] assetTypeAndError = panels.create();
		String errorCode = (String) assetTypeAndError[1];
		if(errorCode != null) {
			dataObj.addUIObject(new Message(errorCode,"error"));
			return dataObj;	
		}
		assetType = (AssetType)assetTypeAndError[0];
		// The table already exists because the wizard starts from show. The new id goes to
		// setPointer before reload, and show then reuses this table instead of rebuilding it.
		table.setPointer("id",assetType.getId(), true);
		table.reload();
		return show(dataObj);
	}
	/**
	 * -------------------------
	 * E D I T
	 * -------------------------
	 */
	public DataObject initEditForm(DataObject dataObj) throws Exception {
		// The row chosen in the request becomes the type being edited, and setValues fills the
		// panels from it.
		this.assetType = (AssetType)TableHelper.getSelectedItem(dataObj);
		panels = new AssetTypePanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, governmentActivated, assetType);
		panels.setValues();
		// These process attributes tell MainAccountSchemeAdapter where to return (this page,
		// method editForm) and which asset type to work on. editForm only redisplays the existing
		// panels, so values already entered survive the round trip.
		getProcess().setAttribute("MainAccountSchemeAdapterReturnPage", getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("MainAccountSchemeAdapterReturnMethod", "editForm");
		getProcess().setAttribute("assetType", assetType);
		// The main-account-scheme button opens MainAccountSchemeAdapter.show; before that,
		// MainAccountSchemeAction.execute stores the current accounting principle.
		panels.setMASAction(new MainAccountSchemeAction(masActionName).setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("show"));
		return editForm(dataObj);
	}
	public DataObject editForm(DataObject dataObj) throws Exception {
		clearScreen(true, false, true);
		dataObj.addUIObject(new Header("Title.EditType","screen_name"));
		dataObj.addUIObject(panels.mainPanel);
		dataObj.addUIObject(panels.mainTabPanel);
		dataObj.addUIObject(fbEdit);
		return dataObj;
	}
	public DataObject edit(DataObject dataObj) throws Exception {
		// update returns an error code or null. On error the edit form stays as it is, with the
		// message added.
		String errorCode = panels.update();
		if(errorCode != null) {
			dataObj.addUIObject(new Message(errorCode,"error"));
			return dataObj;	
		}
		table.setPointer("id",assetType.getId(), true);
		table.reload();
		return show(dataObj);
	}

	/**
	 * -------------------------------------------------------
	 * R E P O R T
	 * -------------------------------------------------------
	 */
	public DataObject report(DataObject dataObj) throws Exception {
		assetTypes = TableHelper.getSelectedItems(table,dataObj);
		// An empty selection produces an error message and submits nothing.
		if(assetTypes.length == 0) {
			dataObj.addUIObject(new Message("NothingSelected","error"));
			return dataObj;
		}
		// Submits one job per selected row. FromType and ToType both carry that row's id, so each
		// job covers exactly one type. dataObj is replaced by each submit result, and that result
		// is passed to the next submit.
		for(int k = 0; k < assetTypes.length; k++) {
			assetType = (AssetType)assetTypes[k];
			String[][] selections = new String[][] {
					{"User",loginHelper.getUser()},
					{"System",loginHelper.getSystem()},
					{"Password", Scrambler.scramble(loginHelper.getPassword())},
					{"facLib",dbData.getSchema()},
					{"Environment",env.getId()},
					{"Company",companyId},
					{"BookYear",bookYear},
					{"FromType",assetType.getId()},
					{"ToType",assetType.getId()}
			};
			getProcess().setAttribute("selections",selections);
			getProcess().setAttribute("classNamePDF",AssetTypeReportAdapter.CLASSNAMEPDF);
			getProcess().setAttribute("jobName","Job.AssetType");
			getProcess().setAttribute("returnPage",PAGE);
			// SubmitAdapter is registered in AssetTypeProcess, so looking it up by its page name
			// within this process finds it.
			SubmitAdapter nextAdapter = (SubmitAdapter)getProcess().getAdapterByName(SubmitAdapter.PAGE);
			dataObj = nextAdapter.submit(dataObj);
		}
		return dataObj;
	}
	public DataObject reportAll(DataObject dataObj) throws Exception {
		// returnPage lets the report adapter return here after the redirect to its show method.
		getProcess().setAttribute("returnPage",PAGE);
		dataObj.addUIObject(new RedirectAction(getProcessAdapterPageName(AssetTypeReportAdapter.PAGE),"show",getProcess().getProcessId()));
		return dataObj;
	}

	/**
	 * -------------------------------------------------------
	 * D E L E T E
	 * -------------------------------------------------------
	 */
	public DataObject confirmDelete(DataObject dataObj) throws Exception {
		// The selection is stored in assetTypes, so delete removes exactly the rows listed on the
		// confirmation screen. With an empty selection the list is empty, and delete deletes
		// nothing and shows the list again.
		assetTypes = TableHelper.getSelectedItems(table,dataObj);
		clearScreen(true, false, true);
		dataObj.addUIObject(new Header("Title.DeleteTypes", "screen_name"));
		dataObj.addUIObject(createConfirmationTable());
		dataObj.addUIObject(fbDelete);
		return dataObj;
	}
	private CollectionTable createConfirmationTable() throws Exception {
		// CollectionTable is built from a list, so the array is copied into one. It uses the same
		// column setup as the main table, but without a menu or search, and it is ordered by
		// NAMES[0], the id.
		ArrayList<Object> list = new ArrayList<Object>(assetTypes.length) ;
		for(int k=0;k<assetTypes.length;k++) {
			list.add(assetTypes[k]);
		}
		// This local table shadows the table field, so the main list is not touched.
		CollectionTable table = new CollectionTable(AssetType.class, list, 12);
		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.orderByColumn(NAMES[0]);
		table.setColumnSizes(SIZES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setSortable(true);
		table.reload();
		return table;
	}
	public DataObject delete(DataObject dataObj) throws Exception {
		String errorCode = null;
		// Each selected type is deleted separately. Null entries are skipped, and each failing
		// delete adds its own message.
		for(int k = 0; k < assetTypes.length; k++) {
			AssetType assetType = (AssetType)assetTypes[k];
			if(assetType != null) {
				errorCode = AssetTypeBO.delete(assetType);
				if(errorCode != null) {
					dataObj.addUIObject(new Message(errorCode,"error"));
				}
			}
		}
		if(errorCode != null) {
			return dataObj;	
		}
		// Dropping the table makes show build it again without the deleted rows.
		table = null;
		return show(dataObj);
	}	

	/**
	 * Next on an accounting-principle tab validates the current tab before advancing. For example,
	 * a valid tab 0 moves apTabCount to 1 and shows apPanels[1]; an invalid tab stays on screen
	 * with the message.
	 */
	public DataObject createAccountingPrincipleFormNext(DataObject dataObj) throws Exception {
		// controleer de juistheid van de ingevulde gegevens van de tabsheet.
		String errorCode = panels.validateAccountingPrincipleForm(panels.apTabCount);
		if(errorCode != null) {
			dataObj.addUIObject(new Message(errorCode,"error"));
			return dataObj;
		}
		panels.apTabCount++;
		return createAccountingPrincipleForm(dataObj);
	}
	/**
	 * Previous does not validate. It is offered only when apTabCount > 0, so the index never goes
	 * below 0.
	 */
	public DataObject createAccountingPrincipleFormPrevious(DataObject dataObj) throws Exception {
		panels.apTabCount--;
		return createAccountingPrincipleForm(dataObj);
	}

	public DataObject createAccountingPrincipleForm(DataObject dataObj) throws Exception {
		// Als de eerste tabkaart van de boekhoudprincipe gedeelte wordt aangegeven, dan moet er op dat moment gecontroleerd worden op het juist invullen van de generieke velden.
		if (panels.apTabCount == 0) {
			Object[] assetTypeAndError = AssetTypeBO.get(dbData, companyId, panels.id.getValue().trim());
			if (assetTypeAndError[0] != null) {
				panels.id.setInvalidTag();
				dataObj.addUIObject(new Message("duplicate_key", "error"));
				return dataObj;
			}
			String errorCode = panels.validateFacDims();
			if(errorCode != null) {
				dataObj.addUIObject(new Message(errorCode, "error"));
				return dataObj;
			}
		}
		clearScreen(true, false, true);
		// The title joins two translated texts with " - ".
		Header header = new Header(dataObj.translate("Title.CreateType", dataObj.getLocale()) + " - " + dataObj.translate("Label.Valuation", dataObj.getLocale()), "screen_name");
		header.setHelpId("Title.CreateTypeLabel.Valuation");
		dataObj.addUIObject(header);
		header = new Header(panels.getAccountingPrincipleTabText(), "sub_screen_name");
		dataObj.addUIObject(header);
		panels.id.setReadonly(true);
		panels.description.setReadonly(true);
		dataObj.addUIObject(panels.mainPanel);
		// apPanels is indexed by apTabCount, so the counter must stay within 0..apTabCountMax.
		dataObj.addUIObject(panels.apPanels[panels.apTabCount]);
		FloatBar fbCreateAP = new FloatBar();
		Action actionCreateAP;
		// Button choice: tab 0 goes back to the other-dimensions step. The last tab (apTabCount ==
		// apTabCountMax) offers Complete to create when jtTabCountMax is -1, and Next to the
		// journaling-term tabs otherwise. For example, with apTabCountMax 2 and jtTabCountMax -1,
		// tabs 0 and 1 show Next and tab 2 shows Complete.
		if(panels.apTabCount == 0) {
			actionCreateAP = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createCommonFormContinued");
		} else {
			actionCreateAP = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormPrevious");
		}
		fbCreateAP.addAction(actionCreateAP);
		if(panels.apTabCount == panels.apTabCountMax) {
			if(panels.jtTabCountMax == -1) {
				actionCreateAP = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
			} else {
				actionCreateAP = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createJournalingTermForm");
			}
		} else {
			actionCreateAP = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleFormNext");
		}
		actionCreateAP.setDefault(true);
		actionCreateAP.setValidationEnabled(true);
		fbCreateAP.addAction(actionCreateAP);
		fbCreateAP.addAction(cancel);
		dataObj.addUIObject(fbCreateAP);
		return dataObj;
	}
	public DataObject createJournalingTermFormNext(DataObject dataObj) throws Exception {
		// Unlike the accounting-principle Next, this step advances without validating the current
		// tab.
		panels.jtTabCount++;
		return createJournalingTermForm(dataObj);
	}
	public DataObject createJournalingTermFormPrevious(DataObject dataObj) throws Exception {
		panels.jtTabCount--;
		return createJournalingTermForm(dataObj);
	}
	public DataObject createJournalingTermForm(DataObject dataObj) throws Exception {
		// Als de eerste tabkaart van de les gedeelte wordt aangegeven, dan moet er op dat moment gecontroleerd worden op het juist invullen van de boekhoudprincipe tabkaarten.
		if (panels.jtTabCount == 0) {
			String errorCode = panels.validateAccountingPrincipleForm(panels.apTabCount);
			if(errorCode != null) {
				dataObj.addUIObject(new Message(errorCode,"error"));
				return createAccountingPrincipleForm(dataObj);
			}
		}
		clearScreen(true, false, true);
		Header header = new Header(dataObj.translate("Title.CreateType", dataObj.getLocale()) + " - " + dataObj.translate("Label.MainAccountScheme", dataObj.getLocale()), "screen_name");
		header.setHelpId("Title.CreateTypeLabel.MainAccountScheme");
		dataObj.addUIObject(header);
		header = new Header(panels.getJournalingTermTabText(), "sub_screen_name");
		header.setHelpId("Title.CreateTypeLabel.MainAccountScheme");
		dataObj.addUIObject(header);
		dataObj.addUIObject(panels.mainPanel);
		dataObj.addUIObject(panels.jtPanels[panels.jtTabCount]);
		FloatBar fbCreateJP = new FloatBar();
		Action actionCreateJP;
		if(panels.jtTabCount == 0) {
			actionCreateJP = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createAccountingPrincipleForm");
		} else {
			actionCreateJP = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createJournalingTermFormPrevious");
		}
		fbCreateJP.addAction(actionCreateJP);
		// The last journaling-term tab offers Complete. create then skips its own
		// accounting-principle check because jtTabCountMax is not -1.
		if(panels.jtTabCount == panels.jtTabCountMax) {
			actionCreateJP = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
		} else {
			actionCreateJP = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createJournalingTermFormNext");
		}
		actionCreateJP.setDefault(true);
		actionCreateJP.setValidationEnabled(true);
		fbCreateJP.addAction(actionCreateJP);
		fbCreateJP.addAction(cancel);
		dataObj.addUIObject(fbCreateJP);
		return dataObj;
	}

	/**
	 * This inner class reads the adapter's current panels, so it reflects the asset type being
	 * edited when the button runs.
	 */
	private class MainAccountSchemeAction extends Action {
		private static final long serialVersionUID = -2677601693468038405L;

		public MainAccountSchemeAction(String name) {
			super(name);
		}

		public boolean execute(DataObject dataobject) throws Exception {
			// The current accounting principle is stored as a string by concatenating it with "",
			// so a null value is stored as "null".
			getProcess().setAttribute("accountingPrinciple", panels.getCurrentAccountingPrinciple() + "");
			return false;
		}
	}

}
