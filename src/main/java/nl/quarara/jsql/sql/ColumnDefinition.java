/*
 * Reads JDBC column metadata into one public-field object per column and gathers the objects in a
 * map keyed by upper-cased column name. getColumnDefinitions runs DatabaseMetaData.getColumns,
 * builds a definition from each row of the result and always closes the result set. Errors are
 * logged, and whatever rows were read before the error are still returned.
 */
package nl.quarara.jsql.sql;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;

import nl.quarara.jeelog.Log;

public class ColumnDefinition
{
  public String tableCatalog;
  public String tableSchema;
  public String tableName; 
  public String columnName;
  /**
   * A value of -1 marks a numeric field that was never read because the driver returned too few
   * columns.
   */
  public int sqlType = -1;
  public String typeName;
  public int columnSize = -1;
  public int decimalDigits = -1;
  public int numberPreciousRadix = -1;
  /**
   * Has no -1 marker, so an unread value stays 0, which equals DatabaseMetaData.columnNoNulls.
   */
  public int nullable;
  public String remarks;
  public String columnDefinition = "";
  public int charOctetLength = -1;
  public int ordinalPosition = -1;
  public String isNullable;
  public String scopeCatlog;
  public String scopeSchema;
  public String scopeTable;
  public short sourceDataType = -1;
  
  /**
   * The default pattern "_%" matches any column name that has at least one character.
   */
  public static HashMap getColumnDefinitions( String schemaPattern, String tablePattern, DatabaseMetaData meta )
  { return getColumnDefinitions( schemaPattern, tablePattern, "_%", meta ); }
  
  public static HashMap getColumnDefinitions( String schemaPattern, String tablePattern, String columnPattern, DatabaseMetaData meta )
  {
    HashMap map = new HashMap();
    ResultSet rs = null;
    // An empty or null schema becomes null, which getColumns treats as not narrowing by schema;
    // the catalog is always passed as null.
    String _schemaPattern = ( schemaPattern !=null && !schemaPattern.equals("") ) ? schemaPattern : null;
    try
    {
      rs = meta.getColumns( null, _schemaPattern, tablePattern, columnPattern );
      while( rs.next() )
      {
        ColumnDefinition definition = new ColumnDefinition( rs, meta );
        // If the tablePattern matches several tables that share a column name, the later row
        // replaces the earlier one under the same upper-cased key.
        map.put( definition.columnName.toUpperCase(), definition );
      }
      
    }
    catch( Exception e )
    { 
      Log.error( e.getMessage() );
      e.printStackTrace();
    }
    finally
    {
      if( rs != null )
      {
        try { rs.close(); }
        catch( Exception e ) { Log.error( e.getMessage() ); }
      }
    }
    // Never null; the map may be empty or partial after an error.
    return map;
  }

  /**
   * Reads positions in the standard getColumns layout, and each guard stops once the driver
   * returns fewer columns. For example, a driver returning 18 columns fills every field through
   * isNullable, while the scope fields stay null and sourceDataType stays -1.
   */
  private ColumnDefinition( ResultSet rs, DatabaseMetaData meta )
  {
    try
    {
      ResultSetMetaData rsmd = rs.getMetaData();
      int columnCount = rsmd.getColumnCount();
      if( columnCount < 1 ) return;
      tableCatalog = rs.getString( 1 );
      
      if( columnCount < 2 ) return;
      tableSchema = rs.getString( 2 );
      
      if( columnCount < 3 ) return;
      tableName = rs.getString( 3 );
      
      if( columnCount < 4 ) return;
      columnName = rs.getString( 4 );
      
      if( columnCount < 5 ) return;
      sqlType = rs.getInt( 5 );
   
      if( columnCount < 6 ) return;
      typeName = rs.getString( 6 );
   
      if( columnCount < 7 ) return;
      columnSize = rs.getInt( 7 );
   
      // Positions 8, 14 and 15 of the standard layout are not read.
      if( columnCount < 9 ) return;
      decimalDigits = rs.getInt( 9 );
   
      if( columnCount < 10 ) return;
      numberPreciousRadix = rs.getInt( 10 );
   
      if( columnCount < 11 ) return;
      nullable = rs.getInt( 11 );
   
      if( columnCount < 12 ) return;
      remarks = rs.getString( 12 );
      
      if( columnCount < 13 ) return;
      // getString may return null here, which replaces the empty-string default.
      columnDefinition = rs.getString( 13 );
      
      if( columnCount < 16 ) return;
      charOctetLength = rs.getInt( 16 );
      
      if( columnCount < 17 ) return;
      ordinalPosition = rs.getInt( 17 );
      
      if( columnCount < 18 ) return;
      isNullable = rs.getString( 18 );
      
      if( columnCount < 19 ) return;
      scopeCatlog = rs.getString( 19 );
      
      if( columnCount < 20 ) return;
      scopeSchema = rs.getString( 20 );
      
      if( columnCount < 21 ) return;
      scopeTable = rs.getString( 21 );
      
      if( columnCount < 22 ) return;
      sourceDataType = rs.getShort( 22 );
      
    }
    catch( Exception e )
    { 
      // A read error keeps whatever fields were already set; the half-filled definition is still
      // put into the map by the caller.
      Log.error( e.getMessage() );
      e.printStackTrace();
    }
  }
  
}
