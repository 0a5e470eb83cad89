package nl.quarara.esp.renderer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HttpDataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.layout.ESPGridLayoutConstraints;
import nl.quarara.esp.servlet.Configuration;
import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.servlet.ESPTranslationContext;
import nl.quarara.esp.uiobjects.AbsoluteLayout;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.AppString;
import nl.quarara.esp.uiobjects.ButtonBar;
import nl.quarara.esp.uiobjects.Chart;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.CloseWindowAction;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContentAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.DecimalField;
import nl.quarara.esp.uiobjects.Dialog;
import nl.quarara.esp.uiobjects.ESPInstructionSet;
import nl.quarara.esp.uiobjects.ExternalWebContentPanel;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.HTMLEditor;
import nl.quarara.esp.uiobjects.HTMLPanel;
import nl.quarara.esp.uiobjects.HTMLTemplate;
import nl.quarara.esp.uiobjects.HTMLTemplateContent;
import nl.quarara.esp.uiobjects.HTMLTemplateExternal;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HideablePanel;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.ImageAction;
import nl.quarara.esp.uiobjects.ImageSelectionWindow;
import nl.quarara.esp.uiobjects.ImageThumbnail;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.LoginPanel;
import nl.quarara.esp.uiobjects.MainBar;
import nl.quarara.esp.uiobjects.MaintenancePanel;
import nl.quarara.esp.uiobjects.Menu;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.MenuItem;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.esp.uiobjects.OutputAction;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.Paragraph;
import nl.quarara.esp.uiobjects.Portal;
import nl.quarara.esp.uiobjects.Portlet;
import nl.quarara.esp.uiobjects.ProgressBar;
import nl.quarara.esp.uiobjects.RadioButton;
import nl.quarara.esp.uiobjects.RadioGroup;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Screen;
import nl.quarara.esp.uiobjects.Separator;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabActivateAction;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableHeaderField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TaskBar;
import nl.quarara.esp.uiobjects.TaskBarAction;
import nl.quarara.esp.uiobjects.TextArea;
import nl.quarara.esp.uiobjects.ToggleAction;
import nl.quarara.esp.uiobjects.TogglePanel;
import nl.quarara.esp.uiobjects.ToolBar;
import nl.quarara.esp.uiobjects.Tree;
import nl.quarara.esp.uiobjects.TreeNode;
import nl.quarara.esp.uiobjects.TreePanel;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.VariableScreen;
import nl.quarara.esp.uiobjects.ViewAction;
import nl.quarara.esp.uiobjects.WebExtension;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.ChartDataSource;
import nl.quarara.esp.util.ChartTrendline;
import nl.quarara.esp.util.ContentProvider;
import nl.quarara.esp.util.DragAndDropBean;
import nl.quarara.esp.util.JSONAutocompleteValueStreamFactory;
import nl.quarara.esp.util.TranslationHelper;
import nl.quarara.jeelog.Log;


