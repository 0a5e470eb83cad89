// Stand-in for the ledger host program interface nl.quarara.api.fis.FcalbkAdapter: no ledger is reachable here.
// Lists bookings: none.
package nl.quarara.api.fis;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class FcalbkAdapter extends ProgramAdapter
{
	public FcalbkAdapter(AS400 system)
	{
		super(system);
	}

	public void setPI_BEDRIJF(BigDecimal value) { }
	public void setPI_VESTIG(BigDecimal value) { }
	public void setPI_BOEKJR(BigDecimal value) { }
	public void setPI_BATCHNR(BigDecimal value) { }
	public void setPI_STUKNR(BigDecimal value) { }
	public void setPI_TESTAUT(String value) { }
	public void setPI_STK(String value) { }
	public void setPI_COUNT(BigDecimal value) { }

	public BigDecimal getPF_AANTREC()
	{
		return BigDecimal.ZERO;
	}

	public BigDecimal getPO_PERIODE(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_BEDRAG(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_DAGBOEK(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_REKENING(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_KOSTENPL(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_KOSTENDR(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_STATNR1(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_STATNR2(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_STATNR3(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_STUKNR(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_BOEKDAT(int i) { return BigDecimal.ZERO; }
	public String getPO_OMSCHR(int i) { return ""; }
	public BigDecimal getPO_FACTUUR(int i) { return BigDecimal.ZERO; }
	public String getPO_DOCUMID(int i) { return ""; }
	public BigDecimal getPO_SYSTNR(int i) { return BigDecimal.ZERO; }
	public BigDecimal getPO_SYSVOLG(int i) { return BigDecimal.ZERO; }
}
