/*
 * Image element whose source, alignment, height and width are kept as string attributes, so sizes
 * such as "50%" or "120px" pass through unparsed. The alignment, height and width setters return
 * the image so calls can be chained. An action is attached through setUIObject rather than added
 * as a plain child.
 */
package nl.quarara.esp.uiobjects;

/**
 * Picture, from the image folder of the skin or an URL.
 */
public class Image extends UIObject {

    private static final long serialVersionUID = 1L;

    /** An image with a label (its title); the source is set after. */
    public Image(final String label) {
        super(label);
    }

    public Image(final String label, final String source) {
        super(label);
        setSource(source);
    }

    public String getTag() {
        return "image";
    }

    public String getSource() {
        return getAttribute("source");
    }

    public void setSource(final String source) {
        setAttribute("source", source);
    }

    public void addAction(final Action action) {
        setUIObject(action, true, false);
    }

    public String getAlignment() {
        return getAttribute("align");
    }

    public Image setAlignment(final String alignment) {
        setAttribute("align", alignment);
        return this;
    }

    /**
     * Height and width stay text here, unlike the integer size getters of HTMLPanel.
     */
    public String getHeight() {
        return getAttribute("height");
    }

    public Image setHeight(final String height) {
        setAttribute("height", height);
        return this;
    }

    public String getWidth() {
        return getAttribute("width");
    }

    public Image setWidth(final String width) {
        setAttribute("width", width);
        return this;
    }
}
