/*
 * Maintains the main account schemes of one asset type under one accounting principle in a single
 * window. show reads the asset type and principle from process attributes and must run before the
 * other methods, which rely on them; showPanel builds the window and then hands off to showForm.
 * The combo box lists the existing schemes, and choosing one loads that scheme's eleven account
 * fields into mass through setValues. createForm, editForm and deleteForm swap the float bar
 * actions and the read-only state of the fields. create, edit and delete then call
 * MainAccountSchemeBO and either show its error message or return to showForm.
 */
package nl.quarara.fac.adapters;

import java.util.Collection;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.gov.adapters.ExtendedAdditionalJournalingDataAdapter;
import nl.quarara.fac.queries.MainAccountSchemeQuery;
import nl.quarara.util.NameValuePair;

/**
 * Class MainAccountSchemeAdapter form adapter.
 */
public class MainAccountSchemeAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 7773334108239665281L;
	public static final String PAGE = MainAccountSchemeAdapter.class.getName();
	
	public static final String RETURNPAGE = "MainAccountSchemeAdapterReturnPage";
	public static final String RETURNMETHOD = "MainAccountSchemeAdapterReturnMethod";
		
	private Company company;
	
	private AssetType assetType;
	
	private FieldGroup mainPanel;

	private Field description = new Field();
	private FloatBar fbMain = new FloatBar();
	private Action backAction, addAction, editAction, deleteAction, additionalJournalingDataAction, backToMainAction;
	private Action addOKAction, editOKAction, deleteOKAction;
	
	private FieldGroup fgMainAccounts;
	private ComboBox schemes;
	private Label schemesLabel;
	private BookYearPeriodGrid validFrom;
	/**
	 * One reference field per journaling term, fixed at eleven slots because create, edit and
	 * setValues address indices 0 to 10 directly, while the loops stop at jteLength.
	 */
	private FinancialReferenceField[] mainAccounts = new FinancialReferenceField[11];
	/**
	 * Number of fields actually built, set by initializeJournalingTermForm; every loop over
	 * mainAccounts uses it as its bound.
	 */
	private int jteLength = 0;

	/**
	 * Scheme last loaded by setValues or returned by create; edit and delete act on this object,
	 * so it must match the combo box selection.
	 */
	private MainAccountScheme mass;

	private Window window;

	/**
	 * Overwritten by show from a process attribute; it picks the description text and is passed to
	 * create and to every scheme lookup.
	 */
	private int accountingPrinciple = 1;
	
	/**
	 * Constructor MainAccountSchemeAdapter.
	 * @param process ESPProcess
	 * @param dataObject DataObject
	 */
	public MainAccountSchemeAdapter(ESPProcess process, DataObject dataObject) throws Exception {
		super(process, dataObject);

		// Without a company id the UI objects are never built, so none of the form methods can run
		// on this instance.
		if (companyId == null) {
			return;
		}
		initialize(dataObject);
	}

	/** Adapter initialize method. 
	 * @param dataObject DataObject
	 */
	protected void initialize(DataObject dataObject) throws Exception {
		// CompanyBO.get returns an array whose first element is the company.
		company = (Company) CompanyBO.get(dbData, companyId)[0];

		mainPanel = new FieldGroup("Label.Common");

		ESPGridLayout grid = new ESPGridLayout();
		grid.setColumnWidths(new short[] { 198, 0 });
		grid.setPaddingBottom(0);
		grid.setPaddingTop(0);

		Label label = new Label("Label.AccountingPrinciple");
		grid.add(label,
				 0, 0, 1, 1,
				 ESPGridLayoutConstraints.GRID_FILL_NONE,
				 ESPGridLayoutConstraints.GRID_ANCHOR_WEST
		);

		description.setDiscardLabel(true);
		description.setLength(50);
		description.setReadonly(true);

		grid.add(description, 
				 0, 1, 1, 1,
				 ESPGridLayoutConstraints.GRID_FILL_NONE,
				 ESPGridLayoutConstraints.GRID_ANCHOR_WEST
		);

		schemesLabel = new Label("Label.ValidFrom");
		grid.add(schemesLabel,
				 1, 0, 1, 1,
				 ESPGridLayoutConstraints.GRID_FILL_NONE,
				 ESPGridLayoutConstraints.GRID_ANCHOR_WEST
		);

		description.setDiscardLabel(true);
		description.setLength(50);
		description.setReadonly(true);

		grid.add(description, 
				 0, 1, 1, 1,
				 ESPGridLayoutConstraints.GRID_FILL_NONE,
				 ESPGridLayoutConstraints.GRID_ANCHOR_WEST
		);
		
		schemes = new ComboBox();
		schemes.add(new ComboBoxChangeAction());
		schemes.setWidth("100");
		grid.add(schemes, 1, 1, 1, 1,
				 ESPGridLayoutConstraints.GRID_FILL_NONE,
				 ESPGridLayoutConstraints.GRID_ANCHOR_WEST
		);
		
		mainPanel.add(grid);

		// Book year and period picker for a new scheme, starting at the company's current book
		// year and bounded by the inherited year range and period count; it is visible only in
		// create mode.
		validFrom = new BookYearPeriodGrid("Label.ValidFrom",
										   company.getCurrentBookYear() + "",
										   bookYearMin, bookYearMax, numberOfPeriods
		);
		mainPanel.add(validFrom);
		
		initializeJournalingTermForm();

		// Back leaves this adapter for the asset type edit form, while backToMainAction below only
		// returns to showForm within this adapter.
		backAction = new Action("Button.Back").setAdapter(getProcessAdapterPageName(AssetTypeAdapter.PAGE)).setMethod("editForm");
		backAction.setDefault(true);
		addAction = new Action("Button.Add").setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("createForm");
		editAction = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("editForm");
		deleteAction = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("deleteForm");
		additionalJournalingDataAction = new Action("Button.AdditionalData_short").setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("handleAdditionalJournalingData");
		addOKAction = new Action("Button.OK").setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("create");
		editOKAction = new Action("Button.OK").setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("edit");
		deleteOKAction = new Action("Button.OK").setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("delete");
		backToMainAction = new Action("Button.Back").setAdapter(getProcessAdapterPageName(MainAccountSchemeAdapter.PAGE)).setMethod("showForm");
	}

	private void initializeJournalingTermForm() throws Exception {
		fgMainAccounts = new FieldGroup("Label.MainAccounts");

		// The enum's order fixes the slots, so field j here is the one setValues fills from
		// getMainAccountId(j+1).
		final Object[] jte = JournalingsTermEnum.getCollection().toArray();
		jteLength = jte.length;
		for (int j = 0; j < jteLength; j++) {
			NameValuePair pair = (NameValuePair) jte[j];

			// An empty operation area builds a FISReferenceField bound to this company and its
			// current book year; any other value builds an FMSReferenceField without them.
			if (env.getOperationArea().length() == 0) {
				mainAccounts[j] = new FISReferenceField(loginHelper, pair.getValue(), 0,
														company.getId(), company.getCurrentBookYear() + "", true
				);
			} else {
				mainAccounts[j] =
					new FMSReferenceField(loginHelper, pair.getValue(), 0, true);
			}

			// If government features are activated, hide the ninth box
			if (governmentActivated && (j == 8)) {
				mainAccounts[j].setHidden(true);
			}
			// Hide the last 2 boxes unless depreciation beyond economic life is enabled
			if (((j == 9) || (j == 10)) && !company.getProcessParameters().getDepreciateBeyondEconomicLife()) {
				mainAccounts[j].setHidden(true);
			}
			fgMainAccounts.add(mainAccounts[j]);
		}
	}

	public DataObject show(DataObject dataObject) throws Exception {
		assetType = (AssetType) getProcess().getAttribute("assetType");
		// parseInt throws if the attribute is absent or not numeric; a value of 0 or above 4
		// leaves the description as it was.
		accountingPrinciple = Integer.parseInt((String) getProcess().getAttribute("accountingPrinciple"));
		if (accountingPrinciple != 0) {
			switch(accountingPrinciple) {
				case 1 : description.setValue(env.getAPName1()); break;
				case 2 : description.setValue(env.getAPName2()); break;
				case 3 : description.setValue(env.getAPName3()); break;
				case 4 : description.setValue(env.getAPName4()); break;

			}
		}
		return showPanel(dataObject);
	}
	
	/**
	 * Show action method. Draws the form of this process adapter.
	 * @param dataObject DataObject
	 */
	public DataObject showPanel(DataObject dataObject) throws Exception {
		// The string "close" matches the close method at the end of this class.
		this.window = new Window(getProcess().getProcessAdapterName(PAGE), "close");
		window.setWidth(600);
		window.setTop("10%");
		window.setRight("15%");
		window.setLabel("Label.MainAccountSchemeData");

		window.add(mainPanel);
		window.add(fgMainAccounts);
		
		FieldGroup floatBar = new FieldGroup("", window.getWidth(), 0);
		floatBar.forceBorder(false);
		floatBar.add(fbMain);
		window.add(floatBar);

		dataObject.addUIObject(window);

		return this.showForm(dataObject);
	}

	public DataObject showForm(DataObject dataObject) throws Exception {
		// Browse mode: the combo box is selectable, the valid-from picker is hidden and optional,
		// and all account fields are read-only.
		schemesLabel.setHidden(false);
		schemes.setHidden(false);
		schemes.setReadonly(false);
		validFrom.setMandatory(false);
		validFrom.setHidden(true);

		// fillComboBox must run first because it selects the option that setValues then reads.
		fillComboBox();
		setValues();
		
		removeActions();
		fbMain.addAction(backAction);
		fbMain.addAction(addAction);
		fbMain.addAction(editAction);
		fbMain.addAction(deleteAction);
		if (governmentActivated) {
			fbMain.addAction(additionalJournalingDataAction);
		}
		// With no schemes listed there is nothing to edit, delete or extend, so those actions are
		// disabled.
		if (schemes.getUIObjects(Option.class, false).size() == 0) {
			editAction.setEnabled(false);
			deleteAction.setEnabled(false);
			additionalJournalingDataAction.setEnabled(false);
		} else {
			editAction.setEnabled(true);
			deleteAction.setEnabled(true);
			additionalJournalingDataAction.setEnabled(true);
		}

		for (int i = 0; i < jteLength; i++) {
			mainAccounts[i].setReadonly(true);
		}
		return dataObject;
	}

	public DataObject createForm(DataObject dataObject) throws Exception {
		// Create mode hides the combo box and makes the valid-from period mandatory and focused,
		// since it becomes the start of the new scheme.
		schemesLabel.setHidden(true);
		schemes.setHidden(true);
		validFrom.setMandatory(true);
		validFrom.setHidden(false);
		validFrom.getPeriod().requestFocus(true);
		    	
		// Clearing first keeps actions of the previous mode off the float bar.
		removeActions();
		fbMain.addAction(addOKAction);
		fbMain.addAction(backToMainAction);
		addOKAction.setDefault(true);
		addOKAction.setValidationEnabled(true);

		for (int i = 0; i < jteLength; i++) {
			mainAccounts[i].setReadonly(false);
		}
		return dataObject;
	}

	public DataObject create(DataObject dataObject) throws Exception {
		int year = validFrom.getBookYear().getIntValue();
		int period = validFrom.getPeriod().getIntValue();
		Object[] result = (Object[]) null;

		// The result array holds the new scheme in element 0 and an error message, or null, in
		// element 1.
		result = MainAccountSchemeBO.create(dbData, companyId, assetType.getId(),
											accountingPrinciple, year, period,
											mainAccounts[0].getFormattedId(),
											mainAccounts[1].getFormattedId(),
											mainAccounts[2].getFormattedId(),
											mainAccounts[3].getFormattedId(),
											mainAccounts[4].getFormattedId(),
											mainAccounts[5].getFormattedId(),
											mainAccounts[6].getFormattedId(),
											mainAccounts[7].getFormattedId(),
											mainAccounts[8].getFormattedId(),
											mainAccounts[9].getFormattedId(),						    					
											mainAccounts[10].getFormattedId()						    					
		);

		// On error the form stays in create mode with the entered values, so the user can correct
		// them.
		if (result[1] != null) {
			String messageText = (String) result[1];
			dataObject.addUIObject(new Message(messageText, "error"));
			return dataObject;
		}

		mass = (MainAccountScheme) result[0];
		fillComboBox();

		return showForm(dataObject);
	}

	public DataObject editForm(DataObject dataObject) throws Exception {
		schemesLabel.setHidden(false);
		schemes.setHidden(false);
		// The combo box is read-only while editing so the selection cannot drift away from mass,
		// which edit updates.
		schemes.setReadonly(true);
		validFrom.setMandatory(false);
		validFrom.setHidden(true);

		removeActions();
		fbMain.addAction(editOKAction);
		fbMain.addAction(backToMainAction);
		editOKAction.setDefault(true);
		editOKAction.setValidationEnabled(true);

		for (int i = 0; i < jteLength; i++) {
			mainAccounts[i].setReadonly(false);
		}
		return dataObject;
	}

	public DataObject edit(DataObject dataObject) throws Exception {
		// Writes the current field values into the scheme held in mass; a non-null return is an
		// error message and keeps the form in edit mode.
		String messageText = MainAccountSchemeBO.update(mass,
														mainAccounts[0].getFormattedId(),
														mainAccounts[1].getFormattedId(),
														mainAccounts[2].getFormattedId(),
														mainAccounts[3].getFormattedId(),
														mainAccounts[4].getFormattedId(),
														mainAccounts[5].getFormattedId(),
														mainAccounts[6].getFormattedId(),
														mainAccounts[7].getFormattedId(),
														mainAccounts[8].getFormattedId(),
														mainAccounts[9].getFormattedId(),
														mainAccounts[10].getFormattedId()
		);

		if (messageText != null ) {
			dataObject.addUIObject(new Message(messageText, "error"));
			return dataObject;
		}

		return showForm(dataObject);
	}

	public DataObject deleteForm(DataObject dataObject) throws Exception {
		schemesLabel.setHidden(false);
		schemes.setHidden(false);
		schemes.setReadonly(true);
		validFrom.setMandatory(false);
		validFrom.setHidden(true);

		removeActions();
		fbMain.addAction(deleteOKAction);
		fbMain.addAction(backToMainAction);
		deleteOKAction.setDefault(true);
		deleteOKAction.setValidationEnabled(true);

		// Fields stay read-only here, because deleting only needs the selected scheme and no new
		// values.
		for (int i = 0; i < jteLength; i++) {
			mainAccounts[i].setReadonly(true);
		}
		return dataObject;
	}

	public DataObject delete(DataObject dataObject) throws Exception {
		// A non-null return is an error text and leaves the form in delete mode.
		String messageText = MainAccountSchemeBO.delete(mass);
		if (messageText != null) {
			dataObject.addUIObject(new Message(messageText, "error"));
			return dataObject;
		}

		// Refilling and reloading points the selection, the fields and mass at a remaining scheme
		// instead of the deleted one.
		fillComboBox();
		(new ComboBoxChangeAction()).execute(dataObject);

		return showForm(dataObject);
	}

    public DataObject handleAdditionalJournalingData(DataObject dataObject) throws Exception {
        // Copies the field references into a fresh eleven-slot array; the fields themselves stay
        // shared, so the next adapter sees the values currently loaded or entered.
        FinancialReferenceField[] newMainAccounts = new FinancialReferenceField[11];
        System.arraycopy(mainAccounts, 0, newMainAccounts, 0, mainAccounts.length);
        getProcess().setAttribute("mainAccounts", newMainAccounts);
    	dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(ExtendedAdditionalJournalingDataAdapter.PAGE), "show", getProcess().getProcessId()));
        return dataObject;
    }

	public void removeActions() throws Exception {
		// Actions are removed by label, so one call covers both Back actions and another covers
		// all three OK actions.
		fbMain.removeAction("Button.OK");
		fbMain.removeAction("Button.Back");
		fbMain.removeAction("Button.Add");
		fbMain.removeAction("Button.Edit");
		fbMain.removeAction("Button.Delete");
		// Removed only when government features are on, matching showForm, which adds this action
		// only then.
		if (governmentActivated) {
			fbMain.removeAction("Button.AdditionalData_short");
		}
	}

	protected void setValues() throws Exception {
		// Option values have the form book year, dash, period, as built in fillComboBox.
		String value = schemes.getSelectedOptionValue();

		if (value == null) {
			return;
		}
		// The year is read as the first four characters and the period as everything after the
		// dash; for example "1234-5" gives year 1234 and period 5.
		int year = Integer.parseInt(value.substring(0, 4));
		int period = Integer.parseInt(value.substring(5));

		Object[] objects = MainAccountSchemeBO.get(dbData, companyId,
												   assetType.getId(),
												   accountingPrinciple,
												   year, period
		);
		// When no scheme matches, mass becomes null and the fields are cleared instead of keeping
		// values from an earlier scheme.
		mass = (MainAccountScheme) objects[0];

		if (mass != null) {
			mainAccounts[0].setValue(mass.getMainAccountId1());
			mainAccounts[1].setValue(mass.getMainAccountId2());
			mainAccounts[2].setValue(mass.getMainAccountId3());
			mainAccounts[3].setValue(mass.getMainAccountId4());
			mainAccounts[4].setValue(mass.getMainAccountId5());
			mainAccounts[5].setValue(mass.getMainAccountId6());
			mainAccounts[6].setValue(mass.getMainAccountId7());
			mainAccounts[7].setValue(mass.getMainAccountId8());
			mainAccounts[8].setValue(mass.getMainAccountId9());
			mainAccounts[9].setValue(mass.getMainAccountId10());
			mainAccounts[10].setValue(mass.getMainAccountId11());
		} else {
			mainAccounts[0].setValue();
			mainAccounts[1].setValue();
			mainAccounts[2].setValue();
			mainAccounts[3].setValue();
			mainAccounts[4].setValue();
			mainAccounts[5].setValue();
			mainAccounts[6].setValue();
			mainAccounts[7].setValue();
			mainAccounts[8].setValue();
			mainAccounts[9].setValue();
			mainAccounts[10].setValue();
		}
	}

    private void fillComboBox() throws Exception {
    	// Old options are removed first so that repeated calls do not pile up entries.
    	schemes.removeUIObjects(Option.class, false);

    	MainAccountSchemeQuery query =
    		new MainAccountSchemeQuery(dbData, companyId,
    								   assetType.getId(), accountingPrinciple + ""
    		);
    	Collection maSchemes = query.fetchData(null, null, null, 0);
    	Object[] maSchemesArray = maSchemes.toArray();

        boolean selected = true;
    	// Walks the query result backwards and marks only the first option added as selected; for
    	// results A, B, C the list reads C (selected), B, A.
    	for (int i = maSchemesArray.length - 1; i >= 0; i--) {
    		MainAccountScheme maScheme = (MainAccountScheme) maSchemesArray[i];
    		String labval =
    			maScheme.getBookYearFrom() + "-" + maScheme.getPeriodFrom();

    		schemes.addOption(labval, labval, selected);
    		selected = false;
    	}
    }

	/**
	 * Registered on the combo box at construction; a change of selection reloads the fields for
	 * the newly chosen scheme.
	 */
	private class ComboBoxChangeAction extends Action {
		private static final long serialVersionUID = 3064534779286620621L; 

        public ComboBoxChangeAction() { }

        public boolean execute(DataObject dataObject) throws Exception {
            setValues();
            return true;
        }
    }

	public DataObject close(DataObject dataObject) throws Exception {
		// The caller must have stored both RETURNPAGE and RETURNMETHOD, since toString is called
		// on each.
		window.closeWindow(dataObject);
		dataObject.addUIObject(new RedirectAction(getProcess().getAttribute(RETURNPAGE).toString(),
				getProcess().getAttribute(RETURNMETHOD).toString(), getProcess().getProcessId()));
		return dataObject;
	}
}
