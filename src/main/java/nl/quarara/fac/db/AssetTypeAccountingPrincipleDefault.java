/*
 * Declares one record of default depreciation and interest settings for an asset type, carrying
 * company id, type id and accounting principle as fields with getters only. Scalar getters expose
 * the settings, and a subset can be changed through setters. The three table ids are read-only
 * here: they are matched by object accessors that return InterestTable or YearPercentageTable, and
 * the setters for those links take objects rather than id strings. The record reaches its owning
 * AssetType, and whole-record changes go through its data bean and update.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;

public interface AssetTypeAccountingPrincipleDefault extends nl.quarara.jsql.BusinessObject
{
	public String getCompanyId() throws Exception;
	public String getTypeId() throws Exception;
	public int getAccountingPrinciple() throws Exception;
	public boolean getCalculateDepreciation() throws Exception;
	public boolean getCalculateInterest() throws Exception;
	public int getDepreciationMethod() throws Exception;
	public int getStartPeriodHandlingMethod() throws Exception;
	/**
	 * Percentages, residual value and interest figures are BigDecimal, so compare them with
	 * compareTo rather than equals, because BigDecimal.equals also compares scale and treats 5.00
	 * and 5.000 as different.
	 */
	public BigDecimal getDegressivePercentage() throws Exception;
	/**
	 * yearPercentageTableId, annuityInterestTableId and interestTableId have no setters. The only
	 * way this interface offers to change these links is setYearPercentageTable,
	 * setAnnuityInterestTable or setInterestTable with an object.
	 */
	public String getYearPercentageTableId() throws Exception;
	public BigDecimal getAnnuityPercentage() throws Exception;
	public String getAnnuityInterestTableId() throws Exception;
	public int getDepreciatableLife() throws Exception;
	public BigDecimal getResidualValue() throws Exception;
	public BigDecimal getResidualPercentage() throws Exception;
	public int getInterestCalculationMethod() throws Exception;
	public BigDecimal getInterestPercentage() throws Exception;
	public String getInterestTableId() throws Exception;
	public BigDecimal getBeyondEconomicLifePercentage() throws Exception;

	/**
	 * These are the object forms of the three table ids. Annuity and plain interest both resolve
	 * to InterestTable, so the method name, not the return type, tells the two apart.
	 */
	public nl.quarara.fac.db.InterestTable getAnnuityInterestTable() throws Exception;
	public nl.quarara.fac.db.InterestTable getInterestTable() throws Exception;
	public nl.quarara.fac.db.YearPercentageTable getYearPercentageTable() throws Exception;

	/**
	 * Returns the owning AssetType with its concrete type, while ownedByBusinessObject returns the
	 * owner typed only as BusinessObject.
	 */
	public nl.quarara.fac.db.AssetType getOwnedByAssetTypeAsAccountingPrincipleDefaults() throws Exception;
	public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception;

	/**
	 * Setters exist for the calculation settings but not for company id, type id or accounting
	 * principle, so those three stay fixed for a record reached through this interface.
	 */
	public void setCalculateDepreciation(boolean _calculateDepreciation) throws Exception;
	public void setCalculateInterest(boolean _calculateInterest) throws Exception;
	public void setDepreciationMethod(int _depreciationMethod) throws Exception;
	public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) throws Exception;
	public void setDegressivePercentage(BigDecimal _degressivePercentage) throws Exception;
	public void setAnnuityPercentage(BigDecimal _annuityPercentage) throws Exception;
	public void setDepreciatableLife(int _depreciatableLife) throws Exception;
	public void setResidualValue(BigDecimal _residualValue) throws Exception;
	public void setResidualPercentage(BigDecimal _residualPercentage) throws Exception;
	public void setInterestCalculationMethod(int _interestCalculationMethod) throws Exception;
	public void setInterestPercentage(BigDecimal _interestPercentage) throws Exception;
	public void setBeyondEconomicLifePercentage(BigDecimal _beyondEconomicLifePercentage) throws Exception;
	public void setAnnuityInterestTable(InterestTable _InterestTable) throws Exception;
	public void setInterestTable(InterestTable _InterestTable) throws Exception;
	public void setYearPercentageTable(YearPercentageTable _YearPercentageTable) throws Exception;

	/**
	 * Both methods return the AssetTypeAccountingPrincipleDefaultDataBean type, which is also what
	 * update accepts.
	 */
	public nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultDataBean getDataBean() throws Exception;
	public nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultDataBean getAssetTypeAccountingPrincipleDefaultDataBean() throws Exception;

	public void delete() throws Exception;
	public void update(nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultDataBean dataBean) throws Exception;

	/**
	 * String names for each property, with the three table links at the end beside their _ID
	 * counterparts; for example, INTEREST_TABLE names the object link and INTEREST_TABLE_ID names
	 * the id string.
	 */
	public static final java.lang.String COMPANY_ID = "companyId";
	public static final java.lang.String TYPE_ID = "typeId";
	public static final java.lang.String ACCOUNTING_PRINCIPLE = "accountingPrinciple";
	public static final java.lang.String CALCULATE_DEPRECIATION = "calculateDepreciation";
	public static final java.lang.String CALCULATE_INTEREST = "calculateInterest";
	public static final java.lang.String DEPRECIATION_METHOD = "depreciationMethod";
	public static final java.lang.String START_PERIOD_HANDLING_METHOD = "startPeriodHandlingMethod";
	public static final java.lang.String DEGRESSIVE_PERCENTAGE = "degressivePercentage";
	public static final java.lang.String YEAR_PERCENTAGE_TABLE_ID = "yearPercentageTableId";
	public static final java.lang.String ANNUITY_PERCENTAGE = "annuityPercentage";
	public static final java.lang.String ANNUITY_INTEREST_TABLE_ID = "annuityInterestTableId";
	public static final java.lang.String DEPRECIATABLE_LIFE = "depreciatableLife";
	public static final java.lang.String RESIDUAL_VALUE = "residualValue";
	public static final java.lang.String RESIDUAL_PERCENTAGE = "residualPercentage";
	public static final java.lang.String INTEREST_CALCULATION_METHOD = "interestCalculationMethod";
	public static final java.lang.String INTEREST_PERCENTAGE = "interestPercentage";
	public static final java.lang.String INTEREST_TABLE_ID = "interestTableId";
	public static final java.lang.String BEYOND_ECONOMIC_LIFE_PERCENTAGE = "beyondEconomicLifePercentage";
	public static final java.lang.String ANNUITY_INTEREST_TABLE = "annuityInterestTable";
	public static final java.lang.String INTEREST_TABLE = "interestTable";
	public static final java.lang.String YEAR_PERCENTAGE_TABLE = "yearPercentageTable";

}
