/*
 * Declares creation, lookup, bulk update and delete, and query access for AnalysisGroup records,
 * with AnalysisGroupManagerFactory supplying the implementation. A record is created from its two
 * key parts or from a filled AnalysisGroupDataBean, and found or removed by AnalysisGroupPK.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.Query;

public interface AnalysisGroupManager extends nl.quarara.vegas.persistence.Manager {

	public AnalysisGroup create(String companyId, int seqNr) throws Exception;
	public AnalysisGroup create(AnalysisGroupDataBean data) throws Exception;
	public AnalysisGroup findOrCreate(AnalysisGroupPK pk) throws Exception;

	/**
	 * Both take clause text as plain strings rather than a Query, and each returns an int.
	 */
	public int generalUpdate(String setClause, String whereClause) throws Exception;
	public int generalDelete(String whereClause) throws Exception;

	public void add(AnalysisGroupDataBean data) throws Exception;
	public AnalysisGroup findByPrimaryKey(AnalysisGroupPK pk) throws Exception;
	public void removeByPrimaryKey(AnalysisGroupPK pk) throws Exception;
	/**
	 * Takes only a companyId, matching seqNr's place as the second key part within one company.
	 */
	public int getSeqNrMax(String companyId) throws Exception;

	public AnalysisGroup getFirstObject(Query query) throws Exception;
	public java.util.Collection getCollection(Query query) throws Exception;
	public org.w3c.dom.Document getDocument(Query query) throws Exception;
	public org.w3c.dom.DocumentFragment getDocumentFragment(Query query) throws Exception;
	public java.util.ArrayList getDocumentFragmentArrayList(Query query) throws Exception;
}
