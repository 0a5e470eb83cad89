/*
 * Declares the operations on Company records: creating, finding or removing them by String id or
 * from a CompanyDataBean, bulk updates and deletes built from set and where clause strings, and
 * reading Query results as objects, collections or DOM documents. Every method is declared to
 * throw Exception.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface CompanyManager extends Manager
{	
	Company create(String id) throws Exception;
	Company create(CompanyDataBean cp) throws Exception;
	Company findOrCreate(String id) throws Exception;

	int generalUpdate(String setClause,String whereClause) throws Exception;
	int generalDelete(String whereClause) throws Exception;

	void add(CompanyDataBean cp) throws Exception;

	Company findByPrimaryKey(String id) throws Exception;
	void removeByPrimaryKey(String id) throws Exception;
	
	
	Company getFirstObject(Query srs) throws Exception;
	Collection getCollection(Query srs) throws Exception;
    Document getDocument(Query srs) throws Exception; 
    DocumentFragment getDocumentFragment(Query srs) throws Exception;
    ArrayList getDocumentFragmentArrayList(Query gQuery) throws Exception;

}
