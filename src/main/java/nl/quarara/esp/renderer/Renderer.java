package nl.quarara.esp.renderer;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import nl.quarara.esp.dataobject.HttpDataObject;
import nl.quarara.esp.servlet.Configuration;
import nl.quarara.esp.servlet.ESPSessionContext;
import nl.quarara.esp.servlet.ESPUserContext;
import nl.quarara.esp.uiobjects.ESPInstructionSet;
import nl.quarara.esp.uiobjects.Screen;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.jeelog.Log;

/**
 * Base of the renderers: takes the client's request into the screen (updateScreen) and writes the
 * screen as the client's answer (render), with helpers for reading attributes and reusable buffers.
 */
public abstract class Renderer
{
	/**
	 * Where the renderer writes its output.
	 */
	public interface Buffer
	{
		public void append(String string);

		public void append(int value);
	}

	private Configuration configuration;
	private Screen screen;

	public Renderer(Configuration configuration, Screen screen)
	{
		this.configuration = configuration;
		this.screen = screen;
	}

	public abstract void updateScreen(HttpDataObject dataObject) throws Exception;

	public abstract void render(Screen screen, PrintWriter out);

	public Configuration getConfiguration()
	{
		return configuration;
	}

	public Screen getScreen()
	{
		return screen;
	}

	public void setScreen(Screen screen)
	{
		this.screen = screen;
	}

	protected BufferImpl getBufferImpl()
	{
		return new BufferImpl();
	}

	protected void returnBuffer(BufferImpl buffer)
	{
		// Only empties the buffer; getBufferImpl always makes a new one, so nothing is reused.
		buffer.setSize(0);
	}

	protected FastStack getFastStack()
	{
		return new FastStack();
	}

	protected void returnFastStack(FastStack stack)
	{
	}

	/** Empties <i>list</i> and returns it. */
	protected ArrayList clear(ArrayList list)
	{
		list.clear();
		return list;
	}

	protected boolean arrayContains(String[] array, String value)
	{
		// A null array, a null entry or a null value never matches.
		for (int i = 0; array != null && i < array.length; i++)
		{
			if (array[i] != null && array[i].equals(value))
			{
				return true;
			}
		}
		return false;
	}

	/** The attribute <i>name</i> of <i>object</i>, or <i>defaultValue</i> when it is not set. */
	protected String getAttributeValue(UIObject object, String name, String defaultValue)
	{
		String value = object == null ? null : object.getAttribute(name);
		return value == null ? defaultValue : value;
	}

	/**
	 * Like getAttributeValue; reads an ESPInstructionSet's instructions, and "label" is the
	 * translated label.
	 */
	protected String getElementValue(UIObject object, String name, String defaultValue)
	{
		if (object instanceof ESPInstructionSet)
		{
			return ((ESPInstructionSet) object).getInstruction(name, defaultValue);
		}
		if ("label".equals(name) && object != null && object.getLabel() != null)
		{
			return object.getLabel();
		}
		return getAttributeValue(object, name, defaultValue);
	}

	/** The first child (of the parents, skipping null) with the tag and the attribute type. */
	protected Object getFirstChildWithTagAndType(Object parents, String tag, String type)
	{
		// A UIObject is searched among its direct children. An array is searched entry by entry,
		// each through its direct children, in order.
		Object[] list = parents instanceof UIObject ? ((UIObject) parents).getUIObjects().toArray() : (Object[]) parents;
		for (int i = 0; i < list.length; i++)
		{
			UIObject parent = (UIObject) list[i];
			if (parent == null)
			{
				continue;
			}
			// Only array entries recurse; a UIObject's children are compared but not descended
			// into.
			if (!(parents instanceof UIObject))
			{
				Object found = getFirstChildWithTagAndType(parent, tag, type);
				if (found != null)
				{
					return found;
				}
			}
			else if (tag.equals(parent.getTag()) && type.equals(parent.getType()))
			{
				return parent;
			}
		}
		return null;
	}

	/** The first descendant with <i>tag</i> at most <i>depth</i> levels below <i>parent</i>. */
	protected Object getFirstDescendantWithTag(UIObject parent, String tag, int depth)
	{
		ArrayList children = parent.getUIObjects();
		// Depth 0 finds nothing and depth 1 checks only direct children. Search is depth-first:
		// each child's subtree comes before its next sibling.
		for (int i = 0; depth > 0 && i < children.size(); i++)
		{
			UIObject child = (UIObject) children.get(i);
			Object found = tag.equals(child.getTag()) ? child : getFirstDescendantWithTag(child, tag, depth - 1);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	protected String replaceLineEndsWithBreaks(String text)
	{
		// Both \r\n and \n become <br/>; a lone \r stays. Null gives an empty string.
		return text == null ? "" : text.replaceAll("\r?\n", "<br/>");
	}

	protected void renderException(UIObject object, Buffer buffer, Throwable t)
	{
		// The error is logged and written into the output instead of being rethrown.
		Log.error("rendering " + (object == null ? null : object.getClass().getName()) + " failed: " + t);
		buffer.append("<span class=\"error\">" + t + "</span>");
	}

	protected String getImageBase()
	{
		String base = configuration == null ? null : configuration.get("image-base");
		// Used when there is no configuration or no image-base setting.
		return base == null ? "ui/html/images" : base;
	}

	protected String getCSSMap()
	{
		return configuration.getCSSMap();
	}

	protected String getJavaScriptFile()
	{
		return configuration.getJavaScriptFile();
	}

	/** True when headers link to the help pages (setting help-prefix). */
	protected boolean helpContext()
	{
		// An empty help-prefix also counts as unset, because Configuration.get returns null for
		// it.
		return getHelpPrefix() != null;
	}

	protected String getHelpPrefix()
	{
		return configuration.get("help-prefix");
	}

	protected String getHelpAppName()
	{
		return configuration.getApplicationName();
	}

	protected String getHelpLocale()
	{
		// String.valueOf turns a null locale into the text "null".
		return String.valueOf(ESPUserContext.getLocale());
	}

	protected String getHelpProcess()
	{
		return screen == null ? "" : screen.getESPInstructionSet().getInstruction("page", "");
	}

	/**
	 * The client script of the renderer class: the web file ui/script/<i>SimpleName</i>.js of the
	 * class or its nearest superclass that has one; "" when none is found.
	 */
	protected String getMatchingJavaScript(Class rendererClass)
	{
		for (Class c = rendererClass; c != null; c = c.getSuperclass())
		{
			// The leading slash makes the class path lookup absolute. With a request, the data
			// object's context is asked instead.
			HttpDataObject dataObject = ESPSessionContext.getDataObject();
			String path = "/ui/script/" + c.getSimpleName() + ".js";
			InputStream in = dataObject != null ? dataObject.getContext().getResourceAsStream(path)
				: Renderer.class.getResourceAsStream(path);
			if (in != null)
			{
				try
				{
					try
					{
						// The script is read as UTF-8. readAllBytes needs Java 9 or later.
						return new String(in.readAllBytes(), "UTF-8");
					}
					finally
					{
						in.close();
					}
				}
				catch (Exception e)
				{
					// A read failure is logged and the search goes on with the superclass.
					Log.error("reading " + path + " failed: " + e);
				}
			}
		}
		return "";
	}
}
