// Stand-in for the ledger host program interface nl.quarara.api.fms.EkfcxfrAdapter: no ledger is reachable here.
// Lists bookings: none.
package nl.quarara.api.fms;

import java.math.BigDecimal;

import com.ibm.as400.access.AS400;

import nl.quarara.api.util.ProgramAdapter;

public class EkfcxfrAdapter extends ProgramAdapter
{
	public EkfcxfrAdapter(AS400 system)
	{
		super(system);
	}

	public void setADMINISTRATIE(String value) { }
	public void setBOEKJAAR(String value) { }
	public void setDAGBOEK(String value) { }
	public void setSTUKNUMMER(String value) { }
	public void setSTUURCODE(String value) { }
	public void setAANTALRECORDS(BigDecimal value) { }

	public BigDecimal getAANTALRECORDS()
	{
		return BigDecimal.ZERO;
	}

	public BigDecimal getA3ARNB(int i) { return BigDecimal.ZERO; }
	public BigDecimal getA3AHVA(int i) { return BigDecimal.ZERO; }
	public String getCVXLCD(int i) { return ""; }
	public String getCVXGCD(int i) { return ""; }
	public String getCVXHCD(int i) { return ""; }
	public String getCVXICD(int i) { return ""; }
	public String getCVXJCD(int i) { return ""; }
	public String getCVXKCD(int i) { return ""; }
	public String getA3HKTX(int i) { return ""; }
	public BigDecimal getA3ASDT(int i) { return BigDecimal.ZERO; }
	public String getA3AMTX(int i) { return ""; }
	public BigDecimal getK7L1NB(int i) { return BigDecimal.ZERO; }
	public String getASYHTK(int i) { return ""; }
	public BigDecimal getA3AQNB(int i) { return BigDecimal.ZERO; }
}
