/*
 * An action labelled with its tab's language code. When executed, it makes that tab the only
 * active tab of the given panel through setActiveTab, then reports success.
 */
package nl.quarara.esp.uiobjects;

import nl.quarara.esp.dataobject.DataObject;

/**
 * Makes its tab the active tab of the tabbed panel.
 */
public class TabActivateAction extends Action {

    private static final long serialVersionUID = 1L;

    protected final Tab tab;

    protected final TabbedPanel tabbedPanel;

    public TabActivateAction(final Tab tab, final TabbedPanel tabbedPanel) {
        super(tab.getLanguageCode());
        this.tab = tab;
        this.tabbedPanel = tabbedPanel;
    }

    public boolean execute(final DataObject object) throws Exception {
        tabbedPanel.setActiveTab(tab);
        return true;
    }
}
