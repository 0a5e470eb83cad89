package nl.quarara.esp.renderer;
import java.util.HashMap;
import java.util.Iterator;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.DecimalField;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.util.JSONAutocompleteValueStreamFactory;

public class AjaxRenderer extends Renderer {
    protected static HashMap styleElements = new HashMap();
    protected Table currentlyActiveTable;
    protected FastStack parentStack;

    private boolean isMobileDevice = ESPSessionContext.isMobileDevice();

    protected void appendStyle(UIObject object, Buffer buffer, String extraStyleAttributes) {
        if (object.hasAttributes()) {
            HashMap attributes = object.getAttributes();
            boolean set = false;
            if (extraStyleAttributes != null && extraStyleAttributes.trim().length() > 0) {
                buffer.append(" style=\"");
                buffer.append(extraStyleAttributes);
                set = true;
            }
            for (Iterator it = attributes.keySet().iterator(); it.hasNext(); ) {
                Object key = it.next();
                // Only attribute keys registered in styleElements end up in the style attribute;
                // the registered value is the CSS prefix written before the attribute value. Other
                // attributes are ignored here.
                if (styleElements.containsKey(key)) {
                    if (!set) {
                        buffer.append(" style=\"");
                    }
                    buffer.append(String.valueOf(styleElements.get(key)));
                    // A background-image other than "none" is resolved against the image base and
                    // wrapped in url(...); the terminating semicolon is part of that output, which
                    // is why this branch does not share the one below.
                    if ("background-image".equals(key) && !("none".equals(attributes.get(key)))) {
                        buffer.append("url(");
                        buffer.append(getImageBase());
                        buffer.append("/");
                        buffer.append(String.valueOf(attributes.get(key)));
                        buffer.append(");");
                    } else {
                        if ("width".equals(key) || "height".equals(key)) {
                            // Panels get no width or height value here, although the registered
                            // prefix and the semicolon are still written.
                            if (!(object instanceof Panel)) {
                                buffer.append(getPixelString(String.valueOf(attributes.get(key))));
                            }
                        } else {
                            buffer.append(String.valueOf(attributes.get(key)));
                        }
                        buffer.append(";");
                    }
                    set = true;
                }
            }
            // The closing quote is written only if the style attribute was opened, either by the
            // extra style text or by at least one matching attribute; with neither nothing is
            // written.
            if (set) {
                buffer.append("\"");
            }
        }
    }

    /**
     * Renders an image button from the label: label.gif is the normal image and label_u.gif the
     * hover image.
     */
    protected void renderImageButton(Action action, Buffer buffer) {
        String label = getElementValue(action, "label", "");
        String cssClass = action.getCSSClass().trim();
        buffer.append("<div");
        appendToolTip(action, buffer);
        buffer.append(" colspan=\"2\" class=\"\" onmouseover=\"\" onmouseout=\"\" ");
        appendButtonActionAttributes(action, buffer, cssClass);
        appendInvokeActionOnClick(action, buffer);
        buffer.append(" ><center><img src=\"");
        buffer.append(getImageBase());
        buffer.append("/");
        buffer.append(label);
        buffer.append(".gif\"");
        buffer.append(" onmousedown=\"src='");
        buffer.append(getImageBase());
        buffer.append("/");
        buffer.append(label);
        buffer.append(".gif'\"");
        buffer.append(" onmouseover=\"src='");
        buffer.append(getImageBase());
        buffer.append("/");
        buffer.append(label);
        buffer.append("_u.gif'\"");
        buffer.append(" onmouseover=\"src='");
        buffer.append(getImageBase());
        buffer.append("/");
        buffer.append(label);
        buffer.append(".gif'\"");
        buffer.append(" /></center></div>");
    }

