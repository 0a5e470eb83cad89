/*
 * Mutable holder for the five values that identify a main account scheme, passed to the manager's
 * findByPrimaryKey, removeByPrimaryKey and findOrCreate. It is built with the no-argument
 * constructor and then filled one field at a time through setters.
 */
package nl.quarara.fac.db;

/**
 * Does not override equals or hashCode, so two keys holding the same values are still different
 * objects in equality checks and as map keys.
 */
public class MainAccountSchemePK implements java.io.Serializable {
	private String companyId;
	private String typeId;
	private int accountingPrinciple;
	private int bookYearFrom;
	private int periodFrom;
	
	public void setCompanyId(String _companyId) {
		this.companyId = _companyId;
	}
	
	public void setTypeId(String _typeId) {
		this.typeId = _typeId;
	}
	
	public void setAccountingPrinciple(int _accountingPrinciple) {
		this.accountingPrinciple = _accountingPrinciple;
	}
	
	public void setBookYearFrom(int _bookYearFrom) {
		this.bookYearFrom = _bookYearFrom;
	}
	
	public void setPeriodFrom(int _periodFrom) {
		this.periodFrom = _periodFrom;
	}
	
	public String getCompanyId() {
		return this.companyId;
	}
	
	public String getTypeId() {
		return this.typeId;
	}
	
	public int getAccountingPrinciple() {
		return this.accountingPrinciple;
	}
	
	public int getBookYearFrom() {
		return this.bookYearFrom;
	}
	
	public int getPeriodFrom() {
		return this.periodFrom;
	}
	
}
