/*
 * Combines one book year's transactions into a single summary transaction for each asset and
 * valuation. retrieveYears and validate prepare and check the year, and aggregate drives the run.
 * It walks the assets chosen by retrieveAssets and their valuations, and for each valuation with
 * two or more transactions, createAnonymousTransaction builds the summary while handleTransactions
 * sums the amounts and links the originals to it. The steps share instance fields (asset,
 * documentNr, seqNr, the financial dimensions and the running amounts), so bookYearToAggregate
 * must be set before assets are retrieved. A successful run marks the book year aggregated and
 * records it on the company.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManager;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;

public class TransactionAggregationBP extends GenericTransactionBP
{
	private static final long serialVersionUID = 4518615748928350799L;
	public static String BOOKYEAR = "BOOKYEAR_TO_AGGREGATE";
	
	/**
	 * Built from the double 0.0 and shared as the start of every sum; BigDecimal.add returns a new
	 * object, so the sums never change this value.
	 */
	private static BigDecimal ZERO = new BigDecimal(0.0d);

	/**
	 * Set by aggregate and read by validateForAggregation, so it must be assigned before
	 * retrieveAssets runs.
	 */
	private int bookYearToAggregate;

	/**
	 * Running totals filled by handleTransactions and then copied onto the summary transaction.
	 */
	private BigDecimal amount1;
	private BigDecimal amount2;
	private BigDecimal amount3;
	private String transactionDescription;

	public TransactionAggregationBP(Company company, int numberOfPeriods)
		throws Exception
	{
		super(company, numberOfPeriods);
	}

	/*
	 * Retrieve the years needed
	 */
	public String[] retrieveYears()
		throws Exception
	{
		// Slots hold, in order, the initial book year, the last depreciation run year, the last
		// aggregated year and the next year to aggregate; a stored year of zero becomes an empty
		// string.
		String[] year = new String[4];

		int yr=0;
		yr = company.getInitialBookYear();
		year[0] = yr==0? "" : Integer.toString(yr);
 
		yr = company.getLastDepreciationRunYear();
		year[1] = yr==0? "" : Integer.toString(yr);

		yr = company.getLastAggregatedBookYear();
		year[2] = yr==0? "" : Integer.toString(yr);

//		Next year to aggregate; the initial book year if nothing has been aggregated yet
		yr = company.getLastAggregatedBookYear()+1;
		// With nothing aggregated yet, 0+1 gives 1, so the initial book year (e.g. 2015) is
		// proposed; after 2018 was aggregated, "2019" is proposed.
		year[3] = yr==1? Integer.toString(company.getInitialBookYear()) : Integer.toString(yr);

		return year;

	}

	/*
	 * validate
	 */
	public String[] validate(Company company, int yearToAggregate)
		throws Exception
	{
		// Collects message keys; a null result means the year passed every check.
		String[] messages = new String[2];
		int index = 0;
//If the bookyear >= lastDepreciationRunYear cannot be aggregated		
		if(yearToAggregate >= company.getLastDepreciationRunYear())
		{
			messages[index] = "bookyear_must_be_less_depr_year";
			index++;
		}
//Check #periods
		BookYear bookYear = (BookYear)BookYearBO.get(company, yearToAggregate)[0];
		boolean allPeriodsClosed = true;
		int period = 1; 
		while (period <= this.numberOfPeriods )
		{
			// A period counts as open when it lies after periodTo and, if periodFrom is positive,
			// before periodFrom. With 12 periods, periodTo 10 and periodFrom 11, periods 11 and 12
			// pass; with periodFrom 0, period 11 fails.
			if(bookYear.getPeriodTo() < period &&
				 (bookYear.getPeriodFrom()<=0||period<bookYear.getPeriodFrom()))
			{
				allPeriodsClosed = false;
				break;
			}
			period++;
		}
		if (!allPeriodsClosed)
		{
			messages[index] = "bookYear_not_completely_blocked";	
			index++;	
		}	
//Check if this bookyear not already has been aggregated
		if (bookYear.getAggregated())
		{
			messages[index] = "bookYear_already_aggregated";	
			index++;	
		}	
		if (index==0)
			messages = null;	

		return messages;		
	}

	/*
	 * Aggregation main method
	 */
	public String aggregate(Company company, int yearToAggregate, String user)
		throws Exception
	{
		// Must be set before retrieveAssets, whose asset filter reads it.
		this.bookYearToAggregate = yearToAggregate;
		this.user = user;
//Set all dates to the last period of the bookyear
		this.facYear = yearToAggregate;
		// Every summary transaction is dated in the last period of the year, for both the asset
		// and the financial calendar.
		this.facPeriod = numberOfPeriods;
		this.finBookYear= this.facYear;
		this.finBookPeriod=this.facPeriod;
//Description		
		this.transactionDescription = LanguageHelper.getString("nl.quarara.fac.language", "TotalBookYear") + " " + yearToAggregate;

		String message = null;
//Set the company property AggregationInProgress
		company.setAggregationInProgress(true);
		// The returned flag is passed to each commitTransaction call.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
//		Retrieve assets
			Collection assets = this.retrieveAssets();
			Collection transactions;
			Iterator iterator = assets.iterator();
			Iterator transactionIterator;
			Valuation valuation = null;
			Query filterValuation = null;
			while(iterator.hasNext())
			{
				this.asset = (Asset)iterator.next();
//			Put the Financial dimensions from the asset on this local place
				this.finDimId1	   	= this.asset.getFinDimId1();
				this.finDimId2	   	= this.asset.getFinDimId2();
				this.finDimId3	   	= this.asset.getFinDimId3();
				this.finDimId4	   	= this.asset.getFinDimId4();
				this.finDimId5	   	= this.asset.getFinDimId5();

				// Reset per asset; the first summary is created with number zero, and later
				// valuations of the same asset reuse the number it receives.
				this.documentNr = 0;
				// filterValuation is null here, so the call gets no filter.
				transactionIterator = asset.getValuationsCollection(filterValuation).iterator();
				while (transactionIterator.hasNext())
				{
					valuation = (Valuation)transactionIterator.next();
					this.seqNr = valuation.getAccountingPrinciple();
					transactions = TransactionBO.get(this.asset, this.bookYearToAggregate, valuation.getAccountingPrinciple(), true, false);
					// A single transaction or none leaves nothing to combine, so this valuation is
					// skipped.
					if(transactions.size() < 2)	// No aggregation if less then 2 transactions
						continue;

					message = this.createAnonymousTransaction(valuation.getAccountingPrinciple(), transactions);
					if (message!=null)
					{
//						Rollback
						BOAdapter.investigate(null, dbTransaction);
						return message;
					}
				}
				// Commits once all valuations of this asset are handled.
				BOAdapter.commitTransaction(alreadyActive);
			}
//Mark the bookyear as aggregated
			BookYear bookYearToBlock = (BookYear)BookYearBO.get(company, this.bookYearToAggregate)[0];
			if (bookYearToBlock != null)
				bookYearToBlock.setAggregated(true);
//Set the company property LastAggregatedYear
			company.setLastAggregatedBookYear(this.bookYearToAggregate);
			company.setAggregationInProgress(false);
			BOAdapter.commitTransaction(alreadyActive);
			return message;		
		} catch (Exception e)
		{
			// Any exception is handed to investigate together with the database transaction, and
			// its message is returned.
			message = BOAdapter.investigate(e, dbTransaction);
		}
		return message;		
	}

	/*
	 * retrieveAssets
	 */
	private Collection retrieveAssets()
		throws Exception
	{
		// Selects the company's assets that are not credit, are sub-assets and whose state is not
		// "0", ordered by id.
		ExecutableQuery query = QueryFactory.create(Asset.class);
		query.setCacheable(true);
		String filter = BOAdapter.addFilterTerm(null, "companyId = ?_companyId");
		filter = BOAdapter.addFilterTerm(filter, "credit = ?_credit");
		filter = BOAdapter.addFilterTerm(filter, "subAsset = ?_subAsset");
		filter = BOAdapter.addFilterTerm(filter, "state != ?_state");
		query.setFilter(filter);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("_companyId", this.company.getId());		
		parameters.put("_credit", Boolean.toString(false));
		parameters.put("_subAsset", Boolean.toString(true));
		parameters.put("_state", "0");
		query.setParameters(parameters);
		query.setOrdering("id");
		AssetManager manager = AssetManagerFactory.getInstance(this.company.getDBData());
		ArrayList<Asset> assets = new ArrayList<Asset>();
		Iterator iter = manager.getCollection(query).iterator();
		while (iter.hasNext())
		{
			// Writes this.asset as it goes; aggregate later overwrites it for each asset it
			// handles.
			this.asset = (Asset)iter.next();
			if (this.validateForAggregation(this.asset))
			{
				assets.add(this.asset);
			}
		}
		return assets;
	}
	/*
	 * Validate an asset for aggregation: it must be in use in the bookyear and not disinvested by then
	 */
	private boolean validateForAggregation(Asset asset)
		throws Exception
	{
		// For 2019, an asset first used in 2020 is excluded, as is one disinvested in 2019 or
		// earlier; a disinvestment year of 0 means it has not been disinvested.
		if (asset.getStartUseYear() > this.bookYearToAggregate)
			return false;
		if (asset.getDisinvestmentYear() != 0 && asset.getDisinvestmentYear() <= this.bookYearToAggregate)
			return false;
		return true;
	}
	/*
	 *	Create the aggregation transaction
	 *	
	 */
	private String createAnonymousTransaction(int accountingPrinciple, Collection transactions)
		throws Exception
	{
		String message = null;
		Object[] objects;

		String nullBigDecimal = null;
		  		
		// Created with zero amounts, since the totals are known only after handleTransactions; the
		// literal 9 also goes to retrieveJournalingState. The result holds the transaction at
		// index 0, or null with a message at index 1.
		objects = TransactionBO.create(this.company.getDBData(), this.company.getId(), 
												this.documentNr, this.seqNr, transactionDescription, 
												this.asset.getCora(), asset.getId(), accountingPrinciple, 
												9, 150,
												this.facYear, this.facPeriod,
												this.finBookYear, this.finBookPeriod,
												ZERO, ZERO, ZERO, nullBigDecimal, 
												this.finDimId1,this.finDimId2,this.finDimId3,this.finDimId4,this.finDimId5,
												this.retrieveJournalingState(accountingPrinciple, 9),
												0, 0, this.user, this.asset.getTypeId());
		if (objects[0] == null)
		{
			message = (String)objects[1];
			return message;
		}
		Transaction anonymousTransaction = (Transaction)objects[0];
		// Stored so later valuations of the same asset reuse this document number.
		this.documentNr = anonymousTransaction.getDocumentNr();
//Now add all amounts from the other transactions to this transaction
		this.handleTransactions(transactions, anonymousTransaction.getDocumentNr(), anonymousTransaction.getSeqNr());
		anonymousTransaction.setAmount1(this.amount1);
		anonymousTransaction.setAmount2(this.amount2);
		anonymousTransaction.setAmount3(this.amount3);
//Set the transaction state
		anonymousTransaction.setState(1);

		return message;
	}

	private void handleTransactions(Collection transactions, int aggregationDocumentNr, int aggregationSeqNr)
		throws Exception
	{
		// Reset on each call so totals from an earlier valuation do not carry over.
		this.amount1 = ZERO;
		this.amount2 = ZERO;
		this.amount3 = ZERO;
		int mainTransactionType = 0;
		Iterator transactionIterator = transactions.iterator();
		Transaction transaction = null;

		while(transactionIterator.hasNext())
		{
			transaction = (Transaction)transactionIterator.next();
	
			mainTransactionType = transaction.getMainTransactionType();
			// Main type 3 with amounts 100, 40 and 60 adds 40 to amount2 and 60 to amount3 and
			// ignores amount1; any type other than 1, 2, 3 or 5 adds nothing.
			switch(mainTransactionType)
			{
				case 1 :
					this.amount1 = this.amount1.add(transaction.getAmount1());
					this.amount2 = this.amount2.add(transaction.getAmount2());
					break;
				case 2 :
					this.amount1 = this.amount1.add(transaction.getAmount1());
					this.amount2 = this.amount2.add(transaction.getAmount2());
					break;
				case 3 :
					this.amount2 = this.amount2.add(transaction.getAmount2());
					this.amount3 = this.amount3.add(transaction.getAmount3());
					break;
				case 5 :
					this.amount2 = this.amount2.add(transaction.getAmount2());
					break;
				default :
					break;
			}	
//Set the transaction aggregated
			transaction.setAggregationDocumentNr(aggregationDocumentNr);
			transaction.setAggregationSeqNr(aggregationSeqNr);
			transaction.setInfoLevel(2);		
		}
	
	}
}
