package nl.quarara.esp.layout;

import nl.quarara.esp.uiobjects.UIObject;

/**
 * Lays out its children in a table: each child gets a column, a row, a span, an anchor and a fill
 * as attributes, which the renderer reads.
 */
public class ESPGridLayout extends UIObject {

    private static final long serialVersionUID = 1L;

    private short[] columnWidths;

    public String getTag() {
        return "grid-layout";
    }

    public void add(final UIObject object, final int column, final int row) {
        add(object, column, row, 1, 1, ESPGridLayoutConstraints.GRID_ANCHOR_WEST, ESPGridLayoutConstraints.GRID_FILL_NONE);
    }

    public void add(final UIObject object, final int column, final int row, final int columnSpan, final int rowSpan,
            final String fill) {
        add(object, column, row, columnSpan, rowSpan, ESPGridLayoutConstraints.GRID_ANCHOR_WEST, fill);
    }

    public void add(final UIObject object, final int column, final int row, final int columnSpan, final int rowSpan,
            final String anchor, final String fill) {
        object.setAttribute("grid-column", String.valueOf(column));
        object.setAttribute("grid-row", String.valueOf(row));
        object.setAttribute("grid-column-span", String.valueOf(columnSpan));
        object.setAttribute("grid-row-span", String.valueOf(rowSpan));
        object.setAttribute("grid-anchor", anchor);
        object.setAttribute("grid-fill", fill);
        addUIObject(object);
    }

    /** As above; the weights are not used, as the browser divides the room. */
    public void add(final UIObject object, final int column, final int row, final int columnSpan, final int rowSpan,
            final String anchor, final double weightX, final double weightY, final String fill) {
        add(object, column, row, columnSpan, rowSpan, anchor, fill);
    }

    public short[] getColumnWidths() {
        return columnWidths;
    }

    public void setColumnWidths(final short[] widths) {
        columnWidths = widths;
        setModified();
    }

    /** No screen sets row heights: the rows take the height of their content. */
    public short[] getRowHeights() {
        return null;
    }

    public void setPaddingTop(final int padding) {
        setAttribute("margin-top", String.valueOf(padding));
    }

    public void setPaddingBottom(final int padding) {
        setAttribute("margin-bottom", String.valueOf(padding));
    }

    public String getWidth() {
        return getAttribute("width");
    }

    public String getHeight() {
        return getAttribute("height");
    }
}
