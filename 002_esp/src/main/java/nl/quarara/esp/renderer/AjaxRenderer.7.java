package nl.quarara.esp.renderer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.ExternalWebContentPanel;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.LoginPanel;
import nl.quarara.esp.uiobjects.MainBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.Portal;
import nl.quarara.esp.uiobjects.Portlet;
import nl.quarara.esp.uiobjects.ProgressBar;
import nl.quarara.esp.uiobjects.TaskBar;
import nl.quarara.esp.uiobjects.TaskBarAction;
import nl.quarara.esp.uiobjects.ToggleAction;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.util.TranslationHelper;

public class AjaxRenderer extends Renderer {

  /**
   * Read once, when the renderer is constructed, so every portlet rendered by this instance gets
   * the same touch handling; a renderer reused across sessions keeps the first session's value.
   */
  private boolean isMobileDevice = ESPSessionContext.isMobileDevice();
  /* -------------------------------------
   * EXTERNAL PANEL 
   * ------------------------------------- */

  private void renderExternalHTMLContentPanel(UIObject parent, ExternalWebContentPanel object, Buffer buffer) {
    buffer.append("\n<iframe");
    buffer.append(" marginwidth=\"0\" marginheight=\"0\" class=\"external-web-content\" name=\"");
    buffer.append(object.getId());
    buffer.append("\" id=\"");
    buffer.append(object.getId());
    buffer.append("\" src=\"");
    buffer.append(object.getURL());
    buffer.append("\" ");
    
    if (parent instanceof Portlet) {
      buffer.append(" frameborder=\"0\"");
    }
    else {
      Boolean border = ((ExternalWebContentPanel)object).getShowBorder();
      if (border != null) {
        buffer.append(" frameborder=\"");
        buffer.append(border.booleanValue() ? "1" : "0");
        buffer.append("\"");
      }
      Boolean scroll = ((ExternalWebContentPanel)object).getShowScrollBar();
      if (scroll != null) {
        buffer.append(" scrolling=\"");
        buffer.append(scroll.booleanValue() ? "yes" : "no");
        buffer.append("\"");
      }
      buffer.append(" style=\"");
      int width = object.getWidth();
      // Zero or negative sizes are left out of the style so the iframe keeps its natural size; an
      // empty style attribute is still written.
      if (width > 0) {
        buffer.append("width:");
        buffer.append(getPixelString(String.valueOf(width)));
        buffer.append(";");
      }
      int height = object.getHeight();
      if (height > 0) {
        buffer.append("height:");
        buffer.append(getPixelString(String.valueOf(height)));
        buffer.append(";");
      }
      buffer.append("\" ");
    }
    buffer.append(">");
    // The URL is also written as the iframe body, which only shows in browsers that do not render
    // iframes.
    buffer.append(object.getURL());
    buffer.append("</iframe>");
  }
  /* -------------------------------------
   * PORTAL 
   * ------------------------------------- */
  
