/*
 * Holds one environment record as a serializable JavaBean: plain fields, each with a getter and a
 * setter, and no logic of its own. Most String fields start as the empty string and both booleans
 * start as false, while the aP labels and dIRC slot 0 start with preset text.
 * EnvironmentManager.create(EnvironmentDataBean) and add(EnvironmentDataBean) take a filled bean.
 * A caller builds one with the no-argument constructor and then calls setters in any order, since
 * no setter reads or changes another field.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

/**
 * Every field is a String or a boolean, so default Java serialization can write the whole bean.
 * The fields are protected, so subclasses and classes in this package can read them without going
 * through the getters.
 */
public class EnvironmentDataBean implements Serializable {
	/**
	 * This is the only field whose name matches the single String parameter of
	 * EnvironmentManager.create, findOrCreate, findByPrimaryKey and removeByPrimaryKey.
	 */
	protected String facLib = "";
	protected String description = "";
	protected String operationArea = "";
	protected String dataLib = "";
	protected String programLib = "";
	/**
	 * Five numbered pairs, each a long name with a short companion; all ten start empty, and
	 * nothing keeps a short name in step with its long one, so set both.
	 */
	protected String name1 = "";
	protected String shortName1 = "";
	protected String name2 = "";
	protected String shortName2 = "";
	protected String name3 = "";
	protected String shortName3 = "";
	protected String name4 = "";
	protected String shortName4 = "";
	protected String name5 = "";
	protected String shortName5 = "";
	/**
	 * The debtor, creditor and relation pairs follow the same long-plus-short pattern and also
	 * start empty.
	 */
	protected String nameDebtor = "";
	protected String shortNameDebtor = "";
	protected String nameCreditor = "";
	protected String shortNameCreditor = "";
	protected String nameRelation = "";
	protected String shortNameRelation = "";
	/**
	 * Starts false; the bean does not link it to aPName2 or aPShortName2, which keep their preset
	 * text whatever this flag holds.
	 */
	protected boolean accountingPrinciple2IsUsed = false;
	/**
	 * The four aP pairs start with preset text rather than empty strings, so a fresh bean already
	 * yields labels; only pair 2 has a short form that differs from its long form.
	 */
	protected String aPName1 = "Fiscaal";
	protected String aPShortName1 = "Fiscaal";
	protected String aPName2 = "Bedrijfseconomisch";
	protected String aPShortName2 = "Bedr.econ.";
	protected String aPName3 = "Budget";
	protected String aPShortName3 = "Budget";
	protected String aPName4 = "Werkelijk";
	protected String aPShortName4 = "Werkelijk";
	/**
	 * Three cMS pairs numbered 1 to 3, all starting empty.
	 */
	protected String cMSName1 = "";
	protected String cMSShortName1 = "";
	protected String cMSName2 = "";
	protected String cMSShortName2 = "";
	protected String cMSName3 = "";
	protected String cMSShortName3 = "";
	/**
	 * Starts false, like accountingPrinciple2IsUsed.
	 */
	protected boolean governmentActivated = false;
	protected String bespokeWorkLib = "";
	/**
	 * The dIRC slots are numbered 0 to 5, unlike the other groups, which start at 1; slot 0 starts
	 * with preset text and slots 1 to 5 start empty. The short forms use the suffix Short rather
	 * than ShortName, and that carries into the accessor names getDIRCShortN and setDIRCShortN.
	 */
	protected String dIRCName0 = "Verkoop";
	protected String dIRCShort0 = "Verkoop";
	protected String dIRCName1 = "";
	protected String dIRCShort1 = "";
	protected String dIRCName2 = "";
	protected String dIRCShort2 = "";
	protected String dIRCName3 = "";
	protected String dIRCShort3 = "";
	protected String dIRCName4 = "";
	protected String dIRCShort4 = "";
	protected String dIRCName5 = "";
	protected String dIRCShort5 = "";
	
	/**
	 * Does nothing: every starting value comes from the field initializers above, so changing a
	 * default means editing its initializer.
	 */
	public EnvironmentDataBean()
	{}
	
