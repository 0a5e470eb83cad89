/*
 * Moves an asset to another company. It creates the asset in the target company from the panels
 * and records a zero-amount disinvestment of the old asset that names the new one. It then retags
 * the new asset's transactions as type 50 with a description pointing back to the old asset. With
 * useRCTableForMOVIC set, those new transactions are not journalized and matching old type-50
 * disinvestments get linked to them. calculateInterCompanyMovementValues must run before the two
 * getters, because it creates pdiBP.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.adapters.AssetPanels;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class InterCompanyMovementBP extends DisInvestmentBP {

	private static final long serialVersionUID = 6795232720610096405L;
	/**
	 * Null until calculateInterCompanyMovementValues runs; the getters read it.
	 */
	ProofDisInvestmentBP pdiBP;
	private boolean useRCTableForMOVIC;

	public InterCompanyMovementBP( Company company, int numberOfPeriods, boolean useRCTableForMOVIC ) throws Exception {
		super(company, numberOfPeriods, null);
		this.useRCTableForMOVIC = useRCTableForMOVIC;
		interCompany = true;
	}

	/**
	 * Calculates the Disinvestment values for an InterCompany Movement.
	 * The disinvestment amounts passed on are 0, as nothing is sold.
	 **/
	public void calculateInterCompanyMovementValues( Asset asset, int disInvestmentYear, int disInvestmentPeriod ) throws Exception
	{
		pdiBP = new ProofDisInvestmentBP( company, numberOfPeriods );

		pdiBP.calculateProofDisInvestmentValues( asset, disInvestmentYear, disInvestmentPeriod, new BigDecimal( "0" ), new BigDecimal( "0" ) );
	}

	public BigDecimal[ ] getInterCompanyMovementValues() throws Exception
	{
		return pdiBP.getProofDisInvestmentValues();
	}

	public int[ ] getCorrectionPeriods() throws Exception
	{
		return pdiBP.getCorrectionPeriods();
	}

	/**
	 * Returns null on success, otherwise a message; a failure at any step returns before
	 * commitTransaction.
	 */
	public String move( Asset assetToMove, AssetPanels assetPanels, int disInvestmentYear, int disInvestmentPeriod, int financialYear, int financialPeriod, String user ) throws Exception {

		asset = assetToMove;
		String message = null;
		boolean alreadyActive = BOAdapter.beginTransaction();
		// Refuses to run inside an existing transaction, because this method commits on its own
		// with the no-argument commitTransaction.
		if ( alreadyActive ) {
			return "transaction already active";
		}
		final DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		
		try {
			// Create an appropriate transaction for the new Asset
			Object[ ] result = new AssetBP( assetPanels ).create( null, null, true );
			message = (String)result[ 1 ];
			if ( message != null ) {
				// Force exception
				BOAdapter.investigate( null, dbTransaction );
				return message;
			}

			Asset newAsset = (Asset)result[ 0 ];
			
			// Create a 0-DisInvestment for previously owned Asset.
			String seeInOtherBoekhoudGAF = LanguageHelper.getString( "nl.quarara.fac.language", "Becomes" );
			// Builds the text from the Becomes label, the target company id and the formatted new
			// asset id.
			String invGAFDescription = seeInOtherBoekhoudGAF + " : " + assetPanels.company.getId() + "/" + AssetBO.formatId( assetPanels.company, newAsset.getId(), false );
			message = createDisInvestment( assetToMove, disInvestmentYear, disInvestmentPeriod, financialYear, financialPeriod, invGAFDescription, new BigDecimal( "0" ), new BigDecimal( "0" ), null, true, user, 0 );
			if ( message != null ) {
				// Force exception
				BOAdapter.investigate( null, dbTransaction );
				return message;
			}
			
			Collection oldTransactions = null;
			// Read after createDisInvestment, so the new zero disinvestment transactions are among
			// those searched.
			if (useRCTableForMOVIC) {
				oldTransactions = TransactionBO.getTransactions( assetToMove );
			}

			// set Transactions appropriately
			String seeOtherBoekhoudGAF = LanguageHelper.getString( "nl.quarara.fac.language", "Formerly" );
			String newDescription = seeOtherBoekhoudGAF + " : " +  company.getId() + "/" + AssetBO.formatId( company, assetToMove.getId(), false );
			Collection newTransactions = TransactionBO.getTransactions( newAsset );
			
			Iterator nti = newTransactions.iterator();
			while( nti.hasNext() ) {
				Transaction newTransaction = (Transaction)nti.next();
				newTransaction.setTransactionType( 50 );
				newTransaction.setDescription( newDescription );
								
				// The journaling state comes from the accounting principle with type 1, unless the
				// RC table is used.
				int journalingState = retrieveJournalingState( newTransaction.getAccountingPrinciple(), 1 );
				if (useRCTableForMOVIC) {
					journalingState = 0; // not to be journalized
					// Each new transaction links the first old transaction of main type 2, type 50
					// and the same principle. When several new transactions share a principle, the
					// same old one is matched again and the last link wins.
					for( Iterator oti = oldTransactions.iterator(); oti.hasNext(); ) {
						Transaction oldTransaction = (Transaction)oti.next();
						
						if (oldTransaction.getMainTransactionType() == 2 && oldTransaction.getTransactionType() == 50 && oldTransaction.getAccountingPrinciple() == newTransaction.getAccountingPrinciple() ) {
							// Fill Alternative CompanyId and fill in the 'REV'-like section
							// of the Old Transaction with the Data of this newTransaction
							// BookPeriod and JournalizingState are left.
							oldTransaction.setAlternativeCompanyId( newTransaction.getCompanyId() );
							oldTransaction.setRevDocumentNr( newTransaction.getDocumentNr() );
							oldTransaction.setRevSeqNr( newTransaction.getSeqNr() );
							
							break;
						}
					}
				}
				
				
				newTransaction.setJournalingState( journalingState );
			}
			
			BOAdapter.commitTransaction();
		}
		catch( Exception exception ) {
			message = BOAdapter.investigate( exception, dbTransaction );
		}
		return message;
	}
}
