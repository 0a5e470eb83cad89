package nl.quarara.esp.renderer;
import java.util.ArrayList;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.uiobjects.HTMLEditor;
import nl.quarara.esp.uiobjects.HTMLTemplate;
import nl.quarara.esp.uiobjects.HTMLTemplateContent;
import nl.quarara.esp.uiobjects.HTMLTemplateExternal;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.TextArea;
import nl.quarara.esp.uiobjects.Tree;
import nl.quarara.esp.uiobjects.TreePanel;
import nl.quarara.esp.uiobjects.UIObject;

public class AjaxRenderer extends Renderer {
    private boolean isMobileDevice = ESPSessionContext.isMobileDevice();











	protected void renderHTMLEditor(UIObject parent, HTMLEditor editor, Renderer.Buffer buffer) {
		String length				= editor.getAttribute("length");
		String width				= editor.getAttribute("width");
		String height				= editor.getAttribute("height");
		String stylesheet			= editor.getAttribute("stylesheet");
		String theme				= editor.getAttribute("theme");
		String bodyClass			= editor.getAttribute("bodyclass");
		boolean readOnly			= "true".equals(editor.getAttribute("readonly"));
		boolean disabled			= "true".equals(editor.getAttribute("disabled"));
		int tabIndex				= editor.getTabIndex();

		//rendering
		buffer.append("\n\t<textarea");

		buffer.append(" class=\"tinyMCEHtmlEditor\"");
		buffer.append(" style=\"visibility:hidden;overflow:auto;\"");

		if (length != null) {
			buffer.append(" cols=\"");
			buffer.append(length);
			buffer.append("\"");
		}
		if (height != null) {
			buffer.append(" rows=\"");
			buffer.append(height);
			buffer.append("\"");
		}

		buffer.append(" name=\"");
		buffer.append(editor.getId());
		buffer.append("\"");

		buffer.append(" id=\"i");
		buffer.append(editor.getId());
		buffer.append("\"");

		appendTabIndex(buffer, tabIndex);

		if (editor.hasEventListeners()) {
			// onFocus is excluded from the textarea attributes because focus for this editor is
			// delivered through the editor's onActivate handler written in the setup function
			// below.
			String[] excludeEvents = { "onFocus" };
			appendOtherListeners(excludeEvents, editor, buffer);
		}

		if ("true".equals(editor.getAttribute("focus"))) {
			buffer.append(" requestFocus=\"true\"");
        	// The focus request is consumed on first render, so a later re-render does not steal
        	// focus again.
        	editor.getAttributes().remove("focus");
		}

		buffer.append(">");


		//value
		buffer.append(escapeTextAreaContent(editor.getValue()));

		buffer.append("</textarea>");

		StringBuffer tempbuffer = new StringBuffer(1200);
	
		tempbuffer.append("tinyMCE.init({");
		
		tempbuffer.append("mode : 'textareas'");

		tempbuffer.append(",forced_root_block : false");
		tempbuffer.append(",force_br_newlines : true");
		tempbuffer.append(",force_p_newlines : false");
		
		tempbuffer.append(", skin : 'o2k7'");

		//readOnly
		if (readOnly || disabled) {
			tempbuffer.append(", readonly : true");
		}

		//width
		if (width != null && width.trim().length() > 0) {
			tempbuffer.append(", width : '" + width + "'");
		}

		tempbuffer.append(", remove_trailing_nbsp : true");

		//fontsizes
		tempbuffer.append(", theme_advanced_font_sizes : '6pt, 7pt, 8pt, 9pt, 10pt, 11pt, 12pt, 13pt, 14pt, 16pt, 20pt'");
		tempbuffer.append(", font_size_classes : 'font6pt,font7pt,font8pt,font9pt,font10pt,font11pt,font12pt,font13pt,font14pt,font16pt,font20pt'");

		//fonts
		tempbuffer.append(", theme_advanced_fonts : 'Andale Mono=Andale Mono;Arial=Arial;Arial Black=Arial Black;Comic Sans MS=Comic Sans MS;Courier New=Courier New;Georgia=Georgia;Impact=Impact;Times New Roman=Times New Roman;Trebuchet MS=Trebuchet MS;Verdana=Verdana;'");

		//blockformats
		tempbuffer.append(", theme_advanced_blockformats : 'p,div,pre,h1,h2,h3,h4,h5,h6'");

		//bodyclass
		if (bodyClass != null && bodyClass.trim().length() > 0) {
			tempbuffer.append(", body_class : '"); tempbuffer.append(bodyClass); tempbuffer.append("'");
		}

		//theme
		if ("advanced".equals(theme)) {
			tempbuffer.append(", theme : 'advanced'");
			// substring(0, 2) takes the language part of a locale string such as "nl_NL" -> "nl".
			// A locale whose string form is shorter than two characters (for example the root
			// locale, "") throws StringIndexOutOfBoundsException here, and the same applies in the
			// other two theme branches.
			tempbuffer.append(", editor_selector : 'tinyMCEHtmlEditor',language : '" + editor.getLocale().toString().substring(0, 2) + "'");
			tempbuffer.append(",plugins : 'safari,pagebreak,style,layer,table,advhr,advimage,advlink,inlinepopups,insertdatetime,preview,media,searchreplace,print,contextmenu,paste,directionality,fullscreen,noneditable,visualchars,nonbreaking,xhtmlxtras,template'");

			tempbuffer.append(",theme_advanced_buttons1 : 'fontselect,fontsizeselect,|,bullist,numlist,|,outdent,indent,styleselect,formatselect,|,search,replace,|,tablecontrols'");
			tempbuffer.append(",theme_advanced_buttons2 : 'bold,italic,underline,strikethrough,sub,sup,|,forecolor,backcolor,|,justifyleft,justifycenter,justifyright,justifyfull,|,cut,copy,paste,pastetext,pasteword,|,undo,redo,|,link,unlink,anchor,image,cleanup,help,code,|,insertdate,inserttime,preview'");
			tempbuffer.append(",theme_advanced_buttons3 : 'hr,visualaid,|,print,|,insertlayer,moveforward,movebackward,absolute,|,styleprops,|,cite,abbr,acronym,del,ins,attribs,|,visualchars,nonbreaking,template'");

			tempbuffer.append(",theme_advanced_toolbar_location : 'top'");
			tempbuffer.append(",theme_advanced_toolbar_align : 'left'");
			tempbuffer.append(",theme_advanced_statusbar_location : 'bottom'");
			tempbuffer.append(",theme_advanced_resizing : true");


		} else if ("template".equals(theme)) {

			tempbuffer.append(", theme : 'advanced'");
			tempbuffer.append(", editor_selector : 'tinyMCEHtmlEditor',language : '" + editor.getLocale().toString().substring(0, 2) + "'");
			tempbuffer.append(",plugins : 'safari,pagebreak,layer,table,advhr,advimage,advlink,inlinepopups,print,contextmenu,paste,directionality,fullscreen,noneditable,nonbreaking,xhtmlxtras,template'");

			tempbuffer.append(",theme_advanced_buttons1 : 'fontselect,fontsizeselect,|,bullist,numlist,|,outdent,indent,styleselect,formatselect,|,search,replace,|,tablecontrols,|,visualaid,print'");
			tempbuffer.append(",theme_advanced_buttons2 : 'bold,italic,underline,strikethrough,sub,sup,|,forecolor,backcolor,|,justifyleft,justifycenter,justifyright,justifyfull,|,cut,copy,paste,pastetext,pasteword,bullist,numlist,|,outdent,indent,|,undo,redo,|,link,unlink,anchor,image,cleanup,code,|,hr,visualchars,nonbreaking,template'");

			tempbuffer.append(",theme_advanced_toolbar_location : 'top'");
			tempbuffer.append(",theme_advanced_toolbar_align : 'left'");
			tempbuffer.append(",theme_advanced_statusbar_location : 'bottom'");
			tempbuffer.append(",theme_advanced_resizing : true");

		} else if ("e-mail".equals(theme)) {

			tempbuffer.append(", theme : 'advanced'");
			tempbuffer.append(", editor_selector : 'tinyMCEHtmlEditor',language : '" + editor.getLocale().toString().substring(0, 2) + "'");

			tempbuffer.append(",plugins : 'paste'");

			tempbuffer.append(",theme_advanced_buttons1 : 'cut,copy,paste,pastetext,pasteword,|,fontselect,fontsizeselect,styleselect,formatselect,|,bold,italic,underline,|,forecolor,backcolor,|,justifyleft,justifycenter,justifyright,justifyfull,|,image'");
			tempbuffer.append(",theme_advanced_buttons2 : ''");

			tempbuffer.append(",theme_advanced_toolbar_location : 'top'");
			tempbuffer.append(",theme_advanced_toolbar_align : 'left'");
			tempbuffer.append(",theme_advanced_statusbar_location : 'none'");
			tempbuffer.append(",theme_advanced_resizing : true");

		} else {
			tempbuffer.append(", theme : 'simple'");
		}

		//stylesheets
		tempbuffer.append(",content_css : 'ui/editors/style.css");

		if (stylesheet != null && stylesheet.trim().length() > 0) {
			// The stylesheet attribute only switches this entry on. Its value is not used; the
			// path is always built from the editor id, for example id "x" gives
			// controller/data/x/x.css.
			tempbuffer.append(", controller/data/" + editor.getId() + "/" + editor.getId() + ".css");
		}
		tempbuffer.append("'");

		//templates
		ArrayList templates = editor.getTemplates();

		tempbuffer.append(",template_templates : [");

		// The comma is written between entries only, giving a valid array literal. An empty
		// template list gives "[]". A template that is neither content nor external adds nothing
		// itself, yet still gets a separating comma when it is not last.
		for (int i=0; i<templates.size(); i++) {
			HTMLTemplate tmpl = (HTMLTemplate) templates.get(i);

			if (tmpl instanceof HTMLTemplateContent) {
				tempbuffer.append("{title : \"" + tmpl.getName() + "\"," + "src : \"" + "controller/data/" + editor.getId() + "/" + tmpl.getId() + "\",description : \"" + tmpl.getDescription() + "\"}");
			} else if (tmpl instanceof HTMLTemplateExternal) {
				tempbuffer.append("{title : \"" + tmpl.getName() + "\"," + "src : \"" + ((HTMLTemplateExternal) tmpl).getUrl() + "\",description : \"" + tmpl.getDescription() + "\"}");
			}

			if (i < templates.size() - 1) {
				tempbuffer.append(",");
			}
		}

		tempbuffer.append("]");

		//setup
		tempbuffer.append(",setup : ");
		// Setup handlers are skipped only when the editor is both readonly and disabled; either
		// flag alone still gets the handlers. With none written, the text is ",setup : " followed
		// directly by "});", so callers rely on that combination never reaching the browser with
		// an empty setup value.
		if (!(readOnly && disabled)) {

			String id = editor.getId();

			tempbuffer.append("function(ed) {");

			//onchange event
			tempbuffer.append("ed.onChange.add(function(ed) {");
			tempbuffer.append(" setParm('htmlEditor"); tempbuffer.append(id); tempbuffer.append("#value"); tempbuffer.append("',ed.getContent());");
			tempbuffer.append("});");


		 	tempbuffer.append("ed.onKeyUp.add(function(ed) {");
			tempbuffer.append(" setParm('htmlEditor"); tempbuffer.append(id); tempbuffer.append("#value");
	
			// on mobile devices the content is not passed on key up
			if (isMobileDevice)
				tempbuffer.append("',null);");
			else
				tempbuffer.append("',ed.getContent());");

			tempbuffer.append("});");

			if (editor.hasEventListeners()) {
				Object[] keys = editor.getEventKeys();

				for (int i=0; i<keys.length; i++) {
					Object key = keys[i];
					tempbuffer.append(" ed.");

					// Listener keys are mapped to editor events: onFocus becomes onActivate,
					// onBlur becomes onDeactivate, and any other key is used unchanged as an event
					// name on ed. Each handler first stores the content under the plain id, not
					// the "htmlEditor" + id + "#value" key used above, and then broadcasts the
					// original key name.
					if ("onFocus".equals(key)) {
						tempbuffer.append("onActivate");
					} else if ("onBlur".equals(key)) {
						tempbuffer.append("onDeactivate");
					} else {
						tempbuffer.append(String.valueOf(key));
					}

					tempbuffer.append(".add(function(ed) {");
					tempbuffer.append(" setParm('"); tempbuffer.append(id); tempbuffer.append("',ed.getContent());");
					tempbuffer.append("broadcastEvent('" + id + "','" + String.valueOf(key) + "');");
					tempbuffer.append("});");
				}
			}

			tempbuffer.append("}");
		}

		tempbuffer.append("");

		tempbuffer.append("});"); //init

		// The textarea is written with visibility:hidden so the raw markup does not flash before
		// the editor replaces it; this instruction shows it again only after tinyMCE.init has been
		// queued.
		tempbuffer.append("$('#i" + editor.getId() + "').css('visibility','visible');"); //show

		addInstruction(tempbuffer.toString());
	}

