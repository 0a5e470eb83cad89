/*
 * Maps one row of the MainAccountScheme table, keyed by company, type, accounting principle, book
 * year and period and carrying eleven main account ids, to an object that writes itself back. Each
 * setter turns a null string into "", returns early on an unchanged value, marks the object dirty
 * through preSet and then calls autoUpdate. autoUpdate saves at once unless updates are held or
 * deferred to an AtomicDBTransaction. save inserts a new row, or updates the existing one with a
 * WHERE clause on every column's last known database value, so a row changed elsewhere matches
 * nothing and raises an UpdateException. Two snapshots drive this: currentDBImage holds the values
 * last written or read, and transactionImage holds the values at the last commit, which rollback
 * restores.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;

import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.MainAccountSchemeDataBean;
import nl.quarara.fac.db.MainAccountSchemePK;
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
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * After a successful insert, update or delete inside an AtomicDBTransaction, the object adds
 * itself as a listener on that transaction; commit and rollback below then align its snapshots and
 * flags with the transaction's outcome.
 */
public class MainAccountScheme_Impl implements MainAccountScheme, BusinessObject_Impl, DBTransactionListener{

//===========================================================================
// Begin of static members
//===========================================================================
private static final String APPLICATION="fac";	
/**
 * Supplies the table name and the provider-specific column names used by loadData and by the SQL
 * that insert and update build.
 */
private static final PersistenceMetaData pmd = nl.quarara.fac.db.impl.PersistenceMetaDataMainAccountScheme.getInstance();
private static final AttributeAccessor generalAccessor = new AttributeAccessor();
protected static final boolean verbose = nl.quarara.jeelog.Log.debug();
protected static final org.w3c.dom.DOMImplementation domImplementation = DBConfig.getDOMImplementation();
/**
 * Constant true, so autoUpdate always reaches the save decision; only holdUpdate and deferUpdate
 * keep a change in memory.
 */
protected static final boolean autoUpdate = true;
/**
 * When false, addCachedRelationObject stores nothing, so every relation lookup goes back to the
 * database.
 */
protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
/**
 * Global switch read by deferUpdate; when false, changes are saved immediately even inside a
 * transaction.
 */
protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
//===========================================================================
// End of static members
//===========================================================================

//===========================================================================
// Begin of instance members
//===========================================================================
			
	/** True if update() is explicitly deferred until commit(). */
	protected boolean updateDefered;
				
	/** May be used to explicitly hold (defer) implicit updates. */
	protected boolean holdUpdate;
	
	/** True if object has been modified since last database update. */
	protected boolean dirty;
	
	/** True if object has been inserted/updated into database. */
	protected boolean stored;
	
	/** True if object has been marked as deleted. */
	protected boolean deleted;
	
	/** True while the object is being constructed; suppresses dirty marking and auto update. */
	protected boolean underConstruction;
	
	/** True if BusinessObject participates in current transaction (dirty). */
	protected boolean participatingInTransaction;
	
	/**
	 * Hashcode representing the combination of DBDataid and primary key-value(s)
	 * Ensures consistent hashcodes appropriate for in-memory cached BusinessObjects
	 */
	protected int hashCode;
	
	/**
	 * Relational cache storing BusinessObject's relations (as Objects).
	 */
	protected transient java.util.HashMap relationalCache;
	
	/**
	 * Snapshot of the database values and the stored and deleted flags at the last commit, or at
	 * the first image taken. It exists only when the provider is an AtomicDBTransaction; while it
	 * is null, rollback only resets the relation cache and the deferred flag.
	 */
	private TransactionImage transactionImage;
	
	/**
	 * Values as last known in the database; update binds them in its WHERE clause. loadData sets
	 * it to null, and preSet or a successful write recreates it.
	 */
	private DBImage currentDBImage;
	
	/** Database (and connection) info. */
	protected DBData dbd;
	
		
	/** Primary key field: CompanyId. */
	protected String companyId;
		
	/** Primary key field: TypeId. */
	protected String typeId;
		
	/** Primary key field: AccountingPrinciple. */
	protected int accountingPrinciple;
		
	/** Primary key field: BookYearFrom. */
	protected int bookYearFrom;
		
	/** Primary key field: PeriodFrom. */
	protected int periodFrom;
		
	/** Regular field: MainAccountId1. */
	protected String mainAccountId1;
		
	/** Regular field: MainAccountId2. */
	protected String mainAccountId2;
		
	/** Regular field: MainAccountId3. */
	protected String mainAccountId3;
		
	/** Regular field: MainAccountId4. */
	protected String mainAccountId4;
		
	/** Regular field: MainAccountId5. */
	protected String mainAccountId5;
		
	/** Regular field: MainAccountId6. */
	protected String mainAccountId6;
		
	/** Regular field: MainAccountId7. */
	protected String mainAccountId7;
		
	/** Regular field: MainAccountId8. */
	protected String mainAccountId8;
		
	/** Regular field: MainAccountId9. */
	protected String mainAccountId9;
		
	/** Regular field: MainAccountId10. */
	protected String mainAccountId10;
		
	/** Regular field: MainAccountId11. */
	protected String mainAccountId11;
		
//===========================================================================
// End of instance members
//===========================================================================

	/*****************************************************************
	 * Constructor, based on default DBData(database)
	 ****************************************************************/
	protected MainAccountScheme_Impl() throws Exception {
		// Uses the default DBData for the "fac" application and otherwise behaves like the DBData
		// constructor.
		this(DBData.getDefaultDBData(APPLICATION));
	}
	
	/*****************************************************************
	 * Constructor, uses given dbData for database access.
	 ****************************************************************/	
	protected MainAccountScheme_Impl(DBData _dbd) throws Exception {
		// Leaves stored false and every field at "" or 0, so the first key getter called outside
		// construction can insert this blank row through assureStorage.
		this.dbd = _dbd;
		initializeTheImplementationClass();
	}
	
