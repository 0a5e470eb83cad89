/*
 * Serializable holder for the six values of one asset analysis code row, with plain getters and
 * setters. The strings start as empty strings and seqNr as 0, so a fresh bean returns no null
 * until a setter stores one.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class AssetAnalysisCodeDataBean implements Serializable
{
protected String companyId = "";
protected String cora = "";
protected String assetId = "";
protected String analysisGroupCompanyId = "";
protected int seqNr = 0;
protected String code = "";

public String getCompanyId() {return companyId;}
public String getCora() { return cora; }
public String getAssetId() { return assetId; }
public String getAnalysisGroupCompanyId() { return analysisGroupCompanyId; }
public int getSeqNr() { return seqNr; }
public String getCode() { return code; }

public void setCompanyId(String _companyId) { companyId = _companyId; }
public void setCora(String _cora) { cora = _cora; }
public void setAssetId(String _assetId) { assetId = _assetId; }
public void setAnalysisGroupCompanyId(String _analysisGroupCompanyId) { analysisGroupCompanyId = _analysisGroupCompanyId; }
public void setSeqNr(int _seqNr) { seqNr = _seqNr; }
public void setCode(String _code) {code = _code;}
}
