/*
 * Copies the attributes of an IBM Toolbox for Java spooled file into plain fields once, in the
 * constructor, so every getter only returns a stored value. The creation date and time are merged
 * and parsed into one Date, from which the display time is formatted, and the size is turned into
 * whole kilobytes; the spooled file itself is kept for callers that need it.
 */
package nl.quarara.util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.ibm.as400.access.SpooledFile;

/**
 * The attributes of a spooled file, read once, as shown in lists and used for conversion.
 */
public class SpooledFileInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private SpooledFile spooledFile;
	private String spoolfileName;
	private String jobName;
	private String jobNumber;
	private Date date;
	private String time;
	private int pages;
	private long size;
	private float cpi;
	private float lpi;
	private float len;
	private float width;
	private int pageRotation;

	/**
	 * Any failure to read or parse an attribute propagates out of the constructor, so no
	 * half-filled instance is ever returned.
	 */
	public SpooledFileInfo(SpooledFile spooledFile) throws Exception
	{
		this.spooledFile = spooledFile;
		spoolfileName = spooledFile.getStringAttribute(SpooledFile.ATTR_SPOOLFILE);
		jobName = spooledFile.getStringAttribute(SpooledFile.ATTR_JOBNAME);
		jobNumber = spooledFile.getStringAttribute(SpooledFile.ATTR_JOBNUMBER);
		// date CYYMMDD (C 1 for 20xx), time HHMMSS
		String created = spooledFile.getStringAttribute(SpooledFile.ATTR_DATE).substring(1) + spooledFile.getStringAttribute(SpooledFile.ATTR_TIME);
		// substring(1) drops the century digit, so the century comes from SimpleDateFormat's
		// two-digit-year rule for "yy", not from the attribute.
		date = new SimpleDateFormat("yyMMddHHmmss").parse(created);
		// Formats the parsed date again instead of reusing the raw text, so a time of 143000 is
		// shown as 14:30:00.
		time = new SimpleDateFormat("HH:mm:ss").format(date);
		pages = spooledFile.getIntegerAttribute(SpooledFile.ATTR_PAGES).intValue();
		// Rounds up to whole kilobytes: 1025 gives (1025 + 1023) / 1024 = 2, 1024 gives 1, and 0
		// stays 0.
		size = (spooledFile.getIntegerAttribute(SpooledFile.ATTR_SPLF_SIZE).longValue() + 1023) / 1024;
		cpi = spooledFile.getFloatAttribute(SpooledFile.ATTR_CPI).floatValue();
		lpi = spooledFile.getFloatAttribute(SpooledFile.ATTR_LPI).floatValue();
		len = spooledFile.getFloatAttribute(SpooledFile.ATTR_PAGELEN).floatValue();
		width = spooledFile.getFloatAttribute(SpooledFile.ATTR_PAGEWIDTH).floatValue();
		pageRotation = spooledFile.getIntegerAttribute(SpooledFile.ATTR_PAGRTT).intValue();
	}

	public SpooledFile getSpooledFile()
	{
		return spooledFile;
	}

	public String getSpoolfileName()
	{
		return spoolfileName;
	}

	public String getJobName()
	{
		return jobName;
	}

	public String getJobNumber()
	{
		return jobNumber;
	}

	public Date getDate()
	{
		return date;
	}

	public String getTime()
	{
		return time;
	}

	public int getPages()
	{
		return pages;
	}

	/**
	 * @return the size in KB
	 */
	public long getSize()
	{
		return size;
	}

	public float getCpi()
	{
		return cpi;
	}

	public float getLpi()
	{
		return lpi;
	}

	/**
	 * @return the page length in lines
	 */
	public float getLen()
	{
		return len;
	}

	/**
	 * @return the page width in characters
	 */
	public float getWidth()
	{
		return width;
	}

	/**
	 * @return the page rotation in degrees, negative when unknown
	 */
	public int getPageRotation()
	{
		return pageRotation;
	}
}
