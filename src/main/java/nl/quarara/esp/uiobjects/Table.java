package nl.quarara.esp.uiobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.event.DragAndDropEventListener;
import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.util.AbstractCursor;
import nl.quarara.esp.util.DragAndDropBean;
import nl.quarara.esp.util.TranslationHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.vegas.SettingsStore;

/**
 * A selectable table gets an extra first column named SELECT_COLUMN, added by setTableHeader.
 * Column settings are stored under prefix plus name: "TS" for layout, "TL" for shared labels and
 * "AS" for the auto-save choice.
 */
public class Table extends UIObject {

    private static final long serialVersionUID = 1987289402696138607L;

    public static final String SELECT_COLUMN = "selectColumn";

    protected static final String tag = "table";

    public static final String ATTRIBUTE_MULTIPLE_SELECT = "multiple_select";

    public static final String ATTRIBUTE_SELECTABLE = "selectable";

    public static final String ATTRIBUTE_FORCE_COLUMN_RESIZE = "forceColResize";

    public static final String ATTRIBUTE_SCROLL_LEFT = "scrollLeft";

    public static final String ATTRIBUTE_SCROLL_TOP = "scrollTop";

    private static final String ATTRIBUTE_HIDE_TABLE_HEADER = "hide-table-header";

    private static final String ATTRIBUTE_HIDE_STATUS_BAR = "hide-status-bar";

    public static final String NAV_NEXT = "NavNext";

    public static final String NAV_NEXT_DISABLED = "NavNextDisabled";

    public static final String NAV_PREV = "NavPrev";

    public static final String NAV_PREV_DISABLED = "NavPrevDisabled";

    public static final String ATTRIBUTE_AUTO_RESIZE = "auto_resize";

    public static final int AUTO_RESIZE_OFF = 0;

    public static final int AUTO_RESIZE_NEXT_COLUMN = 1;

    public static final int AUTO_RESIZE_SUBSEQUENT_COLUMNS = 2;

    public static final int AUTO_RESIZE_LAST_COLUMN = 3;

    public static final int AUTO_RESIZE_ALL_COLUMNS = 4;

    public static final String ATTRIBUTE_TABLE_WIDTH = "tableWidth";

    public static final String ATTRIBUTE_TABLE_HEIGHT = "tableHeigth";

    public static final String ATTRIBUTE_ORG_TABLE_WIDTH = "currentTableWidth";

    public static final String ATTRIBUTE_ORG_TABLE_HEIGHT = "currentTableHeight";

    private static final String AUTO_SAVE_TABLE_SETTINGS = "autoSaveTableSettings";

    private static final String SAVE_TABLE_SETTINGS_MANUAL = "save-table-settings-manual";

    private static final String SAVE_TABLE_SETTINGS_AUTOMATICALLY = "save-table-settings-automatically";

    private static final String SAVE_CURRENT_TABLE_SETTINGS = "save-current-table-settings";

    private static final String RESTORE_DEFAULT_TABLE_SETTINGS = "restore-default-table-settings";

    private static final String COLUMN_SELECTION = "column-selection";

    private static final String COLUMN_DELETE = "column-delete";

    private static final String ATTRIBUTE_ACTIVE_ROW_ID = "active-row-id";

    /**
     * Hidden stand-in for the selection column in rows without a selection field.
     */
    private CheckBox dummySelectionField = new CheckBox();

    protected boolean selectAll;

    protected boolean initializedContextMenus;

    private Action selectionFieldAction;

    private String selectColumnLabel = " ";

    private Action navNext;

    private Action navPrev;

    protected boolean even = false;

    private boolean headerInitialised;

    protected Boolean ignoreContext;

    protected String[] columnsToDisplay;

    protected String[] orgNamesOfColumnsToDisplay;

    private ColumnSelectionHelper columnSelectionHelper = null;

    /** The drop listener of the column selection window opened last; the header fields hand a drop to it. */
    private DragAndDropEventListener columnSelectionDropListener;

    protected String filterName = null;

    protected String prefix = "";

    private String defaultSettings;

    private String textCodeSingleObject;

    private String textCodeMultipleObjects;

    private boolean clearAfterColumnSelection;

    private boolean autoSaveSettings;

    private boolean settingsChanged;

    private Map columnLabels = new HashMap();

    private Map orgColumnLabels = new HashMap();

    private boolean columnLabelsEditable = false;

    private boolean columnLabelsChanged = false;

    public Table() {
        init();
        setAttribute(ATTRIBUTE_MULTIPLE_SELECT, String.valueOf(false));
        setAttribute(ATTRIBUTE_SELECTABLE, String.valueOf(false));
    }

    public Table(final String label) {
        super(label);
        init();
    }

    public Table(final String label, final String type) {
        super(label, type);
        init();
    }

    public Table(final String label, final String type, final String name) {
        super(label, type, name);
        init();
    }

    protected void init() {
        dummySelectionField.setHidden(true);
    }

    public void setTableHeader(final TableHeader header) {
        // add an extra dummy header column for showing the checkboxes
        if (isSelectable()) {
            // The selection column header is added only once, even if the same header is set
            // again.
            if (header.getUIOBjectByName(TableHeaderField.class, SELECT_COLUMN) == null) { // header can't be added twice
                // The selection column is a boolean column with a fixed width of 22.
                final TableHeaderField selectFieldHeader = new TableHeaderField(selectColumnLabel, "boolean", 22);
                selectFieldHeader.setName(SELECT_COLUMN);
                header.addAsFirst(selectFieldHeader);
                if (selectionFieldAction != null) {
                    selectFieldHeader.setAction(selectionFieldAction);
                }
            }
        }
        // User settings are applied before the header becomes a child, so stored widths and labels
        // are in place on the first render.
        setUserSetting(header);
        setUIObject(header, true, false);
    }

    /**
     * If set to true, the table header will not be painted.
     */
    public void setHideTableHeader(final boolean hideTableHeader) {
        setAttribute(ATTRIBUTE_HIDE_TABLE_HEADER, String.valueOf(hideTableHeader));
    }

    public TableHeader getHeader() {
        return (TableHeader) getFirstChildWithTag("table-header");
    }

    /**
     * @see #setHideTableHeader(boolean).
     */
    public boolean getHideTableHeader() {
        return "true".equals(getAttribute(ATTRIBUTE_HIDE_TABLE_HEADER));
    }

    /**
     * Calling setMultipleSelect also enables selectability
     */
    public void setMultipleSelect(final boolean multiSelect) {
        setSelectable(true);
        setAttribute(ATTRIBUTE_MULTIPLE_SELECT, String.valueOf(multiSelect));
    }

    public boolean getMultipleSelect() {
        return "true".equals(getAttribute(ATTRIBUTE_MULTIPLE_SELECT));
    }

    public void add(final TableRow row) {
        // Rows get alternating "even" values in the order they are added. The flag is not reset by
        // clearTable.
        row.setAttribute("even", even ? "true" : "false");
        even = !even;
        addUIObject(row);
        if (isSelectable()) {
            // selectAll also applies to rows added later, because it is checked for each row as it
            // is added.
            if (selectAll) {
                row.setSelected(true);
            }
        }
    }

    protected void clearTable() {
        removeAllChildUIObjects();
    }

    public ArrayList getRows() {
        return getUIObjects(TableRow.class, false);
    }

    /**
     * Enable selection mode.
     */
    public void setSelectable(final boolean selectable) {
        // Selectability can only change while there are no rows and no header yet. After that, the
        // call has no effect. This matters because the selection column is added when the header
        // is set.
        if (getRows().size() == 0 && getUIObjects(TableHeader.class, false).size() == 0) {
            // Standard object attributes must be set at this level
            setAttribute(ATTRIBUTE_SELECTABLE, String.valueOf(selectable));
        }
    }

    public boolean isSelectable() {
        return "true".equals(getAttribute(ATTRIBUTE_SELECTABLE));
    }

    public void setSingleSelect(final boolean _single) {
        setSelectable(true);
        // The later setAttribute call overrides this one, so the result follows the value of
        // _single.
        setMultipleSelect(false);
        setAttribute(ATTRIBUTE_MULTIPLE_SELECT, String.valueOf(!_single));
    }

    public boolean isSingleSelect() {
        return !getMultipleSelect();
    }

    /**
     * Enable selection with only a single row being selectable.
     */
    public void setSingleSelectable() {
        setSelectable(true);
        setMultipleSelect(false);
    }

    /**
     * Setting multiple selectable also enables selectability
     */
    public void setMultipleSelectable() {
        setSelectable(true);
        setMultipleSelect(true);
    }

    /**
     * Get a collection of selected rows, tablerow is not selectable if value is
     * not set!
     * 
     * @return ArrayList.
     * @throws Exception
     */
    public ArrayList getSelectedRows() throws Exception {
        return getRows(true);
    }

    public ArrayList getSelectedRowsIncludingActiveRow() throws Exception {
        return getRows(true, true);
    }

    public ArrayList getRows(final boolean selected) throws Exception {
        return getRows(selected, false);
    }

