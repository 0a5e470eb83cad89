// Stand-in for com.ibm.as400.access.SpooledFile of the IBM Toolbox for Java: a spooled file made from
// given text (lines ending in CR LF, pages ending in FF) with the print attributes of a 132 x 66
// printer file; what is made is listed by SpooledFileList until deleted.
package com.ibm.as400.access;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A spooled file on an output queue.
 */
public class SpooledFile implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final int ATTR_CPI = 20;
	public static final int ATTR_DATE = 25;
	public static final int ATTR_JOBNAME = 38;
	public static final int ATTR_JOBNUMBER = 39;
	public static final int ATTR_JOBUSER = 40;
	public static final int ATTR_LPI = 51;
	public static final int ATTR_OUTPUT_QUEUE = 58;
	public static final int ATTR_PAGELEN = 75;
	public static final int ATTR_PAGEWIDTH = 78;
	public static final int ATTR_PAGRTT = 79;
	public static final int ATTR_TIME = 100;
	public static final int ATTR_SPOOLFILE = 104;
	public static final int ATTR_PAGES = 111;
	public static final int ATTR_SPLF_SIZE = 217;
	private AS400 system;
	private byte[] data;
	private List<byte[]> pages = new ArrayList<byte[]>();
	private Map<Integer, Object> attributes = new HashMap<Integer, Object>();

	/**
	 * Puts a new spooled file with the given data on the output queue (an IFS path of an OUTQ).
	 */
	public SpooledFile(AS400 system, String name, String jobName, String jobUser, String jobNumber, String outputQueue, byte[] data)
	{
		this.system = system;
		this.data = data;
		int start = 0;
		for (int i = 0; i < data.length; i++)
			if (data[i] == 0x0C || i == data.length - 1)
			{
				pages.add(java.util.Arrays.copyOfRange(data, start, i + 1));
				start = i + 1;
			}
		Date now = new Date();
		Object[] values = { ATTR_SPOOLFILE, name, ATTR_JOBNAME, jobName, ATTR_JOBUSER, jobUser, ATTR_JOBNUMBER, jobNumber,
				ATTR_OUTPUT_QUEUE, outputQueue, ATTR_DATE, "1" + new SimpleDateFormat("yyMMdd").format(now),
				ATTR_TIME, new SimpleDateFormat("HHmmss").format(now), ATTR_PAGES, pages.size(), ATTR_SPLF_SIZE, data.length,
				ATTR_CPI, 10f, ATTR_LPI, 6f, ATTR_PAGELEN, 66f, ATTR_PAGEWIDTH, 132f, ATTR_PAGRTT, -1 };
		for (int i = 0; i < values.length; i += 2)
			attributes.put((Integer) values[i], values[i + 1]);
		SpooledFileList.FILES.add(this);
	}

	public AS400 getSystem()
	{
		return system;
	}

	public String getStringAttribute(int attribute)
	{
		return (String) attributes.get(attribute);
	}

	public Integer getIntegerAttribute(int attribute)
	{
		return (Integer) attributes.get(attribute);
	}

	public Float getFloatAttribute(int attribute)
	{
		return (Float) attributes.get(attribute);
	}

	public void delete()
	{
		SpooledFileList.FILES.remove(this);
	}

	/**
	 * The parameter list is ignored and the stored bytes come back as they are, unlike the
	 * Toolbox, which transforms the data as the list asks.
	 */
	public PrintObjectTransformedInputStream getTransformedInputStream(PrintParameterList parameters)
	{
		return new PrintObjectTransformedInputStream(new ByteArrayInputStream(data));
	}

	public PrintObjectPageInputStream getPageInputStream(PrintParameterList parameters)
	{
		return new PrintObjectPageInputStream(pages);
	}
}
