package nl.quarara.esp.renderer;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HttpDataObject;
import nl.quarara.esp.servlet.Configuration;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.AppString;
import nl.quarara.esp.uiobjects.Dialog;
import nl.quarara.esp.uiobjects.ESPInstructionSet;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HideablePanel;
import nl.quarara.esp.uiobjects.ImageSelectionWindow;
import nl.quarara.esp.uiobjects.MainBar;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Screen;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TaskBar;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.DragAndDropBean;

public class AjaxRenderer extends Renderer
{

	protected static final String RETURN_TYPE = "returntype";

	protected static final String RETURN_NOTHING = "nothing";

	protected static final String RETURN_XML = "xml";

	protected static final String EVENT_ACTION = "action";

	protected static final String EVENT_POST_ACTION = "post-action";

	protected static final String UPDATED_SCREEN = "UPDATED_SCREEN";

	protected static String mainScript;

	protected static HashMap styleElements = new HashMap();
	static
	{
		styleElements.put("width", "width:");
		styleElements.put("height", "height:");
		styleElements.put("background-color", "background-color:");
		styleElements.put("background-image", "background-image:");
		styleElements.put("color", "color:");
		styleElements.put("text-align", "text-align:");
	}

	/**
	 * The content of the <code>returntype</code>-parameter that determines what is to be rendered.
	 */

	protected String update;

	/**
	 * The <code>id</code> of the <code>Table</code> that has the <i>single-select</i>-property set to <code>true</code>.
	 */

	protected String singleSelectableTableId;

	/**
	 * The currently active <code>Table</code>.
	 */

	protected Table currentlyActiveTable;

	/**
	 * Indicates that the currently active <code>Table</code> has one or more scrollable <code>TableCells</code>.
	 */

	protected boolean scrollableTable;

	/**
	 * Contains the <i>column sizes</i> specified in the definition of the currently active <code>Table</code> if one or
	 * more such specifications have been provided.
	 */

	protected ArrayList columnSizes;

	/**
	 * Contains <i>instructions</i> (strings) for client-side <i>JavaScript execution</i> for the current screen.
	 */

	protected ArrayList instructions;

	/**
	 * The (fast) stack for performing the recursive rendering .
	 */

	protected FastStack parentStack;

	private Integer animations;
	private Integer autocomplete;

	private boolean isMobileDevice = ESPSessionContext.isMobileDevice();

	/**
	 * Constructor for AjaxRenderer.
	 * 
	 * @param config
	 *        the configuration
	 * @param screen
	 *        the current screen to be rendered
	 */

	public AjaxRenderer(Configuration config, Screen screen)
	{
		super(config, screen);
	}

	/**
	 * Adds an instruction to be executed on the client.
	 * 
	 * @param instruction
	 *        the instruction to be added to the list of instructions
	 */

	protected void addInstruction(String instruction)
	{
		if (instructions == null)
		{
			instructions = new ArrayList();
		}
		instructions.add(instruction);
	}

	//-----------------//
	// updating screen //
	//-----------------//

	/**
	 * Update the current screen with the data that has been sent from the client. When the <i>updates</i>-parameter is
	 * <code>true</code>, the fields of the screen are updated with the parameter values.
	 * <p>
	 * Depending on the <i>event</i>, the screen is replaced after a post-action, a drag-and-drop is dispatched to the
	 * involved objects, or the UIObject designated by the <i>id</i>-parameter is <i>invoked</i>.
	 * <p>
	 * Unless only XML-updates or nothing is to be returned, the last screen of every active process is marked as
	 * content-modified.
	 * 
	 * @param dataObject
	 *        the <code>DataObject</code> object through which client and server communicate
	 * @throws Exception
	 *         when an exception occurs while updating the screen
	 */

