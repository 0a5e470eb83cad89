/*
 * Hands out a CreditBalanceDetailManager by delegating to
 * CreditBalanceDetailManager_Impl.getInstance, either with a DBData argument or without one.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.DBData;

public class CreditBalanceDetailManagerFactory {

public static nl.quarara.fac.db.CreditBalanceDetailManager getInstance() {
    return nl.quarara.fac.db.impl.CreditBalanceDetailManager_Impl.getInstance();
  }

public static nl.quarara.fac.db.CreditBalanceDetailManager getInstance(DBData dbd) {
    return nl.quarara.fac.db.impl.CreditBalanceDetailManager_Impl.getInstance(dbd);
  }

}