  private void renderPortal(UIObject parent, Portal object, Buffer buffer) {
    buffer.append("<div class=\"portal\" ");
    appendContextMenuAttribute(object, buffer);
    buffer.append(" id=\"");
    buffer.append(object.getId());
    buffer.append("\" ");
    buffer.append(">");
    if (object.isAbsoluteLayout()) {
      int[] array;
      Map map = object.getSizeAndPositionMap();
      Iterator iter = map.keySet().iterator();
      while (iter.hasNext()) {
        String name = (String) iter.next();
        Portlet portlet = (Portlet) object.getUIOBjectByName(Portlet.class, name);
        // Names in the size and position map that no longer match a portlet are skipped, so stale
        // layout entries produce no markup and no drag or resize instructions.
        if (portlet == null) {
          continue;
        }
        String id = portlet.getId();
        portlet.getSummeryView();
        array = (int[]) map.get(name);
        if (array == null) {
          // Fallback when the portal has the portlet name but no stored geometry. Only indexes 2
          // and 3 are read below, as left and top, so a missing entry places the portlet at 50px,
          // 50px; indexes 0 and 1 are never used here.
          array = new int[] {320, 320, 50, 50};
        }
        buffer.append("\n\t <div class=\"portlet\" style=\"position:absolute;");
        buffer.append("left:");
        buffer.append(getPixelString(String.valueOf(array[2])));
        buffer.append(";top:");
        buffer.append(getPixelString(String.valueOf(array[3])));
        buffer.append(";\"");
        buffer.append(" name=\"");
        buffer.append(portlet.getName());
        buffer.append("\" ");
        buffer.append(" id=\"");
        // The wrapper div takes "portlet" plus the id, because the portlet's own table, rendered
        // just below, already uses the bare id; the drag and resize instructions pass the bare id.
        buffer.append("portlet" + id);
        buffer.append("\"");
        buffer.append(">");
        // Rendering with the portal as parent matters: renderPortlet casts its parent to Portal
        // and fails with a ClassCastException for any other parent.
        render(object, portlet, buffer);
        addInstruction("setPortletDraggable('" + id + "');");
        addInstruction("setPortletResizable('" + id + "');");
        buffer.append("</div>");
      }
    }
    else {
      buffer.append("<table cellspacing=\"0\" cellpadding=\"0\" class=\"portal\"  style=\"width:");
      int width = object.getWidth();
      if (width > 0) {
        buffer.append(getPixelString(String.valueOf(width)));
        buffer.append(";");
      }
      else {
        buffer.append("100%;");
      }
      buffer.append("\"");
      buffer.append("><tr>");
      int numberOfLanes = object.getNumberOfLanes();
      // Lane widths may be null or shorter than the lane count; lanes without an entry get no
      // width and share the remaining space.
      int[] widths = object.widths();
      
      // One list is reused for all lanes and cleared before each one, because addUIObjectsForLane
      // appends to it.
      ArrayList elements = new ArrayList(8);
      for (int i = 0; i < numberOfLanes; i++) {
        // Handles sit only between lanes, so n lanes give n-1 handles; the lane attribute is the
        // index of the lane to the right, e.g. 3 lanes give handles with lane 1 and 2.
        if (i > 0) {
          // resize handle between two lanes
          buffer.append("<td class=\"portalLaneResizeHandle\" lane=\"");
          buffer.append(String.valueOf(i));
          buffer.append("\"><div/></td>");
        }
        buffer.append("<td");
        buffer.append(" style=\"");
        if (widths != null && widths.length > i) {
          buffer.append("width:");
          buffer.append(getPixelString(String.valueOf(widths[i])));
          buffer.append(";");
        }
        buffer.append("vertical-align:top;");
        buffer.append("\">");
        elements.clear();
        object.addUIObjectsForLane(elements, i);
        // An empty lane still gets its cell, so the lane and handle columns stay aligned.
        if (elements.size() > 0) {
          buffer.append("<table  cellspacing=\"0\" cellpadding=\"0\"  class=\"portalLane\">");
          for (int j = 0; j < elements.size(); j++) {
            buffer.append("<tr><td  class=\"portalData\" >");
            render(object, (UIObject)elements.get(j), buffer);
            buffer.append("</td></tr>");
          }
          buffer.append("</table>");
        }
        buffer.append("</td>");
      }
      buffer.append("</tr></table>");
    }
    buffer.append("</div>");
  }
  /* -------------------------------------
   * PORTLET 
   * ------------------------------------- */
  
