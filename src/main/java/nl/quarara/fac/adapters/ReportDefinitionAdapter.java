/*
 * Maintains report definitions kept as user settings under "FACReportDefinition": a searchable
 * list, a create window, an edit screen for choosing and ordering columns, and a delete
 * confirmation. Each definition is stored as two settings that share id, type and key3: an "RT"
 * entry whose value is the description, and an "RS" entry whose value is the comma-separated DDS
 * names of the chosen columns in order. Actions are named by method strings and routed back to
 * this adapter's public methods. The edit flow depends on shared fields (reportDefinition,
 * columnDefinitions, inputs, usage, newDefinition, onTheFly), which createOnTheFly, initEditForm
 * or create must set before edit runs.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.ColumnDefinition;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.ReportDefinitionTypeEnum;
import nl.quarara.fac.ReportDefinitionUsageEnum;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.reports.ReportDefinitionHelper;
import nl.quarara.jsql.UserSetting;
import nl.quarara.jsql.UserSettings;

public class ReportDefinitionAdapter extends FACProcessAwareAdapter
{
	private static final long		serialVersionUID					= -5426783790459101251L;

	/**
	 * Page name passed to getProcessAdapterPageName so every Action built here routes back to this
	 * adapter.
	 */
	public static final String PAGE = ReportDefinitionAdapter.class.getName();

	/**
	 * Keys of process attributes read by createOnTheFly, edit and returnToSender; the calling page
	 * must set them before invoking createOnTheFly.
	 */
	public static final String ONTHEFLY_RETURNPAGE = "OnTheFlyReturnPage";
	public static final String ONTHEFLY_RETURNMETHOD = "OnTheFlyReturnMethod";
	public static final String ONTHEFLY_USER = "OnTheFlyUser";
	public static final String ONTHEFLY_ID = "OnTheFlyId";
	public static final String ONTHEFLY_DESCRIPTION = "OnTheFlyDescription";
	public static final String ONTHEFLY_TYPE = "OnTheFlyType";
	public static final String ONTHEFLY_USAGE = "OnTheFlyUsage";
	
	/**
	 * Parallel arrays indexed by table column; NAMES are UserSetting properties, so key3 holds the
	 * company id that the usage column is derived from.
	 */
	private static final String NAMES[] = { "key1", "value", "key2", "key3" };
	private static final String LABELS[] = { "Label.Id", "Label.Description", "Label.Type", "Label.Usage" };
	private static final short SIZES[] = { 120, 250, 150, 150 };
	private static final String TYPES[] = new String[4];
	/**
	 * Only the type and usage columns get display transformers; the null entries leave id and
	 * description shown as stored.
	 */
	private static final Transformer TRANSFORMERS[];
	
	static
	{
		TRANSFORMERS = new Transformer[4];
		TRANSFORMERS[2] = new ReportDefinitionTypeTransformer();
		TRANSFORMERS[3] = new ReportDefinitionUsageTransformer();
	}
	
	private CommonTable.SearchPanel			searchPanel;
	private static final String				SEARCH_NAMES[]						= { "key1", "value" };
	private static final String				SEARCH_LABELS[]						= { "Label.Id", "Label.Description" };
	
	private static final String	REFRESH						= "refresh";

	private static final String	CREATEFORM					= "createForm";
	private static final String	CREATE						= "create";
	private static final String	INITEDITFORM				= "initEditForm";
	private static final String	EDIT						= "edit";
	private static final String	UPDATE						= "updateColumnDefinitions";
	private static final String	CONFIRMDELETE				= "confirmDelete";
	private static final String	DELETE						= "delete";

	private HeaderPanel 	headerPanel;
	private Field hpId, hpName, hpType, hpUsage;

	private TabbedPanel tabbedPanel;
	private ESPGridLayout grid1;
	
	private FloatBar	fbShow = new FloatBar();
	private nl.quarara.esp.uiobjects.FloatBar	fbCreate = new nl.quarara.esp.uiobjects.FloatBar();
	private nl.quarara.esp.uiobjects.FloatBar	fbEdit = new nl.quarara.esp.uiobjects.FloatBar();
	private nl.quarara.esp.uiobjects.FloatBar	fbUpdate = new nl.quarara.esp.uiobjects.FloatBar();
	private nl.quarara.esp.uiobjects.FloatBar	fbDelete = new nl.quarara.esp.uiobjects.FloatBar();
	private Action	rowActions[], headerActions[];

	private Window createWindow;
	private Field  					id, name;
	private ComboBox 				cobType, cobUsage;
	
	private Company company;
	/**
	 * Set when the environment has a non-blank operation area and passed on to
	 * retrieveAllColumnDefinitions.
	 */
	private boolean isFMS = false;
	private UserSettings userSettings;
	private CollectionTable definitionTable = null;
	private UserSetting reportDefinition;
	/**
	 * Tells edit to take the type from the create combo box, and editForm to show the create
	 * title.
	 */
	private boolean newDefinition = false;
	private boolean onTheFly = false;
	/**
	 * 0 when the definition belongs to the active company, 1 otherwise; edit writes companyId into
	 * key3 only for 0.
	 */
	private int usage;
	/**
	 * ColumnDefinition list whose positions match inputs and labels as rebuilt by
	 * initializeEditForm; reordered by updateColumnDefinitions.
	 */
	private Vector columnDefinitions;
	private NumberField inputs[];
	private Label labels[];
	private Label legend = new Label("Label.ReportDefinitionLegend");
	
	/**
	 * Without an active company the constructor stops before initialize, so the UI fields stay
	 * null and show only reports the error.
	 */
	public ReportDefinitionAdapter(ESPProcess process, DataObject dataObject) throws Exception
	{
		super(process, dataObject);

		if (companyId == null)
		{
			return;
		}

		initialize(dataObject);
	}

	private void initialize(DataObject dataObject) throws Exception
	{
		company = (Company)CompanyBO.get(dbData, companyId)[0];
		if (env.getOperationArea().trim().length() > 0)
		{
			isFMS = true;
		}
		// Settings owner shared by the list, create, edit and delete screens; createOnTheFly
		// replaces it with a user-specific owner.
		userSettings = new UserSettings("fac", "FACSYSBEH", env.getFacLib());
		
		Action	refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		Action	create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);
		Action	edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(INITEDITFORM);
		Action	confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);

		fbShow.addAction(refresh);
		fbShow.addAction(create);
		fbShow.addAction(finish);

		// Row actions work on the clicked definition, header actions on the whole table;
		// TableHelper.createMenu attaches them in createTable.
		rowActions = new Action[] {edit, confirmDelete};
		headerActions = new Action[] {refresh, create};
		
		Action createOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
		
		createOK.setValidationEnabled(true);
		createOK.setDefault(true);
		fbCreate.addAction(createOK);
		fbCreate.addAction(cancel);				

		Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
		// Cancel goes through returnToSender so an on-the-fly session redirects to its caller
		// instead of the list.
		Action returnToSender = new Action("Button.Cancel").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("returnToSender");
		
		editOK.setValidationEnabled(true);
		fbEdit.addAction(editOK);
		fbEdit.addAction(returnToSender);				
		
		Action update = new Action("Button.Update").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(UPDATE);
		update.setDefault(true);
		fbUpdate.alignment(1);
		fbUpdate.addAction(update);
		
		Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);

		fbDelete.addAction(deleteOK);				
		fbDelete.addAction(back);
		
		headerPanel = new HeaderPanel("");
		headerPanel.setForceBorder(true);
		headerPanel.setWidth(800);
		hpId = new Field("Label.Id");
		hpId.setLength(10);
		// Id, type and usage are fixed once a definition exists; only the description toggles
		// between editable and read-only per screen.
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
		
		tabbedPanel = new TabbedPanel();

		Tab tab1 = new Tab("Label.FieldSelection");
		FieldGroup fg1 = new FieldGroup("", 800, 0);
		fg1.forceBorder(false);

		grid1 = new ESPGridLayout();
		// Six columns hold three input/label pairs per grid row, filled by initializeEditForm.
		grid1.setColumnWidths(new short[] { 40, 220, 40, 220, 40, 220 });
		fg1.add(grid1);
		tab1.add(fg1);
		tab1.add(fbUpdate);
		tabbedPanel.add(tab1);
		
		legend.setColor("blue");
	}

	public DataObject show(DataObject dataObject) throws Exception 
	{
		if (companyId == null)
		{
			dataObject.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(dataObject);
		}
		
		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.MaintainReportDefinitions", "screen_name"));

		// The table is built once and cached; refresh nulls it so the settings are read again.
		if (definitionTable == null)
		{
			createTable();
		}
		dataObject.addUIObject(searchPanel);
		dataObject.addUIObject(definitionTable);
		dataObject.addUIObject(fbShow);
		
		return dataObject;
	}

	private void createTable() throws Exception
	{
		// Reads all "RT" definitions, then drops those whose key3 names another company, keeping
		// definitions with empty or null key3 and the active company's own.
		Collection reportDefinitions = userSettings.getSettings("FACReportDefinition", "RT");
		Iterator rdi = reportDefinitions.iterator();
		while (rdi.hasNext())
		{
			UserSetting reportDefinition = (UserSetting)rdi.next();
			if (reportDefinition.getKey3() != null  &&
					reportDefinition.getKey3().length() > 0  &&
					!reportDefinition.getKey3().equals(companyId))
			{
				// Removal goes through the iterator so the collection can shrink while it is
				// walked.
				rdi.remove();
			}
		}

		definitionTable = new CollectionTable(UserSetting.class, reportDefinitions, 12);
		definitionTable.setName(PAGE);
		definitionTable.setColumnNames(NAMES);
		definitionTable.setColumnLabels(LABELS);
		definitionTable.setColumnSizes(SIZES);
		definitionTable.setColumnTypes(TYPES);
		definitionTable.setDisplayTransformers(TRANSFORMERS);
		definitionTable.setSortable(true);
		definitionTable.setSelectable(false);
		TableHelper.createMenu(definitionTable, headerActions, rowActions);
		// The search panel is created from the table and added by show next to it.
		searchPanel = definitionTable.createSearch(SEARCH_NAMES, SEARCH_LABELS);
		
		definitionTable.reload();
	}
	
	public DataObject refresh(DataObject dataObject) throws Exception
	{
		definitionTable = null;
		return show(dataObject);
	}
	
	/**
	 * Builds new id, description and combo fields on every call; create reads exactly these
	 * instances.
	 */
	public DataObject createForm(DataObject dataObject) throws Exception
	{
		createWindow = new Window();
		createWindow.setLabel("Title.CreateReportDefinition");

		FieldGroup fg1 = new FieldGroup("");

		id = new Field("Label.Id", "upper");
		id.setLength(10);
		id.setMaxLength(10);
		id.setMandatory(true);
		fg1.add(id);
		
		name = new Field("Label.Description");
		name.setLength(40);
		name.setMaxLength(40);
		name.setMandatory(true);
		fg1.add(name);
		
		cobType = EnumHelper.createComboBox("Label.Type", ReportDefinitionTypeEnum.getCollection(governmentActivated), false);
		fg1.add(cobType);

		cobUsage = EnumHelper.createComboBox("Label.Usage", ReportDefinitionUsageEnum.getCollection(), false);
		fg1.add(cobUsage);
		
		createWindow.add(fg1);

		FieldGroup fg2 = new FieldGroup();
		fg2.add(fbCreate);
		createWindow.add(fg2);
		dataObject.addUIObject(createWindow);

		return dataObject;
	}
	
	/**
	 * Rejects an id that already has an "RT" entry; the invalid tag is cleared first so a previous
	 * error mark does not remain after a valid retry.
	 */
	public DataObject create(DataObject dataObject) throws Exception
	{
		Collection existingSettings = userSettings.getSettings("FACReportDefinition", "RT", id.getValue());
		id.removeInvalidTag();
		if (existingSettings != null && !existingSettings.isEmpty())
		{
			id.setInvalidTag();
			createWindow.add(new Message("duplicate_key", "error"));
			return dataObject;
		}
		
		// A null reportDefinition makes edit take key2 from cobType instead of a stored entry.
		newDefinition = true;
		reportDefinition = null;
		
		hpId.setValue(id.getValue());
		hpName.setValue(name.getValue());
		hpName.setReadonly(false);
		hpType.setValue(ReportDefinitionTypeEnum.getValue(Integer.parseInt(cobType.getSelectedOptionValue())));
		usage = Integer.parseInt(cobUsage.getSelectedOptionValue());
		hpUsage.setValue(ReportDefinitionUsageEnum.getValue(Integer.parseInt(cobUsage.getSelectedOptionValue())));
		columnDefinitions = ReportDefinitionHelper.retrieveAllColumnDefinitions(env, isFMS, company, Integer.parseInt(cobType.getSelectedOptionValue()), Integer.parseInt(cobUsage.getSelectedOptionValue()));
		
		// firstTime=true records each column's retrieval position in Sort_2, the tie-breaker for
		// later sorts.
		initializeEditForm(dataObject, true);
		
		return editForm(dataObject);
	}
	
	/**
	 * Entry point for another process: under the user named by ONTHEFLY_USER it removes the
	 * existing "RT" and "RS" definitions, writes one "RT" entry from the process attributes, and
	 * opens the edit screen for it.
	 */
	public DataObject createOnTheFly(DataObject dataObject) throws Exception
	{
		String user = getProcess().getAttributeAsString(ONTHEFLY_USER);
		userSettings = new UserSettings("fac", user, env.getFacLib());		
		userSettings.remove("FACReportDefinition", "RT", false);
		userSettings.remove("FACReportDefinition", "RS", false);
		
		String key1 = getProcess().getAttributeAsString(ONTHEFLY_ID);
		String key2 = getProcess().getAttributeAsString(ONTHEFLY_TYPE);
		String key3 = getProcess().getAttributeAsString(ONTHEFLY_USAGE);
		String description = getProcess().getAttributeAsString(ONTHEFLY_DESCRIPTION);
		userSettings.setValue(description, "FACReportDefinition", "RT", key1, key2, key3, false);
		Collection settings = userSettings.getSettings("FACReportDefinition", "RT", false);
		Iterator di = settings.iterator();
		// The loop leaves reportDefinition at the last entry the collection returns.
		while (di.hasNext())
		{
			reportDefinition = (UserSetting)di.next();
		}
		newDefinition = false;
		onTheFly = true;
		hpId.setValue(reportDefinition.getKey1());
		hpName.setValue(reportDefinition.getValue());
		hpName.setReadonly(true);
		hpType.setValue(ReportDefinitionTypeEnum.getValue(Integer.parseInt(reportDefinition.getKey2())));
		if (companyId.equals(reportDefinition.getKey3()))
		{
			usage = 0; // Bedrijfsspecifiek.
		}
		else
		{
			usage = 1;
		}
		hpUsage.setValue(ReportDefinitionUsageEnum.getValue(usage));
		columnDefinitions = ReportDefinitionHelper.retrieveAllColumnDefinitions(env, isFMS, company, Integer.parseInt(reportDefinition.getKey2()), usage);
		
		// Builds inputs in retrieval order, fills them from the stored "RS" list, copies the
		// numbers into Sort_1 and sorts, then rebuilds the inputs in sorted order with renumbered
		// values; the second initializeEditForm is needed because sorting misaligns inputs and
		// columnDefinitions.
		initializeEditForm(dataObject, true);
		updateInputs();
		updateColumnDefinitions();
		
		initializeEditForm(dataObject, false);
		
		return editForm(dataObject);
	}
	/**
	 * Opens the selected table row for editing with the same four-step sequence as createOnTheFly,
	 * but keeps the description editable.
	 */
	public DataObject initEditForm(DataObject dataObject) throws Exception
	{
		newDefinition = false;
		reportDefinition = (UserSetting)TableHelper.getSelectedItem(dataObject);

		hpId.setValue(reportDefinition.getKey1());
		hpName.setValue(reportDefinition.getValue());
		hpName.setReadonly(false);
		hpType.setValue(ReportDefinitionTypeEnum.getValue(Integer.parseInt(reportDefinition.getKey2())));
		if (companyId.equals(reportDefinition.getKey3()))
		{
			usage = 0; // Bedrijfsspecifiek.
		}
		else
		{
			usage = 1;
		}
		hpUsage.setValue(ReportDefinitionUsageEnum.getValue(usage));
		columnDefinitions = ReportDefinitionHelper.retrieveAllColumnDefinitions(env, isFMS, company, Integer.parseInt(reportDefinition.getKey2()), usage);
		
		initializeEditForm(dataObject, true);
		updateInputs();
		updateColumnDefinitions();
		
		initializeEditForm(dataObject, false);
		
		return editForm(dataObject);
	}

	/**
	 * Numbers each stored column name in stored order, e.g. "A,C" with columns [A,B,C] sets
	 * inputs[0]=10 and inputs[2]=20; names with no matching DDS name get no number, and seqNr
	 * keeps counting across several "RS" entries.
	 */
	private void updateInputs() throws Exception
	{
		int index = 0;
		int seqNr = 10;
		Collection columns = userSettings.getSettings("FACReportDefinition", "RS", reportDefinition.getKey1());
		Iterator ci = columns.iterator();
		while (ci.hasNext())
		{
			UserSetting updates = (UserSetting)ci.next();
			
			String value = updates.getValue();
			String values[] = value.split(",");
			for (int i=0;i<values.length;i++)
			{
				// index is reset for each name because it must equal the matching column's
				// position in columnDefinitions.
				index = 0;
				Iterator cdi = columnDefinitions.iterator();
				while (cdi.hasNext())
				{
					ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
					if (columnDefinition.getDdsName().equals(values[i]))
					{
						inputs[index].setValue(seqNr);
						seqNr += 10;
						break;
					}
					else
					{
						index++;
					}
				}
			}
		}
	}
	
	public DataObject editForm(DataObject dataObject) throws Exception
	{
		// Title precedence: a new definition shows the create title even when onTheFly is set.
		clearScreen(true, false, true);
		if (newDefinition)
		{
			dataObject.addUIObject(new Header("Title.CreateReportDefinition", "screen_name"));
		}
		else if (onTheFly)
		{
			dataObject.addUIObject(new Header("Title.CreateCSVFile", "screen_name"));
		}
		else
		{
			dataObject.addUIObject(new Header("Title.EditReportDefinition", "screen_name"));
		}
		// Restores the width that confirmDelete narrows to 550 for its window.
		headerPanel.setWidth(800);
		dataObject.addUIObject(headerPanel);
		dataObject.addUIObject(tabbedPanel);
		// The legend appears only for types 1 and 4, compared through their display values.
		if (hpType.getValue().equals(ReportDefinitionTypeEnum.getValue(1)) || hpType.getValue().equals(ReportDefinitionTypeEnum.getValue(4)))
		{
			dataObject.addUIObject(legend);
		}
		dataObject.addUIObject(fbEdit);
		
		return dataObject;
	}
	
	/**
	 * Creates fresh inputs and labels for every column, so numbers typed earlier survive only
	 * through Sort_1; each column whose Sort_1 is neither 0 nor 999 gets the next multiple of 10
	 * in current list order.
	 */
	private void initializeEditForm(DataObject dataObject, boolean firstTime) throws Exception
	{
		inputs = new NumberField[columnDefinitions.size()];
		labels = new Label[columnDefinitions.size()];
		Iterator cdi = columnDefinitions.iterator();
		int index = 0;
		int seqNr = 0;
		while (cdi.hasNext())
		{
			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
			inputs[index] = new NumberField("", 3, true);
			if (index == 0)
			{
				inputs[index].requestFocus(true);
			}
			labels[index] = new Label(dataObject.translate(columnDefinition.getLabel(), dataObject.getLocale())+"&nbsp;"+columnDefinition.getSuffix());
			labels[index].setHelpId(null);
			// CC and CT columns are drawn in blue and the ID column in red; red wins when both
			// apply.
			if (columnDefinition.getType().equals("CC")  ||  columnDefinition.getType().equals("CT"))
			{
				labels[index].setColor("blue");
			}
			if (columnDefinition.getDdsName().equals("ID"))
			{
				labels[index].setColor("red");
			}
			
			if (firstTime)
			{
				// Set only on the first build so Sort_2 keeps the retrieval order, not a sorted
				// order.
				columnDefinition.setSort_2(index);
			}
			if (columnDefinition.getSort_1() != 0  &&  columnDefinition.getSort_1() != 999)
			{
				seqNr +=10;
				inputs[index].setValue(seqNr);
			}
			// 999 marks a column as unchosen until updateColumnDefinitions copies a positive input
			// into Sort_1 again.
			columnDefinition.setSort_1(999);
			index++;
		}
		
		// a is the number of grid rows, ceil(n/3) for n of 3 or more: n=7 gives a=2, b=1, so a=3,
		// filling column one with 0..2, column two with 3..5 and column three with 6; n=2 gives
		// a=2 in the first column only, n=0 no rows.
		int a = columnDefinitions.size() / 3;
		int b = columnDefinitions.size() % 3;
		if (a == 0)
		{
			a = b;
		}
		else if (b > 0)
		{
			a++;
		}
		// Clears the previous build so the rows are not added twice.
		grid1.removeAllChildUIObjects();
		for (int i=0;i<a;i++)
		{
			grid1.add(inputs[i], i, 0);
			grid1.add(labels[i], i, 1);
			if (i+a < columnDefinitions.size())
			{
				grid1.add(inputs[i+a], i, 2);
				grid1.add(labels[i+a], i, 3);
			}
			if (i+2*a < columnDefinitions.size())
			{
				grid1.add(inputs[i+2*a], i, 4);
				grid1.add(labels[i+2*a], i, 5);
			}
		}
	}
	
	/**
	 * Handler of the Update button: applies the typed numbers, then redraws the grid in the new
	 * order with numbers 10, 20, 30 and so on.
	 */
	public DataObject updateColumnDefinitions(DataObject dataObject) throws Exception
	{
		updateColumnDefinitions();
		
		initializeEditForm(dataObject, false);
	
		return editForm(dataObject);
	}
	
	/**
	 * Copies each positive input into Sort_1 by position, so it must run before anything reorders
	 * columnDefinitions; columns with empty or zero input keep 999 and sort after the chosen ones.
	 */
	private void updateColumnDefinitions() throws Exception
	{
		Iterator cdi = columnDefinitions.iterator();
		int index = 0;
		while (cdi.hasNext())
		{
			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
			if (inputs[index].getIntValue() > 0)
			{
				columnDefinition.setSort_1(inputs[index].getIntValue());
			}
			index++;
		}		
		// Example: inputs B=5 and A=20 over [A,B,C] give Sort_1 20, 5, 999 and the order B, A, C;
		// equal numbers fall back to Sort_2.
		Collections.sort(columnDefinitions, new ColumnDefinitionsComparator());
	}
	
	/**
	 * Saves the edited definition: the "RT" entry with the header description, then the "RS" entry
	 * listing chosen columns in sorted order, both under the same key1, key2 and key3.
	 */
	public DataObject edit(DataObject dataObject) throws Exception
	{
		updateColumnDefinitions();

		String key1 = hpId.getValue();
		String key2;
		if (newDefinition)
		{
			key2 = cobType.getSelectedOptionValue();
		}
		else
		{
			key2 = reportDefinition.getKey2();
		}
		// An empty key3 makes the definition visible to every company in createTable.
		String key3 = "";
		if (usage == 0)
		{
			key3 = companyId;
		}
		userSettings.setValue(hpName.getValue(),"FACReportDefinition", "RT", key1, key2, key3, false);
		
		String value = "";
		String comma = "";
		Iterator cdi = columnDefinitions.iterator();
		while (cdi.hasNext())
		{
			ColumnDefinition columnDefinition = (ColumnDefinition)cdi.next();
			// Only chosen columns are written, e.g. order B, A, C with C unchosen stores "B,A".
			if (columnDefinition.getSort_1() != 0  &&  columnDefinition.getSort_1() != 999)
			{
				value = value + comma + columnDefinition.getDdsName();
				comma = ",";
			}
		}
		userSettings.setValue(value, "FACReportDefinition", "RS", key1, key2, key3, false);

		// An on-the-fly session redirects to the caller's page and method; otherwise the list is
		// reloaded.
		if (onTheFly)
		{
			dataObject.addUIObject(new RedirectAction(getProcess().getAttribute(ONTHEFLY_RETURNPAGE).toString(), getProcess().getAttribute(ONTHEFLY_RETURNMETHOD).toString(), getProcess().getProcessId()));
			return dataObject;
		}
		else
		{
			return refresh(dataObject);
		}
	}
	
	public DataObject returnToSender(DataObject dataObject) throws Exception
	{
		if (onTheFly)
		{
			// Cancel in an on-the-fly session goes to the caller's "show", not to
			// ONTHEFLY_RETURNMETHOD.
			dataObject.addUIObject(new RedirectAction(getProcess().getAttribute(ONTHEFLY_RETURNPAGE).toString(), "show", getProcess().getProcessId()));
			return dataObject;
		}
		else
		{
			return refresh(dataObject);
		}
	}
	
	/**
	 * Loads the header panel with the selected definition and shows it read-only in a window;
	 * delete later uses hpId.
	 */
	public DataObject confirmDelete(DataObject dataObject) throws Exception
	{
		reportDefinition = (UserSetting)TableHelper.getSelectedItem(dataObject);
		
		Window deleteWindow = new Window();
		deleteWindow.setLabel("Title.DeleteReportDefinition");
		
		headerPanel.setWidth(550);
		deleteWindow.add(headerPanel);

		hpId.setValue(reportDefinition.getKey1());
		hpName.setValue(reportDefinition.getValue());
		hpName.setReadonly(true);
		hpType.setValue(ReportDefinitionTypeEnum.getValue(Integer.parseInt(reportDefinition.getKey2())));
		if (companyId.equals(reportDefinition.getKey3()))
		{
			usage = 0; // Bedrijfsspecifiek.
		}
		else
		{
			usage = 1;
		}
		// usage is recomputed here; delete does not use it.
		hpUsage.setValue(ReportDefinitionUsageEnum.getValue(usage));
		
		FieldGroup fg = new FieldGroup();
		fg.add(fbDelete);
		deleteWindow.add(fg);
		dataObject.addUIObject(deleteWindow);
		
		return dataObject;
	}
	
	/**
	 * Removes the "RT" and "RS" entries for the id shown by confirmDelete, then reloads the list.
	 */
	public DataObject delete(DataObject dataObject) throws Exception
	{
		userSettings.remove("FACReportDefinition", "RT", hpId.getValue(), false);
		userSettings.remove("FACReportDefinition", "RS", hpId.getValue(), false);
		
		return refresh(dataObject);
	}
	
	/**
	 * Orders columns by ascending Sort_1, then by Sort_2, their retrieval position, so unchosen
	 * columns (999) keep their original relative order.
	 */
	public class ColumnDefinitionsComparator implements Comparator, Serializable
	{
		private static final long	serialVersionUID	= 8359768855140619392L;

		public int compare(Object o1, Object o2)
		{
			// A failure inside compare, such as a cast error, leaves 0, so the two objects count
			// as equal.
			int returnCode = 0;
			try
			{				
				returnCode = ((ColumnDefinition)o1).getSort_1() - ((ColumnDefinition)o2).getSort_1();
				if (returnCode == 0)
				{
					returnCode = ((ColumnDefinition)o1).getSort_2() - ((ColumnDefinition)o2).getSort_2();
				}
			}
			catch (Exception E)
			{
				//Do nothing
			}
			return returnCode;
		}
	}
}
