/*
 * Records additional depreciation and additional interest on one or two valuations of an asset,
 * creating one transaction per valuation whose amounts are not both zero. Callers can use
 * retrieveYearsAndPeriods to propose default periods and the validate methods, which return
 * message keys or null when all is well. createAdditionalDepreciation then stores its arguments in
 * fields, and createTransaction reads them by index 0 or 1 within a single database transaction.
 * The shared documentNr and seqNr fields let the second transaction take the document number
 * returned for the first and the next sequence number.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;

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

public class AdditionalDepreciationBP extends GenericTransactionBP
{

  private static final long serialVersionUID = -1812885065510527986L;
  //Variables
	private Valuation		valuations[]			= new Valuation[2];

	/**
	 * Each array holds the value for valuation index 0 and index 1, and
	 * createAdditionalDepreciation replaces them all with the caller's arrays.
	 */
	private	int 				facYears[]				= new int[2];
	private	int					facPeriods[]			= new int[2];
	private	int 				finYears[]				= new int[2];
	private	int					finPeriods[]			= new int[2];
	private	BigDecimal	ads[]							= new BigDecimal[2];
	private	BigDecimal	ais[]							= new BigDecimal[2];
	private	String			description;

	public AdditionalDepreciationBP(Company company, int numberOfPeriods) throws Exception
	{
		super(company, numberOfPeriods);
	}

/**
 * Returns four strings: the proposed FAC year and period, then the values to prefill in the input
 * fields. The source is the period PeriodHelper.getNextPeriod gives after the company's last
 * depreciation run, else the valuation's start depreciation period, else the asset's start-use
 * period, which reads the inherited asset field.
 */
