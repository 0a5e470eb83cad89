/*
 * Deletes a chosen range of transactions for up to ten asset valuations, but only where the range
 * nets to zero. getFieldGroup must run before execute: it creates the ten rows of input fields
 * that execute later reads, and until then every array slot is null. For each row with an asset
 * filled in, execute finds the valuation for that asset and accounting principle, gathers the
 * transactions between the from and to document and sequence numbers, checks that their three
 * amount totals are zero, then deletes them and ticks the row's checkbox. The counters it updates
 * make up the text that getCompletionMessage returns.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.fac.adapters.AssetReferenceField;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

public class MIGR0004 implements FACUserTool {

	FieldGroup panel = new FieldGroup("");
	/**
	 * Index i in each of these arrays belongs to the same grid row, so the fields of row i
	 * together describe one deletion request.
	 */
	AssetReferenceField[] assetIds = new AssetReferenceField[10];
	Field[] docNbrsFrom = new Field[10];
	Field[] seqNbrsFrom = new Field[10];
	Field[] docNbrsTo = new Field[10];
	Field[] seqNbrsTo = new Field[10];
	Field[] accountingPrinciples = new Field[10];
	CheckBox[] successes = new CheckBox[10];

	FACUserToolInvokeAdapter invokeAdapter;
	int deletedTransactions;
	int involvedAssets = 0;

	public void execute(String[] parameterValues) throws Exception {
		for (int i=0; i<10; i++){
			// A blank asset field skips the row, but a filled one with a blank number field makes
			// Integer.parseInt throw and stops the whole run, leaving earlier rows already
			// deleted.
			if ( ! assetIds[i].getValue().trim().equals("")){
				Valuation valuation = (Valuation)ValuationBO.getValuation(invokeAdapter.getDBData(), invokeAdapter.getCompanyId(), "A", assetIds[i].getValue().trim(), Integer.parseInt(accountingPrinciples[i].getValue().trim()))[0];
				if ( valuation != null ){
					Collection transactions = retrieveTransactionCollection(valuation, Integer.parseInt(docNbrsFrom[i].getValue().trim()), Integer.parseInt(seqNbrsFrom[i].getValue().trim()), Integer.parseInt(docNbrsTo[i].getValue().trim()), Integer.parseInt(seqNbrsTo[i].getValue().trim()));
					if ( ! transactions.isEmpty() ){
						boolean validationOK = validateTransactions(transactions);
						if ( validationOK ){
							deleteTransactions(transactions);
							successes[i].setValue(true);
						}
					}
				}
			}
		}
	}


	private Collection retrieveTransactionCollection(Valuation valuation, int docNbrFrom, int seqNbrFrom, int docNbrTo, int seqNbrTo) throws Exception {
		Collection transactions = new ArrayList();

		Collection allTransactions = TransactionBO.getTransactions(valuation, true);

		if ( allTransactions != null && ! allTransactions.isEmpty() ){
			Iterator ati = allTransactions.iterator();
			while(ati.hasNext()){
				Transaction transaction = (Transaction)ati.next();
				// The bounds compare document first and sequence second, both inclusive; with from
				// 100/2 and to 105/1, 100/1 is left out, 100/2 and any 103/x are taken, 105/1 is
				// taken and 105/2 is left out.
				if ( transaction.getDocumentNr() >= docNbrFrom && ! (transaction.getDocumentNr() == docNbrFrom && transaction.getSeqNr() < seqNbrFrom) ){
					if ( transaction.getDocumentNr() <= docNbrTo && ! (transaction.getDocumentNr() == docNbrTo && transaction.getSeqNr() > seqNbrTo) ){
						transactions.add(transaction);
					}
				}
			}
		}
		return transactions;
	}


	/**
	 * Only a range whose amount1, amount2 and amount3 each total zero may be deleted, so that
	 * removing it leaves the valuation's balances unchanged.
	 */
	private boolean validateTransactions(Collection transactions) throws Exception {
		boolean result = false;
		BigDecimal totalAmount1 = new BigDecimal("0");
		BigDecimal totalAmount2 = new BigDecimal("0");
		BigDecimal totalAmount3 = new BigDecimal("0");
		Iterator ti = transactions.iterator();
		while(ti.hasNext()){
			Transaction transaction = (Transaction)ti.next();
			totalAmount1 = totalAmount1.add(transaction.getAmount1());
			totalAmount2 = totalAmount2.add(transaction.getAmount2());
			totalAmount3 = totalAmount3.add(transaction.getAmount3());
		}
		// Comparing doubleValue to 0 ignores BigDecimal scale, so a total of 0.00 passes as well;
		// for example +250.00 and -250.00 give true.
		if ( totalAmount1.doubleValue() == 0 && totalAmount2.doubleValue() == 0 && totalAmount3.doubleValue() == 0){
			result = true;
		}
		return result;
	}


	private void deleteTransactions(Collection transactions) throws Exception {
		// Counted once per row that succeeds, so an asset entered in two rows is counted twice.
		involvedAssets++;
		Iterator ti = transactions.iterator();
		while(ti.hasNext()){
			Transaction transaction = (Transaction)ti.next();
			transaction.delete();
			deletedTransactions++;
		}
	}


	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception {
		this.invokeAdapter = invokeAdapter;
	}

	public FieldGroup getFieldGroup() throws Exception {
		// The header labels sit in grid row 0 and the ten input rows in rows 1 to 10, with one
		// column per array; sequence numbers and the accounting principle start at 1.
		ESPGridLayout gridLayout = new ESPGridLayout();
		panel.add(gridLayout);
		gridLayout.add(new Label("Activum"), 0, 0);
		gridLayout.add(new Label("Transactie vanaf"), 0, 1);
		gridLayout.add(new Label(""), 0, 2);
		gridLayout.add(new Label("Transactie t/m"), 0, 3);
		gridLayout.add(new Label(""), 0, 4);
		gridLayout.add(new Label("VGS"), 0, 5);
		gridLayout.add(new Label("OK"), 0, 6);
		for (int i=0; i<10; i++){
			assetIds[i] = new AssetReferenceField(invokeAdapter.getCompany(), new Boolean(true), new Boolean(true), true, false);
			assetIds[i].setLabel("");
			assetIds[i].showDescription(false);
			gridLayout.add(assetIds[i], i+1, 0);
			docNbrsFrom[i] = new Field("", "number");
			gridLayout.add(docNbrsFrom[i], i+1, 1);
			seqNbrsFrom[i] = new Field("", "number");
			seqNbrsFrom[i].setLength(3);
			seqNbrsFrom[i].setValue("1");
			gridLayout.add(seqNbrsFrom[i], i+1, 2);
			docNbrsTo[i] = new Field("", "number");
			gridLayout.add(docNbrsTo[i], i+1, 3);
			seqNbrsTo[i] = new Field("", "number");
			seqNbrsTo[i].setLength(3);
			seqNbrsTo[i].setValue("1");
			gridLayout.add(seqNbrsTo[i], i+1, 4);
			accountingPrinciples[i] = new Field("", "number");
			accountingPrinciples[i].setLength(1);
			accountingPrinciples[i].setValue("1");
			gridLayout.add(accountingPrinciples[i], i+1, 5);
			successes[i] = new CheckBox();
			successes[i].setReadonly(true);
			gridLayout.add(successes[i], i+1, 6);
		}
		return panel;
	}
	
	public String[] validate() throws Exception {
		return null;
	}
	
	public String[] getParameterDescriptions() throws Exception {
		return null;
	}

	public String getProgramDescription() throws Exception {
		return "Verwijderen activatransacties";
	}

	public String getCompletionMessage() throws Exception {
		String verb = "zijn ";
		String transword = " transacties";
		String assetword = " activa.";
		// Any count other than 1, zero included, uses the plural; 1 transaction over 3 assets
		// gives "Er is 1 transactie verwijderd m.b.t. 3 activa.".
		if ( deletedTransactions == 1){
			verb = "is ";
			transword = " transactie";
		}
		if ( involvedAssets == 1){
			assetword = " activum.";
		}
		String message = "Er " + verb + deletedTransactions + transword + " verwijderd m.b.t. " + involvedAssets + assetword;
		return message;
	}

	public boolean getAS400WriterNeeded() throws Exception {
		return false;
	}
}
