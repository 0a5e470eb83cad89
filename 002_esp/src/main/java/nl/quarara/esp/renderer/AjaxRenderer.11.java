package nl.quarara.esp.renderer;

import java.util.ArrayList;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CloseWindowAction;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.ImageSelectionWindow;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableHeaderField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.TranslationHelper;

public class AjaxRenderer extends Renderer {
	protected String singleSelectableTableId;
	protected Table currentlyActiveTable;
	protected boolean scrollableTable;
	private boolean isMobileDevice = ESPSessionContext.isMobileDevice();
	protected void renderWindow(Window window, Buffer buffer) {
		String position = window.getAttribute("position");
		String top = window.getAttribute("top");
		String bottom = window.getAttribute("bottom");
		String left = window.getAttribute("left");
		String right = window.getAttribute("right");
		String z_index = window.getAttribute("z-index");
		String width = String.valueOf(window.getWidth());
		String height = String.valueOf(window.getHeight());
		boolean windowIsResizable = "true".equals(window.getAttribute("resizable"));
		// String.valueOf never returns null, so only the "0" check matters: a width or height of 0
		// means "not set".
		final boolean heightSet = height != null && !"0".equals(height);
		final boolean widthSet = width != null && !"0".equals(width);
		// Animation is skipped when this window was the last one animated, so re-rendering the
		// same window does not replay the show animation.
		final boolean animated = getAnimations() > 0 && !getLastAnimatedId().equals(window.getId());
		String typeOfWindow = "false".equals(window.getAttribute("modal")) ? "nonModalWindow" : "popupWindow";
		buffer.append("\n\t<div"); // begin main div
		String id = "";
		if (window instanceof ImageSelectionWindow) {
			id = "imageSelectionWindow";
		} else if ("true".equals(window.getAttribute("top-window"))) {
			id = "popupWindow";
		} else {
			id = window.getId();
		}
		buffer.append(" id=\"" + id + "\"");
		buffer.append(" name=\"");
		buffer.append(typeOfWindow);
		buffer.append("\"");
		buffer.append(" style=\"");
		if (position != null) {
			buffer.append("position:");
			buffer.append(position);
			buffer.append(";");
		}
		// An animated window gets no top/left here; it is parked off-screen below and
		// animateShowWindow receives the raw coordinates instead.
		if (animated == false) {
			if (window.isCentered()) {
				// A centered window stays hidden until the client-side centerWindow call has
				// measured and positioned it, so it never flashes at its default spot.
				buffer.append("visibility: hidden;");
				addInstruction("centerWindow(" + "'" + id + "'" + ");");
			} else {
				if (top != null) {
					buffer.append("top:");
					buffer.append(getPixelString(top));
					buffer.append(";");
				}
				// Top wins over bottom and left wins over right, so at most one vertical and one
				// horizontal offset are written.
				if (bottom != null && top == null) {
					buffer.append("bottom:");
					buffer.append(getPixelString(bottom));
					buffer.append(";");
				}
				if (left != null) {
					buffer.append("left:");
					buffer.append(getPixelString(left));
					buffer.append(";");
				}
				if (right != null && left == null) {
					buffer.append("right:");
					buffer.append(getPixelString(right));
					buffer.append(";");
				}
			}
		}
		if (z_index != null) {
			buffer.append("z-index:");
			buffer.append(z_index);
			buffer.append(";");
		}
		if (animated) {
			buffer.append("background-color:#efefef;border:4px solid #015EFE;overflow:hidden;left:-10000px;");
		}
		buffer.append("\"");
		buffer.append(" onkeydown=\"return checkKeyDown(event);\"");
		buffer.append(">"); // end div
		/******************************************************************************
		 * The window is one table with three rows.
		 * This is the top row, the title bar of the window.
		 *******************************************************************************/
		buffer.append("<table style=\"");
		buffer.append("\" cellspacing=\"0\" cellpadding=\"0\" class=\"window\">");
		String label = window.getLabel();
		// The cancel action is pulled out of the content and drawn as the title-bar close button;
		// without a label or cancel action no title bar row is rendered at all.
		Action closeAction = (Action) getFirstChildWithTagAndType(window, "action", "cancel");
		// if close button is available move it to the top.
		if (label != null || closeAction != null) {
			buffer.append("\n\t <tr class=\"window-bar\">"); // begin first row
			buffer.append("<td class=\"w-l\"><div/></td>");
			buffer.append("<td class=\"w-m\">");
			buffer.append("<table cellspacing=\"0\" cellpadding=\"0\" style=\"width:100%;\"><tr><td>");
			buffer.append("<td");
			if(isMobileDevice) {
			  buffer.append(" ontouchstart=\"pickupWindow(event,'" + id + "');\" ontouchmove=\"moveWindow(event,'" + id + "');\"");
			}
			buffer.append(">");
			if (label != null) {
				buffer.append("<div class=\"window-title\">");
				buffer.append(replaceLineEndsWithBreaks(label));
				buffer.append("</div>");
			}
			buffer.append("<td class=\"window-buttons\">");
			if (closeAction != null) {
				buffer.append("<div id=\"cancelPopup\" onmouseout=\"className='window-close'\" onmouseover=\"className='window-close-over'\" class=\"window-close\" ");
				appendSimpleOnMouseDownESPSubmitEvent(closeAction, buffer,null);
				appendSimpleOnClickESPSubmitEvent(closeAction, buffer);
				buffer.append(" title=\"");
				buffer.append(closeAction.getLabel());
				buffer.append("\">&nbsp;</div>");
			}
			buffer.append("</td></td></tr></table></td><td class=\"w-r\"><div/></td>");
			buffer.append("</tr>"); // end first row
		}
		/********************************
		 * Second row, all UIObjects are added to the table-cell.
		 *********************************/
		buffer.append("\n\t <tr class=\"window-main\">"); // begin second row
		buffer.append("<td class=\"w-l\"");
		buffer.append("><div/></td>");
		buffer.append("<td class=\"w-m\">");
		buffer.append("<table>");
		// begin table cell, here we go.
		buffer.append("\n\t<tr><td class=\"windowContent\">");
		// The extra div is the scroll container; its id is the window id plus "w", which
		// setScrollPosition below refers to.
		if (windowIsResizable || heightSet || widthSet) {
			// for the window to be resizeable with a specific width and height 
			// we need an additional div.
			buffer.append("<div onscroll=\"scrollEvent(this);\" style=\"");
			if (windowIsResizable) {
				buffer.append("overflow:scroll;");
			}
			if (heightSet) {
				buffer.append("height:");
				buffer.append(getPixelString(height));
				buffer.append(";");
			}
			if (widthSet) {
				buffer.append("width:");
				buffer.append(getPixelString(width));
				buffer.append(";");
			}
			buffer.append("\" id=\"");
			buffer.append(window.getId());
			buffer.append("w\">");
		}
		buffer.append("<table cellspacing=\"0\" cellpadding=\"0\"");
		buffer.append(" style=\"");
		// Without resizing, a fixed size is filled by the inner table at 100%; when resizable, the
		// scrolling div alone carries the size.
		if (windowIsResizable == false && heightSet) {
			buffer.append("height:100%;");
		}
		if (windowIsResizable == false && widthSet) {
			buffer.append("width:100%;");
		}
		buffer.append("\"");
		buffer.append(">");
		if (window instanceof ImageSelectionWindow) {
			renderImageSelectionWindowContent((ImageSelectionWindow) window, buffer);
		} else {
			ArrayList list = window.getUIObjects();
			for (int i = 0; i < list.size(); i++) {
				UIObject o = (UIObject) list.get(i);
				// CloseWindowAction objects are not drawn as content rows.
				if((o instanceof CloseWindowAction) == false) {
					buffer.append("<tr><td>");
					render(window, o, buffer);
					buffer.append("</td></tr>");
				}
			}
		}
		buffer.append("</table>");
		buffer.append("</td></tr>");
		// Must mirror the condition above exactly, or the opening div and this closing div get out
		// of step.
		if (windowIsResizable || heightSet || widthSet) {
			// for scrollbars ...
			buffer.append("</div>");
			addInstruction("setScrollPosition('" + window.getId() + "w','" + window.getScrollLeft() + "','" + window.getScrollTop() + "');");
		}
		buffer.append("</table>");
		buffer.append("</td>"); // end table cell.
		buffer.append("<td class=\"w-r\"");
		buffer.append("><div/></td>");
		buffer.append("</tr>"); // end second row
		/********************************
		 * Third row, the bottom of the window.
		 *******************************/
		buffer.append("<tr class=\"window-bottom\">"); // begin third row
		buffer.append("<td class=\"w-bl\"");
		buffer.append("><div/></td>");
		buffer.append("<td class=\"w-bm\"");
		buffer.append("/>");
		buffer.append("<td class=\"w-br\"");
		buffer.append("><div/></td>");
		buffer.append("</tr>"); // end third row
		/********************************
		 * Close the main table and the main div.
		 *******************************/
		buffer.append("</table>"); // end of main table 
		buffer.append("</div>"); // end of main div
		// The instructions use the same id chosen at the top (which may be the fixed
		// "imageSelectionWindow" or "popupWindow"), not window.getId(), so they find the rendered
		// div.
		addInstruction("setWindowDraggable('" + id + "');");
		if (windowIsResizable) {
			addInstruction("setWindowResizable('" + id + "');");
		}
		if (animated) {
			addInstruction("animateShowWindow('" + id + "','" + top + "','" + right + "','" + bottom + "','" + left + "'," + getAnimations() + ")");
			// Recorded so the next render of the same window is not animated again.
			setLastAnimatedId(window.getId());
		}
	}
	private void appendDropShadowPre(Buffer buffer) {
	  if(isMobileDevice) {
  	  return;
	  }
    buffer.append("<div class=\"outerpair1\"><div class=\"outerpair2\"><div class=\"shadowbox\"><div class=\"innerbox\">");
	}
	private void appendDropShadowPost(Buffer buffer) {
	  if(isMobileDevice) {
	    return;
	  }
	  buffer.append("</div></div></div></div>");
	}
	protected void renderTable(UIObject parent, Table table, Buffer buffer) throws Exception {
		final String previousSingleSelectableTableId = singleSelectableTableId;
		// Save the outer table's state so a table nested inside this one (rendered through its
		// cells) cannot leave the fields pointing at itself; both are restored once rendering
		// returns.
		final Table previousActiveTable = currentlyActiveTable;
		// A table without "multiple_select" becomes the single-selectable table for the rows
		// rendered inside it; with multiple selection the id is null.
		singleSelectableTableId = table.getAttributeAsBoolean("multiple_select") ? null : table.getId();
		currentlyActiveTable = table;
  	scrollableTable = true;
	  renderScrollableTable(parent, table, buffer);
		currentlyActiveTable = previousActiveTable;
		singleSelectableTableId = previousSingleSelectableTableId;
	}
	/**
	 * Renders the table and status bar.
	 */
	protected void renderScrollableTable(UIObject parent, Table table, Buffer buffer) throws Exception {
		TranslationHelper translator = ESPTranslationContext.getTranslationHelper();
		ArrayList tableHeaderFields = table.getTableHeaderFieldsAccordingToColumnSequence();
		final boolean hideTableHeader = table.getHideTableHeader();
	  final boolean hideStatusBar = table.getHideStatusBar();
		Action navNext = table.getNavNext();
		Action navPrev = table.getNavPrev();
		// The table counts as pageable when either navigation action has its expected type.
		final boolean pageable = (navNext != null && "NavNext".equals(navNext.getType())) || (navPrev != null && "NavPrev".equals(navPrev.getType()))?true:false;
		buffer.append("\n\t<table esptag=\"table\" cellspacing=\"0\" cellpadding=\"0\" align=\"left\" id=\"" + table.getId() + "\"><tr><td>");
		buffer.append("\n\t<div id=\"tableDiv\" align=\"left\"");
		buffer.append(">");
		// With the status bar hidden, the navigation actions are drawn outside it: previous above
		// the table, next below.
		if(hideStatusBar && navPrev != null) {
		  buffer.append("<div align=\"right\">");
		  appendTableNavAction(navPrev, buffer, pageable);
		  buffer.append("</div>");
		}

		buffer.append("\n<table class=\"resizeTable\" cellpadding=\"0\" cellspacing=\"0\"");
		appendContextMenuAttribute(table, buffer);
		buffer.append("><tr><td>");
		int width = table.getWidth();
		int height = table.getHeight();
		// When no width is given it is estimated from the columns. Example: two columns of lengths
		// 100 and 50 with a height set give 4 + 18 + (100+2) + (50+2) = 176 pixels. A column with
		// no length counts as 100; a non-numeric length throws NumberFormatException.
		if(width == 0) {
		  width = 4;
		  if(height > 0) {
        width += 18;            //The scrollbar
      }
      for(int i=0;i<tableHeaderFields.size();i++) {
        String lengthS = ((TableHeaderField)tableHeaderFields.get(i)).getLength();
        width += (lengthS == null ? 100 : Integer.parseInt(lengthS));
        width += 2;  //cellspacing + cellpadding
      }
		}
		
		buffer.append("\n<div class=\"tableBorder\" oid=\"");
		buffer.append(table.getId());
		buffer.append("\" align=\"left\">");
		/// this stuff here within the tableBorder div represents the table itself.
    ArrayList list = table.getUIObjects();
    if(table.getHeader() != null) {
      renderTableHeader(table, buffer, tableHeaderFields, hideTableHeader, width, list);
    }
    renderTableBody(table, buffer, tableHeaderFields, width, height, list);
    /// here we draw the status bar within the tableBorder div
		if(! hideTableHeader && ! hideStatusBar) {
		  renderTableStatusBar(parent, table, buffer, width, translator, navPrev, navNext);
		}
		buffer.append("</div>"); //End of tableBorder Div
  	buffer.append("</td><td class=\"trzhe\"></td></tr><tr style=\"line-height:0;\"><td   class=\"trzhs\"></td><td  class=\"trzhse\"><img src=\"");
  	buffer.append(this.getImageBase());
  	buffer.append("/nix.gif\" width=\"2px\" height=\"2px\" /></td></tr></table>"); // End of resizeTable
		if(hideStatusBar && navNext != null) {
			buffer.append("<div align=\"right\" >");
			appendTableNavAction(navNext, buffer, pageable);
			buffer.append("</div>");
		}
		buffer.append("\n\t</div>"); //End of tableDiv
		buffer.append("\n\t</td></tr></table>"); //End of outer table.
		buffer.append("<div id=\"tblrow-over\" class=\"tblrow-over\"></div>");
		// The scroll position is restored only when both offsets are known.
		if (table.getScrollLeft() != null && table.getScrollTop() != null) {
			addInstruction("setScrollPosition('" + table.getId() + "','" + table.getScrollLeft() + "','" + table.getScrollTop() + "');");
		}
		if(table instanceof CommonTable){
			CommonTable commonTable = (CommonTable)table;
			if(commonTable.isAutoReload()){
				int miliseconds = commonTable.getAutoReloadInterval();
				String reloadId = "reloadTimer"+table.getId();
				// Any pending reload timer for this table is cleared before a new one is set, so
				// re-rendering does not stack timers. The interval is in milliseconds.
				addInstruction("var "+reloadId+";clearTimeout("+reloadId+");"+reloadId+"=setTimeout(\"setParm('"+table.getId()+"_reload');invokeAction();\","+miliseconds+");");
			}
		}
	}
  private void renderTableHeader(Table table, Buffer buffer, ArrayList tableHeaderFields, final boolean hideTableHeader, int width, ArrayList list) {
    buffer.append("\n<div espoid=\"tableHeaderDiv\" style=\"overflow:hidden;position:relative;width:");  //header DIV
    // Header and body divs get the same width, so their columns line up; the body scrolls while
    // the header div hides its overflow.
    buffer.append(width > 0 ? String.valueOf(width) + "px" : "100%");
    buffer.append(";padding:0px;margin:0px;\" id=\"");
    buffer.append(table.getId());
    buffer.append("h\">");
    // The header table is much wider than its div, so it can be shifted horizontally to follow the
    // body's scrolling without wrapping.
    buffer.append("\n<table class=\"table\" cellspacing=\"0\" cellpadding=\"0\" style=\"width:3200px;border:none;\" esptag=\"tableHeaderContent\" espoid=\"");     //Header table
    buffer.append(table.getId());
    buffer.append("\"");
    buffer.append(">");
    // Header and body share the same column definition; a change to one must be made in both.
    appendTableColumnDefinition(table, tableHeaderFields, buffer);
    buffer.append("\n<colgroup>");
    buffer.append("<col width=\"99%\" />");  //We want the Users width-specification to be used, not ours.
    if(!hideTableHeader) {
      TableRow row;
      Object o;
      ArrayList fields;
      // One flag per column: a column is bordered if any row holds an editable, non-label field in
      // it. This assumes rows have no more fields than there are header fields, otherwise the
      // index goes out of range.
      final boolean[] borderedFields = new boolean[tableHeaderFields.size()];
      row = null;
      for (int i = 0; i < list.size(); i++) {
        o = list.get(i);
        if (o instanceof TableRow) {
          row = (TableRow) o;
          fields = table.getTableRowUIObjectsAccordingToColumnSequence(row);
          for (int j = 0; j < fields.size(); j++) {
            o = (UIObject) fields.get(j);
            final boolean isBorderedField = o instanceof Field && !(o instanceof Label) && !((Field) o).getReadonly();
            if (isBorderedField && !borderedFields[j]) {
              borderedFields[j] = true;
            }
          }
        }
      }
      // The colgroup opened above is closed only inside this branch; when the header is hidden it
      // is left unclosed.
      buffer.append("</colgroup>\n");
      buffer.append("\n\t  <tr>"); // open first row.
      appendTableHeader(table, tableHeaderFields, borderedFields, buffer);
      // empty header-cell to follow the last column.
      buffer.append("\n\t  <th esptag=\"table-header\" width=\"99%\" class=\"tableheader\" style=\"margin:0;padding:0;\"></th>");
      buffer.append("</tr>"); // close row
    }
    buffer.append("</table>");     //Header table
    buffer.append("</div>");      //End of header DIV

  }
  private void renderTableBody(Table table, Buffer buffer, ArrayList tableHeaderFields, int width, int height, ArrayList list) {
    buffer.append("<div espoid=\"tableScrollDiv\" onscroll=\"tableScrollEvent(this);\" align=\"left\" style=\"overflow:auto;");
    buffer.append("width:");
    buffer.append(width > 0 ? String.valueOf(width) + "px;" : "100%;");
    if(height > 0){
      buffer.append("height:");
      buffer.append(getPixelString(String.valueOf(height)));
      buffer.append(";");
    }
    buffer.append("padding:0px;margin:0px;\" id=\"");
    buffer.append(table.getId());
    buffer.append("\">");//Body DIV
    buffer.append("\n\t<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" style=\"padding:0px;margin:0px;\" esptag=\"tableDataContent\"  espoid=\"");
    buffer.append(table.getId());
    buffer.append("\">");
    appendTableColumnDefinition(table, tableHeaderFields, buffer);
    buffer.append("\n<colgroup>");
    buffer.append("<col width=\"99%\" />");  //We want the Users width-specification to be used, not ours.
    buffer.append("</colgroup>\n");
    final String activeRowId = table.getActiveRowId();
    Object o;
    TableRow row;
    Action rowAction;
    for (int i = 0; i < list.size(); i++) {
      o = list.get(i);
      if (o instanceof TableRow) {
        row = (TableRow) o;
        // Hidden rows are skipped entirely, not rendered invisibly.
        if(!row.isHidden()) {
          rowAction = (Action) row.getFirstChildWithTag("action");
          buffer.append("\n\t  <tr esptag=\"table-row\" espoid=\"");
          buffer.append(row.getId());
          buffer.append("\"");
          buffer.append(" id=\"");
          buffer.append(row.getId());
          buffer.append("\"");
          appendToolTip(row, buffer);
          String customRowCSSClass = row.getAttribute("class");
          boolean isEvenRow = "true".equals(row.getAttribute("even"));
          buffer.append(" class=\"");
          // The "even" attribute decides striping; rows without it get the odd style.
          if (isEvenRow) {
            buffer.append("tblrow");
          } else {
            buffer.append("tblrow-odd");
          }
          // The selected style wins over the active-row style; a row gets at most one of them.
          if (row.isSelected()) {
            buffer.append(" selectedrow");
          } else if (row.getId().equals(activeRowId)) {
            buffer.append(" activerow");
          }
          if (customRowCSSClass != null && customRowCSSClass.trim().length() > 0) {
            buffer.append(" " + customRowCSSClass);
          }
          buffer.append("\"");
          // Hover highlighting and the pointer cursor are only added when the row has an enabled
          // action.
          if (rowAction != null && !rowAction.isDisabled()) {
            buffer.append(" style=\"cursor:pointer;\"");
            buffer.append(" onmouseout=\"setRowFocus(this,'false');\"");
            buffer.append(" onmouseover=\"setRowFocus(this,'true');\"");
          }
          appendContextMenuAttribute(row, buffer);
          buffer.append(">");         
          appendTableRow(table, row, buffer);
          // The trailing filler cell matches the 99% column in the colgroup and also carries the
          // row click handler.
          buffer.append("<td><div class=\"col\" style=\"margin:0;padding:0;\"");
          appendRowClickAction(rowAction, buffer);
          buffer.append("></div></td></tr>");
        }
      }
    }
    buffer.append("\n\t</table></div>"); // Close table and table div.  Body table close.
  }


}
