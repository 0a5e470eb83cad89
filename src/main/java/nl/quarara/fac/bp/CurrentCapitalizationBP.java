package nl.quarara.fac.bp;

import java.math.BigDecimal;

import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

/**
 * Functionality for current assets
 */
public class CurrentCapitalizationBP extends GenericTransactionBP {

	/**
	 * Explicitly assigned to avoid incompatibility between versions. 
	 */
	private static final long serialVersionUID = -3851705625079047100L;

	/**
	 * Constructor
	 * 
	 * @param company The company involved
	 * @throws Exception when an exception occurs
	 */
	public CurrentCapitalizationBP(Company company) throws Exception {
		super(company, 0);
	}

	/**
	 * Creates the current capitalization investment
	 * 
	 * @param documentNr The transaction document number for this transaction
	 * @param seqNr The transaction sequence number within the document number
	 * @param description The description for this transaction
	 * @param asset The asset for which this transaction has to be created
	 * @param facYear The book year for this transaction
	 * @param facPeriod The period within the book year
	 * @param finYear The default book year for journalizing this transaction
	 * @param finPeriod The default period within the book year for journalizing this transaction
	 * @param investmentValue The investment value to be added
	 * @param valuation The valuation that needs to be updated
	 * @param user The user that creates the transaction
	 * @return Object array containing 2 items: array [0] --> transaction; array [1] --> null if success, error message in case of failure 
	 * @throws Exception when an exception occurs
	 */
	public Object[] createCurrentCapitalizationInvestment(
		int documentNr,
		int seqNr,
		String description,
		Asset asset,
		int facYear,
		int facPeriod,
		int finYear,
		int finPeriod,
		BigDecimal investmentValue,
		Valuation valuation,
		String user)
		throws Exception {
		// A finYear of 0 means no separate journalizing period was given, so the FAC year and
		// period are used for both.
		if (finYear == 0) {
			finYear = facYear;
			finPeriod = facPeriod;
		}

		// Generate description.
		description =
			LanguageHelper.getString("nl.quarara.fac.language", "CurrentCapitalization")
				+ " "
				+ asset.getId();

		int journalingState = 0;
		
		boolean journalize = processParameters.getJournalizeCurrentAssets();
		if (journalize) {
			// The journaling state is only looked up when current assets are journalized;
			// otherwise it stays 0.
			journalingState = retrieveJournalingState(valuation.getAccountingPrinciple(), 1);
		}

		Object[] result = (Object[]) null;  
		// alreadyActive records whether a transaction was already open, so commitTransaction does
		// not commit one it did not start.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try {
			result =
				TransactionBO.create(
					asset.getDBData(),
					company.getId(),
					documentNr,
					seqNr,
					description.trim(),
					asset.getCora(),
					asset.getId(),
					valuation.getAccountingPrinciple(),
					1,
					20,
					facYear,
					facPeriod,
					finYear,
					finPeriod,
					investmentValue,
					valuation.getPostedDepreciationBalance(),
                    new BigDecimal(0),
					null,
					asset.getFinDimId1(),
					asset.getFinDimId2(),
					asset.getFinDimId3(),
					asset.getFinDimId4(),
					asset.getFinDimId5(),
					journalingState,
					0,
					0,
					user,
					asset.getTypeId()
				);

			// On a reported error the transaction is not committed; the result is returned with
			// its message in result[1].
			if (result[1] != null) { // error --> exit!
				BOAdapter.investigate(null, dbTransaction);
				return result;
			}

			Transaction transaction = (Transaction) result[0];
			
			// The document number is read back from the created transaction because it can differ
			// from the one passed in, and the valuation must point to the stored first
			// transaction.
			documentNr = transaction.getDocumentNr();
			
			valuation.setDocumentNr1stTransaction(documentNr);
			valuation.setSeqNr1stTransaction(seqNr);
			
			BOAdapter.commitTransaction(alreadyActive);
		} catch (Exception e) {
			// If create itself threw, no result array exists yet, so a new two-slot array is made
			// to carry the error message.
			if (result == null) {
				result = new Object[2];
			}
			result[1] = BOAdapter.investigate(e, dbTransaction);
		}

		return result;
	}

	/**
	 * This method provides the possibility to update an already existing current capitalization.
	 * 
	 * @param transaction The transaction to update
	 * @param facYear The new book year for this transaction
	 * @param facPeriod The new period within the book year
	 * @param finYear The new default book year for journalizing this transaction
	 * @param finPeriod The new default period within the book year for journalizing this transaction
	 * @param investmentValue The new investment value to be added
	 * @param depreciationValue The new depreciation value to be added
	 * @return String null if success, error message in case of failure
	 * @throws Exception when an exception occurs
	 */
	public static String updateCurrentCapitalizationInvestment(
		Transaction transaction,
		int facYear,
		int facPeriod,
		int finYear,
		int finPeriod,
		BigDecimal investmentValue,
		BigDecimal depreciationValue) throws Exception {
		
		// As in creation, a finYear of 0 means the journalizing period follows the FAC year and
		// period.
		if (finYear == 0) {
			finYear = facYear;
			finPeriod = facPeriod;
		}

		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try {
			transaction.setBookYear(facYear);
			transaction.setPeriod(facPeriod);
			transaction.setBookYearForJournalization(finYear);
			transaction.setPeriodForJournalization(finPeriod);
			transaction.setAmount1(investmentValue);
			transaction.setAmount2(depreciationValue);
			
			BOAdapter.commitTransaction(alreadyActive);
			return null;
		} catch (Exception e) {
			return BOAdapter.investigate(e, dbTransaction);
		}
	}
}
