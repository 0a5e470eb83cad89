/*
 * Lists the per-period interest percentages of a single interest table and lets the user add,
 * change or remove them. Entry always goes through refresh (START_ACTION), which loads the table
 * that InterestTableAdapter stored as a process attribute and fills the read-only header. The list
 * is an in-memory CollectionTable loaded from InterestPeriodBO.getPercentages, and it is rebuilt
 * whenever table is set to null. Add, edit and delete each open a new Window holding the shared
 * group panel. Their OK handlers depend on the window and on periodPercentage saved by the form
 * method.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.boadapters.InterestBookYearBO;
import nl.quarara.fac.boadapters.InterestPeriodBO;
import nl.quarara.fac.db.InterestPeriod;
import nl.quarara.fac.db.InterestTable;

public class InterestTableDetailAdapter extends FACProcessAwareAdapter {

    private static final long serialVersionUID = -324840812617548431L;

    /**
     * Process attribute key. InterestTableAdapter.showPercentages writes it and refresh reads it.
     */
    public static final String INTERESTTABLE = "interesttable";
    public static final String ADDWIZARD = "addwizard";
    public static final String PAGE = InterestTableDetailAdapter.class.getName();
    public static final String TITLE = "Title.InterestBookyears";
    //------------------Keys for refresh functionality-------------------------------------//
    private static final String REFRESH = "refresh";
    /**
     * Entry goes through refresh rather than show, because show depends on interestTable, and only
     * refresh sets it.
     */
    public static final String START_ACTION = REFRESH;
    public static final String SHOW = "show";
    //------------------Keys for create functionality--------------------------------------//
    private static final String CREATEFORM = "createForm";
    private static final String CREATE = "create";
    //------------------Keys for edit functionality--------------------------------------//
    private static final String EDITFORM = "editForm";
    private static final String EDIT = "edit";
    //------------------Keys for delete functionality--------------------------------------//
    private static final String CONFIRMDELETE = "confirmDelete";
    private static final String DELETE = "delete";
    /**
     * Null makes show rebuild the table from the database. create, edit and delete clear it after
     * each change.
     */
    private CollectionTable table = null;
    /**
     * The row chosen by editForm or confirmDelete, later used by edit or delete.
     */
    private InterestPeriod periodPercentage;
    /**
     * Parallel column arrays matched by index: book year is 50 wide, period 30 and percentage 100.
     */
    private static final String[] NAMES = {"bookYear", "period", "percentage"};
    private static final String[] LABELS = {"Label.Year", "Label.Period.short", "Label.Percentage"};
    private static final short[] SIZES = {50, 30, 100};
    /**
     * Entries line up by index with NAMES. Year and period are displayed unchanged, and the
     * percentage goes through DecimalTransformer.
     */
    private static final Transformer[] TRANSFORMERS = {
        null, null, new DecimalTransformer(3), new DecimalTransformer(3)
    };
    //-Header & Row Actions & Panels-//
    protected Action[] rowActions;
    protected Action[] headerActions;
    private Panel header = new HeaderPanel();
    /**
     * This field and numOfPer are added to both header and group, so they appear read-only on the
     * list screen and in each dialog.
     */
    private ReferenceField refInterestTable = new ReferenceField("Label.InterestTable");
    private Field numOfPer = new Field("Label.NumberOfPeriods", "number");
    private Panel group = new Panel();
    private BookYearPeriodGrid theYearPeriod;
    private FACDecimalField thePercentage = new FACDecimalField("Label.Percentage", 6, 3);
    private FloatBar fbShow = new FloatBar();
    private FloatBar fbCreate = new FloatBar();
    private FloatBar fbEdit = new FloatBar();
    private FloatBar fbDelete = new FloatBar();
    //Remember While Editing Delete
    private InterestTable interestTable;
    /**
     * Replaced by every form method. create adds its error messages here so they appear inside the
     * open dialog.
     */
    private Window window;

    public InterestTableDetailAdapter(ESPProcess process, DataObject dataobject)
            throws Exception {
        super(process, dataobject);
        // With no environment the constructor stops early and leaves the actions and panels
        // unbuilt.
        if (env == null) {
            return;
        }
        initialize(dataobject);
    }

    private void initialize(DataObject dataObject) throws Exception {
        // Back calls refresh on the list adapter, which reloads the list of interest tables there.
        Action previous = new Action("Button.Back").setAdapter(getProcessAdapterPageName(InterestTableAdapter.PAGE)).setMethod(REFRESH);
        Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
        Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);
        Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDITFORM);
        Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);

        rowActions = new Action[]{edit, confirmDelete};
        headerActions = new Action[]{refresh, create};

        //-Set Button Bars-//
        fbShow.addAction(previous);
        fbShow.addAction(refresh);
        fbShow.addAction(create);
        Action createOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
        createOK.setDefault(true);
        createOK.setValidationEnabled(true);
        fbCreate.addAction(createOK);
        fbCreate.addAction(cancel);
        Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
        editOK.setDefault(true);
        editOK.setValidationEnabled(true);
        fbEdit.addAction(editOK);
        fbEdit.addAction(cancel);
        Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
        fbDelete.addAction(deleteOK);
        fbDelete.addAction(back);

        //Initialize Panels for Create//
        refInterestTable.setReadonly(true);
        refInterestTable.setLength(10);
        refInterestTable.setDescriptionLength(50);
        group.addUIObject(refInterestTable);
        header.addUIObject(refInterestTable);
        numOfPer.setReadonly(true);
        numOfPer.setLength(2);
        group.addUIObject(numOfPer);
        header.addUIObject(numOfPer);

        // Start period and percentage are the only editable parts of the dialogs. Each form method
        // sets their read-only and mandatory state anew.
        theYearPeriod = new BookYearPeriodGrid("Label.StartPeriod", "", "2000", "2999", 13);
        group.addUIObject(theYearPeriod);
        thePercentage.setMinValue(new BigDecimal("0.000"), true);
        thePercentage.setMaxValue(new BigDecimal("99.999"), true);
        group.addUIObject(thePercentage);
    }

    public DataObject show(DataObject dataObject) throws Exception {
        clearScreen(true, false, true);
        dataObject.addUIObject(new Header(TITLE, "screen_name"));

        dataObject.addUIObject(header);
        if (table == null) {
            createTable();
        }
        dataObject.addUIObject(table);
        dataObject.addUIObject(fbShow);
        return dataObject;
    }

    /**
     * Loads the rows of the current interestTable. refresh must have run first, otherwise
     * interestTable is null.
     */
    private void createTable() throws Exception {
        table = new CollectionTable(InterestPeriod.class, InterestPeriodBO.getPercentages(dbData, interestTable.getId()), 12);
        table.setName(PAGE);
        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
        table.setColumnSizes(SIZES);
        table.setDisplayTransformers(TRANSFORMERS);

        TableHelper.createMenu(table, headerActions, rowActions);
        table.reload();
    }

    public DataObject refresh(DataObject dataObject) throws Exception {
        // Read again on every refresh, so each drill-down from the list shows the row selected
        // last.
        interestTable = (InterestTable) getProcess().getAttribute(INTERESTTABLE);
        refInterestTable.setValue(interestTable.getId());
        refInterestTable.setDescription(interestTable.getDescription());
        numOfPer.setValue(interestTable.getNumberOfPeriods() + "");
        table = null;
        return show(dataObject);
    }

    /**
     * Resets the grid and percentage to empty, editable and mandatory, because editForm and
     * confirmDelete leave them read-only.
     */
    public DataObject createForm(DataObject dataObject) throws Exception {
        window = new Window();
        window.setLabel("Label.AddPercentage");

        theYearPeriod.removeInvalidTags();
        theYearPeriod.requestFocus(true);
        theYearPeriod.setValues("", "");
        theYearPeriod.setReadonly(false);
        theYearPeriod.setMandatory(true);
        thePercentage.setValue();
        thePercentage.setReadonly(false);
        thePercentage.setMandatory(true);

        window.add(group);
        window.add(fbCreate);
        dataObject.addUIObject(window);
        return dataObject;
    }

    /**
     * The period cannot exceed the table's period count. For example, with numOfPer 12 a period of
     * 13 puts an error in the window and nothing is saved.
     */
    public DataObject create(DataObject dataObject) throws Exception {
        String id = interestTable.getId();
        int year = theYearPeriod.getBookYear().getIntValue();
        int period = theYearPeriod.getPeriod().getIntValue();
        if (period > Integer.parseInt(numOfPer.getValue())) {
            window.add(new Message("period_cannot_be_greater_than_tablePeriod", "error"));
            return dataObject;
        }

        BigDecimal percentage = thePercentage.getBigDecimal();
        // When no book-year record exists for the year yet, it is created first and then its
        // period. Otherwise the period is only added if that period is not already present for the
        // year.
        if (!InterestBookYearBO.checkExistence(interestTable, year)) {
            InterestBookYearBO.create(dbData, id, year);
            InterestPeriodBO.create(dbData, id, year, period, percentage);
        } else {
            if (InterestPeriodBO.checkExistence(interestTable, year, period)) {
                theYearPeriod.setInvalidTag();
                window.add(new Message("periodPercentage_already_exists", "error"));
                return dataObject;
            } else {
                InterestPeriodBO.create(dbData, id, year, period, percentage);
            }
        }
        table = null;
        return show(dataObject);
    }

    /**
     * Year and period identify the row, so they are shown read-only. Only the percentage can be
     * changed.
     */
    public DataObject editForm(DataObject dataObject)
            throws Exception {
        periodPercentage = (InterestPeriod) TableHelper.getSelectedItem(dataObject);

        window = new Window();
        window.setLabel("Label.EditPercentage");

        theYearPeriod.removeInvalidTags();
        theYearPeriod.requestFocus(true);
        theYearPeriod.setValues(periodPercentage.getBookYear() + "", periodPercentage.getPeriod() + "");
        theYearPeriod.setReadonly(true);
        theYearPeriod.setMandatory(false);
        thePercentage.setValue(periodPercentage.getPercentage());
        thePercentage.setReadonly(false);
        thePercentage.setMandatory(true);

        window.add(group);
        window.add(fbEdit);
        dataObject.addUIObject(window);
        return dataObject;
    }

    public DataObject edit(DataObject dataObject) throws Exception {
        // Sets the new value on the remembered row object. The table is then reset so show
        // rebuilds it from getPercentages.
        periodPercentage.setPercentage(thePercentage.getBigDecimal());
        table = null;
        return show(dataObject);
    }

    /**
     * Fills the dialog with the row's values and makes every field read-only and optional, because
     * deleteOK does not validate.
     */
    public DataObject confirmDelete(DataObject dataObject) throws Exception {
        periodPercentage = (InterestPeriod) TableHelper.getSelectedItem(dataObject);
        window = new Window();
        window.setLabel("Label.DeletePercentage");

        theYearPeriod.removeInvalidTags();
        theYearPeriod.requestFocus(true);
        theYearPeriod.setValues(periodPercentage.getBookYear() + "", periodPercentage.getPeriod() + "");
        theYearPeriod.setReadonly(true);
        theYearPeriod.setMandatory(false);
        thePercentage.setValue(periodPercentage.getPercentage());
        thePercentage.setReadonly(true);
        thePercentage.setMandatory(false);

        window.add(group);
        window.add(fbDelete);
        dataObject.addUIObject(window);
        return dataObject;
    }

    public DataObject delete(DataObject dataObject) throws Exception {
        // Removes the row saved by confirmDelete and rebuilds the list.
        InterestPeriodBO.delete(periodPercentage);
        table = null;
        return show(dataObject);
    }
}
