package nl.quarara.fac.db.impl;

import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.PersistenceMetaData;

public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener {


	protected boolean updateDefered;
	protected boolean deleted;
        transient protected HashMap relationalCache;

	private static final PersistenceMetaData pmd = PersistenceMetaDataCompany.getInstance();

        protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();

	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();

    protected DBData dbd;

	protected String id;

	protected int lastDepreciationRunYear;

	protected int lastDepreciationRunPeriod;

	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	public boolean isDeleted() {
		return deleted;
	}

        @Override
	public int getDBId() {
		return dbd.getDBId();
	}

        @Override
	public DBData getDBData() {
		return dbd;
	}


	/**
	 * Returns true when this update is to be written later by the surrounding transaction.
	 * Registration happens at most once per object: updateDefered stays set after the first call,
	 * so repeated calls do not register it again.
	 */
	protected boolean deferUpdate() throws Exception {
		if (!deferUpdates) {
			return false;
		} else if (!updateDefered) {
			ConnectionProvider cp = getConnectionProvider();
			// Deferring needs an atomic transaction to hold the object; with any other connection
			// provider the update is not deferred and false is returned.
			if (cp instanceof AtomicDBTransaction) {
				((AtomicDBTransaction) cp).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	/**
	 * A name counts as cached even when the stored value is null or a deleted object, since only
	 * the key is checked.
	 */
	protected boolean isCachedRelation(String name) {
		return (relationalCache == null) ? false : relationalCache
				.containsKey(name);
	}

	public Object addCachedRelationObject(String name, Object o) {
		// With relation caching switched off, the object is handed back unchanged and nothing is
		// stored, so isCachedRelation stays false for every name.
		if (!cacheRelations)
			return o;
		if (relationalCache == null)
			relationalCache = new HashMap();
		// A cached list is fixated before it is stored, and readers receive a copy of its base
		// list, so they never see it change under them.
		if (o instanceof ArrayListImpl)
			((ArrayListImpl) o).fixate();
		relationalCache.put(name, o);

		return o;
	}

	protected Object getCachedRelationObject(String name) {
		if (relationalCache == null)
			return null;
		Object o = relationalCache.get(name);
		// A cached single object that has since been deleted reads as null, so callers fall back
		// as if no related object were cached.
		if (o instanceof BusinessObject_Impl) {
			return (((BusinessObject_Impl) o).isDeleted()) ? null : o;
		} else if (o instanceof ArrayListImpl) {
			ArrayList al = ((ArrayListImpl) o).getBaseCopy();
			// Returns a filtered copy from getBaseCopy(), not the cached list itself; the
			// decrement after remove keeps the index on the element that slid into the freed slot,
			// so consecutive deleted entries are all dropped.
			for (int x = 0; x < al.size(); x++) {
				if (((BusinessObject_Impl) al.get(x)).isDeleted())
					al.remove(x--);
			}
			return al;
		} else
			return o;
	}

	public void clearCachedRelation(String name) {
		if (relationalCache != null)
			relationalCache.remove(name);
	}

	/**
	 * Serializable snapshot of every persisted column of a company. It is kept inside
	 * TransactionImage so that state can be held per transaction.
	 */
	private static final class DBImage implements java.io.Serializable {
                private String id;

                private String description;

                private int initialBookYear;

                private int currentBookYear;

                private String dataSetId;

                private int numberOfPeriods;

                private int numberOfCorrectionPeriods;

                private Integer currentBatchId;

                private String assetIdType;

                private int assetIdLength;

                private int assetIdStartValue;

                private boolean assetIdAuto;

                private String creditIdType;

                private int creditIdLength;

                private int creditIdStartValue;

                private boolean creditIdAuto;

                private boolean usingMatchingTable;

                private int accountingPrinciple2Usage;

                private int financialDimension1Usage;

                private String fD1From;

                private String fD1To;

                private int financialDimension2Usage;

                private String fD2From;

                private String fD2To;

                private int financialDimension3Usage;

                private String fD3From;

                private String fD3To;

                private int financialDimension4Usage;

                private String fD4From;

                private String fD4To;

                private int financialDimension5Usage;

                private String fD5From;

                private String fD5To;

                private int lastDepreciationRunYear;

                private int lastDepreciationRunPeriod;

                private String famMemberPrefix;

                private boolean aGDebtorUsed;

                private boolean aGCreditorUsed;

                private boolean aGRelationUsed;

                private boolean cMSDimension1Used;

                private boolean cMSDimension2Used;

                private boolean cMSDimension3Used;

                private int aGDebtorSequenceNbr;

                private int aGCreditorSequenceNbr;

                private int aGRelationSequenceNbr;

                private int aGCMSDimension1SequenceNbr;

                private int aGCMSDimension2SequenceNbr;

                private int aGCMSDimension3SequenceNbr;

				private int lastAggregatedBookYear;

				private boolean aggregationInProgress;

				private Integer seqNr1;

				private Integer seqNr2;

				private Integer seqNr3;

				private Integer seqNr4;

				private Integer seqNr5;

				private Integer seqNr6;

				private boolean seqNr1Mandatory;

				private boolean seqNr2Mandatory;

				private boolean seqNr3Mandatory;

				private boolean seqNr4Mandatory;

				private boolean seqNr5Mandatory;

				private boolean seqNr6Mandatory;

                private String defaultAnalysisCode1;

                private String defaultAnalysisCode2;

                private String defaultAnalysisCode3;

                private String defaultAnalysisCode4;

                private String defaultAnalysisCode5;

                private String defaultAnalysisCode6;

                private boolean useValuationMainAccount;
	}

	/**
	 * Pairs the snapshot with whether the record was stored or deleted at the time the image was
	 * taken.
	 */
	private static final class TransactionImage implements java.io.Serializable {
		private DBImage dbImage;
		boolean stored, deleted;
	}

	/**
	 * The data set's value wins whenever a data set is linked; the company's own field is used
	 * only when there is none. The same rule applies to the five financial dimension usages below.
	 */
	public int retrieveNumberOfPeriods() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getNumberOfPeriods();
		} else {
			return this.getNumberOfPeriods();
		}
	}

	public int retrieveFinancialDimension1Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension1Usage();
		} else {
			return this.getFinancialDimension1Usage();
		}
	}

	public int retrieveFinancialDimension2Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension2Usage();
		} else {
			return this.getFinancialDimension2Usage();
		}
	}

	public int retrieveFinancialDimension3Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension3Usage();
		} else {
			return this.getFinancialDimension3Usage();
		}
	}

	public int retrieveFinancialDimension4Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension4Usage();
		} else {
			return this.getFinancialDimension4Usage();
		}
	}

	public int retrieveFinancialDimension5Usage() throws Exception {
		if (getDataSet() != null) {
			return getDataSet().getFinancialDimension5Usage();
		} else {
			return this.getFinancialDimension5Usage();
		}
	}
	
	public String toString()
	{
		// toString never throws; if the id cannot be read it returns null instead.
		try
		{
			return getId();
		}
		catch(Exception e)
		{
			return null;
		}
	}

	@Override
	public String getLastDepreciationRunYearPeriod() throws Exception {
		// A year of zero means no depreciation run has happened yet, so the result is empty rather
		// than "0-0". For example, year 2023 and period 4 give "2023-4".
		if ( lastDepreciationRunYear == 0  ) {
			return "" ;
		}
		return (lastDepreciationRunYear + "-" + lastDepreciationRunPeriod);
	}	

	@Override
	public String getDepreciationProposalEndYearPeriod() throws Exception {
		TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbd,id) ;
		if ( transactionBatch == null) {
			return "" ;
		}
		// A batch whose end year is zero is treated the same as having no batch at all.
		if ( transactionBatch.getEndYear() == 0  ) {
			return "" ;
		}
		return (transactionBatch.getEndYear() + "-" + transactionBatch.getEndPeriod());
	}
	
	@Override
	public boolean getCurrentBatchHasTransactions() throws Exception {
		TransactionBatch transactionBatch = getCurrentTransactionBatch() ;
		if ( transactionBatch == null) {
			return false;
		}
		// A single transaction is enough to count as having transactions, so only the first one is
		// fetched.
		if( TransactionBO.getFirstTransaction(transactionBatch) != null  ) {
			return true ;
		}
		return false;
	}	
	
	@Override
	public boolean getDepreciationProposalIsEmpty() throws Exception {
		// Reports empty both when there is no current depreciation batch and when that batch holds
		// no transactions. getHasDepreciationProposal, by contrast, only tells whether the batch
		// exists.
		TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbd,id) ;
		if ( transactionBatch == null) {
			return true;
		}
		
		if( TransactionBO.getFirstTransaction(transactionBatch) == null  ) {
			return true ;
		}
		return false;
	}
	
	@Override
	public boolean getHasDepreciationProposal() throws Exception {
		TransactionBatch transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbd,id) ;
		if ( transactionBatch != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean getHasCurrentMassTransactionBatch() throws Exception {
		TransactionBatch transactionBatch = MassTransactionBP.getCurrentMassTransactionBatch(dbd,id) ;
		if ( transactionBatch != null) {
			return true;
		}
		return false;
	}
}
