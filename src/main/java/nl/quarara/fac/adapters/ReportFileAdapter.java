/*
 * Lists the logged-in user's report files in a sortable, multi-select table and lets the user
 * refresh the list, download one file, or delete the selected files after a confirmation screen.
 * The table is built lazily by the first show and kept in a field. Refresh and delete set that
 * field to null so the next show reads the file list again. The selection is kept in a field
 * between confirmDelete and delete, so delete depends on confirmDelete having run first on the
 * same adapter. Listing, reading and deleting all go through ReportFileHelper with the session's
 * LoginHelper.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;

import nl.quarara.esp.dataobject.BinaryObject;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.util.DateTransformer;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.ReportFile;
import nl.quarara.fac.ReportFileHelper;

public class ReportFileAdapter extends FACAdapter
{
	private static final long serialVersionUID = -1789043148175773369L;
	public static final String PAGE = ReportFileAdapter.class.getName();
	
	/**
	 * Row actions go into the table's row menu and header actions into its header menu, both wired
	 * by TableHelper.createMenu.
	 */
	private Action[] rowActions;
	private Action[] headerActions;
	
	/**
	 * fbShow is the button bar of the list screen. fbDelete is the bar of the confirmation screen,
	 * where OK calls delete.
	 */
	private FloatBar fbShow = new FloatBar();
	private FloatBar fbDelete = new FloatBar();

	private CollectionTable table = null;
	private CommonTable.SearchPanel searchPanel;

	/**
	 * NAMES, LABELS, SIZES and TRANSFORMERS are parallel arrays indexed by column, so all four
	 * must stay in the same order and length.
	 */
	private static final String[] NAMES = {"shortName", "company", "user", "date", "time", "size"};
	private static final String[] LABELS = {"Label.Name", "Label.Company", "Label.User", "Label.Date", "Label.Time", "Label.Size"};
	private static final short[] SIZES = {350, 120, 90, 80, 70, 70};
	private static final Transformer[] TRANSFORMERS = new Transformer[6];
	static
	{
		// Index 3 is the "date" column, so only that column gets a display transformer; the other
		// entries stay null.
		TRANSFORMERS[3] = new DateTransformer();
	}

	/**
	 * Holds the rows captured by confirmDelete until delete iterates over them.
	 */
	private Object[] files;
	private LoginHelper loginHelper;
	
	public ReportFileAdapter(DataObject dataObject)
	throws Exception
	{
		super(dataObject);
		// The LoginHelper is read from the session once, at construction, and is reused for every
		// file operation.
		loginHelper = (LoginHelper) dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);
		
		// The same download and confirmDelete instances are shared by the row menu and fbShow.
		Action download = new Action("Button.Download", this, "download");
		download.setIsDownloadAction(true);
		Action confirmDelete = new Action("Button.Delete", this, "confirmDelete");
		rowActions = new Action[]{download, confirmDelete};

		Action refresh = new Action("Button.Refresh", this, "refresh");
		headerActions = new Action[]{refresh};

		fbShow.addAction(refresh);
		fbShow.addAction(download);
		fbShow.addAction(new Action("Button.SelectAll", this, "selectAll"));
		fbShow.addAction(confirmDelete);
		fbShow.addAction(finish);
		Action deleteOK = new Action("Button.OK", this, "delete");
		fbDelete.addAction(deleteOK);
		fbDelete.addAction(back);
		fbDelete.addAction(finish);
	}
	
	public DataObject show(DataObject dataObject)
	throws Exception
	{
		clearScreen(true, false, true);

		dataObject.addUIObject(new Header("Title.ReportFiles", "screen_name"));

		// The cached table is reused across shows, so the listing only changes after refresh or
		// delete clears it.
		if (table == null)
			createTable();
			
		dataObject.addUIObject(searchPanel);
		dataObject.addUIObject(table);
		dataObject.addUIObject(fbShow);
		
		return dataObject;
	}

	private void createTable()
		throws Exception
	{
		table = new CollectionTable(ReportFile.class, ReportFileHelper.getFiles(loginHelper), 12);
		table.setName(PAGE);
		table.setIgnoreContext(Boolean.TRUE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		// The default ordering is newest first, by the date column.
		table.orderByColumn(NAMES[3]);		
		table.setDescending(true);
		table.setColumnSizes(SIZES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setSortable(true);
		table.setMultipleSelectable();
		table.setAddSelectAllRowsContextMenuItem(true);
		table.setAddUnSelectAllRowsContextMenuItem(true);
		
		TableHelper.createMenu(table, headerActions, rowActions);
		
		// The search panel is created only together with the table, so show depends on createTable
		// having set both.
		searchPanel = table.createSearch(NAMES, LABELS);
		searchPanel.setCSSClass("headerpanel");

		table.reload();
	}

	public DataObject refresh(DataObject dataObject)
		throws Exception
	{
		// Clearing the cache makes show call createTable again, which re-reads the files from
		// ReportFileHelper.
		table = null;
		return show(dataObject);
	}

	public DataObject download(DataObject dataObject)
	throws Exception
	{
		// This local array shadows the field, so a download leaves the pending delete selection
		// untouched.
		Object[] files = TableHelper.getSelectedItems(table, dataObject);
		if (files.length == 0)
		{
			dataObject.addUIObject(new Message("NothingSelected", "error"));
		}
		else if (files.length > 1)
		{
			dataObject.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
		}
		else
		{
			String fileName = ((ReportFile) files[0]).getName();
			String type = "";
			// The MIME type comes from a substring test on the full name. For "report.csv", "csv"
			// is found at index 7, which is greater than 0, so the Excel type is chosen. A match
			// at index 0 does not count. The csv test runs first. A name matching neither test
			// keeps an empty type.
			if (fileName.indexOf("csv") > 0)
			{
				type = "application/vnd.ms-excel";
			}
			else if (fileName.indexOf("pdf") > 0)
			{
				type = "application/pdf";
			}
			// The bytes are read by the full name, but the save-as dialog offers the short name. A
			// BinaryObject is returned instead of the screen.
			BinaryObject bobj = new BinaryObject(ReportFileHelper.getBytes(loginHelper, fileName), type, dataObject);
			bobj.openSaveAsDialog(((ReportFile)files[0]).getShortName());
			return bobj;
		}
		
		return dataObject;
	}

	public DataObject confirmDelete(DataObject dataObject)
		throws Exception
	{
		// This runs even when nothing is selected; the confirmation screen then shows an empty
		// table.
		files = TableHelper.getSelectedItems(table, dataObject);

		clearScreen(true, false, true);
		dataObject.addUIObject(new Header("Title.DeleteReportFiles", "screen_name"));
		dataObject.addUIObject(createConfirmationTable());
		dataObject.addUIObject(fbDelete);
		
		return dataObject;
	}
	
	/**
	 * Builds a read-only preview of the pending selection, sorted by name, without menus or
	 * multi-select.
	 */
	private CollectionTable createConfirmationTable()
		throws Exception
	{
		ArrayList<Object> l = new ArrayList<Object>(files.length);
		for (int i = 0; i < files.length; i++)
		{
			l.add(files[i]);
		}
		CollectionTable t = new CollectionTable(ReportFile.class, l, 12);
		t.setName(PAGE);
		t.setIgnoreContext(Boolean.TRUE);
		t.setColumnNames(NAMES);
		t.setColumnLabels(LABELS);
		t.orderByColumn(NAMES[0]);		
		t.setColumnSizes(SIZES);
		t.setDisplayTransformers(TRANSFORMERS);
		t.setSortable(true);
		t.reload();
		return t;
	}

	public DataObject delete(DataObject dataObject)
		throws Exception
	{
		for (int i = 0; i < files.length; i++)
		{
			ReportFile file = (ReportFile) files[i];
			// Null entries are skipped. Each failed deletion adds its own error message and the
			// loop goes on with the remaining files.
			if (file != null && !ReportFileHelper.delete(loginHelper, file.getName()))
			{
				dataObject.addUIObject(new Message(file.getName() + " " +
										 dataObject.translate("deletion_failed",
										 dataObject.getLocale()), "error"));
			}
		}

		// The cached table is dropped so the list shown after deletion is re-read.
		table = null;
		return show(dataObject);
	}
	
	public DataObject selectAll(DataObject dataObject) throws Exception
	{
		// This depends on show having built the table; the current dataObject is returned without
		// re-adding the screen.
		TableHelper.selectAllRows(table, dataObject);
		return dataObject;
	}
	
	public String getDescription()
	{
		return translate("Process.ReportFiles");
	}
	
	/**
	 * Unlike getDescription, this returns the key untranslated.
	 */
	public String getShortDescription()
	{
		return "Process.ReportFiles.short";
	}
}
