/*
 * Clears the depreciation pause on every valuation of the active company that has one. execute
 * builds a filter on the company id and the depreciationPaused flag. It loads the matching
 * valuations through the company's ValuationManager and sets the flag to false on each. The tool
 * takes no parameters and reports that it needs the AS400 writer.
 */
package nl.quarara.fac.usertool;

import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationManager;
import nl.quarara.fac.db.ValuationManagerFactory;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * Clears the depreciation pause of all paused valuations of the active company.
 */
public class DepreciationPaused implements FACUserTool {
	private FACUserToolInvokeAdapter invokeAdapter;

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getParameterDescriptions()
	 */
	@Override
	public String[] getParameterDescriptions() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#execute(java.lang.String[])
	 */
	@Override
	public void execute(String[] parameterValues) throws Exception {
		Company company = invokeAdapter.getCompany();
		ExecutableQuery query = QueryFactory.create(Valuation.class);
		// The flag is compared with the text literal 'true', so only rows stored that way are
		// selected.
		final String where = "companyId" + " = '"
								+ company.getId()
								+ "' AND "
								+ "depreciationPaused" 
								+ " ='true'";
		query.setFilter(where);
		final ValuationManager manager = ValuationManagerFactory.getInstance(company.getDBData());
		Iterator<?> iterator = manager.getCollection(query).iterator();
		// An empty result leaves every valuation as it was.
		while (iterator.hasNext()) {
			Valuation valuation = (Valuation) iterator.next();
			
			// Only the pause flag is changed; the other fields of the valuation keep their values.
			valuation.setDepreciationPaused(false);
		}
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getFieldGroup()
	 */
	@Override
	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#validate()
	 */
	@Override
	public String[] validate() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getProgramDescription()
	 */
	@Override
	public String getProgramDescription() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getCompletionMessage()
	 */
	@Override
	public String getCompletionMessage() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getAS400WriterNeeded()
	 */
	@Override
	public boolean getAS400WriterNeeded() throws Exception {
		// Reports that this tool needs the AS400 writer.
		return true;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#setInvoker(nl.quarara.fac.usertool.FACUserToolInvokeAdapter)
	 */
	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter)
			throws Exception {
		this.invokeAdapter = invokeAdapter;
	}

}
