/*
 * Drives the environment maintenance screens: a searchable, sortable table of environments, plus
 * create, edit and delete flows built from EnvironmentPanels. Each public method takes the request
 * DataObject, fills it with UI objects and returns it; all but showDimension-style helpers clear
 * the screen first. The actions wired in initialize call these methods by name, so renaming a
 * method breaks its buttons. The isFACSYSBEH flag sets the mode: with it, users create and delete
 * environments; without it, rows open the edit form. The table, the panels, the environment being
 * edited and the selection to delete stay in fields between requests, so show must have built the
 * table before create or edit reload it.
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
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.queries.EnvironmentQuery;

public class EnvironmentAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 5351420532423933482L;
	public static final String PAGE = EnvironmentAdapter.class.getName();
	
	private EnvironmentPanels panels;
	
	private FloatBar fbShow, fbCreate, fbEdit, fbDelete;
    private Action[] rowActions, headerActions;
	
	private ODBTable table = null;
	private CommonTable.SearchPanel searchPanel;
	
	/**
	 * Parallel arrays where index i of NAMES, LABELS and SIZES describes the same column, shared
	 * by the main table and the delete confirmation table; NAMES[0] is the column used for
	 * ordering.
	 */
	private static final String[] NAMES = { "facLib", "description", "operationArea", "dataLib", "programLib" };
	private static final String[] LABELS = { "Label.Environment", "Label.Description", "Label.OperationArea.short", "Label.DataLib.short", "Label.ProgramLib.short" };
	private static final short[] SIZES =   { 90, 290, 70, 90, 90 };
	
	/**
	 * Selection captured by confirmDelete and read by delete, so delete depends on confirmDelete
	 * having run first in the same flow.
	 */
	private Object[] environments; 
	private boolean isFACSYSBEH;
	
    /**
     * Constructor for EnvironmentAdapter.
     * @param process
     * @param aDataObject
     * @param isFACSYSBEH
     * @throws Exception
     */
    public EnvironmentAdapter(ESPProcess process, DataObject aDataObject, boolean isFACSYSBEH) throws Exception {
        super(process, aDataObject);
        this.isFACSYSBEH = isFACSYSBEH;
        initialize(aDataObject);
    }

	protected void initialize(DataObject aDataObject) throws Exception {
		activateEnvironment(aDataObject, null);
		
		fbShow = new FloatBar();
		fbCreate = new FloatBar();
		fbDelete = new FloatBar();
		fbEdit = new FloatBar();
		
		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh");
		Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initCreateForm");
		Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete");
		
		fbShow.addAction(refresh);
		// Create and delete appear on the float bar only in FACSYSBEH mode; refresh and exit are
		// always there.
		if (isFACSYSBEH) {
			fbShow.addAction(create);
			fbShow.addAction(confirmDelete);
		}
		fbShow.addAction(finish);
		
		Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initEditForm");
		
		// Row and header menus follow the same mode: without the flag each row offers edit, with
		// it each row offers delete and the header adds create.
		if (!isFACSYSBEH) {
			rowActions = new Action[]{ edit };
			headerActions = new Action[]{ refresh };
		} else {
			rowActions = new Action[]{ confirmDelete };
			headerActions = new Action[]{ refresh, create };
		}
		
		// Validation is enabled on the create and edit OK actions but not on the delete OK action;
		// cancel and back both lead to show.
		Action createOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("create");
		createOK.setDefault(true);
		createOK.setValidationEnabled(true);
		fbCreate.addAction(createOK);
		fbCreate.addAction(cancel);
		fbCreate.addAction(finish);
		
		Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("edit");
		editOK.setDefault(true);
		editOK.setValidationEnabled(true);
		fbEdit.addAction(editOK);
		fbEdit.addAction(cancel);
		fbEdit.addAction(finish);
		
		Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete");
		fbDelete.addAction(deleteOK);
		fbDelete.addAction(back);
		fbDelete.addAction(finish);
	}

	public DataObject initCreateForm(DataObject aDataObject) throws Exception {
		// Panels built with no environment give an empty form, and they replace any panels left
		// from an earlier edit.
		panels = new EnvironmentPanels(loginHelper, dbData, null);
		
		return createForm(aDataObject);
	}
	
	public DataObject createForm(DataObject aDataObject) throws Exception {
		clearScreen(true, false, true);
		
		aDataObject.addUIObject(new Header("Title.CreateEnvironment","screen_name"));
		aDataObject.addUIObject(panels.header);
		aDataObject.addUIObject(panels.fms);
		aDataObject.addUIObject(panels.fis);
		aDataObject.addUIObject(fbCreate);
		
		return aDataObject;
	}

	public DataObject create(DataObject aDataObject) throws Exception {
		// panels.create returns the new Environment at index 0 and a message at index 1; a
		// non-null message keeps the form on screen with the error and skips the table update.
		Object[] result = panels.create();
		
		String message = (String)result[1];
		if (message != null) {
			aDataObject.addUIObject(new Message(message, "error"));
			
			
			return aDataObject;
		}
		
		Environment env = (Environment)result[0];
		// Setting the pointer on the new facLib before reload makes the table come back on the
		// created row.
		table.setPointer("facLib", env.getFacLib(), true);
		table.reload();
    	
    	return show(aDataObject);
	}

	public DataObject initEditForm(DataObject aDataObject) throws Exception {
		// The selected row goes into the inherited env field, which edit later reads to reposition
		// the table; its database data is loaded before the panels are built from it.
		env = (Environment)TableHelper.getSelectedItem(aDataObject);
		
		dbData = EnvironmentBO.getDBData(env.getFacLib());
		panels = new EnvironmentPanels(loginHelper, dbData, env);
		panels.setValues();
    	panels.modifyFieldAttributes(aDataObject);
    	
		return editForm(aDataObject);
	}

	public DataObject editForm(DataObject aDataObject) throws Exception {
		clearScreen(true, false, true);
		
		aDataObject.addUIObject(new Header("Title.EditEnvironment","screen_name"));
		aDataObject.addUIObject(panels.header);
		aDataObject.addUIObject(panels.mainTabPanel);
		aDataObject.addUIObject(fbEdit);
		
		return aDataObject;
	}

	public DataObject edit(DataObject aDataObject) throws Exception {
		String theMessage = panels.update();
		if (theMessage != null) {
			aDataObject.addUIObject(new Message(theMessage, "error"));
			
			return aDataObject;
		}
		
		table.setPointer("facLib", env.getFacLib(), true);
		table.reload();
    	
    	return show(aDataObject);
	}

	public DataObject show(DataObject aDataObject) throws Exception {
		clearScreen(true, false, true);
		
		aDataObject.addUIObject(new Header("Title.Environments","screen_name"));
		
		if (table == null) {
			createTable();
		} else {
			// A table kept from an earlier request keeps its rows but drops old selections, so a
			// previous delete choice does not carry over.
			if (table.isSelectable()) table.undoSelections();
		}
		
		aDataObject.addUIObject(searchPanel);
		aDataObject.addUIObject(table);
		aDataObject.addUIObject(fbShow);
		
		return aDataObject;
	}
	
	private void createTable() throws Exception {
		EnvironmentQuery query = new EnvironmentQuery();
		
		table = new ODBTable(Environment.class, query, new String[] { "facLib" }, 12);
		table.setName(PAGE);
		table.setCounter(query);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);
		table.setSortable(true);
		table.setMultipleSelectable();
		table.orderByColumn(NAMES[0]);
		
		TableHelper.createMenu(table, headerActions, rowActions);
		if (isFACSYSBEH) {
			table.setRowAction(null);
		}
		
		searchPanel = table.createSearch(NAMES, LABELS);
		searchPanel.setCSSClass("headerpanel");
		
		table.reload();
	}

	
	public DataObject refresh(DataObject aDataObject) throws Exception {
		// Dropping the table makes show build a new one with a new query and search panel, so
		// earlier sort and search settings are lost.
		table = null;
		
		return show(aDataObject);
	}
	
	public DataObject confirmDelete(DataObject aDataObject) throws Exception {
		environments = TableHelper.getSelectedItems(table, aDataObject);
		
		clearScreen(true, false, true);
		
		aDataObject.addUIObject(new Header("Title.DeleteEnvironments","screen_name"));
		aDataObject.addUIObject(createConfirmationTable());
		aDataObject.addUIObject(fbDelete);
		
		return aDataObject;
	}
	
	private CollectionTable createConfirmationTable() throws Exception {
		// Copies the captured selection into a list for a separate CollectionTable; the local
		// table shadows the field, so the main table is untouched.
		ArrayList<Object> list = new ArrayList<Object>(environments.length);
		for (int i = 0; i < environments.length; i++) { 
			list.add(environments[i]);
		}
		
		CollectionTable table = new CollectionTable(Environment.class, list, 12);
		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.orderByColumn(NAMES[0]);
		table.setColumnSizes(SIZES);
		table.setSortable(true);
		table.reload();
		
		return table;
	}
	
	public DataObject delete(DataObject aDataObject) throws Exception {
		String message = null;	
		
		// Deletes each selected environment in turn, skipping null entries; each failure adds an
		// error message, and the message of the last non-null environment decides whether the
		// screen stays or the list is rebuilt.
		for (int i = 0; i < environments.length; i++) {
			Environment env = (Environment)environments[i];
			if (env != null) {
				message = EnvironmentBO.delete(env);
				
				if (message != null) aDataObject.addUIObject(new Message(message, "error"));
			}
		}
		if (message != null) return aDataObject;
		
		table = null;
		
		return show(aDataObject);
	}
}
