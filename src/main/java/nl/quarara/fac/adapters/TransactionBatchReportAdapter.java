/*
 * Builds the selection screen for a transaction batch report, on which the user sets from/to
 * ranges for financial dimensions, asset types and assets, plus a sort order. The constructor
 * builds the filter table once, and only when a company is active. show finds the batch and
 * renders the header, the filter group and the button bar. submit saves the filter, gathers login,
 * company and range values as name-value pairs, and stores them with the report class names as
 * process attributes. It then redirects to the SubmitAdapter page. The process attributes BATCH,
 * BACK_PAGE and BACK_METHOD are read here but never set.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FilterTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.reports.TransactionBatchToCSV;
import nl.quarara.fac.reports.TransactionBatchToPDF;
import nl.quarara.util.NameValuePair;
import nl.quarara.util.Scrambler;

public class TransactionBatchReportAdapter extends FACProcessAwareAdapter
{
    private static final long serialVersionUID = -5572709534699879703L;
    public final static String PAGE = TransactionBatchReportAdapter.class.getName();
    public final static String BATCH = "batch";
    //_ Optional back page and method
    public final static String BACK_PAGE = "tbBackPage";
    public final static String BACK_METHOD = "tbBackMethod";

    private final static String SUBMIT = "submit";

    private final static String TITLE = "Title.TransactionBatchReport";
    private final static String CLASSNAMECSV = TransactionBatchToCSV.CLASSNAME;
    private final static String CLASSNAMEPDF = TransactionBatchToPDF.CLASSNAME;
    private final static String JOBNAME = "Job.TransactionBatchReport";

    /**
     * createTable passes row indexes 0 to 4 for the dimensions, 5 for the asset type and 6 for the
     * asset, which match the positions in this array.
     */
    private final static String[] FIELDNAMES = {"finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5", "proFormaTypeId", "assetId"};

    private Panel header;
    private FieldGroup screen;

    /**
     * Holds one slot per financial dimension. A slot stays null when the company does not use that
     * dimension, and submit relies on that null to leave the dimension's range out.
     */
    private FinancialReferenceField[] finFrom = new FinancialReferenceField[5];
    private FinancialReferenceField[] finTo = new FinancialReferenceField[5];
    private ODBQueryReferenceField fromType;
    private ODBQueryReferenceField toType;
    private ODBQueryReferenceField fromId;
    private ODBQueryReferenceField toId;

    private FilterTable table;

    public TransactionBatchReportAdapter(ESPProcess process, DataObject input) throws Exception
    {
        super(process, input);
        
        // Without an active company the constructor returns early, so screen, table and the
        // reference fields stay null; show checks companyId again and shows an error instead of
        // touching them.
        if(companyId == null){
            return;
        }
        
        initialize(input);
    }

    private void initialize(DataObject input) throws Exception
    {
        screen = new FieldGroup(LanguageHelper.getString("nl.quarara.fac.language", "SelectSort"));

        createTable();
        screen.add(table);
        screen.add(table.getClearAction());
    }
    
    @Override
    public DataObject show(DataObject output) throws Exception
    {
        if(companyId == null){
            output.addUIObject(new Message("NoActiveCompany", "error"));
            return finish(output);
        }
        // A batch stored in the process takes priority; otherwise the first element returned for
        // the company's current batch is used.
        TransactionBatch batch = null;
        if (getProcess().getAttribute(BATCH) != null)
        {
            batch = (TransactionBatch) getProcess().getAttribute(BATCH);
        }
        else
        {
            batch = (TransactionBatch) CompanyBO.getCurrentBatch(dbData, companyId)[0];
        }
        // The error message is looked up in the language bundle here, whereas the no-company
        // message above passes its key directly.
        if (batch == null)
        {
            String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
            output.addUIObject(new Message(message, "error"));
            return finish(output);
        }

        clearScreen(true, false, true);
        output.addUIObject(new Header(TITLE, "screen_name"));

        header = TransactionBatchTransactionAdapter.getHeaderPanel(batch);
        output.addUIObject(header);
        output.addUIObject(screen);
        output.addUIObject(createFloatBar());
        return output;
    }

    private FloatBar createFloatBar() throws Exception
    {
        FloatBar fbShow = new FloatBar();
        // OK posts back to submit on this same page, with validation enabled, and is the default
        // action.
        Action ok = new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT);
        ok.setValidationEnabled(true);
        ok.setDefault(true);
        fbShow.addAction(ok);
        String page = (String) getProcess().getAttribute(BACK_PAGE);
        // A Back button appears only when a back page was stored in the process. Its method falls
        // back to "show" when none was stored.
        if (page != null)
        {
            String method = (String) getProcess().getAttribute(BACK_METHOD);
            if (method == null)
            {
                method = "show";
            }
            fbShow.addAction(new Action("Button.Back").setAdapter(getProcessAdapterPageName(page)).setMethod(method));
        }
        // The finish action is always added last, after OK and the optional Back.
        fbShow.addAction(finish);

        return fbShow;
    }
    
    private void createTable() throws Exception
    {
        Company company = (Company) CompanyBO.get(dbData, companyId)[0];
        // A dimension gets a label only when the company's usage flag for it is nonzero. Null
        // entries produce no table row, which leaves that dimension's finFrom and finTo slots
        // null.
        String[] finTexts = new String[5];
        if (company.retrieveFinancialDimension1Usage() != 0)
            finTexts[0] = env.getName1();
        if (company.retrieveFinancialDimension2Usage() != 0)
            finTexts[1] = env.getName2();
        if (company.retrieveFinancialDimension3Usage() != 0)
            finTexts[2] = env.getName3();
        if (company.retrieveFinancialDimension4Usage() != 0)
            finTexts[3] = env.getName4();
        if (company.retrieveFinancialDimension5Usage() != 0)
            finTexts[4] = env.getName5();

        table = new FilterTable(FIELDNAMES, true, true, false, 100);
        table.setName("TransactionBatchReport");
        
        for (int i = 0; i < finTexts.length; i++)
        {
            if (finTexts[i] != null)
            {
                // An empty operation area selects FIS reference fields, and anything else selects
                // FMS ones. The dimension number passed is i + 1, so index 0 is dimension 1.
                if (env.getOperationArea().length() == 0)
                {
                    finFrom[i] = new FISReferenceField(loginHelper, finTexts[i], i + 1, company);
                    finTo[i] = new FISReferenceField(loginHelper, finTexts[i], i + 1, company);
                }
                else
                {
                    finFrom[i] = new FMSReferenceField(loginHelper, finTexts[i], i + 1, company);
                    finTo[i] = new FMSReferenceField(loginHelper, finTexts[i], i + 1, company);
                }
                table.addRow(i, finFrom[i], finTo[i]);
            }
        }

        // Asset types are looked up by the company's data set id when it has one, else by the
        // company id. For example, company "C1" with data set "D1" uses "D1", and with no data set
        // it uses "C1".
        String companyOrDataSetId = company.getId();
        
        String dataSetId = company.getDataSetId();
        if (dataSetId != null)
        {
            companyOrDataSetId = dataSetId;
        }
         
        fromType = new AssetTypeReferenceField(dbData, companyOrDataSetId);
        toType = new AssetTypeReferenceField(dbData, companyOrDataSetId);
        table.addRow(5, fromType, toType);

        // Only the from field gets the asset label.
        fromId = new AssetReferenceField(company, null, null, true, false);
        fromId.setLabel("Label.Asset");
        toId = new AssetReferenceField(company, null, null, true, false);
        table.addRow(6, fromId, toId);
        table.reload();

    }

    public DataObject submit(DataObject output) throws Exception
    {
        // The filter state is saved before any field value or the order and levels are read below.
        table.save(); // save filter data

        List<NameValuePair> selections = new ArrayList<NameValuePair>();
        selections.add(new NameValuePair("User", loginHelper.getUser()));
        selections.add(new NameValuePair("System", loginHelper.getSystem()));
        // The password is passed through Scrambler rather than stored as entered.
        selections.add(new NameValuePair("Password", Scrambler.scramble(loginHelper.getPassword())));
        selections.add(new NameValuePair("facLib", dbData.getSchema()));
        selections.add(new NameValuePair("Environment", env.getId()));
        selections.add(new NameValuePair("Company", companyId));
        selections.add(new NameValuePair("BookYear", bookYear));
        // A batchId is sent only when a batch was stored in the process. When show fell back to
        // the company's current batch, no batchId selection is added.
        if (getProcess().getAttribute(BATCH) != null)
        {
            TransactionBatch batch = (TransactionBatch) getProcess().getAttribute(BATCH);
            selections.add(new NameValuePair("batchId", "" + batch.getBatchId()));
        }
        // Asset and type values are trimmed before being sent.
        selections.add(new NameValuePair("FromAsset", fromId.getValue().trim()));
        selections.add(new NameValuePair("ToAsset", toId.getValue().trim()));
        selections.add(new NameValuePair("FromType", fromType.getValue().trim()));
        selections.add(new NameValuePair("ToType", toType.getValue().trim()));
        // Ranges are added only for dimensions that have a field, using keys numbered 1 to 5. For
        // example, a company using only dimensions 1 and 3 sends FromFinDimId1/ToFinDimId1 and
        // FromFinDimId3/ToFinDimId3.
        if (finFrom[0] != null)
        {
            selections.add(new NameValuePair("FromFinDimId1", finFrom[0].getFormattedId()));
            selections.add(new NameValuePair("ToFinDimId1", finTo[0].getFormattedId()));
        }
        if (finFrom[1] != null)
        {
            selections.add(new NameValuePair("FromFinDimId2", finFrom[1].getFormattedId()));
            selections.add(new NameValuePair("ToFinDimId2", finTo[1].getFormattedId()));
        }
        if (finFrom[2] != null)
        {
            selections.add(new NameValuePair("FromFinDimId3", finFrom[2].getFormattedId()));
            selections.add(new NameValuePair("ToFinDimId3", finTo[2].getFormattedId()));
        }
        if (finFrom[3] != null)
        {
            selections.add(new NameValuePair("FromFinDimId4", finFrom[3].getFormattedId()));
            selections.add(new NameValuePair("ToFinDimId4", finTo[3].getFormattedId()));
        }
        if (finFrom[4] != null)
        {
            selections.add(new NameValuePair("FromFinDimId5", finFrom[4].getFormattedId()));
            selections.add(new NameValuePair("ToFinDimId5", finTo[4].getFormattedId()));
        }
        // The sort order and levels come from the filter table state saved at the start of this
        // method.
        selections.add(new NameValuePair("orderBy", table.getOrderBy()));
        selections.add(new NameValuePair("levels", table.getLevels()));

        // The selections are flattened to a string array and stored with the title, the CSV and
        // PDF class names, the job name and this page as the back page. The redirect then opens
        // the SubmitAdapter page with "showInWindow" and this process id.
        getProcess().setAttribute("selections", NameValuePair.getStringArray(selections));
        getProcess().setAttribute("title", TITLE);
        getProcess().setAttribute("classNameCSV", CLASSNAMECSV);
        getProcess().setAttribute("classNamePDF", CLASSNAMEPDF);
        getProcess().setAttribute("jobName", JOBNAME);
        getProcess().setAttribute("backPage", PAGE);
        output.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE), "showInWindow", getProcess().getProcessId()));

        return output;
    }
}
