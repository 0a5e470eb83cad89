/*
 * Builds the menu bars of the web interface for four situations: the system-level session, a
 * session with no active environment, the administrator, and an ordinary user whose visible
 * options come from their user group. Each builder creates a fresh MenuBar and fills Menu objects
 * with Action entries. Most entries point at a process start page and its "show" method. The
 * finished bar is returned and nothing is kept between calls. getUSERMenu filters its entries
 * through a list of option keys, and getUSERMenuOptions returns the full set of those keys, so
 * both must spell each key identically.
 */
package nl.quarara.fac.ui;

import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.servlet.ESPUserContext;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.LinkAction;
import nl.quarara.esp.uiobjects.Menu;
import nl.quarara.esp.uiobjects.MenuBar;
import nl.quarara.esp.uiobjects.Separator;
import nl.quarara.esp.uiobjects.ViewAction;
import nl.quarara.fac.adapters.AboutAdapter;
import nl.quarara.fac.adapters.ActiveCompanyProcess;
import nl.quarara.fac.adapters.ActiveEnvironmentProcess;
import nl.quarara.fac.adapters.AdditionalJournalingDataProcess;
import nl.quarara.fac.adapters.AdminProcess;
import nl.quarara.fac.adapters.AnalysisFieldProcess;
import nl.quarara.fac.adapters.AnalysisGroupProcess;
import nl.quarara.fac.adapters.AssetCodeAndValueImportProcess;
import nl.quarara.fac.adapters.AssetCreateProcess;
import nl.quarara.fac.adapters.AssetInfoProcess;
import nl.quarara.fac.adapters.AssetProcess;
import nl.quarara.fac.adapters.AssetSheetReportProcess;
import nl.quarara.fac.adapters.AssetTypeProcess;
import nl.quarara.fac.adapters.AssetWOZValueProcess;
import nl.quarara.fac.adapters.CalculatorProcess;
import nl.quarara.fac.adapters.CheckCurrentBatchAdapter;
import nl.quarara.fac.adapters.CompanyPeriodHandlingProcess;
import nl.quarara.fac.adapters.CompanyProcess;
import nl.quarara.fac.adapters.CurrentCapitalizationImportProcess;
import nl.quarara.fac.adapters.CurrentCapitalizationProcess;
import nl.quarara.fac.adapters.CurrentTransactionBatchInfoProcess;
import nl.quarara.fac.adapters.CurrentTransactionBatchPostProcess;
import nl.quarara.fac.adapters.DepreciationProposalCreateProcess;
import nl.quarara.fac.adapters.DepreciationProposalDeleteProcess;
import nl.quarara.fac.adapters.DepreciationProposalInfoProcess;
import nl.quarara.fac.adapters.DepreciationProposalPostProcess;
import nl.quarara.fac.adapters.DepreciationProposalReportProcess;
import nl.quarara.fac.adapters.DepreciationProposalsCreateProcess;
import nl.quarara.fac.adapters.DepreciationProposalsPostProcess;
import nl.quarara.fac.adapters.DepreciationProposalsReportProcess;
import nl.quarara.fac.adapters.EnvironmentFACSYSBEHProcess;
import nl.quarara.fac.adapters.EnvironmentProcess;
import nl.quarara.fac.adapters.GLComparisonProcess;
import nl.quarara.fac.adapters.ImportProcess;
import nl.quarara.fac.adapters.IncomingFinancialTransactionInfoProcess;
import nl.quarara.fac.adapters.IncomingFinancialTransactionProcess;
import nl.quarara.fac.adapters.IncomingFinancialTransactionReportProcess;
import nl.quarara.fac.adapters.InterestTableProcess;
import nl.quarara.fac.adapters.InternalComparisonProcess;
import nl.quarara.fac.adapters.LoginAdapter;
import nl.quarara.fac.adapters.LogoutAdapter;
import nl.quarara.fac.adapters.MassTransactionCreateProcess;
import nl.quarara.fac.adapters.MassTransactionDeleteProcess;
import nl.quarara.fac.adapters.MassTransactionImportProcess;
import nl.quarara.fac.adapters.MassTransactionPostProcess;
import nl.quarara.fac.adapters.MassTransactionUpdateProcess;
import nl.quarara.fac.adapters.ParentAssetInfoProcess;
import nl.quarara.fac.adapters.ParentAssetProcess;
import nl.quarara.fac.adapters.ProofDepreciationReportProcess;
import nl.quarara.fac.adapters.ReconciliationReportProcess;
import nl.quarara.fac.adapters.ReportDefinitionProcess;
import nl.quarara.fac.adapters.ReportDefinitionReportProcess;
import nl.quarara.fac.adapters.ReportFileAdapter;
import nl.quarara.fac.adapters.TransactionAggregationProcess;
import nl.quarara.fac.adapters.TransactionBatchProcess;
import nl.quarara.fac.adapters.UserGroupMenuProcess;
import nl.quarara.fac.adapters.UserProcess;
import nl.quarara.fac.adapters.UserReportFileAdapter;
import nl.quarara.fac.adapters.WorkManagementProcess;
import nl.quarara.fac.adapters.YearPercentageTableProcess;
import nl.quarara.fac.boadapters.MenuOptionBO;
import nl.quarara.fac.gov.adapters.CloseCreditProcess;
import nl.quarara.fac.gov.adapters.CostAccountProcess;
import nl.quarara.fac.gov.adapters.CreditInfoProcess;
import nl.quarara.fac.gov.adapters.CreditProcess;
import nl.quarara.fac.mc.MC_IncomingFinancialTransactionInfoProcess;
import nl.quarara.fac.usertool.FACPatchUploadAdapter;
import nl.quarara.fac.usertool.FACUserToolInvokeAdapter;
import nl.quarara.fac.usertool.FACUserToolUploadAdapter;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly.
 */
