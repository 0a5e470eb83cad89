package nl.quarara.esp.renderer;
import java.util.ArrayList;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.ImageSelectionWindow;
import nl.quarara.esp.uiobjects.ImageThumbnail;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Menu;
import nl.quarara.esp.uiobjects.MenuItem;
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.esp.uiobjects.RadioButton;
import nl.quarara.esp.uiobjects.RadioGroup;
import nl.quarara.esp.uiobjects.UIObject;

public class AjaxRenderer extends Renderer {

    protected String singleSelectableTableId;

    protected void renderGridLayout(UIObject parent, ESPGridLayout layout, Buffer b) {
        ArrayList list = layout.getUIObjects();

        DynamicTwoDimensionalArray da = new DynamicTwoDimensionalArray();
        int highestColumnNumber = -1;
        int highestRowNumber = -1;
        short[] columnWidths = layout.getColumnWidths();
        short[] rowHeights = layout.getRowHeights();
        boolean columnWidthsSet = columnWidths != null && columnWidths.length > 0;
        boolean rowHeightsSet = rowHeights != null && rowHeights.length > 0;
        boolean widthSet = hasAttributeValue(layout, "width");
        boolean heightSet = hasAttributeValue(layout, "height");
        boolean cellPaddingSet = hasAttributeValue(layout, "cellpadding");
        boolean cellSpacingSet = hasAttributeValue(layout, "cellspacing");
        boolean paddingTopSet = hasAttributeValue(layout, "margin-top");
        boolean paddingBottomSet = hasAttributeValue(layout, "margin-bottom");
        boolean hidden = layout.getAttributeAsBoolean("hidden");
        for (int i = 0; i < list.size(); i++) {
            UIObject o = (UIObject) list.get(i);
            String row = o.getAttribute("grid-row");
            String col = o.getAttribute("grid-column");
            int rowNr = highestRowNumber + 1;
            if (row != null) {
                try {
                    rowNr = Integer.parseInt(row);
                } catch (NumberFormatException e) {
                    // No action required
                }
            }
            if (rowNr > highestRowNumber) {
                highestRowNumber = rowNr;
            }
            int colNr = 0;
            if (col != null) {
                try {
                    colNr = Integer.parseInt(col);
                } catch (NumberFormatException e) {
                    // No action required
                }
            }
            if (colNr > highestColumnNumber) {
                highestColumnNumber = colNr;
            }
            da.add(rowNr, colNr, o);
        }
        b.append("\n\t<table cellspacing=\"");
        if (cellSpacingSet) {
            b.append(layout.getAttribute("cellspacing"));
        } else {
            b.append("2");
        }
        b.append("\" cellpadding=\"");
        if (cellPaddingSet) {
            b.append(layout.getAttribute("cellpadding"));
        } else {
            b.append("2");
        }
        b.append("\" align=\"left\" valign=\"top\" class=\"gridLayout\"");
        b.append(" style=\"");
        if (hidden) {
            b.append("display:none;");
        }
        if (widthSet) {
            b.append("width:");
            b.append(getPixelString(layout.getWidth()));
            b.append(";");
        }
        if (heightSet) {
            b.append("height:");
            b.append(getPixelString(layout.getHeight()));
            b.append(";");
        }
        if (paddingTopSet) {
            b.append("padding-top:");
            b.append(layout.getAttribute("margin-top"));
            b.append(";");
        }
        if (paddingBottomSet) {
            b.append("padding-bottom:");
            b.append(layout.getAttribute("margin-bottom"));
            b.append(";");
        }
        b.append("\">");
        if (columnWidthsSet) {
            b.append("\n<colgroup>");
            if (rowHeightsSet) {
                b.append("<col width=\"0px\"/>");
            }
            for (int col = 0; col <= da.getHighestColumnNumber(); col++) {
                if (columnWidths.length > col && columnWidths[col] >= 0) {
                    b.append("<col width=\"");
                    b.append(getPixelString(String.valueOf(columnWidths[col])));
                    b.append("\" />");
                } else {
                    b.append("<col />");
                }
            }
            b.append("</colgroup>\n");
        }
        for (int row = 0; row <= da.getHighestRowNumber(); row++) {
            b.append("\n<tr>");
            if (rowHeightsSet) {
                if (rowHeights == null || rowHeights.length <= row || rowHeights[row] < 0) {
                    b.append("\n<td width=\"0px\"/>");
                } else {
                    b.append("\n<td height=\"");
                    b.append(getPixelString(String.valueOf(rowHeights[row])));
                    b.append(";");
                    b.append("\" width=\"0px\"/>");
                }
            }
            for (int col = 0; col <= da.getHighestColumnNumber(); col++) {
                Object obj = da.get(row, col);
                // Cells covered by a span are marked with an empty string
                if ("".equals(obj)) {
                    continue;
                }
                if (obj == null) {
                    b.append("\n<td/>");
                    continue;
                }
                if (obj instanceof UIObject) {
                    UIObject o = (UIObject) obj;
                    b.append("\n<td ");
                    String anchor = o.getAttribute("grid-anchor");
                    if (anchor != null) {
                        if (ESPGridLayoutConstraints.GRID_ANCHOR_NORTH.equals(anchor)) {
                            b.append(" align=\"center\" valign=\"top\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_NORTHEAST.equals(anchor)) {
                            b.append(" align=\"right\" valign=\"top\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_EAST.equals(anchor)) {
                            b.append(" align=\"right\" valign=\"middle\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_SOUTHEAST.equals(anchor)) {
                            b.append(" align=\"right\" valign=\"bottom\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_SOUTH.equals(anchor)) {
                            b.append(" align=\"center\" valign=\"bottom\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_SOUTHWEST.equals(anchor)) {
                            b.append(" align=\"left\" valign=\"bottom\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_WEST.equals(anchor)) {
                            b.append(" align=\"left\" valign=\"middle\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_NORTHWEST.equals(anchor)) {
                            b.append(" align=\"left\" valign=\"top\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_CENTER.equals(anchor)) {
                            b.append(" align=\"center\" valign=\"middle\" ");
                        }
                    }
                    int w = 1;
                    int h = 1;
                    String span = o.getAttribute("grid-column-span");
                    if (span != null) {
                        try {
                            w = Integer.parseInt(span.trim());
                            b.append(" colspan=\"");
                            b.append(String.valueOf(w));
                            b.append("\" ");
                        } catch (Exception e) {
                            // No action required
                        }
                    }
                    span = o.getAttribute("grid-row-span");
                    if (span != null) {
                        try {
                            h = Integer.parseInt(span.trim());
                            b.append(" rowspan=\"");
                            b.append(String.valueOf(h));
                            b.append("\" ");
                        } catch (Exception e) {
                            // No action required
                        }
                    }
                    String fill = o.getAttribute("grid-fill");
                    if (ESPGridLayoutConstraints.GRID_FILL_BOTH.equals(fill)
                            || ESPGridLayoutConstraints.GRID_FILL_HORIZONTAL.equals(fill)) {
                        b.append(" width=\"99%\"");
                    }
                    if (ESPGridLayoutConstraints.GRID_FILL_BOTH.equals(fill)
                            || ESPGridLayoutConstraints.GRID_FILL_VERTICAL.equals(fill)) {
                        b.append(" height=\"99%\"");
                    }
                    b.append(">");
                    this.renderGridCellContent(layout, o, b);
                    b.append("</td>");
                    for (int x = row; x < row + h; x++) {
                        for (int y = col; y < col + w; y++) {
                            boolean isAnchor = x == row && y == col;
                            if (!isAnchor) {
                                da.add(x, y, "");
                            }
                        }
                    }
                }
            }
            b.append("\n</tr>");
        }
        b.append("\n</table>");
    }

    protected void renderGridCellContent(ESPGridLayout layout, UIObject object, Buffer b) {
        if ("true".equals(object.getAttribute("hidden"))) {
            return;
        }
        if (this.isLabeledInputComponent(object)) {
            boolean labelFirst = this.labelFirst(object);
            b.append("<table class=\"gridCell\" cellspacing=\"0\" cellpadding=\"0\"><tr>");
            if (labelFirst) {
                this.appendFieldTableLabelTD(layout, b, object);
                this.appendFieldTableInputTD(layout, b, object);
            } else {
                this.appendFieldTableInputTD(layout, b, object);
                this.appendFieldTableLabelTD(layout, b, object);
            }
            b.append("</tr></table>");
        } else {
            this.render(layout, object, b);
        }
    }

    protected boolean isLabeledInputComponent(UIObject object) {
        if (object instanceof InputComponent) {
            if (object instanceof Label) {
                return false;
            }
            if (object instanceof Action) {
                return false;
            }
            if (object instanceof Menu) {
                return false;
            }
            if (object instanceof MenuItem) {
                return false;
            }
        } else if (!(object instanceof RadioGroup)) {
            return false;
        }
        return !object.getDiscardLabel();
    }

    protected void renderRadioGroup(UIObject parent, RadioGroup radioGroup, Buffer b) {
        ArrayList list = radioGroup.getUIObjects();
        boolean listHorizontal = radioGroup.listOptionsHorizontal();
        boolean groupDisabled = radioGroup.isDisabled();
        short counter = 0;
        b.append("<table>");
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof RadioButton) {
                RadioButton rb = (RadioButton) obj;
                boolean disabled = rb.isDisabled();
                String label = rb.getLabel();
                if (counter == 0 || !listHorizontal) {
                    b.append("<tr>");
                }
                counter++;
                b.append("<td><input type=\"radio\" ");
                if (groupDisabled || disabled) b.append("disabled=\"true\" ");
                this.appendToolTip(rb, b);
                b.append(" name=\"");
                b.append(radioGroup.getName());
                b.append("\"");
                b.append(" value=\"");
                b.append(escapeAttribute(rb.getValue()));
                b.append("\"");
                int tabIndex = rb.getTabIndex();
                this.appendTabIndex(b, tabIndex);
                if (rb.getChecked()) {
                    b.append(" checked=\"true\"");
                }

                if (!rb.getReadonly()) {
                    b.append(" onClick=\"if (checked)setParm('");
                    b.append(radioGroup.getName());
                    b.append("','");
                    b.append(escapeScriptString(rb.getValue()));
                    b.append("');setActiveElement('");
                    b.append(radioGroup.getName());
                    b.append("',null);");
                    Action action = (Action) ((UIObject)rb).getFirstChildWithTag("action");
                    if (action != null) {
                        this.appendJavaScriptESPSubmitInvocation(action, b);
                    }
                    if (radioGroup.hasListenersForEvent("onChange")) {
                        this.appendBroadcastEvent(radioGroup, b, "onChange");
                    }
                    b.append("\"");
                } else {
                    b.append(" class=\"readonly\"");
                    b.append(" disabled=\"true\"");
                }

                b.append("/>");
                b.append("</td><td>");
                b.append(label == null ? "" : replaceLineEndsWithBreaks(label));
                if (listHorizontal) {
                    b.append("</td>");
                } else {
                    b.append("</td></tr>");
                }
            }
        }
        if (listHorizontal && counter > 0) {
            b.append("</tr>");
        }
        b.append("</table>");
    }

    protected void renderCheckBox(UIObject parent, CheckBox checkBox, Buffer b) {
        if (checkBox.isHidden()) return;
        String id = checkBox.getId();
        String invalid = checkBox.getAttribute("invalid");
        boolean markInvalid = invalid == null ? false : "true".equals(invalid);
        boolean isTableRowSelector = "t_row-selected".equals(checkBox.getLanguageCode());
        int tabIndex = checkBox.getTabIndex();
        b.append("<input type=\"checkbox\" style=\"position:static;visibility:visible;");
        if (markInvalid) {
            b.append("background-color:red;");
        }
        b.append("\"");
        b.append(" name=\"");
        b.append(id);
        b.append("\"");
        if (isTableRowSelector) {
            b.append(" id=\"");
            // In a single-selectable table all row selectors share the table's id
            if (singleSelectableTableId != null) {
                b.append(singleSelectableTableId);
            } else {
                b.append("trs" + id);
            }
            b.append("\"");
        }
        if (checkBox.isChecked()) {
            b.append(" checked=\"true\"");
            b.append(" value=\"on\"");
        }
        if (checkBox.getReadonly() || checkBox.isDisabled()) {
            b.append(" disabled=\"true\"");
            this.appendTabIndex(b, -1);
        } else {
            this.appendTabIndex(b, tabIndex);
        }

        Action action = (Action) ((UIObject) checkBox).getFirstChildWithTag("action");
        if (action != null || !checkBox.getReadonly()) {
            b.append(" onClick=\"");
            if (!checkBox.getReadonly()) {
                if (isTableRowSelector && singleSelectableTableId != null) {
                    b.append("unselectOthers('");
                    b.append(singleSelectableTableId);
                    b.append("', this);");
                }
                if (isTableRowSelector) {
                    b.append("setRowCheckBox(this);");
                }
                b.append("setParm('");
                b.append(checkBox.getId());
                b.append("',checked);");
                if (checkBox.hasListenersForEvent("onClick")) {
                    this.appendBroadcastEvent(checkBox, b, "onClick");
                } else if (checkBox.hasListenersForEvent("onChange")) {
                    this.appendBroadcastEvent(checkBox, b, "onChange");
                }
            }
            if (action != null) {
                this.appendJavaScriptESPSubmitInvocation(action, b);
            }
            b.append("\"");
            b.append(" onFocus=\"");
            this.appendJavaScriptOnFocusSetActiveElement(checkBox, b);
            if (isTableRowSelector) {
                b.append("setRowFocus('");
                b.append(parent.getId());
                b.append("','true');");
            }
            b.append("\"");
            if (isTableRowSelector) {
                b.append(" onBlur=\"setRowFocus('");
                b.append(parent.getId());
                b.append("','false');\"");
            }
        }
        if (checkBox.hasEventListeners()) {
            this.appendOtherListeners(new String[]{"onClick", "onChange"}, checkBox, b);
        }
        b.append("/>");
    }

    protected void renderComboBox(UIObject parent, ComboBox comboBox, Buffer b) {
        if (comboBox.isHidden()) return;
        boolean readonly = "true".equals(comboBox.getAttribute("readonly"));
        boolean disabled = "true".equals(comboBox.getAttribute("disabled"));
        String width = comboBox.getAttribute("width");
        String size = comboBox.getAttribute("size");
        int tabIndex = comboBox.getTabIndex();
        b.append("<select id=\"i");
        b.append(comboBox.getId());
        b.append("\"");
        if (readonly || disabled) {
            this.appendTabIndex(b, -1);
        } else {
            this.appendTabIndex(b, tabIndex);
        }
        b.append(" style=\"width:");
        if (this.renderingTableContent()) {
            b.append("100%");
        } else if (width == null || width.trim().length() <= 0) {
            b.append("200px");
        } else {
            b.append(getPixelString(width));
        }
        b.append(";\"");
        
        String clss = null;
        if (comboBox.isMandatory()) {
            clss = "mandatory";
        }
        if (!readonly && "true".equals(comboBox.getAttribute("invalid"))) {
            clss = "invalid";
            if (!comboBox.isModified()) {
                b.append(" done=\"true\"");
            }
        }
        if (clss != null) {
            b.append(" class=\"");
            b.append(clss);
            b.append("\"");
        }
        
        if (size != null) {
            b.append(" size=\"");
            b.append(size);
            b.append("\"");
        }
        if (readonly || disabled) {
            b.append(" disabled=\"true\" ");
        } else {
            b.append(" onChange=\"setParm('");
            b.append(comboBox.getId());
            b.append("',");
            b.append("this.options[this.selectedIndex].value");
            b.append(");");
            Action action = (Action) ((UIObject) comboBox).getFirstChildWithTag("action");
            if (action != null) { this.appendJavaScriptESPSubmitInvocation(action, b); }
            if (comboBox.hasListenersForEvent("onChange")) {
                this.appendBroadcastEvent(comboBox, b, "onChange");
            }
            b.append("\"");
            if (comboBox.hasEventListeners()) {
                this.appendOtherListeners(new String[] {"onChange"}, comboBox, b);
            }
        }
        
        // The focus request is rendered once and then cleared
        if ("true".equals(comboBox.getAttribute("focus"))) {
            b.append(" requestFocus=\"true\"");
            comboBox.getAttributes().remove("focus");
        }
        b.append(">");
        if (comboBox.hasUIObjects()) {
            this.appendComboBoxOptions(comboBox, b);
        }
        b.append("</select>");
    }

    protected void appendComboBoxOptions(ComboBox combo, Buffer b) {
        String selectedValue = combo.getSelectedOptionValue();
        ArrayList list = combo.getUIObjects();
        for(int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if(object instanceof Option) {
                Option option = (Option) object;
                String dataValue = getAttributeValue(option, "value", "");
                b.append("<option value=\"");
                b.append(escapeAttribute(dataValue));
                b.append("\" ");
                if(dataValue.equals(selectedValue)) {
                    b.append(" selected=\"true\" ");
                }
                if(combo.getReadonly()) {
                    b.append(" disabled=\"true\" ");
                }
                String cssClass = option.getCSSClass();
                if (cssClass != null) {
                    b.append(" class=\"");
                    b.append(cssClass);
                    b.append("\" ");
                }
                b.append(">");
                b.append(replaceLineEndsWithBreaks((option.getLabel() == null ? (option.getLanguageCode() == null ? option.getValue() : option.getLanguageCode()) : option.getLabel())));
                b.append("</option>");
            }
        }
    }

    private static String escapeAttribute(Object value) {
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeScriptString(Object value) {
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return escapeAttribute(sb.toString());
    }

    private void setTimedExecutionInstruction(Action action) {
        int milliSeconds = action.getTimeToExecute();
        if (milliSeconds > 0) {
            this.addInstruction("setTimeout(\"invokeAction('"
                    + (action.getResetFocus() ? "" : "#")
                    + action.getId()
                    + "');\"," + milliSeconds
                    + ");");
            action.setTimeToExecute(0);
        }
    }

    protected void renderImageSelectionWindowContent(ImageSelectionWindow imageSelectionWindow, Buffer b) {
        ArrayList thumbs = imageSelectionWindow.getImages();
        int thumbWidth = imageSelectionWindow.getAttributeAsInteger("thumb-width");
        int thumbHeight = imageSelectionWindow.getAttributeAsInteger("thumb-height");
        b.append("<ul>");
        for(int i = 0; i < thumbs.size(); i++) {
            Image image = ((ImageThumbnail) thumbs.get(i)).getImage();
            b.append("<li class=\"preview\" style=\"width:"+ thumbWidth + "px;height:" + thumbHeight + "px;\">");
            b.append("<a href=\"images/" + image.getSource() + "\">");
            b.append("<img class=\"thumbnail\" src=\"images/" + image.getSource() + "\" alt=\"\"/>");
            b.append("</a>");
            b.append("</li>");
        }
        b.append("</ul>");
    }
}
