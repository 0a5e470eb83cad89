package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

/**
 * Same merge as MIGR0002, but for assets in state 5 with a type 2/50 transaction, and without any
 * printed output.
 */
public class MIGR0003 implements FACUserTool {

	FACUserToolInvokeAdapter invokeAdapter;

	/**
	 * MIGR0003:
	 * 1.	Voor alle activa met status 5:
	 * 2.	Zoek alle activawaarden van het activum op.
	 * 3.	Voor elke activawaarde:
	 * 3.1.	Bepaal alle bij de activawaarde behorende transacties, inclusief de statistische transacties
	 * 3.2.	Zoek de eerste transactie van hoofdtype 2 met transactietype 50 en controleer of de direct daarop volgende transactie van hoofdtype 3 met transactietype 70 is, met dezelfde omschrijving.
	 * 3.3.	Is dat zo, tel dan (ook) de waarde uit het 2e bedragveld op bij de transactie met hoofdtype 2 met transactietype 50
	 * 3.4.	Voer een delete uit zodat de transactie van hoofdtype 3 wordt verwijderd
	 *
	 */

	public void execute(String[] parameterValues) throws Exception {

		if (invokeAdapter.getCompanyId() == null){
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		}

		Map objectParameters = new HashMap();
		objectParameters.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		objectParameters.put("Company", invokeAdapter.getCompanyId());
		Collection assets = AssetBO.getAssets(objectParameters, false);
		Iterator ai = assets.iterator();

		while (ai.hasNext()){
			Asset asset = (Asset)ai.next();
			// Only assets in state 5 are handled.
			if (asset.getState() != 5){
				continue;
			}

			Collection valuations = asset.getValuationsCollection(null);
			Iterator vi = valuations.iterator();
			while (vi.hasNext()){
				Valuation valuation = (Valuation)vi.next();
				Collection transactions = TransactionBO.getTransactions(valuation, true);
				Iterator ti = transactions.iterator();
				// Reset for each valuation, so a match never carries over to the next valuation.
				Transaction t2 = null;
				while(ti.hasNext()){
					Transaction t3 = (Transaction)ti.next();
					if (t2 == null) {
						// Transaction type 50 here, where MIGR0002 uses 30.
						if (t3.getMainTransactionType() == 2 && t3.getTransactionType() == 50){
							t2 = t3;
						}
					}
					else {
						// Only the transaction directly following the first match is examined
						if (t3.getMainTransactionType() == 3 && t3.getTransactionType() == 70){
							// Descriptions must be equal after trimming on both sides.
							if (t2.getDescription().trim().equals(t3.getDescription().trim())){
								// Amount2 is added before deleting, so the value of the removed
								// row is kept on the 2/50 row.
								t2.setAmount2(t2.getAmount2().add(t3.getAmount2()));
								t3.delete();
							}
						}
						// Only the transaction directly after the first 2/50 match is examined, so
						// at most one merge per valuation.
						break;
					}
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
		// False because this tool prints nothing.
		return false;
	}

	public void setInvoker(FACUserToolInvokeAdapter invokerAdapter) throws Exception {
		this.invokeAdapter = invokerAdapter;
	}

}
