/*
 * Wraps one JDBC connection: it loads the driver, opens the connection, and notifies
 * DBPersistenceManager listeners after connecting and before closing. SQL passes through
 * DBMapping.convertSQLStatement before it runs. Ad hoc queries and updates share one lazily
 * created Statement, which reset closes. Prepared statements are cached by key in a map plus an
 * insertion-order list, which evicts the oldest entry once 254 are held.
 */
package nl.quarara.jsql.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBPersistenceManager;

/**
 *   Class takes care for the databaseconnection.                    <br/>
 */
public class DBConnection
{
  protected String    urlText = new String();
  protected String    driver  = new String();
  protected String    user    = new String();
  protected String    password = new String();
  protected Connection con    = null;
  /**
   * Set only by connect_DB and disconnect; isConnected also checks the live connection.
   */
  protected boolean connected = false;
  /**
   * The map and the list must change together, since eviction takes the oldest key from the list
   * and removes it from the map.
   */
  private HashMap preparedStatementMap = new HashMap();
  private ArrayList preparedStatementList = new ArrayList();
  private DBMapping mapping;
  /**
   * Shared by executeQuery and executeUpdate. A ResultSet returned by executeQuery belongs to it
   * and is closed when the statement is closed by reset or runs other SQL.
   */
  private Statement stmt;
  
  // -----------------------------------------------------
   /**
    *  Constructor that takes the connection parameters.
    */
  public DBConnection( String _driver, String _url, String _user, String _password, DBMapping _mapping )
  {
    urlText = _url;
    driver  = _driver;
    user    = _user;
    password= _password;
    mapping = _mapping;
  }
  
  /**
   *  Tries to establish the connection, returns true if succeeded.
   */
  public boolean connect()
  {
    boolean done = false;
    
    // connect_DB throws a RuntimeException on failure, and that exception passes through here
    // uncaught.
    if (connect_DB())
    {
      Log.info("Connected to Database: "+urlText);
      done = true;
    }
    else
    {
      Log.error("Failed to connect to Database: "+urlText+".\nSee previous messages!");
    }
  
    return done;
  }
  
  /**
   *  Tries to establish the connection, returns true if succeeded.
   *  Throws a RuntimeException if the connection fails.
   */
  public boolean connect_DB()
  {
    // loadDriver only logs failures, so a missing driver shows up as a getConnection error below.
    loadDriver(driver);
  
    Log.info("Connecting to "+urlText+" ... ");
  
    try
    {
      con = DriverManager.getConnection(urlText, user, password);
      // Listeners run before connected is set, so an exception from them or from the metadata
      // calls leaves connected false.
      DBPersistenceManager.invokeConnectionLifeCycleListenersPostConnected( con );
      Log.info("Succesful connected to " + con.getMetaData().getDatabaseProductName() + " " + con.getMetaData().getDatabaseProductVersion());
  
      connected = true;
      return true;
    }
    catch (Exception e)
    {
      Log.info("Cann not connect to "+urlText);
      Log.error(e.getMessage());
      e.printStackTrace();
      connected = false;
      // Only the message is kept in the RuntimeException; the stack trace was printed just above.
      throw new RuntimeException( e.getMessage() );
    }
  }
  
  /**
   *  Tries to disconnect.
   */
  public void disconnect()
  {
    try
    {
      if(con != null && ! con.isClosed())
      {
        // Listeners see the connection while it is still open.
        DBPersistenceManager.invokeConnectionLifeCycleListenersPreDisconnected( con );
        con.close();
      }
    }
    catch(Exception e)
    {
      // Close errors are reported only when debug logging is on.
      if(Log.debug()) // Don't display message by default
        Log.error(e);
    } finally
    { con = null; }
    // con is cleared in finally even when close fails, so isConnected returns false afterwards.
    connected = false;
  }
  
  /**
   *  Executes the (parse of String query) the query, returns the ResultSet
   *  @return ResultSet
   */
  public ResultSet executeQuery( String query )
    throws SQLException
  {
    return executeQuery( query, false );
  }

  public void reset()
  {
    // Closing also closes any ResultSet still open from this statement; errors are ignored, and
    // the null lets the next call create a fresh statement.
    if( stmt != null )
    {
      try
      {  stmt.close(); }
      catch( Exception e )
      {}
      stmt = null;
    }
  }

  /**
   *  Executes the (parse of String query) the query, returns the ResultSet
   *  @return ResultSet
   */
  public ResultSet executeQuery(String sql, boolean silent)
    throws SQLException
  {
    ResultSet rs = null;
    boolean debug = Log.debug() && !silent;
    // Conversion happens first, so the debug log shows the SQL that is actually executed.
    String query = mapping.convertSQLStatement( sql );
    if(debug) Log.debug("Executing query "+query);
    try
    {
      if( stmt == null )
        stmt = con.createStatement();
      // execute returns false when the first result is an update count, and then there is nothing
      // to read, so the statement is closed at once. When a ResultSet is returned, the statement
      // stays open, and the caller must finish with it before the next query, update or reset.
      if( stmt.execute( query ))
      {
        rs = stmt.getResultSet();
        if( rs != null )
        {
          if(debug) Log.debug("SQL Executed resultset available");
        } else
        {
          reset();  // nothing there any more so close
          if(debug) Log.debug("SQL Executed no resultset available");
        }
      } else
      {
        reset(); // nothing there any more so close
        if(debug) Log.debug("SQL Executed no resultset available");
      }
    } catch (SQLException e)
    {	
      if(debug) Log.warn("SQLState: "+e.getSQLState());
      if( !silent )
        Log.error("Exception '"+e.getMessage()+"' thrown while executing statement '"+query+"'.");
  		// The original exception is rethrown and the shared statement is left open.
  		throw e;
    }
    if(debug) Log.debug("Return resultset = "+rs);
    return rs;
  }
  
