package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.db.MenuOption;
import nl.quarara.fac.db.User;
import nl.quarara.fac.db.UserGroup;
import nl.quarara.fac.db.UserGroupDataBean;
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
 * This generated class represents the implementation of
 * The UserGroup BusinessObject
 * Use the methods in this class to get and set all the attributes of this object
 * The only properties of this implemenation that must be used directly are the contructors and getPersistenceMetaData ( return PersistenceMetaData ).
 * 
 * @see		nl.quarara.jsql.sql.PersistenceMetaData
 * 
 */

public class UserGroup_Impl implements UserGroup, BusinessObject_Impl, DBTransactionListener
{    
	private static final String APPLICATION = "fac";
	private static final PersistenceMetaData	pmd              = PersistenceMetaDataUserGroup.getInstance() ;
	private static final AttributeAccessor      generalAccessor  = new AttributeAccessor();
	protected static final boolean              verbose          = Log.debug(); 
	protected static final DOMImplementation    domImplementation= DBConfig.getDOMImplementation();
	protected static final boolean				autoUpdate       = true;
	protected static final boolean				cacheRelations   = DBConfig.getCacheObjectRelations();
	protected static final boolean				deferUpdates     = DBConfig.getDeferUpdates();

	protected boolean				updateDefered;	
	protected boolean				holdUpdate;	
	protected boolean				dirty;
	protected boolean				stored;
	protected boolean				deleted;
	protected boolean				underConstruction;	
	protected boolean				participatingInTransaction;

	protected int                           hashCode;
	protected transient HashMap             relationalCache;

	private TransactionImage		transactionImage;
	private DBImage					currentDBImage;

	protected DBData			dbd;

    /** property id */
    protected String id;

    /** property description */
    protected String description;

   /**
    * Creates a new UserGroup_Impl
    */
    protected UserGroup_Impl() throws Exception
    {
        this( DBData.getDefaultDBData( APPLICATION) );
    }
    protected UserGroup_Impl( DBData _dbd ) throws Exception
    {
    	dbd = _dbd;
    	initializeTheImplementationClass();
    }
    
   /**
    * Creates a new UserGroup_Impl with a primarykey
    * It is not checked whether the object allready exists !!!
    */
    protected UserGroup_Impl( DBData _dbd, String _id ) throws Exception
    {
    	dbd = _dbd;
    	initializeTheImplementationClass();
    	try
    	{
	    	underConstruction = true;
			                            	setId	( _id ); 
    	}
    	finally
    	{
    		underConstruction = false;
    	}
    }
   /**
    * Creates a new UserGroup_Impl from the bean ( UserGroupDataBean )provided.
    * It is not checked whether the object allready exists !!!
    */
    protected UserGroup_Impl( DBData _dbd, UserGroupDataBean bean ) throws Exception
    {
    	dbd = _dbd;
    	// The exact class name is required, so a subclass of the bean is refused.
    	if( ! bean.getClass().getName().equals("nl.quarara.fac.db.UserGroupDataBean" ) )
    		throw new IllegalArgumentException( "JSQL: Tried to instantiate UserGroup with " + bean.getClass().getName()+"!! Use nl.quarara.fac.db.UserGroupDataBean instead !" );
    	
    	initializeTheImplementationClass();
    	try
    	{
	    	underConstruction = true;
			                            	setId	( bean.getId() ); 
			                            	setDescription	( bean.getDescription() ); 
    	}
    	finally
    	{
    		underConstruction = false;
    	}
    }

    public UserGroup_Impl( DBData _dbd, ResultSet rs ) throws Exception
    {
    	dbd = _dbd;
    	loadData( rs );
    	// Set after loadData because loadData can also refresh an object that is already stored.
    	// Loaded rows count as present in the database.
    	stored = true;
    }
    
    public void loadData( ResultSet rs )throws Exception
    {    
    	initializeTheImplementationClass();
    	ConnectionProvider cp = getConnectionProvider();
															id = rs.getString( pmd.getFieldName( "Id", cp ));
															description = rs.getString( pmd.getFieldName( "Description", cp ));
		// A null image means the next preSet takes a fresh snapshot of the values just loaded.
		currentDBImage      = null; // null means nothing has been changed ( what should be the same as what is in the database )
    }

