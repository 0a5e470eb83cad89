/*
 * Pairs a tree with a panel under the tag tree-panel. Both are fixed at construction and are kept
 * as fields, not added as children, so child searches and updates do not reach them.
 */
package nl.quarara.esp.uiobjects;

/**
 * A tree beside a panel showing the selected node.
 */
public class TreePanel extends UIObject {

    private static final long serialVersionUID = 1L;

    private final Tree tree;

    private final Panel panel;

    public TreePanel(final Tree tree, final Panel panel) {
        this.tree = tree;
        this.panel = panel;
    }

    public String getTag() {
        return "tree-panel";
    }

    public Tree getTree() {
        return tree;
    }

    public Panel getPanel() {
        return panel;
    }
}
