/*
 * Takes a snapshot of an IBM i job through the IBM Toolbox for Java when it is constructed, so the
 * getters only return stored values. The constructor copies job number, name and statuses, then
 * scans the job log for the first message starting with "JAVA" or "CALL PGM" and parses a class
 * name and a company string from it. Job and schedule timestamps are also rendered as HH:mm:ss
 * text.
 */
package nl.quarara.fac;

import com.ibm.as400.access.Job;
import com.ibm.as400.access.QueuedMessage;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import nl.quarara.fac.language.LanguageHelper;

public class BatchJob implements Serializable
{
	private static final long serialVersionUID = 2448056280309487106L;
	private Job job = null;
	private String number =null;
	private String name =null;
	private String status=null;
	private String statusInJobQueue =null;
	private String completionStatus =null;
	private String className ="";
	private String company ="";
	private Date jobDate =null;
	private String jobTime =null;
	private Date scheduleDate =null;
	private String scheduleTime = null;

public BatchJob(Job job) throws Exception
{
	this.job = job;
	number = job.getNumber();
	name = job.getName();
	// Default display name, looked up with the job name as key; a JAVA log entry replaces it with
	// the class taken from that entry.
	className = LanguageHelper.getString("nl.quarara.fac.language", name);
	status = job.getStatus();
	statusInJobQueue =  job.getJobStatusInJobQueue();
	setCompletionStatus(job.getCompletionStatus());

	// Any failure while reading or parsing the log is swallowed, including index errors from the
	// parsers, so className and company keep whatever values they held at that point.
	try
	{
		QueuedMessage queuedMessage;
		String text;
		for (Enumeration messages = job.getJobLog().getMessages();
		     messages.hasMoreElements();)
		{
			queuedMessage = (QueuedMessage)messages.nextElement();
			text = queuedMessage.getText();
			if (text.startsWith("JAVA"))
			{
				getJavaJobInfo(text);
				break;
			}
			if (text.startsWith("CALL PGM"))
			{
				getRPGJobInfo(text);
				break;
			}
		}
	}
	catch (Exception  e)
	{
	}

	jobDate =  job.getDate();
	jobTime = getTime(jobDate);
	scheduleDate =   job.getScheduleDate();
	// A schedule moment already past counts as no schedule: the date becomes null and scheduleTime
	// stays null.
	if (scheduleDate.before(Calendar.getInstance().getTime()))
		scheduleDate = null;
	else
		scheduleTime = getTime(scheduleDate);
}

private void setCompletionStatus( String theCompletionStatus)
{
	// Only "0" and "1" are mapped; any other completion code leaves completionStatus null.
	if (theCompletionStatus.equals("0"))
		completionStatus = LanguageHelper.getString("nl.quarara.fac.language", "job_completed_normally");
	else if (theCompletionStatus.equals("1"))
		completionStatus = LanguageHelper.getString("nl.quarara.fac.language", "job_completed_abnormally");
}
/**
 * getJavaJobInfo:
 */
private void getJavaJobInfo(String text)
{
	String token = null;
	// The class name is the text between the length of the "JAVA CLASS('" prefix and the first
	// "')". For example, "JAVA CLASS('Foo') 'Environment' 'PRD' 'Company' '01'" gives class key
	// Foo and company "PRD/01"; without a Company token, company stays "PRD".
	int i = text.indexOf("')");
	if (i<0) return;
	token = "JAVA CLASS('";
	className = LanguageHelper.getString("nl.quarara.fac.language", text.substring(token.length(),i));
	token = "'Environment' '";
	i = text.indexOf(token);
	if (i<0) return;
	int tokenLength =token.length();
	// Reads up to the next quote; if none follows, substring throws and the constructor's catch
	// ends parsing.
	int end = text.indexOf("'",i+tokenLength);
	company =  text.substring(i+tokenLength,end);
	token = "'Company' '";
	i = text.indexOf(token);
	if (i<0) return;
	tokenLength =token.length();
	end = text.indexOf("'",i+tokenLength);
	company = company + "/" + text.substring(i+tokenLength,end);
}
/**
 * getRPGJobInfo: takes the values of the quoted parameters 1, 2 and 4
 * of a CALL PGM log entry.
 */
private void getRPGJobInfo(String text)
{
	String aPgm = null;
	String aLib = null;
	int end = 0;
	int begin = 0;

	// Each pass finds the next quoted segment, counted from 0, and stops after five segments or at
	// the end of the text. For "CALL PGM('X') PARM('P' 'L' 'Q' 'C')", segment 1 is P, segment 2 is
	// L and segment 4 is C.
	for (int i =0; i < 5 && end < text.length(); i++)
	{
		begin = text.indexOf("'",end + 1);
		if (begin > 0)
		{
			end  = text.indexOf("'",begin +1);
			if (end > 0)
			{
				switch (i)
				{
					case 1:
						aPgm =  text.substring(begin +1,end);
						break;
					case 2:
						aLib =  text.substring(begin +1,end);
						break;
					case 4:
						company = text.substring(begin +1,end);
						break;
				}
			}
		}
	}
	// Continuing that example, the company becomes "L/C"; with an empty library segment it would
	// be "P/C".
	if (aLib != null && aLib.length() > 0)
		company = aLib + '/' + company;
	else
		company =aPgm + '/' + company;
}
/**
 * getTime:
 */
private String getTime(Date date)
{
		// Uses the default Calendar time zone and zero-pads each field to two digits, e.g. 9:05:03
		// becomes "09:05:03".
		Calendar cal= Calendar.getInstance();
	cal.setTime(date);
	StringBuffer sb = new StringBuffer();
		int i = cal.get(Calendar.HOUR_OF_DAY);
		if (i < 10) sb.append("0");
		sb.append(i);
		sb.append(':');
		i = cal.get(Calendar.MINUTE );
		if (i < 10) sb.append("0");
		sb.append(i);
		sb.append(':');
		i = cal.get(Calendar.SECOND);
		if (i < 10) sb.append("0");
		sb.append(i);
		return sb.toString();
}

public Job getJob()
{
	return job;
}

/**
 * Returns the number.
 * @return String
 */
public String getNumber()
{
	return number;
}

/**
 * Returns the name.
 * @return String
 */
public String getName()
{
	return name;
}

/**
 * Returns the schedule date.
 * @return Date, null if the schedule date lies in the past
 */
public Date getScheduleDate()
{
	return scheduleDate;
}

public String getStatus()
{
	return status;
}

/**
 * Returns the jobstatus.
 * @return String
 */
public String getStatusInJobQueue()
{
	return statusInJobQueue;
}

/**
 * Null when the schedule date was in the past at construction.
 */
public String getScheduleTime() {
    return scheduleTime;
}

public String getClassName() {
	return className;
}

public String getCompany() {
	return company;
}

public String getCompletionStatus() {
	return completionStatus;
}

public Date getJobDate() {
	return jobDate;
}

public String getJobTime() {
	return jobTime;
}

}
