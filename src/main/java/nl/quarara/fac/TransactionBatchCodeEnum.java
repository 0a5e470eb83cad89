/*
 * Lists the kinds of transaction batch as code/key pairs with translated values for the current
 * locale; the codes start at 0. The translated list is built once per locale string inside the
 * synchronized getCollection and then reused. getValue scans that list for a code.
 */
package nl.quarara.fac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

/**
 * Bean with an enumeration for type of transactionbatches
*/
public abstract class TransactionBatchCodeEnum extends EnumHelper {

    public static final int COLLECTION_BATCH = 0;
    public static final int DEPRECIATION_BATCH = 1;
    public static final int INTEREST_RECALCULATION_BATCH = 2;
    public static final int MASS_TRANSACTION_BATCH = 3;
    private static Map<String,List<NameValuePair>> map = new HashMap<String,List<NameValuePair>>(2);


    /**
     * Method getCollection
     * @return List
    */
    public static synchronized List getCollection() {
        String locale = UserContext.getLocale().toString();
        List<NameValuePair> nameValuePairs = map.get(locale);

        // Later calls for the same locale get this same list object back.
        if (nameValuePairs != null) {
            return nameValuePairs;
        } else {
            nameValuePairs = new ArrayList<NameValuePair>();
        }

        // Each name is the decimal text of its constant, including "0" for the first kind.
        nameValuePairs.add(new NameValuePair("0", "COLLECTION_BATCH"));
        nameValuePairs.add(new NameValuePair("1", "DEPRECIATION_BATCH"));
        nameValuePairs.add(new NameValuePair("2", "INTEREST_RECALCULATION_BATCH"));
        nameValuePairs.add(new NameValuePair("3", "MASS_TRANSACTION_BATCH"));

		nameValuePairs = translate(nameValuePairs);

        map.put(locale, nameValuePairs);

        return nameValuePairs;
    }


    /**
     * Method getValue
     * @param input
     * @return String
    */
    public static String getValue(int input) {
        for (Iterator iterator = getCollection().iterator(); iterator.hasNext();) {
            NameValuePair nvp = (NameValuePair) iterator.next();

            // Code 0 becomes "0", so the collection batch is found like any other code.
            if (nvp.getName().equals("" + input)) {
                return nvp.getValue();
            }
        }

        // Any code other than 0 to 3 gives null.
        return null;
    }


}
