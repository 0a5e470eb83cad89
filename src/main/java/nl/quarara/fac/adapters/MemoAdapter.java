/*
 * Shows a memo window for the asset, credit or total estimation transaction selected in a table,
 * and saves or deletes its text through MemoBO. show must run first: it records which kind of item
 * was selected and loads its memo, and saveMemo and deleteMemo act on that state. After a
 * successful save or delete, the ODBTable stored on the process is pointed at the asset or credit
 * and reloaded, and the window closes. Errors from MemoBO are added to the response as an error
 * message and the window is not closed.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBTable;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.TextArea;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.MemoBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.gov.boadapters.CreditBO;

/**
 * Memo Adapter.<br>
 * Shows, edits, saves and deletes the memo of an asset, credit or transaction.
 */
public class MemoAdapter extends FACProcessAwareAdapter
{
	private static final long serialVersionUID = -3897447591251704096L;
	public static final String PAGE = MemoAdapter.class.getName();
    /**
     * Process attribute key holding the adapter page that close redirects to.
     */
    public static final String RETURNPAGE = "MemoAdapterReturnPage";
    /**
     * Process attribute key of the ODBTable that is repositioned and reloaded after a save or
     * delete.
     */
    public static final String TABLE = "Table";

    protected Window memoWindow;
    private Action deleteMemo;
	
	//properties
	private boolean editable;
	
	//internal
    private Company company;
    private Asset asset;
    private Credit credit;
    /**
     * show resets all three of these and then sets the ones matching the selected item's type.
     */
    private TotalEstimationTransaction transaction;

    private ReferenceField idDesc = new ReferenceField("Label.Asset");
    private TextArea text = new TextArea();

    /**
     * Memo of the selected item, or null when it has none; saveMemo uses it to choose between
     * create and update.
     */
    private Memo memo;
	
	public MemoAdapter(ESPProcess process, DataObject data, boolean editable) throws Exception
    {
		super(process, data);
        // Without a company id the adapter stops here: no window is built and editable stays
        // false.
        if (companyId == null)
            return;

        this.editable = editable;

        initialize(data);
	}

    protected void initialize(DataObject data) throws Exception
    {
        // CompanyBO.get returns an array whose first element is the company.
        company = (Company)CompanyBO.get(dbData, companyId)[0];

        createMemoWindow();
	}

    protected void createMemoWindow() throws Exception
    {
        if (editable)
        {
            memoWindow = new Window();
            memoWindow.setLabel("Title.EditMemo");
        }
        else
        {
            memoWindow = new Window();
            memoWindow.setLabel("Label.Memo");
        }
        memoWindow.setTop("10%");
        memoWindow.setRight("15%");

        Panel group = new Panel();

        idDesc.setReadonly(true);
        idDesc.setLength(10);
        idDesc.setDescriptionLength(50);
        group.addUIObject(idDesc);

        text.setMandatory(true);
        text.setDiscardLabel(true);
        text.setHeight(12);
        text.setLength(100);
        text.setMaxLength(2048);
        if (!editable)
            text.setReadonly(true);

        group.addUIObject(text);

        memoWindow.add(group);

        FloatBar bar = new FloatBar();
        Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("saveMemo");
        // Validation is enabled on OK so that the mandatory memo text is checked before saveMemo
        // is called.
        ok.setValidationEnabled(true);
        bar.addAction(ok);

        deleteMemo = new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("deleteMemo");
        bar.addAction(deleteMemo);

        // Both buttons are built in either mode, but the bar is added only when editable, so a
        // read-only window has no actions.
        if (editable)
        {
            memoWindow.add(bar);
        }
    }

