/*
 * Turns the values entered in the credit panels into a stored credit and runs its lifecycle
 * operations: create, update, delete, closing a zero-balance credit, and confirming with closing
 * bookings. Every operation opens a database transaction through BOAdapter.beginTransaction and
 * returns an error message, or null on success. On failure it hands the transaction to
 * BOAdapter.investigate instead of committing. create and update store their credit in the credit
 * field, and saveDimensions and saveValuationMainAccount write to that field, so those helpers
 * must only run after it is set. delete, closeZeroBalanceCredit and confirm are static and work
 * only on the credit they are given.
 */
package nl.quarara.fac.gov.bp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.InterestTableBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.bp.AssetBP;
import nl.quarara.fac.bp.GenericTransactionBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.gov.adapters.CreditPanels;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.gov.boadapters.CreditBalanceBO;
import nl.quarara.fac.gov.boadapters.TotalEstimationTransactionBO;
import nl.quarara.fac.queries.TransactionQuery;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

/**
 * Business proces of credit as part of the flow from Credit Process Panels to the individual CreditBP (business process)
*/

@SuppressWarnings("rawtypes")
public class CreditBP implements Serializable
{
	private static final long serialVersionUID = -4668343585395053967L;
	
	/**
	 * Source of every entered value, read at call time, so each call uses whatever the panels hold
	 * at that moment.
	 */
	private CreditPanels creditPanels;
	/**
	 * Copied from the panels at construction and used by update to look up the interest table.
	 */
	private int numberOfPeriods;
	/**
	 * Set by create, from the object CreditBO.create returns, or by update; the private helpers
	 * read and modify this instance.
	 */
	private Credit credit;

	public CreditBP(CreditPanels creditPanels)
	{
		this.creditPanels = creditPanels;
		this.numberOfPeriods = creditPanels.numberOfPeriods;
	}
	
	/**
	 * Returns a two-element array: index 0 holds the new credit and index 1 an error message,
	 * which is null on success.
	 */
	public Object[] create() throws Exception
	{
		// This array is replaced by the result of CreditBO.create, but it is still needed if that
		// call throws, because the catch block then stores the message in index 1 of this array.
		Object[] objects = new Object[2];
		
		boolean isActive = BOAdapter.beginTransaction();
		DBTransaction tr = DBPersistenceManager.getCurrentTransaction();

		try
		{
			objects = CreditBO.create(
				creditPanels.company.getDBData(), creditPanels.company.getId(),
		    	creditPanels.id.getValue().trim(), 
		    	creditPanels.description.getValue().trim(), 
		    	0,
		    	creditPanels.creditAmount.getBigDecimal(),
		    	creditPanels.startYear.getInteger(), 
		    	creditPanels.endYear.getInteger(),
		    	creditPanels.financialDimension[0].getFormattedId(), 
		    	creditPanels.financialDimension[1].getFormattedId(), 
			    creditPanels.financialDimension[2].getFormattedId(),
			    creditPanels.financialDimension[3].getFormattedId(),
			    Integer.parseInt(creditPanels.benefitType.getSelectedOptionValue()),
			    Integer.parseInt(creditPanels.balanceType.getSelectedOptionValue()),
			    creditPanels.resultAccountItem.isChecked(),
			    creditPanels.type.getValue(),
			    Integer.parseInt(creditPanels.interestCalculationMethod.getSelectedOptionValue()), 
			    creditPanels.interestTableId.getValue(),	
			    creditPanels.interestPercentage.getBigDecimal()
			);

			// CreditBO.create reports failure through index 1; the transaction is then
			// investigated and never committed.
			if (objects[1] != null) //error message?
			{
				BOAdapter.investigate(null, tr);
			}
			else
			{
				credit = (Credit) objects[0];
				saveDimensions();
				// A failed valuation main account save replaces objects[1] and returns before the
				// estimation transactions and the commit, while objects[0] still references the
				// unsaved credit.
				if (creditPanels.mainAccountIds != null) //has valuation main account
				{
					String message = saveValuationMainAccount();
					if (message != null)
					{
						BOAdapter.investigate(null, tr);
						objects[1] = message;
						return objects;
					}
				}
				
				//create total estimation control transaction
				TotalEstimationTransactionBO.createTransaction(credit, 0, credit.getDescription(), 
					credit.getOriginalInvestmentCreditAmount(), "");
				
				//initialize TotalEstimationTransaction activation scheme lines & periodical lines
				TotalEstimationTransactionBO.createEstimationTransactions(credit);
				TotalEstimationTransactionBO.createActivationSchemeTransactions(credit);
				
				// The commit comes only after the control transaction and both sets of estimation
				// lines exist, so they are persisted together with the credit.
				BOAdapter.commitTransaction(isActive);
			}
		}
		catch (Exception e)
		{
			objects[1] = BOAdapter.investigate(e, tr);
		}
		return objects;
	}
		
