/*
 * Wraps calls to host programs, each reached through an adapter over the AS400 connection that
 * LoginHelper supplies, for session login and logout, a license check, book years, administration
 * checks, paged master-data lookups, account flags and bookings. Administration ids travel as
 * strings such as "5" or "5/2" and are split into company and branch numbers. Four-digit book
 * years are cut to their last two digits before they go to the host. login and checkActivated
 * leave their outcome in a shared message field that callers read with getMessage. The paged
 * readers take the last item of the previous page to continue reading after it.
 */
package nl.quarara.fac.fis;

import com.ibm.as400.access.CommandCall;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.quarara.api.fis.Fagla1Adapter;
import nl.quarara.api.fis.FaglrekAdapter;
import nl.quarara.api.fis.FagversAdapter;
import nl.quarara.api.fis.FcalbkAdapter;
import nl.quarara.api.fis.FcaldcAdapter;
import nl.quarara.api.fis.FcaldimAdapter;
import nl.quarara.api.fis.Fcs100clAdapter;
import nl.quarara.api.fis.Fcs101clAdapter;
import nl.quarara.api.fis.FisLicenseChecker;
import nl.quarara.api.util.LicenseChecker;
import nl.quarara.esp.uiobjects.UserMessageException;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.util.AS400Enhanced;
import nl.quarara.util.NameValuePair;

public class FISHelper implements Serializable {

  private static final long serialVersionUID = -4068322672840670705L;
  /**
   * Holds the outcome of the last login or checkActivated call; it stays null until one of them
   * runs, and after a successful login it holds the login program's own message.
   */
  private String message = null;
  private LoginHelper loginHelper;
  /**
   * Compared as a string with the host's VERSLEV, so the order is correct only while both have
   * seven digits: "0802000" passes and "0712000" fails; LONGVERSION is only shown to the user.
   */
  private static final String VERSION = "0801000";
  private static final String LONGVERSION = "2008.01.003";
  public static final String CID = "companyId";
  public static final String BID = "branchId";

  /**
   * Codes sent as GEGSRT, chosen by getDataType from the caller's index; for BV the keys are
   * company plus branch rather than a single number.
   */
  private static final String DATATYPE_BV = "BV";
  private static final String DATATYPE_A1 = "A1";
  private static final String DATATYPE_J1 = "J1";
  private static final String DATATYPE_R1 = "R1";
  private static final String DATATYPE_P1 = "P1";
  private static final String DATATYPE_D1 = "D1";
  private static final String DATATYPE_S1 = "S1";
  private static final String DATATYPE_S2 = "S2";
  private static final String DATATYPE_S3 = "S3";
  private static final String DATATYPE_DEB = "DB";
  private static final String DATATYPE_CRED = "CR";

  /**
   * The connection is fetched from loginHelper on every call instead of being cached, so each call
   * uses whatever connection loginHelper holds at that moment.
   */
  public FISHelper(LoginHelper loginHelper) {
    this.loginHelper = loginHelper;
  }

  private AS400Enhanced getAS400() {
    return loginHelper.getAs400();
  }

  /**
   * This method logs in on FAC. If login is not possible, an error message is set.
   */
  public void login(String dataLib, String programLib) throws Exception {
    Fcs101clAdapter fcs101clAdapter = new Fcs101clAdapter(getAS400());
    fcs101clAdapter.setPath(programLib);
    fcs101clAdapter.setPGMLIB(programLib);
    fcs101clAdapter.setDTALIB(dataLib);
    // A failed program call takes the adapter's first message; otherwise the program's own MSG
    // output is used, and any non-empty value ends the login without the version check.
    if (!fcs101clAdapter.execute()) {
      message = fcs101clAdapter.getFirstMessage();
      return;
    }
    message = fcs101clAdapter.getMSG();
    if (!"".equals(message)) {
      return;
    }

    FagversAdapter adapter = new FagversAdapter(getAS400());
    adapter.execute();
    // Example: a host level of "0712000" is below "0801000", so the message names the minimum
    // "2008.01.003"; when the level is high enough, message keeps the value it got from the login
    // program.
    if (adapter.getVERSLEV().compareTo(VERSION) < 0) {
      message = LanguageHelper.getString("nl.quarara.fac.language", "version_must_be_at_least") + ": " + LONGVERSION;
    }
  }

