/*
 * Shows interest tables in a paged, searchable table fed by InterestTableQuery, and handles
 * create, edit, delete, report and drill-down on them. The constructor builds every Action, panel
 * and button bar once. Each Action names one of this class's methods through its string key, so a
 * form method and its OK handler always work as a pair: createForm then create, editForm then
 * edit, confirmDelete then delete. State passes between the two calls of a pair through instance
 * fields: the selection in interestTables/interestTable, and the values held by the shared form
 * fields. Setting table to null makes the next show rebuild the table, its search panel and its
 * data.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.ArrayList;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.PeriodEnum;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.queries.InterestTableQuery;

public class InterestTableAdapter extends FACProcessAwareAdapter {

    private static final long serialVersionUID = 3325091191701275443L;

    /**
     * The class name is used as this adapter's page name. Actions resolve it through
     * getProcessAdapterPageName, the table takes it as its name, and the report screens receive it
     * as returnPage.
     */
    public static final String PAGE = InterestTableAdapter.class.getName();
    //------------------Keys for start of process and show request-------------------------//
    public static final String REFRESH = "refresh";
    //------------------Keys for create functionality--------------------------------------//
    private static final String CREATEFORM = "createForm";
    private static final String CREATE = "create";
    //------------------Keys for edit functionality--------------------------------------//
    private static final String EDITFORM = "editForm";
    private static final String EDIT = "edit";
    //------------------Keys for delete functionality--------------------------------------//
    private static final String CONFIRMDELETE = "confirmDelete";
    private static final String DELETE = "delete";
    // Keys for show all percentages //
    private static final String PERCENTAGES = "showPercentages";
    /**
     * A null value means show must call createTable first. refresh and delete clear it on purpose
     * so the data is queried again.
     */
    private ODBTable table = null;
    /**
     * Created only inside createTable, so it stays null until the first show.
     */
    private CommonTable.SearchPanel searchPanel;
    /**
     * NAMES, LABELS and SIZES are parallel arrays matched by index: column id is 80 wide,
     * description 419 and numberOfPeriods 120. The main table, its search and filter, and the
     * delete confirmation table all reuse them.
     */
    private static final String[] NAMES = {"id", "description", "numberOfPeriods"};
    private static final String[] LABELS = {"Label.Id", "Label.Description", "Label.NumberOfPeriods"};
    private static final short[] SIZES = {80, 419, 120};
    //-Row Actions-//
    protected Action[] rowActions;
    //-Header Actions-//
    protected Action[] headerActions;
    //-Create & Edit & Delete Panels-//
    private Panel header = new HeaderPanel();
    /**
     * header holds the id field and group holds the rest of the form. createForm and editForm
     * share both and switch fields between editable, hidden and mandatory.
     */
    private Panel group = new Panel();
    private Field id = new Field("Label.Id", "upper");
    private Field desc = new Field("Label.Description");
    private ComboBox numberOfPeriods;
    private BookYearPeriodGrid firstYearPeriod;
    /**
     * initialize limits this field to the bounds 0.000 and 99.999. It is only used when a table is
     * created.
     */
    private FACDecimalField firstPercentage = new FACDecimalField("Label.Percentage", 6, 3);
    private FloatBar fbShow = new FloatBar();
    private FloatBar fbCreate = new FloatBar();
    private FloatBar fbEdit = new FloatBar();
    private FloatBar fbDelete = new FloatBar();
    //Remember While Editing Delete
    private InterestTable interestTable;
    /**
     * Set by editForm, confirmDelete and report from the rows ticked in the table. delete walks
     * this array, so it works on whatever confirmDelete last captured.
     */
    private Object[] interestTables;

    public InterestTableAdapter(ESPProcess process, DataObject dataobject)
            throws Exception {
        super(process, dataobject);
        // With no environment the constructor stops early and leaves the actions and panels
        // unbuilt. show checks the same condition and only reports NoActiveEnvironment.
        if (env == null) {
            return;
        }
        initialize(dataobject);
    }

    private void initialize(DataObject dataObject) throws Exception {
        // Every Action routes back to this adapter's page, and setMethod picks the handler, for
        // example CREATEFORM leads to createForm.
        Action percentages = new Action("Label.Percentages").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(PERCENTAGES);
        Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(REFRESH);
        Action create = new Action("Button.Create").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATEFORM);
        Action report = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("report");
        Action edit = new Action("Button.Edit").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDITFORM);
        Action confirmDelete = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CONFIRMDELETE);

        // TableHelper.createMenu attaches rowActions to each row and headerActions to the table
        // header.
        rowActions = new Action[]{percentages, edit, confirmDelete, report};
        Action reportAll = new Action("Button.Report").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("reportAll");
        headerActions = new Action[]{refresh, create, reportAll};

        //-Create & Edit & Delete Panels-//
        header.setWidth(622);
        group.setForceBorder(true);
        id.setMandatory(true);
        id.setLength(10);
        id.setMaxLength(10);
        id.setHelpId("Label.InterestTableId");
        header.addUIObject(id);
        desc.setLength(50);
        desc.setMaxLength(50);
        group.addUIObject(desc);
        //Number Of Periods
        numberOfPeriods = EnumHelper.createComboBox("Label.NumberOfPeriods", PeriodEnum.getCollection(), false);
        numberOfPeriods.setMandatory(true);
        numberOfPeriods.setWidth("120");
        group.addUIObject(numberOfPeriods);
        //BY-Period
        firstYearPeriod = new BookYearPeriodGrid("Label.StartPeriod", "", "2000", "2999", 13);
        group.addUIObject(firstYearPeriod);
        //Percentage
        firstPercentage.setMinValue(new BigDecimal("0.000"), true);
        firstPercentage.setMaxValue(new BigDecimal("99.999"), true);
        group.addUIObject(firstPercentage);
        fbShow.addAction(refresh);
        fbShow.addAction(create);
        // finish, cancel and back are inherited actions; they are not built here.
        fbShow.addAction(finish);
        Action createOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(CREATE);
        // The create and edit OK buttons turn validation on. The delete OK button does not,
        // because the confirmation screen has no editable fields.
        createOK.setValidationEnabled(true);
        createOK.setDefault(true);
        fbCreate.addAction(createOK);
        fbCreate.addAction(cancel);
        Action editOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(EDIT);
        editOK.setValidationEnabled(true);
        editOK.setDefault(true);
        fbEdit.addAction(editOK);
        fbEdit.addAction(cancel);
        Action deleteOK = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(DELETE);
        fbDelete.addAction(deleteOK);
        fbDelete.addAction(back);
    }

    /**
     * The table is built lazily, and a table left over from an earlier call is reused with its
     * paging and pointer.
     */
    public DataObject show(DataObject dataobject) throws Exception {
        if (env == null) {
            dataobject.addUIObject(new Message("NoActiveEnvironment", "error"));
            return finish(dataobject);
        }
        clearScreen(true, false, true);
        dataobject.addUIObject(new Header("Title.InterestTables", "screen_name"));
        // Clearing id and description here matters because createForm does not clear them. A
        // create started from this screen therefore opens empty.
        id.setValue();
        desc.setValue();

        if (table == null) {
            createTable();
        }
        dataobject.addUIObject(searchPanel);
        dataobject.addUIObject(table);
        dataobject.addUIObject(fbShow);
        return dataobject;
    }

    /**
     * Builds a query-backed table keyed on id. The same query also serves as its row counter. The
     * search panel and the filter action are generated from the same column arrays, and reload
     * fetches the first data.
     */
    private void createTable() throws Exception {
        InterestTableQuery query = new InterestTableQuery(dbData);
        table = new ODBTable(InterestTable.class, query, new String[]{"id"}, 12);
        table.setName(PAGE);
        table.setCounter(query);
        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
        table.setColumnSizes(SIZES);
        table.setSelectable(false);
        table.setSortable(true);

        TableHelper.createMenu(table, headerActions, rowActions);
        searchPanel = table.createSearch(NAMES, LABELS);
        searchPanel.setCSSClass("headerpanel");
        Action filterAction = table.createFilterAction(NAMES, LABELS, 3);
        searchPanel.addAction(filterAction);
        table.reload();
    }

    /**
     * Dropping the table makes show run createTable again, which re-queries and also replaces the
     * search panel.
     */
    public DataObject refresh(DataObject dataobject) throws Exception {
        table = null;
        return show(dataobject);
    }

    /**
     * Restores what editForm changed: id and the period count become editable again, and start
     * period and percentage are shown and mandatory again. The start period and percentage are
     * emptied, while id and description keep their values, so a failed create shows them again.
     */
    public DataObject createForm(DataObject dataobject) throws Exception {

        clearScreen(true, false, true);
        dataobject.addUIObject(new Header("Title.CreateInterestTable", "screen_name"));
        id.setReadonly(false);
        dataobject.addUIObject(header);
        //Number Of Periods
        numberOfPeriods.setReadonly(false);
        //BY-Period
        firstYearPeriod.removeInvalidTags();
        firstYearPeriod.requestFocus(true);
        firstYearPeriod.setHidden(false);
        firstYearPeriod.setMandatory(true);
        firstYearPeriod.setValues("", "");
        //Percentage
        firstPercentage.setHidden(false);
        firstPercentage.setMandatory(true);
        firstPercentage.setValue();
        dataobject.addUIObject(group);
        dataobject.addUIObject(fbCreate);
        return dataobject;
    }

    /**
     * The start period cannot be later than the table's period count. For example, with 4 periods
     * and a start period of 5, the grid is marked invalid and the current form is returned without
     * saving anything.
     */
    public DataObject create(DataObject dataobject) throws Exception {
        int periods = Integer.parseInt(numberOfPeriods.getValue());
        int year = firstYearPeriod.getBookYear().getIntValue();
        int period = firstYearPeriod.getPeriod().getIntValue();
        if (period > periods) {
            firstYearPeriod.setInvalidTag();
            dataobject.addUIObject(new Message("period_cannot_be_greater_than_tablePeriod", "error"));
            return dataobject;
        }
        // Index 1 of the BO result holds an error key. A non-null key sends the user back to the
        // create form, and on success refresh reloads the table so the new row appears.
        Object[] result = InterestTableBO.create(dbData, id.getValue().trim(), desc.getValue().trim(), periods, year, period, firstPercentage.getBigDecimal());
        String message = (String) result[1];
        if (message != null) {
            dataobject.addUIObject(new Message(message, "error"));
            return createForm(dataobject);
        }
        return refresh(dataobject);
    }

    /**
     * The screen is cleared before the selection is checked, so with zero rows or more than one
     * only the title and the error remain.
     */
    public DataObject editForm(DataObject dataobject) throws Exception {

        clearScreen(true, false, true);
        dataobject.addUIObject(new Header("Title.EditInterestTable", "screen_name"));
        interestTables = TableHelper.getSelectedItems(table, dataobject);
        if (interestTables.length == 0) {
            dataobject.addUIObject(new Message("NothingSelected", "error"));

            return dataobject;
        }
        if (interestTables.length > 1) {
            dataobject.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
            return dataobject;
        }
        // Remembered for edit, which passes this object to InterestTableBO.update.
        interestTable = (InterestTable) interestTables[0];
        id.setValue(interestTable.getId().trim());
        id.setReadonly(true);
        dataobject.addUIObject(header);
        desc.setValue(interestTable.getDescription().trim());
        numberOfPeriods.setValueAsString(interestTable.getNumberOfPeriods() + "");
        // The period count is read-only here, but its value is still read and passed to update by
        // edit.
        numberOfPeriods.setReadonly(true);

        firstYearPeriod.removeInvalidTags();
        // Start period and percentage belong only to creation, so they are hidden and made
        // optional so they don't block editOK's validation.
        firstYearPeriod.setHidden(true);
        firstYearPeriod.setMandatory(false);
        firstPercentage.setHidden(true);
        firstPercentage.setMandatory(false);

        dataobject.addUIObject(group);
        dataobject.addUIObject(fbEdit);
        return dataobject;
    }

    public DataObject edit(DataObject dataobject) throws Exception {

        String message = InterestTableBO.update(interestTable, desc.getValue().trim(), Integer.parseInt(numberOfPeriods.getValue()));
        if (message != null) {
            dataobject.addUIObject(new Message(message, "error"));
            return dataobject;
        }
        // Points the existing table at the edited id before reloading, so show keeps that row in
        // view rather than building a new table.
        table.setPointer("id", id.getValue().trim(), true);
        table.reload();
        return show(dataobject);
    }

    public DataObject confirmDelete(DataObject dataobject) throws Exception {

        // Captured before clearScreen. No empty check is made, so with nothing selected the
        // confirmation table is simply empty.
        interestTables = TableHelper.getSelectedItems(table, dataobject);
        clearScreen(true, false, true);
        dataobject.addUIObject(new Header("Title.DeleteInterestTables", "screen_name"));
        dataobject.addUIObject(createConfirmationTable());
        dataobject.addUIObject(fbDelete);

        return dataobject;
    }

    /**
     * Copies the captured selection into a list and shows it as an in-memory table ordered by id.
     * The local table hides the field of the same name.
     */
    private CollectionTable createConfirmationTable() throws Exception {
        ArrayList<Object> list = new ArrayList<Object>(interestTables.length);
        for (int i = 0; i < interestTables.length; i++) {
            list.add(interestTables[i]);
        }
        CollectionTable table = new CollectionTable(InterestTable.class, list, 12);
        table.setName(PAGE);
        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);
        table.orderByColumn(NAMES[0]);
        table.setColumnSizes(SIZES);
        table.setSortable(true);
        table.reload();
        return table;
    }

    public DataObject delete(DataObject dataobject) throws Exception {
        String message = null;
        // Null entries are skipped. A failing delete adds its error and the loop goes on with the
        // rest.
        for (int i = 0; i < interestTables.length; i++) {
            InterestTable interestTable = (InterestTable) interestTables[i];
            if (interestTable == null) {
                continue;
            }
            message = InterestTableBO.delete(interestTable);
            if (message != null) {
                dataobject.addUIObject(new Message(message, "error"));
            }
        }
        // message holds only the last attempted item's result, and that result alone decides
        // whether the screen stays or the table is rebuilt.
        if (message != null) {
            return dataobject;
        }
        table = null;
        return show(dataobject);
    }

    public DataObject report(DataObject dataobject) throws Exception {

        interestTables = TableHelper.getSelectedItems(table, dataobject);
        if (interestTables.length == 0) {
            dataobject.addUIObject(new Message("NothingSelected", "error"));
            return dataobject;
        }

        // Submits one job per selected table, with FromInterestTable and ToInterestTable both set
        // to that table's id. Each pass overwrites the process attributes, and dataobject becomes
        // whatever SubmitAdapter.submit returns.
        for (int i = 0; i < interestTables.length; i++) {
            interestTable = (InterestTable) interestTables[i];

            String selections[][] = {
                {"User", loginHelper.getUser()},
                {"facLib", dbData.getSchema()},
                {"Environment", env.getId()},
                {"orderBy", "id"},
                {"FromInterestTable", interestTable.getId()},
                {"ToInterestTable", interestTable.getId()}
            };

            getProcess().setAttribute("selections", selections);
            getProcess().setAttribute("classNamePDF", InterestTableReportAdapter.CLASSNAMEPDF);
            getProcess().setAttribute("jobName", "Job.InterestTable");
            getProcess().setAttribute("returnPage", PAGE);
            dataobject = ((SubmitAdapter) getProcess().getAdapterByName(SubmitAdapter.PAGE)).submit(dataobject);
        }

        return dataobject;
    }

    public DataObject reportAll(DataObject dataobject) throws Exception {
        // returnPage lets the report screen come back to this adapter.
        getProcess().setAttribute("returnPage", PAGE);
        dataobject.addUIObject(new RedirectAction(getProcessAdapterPageName(InterestTableReportAdapter.PAGE), "show", getProcess().getProcessId()));
        return dataobject;
    }

    public DataObject showPercentages(DataObject dataobject) throws Exception {

        // The selected row is stored under INTERESTTABLE, and the redirect calls the detail
        // adapter's START_ACTION, which reads that attribute.
        interestTable = (InterestTable) TableHelper.getSelectedItem(dataobject);
        getProcess().setAttribute(InterestTableDetailAdapter.INTERESTTABLE, interestTable);
        dataobject.addUIObject(new RedirectAction(getProcessAdapterPageName(InterestTableDetailAdapter.PAGE), InterestTableDetailAdapter.START_ACTION, getProcess().getProcessId()));

        return dataobject;
    }
}
