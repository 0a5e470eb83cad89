package nl.quarara.fac.db.impl;

import java.sql.ResultSet;
import java.util.HashMap;
import nl.quarara.fac.db.Company;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.exception.DeletedException;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.sql.ConnectionProvider;

/**
 * Persistent company record that writes itself back after each change: setters route through
 * autoUpdate, which saves at once unless an update is deferred or held.
 */
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener
{

	// ***** ---------------------------------------------  Statics, Finals
	protected static final boolean autoUpdate = true;
	
	// ***** ---------------------------------------------  Fields:
	protected boolean updateDefered;
	protected boolean holdUpdate;
	protected boolean dirty;
	protected boolean stored;
	protected boolean deleted;
	protected boolean underConstruction;
	protected boolean participatingInTransaction;
	protected int hashCode;
	protected transient HashMap relationalCache;
	
	private DBImage currentDBImage;
    
    protected DBData dbd;
	protected String id;
	protected String description;
	protected int initialBookYear;
	protected int currentBookYear;
	protected String dataSetId;
	protected int numberOfPeriods;
	protected int numberOfCorrectionPeriods;
	protected Integer currentBatchId;
	protected String assetIdType;
	protected int assetIdLength;
	protected int assetIdStartValue;
	protected boolean assetIdAuto;
	protected String creditIdType;
	protected int creditIdLength;
	protected int creditIdStartValue;
	protected boolean creditIdAuto;
	protected boolean usingMatchingTable;
	protected int accountingPrinciple2Usage;
	protected int financialDimension1Usage;
	protected String fD1From;
	protected String fD1To;
	protected int financialDimension2Usage;
	protected String fD2From;
	protected String fD2To;
	protected int financialDimension3Usage;
	protected String fD3From;
	protected String fD3To;
	protected int financialDimension4Usage;
	protected String fD4From;
	protected String fD4To;
	protected int financialDimension5Usage;
	protected String fD5From;
	protected String fD5To;
	protected int lastDepreciationRunYear;
	protected int lastDepreciationRunPeriod;
	protected String famMemberPrefix;
	protected boolean aGDebtorUsed;
	protected boolean aGCreditorUsed;
	protected boolean aGRelationUsed;
	protected boolean cMSDimension1Used;
	protected boolean cMSDimension2Used;
	protected boolean cMSDimension3Used;
	protected int aGDebtorSequenceNbr;
	protected int aGCreditorSequenceNbr;
	protected int aGRelationSequenceNbr;
	protected int aGCMSDimension1SequenceNbr;
	protected int aGCMSDimension2SequenceNbr;
	protected int aGCMSDimension3SequenceNbr;
	protected int lastAggregatedBookYear;
	protected boolean aggregationInProgress;
	protected Integer seqNr1;
	protected Integer seqNr2;
	protected Integer seqNr3;
	protected Integer seqNr4;
	protected Integer seqNr5;
	protected Integer seqNr6;
	protected boolean seqNr1Mandatory;
	protected boolean seqNr2Mandatory;
	protected boolean seqNr3Mandatory;
	protected boolean seqNr4Mandatory;
	protected boolean seqNr5Mandatory;
	protected boolean seqNr6Mandatory;
	protected String defaultAnalysisCode1;
	protected String defaultAnalysisCode2;
	protected String defaultAnalysisCode3;
	protected String defaultAnalysisCode4;
	protected String defaultAnalysisCode5;
	protected String defaultAnalysisCode6;
	protected boolean useValuationMainAccount;

	/**
	 * Resets the fields to their defaults: empty strings, zeros and false. dataSetId,
	 * currentBatchId and seqNr1 to seqNr6 are left untouched, so they stay null unless they are
	 * set elsewhere.
	 */
	private void initializeTheImplementationClass() throws Exception
	{
		id = "";
	
		description = "";
	
		initialBookYear = 0;
	
		currentBookYear = 0;
	
	
		numberOfPeriods = 0;
	
		numberOfCorrectionPeriods = 0;
	
	
	
	
		assetIdType = "";
	
		assetIdLength = 0;
	
		assetIdStartValue = 0;
	
		assetIdAuto = false;
	
		creditIdType = "";
	
		creditIdLength = 0;
	
		creditIdStartValue = 0;
	
		creditIdAuto = false;
	
		usingMatchingTable = false;
	
		accountingPrinciple2Usage = 0;
	
		financialDimension1Usage = 0;
	
		fD1From = "";
	
		fD1To = "";
	
		financialDimension2Usage = 0;
	
		fD2From = "";
	
		fD2To = "";
	
		financialDimension3Usage = 0;
	
		fD3From = "";
	
		fD3To = "";
	
		financialDimension4Usage = 0;
	
		fD4From = "";
	
		fD4To = "";
	
		financialDimension5Usage = 0;
	
		fD5From = "";
	
		fD5To = "";
	
		lastDepreciationRunYear = 0;
	
		lastDepreciationRunPeriod = 0;
	
		famMemberPrefix = "";
	
		aGDebtorUsed = false;
	
		aGCreditorUsed = false;
	
		aGRelationUsed = false;
	
		cMSDimension1Used = false;
	
		cMSDimension2Used = false;
	
		cMSDimension3Used = false;
	
		aGDebtorSequenceNbr = 0;
	
		aGCreditorSequenceNbr = 0;
	
		aGRelationSequenceNbr = 0;
	
		aGCMSDimension1SequenceNbr = 0;
	
		aGCMSDimension2SequenceNbr = 0;
	
		aGCMSDimension3SequenceNbr = 0;
	
		lastAggregatedBookYear = 0;
	
		aggregationInProgress = false;
	
	
	
	
	
	
		seqNr1Mandatory = false;
	
		seqNr2Mandatory = false;
	
		seqNr3Mandatory = false;
	
		seqNr4Mandatory = false;
	
		seqNr5Mandatory = false;
	
		seqNr6Mandatory = false;
	
		defaultAnalysisCode1 = "";
	
		defaultAnalysisCode2 = "";
	
		defaultAnalysisCode3 = "";
	
		defaultAnalysisCode4 = "";
	
		defaultAnalysisCode5 = "";
	
		defaultAnalysisCode6 = "";
	
		useValuationMainAccount = false;
	
	}


	// ***** ---------------------------------------------  General DBImage methods

	protected void updateDBImage() throws Exception
	{
		// The image is created lazily on the first snapshot and reused after that.
		if (currentDBImage == null)
				currentDBImage = new DBImage();
		
		
			currentDBImage.id = this.id;
		
		
			currentDBImage.description = this.description;
		
		
			currentDBImage.initialBookYear = this.initialBookYear;
		
		
			currentDBImage.currentBookYear = this.currentBookYear;
		
		
			currentDBImage.dataSetId = this.dataSetId;
		
		
			currentDBImage.numberOfPeriods = this.numberOfPeriods;
		
		
			currentDBImage.numberOfCorrectionPeriods = this.numberOfCorrectionPeriods;
		
		
			currentDBImage.currentBatchId = this.currentBatchId;
		
		
			currentDBImage.assetIdType = this.assetIdType;
		
		
			currentDBImage.assetIdLength = this.assetIdLength;
		
		
			currentDBImage.assetIdStartValue = this.assetIdStartValue;
		
		
			currentDBImage.assetIdAuto = this.assetIdAuto;
		
		
			currentDBImage.creditIdType = this.creditIdType;
		
		
			currentDBImage.creditIdLength = this.creditIdLength;
		
		
			currentDBImage.creditIdStartValue = this.creditIdStartValue;
		
		
			currentDBImage.creditIdAuto = this.creditIdAuto;
		
		
			currentDBImage.usingMatchingTable = this.usingMatchingTable;
		
		
			currentDBImage.accountingPrinciple2Usage = this.accountingPrinciple2Usage;
		
		
			currentDBImage.financialDimension1Usage = this.financialDimension1Usage;
		
		
			currentDBImage.fD1From = this.fD1From;
		
		
			currentDBImage.fD1To = this.fD1To;
		
		
			currentDBImage.financialDimension2Usage = this.financialDimension2Usage;
		
		
			currentDBImage.fD2From = this.fD2From;
		
		
			currentDBImage.fD2To = this.fD2To;
		
		
			currentDBImage.financialDimension3Usage = this.financialDimension3Usage;
		
		
			currentDBImage.fD3From = this.fD3From;
		
		
			currentDBImage.fD3To = this.fD3To;
		
		
			currentDBImage.financialDimension4Usage = this.financialDimension4Usage;
		
		
			currentDBImage.fD4From = this.fD4From;
		
		
			currentDBImage.fD4To = this.fD4To;
		
		
			currentDBImage.financialDimension5Usage = this.financialDimension5Usage;
		
		
			currentDBImage.fD5From = this.fD5From;
		
		
			currentDBImage.fD5To = this.fD5To;
		
		
			currentDBImage.lastDepreciationRunYear = this.lastDepreciationRunYear;
		
		
			currentDBImage.lastDepreciationRunPeriod = this.lastDepreciationRunPeriod;
		
		
			currentDBImage.famMemberPrefix = this.famMemberPrefix;
		
		
			currentDBImage.aGDebtorUsed = this.aGDebtorUsed;
		
		
			currentDBImage.aGCreditorUsed = this.aGCreditorUsed;
		
		
			currentDBImage.aGRelationUsed = this.aGRelationUsed;
		
		
			currentDBImage.cMSDimension1Used = this.cMSDimension1Used;
		
		
			currentDBImage.cMSDimension2Used = this.cMSDimension2Used;
		
		
			currentDBImage.cMSDimension3Used = this.cMSDimension3Used;
		
		
			currentDBImage.aGDebtorSequenceNbr = this.aGDebtorSequenceNbr;
		
		
			currentDBImage.aGCreditorSequenceNbr = this.aGCreditorSequenceNbr;
		
		
			currentDBImage.aGRelationSequenceNbr = this.aGRelationSequenceNbr;
		
		
			currentDBImage.aGCMSDimension1SequenceNbr = this.aGCMSDimension1SequenceNbr;
		
		
			currentDBImage.aGCMSDimension2SequenceNbr = this.aGCMSDimension2SequenceNbr;
		
		
			currentDBImage.aGCMSDimension3SequenceNbr = this.aGCMSDimension3SequenceNbr;
		
		
			currentDBImage.lastAggregatedBookYear = this.lastAggregatedBookYear;
		
		
			currentDBImage.aggregationInProgress = this.aggregationInProgress;
		
		
			currentDBImage.seqNr1 = this.seqNr1;
		
		
			currentDBImage.seqNr2 = this.seqNr2;
		
		
			currentDBImage.seqNr3 = this.seqNr3;
		
		
			currentDBImage.seqNr4 = this.seqNr4;
		
		
			currentDBImage.seqNr5 = this.seqNr5;
		
		
			currentDBImage.seqNr6 = this.seqNr6;
		
		
			currentDBImage.seqNr1Mandatory = this.seqNr1Mandatory;
		
		
			currentDBImage.seqNr2Mandatory = this.seqNr2Mandatory;
		
		
			currentDBImage.seqNr3Mandatory = this.seqNr3Mandatory;
		
		
			currentDBImage.seqNr4Mandatory = this.seqNr4Mandatory;
		
		
			currentDBImage.seqNr5Mandatory = this.seqNr5Mandatory;
		
		
			currentDBImage.seqNr6Mandatory = this.seqNr6Mandatory;
		
		
			currentDBImage.defaultAnalysisCode1 = this.defaultAnalysisCode1;
		
		
			currentDBImage.defaultAnalysisCode2 = this.defaultAnalysisCode2;
		
		
			currentDBImage.defaultAnalysisCode3 = this.defaultAnalysisCode3;
		
		
			currentDBImage.defaultAnalysisCode4 = this.defaultAnalysisCode4;
		
		
			currentDBImage.defaultAnalysisCode5 = this.defaultAnalysisCode5;
		
		
			currentDBImage.defaultAnalysisCode6 = this.defaultAnalysisCode6;
		
		
			currentDBImage.useValuationMainAccount = this.useValuationMainAccount;
		
		updateTransactionImage();
	}

	/**
	 * Central write path for every change. Changes made during construction are not marked dirty.
	 * A deleted object throws instead of saving. Otherwise the object is marked dirty and saved
	 * immediately, but only when the update is neither deferred nor held.
	 */
	private void autoUpdate() throws Exception
	{
		if (underConstruction)
			return;
		if (deleted)
			throw new InvalidStateException("Company is deleted!");
		dirty = true;
		// When deferUpdate() reports true, the object stays dirty and the write is left to whoever
		// completes the deferral. The dirty flag makes the later save() issue an update.
		if (!deferUpdate())
		{
			if (!holdUpdate)
			{
				save();
			}
		}
	}
	
	/**
	 * Forces the first write of a new object even while a hold is active. It does nothing once the
	 * object is stored or while an update is deferred. The hold flag is put back afterwards, but
	 * it is not restored if autoUpdate throws.
	 */
	public void assureStorage() throws Exception
	{
		if (!stored && !updateDefered)
		{
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
	}
	
	
	/**
	 * Deleting twice is a no-op. An object that was never stored is only flagged as deleted, and
	 * no database call is made for it.
	 */
	public void delete() throws Exception
	{
		if (deleted )
			return;
		if (stored)
		{
			ConnectionProvider provider = getConnectionProvider();
			// Inside an atomic transaction the object registers itself once as a listener, so it
			// takes part in the transaction's outcome. Clearing updateDefered stops a pending
			// deferred write from being treated as outstanding after the delete.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction)
			{
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
				updateDefered = false;
			}
			((CompanyManager_Impl)CompanyManager_Impl.getInstance (dbd)).removeByPrimaryKey (getId());

		}
		// Set after the row removal, so if removeByPrimaryKey throws, the object is still usable
		// and the delete can be retried.
		deleted = true;
	}
	
	/**
	 * Saves pending changes and then reloads this object's data from the database.
	 * Throws a DeletedException when the row no longer exists.
	 */
	public void refreshData() throws Exception
	{
  	// Pending changes are written first, because loadData would otherwise overwrite them with the
  	// stored values.
  	save();
		// The relational cache is dropped before reloading so that related objects are fetched
		// again against the fresh row.
		relationalCache = null;
		ResultSet rs = null;
		try
		{
			rs = ((CompanyManager_Impl)CompanyManager_Impl.getInstance ( dbd)).getResultSet((String) getPrimaryKey());
			loadData(rs);
		}
		catch (FinderException e)
		{
			throw new DeletedException("Deleted by other user");
		}
		finally
		{
			// The result set is closed on every path. A failure while closing is only logged, so
			// it cannot hide the original exception.
			if (rs != null)try {rs.close();} catch (Exception e) {Log.error(e.getMessage());}
		}
	}
	

	/**
	 * The hash is computed lazily and cached. A value of 0 means "not yet computed", so a key that
	 * really hashes to 0 is recomputed on every call. The key combines the database id and the
	 * company id; changing id after the first call leaves the cached hash stale.
	 */
	public int hashCode()
	{
  	if (hashCode == 0)
    {
			try
			{
				hashCode = new String( new StringBuilder("-1619694153_").append( dbd.getDBId()).append( id).toString()).hashCode();
			} catch (Exception e)
			{
				// hashCode cannot declare checked exceptions, so a failure reading the database id
				// is rethrown unchecked.
				throw new RuntimeException(e.getMessage());
			}
    }
  	return hashCode;
	}
	
	public nl.quarara.fac.db.CompanyDataBean getDataBean() throws Exception
	{
	    return getDataBean(null);
	}
	
	public nl.quarara.fac.db.CompanyDataBean getCompanyDataBean() throws Exception
	{
	    return getDataBean(null);
	}
	
  /**
   * Fills the given bean, or a new one when null, with the current values read through the
   * getters.
   */
  private nl.quarara.fac.db.CompanyDataBean getDataBean(nl.quarara.fac.db.CompanyDataBean bean) throws Exception
  {
	  if (bean == null)
	  {
		  bean = new nl.quarara.fac.db.CompanyDataBean();
	  }
			bean.setId(getId());
		
			bean.setDescription(getDescription());
		
			bean.setInitialBookYear(getInitialBookYear());
		
			bean.setCurrentBookYear(getCurrentBookYear());
		
			bean.setDataSetId(getDataSetId());
		
			bean.setNumberOfPeriods(getNumberOfPeriods());
		
			bean.setNumberOfCorrectionPeriods(getNumberOfCorrectionPeriods());
		
			bean.setCurrentBatchId(getCurrentBatchId());
		
			bean.setAssetIdType(getAssetIdType());
		
			bean.setAssetIdLength(getAssetIdLength());
		
			bean.setAssetIdStartValue(getAssetIdStartValue());
		
			bean.setAssetIdAuto(getAssetIdAuto());
		
			bean.setCreditIdType(getCreditIdType());
		
			bean.setCreditIdLength(getCreditIdLength());
		
			bean.setCreditIdStartValue(getCreditIdStartValue());
		
			bean.setCreditIdAuto(getCreditIdAuto());
		
			bean.setUsingMatchingTable(getUsingMatchingTable());
		
			bean.setAccountingPrinciple2Usage(getAccountingPrinciple2Usage());
		
			bean.setFinancialDimension1Usage(getFinancialDimension1Usage());
		
			bean.setFD1From(getFD1From());
		
			bean.setFD1To(getFD1To());
		
			bean.setFinancialDimension2Usage(getFinancialDimension2Usage());
		
			bean.setFD2From(getFD2From());
		
			bean.setFD2To(getFD2To());
		
			bean.setFinancialDimension3Usage(getFinancialDimension3Usage());
		
			bean.setFD3From(getFD3From());
		
			bean.setFD3To(getFD3To());
		
			bean.setFinancialDimension4Usage(getFinancialDimension4Usage());
		
			bean.setFD4From(getFD4From());
		
			bean.setFD4To(getFD4To());
		
			bean.setFinancialDimension5Usage(getFinancialDimension5Usage());
		
			bean.setFD5From(getFD5From());
		
			bean.setFD5To(getFD5To());
		
			bean.setLastDepreciationRunYear(getLastDepreciationRunYear());
		
			bean.setLastDepreciationRunPeriod(getLastDepreciationRunPeriod());
		
			bean.setFamMemberPrefix(getFamMemberPrefix());
		
			bean.setAGDebtorUsed(getAGDebtorUsed());
		
			bean.setAGCreditorUsed(getAGCreditorUsed());
		
			bean.setAGRelationUsed(getAGRelationUsed());
		
			bean.setCMSDimension1Used(getCMSDimension1Used());
		
			bean.setCMSDimension2Used(getCMSDimension2Used());
		
			bean.setCMSDimension3Used(getCMSDimension3Used());
		
			bean.setAGDebtorSequenceNbr(getAGDebtorSequenceNbr());
		
			bean.setAGCreditorSequenceNbr(getAGCreditorSequenceNbr());
		
			bean.setAGRelationSequenceNbr(getAGRelationSequenceNbr());
		
			bean.setAGCMSDimension1SequenceNbr(getAGCMSDimension1SequenceNbr());
		
			bean.setAGCMSDimension2SequenceNbr(getAGCMSDimension2SequenceNbr());
		
			bean.setAGCMSDimension3SequenceNbr(getAGCMSDimension3SequenceNbr());
		
			bean.setLastAggregatedBookYear(getLastAggregatedBookYear());
		
			bean.setAggregationInProgress(getAggregationInProgress());
		
			bean.setSeqNr1(getSeqNr1());
		
			bean.setSeqNr2(getSeqNr2());
		
			bean.setSeqNr3(getSeqNr3());
		
			bean.setSeqNr4(getSeqNr4());
		
			bean.setSeqNr5(getSeqNr5());
		
			bean.setSeqNr6(getSeqNr6());
		
			bean.setSeqNr1Mandatory(getSeqNr1Mandatory());
		
			bean.setSeqNr2Mandatory(getSeqNr2Mandatory());
		
			bean.setSeqNr3Mandatory(getSeqNr3Mandatory());
		
			bean.setSeqNr4Mandatory(getSeqNr4Mandatory());
		
			bean.setSeqNr5Mandatory(getSeqNr5Mandatory());
		
			bean.setSeqNr6Mandatory(getSeqNr6Mandatory());
		
			bean.setDefaultAnalysisCode1(getDefaultAnalysisCode1());
		
			bean.setDefaultAnalysisCode2(getDefaultAnalysisCode2());
		
			bean.setDefaultAnalysisCode3(getDefaultAnalysisCode3());
		
			bean.setDefaultAnalysisCode4(getDefaultAnalysisCode4());
		
			bean.setDefaultAnalysisCode5(getDefaultAnalysisCode5());
		
			bean.setDefaultAnalysisCode6(getDefaultAnalysisCode6());
		
			bean.setUseValuationMainAccount(getUseValuationMainAccount());
		return bean;
  }

  /**
   * Two companies are equal when they have the same id, the same exact runtime class and the same
   * database id. A null id only equals a null id.
   */
  public boolean equals(Object object)
  {
  	try
  	{
  		if (object == null || !( object instanceof Company_Impl))
  			return false;
  		Company_Impl bo = (Company_Impl)object;
  		
  	   if (bo.getId() == null)
	   {
	      if (getId() != null)
	        return false;	
	   }
	   else if (!bo.getId().equals (getId()))
	     return false;
	  
  		if (bo.getClass() != this.getClass())
  			return false;
  		
  		// The database ids are compared by identity or primitive equality, not with equals().
  		if (bo.getDBId() == getDBId())
  			return true;
  		else
  			 return false;
  	} catch (Exception e)
  	{
  		// equals cannot declare checked exceptions, so a failure is rethrown unchecked.
  		throw new RuntimeException(e.getMessage());
  	}

  }
  

  
  	/**
  	 * Same as set(bean).
  	 */
  	public void update(nl.quarara.fac.db.CompanyDataBean bean) throws Exception
	{
		set( bean);
	}

  
  /**
   * Copies every bean field through the regular setters. holdUpdate is forced on so that the
   * setters only mark the object dirty, and a single autoUpdate at the end then writes all fields
   * together instead of once per field.
   */
  public void set(nl.quarara.fac.db.CompanyDataBean bean) throws Exception
  {
	  preSet();
	  boolean pre = holdUpdate;
	  try
	  {
		holdUpdate = true;
		
			setId(bean.getId());
		
			setDescription(bean.getDescription());
		
			setInitialBookYear(bean.getInitialBookYear());
		
			setCurrentBookYear(bean.getCurrentBookYear());
		
			setDataSetId(bean.getDataSetId());
		
			setNumberOfPeriods(bean.getNumberOfPeriods());
		
			setNumberOfCorrectionPeriods(bean.getNumberOfCorrectionPeriods());
		
			setCurrentBatchId(bean.getCurrentBatchId());
		
			setAssetIdType(bean.getAssetIdType());
		
			setAssetIdLength(bean.getAssetIdLength());
		
			setAssetIdStartValue(bean.getAssetIdStartValue());
		
			setAssetIdAuto(bean.getAssetIdAuto());
		
			setCreditIdType(bean.getCreditIdType());
		
			setCreditIdLength(bean.getCreditIdLength());
		
			setCreditIdStartValue(bean.getCreditIdStartValue());
		
			setCreditIdAuto(bean.getCreditIdAuto());
		
			setUsingMatchingTable(bean.getUsingMatchingTable());
		
			setAccountingPrinciple2Usage(bean.getAccountingPrinciple2Usage());
		
			setFinancialDimension1Usage(bean.getFinancialDimension1Usage());
		
			setFD1From(bean.getFD1From());
		
			setFD1To(bean.getFD1To());
		
			setFinancialDimension2Usage(bean.getFinancialDimension2Usage());
		
			setFD2From(bean.getFD2From());
		
			setFD2To(bean.getFD2To());
		
			setFinancialDimension3Usage(bean.getFinancialDimension3Usage());
		
			setFD3From(bean.getFD3From());
		
			setFD3To(bean.getFD3To());
		
			setFinancialDimension4Usage(bean.getFinancialDimension4Usage());
		
			setFD4From(bean.getFD4From());
		
			setFD4To(bean.getFD4To());
		
			setFinancialDimension5Usage(bean.getFinancialDimension5Usage());
		
			setFD5From(bean.getFD5From());
		
			setFD5To(bean.getFD5To());
		
			setLastDepreciationRunYear(bean.getLastDepreciationRunYear());
		
			setLastDepreciationRunPeriod(bean.getLastDepreciationRunPeriod());
		
			setFamMemberPrefix(bean.getFamMemberPrefix());
		
			setAGDebtorUsed(bean.getAGDebtorUsed());
		
			setAGCreditorUsed(bean.getAGCreditorUsed());
		
			setAGRelationUsed(bean.getAGRelationUsed());
		
			setCMSDimension1Used(bean.getCMSDimension1Used());
		
			setCMSDimension2Used(bean.getCMSDimension2Used());
		
			setCMSDimension3Used(bean.getCMSDimension3Used());
		
			setAGDebtorSequenceNbr(bean.getAGDebtorSequenceNbr());
		
			setAGCreditorSequenceNbr(bean.getAGCreditorSequenceNbr());
		
			setAGRelationSequenceNbr(bean.getAGRelationSequenceNbr());
		
			setAGCMSDimension1SequenceNbr(bean.getAGCMSDimension1SequenceNbr());
		
			setAGCMSDimension2SequenceNbr(bean.getAGCMSDimension2SequenceNbr());
		
			setAGCMSDimension3SequenceNbr(bean.getAGCMSDimension3SequenceNbr());
		
			setLastAggregatedBookYear(bean.getLastAggregatedBookYear());
		
			setAggregationInProgress(bean.getAggregationInProgress());
		
			setSeqNr1(bean.getSeqNr1());
		
			setSeqNr2(bean.getSeqNr2());
		
			setSeqNr3(bean.getSeqNr3());
		
			setSeqNr4(bean.getSeqNr4());
		
			setSeqNr5(bean.getSeqNr5());
		
			setSeqNr6(bean.getSeqNr6());
		
			setSeqNr1Mandatory(bean.getSeqNr1Mandatory());
		
			setSeqNr2Mandatory(bean.getSeqNr2Mandatory());
		
			setSeqNr3Mandatory(bean.getSeqNr3Mandatory());
		
			setSeqNr4Mandatory(bean.getSeqNr4Mandatory());
		
			setSeqNr5Mandatory(bean.getSeqNr5Mandatory());
		
			setSeqNr6Mandatory(bean.getSeqNr6Mandatory());
		
			setDefaultAnalysisCode1(bean.getDefaultAnalysisCode1());
		
			setDefaultAnalysisCode2(bean.getDefaultAnalysisCode2());
		
			setDefaultAnalysisCode3(bean.getDefaultAnalysisCode3());
		
			setDefaultAnalysisCode4(bean.getDefaultAnalysisCode4());
		
			setDefaultAnalysisCode5(bean.getDefaultAnalysisCode5());
		
			setDefaultAnalysisCode6(bean.getDefaultAnalysisCode6());
		
			setUseValuationMainAccount(bean.getUseValuationMainAccount());
		
	  }
	  
	  	catch (Exception e)
		{
			throw e;
		}
		
	  	finally
	  	{
	  		// Restores the caller's hold state even when a setter throws, so a failed bulk set
	  		// does not leave later single-field changes stuck behind a hold.
	  		holdUpdate = pre;
	  	}
	  // Runs after the finally block, so it only happens when every setter succeeded. It also
	  // honours an outer hold that was active before set() was called.
	  autoUpdate();
  }
  
  /**
   * Inserts when the object has never been stored and updates only when it is dirty. An unchanged
   * stored object therefore causes no database write. In every case that returns normally, any
   * deferral is cleared.
   */
  public void save() throws Exception
  {
	  if (deleted)
		  throw new InvalidStateException(-1,"Company is deleted!");
	  if (!stored )
      	insert();
      else if (dirty)
   	  	update();
	  updateDefered = false;
  }

}
