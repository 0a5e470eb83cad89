/*
 * Represents one analysis-group row, keyed by companyId and seqNr, with eleven column values held
 * in fields and kept in step with the database. Each setter calls preSet, assigns the value, then
 * calls autoUpdate. autoUpdate saves at once unless the object is under construction, held by
 * set(bean) or deferred to an AtomicDBTransaction. The first save inserts the row; later saves run
 * an UPDATE whose WHERE clause compares every column with the last known DB image. Relation
 * getters bind this group's key into a query and hand it to the managers of analysis codes,
 * companies, asset types and asset values, optionally caching results in a per-object map. As a
 * transaction listener the object keeps a transaction image that commit refreshes and rollback
 * restores.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AnalysisGroupDataBean;
import nl.quarara.fac.db.AnalysisGroupPK;
import nl.quarara.fac.db.Company;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.exception.DeletedException;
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
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * 
 * <B>Implementation class for nl.quarara.fac.db.AnalysisGroup</B>
 *
 */
public class AnalysisGroup_Impl implements AnalysisGroup, BusinessObject_Impl, DBTransactionListener {
	
	/**
	 * Application name that the no-argument constructor passes to DBData.getDefaultDBData to pick
	 * the default database.
	 */
	private static final java.lang.String APPLICATION = "fac";
	/**
	 * Maps logical attribute names such as "CompanyId" to the table and column names of a given
	 * ConnectionProvider. Every SQL string built here and every column lookup in loadData goes
	 * through it, so a provider with a different mapping gets different SQL text.
	 */
	private static final PersistenceMetaData pmd = nl.quarara.fac.db.impl.PersistenceMetaDataAnalysisGroup.getInstance();
	/**
	 * Shared accessor that addCodes uses to read and write attributes of AnalysisCode objects by
	 * attribute name.
	 */
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();
	protected static final boolean verbose = Log.debug();
	/**
	 * DOM factory that the Document and DocumentFragment relation getters use to return an empty
	 * document with a data root element when this object has no row yet.
	 */
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	protected static final boolean autoUpdate = true;
	/**
	 * Global switch read by addCachedRelationObject. When it is false nothing is cached and every
	 * relation getter queries again.
	 */
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	/**
	 * Global switch checked first by deferUpdate. When it is false, every autoUpdate saves
	 * immediately unless holdUpdate is set, even inside a transaction.
	 */
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
	
	/**
	 * True once this object has registered with an AtomicDBTransaction for a deferred save. While
	 * it is true, assureStorage forces no insert and deferUpdate answers true without contacting
	 * the provider again. save, commit and rollback clear it, and so does delete when it joins the
	 * transaction.
	 */
	protected boolean updateDefered;
	/**
	 * Set by set(bean) so that each setter only marks the object dirty; the single autoUpdate
	 * after the batch then writes every change in one statement. assureStorage clears it for the
	 * length of its own call so that an insert can still happen.
	 */
	protected boolean holdUpdate;
	/**
	 * True from preSet or autoUpdate until insert or update succeeds. save on a stored object
	 * skips the UPDATE while it is false.
	 */
	protected boolean dirty;
	/**
	 * True once a row exists for this object, either because it was built from a ResultSet or
	 * because insert ran. save uses it to choose between insert and update, and relation getters
	 * return empty results while it is false.
	 */
	protected boolean stored;
	/**
	 * Set by delete. Afterwards autoUpdate and save throw InvalidStateException, and commit
	 * removes the object from the persistence cache.
	 */
	protected boolean deleted;
	/**
	 * True only while a constructor applies its initial values. During that time preSet and
	 * autoUpdate return at once, so construction writes nothing and leaves dirty false.
	 */
	protected boolean underConstruction;
	/**
	 * Makes sure this object is added only once as a listener of an AtomicDBTransaction. commit
	 * and rollback reset it, so the next transaction registers the object again.
	 */
	protected boolean participatingInTransaction;
	
	/**
	 * Cache for hashCode; 0 means not computed yet.
	 */
	protected int hashCode;
	/**
	 * Maps a relation name, such as "CodesCollection" or "ownedByCompanyAsAnalysisGroups", to its
	 * cached result. addCachedRelationObject creates it lazily, rollback clears it and refreshData
	 * drops it. It is transient, so it is not serialized with the object.
	 */
	protected transient HashMap relationalCache;
	
	/**
	 * Snapshot of the row values plus the stored and deleted flags. It is taken when the object
	 * first writes an image inside an AtomicDBTransaction and refreshed on commit; rollback
	 * restores from it.
	 */
	private TransactionImage transactionImage;
	/**
	 * Column values as last read from or written to the row. update puts them in its WHERE clause,
	 * so they must hold the values from before the pending change. loadData sets it to null so
	 * that preSet takes a fresh snapshot before the next change.
	 */
	private DBImage currentDBImage;
	
	/**
	 * Identifies the database. It selects the ConnectionProvider and the manager instances used
	 * for relations, and through getDBId it takes part in hashCode and equals.
	 */
	protected DBData dbd;
	
	/**
	 * Row attributes. The string fields start as "" and the setters turn null into "", but
	 * loadData leaves a string null when its column holds SQL NULL.
	 */
	protected String companyId;
	protected int seqNr;
	protected int usage;
	protected boolean notUsed;
	protected String name;
	protected String shortName;
	protected String type;
	protected int length;
	protected int decimals;
	protected boolean autoNumber;
	protected int startValue;
	
	
	/**
	 * Uses the default database of the fac application.
	 */
	protected AnalysisGroup_Impl() throws Exception {
		this(DBData.getDefaultDBData(APPLICATION));
	}
	
