// Stand-in for the ledger host program interface nl.quarara.api.fis.FcaldimAdapter: no ledger is reachable here.
// Lists dimension values (administrations, accounts, cost centres, ...): none.
package nl.quarara.api.fis;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class FcaldimAdapter extends ProgramAdapter
{
	private String gegsrt;

	public FcaldimAdapter(AS400 system)
	{
		super(system);
	}

	public void setPI_PARMPI_BEDRIJF(BigDecimal value) { }
	public void setPI_PARMPI_VESTIG(BigDecimal value) { }
	public void setPI_PARMPI_BOEKJR(BigDecimal value) { }
	public void setPI_PARMPI_SUBREK(String value) { }
	public void setPI_PARMPI_TESTAUT(String value) { }

	public void setPI_PARMPI_GEGSRT(String value)
	{
		gegsrt = value;
	}

	public String getPI_PARMPI_GEGSRT()
	{
		return gegsrt;
	}

	public void setPI_PARMPI_BLOK(String value) { }
	public void setPI_PARMPI_STK(String value) { }
	public void setPI_PARMPI_COUNT(BigDecimal value) { }
	public void setPI_PARMPI_STAMNR(BigDecimal value) { }
	public void setPI_PARMPI_ZOEK(String value) { }
	public void setPI_PARMPI_ZOEKACTIE(String value) { }

	public BigDecimal getPF_PARMPF_AANTREC()
	{
		return BigDecimal.ZERO;
	}

	public BigDecimal getPO_PARMPO_NR(int i) { return BigDecimal.ZERO; }
	public String getPO_PARMPO_OMS(int i) { return ""; }
}
