/*
 * Maps one year-percentage table row (id, description, actualYears) to a live object that writes
 * itself to the database through JDBC prepared statements. Each setter first calls preSet, which
 * records the last stored values in currentDBImage and marks the object dirty. It then calls
 * autoUpdate, which saves at once unless the object is being built, updates are held, or the save
 * is deferred to a transaction. save inserts a new row or runs an update whose WHERE clause
 * matches the recorded old values. When the ConnectionProvider is an AtomicDBTransaction, the
 * object joins it as a listener and keeps a TransactionImage that rollback restores and commit
 * refreshes. Relation getters bind this object's id to a "yearPercentageTableId" filter and hand
 * the query to the related manager; only the owned-details collection is cached in
 * relationalCache.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.db.YearPercentageTableDataBean;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.UpdateException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.DOMImplementation;

/**
 * Joins an AtomicDBTransaction as a listener from insert, update and delete; commit and rollback
 * are the callbacks that refresh or restore its snapshots.
 */
public class YearPercentageTable_Impl implements nl.quarara.fac.db.YearPercentageTable, nl.quarara.jsql.BusinessObject_Impl, nl.quarara.jsql.DBTransactionListener {
	private final static String APPLICATION = "fac";
    
    /**
     * Shared metadata that supplies the table name and the provider-specific column names; all SQL
     * and all ResultSet reads get their names here.
     */
    private final static PersistenceMetaData pmd = PersistenceMetaDataYearPercentageTable.getInstance();
    /**
     * Reads and writes the owning-table attribute on detail objects by name, so
     * addYearPercentageDetails needs no detail-specific setter.
     */
    private final static AttributeAccessor generalAccessor = new AttributeAccessor();
    
	/**
	 * Read once at class load, like the other static settings below; changing the configuration
	 * later does not affect loaded classes.
	 */
	static protected final boolean verbose = Log.debug();
	static protected final DOMImplementation domImplementation = nl.quarara.jsql.DBConfig.getDOMImplementation();
	static protected final boolean autoUpdate = true;
	/**
	 * When false, addCachedRelationObject stores nothing, so every null-query collection call
	 * queries again.
	 */
	static protected final boolean cacheRelations = nl.quarara.jsql.DBConfig.getCacheObjectRelations();
	/**
	 * When true and a transaction is active, deferUpdate hands saves to the transaction instead of
	 * running them at once.
	 */
	static protected final boolean deferUpdates = nl.quarara.jsql.DBConfig.getDeferUpdates();
	
	/**
	 * True once the transaction holds this object for a deferred save. While true, assureStorage
	 * does not force an insert. save, commit, rollback and delete (when joining) clear it.
	 */
	protected boolean updateDefered;
	/**
	 * While true, autoUpdate marks the object dirty but skips the save; set() uses it so that
	 * three setter calls end in one save.
	 */
	protected boolean holdUpdate;
	/**
	 * Set by preSet and autoUpdate. For a stored object, save only issues an UPDATE when this is
	 * true.
	 */
	protected boolean dirty;
	/**
	 * True once the row is in the database, either after a successful insert or when loaded from a
	 * ResultSet. It decides insert versus update, and whether relation getters query at all.
	 */
	protected boolean stored;
	/**
	 * Once true, autoUpdate and save throw InvalidStateException and delete returns at once;
	 * rollback can reset it.
	 */
	protected boolean deleted;
	/**
	 * Makes preSet and autoUpdate return at once while constructors copy initial values, so
	 * building an object runs no SQL.
	 */
	protected boolean underConstruction;
	/**
	 * Keeps this object from being added as a transaction listener more than once; commit and
	 * rollback clear it.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Cache for hashCode(); zero means not yet computed.
	 */
	protected int hashCode;
	
	/**
	 * Relation name to cached result; transient, and dropped or cleared by refreshData and
	 * rollback.
	 */
	protected transient HashMap relationalCache;
	/**
	 * Snapshot of the DB values and the stored/deleted flags taken at the first write inside a
	 * transaction; rollback restores from it.
	 */
	private TransactionImage transactionImage;
	/**
	 * Values as last read from or written to the database; update() uses them in its WHERE clause
	 * to detect concurrent changes.
	 */
	private DBImage currentDBImage;
	
	/**
	 * Selects the database and its connection provider, and is part of equals and hashCode.
	 */
	protected DBData dbd;

	/**
	 * These defaults match initializeTheImplementationClass, which resets them again in every
	 * constructor.
	 */
	protected String id = "";
	protected String description = "";
	protected int actualYears = 0;

