package nl.quarara.esp.renderer;
import java.util.ArrayList;
import java.util.Iterator;
import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.uiobjects.AbsoluteLayout;
import nl.quarara.esp.uiobjects.Chart;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RadioGroup;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.WebExtension;
import nl.quarara.esp.util.TranslationHelper;

public class AjaxRenderer extends Renderer {

    private void renderAbsoluteLayout(UIObject parent, AbsoluteLayout layout, Buffer buffer) {
        TranslationHelper translationHelper = ESPTranslationContext.getTranslationHelper();
        ArrayList uiObjectsinLayout = layout.getUIObjects();
        boolean locked = layout.isLocked();
        boolean settingTabSequence = layout.isSettingTabSequence();
        boolean isSelectionWindow = "selectionwindow".equals(layout.getName());
        String width = layout.getWidth();
        String height = layout.getHeight();
        buffer.append("\n<div id=\"");
        buffer.append(layout.getId());
        buffer.append("\"");
        // Inside a Panel the layout is positioned relative instead of taking the absLayout class,
        // so its absolutely placed children are measured from the panel content.
        if (!(parent instanceof Panel)) {
            buffer.append(" class=\"absLayout\"");
        }
        buffer.append(" espoid=\"");
        buffer.append(layout.getId());
        buffer.append("\"");
        buffer.append(" esptag=\"absolute-layout\"");
        appendContextMenuAttribute(layout, buffer);
        buffer.append(" style=\"");
        if (parent instanceof Panel) {
            buffer.append("position:relative;");
        }
        if (width != null && width.trim().length() > 0) {
            buffer.append("width:");
            buffer.append(getPixelString(width));
            buffer.append(";");
        }
        if (height != null && height.trim().length() > 0) {
            buffer.append("height:");
            buffer.append(getPixelString(height));
            buffer.append(";");
        }
        if (isSelectionWindow) {
            buffer.append("overflow:auto;");
        }
        if ("$root".equals(layout.getName())) {
            buffer.append("border-color:transparent;");
        }
        buffer.append("\"");
        buffer.append(" name=\"");
        buffer.append(escapeHtml(layout.getName()));
        buffer.append("\"");
        String selector = layout.getAttributeValue(layout, "selector");
        if (selector != null && selector.trim().length() > 0) {
            buffer.append(" selector=\"");
            buffer.append(escapeHtml(selector));
            buffer.append("\"");
        }
        // A selection window can receive a second selector attribute after the one from its
        // attributes. Browsers keep the first, so an explicit selector wins.
        if (isSelectionWindow) {
            buffer.append(" selector=\"selectionwindow\"");
        }
        buffer.append(">");
        for (Iterator iterator = uiObjectsinLayout.iterator(); iterator.hasNext();) {
            UIObject absLayoutElement = (UIObject) iterator.next();
            boolean absLayoutElementisHidden = "true".equals(absLayoutElement.getAttribute("hidden"));
            boolean absLayoutElementisRequired = "true".equals(absLayoutElement.getAttribute("required"));
            String tabIndex = layout.getTabIndex(absLayoutElement);
            if (!absLayoutElementisRequired && absLayoutElement instanceof InputComponent) {
                absLayoutElementisRequired = "true".equals(((InputComponent) absLayoutElement).getAttribute("mandatory"));
            }
            String cssClass = layout.getAttributeValue(absLayoutElement, "cssClass");
            // hidden elements are only shown while the layout is being edited; context menus are rendered elsewhere
            if (absLayoutElementisHidden & locked || absLayoutElement instanceof ContextMenu) {
                continue;
            }
            buffer.append("\n\t<div id=\"");
            buffer.append(absLayoutElement.getId());
            buffer.append("\"");
            buffer.append(" esptag=\"absle\"");
            buffer.append(" espoid=\"");
            buffer.append(absLayoutElement.getId());
            buffer.append("\"");
            buffer.append(" name=\"");
            buffer.append(escapeHtml(absLayoutElement.getName()));
            buffer.append("\" style=\"");
            if (isSelectionWindow) {
                buffer.append("padding:2px 3px 2px 3px;");
            } else {
                buffer.append("position:absolute;");
            }
            String value = layout.getLeft(absLayoutElement);
            if (value != null && value.trim().length() > 0) {
                buffer.append("left:");
                buffer.append(getPixelString(value));
                buffer.append(";");
            }
            value = layout.getTop(absLayoutElement);
            if (value != null && value.trim().length() > 0) {
                buffer.append("top:");
                buffer.append(getPixelString(value));
                buffer.append(";");
            }
            // Inside a Panel every element gets explicit sizes. Elsewhere, nested layouts and
            // labeled inputs are left to size themselves, since their content is wrapped in
            // tables.
            if (parent instanceof Panel) {
                appendWidthForAbsoluteLayoutElement(layout, buffer, absLayoutElement);
                appendHeightForAbsoluteLayoutElement(layout, buffer, absLayoutElement);
            } else if (!(absLayoutElement instanceof AbsoluteLayout) && !isLabeledInputComponent(absLayoutElement)) {
                appendWidthForAbsoluteLayoutElement(layout, buffer, absLayoutElement);
                appendHeightForAbsoluteLayoutElement(layout, buffer, absLayoutElement);
            }
            buffer.append("\"");
            buffer.append(" class=\"absle");
            if (!locked) {
                buffer.append(" absle-edit");
            }
            if (absLayoutElement instanceof Label) {
                if (isSelectionWindow) {
                    // In the selection window, labels whose names start with "###" are palette
                    // actions, not elements, and are styled differently.
                    if (((Label) absLayoutElement).getName().startsWith("###")) {
                        buffer.append(" absle-action");
                    } else {
                        buffer.append(" absle-element");
                    }
                } else {
                    buffer.append(" absle-label");
                }
            } else if (absLayoutElement instanceof AbsoluteLayout) {
                String customLabel = layout.getCustomLabel(absLayoutElement);
                if (customLabel != null && customLabel.trim().length() > 0) {
                    buffer.append(" absle-absLayoutBorder");
                } else {
                    buffer.append(" absle-absLayout");
                }
            } else if (absLayoutElement instanceof TabbedPanel) {
                buffer.append(" absle-tabbedPanel");
            }
            if (settingTabSequence && tabIndex != null && tabIndex.trim().length() > 0
                    && Integer.valueOf(tabIndex).intValue() > 0) {
                buffer.append(" absle-settingTabIndex");
            }
            if (absLayoutElementisHidden) {
                buffer.append(" absle-hidden");
            }
            if (!locked && !isSelectionWindow && !(absLayoutElement instanceof AbsoluteLayout)
                    && absLayoutElementisRequired) {
                buffer.append(" absle-required");
            }
            buffer.append("\"");
            // Editing handlers are attached only while the layout is unlocked. In tab-sequence
            // mode the mouse-down handler is replaced so that clicks assign tab order instead of
            // starting a drag.
            if (!locked) {
                if (!settingTabSequence) {
                    if (!isSelectionWindow) {
                        buffer.append(" tabindex=\"1\" onfocus=\"markAbsleAsSelected(event, this);\" onblur=\"unmarkAbsleAsSelected(event, this);\"");
                        if (!(absLayoutElement instanceof AbsoluteLayout)) {
                            String label = layout.getAttributeValue(absLayoutElement.getName(), "label");
                            buffer.append(" espContextMenu=\"");
                            // Required elements get no delete entry in the context menu, so the
                            // editor cannot remove a field the screen needs.
                            if (!absLayoutElementisRequired) {
                                buffer.append("{'images/cross.png','");
                                buffer.append(translationHelper.translateFirstToUpper("delete"));
                                buffer.append("','absle','deleteAbsleFromScreen('#targetId');','','',''}");
                                buffer.append(",");
                            }
                            buffer.append("{'images/pencil.png','");
                            if (label != null && label.trim().length() > 0) {
                                buffer.append(translationHelper.translateFirstToUpper("change-label"));
                            } else {
                                buffer.append(translationHelper.translateFirstToUpper("add-label"));
                            }
                            buffer.append("','absle','editLabel('lbl#targetId');','','',''}");
                            // The label-position toggle is offered only for labeled input
                            // components, because only those render a label cell beside or above
                            // the control.
                            if (isLabeledInputComponent(absLayoutElement)) {
                                buffer.append(",");
                                buffer.append("{'images/arrow_branch.png','");
                                buffer.append(translationHelper.translateFirstToUpper("switch-label-on-top"));
                                buffer.append("','absle','switchLabelPosition('#targetId');','','',''}");
                            }
                            buffer.append("\"");
                            buffer.append(" espContextMenuUnique=\"true\"");
                        }
                    }
                    // The "###createNewLabel" palette entry passes its name so the drop creates a
                    // new label instead of moving an existing element.
                    if (isSelectionWindow && "###createNewLabel".equals(absLayoutElement.getName())) {
                        buffer.append(" onmousedown=\"mouseDownOnAbsle(event, '###createNewLabel');\"");
                    } else {
                        buffer.append(" onmousedown=\"mouseDownOnAbsle(event);\"");
                    }
                    buffer.append(" onmouseover=\"mouseOverOnAbsle(event);\"");
                    buffer.append(" onmouseout=\"mouseOutOnAbsle(event);\"");
                    buffer.append(" onmousemove=\"mouseMoveOnAbsle(event);\"");
                    String[] otherAttributes = {"label", "dragable", "resizable", "includeTargets", "excludeTargets"};
                    String attributeValue = "";
                    for (int i = 0; i < otherAttributes.length; i++) {
                        attributeValue = layout.getAttributeValue(absLayoutElement, otherAttributes[i]);
                        if (attributeValue != null && attributeValue.trim().length() > 0) {
                            buffer.append(" ");
                            buffer.append(otherAttributes[i]);
                            buffer.append("=\"");
                            // required elements may not be dropped back into the selection window
                            if ("includeTargets".equals(otherAttributes[i]) && absLayoutElementisRequired
                                    && attributeValue.indexOf(",selectionwindow") > -1) {
                                // Everything from the first ",selectionwindow" on is cut off, so
                                // any targets listed after it are dropped as well. For example
                                // "a,selectionwindow,b" becomes "a".
                                attributeValue = attributeValue.substring(0, attributeValue.indexOf(",selectionwindow"));
                            }
                            buffer.append(escapeHtml(attributeValue));
                            buffer.append("\"");
                        }
                    }
                } else if (!isSelectionWindow) {
                    buffer.append(" onmousedown=\"mouseDownOnAbsle(event,'tabSequence');\"");
                }
            }
            buffer.append(">");
            if (absLayoutElement instanceof AbsoluteLayout) {
                boolean border = ((AbsoluteLayout) absLayoutElement).getAttributeAsBoolean("border");
                if (border) {
                    buffer.append("<table");
                    if (cssClass != null && cssClass.trim().length() > 0) {
                        buffer.append(" class=\"" + escapeHtml(cssClass) + "\"");
                    }
                    buffer.append(" cellspacing=\"0\" cellpadding=\"0\">");
                    buffer.append("<tr class=\"p-t\"><td class=\"p-tl\" ><div/></td><td class=\"p-tm\">");
                    String customLabel = layout.getCustomLabel(absLayoutElement);
                    if (customLabel != null && customLabel.trim().length() > 0) {
                        buffer.append("<div class=\"legend\"><span class=\"pre\">&nbsp;</span><span class=\"text\">");
                        buffer.append(replaceLineEndsWithBreaks(escapeHtml(customLabel)));
                        buffer.append("</span><span class=\"post\">&nbsp;</span></div>");
                    }
                    buffer.append("</td><td class=\"p-tr\" ><div/></td></tr>");
                    buffer.append("<tr class=\"p-m\"><td class=\"p-ml\"></td><td class=\"p-mm\">");
                    // These reuse the width and height variables, so from here on they hold the
                    // child's sizes; the outer layout's values were already written above.
                    width = getPixelString(layout.getWidth(absLayoutElement));
                    height = getPixelString(layout.getHeight(absLayoutElement));
                    // The class becomes "p-contentWithLegend" when a legend is present, so CSS can
                    // leave room for the label in the top border.
                    buffer.append("<div class=\"p-content");
                    if (customLabel != null && customLabel.trim().length() > 0) {
                        buffer.append("WithLegend");
                    }
                    buffer.append("\" style=\"width:" + width + ";height:" + height + ";\">");
                    renderAbsoluteLayoutContent(parent, layout, buffer, isSelectionWindow, absLayoutElement);
                    buffer.append("</div>");
                    // The border table opened above is closed by renderPanelPostContent, so the
                    // two must stay paired.
                    renderPanelPostContent(layout, buffer);
                } else {
                    renderAbsoluteLayoutContent(parent, layout, buffer, isSelectionWindow, absLayoutElement);
                }
            } else {
                if (absLayoutElement instanceof InputComponent) {
                    setTabIndexOnAbsoluteLayoutElement(absLayoutElement, tabIndex);
                } else {
                    // For a composite element, the tab index goes to its first nested
                    // InputComponent, so keyboard order follows the layout's sequence. Elements
                    // with no input inside keep their own order.
                    InputComponent inputComponent = (InputComponent) absLayoutElement.getFirstUIObject(InputComponent.class, null, true);
                    if (inputComponent != null) {
                        setTabIndexOnAbsoluteLayoutElement(inputComponent, tabIndex);
                    }
                }
                renderAbsoluteLayoutContent(parent, layout, buffer, isSelectionWindow, absLayoutElement);
            }
            buffer.append("</div>");
        }
        buffer.append("\n</div>");
    }

