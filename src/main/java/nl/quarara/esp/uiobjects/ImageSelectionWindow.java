package nl.quarara.esp.uiobjects;

import java.util.ArrayList;

/**
 * Window listing image thumbnails to choose from.
 */
public class ImageSelectionWindow extends Window {

    private static final long serialVersionUID = 1L;

    public ArrayList getImages() {
        // Lists the ImageThumbnail children; children of other types are left out.
        return getUIObjects(ImageThumbnail.class, false);
    }
}
