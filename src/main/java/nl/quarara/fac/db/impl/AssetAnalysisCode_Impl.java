package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisCodePK;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetAnalysisCodeDataBean;
import nl.quarara.fac.db.AssetAnalysisCodePK;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.exception.DeletedException;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.UpdateException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.DOMImplementation;

/**
 * C l a s s :			 AssetAnalysisCode_Impl 
 *
 * -----------------------------------------------------------------------------
 * Implementation class of Business Object:                  AssetAnalysisCode
 *
 * If the attribute deferUpdates is set in the jsql-configuration, all
 * setters just set the object's internal status to dirty. The SQL-update is deferred 
 * until persistence is required. This is done by one of the following methods or 
 * by the transaction control methods:
 * 	the key getters
 * 	save
 * 	delete
 * 
 * The transaction control methods are:
 *  commit
 *  rollback
 *  
 * If the attribute deferUpdates is not set in the jsql-configuration, all
 * setters force persistence by immediately updating the database. 
 *
 */
public class AssetAnalysisCode_Impl implements AssetAnalysisCode, BusinessObject_Impl, DBTransactionListener {

	private static final String APPLICATION = "fac";
	private static final PersistenceMetaData pmd = PersistenceMetaDataAssetAnalysisCode.getInstance();

	// attribute needed by JSQL:
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();
	protected static final boolean verbose = Log.debug ();
	/** domImplementation */
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();

	protected static final boolean autoUpdate = true;
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
	/**
	 * If updates are deferred (see jsql-config) store the deferral status in this attribute.
	 */
	protected boolean updateDefered;
	/**
	 * If set, the setters do not save the object; the caller saves once it is finished
	 * (and restores holdUpdate in the finally part of a try-finally).
	 */
	protected boolean holdUpdate;
	/**
	 * The object has modifications that are not yet written to the database.
	 */
	protected boolean dirty;
	/**
	 * The object is actually stored/created in the database.
	 */
	protected boolean stored;
	/**
	 * The object is deleted from the database.
	 */
	protected boolean deleted;
	/**
	 * While the object is under construction the setters neither validate the provider
	 * nor store the object.
	 */
	protected boolean underConstruction;
	/**
	 * The object is registered as listener of the current transaction.
	 * To prevent registering more than once in a transaction a flag is set.
	 */
	protected boolean participatingInTransaction;
	protected int hashCode;
	/**
	 * This cache holds related Business Objects to save on database accesses.
	 */
	protected transient HashMap relationalCache;
	private TransactionImage transactionImage;
	private DBImage currentDBImage;

	protected DBData dbd;

	/**
	 * This attribute represents the field 'companyId' for this business object.
	 */
	protected String companyId;
	/**
	 * This attribute represents the field 'cora' for this business object.
	 */
	protected String cora;
	/**
	 * This attribute represents the field 'assetId' for this business object.
	 */
	protected String assetId;
	/**
	 * This attribute represents the field 'analysisGroupCompanyId' for this business object.
	 */
	protected String analysisGroupCompanyId;
	/**
	 * This attribute represents the field 'seqNr' for this business object.
	 */
	protected int seqNr;
	/**
	 * This attribute represents the field 'code' for this business object.
	 */
	protected String code;
	/**
	 * This attribute is used to support the 1:1 relationship 'AnalysisCode'
	 */
	protected transient AnalysisCode transientAnalysisCode;

	/**
	 * Constructor
	 *
	 * @exception Exception
	 */
	protected AssetAnalysisCode_Impl () throws Exception {
		this ( DBData.getDefaultDBData ( APPLICATION ) );
	}

