package nl.quarara.esp.renderer;
import java.util.ArrayList;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Menu;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.MenuItem;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TaskBar;
import nl.quarara.esp.uiobjects.ToggleAction;
import nl.quarara.esp.uiobjects.TogglePanel;
import nl.quarara.esp.uiobjects.Tree;
import nl.quarara.esp.uiobjects.TreeNode;
import nl.quarara.esp.uiobjects.UIObject;

/**
 * Renders the menu bar, task bar, toggle panels and trees as HTML into a Buffer, wiring behaviour
 * through inline event attributes and client-side functions.
 */
public class AjaxRenderer extends Renderer
{
  /**
   * Read once when the renderer is built, so every menu rendered by this instance uses the same
   * touch or mouse handlers.
   */
  private boolean isMobileDevice = ESPSessionContext.isMobileDevice();

  protected void renderMenuBar(MenuBar menuBar, Buffer buffer)
  {
    buffer.append("\n<div id=\"menubar\"");
    if (menuBar.isDisabled())
      buffer.append(" disabled=\"true\"");
    buffer.append(">");
    if (!menuBar.isEmpty())
    {
      buffer.append("<ul>"); //Header list items
      ArrayList menuBarUIObjects = menuBar.getUIObjects();
      for (int x = 0; x < menuBarUIObjects.size(); x++)
      {
        UIObject uiObject = (UIObject)menuBarUIObjects.get(x);
        // Objects that are neither a Menu nor an Action get no header at all.
        if ((uiObject instanceof Menu) || (uiObject instanceof Action))
        {
          if (uiObject instanceof Action)
          {
            Action action = (Action)uiObject;
            if (action.isHidden()) continue;
            // The header id uses the position in the full object list plus one, so it lines up
            // with the "menu" id of the dropdown written in the second loop even when hidden
            // entries are skipped; the third object gives "menuheader3" and "menu3".
            buffer.append("<li id=\"menuheader" + (x + 1) + "\" tabindex=\"0\" " + "class=\"");
            if (!action.getEnabled())
              buffer.append("menuheaderDisabled\"");
            else
            {
              buffer.append("menuheader\"");
              // On mobile devices only the click handler is attached; Enter-key handling is for
              // desktop browsers.
              if (!isMobileDevice)
                appendInvokeActionOnEnter(action, buffer);
              appendInvokeActionOnClick(action, buffer);
            }
          }
          else
          {
            Menu menu = (Menu)uiObject;
            if (menu.isHidden()) continue;
            buffer.append("<li id=\"menuheader" + (x + 1) + "\" tabindex=\"0\" " + "class=\"menuheader\"");
          }
          buffer.append(">");
          String icon = uiObject.getAttribute("icon");
          appendIcon(buffer, icon);
          buffer.append("<span>" + replaceLineEndsWithBreaks(uiObject.getLabel()) + "</span>");
          buffer.append("</li>");
        }
      }
      buffer.append("</ul>"); //closer for the header list items
      buffer.append("<ul>"); //items list
      // The second pass writes the dropdowns; only Menus get one, and hidden Menus still get their
      // list even though their header was skipped.
      for (int x = 0; x < menuBarUIObjects.size(); x++)
      {
        UIObject menuBarUIObject = (UIObject)menuBarUIObjects.get(x);
        if (menuBarUIObject instanceof Menu)
        {
          ArrayList uiObjects = menuBarUIObject.getUIObjects();
          buffer.append("<li id=\"menu" + (x + 1) + "\" class=\"menu\">");
          appendDropShadowPre(buffer);
          buffer.append("<ul>");
          for (int y = 0; y < uiObjects.size(); y++)
          {
            UIObject uiObject = (UIObject)uiObjects.get(y);
            if (uiObject instanceof MenuItem)
            {
              MenuItem menuItem = (MenuItem)uiObject;
              // Hidden items are filtered here as well as in renderMenuItem, so an item whose
              // action or itself is hidden produces no output either way.
              Action action = menuItem.getAction(null, false);
              if ((action != null && action.isHidden()) || (((MenuItem)uiObject).isHidden()))
                continue;
            }
            render(menuBar, uiObject, buffer);
          }
          buffer.append("</ul>");
          appendDropShadowPost(buffer);
          buffer.append("</li>");
        }
      }
      buffer.append("</ul>"); //Closer for the items list
    }
    buffer.append("</div>");
    // Client script must run after the markup exists, to hook up the headers and menus just
    // written.
    addInstruction("menuFunctions();");
  }