  private void renderPortlet(UIObject parent, Portlet portlet, Buffer buffer) {
    // Precondition: a portlet is only rendered inside a Portal, since the close action is looked
    // up on the portal.
    Portal portal = (Portal)parent;
    buffer.append("<table cellspacing=\"0\" cellpadding=\"0\" class=\"portlet\" name=\"");
    buffer.append(portlet.getName());
    buffer.append("\" ");
    buffer.append(" id=\"");
    buffer.append(portlet.getId());
    buffer.append("\"");
    buffer.append(">");
    String label = portlet.getLabel();
    TranslationHelper translationHelper = ESPTranslationContext.getTranslationHelper();

    buffer.append("\n\t <tr class=\"window-bar\">");    
    buffer.append("<td class=\"w-l\"><div/></td>");
    buffer.append("<td class=\"w-m\"");
    if(isMobileDevice){
      buffer.append(" ontouchstart=\"pickupWindow(event,'"+portlet.getId()+"');\" ontouchmove=\"moveWindow(event,'"+portlet.getId()+"');\"");
    }
    buffer.append(">");
    if (label != null) {
      buffer.append("<div class=\"window-title\" id=\"window-title\">");
      buffer.append(replaceLineEndsWithBreaks(label));
      buffer.append("</div>");
    }
    buffer.append("<div class=\"window-buttons\">");
    
    Action action = portal.getCloseActionForPortlet(portlet.getName());
    if (action != null) {
      buffer.append("<div onmouseout=\"className='window-close'\" onmouseover=\"className='window-close-over'\" class=\"window-close\" ");
      appendSimpleOnMouseDownESPSubmitEvent(action, buffer, null);
      buffer.append(" title=\"");
      buffer.append(translationHelper.translate("remove-portlet"));
      buffer.append("\">&nbsp;</div>");
    }
    Action maximizeAction = portlet.getAction("maximize", false);
    if (maximizeAction != null) {
      buffer.append("<div onmouseout=\"className='window-maximize'\" onmouseover=\"className='window-maximize-over'\" class=\"window-maximize\" ");
      appendSimpleOnMouseDownESPSubmitEvent(maximizeAction, buffer, null);
      buffer.append(" title=\"");
      buffer.append(translationHelper.translate("maximize-portlet"));
      buffer.append("\">&nbsp;</div>");
    }
    Action minimizeAction = portlet.getAction("minimize", false);
    if (minimizeAction != null) {
      buffer.append("<div onmouseout=\"className='window-minimize'\" onmouseover=\"className='window-minimize-over'\" class=\"window-minimize\" ");
      appendSimpleOnMouseDownESPSubmitEvent(minimizeAction, buffer, null);
      buffer.append(" title=\"");
      buffer.append(translationHelper.translate("minimize"));
      buffer.append("\">&nbsp;</div>");
    }
    buffer.append("</div></td><td class=\"w-r\"><div/></td>");
    buffer.append("</tr>");
    buffer.append("\n\t <tr class=\"window-main\">");
    buffer.append("<td class=\"w-l\"><div/></td>");
    buffer.append("<td class=\"w-m\">");
    
    UIObject summaryView = portlet.getSummeryView();
    // External content is rendered directly, so the iframe controls its own size and scrolling;
    // all other summary views go in a scrolling holder sized to the portlet.
    if (summaryView instanceof ExternalWebContentPanel) {
      render(portlet, summaryView, buffer);
    }
    else {
      buffer.append("<div onscroll=\"scrollEvent(this);\" style=\"overflow:scroll;");    
      buffer.append(";width:" + getPixelString(String.valueOf(portlet.getWidth())));    
      buffer.append(";height:" + getPixelString(String.valueOf(portlet.getHeight())));
      buffer.append("\" id=\"");
      buffer.append(portlet.getId());
      // The "_contentHolder" suffix keeps the holder id distinct from the portlet table id.
      buffer.append("_contentHolder\"");
      buffer.append(" >");
      render(portlet, summaryView, buffer);
      buffer.append("</div>");
      
    }
    buffer.append("</td>");
    buffer.append("<td class=\"w-r\"><div/></td>");
    buffer.append("</tr>");
    buffer.append("<tr class=\"window-bottom\">");
    buffer.append("<td class=\"w-bl\"><div/></td>");
    buffer.append("<td class=\"w-bm\"/>");
    buffer.append("<td class=\"w-br\"><div/></td>");
    buffer.append("</tr>");
    buffer.append("</table>");

  }
  
  /* -------------------------------------
   * PROGRESS BAR 
   * ------------------------------------- */
  
