/*
 * Runs the user maintenance screens: a searchable, sortable user list, a create form, an edit form
 * and a delete confirmation. initialize builds the shared form fields, actions and float bars
 * once, and each screen method clears the screen, loads or resets those same field objects and
 * adds them to the request. Every Action points at this page and names one of the method strings,
 * each of which matches a public method here. State carries across requests: show builds table
 * lazily, editForm stores the user that edit updates, and confirmDelete stores the users that
 * delete removes, so those pairs must run in that order.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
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
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.UserBO;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.User;
import nl.quarara.fac.queries.UserQuery;

/**
 * Controller for the user management screen.
 */
public class UserAdapter extends FACProcessAwareAdapter
{
  private static final long serialVersionUID = -4957774808429095445L;
  /**
   * Used as the name of both tables and, through getProcessAdapterPageName, as the target page of
   * every Action built here.
   */
  public static final String PAGE = UserAdapter.class.getName();
  /**
   * Each of these strings equals the name of a public method below, so renaming one means renaming
   * the matching method.
   */
  public static final String REFRESH = "refresh";
  private static final String CREATEFORM = "createForm";
  private static final String CREATE = "create";
  private static final String EDITFORM = "editForm";
  private static final String EDIT = "edit";
  private static final String CONFIRMDELETE = "confirmDelete";
  private static final String DELETE = "delete";
  /**
   * Null until show calls createTable; refresh and a successful delete set it back to null so the
   * next show rebuilds it with a fresh query.
   */
  private ODBTable table = null;
  /**
   * Created together with the table in createTable, so it is only set once table is non-null.
   */
  private CommonTable.SearchPanel searchPanel;
  /**
   * NAMES, LABELS and SIZES are parallel arrays and must keep the same length and order; index 2,
   * for example, pairs the nested path userGroup.description with Label.UserGroup and a width of
   * 200.
   */
  private static final String[] NAMES =
  {"id", "description", "userGroup.description", "admin"};
  private static final String[] LABELS =
  {"Label.Id", "Label.Description", "Label.UserGroup", "Label.Administrator"};
  private static final short[] SIZES =
  {140, 400, 200, 80};

  /**
   * Handed to the search table through setInputComponents; its single userGroupId entry is added
   * in initialize.
   */
  private Map<String, UserGroupReferenceField> inputComponents = new HashMap<String, UserGroupReferenceField>();
  
  /**
   * Row actions (edit, delete) and header actions (refresh, create) make up the table's pop-up
   * menu in createTable.
   */
  protected Action[] rowActions;
  protected Action[] headerActions;
  /**
   * These field objects are shared by the create and edit screens; each form method resets or
   * reloads their values before showing them.
   */
  private Panel header = new HeaderPanel();
  private FieldGroup group = new FieldGroup();
  private Field id = new Field("Label.Id", "upper");
  private Field desc = new Field("Label.Description");
  private UserGroupReferenceField userGroupReferenceField = new UserGroupReferenceField();
  private CheckBox admin = new CheckBox("Label.Administrator");
  private CheckBox oneEnvironment = new CheckBox("Label.OneEnvironment");
  private CheckBox checkCurrentBatchHasTransactions = new CheckBox("Label.CheckCurrentTransactionBatchHasTransctions");
  
  private OneEnvironmentChangeAction oneEnvironmentChangeAction = new UserAdapter.OneEnvironmentChangeAction();
  /**
   * Keeps the environment field in step with the one-environment checkbox: shown and mandatory
   * when checked, hidden and optional when not.
   */
  private class OneEnvironmentChangeAction extends Action
  {
	private static final long serialVersionUID = 8890569228923671316L;

	public boolean execute(DataObject request) throws Exception
	{
      if(!oneEnvironment.getValueAsBoolean())
      {
        environmentReferenceField.setHidden(true);
        environmentReferenceField.setMandatory(false);
      }
      else
      {
        environmentReferenceField.setHidden(false);
        environmentReferenceField.setMandatory(true);
      }
      return true;
	}
  };
  /**
   * The inner action reads this field only when it runs, after construction, so declaring it below
   * the action does not matter.
   */
  private EnvironmentReferenceField environmentReferenceField = new EnvironmentReferenceField();
  private CheckBox selectCompany = new CheckBox("Label.SelectCompany");

