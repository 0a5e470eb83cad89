/*
 * Creates, checks, updates and deletes environments, each tied to a library on the host system,
 * and keeps that library, its text and the environment's dependent rows in step. create calls
 * validateForCreate, which rejects the login library or an existing library and then checks either
 * the FIS data and program libraries or the FMS operation area by a trial login. It then fills a
 * data bean with default dimension and principle names and, inside a transaction, creates the
 * environment, seeds its accounting principle defaults and sets the library text with CHGLIB.
 * update pushes changed analysis group names to companies through CompanyBO before saving the
 * fields. delete drops pooled connections, deletes the library with DLTLIB, clears stored user
 * settings and then removes the row. get, create, update and delete report failures as a message
 * or error code rather than by throwing.
 */
package nl.quarara.fac.boadapters;

import com.ibm.as400.access.ObjectDescription;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.EnvironmentDataBean;
import nl.quarara.fac.db.EnvironmentManager;
import nl.quarara.fac.db.EnvironmentManagerFactory;
import nl.quarara.fac.fis.FISDimensionEnum;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSDimensionEnum;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.fac.session.StartStopServlet;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBConnectionPool;

public abstract class EnvironmentBO extends BOAdapter
{
  /**
   * Matches names of 1 to 10 characters: first a letter, $, # or @, then up to nine letters,
   * digits, $, #, @, underscores or periods. libraryName uses it to reject a library name before
   * the name is pasted into a CL command.
   */
  private static final Pattern SYSTEM_NAME = Pattern.compile("[A-Za-z$#@][A-Za-z0-9$#@_.]{0,9}");
  /**
   * Get an Environment by its fac library
   * 
   * @param facLib The fac library
   * @return Object[{@link Environment}, errorcode]
   * @throws Exception
   */
  public static Object[] get(String facLib) throws Exception
  {
    // Slot 0 receives the environment and slot 1 the error code; only a FinderException fills slot
    // 1.
    Object[] result = new Object[2];
    try
    {
      EnvironmentManager manager = EnvironmentManagerFactory.getInstance();
      result[0] = manager.findByPrimaryKey(facLib);
    }
    catch (FinderException e)
    {
      result[1] = "key_not_found";
    }
    return result;
  }

