/*
 * Creates manual ledger correction transactions and checks whether a ledger main account carries
 * the FAC flag. validateFACMainAccount asks the FMS or FIS helper, depending on the ledger kind.
 * createCorrection opens a database transaction and creates one correction transaction. It
 * optionally charges a credit and lowers the unallocated value of an incoming financial
 * transaction, then commits or returns the failure message.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class LedgerCorrectionBP extends GenericTransactionBP {

	private static final long serialVersionUID = 7940061250490197430L;

	public LedgerCorrectionBP(Company company, int numberOfPeriods) throws Exception {
		super(company, numberOfPeriods);
	}

	/**
	 * Returns a message key when the MainAccount is a FAC Account, otherwise null.
	 **/
	public String[ ] validateFACMainAccount( LoginHelper loginHelper, boolean ledgerIsFMS, int bookYear, String mainAccountId ) throws Exception
	{
		// Holds at most one key; the method returns null when the flag is unset and otherwise the
		// single key. FMS reads attribute index 4, FIS reads index 2.
		String[ ] messages = new String[ 1 ];
		int i = 0;
		if ( ledgerIsFMS )
		{
			boolean[ ] mainAccountAttributes = new FMSHelper( loginHelper ).getMainAccountAttributes( "" + bookYear, mainAccountId );
			if ( mainAccountAttributes[ 4 ] )
			{
				messages[ i++ ] = "MainAccount_is_FAC_account";
			}
		}
		else {
			boolean[ ] mainAccountAttributes = new FISHelper( loginHelper ).getMainAccountAttributes( company.getId(), "" + bookYear, mainAccountId );
			if ( mainAccountAttributes[ 2 ] )
			{
				messages[ i++ ] = "MainAccount_is_FAC_account";
			}
		}

		if ( i == 0 )
		{
			messages = null;
		}

		return messages;
	}

	/**
	 * Returns null on success, otherwise a message from the create or update step or from
	 * investigate.
	 */
	public String createCorrection(int financialYear, int financialPeriod, String description, BigDecimal transactionValue,
			String daybookId, String mainAccount, String finDimId1, String finDimId2, String finDimId3, String finDimId4, String finDimId5,
			IncomingFinancialTransaction incomingFinancialTransaction, Credit credit, String user) throws Exception {
		
		String message = null;
		boolean alreadyActive = BOAdapter.beginTransaction();
		final DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		
		try {

			String incomingFinancialTransactionPK = null;
			// Defaults to the current time and is replaced by the incoming transaction's book date
			// when one is given; it becomes the creation date.
			Date bookDate = Calendar.getInstance().getTime();
			if ( incomingFinancialTransaction != null ) {
				incomingFinancialTransactionPK = incomingFinancialTransaction.getId();
				bookDate = incomingFinancialTransaction.getBookDate();
			}
			// Create the correction Transaction

			Object[ ] result = TransactionBO.create( company.getDBData(), company.getId(), 0, 1, description.trim(), "", null, 0, 4, 0, facYear, facPeriod, financialYear, financialPeriod, transactionValue, new BigDecimal( 0 ), new BigDecimal( 0 ), incomingFinancialTransactionPK, finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, retrieveJournalingState( 1, 4 ), 0, 0, user, "" );

			message = (String)result[ 1 ];
			if ( message != null ) {
				// Force exception
				BOAdapter.investigate( null, dbTransaction );
				return message;
			}
			
			Transaction transaction = (Transaction)result[ 0 ];
			transaction.setCreationDate( bookDate );
			transaction.setDaybookId( daybookId );
			transaction.setMainAccount1( mainAccount );

			// A credit raises its allocated value by transactionValue and supplies main account 4
			// from the company default record fetched with key 3.
			if ( credit != null ) {
				transaction.setCreditId( credit.getId() );
				CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault)CompanyAccountingPrincipleDefaultBO.get( company.getDBData(), company.getId(), 3 )[0 ];
				transaction.setMainAccount4( capd.getMainAccountId4() );
				credit.setAllocatedValue( credit.getAllocatedValue().add( transactionValue ) );
			}

			// Lowers the unallocated value by the correction amount, for example 500 minus 200
			// leaves 300; skipped when the incoming transaction has no id.
			if ( incomingFinancialTransaction != null && incomingFinancialTransaction.getId() != null ) {
				message = IncomingFinancialTransactionBO.update( incomingFinancialTransaction, incomingFinancialTransaction.getUnAllocatedValue().subtract( transactionValue ) );
				if ( message != null ) {
					// Force exception
					BOAdapter.investigate( null, dbTransaction );
					return message;
				}
			}

			// The flag from beginTransaction is handed back to commitTransaction.
			BOAdapter.commitTransaction( alreadyActive );
		}
		catch( Exception exception ) {
			message = BOAdapter.investigate( exception, dbTransaction );
		}
		return message;
	}
}