  /**
   * This metod logs off on FAC.
   */
  public void logout(String dataLib, String programLib) throws Exception {
    Fcs100clAdapter adapter = new Fcs100clAdapter(getAS400());
    adapter.setPGMLIB(programLib);
    adapter.setDTALIB(dataLib);
    // The result of the logoff program is not checked, so the reclaim step below runs even if the
    // logoff failed.
    adapter.execute();
    try {
      // Runs the IBM i RCLRSC command at caller level; a failure here is only logged and does not
      // reach the caller.
      new CommandCall(getAS400()).run("RCLRSC LVL(*CALLER) OPTION(*NORMAL)");
    } catch (Exception e) {
      Log.error(e);
    }
  }

  /**
   * Returns a message from a method.
   * 
   * @return The message.
   */
  public String getMessage() {
    return message;
  }

  /**
   * Filled only by checkActivated; they stay 0 when it is never called or when the government path
   * returns early.
   */
  private int daysUntilExpiration = 0;
  private int maxUsers = 0;

  /**
   * This method checks whether the license for the FAC module is activated.
   */
  public void checkActivated(boolean government) throws Exception {
    // The government flag sets a message key and returns without contacting the host.
    if (government) {
      message = "no_license_for_module";
      return;
    }
    FisLicenseChecker checker = new FisLicenseChecker(getAS400());
    // Validates product "FAC" with option "BAS"; the result's message replaces message, and its
    // expiry days and user limit are kept for the getters.
    LicenseChecker.Result result = checker.validateLicense("FAC", "BAS");
    message = result.getMessage();
    daysUntilExpiration = result.getDaysBeforeExpiration();
    Log.debug("daysUntilExpiration: " + daysUntilExpiration);
    maxUsers = result.getMaxUsers();
    Log.debug("maxUsers: " + maxUsers);

  }

  public int getDaysUntilExpiration() {
    return daysUntilExpiration;
  }

  public int getMaxUsers() {
    return maxUsers;
  }

  /**
   * Walks the administration records one call at a time, starting from book year -1, and feeds
   * each returned key back in so the next call moves past it. The loop stops on a failed call, a
   * non-blank return code, or a record for another company or branch. Example: for "1" the host
   * returns years 7 and 8, giving "2007" and "2008".
   */
  public List getBookYears(String adminId) throws Exception {

    List list = new ArrayList();

    Fagla1Adapter adapter = new Fagla1Adapter(getAS400());
    BigDecimal bdrNr = getCompany(adminId);
    BigDecimal vestNr = getBranche(adminId);
    adapter.setDSPAR1HP1BDR(bdrNr);
    adapter.setDSPAR1HP1VST(vestNr);
    adapter.setDSPAR1HP1BJR(new BigDecimal(-1));
    adapter.setDSPAR1HP1STK("V");
    while (adapter.execute() && adapter.getDSPAR1HP1RTC().trim().length() == 0 && (adapter.getFASA1SABDR1().intValue() == bdrNr.intValue() && adapter.getFASA1SAVST1().intValue() == vestNr.intValue())) {
      int bookYear = adapter.getFASA1SABJR1().intValue();
      // two-digit years up to 75 belong to the 21st century
      if (bookYear <= 75) {
        bookYear += 2000;
      } else {
        bookYear += 1900;
      }
      list.add(bookYear + "");
      adapter.setDSPAR1HP1BDR(adapter.getFASA1SABDR1());
      adapter.setDSPAR1HP1VST(adapter.getFASA1SAVST1());
      adapter.setDSPAR1HP1BJR(adapter.getFASA1SABJR1());
    }
    // The closing call with "C" is always made after the loop, however it ended, as in the other
    // Fagla1 readers.
    adapter.setDSPAR1HP1STK("C");
    adapter.execute();

    return list;
  }

