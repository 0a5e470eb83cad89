/*
 * Gathers the persistence meta data object of each mapped type into one fixed array, so code that
 * must act on every mapped table can loop over a single list. Each entry comes from its class's
 * getInstance call, made while this class is initialized, so the array is built once, on first
 * access to PMDS. Besides the business types it lists DBObjectIDGenerator as its first entry.
 */
package nl.quarara.jsql.sql;

/**
 * Holds only the static array; it declares no methods, and instances of it carry no state.
 */
public class PersistenceMetaDataArray {
	/**
	 * Entries appear to callers in the order written here, and a mapped type whose meta data is
	 * not listed is absent from any loop over PMDS. If any getInstance call throws, class
	 * initialization fails, and every access to PMDS then raises an error instead of reading a
	 * partly built array.
	 */
	public static final nl.quarara.jsql.sql.PersistenceMetaData[] PMDS =
	{
		DBObjectIDGenerator.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataYearPercentageTable.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataEnvironmentAccountingPrincipleDefault
			.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataAnalysisGroup.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataInterestPeriod.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataAssetValue.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataTransactionBatch.getInstance(),
		nl.quarara.fac.db
			.impl
			.PersistenceMetaDataTransactionBatchParameter
			.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataAnalysisCode.getInstance(),
		nl.quarara.fac.db
			.impl
			.PersistenceMetaDataIncomingFinancialTransaction
			.getInstance(),
		nl.quarara.fac.db
			.impl
			.PersistenceMetaDataAssetTypeAccountingPrincipleDefault
			.getInstance(),
		nl.quarara.fac.db
			.impl
			.PersistenceMetaDataFinancialDimensionHistory
			.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataCompany.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataProcessParameters.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataBookYear.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataMemo.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataInterestTable.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataWozValue.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataValuation.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataMenuOption.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataInterestBookYear.getInstance(),
		nl.quarara.fac.db
			.impl
			.PersistenceMetaDataYearPercentageDetail
			.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataTransaction.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataAsset.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataAssetAnalysisCode.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataMainAccountScheme.getInstance(),
		nl.quarara.fac.db
			.impl
			.PersistenceMetaDataAdditionalJournalingData
			.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataEnvironment.getInstance(),
		nl.quarara.fac.db
			.impl
			.PersistenceMetaDataCompanyAccountingPrincipleDefault
			.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataAssetType.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataUser.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataUserGroup.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataCredit.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataCreditBalance.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataCreditBalanceDetail.getInstance(),
		nl.quarara.fac
			.db
			.impl
			.PersistenceMetaDataTotalEstimationTransaction
			.getInstance(),
		nl
			.quarara
			.fac
			.db
			.impl
			.PersistenceMetaDataDetailEstimationTransaction
			.getInstance(),
		nl.quarara.fac.db.impl.PersistenceMetaDataValuationMainAccount.getInstance()};
}