  /**
   * 
   * 
   * @param loginHelper
   * @param facLib
   * @param operationArea
   * @param dataLib
   * @param programLib
   * @param description
   * @param governmentActivated
   * @return
   * @throws Exception
   */
  public static Object[] create(LoginHelper loginHelper, String facLib, String operationArea, String dataLib, String programLib, String description, boolean governmentActivated) throws Exception
  {
    // Slot 0 receives the new Environment and slot 1 a message or error code. A validation failure
    // returns before anything is created, leaving slot 0 null.
    Object[] result = new Object[2];

    String message = validateForCreate(loginHelper, facLib, operationArea, dataLib, programLib);
    // A null or blank message means every check passed. The helper logins return a blank message
    // when they succeed.
    if (message != null && message.trim().length() > 0)
    {
      result[1] = message;
      return result;
    }

    EnvironmentManager manager = EnvironmentManagerFactory.getInstance();
    EnvironmentDataBean dataBean = new EnvironmentDataBean();
    dataBean.setFacLib(facLib);
    dataBean.setOperationArea(operationArea);
    dataBean.setDataLib(dataLib);
    dataBean.setProgramLib(programLib);
    dataBean.setDescription(description);
    // Principle 2 is marked as used only when government activation is off.
    if (governmentActivated)
    {
      dataBean.setAccountingPrinciple2IsUsed(false);
    }
    else
    {
      dataBean.setAccountingPrinciple2IsUsed(true);
    }
    dataBean.setShortName1("Kostenpl.");
    dataBean.setShortName2("Kostendr.");

    // An empty operation area selects FIS naming: five dimension names, fixed short names 3 to 5
    // and empty relation names. Otherwise FMS naming is used: four dimensions, a relation name,
    // and short names 3, 4 and relation copied from the long names.
    if (operationArea.length() == 0)
    {
      dataBean.setName1(FISDimensionEnum.getValue(1));
      dataBean.setName2(FISDimensionEnum.getValue(2));
      dataBean.setName3(FISDimensionEnum.getValue(3));
      dataBean.setName4(FISDimensionEnum.getValue(4));
      dataBean.setName5(FISDimensionEnum.getValue(5));
      dataBean.setShortName3("Stat.nr.1");
      dataBean.setShortName4("Stat.nr.2");
      dataBean.setShortName5("Stat.nr.3");
      dataBean.setNameDebtor(FISDimensionEnum.getValue(10));
      dataBean.setNameCreditor(FISDimensionEnum.getValue(11));
      dataBean.setNameRelation("");
      dataBean.setShortNameRelation("");
    }
    else
    {
      dataBean.setName1(FMSDimensionEnum.getValue(1));
      dataBean.setName2(FMSDimensionEnum.getValue(2));
      dataBean.setName3(FMSDimensionEnum.getValue(3));
      dataBean.setName4(FMSDimensionEnum.getValue(4));
      dataBean.setName5("");
      dataBean.setShortName3(dataBean.getName3());
      dataBean.setShortName4(dataBean.getName4());
      dataBean.setShortName5("");
      dataBean.setNameDebtor(FMSDimensionEnum.getValue(10));
      dataBean.setNameCreditor(FMSDimensionEnum.getValue(11));
      dataBean.setNameRelation(FMSDimensionEnum.getValue(12));
      dataBean.setShortNameRelation(dataBean.getNameRelation());

      // The government flag is set on the bean only in this FMS branch; in the FIS branch the bean
      // keeps the value it was constructed with.
      dataBean.setGovernmentActivated(governmentActivated);
    }

    // The debtor and creditor short names copy whichever long names the branch above chose.
    dataBean.setShortNameDebtor(dataBean.getNameDebtor());
    dataBean.setShortNameCreditor(dataBean.getNameCreditor());
    dataBean.setCMSName1("Hoofdproject");
    dataBean.setCMSName2("Subproject");
    dataBean.setCMSName3("Werksoort");
    dataBean.setCMSShortName1("Hoofdproject");
    dataBean.setCMSShortName2("Subproject");
    dataBean.setCMSShortName3("Werksoort");

    // Validation and bean filling run outside the transaction; only the database creation, the
    // seeding and the CHGLIB command run inside it.
    boolean alreadyActive = beginTransaction();
    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
    try
    {
      Environment environment = manager.create(dataBean);
      result[0] = environment;

      // The labels for principles 1 and 3 are set on the created row rather than on the bean, and
      // this happens before the commit.
      if (environment != null && governmentActivated)
      {
        environment.setAPName1("Activa");
        environment.setAPName3("Investeringskredieten");
        environment.setAPShortName1("Activa");
        environment.setAPShortName3("Kredieten");
      }

      // Must follow the creation of the environment, because the default rows go into the library
      // named by the new environment's getFacLib.
      EnvironmentAccountingPrincipleDefaultBO.initialCreate(environment);

      // A manager bound to the new library's own DBData reads a first object, and the result is
      // discarded.
      manager = EnvironmentManagerFactory.getInstance(getDBData(facLib));
      manager.getFirstObject(null);

      // Set description on new library
      BatchJobHelper.runCommand(loginHelper, "CHGLIB LIB(" + libraryName(environment.getFacLib()) + ") TEXT('" + escapeQuotes(environment.getDescription()) + "')");

      // Reached only when every step succeeded. Any exception skips the commit and goes to
      // investigate with the captured transaction, including the IllegalArgumentException that
      // libraryName throws for a bad name.
      commitTransaction(alreadyActive);
    }
    catch (Exception e)
    {
      result[1] = investigate(e, dbTransaction);
    }
    return result;
  }