public String[] retrieveYearsAndPeriods(Valuation valuation) throws Exception
{
	String		yps[] = new String[4];
	int[]	 		first;

	if (company.getLastDepreciationRunYear() != 0)
	{
		first						=	PeriodHelper.getNextPeriod(numberOfPeriods, company.getLastDepreciationRunYear(),
												company.getLastDepreciationRunPeriod());
		yps[0]					= first[0]+"";
		yps[1]					= first[1]+"";
	}
	else
	if (valuation.getStartDepreciationBookYear() != 0)
	{
		yps[0]					= valuation.getStartDepreciationBookYear()+"";
		yps[1]					= valuation.getStartDepreciationPeriod()+"";
	}
	else
	{
		yps[0]					= asset.getStartUseYear()+"";
		yps[1]					= asset.getStartUsePeriod()+"";
	}

	// With the default-in-book-period option off, entries 2 and 3 are empty so nothing is
	// prefilled.
	if (processParameters.getDefaultValueInBookPeriod() == false)
	{
		yps[2]						= "";
		yps[3]						= "";
	}
	else
	{
		yps[2]						= yps[0];
		yps[3]						= yps[1];
	}

	return yps;
}

	/**
	 * Returns message keys for each rule the FAC period breaks, or null when it breaks none.
	 */
	public String[] validateFACYearAndPeriod(Valuation valuation, int facYear, int facPeriod) throws Exception
	{
		String[]	messages	= new String[2];
		int 			m					= 0;
		int				theYear;
		int				thePeriod;
		int[]	 		nextPeriod;
		int 			status;

		theYear							= valuation.getStartDepreciationBookYear();
		thePeriod						= valuation.getStartDepreciationPeriod();

		if (PeriodHelper.isBefore(facYear, facPeriod, theYear, thePeriod))
		{
			messages[m++]     	= "FACPeriodBeforeStartDepreciationPeriod";
		}

		// A valuation never depreciated, unless its method is 99, accepts only its exact start
		// depreciation period, since both before and after are rejected.
		if (valuation.getLastDepreciationBookYear() == 0)
		{
			if (valuation.getDepreciationMethod() != 99)
			{
				if (PeriodHelper.isAfter(facYear, facPeriod, theYear, thePeriod))
				{
					messages[m++]     	= "FACPeriodAfterStartDepreciationPeriod";
				}
			}
		}
		else
		{
			// Once depreciated, the latest accepted period is the one after the last depreciation.
			nextPeriod				= PeriodHelper.getNextPeriod(numberOfPeriods, valuation.getLastDepreciationBookYear(),
												valuation.getLastDepreciationPeriod());
			theYear						= nextPeriod[0];
			thePeriod					= nextPeriod[1];
	
			if (PeriodHelper.isAfter(facYear, facPeriod, theYear, thePeriod))
			{
				messages[m++]	  	= "FACPeriodAfterCurrentPeriod";
			}
		}

		// A status of 0 or 1 is rejected; any other status passes.
		status								= BookYearBO.getPeriodStatus(company, facYear, facPeriod);
		if (status == 0)
		{
			messages[m++]	  			= "bookYear_not_found";
		}
		else
		if (status == 1)
		{
			messages[m++]	  			= "FACPeriodBlockedForManualTransactions";
		}

		if (m == 0)
		{
			messages								= null;
		}

		return messages;
	}

	/**
	 * Fails only when all four amounts are null or zero.
	 */
	public String[] validateAmounts(BigDecimal ad, BigDecimal ad2, BigDecimal ai, BigDecimal ai2) throws Exception
	{
		String[]	messages			= new String[1];
		int				m							= 0;

		if ((ad == null || ad.doubleValue() == 0) && (ad2 == null || ad2.doubleValue() == 0) &&
		    (ai == null || ai.doubleValue() == 0) && (ai2 == null || ai2.doubleValue() == 0))

		{
			messages[m++]		= "AtLeastOneAmountShouldBeEntered";
   	}

		if (m == 0)
		{
			messages									= null;
		}

		return messages;
	}

	/**
	 * A null balance skips the check and returns null.
	 */
	public String[] validateDepreciationAmount(Asset asset, Valuation valuation, BigDecimal newPostedDepreciationBalance) throws Exception
	{
		String[]	messages			= new String[1];
		int				m							= 0;
		BigDecimal		residualValue;
		BigDecimal		limitValue;

   	if (newPostedDepreciationBalance == null)
   	{
   		return null;
   	}

		residualValue					= valuation.getResidualValue();
		// A residual percentage is used only when the residual value is zero: an acquisition
		// balance of 1000 at 0.1 gives a residual of 100.
		if (residualValue.doubleValue() == 0 && valuation.getResidualPercentage().doubleValue() > 0)
		{
			residualValue				= valuation.getPostedAcquisitionBalance().multiply(valuation.getResidualPercentage());
		}

		// With acquisition 1000, posted depreciation 300 and residual 100, the limit is 1000 -
		// (300 - 100) = 800.
		limitValue						= valuation.getPostedAcquisitionBalance().subtract
																	(valuation.getPostedDepreciationBalance().subtract(residualValue));

		// For a negative investment the comparison is reversed, so the balance may not fall below
		// the limit.
		if (asset.getNegativeInvestment())
		{
			if (newPostedDepreciationBalance.doubleValue() < limitValue.doubleValue())
			{
				messages[m++]		= "DepreciationAmountLessThanLimitValue";
			}
		}
		else
		{
			if (newPostedDepreciationBalance.doubleValue() > limitValue.doubleValue())
			{
				messages[m++]		= "DepreciationAmountGreaterThanLimitValue";
			}
		}

		if (m == 0)
		{
			messages									= null;
		}

		return messages;
	}

	public String createAdditionalDepreciation(Asset asset, Valuation[] valuations,
			int[] facYears, int[] facPeriods, int[] finYears, int[] finPeriods,
			BigDecimal[] ads, BigDecimal[] ais, String description, String user)
			throws Exception
	{
		String message = null;
		this.asset = asset;
		this.valuations = valuations;
		this.facYears = facYears;
		this.facPeriods = facPeriods;
		this.finYears = finYears;
		this.finPeriods = finPeriods;
		this.ads = ads;
		this.ais = ais;
		this.description = description;
		this.user = user;
		// Resetting both counters makes the first transaction get a new document number and
		// sequence number 1.
		documentNr = 0;
		seqNr = 0;

		// The returned flag tells commitTransaction whether an outer transaction was already
		// active.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager
				.getCurrentTransaction();
		try {
			// The ads and ais entries must be non-null at each index checked here.
			if (ads[0].doubleValue() != 0 || ais[0].doubleValue() != 0) {
				message = createTransaction(0);
				if (message != null) {
					// On a message from createTransaction the commit is skipped and the message is
					// returned.
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
			}
			// The second valuation is optional and is posted only when present and when one of its
			// amounts is non-zero.
			if (valuations[1] != null
					&& (ads[1].doubleValue() != 0 || ais[1].doubleValue() != 0)) {
				message = createTransaction(1);
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
			}
			BOAdapter.commitTransaction(alreadyActive);
		} catch (Exception e) {
			message = BOAdapter.investigate(e, dbTransaction);
		}
		return message;
	}
	
	private String createTransaction(int index) throws Exception
	{
		String message = null;

		// A zero financial year means the financial period follows the FAC year and period.
		if (finYears[index] == 0)
			{
			finBookYear = facYears[index];
			finBookPeriod = facPeriods[index];
		}
		else
		{
			finBookYear	= finYears[index];
			finBookPeriod = finPeriods[index];
		}

		retrieveFinancialDimensions(facYears[index], facPeriods[index]);
		// The chosen default text is stored in the description field, so index 1 reuses what index
		// 0 picked instead of choosing again.
		if (description.equals(""))
		{
			description = LanguageHelper.getString("nl.quarara.fac.language",
					"AdditionalDepreciationAndInterest");
			// When interest is zero the text names depreciation only, and when depreciation is
			// zero it names interest only.
			if (ais[index].doubleValue() == 0)
			{
				description = LanguageHelper.getString("nl.quarara.fac.language",
						"AdditionalDepreciation");
			}
			if (ads[index].doubleValue() == 0)
			{
				description = LanguageHelper.getString("nl.quarara.fac.language",
						"AdditionalInterest");
			}
		}

		// create returns the new Transaction in element 0, or null there with a message in element
		// 1; seqNr is raised first, giving 1 and then 2.
		Object[] objects = TransactionBO
				.create(company.getDBData(), company.getId(), documentNr,
						++seqNr, description, asset.getCora(), asset.getId(),
						valuations[index].getAccountingPrinciple(),
						3,
						90, facYears[index],
						facPeriods[index], finBookYear, finBookPeriod,
						new BigDecimal(0), ads[index], ais[index], null,
						finDimId1, finDimId2, finDimId3, finDimId4, finDimId5,
						retrieveJournalingState(valuations[index].getAccountingPrinciple(), 3),
						0, -1, user, asset.getTypeId());
		if (objects[0] == null)
		{
			message = (String) objects[1];
		}
		else
		{
			Transaction transaction = (Transaction) objects[0];
			updatePostedDepreciationBalance(asset, valuations[index],
					transaction, false);

			transaction.setState(1);
			// Keeping the document number makes a second transaction join the same document.
			documentNr = transaction.getDocumentNr();

			if (processParameters.getUseCorrectionCodeDC())
			{
				// correction code J, except for income with non-negative ad and ai or outcome with non-positive ad and ai
				if (!((!asset.getNegativeInvestment() && ads[index].doubleValue() >= 0 && ais[index].doubleValue() >= 0) || 
						(asset.getNegativeInvestment() && ads[index].doubleValue() <= 0 && ais[index].doubleValue() <= 0)))
				{
					transaction.setCorrectionCodeDC("J");
				}
			}
		}
		
		return message;
	}
}
