/*
 * Builds an About window: one group of read-only label and value fields, then a bar of actions.
 * about lists application name and version, the addApplicationInfo rows, user and runtime rows,
 * the addSystemInfo rows and the getExtraInfo rows, in that order. Subclasses feed it through the
 * add methods and by overriding the getters, which return empty text here.
 */
package nl.quarara.esp.adapter;

import java.util.ArrayList;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Window;

/**
 * The About window: application, user, system and extra information (label, value pairs) and the
 * actions subclasses add. Opened with the method "about".
 */
public class AboutAdapter extends Adapter
{
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing clears these lists, so every pair or action added shows up in each later call of
	 * about.
	 */
	private ArrayList applicationInfo = new ArrayList();
	private ArrayList systemInfo = new ArrayList();
	private ArrayList actions = new ArrayList();

	public AboutAdapter(DataObject dataObject) throws Exception
	{
		super(dataObject);
	}

	protected void addApplicationInfo(String label, String value)
	{
		applicationInfo.add(new String[] {label, value});
	}

	protected void addSystemInfo(String label, String value)
	{
		systemInfo.add(new String[] {label, value});
	}

	protected void addAction(Action action)
	{
		actions.add(action);
	}

	public DataObject about(DataObject dataObject) throws Exception
	{
		Window window = new Window();
		window.setLabel(getDescription());
		ArrayList info = new ArrayList();
		info.add(new String[] {"Label.Application", getApplicationName()});
		info.add(new String[] {"Label.Version", getApplicationVersion()});
		info.addAll(applicationInfo);
		info.add(new String[] {"Label.User", getUserId()});
		info.add(new String[] {"Label.Description", getUserDescription()});
		// Java version and operating system are system properties of the server's JVM.
		info.add(new String[] {"Label.Java", System.getProperty("java.version")});
		info.add(new String[] {"Label.OperatingSystem", System.getProperty("os.name")});
		info.addAll(systemInfo);
		FieldGroup group = new FieldGroup("Label.About");
		for (int i = 0; i < info.size(); i++)
		{
			String[] pair = (String[]) info.get(i);
			group.add(output(pair[0], pair[1]));
		}
		String[][] extra = getExtraInfo();
		// A null from getExtraInfo skips the loop. Each row needs three entries: index 0 (the
		// group) is ignored. For example, {"g", "Label.Db", "x"} adds a field labelled Label.Db
		// with value x.
		for (int i = 0; extra != null && i < extra.length; i++)
		{
			group.add(output(extra[i][1], extra[i][2]));
		}
		window.add(group);
		FloatBar bar = new FloatBar();
		for (int i = 0; i < actions.size(); i++)
		{
			bar.addAction((Action) actions.get(i));
		}
		window.add(bar);
		dataObject.addUIObject(window);
		return dataObject;
	}

	private Field output(String label, String value)
	{
		Field field = new Field(label);
		// A null value becomes empty text, so a getter or system property returning null still
		// yields a field.
		field.setValue(value == null ? "" : value);
		field.setReadonly(true);
		return field;
	}

	/** Rows of {group, label, value} shown after the system information. */
	protected String[][] getExtraInfo()
	{
		return null;
	}

	protected String getApplicationName()
	{
		return dataObject.getConfiguration().getApplicationName();
	}

	protected String getApplicationVersion()
	{
		return "";
	}

	protected String getUserId()
	{
		return "";
	}

	protected String getUserDescription()
	{
		return "";
	}
}
