package nl.quarara.esp.renderer;

import java.util.ArrayList;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ButtonBar;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabActivateAction;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.ToolBar;
import nl.quarara.esp.uiobjects.UIObject;

/**
 * Renders UI objects as HTML fragments for the Ajax client, overriding the base Renderer per UI
 * object type.
 */
public class AjaxRenderer extends Renderer {

	/**
	 * contructs a specific structure for a TabbedPanel: a row of tabs
	 * followed by the contents of the active tab
	 * 
	 * @param tabbedPanel
	 * @param buffer
	 * @param fixedHeight
	 */
	protected void renderTabbedPanel(TabbedPanel tabbedPanel,
			nl.quarara.esp.renderer.Renderer.Buffer buffer, boolean fixedHeight) {
		buffer.append("\n\t<div class=\"tabbed-panel\" espoid=\"");
		buffer.append(tabbedPanel.getId());
		buffer.append("\"");
		appendContextMenuAttribute(tabbedPanel, buffer);
		buffer.append(">");
		buffer
				.append("<table class=\"tabs\" cellspacing=\"0\" cellpadding=\"0\">");
		buffer.append("<tr>");
		ArrayList tabs = tabbedPanel.getTabs();
		{
			for (int i = 0; i < tabs.size(); i++) { // render tabs
				Tab tab = (Tab) tabs.get(i);
				if (!tab.isHidden()) {
					TabActivateAction action = (TabActivateAction) tab
							.getFirstUIObject(TabActivateAction.class, null,
									false);
					buffer.append("<td id=\"");
					buffer.append(tab.getId());
					buffer.append("\"");
					if (tab.isActive()) {
						buffer.append(" class=\"activeTab\"");
						buffer
								.append(" onmouseover=\"this.className='activeTab-over';\" ");
						buffer
								.append("onmouseout=\"this.className='activeTab';\"");
					} else {
						buffer.append(" class=\"tab\"");
						buffer.append(" onmouseover=\"this.className='tab-over';\" ");
						buffer.append("onmouseout=\"this.className='tab';\"");
					}
					appendSimpleOnMouseDownESPSubmitEvent(action, buffer, null);
					buffer.append(">");
					buffer
							.append("<table cellspacing=\"0\" cellpadding=\"0\"");
					// i counts hidden tabs too, so the first visible tab still gets the -2px
					// overlap when an earlier tab is hidden.
					if (i > 0) { // overlap borders
						buffer.append("style=\"margin-left:-2px;\"");
					}
					buffer.append("><tr>");
					if (tab.isActive()) {
						buffer
								.append("<td class=\"activeTab-left\"></td><td class=\"activeTab-right\">");
					} else {
						buffer
								.append("<td class=\"tab-left\"></td><td class=\"tab-right\">");
					}
					appendTabIcon(tab, buffer);
					buffer.append(replaceLineEndsWithBreaks(tab.getLabel()));
					buffer.append("</td></tr></table>");
					buffer.append("</td>");
				}
			}
		}
		buffer.append("</tr></table>"); // close tabs row and table
		String backgroundColor = null;
		// Children tagged "action" (such as a tab's activate action) belong to the tab itself and
		// are not laid out as panel content.
		String[] skipables = { "action" };
		// A null default means the attribute is absent, so no size is written for it.
		String width = getAttributeValue(tabbedPanel, "width", null);
		String height = getAttributeValue(tabbedPanel, "height", null);
		// The tab list is walked a second time because the header row must be closed before the
		// content div is opened.
		for (int i = 0; i < tabs.size(); i++) { // get active tab and render
			// its contents...
			UIObject o = (UIObject) tabs.get(i);
			if (o instanceof Tab) {
				Tab tab = (Tab) o;
				if (!tab.isHidden()) {
					if (tab.isActive()) {
						// do not render direct children of TabbedPanel
						buffer.append("<div class=\"tabpanel\"");
						buffer.append(" id=\"");
						buffer.append(tabbedPanel.getId());
						buffer.append("\"");
						buffer.append(" style=\"");
						// overflow:auto is added only when an explicit size is given and the panel
						// is not fixed height. Without a size the div grows with its content and
						// cannot scroll.
						if (width != null || height != null) {
							if (width != null) {
								buffer.append("width:");
								buffer.append(getPixelString(width));
								buffer.append(";");
							}
							if (height != null) {
								buffer.append("height:");
								buffer.append(getPixelString(height));
								buffer.append(";");
							}
							if (!fixedHeight) {
								buffer.append("overflow:auto;");
							}
						}
						if (backgroundColor != null
								&& backgroundColor.trim().length() > 0) {
							buffer.append("background-color:" + backgroundColor
									+ ";");
						}
						buffer.append("\">");
						ArrayList uiObjectsOnActiveTab = tab.getUIObjects();
						if (uiObjectsOnActiveTab != null
								&& uiObjectsOnActiveTab.size() > 0) {
							buffer
									.append("<table class=\"tabpanel\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\" height=\"100%\">");
							for (int j = 0; j < uiObjectsOnActiveTab.size(); j++) {
								UIObject uiObjectOnActiveTab = (UIObject) uiObjectsOnActiveTab
										.get(j);
								String tag = uiObjectOnActiveTab.getTag();
								if (!arrayContains(skipables, tag)) {
									buffer
											.append("<tr><td style=\"padding:1px 2px;vertical-align:top;");
									// With a fixed height each content cell stretches to fill the
									// panel instead of scrolling.
									if (fixedHeight) {
										buffer.append("height:100%;");
									}
									buffer.append("\">");
									render(tab, uiObjectOnActiveTab, buffer);
									buffer.append("</td></tr>");
								}
							}
							buffer.append("</table>");
						}
						buffer.append("</div>");
					}
				}
			}
		}
		buffer.append("</div>");

	}