	/*****************************************************************
	* Constructor, uses given dbData and initializes the primary key fields
	* with the given values.
	****************************************************************/
	protected MainAccountScheme_Impl(DBData _dbd, String		_companyId,
	String		_typeId,
	int		_accountingPrinciple,
	int		_bookYearFrom,
	int		_periodFrom) throws Exception{
		this.dbd = _dbd;
		initializeTheImplementationClass();
		try{
		// While this flag is set, preSet and autoUpdate return at once, so these setters neither
		// check the transaction, mark the object dirty nor save. The key getters inside the
		// setters also reach autoUpdate through assureStorage and stop there. The finally clears
		// the flag even if a setter throws.
		underConstruction = true;
				setCompanyId(_companyId);
				setTypeId(_typeId);
				setAccountingPrinciple(_accountingPrinciple);
				setBookYearFrom(_bookYearFrom);
				setPeriodFrom(_periodFrom);
					
		}finally{
			underConstruction = false;
		}
	}
	
	
		/*****************************************************************
		* Constructor, based on given data.
		****************************************************************/
		protected MainAccountScheme_Impl(DBData _dbd, MainAccountSchemeDataBean bean) throws Exception{
			dbd = _dbd;
			// Only the exact MainAccountSchemeDataBean class is accepted; a subclass instance is
			// rejected with IllegalArgumentException before any field is initialized.
			if(!bean.getClass().getName().equals("nl.quarara.fac.db.MainAccountSchemeDataBean")){
				throw new java.lang.IllegalArgumentException("JSQL: Tried to instantiate MainAccountScheme with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.MainAccountSchemeDataBean instead !");
			}
			initializeTheImplementationClass();
			// All sixteen values go through the setters with underConstruction set, so null
			// strings in the bean become "" but nothing is written to the database.
			try{
			underConstruction = true;
			setCompanyId(bean.getCompanyId());
			setTypeId(bean.getTypeId());
			setAccountingPrinciple(bean.getAccountingPrinciple());
			setBookYearFrom(bean.getBookYearFrom());
			setPeriodFrom(bean.getPeriodFrom());
			setMainAccountId1(bean.getMainAccountId1());
			setMainAccountId2(bean.getMainAccountId2());
			setMainAccountId3(bean.getMainAccountId3());
			setMainAccountId4(bean.getMainAccountId4());
			setMainAccountId5(bean.getMainAccountId5());
			setMainAccountId6(bean.getMainAccountId6());
			setMainAccountId7(bean.getMainAccountId7());
			setMainAccountId8(bean.getMainAccountId8());
			setMainAccountId9(bean.getMainAccountId9());
			setMainAccountId10(bean.getMainAccountId10());
			setMainAccountId11(bean.getMainAccountId11());
			
			}finally{  
					underConstruction = false;
			}
		}
	/*****************************************************************
	 * Constructor, based on given ResultSet. Marks the object as stored.
	 ****************************************************************/
	public MainAccountScheme_Impl(DBData _dbd, java.sql.ResultSet rs) throws Exception{
		// No underConstruction flag is needed here, because loadData assigns fields directly and
		// never calls a setter. stored is set afterwards because the row already exists.
		this.dbd = _dbd;
		loadData(rs);
		stored = true;
	}
	
	/*****************************************************************
	 * Loads all data from given ResultSet.
	 ****************************************************************/
	public void loadData(java.sql.ResultSet rs) throws Exception{
		// Fields are reset first, then each column is read by the name that pmd gives for this
		// provider. The ResultSet must therefore expose all sixteen columns under those names.
		initializeTheImplementationClass();
		ConnectionProvider provider = getConnectionProvider();
// rs.getString returns null for an SQL NULL, so a key string can hold null after a load, unlike
// after any setter. equals handles that case.
companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
typeId = rs.getString(pmd.getFieldName("TypeId", provider));
accountingPrinciple = rs.getInt(pmd.getFieldName("AccountingPrinciple", provider));
bookYearFrom = rs.getInt(pmd.getFieldName("BookYearFrom", provider));
periodFrom = rs.getInt(pmd.getFieldName("PeriodFrom", provider));
mainAccountId1 = rs.getString(pmd.getFieldName("MainAccountId1", provider));
mainAccountId2 = rs.getString(pmd.getFieldName("MainAccountId2", provider));
mainAccountId3 = rs.getString(pmd.getFieldName("MainAccountId3", provider));
mainAccountId4 = rs.getString(pmd.getFieldName("MainAccountId4", provider));
mainAccountId5 = rs.getString(pmd.getFieldName("MainAccountId5", provider));
mainAccountId6 = rs.getString(pmd.getFieldName("MainAccountId6", provider));
mainAccountId7 = rs.getString(pmd.getFieldName("MainAccountId7", provider));
mainAccountId8 = rs.getString(pmd.getFieldName("MainAccountId8", provider));
mainAccountId9 = rs.getString(pmd.getFieldName("MainAccountId9", provider));
mainAccountId10 = rs.getString(pmd.getFieldName("MainAccountId10", provider));
mainAccountId11 = rs.getString(pmd.getFieldName("MainAccountId11", provider));
		// Dropping the snapshot makes the next preSet on a stored object build a fresh one from
		// the values just loaded.
		currentDBImage = null;
	}
		
	
	
	
	/*****************************************************************
	 * Returns the ConnectionProvider associated with this implementation.
	 ****************************************************************/
	protected ConnectionProvider getConnectionProvider() throws Exception{
		// Resolved anew on every call from dbd, so a transaction set on the persistence manager
		// after construction is picked up by later writes.
		return DBPersistenceManager.getConnectionProvider(dbd);
	}
	
	/*****************************************************************
	 * Returns a new object of the primary key class type for this persistence implementation.
	 ****************************************************************/
	public Object getPrimaryKey() throws Exception{
		// Filled through the key getters, so on an unstored, undeferred object outside
		// construction, building the key first inserts the row.
		MainAccountSchemePK key = new nl.quarara.fac.db.MainAccountSchemePK();
		key.setCompanyId(getCompanyId());
		key.setTypeId(getTypeId());
		key.setAccountingPrinciple(getAccountingPrinciple());
		key.setBookYearFrom(getBookYearFrom());
		key.setPeriodFrom(getPeriodFrom());
		return key;
	}
	
	
	
	/**
	 * Returns the companyId of this MainAccountScheme .
	 */
	public String getCompanyId() throws Exception{
		// Every key getter calls assureStorage before returning, so reading a key of a new object
		// can trigger an insert. The eleven main account getters skip this and never touch the
		// database.
		assureStorage();
		return companyId;
	}
	
	/**
	 * Returns the typeId of this MainAccountScheme .
	 */
	public String getTypeId() throws Exception{
		assureStorage();
		return typeId;
	}
	
	/**
	 * Returns the accountingPrinciple of this MainAccountScheme .
	 */
	public int getAccountingPrinciple() throws Exception{
		assureStorage();
		return accountingPrinciple;
	}
	
	/**
	 * Returns the bookYearFrom of this MainAccountScheme .
	 */
	public int getBookYearFrom() throws Exception{
		assureStorage();
		return bookYearFrom;
	}
	
	/**
	 * Returns the periodFrom of this MainAccountScheme .
	 */
	public int getPeriodFrom() throws Exception{
		assureStorage();
		return periodFrom;
	}
	
	/**
	 * Returns the mainAccountId1 of this MainAccountScheme .
	 */
	public String getMainAccountId1() throws Exception{
		// Plain read with no storage side effect, unlike the key getters above.
		return mainAccountId1;
	}
	
	/**
	 * Returns the mainAccountId2 of this MainAccountScheme .
	 */
	public String getMainAccountId2() throws Exception{
		return mainAccountId2;
	}
	
	/**
	 * Returns the mainAccountId3 of this MainAccountScheme .
	 */
	public String getMainAccountId3() throws Exception{
		return mainAccountId3;
	}
	
	/**
	 * Returns the mainAccountId4 of this MainAccountScheme .
	 */
	public String getMainAccountId4() throws Exception{
		return mainAccountId4;
	}
	
	/**
	 * Returns the mainAccountId5 of this MainAccountScheme .
	 */
	public String getMainAccountId5() throws Exception{
		return mainAccountId5;
	}
	
