/*
 * Stores, finds and deletes rows keyed by company id, type id and an integer accounting principle,
 * and turns query results into business objects, collections, list iterators or DOM XML. One
 * manager exists per DBData and is kept in a static map. Single-row lookups check the shared cache
 * first and only then run a prepared SELECT, while deletes evict the cached object once the DELETE
 * has hit a row. Prepared statements are built only when the connection does not yet hold one
 * under a fixed string key, and are then reused. Static key and attribute arrays describe the
 * fields to the metadata layer.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ListIterator;

import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultDataBean;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultManager;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultPK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.Cache;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.exception.RemoveException;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.PersistenceMetaData;
import nl.quarara.jsql.sql.QueryTranslator;
import nl.quarara.vegas.ExecutableQuery;
import nl.quarara.vegas.meta.AttributeMeta;

import org.w3c.dom.DocumentFragment;

/**
 * Instances come only from getInstance, because the constructor is private; each one is bound to a
 * single DBData for its whole life.
 */
public class AssetTypeAccountingPrincipleDefaultManager_Impl extends nl.quarara.jsql.sql.BusinessObjectManager implements AssetTypeAccountingPrincipleDefaultManager {

  /**
   * Application name passed to DBData.getDefaultDBData by the no-argument getInstance.
   */
  private static final String APPLICATION = "fac";

	/**
	 * Shared by getDocument, getDocumentFragment and getDocumentFragmentArrayList to create the
	 * owner document, whose root element is always named "data".
	 */
	private static org.w3c.dom.DOMImplementation domImplementation = nl.quarara.jsql.DBConfig.getDOMImplementation();
	private static nl.quarara.jsql.sql.AttributeAccessor generalAccessor = new nl.quarara.jsql.sql.AttributeAccessor();
	private static boolean verbose = Log.debug();

  /**
   * Maps logical attribute names such as "CompanyId" to the real column and table names for a
   * given connection provider; every SQL string and result-set read in this class goes through it.
   */
  private static nl.quarara.jsql.sql.PersistenceMetaData pmd = nl.quarara.fac.db.impl.PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance();

	/**
	 * The database this manager serves; it picks the connection provider and is part of every
	 * cache key, so equal keys in different databases do not collide.
	 */
	private DBData dbd;
  /**
   * Maps each DBData to its manager, so lookups depend on DBData's equals and hashCode.
   */
  private static java.util.Hashtable instances = new java.util.Hashtable();

  private AssetTypeAccountingPrincipleDefaultManager_Impl( nl.quarara.jsql.DBData dbData ) {
    this.dbd = dbData;
  }

  /**
   * Resolves the default DBData for the application and delegates, so repeated calls return the
   * same manager.
   */
  public static AssetTypeAccountingPrincipleDefaultManager getInstance() {
    return getInstance( nl.quarara.jsql.DBData.getDefaultDBData( APPLICATION ) );
  }

  /**
   * A null DBData is rejected at once; otherwise the map entry is reused, or a new manager is
   * created and stored for later calls.
   */
  public static AssetTypeAccountingPrincipleDefaultManager getInstance( nl.quarara.jsql.DBData dbd ) {
    if ( dbd == null ) {
    	throw new java.lang.IllegalArgumentException( "Tried to instantiate a Manager it DBData = null!" );
    }

    AssetTypeAccountingPrincipleDefaultManager_Impl inst = (AssetTypeAccountingPrincipleDefaultManager_Impl)instances.get( dbd );
    if ( inst == null ) {
      inst = new AssetTypeAccountingPrincipleDefaultManager_Impl( dbd );
      instances.put( dbd, inst );
    }
    return inst;
  }

	public DBData getDBData() {
	    return dbd;
	}

  /**
   * Builds the object from the bean's values and returns it only after assureStorage has returned
   * without throwing.
   */
  public AssetTypeAccountingPrincipleDefault create( AssetTypeAccountingPrincipleDefaultDataBean bean ) throws Exception {
 		AssetTypeAccountingPrincipleDefault_Impl impl = new AssetTypeAccountingPrincipleDefault_Impl( dbd, bean );
    impl.assureStorage();
  	return impl;
  }