	/**
	 * Each getter returns its field as stored, with no trimming or fallback; a String getter
	 * yields null only if a setter was given null, because all String fields start non-null.
	 */
	public String getFacLib()
	{
		return facLib;
	}
	public String getDescription()
	{
		return description;
	}
	public String getOperationArea()
	{
		return operationArea;
	}
	public String getDataLib()
	{
		return dataLib;
	}
	public String getProgramLib()
	{
		return programLib;
	}
	public String getName1()
	{
		return name1;
	}
	public String getShortName1()
	{
		return shortName1;
	}
	public String getName2()
	{
		return name2;
	}
	public String getShortName2()
	{
		return shortName2;
	}
	public String getName3()
	{
		return name3;
	}
	public String getShortName3()
	{
		return shortName3;
	}
	public String getName4()
	{
		return name4;
	}
	public String getShortName4()
	{
		return shortName4;
	}
	public String getName5()
	{
		return name5;
	}
	public String getShortName5()
	{
		return shortName5;
	}
	public String getNameDebtor()
	{
		return nameDebtor;
	}
	public String getShortNameDebtor()
	{
		return shortNameDebtor;
	}
	public String getNameCreditor()
	{
		return nameCreditor;
	}
	public String getShortNameCreditor()
	{
		return shortNameCreditor;
	}
	public String getNameRelation()
	{
		return nameRelation;
	}
	public String getShortNameRelation()
	{
		return shortNameRelation;
	}
	/**
	 * This boolean flag is read through a get-prefixed name rather than is, so callers must use
	 * getAccountingPrinciple2IsUsed; the same holds for getGovernmentActivated.
	 */
	public boolean getAccountingPrinciple2IsUsed()
	{
		return accountingPrinciple2IsUsed;
	}
	public String getAPName1()
	{
		return aPName1;
	}
	public String getAPShortName1()
	{
		return aPShortName1;
	}
	public String getAPName2()
	{
		return aPName2;
	}
	public String getAPShortName2()
	{
		return aPShortName2;
	}
	public String getAPName3()
	{
		return aPName3;
	}
	public String getAPShortName3()
	{
		return aPShortName3;
	}
	public String getAPName4()
	{
		return aPName4;
	}
	public String getAPShortName4()
	{
		return aPShortName4;
	}
	public String getCMSName1()
	{
		return cMSName1;
	}
	public String getCMSShortName1()
	{
		return cMSShortName1;
	}
	public String getCMSName2()
	{
		return cMSName2;
	}
	public String getCMSShortName2()
	{
		return cMSShortName2;
	}
	public String getCMSName3()
	{
		return cMSName3;
	}
	public String getCMSShortName3()
	{
		return cMSShortName3;
	}
	public boolean getGovernmentActivated()
	{
		return governmentActivated;
	}
	public String getBespokeWorkLib()
	{
		return bespokeWorkLib;
	}
	/**
	 * Slot 0 is the only dIRC slot whose getter returns non-empty text on a fresh bean.
	 */
	public String getDIRCName0()
	{
		return dIRCName0;
	}
	public String getDIRCShort0()
	{
		return dIRCShort0;
	}
	public String getDIRCName1()
	{
		return dIRCName1;
	}
	public String getDIRCShort1()
	{
		return dIRCShort1;
	}
	public String getDIRCName2()
	{
		return dIRCName2;
	}
	public String getDIRCShort2()
	{
		return dIRCShort2;
	}
	public String getDIRCName3()
	{
		return dIRCName3;
	}
	public String getDIRCShort3()
	{
		return dIRCShort3;
	}
	public String getDIRCName4()
	{
		return dIRCName4;
	}
	public String getDIRCShort4()
	{
		return dIRCShort4;
	}
	public String getDIRCName5()
	{
		return dIRCName5;
	}
	public String getDIRCShort5()
	{
		return dIRCShort5;
	}
	
