/*
 * Serializable key of the three strings companyId, cora and id, matching the bean's key fields;
 * AssetManager uses it to find, find-or-create and remove assets.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class AssetPK implements Serializable {
  private String companyId;
  private String cora;
  private String id;
  public void setCompanyId(String _companyId) { companyId = _companyId; }
  public void setCora(String _cora) { cora = _cora; }
  public void setId(String _id) { id = _id; }
  public String getCompanyId() { return companyId; }
  public String getCora() { return cora; }
  public String getId() { return id; }
}
