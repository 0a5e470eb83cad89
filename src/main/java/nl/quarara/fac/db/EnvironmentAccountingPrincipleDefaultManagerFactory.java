/*
 * Gives static access to the manager by handing back the implementation class's own getInstance,
 * either with no argument or bound to a given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.EnvironmentAccountingPrincipleDefaultManager_Impl;
import nl.quarara.jsql.DBData;

public class EnvironmentAccountingPrincipleDefaultManagerFactory {

    public static EnvironmentAccountingPrincipleDefaultManager getInstance() {
        return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance());
    }

    public static EnvironmentAccountingPrincipleDefaultManager getInstance(DBData dbd) {
        return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd));
    }

}
