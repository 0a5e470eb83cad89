/*
 * Hands out TransactionBatchManager instances by delegating to
 * TransactionBatchManager_Impl.getInstance, passing along the given DBData when one is supplied.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.TransactionBatchManager_Impl;
import nl.quarara.jsql.DBData;

public class TransactionBatchManagerFactory {

   public static TransactionBatchManager getInstance() {
      return TransactionBatchManager_Impl.getInstance();
   }

   public static TransactionBatchManager getInstance(final DBData dbd) {
      return TransactionBatchManager_Impl.getInstance(dbd);
   }

}
