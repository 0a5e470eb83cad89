package nl.quarara.fac.adminb;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.api.fis.FcaldimAdapter;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.ProcessParametersBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.BookYearDataBean;
import nl.quarara.fac.db.BookYearManagerFactory;
import nl.quarara.fac.db.IncomingFinancialTransactionDataBean;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.jsql.DBData;

/** Helpers of the adminB tests (jobs J29 to J40): clicks on table rows, report files. */
public class AdminBData {

	/**
	 * The text of the newest report file of the user whose name starts with the label (its translated
	 * file name), taken away: in-process jobs write them in the report folder "/home" on the IFS, where
	 * the report-file screens list them.
	 */
	public static String takeReport(String label, String user) throws Exception {
		File newest = null;
		File[] files = new File(System.getProperty("fac.ifs.root"), "home").listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].getName().startsWith(label + ";") && files[i].getName().contains(";" + user + ";")
					&& (newest == null || files[i].lastModified() > newest.lastModified()))
				newest = files[i];
		if (newest == null)
			throw new AssertionError("no report " + label + " of " + user);
		String text;
		if (newest.getName().endsWith(".pdf")) {
			PdfReader reader = new PdfReader(newest.getPath());
			text = "";
			for (int page = 1; page <= reader.getNumberOfPages(); page++)
				text += PdfTextExtractor.getTextFromPage(reader, page) + "\n";
			reader.close();
		} else
			text = new String(Files.readAllBytes(newest.toPath()), "UTF-8");
		newest.delete();
		return text;
	}

	/**
	 * A company beside the fixture's company 01, as an administration of the ledger (which knows no
	 * company 01), with book year 2026, 12 periods, its process parameters and asset type T1.
	 */
	public static void ledgerCompany(FacFixture f, int id) throws Exception {
		String company = "" + id;
		FcaldimAdapter.ADMINISTRATIONS.add(new BigDecimal(id * 1000));
		check(CompanyBO.create(f.dbData, company, "Ledger company " + id, FacFixture.YEAR, FacFixture.YEAR, "", 12, 0, "", "N", 6, true, 1, "N", 6, true, 1,
				new int[11], new String[5], new String[5], 0, f.user)[1]);
		check(ProcessParametersBO.create(f.dbData, company, false, false, false, true, 1, false, false, false, false, 0, false, 0, 0, false, false, 0, false, false, false)[1]);
		BookYearDataBean year = new BookYearDataBean();
		year.setCompanyId(company);
		year.setBookYear(FacFixture.YEAR);
		BookYearManagerFactory.getInstance(f.dbData).create(year);
		assetType(f.dbData, company);
	}

	/** Asset type T1 (machines) of the company, or another type. */
	public static void assetType(DBData dbData, String company) throws Exception {
		assetType(dbData, company, "T1");
	}

	public static void assetType(DBData dbData, String company, String type) throws Exception {
		check(AssetTypeBO.create(dbData, company, type, "Machines", 1, false, false, false, false, false, new int[5], new int[10], new boolean[10], new String[10], false)[1]);
	}

	/**
	 * An activated asset of the company, its own parent, bought for the value in period 1 of 2026 and
	 * depreciated linearly over the life in periods (principle 1), not depreciated yet.
	 */
	public static Asset asset(DBData dbData, String company, String id, String value, int life) throws Exception {
		return asset(dbData, company, "T1", id, value, life);
	}

	/** An asset as above of another type. */
	public static Asset asset(DBData dbData, String company, String type, String id, String value, int life) throws Exception {
		Object[] result = AssetBO.create(dbData, company, id, "Asset " + id, 2, company, type, id, true, true, false, false, false, false, false, new Date(), 1,
				FacFixture.YEAR, 0, 0, "", "", "", "", "", "", 0, "", null, "");
		check(result[1]);
		Asset asset = (Asset) result[0];
		id = asset.getId();
		BigDecimal amount = new BigDecimal(value);
		check(ValuationBO.create(dbData, company, "A", id, 1, 1, BigDecimal.ZERO, "", BigDecimal.ZERO, "", 1, FacFixture.YEAR, 1, life, BigDecimal.ZERO,
				BigDecimal.ZERO, false, 0, "", BigDecimal.ZERO, 0, 0, 0, BigDecimal.ZERO, amount, amount, amount, FacFixture.YEAR, 1, BigDecimal.ZERO)[1]);
		return asset;
	}

	static void check(Object message) {
		if (message != null)
			throw new AssertionError(message);
	}

	/** An unconfirmed incoming financial transaction of the company: 100.00, 30.00 of it not yet allocated. */
	public static void incomingTransaction(DBData dbData, String company, String id, String description) throws Exception {
		IncomingFinancialTransactionDataBean bean = new IncomingFinancialTransactionDataBean();
		bean.setCompanyId(company);
		bean.setId(id);
		bean.setDescription(description);
		bean.setDescription2("");
		bean.setBookYear(FacFixture.YEAR);
		bean.setPeriod(2);
		bean.setBookDate(new Date());
		bean.setInvoiceDate(new Date());
		bean.setVoucherId("V" + id);
		bean.setDocumentId("");
		bean.setDaybookId("");
		bean.setMainAccount("1000");
		bean.setFinDimId1("");
		bean.setFinDimId2("");
		bean.setFinDimId3("");
		bean.setFinDimId4("");
		bean.setFinDimId5("");
		bean.setSuspenseAccount("");
		bean.setSuspenseType("");
		bean.setCreditId("");
		bean.setTransactionValue(new BigDecimal("100.00"));
		bean.setUnAllocatedValue(new BigDecimal("30.00"));
		IncomingFinancialTransactionManagerFactory.getInstance(dbData).create(bean);
	}

	/** The action of the window last opened on the screen (a submit window), by language code. */
	public static UIObject inWindow(FacWeb web, String text) {
		List windows = web.screen().getUIObjects(Window.class, true);
		for (Iterator i = ((Window) windows.get(windows.size() - 1)).getUIObjects(Action.class, true).iterator(); i.hasNext();) {
			Action action = (Action) i.next();
			if (text.equals(action.getLanguageCode()))
				return action;
		}
		throw new AssertionError("no action " + text + " in the window");
	}

	/** The action on the screen that calls the method (where several share a label). */
	public static Action byMethod(FacWeb web, String method) {
		for (Iterator i = web.screen().getUIObjects(Action.class, true).iterator(); i.hasNext();) {
			Action action = (Action) i.next();
			if (method.equals(action.getMethod()))
				return action;
		}
		throw new AssertionError("no action calls " + method);
	}

	/** The table on the screen, the first of its kind. */
	public static Table table(FacWeb web) {
		return (Table) web.screen().getUIObjects(Table.class, true).get(0);
	}

	/** The row of the table on the screen with a cell that shows the text. */
	public static TableRow row(FacWeb web, String text) throws Exception {
		for (Iterator i = table(web).getRows().iterator(); i.hasNext();) {
			TableRow row = (TableRow) i.next();
			for (Iterator j = row.getUIObjects(OutputField.class, true).iterator(); j.hasNext();)
				if (text.equals(((OutputField) j.next()).getValue().trim()))
					return row;
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Clicks the action of the context menu on the row that shows the text, as the user does with the
	 * right mouse button: the row's own menu, else the table's.
	 */
	public static String clickRow(FacWeb web, String text, String action) throws Exception {
		Table table = table(web);
		TableRow tableRow = row(web, text);
		UIObject clicked = tableRow.getContextMenu() == null ? null : tableRow.getContextMenu().getFirstUIObject(Action.class, action, false);
		if (clicked == null)
			clicked = web.action(action);
		web.request("POST", "/controller", table.getId() + "_tActiveRowId", tableRow.getId(), "event", "onClick", "id", clicked.getId(), "updates", "true",
				"returntype", "xml");
		return web.request("GET", "/controller");
	}
}
