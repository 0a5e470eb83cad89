/*
 * Drives a list-and-form screen for maintaining one company's analysis groups. show builds a
 * sortable, searchable table with a float bar, and every action is bound to this adapter's page
 * plus a method name, so button clicks come back to refresh, initCreateForm, editForm,
 * confirmDelete, create, edit or delete here. The form widgets are built once in initialize and
 * shared by the create and edit screens, so each form entry point resets or fills them first.
 * getSelectedItems stores the table selection in analysisGroups and analysisGroup, and editForm,
 * edit, confirmDelete and delete read those fields, so they depend on a prior selection step.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.AlphaNumericEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.queries.AnalysisGroupQuery;

public class AnalysisFieldAdapter extends FACProcessAwareAdapter
{
	private static final long	serialVersionUID	= -8792367995441695676L;
	public static final String	PAGE				= AnalysisFieldAdapter.class.getName();

	/**
	 * Built lazily by show; refresh and delete set it to null so that the next show rebuilds it
	 * with a fresh query.
	 */
	private ODBTable			table				= null;

	/**
	 * Created together with the table in createTable, so it stays null until show has run once for
	 * an active company.
	 */
	private CommonTable.SearchPanel	searchPanel;

	/**
	 * Column property names shared by the list table, its search panel and filter, and the delete
	 * confirmation table; LABELS and SIZES are read in parallel, so all three must keep the same
	 * order and length.
	 */
	private static final String[] NAMES = new String[] { "name", "shortName" };
	private static final String[] LABELS =
			new String[] { "Label.Name", "Label.ShortName" };
	private static final short[] SIZES = new short[] { 500, 150 };
	/**
	 * Two slots, one per column in NAMES, left with null entries.
	 */
	private static final String[] TYPES = new String[2];
	private static final Transformer[] TRANSFORMERS = new Transformer[2];

	/**
	 * Handed to the table as its input components; this class never puts anything into it.
	 */
	private Map inputComponents = new HashMap();

	/**
	 * Each constant is the name of a public method of this adapter that an action invokes, so
	 * renaming either side breaks the button.
	 */
	private static final String REFRESH = "refresh";

	private static final String CREATEFORM = "initCreateForm";
	private static final String CREATE = "create";

	private static final String EDITFORM = "editForm";

	private static final String EDIT = "edit";

	private static final String CONFIRMDELETE = "confirmDelete";

	private static final String DELETE = "delete";

	// FloatBars:
	protected FloatBar fbShow = new FloatBar();
	/**
	 * The create, edit and delete bars each pair their own OK action with the inherited cancel or
	 * back action and finish.
	 */
	protected FloatBar fbCreate = new FloatBar();
	protected FloatBar fbEdit = new FloatBar();
	protected FloatBar fbDelete = new FloatBar();

	// RowActions and HeaderActions:
	private Action[] rowActions;
	/**
	 * Filled in initialize and read only by createTable, which turns them into the table's header
	 * and row menus.
	 */
	private Action[] headerActions;

	// Screen:
	private Panel group1 = new HeaderPanel();
	private FieldGroup group2 = new FieldGroup("Label.Attributes");
	private Field name = new Field("Label.Description");
	private Field shortName = new Field("Label.ShortName");
	private ComboBox type;
	private NumberField length = new NumberField("Label.Length",
			2, true);
	private NumberField decimals = new NumberField("Label.NumberOfDecimals",
			2, true);

	/**
	 * The single record being edited; set through a selection and read by edit on a later request.
	 */
	private AnalysisGroup analysisGroup;
	/**
	 * Most recent table selection, kept between requests for editForm, the delete confirmation
	 * table and delete.
	 */
	private Object[] analysisGroups;

	public AnalysisFieldAdapter(ESPProcess parent, DataObject dobj)
			throws Exception
	{
		super(parent, dobj);

		// Without an active company the actions, float bars and form fields are never set up; show
		// then reports the missing company instead of building a screen.
		if (companyId == null) return;

		initialize(dobj);
	}

	/**
	 * The same Action instances go into fbShow and into the row and header menu arrays, so both
	 * routes call the same methods.
	 */
	private void initialize(DataObject dobj) throws Exception
	{
		// Standard items
		Action refresh = new Action("Button.Refresh").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		Action create = new Action("Button.Create").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);
		Action edit = new Action("Button.Edit").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(EDITFORM);
		Action confirmDelete = new Action("Button.Delete").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);

		fbShow.addAction(refresh);
		fbShow.addAction(create);
		fbShow.addAction(edit);
		fbShow.addAction(confirmDelete);
		fbShow.addAction(finish);

		rowActions = new Action[] { edit, confirmDelete };
		headerActions = new Action[] { refresh, create };

		Action createOK = new Action("Button.OK").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(CREATE);
		// Only the create and edit OK actions enable validation; the delete OK action does not, as
		// the delete screen has no input fields.
		createOK.setValidationEnabled(true);
		createOK.setDefault(true);
		fbCreate.addAction(createOK);
		fbCreate.addAction(cancel);
		fbCreate.addAction(finish);

		Action editOK = new Action("Button.OK").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(EDIT);
		editOK.setValidationEnabled(true);
		editOK.setDefault(true);
		fbEdit.addAction(editOK);
		fbEdit.addAction(cancel);
		fbEdit.addAction(finish);

		Action deleteOK = new Action("Button.OK").setAdapter(
				getProcessAdapterPageName(PAGE)).setMethod(DELETE);
		fbDelete.addAction(deleteOK);
		fbDelete.addAction(back);
		fbDelete.addAction(finish);

		// Create Screen:
		group1.setWidth(676);
		name.setMandatory(true);
		name.setLength(30);
		name.setMaxLength(25);
		group1.addUIObject(name);

		shortName.setMandatory(true);
		shortName.setLength(12);
		shortName.setMaxLength(10);
		group1.addUIObject(shortName);

		type = EnumHelper.createComboBox("Label.Type",
				AlphaNumericEnum.getCollection(), false);
		type.setWidth("120");
		group2.add(type);

		// Both numeric fields are capped at 50; validate adds the cross-check that decimals may
		// not exceed length.
		length.setMaxValue(50L, true);
		length.setMinValue(0L, false);
		group2.add(length);

		decimals.setMaxValue(50L, true);
		decimals.setMinValue(0L, true);
		group2.add(decimals);
	}

	public DataObject show(DataObject dobj) throws Exception
	{
		if (companyId == null)
		{
			dobj.addUIObject(new Message("NoActiveCompany", "error"));
			return dobj;
		}
		// A dataSetId that differs from companyId blocks the screen; the error text gets that id
		// appended in parentheses, for example "... (42)".
		if (dataSetId != null && !companyId.equals(dataSetId))
		{
			dobj.addUIObject(new Message(dobj.translate(
					"company_uses_basic_data_from_other_company", dobj
							.getLocale())
					+ " (" + dataSetId + ")", "error"));
			return dobj;
		}

		clearScreen(true, false, true);

		dobj.addUIObject(new Header("Title.AnalysisFields", "screen_name"));

		// An existing table is reused with only its selections cleared, so the query and column
		// setup are kept.
		if (table == null) createTable();
		else
			table.undoSelections();
		dobj.addUIObject(searchPanel);
		dobj.addUIObject(table);
		dobj.addUIObject(fbShow);

		return dobj;
	}

	/**
	 * The query serves as both data source and row counter, sorted on name. The search panel and
	 * filter action are derived from the table, so they must be made after it, and reload comes
	 * last to load the rows.
	 */
	private void createTable() throws Exception
	{
		// Table, create ODBTable with query as data source:
		AnalysisGroupQuery query = new AnalysisGroupQuery(dbData, companyId, 2);
		table = new ODBTable(AnalysisGroup.class, query, new String[] { "name" },
				12);
   		table.setName(PAGE);
   		table.setCounter(query);
   		table.setColumnNames(NAMES);
   		table.setColumnLabels(LABELS);
   		table.setColumnSizes(SIZES);
		table.setColumnTypes(TYPES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setInputComponents(inputComponents);
		table.setSortable(true);
		table.setMultipleSelectable();

		// Table menu via Actions:
		TableHelper.createMenu(table, headerActions, rowActions);

		// Create search panel:
		searchPanel = table.createSearch(NAMES, LABELS);
		searchPanel.setCSSClass("headerPanel");
		Action filterAction = table.createFilterAction(NAMES, LABELS,
				3);
		searchPanel.addAction(filterAction);

		table.reload();
	}

	/**
	 * Dropping the table makes show rebuild the table and search panel from scratch.
	 */
	public DataObject refresh(DataObject dobj) throws Exception
	{
		table = null;
		return show(dobj);
	}

	/**
	 * The form fields are shared with the edit screen, so they are cleared here; type defaults to
	 * "A" and decimals is hidden.
	 */
	public DataObject initCreateForm(DataObject dobj) throws Exception
	{
		name.setValue();
		shortName.setValue();
		type.setSelectedOptionValue("A");
		length.setValue();
		length.setMandatory(true);
		decimals.setValue();
		decimals.setHidden(true);

		return createForm(dobj);
	}

	/**
	 * Only places the shared groups and the create bar on screen; the field values are left as
	 * they are.
	 */
	public DataObject createForm(DataObject dobj) throws Exception
	{
		clearScreen(true, false, true);
		dobj.addUIObject(new Header("Title.CreateAnalysisField", "screen_name"));

		dobj.addUIObject(group1);
		dobj.addUIObject(group2);
		dobj.addUIObject(fbCreate);

		return dobj;
	}

	/**
	 * Relies on the table built by show on the list screen, from which the create form is reached.
	 */
	public DataObject create(DataObject dobj) throws Exception
	{
		if (!validate(dobj))
			return dobj;
		Object[] result = AnalysisGroupBO.create(dbData, companyId, 0, 2,
				name.getValue().trim(), shortName.getValue().trim(), type
						.getValue(), length.getIntValue(),
				decimals.getIntValue(), false, 0);
		// The second element of the result holds an error text or null; on an error the form stays
		// on screen with the entered values.
		String message = (String) result[1];
		if (message != null)
		{
			dobj.addUIObject(new Message(message, "error"));
			return dobj;
		}

		table.setPointer("name", name.getValue(), true);
		table.reload();

		return show(dobj);
	}

	/**
	 * Requires exactly one selected row; the fields are filled from that record with names
	 * trimmed, and decimals is hidden as on the create screen.
	 */
	public DataObject editForm(DataObject dobj) throws Exception
	{
		boolean validSelection = getSelectedItems(dobj, false);
		if (!validSelection) return dobj;

		clearScreen(true, false, true);

		dobj.addUIObject(new Header("Title.EditAnalysisField", "screen_name"));

		analysisGroup = (AnalysisGroup) analysisGroups[0];

		name.setValue(analysisGroup.getName().trim());
		shortName.setValue(analysisGroup.getShortName().trim());
		type.setValueAsString(analysisGroup.getType());
		length.setValue(Integer.toString(analysisGroup.getLength()));
		length.setMandatory(true);
		decimals.setValue(analysisGroup.getDecimals());
		decimals.setHidden(true);

		dobj.addUIObject(group1);
		dobj.addUIObject(group2);
		dobj.addUIObject(fbEdit);

		return dobj;
	}

	/**
	 * Updates the record chosen in editForm, held in analysisGroup since that request; a null
	 * message means success.
	 */
	public DataObject edit(DataObject dobj) throws Exception
	{
		if (!validate(dobj))
			return dobj;
		String message = AnalysisGroupBO.update(analysisGroup, 2, name
				.getValue().trim(), shortName.getValue().trim(), type
				.getValue(), length.getIntValue(), decimals.getIntValue(),
				false, 0);
		if (message != null)
		{
			dobj.addUIObject(new Message(message, "error"));
			return dobj;
		}

		table.setPointer("name", name.getValue(), true);
		table.reload();

		return show(dobj);
	}

	/**
	 * The only cross-field rule: length 5 with decimals 6 fails and tags decimals as invalid,
	 * while 5 and 5 pass.
	 */
	private boolean validate(DataObject dobj) throws Exception
	{
		if (decimals.getIntValue() > length.getIntValue())
		{
			decimals.setInvalidTag();
			dobj.addUIObject(new Message("number_of_decimals_greater_than_length",
					"error"));
			return false;
		}
		return true;
	}

	/**
	 * Any number of rows may be selected; they stay in analysisGroups for the delete call that
	 * follows.
	 */
	public DataObject confirmDelete(DataObject dobj) throws Exception
	{
		boolean validSelection = getSelectedItems(dobj, true);
		if (!validSelection) return dobj;

		clearScreen(true, false, true);

		dobj.addUIObject(new Header("Title.DeleteAnalysisFields", "screen_name"));

		dobj.addUIObject(createConfirmationTable());
		dobj.addUIObject(fbDelete);

		return dobj;
	}

	/**
	 * The local table shadows the field, so the main list table is not touched. The selection
	 * array is copied into a list for the collection table and shown ordered by name.
	 */
	private CollectionTable createConfirmationTable() throws Exception
	{
		ArrayList list = new ArrayList(analysisGroups.length);
		for (int i = 0; i < analysisGroups.length; i++)
			list.add(analysisGroups[i]);

		CollectionTable table = new CollectionTable(AnalysisGroup.class, list, 12);
 		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.orderByColumn(NAMES[0]);
 		table.setColumnSizes(SIZES);
 		table.setColumnTypes(TYPES);
		table.setDisplayTransformers(TRANSFORMERS);
 		table.setSortable(true);
		table.reload();

		return table;
	}

	public DataObject delete(DataObject dobj) throws Exception
	{
		String message = null;
		for (int i = 0; i < analysisGroups.length; i++)
		{
			// A failure adds its message and the loop continues with the remaining records.
			AnalysisGroup analysisGroup = (AnalysisGroup) analysisGroups[i];
			if (analysisGroup != null)
			{
				message = AnalysisGroupBO.delete(analysisGroup);
				if (message != null)
					dobj.addUIObject(new Message(message, "error"));
			}
		}

		if (message != null) return dobj;

		// Nulling the table makes show rebuild it with a fresh query, so the deleted rows are gone
		// from the list.
		table = null;

		return show(dobj);
	}

	/**
	 * Overwrites analysisGroups even when the selection is rejected. Zero rows gives
	 * NothingSelected. With single selection required, three rows give OnlyOneSelectionAllowed and
	 * false, while one row also sets analysisGroup.
	 */
	private boolean getSelectedItems(DataObject dobj, boolean multipleSelectionAllowed)
			throws Exception
	{
		boolean validSelection = true;
		analysisGroups = TableHelper.getSelectedItems(table, dobj);
		if (analysisGroups.length == 0)
		{
			dobj.addUIObject(new Message("NothingSelected", "error"));
			validSelection = false;
		}
		if (validSelection && !multipleSelectionAllowed
				&& analysisGroups.length > 1)
		{
			dobj.addUIObject(new Message("OnlyOneSelectionAllowed",
					"error"));
			validSelection = false;
		}

		if (validSelection && !multipleSelectionAllowed)
			analysisGroup = (AnalysisGroup) analysisGroups[0];

		return validSelection;
	}

}