	@Override
	public void updateScreen(HttpDataObject dataObject)
	throws java.lang.Exception
	{
		Screen screen = getScreen();
		Action executedAction = null;

		update = dataObject.getParameter(RETURN_TYPE);

		if (screen != null)
		{
			Map params;
			String event = dataObject.getParameter("event");

			String id = dataObject.getParameter("id");

			// Ids are only resolved on this screen; an id from another screen yields null, and
			// then no object is invoked.
			UIObject targetUIObject = id == null ? null : screen.getUIOBjectById(id);
			params = dataObject.getParameterMap();
			Object idValue = id != null && params != null ? params.get(id) : null;

			if ("true".equals(dataObject.getParameter("updates")))
			{
				// the value belonging to the target object itself must not be processed here
				if (targetUIObject != null && idValue != null)
				{
					// The target's own value is taken out of the map before updateFields and put
					// back after, so it reaches the target only through invoke below and the
					// caller's map is left whole.
					params.remove(id);
				}
				screen.updateFields(params);
				if (targetUIObject != null && idValue != null)
				{
					params.put(id, idValue);
				}
			}

			if (EVENT_POST_ACTION.equals(event))
			{
				// after an action has been performed, switch to the screen that was stored in the session

				Screen lastScreen = (Screen) ESPSessionContext.getSessionAttribute("esp_scr&8n%");
				// The session keeps the screen last shown under a fixed key; UPDATED_SCREEN holds
				// a screen an action has set for this post-action. That screen is removed after
				// one read, so a later post-action falls back to the stored screen.
				Screen updatedScreen = (Screen) dataObject.getSessionAttribute(UPDATED_SCREEN);
				if (updatedScreen != null)
				{
					dataObject.removeSessionAttribute(UPDATED_SCREEN);

					if (lastScreen != updatedScreen)
					{
						ESPSessionContext.setSessionAttribute("esp_scr&8n%", updatedScreen);
					}

					if (updatedScreen != screen)
					{
						// The renderer is pointed back at the stored screen before replaceScreen,
						// so the data object still sees the old screen as the current one while it
						// swaps in the new one.
						setScreen(lastScreen); // old screen so it is picked up in the dataobject for rendering
						dataObject.replaceScreen(updatedScreen);
					}
				}
				else if (!((targetUIObject instanceof Action) && ((Action) targetUIObject).isDownloadAction())
				&& lastScreen != null && lastScreen != screen)
				{
					setScreen(lastScreen); // old screen so it is picked up in the dataobject for rendering
					dataObject.replaceScreen(lastScreen);
				}
			}
			else if ("draggedAndDropped".equals(event))
			{
				String draggedObjectId = dataObject.getParameter("draggedObjectId");
				String sourceObjectId = dataObject.getParameter("sourceObjectId");
				String targetObjectId = dataObject.getParameter("targetObjectId");

				String draggedObjectXs = dataObject.getParameter("draggedObjectX");
				String draggedObjectYs = dataObject.getParameter("draggedObjectY");
				String sourceXs = dataObject.getParameter("sourceX");
				String sourceYs = dataObject.getParameter("sourceY");
				String targetXs = dataObject.getParameter("targetX");
				String targetYs = dataObject.getParameter("targetY");

				String targetBorderLefts = dataObject.getParameter("targetBorderLeft");
				String targetBorderTops = dataObject.getParameter("targetBorderTop");

				// These six coordinates are required: a missing or non-numeric value makes
				// Integer.parseInt throw NumberFormatException, and updateScreen passes it on. The
				// two border values are optional and default to 0.
				int draggedObjectX = Integer.parseInt(draggedObjectXs);
				int draggedObjectY = Integer.parseInt(draggedObjectYs);
				int sourceX = Integer.parseInt(sourceXs);
				int sourceY = Integer.parseInt(sourceYs);
				int targetX = Integer.parseInt(targetXs);
				int targetY = Integer.parseInt(targetYs);

				int targetBorderLeft = 0;
				int targetBorderTop = 0;
				if (targetBorderLefts != null)
				{
					targetBorderLeft = Integer.parseInt(targetBorderLefts);
				}
				if (targetBorderTops != null)
				{
					targetBorderTop = Integer.parseInt(targetBorderTops);
				}

				UIObject draggedObject = screen.getUIOBjectById(draggedObjectId);
				UIObject sourceObject = screen.getUIOBjectById(sourceObjectId);
				UIObject targetObject = screen.getUIOBjectById(targetObjectId);

				// The event is dropped unless all three ids resolve on this screen. Listeners are
				// told in a fixed order: dragged object, then target ("receive"), then source
				// ("remove").
				if (draggedObject != null && sourceObject != null && targetObject != null)
				{
					DragAndDropBean dragAndDropBean = new DragAndDropBean(draggedObject, sourceObject,
							targetObject, draggedObjectX, draggedObjectY, sourceX, sourceY, targetX, targetY,
							targetBorderLeft, targetBorderTop);

					if (draggedObject.hasDragAndDropEventListeners())
					{
						draggedObject.notifyDragDropListeners(dragAndDropBean, "onDragDrop");
					}
					if (targetObject.hasDragAndDropEventListeners())
					{
						targetObject.notifyDragDropListeners(dragAndDropBean, "receive");
					}
					if (sourceObject.hasDragAndDropEventListeners())
					{
						sourceObject.notifyDragDropListeners(dragAndDropBean, "remove");
					}
				}
			}
			else
				if (targetUIObject != null)
				{
					if (targetUIObject instanceof Action)
					{
						executedAction = (Action) targetUIObject;
					}
					targetUIObject.invoke(params);
				}

			// without an executed or requested action, the NOACTION action is registered as executed

			if (executedAction == null && dataObject.getParameter("esp_action") == null)
			{
				executedAction = DataObject.NOACTION;
			}

			if (executedAction != null)
			{
				dataObject.setExecutedAction(executedAction);
			}
		}

		// The return type is read again after the event has run. Under a null screen it still
		// decides whether the process screens are marked below.
		update = dataObject.getParameter(RETURN_TYPE);

		// Full page renders (any return type but "xml" or "nothing", null included) mark the last
		// screen of every active process, so each is regenerated in full the next time it is
		// shown.
		if (!RETURN_XML.equals(update) && !RETURN_NOTHING.equals(update))
		{
			// mark the last screen of each active process as content-modified to
			// force regeneration of the screen.

			@SuppressWarnings("rawtypes")
			Vector activeProcesses = dataObject.getActiveProcesses().elements();

			for (int i = 0; i < activeProcesses.size(); i++)
			{
				((Adapter) activeProcesses.get(i)).getLastScreenCopy().setScreenContentModified();
			}
		}
	}

