/*
 * Builds and runs the maintenance form for an environment record. With no environment it builds a
 * short create form: FAC library, description, an FMS group when the FMS login succeeds, and an
 * FIS2000 group. With an environment it builds a tabbed edit form with dimension names,
 * miscellaneous names, accounting-principle names and one valuation sub-tab per accounting
 * principle. The constructor picks the mode and builds the widgets; callers then use create() for
 * a new record, or setValues(), modifyFieldAttributes() and update() for an existing one. The
 * inner Action classes are bound to checkboxes, combos and tabs and reach the shared field arrays
 * by index, hiding and clearing dependent fields when a controlling value changes. A third
 * accounting principle exists only in activated government mode, which widens every per-principle
 * loop from two entries to three.
 */
package nl.quarara.fac.adapters;

import com.ibm.as400.access.CommandCall;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.language.TranslationHelperImpl;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.CollectionReferenceField;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabActivateAction;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.fac.DepreciationMethodEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.InterestCalculationMethodEnum;
import nl.quarara.fac.JournalingMethodEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.StartPeriodHandlingEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.NameValuePair;

/**
 * Holds every widget in a field so that the inner actions and the later setValues,
 * modifyFieldAttributes and update calls work on the same instances that were placed on the form.
 */
public class EnvironmentPanels implements Serializable {

	/**
	 * Generated serial version id number
	 */
	private static final long serialVersionUID = -4640592472533039362L;
	
	// ESP variables
	private LoginHelper loginHelper;
	
	// FAC variables
	private DBData dbData = null;
	/**
	 * The record being edited; null in create mode. Every edit-mode method dereferences it, so
	 * those methods only work on an instance built with a non-null environment.
	 */
	private Environment env = null;
	/**
	 * Becomes true only when the environment carries the government flag and
	 * EnvironmentBO.checkActivated accepts it in initializeEditForm. It decides whether the third
	 * accounting principle, its name row and its valuation sub-tab exist.
	 */
	private boolean governmentActivated = false;
	/**
	 * Message from the FMS login in createFMSGroup; a non-blank value means the FMS group was not
	 * built and fms stayed null.
	 */
	private String message = null;
		
	// General UIObjects
	protected Panel header;
	/**
	 * Mandatory and upper-case in create mode; read-only in edit mode.
	 */
	private Field facLib;
	private Field envDescription;
	
	// FMS UIObjects
	protected FieldGroup fms = null;
	/**
	 * Lookup over the operation areas fetched from FMS; shows each NameValuePair's name as the
	 * value and its value as the description.
	 */
	private CollectionReferenceField operationArea;
	private CheckBox isGovernment;
	
	// FIS UIObjects
	protected FieldGroup fis = null;
	/**
	 * The data and program library inputs belong to the FIS2000 group in create mode; in edit mode
	 * programLib is rebuilt as a header field.
	 */
	private Field dataLib;
	private Field programLib;
	
	// General UIObjects, more than one fields
	protected TabbedPanel mainTabPanel;
		private Tab commonTab;
	 		private FieldGroup fgDims;
				/**
				 * Slot layout shared with shortNames: 0-4 dimension names, 5-7 the debtor,
				 * creditor and relation names, 8-10 read-only CMS/PRS names, 11-16 disinvestment
				 * reason codes.
				 */
				private Field[] names = new Field[17];
				private Field[] shortNames = new Field[17];
			private FieldGroup fgAps;  
				/**
				 * Four slots are created, but index 3 never gets attributes or a grid position in
				 * initializeEditForm.
				 */
				private Field[] apNames = new Field[4];
				private Field[] apShortNames = new Field[4];
				/**
				 * Toggles the visibility of the second accounting-principle sub-tab through
				 * Ap2InUseChangeAction.
				 */
				private CheckBox useAccountingPrinciple2;
	 	private Tab miscTab;
	 		private FieldGroup fgMiscDC;
		 	private FieldGroup fgMiscCMS;
		 	private FieldGroup fgOther;
		 	private FieldGroup fgDirc;
				private Field bespokeWorkLib;
	 		
	// Accounting principles UIObjects
	 private TabbedPanel apTabbedPanel;
	 	/**
	 	 * Per-principle widgets, all indexed by tab number 0..2; slot 2 is filled only in
	 	 * activated government mode, and the other slots are null until
	 	 * initializeAccountingPrincipleForm runs for them.
	 	 */
	 	private Tab[] apTabs = new Tab[3];
	 	private FieldGroup[] depreciationGroups = new FieldGroup[3];
	 		private CheckBox[] calculateDepreciation = new CheckBox[3];
	 		private ComboBox[] depreciationMethod = new ComboBox[3];
		 		private ComboBox[] startPeriodHandlingMethod = new ComboBox[3];
		 		private FACDecimalField[] degressivePercentage = new FACDecimalField[3];
		 		private ODBQueryReferenceField[] yearPercentageTableId = new ODBQueryReferenceField[3];
	 			private ODBQueryReferenceField[] annuityInterestTableId = new ODBQueryReferenceField[3];
				private FACDecimalField[] annuityPercentage = new FACDecimalField[3];
		 	private FieldGroup[] interestGroups = new FieldGroup[3];
		 		private CheckBox[] calculateInterest = new CheckBox[3];
		 		private ComboBox[] interestCalculationMethod = new ComboBox[3];
			 	private FACDecimalField[] interestPercentage = new FACDecimalField[3];
			 	private ODBQueryReferenceField[] interestTableId = new ODBQueryReferenceField[3];
		 	private FieldGroup[] journalingGroups = new FieldGroup[3];
		 		private ComboBox[] journalingMethod = new ComboBox[3];
		 	/**
		 	 * The actions are kept in arrays so that modifyFieldAttributes can replay them for
		 	 * each tab after the values are loaded.
		 	 */
		 	private CalculateDepreciationChangeAction[] calculateDepreciationChangeAction = new CalculateDepreciationChangeAction[3];
		 	private CalculateInterestChangeAction[] calculateInterestChangeAction = new CalculateInterestChangeAction[3];
		 	private DepreciationMethodChangeAction[] depreciationMethodChangeAction = new DepreciationMethodChangeAction[3];
		 	private InterestCalculationMethodChangeAction[] interestCalculationMethodChangeAction = new InterestCalculationMethodChangeAction[3];
		 	private Tab apTab;
	 	/**
	 	 * Short names of principles 1-3, used as the sub-tab titles.
	 	 */
	 	private String[] apTabTexts = new String[3];	 	
	 	
	// Other variables
	private int mode = NEW;
	
	/**
	 * Mode values; mode is set once in the constructor and only selects which form initialize()
	 * builds.
	 */
	private static final int NEW = 0;
	private static final int UPDATE = 1;
	/**
	 * Default records loaded in setValues and passed back into the update call. There are four
	 * slots, but only indexes 0..2 are ever filled.
	 */
	private EnvironmentAccountingPrincipleDefault[] accountingPrincipleDefault = new EnvironmentAccountingPrincipleDefault[4];

