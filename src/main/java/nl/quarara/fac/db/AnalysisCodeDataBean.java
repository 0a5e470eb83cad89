/*
 * Serializable bean holding the four values of one analysis code, passed to and from AnalysisCode
 * through getDataBean and update. Strings start empty and seqNr starts at zero. Setters store
 * values without checking CODE_LENGTH or DESCRIPTION_LENGTH.
 */
package nl.quarara.fac.db;

public class AnalysisCodeDataBean implements java.io.Serializable
{
    protected String companyId = "";
    protected int seqNr = 0;
    protected String code = "";
    protected String description = "";

    public AnalysisCodeDataBean()
    {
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

    public String getDescription()
    {
        return description;
    }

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

    public void setDescription(String _description)
    {
        description = _description;
    }
}
