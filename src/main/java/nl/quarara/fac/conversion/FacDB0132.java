/*
 * Runs two independent passes over the data. First, assets with a disinvestment year above 0 that
 * are in state 2 have their four disinvestment year and period fields set to 0. Second, every
 * transaction of type 110 is given type 120.
 */
package nl.quarara.fac.conversion;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public abstract class FacDB0132 {

	public static void execute(DBData dbData) throws Exception {

		ExecutableQuery query = QueryFactory.create(Asset.class);
		query.setFilter("disinvestmentYear > 0");
		Collection assets = AssetManagerFactory.getInstance(dbData).getCollection(query);
		Log.debug("number of assets: " + assets.size());

		Asset asset;
		Iterator ai = assets.iterator();
		while (ai.hasNext()) {
			asset = (Asset) ai.next();
			
			// The query only narrows to assets with a disinvestment year; assets in any state
			// other than 2 keep their values.
			if (asset.getState() == 2) {
				asset.setDisinvestmentYear(0);
				asset.setDisinvestmentPeriod(0);
				asset.setFinDisinvestmentYear(0);
				asset.setFinDisinvestmentPeriod(0);
			}
		}

		query = QueryFactory.create(Transaction.class);
		query.setFilter("transactionType = 110");
		Collection transactions = TransactionManagerFactory.getInstance(dbData).getCollection(query);
		Log.debug("number of transactions: " + transactions.size());

		Transaction transaction;
		Iterator ti = transactions.iterator();
		while (ti.hasNext()) {
			transaction = (Transaction) ti.next();
			
			transaction.setTransactionType(120);
		}
	}
}