    public ArrayList getRows(final boolean selected, final boolean active) throws Exception {
        // Asking for selected rows on a table that is not selectable is an error. Asking for
        // unselected rows is allowed.
        if (!isSelectable() && selected) {
            throw new UserMessageException("msg-table-is-not-selectable!");
        }
        final ArrayList rows = getRows();
        final ArrayList selectedRows = new ArrayList();
        final String activeRowId = getActiveRowId();
        final boolean allowMultipleSelect = getMultipleSelect();
        for (int i = 0; i < rows.size(); i++) {
            final TableRow row = (TableRow) rows.get(i);
            // && binds tighter than ||, so the active row is included regardless of its selected
            // state, but only when active is true.
            if (row.isSelected() == selected || active && row.getId().equals(activeRowId)) {
                selectedRows.add(row);
                // In single-select mode only the first match is returned.
                if (!allowMultipleSelect) {
                    return selectedRows;
                }
            }
        }
        return selectedRows;
    }

    /**
     * Get a the number of selected rows, tablerow is not selectable if value is
     * not set!
     * 
     * @return integer representing the number of selected rows.
     * @throws Exception
     */
    @SuppressWarnings("unused")
    public int countSelectedRows() throws Exception {
        if (!hasUIObjects() || !isSelectable()) {
            return 0;
        }

        int count = 0;

        TableRow row;
        Object o;
        for (int i = 0; i < uiObjects.size(); i++) {
            o = uiObjects.get(i);
            if (o instanceof TableRow) {
                row = (TableRow) o;
                if (row.isSelected()) {
                    count++;
                    // In single-select mode counting stops at the first selected row, so the
                    // result is 0 or 1.
                    if (count == 1 && isSingleSelect()) {
                        return count;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Add actions which appear above the table.
     * 
     * @param action
     */
    public void addAction(final Action action) {
        addUIObject(action);
    }

    public void unSelect() throws Exception {
        selectAll = false;
        final ArrayList rows = getRows();
        for (int i = 0; i < rows.size(); i++) {
            final TableRow row = (TableRow) rows.get(i);
            row.setSelected(false);
        }
    }

    public void selectAll() throws Exception {
        selectAll = true;
    }

    public void undoSelectAll() throws Exception {
        selectAll = false;
    }

    public void addNavNext(final Action action) {
        action.setType(NAV_NEXT);
        action.setLabel("next");
        action.setRemoveScreenMessagesOnExecution(false);
        navNext = action;
        addUIObject(action);
    }

    public void addNavPrev(final Action action) {
        action.setType(NAV_PREV);
        action.setLabel("previous");
        action.setRemoveScreenMessagesOnExecution(false);
        navPrev = action;
        addUIObject(action);
    }

    public void addNavNextDisabled(final Action action) {
        action.setType(NAV_NEXT_DISABLED);
        action.setLabel("next");
        navNext = action;
        addUIObject(action);
    }

    public void addNavPrevDisabled(final Action action) {
        action.setType(NAV_PREV_DISABLED);
        action.setLabel("previous");
        navPrev = action;
        addUIObject(action);
    }

    public Action getNavFirstPage() {
        return null;
    }

    public Action getNavPrev() {
        return navPrev;
    }

    public ArrayList getPageActions() {
        return null;
    }

    public Action getNavNext() {
        return navNext;
    }

    public Action getNavLastPage() {
        return null;
    }

    public boolean hasCounter() {
        return false;
    }

    public long getCount() throws Exception {
        return -1L;
    }

    public String getTag() {
        return tag;
    }

    /**
     * If you want to display images above the rows in a table, use this method.
     */
    public void addImage(final Image img) {
        addUIObject(img);
    }

    public void setSelectionFieldAction(final Action action) {
        this.selectionFieldAction = action;
    }

    /**
     * Set width of table in pixels.
     * 
     * @param width
     *            Table width in pixels.
     */
    public void setWidth(final int width) {
        setAttribute(ATTRIBUTE_ORG_TABLE_WIDTH, Integer.toString(width));
        setAttribute(ATTRIBUTE_TABLE_WIDTH, Integer.toString(width));
    }

    public int getWidth() {
        final String width = getAttribute(ATTRIBUTE_TABLE_WIDTH);
        // An unset width reads as 0. A value that is not an integer, for example one posted by the
        // client, makes Integer.parseInt throw.
        return (width == null) ? 0 : Integer.parseInt(width);
    }

    /**
     * Set height of table in pixels.
     * 
     * @param height
     *            Table height in pixels.
     */
    public void setHeight(final int height) {
        setAttribute(ATTRIBUTE_ORG_TABLE_HEIGHT, Integer.toString(height));
        setAttribute(ATTRIBUTE_TABLE_HEIGHT, Integer.toString(height));
    }

    public int getHeight() {
        final String height = getAttribute(ATTRIBUTE_TABLE_HEIGHT);
        return (height == null) ? 0 : Integer.parseInt(height);
    }

    /**
     * Set auto resize setting of table. Possible values
     * <ul>
     * <li>AUTO_RESIZE_OFF</li>
     * <li>AUTO_RESIZE_NEXT_COLUMN</li>
     * <li>AUTO_RESIZE_SUBSEQUENT_COLUMNS</li>
     * <li>AUTO_RESIZE_LAST_COLUMN</li>
     * <li>AUTO_RESIZE_ALL_COLUMNS</li>
     * </ul>
     * 
     * @param autoResize
     */
    public void setAutoResize(final int autoResize) {
        // Values outside 0 to 4 are ignored, and the previous setting is kept.
        if ((autoResize < AUTO_RESIZE_OFF) || (autoResize > AUTO_RESIZE_ALL_COLUMNS)) {
            return;
        }

        setAttribute(ATTRIBUTE_AUTO_RESIZE, Integer.toString(autoResize));
    }

    /**
     * If set to true, the table will resize columns to fit the table width.
     */
    public void setForceColumnResize(final boolean forceColumnResize) {
        setAttribute(ATTRIBUTE_FORCE_COLUMN_RESIZE, String.valueOf(forceColumnResize));
    }

    public void setContextMenu(final ContextMenu menu) {
        // when context menu is set, append finishing table context actions
        try {
            appendTableSettingsContextActions(menu);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        setUIObject(menu, true, false);
    }

    public ContextMenu getContextMenu() {
        return (ContextMenu) getFirstUIObject("context-menu", null, false);
    }

    public String getSelectColumnLabel() {
        return selectColumnLabel;
    }

    public void setSelectColumnLabel(final String label) {
        this.selectColumnLabel = label;
    }

    public boolean isModified() {
        if (super.isModified()) {
            return true;
        }
        if (uiObjects != null) {
            for (int i = 0; i < uiObjects.size(); i++) {
                if (((UIObject) uiObjects.get(i)).isModified()) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void setSettingsChanged() {
        settingsChanged = true;
    }

    /**
     * If set to true, the settings are automatically saved when the user makes a
     * change to the table e.g. for example when the column size is changed. If set
     * to false, the user can request to save the settings via the contextmenu.
     */
    public void setAutoSaveSettings(boolean autoSave) {

        // Returns early when the value does not change, so the context menu labels are not
        // touched.
        if (autoSaveSettings == autoSave) {
            return;
        }

        autoSaveSettings = autoSave;

        final ContextMenu contextMenu = getContextMenu();
        if (contextMenu == null) {
            return;
        }

        UIObject autoSaveSettingsContextAction = contextMenu.getFirstUIObject(ContextAction.class,
                Table.AUTO_SAVE_TABLE_SETTINGS, true);
        if (autoSaveSettingsContextAction != null) {
            // The label names the mode the action switches to, not the current mode.
            autoSaveSettingsContextAction.setLabel(getAutoSaveSettings() ? SAVE_TABLE_SETTINGS_MANUAL
                    : SAVE_TABLE_SETTINGS_AUTOMATICALLY);
        }

        UIObject saveCurrentTableSettingsContextAction = contextMenu.getFirstUIObject(ContextAction.class,
                Table.SAVE_CURRENT_TABLE_SETTINGS, true);
        if (saveCurrentTableSettingsContextAction != null) {
            // Manual saving is disabled while auto-save is on.
            saveCurrentTableSettingsContextAction.setDisabled(getAutoSaveSettings());
        }
    }

    protected boolean getAutoSaveSettings() {
        return autoSaveSettings;
    }

    @SuppressWarnings("unchecked")
    private void tryAutoSaveSettings(final Map parameterMap) {

        if (!autoSaveSettings) {
            return;
        }

        try {
            // Column width changes do not set settingsChanged. Instead, the request is scanned for
            // any "<fieldId>_width" parameter, and one such parameter is enough to trigger a save.
            if (!settingsChanged) {
                final TableHeader header = getHeader();
                if (header == null || !header.hasUIObjects()) {
                    return;
                }
                ArrayList uiObjects = header.getUIObjects();
                for (int i = 0; i < uiObjects.size(); i++) {
                    UIObject object = (UIObject) uiObjects.get(i);
                    if (!(object instanceof TableHeaderField)) {
                        continue;
                    }
                    if (parameterMap.get(object.getId() + "_width") != null) {
                        settingsChanged = true;
                        break;
                    }
                }
            }
            if (settingsChanged) {
                saveCurrentTableSettings();
            }
        } catch (final Exception e) {
            Log.error(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected void updateField(final Map parameterMap) throws Exception {
        final boolean modified = isModified();

        String[] parm = (String[]) parameterMap.get(getId() + "_" + ATTRIBUTE_SCROLL_LEFT);
        if (parm != null && parm.length > 0) {
            setScrollLeft(parm[0]);
            setSettingsChanged();
        }

        parm = (String[]) parameterMap.get(getId() + "_" + ATTRIBUTE_SCROLL_TOP);
        if (parm != null && parm.length > 0) {
            setScrollTop(parm[0]);
            setSettingsChanged();
        }

        parm = (String[]) parameterMap.get(getId() + "_tWidth");
        if (parm != null && parm.length > 0) {
            setAttribute(ATTRIBUTE_TABLE_WIDTH, parm[0]);
            setSettingsChanged();
        }

        parm = (String[]) parameterMap.get(getId() + "_tHeight");
        if (parm != null && parm.length > 0) {
            setSettingsChanged();
            setAttribute(ATTRIBUTE_TABLE_HEIGHT, parm[0]);
        }

        // The active row id is cleared when the request does not carry one. It never outlives the
        // request that set it.
        parm = (String[]) parameterMap.get(getId() + "_tActiveRowId");
        if (parm != null && parm.length > 0) {
            setAttribute(ATTRIBUTE_ACTIVE_ROW_ID, parm[0]);
        } else {
            setAttribute(ATTRIBUTE_ACTIVE_ROW_ID, null);
        }

        // Changes to scroll position, size and the active row are taken over without marking the
        // table as modified. The flag is put back to what it was before those attributes were set.
        // A change of the column sequence below does mark the table as modified.
        this.modified = modified;

        parm = (String[]) parameterMap.get(this.getId() + "_tcseq");
        if (parm != null && parm.length > 0) {
            // A new column sequence from the client replaces the current one. The helper is
            // dropped so that the header and row cells are remapped.
            columnsToDisplay = getColumnsToDisplay(parm[0]);
            setModified();
            // save settings directly when changed
            setSettingsChanged();
            columnSelectionHelper = null;
        }

        super.updateField(parameterMap);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void updateFields(final Map parameterMap) throws Exception {
        super.updateFields(parameterMap);
        // The auto-save check runs after all fields have been updated. Column width parameters are
        // read by the header fields themselves, so they have already been applied when the
        // settings are saved.
        tryAutoSaveSettings(parameterMap);
    }

    private String[] getColumnsToDisplay(final String columnsToDisplay) {
        final StringTokenizer tokenizer = new StringTokenizer(columnsToDisplay, ";", false);
        final String[] columns = new String[tokenizer.countTokens()];

        int x = 0;
        while (tokenizer.hasMoreTokens()) {
            columns[x++] = tokenizer.nextToken();
        }

        return columns;
    }

    public void setScrollLeft(final String scrollLeft) {
        setAttribute(ATTRIBUTE_SCROLL_LEFT, scrollLeft);
    }

    public void setScrollTop(final String scrollTop) {
        setAttribute(ATTRIBUTE_SCROLL_TOP, scrollTop);
    }

    public String getScrollLeft() {
        return getAttribute(ATTRIBUTE_SCROLL_LEFT);
    }

    public String getScrollTop() {
        return getAttribute(ATTRIBUTE_SCROLL_TOP);
    }

    protected void appendTableSettingsContextActions(final ContextMenu contextMenu) throws Exception {
        if (getName() == null || ESPSessionContext.getSettingsStore() == null || contextMenu == null
                || contextMenu.getAction(RESTORE_DEFAULT_TABLE_SETTINGS, false) != null) {
            return;
        }

        final String settings = ESPSessionContext.getSettingsStore().getValue(prefix + getName(), "AS");

        // The stored "AS" value holds the user's auto-save choice. A blank value keeps the current
        // setting.
        if (settings != null && settings.trim().length() > 0) {
            setAutoSaveSettings("true".equals(settings.trim()));
        }

        // add separation line if there is a menuitem
        UIObject firstItem = contextMenu.getFirstUIObject((String) null, null, false);
        // A separator is placed between the existing items and the settings actions.
        if (firstItem != null && !(firstItem instanceof Separator)) {
            contextMenu.addContextMenuItem(0, new Separator());
        }

        if (contextMenu.getAction(COLUMN_SELECTION, false) == null) {
            // Each action is inserted at index 0, so the final order is the reverse of the order
            // in code: auto-save toggle, save, restore, column selection, separator, existing
            // items.
            contextMenu.addContextMenuItem(0,
                    new ContextAction(COLUMN_SELECTION, 2) {

                        private static final long serialVersionUID = 1L;

                        @Override
                        public boolean execute(final DataObject object) throws Exception {
                            object.addUIObject(Table.this.getColumnSelectionWindow());
                            return true;
                        }
                    }.setIcon("text_columns.png"));
        }

        if (contextMenu.getAction(RESTORE_DEFAULT_TABLE_SETTINGS, false) == null) {
            contextMenu.addContextMenuItem(0,
                    new ContextAction(RESTORE_DEFAULT_TABLE_SETTINGS, 2) {

                        private static final long serialVersionUID = 1L;

                        public boolean execute(final DataObject object) throws Exception {

                            object.addUIObject(new ConfirmationWindow("confirmation",
                                    "question-are-you-sure-you-want-to-restore-to-defaults", new Action() {

                                        private static final long serialVersionUID = 1L;

                                        @Override
                                        public boolean execute(final DataObject object) throws Exception {
                                            Table.this.restoreDefaultTableSettings();
                                            return true;
                                        }
                                    }));
                            return true;
                        }
                    }.setIcon("arrow_undo.png"));
        }

        if (contextMenu.getAction(Table.SAVE_CURRENT_TABLE_SETTINGS, false) == null) {
            contextMenu.addContextMenuItem(0,
                    (ContextAction) new ContextAction(SAVE_CURRENT_TABLE_SETTINGS, 2) {

                        private static final long serialVersionUID = 1L;

                        @Override
                        public boolean execute(final DataObject object) throws Exception {
                            Table.this.saveCurrentTableSettings();
                            return true;
                        }
                    }.setIcon("disk.png").setDisabled(getAutoSaveSettings()));
        }

        if (contextMenu.getAction(Table.AUTO_SAVE_TABLE_SETTINGS, false) == null) {
            contextMenu.addContextMenuItem(0,
                    (ContextAction) new ContextAction(AUTO_SAVE_TABLE_SETTINGS, 2) {

                        private static final long serialVersionUID = 1L;

                        @Override
                        public boolean execute(final DataObject object) throws Exception {
                            Table.this.setAutoSaveSettings(!Table.this.getAutoSaveSettings());
                            final SettingsStore settingsStore = ESPSessionContext.getSettingsStore();
                            if (settingsStore != null) {
                                // The auto-save choice is stored right away, independent of the
                                // other table settings.
                                settingsStore.setValue(String.valueOf(Table.this.autoSaveSettings),
                                        Table.this.prefix + Table.this.getName(), "AS");
                            }
                            return true;
                        }
                    }.setLabel(getAutoSaveSettings() ? SAVE_TABLE_SETTINGS_MANUAL
                            : SAVE_TABLE_SETTINGS_AUTOMATICALLY));
        }

        initializedContextMenus = true;
    }

    @Override
    public ArrayList getUIObjects() {
        // A settings context menu is attached the first time the children are read, and only for
        // named tables while a settings store exists. Either way, this runs only once.
        if (!initializedContextMenus) {
            if (getName() != null && ESPSessionContext.getSettingsStore() != null) {
                setContextMenu(new ContextMenu());
            }
            initializedContextMenus = true;
        }
        return super.getUIObjects();
    }

    @SuppressWarnings("unchecked")
    public void setUserSetting(final TableHeader header) {
        // ConfirmationTable reapplies settings on every call, even when the header was already
        // initialised or there is no name. Other tables apply settings only once, until
        // headerInitialised is reset.
        if ((headerInitialised || header == null || getName() == null) && !(this instanceof ConfirmationTable)) {
            return;
        }
        headerInitialised = true;
        final SettingsStore settingsStore = ESPSessionContext.getSettingsStore();

        if (settingsStore == null) {
            return;
        }

        // get original labels
        ArrayList list = header.getUIObjects(TableHeaderField.class, false);
        for (int i = 0; i < list.size(); i++) {
            TableHeaderField obj = (TableHeaderField) list.get(i);
            // The first language code seen for each column is kept as its original label.
            // Reloading must not overwrite it with an overruled label.
            if (!orgColumnLabels.containsKey(obj.getName())) {
                orgColumnLabels.put(obj.getName(), obj.getLanguageCode());
            }
        }

        // LOAD OVERRULED COLUMN LABELS
        final String[] users = settingsStore.getUsers();

        columnLabels.clear();
        columnLabelsChanged = false;
        try {
            // Column labels are read and written for the empty user only, so they are shared and
            // not personal. The previous users are always put back in the finally block, even when
            // reading fails.
            settingsStore.setUsers(new String[] { "" });

            // reading TL implicitly means we don't want personal settings
            String labels;
            try {
                if (ignoreContext != null) {
                    labels = settingsStore.getValue(prefix + getName(), "TL", ignoreContext.booleanValue());
                } else {
                    labels = settingsStore.getValue(prefix + getName(), "TL");
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            if (labels != null && labels.trim().length() > 0) {
                final StringTokenizer tokenizer = new StringTokenizer(labels, "|", false);
                while (tokenizer.hasMoreTokens()) {
                    labels = tokenizer.nextToken();
                    // The label entry is split at the first "=". Label text may contain further
                    // "=" characters, but the column name may not.
                    int i = labels.indexOf("=");
                    final String name = labels.substring(0, i);
                    final String value = labels.substring(i + 1);
                    columnLabels.put(name, value);
                    columnLabelsChanged = true;

                    // also update header of current screen
                    list = header.getUIObjects(TableHeaderField.class, false);
                    for (i = 0; i < list.size(); i++) {
                        final TableHeaderField obj = (TableHeaderField) list.get(i);

                        if (name.equals(obj.getName())) {
                            obj.setLabel(value);
                        }
                    }
                }
            }
        } finally {
            settingsStore.setUsers(users);
        }

        String key1 = null;
        String key2 = null;

        if (filterName != null && filterName.trim().length() > 0) {
            final String[] keys = FilterAction.splitNameInKey1AndKey2(filterName);
            key1 = keys[0];
            key2 = keys[1];
        }

        String settings;
        try {
            if (ignoreContext != null) {
                settings = settingsStore.getValue(prefix + getName(), "TS", key1, key2, ignoreContext.booleanValue());
            } else {
                settings = settingsStore.getValue(prefix + getName(), "TS", key1, key2);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Saved settings take precedence over defaultSettings. Default settings are used only when
        // nothing is stored.
        if (settings == null || settings.trim().length() == 0) {
            if (defaultSettings == null || defaultSettings.trim().length() == 0) {
                return;
            }
            settings = defaultSettings;
        }

        list = header.getUIObjects();
        for (int i = 0; i < list.size(); i++) {
            final Object obj = list.get(i);
            if (obj instanceof TableHeaderField) {
                ((TableHeaderField) obj).readSetting(settings);
            }
        }

        int x, end;
        // The search key "|tableWidth=" is 12 characters long: one for the bar, ten for the
        // attribute name and one for "=". That is why the value starts at x + 12. The test is ">
        // 0", not ">= 0", so a match is only accepted after the first entry. The first entry is
        // always a column width that is not preceded by a bar.
        if ((x = settings.indexOf("|" + ATTRIBUTE_TABLE_WIDTH + "=")) > 0) {
            end = settings.indexOf("|", x + 12);
            if (end < 0) {
                end = settings.length();
            }
            setAttribute(ATTRIBUTE_TABLE_WIDTH, settings.substring(x + 12, end));
        }
        // The literal "tableHeight" is used instead of ATTRIBUTE_TABLE_HEIGHT because that
        // constant holds a different string. The literal matches what saveCurrentTableSettings
        // writes. "|tableHeight=" is 13 characters, so the value starts at x + 13.
        if ((x = settings.indexOf("|tableHeight=")) > 0) {
            end = settings.indexOf("|", x + 13);
            if (end < 0) {
                end = settings.length();
            }
            setAttribute(ATTRIBUTE_TABLE_HEIGHT, settings.substring(x + 13, end));
        }

        // "|columnsToDisplay=" is 18 characters. The value runs up to the next bar and is split on
        // ";" by getColumnsToDisplay(String), in the same order it was saved.
        if ((x = settings.indexOf("|columnsToDisplay=")) > 0) {
            end = settings.indexOf("|", x + 18);
            if (end < 0) {
                end = settings.length();
            }
            columnsToDisplay = getColumnsToDisplay(settings.substring(x + 18, end));
        }
        // The page size is only restored for tables whose cursor is an AbstractCursor, which is
        // the same condition under which saveCurrentTableSettings writes it.
        if (this instanceof AbstractTable && ((AbstractTable) this).getCursor() instanceof AbstractCursor) {
            // "|pageSize=" is 10 characters. A blank value leaves the cursor's page size
            // unchanged. A value that is not an integer makes Integer.parseInt throw.
            if ((x = settings.indexOf("|pageSize=")) > 0) {
                end = settings.indexOf("|", x + 10);
                if (end < 0) {
                    end = settings.length();
                }
                String pageSizeString = settings.substring(x + 10, end);
                pageSizeString = pageSizeString.trim();
                if (pageSizeString.length() > 0) {
                    int pageSize = Integer.parseInt(pageSizeString);
                    AbstractCursor abstractCursor = (AbstractCursor) ((AbstractTable) this).getCursor();
                    abstractCursor.setPageSize(pageSize);
                }
            }
        }

        if (this instanceof ODBTable) {
            final ODBTable table = (ODBTable) this;

            // "|sortedColumn=" is 14 characters. The desc entry is looked up separately with
            // "|desc=" (6 characters) and is only read when the sorted column name is not blank.
            if ((x = settings.indexOf("|sortedColumn=")) > 0) {
                end = settings.indexOf("|", x + 14);
                String sortedColumnName = settings.substring(x + 14, end);
                sortedColumnName = sortedColumnName.trim();
                if (sortedColumnName.length() > 0) {
                    x = settings.indexOf("|desc=");
                    end = settings.indexOf("|", x + 6);
                    if (end < 0) {
                        end = settings.length();
                    }
                    // Boolean.parseBoolean yields false for anything other than "true", ignoring
                    // case. A missing or garbled desc value therefore means ascending order.
                    boolean descending = Boolean.parseBoolean(settings.substring(x + 6, end).trim());
                    table.getODBCursor().orderByColumn(sortedColumnName);
                    table.getODBCursor().setDescending(descending);
                }
            }
        }
    }

    public void saveCurrentTableSettings() throws Exception {

        final SettingsStore settingsStore = ESPSessionContext.getSettingsStore();
        final boolean printSettings = Log.debug();
        // Without a settings store, the settings are still built so they can be written to the
        // debug log. Nothing is stored in that case.
        if (settingsStore == null && !printSettings) {
            return;
        }

        final String function = prefix + getName();

        // save overruled column labels
        if (columnLabelsEditable && settingsStore != null) {

            final String[] users = settingsStore.getUsers();

            String tableSettings;

            try {
                final StringBuffer buffer = new StringBuffer();

                Map.Entry entry;
                Iterator iterator = columnLabels.entrySet().iterator();
                while (iterator.hasNext()) {
                    entry = (Map.Entry) iterator.next();
                    // Blank labels are not written, so clearing a label in the selection window
                    // brings back the original label once the settings are saved and reloaded.
                    if (((String) entry.getValue()).trim().length() == 0) {
                        continue;
                    }
                    buffer.append(entry.getKey()).append("=").append(entry.getValue()).append("|");
                }

                tableSettings = buffer.toString();

                // reading TL implicitly means we don't want personal settings
                settingsStore.setUsers(new String[] { "" });

                if (settingsStore != null) {
                    if (ignoreContext != null) {
                        settingsStore.setValue(tableSettings, function, "TL", ignoreContext.booleanValue());

                    } else {
                        settingsStore.setValue(tableSettings, function, "TL");
                    }
                }
            } finally {
                settingsStore.setUsers(users);
            }
        }

        final StringBuffer buffer = new StringBuffer();

        // Falls back to AbstractTable.getTableHeader() for tables that do not hold the header as a
        // child.
        TableHeader headerTmp = (TableHeader) getFirstUIObject(TableHeader.class, null, false);

        if (headerTmp == null && this instanceof AbstractTable) {
            headerTmp = ((AbstractTable) this).getTableHeader();
        }
        final TableHeader header = headerTmp;

        final ArrayList list = header.getUIObjects();
        for (int i = 0; i < list.size(); i++) {
            final Object obj = list.get(i);
            if (obj instanceof TableHeaderField) {
                final TableHeaderField headerField = (TableHeaderField) obj;
                if (headerField.getLength() != null && headerField.getLength().trim().length() > 0) {
                    // Format: "name=length" pairs joined by "|", followed by the optional
                    // "|tableWidth=", "|tableHeight=", "|columnsToDisplay=a;b", "|pageSize=",
                    // "|sortedColumn=" and "|desc=" entries. setUserSetting parses exactly these
                    // keys. Only fields with a non-blank length are written.
                    if (buffer.length() > 0) {
                        buffer.append("|");
                    }
                    buffer.append(headerField.getName()).append("=").append(headerField.getLength());
                }
            }
        }

        // A width or height of 0 means "not set" and is left out, so restoring does not force a
        // zero size.
        if (getWidth() > 0) {
            buffer.append("|").append(ATTRIBUTE_TABLE_WIDTH).append("=").append(getWidth());
        }

        if (getHeight() > 0) {
            buffer.append("|").append("tableHeight").append("=").append(getHeight());
        }

        if (columnsToDisplay != null && columnsToDisplay.length > 0) {
            buffer.append("|").append("columnsToDisplay").append("=");
            for (int i = 0; i < columnsToDisplay.length; i++) {
                if (i > 0) {
                    buffer.append(";");
                }
                buffer.append(columnsToDisplay[i]);
            }
        }

        if (this instanceof AbstractTable && ((AbstractTable) this).getCursor() instanceof AbstractCursor) {
            buffer.append("|").append("pageSize").append("=");
            final AbstractCursor abstractCursor = (AbstractCursor) ((AbstractTable) this).getCursor();
            buffer.append(abstractCursor.getPageSize());
        }

        if (this instanceof ODBTable) {
            final ODBTable table = (ODBTable) this;
            if (table.isSortable()) {
                final String columnName = table.getODBCursor().getOrderColumn();
                if (columnName != null && columnName.trim().length() > 0) {
                    buffer.append("|" + "sortedColumn=" + columnName);
                    buffer.append("|" + "desc=" + table.getODBCursor().getDescending());
                }
            }
        }

        String key1 = null;
        String key2 = null;

        if (filterName != null && filterName.trim().length() > 0) {
            final String[] keys = FilterAction.splitNameInKey1AndKey2(filterName);
            key1 = keys[0];
            key2 = keys[1];
        }

        final String tableSettings = buffer.toString();

        if (settingsStore != null) {
            if (ignoreContext != null) {
                settingsStore.setValue(tableSettings, function, "TS", key1, key2, ignoreContext.booleanValue());

            } else {
                settingsStore.setValue(tableSettings, function, "TS", key1, key2);
            }
        }

        if (printSettings) {
            Log.debug("Table setting " + function + ":");
            Log.debug("\t" + tableSettings);
        }
        // Clearing this flag stops tryAutoSaveSettings from saving again until the next change.
        settingsChanged = false;
    }

    public void restoreDefaultTableSettings() throws Exception {
        final SettingsStore settingsStore = ESPSessionContext.getSettingsStore();
        if (settingsStore != null) {
            String key1 = null;
            String key2 = null;

            if (filterName != null && filterName.trim().length() > 0) {
                final String[] keys = FilterAction.splitNameInKey1AndKey2(filterName);
                key1 = keys[0];
                key2 = keys[1];
            }

            if (ignoreContext != null) {
                settingsStore.remove(prefix + getName(), "TS", key1, key2, ignoreContext.booleanValue());

            } else {
                settingsStore.remove(prefix + getName(), "TS", key1, key2);
            }
        }
        final TableHeader header = (TableHeader) getFirstUIObject(TableHeader.class, null, false);
        final ArrayList list = header.getUIObjects();

        for (int i = 0; i < list.size(); i++) {
            final Object obj = list.get(i);
            if (obj instanceof TableHeaderField) {
                ((TableHeaderField) obj).resetLength();
            }
        }

        // The column selection made by the program through setColumnsToDisplay is restored, not
        // the last one chosen by the user.
        this.columnsToDisplay = orgNamesOfColumnsToDisplay;

        // The ORG attributes are written only by setWidth and setHeight, so the restored size is
        // the one the program set.
        setAttribute(ATTRIBUTE_TABLE_WIDTH, this.getAttribute(ATTRIBUTE_ORG_TABLE_WIDTH));
        setAttribute(ATTRIBUTE_TABLE_HEIGHT, this.getAttribute(ATTRIBUTE_ORG_TABLE_HEIGHT));
        // Resetting these forces setUserSetting to read the settings again and the column mapping
        // to be rebuilt. Because the stored settings were just removed, this applies
        // defaultSettings if there are any.
        headerInitialised = false;
        columnSelectionHelper = null;
        setUserSetting(header);

        if (this instanceof ODBTable) {
            final ODBTable table = (ODBTable) this;
            if (table.isSortable()) {
                table.orderByColumn(table.getDefaultOrderColumnName());
                table.setDescending(table.getDefaultDescendingOrder());
                table.reload();
            }
        }

        setModified();

    }

    /**
     * See {@link SettingsStore#setValue(String value, String key, String type,
     * boolean ignoreContext)}
     */
    public void setIgnoreContext(final Boolean ignoreContext) {
        this.ignoreContext = ignoreContext;
    }

    /**
     * Get names of columns to display.
     * <ul>
     * <li>A 'null' value means all columns are displayed.</li>
     * <li>Any other value or values means the particular set of columns are
     * displayed.</li>
     * </ul>
     * 
     * @see TableHeaderField#getName()
     */
    public String[] getColumnsToDisplay() {
        return columnsToDisplay;
    }

    /**
     * Set names of columns to display.
     * <ul>
     * <li>A 'null' value means all columns are displayed.</li>
     * <li>An empty array means no column is displayed.</li>
     * <li>Any other non empty array means the particular set of columns are
     * displayed.</li>
     * </ul>
     * 
     * @see TableHeaderField#getName()
     */
    public void setColumnsToDisplay(final String[] displayColumns) {
        this.orgNamesOfColumnsToDisplay = displayColumns;
        this.columnsToDisplay = displayColumns;
    }

    @SuppressWarnings("unchecked")
    private UIObject getColumnSelectionWindow() throws Exception {

        final Window window = new Window();

        window.setLabel(COLUMN_SELECTION);

        // if no columns defined, all columns will be selected
        // if columns defined, all unselected columns will be
        // loaded in the columnSelectionHelper

        // TODO: extract constructor of columnselection table and make
        // separate object

        // copy selected columns from columnSelectionHelper to a set
        HashSet displayedColumnSet = null;

        if (this.columnsToDisplay != null && this.columnsToDisplay.length > 0) {

            displayedColumnSet = new HashSet();

            for (int i = 0; i < this.columnsToDisplay.length; i++) {
                displayedColumnSet.add(this.columnsToDisplay[i]);
            }
        }

        final ArrayList columnCollection = getColumnCollection();
        final Table table = new Table();

        final TableHeader header = new TableHeader();

        header.add(new TableHeaderField("", 20));
        header.add(new TableHeaderField("column-name", 250));

        // set label
        if (columnLabelsEditable || columnLabelsChanged) {
            header.add(new TableHeaderField("column-label", 250));
        }

        if (Log.debug() || ESPSessionContext.isMobileDevice()) {
            header.add(new TableHeaderField("column-width", 50));
        }

        table.setTableHeader(header);

        final ArrayList tableHeaders = getTableHeaderFieldsAccordingToColumnSequence();

        for (final Iterator iter = columnCollection.iterator(); iter.hasNext();) {
            final Column column = (Column) iter.next();
            final TableRow row = new TableRow();

            row.setObject(column);

            final OutputField field2 = new OutputField(column.getLabel());
            field2.setName(column.getName());
            field2.setDraggable(true);

            final CheckBox selectColumnCheckBox = new CheckBox();
            selectColumnCheckBox.addOnClickListener(new EventListener() {

                public void event(final UIObject object, final String type) throws Exception {
                    final CheckBox checkbox = (CheckBox) object;
                    column.setSelected(checkbox.isChecked());
                }
            });

            if (displayedColumnSet == null) {
                selectColumnCheckBox.setValue(true);
            } else {
                selectColumnCheckBox.setValue(displayedColumnSet.contains(((Column) row.getObject()).getName()));
            }

            row.add(selectColumnCheckBox);
            row.add(field2);

            if (columnLabelsEditable || columnLabelsChanged) {

                final Field label = new Field();

                row.add(label);

                if (!columnLabelsEditable) {
                    label.setReadonly(true);
                }

                label.addOnChangeListener(new EventListener() {

                    private static final long serialVersionUID = 1L;

                    public void event(final UIObject object, final String type) throws Exception {
                        columnLabels.put(column.getName(), label.getValue());
                    }
                });

                if (columnLabels.containsKey(column.getName())) {
                    String value = (String) columnLabels.get(column.getName());
                    label.setValue(value);

                    value = (String) orgColumnLabels.get(column.getName());
                    field2.setValue(value);
                }
            }

            if (Log.debug() || ESPSessionContext.isMobileDevice()) {
                final Field width = new Field("", "decimal");
                width.setMaxLength(4);

                for (int i = 0; i < tableHeaders.size(); i++) {
                    final TableHeaderField tableHeaderField = (TableHeaderField) tableHeaders.get(i);
                    if (column.getName().equals(tableHeaderField.getName())) {
                        column.setLength(tableHeaderField.getLength());
                        width.setValueAsString(tableHeaderField.getLength());
                    }
                }

                width.addOnChangeListener(new EventListener() {

                    private static final long serialVersionUID = 1L;

                    public void event(final UIObject object, final String type) throws Exception {
                        column.setLength(width.getValue());
                    }
                });

                row.add(width);
            }

            final ContextMenu menu = new ContextMenu();
            menu.addContextMenuItem(new ContextAction("top", 1) {

                private static final long serialVersionUID = 1L;

                @Override
                public boolean execute(final DataObject object) throws Exception {
                    final TableRow row = (TableRow) getContextedUIObject();
                    table.getUIObjects().remove(row);
                    table.getUIObjects().add(0, row);
                    // now update enable/disable of context buttons
                    Table.this.updateContextMenusColumnSelectionTable(table);
                    table.setModified();
                    return true;
                }
            });

            menu.addContextMenuItem(new ContextAction("up", 1) {

                private static final long serialVersionUID = 1L;

                @Override
                public boolean execute(final DataObject object) throws Exception {
                    final TableRow row = (TableRow) getContextedUIObject();
                    final int x = table.getUIObjects().indexOf(row);
                    table.getUIObjects().remove(row);
                    table.getUIObjects().add(x - 1, row);
                    // now update enable/disable of context buttons
                    Table.this.updateContextMenusColumnSelectionTable(table);
                    table.setModified();
                    return true;
                }
            });

            menu.addContextMenuItem(new ContextAction("down", 1) {

                private static final long serialVersionUID = 1L;

                @Override
                public boolean execute(final DataObject object) throws Exception {
                    final TableRow row = (TableRow) getContextedUIObject();
                    final int x = table.getUIObjects().indexOf(row);
                    table.getUIObjects().remove(row);
                    table.getUIObjects().add(x + 1, row);
                    // now update enable/disable of context buttons
                    Table.this.updateContextMenusColumnSelectionTable(table);
                    table.setModified();
                    return true;
                }
            });

            menu.addContextMenuItem(new ContextAction("bottom", 1) {

                private static final long serialVersionUID = 1L;

                @Override
                public boolean execute(final DataObject object) throws Exception {
                    final TableRow row = (TableRow) getContextedUIObject();
                    table.getUIObjects().remove(row);
                    table.getUIObjects().add(row);
                    // now update enable/disable of context buttons
                    Table.this.updateContextMenusColumnSelectionTable(table);
                    table.setModified();
                    return true;
                }
            });

            row.setContextMenu(menu);
            table.add(row);
        }

        updateContextMenusColumnSelectionTable(table);
        // Windows listing more than 18 columns get a fixed height of 350 so they scroll.
        if (columnCollection.size() > 18) {
            table.setHeight(350);
        }
        window.add(table);

        final FloatBar bar = new FloatBar();
        bar.addAction(new Action("ok") {

            private static final long serialVersionUID = 1L;

            @Override
            public boolean execute(final DataObject object) throws Exception {
                // Only "ok" applies the checkbox and label changes. "cancel" only closes the
                // window, but the Column objects may already have been changed.
                Table.this.updateColumnsToDisplay(table);
                Table.this.columnSelectionHelper = null;
                window.closeWindow(object);
                return true;
            }
        }.setDefault(true));

        bar.addAction(new Action("cancel") {

            private static final long serialVersionUID = 1L;

            @Override
            public boolean execute(final DataObject object) throws Exception {
                window.closeWindow(object);
                return true;
            }
        });

        window.addUIObject(bar);

        final DragAndDropEventListener dragAndDropEventListener = new DragAndDropEventListener() {

            private static final long serialVersionUID = 1L;

            @SuppressWarnings("unchecked")
            @Override
            public void event(final DragAndDropBean bean, final String eventType) throws Exception {

                String newColumn = bean.draggedObject.getName();
                String insertAtColumn = bean.targetObject.getName();
                if (newColumn.equals(insertAtColumn)) {
                    return;
                }

                boolean next = false;
                if (bean.targetObject instanceof TableHeaderField) {
                    final String headerLength = ((TableHeaderField) bean.targetObject).getLength();
                    // dropped on the right half of the header means insert after it
                    if (headerLength != null && headerLength.trim().length() > 0) {
                        // Example: for a header 100 pixels wide, a drop 60 pixels right of the
                        // header's left edge gives 60 > 50. The column is then inserted after the
                        // target instead of before it.
                        next = (bean.draggedObjectX - bean.targetX) > Integer.parseInt(headerLength) / 2;
                    }
                } else if (bean.targetObject instanceof OutputField) {
                    // dropped on the lower half of the row means insert after it
                    next = (bean.draggedObjectY - bean.targetY) > 12;
                }

                TableRow newColumnTableRow = null;
                TableRow insertAtColumnTableRow = null;

                final ArrayList uiObjects = table.getUIObjects();
                for (int i = 0; i < uiObjects.size(); i++) {
                    final UIObject o = (UIObject) uiObjects.get(i);
                    if (o instanceof TableRow) {
                        final TableRow row = (TableRow) o;
                        final String name = ((Column) row.getObject()).getName();
                        if ((newColumn.equals(name))) {
                            newColumnTableRow = row;
                        } else if (insertAtColumn.equals(name)) {
                            insertAtColumnTableRow = row;
                        }
                    }
                }
                // The dragged row is removed before the target index is looked up. The index then
                // refers to the list without the dragged row, so reinserting at that index, or at
                // index + 1, lands right next to the target.
                uiObjects.remove(newColumnTableRow);
                // A column dragged into place is always marked as shown, even if its checkbox was
                // cleared before.
                newColumnTableRow.setSelected(true);
                ((Column) newColumnTableRow.getObject()).setSelected(true);
                ((CheckBox) newColumnTableRow.getFirstUIObject(CheckBox.class, null, false)).setValue(true);
                int index = uiObjects.indexOf(insertAtColumnTableRow);
                if (next) {
                    index++;
                }
                uiObjects.add(index, newColumnTableRow);
                table.setModified();
                // The drop is applied to the real table straight away, without waiting for "ok".
                // The helper is dropped so that the next render rebuilds the column mapping.
                Table.this.updateColumnsToDisplay(table);
                Table.this.columnSelectionHelper = null;
            }
        };

        columnSelectionDropListener = dragAndDropEventListener;
        final TableHeaderField[] tableHeaderFields = getHeader().getTableHeaderFields();
        // When the table is selectable, index 0 is the selection column and is not a drop target.
        // A header field gets one listener, at the first opening; it hands a drop to the window
        // opened last, so the listeners of closed windows are not told.
        for (int i = isSelectable() ? 1 : 0; i < tableHeaderFields.length; i++) {
            tableHeaderFields[i].setDroppable(true);
            if (!tableHeaderFields[i].hasDragAndDropEventListeners()) {
                tableHeaderFields[i].addOnReceiveListener(new DragAndDropEventListener() {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public void event(final DragAndDropBean bean, final String eventType) throws Exception {
                        Table.this.columnSelectionDropListener.event(bean, eventType);
                    }
                });
            }
        }

        setModified();

        return window;
    }

    @SuppressWarnings("unchecked")
    private void updateColumnsToDisplay(final Table selectionTable) throws Exception {

        final ArrayList tableHeaderFields = getTableHeaderFieldsAccordingToColumnSequence();
        final ArrayList rows = selectionTable.getUIObjects(TableRow.class, false);
        final ArrayList columns = new ArrayList(8);

        for (int i = 0; i < rows.size(); i++) {
            final TableRow row = (TableRow) rows.get(i);
            final Column column = (Column) row.getObject();

            if (column != null && column.isSelected()) {
                columns.add(column.getName());

                for (int j = 0; j < tableHeaderFields.size(); j++) {
                    final TableHeaderField tableHeaderField = (TableHeaderField) tableHeaderFields.get(j);

                    if (column.getName().equals(tableHeaderField.getName())) {
                        tableHeaderField
                                .setLength(column.getLength() != null ? column.getLength() : tableHeaderField.getLength());

                        if (columnLabels.containsKey(column.getName())) {
                            final String label = (String) columnLabels.get(column.getName());

                            if (label.trim().length() > 0) {
                                tableHeaderField.setLabel(label);
                            } else {
                                // A blank overruled label brings back the original language code
                                // as the label.
                                tableHeaderField.setLabel((String) orgColumnLabels.get(column.getName()));
                            }
                        }
                    }
                }
            }
        }

        this.columnsToDisplay = (String[]) columns.toArray(new String[columns.size()]);

        if (autoSaveSettings) {
            saveCurrentTableSettings();
        }

        // Rows and header must always have the same column structure, so CommonTable reloads its
        // page. When the table is also cleared, the header is initialised again during that
        // reload.
        if (this instanceof CommonTable) {
            if (this.clearAfterColumnSelection) {
                clearTable();
                ((CommonTable) this).cursor.clear();
                headerInitialised = false; // SetUserSettings() will
                // be called once more when
                // reloading the table
            }

            // row values and header together must always have the same
            // column structure, therefore reloading the total table is needed
            // needs to set headerInitialised to false, see code above
            ((CommonTable) this).reloadPage();

        }
        // We need to refresh the table after a columnset is selected or check if
        // this is the case within the controller-part of the framework
        setModified();
    }

    @SuppressWarnings("unchecked")
    private void updateContextMenusColumnSelectionTable(final Table table) {
        final ArrayList rows = table.getUIObjects(TableRow.class, false);
        for (int i = 0; i < rows.size(); i++) {
            final TableRow row = (TableRow) rows.get(i);
            final ContextMenu menu = row.getContextMenu();
            if (menu != null) {
                final ContextAction top = (ContextAction) menu.getFirstUIObject(ContextAction.class, "top", false);
                final ContextAction up = (ContextAction) menu.getFirstUIObject(ContextAction.class, "up", false);
                final ContextAction down = (ContextAction) menu.getFirstUIObject(ContextAction.class, "down", false);
                final ContextAction bottom = (ContextAction) menu.getFirstUIObject(ContextAction.class, "bottom", false);

                if (top != null) {
                    // Top and up are disabled for the first row, and down and bottom for the last.
                    // The up and down actions rely on this, because they move the row to index x -
                    // 1 or x + 1.
                    top.setEnabled(i > 0);
                }
                if (up != null) {
                    up.setEnabled(i > 0);
                }
                if (down != null) {
                    down.setEnabled(i + 1 < rows.size());
                }
                if (bottom != null) {
                    bottom.setEnabled(i + 1 < rows.size());
                }
            }
        }
    }

    /**
     * Get columns that are available for selection.
     * <ul>
     * <li>Based on column order in table header if no columns to display are set.
     * </li>
     * <li>Based on column order of columns to display if columns to display are
     * set.</li>
     * </ul>
     * 
     * @return
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected ArrayList getColumnCollection() {

        final boolean sort = this.columnsToDisplay != null && this.columnsToDisplay.length > 0;
        final TreeMap sortedColumns = sort ? new TreeMap() : null;
        ArrayList list;
        list = sort ? null : new ArrayList();

        // based on tableHeaderFields
        final TableHeader tableHeader = (TableHeader) getFirstUIObject("table-header", null, false);
        final ArrayList uiObjects = tableHeader.getUIObjects();
        final TranslationHelper translationHelper = ESPTranslationContext.getTranslationHelper();
        for (final Iterator iter = uiObjects.iterator(); iter.hasNext();) {
            final TableHeaderField headerField = (TableHeaderField) iter.next();

            // The selection checkbox column is never offered for selection or reordering.
            if (SELECT_COLUMN.equals(headerField.getName())) {
                // this is a dummy field that is introduced automatically when the table is selectable
                continue;
            }

            final Column column = new Column();
            column.setName(headerField.getName());
            column.setLength(headerField.getLength());
            // A null columnsToDisplay means every column is shown, so every checkbox starts
            // checked.
            if (this.columnsToDisplay == null || Arrays.asList(this.columnsToDisplay).contains(column.getName())) {
                column.setSelected(true);
            }
            final String languageCode = headerField.getLanguageCode();
            if (languageCode != null && languageCode.trim().length() > 0) {
                // always try to use language code for label
                String sortKey;
                column.setLabel(sortKey = translationHelper.translate(headerField.getLanguageCode()));
                if (sort) {
                    // The sort key is the translated label in lower case, so the alphabetical
                    // order of hidden columns ignores case.
                    sortedColumns.put(sortKey.toLowerCase() + "\u0000" + column.getName(), column);
                } else {
                    list.add(column);
                }
            } else if (headerField.getTooltip() != null && headerField.getTooltip().trim().length() > 0) {
                // otherwise try using tooltip as label
                String sortKey;
                column.setLabel(sortKey = translationHelper.translate(headerField.getTooltip()));
                if (sort) {
                    sortedColumns.put(sortKey.toLowerCase() + "\u0000" + column.getName(), column);
                } else {
                    list.add(column);
                }
            } else {
                // finally resort to name
                // put name between < and > signs
                String sortKey;
                // Columns without a language code or tooltip show their translated name between
                // "<" and ">". The brackets mark that the label comes from the internal name. The
                // sort key does not include the brackets.
                column.setLabel("<" + (sortKey = translationHelper.translate(headerField.getName())) + ">");
                if (sort) {
                    sortedColumns.put(sortKey.toLowerCase() + "\u0000" + column.getName(), column);
                } else {
                    list.add(column);
                }
            }
        }

        if (sort) {
            // replace unsorted array list with sorted array list when columns selected
            list = new ArrayList(sortedColumns.values());

            // The loop walks the shown columns from last to first, moving each one to the front.
            // The shown columns end up first, in their display order, followed by the hidden ones
            // in alphabetical label order. Example: with labels A, B, C, D and columnsToDisplay =
            // {C, A}, the result is C, A, B, D.
            for (int i = this.columnsToDisplay.length - 1; i >= 0; i--) {
                for (final Iterator iter = list.iterator(); iter.hasNext();) {
                    final Column column = (Column) iter.next();
                    if (column.getName().equals(this.columnsToDisplay[i])) {
                        list.remove(column);
                        list.add(0, column);
                        break;
                    }
                }
            }
        }

        return list;
    }

    /**
     * Get TableHeaderField's in the right order according to the column sequence.
     */
    public ArrayList getTableHeaderFieldsAccordingToColumnSequence() {
        return getColumnSelectionHelper().getTableHeaderFieldsAccordingToColumnSequence();
    }

    /**
     * Get TableRow UIObjects in the right order according to the column sequence.
     */
    public ArrayList getTableRowUIObjectsAccordingToColumnSequence(final TableRow row) {
        return getColumnSelectionHelper().getTableRowUIObjectsAccordingToColumnSequence(row);
    }

    private ColumnSelectionHelper getColumnSelectionHelper() {
        // lazy loading for performance
        if (columnSelectionHelper == null) {
            columnSelectionHelper = new ColumnSelectionHelper();
        }

        return columnSelectionHelper;
    }

    /**
     * Sets the name of a filter. This has effect on restore of settings and storage
     * of settings.
     * <ul>
     * <li>Restore action does only remove settings applicable to this filter</li>
     * </ul>
     * 
     * @param filterName
     * @throws Exception
     */
    public void setFilterName(String filterName) throws Exception {
        this.filterName = filterName;
        // Settings are stored per filter, so changing the filter makes the header reload its
        // settings.
        resetHeader();
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * Sets a prefix to store settings under. Especially usefull when having
     * multiple tables with a few similar columns.
     * 
     * @param prefix
     */
    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    protected void resetHeader() throws Exception {
        columnSelectionHelper = null;
        headerInitialised = false;
    }

    /**
     * Holds one row of the column selection window: the column name, the label shown, the width
     * and whether it is shown.
     */
    private static class Column implements Serializable {

        private static final long serialVersionUID = 1L;

        boolean selected;

        String name;

        String label;

        String length;

        public String getLabel() {
            return label;
        }

        public String getLength() {
            return length;
        }

        public String getName() {
            return name;
        }

        public void setLabel(final String label) {
            this.label = label;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setLength(final String length) {
            this.length = length;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(final boolean selected) {
            this.selected = selected;
        }

    }

    /**
     * Inner class for helping column selection
     */
    private class ColumnSelectionHelper implements Serializable {

        private static final long serialVersionUID = 1L;

        ArrayList helpList1 = new ArrayList();

        ArrayList helpList2 = new ArrayList();

        ArrayList selectedTableHeaderFields;

        /**
         * This field initializer runs before the constructor body, so the mapping array is built
         * before selectedTableHeaderFields. Both read the current header and columnsToDisplay, so
         * the helper has to be discarded (set to null) whenever either of these changes.
         */
        int[] columNumberMappingArray = buildColumNumberMappingArray(); // array indeces of selected

        // columns

        public ColumnSelectionHelper() {
            selectedTableHeaderFields = buildSelectedTableHeaderFields();
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        private ArrayList buildSelectedTableHeaderFields() {
            if (getHeader() == null) {
                return new ArrayList(0);
            }

            final ArrayList tableHeaderFields = getHeader().getUIObjects("table-header-field", false);
            final String[] columnsToDisplay = getColumnsToDisplay();

            // - if no columns selected, return list unchanged
            // - if columns selected, remove unselected columns and move selected
            // columns to front of list
            if (columnsToDisplay != null && columnsToDisplay.length > 0) {
                String column;
                int x = 0;

                // When the first header field is the selection column, x starts at 1. The
                // selection column then stays first and is never moved or removed.
                if (tableHeaderFields.size() > 0 && SELECT_COLUMN.equals(((TableHeaderField) tableHeaderFields.get(0)).getName())) {
                    x = 1;
                }
                TableHeaderField tableHeaderField;
                for (int i = 0; i < columnsToDisplay.length; i++) {
                    column = columnsToDisplay[i];
                    for (int j = x; j < tableHeaderFields.size(); j++) {
                        tableHeaderField = (TableHeaderField) tableHeaderFields.get(j);
                        if (column.equals(tableHeaderField.getName())) {
                            // Each matched field is moved to position x, so after the loop the
                            // first x entries are the shown fields in columnsToDisplay order.
                            // Names that match no header field are skipped without advancing x.
                            if (j > x) {
                                tableHeaderFields.remove(j);
                                tableHeaderFields.add(x, tableHeaderField);
                            }
                            x++;
                            break;
                        }
                    }
                }

                // Everything after the shown fields is a hidden column and is cut off. Example:
                // header [select, a, b, c] with columnsToDisplay {c, a} becomes [select, c, a].
                if (x < tableHeaderFields.size()) {
                    tableHeaderFields.subList(x, tableHeaderFields.size()).clear(); // remove
                    // remaining
                    // fields
                }
            }

            return tableHeaderFields;
        }

        /**
         * Build column number mapping array.
         * <ul>
         * <li><code>null</code> for no mapping</li>
         * <li>array with column numbers for mapping</li>
         * </ul>
         * 
         * @return
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private int[] buildColumNumberMappingArray() {
            final TableHeader tableHeader = getHeader();

            if (tableHeader == null) {
                return null;
            }

            final String[] columnsToDisplay = getColumnsToDisplay();
            if (columnsToDisplay == null || columnsToDisplay.length <= 0) {
                return null;
            }

            final ArrayList tableHeaderFields = tableHeader.getUIObjects("table-header-field", false);
            int x = 0;

            final boolean selectionFieldIncluded;
            final int[] columNumberMappingArray;

            if (tableHeaderFields.size() > 0 && SELECT_COLUMN.equals(((TableHeaderField) tableHeaderFields.get(0)).getName())) {
                selectionFieldIncluded = true;
                columNumberMappingArray = new int[columnsToDisplay.length + 1];
                // Position 0 always maps to row cell 0, which is the checkbox cell, so the
                // checkbox stays first in every row.
                columNumberMappingArray[x++] = 0; // always map first column for
                // this one as it is no an actual
                // column
            } else {
                selectionFieldIncluded = false;
                columNumberMappingArray = new int[columnsToDisplay.length];
            }

            String column;
            TableHeaderField tableHeaderField;
            for (int i = 0; i < columnsToDisplay.length; i++) {
                column = columnsToDisplay[i];
                for (int j = selectionFieldIncluded ? 1 : 0; j < tableHeaderFields.size(); j++) {
                    tableHeaderField = (TableHeaderField) tableHeaderFields.get(j);
                    if (column.equals(tableHeaderField.getName())) {
                        // Each entry holds the header index of a shown column. Example: header
                        // [select, a, b, c] with {c, a} gives {0, 3, 1}.
                        columNumberMappingArray[x++] = j;
                        break;
                    }
                }
            }

            // Names in columnsToDisplay without a header field leave unused slots at the end, so
            // the array is shortened to the x entries actually filled.
            if (x < columNumberMappingArray.length) {
                // if columns not available, create smaller array
                final int[] columNumberMappingArray2 = new int[x];
                for (int i = 0; i < columNumberMappingArray2.length; i++) {
                    columNumberMappingArray2[i] = columNumberMappingArray[i];
                }
                return columNumberMappingArray2;
            } else {
                return columNumberMappingArray;
            }
        }

        public int[] getColumNumberMappingArray() {
            return columNumberMappingArray;
        }

        public ArrayList getTableHeaderFieldsAccordingToColumnSequence() {
            return this.selectedTableHeaderFields;
        }

        @SuppressWarnings("unchecked")
        protected ArrayList getTableRowUIObjectsAccordingToColumnSequence(final TableRow row) {

            // add dummy field if needed
            ArrayList list = row.getUIObjects();
            // Rows without their own selection field get the hidden dummy checkbox at the front.
            // Cell indexes then line up with header indexes, which include the selection column.
            if (isSelectable() && !row.isSelectable()) {
                // helpList1 and helpList2 are reused on every call. The returned list is only
                // valid until the next call for another row.
                helpList1.clear();
                helpList1.add(dummySelectionField);
                helpList1.addAll(list);
                list = helpList1;
            }

            // filter out relevant objects
            helpList2.clear();
            UIObject o;
            for (int i = 0; i < list.size(); i++) {
                o = (UIObject) list.get(i);
                if (o != null) {
                    final String tag = o.getTag();
                    // Only these tags count as cells. Any other child objects of the row are left
                    // out, so they do not shift the column indexes.
                    if ("output-field".equals(tag) || "label".equals(tag) || "field".equals(tag)
                            || "selection-field".equals(tag) || "check-box".equals(tag) || "text-area".equals(tag)
                            || "output-action".equals(tag) || "reference-field".equals(tag) || "panel".equals(tag)
                            || "image".equals(tag) || "progress-bar".equals(tag)) {
                        helpList2.add(o);
                    }
                }
            }
            list = helpList2;

            // filter out unselected objects
            if (this.columNumberMappingArray != null && this.columNumberMappingArray.length > 0) {
                helpList1.clear();
                for (int i = 0; i < this.columNumberMappingArray.length; i++) {
                    // Rows with fewer cells than the header skip the missing indexes instead of
                    // failing.
                    if (this.columNumberMappingArray[i] < list.size()) {
                        helpList1.add(list.get(this.columNumberMappingArray[i]));
                    }
                }
                list = helpList1;
            }

            return list;

        }

    }

    /**
     * See content of ATTRIBUTE_ACTIVE_ROW_ID
     */
    public String getActiveRowId() {
        return getAttribute(ATTRIBUTE_ACTIVE_ROW_ID);
    }

    /**
     * Set default settings to be used when there are no settings saved for this
     * table. Must hold actual settings, not the filter and key1 and key2.
     * 
     * @param defaultSettings
     */
    public void setDefaultSettings(final String defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    public String getDefaultSettings() {
        return defaultSettings;
    }

    public boolean getHideStatusBar() {
        if ((getAttribute(ATTRIBUTE_HIDE_STATUS_BAR)) != null) {
            return "true".equals(getAttribute(ATTRIBUTE_HIDE_STATUS_BAR));
        }
        // Without an explicit attribute, the configuration decides. When that option is on and the
        // page size is known, the bar is hidden unless the count exceeds one page. The base
        // getCount returns -1, which keeps the bar hidden. If counting fails, the configured value
        // is used.
        boolean hideStatusBarWhenLessThenOnePage = ESPSessionContext.getConfiguration().getHideStatusBarWhenLessThenOnePage();
        if (hideStatusBarWhenLessThenOnePage) {
            int pageSize = -1;
            if (this instanceof CommonTable) {
                pageSize = ((CommonTable)this).getPageSize();
            }
            if (this instanceof APITable) {
                pageSize = ((APITable)this).getPageSize();
            }
            if (pageSize != -1) {
                try {
                    if (getCount() > pageSize) {
                        return false;
                    }
                    return true;
                } catch (Exception e) {
                    return hideStatusBarWhenLessThenOnePage;
                }
            }
        }
        return hideStatusBarWhenLessThenOnePage;
    }
    
    public void setHideStatusBar(boolean value) {
        setAttribute(ATTRIBUTE_HIDE_STATUS_BAR, String.valueOf(value));
    }
    

    /**
     * Use this method if you want to change the key used to translate the code 'OBJECT' when displaying the object count.
     * Note the singular form of the textCode as this will be used when only 1 single record count is known.
     * If the complete count is known, this particular code will be used, but with an 'S' appended if the complete record set count is greater than 1.
     * It is not reliable when the record set is bigger than the page size, and in case of unlimited pagesize, it will always append the 'S'.
     * For instance the default TextCode is 'OBJECT'. This will be used for a single record count. In case of a full record set the actual used
     * TextCode is going to be 'OBJECTS'.
     */
    public void setTextCodeSingleObject(String textCodeSingleObject) {
        this.textCodeSingleObject = textCodeSingleObject;
    }

    /**
     * Get specific textCode to be used in the object count.
     * 
     * @see #setTextCodeSingleObject(String)
     * @return
     */
    public String getTextCodeSingleObject() {
        return textCodeSingleObject;
    }

    /**
     * Set the text code to be used in the object count for multiple objects.
     */
    public void setTextCodeMultipleObjects(String textCodeMultipleObjects) {
        this.textCodeMultipleObjects = textCodeMultipleObjects;
    }
    
    public String getTextCodeMultipleObjects() {
        return textCodeMultipleObjects;
    }

    /**
     * Set whether column labels are editable. If set to true a label
     * column is added to the column selection screen and labels can be filled in. Changed labels are persisted 
     * without context (TL). Only changed labels appear in the label column. 
     * 
     * It is not advised to use this for Mobile. It requires a lot of thought 
     * as to where to place the extra column. 
     */
    public void setColumnLabelsEditable(boolean columnLabelsEditable) {
        this.columnLabelsEditable = columnLabelsEditable;
    }
    
    /**
     * When a column is changed in the column selection window, clear the table if this method is called.
     */
    public void setClearAfterColumnSelection(boolean clearAfterColumnSelection) {
        this.clearAfterColumnSelection = clearAfterColumnSelection;
    }
    
}
