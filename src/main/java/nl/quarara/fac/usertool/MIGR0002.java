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
 * One-off FAC user tool: for every asset in state 4, merges a type 3/70 transaction into the type
 * 2/30 transaction directly before it and prints both rows before the change.
 */
public class MIGR0002 implements FACUserTool {

	FACUserToolInvokeAdapter invokeAdapter;

	/**
	 * MIGR0002:
	 * 1.	Voor alle activa met status 4:
	 * 2.	Zoek alle activawaarden van het activum op.
	 * 3.	Voor elke activawaarde:
	 * 3.1.	Bepaal alle bij de activawaarde behorende transacties, inclusief de statistische transacties
	 * 3.2.	Zoek de eerste transactie van hoofdtype 2 met transactietype 30 en controleer of de direct daarop volgende transactie van hoofdtype 3 met transactietype 70 is, met dezelfde omschrijving.
	 * 3.3.	Is dat zo, tel dan (ook) de waarde uit het 2e bedragveld op bij de transactie met hoofdtype 2 met transactietype 30
	 * 3.4.	Voer een delete uit zodat de transactie van hoofdtype 3 wordt verwijderd
	 *
	 * Meegegeven parameters:
	 * geen.
	 */

	public void execute(String[] parameterValues) throws Exception {

		// Assets are looked up per company, so without an active company there is nothing to scope
		// the run to.
		if (invokeAdapter.getCompanyId() == null) {
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		}

		Map objectParameters = new HashMap();
		objectParameters.put("facLib", invokeAdapter.getEnvironment().getFacLib());
		objectParameters.put("Company", invokeAdapter.getCompanyId());
		Collection assets = AssetBO.getAssets(objectParameters, false);
		Iterator ai = assets.iterator();

		// The report header and the rows below are written through the print writer, which is why
		// getAS400WriterNeeded returns true.
		invokeAdapter.print("MIGR0002 - Samentellen DI transacties", 40);
		invokeAdapter.printLine();
		invokeAdapter.print("-------------------------------------", 40);
		invokeAdapter.printLine();
		invokeAdapter.printLine();

		while (ai.hasNext()){
			Asset asset = (Asset)ai.next();
			// Only assets in state 4 are handled; every other state is skipped whole.
			if (asset.getState() != 4){
				continue;
			}

			Collection valuations = asset.getValuationsCollection(null);
			Iterator vi = valuations.iterator();
			while (vi.hasNext()){
				Valuation valuation = (Valuation)vi.next();
				Collection transactions = TransactionBO.getTransactions(valuation, true);
				Iterator ti = transactions.iterator();
				// Holds the first 2/30 transaction found in this valuation; it is reset for each
				// valuation.
				Transaction t2 = null;
				while(ti.hasNext()){
					Transaction t3 = (Transaction)ti.next();
					if (t2 == null) {
						if (t3.getMainTransactionType() == 2 && t3.getTransactionType() == 30){
							t2 = t3;
						}
					}
					else {
						// Only the transaction directly following the first match is examined
						if (t3.getMainTransactionType() == 3 && t3.getTransactionType() == 70){
							// Descriptions are compared after trimming, so padding differences do
							// not block a match; a null description would throw here.
							if (t2.getDescription().trim().equals(t3.getDescription().trim())){
								// Both rows are printed before the merge, so the report shows the
								// amounts as they were.
								invokeAdapter.print(asset.getId(), 12);
								invokeAdapter.print(valuation.getAccountingPrinciple() + "", 2);
								invokeAdapter.print(t2.getDocumentAndSequenceNumber(), 10);
								invokeAdapter.print(t2.getAmount1(), 15);
								invokeAdapter.print(t2.getAmount2(), 15);
								invokeAdapter.print(t2.getAmount3(), 15);
								invokeAdapter.printLine();
								invokeAdapter.print(asset.getId(), 12);
								invokeAdapter.print(valuation.getAccountingPrinciple() + "", 2);
								invokeAdapter.print(t3.getDocumentAndSequenceNumber(), 10);
								invokeAdapter.print(t3.getAmount1(), 15);
								invokeAdapter.print(t3.getAmount2(), 15);
								invokeAdapter.print(t3.getAmount3(), 15);
								invokeAdapter.printLine();
								invokeAdapter.printLine();

								// Amount2 of the 3/70 row is added onto the 2/30 row, for example
								// 100.00 + 25.00 gives 125.00, before that row is deleted.
								t2.setAmount2(t2.getAmount2().add(t3.getAmount2()));
								t3.delete();
							}
						}
						// After the first match, the loop stops at the very next transaction
						// whether or not it qualified, so at most one merge happens per valuation.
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

	/**
	 * True because execute prints a report.
	 */
	public boolean getAS400WriterNeeded() throws Exception {
		return true;
	}

	public void setInvoker(FACUserToolInvokeAdapter invokerAdapter) throws Exception {
		this.invokeAdapter = invokerAdapter;
	}

}
