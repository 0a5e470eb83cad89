/*
 * Mutable two-part key for menu option records. Its fields start null, and because equals and
 * hashCode are not overridden, keys compare by identity.
 */
package nl.quarara.fac.db;

public class MenuOptionPK implements java.io.Serializable {
	private String userGroupId;
	private String menuOption;
	
	public void setUserGroupId(String _userGroupId) {
		this.userGroupId = _userGroupId;
	}
	
	public void setMenuOption(String _menuOption) {
		this.menuOption = _menuOption;
	}
	
	public String getUserGroupId() {
		return this.userGroupId;
	}
	
	public String getMenuOption() {
		return this.menuOption;
	}
	
}
