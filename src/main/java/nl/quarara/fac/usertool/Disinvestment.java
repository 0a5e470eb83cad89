package nl.quarara.fac.usertool;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.conversion.FacDB0120;

/**
 * Runs the FacDB0120 conversion on the database of the active company.
 * 
 */
public class Disinvestment implements FACUserTool {

	/**
	 * Set through setInvoker. execute needs a company to be active and does not check for one.
	 */
	private FACUserToolInvokeAdapter	invokeAdapter;

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getParameterDescriptions()
	 */
	@Override
	public String[] getParameterDescriptions() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#execute(java.lang.String[])
	 */
	@Override
	public void execute(String[] parameterValues) throws Exception {
		// All work is delegated to the conversion routine, applied to the active company's
		// database. Any parameter values passed in are ignored.
		FacDB0120.execute(invokeAdapter.getCompany().getDBData());
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getFieldGroup()
	 */
	@Override
	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#validate()
	 */
	@Override
	public String[] validate() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getProgramDescription()
	 */
	@Override
	public String getProgramDescription() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getCompletionMessage()
	 */
	@Override
	public String getCompletionMessage() throws Exception {
		return null;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#getAS400WriterNeeded()
	 */
	@Override
	public boolean getAS400WriterNeeded() throws Exception {
		return true;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.fac.usertool.FACUserTool#setInvoker(nl.quarara.fac.usertool.FACUserToolInvokeAdapter)
	 */
	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter)
			throws Exception {
		this	.invokeAdapter	=	invokeAdapter;
	}

}
