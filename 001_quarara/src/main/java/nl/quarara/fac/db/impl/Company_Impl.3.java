package nl.quarara.fac.db.impl;
import java.util.ArrayList;
import java.util.Collection;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.impl.QueryImplementation;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Provides accessors for related records of a company (objects, collections,
 * documents and document fragments), filtered by the company id and, for
 * collections requested without a query, cached.
 */
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener
{
	/**
	 * One DOM implementation, taken from DBConfig when the class loads, is shared by all
	 * instances. It is used only to build the empty documents and fragments returned while the
	 * company is not stored.
	 */
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();

	/**
	 * While this is false, every relation accessor returns an empty result (null, an empty list,
	 * or an empty document or fragment) and never queries a manager. A company without a stored
	 * row has no id to filter related records on.
	 */
	protected boolean stored; //tbv related objects / lists filtering
	protected DBData dbd;

	/**
	 * Credit balances of this company as a DOM fragment. The optional query q is narrowed to this
	 * company's id.
	 */
	public DocumentFragment getCreditBalancesDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			// An unstored company yields an empty fragment owned by a new document whose root
			// element is "data", so callers can import or append it without a null check.
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		// The named parameter ?companyId in this filter is bound to getId() below. The name in the
		// filter and in setParameter must stay identical, or the filter has no value.
		String relationFilter = "companyId = ?companyId";
		// A null query means "all related records", so a fresh query is created to carry the
		// company filter.
		if (q == null)
			q = QueryFactory.create();
		// The cast requires every Query passed in to be a QueryImplementation. Any other
		// implementation fails here with a ClassCastException.
		QueryImplementation qi = (QueryImplementation) q;

		// A caller-supplied query is changed in place. After this call it still carries the
		// company parameter and relation filter, so reusing it for another company or relation
		// keeps this filter.
		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CreditBalanceManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	/**
	 * Same as the fragment accessor, but the manager's result is returned as a list. An unstored
	 * company gives a new empty list.
	 */
	public ArrayList getCreditBalancesDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CreditBalanceManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * Returns the first total estimation transaction that matches q and belongs to this company.
	 */
	public TotalEstimationTransaction getTotalEstimationTransactionsObject(Query q) throws Exception
	{
		if (!stored)
		{
			// Object accessors return null, not an empty value, for an unstored company. Callers
			// must handle null here.
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	/**
	 * Only the unfiltered request (q == null) is cached, under a key per relation. A caller's own
	 * query may select a different subset, so its result is never read from or written to the
	 * cache.
	 */
	public Collection getTotalEstimationTransactionsCollection(Query q) throws Exception
	{
		// This is captured before q is replaced with a new query below. After that, q is never
		// null and could no longer tell the cached case apart.
		boolean queryIsNull = q == null;
		// The cache is checked before the stored flag. A collection cached earlier is returned
		// even if stored has changed since.
		if(queryIsNull && isCachedRelation("TotalEstimationTransactionsCollection"))
		{
			return (Collection)getCachedRelationObject("TotalEstimationTransactionsCollection");
		}

		// The empty list for an unstored company is built fresh on each call and not cached. A
		// later call after storing therefore still reaches the manager.
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		// The result of addCachedRelationObject is returned, so the first and later unfiltered
		// calls both go through the cache registration.
		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("TotalEstimationTransactionsCollection", TotalEstimationTransactionManager_Impl.getInstance(dbd).getCollection(q));
		}

		// A filtered request always hits the manager and leaves the cache untouched.
		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * Returns a whole DOM document of this company's total estimation transactions. An unstored
	 * company gives a new document with an empty "data" root.
	 */
	public Document getTotalEstimationTransactionsDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocument(q);
	}

	public DocumentFragment getTotalEstimationTransactionsDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	public ArrayList getTotalEstimationTransactionsDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * Asset type accessors follow the same pattern: filter on companyId, null or empty results
	 * while unstored, and caching only for the unfiltered collection.
	 */
	public AssetType getAssetTypesObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	public Collection getAssetTypesCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		// The key "AssetTypesCollection" must be the same in the lookup, the get and the add
		// below. A mismatch would query every time or return another relation's list.
		if(queryIsNull && isCachedRelation("AssetTypesCollection"))
		{
			return (Collection)getCachedRelationObject("AssetTypesCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("AssetTypesCollection", AssetTypeManager_Impl.getInstance(dbd).getCollection(q));
		}

		return AssetTypeManager_Impl.getInstance(dbd).getCollection(q);
	}

	public Document getAssetTypesDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AssetTypeManager_Impl.getInstance(dbd).getDocument(q);
	}

	public DocumentFragment getAssetTypesDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	public ArrayList getAssetTypesDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * Analysis group accessors share the companyId filter and the unstored rules described above.
	 */
	public AnalysisGroup getAnalysisGroupsObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return AnalysisGroupManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	public Collection getAnalysisGroupsCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		// This is the cache key for the unfiltered analysis group list and must match the key used
		// at the add below.
		if(queryIsNull && isCachedRelation("AnalysisGroupsCollection"))
		{
			return (Collection)getCachedRelationObject("AnalysisGroupsCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("AnalysisGroupsCollection", AnalysisGroupManager_Impl.getInstance(dbd).getCollection(q));
		}

		return AnalysisGroupManager_Impl.getInstance(dbd).getCollection(q);
	}

	public Document getAnalysisGroupsDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisGroupManager_Impl.getInstance(dbd).getDocument(q);
	}

	public DocumentFragment getAnalysisGroupsDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisGroupManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	public ArrayList getAnalysisGroupsDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisGroupManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * Analysis code accessors share the companyId filter and the unstored rules described above.
	 */
	public AnalysisCode getAnalysisCodesObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return AnalysisCodeManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	public Collection getAnalysisCodesCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		// This is the cache key for the unfiltered analysis code list and must match the key used
		// at the add below.
		if(queryIsNull && isCachedRelation("AnalysisCodesCollection"))
		{
			return (Collection)getCachedRelationObject("AnalysisCodesCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("AnalysisCodesCollection", AnalysisCodeManager_Impl.getInstance(dbd).getCollection(q));
		}

		return AnalysisCodeManager_Impl.getInstance(dbd).getCollection(q);
	}

	public Document getAnalysisCodesDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisCodeManager_Impl.getInstance(dbd).getDocument(q);
	}

	public DocumentFragment getAnalysisCodesDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	public ArrayList getAnalysisCodesDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return AnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * Accounting principle defaults are read through the CompanyAccountingPrincipleDefault
	 * manager, with the same companyId filter.
	 */
	public CompanyAccountingPrincipleDefault getAccountingPrincipleDefaultsObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	public Collection getAccountingPrincipleDefaultsCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		// This is the cache key for the unfiltered accounting principle defaults list and must
		// match the key used at the add below.
		if(queryIsNull && isCachedRelation("AccountingPrincipleDefaultsCollection"))
		{
			return (Collection)getCachedRelationObject("AccountingPrincipleDefaultsCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("AccountingPrincipleDefaultsCollection", CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(q));
		}

		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(q);
	}

	public Document getAccountingPrincipleDefaultsDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(q);
	}

	public DocumentFragment getAccountingPrincipleDefaultsDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	public ArrayList getAccountingPrincipleDefaultsDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * Returns the first transaction of this company matching q. It returns null while unstored.
	 */
	public Transaction getTransactionsObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return TransactionManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	public Collection getTransactionsCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		// This is the cache key for the unfiltered transaction list. A filtered query, for example
		// one restricted by date or batch, bypasses this cache.
		if(queryIsNull && isCachedRelation("TransactionsCollection"))
		{
			return (Collection)getCachedRelationObject("TransactionsCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			// The full transaction list of the company is kept in the relation cache after the
			// first unfiltered call. Later unfiltered calls return that same collection without a
			// new query.
			return (Collection)addCachedRelationObject("TransactionsCollection", TransactionManager_Impl.getInstance(dbd).getCollection(q));
		}

		return TransactionManager_Impl.getInstance(dbd).getCollection(q);
	}

	public Document getTransactionsDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocument(q);
	}

	public DocumentFragment getTransactionsDocumentFragment(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocumentFragment(q);
	}

	public ArrayList getTransactionsDocumentFragmentArrayList(Query q) throws Exception
	{
		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(q);
	}

	/**
	 * Returns the first transaction batch of this company matching q. It returns null while
	 * unstored.
	 */
	public TransactionBatch getTransactionBatchesObject(Query q) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);
		
		return TransactionBatchManager_Impl.getInstance(dbd).getFirstObject(q);
	}

	public Collection getTransactionBatchesCollection(Query q) throws Exception
	{
		boolean queryIsNull = q == null;
		// This is the cache key for the unfiltered transaction batch list and must match the key
		// used at the add below.
		if(queryIsNull && isCachedRelation("TransactionBatchesCollection"))
		{
			return (Collection)getCachedRelationObject("TransactionBatchesCollection");
		}

		if(!stored)
		{
			return new ArrayList();
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		if(queryIsNull)
		{
			return (Collection)addCachedRelationObject("TransactionBatchesCollection", TransactionBatchManager_Impl.getInstance(dbd).getCollection(q));
		}

		return TransactionBatchManager_Impl.getInstance(dbd).getCollection(q);
	}

	/**
	 * Transaction batches as a DOM document. An unstored company gives a new document with an
	 * empty "data" root instead of a query.
	 */
	public Document getTransactionBatchesDocument(Query q) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String relationFilter = "companyId = ?companyId";
		if (q == null)
			q = QueryFactory.create();
		QueryImplementation qi = (QueryImplementation) q;

		qi.setParameter("companyId", getId());
		qi.setRelationFilter(relationFilter);

		return TransactionBatchManager_Impl.getInstance(dbd).getDocument(q);
	}

}
