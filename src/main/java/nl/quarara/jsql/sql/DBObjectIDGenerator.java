/*
 * Hands out unique long IDs per business object name from a table that keeps one row per name with
 * the next unclaimed ID, and describes that table to the persistence layer as PersistenceMetaData.
 * getNewID serves IDs from an in-memory block cached per name in the static ids table. When a
 * block runs out, getNewObjectID reads the stored value and advances it with a conditional UPDATE,
 * or INSERTs a first row. createOrUpdateObjectID sizes each block by how soon after the previous
 * claim it comes. All metadata lives in static maps shared through the single instance from
 * getInstance.
 */
package nl.quarara.jsql.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

/**
 * Table contains the lowest free ID for BuinessObjects
 *
 */
public class DBObjectIDGenerator implements PersistenceMetaData{
	/**
	 * Fills the shared static metadata maps; it first runs when the class initialises inst, and
	 * constructing it again only rewrites the same entries.
	 */
	public DBObjectIDGenerator(){
		fieldNames.put("BusinessObjectName","BONAME");
		fieldNames.put("LowestID","HIGHESTID");
		fieldDescriptions.put("BusinessObjectName","Key to BusinessObject");
		fieldDescriptions.put("LowestID","LowestID that is not yet claimed!");
		javaToBONameMapping.put("name","BusinessObjectName");
		javaVariableNames.add("name");
		javaToBONameMapping.put("objectId","LowestID");
		javaVariableNames.add("objectId");
		javaPKVariableNames.add("objectId");
	}
	/**
	 * Cache of name to ObjectID block; every read and write happens inside the synchronized block
	 * of getNewID, which locks on this table.
	 */
	private static Hashtable ids = new Hashtable();
	private static Set javaVariableNames = new HashSet();
	private static HashMap fieldNames=new HashMap();
	private static HashMap fieldDescriptions=new HashMap();
	private static HashMap javaToBONameMapping=new HashMap();
	private static Set javaPKVariableNames=new HashSet();
    private static final String AUTO_ID ="AutoID";
    private static final String LOWEST_ID ="LowestID";
    private static final long INITIAL_ID = 1L; 
	private static final String BUSINESSOBJECT_NAME = "BusinessObjectName";
	/**
	 * Must stay below the map declarations: static initialisers run in source order, so an earlier
	 * position would run the constructor against null maps.
	 */
	private static PersistenceMetaData inst = new DBObjectIDGenerator();
	public static PersistenceMetaData getInstance(){
		return inst;
	}
	public PersistenceMetaData getPersistingPMD(){
		return inst;
	}
	public boolean isPersistable(Object o){
		return false;
	}

	public String getBusinessObjectName(){
		return "DBObjectIDGenerator";
	}

	public String getTableName(ConnectionProvider provider){
		// Asks the OR mapping for the table of "AutoID", passing "AUTOID" as the default name.
		return provider.getORMapping().getTableName(AUTO_ID, AUTO_ID.toUpperCase());
	}
	public String getTableName(String objectName,ConnectionProvider provider){
		return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
	}

	public String getFieldDescription(String name){
		return (String) fieldDescriptions.get(name);
	}

	public String getFieldName(String name, ConnectionProvider provider){
		// The defaults come from fieldNames, so the logical "LowestID" maps to the column
		// HIGHESTID unless the mapping overrides it; an unknown name passes a null default.
		return provider.getORMapping().getTableFieldName(name, "CD", (String) fieldNames.get(name));
	}
	public String getFieldName(String fieldName, String objectName, ConnectionProvider provider){
		return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
	}
	