	/**
	 * Sets the credit field first because saveDimensions, called after a successful update, writes
	 * to that field.
	 */
	public String update(Credit credit) throws Exception
	{
		this.credit = credit;
		String errorMessage = null;

		// The table is fetched before the transaction opens, using this instance's period count,
		// and index 0 is cast without a null check.
		InterestTable interestTable = (InterestTable) InterestTableBO.get(creditPanels.company.getDBData(), 
			creditPanels.interestTableId.getValue(), numberOfPeriods)[0]; //should exist
		
		boolean isActive = BOAdapter.beginTransaction();
		DBTransaction tr = DBPersistenceManager.getCurrentTransaction();

		try
		{
			errorMessage = CreditBO.update(credit, creditPanels.description.getValue().trim(), 
				creditPanels.startYear.getInteger(), 
				creditPanels.endYear.getInteger(),
				creditPanels.financialDimension[0].getFormattedId(), 
				creditPanels.financialDimension[1].getFormattedId(), 
			    creditPanels.financialDimension[2].getFormattedId(),
			    creditPanels.financialDimension[3].getFormattedId(),
			    Integer.parseInt(creditPanels.benefitType.getSelectedOptionValue()),
			    Integer.parseInt(creditPanels.balanceType.getSelectedOptionValue()),
			    creditPanels.resultAccountItem.isChecked(),
			    creditPanels.type.getValue(),
			    Integer.parseInt(creditPanels.interestCalculationMethod.getSelectedOptionValue()), 
                interestTable,	
                creditPanels.interestPercentage.getBigDecimal(),
                creditPanels.decisionId.getValue(),
                creditPanels.decisionDate.getValueAsDate(),
                Integer.parseInt(creditPanels.comboBoxState.getSelectedOptionValue())
            );
			
			if (errorMessage != null)
			{
				BOAdapter.investigate(null, tr); //only investigate errors, no commits here
			}
			else
			{
				// The dimensions are written and the estimation and activation scheme lines
				// rebuilt only after CreditBO.update accepted the values, so the lines reflect the
				// updated credit.
				saveDimensions();
				
				TotalEstimationTransactionBO.createEstimationTransactions(credit);
				TotalEstimationTransactionBO.createActivationSchemeTransactions(credit);
			
				BOAdapter.commitTransaction(isActive);
			}
		}
		catch (Exception e)
		{
			errorMessage = BOAdapter.investigate(e, tr);
		}
		return errorMessage;		
	}
	