    public DataObject show(DataObject data) throws Exception
    {
        asset = null;
        credit = null;
        transaction = null;
        // The selected table row decides the kind of item; a row of any other type leaves all
        // three fields null.
        Object object = TableHelper.getSelectedItem(data);
        if (object instanceof Asset)
        {
            this.asset = (Asset)object;

            idDesc.setValue(AssetBO.unFormatId(company, asset.getId(),false));
            idDesc.setDescription(asset.getDescription());

            // MemoBO.get returns an array whose first element is the memo, or null when there is
            // none.
            memo = (Memo)MemoBO.get(asset)[0];
        }
        if (object instanceof Credit)
        {
            this.credit = (Credit)object;

            idDesc.setLabel("Label.Credit");
            idDesc.setValue(CreditBO.unFormatId(company, credit.getId()));
            idDesc.setDescription(credit.getDescription());

            memo = (Memo)MemoBO.get(credit)[0];
        }
        if (object instanceof TotalEstimationTransaction)
        {
            this.transaction = (TotalEstimationTransaction)object;

            idDesc.setLabel("Label.Transaction");
            idDesc.setValue(transaction.getInternalNumber()+"");
            idDesc.setDescription(transaction.getDescription());

            memo = (Memo)MemoBO.get(transaction)[0];
        }

		if (memo != null)
		{
			text.setValueAsString(memo.getMemo());
			// Delete is enabled only when a memo already exists.
			deleteMemo.setEnabled(true);
		}
		else
		{
			text.setValue();
			deleteMemo.setEnabled(false);
		}

        // Message objects are removed from the window before it is added to the response again.
        memoWindow.removeUIObjects(Message.class, false);

        data.addUIObject(memoWindow);

		return data;
	}

	public DataObject saveMemo(DataObject data) throws Exception 
    {
		Object[] result = null;
        String error = null;
		
		// The text is trimmed before it is created or updated.
		String txt = text.getValue().trim();
		if (memo == null)
		{
            if (asset != null) {
                result = MemoBO.create(asset, txt);
                // create returns an array whose second element is the error string, null on
                // success.
                error = (String)result[1];
            }

            if(credit != null) {
                result = MemoBO.create(credit, txt);
                error = (String)result[1];
            }

            if(transaction != null) {
                result = MemoBO.create(transaction, txt);
                error = (String)result[1];
            }
		}
		else
		{
            if(asset != null) {
                // update returns the error string directly, null on success.
                error = MemoBO.update(asset, memo, txt);
            }
            if(credit != null) {
                error = MemoBO.update(credit, memo, txt);
            }
            if(transaction != null) {
                error = MemoBO.update(transaction, memo, txt);
            }
		}
		
		if (error != null)
		{
			data.addUIObject(new Message(error, "error"));
			return data;
		}

        // The pointer is set only for assets and credits; for a transaction the table is only
        // reloaded.
        ODBTable table = (ODBTable)getProcess().getAttribute(TABLE);
        if(asset != null){
            table.setPointer("id", asset.getId(), true);
        }
        if(credit != null) {
            table.setPointer("id", credit.getId(), true);
        }

        table.reload();

        return close(data);
	}

	public DataObject deleteMemo(DataObject data) throws Exception 
    {
        String error = null;
		
		if(asset  != null) {
            // delete returns an error string, null on success.
            error = MemoBO.delete(asset, memo);
        }

		if(credit != null) {
            error = MemoBO.delete(credit, memo);
        }

        if(transaction != null) {
            error = MemoBO.delete(transaction, memo);
        }

		if (error != null)
		{
			data.addUIObject(new Message(error, "error"));
			return data;
		}

        ODBTable table = (ODBTable)getProcess().getAttribute(TABLE);

        if(asset != null) {
            table.setPointer("id", asset.getId(), true);
        }

        if(credit != null) {
            table.setPointer("id", credit.getId(), true);
        }

        table.reload();
		
		return close(data);
	}
    private DataObject close(DataObject data) throws Exception 
    {
        memoWindow.closeWindow(data);
        // Transactions only close the window; assets and credits also redirect with "show" to the
        // page stored under RETURNPAGE.
        if (transaction == null)
            data.addUIObject(new RedirectAction((String)getProcess().getAttribute(RETURNPAGE), "show", this.getProcess().getProcessId()));
        
        return data;
	}
}