	/**
	 * Parallel arrays for the operation-area lookup table: the NameValuePair property, the column
	 * header key and the column width. Index 0 is the value column and index 1 the description
	 * column.
	 */
	private static final String[] NAMES =         { "name",            "value" };
	private static final String[] LABELS =        { "Label.OperationArea", "Label.Description" };
	private static final short[]  SIZES =         { 150,               300     };
	
	/**
	 * Number of AP sub-tabs that update() validates: 2, or 3 in government mode. It stays 0 in
	 * create mode.
	 */
	private int apTabCountMax = 0;
	
	/*
	 * EnvironmentPanels(LoginHelper loginHelper, DBData dbData, Environment env) throws Exception
	 * A null environment creates the form for a new environment
	 */
	public EnvironmentPanels(LoginHelper loginHelper, DBData dbData, Environment env) throws Exception {
		this.loginHelper = loginHelper;
		this.dbData = dbData;
		this.env = env;
		// The mode depends only on whether an environment was passed.
		if (env == null) {
			mode = NEW;
		}
		else {
			mode = UPDATE;
		}
		initialize();
	}

	/*
	 * Initialize
	 */
	private void initialize() throws Exception {
		// The create form needs no tabs; everything sits on the header panel and the FMS and FIS
		// groups.
		if (mode == NEW) {
			initializeCreateForm();
		}
		else {
			// The titles must be captured before initializeAccountingPrincipleForms creates the
			// sub-tabs, which read apTabTexts.
			apTabTexts[0] = env.getAPShortName1();
			apTabTexts[1] = env.getAPShortName2();
			apTabTexts[2] = env.getAPShortName3();
			
			mainTabPanel = new TabbedPanel();
				commonTab = new Tab("Label.Common");
				miscTab =   new Tab("Label.Miscellaneous");
			
			// Must run before the adds below, because it creates fgDims, fgAps, fgMiscDC and
			// fgDirc; until then those fields are null.
			initializeEditForm();
			
			commonTab.add(fgDims);
			commonTab.add(fgAps);
			// The common and miscellaneous tabs get activate actions that clear messages and
			// revalidate their own fields each time they are shown.
			mainTabPanel.add(commonTab, new CommonTabActivateAction(commonTab, mainTabPanel));

			miscTab.add(fgMiscDC);
			miscTab.add(fgDirc);
			mainTabPanel.add(miscTab, new MiscTabActivateAction(miscTab, mainTabPanel));

				apTab = new Tab("Label.Valuation");
				apTab.add(apTabbedPanel);
			mainTabPanel.add(apTab);
			
			mainTabPanel.setWidth(600);
			// Creates apTabbedPanel and its sub-tabs, and also adds the new panel to apTab.
			initializeAccountingPrincipleForms();
		}
	}
	
	/*
	 * initializeCreateForm() throws Exception
	 */
	private void initializeCreateForm() throws Exception {
		header = new HeaderPanel();
		// The "upper" type makes the field take upper-case input; at most 10 characters.
		facLib = new Field("Label.FACDataLib", "upper");
		facLib.setLength(10);
		facLib.setMaxLength(10);
		facLib.setMandatory(true);
		header.addUIObject(facLib);
		
		envDescription = new Field("Label.Description");
		envDescription.setLength(50);
		header.addUIObject(envDescription);
		
		// The FMS group may stay null when the FMS login fails, while the FIS group is always
		// built, so in create mode create() always finds fis non-null.
		createFMSGroup();
		createFISGroup();
	}
	
	/*
	 * createFMSGroup() throws Exception
	 */
	private void createFMSGroup() throws Exception {	
		// Logs in with null arguments only to read the operation-area list, which is fetched
		// before logout.
		FMSHelper helper = new FMSHelper(loginHelper);
		helper.login(null, null, null);
		message = helper.getMessage();

		// A null or blank message counts as a successful login.
		if ((message == null) || ("".equals(message.trim()))) {
			List list = helper.getOperationAreas();		
			helper.logout(null, null,null);
			operationArea = new CollectionReferenceField(LABELS[0], "upper", list, NameValuePair.class);
			operationArea.setLength(3);
			operationArea.setMaxLength(3);
			operationArea.setValueField(NAMES[0]);
			operationArea.setDescriptionField(NAMES[1]);
			operationArea.setDescriptionLength(40);
			operationArea.setTableFields(NAMES);
			operationArea.setTableHeaderLabels(LABELS);
			operationArea.setTableHeaderSizes(SIZES);
			
			fms = new FieldGroup("FMS");
			fms.add(operationArea);
				
			isGovernment = new CheckBox("Label.GOVImplementation");
			fms.add(isGovernment);
		}
		else {
			// On failure only a warning is logged; fms stays null and create() then takes its
			// FIS-only branch.
			Log.warn(message);
		}
	}
	
	/*
	 * createFISGroup() throws Exception
	 */
	private void createFISGroup() throws Exception {
		dataLib = new Field("Label.DataLib", "upper");
		dataLib.setLength(10);
		dataLib.setMaxLength(10);
		
		programLib = new Field("Label.ProgramLib", "upper");
		programLib.setLength(10);
		programLib.setMaxLength(10);
		
		fis = new FieldGroup("FIS2000");
		fis.add(dataLib);
		fis.add(programLib);
	}

	/*
	 * create() throws Exception
	 */
	protected Object[] create() throws Exception {
		// Three branches choose the activation-check arguments based on which groups exist. FIS
		// only passes an empty operation area and no government flag. FMS only passes the chosen
		// area and flag. With both groups, a blank operation area falls back to the FIS-style
		// check.
		Object[] result = (Object[])null;
		if ((fis != null) && (fms == null)) {
			// In the FIS path the program library is put on the job library list before the
			// activation check.
			addLibraryListEntry(programLib.getValue().trim());
			result = EnvironmentBO.checkActivated(loginHelper, "",  false);
		}
		if ((fis == null) && (fms != null)) {
			result = EnvironmentBO.checkActivated(loginHelper, operationArea.getValue(),  isGovernment.getValueAsBoolean());
		}
		if ((fis != null) && (fms != null)) {
			if (operationArea.getValue().trim().length() == 0) {
				addLibraryListEntry(programLib.getValue().trim());
				result = EnvironmentBO.checkActivated(loginHelper, "",  false);
			}
			else {
				result = EnvironmentBO.checkActivated(loginHelper, operationArea.getValue(),  isGovernment.getValueAsBoolean());
			}
		}
		// checkActivated reports a failure as a message in slot 0 with slot 1 null. The message is
		// repacked into a new two-slot array with slot 0 null and the message in slot 1, so
		// {"msg", null} becomes {null, "msg"}.
		if ((result[0] != null) && (result[1] == null)) {
			String message = (String)result[0];
			result = new Object[2];
			result[1] = message;
			return result;
		}
	
		// Reached only when the check passed. The same three branches pick the values for
		// EnvironmentBO.create, trimming every field and passing empty strings for the group that
		// is absent.
		if ((fis != null) && (fms == null)) {
			result = EnvironmentBO.create(loginHelper, facLib.getValue().trim(), "", dataLib.getValue().trim(), programLib.getValue().trim(), envDescription.getValue().trim(), false);
		}
		if ((fis == null) && (fms != null)) {
			result = EnvironmentBO.create(loginHelper, facLib.getValue().trim(), operationArea.getValue().trim(), "", "", envDescription.getValue().trim(), isGovernment.getValueAsBoolean());
		}
		if ((fis != null) && (fms != null)) {
			result = EnvironmentBO.create(loginHelper, facLib.getValue().trim(), operationArea.getValue().trim(), dataLib.getValue().trim(), programLib.getValue().trim(), envDescription.getValue().trim(), isGovernment.getValueAsBoolean());
		}
		return result; 
	}

