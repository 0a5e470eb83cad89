/*
 * Declares creation, lookup, find-or-create and removal of interest book years by
 * InterestBookYearPK, along with creation from a data bean and bulk update and delete from
 * statement strings. It also returns Query results as one object, a Collection, a DOM Document, a
 * DocumentFragment or an ArrayList. It has the same thirteen methods as
 * IncomingFinancialTransactionManager, with the types changed.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface InterestBookYearManager extends Manager
{    public InterestBookYear create(String interestTableId, int bookYear) throws Exception;
    public InterestBookYear create(InterestBookYearDataBean data) throws Exception;
    public InterestBookYear findOrCreate(InterestBookYearPK pk) throws Exception;
    public int generalUpdate(String setStatement, String whereStatement) throws Exception;
    public int generalDelete(String whereStatement) throws Exception;
    public void add(InterestBookYearDataBean data) throws Exception;
    public InterestBookYear findByPrimaryKey(InterestBookYearPK pk) throws Exception;
    public void removeByPrimaryKey(InterestBookYearPK pk) throws Exception;
    public InterestBookYear getFirstObject(Query query) throws Exception;
    public Collection getCollection(Query query) throws Exception;
    public Document getDocument(Query query) throws Exception;
    public DocumentFragment getDocumentFragment(Query query) throws Exception;
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;}