  /**
   * Doubles single quotes so the text can be used inside a quoted command or SQL literal
   */
  private static String escapeQuotes(String text)
  {
    // Example: O'Brien becomes O''Brien. Null passes through as null. The result is used for the
    // CHGLIB TEXT value and for the SQL literal in removeUserSettings.
    return text == null ? null : text.replace("'", "''");
  }

  /**
   * Returns the library name if it is a valid system name for use in a CL command
   */
  private static String libraryName(String name)
  {
    // The name is trimmed before matching and returned trimmed, so " ENV1 " gives "ENV1". Null, a
    // name such as "1LIB" or a name of more than ten characters throws IllegalArgumentException.
    if (name == null || !SYSTEM_NAME.matcher(name.trim()).matches())
    {
      throw new IllegalArgumentException("Invalid library name: " + name);
    }
    return name.trim();
  }

  /**
   * Checks run in order and stop at the first failure: facLib must differ from the login library
   * and must not already exist on the system; then either the FIS or the FMS branch runs. The
   * trial login's message is returned as the result, and a blank message means success.
   */
  private static String validateForCreate(LoginHelper loginHelper, String facLib, String operationArea, String dataLib, String programLib) throws Exception
  {
    String message = null;
    if (facLib.equals(loginHelper.getLibrary()))
    {
      return LanguageHelper.getString("nl.quarara.fac.language", "DefaultLibNotAllowed");
    }
    // Existence is tested through the library's IFS path, so facLib ENV1 is looked up as
    // /QSYS.LIB/ENV1.LIB.
    ObjectDescription od = new ObjectDescription(loginHelper.getAs400(), "/QSYS.LIB/" + facLib + ".LIB");
    if (od.exists())
    {
      return LanguageHelper.getString("nl.quarara.fac.language", "Library_already_exists");
    }
    if (operationArea.length() == 0)
    {
      if (dataLib.length() == 0)
      {
        TokenList tl = new TokenList();
        tl.addTranslatable("nl.quarara.fac.language", "DataLib");
        return LanguageHelper.getString("nl.quarara.fac.language", "empty-mandatory-field", tl);
      }
      if (programLib.length() == 0)
      {
        TokenList tl = new TokenList();
        tl.addTranslatable("nl.quarara.fac.language", "ProgramLib");
        return LanguageHelper.getString("nl.quarara.fac.language", "empty-mandatory-field", tl);
      }
      // getEnvironment(null, dataLib) filters on the data library alone, so any existing
      // environment that uses the same data library makes this a duplicate.
      if (getEnvironment(null, dataLib) != null)
      {
        TokenList tl = new TokenList();
        tl.addTranslatable("nl.quarara.fac.language", "DataLib");
        return LanguageHelper.getString("nl.quarara.fac.language", "duplicate_key", tl);
      }
      FISHelper helper = new FISHelper(loginHelper);
      // A trial login proves the data and program libraries work together. Logout runs only when
      // the message is blank, meaning the login succeeded; otherwise the message is returned as
      // the validation error.
      helper.login(dataLib, programLib);
      message = helper.getMessage();
      if (message.trim().length() == 0)
      {
        helper.logout(dataLib, programLib);
      }
    }
    else
    {
      // Filters on the operation area alone, so each operation area can back only one environment.
      if (getEnvironment(operationArea, null) != null)
      {
        TokenList tl = new TokenList();
        tl.addTranslatable("nl.quarara.fac.language", "OperationArea");
        return LanguageHelper.getString("nl.quarara.fac.language", "duplicate_key", tl);
      }
      FMSHelper helper = new FMSHelper(loginHelper);
      // FMS logs in with just the operation area; the other two arguments are passed empty.
      helper.login(operationArea, "", "");
      message = helper.getMessage();
      if (message.trim().length() == 0)
      {
        helper.logout(operationArea, "", "");
      }
    }
    return message;
  }

