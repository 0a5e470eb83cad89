/*
 * Serializable key of companyId, cora, assetId and seqNr, filled by setters. Strings stay null and
 * seqNr 0 until set, and because it declares no equals or hashCode, two keys compare by identity.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class AssetAnalysisCodePK implements Serializable
{
private String companyId;
private String cora;
private String assetId;
private int seqNr;

public void setCompanyId(String _companyId) { companyId = _companyId; }
public void setCora(String _cora) { cora = _cora; }
public void setAssetId(String _assetId) { assetId = _assetId; }
public void setSeqNr(int _seqNr) { seqNr = _seqNr; }

public String getCompanyId() { return companyId; }
public String getCora() { return cora; }
public String getAssetId() { return assetId; }
public int getSeqNr() { return seqNr; }
}
