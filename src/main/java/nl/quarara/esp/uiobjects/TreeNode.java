/*
 * Holds one node of a tree, labelled and carrying one screen object, and finds its child nodes
 * among its own children. Its expanded and selected states are read from string attributes, so
 * they change only through setAttribute.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;

/**
 * Node of a Tree, showing an object and holding child nodes.
 */
public class TreeNode extends UIObject {

    private static final long serialVersionUID = 1L;

    private final UIObject object;

    public TreeNode(final String label, final UIObject object) {
        super(label);
        this.object = object;
    }

    public String getTag() {
        return "tree-node";
    }

    public ArrayList getTreeNodes() {
        // Only direct children that are TreeNode instances count; deeper nodes and children of
        // other types are left out.
        return getUIObjects(TreeNode.class, false);
    }

    public boolean hasTreeNodes() {
        return !getTreeNodes().isEmpty();
    }

    public UIObject getUIObject() {
        return object;
    }

    public UIObject getUIOBject() {
        return object;
    }

    public boolean isExpanded() {
        return getAttributeAsBoolean("expanded");
    }

    public boolean isSelected() {
        return getAttributeAsBoolean("selected");
    }
}
