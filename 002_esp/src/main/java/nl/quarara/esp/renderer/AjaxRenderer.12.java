package nl.quarara.esp.renderer;

import java.util.ArrayList;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.uiobjects.AbsoluteLayout;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.MaintenancePanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Separator;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableHeaderField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.util.TranslationHelper;

/**
 * Produces, among other things, the HTML for table headers, table rows,
 * column layout, the table status bar and the navigation actions, and
 * writes context menu attributes.
 */
public class AjaxRenderer extends Renderer
{
  protected Table      currentlyActiveTable;

  protected ArrayList       columnSizes;
  /**
   * Evaluated once when the renderer is created, so one instance reflects the device of the
   * session that created it.
   */
  private boolean isMobileDevice = ESPSessionContext.isMobileDevice();


  private void renderTableStatusBar(UIObject parent, Table table, Buffer buffer, int width, TranslationHelper translator, Action navPrev, Action navNext)
      throws Exception
  {
    ArrayList pageActions      = table.getPageActions();
    String    textCodeSingleObject  = null;
    String    textCodeMultipleObjects = null;
    boolean   tableHasCounter = table.hasCounter();

    if (parent instanceof MaintenancePanel)
    {
      textCodeSingleObject = ((MaintenancePanel)parent).getTextCodeSingleObject();
      textCodeMultipleObjects = ((MaintenancePanel)parent).getTextCodeMultipleObjects();
    }
    // A non-blank text code on the table wins over the one from a MaintenancePanel parent, which
    // wins over the default "esp-object"/"esp-objects".
    if (table.getTextCodeSingleObject() != null && table.getTextCodeSingleObject().trim().length() > 0)
    {
      textCodeSingleObject = table.getTextCodeSingleObject();
    }
    else
      if (textCodeSingleObject == null)
      {
        textCodeSingleObject = "esp-object";
      }
    if (table.getTextCodeMultipleObjects() != null && table.getTextCodeMultipleObjects().trim().length() > 0)
    {
      textCodeMultipleObjects = table.getTextCodeMultipleObjects();
    }
    else
      if (textCodeMultipleObjects == null)
      {
        textCodeMultipleObjects = "esp-objects";
      }

    buffer.append("<div id=\""+table.getId()+"s\"");
    buffer.append(" align=\"left\">");
    buffer.append("<table cellpadding=\"0\" cellspacing=\"0\" espoid=\"tableStatusBar\" class=\"tbl-stsbar\" style=\"table-layout:fixed;");
    buffer.append("width:");
    buffer.append(width > 0 ? String.valueOf(width)+"px;" : "100%;");
    buffer.append("\">");
    buffer.append("<tr>");
    // Statistics
    buffer.append("<td style=\"overflow:hidden;\">");
    if (table.isSelectable() || tableHasCounter) // are we going to display selected objects?
    {
      int selectedItems;

      // The selected-count span is always written when the table is selectable or counted, and
      // only hidden when the count is 0, so client script can show it and update the number later.
      selectedItems = table.countSelectedRows();

      // selectedItems == 0 ? style=\"display:none\" : style=\"display:inline\"
      buffer.append("<span id=\"selectedItems_");
      buffer.append(table.getId());
      buffer.append("\"");
      if (selectedItems == 0)
      {
        buffer.append(" style=\"display:none;\">");
      }
      else
      {
        buffer.append(" style=\"display:inline;\">");
      }
      // The number gets its own span so that it can be changed on its own
      buffer.append("<span id=\"selectedItemsNumber_"+table.getId()+"\">");
      buffer.append(selectedItems);
      buffer.append(" </span>");

      if(tableHasCounter)
      {
        buffer.append(translator.translate("esp-selected-from")+" ");
      }
      else
      {
        buffer.append(translator.translate("esp-selected")+" ");
      }
      buffer.append("</span>");
      if (tableHasCounter) // are we going to display the total count?
      {
        long totalItems = table.getCount();

        // A total of 0 shows the "no objects found" text without a totalItems id; a negative count
        // writes nothing.
        if (totalItems == 0)
        {
          buffer.append("<span>" + translator.translate("esp-no-objects-found") +"</span>");
        }
        else
          if (totalItems == 1)
          {
            buffer.append("<span id=\"totalItems_"+table.getId()+"\">" + totalItems + " " + translator.translate(textCodeSingleObject) + "</span>");
          }
          else
            if (totalItems > 1)
            {
              buffer.append("<span id=\"totalItems_"+table.getId()+"\">" + totalItems + " " + translator.translate(textCodeMultipleObjects) + "</span>");
            }
      }
    }
    buffer.append("</td>");
    buffer.append("<td class=\"tbl-sts-divider\"></td>");
    // Nav-actions
    buffer.append("<td align=\"center\" style=\"padding:1px 0px;width:36px;\">");

    Action navFirst = table.getNavFirstPage();

    if (navPrev != null)
    {
      // Only an action of type "NavPrev" is active; any other type is drawn as disabled images,
      // and the first-page image appears only when the table has a first-page action.
      if ("NavPrev".equals(navPrev.getType()) )
      {
        if (navFirst != null)
        {
          String firstPageText = translator.translateFirstToUpper("esp-first-page");
          buffer.append("<img src=\"images/resultset_first.png\" title=\""+firstPageText+"\"");
          appendSimpleOnClickESPSubmitEvent(navFirst,buffer);
          buffer.append(" class=\"pageAction\"/>");
        }
        String previousPageText = translator.translateFirstToUpper("esp-previous-page");
        buffer.append("<img id=\"NavPrev\" src=\"images/resultset_previous.png\" title=\""+previousPageText+"\"");
        appendSimpleOnClickESPSubmitEvent(navPrev,buffer);
        buffer.append(" class=\"pageAction\"/>");
      }
      else
      {
        if (navFirst != null)
        {
          buffer.append("<img src=\"images/resultset_first_disabled.png\" title=\"\"");
          buffer.append(" class=\"pageAction-disabled\"/>");
        }
        buffer.append("<img src=\"images/resultset_previous_disabled.png\" title=\"\"");
        buffer.append(" class=\"pageAction-disabled\"/>");
      }
    }
    buffer.append("</td>");
    // Actions to specific pages
    buffer.append("<td align=\"center\" style=\"padding:1px 0px;\">");
    if (pageActions != null && pageActions.size() > 0)
    {
      for (int i = 0; i < pageActions.size(); i++)
      {
        Action pageAction = (Action)pageActions.get(i);

        buffer.append("<a class=\"pageAction");
        // The disabled page action marks the current page, drawn with the activePage class.
        if (!pageAction.getEnabled())
        {
          buffer.append("-activePage");
        }
        buffer.append("\"");
        appendOnClickESPSubmitEvent(pageAction,buffer);
        buffer.append(">"+pageAction.getLabel()+"</a>");
      }
    }

    buffer.append("</td>");

    buffer.append("<td align=\"center\" style=\"padding:1px 0px;width:36px;\">");

    Action navLast = table.getNavLastPage();

    if (navNext != null)
    {
      // Mirrors the previous-page cell: next comes before last, and a type other than "NavNext"
      // renders disabled images.
      if ("NavNext".equals(navNext.getType()))
      {
        String nextPageText = translator.translateFirstToUpper("esp-next-page");
        buffer.append("<img id=\"NavNext\" src=\"images/resultset_next.png\" title=\""+nextPageText+"\"");
        appendSimpleOnClickESPSubmitEvent(navNext,buffer);
        buffer.append(" class=\"pageAction\"/>");
        if (navLast != null)
        {
          String lastPageText = translator.translateFirstToUpper("esp-last-page");
          buffer.append("<img src=\"images/resultset_last.png\" title=\""+lastPageText+"\"");
          appendSimpleOnClickESPSubmitEvent(navLast,buffer);
          buffer.append(" class=\"pageAction\"/>");
        }
      }
      else
      {
        buffer.append("<img src=\"images/resultset_next_disabled.png\" title=\"\"");
        buffer.append(" class=\"pageAction-disabled\"/>");
        if (navLast != null)
        {
          buffer.append("<img src=\"images/resultset_last_disabled.png\" title=\"\"");
          buffer.append(" class=\"pageAction-disabled\"/>");
        }
      }
    }
    buffer.append("</td>");
    buffer.append("<td class=\"tbl-sts-divider\"></td>");
    buffer.append("<td style=\"overflow:hidden;\">");
    buffer.append("</td>");
    buffer.append("</tr></table>");
    buffer.append("</div>");
  }

