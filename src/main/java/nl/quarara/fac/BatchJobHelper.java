/*
 * Builds IBM i control-language command strings and runs them through a CommandCall on the login
 * helper's AS400 connection, with runCommand as the single path every command takes. submitRPG and
 * submitJava validate the schedule date, then submit a program or Java class to the FAC job queue
 * in the login library, which setupBatch creates and attaches to QBATCH. submitJava passes its
 * selections as quoted name/value parameters, and getSelections(String[]) parses them back inside
 * the running batch job, where getUser, getEnvironment, getCompany and getLoginHelper read them.
 * getBatchJobs, holdJob, releaseJob and deleteJob list and control the login user's batch jobs.
 */
package nl.quarara.fac;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CharacterDataArea;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.JobList;
import com.ibm.as400.access.ObjectAlreadyExistsException;
import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.ObjectDoesNotExistException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.UserContext;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.AS400Enhanced;
import nl.quarara.util.Scrambler;

public abstract class BatchJobHelper
{
  /**
   * Serves twice in getObjectLibrary: as the default library name written into a newly created
   * data area of the same name.
   */
  private static final String FACOBJLIB = "FACOBJLIB";

  /**
   * When validate rejects the date, the result holds the message key in [0] and null in [1], as a
   * runCommand result with no message would. A "facLib" selection is not passed to the program but
   * becomes the first INLLIBL entry; every other value goes in array order as a quoted positional
   * parameter, so {{"facLib","DATA"},{"Co","A'B"}} gives PARM('A''B' ) INLLIBL(DATA OBJLIB).
   */
  public static String[] submitRPG(LoginHelper loginHelper, String jobName,
      String rpgName, String objectLibrary,
      String[][] selections, Date date)
      throws Exception
  {
    String message = validate(date);
    if (message != null)
    {
      String[] result = new String[2];
      result[0] = message;
      return result;
    }

    // Stays empty without a "facLib" selection, so INLLIBL then starts with a space and lists only
    // objectLibrary.
    String facDataLibrary = "";
    StringBuffer sb = new StringBuffer();
    sb.append("SBMJOB CMD(CALL PGM(");
    sb.append(rpgName);
    sb.append(") PARM(");
    for (int i = 0; i < selections.length; i++)
    {
      if ("facLib".equals(selections[i][0]))
      {
        facDataLibrary = selections[i][1];
      }
      else
      {
        sb.append("'");
        sb.append(escapeQuote(selections[i][1]));
        sb.append("' ");
      }
    }
    sb.append(")) INLLIBL(");
    sb.append(facDataLibrary.trim());
    sb.append(" ");
    sb.append(objectLibrary);
    sb.append(")");
    sb.append(" CURLIB(QGPL)");
    // The queue is always FAC in the login library, so setupBatch must have created it for the
    // submit to succeed.
    sb.append(new StringBuilder(" JOB(").append(jobName).append(") JOBQ(").append(loginHelper.getLibrary()).append("/").append("FAC").append(")")
        .toString());
    sb.append(" INQMSGRPY(*DFT)");
    if (Log.debug())
    {
      sb.append(" LOG(4 0 *SECLVL)" +
          " LOGCLPGM(*YES)");
    }
    // Without a date no SCDDATE or SCDTIME is given, so the job is not held for a scheduled time.
    if (date != null)
    {
      sb.append(" SCDDATE(");
      sb.append(getDate(date));
      sb.append(")");
      sb.append(" SCDTIME(");
      sb.append(getTime(date));
      sb.append(")");
    }

    return runCommand(loginHelper, sb.toString());
  }