	private void appendTabIcon(Tab tab,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		String icon = tab.getIcon();
		appendIcon(buffer, icon);
	}

	protected void renderOutputField(UIObject parent, OutputField field,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		Action rowAction;
		String type = field.getType();
		// The value is escaped once, before any use, so the "true" check for booleans compares the
		// escaped text.
		String value = escape(field.getValue());
		buffer.append("<div");
		if (parent instanceof TableRow) {
			buffer.append(" class=\"col\"");
		}
		appendStyle(field, buffer);
		appendToolTip(field, buffer);
		if (parent instanceof TableRow) {
			rowAction = ((TableRow) parent).getAction(null, false);
			if ("true".equals(field.getAttribute("nowrap"))) {
				buffer.append(" nowrap=\"true\"");
			}
			appendRowClickAction(rowAction, buffer);
			if ("decimal".equals(type) || "number".equals(type)) {
				buffer.append(" align=\"right\"");
			}
		}
		buffer.append(">");
		if ("boolean".equals(type)) {
			if ("true".equals(value)) {
				buffer
						.append("<center><span class=\"checked\">&nbsp;&nbsp;&nbsp;</span></center>");
			} else {
				buffer.append("&nbsp;");
			}
		} else {
			// A trailing &nbsp; keeps the cell from collapsing when the value is blank or only
			// whitespace.
			buffer.append(value.trim().length() > 0 ? value.trim() + "&nbsp;"
					: "&nbsp;");
		}
		buffer.append("</div>");
	}

	/**
	 * The CSS class is built from the message type, e.g. type "error" gives class "error_message".
	 * A child action makes the whole message clickable.
	 */
	protected void renderMessage(Message message,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		Action action = (Action) message.getFirstChildWithTag("action");
		buffer.append("<div");
		if (action != null) {
			buffer.append(" style=\"cursor: pointer;\" ");
			appendInvokeActionOnClick(action, buffer);
		}
		buffer.append(" class=\"");
		buffer.append(message.getType());
		buffer.append("_message\"");
		buffer.append(">");
		buffer.append(replaceLineEndsWithBreaks(message.getLabel()));
		buffer.append("</div>");
	}

	// --------------------------------------------------------------------
	// renderToolBar
	// --------------------------------------------------------------------