  /**
   *  Executes the (parse of String query) the update, returns the updated row count
   *  @return int
   */
  public int executeUpdate(String update)
    throws SQLException
  {
    return executeUpdate( update, false );
  }
  
  /**
   *  Executes the (parse of String query) the update, returns the updated row count
   *  @return int
   */
  public int executeUpdate(String sql, boolean silent)
    throws SQLException
  {
    int rst = 0;
    boolean debug = !silent && Log.debug();
    String update = mapping.convertSQLStatement( sql );
    if(debug) Log.debug("Executing update "+update);
    
    try
    {
      if( stmt == null )
        stmt = con.createStatement();
      rst = stmt.executeUpdate(update);
      if(debug) Log.debug(rst+" rows updated");
    }
    catch (SQLException e)
    {
      if(debug)
      {
        Log.warn("SQLState "+e.getSQLState());
        Log.error(e.getMessage());
        e.printStackTrace();
      }
      if( !silent )
        Log.error("Exception '"+e.getMessage()+"' thrown while executing statement '"+update+"'.");
      throw e;
    } finally{reset();}
    return rst;
  }
  
  public String getUrl()          { return urlText; }
  public Connection getConnection()    { return con; }
  public boolean isConnected()
  {
	try
	{
		// True only when the flag is set, con is non-null and the driver reports it open; an
		// exception from isClosed counts as not connected.
		return connected && 
			con != null && !con.isClosed();
	}
	catch(Exception e)
	{
		return false;
	}
  }
  
  public void loadDriver(String driver)
  {
    try 
    {
      Log.info("Loading driver: "+driver+"...");
      // Failures here are logged and never thrown.
      Class.forName(driver.trim()).newInstance();
      Log.info("success!");
    }
    catch (Exception e) 
    {
      Log.error(e.getMessage());
      e.printStackTrace();
    }
  }
  public PreparedStatement getPreparedStatement( String key )
  {
    PreparedStatement ps = (PreparedStatement)preparedStatementMap.get( key );
    if( ps != null )
    {
      // If clearing fails, null is returned while the entry stays in the map; the keyed overload
      // below then rebuilds it.
      try { ps.clearParameters(); }
      catch( Exception e )
      {  ps = null; }
    }
    return ps;
  }
  
  public void addPreparedStatement( String key, PreparedStatement statement )
  {
    // With 254 entries held, adding another key first closes and drops the oldest key, list index
    // 0.
    if( preparedStatementMap.size() >= 254 )
      removePreparedStatement();
    preparedStatementMap.put( key, statement );
    preparedStatementList.add( key );
  }
  
  private void removePreparedStatement()
  {
    Object key = preparedStatementList.get(0);
    PreparedStatement statement = (PreparedStatement)preparedStatementMap.get( key );
    // Close errors are printed, but the entry is removed anyway.
    try {statement.close(); } catch( Exception e ) { e.printStackTrace(); } 
    preparedStatementMap.remove( key );
    preparedStatementList.remove(0);
  }

  public PreparedStatement getPreparedStatement( String key, String sql ) throws Exception
  { return getPreparedStatement( key, sql, 0 ); }
  
  /**
   * A maxRows of 0 means no JDBC row limit. The sql argument is used only on a miss, so a
   * different sql under an existing key still returns the cached statement.
   */
  public PreparedStatement getPreparedStatement( String key, String sql, int maxRows ) throws Exception
  {
    if( preparedStatementMap.containsKey( key ) )
    {
      PreparedStatement cached = getPreparedStatement( key );
      if( cached != null )
        return cached;
      preparedStatementMap.remove( key );
      // Removes the key object from the list so the list stays in step with the map.
      preparedStatementList.remove( key );
    }
      
    // The SQL is converted here; createPreparedStatement does not convert, so direct callers must
    // pass SQL that is already converted.
    PreparedStatement statement = createPreparedStatement( mapping.convertSQLStatement( sql ), maxRows );
    addPreparedStatement( key, statement );
    return statement;
  }
  
  public PreparedStatement createPreparedStatement( String sql, int maxRows )
    throws Exception
  {
    PreparedStatement stmt = con.prepareStatement( sql );
 		stmt.setMaxRows( maxRows );
 		return stmt;
  }
  
  protected void finalize()
  throws Throwable
  {
    if( this.con != null )
    {
      // Closes without invoking the lifecycle listeners, unlike disconnect.
      con.close();
      con = null;
    }
    super.finalize();
  }
 
  /**
   * Time value set and read only by package code; this class never uses it itself.
   */
  private long pooledAt;
  void setPooledAt(long time)
  {
  	this.pooledAt = time;
  }
  long getPooledAt()
  {
  	return pooledAt;
  }
  }