  /**
   * Program parameters are name/value pairs: "FAC" and the context name, then "locale" and the
   * current locale, then each selection's name and value, all quoted and escaped;
   * getSelections(String[]) relies on exactly this order. The job name is looked up as a resource
   * key through LanguageHelper.
   */
  public static String[] submitJava(LoginHelper loginHelper, String jobName,
      String className,
      String[][] selections, Date date)
      throws Exception
  {
    String message = validate(date);
    if (message != null)
    {
      String[] result = new String[2];
      result[0] = message;
      return result;
    }

    StringBuffer sb = new StringBuffer();
    sb.append("SBMJOB CMD(JAVA CLASS(");
    sb.append("'");
    sb.append(className);
    sb.append("') PARM(");
    sb.append("'");
    sb.append("FAC");
    sb.append("' '");
    sb.append(FacConstants.getContextName());
    sb.append("' ");
    sb.append("'");
    sb.append("locale");
    sb.append("' '");
    sb.append(UserContext.getLocale().toString());
    sb.append("' ");

    for (int i = 0; i < selections.length; i++)
    {
      sb.append("'");
      sb.append(escapeQuote(selections[i][0]));
      sb.append("' '");
      sb.append(escapeQuote(selections[i][1]));
      sb.append("' ");
    }
    sb.append(") CLASSPATH(");
    sb.append("'");
    sb.append(FacConstants.getClassPath());
    sb.append(new StringBuilder("') PROP(('java.AWT.Headless' 'true') (java.version '1.5'))) JOB(").append(LanguageHelper.getString("nl.quarara.fac.language", jobName)).append(") JOBQ(").append(loginHelper.getLibrary()).append("/").append("FAC").append(")")
        .toString());

    if (Log.debug())
    {
      sb.append(" LOG(4 0 *SECLVL)");
    }

    // Unlike submitRPG, the library list is only the object library from StartStopServlet.
    sb.append(" INLLIBL(");
    sb.append(StartStopServlet.getObjectLibrary());
    sb.append(")");
    if (date != null)
    {
      sb.append(" SCDDATE(");
      sb.append(getDate(date));
      sb.append(")");
      sb.append(" SCDTIME(");
      sb.append(getTime(date));
      sb.append(")");
    }

    return runCommand(loginHelper, sb.toString());

  }

  /**
   * The outcome is read only from the message list: [0] is the text and [1] the ID of the first
   * message, both null when there is none. Callers branch on [1], for example setupBatch on
   * CPD1538.
   */
  public static String[] runCommand(LoginHelper loginHelper, String command)
      throws Exception
  {
    if (Log.debug())
    {
      Log.debug(command);
    }

    String[] result = new String[2];

    AS400Enhanced as400 = loginHelper.getAs400();

    CommandCall commandCall = new CommandCall(as400);
    commandCall.run(command);
    if (commandCall.getMessageList().length > 0)
    {
      result[0] = commandCall.getMessageList()[0].getText();
      result[1] = commandCall.getMessageList()[0].getID();
    }
    if (Log.debug())
    {
      Log.debug(result[0]);
      Log.debug(result[1]);
    }
    return result;
  }

  /**
   * A null date means no schedule and always passes; only a time strictly before now yields the
   * message key.
   */
  private static String validate(Date date)
  {
    if ((date != null)
        && (date.before(Calendar.getInstance().getTime())))
    {
      return "schedule_date/time_is_in_the_past";
    }
    return null;

  }

  /**
   * Doubles each single quote so the value can sit inside a quoted CL parameter, and null becomes
   * empty. For "O'Neil" the first quote is at 1, so "O'" plus an extra "'" is appended, j becomes
   * 2, and the tail "Neil" gives "O''Neil".
   */
  private static String escapeQuote(String value)
  {
    if (value == null)
    {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    int i = value.indexOf("'");
    int j = 0;

    while (i >= 0)
    {
      sb.append(value.substring(j, i + 1));
      sb.append("'");
      j = i + 1;
      i = value.indexOf("'", j);
    }
    sb.append(value.substring(j));

    return sb.toString();
  }

  /**
   * Builds DDMMYYYY with zero padding: day 5 of month 3 gives "0503" followed by the four-digit
   * year. MONTH is zero-based in Calendar, hence the +1.
   */
  private static String getDate(Date date)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    StringBuffer sb = new StringBuffer();
    int day = cal.get(Calendar.DAY_OF_MONTH);
    if (day < 10)
    {
      sb.append("0");
    }
    sb.append(day);
    int month = cal.get(Calendar.MONTH) + 1;
    if (month < 10)
    {
      sb.append("0");
    }
    sb.append(month);
    sb.append(cal.get(Calendar.YEAR));

    return sb.toString();
  }

