/*
 * Walks all transactions of the active company and fills in the pro-forma type on each one that
 * passes three checks: a main transaction type of 3 or lower, an empty pro-forma type id, and "C"
 * from getCora. A null pro-forma id fails the empty check, because "".equals(null) is false.
 * setInvoker must be called before execute.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.gov.boadapters.CreditBO;

/**
 * Vult het pro-forma type van boekingen zonder pro-forma type aan met dat van het bijbehorende krediet.
 */
public class Patch01 implements FACUserTool {
	
	FACUserToolInvokeAdapter invokeAdapter;
	
	/** {@inheritDoc} */
	@Override
	public void execute(String[] parameterValues) throws Exception
	{
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null) 
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
				
		// The flag is fixed at true, and each element of the raw Collection is cast to
		// Transaction.
		Collection slTransactions = TransactionBO.getTransactions(invokeAdapter.getCompany(), true);
		Iterator ti = slTransactions.iterator();
		while (ti.hasNext()) {
			Transaction transaction = (Transaction)ti.next();
			if (transaction.getMainTransactionType() <= 3 && 
				"".equals(transaction.getProFormaTypeId()) && 
				"C".equals(transaction.getCora())) {
				
				// Element 0 is null when no credit has this id, and the transaction then keeps its
				// empty pro-forma type.
				Credit credit = (Credit)CreditBO.get(invokeAdapter.getCompany(), transaction.getCreditId())[0];
				if (credit != null) {
					transaction.setProFormaTypeId(credit.getProFormaTypeId());
				}
			}
		}
				
	}

	@Override
	public FieldGroup getFieldGroup() throws Exception
	{
		return null;
	}

	@Override
	public String[] validate() throws Exception
	{
		return null;
	}

	@Override
	public String[] getParameterDescriptions() throws Exception
	{
		return null;
	}

	@Override
	public String getProgramDescription() throws Exception
	{
		return null;
	}

	@Override
	public String getCompletionMessage() throws Exception
	{
		return null;
	}

	@Override
	public boolean getAS400WriterNeeded() throws Exception
	{
		return false;
	}

	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception
	{
		this.invokeAdapter = invokeAdapter;		
	}
}
