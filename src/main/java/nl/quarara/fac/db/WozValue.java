/*
 * Declares the persistent-object contract for a record keyed by company, cora, asset, WOZ value
 * year and WOZ value period, matching the five fields of WozValuePK. It holds a WOZ amount, a
 * limit value percentage and two limit groups, each made of a year, a period and an amount. Every
 * non-key value has a setter, and the key values have getters only. WozValueDataBean carries the
 * same fields, and getDataBean and update exchange that bean type.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

public interface WozValue extends BusinessObject
{
  public static final String COMPANY_ID = "companyId";
  public static final String CORA = "cora";
  public static final String ASSET_ID = "assetId";
  /**
   * These values use the lower-case "wOZ" spelling of the bean fields, not the "WOZ" spelling of
   * the getters. Name lookups must keep this exact spelling.
   */
  public static final String WOZ_VALUE_YEAR = "wOZValueYear";
  public static final String WOZ_VALUE_PERIOD = "wOZValuePeriod";
  public static final String WOZ_AMOUNT = "wOZAmount";
  public static final String LIMIT_VALUE_PERCENTAGE = "limitValuePercentage";
  public static final String LIMIT_VALUE_YEAR1 = "limitValueYear1";
  public static final String LIMIT_VALUE_PERIOD1 = "limitValuePeriod1";
  public static final String LIMIT_AMOUNT1 = "limitAmount1";
  public static final String LIMIT_VALUE_YEAR2 = "limitValueYear2";
  public static final String LIMIT_VALUE_PERIOD2 = "limitValuePeriod2";
  public static final String LIMIT_AMOUNT2 = "limitAmount2";
  /**
   * These size constants pair with the BigDecimal fields. The amounts get 15 with 2 decimals and
   * the percentage 5 with 2 decimals, and WozValueDataBean starts each of these fields at 0.00
   * with scale 2.
   */
  public static final int WOZ_AMOUNT_LENGTH = 15;
  public static final int WOZ_AMOUNT_NUMBEROFDECIMALS = 2;
  public static final int LIMIT_VALUE_PERCENTAGE_NUMBEROFDECIMALS = 2;
  public static final int LIMIT_VALUE_PERCENTAGE_LENGTH = 5;
  public static final int LIMIT_AMOUNT_LENGTH = 15;
  public static final int LIMIT_AMOUNT_NUMBEROFDECIMALS = 2;
  /**
   * Unlike the other name constants, this one has no matching field in WozValueDataBean. It pairs
   * with getWOZYearAndPeriod at the end of this interface.
   */
  public static final String WOZ_YEAR_AND_PERIOD = "WOZYearAndPeriod";

  public String getCompanyId() throws Exception;
  public String getCora() throws Exception;
  public String getAssetId() throws Exception;
  public int getWOZValueYear() throws Exception;
  public int getWOZValuePeriod() throws Exception;
  public java.math.BigDecimal getWOZAmount() throws Exception;
  public java.math.BigDecimal getLimitValuePercentage() throws Exception;
  public int getLimitValueYear1() throws Exception;
  public int getLimitValuePeriod1() throws Exception;
  public java.math.BigDecimal getLimitAmount1() throws Exception;
  public int getLimitValueYear2() throws Exception;
  public int getLimitValuePeriod2() throws Exception;
  public java.math.BigDecimal getLimitAmount2() throws Exception;
  /**
   * Geeft het BusinessObject dat eigenaar is van dit object.
   *
   * @return BusinessObject
   */
  public BusinessObject ownedByBusinessObject() throws Exception;
  /**
   * Unlike the other business objects here, WozValue declares no typed owner getter, only
   * ownedByBusinessObject.
   */
  public void setWOZAmount(java.math.BigDecimal wozAmount) throws Exception;
  public void setLimitValuePercentage(java.math.BigDecimal limitValuePercentage) throws Exception;
  public void setLimitValueYear1(int limitValueYear1) throws Exception;
  public void setLimitValuePeriod1(int limitValuePeriod1) throws Exception;
  public void setLimitAmount1(java.math.BigDecimal limitAmount1) throws Exception;
  public void setLimitValueYear2(int limitValueYear2) throws Exception;
  public void setLimitValuePeriod2(int limitValuePeriod2) throws Exception;
  public void setLimitAmount2(java.math.BigDecimal limitAmount2) throws Exception;
  public WozValueDataBean getDataBean() throws Exception;
  public WozValueDataBean getWozValueDataBean() throws Exception;
  /**
   * Deletes the WozValue.
   */
  public void delete() throws Exception;
  /**
   * Updates the WozValue.
   *
   * @param dataBean WozValueDataBean
   */
  public void update(WozValueDataBean dataBean) throws Exception;
  /**
   * Returns a String that has no backing field in WozValueDataBean, so it cannot be set through
   * the bean or the setters above.
   */
  public String getWOZYearAndPeriod() throws Exception;
}