  /**
   * Returns null unless the call succeeds with a blank return code; a book year of 2008 is sent as
   * 8.
   */
  public String getAdministrationDescription(String adminId, int bookYear) throws Exception {
    String description = null;

    Fagla1Adapter adapter = new Fagla1Adapter(getAS400());
    adapter.setDSPAR1HP1BDR(getCompany(adminId));
    adapter.setDSPAR1HP1VST(getBranche(adminId));
    adapter.setDSPAR1HP1BJR(getBookYear("" + bookYear));
    if (adapter.execute() && adapter.getDSPAR1HP1RTC().trim().length() == 0) {
      description = adapter.getFASA1SAOMS();
    }
    adapter.setDSPAR1HP1STK("C");
    adapter.execute();

    return description;
  }

  /**
   * Returns the raw return code, without trimming, turning "A" and "N" into message keys; it
   * returns null if the program call itself fails.
   */
  public String checkAdministration(String adminId, int bookYear) throws Exception {
    String message = null;

    Fagla1Adapter adapter = new Fagla1Adapter(getAS400());
    adapter.setDSPAR1HP1BDR(getCompany(adminId));
    adapter.setDSPAR1HP1VST(getBranche(adminId));
    adapter.setDSPAR1HP1BJR(getBookYear("" + bookYear));
    if (adapter.execute()) {
      message = adapter.getDSPAR1HP1RTC();
      if ("A".equals(adapter.getDSPAR1HP1RTC())) {
        message = "no_authorization";
      }
      if ("N".equals(adapter.getDSPAR1HP1RTC())) {
        message = "key_not_found";
      }
    }
    adapter.setDSPAR1HP1STK("C");
    adapter.execute();

    return message;
  }

  /**
   * Pads the company part to three digits: "5/2" gives "005". Without a slash, or with the slash
   * first, the input comes back unchanged and unpadded.
   */
  public static String getCompanyId(String adminId) {
    int i = adminId.indexOf('/');
    if (i > 0) {
      String fid = "000" + adminId.substring(0, adminId.indexOf('/'));
      return fid.substring(fid.length() - 3);
    } else {
      return adminId;
    }
  }

  /**
   * Keeps the last three digits of the padded branch part: "5/12" gives "012" and "5/1234" gives
   * "234". Without a slash the result is "000".
   */
  public static String getBrancheId(String adminId) {
    String fid = "000";
    int i = adminId.indexOf('/');
    if (i > 0) {
      fid += adminId.substring(adminId.indexOf('/') + 1);
      return fid.substring(fid.length() - 3);
    } else {
      return fid;
    }
  }

  /**
   * Parses the company number; non-numeric text makes BigDecimal throw NumberFormatException, and
   * "/3" is parsed whole because the slash is at index 0.
   */
  private static BigDecimal getCompany(String adminId) {
    int i = adminId.indexOf('/');
    if (i > 0) {
      return new BigDecimal(adminId.substring(0, i));
    } else {
      return new BigDecimal(adminId);
    }
  }

  /**
   * Without a slash the branch is 0, so "5" and "5/0" give the same key.
   */
  private static BigDecimal getBranche(String adminId) {
    int i = adminId.indexOf('/');
    if (i > 0) {
      return new BigDecimal(adminId.substring(i + 1));
    } else {
      return new BigDecimal(0);
    }
  }

  /**
   * Drops the first two characters, so "2008" becomes 8; a string shorter than two characters
   * throws.
   */
  private static BigDecimal getBookYear(String bookYear) {
    return new BigDecimal(bookYear.substring(2));
  }