  private void renderProgressBar(ProgressBar object, Buffer buffer) {
    // A hidden bar keeps its space through visibility:hidden rather than display:none.
    boolean hidden = object.getAttributeAsBoolean("hidden");
    buffer.append("<div id=\"progressBar" + object.getId() + "\"" );
    if (object.getCSSClass() != null && object.getCSSClass().trim().length() > 0){
      buffer.append(" class=\"" + object.getCSSClass() + "\"");
    } else {
      buffer.append(" class=\"progressBar\"");
    }
    int width = object.getWidth();
    buffer.append(" style=\"");
    if (hidden) {
      buffer.append("visibility:hidden;");
    }

    if (width > 0) {
      buffer.append("width:");
      buffer.append(getPixelString(String.valueOf(width)));
      buffer.append(";");
    }
    buffer.append("\"");
    buffer.append(">");
    buffer.append("</div>");
    StringBuffer sb = new StringBuffer();
    
    // The client-side ProgressBar is found through the same "progressBar" + id as the div above,
    // so the two prefixes must stay equal. The raw width is passed even when it is 0, although the
    // div then gets no width style.
    sb.append("new ProgressBar({id:'progressBar");
    sb.append(object.getId());
    sb.append("',width:");
    sb.append(width);
    sb.append(",highlight:");
    if (object.isHighLight()) {
      sb.append("true");
    } else {
      sb.append("false");
    }
    sb.append(",smooth:");
    if (object.isSmooth()) {
      sb.append("true");
    } else {
      sb.append("false");
    }
    sb.append(",progressstart:");
    sb.append(object.getProgressStart());
    sb.append(",progressend:");
    sb.append(object.getProgressEnd());
    
    sb.append("});");
    addInstruction(sb.toString());
  }
  
  /* -------------------------------------
   * SPAN 
   * ------------------------------------- */


  private void renderSpan(UIObject object, Buffer buffer) {
    buffer.append("<span ");
    appendClass(object, buffer);
    buffer.append(">");
    ArrayList children = object.getUIObjects();
    // Only the first child is rendered; a span without children throws IndexOutOfBoundsException.
    render(object, (UIObject)children.get(0), buffer);
    buffer.append("</span>");
  }
  
  /* -------------------------------------
   * ACTIONS
   * ------------------------------------- */

  protected void renderToggleButtonGroup(UIObject object, Buffer buffer) {
    // in the current renderer subclass toggle buttons do not delegate the job 
    empty(object, buffer);
  }

  protected void renderToggleButton(UIObject parent, ToggleAction action, Buffer buffer) {
    if (parent instanceof TaskBar) {
      // Under a TaskBar the toggle action is assumed to be a TaskBarAction; any other ToggleAction
      // there fails the cast.
      appendTaskButton((TaskBarAction) action, buffer);
    }
    else if (parent instanceof MainBar) {
      renderMainBarAction(action, buffer);
    }
    else {
      empty(action, buffer);
    }
  }

  protected void appendTaskButton(TaskBarAction action, Buffer buffer) {
    // Task buttons without a label produce no markup, not even the wrapper div.
    if (action.getLabel() == null) {
      return;
    }
    // The wrapper id is "t" plus the process id, so each button can be reached by its process.
    buffer.append("<div id=\"t");
    buffer.append(action.getProcessId());
    buffer.append("\">");
    buffer.append("<table cellpadding=\"0\" cellspacing=\"0\" class=\"task-bar-button\"");
    buffer.append(" onmouseout=\"className='task-bar-button';\"");
    buffer.append(" onmouseover=\"className='task-bar-button-over'\"");
    buffer.append(" onblur=\"className='task-bar-button';\"");
    buffer.append(" onfocus=\"className='task-bar-button-over'\"");
    if (action.isSelected()) {
      buffer.append(" id=\"selected-taskbar-action\"");
    }
    appendTabindex(action, buffer);
    appendToolTip(action, buffer);
    appendInvokeActionOnEnter(action, buffer);
    // Disabled task buttons keep focus, tooltip and enter handling but get no click or context
    // menu.
    if (action.getEnabled()) {
      appendInvokeActionOnClick(action, buffer);
      appendContextMenuAttribute(action, buffer);
    }
    buffer.append("><tr><td class=\"task-bar-button-left\"></td><td class=\"task-bar-button-right\"><table cellpadding=\"0\" cellspacing=\"0\"><tr><td>");
    // icon ..
    String iconValue = getAttributeValue(action, "icon", "").trim();
    if (iconValue.length() > 0) {
      buffer.append("<img class=\"task-bar-button-icon\" src=\"");
      buffer.append(getImageBase());
      buffer.append("/");
      buffer.append(iconValue);
      buffer.append("\" />");
    }
    buffer.append("</td>");
    // label
    buffer.append("<td class=\"task-bar-button-text\">");
    String label = action.getLabel();
    if (label != null) {
      buffer.append(replaceLineEndsWithBreaks(action.getLabel()));
    }
    buffer.append("</td></tr>");
    buffer.append("</table></td></tr></table>");
    buffer.append("</div>");
  }

