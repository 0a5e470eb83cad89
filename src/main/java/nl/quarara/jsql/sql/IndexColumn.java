package nl.quarara.jsql.sql;

/**
 * A definition of a relation database index column, it contains the column 
 * name and sort sequence of the index column.
 */
public class IndexColumn {
    /**
     * Both fields are filled in by IndexDefinition.update in the same package. They stay null if
     * that row's column was null.
     */
    protected String columnName;
    protected String sortSequence;
    
    /**
     * (<code>String</code>) table column name.
     */
    public String getColumnName(){
        return columnName;
    }
    
    /**
     * (<code>String</code>) column sort sequence, "A" 
     * for ascending or "D" for descending; <code>null</code> if 
     * sort sequence is not supported.
     */
    public String getSortSequence(){
        return sortSequence;
    }
}