    /**
     * Fallback used when no renderer handles an object: it writes a visible error block and, for a
     * non-null object, instructions for adding a subclass. Subclasses should call this only for
     * objects they cannot render.
     */
    protected void rendererExtensionPoint(UIObject parent, UIObject object, Buffer buffer) {
        buffer.append("<h1 style=\"background-color:red;color:white;\">");
        buffer.append("No renderer found for " + (object == null ? (Object) object : object.getClass().getName()));
        buffer.append("</h1>");
        if (object != null) {
            buffer.append("<h3 style=\"background-color:blue;color:white;\">");
            buffer.append("Solution: <ol>");
            buffer.append("<li>create subclass of " + AjaxRenderer.class.getName() + "</li>");
            buffer.append("<li>declare subclass in Configuration xml &lt;htmlrenderer class=\"your.company.YourSubclassOfAjaxRenderer\"/&gt;</li>");
            buffer.append("<li>overwrite method rendererExtensionPoint(UIObject parent, UIObject object, Buffer buffer); <b><u>NOTE:</u></b> your implementation of this method should invoke super.rendererExtensionPoint(parent,object,buffer); if and only if your method can not render the object provided as second argument</li>");
            buffer.append("<li>let your implementation of this method render " + object.getClass().getName() + "</li>");
            buffer.append("</ol>");
            buffer.append("</h3>");
        }
    }

    protected void appendSideBarButtonIconAndLabel(Action action, Buffer buffer) {
        String icon = getAttributeValue(action, "icon", "").trim();
        if (icon.length() > 0) {
            buffer.append("<img  width=\"14px\" height=\"14px\" align=\"left\" valign=\"top\"");
            buffer.append("src=\"");
            buffer.append(getImageBase());
            buffer.append("/");
            buffer.append(icon);
            buffer.append("\"/>");
        }
        buffer.append("<div ");
        appendToolTip(action, buffer);
        buffer.append(">");
        buffer.append(replaceLineEndsWithBreaks(action.getLabel()));
        buffer.append("</div>");
    }

    protected void appendButtonActionAttributes(Action action, Buffer buffer, String cssClass) {
        buffer.append(" onmouseout=\"className='tbbutton");
        // The extra CSS class is kept in every state, so switching between normal and hover
        // classes never drops it.
        if (cssClass.trim().length() > 0) {
            buffer.append(" " + cssClass);
        }
        buffer.append("'\" onmouseover=\"className='tbbutton-over");
        if (cssClass.trim().length() > 0) {
            buffer.append(" " + cssClass);
        }
        buffer.append("'\" onblur=\"className='tbbutton");
        if (cssClass.trim().length() > 0) {
            buffer.append(" " + cssClass);
        }
        buffer.append("'\" onfocus=\"className='tbbutton-over");
        if (cssClass.trim().length() > 0) {
            buffer.append(" " + cssClass);
        }
        buffer.append("'\"");
    }

