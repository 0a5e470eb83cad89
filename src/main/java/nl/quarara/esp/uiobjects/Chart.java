/*
 * Holds a chart's display settings as attributes and exposes each one through a typed getter. Text
 * settings come back as stored, flags go through getAttributeAsBoolean and precisions through
 * getAttributeAsInteger. The chart owns two trendline lists and hands them out live. The
 * subcategory getters and the data source getter answer null whatever is set.
 */
package nl.quarara.esp.uiobjects;

import java.util.ArrayList;

import nl.quarara.esp.util.ChartDataSource;
import nl.quarara.esp.util.ContentProvider;

/**
 * Chart drawn by the client from the data the renderer streams; every setting is an attribute
 * named after its getter.
 */
public class Chart extends UIObject {

    private static final long serialVersionUID = 1L;

    private ContentProvider contentProvider;

    /**
     * Created empty along with the chart and final, so the trendline getters never return null.
     */
    private final ArrayList trendlines = new ArrayList();

    private final ArrayList verticalTrendlines = new ArrayList();

    public String getTag() {
        return "chart";
    }

    /**
     * The key is "2eYAxisLabel", not in the "2ndY" form of the other second-axis keys, so a value
     * stored under "2ndYAxisLabel" is not read here.
     */
    public String get2eYAxisLabel() {
        return getAttribute("2eYAxisLabel");
    }

    /**
     * Axis bounds and the pieces of the number format are returned as attribute text, with no
     * parsing or range check in this class.
     */
    public String get2ndYAxisMaxValue() {
        return getAttribute("2ndYAxisMaxValue");
    }

    public String get2ndYAxisMinValue() {
        return getAttribute("2ndYAxisMinValue");
    }

    public String get2ndYDecimalSeparator() {
        return getAttribute("2ndYDecimalSeparator");
    }

    public String get2ndYNumberPrefix() {
        return getAttribute("2ndYNumberPrefix");
    }

    public String get2ndYNumberSuffix() {
        return getAttribute("2ndYNumberSuffix");
    }

    public String get2ndYThousandSeparator() {
        return getAttribute("2ndYThousandSeparator");
    }

    /**
     * Colour and alpha values are passed on as text, and this class does not check their format.
     */
    public String getBackgroundAlpha() {
        return getAttribute("backgroundAlpha");
    }

    public String getBackgroundColor() {
        return getAttribute("backgroundColor");
    }

    public String getBaseFont() {
        return getAttribute("baseFont");
    }

    public String getBaseFontColor() {
        return getAttribute("baseFontColor");
    }

    public String getBaseFontColorOutsideCanvas() {
        return getAttribute("baseFontColorOutsideCanvas");
    }

    public String getBaseFontOutsideCanvas() {
        return getAttribute("baseFontOutsideCanvas");
    }

    /**
     * Font sizes stay text as well, so whatever was stored is passed on unchanged.
     */
    public String getBaseFontSize() {
        return getAttribute("baseFontSize");
    }

    public String getBaseFontSizeOutsideCanvas() {
        return getAttribute("baseFontSizeOutsideCanvas");
    }

    public String getCanvasBackgroundAlpha() {
        return getAttribute("canvasBackgroundAlpha");
    }

    public String getCanvasBackgroundColor() {
        return getAttribute("canvasBackgroundColor");
    }

    public String getCanvasBorderColor() {
        return getAttribute("canvasBorderColor");
    }

    public String getCanvasBorderWidth() {
        return getAttribute("canvasBorderWidth");
    }

    public String getCaption() {
        return getAttribute("caption");
    }

    /**
     * The chart type is plain text, and nothing here limits it to a known set.
     */
    public String getChartType() {
        return getAttribute("chartType");
    }

    public String getDecimalSeparator() {
        return getAttribute("decimalSeparator");
    }

    public String getNumberPrefix() {
        return getAttribute("numberPrefix");
    }

    public String getNumberSuffix() {
        return getAttribute("numberSuffix");
    }

    public String getSubCaption() {
        return getAttribute("subCaption");
    }