    protected ConnectionProvider getConnectionProvider() throws Exception
    {
    	return DBPersistenceManager.getConnectionProvider( dbd );
    }
    
    // ------------------------------ getters ------------------------------ //
	/**
	 * Get the primary key of this object
	 * @return the primary key, which is the id of this object
	 */
	public Object getPrimaryKey() throws Exception
	{
		return getId();
	}  
	
	/** Returns the value for id. */
	public String getId() throws Exception
	{
		// Reading the id forces an unsaved object to be inserted first, unless it was already
		// stored or is queued for a deferred write. Any code that only needs the value in memory
		// should read the field.
		assureStorage();
					  return id;
	}

	/** Returns the value for description. */
	public String getDescription()                            throws Exception
	{
						  return description;
	}

   /**
    * Returns an object from relation OwnedByUserGroupAsMenuOptions, which is composed of links between this object and objects of type MenuOption
    * @param query the options ( where, order by etc ) this method has to look at to decide which object wil be returned. May be null.
    * @return a MenuOption object
    */
    public MenuOption getMenuOptionsObject( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return null;
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return MenuOptionManager_Impl.getInstance( dbd ).getFirstObject( query ) ;
    }                                                                                                            
	
   /**
    * Returns a Collection of objects from relation OwnedByUserGroupAsMenuOptions, which is composed of links between this object and objects of type MenuOption
    * @param query the options ( where, order by etc ) this method has to look at to decide which objects will be returned. May be null.
    * @return a Collection of MenuOption objects
    */
    public Collection getMenuOptionsCollection( Query query ) throws Exception
    {			
    	boolean nullQuery = query == null;
    	// The cache is used only for the unfiltered relation. Any query can change the result, so
    	// the result of a query is never cached.
    	if( nullQuery && isCachedRelation( "MenuOptionsCollection" ) ) return (Collection)getCachedRelationObject("MenuOptionsCollection");

		if( ! stored ) 
		{
			return new ArrayList();
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		// Passing a null query is the only case that fills the cache. addMenuOptions and
		// removeMenuOptions clear it because it would go stale.
		if( nullQuery )
			return (Collection) addCachedRelationObject( "MenuOptionsCollection", MenuOptionManager_Impl.getInstance( dbd ).getCollection( query ) ) ;
		else												
			return MenuOptionManager_Impl.getInstance( dbd ).getCollection( query ) ;
    }                                                                                                            
	
   /**
    * Returns a Document ( DOM object ) of relation OwnedByUserGroupAsMenuOptions, which is composed of links between this object and objects of type MenuOption
    * @param query the options ( where, order by etc ) this method has to look at to decide which objects will be returned. May be null.
    * @return a Document containing MenuOption objects
    */
    public Document getMenuOptionsDocument( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return domImplementation.createDocument("", "data", null);
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return MenuOptionManager_Impl.getInstance( dbd ).getDocument( query ) ;
    }                                                                                                            
	
   /**
    * Returns a DocumentFragment ( DOM object ) of relation OwnedByUserGroupAsMenuOptions, which is composed of links between this object and objects of type MenuOption
    * @param query the options ( where, order by etc ) this method has to look at to decide which objects will be returned. May be null.
    * @return a DocumentFragment containing MenuOption objects
    */
    public DocumentFragment getMenuOptionsDocumentFragment( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return MenuOptionManager_Impl.getInstance( dbd ).getDocumentFragment( query ) ;
    }                                                                                                            
	
   /**
    * Returns a ArrayList of relation OwnedByUserGroupAsMenuOptions, which is composed of links between this object 
    * and objects of type MenuOption represented as DocumentFragments. 
    * @param query the options ( where, order by etc ) this method has to look at to decide which objects will be returned. May be null.
    * @return an ArrayList containing MenuOption objects represented as DocumentFragments
    */
    public ArrayList getMenuOptionsDocumentFragmentArrayList( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return new ArrayList();
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return MenuOptionManager_Impl.getInstance( dbd ).getDocumentFragmentArrayList( query ) ;
    }                                                                                                            
	
   /**
    * Returns an object from relation UsersReferencingUserGroupAsUserGroup, which is of type User and
    * shares a join with this object on userGroupId
    * @param query the options ( where, order by etc ) this method has to look at to decide which object wil be returned. May be null.
    * @return a User object
    */
    public User getUsersReferencingUserGroupAsUserGroupObject( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return null;
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return UserManager_Impl.getInstance( dbd ).getFirstObject( query ) ;
    }                                                                                                            
	
   /**
    * Returns a Collection of objects from relation UsersReferencingUserGroupAsUserGroup, which is of type User and
    * shares a join with this object on userGroupId
    * @param query the options ( where, order by etc ) this method has to look at to decide which objects will be returned. May be null.
    * @return a Collection of User objects
    */
    public Collection getUsersReferencingUserGroupAsUserGroupCollection( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return new ArrayList();
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return UserManager_Impl.getInstance( dbd ).getCollection( query ) ;
    }                                                                                                            
	
   /**
    * Returns a Document ( DOM object ) of relation UsersReferencingUserGroupAsUserGroup, which is of type User and
    * shares a join with this object on userGroupId
    * @param query the options ( where, order by etc ) this method has to look at to decide which objects will be returned. May be null.
    * @return a Document containing User objects
    */
    public Document getUsersReferencingUserGroupAsUserGroupDocument( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return domImplementation.createDocument("", "data", null);
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return UserManager_Impl.getInstance( dbd ).getDocument( query ) ;
    }                                                                                                            
	
   /**
    * Returns a DocumentFragment ( DOM object ) of relation UsersReferencingUserGroupAsUserGroup, which is of type User and
    * shares a join with this object on userGroupId
    * @param query the options ( where, order by etc ) this method has to look at to decide which objects will be returned. May be null.
    * @return a DocumentFragment containing User objects
    */
    public DocumentFragment getUsersReferencingUserGroupAsUserGroupDocumentFragment( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return UserManager_Impl.getInstance( dbd ).getDocumentFragment( query ) ;
    }                                                                                                            
	
   /**
    * Returns a ArrayList of relation UsersReferencingUserGroupAsUserGroup, which is of type User and
    * shares a join with this object on userGroupId
    * represented as DocumentFragments. 
    * @param query the options ( where, order by etc ) this method has to look at to decide which objects will be returned. May be null.
    * @return an ArrayList containing User objects represented as DocumentFragments
    */
    public ArrayList getUsersReferencingUserGroupAsUserGroupDocumentFragmentArrayList( Query query ) throws Exception
    {			
		if( ! stored ) 
		{
			return new ArrayList();
		}
	
		String relationFilter = "userGroupId = ?userGroupId";
	
		if( query == null ) query = QueryFactory.create();
    	QueryImplementation queryImpl = (QueryImplementation)query;
		queryImpl.setParameter( "userGroupId", getId() );
		queryImpl.setRelationFilter( relationFilter ); 
													
		return UserManager_Impl.getInstance( dbd ).getDocumentFragmentArrayList( query ) ;
    }                                                                                                            
	
   /**
    * Returns a Collection of BusinessObjects refering to this BusinessObject by foreign key.
    * This referenced object can be one of the following:
    * User    
    * @return a Collection of Businessobjects referring to this Businessobject by foreign key.
    */
	public Collection referencedByBusinessObjects() throws Exception 
	{
		ArrayList list = new ArrayList();
		list.addAll( getUsersReferencingUserGroupAsUserGroupCollection( null ));
		return list;
	}

    public void setId( String _id ) throws Exception
    {
    	if( _id == null ) _id = "";
    	// Compares through getId, so the first setId call on an unsaved object, outside a
    	// constructor, already inserts the object with its old id. A null id is stored as an empty
    	// string.
    	if( _id.equals( getId()) ) return;
		preSet();
		                            id = _id; 
		autoUpdate();
    }

    public void setDescription( String _description ) throws Exception
    {
    	// Null is stored as an empty string, so getDescription never returns null once the object
    	// is initialized.
    	if( _description == null ) _description = "";
    	if( _description.equals( getDescription()) ) return;
		preSet();
		                            description = _description; 
		autoUpdate();
    }
    
                                                                                            
    public void addMenuOptions( Collection collection ) throws Exception
    {																
    	Iterator it = collection.iterator();
    	while( it.hasNext() )
    	{
    		addMenuOptions( (MenuOption)it.next() );
    	}
    }
    
    public void addMenuOptions( MenuOption object ) throws Exception
    {																																					   					   							                                                        
    	if( object != null ) 
    	{
    	    if( ! PersistenceMetaDataMenuOption.getInstance().isPersistable( object ) )throw new Exception( "Tried to attach to a UserGroup an MenuOption that is not valid implementation class!!" );
    	    // A MenuOption that already has a userGroupId is refused, so an option can never be
    	    // moved from one group to another through this method.
    	    if( generalAccessor.getObjectAttribute( object, "userGroupId" ) != null ) throw new Exception( "Tried to attach to a UserGroup a MenuOption that is allready owned (by a UserGroup" );
    		// This group must exist in the database before its id is written into the option as a
    		// foreign key.
    		assureStorage();   			
    		((BusinessObject)object).preSet(); // disconnect from DB first !
    		generalAccessor.setAttribute( object, "userGroupId", getId() );
    		((BusinessObject_Impl)object).save(); // flush to db !
    		((BusinessObject_Impl)object).addCachedRelationObject("ownedByUserGroupAsMenuOptions", this ); // to prevent null
     	}
    	// Cleared even when object is null. The next unfiltered request then queries again.
    	clearCachedRelation("MenuOptionsCollection" ); // collection is no longer current
    }                                                                                            

    public void removeMenuOptions( Collection collection ) throws Exception
    {
    	Iterator it = collection.iterator();
    	while( it.hasNext() )
    	{
    		removeMenuOptions( (MenuOption)it.next() );
    	}
    }                                                                                                     
   
    public void removeMenuOptions( MenuOption object ) throws Exception
    {																				
    	if( object != null ) 
    	{
    		((BusinessObject)object).delete();
    		clearCachedRelation("MenuOptionsCollection" );  // collection is no longer valid
    		((BusinessObject_Impl)object).clearCachedRelation("ownedByUserGroupAsMenuOptions" );
    	}
    	return;
    }
																				
    /**
     * Puts all attributes in a default state
     */
    private void initializeTheImplementationClass() throws Exception 
    {
    	     			id = "";
    	     			description = "";
    }

    /**
     * Saves the current state in the DBImage for reference when updating or rolling back
     */
    protected void updateDBImage() throws Exception 
    {
    	if( currentDBImage == null )
    	{
    		currentDBImage = new DBImage();
    	}
               		          	 		currentDBImage.id 		 			= id 		  ;
          	 		currentDBImage.description 		 			= description 		  ;
    	updateTransactionImage();
    }

    private void autoUpdate() throws Exception
    {
    	// Constructors set underConstruction, so setters called during construction change the
    	// fields only and never write to the database.
    	if( underConstruction ) return;
    	if( deleted ) throw new InvalidStateException( "UserGroup is deleted!");

    	dirty = true;
	    // Writes straight away unless the transaction takes the write later (deferUpdate) or
	    // set(bean) is batching several setters with holdUpdate.
	    if( ! deferUpdate() && ! holdUpdate ) save();
    }

   /**
	* Makes sure the data of this object is present in the database.
	* needed in case of a new object ( not a lot of dataitems have to be filled yet ) when a collection is requested
	*/
    public void assureStorage() throws Exception
    {
    	// A deferred object is already queued with the transaction, so it is not written early.
    	// holdUpdate is cleared for the call so the write cannot be suppressed, then restored so
    	// an enclosing set(bean) keeps holding later updates.
    	if( stored || updateDefered ) return;
    	boolean pre = holdUpdate;
    	holdUpdate = false;
    	autoUpdate();
    	holdUpdate = pre;
   }
   
	public void delete() throws Exception
	{
		if( deleted ) return;
	  	if( stored )
	  	{
	  		ConnectionProvider cp = getConnectionProvider();
	  		// Always add the DBTransactionListener to your current DBTransaction ( if there is any )
	  		// This is usually needed if you want to synchronise the listened object with the data from the database
	  		if( ! participatingInTransaction && cp instanceof AtomicDBTransaction )
	  		{
				((AtomicDBTransaction)cp).addListener( this );			
	  			participatingInTransaction = true;        
		  		updateDefered = false;		
	  		}
			((UserGroupManager_Impl)UserGroupManager_Impl.getInstance(dbd)).removeByPrimaryKey( getId() );
		}
		// Set even when the object was never stored, so a later save throws instead of inserting.
		deleted = true;
	}                      

    /**
  	* Saves the current state, then refreshes the data in this object using a primarykey lookup on the current database
  	*/
    public void refreshData() throws Exception
    {
		// Pending changes are written first. Otherwise reloading would drop them, or the
		// optimistic update would fail against the fresh data.
		save(); // save current state 
		relationalCache = null; // clear relational cache
		                                                                                  
		ResultSet rs = null;
		try
		{
			rs = ((UserGroupManager_Impl)UserGroupManager_Impl.getInstance( dbd )).getResultSet( (String)getPrimaryKey() );
			loadData( rs ); // load in data       
		}
		catch( FinderException e )
		{
			// The primary key lookup found no row, so another session removed it.
			throw new DeletedException( "Deleted by other user" );
		}
		finally
		{
			if( rs != null )
			try
			{
				rs.close();
			}
			catch( Exception e )
			{
				Log.error( e.getMessage() );
			}
		}
	}
	
    public int hashCode()
    {
        // Computed once and cached. The id must not change after the object has gone into a
        // hash-based collection, or the object can no longer be found there. A hash of 0 is
        // computed again on each call.
        if( hashCode == 0 )
        {
        	try
        	{
		        // Includes the database id, so the same key in two databases gives different
		        // hashes, which matches equals.
		        hashCode = new String( "-17789906_"+ dbd.getDBId() + id ).hashCode();
           	}
        	catch( Exception e ) //  Illegaly state 
        	{
        		throw new RuntimeException( e.getMessage() );
        	}
        }
		return hashCode;
    }
                       
	// ------------------------------ Bean gettters ------------------------------ //     
	/**
 	 * Get the UserGroupDataBean from this object ( a copy is returned )
 	 * This makes it possible to use this objec as data in a struts environment.
 	 * To avoid a lot of basics in a graph of BusinessOnjects the UserGroupDataBean copies the 
 	 * properties from this object to himself. In the end the persistence, uniqueness etc of this object is gone !
 	 */
	public UserGroupDataBean getUserGroupDataBean() 	   throws Exception
	{
		return getDataBean( null );
	}
	
 	/**
 	 * Get the UserGroupDataBean from this object ( a copy is returned )
 	 * This makes it possible to use this objec as data in a struts environment.
 	 * To avoid a lot of basics in a graph of BusinessOnjects the UserGroupDataBean copies the 
 	 * properties from this object to himself. In the end the persistence, uniqueness etc of this object is gone !
 	 */
	public UserGroupDataBean getDataBean() throws Exception
	{
		return getDataBean( null );
	}

	private UserGroupDataBean getDataBean( UserGroupDataBean bean ) throws Exception
	{
		if( bean == null )
		bean = new UserGroupDataBean();
		bean.setId(  getId() );
		bean.setDescription(  getDescription() );
		return( bean );
	}

   /**
    * Equal when class, id and database are the same
    */
    public boolean equals(Object object)
    {
        try
        {
	        if( object == null || ! ( object instanceof UserGroup_Impl )	) return false;

            UserGroup_Impl bo = (UserGroup_Impl) object;

	    	if ( bo.getId() == null) 
	        {
	        	if (getId() != null)
	            	return false;
	      	}
	      	else if (!bo.getId().equals(getId()))
	        	return false;

	    	// Exact class match, so a subclass with the same id is not equal to this object.
	    	if( bo.getClass() != this.getClass() ) return false;

	    	if( bo.getDBId() ==  getDBId() ) return true;
	    	return false;

        }
        catch( Exception e ) //  Illegaly state 
        {
        	throw new RuntimeException( e.getMessage() );
        }
    }

	// ------------------------------ Bean settters ------------------------------ //     

	/**
 	 * Set the UserGroupDataBean for this object
 	 */
	public void update( UserGroupDataBean bean ) throws Exception
	{
		set( bean );
	}
	
	/**
 	 * Set the UserGroupDataBean for this object
 	 */
	public void set( UserGroupDataBean bean ) throws Exception
	{
		// holdUpdate makes the two setters only mark the object dirty. The single autoUpdate after
		// the finally block then writes both fields in one statement. The previous holdUpdate
		// value is restored, so calls can nest.
		preSet();
		boolean pre = holdUpdate;
		try
		{
			holdUpdate = true;
			                           	setId	(bean.getId());
			                           	setDescription	(bean.getDescription());
		}
		catch( Exception e )
		{
			throw e;
		}
		finally
		{
			holdUpdate = pre;
		}
 		autoUpdate();
	}

    public void save() throws Exception
    {
    	if( deleted ) throw new InvalidStateException(-1, "UserGroup is deleted!");
    	if( !stored ) // use generated insert
    	{
    		insert();
    	}
    	else if( dirty ) // changed
    	{
    		update();    
    	}	
    	updateDefered = false;
    }

    private void update() throws Exception
    {
    	ConnectionProvider cp = getConnectionProvider();
    	DBMapping dbm = cp.getDBMapping();
		DBConnection dbc;
    	if( cp instanceof AtomicDBTransaction )
    	{
			dbc = ((AtomicDBTransaction)cp).getConnectionForUpdate( this ); // Make sure no pessemistic lock conflicts
		}
		else
		{
			dbc = cp.getConnection();
		}
		DBImage image = currentDBImage;
		
	
    	StringBuffer query = new StringBuffer();
		query         .append( "nl.quarara.fac.db.UserGroup.save" );
		
		try
		{
			PreparedStatement prep = dbc.getPreparedStatement( query.toString() );	
			if( prep == null )
			{
    			// Built only when the connection has no cached statement under this key. The WHERE
    			// clause matches the row on the values last read or written (the DB image), not
    			// only on the key, so a row changed by someone else since then matches nothing and
    			// executeUpdate returns 0.
    			StringBuilder sql = new StringBuilder(  " UPDATE " )
    			     .append( cp.getPrefix() )
    			     .append( pmd.getTableName( cp ) )
    			     .append( " SET " )
    			     .append( pmd.getFieldName( "Id", cp ) ).append( " = ? " )
    			     .append( ", " )
    			     .append( pmd.getFieldName( "Description", cp ) ).append( " = ? " )
    			     .append( " WHERE " )
					 .append( pmd.getFieldName( "Id", cp ) ).append( " = ? " )
    			     .append( " AND  " )
    			     .append( pmd.getFieldName( "Description", cp ) ).append( " = ? " );

    			prep = dbc.getPreparedStatement( query.toString(), sql.toString() );
			}	
			int parmIndex = 1;
			prep.setObject(parmIndex++, id  , dbm.getJDBCTypeFor("String" ));
			prep.setObject(parmIndex++, description  , dbm.getJDBCTypeFor("String" ));
		    // The WHERE parameters come from the DB image, not from the fields. This is why preSet
		    // must have taken an image before the first change; without one, image would be null
		    // here.
		    prep.setObject(parmIndex++, image.id  , dbm.getJDBCTypeFor("String" ));
			prep.setObject(parmIndex++, image.description  , dbm.getJDBCTypeFor("String" ));

			// execute the query
			int n = prep.executeUpdate(); 
			
			// if not found record has been changed 
			if( n == 0 )
			{
				// reset all attributes 
				rollback( true );
    			// rollback(true) has already put the fields back to the transaction image before
    			// this is thrown, so the caller sees the values from the start of the transaction,
    			// not its own unsaved edits.
    			throw new UpdateException( "UserGroup modified by other user!", this );
			}
			updateDBImage();
			dirty = false;
			stored = true;
			if( cp instanceof AtomicDBTransaction && ! participatingInTransaction )
			{
				((AtomicDBTransaction)cp).addListener(this);
				participatingInTransaction = true;	
			}               
		}
		catch( Exception  e )
		{
			if( ! ( e instanceof JSQLException ) )
			Log.error( e.getMessage() );
			throw e;
		}
    	finally
    	{
    		cp.returnConnection( dbc );
    	}
    }

    private void insert() throws Exception
    {
    	ConnectionProvider cp = getConnectionProvider();
    	DBMapping dbm = cp.getDBMapping();

		DBConnection dbc;
    	if( cp instanceof AtomicDBTransaction )
    	{
			dbc = ((AtomicDBTransaction)cp).getConnectionForUpdate( this );
		}
		else
		{
			dbc = cp.getConnection();
		}

		try
        {
			PreparedStatement prep = dbc.getPreparedStatement( "nl.quarara.fac.db.UserGroup.insert" );
			if( prep == null )
			{
				StringBuilder sql = new StringBuilder( "INSERT INTO " ).append( cp.getPrefix() )
					.append( pmd.getTableName( cp ) ).append( " ( " ).append( pmd.getFieldName( "Id", cp ) ).append( ", " ).append( pmd.getFieldName( "Description", cp ) ).append( ") VALUES (?,?)" );
				prep = dbc.getPreparedStatement( "nl.quarara.fac.db.UserGroup.insert", sql.toString() );
            }
			prep.setObject( 1, id  , dbm.getJDBCTypeFor("String") );
			prep.setObject( 2, description  , dbm.getJDBCTypeFor("String") );
			prep.executeUpdate(); 
			
			// Set after the snapshot, and reset to false in both catch blocks, so a failed or
			// rolled-back insert leaves the object counted as new and the next save inserts again.
			updateDBImage();
			stored = true;
			dirty = false;
			// Only inserted objects are registered in the persistence cache here. rollback and
			// commit take them out again when the row turns out never to have been stored or to
			// have been deleted.
			DBPersistenceManager.cache( this );
			if( cp instanceof AtomicDBTransaction  && ! participatingInTransaction )
			{
				((AtomicDBTransaction)cp).addListener(this);
				participatingInTransaction = true;	
			}               
        }
        catch( CreateException e )
        {
        	stored = false;
        	throw e;
        }
		catch( Exception e )
		{
        	stored = false;
			Log.error( e.getMessage() );
			throw( e );
		}
		finally
		{
    		cp.returnConnection( dbc );
		}
   }

   /* Should be the first statement in a set method 
   	* it makes sure the transactional behaviour of JSQL ourweights the behaviour as defined in CMR or BMP.
   	*/
   	public void preSet() throws Exception
   	{ 
   		// Setters called from constructors skip the transaction check and the image, because the
   		// object has no database state yet.
   		if( underConstruction ) return;
   		validateProvider();
   		// The image is taken only once, on the first change after a load or a save, so it keeps
   		// the database values for the optimistic WHERE clause in update and for rollback.
   		if( currentDBImage == null && stored ) updateDBImage(); // save an image for rollback and state comparesion
   		dirty = true;
   	}

   	private void validateProvider() throws Exception
   	{    	
   		ConnectionProvider cp = getConnectionProvider();
   		if( cp instanceof AtomicDBTransaction && ! ((AtomicDBTransaction)cp).isActive() )
   		{
   			throw new Exception( "Current transaction set but not active! Start transaction before modifying BusinessObjects!");
   		}
   	}

	// ---------------------------- Transactional behaviour ------------------------------------------- //

    protected void updateTransactionImage() throws Exception 
    {
        updateTransactionImage( false );
    }

	protected void updateTransactionImage( boolean forse ) throws Exception 
    {
        ConnectionProvider cp = getConnectionProvider();
	    // Taken only once per transaction unless forced. Commit forces it so the committed values
	    // become the new point to roll back to.
	    if ( (transactionImage == null || forse ) && cp instanceof AtomicDBTransaction )
	    {
		    if ( transactionImage == null )
		    	transactionImage = new TransactionImage();
		    if ( transactionImage.dbImage == null )
		    	transactionImage.dbImage = new DBImage();
            	     		// Needs currentDBImage. The only caller shown is updateDBImage, which
            	     		// creates that image first.
            	     		transactionImage.dbImage.id = currentDBImage.id;
       	 		transactionImage.dbImage.description = currentDBImage.description;
			transactionImage.stored  = stored ;
			transactionImage.deleted = deleted;
		}
           }

    // -------------------------------- DBTransactionListener implementation ----------------------------- //
    // rollback lets the book of the JSQL object match with the datebase 
    public void rollback( boolean includeBOFields ) throws Exception
    {
    	// Related objects loaded during the transaction may no longer be valid, so the cache is
    	// always dropped, even when there is no image to restore.
    	if( relationalCache != null ) relationalCache.clear();
        
    	updateDefered = false;
	    // No transaction image means no field change was recorded, so the fields are left as they
	    // are; only a delete can have taken part, and its row is back.
	    if ( transactionImage == null )
	    {
	    	deleted = false;
	    	participatingInTransaction = false;
	    	return;
	    }
	    if( currentDBImage == null ) currentDBImage = new DBImage();
            	     		currentDBImage.id 	  = transactionImage.dbImage.id  	 ;
       	 		currentDBImage.description 		  = transactionImage.dbImage.description 	 ;
       	 	if( includeBOFields )
       		{
	     		id   		 					  = transactionImage.dbImage.id  	 ;
	       	 	description   		 					  = transactionImage.dbImage.description  	 ;
			}
		stored  = transactionImage.stored ;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;
       
	    // An object that was only inserted inside the rolled-back transaction does not exist in
	    // the database, so it is taken out of the cache.
	    if ( ! stored )
	    {
	    	DBPersistenceManager.removeFromCache( this );
		}               
    }
    
    // Copy the dbImage to the transactionImage, indicating there is nothing left
    public void commit() throws Exception
    {
    	if( deleted )
    	{
    		DBPersistenceManager.removeFromCache( this );
    	}
    	else
    	{
			if( currentDBImage == null ) updateDBImage();
			updateTransactionImage( true );
		}
		participatingInTransaction = false;
        updateDefered = false;
    }
    
    // ------------------------------ Implementation of nl.quarara.jsql.BusinessObject_Impl ----------------------------------- //
    public PersistenceMetaData getPersistenceMetaData()
    {
    	return pmd;
    }
    
    public boolean isDeleted()
    {
    	return deleted;
    }

	public int getDBId()
	{
		return dbd.getDBId();
	}
	public DBData getDBData()
	{
		return dbd;
	}
	
	protected boolean deferUpdate() throws Exception
	{ 
		if( ! deferUpdates ) return false;
		// The object registers with the transaction only once. After that it stays queued until
		// save, commit or rollback clears updateDefered.
		if( ! updateDefered )
		{
			ConnectionProvider cp = getConnectionProvider();
			// register this object with the current transaction ( if there is any ) for a deferred update
			if( cp instanceof AtomicDBTransaction )
 			{
				((AtomicDBTransaction)cp).setDeferedForUpdate( this );
				updateDefered = true;
			}
		}
		return updateDefered;
	}
	
	protected boolean isCachedRelation( String relation )
	{
		return ( relationalCache == null ) ? false : relationalCache.containsKey( relation );
	}
	
	public Object addCachedRelationObject( String relation, Object object )
	{
		if( ! cacheRelations ) return object;
		if( relationalCache == null ) relationalCache = new HashMap();
		// Cached lists are fixated when cached. Readers get a filtered base copy from
		// getCachedRelationObject instead of the cached list.
		if( object instanceof ArrayListImpl ) ((ArrayListImpl)object).fixate();
		relationalCache.put( relation, object );
		return object;
	}
	
	protected Object getCachedRelationObject( String relation )
	{
		if( relationalCache == null ) return null;
		
		Object o = relationalCache.get( relation );
		
		// test if the relation isnt deleted 
		if( o instanceof BusinessObject_Impl )
		{
			// A cached object that has since been deleted is hidden, not returned.
			return ((BusinessObject_Impl)o).isDeleted() ? null : o;
		}
		else if( o instanceof ArrayListImpl )
		{
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			for( int x=0; x<list.size(); x++ )
			{
				// x-- makes up for the shift after a removal. For example, with [a, b(deleted),
				// c], b is removed at x=1 and x goes back to 0, so the loop looks at index 1 again
				// and finds c.
				if( ((BusinessObject_Impl)list.get( x )).isDeleted() ) list.remove( x-- ) ;
			}
			return list;
		} 
		return o;
	}
	
	public void clearCachedRelation( String relation )
	{
		if( relationalCache != null ) relationalCache.remove( relation );
	}
	
	
    /**
     * Holds the column values last read from or written to the row. update uses them for its WHERE
     * clause and rollback resets them.
     */
    private static final class DBImage implements Serializable
    {
    	         private		String id;
      	        private		String description;
      	    }
    
    /**
     * Holds the state at the start of the current transaction, restored on rollback and moved
     * forward on commit.
     */
    private static final class TransactionImage implements Serializable
    {
    	private DBImage      dbImage;
      	boolean stored;
      	boolean deleted;
      		}
}
