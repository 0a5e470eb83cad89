/*
 * Builds a PDF reconciliation report of fixed assets over a range of book years and periods for
 * one accounting principle, run as a batch job through main and execute. execute logs in, loads
 * the environment, company and accounting principle defaults, builds the report and writes its
 * bytes to a file. The PdfHelper base hands each selected asset to processObject. processObject
 * first flushes any subtotals whose grouping level changed, then prints an opening row for the
 * asset and one row per transaction from a ReconciliationReportBean. Columns 8 onward hold
 * amounts; whether an interest column exists decides if the table has 16 or 15 columns, and every
 * per-row method follows that same layout.
 */
package nl.quarara.fac.reports;

import com.itextpdf.text.Rectangle;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Map;

import nl.quarara.fac.BatchJobHelper;
import nl.quarara.fac.IBSDecimal;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.ReportFileHelper;
import nl.quarara.fac.adapters.NumericIdTransformer;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.util.Stopwatch;

public class ReconciliationToPDF extends PdfHelper {
	public static final String CLASSNAME = ReconciliationToPDF.class.getName();

	private static final String FILENAME = "ReconciliationReport";

	private static final String REPORTTITLE = "ReconciliationReport";

	/**
	 * Header row for the 16-column layout with interest; init overwrites entries 0 to 7, and
	 * because the array is static, those entries hold the values written by the most recent
	 * instance.
	 */
	private static final String[][] LABELS = {{
		"",	"",	"",	"",	"",	"",	"",	"",	"Investment", "Depreciation",	"DisInvestment", "DisDepr", "YieldValue", "ResultValue",	"Interest", "BookValue"
	}};

	/**
	 * Same header as LABELS without the interest column, giving 15 columns; init rewrites its
	 * first eight entries too.
	 */
	private static final String[][] LABELSNOINTEREST = {{
		"",	"",	"",	"",	"",	"",	"",	"",	"Investment", "Depreciation",	"DisInvestment", "DisDepr", "YieldValue", "ResultValue",	"BookValue"
	}};

	/**
	 * Column widths, one per LABELS entry, so the array length must stay equal to the header
	 * length.
	 */
	private static final int[] SIZES = {400, 1000, 500, 500, 500, 1000, 300, 300, 500, 500, 500, 500, 500, 500, 500, 500};

	private static final int[] SIZESNOINTEREST = {400, 1000, 500, 500, 500, 1000, 300, 300, 500, 500, 500, 500, 500, 500, 500};

	/**
	 * Columns 3 and 4 are not translated because init fills their headers with the environment's
	 * own names.
	 */
	private static final boolean[] TRANSLATE = {true, true, true, false, false, true, true, true, true, true, true, true, true, true, true, true};

	private static final boolean[] TRANSLATENOINTEREST = {true, true, true, false, false, true, true, true, true, true, true, true, true, true, true};

	/**
	 * Only the amount columns, from index 8 onward, are right aligned.
	 */
	private static final boolean[] RIGHTALIGN = {false, false, false, false, false, false, false, false, true, true, true, true, true, true, true, true};

	private static final boolean[] RIGHTALIGNNOINTEREST = {false, false, false, false, false, false, false, false, true, true, true, true, true, true, true};

	private static final NumericIdTransformer NUMERICIDTRANSFORMER = new NumericIdTransformer();

	/**
	 * Accounting principle and the from/to book year and period range, all parsed from the
	 * selections in the constructor.
	 */
	private int accountingPrinciple = 0;

	private int bookYearFrom = 0;

	private int periodFrom = 0;

	private int bookYearTo = 0;

	private int periodTo = 0;

	private int numberOfColumns = 0;

	/**
	 * Grouping levels from the asset selection, outermost first; printSubTotals walks them in
	 * reverse.
	 */
	private int[] orderByField = null;

	private boolean numericId;

	private boolean justTotals;

	@SuppressWarnings("unused")
	private boolean credit = false;

	private Environment env = null;

	private ReconciliationReportBean bean = null;

	private Asset asset = null;

