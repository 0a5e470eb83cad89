package nl.quarara.fac.db.impl;

import java.util.Collection;
import java.util.Iterator;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.sql.AttributeAccessor;

// Attaches and removes the child objects owned by a company, and handles its process parameters.
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener
{
  /**
   * A single static accessor shared by all instances. It reads and writes the "companyId"
   * attribute on children by name.
   */
  private static final AttributeAccessor generalAccessor = new AttributeAccessor();

  /**
   * Attaches a Credit to this company and saves it. The order of steps is the same in every
   * single-object add method: check the class, refuse an owned child, assure storage, preSet, set
   * companyId, save, then cache the back-reference. A null object skips all of that but still
   * clears the cached collection.
   */
  public void addCredits(Credit object) throws Exception
  {
    if (object!=null)
    {
      // Only classes the persistence metadata accepts may be attached. Any other implementation
      // throws before anything is written.
      if ( (object!=null) && (!PersistenceMetaDataCredit.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an Credit that is not valid implementation class!!");
      }
      // A child that already carries a companyId is refused, even if that id is this company's
      // own. Adding the same Credit twice therefore throws the second time.
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a Credit that is allready owned (by a Company");
      }
      // This runs before getId() is read below, so any storage this company needs is in place
      // before its id is copied into the child.
      assureStorage();
      ((BusinessObject) object).preSet();
      // Sets the owner only after preSet() and before save(), so the saved row carries this
      // company's id.
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsCredits",this);
    }
    // Runs even for a null object. The next read of the collection is then reloaded and includes
    // the newly saved child.
    clearCachedRelation("CreditsCollection");
  }

  /**
   * Adds each element in iteration order through the single-object method. A null collection
   * throws NullPointerException, and an element of another type throws ClassCastException. The
   * first failure stops the loop, and elements before it stay saved. Null elements are skipped.
   * The same holds for every collection add and remove method below.
   */
  public void addCreditBalances(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addCreditBalances( (CreditBalance) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for CreditBalance, with companyId as the owning attribute.
   */
  public void addCreditBalances(CreditBalance object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataCreditBalance.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an CreditBalance that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a CreditBalance that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsCreditBalances",this);
    }
    clearCachedRelation("CreditBalancesCollection");
  }

  public void addTotalEstimationTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addTotalEstimationTransactions( (TotalEstimationTransaction) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for TotalEstimationTransaction.
   */
  public void addTotalEstimationTransactions(TotalEstimationTransaction object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataTotalEstimationTransaction.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an TotalEstimationTransaction that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a TotalEstimationTransaction that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsTotalEstimationTransactions",this);
    }
    clearCachedRelation("TotalEstimationTransactionsCollection");
  }

  public void addAssetTypes(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addAssetTypes( (AssetType) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for AssetType.
   */
  public void addAssetTypes(AssetType object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataAssetType.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an AssetType that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a AssetType that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsAssetTypes",this);
    }
    clearCachedRelation("AssetTypesCollection");
  }

  public void addAnalysisGroups(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addAnalysisGroups( (AnalysisGroup) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for AnalysisGroup.
   */
  public void addAnalysisGroups(AnalysisGroup object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataAnalysisGroup.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an AnalysisGroup that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a AnalysisGroup that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsAnalysisGroups",this);
    }
    clearCachedRelation("AnalysisGroupsCollection");
  }

  public void addAnalysisCodes(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addAnalysisCodes( (AnalysisCode) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for AnalysisCode. An existing companyId is the only value checked
   * before refusing.
   */
  public void addAnalysisCodes(AnalysisCode object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataAnalysisCode.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an AnalysisCode that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent==null)
        parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a AnalysisCode that is allready owned (by a AnalysisGroup");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsAnalysisCodes",this);
    }
    clearCachedRelation("AnalysisCodesCollection");
  }

  public void addAccountingPrincipleDefaults(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addAccountingPrincipleDefaults( (CompanyAccountingPrincipleDefault) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for CompanyAccountingPrincipleDefault. The cached relation names use
   * "AccountingPrincipleDefaults", not the class name.
   */
  public void addAccountingPrincipleDefaults(CompanyAccountingPrincipleDefault object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataCompanyAccountingPrincipleDefault.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an CompanyAccountingPrincipleDefault that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a CompanyAccountingPrincipleDefault that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsAccountingPrincipleDefaults",this);
    }
    clearCachedRelation("AccountingPrincipleDefaultsCollection");
  }

  public void addTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addTransactions( (Transaction) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for Transaction.
   */
  public void addTransactions(Transaction object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataTransaction.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an Transaction that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a Transaction that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsTransactions",this);
    }
    clearCachedRelation("TransactionsCollection");
  }

  public void addTransactionBatches(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addTransactionBatches( (TransactionBatch) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for TransactionBatch.
   */
  public void addTransactionBatches(TransactionBatch object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataTransactionBatch.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an TransactionBatch that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a TransactionBatch that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsTransactionBatches",this);
    }
    clearCachedRelation("TransactionBatchesCollection");
  }

  public void addIncomingFinancialTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addIncomingFinancialTransactions( (IncomingFinancialTransaction) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for IncomingFinancialTransaction.
   */
  public void addIncomingFinancialTransactions(IncomingFinancialTransaction object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataIncomingFinancialTransaction.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an IncomingFinancialTransaction that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a IncomingFinancialTransaction that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsIncomingFinancialTransactions",this);
    }
    clearCachedRelation("IncomingFinancialTransactionsCollection");
  }

  public void addBookYears(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addBookYears( (BookYear) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for BookYear.
   */
  public void addBookYears(BookYear object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataBookYear.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an BookYear that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a BookYear that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsBookYears",this);
    }
    clearCachedRelation("BookYearsCollection");
  }

  public void addValuationMainAccounts(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        addValuationMainAccounts( (ValuationMainAccount) objects.next() ) ;
    }    
  }

  /**
   * Same steps as addCredits, for ValuationMainAccount.
   */
  public void addValuationMainAccounts(ValuationMainAccount object) throws Exception
  {
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataValuationMainAccount.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an ValuationMainAccount that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a ValuationMainAccount that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsValuationMainAccounts",this);
    }
    clearCachedRelation("ValuationMainAccountsCollection");
  }

  /**
   * Replaces the single ProcessParameters of this company. An equal object, or null when there is
   * none, returns at once and nothing is deleted or saved. Otherwise the current one is detached
   * and deleted before the new one is checked and attached. If the new one then fails a check, the
   * old one is already gone.
   */
  public void setProcessParameters(ProcessParameters object) throws Exception
  {
    ProcessParameters actualGO = (ProcessParameters)getProcessParameters();
    // equals() is called on the new object, so null on both sides is tested separately. Both null
    // counts as "no change".
    if ((object==null && actualGO==null) || (object!=null && object.equals(actualGO)))
    {
      return;
    }
    else if (actualGO!=null)
    {
      ((BusinessObject_Impl) actualGO).addCachedRelationObject("ownedByCompanyAsProcessParameters",null);
      // The back-reference on the old object is cleared before delete(), so the deleted object no
      // longer points at this company.
      actualGO.delete();
      clearCachedRelation("ProcessParameters");
    }
    
    // A null argument ends here with no ProcessParameters at all. The cache below is then set to
    // null, and later reads return null.
    if (object!=null)
    {
      if ( (object!=null) && (!PersistenceMetaDataProcessParameters.getInstance().isPersistable(object)) )
      { throw new Exception ("Tried to attach to a Company an ProcessParameters that is not valid implementation class!!");
      }
      Object parent = generalAccessor.getObjectAttribute(object,"companyId");
      if (parent!=null)
      { throw new Exception ("Tried to attach to a Company a ProcessParameters that is allready owned (by a Company");
      }
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object,"companyId",getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByCompanyAsProcessParameters",this);
    }
    // Caches the new value directly instead of clearing it. This runs for null too, so a null
    // argument leaves a cached "none".
    addCachedRelationObject("ProcessParameters",object);
  }

  public void removeAssets(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAssets( (Asset) objects.next() ) ;
    }    
  }

  /**
   * Removing deletes the Asset itself rather than only unlinking it. Its companyId is not compared
   * with this company before delete(). A null argument does nothing, not even a cache clear.
   */
  public void removeAssets(Asset object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      // Both sides' caches are cleared only after delete() returns. If delete() throws, the cached
      // collection still lists the object.
      clearCachedRelation("AssetsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAssets");
    }
  }

  public void removeMemos(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeMemos( (Memo) objects.next() ) ;
    }    
  }

  /**
   * Deletes the Memo, then clears this company's collection cache and the memo's back-reference.
   * The same delete-then-clear order is used by every single-object remove method below.
   */
  public void removeMemos(Memo object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("MemosCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsMemos");
    }
  }

  public void removeCredits(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeCredits( (Credit) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for Credit.
   */
  public void removeCredits(Credit object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("CreditsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsCredits");
    }
  }

  public void removeCreditBalances(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeCreditBalances( (CreditBalance) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for CreditBalance.
   */
  public void removeCreditBalances(CreditBalance object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("CreditBalancesCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsCreditBalances");
    }
  }

  public void removeTotalEstimationTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeTotalEstimationTransactions( (TotalEstimationTransaction) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for TotalEstimationTransaction.
   */
  public void removeTotalEstimationTransactions(TotalEstimationTransaction object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("TotalEstimationTransactionsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsTotalEstimationTransactions");
    }
  }

  public void removeAssetTypes(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAssetTypes( (AssetType) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for AssetType.
   */
  public void removeAssetTypes(AssetType object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("AssetTypesCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAssetTypes");
    }
  }

  public void removeAnalysisGroups(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAnalysisGroups( (AnalysisGroup) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for AnalysisGroup.
   */
  public void removeAnalysisGroups(AnalysisGroup object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("AnalysisGroupsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAnalysisGroups");
    }
  }

  public void removeAnalysisCodes(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAnalysisCodes( (AnalysisCode) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for AnalysisCode.
   */
  public void removeAnalysisCodes(AnalysisCode object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("AnalysisCodesCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAnalysisCodes");
    }
  }

  public void removeAccountingPrincipleDefaults(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeAccountingPrincipleDefaults( (CompanyAccountingPrincipleDefault) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for CompanyAccountingPrincipleDefault.
   */
  public void removeAccountingPrincipleDefaults(CompanyAccountingPrincipleDefault object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("AccountingPrincipleDefaultsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsAccountingPrincipleDefaults");
    }
  }

  public void removeTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeTransactions( (Transaction) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for Transaction.
   */
  public void removeTransactions(Transaction object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("TransactionsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsTransactions");
    }
  }

  public void removeTransactionBatches(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeTransactionBatches( (TransactionBatch) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for TransactionBatch.
   */
  public void removeTransactionBatches(TransactionBatch object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("TransactionBatchesCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsTransactionBatches");
    }
  }

  public void removeIncomingFinancialTransactions(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeIncomingFinancialTransactions( (IncomingFinancialTransaction) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for IncomingFinancialTransaction.
   */
  public void removeIncomingFinancialTransactions(IncomingFinancialTransaction object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("IncomingFinancialTransactionsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsIncomingFinancialTransactions");
    }
  }

  public void removeBookYears(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeBookYears( (BookYear) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for BookYear.
   */
  public void removeBookYears(BookYear object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("BookYearsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsBookYears");
    }
  }

  public void removeValuationMainAccounts(Collection collection) throws Exception
  {
    Iterator objects = collection.iterator();
    while (objects.hasNext())
    {
        removeValuationMainAccounts( (ValuationMainAccount) objects.next() ) ;
    }    
  }

  /**
   * Same as removeAssets, for ValuationMainAccount.
   */
  public void removeValuationMainAccounts(ValuationMainAccount object) throws Exception
  {
    if (object!=null)
    {
      ((BusinessObject) object).delete(); 
      clearCachedRelation("ValuationMainAccountsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByCompanyAsValuationMainAccounts");
    }
  }

  /**
   * Deletes the current ProcessParameters, if any. With none, nothing is done and the cache is
   * left as it was.
   */
  public void removeProcessParameters() throws Exception
  {
    ProcessParameters actualGO = (ProcessParameters)getProcessParameters();
    if (actualGO!=null)
    {
      ((BusinessObject_Impl) actualGO).addCachedRelationObject("ownedByCompanyAsProcessParameters",null);
      actualGO.delete();
      // Caches null instead of clearing the relation, so the next get does not look the object up
      // again.
      addCachedRelationObject("ProcessParameters",null);
    }
  }

}
