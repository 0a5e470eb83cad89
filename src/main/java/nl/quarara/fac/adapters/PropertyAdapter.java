/*
 * Lets a user pick one of a fixed set of properties files, browse its entries as a sortable
 * name/value table, change one value at a time, write the list back to that file and download it
 * as plain text. The constructor builds the file combo box and both action bars once. show builds
 * the table from the selected file only when none exists yet. edit keeps the chosen row in pair,
 * and save copies the edited value into that row before persisting the table's whole collection
 * and returning to show. Choosing another file discards the table so the next show reads the new
 * file.
 */
package nl.quarara.fac.adapters;

import java.util.List;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.dataobject.BinaryObject;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Option;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.PropertiesHelper;

public class PropertyAdapter extends Adapter
{
	private static final long serialVersionUID = -7747499718525501111L;
	public static final String PAGE = PropertyAdapter.class.getName();
	/**
	 * Bar under the table; it holds only the download action, while fbEdit holds OK and Cancel for
	 * the edit form.
	 */
	private FloatBar fbShow = new FloatBar();
	private FloatBar fbEdit = new FloatBar();
	/**
	 * Both arrays are handed to TableHelper.createMenu when the table is built, so changing them
	 * after createTable has run has no effect on an existing table.
	 */
	private Action[] rowActions;
	private Action[] headerActions;
	/**
	 * Null means the table must be rebuilt from the currently selected file; show checks this and
	 * FileChangeAction resets it.
	 */
	private CollectionTable table = null;
	private static final String[] LABELS = { "Label.Name", "Label.Value" };
	/**
	 * Applied by position together with NameValuePair.NAMES, so the first column gets 200 and the
	 * second 500.
	 */
	private static final short[] SIZES = { 200, 500 };
	/**
	 * Row picked in edit; save writes into this same object, so save relies on edit having run
	 * first.
	 */
	private NameValuePair pair;
	private Field name = new Field("Label.Name");
	private Field value = new Field("Label.Value");
	private HeaderPanel headerPanel = new HeaderPanel();
	private static final String[] FILES = { "DocumentViewer", "jeeLog" };
	private ComboBox files;

	/**
	 * Constructor for PropertyAdapter
	 * @param page
	 * @throws Exception
	 */
	public PropertyAdapter(DataObject page) throws Exception
	{
		super(page);
		showTaskBar(false);
		Option[] options = new Option[FILES.length];
		for (int i = 0; i < FILES.length; i++)
		{
			// Option text is the bare name and its value gets the suffix, e.g. "jeeLog" becomes
			// value "jeeLog.properties", which is what getSelectedOptionValue hands to
			// PropertiesHelper.
			options[i] = new Option(FILES[i], FILES[i] + ".properties");
		}
		files = new ComboBox("Label.PropertiesFile", options);
		files.setWidth("200");
		FileChangeAction fileChangeAction = new FileChangeAction();
		// Selecting another file runs FileChangeAction, which forces the table to be reloaded.
		files.add(fileChangeAction);
		headerPanel.addUIObject(files);
		value.setLength(60);

		Action downLoad = new Action("Button.Download", this, "download");
		// Marks the button as a download, matching download, which returns a BinaryObject instead
		// of the screen page.
		downLoad.setIsDownloadAction(true);
		fbShow.addAction(downLoad);

		Action actionEdit = new Action("Button.Edit", this, "edit");
		Action save = new Action("Button.OK", this, "save");
		save.setDefault(true);
		// Cancel simply shows the table again; the typed value is discarded because only save
		// copies it into pair.
		Action cancel = new Action("Button.Cancel", this, "show");

		rowActions = new Action[] { actionEdit };
		headerActions = new Action[] { downLoad };

		fbEdit.addAction(save);
		fbEdit.addAction(cancel);
	}

	public DataObject show(DataObject page) throws Exception
	{
		clearScreen(true, false, true);

		// define screen components
		Header header = new Header("Title.Properties", "screen_name", null);
		page.addUIObject(header);
		page.addUIObject(headerPanel);

		// initialize table
		if (table == null)
		{
			createTable();
		}

		page.addUIObject(table);
		page.addUIObject(fbShow);

		return page;
	}

	@SuppressWarnings({ "rawtypes" })
	private void createTable() throws Exception
	{
		// Rows come from the property list of the file selected in the combo box at the moment the
		// table is built.
		table = new CollectionTable(NameValuePair.class, PropertiesHelper.getPropertyList(files.getSelectedOptionValue()), 12);
		table.setName(PAGE);
		table.setColumnNames(NameValuePair.NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);
		table.orderByColumn("name");
		table.setSortable(true);
		// Menus are attached before reload so the loaded rows get the edit action.
		TableHelper.createMenu(table, headerActions, rowActions);
		table.reload();
	}

	public DataObject edit(DataObject page) throws Exception
	{
		// get selected item
		pair = (NameValuePair) TableHelper.getSelectedItem(page);
		clearScreen(true, false, true);

		// define screen components
		Header header = new Header("Title.Properties", "screen_name", null);
		page.addUIObject(header);
		FieldGroup fg = new FieldGroup();
		name.setValue(pair.getName());
		// The name is read-only because save copies only the value back into pair.
		name.setReadonly(true);
		value.setValue(pair.getValue());
		fg.add(name);
		fg.add(value);
		page.addUIObject(fg);
		page.addUIObject(fbEdit);
		return (page);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public DataObject save(DataObject page) throws Exception
	{
		// The row is updated before the collection is saved, so the written file contains the new
		// value.
		pair.setValue(value.getValue());
		table.updateRow(pair);
		table.reloadPage();
		// A non-null result is shown as a message; null means the save raised no message.
		String mess = PropertiesHelper.savePropertyList((List) table.getCollection(), files.getSelectedOptionValue());
		if (mess != null)
		{
			page.addUIObject(new Message(mess));
		}
		return show(page);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public DataObject download(DataObject page) throws Exception
	{
		// The bytes come from the table's in-memory rows, not from a fresh read of the file, and
		// the selected file name is offered as the save name.
		BinaryObject bobj = new BinaryObject(PropertiesHelper.getBytes((List) table.getCollection()), "text/plain", page);
		bobj.openSaveAsDialog(files.getSelectedOptionValue());
		return bobj;
	}

	public String getDescription()
	{
		return translate("Process.Properties");
	}

	public String getShortDescription()
	{
		// Unlike getDescription, this returns the key itself without translating it.
		return "Process.Properties.short";
	}
	
	/**
	 * On file change it clears the page, drops the table and calls show, so createTable reads the
	 * newly selected file.
	 */
	private class FileChangeAction extends Action
	{
		private static final long serialVersionUID = -5754487294837754394L;

		/* (non-Javadoc)
		 * @see nl.quarara.esp.uiobjects.Action#execute(nl.quarara.esp.dataobject.DataObject)
		 */
		public boolean execute(DataObject page) throws Exception
		{
			page.clearScreen();
			table = null;
			show(page);
			return true;
		}
	}
}