  /**
   * Slot 0 holds the translated helper message, with ": days" appended when days is positive. Slot
   * 1 holds the day count as text, but only when it is positive. Slot 2 always holds the maximum
   * user count as text. Example: 12 days gives "<text>: 12" in slot 0 and "12" in slot 1.
   */
  public static Object[] checkActivated(LoginHelper loginHelper, String operationArea, boolean government) throws Exception
  {
    Object[] result = new Object[3];

    String message;
    int days;
    if (operationArea.length() == 0)
    {
      FISHelper helper = new FISHelper(loginHelper);
      helper.checkActivated(government);
      message = helper.getMessage();
      days = helper.getDaysUntilExpiration();
      result[2] = helper.getMaxUsers() + "";
    }
    else
    {
      FMSHelper helper = new FMSHelper(loginHelper);
      helper.checkActivated(government);
      message = helper.getMessage();
      days = helper.getDaysUntilExpiration();
      result[2] = helper.getMaxUsers() + "";
    }

    // With a null helper message, slots 0 and 1 stay null. With zero or negative days, slot 1
    // stays null and slot 0 has no count.
    if (message != null)
    {
      result[0] = LanguageHelper.getString("nl.quarara.fac.language", message);
      if (days > 0)
      {
        result[1] = days + "";
        result[0] = result[0] + ": " + days;
      }
    }
    return result;
  }

  /**
   * Each non-empty argument adds a named-parameter term through addFilterTerm; with both arguments
   * empty the filter stays null. The query is marked cacheable, and validateForCreate treats a
   * null result as no match.
   */
  public static Environment getEnvironment(String operationArea, String dataLib) throws Exception
  {
    ExecutableQuery query = QueryFactory.create(Environment.class);
    query.setCacheable(true);
    Map<String, String> parameters = new HashMap<String, String>();
    String filter = null;
    if (operationArea != null && operationArea.length() > 0)
    {
      filter = addFilterTerm(filter, "operationArea = ?_operationArea");
      parameters.put("_operationArea", operationArea);
    }
    if (dataLib != null && dataLib.length() > 0)
    {
      filter = addFilterTerm(filter, "dataLib = ?_dataLib");
      parameters.put("_dataLib", dataLib);
    }
    // The filter and parameters are built only when debug logging is on.
    if (Log.debug())
    {
      Log.debug("Filter: " + filter);
      Log.debug("Parameters: " + parameters);
    }
    query.setFilter(filter);
    query.setParameters(parameters);
    EnvironmentManager manager = EnvironmentManagerFactory.getInstance();
    return manager.getFirstObject(query);
  }

