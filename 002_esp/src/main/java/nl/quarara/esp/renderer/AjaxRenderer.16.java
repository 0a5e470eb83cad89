package nl.quarara.esp.renderer;

import java.util.HashMap;
import java.util.Iterator;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ContentAction;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.UIObject;

public class AjaxRenderer extends Renderer {
    protected static HashMap styleElements = new HashMap();
    private Integer animations;
    private Integer autocomplete;
    private boolean isMobileDevice = ESPSessionContext.isMobileDevice();
   
    protected final void appendOnClickNewBrowserWindowOpenEvent(Action action, Buffer buffer, boolean closeMenu) {
    	// Mobile devices get ontouchend with preventDefault so the touch does not also fire a
    	// click; the attribute is closed once for both branches.
    	if (isMobileDevice) {
	        buffer.append(" ontouchend=\"if(isEnabled(this))newBrowser=");
	        appendWindowOpenEvent(action, buffer);
	        buffer.append(";event.preventDefault();");
	        if (closeMenu) appendCloseMenuForMobileDeviceFunction(buffer);
    	}
    	else {
	        buffer.append(" onclick=\"if(isEnabled(this))newBrowser=");
	        appendWindowOpenEvent(action, buffer);
	        if (closeMenu) appendCloseMenuFunction(buffer);
    	}
        buffer.append("\"");
	}

	protected final void appendJavaScriptOnFocusSetActiveElement(InputComponent ic, Buffer buffer) {
        buffer.append("setActiveElement('");
        buffer.append(ic.getId());
        buffer.append("',value);");
    }

	protected final void appendJavaScriptESPSubmitInvocation(Action action, Buffer buffer) {
        buffer.append("invokeAction('");
        // A leading '#' tells the client call not to reset focus; the id follows directly after
        // it.
        if (!action.getResetFocus()){
        	buffer.append("#");
        }
        buffer.append(action.getId());
        buffer.append("'");
        appendMessageAndDownloadAttributes(action, buffer);
        buffer.append(");");
    }

	protected final void appendMessageAndDownloadAttributes(Action action, Buffer buffer) {
        Message message = (Message) action.getFirstChildWithTag("message");
        boolean download = "true".equals(action.getChildElement("download"));

        // Argument order is positional: id, message type, message label, then 'download'. With a
        // download but no message, two empty strings keep 'download' in the fourth slot, e.g.
        // invokeAction('x',' ',' ','download').
        if (message != null) {
        	buffer.append(",'");
        	buffer.append(message.getType());
        	buffer.append("','");
        	buffer.append(escapeJavaScriptString(replaceLineEndsWithBreaks(message.getLabel())));
        	buffer.append("'");
        } else if (download) buffer.append(",'',''");

        if (download) buffer.append(",'download'");
    }

	protected final void appendWindowOpenEvent(Action action, Buffer buffer) {
        buffer.append("doWindow('");

        if (action instanceof ContentAction) {
            String postFix = ((ContentAction) action).getUrlPostfix();
            String cid = getScreen().getESPInstructionSet().getInstruction("cid", "");

            buffer.append("controller/data/");
            buffer.append(action.getId());
            buffer.append("/c");
            // The current time makes each data URL unique, e.g.
            // controller/data/a1/c1700000000000.pdf, so a cached response is not reused.
            buffer.append(String.valueOf(System.currentTimeMillis()));
            
            if (postFix != null) {
            	// A postfix without a dot is treated as an extension and gets one; a postfix that
            	// already has a dot is appended as is.
            	if (postFix.indexOf('.') < 0) buffer.append(".");
                buffer.append(postFix);
            }

            // The cid parameter is joined with '&' only when the postfix already carries a query
            // string; otherwise it starts one with '?'.
            if (postFix != null) {
            	if (postFix.indexOf('?') <0) buffer.append("?");
                else  buffer.append("&");
            }
            else buffer.append("?");
            buffer.append("esp_cid");
            buffer.append("=");
            buffer.append(cid);
        } else  buffer.append(getElementValue(action, "action", ""));

        buffer.append("','");
        // Without a windowName attribute the window is named "x" plus the action id, so the same
        // action reuses its window.
        buffer.append(getAttributeValue(action, "windowName", "x" + action.getId()));
        buffer.append("','");
        buffer.append(getAttributeValue(action, "windowAttributes", ""));
        buffer.append("');");
    }

	protected void appendToolTip(UIObject object, Buffer buffer) {
        String tooltip = object.getTooltip();
        // Blank or whitespace-only tooltips produce no title attribute at all.
        if (tooltip != null && tooltip.trim().length() > 0 ) {
            buffer.append(" title=\"");
            buffer.append(escapeAttributeValue(tooltip));
            buffer.append("\"");
        }
    }

    private static String escapeAttributeValue(String value) {
        // Escapes for a double-quoted HTML attribute; value must not be null.
        StringBuffer sb = new StringBuffer(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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

    private static String escapeJavaScriptString(String value) {
        if (value == null) return "";
        StringBuffer sb = new StringBuffer(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslash is escaped first in effect because each character is handled once; quotes
            // and angle brackets become hex escapes so the label cannot end the quoted argument or
            // close a surrounding script or attribute.
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\x27"); break;
                case '"': sb.append("\\x22"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                case '&': sb.append("\\x26"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
	protected void appendRendererError(String error, Buffer buffer) {
        buffer.append("\n\t<font style=\"background:red;color:white;\"><b>AjaxRenderer error: ");
        buffer.append(error);
        buffer.append("</b></font>");
    }
    
    /**
     * Times one million constructions with null arguments.
     */
    public static void main(String[] args) throws Exception{
        long start = System.currentTimeMillis();
        for (int i = 0; i < 1000000; i++)
            new AjaxRenderer(null, null);
        long end = System.currentTimeMillis();
        System.out.println("Duration: " + (end - start));
    }   

    private boolean hasAttributeValue(UIObject o, String attrubuteKey){
    	String v = o.getAttribute(attrubuteKey);
        return v != null && v.trim().length() != 0;
    }
    
    /**
     * True as soon as any attribute key is registered in the shared styleElements map; false when
     * the object has no attributes.
     */
    protected boolean hasStyleAttributes(UIObject object){
    	if (object.hasAttributes()){
    		HashMap attributes = object.getAttributes();
    		for (Iterator it = attributes.keySet().iterator(); it.hasNext();)
    		{
    			if (styleElements.containsKey(it.next())){
    				return true;
    			}
    		}
    	}
    	return false;
    }

	private int getAnimations() {
		// The configured value is read once and cached per renderer; if the configuration has
		// none, it is asked again on each call and 0 is returned.
		if (animations == null && ESPSessionContext.getConfiguration().getAnimations() != null) {
			animations = new Integer (ESPSessionContext.getConfiguration().getAnimations());
		}
		return animations != null ? animations.intValue() : 0;
	}
	
	private int getAutoComplete() {
		// Same caching as getAnimations: a missing setting yields 0 and is not cached.
		if (autocomplete == null && ESPSessionContext.getConfiguration().getAutoComplete() != null) {
			autocomplete = new Integer (ESPSessionContext.getConfiguration().getAutoComplete());
		}
		return autocomplete != null ? autocomplete.intValue() : 0;
	}

	private String getLastAnimatedId() {
		// The last animated id is kept in the session, so it survives across renderer instances;
		// "" when unset.
		String id = (String) ESPSessionContext.getSessionAttribute("esp_last_animated_id");
		return id != null ? id : "";
	}

	private void setLastAnimatedId(String id) {
		ESPSessionContext.setSessionAttribute("esp_last_animated_id", id);
	}

}
