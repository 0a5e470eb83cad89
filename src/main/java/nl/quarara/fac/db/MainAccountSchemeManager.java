/*
 * Declares the persistence operations for main account scheme records, which callers obtain
 * through MainAccountSchemeManagerFactory. Records enter through create, add or findOrCreate. They
 * are addressed singly by MainAccountSchemePK or in bulk by clause text. Query results come back
 * either as MainAccountScheme objects or as DOM XML.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface MainAccountSchemeManager extends Manager {
	/**
	 * The five arguments are the same five values that MainAccountSchemePK holds, so this overload
	 * and findOrCreate identify a record by the same data.
	 */
	MainAccountScheme create(String companyId, String typeId, int accountingPrinciple, int bookYearFrom, int periodFrom) throws Exception;
	MainAccountScheme create(MainAccountSchemeDataBean dataBean) throws Exception;
	MainAccountScheme findOrCreate(MainAccountSchemePK pk) throws Exception;

	/**
	 * The parameters are named as SQL SET and WHERE clause text, and no key is passed, so these
	 * two calls are not limited to a single record.
	 */
	int generalUpdate(String sqlSetClause, String sqlWhereClause) throws Exception;
	
	int generalDelete(String sqlWhereClause) throws Exception;
	
	 void add(MainAccountSchemeDataBean dataBean) throws Exception;
	
	 MainAccountScheme findByPrimaryKey(MainAccountSchemePK pk) throws Exception;
	
	 void removeByPrimaryKey(MainAccountSchemePK pk) throws Exception;
	
	 MainAccountScheme getFirstObject(Query q) throws Exception;
	
	 Collection getCollection(Query q) throws Exception;
	
	 Document getDocument(Query q) throws Exception;
	
	 DocumentFragment getDocumentFragment(Query q) throws Exception;
	
	 ArrayList getDocumentFragmentArrayList(Query q) throws Exception;
}
