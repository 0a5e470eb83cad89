package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.util.HashMap;
import nl.quarara.fac.db.Company;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.sql.ConnectionProvider;

/**
 * Keeps two copies of the persistent values: the public fields edited through the business object,
 * and currentDBImage, which stands for the row as last known to the database layer. A transaction
 * snapshot of currentDBImage plus the stored and deleted flags lets rollback undo in-memory
 * changes when the connection provider is an AtomicDBTransaction.
 */
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener {

	protected boolean updateDefered;
	protected boolean stored;
	protected boolean deleted;
	protected boolean participatingInTransaction;
	/**
	 * Transient, so it is not serialized with the object. Rollback clears it so that related
	 * objects cached during the transaction are loaded again rather than reused.
	 */
	transient protected HashMap relationalCache;
	/**
	 * Stays null until the first snapshot is taken under an AtomicDBTransaction provider. Rollback
	 * treats null as "nothing to restore".
	 */
	private TransactionImage transactionImage;

	private DBImage currentDBImage;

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
	 * Snapshot taken at the start of a transaction or after a commit: the database image plus the
	 * stored and deleted flags as they were at that moment. Rollback copies these back.
	 */
	private static final class TransactionImage implements Serializable {
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}

	/**
	 * Takes the snapshot only when the provider is an AtomicDBTransaction. Without forse, an
	 * existing snapshot is kept, so repeated calls inside one transaction keep the state from
	 * before the first change. With forse, the snapshot is overwritten with the current state;
	 * commit relies on this. currentDBImage must be non-null here, or the field copies throw a
	 * NullPointerException.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception {


		ConnectionProvider provider = getConnectionProvider();


		// Other providers get no snapshot, so a later rollback returns early and restores nothing.
		if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {

			// set the transactionImage to the current state
			if (transactionImage == null) {
				transactionImage = new TransactionImage();
			}

			if (transactionImage.dbImage == null) {
				transactionImage.dbImage = new DBImage();
			}

			// Field-by-field copy of references and primitives. The String and Integer values are
			// immutable, so sharing them does not let later edits change the snapshot. A field
			// added to DBImage must also be added here and in both copy blocks of rollback. If it
			// is left out, that field will not be restored.
			transactionImage.dbImage.id = currentDBImage.id;
			transactionImage.dbImage.description = currentDBImage.description;
			transactionImage.dbImage.initialBookYear = currentDBImage.initialBookYear;
			transactionImage.dbImage.currentBookYear = currentDBImage.currentBookYear;
			transactionImage.dbImage.dataSetId = currentDBImage.dataSetId;
			transactionImage.dbImage.numberOfPeriods = currentDBImage.numberOfPeriods;
			transactionImage.dbImage.numberOfCorrectionPeriods = currentDBImage.numberOfCorrectionPeriods;
			transactionImage.dbImage.currentBatchId = currentDBImage.currentBatchId;
			transactionImage.dbImage.assetIdType = currentDBImage.assetIdType;
			transactionImage.dbImage.assetIdLength = currentDBImage.assetIdLength;
			transactionImage.dbImage.assetIdStartValue = currentDBImage.assetIdStartValue;
			transactionImage.dbImage.assetIdAuto = currentDBImage.assetIdAuto;
			transactionImage.dbImage.creditIdType = currentDBImage.creditIdType;
			transactionImage.dbImage.creditIdLength = currentDBImage.creditIdLength;
			transactionImage.dbImage.creditIdStartValue = currentDBImage.creditIdStartValue;
			transactionImage.dbImage.creditIdAuto = currentDBImage.creditIdAuto;
			transactionImage.dbImage.usingMatchingTable = currentDBImage.usingMatchingTable;
			transactionImage.dbImage.accountingPrinciple2Usage = currentDBImage.accountingPrinciple2Usage;
			transactionImage.dbImage.financialDimension1Usage = currentDBImage.financialDimension1Usage;
			transactionImage.dbImage.fD1From = currentDBImage.fD1From;
			transactionImage.dbImage.fD1To = currentDBImage.fD1To;
			transactionImage.dbImage.financialDimension2Usage = currentDBImage.financialDimension2Usage;
			transactionImage.dbImage.fD2From = currentDBImage.fD2From;
			transactionImage.dbImage.fD2To = currentDBImage.fD2To;
			transactionImage.dbImage.financialDimension3Usage = currentDBImage.financialDimension3Usage;
			transactionImage.dbImage.fD3From = currentDBImage.fD3From;
			transactionImage.dbImage.fD3To = currentDBImage.fD3To;
			transactionImage.dbImage.financialDimension4Usage = currentDBImage.financialDimension4Usage;
			transactionImage.dbImage.fD4From = currentDBImage.fD4From;
			transactionImage.dbImage.fD4To = currentDBImage.fD4To;
			transactionImage.dbImage.financialDimension5Usage = currentDBImage.financialDimension5Usage;
			transactionImage.dbImage.fD5From = currentDBImage.fD5From;
			transactionImage.dbImage.fD5To = currentDBImage.fD5To;
			transactionImage.dbImage.lastDepreciationRunYear = currentDBImage.lastDepreciationRunYear;
			transactionImage.dbImage.lastDepreciationRunPeriod = currentDBImage.lastDepreciationRunPeriod;
			transactionImage.dbImage.famMemberPrefix = currentDBImage.famMemberPrefix;
			transactionImage.dbImage.aGDebtorUsed = currentDBImage.aGDebtorUsed;
			transactionImage.dbImage.aGCreditorUsed = currentDBImage.aGCreditorUsed;
			transactionImage.dbImage.aGRelationUsed = currentDBImage.aGRelationUsed;
			transactionImage.dbImage.cMSDimension1Used = currentDBImage.cMSDimension1Used;
			transactionImage.dbImage.cMSDimension2Used = currentDBImage.cMSDimension2Used;
			transactionImage.dbImage.cMSDimension3Used = currentDBImage.cMSDimension3Used;
			transactionImage.dbImage.aGDebtorSequenceNbr = currentDBImage.aGDebtorSequenceNbr;
			transactionImage.dbImage.aGCreditorSequenceNbr = currentDBImage.aGCreditorSequenceNbr;
			transactionImage.dbImage.aGRelationSequenceNbr = currentDBImage.aGRelationSequenceNbr;
			transactionImage.dbImage.aGCMSDimension1SequenceNbr = currentDBImage.aGCMSDimension1SequenceNbr;
			transactionImage.dbImage.aGCMSDimension2SequenceNbr = currentDBImage.aGCMSDimension2SequenceNbr;
			transactionImage.dbImage.aGCMSDimension3SequenceNbr = currentDBImage.aGCMSDimension3SequenceNbr;
			transactionImage.dbImage.lastAggregatedBookYear = currentDBImage.lastAggregatedBookYear;
			transactionImage.dbImage.aggregationInProgress = currentDBImage.aggregationInProgress;
			transactionImage.dbImage.seqNr1 = currentDBImage.seqNr1;
			transactionImage.dbImage.seqNr2 = currentDBImage.seqNr2;
			transactionImage.dbImage.seqNr3 = currentDBImage.seqNr3;
			transactionImage.dbImage.seqNr4 = currentDBImage.seqNr4;
			transactionImage.dbImage.seqNr5 = currentDBImage.seqNr5;
			transactionImage.dbImage.seqNr6 = currentDBImage.seqNr6;
			transactionImage.dbImage.seqNr1Mandatory = currentDBImage.seqNr1Mandatory;
			transactionImage.dbImage.seqNr2Mandatory = currentDBImage.seqNr2Mandatory;
			transactionImage.dbImage.seqNr3Mandatory = currentDBImage.seqNr3Mandatory;
			transactionImage.dbImage.seqNr4Mandatory = currentDBImage.seqNr4Mandatory;
			transactionImage.dbImage.seqNr5Mandatory = currentDBImage.seqNr5Mandatory;
			transactionImage.dbImage.seqNr6Mandatory = currentDBImage.seqNr6Mandatory;
			transactionImage.dbImage.defaultAnalysisCode1 = currentDBImage.defaultAnalysisCode1;
			transactionImage.dbImage.defaultAnalysisCode2 = currentDBImage.defaultAnalysisCode2;
			transactionImage.dbImage.defaultAnalysisCode3 = currentDBImage.defaultAnalysisCode3;
			transactionImage.dbImage.defaultAnalysisCode4 = currentDBImage.defaultAnalysisCode4;
			transactionImage.dbImage.defaultAnalysisCode5 = currentDBImage.defaultAnalysisCode5;
			transactionImage.dbImage.defaultAnalysisCode6 = currentDBImage.defaultAnalysisCode6;
			transactionImage.dbImage.useValuationMainAccount = currentDBImage.useValuationMainAccount;
			// The flags come from this object, not from the image. An object first stored inside
			// the transaction therefore rolls back to stored == false.
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;

		}
	}

	/**
	 * Restores the state saved by updateTransactionImage. currentDBImage is always restored. The
	 * public fields are restored only when includeBOFields is true; otherwise the caller's unsaved
	 * edits survive while the database image goes back. The cache and the deferred-update flag are
	 * reset even when there is no snapshot.
	 */
	public void rollback(boolean includeBOFields) throws Exception {

		// Runs before the early return, so cached relations are dropped even for objects that
		// never took a snapshot.
		if (relationalCache != null) {
			// clear any cached relationalCache data
			relationalCache.clear();
		}


		// A pending deferred update would otherwise write rolled-back values on a later flush.
		updateDefered = false;

		// With no snapshot, stored, deleted and participatingInTransaction are left as they are,
		// and the object stays in the persistence cache.
		if (transactionImage == null) {
			return;
		}

		// Requires transactionImage.dbImage to be set. updateTransactionImage always creates it
		// together with the TransactionImage, so a non-null transactionImage here always has a
		// dbImage.
		currentDBImage.id = transactionImage.dbImage.id;
		currentDBImage.description = transactionImage.dbImage.description;
		currentDBImage.initialBookYear = transactionImage.dbImage.initialBookYear;
		currentDBImage.currentBookYear = transactionImage.dbImage.currentBookYear;
		currentDBImage.dataSetId = transactionImage.dbImage.dataSetId;
		currentDBImage.numberOfPeriods = transactionImage.dbImage.numberOfPeriods;
		currentDBImage.numberOfCorrectionPeriods = transactionImage.dbImage.numberOfCorrectionPeriods;
		currentDBImage.currentBatchId = transactionImage.dbImage.currentBatchId;
		currentDBImage.assetIdType = transactionImage.dbImage.assetIdType;
		currentDBImage.assetIdLength = transactionImage.dbImage.assetIdLength;
		currentDBImage.assetIdStartValue = transactionImage.dbImage.assetIdStartValue;
		currentDBImage.assetIdAuto = transactionImage.dbImage.assetIdAuto;
		currentDBImage.creditIdType = transactionImage.dbImage.creditIdType;
		currentDBImage.creditIdLength = transactionImage.dbImage.creditIdLength;
		currentDBImage.creditIdStartValue = transactionImage.dbImage.creditIdStartValue;
		currentDBImage.creditIdAuto = transactionImage.dbImage.creditIdAuto;
		currentDBImage.usingMatchingTable = transactionImage.dbImage.usingMatchingTable;
		currentDBImage.accountingPrinciple2Usage = transactionImage.dbImage.accountingPrinciple2Usage;
		currentDBImage.financialDimension1Usage = transactionImage.dbImage.financialDimension1Usage;
		currentDBImage.fD1From = transactionImage.dbImage.fD1From;
		currentDBImage.fD1To = transactionImage.dbImage.fD1To;
		currentDBImage.financialDimension2Usage = transactionImage.dbImage.financialDimension2Usage;
		currentDBImage.fD2From = transactionImage.dbImage.fD2From;
		currentDBImage.fD2To = transactionImage.dbImage.fD2To;
		currentDBImage.financialDimension3Usage = transactionImage.dbImage.financialDimension3Usage;
		currentDBImage.fD3From = transactionImage.dbImage.fD3From;
		currentDBImage.fD3To = transactionImage.dbImage.fD3To;
		currentDBImage.financialDimension4Usage = transactionImage.dbImage.financialDimension4Usage;
		currentDBImage.fD4From = transactionImage.dbImage.fD4From;
		currentDBImage.fD4To = transactionImage.dbImage.fD4To;
		currentDBImage.financialDimension5Usage = transactionImage.dbImage.financialDimension5Usage;
		currentDBImage.fD5From = transactionImage.dbImage.fD5From;
		currentDBImage.fD5To = transactionImage.dbImage.fD5To;
		currentDBImage.lastDepreciationRunYear = transactionImage.dbImage.lastDepreciationRunYear;
		currentDBImage.lastDepreciationRunPeriod = transactionImage.dbImage.lastDepreciationRunPeriod;
		currentDBImage.famMemberPrefix = transactionImage.dbImage.famMemberPrefix;
		currentDBImage.aGDebtorUsed = transactionImage.dbImage.aGDebtorUsed;
		currentDBImage.aGCreditorUsed = transactionImage.dbImage.aGCreditorUsed;
		currentDBImage.aGRelationUsed = transactionImage.dbImage.aGRelationUsed;
		currentDBImage.cMSDimension1Used = transactionImage.dbImage.cMSDimension1Used;
		currentDBImage.cMSDimension2Used = transactionImage.dbImage.cMSDimension2Used;
		currentDBImage.cMSDimension3Used = transactionImage.dbImage.cMSDimension3Used;
		currentDBImage.aGDebtorSequenceNbr = transactionImage.dbImage.aGDebtorSequenceNbr;
		currentDBImage.aGCreditorSequenceNbr = transactionImage.dbImage.aGCreditorSequenceNbr;
		currentDBImage.aGRelationSequenceNbr = transactionImage.dbImage.aGRelationSequenceNbr;
		currentDBImage.aGCMSDimension1SequenceNbr = transactionImage.dbImage.aGCMSDimension1SequenceNbr;
		currentDBImage.aGCMSDimension2SequenceNbr = transactionImage.dbImage.aGCMSDimension2SequenceNbr;
		currentDBImage.aGCMSDimension3SequenceNbr = transactionImage.dbImage.aGCMSDimension3SequenceNbr;
		currentDBImage.lastAggregatedBookYear = transactionImage.dbImage.lastAggregatedBookYear;
		currentDBImage.aggregationInProgress = transactionImage.dbImage.aggregationInProgress;
		currentDBImage.seqNr1 = transactionImage.dbImage.seqNr1;
		currentDBImage.seqNr2 = transactionImage.dbImage.seqNr2;
		currentDBImage.seqNr3 = transactionImage.dbImage.seqNr3;
		currentDBImage.seqNr4 = transactionImage.dbImage.seqNr4;
		currentDBImage.seqNr5 = transactionImage.dbImage.seqNr5;
		currentDBImage.seqNr6 = transactionImage.dbImage.seqNr6;
		currentDBImage.seqNr1Mandatory = transactionImage.dbImage.seqNr1Mandatory;
		currentDBImage.seqNr2Mandatory = transactionImage.dbImage.seqNr2Mandatory;
		currentDBImage.seqNr3Mandatory = transactionImage.dbImage.seqNr3Mandatory;
		currentDBImage.seqNr4Mandatory = transactionImage.dbImage.seqNr4Mandatory;
		currentDBImage.seqNr5Mandatory = transactionImage.dbImage.seqNr5Mandatory;
		currentDBImage.seqNr6Mandatory = transactionImage.dbImage.seqNr6Mandatory;
		currentDBImage.defaultAnalysisCode1 = transactionImage.dbImage.defaultAnalysisCode1;
		currentDBImage.defaultAnalysisCode2 = transactionImage.dbImage.defaultAnalysisCode2;
		currentDBImage.defaultAnalysisCode3 = transactionImage.dbImage.defaultAnalysisCode3;
		currentDBImage.defaultAnalysisCode4 = transactionImage.dbImage.defaultAnalysisCode4;
		currentDBImage.defaultAnalysisCode5 = transactionImage.dbImage.defaultAnalysisCode5;
		currentDBImage.defaultAnalysisCode6 = transactionImage.dbImage.defaultAnalysisCode6;
		currentDBImage.useValuationMainAccount = transactionImage.dbImage.useValuationMainAccount;

		// When false, the public fields keep the values set during the transaction, and they may
		// now differ from currentDBImage.
		if (includeBOFields) {
			this.id = transactionImage.dbImage.id;
			this.description = transactionImage.dbImage.description;
			this.initialBookYear = transactionImage.dbImage.initialBookYear;
			this.currentBookYear = transactionImage.dbImage.currentBookYear;
			this.dataSetId = transactionImage.dbImage.dataSetId;
			this.numberOfPeriods = transactionImage.dbImage.numberOfPeriods;
			this.numberOfCorrectionPeriods = transactionImage.dbImage.numberOfCorrectionPeriods;
			this.currentBatchId = transactionImage.dbImage.currentBatchId;
			this.assetIdType = transactionImage.dbImage.assetIdType;
			this.assetIdLength = transactionImage.dbImage.assetIdLength;
			this.assetIdStartValue = transactionImage.dbImage.assetIdStartValue;
			this.assetIdAuto = transactionImage.dbImage.assetIdAuto;
			this.creditIdType = transactionImage.dbImage.creditIdType;
			this.creditIdLength = transactionImage.dbImage.creditIdLength;
			this.creditIdStartValue = transactionImage.dbImage.creditIdStartValue;
			this.creditIdAuto = transactionImage.dbImage.creditIdAuto;
			this.usingMatchingTable = transactionImage.dbImage.usingMatchingTable;
			this.accountingPrinciple2Usage = transactionImage.dbImage.accountingPrinciple2Usage;
			this.financialDimension1Usage = transactionImage.dbImage.financialDimension1Usage;
			this.fD1From = transactionImage.dbImage.fD1From;
			this.fD1To = transactionImage.dbImage.fD1To;
			this.financialDimension2Usage = transactionImage.dbImage.financialDimension2Usage;
			this.fD2From = transactionImage.dbImage.fD2From;
			this.fD2To = transactionImage.dbImage.fD2To;
			this.financialDimension3Usage = transactionImage.dbImage.financialDimension3Usage;
			this.fD3From = transactionImage.dbImage.fD3From;
			this.fD3To = transactionImage.dbImage.fD3To;
			this.financialDimension4Usage = transactionImage.dbImage.financialDimension4Usage;
			this.fD4From = transactionImage.dbImage.fD4From;
			this.fD4To = transactionImage.dbImage.fD4To;
			this.financialDimension5Usage = transactionImage.dbImage.financialDimension5Usage;
			this.fD5From = transactionImage.dbImage.fD5From;
			this.fD5To = transactionImage.dbImage.fD5To;
			this.lastDepreciationRunYear = transactionImage.dbImage.lastDepreciationRunYear;
			this.lastDepreciationRunPeriod = transactionImage.dbImage.lastDepreciationRunPeriod;
			this.famMemberPrefix = transactionImage.dbImage.famMemberPrefix;
			this.aGDebtorUsed = transactionImage.dbImage.aGDebtorUsed;
			this.aGCreditorUsed = transactionImage.dbImage.aGCreditorUsed;
			this.aGRelationUsed = transactionImage.dbImage.aGRelationUsed;
			this.cMSDimension1Used = transactionImage.dbImage.cMSDimension1Used;
			this.cMSDimension2Used = transactionImage.dbImage.cMSDimension2Used;
			this.cMSDimension3Used = transactionImage.dbImage.cMSDimension3Used;
			this.aGDebtorSequenceNbr = transactionImage.dbImage.aGDebtorSequenceNbr;
			this.aGCreditorSequenceNbr = transactionImage.dbImage.aGCreditorSequenceNbr;
			this.aGRelationSequenceNbr = transactionImage.dbImage.aGRelationSequenceNbr;
			this.aGCMSDimension1SequenceNbr = transactionImage.dbImage.aGCMSDimension1SequenceNbr;
			this.aGCMSDimension2SequenceNbr = transactionImage.dbImage.aGCMSDimension2SequenceNbr;
			this.aGCMSDimension3SequenceNbr = transactionImage.dbImage.aGCMSDimension3SequenceNbr;
			this.lastAggregatedBookYear = transactionImage.dbImage.lastAggregatedBookYear;
			this.aggregationInProgress = transactionImage.dbImage.aggregationInProgress;
			this.seqNr1 = transactionImage.dbImage.seqNr1;
			this.seqNr2 = transactionImage.dbImage.seqNr2;
			this.seqNr3 = transactionImage.dbImage.seqNr3;
			this.seqNr4 = transactionImage.dbImage.seqNr4;
			this.seqNr5 = transactionImage.dbImage.seqNr5;
			this.seqNr6 = transactionImage.dbImage.seqNr6;
			this.seqNr1Mandatory = transactionImage.dbImage.seqNr1Mandatory;
			this.seqNr2Mandatory = transactionImage.dbImage.seqNr2Mandatory;
			this.seqNr3Mandatory = transactionImage.dbImage.seqNr3Mandatory;
			this.seqNr4Mandatory = transactionImage.dbImage.seqNr4Mandatory;
			this.seqNr5Mandatory = transactionImage.dbImage.seqNr5Mandatory;
			this.seqNr6Mandatory = transactionImage.dbImage.seqNr6Mandatory;
			this.defaultAnalysisCode1 = transactionImage.dbImage.defaultAnalysisCode1;
			this.defaultAnalysisCode2 = transactionImage.dbImage.defaultAnalysisCode2;
			this.defaultAnalysisCode3 = transactionImage.dbImage.defaultAnalysisCode3;
			this.defaultAnalysisCode4 = transactionImage.dbImage.defaultAnalysisCode4;
			this.defaultAnalysisCode5 = transactionImage.dbImage.defaultAnalysisCode5;
			this.defaultAnalysisCode6 = transactionImage.dbImage.defaultAnalysisCode6;
			this.useValuationMainAccount = transactionImage.dbImage.useValuationMainAccount;
		}

		// These are restored before the stored check below, so that check sees the state from
		// before the transaction.
		this.stored = transactionImage.stored;
		this.deleted = transactionImage.deleted;

		participatingInTransaction = false;
		// An object that was not yet stored when the snapshot was taken has no row after rollback.
		// It is taken out of the persistence cache so that later lookups do not return it.
		if (!stored) {
			DBPersistenceManager.removeFromCache(this);
		}
	}

	/**
	 * After a successful commit, a deleted object leaves the cache and keeps its old snapshot. Any
	 * other object takes a fresh snapshot with forse, so a later rollback returns to the committed
	 * values rather than to the state from before this transaction. This refresh happens only
	 * under an AtomicDBTransaction provider.
	 */
	public void commit() throws Exception {
		if (deleted) {
			DBPersistenceManager.removeFromCache(this);
		} else {
			updateTransactionImage(true);
		}
		// Both flags are cleared on either path, so the object is no longer treated as part of the
		// finished transaction and has no update pending.
		participatingInTransaction = false;
		updateDefered = false;
	}

}
