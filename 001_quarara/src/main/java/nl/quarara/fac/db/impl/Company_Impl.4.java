package nl.quarara.fac.db.impl;
import java.util.ArrayList;
import java.util.Collection;
import nl.quarara.fac.db.BookYear;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.ValuationMainAccount;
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
 * This is a company record. Its relation getters filter child tables by this company's id, and its
 * setters write changed fields through preSet and autoUpdate.
 */
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener
{
	/**
	 * This one DOM implementation is shared by all instances. It is used to build the empty "data"
	 * documents returned for unstored companies.
	 */
	protected final static DOMImplementation		domImplementation					= DBConfig.getDOMImplementation();
	/**
	 * This is a compile-time constant that is always true. Branches that test it can never take
	 * the false path.
	 */
	protected final static boolean					autoUpdate							= true;
	protected boolean								stored;
	protected DBData								dbd;
	protected String								id;
	protected String								description;
	protected int									initialBookYear;
	protected int									currentBookYear;
	protected String								dataSetId;
	protected int									numberOfPeriods;
	protected int									numberOfCorrectionPeriods;
	protected Integer								currentBatchId;
	protected String								assetIdType;
	protected int									assetIdLength;
	protected int									assetIdStartValue;
	protected boolean								assetIdAuto;
	protected String								creditIdType;
	protected int									creditIdLength;
	protected int									creditIdStartValue;
	protected boolean								creditIdAuto;
	protected boolean								usingMatchingTable;
	protected int									accountingPrinciple2Usage;
	protected int									financialDimension1Usage;
	protected String								fD1From;
	protected String								fD1To;
	protected int									financialDimension2Usage;
	protected String								fD2From;
	protected String								fD2To;
	protected int									financialDimension3Usage;
	protected String								fD3From;
	protected String								fD3To;
	protected int									financialDimension4Usage;

	/**
	 * Same pattern as the other relation getters: empty result when not stored, otherwise
	 * companyId is bound to this id and the query goes to the manager.
	 */
	public DocumentFragment getTransactionBatchesDocumentFragment(Query query) throws Exception
	{
		// An unstored company has no rows to relate to, so no query is run. An empty fragment from
		// a fresh document with root "data" and no namespace is returned instead.
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		// The query must be a QueryImplementation. Any other Query implementation fails here with
		// a ClassCastException. The caller's own query object is modified: the parameter and
		// relation filter below stay set on it after the call.
		QueryImplementation queryImplementation = (QueryImplementation) query;

		// The parameter name must match the "?companyId" placeholder in the filter string, or the
		// filter is left unbound.
		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return TransactionBatchManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	/**
	 * Returns an empty list rather than null when the company is not stored, so callers can
	 * iterate without a null check.
	 */
	public ArrayList getTransactionBatchesDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return TransactionBatchManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Returns only the first matching transaction, or null when this company is not stored. Pass a
	 * query to control which row comes first.
	 */
	public IncomingFinancialTransaction getIncomingFinancialTransactionsObject(Query query) throws Exception
	{
		if (!this.stored)
		{
			return null;
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}

	/**
	 * Returns every incoming transaction whose companyId equals this company's id. Returns an
	 * empty list if the company is not stored and no cached result exists.
	 */
	public Collection getIncomingFinancialTransactionsCollection(Query query) throws Exception
	{
		// Whether the caller passed no query is captured here, before the null is replaced below.
		// Only the no-argument form is read from or written to the relation cache.
		boolean queryIsNull = (query == null);

		// The cache is checked before the stored check. A collection cached earlier is returned
		// even if this object is no longer marked stored.
		if (queryIsNull && isCachedRelation("IncomingFinancialTransactionsCollection"))
		{
			return (Collection) getCachedRelationObject("IncomingFinancialTransactionsCollection");
		}

		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		// Only the default, unfiltered result is cached, under the same key checked above. Results
		// of caller-supplied queries are never cached, because their filters can differ from call
		// to call.
		if (queryIsNull)
		{
			// The value returned is whatever addCachedRelationObject hands back, cast to
			// Collection. Later calls with a null query get that cached object instead of querying
			// again.
			return (Collection) addCachedRelationObject("IncomingFinancialTransactionsCollection",
					IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getCollection(query));
		}

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getCollection(query);
	}

	/**
	 * The document is built by the manager. For an unstored company it is an empty document whose
	 * root element is "data".
	 */
	public Document getIncomingFinancialTransactionsDocument(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getDocument(query);
	}

	public DocumentFragment getIncomingFinancialTransactionsDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	public ArrayList getIncomingFinancialTransactionsDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return IncomingFinancialTransactionManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Returns the first book year for this company, or null when the company is not stored.
	 */
	public BookYear getBookYearsObject(Query query) throws Exception
	{
		if (!this.stored)
		{
			return null;
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return BookYearManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}

	public Collection getBookYearsCollection(Query query) throws Exception
	{
		boolean queryIsNull = (query == null);

		// Same caching rule as the incoming transactions: only a null query reads or fills the
		// "BookYearsCollection" entry, and the cache wins over the stored check.
		if (queryIsNull && isCachedRelation("BookYearsCollection"))
		{
			return (Collection) getCachedRelationObject("BookYearsCollection");
		}

		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		if (queryIsNull)
		{
			return (Collection) addCachedRelationObject("BookYearsCollection",
					BookYearManager_Impl.getInstance(this.dbd).getCollection(query));
		}

		return BookYearManager_Impl.getInstance(this.dbd).getCollection(query);
	}

	public Document getBookYearsDocument(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return BookYearManager_Impl.getInstance(this.dbd).getDocument(query);
	}

	/**
	 * Same as the other fragment getters: an unstored company yields an empty fragment, not null.
	 */
	public DocumentFragment getBookYearsDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return BookYearManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	public ArrayList getBookYearsDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return BookYearManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Returns the first valuation main account for this company, or null when the company is not
	 * stored.
	 */
	public ValuationMainAccount getValuationMainAccountsObject(Query query) throws Exception
	{
		if (!this.stored)
		{
			return null;
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}

	public Collection getValuationMainAccountsCollection(Query query) throws Exception
	{
		boolean queryIsNull = (query == null);

		// Same caching rule as the other collections: only a null query uses the
		// "ValuationMainAccountsCollection" entry.
		if (queryIsNull && isCachedRelation("ValuationMainAccountsCollection"))
		{
			return (Collection) getCachedRelationObject("ValuationMainAccountsCollection");
		}

		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		if (queryIsNull)
		{
			return (Collection) addCachedRelationObject("ValuationMainAccountsCollection",
					ValuationMainAccountManager_Impl.getInstance(this.dbd).getCollection(query));
		}

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getCollection(query);
	}

	public Document getValuationMainAccountsDocument(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getDocument(query);
	}

	public DocumentFragment getValuationMainAccountsDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	public ArrayList getValuationMainAccountsDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "companyId = ?companyId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("companyId", getId());
		queryImplementation.setRelationFilter(where);

		return ValuationMainAccountManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Unlike the relations above, this one matches other companies whose dataSetId equals this
	 * company's id, not a companyId column.
	 */
	public Company getCompanysReferencingCompanyAsDataSetObject(Query query) throws Exception
	{
		if (!this.stored)
		{
			return null;
		}

		// The filter uses dataSetId, but the bound value is this company's own id. Keep the
		// placeholder name and the parameter name in step.
		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}

	/**
	 * This collection is never cached, so each call queries again, including the call from
	 * referencedByBusinessObjects.
	 */
	public Collection getCompanysReferencingCompanyAsDataSetCollection(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getCollection(query);
	}

	/**
	 * For an unstored company this returns an empty "data" document without querying.
	 */
	public Document getCompanysReferencingCompanyAsDataSetDocument(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getDocument(query);
	}

	public DocumentFragment getCompanysReferencingCompanyAsDataSetDocumentFragment(Query query) throws Exception
	{
		if (!this.stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}

	public ArrayList getCompanysReferencingCompanyAsDataSetDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!this.stored)
		{
			return new ArrayList();
		}

		String where = "dataSetId = ?dataSetId";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImplementation = (QueryImplementation) query;

		queryImplementation.setParameter("dataSetId", getId());
		queryImplementation.setRelationFilter(where);

		return CompanyManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Lists the business objects that point at this company. Currently those are only companies
	 * using it as their data set. The result is a new list, so callers may change it without
	 * touching any cache.
	 */
	public Collection referencedByBusinessObjects() throws Exception
	{
		final Collection result = new ArrayList();

		result.addAll(getCompanysReferencingCompanyAsDataSetCollection(null));

		return result;
	}

	/**
	 * A null id is stored as "". The equality check then skips preSet and autoUpdate when nothing
	 * changes, so a no-op set causes no update.
	 */
	public void setId(String _id) throws Exception
	{
		if (_id == null)
		{
			_id = "";
		}
		if (_id.equals(getId()))
		{
			return;
		}
		// preSet runs before the field changes and autoUpdate after it. Keep this order so both
		// see the old and new state respectively.
		preSet();
		this.id = _id;
		autoUpdate();
	}

	/**
	 * Null is normalised to "", so getDescription never sees null from this setter.
	 */
	public void setDescription(String _description) throws Exception
	{
		if (_description == null)
		{
			_description = "";
		}
		if (_description.equals(getDescription()))
		{
			return;
		}
		preSet();
		this.description = _description;
		autoUpdate();
	}

	/**
	 * An unchanged value returns early, without calling preSet or autoUpdate.
	 */
	public void setInitialBookYear(int _initialBookYear) throws Exception
	{
		if (_initialBookYear == getInitialBookYear())
		{
			return;
		}
		preSet();
		this.initialBookYear = _initialBookYear;
		autoUpdate();
	}

	public void setCurrentBookYear(int _currentBookYear) throws Exception
	{
		if (_currentBookYear == getCurrentBookYear())
		{
			return;
		}
		preSet();
		this.currentBookYear = _currentBookYear;
		autoUpdate();
	}

	/**
	 * Unlike the other string setters, null is kept as null here rather than turned into "". Two
	 * nulls count as equal, so nothing happens.
	 */
	public void setDataSetId(String _dataSetId) throws Exception
	{
		// This null-safe comparison avoids calling equals on a null argument.
		if (_dataSetId == null ? getDataSetId() == null : _dataSetId.equals(getDataSetId()))
		{
			return;
		}
		preSet();
		this.dataSetId = _dataSetId;
		autoUpdate();
	}

	public void setNumberOfPeriods(int _numberOfPeriods) throws Exception
	{
		if (_numberOfPeriods == getNumberOfPeriods())
		{
			return;
		}
		preSet();
		this.numberOfPeriods = _numberOfPeriods;
		autoUpdate();
	}

	public void setNumberOfCorrectionPeriods(int _numberOfCorrectionPeriods) throws Exception
	{
		if (_numberOfCorrectionPeriods == getNumberOfCorrectionPeriods())
		{
			return;
		}
		preSet();
		this.numberOfCorrectionPeriods = _numberOfCorrectionPeriods;
		autoUpdate();
	}

	/**
	 * currentBatchId is an Integer, and null is a valid value. Values are compared with equals,
	 * not by reference, so equal boxed numbers are treated as unchanged.
	 */
	public void setCurrentBatchId(Integer _currentBatchId) throws Exception
	{
		if (_currentBatchId == null ? getCurrentBatchId() == null : _currentBatchId.equals(getCurrentBatchId()))
		{
			return;
		}
		preSet();
		this.currentBatchId = _currentBatchId;
		autoUpdate();
	}

	/**
	 * Null becomes "" before comparing. If the field currently holds null, setting "" still counts
	 * as a change and triggers an update.
	 */
	public void setAssetIdType(String _assetIdType) throws Exception
	{
		if (_assetIdType == null)
		{
			_assetIdType = "";
		}
		if (_assetIdType.equals(getAssetIdType()))
		{
			return;
		}
		preSet();
		this.assetIdType = _assetIdType;
		autoUpdate();
	}

	public void setAssetIdLength(int _assetIdLength) throws Exception
	{
		if (_assetIdLength == getAssetIdLength())
		{
			return;
		}
		preSet();
		this.assetIdLength = _assetIdLength;
		autoUpdate();
	}

	public void setAssetIdStartValue(int _assetIdStartValue) throws Exception
	{
		if (_assetIdStartValue == getAssetIdStartValue())
		{
			return;
		}
		preSet();
		this.assetIdStartValue = _assetIdStartValue;
		autoUpdate();
	}

	/**
	 * For a boolean, a value equal to the current one returns early, so no update is triggered.
	 */
	public void setAssetIdAuto(boolean _assetIdAuto) throws Exception
	{
		if (_assetIdAuto == getAssetIdAuto())
		{
			return;
		}
		preSet();
		this.assetIdAuto = _assetIdAuto;
		autoUpdate();
	}

	public void setCreditIdType(String _creditIdType) throws Exception
	{
		if (_creditIdType == null)
		{
			_creditIdType = "";
		}
		if (_creditIdType.equals(getCreditIdType()))
		{
			return;
		}
		preSet();
		this.creditIdType = _creditIdType;
		autoUpdate();
	}

	public void setCreditIdLength(int _creditIdLength) throws Exception
	{
		if (_creditIdLength == getCreditIdLength())
		{
			return;
		}
		preSet();
		this.creditIdLength = _creditIdLength;
		autoUpdate();
	}

	public void setCreditIdStartValue(int _creditIdStartValue) throws Exception
	{
		if (_creditIdStartValue == getCreditIdStartValue())
		{
			return;
		}
		preSet();
		this.creditIdStartValue = _creditIdStartValue;
		autoUpdate();
	}

	public void setCreditIdAuto(boolean _creditIdAuto) throws Exception
	{
		if (_creditIdAuto == getCreditIdAuto())
		{
			return;
		}
		preSet();
		this.creditIdAuto = _creditIdAuto;
		autoUpdate();
	}

	public void setUsingMatchingTable(boolean _usingMatchingTable) throws Exception
	{
		if (_usingMatchingTable == getUsingMatchingTable())
		{
			return;
		}
		preSet();
		this.usingMatchingTable = _usingMatchingTable;
		autoUpdate();
	}

	public void setAccountingPrinciple2Usage(int _accountingPrinciple2Usage) throws Exception
	{
		if (_accountingPrinciple2Usage == getAccountingPrinciple2Usage())
		{
			return;
		}
		preSet();
		this.accountingPrinciple2Usage = _accountingPrinciple2Usage;
		autoUpdate();
	}

	public void setFinancialDimension1Usage(int _financialDimension1Usage) throws Exception
	{
		if (_financialDimension1Usage == getFinancialDimension1Usage())
		{
			return;
		}
		preSet();
		this.financialDimension1Usage = _financialDimension1Usage;
		autoUpdate();
	}

	/**
	 * The FD range bounds follow the same rule as the other strings: null is stored as "", and an
	 * unchanged value is skipped.
	 */
	public void setFD1From(String _fD1From) throws Exception
	{
		if (_fD1From == null)
		{
			_fD1From = "";
		}
		if (_fD1From.equals(getFD1From()))
		{
			return;
		}
		preSet();
		this.fD1From = _fD1From;
		autoUpdate();
	}

	public void setFD1To(String _fD1To) throws Exception
	{
		if (_fD1To == null)
		{
			_fD1To = "";
		}
		if (_fD1To.equals(getFD1To()))
		{
			return;
		}
		preSet();
		this.fD1To = _fD1To;
		autoUpdate();
	}

	public void setFinancialDimension2Usage(int _financialDimension2Usage) throws Exception
	{
		if (_financialDimension2Usage == getFinancialDimension2Usage())
		{
			return;
		}
		preSet();
		this.financialDimension2Usage = _financialDimension2Usage;
		autoUpdate();
	}

	public void setFD2From(String _fD2From) throws Exception
	{
		if (_fD2From == null)
		{
			_fD2From = "";
		}
		if (_fD2From.equals(getFD2From()))
		{
			return;
		}
		preSet();
		this.fD2From = _fD2From;
		autoUpdate();
	}

	public void setFD2To(String _fD2To) throws Exception
	{
		if (_fD2To == null)
		{
			_fD2To = "";
		}
		if (_fD2To.equals(getFD2To()))
		{
			return;
		}
		preSet();
		this.fD2To = _fD2To;
		autoUpdate();
	}

	public void setFinancialDimension3Usage(int _financialDimension3Usage) throws Exception
	{
		if (_financialDimension3Usage == getFinancialDimension3Usage())
		{
			return;
		}
		preSet();
		this.financialDimension3Usage = _financialDimension3Usage;
		autoUpdate();
	}

	public void setFD3From(String _fD3From) throws Exception
	{
		if (_fD3From == null)
		{
			_fD3From = "";
		}
		if (_fD3From.equals(getFD3From()))
		{
			return;
		}
		preSet();
		this.fD3From = _fD3From;
		autoUpdate();
	}

	public void setFD3To(String _fD3To) throws Exception
	{
		if (_fD3To == null)
		{
			_fD3To = "";
		}
		if (_fD3To.equals(getFD3To()))
		{
			return;
		}
		preSet();
		this.fD3To = _fD3To;
		autoUpdate();
	}

	public void setFinancialDimension4Usage(int _financialDimension4Usage) throws Exception
	{
		if (_financialDimension4Usage == getFinancialDimension4Usage())
		{
			return;
		}
		preSet();
		this.financialDimension4Usage = _financialDimension4Usage;
		autoUpdate();
	}
}
