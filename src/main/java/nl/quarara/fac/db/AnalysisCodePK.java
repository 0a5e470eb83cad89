/*
 * Identifies one analysis code by company, sequence number and code, matching the AnalysisCode
 * fields that have no setters. Unset strings are null and seqNr is zero, and no equals or hashCode
 * is declared.
 */
package nl.quarara.fac.db;

public class AnalysisCodePK implements java.io.Serializable
{
    private String companyId;
    private int seqNr;
    private String code;
    public void setCompanyId(String _companyId)
    {
        companyId = _companyId;
    }
    public void setSeqNr(int _seqNr)
    {
        seqNr = _seqNr;
    }
    public void setCode(String _code)
    {
        code = _code;
    }
    public String getCompanyId()
    {
        return companyId;
    }
    public int getSeqNr()
    {
        return seqNr;
    }
    public String getCode()
    {
        return code;
    }
}
