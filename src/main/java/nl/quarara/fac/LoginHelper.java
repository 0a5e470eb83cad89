/*
 * Opens, tracks and closes user connections to an IBM i system, then runs the follow-up login and
 * logout steps for an environment. login() gets a pooled connection and sets up the job. When the
 * instance was given a session id, login() also registers the connection in a static map shared by
 * all instances, and getAs400 resolves the connection through that map, so the connection can
 * still be found after the instance is serialized. login(Environment, ...) and logout(Environment,
 * ...) route to FISHelper when the operation area is empty and to FMSHelper otherwise. logout()
 * returns the connection to the pool and drops the session entry; disconnectAll closes every
 * registered connection.
 */
package nl.quarara.fac;

import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.ObjectDescription;
import com.ibm.as400.access.User;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.jeelog.Log;
import nl.quarara.util.AS400ConnectionManager;
import nl.quarara.util.AS400Enhanced;

public class LoginHelper implements Serializable {
  private static final long serialVersionUID = 260383340324310168L;

  public static final String LOGINHELPER = LoginHelper.class.getName();

  /**
   * Shared by all instances and synchronized. Entries are added in login and removed in logout
   * or disconnectAll.
   */
  private static Map<String, AS400Enhanced> sessions = Collections.synchronizedMap(new HashMap<String, AS400Enhanced>());

  /**
   * Not serialized, so after deserialization it is null. Instances without a session id then have
   * no connection until login() runs again.
   */
  private transient AS400Enhanced as400;
  /**
   * When non-null, the connection is looked up in the shared sessions map under this key instead
   * of in the as400 field.
   */
  private String sessionId;
  private String system;
  private String user;
  private String password;
  private String library = null;
  private boolean passwordExpired;

  public LoginHelper(final String system, final String user, final String password, final String library) {
    this(null, system, user, password, library);
  }

  public LoginHelper(final String sessionId, final String system, final String user, final String password, final String library) {
    this.sessionId = sessionId;
    this.system = system;
    this.user = user;
    this.password = password;
    this.library = library;
  }

  /**
   * Returns null on success, or a message describing why the connection could not be made. No
   * exception leaves this method.
   */
  public String login() {
    if(Log.debug()) {
      Log.debug(system);
      Log.debug(user);
    }

    String message = null;
    try {
      // The same connection is kept in the field and, when there is a session id, registered under
      // it. Either lookup path in getAs400 then reaches it.
      as400 = AS400ConnectionManager.instance().getNonNullConnection(system, user, password);
      if(sessionId != null) {
        sessions.put(sessionId, as400);
      }
      // Failures in these job-setup commands are only logged. The login still counts as successful
      // and message stays null.
      try {
        CommandCall cmd = new CommandCall(as400);
        cmd.run("CHGJOB INQMSGRPY(*DFT)");
        cmd.run("ADDLIBLE QGPL");
      } catch(Exception e) {
        Log.error(e);
      }
    } catch(UnknownHostException uhe) {
      message = LanguageHelper.getString("nl.quarara.fac.language", "unknow_host") + ": " + system;
    } catch(AS400SecurityException e) {
      message = e.getMessage();
      // Return code 7 sets the flag that isPasswordExpired reports; any other security failure
      // leaves it false.
      passwordExpired = 7 == e.getReturnCode();
    } catch(Exception e) {
      message = e.getMessage();
    }

    return message;
  }

  /**
   * Needs a live connection from login(), because the helpers are given this instance. The book
   * year is parsed only on the FIS path with a company id, where a non-numeric value throws
   * NumberFormatException.
   */
  public String login(Environment env, String companyId, String bookYear) throws Exception {
    if(Log.debug()) {
      Log.debug(env.getFacLib());
      Log.debug(companyId);
      Log.debug(bookYear);
    }

    String message = null;

    String operationArea = env.getOperationArea();
    if(operationArea.length() == 0) {
      FISHelper helper = new FISHelper(this);
      helper.login(env.getDataLib(), env.getProgramLib());
      message = helper.getMessage();
      // The administration check runs only when a company id is given and the FIS login produced
      // no message. A login error is therefore never replaced by the check's result.
      if(companyId != null && companyId.trim().length() > 0 && (message == null || message.trim().length() == 0)) {
        message = helper.checkAdministration(companyId, Integer.parseInt(bookYear));
      }
    } else {
      FMSHelper helper = new FMSHelper(this);
      helper.login(operationArea, companyId, bookYear);
      message = helper.getMessage();
    }
    return message;
  }

