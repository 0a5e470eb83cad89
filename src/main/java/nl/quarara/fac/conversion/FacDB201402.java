/*
 * Recomputes the book value of every asset by calling AssetBO.getBookValue and storing its result
 * on the asset.
 */
package nl.quarara.fac.conversion;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public abstract class FacDB201402 {

	public static void execute(DBData dbData) throws Exception {

		ExecutableQuery query = QueryFactory.create(Asset.class);
		Collection assets = AssetManagerFactory.getInstance(dbData).getCollection(query);
		Log.debug("number of assets: " + assets.size());

		Iterator ai = assets.iterator();
		while (ai.hasNext()) {
			Asset asset = (Asset) ai.next();
			Log.debug(asset.getId());
			// A failure is printed and the loop moves on, so one asset that throws does not stop
			// the others; that asset keeps its old book value.
			try {
				asset.setBookValue(AssetBO.getBookValue(asset));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
