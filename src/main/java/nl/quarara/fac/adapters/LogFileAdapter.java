/*
 * Lets the user browse, download and delete the files listed by LogFileHelper, descending into
 * directories. show builds the table lazily, and every navigation or change clears table so the
 * next show rereads the current directory, home. Choosing a directory row through download makes
 * it home and records its parent as root the first time. back walks up one level and returns to
 * the top listing once the parent equals root. Deletion takes two requests: confirmDelete keeps
 * the selected items in files and lists them, then delete removes exactly those items.
 */
package nl.quarara.fac.adapters;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import nl.quarara.esp.dataobject.BinaryObject;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.fac.LogFileHelper;
import nl.quarara.fac.ReportFile;

public class LogFileAdapter
		extends
			FACAdapter {

	/*
	* the default serial version uid
	*/
	private static final long serialVersionUID = 4766087389518213044L;

	public static final String PAGE = LogFileAdapter.class.getName();

	private FloatBar fbShow = new FloatBar();
	private FloatBar fbDelete = new FloatBar();

	/**
	 * Replaces the standard row menu with a single entry per row, chosen by FileRowMethod.
	 */
	protected TableRowMethod tableRowMethod = new FileRowMethod();
	private Action[] rowActions;
	private Action[] headerActions;

	private CollectionTable table = null;
	private CommonTable.SearchPanel searchPanel;

	private static final String[] NAMES = {"name",
			"date",
			"time",
			"size",
			"directory"
	};
	private static final String[] LABELS = {"Label.Name",
			"Label.Date",
			"Label.Time",
			"Label.Size",
			"Label.Directory"
	};
	private static final short[] SIZES = {250,
			80,
			70,
			70,
			70
	};

	/**
	 * Selection captured by confirmDelete and read by delete in the following request.
	 */
	private Object[] files;

	/**
	 * Parent path of the first directory entered; back compares against it to decide when to leave
	 * directory browsing.
	 */
	private String root;
	private ReportFile home;

	public LogFileAdapter(DataObject object) throws Exception {
		super(object);

		showTaskBar(false);
		back = new Action("Button.Back", this, "back");
		Action refresh = new Action("Button.Refresh", this, "refresh");
		Action confirmDelete = new Action("Button.Delete", this, "confirmDelete");

		fbShow.addAction(back);
		fbShow.addAction(refresh);
		fbShow.addAction(confirmDelete);

		Action download = new Action("Button.Download", this, "download");
		// Download and Open both call download, which switches this flag per call depending on
		// whether the chosen row is a directory.
		download.setIsDownloadAction(true);
		Action open = new Action("Button.Open", this, "download");

		rowActions = new Action[]{download,
				open,
				confirmDelete
		};
		headerActions = new Action[]{refresh
		};

		Action deleteOK = new Action("Button.OK", this, "delete");
		fbDelete.addAction(deleteOK);
		fbDelete.addAction(new Action("Button.Back", this, "show"));
	}

	public DataObject show(DataObject object) throws Exception {
		clearScreen(true, false, true);

		Header header;
		// Inside a directory the title gets the directory name appended, while the help id stays
		// that of the plain title.
		if (home != null) {
			header = new Header(object.translate("Title.LogFiles", object.getLocale()) + " - " + home.getName(), "screen_name");
			header.setHelpId("Title.LogFiles");
		} else {
			header = new Header("Title.LogFiles", "screen_name");
		}
		object.addUIObject(header);

		if (table == null) createTable();

		object.addUIObject(searchPanel);
		object.addUIObject(table);

		// Back is offered only while a directory is open, since back reads home's parent.
		back.setHidden(home == null);
		object.addUIObject(fbShow);

		return object;
	}

	private void createTable() throws Exception {
		File file = null;
		if (home != null) file = home.getFile();
		// When no directory is open the file is null, and it is passed to LogFileHelper.getFiles
		// as it is.
		table = new CollectionTable(ReportFile.class, LogFileHelper.getFiles(file), 12);
		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.orderByColumn(NAMES[0]);
		table.setColumnSizes(SIZES);
		table.setSortable(true);
		table.setMultipleSelectable();
		TableHelper.createMenu(table, headerActions, rowActions, tableRowMethod);
		searchPanel = table.createSearch(NAMES, LABELS);

		table.reload();
	}
	public DataObject refresh(DataObject object) throws Exception {
		table = null;
		return show(object);
	}
	public DataObject back(DataObject object) throws Exception {
		String parent = home.getFile().getParent();
		// Example: with root "logs" and home "logs/a/b", back sets home to "logs/a". A second back
		// finds parent "logs" equal to root and returns to the top listing.
		if (parent.equals(root)) {
			home = null;
		} else {
			home = new ReportFile(new File(parent));
		}
		table = null;
		return show(object);
	}
	public DataObject download(DataObject object) throws Exception {
		ReportFile reportFile = (ReportFile)TableHelper.getSelectedItem(object);
		Action action = object.getExecutedActionObject();
		// A directory opens in place instead of downloading, so the download flag is turned off
		// for this response. A plain file is sent as text/plain with a save-as dialog under its
		// own name.
		if (reportFile.getFile().isDirectory()) {
			home = reportFile;
			if (root == null) root = home.getFile().getParent();
			action.setIsDownloadAction(false);
			table = null;
			return show(object);
		} else {
			action.setIsDownloadAction(true);
			BinaryObject bobj = new BinaryObject(LogFileHelper.getBytes(reportFile.getFile()), "text/plain", object);
			bobj.openSaveAsDialog(reportFile.getName());
			return bobj;
		}
	}
	public DataObject confirmDelete(DataObject object) throws Exception {
		// Takes the table's selection as of this request; delete later works on this snapshot.
		files = TableHelper.getSelectedItems(table, object);
		clearScreen(true, false, true);
		object.addUIObject(new Header("Title.DeleteLogFiles", "screen_name"));
		object.addUIObject(createConfirmationTable());
		object.addUIObject(fbDelete);
		return object;
	}

	private CollectionTable createConfirmationTable() throws Exception {
		ArrayList<Object> list = new ArrayList<Object>(files.length);
		for (int i = 0; i < files.length; i++) {
			list.add(files[i]);
		}
		CollectionTable table = new CollectionTable(ReportFile.class, list, 12);
		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.orderByColumn(NAMES[0]);
		table.setColumnSizes(SIZES);
		table.setSortable(true);
		table.reload();
		return table;
	}
	public DataObject delete(DataObject object) throws Exception {
		for (int i = 0; i < files.length; i++) {
			ReportFile reportFile = (ReportFile)files[i];
			// A failed delete adds an error message naming the file, and the loop continues with
			// the remaining files before the table is rebuilt.
			if (!LogFileHelper.delete(reportFile.getFile())) {
				object.addUIObject(new Message(reportFile.getName() + " " + object.translate("deletion_failed", object.getLocale()), "error"));
			}
		}
		table = null;
		return show(object);
	}

	public String getDescription() {
		return translate("Process.LogFiles");
	}

	public String getShortDescription() {
		return "Process.LogFiles.short";
	}

	private class FileRowMethod
			implements
				TableRowMethod,
				Serializable {

		/*
		* the default serial version uid
		*/
		private static final long serialVersionUID = 5587843220765380751L;

		/**
		 * Uses action index 0, marked as a download, for files and index 1 for directories. Only
		 * that one entry goes into the row's context menu, with the adapter and method copied from
		 * the chosen action.
		 */
		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception {
			ReportFile reportFile = (ReportFile)row.getObject();
			int i = 0;
			if (reportFile.getFile().isDirectory()) i = 1;
			ContextMenu menu = new ContextMenu();
			ContextAction rowAction = new ContextAction(rowActions[i].getName());
			rowAction.setAdapter(rowActions[i].getPageid());
			rowAction.setMethod(rowActions[i].getMethod());
			if (i == 0) rowAction.setIsDownloadAction(true);
			menu.addContextMenuItem(rowAction);
			row.setContextMenu(menu);
		}

	}

}
