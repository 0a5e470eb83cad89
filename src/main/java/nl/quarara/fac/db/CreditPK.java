/*
 * Mutable key for Credit holding a company id and a credit id, matching CreditDataBean's companyId
 * and id. Both fields stay null until their setters are called.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class CreditPK implements Serializable {
  private String companyId;
  private String id;

  public void setCompanyId(String _companyId)
  {
    companyId = _companyId;
  }

  public void setId(String _id)
  {
    id = _id;
  }

  public String getCompanyId()
  {
    return ( companyId);
  }

  public String getId()
  {
    return ( id);
  }
}
