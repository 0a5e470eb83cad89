/*
 * Holds the two-part key of a total estimation transaction, a company id and an internal number; a
 * new key has a null id and 0.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class TotalEstimationTransactionPK implements Serializable
{
	private String companyId;
	private int internalNumber;

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}
	public void setInternalNumber(int internalNumber)
	{
		this.internalNumber = internalNumber;
	}
	public String getCompanyId(){return companyId;}
	public int getInternalNumber(){return internalNumber;}

}
