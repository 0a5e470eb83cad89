package nl.quarara.fac.usertool;

import java.util.Iterator;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.AssetType;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;

/**
 * Tool that marks every asset of a given type as a loan, provided the type is a third-party loan
 * type.
 */
public class LoanPerType implements FACUserTool
{
    FACUserToolInvokeAdapter invokeAdapter;
    
    /**
     * Default constructor.
     */
    public LoanPerType()
    {
    }
	
    /**
	 * Markeer alle activa van het opgegeven type als lening.
	 */
	public void execute(String[] parameterValues) throws Exception
	{
		String companyId = invokeAdapter.getCompanyId();
		if (companyId == null)
		{
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		}
		
		// Takes the type id from the first parameter; an empty parameter array throws
		// ArrayIndexOutOfBoundsException.
		String id = parameterValues[0];
		
		AssetType assetType = (AssetType)AssetTypeBO.get(invokeAdapter.getCompany().getDBData(), companyId, id)[0];
		
		// Any type that is missing or is not a third-party loan type stops the run before any
		// asset changes.
		if (assetType == null)
		{
			throw new IllegalArgumentException("Type bestaat niet");
		}
		
		if (!assetType.getIs3rdPartyLoan())
		{
			throw new IllegalArgumentException("Type is geen lening");
		}
		
		Query query = QueryFactory.create(Asset.class);
		// Both values are quoted string literals in the filter, so their quotes are doubled first.
		query.setFilter(new StringBuilder("companyId = '").append(escapeQuotes(companyId)).append("' AND ").append("typeId").append(" = '").append(escapeQuotes(id)).append("'").toString());
		
		Iterator<?> ai = AssetManagerFactory.getInstance(invokeAdapter.getCompany().getDBData()).getCollection(query).iterator();
		while (ai.hasNext())
		{
			Asset asset = (Asset)ai.next();
			
			asset.setLoan(true);
		}
	}
	
	/**
	 * Doubles single quotes so the value can be used inside a quoted filter literal.
	 */
	private static String escapeQuotes(String value)
	{
		// Null passes through unchanged; for example O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * @return null, this program doesn't have a dialog
	 */
    public FieldGroup getFieldGroup() throws Exception
    {
        return null;
    }

	/**
	 * No subclass of FACUserToolFieldGroup needed.
	 */
	public String[] validate() throws Exception
	{
		// Parameters are OK
		return null;
	}

    /**
     * One parameter for this program.
     */
    public String[] getParameterDescriptions() throws Exception
    {
        // The single description matches the one value read from parameterValues in execute.
        return new String[]{"Type"};
    }

	/**
	 * @return null;
	 */
	public String getProgramDescription() throws Exception
	{
		return null;
	}
	
	/**
	 * @return null
	 */
	public String getCompletionMessage() throws Exception
	{
		return null;
	}
	
	/**
	 * @return false
	 */
	public boolean getAS400WriterNeeded() throws Exception
	{
        return false;
	}
	
	/**
	 * Sets the user tool invoke adapter.
	 * @param invokeAdapter user tool invoke adapter.
	 */
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception
	{
		this.invokeAdapter = invokeAdapter;
	}
}
