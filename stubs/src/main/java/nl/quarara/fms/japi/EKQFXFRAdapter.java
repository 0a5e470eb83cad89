// Stand-in for the ledger host program interface nl.quarara.fms.japi.EKQFXFRAdapter: no ledger is reachable here.
// Reads the format of a dimension code: length zero, not numeric.
package nl.quarara.fms.japi;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EKQFXFRAdapter extends ProgramAdapter
{
	public EKQFXFRAdapter(AS400 system)
	{
		super(system);
	}

	public void setStamkodeAsRestrictor(String value) { }

	public BigDecimal getStamkodeLengte()
	{
		return BigDecimal.ZERO;
	}

	public String getStamkodeNumeriek()
	{
		return "";
	}
}
