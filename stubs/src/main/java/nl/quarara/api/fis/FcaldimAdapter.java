// Stand-in for the ledger host program interface nl.quarara.api.fis.FcaldimAdapter: no ledger is reachable here.
// Lists dimension values (administrations, accounts, cost centres, ...): none, but the administrations
// in the static list ADMINISTRATIONS and the other values in VALUES (none unless put there).
package nl.quarara.api.fis;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class FcaldimAdapter extends ProgramAdapter
{
	/** The administrations of the ledger, as company * 1000 + branch (1000 is company 1). */
	public static final List<BigDecimal> ADMINISTRATIONS = Collections.synchronizedList(new ArrayList<BigDecimal>());

	/** The values of every other data type (accounts, cost centres, ...), as master numbers. */
	public static final List<BigDecimal> VALUES = Collections.synchronizedList(new ArrayList<BigDecimal>());

	private String gegsrt;
	private BigDecimal stamnr;
	private String stk;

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
	public void setPI_PARMPI_STK(String value)
	{
		stk = value;
	}
	public void setPI_PARMPI_COUNT(BigDecimal value) { }
	public void setPI_PARMPI_STAMNR(BigDecimal value)
	{
		stamnr = value;
	}
	public void setPI_PARMPI_ZOEK(String value) { }
	public void setPI_PARMPI_ZOEKACTIE(String value) { }

	/** The first read gives all of the list, a read by key of a value that value if listed, every other read none. */
	public BigDecimal getPF_PARMPF_AANTREC()
	{
		if ("lees sleutel".equals(stk))
			return !"BV".equals(gegsrt) && VALUES.contains(stamnr) ? BigDecimal.ONE : BigDecimal.ZERO;
		return "lees eerste".equals(stk) ? BigDecimal.valueOf(list().size()) : BigDecimal.ZERO;
	}

	private List<BigDecimal> list()
	{
		return "BV".equals(gegsrt) ? ADMINISTRATIONS : VALUES;
	}

	public BigDecimal getPO_PARMPO_NR(int i) { return "lees sleutel".equals(stk) ? stamnr : list().get(i); }
	public String getPO_PARMPO_OMS(int i) { return ""; }
}
