/*
 * Carries the five values that identify one additional journaling record, the same ones
 * AdditionalJournalingData exposes without setters. It is the key type for the manager's
 * findByPrimaryKey, findOrCreate and removeByPrimaryKey.
 */
package nl.quarara.fac.db;

public class AdditionalJournalingDataPK implements java.io.Serializable
{
    /**
     * These fields have no initial values, so strings stay null and ints stay zero until set,
     * unlike the bean's empty-string defaults. No equals or hashCode is declared, so two keys
     * compare by identity.
     */
    private String companyId;
    private String typeId;
    private int accountingPrinciple;
    private int journalingTerm;
    private int processCode;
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
}