	/**
	 * Same as the bean variant, but only the three key fields are supplied; the other fields take
	 * whatever the object's constructor gives them.
	 */
	public AssetTypeAccountingPrincipleDefault create( String _companyId, String _typeId, int _accountingPrinciple ) throws Exception {
		AssetTypeAccountingPrincipleDefault_Impl obj = new AssetTypeAccountingPrincipleDefault_Impl( dbd, _companyId, _typeId, _accountingPrinciple );
		obj.assureStorage();
		return obj;
	}

  /**
   * Reads the three key columns of the current row into a new key object; the caller must already
   * have positioned the result set on a row.
   */
  private AssetTypeAccountingPrincipleDefaultPK getPK( ResultSet rs ) throws Exception {
    nl.quarara.jsql.sql.ConnectionProvider provider = this.getConnectionProvider();
    // The result is discarded; the same call comes before pmd lookups all through this class.
    provider.getDBMapping();
    AssetTypeAccountingPrincipleDefaultPK inst = new AssetTypeAccountingPrincipleDefaultPK();
    inst.setCompanyId( rs.getString( pmd.getFieldName( "CompanyId", provider ) ) );
    inst.setTypeId( rs.getString( pmd.getFieldName( "TypeId", provider ) ) );
    inst.setAccountingPrinciple( rs.getInt( pmd.getFieldName( "AccountingPrinciple", provider ) ) );
    return inst;
  }

	/**
	 * Only a FinderException, which getResultSet throws when no row matches, leads to create; any
	 * other failure propagates unchanged.
	 */
	public AssetTypeAccountingPrincipleDefault findOrCreate( AssetTypeAccountingPrincipleDefaultPK key ) throws Exception {
		AssetTypeAccountingPrincipleDefault obj;
		try {
			obj = findByPrimaryKey( key );
		}
		catch( nl.quarara.jsql.exception.FinderException e ) {
			obj = create( key.getCompanyId(), key.getTypeId(), key.getAccountingPrinciple() );
		}
		return obj;
	}

  /**
   * Same work as create with a bean, but the stored object is not returned.
   */
  public void add( AssetTypeAccountingPrincipleDefaultDataBean inst ) throws Exception {

		AssetTypeAccountingPrincipleDefault_Impl impl = new AssetTypeAccountingPrincipleDefault_Impl( dbd, inst );
    impl.assureStorage();
  }

  /**
   * The cached object is fetched before the delete so that, inside an AtomicDBTransaction, the
   * connection is chosen for that object, and so it can be evicted afterwards; it may be null when
   * nothing is cached.
   */
  public void removeByPrimaryKey( AssetTypeAccountingPrincipleDefaultPK key ) throws Exception {
  	nl.quarara.jsql.sql.ConnectionProvider provider = this.getConnectionProvider();
    provider.getDBMapping();
    AssetTypeAccountingPrincipleDefault cachedObject = getCachedObjectByPrimaryKey( key );
    nl.quarara.jsql.sql.DBConnection dbc;

    if ( provider instanceof nl.quarara.jsql.AtomicDBTransaction ) {
    	dbc = ( (nl.quarara.jsql.AtomicDBTransaction)provider ).getConnectionForUpdate( (nl.quarara.jsql.BusinessObject_Impl)cachedObject );
    }
    else {
    	dbc = provider.getConnection();
    }

    // Names the prepared statement on this connection; the SQL text is built only the first time a
    // connection lacks it.
    String pskey = "nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault.removeByPrimaryKey";
    try {
      PreparedStatement prep = dbc.getPreparedStatement( pskey );

      if ( prep == null ) {
        // Gives " DELETE FROM <prefix><table> WHERE <company>=? AND <type>=? AND <principle>=?",
        // with the column names taken from pmd.
        StringBuilder statement = new StringBuilder( " DELETE FROM ");
        statement.append( provider.getPrefix() ).append( pmd.getTableName( provider ) );
        statement.append( " WHERE " ).append( pmd.getFieldName( "CompanyId", provider ) ).append( "=?" );
        statement.append( " AND " ).append( pmd.getFieldName( "TypeId", provider ) ).append( "=?" );
        statement.append( " AND " ).append( pmd.getFieldName( "AccountingPrinciple", provider ) ).append( "=?" );
        prep = dbc.getPreparedStatement( pskey, statement.toString() );
      }

      // The bind order must match the placeholder order above: company id, type id, then the
      // accounting principle as an int.
      prep.setString( 1, key.getCompanyId() );
      prep.setString( 2, key.getTypeId() );
      prep.setInt( 3, key.getAccountingPrinciple() );

      int x = prep.executeUpdate();
      // A delete that hits no row raises RemoveException, which skips the cache eviction below but
      // still returns the connection.
      if( x == 0 ) throw new RemoveException( "Key not found" );

      // Eviction happens only after at least one row was deleted, so a failed delete leaves the
      // cache as it was.
      if ( cachedObject != null )  {
        DBPersistenceManager.removeFromCache( cachedObject );
      }
    }
    catch (SQLException e) {
      // JSQLException subtypes are rethrown without logging; other SQL errors are logged and then
      // rethrown too.
      if ( !( e instanceof nl.quarara.jsql.exception.JSQLException ) ) {
        Log.error(e.getMessage());
      }
      throw e;
    }
    finally {
      // The connection goes back to the provider on every path, success or failure.
      provider.returnConnection( dbc );
    }
  }