	/*
	 * addLibraryListEntry(String library) throws Exception
	 * Only a valid system library name is added to the library list
	 */
	private void addLibraryListEntry(String library) throws Exception {
		// A name must start with a letter, $, # or @ and be followed by at most nine letters,
		// digits, $, #, @, _ or dots. For example "MYLIB" is added, while null, "" or "1LIB" is
		// skipped without any message.
		if ((library != null) && library.matches("[A-Za-z$#@][A-Za-z0-9$#@_.]{0,9}")) {
			// Runs the ADDLIBLE CL command through the IBM Toolbox CommandCall on the system
			// connection held by loginHelper.
			new CommandCall(loginHelper.getAs400()).run("ADDLIBLE " + library);
		}
	}

	/*
	 * initializeEditForm() throws Exception 
	 */
	private void initializeEditForm() throws Exception {
		int i;
		
		// ***********************************************************************************************************************
		// General tab
		// ***********************************************************************************************************************	
		header = new HeaderPanel();
			// Read-only here; updateEnvironment does not send the FAC library back.
			facLib = new Field("Label.FACDataLib");
			facLib.setLength(10);
			facLib.setReadonly(true);
			header.addUIObject(facLib);
		
			envDescription = new Field("Label.Description");
			envDescription.setLength(50);
			header.addUIObject(envDescription);
		
			// Alleen tonen bij FIS (geen operation area)
			programLib = new Field("Label.ProgramLib", "upper");
			// Always created because setValues and update read it, even when it is not placed on
			// the header.
			programLib.setLength(10);
			programLib.setMaxLength(10);
			if (env.getOperationArea().trim().length() == 0) {
				header.addUIObject(programLib);
			}
							
		fgDims = new FieldGroup("Label.Dimensions");
			ESPGridLayout gridLayout = new ESPGridLayout();
			fgDims.add(gridLayout);

			// Kolomkoppen
			Label label = new Label("Label.Name");
			// Row 0 holds the column headings, so data rows start at row 1 (i + 1).
			gridLayout.add(label, 0, 0);
			label = new Label("Label.ShortName");
			gridLayout.add(label, 0, 1);

			// Create Dimensions fields
			for (i = 0; i < 5; i++) {
				// All five slots are created, even the one left off the grid, because setValues
				// writes to each of them.
				names[i] = new Field();
				shortNames[i] = new Field();

				// Slot 4 is shown and mandatory only when the operation area is blank. With an
				// operation area it stays off the grid, and updateEnvironment sends blanks for it.
				if ((i != 4) || (env.getOperationArea().trim().length() <= 0)) {
					names[i].setMandatory(true);
					names[i].setLength(35);
					names[i].setMaxLength(35);
					gridLayout.add(names[i], i + 1, 0);

					shortNames[i].setMandatory(true);
					shortNames[i].setLength(15);
					shortNames[i].setMaxLength(15);
					gridLayout.add(shortNames[i], i + 1, 1);
				}
			}

			// Starts without a label; the loop below sets it when it reaches slot 7.
			fgMiscDC = new FieldGroup("");
					gridLayout = new ESPGridLayout();
					fgMiscDC.add(gridLayout);

					// Kolomkoppen
					label = new Label("Label.Name");
					gridLayout.add(label, 0, 0);
					label = new Label("Label.ShortName");
					gridLayout.add(label, 0, 1);

					// Rows are i - 4, so slots 5, 6 and 7 land on rows 1, 2 and 3.
					for (i = 5; i < 8; i++) {
					names[i] = new Field();
					shortNames[i] = new Field();
					
					// Slot 7 is shown only when an operation area exists. As a side effect the
					// group label becomes FIS2000 when the area is blank (and the slot is skipped)
					// or FMS otherwise.
					if (i == 7) {
						if (env.getOperationArea().trim().length() <= 0) {
							fgMiscDC.setLabel("FIS2000");
							continue;
						}
						else {
							fgMiscDC.setLabel("FMS");
						}
					}
						
					names[i].setMandatory(true);
					names[i].setLength(35);
					names[i].setMaxLength(35);

					shortNames[i].setMandatory(true);
					shortNames[i].setLength(15);
					shortNames[i].setMaxLength(15);

					gridLayout.add(names[i], i - 4, 0);
					gridLayout.add(shortNames[i], i - 4, 1);
				}

				fgMiscCMS = new FieldGroup("CMS / PRS");
					gridLayout = new ESPGridLayout();
					fgMiscCMS.add(gridLayout);

					// Kolomkoppen
					label = new Label("Label.Name");
					gridLayout.add(label, 0, 0);
					label = new Label("Label.ShortName");
					gridLayout.add(label, 0, 1);

					for (i = 8; i < 11; i++) {
						names[i] = new Field();
						// Read-only display fields; rows i - 7 put slots 8..10 on rows 1..3.
						names[i].setReadonly(true);
						names[i].setLength(35);
						names[i].setMaxLength(35);

						shortNames[i] = new Field();
						shortNames[i].setReadonly(true);
						shortNames[i].setLength(15);
						shortNames[i].setMaxLength(15);

						gridLayout.add(names[i], i - 7, 0);
						gridLayout.add(shortNames[i], i - 7, 1);
					}

				fgDirc = new FieldGroup("Label.DisinvestmentReasonCodes");
				gridLayout = new ESPGridLayout();
				fgDirc.add(gridLayout);

				// Kolomkoppen
				label = new Label("Label.Name");
				gridLayout.add(label, 0, 0);
				label = new Label("Label.ShortName");
				gridLayout.add(label, 0, 1);

				// Six reason-code slots, 11..16, placed on rows 1..6 (i - 10).
				for (i = 11; i < 17; i++) {
					names[i] = new Field();
					names[i].setLength(35);
					names[i].setMaxLength(35);
					
					shortNames[i] = new Field();
					shortNames[i].setLength(15);
					shortNames[i].setMaxLength(15);
					
					if (i == 11) {
						// Only the first reason code is mandatory; the other five may stay empty.
						names[i].setMandatory(true);
						shortNames[i].setMandatory(true);
					}
					
					gridLayout.add(names[i], i - 10, 0);
					gridLayout.add(shortNames[i], i - 10, 1);
				}
		
				fgOther = new FieldGroup("Label.Miscellaneous");
				gridLayout = new ESPGridLayout();
				fgOther.add(gridLayout);
				
				// A read-only field holding the translated label text, used as a caption in column
				// 0 beside the input.
				Field bespokeLabel = new Field();
				bespokeLabel.setValue(TranslationHelperImpl.getInstance().translate("Label.BespokeWorkLib"));
				bespokeLabel.setLength(35);
				bespokeLabel.setReadonly(true);
				
				bespokeWorkLib = new Field();
					bespokeWorkLib.setType("upper");
					bespokeWorkLib.setLength(15);
					// Displayed 15 wide, but at most 10 characters are accepted.
					bespokeWorkLib.setMaxLength(10);
					
				gridLayout.add(bespokeLabel,   0, 0);
				gridLayout.add(bespokeWorkLib, 0, 1);
				
			// ***********************************************************************************************************************
			// Accounting principle tabs
			// ***********************************************************************************************************************	
			governmentActivated = false;
			// The stored flag alone is not enough; checkActivated must also succeed. Here a result
			// counts as success when slot 0 is null or slot 1 is set, the reverse of the failure
			// test in create().
			if (env.getGovernmentActivated()) {
				Object[] result = EnvironmentBO.checkActivated(loginHelper, env.getOperationArea(), true);
				if ((result[0] == null) || (result[1] != null)) {
					governmentActivated = true;
				}
			}
			
			fgAps = new FieldGroup("Label.AccountingPrinciples");
			gridLayout = new ESPGridLayout();
			fgAps.add(gridLayout);
							
			// Kolomkoppen
			label = new Label("Label.Name");
			gridLayout.add(label, 0, 0);
				
			label = new Label("Label.ShortName");
			gridLayout.add(label, 0, 1);
			
			for (i = 0; i < 4; i++) {					
				// Fields exist for all four slots because setValues and updateEnvironment read
				// every one of them.
				apNames[i] = new Field();
				apShortNames[i] = new Field();

				// Slots 0 and 1 always pass; slots 2 and 3 pass only in government mode. Slot 3
				// then fails the i != 3 test and is never placed.
				if ((i <= 1) || (governmentActivated == true)) {					
					if (i != 3) {
						apNames[i].setMandatory(true);
						apNames[i].setLength(35);
						// Names are displayed 35 wide with a maximum of 25 characters; short names
						// are displayed 15 wide with a maximum of 10.
						apNames[i].setMaxLength(25);
						apShortNames[i].setMandatory(true);
						apShortNames[i].setLength(15);
						apShortNames[i].setMaxLength(10);
						
						if (i == 1) {
							// Created even in government mode, because setValues and
							// updateEnvironment read it. In that mode the continue also keeps the
							// AP 2 name fields off the grid, so row 2 stays empty and AP 3 goes on
							// row 3.
							useAccountingPrinciple2 = new CheckBox("", false);
							if (governmentActivated == true) {
								continue;
							}
								
							label = new Label("Label.InUse");
							gridLayout.add(label, 0, 2);
							// Checking or unchecking shows or hides the second valuation sub-tab.
							useAccountingPrinciple2.setAction(new Ap2InUseChangeAction());							
							gridLayout.add(useAccountingPrinciple2, i + 1, 2);
						}
						
						// Data rows are i + 1, with name in column 0 and short name in column 1.
						gridLayout.add(apNames[i], i + 1, 0);
						gridLayout.add(apShortNames[i], i + 1, 1);
					}
				}
			}
	}
	