  /**
   * The action is used without a null check here, so a MenuItem passed in must return an Action.
   */
  protected void renderMenuItem(UIObject parent, MenuItem menuItem, Buffer buffer)
  {
    Action action = menuItem.getAction(null, false);
    String icon = action.getAttribute("icon");

    if (action.isHidden() || menuItem.isHidden()) return;
    ArrayList items = parent.getUIObjects();
    // seq ends as the item's index in the parent list, or the list size when the item is not found
    // by identity; it is not used further below.
    int seq;
    for (seq = 0; seq < items.size() && items.get(seq) != menuItem; seq++)
    {
    }

    buffer.append("<li");
    buffer.append(" esptag=\"menu-item\"");
    // The item shows as enabled only when both the action and the item are enabled, but the
    // handlers below depend on the action alone.
    if (action.getEnabled() && menuItem.getEnabled())
      buffer.append(" class=\"menuitem\"");
    else
      buffer.append(" class=\"menuitemDisabled\"");
    buffer.append(" tabindex=\"0\"");
    if (action.isImportant()) //bold item
      buffer.append(" style=\"font-weight:bold;\"");

    if (action.getEnabled())
    {
      if (isMobileDevice)
      {
        // Touch devices submit on touchstart, guarded by isEnabled, and close the menus on
        // touchend.
        buffer.append(" ontouchstart=\"");
        buffer.append("if(isEnabled(this))");
        appendJavaScriptESPSubmitInvocation(action, buffer);
        buffer.append("\"");
        buffer.append(" ontouchend=\"");
        buffer.append("hideMenusMobile();");
        buffer.append("\"");
      }
      else
      {
        appendInvokeActionOnClick(action, buffer, true);
        appendInvokeActionOnEnter(action, buffer, true);
      }

      appendContextMenuAttribute(menuItem, buffer);
    }
    buffer.append(">");
    appendMenuItemIcon(buffer, icon);
    // The action's label wins; the item's own label is used only when the action has none or only
    // whitespace.
    String label = action == null ? null : action.getLabel();
    if (label == null || label.trim().length() == 0)
      label = menuItem.getLabel();
    if (label != null)
    {
      buffer.append("<span>");
      buffer.append(replaceLineEndsWithBreaks(label));
      buffer.append("</span>");
    }
    buffer.append("</li>");
  }

  private void appendIcon(Buffer buffer, String icon)
  {
    if (icon != null && icon.trim().length() > 0)
    {
      buffer.append("<img src=\"");
      buffer.append(getImageBase());
      buffer.append("/");
      buffer.append(icon);
      buffer.append("\"/>");
    }
  }

  /**
   * Unlike appendIcon, an image is always written; without an icon a 16x16 placeholder keeps item
   * labels aligned.
   */
  private void appendMenuItemIcon(Buffer buffer, String icon)
  {
    buffer.append("<img src=\"");
    buffer.append(getImageBase());
    buffer.append("/");
    if (icon != null && icon.trim().length() > 0)
    {
      buffer.append(icon);
      buffer.append("\"");
    }
    else
    {
      buffer.append("nix.gif");
      buffer.append("\"");
      buffer.append(" style=\"width:16px;height:16px;\""); //keeps room for an icon
    }
    buffer.append("/>");
  }

  protected void renderTaskBar(TaskBar taskBar, Buffer buffer) throws Exception
  {
    if (taskBar.hasUIObjects())
    {
      buffer.append("\n<div id=\"task-bar\">");
      // The notice appears only when the manifest has a Built-By value that is not contained in
      // ESP.owner; with no such value nothing is shown.
      String manifestOwner = ESPSessionContext.getManifestProperty("Built-By");
      if (manifestOwner != null && !ESP.owner.contains(manifestOwner))
      {
        buffer.append("<span style=\"float:right;color:black;\">This product contains an unofficial version of JDA</span>");
      }
      ArrayList list = taskBar.getUIObjects();
      buffer.append("<table cellpadding=\"0\" cellspacing=\"0\"><tr>");
      for (int i = 0; i < list.size(); i++)
      {
        Object o = list.get(i);
        // Only ToggleActions are rendered in the task bar; other objects in its list are skipped.
        if (o instanceof ToggleAction)
        {
          buffer.append("<td>");
          render(taskBar, (ToggleAction)o, buffer);
          buffer.append("</td>");
        }
      }
      buffer.append("</tr></table>");
      buffer.append("\n</div>");
    }
  }

