/*
 * Keeps running subtotals of value columns on nine nested levels (general, main account, five
 * dimensions, type, asset) while sorted Asset or IncomingFinancialTransaction records are fed in
 * one by one. Callers switch levels on, optionally set the sort order, then call add for each
 * record. add compares the record's keys with those stored from the previous record, zeroes each
 * switched-on level whose key broke, stores the new keys, and adds the record's values to every
 * switched-on level. A group's totals stay readable through getTotalsForLevel until add receives
 * the first record of the next group.
 */
package nl.quarara.fac;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.UserContext;

public class Cumulator
{
	public static final String UNDEFINED = "*NONE";
	public static final int GENERAL      = 0;
	public static final int MAINACCOUNT  = 1;
	public static final int DIM1         = 2;
	public static final int DIM2         = 3;
	public static final int DIM3         = 4;
	public static final int DIM4         = 5;
	public static final int DIM5         = 6;
	public static final int TYPE         = 7;
	public static final int ASSET        = 8;
	public static final int MAX          = 9;
	
	private int nrOfColumns = 0;
	private boolean allSwitchesOff = true;
	private boolean initialized = false;
	private boolean[] switchCumulate = new boolean[MAX];
	private String oldValue = "";
	private String newValue = "";
	private String[] levelName = null;
	private String[][] levelValue = new String[MAX][2]; // [0]=value, [1]=description
	private String[] newLevelValue = new String[MAX];
	private BigDecimal[][] total = null;
	/**
	 * Built from a double, so its scale is 0, unlike the two-decimal zero that getValueOf returns.
	 */
	private static final BigDecimal ZERO = new BigDecimal(0.00);
	/**
	 * Parses string values with the user locale's separators, so in a comma-decimal locale "7,5"
	 * reads as 7.5.
	 */
	private DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(UserContext.getLocale());
	/**
	 * The last record passed to setLevelValues; while it is null, getLevelValue reports UNDEFINED,
	 * which marks that no record has been seen yet.
	 */
	private Object object = null;
	private int[] orderBy = new int[0];

	private void initialize(int nrOfColumns)
		throws Exception
	{
		this.nrOfColumns = nrOfColumns;
		// The column count is fixed by the first add call's values length and is kept for every
		// later call.
		total = new BigDecimal[MAX][nrOfColumns];
		for (int lvl=0; lvl<MAX; lvl++)
		{
			for (int col=0; col<nrOfColumns; col++)
			{
				total[lvl][col] = ZERO;
			}
		}
		initialized = true;
	}

	public void setSwitchCumulationLevel(int level, boolean switchOn)
		throws Exception
	{
		switchCumulate[level] = switchOn;
		// Rescans all nine switches so that switching one level off still leaves the flag false
		// while any other level, GENERAL included, is on.
		allSwitchesOff = true;
		for (int lvl=0; lvl<MAX; lvl++)
		{
			if (switchCumulate[lvl])
			{
				allSwitchesOff = false;
				break;
			}
		}
	}

	public boolean getSwitchCumulationLevel(int level)
		throws Exception
	{
		return switchCumulate[level];
	}

	/**
	 * Sets the sort order of the levels, outer first, as the selection's getOrderBy gives it.
	 */
	public void setOrderBy(int[] orderBy)
	{
		this.orderBy = orderBy;
	}

	/**
	 * Never reports a break for GENERAL, or for the first record, because getLevelValue yields
	 * UNDEFINED until setLevelValues has run. A level that is sorted on also breaks when a level
	 * sorted before it breaks. A null key on the incoming record throws a NullPointerException.
	 */
	public boolean levelBreak(Object obj, int level)
		throws Exception
	{
		if (level == GENERAL) return false;
		retrieveNewLevelValues(obj);
		// Only runs when the level appears in orderBy; it then checks the levels sorted before it.
		// For example, with orderBy {DIM1, TYPE} and level TYPE, a change of DIM1 from "A" to "B"
		// reports a break even if the type key stays "X".
		for (int i = 0; contains(orderBy, level) && orderBy[i] != level; i++)
		{
			if (orderBy[i] > GENERAL && keyChanged(orderBy[i]))
			{
				return true;
			}
		}
		return keyChanged(level);
	}