	protected void renderTextArea(UIObject parent, TextArea textArea, Renderer.Buffer buffer) {
		String length = textArea.getAttribute("length");
		String height = textArea.getAttribute("height");
		boolean readOnly = "true".equals(textArea.getAttribute("readonly"));
		boolean disabled = "true".equals(textArea.getAttribute("disabled"));
		int tabIndex = textArea.getTabIndex();
		
		//rendering
		buffer.append("\n\t<textarea");
		
		//class
		String cssClass = textArea.getCSSClass();
		if (cssClass != null && cssClass.length() > 0) {
			buffer.append(" class=\""); buffer.append(cssClass.trim()); buffer.append("\"");
		}
		
		//length
		if (length != null) {
			buffer.append(" cols=\"");
			buffer.append(length);
			buffer.append("\"");
		}
		
		//height
		if (height != null) {
			buffer.append(" rows=\"");
			buffer.append(height);
			buffer.append("\"");
		}
		
		//readOnly
		if (readOnly) {
			buffer.append(" readonly");
		}
		
		//disabled
		if (disabled) {
			buffer.append(" disabled");
		}
		
		//name, id, tabindex
		if (!(readOnly && disabled)) {
			buffer.append(" name=\"");
			buffer.append(textArea.getId());
			buffer.append("\"");
		
			buffer.append(" id=\"i");
			buffer.append(textArea.getId());
			buffer.append("\"");
			
			appendTabIndex(buffer, tabIndex);
			
			buffer.append(" onFocus=\""); appendJavaScriptOnFocusSetActiveElement(textArea, buffer); buffer.append("\"");
			
			if (textArea.hasEventListeners()) {
				String[] excludeEvents = { "onFocus" };
				appendOtherListeners(excludeEvents, textArea, buffer);
			}
			
			if ("true".equals(textArea.getAttribute("focus"))) {
				buffer.append(" requestFocus=\"true\"");
				textArea.getAttributes().remove("focus");
			}
		}
		buffer.append(">");
		
		//value
		buffer.append(escapeTextAreaContent(textArea.getValue()));
		
		buffer.append("</textarea>");
	}