	/**
	 * Render the current screen.
	 * <p>
	 * First, the <i>instructions</i> for the client that have been collected are added to the list of instructions.
	 * Then, depending on the <i>returntype</i>, nothing is rendered, only the modified elements are rendered as
	 * XML-updates, or the complete page is rendered.
	 * 
	 * @param screen
	 *        the current screen to be rendered
	 * @param out
	 *        the output stream for the frame (HTML-page)
	 */

	@Override
	public synchronized void render(Screen screen, PrintWriter out)
	{
		// Instructions are kept only for one render call: cleared on entry and again after
		// printing, so none carry over to the next response.
		if (instructions != null)
		{
			instructions.clear();
		}

		// add server-side-created instructions to the instruction-list
		ArrayList list = JavaScriptInstructionSet.getInstructions();
		// The shared instruction list is emptied after it is copied; blank or null entries are
		// dropped. This happens even when the return type is "nothing", so those instructions are
		// then never sent.
		for (int i = 0; i < list.size(); i++)
		{
			String instruction = (String) list.get(i);

			if (instruction != null && instruction.trim().length() > 0)
			{
				addInstruction(instruction);
			}
		}
		// clear the collected instructions
		list.clear();

		// For "nothing" no output is written and the screen's modified flags stay set, so the
		// changes are sent with the next render.
		if (RETURN_NOTHING.equals(update)) return;

		setScreen(screen);

		BufferImpl buffer = getBufferImpl();

		// parentStack lives only for this call; it is taken here and handed back once the buffer
		// is printed. appendUpdates needs it, so it must not run outside render.
		parentStack = getFastStack();

		if (RETURN_XML.equals(update))
		{
			updates(screen, buffer);
		}
		else
		{
			page(screen, buffer);
		}

		buffer.print(out);

		returnBuffer(buffer);
		returnFastStack(parentStack);

		parentStack = null;
		if (instructions != null)
		{
			instructions.clear();
		}
	}

	/**
	 * Render the changes (<i>modified</i> elements) of the screen in XML-format for partial page update
	 * 
	 * @param screen
	 *        the current screen to be rendered
	 * @param buffer
	 *        the output stream for the frame (HTML-page)
	 */

