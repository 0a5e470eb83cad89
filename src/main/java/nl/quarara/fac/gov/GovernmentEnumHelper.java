/*
 * Builds option lists of code and label for six enumerations and caches each list per user locale.
 * getCollection picks the cache slot by enumeration number. On a miss it fills a list of
 * NameValuePair entries, each named by its numeric code as a string, passes the list through
 * translate from EnumHelper and stores the result. getValue scans that list to turn a code back
 * into its entry value. The cache is shared static state, and only the synchronized getCollection
 * reads or writes it.
 */
package nl.quarara.fac.gov;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.EnumHelper;
import nl.quarara.fac.language.UserContext;
import nl.quarara.util.NameValuePair;

public abstract class GovernmentEnumHelper extends EnumHelper
   {
   /**
    * Holds one map per enumeration, indexed by the six numbers below (0 to 5) and keyed by locale
    * string. A new enumeration number needs its own map here, or maps[enumSeqNr] throws
    * ArrayIndexOutOfBoundsException.
    */
   private static Map[]                   maps       = new Map[] { new HashMap(2), new HashMap(2),
         new HashMap(2), new HashMap(2), new HashMap(2), new HashMap(2) };
   public static final int                ASSETTYPE_CATEGORY =   0;
   public static final int                CREDIT_STATE  =   1;
   public static final int                CREDIT_BENEFIT  =   2;
   public static final int                CREDIT_BALANCE_TYPE = 3;
   public static final int                ESTIMATION_TRANSACTION_TYPE = 4;
   public static final int                BBV_CATEGORY = 5;

   /**
    * These are the ASSETTYPE_CATEGORY codes; N_A (0) also serves as the empty first entry of
    * CREDIT_BENEFIT and CREDIT_BALANCE_TYPE.
    */
   public static final int                N_A            = 0;
   public static final int                MAT_FA            = 1;
   public static final int                IMM_FA            = 2;
   public static final int                FIN_FA            = 3;

   // Creditstatus
   public static final int PRELIMINARY = 0;
   /**
    * Credit state codes are 0, 2 and 4. The gaps do not matter, because lookups compare the code
    * as a string.
    */
   public static final int APPROVED = 2;
   public static final int CLOSED = 4;

   // Bijdrage
   public static final int ECONOMIC   = 1;
   public static final int SOCIAL = 2;

   /**
    * ASSET_IN_PROGRESS and WIP share the values 1 and 2 with ECONOMIC and SOCIAL. Which label a
    * code gets depends on the enumeration number passed in.
    */
   public static final int ASSET_IN_PROGRESS = 1;
   public static final int WIP = 2;

   /**
    * It is synchronized because the cache HashMaps are not thread-safe and a miss both reads and
    * writes them.
    */
   public static synchronized List<NameValuePair> getCollection(int enumSeqNr)
      {
      // Keying on the locale string gives each locale its own list, built once on first request
      // and then returned as the same cached instance.
      String locale = UserContext.getLocale().toString();
      List<NameValuePair> collection = (List)maps[enumSeqNr].get(locale);
      if (collection != null)
         {
         return collection;
         }
      collection = new ArrayList<>();
      switch (enumSeqNr)
         {
         case ASSETTYPE_CATEGORY:
            {
            collection.add(new NameValuePair(String.valueOf(N_A), ""));
            collection.add(new NameValuePair(String.valueOf(MAT_FA), "MAT_FA"));
            collection.add(new NameValuePair(String.valueOf(IMM_FA), "IMM_FA"));
            collection.add(new NameValuePair(String.valueOf(FIN_FA), "FIN_FA"));
            break;
            }
         case CREDIT_STATE:
            {
            collection.add(new NameValuePair(String.valueOf(PRELIMINARY), "PRELIMINARY"));
            collection.add(new NameValuePair(String.valueOf(APPROVED), "APPROVED"));
            collection.add(new NameValuePair(String.valueOf(CLOSED), "CLOSED"));
            break;
            }
         case CREDIT_BENEFIT:
            {
            collection.add(new NameValuePair(String.valueOf(N_A), ""));
            collection.add(new NameValuePair(String.valueOf(ECONOMIC), "ECONOMIC"));
            collection.add(new NameValuePair(String.valueOf(SOCIAL), "SOCIAL"));
            break;
            }
         case CREDIT_BALANCE_TYPE:
            {
            collection.add(new NameValuePair(String.valueOf(N_A), ""));
            collection.add(new NameValuePair(String.valueOf(ASSET_IN_PROGRESS), "ASSET_IN_PROGRESS"));
            collection.add(new NameValuePair(String.valueOf(WIP), "WIP"));
            break;
            }
         case ESTIMATION_TRANSACTION_TYPE:
            {
            // Only the two credit-amount codes (0 and 1) are listed here; the asset-type
            // estimation codes 100, 102 and 104 are not.
            collection.add(new NameValuePair(String.valueOf(GovernmentConstants.ET_TYPE_ORIGINAL_CREDIT_AMOUNT),
                                            "ET_TYPE_ORIGINAL_CREDIT_AMOUNT"));
            collection.add(new NameValuePair(String.valueOf(GovernmentConstants.ET_TYPE_ADDITIONAL_CREDIT_AMOUNT),
                                            "ET_TYPE_ADDITIONAL_CREDIT_AMOUNT"));
            break;
            }
         case BBV_CATEGORY:
            {
            // Only codes 0 to 2 are listed, so getValue(BBV_CATEGORY, 3) or a code of 4 returns
            // null.
            collection.add(new NameValuePair(String.valueOf(GovernmentConstants.BBV_TYPE_VERMEERDERING),
                                            "BBV_TYPE_VERMEERDERING"));
            collection.add(new NameValuePair(String.valueOf(GovernmentConstants.BBV_TYPE_VERMINDERING),
                                            "BBV_TYPE_VERMINDERING"));
            collection.add(new NameValuePair(String.valueOf(GovernmentConstants.BBV_TYPE_BIJDRAGE_DERDE),
                                            "BBV_TYPE_BIJDRAGE_DERDE"));
            break;
            }
         }
      // The list returned by translate replaces the built list, and that returned list is what
      // gets cached and handed out.
      collection = translate(collection);
      maps[enumSeqNr].put(locale, collection);
      return collection;
      }

   /**
    * Compares each entry's name with the code as a string. For example, getValue(CREDIT_STATE, 2)
    * matches the entry named "2" and returns its value. A code not in the list returns null, and
    * the first call for a locale also builds the list.
    */
   public static String getValue(int enumSeqNr, int code)
      {
      for (Iterator<NameValuePair> it = getCollection(enumSeqNr).iterator(); it.hasNext();)
         {
         NameValuePair nvp = it.next();
         if (nvp.getName().equals(String.valueOf(code)))
            {
            return nvp.getValue();
            }
         }
      return null;
      }
   }