	protected void renderTreePanel(UIObject parent, TreePanel treePanel, Renderer.Buffer buffer) {
		String label = treePanel.getLabel();
		
		Tree tree = treePanel.getTree();
		Panel panel = treePanel.getPanel();
		
		buffer.append("<div");
		
		appendClass(treePanel, buffer);
		appendStyle(treePanel, buffer);
		
		buffer.append(">");

		renderPanelPreContent(treePanel, buffer, label);

		renderTree(tree, buffer);

		// This closes the cell opened by renderPanelPreContent for the tree and adds a splitter
		// and the panel cell. That is why the tree panel's top and bottom rows use colspan 3.
		buffer.append("</td><td class=\"p-split\"></td><td class=\"p-mm\">");
		appendPanelScreenContent(panel, buffer);
		
		renderPanelPostContent(treePanel, buffer);
		
		buffer.append("</div>");
	}

	protected void renderPanel(UIObject parent, UIObject panel, Renderer.Buffer buffer) {
		
		if ("true".equals(panel.getAttribute("hidden"))) {
			return;
		}
		
		String label = panel.getLabel();
		boolean forceBorder = "true".equals(panel.getAttribute("force-border"));
		
		buffer.append("<div");
		
		appendClass(panel, buffer);
		appendStyle(panel, buffer);
		
		buffer.append(">");
		
		// A plain content div is written only when there is no label and no forced border.
		// Otherwise the framed table is used, with a legend-sized content div when a label exists.
		if (!forceBorder && label == null) {
			buffer.append("<div class=\"p-content\">");
			appendPanelScreenContent(panel, buffer);
			buffer.append("</div>");
		} else {
			renderPanelPreContent(panel, buffer, label);

			if (label != null) {
				buffer.append("<div class=\"p-contentWithLegend\">");
			} else {
				buffer.append("<div class=\"p-content\">");
			}
		
			appendPanelScreenContent(panel, buffer);
			
			buffer.append("</div>");
			
			renderPanelPostContent(panel, buffer);
		}
		
		buffer.append("</div>");
	}

