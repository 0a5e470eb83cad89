package nl.quarara.fac.userb;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Company;

/** What the user-job tests (J59 to J82) need beyond FacFixture. */
public class UserBData {

	/** Clicks OK in the submit window or page that the last click opened: the batch job runs in-process. */
	public static void submit(FacWeb web, Object... objectValues) throws Exception {
		List windows = web.screen().getUIObjects(Window.class, true);
		if (windows.isEmpty()) {
			web.click(web.action("Button.OK"), objectValues);
			return;
		}
		UIObject window = (UIObject) windows.get(windows.size() - 1);
		for (Object a : window.getUIObjects(Action.class, true))
			if ("Button.OK".equals(((Action) a).getLanguageCode())) {
				web.click((Action) a, objectValues);
				return;
			}
		throw new AssertionError("no OK in the window");
	}

	/**
	 * The report file of the user, label first in its name, written since the time (millis). In-process
	 * jobs write to the working folder ("/home" + context is left out without a context); the IFS
	 * report folder is looked at as well. The file is deleted after it is read.
	 */
	public static byte[] report(FacFixture f, String label, String type, long since) throws Exception {
		File[] folders = { new File("."), new File(System.getProperty("fac.ifs.root"), "home/fac"), new File(System.getProperty("fac.ifs.root"), "home") };
		for (File folder : folders) {
			File[] files = folder.listFiles();
			for (int i = 0; files != null && i < files.length; i++)
				if (files[i].getName().startsWith(label) && files[i].getName().contains(";" + f.user + ";") && files[i].getName().endsWith("." + type)
						&& files[i].lastModified() >= since - 1000) {
					byte[] bytes = Files.readAllBytes(files[i].toPath());
					files[i].delete();
					return bytes;
				}
		}
		throw new AssertionError("no report " + label + " of " + f.user);
	}

	/** Clicks the action as FacWeb.click does and returns the answer to the click (where messages of a finished process show). */
	public static String click(FacWeb web, String action) throws Exception {
		String answer = web.request("POST", "/controller", "event", "onClick", "id", web.action(action).getId(), "updates", "true", "returntype", "xml");
		web.request("GET", "/controller");
		return answer;
	}

	/** The error messages on the screen. */
	public static String messages(FacWeb web) {
		StringBuilder b = new StringBuilder();
		for (Object m : web.screen().getUIObjects(Message.class, true))
			b.append(((Message) m).getLabel()).append('\n');
		return b.toString();
	}

	/** Adds a transaction of the amount without asset (document nr) to the company's current batch. */
	public static int transaction(FacFixture f, int documentNr, String amount) throws Exception {
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		if (company.getCurrentBatchId() == null)
			check(CompanyBO.createCurrentBatch(company, f.user));
		int batch = company.getCurrentBatchId().intValue();
		BigDecimal a = new BigDecimal(amount);
		check(TransactionBO.create(f.dbData, FacFixture.COMPANY, documentNr, 1, "Test", "A", null, 1, 1, 10, FacFixture.YEAR, 1, FacFixture.YEAR, 1,
				a, a, a, null, "", "", "", "", "", 0, 0, batch, f.user, "")[1]);
		return batch;
	}

	static void check(Object message) {
		if (message != null)
			throw new AssertionError(message);
	}

	/** The object of the last window on the screen whose language code or label is the text. */
	public static UIObject inWindow(FacWeb web, String text) {
		List windows = web.screen().getUIObjects(Window.class, true);
		for (Object o : ((UIObject) windows.get(windows.size() - 1)).getUIObjects(UIObject.class, true))
			if (text.equals(((UIObject) o).getLanguageCode()) || text.equals(((UIObject) o).getLabel()))
				return (UIObject) o;
		throw new AssertionError("no " + text + " in the window");
	}

	/** The rows of the last table on the screen, each the values of its cells joined by "|". */
	public static List<String> rows(FacWeb web) {
		List tables = web.screen().getUIObjects(Table.class, true);
		List<String> rows = new ArrayList<String>();
		for (Object row : ((Table) tables.get(tables.size() - 1)).getRows()) {
			StringBuilder b = new StringBuilder();
			for (Object cell : ((UIObject) row).getUIObjects(OutputField.class, true))
				b.append(b.length() > 0 ? "|" : "").append(((OutputField) cell).getValue().trim());
			rows.add(b.toString());
		}
		return rows;
	}
}