    public String getThousandSeparator() {
        return getAttribute("thousandSeparator");
    }

    public String getXAxisLabel() {
        return getAttribute("xAxisLabel");
    }

    public String getXAxisMaxValue() {
        return getAttribute("xAxisMaxValue");
    }

    public String getXAxisMinValue() {
        return getAttribute("xAxisMinValue");
    }

    public String getYAxisLabel() {
        return getAttribute("yAxisLabel");
    }

    public String getYAxisMaxValue() {
        return getAttribute("yAxisMaxValue");
    }

    public String getYAxisMinValue() {
        return getAttribute("yAxisMinValue");
    }

    /**
     * Width and height are text too, unlike the int precisions further down.
     */
    public String getWidth() {
        return getAttribute("width");
    }

    public String getHeight() {
        return getAttribute("height");
    }

    /**
     * Each flag is a single attribute whose text getAttributeAsBoolean turns into true or false.
     * The rule for parsing lies in that method, not here.
     */
    public boolean get2ndYFormatNumber() {
        return getAttributeAsBoolean("2ndYFormatNumber");
    }

    public boolean get2ndYFormatNumberScale() {
        return getAttributeAsBoolean("2ndYFormatNumberScale");
    }

    public boolean get3D() {
        return getAttributeAsBoolean("3D");
    }

    public boolean getAnimate() {
        return getAttributeAsBoolean("animate");
    }

    public boolean getDoubleYAxe() {
        return getAttributeAsBoolean("doubleYAxe");
    }

    public boolean getFormatNumber() {
        return getAttributeAsBoolean("formatNumber");
    }

    public boolean getFormatNumberScale() {
        return getAttributeAsBoolean("formatNumberScale");
    }

    public boolean getRotateNames() {
        return getAttributeAsBoolean("rotateNames");
    }

    public boolean getShowLimits() {
        return getAttributeAsBoolean("showLimits");
    }

    public boolean getShowNames() {
        return getAttributeAsBoolean("showNames");
    }

    public boolean getShowValues() {
        return getAttributeAsBoolean("showValues");
    }

    /**
     * Precisions come back as int through getAttributeAsInteger, so that method decides how an
     * unset or non-numeric value maps to a number.
     */
    public int get2ndYDecimalPrecision() {
        return getAttributeAsInteger("2ndYDecimalPrecision");
    }

    public int get2ndYDecimalPrecisionHorizontalDivisionalLine() {
        return getAttributeAsInteger("2ndYDecimalPrecisionHorizontalDivisionalLine");
    }

    public int get2ndYDecimalPrecisionUpperAndLowerLimits() {
        return getAttributeAsInteger("2ndYDecimalPrecisionUpperAndLowerLimits");
    }

    public int getDecimalPrecision() {
        return getAttributeAsInteger("decimalPrecision");
    }

    public int getDecimalPrecisionHorizontalDivisionalLine() {
        return getAttributeAsInteger("decimalPrecisionHorizontalDivisionalLine");
    }

    public int getDecimalPrecisionUpperAndLowerLimits() {
        return getAttributeAsInteger("decimalPrecisionUpperAndLowerLimits");
    }

    /**
     * These three return null whatever attributes are set, so this chart supplies no subcategory
     * data.
     */
    public String get2ndYAxisSubcategories() {
        return null;
    }

    public String getSubcategoriesChartTypes() {
        return null;
    }

    public String getSubcategoriesGroupNumbers() {
        return null;
    }

    /** No screen of this application gives a chart a data source. */
    public ChartDataSource getChartDataSource() {
        return null;
    }

    public void setContentProvider(final ContentProvider provider) {
        contentProvider = provider;
    }

    /**
     * The live list is returned, so callers add trendlines by adding to it. Each chart has its own
     * list.
     */
    public ArrayList getTrendlines() {
        return trendlines;
    }

    /**
     * Works the same way as getTrendlines, for the separate list of vertical trendlines.
     */
    public ArrayList getVerticalTrendlines() {
        return verticalTrendlines;
    }
}