	/**
	 * Each setter stores its argument as given, with no null check, trimming or length limit, and
	 * touches no other field; passing null replaces the empty-string default with null.
	 */
	public void setFacLib(String _facLib)
	{
		facLib = _facLib;
	}
	public void setDescription(String _description)
	{
		description = _description;
	}
	public void setOperationArea(String _operationArea)
	{
		operationArea = _operationArea;
	}
	public void setDataLib(String _dataLib)
	{
		dataLib = _dataLib;
	}
	public void setProgramLib(String _programLib)
	{
		programLib = _programLib;
	}
	public void setName1(String _name1)
	{
		name1 = _name1;
	}
	public void setShortName1(String _shortName1)
	{
		shortName1 = _shortName1;
	}
	public void setName2(String _name2)
	{
		name2 = _name2;
	}
	public void setShortName2(String _shortName2)
	{
		shortName2 = _shortName2;
	}
	public void setName3(String _name3)
	{
		name3 = _name3;
	}
	public void setShortName3(String _shortName3)
	{
		shortName3 = _shortName3;
	}
	public void setName4(String _name4)
	{
		name4 = _name4;
	}
	public void setShortName4(String _shortName4)
	{
		shortName4 = _shortName4;
	}
	public void setName5(String _name5)
	{
		name5 = _name5;
	}
	public void setShortName5(String _shortName5)
	{
		shortName5 = _shortName5;
	}
	public void setNameDebtor(String _nameDebtor)
	{
		nameDebtor = _nameDebtor;
	}
	public void setShortNameDebtor(String _shortNameDebtor)
	{
		shortNameDebtor = _shortNameDebtor;
	}
	public void setNameCreditor(String _nameCreditor)
	{
		nameCreditor = _nameCreditor;
	}
	public void setShortNameCreditor(String _shortNameCreditor)
	{
		shortNameCreditor = _shortNameCreditor;
	}
	public void setNameRelation(String _nameRelation)
	{
		nameRelation = _nameRelation;
	}
	public void setShortNameRelation(String _shortNameRelation)
	{
		shortNameRelation = _shortNameRelation;
	}
	/**
	 * Changing this flag leaves the aP labels untouched.
	 */
	public void setAccountingPrinciple2IsUsed(boolean _accountingPrinciple2IsUsed)
	{
		accountingPrinciple2IsUsed = _accountingPrinciple2IsUsed;
	}
	public void setAPName1(String _aPName1)
	{
		aPName1 = _aPName1;
	}
	public void setAPShortName1(String _aPShortName1)
	{
		aPShortName1 = _aPShortName1;
	}
	public void setAPName2(String _aPName2)
	{
		aPName2 = _aPName2;
	}
	public void setAPShortName2(String _aPShortName2)
	{
		aPShortName2 = _aPShortName2;
	}
	public void setAPName3(String _aPName3)
	{
		aPName3 = _aPName3;
	}
	public void setAPShortName3(String _aPShortName3)
	{
		aPShortName3 = _aPShortName3;
	}
	public void setAPName4(String _aPName4)
	{
		aPName4 = _aPName4;
	}
	public void setAPShortName4(String _aPShortName4)
	{
		aPShortName4 = _aPShortName4;
	}
	public void setCMSName1(String _cMSName1)
	{
		cMSName1 = _cMSName1;
	}
	public void setCMSShortName1(String _cMSShortName1)
	{
		cMSShortName1 = _cMSShortName1;
	}
	public void setCMSName2(String _cMSName2)
	{
		cMSName2 = _cMSName2;
	}
	public void setCMSShortName2(String _cMSShortName2)
	{
		cMSShortName2 = _cMSShortName2;
	}
	public void setCMSName3(String _cMSName3)
	{
		cMSName3 = _cMSName3;
	}
	public void setCMSShortName3(String _cMSShortName3)
	{
		cMSShortName3 = _cMSShortName3;
	}
	public void setGovernmentActivated(boolean _governmentActivated)
	{
		governmentActivated = _governmentActivated;
	}
	public void setBespokeWorkLib(String _bespokeWorkLib)
	{
		bespokeWorkLib = _bespokeWorkLib;
	}
	/**
	 * Overwriting slot 0 replaces its preset text, and on this instance the default comes back
	 * only if that text is set again.
	 */
	public void setDIRCName0(String _dIRCName0)
	{
		dIRCName0 = _dIRCName0;
	}
	public void setDIRCShort0(String _dIRCShort0)
	{
		dIRCShort0 = _dIRCShort0;
	}
	public void setDIRCName1(String _dIRCName1)
	{
		dIRCName1 = _dIRCName1;
	}
	public void setDIRCShort1(String _dIRCShort1)
	{
		dIRCShort1 = _dIRCShort1;
	}
	public void setDIRCName2(String _dIRCName2)
	{
		dIRCName2 = _dIRCName2;
	}
	public void setDIRCShort2(String _dIRCShort2)
	{
		dIRCShort2 = _dIRCShort2;
	}
	public void setDIRCName3(String _dIRCName3)
	{
		dIRCName3 = _dIRCName3;
	}
	public void setDIRCShort3(String _dIRCShort3)
	{
		dIRCShort3 = _dIRCShort3;
	}
	public void setDIRCName4(String _dIRCName4)
	{
		dIRCName4 = _dIRCName4;
	}
	public void setDIRCShort4(String _dIRCShort4)
	{
		dIRCShort4 = _dIRCShort4;
	}
	public void setDIRCName5(String _dIRCName5)
	{
		dIRCName5 = _dIRCName5;
	}
	public void setDIRCShort5(String _dIRCShort5)
	{
		dIRCShort5 = _dIRCShort5;
	}
} // End of EnvironmentDataBean class
