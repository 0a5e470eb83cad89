/*
 * Read-only view of a "progress-bar": start and end are raw attribute strings, while width and the
 * highlight and smooth flags are parsed by the integer and boolean attribute helpers.
 */
package nl.quarara.esp.uiobjects;

/**
 * Bar showing progress from start to end.
 */
public class ProgressBar extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "progress-bar";
    }

    public String getProgressStart() {
        return getAttribute("start");
    }

    public String getProgressEnd() {
        return getAttribute("end");
    }

    public int getWidth() {
        return getAttributeAsInteger("width");
    }

    public boolean isHighLight() {
        return getAttributeAsBoolean("highlight");
    }

    public boolean isSmooth() {
        return getAttributeAsBoolean("smooth");
    }
}
