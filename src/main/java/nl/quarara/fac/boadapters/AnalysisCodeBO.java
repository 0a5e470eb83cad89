/*
 * Static operations on analysis codes within an analysis group. Codes go through
 * AnalysisGroupBO.formatCode before lookup and storage, so the stored form and the lookup form
 * match. The group-based create fills in an empty code by auto-numbering, or checks a code for a
 * numeric-type group, then passes it to the companyId/seqNr overload, which reloads the group and
 * stores the code. Results come in two-slot arrays (record, error key); update and delete return
 * an error message or null.
 */
package nl.quarara.fac.boadapters;

import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisCodeDataBean;
import nl.quarara.fac.db.AnalysisCodeManager;
import nl.quarara.fac.db.AnalysisCodeManagerFactory;
import nl.quarara.fac.db.AnalysisCodePK;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.exception.FinderException;

public abstract class AnalysisCodeBO extends BOAdapter
{
	public static Object [] get (DBData dbData, AnalysisGroup analysisGroup, String code) throws Exception
	{
		Object[] result = new Object[2];

		AnalysisCodePK key = new AnalysisCodePK ();
		key.setCompanyId (analysisGroup.getCompanyId());
		key.setSeqNr (analysisGroup.getSeqNr());
		// Formatted the same way as in create, so a code is found under the key it was stored
		// with.
		key.setCode (AnalysisGroupBO.formatCode (analysisGroup,code));
		try
		{
			result[0] = AnalysisCodeManagerFactory.getInstance(dbData).findByPrimaryKey(key);
		}
		catch (FinderException fe)
		{
			result[1] = "key_not_found";
		}
		return result;
	}

	/*
	 * Add AnalysisCode
	 */
	public static Object [] create (DBData dbData,
																	AnalysisGroup analysisGroup,
																	String code,
																	String description) throws Exception
	{
		// If code is empty: use the highest existing code + 1. If none exists, or the highest
		// is below the start value of the group, use that start value.
		if (code.length() == 0)
		{
			AnalysisCodeManager manager = AnalysisCodeManagerFactory.getInstance(dbData);
			// The current maximum code must parse as an integer, or creation stops with
			// "autoNumber_value_not_numeric". For example, with start value 100, a maximum of "42"
			// gives "100" and a maximum of "150" gives "151".
			code = manager.getCodeMax(analysisGroup.getCompanyId(),analysisGroup.getSeqNr());
			int startValue = 0;
			if (code != null)
			{
				try
				{
					startValue = Integer.parseInt(code);
				}
				catch (RuntimeException re)
				{
					Object [] result = new Object[2];
					result[1] = "autoNumber_value_not_numeric";
					return result;
				}
			}
			if (code == null || startValue < analysisGroup.getStartValue())
			{
				code = "" + analysisGroup.getStartValue();
			}
			else
			{
				code = "" + (Integer.parseInt(code) + 1);
			}
		}
		else if (analysisGroup.getType().equals("N"))
		{
			try
			{
				if (Integer.parseInt(code) <= 0)
				{
					Object [] result = new Object[2];
					result[1] = "value_must_be_positive";
					return result;
				}
			}
			catch (NumberFormatException nfe)
			{
				Object [] result = new Object[2];
				result[1] = "not_a_number";
				return result;
			}
		}
		return create (dbData,analysisGroup.getCompanyId(),analysisGroup.getSeqNr(),code,description);
	}

	/*
	 * Add AnalysisCode
	 */
	public static Object [] create (DBData dbData,
																	String companyId,
																	int seqNr,
																	String code,
																	String description) throws Exception
	{
		// The group is read again by company and sequence number, and its lookup error is returned
		// unchanged.
		Object[] result = AnalysisGroupBO.get (dbData,companyId,seqNr);
		if (result[1] != null) return result;
		AnalysisGroup analysisGroup = (AnalysisGroup)result[0];
		AnalysisCodeManager manager = AnalysisCodeManagerFactory.getInstance(dbData);
		AnalysisCodeDataBean bean = new AnalysisCodeDataBean ();
		bean.setCompanyId (companyId);
		bean.setSeqNr (seqNr);
		bean.setCode (AnalysisGroupBO.formatCode (analysisGroup,code));
		bean.setDescription (description);
		// A fresh array is used so the group stored in slot 0 by the lookup is not returned as the
		// created code.
		result = new Object[2];
		try
		{
			result[0] = manager.create (bean);
		}
		catch (Exception e)
		{
			result[1] = investigate (e,null);
		}
		return result;
	}

	/*
	 * Update analysisCode.
	 */
	public static String update (AnalysisCode analysisCode, String description) throws Exception
	{
		// An error from setting the description comes back as a message from investigate; null
		// means success.
		try
		{
			analysisCode.setDescription (description);
		}
		catch (Exception e)
		{
			return investigate (e,null);
		}
		return null;
	}

	/*
	 * Delete an existing AnalysisCode
	 */
	public static String delete (AnalysisCode analysisCode) throws Exception
	{
		try
		{
			// A failed delete comes back as a message from investigate; null means the code was
			// removed.
			analysisCode.delete();
		}
		catch (Exception se)
		{	
			return investigate (se,null);
		}
		return null;
	}
}
