/*
 * Posts, reclassifies and allocates incoming financial transactions against fixed assets and
 * credits. confirm reloads the stored record and refuses while any value is unallocated. Inside
 * one database transaction it then walks every linked Transaction: it stamps the booking indicator
 * and either posts the open transactions of the same document, updating valuation balances, or
 * activates an asset the financial transaction created. Only then does it set the confirmed flag.
 * changeBBVCategory shifts the transaction value between the three balance buckets of a credit
 * balance detail, and getTotalIPCAmount sums the incoming transactions tied to a credit.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManager;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionPK;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.gov.boadapters.CreditBalanceDetailBO;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;

public abstract class IncomingFinancialTransactionBP
{
	
	/**
	 * Returns null on success or when already confirmed, otherwise a message. The record is
	 * reloaded by company id and id, so the checks and the confirmed flag apply to the stored
	 * instance, not to the object the caller passed.
	 */
	public static String confirm( IncomingFinancialTransaction incomingFinancialTransaction ) throws Exception {
		
		IncomingFinancialTransactionManager manager = IncomingFinancialTransactionManagerFactory.getInstance( incomingFinancialTransaction.getDBData() );
		IncomingFinancialTransactionPK ipk = new IncomingFinancialTransactionPK();
		ipk.setCompanyId( incomingFinancialTransaction.getCompanyId() );
		ipk.setId( incomingFinancialTransaction.getId() );
		incomingFinancialTransaction = manager.findByPrimaryKey( ipk );
		Company company = (Company)CompanyBO.get( incomingFinancialTransaction.getDBData(), incomingFinancialTransaction.getCompanyId() )[0 ];

		if ( incomingFinancialTransaction.getConfirmed() ) {
			return null;
		}

		// Any nonzero remainder, positive or negative, blocks confirmation; comparing doubleValue
		// lets 0 and 0.00 both pass.
		if ( incomingFinancialTransaction.getUnAllocatedValue().doubleValue() != 0 ) {
			return LanguageHelper.getString( "nl.quarara.fac.language", "invalid_state" );
		}
		
		company = (Company)CompanyBO.get( company.getDBData(), company.getId() )[0 ];
		boolean use445Correction = company.getProcessParameters().getUse445Correction();

		// The flag from beginTransaction is handed back to commitTransaction below.
		boolean alreadyActive = BOAdapter.beginTransaction();
		final DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		
		try
		{
			Iterator iterator = IncomingFinancialTransactionBO.getTransactions( incomingFinancialTransaction ).iterator();
			while( iterator.hasNext() ) {
				Transaction iftTransaction = (Transaction)iterator.next();
		
				// Update Bookingindicator of all related Transactions
				iftTransaction.setBookingIndicator( incomingFinancialTransaction.getBBVCategory() );

				Asset asset = iftTransaction.getAsset();
				// Transactions whose asset originated from the financial transaction skip posting
				// and go to the asset activation branch.
				if (! iftTransaction.getAssetOriginatedByFinancialTransaction() ) {
					if ( asset == null ) {
						// No asset linked: only mark this transaction as posted.
						iftTransaction.setBatchId( company.getCurrentBatchId() );
						iftTransaction.setState( 1 );
					}
					else {
						// Only document transactions with the same accounting principle as this
						// valuation are posted below.
						Valuation valuation = (Valuation)ValuationBO.getValuation( asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), iftTransaction.getAccountingPrinciple() )[0];
						BigDecimal c445A = null;
						BigDecimal c445B = null;
						// Covers every transaction of the same document, not only iftTransaction
						// itself.
						Iterator iterator2 = TransactionBO.getTransactionsForDocument(iftTransaction).iterator();
						while (iterator2.hasNext())
						{
							Transaction transaction = (Transaction)iterator2.next();
							if (transaction.getAccountingPrinciple() == valuation.getAccountingPrinciple())
							{
								// Only state 0 transactions are posted; each is then set to state
								// 1 with the current batch, so a repeated pass skips it.
								if (transaction.getState() == 0)
								{
									switch (transaction.getMainTransactionType())
									{
										case 0:
											break;
										// Main type 1 passes true and main type 2 passes false to
										// updatePostedAcquisitionBalance.
										case 1:
											{
												GenericTransactionBP.updatePostedAcquisitionBalance(asset, valuation, transaction, true);
												if (transaction.getIncomingFinancialTransactionId() != null)
												{
													IncomingFinancialTransaction ift = transaction.getIncomingFinancialTransaction();
													// Government code 1 together with interest method 1
													// also adds amount1 to the previous book value
													// balance.
													if (ift != null && ift.getGovernmentCode() == 1 && valuation.getInterestCalculationMethod() == 1)
													{
														valuation.setPreviousBookvalueBalance(valuation.getPreviousBookvalueBalance().add(transaction.getAmount1() ));															
													}
												}

												break;
											}
										case 2:
											GenericTransactionBP.updatePostedAcquisitionBalance(asset, valuation, transaction, false);
											// Type 30 under main type 2 sets asset state 4 and
											// records both the book and the journalization
											// disinvestment periods.
											if (transaction.getTransactionType() == 30)
											{
												asset.setState(4);
												asset.setDisinvestmentYear(transaction.getBookYear());
												asset.setDisinvestmentPeriod(transaction.getPeriod());
												asset.setFinDisinvestmentYear(transaction.getBookYearForJournalization());
												asset.setFinDisinvestmentPeriod(transaction.getPeriodForJournalization());
											}
											break;
										case 3:
											GenericTransactionBP.updatePostedDepreciationBalance( asset, valuation, transaction, false );
											// 445 only on depreciation
											if (use445Correction && transaction.getRevCode() != -1 )
											{
												// The period remainder picks the slot. Period 4
												// gives 1 and fills c445A, period 5 fills c445B,
												// period 6 resets both to 0.00. A later transaction
												// overwrites an earlier one in the same slot.
												switch (transaction.getPeriod() % 3)
												{
														case 0:
															c445A = new BigDecimal("0.00");
															c445B = new BigDecimal("0.00");
															break;

														case 1:
															c445A = transaction.getCorrectionAmount445();
															break;

														case 2: 
															c445B = transaction.getCorrectionAmount445();
															break;
												}
											}
										break;
									}
									transaction.setBatchId( company.getCurrentBatchId() );
									transaction.setState( 1 );
		
									// A revCode of -1 marks a reversing transaction. It becomes 1,
									// the original found through revDocumentNr and revSeqNr
									// becomes 2 with info level 1, and it points back to this
									// document and sequence number, linking both ways.
									if ( transaction.getRevCode() == -1 ) {
										// mark the reversed transaction and link it to this transaction
										transaction.setRevCode( 1 );
										Transaction toBeReversedTransaction = (Transaction)TransactionBO.get( asset.getDBData(), asset.getCompanyId(), transaction.getRevDocumentNr(), transaction.getRevSeqNr() )[0];
										toBeReversedTransaction.setInfoLevel( 1 );
										toBeReversedTransaction.setRevCode( 2 );
										toBeReversedTransaction.setRevDocumentNr( transaction.getDocumentNr() );
										toBeReversedTransaction.setRevSeqNr( transaction.getSeqNr() );
									}
		
								}
							}
						}

						// The collected 445 amounts are added once per asset transaction, after
						// its whole document is processed; null or zero amounts are skipped.
						if ( use445Correction )
						{
							if (c445A != null && c445A.doubleValue() != 0.00 )
							{
								valuation.setCorrectionAmount445A(valuation.getCorrectionAmount445A().add(c445A));
							}

							if (c445B != null && c445B.doubleValue() != 0.00 )
							{
								valuation.setCorrectionAmount445B(valuation.getCorrectionAmount445B().add(c445B));
							}
						}
					}
				}
				else
				{
					// Auto Activate new Asset created by FinancialTransaction
					String message = AssetBP.activate( iftTransaction.getAsset() );
					if ( message != null ) {
						// Force exception
						BOAdapter.investigate( null, dbTransaction );
						// This early return also skips setConfirmed and commitTransaction.
						return message;
					}
				}
			}

			// Reached only after every linked transaction is processed without error.
			incomingFinancialTransaction.setConfirmed( true );
			BOAdapter.commitTransaction( alreadyActive ); 
		}
		catch( Exception exception ) {
			// Exceptions are turned into a returned message rather than propagated.
			return BOAdapter.investigate( exception, dbTransaction );
		}
		return null;
	}
	
	/**
	 * Moves the transaction value from the old category's bucket to the new one. For example,
	 * value 100 moving from 0 to 2 takes 100 from balanceAmount1 and adds it to balanceAmount3. A
	 * category outside 0 to 2 leaves that side unchanged, and equal categories cancel out.
	 */
	public static String changeBBVCategory(IncomingFinancialTransaction ift, int newBBVCategory) throws Exception {
		Collection transactions = IncomingFinancialTransactionBO.getTransactions( ift );
		Iterator iterator = transactions.iterator();
		
		boolean alreadyActive = BOAdapter.beginTransaction();
		final DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		
		try {
			while( iterator.hasNext() )
			{
				Transaction transaction = (Transaction)iterator.next();
				transaction.setBookingIndicator(newBBVCategory);
			}
			
			Company company = ((Company)CompanyBO.get(ift.getDBData(), ift.getCompanyId())[0]);

			BigDecimal value = ift.getTransactionValue();
			
			// When no detail is found, only the booking indicators and the category change.
			CreditBalanceDetail cbd = (CreditBalanceDetail)CreditBalanceDetailBO.get(company, ift.getMainAccount(), ift.getBookYear(), 0)[0];
			if (cbd != null) {
				switch(ift.getBBVCategory()) {
					case 0:
						cbd.setBalanceAmount1(cbd.getBalanceAmount1().subtract(value));
						break;
					case 1:
						cbd.setBalanceAmount2(cbd.getBalanceAmount2().subtract(value));
						break;
					case 2:
						cbd.setBalanceAmount3(cbd.getBalanceAmount3().subtract(value));
						break;
					default:
						break;
				}
				switch(newBBVCategory) {
					case 0:
						cbd.setBalanceAmount1(cbd.getBalanceAmount1().add(value));
						break;
					case 1:
						cbd.setBalanceAmount2(cbd.getBalanceAmount2().add(value));
						break;
					case 2:
						cbd.setBalanceAmount3(cbd.getBalanceAmount3().add(value));
						break;
					default:
						break;
				}
			}
			
			// This must come after the subtract switch, which reads the old category.
			ift.setBBVCategory(newBBVCategory);
			
			BOAdapter.commitTransaction( alreadyActive );
		}
		catch( Exception exception ) {
			return BOAdapter.investigate( exception, dbTransaction );
		}
		return null;
	}

	public static void allocateInitialProjectCosts(IncomingFinancialTransaction ift, String creditId) throws Exception {
	
		ift.setCreditId(creditId);
		// Subtracting the value from itself yields zero at the value's scale, for example 250.00
		// becomes 0.00. Confirmation happens directly, without confirm's posting.
		ift.setUnAllocatedValue(ift.getTransactionValue().subtract(ift.getTransactionValue()));
		ift.setConfirmed(true);

	}

	
	/**
	 * Reverses allocateInitialProjectCosts: empty credit id, the whole value unallocated, not
	 * confirmed.
	 */
	public static void deallocateInitialProjectCosts(IncomingFinancialTransaction ift) throws Exception {
		
		ift.setCreditId("");
		ift.setUnAllocatedValue(ift.getTransactionValue());
	
		ift.setConfirmed(false);
	
	}

	/**
	 * Sums the values of incoming transactions whose companyId and creditId match the credit; with
	 * no matches the total is 0.00.
	 */
	public static BigDecimal getTotalIPCAmount(Credit credit) throws Exception {
		BigDecimal total = new BigDecimal("0.00");
		String sqlWhere = "companyId" + " = " + toSqlLiteral( credit.getCompanyId() ) + " AND " + "creditId" + " = " + toSqlLiteral( credit.getId() );
		Query query = QueryFactory.create( IncomingFinancialTransaction.class, sqlWhere, "creditId" );
		IncomingFinancialTransactionManager manager = IncomingFinancialTransactionManagerFactory.getInstance( credit.getDBData() );
		Collection collection = manager.getCollection( query );
		Iterator iterator = collection.iterator();
		while (iterator.hasNext()) {
			IncomingFinancialTransaction ift = (IncomingFinancialTransaction)iterator.next(); 
			total = total.add(ift.getTransactionValue());
		}
		return total;
	}

	private static String toSqlLiteral( Object value ) {
		// Doubles embedded quotes, so O'Neil becomes 'O''Neil'; a null value becomes the text null
		// in quotes.
		return "'" + String.valueOf( value ).replace( "'", "''" ) + "'";
	}

}
