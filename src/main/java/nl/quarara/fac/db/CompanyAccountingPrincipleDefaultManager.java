/*
 * Declares the persistence contract for CompanyAccountingPrincipleDefault records, keyed by
 * CompanyAccountingPrincipleDefaultPK, a company id plus an accounting principle code. It has the
 * same shape as BookYearManager but without getMax and getMin. Records can be created from the two
 * key values or a data bean, found, removed, bulk-edited through raw set and where strings, or
 * read through a Query as objects or DOM results.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface CompanyAccountingPrincipleDefaultManager extends Manager {

	public CompanyAccountingPrincipleDefault create(String _companyId, int _accountingPrinciple) throws Exception ;
	public CompanyAccountingPrincipleDefault create(CompanyAccountingPrincipleDefaultDataBean bean) throws Exception ;
	public CompanyAccountingPrincipleDefault findOrCreate(CompanyAccountingPrincipleDefaultPK pk) throws Exception ;
	public int generalUpdate(String set, String where) throws Exception ;
	public int generalDelete(String where) throws Exception ;
  public void add(CompanyAccountingPrincipleDefaultDataBean defBean) throws Exception ;
	public CompanyAccountingPrincipleDefault findByPrimaryKey(CompanyAccountingPrincipleDefaultPK pk) throws Exception ;
	public void removeByPrimaryKey(CompanyAccountingPrincipleDefaultPK pk) throws Exception ;
	public CompanyAccountingPrincipleDefault getFirstObject( Query query) throws Exception ; 
	public Collection getCollection( Query query) throws Exception ;
	public Document getDocument( Query query) throws Exception ;
	public DocumentFragment getDocumentFragment( Query query) throws Exception ;
	public ArrayList getDocumentFragmentArrayList( Query query) throws Exception ;
}
