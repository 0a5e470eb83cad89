/*
 * For assets whose state is 4 or 5, fills the four disinvestment year and period fields from
 * transactions. It looks up each asset's valuation through ValuationBO.getValuation with the fixed
 * arguments "A" and 1. It then scans that valuation's transactions for types 30 and 50 and copies
 * the book year and period, plus the journalization year and period, onto the asset.
 */
package nl.quarara.fac.conversion;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public abstract class FacDB0120 {

	public static void execute(DBData dbData) throws Exception {

		ExecutableQuery query = QueryFactory.create(Asset.class);
		query.setFilter("state = 4 OR state = 5");
		Collection assets = AssetManagerFactory.getInstance(dbData).getCollection(query);
		Log.debug("number of assets: " + assets.size());

		// An empty result returns at once; the loop below would also do nothing.
		if (assets.size() == 0) {
			return;
		}
		
		Asset asset;
		Valuation valuation;
		Transaction transaction;
		Collection transactions = null;
		Iterator ai = assets.iterator();
		while (ai.hasNext()) {
			asset = (Asset) ai.next();
		
			valuation = (Valuation) ValuationBO.getValuation(dbData, asset.getCompanyId(), "A", asset.getId(), 1)[0];
			// Assets without such a valuation keep their current disinvestment fields.
			if (valuation != null) {
				transactions = TransactionBO.getTransactions(valuation, true);
				if (transactions.size() == 0) {
					continue;
				}
				Iterator ti = transactions.iterator();
				while (ti.hasNext()) {
					transaction = (Transaction) ti.next();
					// Each matching transaction overwrites the fields, so when several match, the
					// last one in iteration order wins. For example, a type 30 in year 5 followed
					// by a type 50 in year 6 leaves year 6 on the asset.
					if (transaction.getTransactionType() == 30 || transaction.getTransactionType() == 50) {
						asset.setDisinvestmentYear(transaction.getBookYear());
						asset.setDisinvestmentPeriod(transaction.getPeriod());
						asset.setFinDisinvestmentYear(transaction.getBookYearForJournalization());
						asset.setFinDisinvestmentPeriod(transaction.getPeriodForJournalization());
					}
				}
			}
		}
	}
}