	/**
	 * Creates an unsaved object whose attributes hold their defaults: empty strings, zeros and
	 * false.
	 */
	protected AnalysisGroup_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
	}
	
	/**
	 * Constructor for creating new AnalysisGroup
	 * @param _dbd
	 * @param _companyId
	 * @param _seqNr
	 * @throws Exception
	 */
	protected AnalysisGroup_Impl(DBData _dbd, java.lang.String _companyId, int _seqNr ) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
		try {
			// The setters run with underConstruction set, so preSet and autoUpdate return early.
			// getCompanyId calls assureStorage, but no row is inserted here. A null companyId is
			// stored as "", and a seqNr of 0 equals the default, so setSeqNr returns without any
			// change. The finally block clears the flag even when a setter throws.
			underConstruction = true;
			setCompanyId(_companyId);
            setSeqNr(_seqNr);
            
		} finally {
			underConstruction = false;
		}
	}
	
	/**
	 * Constructor for creating an AnalysisGroup from DataBean
	 * @param _dbd
	 * @param bean DataBean
	 * @throws Exception
	 */
	protected AnalysisGroup_Impl(DBData _dbd, nl.quarara.fac.db.AnalysisGroupDataBean bean) throws Exception {
		dbd = _dbd;
		// The exact class name is compared, so a subclass of AnalysisGroupDataBean is rejected
		// too. A null bean fails here with a NullPointerException before any field is reset.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.AnalysisGroupDataBean")) {
			throw new IllegalArgumentException(new StringBuilder().append( "JSQL: Tried to instantiate AnalysisGroup with ").append(bean.getClass().getName()).append("!! Use nl.quarara.fac.db.AnalysisGroupDataBean instead !").toString());
		}
		// Defaults must be in place before the setters run, because each setter returns early when
		// the bean value equals the current field. For example, a bean length of 0 leaves the
		// default 0 in place.
		initializeTheImplementationClass();
		try {
			// As in the key constructor, nothing reaches the database while the flag is set. The
			// new object stays unsaved until a later setter, save call or key getter stores it.
			underConstruction = true;
			setCompanyId(bean.getCompanyId());
setSeqNr(bean.getSeqNr());
setUsage(bean.getUsage());
setNotUsed(bean.getNotUsed());
setName(bean.getName());
setShortName(bean.getShortName());
setType(bean.getType());
setLength(bean.getLength());
setDecimals(bean.getDecimals());
setAutoNumber(bean.getAutoNumber());
setStartValue(bean.getStartValue());

		} finally {
			underConstruction = false;
		}
	}
	
	/**
	 * Constructor for creating an AnalysisGroup from ResultSet
	 * @param _dbd
	 * @param rs
	 * @throws Exception
	 */
	public AnalysisGroup_Impl(DBData _dbd,  java.sql.ResultSet rs) throws Exception {
		dbd = _dbd;
		this.loadData(rs);
		// Marking the object stored makes the next save issue an UPDATE instead of an INSERT and
		// lets the relation getters query. dirty stays false until a setter changes a value.
		stored = true;
	}
	
	/**
	 * Load data from ResultSet.
	 * @param rs
	 * @throws Exception
	 */
	public void loadData(java.sql.ResultSet rs) throws Exception {
		// Resets every attribute first; the reads below then overwrite all eleven. By the JDBC
		// rules, getInt and getBoolean give 0 or false for SQL NULL, while getString gives null.
		initializeTheImplementationClass();
		ConnectionProvider provider = getConnectionProvider();
    	// Column names come from the persistence metadata for this provider, so the ResultSet must
    	// carry the columns under the names pmd maps them to.
    	this.companyId = rs.getString(pmd.getFieldName("CompanyId",provider));
this.seqNr = rs.getInt(pmd.getFieldName("SeqNr",provider));
this.usage = rs.getInt(pmd.getFieldName("Usage",provider));
this.notUsed = rs.getBoolean(pmd.getFieldName("NotUsed",provider));
this.name = rs.getString(pmd.getFieldName("Name",provider));
this.shortName = rs.getString(pmd.getFieldName("ShortName",provider));
this.type = rs.getString(pmd.getFieldName("Type",provider));
this.length = rs.getInt(pmd.getFieldName("Length",provider));
this.decimals = rs.getInt(pmd.getFieldName("Decimals",provider));
this.autoNumber = rs.getBoolean(pmd.getFieldName("AutoNumber",provider));
this.startValue = rs.getInt(pmd.getFieldName("StartValue",provider));

		// Dropping the old DB image makes preSet snapshot these freshly loaded values before the
		// next change, so the UPDATE's WHERE clause compares against what was just read.
		currentDBImage = null;
	}
	
	/**
	 * Get the ConnectionProvider to use with AnalysisGroup.
	 * @throws Exception
	 */
	protected ConnectionProvider getConnectionProvider() throws Exception {
		// The provider for this DBData may be an AtomicDBTransaction. Several methods test for
		// that type to join the transaction, defer updates or obtain a per-object connection.
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
	
	public Object getPrimaryKey() throws Exception {
		// The key is read through getCompanyId and getSeqNr, which call assureStorage, so asking
		// an unsaved object for its key can insert it first.
		AnalysisGroupPK key = new AnalysisGroupPK();
		key.setCompanyId(getCompanyId());
		key.setSeqNr(getSeqNr());
		return key;
	}
	
	/**
	 * Get attribute companyId. 
	 */
	public java.lang.String getCompanyId() throws Exception {
		// If the object has no row and no deferred save pending, this saves it, inserting a row
		// with the current values. A deleted object that was never stored throws from autoUpdate
		// instead. Constructors avoid the insert because autoUpdate returns during construction.
		assureStorage();
		return companyId;
	}
	
	/**
	 * Get attribute seqNr. 
	 */
	public int getSeqNr() throws Exception {
		// Has the same storage side effect as getCompanyId.
		assureStorage();
		return seqNr;
	}
	
	/**
	 * Get attribute usage. 
	 */
	public int getUsage() throws Exception {
		// Unlike the two key getters, this getter and the later ones return the field directly and
		// make no database call.
		return usage;
	}
	
	/**
	 * Get attribute notUsed. 
	 */
	public boolean getNotUsed() throws Exception {
		return notUsed;
	}
	
	/**
	 * Get attribute name. 
	 */
	public java.lang.String getName() throws Exception {
		return name;
	}
	
	/**
	 * Get attribute shortName. 
	 */
	public java.lang.String getShortName() throws Exception {
		return shortName;
	}
	
	/**
	 * Get attribute type. 
	 */
	public java.lang.String getType() throws Exception {
		return type;
	}
	
	/**
	 * Get attribute length. 
	 */
	public int getLength() throws Exception {
		return length;
	}
	
	/**
	 * Get attribute decimals. 
	 */
	public int getDecimals() throws Exception {
		return decimals;
	}
	
	/**
	 * Get attribute autoNumber. 
	 */
	public boolean getAutoNumber() throws Exception {
		return autoNumber;
	}
	
	/**
	 * Get attribute startValue. 
	 */
	public int getStartValue() throws Exception {
		return startValue;
	}
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AnalysisCodesCollection;
	 * @param query Query object to use with this retrieval. If <tt>null</tt> no query is used.
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AnalysisCode getCodesObject(nl.quarara.jsql.Query query) throws Exception {
		// An unsaved group has no key in the database, so no query is made and null is returned.
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr = ?seqNr";
		if (query == null) {
			// A fresh query is created when none is given. A caller's query is changed in place by
			// the parameter and filter calls below, so reusing it afterwards still carries this
			// group's key.
			query = QueryFactory.create();
		}
		// The cast requires the Query to be a QueryImplementation; any other Query causes a
		// ClassCastException.
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                // Pairs the code's companyId and seqNr with this group's key. For a group with
                // companyId "C1" and seqNr 3, it selects the codes whose companyId is C1 and whose
                // seqNr is 3.
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr = ?seqNr");
		// Returns a single code even when several match; getCodesCollection returns them all.
		return AnalysisCodeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AnalysisCodesCollection objects;
	 */
	public Collection getCodesCollection(nl.quarara.jsql.Query query) throws Exception {
		// Only a call without a query uses the cache, because a caller's query can narrow or
		// reorder the result.
		boolean nullQuery = query == null;
		// The cache is checked before stored. getCachedRelationObject hands back a copy of a
		// cached list with deleted codes removed.
		if (nullQuery && isCachedRelation("CodesCollection")) {
			return (Collection) getCachedRelationObject("CodesCollection");
		}
		if (!stored) {
			// For an unsaved group this returns a new empty list, which is not cached.
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr = ?seqNr");
		if (nullQuery) {
			// With relation caching on, the list is stored under CodesCollection. addCodes and
			// removeCodes clear that entry, so the next call queries again.
			return (Collection) addCachedRelationObject("CodesCollection", AnalysisCodeManager_Impl.getInstance(dbd).getCollection(query));
		} else {
			// Results of a caller's own query are never cached.
			return AnalysisCodeManager_Impl.getInstance(dbd).getCollection(query); 
		}
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AnalysisCodesCollection objects;
	 */
	public Document getCodesDocument(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			// Returns a new empty document with a data root element instead of null.
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Binds the same key parameters as getCodesObject, onto the caller's query when one was
		// given.
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr = ?seqNr");
		// The manager builds the Document from the codes the filter selects.
		return AnalysisCodeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AnalysisCodesCollection objects;
	 */
	public DocumentFragment getCodesDocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			// The empty fragment belongs to a new document that is created only to own it.
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Uses the same key binding and relation filter as the other code getters.
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr = ?seqNr");
		return AnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AnalysisCodesCollection objects;
	 */
	public ArrayList getCodesDocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			// An unsaved group gets an empty list without any query.
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr = ?seqNr");
		// The manager supplies the list for the codes the filter selects.
		return AnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get owning object : nl.quarara.fac.db.Company
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.Company getOwnedByCompanyAsAnalysisGroups() throws Exception {
		// The cache is consulted before anything else. A cached Company that has been deleted
		// since reads as null.
		if (isCachedRelation("ownedByCompanyAsAnalysisGroups")) {
			return (Company) getCachedRelationObject("ownedByCompanyAsAnalysisGroups");
		}
		// companyId is null only when loadData read SQL NULL, since the setters store "" instead.
		// The getCompanyId call can also insert an unsaved group here.
		if (getCompanyId() == null) {
			return null;
		}
		try {
			// The company is looked up by this group's companyId alone, and the result is cached
			// under ownedByCompanyAsAnalysisGroups when relation caching is on.
			return (nl.quarara.fac.db.Company) addCachedRelationObject("ownedByCompanyAsAnalysisGroups", ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
		} catch (FinderException fe) {
			// A missing company gives null and nothing is cached, so the lookup runs again on the
			// next call.
			return null;
		}
	}
	
	
	/**
	 * Get owner object. returns <tt>null</tt> if object is not owned. 
	 */
	public BusinessObject ownedByBusinessObject() throws Exception {
		// The company is the only owner this class checks, so the result is exactly what
		// getOwnedByCompanyAsAnalysisGroups returns, including null.
		BusinessObject owningBusinessObject = null;
		if ((owningBusinessObject = getOwnedByCompanyAsAnalysisGroups()) != null) {
			return owningBusinessObject;
		}
		return owningBusinessObject;
	}
	
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup1
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.Company getCompanysReferencingAnalysisGroupAsAnalysisGroup1Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			// An unsaved group returns null without running a query.
			return null;
		}
		java.lang.String relationFilter = "id = ?id AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// A company row points at a group through its id column plus one of six sequence-number
		// columns. This relation binds this group's companyId to id and its seqNr to seqNr1.
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                // For companyId "C1" and seqNr 4, the filter matches companies whose id is C1 and
                // whose seqNr1 is 4.
                queryImpl.setRelationFilter("id = ?id AND seqNr1 = ?seqNr1");
		// Only one matching company is returned; the Collection variant returns all of them.
		return CompanyManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup1 objects;
	 */
	public Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup1Collection(nl.quarara.jsql.Query query) throws Exception {
		
		// Not cached: every call queries again, and an unsaved group gets a new empty list.
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr1 = ?seqNr1");
		// The collection comes straight from the company manager for the filtered query.
		return  CompanyManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup1 objects;
	 */
	public Document getCompanysReferencingAnalysisGroupAsAnalysisGroup1Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			// An unsaved group gets a new empty document rather than null.
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "id = ?id AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr1 = ?seqNr1");
		// Same filter as above; the manager builds the Document from the matching companies.
		return CompanyManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup1 objects;
	 */
	public DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup1DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			// The empty fragment belongs to a new document that is created only to own it.
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr1 = ?seqNr1");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup1 objects;
	 */
	public ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup1DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr1 = ?seqNr1");
		// The manager returns the list built from the companies the filter selects.
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup2
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.Company getCompanysReferencingAnalysisGroupAsAnalysisGroup2Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "id = ?id AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Same lookup as the seqNr1 relation, except that this group's seqNr is matched against
		// the seqNr2 column of company rows.
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                // For companyId "C1" and seqNr 4, this matches companies with id C1 and seqNr2
                // equal to 4.
                queryImpl.setRelationFilter("id = ?id AND seqNr2 = ?seqNr2");
		return CompanyManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup2 objects;
	 */
	public Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup2Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr2 = ?seqNr2");
		// Not cached, so each call reaches the database.
		return  CompanyManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup2 objects;
	 */
	public Document getCompanysReferencingAnalysisGroupAsAnalysisGroup2Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "id = ?id AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr2 = ?seqNr2");
		// The Document is built by the company manager from the seqNr2 matches.
		return CompanyManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup2 objects;
	 */
	public DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup2DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr2 = ?seqNr2");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup2 objects;
	 */
	public ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup2DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr2 = ?seqNr2");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup3
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.Company getCompanysReferencingAnalysisGroupAsAnalysisGroup3Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "id = ?id AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Third company slot: this group's seqNr is compared with the seqNr3 column.
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr3 = ?seqNr3");
		return CompanyManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup3 objects;
	 */
	public Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup3Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr3 = ?seqNr3");
		// Each call runs a fresh query; no relation cache is involved.
		return  CompanyManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup3 objects;
	 */
	public Document getCompanysReferencingAnalysisGroupAsAnalysisGroup3Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "id = ?id AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr3 = ?seqNr3");
		return CompanyManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup3 objects;
	 */
	public DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup3DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr3 = ?seqNr3");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup3 objects;
	 */
	public ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup3DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr3 = ?seqNr3");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup4
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.Company getCompanysReferencingAnalysisGroupAsAnalysisGroup4Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "id = ?id AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Fourth company slot: this group's seqNr is compared with the seqNr4 column.
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr4 = ?seqNr4");
		return CompanyManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup4 objects;
	 */
	public Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup4Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr4 = ?seqNr4");
		// As with the other slots, an unsaved group returns an empty list and a stored one always
		// queries.
		return  CompanyManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup4 objects;
	 */
	public Document getCompanysReferencingAnalysisGroupAsAnalysisGroup4Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "id = ?id AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr4 = ?seqNr4");
		return CompanyManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup4 objects;
	 */
	public DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup4DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr4 = ?seqNr4");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup4 objects;
	 */
	public ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup4DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr4 = ?seqNr4");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup5
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.Company getCompanysReferencingAnalysisGroupAsAnalysisGroup5Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "id = ?id AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Fifth company slot: this group's seqNr is compared with the seqNr5 column.
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr5 = ?seqNr5");
		return CompanyManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup5 objects;
	 */
	public Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup5Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr5 = ?seqNr5");
		// Each call queries the company manager anew.
		return  CompanyManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup5 objects;
	 */
	public Document getCompanysReferencingAnalysisGroupAsAnalysisGroup5Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "id = ?id AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr5 = ?seqNr5");
		return CompanyManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup5 objects;
	 */
	public DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup5DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr5 = ?seqNr5");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup5 objects;
	 */
	public ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup5DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr5 = ?seqNr5");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup6
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.Company getCompanysReferencingAnalysisGroupAsAnalysisGroup6Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "id = ?id AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// Sixth and last company slot: this group's seqNr is compared with the seqNr6 column.
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr6 = ?seqNr6");
		return CompanyManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup6 objects;
	 */
	public Collection getCompanysReferencingAnalysisGroupAsAnalysisGroup6Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr6 = ?seqNr6");
		// Each call runs the query without caching.
		return  CompanyManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup6 objects;
	 */
	public Document getCompanysReferencingAnalysisGroupAsAnalysisGroup6Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "id = ?id AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr6 = ?seqNr6");
		return CompanyManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup6 objects;
	 */
	public DocumentFragment getCompanysReferencingAnalysisGroupAsAnalysisGroup6DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr6 = ?seqNr6");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.CompanysReferencingAnalysisGroupAsAnalysisGroup6 objects;
	 */
	public ArrayList getCompanysReferencingAnalysisGroupAsAnalysisGroup6DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "id = ?id AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("id",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("id = ?id AND seqNr6 = ?seqNr6");
		return CompanyManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup1
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			// An unsaved group returns null without running a query.
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// An asset type points at a group through its own companyId plus one of ten
		// sequence-number columns. This relation uses seqNr1.
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                // For companyId "C1" and seqNr 2, the filter matches asset types whose companyId
                // is C1 and whose seqNr1 is 2.
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr1 = ?seqNr1");
		// Only the first match is returned; use the Collection variant to get every asset type.
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup1 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr1 = ?seqNr1");
		// Not cached: each call runs the query on the asset type manager.
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup1 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr1 = ?seqNr1");
		// The asset type manager builds the Document from the seqNr1 matches.
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup1 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr1 = ?seqNr1");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup1 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr1 = ?seqNr1";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr1",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr1 = ?seqNr1");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup2
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Second asset-type slot: this group's seqNr is compared with the seqNr2 column.
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr2 = ?seqNr2");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup2 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr2 = ?seqNr2");
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup2 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr2 = ?seqNr2");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup2 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr2 = ?seqNr2");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup2 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr2 = ?seqNr2";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr2",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr2 = ?seqNr2");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup3
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Third asset-type slot: the seqNr3 column.
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr3 = ?seqNr3");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup3 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr3 = ?seqNr3");
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup3 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr3 = ?seqNr3");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup3 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr3 = ?seqNr3");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup3 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr3 = ?seqNr3";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr3",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr3 = ?seqNr3");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup4
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Fourth asset-type slot: the seqNr4 column.
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr4 = ?seqNr4");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup4 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr4 = ?seqNr4");
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup4 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr4 = ?seqNr4");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup4 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr4 = ?seqNr4");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup4 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr4 = ?seqNr4";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr4",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr4 = ?seqNr4");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup5
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Fifth asset-type slot: the seqNr5 column.
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr5 = ?seqNr5");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup5 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr5 = ?seqNr5");
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup5 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr5 = ?seqNr5");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup5 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr5 = ?seqNr5");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup5 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr5 = ?seqNr5";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr5",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr5 = ?seqNr5");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup6
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Sixth asset-type slot: the seqNr6 column.
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr6 = ?seqNr6");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup6 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr6 = ?seqNr6");
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup6 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr6 = ?seqNr6");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup6 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr6 = ?seqNr6");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup6 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr6 = ?seqNr6";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr6",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr6 = ?seqNr6");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup7
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr7 = ?seqNr7";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Seventh asset-type slot: the seqNr7 column.
		queryImpl.setParameter("seqNr7",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr7 = ?seqNr7");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup7 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr7 = ?seqNr7";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr7",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr7 = ?seqNr7");
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup7 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr7 = ?seqNr7";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr7",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr7 = ?seqNr7");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup7 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr7 = ?seqNr7";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr7",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr7 = ?seqNr7");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup7 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr7 = ?seqNr7";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr7",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr7 = ?seqNr7");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup8
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr8 = ?seqNr8";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Eighth asset-type slot: the seqNr8 column.
		queryImpl.setParameter("seqNr8",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr8 = ?seqNr8");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup8 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr8 = ?seqNr8";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr8",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr8 = ?seqNr8");
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup8 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr8 = ?seqNr8";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr8",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr8 = ?seqNr8");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup8 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr8 = ?seqNr8";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr8",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr8 = ?seqNr8");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup8 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr8 = ?seqNr8";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr8",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr8 = ?seqNr8");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup9
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr9 = ?seqNr9";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Ninth asset-type slot: the seqNr9 column.
		queryImpl.setParameter("seqNr9",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr9 = ?seqNr9");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup9 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr9 = ?seqNr9";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr9",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr9 = ?seqNr9");
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup9 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr9 = ?seqNr9";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr9",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr9 = ?seqNr9");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup9 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr9 = ?seqNr9";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr9",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr9 = ?seqNr9");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup9 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr9 = ?seqNr9";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr9",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr9 = ?seqNr9");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup10
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetType getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10Object(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr10 = ?seqNr10";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		// Tenth and last asset-type slot: the seqNr10 column.
		queryImpl.setParameter("seqNr10",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr10 = ?seqNr10");
		return AssetTypeManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup10 objects;
	 */
	public Collection getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10Collection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr10 = ?seqNr10";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr10",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr10 = ?seqNr10");
		// Like the other asset-type slots, this relation is not cached, and an unsaved group gets
		// an empty list.
		return  AssetTypeManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup10 objects;
	 */
	public Document getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10Document(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr10 = ?seqNr10";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr10",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr10 = ?seqNr10");
		return AssetTypeManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup10 objects;
	 */
	public DocumentFragment getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10DocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr10 = ?seqNr10";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr10",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr10 = ?seqNr10");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetTypesReferencingAnalysisGroupAsAnalysisGroup10 objects;
	 */
	public ArrayList getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10DocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "companyId = ?companyId AND seqNr10 = ?seqNr10";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("companyId",getCompanyId());
                
		queryImpl.setParameter("seqNr10",getSeqNr());
                queryImpl.setRelationFilter("companyId = ?companyId AND seqNr10 = ?seqNr10");
		return AssetTypeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	
	/**
	 * Get referenced object : nl.quarara.fac.db.AssetValuesReferencingAnalysisGroupAsAnalysisGroup
	 * @throws Exception 
	 */
	public nl.quarara.fac.db.AssetValue getAssetValuesReferencingAnalysisGroupAsAnalysisGroupObject(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return null;
		}
		java.lang.String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		// An asset value holds the group's company in analysisGroupCompanyId and the group's
		// sequence number in seqNr, so both of this group's key values are bound here.
		queryImpl.setParameter("analysisGroupCompanyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                // For companyId "C1" and seqNr 5, the filter matches asset values with
                // analysisGroupCompanyId C1 and seqNr 5.
                queryImpl.setRelationFilter("analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr");
		return AssetValueManager_Impl.getInstance(dbd).getFirstObject(query);
	}
	
	/**
	 * Get Collection of nl.quarara.fac.db.AssetValuesReferencingAnalysisGroupAsAnalysisGroup objects;
	 */
	public Collection getAssetValuesReferencingAnalysisGroupAsAnalysisGroupCollection(nl.quarara.jsql.Query query) throws Exception {
		
		if (!stored) {
			return new java.util.ArrayList();
		}
		java.lang.String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                queryImpl.setRelationFilter("analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr");
		// Not cached: each call queries the asset value manager.
		return  AssetValueManager_Impl.getInstance(dbd).getCollection(query); 
		
	}
	
	/**
	 * Get Document of nl.quarara.fac.db.AssetValuesReferencingAnalysisGroupAsAnalysisGroup objects;
	 */
	public Document getAssetValuesReferencingAnalysisGroupAsAnalysisGroupDocument(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null);
		}
		java.lang.String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                queryImpl.setRelationFilter("analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr");
		return AssetValueManager_Impl.getInstance(dbd).getDocument(query);
	}
	
	/**
	 * Get DocumentFragment of nl.quarara.fac.db.AssetValuesReferencingAnalysisGroupAsAnalysisGroup objects;
	 */
	public DocumentFragment getAssetValuesReferencingAnalysisGroupAsAnalysisGroupDocumentFragment(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return domImplementation.createDocument("","data",null).createDocumentFragment();
		}
		java.lang.String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                queryImpl.setRelationFilter("analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr");
		return AssetValueManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}
	
	/**
	 * Get DocumentFragment ArrayList of nl.quarara.fac.db.AssetValuesReferencingAnalysisGroupAsAnalysisGroup objects;
	 */
	public ArrayList getAssetValuesReferencingAnalysisGroupAsAnalysisGroupDocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception {
		if (!stored) {
			return new ArrayList();
		}
		java.lang.String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr";
		if (query == null) {
			query = QueryFactory.create();
		}
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId",getCompanyId());
                
		queryImpl.setParameter("seqNr",getSeqNr());
                queryImpl.setRelationFilter("analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr");
		return AssetValueManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}
	
	/**
	 * Get Collection of all BusinessObjects that reference this object.
	 */
	public Collection referencedByBusinessObjects() throws Exception {
		// Joins seventeen referencing relations, each queried without a query object: six company
		// slots, ten asset-type slots and the asset values. Nothing is deduplicated, so a company
		// that uses this group in both seqNr1 and seqNr3 appears twice. The codes owned by this
		// group are not included. For an unsaved group every part is empty, so the result is
		// empty.
		ArrayList list = new ArrayList();
		list.addAll(getCompanysReferencingAnalysisGroupAsAnalysisGroup1Collection(null));
		list.addAll(getCompanysReferencingAnalysisGroupAsAnalysisGroup2Collection(null));
		list.addAll(getCompanysReferencingAnalysisGroupAsAnalysisGroup3Collection(null));
		list.addAll(getCompanysReferencingAnalysisGroupAsAnalysisGroup4Collection(null));
		list.addAll(getCompanysReferencingAnalysisGroupAsAnalysisGroup5Collection(null));
		list.addAll(getCompanysReferencingAnalysisGroupAsAnalysisGroup6Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup1Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup2Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup3Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup4Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup5Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup6Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup7Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup8Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup9Collection(null));
		list.addAll(getAssetTypesReferencingAnalysisGroupAsAnalysisGroup10Collection(null));
		list.addAll(getAssetValuesReferencingAnalysisGroupAsAnalysisGroupCollection(null));
		return list;
	}
	
	
	/**
	 * Set attribute companyId. 
	 */
	public void setCompanyId(java.lang.String _companyId ) throws Exception {
		// null is stored as "", so after setCompanyId(null) getCompanyId returns "". The
		// comparison calls getCompanyId, which can insert an unsaved object with its old values;
		// the new value then goes out as an UPDATE.
		if (_companyId == null) _companyId = "";
		// An equal value returns before preSet, so the object is neither marked dirty nor saved.
		if (_companyId.equals(getCompanyId())) {
			return ;
		}
		// preSet runs before the assignment. A missing DB image is therefore taken from the old
		// value, and update's WHERE clause needs that old value to find the row.
		preSet();
		companyId = _companyId;
		// Saves at once unless the object is under construction, held by set(bean) or deferred to
		// the transaction.
		autoUpdate();
	}
	
	/**
	 * Set attribute seqNr. 
	 */
	public void setSeqNr(int _seqNr ) throws Exception {
		// getSeqNr has the same storage side effect as getCompanyId, so an unsaved object may be
		// inserted before the new seqNr is applied.
		if (_seqNr == getSeqNr()) {
			return ;
		}
		preSet();
		seqNr = _seqNr;
		autoUpdate();
	}
	
	/**
	 * Set attribute usage. 
	 */
	public void setUsage(int _usage ) throws Exception {
		// The non-key getters have no side effect. On an unsaved object, setUsage therefore goes
		// straight to preSet, which takes no image because nothing is stored, and autoUpdate then
		// inserts the row with the new value.
		if (_usage == getUsage()) {
			return ;
		}
		preSet();
		usage = _usage;
		autoUpdate();
	}
	
	/**
	 * Set attribute notUsed. 
	 */
	public void setNotUsed(boolean _notUsed ) throws Exception {
		// Booleans are compared with ==, so setting the current value again is a no-op.
		if (_notUsed == getNotUsed()) {
			return ;
		}
		preSet();
		notUsed = _notUsed;
		autoUpdate();
	}
	
	/**
	 * Set attribute name. 
	 */
	public void setName(java.lang.String _name ) throws Exception {
		// As with companyId, null becomes "". The comparison uses equals, so a String with the
		// same content is not treated as a change.
		if (_name == null) _name = "";
		if (_name.equals(getName())) {
			return ;
		}
		preSet();
		name = _name;
		autoUpdate();
	}
	
	/**
	 * Set attribute shortName. 
	 */
	public void setShortName(java.lang.String _shortName ) throws Exception {
		// null is stored as "" before the comparison, so getShortName never returns null after a
		// set.
		if (_shortName == null) _shortName = "";
		if (_shortName.equals(getShortName())) {
			return ;
		}
		preSet();
		shortName = _shortName;
		autoUpdate();
	}
	
	/**
	 * Set attribute type. 
	 */
	public void setType(java.lang.String _type ) throws Exception {
		// null is stored as "" before the comparison, so getType never returns null after a set.
		if (_type == null) _type = "";
		if (_type.equals(getType())) {
			return ;
		}
		preSet();
		type = _type;
		autoUpdate();
	}
	
	/**
	 * Set attribute length. 
	 */
	public void setLength(int _length ) throws Exception {
		// An int equal to the current value returns before preSet.
		if (_length == getLength()) {
			return ;
		}
		preSet();
		length = _length;
		autoUpdate();
	}
	
	/**
	 * Set attribute decimals. 
	 */
	public void setDecimals(int _decimals ) throws Exception {
		// Same pattern as the other int setters: a different value runs preSet, assigns, then
		// autoUpdate.
		if (_decimals == getDecimals()) {
			return ;
		}
		preSet();
		decimals = _decimals;
		autoUpdate();
	}
	
	/**
	 * Set attribute autoNumber. 
	 */
	public void setAutoNumber(boolean _autoNumber ) throws Exception {
		// Unchanged values skip preSet and autoUpdate.
		if (_autoNumber == getAutoNumber()) {
			return ;
		}
		preSet();
		autoNumber = _autoNumber;
		autoUpdate();
	}
	
	/**
	 * Set attribute startValue. 
	 */
	public void setStartValue(int _startValue ) throws Exception {
		// A changed startValue is written immediately unless updates are held or deferred.
		if (_startValue == getStartValue()) {
			return ;
		}
		preSet();
		startValue = _startValue;
		autoUpdate();
	}
	
	/**
	 * Add object to aggregation relation AnalysisGroup(companyId,seqNr) to nl.quarara.fac.db.AnalysisCode objects.
	 * Parameter AnalysisCode.companyId, AnalysisCode.seqNr is set automatically.
	 */
	public void addCodes(Collection collection) throws Exception {
		// Every element must be an AnalysisCode or the cast throws; elements before the failing
		// one are already attached and saved. A null element only clears the cached code list.
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			addCodes((AnalysisCode)it.next());
		}
	}
	
	/**
	 * Add object to aggregation relation AnalysisGroup(companyId,seqNr) to nl.quarara.fac.db.AnalysisCode objects.
	 * Parameter AnalysisCode.companyId, AnalysisCode.seqNr is set automatically.
	 */
	public void addCodes(AnalysisCode object) throws Exception {
		if (object != null) {
			// A code whose class is not a persistable AnalysisCode implementation is rejected
			// before anything changes.
			if (! PersistenceMetaDataAnalysisCode.getInstance().isPersistable(object)) {
				throw new Exception("Tried to attach to a AnalysisGroup an AnalysisCode that is not valid implementation class!!");
			}
			// A code whose companyId attribute is already non-null is treated as owned by some
			// group and rejected.
			if (generalAccessor.getObjectAttribute(object, "companyId") != null || generalAccessor.getObjectAttribute(object, "companyId") != null) {
				throw new Exception("Tried to attach to a AnalysisGroup a AnalysisCode that is allready owned (by a AnalysisGroup");
			}
			// This group is stored first so that the key copied into the code has a row. With a
			// deferred save pending, assureStorage leaves the insert to the transaction.
			assureStorage();
			((BusinessObject) object).preSet();
			// The code's preSet has just run, matching the preSet-then-assign order of this
			// class's setters. The accessor then copies this group's companyId and seqNr into the
			// code, and the code is saved and gets a cached back-reference to this group.
			generalAccessor.setAttribute(object,"companyId",getCompanyId());
			generalAccessor.setAttribute(object,"seqNr",getSeqNr());
			((BusinessObject_Impl) object).save();
			((BusinessObject_Impl) object).addCachedRelationObject("ownedByAnalysisGroupAsCodes", this);
		}
		// The cached code list is dropped even when the object was null, so the next
		// getCodesCollection call without a query runs the query again.
		clearCachedRelation("CodesCollection");
	}
	
	/**
	 * Remove object from aggregation relation AnalysisGroup(companyId,seqNr) to nl.quarara.fac.db.AnalysisCode objects.
	 */
	public void removeCodes(Collection collection) throws Exception {
		// Each element is cast to AnalysisCode and removed in turn; a failure stops the loop with
		// the earlier codes already deleted.
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			removeCodes((AnalysisCode)it.next());
		}
	}
	
	/**
	 * Remove object from aggregation relation AnalysisGroup(companyId,seqNr) to nl.quarara.fac.db.AnalysisCode objects.
	 */
	public void removeCodes(AnalysisCode object) throws Exception {
		// Removing a code deletes it from the database rather than clearing its key. This group's
		// cached list and the code's cached owner are dropped afterwards, so if delete throws,
		// both cache entries stay.
		if (object != null) {
			((BusinessObject) object).delete();	
			clearCachedRelation("CodesCollection");
			((BusinessObject_Impl) object).clearCachedRelation("ownedByAnalysisGroupAsCodes");
		}
	}
	
	
	/**
	 * Called by every constructor path and by loadData. Strings become "", numbers 0 and booleans
	 * false. New objects compare against these values, so setting a default through a setter is a
	 * no-op.
	 */
	private void initializeTheImplementationClass() throws Exception {
		
		companyId = "";
seqNr = 0;
usage = 0;
notUsed = false;
name = "";
shortName = "";
type = "";
length = 0;
decimals = 0;
autoNumber = false;
startValue = 0;

	}
	
	/**
	 * Copies the current fields into the DB image. It runs after each successful insert or update,
	 * and from preSet before the first change of a loaded object; until then the image stays null.
	 */
	protected void updateDBImage() throws Exception {
		if (currentDBImage == null) {
			currentDBImage = new DBImage();
		}
		
		currentDBImage.companyId = this.companyId;
currentDBImage.seqNr = this.seqNr;
currentDBImage.usage = this.usage;
currentDBImage.notUsed = this.notUsed;
currentDBImage.name = this.name;
currentDBImage.shortName = this.shortName;
currentDBImage.type = this.type;
currentDBImage.length = this.length;
currentDBImage.decimals = this.decimals;
currentDBImage.autoNumber = this.autoNumber;
currentDBImage.startValue = this.startValue;

		// Inside an AtomicDBTransaction the first image taken also becomes the transaction image
		// that rollback restores. Later calls leave that snapshot alone until commit forces a
		// refresh.
		updateTransactionImage();
	}
	
	
	/**
	 * Runs after each attribute change. During construction it does nothing, and a deleted object
	 * refuses the change. Otherwise the object is marked dirty and saved now, unless deferUpdate
	 * registers it with the transaction or holdUpdate is set.
	 */
	private void autoUpdate() throws Exception {
		if (underConstruction) {
			return;
		}
		if (this.deleted) {
			throw new InvalidStateException("AnalysisGroup is deleted!");
		}
		dirty = true;
		// deferUpdate is evaluated first and on every call, so the object registers for a deferred
		// save even while holdUpdate is set.
		if (!deferUpdate() && !holdUpdate) {
			save();
		}
	}
	
	/**
	 * Write object to persistent storage.
	 */
	public void assureStorage() throws Exception {
		// Inserts an unsaved object now so that its key exists as a row. Returns at once when a
		// row already exists or a deferred save is pending.
		if (stored) {
			return;
		}
		if (updateDefered) {
			return;
		}
		// holdUpdate is cleared for this call so the insert happens even inside set(bean), then
		// put back. If deferUpdate registers the object instead, no insert is made yet.
		boolean pre = holdUpdate;
		holdUpdate = false;
		autoUpdate();
		holdUpdate = pre;
	}
	
	/**
	 * Delete object
	 */
	public void delete() throws Exception {
		// Deleting an already deleted object is a no-op.
		if (deleted) {
			return;
		}
		if(stored) {
			
			ConnectionProvider provider = getConnectionProvider();
			// Joining the transaction lets commit or rollback reach this object. A pending
			// deferred save is cancelled because the row is about to be removed.
			if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
				updateDefered = false;
			}
			// The key comes from the getters, but because the object is stored they cause no
			// insert. The manager removes the row by this key.
			AnalysisGroupPK key = new AnalysisGroupPK();
			key.setCompanyId(getCompanyId());
			key.setSeqNr(getSeqNr());
			((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
		}
		// An unsaved object is only flagged, with no database call. The fields and stored are left
		// as they are; from now on save and attribute changes throw.
		deleted = true;
	}
	
	/**
	 * Refresh object data. db data will be saved first. <tt>DeletedException</tt> is thrown if the object was deleted by another user.
	 */
	public void refreshData() throws Exception {
		// Pending changes are written first. A deleted object therefore throws
		// InvalidStateException here, and an unsaved one is inserted before it is reloaded.
		save();
		// Cached relations are dropped because the reloaded key and values may differ from those
		// the cache was built on.
		relationalCache = null;
		java.sql.ResultSet rs = null;
		try {
			// The manager returns a ResultSet for this key. A FinderException means the row no
			// longer exists and is reported as DeletedException.
			rs = ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).getResultSet((AnalysisGroupPK) getPrimaryKey());
			// loadData replaces every field and clears the DB image; stored stays true.
			this.loadData(rs);
		} catch (FinderException e) {
			throw new DeletedException("Deleted by other user");
		} finally {
			// The ResultSet is closed in every case. A failure while closing is only logged, so it
			// does not replace the outcome above.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					Log.error(e.getMessage());
				}
			}
		}
	}
	
	
	public int hashCode() {
		// The hash is computed once from the database id, companyId and seqNr, and then cached.
		// Changing the key fields afterwards does not change it. For example, a database id of 3,
		// companyId "A" and seqNr 7 hash "45488829_3", "A" and "7" joined by NUL characters. A
		// computed value of 0 is indistinguishable from "not yet computed" and is recomputed on each
		// call.
		if (hashCode == 0) {
			try {
				// The fields are read directly rather than through the getters, so hashing never
				// triggers assureStorage. Any exception is rethrown as a RuntimeException carrying
				// only its message, since hashCode cannot declare checked exceptions.
				hashCode = (new String(new StringBuilder().append("45488829_").append(dbd.getDBId()).append("\0").append(companyId).append("\0").append(seqNr) )).hashCode();
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}
	
	/**
	 * Get object data in the form of a data bean.
	 */
	public nl.quarara.fac.db.AnalysisGroupDataBean getDataBean() throws Exception {
		// Returns a new bean filled from this object's current values.
		return getDataBean(null);
	}
	
	/**
	 * Get object data in the form of a data bean.
	 */
	public nl.quarara.fac.db.AnalysisGroupDataBean getAnalysisGroupDataBean() throws Exception {
		// Does the same as getDataBean().
		return getDataBean(null);
	}
	
	/**
	 * Get object data in the form of a data bean.
	 */
	private AnalysisGroupDataBean getDataBean(AnalysisGroupDataBean bean) throws Exception {
		// A null argument creates a fresh bean; a bean that is passed in is filled in place.
		if (bean == null) {
			bean = new AnalysisGroupDataBean();
		}
		// The key getters can insert an unsaved object as a side effect of building the bean.
		bean.setCompanyId(getCompanyId());
bean.setSeqNr(getSeqNr());
bean.setUsage(getUsage());
bean.setNotUsed(getNotUsed());
bean.setName(getName());
bean.setShortName(getShortName());
bean.setType(getType());
bean.setLength(getLength());
bean.setDecimals(getDecimals());
bean.setAutoNumber(getAutoNumber());
bean.setStartValue(getStartValue());

		return bean;
	}
	
	/**
	 * Two objects are equal when companyId matches (null-safe), seqNr matches, the runtime classes
	 * are identical and both come from the same database id. The key getters may insert an unsaved
	 * object. Exceptions are rethrown unchecked because equals cannot declare them.
	 */
	public boolean equals(Object object) {
		try {
			if (object == null || !(object instanceof AnalysisGroup_Impl)) {
				return false;
			} else {
				AnalysisGroup_Impl bo = (AnalysisGroup_Impl) object;
				if (bo.getCompanyId() == null) {
					if (this.getCompanyId() != null) {
						return false;
					}
				} else {
					if (!bo.getCompanyId().equals(this.getCompanyId())) {
						return false;
					}
				}
				if (bo.getSeqNr() != this.getSeqNr()) {
					return false;
				}
				// Requires identical runtime classes, so a subclass instance with the same key and
				// database is not equal.
				if (bo.getClass() != this.getClass()) {
					return false;
				}
				// The same key in a different database does not count as equal.
				if (bo.getDBId() == this.getDBId()) {
					return true;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		return false;
	}
	
	/**
	 * Update object data with that from the provided data bean.
	 * @param bean DataBean to take data from.
	 * @throws Exception 
	 */
	public void update(nl.quarara.fac.db.AnalysisGroupDataBean bean) throws Exception {
		set(bean);
	}
	
	/**
	 * Update object data with that from the provided data bean.
	 * @param bean DataBean to take data from.
	 * @throws Exception 
	 */
	public void set(nl.quarara.fac.db.AnalysisGroupDataBean bean) throws Exception {
		// preSet runs once up front. It fails before any field changes if the transaction is not
		// active, and it snapshots the DB image of a loaded object.
		preSet();
		boolean pre = holdUpdate;
		try {
			// With holdUpdate set, each setter only marks the object dirty, so a bean that changes
			// both name and type produces one UPDATE instead of two. The key setters'
			// assureStorage may still insert an unsaved object first.
			holdUpdate = true;
			this.setCompanyId(bean.getCompanyId());
this.setSeqNr(bean.getSeqNr());
this.setUsage(bean.getUsage());
this.setNotUsed(bean.getNotUsed());
this.setName(bean.getName());
this.setShortName(bean.getShortName());
this.setType(bean.getType());
this.setLength(bean.getLength());
this.setDecimals(bean.getDecimals());
this.setAutoNumber(bean.getAutoNumber());
this.setStartValue(bean.getStartValue());

		} catch (Exception e) {
			throw e;
		} finally {
			// The previous value is restored in finally, so an outer hold survives nested use and
			// a failing setter does not leave updates suspended.
			holdUpdate = pre;
		}
		// This is the one save for the batch. It runs even when the bean changed nothing, because
		// preSet already marked the object dirty.
		autoUpdate();
	}
	
	public void save() throws Exception {
		if (deleted) {
			// A deleted object cannot be written.
			throw new InvalidStateException(-1, "AnalysisGroup is deleted!");
		}
		if (!stored) {
			// The first save inserts; later saves update only when something changed.
			insert();
		} else {
			if (dirty) {
				update();
			}
		}
		// Once saved, any deferred registration counts as fulfilled.
		updateDefered = false;
	}
	
	/**
	 * Writes all eleven columns and uses the previous values as an optimistic check. The WHERE
	 * clause compares every column with the DB image, so if another session changed any column
	 * since it was read, no row matches.
	 */
	private void update() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc = null;
		// Inside an AtomicDBTransaction the transaction supplies the connection for this object;
		// otherwise the provider hands one out. Either way it is returned in finally.
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		// The image holds the row as last known. For a stored object, preSet creates it before the
		// first change.
		DBImage image = currentDBImage;
		// The statement is prepared once per connection and then looked up by this key.
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.AnalysisGroup");
		key.append(".save");
		try {
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			// The SQL lists the eleven mapped columns twice, first in SET and then in WHERE, after
			// the provider prefix and the mapped table name.
			if (prep == null) {
				prep = dbc.getPreparedStatement(
					key.toString(),
					new StringBuilder().append(" UPDATE ").append( provider.getPrefix() ).append( pmd.getTableName(provider) ).append(" SET ").append(pmd.getFieldName("CompanyId",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("SeqNr",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("Usage",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("NotUsed",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("Name",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("ShortName",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("Type",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("Length",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("Decimals",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("AutoNumber",provider)).append( " = ? ").append( ", ").append(pmd.getFieldName("StartValue",provider)).append( " = ? ").append(" WHERE ").append(pmd.getFieldName("CompanyId",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("SeqNr",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("Usage",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("NotUsed",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("Name",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("ShortName",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("Type",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("Length",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("Decimals",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("AutoNumber",provider)).append( " = ? ").append(" AND  ").append(pmd.getFieldName("StartValue",provider)).append( " = ? ").toString());
			}
			// Placeholders 1 to 11 take the new field values and 12 to 22 the image values, in the
			// same column order as the SQL.
			int parmIndex = 1;
			prep.setObject(parmIndex++,this.companyId,mapping.getJDBCTypeFor("String"));
prep.setObject(parmIndex++,new Integer(this.seqNr),mapping.getJDBCTypeFor("int"));
prep.setObject(parmIndex++,new Integer(this.usage),mapping.getJDBCTypeFor("int"));
prep.setObject(parmIndex++,new Boolean(this.notUsed),mapping.getJDBCTypeFor("boolean"));
prep.setObject(parmIndex++,this.name,mapping.getJDBCTypeFor("String"));
prep.setObject(parmIndex++,this.shortName,mapping.getJDBCTypeFor("String"));
prep.setObject(parmIndex++,this.type,mapping.getJDBCTypeFor("String"));
prep.setObject(parmIndex++,new Integer(this.length),mapping.getJDBCTypeFor("int"));
prep.setObject(parmIndex++,new Integer(this.decimals),mapping.getJDBCTypeFor("int"));
prep.setObject(parmIndex++,new Boolean(this.autoNumber),mapping.getJDBCTypeFor("boolean"));
prep.setObject(parmIndex++,new Integer(this.startValue),mapping.getJDBCTypeFor("int"));
			// From here the old values from the image fill the WHERE placeholders.
			prep.setObject(parmIndex++,image.companyId,mapping.getJDBCTypeFor("String"));
prep.setObject(parmIndex++,new Integer(image.seqNr),mapping.getJDBCTypeFor("int"));
prep.setObject(parmIndex++,new Integer(image.usage),mapping.getJDBCTypeFor("int"));
prep.setObject(parmIndex++,new Boolean(image.notUsed),mapping.getJDBCTypeFor("boolean"));
prep.setObject(parmIndex++,image.name,mapping.getJDBCTypeFor("String"));
prep.setObject(parmIndex++,image.shortName,mapping.getJDBCTypeFor("String"));
prep.setObject(parmIndex++,image.type,mapping.getJDBCTypeFor("String"));
prep.setObject(parmIndex++,new Integer(image.length),mapping.getJDBCTypeFor("int"));
prep.setObject(parmIndex++,new Integer(image.decimals),mapping.getJDBCTypeFor("int"));
prep.setObject(parmIndex++,new Boolean(image.autoNumber),mapping.getJDBCTypeFor("boolean"));
prep.setObject(parmIndex++,new Integer(image.startValue),mapping.getJDBCTypeFor("int"));			int n = prep.executeUpdate();
			// No matching row means the row was changed or removed since it was read.
			// rollback(true) returns the fields to the transaction image before UpdateException
			// reports the conflict; without a transaction image the new values stay in the fields.
			if (n == 0) {
				rollback(true);
				throw new UpdateException("AnalysisGroup modified by other user!", this);
			}
			// After a successful update the image matches the row, so the next update compares
			// against these values.
			updateDBImage();
			dirty = false;
			stored = true;
			// The object joins the transaction only once, so that commit and rollback reach it.
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch (Exception e) {
			// JSQLException types pass through without logging; other exceptions are logged. All
			// of them are rethrown.
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			
			throw e;
		} finally {
			// The connection is returned in every case.
			provider.returnConnection(dbc);
		}
	}
	
	/**
	 * Writes a new row with all eleven columns, then records the DB image and registers the object
	 * with the persistence cache and, when one is active, the transaction.
	 */
	private void insert() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc = null;
		if (provider instanceof AtomicDBTransaction) {
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}
		
		// stored is set before the INSERT so that the transaction image taken by updateDBImage
		// below records the object as stored. Both catch blocks reset it on failure, so the next
		// save tries the insert again.
		stored = true;
		try {
			// Prepared once per connection under a fixed key. The eleven placeholders follow the
			// column order of the SQL.
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.AnalysisGroup.insert");
			if (prep == null) {
				prep = dbc.getPreparedStatement(
					"nl.quarara.fac.db.AnalysisGroup.insert",
					new StringBuilder().append( "INSERT INTO ").append( provider.getPrefix() ).append( pmd.getTableName(provider) ).append(" ( ").append( pmd.getFieldName("CompanyId",provider) ).append( ", " ).append( pmd.getFieldName("SeqNr",provider) ).append( ", " ).append( pmd.getFieldName("Usage",provider) ).append( ", " ).append( pmd.getFieldName("NotUsed",provider) ).append( ", " ).append( pmd.getFieldName("Name",provider) ).append( ", " ).append( pmd.getFieldName("ShortName",provider) ).append( ", " ).append( pmd.getFieldName("Type",provider) ).append( ", " ).append( pmd.getFieldName("Length",provider) ).append( ", " ).append( pmd.getFieldName("Decimals",provider) ).append( ", " ).append( pmd.getFieldName("AutoNumber",provider) ).append( ", " ).append( pmd.getFieldName("StartValue",provider) ).append( ")" ).append(" VALUES (?,?,?,?,?,?,?,?,?,?,?)" ).toString());
			}
			prep.setObject(1,this.companyId,mapping.getJDBCTypeFor("String"));
prep.setObject(2,new Integer(this.seqNr),mapping.getJDBCTypeFor("int"));
prep.setObject(3,new Integer(this.usage),mapping.getJDBCTypeFor("int"));
prep.setObject(4,new Boolean(this.notUsed),mapping.getJDBCTypeFor("boolean"));
prep.setObject(5,this.name,mapping.getJDBCTypeFor("String"));
prep.setObject(6,this.shortName,mapping.getJDBCTypeFor("String"));
prep.setObject(7,this.type,mapping.getJDBCTypeFor("String"));
prep.setObject(8,new Integer(this.length),mapping.getJDBCTypeFor("int"));
prep.setObject(9,new Integer(this.decimals),mapping.getJDBCTypeFor("int"));
prep.setObject(10,new Boolean(this.autoNumber),mapping.getJDBCTypeFor("boolean"));
prep.setObject(11,new Integer(this.startValue),mapping.getJDBCTypeFor("int"));
			prep.executeUpdate();
			// After the INSERT the image is taken from the fields, the object is no longer dirty
			// and it is placed in the persistence cache.
			updateDBImage();
			dirty = false;
			DBPersistenceManager.cache(this);
			if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
				((AtomicDBTransaction) provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch (CreateException e) {
			// A CreateException is rethrown without logging; any other failure below is logged
			// first.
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
	 * Called before every attribute change, including from addCodes on child codes. Outside
	 * construction it checks that the transaction is active, takes the DB image of a loaded object
	 * that has none yet, and marks the object dirty.
	 */
	public void preSet() throws Exception {
		if (underConstruction) {
			return;
		}
		validateProvider();
		// Only a stored object needs an image, since an unsaved one will be inserted rather than
		// updated.
		if (currentDBImage == null && stored) {
			updateDBImage();
		}
		dirty = true;
	}
	
	private void validateProvider() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		// Only a transactional provider that is not active is rejected; any other provider passes.
		if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction) provider).isActive()) {
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
		}
	}
	
	/**
	 * Used by updateDBImage: it takes the transaction snapshot only when none exists yet.
	 */
	protected void updateTransactionImage() throws Exception {
		updateTransactionImage(false);
	}
	
	protected void updateTransactionImage(boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		// Only AtomicDBTransaction providers keep a transaction image. forse, which commit sets,
		// overwrites an existing snapshot with the current DB image.
		if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {
			if (transactionImage == null) {
				transactionImage = new TransactionImage();
			}
			if (transactionImage.dbImage == null) {
				transactionImage.dbImage = new DBImage();
			}
			
			// Copies from currentDBImage, which every caller sets before this point.
			transactionImage.dbImage.companyId = currentDBImage.companyId;
transactionImage.dbImage.seqNr = currentDBImage.seqNr;
transactionImage.dbImage.usage = currentDBImage.usage;
transactionImage.dbImage.notUsed = currentDBImage.notUsed;
transactionImage.dbImage.name = currentDBImage.name;
transactionImage.dbImage.shortName = currentDBImage.shortName;
transactionImage.dbImage.type = currentDBImage.type;
transactionImage.dbImage.length = currentDBImage.length;
transactionImage.dbImage.decimals = currentDBImage.decimals;
transactionImage.dbImage.autoNumber = currentDBImage.autoNumber;
transactionImage.dbImage.startValue = currentDBImage.startValue;

			// The flags are saved too, so rollback can return the object to being unsaved or
			// undeleted.
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
			
		}
	}
	
	/**
	 * Returns the object to the state captured in the transaction image. With includeBOFields true
	 * the attribute fields are restored as well; with false only the DB image and the flags go
	 * back.
	 */
	public void rollback(boolean includeBOFields) throws Exception {
		// Relation caches are cleared first in every case, and a pending deferred save is dropped.
		if (relationalCache != null) {
			relationalCache.clear();
		}
		updateDefered = false;
		// Without a snapshot, as with a non-transactional provider, nothing else is restored.
		if (transactionImage == null) { 
			return;
		}
		// Example: a loaded name A is changed to B and saved inside a transaction. The snapshot
		// still holds A, so after rollback the image reads A again, and with includeBOFields so
		// does the field.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
currentDBImage.seqNr = transactionImage.dbImage.seqNr;
currentDBImage.usage = transactionImage.dbImage.usage;
currentDBImage.notUsed = transactionImage.dbImage.notUsed;
currentDBImage.name = transactionImage.dbImage.name;
currentDBImage.shortName = transactionImage.dbImage.shortName;
currentDBImage.type = transactionImage.dbImage.type;
currentDBImage.length = transactionImage.dbImage.length;
currentDBImage.decimals = transactionImage.dbImage.decimals;
currentDBImage.autoNumber = transactionImage.dbImage.autoNumber;
currentDBImage.startValue = transactionImage.dbImage.startValue;

		if (includeBOFields) {
			companyId = transactionImage.dbImage.companyId;
seqNr = transactionImage.dbImage.seqNr;
usage = transactionImage.dbImage.usage;
notUsed = transactionImage.dbImage.notUsed;
name = transactionImage.dbImage.name;
shortName = transactionImage.dbImage.shortName;
type = transactionImage.dbImage.type;
length = transactionImage.dbImage.length;
decimals = transactionImage.dbImage.decimals;
autoNumber = transactionImage.dbImage.autoNumber;
startValue = transactionImage.dbImage.startValue;

		}
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;
		// An object that had no row when the snapshot was taken is removed from the persistence
		// cache that insert put it in.
		if (!stored) {
			DBPersistenceManager.removeFromCache(this);
		}
	}
	
	/**
	 * Ends the transaction for this object. A deleted object leaves the persistence cache;
	 * otherwise the transaction image is overwritten with the current DB image, so a later
	 * rollback returns to the committed values.
	 */
	public void commit() throws Exception {
		if (deleted) {
			DBPersistenceManager.removeFromCache(this);
		} else {
			updateTransactionImage(true);
		}
		// The object leaves the transaction and registers again on its next write.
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
	 * equals uses this to tell objects of different databases apart.
	 */
	public int getDBId() {
		return dbd.getDBId();
	}
	
	public DBData getDBData() {
		return this.dbd;
	}
	
	/**
	 * Decides whether autoUpdate may postpone the save. With deferral configured off, it never
	 * does. Once registered it keeps answering true without asking the provider again. With an
	 * AtomicDBTransaction it registers this object for a later save; with any other provider it
	 * returns false and the save happens now.
	 */
	protected boolean deferUpdate() throws Exception {
		if (!deferUpdates) {
			return false;
		}
		if (updateDefered) {
			return updateDefered;
		}
		ConnectionProvider provider = getConnectionProvider();
		if (provider instanceof AtomicDBTransaction) {
			((AtomicDBTransaction) provider).setDeferedForUpdate(this);
			updateDefered = true;
		}
		return updateDefered;
	}
	
	/**
	 * Check if the specified relation has been cached.
	 * @param relation Name of the relation
	 * @return If relation exists returns <tt>true</tt> otherwise <tt>false</tt>
	 */
	protected boolean isCachedRelation(java.lang.String relation) {
		// Uses containsKey, so an entry cached with a null value still counts as cached.
		return  relationalCache == null ? false : relationalCache.containsKey(relation);
	}
	
	/**
	 * Add an object to the relation cache of this object, unless relation caching is disabled.
	 * An ArrayListImpl is fixated before it is cached.
	 * @param relation Name of the relation
	 * @param object Object to cache
	 * @return Returns the inserted object unchanged.
	 */
	public Object addCachedRelationObject(java.lang.String relation, Object object) {
		// With relation caching off, the object is returned and nothing is stored, so
		// isCachedRelation stays false.
		if (!cacheRelations) {
			return object;
		}
		if (relationalCache == null) {
			relationalCache = new HashMap();
		}
		// An ArrayListImpl is fixated before it is cached. getCachedRelationObject later hands out
		// copies made with getBaseCopy rather than the cached list itself.
		if (object instanceof ArrayListImpl) {
			((ArrayListImpl)object).fixate();
		}
		relationalCache.put(relation, object); 
		return object;
	}
	
	/**
	 * Get an object from the relation cache of this object.
	 * Deleted BusinessObjects are left out of the result.
	 * @param relation Name of the relation
	 * @return The cached object, a copy of a cached ArrayListImpl, or <tt>null</tt>
	 */
	protected Object getCachedRelationObject(java.lang.String relation) {
		// Without a cache map nothing is cached yet.
		if (relationalCache==null) {
			return null;
		}
		Object o = relationalCache.get(relation);
		if (o instanceof BusinessObject_Impl) {
			// A cached single object that has been deleted since reads as null, although it stays
			// in the map.
			return((BusinessObject_Impl)o).isDeleted() ? null : o;
		} else if (o instanceof ArrayListImpl) {
			// A copy is filtered, so the cached list itself keeps its deleted entries. Every
			// element must be a BusinessObject_Impl or the cast throws.
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			for (int x=0; x<list.size(); x++) {
				if (((BusinessObject_Impl)list.get(x)).isDeleted()) {
					// x-- keeps the index on the element that moved into the freed slot. For [a, b
					// deleted, c], removing b at index 1 sets x to 0, the loop raises it to 1, and
					// c is checked.
					list.remove(x--);
				}
			}
			return list;
		} else {
			// Any other value, including null for an absent key, is returned as stored.
			return o;
		}
	}
	
	/**
	 * Remove a relation from the relation cache.
	 * @param relation Name of the relation
	 */
	public void clearCachedRelation(java.lang.String relation) {
		// Removing an absent relation, or calling this before anything was cached, does nothing.
		if (relationalCache != null) {
			relationalCache.remove(relation);
		}
	}
	
	
	/**
	 * Plain holder for the eleven column values as last seen in the row. One instance serves as
	 * the current image and another sits inside the transaction image.
	 */
	private static final class DBImage implements java.io.Serializable {
		private String companyId;
		private int seqNr;
		private int usage;
		private boolean notUsed;
		private String name;
		private String shortName;
		private String type;
		private int length;
		private int decimals;
		private boolean autoNumber;
		private int startValue;
		
	}
	
	/**
	 * Snapshot that rollback restores: the row values plus whether the object was stored and
	 * deleted at that point.
	 */
	private static final class TransactionImage implements java.io.Serializable {
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
		
	}
}