  /**
   * Synchronized on the manager, so lookups for one database run one at a time. A cache hit
   * returns at once; otherwise getResultSet leaves the cursor on the matching row or throws
   * FinderException, and getBusinessObject wraps and caches that row.
   */
  public synchronized AssetTypeAccountingPrincipleDefault findByPrimaryKey( AssetTypeAccountingPrincipleDefaultPK key) throws Exception {

    AssetTypeAccountingPrincipleDefault assetTypeAccountingPrincipleDefault = getCachedObjectByPrimaryKey( key );
    if ( assetTypeAccountingPrincipleDefault != null ) return assetTypeAccountingPrincipleDefault;

    ResultSet rs = null;
    try {
      rs = getResultSet( key );
      return (AssetTypeAccountingPrincipleDefault) getBusinessObject( rs );
    }
    finally {
      // Closing the result set is attempted even when building the object failed; a close failure
      // is only logged, so it never hides the real result or exception.
      if (rs != null) {
        try {
          rs.close();
        }
        catch ( Exception e ) {
          Log.error(e.getMessage());
        }
      }
    }
  }

  /**
   * Returns a result set already moved onto its first matching row, so callers must read the
   * current row and not call next() first. FinderException is thrown when no row matches.
   */
  public ResultSet getResultSet( AssetTypeAccountingPrincipleDefaultPK key) throws Exception {

    ResultSet rs = null;
    // Statement key distinct from the delete key, so both statements can be cached on the same
    // connection.
    String pskey = "nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault.findByPrimaryKey1";
    Object inst = null;
    nl.quarara.jsql.sql.ConnectionProvider provider = this.getConnectionProvider();
    provider.getDBMapping();
    DBConnection dbc = provider.getConnection();

    try {
      PreparedStatement prep = dbc.getPreparedStatement( pskey );

      if ( prep == null ) {
        // Selects every column, because getBusinessObject and addBOFieldsToElement read non-key
        // columns too.
        StringBuilder statement = new StringBuilder( " SELECT ");
        statement.append( "* " );
        statement.append( " FROM " ).append( provider.getPrefix() ).append( pmd.getTableName( provider ) );
        statement.append( " WHERE " ).append( pmd.getFieldName( "CompanyId", provider ) ).append( "=?" );
        statement.append( " AND " ).append( pmd.getFieldName( "TypeId", provider ) ).append( "=?" );
        statement.append( " AND " ).append( pmd.getFieldName( "AccountingPrinciple", provider ) ).append( "=?" );

        prep = dbc.getPreparedStatement( pskey, statement.toString() );
      }

      prep.setString( 1, key.getCompanyId() );
      prep.setString( 2, key.getTypeId() );
      prep.setInt( 3, key.getAccountingPrinciple() );

      // The boolean result of executeQuery is ignored; the rows are fetched through getResultSet
      // on the next line.
      prep.executeQuery();
      rs = prep.getResultSet();

      // next() both checks that a row exists and positions the cursor on it for the caller.
      if ( !rs.next() ) {
        throw new nl.quarara.jsql.exception.FinderException( "Key not found" );
      }
    }
    catch (SQLException e) {
      if ( !( e instanceof nl.quarara.jsql.exception.JSQLException ) ) {
        Log.error(e.getMessage());
      }
      throw e;
    }
    finally {
      provider.returnConnection( dbc );
    }
    return rs;
  }