	/**
	 * Constructor to be used with the Business Object Manager.
	 *
	 * @exception Exception
	 */
	protected AssetAnalysisCode_Impl(DBData _dbd) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
	}

	/**
	 * Constructor with the primary key fields.
	 *
	 * @exception Exception
	 */
	protected AssetAnalysisCode_Impl ( DBData _dbd, 
								   String _companyId
            					 , String _cora
            					 , String _assetId
								    , int _seqNr) throws Exception {
		dbd = _dbd;
		initializeTheImplementationClass();
        try {
			// Prevent storage.
			underConstruction = true;
            setCompanyId( _companyId);
            setCora( _cora);
            setAssetId( _assetId);
            setSeqNr( _seqNr);
		} finally {
			underConstruction = false;
		}
	}

	/**
	 * Constructor 
	 *
	 * @exception Exception
	 */
	protected AssetAnalysisCode_Impl ( DBData _dbd, AssetAnalysisCodeDataBean bean) throws Exception {
		dbd = _dbd;
		// Note that, the class name is explicitly tested here, not by instanceof method!
		// We don't want to allow offspring!
		if ( !bean.getClass ().getName ().equals ( "nl.quarara.fac.db.AssetAnalysisCodeDataBean" )) {
			throw new IllegalArgumentException ( "JSQL: Tried to instantiate AssetAnalysisCode with "
					+ bean.getClass ().getName () + "!! Use " + "nl.quarara.fac.db.AssetAnalysisCodeDataBean" + " instead !" );
		}
		initializeTheImplementationClass();
		try {
			// Prevent storage.
			underConstruction = true;
	    	setCompanyId( bean.getCompanyId());
	    	setCora( bean.getCora());
	    	setAssetId( bean.getAssetId());
	    	setAnalysisGroupCompanyId( bean.getAnalysisGroupCompanyId());
	    	setSeqNr( bean.getSeqNr());
	    	setCode( bean.getCode());
		} finally {
			underConstruction = false;
		}
	}

	/**
	 * Create a Business Object from the database resultset.
	 */
	public AssetAnalysisCode_Impl ( DBData _dbd, ResultSet rs) throws Exception {
		dbd = _dbd;
		loadData ( rs );
		// A row read from the ResultSet already exists, so this object starts out stored and is
		// never inserted.
		stored = true;
	}

	/**
	 * Load Data from database into the Business Object.
	 *
	 * @param rs ResultSet
	 * @exception Exception
	 */
	public void loadData ( ResultSet rs ) throws Exception {
		initializeTheImplementationClass();
		ConnectionProvider provider = getConnectionProvider();
		companyId = rs.getString ( pmd.getFieldName ( "CompanyId", provider ));
		cora = rs.getString ( pmd.getFieldName ( "Cora", provider ));
		assetId = rs.getString ( pmd.getFieldName ( "AssetId", provider ));
		analysisGroupCompanyId = rs.getString ( pmd.getFieldName ( "AnalysisGroupCompanyId", provider ));
		seqNr = rs.getInt ( pmd.getFieldName ( "SeqNr", provider ));
		code = rs.getString ( pmd.getFieldName ( "Code", provider ));
		// An existing image is refreshed so that the next change compares against the freshly loaded values.
		if ( currentDBImage != null ) {
			updateDBImage();
		}
	}

	protected ConnectionProvider getConnectionProvider () throws Exception {
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

    /**
	 * Returns the primary key of the Business Object.
	 *
	 * @return AssetAnalysisCodePK
	 */
	public Object getPrimaryKey () throws Exception {
		AssetAnalysisCodePK key = new AssetAnalysisCodePK ();
	    key.setCompanyId( getCompanyId());
	    key.setCora( getCora());
	    key.setAssetId( getAssetId());
	    key.setSeqNr( getSeqNr());
		return key;
	}

    /**
     * Returns the value of the 'companyId' attribute. 
     *
     * @return String
     * @exception Exception
     */
    public String getCompanyId ()
            throws Exception {
		assureStorage();
        return companyId;
    }

    /**
     * Returns the value of the 'cora' attribute. 
     *
     * @return String
     * @exception Exception
     */
    public String getCora ()
            throws Exception {
		assureStorage();
        return cora;
    }

    /**
     * Returns the value of the 'assetId' attribute. 
     *
     * @return String
     * @exception Exception
     */
    public String getAssetId ()
            throws Exception {
		assureStorage();
        return assetId;
    }

    /**
     * Returns the value of the 'analysisGroupCompanyId' attribute. 
     *
     * @return String
     * @exception Exception
     */
    public String getAnalysisGroupCompanyId ()
            throws Exception {
        // Unlike the key getters, this getter does not force storage.
        return analysisGroupCompanyId;
    }

    /**
     * Returns the value of the 'seqNr' attribute. 
     *
     * @return int
     * @exception Exception
     */
    public int getSeqNr ()
            throws Exception {
		assureStorage();
        return seqNr;
    }

    /**
     * Returns the value of the 'code' attribute. 
     *
     * @return String
     * @exception Exception
     */
    public String getCode ()
            throws Exception {
        return code;
    }

    /**
     * Returns the 'AnalysisCode' related object for this AssetAnalysisCode.
     *
     * @return AnalysisCode
     * @exception Exception
     */
    public AnalysisCode getAnalysisCode ()
            throws Exception {
        // A cached entry is used even when it is null, so a relation found missing once is not
        // looked up again until the cache is cleared.
        if ( isCachedRelation ( "AnalysisCode" )) {
			return (AnalysisCode)getCachedRelationObject ( "AnalysisCode" );
        }
        AnalysisCodePK primaryKey = new AnalysisCodePK ();
        if ( getAnalysisGroupCompanyId() == null ) {
			return (AnalysisCode)addCachedRelationObject ( "AnalysisCode", null );
        }
		primaryKey.setCompanyId( getAnalysisGroupCompanyId());
        // A seqNr of 0 counts as "no related AnalysisCode". The null result is cached without
        // querying the database.
        if ( getSeqNr() == 0 ) {
			return (AnalysisCode)addCachedRelationObject ( "AnalysisCode", null );
        }
		primaryKey.setSeqNr( getSeqNr());
        if ( getCode() == null ) {
			return (AnalysisCode)addCachedRelationObject ( "AnalysisCode", null );
        }
		primaryKey.setCode( getCode());
		try {
	        return (AnalysisCode)addCachedRelationObject ( "AnalysisCode", ((AnalysisCodeManager_Impl)AnalysisCodeManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
		} catch (FinderException fe) {
			return null;
		}
    }

    /**
     * Returns the 'ownedByAssetAsAssetAnalysisCode' related object for this AssetAnalysisCode.
     *
     * @return Asset
     * @exception Exception
     */
    public Asset getOwnedByAssetAsAssetAnalysisCode ()
            throws Exception {
        if ( isCachedRelation ( "ownedByAssetAsAssetAnalysisCode" )) {
			return (Asset)getCachedRelationObject ( "ownedByAssetAsAssetAnalysisCode" );
        }
        AssetPK primaryKey = new AssetPK ();
		primaryKey.setCompanyId( getCompanyId());
		primaryKey.setCora( getCora());
		primaryKey.setId( getAssetId());
		try {
	        return (Asset)addCachedRelationObject ( "ownedByAssetAsAssetAnalysisCode", ((AssetManager_Impl)AssetManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
		} catch (FinderException fe) {
			return null;
		}
    }

	public BusinessObject ownedByBusinessObject () throws Exception {
		BusinessObject owningBusinessObject = null;
		// The owning Asset is looked up through the relation cache, so a missing Asset gives null.
		if ( ( owningBusinessObject = (BusinessObject)getOwnedByAssetAsAssetAnalysisCode()) != null ) return owningBusinessObject;
		return owningBusinessObject;
	}


    /**
     * Sets the value of the 'companyId' attribute. 
     * 
     * @param _companyId String 
     * @exception Exception
     */
    public void setCompanyId ( String _companyId ) throws Exception {
		// A null argument is stored as an empty string, so the field never holds null through this
		// setter. The comparison below calls the getter, which may first insert a new, unstored
		// object.
		if ( _companyId == null ) {
			_companyId = "";
		}
		// Check if anything is changed.
		if ( _companyId.equals ( getCompanyId ())) {
			return;
		}
        preSet();
		companyId = _companyId ;
		autoUpdate();
    }

    /**
     * Sets the value of the 'cora' attribute. 
     * 
     * @param _cora String 
     * @exception Exception
     */
    public void setCora ( String _cora ) throws Exception {
		if ( _cora == null ) {
			_cora = "";
		}
		// Check if anything is changed.
		if ( _cora.equals ( getCora ())) {
			return;
		}
        preSet();
		cora = _cora ;
		autoUpdate();
    }

    /**
     * Sets the value of the 'assetId' attribute. 
     * 
     * @param _assetId String 
     * @exception Exception
     */
    public void setAssetId ( String _assetId ) throws Exception {
		if ( _assetId == null ) {
			_assetId = "";
		}
		// Check if anything is changed.
		if ( _assetId.equals ( getAssetId ())) {
			return;
		}
        preSet();
		assetId = _assetId ;
		autoUpdate();
    }

    /**
     * Sets the value of the 'analysisGroupCompanyId' attribute. 
     * 
     * @param _analysisGroupCompanyId String 
     * @exception Exception
     */
    public void setAnalysisGroupCompanyId ( String _analysisGroupCompanyId ) throws Exception {
		if ( _analysisGroupCompanyId == null ) {
			_analysisGroupCompanyId = "";
		}
		// Check if anything is changed.
		if ( _analysisGroupCompanyId.equals ( getAnalysisGroupCompanyId ())) {
			return;
		}
        preSet();
		analysisGroupCompanyId = _analysisGroupCompanyId ;
		autoUpdate();
    }

    /**
     * Sets the value of the 'seqNr' attribute. 
     * 
     * @param _seqNr int 
     * @exception Exception
     */
    public void setSeqNr ( int _seqNr ) throws Exception {
		// Check if anything is changed.
		if ( _seqNr == getSeqNr ()) {
			return;
		}
        preSet();
		seqNr = _seqNr ;
		autoUpdate();
    }

    /**
     * Sets the value of the 'code' attribute. 
     * 
     * @param _code String 
     * @exception Exception
     */
    public void setCode ( String _code ) throws Exception {
		if ( _code == null ) {
			_code = "";
		}
		// Check if anything is changed.
		if ( _code.equals ( getCode ())) {
			return;
		}
        preSet();
		code = _code ;
		autoUpdate();
    }

    /**
     * Sets the 'AnalysisCode' related object for this AssetAnalysisCode.
     * 
     * @param object AnalysisCode
     * @exception Exception
     */
    public void setAnalysisCode ( AnalysisCode object )
            throws Exception {
        // preSet runs before the attributes are written through the accessor, which goes around
        // the normal setters and their unchanged-value checks. With a null object, seqNr keeps its
        // value because it is also part of this object's own key.
        transientAnalysisCode = object;
        preSet();
        if ( object == null ) {
			generalAccessor.setAttribute ( this, "analysisGroupCompanyId", null );
			generalAccessor.setAttribute ( this, "code", null );
		} else {
            ((BusinessObject)object).assureStorage();
			generalAccessor.setAttribute ( this, "analysisGroupCompanyId", generalAccessor.getObjectAttribute ( object, "companyId" ) );
			generalAccessor.setAttribute ( this, "seqNr", generalAccessor.getObjectAttribute ( object, "seqNr" ) );
			generalAccessor.setAttribute ( this, "code", generalAccessor.getObjectAttribute ( object, "code" ) );
		}
        autoUpdate();
		// The given object is cached directly, so getAnalysisCode returns it without a database
		// lookup.
		addCachedRelationObject ( "AnalysisCode", object);
    }

	/**
	 * Initializes the implementation class.
	 */
	private void initializeTheImplementationClass() throws Exception {
		companyId = "";
		cora = "";
		assetId = "";
		analysisGroupCompanyId = "";
		seqNr = 0;
		code = "";
	}

	/**
	 * Save the fields that can be used to check for modifications.
	 */
	protected void updateDBImage () throws Exception {
        if ( currentDBImage == null ) {
            currentDBImage = new DBImage ();
        }
		currentDBImage.companyId = companyId;
		currentDBImage.cora = cora;
		currentDBImage.assetId = assetId;
		currentDBImage.analysisGroupCompanyId = analysisGroupCompanyId;
		currentDBImage.seqNr = seqNr;
		currentDBImage.code = code;
		// update currentDBImage in the transaction image.
		updateTransactionImage();
	}

	/**
	 * Push updates tot the database immediately if deferral of updates is not set.
	 */
	private void autoUpdate () throws Exception {
	    // if object is under construction just return. It will be updated when the object is stored by the manager.
		if ( underConstruction ) {
			return;
		}
		// If object is deleted throw InvalidStateException.
		if ( deleted ) {
			throw new InvalidStateException ( "AssetAnalysisCode is deleted!" );
		}

		// The actual database update can be deferred until commit or rollback.
		dirty = true;

		// Save immediately unless updates are deferred or held.
		if ( !deferUpdate() && !holdUpdate ) {
    		save ();
        }
	}

	public void assureStorage () throws Exception {
		// If object is not stored add it first.
		if ( !stored && !updateDefered ) {
			// holdUpdate is cleared for the duration of this call so that an unstored object is
			// always inserted, even inside set. The caller's value is put back afterwards.
			boolean pre = holdUpdate; // See preSet();
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
	}

		
	/**
	 * Delete the AssetAnalysisCode.
	 */
	public void delete () throws Exception {
		// If object already deleted escape!
		if ( deleted ) return;

		if ( stored ) {
			ConnectionProvider provider = getConnectionProvider();
			// A delete outside earlier updates still joins the transaction, so commit and rollback
			// reach this object. Any pending deferred update is dropped, because removing the row
			// makes it pointless.
			if ( !participatingInTransaction && provider instanceof AtomicDBTransaction ) {
				if ( currentDBImage == null ) updateDBImage();
				updateTransactionImage();
				((AtomicDBTransaction)provider).addListener ( this );
				participatingInTransaction = true;
				updateDefered = false;
			}
			AssetAnalysisCodePK key = new AssetAnalysisCodePK ();
			key.setCompanyId( getCompanyId());
			key.setCora( getCora());
			key.setAssetId( getAssetId());
			key.setSeqNr( getSeqNr());
			((AssetAnalysisCodeManager_Impl)AssetAnalysisCodeManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
		}
		// An object that was never stored is only flagged as deleted. After that, save and
		// autoUpdate throw InvalidStateException.
		deleted = true;
	}

	/**
	 * Reload the data from the persistence store.
	 */
	public void refreshData () throws Exception {

        // Write current data to database.
        save();

		// Force reload in all business objects related with this object
		// To prevent using the cached data.
		relationalCache = null;

		ResultSet rs = null;
	    try {
	        rs = ((AssetAnalysisCodeManager_Impl)AssetAnalysisCodeManager_Impl.getInstance(dbd)).getResultSet ( (AssetAnalysisCodePK)getPrimaryKey());
	        loadData ( rs );
	    } catch (FinderException e) {
			// A missing row means another user removed it. This is reported as DeletedException
			// rather than FinderException.
			throw new DeletedException("Deleted by other user");
		} finally {
			if ( rs != null ) {
				try {
					rs.close();
				} catch (Exception e) {
                    Log.error(e.getMessage());
				}
			}
		}

	}

	public int hashCode (  ) {
	    if ( hashCode == 0 ) {
	        try {
	            // The hash is computed once and kept, with 0 meaning "not yet computed". It mixes
	            // the database id with the four key fields, so changing a key field afterwards
	            // does not change the hash. If the string happens to hash to 0, it is recomputed
	            // on every call.
	            hashCode = ("1396199091_" + getDBId() + "\0" + companyId + "\0" + cora + "\0" + assetId + "\0" + seqNr).hashCode();
	        } catch (Exception e) {
	            throw new RuntimeException(e.getMessage());
	        }
	    }
	    return hashCode;
	}

	/**
	 * Returns a AssetAnalysisCodeDataBean class that represents the Business Object.
	 *
	 * @return nl.quarara.fac.db.AssetAnalysisCodeDataBean
	 * @exception Exception
	 */
	public AssetAnalysisCodeDataBean getDataBean () throws Exception {
	    return getDataBean(null);
	}


	/**
	 * Returns a nl.quarara.fac.db.AssetAnalysisCodeDataBean class that represents the Business Object.
	 *
	 * @return nl.quarara.fac.db.AssetAnalysisCodeDataBean
	 * @exception Exception
	 */
	public AssetAnalysisCodeDataBean getAssetAnalysisCodeDataBean () throws Exception {
		return getDataBean(null);
	}

	/**
	 * Returns a DataBean class that represents the Business Object.
	 */
	private AssetAnalysisCodeDataBean getDataBean (AssetAnalysisCodeDataBean bean) throws Exception {
		if ( bean == null ) {
			bean = new AssetAnalysisCodeDataBean();
		}

		bean.setCompanyId( getCompanyId());
		bean.setCora( getCora());
		bean.setAssetId( getAssetId());
		bean.setAnalysisGroupCompanyId( getAnalysisGroupCompanyId());
		bean.setSeqNr( getSeqNr());
		bean.setCode( getCode());
		return bean;
	}

	/**
	 * Two objects are equal only if they have the same four key fields, the same class and the
	 * same database id. analysisGroupCompanyId and code are not compared.
	 */
	public boolean equals ( Object object ) {
		try {
            if ( object == null || !( object instanceof AssetAnalysisCode_Impl) ) {
				return false;
			}

	        AssetAnalysisCode_Impl bo = (AssetAnalysisCode_Impl)object;
    	    if ( bo.getCompanyId () == null ) {
        	    if ( getCompanyId () != null ) {
            	    return false;
            	}
        	} else if ( !bo.getCompanyId ().equals ( getCompanyId () ) ) {
            	return false;
        	}
    	    if ( bo.getCora () == null ) {
        	    if ( getCora () != null ) {
            	    return false;
            	}
        	} else if ( !bo.getCora ().equals ( getCora () ) ) {
            	return false;
        	}
    	    if ( bo.getAssetId () == null ) {
        	    if ( getAssetId () != null ) {
            	    return false;
            	}
        	} else if ( !bo.getAssetId ().equals ( getAssetId () ) ) {
            	return false;
        	}
            if ( bo.getSeqNr () != getSeqNr () ) {
                return false;
            }

            if ( bo.getClass() != this.getClass() ) {
                return false;
            }

            if ( bo.getDBId() == this.getDBId() ) {
                    return true;
            }

            return false;
		} catch ( Exception e ) {
			throw new RuntimeException ( e.getMessage ());
		}
	}

	/**
	 * Update the Business Object data from the beans properties. 
	 *
	 * @param bean nl.quarara.fac.db.AssetAnalysisCodeDataBean
	 */
	public void update ( AssetAnalysisCodeDataBean bean ) throws Exception {
		set ( bean );
	}

	/**
	 * Set the Business Object data from the beans properties. 
	 *
	 * @param bean nl.quarara.fac.db.AssetAnalysisCodeDataBean
	 */
	public void set ( AssetAnalysisCodeDataBean bean ) throws Exception {
		// If we get an error (exception) during set we want to commit nothing until we are finished.
		preSet();
		// holdUpdate stops each setter from saving on its own. After all six fields are set, a
		// single autoUpdate writes them together, and the finally block restores the caller's
		// holdUpdate even when a setter throws.
		boolean pre = holdUpdate; // See preSet();
		try {
			holdUpdate = true;
			setCompanyId( bean.getCompanyId());
			setCora( bean.getCora());
			setAssetId( bean.getAssetId());
			setAnalysisGroupCompanyId( bean.getAnalysisGroupCompanyId());
			setSeqNr( bean.getSeqNr());
			setCode( bean.getCode());
		} catch ( Exception e ) {
			throw e;
		} finally {
			holdUpdate = pre;
		}
		autoUpdate();
	}

	/**
	 * Save the Business Object
	 */
	public void save() throws Exception {
		if ( deleted ) {
			throw new InvalidStateException(-1, "AssetAnalysisCode is deleted!");
		}
	    // An unstored object is always inserted, even when it is not dirty. A stored object is
	    // written only if it is dirty.
	    if ( ! stored ) {
	        insert ();
	    } else if ( dirty ) {
	        update ();
	    }
	    updateDefered = false;
	}

	/**
	 * Update the Business Object. If current data does not match the original data,
	 * an UpdateException is thrown.
	 */
	private void update () throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		
		DBConnection dbc;
		if ( provider instanceof AtomicDBTransaction ) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate ( this );
		} else {
			dbc = provider.getConnection();
		}
		
		DBImage image = currentDBImage;
		
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.AssetAnalysisCode.save");
		try {
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if(prep == null) {
				// The statement is built only once per connection and then looked up by this key.
				// Its WHERE clause names all six columns, not just the key, so the row must still
				// hold exactly the values the object last saw.
				prep = dbc.getPreparedStatement(key.toString(), " UPDATE " + provider.getPrefix() + pmd.getTableName(provider) + " SET "
						+ pmd.getFieldName("CompanyId", provider) + " = ? "
						+ ", " + pmd.getFieldName("Cora", provider) + " = ? "
						+ ", " + pmd.getFieldName("AssetId", provider) + " = ? "
						+ ", " + pmd.getFieldName("AnalysisGroupCompanyId", provider) + " = ? "
						+ ", " + pmd.getFieldName("SeqNr", provider) + " = ? "
						+ ", " + pmd.getFieldName("Code", provider) + " = ? "
						+ " WHERE " + pmd.getFieldName("CompanyId", provider) + " = ? "
						+ " AND  " + pmd.getFieldName("Cora", provider) + " = ? "
						+ " AND  " + pmd.getFieldName("AssetId", provider) + " = ? "
						+ " AND  " + pmd.getFieldName("AnalysisGroupCompanyId", provider) + " = ? "
						+ " AND  " + pmd.getFieldName("SeqNr", provider) + " = ? "
						+ " AND  " + pmd.getFieldName("Code", provider) + " = ? ");
			}
			int parmIndex = 1;
			// Set Sql parameters
			prep.setObject(parmIndex++,  companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,  cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,  assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,  analysisGroupCompanyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,  new Integer(seqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++,  code, mapping.getJDBCTypeFor("String"));
			// Parameters 7 to 12 come from currentDBImage, not from the fields. A stored object
			// must have an image by now, which preSet takes before the first change.
			prep.setObject(parmIndex++,  image.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,  image.cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,  image.assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,  image.analysisGroupCompanyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++,  new Integer(image.seqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++,  image.code, mapping.getJDBCTypeFor("String"));
			int n = prep.executeUpdate();
			if ( n == 0 ) {
				// The UPDATE matches every column against the image taken at the last load or
				// write, so zero affected rows means another writer changed or removed the row in
				// the meantime. The business object fields are then reset from the transaction
				// image before the UpdateException is raised.
				rollback( true );
				throw new UpdateException("AssetAnalysisCode modified by other user!", this );
			}
			// The image is refreshed only after a successful write, so the next update compares
			// against what the database now holds.
			updateDBImage();
			dirty = false;
			stored = true;
			// Register this object for transaction control. (only the first time).
			if (provider instanceof AtomicDBTransaction && ! participatingInTransaction ) {
				((AtomicDBTransaction)provider).addListener ( this );
				participatingInTransaction = true;
			}
		} catch(Exception e) {
			if(!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}
	
	/**
	 * Insert the Business Object
	 */
	private void insert () throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		
		DBConnection dbc;
		if ( provider instanceof AtomicDBTransaction ) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate ( this );
		} else {
			dbc = provider.getConnection();
		}
		// stored is set before the INSERT runs, so the object counts as stored while the insert is
		// in progress. Both catch blocks reset it, so a failed insert leaves the object unstored
		// and a later save tries the insert again.
		stored = true;
		try {
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.AssetAnalysisCode.insert");
			if(prep == null) {
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.AssetAnalysisCode.insert", 
						  "INSERT INTO " + provider.getPrefix() + pmd.getTableName(provider) + " ( "
							+ pmd.getFieldName("CompanyId", provider) + ", "
							+ pmd.getFieldName("Cora", provider) + ", "
							+ pmd.getFieldName("AssetId", provider) + ", "
							+ pmd.getFieldName("AnalysisGroupCompanyId", provider) + ", "
							+ pmd.getFieldName("SeqNr", provider) + ", "
							+ pmd.getFieldName("Code", provider) + ") VALUES (?,?,?,?,?,?)");
			}
			prep.setObject(1,  companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2,  cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(3,  assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(4,  analysisGroupCompanyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(5,  new Integer(seqNr), mapping.getJDBCTypeFor("int"));
			prep.setObject(6,  code, mapping.getJDBCTypeFor("String"));
			prep.executeUpdate();
			// The transaction image records the state from before this insert.
			stored = false;
			updateDBImage();
			stored = true;
			dirty = false;
			
			// The object is put in the persistence cache only after the row exists. rollback
			// removes it again if the transaction image says it was not stored.
			DBPersistenceManager.cache(this);
	
			// Register this object for transaction control. (only the first time).
			if (provider instanceof AtomicDBTransaction && ! participatingInTransaction ) {
				((AtomicDBTransaction)provider).addListener ( this );
				participatingInTransaction = true;
			}
	
		} catch(CreateException e) {
			stored = false;
			throw e;
		} catch(Exception e) {
			stored = false;
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Do some actions to help the transaction control mechanism.
	 * If the object is not under construction we validate the provider
	 * and update the transaction image.
	 */
	public void preSet () throws Exception {

		// If object is under construction do not test for a valid provider.
		if ( underConstruction ) {
			return;
		}

		// We want to test if the object can actually be modified/created in
		// the provided transaction.
		validateProvider();

		// Prepare for possible rollback or commit
		// If no dbImage the object was just converted from DataBean.
		if ( currentDBImage == null && stored ) {
			updateDBImage();
		}

		// we wil modify(create) the object.
		dirty = true;
	}

	/**
	 * Uses the provider to determine the validity of the modifications.
	 */
	private void validateProvider () throws Exception {
		ConnectionProvider provider = getConnectionProvider();

		// if current transaction is not active the object can not control
		// the actualisation of persistence.
		if ( provider instanceof AtomicDBTransaction 
			&& !((AtomicDBTransaction)provider).isActive()) {
			throw new Exception ( "Current transaction set but not active!"
				+ " Start transaction before modifying BusinessObjects!");
		}
	}

	/**
	 * Write the fields that can be used to check for modifications.
	 */
	protected void updateTransactionImage () throws Exception {
		updateTransactionImage(false);
	}

	/**
	 * Write the fields that can be used to check for modifications.
	 */
	protected void updateTransactionImage (boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		// Without force, the transaction image is taken only once, at the first change in a
		// transaction. That keeps the state from the start of the transaction. commit passes force
		// to move the baseline forward.
		if ((transactionImage == null || forse) && provider instanceof AtomicDBTransaction ) {
			if ( transactionImage == null ) {
				transactionImage = new TransactionImage();
			}
			if ( transactionImage.dbImage == null ) {
				transactionImage.dbImage = new DBImage();
			}

			transactionImage.dbImage.companyId = currentDBImage.companyId;
			transactionImage.dbImage.cora = currentDBImage.cora;
			transactionImage.dbImage.assetId = currentDBImage.assetId;
			transactionImage.dbImage.analysisGroupCompanyId = currentDBImage.analysisGroupCompanyId;
			transactionImage.dbImage.seqNr = currentDBImage.seqNr;
			transactionImage.dbImage.code = currentDBImage.code;

			transactionImage.stored = this.stored;
            transactionImage.deleted = this.deleted;
		}
	}

	/**
	 *	Recover the Business Object from transaction image.
	 */
	public void rollback ( boolean includeBOFields ) throws Exception {

		// Discard cache to prevent operating on deleted objects.
		if ( relationalCache != null ) {
			relationalCache.clear();
		}

		// Turn off any waiting updates.
		updateDefered = false;

		// if neither a deleted object nor a modified object
		// then just "forget" transaction control.
		if ( transactionImage == null ) return;

		// Now rollback the Business Object.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.cora = transactionImage.dbImage.cora;
		currentDBImage.assetId = transactionImage.dbImage.assetId;
		currentDBImage.analysisGroupCompanyId = transactionImage.dbImage.analysisGroupCompanyId;
		currentDBImage.seqNr = transactionImage.dbImage.seqNr;
		currentDBImage.code = transactionImage.dbImage.code;

		// Optional recover the original values in the object It self.
		if ( includeBOFields ) {
			companyId = transactionImage.dbImage.companyId;
			cora = transactionImage.dbImage.cora;
			assetId = transactionImage.dbImage.assetId;
			analysisGroupCompanyId = transactionImage.dbImage.analysisGroupCompanyId;
			seqNr = transactionImage.dbImage.seqNr;
			code = transactionImage.dbImage.code;
		}
		
		// Recover the administrative properties.
		this.stored = transactionImage.stored;
		this.deleted = transactionImage.deleted;
		this.participatingInTransaction = false;

		// If object was created during current transaction we need to remove it from the cache.
		if ( !stored ) {
			DBPersistenceManager.removeFromCache(this);
		}
	}

	/**
	 *	Discard any older transaction image. This will refresh the oringinal status of the Business Object.
	 *
	 */
	public void commit () throws Exception {
		// if Business Object was deleted just remove it from the cache, no more need to use make new transaction image
		if ( this.deleted ) {
			DBPersistenceManager.removeFromCache(this);
		} else {
			updateTransactionImage ( true );
		}
		participatingInTransaction = false;
		updateDefered = false;
	}

	public PersistenceMetaData getPersistenceMetaData () {
		return pmd;
	}

	public boolean isDeleted () {
		return deleted;
	}

	public int getDBId () {
		return dbd.getDBId ();
	}

	public DBData getDBData() {
		return dbd;
	}

	/**
	 * Check if an update can be deferred.
	 */
	protected boolean deferUpdate () throws Exception {

		// If updates are not deferred by configuration, force immediate updating.
        if ( ! deferUpdates ) {
			return false;
		}

		// If updates are deferred add object if not already in the provider.
		if ( ! updateDefered ) {
			ConnectionProvider provider = getConnectionProvider();
			if (provider instanceof AtomicDBTransaction ) {
				((AtomicDBTransaction)provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}

		// When no AtomicDBTransaction is the provider, nothing is deferred and autoUpdate saves at
		// once.
		return updateDefered;
	}

	protected boolean isCachedRelation ( String relation ) {
		return (relationalCache == null)? false : relationalCache.containsKey ( relation );
	}

	public Object addCachedRelationObject ( String relation, Object object ) {
	    if ( !cacheRelations ) {
	        return object;
	    }

		if ( relationalCache == null ) {
			relationalCache = new HashMap();
		}
		// Lists are fixated before they go into the cache.
		if ( object instanceof ArrayListImpl ) {
			((ArrayListImpl)object).fixate();
		}
		relationalCache.put ( relation, object );
		return object;
	}

	protected Object getCachedRelationObject ( String relation ) {
		if ( relationalCache == null ) return null;
		Object o = relationalCache.get ( relation );
		if ( o instanceof BusinessObject_Impl ) {
			// A deleted related object is reported as absent.
			return ((BusinessObject_Impl)o).isDeleted()? null : o;
		} else if ( o instanceof ArrayListImpl ) {
			// A copy is filtered, so the cached list itself keeps any deleted entries.
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();

			for(int x=0; x<list.size(); x++) {
				if(((BusinessObject_Impl)list.get(x)).isDeleted()) {
					// Stepping x back after a removal keeps the next element from being skipped.
					list.remove(x--);
				}
			}
			return list;
		} else {
			return o;
		}
	}

	public void clearCachedRelation ( String relation ) {
		if ( relationalCache != null ) {
			relationalCache.remove(relation);
		}
	}

	private final static class DBImage implements Serializable {

		private String companyId;
		private String cora;
		private String assetId;
		private String analysisGroupCompanyId;
		private int seqNr;
		private String code;

	}

	private final static class TransactionImage implements Serializable {

		private DBImage dbImage;

		// Administrative properties.
		boolean stored;
		boolean deleted;

	}

}
