package nl.quarara.esp.adapter;

import java.util.HashMap;
import java.util.Vector;

import nl.quarara.esp.dataobject.DataObject;

/**
 * A group of ProcessAwareAdapters sharing one screen and a set of attributes. A process is built
 * from its (DataObject) constructor, which registers its adapters; its pages are named
 * "Process:Adapter".
 */
public class ESPProcess extends Adapter
{
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so ids count per class loader and are not part of a serialized process.
	 */
	private static long lastId;

	private final String processId;
	private Vector adapters = new Vector();
	private HashMap attributes = new HashMap();

	public ESPProcess(DataObject dataObject) throws Exception
	{
		super(dataObject);
		synchronized (ESPProcess.class)
		{
			// The lock on the class keeps two processes built at once from getting the same id;
			// ids run "p1", "p2" and so on.
			processId = "p" + (++lastId);
		}
	}

	/** The page name of <i>adapter</i> in <i>process</i>: "process:adapter". */
	public static String getProcessAdapterName(String process, String adapter)
	{
		return process + ":" + adapter;
	}

	/** The page name of adapter class <i>adapter</i> in this process. */
	public String getProcessAdapterName(String adapter)
	{
		return getProcessAdapterName(getProcessPageName(), adapter);
	}

	public String getProcessPageName()
	{
		return getClass().getName();
	}

	@Override
	public String getPageName()
	{
		return getProcessPageName();
	}

	public String getProcessId()
	{
		return processId;
	}

	public void addAdapter(Adapter adapter)
	{
		adapters.add(adapter);
	}

	public Vector getAdapters()
	{
		return adapters;
	}

	/** The adapter of this process with the class name <i>name</i> (the part after ':' counts), or null. */
	public Adapter getAdapterByName(String name)
	{
		// Without ':' indexOf gives -1 and the whole name is used. With several adapters of one
		// class, the first added wins.
		String className = name.substring(name.indexOf(':') + 1);
		for (int i = 0; i < adapters.size(); i++)
		{
			if (adapters.get(i).getClass().getName().equals(className))
			{
				return (Adapter) adapters.get(i);
			}
		}
		return null;
	}

	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}

	public String getAttributeAsString(String name)
	{
		Object value = attributes.get(name);
		return value == null ? null : value.toString();
	}

	public void setAttribute(String name, Object value)
	{
		attributes.put(name, value);
	}

	public void removeAttribute(String name)
	{
		attributes.remove(name);
	}
}
