/*
 * Keeps one interest-table record (id, description, number of periods) in step with one database
 * row and finds the records of other tables that point at it. Every setter calls preSet, which
 * captures the last known database values in currentDBImage, and then autoUpdate, which either
 * hands the object to an AtomicDBTransaction for a deferred write or calls save at once. save
 * inserts the row when none exists yet and otherwise runs an UPDATE whose WHERE clause must match
 * the captured values. Inside an AtomicDBTransaction the object registers itself as a listener,
 * and a TransactionImage holds its state at the start of the transaction so that rollback and
 * commit can restore it or move it forward. Every relation getter binds this record's id into a
 * named filter and passes the query to the manager of the related type.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault;
import nl.quarara.fac.db.InterestBookYear;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.InterestTableDataBean;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.Query;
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
 * An instance moves through three states, tracked by the stored and deleted flags: unstored (built
 * in memory), stored (a row exists or was loaded), and deleted (no further saves are allowed). As
 * a DBTransactionListener, it is told about commit and rollback by the transaction it registered
 * with.
 */
@SuppressWarnings("ALL")
public class InterestTable_Impl implements InterestTable,
    BusinessObject_Impl,
    DBTransactionListener {
  /**
   * Key passed to DBData.getDefaultDBData when the no-argument constructor runs.
   */
  private static final String APPLICATION = "fac";
  /**
   * Shared metadata that maps the logical property names "Id", "Description" and "NumberOfPeriods"
   * to the table and column names of a given provider. Every SQL statement here is built from it.
   */
  private static final PersistenceMetaData pmd = PersistenceMetaDataInterestTable.getInstance();
  /**
   * Reads and writes named attributes on other business objects. addInterestBookYears uses it to
   * check and set the child's interestTableId.
   */
  private static final AttributeAccessor generalAccessor = new AttributeAccessor();
  protected final static boolean verbose = Log.debug();
  /**
   * Used only to build an empty "data" document when relation getters run on an object that has no
   * row yet.
   */
  protected final static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
  /**
   * autoUpdate checks this constant together with holdUpdate, so only holdUpdate can stop a setter
   * from saving at once.
   */
  protected final static boolean autoUpdate = true; /* Always true */
  /**
   * When false, addCachedRelationObject stores nothing, so isCachedRelation stays false and every
   * call queries again.
   */
  protected final static boolean cacheRelations = DBConfig.getCacheObjectRelations();
  /**
   * When true and the provider is an AtomicDBTransaction, deferUpdate hands writes to the
   * transaction instead of saving on each setter.
   */
  protected final static boolean deferUpdates = DBConfig.getDeferUpdates();
  /**
   * True once this object has been registered with the transaction through setDeferedForUpdate.
   * assureStorage treats it like stored. save, rollback, commit and the transactional branch of
   * delete clear it.
   */
  protected boolean updateDefered;
  /**
   * While true, autoUpdate marks the object dirty but does not save. set(bean) raises it so that
   * three setters result in one write, and assureStorage lowers it for a moment so that a row can
   * still be created.
   */
  protected boolean holdUpdate;
  /**
   * Set by preSet and autoUpdate and cleared after a successful insert or update. save runs an
   * UPDATE on a stored object only while this is true.
   */
  protected boolean dirty;
  /**
   * True once a row exists, either loaded from a ResultSet or inserted. It decides between insert
   * and update, and relation getters return empty results while it is false.
   */
  protected boolean stored;
  /**
   * Once true, delete returns at once, save throws, and autoUpdate throws on any further change.
   */
  protected boolean deleted;
  /**
   * Raised by the constructors while they apply initial values, so that preSet and autoUpdate
   * return early and construction causes no database traffic.
   */
  protected boolean underConstruction;
  /**
   * Prevents registering with the same AtomicDBTransaction more than once. commit and rollback
   * reset it so the next transaction registers again.
   */
  protected boolean participatingInTransaction;
  /**
   * Lazily computed hash. A value of 0 means it has not been computed yet.
   */
  protected int hashCode; /* for caching only */
  /**
   * Maps a relation name to its cached result. It is transient, so it is not serialized, and
   * refreshData and rollback drop or clear it.
   */
  protected transient HashMap relationalCache;
  /**
   * Snapshot taken when the object first records a database image inside a transaction. rollback
   * restores from it and commit replaces it.
   */
  private TransactionImage transactionImage;
  /**
   * The column values this object last read or wrote. update uses them as the WHERE condition. The
   * field is null after loadData until the next preSet or save fills it.
   */
  private DBImage currentDBImage;
  /* Property Fields */
  protected DBData dbd;
  protected String id;
  protected String description;
  protected int numberOfPeriods;

  /**
   * Builds an unstored object on the application's default database, with empty strings and zero
   * periods.
   */
  protected InterestTable_Impl() throws Exception {
    this(DBData.getDefaultDBData(APPLICATION));
  }

  /**
   * Builds an unstored object with default values. The first getId call or setter outside
   * construction inserts its row, unless the write is deferred to a transaction.
   */
  protected InterestTable_Impl(DBData _dbd) throws Exception {
    dbd = _dbd;
    initializeTheImplementationClass();
  }

  /**
   * underConstruction keeps setId from reaching preSet or saving. Even the getId call inside setId
   * goes through assureStorage to an autoUpdate that returns early, so the object leaves this
   * constructor unstored.
   */
  protected InterestTable_Impl(DBData _dbd, String _id) throws Exception {
    dbd = _dbd;
    initializeTheImplementationClass();
    try {
      underConstruction = true;
      setId(_id);
    } finally {
      underConstruction = false;
    }
  }

  /**
   * Copies a data bean into a new unstored object without touching the database.
   */
  protected InterestTable_Impl(DBData _dbd, InterestTableDataBean bean) throws Exception {
    dbd = _dbd;
    // Only the exact bean class is accepted. A subclass of InterestTableDataBean fails this name
    // check and throws IllegalArgumentException.
    if (!bean.getClass().getName().equals("nl.quarara.fac.db.InterestTableDataBean"))
      throw new IllegalArgumentException("JSQL: Tried to instantiate InterestTable with " +
          bean.getClass().getName() + "!! Use " + "nl.quarara.fac.db.InterestTableDataBean" + " instead !");
    initializeTheImplementationClass();
    try {
      underConstruction = true;
      setId(bean.getId());
      setDescription(bean.getDescription());
      setNumberOfPeriods(bean.getNumberOfPeriods());
    } finally {
      underConstruction = false;
    }
  }

  /* Sub class constructor interface */
  public InterestTable_Impl(DBData _dbd, ResultSet rs) throws Exception {
    // Builds an object from the current row of an open ResultSet. The cursor must already be
    // positioned, and the row is taken to exist, so stored is set without any insert.
    dbd = _dbd;
    // loadData resets every field first, so a column that fails to read leaves no earlier values
    // behind.
    loadData(rs);
    // Set after loading, so later setters issue an UPDATE rather than an INSERT.
    stored = true;
  }

  /**
   * Reads the current row of the ResultSet into the property fields. refreshData also uses it to
   * overwrite in-memory values with fresh database values.
   */
  public void loadData(ResultSet rs) throws Exception {
    initializeTheImplementationClass();
    ConnectionProvider provider = getConnectionProvider();
    // Column names come from the metadata for this provider, so the same code serves providers
    // with different naming.
    id = rs.getString(pmd.getFieldName("Id", provider));
    description = rs.getString(pmd.getFieldName("Description", provider));
    // ResultSet.getInt returns 0 for an SQL NULL, so a NULL column reads as 0 periods.
    numberOfPeriods = rs.getInt(pmd.getFieldName("NumberOfPeriods", provider));
    // Dropping the image lets the next preSet capture the values just loaded as the baseline for
    // the WHERE clause of the next UPDATE.
    currentDBImage = null;
  }

  /**
   * Looked up on each call rather than cached, so every operation uses whatever provider
   * DBPersistenceManager currently binds to dbd, including a transaction started after this object
   * was built.
   */
  protected ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider(dbd);
  }

  /**
   * Goes through getId, so asking an unstored object for its key can first insert its row.
   */
  public Object getPrimaryKey() throws Exception {
    return getId(); /* Expensive but should => prim key = property */
  }

  /* Property accessors */
  public String getId() throws Exception {
    // An unstored object is written (or queued with the transaction) before its id is handed out,
    // so callers such as the relation getters, equals and setId see an id that exists in the
    // database.
    assureStorage();
    return id;
  }

  /**
   * Unlike getId, this does not call assureStorage, so reading the description never causes a
   * write.
   */
  public String getDescription() throws Exception {
    return description;
  }

  public int getNumberOfPeriods() throws Exception {
    return numberOfPeriods;
  }

  /* Relation accessors */
  public InterestBookYear getInterestBookYearsObject(Query query) throws Exception {
    if (!stored)
      return null;
    // The ?interestTableId placeholder is filled by name through setParameter below.
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    // The cast means only QueryImplementation instances can be passed; any other Query class
    // throws ClassCastException.
    QueryImplementation queryImpl = (QueryImplementation) query;
    // getId may save this object before its id is bound, although the stored check above means a
    // row normally exists already.
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (InterestBookYearManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  /**
   * Returns all InterestBookYears of this table. Only a call with a null query uses the cache:
   * with no caller filter the result is always the full set, so it is safe to reuse.
   */
  public Collection getInterestBookYearsCollection(Query query) throws Exception {
    // Recorded before the query is replaced by a new one, because later lines must still know that
    // the caller passed none.
    boolean nullQuery = query == null;
    if (nullQuery && isCachedRelation("InterestBookYearsCollection"))
      return (Collection) getCachedRelationObject("InterestBookYearsCollection");
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    if (nullQuery)
      return (Collection) addCachedRelationObject("InterestBookYearsCollection",
          (InterestBookYearManager_Impl.getInstance(dbd).getCollection(query)));
    // A caller-filtered result is returned without caching, because it does not describe the full
    // relation.
    return InterestBookYearManager_Impl.getInstance(dbd).getCollection(query);
  }

  /**
   * Returns the related InterestBookYears as a DOM Document. For an unstored object it returns a
   * new document with an empty "data" root element.
   */
  public Document getInterestBookYearsDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (InterestBookYearManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getInterestBookYearsDocumentFragment(Query query) throws Exception {
    // For an unstored object the fragment is created from a new empty document and contains no
    // nodes.
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (InterestBookYearManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  /**
   * Returns the related InterestBookYears in the list form given by the manager's
   * getDocumentFragmentArrayList, or a new empty list when this object has no row.
   */
  public ArrayList getInterestBookYearsDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (InterestBookYearManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * First of the getters for EnvironmentAccountingPrincipleDefault records that point at this
   * table through their annuityInterestTableId column. The same five forms (first object,
   * collection, document, fragment, fragment list) follow for each referencing column.
   */
  public EnvironmentAccountingPrincipleDefault getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    // annuityInterestTableId is a separate foreign key from interestTableId, so the same record
    // can appear in both the annuity and the plain relation.
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  /**
   * Unlike getInterestBookYearsCollection, no result of this relation is cached, so each call
   * queries again.
   */
  public Collection getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(query);
  }

  /**
   * Builds a Document of the matching records, or an empty "data" document when there is no row to
   * match against.
   */
  public Document getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * Same five forms as above, for EnvironmentAccountingPrincipleDefault records linked through the
   * interestTableId column instead of the annuity column.
   */
  public EnvironmentAccountingPrincipleDefault getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  /**
   * Feeds referencedByBusinessObjects together with the annuity variant above.
   */
  public Collection getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (EnvironmentAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * CompanyAccountingPrincipleDefault records that reference this table through
   * annuityInterestTableId. The query is filled in and delegated exactly as in the environment
   * variants.
   */
  public CompanyAccountingPrincipleDefault getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  /**
   * Returns a new uncached list on every call.
   */
  public Collection getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * CompanyAccountingPrincipleDefault records that reference this table through interestTableId.
   */
  public CompanyAccountingPrincipleDefault getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  public Collection getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CompanyAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * AssetTypeAccountingPrincipleDefault records that reference this table through
   * annuityInterestTableId.
   */
  public AssetTypeAccountingPrincipleDefault getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  /**
   * Not cached. A query passed in keeps the parameter and filter set here after the call returns.
   */
  public Collection getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * AssetTypeAccountingPrincipleDefault records that reference this table through interestTableId.
   */
  public AssetTypeAccountingPrincipleDefault getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  public Collection getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * Valuation records that reference this table through annuityInterestTableId.
   */
  public Valuation getValuationsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (ValuationManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  /**
   * Returns the matching Valuations from ValuationManager_Impl, or a new empty list when this
   * object has no row.
   */
  public Collection getValuationsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return ValuationManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getValuationsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (ValuationManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getValuationsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (ValuationManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getValuationsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (ValuationManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * Valuation records that reference this table through interestTableId.
   */
  public Valuation getValuationsReferencingInterestTableAsInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (ValuationManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  public Collection getValuationsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return ValuationManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getValuationsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (ValuationManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getValuationsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (ValuationManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getValuationsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (ValuationManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * Credit records that reference this table through interestTableId. Credits have only this one
   * referencing column, so there is no annuity variant.
   */
  public Credit getCreditsReferencingInterestTableAsInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CreditManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  /**
   * Collection form of the Credit relation, used by referencedByBusinessObjects.
   */
  public Collection getCreditsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return CreditManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getCreditsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CreditManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getCreditsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CreditManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getCreditsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (CreditManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * TotalEstimationTransaction records that reference this table through annuityInterestTableId.
   */
  public TotalEstimationTransaction getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (TotalEstimationTransactionManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  /**
   * Returns an empty list without a query when this object has no row.
   */
  public Collection getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return TotalEstimationTransactionManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "annuityInterestTableId = ?annuityInterestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("annuityInterestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * TotalEstimationTransaction records that reference this table through interestTableId.
   */
  public TotalEstimationTransaction getTotalEstimationTransactionsReferencingInterestTableAsInterestTableObject(Query query) throws Exception {
    if (!stored)
      return null;
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (TotalEstimationTransactionManager_Impl.getInstance(dbd).getFirstObject(query));
  }

  public Collection getTotalEstimationTransactionsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception {
    if (!stored)
      return new java.util.ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return TotalEstimationTransactionManager_Impl.getInstance(dbd).getCollection(query);
  }

  public Document getTotalEstimationTransactionsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null);
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocument(query));
  }

  public DocumentFragment getTotalEstimationTransactionsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception {
    if (!stored)
      return domImplementation.createDocument("", "data", null).createDocumentFragment();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragment(query));
  }

  public ArrayList getTotalEstimationTransactionsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception {
    if (!stored)
      return new ArrayList();
    String relationFilter = "interestTableId = ?interestTableId";
    if (query == null)
      query = QueryFactory.create();
    QueryImplementation queryImpl = (QueryImplementation) query;
    queryImpl.setParameter("interestTableId", getId()); // ParmType: String
    queryImpl.setRelationFilter(relationFilter);
    return (TotalEstimationTransactionManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query));
  }

  /**
   * Collects the records of the other tables that point at this one, across all eleven referencing
   * relations. The owned InterestBookYears are not included. A record that references this table
   * through both its annuity column and its plain column is added twice. For an unstored object
   * every call returns an empty list, so the result is empty.
   */
  public Collection referencedByBusinessObjects() throws Exception {
    ArrayList list = new ArrayList();
    list.addAll(getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(null));
    list.addAll(getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(null));
    list.addAll(getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(null));
    list.addAll(getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(null));
    list.addAll(getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(null));
    list.addAll(getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(null));
    list.addAll(getValuationsReferencingInterestTableAsAnnuityInterestTableCollection(null));
    list.addAll(getValuationsReferencingInterestTableAsInterestTableCollection(null));
    list.addAll(getCreditsReferencingInterestTableAsInterestTableCollection(null));
    list.addAll(getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableCollection(null));
    list.addAll(getTotalEstimationTransactionsReferencingInterestTableAsInterestTableCollection(null));
    return list;
  }

  /* Property Setters */
  public void setId(String _id) throws Exception {
    // Null is stored as an empty string, so the id field is never null after a setter.
    if (_id == null) _id = "";
    // The comparison goes through getId, so an unstored object may be inserted with its old id
    // before this change. An unchanged value returns without marking the object dirty.
    if (_id.equals(getId()))
      return;
    // preSet must run before the assignment so that the database image still holds the old id that
    // the UPDATE's WHERE clause has to match.
    preSet();
    id = _id;
    // Saves at once unless the object is under construction, held by set(bean), or deferred to the
    // transaction.
    autoUpdate();
  }

  public void setDescription(String _description) throws Exception {
    // As with the id, null becomes an empty string, so setting null on a blank description changes
    // nothing.
    if (_description == null) _description = "";
    if (_description.equals(getDescription()))
      return;
    preSet();
    description = _description;
    autoUpdate();
  }

  public void setNumberOfPeriods(int _numberOfPeriods) throws Exception {
    // Primitive comparison: setting the current value returns early, with no dirty flag and no
    // database work.
    if (_numberOfPeriods == getNumberOfPeriods())
      return;
    preSet();
    numberOfPeriods = _numberOfPeriods;
    autoUpdate();
  }

  /* Relation Setters */
  public void addInterestBookYears(Collection collection) throws Exception {
    // Attaches each element in iteration order. An element that is not an InterestBookYear fails
    // the cast, and elements attached before it stay attached.
    Iterator it = collection.iterator();
    while (it.hasNext()) {
      addInterestBookYears((InterestBookYear) it.next());
    }
  }

  /**
   * Links one InterestBookYear to this table by writing this id into the child's interestTableId
   * and saving the child. A null argument attaches nothing but still clears the cached collection.
   */
  public void addInterestBookYears(InterestBookYear object) throws Exception {
    if (object != null) {
      // Rejects objects whose class the InterestBookYear metadata does not accept as persistable.
      if (!PersistenceMetaDataInterestBookYear.getInstance().isPersistable(object))
        throw new Exception(
            "Tried to attach to a InterestTable an InterestBookYear that is not valid implementation class!!");
      // A child whose interestTableId is already set is refused, so a year cannot be moved between
      // tables through this method.
      if (generalAccessor.getObjectAttribute(object, "interestTableId") != null)
        throw new Exception(
            "Tried to attach to a InterestTable a InterestBookYear that is allready owned (by a InterestTable");
      // This table must have a row and a settled id before that id is copied into the child.
      assureStorage();
      ((BusinessObject) object).preSet();
      generalAccessor.setAttribute(object, "interestTableId", getId());
      ((BusinessObject_Impl) object).save();
      ((BusinessObject_Impl) object).addCachedRelationObject("ownedByInterestTableAsInterestBookYears", this);
    }
    // Dropping the cached collection makes the next null-query call reload it, now including the
    // new child.
    clearCachedRelation("InterestBookYearsCollection");
  }

  public void removeInterestBookYears(Collection collection) throws Exception {
    Iterator it = collection.iterator();
    while (it.hasNext()) {
      removeInterestBookYears((InterestBookYear) it.next());
    }
  }

  /**
   * Removing a year deletes the child record itself rather than clearing its foreign key.
   */
  public void removeInterestBookYears(InterestBookYear object) throws Exception {
    if (object != null) {
      ((BusinessObject) object).delete();
      // Both directions of the cached relation are dropped, so neither side returns the deleted
      // link.
      clearCachedRelation("InterestBookYearsCollection");
      ((BusinessObject_Impl) object).clearCachedRelation("ownedByInterestTableAsInterestBookYears");
    }
  }

  /**
   * Resets the fields to empty strings and zero. Every constructor and loadData call this first,
   * so a missing bean value or unread column never leaves an earlier value in place.
   */
  private void initializeTheImplementationClass() throws Exception {
    id = "";
    description = "";
    numberOfPeriods = 0;
  }

  /**
   * Copies the current field values into the database image after a successful write or before the
   * first change of a stored object. The following updateTransactionImage call captures it as the
   * transaction baseline if none exists yet.
   */
  protected void updateDBImage() throws Exception {
    if (currentDBImage == null) {
      currentDBImage = new DBImage();
    }
    currentDBImage.id = id;
    currentDBImage.description = description;
    currentDBImage.numberOfPeriods = numberOfPeriods;
    updateTransactionImage();
  }

  /**
   * Common tail of every change: it marks the object dirty and then lets deferUpdate take the
   * write, or saves unless set(bean) is holding updates.
   */
  private void autoUpdate() throws Exception {
    if (underConstruction) return;
    // Checked after the construction guard, so constructors never throw here, but any setter on a
    // deleted object fails.
    if (deleted)
      throw new InvalidStateException("InterestTable is deleted!");
    dirty = true;
    // When deferral is active the write is left to the transaction, and save is not called even if
    // holdUpdate is false.
    if (!deferUpdate()) {
      if (autoUpdate && !holdUpdate) save();
    }
  }

  /**
   * Ensures a row exists, or a deferred write is queued, before callers depend on this object's
   * id. holdUpdate is lowered for the duration and restored afterwards, so an outer set(bean)
   * still gets its single final save.
   */
  public void assureStorage() throws Exception {
    if (stored || updateDefered) return;
    boolean pre = holdUpdate;
    holdUpdate = false;
    autoUpdate();
    holdUpdate = pre;
  }

  /**
   * A second call returns at once. An unstored object is only marked deleted, since it has no row
   * to remove.
   */
  public void delete() throws Exception {
    if (deleted) return;
    if (stored) {
      ConnectionProvider provider = getConnectionProvider();
      // Registers with the transaction before the removal so that commit or rollback reaches this
      // object. A deferred write is dropped because the row is being removed.
      if (!participatingInTransaction && provider instanceof AtomicDBTransaction) {
        ((AtomicDBTransaction) provider).addListener(this);
        participatingInTransaction = true;
        updateDefered = false;
      }
      ((InterestTableManager_Impl) InterestTableManager_Impl.getInstance(dbd)).removeByPrimaryKey(getId());
    }
    // Set after the removal, so if removeByPrimaryKey throws the object is not marked deleted and
    // delete can be called again.
    deleted = true;
  }

  /**
   * Writes pending changes first, then reloads every field from the database and drops cached
   * relations, so values changed by others become visible.
   */
  public void refreshData() throws Exception {
    save();
    relationalCache = null;
    ResultSet rs = null;
    try {
      // getPrimaryKey is cast to String because the key is the id property.
      rs = ((InterestTableManager_Impl) InterestTableManager_Impl.getInstance(dbd)).getResultSet((String) getPrimaryKey());
      loadData(rs);
    } catch (FinderException e) {
      // A FinderException here means the row is gone, so the caller sees a DeletedException
      // instead.
      throw new DeletedException("Deleted by other user");
    } finally {
      if (rs != null)
        try {
          // A failure while closing is logged and not thrown, so it cannot mask the result of the
          // reload.
          rs.close();
        } catch (Exception e) {
          Log.error(e.getMessage());
        }
    }
  }

  /**
   * The hash is built from the DB id and the id field, read directly so that no save is triggered,
   * and is computed once. Example: DB id 3 and id "A" hash the string "754478206_3A". A later
   * change of id does not change the cached value.
   */
  public int hashCode() {
    if (hashCode == 0) {
      try {
        hashCode = new String("754478206_" +
            dbd.getDBId() +
            id).hashCode();
      } catch (Exception e) {
        // hashCode cannot throw checked exceptions, so a failure from getDBId is rethrown
        // unchecked.
        throw new RuntimeException(e.getMessage());
      }
    }
    return hashCode;
  }

  /**
   * Returns a new bean holding the current values. getId inside may first store an unstored
   * object.
   */
  public InterestTableDataBean getDataBean() throws Exception {
    return getDataBean(null);
  }

  /**
   * Same result as getDataBean(); both build a new bean.
   */
  public InterestTableDataBean getInterestTableDataBean() throws Exception {
    return getDataBean(null);
  }

  /**
   * Fills the given bean, or a new one when null is passed. Both public callers pass null.
   */
  private InterestTableDataBean getDataBean(InterestTableDataBean bean) throws Exception {
    if (bean == null) bean = new InterestTableDataBean();
    bean.setId(getId());
    bean.setDescription(getDescription());
    bean.setNumberOfPeriods(getNumberOfPeriods());
    return bean;
  }

  /**
   * Two objects are equal when they have the same id, the same concrete class and the same DB id.
   * Because getId is used, comparing unstored objects can insert their rows first.
   */
  public boolean equals(Object object) {
    try {
      if (object == null || !(object instanceof InterestTable_Impl)) {
        return false;
      }
      InterestTable_Impl bo = (InterestTable_Impl) object;
      // Handles a null id on either side, although the setters store "" instead of null.
      if (bo.getId() == null) {
        if (getId() != null) return false;
      } else if (!bo.getId().equals(getId())) {
        return false;
      }
      if (bo.getClass() != this.getClass())
        return false;
      if (bo.getDBId() == getDBId()) return true;
      else return false;
    } catch (Exception e) {
      // equals cannot throw checked exceptions, so a database failure from getId is rethrown
      // unchecked.
      throw new RuntimeException(e.getMessage());
    }
  }

  /* Bean Interface */
  public void update(InterestTableDataBean bean) throws Exception {
    set(bean);
  }

  /**
   * Applies all three bean values as one change. Each setter marks the object dirty while
   * holdUpdate stops it from saving, and the single autoUpdate at the end writes one UPDATE. A
   * value equal to the current one is skipped by its setter.
   */
  public void set(InterestTableDataBean bean) throws Exception {
    // Called once up front, so the database image and the transaction check are in place before
    // any field changes.
    preSet();
    boolean pre = holdUpdate;
    try {
      holdUpdate = true;
      setId(bean.getId());
      setDescription(bean.getDescription());
      setNumberOfPeriods(bean.getNumberOfPeriods());
    } catch (Exception e) {
      throw e;
    } finally {
      // Restoring the previous value rather than false lets a set() nested inside another held
      // call keep the outer hold.
      holdUpdate = pre; /* Reentrance if nested set() */
    }
    // Runs after the finally block, so the write happens only when every setter succeeded.
    autoUpdate();
  }

  /**
   * Inserts when no row exists yet, and otherwise updates only if something changed. A stored
   * object with no changes does nothing here except clear the deferred flag.
   */
  public void save() throws Exception {
    if (deleted)
      throw new InvalidStateException(-1, "InterestTable is deleted!");
    if (!stored)
      insert();
    else if (dirty)
      update();
    updateDefered = false;
  }

  /**
   * Writes the current fields with an optimistic check: the UPDATE matches the row only if it
   * still holds the values in currentDBImage. Example: a table loaded with 5 periods, changed here
   * to 6 while someone else set it to 7, matches 0 rows and throws UpdateException.
   */
  private void update() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc;
    // Inside a transaction the connection is requested for this object, so the write joins that
    // transaction.
    if (provider instanceof AtomicDBTransaction)
      dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
    else
      dbc = provider.getConnection();
    DBImage image = currentDBImage;
    // The key names the prepared statement cached on the connection, so the SQL text is built only
    // on the first use of each connection.
    StringBuffer key = new StringBuffer("nl.quarara.fac.db.InterestTable.save");
    try {
      PreparedStatement prep = dbc.getPreparedStatement(key.toString());
      if (prep == null) {
        /* The WHERE clause matches the last known DB values, so concurrent changes update no row */
        prep =
            dbc.getPreparedStatement(key.toString(),
                " UPDATE " + provider.getPrefix() + pmd.getTableName(provider) +
                    " SET " +
                    pmd.getFieldName("Id", provider) + " = ? " + ", " +
                    pmd.getFieldName("Description", provider) + " = ? " + ", " +
                    pmd.getFieldName("NumberOfPeriods", provider) + " = ? " +
                    " WHERE " +
                    pmd.getFieldName("Id", provider) + " = ? " + " AND  " +
                    pmd.getFieldName("Description", provider) + " = ? " + " AND  " +
                    pmd.getFieldName("NumberOfPeriods", provider) + " = ? ");
      }
      // The first three parameters are the new values and the last three the old ones, matching
      // the SET and WHERE order of the statement.
      int parmIndex = 1;
      prep.setObject(parmIndex++, id, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++, description, mapping.getJDBCTypeFor("String"));
      // The primitive is boxed because setObject takes an Object and the JDBC type comes from the
      // provider's mapping for "int".
      prep.setObject(parmIndex++, new Integer(numberOfPeriods), mapping.getJDBCTypeFor("int"));
      prep.setObject(parmIndex++, image.id, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++, image.description, mapping.getJDBCTypeFor("String"));
      prep.setObject(parmIndex++, new Integer(image.numberOfPeriods), mapping.getJDBCTypeFor("int"));
      int n = prep.executeUpdate();
      // Zero rows means the row was changed or removed since it was read. rollback(true) restores
      // this object's fields and image from the transaction snapshot, when one exists, before the
      // exception is thrown.
      if (n == 0) {
        rollback(true);
        throw new UpdateException("InterestTable modified by other user!", this);
      }
      // The image now holds the values just written, so the next update's WHERE clause matches
      // this row.
      updateDBImage();
      dirty = false;
      stored = true;
      // Registers once per transaction so that commit and rollback reach this object.
      if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
        ((AtomicDBTransaction) provider).addListener(this);
        participatingInTransaction = true;
      }
    } catch (Exception e) {
      // JSQL exceptions pass through without logging; any other failure is logged and rethrown.
      if (!(e instanceof JSQLException))
        Log.error(e.getMessage());
      throw e;
    } finally {
      // The connection is returned on every path, including the UpdateException above.
      provider.returnConnection(dbc);
    }
  }

  /**
   * Inserts the row, records the written values as the database image, and places the object in
   * DBPersistenceManager's cache.
   */
  private void insert() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    DBMapping mapping = provider.getDBMapping();
    DBConnection dbc;
    if (provider instanceof AtomicDBTransaction)
      dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
    else
      dbc = provider.getConnection();
    // stored is set before the statement runs, so updateDBImage and the transaction image see the
    // object as stored. Both catch blocks reset it if the insert fails.
    stored = true;
    try {
      PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.InterestTable.insert");
      if (prep == null) {
        prep =
            dbc.getPreparedStatement("nl.quarara.fac.db.InterestTable.insert",
                "INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider) +
                    " ( " + pmd.getFieldName("Id", provider) + ", " + pmd.getFieldName("Description", provider) + ", " +
                    pmd.getFieldName("NumberOfPeriods", provider) +
                    ") VALUES (?,?,?)");
      }
      prep.setObject(1, id, mapping.getJDBCTypeFor("String"));
      prep.setObject(2, description, mapping.getJDBCTypeFor("String"));
      prep.setObject(3, new Integer(numberOfPeriods), mapping.getJDBCTypeFor("int"));
      // The update count is not checked here. A failure appears as an exception and is handled by
      // the catch blocks.
      prep.executeUpdate();
      updateDBImage();
      dirty = false;
      // Cached only after a successful insert, so a failed insert never enters the cache.
      DBPersistenceManager.cache(this);
      if (provider instanceof AtomicDBTransaction && !participatingInTransaction) {
        ((AtomicDBTransaction) provider).addListener(this);
        participatingInTransaction = true;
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
   * Prepares a change. It ensures the transaction, if one is set, is active, and captures the
   * current values as the database image the first time a stored object changes. Call it before
   * altering any field, because the WHERE clause of the next UPDATE relies on that captured image.
   */
  public void preSet() throws Exception {
    if (underConstruction) return;
    validateProvider();
    // Runs only for stored objects with no image yet, such as one just loaded, so the image holds
    // the values read from the database and not edited ones.
    if ((currentDBImage == null) && stored) updateDBImage();
    dirty = true;
  }

  /**
   * Throws when the current provider is an AtomicDBTransaction that has not been started, so no
   * change is made outside a running transaction.
   */
  private void validateProvider() throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    if (provider instanceof AtomicDBTransaction && !((AtomicDBTransaction) provider).isActive())
      throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
  }

  protected void updateTransactionImage() throws Exception {
    updateTransactionImage(false);
  }

  /**
   * Copies the database image and the stored and deleted flags into the transaction snapshot.
   * Without forse only the first call in a transaction writes, which keeps the state from the
   * transaction's start. commit forces the copy to begin the next transaction from the committed
   * state. Nothing is recorded when the provider is not transactional.
   */
  protected void updateTransactionImage(boolean forse) throws Exception {
    ConnectionProvider provider = getConnectionProvider();
    if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction) {
      if (transactionImage == null) transactionImage = new TransactionImage();
      if (transactionImage.dbImage == null) transactionImage.dbImage = new DBImage();
      transactionImage.dbImage.id = currentDBImage.id;
      transactionImage.dbImage.description = currentDBImage.description;
      transactionImage.dbImage.numberOfPeriods = currentDBImage.numberOfPeriods;
      transactionImage.stored = stored;
      transactionImage.deleted = deleted;
    }
  }

  /**
   * Restores the state captured at the start of the transaction. With includeBOFields the property
   * fields are reset too; otherwise only the database image, stored and deleted flags return.
   * Without a snapshot only the relation cache and the deferred flag are cleared.
   */
  public void rollback(boolean includeBOFields) throws Exception {
    if (relationalCache != null) relationalCache.clear();
    updateDefered = false;
    if (transactionImage == null) return;
    currentDBImage.id = transactionImage.dbImage.id;
    currentDBImage.description = transactionImage.dbImage.description;
    currentDBImage.numberOfPeriods = transactionImage.dbImage.numberOfPeriods;
    if (includeBOFields) {
      id = transactionImage.dbImage.id;
      description = transactionImage.dbImage.description;
      numberOfPeriods = transactionImage.dbImage.numberOfPeriods;
    }
    // An object that was unstored at the start becomes unstored again and leaves the persistence
    // cache, so a later save inserts it anew.
    stored = transactionImage.stored;
    deleted = transactionImage.deleted;
    participatingInTransaction = false;
    if (!stored) DBPersistenceManager.removeFromCache(this);
  }

  /**
   * After a commit a deleted object leaves the persistence cache. Any other object takes its
   * current image as the new baseline. Both can then register with the next transaction.
   */
  public void commit() throws Exception {
    if (deleted)
      DBPersistenceManager.removeFromCache(this);
    else
      updateTransactionImage(true);
    participatingInTransaction = false;
    updateDefered = false;
  }

  public PersistenceMetaData getPersistenceMetaData() {
    return pmd;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public int getDBId() {
    return this.dbd.getDBId();
  }

  public DBData getDBData() {
    return this.dbd;
  }

  /**
   * Returns true when the write should be left to the transaction. This needs deferral enabled in
   * the configuration and an AtomicDBTransaction provider; the object is registered once and stays
   * deferred until save, commit or rollback clears the flag.
   */
  protected boolean deferUpdate() throws Exception {
    if (!deferUpdates)
      return false;
    if (!updateDefered) {
      ConnectionProvider provider = getConnectionProvider();
      if (provider instanceof AtomicDBTransaction) {
        ((AtomicDBTransaction) provider).setDeferedForUpdate(this);
        updateDefered = true;
      }
    }
    return updateDefered;
  }

  /**
   * A key present with a null value still counts as cached.
   */
  protected boolean isCachedRelation(String relation) {
    return relationalCache == null ? false : relationalCache.containsKey(relation);
  }

  /**
   * Stores a relation result under its name and returns it unchanged, so callers can wrap a query
   * in this call. With relation caching disabled nothing is stored.
   */
  public Object addCachedRelationObject(String relation, Object object) {
    if (!cacheRelations)
      return object;
    if (relationalCache == null) relationalCache = new HashMap<String, Object>();
    // The list is fixated before being cached, since getCachedRelationObject later reads its base
    // copy.
    if (object instanceof ArrayListImpl) ((ArrayListImpl) object).fixate();
    relationalCache.put(relation, object);
    return object;
  }

  /**
   * Returns the cached value with deleted business objects hidden: a deleted single object becomes
   * null, and a cached list is returned as a copy without its deleted elements. Example: a cache
   * of [A deleted, B] removes A at index 0, steps x back to -1, and then checks B at index 0.
   */
  protected Object getCachedRelationObject(String relation) {
    if (relationalCache == null) return null;
    Object o = relationalCache.get(relation);
    if (o instanceof BusinessObject_Impl)
      return (((BusinessObject_Impl) o).isDeleted()) ? null : o;
    else if (o instanceof ArrayListImpl) {
      ArrayList list = ((ArrayListImpl) o).getBaseCopy();
      for (int x = 0; x < list.size(); x++) {
        if (((BusinessObject_Impl) list.get(x)).isDeleted())
          list.remove(x--);
      }
      return list;
    }
    return o;
  }

  /**
   * Removing an absent key, or calling this before anything was cached, has no effect.
   */
  public void clearCachedRelation(String relation) {
    if (relationalCache == null) return;
    relationalCache.remove(relation);
  }

  /**
   * Values of the row as last read or written, kept apart from the editable fields so that the
   * UPDATE can match on them.
   */
  private final static class DBImage implements Serializable {
    /* Property fields */
    private String id;
    private String description;
    private int numberOfPeriods;
  }

  /**
   * State at the start of the current transaction: the database image plus the stored and deleted
   * flags that rollback puts back.
   */
  private final static class TransactionImage implements Serializable {
    private DBImage dbImage; /* The BO state at start of active Transaction */
    boolean stored;
    boolean deleted;
  }
}
