/*
 * Strings that ESPGridLayout.add writes as each child's grid-anchor and grid-fill attributes; its
 * shorter overloads default to GRID_ANCHOR_WEST, and the three-argument one also to
 * GRID_FILL_NONE.
 */
package nl.quarara.esp.layout;

/**
 * Values of the anchor and fill attributes of objects in an ESPGridLayout.
 */
public class ESPGridLayoutConstraints {

    /**
     * The layout stores these unchecked, so any other string also reaches the renderer.
     */
    public static final String GRID_ANCHOR_CENTER = "center";

    public static final String GRID_ANCHOR_NORTH = "north";

    public static final String GRID_ANCHOR_NORTHEAST = "northeast";

    public static final String GRID_ANCHOR_EAST = "east";

    public static final String GRID_ANCHOR_SOUTHEAST = "southeast";

    public static final String GRID_ANCHOR_SOUTH = "south";

    public static final String GRID_ANCHOR_SOUTHWEST = "southwest";

    public static final String GRID_ANCHOR_WEST = "west";

    public static final String GRID_ANCHOR_NORTHWEST = "northwest";

    /**
     * Fill values go into grid-fill, likewise unchecked.
     */
    public static final String GRID_FILL_NONE = "none";

    public static final String GRID_FILL_HORIZONTAL = "horizontal";

    public static final String GRID_FILL_VERTICAL = "vertical";

    public static final String GRID_FILL_BOTH = "both";
}
