/*
 * Compares the pairs of totals held in each ComparisonValue for the active company and drills into
 * principles that differ. show fetches company-level values from ComparisonBP into a main table.
 * It flags every accounting principle whose acquisition or depreciation difference is non-zero.
 * For flagged principles 1 and 2 it builds a per-asset sub-table in its own tab, and internalShow
 * renders whatever tables are stored. The business process, finish bar and "Details" row action
 * are built once in the constructor. Both table builders read the shared comparisonValues field,
 * so it must be set just before each call.
 */
package nl.quarara.fac.adapters;

import java.util.Iterator;
import java.util.Vector;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.ComparisonValue;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.bp.ComparisonBP;
import nl.quarara.fac.db.Company;

public class InternalComparisonAdapter
		extends
			FACProcessAwareAdapter {

	/*
	* the default serial version uid
	*/
	private static final long serialVersionUID = 1377415662613175700L;

	public static final String PAGE = InternalComparisonAdapter.class.getName();

	private Company company;
	private ComparisonBP businessProcess;

	private Vector comparisonValues;

	private FloatBar fb1;

	private TabbedPanel tabbedPanel;

	private Action[] rowActions;

	/**
	 * Indexed by getAccountingPrinciple(); show only reads indexes 1 and 2, each deciding whether
	 * that principle gets a tab.
	 */
	private boolean[] internalDifferences = new boolean[3];

	/**
	 * Set when any company-level value has a non-zero difference; it decides whether internalShow
	 * adds the deviations header and tabbed panel.
	 */
	private boolean internalDifference;

	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	private static final ComparisonDifferenceImageTransformer DIFFERENCETRANSFORMER = new ComparisonDifferenceImageTransformer();
	private static final AssetStateImageTransformer ASSETSTATETRANSFORMER = new AssetStateImageTransformer();

	private CollectionTable mainTable = null;
	/**
	 * NAMES, LABELS, SIZES and transformers are parallel by index. For example, index 3,
	 * "acquisitionTotalDifference", has width 20 and the difference-image transformer; the SUB_
	 * arrays follow the same rule.
	 */
	private static final String[] NAMES = {"acquisitionAccountDescription",
			"gLAcquisitionTotal",
			"fACAcquisitionTotal",
			"acquisitionTotalDifference",
			"gLDepreciationTotal",
			"fACDepreciationTotal",
			"depreciationTotalDifference"
	};
	private static final String[] LABELS = {"Label.AccountingPrinciple",
			"Label.Assets",
			"Label.Transactions",
			"Label.AcquisitionTotalDifference",
			"Label.Assets",
			"Label.Transactions",
			"Label.DepreciationTotalDifference"
	};
	private static final String[] TOOLTIPS = {"Label.AcquisitionTotalDifference",
			"Label.DepreciationTotalDifference"
	};
	private static final short[] SIZES = {144,
			120,
			120,
			20,
			120,
			120,
			20
	};
	private Transformer[] transformers = {null,
			DECIMALTRANSFORMER,
			DECIMALTRANSFORMER,
			DIFFERENCETRANSFORMER,
			DECIMALTRANSFORMER,
			DECIMALTRANSFORMER,
			DIFFERENCETRANSFORMER
	};

	private CollectionTable subTable = null;
	private static final String[] SUB_NAMES = {"acquisitionAccount",
			"assetState",
			"gLAcquisitionTotal",
			"fACAcquisitionTotal",
			"acquisitionTotalDifference",
			"gLDepreciationTotal",
			"fACDepreciationTotal",
			"depreciationTotalDifference"
	};
	private static final String[] SUB_LABELS = {"Label.AssetId",
			"Label.State",
			"Label.Asset",
			"Label.Transactions",
			"Label.AcquisitionTotalDifference",
			"Label.Asset",
			"Label.Transactions",
			"Label.DepreciationTotalDifference"
	};
	private static final String[] SUB_TOOLTIPS = {"Label.State",
			"Label.AcquisitionTotalDifference",
			"Label.DepreciationTotalDifference"
	};
	private static final short[] SUB_SIZES = {100,
			20,
			120,
			120,
			20,
			120,
			120,
			20
	};
	private Transformer[] sub_transformers = {null,
			ASSETSTATETRANSFORMER,
			DECIMALTRANSFORMER,
			DECIMALTRANSFORMER,
			DIFFERENCETRANSFORMER,
			DECIMALTRANSFORMER,
			DECIMALTRANSFORMER,
			DIFFERENCETRANSFORMER
	};

	public InternalComparisonAdapter(ESPProcess process, DataObject object)
			throws Exception {
		super(process, object);
		// With no active company nothing is initialised; show reports NoActiveCompany before any
		// of these fields is used.
		if (companyId == null) return;
		initialize(object);
	}

	private void initialize(DataObject object) throws Exception {
		// CompanyBO.get returns an array, and its first element is taken as the company.
		company = (Company)CompanyBO.get(dbData, companyId)[0];
		businessProcess = new ComparisonBP(dbData, loginHelper.getAs400(), env, company, numberOfPeriods, false);

		fb1 = new FloatBar();
		fb1.addAction(finish);

		Action details = new Action("Button.Details").setAdapter(getProcessAdapterPageName(AssetTransactionAdapter.PAGE)).setMethod("show");
		rowActions = new Action[]{details};

		// Names this page's internalShow as the return target for AssetTransactionAdapter;
		// internalShow redraws the stored tables without querying the business process again.
		getProcess().setAttribute("AssetTransactionAdapterReturnPage", getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("AssetTransactionAdapterReturnMethod", "internalShow");
	}

	public DataObject show(DataObject object) throws Exception {
		if (companyId == null) {
			object.addUIObject(new Message("NoActiveCompany", "error"));
			return finish(object);
		}

		comparisonValues = businessProcess.retrieveInternalCompanyComparisonValues();
		createMainTable();

		Iterator cvi = comparisonValues.iterator();
		while (cvi.hasNext()) {
			ComparisonValue comparisonValue = (ComparisonValue)cvi.next();

			// Example: a value with acquisition difference 0.00, depreciation difference 12.50 and
			// principle 2 sets internalDifferences[2] and internalDifference.
			if (comparisonValue.getAcquisitionTotalDifference().doubleValue() != 0.0 || comparisonValue.getDepreciationTotalDifference().doubleValue() != 0.0) {
				internalDifferences[comparisonValue.getAccountingPrinciple()] = true;

				internalDifference = true;
			}
		}

		if (internalDifference) {
			tabbedPanel = new TabbedPanel();

			// Element 0 holds the per-asset values for principle 1 and element 1 those for
			// principle 2, as used below.
			Vector[] vectorArray = businessProcess.retrieveInternalAssetComparisonValues();

			// index 1: first accounting principle
			if (internalDifferences[1]) {
				Tab tab1 = new Tab(env.getAPShortName1());

				// Reassigning comparisonValues is how createSubTable receives this principle's
				// rows; subTable is then replaced by each later call.
				comparisonValues = vectorArray[0];
				createSubTable();

				tab1.add(subTable);

				tabbedPanel.add(tab1);
			}

			// index 2: second accounting principle
			if (internalDifferences[2]) {
				Tab tab2 = new Tab(env.getAPShortName2());

				comparisonValues = vectorArray[1];
				createSubTable();

				tab2.add(subTable);

				tabbedPanel.add(tab2);
			}
		}

		return internalShow(object);
	}
	public DataObject internalShow(DataObject object) throws Exception {
		clearScreen(true, false, true);
		object.addUIObject(new Header("Title.InternalComparison", "screen_name"));

		object.addUIObject(mainTable);

		if (internalDifference) {
			object.addUIObject(new Header("Label.Deviations", "sub_screen_name"));

			object.addUIObject(tabbedPanel);
		}

		object.addUIObject(fb1);

		return object;
	}

	/**
	 * Reads comparisonValues as it stands at the call, so show calls it right after fetching the
	 * company-level values.
	 */
	private void createMainTable() throws Exception {
		mainTable = new CollectionTable(ComparisonValue.class, comparisonValues, numberOfPeriods);
		mainTable.setName(PAGE + "_MAIN");
		mainTable.setColumnNames(NAMES);
		mainTable.setColumnLabels(LABELS);
		mainTable.setColumnSizes(SIZES);
		mainTable.setDisplayTransformers(transformers);
		mainTable.setSortable(false);
		mainTable.setSelectable(false);

		mainTable.reload();

		TableHelper.setHeaderTooltips(mainTable, TOOLTIPS);
	}

	private void createSubTable() throws Exception {
		subTable = new CollectionTable(ComparisonValue.class, comparisonValues, numberOfPeriods);
		subTable.setName(PAGE + "_SUB");
		subTable.setColumnNames(SUB_NAMES);
		subTable.setColumnLabels(SUB_LABELS);
		subTable.setColumnSizes(SUB_SIZES);
		subTable.setDisplayTransformers(sub_transformers);
		subTable.setSortable(false);
		subTable.setSelectable(false);

		// Only sub-tables get the "Details" row action, which opens AssetTransactionAdapter's show
		// for the chosen asset row.
		TableHelper.createMenu(subTable, null, rowActions, null);
		subTable.reload();

		TableHelper.setHeaderTooltips(subTable, SUB_TOOLTIPS);
	}

}
