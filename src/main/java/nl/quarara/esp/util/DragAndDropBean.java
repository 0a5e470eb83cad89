package nl.quarara.esp.util;

import java.io.Serializable;

import nl.quarara.esp.uiobjects.UIObject;

/**
 * What the client reports of a drag and drop: the objects involved and their positions. The
 * renderer passes the source and the target's border too; no listener reads them.
 */
public class DragAndDropBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public final UIObject draggedObject;

    public final UIObject targetObject;

    public final int draggedObjectX;

    public final int draggedObjectY;

    public final int targetX;

    public final int targetY;

    public DragAndDropBean(final UIObject draggedObject, final UIObject sourceObject, final UIObject targetObject,
            final int draggedObjectX, final int draggedObjectY, final int sourceX, final int sourceY, final int targetX,
            final int targetY, final int targetBorderLeft, final int targetBorderTop) {
        // The source object, the source position and the target border are accepted but not kept.
        this.draggedObject = draggedObject;
        this.targetObject = targetObject;
        this.draggedObjectX = draggedObjectX;
        this.draggedObjectY = draggedObjectY;
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