  /**
   * Returns null both when no cache is configured and when nothing is stored under the key; it
   * never touches the database.
   */
  public AssetTypeAccountingPrincipleDefault getCachedObjectByPrimaryKey( AssetTypeAccountingPrincipleDefaultPK key ) throws Exception {

    Cache cache = DBPersistenceManager.getCache();
    if ( cache == null ) return null;

    // The cache key is a fixed prefix, then the database id, then company id, type id and
    // accounting principle, each after a NUL character, which no key column can hold. For
    // example, dbId "D1", company "01", type "AB" and principle 2 give "-91048450_D1", "01", "AB"
    // and "2" joined by NUL characters. getBusinessObject must build exactly the same text, or a
    // cached row will not be recognised.
    Object o = cache.get( new String ( new StringBuilder( "-91048450_" ).append( dbd.getDBId() ).append( "\0" ).append( key.getCompanyId() ).append( "\0" ).append( key.getTypeId() ).append( "\0" ).append( key.getAccountingPrinciple() ).toString() ) );
    // The cast assumes that whatever is stored under this key is an object of this type.
    return (AssetTypeAccountingPrincipleDefault)o;
  }

  /**
   * The provider is looked up fresh on each call from the global persistence manager, not kept in
   * a field.
   */
  public nl.quarara.jsql.sql.ConnectionProvider getConnectionProvider() throws Exception {
    return DBPersistenceManager.getConnectionProvider( dbd );
  }

  public PersistenceMetaData getPersistenceMetaData() {
    return pmd;
  }

  /**
   * The set and where clauses are joined with " WHERE " and translated from object-query form
   * together. For example, "typeId='X'" and "companyId='01'" become "UPDATE <prefix><table> SET "
   * followed by the translation of "typeId='X' WHERE companyId='01'". Returns the updated row
   * count and does not consult or change the cache.
   */
  public int generalUpdate( String setClause, String whereClause ) throws Exception {
    nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    nl.quarara.jsql.sql.DBConnection dbc = provider.getConnection();
    try {
      String update = new StringBuilder( "UPDATE " ).append( provider.getPrefix() ).append( pmd.getTableName( provider ) ).append( " SET " ).append( QueryTranslator.translateObjectQuery( setClause + " WHERE " + whereClause, pmd, provider ) ).toString();
      return dbc.executeUpdate( update );
    }
    catch ( SQLException e ) {
      Log.error( e.getMessage() );
      throw e;
    }
    finally {
      provider.returnConnection( dbc );
    }
  }

  /**
   * Like generalUpdate, but the translated where clause follows "DELETE FROM <prefix><table> WHERE
   * ". Returns the deleted row count and does not evict cached objects.
   */
  public int generalDelete( String whereClause ) throws Exception {
    nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
    provider.getDBMapping();
    nl.quarara.jsql.sql.DBConnection dbc = provider.getConnection();
    try {
      String delete = new StringBuilder( "DELETE FROM " ).append( provider.getPrefix() ).append( pmd.getTableName( provider ) ).append( " WHERE " ).append( QueryTranslator.translateObjectQuery( whereClause, pmd, provider ) ).toString();
      return dbc.executeUpdate( delete );
    }
    catch ( SQLException e ) {
      Log.error( e.getMessage() );
      throw e;
    }
    finally {
      provider.returnConnection( dbc );
    }
  }

  /**
   * A null query becomes a default one. The row limit is set to 1 only for this call and restored
   * in finally, so the caller's query keeps its previous maximum even if execution fails.
   */
  public AssetTypeAccountingPrincipleDefault getFirstObject( Query query ) throws Exception {
    if ( query == null ) query = nl.quarara.jsql.QueryFactory.create();
    int prevMax = query.getMaxObjects();
    query.setMaxObjects( 1 );
    try {
      // Mode 0 makes execute return a single object, which is cast to this type.
      return (AssetTypeAccountingPrincipleDefault)((QueryImplementation)query).execute( this, (short) 0 );
    }
    catch ( Exception e ) {
    	throw e;
    }
    finally {
      query.setMaxObjects( prevMax );
    }
  }

