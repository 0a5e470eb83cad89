package nl.quarara.esp.renderer;

import java.util.ArrayList;
import java.util.Iterator;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.AbsoluteLayout;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ButtonBar;
import nl.quarara.esp.uiobjects.Chart;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.ExternalWebContentPanel;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.HTMLEditor;
import nl.quarara.esp.uiobjects.HTMLPanel;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.ImageAction;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.LoginPanel;
import nl.quarara.esp.uiobjects.MainBar;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.MenuItem;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.OutputAction;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Paragraph;
import nl.quarara.esp.uiobjects.Portal;
import nl.quarara.esp.uiobjects.Portlet;
import nl.quarara.esp.uiobjects.ProgressBar;
import nl.quarara.esp.uiobjects.RadioGroup;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Screen;
import nl.quarara.esp.uiobjects.Separator;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TaskBar;
import nl.quarara.esp.uiobjects.TextArea;
import nl.quarara.esp.uiobjects.ToggleAction;
import nl.quarara.esp.uiobjects.TogglePanel;
import nl.quarara.esp.uiobjects.ToolBar;
import nl.quarara.esp.uiobjects.Tree;
import nl.quarara.esp.uiobjects.TreePanel;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.VariableScreen;
import nl.quarara.esp.uiobjects.WebExtension;
import nl.quarara.esp.uiobjects.Window;

/**
 * Builds the HTML and JavaScript for a screen's content by dispatching on each
 * object's tag; also covers drag-and-drop setup and the rendering of variable
 * screens and separators.
 */
@SuppressWarnings("unchecked")
public class AjaxRenderer extends Renderer{

	/**
	 * Emits jQuery UI draggable and droppable setup scripts for an object. Input components are
	 * made draggable even when isDraggable() is false. Each script is queued with addInstruction,
	 * and its buffer is handed back with returnBuffer.
	 */
	private void addDragAndDropInstructions(UIObject parent, UIObject object) {
		if(object.isDraggable() || (object instanceof InputComponent)){  
			BufferImpl instructionBuffer = getBufferImpl();
			// The client element id is "o" followed by the object's id, so the selector targets
			// that prefixed id.
			instructionBuffer.append("$( \"#o");
			instructionBuffer.append(object.getId());
			instructionBuffer.append("\" ).draggable({");
			instructionBuffer.append("helper: function(event) {");
			instructionBuffer.append(" var tgt = $(event.target);");
			// start helper
			instructionBuffer.append("return $('<div id=\"dragged\"/>')");
			// Input components and labels are cloned with their enclosing table cell, and table
			// rows with their enclosing row. Each clone is wrapped in its own table, so the helper
			// keeps the table layout while it is dragged.
			if (object instanceof InputComponent || object instanceof Label){
				instructionBuffer.append(".append('<table><tr></tr></table>')");
				instructionBuffer.append(".find('tr').append($(event.target).closest('td').clone()).end()");
			}
			else if (object instanceof TableRow){
				instructionBuffer.append(".append('<table/>')");
				instructionBuffer.append(".find('table').append($(event.target).closest('tr').clone()).end()");
			}
			else {
				// Other objects show only their label, in a centered div, or an empty helper when
				// the label is null. The label is placed inside a single-quoted script string with
				// no escaping.
				if (object.getLabel() != null)
					instructionBuffer.append(".append('<div class=\"centered\">"+(object.getLabel()) +"</div>')");
			}
			// The helper takes on the size and position of the dragged element, so it starts
			// exactly over the original.
			instructionBuffer.append(".width(tgt.outerWidth())");
			instructionBuffer.append(".height(tgt.outerHeight())");
			instructionBuffer.append(".offset(tgt.offset())");
			// The fireDropEvent marker on the helper tells the drop handler whether a server event
			// should be sent.
			if (object.hasDragAndDropEventListeners()){
				instructionBuffer.append(".attr('fireDropEvent','true')");
			} 
			instructionBuffer.append(";}");
			instructionBuffer.append(", cursor: 'crosshair' ");
			// The helper is appended to body so that clipping or overflow on the parent containers
			// cannot hide it.
			instructionBuffer.append(", appendTo: 'body'");
			instructionBuffer.append("});");
			
			addInstruction(instructionBuffer.toString());
			returnBuffer(instructionBuffer);
		}
		if(object.isDroppable()){
			BufferImpl instructionBuffer = getBufferImpl();
			instructionBuffer.append("$( \"#o");
			instructionBuffer.append(object.getId());
			instructionBuffer.append("\" ).droppable({");
			
			instructionBuffer.append(" drop: function( event, ui ) {");
			// When this drop target has no listeners of its own, sending the event depends on the
			// marker set by the dragged element's helper.
			if (!object.hasDragAndDropEventListeners()){
				instructionBuffer.append("if (helper.attr('fireDropEvent'))");
			}
			instructionBuffer.append("sendDragDropEvent(ui, $(this));");
			instructionBuffer.append(" $('#hovered').remove();");
			instructionBuffer.append("}");
			
			// Only one "hovered" highlight overlay exists at a time. Any stale overlay is removed
			// first, and a new one is sized to cover this drop target.
			instructionBuffer.append(", over: function( event, ui ) {");
			instructionBuffer.append(" $('#hovered').remove();");
			instructionBuffer.append(" var hel = $(this);");
			instructionBuffer.append(" hel.append('<div id=\"hovered\"/>');");
			instructionBuffer.append(" var hep = $('#hovered');");
			instructionBuffer.append(" hep.width(hel.outerWidth());");
			instructionBuffer.append(" hep.height(hel.outerHeight());");
			instructionBuffer.append(" hep.offset(hel.offset());");
			instructionBuffer.append(" hep.live('mouseleave', function() { ");
			instructionBuffer.append("  $(this).remove();");
			instructionBuffer.append(" });");
			
			instructionBuffer.append("}");
			
			instructionBuffer.append(", out: function( event, ui ) {");
			instructionBuffer.append("  $(this).children('#hovered').remove();");
			instructionBuffer.append("}");
			
			// With pointer tolerance, the target under the mouse pointer decides the drop, not how
			// much the helper overlaps it.
			instructionBuffer.append(", tolerance: 'pointer' ");
			instructionBuffer.append("});");
			
			addInstruction(instructionBuffer.toString());
			
			returnBuffer(instructionBuffer);
		}
	}