	private void renderPanelPreContent(UIObject uiObject, Buffer buffer, String label) {
		boolean isTreePanel = "tree-panel".equals(uiObject.getTag());
		
		buffer.append("<table class=\"");if (isTreePanel) {buffer.append("treePanel");} else {buffer.append("panel");} buffer.append("\" cellspacing=\"0\" cellpadding=\"0\"");
		
		// The margin depends on getLabel() being non-null, while the legend below also needs a
		// non-blank label, so a blank label gets the margin without a legend.
		if (uiObject.getLabel() != null) {
			buffer.append(" style=\"margin-top: 6px;\"");
		}
		
		buffer.append(">");

		buffer.append("<tr class=\"p-t\"><td class=\"p-tl\" ><div/></td><td class=\"p-tm\"");
		
		if (isTreePanel) {
			buffer.append(" colspan=\"3\"");
		}
		
		buffer.append(">");
		
		if (label != null && label.trim().length() > 0) {
			buffer.append("<div class=\"legend\"><span class=\"pre\">&nbsp;</span><span class=\"text\">");buffer.append(replaceLineEndsWithBreaks(label));buffer.append("</span><span class=\"post\">&nbsp;</span></div>");
		}
		
		buffer.append("</td><td class=\"p-tr\" ><div/></td></tr>"); //tt
		
		buffer.append("<tr class=\"p-m\"><td class=\"p-ml\"></td><td class=\"p-mm\">");
	}