	/**
	 * YearPercentageTable.
	 * 
	 * @throws Exception
	 */
	protected YearPercentageTable_Impl() throws Exception {
		// Uses the default DBData for the "fac" application.
		this(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * YearPercentageTable.
	 * 
	 * @throws Exception
	 */
	protected YearPercentageTable_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
        // Leaves the object unstored and not dirty, so its first save inserts.
        initializeTheImplementationClass();
	}
	
	/**
	 * YearPercentageTable.
	 * 
	 * @param _id String
	 * @throws Exception
	 */
	protected YearPercentageTable_Impl(DBData _dbd, String _id) throws Exception {
		dbd = _dbd;
        initializeTheImplementationClass();
        try {
        	// setId calls getId, which calls assureStorage. With this flag set, autoUpdate returns
        	// before saving, so no insert happens during construction.
        	underConstruction = true;
        	setId(_id);
        } finally {
        	// Cleared in finally so that a failing setter does not leave the object stuck in
        	// construction mode.
        	underConstruction = false;
        }
	}
	/**
	 * YearPercentageTable.
	 * 
	 * @param bean nl.quarara.fac.db.YearPercentageTableDataBean
	 * @throws Exception
	 */
	protected YearPercentageTable_Impl(DBData _dbd, YearPercentageTableDataBean bean) throws Exception {
		dbd = _dbd;
        // Compares the exact class name, so even a subclass of the data bean is rejected.
        if (!bean.getClass().getName().equals("nl.quarara.fac.db.YearPercentageTableDataBean"))
			throw new IllegalArgumentException("JSQL: Tried to instantiate YearPercentageTable with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.YearPercentageTableDataBean instead !");
		initializeTheImplementationClass();
        try {
        	underConstruction = true;
			setId(bean.getId());
			setDescription(bean.getDescription());
			setActualYears(bean.getActualYears());
        } finally {
        	underConstruction = false;
        }
	}

	/**
	 * YearPercentageTable.
	 * 
	 * @param rs java.sql.ResultSet
	 */
	public YearPercentageTable_Impl(DBData _dbd, ResultSet rs) throws Exception {
		dbd = _dbd;
		// loadData resets the fields and then fills them from the current row; the caller must
		// have positioned rs on that row.
		loadData(rs);
		// Marked stored but not dirty; currentDBImage stays null until the first preSet snapshots
		// these loaded values.
		stored = true;
	}
	
    /**
     * Also used by refreshData. Clearing currentDBImage makes the next preSet record the freshly
     * loaded values as the optimistic-lock baseline.
     */
    public void loadData(ResultSet rs) throws Exception {
        initializeTheImplementationClass();
        ConnectionProvider provider = getConnectionProvider();
		id = rs.getString(pmd.getFieldName("Id", provider));
		description = rs.getString(pmd.getFieldName("Description", provider));
		actualYears = rs.getInt(pmd.getFieldName("ActualYears", provider));

    	currentDBImage = null;
    }
    protected ConnectionProvider getConnectionProvider() throws Exception {
		// Looked up on every call, so each use sees whether the provider for dbd is currently an
		// AtomicDBTransaction.
		return DBPersistenceManager.getConnectionProvider(dbd);
    }
    /**
     * The primary key is the id string; refreshData casts it back to String.
     */
    public java.lang.Object getPrimaryKey() throws Exception {
	    return getId();
	}
    /**
     * Returns the Id
     * @return String
     * @throws Exception
     */
	public String getId() throws Exception {
        // For an unstored object without a deferred save, this can insert the row before
        // returning. For example, new YearPercentageTable_Impl() followed by getId() inserts a row
        // with id "" unless deferUpdate() returns true.
        assureStorage();
        return id;
    }
    /**
     * Returns the Description
     * @return String
     * @throws Exception
     */
	public String getDescription() throws Exception {
        // Unlike getId, this does not trigger assureStorage.
        return description;
    }
    /**
     * Returns the ActualYears
     * @return int
     * @throws Exception
     */
	public int getActualYears() throws Exception {
        return actualYears;
    }
    /**
     * Returns the first YearPercentageDetail owned by this YearPercentageTable
     * @return nl.quarara.fac.db.YearPercentageDetail
     * @throws Exception
     */
	public nl.quarara.fac.db.YearPercentageDetail getYearPercentageDetailsObject(Query query) throws Exception {
		// An unstored object has no row to be referenced from, so this returns null without
		// querying.
		if (!stored)
			return null;
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		// Produces "yearPercentageTableId = ?yearPercentageTableId"; the named parameter is bound
		// to this object's id below.
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			// A caller's query is changed in place, since its parameter and relation filter are
			// overwritten. The cast needs the QueryImplementation class behind QueryFactory.
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		// Returns the manager's first matching detail for the filtered query.
		return YearPercentageDetailManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}	
    /**
     * Returns the YearPercentageDetails owned by this YearPercentageTable
     * @return Collection
     * @throws Exception
     */
	public Collection getYearPercentageDetailsCollection(Query query) throws Exception {
		// Only the null-query result is cached, because a caller's query may narrow the rows.
		boolean nullQuery = query == null;
		if (nullQuery && isCachedRelation("YearPercentageDetailsCollection"))
			return (Collection)getCachedRelationObject("YearPercentageDetailsCollection");
		// Unstored objects get a fresh empty list, which is not cached.
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		if (nullQuery)
			return (Collection)addCachedRelationObject("YearPercentageDetailsCollection",YearPercentageDetailManager_Impl.getInstance(this.dbd).getCollection(query));
		return YearPercentageDetailManager_Impl.getInstance(this.dbd).getCollection(query);
	}	

	/**
     * Returns the YearPercentageDetails owned by this YearPercentageTable as a document
     * @return Document
     * @throws Exception
     */
	public org.w3c.dom.Document getYearPercentageDetailsDocument(Query query) throws Exception {
		// Unstored objects get an empty document with a "data" root element instead of a query
		// result.
		if (!stored)
			return domImplementation.createDocument("","data",null);
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return YearPercentageDetailManager_Impl.getInstance(this.dbd).getDocument(query);
	}
    /**
     * Returns the YearPercentageDetails owned by this YearPercentageTable as a document fragment
     * @return DocumentFragment
     * @throws Exception
     */
	public org.w3c.dom.DocumentFragment getYearPercentageDetailsDocumentFragment(Query query) throws Exception {
		// Unstored objects get an empty fragment owned by a new "data" document.
		if (!stored)
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return YearPercentageDetailManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}
    /**
     * Returns the YearPercentageDetails owned by this YearPercentageTable as a java.util.ArrayList of document fragments
     * @return ArrayList
     * @throws Exception
     */
	public java.util.ArrayList getYearPercentageDetailsDocumentFragmentArrayList(Query query) throws Exception {
		// Same filter as above; the manager returns one fragment per matching detail.
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return YearPercentageDetailManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}
	/**
	 * Returns the first EnvironmentAccountingPrincipleDefault referencing this YearPercentageTable
	 * @return nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault
	 * @throws Exception
	 */
	public nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception {
		// Same relation pattern as the detail getters, run against the environment default
		// manager; none of the referencing-relation getters use the relation cache.
		if (!stored)
			return null;
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}	
    /**
     * Returns the EnvironmentAccountingPrincipleDefaults referencing this YearPercentageTable
     * @return Collection
     * @throws Exception
     */
	public java.util.Collection getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getCollection(query);
	}	

