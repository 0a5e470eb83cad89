/*
 * Shows a pop-up window for editing the disinvestment reason main accounts of one accounting
 * principle default record of the current company. The constructor builds a loss field and a
 * profit field for each reason code whose environment name is not blank. show loads the record
 * chosen by a process attribute and fills the fields. edit copies reason codes 1-5 back into that
 * record, redirects to the page and method stored in process attributes and closes the window.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;

public class DisinvestmentReasonMainAccountAdapter extends FACProcessAwareAdapter
{

 private static final long serialVersionUID = -7639301830848246217L;
 public static final String PAGE = DisinvestmentReasonMainAccountAdapter.class.getName();
 public static final String RETURNPAGE = "DisinvestmentReasonMainAccountAdapterReturnPage"; 
 public static final String RETURNMETHOD = "DisinvestmentReasonMainAccountAdapterReturnMethod"; 
 private FieldGroup fgLoss = new FieldGroup( "Label.LossAccounts" );
 private FieldGroup fgProfit = new FieldGroup( "Label.ProfitAccounts" );
 private FloatBar fb = new FloatBar();
 private Window window;
 private FinancialReferenceField[] lossAccounts = new FinancialReferenceField[6];
 private FinancialReferenceField[] profitAccounts = new FinancialReferenceField[6];
 /**
  * Reason code names from the environment for indexes 0-5; a blank name means that code is not
  * used and its two fields stay null.
  */
 private String[] descriptions = new String[6];
 private Company company;
 private CompanyAccountingPrincipleDefault apDefault;
 
 public DisinvestmentReasonMainAccountAdapter( ESPProcess theProcess, DataObject data ) throws Exception
 {
    super( theProcess, data );
    // Without a current company the constructor stops before any field or button is built.
    if ( companyId == null )
       return;
    initialize();
 }

 private void initialize() throws Exception
 {
    company = (Company) CompanyBO.get( dbData, companyId )[0];
    descriptions[0] = env.getDIRCName0();
    descriptions[1] = env.getDIRCName1();
    descriptions[2] = env.getDIRCName2();
    descriptions[3] = env.getDIRCName3();
    descriptions[4] = env.getDIRCName4();
    descriptions[5] = env.getDIRCName5();
    for ( int i = 0; i < 6; i++ )
       if ( !"".equals( descriptions[i].trim() ) )
       {
          lossAccounts[i] = retrieveFRF( descriptions[i] );
          fgLoss.add( (Field) lossAccounts[i] );
          profitAccounts[i] = retrieveFRF( descriptions[i] );
          fgProfit.add( (Field) profitAccounts[i] );
       }
    // Slot 0 is read-only in both groups; setValues fills both from the same getter and edit never
    // writes slot 0. This needs descriptions[0] to be non-blank, otherwise these entries are null.
    lossAccounts[0].setReadonly( true );
    profitAccounts[0].setReadonly( true );
    Action ok = new Action( "Button.OK" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "edit" );
    ok.setDefault( true );
    ok.setValidationEnabled( true );
    fb.addAction( ok );
    fb.addAction( new Action( "Button.Cancel" ).setAdapter( getProcessAdapterPageName( PAGE ) ).setMethod( "close" ) );
 }

 private FinancialReferenceField retrieveFRF( String description ) throws Exception
 {
    // An empty operation area gives an FIS field bound to the company and its current book year as
    // a string; otherwise an FMS field.
    if ( env.getOperationArea().length() == 0 )
       return new FISReferenceField( loginHelper, description, 0, companyId, "" + company.getCurrentBookYear(), true );
    return new FMSReferenceField( loginHelper, description, 0, true );
 }

 public DataObject show( DataObject data ) throws Exception
 {
    // The attribute holds the accounting principle number as text; Integer.parseInt throws
    // NumberFormatException if it is not numeric, and the first record returned is used.
    String sAP = (String) getProcess().getAttribute( "disinvestmentReasonMainAccountAP" );
    apDefault = (CompanyAccountingPrincipleDefault) CompanyAccountingPrincipleDefaultBO.get( dbData, companyId, Integer.parseInt( sAP ) )[0];
    setValues();
    // The window's close action calls this adapter's close method.
    window = new Window( getProcess().getProcessAdapterName( PAGE ), "close" );
    window.setLabel( "Label.DisinvestmentReasonCodes" );
    window.add( fgLoss );
    window.add( fgProfit );
    window.add( fb );
    data.addUIObject( window );
    return data;
 }

 public DataObject close( DataObject data ) throws Exception
 {
    window.closeWindow( data );
    return data;
 }

 private void setValues() throws Exception
 {
    // Index i of loss and profit feeds field i, and slot 0 of both arrays reads the same getter.
    String[] loss = new String[6];
    loss[0] = apDefault.getMainAccountId5();
    loss[1] = apDefault.getMainAccountDIRC150();
    loss[2] = apDefault.getMainAccountDIRC250();
    loss[3] = apDefault.getMainAccountDIRC350();
    loss[4] = apDefault.getMainAccountDIRC450();
    loss[5] = apDefault.getMainAccountDIRC550();
    String[] profit = new String[6];
    profit[0] = apDefault.getMainAccountId5();
    profit[1] = apDefault.getMainAccountDIRC160();
    profit[2] = apDefault.getMainAccountDIRC260();
    profit[3] = apDefault.getMainAccountDIRC360();
    profit[4] = apDefault.getMainAccountDIRC460();
    profit[5] = apDefault.getMainAccountDIRC560();
    // Uses the same non-blank test as initialize, so only fields that were created are set.
    for ( int i = 0; i < 6; i++ )
       if ( !"".equals( descriptions[i].trim() ) )
       {
          lossAccounts[i].setValue( loss[i] );
          profitAccounts[i].setValue( profit[i] );
       }
 }
 
 public DataObject edit(DataObject data) throws Exception
 {
    // Codes 1-5 are written back under the same non-blank test used to create the fields, so no
    // null field is read.
    if ( !"".equals( descriptions[1].trim() ) )
    {
       apDefault.setMainAccountDIRC150( lossAccounts[1].getFormattedId() );
       apDefault.setMainAccountDIRC160( profitAccounts[1].getFormattedId() );
    }
    if ( !"".equals( descriptions[2].trim() ) )
    {
       apDefault.setMainAccountDIRC250( lossAccounts[2].getFormattedId() );
       apDefault.setMainAccountDIRC260( profitAccounts[2].getFormattedId() );
    }
    if ( !"".equals( descriptions[3].trim() ) )
    {
       apDefault.setMainAccountDIRC350( lossAccounts[3].getFormattedId() );
       apDefault.setMainAccountDIRC360( profitAccounts[3].getFormattedId() );
    }
    if ( !"".equals( descriptions[4].trim() ) )
    {
       apDefault.setMainAccountDIRC450( lossAccounts[4].getFormattedId() );
       apDefault.setMainAccountDIRC460( profitAccounts[4].getFormattedId() );
    }
    if ( !"".equals( descriptions[5].trim() ) )
    {
       apDefault.setMainAccountDIRC550( lossAccounts[5].getFormattedId() );
       apDefault.setMainAccountDIRC560( profitAccounts[5].getFormattedId() );
    }
    // The return page and method must have been set as process attributes by the caller, since
    // toString is called on both; close then closes the window.
    data.addUIObject( new RedirectAction( getProcess().getAttribute( RETURNPAGE ).toString(), getProcess().getAttribute( RETURNMETHOD ).toString(), getProcess().getProcessId() ) );
    return close( data );
 }

}
