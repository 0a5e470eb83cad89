/*
 * Serializable key holder pairing companyId with seqNr; the fields hold null and 0 until the
 * setters run.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class AnalysisGroupPK implements Serializable {
	private String companyId;
	private int seqNr;

	public void setCompanyId(String _companyId) {
		companyId =  _companyId;
	}
	public void setSeqNr(int _seqNr) {
		seqNr =  _seqNr;
	}
 	public String getCompanyId() {
		return companyId;
	}
	public int getSeqNr() {
		return seqNr;
	}
}