	private AssetSelection selection;

	private boolean interest;

	/**
	 * Every field that init reads must be set before init runs, which is why init is the last call
	 * here.
	 */
	public ReconciliationToPDF(String module, String[][] selections, AssetSelection assetselection, boolean govment, Environment envir,
			FMSHelper fms, FISHelper fis, String companyId, String bookyear,
			boolean numeric, boolean totals, boolean calculateInterest) throws Exception {
		super(module, selections, assetselection.getCollection(), fms, fis, companyId, bookyear);

		selection = assetselection;
		orderByField = assetselection.getOrderBy();

		// Each of these selections must hold integer text, otherwise parseInt throws and no report
		// is built.
		accountingPrinciple = Integer.parseInt(extractFromSelections("AccountingPrinciple"));
		bookYearFrom = Integer.parseInt(extractFromSelections("BookYearFrom"));
		periodFrom = Integer.parseInt(extractFromSelections("PeriodFrom"));
		bookYearTo = Integer.parseInt(extractFromSelections("BookYearTo"));
		periodTo = Integer.parseInt(extractFromSelections("PeriodTo"));
		env = envir;
		numericId = numeric;
		// The column count decides the sizes of value and bold below, so every row written later
		// must fill exactly this many cells.
		if (calculateInterest) {
			numberOfColumns = LABELS[0].length;
		} else {
			numberOfColumns = LABELSNOINTEREST[0].length;
		}
		value = new String[numberOfColumns];
		bold = new boolean[numberOfColumns];
		translate = TRANSLATE;
		justTotals = totals;
		interest = calculateInterest;

		init();
	}

	private void init() throws Exception {
		document.setPageSize(new Rectangle(2000, 1200));

		// In totals-only mode the detail headers are blanked, because only subtotal rows are
		// printed and they leave those columns empty.
		LABELS[0][0] = justTotals ? "" : cumulator.getLevelName(8, env);
		LABELS[0][1] = "Description";
		LABELS[0][2] = justTotals ? "" : "Type";
		LABELS[0][3] = justTotals ? "" : env.getName1();
		LABELS[0][4] = justTotals ? "" : env.getName2();
		LABELS[0][5] = justTotals ? "" : "MainTransactionType";
		LABELS[0][6] = justTotals ? "" : "PeriodJRN";
		LABELS[0][7] = justTotals ? "" : "PeriodFAC";

		LABELSNOINTEREST[0][0] = justTotals ? "" : cumulator.getLevelName(8, env);
		LABELSNOINTEREST[0][1] = "Description";
		LABELSNOINTEREST[0][2] = justTotals ? "" : "Type";
		LABELSNOINTEREST[0][3] = justTotals ? "" : env.getName1();
		LABELSNOINTEREST[0][4] = justTotals ? "" : env.getName2();
		LABELSNOINTEREST[0][5] = justTotals ? "" : "MainTransactionType";
		LABELSNOINTEREST[0][6] = justTotals ? "" : "PeriodJRN";
		LABELSNOINTEREST[0][7] = justTotals ? "" : "PeriodFAC";


		// The interest flag picks a matching set of labels, widths, alignment and translation, so
		// the four arrays stay the same length.
		if (interest) {
			createTable(true, LABELS, SIZES, RIGHTALIGN, TRANSLATE);
		} else {
			createTable(true, LABELSNOINTEREST, SIZESNOINTEREST, RIGHTALIGNNOINTEREST, TRANSLATENOINTEREST);
		}
		addTableHeader();
	}

	@Override
	protected void processObject(Object obj) throws Exception {
		asset = (Asset) obj;

		// Subtotals are printed before this asset is cumulated, so a level break closes the
		// previous group with totals that do not yet include this asset.
		printSubTotals();

		bean = createBean();
		// A null bean means the asset is skipped entirely: no rows, and nothing is cumulated.
		if (bean != null) {
			printBean(true);

			// The first call prints the opening-value row, then each next() moves the bean to a
			// transaction row.
			while (bean.next()) {
				printBean(false);
			}
		}
	}

