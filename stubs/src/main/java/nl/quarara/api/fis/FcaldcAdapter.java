// Stand-in for the ledger host program interface nl.quarara.api.fis.FcaldcAdapter: no ledger is reachable here.
// Lists debtors or creditors: none.
package nl.quarara.api.fis;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class FcaldcAdapter extends ProgramAdapter
{
	public FcaldcAdapter(AS400 system)
	{
		super(system);
	}

	public void setPI_BEDRIJF(BigDecimal value) { }
	public void setPI_VESTIG(BigDecimal value) { }
	public void setPI_GEGSRT(String value) { }
	public void setPI_TESTAUT(String value) { }
	public void setPI_STK(String value) { }
	public void setPI_COUNT(BigDecimal value) { }
	public void setPI_STAMNR(BigDecimal value) { }
	public void setPI_ZOEK(String value) { }
	public void setPI_ZOEKACTIE(String value) { }

	public BigDecimal getPF_AANTREC()
	{
		return BigDecimal.ZERO;
	}

	public BigDecimal getPO_NR(int i) { return BigDecimal.ZERO; }
	public String getPO_NAM(int i) { return ""; }
}