	/**
	 * Returns the mainAccountId6 of this MainAccountScheme .
	 */
	public String getMainAccountId6() throws Exception{
		return mainAccountId6;
	}
	
	/**
	 * Returns the mainAccountId7 of this MainAccountScheme .
	 */
	public String getMainAccountId7() throws Exception{
		return mainAccountId7;
	}
	
	/**
	 * Returns the mainAccountId8 of this MainAccountScheme .
	 */
	public String getMainAccountId8() throws Exception{
		return mainAccountId8;
	}
	
	/**
	 * Returns the mainAccountId9 of this MainAccountScheme .
	 */
	public String getMainAccountId9() throws Exception{
		return mainAccountId9;
	}
	
	/**
	 * Returns the mainAccountId10 of this MainAccountScheme .
	 */
	public String getMainAccountId10() throws Exception{
		return mainAccountId10;
	}
	
	/**
	 * Returns the mainAccountId11 of this MainAccountScheme .
	 */
	public String getMainAccountId11() throws Exception{
		return mainAccountId11;
	}
	
	/**
	 * Returns the AssetType that owns this object (many-to-one),
	 * or null if it cannot be found.
	 */
	public nl.quarara.fac.db.AssetType getOwnedByAssetTypeAsMainAccountScheme() throws Exception{
		// Cache hit path; getCachedRelationObject returns null if the cached AssetType has been
		// deleted since it was cached.
		if (isCachedRelation("ownedByAssetTypeAsMainAccountScheme")){
			return (nl.quarara.fac.db.AssetType)getCachedRelationObject("ownedByAssetTypeAsMainAccountScheme");
		}else{
			nl.quarara.fac.db.AssetTypePK primaryKey = new nl.quarara.fac.db.AssetTypePK();
			// The AssetType key is built from this row's companyId and its typeId, used as the
			// AssetType Id; both getters may trigger storage of this object.
			primaryKey.setCompanyId(this.getCompanyId());
			primaryKey.setId(this.getTypeId());
			try{
				// A found AssetType is stored in the relation cache when caching is enabled. A
				// FinderException returns null without caching anything, so the next call searches
				// again.
				return (nl.quarara.fac.db.AssetType)addCachedRelationObject("ownedByAssetTypeAsMainAccountScheme", ((nl.quarara.fac.db.impl.AssetTypeManager_Impl)nl.quarara.fac.db.impl.AssetTypeManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}catch(FinderException fe){
				return null;
			}
		}
		
	}
	
	/**
	 * Returns the BusinessObject that owns this object.
	 */
	public BusinessObject ownedByBusinessObject() throws Exception{
		BusinessObject owningBusinessObject = null;
		// AssetType is the only owner relation checked, so the result is either that AssetType or
		// null.
		if((owningBusinessObject = this.getOwnedByAssetTypeAsMainAccountScheme()) != null){
			return owningBusinessObject;
		}
			return owningBusinessObject;
			}
	
	
	/**
	 * Sets the companyId of this MainAccountScheme .
	 */
	public void setCompanyId(String _companyId) throws Exception{
		// A null argument becomes "", so a setter never stores null. Calling it with null on a
		// field that already holds "" returns without any change.
		if(_companyId==null){_companyId="";}
		// The comparison goes through the getter, so assureStorage may insert an unstored object
		// first. An equal value returns before preSet: no transaction check, no dirty mark, no
		// save.
		if(_companyId.equals(getCompanyId())){return;}
		// preSet runs before the assignment, so a snapshot taken now still holds the old value,
		// which update() then matches in its WHERE clause.
		preSet();
		companyId = _companyId;
		// Example: calling setMainAccountId3("X") on a stored object with no transaction and
		// deferUpdates off snapshots the old value, assigns "X", and autoUpdate calls save, which
		// runs a single UPDATE.
		autoUpdate();
			}
	
	/**
	 * Sets the typeId of this MainAccountScheme .
	 */
	public void setTypeId(String _typeId) throws Exception{
		if(_typeId==null){_typeId="";}
		if(_typeId.equals(getTypeId())){return;}
		preSet();
		typeId = _typeId;
		autoUpdate();
			}
	
	/**
	 * Sets the accountingPrinciple of this MainAccountScheme .
	 */
	public void setAccountingPrinciple(int _accountingPrinciple) throws Exception{
		// Primitive comparison; there is no null case for int keys, and an equal value skips
		// preSet and the save.
		if(_accountingPrinciple == getAccountingPrinciple()){return;}
		preSet();
		accountingPrinciple = _accountingPrinciple;
		autoUpdate();
			}
	
	/**
	 * Sets the bookYearFrom of this MainAccountScheme .
	 */
	public void setBookYearFrom(int _bookYearFrom) throws Exception{
		if(_bookYearFrom == getBookYearFrom()){return;}
		preSet();
		bookYearFrom = _bookYearFrom;
		autoUpdate();
			}
	
	/**
	 * Sets the periodFrom of this MainAccountScheme .
	 */
	public void setPeriodFrom(int _periodFrom) throws Exception{
		if(_periodFrom == getPeriodFrom()){return;}
		preSet();
		periodFrom = _periodFrom;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId1 of this MainAccountScheme .
	 */
	public void setMainAccountId1(String _mainAccountId1) throws Exception{
		if(_mainAccountId1==null){_mainAccountId1="";}
		if(_mainAccountId1.equals(getMainAccountId1())){return;}
		preSet();
		mainAccountId1 = _mainAccountId1;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId2 of this MainAccountScheme .
	 */
	public void setMainAccountId2(String _mainAccountId2) throws Exception{
		if(_mainAccountId2==null){_mainAccountId2="";}
		if(_mainAccountId2.equals(getMainAccountId2())){return;}
		preSet();
		mainAccountId2 = _mainAccountId2;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId3 of this MainAccountScheme .
	 */
	public void setMainAccountId3(String _mainAccountId3) throws Exception{
		if(_mainAccountId3==null){_mainAccountId3="";}
		if(_mainAccountId3.equals(getMainAccountId3())){return;}
		preSet();
		mainAccountId3 = _mainAccountId3;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId4 of this MainAccountScheme .
	 */
	public void setMainAccountId4(String _mainAccountId4) throws Exception{
		if(_mainAccountId4==null){_mainAccountId4="";}
		if(_mainAccountId4.equals(getMainAccountId4())){return;}
		preSet();
		mainAccountId4 = _mainAccountId4;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId5 of this MainAccountScheme .
	 */
	public void setMainAccountId5(String _mainAccountId5) throws Exception{
		if(_mainAccountId5==null){_mainAccountId5="";}
		if(_mainAccountId5.equals(getMainAccountId5())){return;}
		preSet();
		mainAccountId5 = _mainAccountId5;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId6 of this MainAccountScheme .
	 */
	public void setMainAccountId6(String _mainAccountId6) throws Exception{
		if(_mainAccountId6==null){_mainAccountId6="";}
		if(_mainAccountId6.equals(getMainAccountId6())){return;}
		preSet();
		mainAccountId6 = _mainAccountId6;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId7 of this MainAccountScheme .
	 */
	public void setMainAccountId7(String _mainAccountId7) throws Exception{
		if(_mainAccountId7==null){_mainAccountId7="";}
		if(_mainAccountId7.equals(getMainAccountId7())){return;}
		preSet();
		mainAccountId7 = _mainAccountId7;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId8 of this MainAccountScheme .
	 */
	public void setMainAccountId8(String _mainAccountId8) throws Exception{
		if(_mainAccountId8==null){_mainAccountId8="";}
		if(_mainAccountId8.equals(getMainAccountId8())){return;}
		preSet();
		mainAccountId8 = _mainAccountId8;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId9 of this MainAccountScheme .
	 */
	public void setMainAccountId9(String _mainAccountId9) throws Exception{
		if(_mainAccountId9==null){_mainAccountId9="";}
		if(_mainAccountId9.equals(getMainAccountId9())){return;}
		preSet();
		mainAccountId9 = _mainAccountId9;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId10 of this MainAccountScheme .
	 */
	public void setMainAccountId10(String _mainAccountId10) throws Exception{
		if(_mainAccountId10==null){_mainAccountId10="";}
		if(_mainAccountId10.equals(getMainAccountId10())){return;}
		preSet();
		mainAccountId10 = _mainAccountId10;
		autoUpdate();
			}
	
	/**
	 * Sets the mainAccountId11 of this MainAccountScheme .
	 */
	public void setMainAccountId11(String _mainAccountId11) throws Exception{
		if(_mainAccountId11==null){_mainAccountId11="";}
		if(_mainAccountId11.equals(getMainAccountId11())){return;}
		preSet();
		mainAccountId11 = _mainAccountId11;
		autoUpdate();
			}
	
	/**
	 * Resets every field to "" or 0, the defaults that every constructor and loadData start from.
	 * The state flags and both snapshots are left alone.
	 */
	private void initializeTheImplementationClass() throws Exception{
		
companyId = "";
typeId = "";
accountingPrinciple = 0;
bookYearFrom = 0;
periodFrom = 0;
mainAccountId1 = "";
mainAccountId2 = "";
mainAccountId3 = "";
mainAccountId4 = "";
mainAccountId5 = "";
mainAccountId6 = "";
mainAccountId7 = "";
mainAccountId8 = "";
mainAccountId9 = "";
mainAccountId10 = "";
mainAccountId11 = "";
	}
		
	/**
	 * Copies the current field values into currentDBImage, creating it on first use. Callers are
	 * preSet, to keep the values before a change, and insert and update after a successful
	 * statement.
	 */
	protected void updateDBImage() throws Exception{
		if(currentDBImage == null){
			currentDBImage = new DBImage();
		}
		currentDBImage.companyId = companyId;
currentDBImage.typeId = typeId;
currentDBImage.accountingPrinciple = accountingPrinciple;
currentDBImage.bookYearFrom = bookYearFrom;
currentDBImage.periodFrom = periodFrom;
currentDBImage.mainAccountId1 = mainAccountId1;
currentDBImage.mainAccountId2 = mainAccountId2;
currentDBImage.mainAccountId3 = mainAccountId3;
currentDBImage.mainAccountId4 = mainAccountId4;
currentDBImage.mainAccountId5 = mainAccountId5;
currentDBImage.mainAccountId6 = mainAccountId6;
currentDBImage.mainAccountId7 = mainAccountId7;
currentDBImage.mainAccountId8 = mainAccountId8;
currentDBImage.mainAccountId9 = mainAccountId9;
currentDBImage.mainAccountId10 = mainAccountId10;
currentDBImage.mainAccountId11 = mainAccountId11;
		// Only seeds the transaction snapshot when none exists yet, so it keeps the state from
		// before the first change in a transaction.
		updateTransactionImage();	
	}	

	
	private void autoUpdate() throws Exception{
		
		// Constructor setters stop here: the object is neither marked dirty nor saved.
		if(underConstruction){ 
			return;
		}
		
		// Reached only after the setter has already assigned the new field value; the exception
		// then reports the change on a deleted object.
		if(deleted){
			throw new InvalidStateException("MainAccountScheme is deleted!");
		}
			
		// Set even when no save follows, so a later explicit save() still issues the UPDATE.
		this.dirty = true;	
		
		if(autoUpdate){
			// Held by set() or explicitly, or deferred to the transaction: the change stays in
			// memory, marked dirty, until save is called.
			if(!deferUpdate() && !holdUpdate){
				save();
			}
		}
	}
	
	/**
	 * Assures that this object ends up in the database.
	 * If the object is not stored yet and no update is deferred, an update
	 * (insert) is forced, even while updates are held.
	 * <br>
	 * This method is called automatically by the primary key accessor methods.
	 */
	public void assureStorage() throws Exception{
		// Returns at once for a stored object or one registered for a deferred update. Otherwise
		// holdUpdate is cleared for the duration of autoUpdate, so an outer hold cannot block the
		// insert, and is then restored. Inside set() on an unstored object, this inserts the row
		// at the first key getter. Later bean values then reach the database through set's final
		// autoUpdate.
		if(stored || updateDefered)
			return;
		
		
			//Force update
		final boolean pre = this.holdUpdate;
		this.holdUpdate = false;
		autoUpdate();
		this.holdUpdate = pre;
			
	}
	
	public void delete() throws Exception{
		if (this.deleted){
			return;
		}
		// An unstored object has no row to remove, so it is only flagged deleted.
		if (this.stored){
			ConnectionProvider provider = getConnectionProvider();
			// Joins the current transaction so that its commit removes this object from the
			// persistence cache and its rollback can restore the stored and deleted flags.
			if(!this.participatingInTransaction && provider instanceof AtomicDBTransaction){
				//Join the current transaction
				((AtomicDBTransaction)provider).addListener(this);
				this.participatingInTransaction = true;
				this.updateDefered = false;//Force update
			}
			// The key is built through the getters; the object is stored at this point, so
			// assureStorage does nothing. The row is then removed through the MainAccountScheme
			// manager.
			MainAccountSchemePK key = new nl.quarara.fac.db.MainAccountSchemePK();
			key.setCompanyId(getCompanyId());
			key.setTypeId(getTypeId());
			key.setAccountingPrinciple(getAccountingPrinciple());
			key.setBookYearFrom(getBookYearFrom());
			key.setPeriodFrom(getPeriodFrom());
			((nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl)nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
					}
		// The flag is set only after a successful removal. From then on save, autoUpdate and every
		// setter that changes a value throw InvalidStateException.
		this.deleted = true;
	}
	
	public void refreshData() throws Exception{
		// save first writes any pending change and throws if the object is deleted. The relation
		// cache is then dropped and the row is reread by its primary key.
		save();
		this.relationalCache = null;
		java.sql.ResultSet rs = null;
		try{
			rs = ((nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl)nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl.getInstance(dbd)).getResultSet((nl.quarara.fac.db.MainAccountSchemePK)getPrimaryKey());
			// loadData overwrites every field and clears currentDBImage, but leaves dirty and
			// stored as they were.
			loadData(rs);
		}catch(FinderException e){
			// A missing row means another party deleted it; the ResultSet is still closed in the
			// finally, and a close failure is only logged.
			throw new DeletedException("Deleted by other user");
		}finally {
			if (rs != null){
				try{ rs.close(); } catch(Exception e){ nl.quarara.jeelog.Log.error(e.getMessage());}
			}
		}	
	}
	
	public int hashCode(){
		// Uses the raw fields, not the getters, so hashing never triggers storage. The value is
		// computed on the first call and kept; a result of exactly 0 is recomputed on each call.
		if(this.hashCode == 0){
			//First access: Generate the hashCode
			try{
				// Key values are joined by NUL characters, which no key column can hold. For
				// example, DB id 1, company "C1", type "T", principle 0, year 2020 and period 1 give
				// "-216332877_1", "C1", "T", "0", "2020" and "1" joined by NUL characters.
				this.hashCode = new String("-216332877_"+dbd.getDBId()+"\0"+companyId + "\0" + typeId + "\0" + accountingPrinciple + "\0" + bookYearFrom + "\0" + periodFrom).hashCode();
			}catch(Exception e){
				// getDBId on dbd is the only call here that can fail; hashCode cannot declare
				// checked exceptions, so the failure is rethrown unchecked with its message only.
				throw new RuntimeException(e.getMessage());
			}
		}
		return this.hashCode;
	
	}
	
	public nl.quarara.fac.db.MainAccountSchemeDataBean getDataBean() throws Exception{
			// Both public bean getters fill a new bean; only the private overload can refill an
			// existing one.
			return getDataBean(null); //Create new bean
	}
	public nl.quarara.fac.db.MainAccountSchemeDataBean getMainAccountSchemeDataBean() throws Exception{
		return getDataBean(null); //Create new bean
	}
	/**
	 * Copies all sixteen values through the getters, so on an unstored object the first key getter
	 * may insert the row before the copy.
	 */
	private nl.quarara.fac.db.MainAccountSchemeDataBean getDataBean(MainAccountSchemeDataBean bean) throws Exception{
		if(bean == null){
			bean = new nl.quarara.fac.db.MainAccountSchemeDataBean();
		}
		bean.setCompanyId(this.getCompanyId());
		bean.setTypeId(this.getTypeId());
		bean.setAccountingPrinciple(this.getAccountingPrinciple());
		bean.setBookYearFrom(this.getBookYearFrom());
		bean.setPeriodFrom(this.getPeriodFrom());
		bean.setMainAccountId1(this.getMainAccountId1());
		bean.setMainAccountId2(this.getMainAccountId2());
		bean.setMainAccountId3(this.getMainAccountId3());
		bean.setMainAccountId4(this.getMainAccountId4());
		bean.setMainAccountId5(this.getMainAccountId5());
		bean.setMainAccountId6(this.getMainAccountId6());
		bean.setMainAccountId7(this.getMainAccountId7());
		bean.setMainAccountId8(this.getMainAccountId8());
		bean.setMainAccountId9(this.getMainAccountId9());
		bean.setMainAccountId10(this.getMainAccountId10());
		bean.setMainAccountId11(this.getMainAccountId11());
		return bean;
	}
	
	public boolean equals(Object object){
		try{
			// Key fields are compared first through the getters, null-aware because loadData can
			// place SQL NULL into key strings. Then the exact class and the DB id must match.
			// Because the getters call assureStorage, comparing unstored objects can insert them.
			// Any exception becomes a RuntimeException.
			if (object == null || !(object instanceof MainAccountScheme_Impl))
				return false;
			
			MainAccountScheme_Impl bo = (MainAccountScheme_Impl)object;
			
			//Compare primary key fields
			if (bo.getCompanyId() == null){
				if (this.getCompanyId() != null){
					return false;
				}
					
			}else if (!bo.getCompanyId().equals(this.getCompanyId())){
				return false;
			}
											
			if (bo.getTypeId() == null){
				if (this.getTypeId() != null){
					return false;
				}
					
			}else if (!bo.getTypeId().equals(this.getTypeId())){
				return false;
			}
											
			// Int keys are compared by value; any mismatch ends the comparison before the class
			// and DB id checks.
			if(bo.getAccountingPrinciple() != this.getAccountingPrinciple())
				return false;
											
			if(bo.getBookYearFrom() != this.getBookYearFrom())
				return false;
											
			if(bo.getPeriodFrom() != this.getPeriodFrom())
				return false;
															
			//If comparison is not between the same class
			if (bo.getClass()!= this.getClass())
				return false;
			
			//If comparison is not on exact same DBData
			if (bo.getDBId()!= this.getDBId())
				return false;
		}catch(Exception e){
			// equals cannot throw checked exceptions, so a getter failure surfaces unchecked with
			// its message only.
			throw new RuntimeException(e.getMessage());
		}
		return true;
	}
	
	public void update(nl.quarara.fac.db.MainAccountSchemeDataBean bean) throws Exception{
		set(bean);
	}
	
	public void set(nl.quarara.fac.db.MainAccountSchemeDataBean bean) throws Exception{
			// A single preSet covers the whole bean: one transaction check and one snapshot of the
			// old values, before any field changes.
			preSet();		
			boolean pre = holdUpdate;
			try{
				// With the hold set, each setter marks the object dirty but skips its own save.
				// The previous hold value is restored in the finally, so an outer hold survives
				// this call.
				holdUpdate = true;
				setCompanyId(bean.getCompanyId());
				setTypeId(bean.getTypeId());
				setAccountingPrinciple(bean.getAccountingPrinciple());
				setBookYearFrom(bean.getBookYearFrom());
				setPeriodFrom(bean.getPeriodFrom());
				setMainAccountId1(bean.getMainAccountId1());
				setMainAccountId2(bean.getMainAccountId2());
				setMainAccountId3(bean.getMainAccountId3());
				setMainAccountId4(bean.getMainAccountId4());
				setMainAccountId5(bean.getMainAccountId5());
				setMainAccountId6(bean.getMainAccountId6());
				setMainAccountId7(bean.getMainAccountId7());
				setMainAccountId8(bean.getMainAccountId8());
				setMainAccountId9(bean.getMainAccountId9());
				setMainAccountId10(bean.getMainAccountId10());
				setMainAccountId11(bean.getMainAccountId11());
			}catch(Exception e){
				throw e;
			}finally{
				holdUpdate = pre;
			}
			
			// At most one insert or update for the whole bean. autoUpdate marks the object dirty
			// unconditionally, so a stored object gets an UPDATE even when no value changed,
			// unless updates are held or deferred.
			autoUpdate();
	}
	public void save() throws Exception{
		
		// A deleted object can never be written again; this also makes refreshData fail on it.
		if(deleted)
			throw new InvalidStateException(-1,"MainAccountScheme is deleted!");
		
		// Example: a new object is inserted; a loaded object that was changed is updated; a loaded
		// unchanged object causes no SQL. updateDefered is cleared on every path that does not
		// throw, so deferUpdate can register the object again later.
		if(!stored){
			insert();
		}
		else if(dirty){
			update();
		}
		this.updateDefered = false;
	}
	
	
	private void update() throws Exception{		
		// Inside an AtomicDBTransaction, the connection comes from getConnectionForUpdate(this);
		// otherwise a plain connection is used. Both are handed back in the finally.
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		//Get the connection & PreparedStatement instance
		DBConnection dbc = null;
		if(provider instanceof AtomicDBTransaction){
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		}
		else{
			dbc = provider.getConnection();
		}
		
		// The WHERE clause binds this image, the values last known in the database, not the fields
		// just changed.
		final DBImage image = currentDBImage;
		// The prepared statement is cached on the connection under this key, so the SQL below is
		// built only when that connection lacks it.
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.MainAccountScheme.save");
		try{
			java.sql.PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if (prep == null){
				StringBuffer sql = new StringBuffer(0xef)
				.append(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider))  // TABLE placeholder:
				.append(" SET ") // update columns placeholder:
				.append(pmd.getFieldName("CompanyId", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("TypeId", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("AccountingPrinciple", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("BookYearFrom", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("PeriodFrom", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId1", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId2", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId3", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId4", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId5", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId6", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId7", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId8", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId9", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId10", provider)).append(" = ? ")
				.append(", ")
				.append(pmd.getFieldName("MainAccountId11", provider)).append(" = ? ")
				.append(" WHERE ") // where columns placeholder
				.append(pmd.getFieldName("CompanyId", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("TypeId", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("AccountingPrinciple", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("BookYearFrom", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("PeriodFrom", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId1", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId2", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId3", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId4", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId5", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId6", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId7", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId8", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId9", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId10", provider)).append(" = ? ")
				.append(" AND  ")
				.append(pmd.getFieldName("MainAccountId11", provider)).append(" = ? ");
				
				
				// The statement is registered under the same key it was looked up by, so later
				// updates on this connection reuse it.
				prep = dbc.getPreparedStatement(key.toString(), sql.toString());
			
			}
			// Parameters 1 to 16 bind the new field values in SET order, and 17 to 32 bind the
			// image in the same order for the WHERE clause; both must stay in step with the SQL
			// built above. Example: periodFrom is parameter 5 in SET and parameter 21 in WHERE.
			int parmIndex = 1;
			prep.setObject( parmIndex++ , this.companyId, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.typeId, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , new Integer(this.accountingPrinciple), mapping.getJDBCTypeFor("int") );
		prep.setObject( parmIndex++ , new Integer(this.bookYearFrom), mapping.getJDBCTypeFor("int") );
		prep.setObject( parmIndex++ , new Integer(this.periodFrom), mapping.getJDBCTypeFor("int") );
		prep.setObject( parmIndex++ , this.mainAccountId1, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId2, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId3, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId4, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId5, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId6, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId7, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId8, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId9, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId10, mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++ , this.mainAccountId11, mapping.getJDBCTypeFor("String") );
		
		
		//where clause placeholders:
		
		prep.setObject( parmIndex++, image.companyId , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.typeId , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, new Integer(image.accountingPrinciple) , mapping.getJDBCTypeFor("int") );
		prep.setObject( parmIndex++, new Integer(image.bookYearFrom) , mapping.getJDBCTypeFor("int") );
		prep.setObject( parmIndex++, new Integer(image.periodFrom) , mapping.getJDBCTypeFor("int") );
		prep.setObject( parmIndex++, image.mainAccountId1 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId2 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId3 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId4 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId5 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId6 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId7 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId8 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId9 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId10 , mapping.getJDBCTypeFor("String") );
		prep.setObject( parmIndex++, image.mainAccountId11 , mapping.getJDBCTypeFor("String") );

			int n = prep.executeUpdate();
			// Zero rows means no row still holds all sixteen old values, because it was changed or
			// removed elsewhere. rollback(true) restores the fields and images from
			// transactionImage, when one exists, before the UpdateException is thrown.
			if(n == 0){
				//No row matched the previous database image: restore the old values
				rollback(true);
				throw new UpdateException("MainAccountScheme modified by other user!",this);
			}
			// On success the image takes the new values, so the next update matches against them.
			updateDBImage();
			this.dirty = false;
			this.stored = true;
			
			// The listener is added once per transaction; the participating flag prevents
			// duplicate registration, and commit and rollback clear it again.
			if(provider instanceof AtomicDBTransaction && !this.participatingInTransaction){
				((AtomicDBTransaction)provider).addListener(this);
				this.participatingInTransaction = true;
			}
		}
		catch (Exception e ){
			// JSQLExceptions such as the UpdateException above pass through unlogged; any other
			// failure is logged, and all are rethrown.
			if(!(e instanceof JSQLException )){
				nl.quarara.jeelog.Log.error(e.getMessage());
			}
			throw e;
		}
		finally{
			//Always close jdbc-resources
			provider.returnConnection(dbc);
		}
	}
	
	private void insert() throws Exception{
// Chooses between a transaction connection and a plain one exactly as update does; the connection
// is returned in the finally.
ConnectionProvider provider = getConnectionProvider();
DBMapping mapping = provider.getDBMapping();
//Make the insert into the table in the DBMS...
//Get the connection & PreparedStatement instance
DBConnection dbc = null;
if(provider instanceof AtomicDBTransaction){
	dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
}
else{
	dbc = provider.getConnection();
}
		
// stored is set before the SQL runs, so a key getter reached during the insert finds stored set
// and assureStorage does not start a second insert. Both catch blocks reset it on failure.
this.stored = true;
		try {
			// Cached on the connection under its own key, separate from the update statement.
			java.sql.PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.MainAccountScheme.insert");
			if (prep == null){ 
				StringBuffer sql = new StringBuffer(0xef)
						.append("INSERT INTO ")
						.append(provider.getPrefix()).append(pmd.getTableName(provider))
						.append(" ( ")
						.append(pmd.getFieldName("CompanyId", provider)).append(", ")
.append(pmd.getFieldName("TypeId", provider)).append(", ")
.append(pmd.getFieldName("AccountingPrinciple", provider)).append(", ")
.append(pmd.getFieldName("BookYearFrom", provider)).append(", ")
.append(pmd.getFieldName("PeriodFrom", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId1", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId2", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId3", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId4", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId5", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId6", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId7", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId8", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId9", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId10", provider)).append(", ")
.append(pmd.getFieldName("MainAccountId11", provider))

						.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					    
					    prep = dbc.getPreparedStatement("nl.quarara.fac.db.MainAccountScheme.insert", sql.toString());
			}
			// Positions 1 to 16 follow the column list above; a column added there needs a
			// matching position here and one more "?".
			prep.setObject(1, this.companyId, mapping.getJDBCTypeFor("String") );
		prep.setObject(2, this.typeId, mapping.getJDBCTypeFor("String") );
		prep.setObject(3, new Integer(this.accountingPrinciple), mapping.getJDBCTypeFor("int") );
		prep.setObject(4, new Integer(this.bookYearFrom), mapping.getJDBCTypeFor("int") );
		prep.setObject(5, new Integer(this.periodFrom), mapping.getJDBCTypeFor("int") );
		prep.setObject(6, this.mainAccountId1, mapping.getJDBCTypeFor("String") );
		prep.setObject(7, this.mainAccountId2, mapping.getJDBCTypeFor("String") );
		prep.setObject(8, this.mainAccountId3, mapping.getJDBCTypeFor("String") );
		prep.setObject(9, this.mainAccountId4, mapping.getJDBCTypeFor("String") );
		prep.setObject(10, this.mainAccountId5, mapping.getJDBCTypeFor("String") );
		prep.setObject(11, this.mainAccountId6, mapping.getJDBCTypeFor("String") );
		prep.setObject(12, this.mainAccountId7, mapping.getJDBCTypeFor("String") );
		prep.setObject(13, this.mainAccountId8, mapping.getJDBCTypeFor("String") );
		prep.setObject(14, this.mainAccountId9, mapping.getJDBCTypeFor("String") );
		prep.setObject(15, this.mainAccountId10, mapping.getJDBCTypeFor("String") );
		prep.setObject(16, this.mainAccountId11, mapping.getJDBCTypeFor("String") );


			prep.executeUpdate();
			// The snapshot is taken only after the row exists, and dirty is cleared, so a later
			// change compares against exactly the values inserted.
			updateDBImage();
			this.dirty = false;
			
			// Registers this object in the persistence manager's cache; rollback of an unstored
			// object and commit of a deleted one remove it again.
			DBPersistenceManager.cache(this);
			
			//Join the current transaction
			if(provider instanceof AtomicDBTransaction && !this.participatingInTransaction){
				((AtomicDBTransaction)provider).addListener(this);
				// Joins the transaction so that its rollback can set stored back to false and drop
				// the cached object.
				this.participatingInTransaction = true;
			}
		}
		catch (CreateException e){
			//creation failed
			this.stored = false;
			// A CreateException is rethrown without logging; any other exception is logged first.
			// Both reset stored.
			throw e;
		}
		catch (Exception e){
			//unexpected problem
			this.stored = false;
			nl.quarara.jeelog.Log.error(e.getMessage());
			throw e;
		}
		finally{
			//Always close jdbc-resources
			provider.returnConnection(dbc);
		}
	}
	
	public void preSet() throws Exception{
		// Constructor setters skip the transaction check and the snapshot.
		if(underConstruction){ 
			return;
		}
		
		// An inactive transaction fails here, before the setter assigns anything.
		validateProvider();
		// The snapshot is taken only for a stored object that has none yet. An existing snapshot
		// is kept, so while updates are held or deferred, several changes all compare against the
		// original database values. Example: a stored row with mainAccountId1 "A" set to "B" and
		// then "C" before save still binds "A" in update's WHERE.
		if(currentDBImage == null && stored){
			updateDBImage();
		}
		
		// Marked dirty before the value is assigned, so the object counts as changed even when the
		// following autoUpdate throws.
		this.dirty = true;	
	}
	
	private void validateProvider() throws Exception{
		ConnectionProvider provider = getConnectionProvider();
		// Only transaction providers are checked; a plain ConnectionProvider always passes.
		if(provider instanceof AtomicDBTransaction ){
			if( !((AtomicDBTransaction)provider).isActive()){
				throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
			}
		}
	}
	
	/**
	 * The unforced form only creates the snapshot when none exists.
	 */
	protected void updateTransactionImage() throws Exception{
		updateTransactionImage(false);
	}
	
	protected void updateTransactionImage(boolean forse) throws Exception{
		ConnectionProvider provider = getConnectionProvider();
		// With forse true, as commit passes, an existing snapshot is overwritten; with false, only
		// a missing one is created. It copies from currentDBImage, so that image must already
		// exist, as it does when updateDBImage calls this.
		if(transactionImage == null || forse){
			// With a plain provider no transaction snapshot is ever made, so rollback has nothing
			// to restore.
			if(provider instanceof AtomicDBTransaction){
				if(transactionImage == null){
					transactionImage = new TransactionImage();
					transactionImage.dbImage = new DBImage();
				}
				transactionImage.dbImage.companyId = currentDBImage.companyId;
transactionImage.dbImage.typeId = currentDBImage.typeId;
transactionImage.dbImage.accountingPrinciple = currentDBImage.accountingPrinciple;
transactionImage.dbImage.bookYearFrom = currentDBImage.bookYearFrom;
transactionImage.dbImage.periodFrom = currentDBImage.periodFrom;
transactionImage.dbImage.mainAccountId1 = currentDBImage.mainAccountId1;
transactionImage.dbImage.mainAccountId2 = currentDBImage.mainAccountId2;
transactionImage.dbImage.mainAccountId3 = currentDBImage.mainAccountId3;
transactionImage.dbImage.mainAccountId4 = currentDBImage.mainAccountId4;
transactionImage.dbImage.mainAccountId5 = currentDBImage.mainAccountId5;
transactionImage.dbImage.mainAccountId6 = currentDBImage.mainAccountId6;
transactionImage.dbImage.mainAccountId7 = currentDBImage.mainAccountId7;
transactionImage.dbImage.mainAccountId8 = currentDBImage.mainAccountId8;
transactionImage.dbImage.mainAccountId9 = currentDBImage.mainAccountId9;
transactionImage.dbImage.mainAccountId10 = currentDBImage.mainAccountId10;
transactionImage.dbImage.mainAccountId11 = currentDBImage.mainAccountId11;
				// The flags are recorded too, so a rollback can return a row inserted in this
				// transaction to unstored, or undo a delete.
				transactionImage.stored = stored;
				transactionImage.deleted = deleted;
			}
		}
	}

	/*
	 * RollBack current transaction 
	 * includeBOFields -> should the BO fields be updated?
	 * If false only the DBImage will be rolled back !!!!
	 */
	public void rollback(boolean includeBOFields) throws Exception{
		// Cached relations are dropped on every rollback, because related objects may have been
		// rolled back as well.
		if(this.relationalCache != null){
			this.relationalCache.clear();
		}
		this.updateDefered = false;
		
		// Without a snapshot there is no earlier state to restore; only the cache and the deferred
		// flag have been reset.
		if(transactionImage == null){
			return;
		}
		
		// The database image always reverts to the last committed values, so the next update
		// matches what the database holds after the rollback.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
currentDBImage.typeId = transactionImage.dbImage.typeId;
currentDBImage.accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
currentDBImage.bookYearFrom = transactionImage.dbImage.bookYearFrom;
currentDBImage.periodFrom = transactionImage.dbImage.periodFrom;
currentDBImage.mainAccountId1 = transactionImage.dbImage.mainAccountId1;
currentDBImage.mainAccountId2 = transactionImage.dbImage.mainAccountId2;
currentDBImage.mainAccountId3 = transactionImage.dbImage.mainAccountId3;
currentDBImage.mainAccountId4 = transactionImage.dbImage.mainAccountId4;
currentDBImage.mainAccountId5 = transactionImage.dbImage.mainAccountId5;
currentDBImage.mainAccountId6 = transactionImage.dbImage.mainAccountId6;
currentDBImage.mainAccountId7 = transactionImage.dbImage.mainAccountId7;
currentDBImage.mainAccountId8 = transactionImage.dbImage.mainAccountId8;
currentDBImage.mainAccountId9 = transactionImage.dbImage.mainAccountId9;
currentDBImage.mainAccountId10 = transactionImage.dbImage.mainAccountId10;
currentDBImage.mainAccountId11 = transactionImage.dbImage.mainAccountId11;
		
		// update() passes true after a concurrency failure, so in-memory edits are discarded too.
		// With false, the fields keep their edits, and the next save compares them against the
		// reverted image.
		if(includeBOFields){
			companyId = transactionImage.dbImage.companyId;
typeId = transactionImage.dbImage.typeId;
accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
bookYearFrom = transactionImage.dbImage.bookYearFrom;
periodFrom = transactionImage.dbImage.periodFrom;
mainAccountId1 = transactionImage.dbImage.mainAccountId1;
mainAccountId2 = transactionImage.dbImage.mainAccountId2;
mainAccountId3 = transactionImage.dbImage.mainAccountId3;
mainAccountId4 = transactionImage.dbImage.mainAccountId4;
mainAccountId5 = transactionImage.dbImage.mainAccountId5;
mainAccountId6 = transactionImage.dbImage.mainAccountId6;
mainAccountId7 = transactionImage.dbImage.mainAccountId7;
mainAccountId8 = transactionImage.dbImage.mainAccountId8;
mainAccountId9 = transactionImage.dbImage.mainAccountId9;
mainAccountId10 = transactionImage.dbImage.mainAccountId10;
mainAccountId11 = transactionImage.dbImage.mainAccountId11;
		}
		
		
		// A row inserted within the rolled-back transaction becomes unstored again, so the next
		// save inserts it anew.
		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		
		// The object leaves the transaction; its next write joins the current one again.
		participatingInTransaction = false;
		
		// The cache is emptied of an object that is no longer in the database.
		if(!stored){
			//Not in DB - so invalidate cached object if present
			DBPersistenceManager.removeFromCache(this);				
		}
	}
	
	public void commit() throws Exception{
		// A deleted object is dropped from the persistence cache. Otherwise the snapshot is
		// overwritten with the committed image, so a later rollback returns to this point.
		if(deleted){
			DBPersistenceManager.removeFromCache(this);
		}
		else{
			updateTransactionImage(true);
		}
		//Note: the transactionImage is kept
		this.participatingInTransaction = false;
		// Both flags are cleared so the next change registers again for deferral and transaction
		// participation.
		this.updateDefered = false;
	}
	
	/*****************************************************************
	 * Returns the persistence meta-data object for this Bean. 
	 ****************************************************************/
	public PersistenceMetaData getPersistenceMetaData(){
		return pmd;
	}
	
	/** True if object has been marked as deleted */
	public boolean isDeleted(){
		return deleted;
	}
	
	/** Returns the database id of this BusinessObject's DBData. */
	public int getDBId(){
		// The id compared by equals and mixed into hashCode, so equal keys in different databases
		// stay distinct.
		return dbd.getDBId();
	}
	
	/** Returns dbData for this BusinessObject */
	public DBData getDBData(){
		return dbd;
	}
	
	/**
	 * If deferred updates are enabled and the current connection provider is a
	 * transaction, registers this BusinessObject for a deferred update.
	 * Returns true if the update of this BusinessObject is deferred.
	 */
	protected boolean deferUpdate() throws Exception{
		// With the global switch off, autoUpdate saves immediately.
		if(!deferUpdates){
			return false;
		}
		
		// The object registers with the transaction via setDeferedForUpdate only once. The flag
		// stays set until save, commit or rollback clears it. With a plain provider the result is
		// false and the change is saved at once.
		if(!updateDefered){
			ConnectionProvider provider = getConnectionProvider();
			if(provider instanceof AtomicDBTransaction ){
				((AtomicDBTransaction)provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	protected boolean isCachedRelation(String relation){
		// Only key presence is checked; a lazily created map means no relation has been cached
		// yet.
		return relationalCache == null ? false: relationalCache.containsKey(relation);
	}

	public Object addCachedRelationObject(String relation, Object object){ 
		// With caching disabled the object is returned but not stored, so isCachedRelation stays
		// false and each access queries again.
		if(!cacheRelations){
			return object;
		}
		if(relationalCache == null)
			relationalCache = new java.util.HashMap();
			
		// An ArrayListImpl is fixated before it is stored, and getCachedRelationObject later reads
		// it through getBaseCopy.
		if(object instanceof nl.quarara.jsql.impl.ArrayListImpl){
			nl.quarara.jsql.impl.ArrayListImpl list = (nl.quarara.jsql.impl.ArrayListImpl)object;
			list.fixate();
		}
		relationalCache.put(relation, object);
		return object;
	}
			   
	protected Object getCachedRelationObject(String relation){
		// Returns null when nothing has ever been cached; callers check isCachedRelation first.
		if(relationalCache == null){
			return null;
		}
				
		Object o = relationalCache.get(relation);
		// A cached single object that has been deleted since caching reads as null.
		if(o instanceof BusinessObject_Impl){
			return ((BusinessObject_Impl)o).isDeleted() ? null:o;
		}
				
		if(o instanceof nl.quarara.jsql.impl.ArrayListImpl){
			// Deleted members are filtered out of the list returned by getBaseCopy, and that list,
			// not the cached ArrayListImpl, is returned.
			java.util.ArrayList list = ((nl.quarara.jsql.impl.ArrayListImpl)o).getBaseCopy();
												   
			for(int x=0; x < list.size(); x++){
				if(((BusinessObject_Impl)list.get(x)).isDeleted()){
					// x is stepped back after a removal so the element that moved into this slot
					// is checked too. Example: for [A, B deleted, C], B is removed at x=1, x
					// returns to 0, then the loop increments to 1 and checks C.
					list.remove(x--);
				}
			}
			return list;
		}
				
		return o;
	}
				
	/**
	 * Drops a single relation, so its next access queries the database again; the other entries
	 * stay cached.
	 */
	public void clearCachedRelation(String relation){
		if(relationalCache !=null){
			relationalCache.remove(relation);
		}
	}

//===========================================================================
// Inner (support) classes
//===========================================================================
	private static final class DBImage implements Serializable{
		/**
		 * One field per table column, mirroring the object's sixteen fields; both snapshots use
		 * this shape.
		 */
		private String companyId;
		private String typeId;
		private int accountingPrinciple;
		private int bookYearFrom;
		private int periodFrom;
		private String mainAccountId1;
		private String mainAccountId2;
		private String mainAccountId3;
		private String mainAccountId4;
		private String mainAccountId5;
		private String mainAccountId6;
		private String mainAccountId7;
		private String mainAccountId8;
		private String mainAccountId9;
		private String mainAccountId10;
		private String mainAccountId11;
	}
	/**
	 * Adds the stored and deleted flags to a database image, so rollback can restore the object's
	 * lifecycle state together with its values.
	 */
	private static final class TransactionImage implements Serializable{
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}
//===========================================================================
// End of inner (support) classes
//===========================================================================
}
