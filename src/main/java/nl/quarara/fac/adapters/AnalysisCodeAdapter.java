/*
 * Drives the screens that list, create, edit and delete the codes of one analysis group, which
 * initDependingFields reads from the process attribute "analysisGroup". initDependingFields builds
 * the header panel and sets up the id field for that group, then show lists the codes in a
 * sortable, searchable table. Buttons and table menu entries call this adapter's methods by name.
 * They share the analysisGroup, table and header fields, and the selection that getSelectedItems
 * stores in analysisCode and analysisCodes for edit and delete. initDependingFields must run
 * before show or any form, because header and analysisGroup stay null until then.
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
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.AnalysisCodeBO;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.queries.AnalysisCodeQuery;

public class AnalysisCodeAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 2605518608580975174L;
	public static final String PAGE = AnalysisCodeAdapter.class.getName();
	/**
	 * Key of the process attribute that initDependingFields reads; the attribute must hold an
	 * AnalysisGroup.
	 */
	public static final String ANALYSISGROUP = "analysisGroup";
	
	private AnalysisGroup analysisGroup;
	private ODBTable table = null;
	private CommonTable.SearchPanel searchPanel;	
	/**
	 * NAMES, LABELS and SIZES are parallel: index 0 is the code column and index 1 the description
	 * column, and the search panel and filter use NAMES and LABELS as well.
	 */
	private static final String[] NAMES = { "code", "description" };
	private static final String[] LABELS = { "Label.Id", "Label.Description" };
	private static final short[] SIZES = { 100, 500 };
	/**
	 * TYPES and TRANSFORMERS belong to this instance. Slot 0 is overwritten each time a table is
	 * built, according to the type of the current group.
	 */
	private final String[] TYPES = new String[2];
	/**
	 * Slot 1, the description column, is never written, so it stays null.
	 */
	private final Transformer[] TRANSFORMERS = new Transformer[2];
	/**
	 * The same instance formats codes in the list table, the delete confirmation table and the
	 * edit form.
	 */
	private NumericIdTransformer numericIdTransformer = new NumericIdTransformer();
	private static final String REFRESH = "refresh";
	/**
	 * Names initDependingFields, the method that loads the group before the first show.
	 */
	public static final String START_ACTION = "initDependingFields";
	public static final String SHOW = "show";
	private static final String CREATEFORM = "initCreateForm";
	private static final String CREATE = "create";
	private static final String EDITFORM = "editForm";
	private static final String EDIT = "edit";
	private static final String CONFIRMDELETE = "confirmDelete";
	private static final String DELETE = "delete";
	/**
	 * One button bar per screen: the list, the create form, the edit form and the delete
	 * confirmation.
	 */
	private FloatBar fbShow = new FloatBar();
	private FloatBar fbCreate = new FloatBar();
	private FloatBar fbEdit = new FloatBar();
	private FloatBar fbDelete = new FloatBar();
	private Action[] rowActions;
	private Action[] headerActions;
	private Panel header;
	/**
	 * The create and edit forms share this group and its two fields, so each form method resets or
	 * fills the values before showing it.
	 */
	private FieldGroup group = new FieldGroup("Label.AnalysisCode");
	private Field id = new Field("Label.Id");
	private Field description = new Field("Label.Description");

	private AnalysisCode analysisCode;
	/**
	 * Filled by getSelectedItems; confirmDelete collects it and delete works through it.
	 */
	private Object[] analysisCodes;

	public AnalysisCodeAdapter(ESPProcess process, DataObject clientData) throws Exception {
		super(process, clientData);
		// Without an active company the action bars and fields are never set up; show then only
		// reports NoActiveCompany.
		if (companyId == null) {
			return;
		}
		initialize(clientData);
	}

	private void initialize(DataObject cd) throws Exception {
        // FloatBar for show
        Action previous = new Action("Button.Back").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod("show");
        Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
        Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);
        Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDITFORM);
        Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);
        fbShow.addAction(previous);
        fbShow.addAction(refresh);
        fbShow.addAction(create);
        fbShow.addAction(edit);
        fbShow.addAction(confirmDelete);
        fbShow.addAction(finish);
        // Actions for the table
        rowActions = new Action[] { edit, confirmDelete };
        headerActions = new Action[] { refresh, create };
        // FloatBar for create
        Action createOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
        // Only the create and edit OK actions have validation enabled; deleteOK does not, since
        // the confirmation screen has no input fields.
        createOK.setValidationEnabled(true);
        createOK.setDefault(true);
        fbCreate.addAction(createOK);
        fbCreate.addAction(cancel);
        fbCreate.addAction(finish);
        // FloatBar for edit
        Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
        editOK.setValidationEnabled(true);
        editOK.setDefault(true);
        fbEdit.addAction(editOK);
        fbEdit.addAction(cancel);
        fbEdit.addAction(finish);
        // FloatBar for delete
        Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
        fbDelete.addAction(deleteOK);
        fbDelete.addAction(back);
        fbDelete.addAction(finish);
        // Initialize fields
        id.setHelpId("Label.AnalysisCodeId");
        group.add(id);
        // The description has fixed rules here, while the id's length, type and mandatory flag
        // depend on the group and are set in initDependingFields.
        description.setMandatory(true);
        description.setLength(50);
        description.setMaxLength(50);
        group.add(description);
    }

	/**
	 * If the process attribute is missing, analysisGroup is null and the getName call below throws
	 * a NullPointerException.
	 */
	public DataObject initDependingFields(DataObject cd) throws Exception {
		// Init analysisGroup
		analysisGroup = (AnalysisGroup) getProcess().getAttribute(ANALYSISGROUP);
		// Init header
		Field field = new Field("Label.AnalysisGroup");
		field.setValue(analysisGroup.getName());
		field.setReadonly(true);
		field.setLength(50);
		header = new HeaderPanel();
		header.setWidth(626);
		header.addUIObject(field);
		// Init id according to analysis group
		if (analysisGroup.getAutoNumber()) {
			id.setMandatory(false);
			id.setHidden(true);
		}
		else {
			id.setMandatory(true);
			id.setHidden(false);
			// Example: a group with length 6 and type "N" gets an id of at most 6 characters with
			// type "number"; any other type gives "upper".
			id.setLength(analysisGroup.getLength());
			id.setMaxLength(analysisGroup.getLength());
			if (analysisGroup.getType().equals("N")) {
				id.setType("number");
			}
			else {
				id.setType("upper");
			}
		}
		// Recreate table
		table = null;
		return show(cd);
	}	

	public DataObject show(DataObject cd) throws Exception {
		if (companyId == null) {
			cd.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(cd);
		}
		clearScreen(true, false, true);
		cd.addUIObject(new Header("Title.AnalysisCodes", "screen_name"));
		cd.addUIObject(header);
		// A kept table is reused with only its selections undone and is not reloaded here; create
		// and edit reload it before they show it.
		if (table == null) {
			createTable();
		}
		else {
			table.undoSelections();
		}
		cd.addUIObject(searchPanel);
		cd.addUIObject(table);
		cd.addUIObject(fbShow);
		return cd;
	}

	/**
	 * Builds the list table over AnalysisCodeQuery, keyed on "code", with the same query as its
	 * counter; the search panel is replaced together with the table.
	 */
	private void createTable() throws Exception {
		AnalysisCodeQuery query = new AnalysisCodeQuery(dbData, analysisGroup);
		table = new ODBTable(AnalysisCode.class, query, new String[] { "code" }, 12);
		table.setName(PAGE);
        table.setCounter(query);
        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
        table.setColumnSizes(SIZES);
        // Numeric groups display the code through numericIdTransformer. For other groups, slot 0
        // is reset to null so the arrays do not keep the numeric settings of an earlier
        // group.
        if (analysisGroup.getType().equals("N")) {
        	TYPES[0] = "number";
        	TRANSFORMERS[0] = numericIdTransformer;        	
        }
        else {
        	TRANSFORMERS[0] = null;        	
        	TYPES[0] = null;        	
        }
        table.setColumnTypes(TYPES);
        table.setDisplayTransformers(TRANSFORMERS);
        Map<String, AnalysisCodeField> inputComponents = new HashMap<String, AnalysisCodeField>();
        // The code column's input component is an AnalysisCodeField for the current group.
        inputComponents.put("code", new AnalysisCodeField(analysisGroup));
        table.setInputComponents(inputComponents);
        table.setSortable(true);
        table.setMultipleSelectable();
        // Add menu
        TableHelper.createMenu(table, headerActions, rowActions);        
        // Create the search panel
        searchPanel = table.createSearch(NAMES, LABELS);
        Action filterAction = table.createFilterAction(NAMES, LABELS, 3);
        searchPanel.addAction(filterAction);
        // Load table with data
        table.reload();
	}

	/**
     * Refresh the table.
     */
    public DataObject refresh(DataObject cd) throws Exception {
    	// Refresh rebuilds the table and search panel from a new query instead of reusing them.
    	table = null;
    	return show(cd);
    }

    public DataObject initCreateForm(DataObject cd) throws Exception {
    	// The id is made editable again because editForm leaves it read-only.
    	id.setValue();
    	id.setReadonly(false);
    	id.requestFocus(true);
    	description.setValue();
    	return createForm(cd);
    }

    /**
     * Unlike initCreateForm, this leaves the field values as they are.
     */
    public DataObject createForm(DataObject cd) throws Exception {
        clearScreen(true, false, true);
        cd.addUIObject(new Header("Title.CreateAnalysisCode", "screen_name"));
        cd.addUIObject(header);
        cd.addUIObject(group);
        cd.addUIObject(fbCreate);
        return cd;
    }

	/**
	 * The id check runs only when the field type is "number" and the group is not auto-numbered,
	 * since an auto-numbered group has a hidden, empty id.
	 */
	public DataObject create(DataObject cd) throws Exception {
		// Check if numeric id is positive if needed
		if ("number".equals(id.getType()) && !analysisGroup.getAutoNumber()) {
			try {
				if (Integer.parseInt(id.getValue()) <= 0) {
					id.setInvalidTag();
					cd.addUIObject(new Message("value_must_be_positive", "error"));
					return cd;
				}				
			}
			catch (NumberFormatException nfe) {
				id.setInvalidTag();
				cd.addUIObject(new Message("not_a_number", "error"));
				return cd;
			}			
		}
		// Create
		Object returnValues[] = AnalysisCodeBO.create(dbData, analysisGroup, id.getValue().trim(), 
				description.getValue().trim());
		// Check for errors
		String message = (String) returnValues[1];
		if (message != null) {
			cd.addUIObject(new Message(message, "error"));
			return cd;
		}
		// On success the table points to the new code and is reloaded, then an empty create form
		// is shown so more codes can be entered in a row.
		analysisCode = (AnalysisCode) returnValues[0];
		table.setPointer("code", analysisCode.getCode(), true);
        table.reload();
        return initCreateForm(cd);
	}	

    public DataObject editForm(DataObject cd) throws Exception {
		// get selected items
    	boolean validSelection = getSelectedItems(cd, false);
    	if (!validSelection) {
    		return cd;
    	}
		// Show edit screen
    	clearScreen(true, false, true);
    	cd.addUIObject(new Header("Title.EditAnalysisCode", "screen_name"));
		// Fill screen fields with current values
		String code = analysisCode.getCode().trim();
		// Numeric codes go through numericIdTransformer, as in the list table, so the form shows
		// the code the same way.
		if (analysisGroup.getType().equals("N")) {
	    	code = (String) numericIdTransformer.transform(code);			
		}
		id.setValue(code);
		// The code cannot change; edit only updates the description.
		id.setReadonly(true);
		description.setValue(analysisCode.getDescription().trim());
		// Show form
		cd.addUIObject(header);
		cd.addUIObject(group);
		cd.addUIObject(fbEdit);
		return cd;
    }

    /**
     * Works on the analysisCode chosen in editForm; on an error the form stays open with the
     * message.
     */
    public DataObject edit(DataObject cd) throws Exception {
		// Update the data
		String message = AnalysisCodeBO.update(analysisCode, description.getValue().trim());
		if (message != null) {
			cd.addUIObject(new Message(message, "error"));
			return cd;
		}
        // Refresh table
		table.setPointer("code", analysisCode.getCode(), true);
        table.reload();
        return show(cd);
    }

    public DataObject confirmDelete(DataObject cd) throws Exception {
		// Get selected items
		boolean validSelection = getSelectedItems(cd, true);
    	if (!validSelection) {
    		return cd;
    	}
    	clearScreen(true, false, true);
    	cd.addUIObject(new Header("Title.DeleteAnalysisCodes", "screen_name"));
		cd.addUIObject(header);
		// Create and show table to show selections
		cd.addUIObject(createConfirmationTable());
		cd.addUIObject(fbDelete);
		return cd;
    }

	/**
	 * Copies the selection into a list for a read-only table sorted by code. It applies the same
	 * type settings as createTable, including the TYPES and TRANSFORMERS arrays.
	 */
	private CollectionTable createConfirmationTable() throws Exception {
		ArrayList<Object> list = new ArrayList<Object>(analysisCodes.length);
		for (int i = 0; i < analysisCodes.length; i++) {
			list.add(analysisCodes[i]);
		}
		// This local table hides the table field, so the list table is left untouched.
		CollectionTable table = new CollectionTable(AnalysisCode.class, list, 12);
		table.setName(PAGE);
        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
		table.orderByColumn(NAMES[0]);
        table.setColumnSizes(SIZES);
        if (analysisGroup.getType().equals("N")) {
        	TYPES[0] = "number";
        	TRANSFORMERS[0] = numericIdTransformer;        	
        }
        else {
        	TRANSFORMERS[0] = null;        	
        	TYPES[0] = null;        	
        }
        table.setColumnTypes(TYPES);
        table.setDisplayTransformers(TRANSFORMERS);
        table.setSortable(true);
        table.reload();
        return table;
	}

	public DataObject delete(DataObject cd) throws Exception {
		// Delete the objects
		String message = null;
		// A failed deletion does not stop the rest, and message keeps only the last result.
		// Example: with three codes where only the second fails, its error is added, but message
		// is null after the third, so show runs.
		for (int i = 0; i < analysisCodes.length; i++) {
			AnalysisCode analysisCode = (AnalysisCode) analysisCodes[i];
			// Null entries in the selection are skipped.
			if (analysisCode != null) {
				message = AnalysisCodeBO.delete(analysisCode);
				if (message != null) {
					cd.addUIObject(new Message(message, "error"));
				}
			}			
		}
		if (message != null) {
			return cd;
		}
		// Refresh table
		table = null;
		return show(cd);
	}	

	/**
	 * Stores the selection in analysisCodes and, when only one row is allowed, that row in
	 * analysisCode; with several allowed, analysisCode keeps its old value. Example: two rows
	 * selected with multipleSelectionAllowed false gives OnlyOneSelectionAllowed and false.
	 */
	private boolean getSelectedItems(DataObject cd, boolean multipleSelectionAllowed) throws Exception {
    	boolean validSelection = true;
    	// Get selected items
		analysisCodes = TableHelper.getSelectedItems(table, cd);
		// First check if anything is selected
		if (analysisCodes.length == 0) {
			cd.addUIObject(new Message("NothingSelected", "error"));
			validSelection = false;
		}
		if (validSelection && !multipleSelectionAllowed && analysisCodes.length > 1) {
			cd.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
			validSelection = false;
		}
		if (validSelection && !multipleSelectionAllowed) {
			analysisCode = (AnalysisCode) analysisCodes[0];
		}
		return validSelection;
	}
}
