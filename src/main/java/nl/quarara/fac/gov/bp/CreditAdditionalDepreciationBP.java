package nl.quarara.fac.gov.bp;

import java.math.BigDecimal;

import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.GenericTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

/**
 * Business proces for creating manual (additional) credit depreciation as part of the flow from Credit Process Panels
 * to the individual CreditBP (business process)
 */

public class CreditAdditionalDepreciationBP extends GenericTransactionBP
{
	private static final long serialVersionUID = 546352479696049433L;
	
	public CreditAdditionalDepreciationBP(Company company, int numberOfPeriods) throws Exception
	{
		super(company, numberOfPeriods);
	}
	
	/**
	 * Returns message keys for the chosen year and period, or null when there is nothing to
	 * report. Start, end and book-year checks are not exclusive, so with a start year after the
	 * end year up to three keys can be set while the array holds two.
	 */
	public String[] validateFACYearAndPeriod(Credit credit, int facYear, int facPeriod) throws Exception
	{
		String[] errorMessages = new String[2]; //at most one year message and one period status message
		int n = 0;
		int statusId;
		
		if (facYear < credit.getStartYear())
		{
			errorMessages[n] = "FACPeriodBeforeCreditStartYear";
			n++;
		}
		
		if (facYear > credit.getEndYear())
		{
			errorMessages[n] = "FACPeriodAfterCreditEndYear";
			n++;
		}
		
		// Status 0 means the book year is not found and 1 means the period is blocked; any other
		// status passes.
		statusId = BookYearBO.getPeriodStatus(company, facYear, facPeriod);
		if (statusId == 0) //book year not found
		{
			errorMessages[n] = "bookYear_not_found";
			n++;
		}
		if (statusId == 1) //period blocked
		{
			errorMessages[n] = "FACPeriodBlockedForManualTransactions";
			n++;
		}
		// Null rather than an empty array signals that validation passed.
		if (n == 0)
		{
			errorMessages = null;
		}
		return errorMessages;
	}

	/**
	 * Returns a one-element array with a message key when both amounts are null or zero, otherwise
	 * null.
	 */
	public String[] validateAmounts(BigDecimal depreciationAmount, BigDecimal interestAmount) throws Exception
	{
		String[] errorMessages = new String[1]; //only one error message
		int n = 0;
		
		if ( (depreciationAmount == null || depreciationAmount.doubleValue() == 0) && 
			 (interestAmount == null || interestAmount.doubleValue() == 0))
		{
			errorMessages[n] = "AtLeastOneAmountShouldBeEntered";
			n++;
		}
		if (n == 0)
		{
			errorMessages = null;
		}
		return errorMessages;
	}
	
	/**
	 * Generic method to create (additional) credit depreciation
	 * param credit - current credit
	 * param facYear - year on which credit depreciation should take place
	 * param facPeriod - inclusive periode on which credit depreciation should take place
	 * param finYear - optional financial year if different from credit depreciation facYear (if 0, same as facYear)
	 * param finPeriod - optional financial period of finYear
	 * param depreciationAmount - additional depreciation amount on credit
	 * param interestAmount - additional interest amount on credit
	 * param description - text entered on credit depreciation transaction (if empty, description initializes from standard texts)
	 * param user - current user
	 * @return errorMessage - error message if an error occurs, otherwise null
	 */
	
	public String createAdditionalDepreciation(Credit credit, int facYear, int facPeriod, int finYear, int finPeriod, 
	                                           BigDecimal depreciationAmount, BigDecimal interestAmount, String description,
	                                           String user) throws Exception
	{
		String errorMessage = null;
		Object[] result;
 
		// Document number 0 goes to the create call; the depreciation and interest amounts are
		// booked together on one transaction line.
		documentNr = 0; //for depreciation and interest transactions, 1 document is used
		seqNr = 0;
		// A financial year of 0 means the financial year and period are the same as the year and
		// period of the depreciation itself.
		if (finYear == 0)
		{
			finBookYear   = facYear;
			finBookPeriod = facPeriod;
		}
		else
		{
			finBookYear   = finYear;
			finBookPeriod = finPeriod;
		}
		finDimId1 = credit.getFinDimId1();
		finDimId2 = credit.getFinDimId2();
		finDimId3 = credit.getFinDimId3();
		finDimId4 = credit.getFinDimId4();
		finDimId5 = credit.getPreferedGLAccountId();
		
		// Only an empty description is replaced, so the description must not be null. With
		// depreciation 10 and interest 0 the text becomes the depreciation-only one; the amounts
		// must not be null here.
		if (description.equals(""))
		{
			description = LanguageHelper.getString("nl.quarara.fac.language", "AdditionalDepreciationAndInterest");
			if (interestAmount.doubleValue() == 0)
			{
				description = LanguageHelper.getString("nl.quarara.fac.language", "AdditionalDepreciation");
			}
			if (depreciationAmount.doubleValue() == 0)
			{
				description = LanguageHelper.getString("nl.quarara.fac.language", "AdditionalInterest");
			}
		}
		boolean isActive = BOAdapter.beginTransaction();
		DBTransaction tr = DBPersistenceManager.getCurrentTransaction();
		Transaction transaction;

		try
		{
			result = TransactionBO.create(
				company.getDBData(), company.getId(), 
				documentNr, ++seqNr, 
				description, 
				"C", 
				null, 
				3, 3, 90, 
				facYear, facPeriod, finBookYear, finBookPeriod, 
				new BigDecimal(0), 
				depreciationAmount, interestAmount, 
				null, 
				finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, 
				retrieveJournalingState(3, 3),
				0, -1, user, credit.getProFormaTypeId()
			);
			
			// The create call returns the transaction in element 0, or null there with a message
			// in element 1.
			if (result[0] == null)
			{
				errorMessage = (String) result[1];
			}
			else
			{
				transaction = (Transaction) result[0];
				transaction.setCreditId(credit.getId());
				transaction.setState(1);
			}
			
			if (errorMessage != null)
			{
				// On a message nothing is committed; the transaction is handed over for rollback
				// handling.
				BOAdapter.investigate(null, tr);
			}
			else
			{
				BOAdapter.commitTransaction(isActive);
			}
		}
		catch (Exception e)
		{
			errorMessage = BOAdapter.investigate(e, tr);
		}
		return errorMessage;		
	}	
}
