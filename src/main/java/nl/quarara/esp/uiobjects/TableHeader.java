/*
 * A column header row holding TableHeaderField children: fields are appended or put in front, and
 * getTableHeaderFields returns the direct children of that type as an array.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;

/**
 * The column headings of a table.
 */
public class TableHeader extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "table-header";
    }

    public void add(final TableHeaderField field) {
        addUIObject(field);
    }

    public void addAsFirst(final TableHeaderField field) {
        // Index 0 puts the field before all existing headings.
        addUIObject(0, field);
    }

    public TableHeaderField[] getTableHeaderFields() {
        final ArrayList list = getUIObjects(TableHeaderField.class, false);
        return (TableHeaderField[]) list.toArray(new TableHeaderField[list.size()]);
    }
}