@SuppressWarnings("unchecked")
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
			render(screen, (HideablePanel) uiObjects.get(i), buffer);
		}
	}

	private void renderScreenWindows(Screen screen, Buffer buffer) {
		ArrayList uiObjects = screen.getUIObjects(new ArrayList(0), "window", null, false);
		for (int i = 0; i < uiObjects.size(); i++) {
			render(screen, (Window) uiObjects.get(i), buffer);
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
				render(screen, (Message) messages.get(i), buffer);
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
		UIObject panel = screen.getFirstChildWithTag("panel");
		UIObject workPane = screen.getFirstChildWithTag("work-pane");
		UIObject w1 = panel == null ? null : panel.getFirstChildWithTag("panel");
		UIObject w2 = w1 == null ? null : w1.getFirstChildWithTag("panel");
		UIObject w3 = workPane == null ? null : workPane.getFirstChildWithTag("panel");
		// Screen-name headers are searched on the screen itself and up to two levels of nested
		// panels, plus the work pane and its first panel; entries that are null are passed along
		// as they stand.
		UIObject[] uiObjects = new UIObject[] { screen, panel, w1, w2, w3, workPane };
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
				boolean hasWidth = hasAttributeValue(panel, "width");
				// The branches below emit width:100% only when no width attribute is set and
				// height:100% only when no height attribute is set.
				boolean hasHeight = hasAttributeValue(panel, "height");
				buffer.append(" style=\"");
				if (!hasWidth && !hasHeight) {
					buffer.append("width:100%;height:100%;");
				}
				else {
					if (!hasWidth) {
						buffer.append("width:100%;");
					}

					if (!hasHeight) {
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


		
	protected void appendJavaScript(BufferImpl buffer) {
		String url = getScreen().getESPInstructionSet().getInstruction("url", "");
		String cid = getScreen().getESPInstructionSet().getInstruction("cid", "");
		
		buffer.appendln("<script type=\"text/javascript\">");
		buffer.appendln("/* <![CDATA[ */");

		buffer.appendln("var httpNB = getNewXMLHttpRequest();");
		buffer.appendln("var httpB = getNewXMLHttpRequest();");
		
		buffer.appendln("\n///////////////  AJAX ENGINE //////////////////////////");
		buffer.appendln("var activeElementId;");
		buffer.appendln("var activeElementValue;");
		buffer.appendln("var lastEventId;");
		buffer.appendln("var lastEventType;");
		buffer.appendln("var lastEventDate;");
		buffer.appendln("var params;");
		buffer.appendln("var updates;");
		buffer.appendln("var resetFocus;");		
		buffer.appendln("var javaEnabled=navigator.javaEnabled()?'true':'false';");

		buffer.appendln("\nfunction keyValue(key,value){");
			buffer.appendln(" this.key = key;");
			buffer.appendln(" this.value = value;");
		buffer.appendln("}");

		buffer.appendln("\nfunction setParm(key,value){//alert(key + '=' + value);");
			buffer.appendln(" try {");
				// A string pattern replaces only the first occurrence; the try ignores values that
				// have no replace, such as null.
				buffer.appendln("  value=value.replace('&quot;','\"');");
			buffer.appendln(" } catch (e) {}");
			buffer.appendln(" if(params==null)");
				buffer.appendln("  params=new Array();");
			// Keys stay unique: an existing key is overwritten in place, so the order of first
			// insertion is kept in the query.
			buffer.appendln(" for(var i = 0 ; i < params.length; i++){");
				buffer.appendln("  if (params[i].key==key){");
				buffer.appendln("  \tparams[i].value=value;");
				buffer.appendln("  \tupdates = 'true';");
				buffer.appendln("  \treturn;");
				buffer.appendln("  }");
			buffer.appendln(" }");
			buffer.appendln(" params[params.length] = new keyValue(key,value);");
			buffer.appendln(" updates = 'true';");
		buffer.appendln("}");
		
		buffer.appendln("\nfunction getParm(key){//alert(key + ' ' + value);");
			buffer.appendln(" if(params==null)");
				buffer.appendln("  return null;");
			buffer.appendln(" for(var i = 0 ; i < params.length; i++){");
				buffer.appendln("  if (params[i].key==key){");
				buffer.appendln("  \treturn params[i].value;");
				buffer.appendln("  }");
			buffer.appendln(" }");
			buffer.appendln(" return null;");
		buffer.appendln("}");
		buffer.appendln();
		buffer.appendln("\nfunction setActiveElement(id,value){//alert('setActive ' + id);");
			buffer.appendln("  updateParams();");
			buffer.appendln("  activeElementId = id;");
			buffer.appendln("  activeElementValue = value;");
		buffer.appendln("}");
		buffer.appendln();		
		buffer.appendln("\nfunction updateParams(){//alert(activeElementId);");
			buffer.appendln(" var input = document.getElementById('i'+activeElementId);");
			// Records a value only when it differs from the one seen at focus, so unchanged fields
			// add no parameters.
			buffer.appendln(" if (input != null && input.value != activeElementValue){");
				buffer.appendln("  setParm(activeElementId,input.value);");
				buffer.appendln("  activeElementValue = input.value;");
			buffer.appendln(" }");
		buffer.appendln("}");

		buffer.appendln("\nfunction getURLPlusQuery(id,event,returnType) {");
			buffer.appendln(" return '" + url + "?'+ getParameterString(id,event,returnType);");
		buffer.appendln("}");
		
		buffer.appendln("\nfunction getParameterString(id,event,returnType) {");
			// url and cid are written into the script as literal text when the page is rendered.
			buffer.appendln(" var urlPlus = 'esp_cid=" + cid + "';");
			buffer.appendln(" if (id)");
				buffer.appendln("  urlPlus = urlPlus.concat('&event='+event+'&id='+id);");
			
			buffer.appendln(" if (activeElementId)");
				buffer.appendln("  urlPlus = urlPlus.concat('&esp_focus='+activeElementId);");

			buffer.appendln(" if (contentArea){");
				buffer.appendln("  urlPlus = urlPlus.concat('&esp_contentArea_scrollLeft='+contentArea.scrollLeft);");
				buffer.appendln("  urlPlus = urlPlus.concat('&esp_contentArea_scrollTop='+contentArea.scrollTop);");
			buffer.appendln(" }");
			
			buffer.appendln(" urlPlus = urlPlus.concat('&userAgentJavaEnabled='+javaEnabled);"); 
			buffer.appendln(" updateParams();");
			buffer.appendln(" if (params){");
				buffer.appendln("  for(var i = 0 ; i < params.length; i++)");
				// Only values are URI-encoded; keys are appended as they are.
				buffer.appendln("  	urlPlus = urlPlus.concat('&'+params[i].key+'='+ encodeURIComponent(params[i].value));");
				buffer.appendln("  if (updates == 'true')");
				buffer.appendln("   urlPlus = urlPlus.concat('&updates=true');");
			buffer.appendln(" }");
			buffer.appendln(" urlPlus = urlPlus.concat('&returntype='+returnType);");
			buffer.appendln(" return urlPlus;");
		buffer.appendln("}");
		buffer.appendln();	
		
		buffer.appendln("function invokeAction(id,messageType,messageLabel,download) {//alert('invokeAction ' + (wait?'wait ':'') + (download?'download':''));");
			// While a blocking request is in progress, further actions are ignored, not queued.
			buffer.appendln(" if (wait)");
				buffer.appendln("  return;");
			buffer.appendln(" if (message(messageType,messageLabel)){");
				// Downloads and multipart forms need a real form submit; everything else goes
				// through the XML post.
				buffer.appendln("  if (download && download != '' && download != 'false'){//alert('-->submitform 1');");
					buffer.appendln("   submitform(id);");
				buffer.appendln("  } else if (getParm('multipart') == 'true'){//alert('-->submitform 2');");
					buffer.appendln("   submitform(id);");
				buffer.appendln("  } else{//alert('-->doPost');");
					buffer.appendln("   doPost(id,'action',true);");
				buffer.appendln("  }");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function submitform(id){");
			buffer.appendln(" startWait(true);");
			buffer.appendln(" var form = document.espForm;");
			buffer.appendln(" form.method='POST';");
			buffer.appendln(" updates='true';");
			buffer.appendln(" if (getParm('multipart') == 'true'){");
				buffer.appendln("  form.enctype='multipart/form-data';");
			buffer.appendln(" }else{");
				buffer.appendln("  form.enctype='application/x-www-form-urlencoded';");
			buffer.appendln(" }");
			buffer.appendln(" form.action=getURLPlusQuery(id,'action','nothing');");
			if (isMobileDevice) {
				// Outside the navframe branch, the window name is fixed when the page is rendered
				// from the server clock, so every submit from one rendered page targets the same
				// named window.
				buffer.appendln(" form.target='window_'+" + System.currentTimeMillis() + ";");
			} else {
				buffer.appendln(" form.target='navframe';");
			}
			// The real submit runs 100 ms later, but form.action was built just above, so clearing
			// params below does not change what is sent.
			buffer.appendln(" setTimeout(\"document.espForm.submit()\",100);");
			buffer.appendln(" params = null;");
			buffer.appendln(" updates = 'false';");
			// The follow-up XML request goes out on the blocking request object, so its response
			// is handled by handleBlockingResponse.
			buffer.appendln(" postSubmit(id);");
		buffer.appendln("}");
		buffer.appendln("function invalidate(){");
			// Invalidation is posted only when refresh is exactly false.
			buffer.appendln(" if (refresh == false){");
				buffer.appendln("  postSubmit('invalidate');");
			buffer.appendln(" }");		
		buffer.appendln("}");
		buffer.appendln("function postSubmit(id){");
			buffer.appendln(" var url = getURLPlusQuery(id,'post-action','xml');");
			buffer.appendln(" var http = httpB;");
			buffer.appendln(" http.open('POST',url,true);");
			buffer.appendln(" http.setRequestHeader('Content-Type','application/x-www-form-urlencoded; charset=utf-8');");			
			buffer.appendln(" setCallbackHandler(http);");
			buffer.appendln(" http.send(null);");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function message(type,message){");
			// Returns true for no type, for alert, and for an accepted prompt or confirm. An error
			// type shows the message and returns false; any other type returns false silently.
			buffer.appendln(" if  (type==null || type=='' || type==\"alert\" || (type == \"prompt\" && prompt(message,\"\")) || (type==\"confirm\" && confirm(message))) { ");
				buffer.appendln("  if (type == \"alert\")");
					buffer.appendln("   alert(message);");
				buffer.appendln("  return true;");
			buffer.appendln(" } else {");
				buffer.appendln("  if (type == \"error\")");
					buffer.appendln("   alert(message);");
				buffer.appendln("  return false;");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln("function invokeActionOnEnter(evt,id,messageType,messageLabel,download) {");
			buffer.appendln(" evt = (evt) ? evt : event;");
			buffer.appendln(" var charCode = (evt.charCode)?evt.charCode:((evt.which)?evt.which:evt.keyCode);");
			// Both 13 and 3 count as Enter; the event is blocked so the browser does not also act
			// on the key.
			buffer.appendln(" if (charCode == 13 || charCode == 3) {");
				buffer.appendln("  invokeAction(id,messageType,messageLabel,download);");
				buffer.appendln("  blockEvents(evt);");
				buffer.appendln("  return false;");
			buffer.appendln(" } else {");
				buffer.appendln("  return true;");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln("function openNewBrowserWindowOnEnter(evt,page,id,attributes) {");
			buffer.appendln(" evt = (evt) ? evt : event;");
			buffer.appendln(" var charCode = (evt.charCode)?evt.charCode:((evt.which)?evt.which:evt.keyCode);");
			buffer.appendln(" if (charCode == 13 || charCode == 3) {");
				buffer.appendln("  newBrowser=window.open(page,id,attributes);");
				buffer.appendln("  blockEvents(evt);");
				buffer.appendln("  return false;");
			buffer.appendln(" } else {");
				buffer.appendln("  return true;");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln();
		buffer.appendln("function broadcastEvent(id,event) {//alert('broadcastEvent ' + id + ' ' + event + '!' );");
			buffer.appendln(" if (event == 'onChange'){");
				buffer.appendln("  var input = document.getElementById('i'+id);");
				// An onChange whose value equals the value seen at focus posts nothing.
				buffer.appendln("  if (input != null && input.value == activeElementValue)");
				buffer.appendln(" 	return;//value not changed no action needed!");
				buffer.appendln("  updateParams();");
		    buffer.appendln(" }");
			buffer.appendln(" lastEventId = id;");
			buffer.appendln(" lastEventType = event;");
		    buffer.appendln(" lastEventDate = new Date();");
			buffer.appendln("  if (input != null && input.type.startsWith('select')){");
			buffer.appendln("  	id='#'+id;");
			buffer.appendln("	elementWaitingForFocus = input;");
			buffer.appendln("}");
			buffer.appendln(" doPost(id,event,false);//alert('ok ' + id + ' ' + event + '!' );");
		buffer.appendln("}");
		buffer.appendln();
			
		buffer.appendln("function doPost(id,event,block) {//alert('doPost '+ (block?'block ':''));");
		    // A leading '#' marks a post that must leave focus alone; broadcastEvent adds it for
		    // select inputs, and it is stripped before the id goes into the URL.
		    buffer.appendln(" if (id && id.startsWith('#')){");
			buffer.appendln("  id = id.substr(1);");
			buffer.appendln("  resetFocus = false;");
		    buffer.appendln(" }else{");
			buffer.appendln("  resetFocus = true;");
		    buffer.appendln(" }");
			buffer.appendln(" if (block)startWait();");
			buffer.appendln(" var http = block?httpB:httpNB;");
			
			// For MSIE 6 the parameters travel in the query string with an empty body; every other
			// browser posts them as a form-encoded body to the bare url.
			if ( ESPSessionContext.getBrowser().indexOf("MSIE 6") > -1) {
				buffer.appendln(" http.open('POST', getURLPlusQuery(id,event,'xml'),true);//alert(getURLPlusQuery(id,event));");
				buffer.appendln(" http.setRequestHeader('Content-Type','text/xml;charset=utf-8');");
				buffer.appendln(" setCallbackHandler(http);");
				buffer.appendln(" http.send(null);");
			}
			else {
				buffer.appendln(" http.open('POST', '" + url + "', true);");
					buffer.appendln(" var parms = getParameterString(id,event,'xml');");
					buffer.appendln(" http.setRequestHeader('Content-Type','application/x-www-form-urlencoded;charset=utf-8');");
					buffer.appendln(" setCallbackHandler(http);");
				buffer.appendln(" http.send(parms);");
			}
			// Safe to clear only after the parameter string has been built; values already sent
			// are not resent on the next post.
			buffer.appendln(" params=null;");
		buffer.appendln("}");
		
		buffer.appendln("function setCallbackHandler(http){");
			// The handler follows the request object, so a post on httpB always takes the blocking
			// path that ends in stopWait.
			buffer.appendln(" http.onreadystatechange = (http==httpNB)?handleNonBlockingResponse:handleBlockingResponse;");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function handleBlockingResponse(){");
			buffer.appendln(" try {");
				buffer.appendln("  if(httpB.readyState == 4 && httpB.status == 200){");
					buffer.appendln("    modifyHTML(httpB,true);");
				buffer.appendln("  }");
			buffer.appendln(" } catch (e) {");
				buffer.appendln("  alert(e);");
				buffer.appendln("  stopWait();");
			buffer.appendln(" }");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function handleNonBlockingResponse(){");
			buffer.appendln(" var now = new Date()");
			buffer.appendln(" if(httpNB.readyState == 4 && httpNB.status == 200)");
				// A response arriving within 125 ms of an onChange or onBlur is held back until
				// 125 ms after that event; for example, after 40 ms it waits another 85 ms.
				buffer.appendln("  if ((lastEventType == 'onChange' || lastEventType == 'onBlur') && (now.getTime() - lastEventDate.getTime()) < 125)");
				buffer.appendln("   setTimeout('modifyHTML(httpNB,false)', (125 - (now.getTime()-lastEventDate.getTime())) );");
				buffer.appendln("  else");
				buffer.appendln("   modifyHTML(httpNB,false);");
		buffer.appendln("}");
		buffer.appendln();
		
		buffer.appendln("function modifyHTML(http,unlock) {");
			buffer.appendln(" var xmlDocument = http.responseXML;");
				buffer.appendln(" if(xmlDocument){");
				buffer.appendln("  var parms = xmlDocument.getElementsByTagName(\"parm\");");
				buffer.appendln("  for(var i = 0 ; i < parms.length; i++){");
				buffer.appendln("   var name = parms[i].getAttribute(\"name\");");
				buffer.appendln("   var value = parms[i].getAttribute(\"value\");");
				buffer.appendln("   setParm(name,value);");
				buffer.appendln("  }");
				buffer.appendln("  updates='false';");
				buffer.appendln("  var updated;");
				buffer.appendln("  var items = xmlDocument.getElementsByTagName(\"item\");");
				buffer.appendln("  for(var i = 0 ; i < items.length; i++){");
				buffer.appendln("   var id = items[i].getAttribute(\"id\");");
				buffer.appendln("   var elm = document.getElementById(id);");
				buffer.appendln("   if (elm==null){");
				// An item with no matching element is only created when it is flagged as a main or
				// screen window; other unknown ids are dropped.
				buffer.appendln("    if (items[i].getAttribute('isMainWindow')){");
				buffer.appendln("     deactivateCurrentActiveWindow();");
				buffer.appendln("     elm = document.getElementById('content-area').appendChild(document.createElement('div'));");
				buffer.appendln("     elm.id=id;");
				buffer.appendln("     elm.className='main';");
				buffer.appendln("    }else if (items[i].getAttribute('isScreenWindow')){");
				buffer.appendln("     if (items[i].getAttribute('isTopWindow')){");
				buffer.appendln("      removePopupWindowId();");
				buffer.appendln("      updated=true;");
				buffer.appendln("     }");
				buffer.appendln("     elm = document.getElementById('screen-windows').appendChild(document.createElement('span'));");
				buffer.appendln("     elm.id=id;");
				buffer.appendln("    }");
				buffer.appendln("   }");
				buffer.appendln("   if(elm != null){");
				// An item with no child node empties the element instead of leaving its old
				// content.
				buffer.appendln("    elm.innerHTML = items[i].firstChild?items[i].firstChild.data:'';");
				buffer.appendln("    updated=true;");
				buffer.appendln("   }");
				buffer.appendln("  }");
				buffer.appendln("  var dialogs = xmlDocument.getElementsByTagName(\"dialog\");");
				buffer.appendln("  if(dialogs.length > 0){");
				buffer.appendln("   var id = dialogs[0].getAttribute(\"id\");");
				buffer.appendln("   var type = dialogs[0].getAttribute(\"type\");");
				buffer.appendln("   var header = dialogs[0].getAttribute(\"header\");");
				buffer.appendln("   var message = dialogs[0].getAttribute(\"message\");");
				// The wait state is ended before the dialog shows, and unlock is cleared so
				// stopWait is not called a second time at the end.
				buffer.appendln("   if(unlock){");
				buffer.appendln("    stopWait();");
				buffer.appendln("    unlock = false;");
				buffer.appendln("   }");
				buffer.appendln("   showDialog(id,type,header,message);");
				buffer.appendln("  }");
				buffer.appendln("  var instructions = xmlDocument.getElementsByTagName(\"instruction\");");
				buffer.appendln("  for(var i = 0 ; i < instructions.length; i++){");
				buffer.appendln("   var instruction = instructions[i].firstChild?instructions[i].firstChild.data:'';");
				// Each instruction runs through setTimeout with zero delay, so it runs after this
				// handler and the HTML updates above have finished.
				buffer.appendln("   if(instruction)setTimeout(instruction,0);");
				// A checkScreenWindows instruction counts as a page update even when no item
				// changed.
				buffer.appendln("   if(instruction.startsWith('checkScreenWindows'))updated=true;");
				buffer.appendln("  }");
				buffer.appendln("  if (updated){");
				buffer.appendln("   setTimeout(\"pageUpdated();\",10);");
				buffer.appendln("  }");
			buffer.appendln(" }");
			buffer.appendln(" if(unlock)");
			buffer.appendln("  stopWait();");
		buffer.appendln("}");
		
		buffer.appendln("function getNewXMLHttpRequest(){");
			buffer.appendln(" var newReq = null;");
			buffer.appendln(" if(window.XMLHttpRequest) {");
				buffer.appendln("  try {");
				buffer.appendln("   newReq = new XMLHttpRequest();");
				buffer.appendln("  } catch(e) {");
				buffer.appendln("   newReq = null;");
				buffer.appendln("  }");
			buffer.appendln(" }else if(window.ActiveXObject) {");
				buffer.appendln("  try {");
				buffer.appendln("   newReq = new ActiveXObject(\"Msxml2.XMLHTTP\");");
				buffer.appendln("  } catch(e) {");
				buffer.appendln("   try {");
				buffer.appendln("    newReq = new ActiveXObject(\"Microsoft.XMLHTTP\");");
				buffer.appendln("   } catch(e) {");
				buffer.appendln("    newReq = null;");
				buffer.appendln("   }");
				buffer.appendln("  }");
			buffer.appendln(" }");
			buffer.appendln(" return newReq;");
		buffer.appendln("}");

		// Appended without a line break, so it shares a line with the main script that follows.
		if(getConfiguration().invalidateSessionOnUnload())
            buffer.append("addEventHandler(window, 'unload', invalidate);");

		buffer.appendln(getMainJavaScript());
		
		buffer.appendln("/* ]]> */");
		buffer.appendln("</script>");
		
		String javaScriptFile = getJavaScriptFile();
		// The setting is a semicolon-separated list; StringTokenizer skips empty entries such as
		// those from ";;" or a trailing ";".
		if (javaScriptFile != null && javaScriptFile.trim().length() > 0) {
			StringTokenizer tk = new StringTokenizer(javaScriptFile, ";");

			while (tk.hasMoreTokens()) {
				buffer.append("<script type=\"text/javascript\" src=\"");
				buffer.append(tk.nextToken());
				buffer.append("\"></script>\n");
			}
		}
		// These fixed libraries load after the configured files, in this order; jQuery UI must
		// follow jQuery.
		buffer.append("<script type=\"text/javascript\" src=\"ui/charts/fusioncharts/FusionCharts.js\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"ui/charts/fusioncharts/FusionChartsExportComponent.js\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"ui/editors/tiny_mce/tiny_mce.js\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"ui/jquery/jquery-1.7.1.min.js\"></script>\n");
		buffer.append("<script type=\"text/javascript\" src=\"ui/jquery/jquery-ui-1.8.17.custom.min.js\"></script>\n");
	}	
	
	protected String getMainJavaScript() {
		// Lazy fill of the shared cache; the lookup runs only while mainScript is still null.
		if (mainScript == null) {
			mainScript = getMatchingJavaScript(getClass());
		}
		return mainScript;
	}
	
	protected void appendExternalStyleSheets(Buffer buffer) {
		
		buffer.append("<link href=\"ui/html/CSS/style.css\" rel=\"stylesheet\" type=\"text/css\" />\n");
		// the skin chosen with the view action (ViewAction) styles over the default one
		String skinPath = ViewAction.getSkinPath();
		if (skinPath != null) {
			buffer.append("<link href=\"" + skinPath + "/style.css\" rel=\"stylesheet\" type=\"text/css\" />\n");
		}
		buffer.append("<link href=\"ui/jquery/CSS/consist/jquery-ui-1.8.17.custom.css\" rel=\"stylesheet\" type=\"text/css\" />");
		String css = getCSSMap();

		// Same semicolon-separated format as the script list; each entry becomes one stylesheet
		// link after the two fixed ones.
		if (css != null && css.trim().length() > 0) {
			StringTokenizer tk = new StringTokenizer(css, ";");

			while (tk.hasMoreTokens()) {
				buffer.append("<link href=\"");
				String skin = tk.nextToken();
				buffer.append(skin + "\" rel=\"stylesheet\" type=\"text/css\" />\n");
			}
		}
	}
	
	/**
	 * Each object is wrapped in a span whose id is "o" plus the object id; a null object writes
	 * nothing.
	 */
	protected void render(UIObject parent,UIObject object,Buffer buffer) {		
		if (object != null) {
			buffer.append("\n<span id=\"o");
			buffer.append(object.getId());
			buffer.append("\"");
			// These four component types get the block class; all others keep the span's default
			// layout.
			if (object instanceof ExternalWebContentPanel){
				buffer.append(" class=\"block\"");
			}else if (object instanceof AbsoluteLayout){
				buffer.append(" class=\"block\"");
			}else if (object instanceof TabbedPanel){
				buffer.append(" class=\"block\"");
			}else if (object instanceof Tree){
				buffer.append(" class=\"block\"");				
			}
			buffer.append(">");
			renderContent(parent,object,buffer);
			buffer.append("</span>");
			// Drag-and-drop setup is registered only after the content is written, so the wrapped
			// element already exists in the buffer.
			if (object.isDraggableOrDroppable()){
				addDragAndDropInstructions(parent,object);
			}
		}
	}



	/**
	 * Builds the HTML and JavaScript for a screen's content by dispatching on each
	 * object's tag; also covers drag-and-drop setup and the rendering of variable
	 * screens and separators.
	 */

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



    private void renderAbsoluteLayout(UIObject parent, AbsoluteLayout layout, Buffer buffer) {
        TranslationHelper translationHelper = ESPTranslationContext.getTranslationHelper();
        ArrayList uiObjectsinLayout = layout.getUIObjects();
        boolean locked = layout.isLocked();
        boolean settingTabSequence = layout.isSettingTabSequence();
        boolean isSelectionWindow = "selectionwindow".equals(layout.getName());
        String width = layout.getWidth();
        String height = layout.getHeight();
        buffer.append("\n<div id=\"");
        buffer.append(layout.getId());
        buffer.append("\"");
        // Inside a Panel the layout is positioned relative instead of taking the absLayout class,
        // so its absolutely placed children are measured from the panel content.
        if (!(parent instanceof Panel)) {
            buffer.append(" class=\"absLayout\"");
        }
        buffer.append(" espoid=\"");
        buffer.append(layout.getId());
        buffer.append("\"");
        buffer.append(" esptag=\"absolute-layout\"");
        appendContextMenuAttribute(layout, buffer);
        buffer.append(" style=\"");
        if (parent instanceof Panel) {
            buffer.append("position:relative;");
        }
        if (width != null && width.trim().length() > 0) {
            buffer.append("width:");
            buffer.append(getPixelString(width));
            buffer.append(";");
        }
        if (height != null && height.trim().length() > 0) {
            buffer.append("height:");
            buffer.append(getPixelString(height));
            buffer.append(";");
        }
        if (isSelectionWindow) {
            buffer.append("overflow:auto;");
        }
        if ("$root".equals(layout.getName())) {
            buffer.append("border-color:transparent;");
        }
        buffer.append("\"");
        buffer.append(" name=\"");
        buffer.append(escapeHtml(layout.getName()));
        buffer.append("\"");
        String selector = layout.getAttributeValue(layout, "selector");
        if (selector != null && selector.trim().length() > 0) {
            buffer.append(" selector=\"");
            buffer.append(escapeHtml(selector));
            buffer.append("\"");
        }
        // A selection window can receive a second selector attribute after the one from its
        // attributes. Browsers keep the first, so an explicit selector wins.
        if (isSelectionWindow) {
            buffer.append(" selector=\"selectionwindow\"");
        }
        buffer.append(">");
        for (Iterator iterator = uiObjectsinLayout.iterator(); iterator.hasNext();) {
            UIObject absLayoutElement = (UIObject) iterator.next();
            boolean absLayoutElementisHidden = "true".equals(absLayoutElement.getAttribute("hidden"));
            boolean absLayoutElementisRequired = "true".equals(absLayoutElement.getAttribute("required"));
            String tabIndex = layout.getTabIndex(absLayoutElement);
            if (!absLayoutElementisRequired && absLayoutElement instanceof InputComponent) {
                absLayoutElementisRequired = "true".equals(((InputComponent) absLayoutElement).getAttribute("mandatory"));
            }
            String cssClass = layout.getAttributeValue(absLayoutElement, "cssClass");
            // hidden elements are only shown while the layout is being edited; context menus are rendered elsewhere
            if (absLayoutElementisHidden & locked || absLayoutElement instanceof ContextMenu) {
                continue;
            }
            buffer.append("\n\t<div id=\"");
            buffer.append(absLayoutElement.getId());
            buffer.append("\"");
            buffer.append(" esptag=\"absle\"");
            buffer.append(" espoid=\"");
            buffer.append(absLayoutElement.getId());
            buffer.append("\"");
            buffer.append(" name=\"");
            buffer.append(escapeHtml(absLayoutElement.getName()));
            buffer.append("\" style=\"");
            if (isSelectionWindow) {
                buffer.append("padding:2px 3px 2px 3px;");
            } else {
                buffer.append("position:absolute;");
            }
            String value = layout.getLeft(absLayoutElement);
            if (value != null && value.trim().length() > 0) {
                buffer.append("left:");
                buffer.append(getPixelString(value));
                buffer.append(";");
            }
            value = layout.getTop(absLayoutElement);
            if (value != null && value.trim().length() > 0) {
                buffer.append("top:");
                buffer.append(getPixelString(value));
                buffer.append(";");
            }
            // Inside a Panel every element gets explicit sizes. Elsewhere, nested layouts and
            // labeled inputs are left to size themselves, since their content is wrapped in
            // tables.
            if (parent instanceof Panel) {
                appendWidthForAbsoluteLayoutElement(layout, buffer, absLayoutElement);
                appendHeightForAbsoluteLayoutElement(layout, buffer, absLayoutElement);
            } else if (!(absLayoutElement instanceof AbsoluteLayout) && !isLabeledInputComponent(absLayoutElement)) {
                appendWidthForAbsoluteLayoutElement(layout, buffer, absLayoutElement);
                appendHeightForAbsoluteLayoutElement(layout, buffer, absLayoutElement);
            }
            buffer.append("\"");
            buffer.append(" class=\"absle");
            if (!locked) {
                buffer.append(" absle-edit");
            }
            if (absLayoutElement instanceof Label) {
                if (isSelectionWindow) {
                    // In the selection window, labels whose names start with "###" are palette
                    // actions, not elements, and are styled differently.
                    if (((Label) absLayoutElement).getName().startsWith("###")) {
                        buffer.append(" absle-action");
                    } else {
                        buffer.append(" absle-element");
                    }
                } else {
                    buffer.append(" absle-label");
                }
            } else if (absLayoutElement instanceof AbsoluteLayout) {
                String customLabel = layout.getCustomLabel(absLayoutElement);
                if (customLabel != null && customLabel.trim().length() > 0) {
                    buffer.append(" absle-absLayoutBorder");
                } else {
                    buffer.append(" absle-absLayout");
                }
            } else if (absLayoutElement instanceof TabbedPanel) {
                buffer.append(" absle-tabbedPanel");
            }
            if (settingTabSequence && tabIndex != null && tabIndex.trim().length() > 0
                    && Integer.valueOf(tabIndex).intValue() > 0) {
                buffer.append(" absle-settingTabIndex");
            }
            if (absLayoutElementisHidden) {
                buffer.append(" absle-hidden");
            }
            if (!locked && !isSelectionWindow && !(absLayoutElement instanceof AbsoluteLayout)
                    && absLayoutElementisRequired) {
                buffer.append(" absle-required");
            }
            buffer.append("\"");
            // Editing handlers are attached only while the layout is unlocked. In tab-sequence
            // mode the mouse-down handler is replaced so that clicks assign tab order instead of
            // starting a drag.
            if (!locked) {
                if (!settingTabSequence) {
                    if (!isSelectionWindow) {
                        buffer.append(" tabindex=\"1\" onfocus=\"markAbsleAsSelected(event, this);\" onblur=\"unmarkAbsleAsSelected(event, this);\"");
                        if (!(absLayoutElement instanceof AbsoluteLayout)) {
                            String label = layout.getAttributeValue(absLayoutElement.getName(), "label");
                            buffer.append(" espContextMenu=\"");
                            // Required elements get no delete entry in the context menu, so the
                            // editor cannot remove a field the screen needs.
                            if (!absLayoutElementisRequired) {
                                buffer.append("{'images/cross.png','");
                                buffer.append(translationHelper.translateFirstToUpper("delete"));
                                buffer.append("','absle','deleteAbsleFromScreen('#targetId');','','',''}");
                                buffer.append(",");
                            }
                            buffer.append("{'images/pencil.png','");
                            if (label != null && label.trim().length() > 0) {
                                buffer.append(translationHelper.translateFirstToUpper("change-label"));
                            } else {
                                buffer.append(translationHelper.translateFirstToUpper("add-label"));
                            }
                            buffer.append("','absle','editLabel('lbl#targetId');','','',''}");
                            // The label-position toggle is offered only for labeled input
                            // components, because only those render a label cell beside or above
                            // the control.
                            if (isLabeledInputComponent(absLayoutElement)) {
                                buffer.append(",");
                                buffer.append("{'images/arrow_branch.png','");
                                buffer.append(translationHelper.translateFirstToUpper("switch-label-on-top"));
                                buffer.append("','absle','switchLabelPosition('#targetId');','','',''}");
                            }
                            buffer.append("\"");
                            buffer.append(" espContextMenuUnique=\"true\"");
                        }
                    }
                    // The "###createNewLabel" palette entry passes its name so the drop creates a
                    // new label instead of moving an existing element.
                    if (isSelectionWindow && "###createNewLabel".equals(absLayoutElement.getName())) {
                        buffer.append(" onmousedown=\"mouseDownOnAbsle(event, '###createNewLabel');\"");
                    } else {
                        buffer.append(" onmousedown=\"mouseDownOnAbsle(event);\"");
                    }
                    buffer.append(" onmouseover=\"mouseOverOnAbsle(event);\"");
                    buffer.append(" onmouseout=\"mouseOutOnAbsle(event);\"");
                    buffer.append(" onmousemove=\"mouseMoveOnAbsle(event);\"");
                    String[] otherAttributes = {"label", "dragable", "resizable", "includeTargets", "excludeTargets"};
                    String attributeValue = "";
                    for (int i = 0; i < otherAttributes.length; i++) {
                        attributeValue = layout.getAttributeValue(absLayoutElement, otherAttributes[i]);
                        if (attributeValue != null && attributeValue.trim().length() > 0) {
                            buffer.append(" ");
                            buffer.append(otherAttributes[i]);
                            buffer.append("=\"");
                            // required elements may not be dropped back into the selection window
                            if ("includeTargets".equals(otherAttributes[i]) && absLayoutElementisRequired
                                    && attributeValue.indexOf(",selectionwindow") > -1) {
                                // Everything from the first ",selectionwindow" on is cut off, so
                                // any targets listed after it are dropped as well. For example
                                // "a,selectionwindow,b" becomes "a".
                                attributeValue = attributeValue.substring(0, attributeValue.indexOf(",selectionwindow"));
                            }
                            buffer.append(escapeHtml(attributeValue));
                            buffer.append("\"");
                        }
                    }
                } else if (!isSelectionWindow) {
                    buffer.append(" onmousedown=\"mouseDownOnAbsle(event,'tabSequence');\"");
                }
            }
            buffer.append(">");
            if (absLayoutElement instanceof AbsoluteLayout) {
                boolean border = ((AbsoluteLayout) absLayoutElement).getAttributeAsBoolean("border");
                if (border) {
                    buffer.append("<table");
                    if (cssClass != null && cssClass.trim().length() > 0) {
                        buffer.append(" class=\"" + escapeHtml(cssClass) + "\"");
                    }
                    buffer.append(" cellspacing=\"0\" cellpadding=\"0\">");
                    buffer.append("<tr class=\"p-t\"><td class=\"p-tl\" ><div/></td><td class=\"p-tm\">");
                    String customLabel = layout.getCustomLabel(absLayoutElement);
                    if (customLabel != null && customLabel.trim().length() > 0) {
                        buffer.append("<div class=\"legend\"><span class=\"pre\">&nbsp;</span><span class=\"text\">");
                        buffer.append(replaceLineEndsWithBreaks(escapeHtml(customLabel)));
                        buffer.append("</span><span class=\"post\">&nbsp;</span></div>");
                    }
                    buffer.append("</td><td class=\"p-tr\" ><div/></td></tr>");
                    buffer.append("<tr class=\"p-m\"><td class=\"p-ml\"></td><td class=\"p-mm\">");
                    // These reuse the width and height variables, so from here on they hold the
                    // child's sizes; the outer layout's values were already written above.
                    width = getPixelString(layout.getWidth(absLayoutElement));
                    height = getPixelString(layout.getHeight(absLayoutElement));
                    // The class becomes "p-contentWithLegend" when a legend is present, so CSS can
                    // leave room for the label in the top border.
                    buffer.append("<div class=\"p-content");
                    if (customLabel != null && customLabel.trim().length() > 0) {
                        buffer.append("WithLegend");
                    }
                    buffer.append("\" style=\"width:" + width + ";height:" + height + ";\">");
                    renderAbsoluteLayoutContent(parent, layout, buffer, isSelectionWindow, absLayoutElement);
                    buffer.append("</div>");
                    // The border table opened above is closed by renderPanelPostContent, so the
                    // two must stay paired.
                    renderPanelPostContent(layout, buffer);
                } else {
                    renderAbsoluteLayoutContent(parent, layout, buffer, isSelectionWindow, absLayoutElement);
                }
            } else {
                if (absLayoutElement instanceof InputComponent) {
                    setTabIndexOnAbsoluteLayoutElement(absLayoutElement, tabIndex);
                } else {
                    // For a composite element, the tab index goes to its first nested
                    // InputComponent, so keyboard order follows the layout's sequence. Elements
                    // with no input inside keep their own order.
                    InputComponent inputComponent = (InputComponent) absLayoutElement.getFirstUIObject(InputComponent.class, null, true);
                    if (inputComponent != null) {
                        setTabIndexOnAbsoluteLayoutElement(inputComponent, tabIndex);
                    }
                }
                renderAbsoluteLayoutContent(parent, layout, buffer, isSelectionWindow, absLayoutElement);
            }
            buffer.append("</div>");
        }
        buffer.append("\n</div>");
    }

    private void setTabIndexOnAbsoluteLayoutElement(UIObject absLayoutElement, String tabIndex) {
        if (tabIndex != null && tabIndex.trim().length() > 0) {
            // parseInt throws on a non-numeric value, and the cast assumes the caller passes an
            // InputComponent; both call sites in renderAbsoluteLayout make sure of that.
            int tabIndexNr = Integer.parseInt(tabIndex);
            ((InputComponent) absLayoutElement).setTabIndex(tabIndexNr);
        }
    }

    private void appendWidthForAbsoluteLayoutElement(AbsoluteLayout layout, Buffer buffer, UIObject absLayoutElement) {
        String value = layout.getWidth(absLayoutElement);
        if (value != null && value.trim().length() > 0) {
            buffer.append("width:");
            buffer.append(getPixelString(value));
            buffer.append(";");
        }
    }

    private void appendHeightForAbsoluteLayoutElement(AbsoluteLayout layout, Buffer buffer, UIObject absLayoutElement) {
        String value = layout.getHeight(absLayoutElement);
        if (value != null && value.trim().length() > 0) {
            buffer.append("height:");
            buffer.append(getPixelString(value));
            buffer.append(";");
        }
    }

    private void renderAbsoluteLayoutContent(UIObject parent, AbsoluteLayout layout, Buffer buffer,
            boolean isSelectionWindow, UIObject absLayoutElement) {
        boolean editable = !layout.isLocked();
        if (isLabeledInputComponent(absLayoutElement)) {
            boolean labelOnTop = layout.getLabelOnTop(absLayoutElement);
            String label = null;
            if (layout.hasCustomLabel(absLayoutElement)) {
                label = layout.getCustomLabel(absLayoutElement);
            } else {
                label = absLayoutElement.getLabel();
            }
            if (labelOnTop) {
                buffer.append("<table cellspacing=\"0\" cellpadding=\"0\"><tr><td><table cellspacing=\"0\" cellpadding=\"0\"><tr>");
                buffer.append("<td class=\"absle-label\" style=\"text-align:center;\"");
                appendToolTip(absLayoutElement, buffer);
                buffer.append(">");
                appendLabelTagForAbsoluteLayout(parent, absLayoutElement, label, buffer, editable);
                buffer.append("</td></tr><tr><td align=\"center\">");
                render(parent, absLayoutElement, buffer);
                buffer.append("</td></tr></table></td></tr></table>");
            } else {
                buffer.append("<table cellspacing=\"0\" cellpadding=\"0\"><tr><td class=\"absle-label\"");
                String labelWidth = layout.getCustomLabelWidth(absLayoutElement);
                if (labelWidth != null && labelWidth.trim().length() > 0) {
                    buffer.append(" style=\"width:");
                    buffer.append(getPixelString(labelWidth));
                    buffer.append(";\"");
                }
                // When a label width is set, a second style attribute may be emitted here for
                // vertical radio groups; the browser uses only the first one.
                if (absLayoutElement instanceof RadioGroup && !((RadioGroup) absLayoutElement).listOptionsHorizontal()) {
                    buffer.append(" style=\"vertical-align:top;padding-top:3px\"");
                }
                appendToolTip(absLayoutElement, buffer);
                buffer.append(">");
                appendLabelTagForAbsoluteLayout(parent, absLayoutElement, label, buffer, editable);
                buffer.append("</td><td>");
                render(parent, absLayoutElement, buffer);
                buffer.append("</td></tr></table>");
            }
        } else if (!isSelectionWindow & absLayoutElement instanceof Label) {
            appendLabelTagForAbsoluteLayout(parent, absLayoutElement, layout.getCustomLabel(absLayoutElement), buffer, true);
        } else if (!isSelectionWindow & absLayoutElement instanceof TabbedPanel) {
            renderTabbedPanel((TabbedPanel) absLayoutElement, buffer, true);
        } else {
            render(parent, absLayoutElement, buffer);
        }
    }

	/**
	 * In edit mode a bare label with a "lbl"+id id is emitted, which the editLabel('lbl#targetId')
	 * menu action expects. Otherwise the normal label rendering is used.
	 */
	protected void appendLabelTagForAbsoluteLayout(UIObject parent, UIObject object, String label, Buffer buffer, boolean isEditable) {
        if (isEditable) {
            buffer.append("<label nowrap");
            buffer.append(" esptag=\"abslelabel\"");
            buffer.append(" id=\"lbl");
            buffer.append(object.getId());
            buffer.append("\">");
            buffer.append(replaceLineEndsWithBreaks(escapeHtml(label)));
            buffer.append("</label>");
        } else {
            appendLabelTag(parent, object, label, buffer);
        }
    }

    private static String getPixelString(String string) {

        if (string == null) {
            // A null size becomes "0px", so a width or height that was never set still yields a
            // valid CSS length rather than the text "null".
            return "0px";
        }

        StringBuffer result = new StringBuffer();
        char array[] = string.toCharArray();
        for (int i = 0; i < array.length; i++) {
            char x = array[i];
            if (Character.isDigit(x) || "-".equals(Character.toString(x))) {
                // Do nothing
            }
            else {
                // getPixelString appends "px" only when every character is a digit or '-': "120"
                // becomes "120px" and "-5" becomes "-5px", while "50%", "12em" or "10px" are
                // returned unchanged so units already present are kept.
                return string;
            }
            result.append(x);
        }
        // An empty string passes the loop untouched and comes back as "px"; callers test
        // trim().length() > 0 before calling so that this is never written.
        return result.toString() + "px";
    }

    /**
     * Escapes the five HTML-special characters so values can go inside double-quoted attributes
     * and text. Null stays null, and callers append it as-is.
     */
    private static String escapeHtml(String string) {
        if (string == null) {
            return null;
        }
        StringBuffer result = new StringBuffer(string.length());
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            switch (c) {
                case '&': result.append("&amp;"); break;
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '"': result.append("&quot;"); break;
                case '\'': result.append("&#39;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }
    
    /**
     * The extension writes its own markup, and its script is queued to run after the HTML is in
     * place.
     */
    private void renderWebExtension(UIObject parent, WebExtension extension, Buffer buffer) {
        extension.appendHTML(buffer);
        addInstruction(extension.getJavaScript());
    }

	private void renderChart(UIObject parent, Chart chart, Buffer buffer) {
		// The conversation id is added to the data URL so the chart's data request is served
		// within the same session conversation.
		String cid = getScreen().getESPInstructionSet().getInstruction("cid", "");
        // The provider must be set before the client asks for ChartDataSet data, which happens
        // only after this instruction runs.
        chart.setContentProvider(new ChartDataProvider(chart));
        buffer.append("<div id=\"");
        buffer.append("chrt");
        buffer.append(chart.getId());
        buffer.append("\" align=\"center\" style=\"");
        buffer.append("width:");
        buffer.append(getPixelString(String.valueOf(chart.getWidth())));
        buffer.append(";");
        buffer.append("height:");
        buffer.append(getPixelString(String.valueOf(chart.getHeight())));
        buffer.append(";\" >");
        buffer.append(chart.getLabel());
        buffer.append("</div>");
        StringBuffer instruction = new StringBuffer();
        // An unknown chart type adds no name, which leaves a URL ending in ".swf". The
        // "ms-ss-grid" case already ends in ".swf", so it gets the extension twice.
        instruction.append("var chart = new FusionCharts(\"ui/charts/fusioncharts/"); 
        String chartType = chart.getChartType();
        if ("area".equals(chartType)) {
            instruction.append("Area2D");
        } else if ("bar".equals(chartType)) {
            instruction.append("Bar2D");
        } else if ("ms-bubble".equals(chartType)) {
            instruction.append("Bubble");
        } else if ("column".equals(chartType)) {
            instruction.append(chart.get3D() ? "Column3D" : "Column2D");
        } else if ("doughnut".equals(chartType)) {
            instruction.append(chart.get3D() ? "Doughnut3D" : "Doughnut2D");
        } else if ("line".equals(chartType)) {
            instruction.append("Line");
        } else if ("ms-area".equals(chartType)) {
            instruction.append("MSArea");
        } else if ("ms-bar".equals(chartType)) {
            instruction.append(chart.get3D() ? "MSBar3D" : "MSBar2D");
        } else if ("ms-column".equals(chartType)) {
            instruction.append(chart.get3D() ? "MSColumn3D" : "MSColumn2D");
        } else if ("ms-combination-column-line".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("MSColumn3DLineDY");
            } else {
                instruction.append("MSColumnLine3D");
            }
        } else if ("ms-combination".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("MSCombiDY2D");
            } else {
                instruction.append(chart.get3D() ? "MSCombi3D" : "MSCombi2D");
            }
        } else if ("ms-line".equals(chartType)) {
            instruction.append("MSLine");
        } else if ("ms-scroll-area".equals(chartType)) {
            instruction.append("ScrollArea2D");
        } else if ("ms-scroll-column".equals(chartType)) {
            instruction.append("ScrollColumn2D");
        } else if ("ms-scroll-combination".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("ScrollCombiDY2D");
            } else {
                instruction.append("ScrollCombi2D");
            }
        } else if ("ms-scroll-line".equals(chartType)) {
            instruction.append("ScrollLine2D");    
        } else if ("ms-scroll-stacked-column".equals(chartType)) {
            instruction.append("ScrollStackedColumn2D");        
        } else if ("ms-ss-grid".equals(chartType)) {
            instruction.append("SSGrid.swf");
        } else if ("ms-stacked-area".equals(chartType)) {
            instruction.append("StackedArea2D");
        } else if ("ms-stacked-bar".equals(chartType)) {
            instruction.append(chart.get3D() ? "StackedBar3D" : "StackedBar2D");
        } else if ("ms-stacked-column".equals(chartType)) {
            instruction.append(chart.get3D() ? "StackedColumn3D" : "StackedColumn2D");
        } else if ("ms-grouped-stacked-column".equals(chartType)) {
            instruction.append("MSStackedColumn2D");
        } else if ("ms-grouped-stacked-column-line-combination".equals(chartType)) {
            instruction.append("MSStackedColumn2DLineDY");
        } else if ("ms-stacked-column-line-combination".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("StackedColumn3DLineDY");
            } else {
                instruction.append(chart.get3D() ? "StackedColumn3DLine" : "StackedColumn2DLine");
            }
        } else if ("ms-combination-column-line".equals(chartType)) {
            if (chart.getDoubleYAxe()) {
                instruction.append("MSColumn3DLineDY");
            } else {
                instruction.append("MSColumnLine3D");
            }
        } else if ("ms-zoom-line".equals(chartType)) {
            instruction.append("ZoomLine");
        } else if ("pareto".equals(chartType)) {
            instruction.append(chart.get3D() ? "Pareto3D" : "Pareto2D");
        } else if ("pie".equals(chartType)) {
            instruction.append(chart.get3D() ? "Pie3D" : "Pie2D");
        } else if ("ms-scatter".equals(chartType)) {
            instruction.append("Scatter");
        }
        instruction.append(".swf\",\"Chart");
        // The timestamp makes the chart object id differ on each render, and the one in the data
        // URL below keeps the browser from reusing cached data.
        instruction.append(System.currentTimeMillis());
        instruction.append("\",\"");
        instruction.append(chart.getWidth());
        instruction.append("\",\"");
        instruction.append(chart.getHeight());
        instruction.append("\"");
        instruction.append("); ");
        instruction.append("chart.setTransparent(true); ");
        instruction.append("chart.setDataURL(\"controller/data/" + chart.getId() + "/ChartDataSet" + System.currentTimeMillis() + ".xml?" + "esp_cid" + "=" + cid + "\");");
        instruction.append("chart.render(\"");
        instruction.append("chrt");
        instruction.append(chart.getId());
        instruction.append("\"); ");
        addInstruction(instruction.toString());
    }



	/**
	 * Lets the multi-series writer tell the buffer which category row and which subcategory series
	 * the next output belongs to.
	 */
	public interface ChartBuffer extends Buffer {
    	public void setCategory(int category);
    	public void setSubCategory(int subCategory);
    }

	/**
	 * Streams a chart as XML: root attributes first, then the data sets, then the trendlines.
	 */
	public final static class ChartDataProvider implements ContentProvider {
		private static final long serialVersionUID = 5460924842060563128L;
		Chart chart;
	    public ChartDataProvider(Chart chart) {
	    	this.chart = chart;
	    }
		/**
		 * Always returns "xml". The closing chart tag is written even if building the data fails,
		 * because errors are only logged.
		 */
		public String streamContent(OutputStream outputStream, String postfix, final String query) {
			PrintStream tmpPrintStream;
			try {
				// Falls back to the platform default charset, even though the header below still
				// declares UTF-8.
				tmpPrintStream = new PrintStream(outputStream, true, "UTF8");
			} catch (UnsupportedEncodingException e1) {
				tmpPrintStream = new PrintStream(outputStream, true);
			}
			final PrintStream printStream = tmpPrintStream;
			// Lets the attribute helpers write straight to the output stream
			final Buffer outputStreamWrapper = new Buffer() {
				public void append(String string) {
					printStream.print(string);
				}
				public void append(int value) {
					printStream.print(value);
				}
			};
			// These flags depend only on the chart type string. For example,
			// "ms-grouped-stacked-column-line-combination" sets doubleYAxe, combinationChart and
			// groupChart together.
			final boolean plotChart = "ms-scatter".equals(chart.getChartType()) || "ms-bubble".equals(chart.getChartType());
			final boolean doubleYAxe = chart.getDoubleYAxe() || "ms-grouped-stacked-column-line-combination".equals(chart.getChartType());
			final boolean combinationChart = chart.getChartType().indexOf("combination") >= 0;
			final boolean groupChart = chart.getChartType().indexOf("group") >= 0;
			String[] tmpChartTypes = new String[0];
			// Token n of this list is the renderAs for subcategory n+1, because subcategory 0 is
			// the category label column.
			if (combinationChart && chart.getSubcategoriesChartTypes() != null) {
				ArrayList tmpArray = new ArrayList(8);
				StringTokenizer st = new StringTokenizer(chart.getSubcategoriesChartTypes(), ",", false);
				while (st.hasMoreTokens()) {
					tmpArray.add(st.nextToken());
				}
				tmpChartTypes = (String[]) tmpArray.toArray(new String[tmpArray.size()]);
			}
			final String[] chartTypes = tmpChartTypes;
			String[] tmpChartGroups = new String[0];
			// Token n is the group name for subcategory n+1. Each name becomes a TreeMap key, so
			// groups print in string order, not numeric order.
			if (groupChart && chart.getSubcategoriesGroupNumbers() != null) {
				ArrayList tmpArray = new ArrayList(8);
				StringTokenizer st = new StringTokenizer(chart.getSubcategoriesGroupNumbers(), ",", false);
				while (st.hasMoreTokens()) {
					tmpArray.add(st.nextToken());
				}
				tmpChartGroups = (String[]) tmpArray.toArray(new String[tmpArray.size()]);
			}
			final String[] chartGroups = tmpChartGroups;

			boolean[] tmpSecondAxesSubactegory = new boolean[0];
			// Turns a list of indexes into a flag array. For "1,3" the list grows with FALSE up to
			// each index and becomes [F,T,F,T]. A token that is not a number throws
			// NumberFormatException out of this method.
			if (doubleYAxe && chart.get2ndYAxisSubcategories() != null) {
				ArrayList tmpArray = new ArrayList(8);
				StringTokenizer st = new StringTokenizer(chart.get2ndYAxisSubcategories(), ",", false);
				while (st.hasMoreTokens()) {
					String nr = st.nextToken();
					int index = Integer.parseInt(nr);
					while(tmpArray.size() <= index) {
						tmpArray.add(Boolean.FALSE);
					}
					tmpArray.set(Integer.parseInt(nr), Boolean.TRUE);
				}
				tmpSecondAxesSubactegory = new boolean[tmpArray.size()];
				int count = 0;
				for (Iterator iter = tmpArray.iterator(); iter.hasNext();) {
					Boolean val = (Boolean)iter.next();
					tmpSecondAxesSubactegory[count++] = Boolean.TRUE.equals(val);
				}
			}
			final boolean[] secondAxesSubactegory = tmpSecondAxesSubactegory;

			printStream.print("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
			printStream.print("<chart");
			addAttribute(outputStreamWrapper, "exportEnabled", "1", false);
			addAttribute(outputStreamWrapper, "exportAtClient", "0", false);
			addAttribute(outputStreamWrapper, "exportAction", "download", false);
			addAttribute(outputStreamWrapper, "exportHandler", "FCExporter", false);
			addAttribute(outputStreamWrapper, "exportFileName", chart.getCaption()!=null?chart.getCaption():(chart.getSubCaption()!=null?chart.getSubCaption():"Chart"), false);
			addAttribute(outputStreamWrapper, "bgcolor", chart.getBackgroundColor(), false);
			addAttribute(outputStreamWrapper, "bgalpha", chart.getBackgroundAlpha(), false);
			addAttribute(outputStreamWrapper, "canvasbgcolor", chart.getCanvasBackgroundColor(), false);
			addAttribute(outputStreamWrapper, "canvasbgalpha", chart.getCanvasBackgroundAlpha(), false);
			addAttribute(outputStreamWrapper, "canvasbordercolor", chart.getCanvasBorderColor(), false);
			addAttribute(outputStreamWrapper, "canvasborderthickness", chart.getCanvasBorderWidth(), false);
			addAttribute(outputStreamWrapper, "caption", chart.getCaption(), false);
			addAttribute(outputStreamWrapper, "subcaption", chart.getSubCaption(), false);
			addAttribute(outputStreamWrapper, "xAxisName", chart.getXAxisLabel(), false);
			addAttribute(outputStreamWrapper, "xAxisMinValue", chart.getXAxisMinValue(), false);
			addAttribute(outputStreamWrapper, "xAxisMaxValue", chart.getXAxisMaxValue(), false);
			if (doubleYAxe) {
				addAttribute(outputStreamWrapper, "pYAxisName", chart.getYAxisLabel(), false);
				addAttribute(outputStreamWrapper, "pYAxisMinValue", chart.getYAxisMinValue(), false);
				addAttribute(outputStreamWrapper, "pYAxisMaxValue", chart.getYAxisMaxValue(), false);
				addAttribute(outputStreamWrapper, "sYAxisName", chart.get2eYAxisLabel(), false);
				addAttribute(outputStreamWrapper, "sYAxisMinValue", chart.get2ndYAxisMinValue(), false);
				addAttribute(outputStreamWrapper, "sYAxisMaxValue", chart.get2ndYAxisMaxValue(), false);
			} else {
				addAttribute(outputStreamWrapper, "yAxisName", chart.getYAxisLabel(), false);
				addAttribute(outputStreamWrapper, "yAxisMinValue", chart.getYAxisMinValue(), false);
				addAttribute(outputStreamWrapper, "yAxisMaxValue", chart.getYAxisMaxValue(), false);
			}
			// A null value leaves the attribute out, so only the non-default "0" is written.
			addAttribute(outputStreamWrapper, "showlabels", chart.getShowNames() ? null : "0", false);
			addAttribute(outputStreamWrapper, "showvalues", chart.getShowValues() ? null : "0", false);
			addAttribute(outputStreamWrapper, "showLimits", chart.getShowLimits() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "rotateNames", chart.getRotateNames() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "animation", chart.getAnimate() ? null : "0", false);
			addAttribute(outputStreamWrapper, "baseFont", chart.getBaseFont(), false);
			addAttribute(outputStreamWrapper, "baseFontSize", chart.getBaseFontSize(), false);
			addAttribute(outputStreamWrapper, "baseFontColor", chart.getBaseFontColor(), false);
			addAttribute(outputStreamWrapper, "outCnvBaseFont", chart.getBaseFontOutsideCanvas(), false);
			addAttribute(outputStreamWrapper, "outCnvBaseFontSize", chart.getBaseFontSizeOutsideCanvas(), false);
			addAttribute(outputStreamWrapper, "outCnvBaseFontColor", chart.getBaseFontColorOutsideCanvas(), false);
			if (doubleYAxe) {
				addAttribute(outputStreamWrapper, "sNumberPrefix", chart.get2ndYNumberPrefix(), false);
				addAttribute(outputStreamWrapper, "sNumberSuffix", chart.get2ndYNumberSuffix(), false);
				addAttribute(outputStreamWrapper, "sFormatNumber", chart.get2ndYFormatNumber() ? "1" : "0", false);
				addAttribute(outputStreamWrapper, "sFormatNumberScale", chart.get2ndYFormatNumberScale() ? "1" : "0", false);
				addAttribute(outputStreamWrapper, "sFormatNumberSScale", chart.get2ndYFormatNumberScale() ? "1" : "0", false);
				addAttribute(outputStreamWrapper, "sDecimalSeparator", chart.get2ndYDecimalSeparator(), false);
				addAttribute(outputStreamWrapper, "sThousandSeparator", chart.get2ndYThousandSeparator(), false);
				// A negative precision means the attribute is not set.
				addAttribute(outputStreamWrapper, "sDecimalPrecision", chart.get2ndYDecimalPrecision()>=0?String.valueOf(chart.get2ndYDecimalPrecision()):null, false);
				addAttribute(outputStreamWrapper, "sDivLineDecimalPrecision", chart.get2ndYDecimalPrecisionHorizontalDivisionalLine()>=0?String.valueOf(chart.get2ndYDecimalPrecisionHorizontalDivisionalLine()):null, false);
				addAttribute(outputStreamWrapper, "sLimitsDecimalPrecision", chart.get2ndYDecimalPrecisionUpperAndLowerLimits()>=0?String.valueOf(chart.get2ndYDecimalPrecisionUpperAndLowerLimits()):null, false);
			}
			addAttribute(outputStreamWrapper, "numberPrefix", chart.getNumberPrefix(), false);
			addAttribute(outputStreamWrapper, "numberSuffix", chart.getNumberSuffix(), false);
			addAttribute(outputStreamWrapper, "formatNumber", chart.getFormatNumber() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "formatNumberScale", chart.getFormatNumberScale() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "formatNumberSScale", chart.getFormatNumberScale() ? "1" : "0", false);
			addAttribute(outputStreamWrapper, "decimalSeparator", chart.getDecimalSeparator(), false);
			addAttribute(outputStreamWrapper, "thousandSeparator", chart.getThousandSeparator(), false);
			addAttribute(outputStreamWrapper, "decimalPrecision", chart.getDecimalPrecision()>=0?String.valueOf(chart.getDecimalPrecision()):null, false);
			addAttribute(outputStreamWrapper, "divLineDecimalPrecision", chart.getDecimalPrecisionHorizontalDivisionalLine()>=0?String.valueOf(chart.getDecimalPrecisionHorizontalDivisionalLine()):null, false);
			addAttribute(outputStreamWrapper, "limitsDecimalPrecision", chart.getDecimalPrecisionUpperAndLowerLimits()>=0?String.valueOf(chart.getDecimalPrecisionUpperAndLowerLimits()):null, false);

			printStream.print(">");
			final ChartDataSource dataSource = chart.getChartDataSource();
			// The "ms-" prefix alone selects the multi-series layout.
			final boolean multiSeries = chart.getChartType().startsWith("ms-");
			try {
				if (!multiSeries) {
					// The sets are collected before printing, so nothing partial is printed if the
					// data source throws mid-loop.
					final StringBuffer sb = new StringBuffer();
					Buffer bufferWrapper = new Buffer() {
						public void append(String string) {
							sb.append(string);
						}
						public void append(int value) {
							sb.append(value);
						}
					};
					while(dataSource.nextCategory()) {
						bufferWrapper.append("<set ");
						addAttribute(bufferWrapper, "label", dataSource.getName(), false);
						addAttribute(bufferWrapper, "value", dataSource.getValue(), false);
						addAttribute(bufferWrapper, "link", dataSource.getLink(), false);
						addAttribute(bufferWrapper, "alpha", dataSource.getAlpha(), false);
						addAttribute(bufferWrapper, "hoverText", dataSource.getTooltip(), false);
						addAttribute(bufferWrapper, "color", dataSource.getColor(), false);
						Boolean showName = dataSource.getShowName();
						if (showName != null) {
							addAttribute(bufferWrapper, "showlabel", showName ? "1" : "0", false);
						}
						bufferWrapper.append(" />");
					}
					printStream.print(sb.toString());
				} else {
					final ArrayList buffers = new ArrayList(multiSeries?1:4);
					// Keeps one StringBuffer per subcategory. Buffer 0 holds the categories
					// element and each later buffer holds one dataset.
					ChartBuffer bufferWrapper = new ChartBuffer() {
						int category;
						StringBuffer buffer;
						public void append(String string) {
							buffer.append(string);
						}
						public void append(int value) {
							buffer.append(value);
						}
						public void setCategory(int category) {
							this.category = category;
						}
						public void setSubCategory(int subCategory) {
							// A subcategory seen for the first time gets a new buffer. If it first
							// appears after category 0, it is padded with "<dataset>" and one
							// empty "<set/>" per earlier category so its values stay aligned.
							// First seen at category 2, it starts as "<dataset><set/><set/>".
							if (buffers.size() < subCategory+1) {
								buffer = new StringBuffer();
								if (subCategory > 0 && category > 0) {
									buffer.append("<dataset>");
									for (int i=0; i<category; i++) {
										buffer.append("<set/>");
									}
								}
								buffers.add(buffer);
							} else {
								buffer = (StringBuffer)buffers.get(subCategory);
							}
						}
					};

					// Category 0 is the header row. Its subcategory 0 opens the categories element
					// and its other subcategories open dataset elements. Later rows add a category
					// label to buffer 0 and a set to each dataset.
					int category = -1;
					int subCategory = 0;

					// A do-while is used so the first category and subcategory are written before
					// nextCategory or nextSubcategory is ever called.
					do {
						category++;
						bufferWrapper.setCategory(category);
						subCategory = -1;
						do {
							subCategory++;
							bufferWrapper.setSubCategory(subCategory);
							if (category == 0) {
								bufferWrapper.append(subCategory == 0 ? "<categories " : "<dataset ");
							} else {
								bufferWrapper.append(subCategory == 0 ? "<category " : "<set ");
							}
							// The opening categories tag at row 0, column 0 carries no attributes.
							if (category != 0 || subCategory != 0) {
								// Only header cells (the series names or the category labels) get
								// naming and axis attributes.
								if (category == 0 || subCategory == 0) {
									addAttribute(bufferWrapper, category==0?"seriesname":"label", dataSource.getName(), false);
									if (doubleYAxe && subCategory > 0 && secondAxesSubactegory.length > subCategory && secondAxesSubactegory[subCategory]) {
										addAttribute(bufferWrapper, "parentYAxis", "S", false);
									}
									// renderAs uses index subCategory-1 because chartTypes has no
									// entry for the label column.
									if (combinationChart && subCategory > 0 && chartTypes.length > subCategory - 1) {
										addAttribute(bufferWrapper, "renderAs", chartTypes[subCategory-1].toUpperCase(), false);
									}
									if (plotChart && category > 0) {
										addAttribute(bufferWrapper, "showVerticalLine", "1", false);
									}
								}
								if  (plotChart) {
									String value = dataSource.getValue();
									if (value != null) {
										// Plot values are "x;y;z". Only the first three tokens are
										// used, so "4;7" writes x and y only.
										StringTokenizer st = new StringTokenizer(value, ";", false);
										for (int i=0; i<3 && st.hasMoreTokens(); i++) {
											addAttribute(bufferWrapper, i == 0 ? "x" : (i == 1 ? "y" : "z"), st.nextToken(), false);
										}
									}
								} else {
									addAttribute(bufferWrapper, "value", dataSource.getValue(), false);
								}
								addAttribute(bufferWrapper, "link", dataSource.getLink(), false);
								addAttribute(bufferWrapper, "alpha", dataSource.getAlpha(), false);
								addAttribute(bufferWrapper, "hoverText", dataSource.getTooltip(), false);
								addAttribute(bufferWrapper, "color", dataSource.getColor(), false);
								Boolean showName = dataSource.getShowName();
								if (showName != null) {
									addAttribute(bufferWrapper, "showlabel", showName ? "1" : "0", false);
								}
							}
							// Row 0 tags are left open with " >" and closed when the buffers are
							// printed. Every other tag closes itself.
							bufferWrapper.append(category == 0 ? " >" : " />");
						} while(dataSource.nextSubcategory());
					} while(dataSource.nextCategory());

					if (!groupChart) {
						for (int i=0; i<buffers.size(); i++) {
							printStream.print(buffers.get(i).toString());
							printStream.print(i == 0 ? "</categories>" : "</dataset>");
						}
					} else {
						TreeMap groupMap = new TreeMap();
						ArrayList lineBuffers = new ArrayList();
						for (int i=0; i<buffers.size(); i++) {
							if (i == 0) {
								printStream.print(buffers.get(i).toString());
								printStream.print("</categories>");
							} else if (doubleYAxe && ((i < secondAxesSubactegory.length && secondAxesSubactegory[i]) || (chartGroups.length > 0 && secondAxesSubactegory.length == 0 && i > chartGroups.length))) {
								lineBuffers.add(buffers.get(i));
							} else {
								// Ungrouped subcategories share a key chosen to sort after
								// ordinary group names, so they print last.
								String groupName = i<=chartGroups.length?chartGroups[i-1]:"zzzzzzzzzzzz#";
								ArrayList groupedBuffers = (ArrayList)groupMap.get(groupName);
								if (groupedBuffers == null) {
									groupedBuffers = new ArrayList();
									groupMap.put(groupName, groupedBuffers);
								}
								groupedBuffers.add(buffers.get(i));
							}
						}
						for (Iterator iter = groupMap.values().iterator(); iter.hasNext();) {
							ArrayList groupedBuffers = (ArrayList)iter.next();
							// Each series dataset is closed in turn, then the outer group dataset
							// is closed.
							printStream.print("<dataset>");
							for (int i=0; i<groupedBuffers.size(); i++) {
								printStream.print(groupedBuffers.get(i).toString());
								printStream.print("</dataset>");
							}
							printStream.print("</dataset>");
						}
						for (int i=0; i<lineBuffers.size(); i++) {
							printStream.print("<lineset ");
							// substring(9) drops the leading "<dataset " so the same attributes
							// follow "<lineset ". This assumes the buffer began at category 0 with
							// no padding.
							printStream.print(((StringBuffer)lineBuffers.get(i)).substring(9));
							printStream.print("</lineset>");
						}
					}
				}
				ArrayList trendlines = chart.getTrendlines();
				if (trendlines != null && trendlines.size() > 0) {
					printStream.print("<trendlines>");
					addLines(outputStreamWrapper, trendlines);
					printStream.print("</trendlines>");
				}
				trendlines = chart.getVerticalTrendlines();
				if (trendlines != null && trendlines.size() > 0) {
					printStream.print("<vTrendlines>");
					addLines(outputStreamWrapper, trendlines);
					printStream.print("</vTrendlines>");
				}
			} catch (Exception e) {
				Log.error(e.getMessage());

				e.printStackTrace();
			} finally {
				// Resets the data source even on failure, so it can be read again from the start.
				dataSource.reset();
			}
			printStream.print("</chart>");
			return "xml";
		}
		private void addLines(Buffer outputStreamWrapper, ArrayList trendlines) {
			for (Iterator iter = trendlines.iterator(); iter.hasNext();) {
				ChartTrendline trendline = (ChartTrendline)iter.next();
				outputStreamWrapper.append("<line ");
				addAttribute(outputStreamWrapper, "startValue", trendline.getStartValue(), false);
				addAttribute(outputStreamWrapper, "endValue", trendline.getEndValue(), false);
				addAttribute(outputStreamWrapper, "isTrendZone", trendline.isTrendZone()?"1":"0", false);
				addAttribute(outputStreamWrapper, "displayValue", trendline.getLabel(), false);
				addAttribute(outputStreamWrapper, "color", trendline.getColor(), false);
				addAttribute(outputStreamWrapper, "alpha", trendline.getAlpha(), false);
				outputStreamWrapper.append("/>");
			}
		}
		/**
		 * Writes ` name="value"` and writes nothing for a null value. An empty value gives
		 * name="".
		 */
		public static void addAttribute(final Buffer buffer, String attributeName, String attributeValue, boolean encode) {
			if (attributeValue != null) {
				buffer.append(" ");
				buffer.append(attributeName);
				buffer.append("=\"");
				// The JavaScript: prefix is added for link values starting with executeAction, and
				// for any attribute value starting with invokeAdapter.
				if (("link".equals(attributeName) && attributeValue.startsWith("executeAction")) || attributeValue.startsWith("invokeAdapter")) {
					buffer.append("JavaScript:");
				}
				if (attributeValue.length() > 0) {
					if (encode) {
						try {
							// If the encoding is unavailable, the value is skipped and the
							// attribute is left empty.
							attributeValue = URLEncoder.encode(attributeValue, "windows-1252");
							buffer.append(attributeValue);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						// The ampersand must be replaced first, or the entities added by the next
						// lines would be escaped a second time.
						attributeValue = attributeValue.replaceAll("\\&", "&amp;");
						attributeValue = attributeValue.replaceAll("\\<", "&lt;");
						attributeValue = attributeValue.replaceAll("\\>", "&gt;");
						attributeValue = attributeValue.replaceAll("\\\"", "&quot;");
						attributeValue = attributeValue.replaceAll("\\\'", "&apos;");
						buffer.append(attributeValue);
					}
				}
				buffer.append("\"");
			}
		}
	}

	/**
	 * Width and height are written only when positive. The panel HTML is appended as it is,
	 * without escaping.
	 */
	private void renderHTMLPanel(UIObject parent, HTMLPanel panel, Buffer buffer) {
		buffer.append("\n<div class=\"html-panel\" name=\"");
		buffer.append(panel.getId());
		buffer.append("\" id=\"");
		buffer.append(panel.getId());

		buffer.append("\" style=\"");
		int width = panel.getWidth();
		if(width>0) {
			buffer.append("width:");
			buffer.append(getPixelString(String.valueOf(width)));
			buffer.append(";");
		}
		int height = panel.getHeight();
		if(height>0) {
			buffer.append("height:");
			buffer.append(getPixelString(String.valueOf(height)));
			buffer.append(";");
		}
		buffer.append("\" ");

		buffer.append(">");
		buffer.append(panel.getHTML());
		buffer.append("</div>");
	}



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
      Boolean border = object.getShowBorder();
      if (border != null) {
        buffer.append(" frameborder=\"");
        buffer.append(border.booleanValue() ? "1" : "0");
        buffer.append("\"");
      }
      Boolean scroll = object.getShowScrollBar();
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
  
  


	/**
	 * Renders the menu bar, task bar, toggle panels and trees as HTML into a Buffer, wiring behaviour
	 * through inline event attributes and client-side functions.
	 */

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





    protected void renderGridLayout(UIObject parent, ESPGridLayout layout, Buffer b) {
        ArrayList list = layout.getUIObjects();

        DynamicTwoDimensionalArray da = new DynamicTwoDimensionalArray();
        int highestColumnNumber = -1;
        int highestRowNumber = -1;
        short[] columnWidths = layout.getColumnWidths();
        short[] rowHeights = layout.getRowHeights();
        boolean columnWidthsSet = columnWidths != null && columnWidths.length > 0;
        boolean rowHeightsSet = rowHeights != null && rowHeights.length > 0;
        boolean widthSet = hasAttributeValue(layout, "width");
        boolean heightSet = hasAttributeValue(layout, "height");
        boolean cellPaddingSet = hasAttributeValue(layout, "cellpadding");
        boolean cellSpacingSet = hasAttributeValue(layout, "cellspacing");
        boolean paddingTopSet = hasAttributeValue(layout, "margin-top");
        boolean paddingBottomSet = hasAttributeValue(layout, "margin-bottom");
        boolean hidden = layout.getAttributeAsBoolean("hidden");
        for (int i = 0; i < list.size(); i++) {
            UIObject o = (UIObject) list.get(i);
            String row = o.getAttribute("grid-row");
            String col = o.getAttribute("grid-column");
            int rowNr = highestRowNumber + 1;
            if (row != null) {
                try {
                    rowNr = Integer.parseInt(row);
                } catch (NumberFormatException e) {
                    // No action required
                }
            }
            if (rowNr > highestRowNumber) {
                highestRowNumber = rowNr;
            }
            int colNr = 0;
            if (col != null) {
                try {
                    colNr = Integer.parseInt(col);
                } catch (NumberFormatException e) {
                    // No action required
                }
            }
            if (colNr > highestColumnNumber) {
                highestColumnNumber = colNr;
            }
            da.add(rowNr, colNr, o);
        }
        b.append("\n\t<table cellspacing=\"");
        if (cellSpacingSet) {
            b.append(layout.getAttribute("cellspacing"));
        } else {
            b.append("2");
        }
        b.append("\" cellpadding=\"");
        if (cellPaddingSet) {
            b.append(layout.getAttribute("cellpadding"));
        } else {
            b.append("2");
        }
        b.append("\" align=\"left\" valign=\"top\" class=\"gridLayout\"");
        b.append(" style=\"");
        if (hidden) {
            b.append("display:none;");
        }
        if (widthSet) {
            b.append("width:");
            b.append(getPixelString(layout.getWidth()));
            b.append(";");
        }
        if (heightSet) {
            b.append("height:");
            b.append(getPixelString(layout.getHeight()));
            b.append(";");
        }
        if (paddingTopSet) {
            b.append("padding-top:");
            b.append(layout.getAttribute("margin-top"));
            b.append(";");
        }
        if (paddingBottomSet) {
            b.append("padding-bottom:");
            b.append(layout.getAttribute("margin-bottom"));
            b.append(";");
        }
        b.append("\">");
        if (columnWidthsSet) {
            b.append("\n<colgroup>");
            if (rowHeightsSet) {
                b.append("<col width=\"0px\"/>");
            }
            for (int col = 0; col <= da.getHighestColumnNumber(); col++) {
                if (columnWidths.length > col && columnWidths[col] >= 0) {
                    b.append("<col width=\"");
                    b.append(getPixelString(String.valueOf(columnWidths[col])));
                    b.append("\" />");
                } else {
                    b.append("<col />");
                }
            }
            b.append("</colgroup>\n");
        }
        for (int row = 0; row <= da.getHighestRowNumber(); row++) {
            b.append("\n<tr>");
            if (rowHeightsSet) {
                if (rowHeights == null || rowHeights.length <= row || rowHeights[row] < 0) {
                    b.append("\n<td width=\"0px\"/>");
                } else {
                    b.append("\n<td height=\"");
                    b.append(getPixelString(String.valueOf(rowHeights[row])));
                    b.append(";");
                    b.append("\" width=\"0px\"/>");
                }
            }
            for (int col = 0; col <= da.getHighestColumnNumber(); col++) {
                Object obj = da.get(row, col);
                // Cells covered by a span are marked with an empty string
                if ("".equals(obj)) {
                    continue;
                }
                if (obj == null) {
                    b.append("\n<td/>");
                    continue;
                }
                if (obj instanceof UIObject) {
                    UIObject o = (UIObject) obj;
                    b.append("\n<td ");
                    String anchor = o.getAttribute("grid-anchor");
                    if (anchor != null) {
                        if (ESPGridLayoutConstraints.GRID_ANCHOR_NORTH.equals(anchor)) {
                            b.append(" align=\"center\" valign=\"top\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_NORTHEAST.equals(anchor)) {
                            b.append(" align=\"right\" valign=\"top\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_EAST.equals(anchor)) {
                            b.append(" align=\"right\" valign=\"middle\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_SOUTHEAST.equals(anchor)) {
                            b.append(" align=\"right\" valign=\"bottom\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_SOUTH.equals(anchor)) {
                            b.append(" align=\"center\" valign=\"bottom\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_SOUTHWEST.equals(anchor)) {
                            b.append(" align=\"left\" valign=\"bottom\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_WEST.equals(anchor)) {
                            b.append(" align=\"left\" valign=\"middle\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_NORTHWEST.equals(anchor)) {
                            b.append(" align=\"left\" valign=\"top\" ");
                        } else if (ESPGridLayoutConstraints.GRID_ANCHOR_CENTER.equals(anchor)) {
                            b.append(" align=\"center\" valign=\"middle\" ");
                        }
                    }
                    int w = 1;
                    int h = 1;
                    String span = o.getAttribute("grid-column-span");
                    if (span != null) {
                        try {
                            w = Integer.parseInt(span.trim());
                            b.append(" colspan=\"");
                            b.append(String.valueOf(w));
                            b.append("\" ");
                        } catch (Exception e) {
                            // No action required
                        }
                    }
                    span = o.getAttribute("grid-row-span");
                    if (span != null) {
                        try {
                            h = Integer.parseInt(span.trim());
                            b.append(" rowspan=\"");
                            b.append(String.valueOf(h));
                            b.append("\" ");
                        } catch (Exception e) {
                            // No action required
                        }
                    }
                    String fill = o.getAttribute("grid-fill");
                    if (ESPGridLayoutConstraints.GRID_FILL_BOTH.equals(fill)
                            || ESPGridLayoutConstraints.GRID_FILL_HORIZONTAL.equals(fill)) {
                        b.append(" width=\"99%\"");
                    }
                    if (ESPGridLayoutConstraints.GRID_FILL_BOTH.equals(fill)
                            || ESPGridLayoutConstraints.GRID_FILL_VERTICAL.equals(fill)) {
                        b.append(" height=\"99%\"");
                    }
                    b.append(">");
                    this.renderGridCellContent(layout, o, b);
                    b.append("</td>");
                    for (int x = row; x < row + h; x++) {
                        for (int y = col; y < col + w; y++) {
                            boolean isAnchor = x == row && y == col;
                            if (!isAnchor) {
                                da.add(x, y, "");
                            }
                        }
                    }
                }
            }
            b.append("\n</tr>");
        }
        b.append("\n</table>");
    }

    protected void renderGridCellContent(ESPGridLayout layout, UIObject object, Buffer b) {
        if ("true".equals(object.getAttribute("hidden"))) {
            return;
        }
        if (this.isLabeledInputComponent(object)) {
            boolean labelFirst = this.labelFirst(object);
            b.append("<table class=\"gridCell\" cellspacing=\"0\" cellpadding=\"0\"><tr>");
            if (labelFirst) {
                this.appendFieldTableLabelTD(layout, b, object);
                this.appendFieldTableInputTD(layout, b, object);
            } else {
                this.appendFieldTableInputTD(layout, b, object);
                this.appendFieldTableLabelTD(layout, b, object);
            }
            b.append("</tr></table>");
        } else {
            this.render(layout, object, b);
        }
    }

    protected boolean isLabeledInputComponent(UIObject object) {
        if (object instanceof InputComponent) {
            if (object instanceof Label) {
                return false;
            }
            if (object instanceof Action) {
                return false;
            }
            if (object instanceof Menu) {
                return false;
            }
            if (object instanceof MenuItem) {
                return false;
            }
        } else if (!(object instanceof RadioGroup)) {
            return false;
        }
        return !object.getDiscardLabel();
    }

    protected void renderRadioGroup(UIObject parent, RadioGroup radioGroup, Buffer b) {
        ArrayList list = radioGroup.getUIObjects();
        boolean listHorizontal = radioGroup.listOptionsHorizontal();
        boolean groupDisabled = radioGroup.isDisabled();
        short counter = 0;
        b.append("<table>");
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof RadioButton) {
                RadioButton rb = (RadioButton) obj;
                boolean disabled = rb.isDisabled();
                String label = rb.getLabel();
                if (counter == 0 || !listHorizontal) {
                    b.append("<tr>");
                }
                counter++;
                b.append("<td><input type=\"radio\" ");
                if (groupDisabled || disabled) b.append("disabled=\"true\" ");
                this.appendToolTip(rb, b);
                b.append(" name=\"");
                b.append(radioGroup.getName());
                b.append("\"");
                b.append(" value=\"");
                b.append(escapeAttribute(rb.getValue()));
                b.append("\"");
                int tabIndex = rb.getTabIndex();
                this.appendTabIndex(b, tabIndex);
                if (rb.getChecked()) {
                    b.append(" checked=\"true\"");
                }

                if (!rb.getReadonly()) {
                    b.append(" onClick=\"if (checked)setParm('");
                    b.append(radioGroup.getName());
                    b.append("','");
                    b.append(escapeScriptString(rb.getValue()));
                    b.append("');setActiveElement('");
                    b.append(radioGroup.getName());
                    b.append("',null);");
                    Action action = (Action) ((UIObject)rb).getFirstChildWithTag("action");
                    if (action != null) {
                        this.appendJavaScriptESPSubmitInvocation(action, b);
                    }
                    if (radioGroup.hasListenersForEvent("onChange")) {
                        this.appendBroadcastEvent(radioGroup, b, "onChange");
                    }
                    b.append("\"");
                } else {
                    b.append(" class=\"readonly\"");
                    b.append(" disabled=\"true\"");
                }

                b.append("/>");
                b.append("</td><td>");
                b.append(label == null ? "" : replaceLineEndsWithBreaks(label));
                if (listHorizontal) {
                    b.append("</td>");
                } else {
                    b.append("</td></tr>");
                }
            }
        }
        if (listHorizontal && counter > 0) {
            b.append("</tr>");
        }
        b.append("</table>");
    }

    protected void renderCheckBox(UIObject parent, CheckBox checkBox, Buffer b) {
        if (checkBox.isHidden()) return;
        String id = checkBox.getId();
        String invalid = checkBox.getAttribute("invalid");
        boolean markInvalid = invalid == null ? false : "true".equals(invalid);
        boolean isTableRowSelector = "t_row-selected".equals(checkBox.getLanguageCode());
        int tabIndex = checkBox.getTabIndex();
        b.append("<input type=\"checkbox\" style=\"position:static;visibility:visible;");
        if (markInvalid) {
            b.append("background-color:red;");
        }
        b.append("\"");
        b.append(" name=\"");
        b.append(id);
        b.append("\"");
        if (isTableRowSelector) {
            b.append(" id=\"");
            // In a single-selectable table all row selectors share the table's id
            if (singleSelectableTableId != null) {
                b.append(singleSelectableTableId);
            } else {
                b.append("trs" + id);
            }
            b.append("\"");
        }
        if (checkBox.isChecked()) {
            b.append(" checked=\"true\"");
            b.append(" value=\"on\"");
        }
        if (checkBox.getReadonly() || checkBox.isDisabled()) {
            b.append(" disabled=\"true\"");
            this.appendTabIndex(b, -1);
        } else {
            this.appendTabIndex(b, tabIndex);
        }

        Action action = (Action) ((UIObject) checkBox).getFirstChildWithTag("action");
        if (action != null || !checkBox.getReadonly()) {
            b.append(" onClick=\"");
            if (!checkBox.getReadonly()) {
                if (isTableRowSelector && singleSelectableTableId != null) {
                    b.append("unselectOthers('");
                    b.append(singleSelectableTableId);
                    b.append("', this);");
                }
                if (isTableRowSelector) {
                    b.append("setRowCheckBox(this);");
                }
                b.append("setParm('");
                b.append(checkBox.getId());
                b.append("',checked);");
                if (checkBox.hasListenersForEvent("onClick")) {
                    this.appendBroadcastEvent(checkBox, b, "onClick");
                } else if (checkBox.hasListenersForEvent("onChange")) {
                    this.appendBroadcastEvent(checkBox, b, "onChange");
                }
            }
            if (action != null) {
                this.appendJavaScriptESPSubmitInvocation(action, b);
            }
            b.append("\"");
            b.append(" onFocus=\"");
            this.appendJavaScriptOnFocusSetActiveElement(checkBox, b);
            if (isTableRowSelector) {
                b.append("setRowFocus('");
                b.append(parent.getId());
                b.append("','true');");
            }
            b.append("\"");
            if (isTableRowSelector) {
                b.append(" onBlur=\"setRowFocus('");
                b.append(parent.getId());
                b.append("','false');\"");
            }
        }
        if (checkBox.hasEventListeners()) {
            this.appendOtherListeners(new String[]{"onClick", "onChange"}, checkBox, b);
        }
        b.append("/>");
    }

    protected void renderComboBox(UIObject parent, ComboBox comboBox, Buffer b) {
        if (comboBox.isHidden()) return;
        boolean readonly = "true".equals(comboBox.getAttribute("readonly"));
        boolean disabled = "true".equals(comboBox.getAttribute("disabled"));
        String width = comboBox.getAttribute("width");
        String size = comboBox.getAttribute("size");
        int tabIndex = comboBox.getTabIndex();
        b.append("<select id=\"i");
        b.append(comboBox.getId());
        b.append("\"");
        if (readonly || disabled) {
            this.appendTabIndex(b, -1);
        } else {
            this.appendTabIndex(b, tabIndex);
        }
        b.append(" style=\"width:");
        if (this.renderingTableContent()) {
            b.append("100%");
        } else if (width == null || width.trim().length() <= 0) {
            b.append("200px");
        } else {
            b.append(getPixelString(width));
        }
        b.append(";\"");
        
        String clss = null;
        if (comboBox.isMandatory()) {
            clss = "mandatory";
        }
        if (!readonly && "true".equals(comboBox.getAttribute("invalid"))) {
            clss = "invalid";
            if (!comboBox.isModified()) {
                b.append(" done=\"true\"");
            }
        }
        if (clss != null) {
            b.append(" class=\"");
            b.append(clss);
            b.append("\"");
        }
        
        if (size != null) {
            b.append(" size=\"");
            b.append(size);
            b.append("\"");
        }
        if (readonly || disabled) {
            b.append(" disabled=\"true\" ");
        } else {
            b.append(" onChange=\"setParm('");
            b.append(comboBox.getId());
            b.append("',");
            b.append("this.options[this.selectedIndex].value");
            b.append(");");
            Action action = (Action) ((UIObject) comboBox).getFirstChildWithTag("action");
            if (action != null) { this.appendJavaScriptESPSubmitInvocation(action, b); }
            if (comboBox.hasListenersForEvent("onChange")) {
                this.appendBroadcastEvent(comboBox, b, "onChange");
            }
            b.append("\"");
            if (comboBox.hasEventListeners()) {
                this.appendOtherListeners(new String[] {"onChange"}, comboBox, b);
            }
        }
        
        // The focus request is rendered once and then cleared
        if ("true".equals(comboBox.getAttribute("focus"))) {
            b.append(" requestFocus=\"true\"");
            comboBox.getAttributes().remove("focus");
        }
        b.append(">");
        if (comboBox.hasUIObjects()) {
            this.appendComboBoxOptions(comboBox, b);
        }
        b.append("</select>");
    }

    protected void appendComboBoxOptions(ComboBox combo, Buffer b) {
        String selectedValue = combo.getSelectedOptionValue();
        ArrayList list = combo.getUIObjects();
        for(int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if(object instanceof Option) {
                Option option = (Option) object;
                String dataValue = getAttributeValue(option, "value", "");
                b.append("<option value=\"");
                b.append(escapeAttribute(dataValue));
                b.append("\" ");
                if(dataValue.equals(selectedValue)) {
                    b.append(" selected=\"true\" ");
                }
                if(combo.getReadonly()) {
                    b.append(" disabled=\"true\" ");
                }
                String cssClass = option.getCSSClass();
                if (cssClass != null) {
                    b.append(" class=\"");
                    b.append(cssClass);
                    b.append("\" ");
                }
                b.append(">");
                b.append(replaceLineEndsWithBreaks((option.getLabel() == null ? (option.getLanguageCode() == null ? option.getValue() : option.getLanguageCode()) : option.getLabel())));
                b.append("</option>");
            }
        }
    }

    private static String escapeAttribute(Object value) {
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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

    private static String escapeScriptString(Object value) {
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return escapeAttribute(sb.toString());
    }

    private void setTimedExecutionInstruction(Action action) {
        int milliSeconds = action.getTimeToExecute();
        if (milliSeconds > 0) {
            this.addInstruction("setTimeout(\"invokeAction('"
                    + (action.getResetFocus() ? "" : "#")
                    + action.getId()
                    + "');\"," + milliSeconds
                    + ");");
            action.setTimeToExecute(0);
        }
    }

    protected void renderImageSelectionWindowContent(ImageSelectionWindow imageSelectionWindow, Buffer b) {
        ArrayList thumbs = imageSelectionWindow.getImages();
        int thumbWidth = imageSelectionWindow.getAttributeAsInteger("thumb-width");
        int thumbHeight = imageSelectionWindow.getAttributeAsInteger("thumb-height");
        b.append("<ul>");
        for(int i = 0; i < thumbs.size(); i++) {
            Image image = ((ImageThumbnail) thumbs.get(i)).getImage();
            b.append("<li class=\"preview\" style=\"width:"+ thumbWidth + "px;height:" + thumbHeight + "px;\">");
            b.append("<a href=\"images/" + image.getSource() + "\">");
            b.append("<img class=\"thumbnail\" src=\"images/" + image.getSource() + "\" alt=\"\"/>");
            b.append("</a>");
            b.append("</li>");
        }
        b.append("</ul>");
    }


	protected void renderWindow(Window window, Buffer buffer) {
		String position = window.getAttribute("position");
		String top = window.getAttribute("top");
		String bottom = window.getAttribute("bottom");
		String left = window.getAttribute("left");
		String right = window.getAttribute("right");
		String z_index = window.getAttribute("z-index");
		String width = String.valueOf(window.getWidth());
		String height = String.valueOf(window.getHeight());
		boolean windowIsResizable = "true".equals(window.getAttribute("resizable"));
		// String.valueOf never returns null, so only the "0" check matters: a width or height of 0
		// means "not set".
		final boolean heightSet = height != null && !"0".equals(height);
		final boolean widthSet = width != null && !"0".equals(width);
		// Animation is skipped when this window was the last one animated, so re-rendering the
		// same window does not replay the show animation.
		final boolean animated = getAnimations() > 0 && !getLastAnimatedId().equals(window.getId());
		String typeOfWindow = "false".equals(window.getAttribute("modal")) ? "nonModalWindow" : "popupWindow";
		buffer.append("\n\t<div"); // begin main div
		String id = "";
		if (window instanceof ImageSelectionWindow) {
			id = "imageSelectionWindow";
		} else if ("true".equals(window.getAttribute("top-window"))) {
			id = "popupWindow";
		} else {
			id = window.getId();
		}
		buffer.append(" id=\"" + id + "\"");
		buffer.append(" name=\"");
		buffer.append(typeOfWindow);
		buffer.append("\"");
		buffer.append(" style=\"");
		if (position != null) {
			buffer.append("position:");
			buffer.append(position);
			buffer.append(";");
		}
		// An animated window gets no top/left here; it is parked off-screen below and
		// animateShowWindow receives the raw coordinates instead.
		if (animated == false) {
			if (window.isCentered()) {
				// A centered window stays hidden until the client-side centerWindow call has
				// measured and positioned it, so it never flashes at its default spot.
				buffer.append("visibility: hidden;");
				addInstruction("centerWindow(" + "'" + id + "'" + ");");
			} else {
				if (top != null) {
					buffer.append("top:");
					buffer.append(getPixelString(top));
					buffer.append(";");
				}
				// Top wins over bottom and left wins over right, so at most one vertical and one
				// horizontal offset are written.
				if (bottom != null && top == null) {
					buffer.append("bottom:");
					buffer.append(getPixelString(bottom));
					buffer.append(";");
				}
				if (left != null) {
					buffer.append("left:");
					buffer.append(getPixelString(left));
					buffer.append(";");
				}
				if (right != null && left == null) {
					buffer.append("right:");
					buffer.append(getPixelString(right));
					buffer.append(";");
				}
			}
		}
		if (z_index != null) {
			buffer.append("z-index:");
			buffer.append(z_index);
			buffer.append(";");
		}
		if (animated) {
			buffer.append("background-color:#efefef;border:4px solid #015EFE;overflow:hidden;left:-10000px;");
		}
		buffer.append("\"");
		buffer.append(" onkeydown=\"return checkKeyDown(event);\"");
		buffer.append(">"); // end div
		/******************************************************************************
		 * The window is one table with three rows.
		 * This is the top row, the title bar of the window.
		 *******************************************************************************/
		buffer.append("<table style=\"");
		buffer.append("\" cellspacing=\"0\" cellpadding=\"0\" class=\"window\">");
		String label = window.getLabel();
		// The cancel action is pulled out of the content and drawn as the title-bar close button;
		// without a label or cancel action no title bar row is rendered at all.
		Action closeAction = (Action) getFirstChildWithTagAndType(window, "action", "cancel");
		// if close button is available move it to the top.
		if (label != null || closeAction != null) {
			buffer.append("\n\t <tr class=\"window-bar\">"); // begin first row
			buffer.append("<td class=\"w-l\"><div/></td>");
			buffer.append("<td class=\"w-m\">");
			buffer.append("<table cellspacing=\"0\" cellpadding=\"0\" style=\"width:100%;\"><tr><td>");
			buffer.append("<td");
			if(isMobileDevice) {
			  buffer.append(" ontouchstart=\"pickupWindow(event,'" + id + "');\" ontouchmove=\"moveWindow(event,'" + id + "');\"");
			}
			buffer.append(">");
			if (label != null) {
				buffer.append("<div class=\"window-title\">");
				buffer.append(replaceLineEndsWithBreaks(label));
				buffer.append("</div>");
			}
			buffer.append("<td class=\"window-buttons\">");
			if (closeAction != null) {
				buffer.append("<div id=\"cancelPopup\" onmouseout=\"className='window-close'\" onmouseover=\"className='window-close-over'\" class=\"window-close\" ");
				appendSimpleOnMouseDownESPSubmitEvent(closeAction, buffer,null);
				appendSimpleOnClickESPSubmitEvent(closeAction, buffer);
				buffer.append(" title=\"");
				buffer.append(closeAction.getLabel());
				buffer.append("\">&nbsp;</div>");
			}
			buffer.append("</td></td></tr></table></td><td class=\"w-r\"><div/></td>");
			buffer.append("</tr>"); // end first row
		}
		/********************************
		 * Second row, all UIObjects are added to the table-cell.
		 *********************************/
		buffer.append("\n\t <tr class=\"window-main\">"); // begin second row
		buffer.append("<td class=\"w-l\"");
		buffer.append("><div/></td>");
		buffer.append("<td class=\"w-m\">");
		buffer.append("<table>");
		// begin table cell, here we go.
		buffer.append("\n\t<tr><td class=\"windowContent\">");
		// The extra div is the scroll container; its id is the window id plus "w", which
		// setScrollPosition below refers to.
		if (windowIsResizable || heightSet || widthSet) {
			// for the window to be resizeable with a specific width and height 
			// we need an additional div.
			buffer.append("<div onscroll=\"scrollEvent(this);\" style=\"");
			if (windowIsResizable) {
				buffer.append("overflow:scroll;");
			}
			if (heightSet) {
				buffer.append("height:");
				buffer.append(getPixelString(height));
				buffer.append(";");
			}
			if (widthSet) {
				buffer.append("width:");
				buffer.append(getPixelString(width));
				buffer.append(";");
			}
			buffer.append("\" id=\"");
			buffer.append(window.getId());
			buffer.append("w\">");
		}
		buffer.append("<table cellspacing=\"0\" cellpadding=\"0\"");
		buffer.append(" style=\"");
		// Without resizing, a fixed size is filled by the inner table at 100%; when resizable, the
		// scrolling div alone carries the size.
		if (windowIsResizable == false && heightSet) {
			buffer.append("height:100%;");
		}
		if (windowIsResizable == false && widthSet) {
			buffer.append("width:100%;");
		}
		buffer.append("\"");
		buffer.append(">");
		if (window instanceof ImageSelectionWindow) {
			renderImageSelectionWindowContent((ImageSelectionWindow) window, buffer);
		} else {
			ArrayList list = window.getUIObjects();
			for (int i = 0; i < list.size(); i++) {
				UIObject o = (UIObject) list.get(i);
				// CloseWindowAction objects are not drawn as content rows.
				if((o instanceof CloseWindowAction) == false) {
					buffer.append("<tr><td>");
					render(window, o, buffer);
					buffer.append("</td></tr>");
				}
			}
		}
		buffer.append("</table>");
		buffer.append("</td></tr>");
		// Must mirror the condition above exactly, or the opening div and this closing div get out
		// of step.
		if (windowIsResizable || heightSet || widthSet) {
			// for scrollbars ...
			buffer.append("</div>");
			addInstruction("setScrollPosition('" + window.getId() + "w','" + window.getScrollLeft() + "','" + window.getScrollTop() + "');");
		}
		buffer.append("</table>");
		buffer.append("</td>"); // end table cell.
		buffer.append("<td class=\"w-r\"");
		buffer.append("><div/></td>");
		buffer.append("</tr>"); // end second row
		/********************************
		 * Third row, the bottom of the window.
		 *******************************/
		buffer.append("<tr class=\"window-bottom\">"); // begin third row
		buffer.append("<td class=\"w-bl\"");
		buffer.append("><div/></td>");
		buffer.append("<td class=\"w-bm\"");
		buffer.append("/>");
		buffer.append("<td class=\"w-br\"");
		buffer.append("><div/></td>");
		buffer.append("</tr>"); // end third row
		/********************************
		 * Close the main table and the main div.
		 *******************************/
		buffer.append("</table>"); // end of main table 
		buffer.append("</div>"); // end of main div
		// The instructions use the same id chosen at the top (which may be the fixed
		// "imageSelectionWindow" or "popupWindow"), not window.getId(), so they find the rendered
		// div.
		addInstruction("setWindowDraggable('" + id + "');");
		if (windowIsResizable) {
			addInstruction("setWindowResizable('" + id + "');");
		}
		if (animated) {
			addInstruction("animateShowWindow('" + id + "','" + top + "','" + right + "','" + bottom + "','" + left + "'," + getAnimations() + ")");
			// Recorded so the next render of the same window is not animated again.
			setLastAnimatedId(window.getId());
		}
	}
	private void appendDropShadowPre(Buffer buffer) {
	  if(isMobileDevice) {
  	  return;
	  }
    buffer.append("<div class=\"outerpair1\"><div class=\"outerpair2\"><div class=\"shadowbox\"><div class=\"innerbox\">");
	}
	private void appendDropShadowPost(Buffer buffer) {
	  if(isMobileDevice) {
	    return;
	  }
	  buffer.append("</div></div></div></div>");
	}
	protected void renderTable(UIObject parent, Table table, Buffer buffer) throws Exception {
		final String previousSingleSelectableTableId = singleSelectableTableId;
		// Save the outer table's state so a table nested inside this one (rendered through its
		// cells) cannot leave the fields pointing at itself; both are restored once rendering
		// returns.
		final Table previousActiveTable = currentlyActiveTable;
		// A table without "multiple_select" becomes the single-selectable table for the rows
		// rendered inside it; with multiple selection the id is null.
		singleSelectableTableId = table.getAttributeAsBoolean("multiple_select") ? null : table.getId();
		currentlyActiveTable = table;
  	scrollableTable = true;
	  renderScrollableTable(parent, table, buffer);
		currentlyActiveTable = previousActiveTable;
		singleSelectableTableId = previousSingleSelectableTableId;
	}
	/**
	 * Renders the table and status bar.
	 */
	protected void renderScrollableTable(UIObject parent, Table table, Buffer buffer) throws Exception {
		TranslationHelper translator = ESPTranslationContext.getTranslationHelper();
		ArrayList tableHeaderFields = table.getTableHeaderFieldsAccordingToColumnSequence();
		final boolean hideTableHeader = table.getHideTableHeader();
	  final boolean hideStatusBar = table.getHideStatusBar();
		Action navNext = table.getNavNext();
		Action navPrev = table.getNavPrev();
		// The table counts as pageable when either navigation action has its expected type.
		final boolean pageable = (navNext != null && "NavNext".equals(navNext.getType())) || (navPrev != null && "NavPrev".equals(navPrev.getType()))?true:false;
		buffer.append("\n\t<table esptag=\"table\" cellspacing=\"0\" cellpadding=\"0\" align=\"left\" id=\"" + table.getId() + "\"><tr><td>");
		buffer.append("\n\t<div id=\"tableDiv\" align=\"left\"");
		buffer.append(">");
		// With the status bar hidden, the navigation actions are drawn outside it: previous above
		// the table, next below.
		if(hideStatusBar && navPrev != null) {
		  buffer.append("<div align=\"right\">");
		  appendTableNavAction(navPrev, buffer, pageable);
		  buffer.append("</div>");
		}

		buffer.append("\n<table class=\"resizeTable\" cellpadding=\"0\" cellspacing=\"0\"");
		appendContextMenuAttribute(table, buffer);
		buffer.append("><tr><td>");
		int width = table.getWidth();
		int height = table.getHeight();
		// When no width is given it is estimated from the columns. Example: two columns of lengths
		// 100 and 50 with a height set give 4 + 18 + (100+2) + (50+2) = 176 pixels. A column with
		// no length counts as 100; a non-numeric length throws NumberFormatException.
		if(width == 0) {
		  width = 4;
		  if(height > 0) {
        width += 18;            //The scrollbar
      }
      for(int i=0;i<tableHeaderFields.size();i++) {
        String lengthS = ((TableHeaderField)tableHeaderFields.get(i)).getLength();
        width += (lengthS == null ? 100 : Integer.parseInt(lengthS));
        width += 2;  //cellspacing + cellpadding
      }
		}
		
		buffer.append("\n<div class=\"tableBorder\" oid=\"");
		buffer.append(table.getId());
		buffer.append("\" align=\"left\">");
		/// this stuff here within the tableBorder div represents the table itself.
    ArrayList list = table.getUIObjects();
    if(table.getHeader() != null) {
      renderTableHeader(table, buffer, tableHeaderFields, hideTableHeader, width, list);
    }
    renderTableBody(table, buffer, tableHeaderFields, width, height, list);
    /// here we draw the status bar within the tableBorder div
		if(! hideTableHeader && ! hideStatusBar) {
		  renderTableStatusBar(parent, table, buffer, width, translator, navPrev, navNext);
		}
		buffer.append("</div>"); //End of tableBorder Div
  	buffer.append("</td><td class=\"trzhe\"></td></tr><tr style=\"line-height:0;\"><td   class=\"trzhs\"></td><td  class=\"trzhse\"><img src=\"");
  	buffer.append(this.getImageBase());
  	buffer.append("/nix.gif\" width=\"2px\" height=\"2px\" /></td></tr></table>"); // End of resizeTable
		if(hideStatusBar && navNext != null) {
			buffer.append("<div align=\"right\" >");
			appendTableNavAction(navNext, buffer, pageable);
			buffer.append("</div>");
		}
		buffer.append("\n\t</div>"); //End of tableDiv
		buffer.append("\n\t</td></tr></table>"); //End of outer table.
		buffer.append("<div id=\"tblrow-over\" class=\"tblrow-over\"></div>");
		// The scroll position is restored only when both offsets are known.
		if (table.getScrollLeft() != null && table.getScrollTop() != null) {
			addInstruction("setScrollPosition('" + table.getId() + "','" + table.getScrollLeft() + "','" + table.getScrollTop() + "');");
		}
		if(table instanceof CommonTable){
			CommonTable commonTable = (CommonTable)table;
			if(commonTable.isAutoReload()){
				int miliseconds = commonTable.getAutoReloadInterval();
				String reloadId = "reloadTimer"+table.getId();
				// Any pending reload timer for this table is cleared before a new one is set, so
				// re-rendering does not stack timers. The interval is in milliseconds.
				addInstruction("var "+reloadId+";clearTimeout("+reloadId+");"+reloadId+"=setTimeout(\"setParm('"+table.getId()+"_reload');invokeAction();\","+miliseconds+");");
			}
		}
	}
  private void renderTableHeader(Table table, Buffer buffer, ArrayList tableHeaderFields, final boolean hideTableHeader, int width, ArrayList list) {
    buffer.append("\n<div espoid=\"tableHeaderDiv\" style=\"overflow:hidden;position:relative;width:");  //header DIV
    // Header and body divs get the same width, so their columns line up; the body scrolls while
    // the header div hides its overflow.
    buffer.append(width > 0 ? String.valueOf(width) + "px" : "100%");
    buffer.append(";padding:0px;margin:0px;\" id=\"");
    buffer.append(table.getId());
    buffer.append("h\">");
    // The header table is much wider than its div, so it can be shifted horizontally to follow the
    // body's scrolling without wrapping.
    buffer.append("\n<table class=\"table\" cellspacing=\"0\" cellpadding=\"0\" style=\"width:3200px;border:none;\" esptag=\"tableHeaderContent\" espoid=\"");     //Header table
    buffer.append(table.getId());
    buffer.append("\"");
    buffer.append(">");
    // Header and body share the same column definition; a change to one must be made in both.
    appendTableColumnDefinition(table, tableHeaderFields, buffer);
    buffer.append("\n<colgroup>");
    buffer.append("<col width=\"99%\" />");  //We want the Users width-specification to be used, not ours.
    if(!hideTableHeader) {
      TableRow row;
      Object o;
      ArrayList fields;
      // One flag per column: a column is bordered if any row holds an editable, non-label field in
      // it. This assumes rows have no more fields than there are header fields, otherwise the
      // index goes out of range.
      final boolean[] borderedFields = new boolean[tableHeaderFields.size()];
      row = null;
      for (int i = 0; i < list.size(); i++) {
        o = list.get(i);
        if (o instanceof TableRow) {
          row = (TableRow) o;
          fields = table.getTableRowUIObjectsAccordingToColumnSequence(row);
          for (int j = 0; j < fields.size(); j++) {
            o = (UIObject) fields.get(j);
            final boolean isBorderedField = o instanceof Field && !(o instanceof Label) && !((Field) o).getReadonly();
            if (isBorderedField && !borderedFields[j]) {
              borderedFields[j] = true;
            }
          }
        }
      }
      // The colgroup opened above is closed only inside this branch; when the header is hidden it
      // is left unclosed.
      buffer.append("</colgroup>\n");
      buffer.append("\n\t  <tr>"); // open first row.
      appendTableHeader(table, tableHeaderFields, borderedFields, buffer);
      // empty header-cell to follow the last column.
      buffer.append("\n\t  <th esptag=\"table-header\" width=\"99%\" class=\"tableheader\" style=\"margin:0;padding:0;\"></th>");
      buffer.append("</tr>"); // close row
    }
    buffer.append("</table>");     //Header table
    buffer.append("</div>");      //End of header DIV

  }
  private void renderTableBody(Table table, Buffer buffer, ArrayList tableHeaderFields, int width, int height, ArrayList list) {
    buffer.append("<div espoid=\"tableScrollDiv\" onscroll=\"tableScrollEvent(this);\" align=\"left\" style=\"overflow:auto;");
    buffer.append("width:");
    buffer.append(width > 0 ? String.valueOf(width) + "px;" : "100%;");
    if(height > 0){
      buffer.append("height:");
      buffer.append(getPixelString(String.valueOf(height)));
      buffer.append(";");
    }
    buffer.append("padding:0px;margin:0px;\" id=\"");
    buffer.append(table.getId());
    buffer.append("\">");//Body DIV
    buffer.append("\n\t<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" style=\"padding:0px;margin:0px;\" esptag=\"tableDataContent\"  espoid=\"");
    buffer.append(table.getId());
    buffer.append("\">");
    appendTableColumnDefinition(table, tableHeaderFields, buffer);
    buffer.append("\n<colgroup>");
    buffer.append("<col width=\"99%\" />");  //We want the Users width-specification to be used, not ours.
    buffer.append("</colgroup>\n");
    final String activeRowId = table.getActiveRowId();
    Object o;
    TableRow row;
    Action rowAction;
    for (int i = 0; i < list.size(); i++) {
      o = list.get(i);
      if (o instanceof TableRow) {
        row = (TableRow) o;
        // Hidden rows are skipped entirely, not rendered invisibly.
        if(!row.isHidden()) {
          rowAction = (Action) row.getFirstChildWithTag("action");
          buffer.append("\n\t  <tr esptag=\"table-row\" espoid=\"");
          buffer.append(row.getId());
          buffer.append("\"");
          buffer.append(" id=\"");
          buffer.append(row.getId());
          buffer.append("\"");
          appendToolTip(row, buffer);
          String customRowCSSClass = row.getAttribute("class");
          boolean isEvenRow = "true".equals(row.getAttribute("even"));
          buffer.append(" class=\"");
          // The "even" attribute decides striping; rows without it get the odd style.
          if (isEvenRow) {
            buffer.append("tblrow");
          } else {
            buffer.append("tblrow-odd");
          }
          // The selected style wins over the active-row style; a row gets at most one of them.
          if (row.isSelected()) {
            buffer.append(" selectedrow");
          } else if (row.getId().equals(activeRowId)) {
            buffer.append(" activerow");
          }
          if (customRowCSSClass != null && customRowCSSClass.trim().length() > 0) {
            buffer.append(" " + customRowCSSClass);
          }
          buffer.append("\"");
          // Hover highlighting and the pointer cursor are only added when the row has an enabled
          // action.
          if (rowAction != null && !rowAction.isDisabled()) {
            buffer.append(" style=\"cursor:pointer;\"");
            buffer.append(" onmouseout=\"setRowFocus(this,'false');\"");
            buffer.append(" onmouseover=\"setRowFocus(this,'true');\"");
          }
          appendContextMenuAttribute(row, buffer);
          buffer.append(">");         
          appendTableRow(table, row, buffer);
          // The trailing filler cell matches the 99% column in the colgroup and also carries the
          // row click handler.
          buffer.append("<td><div class=\"col\" style=\"margin:0;padding:0;\"");
          appendRowClickAction(rowAction, buffer);
          buffer.append("></div></td></tr>");
        }
      }
    }
    buffer.append("\n\t</table></div>"); // Close table and table div.  Body table close.
  }




	/**
	 * Produces, among other things, the HTML for table headers, table rows,
	 * column layout, the table status bar and the navigation actions, and
	 * writes context menu attributes.
	 */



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



	/**
	 * Renders UI objects as HTML fragments for the Ajax client, overriding the base Renderer per UI
	 * object type.
	 */

	/**
	 * contructs a specific structure for a TabbedPanel: a row of tabs
	 * followed by the contents of the active tab
	 * 
	 * @param tabbedPanel
	 * @param buffer
	 * @param fixedHeight
	 */
	protected void renderTabbedPanel(TabbedPanel tabbedPanel,
			nl.quarara.esp.renderer.Renderer.Buffer buffer, boolean fixedHeight) {
		buffer.append("\n\t<div class=\"tabbed-panel\" espoid=\"");
		buffer.append(tabbedPanel.getId());
		buffer.append("\"");
		appendContextMenuAttribute(tabbedPanel, buffer);
		buffer.append(">");
		buffer
				.append("<table class=\"tabs\" cellspacing=\"0\" cellpadding=\"0\">");
		buffer.append("<tr>");
		ArrayList tabs = tabbedPanel.getTabs();
		{
			for (int i = 0; i < tabs.size(); i++) { // render tabs
				Tab tab = (Tab) tabs.get(i);
				if (!tab.isHidden()) {
					TabActivateAction action = (TabActivateAction) tab
							.getFirstUIObject(TabActivateAction.class, null,
									false);
					buffer.append("<td id=\"");
					buffer.append(tab.getId());
					buffer.append("\"");
					if (tab.isActive()) {
						buffer.append(" class=\"activeTab\"");
						buffer
								.append(" onmouseover=\"this.className='activeTab-over';\" ");
						buffer
								.append("onmouseout=\"this.className='activeTab';\"");
					} else {
						buffer.append(" class=\"tab\"");
						buffer.append(" onmouseover=\"this.className='tab-over';\" ");
						buffer.append("onmouseout=\"this.className='tab';\"");
					}
					appendSimpleOnMouseDownESPSubmitEvent(action, buffer, null);
					buffer.append(">");
					buffer
							.append("<table cellspacing=\"0\" cellpadding=\"0\"");
					// i counts hidden tabs too, so the first visible tab still gets the -2px
					// overlap when an earlier tab is hidden.
					if (i > 0) { // overlap borders
						buffer.append("style=\"margin-left:-2px;\"");
					}
					buffer.append("><tr>");
					if (tab.isActive()) {
						buffer
								.append("<td class=\"activeTab-left\"></td><td class=\"activeTab-right\">");
					} else {
						buffer
								.append("<td class=\"tab-left\"></td><td class=\"tab-right\">");
					}
					appendTabIcon(tab, buffer);
					buffer.append(replaceLineEndsWithBreaks(tab.getLabel()));
					buffer.append("</td></tr></table>");
					buffer.append("</td>");
				}
			}
		}
		buffer.append("</tr></table>"); // close tabs row and table
		String backgroundColor = null;
		// Children tagged "action" (such as a tab's activate action) belong to the tab itself and
		// are not laid out as panel content.
		String[] skipables = { "action" };
		// A null default means the attribute is absent, so no size is written for it.
		String width = getAttributeValue(tabbedPanel, "width", null);
		String height = getAttributeValue(tabbedPanel, "height", null);
		// The tab list is walked a second time because the header row must be closed before the
		// content div is opened.
		for (int i = 0; i < tabs.size(); i++) { // get active tab and render
			// its contents...
			UIObject o = (UIObject) tabs.get(i);
			if (o instanceof Tab) {
				Tab tab = (Tab) o;
				if (!tab.isHidden()) {
					if (tab.isActive()) {
						// do not render direct children of TabbedPanel
						buffer.append("<div class=\"tabpanel\"");
						buffer.append(" id=\"");
						buffer.append(tabbedPanel.getId());
						buffer.append("\"");
						buffer.append(" style=\"");
						// overflow:auto is added only when an explicit size is given and the panel
						// is not fixed height. Without a size the div grows with its content and
						// cannot scroll.
						if (width != null || height != null) {
							if (width != null) {
								buffer.append("width:");
								buffer.append(getPixelString(width));
								buffer.append(";");
							}
							if (height != null) {
								buffer.append("height:");
								buffer.append(getPixelString(height));
								buffer.append(";");
							}
							if (!fixedHeight) {
								buffer.append("overflow:auto;");
							}
						}
						if (backgroundColor != null
								&& backgroundColor.trim().length() > 0) {
							buffer.append("background-color:" + backgroundColor
									+ ";");
						}
						buffer.append("\">");
						ArrayList uiObjectsOnActiveTab = tab.getUIObjects();
						if (uiObjectsOnActiveTab != null
								&& uiObjectsOnActiveTab.size() > 0) {
							buffer
									.append("<table class=\"tabpanel\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\" height=\"100%\">");
							for (int j = 0; j < uiObjectsOnActiveTab.size(); j++) {
								UIObject uiObjectOnActiveTab = (UIObject) uiObjectsOnActiveTab
										.get(j);
								String tag = uiObjectOnActiveTab.getTag();
								if (!arrayContains(skipables, tag)) {
									buffer
											.append("<tr><td style=\"padding:1px 2px;vertical-align:top;");
									// With a fixed height each content cell stretches to fill the
									// panel instead of scrolling.
									if (fixedHeight) {
										buffer.append("height:100%;");
									}
									buffer.append("\">");
									render(tab, uiObjectOnActiveTab, buffer);
									buffer.append("</td></tr>");
								}
							}
							buffer.append("</table>");
						}
						buffer.append("</div>");
					}
				}
			}
		}
		buffer.append("</div>");

	}

	private void appendTabIcon(Tab tab,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		String icon = tab.getIcon();
		appendIcon(buffer, icon);
	}

	protected void renderOutputField(UIObject parent, OutputField field,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		Action rowAction;
		String type = field.getType();
		// The value is escaped once, before any use, so the "true" check for booleans compares the
		// escaped text.
		String value = escape(field.getValue());
		buffer.append("<div");
		if (parent instanceof TableRow) {
			buffer.append(" class=\"col\"");
		}
		appendStyle(field, buffer);
		appendToolTip(field, buffer);
		if (parent instanceof TableRow) {
			rowAction = ((TableRow) parent).getAction(null, false);
			if ("true".equals(field.getAttribute("nowrap"))) {
				buffer.append(" nowrap=\"true\"");
			}
			appendRowClickAction(rowAction, buffer);
			if ("decimal".equals(type) || "number".equals(type)) {
				buffer.append(" align=\"right\"");
			}
		}
		buffer.append(">");
		if ("boolean".equals(type)) {
			if ("true".equals(value)) {
				buffer
						.append("<center><span class=\"checked\">&nbsp;&nbsp;&nbsp;</span></center>");
			} else {
				buffer.append("&nbsp;");
			}
		} else {
			// A trailing &nbsp; keeps the cell from collapsing when the value is blank or only
			// whitespace.
			buffer.append(value.trim().length() > 0 ? value.trim() + "&nbsp;"
					: "&nbsp;");
		}
		buffer.append("</div>");
	}

	/**
	 * The CSS class is built from the message type, e.g. type "error" gives class "error_message".
	 * A child action makes the whole message clickable.
	 */
	protected void renderMessage(Message message,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		Action action = (Action) message.getFirstChildWithTag("action");
		buffer.append("<div");
		if (action != null) {
			buffer.append(" style=\"cursor: pointer;\" ");
			appendInvokeActionOnClick(action, buffer);
		}
		buffer.append(" class=\"");
		buffer.append(message.getType());
		buffer.append("_message\"");
		buffer.append(">");
		buffer.append(replaceLineEndsWithBreaks(message.getLabel()));
		buffer.append("</div>");
	}

	// --------------------------------------------------------------------
	// renderToolBar
	// --------------------------------------------------------------------

	protected void renderToolBar(UIObject parent, ToolBar toolBar,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		// Edge values are written only when non-blank, so any of left, top, right and bottom can
		// be omitted. Absolute positioning is always applied, floating or not.
		boolean isDragable = toolBar.isDragable();
		boolean isFloating = toolBar.isFloating();
		String left = toolBar.getAttribute("left"), top = toolBar
				.getAttribute("top");
		String right = toolBar.getAttribute("right"), bottom = toolBar
				.getAttribute("bottom");
		String width = toolBar.getAttribute("width"), height = toolBar
				.getAttribute("height");
		buffer.append("\n\t<div");
		if (!isFloating) {
			buffer.append(" class=\"toolbar\"");
		}
		buffer.append(" id=\"");
		buffer.append(toolBar.getId());
		buffer.append("\"");
		if (toolBar.isDisabled()) {
			buffer.append(" disabled=\"true\"");
		}
		if (isDragable) {
			buffer.append("dragable=\"true\"");
		}
		buffer.append(" style=\"position:absolute;");
		if (left != null && left.trim().length() > 0) {
			buffer.append("left:");
			buffer.append(getPixelString(left));
			buffer.append(";");
		}
		if (top != null && top.trim().length() > 0) {
			buffer.append("top:");
			buffer.append(getPixelString(top));
			buffer.append(";");
		}
		if (right != null && right.trim().length() > 0) {
			buffer.append("right:");
			buffer.append(getPixelString(right));
			buffer.append(";");
		}
		if (bottom != null && bottom.trim().length() > 0) {
			buffer.append("bottom:");
			buffer.append(getPixelString(bottom));
			buffer.append(";");
		}
		if (width != null && width.trim().length() > 0) {
			buffer.append("width:");
			buffer.append(getPixelString(width));
			buffer.append(";");
		}
		if (height != null && height.trim().length() > 0) {
			buffer.append("height:");
			buffer.append(getPixelString(height));
			buffer.append(";");
		}
		buffer.append("z-index:1;");
		buffer.append("\">");
		buffer.append("<table cellpadding=\"0\" cellspacing=\"0\">");
		{
			buffer.append("<tr>");
			if (isDragable) {
				buffer.append("<td style=\"cursor:move;\"");
				buffer.append(" onmousedown=\"createDragableToolBar('");
				buffer.append(toolBar.getId());
				buffer.append("',event);\">");
				buffer
						.append("<img src=\"images/toolbar_dragger.png\" align=\"top\"/>");
				buffer.append("</td>");
			}
			if (toolBar.hasUIObjects()) {
				ArrayList list = toolBar.getUIObjects();
				// j counts only visible buttons. A row break is written before every max-th one,
				// e.g. with max 3 before the 4th and 7th. max must be positive once j exceeds 0,
				// or the modulo throws ArithmeticException.
				int max = toolBar.getMaximumButtonsPerRow();
				int j = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) instanceof Action) {
						Action action = (Action) list.get(i);
						// Called for hidden actions too, before the visibility check.
						setTimedExecutionInstruction(action);
						if (j > 0 && j % max == 0) {
							buffer.append("</tr><tr>");
						}
						if (!action.isHidden()) {
							buffer
									.append("<td><table cellpadding=\"0\" cellspacing=\"0\"");
							if (action.isDisabled()) {
								buffer.append(" disabled=\"true\"");
							}
							appendToolBarButtonKernel(action, buffer);
							buffer.append("><tr>");
							appendToolBarButtonIconAndLabel(action, buffer);
							buffer.append("</tr></table></td>");
							j++;
						}
					} else if (list.get(i) instanceof ComboBox) {
						ComboBox box = (ComboBox) list.get(i);
						if (box.isHidden()) {
							continue;
						}
						buffer
								.append("<td><select style=\"font-size:7pt;height:18px;\" name=\"");
						buffer.append(box.getId());
						buffer.append("\"");
						// A read-only or disabled box gets no change handler at all, so neither
						// the parameter update nor the submit fires.
						if (box.getReadonly() || box.isDisabled()) {
							buffer.append(" disabled=\"true\"");
						} else {
							// The selected value is stored with setParm first, so the submit that
							// follows carries it.
							buffer.append(" onChange=\"setParm('");
							buffer.append(box.getId());
							buffer.append("',");
							buffer.append("this.options[this.selectedIndex].value");
							buffer.append(");");
							Action action = (Action) box
									.getFirstChildWithTag("action");
							if (action != null) {
								appendJavaScriptESPSubmitInvocation(action,
										buffer);
							}
							if (box.hasListenersForEvent("onChange")) {
								appendBroadcastEvent(box, buffer, "onChange");
							}
							buffer.append("\"");
							if (box.hasEventListeners()) {
								// onChange is excluded because it was already written above;
								// writing it again would duplicate the attribute.
								String[] excludeEvents = { "onChange" };
								appendOtherListeners(excludeEvents, box, buffer);
							}
						}
						// The focus attribute is removed after use, so focus is requested only on
						// the first render of this box.
						if ("true".equals(box.getAttribute("focus"))) {
							buffer.append(" requestFocus=\"true\"");
							box.getAttributes().remove("focus");
						}
						buffer.append(">");
						if (box.hasUIObjects()) {
							appendComboBoxOptions(box, buffer);
						}
						buffer.append("</select></td>");
					}
				}
			}
			buffer.append("</tr>");
		}
		buffer.append("</table>");
		buffer.append("</div>");
	}

	/**
	 * Disabled buttons get no tooltip, tab index, keyboard or mouse handlers, only the disabled
	 * marker.
	 */
	protected void appendToolBarButtonKernel(Action action,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		if (!action.isDisabled()) {
			appendToolTip(action, buffer);
			appendTabindex(action, buffer);
		}
		appendStyle(action, buffer);
		{
			buffer.append(" id=\"");
			buffer.append(action.getId());
			buffer.append("\"");
			buffer.append(" class=\"toolbarButton\"");
			if (action.isDisabled()) {
				buffer.append(" disabled=\"true\" ");
			} else {
				appendInvokeActionOnEnter(action, buffer);
				buffer
						.append(" onmouseout=\"className='toolbarButton'\" onmouseover=\"className='toolbarButton-over'\"");
				buffer
						.append(" onblur=\"className='toolbarButton'\" onfocus=\"className='toolbarButton-over'\"");
				// JavaScript actions run their own instruction on mouse-down instead of submitting
				// to the server; both paths set the click class first.
				if (action.isJavaScriptAction()) {
					appendOnMouseDownJavaScriptInstruction(action
							.getAttribute("javascript-instruction"), buffer,
							"this.className='toolbarButton-click'");
				} else {
					appendSimpleOnMouseDownESPSubmitEvent(action, buffer,
							"this.className='toolbarButton-click'");
				}
			}
		}
	}

	protected void appendToolBarButtonIconAndLabel(Action action,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		// A missing icon attribute defaults to "", so trim is safe and an empty icon suppresses
		// the img.
		String icon = getAttributeValue(action, "icon", "").trim();
		boolean displayIcon = icon.length() > 0;
		boolean displayLabel = !action.getDiscardLabel();
		buffer.append("<td class=\"toolbarButton-left\"></td>");
		buffer.append("<td class=\"toolbarButton-right\">");
		buffer
				.append("<table cellpadding=\"0\" cellspacing=\"0\"><tr><td>");
		if (displayIcon) {
			buffer.append("<img src=\"");
			buffer.append(getImageBase());
			buffer.append("/");
			buffer.append(icon);
			buffer.append("\" class=\"toolbarButton-icon\"/>");
		}
		buffer.append("</td><td>");
		if (displayLabel) {
			buffer.append("<center class=\"");
			buffer.append("toolbarButton-text");
			if (!action.getEnabled()) {
				buffer.append(" toolbarButtonDisabled");
			}
			buffer.append("\">");
			buffer.append(action.getLabel());
			buffer.append("</center>");
		}
		buffer.append("</td></tr></table>");
		buffer.append("</td>");
		// Field children of the action are rendered as inputs next to the button, inside the same
		// row.
		ArrayList list = action.getUIObjects(Field.class, false);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Field field = (Field) list.get(i);
				buffer.append("<td>");
				appendInputElement(field, buffer);
				buffer.append("</td>");
			}
		}
		// Queued as a client instruction, so the icon is greyed out after the HTML is in place.
		if (!action.getEnabled()) {
			addInstruction("setIconDisabled('" + action.getId() + "');");
		}
	}

	// --------------------------------------------------------------------
	// renderFloatBar
	// --------------------------------------------------------------------

	protected void renderFloatBar(FloatBar floatBar,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		// A hidden float bar emits nothing, not even an empty container.
		if (floatBar.isHidden()) {
			return;
		}
		buffer.append("\n\t<div class=\"floatbar\"");
		if (floatBar.isDisabled()) {
			buffer.append(" disabled=\"true\"");
		}
		buffer.append(">");
		{
			buffer.append("<table align=\"");
			// The orientation attribute is written directly as the table alignment; when absent it
			// is an empty align.
			buffer.append(floatBar.getDataContainer().getAttributeValue(
					FloatBar.ORIENTATION, ""));
			buffer.append("\">");
			buffer.append("<tr>");
			if (floatBar.hasUIObjects()) {
				ArrayList list = floatBar.getUIObjects();
				int max = floatBar.getMaximumButtonsPerRow();
				int j = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i) instanceof Action) {
						Action action = (Action) list.get(i);
						setTimedExecutionInstruction(action);
						if (!action.isHidden()) {
							// Unlike the toolbar, the break check is inside the visibility test,
							// so hidden actions never trigger a row break.
							if (j > 0 && j % max == 0) {
								buffer.append("</tr><tr>");
							}
							buffer.append("\n\t <td");
							appendButtonKernel(floatBar, action, buffer);
							buffer.append(">");
							appendFloatButtonIconAndLabel(action, buffer);
							buffer.append("</td>");
							j++;
						}
					}
				}
			}
			buffer.append("</tr>");
			buffer.append("</table>");
		}
		buffer.append("</div>");
	}

	/**
	 * A disabled parent disables every button in it and takes them out of tab order with index -1.
	 */
	protected void appendButtonKernel(UIObject parent, Action action,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		String type = getAttributeValue(action, "type", "");
		boolean disabled = action.isDisabled()
				|| (parent != null && parent.isDisabled());
		String cssClass = "";
		if (action.getCSSClass() != null) {
			cssClass = action.getCSSClass().trim();
		}
		appendToolTip(action, buffer);
		appendStyle(action, buffer);
		if (disabled) {
			appendTabIndex(buffer, -1);
		} else {
			appendTabindex(action, buffer);
		}
		// The CSS class "NONE" suppresses both the tbbutton class and the hover/press attributes,
		// leaving the element unstyled.
		if (!"NONE".equals(cssClass)) {
			buffer.append(" class=\"tbbutton");
			if (disabled) {
				buffer.append(" disabled");
			}
			if (cssClass.trim().length() > 0) {
				buffer.append(" " + cssClass);
			}
			buffer.append("\"");
		}
		if (disabled) {
			buffer.append(" disabled=\"true\"");
		} else {
			appendInvokeActionOnEnter(action, buffer);
			if (!"NONE".equals(cssClass)) {
				appendButtonActionAttributes(action, buffer, cssClass);
			}
			// The default action gets the fixed id "default-action" instead of its own id, so only
			// one per page should carry it.
			if ("true".equals(getAttributeValue(action, "defaction", ""))) {
				buffer.append(" id=\"default-action\"");
				appendInvokeActionOnClick(action, buffer);
			} else {
				buffer.append(" id=\"" + action.getId() + "\"");
				// Help and link actions open a window on click instead of submitting.
				if ("help".equals(type) || "link".equals(type)) {
					appendOnClickJavaScriptWindowOpenEvent(action, buffer);
				} else {
					appendInvokeActionOnClick(action, buffer);
				}
			}
			// The focus attribute is consumed here, so later renders of the same action do not
			// request focus again.
			if ("true".equals(action.getAttribute("focus"))) {
				buffer.append(" requestFocus=\"true\"");
				action.getAttributes().remove("focus");
			}
		}
	}

	protected void appendFloatButtonIconAndLabel(Action action,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		String icon = getAttributeValue(action, "icon", "").trim();
		String label = action.getLabel();
		boolean displayIcon = icon.length() > 0;
		// The label is shown only when it is non-null and not discarded. The left and right edge
		// cells frame only a labelled button.
		boolean displayLabel = !action.getDiscardLabel() & (label != null);
		buffer.append("<table style=\"border-collapse:collapse;width:100%;\"><tr>");
		if (displayLabel) {
			buffer.append("<td class=\"btn-l\"><div/></td>");
		}
		if (displayIcon) {
			buffer.append("<td");
			if (displayLabel) {
				buffer.append(" class=\"tbbutton-image\"");
			}
			buffer.append("><img src=\"");
			buffer.append(getImageBase());
			buffer.append("/");
			buffer.append(icon);
			buffer.append("\"/></td>");
		}
		if (displayLabel) {
			buffer.append("<td class=\"tbbutton-text\"");
			if (action.isImportant()) {
				buffer.append(" style=\"font-weight:bold;\"");
			}
			appendToolTip(action, buffer);
			// The "al" prefix keeps the label cell's id distinct from the button's own id.
			buffer.append(" id=\"al" + action.getId() + "\"");
			buffer.append(">");
			buffer.append(replaceLineEndsWithBreaks(label));
			buffer.append("</td>");
		}
		if (displayLabel) {
			buffer.append("<td class=\"btn-r\"><div/></td>");
		}
		buffer.append("</tr></table>");
	}

	/*----------------------------------------------------------------------
     *
     * renderButtonBar
     *
     *----------------------------------------------------------------------*/

	protected void renderButtonBar(UIObject parent, ButtonBar bar,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		renderSideBar(parent, bar, buffer);
	}

	/**
	 * An empty bar produces no markup. Only Action children are rendered; anything else in the
	 * list is ignored.
	 */
	protected void renderSideBar(UIObject parent, ButtonBar bar,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		if (!bar.hasUIObjects()) {
			return;
		}
		{ // container
			buffer.append("<div class=\"sidebar\">");
			ArrayList list = bar.getUIObjects();
			for (int i = 0; i < list.size(); i++) {
				Object o = list.get(i);
				if (o instanceof Action) {
					render(bar, (Action) o, buffer);
				}
			}
			buffer.append("</div>");
		}
	}

	protected void renderImage(UIObject parent, Image image,
			nl.quarara.esp.renderer.Renderer.Buffer buffer) {
		renderingTableContent();
		Action action = (Action) image.getFirstChildWithTag("action");
		String width = image.getWidth();
		String height = image.getHeight();
		String alignment = image.getAlignment();
		String cssClass = image.getCSSClass();
		buffer.append("\n\t<div");
		if (alignment != null) {
			buffer.append(" align=\"");
			buffer.append(alignment);
			buffer.append("\"");
		}
		// The click handling matches appendButtonKernel: a default action always invokes, help and
		// link types open a window, and the focus attribute is consumed once.
		if (action != null) {
			String type = getAttributeValue(action, "type", "");
			if (action.isDisabled()) {
				buffer.append(" disabled=\"true\"");
			} else {
				buffer.append(" style=\"cursor:pointer;\"");
				appendInvokeActionOnEnter(action, buffer);
				if ("true".equals(getAttributeValue(action, "defaction", ""))) {
					appendInvokeActionOnClick(action, buffer);
				} else {
					if ("help".equals(type) || "link".equals(type)) {
						appendOnClickJavaScriptWindowOpenEvent(action, buffer);
					} else {
						appendInvokeActionOnClick(action, buffer);
					}
				}
				if ("true".equals(action.getAttribute("focus"))) {
					buffer.append(" requestFocus=\"true\"");
					action.getAttributes().remove("focus");
				}
			}
		}
		buffer.append(">");
		buffer.append("<img border=\"0\" src=\"");
		buffer.append(getImageBase());
		buffer.append("/");
		buffer.append(image.getSource());
		buffer.append("\" title=\"");
		// Falls back to the label when no tooltip is set.
		buffer.append(image.getTooltip() == null ? image.getLabel() : image
				.getTooltip());
		buffer.append("\"");
		if (cssClass != null && cssClass.length() > 0) {
			buffer.append(" class=\"");
			buffer.append(cssClass);
			buffer.append("\"");
		}
		// The length check guards charAt against an empty string. A trailing digit means a bare
		// number, so "120" becomes "120px" while "50%" is left as is.
		if (width != null && width.length() > 0) {
			buffer.append(" width=\"");
			buffer.append(width
					+ (Character.isDigit(width.charAt(width.length() - 1)) ? "px"
							: ""));
			buffer.append("\"");
		}
		if (height != null && height.trim().length() > 0) {
			buffer.append(" height=\"");
			buffer
					.append(height
							+ (Character
									.isDigit(height.charAt(height.length() - 1)) ? "px"
									: ""));
			buffer.append("\"");
		}
		if (alignment != null && alignment.length() > 0) {
			buffer.append(" align=\"");
			buffer.append(alignment);
			buffer.append("\"");
		}

		if (image.isHidden()) {
			buffer.append("style=\"visibility:hidden;\"");

		}
		buffer.append(" />");
		buffer.append("</div>");
	}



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
