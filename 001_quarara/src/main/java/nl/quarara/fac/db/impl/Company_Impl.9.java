package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import nl.quarara.fac.db.Company;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Database-backed implementation of Company. The flags track its life cycle: underConstruction
 * turns off change tracking while it is being built, stored means a row exists, dirty means fields
 * changed since the last write, and participatingInTransaction means it is registered as a
 * listener on the current transaction.
 */
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener {

	/**
	 * Metadata shared by all instances; table and column names are resolved per provider, so the
	 * same object can map to different names on different connections.
	 */
	private static final PersistenceMetaData pmd = PersistenceMetaDataCompany.getInstance();

	protected boolean dirty = false;
	protected boolean stored = false;
	protected boolean underConstruction = false;
	protected boolean participatingInTransaction = false;

	/**
	 * Snapshot of the values as last written to or read from the database. It is filled after an
	 * insert, or before the first change of a stored object.
	 */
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

// Persistence

	private void insert()
		throws
			Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		// Marked stored before the statement runs so code reached during the insert already sees
		// the row as existing; both catch blocks put it back to false, so a failed insert leaves
		// the object unstored.
		stored = true; // reset to false if the insert fails
		DBConnection dbc;
		// Inside an atomic transaction the connection comes from the transaction and is asked for
		// on behalf of this object, so the insert joins that transaction's work instead of running
		// on a separate connection.
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		try {
			// The statement is looked up on the connection under a fixed key, so the SQL text
			// below is only built when this connection has no statement cached under that key yet.
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.Company.insert");
			if (prep == null) {
				// The column list and the parameter indices further down must stay in the same
				// order: column N of this list receives parameter N. There are 69 columns and 69
				// placeholders; adding or removing a field means changing the list, the
				// placeholder string and every index after the change together.
				prep =
					dbc
						.getPreparedStatement(
							"nl.quarara.fac.db.Company.insert",
							new StringBuilder("INSERT INTO ")
								.append(provider.getPrefix())
								.append(pmd.getTableName(provider))
								.append(" ( ")
								.append(pmd.getFieldName("Id", provider))
								.append(", ")
								.append(pmd.getFieldName("Description", provider))
								.append(", ")
								.append(pmd.getFieldName("initialBookYear", provider))
								.append(", ")
								.append(pmd.getFieldName("CurrentBookYear", provider))
								.append(", ")
								.append(pmd.getFieldName("DataSetId", provider))
								.append(", ")
								.append(pmd.getFieldName("NumberOfPeriods", provider))
								.append(", ")
								.append(pmd.getFieldName("NumberOfCorrectionPeriods", provider))
								.append(", ")
								.append(pmd.getFieldName("CurrentBatchId", provider))
								.append(", ")
								.append(pmd.getFieldName("AssetIdType", provider))
								.append(", ")
								.append(pmd.getFieldName("AssetIdLength", provider))
								.append(", ")
								.append(pmd.getFieldName("AssetIdStartValue", provider))
								.append(", ")
								.append(pmd.getFieldName("AssetIdAuto", provider))
								.append(", ")
								.append(pmd.getFieldName("CreditIdType", provider))
								.append(", ")
								.append(pmd.getFieldName("CreditIdLength", provider))
								.append(", ")
								.append(pmd.getFieldName("CreditIdStartValue", provider))
								.append(", ")
								.append(pmd.getFieldName("CreditIdAuto", provider))
								.append(", ")
								.append(pmd.getFieldName("UsingMatchingTable", provider))
								.append(", ")
								.append(pmd.getFieldName("AccountingPrinciple2Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension1Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD1From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD1To", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension2Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD2From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD2To", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension3Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD3From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD3To", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension4Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD4From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD4To", provider))
								.append(", ")
								.append(pmd.getFieldName("FinancialDimension5Usage", provider))
								.append(", ")
								.append(pmd.getFieldName("FD5From", provider))
								.append(", ")
								.append(pmd.getFieldName("FD5To", provider))
								.append(", ")
								.append(pmd.getFieldName("LastDepreciationRunYear", provider))
								.append(", ")
								.append(pmd.getFieldName("LastDepreciationRunPeriod", provider))
								.append(", ")
								.append(pmd.getFieldName("famMemberPrefix", provider))
								.append(", ")
								.append(pmd.getFieldName("AGDebtorUsed", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCreditorUsed", provider))
								.append(", ")
								.append(pmd.getFieldName("AGRelationUsed", provider))
								.append(", ")
								.append(pmd.getFieldName("CMSDimension1Used", provider))
								.append(", ")
								.append(pmd.getFieldName("CMSDimension2Used", provider))
								.append(", ")
								.append(pmd.getFieldName("CMSDimension3Used", provider))
								.append(", ")
								.append(pmd.getFieldName("AGDebtorSequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCreditorSequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGRelationSequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCMSDimension1SequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCMSDimension2SequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("AGCMSDimension3SequenceNbr", provider))
								.append(", ")
								.append(pmd.getFieldName("LastAggregatedBookYear", provider))
								.append(", ")
								.append(pmd.getFieldName("AggregationInProgress", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr1", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr2", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr3", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr4", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr5", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr6", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr1Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr2Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr3Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr4Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr5Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("SeqNr6Mandatory", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode1", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode2", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode3", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode4", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode5", provider))
								.append(", ")
								.append(pmd.getFieldName("DefaultAnalysisCode6", provider))
								.append(", ")
								.append(pmd.getFieldName("UseValuationMainAccount", provider))
								.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString()
						);
			}
			// Parameter types come from the provider's mapping rather than fixed JDBC constants,
			// so the same code binds correctly on any database the mapping supports.
			prep.setObject(1, id, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, description, mapping.getJDBCTypeFor("String"));
			prep.setObject(3, new Integer(initialBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(4, new Integer(currentBookYear), mapping.getJDBCTypeFor("int"));
			// dataSetId is bound with setNull when absent. The other String fields are passed to
			// setObject even when they are null.
			if (dataSetId == null) {
				prep.setNull(5, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(5, dataSetId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(6, new Integer(numberOfPeriods), mapping.getJDBCTypeFor("int"));
			prep.setObject(7, new Integer(numberOfCorrectionPeriods), mapping.getJDBCTypeFor("int"));
			// currentBatchId is a nullable Integer, so null is bound explicitly with the Integer
			// type instead of being unboxed.
			if (currentBatchId == null) {
				prep.setNull(8, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(8, currentBatchId, mapping.getJDBCTypeFor("Integer"));
			}
			prep.setObject(9, assetIdType, mapping.getJDBCTypeFor("String"));
			prep.setObject(10, new Integer(assetIdLength), mapping.getJDBCTypeFor("int"));
			prep.setObject(11, new Integer(assetIdStartValue), mapping.getJDBCTypeFor("int"));
			prep.setObject(12, new Boolean(assetIdAuto), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(13, creditIdType, mapping.getJDBCTypeFor("String"));
			prep.setObject(14, new Integer(creditIdLength), mapping.getJDBCTypeFor("int"));
			prep.setObject(15, new Integer(creditIdStartValue), mapping.getJDBCTypeFor("int"));
			prep.setObject(16, new Boolean(creditIdAuto), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(17, new Boolean(usingMatchingTable), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(18, new Integer(accountingPrinciple2Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(19, new Integer(financialDimension1Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(20, fD1From, mapping.getJDBCTypeFor("String"));
			prep.setObject(21, fD1To, mapping.getJDBCTypeFor("String"));
			prep.setObject(22, new Integer(financialDimension2Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(23, fD2From, mapping.getJDBCTypeFor("String"));
			prep.setObject(24, fD2To, mapping.getJDBCTypeFor("String"));
			prep.setObject(25, new Integer(financialDimension3Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(26, fD3From, mapping.getJDBCTypeFor("String"));
			prep.setObject(27, fD3To, mapping.getJDBCTypeFor("String"));
			prep.setObject(28, new Integer(financialDimension4Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(29, fD4From, mapping.getJDBCTypeFor("String"));
			prep.setObject(30, fD4To, mapping.getJDBCTypeFor("String"));
			prep.setObject(31, new Integer(financialDimension5Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(32, fD5From, mapping.getJDBCTypeFor("String"));
			prep.setObject(33, fD5To, mapping.getJDBCTypeFor("String"));
			prep.setObject(34, new Integer(lastDepreciationRunYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(35, new Integer(lastDepreciationRunPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(36, famMemberPrefix, mapping.getJDBCTypeFor("String"));
			prep.setObject(37, new Boolean(aGDebtorUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(38, new Boolean(aGCreditorUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(39, new Boolean(aGRelationUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(40, new Boolean(cMSDimension1Used), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(41, new Boolean(cMSDimension2Used), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(42, new Boolean(cMSDimension3Used), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(43, new Integer(aGDebtorSequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(44, new Integer(aGCreditorSequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(45, new Integer(aGRelationSequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(46, new Integer(aGCMSDimension1SequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(47, new Integer(aGCMSDimension2SequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(48, new Integer(aGCMSDimension3SequenceNbr), mapping.getJDBCTypeFor("int"));
			prep.setObject(49, new Integer(lastAggregatedBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(50, new Boolean(aggregationInProgress), mapping.getJDBCTypeFor("boolean"));
			// The six sequence numbers are nullable Integers; each is bound with setNull when
			// absent so no unboxing of a null takes place.
			if (seqNr1 == null) {
				prep.setNull(51, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(51, seqNr1, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr2 == null) {
				prep.setNull(52, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(52, seqNr2, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr3 == null) {
				prep.setNull(53, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(53, seqNr3, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr4 == null) {
				prep.setNull(54, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(54, seqNr4, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr5 == null) {
				prep.setNull(55, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(55, seqNr5, mapping.getJDBCTypeFor("Integer"));
			}
			if (seqNr6 == null) {
				prep.setNull(56, mapping.getJDBCTypeFor("Integer"));
			} else {
				prep.setObject(56, seqNr6, mapping.getJDBCTypeFor("Integer"));
			}
			prep.setObject(57, new Boolean(seqNr1Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(58, new Boolean(seqNr2Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(59, new Boolean(seqNr3Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(60, new Boolean(seqNr4Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(61, new Boolean(seqNr5Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(62, new Boolean(seqNr6Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(63, defaultAnalysisCode1, mapping.getJDBCTypeFor("String"));
			prep.setObject(64, defaultAnalysisCode2, mapping.getJDBCTypeFor("String"));
			prep.setObject(65, defaultAnalysisCode3, mapping.getJDBCTypeFor("String"));
			prep.setObject(66, defaultAnalysisCode4, mapping.getJDBCTypeFor("String"));
			prep.setObject(67, defaultAnalysisCode5, mapping.getJDBCTypeFor("String"));
			prep.setObject(68, defaultAnalysisCode6, mapping.getJDBCTypeFor("String"));
			prep.setObject(69, new Boolean(useValuationMainAccount), mapping.getJDBCTypeFor("boolean"));

			// The steps after the update run only once the row is written: the image is taken from
			// the values just stored, the object is marked clean and then cached, so the cache
			// never holds an object whose stored state differs from its image.
			prep.executeUpdate();
			updateDBImage();
			dirty = false;
			DBPersistenceManager.cache(this);
			// The object registers with the transaction at most once; the flag stops repeated
			// inserts or updates in the same transaction from adding it as a listener again.
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch (CreateException e) {
			stored = false;
			throw e;
		} catch (Exception e) {
			stored = false;
			Log.error(e.getMessage());
			throw e;
		} finally {
			// The connection goes back to the provider on success and on failure alike.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Called before a field changes. While the object is still being built, changes are not
	 * tracked and no transaction is needed.
	 */
	@Override
	public void preSet()
		throws
			Exception
	{
		if (underConstruction) {
			return;
		}
		// Changing a field outside an active transaction fails here, before any state is touched.
		validateProvider();
		// For a stored object the image is taken before the first change, so it still holds the
		// values as they are in the database. Once an image exists later changes do not overwrite
		// it.
		if (currentDBImage == null && stored) {
			updateDBImage();
		}
		dirty = true;
	}

	/**
	 * Throws when the provider is an atomic transaction that has not been started. Providers that
	 * are not atomic transactions always pass.
	 */
	private void validateProvider()
		throws
			Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction) provider).isActive()) {
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
		}
	}

	/**
	 * Shorthand for the overload with false as its argument.
	 */
	protected void updateTransactionImage()
		throws
			Exception
	{
		updateTransactionImage(false);
	}
}