  /**
   * Pads the number with zeros by index: -3 gives six digits ("42" becomes "000042"), -1 three, 1
   * five, and any other index nine. Null or blank input is returned as is, and input that
   * Integer.parseInt cannot read throws.
   */
  public static String formatId(String id, int index) throws Exception {
    if (id == null || id.trim().length() == 0) {
      return id;
    } else {

      String format = "000000000";
      if (index == -3) {
        format = "000000";
      }
      if (index == -1) {
        format = "000";
      }
      if (index == 1) {
        format = "00000";
      }

      DecimalFormat formatter = new DecimalFormat(format);
      return formatter.format(Integer.parseInt(id.trim()));
    }
  }

  /**
   * Strips leading zeros through BigDecimal: "000042" gives "42", while a decimal such as "42.50"
   * keeps its scale.
   */
  public static String unFormatId(String id) throws Exception {
    if (id == null || id.trim().length() == 0) {
      return id;
    } else {
      return new BigDecimal(id).toString();
    }
  }

  /**
   * Reads one page of at most max entries for the data type chosen by index. The first page uses
   * "lees eerste"; later pages use "lees volgende" and start after previousObject, a NameValuePair
   * from an earlier page. A search on description matches text, while any other field positions on
   * a number. A non-numeric number filter is ignored, leaving the start key as createAdapter set
   * it.
   */
  public Collection getNextCollection(Object previousObject, int max, String filter, String filterField, boolean position, String adminId, String bookYear,
      int index) throws Exception {

    ArrayList result = new ArrayList(max);
    String function;
    if (previousObject == null) {
      function = "lees eerste";
    } else {
      function = "lees volgende";
    }

    FcaldimAdapter fcaldimAdapter = createAdapter(adminId, bookYear, index);
    fcaldimAdapter.setPI_PARMPI_STK(function);
    fcaldimAdapter.setPI_PARMPI_COUNT(new BigDecimal(max));
    fcaldimAdapter.setPI_PARMPI_STAMNR(new BigDecimal(0));
    fcaldimAdapter.setPI_PARMPI_ZOEK("");
    fcaldimAdapter.setPI_PARMPI_ZOEKACTIE("");

    // An empty filter becomes a single space, so the test below can tell "no filter" from a real
    // value.
    if ("".equals(filter)) {
      filter = " ";
    }

    if ("description".equals(filterField)) {
      fcaldimAdapter.setPI_PARMPI_ZOEKACTIE("S");
      // When paging a description search, the last description seen becomes the search text, so
      // the next page continues from it.
      if (previousObject != null) {
        NameValuePair pair = (NameValuePair) previousObject;
        fcaldimAdapter.setPI_PARMPI_ZOEK(pair.getValue());
      } else {
        fcaldimAdapter.setPI_PARMPI_ZOEK(filter);
      }
    } else {
      if (previousObject != null) {
        NameValuePair pair = (NameValuePair) previousObject;
        // For BV the previous name has the "5/2" form built below, so getCompany and getBranche
        // can read it back.
        if (fcaldimAdapter.getPI_PARMPI_GEGSRT().equals(DATATYPE_BV)) {
          fcaldimAdapter.setPI_PARMPI_BEDRIJF(getCompany(pair.getName()));
          fcaldimAdapter.setPI_PARMPI_VESTIG(getBranche(pair.getName()));
        } else {
          fcaldimAdapter.setPI_PARMPI_STAMNR(new BigDecimal(pair.getName()));
        }
      } else {
        if (!" ".equals(filter)) {
          try {
            if (fcaldimAdapter.getPI_PARMPI_GEGSRT().equals(DATATYPE_BV)) {
              fcaldimAdapter.setPI_PARMPI_BEDRIJF(getCompany(filter));
              fcaldimAdapter.setPI_PARMPI_VESTIG(getBranche(filter));
            } else {
              fcaldimAdapter.setPI_PARMPI_STAMNR(new BigDecimal(filter));
            }
          } catch (Exception e) {
          }
        } else {
          // With no filter, BV reading restarts at company 0 branch 0 instead of at the
          // administration set by createAdapter.
          if (fcaldimAdapter.getPI_PARMPI_GEGSRT().equals(DATATYPE_BV)) {
            fcaldimAdapter.setPI_PARMPI_BEDRIJF(new BigDecimal(0));
            fcaldimAdapter.setPI_PARMPI_VESTIG(new BigDecimal(0));
          }
        }
      }
    }

    if (fcaldimAdapter.execute()) {
      // The host reports how many rows it filled, which may be fewer than max.
      int maxElem = fcaldimAdapter.getPF_PARMPF_AANTREC().intValue();
      for (int i = 0; i < maxElem; i++) {
        String name = fcaldimAdapter.getPO_PARMPO_NR(i).toString();
        if (DATATYPE_BV.equals(fcaldimAdapter.getPI_PARMPI_GEGSRT())) {
          // six digits: company (3) followed by branch (3)
          name = formatId(name, -3);
          // Example: 5002 is padded to "005002", giving company 5 and branch 2 and the name "5/2";
          // 5000 gives just "5".
          int companyId = Integer.parseInt(name.substring(0, 3));
          int brancheId = Integer.parseInt(name.substring(3));
          if (brancheId == 0) {
            name = companyId + "";
          } else {
            name = companyId + "/" + brancheId;
          }

        }
        result.add(new NameValuePair(name, fcaldimAdapter.getPO_PARMPO_OMS(i)));

      }
    } else {
      throw new Exception(fcaldimAdapter.getFirstMessage());
    }

    return result;
  }

