/*
 * Holds one calculated depreciation and interest line for an asset in a given year and period,
 * together with its running totals and book values. The amount setters keep the totals in step by
 * taking out the old amount and adding the new one. The reason code changes what some getters
 * report: 98 and 99 alter the book value, and only 2 exposes the asset type id.
 */
package nl.quarara.fac;

import java.io.Serializable;
import java.math.BigDecimal;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.Valuation;

public class CalculationValue implements Serializable
{
  private static final long serialVersionUID = -5915796931069860384L;

  /**
   * Each constant spells the name of one bean property readable through a getter of this class.
   */
  public static final String YEAR = "year";
  public static final String PERIOD = "period";
  public static final String DEPRECIATIONAMOUNT = "depreciationAmount";
  public static final String INTERESTAMOUNT = "interestAmount";
  public static final String REASONCODE = "reasonCode";
  public static final String ASSET = "asset";
  public static final String BOOKVALUE = "bookValue";
  public static final String ACQUISITIONVALUE = "acquisitionValue";
  public static final String TOTALDEPRECIATIONAMOUNT = "totalDepreciationAmount";
  public static final String TOTALDEPRECIATIONAMOUNTBEYONDECONOMICLIFE = "totalDepreciationAmountBeyondEconomicLife";
  public static final String TOTALINTERESTAMOUNT = "totalInterestAmount";
  public static final String BOOKVALUEAFTERDEPRECIATION = "bookValueAfterDepreciation";
  public static final String PREVIOUSBOOKVALUEBALANCE = "previousBookvalueBalance";
  public static final String ASSETTYPEID = "assetTypeId";

  private int year;
  private int period;
  private BigDecimal depreciationAmount;
  private BigDecimal interestAmount;
  private int reasonCode;
  private Asset asset;
  private Valuation valuation;
  private Credit credit;
  private CreditBalance creditBalance;
  private BigDecimal bookValue;
  private BigDecimal acquisitionValue;
  private BigDecimal totalDepreciationAmount;
  private BigDecimal totalInterestAmount;
  private BigDecimal previousBookvalueBalance;
  private BigDecimal currentInterestPercentage;
  private String assetTypeId;
  private BigDecimal correctionAmount445;
  private boolean depreciationBeyondEconomicLife;
  private BigDecimal totalDepreciationAmountBeyondEconomicLife;

  /**
   * Leaves every amount null; setDepreciationAmount, setInterestAmount and
   * addToTotalDepreciationAmount need the current amounts and totals to be non-null before use.
   */
  public CalculationValue()
  {
  }

  /**
   * Credit, credit balance and asset type id are not set here; they have their own setters.
   */
  public CalculationValue(int reasonCode,
      int year,
      int period,
      BigDecimal depreciationAmount,
      BigDecimal interestAmount, Asset asset,
      Valuation valuation,
      BigDecimal bookValue,
      BigDecimal acquisitionValue,
      BigDecimal totalDepreciationAmount,
      BigDecimal totalInterestAmount,
      BigDecimal previousBookvalueBalance,
      BigDecimal currentInterestPercentage,
      BigDecimal correctionAmount445,
      boolean depreciationBeyondEconomicLife,
      BigDecimal totalDepreciationAmountBeyondEconomicLife)
  {
    this.reasonCode = reasonCode;
    this.year = year;
    this.period = period;
    this.depreciationAmount = depreciationAmount;
    this.interestAmount = interestAmount;
    this.asset = asset;
    this.valuation = valuation;
    this.bookValue = bookValue;
    this.acquisitionValue = acquisitionValue;
    this.totalDepreciationAmount = totalDepreciationAmount;
    this.totalInterestAmount = totalInterestAmount;
    this.previousBookvalueBalance = previousBookvalueBalance;
    this.currentInterestPercentage = currentInterestPercentage;
    this.correctionAmount445 = correctionAmount445;
    this.depreciationBeyondEconomicLife = depreciationBeyondEconomicLife;
    this.totalDepreciationAmountBeyondEconomicLife = totalDepreciationAmountBeyondEconomicLife;
  }

  public boolean isDepreciationBeyondEconomicLife()
  {
    return depreciationBeyondEconomicLife;
  }

  public BigDecimal getCorrectionAmount445()
  {
    return correctionAmount445;
  }