  protected void appendTableRow(Table table, TableRow row, Buffer buffer)
  {
    UIObject  uiObject;
    String    tag;
    String    type;
    boolean   isBorderedField;
    ArrayList list;
    Field     field;
    int       i;
    int       x;
    Action rowAction = (Action) row.getFirstChildWithTag("action"); 


    // A row without children produces no cells at all, not even empty ones.
    if (!row.hasUIObjects())
    {
      return;
    }

    // Cells follow the table's column sequence, not the order of the row's children, so they line
    // up with the header columns and columnSizes.
    list = table.getTableRowUIObjectsAccordingToColumnSequence(row);

    x = 0;
    for (i = 0; i < list.size (); i++)
    {
      uiObject = (UIObject)list.get(i);

      tag = uiObject.getTag();

      if ("field".equals(tag))
      {
        field = (Field)uiObject;
        type = field.getType();

        buffer.append("<td");
        if (field.getReadonly())
        {
          if ("true".equals(field.getAttribute("nowrap")))
          {
            buffer.append(" nowrap=\"true\" ");
          }

          if ("boolean".equals(type))
          {
            buffer.append(" align=\"center\" ");
          }
          else
            if ("decimal".equals(type) || "number".equals(type))
            {
              buffer.append(" align=\"right\" ");
            }
          appendRowClickAction(rowAction,buffer);
        }
        else
        {
          if ("boolean".equals(type))
          {
            buffer.append(" align=\"center\"");
          }
        }
        buffer.append(">");
      }
      else
      {
        buffer.append("<td");

        if ("true".equals(uiObject.getAttribute("nowrap")))
        {
          buffer.append(" nowrap=\"true\" ");
        }
        buffer.append(">");
      }
      // A field counts as bordered only if it is an editable Field that is not a Label; the header
      // makes the same choice through borderedFields so the header and cell div classes match.
      isBorderedField = ((uiObject instanceof Field) && !(uiObject instanceof Label) && !((Field)uiObject).getReadonly());
      if (isBorderedField)
      { // for editable fields
        buffer.append("<div class=\"stddInput\"");
      }
      else
      {
        buffer.append("<div class=\"stdd\"");
      }
      buffer.append(" id=\"");
      // Ids and widths use currentlyActiveTable rather than the table parameter, so that field
      // must be set to the table being rendered before rows are appended.
      buffer.append(currentlyActiveTable.getId());
      buffer.append("c");
      buffer.append(String.valueOf(x+1));
      buffer.append("\"");
      buffer.append(" name=\"");
      buffer.append(currentlyActiveTable.getId());
      buffer.append("c");
      buffer.append(String.valueOf(x+1));
      buffer.append("\"");

      // Cells beyond the known column sizes get an empty div without a closing '>', so columnSizes
      // must hold at least as many entries as the row has rendered columns.
      if (x < columnSizes.size())
      {
        if ("field".equals(tag) && ((Field)uiObject).getReadonly() &&
            !((Field)uiObject).isHidden())
        {
          // x is only advanced when a column size is consumed, so the id of the next cell and its
          // width stay in step with the column sequence.
          appendStyle(uiObject, buffer, "width:"+columnSizes.get(x++)+"px;");
          buffer.append(">");
          if ("boolean".equals(((Field)uiObject).getType() ))
          {
            if ("true".equals(((Field)uiObject).getValue()))
            {
              buffer.append("<span class=\"checked\" />");
            }
          }
          else
          {
            // Read-only field values are written as HTML text, so quotes and angle brackets are
            // escaped; other objects are rendered through render(), which does its own output.
            buffer.append(escape(((Field)uiObject).getValue()));
          }
        }
        else
        {
          buffer.append(" style=\"width:"+columnSizes.get(x++)+"px;");
          if ("check-box".equals(tag))
          {
            buffer.append("text-align:center;");
          }
          buffer.append("\">"); // start value
          if (!( (uiObject instanceof InputComponent) && ((InputComponent)uiObject).isHidden()) )
          {
            render(row,uiObject,buffer);
          }
        }
      }
      buffer.append("</div>"); // stdd or stddInput
      buffer.append("</td>");
    }
  }

