/*
 * A "tree" element whose direct TreeNode children are returned by getTreeNodes; the drag and
 * move-between-parents permissions are parsed as booleans from the "dragging" and "moving"
 * attributes.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;

/**
 * Tree of nodes.
 */
public class Tree extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "tree";
    }

    public ArrayList getTreeNodes() {
        return getUIObjects(TreeNode.class, false);
    }

    public boolean isDraggingAllowed() {
        return getAttributeAsBoolean("dragging");
    }

    public boolean isMovingBetweenParentsAllowed() {
        return getAttributeAsBoolean("moving");
    }
}
