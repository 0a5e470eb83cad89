package nl.quarara.esp.renderer;
import java.util.ArrayList;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.ImageAction;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.OutputAction;
import nl.quarara.esp.uiobjects.Paragraph;
import nl.quarara.esp.uiobjects.RadioGroup;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;

public class AjaxRenderer extends Renderer {

	protected void renderHeader(UIObject parent, Header header, Buffer buffer) {
		if ("screen_name".equals(header.getType()) || "maintenancepanel-screen-name".equals(header.getType())) {
			if (helpContext() && header.getHelpId() != null) {
				buffer.append("\n<h4 class=\"pageheaderWithHelp\"");
				buffer.append(" onclick=\"showHelpScreen('");
				buffer.append(getHelpPrefix());
				buffer.append("','");
				buffer.append(getHelpAppName());
				buffer.append("','");
				buffer.append(getHelpLocale());
				buffer.append("','");
				buffer.append(getHelpProcess());
				buffer.append("','");
				buffer.append(header.getHelpId());
				buffer.append("')\"");
				buffer.append(">");
			} else {
				buffer.append("\n<h4 class=\"pageheader\">");
			}
			buffer.append(replaceLineEndsWithBreaks(header.getLabel()));
			buffer.append("</h4>");
		} else if ("sub_screen_name".equals(header.getType())) {
			buffer.append("\n<h3 class=\"subpageheader\">");
			buffer.append(replaceLineEndsWithBreaks(header.getLabel()));
			buffer.append("</h3>");
		}
	}
 		
	protected void renderParagraph(UIObject parent, Paragraph paragraph, Buffer buffer) {
		boolean bordered = "true".equals(paragraph.getAttribute("border"));
		buffer.append("\n\t<div");
		appendClass(paragraph, buffer);
		appendStyle(paragraph, buffer);
		buffer.append(">");
		if(bordered)
			renderPanelPreContent(paragraph, buffer, null);
		buffer.append("\n\t<p>");
    	buffer.append(paragraph.getContent());
    	buffer.append("\n\t</p>");
    	if(bordered)
			renderPanelPostContent(paragraph, buffer);
		buffer.append("\n\t</div>");
	}

	protected void renderFieldGroup(FieldGroup group, Buffer buffer) {
		boolean concealed = "true".equals(group.getAttribute("concealed"));
		if (concealed) {
			buffer.append("\n\t<div style=\"display:none;\"/>");
		} else {
			appendFieldSet(group, buffer);
		}
	}

	protected void appendFieldSet(FieldGroup group, Buffer buffer) {
		String label = group.getLabel();
		boolean forceBorder = "true".equals(group.getAttribute("force-border"));
		if(!forceBorder && label == null) {
			buffer.append("\n\t<table width=\"100%\"><tr><td>");
			appendFieldTable(group, buffer);
			buffer.append("\n\t</td></tr></table>");
		} else {
			buffer.append("\n\t<fieldset id=\"fldset\">");
			if (label != null && label.trim().length() > 0) {
				buffer.append("<legend>"); 
				buffer.append(replaceLineEndsWithBreaks(label));
				buffer.append("</legend>");
			}
			appendFieldTable(group, buffer);
			buffer.append("\n\t</fieldset>");
		}
	}
	
	 protected void appendFieldTable(FieldGroup group, Buffer buffer) {
        String colwidth_1 = group.getAttribute("colwidth_1");
        String colwidth_2 = group.getAttribute("colwidth_2");

        buffer.append("<table align=\"left\" class=\"fieldgroup\">");
        buffer.append("\n<colgroup>");
        if (colwidth_1 != null) {
            buffer.append("<col width=\"");
            buffer.append(getPixelString(colwidth_1));
            buffer.append(";");
            buffer.append("\" align=\"left\" />");
        } else {
            buffer.append("<col width=\"200\" align=\"left\" />");
        }
        if (colwidth_2 != null) {
            buffer.append("<col width=\"");
            buffer.append(getPixelString(colwidth_2));
            buffer.append(";");
            buffer.append("\"");
        } else {
            buffer.append("<col width=\"\"");
        }
        buffer.append(" align=\"left\" />");
        buffer.append("</colgroup>\n");

        ArrayList list = group.getUIObjects();
        for (int i = 0; i < list.size(); i++) {
            UIObject o = (UIObject) list.get(i);
            if (!"true".equals(o.getAttribute("hidden"))) {
            	 if(isLabeledInputComponent(o)) {
            		 boolean labelFirst = labelFirst(o);
                     buffer.append("<tr>");
                     if(labelFirst) {
                    	 appendFieldTableLabelTD(group, buffer, o);
                    	 appendFieldTableInputTD(group, buffer, o);
                     } else { 
                    	 appendFieldTableInputTD(group, buffer, o);
                    	 appendFieldTableLabelTD(group, buffer, o);
                     }
                     buffer.append("</tr>");
                 } else {
                    	buffer.append("<tr><td colspan=\"100%\">");
                        render(group, o, buffer);
                        buffer.append("</td></tr>");
                 } 
            }
        }
        buffer.append("</table>");
    }

