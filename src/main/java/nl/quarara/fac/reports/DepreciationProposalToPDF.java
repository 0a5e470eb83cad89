/*
 * Builds a PDF depreciation proposal from the transactions of one depreciation batch. execute
 * reads the batch job selections, finds the batch, builds the header lines, and then calls
 * processAccountingPrinciple once or twice; each call logs in, lays out the columns and writes its
 * own PDF file. While the rows are rendered, getRowValues formats each transaction and adds its
 * amounts to subtotals kept per grouping column, printing a subtotal whenever a grouped value
 * changes; addTotalRow() closes the groups still open at the end. The previous and totalAmount
 * arrays carry this state from row to row, so rows must arrive sorted by the grouping columns,
 * because a group closes as soon as its value changes.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReasonCodeEnum;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.TransactionBatchBO;
import nl.quarara.fac.bp.DepreciationProposalBP;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class DepreciationProposalToPDF extends PdfHelper
{
	public static final String CLASSNAME = DepreciationProposalToPDF.class.getName();

	private static final String FILENAME = "DepreciationProposal";

	private static final String REPORTTITLE = "DepreciationProposal";

	/**
	 * Column keys in default order; SIZES and RIGHTALIGN are parallel to it, entry for entry, 12
	 * each.
	 */
	private static final String[] LABELS = { "assetId",
			"proFormaTypeId",
			"finDimId1",
			"finDimId2",
			"finDimId3",
			"finDimId4",
			"finDimId5",
			"description",
			"period",
			"amount2",
			"amount3", "reasonCode" };

	private static final int[] SIZES =

	{ 50, 50, 50, 50, 50, 50, 50, 100, 25, 75, 75, 100 };

	private static final boolean[] RIGHTALIGN =

	{ false, false, false, false, false, false, false, false, false, true, true, false };

	/**
	 * Per-column alignment in the order of fields, not of LABELS; its length is the number of
	 * columns in a row.
	 */
	private boolean[] rightAlign;
	/**
	 * Column keys in display order; indexOf gives the position of a column in the row array.
	 */
	private List fields;

	private FMSHelper fmsHelper;

	private FISHelper fisHelper;

	private DBData dbData;

	private String companyOrDataSetId;

	private String companyId;

	private String bookYear;

	/**
	 * Grouping levels as column codes in text form; level[0] is skipped by both total loops.
	 */
	private String[] level;

	/**
	 * Last value seen per column code; null means no group is open for that code. It is indexed by
	 * column code rather than by level position, so level.length must be larger than the largest
	 * code used.
	 */
	private String[] previous;

	/**
	 * Running sums per column code for the group that is currently open.
	 */
	private BigDecimal[] totalAmount2;

	private BigDecimal[] totalAmount3;

	/**
	 * Grand totals over every row passed to getRowValues.
	 */
	private BigDecimal totalGenAmount2 = new BigDecimal(0);

	private BigDecimal totalGenAmount3 = new BigDecimal(0);

	public DepreciationProposalToPDF(String[][] selections, Collection collection, List fields, String[][] labels, int[] sizes, boolean[] rightAlign, FMSHelper fmsHelper, FISHelper fisHelper, DBData dbData, String companyOrDataSetId, String companyId, String bookYear, String[] level) throws Exception
	{
		super(REPORTTITLE, selections, collection, labels, sizes, rightAlign, fmsHelper, fisHelper, companyId, bookYear);

		// Page size is in PDF points, giving a wide landscape page for the twelve columns.
		document.setPageSize(new Rectangle(1500, 900));

		this.fields = fields;
		this.rightAlign = rightAlign;
		this.fmsHelper = fmsHelper;
		this.fisHelper = fisHelper;
		this.dbData = dbData;
		this.companyOrDataSetId = companyOrDataSetId;
		this.companyId = companyId;
		this.bookYear = bookYear;
		this.level = level;

		// The totals arrays start with null entries; each slot gets zero the first time its group
		// opens.
		previous = new String[level.length];
		totalAmount2 = new BigDecimal[level.length];
		totalAmount3 = new BigDecimal[level.length];
	}

	@Override
	protected String[] getRowValues(Object object) throws Exception
	{
		// When cora is "A" the row is an asset and takes its description from the asset; for any
		// other value the credit with the same id is looked up under the company, and its
		// description is used.
		Transaction transaction = (Transaction) object;
		String[] value = new String[rightAlign.length];
		String id = "";
		String cora = transaction.getCora();
		if ("A".equals(cora))
		{	
			id = transaction.getAssetId();
			value[fields.indexOf("description")] = transaction.getAsset().getDescription();
		}
		else
		{	
			id = transaction.getCreditId();
			value[fields.indexOf("description")] = ((Credit) CreditBO.get((Company) CompanyBO.get(dbData, companyId)[0], transaction.getCreditId())[0]).getDescription();
		}
		// This column is right-aligned only when the company uses numeric asset ids. Parsing then
		// drops leading zeros, e.g. "000123" becomes "123"; an id that does not parse, such as
		// "A-12", is kept as it is.
		if (rightAlign[fields.indexOf("assetId")])
		{
			try
			{
				id = String.valueOf(Integer.parseInt(id));
			}
			catch (NumberFormatException nfe)
			{				
			}
		}
		value[fields.indexOf("assetId")] = id;
		String typeId = transaction.getProFormaTypeId();
		value[fields.indexOf("proFormaTypeId")] = typeId;
		value[fields.indexOf("period")] = PeriodHelper.toString(transaction.getBookYear(), transaction.getPeriod());
		value[fields.indexOf("amount2")] = IBSDecimal.format(transaction.getAmount2());
		value[fields.indexOf("amount3")] = IBSDecimal.format(transaction.getAmount3());
		value[fields.indexOf("reasonCode")] = ReasonCodeEnum.getValue(transaction.getReasonCode());
		String finDimId1 = transaction.getFinDimId1();
		String finDimId2 = transaction.getFinDimId2();
		String finDimId3 = transaction.getFinDimId3();
		String finDimId4 = transaction.getFinDimId4();
		String finDimId5 = transaction.getFinDimId5();
		value[fields.indexOf("finDimId1")] = unFormatId(finDimId1);
		value[fields.indexOf("finDimId2")] = unFormatId(finDimId2);
		value[fields.indexOf("finDimId3")] = unFormatId(finDimId3);
		value[fields.indexOf("finDimId4")] = unFormatId(finDimId4);
		value[fields.indexOf("finDimId5")] = unFormatId(finDimId5);
		// The grouping loop below compares raw dimension ids, not the unformatted ones shown in
		// the row. Example with level[1]="0" and level[2]="5" and rows (K1,T1,100), (K1,T2,50),
		// (K2,T1,30): the second row closes T1 with 100; the third closes T2 with 50 and then K1
		// with 150, and opens K2 and T1 with 30.
		String newValue = null;
		// Walks the total levels from outermost to innermost; level[0] is never examined, so it
		// takes part in no subtotal. Each level[i] holds a column code: 0-4 are finDimId1-5, 5 is
		// proFormaTypeId and 6 is assetId.
		for (int i = 1; i < level.length; i++)
		{
			String sIndex = level[i];
			if (sIndex != null)
			{
				int index = Integer.parseInt(sIndex);
				if (index ==  0)
					newValue = finDimId1;
				if (index == 1)
					newValue = finDimId2;
				if (index == 2)
					newValue = finDimId3;
				if (index == 3)
					newValue = finDimId4;
				if (index == 4)
					newValue = finDimId5;
				if (index == 5)
					newValue = typeId;
				if (index == 6)
					newValue = id;
				// A group opened for the first time, or just reset by an outer break, starts from
				// zero instead of printing a subtotal.
				if (previous[index] == null)
				{
					totalAmount2[index] = new BigDecimal(0);
					totalAmount3[index] = new BigDecimal(0);
				}
				else if (! newValue.equals(previous[index]))
				{
					// The subtotal is printed before any counters are reset, so it still carries
					// the sums of the group that just ended.
					// Every level nested inside the broken one (j >= i) is closed and reset as well,
					// innermost first, because a change at an outer level also ends the inner groups.
					for (int j = level.length - 1; j >= i; j--)
					{
						sIndex = level[j];
						if (sIndex != null)
						{
							int jindex = Integer.parseInt(sIndex);
							if (previous[jindex] != null)
								addTotalRow(jindex);
							totalAmount2[jindex] = new BigDecimal(0);
							totalAmount3[jindex] = new BigDecimal(0);
							previous[jindex] = null;
						}
					}
				}
				// Runs after any break, so the current row always counts toward the new group.
				previous[index] = newValue;
				totalAmount2[index] = totalAmount2[index].add(transaction.getAmount2());
				totalAmount3[index] = totalAmount3[index].add(transaction.getAmount3());
			}
		}
		// The grand total takes every row, whether or not any grouping level is set.
		totalGenAmount2 = totalGenAmount2.add(transaction.getAmount2());
		totalGenAmount3 = totalGenAmount3.add(transaction.getAmount3());
		return value;		
	}

	/**
	 * Prints the subtotal of one column code: the first cell holds the total text and the second
	 * holds the group value. That value is swapped for a description when one is found, and the
	 * amounts come from the running sums of this code.
	 */
	protected void addTotalRow(int index) throws Exception
	{
		String value[] = new String[rightAlign.length];
		value[0] = totalText;
		value[1] = previous[index];
		// Codes 0-4 are financial dimensions, looked up as dimension number index + 1. A blank
		// value keeps its raw text. If both helpers were set, the FMS description would win
		// because it is asked last.
		if (index < 5 && value[1].trim().length() > 0)
		{
			String description = null;
			if (fisHelper != null)
				description = fisHelper.getDescription(value[1], companyId, bookYear, index + 1);
			if (fmsHelper != null)
				description = fmsHelper.getDescription(value[1], index + 1);
			if (description != null)
				value[1] = description;
		}
		// Code 5 groups by asset type, whose description is read from the dataset when the company
		// has one; otherwise it is read from the company.
		if (index == 5)
		{
			AssetType assetType = (AssetType) AssetTypeBO.get(dbData, companyOrDataSetId, previous[index])[0];
			value[1] = assetType.getDescription();
		}
		value[fields.indexOf("amount2")] = IBSDecimal.format(totalAmount2[index]);
		value[fields.indexOf("amount3")] = IBSDecimal.format(totalAmount3[index]);
		addTableRow(value);
		addEmptyTableRow();
	}

	@Override
	protected void addTotalRow() throws Exception
	{
		// Closes the open groups after the last row, innermost first, down to level 1. If no
		// row was read, no group is open and no subtotal is printed.
		for (int i = level.length - 1; i > 0; i--)
		{
			String sIndex = level[i];
			if (sIndex != null && previous[Integer.parseInt(sIndex)] != null)
			{
				addTotalRow(Integer.parseInt(sIndex));
			}
		}
	}

	protected void addTotalGenRow() throws Exception
	{
		String value[] = new String[rightAlign.length];
		value[0] = totalText;
		value[1] = totalGenText;
		value[fields.indexOf("amount2")] = IBSDecimal.format(totalGenAmount2);
		value[fields.indexOf("amount3")] = IBSDecimal.format(totalGenAmount3);
		addTableRow(value);
	}
	/**
	 * With FIS, dimension ids are unformatted for display; with FMS they are shown raw.
	 */
	private String unFormatId(String id) throws Exception
	{
		if (fisHelper == null)
			return id;
		return FISHelper.unFormatId(id);
	}

	/**
	 * Used for the header text only. It turns a numeric id into its plain number when no operation
	 * area is set, e.g. "00012" becomes "12". Empty or null ids pass through, and a non-numeric id
	 * makes BigDecimal throw NumberFormatException.
	 */
	private static String unFormatId(Environment env, String id) throws Exception
	{
		if (id == null || id.equals(""))
			return id;
		if (env.getOperationArea().trim().length() != 0)
			return id;
		return (new BigDecimal(id)).toString();
	}

	/**
	 * Batch entry point: the process exits with -1 when execute throws and with 0 otherwise; the
	 * elapsed time is measured and logged only in debug mode.
	 */
	public static void main(String[] args)
	{
		Stopwatch sw = null;
		if (Log.debug())
		{
			sw = new Stopwatch();
			sw.start();
		}
		try
		{
			execute(args);
		}
		catch (Exception e)
		{
			Log.error(e);
			System.exit(-1);
		}
		if (sw != null)
		{
			Log.debug("Elapsed time: " + sw.stop(1) + " seconds");
		}
		System.exit(0);
	}

	/**
	 * Uses the batch named by batchId, or else the current depreciation batch. In the second case
	 * its id is put back into the map so that later lookups see the same batch. Without a batch it
	 * logs an error and writes nothing.
	 */
	public static void execute(String[] args) throws Exception
	{
		if (Log.debug() && args.length > 0)
		{
			for (int i = 0; i < args.length; i++)
			{
				Log.debug(args[i]);
			}
		}
		String[][] selections = BatchJobHelper.getSelections(args);
		Map map = BatchJobHelper.getSelections(selections);
		String companyId = (String) map.get("Company");
		DBData dbData = BOAdapter.getDBData(map);
		Environment env = (Environment) EnvironmentBO.get((String) map.get("facLib"))[0];
		TransactionBatch transactionBatch;
		if (map.containsKey("batchId"))
		{
			int batchId = Integer.parseInt((String) map.get("batchId"));
			
			transactionBatch = (TransactionBatch) TransactionBatchBO.get(dbData, companyId, batchId)[0];
		}
		else
		{		
			transactionBatch = DepreciationProposalBP.getCurrentDepreciationBatch(dbData, companyId);
			if (transactionBatch != null)
				map.put("batchId", "" + transactionBatch.getBatchId());
		}
		if (transactionBatch == null)
		{
			String message = LanguageHelper.getString("nl.quarara.fac.language", "batch_not_found");
			Log.error(message);
			return;
		}
		// modifiedSelections is shared by both runs below; each run overwrites slot 5 with its own
		// accounting principle name.
		map.put("governmentActivated", new Boolean(env.getGovernmentActivated()));
		String[][] modifiedSelections = modifySelections(selections, env, transactionBatch);
		// The fiscal run and the second run are independent. When both conditions hold, two PDF
		// files are written, the fiscal one first.
		if (transactionBatch.getCodeFiscal())
			processAccountingPrinciple(args, map, modifiedSelections, env, transactionBatch, false);
		if (transactionBatch.getCodeAccountingPrinciple2() || env.getGovernmentActivated())
			processAccountingPrinciple(args, map, modifiedSelections, env, transactionBatch, true);
	}

	/**
	 * Builds 16 header rows in fixed slots: 0-4 describe user, environment, batch, company and end
	 * period; 5 is the accounting principle line filled later; 6 is a blank spacer; 7-13 are range
	 * filters; 14 is the sort order; and 15 is the totals levels. A filter slot stays null when
	 * neither bound is given.
	 */
	static String[][] modifySelections(String[][] selections, Environment env, TransactionBatch transactionBatch) throws Exception
	{
		String[][] modifiedSelections = new String[16][2];
		int index = 0;
		// tokens and values pair the column keys with their display names, for the sort and totals
		// lines below.
		String[] tokens = new String[7];
		String[] values = new String[7];
		String selectionValue = retrieveSelection("User", selections);
		modifiedSelections[index][0] = "Gebruiker";
		modifiedSelections[index][1] = ": " + selectionValue;
		index++;
		selectionValue = retrieveSelection("facLib", selections);
		modifiedSelections[index][0] = "FAC - omgeving";
		modifiedSelections[index][1] = ": " + selectionValue;
		index++;
		modifiedSelections[index][0] = "Afschrijvingsvoorstel";
		modifiedSelections[index][1] = ": " + transactionBatch.getBatchId();
		index++;
		selectionValue = retrieveSelection("Company", selections);
		modifiedSelections[index][0] = "Bedrijf";
		modifiedSelections[index][1] = ": " + selectionValue;
		index++;
		modifiedSelections[index][0] = "Periode";
		modifiedSelections[index][1] = ": " + transactionBatch.getEndYear() + "-" + transactionBatch.getEndPeriod();
		index++;
		modifiedSelections[index][0] = "Verslaggevingssoort";
		modifiedSelections[index][1] = ": ";
		index++;
		modifiedSelections[index][0] = " ";
		modifiedSelections[index][1] = " ";

		index++;
		String from = retrieveSelection("FromAsset", selections);
		String to = retrieveSelection("ToAsset", selections);
		tokens[0] = "assetId";
		values[0] = LanguageHelper.getString("nl.quarara.fac.language", tokens[0]);
		if ((from != null && !from.equals("")) || (to != null && !to.equals("")))
		{
			modifiedSelections[index][0] = "Activum";
			// If only one bound is set, the other prints as "null" or empty.
			modifiedSelections[index][1] = ": " + from + " - " + to;
		}
		index++;
		from = retrieveSelection("FromType", selections);
		to = retrieveSelection("ToType", selections);
		tokens[1] = "proFormaTypeId";
		values[1] = LanguageHelper.getString("nl.quarara.fac.language", tokens[1]);
		if ((from != null && !from.equals("")) || (to != null && !to.equals("")))
		{
			modifiedSelections[index][0] = "Type";
			modifiedSelections[index][1] = ": " + from + " - " + to;
		}
		index++;
		from = retrieveSelection("FromFinDimId1", selections);
		to = retrieveSelection("ToFinDimId1", selections);
		tokens[2] = "finDimId1";
		values[2] = env.getName1();
		if ((from != null && !from.equals("")) || (to != null && !to.equals("")))
		{
			modifiedSelections[index][0] = "Kostenplaats";
			modifiedSelections[index][1] = ": " + unFormatId(env, from) + " - " + unFormatId(env, to);
		}
		index++;
		from = retrieveSelection("FromFinDimId2", selections);
		to = retrieveSelection("ToFinDimId2", selections);
		tokens[3] = "finDimId2";
		values[3] = env.getName2();
		if ((from != null && !from.equals("")) || (to != null && !to.equals("")))
		{
			modifiedSelections[index][0] = "Kostendrager";
			modifiedSelections[index][1] = ": " + unFormatId(env, from) + " - " + unFormatId(env, to);
		}
		index++;
		from = retrieveSelection("FromFinDimId3", selections);
		to = retrieveSelection("ToFinDimId3", selections);
		tokens[4] = "finDimId3";
		values[4] = env.getName3();
		if ((from != null && !from.equals("")) || (to != null && !to.equals("")))
		{
			modifiedSelections[index][0] = "Statistieknummer-1";
			modifiedSelections[index][1] = ": " + unFormatId(env, from) + " - " + unFormatId(env, to);
		}
		index++;
		from = retrieveSelection("FromFinDimId4", selections);
		to = retrieveSelection("ToFinDimId4", selections);
		tokens[5] = "finDimId4";
		values[5] = env.getName4();
		if ((from != null && !from.equals("")) || (to != null && !to.equals("")))
		{
			modifiedSelections[index][0] = "Statistieknummer-2";
			modifiedSelections[index][1] = ": " + unFormatId(env, from) + " - " + unFormatId(env, to);
		}
		index++;		
		from = retrieveSelection("FromFinDimId5", selections);
		to = retrieveSelection("ToFinDimId5", selections);
		tokens[6] = "finDimId5";
		values[6] = env.getName5();
		if ((from != null && !from.equals("")) || (to != null && !to.equals("")))
		{
			modifiedSelections[index][0] = "Statistieknummer-3";
			modifiedSelections[index][1] = ": " + unFormatId(env, from) + " - " + unFormatId(env, to);
		}
		index++;
		String sortOrder = retrieveSelection("orderBy", selections);
		if (sortOrder != null && ! sortOrder.equals(""))
		{
			modifiedSelections[index][0] = "Sorteren op";
			String[] orderByTokens = BOAdapter.getOrderBy(sortOrder);
			String orderByValues = "";
			// Each sort key is swapped for its display name. A key with no match adds nothing, but
			// the comma before it is still added.
			for (int i = 0; i < orderByTokens.length; i++)
			{
				if (i > 0)
					orderByValues += ", ";
				for (int j = 0; j < tokens.length; j++)
				{
					if (orderByTokens[i].trim().equals(tokens[j].trim()))
					{
						orderByValues +=  values[j];
						break;
					}								
				}
			}
			modifiedSelections[index][1] = ": " + orderByValues;
		}
		index++;
		String levels = retrieveSelection("levels", selections);
		boolean levelFound = false;
		if (levels != null && !levels.equals(""))
		{
			modifiedSelections[index][0] = "Totalen per";
			String levelValues = "";
			// Each digit is one level and reading stops at the first 0. Digit x names values[x +
			// 1], so "150" lists the names of finDimId1 and finDimId5. A string starting with 0
			// finds no level and clears the row.
			for (int i = 0; i < levels.length(); i++)
			{
				int x = Integer.parseInt(levels.substring(i, i + 1));
				if (x > 0 && i > 0)
				{
					levelValues += ", ";
				}	
				if (x > 0)
				{
					levelValues +=  values[x + 1];
					levelFound = true;
				}
				else
					break;
			}
			if (levelFound)
				modifiedSelections[index][1] = ": " + levelValues;
			else
			{
				modifiedSelections[index][0] = null;
				modifiedSelections[index][1] = null;
			}
		}
		index++;
		return modifiedSelections;
	}
	/**
	 * Returns the value of the first pair whose key matches, or null when no pair matches.
	 */
	private static String retrieveSelection(String key, String[][] selections) throws Exception
	{
		for (int i = 0; i < selections.length; i++)
		{
			if (key.equals(selections[i][0]))
				return selections[i][1];
		}
		return null;
	}

	/**
	 * Produces one PDF for a single accounting principle: ap2 false means the fiscal run and true
	 * the second principle, named by APName3 when government is activated. Login failures are
	 * logged and end the call without a file.
	 */
	private static void processAccountingPrinciple(String[] args, Map map, String[][] modifiedSelections, Environment environment, TransactionBatch transactionBatch, boolean ap2) throws Exception
	{
		if (ap2)
		{
			map.remove("AccountingPrinciple2");
			if (environment.getGovernmentActivated())
				modifiedSelections[5][1] = ": " + environment.getAPName3();
			else			
				modifiedSelections[5][1] = ": " + environment.getAPName2();
		}
		else
			modifiedSelections[5][1] = ": " + environment.getAPName1();
		// The flag is stored in the map before the login helper is built, so the login and the
		// transaction query both read this run's principle.
		map.put("AccountingPrinciple2", new Boolean(ap2));
		LoginHelper loginHelper = BatchJobHelper.getLoginHelper(map);
		String message = loginHelper.login();
		if (message != null)
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		String companyId = (String) map.get("Company");
		String bookYear = (String) map.get("BookYear");
		message = loginHelper.login(environment, companyId, bookYear);
		// The second login counts as failed only when its message has visible text, whereas the
		// first fails on any non-null message.
		if (message != null && message.trim().length() > 0)
		{
			message = LanguageHelper.getString("nl.quarara.fac.language", message);
			Log.error(message);
			return;
		}
		FMSHelper fmsHelper = null;
		FISHelper fisHelper = null;
		// Exactly one helper is created: FMS when an operation area is set, FIS otherwise. Later
		// code tells them apart by which one is null.
		if (environment.getOperationArea().trim().length() > 0)
			fmsHelper = new FMSHelper(loginHelper);
		else
			fisHelper = new FISHelper(loginHelper);
		DBData dbData = transactionBatch.getDBData();
		Company company = (Company) CompanyBO.get(dbData, companyId)[0];
		String[] finTexts = new String[5];
		// A dimension the company does not use keeps a null text, and its column later gets width
		// 0.
		if (company.retrieveFinancialDimension1Usage() != 0)
			finTexts[0] = environment.getShortName1();
		if (company.retrieveFinancialDimension2Usage() != 0)
			finTexts[1] = environment.getShortName2();
		if (company.retrieveFinancialDimension3Usage() != 0)
			finTexts[2] = environment.getShortName3();
		if (company.retrieveFinancialDimension4Usage() != 0)
			finTexts[3] = environment.getShortName4();
		if (company.retrieveFinancialDimension5Usage() != 0)
			finTexts[4] = environment.getShortName5();
		List fields = BOAdapter.getFields(map, LABELS);
		int size = LABELS.length;
		String labels[][] = new String[1][size];
		int sizes[] = new int[size];
		boolean[] rightAlign = new boolean[size];
		// Maps each LABELS entry to its position j in fields, so labels, sizes and alignment
		// follow the display order. The default label capitalises the key, e.g. "assetId" becomes
		// "AssetId"; a dimension column takes its short name instead.
		for (int i = 0; i < size; i++)
		{
			int j = fields.indexOf(LABELS[i]);
			labels[0][j] = LABELS[i].substring(0, 1).toUpperCase() + LABELS[i].substring(1);
			sizes[j] = SIZES[i];
			rightAlign[j] = RIGHTALIGN[i];
			if (LABELS[i].equals("assetId"))
			{
				if (AssetBO.isIdNumeric(company, false))
					rightAlign[j] = true;
			}
		    else if (LABELS[i].equals("finDimId1"))
			{
		    	if (finTexts[0] == null)
		    		sizes[j] = 0;
		    	else
		    		labels[0][j] = finTexts[0];
			}
		    else if (LABELS[i].equals("finDimId2"))
			{
		    	if (finTexts[1] == null)
		    		sizes[j] = 0;
		    	else
		    		labels[0][j] = finTexts[1];
			}
		    else if (LABELS[i].equals("finDimId3"))
			{
		    	if (finTexts[2] == null)
		    		sizes[j] = 0;
		    	else
		    		labels[0][j] = finTexts[2];
			}
		    else if (LABELS[i].equals("finDimId4"))
			{
		    	if (finTexts[3] == null)
		    		sizes[j] = 0;
		    	else
		    		labels[0][j] = finTexts[3];
			}
		    else if (LABELS[i].equals("finDimId5"))
			{
		    	if (finTexts[4] == null)
		    		sizes[j] = 0;
		    	else
		    		labels[0][j] = finTexts[4];
			}
		    else if (LABELS[i].equals("amount2"))
		   	{
		   		labels[0][j] = "DepreciationValue";
			}
		    else if (LABELS[i].equals("amount3"))
		   	{
		   		labels[0][j] = "InterestValue";
			}
		}
		// Asset types are read by dataset id when the company belongs to one; otherwise the
		// company id is used.
		String companyOrDataSetId = companyId;
		String dataSetId = company.getDataSetId();
		if (dataSetId != null)
			companyOrDataSetId = dataSetId;
		DepreciationProposalToPDF depreciationProposalToPDF = new DepreciationProposalToPDF(modifiedSelections, TransactionBO.getTransactions(map, transactionBatch),
				fields, labels, sizes, rightAlign, fmsHelper, fisHelper, dbData, companyOrDataSetId, companyId, bookYear, BOAdapter.getTotalLevels(map));
		// The file name adds the principle name from slot 5, after cutting the leading ": ", so
		// the two runs write separate files.
		FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args,
				LanguageHelper.getString("nl.quarara.fac.language", REPORTTITLE) + '-' + modifiedSelections[5][1].substring(2),
				"pdf"));
		fos.write(depreciationProposalToPDF.createPdf().toByteArray());
		fos.close();
		// Logs out in the reverse order of the two logins.
		loginHelper.logout(environment, companyId, bookYear);
		loginHelper.logout();
	}
	/**
	 * Returns null, so amount totals come only from this class's own counters.
	 */
	protected int[] getColumnsToCumulate() throws Exception
	{
		return null;
	}
}
