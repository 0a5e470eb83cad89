/*
 * Lists the logged-in user's report files in a sortable, multi-select table. From it the user can
 * download one file, or delete a selection after a confirmation screen. The constructor builds the
 * actions once and shares them between the table's context menu and two float bars: fbShow for the
 * list screen and fbDelete for the confirmation screen. show builds the table lazily, and refresh
 * and delete discard it so the next show reads the file list again. confirmDelete stores the
 * selection in files and delete reads it from there, so delete needs confirmDelete to have run
 * first in the same session.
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

public class UserReportFileAdapter extends FACAdapter {
    private static final long serialVersionUID = -7452818222989450112L;
    public static final String PAGE = UserReportFileAdapter.class.getName();

    private Action   [] rowActions;
    private Action   [] headerActions;

    private FloatBar    fbShow    = new FloatBar();
    private FloatBar    fbDelete  = new FloatBar();

    private CollectionTable table        = null;
    private CommonTable.SearchPanel searchPanel;

    /**
     * NAMES, LABELS, SIZES and TRANSFORMERS are parallel arrays indexed by column, five entries
     * each, and must keep the same order and length. Only the third column, "date", gets a display
     * transformer.
     */
    private static final String[]        NAMES = {"shortName", "company", "date", "time", "size"};
    private static final String[]        LABELS = {"Label.Name", "Label.Company", "Label.Date", "Label.Time", "Label.Size"};

    private static final short[]         SIZES      = { 350, 120,80,70,70};

    private static final Transformer[]       TRANSFORMERS      = new Transformer[] {
    	null,
    	null,
    	new DateTransformer(),
    	null, null
    };

    /**
     * Selection captured by confirmDelete and consumed by delete; it stays null until
     * confirmDelete has run.
     */
    private Object[]    files;
    
    private LoginHelper loginHelper;
    
    /**
     * Constructor
     */
    public UserReportFileAdapter(DataObject data) throws Exception {
        super (data);
        // The login helper taken from the session is passed to every ReportFileHelper call, for
        // listing, reading and deleting.
        loginHelper = (LoginHelper)data.getSessionAttribute(nl.quarara.fac.LoginHelper.LOGINHELPER);
        
        Action actRefresh;
        Action actDownload = new Action("Button.Download", this, "download");
        actDownload.setIsDownloadAction(true);

        // Delete does not remove anything itself; it opens the confirmation screen, whose OK
        // button calls delete.
        Action actDelete = new Action("Button.Delete", this, "confirmDelete");

        rowActions = new Action[] {actDownload, actDelete};
        
        actRefresh = new Action("Button.Refresh", this, "refresh");
        headerActions = new Action[] {actRefresh};

        // The same Action instances are used by the row context menu and by this bar, so both
        // routes call the same methods.
        fbShow.addAction(actRefresh);
        fbShow.addAction(actDownload);
        fbShow.addAction(new Action("Button.SelectAll", this, "selectAll"));
        fbShow.addAction(actDelete);
        fbShow.addAction(finish);

        Action actDeleteOK = new Action("Button.OK", this, "delete");
        fbDelete.addAction(actDeleteOK);
        fbDelete.addAction(back);
        fbDelete.addAction(finish);
    }

    public DataObject show(DataObject data) throws Exception {
        clearScreen(true, false, true);

        data.addUIObject(new Header("Title.ReportFiles", "screen_name"));
        
    	// The table is built once and then reused across requests, which keeps its sort order and
    	// selection. Setting the field to null forces a rebuild from a freshly read file list.
    	if (table == null) {
	        createTable();
    	}
		
		data.addUIObject(searchPanel);
		data.addUIObject(table);
	    data.addUIObject(fbShow);

        return data;
    }

    private void createTable() throws Exception {
        table = new CollectionTable(ReportFile.class, ReportFileHelper.getUserFiles(loginHelper), 12);
		
		table.setName(PAGE);
  		table.setIgnoreContext(true);
		
        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);

        // The first display is sorted by NAMES[2], the date column, in descending order, so the
        // newest files come first.
        table.orderByColumn(NAMES[2]);
        table.setDescending(true);

        table.setColumnSizes(SIZES);
        table.setDisplayTransformers(TRANSFORMERS);

        table.setSortable(true);
        table.setMultipleSelectable();
        table.setAddSelectAllRowsContextMenuItem(true);
        table.setAddUnSelectAllRowsContextMenuItem(true);

        TableHelper.createMenu(table, headerActions, rowActions);

        // The search panel is created from the table, so it is rebuilt whenever the table is.
        searchPanel = table.createSearch(NAMES,LABELS);
        searchPanel.setCSSClass("headerpanel");

        table.reload();
    }
    
    public DataObject refresh(DataObject data) throws Exception {
    	table = null;
    	return show(data);
    }

    public DataObject download(DataObject data) throws Exception {
        // This local files shadows the field, so a download leaves the selection stored by
        // confirmDelete untouched.
        Object [] files = TableHelper.getSelectedItems(table , data);
        if (files.length == 0) {
			data.addUIObject(new Message("NothingSelected", "error"));
	        return data;
        }

        
        // Exactly one file is required because the response carries a single binary object.
        if (files.length > 1) {
            data.addUIObject(new Message("OnlyOneSelectionAllowed", "error"));
	        return data;
        }
        
        String fileName = ((ReportFile) files[0]).getName();  

        String type = "";
        // The content type comes from a substring search on the full name. For example,
        // "report.csv" finds "csv" at index 7 and gets the Excel type. csv is checked before pdf,
        // and a name containing neither leaves the type empty.
        if (fileName.indexOf("csv") > 0) {
        	type = "application/vnd.ms-excel";
        } else if (fileName.indexOf("pdf") > 0) {
        	type = "application/pdf";
     	}
       
		// The bytes are read by the file's full name, while the save dialog offers the short name.
		BinaryObject bobj = new BinaryObject(ReportFileHelper.getBytes(loginHelper,fileName),
				type,data);

		bobj.openSaveAsDialog(((ReportFile) files[0]).getShortName());

        // The BinaryObject is returned in place of the page, so the response is the file itself.
        return (DataObject) bobj;
    }

    public DataObject confirmDelete(DataObject data) throws Exception
    {
        // The selection is kept in the field for delete. There is no empty-selection check here,
        // so nothing selected gives an empty confirmation table.
        files = TableHelper.getSelectedItems(table, data);

        clearScreen(true,false,true);

        data.addUIObject(new Header("Title.DeleteReportFiles", "screen_name"));

        data.addUIObject(createConfirmationTable());	  

        data.addUIObject(fbDelete);

        return data;
    }

    private CollectionTable createConfirmationTable() throws Exception {
        ArrayList<Object> list = new ArrayList<>(files.length);
        for (int i = 0; i < files.length; i++) {
        	list.add(files[i]);
        }
        // This local table shadows the field, so the list table is not replaced. The confirmation
        // table is sorted by name and has no menu or multi-selection.
        CollectionTable table = new CollectionTable(ReportFile.class, list, 12);
		
		table.setName(PAGE);
  		table.setIgnoreContext(true);
		
        table.setColumnNames(NAMES);
        table.setColumnLabels(LABELS);

        table.orderByColumn(NAMES[0]);

        table.setColumnSizes(SIZES);
        table.setDisplayTransformers(TRANSFORMERS);

        table.setSortable(true);

        table.reload();

        return table;
    }

    /**
     * Each stored file is deleted by its full name, and null entries are skipped. A failed
     * deletion adds an error message with the name and the loop continues. The list is then
     * rebuilt so removed files disappear, and the messages show above it.
     */
    public DataObject delete(DataObject data) throws Exception {
        for (int i = 0; i < files.length; i++) {
        	ReportFile file = (ReportFile)files[i];
            if (file != null && !ReportFileHelper.delete(loginHelper,file.getName())) {
                data.addUIObject(new Message(
                        file.getName()+" "+data.translate("deletion_failed",data.getLocale()), "error"));	            
            }
        }

    	table = null;
    	return show(data);
    }
    
    public DataObject selectAll (DataObject data) throws Exception
    {
        TableHelper.selectAllRows(table, data);
        return data;
    }

    public String getDescription () {
        return translate ("Process.UserReportFiles");
    }
    
    public String getShortDescription () { return "Process.UserReportFiles.short"; }
 
}