  /**
   * One float bar per screen: list, create, edit and delete confirmation.
   */
  private FloatBar fbShow = new FloatBar();
  private FloatBar fbCreate = new FloatBar();
  private FloatBar fbEdit = new FloatBar();
  private FloatBar fbDelete = new FloatBar();
  /**
   * Set by editForm and passed to UserBO.update in edit.
   */
  private User user;
  /**
   * Set by confirmDelete and walked through by delete.
   */
  private Object[] users;

  public UserAdapter(ESPProcess process, DataObject request) throws Exception
  {
    super(process, request);
    // finish, cancel and back, used in initialize, are not declared in this class and come from
    // the superclass chain.
    initialize(request);
  }

  private void initialize(DataObject request) throws Exception
  {
    Action refresh, create, edit, delete;
    
    refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
    create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);
    edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDITFORM);
    delete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);
    
    rowActions = new Action[]
    {edit, delete};
    headerActions = new Action[]
    {refresh, create};

    //--- Create/Edit screen definition ---------------
    id.setMandatory(true);
    // Length and max length are both 10, so the field shows and accepts exactly ten characters.
    id.setLength(10);
    id.setMaxLength(10);
    id.setHelpId("Label.UserId");
    header.addUIObject(id);

    desc.setLength(50);
    desc.setMaxLength(50);
    group.add(desc);
    userGroupReferenceField.setMandatory(true);
    group.add((Field) userGroupReferenceField);
    group.add(admin);
    // Ticking or unticking the checkbox now runs oneEnvironmentChangeAction, which shows or hides
    // the environment field.
    oneEnvironment.setAction(oneEnvironmentChangeAction);
    group.add(oneEnvironment);
    group.add((Field) environmentReferenceField);
    group.add(selectCompany);
    group.add(checkCurrentBatchHasTransactions);
    
    
    fbShow.addAction(refresh);
    fbShow.addAction(create);
    fbShow.addAction(delete);
    fbShow.addAction(finish);

    //--- Create screen definition --------------------
    Action createOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
    createOK.setValidationEnabled(true);
    // If the user clicks on other button than OK,
    // the data entered on this screen should't be validated
    createOK.setDefault(true);
    fbCreate.addAction(createOK);
    fbCreate.addAction(cancel);
    fbCreate.addAction(finish);

    //--- Edit screen definition ----------------------
    Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
    editOK.setValidationEnabled(true);
    // If the user clicks on other button than OK,
    // the data entered on this screen should't be validated
    editOK.setDefault(true);
    fbEdit.addAction(editOK);
    fbEdit.addAction(cancel);
    fbEdit.addAction(finish);

    //--- Delete screen definition --------------------
    Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
    fbDelete.addAction(deleteOK);
    fbDelete.addAction(back);
    fbDelete.addAction(finish);
    
    // This reference field is a separate instance from userGroupReferenceField on the form.
    inputComponents.put("userGroupId", new UserGroupReferenceField());
  }

  /**
   * Shows the search panel and the search result table
   * 
   * @param request
   * @return
   * @throws Exception
   */
  public DataObject show(DataObject request) throws Exception
  {
	  clearScreen(true, false, true);
    request.addUIObject(new Header("Title.Users", "screen_name"));
    // Later visits reuse the built table and only clear its previous selection, so rows picked
    // earlier stay unselected.
    if (table == null)
    {
      // Search table not initialized -> create it now
      createTable();
    }
    else
    {
      table.undoSelections();
    }
    request.addUIObject(searchPanel);
    request.addUIObject(table);
    request.addUIObject(fbShow);
    return request;
  }

  /**
   * Creates the user table
   * 
   * @throws Exception
   */
  private void createTable() throws Exception
  {
    UserQuery query = new UserQuery();
    // The table is keyed on the id column, which setPointer later uses to jump to a created or
    // edited user.
    table = new ODBTable(User.class, query, new String[]
    {"id"}, 12);
    table.setName(PAGE);
    // The same query object serves as the counter, so the row count follows the same selection as
    // the rows.
    table.setCounter(query);
    table.setIgnoreContext(Boolean.TRUE);
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    table.setColumnSizes(SIZES);
    table.setInputComponents(inputComponents);
    table.setSortable(true);
    table.setMultipleSelect(true);

    // Create pop-up menu
    TableHelper.createMenu(table, headerActions, rowActions);

    // Create search panel
    searchPanel = table.createSearch(NAMES, LABELS);
    searchPanel.setCSSClass("headerpanel");
    Action filterAction = table.createFilterAction(NAMES, LABELS, 3);
    searchPanel.addAction(filterAction);
    // Loads the first data into the new table before show adds it to the request.
    table.reload();
  }

  /**
   * Re-initializes the table and returns to Show()
   * 
   * @param request
   * @return
   * @throws Exception
   */
  public DataObject refresh(DataObject request) throws Exception
  {
    // Dropping the table forces show to run createTable again, rebuilding query, menu and search
    // panel.
    table = null;
    return show(request);
  }

  /**
   * Creates Create screen
   * 
   * @param request
   * @return
   * @throws Exception
   */
  public DataObject createForm(DataObject request) throws Exception
  {
	  clearScreen(true, false, true);
    request.addUIObject(new Header("Title.CreateUser", "screen_name"));
    // Clears the id and makes it editable; editForm makes it read-only instead.
    id.setValue();
    id.setReadonly(false);
    // Hidden because create takes the description from the system lookup, not from this field.
    desc.setHidden(true);
    userGroupReferenceField.setValue((String) null);
    admin.setValue(false);
    oneEnvironment.setValue(false);
    // With oneEnvironment just set to false, this call hides the environment field and makes it
    // optional.
    oneEnvironmentChangeAction.execute(request);
    environmentReferenceField.setValue((Environment) null);
    request.addUIObject(header);
    request.addUIObject(group);
    request.addUIObject(fbCreate);
    return request;
  }

  /**
   * Creates a new user
   * 
   * @param request
   * @return
   * @throws Exception
   */
  public DataObject create(DataObject request) throws Exception
  {
	// Look up the user's description on the system. The returned array contains
	// [0] = description and [1] = error message in case the lookup failed.
	String strings[] = loginHelper.getUserDescription(id.getValue());
	// getUserDescription returns description at index 0 and error text at index 1; a non-null
	// error marks the id invalid and stops creation.
	if(strings[1] != null) 
	{
	  id.setInvalidTag();
	  String message = strings[1];
	  // A message starting with this code is replaced by a message key before display.
	  if(message.startsWith("CPF9801")) 
	  {
		  message = "user_not_found_on_systeem";
	  }
	  request.addUIObject(new Message(message, "error"));
	  return request;
	}


    // Id is trimmed here and again for setPointer, so both use the same key.
    Object results[] = UserBO.create(id.getValue().trim(), strings[0], userGroupReferenceField.getValue(), admin.getValueAsBoolean(),
    		oneEnvironment.getValueAsBoolean(),environmentReferenceField.getEnvironment(), selectCompany.getValueAsBoolean(),checkCurrentBatchHasTransactions.getValueAsBoolean());

    String message = (String) results[1];
    // UserBO.create returns its error text at index 1; on error the create screen is drawn again
    // through createForm.
    if (message != null)
    {
      // Display error message while user creation
      request.addUIObject(new Message(message, "error"));
      return createForm(request);
    }
    // Positions the table on the new id before reloading so show opens on the created row.
    table.setPointer("id", id.getValue().trim(), true);
    table.reload();
    return show(request);
  }

  /**
   * Displays Edit screen
   * 
   * @param request
   * @return
   * @throws Exception
   */
  public DataObject editForm(DataObject request) throws Exception
  {
    clearScreen(true, false, true);
    request.addUIObject(new Header("Title.EditUser", "screen_name"));
    // The selected row's User is stored in user, because edit runs in a later request and needs
    // it.
    user = (User) TableHelper.getSelectedItem(request);
    id.setValue(user.getId());
    id.setReadonly(true);
    desc.setValue(user.getDescription());
    desc.setHidden(false);
    userGroupReferenceField.setValue(user.getUserGroupId());
    admin.setValue(user.getAdmin());
    oneEnvironment.setValue(user.getOneEnvironment());
    // Runs after oneEnvironment is loaded, so the environment field shows and is mandatory only if
    // this user has the flag.
    oneEnvironmentChangeAction.execute(request);
    // EnvironmentBO.get returns an array whose element 0 is cast to Environment, looked up by the
    // user's facLib.
    environmentReferenceField.setValue((Environment) EnvironmentBO.get(user.getFacLib())[0]);
    selectCompany.setValue(user.getSelectCompany());
    checkCurrentBatchHasTransactions.setValue(user.getCheckCurrentTransactionBatchHasTransactions());
    request.addUIObject(header);
    request.addUIObject(group);
    request.addUIObject(fbEdit);
    return request;
  }

  /**
   * Modifies user's data
   * 
   * @param request
   * @return
   * @throws Exception
   */
  public DataObject edit(DataObject request) throws Exception
  {
    // Updates the User kept from editForm; calling edit without a prior editForm leaves user null
    // or pointing at an earlier row.
    String message = UserBO.update(user, desc.getValue().trim(), userGroupReferenceField.getUserGroup(), admin.getValueAsBoolean(),
    		oneEnvironment.getValueAsBoolean(),environmentReferenceField.getEnvironment(), selectCompany.getValueAsBoolean(),checkCurrentBatchHasTransactions.getValueAsBoolean());

    // On error only the message is added to the request and the method returns without going back
    // to show.
    if (message != null)
    {
      // Display error message while updating the user
      request.addUIObject(new Message(message, "error"));
      return request;
    }
    // Moves the table to the edited id before reload so the list reopens on that row.
    table.setPointer("id", id.getValue().trim(), true);
    table.reload();
    return show(request);
  }

  /**
   * Displays Confirm Delete screen
   * 
   * @param request
   * @return
   * @throws Exception
   */
  public DataObject confirmDelete(DataObject request) throws Exception
  {
    // The selection is kept in users so delete, in a later request, acts on exactly the confirmed
    // rows.
    users = TableHelper.getSelectedItems(table, request);
    clearScreen(true, false, true);
    request.addUIObject(new Header("Title.DeleteUsers", "screen_name"));
    request.addUIObject(createConfirmationTable());
    request.addUIObject(fbDelete);
    return request;
  }

  /**
   * Creates Confirm Delete table
   * 
   * @return CollectionTable
   * @throws Exception
   */
  private CollectionTable createConfirmationTable() throws Exception
  {
    // Copies the selected items into a list because CollectionTable is built from a collection.
    ArrayList<Object> list = new ArrayList<Object>(users.length);
    for (int i = 0; i < users.length; i++)
    {
      list.add(users[i]);
    }
    // This local table shadows the field, so the confirmation list leaves the search table
    // untouched.
    CollectionTable table = new CollectionTable(User.class, list, 12);
    table.setName(PAGE);
    table.setIgnoreContext(Boolean.TRUE);
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    // Rows are ordered by NAMES[0], the id column.
    table.orderByColumn(NAMES[0]);
    table.setColumnSizes(SIZES);
    table.setSortable(true);
    table.reload();
    return table;

  }

  /**
   * Deletes selected users
   * 
   * @param request
   * @return
   * @throws Exception
   */
  public DataObject delete(DataObject request) throws Exception
  {
    String message = null;
    // Null entries are skipped; each failed delete adds its own error message while the loop goes
    // on to the rest.
    for (int i = 0; i < users.length; i++)
    {
      User user = (User) users[i];
      if (user != null)
      {
        message = UserBO.delete(user);
        if (message != null)
        {
          request.addUIObject(new Message(message, "error"));
        }
      }
    }
    // message holds the last processed user's result; if it is non-null the page stays with the
    // messages, otherwise the table is dropped and rebuilt without the deleted rows.
    if (message != null)
    {
      return request;
    }
    table = null;
    return show(request);
  }
}
// END OF nl/quarara/fac/adapters/UserAdapter.java
