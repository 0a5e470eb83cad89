/*
 * Maps numeric reason codes on transaction detail data to translated values for the current user's
 * locale. getCollection builds a list of code/key pairs and passes it through the inherited
 * translate step. It caches the result per locale string, so each locale's list is built once and
 * later calls return that same list object. getValue scans that list for the decimal form of a
 * code. The int constants hold the same numbers as the pair names, so a new code has to be added
 * in both places.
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
 * Bean with an enumeration for reasoncode on transactiondetaildata
*/
public abstract class ReasonCodeEnum extends EnumHelper {

    public static final int LINEAR_AMOUNT_GREATER_THAN_DEGRESSIVE = 1;
    public static final int FIRST_DEPRECIATION = 2;
    public static final int FINAL_DEPRECIATION = 3;
    public static final int FIRST_DEPRECIATION_WITH_FULL_YEAR_BACKLOG = 5;
    public static final int FIRST_DEPRECIATION_WITH_HALF_YEAR_BACKLOG = 6;
    public static final int DEPRECIATION_PAUSED = 11;
    public static final int WOZ_LIMITVALUE_EXCEEDED = 12;
    public static final int CALCULATION_BASE_ZERO = 21;
    public static final int NONE_NEG_INV_WITH_NEG_CALCULATION_BASE = 22;
    public static final int NEG_INV_WITH_POS_CALCULATION_BASE = 23;
    public static final int ASSET_HAS_NOT_POSTED_TRANSACTIONS = 50;
    public static final int ASSET_NOT_ACTIVATED = 51;
    public static final int CREDIT_IS_CLOSED = 52;
    public static final int ASSET_HAS_NOT_BOOKED_TRANSACTIONS = 55;
    public static final int FINANCIAL_PERIOD_AFTER_REMOVAL_PERIOD = 56;
    public static final int ASSET_IS_DISINVESTED = 60;
    public static final int REMAININGLIFE_NOT_ZERO = 70;
    public static final int PARTIAL_DISINVESTMENT_FOUND = 80;
    public static final int MANUAL_DEPRECIATION_FOUND = 81;
    public static final int NEW_DEPRICIATABLE_LIFE_TOO_LOW = 82;
    /**
     * Cache keyed by the locale's toString form, for example "nl_NL". It is read and written only
     * inside the synchronized getCollection, so two threads cannot build the same locale's list at
     * once.
     */
    private static Map<String,List<NameValuePair>> map = new HashMap<String,List<NameValuePair>>(2);


    /**
     * Method getCollection
     * @return List
    */
    public static synchronized List getCollection() {
        // Read on every call, so the cache lookup follows the locale of the current user context.
        String locale = UserContext.getLocale().toString();
        List<NameValuePair> nameValuePairs = map.get(locale);

        // A cache hit returns the stored list itself, so a caller that changes it changes what
        // every later caller for that locale sees.
        if (nameValuePairs != null) {
            return nameValuePairs;
        } else {
            nameValuePairs = new ArrayList<NameValuePair>();
        }

        // Each pair name is the decimal string of the matching constant above, for example "1" and
        // not "01", because getValue compares against exactly that form.
        nameValuePairs.add(new NameValuePair("1", "LINEAR_AMOUNT_GREATER_THAN_DEGRESSIVE"));
        nameValuePairs.add(new NameValuePair("2", "FIRST_DEPRECIATION"));
        nameValuePairs.add(new NameValuePair("3", "FINAL_DEPRECIATION"));
        nameValuePairs.add(new NameValuePair("5", "FIRST_DEPRECIATION_WITH_FULL_YEAR_BACKLOG"));
        nameValuePairs.add(new NameValuePair("6", "FIRST_DEPRECIATION_WITH_HALF_YEAR_BACKLOG"));
        nameValuePairs.add(new NameValuePair("11", "DEPRECIATION_PAUSED"));
        nameValuePairs.add(new NameValuePair("12", "WOZ_LIMITVALUE_EXCEEDED"));
        nameValuePairs.add(new NameValuePair("21", "CALCULATION_BASE_ZERO"));
        nameValuePairs.add(new NameValuePair("22", "NONE_NEG_INV_WITH_NEG_CALCULATION_BASE"));
        nameValuePairs.add(new NameValuePair("23", "NEG_INV_WITH_POS_CALCULATION_BASE"));
        nameValuePairs.add(new NameValuePair("50", "ASSET_HAS_NOT_POSTED_TRANSACTIONS"));
        nameValuePairs.add(new NameValuePair("51", "ASSET_NOT_ACTIVATED"));
        nameValuePairs.add(new NameValuePair("52", "CREDIT_IS_CLOSED"));
        nameValuePairs.add(new NameValuePair("55", "ASSET_HAS_NOT_BOOKED_TRANSACTIONS"));
        nameValuePairs.add(new NameValuePair("56", "FINANCIAL_PERIOD_AFTER_REMOVAL_PERIOD"));
        nameValuePairs.add(new NameValuePair("60", "ASSET_IS_DISINVESTED"));
        nameValuePairs.add(new NameValuePair("70", "REMAININGLIFE_NOT_ZERO"));
        nameValuePairs.add(new NameValuePair("80", "PARTIAL_DISINVESTMENT_FOUND"));
        nameValuePairs.add(new NameValuePair("81", "MANUAL_DEPRECIATION_FOUND"));
        nameValuePairs.add(new NameValuePair("82", "NEW_DEPRICIATABLE_LIFE_TOO_LOW"));

		// The list that gets cached and returned is the one translate gives back, not the list
		// built above.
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
        // This is a linear scan. Every call goes through getCollection, so it also fills the cache
        // for the current locale.
        for (Iterator iterator = getCollection().iterator(); iterator.hasNext();) {
            NameValuePair nvp = (NameValuePair) iterator.next();

            // The concatenation gives the plain decimal text: input 12 becomes "12" and matches
            // the WOZ_LIMITVALUE_EXCEEDED pair.
            if (nvp.getName().equals("" + input)) {
                return nvp.getValue();
            }
        }

        // Codes with no pair, such as 4 or 7, yield an empty string here rather than null.
        return "";
    }


}