	protected void appendFieldTableLabelTD(UIObject parent, Buffer buffer,
			UIObject o) {
		buffer.append("<td");
		if(o instanceof Field || o instanceof ComboBox) {
			 int labelWidth = 0; 
    		 if(o instanceof Field)
    			 labelWidth = ((Field)o).getLabelWidth();
			 else if(o instanceof ComboBox)
				 labelWidth = ((ComboBox)o).getLabelWidth();
    		 if(labelWidth > 0)
    			 buffer.append(" style=\"width:" + getPixelString(String.valueOf(labelWidth)) + "\"");
    	 }
    	 if(o instanceof RadioGroup &&
    			 !((RadioGroup)o).listOptionsHorizontal())
    		 buffer.append(" valign=\"top\" style=\"padding-top:3px\"");
    		
    		appendToolTip(o, buffer);
    		buffer.append(">");
    		appendLabelTag(parent, o, buffer);
    		buffer.append("</td>");
	}

	private void appendFieldTableInputTD(UIObject parent, Buffer buffer,
			UIObject o) {
		buffer.append("<td>");
  	 	render(parent, o, buffer);
  	 	buffer.append("</td>");
	}

	private boolean labelFirst(UIObject o) {
		if(o instanceof CheckBox)
			return !((CheckBox)o).getOrientationCheckBFirst();
		return true;
	}
	
	/**
	 * Render the ReferenceField.
	 * 
	 * @param parent
	 * @param field
	 * @param buffer
	 * @param inTable
	 */
	protected void renderReferenceField(UIObject parent, ReferenceField field, Buffer buffer, boolean inTable) {
		boolean hidden = "true".equals(field.getAttribute("hidden"));
		if (hidden)
			return;
		
		boolean hideAction = "false".equals(field.getAttribute("showaction"));
		boolean isInTable = renderingTableContent();
		boolean readonly = "true".equals(field.getAttribute("readonly"));
		boolean disabled = "true".equals(field.getAttribute("disabled"));
		boolean autocomplete = getAutoComplete() > 0;
		Action action = hideAction ? null : (Action)field.getFirstChildWithTag("action");

		buffer.append("<table class=\"referenceTable\"");
		buffer.append(" cellpadding=\"0\" cellspacing=\"0\"");
		if (isInTable) 
			buffer.append(" style=\"width:100%\"");
		buffer.append("><tr><td");
		if (isInTable) 
			buffer.append(" style=\"width:100%\"");
		buffer.append(">");

		if (action != null) {
			buffer.append("<div class=\"reffield\"");
			buffer.append(">");
			appendInputElement(field, buffer);
			if (!readonly && !disabled) {
				buffer.append("<div class=\"refhandle\"");
        		appendInvokeActionOnClick(action, buffer);
        		buffer.append("></div>");
			}
     		buffer.append("</div>");
		} else {
			appendInputElement(field, buffer);
		}

		buffer.append("</td><td>");
		
		if("true".equals(field.getAttribute("showdesc"))) {
			buffer.append("<td><input class=\"reffieldDesc\" type=\"text\" value=\"");
			buffer.append(escape(getAttributeValue(field,"description", "")));
			buffer.append("\" id=\"d");
			buffer.append(field.getId());
			buffer.append("\" size=\"");
			buffer.append(getAttributeValue(field,"descsize", ""));
			buffer.append("\" disabled=\"\"");
			if(!autocomplete) {
				String[] excludeEvents = {"onFocus","onKeyUp"}; 
				appendOtherListeners(excludeEvents, field, buffer);
			}
			buffer.append("/></td>");
		}
		String error = field.getAttribute("error");
		if (error != null && error.trim().length() > 0) {
			buffer.append("<td><img title=\"");
			buffer.append(escape(error));
			buffer.append("\" src=\"");
			buffer.append(getImageBase());
			buffer.append("/error.gif\"/></td>");
		}
		
		buffer.append("</tr></table>");

	}
	
