/*
 * Business object contract adding delete, preSet, assureStorage, refreshData, primary key and
 * database accessors to the base persistence interface, plus Serializable.
 */
package nl.quarara.jsql;

import java.io.Serializable;

public interface BusinessObject extends nl.quarara.vegas.persistence.BusinessObject, Serializable
{
	public void delete() throws Exception;

	public void preSet() throws Exception;

	public void assureStorage() throws Exception;

	public Object getPrimaryKey() throws Exception;

	public int getDBId();

	public DBData getDBData();

	public void refreshData() throws Exception;
}
