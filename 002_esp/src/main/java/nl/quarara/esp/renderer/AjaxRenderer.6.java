package nl.quarara.esp.renderer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import nl.quarara.esp.uiobjects.Chart;
import nl.quarara.esp.uiobjects.HTMLPanel;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.util.ChartDataSource;
import nl.quarara.esp.util.ChartTrendline;
import nl.quarara.esp.util.ContentProvider;
import nl.quarara.jeelog.Log;

public class AjaxRenderer extends Renderer {

	/**
	 * Lets the multi-series writer tell the buffer which category row and which subcategory series
	 * the next output belongs to.
	 */
	public interface ChartBuffer extends Buffer {
    	public void setCategory(int category);
    	public void setSubCategory(int subCategory);
    }

	/**
	 * Streams a chart as XML: root attributes first, then the data sets, then the trendlines.
	 */
	public final static class ChartDataProvider implements ContentProvider {
		private static final long serialVersionUID = 5460924842060563128L;
		Chart chart;
	    public ChartDataProvider(Chart chart) {
	    	this.chart = chart;
	    }
		/**
		 * Always returns "xml". The closing chart tag is written even if building the data fails,
		 * because errors are only logged.
		 */
		public String streamContent(OutputStream outputStream, String postfix, final String query) {
			PrintStream tmpPrintStream;
			try {
				// Falls back to the platform default charset, even though the header below still
				// declares UTF-8.
				tmpPrintStream = new PrintStream(outputStream, true, "UTF8");
			} catch (UnsupportedEncodingException e1) {
				tmpPrintStream = new PrintStream(outputStream, true);
			}
			final PrintStream printStream = tmpPrintStream;
			// Lets the attribute helpers write straight to the output stream
			final Buffer outputStreamWrapper = new Buffer() {
				public void append(String string) {
					printStream.print(string);
				}
				public void append(int value) {
					printStream.print(value);
				}
			};
			// These flags depend only on the chart type string. For example,
			// "ms-grouped-stacked-column-line-combination" sets doubleYAxe, combinationChart and
			// groupChart together.
			final boolean plotChart = "ms-scatter".equals(chart.getChartType()) || "ms-bubble".equals(chart.getChartType());
			final boolean doubleYAxe = chart.getDoubleYAxe() || "ms-grouped-stacked-column-line-combination".equals(chart.getChartType());
			final boolean combinationChart = chart.getChartType().indexOf("combination") >= 0;
			final boolean groupChart = chart.getChartType().indexOf("group") >= 0;
			String[] tmpChartTypes = new String[0];
			// Token n of this list is the renderAs for subcategory n+1, because subcategory 0 is
			// the category label column.
			if (combinationChart && chart.getSubcategoriesChartTypes() != null) {
				ArrayList tmpArray = new ArrayList(8);
				StringTokenizer st = new StringTokenizer(chart.getSubcategoriesChartTypes(), ",", false);
				while (st.hasMoreTokens()) {
					tmpArray.add(st.nextToken());
				}
				tmpChartTypes = (String[]) tmpArray.toArray(new String[tmpArray.size()]);
			}
			final String[] chartTypes = tmpChartTypes;
			String[] tmpChartGroups = new String[0];
			// Token n is the group name for subcategory n+1. Each name becomes a TreeMap key, so
			// groups print in string order, not numeric order.
			if (groupChart && chart.getSubcategoriesGroupNumbers() != null) {
				ArrayList tmpArray = new ArrayList(8);
				StringTokenizer st = new StringTokenizer(chart.getSubcategoriesGroupNumbers(), ",", false);
				while (st.hasMoreTokens()) {
					tmpArray.add(st.nextToken());
				}
				tmpChartGroups = (String[]) tmpArray.toArray(new String[tmpArray.size()]);
			}
			final String[] chartGroups = tmpChartGroups;

			boolean[] tmpSecondAxesSubactegory = new boolean[0];
			// Turns a list of indexes into a flag array. For "1,3" the list grows with FALSE up to
			// each index and becomes [F,T,F,T]. A token that is not a number throws
			// NumberFormatException out of this method.
			if (doubleYAxe && chart.get2ndYAxisSubcategories() != null) {
				ArrayList tmpArray = new ArrayList(8);
				StringTokenizer st = new StringTokenizer(chart.get2ndYAxisSubcategories(), ",", false);
				while (st.hasMoreTokens()) {
					String nr = st.nextToken();
					int index = Integer.parseInt(nr);
					while(tmpArray.size() <= index) {
						tmpArray.add(Boolean.FALSE);
					}
					tmpArray.set(Integer.parseInt(nr), Boolean.TRUE);
				}
				tmpSecondAxesSubactegory = new boolean[tmpArray.size()];
				int count = 0;
				for (Iterator iter = tmpArray.iterator(); iter.hasNext();) {
					Boolean val = (Boolean)iter.next();
					tmpSecondAxesSubactegory[count++] = Boolean.TRUE.equals(val);
				}
			}
			final boolean[] secondAxesSubactegory = tmpSecondAxesSubactegory;

			printStream.print("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
			printStream.print("<chart");
			addAttribute(outputStreamWrapper, "exportEnabled", "1", false);
			addAttribute(outputStreamWrapper, "exportAtClient", "0", false);
			addAttribute(outputStreamWrapper, "exportAction", "download", false);
			addAttribute(outputStreamWrapper, "exportHandler", "FCExporter", false);
			addAttribute(outputStreamWrapper, "exportFileName", chart.getCaption()!=null?chart.getCaption():(chart.getSubCaption()!=null?chart.getSubCaption():"Chart"), false);
			addAttribute(outputStreamWrapper, "bgcolor", chart.getBackgroundColor(), false);
			addAttribute(outputStreamWrapper, "bgalpha", chart.getBackgroundAlpha(), false);
			addAttribute(outputStreamWrapper, "canvasbgcolor", chart.getCanvasBackgroundColor(), false);
			addAttribute(outputStreamWrapper, "canvasbgalpha", chart.getCanvasBackgroundAlpha(), false);
			addAttribute(outputStreamWrapper, "canvasbordercolor", chart.getCanvasBorderColor(), false);
			addAttribute(outputStreamWrapper, "canvasborderthickness", chart.getCanvasBorderWidth(), false);
			addAttribute(outputStreamWrapper, "caption", chart.getCaption(), false);
			addAttribute(outputStreamWrapper, "subcaption", chart.getSubCaption(), false);
			addAttribute(outputStreamWrapper, "xAxisName", chart.getXAxisLabel(), false);
			addAttribute(outputStreamWrapper, "xAxisMinValue", chart.getXAxisMinValue(), false);
			addAttribute(outputStreamWrapper, "xAxisMaxValue", chart.getXAxisMaxValue(), false);
			if (doubleYAxe) {
				addAttribute(outputStreamWrapper, "pYAxisName", chart.getYAxisLabel(), false);
				addAttribute(outputStreamWrapper, "pYAxisMinValue", chart.getYAxisMinValue(), false);
				addAttribute(outputStreamWrapper, "pYAxisMaxValue", chart.getYAxisMaxValue(), false);
				addAttribute(outputStreamWrapper, "sYAxisName", chart.get2eYAxisLabel(), false);
				addAttribute(outputStreamWrapper, "sYAxisMinValue", chart.get2ndYAxisMinValue(), false);
				addAttribute(outputStreamWrapper, "sYAxisMaxValue", chart.get2ndYAxisMaxValue(), false);
			} else {
				addAttribute(outputStreamWrapper, "yAxisName", chart.getYAxisLabel(), false);
				addAttribute(outputStreamWrapper, "yAxisMinValue", chart.getYAxisMinValue(), false);
				addAttribute(outputStreamWrapper, "yAxisMaxValue", chart.getYAxisMaxValue(), false);
			}
			// A null value leaves the attribute out, so only the non-default "0" is written.
			addAttribute(outputStreamWrapper, "showlabels", chart.getShowNames() ? null : "0", false);
			addAttribute(outputStreamWrapper, "showvalues", chart.getShowValues() ? null : "0", false);
			addAttribute(outputStreamWrapper, "showLimits", chart.getShowLimits() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "rotateNames", chart.getRotateNames() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "animation", chart.getAnimate() ? null : "0", false);
			addAttribute(outputStreamWrapper, "baseFont", chart.getBaseFont(), false);
			addAttribute(outputStreamWrapper, "baseFontSize", chart.getBaseFontSize(), false);
			addAttribute(outputStreamWrapper, "baseFontColor", chart.getBaseFontColor(), false);
			addAttribute(outputStreamWrapper, "outCnvBaseFont", chart.getBaseFontOutsideCanvas(), false);
			addAttribute(outputStreamWrapper, "outCnvBaseFontSize", chart.getBaseFontSizeOutsideCanvas(), false);
			addAttribute(outputStreamWrapper, "outCnvBaseFontColor", chart.getBaseFontColorOutsideCanvas(), false);
			if (doubleYAxe) {
				addAttribute(outputStreamWrapper, "sNumberPrefix", chart.get2ndYNumberPrefix(), false);
				addAttribute(outputStreamWrapper, "sNumberSuffix", chart.get2ndYNumberSuffix(), false);
				addAttribute(outputStreamWrapper, "sFormatNumber", chart.get2ndYFormatNumber() ? "1" : "0", false);
				addAttribute(outputStreamWrapper, "sFormatNumberScale", chart.get2ndYFormatNumberScale() ? "1" : "0", false);
				addAttribute(outputStreamWrapper, "sFormatNumberSScale", chart.get2ndYFormatNumberScale() ? "1" : "0", false);
				addAttribute(outputStreamWrapper, "sDecimalSeparator", chart.get2ndYDecimalSeparator(), false);
				addAttribute(outputStreamWrapper, "sThousandSeparator", chart.get2ndYThousandSeparator(), false);
				// A negative precision means the attribute is not set.
				addAttribute(outputStreamWrapper, "sDecimalPrecision", chart.get2ndYDecimalPrecision()>=0?String.valueOf(chart.get2ndYDecimalPrecision()):null, false);
				addAttribute(outputStreamWrapper, "sDivLineDecimalPrecision", chart.get2ndYDecimalPrecisionHorizontalDivisionalLine()>=0?String.valueOf(chart.get2ndYDecimalPrecisionHorizontalDivisionalLine()):null, false);
				addAttribute(outputStreamWrapper, "sLimitsDecimalPrecision", chart.get2ndYDecimalPrecisionUpperAndLowerLimits()>=0?String.valueOf(chart.get2ndYDecimalPrecisionUpperAndLowerLimits()):null, false);
			}
			addAttribute(outputStreamWrapper, "numberPrefix", chart.getNumberPrefix(), false);
			addAttribute(outputStreamWrapper, "numberSuffix", chart.getNumberSuffix(), false);
			addAttribute(outputStreamWrapper, "formatNumber", chart.getFormatNumber() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "formatNumberScale", chart.getFormatNumberScale() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "formatNumberSScale", chart.getFormatNumberScale() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "decimalSeparator", chart.getDecimalSeparator(), false);
			addAttribute(outputStreamWrapper, "thousandSeparator", chart.getThousandSeparator(), false);
			addAttribute(outputStreamWrapper, "decimalPrecision", chart.getDecimalPrecision()>=0?String.valueOf(chart.getDecimalPrecision()):null, false);
			addAttribute(outputStreamWrapper, "divLineDecimalPrecision", chart.getDecimalPrecisionHorizontalDivisionalLine()>=0?String.valueOf(chart.getDecimalPrecisionHorizontalDivisionalLine()):null, false);
			addAttribute(outputStreamWrapper, "limitsDecimalPrecision", chart.getDecimalPrecisionUpperAndLowerLimits()>=0?String.valueOf(chart.getDecimalPrecisionUpperAndLowerLimits()):null, false);

			printStream.print(">");
			final ChartDataSource dataSource = chart.getChartDataSource();
			// The "ms-" prefix alone selects the multi-series layout.
			final boolean multiSeries = chart.getChartType().startsWith("ms-");
			try {
				if (!multiSeries) {
					// The sets are collected before printing, so nothing partial is printed if the
					// data source throws mid-loop.
					final StringBuffer sb = new StringBuffer();
					Buffer bufferWrapper = new Buffer() {
						public void append(String string) {
							sb.append(string);
						}
						public void append(int value) {
							sb.append(value);
						}
					};
					while(dataSource.nextCategory()) {
						bufferWrapper.append("<set ");
						addAttribute(bufferWrapper, "label", dataSource.getName(), false);
						addAttribute(bufferWrapper, "value", dataSource.getValue(), false);
						addAttribute(bufferWrapper, "link", dataSource.getLink(), false);
						addAttribute(bufferWrapper, "alpha", dataSource.getAlpha(), false);
						addAttribute(bufferWrapper, "hoverText", dataSource.getTooltip(), false);
						addAttribute(bufferWrapper, "color", dataSource.getColor(), false);
						Boolean showName = dataSource.getShowName();
						if (showName != null) {
							addAttribute(bufferWrapper, "showlabel", showName ? "1" : "0", false);
						}
						bufferWrapper.append(" />");
					}
					printStream.print(sb.toString());
				} else {
					final ArrayList buffers = new ArrayList(multiSeries?1:4);
					// Keeps one StringBuffer per subcategory. Buffer 0 holds the categories
					// element and each later buffer holds one dataset.
					ChartBuffer bufferWrapper = new ChartBuffer() {
						int category;
						StringBuffer buffer;
						public void append(String string) {
							buffer.append(string);
						}
						public void append(int value) {
							buffer.append(value);
						}
						public void setCategory(int category) {
							this.category = category;
						}
						public void setSubCategory(int subCategory) {
							// A subcategory seen for the first time gets a new buffer. If it first
							// appears after category 0, it is padded with "<dataset>" and one
							// empty "<set/>" per earlier category so its values stay aligned.
							// First seen at category 2, it starts as "<dataset><set/><set/>".
							if (buffers.size() < subCategory+1) {
								buffer = new StringBuffer();
								if (subCategory > 0 && category > 0) {
									buffer.append("<dataset>");
									for (int i=0; i<category; i++) {
										buffer.append("<set/>");
									}
								}
								buffers.add(buffer);
							} else {
								buffer = (StringBuffer)buffers.get(subCategory);
							}
						}
					};

					// Category 0 is the header row. Its subcategory 0 opens the categories element
					// and its other subcategories open dataset elements. Later rows add a category
					// label to buffer 0 and a set to each dataset.
					int category = -1;
					int subCategory = 0;

					// A do-while is used so the first category and subcategory are written before
					// nextCategory or nextSubcategory is ever called.
					do {
						category++;
						bufferWrapper.setCategory(category);
						subCategory = -1;
						do {
							subCategory++;
							bufferWrapper.setSubCategory(subCategory);
							if (category == 0) {
								bufferWrapper.append(subCategory == 0 ? "<categories " : "<dataset ");
							} else {
								bufferWrapper.append(subCategory == 0 ? "<category " : "<set ");
							}
							// The opening categories tag at row 0, column 0 carries no attributes.
							if (category != 0 || subCategory != 0) {
								// Only header cells (the series names or the category labels) get
								// naming and axis attributes.
								if (category == 0 || subCategory == 0) {
									addAttribute(bufferWrapper, category==0?"seriesname":"label", dataSource.getName(), false);
									if (doubleYAxe && subCategory > 0 && secondAxesSubactegory.length > subCategory && secondAxesSubactegory[subCategory]) {
										addAttribute(bufferWrapper, "parentYAxis", "S", false);
									}
									// renderAs uses index subCategory-1 because chartTypes has no
									// entry for the label column.
									if (combinationChart && subCategory > 0 && chartTypes.length > subCategory - 1) {
										addAttribute(bufferWrapper, "renderAs", chartTypes[subCategory-1].toUpperCase(), false);
									}
									if (plotChart && category > 0) {
										addAttribute(bufferWrapper, "showVerticalLine", "1", false);
									}
								}
								if  (plotChart) {
									String value = dataSource.getValue();
									if (value != null) {
										// Plot values are "x;y;z". Only the first three tokens are
										// used, so "4;7" writes x and y only.
										StringTokenizer st = new StringTokenizer(value, ";", false);
										for (int i=0; i<3 && st.hasMoreTokens(); i++) {
											addAttribute(bufferWrapper, i == 0 ? "x" : (i == 1 ? "y" : "z"), st.nextToken(), false);
										}
									}
								} else {
									addAttribute(bufferWrapper, "value", dataSource.getValue(), false);
								}
								addAttribute(bufferWrapper, "link", dataSource.getLink(), false);
								addAttribute(bufferWrapper, "alpha", dataSource.getAlpha(), false);
								addAttribute(bufferWrapper, "hoverText", dataSource.getTooltip(), false);
								addAttribute(bufferWrapper, "color", dataSource.getColor(), false);
								Boolean showName = dataSource.getShowName();
								if (showName != null) {
									addAttribute(bufferWrapper, "showlabel", showName ? "1" : "0", false);
								}
							}
							// Row 0 tags are left open with " >" and closed when the buffers are
							// printed. Every other tag closes itself.
							bufferWrapper.append(category == 0 ? " >" : " />");
						} while(dataSource.nextSubcategory());
					} while(dataSource.nextCategory());

					if (!groupChart) {
						for (int i=0; i<buffers.size(); i++) {
							printStream.print(buffers.get(i).toString());
							printStream.print(i == 0 ? "</categories>" : "</dataset>");
						}
					} else {
						TreeMap groupMap = new TreeMap();
						ArrayList lineBuffers = new ArrayList();
						for (int i=0; i<buffers.size(); i++) {
							if (i == 0) {
								printStream.print(buffers.get(i).toString());
								printStream.print("</categories>");
							} else if (doubleYAxe && ((i < secondAxesSubactegory.length && secondAxesSubactegory[i]) || (chartGroups.length > 0 && secondAxesSubactegory.length == 0 && i > chartGroups.length))) {
								lineBuffers.add(buffers.get(i));
							} else {
								// Ungrouped subcategories share a key chosen to sort after
								// ordinary group names, so they print last.
								String groupName = i<=chartGroups.length?chartGroups[i-1]:"zzzzzzzzzzzz#";
								ArrayList groupedBuffers = (ArrayList)groupMap.get(groupName);
								if (groupedBuffers == null) {
									groupedBuffers = new ArrayList();
									groupMap.put(groupName, groupedBuffers);
								}
								groupedBuffers.add(buffers.get(i));
							}
						}
						for (Iterator iter = groupMap.values().iterator(); iter.hasNext();) {
							ArrayList groupedBuffers = (ArrayList)iter.next();
							// Each series dataset is closed in turn, then the outer group dataset
							// is closed.
							printStream.print("<dataset>");
							for (int i=0; i<groupedBuffers.size(); i++) {
								printStream.print(groupedBuffers.get(i).toString());
								printStream.print("</dataset>");
							}
							printStream.print("</dataset>");
						}
						for (int i=0; i<lineBuffers.size(); i++) {
							printStream.print("<lineset ");
							// substring(9) drops the leading "<dataset " so the same attributes
							// follow "<lineset ". This assumes the buffer began at category 0 with
							// no padding.
							printStream.print(((StringBuffer)lineBuffers.get(i)).substring(9));
							printStream.print("</lineset>");
						}
					}
				}
				ArrayList trendlines = chart.getTrendlines();
				if (trendlines != null && trendlines.size() > 0) {
					printStream.print("<trendlines>");
					addLines(outputStreamWrapper, trendlines);
					printStream.print("</trendlines>");
				}
				trendlines = chart.getVerticalTrendlines();
				if (trendlines != null && trendlines.size() > 0) {
					printStream.print("<vTrendlines>");
					addLines(outputStreamWrapper, trendlines);
					printStream.print("</vTrendlines>");
				}
			} catch (Exception e) {
				Log.error(e.getMessage());

				e.printStackTrace();
			} finally {
				// Resets the data source even on failure, so it can be read again from the start.
				dataSource.reset();
			}
			printStream.print("</chart>");
			return "xml";
		}
		private void addLines(Buffer outputStreamWrapper, ArrayList trendlines) {
			for (Iterator iter = trendlines.iterator(); iter.hasNext();) {
				ChartTrendline trendline = (ChartTrendline)iter.next();
				outputStreamWrapper.append("<line ");
				addAttribute(outputStreamWrapper, "startValue", trendline.getStartValue(), false);
				addAttribute(outputStreamWrapper, "endValue", trendline.getEndValue(), false);
				addAttribute(outputStreamWrapper, "isTrendZone", trendline.isTrendZone()?"1":"0", false);
				addAttribute(outputStreamWrapper, "displayValue", trendline.getLabel(), false);
				addAttribute(outputStreamWrapper, "color", trendline.getColor(), false);
				addAttribute(outputStreamWrapper, "alpha", trendline.getAlpha(), false);
				outputStreamWrapper.append("/>");
			}
		}
		/**
		 * Writes ` name="value"` and writes nothing for a null value. An empty value gives
		 * name="".
		 */
		public static void addAttribute(final Buffer buffer, String attributeName, String attributeValue, boolean encode) {
			if (attributeValue != null) {
				buffer.append(" ");
				buffer.append(attributeName);
				buffer.append("=\"");
				// The JavaScript: prefix is added for link values starting with executeAction, and
				// for any attribute value starting with invokeAdapter.
				if (("link".equals(attributeName) && attributeValue.startsWith("executeAction")) || attributeValue.startsWith("invokeAdapter")) {
					buffer.append("JavaScript:");
				}
				if (attributeValue.length() > 0) {
					if (encode) {
						try {
							// If the encoding is unavailable, the value is skipped and the
							// attribute is left empty.
							attributeValue = URLEncoder.encode(attributeValue, "windows-1252");
							buffer.append(attributeValue);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						// The ampersand must be replaced first, or the entities added by the next
						// lines would be escaped a second time.
						attributeValue = attributeValue.replaceAll("\\&", "&amp;");
						attributeValue = attributeValue.replaceAll("\\<", "&lt;");
						attributeValue = attributeValue.replaceAll("\\>", "&gt;");
						attributeValue = attributeValue.replaceAll("\\\"", "&quot;");
						attributeValue = attributeValue.replaceAll("\\\'", "&apos;");
						buffer.append(attributeValue);
					}
				}
				buffer.append("\"");
			}
		}
	}

	/**
	 * Width and height are written only when positive. The panel HTML is appended as it is,
	 * without escaping.
	 */
	private void renderHTMLPanel(UIObject parent, HTMLPanel panel, Buffer buffer) {
		buffer.append("\n<div class=\"html-panel\" name=\"");
		buffer.append(panel.getId());
		buffer.append("\" id=\"");
		buffer.append(panel.getId());

		buffer.append("\" style=\"");
		int width = panel.getWidth();
		if(width>0) {
			buffer.append("width:");
			buffer.append(getPixelString(String.valueOf(width)));
			buffer.append(";");
		}
		int height = panel.getHeight();
		if(height>0) {
			buffer.append("height:");
			buffer.append(getPixelString(String.valueOf(height)));
			buffer.append(";");
		}
		buffer.append("\" ");

		buffer.append(">");
		buffer.append(panel.getHTML());
		buffer.append("</div>");
	}
}
