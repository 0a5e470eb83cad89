package nl.quarara.fac.db;

import java.math.BigDecimal;

/**
* Implementation of the DataBean.
* @generated
*/
public class YearPercentageDetailDataBean implements java.io.Serializable
{
  // Datafields
  protected String yearPercentageTableId = "";
  protected int lifeCycleYear = 0;
  protected BigDecimal percentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

  // Parameterless Constructor
  /**
  * YearPercentageDetailDataBean constructor.
  * @generated
  */
  public YearPercentageDetailDataBean(){}

  // Getters
  /**
  * Geef de waarde van yearPercentageTableId.
  * @generated
  */
  public String getYearPercentageTableId()
  {
    return yearPercentageTableId;
  }

  /**
  * Geef de waarde van lifeCycleYear.
  * @generated
  */
  public int getLifeCycleYear()
  {
    return lifeCycleYear;
  }

  /**
  * Geef de waarde van percentage.
  * @generated
  */
  public BigDecimal getPercentage()
  {
    return percentage;
  }

  // Setters
  /**
  * Zet de waarde van yearPercentageTableId.
  * @generated
  */
  public void setYearPercentageTableId(String _yearPercentageTableId)
  {
    this.yearPercentageTableId = _yearPercentageTableId;
  }

  /**
  * Zet de waarde van lifeCycleYear.
  * @generated
  */
  public void setLifeCycleYear(int _lifeCycleYear)
  {
    this.lifeCycleYear = _lifeCycleYear;
  }

  /**
  * Zet de waarde van percentage.
  * @generated
  */
  public void setPercentage(BigDecimal _percentage)
  {
    this.percentage = _percentage;
  }

}