    protected void appendInputElement(InputComponent ic, Buffer buffer) {
        boolean readonly = "true".equals(ic.getAttribute("readonly"));
        boolean selectonly = "true".equals(ic.getAttribute("selectonly"));
        boolean disabled = ic.isDisabled();
        boolean autocomplete = getAutoComplete() > 0;
        int tabIndex = ic.getTabIndex();
        String type = ic.getType();

        String cssClass = ic.getCSSClass();
        buffer.append("<input type=\"");
        // upper and lower are rendered as plain text inputs; the case change is only a CSS
        // text-transform applied below, so the submitted value keeps the case as typed.
        if ("text".equals(type) || "upper".equals(type) || "lower".equals(type)) {
            buffer.append("text");
        }
        //formatted fields render as text, or as number on mobile devices
        else if (("decimal".equals(type)) || ("date".equals(type)) || ("number".equals(type))) {
            // On mobile devices decimal, date and number fields become number inputs so the device
            // shows a numeric keypad; elsewhere they stay text so formatted values can be typed.
            if (isMobileDevice) {
                buffer.append("number");
            } else {
                buffer.append("text");
            }
        } else {
            buffer.append(type);
        }
        buffer.append("\" name=\"");
        buffer.append(ic.getId());
        buffer.append("\" id=\"i");
        buffer.append(ic.getId());
        buffer.append("\" value=\"");
        buffer.append(escape(ic.getValue()));
        buffer.append("\"");
        //special attributes for 'textfield'
        if ("upper".equals(type) || "lower".equals(type)) {
            buffer.append(" style=\"");
            buffer.append("text-transform: ");
            if ("upper".equals(type)) {
                buffer.append("uppercase");
            } else if ("lower".equals(type)) {
                buffer.append("lowercase");
            }
            buffer.append("\"");
        }
        appendStyle(ic, buffer);
        appendToolTip(ic, buffer);
        String length = ic.getAttribute("length");
        if (length != null) {
            buffer.append(" size=\"");
            // A ReferenceField with a one-digit length gets extra room: lengths below 6 get two
            // extra characters, others one, so "4" becomes size 6 and "8" becomes size 9. Longer
            // lengths skip the parse and are used as given.
            if (ic instanceof ReferenceField && length.length() == 1) {
                int l = Integer.parseInt(length);
                buffer.append(l < 6 ? String.valueOf(l + 2) : String.valueOf(l + 1));
            } else {
                buffer.append(length);
            }
            buffer.append("\"");
        }
        String maxchars = ic.getAttribute("maxchars");
        if (maxchars != null) {
            buffer.append(" maxlength=\"");
            buffer.append(maxchars);
            buffer.append("\"");
        }
        if ("true".equals(ic.getAttribute("focus"))) {
            buffer.append(" requestFocus=\"true\"");
            // The focus request is consumed on the first render: removing the attribute means a
            // later render of the same component does not steal focus again.
            ic.getAttributes().remove("focus");
        }
        String clss = "optional";
        if ("true".equals(ic.getAttribute("mandatory"))) {
            clss = "mandatory";
        }
        // Readonly, selectonly and disabled all override the mandatory/optional class, but
        // selectonly fields keep their normal tab index so they can still be reached by keyboard.
        if (readonly || selectonly || disabled) {
            clss = "readonly";
            buffer.append(" readonly=\"true\"");
        }
        if (readonly || disabled) {
            appendTabIndex(buffer, -1);
        } else {
            appendTabIndex(buffer, tabIndex);
        }
        // Invalid wins over every other class unless the field is readonly; a disabled or
        // selectonly field can still show as invalid.
        if (!readonly && "true".equals(ic.getAttribute("invalid"))) {
            clss = "invalid";
            // An invalid field the user has not modified is marked done, so the client can tell it
            // apart from one that became invalid through editing.
            if (!ic.isModified()) {
                buffer.append(" done=\"true\"");
            }
        }
        buffer.append(" class=\"");
        buffer.append(clss);
        if (cssClass != null && cssClass.length() > 0) {
            buffer.append(" " + cssClass);
        }
        buffer.append("\"");

        buffer.append(" onfocus=\"");
        appendJavaScriptOnFocusSetActiveElement(ic, buffer);
        if (hasListenersForEvent(ic, "onFocus")) {
            appendBroadcastEvent(ic, buffer, "onFocus");
        }
        buffer.append("\"");

        if ("file".equals(type)) {
            buffer.append(" onkeydown=\"return false;\"");
        }

        boolean hasKeyUpListener = hasListenersForEvent(ic, "onKeyUp");
        // Key filtering on typing is only added to number and decimal fields without autocomplete;
        // autocomplete fields get the same check on blur instead, so typing does not interfere
        // with the suggestion list.
        if (hasKeyUpListener || (!ic.isAutocomplete() && ("number".equals(type) || "decimal".equals(type)))) {
            buffer.append(" onkeypress=\"numInpChk(event);\"");
            buffer.append(" onkeyup=\"");
            addNumberOrDecimalFieldJavascript(ic, buffer, type);
            if (hasKeyUpListener) {
                appendBroadcastEvent(ic, buffer, "onKeyUp");
            }
            buffer.append("\"");
        }
        boolean hasBlurListener = hasListenersForEvent(ic, "onBlur");
        if (hasBlurListener || (ic.isAutocomplete() && ("number".equals(type) || "decimal".equals(type)))) {
            buffer.append(" onblur=\"");
            addNumberOrDecimalFieldJavascript(ic, buffer, type);
            if (hasBlurListener) {
                appendBroadcastEvent(ic, buffer, "onBlur");
            }
            buffer.append("\"");
        }
        boolean hasOnChangeListener = hasListenersForEvent(ic, "onChange");
        // Autocomplete needs all three: a positive renderer-wide setting, the component opting in,
        // and the component not being readonly. The jQuery setup is queued as an instruction
        // rather than written into the tag.
        if (autocomplete && ic.isAutocomplete() && !ic.getReadonly()) {
            boolean hasDescription = "true".equals(ic.getAttribute("showdesc"));
            BufferImpl temp = getBufferImpl();
            temp.append("$('#i");
            temp.append(ic.getId());
            temp.append("').autocomplete({");
            temp.append("source: function( request, response ) {jQACSource('");
            temp.append(ic.getId());
            temp.append("','");
            temp.append("controller/data/");
            temp.append(ic.getId());
            temp.append("/AutocompleteData");
            temp.append("',request, response);}");
            temp.append(", select: function( event, ui ) {jQACSelect('");
            temp.append(ic.getId());
            temp.append("',event, ui,");
            temp.append(hasDescription ? "true" : "false");
            // maxchars is passed to the select handler and enables a search hook, so selected or
            // searched values can be limited to the field's maximum length.
            if (maxchars != null) {
                temp.append(", '");
                temp.append(maxchars);
                temp.append("'");
            }
            temp.append(");}");
            if (hasOnChangeListener) {
                temp.append(", change: function() {");
                appendBroadcastEvent(ic, temp, "onChange");
                temp.append("}");
            }
            if (maxchars != null) {
                temp.append(", search: function( event, ui ) {jQACSearch('");
                temp.append(ic.getId());
                temp.append("',event, ui );}");
            }
            temp.append(", delay: 300");
            temp.append(", autoFocus: true");
            temp.append(", minLength: ");
            temp.append(ic.getAutocompleteMinChars());
            temp.append("});");
            addInstruction(temp.toString());
            returnBuffer(temp);
            // A stream factory is set only when none exists, so one assigned by the application is
            // kept; the data URL built above relies on some factory being present.
            if (ic.getAutoCompleteValueStreamFactory() == null) {
                ic.setAutoCompleteValueStreamFactory(new JSONAutocompleteValueStreamFactory());
            }
            // onChange is excluded here because the autocomplete change callback already
            // broadcasts it; in the other branch appendOtherListeners renders it as onBlur.
            String[] excludeEvents = {
                    "onFocus",
                    "onKeyUp",
                    "onBlur",
                    "onChange"};
            appendOtherListeners(excludeEvents, ic, buffer);
        } else {
            String[] excludeEvents = {
                    "onFocus",
                    "onKeyUp",
                    "onBlur"};
            appendOtherListeners(excludeEvents, ic, buffer);
        }
        buffer.append("/>");
    }