  /**
   * Returns null when the IFS path named by the context name exists on the system; otherwise it
   * returns a localized message with that path inserted as non-translatable text.
   */
  public String checkIFS() throws Exception {
    String message = null;
    IFSFile file = new IFSFile(getAs400(), FacConstants.getContextName());
    if(!file.exists()) {
      TokenList tl = new TokenList();
      tl.addNonTranslatable(FacConstants.getContextName());
      message = LanguageHelper.getString("nl.quarara.fac.language", "DoesNotExistOnAS400", tl);
    }
    return message;
  }

  /**
   * Reads the description of the user this helper logged in with, through the connection from
   * getAs400.
   */
  public String getUserDescription() throws Exception {
    User as400User = new User(getAs400(), user);
    return as400User.getDescription();
  }

  /**
   * Get the description of a specified user from its message queue
   * 
   * @param aUser
   * @return result[0] userdescription result[1] messagequeue error message (null when ok)
   * @throws Exception
   */
  public String[] getUserDescription(String aUser) throws Exception {

    String[] result = new String[2];

    String description = "";
    try {
      ObjectDescription os = new ObjectDescription(getAs400(), "QUSRSYS", aUser.trim(), "MSGQ");
      // The text description of the user's message queue object in QUSRSYS is read as the description. On
      // failure the description stays "" and result[1] carries the error.
      description = (String)os.getValue(ObjectDescription.TEXT_DESCRIPTION);
    } catch(Exception e) {
      result[1] = e.getMessage();
    }
    result[0] = description;
    return result;
  }

  /**
   * Uses the same operation-area routing as the environment login, so a session is closed by the
   * same helper type that opened it.
   */
  public void logout(Environment env, String companyId, String bookYear) throws Exception {
    if(Log.debug()) {
      Log.debug(env.getFacLib());
      Log.debug(companyId);
      Log.debug(bookYear);
    }

    String operationArea = env.getOperationArea();
    if(operationArea.length() == 0) {
      FISHelper helper = new FISHelper(this);
      helper.logout(env.getDataLib(), env.getProgramLib());
    } else {
      FMSHelper helper = new FMSHelper(this);
      helper.logout(operationArea, companyId, bookYear);
    }
  }

  public void logout() {
    if(Log.debug()) {
      Log.debug(system);
      Log.debug(user);
    }

    // getAs400 is called before the session entry is removed. With a session id, removing first
    // would make it return null and pass null to the pool.
    AS400ConnectionManager.instance().returnConnection(getAs400(), password);
    if(sessionId != null)
      sessions.remove(sessionId);
  }

  public static void disconnectAll() {
    // Iterating a Collections.synchronizedMap needs a manual lock on the map, which also keeps
    // login and logout from changing it mid-loop.
    synchronized(sessions) {
      for(Iterator i = sessions.entrySet().iterator(); i.hasNext();) {
        Map.Entry e = (Map.Entry)i.next();
        AS400Enhanced as400 = (AS400Enhanced)e.getValue();
        as400.disconnectAllServices();
      }
      sessions.clear();
    }
  }

  public String getPassword() {
    return password;
  }

  public String getSystem() {
    return system;
  }

  public String getUser() {
    return user;
  }

  public String getLibrary() {
    return library;
  }

  /**
   * With a session id this returns null once logout or disconnectAll has removed the entry; the
   * loss is only logged at debug level.
   */
  public AS400Enhanced getAs400() {
    if(sessionId == null)
      return as400;

    AS400Enhanced as400 = sessions.get(sessionId);
    if(as400 == null)
      Log.debug("connection_lost");
    return as400;
  }

  public boolean isPasswordExpired() {
    return passwordExpired;
  }
}
