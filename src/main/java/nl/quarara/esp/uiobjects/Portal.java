/*
 * Describes a "portal" whose direct Portlet children are dealt over lanes round-robin. The lane
 * count comes from the "lanes" attribute but is never below one, and each lane gets an equal
 * integer share of the width. A size-and-position map is kept per portal and handed out by
 * reference.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Page of portlets laid out in lanes.
 */
public class Portal extends UIObject {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by reference from getSizeAndPositionMap, so callers change this map directly.
     */
    private final HashMap sizeAndPosition = new HashMap();

    public String getTag() {
        return "portal";
    }

    public int getNumberOfLanes() {
        return Math.max(1, getAttributeAsInteger("lanes"));
    }

    public int[] widths() {
        final int[] widths = new int[getNumberOfLanes()];
        for (int i = 0; i < widths.length; i++) {
            // The remainder is dropped: width 100 over 3 lanes gives 33, 33, 33.
            widths[i] = getWidth() / widths.length;
        }
        return widths;
    }

    /** Adds the portlets of the given lane to the list. */
    public void addUIObjectsForLane(final ArrayList list, final int lane) {
        final ArrayList portlets = getUIObjects(Portlet.class, false);
        // Lane L takes portlets L, L+lanes, L+2·lanes and so on; with 2 lanes and 5 portlets, lane
        // 0 gets 0, 2, 4 and lane 1 gets 1, 3.
        for (int i = lane; i < portlets.size(); i += getNumberOfLanes()) {
            list.add(portlets.get(i));
        }
    }

    public Action getCloseActionForPortlet(final Object portlet) {
        return ((Portlet) portlet).getAction("close", false);
    }

    public Map getSizeAndPositionMap() {
        return sizeAndPosition;
    }

    public int getWidth() {
        return getAttributeAsInteger("width");
    }

    public boolean isAbsoluteLayout() {
        return getAttributeAsBoolean("absolute");
    }
}
