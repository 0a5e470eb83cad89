package nl.quarara.esp.util;

/**
 * Horizontal or vertical line or zone drawn over a chart.
 */
public interface ChartTrendline {

    String getStartValue();

    String getEndValue();

    String getColor();

    String getAlpha();

    String getLabel();

    /**
     * True for a zone between the start and end values, false for a single line.
     */
    boolean isTrendZone();
}