    private void setTabIndexOnAbsoluteLayoutElement(UIObject absLayoutElement, String tabIndex) {
        if (tabIndex != null && tabIndex.trim().length() > 0) {
            // parseInt throws on a non-numeric value, and the cast assumes the caller passes an
            // InputComponent; both call sites in renderAbsoluteLayout make sure of that.
            int tabIndexNr = Integer.parseInt(tabIndex);
            ((InputComponent) absLayoutElement).setTabIndex(tabIndexNr);
        }
    }

    private void appendWidthForAbsoluteLayoutElement(AbsoluteLayout layout, Buffer buffer, UIObject absLayoutElement) {
        String value = layout.getWidth(absLayoutElement);
        if (value != null && value.trim().length() > 0) {
            buffer.append("width:");
            buffer.append(getPixelString(value));
            buffer.append(";");
        }
    }

    private void appendHeightForAbsoluteLayoutElement(AbsoluteLayout layout, Buffer buffer, UIObject absLayoutElement) {
        String value = layout.getHeight(absLayoutElement);
        if (value != null && value.trim().length() > 0) {
            buffer.append("height:");
            buffer.append(getPixelString(value));
            buffer.append(";");
        }
    }

    private void renderAbsoluteLayoutContent(UIObject parent, AbsoluteLayout layout, Buffer buffer,
            boolean isSelectionWindow, UIObject absLayoutElement) {
        boolean editable = !layout.isLocked();
        if (isLabeledInputComponent(absLayoutElement)) {
            boolean labelOnTop = layout.getLabelOnTop(absLayoutElement);
            String label = null;
            if (layout.hasCustomLabel(absLayoutElement)) {
                label = layout.getCustomLabel(absLayoutElement);
            } else {
                label = absLayoutElement.getLabel();
            }
            if (labelOnTop) {
                buffer.append("<table cellspacing=\"0\" cellpadding=\"0\"><tr><td><table cellspacing=\"0\" cellpadding=\"0\"><tr>");
                buffer.append("<td class=\"absle-label\" style=\"text-align:center;\"");
                appendToolTip(absLayoutElement, buffer);
                buffer.append(">");
                appendLabelTagForAbsoluteLayout(parent, absLayoutElement, label, buffer, editable);
                buffer.append("</td></tr><tr><td align=\"center\">");
                render(parent, absLayoutElement, buffer);
                buffer.append("</td></tr></table></td></tr></table>");
            } else {
                buffer.append("<table cellspacing=\"0\" cellpadding=\"0\"><tr><td class=\"absle-label\"");
                String labelWidth = layout.getCustomLabelWidth(absLayoutElement);
                if (labelWidth != null && labelWidth.trim().length() > 0) {
                    buffer.append(" style=\"width:");
                    buffer.append(getPixelString(labelWidth));
                    buffer.append(";\"");
                }
                // When a label width is set, a second style attribute may be emitted here for
                // vertical radio groups; the browser uses only the first one.
                if (absLayoutElement instanceof RadioGroup && !((RadioGroup) absLayoutElement).listOptionsHorizontal()) {
                    buffer.append(" style=\"vertical-align:top;padding-top:3px\"");
                }
                appendToolTip(absLayoutElement, buffer);
                buffer.append(">");
                appendLabelTagForAbsoluteLayout(parent, absLayoutElement, label, buffer, editable);
                buffer.append("</td><td>");
                render(parent, absLayoutElement, buffer);
                buffer.append("</td></tr></table>");
            }
        } else if (!isSelectionWindow & absLayoutElement instanceof Label) {
            appendLabelTagForAbsoluteLayout(parent, absLayoutElement, layout.getCustomLabel(absLayoutElement), buffer, true);
        } else if (!isSelectionWindow & absLayoutElement instanceof TabbedPanel) {
            renderTabbedPanel((TabbedPanel) absLayoutElement, buffer, true);
        } else {
            render(parent, absLayoutElement, buffer);
        }
    }