  /**
   * Looks up one key with "lees sleutel" and returns its description, or null when no row comes
   * back. For non-BV types a non-numeric id becomes a UserMessageException "not_a_number"; for BV
   * the parse error from getCompany is thrown unchanged.
   */
  public String getDescription(String id, String adminId, String bookYear, int index) throws Exception {

    FcaldimAdapter fcaldimAdapter = createAdapter(adminId, bookYear, index);
    fcaldimAdapter.setPI_PARMPI_STK("lees sleutel");
    fcaldimAdapter.setPI_PARMPI_ZOEK("");
    fcaldimAdapter.setPI_PARMPI_ZOEKACTIE("");
    fcaldimAdapter.setPI_PARMPI_COUNT(new BigDecimal(0));

    if (fcaldimAdapter.getPI_PARMPI_GEGSRT().equals(DATATYPE_BV)) {
      fcaldimAdapter.setPI_PARMPI_BEDRIJF(getCompany(id));
      fcaldimAdapter.setPI_PARMPI_VESTIG(getBranche(id));
    } else {
      try {
        fcaldimAdapter.setPI_PARMPI_STAMNR(new BigDecimal(id));
      } catch (NumberFormatException e) {
        throw new UserMessageException("not_a_number");
      }
    }

    if (fcaldimAdapter.execute()) {
      if (fcaldimAdapter.getPF_PARMPF_AANTREC().intValue() == 0) {
        return null;
      }
      return fcaldimAdapter.getPO_PARMPO_OMS(0);
    } else {
      throw new Exception(fcaldimAdapter.getFirstMessage());
    }

  }

  /**
   * Sets the administration, book year and data type shared by the Fcaldim readers, plus fixed
   * flags SUBREK "N", TESTAUT "J" and BLOK "H"; an index with no mapping leaves GEGSRT null.
   */
  private FcaldimAdapter createAdapter(String adminId, String bookYear, int index) throws Exception {
    FcaldimAdapter fcaldimAdapter = new FcaldimAdapter(getAS400());
    fcaldimAdapter.setPI_PARMPI_BEDRIJF(getCompany(adminId));
    fcaldimAdapter.setPI_PARMPI_VESTIG(getBranche(adminId));
    fcaldimAdapter.setPI_PARMPI_BOEKJR(getBookYear(bookYear));

    fcaldimAdapter.setPI_PARMPI_GEGSRT(getDataType(index));
    fcaldimAdapter.setPI_PARMPI_SUBREK("N");
    fcaldimAdapter.setPI_PARMPI_TESTAUT("J");
    fcaldimAdapter.setPI_PARMPI_BLOK("H");
    return fcaldimAdapter;
  }

