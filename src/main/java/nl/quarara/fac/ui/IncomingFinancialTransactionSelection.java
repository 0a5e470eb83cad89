/*
 * Holds a user's selection for listing unconfirmed incoming financial transactions: FROM/TO ranges
 * for the main account and five financial dimensions, a sort order, level breaks and two total
 * flags. It is built either from session attributes or from a saved string, and both routes end in
 * init, which loads the company and decides which dimensions are in use. getSelectionPanel must
 * run before getStringRepresentation, because that method first reads back the screen fields and
 * filter table the panel creates. The stored selection then feeds getCollection as query
 * parameters and toString and the AsString methods as readable text.
 */
package nl.quarara.fac.ui;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FilterTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.adapters.FISReferenceField;
import nl.quarara.fac.adapters.FMSReferenceField;
import nl.quarara.fac.adapters.FinancialReferenceField;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBData;

/**
 *	Selectie voor inkomende financiële transacties
 */
public class IncomingFinancialTransactionSelection implements Serializable
{
	private static final long serialVersionUID = 7579546489571469531L;  
	public final static String IFTSELECTION = IncomingFinancialTransactionSelection.class.getName();
	//Environment
	private Environment environment;
	//StaticFieldNames
	private static final String[] FIELDNAMES = new String[] {"mainAccount", "finDimId1", "finDimId2", "finDimId3", "finDimId4", "finDimId5"};
	//Static vars
	private static int _finApp = 0;
	/**
	 * Numeric keys for the string representation: each value is written as key=value and split
	 * stores it at val[key], so keys must stay unique and below MAX.
	 */
	private static int _library = 1;
	private static int _companyId = 2;
	private static int _bookYear = 3;
	private static int _dimText0 = 4;
	private static int _dimText1 = 5;
	private static int _dimText2 = 6;
	private static int _dimText3 = 7;
	private static int _dimText4 = 8;
	private static int _dimText5 = 9;
	private static int _dimFROM0 = 10;
	private static int _dimTO0 = 11;
	private static int _dimFROM1 = 12;
	private static int _dimTO1 = 13;
	private static int _dimFROM2 = 14;
	private static int _dimTO2 = 15;
	private static int _dimFROM3 = 16;
	private static int _dimTO3 = 17;
	private static int _dimFROM4 = 18;
	private static int _dimTO4 = 19;
	private static int _dimFROM5 = 20;
	private static int _dimTO5 = 21;
	private static int _justTotals = 22;
	private static int _grandTotal = 23;
	private static int _sortering = 24;
	private static int _levels = 25;
	/**
	 * Size of the val array in split; a key at or above this value would fall outside the array.
	 */
	private static int MAX = 26;

	//datenvelden
	private String finApp = null;//FIS of FMS
	private String library = null;
	private Company company = null;
	private String companyId = null;
	private String bookYear = null;
	private DBData dbData = null;	
	/**
	 * The sort string taken from the filter table is comma separated, so a comma here would cut it
	 * apart when the representation is split.
	 */
	private String SEPARATOR = ";"; //neem geen komma
	//uit de filtertabel
	private String sortering = "";
	private String levels = "";
	/**
	 * Indexes: 0 General, 1 main account, 2 to 6 the five dimensions, 7 Type, 8 Asset; getOrderBy
	 * codes and getLevelBreakFields positions index into it directly.
	 */
	private String levelName[] = new String[9];	//aan iedere mogelijkheid, inclusive onmogelijke van de titletext. Dan blijven indexen kloppen
	//uit database
	private String[] dimText = new String[]	{"", "", "", "", "", ""};	
	//screen
	private String[] dimFROM = new String[]{"", "", "", "", "", ""};	
	private String[] dimTO = new String[]{"", "", "", "", "", ""};
	private FinancialReferenceField[] fldDimFROM = new FinancialReferenceField[6];		
	private FinancialReferenceField[] fldDimTO = new FinancialReferenceField[6];
	public CheckBox fldJustTotals = null;
	public CheckBox fldGrandTotal = null;	
	
	private boolean justTotals = false;
	private boolean grandTotal = false;
	
