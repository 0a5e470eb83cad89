/*
 * Books loans and pay-offs on an asset. The two validate methods return message keys, or null when
 * there is nothing to report, for a caller to check first. createLoan and createPayOff each write
 * one transaction per valuation of the asset inside one database transaction, then adjust the
 * linked incoming financial transaction's unallocated value and commit. Both create methods keep
 * the asset, the document and sequence numbers and the financial book year and period in inherited
 * fields, so calls on one instance must not overlap. super.retrieveFinancialDimensions fills
 * finDimId1 to finDimId5 before each TransactionBO.create call reads them. A returned null means
 * success and a non-null string is an error message.
 */
package nl.quarara.fac.gov.bp;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.GenericTransactionBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class LoanAndPayOffBP extends GenericTransactionBP
{
	private static final long serialVersionUID = 7281748008410032666L;

	public LoanAndPayOffBP(Company company, int numberOfPeriods) throws Exception
	{
		super(company, numberOfPeriods);
	}
	
	/**
	 * Collects at most two message keys: one when the FAC period lies before the asset's
	 * start-of-use period, and one for the book-year status. Status 0 and status 1 exclude each
	 * other, so the array of two never overflows. Returns null when nothing is wrong, so callers
	 * test for null rather than for an empty array. A null asset skips the start-of-use check.
	 */
	public String[] validateFACYearAndPeriod(Asset asset, int facYear, int facPeriod, boolean isPayOff) throws Exception
	{
		
		String messages[] = new String[2];
		int index         = 0;
		if (asset!=null)
		{
			int theYear          = asset.getStartUseYear();
			int thePeriod        = asset.getStartUsePeriod();
			if (PeriodHelper.isBefore(facYear, facPeriod, theYear, thePeriod)) { messages[index++] = "FACPeriodBeforeStartUsePeriod"; }
		}
		int status = BookYearBO.getPeriodStatus(this.company, facYear, facPeriod);
		if (status==0) messages[index++] = "bookYear_not_found";
		if (status==1)   messages[index++] = "FACPeriodBlockedForManualTransactions";
		if (index==0) messages=null;
		return messages;
	}
	/**
	 * Returns a one-element array with the zero-value key, or null. The test uses doubleValue, so
	 * 0, 0.00 and -0 all count as zero whatever the BigDecimal scale. A null value throws.
	 */
	public String[] validateTransactionValue(BigDecimal transactionValue, boolean isPayOff) throws Exception
	{	
		String messages[] = new String[1];
		int index         = 0;
		if (transactionValue.doubleValue()==0) messages[index++] = "TransactionValueCannotBeZero";
		if (index==0) messages=null;
		return messages;
	}
	public String createLoan(Asset asset, boolean initialInvestment, 
			                 int facYear, int facPeriod, int finYear, int finPeriod, String description, 
				             BigDecimal transactionValue, IncomingFinancialTransaction incomingFinancialTransaction,
				             boolean post,  String user) throws Exception
	{
		this.asset            = asset;
		String message        = null;
		String iftId          = null;
		if (incomingFinancialTransaction!=null) iftId = incomingFinancialTransaction.getId();
		// A blank description is replaced with a default built from the FAC year and period, so
		// period 3 gives "Aanv. lening <year>-3". A null description throws here, before any
		// transaction is opened.
		if (description.trim().length()==0) description = new StringBuilder("Aanv. lening ").append(facYear).append("-").append(facPeriod).toString();
		// Document number 0 is passed to the first create call. The document number of the
		// returned transaction is then passed for the remaining valuations, while seqNr counts up
		// from 1, so later transactions of this loan reuse that document number with sequence 2, 3
		// and so on.
		this.documentNr       = 0;
		this.seqNr            = 0;
		Iterator vi           = this.asset.getValuationsCollection(null).iterator();
		// Exceptions thrown before this point leave the method. From here on, failures go through
		// BOAdapter.investigate with the current DBTransaction.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			while (vi.hasNext()) 
			{ 
				Valuation valuation = (Valuation)vi.next();
				// A financial year of 0 makes the financial book period follow the FAC period, and
				// finPeriod is then ignored. For example, finYear 0 with facPeriod 7 books
				// financially in period 7 of facYear.
				if (finYear==0) 
				{ 
					finBookYear   = facYear;
					finBookPeriod = facPeriod;
				}
				else 
				{ 
					finBookYear   = finYear;
				    finBookPeriod = finPeriod;
				}
				// This is done for each valuation because create reads the inherited finDimId
				// fields that this call sets.
				super.retrieveFinancialDimensions(facYear, facPeriod);
				// For a loan, transactionValue goes in the first of the three amount arguments,
				// with zeros in the other two. createPayOff puts it in the second.
				Object o[] = TransactionBO.create(company.getDBData(), company.getId(), documentNr, ++seqNr, description, 
					                               this.asset.getCora(), this.asset.getId(), valuation.getAccountingPrinciple(), 
					                               1, 110, 
					                               facYear, facPeriod, finBookYear, finBookPeriod, transactionValue, new BigDecimal(0), new BigDecimal(0), iftId, 
					                               finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, 
					                               0, 0,
					                               -1, user, this.asset.getTypeId());
				message           = (String      )o[1];
				// On a create error, the open transaction is handed to investigate without an
				// exception and the message is returned. commitTransaction is not reached, so this
				// method does not commit the transactions made for earlier valuations.
				if (message!=null)
				{
					BOAdapter.investigate(null, dbTransaction);
					return(message);
				}
				Transaction transaction = (Transaction)o[0];
				documentNr              = transaction.getDocumentNr();
				// Posting updates the valuation's posted acquisition balance and marks the
				// transaction with state 1. Unposted transactions keep whatever state create gave
				// them.
				if (post) 
				{                    
					updatePostedAcquisitionBalance(this.asset, valuation, transaction, true);
					transaction.setState(1);
				}
			    // The correction code J is set when the value's sign runs against the asset's
			    // negative-investment flag, for example -250 on a normal asset or +250 on a
			    // negative-investment asset. A zero value never gets it.
			    if (processParameters.getUseCorrectionCodeDC())
			    {
			    	if (   (!this.asset.getNegativeInvestment() && transactionValue.doubleValue()<0) 
			    		||  (this.asset.getNegativeInvestment() && transactionValue.doubleValue()>0) 
			    		)
			    	{
			    		transaction.setCorrectionCodeDC("J");
			    	}
			    }
				// For an initial investment, each valuation records the document and sequence
				// number of its own transaction.
				if (initialInvestment) { valuation.setDocumentNr1stTransaction(documentNr); valuation.setSeqNr1stTransaction(seqNr); }
			}
			// This runs once after the loop, even when the asset has no valuations. A loan lowers
			// the unallocated value, so 1000 unallocated and a loan of 400 leave 600.
			if (incomingFinancialTransaction!=null)
			{
				message = IncomingFinancialTransactionBO.update(incomingFinancialTransaction, incomingFinancialTransaction.getUnAllocatedValue().subtract(transactionValue));
				if (message!=null)
				{
					BOAdapter.investigate(null, dbTransaction);
					return(message);
				}
			}
			// The commit comes only after every valuation and the incoming transaction succeeded.
			// message is null here, which signals success.
			BOAdapter.commitTransaction(alreadyActive);
			return(message);
		}
		catch (Exception e) { message = BOAdapter.investigate(e, dbTransaction); }
		return(message);
	}
	/**
	 * Follows createLoan, but with its own default description, transaction codes, amount argument
	 * and posted balance. It also records no first transaction on the valuation, and it changes
	 * the incoming transaction in the opposite direction.
	 */
	public String createPayOff(Asset asset, 
			                 int facYear, int facPeriod, int finYear, int finPeriod, String description, 
				             BigDecimal transactionValue, IncomingFinancialTransaction incomingFinancialTransaction,
				             boolean post,  String user) throws Exception
	{
		this.asset            = asset;
		String message        = null;
		String iftId          = null;
		if (incomingFinancialTransaction!=null) iftId = incomingFinancialTransaction.getId();
		if (description.trim().length()==0) description = new StringBuilder("Aflossing ").append(facYear).append("-").append(facPeriod).toString();
		this.documentNr       = 0;
		this.seqNr            = 0;
		Iterator vi           = this.asset.getValuationsCollection(null).iterator();
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			while (vi.hasNext()) 
			{ 
				Valuation valuation = (Valuation)vi.next();
				if (finYear==0) 
				{ 
					finBookYear   = facYear;
					finBookPeriod = facPeriod;
				}
				else 
				{ 
					finBookYear   = finYear;
				    finBookPeriod = finPeriod;
				}
				super.retrieveFinancialDimensions(facYear, facPeriod);
				// The pay-off amount goes in the second amount argument. The argument after the
				// dimensions is 1 here, where createLoan passes 0.
				Object o[] = TransactionBO.create(company.getDBData(),   company.getId(), documentNr, ++seqNr, description, 
					                               this.asset.getCora(), this.asset.getId(), valuation.getAccountingPrinciple(), 
					                               3, 190, 
					                               facYear, facPeriod, finBookYear, finBookPeriod, new BigDecimal(0), transactionValue, new BigDecimal(0), iftId, 
					                               finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, 
					                               1, 0,
					                               -1, user, this.asset.getTypeId());
				message           = (String      )o[1];
				if (message!=null)
				{
					BOAdapter.investigate(null, dbTransaction);
					return(message);
				}
				Transaction transaction = (Transaction)o[0];
				documentNr              = transaction.getDocumentNr();
				if (post) 
				{                    
					// Posting a pay-off updates the posted depreciation balance, passing false
					// where createLoan passes true to its acquisition update.
					updatePostedDepreciationBalance(this.asset, valuation, transaction, false);
					transaction.setState(1);
				}
			    if (processParameters.getUseCorrectionCodeDC())
			    {
			    	if (   (!this.asset.getNegativeInvestment() && transactionValue.doubleValue()<0) 
			    		||  (this.asset.getNegativeInvestment() && transactionValue.doubleValue()>0) 
			    		)
			    	{
			    		transaction.setCorrectionCodeDC("J");
			    	}
			    }
			}
			if (incomingFinancialTransaction!=null)
			{
				// Subtracting the negated value adds the pay-off back, so 200 unallocated and a
				// pay-off of 50 give 250.
				message = IncomingFinancialTransactionBO.update(incomingFinancialTransaction, incomingFinancialTransaction.getUnAllocatedValue().subtract(transactionValue.negate()));
				if (message!=null)
				{
					BOAdapter.investigate(null, dbTransaction);
					return(message);
				}
			}
			BOAdapter.commitTransaction(alreadyActive);
			return(message);
		}
		catch (Exception e) { message = BOAdapter.investigate(e, dbTransaction); }
		return(message);
	}
}
