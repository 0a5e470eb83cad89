/*
 * Serializable holder for one user's fields, with a plain getter and setter for each field and no
 * checks. It is the type User returns from getDataBean and accepts in update.
 */
package nl.quarara.fac.db;

public class UserDataBean
	implements java.io.Serializable
{
  /**
   * Every field has a non-null default, with strings empty and flags false, until a setter stores
   * null.
   */
  protected String id = "";
  protected String description = "";
  /**
   * Holds only the group id, not a UserGroup object, unlike the User interface, which gives both.
   */
  protected String userGroupId = "";
  protected boolean admin = false;
  protected boolean oneEnvironment = false;
  protected String facLib =  "";
  protected boolean selectCompany = false;
  protected String companyId = "";
  /**
   * Defaults to false and is stored as given; nothing in this class checks a batch.
   */
  protected boolean checkCurrentTransactionBatchHasTransactions = false;

  public String getId( )
  {
    return id;
  }

  public String getDescription( )
  {
    return description;
  }
  
  public String getUserGroupId( )
  {
    return userGroupId;
  }

  public boolean getAdmin( )
  {
    return admin;
  }
  
  public boolean getOneEnvironment( )
  {
    return oneEnvironment;
  }

  public String getFacLib() 
  {
    return facLib;
  }

  public boolean getSelectCompany()
  {
    return selectCompany;
  }

  public String getCompanyId() 
  {
    return companyId;
  }
  
  public boolean getCheckCurrentTransactionBatchHasTransactions() 
  {
    return checkCurrentTransactionBatchHasTransactions;
  }
  
    
  /**
   * Unlike User, which exposes id read-only, the bean lets id be set.
   */
  public void setId( String _id )
  {
    id = _id;
  }

  public void setDescription( String _description )
  {
    description = _description;
  }

  /**
   * Settable here, though User offers no setter for the group id.
   */
  public void setUserGroupId( String _userGroupId )
  {
    userGroupId = _userGroupId;
  }
  
  public void setAdmin( boolean _admin )
  {
    admin = _admin;
  }

  public void setOneEnvironment( boolean _oneEnvironment )
  {
    oneEnvironment = _oneEnvironment;
  }
  
  public void setFacLib( String _facLib ) 
  {
    facLib = _facLib;
  }
  
  public void setSelectCompany( boolean _selectCompany ) 
  {
    selectCompany = _selectCompany;
  }

  public void setCompanyId( String _companyId ) 
  {
    companyId = _companyId;
  }
  
  /**
   * Stores the flag as given, with no lookup of any transaction batch.
   */
  public void setCheckCurrentTransactionBatchHasTransactions( boolean _checkCurrentTransactionBatchHasTransactions ) 
  {
    checkCurrentTransactionBatchHasTransactions = _checkCurrentTransactionBatchHasTransactions;
  }
  
}//class