  /**
   * Escapes only double quotes, '<' and '>'; '&' is left alone, so an existing entity such as
   * "&amp;" passes through unchanged.
   */
  protected String escape(String value) {
    value = escape(value, '"', "&quot;");
    value = escape(value, '<', "&lt;");
    value = escape(value, '>', "&gt;");
    return value;
  }

  /**
   * Replaces every occurrence of one character, e.g. escape("a<b<c", '<', "&lt;") gives
   * "a&lt;b&lt;c". When the character is absent the same string is returned without copying. A
   * null value throws NullPointerException.
   */
  private String escape(String value, char from, String to)
  {
    int j = value.indexOf(from);
    if (j == -1) {
      return value;
    }

    int i = 0;
    StringBuffer sb = new StringBuffer();

    while (j > -1)
    {
      sb.append(value.substring(i, j));
      sb.append(to);
      i = j + 1;
      j = value.indexOf(from, i);
    }
    sb.append(value.substring(i));

    return sb.toString();
  }

 protected void appendContextMenuAttribute(UIObject object, Buffer buffer)
 {
   Object       obj;
   Action       action;
   boolean      addingItems = false;
   ArrayList    menuItems;

   // An AbsoluteLayout is searched even when it reports no children.
   if (object.hasUIObjects() || (object instanceof AbsoluteLayout))
   {

     ArrayList children = object.getUIObjects();

     for (int i = 0; i < children.size(); i++)
     {
       obj = children.get(i);
       if (obj instanceof ContextMenu)
       {
         // Only the first visible context menu is used in full; a later visible menu would append
         // more items to the same attribute, and a hidden menu stops the search entirely.
         if ( ! ((ContextMenu)obj).isHidden() )
         {
           if ( ((ContextMenu)obj).getUnique() )
           {
             buffer.append(" espContextMenuUnique=\"true\"");
           }
           menuItems = ((ContextMenu)obj).getUIObjects();

           // This means that there is a context menu on this object, fill it with menu-items.
           for (int j = 0; j < menuItems.size(); j++)
           {
             obj = menuItems.get(j);

             if (obj instanceof Action || obj instanceof Separator)
             {
               if (! addingItems) // change from a regular attribute to an ESP-specific context menu attribute.
               {
                 // The attribute is opened lazily so that a menu with no actions or separators
                 // writes nothing, and the quote is closed below only when it was opened.
                 buffer.append(" espContextMenu=\"");
                 addingItems = true;
               }
               else
               {
                 buffer.append(",");
               }
              if(obj instanceof Action)
              {
                 action = (Action)obj;
                 // Each enabled action is written as the quoted list {'icon','label','target','id
                 // or javascript:...','message type','message label','download'}; a disabled one
                 // stops after the target, and a separator is written as {}.
                 buffer.append("{'");
                 String icon = action.getAttribute("icon");
                 if (icon != null) {
                   buffer.append(getImageBase());
                   buffer.append("/");
                   buffer.append(icon);
                 }

                 buffer.append("','");
                 buffer.append(replaceLineEndsWithBreaks(action.getLabel()));

                 buffer.append("','");
                 // A missing target attribute is written as the text returned by getAttribute,
                 // since it is appended without a null check.
                 buffer.append(action.getAttribute("target"));

                 //when the action is disabled, there's no need for the message, id, type and download values to be passed on to the client
                 if(action.getEnabled())
                 {
                   Message message = (Message)action.getFirstChildWithTag("message");
                    buffer.append("','");

                    if(action.getJavaScriptInstruction() != null)
                    {
                      buffer.append("javascript:"+action.getJavaScriptInstruction());
                    }
                    else
                    {
                      buffer.append(action.getId());
                    }
                    buffer.append("','");
                    if(message != null)
                    {
                      buffer.append(message.getType());
                    }
                    buffer.append("','");
                    if(message != null)
                    {
                      buffer.append(replaceLineEndsWithBreaks(message.getLabel()));
                    }
                    buffer.append("','");
                    buffer.append(getElementValue(action,"download",""));
                  }
                  buffer.append("'}");
                }
                else
                {
                 buffer.append("{}");
                }
             }
           }
         }
         else
         {
           break; // a hidden context menu ends the search
         }
       }
     }

     if (addingItems) // are there menu-items?
     {
       buffer.append("\" ");
     }
   }
 }
 protected void appendTableColumnDefinition(Table table, ArrayList tableHeaderList, Buffer buffer) {
    TableHeaderField    field;
    boolean hideHeader = table.getHideTableHeader();
    if (hideHeader)
    {
      // With the header hidden, appendTableHeader does not run, so the column sizes that
      // appendTableRow needs are collected here instead.
      if (columnSizes == null) {
        columnSizes = new ArrayList(tableHeaderList.size());
      } else {
        columnSizes.clear();
      }
    }
    buffer.append("\n<colgroup>");
    for (int i = 0; i < tableHeaderList.size(); i++) {
      field    = (TableHeaderField) tableHeaderList.get(i);
      buffer.append("<col");
      if (hideHeader) {
        String lengthS = field.getLength();
        // Columns without a length default to 100 pixels, both in the col width and in
        // columnSizes.
        columnSizes.add(lengthS == null ? "100" : lengthS);
        buffer.append(" width=\"");
        buffer.append(lengthS == null ? "100" : lengthS);
        buffer.append("\"");
      }

      appendAlignTableColumnAttribute(field, buffer);
      //if a column is of type decimal, make sure the decimals are aligned
      if ("decimal".equals(field.getType()))
      {
        buffer.append(" char=\",\" ");
      }
      buffer.append(" />");
    }

    buffer.append("</colgroup>\n");

 }