	protected void renderABar(UIObject object, Buffer buffer){
		empty(object, buffer);
	}

	// render als button
	protected void renderOutputAction(OutputAction outputAction, Buffer buffer) {
		buffer.append("<div class=\"output-action\"");
		appendInvokeActionOnClick(outputAction, buffer);
		appendToolTip(outputAction, buffer);
		buffer.append(">");
		
		// show icon - if any
		String icon = outputAction.getAttribute("icon");
		if (icon != null && icon.length() > 0) {
			buffer.append("<img class=\"row-button-icon\" src=\"");
			buffer.append(getImageBase());
			buffer.append("/");
			buffer.append(icon);
			buffer.append("\" />");
		}
		
		buffer.append(outputAction.getValue());
		buffer.append("</div>");
	}

	protected void renderImageAction(ImageAction action, Buffer buffer) {
		String labelPosition = action.getLabelPosition();
		boolean heightSet = hasAttributeValue(action, "height");
		boolean widthSet = hasAttributeValue(action, "width");
		String bgColor = action.getAttribute("background-color");
		
		buffer.append("<table cellpadding=\"0\" cellspacing=\"0\">");
		buffer.append("<tr><td class=\"imageAction\"");
		buffer.append(" style=\"");
		if (widthSet|| heightSet) {
			if(widthSet)
				buffer.append("width:" + getPixelString(action.getAttribute("width")) + ";");
			if(heightSet)
				buffer.append("height:" + getPixelString(action.getAttribute("height")) + ";");
		}
		if(bgColor != null && bgColor.trim().length() > 0)	
			buffer.append("background-color:" + bgColor + ";");
		
		buffer.append("\"");
		if(action.getEnabled()) {
			appendInvokeActionOnClick(action, buffer);
			appendToolTip(action, buffer);
		}
		buffer.append(">");
		if(labelPosition != null && labelPosition.trim().length() > 0) {
			buffer.append("<table style=\"width:100%;height:100%;\"><tr>");
			if("right".equals(labelPosition)) {
				buffer.append("<td>");
				renderImageActionIcon(action, buffer);
				buffer.append("</td>");
				renderImageActionLabel(action, buffer);
			} else if("bottom".equals(labelPosition)) {
				buffer.append("<td>");
				renderImageActionIcon(action, buffer);
				buffer.append("</td>");
				buffer.append("</tr>");
				buffer.append("<tr>");
				renderImageActionLabel(action, buffer);
			} else if("left".equals(labelPosition)) {
				renderImageActionLabel(action, buffer);
				buffer.append("<td>");
				renderImageActionIcon(action, buffer);
				buffer.append("</td>");
			} else if("top".equals(labelPosition)) {
				renderImageActionLabel(action, buffer);
				buffer.append("</tr>");
				buffer.append("<tr>");
				buffer.append("<td>");
				renderImageActionIcon(action, buffer);
				buffer.append("</td>");
			}
			buffer.append("</tr></table></td></tr></table>");
		} else {
			renderImageActionIcon(action, buffer);
			buffer.append("</td></tr></table>");
		}
	}

	private void renderImageActionIcon(ImageAction action, Buffer buffer) {
		String icon = action.getAttribute("icon");
		if (icon != null && icon.length() > 0) {
			buffer.append("<img class=\"imageActionIcon\" src=\"");
			buffer.append(getImageBase());
			buffer.append("/");
			buffer.append(icon);
			buffer.append("\"/>");
		}
	}

	private void renderImageActionLabel(ImageAction action, Buffer buffer) {
		String fontSize = action.getFontSize();
		buffer.append("<td><p");
		buffer.append(" style=\"");
		if (fontSize != null && fontSize.trim().length() > 0)
			buffer.append("font-size:" + getPixelString(fontSize) + ";");  
		buffer.append("\">");
		buffer.append(action.getLabel());
		buffer.append("</p></td>");
	}
	