	/**
     * Returns the EnvironmentAccountingPrincipleDefaults referencing this YearPercentageTable as a document
     * @return Document
     * @throws Exception
     */
	public org.w3c.dom.Document getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null);
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocument(query);
	}
    /**
     * Returns the EnvironmentAccountingPrincipleDefaults referencing this YearPercentageTable as a document fragment
     * @return DocumentFragment
     * @throws Exception
     */
	public org.w3c.dom.DocumentFragment getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}
    /**
     * Returns the EnvironmentAccountingPrincipleDefaults referencing this YearPercentageTable as a java.util.ArrayList of document fragments
     * @return ArrayList
     * @throws Exception
     */
	public java.util.ArrayList getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}
	/**
	 * Returns the first CompanyAccountingPrincipleDefault referencing this YearPercentageTable
	 * @return nl.quarara.fac.db.CompanyAccountingPrincipleDefault
	 * @throws Exception
	 */
	public nl.quarara.fac.db.CompanyAccountingPrincipleDefault getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception {
		// Company defaults use the same foreign-key name, "yearPercentageTableId", as every other
		// relation in this class.
		if (!stored)
			return null;
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}	
    /**
     * Returns the CompanyAccountingPrincipleDefaults referencing this YearPercentageTable
     * @return Collection
     * @throws Exception
     */
	public java.util.Collection getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getCollection(query);
	}	

	/**
     * Returns the CompanyAccountingPrincipleDefaults referencing this YearPercentageTable as a document
     * @return Document
     * @throws Exception
     */
	public org.w3c.dom.Document getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null);
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocument(query);
	}
    /**
     * Returns the CompanyAccountingPrincipleDefaults referencing this YearPercentageTable as a document fragment
     * @return DocumentFragment
     * @throws Exception
     */
	public org.w3c.dom.DocumentFragment getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}
    /**
     * Returns the CompanyAccountingPrincipleDefaults referencing this YearPercentageTable as a java.util.ArrayList of document fragments
     * @return ArrayList
     * @throws Exception
     */
	public java.util.ArrayList getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}
	/**
	 * Returns the first AssetTypeAccountingPrincipleDefault referencing this YearPercentageTable
	 * @return nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault
	 * @throws Exception
	 */
	public nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception {
		// Asset-type defaults follow the same filter-and-delegate pattern.
		if (!stored)
			return null;
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}	
    /**
     * Returns the AssetTypeAccountingPrincipleDefaults referencing this YearPercentageTable
     * @return Collection
     * @throws Exception
     */
	public java.util.Collection getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getCollection(query);
	}	

	/**
     * Returns the AssetTypeAccountingPrincipleDefaults referencing this YearPercentageTable as a document
     * @return Document
     * @throws Exception
     */
	public org.w3c.dom.Document getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null);
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocument(query);
	}
    /**
     * Returns the AssetTypeAccountingPrincipleDefaults referencing this YearPercentageTable as a document fragment
     * @return DocumentFragment
     * @throws Exception
     */
	public org.w3c.dom.DocumentFragment getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}
    /**
     * Returns the AssetTypeAccountingPrincipleDefaults referencing this YearPercentageTable as a java.util.ArrayList of document fragments
     * @return ArrayList
     * @throws Exception
     */
	public java.util.ArrayList getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}
	/**
	 * Returns the first Valuation referencing this YearPercentageTable
	 * @return nl.quarara.fac.db.Valuation
	 * @throws Exception
	 */
	public nl.quarara.fac.db.Valuation getValuationsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception {
		// Valuations referencing this table are found the same way, with the first match or null
		// returned.
		if (!stored)
			return null;
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return ValuationManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}	
    /**
     * Returns the Valuations referencing this YearPercentageTable
     * @return Collection
     * @throws Exception
     */
	public java.util.Collection getValuationsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return ValuationManager_Impl.getInstance(this.dbd).getCollection(query);
	}	

	/**
     * Returns the Valuations referencing this YearPercentageTable as a document
     * @return Document
     * @throws Exception
     */
	public org.w3c.dom.Document getValuationsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null);
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return ValuationManager_Impl.getInstance(this.dbd).getDocument(query);
	}
    /**
     * Returns the Valuations referencing this YearPercentageTable as a document fragment
     * @return DocumentFragment
     * @throws Exception
     */
	public org.w3c.dom.DocumentFragment getValuationsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return ValuationManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}
    /**
     * Returns the Valuations referencing this YearPercentageTable as a java.util.ArrayList of document fragments
     * @return ArrayList
     * @throws Exception
     */
	public java.util.ArrayList getValuationsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return ValuationManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}
	/**
	 * Returns the first TotalEstimationTransaction referencing this YearPercentageTable
	 * @return nl.quarara.fac.db.TotalEstimationTransaction
	 * @throws Exception
	 */
	public nl.quarara.fac.db.TotalEstimationTransaction getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception {
		// Total estimation transactions follow the same pattern; an unstored table returns null.
		if (!stored)
			return null;
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return TotalEstimationTransactionManager_Impl.getInstance(this.dbd).getFirstObject(query);
	}	
    /**
     * Returns the TotalEstimationTransactions referencing this YearPercentageTable
     * @return Collection
     * @throws Exception
     */
	public java.util.Collection getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return TotalEstimationTransactionManager_Impl.getInstance(this.dbd).getCollection(query);
	}	

	/**
     * Returns the TotalEstimationTransactions referencing this YearPercentageTable as a document
     * @return Document
     * @throws Exception
     */
	public org.w3c.dom.Document getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null);
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return TotalEstimationTransactionManager_Impl.getInstance(this.dbd).getDocument(query);
	}
    /**
     * Returns the TotalEstimationTransactions referencing this YearPercentageTable as a document fragment
     * @return DocumentFragment
     * @throws Exception
     */
	public org.w3c.dom.DocumentFragment getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception {
		if (!stored)
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return TotalEstimationTransactionManager_Impl.getInstance(this.dbd).getDocumentFragment(query);
	}
    /**
     * Returns the TotalEstimationTransactions referencing this YearPercentageTable as a java.util.ArrayList of document fragments
     * @return ArrayList
     * @throws Exception
     */
	public java.util.ArrayList getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception {
		if (!stored)
			return new ArrayList();
		final String EXTERNAL_ATTR = "yearPercentageTableId";
		String relationFilter = EXTERNAL_ATTR+" = ?"+EXTERNAL_ATTR;
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter(EXTERNAL_ATTR, getId());
		queryImpl.setRelationFilter(relationFilter);
		return TotalEstimationTransactionManager_Impl.getInstance(this.dbd).getDocumentFragmentArrayList(query);
	}
	/**
	 * Concatenates the five referencing collections, each fetched with a null query, and leaves
	 * out the owned details. An unstored object yields an empty list, and no duplicates are
	 * removed.
	 */
	public Collection referencedByBusinessObjects() throws Exception {
		ArrayList list = new ArrayList();
				
		list.addAll(getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(null));
		list.addAll(getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(null));
		list.addAll(getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(null));
		list.addAll(getValuationsReferencingYearPercentageTableAsYearPercentageTableCollection(null));
		list.addAll(getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableCollection(null));
		return list;
	}

    /**
     * Sets the Id
     * @param _id String
     * @throws Exception
     */
	public void setId(String _id) throws Exception {
		// Null becomes "", so a setter never stores a null id. An equal value returns early and
		// leaves the object clean.
		if (_id == null) 
			_id = "";
		// getId may insert an unstored object first. For example, new object then setId("A")
		// inserts id "", then updates SET id='A' WHERE id=''.
		if (_id.equals(getId()))
			return;
		// preSet must run before the assignment so that the snapshot still holds the old id used
		// in the update's WHERE clause.
		preSet();
		id = _id;
        autoUpdate();
	}
    /**
     * Sets the Description
     * @param _description String
     * @throws Exception
     */
	public void setDescription(String _description) throws Exception {
		// Same null-to-empty rule as setId, but getDescription never triggers an insert.
		if (_description == null) 
			_description = "";
		if (_description.equals(getDescription()))
			return;
		preSet();
		description = _description;
        autoUpdate();
	}
    /**
     * Sets the ActualYears
     * @param _actualYears int
     * @throws Exception
     */
	public void setActualYears(int _actualYears) throws Exception {
		// Primitive comparison; an unchanged count skips the snapshot and the save.
		if (_actualYears == getActualYears())
			return;
		preSet();
		actualYears = _actualYears;
        autoUpdate();
	}
    /**
     * Adds YearPercentageDetails to this YearPercentageTable. This method expects a Collection of nl.quarara.fac.db.YearPercentageDetail implementations.
     * @param java.util.Collection
     * @throws Exception
     */
	public void addYearPercentageDetails(java.util.Collection collection) throws Exception {
		// Each element is cast, so a non-detail element throws ClassCastException after earlier
		// elements were already attached.
		Iterator it = collection.iterator();
		while (it.hasNext())
			addYearPercentageDetails((nl.quarara.fac.db.YearPercentageDetail)it.next());
	}
    /**
     * Adds a nl.quarara.fac.db.YearPercentageDetail to this YearPercentageTable as YearPercentageDetails
     * @param nl.quarara.fac.db.YearPercentageDetail
     * @throws Exception
     */
	public void addYearPercentageDetails(nl.quarara.fac.db.YearPercentageDetail object) throws Exception {
		// A null detail is skipped, but the cached collection is still cleared below.
		if (object != null) {
			// isPersistable rejects any detail implementation unknown to the detail metadata.
			if (!PersistenceMetaDataYearPercentageDetail.getInstance().isPersistable(object))
				throw new Exception("Tried to attach to a YearPercentageTable an YearPercentageDetail that is not valid implementation class!!");
			
			final String EXTERNAL_ATTR = "yearPercentageTableId";
			// A non-null owner attribute means the detail already belongs to a table, so it is
			// refused rather than moved.
			if (generalAccessor.getObjectAttribute(object, EXTERNAL_ATTR) != null)
				throw new Exception("Tried to attach to a YearPercentageTable a YearPercentageDetail that is allready owned (by a YearPercentageTable");
			// The table row must exist before a child row stores its id.
			assureStorage();
			((nl.quarara.jsql.BusinessObject)object).preSet();
			// Sets the child's owner id after its preSet, saves the child, then caches this table
			// as the child's owner relation.
			generalAccessor.setAttribute(object,EXTERNAL_ATTR,getId());
			((BusinessObject_Impl)object).save();
			((BusinessObject_Impl)object).addCachedRelationObject("ownedByYearPercentageTableAsYearPercentageDetails",this);
		}
		// Invalidates the cached details so the next null-query call sees the new member.
		clearCachedRelation("YearPercentageDetailsCollection");
	}
    /**
     * Removes (deletes) a Collection of nl.quarara.fac.db.YearPercentageDetail.
     * @param java.util.Collection
     * @throws Exception
     */
	public void removeYearPercentageDetails(java.util.Collection collection) throws Exception {
		// Deletes each element in turn; an element that is not a detail throws ClassCastException
		// partway through.
		Iterator it = collection.iterator();
		while (it.hasNext())
			removeYearPercentageDetails((nl.quarara.fac.db.YearPercentageDetail)it.next());
	}
    /**
     * Removes (deletes) a nl.quarara.fac.db.YearPercentageDetail.
     * @param nl.quarara.fac.db.YearPercentageDetail
     * @throws Exception
     */
	public void removeYearPercentageDetails(nl.quarara.fac.db.YearPercentageDetail object) throws Exception {
		// Removing deletes the detail row itself rather than clearing its owner attribute; both
		// cached sides of the relation are then cleared.
		if (object != null) {
			((nl.quarara.jsql.BusinessObject)object).delete();
			clearCachedRelation("YearPercentageDetailsCollection");
			((BusinessObject_Impl)object).clearCachedRelation("ownedByYearPercentageTableAsYearPercentageDetails");
		}
	}

    /**
     * Resets the persistent fields to their defaults; used by every constructor and by loadData
     * before reading a row.
     */
    private void initializeTheImplementationClass() throws Exception {
		id = "";
		description = "";
		actualYears = 0;
    }

    /**
     * Copies the current fields into currentDBImage, creating it if needed. updateTransactionImage
     * then captures it only if no transaction snapshot exists yet.
     */
    protected void updateDBImage() throws Exception {
        if (currentDBImage == null) {
			currentDBImage = new DBImage();
        }
		currentDBImage.id = id;
		currentDBImage.description = description;
		currentDBImage.actualYears = actualYears;
        updateTransactionImage();
    }

    /**
     * Check order: construction returns silently, a deleted object throws, then the object is
     * marked dirty. deferUpdate() is evaluated before holdUpdate, so it may register with the
     * transaction even during a held update.
     */
    private void autoUpdate() throws Exception {
    	if (underConstruction) {
			return;
		}
		if (deleted)
			throw new InvalidStateException("YearPercentageTable is deleted!");
    	dirty = true;
    	if (!deferUpdate() && !holdUpdate)
    		save();
    }

	public void assureStorage() throws Exception {
		// Forces the pending save by clearing holdUpdate for one autoUpdate call, then restores
		// the caller's value.
		if ((!stored && !updateDefered)) {
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
	}

	/**
	 * Repeated calls do nothing. An unstored object is only flagged, with no SQL and no
	 * transaction snapshot.
	 */
	public void delete() throws Exception {
		if (deleted)
			return;
		if (stored) {
			ConnectionProvider provider = getConnectionProvider();
			// Joins the transaction before the removal so that commit or rollback is called back.
			// updateDefered is cleared because the row is removed directly.
			if (!participatingInTransaction && (provider instanceof AtomicDBTransaction)) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
				updateDefered = false;
			}
			((YearPercentageTableManager_Impl)YearPercentageTableManager_Impl.getInstance(this.dbd)).removeByPrimaryKey(getId());			
		}
		// Set only after removeByPrimaryKey returns; if the removal throws, the object stays
		// undeleted.
		deleted = true;
	}

	/**
	 * Saves pending changes first, drops all cached relations, then reloads the row by primary
	 * key. FinderException becomes DeletedException, and errors from closing the ResultSet are
	 * only logged.
	 */
	public void refreshData() throws Exception {
		save();
		relationalCache = null;
		ResultSet rs = null;
		try {
			rs = ((YearPercentageTableManager_Impl)YearPercentageTableManager_Impl.getInstance(this.dbd)).getResultSet((String)getPrimaryKey());
			loadData(rs);
		} catch (FinderException e) {
			throw new nl.quarara.jsql.exception.DeletedException("Deleted by other user");
		} finally {
			if (rs != null) {
				try { rs.close(); } catch (Exception e) {
				 Log.error(e.getMessage());
				}
			}
		}
	}
    /**
     * Returns a hashcode for this object that is computed once and does not change when storage state changes
     * @return int
     */
    public int hashCode() {
    	// Computed once, from the first call's DB id and id field (read directly, with no
    	// assureStorage). For example, DB id 1 and id "A" hash "573055377_1A"; later id changes
    	// keep the old value, and a result of 0 is recomputed on each call.
    	if (hashCode == 0) {
    		try {
            	hashCode = new String("573055377_"+dbd.getDBId()+id).hashCode();
        	} catch (Exception e) {
        		// hashCode cannot throw checked exceptions, so any failure is rethrown unchecked
        		// with only its message.
        		throw new RuntimeException(e.getMessage());
        	}
        }
        return hashCode;
    }
    /**
     * Returns a new YearPercentageTableDataBean populated with the values of this object
     * @return YearPercentageTableDataBean
     * @throws Exception
     */
	public nl.quarara.fac.db.YearPercentageTableDataBean getDataBean() throws Exception {
		// Both public variants return a new bean filled through the getters, so calling them on an
		// unstored object can insert it via getId.
		return getDataBean(null);
    }
    /**
     * Returns a new YearPercentageTableDataBean populated with the values of this object
     * @return YearPercentageTableDataBean
     * @throws Exception
     */
	public nl.quarara.fac.db.YearPercentageTableDataBean getYearPercentageTableDataBean() throws Exception {
		return getDataBean(null);
    }
	/**
	 * A null bean is replaced by a new one; the fields are copied through the public getters.
	 */
	private nl.quarara.fac.db.YearPercentageTableDataBean getDataBean(nl.quarara.fac.db.YearPercentageTableDataBean bean) throws Exception {
		if (bean == null)
			bean = new nl.quarara.fac.db.YearPercentageTableDataBean();
		bean.setId(getId());
		bean.setDescription(getDescription());
		bean.setActualYears(getActualYears());
		return bean;
    }

    /**
     * Equal means the same id, the exact same class and the same DB id. Each side's getId can
     * insert that object if it is unstored.
     */
    public boolean equals(Object object) {
        try {
			if (object == null
				|| !(object instanceof YearPercentageTable_Impl))
				return false;
			YearPercentageTable_Impl bo = (YearPercentageTable_Impl)object;
			// The null branch covers an id read as SQL NULL by loadData, since setters turn null
			// into "".
			if (bo.getId() == null) {
				if (getId() != null)
					return false;
			} else if (!bo.getId().equals(getId()))
				return false;
			// instanceof above admits subclasses, so this exact class check is what excludes them.
			if (bo.getClass() != this.getClass())
				return false;
			if (bo.getDBId() != this.getDBId())
				return false;
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
    }

    /**
     * Alias kept for the interface; same behaviour as set.
     */
    public void update(YearPercentageTableDataBean bean) throws Exception {
    	set(bean);
    }
    /**
     * preSet runs once so the snapshot is taken before any field changes. setId still reaches
     * assureStorage, which ignores holdUpdate, so an unstored object is inserted with its old
     * values first.
     */
    public void set(YearPercentageTableDataBean bean) throws Exception {
        preSet();
        boolean pre = holdUpdate;
        try {
        	// Holding updates makes the three setters mark the object dirty without saving.
        	holdUpdate = true;

			setId(bean.getId());
			setDescription(bean.getDescription());
			setActualYears(bean.getActualYears());
        } catch (Exception e) {
            throw e;
        } finally {
            // Restored in finally so a failing setter does not leave saves suppressed.
            holdUpdate = pre;
        }
        // One save for all three fields, unless an outer caller still holds updates or the save is
        // deferred.
        autoUpdate();
    }

	/**
	 * Insert when unstored, update only when dirty; a clean stored object is a no-op apart from
	 * clearing updateDefered.
	 */
	public void save() throws Exception {
		if (deleted)
			throw new InvalidStateException(-1, "YearPercentageTable is deleted!");
		if (!stored)
			insert();
		else if (dirty)
			update();
		updateDefered = false;
	}
	/**
	 * Uses the transaction's update connection when one is active, otherwise a plain connection.
	 * The statement is built once per connection, under a fixed key.
	 */
	private void update() throws Exception {
		
    	ConnectionProvider provider = getConnectionProvider();
    	
    	DBMapping mapping = provider.getDBMapping();
    	DBConnection dbc;
    	if (provider instanceof AtomicDBTransaction)
    		dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
    	else
    		dbc = provider.getConnection();
    		
		DBImage image = currentDBImage;
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.YearPercentageTable.save");
		try {
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if (prep == null) {
				// Optimistic locking: the WHERE clause matches the previously stored values
				prep = dbc.getPreparedStatement(key.toString(), new StringBuilder(" UPDATE ")
		          .append(provider.getPrefix())
		          .append(pmd.getTableName(provider))
		          .append(" SET ")
				  .append(pmd.getFieldName("Id", provider))
				  .append(" = ? ")
				  .append(", ")
				  .append(pmd.getFieldName("Description", provider))
				  .append(" = ? ")
				  .append(", ")
				  .append(pmd.getFieldName("ActualYears", provider))
				  .append(" = ? ")
				  .append(" WHERE ")
				  .append(pmd.getFieldName("Id", provider))
				  .append(" = ? ")
				  .append(" AND  ")
				  .append(pmd.getFieldName("Description", provider))
				  .append(" = ? ")
				  .append(" AND  ")
				  .append(pmd.getFieldName("ActualYears", provider))
				  .append(" = ? ")
				  .toString()
				);
			}

			// The first three parameters are the new values and the last three are the snapshot
			// values. For example, stored ("A","x",5) with setDescription("y") gives SET A,y,5
			// WHERE A,x,5.
			int parmIndex = 1;
			prep.setObject(parmIndex++,(Object)id,mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,(Object)description,mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,new Integer(actualYears),mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++,(Object)image.id,mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,(Object)image.description,mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,new Integer(image.actualYears),mapping.getJDBCTypeFor("int"));
			
			// n is the number of rows the UPDATE changed.
			int n = prep.executeUpdate();
			// Zero rows means the stored values no longer match. Fields are reset from the
			// transaction snapshot before UpdateException is thrown; with no snapshot, rollback
			// only resets the delete flags.
			if (n == 0) {
				rollback(true);
				throw new UpdateException("YearPercentageTable modified by other user!",this);
			}
    		// The new values become the baseline for the next update's WHERE clause.
    		updateDBImage();
			dirty = false;
			stored = true;
			// The object joins the transaction only after a successful write, and only once per
			// transaction.
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction=true;
			}
		} catch (Exception e) {
			// JSQL exceptions are rethrown without logging; any other exception is logged and then
			// rethrown.
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			// The connection goes back to the provider whether the update succeeds or fails.
			provider.returnConnection(dbc);
		}
	}
	/**
	 * Inserts all three columns; the statement is cached per connection under its own key, just
	 * like update's.
	 */
	private void insert() throws Exception {
		  
    	ConnectionProvider provider = getConnectionProvider();
    		
    	DBMapping mapping = provider.getDBMapping();
		// Marked stored after the insert and the snapshot, and reset to false on any failure, so
		// stored is true only after a successful insert and a rollback leaves it unstored.
    	DBConnection dbc;
    	if (provider instanceof AtomicDBTransaction)
    		dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
    	else
    		dbc = provider.getConnection();
    	
    	try {
	    	PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.YearPercentageTable.insert");
	    	if (prep == null) {
	    		prep = dbc.getPreparedStatement("nl.quarara.fac.db.YearPercentageTable.insert",
	    				new StringBuilder("INSERT INTO ")
				          .append(provider.getPrefix())
				          .append(pmd.getTableName(provider))
						  .append(" ( ")
						  .append(pmd.getFieldName("Id", provider))
						  .append(", ")
						  .append(pmd.getFieldName("Description", provider))
						  .append(", ")
						  .append(pmd.getFieldName("ActualYears", provider))
						  .append(")")
				  		.append(" VALUES (?,?,?)")
		  		.toString()
		  		);
	    	}
			// The parameter order must match the column list: Id, Description, ActualYears.
			prep.setObject(1,(Object)id,mapping.getJDBCTypeFor("String"));
			prep.setObject(2,(Object)description,mapping.getJDBCTypeFor("String"));
			prep.setObject(3,new Integer(actualYears),mapping.getJDBCTypeFor("int"));
			prep.executeUpdate();

    		// The first snapshot in a transaction is taken here while stored is still false, so a
    		// later rollback sees stored false and removes the object from the cache.
    		updateDBImage();
			stored = true;
			dirty = false;
			// Registers the new object with the persistence manager's cache only after the row is
			// written.
			DBPersistenceManager.cache(this);
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction=true;
			}
    	} catch (CreateException e) {
    		stored = false;
    		throw e;
    	} catch (Exception e) {
    		stored = false;
    		Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
    }
    /**
     * Called by all set methods before changing a value. Stores the previous value(s)
     * @throws Exception
     */
    public void preSet() throws Exception {
    	if (underConstruction)
    		return;
    	validateProvider();
    	if (currentDBImage == null && stored) {
    		updateDBImage();
    	}
    	dirty = true;
    }
    
    /**
     * Throws when an atomic transaction is set on the provider but is not active
     * @throws Exception
     */
    private void validateProvider() throws Exception {
		// A plain provider always passes this check; only an inactive AtomicDBTransaction fails.
		ConnectionProvider provider = getConnectionProvider();
		if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction)provider).isActive()) {
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
		}
    }

    protected void updateTransactionImage() throws Exception {
    	updateTransactionImage(false);
    }
    /**
     * Does nothing without an AtomicDBTransaction. Otherwise it captures the snapshot on the first
     * call, and forse overwrites an existing snapshot (commit passes true).
     */
    protected void updateTransactionImage(boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {
			if (transactionImage == null) {
				transactionImage = new TransactionImage();
			}
			if (transactionImage.dbImage == null) {
				transactionImage.dbImage = new DBImage();
			}
			// Copies from currentDBImage, which every caller has already filled through
			// updateDBImage.
			transactionImage.dbImage.id = currentDBImage.id;
			transactionImage.dbImage.description = currentDBImage.description;
			transactionImage.dbImage.actualYears = currentDBImage.actualYears;
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
    }
	/**
	 * Relation caches are cleared first, because they may hold results that were never committed.
	 */
	public void rollback(boolean includeBOFields) throws Exception {
		if (relationalCache != null)
			relationalCache.clear();
		updateDefered = false;
		// Without a snapshot only a delete took part in the transaction, so its flags are reset.
		if (transactionImage == null) {
			deleted = false;
			participatingInTransaction = false;
			return;
		}
		// A null image is recreated so the restore below has a target.
		if (currentDBImage == null) {
			currentDBImage = new DBImage();
		}
		currentDBImage.id = transactionImage.dbImage.id;
		currentDBImage.description = transactionImage.dbImage.description;
		currentDBImage.actualYears = transactionImage.dbImage.actualYears;
		// The update-conflict path passes true so the visible fields also go back to the snapshot;
		// with false only the DB baseline is restored.
		if (includeBOFields) {
			id = transactionImage.dbImage.id;
			description = transactionImage.dbImage.description;
			actualYears = transactionImage.dbImage.actualYears;
		}
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;
		// An object that was unstored at the snapshot leaves the persistence cache, since its
		// insert is undone.
		if (!stored) {
			DBPersistenceManager.removeFromCache(this);
		}
    }
	/**
	 * A deleted object leaves the persistence cache. Otherwise the snapshot is force-refreshed to
	 * the committed values, so a later rollback returns to this state.
	 */
	public void commit() throws Exception {
		if (deleted) {
			DBPersistenceManager.removeFromCache(this);
		} else {
			if (currentDBImage == null) {
				updateDBImage();
			}
			updateTransactionImage(true);
		}
		participatingInTransaction = false;
		updateDefered = false;
    }
	public PersistenceMetaData getPersistenceMetaData() {
        return pmd;
    }
	public boolean isDeleted() {
		return deleted;
	}
	/**
	 * Reads the DB id from dbd on each call; equals compares it.
	 */
	public int getDBId(){
		return dbd.getDBId();
	}
	public DBData getDBData(){
		return dbd;
	}
	/**
	 * Returns false if deferral is off or no transaction is active, so the save runs at once.
	 * Otherwise the object registers with the transaction once and returns true on later calls.
	 */
	protected boolean deferUpdate() throws Exception {
		if (!deferUpdates)
			return false;
		if (!updateDefered) {
			ConnectionProvider provider = getConnectionProvider();
			if (provider instanceof AtomicDBTransaction) {
				((AtomicDBTransaction)provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}
	protected boolean isCachedRelation(String relation) {
		// A null cache means nothing is cached.
		return relationalCache==null?false:relationalCache.containsKey(relation);
	}
	/**
	 * Returns its argument either way, so callers can wrap a fresh result. ArrayListImpl results
	 * are fixated before being stored.
	 */
	public Object addCachedRelationObject(String relation,Object object) {
		if (!cacheRelations)
			return object;
		if (relationalCache == null)
			relationalCache = new HashMap();
		if (object instanceof ArrayListImpl)
			((ArrayListImpl)object).fixate();
		relationalCache.put(relation, object);
		return object;
	}
	/**
	 * A deleted cached object reads as null. A cached ArrayListImpl is returned as a base copy
	 * without deleted members, and anything else is returned as stored.
	 */
	protected Object getCachedRelationObject(String relation) {
		if (relationalCache == null)
			return null;
		Object o = relationalCache.get(relation);
		if (o instanceof BusinessObject_Impl)
			return ((BusinessObject_Impl)o).isDeleted()?null:o;
		else if (o instanceof ArrayListImpl) {
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			for (int x = 0; x < list.size(); x++) {
				// After a removal, x steps back so the element shifted into that slot is checked.
				// For [a, b(deleted), c], index 1 is removed and c is then checked at index 1.
				if (((BusinessObject_Impl)list.get(x)).isDeleted())
					list.remove(x--);
			}
			return list;
		} else
			return o;
	}
	/**
	 * Removing an absent key or clearing with no cache does nothing.
	 */
	public void clearCachedRelation(String relation) {
		if (relationalCache != null)
			relationalCache.remove(relation);
	}
	/**
	 * Field values as last read from or written to the row.
	 */
	private static final class DBImage implements Serializable {
		private String id;
		private String description;
		private int actualYears;

	}
	/**
	 * Per-transaction snapshot of the DB values plus the stored and deleted flags, restored by
	 * rollback.
	 */
	private static final class TransactionImage implements Serializable {
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}
}