	protected void updates(Screen screen, BufferImpl buffer)
	{
		buffer.appendln("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		buffer.append("<update>");

		appendParams(screen, buffer);
		appendDialogs(screen, buffer);

		// If the screen is <i>modified</i> and non-window-elements in the screen have been added, changed or removed,
		// the screen-content must be completely reloaded by means of an XML-<I>item</i> whose <i>id</i> is the
		// frame-id of the screen and with the <i>isMainWindow</i> attribute is set to <code>true</code>.
		// (see method refreshScreen). In all other cases only the dirty objects of the screen are rendered
		// seperately as children of their parent UI-object.

		if (refreshScreen(screen))
		{
			// On a full refresh the fixed holders (main bar, menu bar, side bar, application
			// string) are rewritten every time; the menu bar holder is emptied when the screen has
			// no menu bar and left as is when the menu bar is not modified.
			buffer.append("<item id=\"main-bar-holder\"><![CDATA[");
			render(screen, screen.getMainBar(), buffer);
			buffer.append("]]></item>");

			MenuBar menuBar = screen.getMenuBar();
			if (menuBar != null && menuBar.isModified())
			{
				buffer.append("<item id=\"menu-bar-holder\"><![CDATA[");
				render(screen, menuBar, buffer);
				buffer.append("]]></item>");
			}
			else
				if (menuBar == null) // clear the menubar-content
				{
					buffer.append("<item id=\"menu-bar-holder\"><![CDATA[");
					// no-content
					buffer.append("]]></item>");

				}

			buffer.append("<item id=\"side-bar-holder\"><![CDATA[");
			renderSideBar(screen, buffer, screen.getESPInstructionSet());
			buffer.append("]]></item>");

			AppString appString = (AppString) screen.getFirstChildWithTag("appString");
			buffer.append("<item id=\"applicationIdentifyingString\"><![CDATA[");
			buffer.append(appString == null ? "" : appString.getString());
			buffer.append("]]></item>");

			// Content is either sent as one block with id "m"+frameId and isMainWindow="true", or
			// per top-level object with id "o"+objectId. Messages, panels, windows and bars are
			// left out of the per-object path because they go into their own holders below.
			if (screenContentModified(screen))
			{
				// force all content to be rendered
				buffer.append("<item id=\"m");
				buffer.append(screen.getFrameId());
				buffer.append("\" isMainWindow=\"true\"><![CDATA[");
				renderContentArea(screen, buffer);
				buffer.append("]]></item>");
			}
			else
			{
				@SuppressWarnings("rawtypes")
				ArrayList uiObjects = screen.getUIObjects();
				@SuppressWarnings("rawtypes")
				Iterator iter = uiObjects.iterator();
				while (iter.hasNext())
				{
					UIObject uiObject = (UIObject) iter.next();
					if (!(
						// these screen objects are rendered separately
						(uiObject instanceof Message || uiObject instanceof HideablePanel || uiObject instanceof Window
						|| uiObject instanceof TaskBar || uiObject instanceof MenuBar || uiObject instanceof MainBar || uiObject instanceof ESPInstructionSet)))
					{
						if (uiObject.isModified())
						{
							buffer.append("<item id=\"o");
							buffer.append(uiObject.getId());
							buffer.append("\"><![CDATA[");
							renderContent(screen, uiObject, buffer);
							buffer.append("]]></item>");
							uiObject.resetModified();
						}
						else
						{
							appendUpdates(uiObject, buffer);
						}
					}
				}
			}
			if (instructions != null)
			{
				// activateMainWindow is put at position 0 so the client runs it before any other
				// instruction in this response.
				instructions.add(0, "activateMainWindow(\"" + screen.getFrameId() + "\");");
			}
			else
			{
				// window-activation must be first to be executed
				addInstruction("activateMainWindow(\"" + screen.getFrameId() + "\");");
			}

			buffer.append("<item id=\"message-area-holder\"><![CDATA[");
			renderMessageArea(screen, buffer);
			buffer.append("]]></item>");

			buffer.append("<item id=\"task-bar-holder\"><![CDATA[");
			render(screen, screen.getTaskBar(), buffer);
			buffer.append("]]></item>");

			buffer.append("<item id=\"hideable-panels\"><![CDATA[");
			renderHideablePanels(screen, buffer);
			buffer.append("]]></item>");

			buffer.append("<item id=\"screen-windows\"><![CDATA[");
			renderScreenWindows(screen, buffer);
			buffer.append("]]></item>");
		}
		else
			if (screen.hasUIObjects())
			{
				// No main-content, update only the window-content, wrapped in a <CDATA> block.
				// This is a partial page update.

				if (screen.getWindowCollectionChanged() && !screen.getNonWindowCollectionChanged())
				{
					@SuppressWarnings("rawtypes")
					ArrayList windows = screen.getUIObjects("window", false);

					StringBuffer checkScreenWindowsInstruction = new StringBuffer();
					checkScreenWindowsInstruction.append("checkScreenWindows(new Array(");
					String topId = null;
					for (int i = 0; i < windows.size(); i++)
					{
						Window window = (Window) windows.get(i);
						// the top window can not be an image selection window

						boolean isTop = false;

						// An ImageSelectionWindow is never marked top. If several windows are
						// marked, the last one in the list wins topId. Example with windows 4 and
						// 7 and 7 on top: checkScreenWindows(new Array('o4','o7'),'o7');
						if (!((window instanceof ImageSelectionWindow))
						&& "true".equals(window.getAttribute("top-window")))
						{
							isTop = true;
							topId = "o" + window.getId();
						}

						if (window.isModified())
						{
							// always give the id in case the window is to be removed
							if (isTop)
							{
								buffer.append("<item isTopWindow=\"true\" isScreenWindow=\"true\" id=\"o");
							}
							else
								buffer.append("<item isScreenWindow=\"true\" id=\"o");

							buffer.append(window.getId());
							buffer.append("\"><![CDATA[");
							renderContent(screen, window, buffer);
							buffer.append("]]></item>");

							window.resetModified();
						}

						if (i > 0)
						{
							checkScreenWindowsInstruction.append(",");
						}
						checkScreenWindowsInstruction.append("'o");
						checkScreenWindowsInstruction.append(window.getId());
						checkScreenWindowsInstruction.append("'");
					}
					screen.resetWindowCollectionChanged();
					checkScreenWindowsInstruction.append(")");

					// explicitly indicate the topwindow id
					if (topId != null)
					{
						checkScreenWindowsInstruction.append(",'");
						checkScreenWindowsInstruction.append(topId);
						checkScreenWindowsInstruction.append("'");
					}

					checkScreenWindowsInstruction.append(");");
					if (instructions != null)
					{
						// Inserted at position 0, so it runs before the other instructions, in the
						// same way as activateMainWindow above.
						instructions.add(0, checkScreenWindowsInstruction.toString());
					}
					else
					{
						addInstruction(checkScreenWindowsInstruction.toString());
					}
				}

				appendUpdates(screen, buffer);
			}

		// The screen is reset only after all parts have been written, because refreshScreen and
		// screenContentModified above read its modified flags.
		screen.resetModified();
		appendUpdateInstructions(buffer);

		buffer.append("</update>");
	}

	/**
	 * Checks whether the screen must be reloaded in its entirety (return true), or can be updated partially (return
	 * false).
	 * 
	 * @param screen
	 *        the current screen to be rendered
	 * @return <code>true</code> when the screen must be reloaded completely, <code>false</code> when the (window) objects on
	 *         the screen must be processed only
	 */

	protected boolean refreshScreen(Screen screen)
	{
		// A change in the non-window objects alone forces a refresh only while the screen itself
		// is also modified. A modified "panel" or "work-pane" child forces one in every case.
		UIObject uio;
		if (screen.isModified() && screen.getNonWindowCollectionChanged())
		{
			return true;
		}

		uio = screen.getFirstChildWithTag("panel");
		if (uio != null && uio.isModified())
		{
			return true;
		}

		uio = screen.getFirstChildWithTag("work-pane");
		if (uio != null && uio.isModified())
		{
			return true;
		}
		return false;
	}

	/**
	 * Like refreshScreen, but it reads the content-modified flag that updateScreen sets on full
	 * renders instead of the collection-change flag.
	 */
	protected boolean screenContentModified(Screen screen)
	{
		UIObject uio;
		if (screen.getScreenContentModified())
		{
			return true;
		}

		uio = screen.getFirstChildWithTag("panel");
		if (uio != null && uio.isModified())
		{
			return true;
		}

		uio = screen.getFirstChildWithTag("work-pane");
		if (uio != null && uio.isModified())
		{
			return true;
		}

		return false;
	}

	/**
	 * Append javascript execution-instructions into the output buffer
	 * 
	 * @param buffer
	 *        the output stream for the frame (HTML-page)
	 */

	protected void appendPageInstructions(BufferImpl buffer)
	{
		buffer.appendln("\n<script type=\"text/javascript\">");
		buffer.appendln("\n<!-- start of page-scriptinstructions -->");

		buffer.appendln("$(document).ready(function() {\n\t");

		if (instructions != null)
		{
			for (int i = 0; i < instructions.size(); i++)
			{
				String instruction = String.valueOf(instructions.get(i));
				buffer.append("\t");
				buffer.append(instruction);
				// A semicolon is added to any instruction that does not already end in one, so
				// instructions can be joined safely inside the ready handler.
				if (!instruction.trim().endsWith(";"))
				{
					buffer.append(";");
				}
				buffer.append("\n");
			}
		}
		
		// Add keydown listener to window
		buffer.appendln("$(window).on('keydown', checkKeyDown);");

		buffer.appendln("\n});");
		buffer.appendln("\n<!-- end of page-scriptinstructions -->\n");
		buffer.appendln("\n</script>");
	}

	/**
	 * Outputs the <i>instruction</i>-tag's for the client
	 * 
	 * @param buffer
	 *        the output stream for the frame (HTML-page)
	 */

	protected void appendUpdateInstructions(BufferImpl buffer)
	{
		if (instructions != null)
		{
			for (int i = 0; i < instructions.size(); i++)
			{
				buffer.append("<instruction><![CDATA[");
				buffer.append(String.valueOf(instructions.get(i)));
				buffer.appendln("]]></instruction>");
			}
		}
	}

	/**
	 * Outputs dialog parms
	 * 
	 * @param buffer
	 *        the output stream for the frame (HTML-page)
	 */

	protected void appendDialogs(Screen screen, BufferImpl buffer)
	{
		// The dialog is looked up on the renderer's current screen, not on the screen parameter.
		// It is only sent when modified, and then reset, so it goes out once per change; missing
		// parts are written as empty attributes.
		Dialog dialog = (Dialog) getScreen().getFirstUIObject("dialog", null, false);

		if (dialog != null && dialog.isModified())
		{
			Message message = (Message) dialog.getFirstUIObject("message", null, false);
			Header header = (Header) dialog.getFirstUIObject("header", null, false);
			Action action = (Action) dialog.getFirstUIObject("action", null, false);

			buffer.append("<dialog id=\"");
			buffer.append(action == null ? "" : action.getId());
			buffer.append("\" type=\"");
			buffer.append(message == null ? "" : message.getType());
			buffer.append("\" header=\"");
			buffer.append(header == null ? "" : header.getLabel());
			buffer.append("\" message=\"");
			buffer.append(message == null ? "" : message.getLabel());

			buffer.appendln("\" />");

			dialog.resetModified();
		}
	}

	/**
	 * Outputs certain client parms
	 * 
	 * @param screen
	 *        the current screen to be rendered
	 * @param buffer
	 *        the output stream for the frame (HTML-page)
	 */

	protected void appendParams(Screen screen, Buffer buffer)
	{
		ESPInstructionSet esp = screen.getESPInstructionSet();
		String page = esp.getInstruction("page", "");
		String action = esp.getInstruction("action", "");

		appendParm("esp_spage", page, buffer);
		appendParm("esp_saction", action, buffer);

		UIObject workPane = screen.getFirstChildWithTag("work-pane");

		// Scroll position and focus come from the work pane when there is one, otherwise from the
		// instruction set's "content-area_" entries. A null value leaves out that parm.
		String scrollLeft = workPane != null ? getElementValue(workPane, "scrollLeft", "")
				: getElementValue(esp, "content-area_scrollLeft", "");
		String scrollTop = workPane != null ? getElementValue(workPane, "scrollTop", "")
				: getElementValue(esp, "content-area_scrollTop", "");

		appendParm("content-area_scrollLeft", scrollLeft, buffer);
		appendParm("content-area_scrollTop", scrollTop, buffer);

		String focus = workPane != null ? getElementValue(workPane, "esp_focus", "") : getElementValue(esp,
				"esp_focus", "");
		appendParm("esp_focus", focus, buffer);

		if (screen.isMultipartScreen())
		{
			appendParm("multipart", "true", buffer);
		}
	}

	protected final void appendParm(String name, String value, Buffer buffer)
	{
		// A null value leaves out the whole parm element, so the client keeps its earlier value;
		// an empty string is still sent.
		if (value != null)
		{
			buffer.append("<parm name=\"");
			buffer.append(name);
			buffer.append("\" value=\"");
			buffer.append(value);
			buffer.append("\" />");
		}
	}

	/**
	 * Performs the retrieval of the children of <i>parent</i> and determine whether they are <i>modified</i>. The children
	 * that are <i>dirty</i> are
	 * <ol>
	 * <li>(re-) rendered at the client-side by means of XML markup
	 * <li>marked as clean by resetting the <i>modified</i> attribute
	 * </ol>
	 * 
	 * @param parent
	 *        the correspinding parent UI-object of the dirty children to be rendered
	 * @param buffer
	 *        the output stream for the frame (HTML-page)
	 */

	protected final void appendUpdates(UIObject parent, Buffer buffer)
	{
		// keep the parent available while its children are rendered
		parentStack.push(parent);

		ArrayList list = parent.getUIObjects();

		for (int x = 0; x < list.size(); x++)
		{
			UIObject object = (UIObject) list.get(x);
			// A modified child is sent whole and its subtree is not searched further. Unmodified
			// children are searched for changes, except an inactive tab, whose changes stay
			// pending until it is active.
			if (object.isModified() && !(object instanceof ESPInstructionSet))
			{
				buffer.append("<item id=\"o");
				buffer.append(object.getId());
				buffer.append("\"><![CDATA[");
				renderContent(parent, object, buffer);
				buffer.append("]]></item>");
				object.resetModified();

			}
			else
				if (object.hasUIObjects() && (!"tab".equals(object.getTag()) || ((Tab) object).isActive()))
				{
					// recursive call, include any active children
					appendUpdates(object, buffer);
				}
		}
		parentStack.pop();
	}

	/**
	 * Outputs the initial html-page containing javascript calls and general client-parms
	 * 
	 * @param screen
	 *        the current screen to be rendered
	 * @param buffer
	 *        the output stream for the frame (HTML-page)
	 */
	protected void page(Screen screen, BufferImpl buffer)
	{

		if (getConfiguration().standAlone())
		{
			buffer.append("<!DOCTYPE html>");
			buffer.append("\n<html xmlns=\"http://www.w3.org/1999/xhtml\">");
			buffer.append("\n<head>");
			buffer.append("\n<meta name=\"viewport\" content=\"initial-scale=1, maximum-scale=1, width=device-width\">");

			buffer.append("\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">");

			buffer.append(
				"\n<title>Acme Portal "
			);
			buffer.append( getConfiguration().getApplicationName() );
			buffer.append( "</title>\n" );

			buffer.append("<link rel=\"shortcut icon\" href=\"images/favicon.ico\">");
		}

		appendExternalStyleSheets(buffer);

		appendJavaScript(buffer);

		if (getConfiguration().standAlone())
		{
			buffer.append("\n</head>");

			buffer.append("\n<body");
			buffer.append(" onkeydown=\"");
			buffer.append("return checkKeyDown(event);");
			buffer.append("\"");
			buffer.append(" onFocus=\"");
			buffer.append("discardHelpWindow();");
			buffer.append("\"");
			buffer.append(" scroll=\"no\"");
			buffer.append(" onLoad=\"");
			buffer.append("pageLoaded();");
			buffer.append("\"");
			buffer.appendln(">");
		}

		ESPInstructionSet esp = screen.getESPInstructionSet();
		String page = esp.getInstruction("page", "");
		String action = esp.getInstruction("action", "");

		buffer.appendln("<script type=\"text/javascript\">");
		buffer.appendln(" setParm('esp_spage','" + page + "');");
		buffer.appendln(" setParm('esp_saction','" + action + "');");
		buffer.appendln(" updates='false';");
		if (screen.isMultipartScreen())
		{
			buffer.appendln(" setParm('multipart','true');");
		}
		buffer.appendln("</script>");

		// All content sits in a span with id o0, the root of the "o"+id naming used for partial
		// updates.
		buffer.appendln("\n<form action=\"javascript:\" id=\"screen\" name=\"espForm\" method=\"post\" enctype=\"multipart/form-data\" target=\"_self\" >");

		// the content of the form has id o0
		buffer.appendln("\n<span id=\"o0\">");

		// Page instructions go inside the span, after the content, so they run when the document
		// is ready and the elements they refer to already exist.
		renderContent(null, screen, buffer);

		appendPageInstructions(buffer);

		buffer.appendln("\n</span>");
		buffer.appendln("\n</form>");

		buffer.append("\n<iframe type=\"\" ");
		buffer.append(
			"src=\"\" " +
			"style=\"display:none; width:0px; height:0px; border:0px; padding:0px; margin:0px; \" " +
				"name=\"navframe\" id=\"navframe\"/>"
		);

		if (getConfiguration().standAlone())
		{
			buffer.append("\n</body>");
			buffer.append("\n</html>");
		}

		screen.resetModified();
	}

}
