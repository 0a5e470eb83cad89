package nl.quarara.jsql.sql;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import nl.quarara.jeelog.Log;

/**
 * A definition of a relation database index consisting of the columns that 
 * an index participates in.
 * @see IndexColumn
 */
public class IndexDefinition{

    /**
     * Index columns keyed by zero-based ORDINAL_POSITION, so the TreeMap keeps them in index
     * column order.
     */
    private TreeMap indexColumns=new TreeMap();
    
    // Constants
    final public static short TYPE_TABLE_STATISTICS_AND_INDEX_DESCRIPTIONS = 0;
    /**
     * These values match DatabaseMetaData tableIndexStatistic, tableIndexClustered,
     * tableIndexHashed and tableIndexOther.
     */
    final public static short TYPE_CLUSTERED_INDEX = 1;
    final public static short TYPE_HASHED_INDEX = 2;
    final public static short TYPE_OTHER_INDEX = 3;
    
    // Definition of the index
    private String tableCatalog;
    private String tableSchema;
    private String tableName;
    private boolean nonUnique;
    private String indexQualifier;
    private String indexName;
    private short indexType;
    private int cardinality;
    private int pages;
    private String filterCondition;
    
    /**
     * Gets the index definitions of each index of a table.
     * @param schemaPattern The schema name pattern, as defined by the meta data's <code>getIndexInfo</code> method, for the table to get all constraints for.
     * @param tablePattern The table name pattern, as defined by the meta data's <code>getIndexInfo</code> method, for the table to get all constraints for.
     * @param meta The database meta data.
     * @see java.sql.DatabaseMetaData#getIndexInfo
     */
    public static HashMap getIndexDefinitions(String schemaPattern,String tablePattern,DatabaseMetaData meta){
        HashMap map=new HashMap();
        
        // An empty schema pattern becomes null so that getIndexInfo does not narrow the search by
        // schema.
        String _schemaPattern=(schemaPattern==null||schemaPattern.equals(""))?null:schemaPattern;
        ResultSet rs=null;
        
        try{
            // unique=false returns non-unique indexes as well as unique ones. approximate=false
            // asks for exact statistics.
            rs=meta.getIndexInfo(null,_schemaPattern,tablePattern,false,false);
            
            while(rs.next()){
                // Column 6 is INDEX_NAME. The map is keyed by it, and each row with that name adds
                // one column.
                String name=rs.getString(6);
                if(name!=null && !name.trim().equals("")){
                    IndexDefinition definition=(IndexDefinition)map.get(name);
                    
                    if(definition==null){
                        definition=new IndexDefinition(rs,meta);
                        map.put(name,definition);
                    }else{
                        definition.update(rs,meta);
                    }
                }else {
                    // Table statistics rows have no name and need no warning
                    if (rs.getShort(7) != DatabaseMetaData.tableIndexStatistic) {
                        // Named indexes are the only ones put into the map, so an unnamed
                        // non-statistic index is reported here and left out.
                        Log.warn("Found index without name omn table "+rs.getString(3)+". Index will not be deleted");
                    }
                }
            }
        }catch(Exception e){
            Log.error(e.getMessage());
            e.printStackTrace();
        }finally{
            if(rs!=null){
                try{
                    rs.close();
                }catch(Exception e){
                    // Nothing we can do
                }
            }
        }
        
        return map;
    }
    
