/*
 * Static operations on additional journaling data records, each keyed by company, type, accounting
 * principle, journaling term and process code. get and create return a two-slot array: slot 0
 * holds the record, slot 1 an error key. update and delete return an error message or null. Two
 * queries list distinct type ids, or all records of one type. handleMassUpdate ties these
 * together: for eight journaling terms it validates four dimension fields, then updates, creates
 * or deletes the matching record, and stops at the first error.
 */
package nl.quarara.fac.boadapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.adapters.FinancialReferenceField;
import nl.quarara.fac.db.AdditionalJournalingData;
import nl.quarara.fac.db.AdditionalJournalingDataDataBean;
import nl.quarara.fac.db.AdditionalJournalingDataManager;
import nl.quarara.fac.db.AdditionalJournalingDataManagerFactory;
import nl.quarara.fac.db.AdditionalJournalingDataPK;
import nl.quarara.fac.db.Company;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

public abstract class AdditionalJournalingDataBO extends BOAdapter
{
	/**
	 * A missing record gives "key_not_found" in slot 1; any other exception from the lookup
	 * propagates to the caller.
	 */
	public static Object [] get (DBData dbData, String companyId, String typeId, int accountingPrinciple, int journalingTerm, int processCode) throws Exception
	{
		Object[] result = new Object[2];

		AdditionalJournalingDataPK key = new AdditionalJournalingDataPK ();
		key.setCompanyId (companyId);
		key.setTypeId (typeId);
		key.setAccountingPrinciple (accountingPrinciple);
		key.setJournalingTerm (journalingTerm);
		key.setProcessCode (processCode);
		try
		{
			result[0] = AdditionalJournalingDataManagerFactory.getInstance(dbData).findByPrimaryKey(key);
		}
		catch (FinderException fe)
		{
			result[1] = "key_not_found";
		}
		return result;
	}