 protected void appendTableHeader(Table table, ArrayList tableHeaderList, boolean[] borderedFields, Buffer buffer)
 {
   TableHeaderField    field;

   // The list is reused across tables and cleared first, so it holds exactly one size per header
   // of the current table, in header order.
   if (columnSizes == null)
   {
     columnSizes = new ArrayList(tableHeaderList.size());
   }
   else
   {
     columnSizes.clear();
   }

   for (int i = 0; i < tableHeaderList.size (); i++)
   {
     field    = (TableHeaderField) tableHeaderList.get (i);
     String lengthS = field.getLength();
     columnSizes.add(lengthS == null ? "100" : lengthS);

     // borderedFields must have at least as many entries as tableHeaderList, or this throws
     // ArrayIndexOutOfBoundsException.
     appendTableHeaderField(table, field, borderedFields[i], buffer);
     if (field.isDraggableOrDroppable())
     {
       addDragAndDropInstructions(table, field);
     }
   }
 }

 protected void appendTableHeaderField(Table          table,
                                       TableHeaderField field,
                                       boolean        isBorderedField,
                                       Buffer         buffer)
 {


   String name = field.getName();
   // Needed to determine whether the ascending or the descending arrow is added.
   String orderColumn = null ;
   boolean descending = false;
   // The sort column and direction come from the cursor of an ODBTable or CollectionTable; other
   // tables show no sort marker or selected style.
   if(table instanceof ODBTable)
   {
	   orderColumn = ((ODBTable)table).getODBCursor().getOrderColumn();

	   descending = ((ODBTable)table).getODBCursor().getDescending();
   }
   else if(table instanceof CollectionTable)
   {
	   orderColumn = ((CollectionTable)table).getCollectionCursor().getOrderColumn();

	   descending = ((CollectionTable)table).getCollectionCursor().getDescending();


   }

   Action action = (Action)field.getFirstChildWithTag("action");

   buffer.append("\n\t<th esptag=\"table-header\" espoid=\"");
   buffer.append(field.getId());
   buffer.append("\"");
   buffer.append(" id=\"o");
   buffer.append(field.getId());
   buffer.append("\"");
   appendContextMenuAttribute(field,buffer);

   // Only an enabled header action gets the button class and mouse-over swapping; a disabled one
   // keeps the plain header style but still gets the click handler below.
   if( action != null && action.getEnabled() )
   {
     if(field.getCSSClass() == null)
     {
    buffer.append(" class=\"tableheaderbutton");
    // name is dereferenced here, so a header with a null name throws NullPointerException as soon
    // as the table has an order column.
    if(orderColumn != null && name.equals(orderColumn))
    {
   	   buffer.append(" tableheaderselected");
    }
    buffer.append("\"");
    buffer.append(" onmouseout=\"className='tableheaderbutton");
    if(orderColumn != null && name.equals(orderColumn))
    {
   	   buffer.append(" tableheaderselected");
    }
    buffer.append("'\"");
    buffer.append(" onmouseover=\"className='tableheaderbutton-over");
    if(orderColumn != null && name.equals(orderColumn))
    {
   	   buffer.append(" tableheaderselected");
    }
    buffer.append("'\"");
     }
     else
     {
       appendClass(field, buffer);
       appendOnMouseOut(buffer,field.getCSSClass());
       appendOnMouseOver(buffer,field.getCSSClass(),"-over");
     }
   }
   else
   {
     if(field.getCSSClass() == null)
     {
       buffer.append(" class=\"tableheader");
       if(orderColumn != null && name.equals(orderColumn))
       {
         buffer.append(" tableheaderselected");
       }
       buffer.append("\"");
     }
     else
     {
       appendClass(field, buffer);
     }
   }
   appendToolTip(field, buffer);
   buffer.append(" espColumn=\"");
   if(name != null && name.trim().length() > 0)
    buffer.append(name);
   else
     buffer.append(field.getId());
   buffer.append("\">");
   // The width is read from the last entry of columnSizes, so this method relies on
   // appendTableHeader having just added this column's size; called on its own it would size the
   // header by whichever column was added last. A non-numeric header length makes parseInt throw
   // NumberFormatException.
   int size = Integer.parseInt((String) columnSizes.get(columnSizes.size() - 1));

   if ( isBorderedField )
   {
     buffer.append("<div class=\"thInput\"");
   }
   else
   {
     buffer.append("<div class=\"th\"");
   }
   buffer.append(" style=\"width:");
   buffer.append(getPixelString(String.valueOf(size)));
   buffer.append(";\" id=\"");
   buffer.append(currentlyActiveTable.getId());
   buffer.append("c");
   // The column index is columnSizes.size(), which equals this header's 1-based position only
   // because its size was added just before; the id "<table>c<n>" must match the ids
   // appendTableRow gives the cells of the same column.
   buffer.append(String.valueOf(columnSizes.size()));
   buffer.append("\" oid=\"");
   buffer.append(field.getId());
   buffer.append("\">"); // start value
   buffer.append("<div class=\"thd\" id=\""+field.getId()+"\" style=\"width:");
   // The inner div is 5 pixels narrower than its cell, e.g. a length of "120" gives 120px outside
   // and 115px for the label.
   buffer.append(getPixelString(String.valueOf(size - 5 )));
   buffer.append(";overflow:hidden;");
   appendAlignTableHeaderAttribute(field, buffer);
   buffer.append("\"");

   if( action != null)
   {
       // On mobile devices the click is guarded by isEnabled(this) and touch handlers are added,
       // instead of the regular click handler.
       if(isMobileDevice)
        {
          buffer.append(" ontouchstart=\"startTouch(event);\" ontouchend=\"endTouch(event, false);\"");
          buffer.append(" onclick=\"if(isEnabled(this))");
          appendJavaScriptESPSubmitInvocation(action,buffer);
          buffer.append("\"");
         }
       else 
        {
          appendInvokeActionOnClick(action,buffer);
        }
   }
   buffer.append(">");
   // An empty label is replaced by non-breaking spaces so the header cell keeps some height and
   // width.
   buffer.append(field.getLabel() != null && field.getLabel().trim().length() > 0 ? replaceLineEndsWithBreaks(field.getLabel()) : "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
   if (orderColumn != null && name.equals(orderColumn) )
   {
     if(!descending)
     {
       buffer.append("<div class=\"tbl-hdr-asc\">&nbsp;&nbsp;&nbsp;</div>");
     }
     else if(descending)
     {
       buffer.append("<div class=\"tbl-hdr-desc\">&nbsp;&nbsp;&nbsp;</div>");
     }
   }
   buffer.append("</div>");

   if (columnSizes.size() > 0) {
    // The select column gets the thhd div instead of thh, and bordered fields get a -3px right
    // margin.
    if ("selectColumn".equals(field.getName()))
    {
      buffer.append("<div class=\"thhd\">&nbsp;</div></div>");
    }
    else
    {
      buffer.append("<div class=\"thh\"");
      if ( isBorderedField )
      {
        buffer.append(" style=\"margin-right:-3px;\"");
      }
      buffer.append(">&nbsp;</div></div>");
    }
   }

   buffer.append("</th>");
 }

 protected void appendAlignTableHeaderAttribute(TableHeaderField headerField, Buffer buffer)
 {
   String type = headerField.getType();

   if ("decimal".equals(type) || "date".equals(type) || "number".equals(type))
   {
     buffer.append("text-align:right;");
   }
   else
   {
     buffer.append("text-align:center;");
   }
 }

 protected void appendAlignTableColumnAttribute(TableHeaderField headerField, Buffer buffer)
 {
   String type = headerField.getType();

   if ("decimal".equals(type) || "date".equals(type) || "number".equals(type))
   {
     buffer.append(" align=\"right\"");
   }
   else if ("boolean".equals(type))
   {
     buffer.append(" align=\"center\"");
   }
   else
   {
     buffer.append(" align=\"left\"");
   }
 }

 protected void appendTableNavAction(Action navAction, Buffer buffer)
 {
   appendTableNavAction(navAction,buffer,true);
 }

 protected void appendTableNavAction(Action navAction, Buffer buffer, boolean pageable)
 {
   String type = navAction.getType();

   buffer.append("<div class=\"");
   buffer.append(type);
   buffer.append("\"");
   // A non-pageable navigation action is still written but hidden, so the layout keeps its space.
   if ( ! pageable )
   {
     buffer.append(" style=\"visibility:hidden;\" ");
   }
   if ("NavNext".equals(type) || "NavPrev".equals(type))
   {
     String label = navAction.getLabel();
     // No space is written before id= or title=, so the output relies on the preceding attribute
     // text ending with a separator.
     buffer.append("id=\"");
     buffer.append(type);
     buffer.append("\"");
     appendSimpleOnClickESPSubmitEvent(navAction, buffer);
     buffer.append("title=\"");
     buffer.append(label);
     buffer.append("\"");

   }
   buffer.append("/>");
 }
 protected void renderTabbedPanel(TabbedPanel tabbedPanel, Buffer buffer)
{
	
	    renderTabbedPanel(tabbedPanel, buffer, false);
	
}

}
