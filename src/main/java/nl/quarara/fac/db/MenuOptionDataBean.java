/*
 * Serializable carrier for a menu option's user group id and option name, passed to
 * MenuOptionManager create and add and to MenuOption update. Both strings start empty rather than
 * null.
 */
package nl.quarara.fac.db;

public class MenuOptionDataBean implements java.io.Serializable {
	protected String userGroupId = "";
	protected String menuOption = "";
	
	
	public String getUserGroupId() {
		return this.userGroupId;
	}
	
	public String getMenuOption() {
		return this.menuOption;
	}
	
	
	public void setUserGroupId(String _userGroupId) {
		this.userGroupId = _userGroupId;
	}
	
	public void setMenuOption(String _menuOption) {
		this.menuOption = _menuOption;
	}
	
	
}
