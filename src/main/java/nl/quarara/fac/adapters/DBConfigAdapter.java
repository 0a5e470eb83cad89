/*
 * Presents an editable form of database connection settings (system, user, password, library)
 * prefilled from DBPropertiesHelper, and persists them. The fields and float bar are built once in
 * the constructor and reused, so show only re-adds them with the values last entered. save signs
 * on to the entered system and rejects an existing library that lacks the FACOBJLIB data area. It
 * then copies jsql_config.properties into a name/value list with the connection entries replaced,
 * saves that list locally and, only if that succeeds, to the IFS. download returns the stored
 * property list as a text file.
 */
package nl.quarara.fac.adapters;

import com.ibm.as400.access.ObjectDescription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import nl.quarara.esp.dataobject.BinaryObject;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.dataobject.HttpDataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.fac.DBPropertiesHelper;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.LoginHelper;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.PropertiesHelper;

public class DBConfigAdapter extends FACAdapter
{
	private static final long serialVersionUID = -8674763507440746978L;
	public static final String PAGE = DBConfigAdapter.class.getName();
	
	private FieldGroup fg;
	private Field system;
	private Field userId;
	private Field password;
	private Field library;
	private FloatBar fb;
	
	public DBConfigAdapter(DataObject p_do) throws Exception
	{
		super(p_do);
		
		fg = new FieldGroup();
		fb = new FloatBar();
		
		system = new Field("Label.System");
		userId = new Field("Label.User", "upper");
		password = new Field("Label.Password", "password");
		library = new Field("Label.Library", "upper");

		showTaskBar(false);
		
		// Runs before the four getters below that prefill the fields from the stored settings.
		DBPropertiesHelper.getProperties();
		
		system.setLength(10);
		system.setMandatory(true);
		system.setValue(DBPropertiesHelper.getSystem());
		fg.add(system);
		
		userId.setLength(10);
		// Only user and library get a maximum length; system and password set a display length
		// alone.
		userId.setMaxLength(10);
		userId.setMandatory(true);
		userId.setValue(DBPropertiesHelper.getDatabaseUser());
		fg.add(userId);
		
		password.setLength(10);
		password.setMandatory(true);
		password.setValue(DBPropertiesHelper.getDatabasePassword());
		fg.add(password);
				
		library.setLength(10);
		library.setMaxLength(10);
		library.setMandatory(true);
		library.setValue(DBPropertiesHelper.getLibrary());
		fg.add(library);

		// OK is the default action and has validation enabled, so the four mandatory fields are
		// checked before save runs.
		Action save = new Action("Button.OK", this, "save");
		save.setDefault(true);
		save.setValidationEnabled(true);
		fb.addAction(save);
		
		Action downLoad = new Action("Button.Download", this, "download");
		downLoad.setIsDownloadAction(true);
		fb.addAction(downLoad);
	}
	
	public DataObject show(DataObject p_do) throws Exception 
	{
		this.clearScreen(false, false, true);
		
		p_do.addUIObject(new Header("Title.DBConfig", "screen_name"));
		
		p_do.addUIObject(fg);
		p_do.addUIObject(fb);

		return p_do;
	}
	
	public DataObject save(DataObject p_do) throws Exception
	{
		// Signs on with the trimmed form values. login returns null on success; otherwise its
		// message is shown and the save ends without writing anything.
		LoginHelper login = new LoginHelper(this.system.getValue().trim(), this.userId.getValue().trim(), this.password.getValue().trim(), null);
		String s = login.login();
		
		if (s != null)
		{
			p_do.addUIObject(new Message(s));
			return p_do;
		}
		
		// An existing library is only accepted when it contains the FAC marker data area
		ObjectDescription libDescr = new ObjectDescription(login.getAs400(), "/QSYS.LIB/" + this.library.getValue() + ".LIB");
		// A library that does not exist yet passes this check; only an existing one without the
		// marker is refused.
		if (libDescr.exists())
		{
			ObjectDescription dtaAreaDescr = new ObjectDescription(login.getAs400(), "/QSYS.LIB/" + this.library.getValue() + ".LIB/FACOBJLIB.DTAARA");
			if (!dtaAreaDescr.exists())
			{
				p_do.addUIObject(new Message("library_is_no_FAC_library"));
				return p_do;
			}
		}

		Properties props = PropertiesHelper.getProperties("jsql_config.properties");
		// Copies every property into a mutable name/value list so entries can be replaced before
		// saving; the order follows the Properties iteration.
		List<NameValuePair> propList = new ArrayList<NameValuePair>(props.size());
		
		Iterator iter = props.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry entry = (Map.Entry) iter.next();
			propList.add(new NameValuePair((String) entry.getKey(), (String) entry.getValue()));
		}
		
