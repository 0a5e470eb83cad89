/*
 * Carries one asset record as a mutable, serializable set of fields with getters and setters and
 * no logic of its own. The three fields companyId, cora and id match the parts of AssetPK, and
 * AssetManager accepts a filled bean in create and add. Most strings start empty and numbers start
 * at zero. The parent, origin, credit and incoming transaction references and both dates start
 * null, so readers must handle both kinds of unset value.
 */
package nl.quarara.fac.db;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Setters store whatever they are given, including null, with no check, so a field that starts as
 * an empty string can later read null.
 */
public class AssetDataBean implements Serializable {
  /**
   * Key fields: with cora and id on the next lines this is the same triple that AssetPK holds, and
   * all three start empty rather than null.
   */
  protected String companyId = "";
  protected String cora = "";
  protected String id = "";
  protected String typeCompanyId = "";
  protected String typeId = "";
  protected String description = "";
  /**
   * state and creditState are plain int codes with no range check; they start at 0 and any value
   * set is kept as is.
   */
  protected int state = 0;
  /**
   * Unlike the strings above, parentCora and parentId start null, so an asset with no parent set
   * reads null here rather than an empty string.
   */
  protected String parentCora;
  protected String parentId;
  protected boolean currentCapitalization = false;
  /**
   * Years and periods are kept as separate ints in pairs (start use, historical, financial
   * dimension, disinvestment, financial disinvestment); each pair starts at 0 and 0, and nothing
   * checks that a period fits its year.
   */
  protected int startUseYear = 0;
  protected int startUsePeriod = 0;
  protected int historicalYear = 0;
  protected int historicalPeriod = 0;
  /**
   * Date fields start null, and the getters hand back the stored Date object itself, so a caller
   * who changes the returned Date changes this bean.
   */
  protected Date acquisitionDate;
  protected String incomingFinancialTransactionId;
  /**
   * Five separate dimension id slots, each starting as an empty string rather than null.
   */
  protected String finDimId1 = "";
  protected String finDimId2 = "";
  protected String finDimId3 = "";
  protected String finDimId4 = "";
  protected String finDimId5 = "";
  protected int finDimYearFrom = 0;
  protected int finDimPeriodFrom = 0;
  protected boolean credit = false;
  protected boolean negativeInvestment = false;
  protected int creditState = 0;
  protected String councilDecision = "";
  protected Date councilDecisionDate;
  /**
   * originCora, originId and creditId start null, like the parent pair.
   */
  protected String originCora;
  protected String originId;
  protected boolean parentAsset = false;
  protected boolean subAsset = false;
  protected boolean loan = false;
  protected boolean hasMemo = false;
  protected int disinvestmentYear = 0;
  protected int disinvestmentPeriod = 0;
  protected int finDisinvestmentYear = 0;
  protected int finDisinvestmentPeriod = 0;
  protected String creditId;
  /**
   * The value 0.00 already has scale 2, so setScale(2, ROUND_HALF_EVEN) returns an equal value and
   * the rounding mode never comes into play; both default amounts read as 0.00.
   */
  protected BigDecimal payOffYearAmount = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
  protected BigDecimal bookValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
  public String getCompanyId() { return companyId; }
  public String getCora() { return cora; }
  public String getId() { return id; }
  public String getTypeCompanyId() { return typeCompanyId; }
  public String getTypeId() { return typeId; }
  public String getDescription() { return description; }
  public int getState() { return state; }
  public String getParentCora() { return parentCora; }
  public String getParentId() { return parentId; }
  public boolean getCurrentCapitalization() { return currentCapitalization; }
  public int getStartUseYear() { return startUseYear; }
  public int getStartUsePeriod() { return startUsePeriod; }
  public int getHistoricalYear() { return historicalYear; }
  public int getHistoricalPeriod() { return historicalPeriod; }
  public Date getAcquisitionDate() { return acquisitionDate; }
  public String getIncomingFinancialTransactionId() { return incomingFinancialTransactionId; }
  public String getFinDimId1() { return finDimId1; }
  public String getFinDimId2() { return finDimId2; }
  public String getFinDimId3() { return finDimId3; }
  public String getFinDimId4() { return finDimId4; }
  public String getFinDimId5() { return finDimId5; }
  public int getFinDimYearFrom() { return finDimYearFrom; }
  public int getFinDimPeriodFrom() { return finDimPeriodFrom; }
  public boolean getCredit() { return credit; }
  public boolean getNegativeInvestment() { return negativeInvestment; }
  public int getCreditState() { return creditState; }
  public String getCouncilDecision() { return councilDecision; }
  public Date getCouncilDecisionDate() { return councilDecisionDate; }
  public String getOriginCora() { return originCora; }
  public String getOriginId() { return originId; }
  public boolean getParentAsset() { return parentAsset; }
  public boolean getSubAsset() { return subAsset; }
  public boolean getLoan() { return loan; }
  public boolean getHasMemo() { return hasMemo; }
  public int getDisinvestmentYear() { return disinvestmentYear; }
  public int getDisinvestmentPeriod() { return disinvestmentPeriod; }
  public int getFinDisinvestmentYear() { return finDisinvestmentYear; }
  public int getFinDisinvestmentPeriod() { return finDisinvestmentPeriod; }
  public String getCreditId() { return creditId; }
  public BigDecimal getPayOffYearAmount() { return payOffYearAmount; }
  public BigDecimal getBookValue() { return bookValue; }
  public void setCompanyId(String _companyId) { companyId = _companyId; }
  public void setCora(String _cora) { cora = _cora; }
  public void setId(String _id) { id = _id; }
  public void setTypeCompanyId(String _typeCompanyId) { typeCompanyId = _typeCompanyId; }
  public void setTypeId(String _typeId) { typeId = _typeId; }
  public void setDescription(String _description) { description = _description; }
  public void setState(int _state) { state = _state; }
  public void setParentCora(String _parentCora) { parentCora = _parentCora; }
  public void setParentId(String _parentId) { parentId = _parentId; }
  public void setCurrentCapitalization(boolean _currentCapitalization) { currentCapitalization = _currentCapitalization; }
  public void setStartUseYear(int _startUseYear) { startUseYear = _startUseYear; }
  public void setStartUsePeriod(int _startUsePeriod) { startUsePeriod = _startUsePeriod; }
  public void setHistoricalYear(int _historicalYear) { historicalYear = _historicalYear; }
  public void setHistoricalPeriod(int _historicalPeriod) { historicalPeriod = _historicalPeriod; }
  /**
   * The setter keeps the caller's Date object rather than a copy, so later changes to that object
   * show through this bean.
   */
  public void setAcquisitionDate(Date _acquisitionDate) { acquisitionDate = _acquisitionDate; }
  public void setIncomingFinancialTransactionId(String _incomingFinancialTransactionId) { incomingFinancialTransactionId = _incomingFinancialTransactionId; }
  public void setFinDimId1(String _finDimId1) { finDimId1 = _finDimId1; }
  public void setFinDimId2(String _finDimId2) { finDimId2 = _finDimId2; }
  public void setFinDimId3(String _finDimId3) { finDimId3 = _finDimId3; }
  public void setFinDimId4(String _finDimId4) { finDimId4 = _finDimId4; }
  public void setFinDimId5(String _finDimId5) { finDimId5 = _finDimId5; }
  public void setFinDimYearFrom(int _finDimYearFrom) { finDimYearFrom = _finDimYearFrom; }
  public void setFinDimPeriodFrom(int _finDimPeriodFrom) { finDimPeriodFrom = _finDimPeriodFrom; }
  public void setCredit(boolean _credit) { credit = _credit; }
  public void setNegativeInvestment(boolean _negativeInvestment) { negativeInvestment = _negativeInvestment; }
  public void setCreditState(int _creditState) { creditState = _creditState; }
  public void setCouncilDecision(String _councilDecision) { councilDecision = _councilDecision; }
  public void setCouncilDecisionDate(Date _councilDecisionDate) { councilDecisionDate = _councilDecisionDate; }
  public void setOriginCora(String _originCora) { originCora = _originCora; }
  public void setOriginId(String _originId) { originId = _originId; }
  public void setParentAsset(boolean _parentAsset) { parentAsset = _parentAsset; }
  public void setSubAsset(boolean _subAsset) { subAsset = _subAsset; }
  public void setLoan(boolean _loan) { loan = _loan; }
  public void setHasMemo(boolean _hasMemo) { hasMemo = _hasMemo; }
  public void setDisinvestmentYear(int _disinvestmentYear) { disinvestmentYear = _disinvestmentYear; }
  public void setDisinvestmentPeriod(int _disinvestmentPeriod) { disinvestmentPeriod = _disinvestmentPeriod; }
  public void setFinDisinvestmentYear(int _finDisinvestmentYear) { finDisinvestmentYear = _finDisinvestmentYear; }
  public void setFinDisinvestmentPeriod(int _finDisinvestmentPeriod) { finDisinvestmentPeriod = _finDisinvestmentPeriod; }
  public void setCreditId(String _creditId) { creditId = _creditId; }
  /**
   * The amount setters keep the caller's scale: setting new BigDecimal("12.5") stores scale 1, and
   * a stored 0 is equal to the default 0.00 under compareTo but not under equals.
   */
  public void setPayOffYearAmount(BigDecimal _payOffYearAmount) { payOffYearAmount = _payOffYearAmount; }
  public void setBookValue(BigDecimal _bookValue) { bookValue = _bookValue; }
}