    private void addNumberOrDecimalFieldJavascript(InputComponent ic, Buffer buffer, String type) {
        if ("number".equals(type)) {
            if (ic instanceof NumberField) {
                NumberField df = (NumberField) ic;
                buffer.append("decimalOnly(this,'");
                buffer.append(String.valueOf(df.getDecimalSeperator()));
                buffer.append("','");
                buffer.append(String.valueOf(df.getGroupingSeperator()));
                buffer.append("',");
                buffer.append(String.valueOf(df.getMaxIntegerDigits()));
                // Number fields reuse decimalOnly with zero fraction digits so grouping and
                // decimal separators are still checked.
                buffer.append(",0);");
            } else {
                // -1 tells numberOnly that no delimiter is specified.
                buffer.append("numberOnly(this,-1);");//-1:no delimiter specified
            }
        } else if ("decimal".equals(type)) {
            if (ic instanceof DecimalField) {
                DecimalField df = (DecimalField) ic;
                buffer.append("decimalOnly(this,'");
                buffer.append(String.valueOf(df.getDecimalSeperator()));
                buffer.append("','");
                buffer.append(String.valueOf(df.getGroupingSeperator()));
                buffer.append("',");
                buffer.append(String.valueOf(df.getMaxIntegerDigits()));
                buffer.append(",");
                buffer.append(String.valueOf(df.getMaxFractionDigits()));
                buffer.append(");");
            } else {
                buffer.append("numberOnly(this,-1);");//-1:no delimiter specified
            }
        }
    }