	/**
	 * In edit mode a bare label with a "lbl"+id id is emitted, which the editLabel('lbl#targetId')
	 * menu action expects. Otherwise the normal label rendering is used.
	 */
	protected void appendLabelTagForAbsoluteLayout(UIObject parent, UIObject object, String label, Buffer buffer, boolean isEditable) {
        if (isEditable) {
            buffer.append("<label nowrap");
            buffer.append(" esptag=\"abslelabel\"");
            buffer.append(" id=\"lbl");
            buffer.append(object.getId());
            buffer.append("\">");
            buffer.append(replaceLineEndsWithBreaks(escapeHtml(label)));
            buffer.append("</label>");
        } else {
            appendLabelTag(parent, object, label, buffer);
        }
    }

    private static String getPixelString(String string) {

        if (string == null) {
            // A null size becomes "0px", so a width or height that was never set still yields a
            // valid CSS length rather than the text "null".
            return "0px";
        }

        StringBuffer result = new StringBuffer();
        char array[] = string.toCharArray();
        for (int i = 0; i < array.length; i++) {
            char x = array[i];
            if (Character.isDigit(x) || "-".equals(Character.toString(x))) {
                // Do nothing
            }
            else {
                // getPixelString appends "px" only when every character is a digit or '-': "120"
                // becomes "120px" and "-5" becomes "-5px", while "50%", "12em" or "10px" are
                // returned unchanged so units already present are kept.
                return string;
            }
            result.append(x);
        }
        // An empty string passes the loop untouched and comes back as "px"; callers test
        // trim().length() > 0 before calling so that this is never written.
        return result.toString() + "px";
    }