	private ReconciliationReportBean createBean() throws Exception {
		ReconciliationReportBean result = null;

		// An asset qualifies if disinvested assets are included, if it has no disinvestment year,
		// or if its disinvestment does not fall before the start period; for example, with a start
		// of year 2 period 1, an asset disinvested in year 1 is dropped unless disinvested assets
		// are included.
		if (selection.getIncludeDisinvested()
				|| asset.getDisinvestmentYear() <= 0
				|| !PeriodHelper.isBefore(asset.getDisinvestmentYear(), asset.getDisinvestmentPeriod(), bookYearFrom, periodFrom)) {
			//Now check if there is a valuation for this asset
			Valuation val = (Valuation) ValuationBO.getValuation(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), accountingPrinciple)[0];//Can be null!
			// It also needs a valuation under the chosen accounting principle, unless it is a
			// parent asset that is not itself a sub-asset.
			if (val != null || (asset.getParentAsset() && !asset.getSubAsset())) {
				// The bean is given all transactions up to and including the end period, together
				// with the start period.
				result = new ReconciliationReportBean(TransactionBO.getBeforeOrEquals(asset, bookYearTo, periodTo, accountingPrinciple, true, true), bookYearFrom, periodFrom);
			}
		}
		return result;
	}

	private void printBean(boolean firstline) throws Exception {
		int i = 0;

		// The opening row carries the asset's identity and the InitialValue label; transaction
		// rows leave those columns blank and show the transaction type and both periods instead.
		if (firstline) {
			//asset id, description, type, finDimId1, finDimId2, main transaction type, period jrn, period FAC, investment, depreciation, disinvest, disdepr, yield, result, (interest), book value
			setCell(i++, formatAssetId(asset, numericId), false, false);
			setCell(i++, asset.getDescription(), false, false);
			setCell(i++, (String) NUMERICIDTRANSFORMER.transform(asset.getTypeId()), false, false);
			setCell(i++, (String) NUMERICIDTRANSFORMER.transform(asset.getFinDimId1()), false, false);
			setCell(i++, (String) NUMERICIDTRANSFORMER.transform(asset.getFinDimId2()), false, false);
			setCell(i++, LanguageHelper.getString("nl.quarara.fac.language", "InitialValue"), false, false);
			setCell(i++, "", false, false);
			setCell(i++, "", false, false);
		} else {
			setCell(i++, "", false, false);
			setCell(i++, "", false, false);
			setCell(i++, "", false, false);
			setCell(i++, "", false, false);
			setCell(i++, "", false, false);
			setCell(i++, bean.getTransactionTypeDescr(), false, false);
			setCell(i++, bean.getFinPeriod(), false, false);
			setCell(i++, bean.getFacPeriod(), false, false);
		}
		setCell(i++, IBSDecimal.format(bean.getInvestment(), true), false, false);
		setCell(i++, IBSDecimal.format(bean.getDepreciation(), true), false, false);
		setCell(i++, IBSDecimal.format(bean.getDisInvestment(), true), false, false);
		setCell(i++, IBSDecimal.format(bean.getDisDepr(), true), false, false);
		setCell(i++, IBSDecimal.format(bean.getYieldValue(), true), false, false);
		setCell(i++, IBSDecimal.format(bean.getResult(), true), false, false);
		if (interest) {
			setCell(i++, IBSDecimal.format(bean.getInterest(), true), false, false);
		}
		// The book value is shown only on the opening row.
		setCell(i++, firstline ? IBSDecimal.format(bean.getBookValue(), true) : "", false, false);

		// Every row is added to the running totals, including the opening row, even when
		// totals-only mode suppresses the row itself.
		cumulate(asset);
		if (!justTotals) {
			addTableRow();
		}
	}

	protected void printSubTotals()  throws Exception {
		// The order is reversed so inner levels close before outer ones; for example, orderByField
		// {3, 5, 8} becomes {8, 5, 3}.
		int[] orderBy = new int[orderByField.length];
		for (int o = orderBy.length, i = 0; o > 0; i++) {
			orderBy[i] = orderByField[--o];
		}

		for (int o = 0 ; o < orderBy.length; o++) {
			int of = orderBy[o];
			// Level 0 or lower is never subtotalled here; a level prints only when its cumulation
			// switch is on and either its value changed for this asset or the end of input has
			// been reached.
			if (of > 0
					&& cumulator.getSwitchCumulationLevel(of)
					&& (cumulator.levelBreak(asset, of) || endOfFile)) {
				addSubTotalRow(of);
			}
		}
		// The grand total, level 0, is added only at the end and only when the selection asks for
		// it.
		if (endOfFile && selection.getGrandTotal()) {
			addSubTotalRow(0);
		}
	}

	protected void addSubTotalRow(int level) throws Exception {
		String code = (String) NUMERICIDTRANSFORMER.transform(cumulator.getLevelValue(level)[0]);
		String name = cumulator.getLevelValue(level)[1];
		// For levels 1 to 6 the stored name is replaced by the financial dimension description,
		// looked up with the zero-based index level - 1.
		if (level >= 1 && level <= 6) {
			name = getFinDimDescription(code, level - 1);
		}

		BigDecimal[] result = getTotalsForLevel(level);

		int i = 0;
		// The grand total row puts its text in column 0 and leaves column 1 empty.
		if (level == 0) {
			setCell(i++, totalGenText, false, !justTotals);
			setCell(i++, "", false, false);
		} else {
			// At level 8 in totals-only mode column 0 stays empty, matching the header that init
			// blanked in that mode.
			if (level == 8 && justTotals) {
				setCell(i++, "", false, false);
			} else {
				setCell(i++, totalText, false, !justTotals);
			}
			// Column 1 reads as level name, code and name in brackets, for example "Type 12
			// (Machines)".
			setCell(i++, new StringBuilder(String.valueOf(cumulator.getLevelName(level, env))).append(" ").append(code).append(" (").append(name).append(")").toString(), false, !justTotals);
		}
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, IBSDecimal.format(result[8], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[9], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[10], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[11], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[12], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[13], true), false, !justTotals);
		if (interest) {
			setCell(i++, IBSDecimal.format(result[14], true), false, !justTotals);
		}
		// The book value is derived rather than cumulated: investment minus depreciation plus
		// disinvestment minus disinvestment depreciation; for example, 1000 - 250 + 0 - 0 gives
		// 750.
		setCell(i++, IBSDecimal.format(result[8].subtract(result[9]).add(result[10]).subtract(result[11]), true), false, !justTotals);
		addTableRow();
		// A blank spacer row follows each subtotal only in detail mode, so a totals-only report
		// stays compact.
		if (!justTotals) {
			addEmptyTableRow();
		}
	}

	@SuppressWarnings("unused")
	private void printSubAssetTotal() throws Exception {
		BigDecimal[] result = getTotalsForLevel(-1); //-1 means at subasset level

		int i = 0;
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, totalText, false, !justTotals);
		setCell(i++, "", false, false);
		setCell(i++, "", false, false);
		setCell(i++, IBSDecimal.format(result[8], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[9], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[10], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[11], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[12], true), false, !justTotals);
		setCell(i++, IBSDecimal.format(result[13], true), false, !justTotals);
		if (interest) {
			setCell(i++, IBSDecimal.format(result[14], true), false, !justTotals);
		}
		setCell(i++, IBSDecimal.format(result[8].subtract(result[9]).add(result[10]).subtract(result[11]), true), false, !justTotals);
		addTableRow();
	}

	@Override
	protected int[] getColumnsToCumulate() throws Exception {
		// The indexes match the amount columns, so the totals arrays used in addSubTotalRow can be
		// indexed by column; book value is excluded because subtotal rows compute it.
		if (interest) {
			return new int[] {8, 9, 10, 11, 12, 13, 14};
		} else {
			return new int[] {8, 9, 10, 11, 12, 13};
		}
	}

	@Override
	protected void addTotalGenRow() throws Exception {
		// Reuses the subtotal logic, which at the end of input closes every active level and then
		// adds the grand total.
		printSubTotals();
	}

	/**
	 * Generates the reconciliation PDF report as a batch job.
	 * @param args - batch job arguments
	 */
	public static void main(String[] args) {
		Stopwatch sw = null;
		if (Log.debug()) {
			sw = new Stopwatch();
			sw.start();
		}

		try {
			execute(args);
		} catch (Exception e) {
			Log.error(e);
			// Any failure is logged and ends the process with exit status -1; success exits with
			// 0.
			System.exit(-1);
		}

		if (sw != null) {
			Log.debug(new StringBuilder("Elapsed time: ").append(sw.stop(1)).append(" seconds").toString());
		}

		System.exit(0);
	}

	public static void execute(String[] args) throws Exception {
		if (Log.debug()) {
			if (args.length > 0) {
				for (int i = 0; i < args.length; i++) {
					Log.debug(args[i]);
				}
			}
		}

		// The selections are kept both as an array, for the report constructor, and as a map, for
		// looking up single parameters.
		String selects[][] = BatchJobHelper.getSelections(args);
		Map parms = BatchJobHelper.getSelections(selects);
			LoginHelper loginHelper = BatchJobHelper.getLoginHelper(parms);
			String error = loginHelper.login();
			// A failed first login is translated into a message and logged, and the job returns
			// without producing a file.
			if (error != null) {
				error = LanguageHelper.getString("nl.quarara.fac.language", error);
				Log.error(error);
				return;
			}

			String assetselectionstring = (String) parms.get(AssetSelection.ASSETSELECTION);
		AssetSelection assetselection = new AssetSelection(assetselectionstring);
			boolean govment = Boolean.valueOf((String) parms.get("governmentActivated")).booleanValue();

			Environment envir = (Environment) EnvironmentBO.get((String) parms.get("facLib"))[0];
			String companyId = (String) parms.get("Company");
			String bookyear = (String) parms.get("BookYear");
			error = loginHelper.login(envir, companyId, bookyear);
			// The second login ties the session to the environment, company and book year; only a
			// non-blank message counts as a failure.
			if (error != null && error.trim().length() > 0) {
				error = LanguageHelper.getString("nl.quarara.fac.language", error);
				Log.error(error);
				return;
			}

			FMSHelper fms = null;
			FISHelper fis = null;
			// Exactly one of fms and fis is created, depending on whether the environment has an
			// operation area.
			if (envir.getOperationArea().trim().length() > 0) {
				fms = new FMSHelper(loginHelper);
			} else {
				fis = new FISHelper(loginHelper);
			}

			DBData db = BOAdapter.getDBData(parms);
			int accountingPrinciple = Integer.parseInt((String) parms.get("AccountingPrinciple"));
			CompanyAccountingPrincipleDefault capd = (CompanyAccountingPrincipleDefault) CompanyAccountingPrincipleDefaultBO.get(db, companyId, accountingPrinciple)[0];
			// Interest is calculated unless the company has a default record for this accounting
			// principle that turns it off.
			boolean calculateInterest = true;
			if (capd != null) {
				calculateInterest = capd.getCalculateInterest();
			}
			Company company = (Company) CompanyBO.get(db, companyId)[0];
			ReconciliationToPDF report = new ReconciliationToPDF(REPORTTITLE, selects, assetselection,
					govment, envir, fms, fis, companyId, bookyear,
					AssetBO.isIdNumeric(company, false), assetselection.getJustTotals(),
					calculateInterest);
			// The whole PDF is built in memory first and then written to the file name derived
			// from the arguments.
			FileOutputStream fos = new FileOutputStream(ReportFileHelper.getFileName(args, FILENAME, "pdf"));
			fos.write(report.createPdf().toByteArray());
			fos.close();

			// Logouts run in the reverse order of the two logins.
			loginHelper.logout(envir, companyId, bookyear);
			loginHelper.logout();
	}
}