	/**
	 * Index 0, the main account, stays true; init sets 1 to 5 from the data set's dimension usage.
	 */
	private boolean[] used = new boolean[]	{true, true, true, true, true, true};
	/**
	 * Shared buffer that each builder method replaces; append writes into whichever buffer was set
	 * last, so getStringRepresentation creates it before appending.
	 */
	private StringBuffer sb = new StringBuffer();
	
	private FilterTable table;
	
	private FieldGroup screen = null;
	
	//Mogelijke display attributes
	private boolean dspatr_showDim;
	private boolean dspatr_showJustTotals;
	private boolean dspatr_showGrandTotal;
	private boolean dspatr_showSortable;
	private boolean dspatr_showTotalizable;		
	/**
	 * When true the Miscellaneous group is left off the panel, although its check boxes are still
	 * created and later read by getScreenValues.
	 */
	public boolean hideFieldGroup;
	
	/**
	 * The company's data set, or the company itself when it has none; dimension usage and
	 * reference fields are taken from it.
	 */
	private Company dataSet;
	
	/**
	 * Reads the active environment, company and book year from the session; an empty operation
	 * area selects FIS, any other value FMS.
	 */
	public IncomingFinancialTransactionSelection(DataObject dataobject) throws Exception	
	{
		//environment
		environment = (Environment) dataobject.getSessionAttribute("ActiveEnvironment");
		//companyId
		companyId = (String) dataobject.getSessionAttribute("ActiveCompany");
		//bookYear
		bookYear = (String) dataobject.getSessionAttribute("ActiveBookYear");	
		
		//fields
		finApp = (environment.getOperationArea().length()==0 ? "FIS" : "FMS") ;
		library = environment.getFacLib();
		// Slot 0 holds the translated main account label, slots 1 to 5 the environment's dimension
		// names; a dimension with an empty name gets no reference fields on the panel.
		dimText[0] = LanguageHelper.getString("nl.quarara.fac.language","MainAccount");
		dimText[1] = environment.getName1();		
		dimText[2] = environment.getName2();		
		dimText[3] = environment.getName3();		
		dimText[4] = environment.getName4();		
		dimText[5] = environment.getName5();
		
		// Runs last because init reads library, companyId and dimText set above.
		init();
	}
	
	/**
	 * Restores a selection from the output of getStringRepresentation; missing keys become empty
	 * strings and levels defaults to "0000000".
	 */
	public IncomingFinancialTransactionSelection(String stringRepresentation) throws Exception	
	{				
		split(stringRepresentation);
		init();
	}
	
	/**
	 * Loads the company by id from the library's database, taking the first result, then fills
	 * used and levelName; both constructors must set library, companyId and dimText first.
	 */
	private void init() throws Exception
	{																												  
		dbData = BOAdapter.getDBData(library);
		company = (Company) CompanyBO.get(dbData, companyId)[0];		
		
		used[0] = true;
		//setting from Dataset?
		dataSet = company.getDataSet();	
		if (dataSet == null)
			dataSet = company;
		// A usage of 0 turns the dimension off; any other value turns it on.
		used[1] = dataSet.getFinancialDimension1Usage() != 0 ; 				
		used[2] = dataSet.getFinancialDimension2Usage() != 0 ;				
		used[3] = dataSet.getFinancialDimension3Usage() != 0 ;				
		used[4] = dataSet.getFinancialDimension4Usage() != 0 ;
		used[5] = dataSet.getFinancialDimension5Usage() != 0 ;
		
		//levels		
		levelName[0] = LanguageHelper.getString("nl.quarara.fac.language","General");		
		levelName[1] = dimText[0];
		levelName[2] = dimText[1];
		levelName[3] = dimText[2];
		levelName[4] = dimText[3];
		levelName[5] = dimText[4];
		levelName[6] = dimText[5];
		levelName[7] = LanguageHelper.getString("nl.quarara.fac.language","Type"); //english, subject to translation
		levelName[8] = LanguageHelper.getString("nl.quarara.fac.language","Asset"); //english, subject to translation		
	}				
	
