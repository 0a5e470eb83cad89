package nl.quarara.esp.uiobjects;

/**
 * Small picture of an image in an ImageSelectionWindow.
 */
public class ImageThumbnail extends UIObject {

    private static final long serialVersionUID = 1L;

    private final Image image;

    public ImageThumbnail(final Image image) {
        // The image is only held, not added as a child object.
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