	/**
	 * The four characters & < > " are replaced by entities so that stored text cannot close the
	 * textarea or be read as markup. A null value stays null.
	 */
	private static String escapeTextAreaContent(Object value) {
		if (value == null) {
			return null;
		}
		String text = value.toString();
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private void renderPanelPostContent(UIObject uiObject, Buffer buffer) {
		boolean isTreePanel = "tree-panel".equals(uiObject.getTag());
		
		buffer.append("</td><td class=\"p-mr\"></td></tr>"); //mm
		
		buffer.append("<tr class=\"p-b\"><td class=\"p-bl\"><div/></td><td class=\"p-bm\"");
		
		if (isTreePanel) {
			buffer.append(" colspan=\"3\"");
		}
		
		buffer.append("></td><td class=\"p-br\"><div/></td></tr>"); //bb
		
		buffer.append("</table>");
	}

	private void appendPanelScreenContent(UIObject object, Buffer buffer) {
		if (object instanceof Panel) {
			Panel panel = (Panel) object;
			
			boolean heightSet = hasAttributeValue(panel, "height");
			boolean widthSet = hasAttributeValue(panel, "width");

            // The scrollable wrapper is used only when a height or width is set and the device is
            // not mobile. Its id is the panel id plus "w", which the queued setScrollPosition call
            // uses to restore the saved scroll offsets.
            if (isMobileDevice || (!heightSet && !widthSet)) {
        		appendScreenContent(panel, buffer, false);
        	} else {
				buffer.append("<div onscroll=\"scrollEvent(this);\" class=\"panel-wrapper\" ");

                if(heightSet || widthSet) {
                    buffer.append("style=\"");
                    if(heightSet) {
                        buffer.append("height:");buffer.append(getPixelString(panel.getAttribute("height")));buffer.append(";");
                    }
                    if(widthSet) {
                        buffer.append("width:");buffer.append(getPixelString(panel.getAttribute("width")));buffer.append(";");
                    }
                    buffer.append("\" ");
                }
                buffer.append("id=\"");buffer.append(object.getId());buffer.append("w\">");


				appendScreenContent(panel, buffer, false);

				buffer.append("</div>");
		
				addInstruction("setScrollPosition('" + panel.getId() + "w','" + panel.getScrollLeft() + "','" + panel.getScrollTop() + "');");
        	}
		} else {
			appendScreenContent(object, buffer, false);
		}
	}

}