    /**
     * Escapes the five HTML-special characters so values can go inside double-quoted attributes
     * and text. Null stays null, and callers append it as-is.
     */
    private static String escapeHtml(String string) {
        if (string == null) {
            return null;
        }
        StringBuffer result = new StringBuffer(string.length());
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            switch (c) {
                case '&': result.append("&amp;"); break;
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '"': result.append("&quot;"); break;
                case '\'': result.append("&#39;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }
    
    /**
     * The extension writes its own markup, and its script is queued to run after the HTML is in
     * place.
     */
    private void renderWebExtension(UIObject parent, WebExtension extension, Buffer buffer) {
        extension.appendHTML(buffer);
        addInstruction(extension.getJavaScript());
    }

	private void renderChart(UIObject parent, Chart chart, Buffer buffer) {
		// The conversation id is added to the data URL so the chart's data request is served
		// within the same session conversation.
		String cid = getScreen().getESPInstructionSet().getInstruction("cid", "");
        // The provider must be set before the client asks for ChartDataSet data, which happens
        // only after this instruction runs.
        chart.setContentProvider(new ChartDataProvider(chart));
        buffer.append("<div id=\"");
        buffer.append("chrt");
        buffer.append(chart.getId());
        buffer.append("\" align=\"center\" style=\"");
        buffer.append("width:");
        buffer.append(getPixelString(String.valueOf(chart.getWidth())));
        buffer.append(";");
        buffer.append("height:");
        buffer.append(getPixelString(String.valueOf(chart.getHeight())));
        buffer.append(";\" >");
        buffer.append(chart.getLabel());
        buffer.append("</div>");
        StringBuffer instruction = new StringBuffer();
        // An unknown chart type adds no name, which leaves a URL ending in ".swf". The
        // "ms-ss-grid" case already ends in ".swf", so it gets the extension twice.
        instruction.append("var chart = new FusionCharts(\"ui/charts/fusioncharts/"); 
        String chartType = chart.getChartType();
        if ("area".equals(chartType)) {
            instruction.append("Area2D");
        } else if ("bar".equals(chartType)) {
            instruction.append("Bar2D");
        } else if ("ms-bubble".equals(chartType)) {
            instruction.append("Bubble");
        } else if ("column".equals(chartType)) {
            instruction.append(chart.get3D() ? "Column3D" : "Column2D");
        } else if ("doughnut".equals(chartType)) {
            instruction.append(chart.get3D() ? "Doughnut3D" : "Doughnut2D");
        } else if ("line".equals(chartType)) {
            instruction.append("Line");
        } else if ("ms-area".equals(chartType)) {
            instruction.append("MSArea");
        } else if ("ms-bar".equals(chartType)) {
            instruction.append(chart.get3D() ? "MSBar3D" : "MSBar2D");
        } else if ("ms-column".equals(chartType)) {
            instruction.append(chart.get3D() ? "MSColumn3D" : "MSColumn2D");
        } else if ("ms-combination-column-line".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("MSColumn3DLineDY");
            } else {
                instruction.append("MSColumnLine3D");
            }
        } else if ("ms-combination".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("MSCombiDY2D");
            } else {
                instruction.append(chart.get3D() ? "MSCombi3D" : "MSCombi2D");
            }
        } else if ("ms-line".equals(chartType)) {
            instruction.append("MSLine");
        } else if ("ms-scroll-area".equals(chartType)) {
            instruction.append("ScrollArea2D");
        } else if ("ms-scroll-column".equals(chartType)) {
            instruction.append("ScrollColumn2D");
        } else if ("ms-scroll-combination".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("ScrollCombiDY2D");
            } else {
                instruction.append("ScrollCombi2D");
            }
        } else if ("ms-scroll-line".equals(chartType)) {
            instruction.append("ScrollLine2D");    
        } else if ("ms-scroll-stacked-column".equals(chartType)) {
            instruction.append("ScrollStackedColumn2D");        
        } else if ("ms-ss-grid".equals(chartType)) {
            instruction.append("SSGrid.swf");
        } else if ("ms-stacked-area".equals(chartType)) {
            instruction.append("StackedArea2D");
        } else if ("ms-stacked-bar".equals(chartType)) {
            instruction.append(chart.get3D() ? "StackedBar3D" : "StackedBar2D");
        } else if ("ms-stacked-column".equals(chartType)) {
            instruction.append(chart.get3D() ? "StackedColumn3D" : "StackedColumn2D");
        } else if ("ms-grouped-stacked-column".equals(chartType)) {
            instruction.append("MSStackedColumn2D");
        } else if ("ms-grouped-stacked-column-line-combination".equals(chartType)) {
            instruction.append("MSStackedColumn2DLineDY");
        } else if ("ms-stacked-column-line-combination".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("StackedColumn3DLineDY");
            } else {
                instruction.append(chart.get3D() ? "StackedColumn3DLine" : "StackedColumn2DLine");
            }
        } else if ("ms-combination-column-line".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("MSColumn3DLineDY");
            } else {
                instruction.append("MSColumnLine3D");
            }
        } else if ("ms-zoom-line".equals(chartType)) {
            instruction.append("ZoomLine");
        } else if ("pareto".equals(chartType)) {
            instruction.append(chart.get3D() ? "Pareto3D" : "Pareto2D");
        } else if ("pie".equals(chartType)) {
            instruction.append(chart.get3D() ? "Pie3D" : "Pie2D");
        } else if ("ms-scatter".equals(chartType)) {
            instruction.append("Scatter");
        }
        instruction.append(".swf\",\"Chart");
        // The timestamp makes the chart object id differ on each render, and the one in the data
        // URL below keeps the browser from reusing cached data.
        instruction.append(System.currentTimeMillis());
        instruction.append("\",\"");
        instruction.append(chart.getWidth());
        instruction.append("\",\"");
        instruction.append(chart.getHeight());
        instruction.append("\"");
        instruction.append("); ");
        instruction.append("chart.setTransparent(true); ");
        instruction.append("chart.setDataURL(\"controller/data/" + chart.getId() + "/ChartDataSet" + System.currentTimeMillis() + ".xml?" + "esp_cid" + "=" + cid + "\");");
        instruction.append("chart.render(\"");
        instruction.append("chrt");
        instruction.append(chart.getId());
        instruction.append("\"); ");
        addInstruction(instruction.toString());
    }
}