  protected void renderLoginPanel(LoginPanel object, Buffer buffer) {
    
    ArrayList headers;
    ArrayList groups;
    ArrayList actions;
    LoginPanel panel = object;
    ArrayList children;
    Header header;
    Message message;
    UIObject child;
    boolean labelFirst;
    String versionInfo = panel.getVersionInfo();
    ArrayList elements = new ArrayList(2);
    buffer.append("<table id=\"loginscreen\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>");
    buffer.append("<div id=\"loginpanel\" class=\"loginpanel\"");
    
    appendStyle(panel, buffer);
    buffer.append(">");

    buffer.append("<table class=\"logintable\" cellpadding=\"0\" cellspacing=\"0\">");
    // Header lookup fills the shared list; clear(elements) is needed before each later lookup so
    // earlier results are not mixed in.
    headers = panel.getUIObjects(elements, "header", null, false);
    buffer.append("<tr style=\"height: 40px;\"><td style=\"vertical-align:top;\">");
    if (versionInfo != null && versionInfo.trim().length() > 0) {
      buffer.append("<div style=\"float:right;height:16px;text-align:right;font-size:8pt;\">");
      buffer.append(versionInfo);
      buffer.append("</div>");
    }
    buffer.append("</td></tr>");
    for (int i = 0; i < headers.size(); i++) {
      header = (Header)headers.get(i);
      buffer.append("<tr><td>");
      // The null check only picks the plain heading; a null header still fails on getLabel below.
      if (header != null && helpContext()) {
        buffer.append("<h4 class=\"pageheaderWithHelp\"");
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
      }
      else {
        buffer.append("<h4 class=\"pageheader\">");
      }
      buffer.append(replaceLineEndsWithBreaks(header.getLabel()));
      buffer.append("</h4></td></tr>");
    }
    buffer.append("<tr><td style=\"vertical-align:top;\">");
    buffer.append("<table class=\"logininputtable\">");
    children = panel.getUIObjects();
    for (int i = 0; i < children.size(); i++) {
      child = (UIObject)children.get(i);
      // Hidden input components take no row. Label order comes from labelFirst, so label and input
      // cells may swap.
      if ((child instanceof Field) || (child instanceof ComboBox) || (child instanceof CheckBox)) {
        if (((InputComponent)child).isHidden()) {
          continue;
        }
        labelFirst = labelFirst(child);
        buffer.append("<tr>");
        if (labelFirst) {
          appendFieldTableLabelTD(panel, buffer, child);
          appendFieldTableInputTD(panel, buffer, child);
        }
        else {
          appendFieldTableInputTD(panel, buffer, child);
          appendFieldTableLabelTD(panel, buffer, child);
        }
        buffer.append("</tr>");
      }
      else if ((child instanceof FieldGroup) || (child instanceof Panel)) {
        buffer.append("<tr><td>");
        render(panel, child, buffer);
        buffer.append("</td></tr>");
      }
    }
    
    buffer.append("<tr><td colspan=\"2\">");
    groups = panel.getUIObjects(clear(elements), "float-bar", null, false);
    for (int i = 0; i < groups.size(); i++) {
      render(panel, (UIObject)groups.get(i), buffer);
    }
    actions = panel.getUIObjects(clear(elements), "action", null, false);
    for (int i = 0; i < actions.size(); i++) {
      // Of the panel's actions only the one named "submit" is drawn, as an image button.
      if ("submit".equals(((Action)actions.get(i)).getName())) {
        renderImageButton((Action)actions.get(i), buffer);
      }
    }
    buffer.append("</td></tr>");
    
    buffer.append("</table></td></tr></table>");
    // The message is searched at most two levels down, so a message nested deeper is not shown.
    message = (Message)getFirstDescendantWithTag(panel, "message", 2);
    if (message != null && message.getLabel() != null) {
      buffer.append("<div class=\"loginmessage\" align=\"center\">");
      buffer.append(replaceLineEndsWithBreaks(message.getLabel()));
      buffer.append("</div>");
    }
    buffer.append("</div>");
    buffer.append("</td></tr></table>");
    // Sets the active content table and its parent to full height so the login screen can fill the
    // page.
    addInstruction("var contentTable=$('.main-active>table');contentTable.css('height', '100%');contentTable.parent().css('height', '100%');");
  }