	private boolean keyChanged(int level)
		throws Exception
	{
		oldValue = getLevelValue(level)[0];
		newValue = newLevelValue[level];
		// Compares the incoming key with the stored one. UNDEFINED as the stored value means there
		// is no previous record, so nothing breaks.
		return !newValue.equals(oldValue) && !oldValue.equals(UNDEFINED);
	}

	private static boolean contains(int[] levels, int level)
	{
		for (int i = 0; i < levels.length; i++)
		{
			if (levels[i] == level) return true;
		}
		return false;
	}

	private void retrieveNewLevelValues(Object obj)
		throws Exception
	{
		// Records that are not Asset are cast to IncomingFinancialTransaction, so any other type
		// throws ClassCastException. Assets get "" as main account, and transactions get "" as
		// type and asset, so those levels never break for them.
		if (obj instanceof Asset)
		{
			newLevelValue[MAINACCOUNT]= "";
			newLevelValue[DIM1]       = ((Asset) obj).getFinDimId1();
			newLevelValue[DIM2]       = ((Asset) obj).getFinDimId2();
			newLevelValue[DIM3]       = ((Asset) obj).getFinDimId3();
			newLevelValue[DIM4]       = ((Asset) obj).getFinDimId4();
			newLevelValue[DIM5]       = ((Asset) obj).getFinDimId5();
			newLevelValue[TYPE]       = ((Asset) obj).getTypeId();
			newLevelValue[ASSET]      = ((Asset) obj).getId();
		}
		else
		{
			newLevelValue[MAINACCOUNT]= ((IncomingFinancialTransaction) obj).getMainAccount();
			newLevelValue[DIM1]       = ((IncomingFinancialTransaction) obj).getFinDimId1();
			newLevelValue[DIM2]       = ((IncomingFinancialTransaction) obj).getFinDimId2();
			newLevelValue[DIM3]       = ((IncomingFinancialTransaction) obj).getFinDimId3();
			newLevelValue[DIM4]       = ((IncomingFinancialTransaction) obj).getFinDimId4();
			newLevelValue[DIM5]       = ((IncomingFinancialTransaction) obj).getFinDimId5();
			newLevelValue[TYPE]       = "";
			newLevelValue[ASSET]      = "";
		}
	}

	private void resetLevel(int level)
		throws Exception
	{
		for (int col=0; col<nrOfColumns; col++)
		{
			total[level][col] = ZERO;
		}
	}

	public void add(Object asset, Object[] values)
		throws Exception
	{
		// no initialization and no action if nothing has to be calculated (general total only)
		if (allSwitchesOff) return;
		if (!initialized) initialize(values.length);
		// first: determine if (+ which) levels have to be reset for new totals
		for (int lvl=1; lvl<MAX; lvl++)
		{
			if (switchCumulate[lvl] && levelBreak(asset, lvl))
			{
				resetLevel(lvl);
			}
		}
		// second: store the level values and add the given values to the different level-totals
		setLevelValues(asset);
		BigDecimal val = ZERO;
		Object obj = null;
		for (int col=0; col<values.length; col++)
		{
			obj = values[col];
			if (obj instanceof BigDecimal)
			{
				val = (BigDecimal) obj;
			}
			else if (obj instanceof String)
				{
					val = getValueOf((String) obj);
				}
				else if (obj == null)
					{
						val = ZERO;
					}
			// Each value goes into every switched-on level, GENERAL included, so a level's total
			// covers all records since its last break.
			for (int lvl=0; lvl<MAX; lvl++)
			{
				if (switchCumulate[lvl])
				{
					total[lvl][col] = total[lvl][col].add(val);
				}
			}
		}
	}

	public BigDecimal[] getTotalsForLevel(int level)
		throws Exception
	{
		// when requested level is not cumulated: return zero totals for that level
		// (50 columns if no totals exist yet)
		if (!switchCumulate[level] || total == null || total[level] == null)
		{
			if (total == null)
			{
				nrOfColumns = 50;
				total = new BigDecimal[MAX][nrOfColumns];
			}
			total[level] = new BigDecimal[nrOfColumns];
			for (int col=0; col<nrOfColumns; col++)
			{
				total[level][col] = ZERO;
			}
		}
		// Returns the internal row, not a copy, so a caller holding it sees the values change on
		// later add calls.
		return total[level];
	}