	/**
	 * Returns a collection with varying AdditionalJournalingDataType
	 * 
	 * @param company The Company
	 * @param accountingPrinciple The required accountingPrinciple
	 * @return A collection with varying AdditionalJournalingDataTypes
	 * @throws Exception when an exception occurred
	 */
	public static Collection retrieveAdditionalJournalingDataTypes (Company company, int accountingPrinciple) throws Exception
	{
		// Results are ordered by typeId, then journalingTerm, and may be served from the query
		// cache.
		ExecutableQuery query = QueryFactory.create (AdditionalJournalingData.class, null, "typeId,journalingTerm");
		query.setCacheable (true);

		Map<String, Comparable> parameters = new HashMap<>();
		// Each filter term uses a named placeholder whose value is put in the parameters map under
		// the same name.
		String filter = addFilterTerm (null, "companyId = ?_companyId");
		parameters.put("_companyId", company.getId());
		filter = addFilterTerm (filter, "accountingPrinciple = ?_accountingPrinciple");
		parameters.put("_accountingPrinciple", new Integer(accountingPrinciple));

		if (Log.debug())
		{
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter (filter);
		query.setParameters (parameters);
		AdditionalJournalingDataManager manager = AdditionalJournalingDataManagerFactory.getInstance(company.getDBData());

		Collection fullCollection = manager.getCollection(query);

		// No rows gives null, not an empty collection, so callers must check for null.
		if (fullCollection != null && !fullCollection.isEmpty())
		{
			Collection<String> resultCollection = new ArrayList<>();
			Iterator fci = fullCollection.iterator();
			while (fci.hasNext())
			{
				AdditionalJournalingData ajd = (AdditionalJournalingData)fci.next();
				// Removes duplicates on the trimmed typeId and keeps first-seen order, for example
				// typeIds "A ", "A", "B" give [A, B].
				if (!resultCollection.contains(ajd.getTypeId().trim()))
				{
					resultCollection.add(ajd.getTypeId().trim());
				}
			}
			return resultCollection;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Obtain varying AdditionalJournalingData with same company and type
	 * 
	 * @param company company
	 * @param typeId the type
	 * @param accountingPrinciple the required accountingPrinciple
	 * @return A collection with varying AdditionalJournalingData
	 * @throws Exception when an exception occurred
	 */
	public static Collection retrieveJournalingTerms (Company company, String typeId, int accountingPrinciple) throws Exception
	{
		// Same query as above, narrowed to one typeId; the manager's collection is returned as it
		// is, with no de-duplication.
		ExecutableQuery query = QueryFactory.create (AdditionalJournalingData.class, null, "typeId,journalingTerm");
		query.setCacheable (true);

		Map<String, Comparable> parameters = new HashMap<>();
		String filter = addFilterTerm (null, "companyId = ?_companyId");
		parameters.put("_companyId", company.getId());
		filter = addFilterTerm (filter, "typeId = ?_typeId");
		parameters.put("_typeId", typeId);
		filter = addFilterTerm (filter, "accountingPrinciple = ?_accountingPrinciple");
		parameters.put("_accountingPrinciple", new Integer(accountingPrinciple));

		if (Log.debug())
		{
			Log.debug("Filter: " + filter);
			Log.debug("Parameters: " + parameters);
		}
		query.setFilter (filter);
		query.setParameters (parameters);
		AdditionalJournalingDataManager manager = AdditionalJournalingDataManagerFactory.getInstance(company.getDBData());

		return manager.getCollection(query);
	}

	/*
	 * Add AdditionalJournalingData
	 */
	public static Object[] create (DBData dbData,
																 String companyId,
																 String typeId,
																 int accountingPrinciple,
																 int journalingTerm,
																 int processCode,
																 String fixedDimId1,
																 String fixedDimId2,
																 String fixedDimId3,
																 String fixedDimId4,
																 String fixedDimId5,
																 boolean suppressStatNumbers) throws Exception
	{
		Object[] result = new Object[2];
		AdditionalJournalingDataManager manager = AdditionalJournalingDataManagerFactory.getInstance(dbData);
		AdditionalJournalingDataDataBean bean = new AdditionalJournalingDataDataBean ();
		bean.setCompanyId (companyId);
		bean.setTypeId (typeId);
		bean.setAccountingPrinciple (accountingPrinciple);
		bean.setJournalingTerm (journalingTerm);
		bean.setProcessCode (processCode);
		bean.setFixedDimension1 (fixedDimId1);
		bean.setFixedDimension2 (fixedDimId2);
		bean.setFixedDimension3 (fixedDimId3);
		bean.setFixedDimension4 (fixedDimId4);
		bean.setFixedDimension5 (fixedDimId5);
		bean.setSuppressStatNumbers (suppressStatNumbers);
		try
		{
			// Any failure while creating is turned into a message by investigate and placed in
			// slot 1, with slot 0 left null.
			result[0] = manager.create (bean);
		}
		catch (Exception e)
		{
			result[1] = investigate (e,null);
		}
		return result;
	}

	/*
	 * Update additionalJournalingData.
	 */
	public static String update (AdditionalJournalingData additionalJournalingData,
															 String fixedDimId1,
															 String fixedDimId2,
															 String fixedDimId3,
															 String fixedDimId4,
															 String fixedDimId5,
															 boolean suppressStatNumbers) throws Exception
	{
		// The flag from beginTransaction is passed to commitTransaction; the current transaction
		// is captured so investigate receives it if a setter or the commit fails.
		boolean alreadyActive = beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			additionalJournalingData.setFixedDimension1 (fixedDimId1);
			additionalJournalingData.setFixedDimension2 (fixedDimId2);
			additionalJournalingData.setFixedDimension3 (fixedDimId3);
			additionalJournalingData.setFixedDimension4 (fixedDimId4);
			additionalJournalingData.setFixedDimension5 (fixedDimId5);
			additionalJournalingData.setSuppressStatNumbers(suppressStatNumbers);
			commitTransaction (alreadyActive);
		}
		catch (Exception e)
		{
			return investigate (e,dbTransaction);
		}
		return null;
	}

	/*
	 * Delete an existing AdditionalJournalingData
	 */
	public static String delete (AdditionalJournalingData additionalJournalingData) throws Exception
	{
		try
		{
			// A failure is returned as a message from investigate; null means the record was
			// deleted.
			additionalJournalingData.delete();
		}
		catch (Exception se)
		{
			return investigate (se,null);
		}
		return null;
	}

	public static String handleMassUpdate (DBData dbData, Company company, String id, int ap,
			FinancialReferenceField [] costCentres,
			FinancialReferenceField [] costUnits,
			FinancialReferenceField [] activities,
			FinancialReferenceField [] achievements) throws Exception
	{
		// The arrays must hold at least eight fields each; only indexes 0 to 7 are read.
		String message = null;
		// Every record written or removed here uses process code 0.
		int processCode = 0;
		for (int index=0; index < 8; index++)
		{
			// Index 0 to 7 maps to journaling terms 10, 20, ... 80.
			int journalingTerm = (index + 1) * 10;
			String costCentreId = costCentres[index].getValue();
			String costUnitId = costUnits[index].getValue();
			String activityId = activities[index].getValue();
			String achievementId = achievements[index].getValue();
			// A term counts as filled when any one of its four fields is non-empty; it is then
			// written, and otherwise its record is removed.
			if ((costCentreId != null && costCentreId.length() > 0) ||
					(costUnitId != null && costUnitId.length() > 0) ||
					(activityId != null && activityId.length() > 0) ||
					(achievementId != null && achievementId.length() > 0))
			{
				// Each non-empty field is validated and replaced by its formatted id, and an empty
				// field becomes "". A validation exception is not caught and ends the whole loop.
				if (costCentreId != null && costCentreId.length() > 0)
				{
					costCentres[index].validate();
					costCentreId = costCentres[index].getFormattedId();
				}
				else
				{
					costCentreId = "";
				}
				if (costUnitId != null && costUnitId.length() > 0)
				{
					costUnits[index].validate();
					costUnitId = costUnits[index].getFormattedId();
				}
				else
				{
					costUnitId = "";
				}
				if (activityId != null && activityId.length() > 0)
				{
					activities[index].validate();
					activityId = activities[index].getFormattedId();
				}
				else
				{
					activityId = "";
				}
				if (achievementId != null && achievementId.length() > 0)
				{
					achievements[index].validate();
					achievementId = achievements[index].getFormattedId();
				}
				else
				{
					achievementId = "";
				}
				// An existing record is updated in place; if none is found, a new one is created.
				// In both cases the fifth dimension is "" and suppressStatNumbers is false.
				Object [] objects = get(dbData, company.getId(), id, ap, journalingTerm, processCode);
				if (objects[0] != null)
				{
					AdditionalJournalingData ajd = (AdditionalJournalingData)objects[0];
					message = update(ajd, costCentreId, costUnitId, activityId, achievementId, "", false);
					// The first error is returned at once, and terms already handled in earlier
					// iterations keep their changes.
					if (message != null) return message;
				}
				else
				{
					objects = create(dbData, company.getId(), id, ap, journalingTerm, processCode, costCentreId, costUnitId, activityId, achievementId, "", false);
					if (objects[1] != null)
					{
						return (String) objects[1];
					}
				}

			}
			else
			{
				// All four fields are empty, so any stored record for this term is deleted.
				Object [] objects = get(dbData, company.getId(), id, ap, journalingTerm, processCode);
				// remove any existing data.
				if (objects[0] != null)
				{
					AdditionalJournalingData ajd = (AdditionalJournalingData)objects[0];
					message = delete(ajd);
					if (message != null) return message;
				}
			}
		}
		return null;
	}
}
