package nl.quarara.jsql;

import java.io.Serializable;

import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Implementation-side view of a business object, with relation caching, storage and persistence
 * metadata on top of BusinessObject.
 */
public interface BusinessObject_Impl extends BusinessObject, Serializable {
	public Object addCachedRelationObject(String variableName, Object relationObject);
	public void clearCachedRelation(String variableName);

	public void assureStorage() throws Exception;
	public PersistenceMetaData getPersistenceMetaData();

	/**
	 * @return <code>true</code> if this object is flagged for deletion, <code>false</code> otherwise.
	 */
	public boolean isDeleted();
	
	/**
	 * Stores the BusinessObject.
	 */
	public void save() throws Exception;
}
