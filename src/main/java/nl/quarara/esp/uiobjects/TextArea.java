/*
 * A multi-line "text-area" input of type text with no label; setHeight stores the number of rows
 * in the "height" attribute.
 */
package nl.quarara.esp.uiobjects;

/**
 * Multi-line text input.
 */
public class TextArea extends InputComponent {

    private static final long serialVersionUID = 1L;

    public TextArea() {
        super(null, "text");
    }

    public String getTag() {
        return "text-area";
    }

    public void setHeight(final int rows) {
        setAttribute("height", String.valueOf(rows));
    }
}