  /**
   * A null query is replaced by one created with this manager and 1000 as its last argument; mode
   * -1 makes execute return a Collection.
   */
  public java.util.Collection getCollection( Query query ) throws Exception {
    if ( query == null ) query = nl.quarara.jsql.QueryFactory.create( this, null, null, 1000 );
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (java.util.Collection)queryImpl.execute( this, (short) -1 );
  }

	/**
	 * Same pattern as getCollection with mode -2, whose result is cast to ListIterator.
	 */
	public ListIterator getListIterator( Query query ) throws Exception {
    if ( query == null ) query = nl.quarara.jsql.QueryFactory.create( this, null, null, 1000 );
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (ListIterator)queryImpl.execute( this, (short) -2 );
  }

  /**
   * Same pattern with mode -3, whose result is cast to a DOM Document.
   */
  public org.w3c.dom.Document getDocument( Query query ) throws Exception {
    if ( query == null ) query = nl.quarara.jsql.QueryFactory.create( this, null, null, 1000 );
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (org.w3c.dom.Document)queryImpl.execute( this, (short) -3 );
  }

  /**
   * Same pattern with mode -4, whose result is cast to a DocumentFragment.
   */
  public DocumentFragment getDocumentFragment( Query query ) throws Exception {
    if ( query == null ) query = nl.quarara.jsql.QueryFactory.create( this, null, null, 1000 );
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (DocumentFragment)queryImpl.execute( this, (short) -4 );
  }

  /**
   * Same pattern with mode -5, whose result is cast to an ArrayList of fragments.
   */
  public java.util.ArrayList getDocumentFragmentArrayList( Query query ) throws Exception {
    if ( query == null ) query = nl.quarara.jsql.QueryFactory.create( this, null, null, 1000 );
    QueryImplementation queryImpl = (QueryImplementation)query;
    return (java.util.ArrayList)queryImpl.execute( this, (short) -5 );
  }

  /**
   * Reads from the cursor's current position to the end; each row passes through
   * getBusinessObject, so objects already cached are reused rather than duplicated. An exhausted
   * result set gives an empty list.
   */
  protected java.util.Collection getCollection( ResultSet rs ) throws Exception {
    java.util.Collection result = new nl.quarara.jsql.impl.ArrayListImpl();
    while ( rs.next() ) {
      result.add( getBusinessObject( rs ) );
    }
    return result;
  }

  /**
   * Each remaining row becomes one "assettypeaccountingprincipledefault" element under the "data"
   * root.
   */
  protected org.w3c.dom.Document getDocument( ResultSet resultSet ) throws Exception {
    org.w3c.dom.Document document = domImplementation.createDocument( "", "data", null );
    org.w3c.dom.Element root = document.getDocumentElement();
    collectResultElements( resultSet, root, getConnectionProvider() );
    return document;
  }

  /**
   * The fragment is owned by a new "data" document but is not attached to it, so callers can
   * import its nodes elsewhere.
   */
  protected DocumentFragment getDocumentFragment( ResultSet resultSet ) throws Exception {
    org.w3c.dom.Document document = domImplementation.createDocument( "", "data", null );
    DocumentFragment documentFragment = document.createDocumentFragment();
    collectResultElements( resultSet, documentFragment, getConnectionProvider() );
    return documentFragment;
  }

  /**
   * Every row gets its own fragment holding one record element; all fragments share a single owner
   * document.
   */
  protected java.util.ArrayList getDocumentFragmentArrayList( ResultSet resultSet ) throws Exception {
    nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
    org.w3c.dom.Document document = domImplementation.createDocument( "", "data", null );
		java.util.ArrayList arrayList = new nl.quarara.jsql.impl.ArrayListImpl();

		while ( resultSet.next() ) {
      DocumentFragment documentFragment = document.createDocumentFragment();
      org.w3c.dom.Node rec = documentFragment.appendChild( document.createElement( "assettypeaccountingprincipledefault" ) );

      addBOFieldsToElement( resultSet, rec, provider );

			arrayList.add( documentFragment );
		}

   	return arrayList;
  }