  /**
   * Builds HHMMSS on the 24-hour clock with seconds fixed at 00, so 9:07 becomes "090700".
   */
  private static String getTime(Date date)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    StringBuffer sb = new StringBuffer();
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    if (hour < 10)
    {
      sb.append("0");
    }
    sb.append(hour);
    int minute = cal.get(Calendar.MINUTE);
    if (minute < 10)
    {
      sb.append("0");
    }
    sb.append(minute);
    sb.append("00");
    return sb.toString();
  }

  /**
   * Reverses submitJava's parameter layout: a leading "FAC" skips itself and the context name, and
   * a following "locale" sets UserContext from the next argument. The rest is read as name/value
   * pairs; {"FAC","ctx","locale","nl_NL","User","u"} ends at index 4 and yields {{"User","u"}}.
   * Empty args give null.
   */
  public static String[][] getSelections(String[] args)
  {
    if (args.length == 0)
    {
      return null;
    }
    int i = 0;
    if (args[0].equals("FAC"))
    {
      i = 2;
    }

    if (args[i].equals("locale"))
    {
      i++;
      UserContext.setLocale(getLocale(args[i++]));
      Log.debug(UserContext.getLocale().toString());
    }

    String[][] selections = new String[(args.length - i) / 2][2];
    boolean odd = true;
    int j = 0;
    for (; i < args.length; i++)
    {
      if (odd)
      {
        selections[j][0] = args[i];
      }
      else
      {
        selections[j][1] = args[i];
        j++;
      }
      odd = !odd;
    }
    return selections;
  }

  /**
   * Splits on underscores: "nl" gives a language-only locale, "nl_NL" adds a country, and three or
   * more tokens use the first three as language, country and variant. An empty key gives the JVM
   * default locale.
   */
  private static Locale getLocale(String key)
  {
    StringTokenizer st = new StringTokenizer(key, "_");
    if (st.countTokens() == 0)
    {
      return Locale.getDefault();
    }
    if (st.countTokens() == 1)
    {
      return new Locale(st.nextToken(), "");
    }
    if (st.countTokens() == 2)
    {
      return new Locale(st.nextToken(), st.nextToken());
    }
    return new Locale(st.nextToken(), st.nextToken(), st.nextToken());
  }

  /**
   * Later duplicate names overwrite earlier ones; a null array gives a null map.
   */
  public static Map getSelections(String[][] selections)
  {
    Map result = null;

    if (selections != null)
    {
      result = new HashMap(selections.length);
      for (int i = 0; i < selections.length; i++)
      {
        result.put(selections[i][0], selections[i][1]);
      }
    }
    return result;
  }

  /**
   * Changes the array in place and stops at the first "Company" entry; without one nothing
   * changes.
   */
  public static void setCompanyId(String[][] selections, String companyId)
  {
    if (selections != null)
    {
      for (int i = 0; i < selections.length; i++)
      {
        if (selections[i][0].equals("Company"))
        {
          selections[i][1] = companyId;
          return;
        }
      }
    }
  }

  /**
   * The map must hold "System", "User" and a scrambled "Password", which is unscrambled before the
   * connection details are built; the schema comes from the default "fac" database settings.
   */
  public static LoginHelper getLoginHelper(Map map)
  {
    String system = (String) map.get("System");
    String user = (String) map.get("User");
    String password = (String) map.get("Password");
    return new LoginHelper(system, user, Scrambler.unscramble(password), DBData.getDefaultDBData("fac").getSchema());
  }

  /**
   * Only arguments laid out by submitJava start with "FAC"; otherwise there is no context name.
   */
  public static String getContextName(String[] args)
  {
    if (args[0].equals("FAC"))
    {
      return args[1];
    }
    return null;
  }

  /**
   * Parses the whole argument array again on each call, so the locale is set on UserContext again
   * too; a missing entry or empty args give "".
   */
  public static String getUser(String[] args)
  {
    String[][] selections = BatchJobHelper.getSelections(args);
    if (selections != null)
    {
      for (int i = 0; i < selections.length; i++)
      {
        if (selections[i][0].equals("User"))
        {
          return selections[i][1];
        }
      }
    }
    else
    {
      return "";
    }
    return "";
  }

  /**
   * Same lookup as getUser, for the "Environment" entry.
   */
  public static String getEnvironment(String[] args)
  {
    String[][] selections = BatchJobHelper.getSelections(args);
    if (selections != null)
    {
      for (int i = 0; i < selections.length; i++)
      {
        if (selections[i][0].equals("Environment"))
        {
          return selections[i][1];
        }
      }
    }
    else
    {
      return "";
    }
    return "";
  }

  /**
   * Same lookup for "Company", the entry setCompanyId replaces.
   */
  public static String getCompany(String[] args)
  {
    String[][] selections = BatchJobHelper.getSelections(args);
    if (selections != null)
    {
      for (int i = 0; i < selections.length; i++)
      {
        if (selections[i][0].equals("Company"))
        {
          return selections[i][1];
        }
      }
    }
    else
    {
      return "";
    }
    return "";
  }

  /**
   * Lists every job of the login user and keeps those of type "B" whose name does not start with
   * "Q"; a job whose BatchJob cannot be built is logged and skipped, not failing the list.
   */
  public static List getBatchJobs(LoginHelper loginHelper)
      throws Exception
  {
    List result = new ArrayList();
    AS400Enhanced as400 = loginHelper.getAs400();

    JobList jobList = new JobList(as400);
    jobList.setUser(loginHelper.getUser());
    for (Enumeration jobs = jobList.getJobs(); jobs.hasMoreElements();)
    {
      Job job = (Job) jobs.nextElement();
      if (!((job.getName().startsWith("Q")) || (!job.getType().equals("B"))))
      {
        try
        {
          BatchJob batchJob = new BatchJob(job);
          result.add(batchJob);
        }
        catch (Exception e)
        {
          Log.debug(e.getMessage());
        }
      }
    }

    return result;
  }

  /**
   * Refuses a job with status *ACTIVE; otherwise returns the first message text or null. The job
   * is qualified as number/user/name with the login user.
   */
  public static String holdJob(LoginHelper loginHelper, BatchJob batchJob)
      throws Exception
  {
    if (batchJob.getStatus().equals("*ACTIVE"))
    {
      return "job_is_active";
    }
    return runCommand(loginHelper, new StringBuilder("HLDJOB JOB(").append(batchJob.getNumber()).append("/").append(loginHelper.getUser()).append("/").append(batchJob.getName()).append(")").toString())[0];
  }

  public static String releaseJob(LoginHelper loginHelper, BatchJob batchJob)
      throws Exception
  {
    if (batchJob.getStatus().equals("*ACTIVE"))
    {
      return "job_is_active";
    }
    return runCommand(loginHelper, new StringBuilder("RLSJOB JOB(").append(batchJob.getNumber()).append("/").append(loginHelper.getUser()).append("/").append(batchJob.getName()).append(")").toString())[0];
  }

  /**
   * Ends the job with OPTION(*IMMED), refusing active jobs as holdJob does.
   */
  public static String deleteJob(LoginHelper loginHelper, BatchJob batchJob)
      throws Exception
  {
    if (batchJob.getStatus().equals("*ACTIVE"))
    {
      return "job_is_active";
    }
    return runCommand(loginHelper, new StringBuilder("ENDJOB JOB(").append(batchJob.getNumber()).append("/").append(loginHelper.getUser()).append("/").append(batchJob.getName()).append(") OPTION(*IMMED)").toString())[0];
  }

  /**
   * The existence check makes the setup run once per library: a second call only logs. Otherwise
   * it creates the FAC queue, grants *PUBLIC *USE, attaches it to QBATCH starting at sequence 70,
   * and finally changes message JVA0122.
   */
  public static void setupBatch(LoginHelper loginHelper) throws Exception
  {
    String library = loginHelper.getLibrary();

    ObjectDescription od = new ObjectDescription(loginHelper.getAs400(), new StringBuilder("/QSYS.LIB/").append(library).append(".LIB/").append("FAC").append(".JOBQ").toString());
    if (od.exists())
    {
      Log.info("Jobqueue FAC already exists");
      return;
    }
    Log.info(runCommand(loginHelper, new StringBuilder("CRTJOBQ JOBQ(").append(library).append("/").append("FAC").append(")").toString())[0]);
    Log.info(runCommand(loginHelper, new StringBuilder("GRTOBJAUT OBJ(").append(library).append("/").append("FAC").append(") OBJTYPE(*JOBQ) USER(*PUBLIC) AUT(*USE)").toString())[0]);

    int seqnbr = 70;

    String[] result = addJobQueuEntry(seqnbr, loginHelper);
    // A CPD1535 reply to the first attempt skips retrying; otherwise only CPD1538 keeps the loop
    // going, and it stops at sequence 9999.
    if (!("CPD1535".equals(result[1])))
    {
      // try the next sequence number while the current one is taken
      while ((("CPD1538".equals(result[1])) && (seqnbr < 9999)))
      {
        seqnbr++;
        result = addJobQueuEntry(seqnbr, loginHelper);
      }
    }
    Log.info(runCommand(loginHelper, "CHGMSGD MSGID(JVA0122) MSGF(QJVAMSGF) SEV(40)")[0]);
  }

  /**
   * Tries the QBATCH description in QGPL first and, on CPD1401, the one in QSYS with the same
   * sequence number; a CPD1402 reply is logged as an error. The last result is returned so
   * setupBatch can check its message ID.
   */
  private static String[] addJobQueuEntry(int seqnbr, LoginHelper loginHelper) throws Exception
  {
    String[] result = runCommand(loginHelper, new StringBuilder("ADDJOBQE SBSD(QGPL/QBATCH) JOBQ(").append(loginHelper.getLibrary()).append("/").append("FAC").append(") MAXACT(1) SEQNBR(").append(seqnbr).append(")").toString());
    Log.info(result[0]);
    if ("CPD1401".equals(result[1]))
    {
      result = runCommand(loginHelper, new StringBuilder("ADDJOBQE SBSD(QSYS/QBATCH) JOBQ(").append(loginHelper.getLibrary()).append("/").append("FAC").append(") MAXACT(1) SEQNBR(").append(seqnbr).append(")").toString());
      Log.info(result[0]);
    }
    if ("CPD1402".equals(result[1]))
    {
      Log.error(result[0]);
    }
    return result;
  }

  /**
   * A FACOBJLIB data area in the login library holds the object library name: the first call
   * creates it with a length of 10 and the default value, later calls read it back. The version
   * comes from PRODINFO in that library and is "" when absent; both are returned trimmed as
   * [library, version].
   */
  public static String[] getObjectLibrary(LoginHelper loginHelper)
      throws Exception
  {
    String name = "FACOBJLIB";
    String library = loginHelper.getLibrary();

    AS400 as400 = loginHelper.getAs400();
    String objectLibrary = FACOBJLIB;
    CharacterDataArea dataArea = new CharacterDataArea(as400,
        new StringBuilder("/QSYS.LIB/").append(library).append(".LIB/").append(name).append(".DTAARA").toString());
    try
    {
      dataArea.create(10, objectLibrary, "FAC object libraryname", "*USE");
      Log.info(new StringBuilder("created dataArea: ").append(library).append("/").append(name).toString());
    }
    catch (ObjectAlreadyExistsException e)
    {
      Log.info(new StringBuilder("already exists: dataArea ").append(library).append("/").append(name).toString());
      // The stored value may be padded to the area's length, which is why the returned name is
      // trimmed.
      objectLibrary = dataArea.read();
    }
    Log.info(new StringBuilder("objectLibrary: ").append(objectLibrary).toString());
    String objectLibraryVersion = null;
    try
    {
      objectLibraryVersion = new CharacterDataArea(loginHelper.getAs400(),
          new StringBuilder("/QSYS.LIB/").append(objectLibrary).append(".LIB/PRODINFO.DTAARA").toString()).read().trim();
    }
    catch (ObjectDoesNotExistException e)
    {
      objectLibraryVersion = "";
      Log.warn(new StringBuilder("DTAARA ").append(objectLibrary).append("/PRODINFO does not exist").toString());
    }
    Log.info(new StringBuilder("objectLibraryVersion: ").append(objectLibraryVersion).toString());
    return new String[]
    { objectLibrary.trim(), objectLibraryVersion.trim() };
  }

}