	/**
	 * Maps panel index i to setDimValueN with N = i + 1, first for the dimensions and then for the
	 * free dimensions; a null panel entry is skipped and leaves that value untouched.
	 */
	private void saveDimensions() throws Exception
	{
		String value;
		
		for (int i = 0; i < 6; i++)
		{
			if (creditPanels.dimension[i] != null)
			{
				value = creditPanels.dimension[i].getValue();
				switch (i)
				{
				    case (0) :
				    {
				    	credit.setDimValue1(value);
				    	break;
				    }
				    case (1) :
				    {
				    	credit.setDimValue2(value);
				    	break;
				    }
				    case (2) :
				    {
				    	credit.setDimValue3(value);
				    	break;			    	
				    }
				    case (3) :
				    {
				    	credit.setDimValue4(value);
				    	break;
				    }
				    case (4) :
				    {
				    	credit.setDimValue5(value);
				    	break;
				    }
				    case (5) :
				    {
				    	credit.setDimValue6(value);
				    	break;
				    }
				}
			}
		}

	
		//save free dimensions
		for (int i = 0; i < 6; i++)
		{
			// The free dimensions go to the same six setters, so where both a dimension and a free
			// dimension exist at one index, the free dimension value is the one that stays.
			if (creditPanels.freeDimension[i] != null)
			{
				value = creditPanels.freeDimension[i].getValue();
				switch (i)
				{
				    case (0) :
				    {
				    	credit.setDimValue1(value);
				    	break;
				    }
				    case (1) :
				    {
				    	credit.setDimValue2(value);
				    	break;
				    }
				    case (2) :
				    {
				    	credit.setDimValue3(value);
				    	break;			    	
				    }
				    case (3) :
				    {
				    	credit.setDimValue4(value);
				    	break;
				    }
				    case (4) :
				    {
				    	credit.setDimValue5(value);
				    	break;
				    }
				    case (5) :
				    {
				    	credit.setDimValue6(value);
				    	break;
				    }
				}
			}
		}
	}

	/**
	 * Reads nine entries, indexes 0 to 8, so mainAccountIds must hold at least nine ids. It
	 * returns the error message from index 1, which is null on success.
	 */
	private String saveValuationMainAccount() throws Exception
	{
		Object[] objects = ValuationMainAccountBO.create(credit.getDBData(), credit.getCompanyId(), 
			"C", credit.getId(), 3, 
			creditPanels.startYear.getIntValue(), 1,
			creditPanels.mainAccountIds[0], 
			creditPanels.mainAccountIds[1], 
			creditPanels.mainAccountIds[2], 
			creditPanels.mainAccountIds[3], 
			creditPanels.mainAccountIds[4], 
			creditPanels.mainAccountIds[5], 
			creditPanels.mainAccountIds[6],
			creditPanels.mainAccountIds[7], 
			creditPanels.mainAccountIds[8]);

		return (String) objects[1];
	}
	
	public static String delete(Credit credit) throws Exception
	{		
		String errorMessage;
		
		// The checks run before any transaction is opened, and the first failing check decides the
		// returned key. The initial project cost check fails only when both the reference counter
		// and the amount are non-zero.
		if (credit.getState() != 0) return "invalid_state";
		if (credit.getCreditBalanceReferenceCounter() > 0) return "credit_has_balance(s)";
		if (credit.getInitialProjectCostsReferenceCounter() != 0 && 
			credit.getInitialProjectCostAmount().doubleValue() != 0) return "credit_has_initial_project_costs";
		if (credit.getTotalInterestAmount().doubleValue() != 0) return "credit_has_periodical_interest_amount";
		if (credit.getManualInterestAmount().doubleValue() != 0) return "credit_has_manual_interest_amount";
		if (credit.getManualDepreciationAmount().doubleValue() != 0) return "credit_has_manual_depreciation_amount";
		if (credit.getHasTransactions()) return "credit_has_transactions";
		
		boolean isActive = BOAdapter.beginTransaction();
		DBTransaction tr = DBPersistenceManager.getCurrentTransaction();
	
		try
		{
			//delete all estimation transactions
			for (Iterator itEstimationTransWas = TotalEstimationTransactionBO.getEstimationTransactions(credit, null).iterator(); 
				itEstimationTransWas.hasNext();)
			{
				TotalEstimationTransaction estimationTransaction = (TotalEstimationTransaction) itEstimationTransWas.next();
				// Each estimation transaction must pass TotalEstimationTransactionBO.delete before
				// its own delete runs. The first error stops the loop and returns without commit,
				// so nothing from this call is committed.
				errorMessage = TotalEstimationTransactionBO.delete(estimationTransaction);
				if (errorMessage != null)
				{
					BOAdapter.investigate(null, tr);
					return errorMessage;
				}
				else
				{
					estimationTransaction.delete();
				}
			}
			
			// The credit itself is deleted only after all its estimation transactions are gone.
			errorMessage = CreditBO.delete(credit);
			if (errorMessage != null)
			{
				BOAdapter.investigate(null, tr);
				return errorMessage;
			}
			BOAdapter.commitTransaction(isActive);
			return null;
		}
		catch (Exception e)
		{
			return BOAdapter.investigate(e, tr);
		}
	}
	
