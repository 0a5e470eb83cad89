/*
 * Groups child UI objects under a label. The optional column widths and the border flag are stored
 * as string attributes that the renderer reads.
 */
package nl.quarara.esp.uiobjects;

/**
 * Labelled group of input components, drawn as two columns: label and input.
 */
public class FieldGroup extends UIObject {

    private static final long serialVersionUID = 1L;

    public FieldGroup() {
    }

    public FieldGroup(final String label) {
        super(label);
    }

    public FieldGroup(final String label, final int labelWidth, final int fieldWidth) {
        super(label);
        // Widths are stored as decimal text, so 120 and 300 become colwidth_1 "120" and colwidth_2
        // "300".
        setAttribute("colwidth_1", String.valueOf(labelWidth));
        setAttribute("colwidth_2", String.valueOf(fieldWidth));
    }

    public void add(final UIObject object) {
        addUIObject(object);
    }

    public void forceBorder(final boolean border) {
        setAttribute("force-border", String.valueOf(border));
    }

    public String getTag() {
        return "field-group";
    }
}