    protected boolean renderingTableContent() {
        if (currentlyActiveTable != null) {
            return true;
        }
        if (parentStack != null) {
            // Walks the parent stack from the top down, so any Table ancestor, not only the direct
            // parent, counts as rendering table content.
            for (int i = parentStack.size() - 1; i >= 0; i--) {
                if (parentStack.peek(i) instanceof Table) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean hasListenersForEvent(UIObject o, String type) {
        return o.hasListenersForEvent(type);
    }

    /**
     * Appends an HTML attribute for each registered event not in the excluded list. Returns
     * without output when the object has no event keys.
     */
    protected final void appendOtherListeners(String excludedEventTypes[], UIObject object, Buffer buffer) {
        Object keys[] = object.getEventKeys();
        if (keys == null) {
            return;
        }
        for (int i = 0; i < keys.length; i++) {
            Object key = keys[i];
            if (excludedEventTypes != null && contains(key, excludedEventTypes)) {
                //this is a baseclass specific event - let the subclass append listeners of this type
                continue;
            }
            //onChange is rendered as onBlur, so skip it when onBlur listeners exist
            if ("onChange".equals(key) && hasListenersForEvent(object, "onBlur")) {
                continue;
            }

            buffer.append(" ");
            if (key.equals("onChange")) {
                buffer.append("onBlur"); //A change event only fires when element has lost focus.
            } else {
                buffer.append(String.valueOf(key));
            }
            buffer.append("=\"");
            // The broadcast still uses the original event name, so the server receives onChange
            // even though the browser fires it on blur.
            appendBroadcastEvent(object, buffer, String.valueOf(key));
            buffer.append("\"");
        }
    }

    protected void appendBroadcastEvent(UIObject object, Buffer buffer, String event) {
        buffer.append("broadcastEvent('");
        buffer.append(object.getId());
        buffer.append("','");
        buffer.append(event);
        buffer.append("');");
    }

    protected boolean contains(Object value, String[] collection) {
        if (collection == null) {
            return false;
        }
        for (int i = 0; i < collection.length; i++) {
            // Null-safe match: a null value matches only a null entry.
            if (value == null ? collection[i] == null : value.equals(collection[i])) {
                return true;
            }
        }
        return false;
    }

    protected final void empty(UIObject object, Buffer buffer) {
        buffer.append("<h1 style=\"background-color:red;color:white;\">");
        buffer.append(" Rendering not yet implemented for; " + (object == null ? (Object) object : object.getClass().getName()));
        buffer.append("</h1>");
    }

    /**
     * Fallback output for an object with no rendering, naming the parent class when one is given.
     * A null object is shown as "null".
     */
    protected final void empty(UIObject parent, UIObject object, Buffer buffer) {
        buffer.append("<h1 style=\"background-color:red;color:white;\">");
        buffer.append("Rendering not yet implemented for; " + (object == null ? (Object) object : object.getClass().getName()));
        if (parent != null) {
            buffer.append("that is a child of " + parent.getClass().getName());
        }
        buffer.append("</h1>");
    }

    protected void appendInvokeActionOnClick(Action action, Buffer buffer) {
        appendInvokeActionOnClick(action, buffer, false);
    }

    protected void appendInvokeActionOnClick(Action action, Buffer buffer, boolean closeMenu) {
        // Link actions open a new browser window; every other type submits through the ESP action
        // mechanism.
        if ("link".equals(action.getType())) {
            appendOnClickNewBrowserWindowOpenEvent(action, buffer, closeMenu);
        } else {
            appendOnClickESPSubmitEvent(action, buffer, closeMenu);
        }
    }

    protected void appendInvokeActionOnEnter(Action action, Buffer buffer) {
        appendInvokeActionOnEnter(action, buffer, false);
    }

    protected void appendInvokeActionOnEnter(Action action, Buffer buffer, boolean closeMenu) {
        if ("link".equals(action.getType())) {
            appendOnKeyDownNewBrowserWindowOpenEvent(action, buffer, closeMenu);
        } else {
            appendOnKeyDownInvokeActionOnEnter(action, buffer, closeMenu);
        }
    }

    protected void appendRowClickAction(Action rowAction, Buffer buffer) {
        if (rowAction == null || rowAction.isDisabled()) {
            return;
        }
        // On mobile devices touch start and end handlers are added beside the click handler so row
        // taps are recognised.
        if (isMobileDevice) {
            buffer.append(" ontouchstart=\"startTouch(event);\" ontouchend=\"endTouch(event, true);\"");
        }
        buffer.append(" onclick=\"javaScript:clickRow(getParentRow(this),event);");
        if ("link".equals(rowAction.getType())) {
            // For link actions the opened window is kept in the client variable newBrowser.
            buffer.append("newBrowser=");
            appendWindowOpenEvent(rowAction, buffer);
        } else {
            appendJavaScriptESPSubmitInvocation(rowAction, buffer);
        }
        buffer.append("\" ");
        buffer.append(" style=\"cursor:pointer;\"");
    }

    protected void appendOnKeyDownInvokeActionOnEnter(Action action, Buffer buffer) {
        appendOnKeyDownInvokeActionOnEnter(action, buffer, false);
    }

    protected void appendOnKeyDownInvokeActionOnEnter(Action action, Buffer buffer, boolean closeMenu) {
        buffer.append(" onkeydown=\"if(isEnabled(this))return invokeActionOnEnter(event,'");
        buffer.append(action.getId());
        buffer.append("'");
        appendMessageAndDownloadAttributes(action, buffer);
        buffer.append(");");
        if (closeMenu) {
            appendCloseMenuFunction(buffer);
        }
        buffer.append("\"");
    }

    private void appendCloseMenuFunction(Buffer buffer) {
        buffer.append("hideMenus();");
    }

    private void appendCloseMenuForMobileDeviceFunction(Buffer buffer) {
        buffer.append("hideMenusMobile();");
    }

    protected void appendOnKeyDownNewBrowserWindowOpenEvent(Action action, Buffer buffer) {
        appendOnKeyDownNewBrowserWindowOpenEvent(action, buffer, false);
    }

    protected void appendOnKeyDownNewBrowserWindowOpenEvent(Action action, Buffer buffer, boolean closeMenu) {
        // The target is passed as the action element, with the window named by "x" plus the action
        // id, so each action reuses its own window.
        buffer.append(" onkeydown=\"return openNewBrowserWindowOnEnter(event,'");
        buffer.append(this.getElementValue(action, "action", ""));
        buffer.append("','x");
        buffer.append(action.getId());
        buffer.append("','");
        buffer.append(this.getAttributeValue(action, "windowAttributes", ""));
        buffer.append("');");
        if (closeMenu) {
            appendCloseMenuFunction(buffer);
        }
        buffer.append("\"");
    }

    protected final void appendSimpleOnClickESPSubmitEvent(Action action, Buffer buffer) {
        buffer.append(" onclick=\"if(isEnabled(this))invokeAction('");
        buffer.append(action.getId());
        buffer.append("');\" ");
    }

    protected final void appendSimpleOnMouseDownESPSubmitEvent(Action action, Buffer buffer, String extraInstruction) {
        buffer.append(" onmousedown=\"");
        if (extraInstruction != null) {
            buffer.append(extraInstruction);
            buffer.append(";");
        }
        buffer.append("if(isEnabled(this))invokeAction('");
        buffer.append(action.getId());
        // blockEvents is returned so the mouse-down does not also reach surrounding handlers after
        // the action is invoked.
        buffer.append("');return blockEvents(event);\" ");
    }

    protected final void appendOnMouseDownJavaScriptInstruction(String javaScriptInstruction, Buffer buffer, String extraInstruction) {
        buffer.append(" onmousedown=\"");
        if (extraInstruction != null) {
            buffer.append(extraInstruction);
            buffer.append(";");
        }
        buffer.append(javaScriptInstruction);
        buffer.append("\"");
    }

    protected final void appendOnClickESPSubmitEvent(Action action, Buffer buffer) {
        appendOnClickESPSubmitEvent(action, buffer, false);
    }

    protected final void appendOnClickESPSubmitEvent(Action action, Buffer buffer, boolean closeMenu) {
        // Mobile devices get a touchend handler instead of onclick; preventDefault stops the
        // browser from also sending a synthetic click, which would invoke the action twice. Menus
        // close through the mobile variant.
        if (isMobileDevice) {
            buffer.append(" ontouchend=\"if(isEnabled(this))");
            appendJavaScriptESPSubmitInvocation(action, buffer);
            buffer.append(";event.preventDefault();");
            if (closeMenu) {
                appendCloseMenuForMobileDeviceFunction(buffer);
            }
        } else {
            buffer.append(" onclick=\"if(isEnabled(this))");
            appendJavaScriptESPSubmitInvocation(action, buffer);
            if (closeMenu) {
                appendCloseMenuFunction(buffer);
            }
        }
        buffer.append("\"");
    }

    protected final void appendOnClickJavaScriptWindowOpenEvent(Action action, Buffer buffer) {
        // Same touch and click split as for submit events, so a tap opens only one window.
        if (isMobileDevice) {
            buffer.append(" ontouchend=\"if(isEnabled(this))");
            appendWindowOpenEvent(action, buffer);
            buffer.append(";event.preventDefault();\"");
        } else {
            buffer.append(" onclick=\"if(isEnabled(this))");
            appendWindowOpenEvent(action, buffer);
            buffer.append("\"");
        }
    }

    protected final void appendOnClickNewBrowserWindowOpenEvent(Action action, Buffer buffer) {
        appendOnClickNewBrowserWindowOpenEvent(action, buffer, false);
    }

}