    /**
     * Creates a new <code>IndexDefinition</code>.
     * @param rs The <code>ResultSet</code> that contains the index definition.
     * @param meta The database meta data.
     */
    private IndexDefinition(ResultSet rs,DatabaseMetaData meta){
        super();
        try{
            // Initialize the fields
            // Check the returned columns
            ResultSetMetaData rsmd = rs.getMetaData();
            // Fields are read by position only when the column exists. Any field that is missing
            // keeps its default.
            int columnCount=rsmd.getColumnCount();
            if(columnCount<1){return;}
            tableCatalog=rs.getString(1);
            if(columnCount<2){return;}
            tableSchema=rs.getString(2);
            if(columnCount<3){return;}
            tableName=rs.getString(3);
            if(columnCount<4){return;}
            nonUnique=rs.getBoolean(4);
            if(columnCount<5){return;}
            indexQualifier=rs.getString(5);
            if(columnCount<6){return;}
            indexName=rs.getString(6);
            if(columnCount<7){return;}
            // update is called before columns 11 to 13 are checked, so the column is added even if
            // the statistics columns are absent.
            indexType=rs.getShort(7);
            
            // Add the IndexColumn
            this.update(rs,meta);
            
            if(columnCount<11){return;}
            cardinality=rs.getInt(11);
            if(columnCount<12){return;}
            pages=rs.getInt(12);
            if(columnCount<13){return;}
            filterCondition=rs.getString(13);
        }catch(Exception e){
            Log.error(e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Adds a column to the index definition.
     * @param rs The <code>ResultSet</code> that contains the index definition.
     * @param meta The database meta data.
     */
    public void update(ResultSet rs,DatabaseMetaData meta){
        try{
            // Check the returned columns
            ResultSetMetaData rsmd=rs.getMetaData();
            // Needs 10 columns, because ASC_OR_DESC is column 10.
            if(rsmd.getColumnCount()<10){return;}
            
            // Create a new IndexColumn
            IndexColumn ic=new IndexColumn();
            ic.columnName=rs.getString(9);
            ic.sortSequence=rs.getString(10);
            
            // ORDINAL_POSITION is 1-based. For example, position 3 is stored under key 2. A
            // repeated position replaces the column stored earlier.
            short seq=rs.getShort(8);
            indexColumns.put(new Integer(seq-1),ic);
        }catch(Exception e){
            Log.error(e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * (<code>int</code>) When TYPE is table statistics and index descriptions: 
     * this is the number of rows in the table; 
     * otherwise, it is the number of unique values in the index.
     */
    public int getCardinality(){
        return cardinality;
    }
    
    /**
     * (<code>String</code>) <code>null</code> if it not applicable to this index; 
     * otherwise it returns the filter condition, if any. 
     * (may be <code>null</code>)
     */
    public String getFilterCondition(){
        return filterCondition;
    }
    
    /**
     * An array of the {@link 
     * nl.quarara.jsql.sql.IndexColumn IndexColumns} of the index, ordered by sequence.
     */
    public IndexColumn[] getIndexColumns(){
        // Returns a new array on every call, sized to the number of distinct positions and filled
        // in position order.
        IndexColumn[] ics=new IndexColumn[indexColumns.size()];
        
        Iterator it=indexColumns.values().iterator();
        
        for(int i=0;i<ics.length&&it.hasNext();i++){
            ics[i]=(IndexColumn)it.next();
        }
        
        return ics;
    }
    
    /**
     * (<code>String</code>) index name.
     */
    public String getIndexName(){
        return indexName;
    }
    
    /**
     * (<code>String</code>) Index catalog (may be <code>null</code>); 
     * <code>null</code> when TYPE is tableStatisticAndIndexDescriptions.
     */
    public String getIndexQualifier(){
        return indexQualifier;
    }
    
    /**
     * (<code>short</code>) The type of index:
     * <OL>
     * 		<LI>{@link #TYPE_TABLE_STATISTICS_AND_INDEX_DESCRIPTIONS}
     *		<LI>{@link #TYPE_CLUSTERED_INDEX}
     *		<LI>{@link #TYPE_HASHED_INDEX}
     *		<LI>{@link #TYPE_OTHER_INDEX}
     *  </OL>
     */
    public short getIndexType(){
        return indexType;
    }
    
    /**
     * (<code>boolean</code>) <code>true</code> = index values can be non-unique; 
     * <code>false</code> = index values must be unique.
     */
    public boolean isNonUnique(){
        return nonUnique;
    }
    
    /**
     * (<code>int</code>) When TYPE is table statistics and index descriptions: 
     * this is the number of pages used for the table; otherwise it 
     * is the number of pages used for the current index.
     */
    public int getPages(){
        return pages;
    }
    
    /**
     * (<code>String</code>) Table catalog (may be <code>null</code>).
     */
    public String getTableCatalog(){
        return tableCatalog;
    }
    
    /**
     * (<code>String</code>) Table name.
     */
    public String getTableName(){
        return tableName;
    }
    
    /**
     * (<code>String</code>) Table schema (may be <code>null</code>).
     */
    public String getTableSchema(){
        return tableSchema;
    }
    
}
