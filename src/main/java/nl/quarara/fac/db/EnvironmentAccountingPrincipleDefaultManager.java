/*
 * Declares the operations that create, find, change, remove and query
 * EnvironmentAccountingPrincipleDefault records, keyed by the int accounting principle. Query
 * results come back as a single object, a raw Collection, or W3C DOM output.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.Query;

/**
 * Manager interface for EnvironmentAccountingPrincipleDefault
 *
 */
public interface EnvironmentAccountingPrincipleDefaultManager extends nl.quarara.vegas.persistence.Manager {
    public EnvironmentAccountingPrincipleDefault create(int accountingPrinciple) throws Exception;

    public EnvironmentAccountingPrincipleDefault create(EnvironmentAccountingPrincipleDefaultDataBean dataBean) throws Exception;

    /**
     * findOrCreate takes the same int key as create.
     */
    public EnvironmentAccountingPrincipleDefault findOrCreate(int accountingPrinciple) throws Exception;

    /**
     * generalUpdate and generalDelete take raw string clauses instead of typed values and return
     * an int.
     */
    public int generalUpdate(String set, String where) throws Exception;

    public int generalDelete(String where) throws Exception;

    /**
     * add takes a bean like create does but returns nothing.
     */
    public void add(EnvironmentAccountingPrincipleDefaultDataBean dataBean) throws Exception;

    /**
     * findByPrimaryKey is overloaded on both the Integer and int forms of the key.
     */
    public EnvironmentAccountingPrincipleDefault findByPrimaryKey(Integer pk) throws Exception;

    public EnvironmentAccountingPrincipleDefault findByPrimaryKey(int accountingPrinciple) throws Exception;

    public void removeByPrimaryKey(int accountingPrinciple) throws Exception;

    public EnvironmentAccountingPrincipleDefault getFirstObject(Query query) throws Exception;

    public java.util.Collection getCollection(Query query) throws Exception;

    public org.w3c.dom.Document getDocument(Query query) throws Exception;

    public org.w3c.dom.DocumentFragment getDocumentFragment(Query query) throws Exception;

    public java.util.ArrayList getDocumentFragmentArrayList(Query query) throws Exception;

}