    protected void renderField(UIObject parent, Field field, Buffer buffer) {
    	if(field.isHidden())
    		return;
    	if("radio".equals(field.getType())) {
    		appendRendererError("renderField: type radio no longer suported on Field", buffer);
    	} else if("boolean".equals(field.getType())) {
    		buffer.append("<checkbox align=\"left\" name=\"");
    		buffer.append(field.getId());
    		buffer.append("\" value=\"true\"");
    		if("true".equals(field.getValue()))
    			buffer.append(" checked ");
    		buffer.append("/>");
    	} else {
    		appendInputElement(field, buffer);	
    		String error = field.getAttribute("error");
    		if (error != null && error.trim().length() > 0) {
    			buffer.append("<span><img title=\"");
    			buffer.append(escape(error));
    			buffer.append("\" src=\"");
    			buffer.append(getImageBase());
    			buffer.append("/error.gif\"/></span>");
    			if("date".equals(field.getType())) {
    				buffer.append("<span>");
    				Message message = (Message)field.getFirstChildWithTag("message");
    				if(message != null) {
    					buffer.append("<div class=\"message\">");
    					buffer.append(replaceLineEndsWithBreaks(message.getLabel()));
    					buffer.append("</div>");
    				}
    				buffer.append("</span>");
    			}
    		}
    	}
	}
	
    
    protected void renderLabel(UIObject parent, Label object, Buffer buffer){
    	boolean isInTable = renderingTableContent();
    	
    	if(object.isHidden())
    		return;
		
        buffer.append("<span");
        buffer.append(" id=\"");
        buffer.append(object.getId());
        buffer.append("\"");
        String cssClass = object.getCSSClass();
        if(cssClass != null && cssClass.length() > 0) {
        	buffer.append(" class=\"");
        	buffer.append(cssClass);
        	buffer.append("\"");
        } 
        
        buffer.append(" style=\"");
        if (isInTable)
			buffer.append("display:block;");
        String backgroundColor = object.getAttribute("background-color");
        if (backgroundColor != null && backgroundColor.length() > 0)
			buffer.append("background-color:" + backgroundColor + ";");
		String backgroundImage = object.getAttribute("background-image");
		if (backgroundImage != null && backgroundImage.length() > 0) {
			buffer.append("background-image:");
			buffer.append("url(");
			buffer.append(getImageBase());
			buffer.append("/");
			buffer.append(backgroundImage);
			buffer.append(");");
		}
		String color = object.getAttribute("color");
		if (color != null && color.length() > 0)
			buffer.append("color:" + color + ";");
		String width = object.getAttribute("width");
		if (width != null && width.trim().length() > 0)
			buffer.append("width:" + width + ";");
		buffer.append("\"");
        appendToolTip(object, buffer);
        if(parent instanceof TableRow) {
        	Action rowAction = ((TableRow)parent).getAction(null, false);
        	if(rowAction != null)
        		appendInvokeActionOnClick(rowAction, buffer);
        }
        buffer.append(">");
        appendLabelTag(parent, object, buffer);
        buffer.append("</span>");
        
		if("transparent".equals(backgroundColor))
			addInstruction("fadeIn('" + object.getId() + "',0,100)");
        
    }

    protected void appendLabelTag(UIObject parent, UIObject object, Buffer buffer) {
    	appendLabelTag(parent, object,  object.getLabel(), buffer);
    }
    
    protected void appendLabelTag(UIObject parent, UIObject object, String label, Buffer buffer) {
    	// first try to get icon, otherwise get text
    	String icon = object.getAttribute("icon");
    	if (icon == null && label == null)
    		return;
    	boolean helpEnabled = helpContext() && object.getHelpId() != null; 
        if(helpEnabled) {
        	buffer.append("<label class=\"labelWithHelp\"");
        	buffer.append(" onclick=\"showHelpWindow('");
        	buffer.append(getHelpPrefix());
        	buffer.append("','");
        	buffer.append(getHelpAppName());
        	buffer.append("','");
        	buffer.append(getHelpLocale());
        	buffer.append("','");
        	buffer.append(getHelpProcess());
        	buffer.append("','");
        	buffer.append(object.getHelpId());
        	buffer.append("')\">");
        }   	
        if (icon != null) {
			String labelAttribute = label == null ? label : escape(label);
			buffer.append("<img alt=\"");
			buffer.append(labelAttribute);
			buffer.append("\" title=\"");
			buffer.append(labelAttribute);
			buffer.append("\" src=\"");
			buffer.append(getImageBase());
			buffer.append("/");
			buffer.append(icon);
			buffer.append("\"");
			Action action = (Action)parent.getFirstChildWithTag("action");
			if(action != null)
	    		appendInvokeActionOnClick(action, buffer);
			buffer.append("/>");
		} else { 
			buffer.append(replaceLineEndsWithBreaks(label));
		}
        if(helpEnabled)
        	buffer.append("</label>");
    }

    
    