		iter = propList.iterator();
		while(iter.hasNext())
		{
			NameValuePair pair = (NameValuePair) iter.next();
			String name = pair.getName();
			if (name.equals("fac_db_url"))
			{
				String value = pair.getValue();
				
				// Replace the system name and the package library inside the JDBC url
				int index = value.indexOf("as400:");
				// Example: jdbc:as400:OLDSYS;package library=OLDLIB;naming=sql with system NEWSYS
				// and library NEWLIB. The text after as400: up to the next semicolon, or to the
				// end, becomes NEWSYS. The text after package library= becomes NEWLIB, giving
				// jdbc:as400:NEWSYS;package library=NEWLIB;naming=sql. A missing marker leaves
				// that part unchanged.
				if (index > -1)
				{
					int index2 = value.indexOf(";", index);
					if (index2 == -1) index2 = value.length();
					value = value.substring(0, index + 6) + this.system.getValue().trim() + value.substring(index2);
				}
				
				index = value.indexOf("package library=");
				if (index > -1)
				{
					int index2 = value.indexOf(";", index);
					if (index2 == -1) index2 = value.length();
					value = value.substring(0, index + 16) + this.library.getValue().trim() + value.substring(index2);
				}
				
				pair.setValue(value);
			}
			else if (name.equals("fac_db_user"))
			{
				// User, password and schema take the trimmed form values outright; any other
				// property is saved as read.
				pair.setValue(this.userId.getValue().trim());
			}
			else if (name.equals("fac_db_password"))
			{
				pair.setValue(this.password.getValue().trim());
			}
			else if (name.equals("fac_db_schema"))
			{
				pair.setValue(this.library.getValue().trim());
			}
		}
		
		// savePropertyList returns null on success, and only then is the IFS copy attempted, so s
		// ends up holding the first error from either step. A successful local save adds a message
		// with the resolved classpath location of the file.
		s = DBPropertiesHelper.savePropertyList(propList);
		if (s == null)
		{
			p_do.addUIObject(new Message(p_do.translate("config_is_saved", p_do.getLocale()) + ": " + DBPropertiesHelper.class.getClassLoader().getResource("jsql_config.properties").getPath()));
			// setClassPath needs the HTTP request, so p_do must be an HttpDataObject here.
			FacConstants.setClassPath(((HttpDataObject) p_do).getRequest());
			s = DBPropertiesHelper.saveToIFS(propList, login);
		}
		// The sign-on is released whether or not the saves succeeded, before the result is
		// reported.
		login.logout();
		
		if (s != null)
		{
			p_do.addUIObject(new Message(s));
		}
		else
		{
			// On full success this second message follows the one added above, naming the file
			// under the web application's classes folder.
			p_do.addUIObject(new Message(p_do.translate("config_is_saved", p_do.getLocale()) + ": " + FacConstants.getContextName() + "/WEB-INF/classes/" + "jsql_config.properties"));
		}
		
		return p_do;
	}
	
	public DataObject download(DataObject p_do) throws Exception
	{
		// Builds the file from the stored property list, not from the values currently in the
		// form. It returns the BinaryObject instead of p_do so the response is the download.
		BinaryObject obj = new BinaryObject(DBPropertiesHelper.getBytes(DBPropertiesHelper.getPropertyList(), false), "text/plain", p_do);
		obj.openSaveAsDialog("jsql_config.properties");

		return obj;
	}
}
