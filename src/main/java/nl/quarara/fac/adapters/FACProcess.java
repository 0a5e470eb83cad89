package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

/**
 * <p>Base class for each process in the FAC application. Marks the process as singleton.</p>
 */
public abstract class FACProcess extends ESPProcess {
	
	/**
	 * Constructor for FACProcess.
	 * @param aDataObject 
	 * @throws Exception
	 */
	public FACProcess(DataObject aDataObject) throws Exception {
		super(aDataObject);
        // Only one instance of each FAC process is kept per session.
        setSingleton(true);
	}
}