	/**
	 * Filled through ListIterator.add, which moves the cursor forward, so the pointer is reset to
	 * 0 afterwards so that iteration starts at the first object.
	 */
	protected ListIterator getListIterator( ResultSet rs ) throws Exception {
    ListIterator result = new nl.quarara.jsql.impl.ListIteratorImpl();

    while ( rs.next() ) {
      result.add( getBusinessObject( rs ) );
    }
    ( (nl.quarara.jsql.impl.ListIteratorImpl)result ).pointer = 0;
    return result;
  }

  /**
   * Builds the same cache key text as getCachedObjectByPrimaryKey, but from the row's column
   * objects; appending each value uses its string form, which must equal the text built from the
   * key getters for a hit. On a miss, a new object is created from the row and
   * DBPersistenceManager.cache's return value is handed back.
   */
  protected Object getBusinessObject( ResultSet rs ) throws Exception {
    Cache cache = DBPersistenceManager.getCache();
    if ( cache != null ) {
      nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();

      Object o = cache.get( new String ( new StringBuilder( "-91048450_" ).append( dbd.getDBId() ).append( "\0" ).append( rs.getObject( pmd.getFieldName( "CompanyId", provider ) ) ).append( "\0" ).append( rs.getObject( pmd.getFieldName( "TypeId", provider ) ) ).append( "\0" ).append( rs.getObject( pmd.getFieldName( "AccountingPrinciple", provider ) ) ).toString() ) );
      if ( o != null ) {
        return o;
      }
    }
		return DBPersistenceManager.cache( createBusinessObject( rs ) );
  }

	/**
	 * Wraps the current row only; the cursor is not moved.
	 */
	private Object createBusinessObject( ResultSet rs ) throws Exception {
  	return new AssetTypeAccountingPrincipleDefault_Impl( dbd, rs );
	}

	/**
	 * Appends one record element per remaining row to root, which may be a document element or a
	 * fragment, since both share the owner document.
	 */
	private void collectResultElements( ResultSet rs, org.w3c.dom.Node root, nl.quarara.jsql.sql.ConnectionProvider provider ) throws Exception {
  	org.w3c.dom.Document doc = root.getOwnerDocument();

  	while ( rs.next() ) {
  		org.w3c.dom.Node rec = root.appendChild( doc.createElement( "assettypeaccountingprincipledefault" ) );
  		addBOFieldsToElement( rs, rec, provider );
  	}
	}

