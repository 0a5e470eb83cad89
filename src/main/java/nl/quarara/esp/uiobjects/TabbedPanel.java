/*
 * Holds Tab children and marks at most one of them active through their "active" attribute. Adding
 * a tab attaches its activate action, and the first tab added becomes active. setActiveTab
 * rewrites every tab's flag and marks the panel modified, and setActiveTabByName ignores names it
 * does not find.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;

/**
 * Panel of tabs of which one is shown; clicking a tab runs its TabActivateAction.
 */
public class TabbedPanel extends UIObject {

    private static final long serialVersionUID = 1L;

    public String getTag() {
        return "tabbed-panel";
    }

    public void add(final Tab tab) {
        add(tab, new TabActivateAction(tab, this));
    }

    public void add(final Tab tab, final TabActivateAction action) {
        tab.setUIObject(action, true, true);
        addUIObject(tab);
        // Only the first tab becomes active on its own; tabs added later start inactive.
        if (getTabs().size() == 1) {
            setActiveTab(tab);
        }
    }

    public ArrayList getTabs() {
        return getUIObjects(Tab.class, false);
    }

    public void setActiveTab(final Tab active) {
        final ArrayList tabs = getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            final Tab tab = (Tab) tabs.get(i);
            // Compared by identity: every other tab is cleared, so passing a tab that is not in
            // this panel leaves none active.
            tab.setAttribute("active", String.valueOf(tab == active));
        }
        setModified();
    }

    public void setActiveTab(final int index) {
        // An index out of range throws from the list lookup before any flag changes.
        setActiveTab((Tab) getTabs().get(index));
    }

    public void setActiveTabByName(final String name) {
        final UIObject tab = getFirstUIObject(Tab.class, name, false);
        if (tab != null) {
            setActiveTab((Tab) tab);
        }
    }

    public String getActiveTabName() {
        final ArrayList tabs = getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (((Tab) tabs.get(i)).isActive()) {
                return ((Tab) tabs.get(i)).getName();
            }
        }
        // Null when no tab is active, as in an empty panel.
        return null;
    }

    public void setWidth(final int width) {
        setAttribute("width", String.valueOf(width));
    }
}