  protected void renderTogglePanel(UIObject object, TogglePanel panel, Buffer buffer)
  {
    ArrayList list = panel.getUIObjects();
    for (int i = 0; i < list.size(); i++)
    {
      UIObject o = (UIObject)list.get(i);
      // Only FieldGroups, grid layouts and Tables become toggle sections; other children of the
      // panel are not rendered.
      if ((o instanceof FieldGroup) || (o instanceof ESPGridLayout) || (o instanceof Table))
      {
        // The key joins panel and child ids so sections in different panels do not clash; it is
        // both the div id and the argument to toggle().
        String key = panel.getId() + "_" + o.getId();
        String label = o.getLabel();
        buffer.append("<div>");
        buffer.append("<div onclick=\"toggle('");
        buffer.append(key);
        buffer.append("');return false;\" onmouseout=\"className='togglepanelbar'\" onmouseover=\"className='togglepanellbar-over'\" class=\"togglepanelbar\">");
        if (label != null)
          buffer.append(replaceLineEndsWithBreaks(label));
        buffer.append("</div>");
        buffer.append("<div class=\"togglepanel\" id=\"");
        buffer.append(key);
        // Hidden sections are still rendered, just with display:none, so the client can show them
        // without a server round trip.
        if (!panel.isVisable(o))
          buffer.append("\" style=\"display:none;");
        buffer.append("\" >");
        render(panel, o, buffer);
        buffer.append("</div>");
      }
    }
  }

  protected void renderTree(Tree tree, Buffer buffer)
  {
    String bgColor = tree.getAttribute("background-color");
    String width = tree.getAttribute("width");
    String height = tree.getAttribute("height");
    boolean isMovingBetweenParentsAllowed = tree.isMovingBetweenParentsAllowed();
    boolean isDraggingAllowed = tree.isDraggingAllowed();
    String name = tree.getName();

    buffer.append("<div class=\"tree\"");

    appendContextMenuAttribute(tree, buffer);
    // The style attribute is always written, and is empty when none of colour, width or height is
    // set.
    buffer.append(" style=\"");
    if (bgColor != null && bgColor.trim().length() > 0)
      buffer.append("background-color:" + bgColor + ";");
    if (width != null && width.trim().length() > 0)
      buffer.append("width:" + getPixelString(width) + ";");
    if (height != null && height.trim().length() > 0)
      buffer.append("height:" + getPixelString(height) + ";");
    buffer.append("\"");
    buffer.append(">");

    buffer.append("\n<ul id=\"");
    buffer.append(tree.getId());
    buffer.append("\"");
    buffer.append(" espoid=\"");
    buffer.append(tree.getId());
    buffer.append("\"");
    if (isMovingBetweenParentsAllowed)
      buffer.append(" movingBetweenParentsAllowed=\"true\"");
    if (isDraggingAllowed)
      buffer.append(" draggingAllowed=\"true\"");
    buffer.append(">\n");
    if (name != null && name.trim().length() > 0)
      buffer.append(name); //display the name of the tree

    ArrayList list = tree.getTreeNodes();
    // Each top-level node gets its own nested list inside the tree's list.
    for (int i = 0; i < list.size(); i++)
    {
      buffer.append("\n\t<ul>\n\t");
      renderTreeNode(tree, (TreeNode)list.get(i), buffer);
      buffer.append("\n\t</ul>");
    }
    buffer.append("\n</ul>");

    buffer.append("</div>");
  }

