/*
 * Holds two sets of totals (fields prefixed gl and fac) for one bean, plus six rows of per-period
 * figures with matching year-to-date sums, and works out the differences between the two sides.
 * The first constructor builds a period-based bean. Callers fill its rows through addFigure or
 * addFIS2000YTDFigure, may fold other beans in through addFigures, and then call
 * handleDetailDifferences and handleTotalDifferences to get the per-period and total differences.
 * The other two constructors build totals-only beans whose differences are computed at once and
 * whose period arrays stay null. All zeroes are two-decimal, so sums keep at least two decimals.
 */
package nl.quarara.fac;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Vector;

public class ComparisonValue
		implements Serializable, Cloneable
{
   private static final long serialVersionUID = -5119883102074472493L;
   /**
    * Scale 2: BigDecimal.add keeps the larger scale, so ZERO plus 5 gives 5.00. BigDecimal is
    * immutable, so this one instance can seed every total and array slot.
    */
   private static final BigDecimal ZERO = new BigDecimal("0.00");

	/**
	 * These constants spell the bean's property names as strings; nothing in this class reads
	 * them.
	 */
	public static final String ACQUISITION_ACCOUNT_DESCRIPTION = "acquisitionAccountDescription";
	public static final String ACQUISITION_ACCOUNT = "acquisitionAccount";
	public static final String ASSET_STATE = "assetState";
	public static final String ASSET_TYPE_ID = "assetTypeId";
	public static final String CREDIT_ID = "creditId";
	public static final String ASSET_TYPE_DESCRIPTION = "assetTypeDescription";
	public static final String MULTIPLE_TYPES = "multipleTypes";
	public static final String GL_ACQUISITION_TOTAL = "gLAcquisitionTotal";
	public static final String GL_DEPRECIATION_TOTAL = "gLDepreciationTotal";
	public static final String FAC_ACQUISITION_TOTAL = "fACAcquisitionTotal";
	public static final String FAC_DEPRECIATION_TOTAL = "fACDepreciationTotal";
	public static final String FAC_COST_TOTAL = "fACCostTotal";
	public static final String FAC_BOOK_TOTAL = "fACBookTotal";
	public static final String ACQUISITION_TOTAL_DIFFERENCE = "acquisitionTotalDifference";
	public static final String DEPRECIATION_TOTAL_DIFFERENCE = "depreciationTotalDifference";
	public static final String COST_TOTAL_DIFFERENCE = "costTotalDifference";
	
	private boolean multipleTypes = false;
	private BigDecimal acquisitionTotalDifference;
	private BigDecimal depreciationTotalDifference;
	private BigDecimal costTotalDifference;
	/**
	 * Only stored and returned here; no calculation in this class looks at it.
	 */
	private boolean detailsAlreadyAvailable = false;

	private BigDecimal[] acquisitionDetailDifferences;
	private BigDecimal[] depreciationDetailDifferences;
	private BigDecimal[] costDetailDifferences;
	private int numberOfPeriods;
	private int accountingPrinciple;
	private int beanType;
	private String assetTypeId;
	/**
	 * Stays null until addFigures first runs, and retrieveAssetTypeIds switches its answer on that
	 * null.
	 */
	private Vector<String> typeIds = null;
	private String assetTypeDescription;
	private String creditId;
	private int currentIndex;
	private int assetState;
	/**
	 * Shape [6][numberOfPeriods+1]. Rows 0/1, 2/3 and 4/5 form the pairs that
	 * handleDetailDifferences subtracts, even row minus odd row.
	 */
	private BigDecimal[][] figures;
	/**
	 * Same shape as figures, holding for each index the sum of that row's period values from index
	 * 0 up to it.
	 */
	private BigDecimal[][] figuresYTD;
	private String acquisitionAccount;
	private String depreciationAccount;
	private String costAccount;
	private String acquisitionAccountDescription;
	private String depreciationAccountDescription;
	private String costAccountDescription;
	private BigDecimal glAcquisitionTotal;
	private BigDecimal glDepreciationTotal;
	private BigDecimal facAcquisitionTotal;
	private BigDecimal facDepreciationTotal;
	private BigDecimal investmentTotalAcquisition;
	private BigDecimal investmentTotalDepreciation;
	private BigDecimal disinvestmentTotalAcquisition;
	private BigDecimal disinvestmentTotalDepreciation;
	
	public ComparisonValue(int accountingPrinciple, 
                          int beanType,
                          String id,
                          String acquisitionAccount, 
                          String depreciationAccount, 
                          String costAccount,
                          int numberOfPeriods,
                          int correctionPeriods)
	{
		this.numberOfPeriods = numberOfPeriods;
      // A positive correction count adds one extra period slot. For example, 12 periods with 3
      // corrections give numberOfPeriods 13, arrays of length 14 and valid indices 0..13.
      if (correctionPeriods > 0)
      {
         this.numberOfPeriods++;
      }
		this.accountingPrinciple = accountingPrinciple;
		this.beanType = beanType;
		this.assetTypeId = id;
		this.acquisitionAccount = acquisitionAccount;
		// Null depreciation and cost accounts become "", so their getters return "" rather than
		// null; the acquisition account is stored as given.
		if (depreciationAccount == null)
		{
			depreciationAccount = "";
		}
		this.depreciationAccount = depreciationAccount; 
	
		if (costAccount == null)
		{
			costAccount = "";
		}
		this.costAccount = costAccount; 
		acquisitionDetailDifferences = initializeDifferencesArray(this.numberOfPeriods);
		depreciationDetailDifferences = initializeDifferencesArray(this.numberOfPeriods);
		costDetailDifferences = initializeDifferencesArray(this.numberOfPeriods);
		figures = initializeFiguresArray(this.numberOfPeriods);
		figuresYTD = initializeFiguresArray(this.numberOfPeriods);
      glAcquisitionTotal = ZERO;
		glDepreciationTotal = ZERO; 
		facAcquisitionTotal = ZERO;
		facDepreciationTotal = ZERO; 
		investmentTotalAcquisition = ZERO; 
		investmentTotalDepreciation = ZERO; 
		disinvestmentTotalAcquisition = ZERO; 
		disinvestmentTotalDepreciation = ZERO; 
		acquisitionTotalDifference = ZERO;
		depreciationTotalDifference = ZERO; 
		costTotalDifference = ZERO;
	}

	/**
	 * theDigits is read as [0] gl acquisition, [1] fac acquisition, [2] gl depreciation, [3] fac
	 * depreciation. For {1000, 950, 300, 280}, the acquisition difference is 50 and the
	 * depreciation difference is 20. No period arrays or investment totals are set, so they stay
	 * null.
	 */
	public ComparisonValue(int accountingPrinciple, String description, BigDecimal[] theDigits)
	{
		this.accountingPrinciple = accountingPrinciple;
		acquisitionAccountDescription = description;
		glAcquisitionTotal = theDigits[0];
		glDepreciationTotal = theDigits[2]; 
		facAcquisitionTotal = theDigits[1];
		facDepreciationTotal = theDigits[3]; 
		acquisitionTotalDifference = glAcquisitionTotal.subtract(facAcquisitionTotal);
		depreciationTotalDifference = glDepreciationTotal.subtract(facDepreciationTotal); 
	}

	/**
	 * The fac value comes before its gl counterpart in the parameter list, but each difference is
	 * gl minus fac. For example, gl 1000 and fac 950 give 50. As with the constructor above, the
	 * period arrays are not allocated.
	 */
	public ComparisonValue(String id, String desc, int state, int accountingPrinciple,
		BigDecimal facAcquisitionTotal,  BigDecimal glAcquisitionTotal, 
		BigDecimal facDepreciationTotal, BigDecimal glDepreciationTotal)
	{
		this.accountingPrinciple = accountingPrinciple;
		acquisitionAccount = id;
		acquisitionAccountDescription = desc;
		assetState = state;
		this.glAcquisitionTotal = glAcquisitionTotal;
		this.glDepreciationTotal = glDepreciationTotal; 
		this.facAcquisitionTotal = facAcquisitionTotal;
		this.facDepreciationTotal = facDepreciationTotal;
		acquisitionTotalDifference = glAcquisitionTotal.subtract(facAcquisitionTotal);
		depreciationTotalDifference = glDepreciationTotal.subtract(facDepreciationTotal); 
	}

	/**
	 * Length numberOfPeriods+1, so indices 0..numberOfPeriods are all valid and all start at
	 * two-decimal zero.
	 */
	private BigDecimal[] initializeDifferencesArray(int numberOfPeriods)
	{
	   BigDecimal[] bigDecimalArray = new BigDecimal[numberOfPeriods+1];
	   for (int np=0; np<=numberOfPeriods; np++)
	   {
         bigDecimalArray[np] = ZERO;
	   }
		return bigDecimalArray;
	}

	/**
	 * Six rows, one per figure type index 0..5, each with numberOfPeriods+1 zeroed slots.
	 */
	private BigDecimal[][] initializeFiguresArray(int numberOfPeriods)
	{
	   BigDecimal[][] figureArray = new BigDecimal[6][numberOfPeriods+1];
	   for (int aap=0; aap<=5; aap++)
	   {
		   for (int np=0; np<=numberOfPeriods; np++)
		   {
	         figureArray[aap][np] = ZERO; 
		    }
		}
		return figureArray;
	}

	/**
	 * Object.clone makes a shallow copy. The clone shares the figure arrays, the difference arrays
	 * and typeIds with the original, so addFigure on either one changes both. Any exception yields
	 * null.
	 */
	public Object clone()
	{
	   try
	   {
	      return super.clone();
	   }
	   catch (Exception e)
	   {
	   	return null;
	   }
	}

	/**
	 * Only the odd rows 1, 3 and 5 (period and year-to-date) and the four investment totals are
	 * merged; the even rows and the gl totals are left as they are. The loop runs over this bean's
	 * period count, so the other bean needs at least as many slots. Its type id is appended every
	 * time, even if it is already in the list.
	 */
	public void addFigures(ComparisonValue bean)
	{
		for (int i=0; i<=numberOfPeriods; i++)
		{
		   figures[1][i] = figures[1][i].add(bean.getFigure(1,i));
		   figures[3][i] = figures[3][i].add(bean.getFigure(3,i));
		   figures[5][i] = figures[5][i].add(bean.getFigure(5,i));
		   figuresYTD[1][i] = figuresYTD[1][i].add(bean.getFigureYTD(1,i));
		   figuresYTD[3][i] = figuresYTD[3][i].add(bean.getFigureYTD(3,i));
		   figuresYTD[5][i] = figuresYTD[5][i].add(bean.getFigureYTD(5,i));
		}
		investmentTotalAcquisition = investmentTotalAcquisition.add(bean.investmentTotalAcquisition); 
		investmentTotalDepreciation = investmentTotalDepreciation.add(bean.investmentTotalDepreciation); 
		disinvestmentTotalAcquisition = disinvestmentTotalAcquisition.add(bean.disinvestmentTotalAcquisition); 
		disinvestmentTotalDepreciation = disinvestmentTotalDepreciation.add(bean.disinvestmentTotalDepreciation); 
		if (typeIds == null)
		{
			typeIds = new Vector<String>();
		}
		typeIds.add(bean.getAssetTypeId());
	}

	/**
	 * Adds the value to one period and to every year-to-date slot from that period onward. With 12
	 * periods, 100 added at index 3 raises figures[type][3] by 100 and each of
	 * figuresYTD[type][3..12] by 100.
	 */
	public void addFigure(BigDecimal value, int type, int index)
	{
		figures[type][index] = figures[type][index].add(value);
		for (int i=index; i<=numberOfPeriods; i++)
		{
		   figuresYTD[type][i] = figuresYTD[type][i].add(value);
		}
	}

	/**
	 * The value is already cumulative: it replaces the year-to-date slot, and the period value
	 * becomes the difference from the previous slot. If slot 2 holds 300, a value of 450 at index
	 * 3 stores figures 150. Later slots are not updated, so periods should arrive in ascending
	 * order.
	 */
	public void addFIS2000YTDFigure(BigDecimal value, int type, int index)
	{
		figuresYTD[type][index] = value;
		if (index > 0)
		{
	   	figures[type][index] = value.subtract(figuresYTD[type][index-1]);
		}
		else
		{
	   	figures[type][index] = value;
		}
	}

	public BigDecimal getFigure(int type, int index)
	{
		return figures[type][index];
	}

	public BigDecimal getFigureYTD(int type, int index)
	{
		return figuresYTD[type][index];
	}

   public void handleTotalDifferences()
      throws Exception
   {
      // For beanType above zero, the stored differences are kept unchanged.
      if (beanType > 0)
      {
         return;
      }
      acquisitionTotalDifference = glAcquisitionTotal.subtract(facAcquisitionTotal);
      depreciationTotalDifference = glDepreciationTotal.subtract(facDepreciationTotal);
   }

	public void handleDetailDifferences()
		throws Exception
	{
		if (beanType > 0)
		{
			return;
		}
		// Each period's difference is the even row minus the odd row. For example,
		// figures[2][i]=500 and figures[3][i]=480 give a depreciation detail difference of 20.
		for (int i=0; i<=numberOfPeriods; i++)
		{
      	acquisitionDetailDifferences[i] = figures[0][i].subtract(figures[1][i]);
         depreciationDetailDifferences[i] = figures[2][i].subtract(figures[3][i]);
         costDetailDifferences[i] =  figures[4][i].subtract(figures[5][i]);
		}
		// The cost total difference uses the last year-to-date slot, which already sums every
		// period. The acquisition and depreciation total differences are not touched here.
		costTotalDifference = figuresYTD[4][numberOfPeriods].subtract(figuresYTD[5][numberOfPeriods]);
	}

	public void setGLAcquisitionTotal(BigDecimal total)
	{
		glAcquisitionTotal = total;
	}

	public void setGLDepreciationTotal(BigDecimal total)
	{
		glDepreciationTotal = total;
	}

	public BigDecimal getGLAcquisitionTotal()
	{
		return glAcquisitionTotal;
	}

	public BigDecimal getGLDepreciationTotal()
	{
		return glDepreciationTotal;
	}

	public void setFACAcquisitionTotal(BigDecimal total)
	{
		facAcquisitionTotal = total;
	}

	public void setFACDepreciationTotal(BigDecimal total)
	{
		facDepreciationTotal = total;
	}

	public BigDecimal getFACAcquisitionTotal()
	{
		return facAcquisitionTotal;
	}

	public BigDecimal getFACDepreciationTotal()
	{
		return facDepreciationTotal;
	}

	public BigDecimal getFACCostTotal()
	{
		// Reads the last year-to-date slot of row 5, which is the running sum of that row over all
		// periods.
		return getFigureYTD(5,numberOfPeriods);
	}

	public BigDecimal getFACBookTotal()
	{
		// Computed on each call from the current fac totals, for example 1000 - 300 = 700.
		return facAcquisitionTotal.subtract(facDepreciationTotal);
	}

	public void setAcquisitionTotalDifference()
	{
		acquisitionTotalDifference = glAcquisitionTotal.subtract(facAcquisitionTotal);
	}

	public void resetAcquisitionTotalDifference()
	{
		// A fresh two-decimal zero, unlike setAcquisitionTotalDifference, which recomputes gl
		// minus fac.
		acquisitionTotalDifference = new BigDecimal("0.00");
	}

	public BigDecimal getAcquisitionTotalDifference()
	{
		return acquisitionTotalDifference;
	}
	
	public void setDepreciationTotalDifference()
	{
		depreciationTotalDifference = glDepreciationTotal.subtract(facDepreciationTotal);
	}

	public BigDecimal getDepreciationTotalDifference()
	{
		return depreciationTotalDifference;
	}
	
	public void setCostTotalDifference(BigDecimal value)
	{
		// Adding the value to 0.00 forces at least two decimals, so 7 is stored as 7.00.
		costTotalDifference = new BigDecimal("0.00").add(value);
	}

	public BigDecimal getCostTotalDifference()
	{
		return costTotalDifference;
	}
	
	public void setInvestmentTotalAcquisition(BigDecimal total)
	{
		investmentTotalAcquisition = total;
	}

	public BigDecimal getInvestmentTotalAcquisition()
	{
		return investmentTotalAcquisition;
	}

	public void setDisinvestmentTotalAcquisition(BigDecimal total)
	{
		disinvestmentTotalAcquisition = total;
	}

	public BigDecimal getDisinvestmentTotalAcquisition()
	{
		return disinvestmentTotalAcquisition;
	}

	public void setDisinvestmentTotalDepreciation(BigDecimal total)
	{
		disinvestmentTotalDepreciation = total;
	}

	public BigDecimal getDisinvestmentTotalDepreciation()
	{
		return disinvestmentTotalDepreciation;
	}

	/**
	 * Shuffles three totals. With fac acquisition 1000 and fac depreciation 300, the result is
	 * facAcquisitionTotal 700, glDepreciationTotal 300 and facDepreciationTotal 1000. A second
	 * call would shuffle the already shuffled values again.
	 */
	public void calculateFACBookValue()
	{
		BigDecimal save = new BigDecimal("0.00").add(facAcquisitionTotal);
		facAcquisitionTotal = facAcquisitionTotal.subtract(facDepreciationTotal);
		glDepreciationTotal = new BigDecimal("0.00").add(facDepreciationTotal);
		facDepreciationTotal = save;
	}

	/**
	 * Valid indices are 0..numberOfPeriods. handleDetailDifferences overwrites every slot when it
	 * runs on a bean whose beanType is not positive.
	 */
	public void setAcquisitionDetailDifference(int index, BigDecimal value)
	{
		acquisitionDetailDifferences[index] = value;
	}
	
	public BigDecimal getAcquisitionDetailDifference(int index)
	{
		return acquisitionDetailDifferences[index];
	}
	
	public void setDepreciationDetailDifference(int index, BigDecimal value)
	{
		depreciationDetailDifferences[index] = value;
	}
	
	public BigDecimal getDepreciationDetailDifference(int index)
	{
		return depreciationDetailDifferences[index];
	}

	public void setCostDetailDifference(int index, BigDecimal value)
	{
		costDetailDifferences[index] = value;
	}
	
	public BigDecimal getCostDetailDifference(int index)
	{
		return costDetailDifferences[index];
	}

	public void setDetailsAlreadyAvailable(boolean value)
	{
		this.detailsAlreadyAvailable = value;
	}
	
	public boolean getDetailsAlreadyAvailable()
	{
		return detailsAlreadyAvailable;
	}

	public void setMultipleTypes(boolean value)
	{
		multipleTypes = value;
	}
	
	public boolean getMultipleTypes()
	{
		return multipleTypes;
	}

	public void setBeanType(int beanType)
	{
		this.beanType = beanType;
	}
		
	public int getBeanType()
	{
		return beanType;
	}

	public void setCurrentIndex(int index)
	{
		currentIndex = index;
	}
		
	public int getCurrentIndex()
	{
		return currentIndex;
	}

	public void setAssetTypeDescription(String description)
	{
		assetTypeDescription = description;
	}
	
	public String getAssetTypeDescription()
	{
		return assetTypeDescription;
	}

	public void setAcquisitionAccountDescription(String description)
	{
		acquisitionAccountDescription = description;
	}
	
	public String getAcquisitionAccountDescription()
	{
		return acquisitionAccountDescription;
	}

	public void setDepreciationAccountDescription(String description)
	{
		depreciationAccountDescription = description;
	}
	
	public String getDepreciationAccountDescription()
	{
		return depreciationAccountDescription;
	}
	
	public void setCostAccountDescription(String description)
	{
		costAccountDescription = description;
	}
	
	public String getCostAccountDescription()
	{
		return costAccountDescription;
	}

	public String getAcquisitionAccount()
	{
		return acquisitionAccount;
	}
	
	public String getDepreciationAccount()
	{
		return depreciationAccount;
	}
	
	public String getCostAccount()
	{
		return costAccount;
	}

	public int getAccountingPrinciple()
	{
		return accountingPrinciple;
	}
	
	public int getAssetState()
	{
		return assetState;
	}

	public void setAssetTypeId(String id)
	{
		assetTypeId = id;
	}
	
	public String getAssetTypeId()
	{
		return assetTypeId;
	}

	public void setCreditId(String id)
	{
		creditId = id;
	}
	
	public String getCreditId()
	{
		return creditId;
	}

	/**
	 * Without any addFigures call, this returns the bean's own id. After merging, it returns only
	 * the merged beans' ids in the order they were added, without this bean's own id.
	 */
	public String[] retrieveAssetTypeIds()
	{
		if (typeIds == null)
		{
		   return new String[]{assetTypeId};
		}
		else
		{
		   String[] typeIdsArray = new String[typeIds.size()];
		   return typeIds.toArray(typeIdsArray);
		}
	}
}
