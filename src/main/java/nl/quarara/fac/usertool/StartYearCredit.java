/*
 * Lowers each credit's start year to the earliest year found among that credit's balance details,
 * and never raises it. Credits are read with one query filtered on the company id. For each
 * credit, a second query reads its balance details, filtered on the company id and the credit id.
 * setInvoker must be called first, since every lookup goes through the stored adapter.
 */
package nl.quarara.fac.usertool;

import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalanceDetail;
import nl.quarara.fac.db.CreditBalanceDetailManagerFactory;
import nl.quarara.fac.db.CreditManagerFactory;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class StartYearCredit implements FACUserTool {
	
	FACUserToolInvokeAdapter invokeAdapter;

	/** {@inheritDoc} */
	@Override
	public void execute(String[] parameterValues) throws Exception
	{
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null) 
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
				
		ExecutableQuery query = QueryFactory.create(Credit.class);
		// The filter is a text expression built by concatenation, with the company id placed
		// inside single quotes.
		query.setFilter("companyId = '" + companyId + "'");
		Iterator<?> iterator = CreditManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getCollection(query).iterator();
		while (iterator.hasNext()) {
			Credit credit = (Credit)iterator.next();
			ExecutableQuery query2 = QueryFactory.create(CreditBalanceDetail.class); 
			// One detail query runs per credit, so the number of queries grows with the number of
			// credits.
			query2.setFilter("companyId = '"+companyId+"' AND " + "creditId" + " = '" + credit.getId() + "'");
			Iterator<?> iterator2 = CreditBalanceDetailManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getCollection(query2).iterator();
			while (iterator2.hasNext()) {
				CreditBalanceDetail creditBalanceDetail = (CreditBalanceDetail)iterator2.next();
				int year = creditBalanceDetail.getYear();
				// The comparison uses the current start year, which an earlier detail may already
				// have lowered, so the loop ends at the minimum. For example, start year 5 with
				// detail years 7, 3 and 4 ends at 3. A credit with no details keeps its start
				// year.
				if (year < credit.getStartYear())
					credit.setStartYear(year);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public FieldGroup getFieldGroup() throws Exception 
	{
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public String[] validate() throws Exception
	{
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public String[] getParameterDescriptions() throws Exception
	{		
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public String getProgramDescription() throws Exception
	{
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public String getCompletionMessage() throws Exception
	{
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public boolean getAS400WriterNeeded() throws Exception
	{
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception
	{
		this.invokeAdapter = invokeAdapter;		
	}
}
