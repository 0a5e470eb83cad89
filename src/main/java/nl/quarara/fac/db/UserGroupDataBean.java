/*
 * Carries a user group's id and description as a serializable bean, the type that
 * UserGroup.getDataBean returns and that update, create and add take.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class UserGroupDataBean implements Serializable {

  /**
   * Both fields start as empty strings, but the setters store null if they are given it.
   */
  protected String id = "";

  protected String description = "";

  public UserGroupDataBean() {
  }

  /**
   * Get Attributes
   ************************************************************************************************/
  public String getId() {
    return id;
  } 

  public String getDescription() {
    return description;
  } 


  /**
   * Set Attributes
   ************************************************************************************************/
  public void setId(String _id) {
    id = _id;
  }

  public void setDescription(String _description) {
    description = _description;
  }

}
