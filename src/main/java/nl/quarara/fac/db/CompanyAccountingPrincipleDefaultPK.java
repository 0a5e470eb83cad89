/*
 * Serializable key holding a company id and an accounting principle code, the two key fields of a
 * CompanyAccountingPrincipleDefault; companyId stays null and accountingPrinciple 0 until their
 * setters run.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class CompanyAccountingPrincipleDefaultPK implements Serializable {
	private String companyId;
	private int	accountingPrinciple;
	
	public CompanyAccountingPrincipleDefaultPK() {
	}

	public void setCompanyId(String _companyId) {
		this.companyId = _companyId;
	}
	
	public void setAccountingPrinciple(int _accountingPrinciple) {
		this.accountingPrinciple = _accountingPrinciple;
	}
	
	public String getCompanyId() {
		return companyId;
	}
	
	public int getAccountingPrinciple() {
		return accountingPrinciple;
	}
}
