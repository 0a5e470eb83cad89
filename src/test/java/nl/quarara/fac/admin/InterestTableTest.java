/*
 * Creates interest tables through the create form and reads the stored results back. Tests share
 * one fixture, so tables made by one test stay for the others; each uses its own id. The report
 * test limits its range to its own table so that the table of another test stays out of the
 * output.
 */
package nl.quarara.fac.admin;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.adapters.InterestTableReferenceField;
import nl.quarara.fac.boadapters.InterestPeriodBO;
import nl.quarara.fac.boadapters.InterestTableBO;

/** Interest tables and their report. */
public class InterestTableTest {

	private static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("INTTAB", true, false);
	}

	/** Creates the table through the create form; its first percentage holds from its start period on. */
	private static void create(String id, String periods, String startPeriod, String percentage) throws Exception {
		FacWeb web = f.web;
		web.click(web.action("MenuItem.InterestTable"));
		web.click(web.action("Button.Create"));
		// The form's number fields are collected before it is filled in; the first two take the
		// start year and the start period.
		NumberField[] start = (NumberField[]) web.screen().getUIObjects(NumberField.class, true).toArray(new NumberField[0]);
		web.click(web.action("Button.OK"), web.find(Field.class, "Label.Id"), id, web.find(Field.class, "Label.Description"), "Loans",
				web.find(ComboBox.class, "Label.NumberOfPeriods"), periods, start[0], "2026", start[1], startPeriod, web.find(Field.class, "Label.Percentage"), percentage);
	}

	@Test
	public void createsAnInterestTable() throws Exception {
		// The percentage is typed with a decimal comma, "4,5", and is stored as 4.500; period 5
		// comes after start period 3.
		create("it1", "12", "3", "4,5");
		assertEquals(new BigDecimal("4.500"), InterestPeriodBO.getPercentage(f.dbData, "IT1", 2026, 5));
	}

	@Test
	public void refusesAStartPeriodBeyondTheTablesPeriods() throws Exception {
		// A start period of 5 on a table of 4 periods: no table IT9 is stored and the screen's
		// first message names the refusal.
		create("it9", "4", "5", "1");
		assertNull(InterestTableBO.get(f.dbData, "IT9", 0)[0]);
		assertEquals("period_cannot_be_greater_than_tablePeriod", ((Message) f.web.screen().getUIObjects(Message.class, true).get(0)).getLanguageCode());
	}

	@Test
	public void printsTheInterestTableReport() throws Exception {
		create("it2", "12", "3", "3");
		FacWeb web = f.web;
		web.click(web.byMethod("reportAll"));
		List range = web.screen().getUIObjects(InterestTableReferenceField.class, true);
		// The reference-field range runs from IT2 to IT2, so IT1 must not appear in the printed
		// report.
		web.click(web.action("Button.OK"), range.get(0), "IT2", range.get(1), "IT2");
		web.click(web.action("Button.OK"));
		String report = FacFixture.text(f.report("Interest table", ""));
		assertTrue(report, report.contains("IT2 Loans 12") && report.contains("2026 0.000 3 3.000") && !report.contains("IT1"));
	}
}