	/**
	 * Copies the current screen state into the selection fields. Only used dimensions are read, so
	 * unused ones keep their earlier values. Needs the fields and table that getSelectionPanel
	 * creates.
	 */
	private void getScreenValues()
	{
		for (int i = 0; i < 6; i++)
		{
			if (used[i])
			{				
				dimFROM[i] = fldDimFROM[i].getFormattedId();
				dimTO[i] = fldDimTO[i].getFormattedId();
			}
		}
		justTotals = fldJustTotals.getBoolean();
		grandTotal =fldGrandTotal.getBoolean();
		sortering = table.getOrderBy();
		levels = table.getLevels();
	}
	
	/**
	 * Used for setting some visual elements
	 * 
	 * @param showDim, show dimension selection field or object (fin dimension, depreciation schemes)
	 * @param showJustTotals 
	 * @param showGrandTotal
	 * @param showSortable
	 * @param showTotalizable
	 * @throws Exception
	 */
	public void setDisplayAttributes(boolean showDim, boolean showJustTotals, 
									boolean showGrandTotal, boolean showSortable, boolean showTotalizable) throws Exception							
	{
		// These flags only take effect on the next call of getSelectionPanel, so set them before
		// building the panel.
		dspatr_showDim = showDim;
		dspatr_showJustTotals = showJustTotals;
		dspatr_showGrandTotal = showGrandTotal;
		dspatr_showSortable = showSortable;
		dspatr_showTotalizable = showTotalizable;
	}
	
	/**
	 * Each call replaces the table, reference fields and check boxes that getScreenValues later
	 * reads.
	 */
	public Panel getSelectionPanel(LoginHelper loginHelper) throws Exception {
		
		Panel screen = new Panel();										
		FieldGroup fg = new FieldGroup(LanguageHelper.getString("nl.quarara.fac.language","SelectSort"));
		ESPGridLayout grid = new ESPGridLayout();
		
		// Filter table over FIELDNAMES with a page size of 100; sorting and totalizing columns
		// follow the display flags.
		table = new FilterTable(
				FIELDNAMES, dspatr_showSortable, dspatr_showTotalizable,
				false,	// Original
				100	// PageSize
				);
		
		table.setName("IncomingFinancialTransactionSelection");
		// Reference fields are made for every dimension with a label, of the FIS or FMS kind per
		// finApp, and preset to the stored FROM/TO values; they appear as table rows only when
		// showDim is set and the dimension is used.
		for (int index = 0; index < dimText.length; index++)
		{						
			if (dimText[index].length() != 0)
			{
				if (finApp.equals("FIS"))
				{
					fldDimFROM[index] = new FISReferenceField(loginHelper, dimText[index], index, dataSet);
					fldDimTO[index] = new FISReferenceField(loginHelper, dimText[index], index, dataSet);
				}
				else
				{
					fldDimFROM[index] = new FMSReferenceField(loginHelper, dimText[index], index, dataSet);
					fldDimTO[index] = new FMSReferenceField(loginHelper, dimText[index], index, dataSet);
				}
				fldDimFROM[index].setValue(dimFROM[index]);
				fldDimTO[index].setValue(dimTO[index]);
					
				if (dspatr_showDim && used[index])
					table.addRow(index, fldDimFROM[index], fldDimTO[index]);										
			}																								
		}
		
		table.reload();
		// Add table to grid
		grid.add(table, 0, 1);
		// Add table control buttons
		FloatBar fb = new FloatBar();
		fb.alignment(1);
		// The float bar next to the table carries the table's clear action.
		fb.addAction(table.getClearAction());
		grid.add(fb, 1, 1);
		// Add grid to FieldGroup
		fg.add(grid);
		// Add FieldGroup to screen
		screen.addUIObject(fg);
						
		//Miscellaneous
		fg = new FieldGroup(LanguageHelper.getString("nl.quarara.fac.language","Miscellaneous"));
		fldJustTotals = new CheckBox(LanguageHelper.getString("nl.quarara.fac.language","JustTotals"));
		// Check boxes start from the stored flags, so a restored selection shows its earlier
		// choices.
		fldJustTotals.setValue(justTotals);
		if (dspatr_showJustTotals)
			fg.add(fldJustTotals);
		
		fldGrandTotal = new CheckBox(LanguageHelper.getString("nl.quarara.fac.language","PrintGrandTotal"));
		fldGrandTotal.setValue(grandTotal);
		if (dspatr_showGrandTotal)
			fg.add(fldGrandTotal);
		if (!hideFieldGroup)
			screen.addUIObject(fg);		
		return screen;
	}
	