  /**
   * Only -3 to 5, 10 and 11 are mapped; any other index returns null.
   */
  private String getDataType(int index) {
    String dataType = null;
    switch (index) {
    case -3:
      dataType = DATATYPE_BV;
      break;
    case -2:
      dataType = DATATYPE_A1;
      break;
    case -1:
      dataType = DATATYPE_J1;
      break;
    case 0:
      dataType = DATATYPE_R1;
      break;
    case 1:
      dataType = DATATYPE_P1;
      break;
    case 2:
      dataType = DATATYPE_D1;
      break;
    case 3:
      dataType = DATATYPE_S1;
      break;
    case 4:
      dataType = DATATYPE_S2;
      break;
    case 5:
      dataType = DATATYPE_S3;
      break;
    case 10:
      dataType = DATATYPE_DEB;
      break;
    case 11:
      dataType = DATATYPE_CRED;
      break;
    }
    return dataType;
  }

  /**
   * Same paging scheme as getNextCollection, but with no book year and no BV key handling; a
   * previous name that is not a number makes BigDecimal throw.
   */
  public Collection getNextDCCollection(Object previousObject, int max, String filter, String filterField, boolean position, String adminId, int index)
      throws Exception {

    ArrayList result = new ArrayList(max);
    String function;
    if (previousObject == null) {
      function = "lees eerste";
    } else {
      function = "lees volgende";
    }

    FcaldcAdapter fcaldcAdapter = createDCAdapter(adminId, index);
    fcaldcAdapter.setPI_STK(function);
    fcaldcAdapter.setPI_COUNT(new BigDecimal(max));
    fcaldcAdapter.setPI_STAMNR(new BigDecimal(0));
    fcaldcAdapter.setPI_ZOEK("");
    fcaldcAdapter.setPI_ZOEKACTIE("");

    if ("".equals(filter)) {
      filter = " ";
    }

    if ("description".equals(filterField)) {
      fcaldcAdapter.setPI_ZOEKACTIE("S");
      if (previousObject != null) {
        NameValuePair pair = (NameValuePair) previousObject;
        fcaldcAdapter.setPI_ZOEK(pair.getValue());
      } else {
        fcaldcAdapter.setPI_ZOEK(filter);
      }
    } else {
      if (previousObject != null) {
        NameValuePair pair = (NameValuePair) previousObject;
        fcaldcAdapter.setPI_STAMNR(new BigDecimal(pair.getName()));
      } else {
        if (!" ".equals(filter)) {
          try {
            fcaldcAdapter.setPI_STAMNR(new BigDecimal(filter));
          } catch (Exception e) {
          }
        }
      }
    }

    if (fcaldcAdapter.execute()) {
      int maxElem = fcaldcAdapter.getPF_AANTREC().intValue();
      for (int i = 0; i < maxElem; i++) {
        String name = fcaldcAdapter.getPO_NR(i).toString();
        result.add(new NameValuePair(name, fcaldcAdapter.getPO_NAM(i)));
      }
    } else {
      throw new Exception(fcaldcAdapter.getFirstMessage());
    }

    return result;
  }