	public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider){
		// Two lookups: for example "objectId" becomes "LowestID", then the column name HIGHESTID
		// by default.
		return getFieldName((String)javaToBONameMapping.get(javaFieldName),provider);
	}

	public String getTableDescription(){
		return "Table contains the lowest free ID for BuinessObjects";
	}
	
	public String getTableDefinition(ConnectionProvider provider){
		// Column order matters: the INSERT in getNewObjectID uses VALUES (?,?) and relies on the
		// name column coming first and the ID second.
		return new String( "CREATE TABLE "+provider.getPrefix()+ 
		getTableName(provider)+" ("+getFieldName(BUSINESSOBJECT_NAME,provider)+" "+provider.getDBMapping().getSQLDefinition("String",254,0)+
						" NOT NULL\t,"+getFieldName("LowestID",provider)+" "+provider.getDBMapping().getSQLDefinition("long",19,0)+" DEFAULT "+INITIAL_ID+" NOT NULL )");
	}
	public Set getJavaVariableNames(){
		return javaVariableNames;
	}
	public Set getJavaPKFieldNames() {
		return javaPKVariableNames;
	}

	public  boolean isBackwardReference(String javaVariableNameOfRelation){
		return false;
	}
	public boolean definesTable(){
		return true;
	}

	public Map getAssociativeTableDefinitions(ConnectionProvider provider){
		return new HashMap();
	}
	
	public String[][] getColumnDefinitions(ConnectionProvider provider){
		// Each row holds column name, SQL type, default value, null clause and description; both
		// rows are replaced with five-element arrays before use.
		String[][] tmp=new String[2][4];
		tmp[0]=new String[5];
		tmp[0][0]=getFieldName("BusinessObjectName",provider);
		tmp[0][1]=provider.getDBMapping().getSQLDefinition("String",254,0);
		tmp[0][2]="''";
		tmp[0][3]=" NOT NULL";
		tmp[0][4]="Key to BusinessObject";
		tmp[1]=new String[5];
		tmp[1][0]=getFieldName("LowestID",provider);
		tmp[1][1]=provider.getDBMapping().getSQLDefinition("long",19,0);
		tmp[1][2]=String.valueOf(INITIAL_ID);
		tmp[1][3]=" NOT NULL";
		tmp[1][4]="LowestID that is not yet claimed!";
		return tmp;
	}
	
	public Map getIndexDefinitions(ConnectionProvider provider){
		return new HashMap();
	}

	public Map getConstraintDefinitions(ConnectionProvider provider){
		HashMap tmp=new HashMap();
		// The primary key on the name column keeps one row per name, so the claiming UPDATE
		// touches at most one row and a second INSERT for a name fails.
		tmp.put("JSQL_PK_DBOBJECTIDGENERATOR"," CONSTRAINT "+provider.getPrefix()+ "JSQL_PK_DBOBJECTIDGENERATOR PRIMARY KEY("+getFieldName(BUSINESSOBJECT_NAME,provider)+")");
		return tmp;
	}
	
	public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName){
		return null;
	}
	
	public String[][] getRelationColomnPairs( String javaFieldName, ConnectionProvider provider ){
		return (String[][])null;
	}

	public String[][] getManyToManyColomnPairs( String javaFieldName, ConnectionProvider provider, String type ){
		return (String[][])null;
	}
       		
	public String getRelationType(String javaVariableNameOfRelation){
		return null;
	}
	
	
	public String getAssociationTableName( String javaVariableNameOfRelation, ConnectionProvider provider ){
		return null;
	}
	public String getRelationMultiplicity(String javaVariableNameOfRelation){
		return null;
	}
	
	public boolean containsJavaVariable(String javaFieldName){
		return javaToBONameMapping.containsKey(javaFieldName);
	}
	
	public static long getNewID(String name,ConnectionProvider provider) throws Exception{
		synchronized(ids){
			ObjectID id= (ObjectID) ids.get(name);
			// A cached block whose next ID is 0 is moved to 1 before any ID is served.
			if(id!=null&&id.lowID==0){
				id.lowID+=1;
			}
			// lowID reaches highID once every ID in the block has been served, so a new block is
			// claimed from the table.
			if(id==null||id.lowID>=id.highID){
				try{
					id=getNewObjectID(name,id,provider);
				}catch(Exception e){
					// The cached block may have been changed without being claimed.
					ids.remove(name);
					throw e;
				}
				ids.put(name,id);
			}
			// Post-increment returns the current ID and advances the cache; a block with lowID 41
			// and highID 51 serves 41 to 50, and the call after 50 claims again.
			long lowID=id.lowID++;
			return lowID;
		}
	}
	
	private static ObjectID getNewObjectID(String name,ObjectID id,ConnectionProvider provider) throws Exception{
		String pskeyQuery="autoIDUpdtQryStmt";
		String pskeyUpdate="autoIDUpdtWrtStmt";
		String pskeyInsert="autoIDUpdtInsStmt";
		short retryS =15;		
		boolean claimed=false;
		// Loops up to 15 times, but only when a statement changed no rows, for instance when
		// another process moved the stored value between SELECT and UPDATE; any exception ends the
		// loop at once.
		while(retryS-->0){
			DBData dbData =null;
			int re=0;
			long low=0;
			dbData=provider.getDBData();
			DBConnectionPool pool=DBConnectionPool.getInstance(dbData);
			DBConnection con=pool.getConnection();
			ResultSet rs=null;
			try{
				// Statements are kept on the connection under a key; a null result means this
				// connection has not prepared it yet.
				PreparedStatement readStatement = con.getPreparedStatement(pskeyQuery);
				if(readStatement==null){
					readStatement = con.getPreparedStatement(pskeyQuery," SELECT "+getInstance().getFieldName(LOWEST_ID,provider)+" FROM "+ provider.getPrefix()+ getInstance().getTableName(provider)+ " WHERE "+getInstance().getFieldName(BUSINESSOBJECT_NAME,provider)+"=?");
				}
				readStatement.setString(1,name);
				readStatement.execute();
				rs = readStatement.getResultSet();
				if(rs.next()){
					low=rs.getLong(1);
					// The cached block is set before the update succeeds; if every try fails, an
					// exception is thrown and the caller drops the cached block.
					id=createOrUpdateObjectID(name,id,low);
					PreparedStatement updateStatement = con.getPreparedStatement(pskeyUpdate);
					if(updateStatement==null){
						updateStatement = con.getPreparedStatement(pskeyUpdate ," UPDATE "+provider.getPrefix()+ getInstance().getTableName(provider)+" SET "+getInstance().getFieldName(LOWEST_ID,provider)+"=? WHERE "+getInstance().getFieldName(BUSINESSOBJECT_NAME,provider)+"=? AND "+getInstance().getFieldName(LOWEST_ID,provider)+"=?");
					}
					// Writes highID as the new next free value, but only if the row still holds
					// the value just read, so two claimers never get overlapping blocks.
					updateStatement.setLong(1,id.highID);
					updateStatement.setString(2,id.name);
					updateStatement.setLong(3,low);
					re=updateStatement.executeUpdate();
				}else{
					// With no row yet, the block starts at INITIAL_ID and highID is stored as the
					// next free value.
					id=createOrUpdateObjectID(name,id,INITIAL_ID);
                    PreparedStatement insertStatement = con.getPreparedStatement(pskeyInsert);
					if(insertStatement==null){
						insertStatement = con.getPreparedStatement(pskeyInsert, " INSERT INTO "+provider.getPrefix()+ getInstance().getTableName(provider)+" VALUES (?,?)");
					}
					insertStatement.setString(1,id.name);
					insertStatement.setLong(2,id.highID);
					re=insertStatement.executeUpdate();
				}
				if(re>0){
					claimed=true;
					// Forces the loop to end after a successful claim.
					retryS=0;
				}
			}catch (Exception e) {
				Log.error(e.getMessage());
				e.printStackTrace();
				throw e;
			} finally {
				if (rs!=null){
					try{
						rs.close();
					}catch(Exception ee){}
				}
				// Returns the connection whether the claim worked or threw.
				pool.returnConnection(con);
			}
		}
		if(!claimed){
			throw new Exception("No ID block could be claimed for "+name);
		}
		return id;
	}
	
	/**
	 * Adapts block size to demand: more than 10 s since the last claim divides span by 10, under 1
	 * s multiplies it by 10, and the result is clamped to 1 to 100. Claims 0.5 s apart grow span 1
	 * to 10 to 100; a new ObjectID has time 0, so its first span is 1/10 = 0, clamped to 1.
	 */
	public static ObjectID createOrUpdateObjectID(String name,ObjectID id,long low){
		if(id==null){
			id= new ObjectID(name);
		}
		long tim=System.currentTimeMillis();
		long span=tim-id.time;
		if(span>10000){
			id.span=id.span/10;
		}else if(span<1000){
			id.span=id.span*10;
		}
		if(id.span<1){
			id.span=1;
		}else if(id.span>100){
			id.span=100;
		}
		id.lowID=low;
		// highID is exclusive: low 41 and span 10 give highID 51.
		id.highID=id.lowID+id.span;
		id.time=System.currentTimeMillis();
		return id;
	}
	
	
	
	/**
	 * lowID is the next ID to hand out, highID the first ID outside the block, span the block size
	 * and time the milliseconds of the last claim.
	 */
	static class ObjectID{
		String name= "";
		long lowID=0L;
		long highID=0L;
		long span=1L;
		long time=0L;
		public ObjectID(String name){
			this.name=name;
		}
	}

}
