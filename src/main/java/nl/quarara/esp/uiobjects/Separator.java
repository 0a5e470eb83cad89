/*
 * A "separator" element with no state of its own; only its tag sets it apart.
 */
package nl.quarara.esp.uiobjects;

/**
 * Line between menu entries.
 */
public class Separator extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "separator";
    }
}
