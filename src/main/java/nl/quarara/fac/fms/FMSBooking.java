package nl.quarara.fac.fms;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds one booking line as read from FMS; numeric fields arrive as BigDecimal and are converted
 * in the setters.
 */
public class FMSBooking implements Serializable{
	private static final long serialVersionUID = 6816109770666249323L;
	private int periode;
	private BigDecimal bedrag;
	private String dagboek;
	private String rekening;
	private String kostenpl;
	private String kostendr;
	private String aktiviteit;
	private String prestatie;
	private String stuknr;
	private Date boekdat;
	private String omschr;
	private int factuur;
	private String documid;
	private int systnr;
	private static final BigDecimal HUNDRED = new BigDecimal("100");

		/**
	 * Returns the aktiviteit.
	 * @return String 	 */
	public String getAktiviteit() {
		return aktiviteit;
	}

	/**
	 * Sets the aktiviteit.
	 * @param aktiviteit The aktiviteit to set 	 */
	public void setAktiviteit(String aktiviteit) {
		this.aktiviteit = aktiviteit;
	}

	/**
	 * Returns the bedrag.
	 * @return BigDecimal 	 */
	public BigDecimal getBedrag() {
		return bedrag;
	}

	/**
	 * Sets the bedrag.
	 * @param bedrag The bedrag to set 	 */
	public void setBedrag(BigDecimal bedrag) {
		// The amount is divided by 100 and its scale raised by two, so no digits are lost;
		// 12345 becomes 123.45 and 12346 with scale 0 becomes 123.46.
		this.bedrag = bedrag.divide(HUNDRED, bedrag.scale() + 2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Returns the boekdat.
	 * @return Date 	 */
	public Date getBoekdat() {
		return boekdat;
	}

	/**
	 * Sets the boekdat.
	 * @param boekdat The boekdat to set 	 */
	public void setBoekdat(BigDecimal boekdat) {
		// The date arrives as a number of the form CYYMMDD, where a leading 1 means the 2000s;
		// 1230415 becomes 15 April 2023.
		String value = boekdat.toString();
		int year = Integer.parseInt(value.substring(1, 3));
		// A date in the 1900s has no leading digit, so the string is one character shorter and the
		// substrings below would shift; only seven-digit values are read correctly.
		if (value.startsWith("1")){
			year+=2000;
		} else {
			year+=1900;
		}
		int month = Integer.parseInt(value.substring(3, 5));
		int date = Integer.parseInt(value.substring(5));
		// Calendar.getInstance keeps the current time of day, so the stored date carries that time
		// and not midnight.
		Calendar cal = Calendar.getInstance();
		cal.set(year, month-1, date);
		this.boekdat = cal.getTime();
	}

	/**
	 * Returns the dagboek.
	 * @return String 	 */
	public String getDagboek() {
		return dagboek;
	}

	/**
	 * Sets the dagboek.
	 * @param dagboek The dagboek to set 	 */
	public void setDagboek(String dagboek) {
		this.dagboek = dagboek;
	}

	/**
	 * Returns the documid.
	 * @return String 	 */
	public String getDocumid() {
		return documid;
	}

	/**
	 * Sets the documid.
	 * @param documid The documid to set 	 */
	public void setDocumid(String documid) {
		this.documid = documid;
	}

	/**
	 * Returns the factuur.
	 * @return int 	 */
	public int getFactuur() {
		return factuur;
	}

	/**
	 * Sets the factuur.
	 * @param factuur The factuur to set 	 */
	public void setFactuur(BigDecimal factuur) {
		// intValue drops any fraction and wraps silently on values beyond the int range.
		this.factuur = factuur.intValue();
	}

	/**
	 * Returns the kostendr.
	 * @return String 	 */
	public String getKostendr() {
		return kostendr;
	}

	/**
	 * Sets the kostendr.
	 * @param kostendr The kostendr to set 	 */
	public void setKostendr(String kostendr) {
		this.kostendr = kostendr;
	}

	/**
	 * Returns the kostenpl.
	 * @return String 	 */
	public String getKostenpl() {
		return kostenpl;
	}

	/**
	 * Sets the kostenpl.
	 * @param kostenpl The kostenpl to set 	 */
	public void setKostenpl(String kostenpl) {
		this.kostenpl = kostenpl;
	}

	/**
	 * Returns the omschr.
	 * @return String 	 */
	public String getOmschr() {
		return omschr;
	}

	/**
	 * Sets the omschr.
	 * @param omschr The omschr to set 	 */
	public void setOmschr(String omschr) {
		this.omschr = omschr;
	}

	/**
	 * Returns the periode.
	 * @return int 	 */
	public int getPeriode() {
		return periode;
	}

	/**
	 * Sets the periode.
	 * @param periode The periode to set 	 */
	public void setPeriode(BigDecimal periode) {
		this.periode = periode.intValue();
	}

	/**
	 * Returns the prestatie.
	 * @return String 	 */
	public String getPrestatie() {
		return prestatie;
	}

	/**
	 * Sets the prestatie.
	 * @param prestatie The prestatie to set 	 */
	public void setPrestatie(String prestatie) {
		this.prestatie = prestatie;
	}

	/**
	 * Returns the rekening.
	 * @return String 	 */
	public String getRekening() {
		return rekening;
	}

	/**
	 * Sets the rekening.
	 * @param rekening The rekening to set 	 */
	public void setRekening(String rekening) {
		this.rekening = rekening;
	}

	/**
	 * Returns the stuknr.
	 * @return String 	 */
	public String getStuknr() {
		return stuknr;
	}

	/**
	 * Sets the stuknr.
	 * @param stuknr The stuknr to set 	 */
	public void setStuknr(String stuknr) {
		this.stuknr = stuknr;
	}

	/**
	 * Returns the systnr.
	 * @return int 	 */
	public int getSystnr() {
		return systnr;
	}

	/**
	 * Sets the systnr.
	 * @param systnr The systnr to set 	 */
	public void setSystnr(BigDecimal systnr) {
		this.systnr = systnr.intValue();
	}

}