	/**
	 * Renders one object into the buffer by its tag. If any renderer throws, the buffer is cut
	 * back to the size it had on entry, so partial markup is discarded before the exception output
	 * is written.
	 */
	protected void renderContent(UIObject parent, UIObject object, Buffer buffer) {
		// Recorded before any output is written so the catch block can roll the buffer back to
		// this length; the buffer must be a BufferImpl for this to work.
		int size = ((BufferImpl)buffer).size();
		try {
			String tag = object.getTag();
			if(tag.equals("label")) {
				renderLabel(parent, (Label)object, buffer);
			} else if(tag.equals("field")) {
				renderField(parent, (Field)object, buffer);
 			} else if(tag.equals("action")) {
				renderAction(parent, (Action)object, buffer);
			} else if(tag.equals("output-action")) {
				renderOutputAction((OutputAction)object, buffer);
			} else if(tag.equals("output-field")) {
				renderOutputField(parent, (OutputField)object, buffer);
			} else if(tag.equals("check-box")) {
				renderCheckBox(parent, (CheckBox)object, buffer);
			} else if(tag.equals("selection-field")) {
				renderComboBox(parent, (ComboBox)object, buffer);
			} else if(object.getTag().equals("reference-field")) {
				renderReferenceField(parent, (ReferenceField)object, buffer, false); // Todo in renderReferenceField moet gecontroleerd worden of deze binnen een tabel wordt getekend of niet
			} else if(tag.equals("float-bar")) {
				renderFloatBar((FloatBar)object, buffer);
			} else if(tag.equals("field-group")) {
				renderFieldGroup((FieldGroup)object, buffer);
			} else if(tag.equals("paragraph")) {
				renderParagraph(parent, (Paragraph)object, buffer);
			} else if(tag.equals("header")) {
				renderHeader(parent, (Header)object, buffer);
			} else if(tag.equals("menu-item")) {
				renderMenuItem(parent, (MenuItem)object, buffer);
			} else if(tag.equals("separator")) {
				renderSeparator(parent, (Separator)object, buffer);
			} else if(tag.equals("image")) {
				renderImage(parent, (Image)object, buffer);
			} else if(tag.equals("message")) {
				renderMessage((Message)object, buffer);
			} else if(tag.equals("button-bar")) {
				renderButtonBar(parent, (ButtonBar)object, buffer);
			} else if(tag.equals("table")) {
				renderTable(parent, (Table)object, buffer);
			} else if(tag.equals("context-menu")) {
				// nothing
			} else if(tag.equals("panel")) {
				renderPanel(parent, object, buffer);
			} else if(tag.equals("screen")) {
				renderScreen((Screen)object, buffer);
			} else if(tag.equals("window")) {
				renderWindow((Window)object, buffer);
			} else if (tag.equals("absolute-layout")) {
				renderAbsoluteLayout(parent, (AbsoluteLayout)object, buffer);
			} else if(tag.equals("variable-screen")) {
				renderVariableScreen(parent, (VariableScreen)object, buffer);
			} else if(tag.equals("tool-bar")) {
				renderToolBar(parent, (ToolBar)object, buffer);
			} else if(tag.equals("tabbed-panel")) {
				renderTabbedPanel((TabbedPanel)object, buffer);
			} else if(tag.equals("radio-group")) {
				renderRadioGroup(parent, (RadioGroup)object, buffer);
			} else if(tag.equals("grid-layout")) {
				renderGridLayout(parent, (ESPGridLayout)object, buffer);
			} else if(tag.equals("text-area")) {
				renderTextArea(parent, (TextArea)object, buffer);
			} else if(tag.equals("html-editor")) {
				renderHTMLEditor(parent, (HTMLEditor)object, buffer);
			} else if(tag.equals("header-panel")) {
				renderPanel(parent, object, buffer);
			} else if(tag.equals("tree")) {
				renderTree((Tree) object, buffer);
			} else if(tag.equals("tree-panel")) {
				renderTreePanel(parent, (TreePanel) object, buffer);
			} else if(tag.equals("work-pane")) {
				renderWorkPane(object, buffer);
			} else if(tag.equals("toggle-panel")) {
				renderTogglePanel(parent, (TogglePanel) object, buffer);
			} else if(tag.equals("menu-bar")) {
				renderMenuBar((MenuBar) object, buffer);
			} else if(tag.equals("task-bar")) {
				renderTaskBar((TaskBar)object, buffer);
			} else if(tag.equals("main-bar")) {
				renderMainBar((MainBar)object, buffer);
			} else if(tag.equals("login-panel")) {
				renderLoginPanel((LoginPanel)object, buffer);
			} else if(tag.equals("image-action")) {
				renderImageAction((ImageAction)object, buffer);
			} else if(tag.equals("portlet")) {
				renderPortlet(parent, (Portlet)object, buffer);
			} else if(tag.equals("portal")) {
				renderPortal(parent, (Portal)object, buffer);
			} else if(tag.equals("dialog")) {
				// nothing
			} else if(tag.equals("toggle-action")) {
				renderToggleButton(parent, (ToggleAction)object, buffer);
			} else if(tag.equals("toggle-group")) {
				renderToggleButtonGroup(object, buffer);
			} else if(tag.equals("span")) {
				renderSpan(object, buffer);
			} else if(tag.equals("progress-bar")) {
				renderProgressBar((ProgressBar) object, buffer);
			} else if(tag.equals("redirectAction")) {
				// nothing
			} else if (tag.equals("html-panel")) {
				renderHTMLPanel(parent, (HTMLPanel)object, buffer);
			} else if (tag.equals("iFrame")) {
				renderExternalHTMLContentPanel(parent, (ExternalWebContentPanel) object, buffer);
			} else if (tag.equals("chart")) {
				renderChart(parent, (Chart)object, buffer);
			} else if (tag.equals("web-extension")) {
				renderWebExtension(parent, (WebExtension)object, buffer);
			} else { 
				rendererExtensionPoint(parent, object, buffer);
			}
		} catch (Throwable t) {
			((BufferImpl)buffer).setSize(size);
			renderException(object, buffer, t);
		}
	}

