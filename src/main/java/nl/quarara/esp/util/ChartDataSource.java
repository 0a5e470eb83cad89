package nl.quarara.esp.util;

/**
 * Data of a chart, read category by category and within a category subcategory by subcategory.
 */
public interface ChartDataSource {

    /**
     * Called before reading from the first category again.
     */
    void reset();

    boolean nextCategory();

    boolean nextSubcategory();

    String getName();

    String getValue();

    String getColor();

    String getAlpha();

    String getLink();

    String getTooltip();

    Boolean getShowName();
}
