/*
 * Declares one set of default accounting principle settings as a BusinessObject, identified by an
 * int accounting principle. It holds flags for depreciation and interest, int method codes,
 * BigDecimal percentages, and links to an interest table, an annuity interest table and a year
 * percentage table. Each link can be read both as a String id and as the table object, but the
 * setters take only the objects. A whole record is read as a bean through getDataBean and written
 * back through update.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;

import nl.quarara.jsql.BusinessObject;

/**
 * default accounting principle settings
 * Interface for class EnvironmentAccountingPrincipleDefault
 *
 */
public interface EnvironmentAccountingPrincipleDefault extends BusinessObject {
    /**
     * Table links come in constant pairs, one for the object and one for its id; for example,
     * INTEREST_TABLE and INTEREST_TABLE_ID match getInterestTable and getInterestTableId.
     */
    public static final String ACCOUNTING_PRINCIPLE = "accountingPrinciple";
    public static final String ANNUITY_INTEREST_TABLE = "annuityInterestTable";
    public static final String ANNUITY_INTEREST_TABLE_ID = "annuityInterestTableId";
    public static final String ANNUITY_PERCENTAGE = "annuityPercentage";
    public static final String CALCULATE_DEPRECIATION = "calculateDepreciation";
    public static final String CALCULATE_INTEREST = "calculateInterest";
    public static final String DEGRESSIVE_PERCENTAGE = "degressivePercentage";
    public static final String DEPRECIATION_METHOD = "depreciationMethod";
    public static final String INTEREST_CALCULATION_METHOD = "interestCalculationMethod";
    public static final String INTEREST_PERCENTAGE = "interestPercentage";
    public static final String INTEREST_TABLE = "interestTable";
    public static final String INTEREST_TABLE_ID = "interestTableId";
    public static final String JOURNALING_METHOD = "journalingMethod";
    public static final String START_PERIOD_HANDLING_METHOD = "startPeriodHandlingMethod";
    public static final String YEAR_PERCENTAGE_TABLE = "yearPercentageTable";
    public static final String YEAR_PERCENTAGE_TABLE_ID = "yearPercentageTableId";

    /**
     * accountingPrinciple has no setter here. The int is what the manager's create, findOrCreate
     * and findByPrimaryKey take.
     */
    public int getAccountingPrinciple() throws Exception;

    public boolean getCalculateDepreciation() throws Exception;

    public boolean getCalculateInterest() throws Exception;

    public int getJournalingMethod() throws Exception;

    /**
     * The journaling, depreciation, start-period and interest calculation methods are plain ints,
     * and this interface defines no named values for them.
     */
    public int getDepreciationMethod() throws Exception;

    public int getStartPeriodHandlingMethod() throws Exception;

    /**
     * The percentages are BigDecimal, so they carry a decimal scale rather than binary
     * floating-point error.
     */
    public BigDecimal getDegressivePercentage() throws Exception;

    public String getYearPercentageTableId() throws Exception;

    public BigDecimal getAnnuityPercentage() throws Exception;

    public String getAnnuityInterestTableId() throws Exception;

    public int getInterestCalculationMethod() throws Exception;

    public BigDecimal getInterestPercentage() throws Exception;

    public String getInterestTableId() throws Exception;

    /**
     * The annuity link and the interest link are both typed InterestTable, so either can hold the
     * same kind of table.
     */
    public InterestTable getAnnuityInterestTable() throws Exception;

    public InterestTable getInterestTable() throws Exception;

    public YearPercentageTable getYearPercentageTable() throws Exception;

    public void setCalculateDepreciation(boolean calculateDepreciation) throws Exception;

    public void setCalculateInterest(boolean calculateInterest) throws Exception;

    public void setJournalingMethod(int journalingMethod) throws Exception;

    public void setDepreciationMethod(int depreciationMethod) throws Exception;

    public void setStartPeriodHandlingMethod(int startPeriodHandlingMethod) throws Exception;

    public void setDegressivePercentage(BigDecimal degressivePercentage) throws Exception;

    public void setAnnuityPercentage(BigDecimal annuityPercentage) throws Exception;

    public void setInterestCalculationMethod(int interestCalculationMethod) throws Exception;

    public void setInterestPercentage(BigDecimal interestPercentage) throws Exception;

    /**
     * No setter takes a table id; a link is changed through this interface only by passing the
     * table object.
     */
    public void setAnnuityInterestTable(InterestTable table) throws Exception;

    public void setInterestTable(InterestTable table) throws Exception;

    public void setYearPercentageTable(YearPercentageTable table) throws Exception;

    /**
     * There are two bean getters with the same return type; the interface does not say whether
     * they differ.
     */
    public EnvironmentAccountingPrincipleDefaultDataBean getDataBean() throws Exception;

    public EnvironmentAccountingPrincipleDefaultDataBean getEnvironmentAccountingPrincipleDefaultDataBean() throws Exception;

    public void delete() throws Exception;

    public void update(EnvironmentAccountingPrincipleDefaultDataBean dataBean) throws Exception;
}
