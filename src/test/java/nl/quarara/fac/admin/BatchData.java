package nl.quarara.fac.admin;

import java.math.BigDecimal;

import nl.quarara.fac.FacFixture;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;

/** Data the administrator-job tests need beyond FacFixture. */
public class BatchData {

	/**
	 * Makes a new current batch of the company holding one transaction without asset (document nr),
	 * in state 1 for period 1, as the allocation jobs leave it.
	 */
	public static TransactionBatch currentBatch(FacFixture f, int documentNr) throws Exception {
		// The company must be read before createCurrentBatch, because the batch id is read from it
		// on the next line.
		Company company = (Company) CompanyBO.get(f.dbData, FacFixture.COMPANY)[0];
		FacFixture.check(CompanyBO.createCurrentBatch(company, f.user));
		TransactionBatch batch = (TransactionBatch) TransactionBatchBO.get(f.dbData, FacFixture.COMPANY, company.getCurrentBatchId().intValue())[0];
		batch.setState(1);
		batch.setEndYear(FacFixture.YEAR);
		batch.setEndPeriod(1);
		BigDecimal amount = new BigDecimal("100.00");
		// The transaction is tied to the batch by the batch id. documentNr must differ per call,
		// since the shared company keeps earlier transactions and TransactionBatchTest reads each
		// one back by its number.
		FacFixture.check(TransactionBO.create(f.dbData, FacFixture.COMPANY, documentNr, 1, "Test", "A", null, 1, 1, 10, FacFixture.YEAR, 1, FacFixture.YEAR, 1,
				amount, amount, amount, null, "", "", "", "", "", 1, 0, batch.getBatchId(), f.user, "")[1]);
		return batch;
	}
}
