/*
 * Maintains year-percentage tables through one screen adapter: a sortable, multi-select list with
 * search, a two-step create wizard, an edit form, per-row report jobs, and a confirm-then-delete
 * flow. Each public method that takes a DataObject handles one screen action: it adds UI objects
 * to the DataObject and returns it. State carries over between requests in fields: the list table,
 * the captured selection, the loaded detail rows and the 50 percentage fields. The create, edit
 * and delete handlers reuse the list table built by show, so they are only reached from screens
 * that show has already set up.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.ArrayList;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.YearPercentageDetail;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.queries.YearPercentageDetailQuery;
import nl.quarara.fac.queries.YearPercentageTableQuery;

public class YearPercentageTableAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 3325091191701275443L;
/**
 * Names the list and confirmation tables, and is resolved through getProcessAdapterPageName so
 * that every action targets this adapter within its process.
 */
public static final String PAGE = YearPercentageTableAdapter.class.getName();
  /**
   * Each of these strings is passed to setMethod and matches the name of a public method below, so
   * renaming a method means changing its constant too.
   */
  private static final String REFRESH = "refresh";
  private static final String CREATEFORM = "initCreateForm";
  private static final String CREATE = "create";
  private static final String EDITFORM = "editForm";
  private static final String EDIT = "edit";
  private static final String CONFIRMDELETE = "confirmDelete";
  private static final String DELETE = "delete";

  /**
   * The grid puts one row label and five fields in each row of six cells, so the 60 cells built in
   * createGridPercentage give 10 labels and 50 fields.
   */
  private static final int ELEMENTSPERROW=6;
  
  /**
   * Built lazily by show; refresh and delete set it to null so that the next show rebuilds it with
   * a fresh query.
   */
  private ODBTable table = null;
  private CommonTable.SearchPanel searchPanel;
  /**
   * Shared by the list, its search panel and filter, and the confirmation table; "id" is both the
   * first column and the table key.
   */
  private static final String[] NAMES = { "id", "description", "actualYears" };
  private static final String[] LABELS = { "Label.Id", "Label.Description", "Label.Years" };
  private static final short[] SIZES = { 120, 400, 72 };
  /**
   * One label per grid row; there must be at least 60 / ELEMENTSPERROW entries, or
   * createGridPercentage indexes past the end.
   */
  private static final Label[] DETAILLABELS = { new Label("Label.rij1"), new Label("Label.rij2"), new Label("Label.rij3"), new Label("Label.rij4"), new Label("Label.rij5"), new Label("Label.rij6"), new Label("Label.rij7"), new Label("Label.rij8"), new Label("Label.rij9"), new Label("Label.rij10") };
  
  // rowActions – depend on whether rows are selected
  protected Action[] rowActions;
  // headerActions – do not depend on selected rows
  protected Action[] headerActions;
  
  private Panel header = new HeaderPanel();
  private Field id = new Field("Label.Id","upper");
  private Field desc = new Field("Label.Description");
  private NumberField actualYears = new NumberField("Label.NumberOfYears",3,true);
  /**
   * Recreated on every call to createGridPercentage; createForm hides it and createForm2 shows it.
   */
  private FieldGroup panel;
  

  private FloatBar fbShow = new FloatBar();
  private FloatBar fbCreate = new FloatBar();
  private FloatBar fbEdit = new FloatBar();
  private FloatBar fbDelete = new FloatBar();


  /**
   * The table being edited, set by editForm and used by edit; the report loop also overwrites it.
   */
  private YearPercentageTable yearPercentageTable;
  /**
   * The selection captured by report or confirmDelete; delete works on what confirmDelete stored
   * here.
   */
  private Object[] yearPercentageTables;
  /**
   * Filled by createGridPercentage; updateGrid then makes the fields from index actualYears onward
   * read-only.
   */
  private FACDecimalField[] detailFields = new FACDecimalField[50];
  private ESPGridLayout grid;
  /**
   * Detail rows loaded by editForm, ordered by lifeCycleYear, which prefill the grid and are
   * passed to update; initCreateForm sets this to null so a new table starts with an empty grid.
   */
  private ArrayList list;
  
  public YearPercentageTableAdapter(ESPProcess process, DataObject dataObject) throws Exception {
    super(process, dataObject);
    // Without an environment, the actions, header fields and float bars are left unset; show then
    // reports NoActiveEnvironment instead of using them.
    if(this.env == null) {
      return;
    }
    initialize(dataObject);
  }

  /**
   * Builds the actions, the header fields and the show, edit and delete float bars once. fbCreate
   * is left empty here because createForm and createForm2 fill it for each step.
   */
  private void initialize(DataObject dataObject) throws Exception {
    // | Actions
    Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
    Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);    
    Action report = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("report");
    Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDITFORM);
    Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);
        // rowActions – depend on whether rows are selected
    rowActions = new Action[] {
        edit,
        report,
        confirmDelete
    };
    // The report action that ignores the selection goes in the header menu; the per-row report
    // goes in the row menu.
    Action reportAll = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("reportAll");
    // headerActions – do not depend on selected rows
    headerActions = new Action[] {
        refresh,
        create,
        reportAll
    };

    // | Header panel

    header.setWidth(620);
    // | Year Percentage table identification fields
    this.id.setMandatory(true);
    this.id.setLength(10);
    this.id.setMaxLength(10);
    id.setHelpId("Label.YearPercentageTableId");
    header.addUIObject(this.id);
    desc.setLength(50);
    desc.setMaxLength(50);
    header.addUIObject(this.desc);
    this.actualYears.setMandatory(true);
    // Years are limited to 1..50, which matches the 50 detail fields that updateGrid can unlock.
    this.actualYears.setMinValue(1L, true);
    this.actualYears.setMaxValue(50L,true);
    this.actualYears.setMaxLength(2);
    header.addUIObject(actualYears);
    
    // | Show FloatBar
    
    fbShow.addAction(refresh);
    fbShow.addAction(create);
    fbShow.addAction(report);
    fbShow.addAction(confirmDelete);
    fbShow.addAction(finish);
    
    // | Edit Flatbar
    
    Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
    editOK.setValidationEnabled(true);  
    editOK.setDefault(true);
    fbEdit.addAction(editOK);
    fbEdit.addAction(back);
    fbEdit.addAction(finish);
 
    // | Delete Flatbar
    
    Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
    fbDelete.addAction(deleteOK);
    fbDelete.addAction(back);
    fbDelete.addAction(finish);
  }

  public DataObject show(DataObject dataObject) throws Exception {
    if(this.env == null) {
      dataObject.addUIObject(new Message("NoActiveEnvironment", "error"));
      return finish(dataObject);
    }
    clearScreen(true, false, true);
    dataObject.addUIObject(new Header("Title.YearPercentageTables", "screen_name"));
    // Reusing the existing table keeps its sort, filter and pointer; undoSelections only clears
    // the row selections left by an earlier action.
    if(table == null) {
      createTable();
    } else {
      table.undoSelections();
    }
    dataObject.addUIObject(searchPanel);
    dataObject.addUIObject(table);
    dataObject.addUIObject(fbShow);
    return dataObject;
  }

  private void createTable() throws Exception {
    // The query serves both as the row source, keyed on "id", and as the row counter.
    YearPercentageTableQuery query = new YearPercentageTableQuery(dbData);
    table  = new ODBTable(YearPercentageTable.class, query, new String[] {"id"}, 12);
    table.setName(PAGE);
    table.setCounter(query);
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    table.setColumnSizes(SIZES);
    table.setSortable(true);
    table.setMultipleSelect(true);
    // put header and row actions in the table menu
    TableHelper.createMenu(table, headerActions, rowActions);
    // search panel
    searchPanel = table.createSearch(NAMES, LABELS);
    
    searchPanel.setCSSClass("headerpanel");
    searchPanel.setWidth(620);
    Action filterAction = table.createFilterAction(NAMES, LABELS, 3);  
    searchPanel.addAction(filterAction);
    // The first load happens only after the columns, menu and search panel are set up.
    table.reload();
  }


    public DataObject refresh(DataObject dataObject) throws Exception {
        // Dropping the table makes show rebuild it, so the sort, filter and selection are reset
        // along with the data.
        table = null;
        return show(dataObject);
    }

    // CREATE methods
    public DataObject initCreateForm(DataObject dataObject) throws Exception {
      clearScreen(true, false, true);
      dataObject.addUIObject(new Header("Title.CreateYearPercentageTable", "screen_name"));
      // Blanking the header fields keeps values from an earlier create or edit out of the new
      // form.
      this.id.setValue();
      this.desc.setValue();
      this.actualYears.setValue();
      dataObject.addUIObject(this.header);
      // Must be cleared before the grid is built; otherwise the percentages of the last edited
      // table would prefill the new grid.
      list= null;
      createGridPercentage(dataObject);
      dataObject.addUIObject(this.fbCreate);
      // Step one is finished by createForm, which is also the target of the Previous button in
      // step two.
      return createForm(dataObject);
    }
    
    public DataObject createForm(DataObject dataObject) throws Exception {
  
      this.id.setReadonly(false);
      this.desc.setReadonly(false);
      this.actualYears.setReadonly(false);
      this.panel.setHidden(true);
  
      // fbCreate persists across requests, so old buttons are removed before new ones are added;
      // otherwise they would pile up each time a step is revisited.
      removeActions();
      Action createOK1 = new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createForm2");
      createOK1.setValidationEnabled(true);  
      createOK1.setDefault(true);
      fbCreate.addAction(back);
      fbCreate.addAction(createOK1);
  
      return dataObject;
    }
    
    public DataObject createForm2(DataObject dataObject) throws Exception {
      // A non-null first element means a table with this id already exists, so the wizard stays on
      // step one with the id marked invalid.
      Object[] result = YearPercentageTableBO.get(dbData,this.id.getValue());
      if(result[0]!=null) {
    	id.setInvalidTag();         
        dataObject.addUIObject(new Message("duplicate_key","error"));  
        return dataObject;  
      }
      // Step two fixes the header fields and shows the grid, with only the first actualYears
      // fields editable.
      updateGrid();
      this.id.setReadonly(true);
      this.desc.setReadonly(true);
      this.actualYears.setReadonly(true);
      this.panel.setHidden(false);
      removeActions();
      Action previous = new Action("Button.Previous").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("createForm");
      Action createOK2 = new Action("Button.Complete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
      createOK2.setValidationEnabled(true);  
      createOK2.setDefault(true);
      fbCreate.addAction(previous);
      fbCreate.addAction(createOK2);
      fbCreate.addAction(cancel);
      return dataObject;
    }
  
    /**
     * Removes buttons by label key, covering every label that createForm and createForm2 add.
     */
    private void removeActions() throws Exception {
      fbCreate.removeAction("Button.Back");
      fbCreate.removeAction("Button.Next");
      fbCreate.removeAction("Button.Previous");
      fbCreate.removeAction("Button.Complete");
      fbCreate.removeAction("Button.Cancel");
    }

    private void updateGrid() throws Exception {
      // For example, a limit of 3 leaves fields 0 to 2 editable and makes 3 to 49 read-only.
      int limit = this.actualYears.getIntValue();

      for (int i = 0; i < 50; i++) {
        if (i < limit) {
          this.detailFields[i].setReadonly(false);
        } else {
          this.detailFields[i].setReadonly(true);
        }
      }
      this.detailFields[0].requestFocus(true);
    }
    
    /**
     * Reads all 50 fields, read-only ones included. Callers treat a null or blank result as valid
     * and any other text as an error key.
     */
    private String validatePercentages() throws Exception {
    	BigDecimal[] dtls = new BigDecimal[50];
    	for(int i=0; i<detailFields.length; i++) {
    		dtls[i] = detailFields[i].getBigDecimal();
    	}
    	return YearPercentageTableBO.validatePercentage(dtls);
    }
    /**
     * Creates a new panel and grid on every call and adds them to the DataObject, so any earlier
     * grid instance is replaced rather than updated.
     */
    private void createGridPercentage(DataObject dataObject)  throws Exception { 
      int idx = 0,idxLabel=0;
      this.panel = new FieldGroup();
      this.grid = new ESPGridLayout();
      panel.add(grid);
      dataObject.addUIObject(this.panel);
      grid.setColumnWidths(new short[]{100,100, 100, 100, 100, 100});

      Label label = new Label(new StringBuilder().append(translate("Label.Year")).append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").toString());
      label.setHelpId("Label.Percentage");
      
      // The header row sits at first coordinate 0: the year label in the first cell and a
      // percentage label in each of the next five.
      this.grid.add(label, 0, 0, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE,ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
      this.grid.add(new Label("Label.Percentage"), 0, 1, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE,ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
      this.grid.add(new Label("Label.Percentage"), 0, 2, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE,ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
      this.grid.add(new Label("Label.Percentage"), 0, 3, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE,ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
      this.grid.add(new Label("Label.Percentage"), 0, 4, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE,ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
      this.grid.add(new Label("Label.Percentage"), 0, 5, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE,ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
	  YearPercentageDetail detail;
      for (int i = 0; i < 60; i++) {
        
        // Cells whose index is a multiple of six take a row label. For example, i = 7 goes to
        // position (2, 1) and becomes detailFields[5], because cells 0 and 6 took labels.
        if (i % ELEMENTSPERROW == 0) {
          this.grid.add(DETAILLABELS[idxLabel], i / ELEMENTSPERROW + 1, i % ELEMENTSPERROW, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
          idxLabel++;
        } else {
          this.detailFields[idx] = new FACDecimalField("",5,2);
          // The field at index k gets the k-th loaded detail row. Fields past the end of the list,
          // or every field when list is null, stay empty.
          if(list!=null && idx<list.size()) {
        	  detail = (YearPercentageDetail) list.get(idx);
        	  this.detailFields[idx].setValue(detail.getPercentage());
          }
          // Each percentage is limited to 0..100.
          this.detailFields[idx].setMinValue(new BigDecimal(0),true);
          this.detailFields[idx].setMaxValue(new BigDecimal(100),true);
          
          this.grid.add(this.detailFields[idx], i / ELEMENTSPERROW + 1, i % ELEMENTSPERROW, 1, 1, ESPGridLayoutConstraints.GRID_FILL_NONE, ESPGridLayoutConstraints.GRID_ANCHOR_WEST);
          idx++;
        }
      }
  }

  /**
   * Adds a Year Percentage Table with Year Percentage Details
   */public DataObject create(DataObject dataObject) throws Exception {
      // Validation runs first; on any message, the form stays up with the error and nothing is
      // stored.
      String message = validatePercentages();
      if(message!=null && message.trim().length()>0) {
    	  dataObject.addUIObject(new Message(message,"error"));
    	  return dataObject;
      }
      // All 50 values are passed on, including those in read-only fields past actualYears.
      BigDecimal[] details = new BigDecimal[detailFields.length];
      for(int i=0; i<details.length; i++) {
    	  details[i]=detailFields[i].getBigDecimal();
      }
      Object[] result = YearPercentageTableBO.create(dbData,this.id.getValue().trim(), this.desc.getValue().trim(),this.actualYears.getIntValue(),details);
      // The second element of the result carries the error message; when it is null the create
      // succeeded.
      message = (String)result[1];
      if(message!=null) {
        dataObject.addUIObject(new Message(message,"error"));
        return dataObject;
      }   
      // Moves the list pointer to the new id and reloads, so that show, which reuses this table,
      // displays the new row.
      table.setPointer("id",this.id.getValue().trim(), true);
      table.reload();
      return show(dataObject);
    }
    
 // EDIT methods
    
    public DataObject editForm(DataObject dataObject) throws Exception {
        clearScreen(true, false, true);
        dataObject.addUIObject(new Header("Title.EditYearPercentageTable", "screen_name"));
        // The cast assumes the selected item is a YearPercentageTable from the list table.
        yearPercentageTable = (YearPercentageTable)TableHelper.getSelectedItem(dataObject); 
        this.id.setValue(yearPercentageTable.getId());
        this.id.setReadonly(true);
        this.desc.setValue(yearPercentageTable.getDescription());
        this.desc.setReadonly(false);
        this.actualYears.setValue(new StringBuilder().append(yearPercentageTable.getActualYears()).toString());
        // The number of years is locked while editing, so the set of editable grid fields stays
        // the same as for the stored table.
        this.actualYears.setReadonly(true);
        dataObject.addUIObject(this.header);
        YearPercentageDetailQuery detailQry = new YearPercentageDetailQuery(this.dbData, yearPercentageTable.getId().trim());
        // Loads up to 50 detail rows ordered by lifeCycleYear, the same order that
        // createGridPercentage uses to assign them to fields.
        list = (ArrayList)detailQry.fetchData(null, "lifeCycleYear", null, 50);
        createGridPercentage(dataObject);
        
        // Must run after createGridPercentage, because it sets properties on the fields that call
        // creates.
        updateGrid();
        
        dataObject.addUIObject(fbEdit);

        return dataObject;
      }

      public DataObject edit(DataObject dataObject) throws Exception {
          String message = validatePercentages();
          if(message!=null && message.trim().length()>0) {
        	  dataObject.addUIObject(new Message(message,"error"));
        	  return dataObject;
          }
          BigDecimal[] details = new BigDecimal[detailFields.length];
          for(int i=0; i<details.length; i++) {
        	  details[i]=detailFields[i].getBigDecimal();
          }    
          // The update gets the previously loaded detail rows together with all 50 new values; a
          // null message means success.
          message = YearPercentageTableBO.update(yearPercentageTable, this.desc.getValue().trim(),this.actualYears.getIntValue(),list,details);
          if (message != null) {
            dataObject.addUIObject(new Message(message, "error"));
            return dataObject;
          }
          table.setPointer("id", this.id.getValue().trim(), true);
          table.reload();
          return show(dataObject);
    }


    public DataObject report(DataObject dataObject) throws Exception {
        // Each selected table gets its own report job, with From and To both set to its id. The
        // process attributes are refreshed before every submit, and each submit's result replaces
        // the DataObject.
        yearPercentageTables = TableHelper.getSelectedItems(table, dataObject);
        if (yearPercentageTables.length == 0) {
          dataObject.addUIObject(new Message("NothingSelected", "error"));
          return dataObject;
        }
        for (int i = 0; i < yearPercentageTables.length; i++) {
          yearPercentageTable = (YearPercentageTable)yearPercentageTables[i];
          String[][] selections = {
              { "User", this.loginHelper.getUser() }, 
              { "facLib", this.dbData.getSchema() }, 
              { "Environment", this.env.getId() },
              { "orderBy", "id" }, 
              { "FromYearPercentageTable", yearPercentageTable.getId() },
              { "ToYearPercentageTable", yearPercentageTable.getId() }};
          this.getProcess().setAttribute("selections", selections);
          this.getProcess().setAttribute("classNamePDF", YearPercentageTableReportAdapter.CLASSNAMEPDF);
          this.getProcess().setAttribute("jobName", "Job.YearPercentageTable");
          this.getProcess().setAttribute("returnPage", PAGE);
          SubmitAdapter adapter = (SubmitAdapter) this.getProcess().getAdapterByName(SubmitAdapter.PAGE);
          dataObject = adapter.submit(dataObject);
        }
        return dataObject;
      }
    
    public DataObject reportAll(DataObject dataObject) throws Exception {
        // Records this page as the return target before redirecting to the report adapter's show
        // action.
        this.getProcess().setAttribute("returnPage", PAGE);
        dataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(YearPercentageTableReportAdapter.PAGE), "show", getProcess().getProcessId()));
        return dataObject;
      }

 // DELETE methods
    
    public DataObject confirmDelete(DataObject dataObject) throws Exception {
        // The selection is stored in a field because delete works on it in a later request.
        yearPercentageTables = TableHelper.getSelectedItems(this.table, dataObject);
        clearScreen(true, false, true);
        dataObject.addUIObject(new Header("Title.DeleteYearPercentageTables", "screen_name"));
        dataObject.addUIObject(createConfirmationTable());
        dataObject.addUIObject(this.fbDelete);
        return dataObject;
    }
    
    private CollectionTable createConfirmationTable() throws Exception {
        // This local list shadows the field of the same name, so the detail rows held in that
        // field are left alone.
        ArrayList<Object> list = new ArrayList<Object>(yearPercentageTables.length);
        for (int i = 0; i < yearPercentageTables.length; i++) {
          list.add(yearPercentageTables[i]);
        }

        CollectionTable table = new CollectionTable(YearPercentageTable.class, list, 12);
        table.setName(PAGE);
        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
        table.orderByColumn(NAMES[0]);      
        table.setColumnSizes(SIZES);
        table.setSortable(true);
        table.reload();
        return table;
      }

    public DataObject delete(DataObject dataObject) throws Exception {
        String message = null;
        // Null entries are skipped. Each failing delete adds its own error message, but whether
        // the screen goes back to the list depends only on the result of the last delete
        // attempted.
        for (int i = 0; i < yearPercentageTables.length; i++) {
          YearPercentageTable yearPercentage = (YearPercentageTable)yearPercentageTables[i];
          if (yearPercentage != null) {
        	  message = YearPercentageTableBO.delete(yearPercentage);
            if (message != null) {
              dataObject.addUIObject(new Message(message, "error"));
            }
          }
        }
        if(message!=null) {
        	return dataObject;
        }
        // After deleting, the table is dropped so that show rebuilds it without the deleted rows.
        table = null;
        return show(dataObject);
      }
    
}