	/**
	 * Marks the credit and each of its balances as closed (state 4) in one commit; unlike confirm,
	 * it books no closing transactions and does not shift the closing period.
	 */
	public static String closeZeroBalanceCredit(Credit credit, int closingYear, int closingPeriod) throws Exception
	{
		boolean isActive = BOAdapter.beginTransaction();
		DBTransaction tr = DBPersistenceManager.getCurrentTransaction();

		try
		{
			credit.setClosingYear(closingYear);
			credit.setClosingPeriod(closingPeriod);
			credit.setState(4); //closed
		
			for (Iterator itCredBals = CreditBalanceBO.retrieveCreditBalances(credit).iterator(); itCredBals.hasNext();)
			{
				CreditBalance creditBalance = (CreditBalance) itCredBals.next();
				creditBalance.setState(4);
			}
			BOAdapter.commitTransaction(isActive);
			return null;
		}
		catch (Exception e)
		{
			return BOAdapter.investigate(e, tr);
		}
	}

	public static String confirm(Credit credit, int numberOfPeriods) throws Exception
	{
		int batchId;
		Transaction creditTransaction;
		
		// The company supplies the process parameters and the current batch id that is stamped on
		// every transaction posted below.
		Company company = (Company) CompanyBO.get(credit.getDBData(), credit.getCompanyId())[0];
		ProcessParameters processParameters = company.getProcessParameters();
		batchId = company.getCurrentBatchId();

		// Ends up as the creator of the last transaction iterated and is recorded on every closing
		// transaction; it stays empty when the credit has no transactions.
		String user = "";

		Iterator itCreditTrans = new TransactionQuery(credit.getDBData(), credit, true).
			 fetchData(null, null, null, 0).iterator();

		boolean isActive = BOAdapter.beginTransaction();
		DBTransaction tr = DBPersistenceManager.getCurrentTransaction();

		try
		{
			while (itCreditTrans.hasNext())
			{
				creditTransaction = (Transaction) itCreditTrans.next();
				user = creditTransaction.getCreatedByUser();
				Asset asset = creditTransaction.getAsset();

				// Transactions without an asset are posted directly by stamping the batch and
				// setting state 1.
				if (asset == null) //credit transaction
				{
					creditTransaction.setBatchId(batchId);
					creditTransaction.setState(1);
				}
				else
				{
					// For an asset that exists independently of the credit, only the unposted
					// (state 0) transactions of the same document that match the valuation's
					// accounting principle are posted and added to the balances.
					if (!creditTransaction.getAssetOriginatedByCredit()) //credit transaction affects asset
					{
						Valuation valuation = (Valuation) ValuationBO.getValuation(asset.getDBData(), asset.getCompanyId(), 
							asset.getCora(), asset.getId(), creditTransaction.getAccountingPrinciple())[0];
						
						for (Iterator itAssTrans = TransactionBO.getTransactionsForDocument(creditTransaction).iterator();
							itAssTrans.hasNext();)
						{
							Transaction assetTransaction = (Transaction) itAssTrans.next();
							
							if ((assetTransaction.getAccountingPrinciple() == valuation.getAccountingPrinciple()) && 
									(assetTransaction.getState() == 0))
							{
								// Main type 1 updates the acquisition balance; with interest
								// calculation method 1, amount1 is also added to the previous book
								// value balance, for example 800.00 plus 200.00 gives 1000.00.
								if (assetTransaction.getMainTransactionType() == 1)
								{
									GenericTransactionBP.updatePostedAcquisitionBalance(asset, valuation, assetTransaction, true);
									if (valuation.getInterestCalculationMethod() == 1)
									{
										valuation.setPreviousBookvalueBalance(valuation.getPreviousBookvalueBalance().
											add(assetTransaction.getAmount1()));
									}
								}
								if (assetTransaction.getMainTransactionType() == 3)
								{
									GenericTransactionBP.updatePostedDepreciationBalance(asset, valuation, assetTransaction, false);
								}
								// Links both directions: the reversing transaction gets revCode 1,
								// and the reversed one gets revCode 2, info level 1 and the
								// document and sequence number of its reversal.
								if (assetTransaction.getRevCode() == -1) //reversal of an earlier transaction
								{
									assetTransaction.setRevCode(1);
									
									Transaction transWas = (Transaction) TransactionBO.
									    get(asset.getDBData(), asset.getCompanyId(), 
										assetTransaction.getRevDocumentNr(), assetTransaction.getRevSeqNr())[0]; //must exist
									
									transWas.setInfoLevel(1);
									transWas.setRevCode(2);
									transWas.setRevDocumentNr(assetTransaction.getDocumentNr());
									transWas.setRevSeqNr(assetTransaction.getSeqNr());
								}
								assetTransaction.setBatchId(batchId);
								assetTransaction.setState(1);
							}
						}
					}
					else //asset originated by credit -> activate
					{
						// An activation error aborts the whole confirmation without commit,
						// including postings already made in this loop.
						String errorMessage = AssetBP.activate(asset);
						if (errorMessage != null)
						{
							BOAdapter.investigate(null, tr);
							return errorMessage;
						}
					}
				}
			}
			if (credit.getClosingYear() != 0) //closing is booked in the period before the specified closing period
			{
				// The returned year and period pair overwrites the stored closing values, so the
				// credit keeps the shifted period after commit and the closing transactions below
				// use it.
				int [] closingPeriod = PeriodHelper.getPreviousPeriod(numberOfPeriods, credit.getClosingYear(), credit.getClosingPeriod());
				credit.setClosingYear(closingPeriod[0]);
				credit.setClosingPeriod(closingPeriod[1]);	
			}
			
			credit.setState(4); //closed
	
			CreditBalance creditBalance;
			Transaction transaction;
			// Zero on the first create call; after that, each balance's closing transaction reuses
			// the first document number with sequence numbers 1, 2, 3 and so on.
			int documentNr = 0;
			int seqNr = 0;
	
			for (Iterator it = CreditBalanceBO.retrieveCreditBalances(credit).iterator(); it.hasNext();)
			{
				creditBalance = (CreditBalance) it.next();
				// Creates one closing transaction per credit balance whose amount1 reverses the
				// balance, so a total balance of 1500.00 is booked as -1500.00.
				transaction = (Transaction) TransactionBO.create(
					credit.getDBData(), credit.getCompanyId(), 
					documentNr, ++seqNr,
					"Afsluiting " + credit.getClosingYear() + "-" + credit.getClosingPeriod(), 
					"C", 
					null, 
					3, 1, 120, 
					credit.getClosingYear(), credit.getClosingPeriod(), 
					credit.getClosingYear(), credit.getClosingPeriod(), 
					creditBalance.getTotalBalanceAmount().negate(), 
					new BigDecimal("0.00"), 
					new BigDecimal("0.00"), 
					null,
					credit.getFinDimId1(), credit.getFinDimId2(), credit.getFinDimId3(),
					credit.getFinDimId4(), "",
					1,
					0, 
					batchId, 
					user,
					credit.getProFormaTypeId()
				)[0];
				
				// Books the closing transaction on the balance's own general ledger account and
				// links it to the credit.
				transaction.setMainAccount1(creditBalance.getGLAccountId());
				transaction.setCreditId(credit.getId());
				transaction.setBookingIndicator(1); //include in journal
				transaction.setState(1);
				
				if (documentNr == 0) //first transaction
				{
					documentNr = transaction.getDocumentNr(); //reused for the remaining closing transactions
			
					//the first closing transaction carries the manual depreciation amount
					transaction.setAmount2(credit.getManualDepreciationAmount().negate());
				}
				
				// The correction code is set only when the company's process parameters enable it.
				if (processParameters.getUseCorrectionCodeDC())
				{
					transaction.setCorrectionCodeDC("J");
				}
				// Each balance is closed together with the credit, so the state of the balances
				// matches that of the credit when the commit runs.
				creditBalance.setState(4);
			}
			BOAdapter.commitTransaction(isActive);
			return null;
		}
		catch (Exception e)
		{
			return BOAdapter.investigate(e, tr);
		}
	}
}