  /**
   * Single-key lookup like getDescription; here a non-numeric id throws NumberFormatException
   * directly.
   */
  public String getDCDescription(String id, String adminId, int index) throws Exception {

    FcaldcAdapter fcaldcAdapter = createDCAdapter(adminId, index);
    fcaldcAdapter.setPI_STK("lees sleutel");
    fcaldcAdapter.setPI_ZOEK("");
    fcaldcAdapter.setPI_ZOEKACTIE("");
    fcaldcAdapter.setPI_COUNT(new BigDecimal(0));

    fcaldcAdapter.setPI_STAMNR(new BigDecimal(id));

    if (fcaldcAdapter.execute()) {
      if (fcaldcAdapter.getPF_AANTREC().intValue() == 0) {
        return null;
      }
      return fcaldcAdapter.getPO_NAM(0);
    } else {
      throw new Exception(fcaldcAdapter.getFirstMessage());
    }

  }

  private FcaldcAdapter createDCAdapter(String adminId, int index) throws Exception {
    FcaldcAdapter fcaldcAdapter = new FcaldcAdapter(getAS400());
    fcaldcAdapter.setPI_BEDRIJF(getCompany(adminId));
    fcaldcAdapter.setPI_VESTIG(getBranche(adminId));
    fcaldcAdapter.setPI_GEGSRT(getDataType(index));
    fcaldcAdapter.setPI_TESTAUT("J");

    return fcaldcAdapter;
  }

  /**
   * Returns the SRBIKP, SRBIKD and SRFACR flags in that order, each true only for "J". The outcome
   * of execute is ignored and only a blank return code fills the array, so a missing account
   * yields three false values. A book year of "2008" is sent as 8.
   */
  public boolean[] getMainAccountAttributes(String adminId, String bookYear, String id) throws Exception {
    boolean[] result = new boolean[3];

    FaglrekAdapter faglrekAdapter = new FaglrekAdapter(getAS400());
    faglrekAdapter.setHP1BDR(getCompany(adminId));
    faglrekAdapter.setHP1VST(getBranche(adminId));
    faglrekAdapter.setHP1BJR(new BigDecimal(bookYear.substring(2)));
    faglrekAdapter.setHP1NR(new BigDecimal(id));
    faglrekAdapter.setHP1AUT("N");
    faglrekAdapter.execute();
    if (faglrekAdapter.getHP1RTC().trim().length() == 0) {
      result[0] = faglrekAdapter.getSRBIKP().equals("J");
      result[1] = faglrekAdapter.getSRBIKD().equals("J");
      result[2] = faglrekAdapter.getSRFACR().equals("J");
    }

    return result;
  }

  /**
   * Collects every BV administration as "5" or "5/2" strings. No company, branch or row count is
   * set before the first read. The set removes duplicates if pages overlap.
   */
  public Set getAdministrations() throws Exception {
    Set result = new HashSet();
    String name = null;

    FcaldimAdapter fcaldimAdapter = new FcaldimAdapter(getAS400());
    fcaldimAdapter.setPI_PARMPI_GEGSRT(DATATYPE_BV);
    fcaldimAdapter.setPI_PARMPI_TESTAUT("J");

    fcaldimAdapter.setPI_PARMPI_STK("lees eerste");
    if (!fcaldimAdapter.execute()) {
      throw new Exception(fcaldimAdapter.getFirstMessage());
    }
    // The loop ends only when a read returns zero rows; any failed read throws instead.
    while (fcaldimAdapter.getPF_PARMPF_AANTREC().intValue() > 0) {
      for (int i = 0; i < fcaldimAdapter.getPF_PARMPF_AANTREC().intValue(); i++) {
        name = fcaldimAdapter.getPO_PARMPO_NR(i).toString();
        name = formatId(name, -3);
        int companyId = Integer.parseInt(name.substring(0, 3));
        int brancheId = Integer.parseInt(name.substring(3));
        if (brancheId == 0) {
          name = companyId + "";
        } else {
          name = companyId + "/" + brancheId;
        }
        result.add(name);
      }
      // continue reading after the last administration returned
      fcaldimAdapter.setPI_PARMPI_BEDRIJF(getCompany(name));
      fcaldimAdapter.setPI_PARMPI_VESTIG(getBranche(name));
      fcaldimAdapter.setPI_PARMPI_STK("lees volgende");
      if (!fcaldimAdapter.execute()) {
        throw new Exception(fcaldimAdapter.getFirstMessage());
      }

    }
    return result;
  }

