/*
 * Declares the persistent-object contract for one row of a year percentage table, keyed by table
 * id and life cycle year and holding a single percentage. Only the percentage has a setter. The
 * size constants give the percentage a length of 5 with 2 decimals, and
 * YearPercentageDetailDataBean starts it at 0.00 with scale 2.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

public interface YearPercentageDetail extends BusinessObject
{
  public static final String YEAR_PERCENTAGE_TABLE_ID = "yearPercentageTableId";
  public static final String LIFE_CYCLE_YEAR = "lifeCycleYear";
  public static final String PERCENTAGE = "percentage";
  public static final int PERCENTAGE_LENGTH = 5;
  public static final int NUMBEROFDECIMALS = 2;

  public String getYearPercentageTableId() throws Exception;
  public int getLifeCycleYear() throws Exception;
  public java.math.BigDecimal getPercentage() throws Exception;
  /**
   * Returns the owning YearPercentageTable. ownedByBusinessObject below returns an owner only as a
   * BusinessObject.
   */
  public YearPercentageTable getOwnedByYearPercentageTableAsYearPercentageDetails() throws Exception;
  /**
   * Geeft het BusinessObject dat eigenaar is van dit object.
   *
   * @return BusinessObject
   */
  public BusinessObject ownedByBusinessObject() throws Exception;
  /**
   * This is the only setter, so yearPercentageTableId and lifeCycleYear stay fixed after creation.
   */
  public void setPercentage(java.math.BigDecimal percentage) throws Exception;
  public YearPercentageDetailDataBean getDataBean() throws Exception;
  public YearPercentageDetailDataBean getYearPercentageDetailDataBean() throws Exception;
  /**
   * Deletes the YearPercentageDetail.
   */
  public void delete() throws Exception;
  /**
   * Updates the YearPercentageDetail.
   *
   * @param dataBean YearPercentageDetailDataBean
   */
  public void update(YearPercentageDetailDataBean dataBean) throws Exception;
}
