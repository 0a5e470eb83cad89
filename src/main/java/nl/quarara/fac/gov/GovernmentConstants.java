/*
 * Collects the integer and string codes for credit, transaction and category types, and turns some
 * of them into Dutch display text. Each retrieve method switches on a code and returns an empty
 * string, never null, for any code it does not list. The FMS codes are the strings "1" to "4",
 * while the FAC codes for the same four kinds run from 0 to 3.
 */
package nl.quarara.fac.gov;

public abstract class GovernmentConstants
   {
   public static final String FMS_ASSET_INVESTMENT       = "1";
   public static final String FMS_CREDIT_COST            = "2";
   public static final String FMS_INITIAL_PROCESS_COSTS  = "3";
   public static final String FMS_LOAN_OR_PAYOFF         = "4";

   public static final int FAC_ASSET_INVESTMENT      = 0;
   public static final int FAC_CREDIT_COST           = 1;
   public static final int FAC_INITIAL_PROCESS_COSTS = 2;
   public static final int FAC_LOAN_OR_PAYOFF        = 3;

   /**
    * GOVCDE_NOT_APPLICABLE (0) and GOVCDE_DELETED_TRANSACTION (999) have no case in
    * retrieveIFTGovernmentCodeDescription, so both get an empty description.
    */
   public static final int GOVCDE_NOT_APPLICABLE                = 0;
   public static final int GOVCDE_SUBSEQUENT_CREDIT_TRANSACTION = 1;
   public static final int GOVCDE_INITIAL_PROCESS_COSTS         = 2;
   public static final int GOVCDE_LOAN_OR_PAYOFF                = 3;
   public static final int GOVCDE_DELETED_TRANSACTION           = 999;

   public static final int CBD_TYPE_REALITY = 0;
   public static final int CBD_TYPE_ESTIMATION = 1;

   public static final int ET_TYPE_ORIGINAL_CREDIT_AMOUNT = 0;
   public static final int ET_TYPE_ADDITIONAL_CREDIT_AMOUNT = 1;
   public static final int ET_TYPE_BASIC_ASSET_TYPE = 100;
   public static final int ET_TYPE_ADDITIONAL_ASSET_TYPE = 102;
   public static final int ET_TYPE_ACTIVATION_SCHEME_DIFFERENCE = 104;

   /**
    * BBV category codes run from 0 to 4, and retrieveBBVCategoryDescription has a Dutch label for
    * each of the five.
    */
   public static final int BBV_TYPE_VERMEERDERING = 0;
   public static final int BBV_TYPE_VERMINDERING = 1;
   public static final int BBV_TYPE_BIJDRAGE_DERDE = 2;
   public static final int BBV_TYPE_LENING = 3;
   public static final int BBV_TYPE_AFLOSSING = 4;

   /**
    * Switches on the literal values 0 to 3, which equal the FAC_ constants above. For example,
    * FAC_CREDIT_COST (1) gives "Investeringskredieten", and any other value gives "".
    */
   public static String retrieveIFTTypeDescription(int iftType)
      {
      String description = "";
      switch (iftType)
         {
         case (0):
            description = "Vaste activa";
            break;
         case (1):
            description = "Investeringskredieten";
            break;
         case (2):
            description = "Init. projectkosten";
            break;
         case (3):
            description = "Lening / Aflossing";
            break;
         }
      return description;
      }

   public static String retrieveBBVCategoryDescription(int bbvCategory)
      {
      String description = "";
      switch (bbvCategory)
         {
         case (BBV_TYPE_VERMEERDERING):
            description = "Vermeerdering";
            break;
         case (BBV_TYPE_VERMINDERING):
            description = "Vermindering";
            break;
         case (BBV_TYPE_BIJDRAGE_DERDE):
            description = "Bijdrage van derde";
            break;
         case (BBV_TYPE_LENING):
            description = "Lening";
            break;
         case (BBV_TYPE_AFLOSSING):
            description = "Aflossing";
            break;
         }
      return description;
      }

   /**
    * For example, code 1 gives "Nagekomen (krediet) mutatie", while codes 0 and 999 fall through
    * the switch and return "".
    */
   public static String retrieveIFTGovernmentCodeDescription(int iftGovernmentCode)
      {
      String description = "";
      switch (iftGovernmentCode)
         {
         case (GOVCDE_SUBSEQUENT_CREDIT_TRANSACTION):
            description = "Nagekomen (krediet) mutatie";
            break;
         case (GOVCDE_INITIAL_PROCESS_COSTS):
            description = "Init. projectkosten";
            break;
         case (GOVCDE_LOAN_OR_PAYOFF):
            description = "Lening / Aflossing";
            break;
         }
      return description;
      }
   }
