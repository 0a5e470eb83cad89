/*
 * Mutable two-part key of company id and GL account id for CreditBalanceManager lookups. Both
 * parts start null until set, and equality is inherited from Object.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class CreditBalancePK implements Serializable {
  private String companyId;
  private String gLAccountId;

  public void setCompanyId(String _companyId)
  {
    companyId = _companyId;
  }

  public void setGLAccountId(String _gLAccountId)
  {
    gLAccountId = _gLAccountId;
  }

  public String getCompanyId()
  {
    return ( companyId);
  }

  public String getGLAccountId()
  {
    return ( gLAccountId);
  }
}