public abstract class FACMenuBarHelper
{
  /**
   * Builds the system-level bar: a Setup menu for environments, user groups, users, import, work
   * management and patch upload, then a sign-off action and a Help menu. p_DONoContext is read
   * only for the session attribute that picks the sign-off adapter, so a null argument fails with
   * a NullPointerException at that read.
   */
  public static MenuBar getFACSYSBEHMenu(DataObject p_DONoContext) throws Exception
  {
    Action   action;
    Menu     menu;
    MenuBar  menuBar;

    menuBar = new MenuBar();
    menu = new Menu("Menu.Setup");
    menu.setIcon("application_edit.png");
    action = new Action("MenuItem.Environments").setAdapter(EnvironmentFACSYSBEHProcess.getStartPage()).setMethod("show").setIcon("application.png");
    menu.addMenuItem(action);
    action = new Action("MenuItem.ActiveEnvironment").setAdapter(ActiveEnvironmentProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    // Separators in Setup are added unconditionally because every Setup entry is always present,
    // unlike the conditional groups of getUSERMenu.
    menu.addMenuItem(new Separator());  
    action = new Action("MenuItem.UserGroups").setAdapter(UserGroupMenuProcess.getStartPage()).setMethod("show").setIcon("group.png");
    menu.addMenuItem(action);
    action = new Action("MenuItem.Users").setAdapter(UserProcess.getStartPage()).setMethod("show").setIcon("user.png");
    menu.addMenuItem(action);    
    menu.addMenuItem(new Separator());  
    action = new Action("MenuItem.Import").setAdapter(ImportProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    action = new Action("MenuItem.WorkManagement").setAdapter(WorkManagementProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    menu.addMenuItem(new Separator());  
    // This entry uses the Action constructor that takes an adapter class directly, and its label
    // is passed as plain text instead of a MenuItem key.
    menu.addMenuItem(new Action("Upload patch", FACPatchUploadAdapter.class).setIcon("application_edit.png"));
    menuBar.addMenu(menu);
    
    // A non-null "SingleSigOn" session attribute selects LogoutAdapter's logout method; when the
    // attribute is absent, sign-off goes through LoginAdapter's newLogin instead.
    // getNoActiveEnvironmentMenu makes the same test, so a change to the attribute name has to be
    // made in both places.
    if (p_DONoContext.getSessionAttribute("SingleSigOn") != null)
    {
      menuBar.addAction(new Action("MenuItem.Signoff", LogoutAdapter.class, "logout").setIcon("door_out.png"));
    }
    else
    {
      menuBar.addAction(new Action("MenuItem.Signoff", LoginAdapter.class, "newLogin").setIcon("door_out.png"));
    }

    // The Help menu is built the same way in all four builders: a locale-dependent help link, a
    // view action and the About entry.
    menu = new Menu("Menu.Help");
    menu.setIcon("information.png");
    // The help path embeds the current locale from ESPUserContext by string concatenation, so a
    // locale that renders as "en" gives "help/en/Fac/index.html".
    menu.addMenuItem((LinkAction) new LinkAction("MenuItem.Help", "help/" + ESPUserContext.getLocale() + "/Fac/index.html").setIcon("help.png"));
    menu.addMenuItem((ViewAction) new ViewAction().setIcon("images.png"));
    // The About entry uses the five-argument constructor, passing AboutAdapter's class name as a
    // string and "about" as the method name.
    menu.addMenuItem(new Action("MenuItem.About", "text", "ABOUT", AboutAdapter.class.getName(), "about").setIcon("information.png"));
    menuBar.addMenu(menu);

    return(menuBar);
  }
  
  /**
   * Builds the minimal bar used when no environment is active: a top-level action to choose the
   * active environment, the sign-off action and the Help menu. It contains no functional menus.
   */
  public static MenuBar getNoActiveEnvironmentMenu(DataObject p_DONoContext) throws Exception
  {    
    MenuBar  menuBar;
    Action   action;
    Menu     menu;
    
    menuBar = new MenuBar();

    // This is added as a top-level action on the bar, not as an item inside a menu.
    action = new Action("MenuItem.ActiveEnvironment").setAdapter(ActiveEnvironmentProcess.getStartPage()).setMethod("show").setIcon("door_in.png");
    menuBar.addAction(action);    

    if (p_DONoContext.getSessionAttribute("SingleSigOn") != null)
    {
      menuBar.addAction(new Action("MenuItem.Signoff", LogoutAdapter.class, "logout").setIcon("door_out.png"));
    }
    else
    {
      menuBar.addAction(new Action("MenuItem.Signoff", LoginAdapter.class, "newLogin").setIcon("door_out.png"));
    }

    menu = new Menu("Menu.Help");
    menu.setIcon("information.png");
    menu.addMenuItem((LinkAction) new LinkAction("MenuItem.Help", "help/" + ESPUserContext.getLocale() + "/Fac/index.html").setIcon("help.png"));
    menu.addMenuItem((ViewAction) new ViewAction().setIcon("images.png"));
    menu.addMenuItem(new Action("MenuItem.About", "text", "ABOUT", AboutAdapter.class.getName(), "about").setIcon("information.png"));
    menuBar.addMenu(menu);

    return(menuBar);
  }
  
  /**
   * Builds the administrator bar with Management, Master Maintenance, optional Master Processes,
   * Mass Transactions, Miscellaneous and Help menus, plus a top-level action to AdminProcess and a
   * sign-off action. Unlike getUSERMenu, no option filtering is done here: every entry is added.
   * p_GovernmentActivated decides only whether Master Processes appears.
   */
  public static MenuBar getADMINMenu(DataObject p_DONoContext, boolean p_GovernmentActivated) throws Exception
  {
    Action   action;
    Menu     menu;
    MenuBar  menuBar;
    
    menuBar = new MenuBar();
 
    menuBar.addAction(new Action("Menu.User").setAdapter(AdminProcess.getStartPage()).setMethod("show").setIcon("door_in.png"));
    
    // Management holds the batch and report file entries, three import processes, comparison and
    // aggregation, and user tool upload and invoke, with fixed separators between these groups.
    menu = new Menu("Menu.Management");
    menu.setIcon("application_edit.png");
    action = new Action("MenuItem.TransactionBatch").setAdapter(TransactionBatchProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    // Unlike its neighbours, this action takes ReportFileAdapter as a class and has no setMethod
    // call.
    action = new Action("MenuItem.ReportFiles", ReportFileAdapter.class);

    menu.addMenuItem(action);

    menu.addMenuItem(new Separator());
    
    action = new Action("MenuItem.CurrentCapitalizationImport").setAdapter(CurrentCapitalizationImportProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    
    action = new Action("MenuItem.AssetCodeAndValueImport").setAdapter(AssetCodeAndValueImportProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    
    action = new Action("MenuItem.MassTransactionImport").setAdapter(MassTransactionImportProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);

    menu.addMenuItem(new Separator());
    menu.addMenuItem(new Action("MenuItem.InternalComparison").setAdapter(InternalComparisonProcess.getStartPage()).setMethod("show"));
    menu.addMenuItem(new Action("MenuItem.AggregateTransactions").setAdapter(TransactionAggregationProcess.getStartPage()).setMethod("show"));
    menu.addMenuItem(new Separator());
    // Both user tool entries are built from adapter classes directly, with no start page or method
    // set.
    menu.addMenuItem(new Action("MenuItem.UploadUserTool", FACUserToolUploadAdapter.class));
    menu.addMenuItem(new Action("MenuItem.InvokeUserTool", FACUserToolInvokeAdapter.class));

    menuBar.addMenu(menu);
    
    // Master Maintenance uses fixed separators between the environment entries, the company and
    // table entries, and the user administration entries, since all of them are always present.
    menu = new Menu("Menu.MasterMaintenance");
    menu.setIcon("cog.png");
    action = new Action("MenuItem.Environments").setAdapter(EnvironmentProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    action = new Action("MenuItem.ActiveEnvironment").setAdapter(ActiveEnvironmentProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    
    menu.addMenuItem(new Separator());
    
    action = new Action("MenuItem.Companies").setAdapter(CompanyProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
 
    action = new Action("MenuItem.InterestTable").setAdapter(InterestTableProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);

    action = new Action("MenuItem.YearPercentage").setAdapter(YearPercentageTableProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);

    menu.addMenuItem(new Separator());
    
    action = new Action("MenuItem.UserGroups").setAdapter(UserGroupMenuProcess.getStartPage()).setMethod("show").setIcon("group.png");
    menu.addMenuItem(action);
    action = new Action("MenuItem.Users").setAdapter(UserProcess.getStartPage()).setMethod("show").setIcon("user.png");
    menu.addMenuItem(action);
    
    menuBar.addMenu(menu);
    
    // Master Processes, holding the MC_AllocatableIFTs entry and the three bulk depreciation
    // proposal steps, is added only when the government flag is off. When p_GovernmentActivated is
    // true, the bar goes directly from Master Maintenance to Mass Transactions.
    if(!p_GovernmentActivated)
    {
      menu = new Menu("Menu.MasterProcesses");
      menu.setIcon("application_form.png");

      action = new Action("MenuItem.MC_AllocatableIFTs").setAdapter(MC_IncomingFinancialTransactionInfoProcess.getStartPage()).setMethod("show");
      menu.addMenuItem(action);    

      menu.addMenuItem(new Separator());
      menu.addMenuItem(new Action("MenuItem.CreateDepreciationProposals").setAdapter(DepreciationProposalsCreateProcess.getStartPage()).setMethod("show"));
      menu.addMenuItem(new Action("MenuItem.DepreciationProposalsReport").setAdapter(DepreciationProposalsReportProcess.getStartPage()).setMethod("show"));
      menu.addMenuItem(new Action("MenuItem.PostDepreciationProposals").setAdapter(DepreciationProposalsPostProcess.getStartPage()).setMethod("show"));

      menuBar.addMenu(menu);
    }
    
    // In the administrator bar all four mass transaction entries are always listed, whereas the
    // user bar shows each one only when its own key is granted.
    menu = new Menu("Menu.MassTransactions");
    menu.setIcon("database.png");
   
    action = new Action("MenuItem.MassTransactionsCreate").setAdapter(MassTransactionCreateProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    action = new Action("MenuItem.MassTransactionsUpdate").setAdapter(MassTransactionUpdateProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    action = new Action("MenuItem.MassTransactionsDelete").setAdapter(MassTransactionDeleteProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);    
    action = new Action("MenuItem.MassTransactionsPost").setAdapter(MassTransactionPostProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);    
    
    menuBar.addMenu(menu);
    
    menu = new Menu("Menu.Miscellaneous");
    menu.setIcon("application_edit.png");
    // This menu is attached to the bar before it is filled, unlike most other menus; the items
    // below are still added to this same Menu object.
    menuBar.addMenu(menu);

    action = new Action("MenuItem.ActiveCompany").setAdapter(ActiveCompanyProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    menu.addMenuItem(new Separator());
    action = new Action("MenuItem.WorkManagement").setAdapter(WorkManagementProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);

    // Administrator and user sign-off goes through CheckCurrentBatchAdapter's show method, not the
    // login or logout adapters, and no SingleSigOn check is made.
    menuBar.addAction(new Action("MenuItem.Signoff", CheckCurrentBatchAdapter.class, "show").setIcon("door_out.png"));    
    
    menu = new Menu("Menu.Help");
    menu.setIcon("information.png");
    menu.addMenuItem((LinkAction) new LinkAction("MenuItem.Help", "help/" + ESPUserContext.getLocale() + "/Fac/index.html").setIcon("help.png"));
    menu.addMenuItem((ViewAction) new ViewAction().setIcon("images.png"));
    menu.addMenuItem(new Action("MenuItem.About", "text", "ABOUT", AboutAdapter.class.getName(), "about").setIcon("information.png"));
    menuBar.addMenu(menu);

    return(menuBar);
  }
  
  /**
   * Builds a user's bar from the option keys granted to p_UserGroupId. A menu appears only when
   * its Menu key is granted, and each entry inside it also needs its own MenuItem key. p_isAdmin
   * adds the admin action. p_GovernmentActivated switches government-only entries on and a few
   * others off, and p_userDataSetActive hides the asset type and analysis entries. Miscellaneous,
   * sign-off and Help are always added. A granted Menu key with no granted items still puts an
   * empty menu on the bar, except Reports, which always holds user report files.
   */
  public static MenuBar getUSERMenu(String p_UserGroupId, boolean p_isAdmin, boolean p_GovernmentActivated, boolean p_userDataSetActive,  DataObject p_DONoContext) throws Exception
  {
    Action   action;
    List     userOptions;
    Menu     menu;
    MenuBar  menuBar;
    // separatorPrevious and separatorNext place separators between item groups. separatorNext
    // becomes true once an item of the current group is added, and at the group's end it is moved
    // into separatorPrevious. The first item of a later group then gets one separator through
    // addSeparator, which clears separatorPrevious. Empty groups leave both flags unchanged, so
    // they collapse without doubled separators.
    boolean  separatorPrevious = false;
    boolean  separatorNext = false;
    
    menuBar = new MenuBar();
    
    // A null group id means no options at all, so the user gets only the admin action when
    // p_isAdmin is set, plus Miscellaneous, sign-off and Help.
    if(p_UserGroupId == null)
    {
      userOptions = new ArrayList();
    }
    else
    {
      // List.contains compares with equals, so each stored key must match the literal strings
      // below exactly, including case.
      userOptions = MenuOptionBO.getOptions(p_UserGroupId);
    }
    
    // The admin action is offered only when p_isAdmin is true; it opens AdminProcess's start page.
    if(p_isAdmin)
    {
      menuBar.addAction(new Action("Menu.Admin").setAdapter(AdminProcess.getStartPage()).setMethod("show").setIcon("door_in.png"));
    }

    if(userOptions.contains("Menu.Allocate"))
    {
      menu = new Menu("Menu.Allocate");
      menu.setIcon("money_euro.png");
      menuBar.addMenu(menu);
      
      if(userOptions.contains("MenuItem.Allocate"))
      {
        menu.addMenuItem(new Action("MenuItem.Allocate").setAdapter(IncomingFinancialTransactionProcess.getStartPage()).setMethod("show"));
      }
    }
 
    if(userOptions.contains("Menu.Maintenance"))
    {
      menu = new Menu("Menu.Maintenance");
      menu.setIcon("application_edit.png");
      menuBar.addMenu(menu);

      // Both flags are reset at the start of each menu, so a trailing group from an earlier menu
      // cannot put a separator at the top of this one.
      separatorPrevious = false;
      separatorNext = false;

      // Worked trace with Asset, WOZValue and AssetType granted and no user data set active. Asset
      // sets separatorNext, and the group end moves it into separatorPrevious. WOZValue's
      // addSeparator call inserts a separator and clears the flag. WOZValue also sets
      // separatorNext, so the next group end promotes it again and AssetType gets a second
      // separator. The result is Asset, separator, WOZValue, separator, AssetType.
      if(userOptions.contains("MenuItem.Asset"))
      {
        menu.addMenuItem(new Action("MenuItem.Asset").setAdapter(AssetProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.CreateAsset"))
      {
        menu.addMenuItem(new Action("MenuItem.CreateAsset").setAdapter(AssetCreateProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }
      
      if(userOptions.contains("MenuItem.ParentAsset"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.ParentAsset").setAdapter(ParentAssetProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.WOZValue"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.WOZValue").setAdapter(AssetWOZValueProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.CurrentCapitalization"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.CurrentCapitalization").setAdapter(CurrentCapitalizationProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      // separatorNext is true here only if ParentAsset, WOZValue or CurrentCapitalization was
      // added. If none was, separatorPrevious may still be true from the Asset group and carries
      // over to the next group.
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }

      
      // With a user data set active, the asset type, analysis group, analysis field and additional
      // journaling entries are all skipped.
      if (!p_userDataSetActive)
      {
        if(userOptions.contains("MenuItem.AssetType"))
        {
          separatorPrevious = addSeparator(separatorPrevious, menu);
          menu.addMenuItem(new Action("MenuItem.AssetType").setAdapter(AssetTypeProcess.getStartPage()).setMethod("show"));
          separatorNext = true;
        }
        if(userOptions.contains("MenuItem.AnalysisGroup"))
        {
          separatorPrevious = addSeparator(separatorPrevious, menu);
          menu.addMenuItem(new Action("MenuItem.AnalysisGroup").setAdapter(AnalysisGroupProcess.getStartPage()).setMethod("show"));
          separatorNext = true;
        }
        if(userOptions.contains("MenuItem.AnalysisField"))
        {
          separatorPrevious = addSeparator(separatorPrevious, menu);
          menu.addMenuItem(new Action("MenuItem.AnalysisField").setAdapter(AnalysisFieldProcess.getStartPage()).setMethod("show"));
          separatorNext = true;
        }
        if (separatorNext)
        {
          separatorPrevious = separatorNext;
          separatorNext = false;
        }

        // Additional journaling data also needs the government flag to be off. As the last entry
        // of the menu, it does not set separatorNext.
        if(userOptions.contains("MenuItem.AdditionalJournalingData") && (!p_GovernmentActivated))
        {
          separatorPrevious = addSeparator(separatorPrevious, menu);
          menu.addMenuItem(new Action("MenuItem.AdditionalJournalingData").setAdapter(AdditionalJournalingDataProcess.getStartPage()).setMethod("show"));
        }
      }
    }
    
    // Government_1 needs both its granted key and the government flag, and getUSERMenuOptions
    // offers its keys only when that flag is set. Its three entries form one group, so no
    // separators are placed between them.
    if(userOptions.contains("Menu.Government_1") && p_GovernmentActivated)
    {
      menu = new Menu("Menu.Government_1");
      menu.setIcon("application_edit.png");
      menuBar.addMenu(menu);
      
      separatorPrevious = false;
      separatorNext = false;
      
      if(userOptions.contains("MenuItem.InvestmentCredit"))
      {
        menu.addMenuItem(new Action("MenuItem.InvestmentCredit").setAdapter(CreditProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.CostAccount"))
      {
        menu.addMenuItem(new Action("MenuItem.CostAccount").setAdapter(CostAccountProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.CloseCredit"))
      {
        menu.addMenuItem(new Action("MenuItem.CloseCredit").setAdapter(CloseCreditProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
    }
    
    // Periodical is split into groups: posting the current batch; the five single depreciation
    // proposal steps; GL comparison and company period handling; and internal comparison on its
    // own.
    if(userOptions.contains("Menu.Periodical"))
    {
      menu = new Menu("Menu.Periodical");
      menu.setIcon("calendar_edit.png");
      menuBar.addMenu(menu);
      
      separatorPrevious = false;
      separatorNext = false;      

      if(userOptions.contains("MenuItem.PostCurrentTransactionBatch"))
      {
        menu.addMenuItem(new Action("MenuItem.PostCurrentTransactionBatch").setAdapter(CurrentTransactionBatchPostProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      // Example: with only PostCurrentTransactionBatch and DepreciationProposalInfo granted, this
      // promotion makes separatorPrevious true, so the info entry is preceded by exactly one
      // separator.
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }
      
      if(userOptions.contains("MenuItem.CreateDepreciationProposal"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.CreateDepreciationProposal").setAdapter(DepreciationProposalCreateProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.DepreciationProposalInfo"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.DepreciationProposalInfo").setAdapter(DepreciationProposalInfoProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.DeleteDepreciationProposal"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.DeleteDepreciationProposal").setAdapter(DepreciationProposalDeleteProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.DepreciationProposalReport"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.DepreciationProposalReport").setAdapter(DepreciationProposalReportProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.PostDepreciationProposal"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.PostDepreciationProposal").setAdapter(DepreciationProposalPostProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }
      
      if(userOptions.contains("MenuItem.GLComparison"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        // GL comparison opens a different start page depending on the government flag. Both
        // adapter names come from ESPProcess.getProcessAdapterName with GLComparisonProcess.PAGE,
        // and either GOV_START_PAGE or START_PAGE as the second argument.
        if(p_GovernmentActivated)
        {
          menu.addMenuItem(new Action("MenuItem.GLComparison").setAdapter(ESPProcess.getProcessAdapterName(GLComparisonProcess.PAGE, GLComparisonProcess.GOV_START_PAGE)).setMethod("show"));
        }
        else
        {
          menu.addMenuItem(new Action("MenuItem.GLComparison").setAdapter(ESPProcess.getProcessAdapterName(GLComparisonProcess.PAGE, GLComparisonProcess.START_PAGE)).setMethod("show"));
        }
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.CompanyPeriodHandling"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.CompanyPeriodHandling").setAdapter(CompanyPeriodHandlingProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }

      // Internal comparison closes this menu, so it does not set separatorNext.
      if(userOptions.contains("MenuItem.InternalComparison"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.InternalComparison").setAdapter(InternalComparisonProcess.getStartPage()).setMethod("show"));
      }
    }
    
    // Info is split into groups: investment credit info, which is government only; asset and
    // parent asset info; current batch and incoming transactions; and the calculator on its own.
    if(userOptions.contains("Menu.Info"))
    {
      menu = new Menu("Menu.Info");
      menu.setIcon("information.png");
      menuBar.addMenu(menu);
      
      separatorPrevious = false;
      separatorNext = false;            

      // InvestmentCreditInfo requires the government flag here as well as its key.
      if(userOptions.contains("MenuItem.InvestmentCreditInfo") && p_GovernmentActivated)
      {
        menu.addMenuItem(new Action("MenuItem.InvestmentCreditInfo").setAdapter(CreditInfoProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }
      
      if(userOptions.contains("MenuItem.AssetInfo"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.AssetInfo").setAdapter(AssetInfoProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.ParentAssetInfo"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.ParentAssetInfo").setAdapter(ParentAssetInfoProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }
      
      if(userOptions.contains("MenuItem.CurrentTransactionBatch"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.CurrentTransactionBatch").setAdapter(CurrentTransactionBatchInfoProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.IncomingFinancialTransactions"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.IncomingFinancialTransactions").setAdapter(IncomingFinancialTransactionInfoProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }

      // The calculator ends the Info menu and does not set separatorNext.
      if(userOptions.contains("MenuItem.Calculate"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);
        menu.addMenuItem(new Action("MenuItem.Calculate").setAdapter(CalculatorProcess.getStartPage()).setMethod("show"));
      }
    }
    
    // Reports is split into groups: the three fixed reports; report definitions and CSV creation;
    // the incoming financial transaction report; and finally user report files.
    if(userOptions.contains("Menu.Reports"))
    {
      menu = new Menu("Menu.Reports");
      menu.setIcon("printer.png");
      menuBar.addMenu(menu);
      
      separatorPrevious = false;
      separatorNext = false;            

      if(userOptions.contains("MenuItem.AssetSheet"))
      {
        menu.addMenuItem(new Action("MenuItem.AssetSheet").setAdapter(AssetSheetReportProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.ReconciliationReport"))
      {
        menu.addMenuItem(new Action("MenuItem.ReconciliationReport").setAdapter(ReconciliationReportProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.ProofDepreciationReport"))
      {
        menu.addMenuItem(new Action("MenuItem.ProofDepreciationReport").setAdapter(ProofDepreciationReportProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }

      if(userOptions.contains("MenuItem.ReportDefinition"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);            
        menu.addMenuItem(new Action("MenuItem.ReportDefinition").setAdapter(ReportDefinitionProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if(userOptions.contains("MenuItem.CreateCSVFile"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);            
        menu.addMenuItem(new Action("MenuItem.CreateCSVFile").setAdapter(ReportDefinitionReportProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }

      if(userOptions.contains("MenuItem.IncomingFinancialTransactionReport"))
      {
        separatorPrevious = addSeparator(separatorPrevious, menu);            
        menu.addMenuItem(new Action("MenuItem.IncomingFinancialTransactionReport").setAdapter(IncomingFinancialTransactionReportProcess.getStartPage()).setMethod("show"));
        separatorNext = true;
      }
      if (separatorNext)
      {
        separatorPrevious = separatorNext;
        separatorNext = false;
      }
       
      // User report files are added whenever Reports is granted, with no option key of their own.
      // The separator before them appears only if an earlier report group had an entry. Example:
      // with only Menu.Reports granted, both flags are still false here, so the menu holds just
      // this entry with no separator.
      separatorPrevious = addSeparator(separatorPrevious, menu);
      menu.addMenuItem(new Action("MenuItem.UserReportFiles", UserReportFileAdapter.class));
    }

    // Mass transaction entries have no separators, and each one is shown only when its own key is
    // granted.
    if(userOptions.contains("Menu.MassTransactions"))
    {
      menu = new Menu("Menu.MassTransactions");
      menu.setIcon("database.png");
      menuBar.addMenu(menu);
      
      if(userOptions.contains("MenuItem.MassTransactionsCreate"))
      {
        menu.addMenuItem(new Action("MenuItem.MassTransactionsCreate").setAdapter(MassTransactionCreateProcess.getStartPage()).setMethod("show"));
      }
      if(userOptions.contains("MenuItem.MassTransactionsUpdate"))
      {
        menu.addMenuItem(new Action("MenuItem.MassTransactionsUpdate").setAdapter(MassTransactionUpdateProcess.getStartPage()).setMethod("show"));
      }
      if(userOptions.contains("MenuItem.MassTransactionsDelete"))
      {
        menu.addMenuItem(new Action("MenuItem.MassTransactionsDelete").setAdapter(MassTransactionDeleteProcess.getStartPage()).setMethod("show"));
      }
      if(userOptions.contains("MenuItem.MassTransactionsPost"))
      {
        menu.addMenuItem(new Action("MenuItem.MassTransactionsPost").setAdapter(MassTransactionPostProcess.getStartPage()).setMethod("show"));
      }
    }
    
    // Miscellaneous, with the active company choice and work management, is added for every user
    // regardless of the granted keys.
    menu = new Menu("Menu.Miscellaneous");
    menu.setIcon("application_edit.png");
    menuBar.addMenu(menu);

    action = new Action("MenuItem.ActiveCompany").setAdapter(ActiveCompanyProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);
    menu.addMenuItem(new Separator());
    action = new Action("MenuItem.WorkManagement").setAdapter(WorkManagementProcess.getStartPage()).setMethod("show");
    menu.addMenuItem(action);

    // Sign-off goes through CheckCurrentBatchAdapter, as in getADMINMenu.
    menuBar.addAction(new Action("MenuItem.Signoff", CheckCurrentBatchAdapter.class, "show").setIcon("door_out.png"));
    
    menu = new Menu("Menu.Help");
    menu.setIcon("information.png");
    menu.addMenuItem((LinkAction) new LinkAction("MenuItem.Help", "help/" + ESPUserContext.getLocale() + "/Fac/index.html").setIcon("help.png"));
    menu.addMenuItem((ViewAction) new ViewAction().setIcon("images.png"));
    menu.addMenuItem(new Action("MenuItem.About", "text", "ABOUT", AboutAdapter.class.getName(), "about").setIcon("information.png"));
    menuBar.addMenu(menu);

    return(menuBar);
  }
  
  /**
   * Adds a separator to p_Menu when p_doAdd is true and returns the new flag: false after adding,
   * otherwise unchanged. Callers assign the result back to separatorPrevious, so a group boundary
   * yields at most one separator. Example: addSeparator(true, menu) adds one separator and returns
   * false, so a second call in the same group adds nothing.
   */
  private static boolean addSeparator(boolean p_doAdd, Menu p_Menu) throws Exception
  {
    if (p_doAdd)
    {
      p_Menu.addMenuItem(new Separator());
      p_doAdd=false;
    }

    return(p_doAdd);
  }
  
  /**
   * Returns every option key that getUSERMenu checks, in the order getUSERMenu checks them, as a
   * new mutable list on each call. The four Government_1 keys and InvestmentCreditInfo are
   * included only when p_GovernmentActivated is true. A new key checked in getUSERMenu needs a
   * matching entry here to keep the two aligned.
   */
  public static List getUSERMenuOptions(boolean p_GovernmentActivated) throws Exception
  {
    List userOptions;
    
    userOptions = new ArrayList();
    userOptions.add("Menu.Allocate");
    userOptions.add("MenuItem.Allocate");
    userOptions.add("Menu.Maintenance");
    userOptions.add("MenuItem.Asset");
    userOptions.add("MenuItem.CreateAsset");
    userOptions.add("MenuItem.ParentAsset");
    userOptions.add("MenuItem.WOZValue");
    userOptions.add("MenuItem.CurrentCapitalization");
    userOptions.add("MenuItem.AssetType");
    userOptions.add("MenuItem.AnalysisGroup");
    userOptions.add("MenuItem.AnalysisField");
    userOptions.add("MenuItem.AdditionalJournalingData");
    // The menu key and its three entry keys are added together, matching the condition getUSERMenu
    // applies to Government_1.
    if (p_GovernmentActivated)
    {
      userOptions.add("Menu.Government_1");
      userOptions.add("MenuItem.InvestmentCredit");
      userOptions.add("MenuItem.CostAccount");
      userOptions.add("MenuItem.CloseCredit");
    }
    userOptions.add("Menu.Periodical");
    userOptions.add("MenuItem.PostCurrentTransactionBatch");
    userOptions.add("MenuItem.CreateDepreciationProposal");
    userOptions.add("MenuItem.DepreciationProposalInfo");
    userOptions.add("MenuItem.DeleteDepreciationProposal");                  
    userOptions.add("MenuItem.DepreciationProposalReport");
    userOptions.add("MenuItem.PostDepreciationProposal");
    userOptions.add("MenuItem.GLComparison");
    userOptions.add("MenuItem.CompanyPeriodHandling");
    userOptions.add("MenuItem.InternalComparison");
    userOptions.add("Menu.Info");
    if (p_GovernmentActivated)
    {
      userOptions.add("MenuItem.InvestmentCreditInfo");
    }
    userOptions.add("MenuItem.AssetInfo");
    userOptions.add("MenuItem.ParentAssetInfo");
    userOptions.add("MenuItem.CurrentTransactionBatch");
    userOptions.add("MenuItem.IncomingFinancialTransactions");
    userOptions.add("MenuItem.Calculate");
    userOptions.add("Menu.Reports");
    userOptions.add("MenuItem.AssetSheet");
    userOptions.add("MenuItem.ReconciliationReport");
    userOptions.add("MenuItem.ProofDepreciationReport");
    userOptions.add("MenuItem.ReportDefinition");
    userOptions.add("MenuItem.CreateCSVFile");
    userOptions.add("MenuItem.IncomingFinancialTransactionReport");
    userOptions.add("Menu.MassTransactions");
    userOptions.add("MenuItem.MassTransactionsCreate");
    userOptions.add("MenuItem.MassTransactionsUpdate");
    userOptions.add("MenuItem.MassTransactionsDelete");
    userOptions.add("MenuItem.MassTransactionsPost");
    
    return(userOptions);
  }
}
