/*
 * Holds the eleven values of one additional journaling record as a plain serializable bean, the
 * form that AdditionalJournalingData hands out through getDataBean and takes in through update.
 * Fields start as empty strings, zero and false. Each setter stores its argument unchanged, with
 * no check on length or range.
 */
package nl.quarara.fac.db;

public class AdditionalJournalingDataDataBean implements java.io.Serializable
{
    /**
     * These defaults keep a new bean free of null strings; a field becomes null only if a setter
     * is given null.
     */
    protected String companyId = "";
    protected String typeId = "";
    /**
     * Zero is the starting value for each of the three numeric key parts until its setter is
     * called.
     */
    protected int accountingPrinciple = 0;
    protected int journalingTerm = 0;
    protected int processCode = 0;
    protected String fixedDimension1 = "";
    protected String fixedDimension2 = "";
    protected String fixedDimension3 = "";
    protected String fixedDimension4 = "";
    protected String fixedDimension5 = "";
    /**
     * False unless setSuppressStatNumbers is called with true.
     */
    protected boolean suppressStatNumbers = false;
    /**
     * The no-argument constructor leaves every field at the default declared above.
     */
    public AdditionalJournalingDataDataBean()
    {
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public String getTypeId()
    {
        return typeId;
    }

    public int getAccountingPrinciple()
    {
        return accountingPrinciple;
    }

    public int getJournalingTerm()
    {
        return journalingTerm;
    }

    public int getProcessCode()
    {
        return processCode;
    }

    public String getFixedDimension1()
    {
        return fixedDimension1;
    }

    public String getFixedDimension2()
    {
        return fixedDimension2;
    }

    public String getFixedDimension3()
    {
        return fixedDimension3;
    }

    public String getFixedDimension4()
    {
        return fixedDimension4;
    }

    public String getFixedDimension5()
    {
        return fixedDimension5;
    }

    public boolean getSuppressStatNumbers()
    {
        return suppressStatNumbers;
    }

    /**
     * The bean has setters for all five key values, although AdditionalJournalingData has none for
     * them. This lets a bean passed to the manager's create or add carry a complete key.
     */
    public void setCompanyId(String _companyId)
    {
        companyId = _companyId;
    }

    public void setTypeId(String _typeId)
    {
        typeId = _typeId;
    }

    public void setAccountingPrinciple(int _accountingPrinciple)
    {
        accountingPrinciple = _accountingPrinciple;
    }

    public void setJournalingTerm(int _journalingTerm)
    {
        journalingTerm = _journalingTerm;
    }

    public void setProcessCode(int _processCode)
    {
        processCode = _processCode;
    }

    public void setFixedDimension1(String _fixedDimension1)
    {
        fixedDimension1 = _fixedDimension1;
    }

    public void setFixedDimension2(String _fixedDimension2)
    {
        fixedDimension2 = _fixedDimension2;
    }

    public void setFixedDimension3(String _fixedDimension3)
    {
        fixedDimension3 = _fixedDimension3;
    }

    public void setFixedDimension4(String _fixedDimension4)
    {
        fixedDimension4 = _fixedDimension4;
    }

    public void setFixedDimension5(String _fixedDimension5)
    {
        fixedDimension5 = _fixedDimension5;
    }

    public void setSuppressStatNumbers(boolean _suppressStatNumbers)
    {
        suppressStatNumbers = _suppressStatNumbers;
    }
}