  private void renderTreeNode(Tree tree, TreeNode treeNode, Buffer buffer)
  {
    ArrayList treeNodes = treeNode.getTreeNodes();
    // A null child list counts as having no children.
    boolean nodeHasChildren = treeNodes != null && treeNodes.size() > 0;
    boolean nodeIsExpanded = treeNode.isExpanded();
    boolean nodeIsSelected = treeNode.isSelected();

    buffer.append("<li");
    appendToolTip(treeNode, buffer);
    buffer.append(" id=\"");
    buffer.append(treeNode.getId());
    buffer.append("\"");
    buffer.append(" espoid=\"");
    buffer.append(treeNode.getId());
    buffer.append("\"");
    // The selector uses hasTreeNodes() while the expand marker uses the child list; both must
    // agree for a node to look right.
    if (treeNode.hasTreeNodes())
      buffer.append(" selector=\"node\"");
    else
      buffer.append(" selector=\"leaf\"");
    // This writes a second id attribute after the one above; browsers keep the first, so the
    // element id is the bare node id.
    buffer.append(" id=\"tn" + treeNode.getId() + "\"");
    // Nodes whose object is an Action get their mouse handling from renderTreeAction instead.
    if (!(treeNode.getUIObject() instanceof Action))
      buffer.append(" onmousedown=\"mouseDownOnTn('" + tree.getId() + "','" + treeNode.getId() + "',event);\"");
    // The label goes into a quoted attribute, so it is entity-escaped first.
    buffer.append(" treenode=\"" + toAttributeValue(treeNode.getLabel()) + "\"");

    String treeNodeIcon = treeNode.getAttribute("icon");
    buffer.append(" class=\"");
    if (treeNodeIcon != null && treeNodeIcon.trim().length() > 0)
    {
      buffer.append("treeNode");
      buffer.append("\" style=\"background-image:url(");
      buffer.append(getImageBase() + "/");
      buffer.append(treeNodeIcon);
      buffer.append(")\"");
    }
    else
    {
      buffer.append("textNode");
      buffer.append("\"");
    }

    // Nodes without children get no expand/collapse toggle, only the closing bracket of the li
    // tag.
    if (nodeHasChildren)
      if (nodeIsExpanded)
      {
        buffer.append(" esptag=\"expandedTn\"");
        buffer.append(">");
        buffer.append("<div class=\"liExpanded\" onmousedown=\"closeTreeNode(event,'" + tree.getId() + "','" + treeNode.getId() + "');\"></div>");
      }
      else
      {
        buffer.append(" esptag=\"collapsedTn\"");
        buffer.append(">");
        buffer.append("<div class=\"liCollapsed\" onmousedown=\"openTreeNode(event,'" + tree.getId() + "','" + treeNode.getId() + "');\"></div>");
      }
    else
      buffer.append(">");

    buffer.append("<span");
    buffer.append(" class=\"treeNode");
    if (nodeIsSelected)
      buffer.append(" treeNodeSelected");
    buffer.append("\"");
    appendContextMenuAttribute(treeNode, buffer);
    buffer.append(">");
    UIObject object = treeNode.getUIOBject();
    if (object instanceof Action)
    {
      renderTreeAction(tree, treeNode, (Action)object, buffer);
    }
    else
    {
      String label = treeNode.getLabel();
      if ((label == null || label.trim().length() == 0) && object != null)
        label = object.getLabel();
      // A non-breaking space keeps an unlabelled node clickable and at normal height.
      if (label == null)
        label = "&nbsp;";
      buffer.append(replaceLineEndsWithBreaks(label));
    }
    buffer.append("</span>");

    // Children of collapsed nodes are not rendered; opening a node must fetch or redraw them.
    if (nodeHasChildren && nodeIsExpanded)
    {
      buffer.append("\n\t<ul>");
      for (int i = 0; i < treeNodes.size(); i++)
      {
        buffer.append("\n\t");
        renderTreeNode(tree, (TreeNode)treeNodes.get(i), buffer);
        buffer.append("\n\t");
      }
      buffer.append("\t</ul>");
    }
    buffer.append("</li>");
  }

  /**
   * Escapes the five HTML-special characters for use in an attribute; "a<b" becomes "a&lt;b". Null
   * stays null.
   */
  private static String toAttributeValue(String value)
  {
    if (value == null)
      return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  protected void renderTreeAction(Tree tree, TreeNode treeNode, Action treeAction, Buffer buffer)
  {
    buffer.append("<div class=\"tree-action\" id=\"" + treeAction.getId() + "\"");
    // The mousedown first selects the node, then submits the action, so the server sees which node
    // the action belongs to.
    String select = "selectTreeNode(event, '" + treeNode.getId() + "', true)";
    appendSimpleOnMouseDownESPSubmitEvent(treeAction, buffer, select);
    appendToolTip(treeAction, buffer);
    buffer.append(">");
    buffer.append(treeAction.getLabel());
    buffer.append("</div>");
  }

}
