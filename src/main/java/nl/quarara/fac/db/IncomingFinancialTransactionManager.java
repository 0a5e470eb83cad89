/*
 * Declares the operations on incoming financial transactions as a group. These are creation from
 * the two-part key or from a full data bean; lookup, find-or-create and removal by
 * IncomingFinancialTransactionPK; bulk update and delete from caller-supplied statement strings;
 * and Query results in five shapes. It extends Manager, and every method declares throws
 * Exception.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface IncomingFinancialTransactionManager extends Manager
{    public IncomingFinancialTransaction create(String companyId, String id) throws Exception;
    public IncomingFinancialTransaction create(IncomingFinancialTransactionDataBean data) throws Exception;
    public IncomingFinancialTransaction findOrCreate(IncomingFinancialTransactionPK pk) throws Exception;
    public int generalUpdate(String setStatement, String whereStatement) throws Exception;
    public int generalDelete(String whereStatement) throws Exception;
    public void add(IncomingFinancialTransactionDataBean data) throws Exception;
    public IncomingFinancialTransaction findByPrimaryKey(IncomingFinancialTransactionPK pk) throws Exception;
    public void removeByPrimaryKey(IncomingFinancialTransactionPK pk) throws Exception;
    public IncomingFinancialTransaction getFirstObject(Query query) throws Exception;
    public Collection getCollection(Query query) throws Exception;
    public Document getDocument(Query query) throws Exception;
    public DocumentFragment getDocumentFragment(Query query) throws Exception;
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception;}
