/*
 * Models a pop-up that starts centered and switches to absolute placement as soon as a side is
 * set. Width and height are stored as attribute strings and read back as integers. Closing removes
 * the window from anywhere in the current screen's tree and marks the screen modified.
 */
package nl.quarara.esp.uiobjects;

import nl.quarara.esp.dataobject.DataObject;

/**
 * Pop-up window over the screen. When made with an adapter and method, it gets a close button
 * that closes it and then calls that method.
 */
public class Window extends UIObject {

    private static final long serialVersionUID = 1L;

    public Window() {
        // Centered by default; setTop, setLeft or setRight replace this with absolute placement.
        setAttribute("position", "center");
    }

    public Window(final Object adapter, final String method) {
        this();
        addUIObject(new CloseWindowAction(this, adapter, method));
    }

    public String getTag() {
        return "window";
    }

    public void add(final UIObject object) {
        addUIObject(object);
    }

    /** Takes the window off the screen. */
    public void closeWindow(final DataObject object) throws Exception {
        final Screen screen = object.getScreen();
        if (screen != null) {
            screen.removeUIObject(this, true);
            // removeUIObject raises modified only on the window's direct parent, so the screen is
            // marked here as well.
            screen.setModified();
        }
    }

    public boolean isCentered() {
        return "center".equals(getAttribute("position"));
    }

    /**
     * Only the given side is written; sides set earlier stay in place.
     */
    private void place(final String side, final String value) {
        setAttribute("position", "absolute");
        setAttribute(side, value);
    }

    public void setTop(final String top) {
        place("top", top);
    }

    public void setLeft(final String left) {
        place("left", left);
    }

    public void setRight(final String right) {
        place("right", right);
    }

    public void setWidth(final int width) {
        setAttribute("width", String.valueOf(width));
    }

    public int getWidth() {
        // A missing or blank width or height reads as 0; a width set to 400 is stored as "400" and
        // reads back as 400.
        return getAttributeAsInteger("width");
    }

    public int getHeight() {
        return getAttributeAsInteger("height");
    }

    public String getScrollLeft() {
        return getAttribute("scrollLeft");
    }

    public String getScrollTop() {
        return getAttribute("scrollTop");
    }
}
