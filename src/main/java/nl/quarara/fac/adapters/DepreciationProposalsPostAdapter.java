/*
 * Lists the companies the user may access that have a depreciation proposal, validates the rows
 * picked, and hands them to the submit page, which runs the post command as a job. Control enters
 * through show, which rebuilds the table that selectAll and submit later read from, so show must
 * run first. submit calls getSelectedItems, which fills companies and companyIds; those feed the
 * confirmation table and the job parameters. Each row's menu leads to showTransactions, or to
 * deleteProposal, which stores companyForDeletion for the next confirmDelete request.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.VoucherDateHandlingEnum;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.commands.DepreciationProposalDeleteCommand;
import nl.quarara.fac.commands.DepreciationProposalPostCommand;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.queries.CompanyQuery;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.util.Scrambler;

public class DepreciationProposalsPostAdapter extends FACProcessAwareAdapter
{
  private static final long serialVersionUID = 2339683653360786171L;
  
  /**
   * The class name serves as this adapter's page name, as the table name, and as the page the
   * submit flow returns to.
   */
  public static final String PAGE=DepreciationProposalsPostAdapter.class.getName();
  private static final String SELECTALL="selectAll";
  private static final String SUBMIT="submit";
  private static final String TITLE="Title.PostDepreciationProposals";
  private static final String CLASSNAME=DepreciationProposalPostCommand.CLASSNAME;
  private static final String JOBNAME="Job.PostDepreciationProposal";

  private FMSHelper fmsHelper;
  private FISHelper fisHelper;
  private CollectionTable table;
  /**
   * NAMES, LABELS, SIZES and TRANSFORMERS are parallel arrays, one entry per column, so they must
   * keep the same length and order; the last two columns are narrow and drawn by image
   * transformers.
   */
  private static final String[] NAMES={ "id", "description", "lastDepreciationRunYearPeriod", "depreciationProposalEndYearPeriod", "currentBatchHasTransactions", "depreciationProposalIsEmpty" };
  private static final String[] LABELS={ "Label.Id", "Label.Description", "Label.LastDepreciationRunPeriod.short", "Label.ProposalEndPeriod", "Label.CurrentBatchHasTransactions", "Label.DepreciationProposalEmpty" };
  private static final short[] SIZES=            {70,350,110,110,               20,20};
  private static final Transformer[] TRANSFORMERS=       {null,null,null,null,  new CurrentBatchImageTransformer(),new DepreciationProposalEmptyImageTransformer()};

  /**
   * Two entries, the same label keys as those of the two image columns.
   */
  private static final String[] TOOLTIPS={"Label.CurrentBatchHasTransactions","Label.DepreciationProposalEmpty"};
  
  /**
   * Built once in initialize and added again on every show.
   */
  private FloatBar fbShow=new FloatBar();
  private Action selectAll;
  /**
   * Select-all toggle state; show resets it so the button label matches the new, unselected table.
   */
  private boolean selected=false;
  /**
   * Comma-joined ids of the last selection, built in getSelectedItems and sent as the "Company"
   * job parameter.
   */
  private String companyIds;
  /**
   * Rows selected at the last submit; createConfirmationTable builds its rows from them.
   */
  private Object[] companies ;
  private Action[] rowActions;
  private Action[] headerActions;

  /**
   * Carries the company from deleteProposal to the following confirmDelete request; confirmDelete
   * clears it after use.
   */
  private Company companyForDeletion=null;
  /**
  * Creates a new <code>DepreciationProposalsPostAdapter</code> instance.
  *
  * @param process a <code>ESPProcess</code> value
  * @param adapterPage a <code>DataObject</code> value
  * @exception Exception if an error occurs
   */
  public DepreciationProposalsPostAdapter(final ESPProcess process, final DataObject adapterPage) throws Exception
  {
    super(process,adapterPage);
    initialize(adapterPage);
  } // DepreciationProposalsPostAdapter

  private void initialize(final DataObject adapterPage) throws Exception
  {
    // A non-empty operation area selects FMSHelper and anything else FISHelper, so exactly one
    // helper is set; getCollection depends on that.
    if (env.getOperationArea().length()>0)
    {
      fmsHelper=new FMSHelper(loginHelper);
    } // if
    else
    {
      fisHelper=new FISHelper(loginHelper);
    }
    Action ok;
    // Next validates the page and is the default action.
    fbShow.addAction(ok=new Action("Button.Next").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SUBMIT));
    ok.setValidationEnabled(true);
    ok.setDefault(true);
    fbShow.addAction(selectAll=new Action("Button.SelectAll").setAdapter(getProcessAdapterPageName(PAGE)).setMethod(SELECTALL));
    final Action reload;
    fbShow.addAction(reload=new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("show"));
    fbShow.addAction(finish);
    // The header menu offers only Refresh; each row offers Transactions and Delete.
    headerActions=new Action[] { reload };
    final Action transactions, delete;
    final Action[] rowActions={transactions=new Action("Button.Transactions").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showTransactions"),
                               delete=new Action("Button.Delete").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("deleteProposal")
    };
    this.rowActions=rowActions;
  } // initialize

  public DataObject show(DataObject adapterPage) throws Exception
  {
    clearScreen(true,false,true);

    adapterPage.addUIObject(new Header(TITLE,"screen_name"));
    
    selected=false;
    selectAll.setLabel("Button.SelectAll");

    createTable();
    
    adapterPage.addUIObject(table);
    adapterPage.addUIObject(fbShow);

    return adapterPage;
  } // show

  private void createTable() throws Exception
  {
    // A new table is built on every show, so the list reflects current data and selectAll and
    // submit read rows from this table.
    table=new CollectionTable(Company.class,getCollection(),12);
    table.setName(PAGE);
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    table.orderByColumn(NAMES[0]);
    table.setColumnSizes(SIZES);
    table.setDisplayTransformers(TRANSFORMERS);
    // Multiple selection lets submit post several companies in one job; the confirmation table
    // leaves it off.
    table.setMultipleSelectable();
    TableHelper.createMenu(table,headerActions,rowActions);
    table.reload();
    TableHelper.setHeaderTooltips(table, TOOLTIPS);
  } // createTable

  private Collection<?> getCollection() throws Exception
  {
    // Companies come from CompanyQuery and are then filtered in place by the loop below.
    final Collection<?> result=new CompanyQuery(dbData).fetchData(null, "id", null, 0);
    final Set<?> names;
    if (fmsHelper!=null)
    {
      names=fmsHelper.getAdministrations();
    } // if
    else
    {
      names=fisHelper.getAdministrations();
    } // else
    // Keep only accessible companies that have a depreciation proposal
    for (final Iterator<?> i=result.iterator();i.hasNext();)
    {
      final Company company=(Company)i.next();
      if (!names.contains(company.getId()))
      {
        i.remove();
      } // if
      else if (!company.getHasDepreciationProposal())
      {
        i.remove();
      } // if
    } // for
    return result;
  } // getCollection

  public DataObject selectAll(final DataObject adapterPage) throws Exception
  {
    // The first call selects all rows and the next deselects them, with the button label switched
    // to match.
    selected=!selected;
    TableHelper.selectAllRows(table, adapterPage, selected);
    if (selected)
    {
      selectAll.setLabel("Button.DeselectAll");
    }
    else
    {
      selectAll.setLabel("Button.SelectAll");
    } // else
    return adapterPage;
  } // selectAll

  public DataObject submit(final DataObject adapterPage) throws Exception
  {
    // On a failed check the page returns with the error messages and no redirect.
    final boolean validSelection=getSelectedItems(adapterPage);
    if (!validSelection)
    {
      return adapterPage;
    } // if

    final FieldGroup theGroup=new FieldGroup();
    theGroup.forceBorder(false);
    theGroup.add(createConfirmationTable());

    // Key/value job parameters read by the submit page; the password is passed through
    // Scrambler.scramble, and the environment strings are trimmed.
    final String[][] selections={ { "facLib",dbData.getSchema() },
                                  { "System",loginHelper.getSystem() },
                                  { "User",loginHelper.getUser() },
                                  { "Password",Scrambler.scramble(loginHelper.getPassword()) },
                                  { "operationArea",env.getOperationArea().trim() },
                                  { "dataLib",env.getDataLib().trim() },
                                  { "programLib",env.getProgramLib().trim() },
                                  { "object_lib",StartStopServlet.getObjectLibrary() },
                                  { "Environment",env.getId() },
                                  { "Company",companyIds },
                                  { "governmentActivated",governmentActivated+"" }
    };

    // These process attributes hand the job to SubmitAdapter; backPage and backMethod let it
    // return to this adapter's show.
    getProcess().setAttribute("title",TITLE);
    getProcess().setAttribute("selections",selections);
    getProcess().setAttribute("className",CLASSNAME);
    getProcess().setAttribute("jobName",JOBNAME);
    getProcess().setAttribute("jobName",JOBNAME);
    getProcess().setAttribute("backPage",PAGE);
    getProcess().setAttribute("backMethod","show");
    getProcess().setAttribute("header",theGroup);
    adapterPage.addUIObject(new RedirectAction(getProcessAdapterPageName(SubmitAdapter.PAGE),"show",getProcess().getProcessId()));

    return adapterPage;

  } // submit

  private boolean getSelectedItems(final DataObject adapterPage) throws Exception
  {
    // All checks run for every company even after one fails, so the user sees every error at once.
    boolean validSelection=true;
    companies = TableHelper.getSelectedItems(table, adapterPage);
    // An empty selection sets the error and skips both loops, leaving companyIds null.
    if (companies.length == 0)  
    {
      adapterPage.addUIObject(new Message("NothingSelected", "error"));
      validSelection=false;
    }
    for (int i = 0; i < companies.length; i++)
    {
      final Company company=(Company)companies[i];
      // Runs for each company before its checks below.
      BookYearBO.synchronizeWithFinancials(loginHelper, env, company);
      if (company.getDepreciationProposalIsEmpty())
      {
        adapterPage.addUIObject(new Message(translate("Label.CompanyId")+" "+company.getId()+": "+translate("Label.DepreciationProposalEmpty"), "error"));
        validSelection=false;
      } // if
      // A standard voucher date of 5 is rejected, and the message shows the value
      // VoucherDateHandlingEnum gives for 5.
      if (company.getProcessParameters().getStandardVoucherDate()==5)
      {
        adapterPage.addUIObject(new Message(translate("Label.CompanyId")+" "+company.getId()+": "+translate("Label.VoucherDate")+" "+VoucherDateHandlingEnum.getValue(5), "error"));
        validSelection=false;
      } // if
      final TransactionBatch transactionBatch=DepreciationProposalBP.getCurrentDepreciationBatch(dbData, company.getId());
      // Two passes, ap=1 and ap=2. Pass 1 always passes false as the last argument, and pass 2
      // passes governmentActivated. Example: with governmentActivated true, errors found in pass 2
      // are reported under getAPName3.
      for (int ap=1;ap<=2;ap++)
      {
        final int err;
	      if (ap==1)
        {
          err=TransactionBatchBO.numberOfSevereErrors(company.getId(), ap, transactionBatch,false);      
        } // if
        else
        {
          err=TransactionBatchBO.numberOfSevereErrors(company.getId(), ap, transactionBatch,governmentActivated);
        } // else
        if (err>0)
        {
          final String apDescription;
          if (ap==1)
          {
          	apDescription=env.getAPName1();
          }
          else
          {
            if (governmentActivated)
          	{
          		apDescription=env.getAPName3();
          	}
          	else
          	{
          		apDescription=env.getAPName2();
          	}
          }
          adapterPage.addUIObject(new Message(translate("Label.CompanyId")+" "+company.getId()+": "+translate("Label.DepreciationProposal")+" "+apDescription+" "+translate("Label.IsInError"), "error"));
          validSelection=false;
        } // if
      } // for
    } // for
    // Reset, then joined: selected X and Y give "X,Y", and a single X gives "X".
    companyIds=null;
    for (int i = 0; i < companies.length; i++)
    {
      final Company company=(Company)companies[i];
      if (companyIds==null)
      {
        companyIds=company.getId();
      } // if
      else
      {
        companyIds=companyIds+","+company.getId();
      } // else
    } // for
    return validSelection;
  } // getSelectedItems

  private CollectionTable createConfirmationTable() throws Exception
  {
    // Rows are copied into a new list; the distinct name keeps this table apart from the main one,
    // and it has no selection or menu.
    final CollectionTable table=new CollectionTable(Company.class, new ArrayList<Object>(Arrays.asList(companies)), 12);
    table.setName(PAGE+"_CT");
    table.setColumnNames(NAMES);
    table.setColumnLabels(LABELS);
    table.orderByColumn(NAMES[0]);
    table.setColumnSizes(SIZES);
    table.setDisplayTransformers(TRANSFORMERS);
    table.reload();
    TableHelper.setHeaderTooltips(table, TOOLTIPS);
    return table;
  } // createConfirmationTable

  public DataObject showTransactions(final DataObject adapterPage) throws Exception
  {
    // Works on a single selected row; with no row, or no current batch, the page comes back
    // unchanged.
    final Company theCompany=(Company)TableHelper.getSelectedItem(adapterPage);
    if (theCompany!=null)
    {
      final TransactionBatch theTransactionBatch=DepreciationProposalBP.getCurrentDepreciationBatch(dbData, theCompany.getId());
      if (theTransactionBatch!=null)
      {
        // TransactionBatchTransactionAdapter reads the batch from this process attribute.
        getProcess().setAttribute("TransactionBatch",theTransactionBatch);
        adapterPage.addUIObject(new RedirectAction(getProcessAdapterPageName(TransactionBatchTransactionAdapter.PAGE),"show",getProcess().getProcessId()));
      } // if
    } // if
    return adapterPage;
  } // showTransactions

  public DataObject deleteProposal(final DataObject adapterPage) throws Exception
  {
    // Cleared first so that a failed lookup leaves no company from an earlier request for
    // confirmDelete to act on.
    companyForDeletion=null;
    final Company theCompany=(Company)TableHelper.getSelectedItem(adapterPage);
    if (theCompany!=null)
    {
      final TransactionBatch theTransactionBatch=DepreciationProposalBP.getCurrentDepreciationBatch(dbData, theCompany.getId());
      if (theTransactionBatch!=null)
      {
        companyForDeletion=theCompany;
        final Window window=new Window();
        window.setLabel("Title.DeleteDepreciationProposal");
        
        final Panel thePanel=new HeaderPanel();
        thePanel.setWidth(550);
        final ReferenceField crf=new ReferenceField("Label.Company");
        crf.setReadonly(true);
        crf.setDescriptionLength("40");
        crf.setValue(theCompany.getId());
        crf.setDescription(theCompany.getDescription());
        thePanel.addUIObject(crf);
        // The window header combines the read-only company panel with the batch details.
        window.add(TransactionBatchTransactionAdapter.getHeaderPanel(theTransactionBatch, thePanel));
        // OK triggers confirmDelete, which reads companyForDeletion.
        window.add(new Action("Button.OK").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("confirmDelete"));
        adapterPage.addUIObject(window);
      } // if
    } // if
    return adapterPage;
  } // deleteProposal

  public DataObject confirmDelete(DataObject adapterPage) throws Exception
  {
    // These locals shadow the class constants so that the delete command runs instead of the post
    // command.
    final String CLASSNAME=DepreciationProposalDeleteCommand.CLASSNAME;
    final String JOBNAME="Job.DeleteDepreciationProposal";

    // Null when deleteProposal found no batch or the delete was already submitted; nothing is done
    // then.
    final Company theCompany=companyForDeletion;
    if (theCompany!=null)
    {
      final String[][] selections={ { "User",loginHelper.getUser() },
                                    { "facLib",dbData.getSchema() },
                                    { "Environment",env.getId() },
                                    { "Company",theCompany.getId() }
      };

      getProcess().setAttribute("selections",selections);
      getProcess().setAttribute("className",CLASSNAME);
      getProcess().setAttribute("jobName",JOBNAME);
      // Uses returnPage rather than backPage, and sets no title or header, unlike submit.
      getProcess().setAttribute("returnPage",PAGE);

      // SubmitAdapter.submit is called directly in this request, with its fileType hidden first,
      // instead of by redirect.
      final SubmitAdapter submitAdapter=(SubmitAdapter)getProcess().getAdapterByName(SubmitAdapter.PAGE);
      submitAdapter.fileType.setHidden(true);
      adapterPage=(( SubmitAdapter)getProcess().getAdapterByName(SubmitAdapter.PAGE)).submit(adapterPage);
      // Cleared so that pressing OK again cannot resubmit the same deletion.
      companyForDeletion=null;
    } // if
    return adapterPage;
  } // confirmDelete

}
