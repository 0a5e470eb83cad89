/*
 * Creates year-percentage tables through the menu's create screens, then checks the stored table,
 * its details, the list search and the report. create enters an id, a description and the number
 * of years, then fills one decimal field for each year. Ids are typed in lowercase and read back
 * in uppercase ("yp1" is stored as "YP1"). Each test uses its own ids in the shared database, so
 * the tests don't collide.
 */
package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import java.util.Collection;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.adapters.FACDecimalField;
import nl.quarara.fac.adapters.YearPercentageTableReferenceField;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.queries.YearPercentageDetailQuery;

/** Year-percentage (depreciation) tables and their report. */
public class YearPercentageTableTest {

	private static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		// Created once for the class; every test works through its web session and database data.
		f = FacFixture.behindLicenceCheck("YEARPCT", true, false);
	}

	/** Enters the table's id and years, then one percentage a year, and completes it. */
	private static void create(String id, String... percentages) throws Exception {
		FacWeb web = f.web;
		web.click(web.action("MenuItem.YearPercentage"));
		web.click(web.action("Button.Create"));
		web.click(web.action("Button.Next"), web.find(Field.class, "Label.Id"), id, web.find(Field.class, "Label.Description"), "Cars",
				web.find(Field.class, "Label.NumberOfYears"), "" + percentages.length);
		List fields = web.screen().getUIObjects(FACDecimalField.class, true);
		// Field and value alternate in the click arguments; for "40", "30" this becomes [field0,
		// "40", field1, "30"].
		Object[] values = new Object[percentages.length * 2];
		for (int i = 0; i < percentages.length; i++) {
			values[i * 2] = fields.get(i);
			values[i * 2 + 1] = percentages[i];
		}
		web.click(web.action("Button.Complete"), values);
	}

	@Test
	public void createsAYearPercentageTable() throws Exception {
		create("yp1", "40", "30", "20", "10");
		assertNotNull(YearPercentageTableBO.get(f.dbData, "YP1")[0]);
		// Four percentages give four detail rows, one for each year of the life cycle.
		Collection details = new YearPercentageDetailQuery(f.dbData, "YP1").fetchData(null, "lifeCycleYear", null, 50);
		assertEquals(4, details.size());
	}

	/** The list searched on an id shows that table alone. */
	@Test
	public void listIsSearchedOnTheId() throws Exception {
		create("ys1", "100");
		create("ys2", "100");
		FacWeb web = f.web;
		web.click(web.action("MenuItem.YearPercentage"));
		web.click(web.action("Button.Search"), web.find(Field.class, "Label.Id"), "YS1");
		// YS2 also exists, so a single row shows the search kept only YS1.
		assertEquals(1, web.table().getRows().size());
		assertEquals("YS1", ((YearPercentageTable) ((TableRow) web.table().getRows().get(0)).getObject()).getId());
	}

	@Test
	public void refusesPercentagesThatDoNotMakeAHundred() throws Exception {
		// 40 + 30 = 70, which is below 100, so the table isn't stored and the screen shows that
		// message.
		create("yp9", "40", "30");
		assertNull(YearPercentageTableBO.get(f.dbData, "YP9")[0]);
		assertEquals(LanguageHelper.getString("nl.quarara.fac.language", "total_percentage_lesser_hundred"), ((Message) f.web.screen().getUIObjects(Message.class, true).get(0)).getLanguageCode());
	}

	@Test
	public void printsTheYearPercentageTableReport() throws Exception {
		create("yp2", "50", "50");
		FacWeb web = f.web;
		web.click(web.byMethod("reportAll"));
		List range = web.screen().getUIObjects(YearPercentageTableReferenceField.class, true);
		// The range runs from YP2 to YP2, so the report must leave out YP1 from the earlier test.
		web.click(web.action("Button.OK"), range.get(0), "YP2", range.get(1), "YP2");
		web.click(web.action("Button.OK"));
		String report = FacFixture.text(f.report("Year percentage table", ""));
		// "YP2 Cars 2" is the header line with id, description and years; "2 50.00" is year 2 at
		// 50 percent.
		assertTrue(report, report.contains("YP2 Cars 2") && report.contains("2 50.00") && !report.contains("YP1"));
	}
}
