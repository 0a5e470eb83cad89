/*
 * Runs the screens for maintaining user groups and the menu options each group may use. Every
 * Action built in initialize points back at this adapter by method name, so a button press reaches
 * show, createForm/create, editForm/edit, copyForm/copy, confirmDelete/delete or addAll/removeAll;
 * the screen methods clear the screen, add a header, panels or tables and a float bar to the
 * DataObject and return it. State is kept in fields between requests: the paged group table, the
 * chosen userGroup or userGroups, and the options list with its table. So edit expects the edit
 * screen to have been built first, copy expects copyForm, and delete expects confirmDelete. After
 * a change the table pointer is moved to the affected id and the table is reloaded before show
 * renders it.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.MenuOptionValue;
import nl.quarara.fac.boadapters.MenuOptionBO;
import nl.quarara.fac.boadapters.UserGroupBO;
import nl.quarara.fac.db.UserGroup;
import nl.quarara.fac.queries.UserGroupQuery;
import nl.quarara.fac.ui.FACMenuBarHelper;

public class UserGroupMenuAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 2462585062809029808L;
	
	/**
	 * PAGE, passed through getProcessAdapterPageName, is the target adapter of every Action here,
	 * and the string constants below are the names of the public methods those actions call, so
	 * renaming one of those methods means changing its constant (addAll, removeAll and copy are
	 * plain literals).
	 */
	public static final String PAGE = UserGroupMenuAdapter.class.getName();
    public static final String REFRESH = "refresh";
    private static final String CREATEFORM = "createForm";
    private static final String CREATE = "create";
    private static final String COPYFORM = "copyForm";
    private static final String EDITFORM = "editForm";
    private static final String EDIT = "edit";    
    private static final String CONFIRMDELETE = "confirmDelete";
    private static final String DELETE = "delete";
    
    private ODBTable table = null;
    private CommonTable.SearchPanel searchPanel;
    /**
     * UGNAMES, UGLABELS and UGSIZES are index-aligned: column 0 is the id at width 120 and column
     * 1 the description at 450. They feed the main table, its search panel and filter, and the
     * delete confirmation table.
     */
    private static final String[] UGNAMES = {"id", "description"};
    private static final String[] UGLABELS = {"Label.Id", "Label.Description"};
    private static final short[] UGSIZES = { 120, 450 };
    protected Action[] ugRowActions;
    protected Action[] ugHeaderActions;
    private Panel header = new HeaderPanel();
    /**
     * id and desc sit in the header panel shared by the create and edit screens; id is made
     * editable only on create, so a group's key cannot change once it exists.
     */
    private Field id = new Field("Label.Id", "upper");    
    private Field desc = new Field("Label.Description");
    private FloatBar fbShow = new FloatBar();
    private FloatBar fbCreate = new FloatBar();
    private FloatBar fbEdit = new FloatBar();
    private FloatBar fbDelete = new FloatBar();
    /**
     * userGroup is the group being edited or copied, carried from one request to the next;
     * userGroups holds the rows picked for copy or delete.
     */
    private UserGroup userGroup;
    private Object[] userGroups;
    private Window window;
    /**
     * Used only in the copy window, so the values typed for the new group stay apart from the
     * header fields.
     */
    private Field toId = new Field("Label.Id", "upper");
    private Field toDesc = new Field("Label.Description");
    private Action[] optionsHeaderActions;
    /**
     * Filled by createOptionsTable in menu order, with each "Menu." entry followed by its own
     * options; edit depends on that order.
     */
    private List<Object> options;
    private CollectionTable optionsTable = null;
    private static final String[] OPTIONSNAMES = {"name"};
    private static final String[] OPTIONSLABELS = {"Menu's en menu opties"};
    private static final short[] OPTIONSSIZES = {570};
    
    public UserGroupMenuAdapter(ESPProcess process, DataObject queryData) throws Exception {
        super(process, queryData);
        initialize(queryData);
    }
	
    /**
     * Runs once per adapter, so the same Action instances are shared by the row menus, the table
     * header menus and the float bars; finish, cancel and back are used here but not declared in
     * this class.
     */
    private void initialize(DataObject queryData) throws Exception {
		Action refresh = new Action ("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
		Action create = new Action ("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);
		Action copy = new Action ("Button.Copy").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(COPYFORM);
	    Action edit = new Action ("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDITFORM);	    
		Action confirmDelete = new Action ("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);
    	ugRowActions = new Action[] {edit, copy, confirmDelete};
    	ugHeaderActions = new Action[] {refresh, create};
    	
    	id.setMandatory(true);
    	id.setLength(10);
    	id.setMaxLength(10);
    	id.setHelpId("Label.UserGroupId");
    	header.addUIObject(id);
    	desc.setLength(50);
    	desc.setMaxLength(50);
    	header.addUIObject(desc);
    	
        fbShow.addAction(refresh);
        fbShow.addAction(create);
        fbShow.addAction(copy);
        fbShow.addAction(confirmDelete);
        fbShow.addAction(finish);
        
        // Validation on the OK button means the mandatory id must be filled in before create runs.
        Action createOK = new Action ("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
        createOK.setValidationEnabled(true);
        createOK.setDefault(true);
        fbCreate.addAction(createOK);
        fbCreate.addAction(cancel);
        fbCreate.addAction(finish);
        
        Action editOK = new Action ("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
        Action addAll = new Action ("Button.AddAll").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("addAll");
        Action removeAll = new Action ("Button.RemoveAll").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("removeAll");
        editOK.setValidationEnabled(true);
        editOK.setDefault(true);
        fbEdit.addAction(editOK);
        fbEdit.addAction(addAll);
        fbEdit.addAction(removeAll);
        fbEdit.addAction(cancel);
        fbEdit.addAction(finish);
        
        Action deleteOK = new Action ("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
        fbDelete.addAction(deleteOK);
        fbDelete.addAction(back);
        fbDelete.addAction(finish);
        optionsHeaderActions = new Action[] {addAll, removeAll};
	}
    
    /**
     * Without an active environment an error is added and the process ends through finish.
     * Otherwise the header fields are emptied and the group list is shown again.
     */
    public DataObject show(DataObject dto) throws Exception {
        if (env == null) {
            dto.addUIObject(new Message("NoActiveEnvironment", "error"));
    		return finish(dto);
        }
        
    	clearScreen(true, false, true);
        dto.addUIObject(new Header("Title.UserGroups", "screen_name"));
        
        id.setValue();
        desc.setValue();
    	// The table is kept across calls so its paging, sorting and the pointer set by create,
    	// edit or copy survive; only stale row selections are undone. It is rebuilt only on first
    	// use or after refresh or delete set it to null.
    	if (table == null) createTable(); else table.undoSelections();
        
    	dto.addUIObject(searchPanel);
    	dto.addUIObject(table);
    	dto.addUIObject(fbShow);
        
        return dto;
	}
    
    /**
     * searchPanel is assigned only here, so show must call this before adding the panel. The
     * search panel and the filter action are built from the same column arrays as the table.
     */
    private void createTable() throws Exception {
		UserGroupQuery query = new UserGroupQuery();
		table = new ODBTable(UserGroup.class, query, new String[] { "id", }, 12);
		table.setName("UG_" + PAGE);
		table.setCounter(query);
		table.setIgnoreContext(Boolean.TRUE);
		table.setColumnNames(UGNAMES);
		table.setColumnLabels(UGLABELS);
		table.setColumnSizes(UGSIZES);
		table.setSortable(true);
		table.setMultipleSelect(true);
		TableHelper.createMenu(table, ugHeaderActions, ugRowActions);
		searchPanel = table.createSearch(UGNAMES, UGLABELS);
		searchPanel.setCSSClass("headerpanel");
		Action filterAction = table.createFilterAction(UGNAMES, UGLABELS, 3);
		searchPanel.addAction(filterAction);
		table.reload();
	}
    
	/**
	 * Dropping the table forces show to build it again and query the groups afresh.
	 */
	public DataObject refresh(DataObject dto) throws Exception {
        table = null;
		return show(dto);
	}
    
    public DataObject createForm(DataObject dto) throws Exception {
        clearScreen(true, false, true);
        dto.addUIObject(new Header("Title.CreateUserGroup", "screen_name"));
        id.setReadonly(false);
    	dto.addUIObject( header);
    	dto.addUIObject(fbCreate);
    	return dto;
    }
    
    /**
     * UserGroupBO.create returns the group at index 0 and an error message at index 1. A non-null
     * message shows the create form again with the error, and the typed values remain because the
     * fields keep them. On success the table points at the new id and the flow goes straight to
     * the edit screen so options can be assigned.
     */
    public DataObject create(DataObject dto) throws Exception {
    	Object[] result = UserGroupBO.create(id.getValue().trim(), desc.getValue().trim());
		String message = (String)result[1];
		if (message != null) {
			dto.addUIObject(new Message(message, "error"));
			return createForm(dto);
		}
		userGroup = (UserGroup)result[0];      
        table.setPointer("id", id.getValue().trim(), true);
        table.reload();
        return editFormContinued(dto);
    }

    /**
     * Takes the row whose edit action was clicked.
     */
    public DataObject editForm(DataObject dto) throws Exception {
        userGroup = (UserGroup)TableHelper.getSelectedItem(dto);
        return editFormContinued(dto);
    }
    
    /**
     * id must be set from userGroup before createOptionsTable runs, because that method reads the
     * group's current options through id's value. The options table is rebuilt on every visit.
     */
    private DataObject editFormContinued(DataObject dto) throws Exception {
        clearScreen(true, false, true);        
        dto.addUIObject(new Header("Title.EditUserGroup", "screen_name"));
        id.setValue(userGroup.getId());
        desc.setValue(userGroup.getDescription());
        id.setReadonly(true);
    	dto.addUIObject(header);
    	createOptionsTable(dto);
    	dto.addUIObject(optionsTable);
    	dto.addUIObject(fbEdit);
    	return dto;
    }
    
    /**
     * The description is saved first; if that fails the error is shown and the menu options are
     * left as they were.
     */
    public DataObject edit(DataObject dto) throws Exception {
	    String message = UserGroupBO.update(userGroup, desc.getValue().trim());
		if (message != null) {
			dto.addUIObject(new Message(message, "error"));
			return dto;
		}
    	List selected = optionsTable.getSelectedObjects();
    	// options of a menu that is not selected are dropped as well
    	boolean removeItems = false;
    	// Example: with options [Menu.A, a1, a2, Menu.B, b1] and selection {a1, Menu.B, b1}, the
    	// unselected Menu.A sets removeItems so a1 is dropped, and the selected Menu.B clears it
    	// so b1 stays, giving {Menu.B, b1}. Options listed before the first menu entry are always
    	// kept because removeItems starts false.
    	Iterator iterator = options.iterator();
    	while (iterator.hasNext()) {
    		MenuOptionValue menuOptionValue = (MenuOptionValue)iterator.next();
    		if (menuOptionValue.getValue().startsWith("Menu.")) {
    			removeItems = !selected.contains(menuOptionValue);
    		} else {
    			if (removeItems) selected.remove(menuOptionValue);
    		}
    	}
    	// Options are replaced wholesale: all grants for the group are revoked before the
    	// selection is added, so swapping these two calls would wipe the new grants.
    	MenuOptionBO.revokeAll(id.getValue());
    	MenuOptionBO.addOptions(id.getValue(), selected);
        table.setPointer("id", id.getValue().trim(), true);
        table.reload();
        return show(dto);
    }
    
    /**
     * Exactly one row must be selected; none or several only add an error to the current screen.
     * The copy window is laid over show, with empty target fields and an OK button that calls
     * copy.
     */
    public DataObject copyForm(DataObject dto) throws Exception {
    	userGroups = TableHelper.getSelectedItems(table, dto);
    	if (userGroups.length == 0) {
			dto.addUIObject(new Message("NothingSelected", "error"));
			return dto;        		
    	}
    	if (userGroups.length > 1) {
			dto.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
			return dto;
    	}
    	userGroup = (UserGroup)userGroups[0];
    	window = new Window(getProcess().getProcessAdapterName(PAGE), "show");
    	window.setLabel("Title.CopyUserGroup");
    	dto.addUIObject(window);
    	FieldGroup windowGroup = new FieldGroup();
    	toId.setValue();
    	toId.setMandatory(true);
    	toId.setLength(10);
    	toId.setMaxLength(10);    	
    	windowGroup.add(toId);
    	toDesc.setValue();
    	toDesc.setLength(50);
    	toDesc.setMaxLength(50);
    	windowGroup.add(toDesc);
    	window.add (windowGroup);
        Action copyOK = new Action ("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("copy");
        copyOK.setValidationEnabled(true);
        copyOK.setDefault(true);
    	window.add(copyOK);
    	return dto;
    }
    
    /**
     * The target group is created first; if that fails the error is returned and no options are
     * copied. On success the source group's options are copied to the new id, and the source row
     * is unselected so it is not still checked when the list returns pointing at the new group.
     */
    public DataObject copy(DataObject dto) throws Exception {
    	Object[] result = UserGroupBO.create(toId.getValue().trim(), toDesc.getValue().trim());
		String message = (String)result[1];
		if (message != null) {
			dto.addUIObject(new Message(message, "error"));
			return dto;
		}
		MenuOptionBO.copyAll(userGroup.getId(), toId.getValue().trim());
		table.unSelect(userGroup);
        table.setPointer("id", toId.getValue().trim(), true);
        table.reload();
    	return show(dto);
    }
    
    /**
     * Stores the selection in userGroups for delete and lists it read-only for confirmation.
     */
    public DataObject confirmDelete(DataObject dto) throws Exception {
    	userGroups = TableHelper.getSelectedItems(table, dto);
    	clearScreen(true, false, true);        
        dto.addUIObject(new Header("Title.DeleteUserGroups", "screen_name"));
        dto.addUIObject(createConfirmationTable());
        dto.addUIObject(fbDelete);
		return dto;
	}
    
    /**
     * The local table hides the field, so building this list leaves the main group table alone.
     * Its name, PAGE, differs from the main table's "UG_" name. Rows are ordered by id.
     */
    private CollectionTable createConfirmationTable() throws Exception {
    	ArrayList<Object> list = new ArrayList<Object>(userGroups.length);
    	for (int i=0; i < userGroups.length; i++) list.add(userGroups[i]);   	
    	CollectionTable table = new CollectionTable(UserGroup.class, list, 12);    	
    	table.setName(PAGE);
        table.setIgnoreContext(Boolean.TRUE);        
        table.setColumnNames(UGNAMES);
        table.setColumnLabels(UGLABELS);
        table.orderByColumn(UGNAMES[0]);
        table.setColumnSizes(UGSIZES);
        table.setSortable(true);
        table.reload();
        return table;    	
    }

    /**
     * Each non-null group is deleted in turn and every failure adds its own error message. message
     * keeps only the result of the last attempt, and that result decides between staying on this
     * screen and rebuilding the list.
     */
    public DataObject delete(DataObject dto) throws Exception {
    	String message = null;
    	for (int i=0; i < userGroups.length; i++) {
        	UserGroup userGroup = (UserGroup)userGroups[i];
        	if (userGroup != null) {
        		message = UserGroupBO.delete(userGroup);
        		if (message != null) {
        			dto.addUIObject(new Message(message, "error"));
        		}
        	}
    	}
    	if (message != null) return dto;
        table = null;
        return show(dto);
	}
 
    /**
     * addAll and removeAll only change which option rows are checked on the same screen; nothing
     * is stored until edit.
     */
    public DataObject addAll(DataObject dto) throws Exception {
    	TableHelper.selectAllRows(optionsTable, dto, true);
    	return dto;
    }
    
    public DataObject removeAll(DataObject dto) throws Exception {
    	TableHelper.selectAllRows(optionsTable, dto, false);
    	return dto;
    }
    
    /**
     * Builds one MenuOptionValue per USER menu entry, with governmentActivated passed to
     * FACMenuBarHelper. Each is marked enabled when the group already holds that option key, and
     * the matching rows are then checked.
     */
    private void createOptionsTable(DataObject dto) throws Exception {    	
    	options = new ArrayList<Object>();
      	Iterator iterator = FACMenuBarHelper.getUSERMenuOptions(governmentActivated).iterator();
      	List list = MenuOptionBO.getOptions(id.getValue().trim());
    	while (iterator.hasNext()) {
    		String option = (String)iterator.next();
        	String name = dto.translate(option, dto.getLocale());
    		// Menu entries show their translation in upper case, and options are indented by two
    		// non-breaking spaces, so the single column reads as a tree.
    		if (option.startsWith("Menu.")) name = name.toUpperCase();
    		else name = "&nbsp;&nbsp;" + name;
    	    options.add(new MenuOptionValue(name, option, list.contains(option)));
    	}    	 
    	optionsTable = new CollectionTable(MenuOptionValue.class, options, 12);    	
    	optionsTable.setName("MO_" + PAGE);
    	optionsTable.setIgnoreContext(Boolean.TRUE);        
    	optionsTable.setColumnNames(OPTIONSNAMES);
    	optionsTable.setColumnLabels(OPTIONSLABELS);
    	optionsTable.setColumnSizes(OPTIONSSIZES);
    	optionsTable.setMultipleSelectable();    	
		TableHelper.createMenu(optionsTable, optionsHeaderActions, null);
    	optionsTable.reload();
    	// The walk over the rows starts from the last page, and the table is set back to the first
    	// page afterwards so the screen opens at the top of the list.
    	optionsTable.setLastPage();
    	iterator = optionsTable.getRows().iterator();
    	while (iterator.hasNext()) {
    		TableRow row = (TableRow)iterator.next();
    		MenuOptionValue menuOptionValue = (MenuOptionValue)row.getObject();
    		if (menuOptionValue.getEnabled()) {
    			row.setSelected(true);
    		}
    	}    	
    	optionsTable.setFirstPage();
    }
}
