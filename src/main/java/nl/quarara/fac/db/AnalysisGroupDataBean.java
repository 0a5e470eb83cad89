/*
 * Plain serializable holder for one analysis group's eleven property values, the same set
 * AnalysisGroup exposes, passed through AnalysisGroup.getDataBean and update and
 * AnalysisGroupManager.create and add. Every field starts non-null: strings as empty text, numbers
 * as 0 and flags as false.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class AnalysisGroupDataBean implements Serializable {

	protected String	companyId = "";
	protected int	seqNr = 0;
	protected int	usage = 0;
	protected  boolean	notUsed = false;
	protected String	name = "";
	protected String	shortName = "";
	protected String	type = "";
	protected int	length = 0;
	protected int	decimals = 0;
	protected boolean	autoNumber = false;
	protected int	startValue = 0;
 	/**
 	 * Public no-argument constructor that leaves every field at the defaults above; callers fill
 	 * it through the setters.
 	 */
 	public AnalysisGroupDataBean(){}

	public String getCompanyId() {
		return companyId;
	}

	public int getSeqNr() {
		return seqNr;
	}

	public int getUsage() {
		return usage;
	}

	public  boolean getNotUsed() {
		return notUsed;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public String getType() {
		return type;
	}

	public int getLength() {
		return length;
	}

	public int getDecimals() {
		return decimals;
	}

	public boolean getAutoNumber() {
		return autoNumber;
	}

	public int getStartValue() {
		return startValue;
	}


	/**
	 * Setters store the value with no check, so a null string or a value wider than
	 * AnalysisGroup's length constants is kept as given, and a null then replaces the empty-string
	 * default.
	 */
	public void setCompanyId(String _companyId) {
		companyId =  _companyId;
	}

	public void setSeqNr(int _seqNr) {
		seqNr =  _seqNr;
	}

	public void setUsage(int _usage) {
		usage =  _usage;
	}

	public void setNotUsed( boolean _notUsed) {
		notUsed =  _notUsed;
	}

	public void setName(String _name) {
		name =  _name;
	}

	public void setShortName(String _shortName) {
		shortName =  _shortName;
	}

	public void setType(String _type) {
		type =  _type;
	}

	public void setLength(int _length) {
		length =  _length;
	}

	public void setDecimals(int _decimals) {
		decimals =  _decimals;
	}

	public void setAutoNumber(boolean _autoNumber) {
		autoNumber =  _autoNumber;
	}

	public void setStartValue(int _startValue) {
		startValue =  _startValue;
	}

}
