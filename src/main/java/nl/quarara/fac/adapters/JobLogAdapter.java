package nl.quarara.fac.adapters;

import com.ibm.as400.access.AS400;

import nl.quarara.esp.adapter.AS400JobLogAdapter;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.LoginHelper;

public class JobLogAdapter extends AS400JobLogAdapter
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Reuses the session's AS400 connection rather than opening one of its own.
	 */
	public JobLogAdapter(DataObject _dataObject) throws Exception
	{
		super(_dataObject);
	}

	/**
	 * Retrieve an active AS400 connection.
	 * @return An AS400 connection.
	 */
	protected AS400 getAS400Connection() throws Exception
	{
		// Requires a LoginHelper in the session; without one this throws a NullPointerException.
		LoginHelper loginHelper = (LoginHelper) dataObject.getSessionAttribute(LoginHelper.LOGINHELPER);
		return loginHelper.getAs400();
	}
	
	/**
	 * AS400 connection already cached in the loginhelper session attribute.
	 * @param as400 An AS400 connection that needs to be closed
	 */
	protected void closeAS400Connection(AS400 as400) throws Exception
	{
		/*
		 * On purpose empty
		 * AS400 connection is cached in session attribute LoginHelper.LOGINHELPER
		 */
	}
	
	@Override
	protected String getExpandedJobLog() throws Exception
	{
		return super.getExpandedJobLog();
	}
}
