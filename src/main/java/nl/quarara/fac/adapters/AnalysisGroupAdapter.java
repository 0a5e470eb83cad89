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
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.AlphaNumericEnum;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.queries.AnalysisGroupQuery;

/**
 * The Adapter for an Analysis Group: maintaining records in the 'AnalysisGroup'
 * table and linked 'AnalysisCode' records. The class contains four screens:
 * <ul>
 * <li>Show List of Analysis Groups.</li>
 * <li>Create a new Analysis Group.</li>
 * <li>Edit an existing Analysis Group.</li>
 * <li>Delete Analysis Groups.</li>
 * </ul>
 */
public class AnalysisGroupAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -420558773132404621L;

	/**
    * Page this adapter be displayed on.
    */
   public static final String PAGE = AnalysisGroupAdapter.class.getName();

   /** Internal table */
   private ODBTable table = null;

   /** Private search panel */
   private CommonTable.SearchPanel searchPanel;

   /** Private names */
   private static final String[] NAMES = { "name", "shortName" };

   /** Private labels */
   private static final String[] LABELS = { "Label.Name", "Label.ShortName" };

   /** Private sizes */
   private static final short[] SIZES = { 500, 150 };

   /** Private types */
   private static final String[] TYPES = new String[2];

   /** Private transformers */
   private static final Transformer[] TRANSFORMERS = new Transformer[2];

   /** Private input components */
   private Map inputComponents = new HashMap();

   /** Action to trigger a Refresh. */
   private static final String REFRESH = "refresh";

   /**
    * Action to create a new record.
    */
   private static final String CREATEFORM = "initCreateForm";

   /** Action to Create a new record. */
   private static final String CREATE = "create";

   /** Action to show Analysis Codes. */
   private static final String ANALYSISCODES = "showAnalysisCodes";

   /**
    * Show the Edit the Form.
    */
   private static final String EDITFORM = "editForm";

   /**
    * Action to Edit the data.
    */
   private static final String EDIT = "edit";

   /**
    * Action to Confirm record Deletion.
    */
   private static final String CONFIRMDELETE = "confirmDelete";

   /**
    * Action to Delete the records.
    */
   private static final String DELETE = "delete";

   /** FloatBar on the 'show' screen. */
   protected FloatBar fbShow = new FloatBar();

   /** Float Bar on the Create screen. */
   protected FloatBar fbCreate = new FloatBar();

   /**
    * FloatBar on the Edit screen.
    */
   protected FloatBar fbEdit = new FloatBar();

   /** FloatBar on the Delete screen. */
   protected FloatBar fbDelete = new FloatBar();

   /**
    * The actions concerning an entry in the table (row actions).
    */
   private Action[] rowActions;

   /**
    * The actions to be visible in the main header.
    */
   private Action[] headerActions;

   /**
    * First group on the data screen.
    */
   private Panel group1 = new HeaderPanel();

   /**
    * Second group on the data screen.
    */
   private FieldGroup group2 = new FieldGroup("Label.AnalysisCodeId");

   // Fields
   /**
    * Analysis Group Description.
    */
   private Field name = new Field("Label.Description");

   /** Abbreviation or short name Field. */
   private Field shortName = new Field("Label.ShortName");

   /**
    * Change Action (when a 'Type' is selected).
    */
   private ChangeAction changeAction = new ChangeAction();

   /**
    * Type Field.
    */
   private ComboBox type;

   /** Length Field. */
   private NumberField length = new NumberField("Label.Length", 2, true);

   /** Auto Number Indicator. */
   private CheckBox autoNumber = new CheckBox("Label.AutoNumber");

   /**
    * Start Value Field.
    */
   private NumberField startValue = new NumberField("Label.StartValue", 9, true);

   /** Selected Analysis Group for Table. */
   private AnalysisGroup analysisGroup;

   /** Selected Analysis Group Objects for Table. */
   private Object[] analysisGroups;

   /** Mode Indicator => New record. */
   private static final int NEW = 0;

   /** Mode Indicator => Update record. */
   private static final int UPD = 1;

   /**
    * Create the adapter with the appropriate ESP-process and dataObject.
    */
   public AnalysisGroupAdapter(ESPProcess process, DataObject dataObject) throws Exception
   {
      // Standard initialisation
      super(process, dataObject);

      // Without an active company no fields or actions are built, so every screen method depends
      // on show() stopping first with the NoActiveCompany message.
      if (this.companyId == null)
         return;

      // Apply the attributes.
      this.initialize(dataObject);
   }

   /**
    * Initialize the local attributes.
    */
   private void initialize(DataObject dataObject) throws Exception
   {
      // Define the actions for the header and FloatBar buttons.

      // Define the required actions.
      Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod(AnalysisGroupAdapter.REFRESH);
      // Each action is routed to this adapter's page within the current process, and the method
      // names must match the public methods below, which are looked up by name.
      Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod(AnalysisGroupAdapter.CREATEFORM);
      Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod(AnalysisGroupAdapter.EDITFORM);
      Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod(AnalysisGroupAdapter.CONFIRMDELETE);

      // Apply to the FloatBar
      this.fbShow.addAction(refresh);
      this.fbShow.addAction(create);
      this.fbShow.addAction(edit);
      this.fbShow.addAction(confirmDelete);
      this.fbShow.addAction(this.finish);

      // Analysis Codes is offered only as a row action, never on the FloatBar, since it acts on
      // one chosen row.
      Action analysisCodes = new Action("Button.AnalysisCodes").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod(AnalysisGroupAdapter.ANALYSISCODES);

      // Keep for ROW actions when table is displayed. Differ from FloatBar
      // actions.
      this.rowActions = new Action[] { analysisCodes, edit, confirmDelete };
      // Header actions need no selection, so only refresh and create appear here; edit and delete
      // are row actions.
      this.headerActions = new Action[] { refresh, create };

      // Create should be cancelable
      Action createOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod(AnalysisGroupAdapter.CREATE);
      // Validation on OK makes mandatory fields and number limits get checked before create()
      // runs; the delete OK has no fields and skips this.
      createOK.setValidationEnabled(true);
      createOK.setDefault(true);
      fbCreate.addAction(createOK);
      fbCreate.addAction(this.cancel);
      fbCreate.addAction(this.finish);

      Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod(AnalysisGroupAdapter.EDIT);
      editOK.setValidationEnabled(true);
      editOK.setDefault(true);
      fbEdit.addAction(editOK);
      fbEdit.addAction(this.cancel);
      fbEdit.addAction(this.finish);

      Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(AnalysisGroupAdapter.PAGE)).setMethod(AnalysisGroupAdapter.DELETE);
      fbDelete.addAction(deleteOK);
      // Delete offers Back instead of Cancel so the user returns to the list with the current
      // selection kept.
      fbDelete.addAction(this.back);
      fbDelete.addAction(this.finish);

      // Set up the fields and groups of screen.
      group1.setWidth(676);

      name.setMandatory(true);
      name.setLength(30);
      // The display length is wider than the input limit: 30 columns for at most 25 characters.
      name.setMaxLength(25);
      group1.addUIObject(name);

      shortName.setMandatory(true);
      shortName.setLength(12);
      // Same pattern for the short name: 12 columns for at most 10 characters.
      shortName.setMaxLength(10);
      group1.addUIObject(shortName);

      // The ChangeAction added below fires when the user picks a type, so it can show or hide the
      // numeric-only fields.
      this.type = EnumHelper.createComboBox("Label.Type", AlphaNumericEnum.getCollection(), true);
      this.type.setWidth("120");
      this.type.add(this.changeAction);
      this.group2.add(this.type);

      // Length of the value
      this.length.setMandatory(true);
      this.group2.add(this.length);

      // Auto Incremented?
      this.group2.add(this.autoNumber);

      // Start value
      this.startValue.setMinValue(0L, true);
      // The start value defaults to 0 and cannot go below 0.
      this.startValue.setValue(0L);
      this.group2.add(this.startValue);

   }

   /**
    * Display the form of the 'show' screen.
    */
   public DataObject show(DataObject dataObject) throws Exception
   {
      // company set
      if (this.companyId == null)
      {
         dataObject.addUIObject(new Message("NoActiveCompany", "error"));
         return finish(dataObject);
      }

      // dataSet set and not the same as company set
      if (dataSetId != null && !companyId.equals(dataSetId))
      {
         // Basic data is maintained only in the company that owns the data set; any other company
         // is sent away, and the owning id is shown in brackets.
         dataObject.addUIObject(new Message(dataObject.translate("company_uses_basic_data_from_other_company",
               dataObject.getLocale()) + " (" + dataSetId + ")", "error"));
         return finish(dataObject);
      }

      // Remove all previous components
      clearScreen(true, false, true);

      // Add new components
      dataObject.addUIObject(new Header("Title.AnalysisGroups", "screen_name"));

      // Create table if it was never done before. Undo selections otherwise.
      if (this.table == null)
      {
         // The table, search panel and filter are built only once and reused; refresh() and
         // delete() set table to null to force a rebuild.
         createTable();
      }
      else
      {
         // All table actions with transactions should be undone . 
         table.undoSelections();
      }
      
      // Add the SearchPanel and the table.
      dataObject.addUIObject(searchPanel);
      dataObject.addUIObject(table);

      // Add the actions.
      dataObject.addUIObject(this.fbShow);

      return dataObject;
   }

   /** Create the ODBTable (relevant first time only) */
   private void createTable() throws Exception
   {
      AnalysisGroupQuery query = new AnalysisGroupQuery(dbData, companyId, 1);
      // Sorted by name, 12 rows per page. The query is also the counter, so the row total follows
      // the same company filter.
      this.table = new ODBTable(AnalysisGroup.class, query, new String[] { "name" }, 12);
      this.table.setName(AnalysisGroupAdapter.PAGE);

      this.table.setCounter(query);
      this.table.setColumnNames(AnalysisGroupAdapter.NAMES);
      this.table.setColumnLabels(AnalysisGroupAdapter.LABELS);
      this.table.setColumnSizes(AnalysisGroupAdapter.SIZES);
      this.table.setColumnTypes(AnalysisGroupAdapter.TYPES);
      this.table.setDisplayTransformers(AnalysisGroupAdapter.TRANSFORMERS);
      this.table.setInputComponents(this.inputComponents);
      this.table.setSortable(true);
      // Multiple selection is required by getSelectedItems(), which returns every row ticked for
      // delete.
      this.table.setMultipleSelectable();
     
      TableHelper.createMenu(this.table, this.headerActions, this.rowActions);

      // The SearchPanel...
      this.searchPanel = this.table.createSearch(AnalysisGroupAdapter.NAMES, AnalysisGroupAdapter.LABELS);
      this.searchPanel.setCSSClass("headerPanel");
      // The filter uses the same names and labels as the search panel.
      Action filterAction = this.table.createFilterAction(AnalysisGroupAdapter.NAMES, AnalysisGroupAdapter.LABELS, 3);
      searchPanel.addAction(filterAction);
      
      // And the data
      this.table.reload();
      
   }

   /**
    * Kill the existing table; a new one will be created.
    */
   public DataObject refresh(DataObject dataObject) throws Exception
   {
      // Discarding the table forces createTable() to run a new query instead of keeping cached
      // rows and selections.
      this.table = null;

      return this.show(dataObject);
   }
   
   
   /**
    * Initiate creation of a new group
    * First initialize all fields.
    */
   public DataObject initCreateForm(DataObject dataObject) throws Exception
   {
      // Initialize fields.
      this.name.setValue();
      this.shortName.setValue();
      // A new group starts as type "A", so the numeric-only fields are hidden at the same time as
      // this.
      this.type.setSelectedOptionValue("A");
      // Length
      this.length.setValue();
      // Auto Number
      this.autoNumber.setValue(false);
      this.autoNumber.setHidden(true);
      // Start Value
      this.startValue.setValue();
      this.startValue.setHidden(true);
      
      // createForm() is separate from initCreateForm() so a redraw keeps the values the user
      // already typed.
      return createForm(dataObject);
   }

   /**
    * Show the create form.
    */
   public DataObject createForm(DataObject dataObject) throws Exception
   {
      // Clean screen
      clearScreen(true, false, true);

      // Add new components.
      dataObject.addUIObject(new Header("Title.CreateAnalysisGroup", "screen_name"));

      dataObject.addUIObject(group1);
      dataObject.addUIObject(group2);

      dataObject.addUIObject(this.fbCreate);

      return dataObject;
   }

   /**
    * Create the new Analysis Group.
    */
   public DataObject create(DataObject dataObject) throws Exception
   {
      // Do some validations.
      boolean validationOK = validate(dataObject, NEW);

      // On a failed validation the same form stays up; validate() has already added the message
      // and the invalid mark.
      if (!validationOK)
         return dataObject;

      // Create the Analysis Group.
      Object[] result = AnalysisGroupBO.create(
                                    dbData, 
                                    companyId, 
                                    0, 
                                    1, 
                                    name.getValue().trim(), 
                                    shortName.getValue().trim(), 
                                    type.getValue(), 
                                    length.getIntValue(), 
                                    0, 
                                    autoNumber.isChecked(), 
                                    startValue.getIntValue());

      // Check for an error message.
      String message = (String) result[1];

      // The business object returns an error text as element 1; when it is null the record was
      // stored.
      if (message != null)
      {
         dataObject.addUIObject(new Message(message, "error"));

         // Exit the method.
         return dataObject;
      }

      // Reload the table
      table.setPointer("name", name.getValue(), true);
      // The pointer is set before the reload so the page opens on the new or changed record
      // instead of page one.
      table.reload();

      // Afterwards, show the first screen again.
      return this.show(dataObject);
   }

   /**
    * Show the Edit form. Fill the fields immediately.
    */
   public DataObject editForm(DataObject dataObject) throws Exception
   {
      // Retrieve the selected item; only one is allowed.
      boolean validSelection = getSelectedItems(dataObject, false);

      if (!validSelection)
         return dataObject;

      // Remove all previous components.
      clearScreen(true, false, true);

      // Add new components.
      dataObject.addUIObject(new Header("Title.EditAnalysisGroup", "screen_name"));

      // Stored names may be padded, so they are trimmed before showing; create and edit also trim
      // before saving.
      this.name.setValue(this.analysisGroup.getName().trim());
      this.shortName.setValue(this.analysisGroup.getShortName().trim());
      this.type.setValueAsString(this.analysisGroup.getType());
      this.length.setValue(Integer.toString(this.analysisGroup.getLength()));
      this.autoNumber.setValue(this.analysisGroup.getAutoNumber());
      this.startValue.setValue(Integer.toString(this.analysisGroup.getStartValue()));

      // Trigger the changeAction in order to show or hide the fields depending on the type.
      changeAction.execute(dataObject);
      
      // Add the Group components.
      dataObject.addUIObject(group1);
      dataObject.addUIObject(group2);

      // Add the actions.
      dataObject.addUIObject(this.fbEdit);

      return dataObject;
   }

   /**
    * Store the changes that were made.
    */
   public DataObject edit(DataObject dataObject) throws Exception
   {
      // Do some validations
      boolean validationOK = validate(dataObject, UPD);

      if (!validationOK)
         return dataObject;

      // Same fixed arguments as create(): 1 and 0. The record is passed so it is updated in place.
      String message = AnalysisGroupBO.update(
            this.analysisGroup, 
            1, 
            name.getValue().trim(), 
            this.shortName.getValue().trim(), 
            this.type.getValue(), 
            this.length.getIntValue(), 
            0,
            this.autoNumber.isChecked(), 
            this.startValue.getIntValue());

      if (message != null)
      {
         dataObject.addUIObject(new Message(message, "error"));

         // Exit the method.
         return dataObject;
      }

      // Reload table.
      table.setPointer("name", name.getValue(), true);
      table.reload();

      return this.show(dataObject);
   }

   /**
    * Perform some additional validations that in this context.
    */
   private boolean validate(DataObject dataObject, int mode) throws Exception
   {
      // Check usage of Analysis Group vs Type & Length
      String message = AlphaNumericEnum.validateLength(length.getIntValue(), type.getValue());
      if (message != null)
      {
         // Only the first failed check is reported; the start value is checked only after the
         // length passes.
         length.setInvalidTag();
         dataObject.addUIObject(new Message(message, "error"));
         return false;
      }
      
      // Check StartValue vs Autoed Indicator &  Length (number of digits)
      message = AlphaNumericEnum.validateStartValue(autoNumber.isChecked(), startValue.getIntValue(), length.getIntValue());
      if (message != null)
      {
         startValue.setInvalidTag();
         dataObject.addUIObject(new Message(message, "error"));
         return false;
      }
   
      return true;
   }


   /**
    * Display the confirmation for the selected Analysis Groups.
    */
   public DataObject confirmDelete(DataObject dataObject) throws Exception
   {
      // Retrieve the selected items; multiple are allowed.
      boolean validSelection = getSelectedItems(dataObject, true);

      if (!validSelection)
         return dataObject;

      // Remove all previous components.
      clearScreen(true, false, true);

      // Add new components.
      dataObject.addUIObject(new Header("Title.DeleteAnalysisGroups", "screen_name"));

      // Add a confirmation table.
      dataObject.addUIObject(createConfirmationTable());

      // Add the actions.
      dataObject.addUIObject(this.fbDelete);

      return dataObject;
   }

   /**
    * Create the confirmation table.
    */
   private CollectionTable createConfirmationTable() throws Exception
   {
      // The selection becomes a list because CollectionTable needs a collection rather than an
      // array.
      ArrayList<Object> list = new ArrayList<Object>(this.analysisGroups.length);
      for (int i = 0; i < this.analysisGroups.length; i++)
      {
         list.add((this.analysisGroups[i]));
      }

      CollectionTable table = new CollectionTable(AnalysisGroup.class, list, 12);

      table.setName(AnalysisGroupAdapter.PAGE);
      table.setColumnNames(AnalysisGroupAdapter.NAMES);
      table.setColumnLabels(AnalysisGroupAdapter.LABELS);
      // Confirmation rows are ordered by name, matching the main table.
      table.orderByColumn(AnalysisGroupAdapter.NAMES[0]);
      table.setColumnSizes(AnalysisGroupAdapter.SIZES);
      table.setColumnTypes(AnalysisGroupAdapter.TYPES);
      table.setDisplayTransformers(AnalysisGroupAdapter.TRANSFORMERS);
      table.setSortable(true);
      table.reload();

      return table;
   }

   /**
    * Delete the confirmed selected Items.
    */
   public DataObject delete(DataObject dataObject) throws Exception
   {
      // Execute the deletion of the records..
      String message = null;

      // Delete each selected item.
      for (int i = 0; i < this.analysisGroups.length; i++)
      {
         // Every selected group is tried, even after an earlier one fails, so each failure is
         // reported.
         AnalysisGroup analysisGroup = (AnalysisGroup) this.analysisGroups[i];

         // Skip empty entries.
         if (analysisGroup == null)
            continue;

         // message keeps only the last result, so an early failure followed by a success still
         // leaves this screen.
         message = AnalysisGroupBO.delete(analysisGroup);

         // Report a failed deletion.
         if (message != null)
         {
            dataObject.addUIObject(new Message(message, "error"));
         }
      }
      
      // There was an error deleting the
      // Analysis Group.
      // Stay on the 'Confirm-delete' screen.
      // The user should Go back to the previous
      // screen to select a different item.
      if (message != null)
      {
         return dataObject;
      }

      // Set the table to null; this forces a complete rebuild.
      this.table = null;

      // After a successful delete the list is rebuilt from the database.
      return this.show(dataObject);
   }

   /**
    * Show the Analysis Codes adapter page for the selected group.
    */
   public DataObject showAnalysisCodes(DataObject dataObject) throws Exception
   {
      // Retrieve the first selected item from the table;
      this.analysisGroup = (AnalysisGroup) TableHelper.getSelectedItem(dataObject);
      
      // Check if Group is used as FAC Dimension
      if (this.analysisGroup.getUsage() == 1)
      {
         // Store the selected Group in the process object.
         this.getProcess().setAttribute("analysisGroup", this.analysisGroup);

         // Create a forwarding action to the AnalysisCode adapter.
         dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(AnalysisCodeAdapter.PAGE), 
                                                   "initDependingFields", 
                                                   this.getProcess().getProcessId()));
      }
      else
      {
         dataObject.addUIObject(new Message("no_FAC_dimension", "error"));
      }
      
      
      return dataObject;
   }

   /**
    * Retrieve the selected items and ensure the correct number.
    * Store a reference to the first found record
    */
   private boolean getSelectedItems(DataObject dataObject, boolean multipleSelectionAllowed) throws Exception
   {
      // Stop as soon as it is established that something is the matter.
      boolean validSelection = true;
      // Get all selected records. See setMultipleSelectable() for table, which should be applied.
      this.analysisGroups = TableHelper.getSelectedItems(this.table, dataObject);

      // If there are no selected Group, return false.
      if (this.analysisGroups.length == 0)
      {
         // An empty selection is an error for both edit and delete.
         dataObject.addUIObject(new Message("NothingSelected", "error"));
         validSelection = false;
      }

      // Check that there are not too many selections.
      if (validSelection && multipleSelectionAllowed == false && this.analysisGroups.length > 1)
      {
         // Edit takes exactly one record; two or more are refused before any screen is built.
         dataObject.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
         validSelection = false;
      }
      
      // Store a reference to the (first) selected record.
      if (validSelection && multipleSelectionAllowed == false)
      {
         // The single record is kept in analysisGroup for editForm() and edit(); in delete mode
         // only analysisGroups is used.
         this.analysisGroup = (AnalysisGroup) this.analysisGroups[0];
      }

      return validSelection;
   }

   /**
    * Inner class for action. This action is triggered when a Type is selected.
    */
   private class ChangeAction extends Action
   {
		private static final long serialVersionUID = -4724248188029638538L;

	/**
	 * This is also called directly by editForm() so the fields shown match the stored type before
	 * the form appears.
	 */
	public boolean execute(DataObject dataObject) throws Exception
      {
         // Type is now mandatory, Length  is mandatory.
         AnalysisGroupAdapter.this.type.setHidden(false);
         AnalysisGroupAdapter.this.type.setMandatory(true);
         AnalysisGroupAdapter.this.length.setHidden(false);
         AnalysisGroupAdapter.this.length.setMandatory(true);
      
         // If the user switches type back from Numeric, then
         // reset AutoValued and StartValue
         if (!AnalysisGroupAdapter.this.type.getValue().equals("N"))
         {
            // Leaving "N" clears auto number and start value, so a non-numeric group never saves
            // an auto number value.
            AnalysisGroupAdapter.this.autoNumber.setValue(false);
            AnalysisGroupAdapter.this.autoNumber.setHidden(true);

            AnalysisGroupAdapter.this.startValue.setValue();
            AnalysisGroupAdapter.this.startValue.setHidden(true);
            
            return true;
         }
         
         // Numeric.
         AnalysisGroupAdapter.this.autoNumber.setHidden(false);
         AnalysisGroupAdapter.this.startValue.setHidden(false);
         
         return true;
      }
   }

}
