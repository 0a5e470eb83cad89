/*
 * Declares persistence operations for memo records, which callers reach through
 * MemoManagerFactory. Records enter through create, add or findOrCreate. They are addressed singly
 * by MemoPK or in bulk by clause text. Query results return either as Memo objects or as DOM XML.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface MemoManager extends Manager {
	/**
	 * The four arguments are exactly the MemoPK fields; the memo text is not among them, so it has
	 * to be set afterwards through Memo.setMemo or supplied through a data bean.
	 */
	Memo create(String companyId, String cora, String assetId, int transactionNumber) throws Exception;
	Memo create(MemoDataBean dataBean) throws Exception;
	Memo findOrCreate(MemoPK pk) throws Exception;

	int generalUpdate(String sqlSetClause, String sqlWhereClause) throws Exception;
	
	int generalDelete(String sqlWhereClause) throws Exception;
	
	 void add(MemoDataBean dataBean) throws Exception;
	
	 Memo findByPrimaryKey(MemoPK pk) throws Exception;
	
	 void removeByPrimaryKey(MemoPK pk) throws Exception;
	
	 Memo getFirstObject(Query q) throws Exception;
	
	 Collection getCollection(Query q) throws Exception;
	
	 Document getDocument(Query q) throws Exception;
	
	 DocumentFragment getDocumentFragment(Query q) throws Exception;
	
	 ArrayList getDocumentFragmentArrayList(Query q) throws Exception;
}
