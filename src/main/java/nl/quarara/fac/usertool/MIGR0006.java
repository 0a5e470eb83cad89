package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

/**
 * For assets in state 4 or 5, copies the period of their type 30 or 50 transaction on vgs 1 onto
 * the asset's disinvestment fields.
 */
public class MIGR0006 implements FACUserTool {

	FACUserToolInvokeAdapter invokeAdapter;

	/**
	 * MIGR0006:
	 * 1.	Voor alle activa met status 4 of 5:
	 * 2.	Zoek de activawaarde met vgs 1 op.
	 * 3.	Voor deze activawaarde:
	 * 3.1.	Bepaal alle bij de activawaarde behorende transacties, inclusief de statistische transacties
	 * 3.2.	Zoek de transacties met een transactietype van 30 of 50
	 * 3.3.	Neem van zo'n transactie over op het activum:
	 * 3.3.1.	het boekjaar en de periode als desinvesteringsjaar en -periode
	 * 3.3.2.	het boekjaar en de periode voor journalisering als financieel desinvesteringsjaar en -periode
	 *
	 * Meegegeven parameters:
	 * geen.
	 */

	public void execute(String[] parameterValues) throws Exception {

		if (invokeAdapter.getCompanyId() == null) {
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		}

		Map objectParameters = new HashMap();
		objectParameters.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		objectParameters.put("Company", invokeAdapter.getCompanyId());
		Collection assets = AssetBO.getAssets(objectParameters, false);
		Iterator ai = assets.iterator();
		while(ai.hasNext()){
			Asset asset = (Asset)ai.next();
			if ( asset.getState() == 4 || asset.getState() == 5 ){
				// Only vgs 1 is looked at, and only element 0 of the returned array is used.
				Valuation valuation = (Valuation)ValuationBO.getValuation(invokeAdapter.getDBData(), asset.getCompanyId(), "A", asset.getId(), 1)[0];
				if ( valuation != null ){
					Collection transactions = TransactionBO.getTransactions(valuation, true);
					if ( transactions.size() != 0 ){
						Iterator ti = transactions.iterator();
						while(ti.hasNext()){
							Transaction transaction = (Transaction)ti.next();
							// The main transaction type is not checked. When several transactions
							// match, the last one in collection order sets the values.
							if ( transaction.getTransactionType() == 30 || transaction.getTransactionType() == 50 ){
								// The book year and period fill the disinvestment fields, while
								// the journalization year and period fill the financial ones.
								asset.setDisinvestmentYear(transaction.getBookYear());
								asset.setDisinvestmentPeriod(transaction.getPeriod());
								asset.setFinDisinvestmentYear(transaction.getBookYearForJournalization());
								asset.setFinDisinvestmentPeriod(transaction.getPeriodForJournalization());
							}
						}
					}
				}
			}
		}
	}

	
	public void setInvoker(FACUserToolInvokeAdapter invokerAdapter) throws Exception {
		this.invokeAdapter = invokerAdapter;
	}

	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}
	public String[] validate() throws Exception {
		return null;
	}
	
	public String[] getParameterDescriptions() throws Exception {
		return null;
	}

	public String getProgramDescription() throws Exception {
		return null;
	}

	public String getCompletionMessage() throws Exception {
		return null;
	}

	public boolean getAS400WriterNeeded() throws Exception {
		return false;
	}
}
