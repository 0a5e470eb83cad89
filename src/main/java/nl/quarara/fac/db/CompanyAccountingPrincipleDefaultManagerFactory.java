/*
 * Static entry points that return the CompanyAccountingPrincipleDefaultManager from
 * CompanyAccountingPrincipleDefaultManager_Impl.getInstance, passing any DBData argument through
 * unchanged.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.CompanyAccountingPrincipleDefaultManager_Impl;
import nl.quarara.jsql.DBData;

public class CompanyAccountingPrincipleDefaultManagerFactory {

	public static nl.quarara.fac.db.CompanyAccountingPrincipleDefaultManager getInstance() {
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance();
	}
	
	public static nl.quarara.fac.db.CompanyAccountingPrincipleDefaultManager getInstance(DBData dbdata) {
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbdata);
	}	
}