  /**
   * Save the settings for a subledger
   * 
   * @param environment The environment
   * @param names The names of the analysisgroups (name1 - 11)
   * @param shortNames The short names of the analysisgroups
   * @param accountingPrinciple2IsUsed Flag if the second accountingprinciple is used
   * @param apNames The descriptions of the accountingprinciples
   * @param apShortNames The short descriptions of the accountingprinciples
   * @param description The new description
   * @param progLib The new program library
   * @return null or errorcode
   * @throws Exception
   */
  public static String update(Environment environment, String[] names, String[] shortNames, boolean accountingPrinciple2IsUsed, String[] apNames, String[] apShortNames, String description, String progLib, String bespokeWorkLib, String[] dircNames, String[] dircShortNames) throws Exception
  {

    // Layout of names and shortNames: indexes 0 to 4 hold dimensions, 5 debtor, 6 creditor, 7
    // relation, and 8 to 10 the CMS names. apNames needs four entries and dircNames six. A shorter
    // array throws inside the try and comes back as investigate's error code.
    boolean alreadyActive = beginTransaction();
    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
    try
    {
      // Update analysisgroups in created companies (if any company exists!)
      updateExternalAnalysisGroups(environment, names, shortNames);

      // The external update must run before these setters, because it compares the incoming names
      // with the values still on the environment; once the setters have run nothing would differ.
      environment.setName1(names[0]);
      environment.setName2(names[1]);
      environment.setName3(names[2]);
      environment.setName4(names[3]);
      environment.setName5(names[4]);
      environment.setNameDebtor(names[5]);
      environment.setNameCreditor(names[6]);
      environment.setNameRelation(names[7]);

      environment.setCMSName1(names[8]);
      environment.setCMSName2(names[9]);
      environment.setCMSName3(names[10]);

      environment.setShortName1(shortNames[0]);
      environment.setShortName2(shortNames[1]);
      environment.setShortName3(shortNames[2]);
      environment.setShortName4(shortNames[3]);
      environment.setShortName5(shortNames[4]);
      environment.setShortNameDebtor(shortNames[5]);
      environment.setShortNameCreditor(shortNames[6]);
      environment.setShortNameRelation(shortNames[7]);

      environment.setCMSShortName1(shortNames[8]);
      environment.setCMSShortName2(shortNames[9]);
      environment.setCMSShortName3(shortNames[10]);

      environment.setAccountingPrinciple2IsUsed(accountingPrinciple2IsUsed);
      environment.setAPName1(apNames[0]);
      environment.setAPName2(apNames[1]);
      environment.setAPName3(apNames[2]);
      environment.setAPName4(apNames[3]);

      environment.setAPShortName1(apShortNames[0]);
      environment.setAPShortName2(apShortNames[1]);
      environment.setAPShortName3(apShortNames[2]);
      environment.setAPShortName4(apShortNames[3]);

      environment.setDescription(description);
      environment.setProgramLib(progLib);
      environment.setBespokeWorkLib(bespokeWorkLib);

      environment.setDIRCName0(dircNames[0]);
      environment.setDIRCName1(dircNames[1]);
      environment.setDIRCName2(dircNames[2]);
      environment.setDIRCName3(dircNames[3]);
      environment.setDIRCName4(dircNames[4]);
      environment.setDIRCName5(dircNames[5]);

      environment.setDIRCShort0(dircShortNames[0]);
      environment.setDIRCShort1(dircShortNames[1]);
      environment.setDIRCShort2(dircShortNames[2]);
      environment.setDIRCShort3(dircShortNames[3]);
      environment.setDIRCShort4(dircShortNames[4]);
      environment.setDIRCShort5(dircShortNames[5]);

      commitTransaction(alreadyActive);
    }
    catch (Exception e)
    {
      return investigate(e, dbTransaction);
    }

    return null;
  }

  /**
   * Only the six external groups at indexes 5 to 10 are compared, and they are passed to CompanyBO
   * as group numbers 1 to 6; dimensions 0 to 4 are not pushed. The comparison is on trimmed
   * values, so changing "Debtor" to "Debtor " triggers no call.
   */
  private static void updateExternalAnalysisGroups(Environment environment, String[] names, String[] shortNames) throws Exception
  {
    // Update each analysisgroup if the names or shortname is changed
    if (!(environment.getNameDebtor().trim().equals(names[5].trim())) || !(environment.getShortNameDebtor().trim().equals(shortNames[5].trim())))
    {
      CompanyBO.updateExternalAnalysisGroups(environment, 1, names[5], shortNames[5]);
    }
    if (!(environment.getNameCreditor().trim().equals(names[6].trim())) || !(environment.getShortNameCreditor().trim().equals(shortNames[6].trim())))
    {
      CompanyBO.updateExternalAnalysisGroups(environment, 2, names[6], shortNames[6]);
    }
    if (!(environment.getNameRelation().trim().equals(names[7].trim())) || !(environment.getShortNameRelation().trim().equals(shortNames[7].trim())))
    {
      CompanyBO.updateExternalAnalysisGroups(environment, 3, names[7], shortNames[7]);
    }
    if (!(environment.getCMSName1().trim().equals(names[8].trim())) || !(environment.getCMSShortName1().trim().equals(shortNames[8].trim())))
    {
      CompanyBO.updateExternalAnalysisGroups(environment, 4, names[8], shortNames[8]);
    }
    if (!(environment.getCMSName2().trim().equals(names[9].trim())) || !(environment.getCMSShortName2().trim().equals(shortNames[9].trim())))
    {
      CompanyBO.updateExternalAnalysisGroups(environment, 5, names[9], shortNames[9]);
    }
    if (!(environment.getCMSName3().trim().equals(names[10].trim())) || !(environment.getCMSShortName3().trim().equals(shortNames[10].trim())))
    {
      CompanyBO.updateExternalAnalysisGroups(environment, 6, names[10], shortNames[10]);
    }
  }

