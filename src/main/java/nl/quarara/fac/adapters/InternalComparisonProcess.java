/*
 * Bundles the internal comparison screen with the adapters it drills into. The comparison adapter
 * is the start page, with "show" as the default action. The asset transaction, transaction,
 * incoming financial transaction detail and proof depreciation adapters are registered on the same
 * process, so pages reached from it resolve by name within it. The process is shown with the
 * info.png icon.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class InternalComparisonProcess
		extends
			FACProcess {
	private static final long serialVersionUID = 734101103386803305L;
	public static final String PAGE = InternalComparisonProcess.class.getName();
	public static final String START_PAGE = InternalComparisonAdapter.PAGE;
	public static final String START_ACTION = "show";

	/**
	* Constructs an <code>InternalComparisonProcess</code> process.
	*
	* @param   	object	The incoming DataObject from the client
	* @throws  	Exception
	*/
	public InternalComparisonProcess(DataObject object) throws Exception {
		super(object);
		addAdapter(new InternalComparisonAdapter(this, object));
		// Needed here because the comparison sub-tables' Details action targets this adapter on
		// the same process.
		addAdapter(new AssetTransactionAdapter(this, object));
		addAdapter(new TransactionAdapter(this, object));
		addAdapter(new IncomingFinancialTransactionDetailAdapter(this, object));
		addAdapter(new ProofDepreciationAdapter(this, object));
	}

	public static String getStartPage() {
		return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
	}
	public String getProcessPageName() {
		return PAGE;
	}
	public String getDefaultAction() {
		return START_ACTION;
	}
	public String getDescription() {
		return translate("Process.InternalComparison");
	}
	public String getShortDescription() {
		return "Process.InternalComparison.short";
	}
	public String getProcessIconUrl() {
		return "info.png";
	}
}