    protected void renderAction(UIObject parent, Action action, Buffer buffer) { 
    	setTimedExecutionInstruction(action);
    	if(action.isHidden()) {
    		return;
    	}
    	if ("button-bar".equals(parent.getTag()))
    		renderSideBarButton(parent, action, buffer);
    	else if ("menu-bar".equals(parent.getTag()))
    		renderMenuBarButton(action, buffer);
    	else
    		// This is the default 
    		renderTableOrGridButton(parent, action, buffer);
    }

    protected void renderTableOrGridButton(UIObject parent, Action action, Buffer buffer) {
    	
    	// create button layout using a table

    	buffer.append("<table");
    	if (renderingTableContent()) {
    		buffer.append(" cellpadding=\"0\" cellspacing=\"0\"");
    	}
    	buffer.append("><tr><td");

    	appendButtonKernel(parent, action, buffer);
    	buffer.append(">");

    	appendFloatButtonIconAndLabel(action, buffer);

    	buffer.append("</td></tr></table>");
    }


    protected void renderSideBarButton(UIObject parent, Action action, Buffer buffer) {
    	
    	buffer.append("<div");

    	appendButtonKernel(parent, action, buffer);
    	buffer.append(">");

    	appendSideBarButtonIconAndLabel(action, buffer);

    	buffer.append("</div>");
    }


    protected void renderMenuBarButton(Action action, Buffer buffer) { 

    	if(action.getEnabled()) {
    		buffer.append("<div class=\"menuBarButton\"");
    		if(action.isImportant())
    			buffer.append(" style=\"font-weight:bold;\"");
    		buffer.append(" onmouseover=\"if(isEnabled(this))className='menuBarButtonOver';\" onmouseout=\"className='menuBarButton';\"");
    		buffer.append(" onfocus=\"if(isEnabled(this))className='menuBarButtonOver';\" onblur=\"className='menuBarButton';\"");
    		appendTabindex(action, buffer);
    		
    		appendInvokeActionOnEnter(action, buffer);
    		appendInvokeActionOnClick(action, buffer);
    		
    		appendToolTip(action, buffer);
    		buffer.append(">");
    		buffer.append(replaceLineEndsWithBreaks(action.getLabel()));
    		buffer.append("</div>");
    	} 
    	else 
    	{
    		buffer.append("<div class=\"menuBarButtonDisabled\">");
    		buffer.append(replaceLineEndsWithBreaks(action.getLabel()));
    		buffer.append("</div>");
    	}
    }

	protected void appendTabindex(Action action, Buffer buffer) {
		if (action.isDisabled()) {
			buffer.append(" tabindex=\"-1\"");
		}
		else
		{
			buffer.append(" tabindex=\"0\"");
		}
	}

	protected void appendTabIndex(Buffer buffer, int tabIndex) {
		if (tabIndex!=0) {
			buffer.append(" tabIndex=\""+tabIndex+"\"");
		}
	}
	
	protected boolean hasClass(UIObject object) {
		return object.getAttribute("class") != null;
	}

	protected void appendClass(UIObject object, Buffer buffer) {
		String cssClass = object.getAttribute("class");
		if(cssClass != null) {
			buffer.append(" class=\"");
			buffer.append(cssClass);
			buffer.append("\"");
		}
	}
	
	protected void appendOnMouseOver(Buffer buffer, String clss, String suffix) {
		buffer.append(" onmouseover=\"className='");
		buffer.append(clss);
		if(suffix != null)
			 buffer.append(suffix);
		buffer.append("'\" ");
	}
	
	protected void appendOnMouseOut(Buffer buffer, String clss) {
		buffer.append(" onmouseout=\"className='");
		buffer.append(clss);
		buffer.append("'\" ");
	}
	
	protected void appendOnMouseOut(Buffer buffer, String clss, String suffix) {
		buffer.append(" onmouseout=\"className='");
		buffer.append(clss);
		if(suffix != null)
			buffer.append(suffix);
		buffer.append("'\" ");
	}

	protected void appendStyle(UIObject object, Buffer buffer) {
		appendStyle(object, buffer, null);
	}
	
}
