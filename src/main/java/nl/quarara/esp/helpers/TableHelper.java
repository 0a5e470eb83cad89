package nl.quarara.esp.helpers;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.AbstractTable;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.Separator;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableHeaderField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.UIObject;

/**
 * Helpers for tables of objects: a context menu from header and row actions, and the objects the
 * user chose.
 */
public class TableHelper {

    private TableHelper() {
    }

    private static ContextAction toContextAction(final Action action, final int target) {
        final ContextAction contextAction = new ContextAction(action.getLanguageCode(), target);
        contextAction.setName(action.getName() == null ? action.getLanguageCode() : action.getName());
        contextAction.setAdapter(action.getAdapter()).setMethod(action.getMethod());
        contextAction.setIcon(action.getAttribute("icon"));
        contextAction.setEnabled(action.getEnabled());
        contextAction.setIsDownloadAction(action.isDownloadAction());
        return contextAction;
    }

    public static void createMenu(final AbstractTable table, final Action[] headerActions, final Action[] rowActions) {
        createMenu(table, headerActions, rowActions, null);
    }

    /**
     * Gives the table a context menu with the row actions (for the clicked row) and the header
     * actions (for the table); the first row action also runs on a row click. With a row method,
     * each row gets its own menu from it instead.
     */
    public static void createMenu(final AbstractTable table, final Action[] headerActions, final Action[] rowActions,
            final TableRowMethod method) {
        final ContextMenu menu = new ContextMenu();
        final ContextAction[] contextActions = new ContextAction[rowActions == null ? 0 : rowActions.length];
        for (int i = 0; i < contextActions.length; i++) {
            contextActions[i] = toContextAction(rowActions[i], 1);
            if (method == null) {
                menu.addContextMenuItem(contextActions[i]);
            }
        }
        if (contextActions.length > 0) {
            table.setRowAction(rowActions[0]);
        }
        if (headerActions != null && headerActions.length > 0) {
            if (menu.hasUIObjects()) {
                menu.addContextMenuItem(new Separator());
            }
            for (int i = 0; i < headerActions.length; i++) {
                menu.addContextMenuItem(toContextAction(headerActions[i], 2));
            }
        }
        if (method != null) {
            table.setTableRowMethod(method, contextActions);
        }
        table.setContextMenu(menu);
    }

    /**
     * The object of the row the executed action was for: the row of a context action, else the
     * clicked (active) row or the first selected row of a table on the screen.
     */
    public static Object getSelectedItem(final DataObject object) throws Exception {
        final Action action = object.getExecutedActionObject();
        if (action instanceof ContextAction) {
            final UIObject row = ((ContextAction) action).getContextedUIObject();
            if (row instanceof TableRow) {
                return ((TableRow) row).getObject();
            }
        }
        final ArrayList tables = object.getScreen().getUIObjects(Table.class, true);
        for (int i = tables.size() - 1; i >= 0; i--) {
            final Table table = (Table) tables.get(i);
            final String activeRowId = table.getActiveRowId();
            final UIObject row = activeRowId == null ? null : table.getUIOBjectById(activeRowId);
            if (row instanceof TableRow) {
                return ((TableRow) row).getObject();
            }
        }
        for (int i = tables.size() - 1; i >= 0; i--) {
            final Table table = (Table) tables.get(i);
            if (table.isSelectable() && table.countSelectedRows() > 0) {
                return ((TableRow) table.getSelectedRows().get(0)).getObject();
            }
        }
        return null;
    }

    /** Objects of the selected rows, or of the row the action was for when none is selected. */
    public static Object[] getSelectedItems(final CommonTable table, final DataObject object) throws Exception {
        final List selected = table.isSelectable() ? table.getSelectedObjects() : new ArrayList();
        if (selected.isEmpty()) {
            final Object item = getSelectedItem(object);
            if (item != null) {
                selected.add(item);
            }
        }
        return selected.toArray();
    }

    public static void selectAllRows(final CommonTable table, final DataObject object) throws Exception {
        selectAllRows(table, object, true);
    }

    public static void selectAllRows(final CommonTable table, final DataObject object, final boolean select)
            throws Exception {
        final ArrayList rows = table.getRows();
        for (int i = 0; i < rows.size(); i++) {
            ((TableRow) rows.get(i)).setSelected(select);
        }
        if (select) {
            table.selectAll();
        } else {
            table.undoSelectAll();
        }
        table.setModified();
    }

    /** Sets the tooltips of the columns, in column order. */
    public static void setHeaderTooltips(final AbstractTable table, final String[] tooltips) throws Exception {
        final TableHeaderField[] fields = table.getTableHeader().getTableHeaderFields();
        for (int i = 0, t = 0; i < fields.length && t < tooltips.length; i++) {
            if (!Table.SELECT_COLUMN.equals(fields[i].getName())) {
                fields[i].setTooltip(tooltips[t++]);
            }
        }
    }
}
