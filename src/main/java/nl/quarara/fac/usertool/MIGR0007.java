/*
 * Walks every asset of the active company and every valuation of each asset, changing the
 * valuations through their setters. A valuation whose depreciated periods equal its depreciable
 * life gets its previous book value balance set to zero. A valuation with depreciation method 99
 * and a nonzero interest calculation method also gets its last depreciation year and period from
 * its latest transaction of main type 3 and type 70 or 71. Unlike the other migrations here, no
 * asset state filter applies.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

public class MIGR0007 implements FACUserTool {

	FACUserToolInvokeAdapter invokeAdapter;

	/**
	 * MIGR0007:
	 * 1.	Voor alle activa:
	 * 2.	Voor alle activawaarden van het activum:
	 * 2.1.	Is het aantal afgeschreven perioden gelijk aan de levensduur, zet dan het vorige boekwaardesaldo op 0
	 * 2.2.	Heeft de activawaarde afschrijvingsmethode 99 en een renteberekening:
	 * 2.2.1.	Bepaal de laatste transactie van hoofdtype 3 met transactietype 70 of 71
	 * 2.2.2.	Werk hiermee het laatste afschrijvingsboekjaar en de laatste afschrijvingsperiode bij
	 *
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
			Collection valuations = asset.getValuationsCollection(null);
			Iterator vi = valuations.iterator();
			while(vi.hasNext()){
				Valuation valuation = (Valuation)vi.next();
				// End of all depreciation
				if ( valuation.getNumberOfDepreciatedPeriods() == valuation.getDepreciatableLife()){
					// Set to 0.00 whatever the balance was, once the life is fully depreciated.
					valuation.setPreviousBookvalueBalance(new BigDecimal("0.00"));
				}
				if ( valuation.getDepreciationMethod() == 99 && valuation.getInterestCalculationMethod() != 0 ){
					Collection transactions = TransactionBO.getTransactions(valuation, true);
					Iterator ti = transactions.iterator();
					// If no transaction passes the filter, the valuation ends up with year 0 and
					// period 0.
					int year = 0;
					int period = 0;
					while (ti.hasNext()){
						Transaction transaction = (Transaction)ti.next();
						// Both parts must hold: main type 2 with type 70 is skipped, and so is
						// main type 3 with type 72.
						if ( transaction.getMainTransactionType() != 3 || ( transaction.getTransactionType() != 70 && transaction.getTransactionType() != 71) ){
							continue;
						}
						// The latest year and period are chosen by comparing each pair with
						// PeriodHelper.isAfter instead of taking the last one returned.
						if ( PeriodHelper.isAfter(transaction.getBookYear(), transaction.getPeriod(), year, period) ){
							year = transaction.getBookYear();
							period = transaction.getPeriod();
						}
					}
					valuation.setLastDepreciationBookYear(year);
					valuation.setLastDepreciationPeriod(period);
				}
			}
		}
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
		return true;
	}

	public void setInvoker(FACUserToolInvokeAdapter invokerAdapter) throws Exception {
		this.invokeAdapter = invokerAdapter;
	}
}