  public void setAssetTypeId(String assetTypeId)
  {
    this.assetTypeId = assetTypeId;
  }

  /**
   * Only reason code 2 reports the stored id; every other code gives "", whatever was set.
   */
  public String getAssetTypeId()
  {
    if (reasonCode != 2)
    {
      return "";
    }
    return assetTypeId;
  }

  public void setCredit(Credit credit)
  {
    this.credit = credit;
  }

  public Credit getCredit()
  {
    return credit;
  }

  public void setCreditBalance(CreditBalance creditBalance)
  {
    this.creditBalance = creditBalance;
  }

  public CreditBalance getCreditBalance()
  {
    return creditBalance;
  }

  public BigDecimal getCurrentInterestPercentage()
  {
    return currentInterestPercentage;
  }

  public int getReasonCode()
  {
    return reasonCode;
  }

  public int getYear()
  {
    return year;
  }

  public int getPeriod()
  {
    return period;
  }

  public BigDecimal getDepreciationAmount()
  {
    return depreciationAmount;
  }

  public BigDecimal getInterestAmount()
  {
    return interestAmount;
  }

  public void setReasonCode(int reasonCode)
  {
    this.reasonCode = reasonCode;
  }

  public Asset getAsset()
  {
    return asset;
  }

  public Valuation getValuation()
  {
    return valuation;
  }

  public BigDecimal getAcquisitionValue()
  {
    return acquisitionValue;
  }

  /**
   * Reason 98 reports the book value net of the previous balance, so 1000 and 400 give 600; reason
   * 99 always gives zero; other codes return the field unchanged. getBookValueAfterDepreciation
   * uses the raw field, not this adjusted value.
   */
  public BigDecimal getBookValue()
  {
    if (getReasonCode() == 98)
    {
      return bookValue.subtract(previousBookvalueBalance);
    }
    else if (getReasonCode() == 99)
    {
      return new BigDecimal("0");
    }
    else
    {
      return bookValue;
    }
  }

  /**
   * Without a depreciation amount, or when depreciating beyond economic life, the book value is
   * unchanged; otherwise 1000 minus 150 gives 850.
   */
  public BigDecimal getBookValueAfterDepreciation()
  {
    if ((depreciationAmount == null) || (depreciationBeyondEconomicLife))
    {
      return bookValue;
    }
    return bookValue.subtract(depreciationAmount);
  }

  public BigDecimal getTotalDepreciationAmount()
  {
    return totalDepreciationAmount;
  }

  public BigDecimal getTotalInterestAmount()
  {
    return totalInterestAmount;
  }

  public BigDecimal getPreviousBookvalueBalance()
  {
    return previousBookvalueBalance;
  }

  public void setPreviousBookvalueBalance(BigDecimal bd)
  {
    previousBookvalueBalance = bd;
  }

  /**
   * The total moves by the difference between old and new: total 500, old 100, new 120 gives 520.
   * With the flag, the previous balance moves the other way, 300 + 100 - 120 = 280. Both updates
   * read the old amount, so they must run before the field is replaced.
   */
  public void setDepreciationAmount(BigDecimal depreciationAmount,
      boolean updatePreviousBookValueBalance)
  {
    if (updatePreviousBookValueBalance)
    {
      previousBookvalueBalance = previousBookvalueBalance.add(this.depreciationAmount).subtract(depreciationAmount);
    }
    totalDepreciationAmount = totalDepreciationAmount.subtract(this.depreciationAmount).add(depreciationAmount);
    this.depreciationAmount = depreciationAmount;
  }

  /**
   * Adjusts the interest total by the difference, as setDepreciationAmount does: total 50, old 10,
   * new 15 gives 55.
   */
  public void setInterestAmount(BigDecimal interestAmount)
  {
    totalInterestAmount = totalInterestAmount.subtract(this.interestAmount).add(interestAmount);
    this.interestAmount = interestAmount;
  }

  /**
   * Raises only the total; the current depreciation amount and previous balance stay as they were.
   */
  public void addToTotalDepreciationAmount(BigDecimal amount)
  {
    totalDepreciationAmount = totalDepreciationAmount.add(amount);
  }

  public BigDecimal getTotalDepreciationAmountBeyondEconomicLife()
  {
    return totalDepreciationAmountBeyondEconomicLife;
  }

}