	/*
	 * initializeAccountingPrincipleForms() throws Exception
	 */
	private void initializeAccountingPrincipleForms() throws Exception {		
		// Adds the sub-tab panel to the valuation tab; each call below adds one sub-tab to it.
		apTabbedPanel = new TabbedPanel();
		apTab.add(apTabbedPanel);
		
		// Initialize 1st accounting principle 
		initializeAccountingPrincipleForm(0);
		
		// Initialize 2nd accounting principle
		initializeAccountingPrincipleForm(1);
		
		// Two sub-tabs always exist; this count bounds the validation loop in update().
		apTabCountMax = 2;
		
		// Initialize 3rd accounting principle
		if (governmentActivated) {
			initializeAccountingPrincipleForm(2);
			
			apTabCountMax = 3;
			
			// In the third principle depreciation is hidden and switched off, interest option "2"
			// is removed and "1" is preselected. setValues later overwrites these values with the
			// stored defaults.
			depreciationGroups[2].setHidden(true);
			calculateDepreciation[2].setValue(false);
			
			interestCalculationMethod[2].removeOption(interestCalculationMethod[2].getOptionByValue("2"));
			interestCalculationMethod[2].setSelectedOptionValue("1");
		}
	}

	/*
	 * initializeAccountingPrincipleForm(int tabNumber) throws Exception
	 */
	private void initializeAccountingPrincipleForm(int tabNumber) throws Exception {

		// ****************************************************************
		apTabs[tabNumber] = new Tab(apTabTexts[tabNumber]);			
		// The sub-tab title is the principle's short name taken from the environment.
		apTabbedPanel.add(apTabs[tabNumber]);
		
		// ****************************************************************	
		depreciationGroups[tabNumber] = new FieldGroup("Label.Depreciations");
			// Starts checked; its action hides or clears the dependent depreciation fields when it
			// is unchecked.
			calculateDepreciation[tabNumber] = new CheckBox("Label.CalculateDepreciations", true);
				calculateDepreciationChangeAction[tabNumber] = new CalculateDepreciationChangeAction(tabNumber);
				calculateDepreciation[tabNumber].setAction(calculateDepreciationChangeAction[tabNumber]);
			depreciationGroups[tabNumber].add(calculateDepreciation[tabNumber]);
											
			// Options come from DepreciationMethodEnum. The actions and the validation compare its
			// values as strings such as "2", "3", "11", "12" and "99".
			depreciationMethod[tabNumber] = EnumHelper.createComboBox("Label.DepreciationMethod", DepreciationMethodEnum.getCollection(), false);
				depreciationMethod[tabNumber].setWidth("225");
				depreciationMethodChangeAction[tabNumber] = new DepreciationMethodChangeAction(tabNumber);
				depreciationMethod[tabNumber].add(depreciationMethodChangeAction[tabNumber]);
			depreciationGroups[tabNumber].add(depreciationMethod[tabNumber]);
				
			// Shown only for depreciation method "3"; it is cast to Field to be added to the
			// group.
			yearPercentageTableId[tabNumber] = new YearPercentageTableReferenceField(dbData);			
			depreciationGroups[tabNumber].add((Field) yearPercentageTableId[tabNumber]);
			
			degressivePercentage[tabNumber] = new FACDecimalField("Label.Percentage", 5, 2);
				// Bounded by 0 and 100 through the min and max setters.
				degressivePercentage[tabNumber].setMinValue(new BigDecimal(0), true);
				degressivePercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
			depreciationGroups[tabNumber].add(degressivePercentage[tabNumber]);
				
			// Annuity interest table, shown only for methods "11" and "12" together with
			// annuityPercentage.
			annuityInterestTableId[tabNumber] = new InterestTableReferenceField(dbData, 0);			
			depreciationGroups[tabNumber].add((Field) annuityInterestTableId[tabNumber]);
			
			annuityPercentage[tabNumber] = new FACDecimalField("Label.Percentage", 6, 3);
				annuityPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
				annuityPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
			depreciationGroups[tabNumber].add(annuityPercentage[tabNumber]);
				
			// Shown whenever depreciation is calculated, whatever the method.
			startPeriodHandlingMethod[tabNumber] = EnumHelper.createComboBox("Label.StartPeriodHandlingPolicy", StartPeriodHandlingEnum.getCollection(), false);	
				startPeriodHandlingMethod[tabNumber].setWidth("225");
			depreciationGroups[tabNumber].add(startPeriodHandlingMethod[tabNumber]);
						
		// ****************************************************************		
		apTabs[tabNumber].add(depreciationGroups[tabNumber]);
		interestGroups[tabNumber] = new FieldGroup("Label.Interest");
			calculateInterest[tabNumber] = new CheckBox("Label.CalculateInterest", true);
				calculateInterestChangeAction[tabNumber] = new CalculateInterestChangeAction(tabNumber);
				calculateInterest[tabNumber].setAction(calculateInterestChangeAction[tabNumber]);
			interestGroups[tabNumber].add(calculateInterest[tabNumber]);
			
			// Value "0" hides the interest table and percentage; any other value shows both.
			interestCalculationMethod[tabNumber] = EnumHelper.createComboBox("Label.InterestCalculationMethod", InterestCalculationMethodEnum.getCollection(), false); 
				interestCalculationMethod[tabNumber].setWidth("225");
				interestCalculationMethodChangeAction[tabNumber] = new InterestCalculationMethodChangeAction(tabNumber);
				interestCalculationMethod[tabNumber].add(interestCalculationMethodChangeAction[tabNumber]);
			interestGroups[tabNumber].add(interestCalculationMethod[tabNumber]);
			
			interestTableId[tabNumber] = new InterestTableReferenceField(dbData, 0);
			interestGroups[tabNumber].add((Field) interestTableId[tabNumber]);
		
			interestPercentage[tabNumber] = new FACDecimalField("Label.Percentage", 6, 3);		
				interestPercentage[tabNumber].setMinValue(new BigDecimal(0), true);
				interestPercentage[tabNumber].setMaxValue(new BigDecimal(100), true);
			interestGroups[tabNumber].add(interestPercentage[tabNumber]);			
					
		// ****************************************************************		
		apTabs[tabNumber].add(interestGroups[tabNumber]);
		// The journaling group has no action; it stays visible whatever the other settings are.
		journalingGroups[tabNumber] = new FieldGroup("Label.MainAccountScheme");
			journalingMethod[tabNumber] = EnumHelper.createComboBox("Label.JournalingMethod", JournalingMethodEnum.getCollection(), false);
				journalingMethod[tabNumber].setWidth("225");
			journalingGroups[tabNumber].add(journalingMethod[tabNumber]);
            
		// ****************************************************************
		apTabs[tabNumber].add(journalingGroups[tabNumber]);		
	}	

