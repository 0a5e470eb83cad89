package nl.quarara.fac.user;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.FacWeb;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.db.Company;

/** What the tests of the user's government, periodical, info and report menus need beyond FacFixture. */
public class UserData {

	/** Adds a transaction of the amount without asset (document nr) to the company's current batch. */
	public static int transaction(FacFixture f, int documentNr, String amount) throws Exception {
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		// A current batch is created when the company has none.
		if (company.getCurrentBatchId() == null)
			FacFixture.check(CompanyBO.createCurrentBatch(company, f.user));
		int batch = company.getCurrentBatchId().intValue();
		BigDecimal a = new BigDecimal(amount);
		FacFixture.check(TransactionBO.create(f.dbData, FacFixture.COMPANY, documentNr, 1, "Test", "A", null, 1, 1, 10, FacFixture.YEAR, 1, FacFixture.YEAR, 1,
				a, a, a, null, "", "", "", "", "", 0, 0, batch, f.user, "")[1]);
		return batch;
	}

	/** The rows of the last table on the screen, each the values of its cells joined by "|". */
	public static List<String> rows(FacWeb web) {
		// The last table is used when a screen shows more than one.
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
