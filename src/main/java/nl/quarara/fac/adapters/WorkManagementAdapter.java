/*
 * Builds a three-tab work management screen for the logged-in user. The tabs cover batch jobs, the
 * user's message queue and the user's spooled files, and each shows a searchable, multi-select
 * table with a button bar and menus. The constructor points every button at a method of this
 * adapter by name. show rebuilds the panel on each call but reuses cached tables, and each refresh
 * method nulls its table so show reads it again from the server. Holding, releasing and deleting
 * take two steps: a confirm method stores the selected rows in a field and opens a window, then
 * the OK button's method acts on that stored selection and refreshes.
 */
package nl.quarara.fac.adapters;

import com.ibm.as400.access.MessageQueue;
import com.ibm.as400.access.QueuedMessage;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.BinaryObject;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.CommonTable;
import nl.quarara.esp.uiobjects.Dialog;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.DateTransformer;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.BatchJob;
import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.util.AS400Enhanced;
import nl.quarara.util.SpooledFileConverter;
import nl.quarara.util.SpooledFileInfo;

/**
 * Lets the user manage batch jobs, queued messages and spooled files.
 */
public class WorkManagementAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -647905965152902139L;
	/**
	 * Fully qualified class name, passed to getProcessAdapterPageName so that every Action created
	 * here routes back to this adapter.
	 */
	public static final String PAGE = WorkManagementAdapter.class.getName();
	// Page 1
	private FloatBar fbShow1 = new FloatBar();
	private FloatBar fbHold1 = new FloatBar();
	private FloatBar fbRelease1 = new FloatBar();
	private FloatBar fbDelete1 = new FloatBar();
	private Action[] rowActions1;
	private Action[] headerActions1;
	private CollectionTable table1 = null;
	private CommonTable.SearchPanel searchPanel1;
	/**
	 * NAMES1, LABELS1, SIZES1 and TRANSFORMERS1 are parallel by index, so all four need eleven
	 * entries in the same order; for example, index 4 pairs "jobDate" with Label.JobDate, width 75
	 * and a DateTransformer.
	 */
	private static final String[]	NAMES1  = { "number", "name", "className", "company", "jobDate", "jobTime", "scheduleDate", "scheduleTime", "status", "statusInJobQueue", "completionStatus" };
	private static final String[]	LABELS1 = { "Label.Number", "Label.Name", "Label.JobDescription", "Label.Company", "Label.JobDate", "Label.JobTime", "Label.ScheduleDate", "Label.ScheduleTime", "Label.Status", "Label.QueueStatus", "Label.CompletionStatus" };
	private static final short[] 	SIZES1  = {  60,  90,  200, 80, 75, 70, 80, 80, 65, 65, 70 };
	private static final Transformer[] TRANSFORMERS1	= new Transformer[] {
		null, null, null, null, new DateTransformer(), null, new DateTransformer(), null, null, null, null, };
	/**
	 * Selection stored by confirmHold1, confirmRelease or confirmDelete1 and then used by hold1,
	 * release1 or delete1, so a confirm method must run before its OK method.
	 */
	private Object[] jobs;
	/**
	 * Session login taken in the constructor; it supplies the system connection and the user name
	 * for every query and operation in this adapter.
	 */
	private LoginHelper loginHelper;	
	// Page 2
	private FloatBar fbShow2 = new FloatBar();
	private FloatBar fbDelete2 = new FloatBar();
	private Action[] rowActions2;
	private Action[] headerActions2;
	private CollectionTable table2 = null;
	private CommonTable.SearchPanel searchPanel2;
	private static final String[]	NAMES2  = { "text" };
	private static final String[]	LABELS2 = { "Label.Message" };
	private static final short[] 	SIZES2  = {  600 };
	/**
	 * Set by getMessages each time the messages table is built and reused by deleteAll2 and
	 * delete2, so those act on the queue opened at the last table load.
	 */
	private MessageQueue messageQueue;
	/**
	 * Messages picked in confirmDelete2 and removed by delete2.
	 */
	private Object[] messages;
	private Dialog confirm2;
	// Page 3
	private FloatBar fbShow3 = new FloatBar();
	private FloatBar fbDelete3 = new FloatBar();
	private Action[] rowActions3;
	private Action[] headerActions3;
	private CollectionTable table3 = null;
	private CommonTable.SearchPanel searchPanel3;
	private static final String[]	NAMES3  = { "spoolfileName", "jobName", "jobNumber", "date", "time", "pages", "size" };
	private static final String[]	LABELS3 = { "Label.Name", "Label.JobName", "Label.Number", "Label.Date", "Label.Time", "Label.Pages", "Label.Size" }	;
	private static final short[] 	SIZES3  = { 90, 90, 60, 80, 70, 60, 60 };
	private static final Transformer[] TRANSFORMERS3	= new Transformer[] {
		null, null, null, new DateTransformer(), null, null, null };
	/**
	 * Spooled files that delete3 removes: either the selection stored by confirmDelete3 or the
	 * full list reloaded by deleteAll3.
	 */
	private Object[] spooledFiles;
	private Dialog confirm3;
	// Page 1, 2 and 3	
	private static final int	NUMBER_OF_PAGES = 2;
	private TabbedPanel 		panel;
	/**
	 * Tab that was active before the panel was rebuilt, so a refresh or an action returns the user
	 * to the same tab.
	 */
	private String activeTabName;
	/**
	 * Holds only the finish action and is added below the tabbed panel, outside every tab.
	 */
	private FloatBar fbShow = new FloatBar();

	/************************************************************************************************************/

	@SuppressWarnings("unchecked")
	public WorkManagementAdapter(ESPProcess parentProcess, DataObject data) throws Exception
	{
		super(parentProcess, data);
		fbShow.addAction(finish);
		loginHelper = (LoginHelper)data.getSessionAttribute(LoginHelper.LOGINHELPER);		
		// Page 1
		Action refresh	= new Action("Button.Refresh")		.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh1");
		Action confirmHold = new Action("Button.Hold")			.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmHold1");
		Action confirmRelease = new Action("Button.Release")		.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmRelease");
		Action confirmDelete = new Action("Button.Delete")		.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete1");
		fbShow1.addAction(refresh);
		fbShow1.addAction(confirmHold);
		fbShow1.addAction(confirmRelease);
		fbShow1.addAction(confirmDelete);
		// Row actions go into each row's menu and header actions into the table header menu, both
		// through TableHelper.createMenu when the table is created.
		rowActions1		= new Action[]{ confirmHold,confirmRelease,confirmDelete };
		headerActions1	= new Action[]{ refresh };
		// The OK button of each confirmation window carries out the action and sits next to the
		// inherited back action.
		fbHold1.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("hold1"));
		fbHold1.addAction(back);
		fbRelease1.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("release1"));
		fbRelease1.addAction(back);
		fbDelete1.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete1"));
		fbDelete1.addAction(back);
		// Page 2
		refresh	= new Action("Button.Refresh")	.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh2");
		confirmDelete = new Action("Button.Delete")		.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete2");
		Action deleteAll = new Action("Button.DeleteAll")	.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDeleteAll2");
		fbShow2		.addAction(refresh);
		fbShow2		.addAction(confirmDelete);
		fbShow2		.addAction(deleteAll);
		rowActions2		= new Action[]{ confirmDelete };
		headerActions2	= new Action[]{ refresh, deleteAll };
		fbDelete2.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete2"));
		fbDelete2.addAction(back);
		// Page 3
		refresh	= new Action("Button.Refresh")	.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh3");
		Action download = new Action("Button.Download")	.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("download3");	
		// The two download actions are marked as downloads because their methods return a
		// BinaryObject file instead of the screen.
		download.setIsDownloadAction(true);		
		Action downloadLastPages = new Action("Button.DownloadLastPages").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("downloadLastPages3");
		downloadLastPages.setIsDownloadAction(true);
		confirmDelete = new Action("Button.Delete")		.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete3");
		deleteAll = new Action("Button.DeleteAll")	.setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDeleteAll3");
		fbShow3.addAction(refresh);
		fbShow3.addAction(download);
		fbShow3.addAction(downloadLastPages);
		fbShow3.addAction(confirmDelete);
		fbShow3.addAction(deleteAll);
		rowActions3		= new Action[]{ download, downloadLastPages, confirmDelete };
		headerActions3	= new Action[]{ refresh, deleteAll };
		fbDelete3.addAction(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("delete3"));
		fbDelete3.addAction(back);
	}

	/************************************************************************************************************/
	/* General */
	
	public DataObject show(DataObject data) throws Exception
	{
		// The active tab is read from the old panel before it is replaced; on the first call panel
		// is null and no tab is forced.
		if ( panel!=null )
			activeTabName = panel.getActiveTabName();
		clearScreen(true, false, true);
		data.addUIObject(new Header("Title.WorkManagement", "screen_name"));
		panel = new TabbedPanel();
		Tab tab = new Tab("Label.Jobs");
		panel.add(tab);
		// A cached table keeps its rows and only has its selections cleared. A null table, on the
		// first show or after a refresh, is created again, which queries the server.
		if ( table1==null )
			createTable1();
		else	
			table1.undoSelections();
		tab.add(searchPanel1);
		tab.add(table1);
		tab.add(fbShow1);
		tab = new Tab("Label.Messages");
		panel.add(tab);
		if ( table2==null )
			createTable2();
		else
			table2.undoSelections();
		tab.add(searchPanel2);
		tab.add(table2);
		tab.add(fbShow2);
		tab = new Tab("Label.SpooledFiles");
		panel.add(tab);
		if ( table3==null )
			createTable3();
		else	
			table3.undoSelections();
		tab.add(searchPanel3);
		tab.add(table3);
		tab.add(fbShow3);
		// Restores the tab read at the start so a rebuild does not jump back to the first tab.
		if ( activeTabName!=null )
			panel.setActiveTabByName(activeTabName);
		data.addUIObject(panel);
		data.addUIObject(fbShow);
		return data;
	}
	
	/************************************************************************************************************/
	/* Page 1 */

	private void createTable1() throws Exception
	{
		// Batch jobs are read through BatchJobHelper on each rebuild and sorted on number
		// descending, so the highest job numbers come first.
		java.util.List batchJobs = BatchJobHelper.getBatchJobs(loginHelper);
		table1 = new CollectionTable(BatchJob.class, batchJobs,12);
		table1.setName("Jobs");
		table1.setIgnoreContext(Boolean.TRUE);
		table1.setColumnNames(NAMES1);
		table1.setColumnLabels(LABELS1);
		table1.orderByColumn(NAMES1[0]);
		table1.setDescending(true);
		table1.setColumnSizes(SIZES1);
		table1.setDisplayTransformers(TRANSFORMERS1);
		table1.setSortable(true);
		table1.setMultipleSelectable();
		TableHelper.createMenu(table1, headerActions1, rowActions1);
		table1.setRowAction(null);
		// The search panel covers the same columns and labels as the table.
		searchPanel1 = table1.createSearch(NAMES1,LABELS1);
		searchPanel1.setCSSClass("headerpanel");
		searchPanel1.setWidth(980);
		table1.setWidth(980);
		table1.reload();
	}

	public DataObject refresh1(DataObject data) throws Exception 
	{
		// Dropping the cached table makes show create it again with fresh data.
		table1 = null;
		return show(data);
	}

	public DataObject confirmHold1(DataObject data) throws Exception
	{
		// The selection is kept in jobs for hold1, and the window lists the chosen jobs so the
		// user can check them before pressing OK.
		jobs = TableHelper.getSelectedItems(table1, data);
		Window window = new Window();
		window.setLabel("Title.HoldJobs");
		window.add(createConfirmationTable1());
		FieldGroup fgHold = new FieldGroup();
		fgHold.add(fbHold1);
		window.add(fgHold);
		data		.addUIObject(window);
		return data;
	}
	
	public DataObject confirmRelease(DataObject data) throws Exception
	{
		jobs = TableHelper.getSelectedItems(table1, data);
		Window window = new Window();
		window.setLabel("Title.ReleaseJobs");
		window.add(createConfirmationTable1());
		FieldGroup fgRelease = new FieldGroup();
		fgRelease.add(fbRelease1);
		window.add(fgRelease);
		data		.addUIObject(window);
		return data;
	}
	
	public DataObject confirmDelete1(DataObject data) throws Exception
	{
		jobs = TableHelper.getSelectedItems(table1, data);
		Window window = new Window();
		window.setLabel("Title.DeleteJobs");
		window.add(createConfirmationTable1());
		FieldGroup fgDelete = new FieldGroup();
		fgDelete.add(fbDelete1);
		window.add(fgDelete);
		data		.addUIObject(window);
		return data;
	}

	private CollectionTable createConfirmationTable1() throws Exception
	{
		// Copies the stored selection into a list for CollectionTable. This table has no menus or
		// multiple selection, so it only displays the jobs about to change.
		ArrayList list = new ArrayList(jobs.length);
		for ( int i = 0; i < jobs.length; i++ )
			list.add(jobs[i]);
		CollectionTable table = new CollectionTable(BatchJob.class, list,12);
		table.setName("Jobs");
		table.setIgnoreContext(Boolean.TRUE);
		table.setColumnNames(NAMES1);
		table.setColumnLabels(LABELS1);
		table.orderByColumn(NAMES1[0]);
		table.setColumnSizes(SIZES1);
		table.setDisplayTransformers(TRANSFORMERS1);
		table.setSortable(true);		
		table.reload();
		return table;
	}
	
	public DataObject hold1(DataObject data) throws Exception
	{
		// Null entries are skipped. Each non-null text returned by holdJob is added to the screen
		// as a Message, and the loop continues with the next job. refresh1 then reads the jobs
		// again so the new states show.
		for ( int i = 0; i < jobs.length; i++ ) {
			BatchJob batchJob = (BatchJob)jobs[i];
			if ( batchJob!=null ) {
				String message = BatchJobHelper.holdJob(loginHelper, batchJob);
				if ( message!=null )
					data.addUIObject(new Message(message));
			}
		}
		return refresh1(data);
	}
	
	public DataObject release1(DataObject data) throws Exception
	{
		// Same flow as hold1, using releaseJob for each stored job.
		for ( int i = 0; i < jobs.length; i++ ) {
			BatchJob batchJob = (BatchJob)jobs[i];
			if ( batchJob!=null ) {
				String message = BatchJobHelper.releaseJob(loginHelper, batchJob);
				if ( message!=null )
					data.addUIObject(new Message(message));
			}
		}
		return refresh1(data);
	}
	
	public DataObject delete1(DataObject data) throws Exception
	{
		// Same flow as hold1, using deleteJob for each stored job.
		for ( int i = 0; i < jobs.length; i++ ) {
			BatchJob batchJob = (BatchJob)jobs[i];
			if ( batchJob!=null ) {
				String message = BatchJobHelper.deleteJob(loginHelper, batchJob);
				if ( message!=null )
					data.addUIObject(new Message(message));
			}
		}
		return refresh1(data);
	}
	
	/************************************************************************************************************/
	/* Page 2 */
	
	private void createTable2() throws Exception
	{
		// getMessages also sets messageQueue, which the message delete methods use later.
		table2 = new CollectionTable(QueuedMessage.class, getMessages(loginHelper), 12);
		table2.setName("Messages");
		table2.setIgnoreContext(Boolean.TRUE);
		table2.setColumnNames(NAMES2);
		table2.setColumnLabels(LABELS2);
		table2.orderByColumn(NAMES2[0]);
		table2.setColumnSizes(SIZES2);
		table2.setDescending(true);
		table2.setSortable(true);
		table2.setMultipleSelectable();
		TableHelper.createMenu(table2, headerActions2, rowActions2);		
		table2.setRowAction(null);
		searchPanel2 = table2.createSearch(NAMES2, LABELS2);
		searchPanel2.setCSSClass("headerpanel");
		searchPanel2.setWidth(980);
		table2.setWidth(980);		
		table2.reload();
	}

	private List getMessages(LoginHelper loginHelper) throws Exception
	{		
		List result = new ArrayList();
		AS400Enhanced as400 = loginHelper.getAs400();
		// Opens the queue named after the user in library QUSRSYS; for example, user ABC gives
		// /QSYS.LIB/QUSRSYS.LIB/ABC.MSGQ. The enumerated messages are copied into a list for the
		// table.
		messageQueue = new MessageQueue(as400,"/QSYS.LIB/QUSRSYS.LIB/" + loginHelper.getUser() + ".MSGQ");
        Enumeration queuedMessages = messageQueue.getMessages();
		while (queuedMessages.hasMoreElements()) {
			QueuedMessage queuedMessage = (QueuedMessage)queuedMessages.nextElement();
			result.add(queuedMessage);			
		}
		return result;
	}
	
	public DataObject refresh2(DataObject data) throws Exception 
	{
		table2 = null;
		return show(data);
	}
	
	public DataObject confirmDeleteAll2(DataObject data) throws Exception
	{
		// The dialog's answer is delivered to deleteAll2.
		confirm2 = new Dialog(new Message("remove_all?", "confirm"), new Action("").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("deleteAll2"));
		data.addUIObject(confirm2);		
		return data;
	}
	
	public DataObject deleteAll2(DataObject data) throws Exception
	{		
		// The dialog is removed before the answer is checked, so it closes either way. Only the
		// answer "true" clears the whole queue through MessageQueue.remove() and reloads the
		// table.
		data.getScreen().removeUIObject(confirm2, false);
		if ( "true".equals(data.getDialogAnswer()) ) {
			messageQueue.remove();
			return refresh2(data);
		}			
		else
			return data;
	}
	
	public DataObject confirmDelete2(DataObject data) throws Exception
	{
		// The selection is kept in messages for delete2, and the window shows it for checking.
		messages = TableHelper.getSelectedItems(table2, data);
		Window window = new Window();
		window.setLabel("Title.DeleteMessages");
		window.add(createConfirmationTable2());
		FieldGroup fgDelete = new FieldGroup();
		fgDelete.add(fbDelete2);
		window.add(fgDelete);
		data		.addUIObject(window);
		return data;
	}
	
	private CollectionTable createConfirmationTable2() throws Exception
	{
		ArrayList list = new ArrayList(messages.length);
		for ( int i = 0; i < messages.length; i++ )
			list.add(messages[i]);
		CollectionTable table = new CollectionTable(QueuedMessage.class, list, 12);
		table.setName("Messages");
		table.setIgnoreContext(Boolean.TRUE);
		table.setColumnNames(NAMES2);
		table.setColumnLabels(LABELS2);
		table.orderByColumn(NAMES2[0]);
		table.setColumnSizes(SIZES2);
		table.setSortable(true);		
		table.reload();
		return table;
	}
	
	public DataObject delete2(DataObject data) throws Exception
	{		
		// Each selected message is removed by its key from messageQueue. With an empty selection
		// nothing is removed and the table is only refreshed.
		for ( int i = 0; i < messages.length; i++ ) {
			QueuedMessage queuedMessage = (QueuedMessage)messages[i];
			messageQueue.remove(queuedMessage.getKey());
		}
		return refresh2(data);
	}

	/************************************************************************************************************/
	/* Page 3 */

	private void createTable3() throws Exception
	{
		// Spooled files of the logged-in user are read through SpooledFileConverter and ordered by
		// NAMES3[2], which is jobNumber, descending.
		table3 = new CollectionTable(SpooledFileInfo.class,
					  SpooledFileConverter.getSpoolFileList(loginHelper.getAs400(),
														loginHelper.getUser()),
					  12);
		table3.setName("SpooledFiles");
		table3.setIgnoreContext(Boolean.TRUE);
		table3.setColumnNames(NAMES3);
		table3.setColumnLabels(LABELS3);
		table3.setColumnSizes(SIZES3);
		table3.setDisplayTransformers(TRANSFORMERS3);
		table3.orderByColumn(NAMES3[2]);
		table3.setDescending(true);
		table3.setSortable(true);
		table3.setMultipleSelectable();
		TableHelper.createMenu(table3, headerActions3, rowActions3);
		searchPanel3 = table3.createSearch(NAMES3,LABELS3);
		searchPanel3.setCSSClass("headerpanel");
		searchPanel3.setWidth(980);
		table3.setWidth(980);
		table3.reload();
	}
	
	public DataObject refresh3(DataObject data) throws Exception 
	{
		table3 = null;
		return show(data);
	}
	
	public DataObject confirmDeleteAll3(DataObject data) throws Exception
	{
		confirm3 = new Dialog(new Message("remove_all?", "confirm"), new Action("").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("deleteAll3"));
		data.addUIObject(confirm3);		
		return data;
	}
	
	public DataObject deleteAll3(DataObject data) throws Exception
	{		
		data.getScreen().removeUIObject(confirm3, false);
		if ( "true".equals(data.getDialogAnswer()) ) {
			// Instead of using the table's rows, this reloads the full spooled file list from the
			// server when the answer arrives and hands it to delete3.
			spooledFiles = SpooledFileConverter.getSpoolFileList(loginHelper.getAs400(), loginHelper.getUser()).toArray();
			return delete3(data);
		}
		else
			return data;
	}
	
	public DataObject confirmDelete3(DataObject data) throws Exception
	{
		spooledFiles = TableHelper.getSelectedItems(table3, data);
		Window window = new Window();
		window.setLabel("Title.DeleteSpooledFiles");
		window.add(createConfirmationTable3());
		FieldGroup fgDelete = new FieldGroup();
		fgDelete.add(fbDelete3);
		window.add(fgDelete);
		data		.addUIObject(window);
		return data;
	}
	
	private CollectionTable createConfirmationTable3() throws Exception
	{
		ArrayList list = new ArrayList(spooledFiles.length);
		for ( int i = 0; i < spooledFiles.length; i++ )
			list.add(spooledFiles[i]);
		CollectionTable table = new CollectionTable(SpooledFileInfo.class, list,12);
		table.setName("SpooledFiles");
		table.setIgnoreContext(Boolean.TRUE);
		table.setColumnNames(NAMES3);
		table.setColumnLabels(LABELS3);
		table.orderByColumn(NAMES3[2]);
		table.setColumnSizes(SIZES3);
		table.setDisplayTransformers(TRANSFORMERS3);
		table.setSortable(true);		
		table.reload();
		return table;
	}
	
	public DataObject delete3(DataObject data) throws Exception
	{		
		for ( int i = 0; i < spooledFiles.length; i++ ) {
			SpooledFileInfo spooledFileInfo = (SpooledFileInfo)spooledFiles[i];
			// Files are deleted one by one; an exception from delete ends the method before
			// refresh3 runs.
			spooledFileInfo.getSpooledFile().delete();
		}
		return refresh3(data);
	}	
	
	public DataObject downloadLastPages3(DataObject data) throws Exception
	{
		// Uses a local selection and leaves the spooledFiles field to the delete flow. Exactly one
		// row is required: zero rows or more than one adds an error message and returns the screen
		// unchanged.
		Object[] spooledFiles = TableHelper.getSelectedItems(table3, data);
		if (spooledFiles.length == 0) {
			data.addUIObject(new Message("NothingSelected", "error"));
			return data;
		}
		if (spooledFiles.length > 1) {
			data.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
			return data;
		}
		SpooledFileInfo spooledFileInfo = (SpooledFileInfo)spooledFiles[0];
		String type = "text/plain";
		// Reads the last NUMBER_OF_PAGES pages, which is 2, and sends them as plain text bytes in
		// the platform default charset. The save dialog offers the spooled file name plus ".txt".
		BinaryObject bobj = new BinaryObject(SpooledFileConverter.getLastPages(loginHelper.getAs400(), spooledFileInfo.getSpooledFile(), NUMBER_OF_PAGES).toString().getBytes(), type, data);
		bobj.openSaveAsDialog(spooledFileInfo.getSpoolfileName() + ".txt");
		// Selections are cleared on the cached table, and the BinaryObject is returned instead of
		// the screen.
		table3.undoSelections();
		return bobj;		
	}
	
	public DataObject download3(DataObject data) throws Exception
	{
		Object[] spooledFiles = TableHelper.getSelectedItems(table3, data);
		if (spooledFiles.length == 0) {
			data.addUIObject(new Message("NothingSelected", "error"));
			return data;
		}
		if (spooledFiles.length > 1) {
			data.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
			return data;
		}
		SpooledFileInfo spooledFileInfo = (SpooledFileInfo)spooledFiles[0];
		// A page count of 0 is reported as the file being in use, and more than 500 pages is
		// refused. So a file with 500 pages converts in full, while one with 501 pages gets the
		// error.
		if (spooledFileInfo.getPages() == 0) {
			data.addUIObject(new Message("SpooledFile_in_use", "error"));
			return data;
		}
		if (spooledFileInfo.getPages() > 500) {
			data.addUIObject(new Message("Maximum_number_of_pages_exceeded_(500)", "error"));
			return data;
		}
		String type = "text/plain";
		BinaryObject bobj = new BinaryObject(SpooledFileConverter.cvtToText(spooledFileInfo).toString().getBytes(), type, data);		
		bobj.openSaveAsDialog(spooledFileInfo.getSpoolfileName() + ".txt");
		table3.undoSelections();
		return bobj;
	}
}
