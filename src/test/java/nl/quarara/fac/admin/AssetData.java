package nl.quarara.fac.admin;

import java.math.BigDecimal;
import java.util.Date;

import nl.quarara.fac.FacFixture;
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

/** Data the tests of the administrator's tables, master processes and mass transactions need beyond FacFixture. */
public class AssetData {

	/**
	 * A company beside the fixture's company 01, as an administration of the ledger (which knows no
	 * company 01), with book year 2026, 12 periods, its process parameters and asset type T1.
	 */
	public static void ledgerCompany(FacFixture f, int id) throws Exception {
		// The id is the plain number as text, so company 1 is "1".
		String company = "" + id;
		// Registers the company as ledger administration id * 1000 (company 3 as 3000). The list
		// is static and shared, so DepreciationProposalsTest clears it before and after its run.
		FcaldimAdapter.ADMINISTRATIONS.add(new BigDecimal(id * 1000));
		FacFixture.check(CompanyBO.create(f.dbData, company, "Ledger company " + id, FacFixture.YEAR, FacFixture.YEAR, "", 12, 0, "", "N", 6, true, 1, "N", 6, true, 1,
				new int[11], new String[5], new String[5], 0, f.user)[1]);
		FacFixture.check(ProcessParametersBO.create(f.dbData, company, false, false, false, true, 1, false, false, false, false, 0, false, 0, 0, false, false, 0, false, false, false)[1]);
		// The book year goes straight through the manager rather than a BO, so there is no result
		// to check.
		BookYearDataBean year = new BookYearDataBean();
		year.setCompanyId(company);
		year.setBookYear(FacFixture.YEAR);
		BookYearManagerFactory.getInstance(f.dbData).create(year);
		// The type comes last, and assets made afterwards refer to T1.
		assetType(f.dbData, company);
	}

	/** Asset type T1 (machines) of the company, or another type. */
	public static void assetType(DBData dbData, String company) throws Exception {
		assetType(dbData, company, "T1");
	}

	public static void assetType(DBData dbData, String company, String type) throws Exception {
		// Every type made here is described as Machines, whatever its id.
		FacFixture.check(AssetTypeBO.create(dbData, company, type, "Machines", 1, false, false, false, false, false, new int[5], new int[10], new boolean[10], new String[10], false)[1]);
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
		FacFixture.check(result[1]);
		Asset asset = (Asset) result[0];
		// The id is replaced by the stored one, which can differ from the one passed: tests read
		// asset "100" back as "000100", so the valuation must use the stored id.
		id = asset.getId();
		BigDecimal amount = new BigDecimal(value);
		// Valuation "A" with the value as its amounts and nothing depreciated. Linear over the
		// life, 1200.00 over 60 periods gives 20.00 a period.
		FacFixture.check(ValuationBO.create(dbData, company, "A", id, 1, 1, BigDecimal.ZERO, "", BigDecimal.ZERO, "", 1, FacFixture.YEAR, 1, life, BigDecimal.ZERO,
				BigDecimal.ZERO, false, 0, "", BigDecimal.ZERO, 0, 0, 0, BigDecimal.ZERO, amount, amount, amount, FacFixture.YEAR, 1, BigDecimal.ZERO)[1]);
		return asset;
	}

	/** An unconfirmed incoming financial transaction of the company: 100.00, 30.00 of it not yet allocated. */
	public static void incomingTransaction(DBData dbData, String company, String id, String description) throws Exception {
		// The bean goes straight to the manager, so every text column the tests ignore is set to
		// "" instead of being left unset.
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
		// Only 70.00 of the 100.00 is allocated, and AllocatableTransactionsTest expects this
		// transaction in the allocatable list.
		bean.setUnAllocatedValue(new BigDecimal("30.00"));
		IncomingFinancialTransactionManagerFactory.getInstance(dbData).create(bean);
	}
}
