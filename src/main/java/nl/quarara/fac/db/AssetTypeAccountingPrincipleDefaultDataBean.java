/*
 * Holds the settings of one accounting principle default as plain serializable fields, the type
 * that AssetTypeAccountingPrincipleDefault.getDataBean returns and update accepts. The constructor
 * fills every field with a zero, false, empty string or fixed-scale BigDecimal default, leaving
 * only the three table ids null. Getters and setters read and write the fields directly with no
 * checks, so unlike in the interface, every field can be set here, including the identifying ones
 * and the table ids.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;

public class AssetTypeAccountingPrincipleDefaultDataBean implements java.io.Serializable
{
	/**
	 * The identifying strings default to the empty string, not null, so a fresh bean never yields
	 * null from getCompanyId or getTypeId until a setter stores null.
	 */
	protected String companyId;	//=""
	protected String typeId;	//=""
	protected int accountingPrinciple;	//=0
	protected boolean calculateDepreciation;	//=false
	protected boolean calculateInterest;	//=false
	protected int depreciationMethod;	//=0
	protected int startPeriodHandlingMethod;	//=0
	protected BigDecimal degressivePercentage;	//=0
	/**
	 * The three table id fields start null, so a fresh bean refers to no table; they are the only
	 * fields without a non-null default.
	 */
	protected String yearPercentageTableId;
	protected BigDecimal annuityPercentage;	//=0
	protected String annuityInterestTableId;
	protected int depreciatableLife;	//=0
	protected BigDecimal residualValue;	//=0
	protected BigDecimal residualPercentage;	//=0
	protected int interestCalculationMethod;	//=0
	protected BigDecimal interestPercentage;	//=0
	protected String interestTableId;
	protected BigDecimal beyondEconomicLifePercentage;	//=0


	public AssetTypeAccountingPrincipleDefaultDataBean()
	{
		this.companyId = "";
		this.typeId = "";
		this.accountingPrinciple = 0;
		this.calculateDepreciation = false;
		this.calculateInterest = false;
		this.depreciationMethod = 0;
		this.startPeriodHandlingMethod = 0;
		// Amounts and most percentages start at scale 2, while annuity and interest percentages
		// start at scale 3. new BigDecimal("0.00") already has scale 2, so setScale drops no
		// digits, the rounding mode is never applied, and the value prints as 0.00;
		// annuityPercentage prints as 0.000.
		this.degressivePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.yearPercentageTableId = null;
		this.annuityPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		this.annuityInterestTableId = null;
		this.depreciatableLife = 0;
		this.residualValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.residualPercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.interestCalculationMethod = 0;
		this.interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		this.interestTableId = null;
		this.beyondEconomicLifePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * Getters return the stored references directly; BigDecimal and String are immutable, so a
	 * caller cannot alter the bean through a returned value and must use a setter instead.
	 */
	public String getCompanyId()
	{
		return this.companyId;
	}

	public String getTypeId()
	{
		return this.typeId;
	}

	public int getAccountingPrinciple()
	{
		return this.accountingPrinciple;
	}

	public boolean getCalculateDepreciation()
	{
		return this.calculateDepreciation;
	}

	public boolean getCalculateInterest()
	{
		return this.calculateInterest;
	}

	public int getDepreciationMethod()
	{
		return this.depreciationMethod;
	}

	public int getStartPeriodHandlingMethod()
	{
		return this.startPeriodHandlingMethod;
	}

	public BigDecimal getDegressivePercentage()
	{
		return this.degressivePercentage;
	}

	public String getYearPercentageTableId()
	{
		return this.yearPercentageTableId;
	}

	public BigDecimal getAnnuityPercentage()
	{
		return this.annuityPercentage;
	}

	public String getAnnuityInterestTableId()
	{
		return this.annuityInterestTableId;
	}

	public int getDepreciatableLife()
	{
		return this.depreciatableLife;
	}

	public BigDecimal getResidualValue()
	{
		return this.residualValue;
	}

	public BigDecimal getResidualPercentage()
	{
		return this.residualPercentage;
	}

	public int getInterestCalculationMethod()
	{
		return this.interestCalculationMethod;
	}

	public BigDecimal getInterestPercentage()
	{
		return this.interestPercentage;
	}

	public String getInterestTableId()
	{
		return this.interestTableId;
	}

	public BigDecimal getBeyondEconomicLifePercentage()
	{
		return this.beyondEconomicLifePercentage;
	}

	/**
	 * Setters store the argument as given, with no null, range or length checks, including for the
	 * identifying fields that the interface keeps read-only.
	 */
	public void setCompanyId(String		_companyId)
	{
		this.companyId = _companyId;
	}

	public void setTypeId(String		_typeId)
	{
		this.typeId = _typeId;
	}

	public void setAccountingPrinciple(int		_accountingPrinciple)
	{
		this.accountingPrinciple = _accountingPrinciple;
	}

	public void setCalculateDepreciation(boolean		_calculateDepreciation)
	{
		this.calculateDepreciation = _calculateDepreciation;
	}

	public void setCalculateInterest(boolean		_calculateInterest)
	{
		this.calculateInterest = _calculateInterest;
	}

	public void setDepreciationMethod(int		_depreciationMethod)
	{
		this.depreciationMethod = _depreciationMethod;
	}

	public void setStartPeriodHandlingMethod(int		_startPeriodHandlingMethod)
	{
		this.startPeriodHandlingMethod = _startPeriodHandlingMethod;
	}

	/**
	 * The argument's scale is kept as passed: storing new BigDecimal("5") leaves scale 0, so
	 * equals against a scale-2 value such as 5.00 is false, while compareTo returns 0. Callers who
	 * want scale 2 must set it before calling.
	 */
	public void setDegressivePercentage(BigDecimal		_degressivePercentage)
	{
		this.degressivePercentage = _degressivePercentage;
	}

	public void setYearPercentageTableId(String		_yearPercentageTableId)
	{
		this.yearPercentageTableId = _yearPercentageTableId;
	}

	/**
	 * Annuity and interest percentages default to scale 3, one more than the other percentages, so
	 * 4.5 passed as 4.500 keeps the same scale as the default.
	 */
	public void setAnnuityPercentage(BigDecimal		_annuityPercentage)
	{
		this.annuityPercentage = _annuityPercentage;
	}

	public void setAnnuityInterestTableId(String		_annuityInterestTableId)
	{
		this.annuityInterestTableId = _annuityInterestTableId;
	}

	/**
	 * Any int is accepted, including zero and negatives, because no range is checked here.
	 */
	public void setDepreciatableLife(int		_depreciatableLife)
	{
		this.depreciatableLife = _depreciatableLife;
	}

	public void setResidualValue(BigDecimal		_residualValue)
	{
		this.residualValue = _residualValue;
	}

	public void setResidualPercentage(BigDecimal		_residualPercentage)
	{
		this.residualPercentage = _residualPercentage;
	}

	public void setInterestCalculationMethod(int		_interestCalculationMethod)
	{
		this.interestCalculationMethod = _interestCalculationMethod;
	}

	public void setInterestPercentage(BigDecimal		_interestPercentage)
	{
		this.interestPercentage = _interestPercentage;
	}

	/**
	 * Passing null restores the constructor's state, in which no interest table is referenced.
	 */
	public void setInterestTableId(String		_interestTableId)
	{
		this.interestTableId = _interestTableId;
	}

	public void setBeyondEconomicLifePercentage(BigDecimal		_beyondEconomicLifePercentage)
	{
		this.beyondEconomicLifePercentage = _beyondEconomicLifePercentage;
	}

}
