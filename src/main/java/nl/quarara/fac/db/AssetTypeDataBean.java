/*
 * Carries the column values of one asset type as a plain serializable bean with no logic beyond
 * get and set. AssetTypeManager.create and add both accept it. Every getter returns the stored
 * field unchanged and every setter overwrites it without checks, so the bean is only as valid as
 * what was put in. Strings start empty, numbers at 0 and flags at false, but the ten seqNr values
 * start as null.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class AssetTypeDataBean implements Serializable
{
    /**
     * companyId and id together match the two fields of AssetTypePK; they start as empty strings
     * rather than null, so a fresh bean never yields null from these getters unless a setter
     * stores null.
     */
    protected String companyId = "";
    protected String id = "";
    protected String description = "";
    /**
     * Flags default to false, so an unset flag and an explicit false cannot be told apart.
     */
    protected boolean limitedDepreciation = false;
    protected boolean accountingPrinciple2IsUsed = false;
    /**
     * The five dimension-usage values are plain ints that default to 0; nothing here limits their
     * range, so any int, negative included, is stored as given.
     */
    protected int financialDimension1Usage = 0;
    protected int financialDimension2Usage = 0;
    protected int financialDimension3Usage = 0;
    protected int financialDimension4Usage = 0;
    protected int financialDimension5Usage = 0;
    /**
     * Unlike every other field, seqNr1 to seqNr10 are boxed Integers with no initializer, so they
     * start as null and null means unset; this lets a missing number be told apart from 0.
     */
    protected Integer seqNr1;
    protected Integer seqNr2;
    protected Integer seqNr3;
    protected Integer seqNr4;
    protected Integer seqNr5;
    protected Integer seqNr6;
    protected Integer seqNr7;
    protected Integer seqNr8;
    protected Integer seqNr9;
    protected Integer seqNr10;
    /**
     * Each seqNrNMandatory flag pairs by index with seqNrN; adding or dropping a slot means
     * changing the field, getter and setter for both in step.
     */
    protected boolean seqNr1Mandatory = false;
    protected boolean seqNr2Mandatory = false;
    protected boolean seqNr3Mandatory = false;
    protected boolean seqNr4Mandatory = false;
    protected boolean seqNr5Mandatory = false;
    protected boolean seqNr6Mandatory = false;
    protected boolean seqNr7Mandatory = false;
    protected boolean seqNr8Mandatory = false;
    protected boolean seqNr9Mandatory = false;
    protected boolean seqNr10Mandatory = false;
    /**
     * These three flags and is3rdPartyLoan are independent; the bean enforces no combination
     * between them.
     */
    protected boolean notUsed = false;
    protected boolean exclWriteOff = false;
    protected boolean useDifferentAcquisitionValues = false;
    /**
     * category is a bare int defaulting to 0 with no range check.
     */
    protected int category = 0;
    protected boolean is3rdPartyLoan = false;
    /**
     * The ten default analysis codes start empty and are numbered 1 to 10 like the seqNr slots; no
     * length is checked here.
     */
    protected String defaultAnalysisCode1 = "";
    protected String defaultAnalysisCode2 = "";
    protected String defaultAnalysisCode3 = "";
    protected String defaultAnalysisCode4 = "";
    protected String defaultAnalysisCode5 = "";
    protected String defaultAnalysisCode6 = "";
    protected String defaultAnalysisCode7 = "";
    protected String defaultAnalysisCode8 = "";
    protected String defaultAnalysisCode9 = "";
    protected String defaultAnalysisCode10 = "";
    protected boolean depreciateBeyondEconomicLife = false;
    
    /**
     * Getters return the field reference directly; since String is immutable, sharing the
     * reference cannot let callers alter the bean.
     */
    public String getCompanyId()
    {
    	return companyId;
    }
    
    public String getId()
    {
    	return id;
    }
    
    public String getDescription()
    {
    	return description;
    }
    
    /**
     * Boolean properties use the get prefix rather than is; JavaBeans introspection accepts both
     * for boolean, so tools that bind by property name still find limitedDepreciation.
     */
    public boolean getLimitedDepreciation()
    {
    	return limitedDepreciation;
    }
    
    public boolean getAccountingPrinciple2IsUsed()
    {
    	return accountingPrinciple2IsUsed;
    }
    
    /**
     * Returns 0 until setFinancialDimension1Usage is called; the same holds for dimensions 2 to 5.
     */
    public int getFinancialDimension1Usage()
    {
    	return financialDimension1Usage;
    }
    
    public int getFinancialDimension2Usage()
    {
    	return financialDimension2Usage;
    }
    
    public int getFinancialDimension3Usage()
    {
    	return financialDimension3Usage;
    }
    
    public int getFinancialDimension4Usage()
    {
    	return financialDimension4Usage;
    }
    
    public int getFinancialDimension5Usage()
    {
    	return financialDimension5Usage;
    }
    
    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when the slot was never set. The same applies to seqNr2 through seqNr10.
     */
    public Integer getSeqNr1()
    {
    	return seqNr1;
    }
    
    public Integer getSeqNr2()
    {
    	return seqNr2;
    }
    
    public Integer getSeqNr3()
    {
    	return seqNr3;
    }
    
    public Integer getSeqNr4()
    {
    	return seqNr4;
    }
    
    public Integer getSeqNr5()
    {
    	return seqNr5;
    }
    
    public Integer getSeqNr6()
    {
    	return seqNr6;
    }
    
    public Integer getSeqNr7()
    {
    	return seqNr7;
    }
    
    public Integer getSeqNr8()
    {
    	return seqNr8;
    }
    
    public Integer getSeqNr9()
    {
    	return seqNr9;
    }
    
    public Integer getSeqNr10()
    {
    	return seqNr10;
    }
    
    /**
     * Reads only the flag; nothing in this bean checks it against whether seqNr1 is actually
     * filled.
     */
    public boolean getSeqNr1Mandatory()
    {
    	return seqNr1Mandatory;
    }
    
    public boolean getSeqNr2Mandatory()
    {
    	return seqNr2Mandatory;
    }
    
    public boolean getSeqNr3Mandatory()
    {
    	return seqNr3Mandatory;
    }
    
    public boolean getSeqNr4Mandatory()
    {
    	return seqNr4Mandatory;
    }
    
    public boolean getSeqNr5Mandatory()
    {
    	return seqNr5Mandatory;
    }
    
    public boolean getSeqNr6Mandatory()
    {
    	return seqNr6Mandatory;
    }
    
    public boolean getSeqNr7Mandatory()
    {
    	return seqNr7Mandatory;
    }
    
    public boolean getSeqNr8Mandatory()
    {
    	return seqNr8Mandatory;
    }
    
    public boolean getSeqNr9Mandatory()
    {
    	return seqNr9Mandatory;
    }
    
    public boolean getSeqNr10Mandatory()
    {
    	return seqNr10Mandatory;
    }
    
    public boolean getNotUsed()
    {
    	return notUsed;
    }
    
    public boolean getExclWriteOff()
    {
    	return exclWriteOff;
    }
    
    public boolean getUseDifferentAcquisitionValues()
    {
    	return useDifferentAcquisitionValues;
    }
    
    /**
     * Returns the raw int category with no mapping to names.
     */
    public int getCategory()
    {
    	return category;
    }
    
    public boolean getIs3rdPartyLoan()
    {
    	return is3rdPartyLoan;
    }
    
    /**
     * Empty string by default; returns null only if setDefaultAnalysisCode1 was given null.
     */
    public String getDefaultAnalysisCode1()
    {
    	return defaultAnalysisCode1;
    }
    
    public String getDefaultAnalysisCode2()
    {
    	return defaultAnalysisCode2;
    }
    
    public String getDefaultAnalysisCode3()
    {
    	return defaultAnalysisCode3;
    }
    
    public String getDefaultAnalysisCode4()
    {
    	return defaultAnalysisCode4;
    }
    
    public String getDefaultAnalysisCode5()
    {
    	return defaultAnalysisCode5;
    }
    
    public String getDefaultAnalysisCode6()
    {
    	return defaultAnalysisCode6;
    }
    
    public String getDefaultAnalysisCode7()
    {
    	return defaultAnalysisCode7;
    }
    
    public String getDefaultAnalysisCode8()
    {
    	return defaultAnalysisCode8;
    }
    
    public String getDefaultAnalysisCode9()
    {
    	return defaultAnalysisCode9;
    }
    
    public String getDefaultAnalysisCode10()
    {
    	return defaultAnalysisCode10;
    }
    
    public boolean getDepreciateBeyondEconomicLife()
    {
    	return depreciateBeyondEconomicLife;
    }
    
    /**
     * Setters assign without validation, and a later call simply replaces an earlier one; passing
     * null is accepted and replaces the empty-string default.
     */
    public void setCompanyId(String _companyId)
    {
    	companyId = _companyId;
    }
    
    public void setId(String _id)
    {
    	id = _id;
    }
    
    public void setDescription(String _description)
    {
    	description = _description;
    }
    
    public void setLimitedDepreciation(boolean _limitedDepreciation)
    {
    	limitedDepreciation = _limitedDepreciation;
    }
    
    /**
     * Only records the flag; this bean creates or removes no accounting-principle default when it
     * changes.
     */
    public void setAccountingPrinciple2IsUsed(boolean _accountingPrinciple2IsUsed)
    {
    	accountingPrinciple2IsUsed = _accountingPrinciple2IsUsed;
    }
    
    /**
     * Stores any int as given, including negative values; the same holds for the other four
     * dimension setters.
     */
    public void setFinancialDimension1Usage(int _financialDimension1Usage)
    {
    	financialDimension1Usage = _financialDimension1Usage;
    }
    
    public void setFinancialDimension2Usage(int _financialDimension2Usage)
    {
    	financialDimension2Usage = _financialDimension2Usage;
    }
    
    public void setFinancialDimension3Usage(int _financialDimension3Usage)
    {
    	financialDimension3Usage = _financialDimension3Usage;
    }
    
    public void setFinancialDimension4Usage(int _financialDimension4Usage)
    {
    	financialDimension4Usage = _financialDimension4Usage;
    }
    
    public void setFinancialDimension5Usage(int _financialDimension5Usage)
    {
    	financialDimension5Usage = _financialDimension5Usage;
    }
    
    /**
     * Accepts null, which puts the slot back into its unset state; a plain int argument is
     * autoboxed.
     */
    public void setSeqNr1(Integer _seqNr1)
    {
    	seqNr1 = _seqNr1;
    }
    
    public void setSeqNr2(Integer _seqNr2)
    {
    	seqNr2 = _seqNr2;
    }
    
    public void setSeqNr3(Integer _seqNr3)
    {
    	seqNr3 = _seqNr3;
    }
    
    public void setSeqNr4(Integer _seqNr4)
    {
    	seqNr4 = _seqNr4;
    }
    
    public void setSeqNr5(Integer _seqNr5)
    {
    	seqNr5 = _seqNr5;
    }
    
    public void setSeqNr6(Integer _seqNr6)
    {
    	seqNr6 = _seqNr6;
    }
    
    public void setSeqNr7(Integer _seqNr7)
    {
    	seqNr7 = _seqNr7;
    }
    
    public void setSeqNr8(Integer _seqNr8)
    {
    	seqNr8 = _seqNr8;
    }
    
    public void setSeqNr9(Integer _seqNr9)
    {
    	seqNr9 = _seqNr9;
    }
    
    public void setSeqNr10(Integer _seqNr10)
    {
    	seqNr10 = _seqNr10;
    }
    
    /**
     * Setting a slot mandatory does not check that the matching seqNr holds a value.
     */
    public void setSeqNr1Mandatory(boolean _seqNr1Mandatory)
    {
    	seqNr1Mandatory = _seqNr1Mandatory;
    }
    
    public void setSeqNr2Mandatory(boolean _seqNr2Mandatory)
    {
    	seqNr2Mandatory = _seqNr2Mandatory;
    }
    
    public void setSeqNr3Mandatory(boolean _seqNr3Mandatory)
    {
    	seqNr3Mandatory = _seqNr3Mandatory;
    }
    
    public void setSeqNr4Mandatory(boolean _seqNr4Mandatory)
    {
    	seqNr4Mandatory = _seqNr4Mandatory;
    }
    
    public void setSeqNr5Mandatory(boolean _seqNr5Mandatory)
    {
    	seqNr5Mandatory = _seqNr5Mandatory;
    }
    
    public void setSeqNr6Mandatory(boolean _seqNr6Mandatory)
    {
    	seqNr6Mandatory = _seqNr6Mandatory;
    }
    
    public void setSeqNr7Mandatory(boolean _seqNr7Mandatory)
    {
    	seqNr7Mandatory = _seqNr7Mandatory;
    }
    
    public void setSeqNr8Mandatory(boolean _seqNr8Mandatory)
    {
    	seqNr8Mandatory = _seqNr8Mandatory;
    }
    
    public void setSeqNr9Mandatory(boolean _seqNr9Mandatory)
    {
    	seqNr9Mandatory = _seqNr9Mandatory;
    }
    
    public void setSeqNr10Mandatory(boolean _seqNr10Mandatory)
    {
    	seqNr10Mandatory = _seqNr10Mandatory;
    }
    
    public void setNotUsed(boolean _notUsed)
    {
    	notUsed = _notUsed;
    }
    
    public void setExclWriteOff(boolean _exclWriteOff)
    {
    	exclWriteOff = _exclWriteOff;
    }
    
    public void setUseDifferentAcquisitionValues(boolean _useDifferentAcquisitionValues)
    {
    	useDifferentAcquisitionValues = _useDifferentAcquisitionValues;
    }
    
    /**
     * No range check; whatever int is given is what getCategory returns.
     */
    public void setCategory(int _category)
    {
    	category = _category;
    }
    
    public void setIs3rdPartyLoan(boolean _is3rdPartyLoan)
    {
    	is3rdPartyLoan = _is3rdPartyLoan;
    }
    
    /**
     * Stores the code as given; length and content are not checked, and null is stored as null.
     */
    public void setDefaultAnalysisCode1(String _defaultAnalysisCode1)
    {
    	defaultAnalysisCode1 = _defaultAnalysisCode1;
    }
    
    public void setDefaultAnalysisCode2(String _defaultAnalysisCode2)
    {
    	defaultAnalysisCode2 = _defaultAnalysisCode2;
    }
    
    public void setDefaultAnalysisCode3(String _defaultAnalysisCode3)
    {
    	defaultAnalysisCode3 = _defaultAnalysisCode3;
    }
    
    public void setDefaultAnalysisCode4(String _defaultAnalysisCode4)
    {
    	defaultAnalysisCode4 = _defaultAnalysisCode4;
    }
    
    public void setDefaultAnalysisCode5(String _defaultAnalysisCode5)
    {
    	defaultAnalysisCode5 = _defaultAnalysisCode5;
    }
    
    public void setDefaultAnalysisCode6(String _defaultAnalysisCode6)
    {
    	defaultAnalysisCode6 = _defaultAnalysisCode6;
    }
    
    public void setDefaultAnalysisCode7(String _defaultAnalysisCode7)
    {
    	defaultAnalysisCode7 = _defaultAnalysisCode7;
    }
    
    public void setDefaultAnalysisCode8(String _defaultAnalysisCode8)
    {
    	defaultAnalysisCode8 = _defaultAnalysisCode8;
    }
    
    public void setDefaultAnalysisCode9(String _defaultAnalysisCode9)
    {
    	defaultAnalysisCode9 = _defaultAnalysisCode9;
    }
    
    public void setDefaultAnalysisCode10(String _defaultAnalysisCode10)
    {
    	defaultAnalysisCode10 = _defaultAnalysisCode10;
    }
    
    /**
     * Like every setter here it returns nothing, so calls cannot be chained.
     */
    public void setDepreciateBeyondEconomicLife(boolean _depreciateBeyondEconomicLife)
    {
    	depreciateBeyondEconomicLife = _depreciateBeyondEconomicLife;
    }
}
