/*
 * Declares the persistent user record: an id, a description, several boolean flags, a library
 * string, a company id and a link to a user group. The group is available both as an id and as an
 * object. The id and the group id have getters only, but the group object can be replaced through
 * setUserGroup. The fields can be read out as a data bean, and update takes a bean.
 */
package nl.quarara.fac.db;

public interface User extends nl.quarara.jsql.BusinessObject
{
  /**
   * Property names spelled like the getter suffixes; USER_GROUP names the object link, while
   * USER_GROUP_ID names the id.
   */
  public static final String ID = "id";
  public static final String DESCRIPTION = "description";
  public static final String USER_GROUP_ID = "userGroupId";
  public static final String ADMIN = "admin";
  public static final String ONE_ENVIRONMENT = "oneEnvironment";
  public static final String FAC_LIB = "facLib";
  public static final String SELECT_COMPANY = "selectCompany";
  public static final String COMPANY_ID = "companyId";
  public static final String CHECK_CURRENT_TRANSACTION_BATCH_HAS_TRANSACTIONS = "checkCurrentTransactionBatchHasTransactions";
  public static final String USER_GROUP = "userGroup";
  
  public String getId() throws Exception; 
  public String getDescription() throws Exception;
  public String getUserGroupId() throws Exception; 
  public boolean getAdmin() throws Exception; 
  public boolean getOneEnvironment() throws Exception;
  public String getFacLib() throws Exception;
  public boolean getSelectCompany() throws Exception;
  public String getCompanyId() throws Exception;
  public boolean getCheckCurrentTransactionBatchHasTransactions() throws Exception;
  
  /**
   * Returns the group as an object, alongside the plain id from getUserGroupId.
   */
  public nl.quarara.fac.db.UserGroup getUserGroup() throws Exception; 
    
  public void setDescription( String description ) throws Exception;
  public void setAdmin( boolean admin ) throws Exception; 
  public void setOneEnvironment( boolean oneEnvironment ) throws Exception;
  public void setFacLib(String facLib) throws Exception;
  public void setSelectCompany(boolean selectCompany) throws Exception;
  public void setCompanyId( String companyId ) throws Exception;
  public void setCheckCurrentTransactionBatchHasTransactions(boolean checkCurrentTransactionBatchHasTransactions) throws Exception;
  /**
   * Group membership is changed through the object only, since the interface has no
   * setUserGroupId.
   */
  public void setUserGroup( nl.quarara.fac.db.UserGroup userGroup ) throws Exception;

  public nl.quarara.fac.db.UserDataBean getDataBean() throws Exception;
  public nl.quarara.fac.db.UserDataBean getUserDataBean() throws Exception;
  
  public void delete() throws Exception;
  public void update( nl.quarara.fac.db.UserDataBean  userDataBean ) throws Exception;

}//interface
