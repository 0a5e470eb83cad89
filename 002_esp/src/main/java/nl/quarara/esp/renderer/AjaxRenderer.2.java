package nl.quarara.esp.renderer;
import java.util.ArrayList;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.uiobjects.AppString;
import nl.quarara.esp.uiobjects.ButtonBar;
import nl.quarara.esp.uiobjects.ESPInstructionSet;
import nl.quarara.esp.uiobjects.ExternalWebContentPanel;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HideablePanel;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RadioGroup;
import nl.quarara.esp.uiobjects.Screen;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;

public class AjaxRenderer extends Renderer {

	private boolean isMobileDevice = ESPSessionContext.isMobileDevice();

    public void renderScreen(Screen screen, Buffer buffer) {
		buffer.append("\n<div id=\"main-bar-holder\">");
		render(screen, screen.getMainBar(), buffer);
		buffer.append("\n</div>");
		buffer.append("\n<div id=\"menu-bar-holder\">");
		render(screen, screen.getMenuBar(), buffer);
		buffer.append("\n</div>");
		buffer.append("\n<div id=\"content-area\" onscroll=\"scrollEvent(this);\">");

		AppString appString = (AppString) screen.getFirstChildWithTag("appString");
		buffer.append("<div id=\"applicationIdentifyingString\">");
		buffer.append(appString==null?"":appString.getString());
		buffer.append("</div>");
		buffer.append("<div  id=\"screen-windows\">");
		renderScreenWindows(screen, buffer);
		buffer.append("</div>");
		buffer.append("<div class=\"main-active\" id=\"m");
		buffer.append(screen.getFrameId());
		buffer.append("\">");
		renderContentArea(screen, buffer);
		buffer.append("</div>");
		// Tells the client which frame is active; the id matches the "m"-prefixed div written just
		// above.
		addInstruction("activeId=" + screen.getFrameId() + ";");
		buffer.append("\n</div>");
		buffer.append("\n<div id=\"message-area-holder\">");

		renderMessageArea(screen, buffer);
		buffer.append("\n</div>");
		buffer.append("\n<div id=\"task-bar-holder\">");
		render(screen, screen.getTaskBar(), buffer);
		buffer.append("\n</div>");
	}

	private void renderHideablePanels(Screen screen, Buffer buffer) {
		ArrayList uiObjects = screen.getUIObjects(new ArrayList(0), "hideable-panel", null, false);
		for (int i = 0; i < uiObjects.size(); i++) {
			Object o = uiObjects.get(i);
			render(screen, (HideablePanel) o, buffer);
		}
	}

	private void renderScreenWindows(Screen screen, Buffer buffer) {
		ArrayList uiObjects = screen.getUIObjects(new ArrayList(0), "window", null, false);
		for (int i = 0; i < uiObjects.size(); i++) {
			Object o = uiObjects.get(i);
			render(screen, (Window) o, buffer);
		}
	}

	private void renderSideBar(Screen screen, Buffer buffer,ESPInstructionSet esp) {
		ArrayList buttonBars = screen.getUIObjects(new ArrayList(0), "button-bar", null, false);
		// The nav bar is written when button bars exist or the "sidebar" instruction is exactly
		// "true"; in the latter case it may be empty.
		if (buttonBars.size() > 0 || "true".equals(esp.getInstruction("sidebar"))) {
			buffer.append("\n<div id=\"nav-bar\">");
			for (int i = 0; i < buttonBars.size(); i++) {
				ButtonBar buttonBar = (ButtonBar) buttonBars.get(i);
				render(screen, buttonBar, buffer);
			}
			buffer.append("</div>");
		}

	}

	private void renderMessageArea(Screen screen, Buffer buffer) {
		ArrayList messages = screen.getUIObjects(new ArrayList(0), "message", null, false);

		if (messages.size() > 0) {
			buffer.append("\n<div  id=\"message-area\">");
			buffer.append("<div class=\"messages\">");
			for (int i = 0; i < messages.size(); i++) {
				Object o = messages.get(i);
				render(screen, (Message) o, buffer);
			}
			buffer.append("\n</div>");
			buffer.append("\n</div>");
			// Mobile devices get the message area shown at once, with no slide-in animation.
			if(isMobileDevice){
				addInstruction("$('#message-area').css('visibility','visible');");
			}else{
				// Reads the rendered height first, collapses the area to 0px, then makes it
				// visible and animates back to the measured height plus 2px over 300ms; reversing
				// these steps would show the full area before the slide.
				addInstruction("var height=parseInt($('#message-area').css('height'))+2;$('#message-area').css('height','0px');$('#message-area').css('visibility','visible');$('#message-area').animate({height:height},300,'linear',function(){\t$('#message-area');});");
			}
		}
	}

	/**
	 * Clears the given list in place and returns that same instance.
	 */
	protected ArrayList getClearedList(ArrayList list) {
		list.clear();
		return list;
	}

	protected void renderWorkPane(UIObject workPane, Buffer buffer) {
		empty(workPane, buffer);
	}

	protected void renderContentArea(Screen screen, Buffer buffer) {
		ExternalWebContentPanel externalWebContextPanel =
			(ExternalWebContentPanel) screen.getFirstUIObject(ExternalWebContentPanel.class, null, false);
		// The external web content panel replaces the normal content table only when it exists and
		// both its height and width are zero or less; any positive size falls back to the table
		// layout.
		if (externalWebContextPanel == null || externalWebContextPanel.getHeight() > 0 || externalWebContextPanel.getWidth() > 0) {
			buffer.append("\n<!-- start content -->\n");

			buffer.append("\n<table class=\"contentTable\">");
			appendScreenHeader(screen, buffer);
			appendScreenContent(screen, buffer, true);

			buffer.append("\n</table>\n");
			buffer.append("\n<!-- end content -->\n");
		}else {
			render(screen, externalWebContextPanel, buffer);
		}

	}

