package nl.quarara.fac;

import static nl.quarara.fac.UserMenu.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.YearPercentageTableBO;
import nl.quarara.fac.bp.DisInvestmentBP;
import nl.quarara.fac.bp.ProofDisInvestmentBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.YearPercentageTable;

/**
 * The rules under the asset jobs: depreciation per method (StandardDepreciationCalculator as the
 * depreciation run calls it), the disinvestment proof and the booked disinvestment amounts.
 */
public class DepreciationTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("DEPREC", false, false);
		AssetData.assetType(f.dbData, FacFixture.COMPANY);
		// 75% of the value in the first year of the life, 25% in the second
		YearPercentageTableBO.create(f.dbData, "UAY", "Two years", 2, new BigDecimal[] { new BigDecimal("75"), new BigDecimal("25") });
	}

	/** The depreciation amounts of the valuation per period up to 2026-12, as the depreciation run calculates them. */
	static String depreciation(Asset asset) throws Exception {
		// Only the first valuation is calculated.
		Valuation valuation = (Valuation) asset.getValuationsCollection(null).iterator().next();
		StringBuilder sb = new StringBuilder();
		// The results come one per period, from period 1 to 12 of 2026.
		for (Iterator i = new StandardDepreciationCalculator(false).calculate(f.dbData, f.company, 12, false, FacFixture.YEAR, 12, valuation, asset).iterator(); i.hasNext();)
			sb.append(((CalculationValue) i.next()).getDepreciationAmount()).append(' ');
		return sb.toString().trim();
	}

	/**
	 * The changes made below only reach depreciation() if each call returns the same valuation
	 * object.
	 */
	static Valuation valuation(Asset asset) throws Exception {
		return (Valuation) asset.getValuationsCollection(null).iterator().next();
	}

	@Test
	public void depreciationPerMethod() throws Exception {
		// linear: 1200 over 12 periods
		assertEquals("100.00 100.00 100.00 100.00 100.00 100.00 100.00 100.00 100.00 100.00 100.00 100.00", depreciation(plainAsset(f, "T1", "L1", 0)));
		// linear after 3 booked periods with residual value 120: the rest, 780, over the 9 periods left,
		// each the book value still to go divided by the periods left (693.33 / 8 = 86.67, 433.32 / 5 = 86.66 ...)
		Asset asset = plainAsset(f, "T1", "L2", 3);
		valuation(asset).setResidualValue(new BigDecimal("120.00"));
		assertEquals("86.67 86.67 86.67 86.67 86.66 86.67 86.66 86.67 86.66", depreciation(asset));
		// degressive 240% a year of the book value (240.00, 192.00, ...) until linear over the periods
		// left gives more: from period 9, 201.33 / 4 = 50.33
		asset = plainAsset(f, "T1", "G1", 0);
		// Method 2 takes 240% a year, which is 20% of the remaining book value per period: 1200.00
		// * 0.2 = 240.00, then 960.00 * 0.2 = 192.00.
		valuation(asset).setDepreciationMethod(2);
		valuation(asset).setDegressivePercentage(new BigDecimal("240"));
		assertEquals("240.00 192.00 153.60 122.88 98.30 78.64 62.92 50.33 50.33 50.33 50.34 50.33", depreciation(asset));
		// year-percentage table over a life of 24: 75% of 1200 spread over the 12 periods of year 1
		asset = plainAsset(f, "T1", "V1", 0);
		// Method 3 takes 75% of 1200 = 900.00 in year 1, or 75.00 per period.
		valuation(asset).setDepreciationMethod(3);
		valuation(asset).setDepreciatableLife(24);
		valuation(asset).setYearPercentageTable((YearPercentageTable) YearPercentageTableBO.get(f.dbData, "UAY")[0]);
		assertEquals("75.00 75.00 75.00 75.00 75.00 75.00 75.00 75.00 75.00 75.00 75.00 75.00", depreciation(asset));
		// annuity per year at 5% over a life of 24: 645.37 a year less 60.00 interest, in cents per period, the rest in the last
		asset = plainAsset(f, "T1", "A1", 0);
		// Method 11 is the annuity method.
		valuation(asset).setDepreciationMethod(11);
		valuation(asset).setDepreciatableLife(24);
		valuation(asset).setAnnuityPercentage(new BigDecimal("5"));
		assertEquals("48.78 48.78 48.78 48.78 48.78 48.78 48.78 48.78 48.78 48.78 48.78 48.79", depreciation(asset));
	}

	/** The proof of a disinvestment in the period (yield 100.00, part of the value or all): its values and correction periods. */
	static String proof(Asset asset, int period, String part) throws Exception {
		ProofDisInvestmentBP proof = new ProofDisInvestmentBP(f.company, 12);
		proof.calculateProofDisInvestmentValues(asset, FacFixture.YEAR, period, new BigDecimal("100.00"), new BigDecimal(part));
		// Only the first three proof values (yield, acquisition value, depreciation) and the
		// second correction period are compared.
		return Arrays.asList(proof.getProofDisInvestmentValues()).subList(0, 3) + " " + proof.getCorrectionPeriods()[1];
	}

	/** An asset with 3 of its 12 periods (100.00 each) booked, disinvested. */
	@Test
	public void disinvestmentProofAndBooking() throws Exception {
		Asset asset = plainAsset(f, "T1", "P1", 3);
		// in period 6: periods 4 and 5 are depreciated first, so 500.00 of 1200.00 is reversed
		assertEquals("[100.00, -1200.00, -500.00] 2", proof(asset, 6, "0"));
		// in period 4, a part of 300.00: depreciation pro rata, 300 * 300 / 1200
		assertEquals("[100.00, -300.00, -75.00] 0", proof(asset, 4, "300.00"));
		// in the first period: the first acquisition, its 3 depreciated periods undone
		assertEquals("[100.00, -1200.00, 0.00] -3", proof(asset, 1, "0"));
		// the booking of the partial disinvestment in period 4 (type 130)
		assertNull(new DisInvestmentBP(f.company, 12, "FAC").createDisInvestment(asset, FacFixture.YEAR, 4, FacFixture.YEAR, 4, "", new BigDecimal("100.00"),
				new BigDecimal("300.00"), null, true, f.user, 0));
		assertTrue(transactions(asset).endsWith(" 70:0.00/100.00/0.00 130:-300.00/-75.00/100.00"));
	}
}
