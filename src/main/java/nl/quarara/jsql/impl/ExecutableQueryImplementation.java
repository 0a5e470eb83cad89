/*
 * Binds a query, given either as a query string or as a filter and order-by pair and kept by the
 * QueryImplementation superclass, to one BusinessObjectManager, and offers typed accessors for its
 * results. Each accessor calls the inherited execute with the stored manager and a short code that
 * names the wanted result shape, then casts the returned Object to that shape. The ranged
 * overloads pass a from/until pair through as well. The manager is fixed at construction: it is
 * either handed in directly or looked up from a business-object class.
 */
package nl.quarara.jsql.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;

import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.Fillable;
import nl.quarara.jsql.FreeQuery;
import nl.quarara.jsql.sql.BusinessObjectManager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Implements an Executable Query, that is a Query or FreeQuery <br>with a BusinessObjectManager.
 */
public class ExecutableQueryImplementation extends QueryImplementation implements ExecutableQuery, FreeQuery
{
/**
 * Manager passed to every execute call; it is assigned in a constructor and never changed
 * afterwards.
 */
private BusinessObjectManager manager;

	public ExecutableQueryImplementation( Class businessObject, String query, int maxRows ) throws Exception
	{
		super( query, maxRows );
		// The manager is looked up from the business-object class, and any exception from that
		// lookup leaves the constructor.
		manager = BusinessObjectManager.getBusinessObjectManager( businessObject );
	}
	
	public ExecutableQueryImplementation( BusinessObjectManager manager, String query, int maxRows )  throws Exception
	{
		super( query, maxRows );
		// The manager is stored as given, without a null check, so a null manager reaches execute
		// unchanged.
		this.manager = manager;
	}
	
	public ExecutableQueryImplementation( Class businessObject, String filter, String orderBy, int maxRows ) throws Exception
	{
		super( filter, orderBy, maxRows );
		// Same lookup as the query-string constructor, here for the filter and order-by form.
		manager = BusinessObjectManager.getBusinessObjectManager( businessObject );
	}
	
	public ExecutableQueryImplementation( BusinessObjectManager manager, String filter, String orderBy, int maxRows)
	{
		super( filter, orderBy, maxRows );
		this.manager = manager;

	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getFirstObject()
	 */
	public Object getFirstObject() throws Exception
	{
		// The current limit is saved so the finally block can put it back.
		int prevMax = getMaxObjects();
		// Limiting to one object lets execute with code 0 fetch a single result instead of the
		// whole set.
		setMaxObjects( 1 );
		// The finally block restores the previous limit after success and after an exception, so
		// this call never changes the query's own maximum; the catch rethrows unchanged.
		try { return execute( manager, (short) 0 ); }
		catch ( Exception e ) { throw e; }
		finally { setMaxObjects( prevMax ); }
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getCollection()
	 */
	public Collection getCollection() throws Exception
	{
		// Code -1 asks for a Collection; if execute returns another type for this code, the cast
		// throws ClassCastException.
		return (Collection)execute( manager, (short) -1 );
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getListIterator()
	 */
	public ListIterator getListIterator() throws Exception
	{
		// Code -2 asks for a ListIterator over the results.
		return (ListIterator)execute( manager, (short) -2 );
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getDocument()
	 */
	public Document getDocument() throws Exception
	{
		// Codes -3 and -4 ask for a DOM Document and a DocumentFragment respectively.
		return (Document)execute( manager, (short) -3 );
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getDocumentFragment()
	 */
	public DocumentFragment getDocumentFragment() throws Exception
	{
		return (DocumentFragment)execute( manager, (short) -4 );
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getDocumentFragmentArrayList()
	 */
	public ArrayList getDocumentFragmentArrayList() throws Exception
	{
		// Code -5 asks for an ArrayList, which the method name ties to document fragments.
		return (ArrayList)execute( manager, (short) -5 );
	}
	
	private static String getName( Class cls_ ) throws Exception
	{
		String name = cls_.getName();
    int i = name.lastIndexOf( '.' );
	  if ( i < 0 ) return name;
	  else if ( i < name.length() ) return name.substring( i+1 );
    return null;
  }
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getResultArray()
	 */
	public Object[][] getResultArray() throws Exception
	{
		// Code 101 asks for the results as a two-dimensional Object array.
		return (Object[][])execute( manager, (short) 101 );
  }
  
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getResultCollection(java.lang.Class)
	 */
  public Collection getResultCollection( Class clss ) throws Exception
  {
    // Code 102 with a target class and a null variable list; the overload below passes an explicit
    // list of variable names instead.
    return (Collection) execute( manager, clss, null, (short) 102 );
  }

	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getResultCollection(java.lang.Class, java.lang.String[])
	 */
  public Collection getResultCollection( Class clss, String[] variables) throws Exception
  {
    return (Collection) execute( manager, clss, variables, (short) 102 );
  }

	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getCollection(int, int)
	 */
	public  Collection getCollection( int from, int until ) throws Exception
	{
		// Ranged variants repeat the codes above and hand from and until to execute unchanged.
		return (Collection)execute( manager, (short) -1, from, until );
	}

	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getListIterator(int, int)
	 */
	public ListIterator getListIterator( int from, int until ) throws Exception
	{
		return (ListIterator)execute( manager, (short) -2, from, until );
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getDocument(int, int)
	 */
	public Document getDocument( int from, int until ) throws Exception
	{
		return (Document)execute( manager, (short) -3, from, until );
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getDocumentFragment(int, int)
	 */
	public DocumentFragment getDocumentFragment( int from, int until ) throws Exception
	{
		return (DocumentFragment)execute( manager, (short) -4, from, until );
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getDocumentFragmentArrayList(int, int)
	 */
	public ArrayList getDocumentFragmentArrayList( int from, int until ) throws Exception
	{
		return (ArrayList)execute( manager, (short) -5, from, until );
	}
	
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getResultArray(int, int)
	 */
	public Object[][] getResultArray(int from, int until ) throws Exception
	{
		return (Object[][])execute( manager, (short) 101, from, until );
  }
    
	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getResultCollection(java.lang.Class, int, int)
	 */
  public Collection getResultCollection( Class clss, int from, int until) throws Exception
  {
    return (Collection) execute( manager, clss, null, (short) 102,from,until );
  }

	/* (non-Javadoc)
	 * @see nl.quarara.jsql.ExecutableQuery#getResultCollection(java.lang.Class, java.lang.String[], int, int)
	 */
  public Collection getResultCollection( Class clss, String[] variables, int from, int until) throws Exception
  {
    return (Collection) execute( manager, clss, variables, (short) 102,from,until );
  }

	/* (non-Javadoc)
	 * @see nl.quarara.jsql.FreeQuery#getResultCollection(nl.quarara.jsql.Fillable, int, int)
	 */
  public Collection getResultCollection( Fillable filled, int beginIndex, int endIndex) throws Exception
  {
    // The Fillable supplies both its runtime class and its own list of field names; a null filled
    // throws NullPointerException before execute runs.
    return (Collection) execute( manager, filled.getClass(), filled.fieldnamesToBeFilled(), (short) 102,beginIndex,endIndex );
  }

	
}