  /**
   * Steps run in this order: release the pool, log in, DLTLIB, log out, remove the user settings,
   * delete the row. The row is deleted last, so a failed DLTLIB leaves the environment record in
   * place.
   */
  public static String delete(Environment environment) throws Exception
  {
    try
    {
      // Release the pooled connections to this library before it is deleted
      DBData dbData = BOAdapter.getDBData(environment.getFacLib());
      DBConnectionPool.getInstance(dbData).disconnectAll();
      // The login uses the system, user, password and library held by StartStopServlet, not the
      // caller's session.
      LoginHelper loginHelper = new LoginHelper(StartStopServlet.getSystem(), StartStopServlet.getDatabaseUser(), StartStopServlet.getDatabasePassword(), StartStopServlet.getLibrary());
      String message = loginHelper.login();
      // A non-null login message is thrown so that the catch turns it into an error code.
      if (message != null)
      {
        throw new Exception(message);
      }
      String[] result = BatchJobHelper.runCommand(loginHelper, "DLTLIB LIB(" + libraryName(environment.getFacLib()) + ")");
      // A null result or a null message id in slot 1 counts as success, and so does the id
      // "CPC2194"; any other id returns the text in slot 0.
      if (result != null && result[1] != null && !"CPC2194".equals(result[1]))
      {
        return result[0];
      }
      loginHelper.logout();
      // Settings are removed by context, which here is the fac library name.
      removeUserSettings(environment.getFacLib());
      environment.delete();
    }
    catch (Exception e)
    {
      return investigate(e, null);
    }
    return null;
  }

  public static void removeUserSettings(String context) throws Exception
  {
    // Uses the default "fac" DBData, not the environment's library. The table name is prefixed
    // with the provider's prefix, and a context of ENV'1 becomes US_CONTEXT = 'ENV''1'. The
    // connection is returned in finally even when the update throws.
    ConnectionProvider provider = DBPersistenceManager.getConnectionProvider(DBData.getDefaultDBData("fac"));
    DBConnection dbc = provider.getConnection();
    StringBuffer buffer = new StringBuffer(64);
    try
    {
      buffer.append("DELETE FROM ");
      buffer.append(provider.getPrefix());
      buffer.append("JSQLUSRST");
      buffer.append(" WHERE ");
      buffer.append(" US_CONTEXT");
      buffer.append(" = '");
      buffer.append(escapeQuotes(context));
      buffer.append("'");
      dbc.executeUpdate(buffer.toString());
    }
    finally
    {
      provider.returnConnection(dbc);
    }
  }

  /**
   * For every environment in the central list, reads its own library through a manager bound to it
   * and reapplies the description as the library text. A name that libraryName rejects throws and
   * stops the loop for the remaining environments.
   */
  public static void queryEnvironments(LoginHelper loginHelper) throws Exception
  {
    Iterator iterator = EnvironmentManagerFactory.getInstance().getCollection(null).iterator();
    while (iterator.hasNext())
    {
      Environment environment = (Environment) iterator.next();

      EnvironmentManager manager = EnvironmentManagerFactory.getInstance(getDBData(environment.getFacLib()));
      manager.getFirstObject(null);

      // Set description on library
      BatchJobHelper.runCommand(loginHelper, "CHGLIB LIB(" + libraryName(environment.getFacLib()) + ") TEXT('" + escapeQuotes(environment.getDescription()) + "')");
    }
  }
}