	/**
	 * Boolean array with level break fields
	 * 
	 * @return
	 */
	public boolean[] getLevelBreakFields()
	{
		// lvl[0] is the grand-total flag; character i of levels maps to lvl[i+1]. Example: levels
		// "0100000" with grandTotal false gives only lvl[2] true, the first financial dimension.
		// Any character other than '0' counts as a break.
		boolean[] lvl = new boolean[9];		
		lvl[0] = grandTotal;
		for (int i = 0; i < levels.length(); i++)
		{
			if (levels.charAt(i) != '0')
			{
				lvl[i + 1] = true;
			}
		}
		return lvl;
	}
	
	/**
	 *	Levels. Comma delimited names of breaks 
	 */
	public String getLevelBreakFieldsAsString()
	{
		// Skips index 0, the grand total, and joins the names of the other breaks; for levels
		// "0100000" the result is dimText[1].
		sb = new StringBuffer();
		boolean[] lvl = getLevelBreakFields();
		for (int i = 1; i < lvl.length; i++)
		{
			if (lvl[i])
			{
				if (sb.length() > 0) 
					sb.append(", ");
				sb.append(levelName[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Sort fields of the selection. <br>
	 * @return level indexes, sequence as in orderby, -1 for unused positions
	 */
	public int[] getOrderBy()
	{
		// Slots stay -1 unless filled. Example: sortering "findimid2, MainAccount" gives [3, 1,
		// -1, ...]; unknown names are skipped without taking a slot.
		int[] result = new int[9];
		for (int i = 0; i < result.length; i++)
			result[i] = -1;
		int nr = 0;
		//array
		String[] orderBy = sortering.split(",");
		String s = null;
		for (int i = 0; i < orderBy.length; i++)
		{
			s = orderBy[i].trim().toLowerCase();
			if (s.equals("mainaccount")) //MainAccount
				result[nr++] = 1;
			else if (s.equals("findimid1")) //FinDimId1
				result[nr++] = 2;
			else if (s.equals("findimid2")) // FinDimId2
				result[nr++] = 3;
			else if (s.equals("findimid3")) // FinDimId3
				result[nr++] = 4;
			else if (s.equals("findimid4")) // FinDimId4
				result[nr++] = 5;
			else if (s.equals("findimid5")) // FinDimId5
				result[nr++] = 6;
			else if (s.equals("typeid")) // TypeId
				result[nr++] = 7;
			else if (s.equals("id")) // Id
				result[nr++] = 8;			
		}
		return result;
	}
	
	public String getOrderByAsString()
	{
		sb = new StringBuffer();
		int[] orderBy = getOrderBy();
		int x = 0;
		for (int i=0; i< orderBy.length; i++)
		{
			x = orderBy[i];
			// x > 0 skips the -1 filler slots.
			if (x > 0)
			{
				if (sb.length() > 0) 
					sb.append(", ");
				sb.append(levelName[x]);
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * True if shows totals only
	 * @return
	 */
	public boolean getJustTotals()
	{
		return justTotals;
	}
	
	
	/** 
	 * True if shows grandtotal
	 * @return
	 */
	public boolean getGrandTotal()
	{
		return grandTotal;
	}
		
	/**
	 * Collection based on the selection made by user. <br>
	 * Returns the financial transactions that are not confirmed.
	 * Select values are FROM / TO.
	 * @return
	 * @throws Exception 
	 */
	public Collection getCollection() throws Exception
	{
		// Passes all six FROM/TO ranges, empty ones included, plus Confirmed false and the raw
		// sort string; values are those last read from the screen or restored, not the live
		// screen.
		Map map = new HashMap();
		map.put("facLib", library);
		map.put("Company",companyId); 
		map.put("MainAccountFrom", dimFROM[0]);
		map.put("MainAccountTo", dimTO[0]);
		map.put("FinDimId1From", dimFROM[1]);
		map.put("FinDimId1To", dimTO[1]);
		map.put("FinDimId2From", dimFROM[2]);
		map.put("FinDimId2To", dimTO[2]);
		map.put("FinDimId3From", dimFROM[3]);
		map.put("FinDimId3To", dimTO[3]);
		map.put("FinDimId4From", dimFROM[4]);
		map.put("FinDimId4To", dimTO[4]);
		map.put("FinDimId5From", dimFROM[5]);
		map.put("FinDimId5To", dimTO[5]);
		map.put("Confirmed",Boolean.FALSE);
		map.put("orderBy",sortering); 
		return IncomingFinancialTransactionBO.getIncomingFinancialTransactions(map); 
	}
	
		
	/**
	 * Save changes by user in the filter table. 
	 */
	public void save() throws Exception {
		table.save();
	}
	
	/**
	 * Stringrepresentation afhankelijk van gekozen velden. 
	 * @return 
	 * @throws Exception 
	 */
	public String getStringRepresentation() throws Exception
	{
		// Reads the screen first so the string matches what the user entered; the panel must
		// already be built.
		getScreenValues();
		// append process
		sb = new StringBuffer();
		append(_finApp, finApp);	
		append(_library, library);
		append(_companyId, companyId);
		append(_bookYear, bookYear);
		append(_dimText0,dimText[0]);
		append(_dimText1,dimText[1]);
		append(_dimText2,dimText[2]);
		append(_dimText3,dimText[3]);
		append(_dimText4,dimText[4]);
		append(_dimText5,dimText[5]);
		append(_dimFROM0,dimFROM[0]);
		append(_dimTO0,dimTO[0]);
		append(_dimFROM1,dimFROM[1]);
		append(_dimTO1,dimTO[1]);
		append(_dimFROM2,dimFROM[2]);
		append(_dimTO2,dimTO[2]);
		append(_dimFROM3,dimFROM[3]);
		append(_dimTO3,dimTO[3]);
		append(_dimFROM4,dimFROM[4]);
		append(_dimTO4,dimTO[4]);
		append(_dimFROM5,dimFROM[5]);
		append(_dimTO5,dimTO[5]);	
		append(_justTotals, Boolean.toString(justTotals));
		append(_grandTotal, Boolean.toString(grandTotal));
		append(_sortering, sortering);
		append(_levels, levels);
		return sb.toString();	
	}
	// only append specified
	private void append(int i, String s)
	{
		// Null or empty values are left out entirely, so split finds them missing and restores
		// them as "". Example: append(_library, "LIB") adds "1=LIB;".
		if (s == null)
			s = "";
		if (s.length() > 0)
		{
			sb.append(i);	
			sb.append("=");
			sb.append(s); 
			sb.append(SEPARATOR);
		}
	}
		
	// Process string representation: splitting. meanings of the fields are constants static and private
	private void split(String stringRepresentation) throws Exception
	{			
		// Example: "0=FIS;1=LIB;" gives val[0] "FIS", val[1] "LIB" and null elsewhere; each token
		// must be key=value with a numeric key.
		String tokens[] = stringRepresentation.split(SEPARATOR);
		//divide
		String val[] = new String[MAX];
		String[] nameValuePair = null;
		int fld = 0;
		for (int i = 0; i < tokens.length; i++)
		{
			nameValuePair = tokens[i].split("=");
			fld = Integer.parseInt(nameValuePair[0]);
			val[fld] = nameValuePair[1];
		}
		//and set values to object		
		finApp = val[_finApp] == null ? "" : val[_finApp];
		library = val[_library] == null ? "" : val[_library];
		companyId = val[_companyId] == null ? "" : val[_companyId];
		bookYear = val[_bookYear] == null ? "" : val[_bookYear] ;				
		dimText[0] = val[_dimText0] == null ? "" : val[_dimText0];
		dimText[1] = val[_dimText1] == null ? "" : val[_dimText1];
		dimText[2] = val[_dimText2] == null ? "" : val[_dimText2];
		dimText[3] = val[_dimText3] == null ? "" : val[_dimText3];
		dimText[4] = val[_dimText4] == null ? "" : val[_dimText4];
		dimText[5] = val[_dimText5] == null ? "" : val[_dimText5];
		dimFROM[0] = val[_dimFROM0] == null ? "" :val[_dimFROM0];
		dimTO[0] = val[_dimTO0] == null ? "" : val[_dimTO0];
		dimFROM[1] = val[_dimFROM1] == null ? "" : val[_dimFROM1];
		dimTO[1] = val[_dimTO1] == null ? "" : val[_dimTO1];
		dimFROM[2] = val[_dimFROM2] == null ? "" :val[_dimFROM2];
		dimTO[2] = val[_dimTO2] == null ? "" : val[_dimTO2];
		dimFROM[3] = val[_dimFROM3] == null ? "" :val[_dimFROM3];
		dimTO[3] = val[_dimTO3] == null ? "" : val[_dimTO3];
		dimFROM[4] = val[_dimFROM4] == null ? "" :val[_dimFROM4];
		dimTO[4] = val[_dimTO4] == null ? "" : val[_dimTO4];
		dimFROM[5] = val[_dimFROM5] == null ? "" :val[_dimFROM5];	
		dimTO[5] = val[_dimTO5] == null ? "" : val[_dimTO5];
		// An absent value gives false.
		justTotals = Boolean.valueOf(val[_justTotals]);
		grandTotal = Boolean.valueOf(val[_grandTotal]);
		sortering = val[_sortering] == null ? "" : val[_sortering];
		levels = val[_levels] == null ? "0000000" : val[_levels];		
	}
	
	/**
	 * Readable description of the selection 
	 * @throws Exception 
	 */
	public String toString(FISHelper fisHelper, FMSHelper fmsHelper) throws Exception
	{ 				
		// The screen is read only when screen is set; otherwise the stored values are described.
		if (screen != null)
		{
			getScreenValues();
		}
		StringBuffer bf = new StringBuffer();
		boolean first = true;		
		// dims
		if ((dimFROM[0].length() > 0) || (dimTO[0].length() > 0))
		{
			first = false;
			bf.append("MainAccount: ");	
			// With a FIS helper ids are unformatted statically, with an FMS helper through the
			// instance with a dimension number, 0 for the main account; both parts are appended if
			// both helpers are given.
			if (fisHelper != null)
			{
				bf.append(FISHelper.unFormatId(dimFROM[0]));
				bf.append("-");
				bf.append(FISHelper.unFormatId(dimTO[0]));
			}
			if (fmsHelper != null)
			{
				bf.append(fmsHelper.unFormatId(dimFROM[0],0));
				bf.append("-");
				bf.append(fmsHelper.unFormatId(dimTO[0],0));
			}			
		}		
		// Dimensions 1 to 5 use their dimText as label and number i+1 for the FMS helper, joined
		// with ", ".
		for (int i = 1; i <= 5; i++)
		{
			if ((dimFROM[i].length() > 0) || (dimTO[i].length() > 0))
			{
				if (first)							
					first = false;
				else
					bf.append(", ");				
				bf.append(dimText[i]+ ": ");
				if (fisHelper !=null)
				{
					bf.append(FISHelper.unFormatId(dimFROM[i]));
					bf.append("-");
					bf.append(FISHelper.unFormatId(dimTO[i]));
				}
				if(fmsHelper != null)
				{
					bf.append(fmsHelper.unFormatId(dimFROM[i],i+1));
					bf.append("-");
					bf.append(fmsHelper.unFormatId(dimTO[i],i+1));
				}	
			}
		}
		// sortering
		if (getOrderByAsString().trim().length() > 0)
		{
			// The sort and level lines are added only when their text is not blank.
			bf.append("\nSorteren op: ");
			bf.append(getOrderByAsString());
		}
		//levels
		if (getLevelBreakFieldsAsString().trim().length() > 0)
		{
			bf.append("\nTotaliseren op: ");
			bf.append(getLevelBreakFieldsAsString());
		}
		// justtotals
		bf.append("\nAlleen totalen: ");
		// The just-totals line is always added.
		bf.append(LanguageHelper.getString(justTotals));
		// grand totals
		if (levels.trim().length() > 0)
		{
			// Added whenever levels is not blank, even when every break is off, as with "0000000".
			bf.append("\nAfdrukken tot.generaal: ");
			bf.append(LanguageHelper.getString(grandTotal));
		}		
		return bf.toString();
	}		
}
