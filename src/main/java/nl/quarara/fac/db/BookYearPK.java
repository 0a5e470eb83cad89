/*
 * Serializable key pairing a company id with a book year, filled by setters after the no-argument
 * constructor; companyId stays null and bookYear 0 until set.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class BookYearPK implements Serializable {
	private String companyId;
	private int	bookYear;
	
	public BookYearPK() {
	}

	public void setCompanyId(String _companyId) {
		this.companyId = _companyId;
	}
	
	public void setBookYear(int _bookYear) {
		this.bookYear = _bookYear;
	}
	
	public String getCompanyId() {
		return companyId;
	}
	
	public int getBookYear() {
		return bookYear;
	}
}
