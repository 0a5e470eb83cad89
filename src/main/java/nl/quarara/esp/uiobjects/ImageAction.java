/*
 * Action shown as a large icon. The icon is set at construction, while the font size and the label
 * position are read back as raw attribute strings.
 */
package nl.quarara.esp.uiobjects;

/**
 * Action drawn as a big icon with a label.
 */
public class ImageAction extends Action {

    private static final long serialVersionUID = 1L;

    public ImageAction(final String label, final String icon) {
        super(label);
        setIcon(icon);
    }

    public String getTag() {
        return "image-action";
    }

    public String getFontSize() {
        return getAttribute("font-size");
    }

    public String getLabelPosition() {
        return getAttribute("label-position");
    }
}