	protected void appendScreenHeader(Screen screen, Buffer buffer) {
		UIObject workPane = screen.getFirstChildWithTag("panel");
		UIObject oBP = screen.getFirstChildWithTag("work-pane");
		UIObject w1 = workPane == null ? null : workPane.getFirstChildWithTag("panel");
		UIObject w2 = w1 == null ? null : w1.getFirstChildWithTag("panel");
		UIObject w3 = oBP == null ? null : oBP.getFirstChildWithTag("panel");
		// Screen-name headers are searched on the screen itself and up to two levels of nested
		// panels, plus the work pane and its first panel; entries that are null are passed along
		// as they stand.
		UIObject[] uiObjects = new UIObject[] { screen, workPane, w1, w2, w3, oBP };
		Header header1 = (Header) getFirstChildWithTagAndType(uiObjects, "header", "screen_name");
		Header header2 = (Header) getFirstChildWithTagAndType(uiObjects, "header", "sub_screen_name");

		if (header1 != null || header2 != null) {
			buffer.append("\n<tr><td colspan=\"100%\">");

			buffer.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\"><tr>");
			buffer.append("\n<td width=\"100%\" align=\"center\">");
			// With only a sub-screen header present, an empty page header keeps the layout row in
			// place.
			if (header1 == null) {
				buffer.append("\n<h4 class=\"pageheader\">&nbsp;</h4>");
			}
			else {
				render(screen, header1, buffer);
			}

			if (header2 != null) {
				render(screen, header2, buffer);
			}

			buffer.append("\n</td>");
			buffer.append("\n</tr></table>");

			buffer.append("\n</td></tr>");
		}
	}

	protected void appendScreenContent(UIObject panel, Buffer buffer, boolean tableFree) {

		ArrayList children = panel.getUIObjects();

		if (!tableFree) {
			buffer.append("\n\t<table cellpadding=\"0\" cellspacing=\"0\"");
			if (panel instanceof Panel) {
				boolean hasHeight = hasAttributeValue(panel, "width");
				// The names are crossed: hasHeight holds the "width" check and hasWidth the
				// "height" check, so the branches below emit width:100% only when no width
				// attribute is set and height:100% only when no height attribute is set.
				boolean hasWidth = hasAttributeValue(panel, "height");
				buffer.append(" style=\"");
				if (!hasHeight && !hasWidth) {
					buffer.append("width:100%;height:100%;");
				}
				else {
					if (!hasHeight) {
						buffer.append("width:100%;");
					}

					if (!hasWidth) {
						buffer.append("height:100%;");
					}
				}
				buffer.append("\"");
				buffer.append(" align=\"left\"");
			}
			buffer.append(">");
		}

		// Children with these tags are skipped because they are rendered elsewhere in the screen
		// (bars, windows, messages, headers) or are not meant to be shown.
		for (int i = 0; i < children.size(); i++) {
			UIObject o = (UIObject) children.get(i);
			final String tag = o.getTag();
			if ("main-bar".equals(o.getTag())) continue;
			if ("menu-bar".equals(o.getTag())) continue;
			if ("task-bar".equals(tag)) continue;
			if ("appString".equals(tag)) continue;
			if ("help-context".equals(tag)) continue;
			if ("esp".equals(tag)) continue;
			if ("window".equals(tag)) continue;
			if ("hideable-panel".equals(tag)) continue;
			if ("header".equals(tag) && ("screen_name".equals(o.getType()) || "sub_screen_name".equals(o.getType()))) continue;
			if ("message".equals(tag)) continue;
			if ("button-bar".equals(tag)) continue;

			// Work-pane children are flattened into the current table with no table of their own,
			// so their rows join the enclosing content table.
			if ("work-pane".equals(tag)) {
				appendScreenContent(o, buffer, true);
				continue;
			}

			if (o instanceof InputComponent && ((InputComponent) o).isHidden()) continue;
			// Labeled inputs get a two-cell row, label then component; everything else spans the
			// full row.
			if (isLabeledInputComponent(o)) {
				buffer.append("<tr><td width=\"");

				if (o instanceof Field) {
					int labelWidth = ((Field) o).getLabelWidth();
					// A label width of zero or less falls back to 200px; the width attribute is
					// left empty for labeled components that are not Fields.
					if (labelWidth > 0) {
						buffer.append(getPixelString(String.valueOf(labelWidth)));
					}
					else {
						buffer.append("200px"); // default
					}
				}
				buffer.append("\" ");
				if (o instanceof RadioGroup) {
					// Vertically listed radio options align their label to the top so it lines up
					// with the first option.
					if (!((RadioGroup) o).listOptionsHorizontal()) {
						buffer.append("valign=\"top\" style=\"padding-top:3px\"");
					}
				}
				appendToolTip(o, buffer);
				buffer.append(">");
				appendLabelTag(panel, o, buffer);
				buffer.append("</td><td>");
				render(panel, o, buffer);
				buffer.append("</td></tr>");
			}
			else {
				buffer.append("<tr><td colspan=\"100%\">");
				render(panel, o, buffer);
				buffer.append("</td></tr>");
			}

		}

		if (!tableFree) {
			buffer.append("</table>");
		}

	}
}