	/*
	 * setValues() throws Exception
	 */
	protected void setValues() throws Exception {
		// Edit mode only, after construction. The change actions react to the loaded values only
		// once modifyFieldAttributes replays them.
		int i;
		
		// General settings
		facLib.setValue(env.getFacLib());
		
		envDescription.setValue(env.getDescription());	
		
		programLib.setValue(env.getProgramLib());
		
		// Dimensions
		names[0].setValue(env.getName1());
		names[1].setValue(env.getName2());
		names[2].setValue(env.getName3());
		names[3].setValue(env.getName4());
		names[4].setValue(env.getName5());
		names[5].setValue(env.getNameDebtor());
		names[6].setValue(env.getNameCreditor());
		names[7].setValue(env.getNameRelation());
		// Reason codes 0..5 go into slots 11..16.
		names[11].setValue(env.getDIRCName0());
		names[12].setValue(env.getDIRCName1());
		names[13].setValue(env.getDIRCName2());
		names[14].setValue(env.getDIRCName3());
		names[15].setValue(env.getDIRCName4());
		names[16].setValue(env.getDIRCName5());
		
		shortNames[0].setValue(env.getShortName1());
		shortNames[1].setValue(env.getShortName2());
		shortNames[2].setValue(env.getShortName3());
		shortNames[3].setValue(env.getShortName4());
		shortNames[4].setValue(env.getShortName5());
		shortNames[5].setValue(env.getShortNameDebtor());
		shortNames[6].setValue(env.getShortNameCreditor());
		shortNames[7].setValue(env.getShortNameRelation());
		shortNames[11].setValue(env.getDIRCShort0());
		shortNames[12].setValue(env.getDIRCShort1());
		shortNames[13].setValue(env.getDIRCShort2());
		shortNames[14].setValue(env.getDIRCShort3());
		shortNames[15].setValue(env.getDIRCShort4());
		shortNames[16].setValue(env.getDIRCShort5());
		
		// Accounting principles
		apNames[0].setValue(env.getAPName1());
		apNames[1].setValue(env.getAPName2());
		apNames[2].setValue(env.getAPName3());
		apNames[3].setValue(env.getAPName4());
		
		// The same short names also served as the sub-tab titles in initialize().
		apShortNames[0].setValue(env.getAPShortName1());
		apShortNames[1].setValue(env.getAPShortName2());
		apShortNames[2].setValue(env.getAPShortName3());
		apShortNames[3].setValue(env.getAPShortName4());		
				
		useAccountingPrinciple2.setValue(env.getAccountingPrinciple2IsUsed());
		// Becomes read-only once any company exists in dbData, so the in-use choice can only
		// change while there are no companies.
		useAccountingPrinciple2.setReadonly(CompanyBO.hasCompanies(dbData));
		
		// An unused second principle gets a hidden sub-tab, which validateAccountingPrincipleForm
		// then skips.
		if (!useAccountingPrinciple2.getValueAsBoolean()) {
			apTabs[1].setHidden(true);
		}
			
		if (governmentActivated == true) {
			// In government mode the whole accounting-principle name group is hidden.
			fgAps.setHidden(true);
		}

		for (i = 0; i < 3; i++) {
			if ((i <= 1) || (governmentActivated == true)) {				
				// Defaults are stored per principle number 1..3, hence i + 1; slot 0 of the result
				// holds the record.
				Object[] result = EnvironmentAccountingPrincipleDefaultBO.get(env, i + 1);
				accountingPrincipleDefault[i] = (EnvironmentAccountingPrincipleDefault)result[0];

				calculateDepreciation[i].setValue(accountingPrincipleDefault[i].getCalculateDepreciation());
				// The integer codes are turned into strings to select the matching option; for
				// example a method of 12 selects option "12".
				depreciationMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getDepreciationMethod() + "");
				
				// The id is always set; the description is shown only when the linked table record
				// exists.
				yearPercentageTableId[i].setValue(accountingPrincipleDefault[i].getYearPercentageTableId());
				YearPercentageTable yearPercentageTable = accountingPrincipleDefault[i].getYearPercentageTable();
				if (yearPercentageTable != null) {
					yearPercentageTableId[i].setDescription(yearPercentageTable.getDescription());
				}
				
				degressivePercentage[i].setValue(accountingPrincipleDefault[i].getDegressivePercentage());
				annuityPercentage[i].setValue(accountingPrincipleDefault[i].getAnnuityPercentage());
				
				annuityInterestTableId[i].setValue(accountingPrincipleDefault[i].getAnnuityInterestTableId());
				InterestTable interestTable = accountingPrincipleDefault[i].getAnnuityInterestTable();
				if (interestTable != null) {
					annuityInterestTableId[i].setDescription(interestTable.getDescription());
				}

				calculateInterest[i].setValue(accountingPrincipleDefault[i].getCalculateInterest());
			
				interestCalculationMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getInterestCalculationMethod() + "");
				
				interestTableId[i].setValue(accountingPrincipleDefault[i].getInterestTableId());
				interestTable = accountingPrincipleDefault[i].getInterestTable();
				if (interestTable != null) {
					interestTableId[i].setDescription(interestTable.getDescription());
				}
				interestPercentage[i].setValue(accountingPrincipleDefault[i].getInterestPercentage());
			
				journalingMethod[i].setSelectedOptionValue(accountingPrincipleDefault[i].getJournalingMethod() + "");
			}
		}
	}
	
	/*
	 * modifyFieldAttributes(DataObject object) throws Exception
	 */
	protected void modifyFieldAttributes(DataObject object) throws Exception {
		// Replays the four change actions for each principle so visibility matches the loaded
		// values. The order matters: a depreciation method of "11" or "12" unchecks interest and
		// sets its method to "0" after the interest checkbox action has run. The interest method
		// action runs last, so the table and percentage fields follow the final method.
		int i;
		
		for (i = 0; i < 3; i++) {
			if ((i <= 1) || (governmentActivated == true)) {
				calculateDepreciationChangeAction[i].execute(object);
				
				calculateInterestChangeAction[i].execute(object);
				
				depreciationMethodChangeAction[i].execute(object);
				
				interestCalculationMethodChangeAction[i].execute(object);
			}
		}
	}

	/*
	 * update() throws Exception
	 */
	protected String update() throws Exception {
		int i;
		String message = null;
		
		// *****************************************************************************************
		// Program lib eventueel wijzigen?
		// *****************************************************************************************
		if ((env.getOperationArea().trim().length() == 0) && (!env.getProgramLib().trim().equals(programLib.getValue().trim()))) {
			// Nog lege programLib?
			if (programLib.getValue().trim().length() == 0) {
	        	// An emptied program library is rejected with the translated empty-mandatory-field
	        	// message naming ProgramLib.
	        	TokenList tl = new TokenList();
	        	
	        	tl.addTranslatable("nl.quarara.fac.language", "ProgramLib");
	        	
	    		return LanguageHelper.getString("nl.quarara.fac.language", "empty-mandatory-field", tl);
			}	    
			
			// Ongelijk aan programLib in environment?
			FISHelper helper = new FISHelper(loginHelper);
			// A changed program library is checked by logging in to FIS with the environment's
			// data library and the new program library. A non-blank login message aborts the
			// update before logout is reached.
			helper.login(env.getDataLib(), programLib.getValue());
			message = helper.getMessage();
		
			if (message.trim().length() != 0) {
				return message;
			}
			helper.logout(env.getDataLib(), programLib.getValue());
		}	
		// *****************************************************************************************
		// Validate all accounting principle tabs
		// *****************************************************************************************
		for (i = 0; i < apTabCountMax; i++ ) {
			// Stops at the first principle with an error and switches both tab panels so that its
			// sub-tab is shown.
			message = validateAccountingPrincipleForm(i);
			
			if (message != null) {
				mainTabPanel.setActiveTabByName("Label.Valuation");
				apTabbedPanel.setActiveTab(apTabs[i]);
				return message;
			}
		}
		
		// *****************************************************************************************
		// Update environment
		// *****************************************************************************************
		message = updateEnvironment();
		// Principle defaults are saved only when the environment update returned a null or blank
		// message; a blank result from both steps becomes null.
		if ((message == null) || (message.trim().length() <= 0)) {
			message = updateAccountingPrinciples();
			if ((message == null) || (message.trim().length() <= 0)) {
				return null;
			}
		}
		return message;
	}
	
	/*
	 * validateAccountingPrincipleForm(int tabNumber) throws Exception
	 */
	protected String validateAccountingPrincipleForm(int tabNumber) throws Exception {
		String message = null;
		String id = null;
		Object[] result = null;
		
		// Hidden tabs are not validated
		if (apTabs[tabNumber].isHidden()) {
			// Hidden sub-tabs, such as the second one when it is not in use, are accepted without
			// any check.
			return null;
		}
		// Marks left by an earlier attempt are cleared before validation and the checks below run
		// again.
		apTabs[tabNumber].removeInvalidTags();
		apTabs[tabNumber].validateAll();

		// ***********************************************************************************************************************
		// Year percentage table must exist when filled
		// ***********************************************************************************************************************			
		id = yearPercentageTableId[tabNumber].getValue().trim();
		// The table must exist; YearPercentageTableBO.get reports a missing or failing lookup as a
		// message in slot 1.
		if (id.length() > 0) {
			result = YearPercentageTableBO.get(dbData, id);
			message = (String)result[1];
			if (message != null) {										
				yearPercentageTableId[tabNumber].setInvalidTag();
				return message;
			}
		}
		
		// ***********************************************************************************************************************
		// Combination table id and percentage interest field is forbidden		
		// ***********************************************************************************************************************
		if ("0".equals(interestCalculationMethod[tabNumber].getValue()) == false) {
			// Only when an interest method other than "0" is chosen: table id and a positive
			// percentage are mutually exclusive. For example table "A" with 2.5 marks both fields
			// and returns provide_only_one_value; a table given alone must exist.
			id = interestTableId[tabNumber].getValue().trim();
			boolean idFilled = (id.length() > 0);
			// A percentage of 0 counts as empty.
			boolean precentageFilled = (interestPercentage[tabNumber].getDoubleValue() > 0);
			
			if (idFilled && precentageFilled) {
				interestTableId[tabNumber].setInvalidTag();
				interestPercentage[tabNumber].setInvalidTag();
	 		 	message = "provide_only_one_value";
				return message;
			}
			
			if (idFilled) {
				result = InterestTableBO.get(dbData, id, 0);					
				message = (String)result[1];			
				if (message != null) {										
					interestTableId[tabNumber].setInvalidTag();
					return message;
				}
			}
		}

		// ****************************************************************************************************************
		// Degressive: percentage is mandatory
		// ****************************************************************************************************************						
		if ("2".equals(depreciationMethod[tabNumber].getValue()) && (degressivePercentage[tabNumber].getDoubleValue() == 0.0)) {					
			// Method "2" with a degressive percentage of exactly 0.0 is rejected with the key
			// value_must_be_positive.
			degressivePercentage[tabNumber].setInvalidTag();
			message = "value_must_be_positive";
			return message;
		}
		
		// ****************************************************************************************************************
		// Annuitaire (options 11 and 12)
		// ****************************************************************************************************************
		if ("12".equals(depreciationMethod[tabNumber].getValue()) || "11".equals(depreciationMethod[tabNumber].getValue())) {
			// Combination table id and percentage field is forbidden
			id = annuityInterestTableId[tabNumber].getValue().trim();
			// Same exclusive rule for the annuity methods "11" and "12": either a table or a
			// positive percentage, and a given table must exist.
			boolean idFilled = (id.length() > 0);
			boolean precentageFilled = (annuityPercentage[tabNumber].getDoubleValue() > 0);
									
			if (idFilled && precentageFilled) {
				annuityInterestTableId[tabNumber].setInvalidTag();
				annuityPercentage[tabNumber].setInvalidTag();
	 			
	 			message = "provide_only_one_value";
				return message;
			}
				
			// Interest table must exist when filled
			if (idFilled) {
				result = InterestTableBO.get(dbData, id, 0);					
				message = (String)result[1];				
				if (message != null) {										
					annuityInterestTableId[tabNumber].setInvalidTag();
					return message;
				}
			}
		}
		return null;
	}
	
	/*
	 * updateEnvironment() throws Exception
	 */
	private String updateEnvironment() throws Exception {
		// Seventeen name slots in all. The first eleven are sent as names and the last 17 - 11 = 6
		// (slots 11..16) as reason codes.
		final int BILLINGDIMENSIONCOUNT = 17;  
		final int NONBILLINGDIMENSIONCOUNT = 11;  
		
		String[] nText = new String[NONBILLINGDIMENSIONCOUNT];
		String[] nShortText = new String[NONBILLINGDIMENSIONCOUNT];
		int i;
		
		// Verzameling namen
		for (i = 0; i < NONBILLINGDIMENSIONCOUNT; i++)
		{
			// Sommige namen zijn niet verplicht
			if (((i ==  4) && (env.getOperationArea().trim().length() > 0)) || 
                ((i ==  7) && (env.getOperationArea().trim().length() == 0))) { 			
				// Slot 4 is blanked when an operation area exists and slot 7 when it is blank,
				// matching the slots left off the form.
				nText[i] = "";
				nShortText[i] = "";
			}
			else {
				nText[i] = names[i].getValue();
				nShortText[i] = shortNames[i].getValue();
			}
		}
		
		// Verzameling REP-namen
		String[] apNText = new String[4];
		String[] apNShortText = new String[4];
		// AP names 0 and 1 are always sent; 2 and 3 only in government mode, and otherwise as
		// empty strings.
		for (i = 0; i < 4; i++) {
			if ((i <= 1) || (governmentActivated == true)) {
				apNText[i] =  apNames[i].getValue();
				apNShortText[i] = apShortNames[i].getValue();
			}
			else {
				apNText[i] = "";
				apNShortText[i] = "";
			}				
		}
		
		// Verzameling DIRC-namen
		String[] rText = new String[BILLINGDIMENSIONCOUNT - NONBILLINGDIMENSIONCOUNT];
		String[] rShortText = new String[BILLINGDIMENSIONCOUNT - NONBILLINGDIMENSIONCOUNT];

		for (i = NONBILLINGDIMENSIONCOUNT; i < BILLINGDIMENSIONCOUNT; i++) {
			// Shifted down by eleven, so names[11] goes to rText[0] and names[16] to rText[5].
			rText[i - NONBILLINGDIMENSIONCOUNT] = names[i].getValue();
			rShortText[i - NONBILLINGDIMENSIONCOUNT] = shortNames[i].getValue();
		}	
		
		// The description and program library are trimmed; bespokeWorkLib is passed as entered,
		// and facLib is not passed.
		return EnvironmentBO.update(env, nText, nShortText, useAccountingPrinciple2.getValueAsBoolean(), apNText, apNShortText, envDescription.getValue().trim(), programLib.getValue().trim(), bespokeWorkLib.getValue(), rText, rShortText);
	}
	
	/*
	 * Update the accounting principle defaults of the environment
	 */
	private String updateAccountingPrinciples() throws Exception {
		String message = null;
		
		// **********************************************************************
		// 1st Accounting Principle
		// **********************************************************************
		message = updateAccountingPrinciple(0);
		// Stops at the first non-blank message, so later principles are not saved after a failure.
		if ((message != null) && (message.trim().length() > 0)) {
			return message;
		}
		
		// **********************************************************************
		// 2nd Accounting Principle
		// **********************************************************************
		message = updateAccountingPrinciple(1);
		if ((message != null) && (message.trim().length() > 0)) {
			return message;
		}
		
		// **********************************************************************
		// 3rd Accounting Principle
		// **********************************************************************
		if (governmentActivated) {
			// The third principle is saved only in government mode, matching the forms built in
			// initializeAccountingPrincipleForms.
			message = updateAccountingPrinciple(2);
			if ((message != null) && (message.trim().length() > 0)) {
				return message;
			}
		}
		
		// Returns the last message, which is null or blank on success; update() treats both as
		// success.
		return message;
	}
	
	/*
	 * updateAccountingPrinciple(int i) throws Exception
	 */
	private String updateAccountingPrinciple(int i) throws Exception {
		String message = null;
		
		// Each combo value goes through Integer.parseInt, so a non-numeric option value throws
		// NumberFormatException. The record loaded in setValues is passed along with the field
		// values.
		message = EnvironmentAccountingPrincipleDefaultBO.update(
				env, 
				accountingPrincipleDefault[i],
				calculateDepreciation[i].getValueAsBoolean(),
				Integer.parseInt(depreciationMethod[i].getValue()),
				yearPercentageTableId[i].getValue(),
				degressivePercentage[i].getBigDecimal(),
				annuityInterestTableId[i].getValue(),
				annuityPercentage[i].getBigDecimal(),
				Integer.parseInt(startPeriodHandlingMethod[i].getValue()),
				calculateInterest[i].getValueAsBoolean(),
				Integer.parseInt(interestCalculationMethod[i].getValue()),
				interestTableId[i].getValue(),
				interestPercentage[i].getBigDecimal(),
				Integer.parseInt(journalingMethod[i].getValue()));
		
		return message;
	}
	
	/*
	 * CommonTabActivateAction
	 */
	private class CommonTabActivateAction extends TabActivateAction {
	
		/**
		 * Generated serial version id number
		 */
		private static final long serialVersionUID = 2209304162525377272L;

		public CommonTabActivateAction(Tab tab, TabbedPanel tabbedPanel) {
			super(tab, tabbedPanel);
		}
	
		/**
		 * Clears the page messages and this tab's invalid marks, revalidates the tab's fields,
		 * then lets the base action switch tabs; it always returns true.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			dataObject.removeMessages();
			commonTab.removeInvalidTags();
			commonTab.validateAll();
			super.execute(dataObject);
			return true;
		}
	}
	
	/*
	 * MiscTabActivateAction
	 */
	private class MiscTabActivateAction extends TabActivateAction {

		/**
		 * Generated serial version id number
		 */
		private static final long serialVersionUID = -1262047450143117561L;

		public MiscTabActivateAction(Tab tab, TabbedPanel tabbedPanel) {
			super(tab, tabbedPanel);
		}

		/**
		 * Same steps as the common tab, applied to the miscellaneous tab's fields.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			dataObject.removeMessages();
			miscTab.removeInvalidTags();
			miscTab.validateAll();
			super.execute(dataObject);
			return true;
		}
	}
	
	/*
	 * AccountingPrinciple2InUseChangeAction
	 */
	private class Ap2InUseChangeAction extends Action {

		/**
		 * Generated serial version id number
		 */
		private static final long serialVersionUID = -8381706445069891312L;

		/**
		 * Shows the second sub-tab when checked. When unchecked it hides the sub-tab and, if that
		 * sub-tab was active, moves to the first one so no hidden sub-tab stays active.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if (useAccountingPrinciple2.getValueAsBoolean()) {
				apTabs[1].setHidden(false);
			}
			else {
				apTabs[1].setHidden(true);
				if (apTabs[1].isActive()) {
					apTabbedPanel.setActiveTab(apTabs[0]);
				}
			}
			return true;
		}
	}
	
	/*
	 * CalculateDepreciationChangeAction
	 */
	private class CalculateDepreciationChangeAction extends Action {
		
		/**
		 * Generated serial version id number
		 */
		private static final long serialVersionUID = 7466661560217263804L;
		
		/**
		 * Selects which principle's widget slots this action reads and changes.
		 */
		private int tabNumber = 0;

		public CalculateDepreciationChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;
		}

		public boolean execute(DataObject dataObject) throws Exception {
			// When checked, only the method and start-period combos are shown; the method-specific
			// fields keep whatever DepreciationMethodChangeAction last set.
			if (calculateDepreciation[tabNumber].getValueAsBoolean()) {
				depreciationMethod[tabNumber].setHidden(false);
				startPeriodHandlingMethod[tabNumber].setHidden(false);
			}
			else {
				// Hide and clear all depreciation fields
				depreciationMethod[tabNumber].setValueAsString("99");
				depreciationMethod[tabNumber].setHidden(true);
				yearPercentageTableId[tabNumber].setHidden(true); 
				yearPercentageTableId[tabNumber].setValue();	
				degressivePercentage[tabNumber].setHidden(true);
				degressivePercentage[tabNumber].setValue();
				annuityPercentage[tabNumber].setHidden(true);
				annuityPercentage[tabNumber].setValue();
				annuityInterestTableId[tabNumber].setHidden(true);
				annuityInterestTableId[tabNumber].setValue();
				startPeriodHandlingMethod[tabNumber].setHidden(true);
			}
			return true;
		}
	}
	
	/*
	 * DepreciationMethodChangeAction
	 */
	private class DepreciationMethodChangeAction extends Action {

		/**
		 * Generated serial version id number
		 */
		private static final long serialVersionUID = -7988927228620312875L;
		
		private int tabNumber;

		public DepreciationMethodChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;
		}
			
		/**
		 * Each branch shows the fields its method needs and clears the rest: "3" the year table,
		 * "11"/"12" the annuity table and percentage, "2" the degressive percentage, and any other
		 * value none of these.
		 */
		public boolean execute(DataObject dataObject) throws Exception {
			if ("3".equals(depreciationMethod[tabNumber].getValue())) {
				yearPercentageTableId[tabNumber].setHidden(false);
				degressivePercentage[tabNumber].setHidden(true);
				degressivePercentage[tabNumber].setValue();					
				annuityPercentage[tabNumber].setHidden(true);
				annuityPercentage[tabNumber].setValue();
				annuityInterestTableId[tabNumber].setHidden(true);
				annuityInterestTableId[tabNumber].setValue();
				interestGroups[tabNumber].setHidden(false);
				return true;
			}
			else if ("12".equals(depreciationMethod[tabNumber].getValue()) || "11".equals(depreciationMethod[tabNumber].getValue())) {					
				yearPercentageTableId[tabNumber].setHidden(true);
				yearPercentageTableId[tabNumber].setValue();
				degressivePercentage[tabNumber].setHidden(true);
				degressivePercentage[tabNumber].setValue();
				annuityPercentage[tabNumber].setHidden(false);
				annuityInterestTableId[tabNumber].setHidden(false);
				calculateInterest[tabNumber].setValue(false);
				interestCalculationMethod[tabNumber].setHidden(true);
				interestCalculationMethod[tabNumber].setValueAsString("0");
				interestTableId[tabNumber].setHidden(true);
				interestTableId[tabNumber].setValue();
				interestPercentage[tabNumber].setHidden(true);
				interestPercentage[tabNumber].setValue();
				interestGroups[tabNumber].setHidden(true);
				return true;
			}
			else if ("2".equals(depreciationMethod[tabNumber].getValue())) {					
				yearPercentageTableId[tabNumber].setHidden(true);
				yearPercentageTableId[tabNumber].setValue();
				degressivePercentage[tabNumber].setHidden(false);					
				annuityPercentage[tabNumber].setHidden(true);
				annuityPercentage[tabNumber].setValue();
				annuityInterestTableId[tabNumber].setHidden(true);
				annuityInterestTableId[tabNumber].setValue();
				interestGroups[tabNumber].setHidden(false);
				return true;
			}
			else {
				yearPercentageTableId[tabNumber].setHidden(true);
				yearPercentageTableId[tabNumber].setValue();
				degressivePercentage[tabNumber].setHidden(true);
				degressivePercentage[tabNumber].setValue();
				annuityPercentage[tabNumber].setHidden(true);
				annuityPercentage[tabNumber].setValue();
				annuityInterestTableId[tabNumber].setHidden(true);
				annuityInterestTableId[tabNumber].setValue();
				interestGroups[tabNumber].setHidden(false);
				return true;
			}
		}
	}
	
	/*
	 * CalculateInterestChangeAction
	 */
	private class CalculateInterestChangeAction extends Action {
		
		/**
		 * Generated serial version id number
		 */
		private static final long serialVersionUID = 3562045469454924093L;
		
		private int tabNumber = 0;
		
		public CalculateInterestChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;			
		}
		
		public boolean execute(DataObject dataObject) throws Exception {
			// When checked, only the method combo is shown; table and percentage visibility is
			// left to InterestCalculationMethodChangeAction.
			if (calculateInterest[tabNumber].getValueAsBoolean()) {
				interestCalculationMethod[tabNumber].setHidden(false);
			}
			else {
				interestCalculationMethod[tabNumber].setHidden(true);
				// Method "0" matches the hidden case in InterestCalculationMethodChangeAction and
				// the interest check in validateAccountingPrincipleForm.
				interestCalculationMethod[tabNumber].setValueAsString("0");
				interestTableId[tabNumber].setHidden(true);
				interestTableId[tabNumber].setValue();
			
				interestPercentage[tabNumber].setHidden(true);
				interestPercentage[tabNumber].setValue();
			}
			return true;
		}		
	}
	
	/*
	 * InterestCalculationMethodChangeAction
	 */
	private class InterestCalculationMethodChangeAction extends Action {

		/**
		 * Generated serial version id number
		 */
		private static final long serialVersionUID = -4099934352056207581L;
		
		private int tabNumber;

		public InterestCalculationMethodChangeAction(int tabNumber) {
			this.tabNumber = tabNumber;
		}
		
		public boolean execute(DataObject dataObject) throws Exception {
			// "0" hides and clears both the table and the percentage. Any other method shows both,
			// and validation then allows at most one of them to be filled.
			if ("0".equals(interestCalculationMethod[tabNumber].getValue())) {
				interestTableId[tabNumber].setHidden(true);
				interestTableId[tabNumber].setValue();
				interestPercentage[tabNumber].setHidden(true);
				interestPercentage[tabNumber].setValue();
			}
			else {
				interestTableId[tabNumber].setHidden(false);
				interestPercentage[tabNumber].setHidden(false);
			}
			return true;
		}
	}	
}