  /**
   * Adds a child element for each column of the current row, in this fixed order, but only when
   * the value is non-null and not blank after trimming. String columns go into CDATA sections, and
   * numbers and flags into text nodes. For example, CompanyId " 01 " gives <companyid> holding
   * CDATA "01", and a null ResidualValue adds no element.
   */
  public static void addBOFieldsToElement( ResultSet rs, org.w3c.dom.Node rec, nl.quarara.jsql.sql.ConnectionProvider provider ) throws Exception {
    provider.getDBMapping();
    org.w3c.dom.Document doc = rec.getOwnerDocument();
    Object o = null;
    String s = null;
    // The assignment inside the condition trims s, so the trimmed text is both tested and written.
    if ( ( s = rs.getString( pmd.getFieldName( "CompanyId", provider ) ) ) != null && ( s = s.trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "companyid" ) ).appendChild( doc.createCDATASection( s ) );
    }
    if ( ( s = rs.getString( pmd.getFieldName( "TypeId", provider ) ) ) != null && ( s = s.trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "typeid" ) ).appendChild( doc.createCDATASection( s ) );
    }
    // getObject is used instead of getInt so that an SQL NULL is seen as null and skipped, not
    // turned into 0.
    if ( ( o = rs.getObject( pmd.getFieldName( "AccountingPrinciple", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "accountingprinciple" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( o = rs.getObject( pmd.getFieldName( "CalculateDepreciation", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "calculatedepreciation" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( o = rs.getObject( pmd.getFieldName( "CalculateInterest", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "calculateinterest" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( o = rs.getObject( pmd.getFieldName( "DepreciationMethod", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "depreciationmethod" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( o = rs.getObject( pmd.getFieldName( "StartPeriodHandlingMethod", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "startperiodhandlingmethod" ) ).appendChild( doc.createTextNode( s ) );
    }
    // Decimal columns are written with BigDecimal's own string form, so the scale is kept; a
    // stored 12.50 is written as "12.50".
    if ( ( o = rs.getBigDecimal( pmd.getFieldName( "DegressivePercentage", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "degressivepercentage" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( s = rs.getString( pmd.getFieldName( "YearPercentageTableId", provider ) ) ) != null && ( s = s.trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "yearpercentagetableid" ) ).appendChild( doc.createCDATASection( s ) );
    }
    if ( ( o = rs.getBigDecimal( pmd.getFieldName( "AnnuityPercentage", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "annuitypercentage" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( s = rs.getString( pmd.getFieldName( "AnnuityInterestTableId", provider ) ) ) != null && ( s = s.trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "annuityinteresttableid" ) ).appendChild( doc.createCDATASection( s ) );
    }
    if ( ( o = rs.getObject( pmd.getFieldName( "DepreciatableLife", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "depreciatablelife" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( o = rs.getBigDecimal( pmd.getFieldName( "ResidualValue", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "residualvalue" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( o = rs.getBigDecimal( pmd.getFieldName( "ResidualPercentage", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "residualpercentage" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( o = rs.getObject( pmd.getFieldName( "InterestCalculationMethod", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "interestcalculationmethod" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( o = rs.getBigDecimal( pmd.getFieldName( "InterestPercentage", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "interestpercentage" ) ).appendChild( doc.createTextNode( s ) );
    }
    if ( ( s = rs.getString( pmd.getFieldName( "InterestTableId", provider ) ) ) != null && ( s = s.trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "interesttableid" ) ).appendChild( doc.createCDATASection( s ) );
    }
    if ( ( o = rs.getBigDecimal( pmd.getFieldName( "BeyondEconomicLifePercentage", provider ) ) ) != null && ( s = String.valueOf( o ).trim() ).length() > 0 ) {
      rec.appendChild( doc.createElement( "beyondeconomiclifepercentage" ) ).appendChild( doc.createTextNode( s ) );
    }
  }

  /**
   * Each call returns a new query bound to this manager.
   */
  public ExecutableQuery getExecutableQuery() {
    return nl.quarara.jsql.QueryFactory.create( this );
  }

  /**
   * Key attribute names, in the same order as the key object's fields, the SQL placeholders and
   * the cache key parts.
   */
  static final String[] keys = new String[]{
  "companyId", "typeId", "accountingPrinciple"
  };

  /**
   * Returns the shared array itself, so any change a caller makes to it is seen by every manager.
   */
  public String[] getKeyNames(){
    return keys;
  }

  /**
   * Holds one FieldMetaImpl for each of the 18 stored fields, in column order, followed by three
   * ObjectRelationMetaImpl entries whose names match the three table id fields. The relation
   * entries call the manager factories' getInstance when this class is initialised.
   */
  static final nl.quarara.vegas.meta.AttributeMeta[] attributes = new nl.quarara.vegas.meta.AttributeMeta[]{
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("companyId", "txt-company-id", "txt-company-id-short", "txt-company-id-description", "text", java.lang.String.class, 7, 0, null, "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("typeId", "txt-type-id", "txt-type-id-short", "txt-type-id-description", "text", java.lang.String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("accountingPrinciple", "txt-accounting-principle", "txt-accounting-principle-short", "txt-accounting-principle-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("calculateDepreciation", "txt-calculate-depreciation", "txt-calculate-depreciation-short", "txt-calculate-depreciation-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("calculateInterest", "txt-calculate-interest", "txt-calculate-interest-short", "txt-calculate-interest-description", "boolean", boolean.class, 0, 0, "false", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("depreciationMethod", "txt-depreciation-method", "txt-depreciation-method-short", "txt-depreciation-method-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("startPeriodHandlingMethod", "txt-start-period-handling-method", "txt-start-period-handling-method-short", "txt-start-period-handling-method-description", "number", int.class, 2, 0, "0", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("degressivePercentage", "txt-degressive-percentage", "txt-degressive-percentage-short", "txt-degressive-percentage-description", "decimal", java.math.BigDecimal.class, 5, 2, "0.00", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("yearPercentageTableId", "txt-year-percentage-table-id", "txt-year-percentage-table-id-short", "txt-year-percentage-table-id-description", "text", java.lang.String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("annuityPercentage", "txt-annuity-percentage", "txt-annuity-percentage-short", "txt-annuity-percentage-description", "decimal", java.math.BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("annuityInterestTableId", "txt-annuity-interest-table-id", "txt-annuity-interest-table-id-short", "txt-annuity-interest-table-id-description", "text", java.lang.String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("depreciatableLife", "txt-depreciatable-life", "txt-depreciatable-life-short", "txt-depreciatable-life-description", "number", int.class, 4, 0, "0", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("residualValue", "txt-residual-value", "txt-residual-value-short", "txt-residual-value-description", "decimal", java.math.BigDecimal.class, 15, 2, "0.00", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("residualPercentage", "txt-residual-percentage", "txt-residual-percentage-short", "txt-residual-percentage-description", "decimal", java.math.BigDecimal.class, 5, 2, "0.00", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("interestCalculationMethod", "txt-interest-calculation-method", "txt-interest-calculation-method-short", "txt-interest-calculation-method-description", "number", int.class, 1, 0, "0", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("interestPercentage", "txt-interest-percentage", "txt-interest-percentage-short", "txt-interest-percentage-description", "decimal", java.math.BigDecimal.class, 6, 3, "0.000", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("interestTableId", "txt-interest-table-id", "txt-interest-table-id-short", "txt-interest-table-id-description", "text", java.lang.String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.FieldMetaImpl("beyondEconomicLifePercentage", "txt-beyond-economic-life-percentage", "txt-beyond-economic-life-percentage-short", "txt-beyond-economic-life-percentage-description", "decimal", java.math.BigDecimal.class, 5, 2, "0.00", "false", "false", "", "", false, false, null, null),
			new nl.quarara.vegas.meta.impl.ObjectRelationMetaImpl("annuityInterestTable", "txt-annuity-interest-table", "txt-annuity-interest-table-short", "txt-annuity-interest-table-description", nl.quarara.fac.db.InterestTableManagerFactory.getInstance(), false, null),
			new nl.quarara.vegas.meta.impl.ObjectRelationMetaImpl("interestTable", "txt-interest-table", "txt-interest-table-short", "txt-interest-table-description", nl.quarara.fac.db.InterestTableManagerFactory.getInstance(), false, null),
			new nl.quarara.vegas.meta.impl.ObjectRelationMetaImpl("yearPercentageTable", "txt-year-percentage-table", "txt-year-percentage-table-short", "txt-year-percentage-table-description", nl.quarara.fac.db.YearPercentageTableManagerFactory.getInstance(), false, null)
};

  /**
   * Returns the shared static array, not a copy.
   */
  public nl.quarara.vegas.meta.AttributeMeta[] getAttributes() {
    return attributes;
  }

  public Class getClassType() {
    return AssetTypeAccountingPrincipleDefault.class;
  }

  /**
   * The key attribute accountingPrinciple serves as both the name field and the description field.
   */
  public String getNameField() {
    return "accountingPrinciple";
  }

  public String getDescriptionField() {
    return "accountingPrinciple";
  }

  /**
   * Same "txt-" key style as the attribute metadata, here for the object type as a whole.
   */
  public String getTextKey() {
    return "txt-asset-type-accounting-principle-default";
  }

  public String getTextKeyShort() {
    return "txt-asset-type-accounting-principle-default-short";
  }

  public String getTextKeyDescription() {
    return "txt-asset-type-accounting-principle-default-description";
  }

  /**
   * Linear, case-sensitive search over all attributes, including the relation entries. A null name
   * or no match gives null, so "companyId" finds the first entry but "CompanyId" does not.
   */
  public AttributeMeta getAttribute( String name ) {
    if ( ( attributes == null ) || ( name == null ) ) return null;
    for ( int i = 0; i < attributes.length; i++ ) {
      if ( name.equals( attributes[ i ].getName() ) ) return attributes[ i ];
    }
    return null;
  }

}
