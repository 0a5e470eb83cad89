/*
 * Read view of one menu option row owned by a user group. Both of its properties also make up
 * MenuOptionPK, so the interface declares no setters, and changes go through update with a data
 * bean or through delete.
 */
package nl.quarara.fac.db;

public interface MenuOption extends nl.quarara.jsql.BusinessObject {
		static final String USER_GROUP_ID = "userGroupId";
	static final String MENU_OPTION = "menuOption";
	
	
  public String getUserGroupId() throws Exception ;
  public String getMenuOption() throws Exception ;
  
  public UserGroup getOwnedByUserGroupAsMenuOptions() throws Exception ;
  public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;
  public MenuOptionDataBean getDataBean() throws Exception ;
  public MenuOptionDataBean getMenuOptionDataBean() throws Exception ;
  public void delete() throws Exception ;
  public void update(MenuOptionDataBean dataBean) throws Exception ;
  
}