  // ---------------------------------------------------------------------------
  // Main bar
  // ---------------------------------------------------------------------------
  protected void renderMainBar(MainBar mainbar, Buffer buffer) {
    buffer.append("\n<div id=\"main-bar\">");
    ArrayList actionTabs = mainbar.getUIObjects();
    buffer.append("<table cellspacing=\"0\" cellpadding=\"0\" style=\"position:absolute;\"");
    buffer.append("><tr>");

    ToggleAction activeMainBarButton = null;
    for (int x = 0; x < actionTabs.size(); x++) {
      UIObject next = (UIObject) actionTabs.get(x);
      if (next instanceof ToggleAction) {
        buffer.append("<td>");
        if (((ToggleAction) next).isSelected()) {
          // remembered so the active tab can be drawn over the bar afterwards
          activeMainBarButton = (ToggleAction)next;
        }
        render(mainbar, next, buffer);
        buffer.append("</td>");
      }
    }
    buffer.append("</tr></table>");
    // The selected tab is drawn again as a separate overlay table on the bar; it is placed only
    // when both left and width are known, and otherwise keeps its default spot.
    if (activeMainBarButton != null) {
      buffer.append("<table cellspacing=\"0\" cellpadding=\"0\" class=\"activeMainBarToggleButton\"");
      appendTabindex(activeMainBarButton, buffer);
      appendInvokeActionOnEnter(activeMainBarButton, buffer);
      appendInvokeActionOnClick(activeMainBarButton, buffer);
      appendToolTip(activeMainBarButton, buffer);
      buffer.append(" style=\"");
      String left = activeMainBarButton.getLeft();
      String width = activeMainBarButton.getWidth();
      if (left != null && width != null) {
        buffer.append("left:" + getPixelString(left));
        buffer.append(";width:" + getPixelString(width));
        buffer.append(";");
      }
      buffer.append("\">");
      buffer.append("<tr>");
      buffer.append("<td class=\"activeTab-left\"></td>");
      buffer.append("<td class=\"activeTab-right\">");
      buffer.append(replaceLineEndsWithBreaks(activeMainBarButton.getLabel()));
      buffer.append("</td>");
      buffer.append("</tr></table>");
    }
    buffer.append("</div>");
  }

  protected void renderMainBarAction(ToggleAction action, Buffer buffer) {
    // Disabled main bar tabs get no id, focus or event handlers, only greyed text.
    if (action.getEnabled()) {
      buffer.append("<table id=\"");
      buffer.append(action.getId());
      buffer.append("\" cellspacing=\"0\" cellpadding=\"0\" class=\"mainBarToggleButton\"");
      buffer.append(" onmouseover=\"if(isEnabled(this))className='mainBarToggleButtonOver';\" onmouseout=\"className='mainBarToggleButton';\"");
      buffer.append(" onfocus=\"if(isEnabled(this))className='mainBarToggleButtonOver';\" onblur=\"className='mainBarToggleButton';\"");
     
      appendTabindex(action, buffer);
      appendInvokeActionOnEnter(action, buffer);
      // Runs along with the submit so the client marks this tab active when it is pressed.
      String extraInstruction = "setActiveMainBarButton('" + action.getId() + "')";
      appendSimpleOnMouseDownESPSubmitEvent(action, buffer, extraInstruction);
      appendToolTip(action, buffer);
      buffer.append(">");
      buffer.append("<tr>");
      buffer.append("<td class=\"tab-left\"></td>");
      buffer.append("<td class=\"tab-right\">");
      buffer.append(replaceLineEndsWithBreaks(action.getLabel()));
      buffer.append("</td>");
      buffer.append("</tr></table>");
    }
    else {
      buffer.append("<table class=\"mainBarButtonDisabled\">");
      buffer.append("<tr>");
      buffer.append("<td class=\"tab-left\"></td>");
      buffer.append("<td class=\"tab-right\" style=\"color:GrayText;\">");
      buffer.append(replaceLineEndsWithBreaks(action.getLabel()));
      buffer.append("</td>");
      buffer.append("</tr></table>");
    }
  }
  
  
}
