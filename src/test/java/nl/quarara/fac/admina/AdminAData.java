package nl.quarara.fac.admina;

import static org.junit.Assert.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.FacWeb;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;

/** Data the administrator-job tests need beyond FacFixture. */
public class AdminAData {

	/**
	 * Makes a new current batch of the company holding one transaction without asset (document nr),
	 * in state 1 for period 1, as the allocation jobs leave it.
	 */
	public static TransactionBatch currentBatch(FacFixture f, int documentNr) throws Exception {
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		check(CompanyBO.createCurrentBatch(company, f.user));
		TransactionBatch batch = (TransactionBatch) TransactionBatchBO.get(f.dbData, FacFixture.COMPANY, company.getCurrentBatchId().intValue())[0];
		batch.setState(1);
		batch.setEndYear(FacFixture.YEAR);
		batch.setEndPeriod(1);
		BigDecimal amount = new BigDecimal("100.00");
		check(TransactionBO.create(f.dbData, FacFixture.COMPANY, documentNr, 1, "Test", "A", null, 1, 1, 10, FacFixture.YEAR, 1, FacFixture.YEAR, 1,
				amount, amount, amount, null, "", "", "", "", "", 1, 0, batch.getBatchId(), f.user, "")[1]);
		return batch;
	}

	/** The selection box of the table row with an output field showing the text. */
	public static CheckBox rowBox(UIObject table, String text) {
		for (Object row : table.getUIObjects(TableRow.class, true)) {
			CheckBox box = null;
			boolean found = false;
			for (Object c : ((TableRow) row).getUIObjects()) {
				if (c instanceof CheckBox)
					box = (CheckBox) c;
				found |= c instanceof OutputField && text.equals(((OutputField) c).getValue());
			}
			if (found)
				return box;
		}
		throw new AssertionError("no row " + text);
	}

	/** The action of the window opened last (e.g. SubmitAdapter's), by language code. */
	public static Action windowAction(FacWeb web, String text) {
		java.util.List windows = web.screen().getUIObjects(Window.class, true);
		for (Object o : ((Window) windows.get(windows.size() - 1)).getUIObjects(Action.class, true))
			if (text.equals(((Action) o).getLanguageCode()))
				return (Action) o;
		throw new AssertionError("no window action " + text);
	}

	/**
	 * The newest report file of the fixture's user whose name starts with the label. In-process jobs get
	 * no context argument, so the file lands in the working folder; on the host it is the report folder.
	 */
	public static File reportFile(FacFixture f, String label) {
		File newest = null;
		File[] dirs = { new File("."), new File(System.getProperty("fac.ifs.root"), "home" + FacConstants.getContextName()) };
		for (int d = 0; d < dirs.length; d++) {
			File[] files = dirs[d].listFiles();
			for (int i = 0; files != null && i < files.length; i++)
				if (files[i].getName().startsWith(label) && files[i].getName().contains(";" + f.user + ";")
						&& (newest == null || files[i].lastModified() >= newest.lastModified()))
					newest = files[i];
		}
		assertNotNull("no report " + label, newest);
		return newest;
	}

	/** Reads the report file and deletes it. */
	public static String take(File file) throws Exception {
		String content = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
		file.delete();
		return content;
	}

	static void check(Object message) {
		if (message != null)
			throw new AssertionError(message);
	}
}
