/*
 * Declares the business-object view of a total estimation transaction: its stored values, the
 * objects it refers to, and the detail estimation transactions beneath it.
 * TotalEstimationTransactionDataBean holds the same values in plain form; getDataBean returns one
 * and update accepts one. Records are identified by company id plus internal number, the pair kept
 * in TotalEstimationTransactionPK, and neither has a setter here. Every method declares throws
 * Exception, so callers must catch it or declare it.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;
import java.util.Collection;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

public interface TotalEstimationTransaction extends nl.quarara.jsql.BusinessObject
  {
    /**
     * Length value named for description; the data bean's setDescription stores strings of any
     * length without applying it.
     */
    public static final int DESCRIPTION_LENGTH = 50;

    /**
     * Each value constant equals the matching field name in TotalEstimationTransactionDataBean;
     * for example BBV_CATEGORY is bBVCategory with a lower-case b, so name-based lookups need
     * these exact spellings.
     */
    public final static String COMPANY_ID = "companyId";
    public final static String INTERNAL_NUMBER = "internalNumber";
    public final static String CREDIT_ID = "creditId";
    public final static String DESCRIPTION = "description";
    public final static String ASSET_TYPE_ID = "assetTypeId";
    public final static String ESTIMATION_TRANSACTION_TYPE = "estimationTransactionType";
    public final static String BBV_CATEGORY = "bBVCategory";
    public final static String TOTAL_TRANSACTION_AMOUNT = "totalTransactionAmount";
    public final static String HAS_MEMO = "hasMemo";
    public final static String STATE = "state";
    public final static String DEPRECIATION_METHOD = "depreciationMethod";
    public final static String START_PERIOD_HANDLING_METHOD = "startPeriodHandlingMethod";
    public final static String DEGRESSIVE_PERCENTAGE = "degressivePercentage";
    public final static String YEAR_PERCENTAGE_TABLE_ID = "yearPercentageTableId";
    public final static String ANNUITY_PERCENTAGE = "annuityPercentage";
    public final static String ANNUITY_INTEREST_TABLE_ID = "annuityInterestTableId";
    public final static String DEPRECIATABLE_LIFE = "depreciatableLife";
    public final static String RESIDUAL_VALUE = "residualValue";
    public final static String RESIDUAL_PERCENTAGE = "residualPercentage";
    public final static String INTEREST_CALCULATION_METHOD = "interestCalculationMethod";
    public final static String INTEREST_PERCENTAGE = "interestPercentage";
    public final static String INTEREST_TABLE_ID = "interestTableId";
    /**
     * Relationship names: CREDIT, ANNUITY_INTEREST_TABLE, INTEREST_TABLE and YEAR_PERCENTAGE_TABLE
     * pair with the four object getters of the same names, and DETAIL_ESTIMATION_TRANSACTIONS
     * pairs with the getDetailEstimationTransactions methods.
     */
    public final static String CREDIT = "credit";
    public final static String ANNUITY_INTEREST_TABLE = "annuityInterestTable";
    public final static String INTEREST_TABLE = "interestTable";
    public final static String YEAR_PERCENTAGE_TABLE = "yearPercentageTable";
    public final static String DETAIL_ESTIMATION_TRANSACTIONS = "detailEstimationTransactions";

    /**
     * These value getters cover the same twenty-two values as the data bean's fields, in the same
     * order and with the same types.
     */
    public String getCompanyId () throws Exception;
    public int getInternalNumber () throws Exception;
    public String getCreditId () throws Exception;
    public String getDescription () throws Exception;
    public String getAssetTypeId () throws Exception;
    public int getEstimationTransactionType () throws Exception;
    public int getBBVCategory () throws Exception;
    public BigDecimal getTotalTransactionAmount () throws Exception;
    public boolean getHasMemo () throws Exception;
    public int getState () throws Exception;
    public int getDepreciationMethod () throws Exception;
    public int getStartPeriodHandlingMethod () throws Exception;
    public BigDecimal getDegressivePercentage () throws Exception;
    public String getYearPercentageTableId () throws Exception;
    public BigDecimal getAnnuityPercentage () throws Exception;
    public String getAnnuityInterestTableId () throws Exception;
    public int getDepreciatableLife () throws Exception;
    public BigDecimal getResidualValue () throws Exception;
    public BigDecimal getResidualPercentage () throws Exception;
    public int getInterestCalculationMethod () throws Exception;
    public BigDecimal getInterestPercentage () throws Exception;
    public String getInterestTableId () throws Exception;

    /**
     * getAnnuityInterestTable and getInterestTable both return InterestTable, so the two
     * references share one type and differ only in which method is called.
     */
    public Credit getCredit () throws Exception;
    public InterestTable getAnnuityInterestTable () throws Exception;
    public InterestTable getInterestTable () throws Exception;
    public YearPercentageTable getYearPercentageTable () throws Exception;
    /**
     * Detail estimation transactions matching a Query come back in five forms: the first match, a
     * Collection, a DOM Document, a DocumentFragment, or an ArrayList of fragments, the same five
     * forms the managers offer.
     */
    public DetailEstimationTransaction getDetailEstimationTransactionsObject ( Query where ) throws Exception;
    public Collection getDetailEstimationTransactionsCollection ( Query where ) throws Exception;
    public org.w3c.dom.Document getDetailEstimationTransactionsDocument ( Query where ) throws Exception;
    public org.w3c.dom.DocumentFragment getDetailEstimationTransactionsDocumentFragment ( Query where ) throws Exception;
    public java.util.ArrayList getDetailEstimationTransactionsDocumentFragmentArrayList ( Query where ) throws Exception;
    /**
     * The Company link is typed specifically, while ownedByBusinessObject returns only the general
     * BusinessObject type.
     */
    public Company getOwnedByCompanyAsTotalEstimationTransactions () throws Exception;
    public BusinessObject ownedByBusinessObject () throws Exception;


    /**
     * No setter is declared for companyId, internalNumber, creditId or the three table ids; the
     * only writers for the id-bearing references are setCredit and the table setters below.
     */
    public void setDescription ( String description ) throws Exception;
    public void setAssetTypeId ( String assetTypeId ) throws Exception;
    public void setEstimationTransactionType ( int estimationTransactionType ) throws Exception;
    public void setBBVCategory ( int bBVCategory ) throws Exception;
    public void setTotalTransactionAmount ( BigDecimal totalTransactionAmount ) throws Exception;
    public void setHasMemo ( boolean hasMemo ) throws Exception;
    public void setState ( int state ) throws Exception;
    public void setDepreciationMethod ( int depreciationMethod ) throws Exception;
    public void setStartPeriodHandlingMethod ( int startPeriodHandlingMethod ) throws Exception;
    public void setDegressivePercentage ( BigDecimal degressivePercentage ) throws Exception;
    public void setAnnuityPercentage ( BigDecimal annuityPercentage ) throws Exception;
    public void setDepreciatableLife ( int depreciatableLife ) throws Exception;
    public void setResidualValue ( BigDecimal residualValue ) throws Exception;
    public void setResidualPercentage ( BigDecimal residualPercentage ) throws Exception;
    public void setInterestCalculationMethod ( int interestCalculationMethod ) throws Exception;
    public void setInterestPercentage ( BigDecimal interestPercentage ) throws Exception;
    /**
     * These setters take whole Credit, InterestTable and YearPercentageTable objects;
     * setAnnuityInterestTable and setInterestTable both accept InterestTable, so passing a table
     * to the wrong one still compiles.
     */
    public void setCredit ( Credit credit ) throws Exception;
    public void setAnnuityInterestTable ( InterestTable annuityInterestTable ) throws Exception;
    public void setInterestTable ( InterestTable interestTable ) throws Exception;
    public void setYearPercentageTable ( YearPercentageTable yearPercentageTable ) throws Exception;


    /**
     * Detail transactions are added or removed either one at a time or as a raw Collection, whose
     * element type the compiler does not check.
     */
    public void addDetailEstimationTransactions ( Collection detailEstimationTransactions )  throws Exception;
    public void addDetailEstimationTransactions (  DetailEstimationTransaction detailEstimationTransaction  )  throws Exception;

    public void removeDetailEstimationTransactions ( Collection detailEstimationTransactions )  throws Exception;
    public void removeDetailEstimationTransactions (  DetailEstimationTransaction detailEstimationTransaction  )  throws Exception;

    /**
     * Both bean getters return TotalEstimationTransactionDataBean, the same type update takes, so
     * a caller can read a bean, change it and pass it back.
     */
    public TotalEstimationTransactionDataBean getDataBean ()  throws Exception;

    public TotalEstimationTransactionDataBean getTotalEstimationTransactionDataBean ()  throws Exception;

    /**
     * delete takes no arguments and acts on this object; update receives a whole data bean instead
     * of single values.
     */
    public void delete () throws Exception;
    public void update ( TotalEstimationTransactionDataBean totalEstimationTransactionDataBean ) throws Exception;

  }
