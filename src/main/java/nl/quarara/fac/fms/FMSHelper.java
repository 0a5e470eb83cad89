/*
 * Wraps calls to FMS programs on an IBM i system, using the AS400 connection of the given
 * LoginHelper. login and logout open and close an FMS session for an operation area,
 * administration and book year. login and checkActivated store their outcome in message, which
 * getMessage returns, and a failed first call in getOperationAreas or getBookYears overwrites it.
 * Lookups map a dimension code to an FMS data type string and page through code/description pairs
 * with EkmwxfrAdapter; other adapters read operation areas, book years, bookings and cost
 * accounts. formatId and unFormatId convert between user-entered ids and the FMS id format.
 */
package nl.quarara.fac.fms;

import com.ibm.as400.access.CommandCall;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.quarara.api.fms.EkfcxfrAdapter;
import nl.quarara.api.fms.EkmwxfrAdapter;
import nl.quarara.api.fms.EkosxfrAdapter;
import nl.quarara.api.fms.FmsLicenseChecker;
import nl.quarara.api.util.LicenseChecker;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.language.TokenList;
import nl.quarara.fms.japi.EKIVXFRAdapter;
import nl.quarara.fms.japi.EKIXXFRAdapter;
import nl.quarara.fms.japi.EKLSXFRAdapter;
import nl.quarara.fms.japi.EKO9XFRAdapter;
import nl.quarara.fms.japi.EKQFXFRAdapter;
import nl.quarara.fms.japi.EKYPXFRAdapter;
import nl.quarara.fms.japi.EKYSXFRAdapter;
import nl.quarara.fms.japi.FMSOAINIT_Adapter;
import nl.quarara.jeelog.Log;
import nl.quarara.util.AS400Enhanced;
import nl.quarara.util.NameValuePair;

