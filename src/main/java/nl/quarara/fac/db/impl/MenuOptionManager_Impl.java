/*
 * Persists menu options, each identified by a user group id and a menu option string, in one table
 * whose table and column names come from the shared PersistenceMetaData for the current connection
 * provider. One manager exists per DBData, obtained through getInstance, and every database
 * operation takes a connection from that DBData's provider and hands it back in a finally block.
 * Reads check the DBPersistenceManager cache first and cache each newly built MenuOption_Impl, so
 * lookups by key and query results share instances. Query results can come back as objects, a list
 * iterator, or DOM documents and fragments with one "menuoption" element per row, and static
 * metadata describes the two key fields for generic callers.
 */
package nl.quarara.fac.db.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ListIterator;

import nl.quarara.fac.db.MenuOption;
import nl.quarara.fac.db.MenuOptionDataBean;
import nl.quarara.fac.db.MenuOptionManager;
import nl.quarara.fac.db.MenuOptionPK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.Cache;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.RemoveException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.impl.ListIteratorImpl;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.BusinessObjectManager;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.PersistenceMetaData;
import nl.quarara.jsql.sql.QueryTranslator;
import nl.quarara.vegas.ExecutableQuery;
import nl.quarara.vegas.meta.AttributeMeta;
import nl.quarara.vegas.meta.impl.FieldMetaImpl;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MenuOptionManager_Impl extends BusinessObjectManager implements MenuOptionManager {
    //A name of an application which manager is responsible for
    
    private static final String APPLICATION = "fac";
    private static DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    private static AttributeAccessor generalAccessor = new AttributeAccessor();
    private static boolean verbose = Log.debug();
    private static PersistenceMetaData pmd = PersistenceMetaDataMenuOption.getInstance();
    /**
     * Maps each DBData to its single manager; it is filled lazily by getInstance and never
     * cleared.
     */
    private static Hashtable instances = new Hashtable();
    private DBData dbd;
    private MenuOptionManager_Impl(DBData dbData) {
            super();
            dbd = dbData;
    }
    //Returns the manager for the application's default DBData.
    public static MenuOptionManager getInstance() {
            return getInstance(DBData.getDefaultDBData(APPLICATION)); 
    }
    //This method assures that the same MenuOptionManager_Impl object will be returned for the same DBData.
    public static MenuOptionManager getInstance(DBData dbd) {
            // A null DBData is rejected here because it is the Hashtable key, which cannot be
            // null, and every query of the manager runs against it.
            if(dbd == null) throw new IllegalArgumentException("Tried to instantiate a Manager it DBData = null!");
            MenuOptionManager_Impl inst = (MenuOptionManager_Impl)instances.get(dbd);
            if(inst == null) {
                    inst = new MenuOptionManager_Impl(dbd);
                    instances.put(dbd, inst);
            }
            return inst;
    }
    public DBData getDBData() {
            return dbd;
    }
    /**
     * Both create overloads build the object for this manager's DBData and run assureStorage
     * before returning it, so any failure there reaches the caller and no object is handed out.
     */
    public MenuOption create(MenuOptionDataBean bean) throws Exception {
            MenuOption_Impl impl = new MenuOption_Impl(dbd,bean);
            impl.assureStorage();
            return impl;
    }
    public MenuOption create(String _userGroupId, String _menuOption) throws Exception {
            MenuOption_Impl obj =  new MenuOption_Impl(dbd,_userGroupId, _menuOption);
            obj.assureStorage();
            return (MenuOption)obj; 
    }
    /**
     * Builds a key from the current row of rs by reading both key columns under their mapped
     * names; the caller must already have positioned rs on a row.
     */
    private MenuOptionPK getPK(ResultSet rs)  throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        // getDBMapping is called before pmd is asked for any names, as in every method here that
        // builds SQL or reads columns.
        provider.getDBMapping();
        MenuOptionPK inst = new MenuOptionPK();
        inst.setUserGroupId(rs.getString(pmd.getFieldName("UserGroupId", provider)));
        inst.setMenuOption(rs.getString(pmd.getFieldName("MenuOption", provider)));
        return inst;
    }

	/**
	 * Creates and stores a new option from the two key parts only when findByPrimaryKey throws
	 * FinderException, meaning no row matched; any other exception propagates unchanged.
	 */
	public MenuOption findOrCreate(MenuOptionPK key) throws Exception {
            MenuOption obj;
            try {
               obj = findByPrimaryKey(key);
            } catch(FinderException e) {
                obj = create(key.getUserGroupId(), key.getMenuOption());
            }
            return obj;
    }

    public void add(MenuOptionDataBean inst) throws Exception {
            MenuOption_Impl impl = new MenuOption_Impl(dbd,inst);
            impl.assureStorage();
    }

	 public void removeByPrimaryKey(MenuOptionPK key) throws Exception {
	 	ConnectionProvider provider = getConnectionProvider();
	 	provider.getDBMapping();
	 	// Fetched before the delete so a transactional provider can hand out an update connection
	 	// tied to that object, and so the object can be evicted afterwards; it is null when not
	 	// cached.
	 	MenuOption cachedObject = getCachedObjectByPrimaryKey(key);
        DBConnection dbc;
        if (provider instanceof AtomicDBTransaction) {
            dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate((BusinessObject_Impl)cachedObject);
        } else {
            dbc = provider.getConnection();
        }
        String pskey = "nl.quarara.fac.db.MenuOption.removeByPrimaryKey";
        try {
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            // The connection keeps prepared statements under pskey, so the DELETE text is built
            // only the first time this connection sees that key; parameters are bound in the order
            // UserGroupId, then MenuOption.
            if (prep == null) {
                prep = dbc.getPreparedStatement(pskey,
                    new StringBuilder(" DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
                    .append(pmd.getFieldName("UserGroupId", provider)).append("=?").append(" AND ")
                    .append(pmd.getFieldName("MenuOption", provider)).append("=?").toString());
            }
            prep.setString(1, key.getUserGroupId());
			 prep.setString(2, key.getMenuOption());
            int x = prep.executeUpdate();
            // Zero affected rows means no row had both key values; this raises RemoveException and
            // skips the cache eviction below.
            if (x == 0) {
                throw new RemoveException("Key not found"/*_NOTRANSLATE*/);
            }
            if (cachedObject != null) {
                DBPersistenceManager.removeFromCache(cachedObject);
            }
        } catch (SQLException e) {
            // A JSQLException is rethrown without logging; any other SQLException is logged and
            // then rethrown unchanged.
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
      }

    /**
     * Returns the cached instance when present; otherwise loads the row and builds or reuses the
     * object through getBusinessObject. The method is synchronized on the manager, so concurrent
     * lookups for one DBData run one at a time. A FinderException from getResultSet reaches the
     * caller, which is what findOrCreate relies on.
     */
    public synchronized MenuOption findByPrimaryKey(MenuOptionPK key) throws Exception {
	 	MenuOption menuOption = getCachedObjectByPrimaryKey(key);
	 	if (menuOption != null) return menuOption;
	 	ResultSet rs = null;
	 	try {
			rs = getResultSet(key);
			return (MenuOption)getBusinessObject(rs);
   	 } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Log.error(e.getMessage());
                }
            }
        }
    }
    /**
     * Runs the SELECT on both key columns and returns the result set already advanced to the first
     * match, so the caller reads the current row without calling next and must close the set
     * itself. With no match it throws FinderException. The connection goes back to the provider in
     * the finally block, before the caller reads the row.
     */
    public ResultSet getResultSet(MenuOptionPK key) throws Exception {
	    ResultSet rs = null;
        String pskey = "nl.quarara.fac.db.MenuOption.findByPrimaryKey1";
        MenuOption inst = null;
        ConnectionProvider provider = getConnectionProvider();
        provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {            
            PreparedStatement prep = dbc.getPreparedStatement(pskey);
            // Same per-connection statement caching as in removeByPrimaryKey, under its own key.
            if (prep == null) {
            	    prep = dbc.getPreparedStatement(pskey,
                	new StringBuilder(" SELECT * ")
                    .append(" FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ")
                    .append(pmd.getFieldName("UserGroupId", provider)).append("=?").append(" AND ")
                    .append(pmd.getFieldName("MenuOption", provider)).append("=?").toString());
            }
            prep.setString(1, key.getUserGroupId());
			 prep.setString(2, key.getMenuOption());
            prep.executeQuery();
            rs = prep.getResultSet();
            
            if (!rs.next()) {
                throw new FinderException("Key not found"/*_NOTRANSLATE*/);
            }
        } catch (SQLException e) {
            if (!(e instanceof JSQLException)) {
                Log.error(e.getMessage());
            }
            throw e;
        } finally {
            provider.returnConnection(dbc);
        }
        return rs;
      }

    /**
     * Returns null both when no cache is configured and when the key has no entry.
     */
    public MenuOption getCachedObjectByPrimaryKey(MenuOptionPK key) throws Exception {
        Cache cache = DBPersistenceManager.getCache();
        if (cache == null) return null;
        // The cache key is "1950438202_" followed by the DB id and then both key parts, each after
        // a NUL character, which no key column can hold, so group "G1" with option "X" and group
        // "G" with option "1X" give different keys. getBusinessObject builds the same key from a
        // row, and both must stay in step or cached objects will never be found.
        Object o = cache.get(new String(new StringBuilder("1950438202_").append(dbd.getDBId()).append("\0").append(
	key.getUserGroupId()).append("\0").append(key.getMenuOption()).toString())); 
        return (MenuOption)o;
    }
    public ConnectionProvider getConnectionProvider() throws Exception {
            return DBPersistenceManager.getConnectionProvider(dbd);
    }
    public PersistenceMetaData getPersistenceMetaData() {
            return pmd;
    }
    /**
     * Joins setClause and whereClause with " WHERE " and passes the whole text through
     * QueryTranslator together with pmd and the provider, then prefixes "UPDATE", the table and "
     * SET ". For example, setClause "menuOption='X'" and whereClause "userGroupId='G1'" hand the
     * translator "menuOption='X' WHERE userGroupId='G1'". The clauses go in as text, not as bound
     * parameters; the affected row count is returned, and this method evicts nothing from the
     * cache.
     */
    public int generalUpdate(String setClause, String whereClause) throws Exception {
    	    ConnectionProvider provider = getConnectionProvider();
    	    provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
    	    try {   
            String update = new StringBuilder("UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").
                append(QueryTranslator.translateObjectQuery(new StringBuilder(String.valueOf(setClause)).append(" WHERE ").append(whereClause).toString(), pmd, provider)).toString();
            return dbc.executeUpdate(update);
    	    } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
        		provider.returnConnection(dbc);
        }
    }
    /**
     * Works like generalUpdate for DELETE, but only whereClause is translated; the row count is
     * returned, and cached objects for deleted rows are left in the cache by this method.
     */
    public int generalDelete(String whereClause) throws Exception {
            ConnectionProvider provider = getConnectionProvider();
    	    provider.getDBMapping();
        DBConnection dbc = provider.getConnection();
        try {  
        String delete = new StringBuilder("DELETE FROM ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" WHERE ").
            append(QueryTranslator.translateObjectQuery(whereClause, pmd, provider)).toString();
        return dbc.executeUpdate(delete);
    	    } catch (SQLException e) {
            Log.error(e.getMessage());
            throw e;
        } finally {
    	        provider.returnConnection(dbc);
        }
    }
    /**
     * A null query becomes a fresh QueryFactory.create(). The limit is forced to 1 for this call
     * and restored in finally, so the caller's query keeps its own limit even when execute throws.
     * The short code passed to execute selects the shape of the result, and each public getter
     * below passes its own code and casts the return value to match.
     */
    public MenuOption getFirstObject(Query query) throws Exception {
    	    if (query == null) query = QueryFactory.create();
    	    int prevMax = query.getMaxObjects(); 
    		query.setMaxObjects(1);
            try {
            	return (MenuOption)((QueryImplementation)query).execute(this, (short) 0);
            } catch (Exception e) {
            	throw e;
            } finally {
            	query.setMaxObjects(prevMax);
            }
    }
    public Collection getCollection(Query query) throws Exception {
            // A null query is replaced by a default one created for this manager; the same
            // replacement is used by the four getters that follow.
            if (query == null) query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation)query;
            return (Collection)queryImpl.execute(this, (short) -1); 
    }
    public ListIterator getListIterator(Query query) throws Exception {
            if (query == null) query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation)query;
            return (ListIterator)queryImpl.execute(this, (short) -2); 
    }
    public Document getDocument(Query query) throws Exception {
            if (query == null) query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation)query;
            return (Document)queryImpl.execute(this, (short) -3); 
    }
    public DocumentFragment getDocumentFragment(Query query) throws Exception {
            if (query == null) query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation)query;
            return (DocumentFragment)queryImpl.execute(this, (short) -4); 
    }
    public ArrayList getDocumentFragmentArrayList(Query query) throws Exception {
            if (query == null) query = QueryFactory.create(this, null, null, 1000);
            QueryImplementation queryImpl = (QueryImplementation)query;
            return (ArrayList)queryImpl.execute(this, (short) -5); 
    }
    /**
     * Consumes the remaining rows of rs; each row goes through getBusinessObject, so a row already
     * in the cache yields the cached instance instead of a new one.
     */
    protected Collection getCollection(ResultSet rs) throws Exception {
        ArrayList result = new ArrayListImpl();
        while (rs.next()) result.add(getBusinessObject(rs));
        return result;
      }
    /**
     * Builds a new document whose root element is "data" and appends one "menuoption" element per
     * remaining row under that root.
     */
    protected Document getDocument(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument(/*namespaceURI*/ "", 
            /*qualifiedName*/"data", 
            null);
        Element root = document.getDocumentElement();
        collectResultElements(resultSet, root, getConnectionProvider());
        return document;
      }
    /**
     * The fragment belongs to a fresh "data" document but is not attached to its root, so the
     * caller can insert its rows wherever needed.
     */
    protected DocumentFragment getDocumentFragment(ResultSet resultSet) throws Exception {
        Document document = domImplementation.createDocument(/*namespaceURI*/ "", 
            /*qualifiedName*/"data", 
            null);
        DocumentFragment documentFragment = document.createDocumentFragment();
        collectResultElements(resultSet, documentFragment, getConnectionProvider());
        return documentFragment;
      }
    /**
     * Each row becomes its own fragment holding one "menuoption" element; all fragments share a
     * single owner document, so they can be combined without importing nodes between documents.
     */
    protected ArrayList getDocumentFragmentArrayList(ResultSet resultSet) throws Exception {
        ConnectionProvider provider = getConnectionProvider();
        Document document = domImplementation.createDocument(/*namespaceURI*/ "", 
            /*qualifiedName*/"data", 
            null);
        ArrayList arrayList = new ArrayListImpl();
        while (resultSet.next()) {
            DocumentFragment documentFragment = document.createDocumentFragment();
            Node rec = documentFragment.appendChild(document.createElement("menuoption"));
            addBOFieldsToElement(resultSet, rec, provider);
            arrayList.add(documentFragment);
        }
        return arrayList;
      }
    /**
     * Adding moves the iterator's position past each new element, so pointer is set back to 0
     * afterwards and iteration starts at the first row.
     */
    protected ListIterator getListIterator(ResultSet rs) throws Exception {
        ListIterator result = new ListIteratorImpl(); 
		    while (rs.next()) result.add(getBusinessObject(rs));
        ((ListIteratorImpl)result).pointer=0;
		    return result;
    }
    /**
     * On a cache hit the existing instance is returned and the row is not read further. The key
     * columns are read with getObject and appended through their string form, so string values
     * give the same key as getCachedObjectByPrimaryKey builds from a MenuOptionPK. On a miss a
     * MenuOption_Impl is built from the row and passed to DBPersistenceManager.cache, whose return
     * value is what the caller receives.
     */
    protected Object getBusinessObject(ResultSet rs) throws Exception {
    	//First check it in the cache before creating an object...
    	    Cache cache = DBPersistenceManager.getCache();
        if (cache != null) {
			ConnectionProvider provider = getConnectionProvider();
			Object o = cache.get(new String(new StringBuilder("1950438202_").append(dbd.getDBId()).append("\0").append(
			rs.getObject(pmd.getFieldName("UserGroupId", provider))).append("\0").append(rs.getObject(pmd.getFieldName("MenuOption", provider))).toString())); 
	      	if (o != null) return o;
      	}
      	return DBPersistenceManager.cache(createBusinessObject(rs));
    }
    private Object createBusinessObject(ResultSet rs) throws Exception {
         return new MenuOption_Impl(dbd,rs);
    }
    /**
     * Appends one "menuoption" element per remaining row under root, whether root is the document
     * element or a detached fragment.
     */
    private void collectResultElements(ResultSet rs, Node root, ConnectionProvider provider) throws Exception {
        Document doc = root.getOwnerDocument();
        while (rs.next()) {
            Node rec = root.appendChild(doc.createElement("menuoption")); 
            addBOFieldsToElement(rs, rec, provider);
        }
    }

    /**
     * Static, so rows can be rendered with only a provider. Each key value is trimmed, and a null
     * or whitespace-only value produces no child element: "  G1 " becomes a usergroupid element
     * holding CDATA "G1", while "   " adds no usergroupid element at all. The option column's
     * child shares the name "menuoption" with the record element it sits in.
     */
    public static void addBOFieldsToElement(ResultSet rs, Node rec, ConnectionProvider provider) throws Exception {
    	    provider.getDBMapping();
        Document doc = rec.getOwnerDocument();
        Object o=null;
        String s=null;
			if ((s=rs.getString(pmd.getFieldName("UserGroupId", provider)))!=null&&(s=s.trim()).length()>0) {
				rec.appendChild(doc.createElement("usergroupid")).appendChild(doc.createCDATASection(s));
			}
			if ((s=rs.getString(pmd.getFieldName("MenuOption", provider)))!=null&&(s=s.trim()).length()>0) {
				rec.appendChild(doc.createElement("menuoption")).appendChild(doc.createCDATASection(s));
			}
    }

   	public ExecutableQuery getExecutableQuery() {
   		return QueryFactory.create(this);
   	} 
  	/**
  	 * Key attribute names, in the same order as the key columns bound in the statements above.
  	 */
  	static final String[] keys = {
		    "userGroupId", 
		    "menuOption"
	};
  	public String[] getKeyNames() {
  		return keys;
  	}
	/**
	 * Field metadata for the two key attributes, in the same order as keys; getAttribute searches
	 * this array.
	 */
	static final AttributeMeta[] attributes = {
		    new FieldMetaImpl("userGroupId", "txt-user-group-id", "txt-user-group-id-short", "txt-user-group-id-description", "text", String.class, 10, 0, null, "false", "false", "", "", false, false, null, null),
		    new FieldMetaImpl("menuOption", "txt-menu-option", "txt-menu-option-short", "txt-menu-option-description", "text", String.class, 50, 0, null, "false", "false", "", "", false, false, null, null)
	};
  	public AttributeMeta[] getAttributes() {
  		return attributes;
  	}
	public Class getClassType() {
		return MenuOption.class;
	}
  	/**
  	 * Both the name field and the description field resolve to the menuOption attribute.
  	 */
  	public String getNameField() {
  		return "menuOption";
  	}  		
  	public String getDescriptionField() {
  		return "menuOption";
  	}  		
    public String getTextKey() {
        return "txt-menu-option";
    }
    public String getTextKeyShort() {
        return "txt-menu-option-short";
    }
    public String getTextKeyDescription() {
        return "txt-menu-option-description";
    }
  	/**
  	 * Linear, case-sensitive search on attribute name; a null name or an unknown name gives null.
  	 */
  	public AttributeMeta getAttribute(String name) {
  		if (attributes == null || name == null) return null;
  		for (int i=0; i<attributes.length; i++) {
  			if (name.equals(attributes[i].getName())) return attributes[i];
  		}
  		return null;
  	}

}