  /**
   * Fills one page of at most max bookings, copying sixteen output fields per row into a
   * FISBooking. previousObject only picks between "lees eerste" and "lees", and no key from it is
   * passed on; the filter, field and position parameters are not read.
   */
  public Collection getNextBookingsCollection(Object previousObject, int max, String filter, String filterField, boolean position, String adminId,
      int bookYear, int batchId, String voucherId) throws Exception {

    ArrayList result = new ArrayList(max);
    FcalbkAdapter fcalbkAdapter = createBKAdapter(adminId, bookYear, batchId, voucherId);
    String function;
    if (previousObject == null) {
      function = "lees eerste";
    } else {
      function = "lees";
    }

    fcalbkAdapter.setPI_STK(function);
    fcalbkAdapter.setPI_COUNT(new BigDecimal(max));

    if (fcalbkAdapter.execute()) {
      int maxElem = fcalbkAdapter.getPF_AANTREC().intValue();
      for (int i = 0; i < maxElem; i++) {
        FISBooking fisBooking = new FISBooking();
        fisBooking.setPeriode(fcalbkAdapter.getPO_PERIODE(i));
        fisBooking.setBedrag(fcalbkAdapter.getPO_BEDRAG(i));
        fisBooking.setDagboek(fcalbkAdapter.getPO_DAGBOEK(i));
        fisBooking.setRekening(fcalbkAdapter.getPO_REKENING(i));
        fisBooking.setKostenpl(fcalbkAdapter.getPO_KOSTENPL(i));
        fisBooking.setKostendr(fcalbkAdapter.getPO_KOSTENDR(i));
        fisBooking.setStatnr1(fcalbkAdapter.getPO_STATNR1(i));
        fisBooking.setStatnr2(fcalbkAdapter.getPO_STATNR2(i));
        fisBooking.setStatnr3(fcalbkAdapter.getPO_STATNR3(i));
        fisBooking.setStuknr(fcalbkAdapter.getPO_STUKNR(i));
        fisBooking.setBoekdat(fcalbkAdapter.getPO_BOEKDAT(i));
        fisBooking.setOmschr(fcalbkAdapter.getPO_OMSCHR(i));
        fisBooking.setFactuur(fcalbkAdapter.getPO_FACTUUR(i));
        fisBooking.setDocumid(fcalbkAdapter.getPO_DOCUMID(i));
        fisBooking.setSystnr(fcalbkAdapter.getPO_SYSTNR(i));
        fisBooking.setSysvolg(fcalbkAdapter.getPO_SYSVOLG(i));
        result.add(fisBooking);
      }
    } else {
      throw new Exception(fcalbkAdapter.getFirstMessage());
    }
    return result;
  }

  /**
   * A book year of 2008 is sent as 8, and voucherId must be numeric or BigDecimal throws.
   */
  private FcalbkAdapter createBKAdapter(String adminId, int bookYear, int batchId, String voucherId) throws Exception {
    FcalbkAdapter fcalbkAdapter = new FcalbkAdapter(getAS400());
    fcalbkAdapter.setPI_BEDRIJF(getCompany(adminId));
    fcalbkAdapter.setPI_VESTIG(getBranche(adminId));
    fcalbkAdapter.setPI_BOEKJR(new BigDecimal(("" + bookYear).substring(2)));
    fcalbkAdapter.setPI_BATCHNR(new BigDecimal(batchId));
    fcalbkAdapter.setPI_STUKNR(new BigDecimal(voucherId));
    fcalbkAdapter.setPI_TESTAUT("J");
    return fcalbkAdapter;
  }
}
