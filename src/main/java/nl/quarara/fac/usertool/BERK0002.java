/*
 * For every company in the FAC library, rewrites financial dimensions 1 and 2 of the company's
 * transactions so that numeric ids lose their leading zeros and are right-aligned in nine
 * characters. execute loops over the companies, and updateTransactions reads each company's
 * transactions and passes non-null ids through removeLeadingZeroes. Non-numeric ids stay as they
 * are. setInvoker must be called before execute, and the parameters are ignored.
 */
package nl.quarara.fac.usertool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;

public class BERK0002 implements FACUserTool
{
	FACUserToolInvokeAdapter invokeAdapter;

	public BERK0002()
	{
		super();
	}

	@Override
	public void execute(String[] parameterValues) throws Exception 
	{
		Map conditions = new HashMap();
		conditions.put("facLib",invokeAdapter.getEnvironment().getFacLib());

		// Read all companies
		Collection companies = CompanyBO.getCompanies(conditions);
		Iterator ci = companies.iterator();
		while (ci.hasNext() == true)
		{
			Company company = (Company) ci.next();
			updateTransactions(company);
		}
	}

	private void updateTransactions(Company company) throws Exception
	{
		// Read all transactions for this company
		Collection transactions = TransactionBO.getTransactions(company,true );
		Iterator ti = transactions.iterator();
		while (ti.hasNext() == true)
		{
			Transaction transaction = (Transaction) ti.next();
			// Null dimension ids are left untouched.
			if ((transaction.getFinDimId1() != null) && (transaction.getFinDimId1().trim() != ""))
			{
				String dim = this.removeLeadingZeroes(transaction.getFinDimId1());
				transaction.setFinDimId1(dim);
			}
			if ((transaction.getFinDimId2() != null) && (transaction.getFinDimId2().trim() != ""))
			{
				String dim = this.removeLeadingZeroes(transaction.getFinDimId2());
				transaction.setFinDimId2(dim);
			}
		}
	}

    /**
     * The same conversion BERK0001 applies to asset dimensions: parse the trimmed value, print it
     * as a plain int, then pad it with leading spaces to nine characters. For example, "000123"
     * becomes "123" with six spaces in front. Non-numeric input is returned as given. Results
     * longer than nine characters (ten digits, or a sign plus ten) match no case, and the input is
     * returned unchanged.
     */
    private String removeLeadingZeroes(String dim) throws Exception
   	{
    	int len;
    	int dimNr;
    	String dimOut = "";
    	try
    	{
    		dimNr = Integer.parseInt(dim.trim());
    		dimOut = new StringBuilder().append(dimNr).toString();
    	}
    	catch (NumberFormatException nfe)
    	{
    		// Field is not numeric
    		return dim;
    	}

    	len = dimOut.trim().length();
    	switch (len)
    	{
    	case 0:
    		dim = "";
    		break;
    	case 1:
    		dim = new StringBuilder("        ").append(dimOut.trim()).toString();
    		break;
    	case 2:
    		dim = new StringBuilder("       ").append(dimOut.trim()).toString();
    		break;
    	case 3:
    		dim = new StringBuilder("      ").append(dimOut.trim()).toString();
    		break;
    	case 4:
    		dim = new StringBuilder("     ").append(dimOut.trim()).toString();
    		break;
    	case 5:
    		dim = new StringBuilder("    ").append(dimOut.trim()).toString();
    		break;
    	case 6:
    		dim = new StringBuilder("   ").append(dimOut.trim()).toString();
    		break;
    	case 7:
    		dim = new StringBuilder("  ").append(dimOut.trim()).toString();
    		break;
    	case 8:
    		dim = new StringBuilder(" ").append(dimOut.trim()).toString();
    		break;
    	// The value is already nine characters wide, so it is used without padding.
    	case 9:
    		dim = dimOut;
    		break;
    	}

    	return dim;
   	}

	@Override
	public boolean getAS400WriterNeeded() throws Exception {
		return false;
	}

	@Override
	public String getCompletionMessage() throws Exception
	{
		return null;
	}

	@Override
	public FieldGroup getFieldGroup() throws Exception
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
	public void setInvoker(FACUserToolInvokeAdapter uta) throws Exception 
	{
		invokeAdapter = uta;
	}

	@Override
	public String[] validate() throws Exception
	{
		return null;
	}
}