@SuppressWarnings("unchecked")
public class FMSHelper implements Serializable {
	private static final long serialVersionUID = 6069867031220866032L;
	/**
	 * Holds the last outcome text; it stays null until one of the methods above sets it.
	 */
	private String message = null;
	private LoginHelper loginHelper;
	//Minimum FMS release required
	private static final String VERSION = "R08M01016";
	public static final String ADMIN_ID = "adminId";
	private static final String DATATYPE_AD = "AD";
	private static final String DATATYPE_DB = "DB";
	private static final String DATATYPE_RK = "RK";
	private static final String DATATYPE_KP = "KP";
	private static final String DATATYPE_KD = "KD";
	private static final String DATATYPE_AK = "AK";
	private static final String DATATYPE_PR = "PR";
	private static final String DATATYPE_DEB = "D";
	private static final String DATATYPE_CRED = "C";
	private static final String DATATYPE_REL = "R";
	/**
	 * Constructor.
	 * @param loginHelper 
	 */
	public FMSHelper(LoginHelper loginHelper) {
		super();
		this.loginHelper = loginHelper;
	}
	private AS400Enhanced getAS400() {
		return loginHelper.getAs400();
	}
	/**
	 * Null arguments become empty strings before the init call. A non-blank result from aanmelden
	 * is turned into a translated text by investigate. A blank result leads to a version check,
	 * and a release that sorts below VERSION sets message. When all checks pass, message keeps the
	 * blank text from aanmelden.
	 */
	public void login(String operationArea, String administration, String bookYear) throws Exception {
		if(operationArea == null) {
			operationArea = "";
		}
		if(administration == null) {
			administration = "";
		}
		if(bookYear == null) {
			bookYear = "";
		}
		FMSOAINIT_Adapter initAdapter = new FMSOAINIT_Adapter(getAS400());
		message = initAdapter.aanmelden(operationArea, administration, bookYear);
		if (!"".equals(message.trim())){
			message = investigate(message);
		} else {
			EKYSXFRAdapter adapter1 = new EKYSXFRAdapter(getAS400());
			adapter1.setAPIRtvAddChg("RTV");
			adapter1.setGebruikerAsRestrictor(loginHelper.getUser());
			adapter1.execute();
			EKYPXFRAdapter adapter2 = new EKYPXFRAdapter(getAS400());
			// The version indicator read by the first adapter restricts the second lookup, so the
			// two executes must run in this order.
			adapter2.setVersieIndicatieAsRestrictor(adapter1.getVersieIndicatie());
			adapter2.execute();
			if (adapter2.getVersieReleasenummer().compareTo(VERSION) < 0){
				message = LanguageHelper.getString("nl.quarara.fac.language","version_must_be_at_least") + ": " + VERSION;
			}
		}
	}
	private static final String [] CODES = new String [] {"FMS0141", "FMS0196", "FMS0210", "FMS0178"};
	/**
	 * Returns an empty string for a blank code. Otherwise the key is the last entry of CODES that
	 * the code starts with, or FMSMessage if none match. For example, "FMS0196 x" uses key FMS0196
	 * and "FMS9999" uses FMSMessage. The full code is added as a non-translatable token, and the
	 * local message shadows the field, which is left unchanged.
	 */
	public String investigate(String returnCode){
		//Known return codes have their own translation key, all others use the generic FMSMessage
		String message = "";
		if (returnCode.trim().length() == 0){
			return message;
		}
		message = "FMSMessage";
		for (int i = 0; i < CODES.length; i++) {
			if (returnCode.startsWith(CODES[i])){
				message = CODES[i];
			} 
		}
		TokenList tl = new TokenList();
		tl.addNonTranslatable(returnCode);
		message = LanguageHelper.getString("nl.quarara.fac.language",message, tl);
		return message;
	}
	public String getMessage() {
		return message;
	}
	/**
	 * Uses the same null handling as login so matching values reach afmelden; its result is
	 * ignored and message is left as it was.
	 */
	public void logout(String operationArea, String administration, String bookYear) {
		if(operationArea == null) {
			operationArea = "";
		}
		if(administration == null) {
			administration = "";
		}
		if(bookYear == null) {
			bookYear = "";
		}
		FMSOAINIT_Adapter initAdapter = new FMSOAINIT_Adapter(getAS400());
		initAdapter.afmelden(operationArea, administration, bookYear);
		//Clear resources
		try{
			// RCLRSC LVL(*CALLER) reclaims resources at the caller's call level on IBM i; a
			// failure here is only logged, so logout does not throw for it.
			new CommandCall(getAS400()).run("RCLRSC LVL(*CALLER) OPTION(*NORMAL)");
		} catch (Exception e){Log.error(e);}
	}
	/**
	 * daysUntilExpiration and maxUsers are filled only by checkActivated and stay 0 until it has
	 * run.
	 */
	private int daysUntilExpiration = 0;
	private int maxUsers = 0;
	/**
	 * Validates the FAC license at level GOV when government is true, else BAS. The result's
	 * message, days left and user limit replace the current field values.
	 */
	public void checkActivated(boolean government) throws Exception {
		LicenseChecker.Result result = null;
		FmsLicenseChecker checker = new FmsLicenseChecker(getAS400());
		if (government){
			result = checker.validateLicense("FAC", "GOV");
		} else {
			result = checker.validateLicense("FAC", "BAS");
		}
		message = result.getMessage();
		daysUntilExpiration = result.getDaysBeforeExpiration();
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
	 * EKIVXFR returns one operation area per execute. The loop repeats while the call succeeds and
	 * P0RTN is blank, so the first non-blank return code ends the list. A failing first call gives
	 * an empty list and stores the AS400 messages in message; a failure later only ends the list.
	 */
	public List getOperationAreas() throws Exception {
		List list = new ArrayList();
		EKIVXFRAdapter ekivxfr = new EKIVXFRAdapter(getAS400());
		boolean ok = ekivxfr.execute();
		if (!ok) {
			message = ekivxfr.getAS400MessagesAsString();
		}
		while (ok && ekivxfr.getP0RTN().trim().length() == 0) {
			list.add(new NameValuePair(ekivxfr.getVerzorgingsgebied(), ekivxfr.getVerzorgingsgebiedNaam()));
			ok = ekivxfr.execute();
		}
		return list;
	}
	public String getAdministrationDescription(String adminId) throws Exception {
		return getDescription(adminId, FMSDimensionEnum.ADMINISTRATION);
	}
	/**
	 * Uses the same one-row-per-execute loop as getOperationAreas, restricted to adminId; each
	 * entry is the value of getBoekjaar.
	 */
	public List getBookYears(String adminId) throws Exception {
		List list = new ArrayList();
		EKIXXFRAdapter ekixxfr = new EKIXXFRAdapter(getAS400());
		ekixxfr.setAdministratieAsRestrictor(adminId);
		boolean ok = ekixxfr.execute();
		if (!ok) {
			message = ekixxfr.getAS400MessagesAsString();
		}
		while (ok && ekixxfr.getP0RTN().trim().length() == 0) {
			list.add(ekixxfr.getBoekjaar());
			ok = ekixxfr.execute();
		}
		return list;
	}
	/**
	 * Converts an inserted Id in the Id format used by FMS
	 * @param id
	 * @param dimension
	 * @return
	 * @throws Exception
	 */
	public String formatId(String id, int dimension) throws Exception{
		// Null or blank ids are returned unchanged, without any call to FMS.
		if (id == null || id.trim().length() == 0){
			return id;
		}
		String stamkode = "";
		// ADMINISTRATION, DEBTOR, CREDITOR, RELATION and unknown dimensions keep an empty stamkode
		// here, while getDataType gives AD, D, C and R for four of them.
		switch (dimension) {
		case FMSDimensionEnum.ADMINISTRATION:
			break;
		case FMSDimensionEnum.COSTCENTRE:
			stamkode = DATATYPE_KP;
			break;
		case FMSDimensionEnum.COSTUNIT:
			stamkode = DATATYPE_KD;
			break;
		case FMSDimensionEnum.ACTIVITY:
			stamkode = DATATYPE_AK;
			break;
		case FMSDimensionEnum.ACHIEVEMENT:
			stamkode = DATATYPE_PR;
			break;
		case FMSDimensionEnum.DEBTOR:
			break;
		case FMSDimensionEnum.CREDITOR:
			break;
		case FMSDimensionEnum.RELATION:
			break;
		case FMSDimensionEnum.DAYBOOK:
			stamkode = DATATYPE_DB;
			break;
		case FMSDimensionEnum.MAINACCOUNT:
			stamkode = DATATYPE_RK;
			break;
		default:
			break;
		}
		// EKO9XFR formats the raw id for the chosen stamkode, and its output field is returned as
		// is, whatever execute reported.
		EKO9XFRAdapter adapterOpmaak = new EKO9XFRAdapter(getAS400());
		adapterOpmaak.setStamkodeAsRestrictor(stamkode);
		adapterOpmaak.setUPDimensieInvoer(id);
		adapterOpmaak.execute();
		return adapterOpmaak.getUPDimensieUitvoer();
	}
	/**
	 * Converts an Id as used by FMS to an Id as entered by user.
	 * @param id
	 * @param dimension
	 * @return
	 */
	public String unFormatId(String id, int dimension){
		// Only numeric dimensions change the value. When getDimensionAttributes reports N, parsing
		// drops leading zeros, so " 000123" becomes "123". In every other case, including a failed
		// lookup or an id that is not an int, the trimmed id is returned.
		if (id == null || id.trim().length() == 0){
			return id;
		}
		try {
			String[] dimensionAttributes = getDimensionAttributes(dimension);
			if (dimensionAttributes[0].equals("N")){
				return (Integer.parseInt(id.trim())) + "";
			}
		} catch (Exception e) {
			//Lookup failed or id is not a number: fall back to the trimmed id
		}
		return id.trim();
	}
	private boolean getBoolean(String value){
		// Only J, O, Y and 1 count as true; any other value, null included, gives false.
		if ("J".equals(value) || "O".equals(value) || "Y".equals(value) || "1".equals(value)){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Returns A String Array with the following data:
	 * String[0] : "N" or "A" : numerical or Alphanumerical
	 * String[1] : The lenght
	 * @param dimension
	 * @return
	 * @throws Exception
	 */
	public String[] getDimensionAttributes(int dimension) throws Exception{
		// Makes one EKQFXFR call for the dimension's data type. The type is N when the numeric
		// flag is true for getBoolean, otherwise A, and the length is returned as decimal text.
		String[] result = null;
		EKQFXFRAdapter stamKodeAdapter = new EKQFXFRAdapter(getAS400());
		stamKodeAdapter.setStamkodeAsRestrictor(getDataType(dimension));
		stamKodeAdapter.execute();
		String type = "A";
		if (getBoolean(stamKodeAdapter.getStamkodeNumeriek())){
			type = "N";
		}
		result = new String[] {type, stamKodeAdapter.getStamkodeLengte().intValue() + ""};
		return result;
	}
	/**
	 * max is both the requested row count and the list's initial capacity, so a negative max makes
	 * the ArrayList constructor throw. P1MHTT is "1" on a first page and blank when continuing.
	 * When continuing, the name of the previous pair is sent in P1FZCI.
	 */
	public Collection getNextCollection(Object previousObject, int max, String filter, String filterField, boolean position, int dimension) throws Exception{
		ArrayList result = new ArrayList(max);
		EkmwxfrAdapter ekmwxfrAdapter = createAdapter(dimension);
		//How many do we want
		ekmwxfrAdapter.setP1SMNB(new BigDecimal(max));
		//First indicator
		if (previousObject == null){
			//Start with first indicator
			ekmwxfrAdapter.setP1MHTT("1");
		} else {
			//Start with previous indicator
			ekmwxfrAdapter.setP1MHTT("");
		}
		if ("".equals(filter)){
			//An empty filter is passed on as a single space
			filter = " ";
		}
		// A non-null previousObject must be a NameValuePair or the cast throws. In the description
		// branch the upper-cased filter goes to P1C3NZ with mode 2. In the code branch a first
		// page sends it as the start code, and position picks mode 1 or blank; a continued page
		// leaves P1C3NZ and P1MGTT unset here.
		if ("description".equals(filterField)){
			//Find codes with specify description
			if (previousObject != null){
				NameValuePair pair = (NameValuePair)previousObject;
				ekmwxfrAdapter.setP1FZCI(pair.getName());	
			} else {
				ekmwxfrAdapter.setP1FZCI("");
			}
			ekmwxfrAdapter.setP1C3NZ(filter.toUpperCase());
			ekmwxfrAdapter.setP1MGTT("2");
			
		} else {
			//Find on code
			if (previousObject != null){
				NameValuePair pair = (NameValuePair)previousObject;
				ekmwxfrAdapter.setP1FZCI(pair.getName());	
			} else {
				//Set filter
				ekmwxfrAdapter.setP1FZCI(filter.toUpperCase());
				ekmwxfrAdapter.setP1C3NZ("");
				if (position == true){
					//Position on this field
					ekmwxfrAdapter.setP1MGTT("1");
				} else {
					ekmwxfrAdapter.setP1MGTT("");
				}
			}
		}			
		// P1V3NO gives the number of rows returned; a failed execute throws with the adapter's
		// first message.
		if (ekmwxfrAdapter.execute()){
			int maxElem = ekmwxfrAdapter.getP1V3NO().intValue();
			for (int i = 0; i < maxElem; i++) {
				result.add(new NameValuePair(ekmwxfrAdapter.getP2PARMWAFYCI(i), ekmwxfrAdapter.getP2PARMWAAZTM(i)));
			}
			return result;
		} else {
			throw new Exception(ekmwxfrAdapter.getFirstMessage());
		}
	}
	/**
	 * Asks for a single row positioned on id (P1MGTT 1, P1SMNB 1) and returns null when P1V3NO
	 * reports zero rows.
	 */
	public NameValuePair getNameValuePair(String id, int dimension) throws Exception {
		EkmwxfrAdapter ekmwxfrAdapter = createAdapter(dimension);
		ekmwxfrAdapter.setP1FZCI(id);
		ekmwxfrAdapter.setP1C3NZ("");
		//Position on this field
		ekmwxfrAdapter.setP1MGTT("1");
		ekmwxfrAdapter.setP1MHTT("2");
		//How many do we want
		ekmwxfrAdapter.setP1SMNB(new BigDecimal(1));
		if (ekmwxfrAdapter.execute()){
			if (ekmwxfrAdapter.getP1V3NO().intValue() == 0){
				//None found
				return null;
			} else {
				NameValuePair pair = new NameValuePair(ekmwxfrAdapter.getP2PARMWAFYCI(0), ekmwxfrAdapter.getP2PARMWAAZTM(0));
				return pair;
			}
		} else {
			throw new Exception(ekmwxfrAdapter.getFirstMessage());
		}
	}
	/**
	 * Turns a missing id into an empty string instead of null; exceptions from the lookup still
	 * propagate.
	 */
	public String getDescription(String id, int dimension) throws Exception {
		NameValuePair pair = getNameValuePair(id, dimension);
		if (pair == null){
			return "";
		}
		return pair.getValue();
	}
	/**
	 * Sets the fields every Ekmwxfr lookup shares: the data type, an empty start name, 100 rows
	 * and a counter of 0. Callers override P1SMNB and P1FZCI where they need to.
	 */
	private EkmwxfrAdapter createAdapter(int dimension) throws Exception {
		EkmwxfrAdapter ekmwxfrAdapter = new EkmwxfrAdapter(getAS400());
		//String data type O2TT
		ekmwxfrAdapter.setP1O2TT(getDataType(dimension));
		//Empty parm name
		ekmwxfrAdapter.setP1FZCI("");
		//Max
		ekmwxfrAdapter.setP1SMNB(new BigDecimal(100));
		//Start with number 0
		ekmwxfrAdapter.setP1V3NO(new BigDecimal(0));
		return ekmwxfrAdapter;
	}
	/**
	 * An unknown dimension yields null, which callers pass on unchanged as the data type.
	 */
	private String getDataType(int dimension){
		String dataType = null;
		switch (dimension) {
		case FMSDimensionEnum.MAINACCOUNT:
			dataType = DATATYPE_RK;
			break;
		case FMSDimensionEnum.COSTCENTRE:
			dataType = DATATYPE_KP;
			break;
		case FMSDimensionEnum.COSTUNIT:
			dataType = DATATYPE_KD;
			break;
		case FMSDimensionEnum.ACTIVITY:
			dataType = DATATYPE_AK;
			break;
		case FMSDimensionEnum.ACHIEVEMENT:
			dataType = DATATYPE_PR;
			break;
		case FMSDimensionEnum.DEBTOR:
			dataType = DATATYPE_DEB;
			break;
		case FMSDimensionEnum.CREDITOR:
			dataType = DATATYPE_CRED;
			break;
		case FMSDimensionEnum.RELATION:
			dataType = DATATYPE_REL;
			break;
		case FMSDimensionEnum.DAYBOOK:
			dataType = DATATYPE_DB;
			break;
		case FMSDimensionEnum.ADMINISTRATION:
			dataType = DATATYPE_AD;
			break;
		default:
			break;
		}
		return dataType;
	}
	/**
	 * Returns an array with 5 booleans in the following order:
	 * 0: Cost Unit Mandatory
	 * 1: Cost Center Mandatory
	 * 2: Activity Mandatory
	 * 3: Achievement Mandatory
	 * 4: Is this one of the FAC main accounts? (so indicator of Ledger or not)
	 * @param bookYear
	 * @param mainAccount
	 * @return
	 * @throws Exception
	 */
	public boolean[] getMainAccountAttributes(String bookYear, String mainAccount) throws Exception {
		// The account is first converted with formatId, an extra FMS call. When P0RTN is not
		// blank, all five flags stay false, so a failed lookup reads as an account with no
		// mandatory dimensions that is not a FAC account.
		boolean[] result = new boolean[5];
		EKLSXFRAdapter adapter = new EKLSXFRAdapter(getAS400());
		adapter.setBoekjaarAsRestrictor(bookYear);
		adapter.setRekeningAsRestrictor(formatId(mainAccount, FMSDimensionEnum.MAINACCOUNT));
		adapter.execute();
		if (adapter.getP0RTN().trim().length() == 0){
			result[0] = getBoolean(adapter.getRekKdrGebonden());
			result[1] = getBoolean(adapter.getRekKplGebonden());
			result[2] = getBoolean(adapter.getRekAktGebonden());
			result[3] = getBoolean(adapter.getRekPrtGebonden());
			result[4] = getBoolean(adapter.getRekFACInvesteringsrek());
		}
		return result;
	}
	/**
	 * Reads administrations in pages of up to 100, the size set in createAdapter. After each page,
	 * the last name read becomes the start point with P1MHTT blank. The loop ends when a page
	 * returns 0 rows, and the HashSet stores a repeated start row only once and keeps no order.
	 */
	public Set getAdministrations() throws Exception {
		Set result = new HashSet();
		String name = null;
		EkmwxfrAdapter ekmwxfrAdapter = createAdapter(FMSDimensionEnum.ADMINISTRATION);
		ekmwxfrAdapter.setP1MHTT("1");
		if (!ekmwxfrAdapter.execute()) {
			throw new Exception(ekmwxfrAdapter.getFirstMessage());
		}
		while (ekmwxfrAdapter.getP1V3NO().intValue() > 0){
			for (int i = 0; i < ekmwxfrAdapter.getP1V3NO().intValue(); i++) {
				name = ekmwxfrAdapter.getP2PARMWAFYCI(i);
				result.add(name);				
			}
			ekmwxfrAdapter.setP1MHTT("");
			ekmwxfrAdapter.setP1FZCI(name);
			if (!ekmwxfrAdapter.execute()) {
				throw new Exception(ekmwxfrAdapter.getFirstMessage());
			}
		}
		return result;
	}
	/**
	 * Reads bookings for one administration, book year, daybook and voucher. The control code is
	 * Read when previousObject is null and Next otherwise; previousObject is only tested for null.
	 * The FMSBooking setters divide the amount by 100 and build the date from its digit form.
	 */
	public Collection getNextBookingsCollection(Object previousObject, int max, String filter, String filterField, boolean position, String adminId, int bookYear, String daybookId, String voucherId) throws Exception{
		ArrayList result = new ArrayList(max);
		EkfcxfrAdapter ekfcxfrAdapter = createBKAdapter(adminId, bookYear, daybookId, voucherId);
		String function;
		if (previousObject == null){
			function = "Read";
		} else {
			function = "Next";
		}
		ekfcxfrAdapter.setSTUURCODE(function);
		ekfcxfrAdapter.setAANTALRECORDS(new BigDecimal(max));
		
		if (ekfcxfrAdapter.execute()){
			int maxElem = ekfcxfrAdapter.getAANTALRECORDS().intValue();
			for (int i = 0; i < maxElem; i++) {
				// A zero booking date marks the end of the filled rows, so mapping stops there
				// even when AANTALRECORDS is larger.
				if (ekfcxfrAdapter.getA3ASDT(i).intValue() == 0){
					break;
				}
				FMSBooking fmsBooking = new FMSBooking();
				fmsBooking.setPeriode(ekfcxfrAdapter.getA3ARNB(i));
				fmsBooking.setBedrag(ekfcxfrAdapter.getA3AHVA(i));
				fmsBooking.setDagboek(ekfcxfrAdapter.getCVXLCD(i));
				fmsBooking.setRekening(ekfcxfrAdapter.getCVXGCD(i));
				fmsBooking.setKostenpl(ekfcxfrAdapter.getCVXHCD(i));
				fmsBooking.setKostendr(ekfcxfrAdapter.getCVXICD(i));
				fmsBooking.setAktiviteit(ekfcxfrAdapter.getCVXJCD(i));
				fmsBooking.setPrestatie(ekfcxfrAdapter.getCVXKCD(i));
				fmsBooking.setStuknr(ekfcxfrAdapter.getA3HKTX(i));
				fmsBooking.setBoekdat(ekfcxfrAdapter.getA3ASDT(i));
				fmsBooking.setOmschr(ekfcxfrAdapter.getA3AMTX(i));
				fmsBooking.setFactuur(ekfcxfrAdapter.getK7L1NB(i));
				fmsBooking.setDocumid(ekfcxfrAdapter.getASYHTK(i));
				fmsBooking.setSystnr(ekfcxfrAdapter.getA3AQNB(i));
				result.add(fmsBooking);
			}
			return result;
		} else {
			throw new Exception(ekfcxfrAdapter.getFirstMessage());
		}
	}
	private EkfcxfrAdapter createBKAdapter(String adminId, int bookYear, String daybookId, String voucherId) throws Exception {
		EkfcxfrAdapter ekfcxfrAdapter = new EkfcxfrAdapter(getAS400());
		ekfcxfrAdapter.setADMINISTRATIE(adminId);
		ekfcxfrAdapter.setBOEKJAAR(bookYear + "");
		ekfcxfrAdapter.setDAGBOEK(daybookId);
		ekfcxfrAdapter.setSTUKNUMMER(voucherId);
		return ekfcxfrAdapter;
	}
	/**
	 * Return a collection with NameValuePairs containing the costAccounts from administration en boekjaar. name=account value=description
	 * @param adminId
	 * @param bookYear
	 * @return
	 * @throws Exception
	 */
	public Collection getCostAccounts(String adminId, String bookYear) throws Exception{
		// Reads cost accounts with FACTYPEREK 2 and INCLGEBLOK N, starting with a Read call.
		ArrayList result = new ArrayList(50);
		EkosxfrAdapter ekosxfrAdapter = new EkosxfrAdapter(getAS400());
		ekosxfrAdapter.setADMINISTRATIE(adminId);
		ekosxfrAdapter.setBOEKJAAR(bookYear);
		ekosxfrAdapter.setFACTYPEREK("2");
		ekosxfrAdapter.setINCLGEBLOK("N");
		ekosxfrAdapter.setSTUURCODE("Read");
		
		if (ekosxfrAdapter.execute()){
			int maxElem = ekosxfrAdapter.getAANTALRECORDS().intValue();
			for (int i = 0; i < maxElem; i++) {
				result.add(new NameValuePair(ekosxfrAdapter.getRESULTSETAFACCD(i), ekosxfrAdapter.getRESULTSETAFAINA(i)));
			}
			// Next repeats while the previous call returned exactly 50 rows, so a page of 50
			// always triggers another call and any smaller count, 0 included, ends the loop.
			while(maxElem == 50){
				ekosxfrAdapter.setSTUURCODE("Next");
				if (ekosxfrAdapter.execute()){
					maxElem = ekosxfrAdapter.getAANTALRECORDS().intValue();
					for (int i = 0; i < maxElem; i++) {
						result.add(new NameValuePair(ekosxfrAdapter.getRESULTSETAFACCD(i), ekosxfrAdapter.getRESULTSETAFAINA(i)));
					}
				} else {
					throw new Exception(ekosxfrAdapter.getFirstMessage());
				}
			}
			// Close is sent only after a complete read and its result is ignored; a failing Next
			// throws before reaching it.
			ekosxfrAdapter.setSTUURCODE("Close");
			ekosxfrAdapter.execute();
			return result;
		} else {
			throw new Exception(ekosxfrAdapter.getFirstMessage());
		}
	}
}
