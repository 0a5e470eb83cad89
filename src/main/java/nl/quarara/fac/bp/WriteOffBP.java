/*
 * Handles writing off an asset and undoing that write-off. It proposes default fixed-asset
 * year/period strings for input, validates a chosen year/period into message keys, and posts one
 * transaction per valuation: type 140 for a write-off, type 142 for the undo. The create methods
 * fill the inherited state (asset, periods, description, user, document and sequence numbers) that
 * the shared posting loop then reads, so one instance should not run two postings at once. An undo
 * reverses the amounts of the write-off transaction found from the asset's disinvestment period
 * onward.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class WriteOffBP extends GenericTransactionBP
{
    private static final long serialVersionUID = 3067787731772046677L;
    
    /**
     * Valuation currently being posted; each posting loop overwrites it on every iteration, so
     * after a call it holds the last valuation handled.
     */
    private Valuation valuation;
    /**
     * Description given to each write-off transaction; set by either createWriteOff overload
     * before writeOff runs.
     */
    private String reasonDescription;
    
	public WriteOffBP(Company company,int numberOfPeriods) throws Exception 
	{
		super(company,numberOfPeriods);
	}

	/**
	 * Returns four strings: the proposed year and period, then either copies of them or empty
	 * strings, depending on the process parameter for default book periods. The proposal is the
	 * period after whichever comes later, the last transaction or the last depreciation run. For
	 * example, last transaction 2020-5 and last run 2020-3 give the period after 2020-5, as
	 * computed by PeriodHelper.getNextPeriod with numberOfPeriods.
	 */
	public String[] retrieveYearsAndPeriodsForWriteOff(Asset asset) throws Exception 
	{
		String[] yps = new String[4];
		
		int[] yearPeriod = getLastTransactionYearPeriod(asset, 0, 0);
		
		int[] nextYearPeriod;
		if (PeriodHelper.isAfter(yearPeriod[0], yearPeriod[1], company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod()))
		{
			nextYearPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, yearPeriod[0], yearPeriod[1]);
		}
		else
		{
			nextYearPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
		}
		
		yps[0] = nextYearPeriod[0] + "";
		yps[1] = nextYearPeriod[1] + "";
		if (!processParameters.getDefaultValueInBookPeriod())
		{
		    yps[2] = "";
		    yps[3] = "";
		}
		else
		{
	        yps[2] = yps[0];
	        yps[3] = yps[1];
		}
		return yps;
	}

	
	
	/**
	 * Walks every valuation and its transactions at or after year/period, overwriting the result
	 * with each transaction that lies after year/period. The answer is therefore the last
	 * qualifying transaction in iteration order, and {0, 0} when none qualifies.
	 */
	private int[] getLastTransactionYearPeriod(Asset asset,int year, int period) throws Exception 
	{
		int[] correctionYearPeriod = new int[2];
		Iterator valuations = asset.getValuationsCollection(null).iterator();
		while (valuations.hasNext())
		{
			Valuation valuation = (Valuation)valuations.next();
			Collection transactions = TransactionBO.getAfterOrEquals(asset, year, period, valuation.getAccountingPrinciple());
			Iterator ti = transactions.iterator();
			while (ti.hasNext())
			{
				Transaction transaction = (Transaction)ti.next();
				if (PeriodHelper.isAfter(transaction.getBookYear(), transaction.getPeriod(), year, period))
				{
					correctionYearPeriod[0] = transaction.getBookYear();
					correctionYearPeriod[1] = transaction.getPeriod();
				}
			}
		}
		return correctionYearPeriod;
	}

	/**
	 * Proposes the later of two periods: the period after the last depreciation run, or the
	 * asset's disinvestment period. The trailing two entries follow the same default-value rule as
	 * the write-off proposal.
	 */
	public String[] retrieveYearsAndPeriodsForUndoWriteOff(Asset asset) throws Exception 
	{
		String[] yps = new String[4];
		int[] nextYearPeriod = (int[])null;
		
		// A run year of 0 means no depreciation run is recorded; nextYearPeriod then stays null
		// and the disinvestment period is used.
		if (company.getLastDepreciationRunYear() > 0)
		{
			nextYearPeriod = PeriodHelper.getNextPeriod(numberOfPeriods, company.getLastDepreciationRunYear(), company.getLastDepreciationRunPeriod());
		}
		
		if (nextYearPeriod == null)
		{
			yps[0] = asset.getDisinvestmentYear() + "";
			yps[1] = asset.getDisinvestmentPeriod() + "";
		}
		else if (PeriodHelper.isAfter(nextYearPeriod[0], nextYearPeriod[1], asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod()))
		{
			yps[0] = nextYearPeriod[0] + "";
			yps[1] = nextYearPeriod[1] + "";
		}
		else
		{
			yps[0] = asset.getDisinvestmentYear()+ "";
			yps[1] = asset.getDisinvestmentPeriod() + "";		
		}
        if (!processParameters.getDefaultValueInBookPeriod())
        {
            yps[2] = "";
            yps[3] = "";
        }
        else
        {
            yps[2] = yps[0];
            yps[3] = yps[1];
        }     
		return yps;
	}

	
	
	/**
	 * Returns null when the period is acceptable, otherwise message keys with unused slots left
	 * null. Two slots are enough because status 0 and status 1 exclude each other, so at most the
	 * ordering check plus one status message fire.
	 */
	public String[] validateFACYearAndPeriodForWriteOff(Asset asset, int facYear, int facPeriod) throws Exception 
	{
		String[] messages = new String[2];
		int index = 0;
		
		int[] yearPeriod = getLastTransactionYearPeriod(asset, 0, 0);
		
		// The period must lie strictly after the last transaction; an equal period is rejected.
		if (!PeriodHelper.isAfter(facYear, facPeriod, yearPeriod[0], yearPeriod[1]))
		{
			messages[index] = "FACPeriodShouldBeAfterLastTransactionPeriod";
			index++;
		}
		
		// Status 0 and 1 produce messages; any other status value passes this check.
		int status = BookYearBO.getPeriodStatus(company, facYear, facPeriod);
		
		if (status == 0)
		{
			messages[index] = "bookYear_not_found";
			index++;
		}
		
		if (status == 1)
		{
			messages[index] = "FACPeriodBlockedForManualTransactions";
			index++;
		}
		
		if (index == 0)
		{
			messages = (String[]) null;
		}
		
		return messages;
	}

	/**
	 * An undo period equal to the disinvestment period is allowed; only an earlier one is
	 * rejected.
	 */
	public String[] validateFACYearAndPeriodForUndoWriteOff(Asset asset, int facYear, int facPeriod) throws Exception 
	{
		String[] messages = new String[2];
		int index = 0;
		
		int theYear = asset.getDisinvestmentYear();
		int thePeriod = asset.getDisinvestmentPeriod();
		
		if (PeriodHelper.isBefore(facYear, facPeriod, theYear, thePeriod))
		{
			messages[index] = "FACPeriodBeforeWriteOffPeriod";
			index++;
		}
		
		int status = BookYearBO.getPeriodStatus(company, facYear, facPeriod);
		
		if (status == 0)
		{
			messages[index] = "bookYear_not_found";
			index++;
		}
		
		if (status == 1)
		{
			messages[index] = "FACPeriodBlockedForManualTransactions";
			index++;
		}
		
		if (index == 0)
		{
			messages = (String[]) null;
		}
		
		return messages;
	}

	
	
	/**
	 * Takes the periods, description and document number from an existing transaction. A
	 * journalization year of 0 makes the financial period fall back to the fixed-asset period.
	 */
	public String createWriteOff(Asset asset, Transaction transaction, String user, int batchId, int transactionNumber) throws Exception 
	{
		this.asset = asset;
		
		facYear = transaction.getBookYear();
		facPeriod = transaction.getPeriod(); 
	
		finBookYear = transaction.getBookYearForJournalization();
		finBookPeriod = transaction.getPeriodForJournalization();

		if (finBookYear == 0)
		{
			finBookYear = facYear;
			finBookPeriod = facPeriod;
		}

		reasonDescription = transaction.getDescription();
		this.user = user;
		
		documentNr = transactionNumber;
		seqNr = 0;
		post = true;
		
		String message = (String)null;
		
		message = writeOff(batchId, transactionNumber);
	
		return message;
	}

	
	
	/**
	 * Manual overload. The description must be non-null because trim is called on it. A blank
	 * description becomes the localized ManualWriteOff text plus the period, e.g. with a suffix of
	 * "2021-3".
	 */
	public String createWriteOff(Asset asset, int facYear, int facPeriod, int finYear, int finPeriod, String description, String user) throws Exception 
	{
		this.asset = asset;
		
		this.facYear = facYear;
		this.facPeriod = facPeriod; 
	
		if (finYear == 0)
		{
			finBookYear = facYear;
			finBookPeriod = facPeriod;
		}
		else
		{
			finBookYear = finYear;
			finBookPeriod = finPeriod;
		}
		
		if (description.trim().length() == 0)
		{
			reasonDescription = LanguageHelper.getString("nl.quarara.fac.language", "ManualWriteOff") + " " + facYear + "-" + facPeriod;
		}
		else
		{
			reasonDescription = description;
		}
		
		this.user = user;
		
		documentNr = 0;
		seqNr = 0;
		
		post = true;
		
		String message = (String)null;
		
		// Batch -1 and document number 0 are passed; with documentNr 0, the posting loop takes the
		// document number from the first created transaction.
		message = writeOff(-1, 0);
	
		return message;
	}
	
	/**
	 * Posts one type-140 transaction per valuation inside a single database transaction and then
	 * marks the asset written off. Returns null on success, or a message when creation fails; in
	 * that case the open transaction is ended through BOAdapter.investigate.
	 */
	private String writeOff(int batchId, int transactionNumber) throws Exception 
	{
		String message = (String)null;
		
		// Loads the financial dimension ids for the fixed-asset period; every created transaction
		// uses them.
		retrieveFinancialDimensions(facYear, facPeriod);
		
		Iterator vi = asset.getValuationsCollection(null).iterator();
		// The returned flag is handed back to commitTransaction, and the current DB transaction is
		// kept so failures can be passed to investigate.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			while (vi.hasNext())
			{
				// Amounts are the posted acquisition and depreciation balances negated. For
				// example, posted 1000 and 400 become -1000 and -400, with a third amount of zero.
				valuation = (Valuation)vi.next();
		
				// transaction type 140: write-off
				Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), documentNr, 
						++seqNr, reasonDescription,
						asset.getCora(), asset.getId(), valuation.getAccountingPrinciple(), 
						1,140,
						facYear, facPeriod, 
						finBookYear, finBookPeriod,
						valuation.getPostedAcquisitionBalance().negate(), valuation.getPostedDepreciationBalance().negate(), new BigDecimal("0"), 
						null, 
						finDimId1, finDimId2, finDimId3, finDimId4, finDimId5,
						retrieveJournalingState(valuation.getAccountingPrinciple(), 1),
						0,
						batchId, user, asset.getTypeId());
				
				// create returns the transaction in slot 0 and an error message in slot 1. On
				// failure the open transaction is ended and the method returns before the asset's
				// state is touched.
				if (objects[0] == null)
				{
					message = (String)objects[1];
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}

				Transaction transaction = (Transaction)objects[0];
				transaction.setState(1);
				
				// The first transaction's document number is reused for the remaining valuations,
				// so all of them share one document with sequence numbers 1, 2, and so on.
				if (documentNr == 0)
				{
				    documentNr = transaction.getDocumentNr();
				}
				updatePostedAcquisitionBalance(asset, valuation, transaction, false);
			}
			
			// State 7 and the disinvestment periods are set only after every valuation has posted;
			// the undo methods later read these periods.
			asset.setState(7);
			asset.setDisinvestmentYear(facYear);
			asset.setDisinvestmentPeriod(facPeriod);
			asset.setFinDisinvestmentYear(finBookYear);
			asset.setFinDisinvestmentPeriod(finBookPeriod);
			BOAdapter.commitTransaction(alreadyActive);
			return message;
		}
		catch (Exception e)
		{
			// Exceptions are not rethrown; the message from investigate is returned instead.
			message = BOAdapter.investigate(e, dbTransaction);
		}
		return message;
	}
	
	
	
	/**
	 * Mirrors writeOff in one database transaction, but posts type 142 with amounts derived from
	 * the earlier write-off, then resets the asset to state 2.
	 */
	public String createUndoWriteOff(Asset asset, int facYear, int facPeriod, int finYear, int finPeriod, String description, String user) throws Exception 
	{
		this.asset = asset;
		
		this.facYear = facYear;
		this.facPeriod = facPeriod; 
	
		if (finYear == 0)
		{
			finBookYear = facYear;
			finBookPeriod = facPeriod;
		}
		else
		{
			finBookYear = finYear;
			finBookPeriod = finPeriod;
		}

		documentNr = 0;
		seqNr = 0;
		
		if (description.trim().length() == 0)
		{
			// Unlike the manual write-off, the localized default has no period suffix.
			description = LanguageHelper.getString("nl.quarara.fac.language", "UndoWriteOff");
		}
		
		String message = (String)null;
		
		retrieveFinancialDimensions(facYear, facPeriod);
		Iterator vi = asset.getValuationsCollection(null).iterator();
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			while (vi.hasNext())
			{
				valuation = (Valuation)vi.next();
		
				// Must run before the disinvestment fields are cleared below. Negating the
				// write-off amounts -1000 and -400 gives an undo of 1000 and 400.
				BigDecimal[] undoForWriteOffValues = retrieveUndoWriteOffValues(asset, asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod(), valuation.getAccountingPrinciple());
				
				// transaction type 142: undo write-off
				Object[] objects = TransactionBO.create(company.getDBData(), company.getId(), documentNr, 
						++seqNr, description,
						asset.getCora(), asset.getId(), valuation.getAccountingPrinciple(), 
						1,142,
						facYear, facPeriod, 
						finBookYear, finBookPeriod,
						undoForWriteOffValues[0].negate(), undoForWriteOffValues[1].negate(), new BigDecimal("0"), 
						null,
						finDimId1, finDimId2, finDimId3, finDimId4, finDimId5,
						retrieveJournalingState(valuation.getAccountingPrinciple(), 1),
						0,-1, user, asset.getTypeId());
				
				// Same failure handling as writeOff: the transaction is ended and the asset is
				// left unchanged.
				if (objects[0] == null)
				{
					message = (String)objects[1];
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}

				Transaction transaction = (Transaction)objects[0];
				transaction.setState(1);
				
				if (documentNr == 0)
				{
				    documentNr = transaction.getDocumentNr();
				}
				updatePostedAcquisitionBalance(asset, valuation, transaction, false);
			}
			
			// Clearing the disinvestment periods to 0 removes the anchor that undo proposals and
			// validation rely on.
			asset.setState(2);
			asset.setDisinvestmentYear(0);
			asset.setDisinvestmentPeriod(0);
			asset.setFinDisinvestmentYear(0);
			asset.setFinDisinvestmentPeriod(0);
			BOAdapter.commitTransaction(alreadyActive);
			return message;
		}
		catch (Exception e)
		{
			message = BOAdapter.investigate(e, dbTransaction);
		}
		return message;	
	}
	
	
	/**
	 * Returns the amount1/amount2 of the last type-140 transaction met in iteration order from
	 * year/period on. If none is found, both values stay zero, and an undo then posts zero
	 * amounts.
	 */
	public BigDecimal[] retrieveUndoWriteOffValues(Asset asset, int year, int period, int accountingPrinciple) throws Exception 
	{
		BigDecimal[] values = new BigDecimal[] {new BigDecimal(0),new BigDecimal(0)};
		Iterator transactions = TransactionBO.getAfterOrEquals(asset, year, period, accountingPrinciple).iterator();
		while (transactions.hasNext())
		{
			Transaction writeOffTransaction = (Transaction)transactions.next();
			
			// 140: write-off transaction type
			if (writeOffTransaction.getTransactionType() == 140)
			{
				values[0] = writeOffTransaction.getAmount1();
				values[1] = writeOffTransaction.getAmount2();
			}
		}
		return values;
	}
}
