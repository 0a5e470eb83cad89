/*
 * Three-part key for detail estimation transactions: a company id plus two int parts. companyId
 * stays null until it is set, while parentNumber and year default to 0. A key built by setting
 * only the company id therefore still carries 0 for both int parts, and equality is inherited from
 * Object.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class DetailEstimationTransactionPK implements Serializable {
  private String companyId;
  private int parentNumber;
  private int year;

  public void setCompanyId(String _companyId)
  {
    companyId = _companyId;
  }

  public void setParentNumber(int _parentNumber)
  {
    parentNumber = _parentNumber;
  }

  public void setYear(int _year)
  {
    year = _year;
  }

  public String getCompanyId()
  {
    return ( companyId);
  }

  public int getParentNumber()
  {
    return ( parentNumber);
  }

  public int getYear()
  {
    return ( year);
  }
}