	public String getLevelName(int level, Environment environment)
		throws Exception
	{
		// Names are built once. The environment passed on the first call supplies the dimension
		// names for every later call.
		if (levelName == null)
		{
			levelName = new String[MAX];
			levelName[GENERAL]     = LanguageHelper.getString("nl.quarara.fac.language", "totGen");
			levelName[MAINACCOUNT] = LanguageHelper.getString("nl.quarara.fac.language", "MainAccount");
			levelName[DIM1]        = environment.getName1();
			levelName[DIM2]        = environment.getName2();
			levelName[DIM3]        = environment.getName3();
			levelName[DIM4]        = environment.getName4();
			levelName[DIM5]        = environment.getName5();
			levelName[TYPE]        = LanguageHelper.getString("nl.quarara.fac.language", "Type");
			levelName[ASSET]       = LanguageHelper.getString("nl.quarara.fac.language", "Asset");
		}
		return levelName[level];
	}

	public String[] getLevelValue(int level)
		throws Exception
	{
		if (object == null)
			return new String[] {UNDEFINED, UNDEFINED};
		else
			return levelValue[level];
	}

	public void setLevelValues(Object obj)
		throws Exception
	{
		object = obj;
		if (obj instanceof Asset)
		{
			levelValue[MAINACCOUNT][0] = "";
			levelValue[MAINACCOUNT][1] = "";
			levelValue[DIM1][0]        = ((Asset) obj).getFinDimId1();
			levelValue[DIM1][1]        = "";
			levelValue[DIM2][0]        = ((Asset) obj).getFinDimId2();
			levelValue[DIM2][1]        = "";
			levelValue[DIM3][0]        = ((Asset) obj).getFinDimId3();
			levelValue[DIM3][1]        = "";
			levelValue[DIM4][0]        = ((Asset) obj).getFinDimId4();
			levelValue[DIM4][1]        = "";
			levelValue[DIM5][0]        = ((Asset) obj).getFinDimId5();
			levelValue[DIM5][1]        = "";
			levelValue[TYPE][0]        = ((Asset) obj).getTypeId();
			levelValue[TYPE][1]        = ((Asset) obj).getAssetType().getDescription();
			levelValue[ASSET][0]       = ((Asset) obj).getId();
			levelValue[ASSET][1]       = ((Asset) obj).getDescription();
		}
		else
		{
			levelValue[MAINACCOUNT][0] = ((IncomingFinancialTransaction) obj).getMainAccount();
			levelValue[MAINACCOUNT][1] = "";
			levelValue[DIM1][0]        = ((IncomingFinancialTransaction) obj).getFinDimId1();
			levelValue[DIM1][1]        = "";
			levelValue[DIM2][0]        = ((IncomingFinancialTransaction) obj).getFinDimId2();
			levelValue[DIM2][1]        = "";
			levelValue[DIM3][0]        = ((IncomingFinancialTransaction) obj).getFinDimId3();
			levelValue[DIM3][1]        = "";
			levelValue[DIM4][0]        = ((IncomingFinancialTransaction) obj).getFinDimId4();
			levelValue[DIM4][1]        = "";
			levelValue[DIM5][0]        = ((IncomingFinancialTransaction) obj).getFinDimId5();
			levelValue[DIM5][1]        = "";
			levelValue[TYPE][0]        = "";
			levelValue[TYPE][1]        = "";
			levelValue[ASSET][0]       = "";
			levelValue[ASSET][1]       = "";
		}
	}

	private BigDecimal getValueOf(String value)
	{
		try
		{
			// Parses through a double, then rounds half up to two decimals, so "7,5" in a
			// comma-decimal locale becomes 7.50. A ParseException yields 0.00.
			return new BigDecimal(df.parse(value).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		catch (ParseException e)
		{
			return new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
	}
}