	protected void renderToolBar(UIObject parent, ToolBar toolBar,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		// Edge values are written only when non-blank, so any of left, top, right and bottom can
		// be omitted. Absolute positioning is always applied, floating or not.
		boolean isDragable = toolBar.isDragable();
		boolean isFloating = toolBar.isFloating();
		String left = toolBar.getAttribute("left"), top = toolBar
				.getAttribute("top");
		String right = toolBar.getAttribute("right"), bottom = toolBar
				.getAttribute("bottom");
		String width = toolBar.getAttribute("width"), height = toolBar
				.getAttribute("height");
		buffer.append("\n\t<div");
		if (!isFloating) {
			buffer.append(" class=\"toolbar\"");
		}
		buffer.append(" id=\"");
		buffer.append(toolBar.getId());
		buffer.append("\"");
		if (toolBar.isDisabled()) {
			buffer.append(" disabled=\"true\"");
		}
		if (isDragable) {
			buffer.append("dragable=\"true\"");
		}
		buffer.append(" style=\"position:absolute;");
		if (left != null && left.trim().length() > 0) {
			buffer.append("left:");
			buffer.append(getPixelString(left));
			buffer.append(";");
		}
		if (top != null && top.trim().length() > 0) {
			buffer.append("top:");
			buffer.append(getPixelString(top));
			buffer.append(";");
		}
		if (right != null && right.trim().length() > 0) {
			buffer.append("right:");
			buffer.append(getPixelString(right));
			buffer.append(";");
		}
		if (bottom != null && bottom.trim().length() > 0) {
			buffer.append("bottom:");
			buffer.append(getPixelString(bottom));
			buffer.append(";");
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
		buffer.append("z-index:1;");
		buffer.append("\">");
		buffer.append("<table cellpadding=\"0\" cellspacing=\"0\">");
		{
			buffer.append("<tr>");
			if (isDragable) {
				buffer.append("<td style=\"cursor:move;\"");
				buffer.append(" onmousedown=\"createDragableToolBar('");
				buffer.append(toolBar.getId());
				buffer.append("',event);\">");
				buffer
						.append("<img src=\"images/toolbar_dragger.png\" align=\"top\"/>");
				buffer.append("</td>");
			}
			if (toolBar.hasUIObjects()) {
				ArrayList list = toolBar.getUIObjects();
				// j counts only visible buttons. A row break is written before every max-th one,
				// e.g. with max 3 before the 4th and 7th. max must be positive once j exceeds 0,
				// or the modulo throws ArithmeticException.
				int max = toolBar.getMaximumButtonsPerRow();
				int j = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) instanceof Action) {
						Action action = (Action) list.get(i);
						// Called for hidden actions too, before the visibility check.
						setTimedExecutionInstruction(action);
						if (j > 0 && j % max == 0) {
							buffer.append("</tr><tr>");
						}
						if (!action.isHidden()) {
							buffer
									.append("<td><table cellpadding=\"0\" cellspacing=\"0\"");
							if (action.isDisabled()) {
								buffer.append(" disabled=\"true\"");
							}
							appendToolBarButtonKernel(action, buffer);
							buffer.append("><tr>");
							appendToolBarButtonIconAndLabel(action, buffer);
							buffer.append("</tr></table></td>");
							j++;
						}
					} else if (list.get(i) instanceof ComboBox) {
						ComboBox box = (ComboBox) list.get(i);
						if (box.isHidden()) {
							continue;
						}
						buffer
								.append("<td><select style=\"font-size:7pt;height:18px;\" name=\"");
						buffer.append(box.getId());
						buffer.append("\"");
						// A read-only or disabled box gets no change handler at all, so neither
						// the parameter update nor the submit fires.
						if (box.getReadonly() || box.isDisabled()) {
							buffer.append(" disabled=\"true\"");
						} else {
							// The selected value is stored with setParm first, so the submit that
							// follows carries it.
							buffer.append(" onChange=\"setParm('");
							buffer.append(box.getId());
							buffer.append("',");
							buffer.append("this.options[this.selectedIndex].value");
							buffer.append(");");
							Action action = (Action) box
									.getFirstChildWithTag("action");
							if (action != null) {
								appendJavaScriptESPSubmitInvocation(action,
										buffer);
							}
							if (box.hasListenersForEvent("onChange")) {
								appendBroadcastEvent(box, buffer, "onChange");
							}
							buffer.append("\"");
							if (box.hasEventListeners()) {
								// onChange is excluded because it was already written above;
								// writing it again would duplicate the attribute.
								String[] excludeEvents = { "onChange" };
								appendOtherListeners(excludeEvents, box, buffer);
							}
						}
						// The focus attribute is removed after use, so focus is requested only on
						// the first render of this box.
						if ("true".equals(box.getAttribute("focus"))) {
							buffer.append(" requestFocus=\"true\"");
							box.getAttributes().remove("focus");
						}
						buffer.append(">");
						if (box.hasUIObjects()) {
							appendComboBoxOptions(box, buffer);
						}
						buffer.append("</select></td>");
					}
				}
			}
			buffer.append("</tr>");
		}
		buffer.append("</table>");
		buffer.append("</div>");
	}

	/**
	 * Disabled buttons get no tooltip, tab index, keyboard or mouse handlers, only the disabled
	 * marker.
	 */
	protected void appendToolBarButtonKernel(Action action,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		if (!action.isDisabled()) {
			appendToolTip(action, buffer);
			appendTabindex(action, buffer);
		}
		appendStyle(action, buffer);
		{
			buffer.append(" id=\"");
			buffer.append(action.getId());
			buffer.append("\"");
			buffer.append(" class=\"toolbarButton\"");
			if (action.isDisabled()) {
				buffer.append(" disabled=\"true\" ");
			} else {
				appendInvokeActionOnEnter(action, buffer);
				buffer
						.append(" onmouseout=\"className='toolbarButton'\" onmouseover=\"className='toolbarButton-over'\"");
				buffer
						.append(" onblur=\"className='toolbarButton'\" onfocus=\"className='toolbarButton-over'\"");
				// JavaScript actions run their own instruction on mouse-down instead of submitting
				// to the server; both paths set the click class first.
				if (action.isJavaScriptAction()) {
					appendOnMouseDownJavaScriptInstruction(action
							.getAttribute("javascript-instruction"), buffer,
							"this.className='toolbarButton-click'");
				} else {
					appendSimpleOnMouseDownESPSubmitEvent(action, buffer,
							"this.className='toolbarButton-click'");
				}
			}
		}
	}

	protected void appendToolBarButtonIconAndLabel(Action action,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		// A missing icon attribute defaults to "", so trim is safe and an empty icon suppresses
		// the img.
		String icon = getAttributeValue(action, "icon", "").trim();
		boolean displayIcon = icon.length() > 0;
		boolean displayLabel = !action.getDiscardLabel();
		buffer.append("<td class=\"toolbarButton-left\"></td>");
		buffer.append("<td class=\"toolbarButton-right\">");
		buffer
				.append("<table cellpadding=\"0\" cellspacing=\"0\"><tr><td>");
		if (displayIcon) {
			buffer.append("<img src=\"");
			buffer.append(getImageBase());
			buffer.append("/");
			buffer.append(icon);
			buffer.append("\" class=\"toolbarButton-icon\"/>");
		}
		buffer.append("</td><td>");
		if (displayLabel) {
			buffer.append("<center class=\"");
			buffer.append("toolbarButton-text");
			if (!action.getEnabled()) {
				buffer.append(" toolbarButtonDisabled");
			}
			buffer.append("\">");
			buffer.append(action.getLabel());
			buffer.append("</center>");
		}
		buffer.append("</td></tr></table>");
		buffer.append("</td>");
		// Field children of the action are rendered as inputs next to the button, inside the same
		// row.
		ArrayList list = action.getUIObjects(Field.class, false);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Field field = (Field) list.get(i);
				buffer.append("<td>");
				appendInputElement(field, buffer);
				buffer.append("</td>");
			}
		}
		// Queued as a client instruction, so the icon is greyed out after the HTML is in place.
		if (!action.getEnabled()) {
			addInstruction("setIconDisabled('" + action.getId() + "');");
		}
	}

	// --------------------------------------------------------------------
	// renderFloatBar
	// --------------------------------------------------------------------

	protected void renderFloatBar(FloatBar floatBar,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		// A hidden float bar emits nothing, not even an empty container.
		if (floatBar.isHidden()) {
			return;
		}
		buffer.append("\n\t<div class=\"floatbar\"");
		if (floatBar.isDisabled()) {
			buffer.append(" disabled=\"true\"");
		}
		buffer.append(">");
		{
			buffer.append("<table align=\"");
			// The orientation attribute is written directly as the table alignment; when absent it
			// is an empty align.
			buffer.append(floatBar.getDataContainer().getAttributeValue(
					FloatBar.ORIENTATION, ""));
			buffer.append("\">");
			buffer.append("<tr>");
			if (floatBar.hasUIObjects()) {
				ArrayList list = floatBar.getUIObjects();
				int max = floatBar.getMaximumButtonsPerRow();
				int j = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) instanceof Action) {
						Action action = (Action) list.get(i);
						setTimedExecutionInstruction(action);
						if (!action.isHidden()) {
							// Unlike the toolbar, the break check is inside the visibility test,
							// so hidden actions never trigger a row break.
							if (j > 0 && j % max == 0) {
								buffer.append("</tr><tr>");
							}
							buffer.append("\n\t <td");
							appendButtonKernel(floatBar, action, buffer);
							buffer.append(">");
							appendFloatButtonIconAndLabel(action, buffer);
							buffer.append("</td>");
							j++;
						}
					}
				}
			}
			buffer.append("</tr>");
			buffer.append("</table>");
		}
		buffer.append("</div>");
	}

	/**
	 * A disabled parent disables every button in it and takes them out of tab order with index -1.
	 */
	protected void appendButtonKernel(UIObject parent, Action action,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		String type = getAttributeValue(action, "type", "");
		boolean disabled = action.isDisabled()
				|| (parent != null && parent.isDisabled());
		String cssClass = "";
		if (action.getCSSClass() != null) {
			cssClass = action.getCSSClass().trim();
		}
		appendToolTip(action, buffer);
		appendStyle(action, buffer);
		if (disabled) {
			appendTabIndex(buffer, -1);
		} else {
			appendTabindex(action, buffer);
		}
		// The CSS class "NONE" suppresses both the tbbutton class and the hover/press attributes,
		// leaving the element unstyled.
		if (!"NONE".equals(cssClass)) {
			buffer.append(" class=\"tbbutton");
			if (disabled) {
				buffer.append(" disabled");
			}
			if (cssClass.trim().length() > 0) {
				buffer.append(" " + cssClass);
			}
			buffer.append("\"");
		}
		if (disabled) {
			buffer.append(" disabled=\"true\"");
		} else {
			appendInvokeActionOnEnter(action, buffer);
			if (!"NONE".equals(cssClass)) {
				appendButtonActionAttributes(action, buffer, cssClass);
			}
			// The default action gets the fixed id "default-action" instead of its own id, so only
			// one per page should carry it.
			if ("true".equals(getAttributeValue(action, "defaction", ""))) {
				buffer.append(" id=\"default-action\"");
				appendInvokeActionOnClick(action, buffer);
			} else {
				buffer.append(" id=\"" + action.getId() + "\"");
				// Help and link actions open a window on click instead of submitting.
				if ("help".equals(type) || "link".equals(type)) {
					appendOnClickJavaScriptWindowOpenEvent(action, buffer);
				} else {
					appendInvokeActionOnClick(action, buffer);
				}
			}
			// The focus attribute is consumed here, so later renders of the same action do not
			// request focus again.
			if ("true".equals(action.getAttribute("focus"))) {
				buffer.append(" requestFocus=\"true\"");
				action.getAttributes().remove("focus");
			}
		}
	}

	protected void appendFloatButtonIconAndLabel(Action action,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		String icon = getAttributeValue(action, "icon", "").trim();
		String label = action.getLabel();
		boolean displayIcon = icon.length() > 0;
		// The label is shown only when it is non-null and not discarded. The left and right edge
		// cells frame only a labelled button.
		boolean displayLabel = !action.getDiscardLabel() & (label != null);
		buffer.append("<table style=\"border-collapse:collapse;width:100%;\"><tr>");
		if (displayLabel) {
			buffer.append("<td class=\"btn-l\"><div/></td>");
		}
		if (displayIcon) {
			buffer.append("<td");
			if (displayLabel) {
				buffer.append(" class=\"tbbutton-image\"");
			}
			buffer.append("><img src=\"");
			buffer.append(getImageBase());
			buffer.append("/");
			buffer.append(icon);
			buffer.append("\"/></td>");
		}
		if (displayLabel) {
			buffer.append("<td class=\"tbbutton-text\"");
			if (action.isImportant()) {
				buffer.append(" style=\"font-weight:bold;\"");
			}
			appendToolTip(action, buffer);
			// The "al" prefix keeps the label cell's id distinct from the button's own id.
			buffer.append(" id=\"al" + action.getId() + "\"");
			buffer.append(">");
			buffer.append(replaceLineEndsWithBreaks(label));
			buffer.append("</td>");
		}
		if (displayLabel) {
			buffer.append("<td class=\"btn-r\"><div/></td>");
		}
		buffer.append("</tr></table>");
	}

	/*----------------------------------------------------------------------
     *
     * renderButtonBar
     *
     *----------------------------------------------------------------------*/

	protected void renderButtonBar(UIObject parent, ButtonBar bar,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		renderSideBar(parent, bar, buffer);
	}

	/**
	 * An empty bar produces no markup. Only Action children are rendered; anything else in the
	 * list is ignored.
	 */
	protected void renderSideBar(UIObject parent, ButtonBar bar,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		if (!bar.hasUIObjects()) {
			return;
		}
		{ // container
			buffer.append("<div class=\"sidebar\">");
			ArrayList list = bar.getUIObjects();
			for (int i = 0; i < list.size(); i++) {
				Object o = list.get(i);
				if (o instanceof Action) {
					render(bar, (Action) o, buffer);
				}
			}
			buffer.append("</div>");
		}
	}

	protected void renderImage(UIObject parent, Image image,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		renderingTableContent();
		Action action = (Action) image.getFirstChildWithTag("action");
		String width = image.getWidth();
		String height = image.getHeight();
		String alignment = image.getAlignment();
		String cssClass = image.getCSSClass();
		buffer.append("\n\t<div");
		if (alignment != null) {
			buffer.append(" align=\"");
			buffer.append(alignment);
			buffer.append("\"");
		}
		// The click handling matches appendButtonKernel: a default action always invokes, help and
		// link types open a window, and the focus attribute is consumed once.
		if (action != null) {
			String type = getAttributeValue(action, "type", "");
			if (action.isDisabled()) {
				buffer.append(" disabled=\"true\"");
			} else {
				buffer.append(" style=\"cursor:pointer;\"");
				appendInvokeActionOnEnter(action, buffer);
				if ("true".equals(getAttributeValue(action, "defaction", ""))) {
					appendInvokeActionOnClick(action, buffer);
				} else {
					if ("help".equals(type) || "link".equals(type)) {
						appendOnClickJavaScriptWindowOpenEvent(action, buffer);
					} else {
						appendInvokeActionOnClick(action, buffer);
					}
				}
				if ("true".equals(action.getAttribute("focus"))) {
					buffer.append(" requestFocus=\"true\"");
					action.getAttributes().remove("focus");
				}
			}
		}
		buffer.append(">");
		buffer.append("<img border=\"0\" src=\"");
		buffer.append(getImageBase());
		buffer.append("/");
		buffer.append(image.getSource());
		buffer.append("\" title=\"");
		// Falls back to the label when no tooltip is set.
		buffer.append(image.getTooltip() == null ? image.getLabel() : image
				.getTooltip());
		buffer.append("\"");
		if (cssClass != null && cssClass.length() > 0) {
			buffer.append(" class=\"");
			buffer.append(cssClass);
			buffer.append("\"");
		}
		// The length check guards charAt against an empty string. A trailing digit means a bare
		// number, so "120" becomes "120px" while "50%" is left as is.
		if (width != null && width.length() > 0) {
			buffer.append(" width=\"");
			buffer.append(width
					+ (Character.isDigit(width.charAt(width.length() - 1)) ? "px"
							: ""));
			buffer.append("\"");
		}
		if (height != null && height.trim().length() > 0) {
			buffer.append(" height=\"");
			buffer
					.append(height
							+ (Character
									.isDigit(height.charAt(height.length() - 1)) ? "px"
									: ""));
			buffer.append("\"");
		}
		if (alignment != null && alignment.length() > 0) {
			buffer.append(" align=\"");
			buffer.append(alignment);
			buffer.append("\"");
		}

		if (image.isHidden()) {
			buffer.append("style=\"visibility:hidden;\"");

		}
		buffer.append(" />");
		buffer.append("</div>");
	}
}
