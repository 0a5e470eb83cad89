package nl.quarara.fac;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.fac.boadapters.AnalysisCodeBO;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.UpdateException;

/**
 * The persistence layer through the program's own managers: an environment's library on
 * PostgreSQL, store, find, update, delete, and rollback of a failed transaction.
 */
public class PersistenceTest {

	private static final String LIB = "PTENV";

	@BeforeClass
	public static void start() throws Exception {
		FacWeb.start();
		cleanUp();
	}

	/** Also after the class, so that no next start of the program opens the library. */
	@AfterClass
	public static void cleanUp() throws Exception {
		BOAdapter.investigate(null, DBPersistenceManager.getCurrentTransaction());
		FacFixture.sql("DROP SCHEMA IF EXISTS " + LIB + " CASCADE");
		Environment old = (Environment) EnvironmentBO.get(LIB)[0];
		if (old != null)
			old.delete();
	}

	private static Object[] createCompany(DBData data, String id, String description) throws Exception {
		return CompanyBO.create(data, id, description, 2026, 2026, "", 12, 0, "", "N", 6, false, 0, "N", 6, false, 0, new int[11],
				new String[5], new String[5], 0, "PTUSER");
	}

	@Test
	public void environmentAndCompanyLifeCycle() throws Exception {
		LoginHelper login = new LoginHelper("localhost", "FACSYSBEH", "secret", "FAC");
		assertNull(login.login());
		Object[] result = EnvironmentBO.create(login, LIB, "", "PTDTA", "PTPGM", "Persistence test", false);
		assertNull(result[1]);
		assertEquals("Persistence test", ((Environment) EnvironmentBO.get(LIB)[0]).getDescription());
		assertEquals(LIB, EnvironmentBO.getEnvironment(null, "PTDTA").getFacLib());

		// the library is its own schema, with the tables made on first use
		DBData data = BOAdapter.getDBData(LIB);
		assertFalse(CompanyBO.hasCompanies(data));
		assertNull(createCompany(data, "P1", "Beta")[1]);
		assertNull(createCompany(data, "P2", "Alpha")[1]);
		assertNull(createCompany(data, "P3", "Gamma")[1]);
		Map request = new HashMap();
		request.put("facLib", LIB);
		request.put(CompanyBO.FROMID, "P2");
		request.put("orderBy", "description descending");
		assertEquals("[P3, P2]", ids(CompanyBO.getCompanies(request)));

		// update
		Environment environment = (Environment) EnvironmentBO.get(LIB)[0];
		environment.setDescription("Changed");
		assertEquals("Changed", ((Environment) EnvironmentBO.get(LIB)[0]).getDescription());
		// without a data set: a null relation leaves its nullable key column NULL, which the foreign key takes
		Company p1 = (Company) CompanyBO.get(data, "P1")[0];
		assertNull(CompanyBO.update(p1, "Beta 2", 2026, 2026, null, 12, 0, "", "N", 6, false, 0, "N", 6, false, 0, new int[11], new String[5],
				new String[5], 0, "PTUSER", new int[6], new boolean[6], new String[6]));
		assertEquals("Beta 2", ((Company) CompanyBO.get(data, "P1")[0]).getDescription());

		// a failing update inside a transaction rolls back the update before it, in the row and the object
		Company stale = (Company) CompanyBO.get(data, "P3")[0];
		((Company) CompanyBO.get(data, "P3")[0]).setDescription("Gamma 2");
		BOAdapter.beginTransaction();
		DBTransaction transaction = DBPersistenceManager.getCurrentTransaction();
		p1 = (Company) CompanyBO.get(data, "P1")[0];
		p1.setDescription("Rolled back");
		try {
			stale.setDescription("Stale");
			fail();
		} catch (UpdateException e) {
			assertEquals("modified_by_other_user", BOAdapter.investigate(e, transaction));
		}
		assertNull(DBPersistenceManager.getCurrentTransaction());
		assertEquals("Beta 2", p1.getDescription());
		assertEquals("Beta 2", ((Company) CompanyBO.get(data, "P1")[0]).getDescription());

		// in the cache of one transaction, company "P1" with group 2 and company "P" with group 12 (and their
		// codes "3X") are different rows although their key parts run together alike
		assertNull(createCompany(data, "P", "Delta")[1]);
		BOAdapter.beginTransaction();
		AnalysisGroup two = (AnalysisGroup) AnalysisGroupBO.create(data, "P1", 2, 0, "Two", "2", "A", 5, 0, false, 0)[0];
		AnalysisGroup twelve = (AnalysisGroup) AnalysisGroupBO.create(data, "P", 12, 0, "Twelve", "12", "A", 5, 0, false, 0)[0];
		assertNull(AnalysisCodeBO.create(data, two, "3X", "Code of two")[1]);
		assertNull(AnalysisCodeBO.create(data, twelve, "3X", "Code of twelve")[1]);
		assertEquals("Twelve", ((AnalysisGroup) AnalysisGroupBO.get(data, "P", 12)[0]).getName());
		assertEquals("Code of twelve", ((AnalysisCode) AnalysisCodeBO.get(data, twelve, "3X")[0]).getDescription());
		BOAdapter.commitTransaction();

		// delete
		assertNull(CompanyBO.delete((Company) CompanyBO.get(data, "P2")[0]));
		assertEquals("key_not_found", CompanyBO.get(data, "P2")[1]);
		assertNull(EnvironmentBO.delete(environment));
		assertEquals("key_not_found", EnvironmentBO.get(LIB)[1]);
	}

	private static String ids(java.util.Collection companies) throws Exception {
		List ids = new ArrayList();
		for (Iterator i = companies.iterator(); i.hasNext();)
			ids.add(((Company) i.next()).getId());
		return ids.toString();
	}
}