	/**
	 * The separator is rendered as a list item, so it is only valid inside a menu list.
	 */
	private void renderSeparator(UIObject parent, Separator object, Buffer buffer) {
		buffer.append("<li class=\"menuitemSeparator\">");
		buffer.append("</li>");		
	}
                              
	// V a r i a b l e   S c r e e n

	// Method, which renders an variable screen
	
	private void renderVariableScreen(UIObject parent, VariableScreen variableScreen, Buffer buffer) throws Exception {
		boolean variableScreenisEditable = variableScreen.getEditable();  
		// if true, the variable screen is editable and in edit mode
		boolean variableScreenIsInEditMode = variableScreenisEditable && variableScreen.isInEditMode();
		
		buffer.append("\n<!-- start variable screen -->"); 
		
		if (variableScreenisEditable){
			render(variableScreen, variableScreen.getStartToolBar(), buffer); 
		}
		
		if (variableScreenIsInEditMode && variableScreen.getEditContextMenu() != null){
			
			render(variableScreen, variableScreen.getEditToolBar(), buffer); 
			
			buffer.append("\n<div "); // div to encapsulate the variableScreen and to link it with the context menu	
			appendContextMenuAttribute(variableScreen, buffer);
			buffer.append(">");
		}
        
		buffer.append("\n<div class=\"variableScreen\"");			   
		buffer.append(" id=\"");
		buffer.append(variableScreen.getId());  
		buffer.append("\"");
		// Mouse handlers and resizing are emitted only in edit mode; outside edit mode the border
		// is made transparent.
		if(variableScreenIsInEditMode){  // in edit mode the events are handled locally
			buffer.append(" resizable=\"true\"");
			buffer.append(" onmousemove=\"mouseMoveOnVariableScreen(event);\"");
			buffer.append(" onmousedown=\"mouseDownOnVariableScreen(event);\"");
		}
		buffer.append(" name=\"");
		buffer.append(variableScreen.getName());  
		buffer.append("\"");	
		buffer.append(" style=\"");
		if (!variableScreenIsInEditMode)
			buffer.append("border-color:transparent;");
		String width = variableScreen.getWidth();
		String height = variableScreen.getHeight();
	    // Width and height are each written only when they are set, so unset sizes fall back to
	    // the stylesheet.
	    if (width != null || height != null) {      
	    	if (width != null){
		      buffer.append("width:"); 	
		      buffer.append(getPixelString(width));
		      buffer.append(";"); 
	    	}
	    	if (height != null){
		      buffer.append("height:"); 	
		      buffer.append(getPixelString(height));
		      buffer.append(";"); 
	    	}
	    }  
	    
	    buffer.append("\"");
		buffer.append(">");   
		
		ArrayList uiObjectsinVarScreen = variableScreen.getUIObjects();
		 
		// Render the children, skipping the context menu and the edit tool bar
		Iterator iterator = uiObjectsinVarScreen.iterator();
		while (iterator.hasNext()) {
            UIObject uiObject = (UIObject) iterator.next();
        	// The context menu is attached through the outer div's attribute, and the edit tool
        	// bar has already been rendered above, so both are left out here to avoid rendering
        	// them twice.
        	if (!(uiObject instanceof ContextMenu)  && !(uiObject instanceof VariableScreen.EditToolBar)) 
        		render(variableScreen, uiObject, buffer);   				
        }
		
		buffer.append("\n</div>\n<!-- end variable screen -->\n");
		
		// This condition does not check getEditContextMenu() != null, while the opening div was
		// only written when that menu existed. With no context menu in edit mode, an extra closing
		// div is emitted.
		if(variableScreenisEditable && variableScreenIsInEditMode){
			buffer.append("</div>\n"); // corresponds to the div to encapsulate the variableScreen and to link it with the context menu
		} 
		// Queued on every render, whatever the mode.
		addInstruction("removeEventHandler(document,'keydown',moveAbsleByKeys);");
	}
}
