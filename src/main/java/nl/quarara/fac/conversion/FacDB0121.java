/*
 * For assets in state 5, recomputes amount3 on qualifying transactions. It walks every valuation
 * of each asset and every transaction TransactionBO returns for it. Only transactions with
 * transaction type 50 and main transaction type 2 are changed.
 */
package nl.quarara.fac.conversion;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public abstract class FacDB0121 {

	public static void execute(DBData dbData) throws Exception {

		ExecutableQuery query = QueryFactory.create(Asset.class);
		query.setFilter("state = 5");
		Collection assets = AssetManagerFactory.getInstance(dbData).getCollection(query);
		Log.debug("number of assets: " + assets.size());

		if (assets.size() == 0) {
			return;
		}
		
		Asset asset;
		Valuation valuation;
		Transaction transaction;
		Collection valuations = null;
		Collection transactions = null;
		Iterator ai = assets.iterator();
		Iterator vi;
		Iterator ti;
		while (ai.hasNext()) {
			asset = (Asset) ai.next();
		
			// A null argument is passed to getValuationsCollection, and every valuation it returns
			// is processed.
			valuations = asset.getValuationsCollection(null);
			vi = valuations.iterator();
			while (vi.hasNext()) {
				valuation = (Valuation) vi.next();
				
				transactions = TransactionBO.getTransactions(valuation, true);
				if (transactions.size() == 0) {
					continue;
				}
				ti = transactions.iterator();
				while (ti.hasNext()) {
					transaction = (Transaction) ti.next();
					if (transaction.getTransactionType() == 50 && transaction.getMainTransactionType() == 2) {
						// amount3 becomes amount2 minus amount1, e.g. amount2 100 and amount1 30
						// give 70. A negative result is kept as is.
						transaction.setAmount3(transaction.getAmount2().subtract(transaction.getAmount1()));
					}
				}
			}
		}
	}
}
