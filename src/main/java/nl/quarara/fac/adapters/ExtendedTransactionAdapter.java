/*
 * Shows a read-only pop-up window with details of the transaction selected in a table, built
 * around its asset. show branches on the main transaction type: type 1 shows either a new asset or
 * an additional investment, type 2 a disinvestment, type 4 redirects to the standard transaction
 * page, and any other type adds nothing. Asset data comes from AssetPanels, split into one tab per
 * accounting principle, with a second tab only when the asset has more than one valuation. For
 * investments and disinvestments each tab also lists the document's transactions. Fields keep the
 * state of the last show call, which showDimensionPanel reuses.
 */
package nl.quarara.fac.adapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CollectionTable;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.NumberField;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.RedirectAction;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.esp.util.Transformer;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

public class ExtendedTransactionAdapter extends FACProcessAwareAdapter {
	private static final long serialVersionUID = 3222365021538547885L;
	
	private static final DecimalTransformer DECIMALTRANSFORMER = new DecimalTransformer();
	
	public static final String PAGE = ExtendedTransactionAdapter.class.getName();
	
	private Company company;
	private Transaction transaction;
	private Asset asset;
	private AssetPanels panels;
	private AssetType assetType;
	private boolean ap2Present = false;
	
	private Window window;
	private TabbedPanel tabbedPanel;
	private Tab[] tabs;
	private String[] tabTexts = new String[2];
	private CollectionTable table;
	
	/**
	 * Column arrays for the transaction tables, parallel by index: amount columns turn zero into
	 * blanks through their transformer, and only the type and description columns can be sorted.
	 */
	private static final String[] NAMES =   { "FACYearAndPeriod", "transactionType", "valueForAmount1", "valueForAmount2", "valueForAmount3", "description", "documentAndSequenceNumber" };
	private static final String[] LABELS = { "Label.Period", "Label.TransactionType", "Label.Acquisition", "Label.Depreciation", "Label.Interest", "Label.Description", "Label.TransNbrShort" };
	private static final short[]  SIZES =   { 80, 150, 120, 120, 120, 200, 100 };
	private static final String[] TYPES; static { TYPES = new String[] { null, "text", null, null, null, null }; }
	private static final ZeroBigDecimalToBlankTransformer ZTB_DECIMALTRANSFORMER = new ZeroBigDecimalToBlankTransformer();
	private static final Transformer[] TRANSFORMERS = new Transformer[] { null, new TransactionTypeTransformer(), ZTB_DECIMALTRANSFORMER, ZTB_DECIMALTRANSFORMER, ZTB_DECIMALTRANSFORMER, null, null };
	private static final boolean[] COLUMNNOWRAPS = new boolean[] { true, true, true, true, true, true, true };
	private static final boolean[] SORTABLE = new boolean[] { false, true, false, false, false, true, false };

    /**
     * Details opens the chosen transaction with the show method of TransactionAdapter.
     */
    private Action[] rowActions = new Action[] {
    		new Action("Button.Details").setAdapter(getProcessAdapterPageName(TransactionAdapter.PAGE)).setMethod("show")
	    };

	/**
     * Constructor for ExtendedTransactionAdapter.
     * @param process
     * @param aDataObject
     * @throws Exception
     */
    public ExtendedTransactionAdapter(ESPProcess process, DataObject aDataObject) throws Exception {
        super(process, aDataObject);
        // Without a company id initialize is skipped, so company and the tab texts stay unset.
        if (this.companyId == null) return;
        
        initialize(aDataObject);
    }

  	private void initialize(DataObject aDataObject) throws Exception {
  		company = (Company)CompanyBO.get(dbData, companyId)[0];
  		
  		// Tab titles come from the environment's short names for the two accounting principles;
  		// with government activation the first title becomes Details.
  		tabTexts[0] = env.getAPShortName1();
  		tabTexts[1] = env.getAPShortName2();
  		
		if (governmentActivated) {
			tabTexts[0] = "Details";
		}
	}
  	
  	public DataObject show(DataObject aDataObject) throws Exception {
  		window = new Window();
  		window.setTop("20%");
  		window.setLeft("20%");
  		
   		transaction = (Transaction)TableHelper.getSelectedItem(aDataObject);
   		int mainTransactionType = transaction.getMainTransactionType();
   		
   		switch (mainTransactionType) {
   			case 1:
   		  		asset = transaction.getAsset();
   		  		assetType = asset.getAssetType();
   		  		// More than one valuation means the asset has a second accounting principle, which
   		  		// gets its own tab.
   		  		ap2Present = asset.getValuationsCollection(null).size() > 1;
   		  		
		  		// An asset that originated through a financial transaction or a credit is shown as
		  		// a new asset; otherwise the transaction adds to an existing asset.
		  		if (transaction.getAssetOriginatedByFinancialTransaction() || transaction.getAssetOriginatedByCredit()) {
		  			showNewAsset();
		  		} else {
		   			showAdditionalInvestment();
		   		}
		  		
		  		aDataObject.addUIObject(window);
		   		
		        break;
   			
   			case 2:
   				asset = transaction.getAsset();
   		  		assetType = asset.getAssetType();
   		  		ap2Present = asset.getValuationsCollection(null).size() > 1;
		  		
   				showDisinvestment();
		  		
		  		aDataObject.addUIObject(window);
		   		
   				break;
   			
   			case 4:
   				// shown on the standard transaction page
   				aDataObject.addUIObject(new RedirectAction(getProcessAdapterPageName(TransactionAdapter.PAGE), "show", getProcess().getProcessId()));
   				break;
   		}
   		
  		// For a type other than 1, 2 or 4 the request comes back unchanged, with no window.
  		return aDataObject;
  	}
  	
  	private void showNewAsset() throws Exception {
  		window.setLabel("Title.NewAsset");
  		FieldGroup fg = getHeaderFieldGroup();

  		Field field = new Field("Label.Transaction", "text", null, transaction.getDocumentAndSequenceNumber()); field.setReadonly(true); fg.add(field);
  		field = new Field("Label.AcquisitionValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(transaction.getAmount1()), 15); field.setReadonly(true); fg.add(field);

		Valuation valuation = (Valuation)ValuationBO.get(dbData, companyId, "A", asset.getId(), 1)[0];
		// Depreciation totals appear only when a valuation exists and has depreciated periods or a
		// non-zero posted balance; for example 0 periods with a balance of 0.00 hides both fields,
		// while 0 periods with a balance of 250.00 shows them.
		if (valuation != null && valuation.getNumberOfDepreciatedPeriods() != 0 || (valuation != null && valuation.getPostedDepreciationBalance().doubleValue() != 0)) {
	  		field = new Field("Label.TotalDepreciationAmount", "decimal", null, (String)DECIMALTRANSFORMER.transform(valuation.getPostedDepreciationBalance()), 15); field.setReadonly(true); fg.add(field);
	  		field = new Field("Label.DepreciatedPeriods", "number", null, valuation.getNumberOfDepreciatedPeriods() + "", 4); field.setReadonly(true); fg.add(field);
		}

  		window.add(fg);
  		
  		// The dimensions button later reads this.panels, so it depends on the panels built below
  		// remaining in the field.
  		Action showDimensionPanel = new Action("Label.Dimensions").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showDimensionPanel");
  		FloatBar fb = new FloatBar();
  		fb.addAction(showDimensionPanel);
  		window.add(fb);
  		
  		this.panels = new AssetPanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, governmentActivated, asset, false, false, false, null, false, null, null);
  		this.panels.setValues();
  		
  		this.tabbedPanel = new TabbedPanel();
  		this.tabs = new Tab[2];
  		
  		// Tab 0 is the first accounting principle; each tab is adjusted and set read-only before
  		// it is added.
  		updateValuationPanel(0);
  		panels.apTabs[0].setReadonly(true);
  		tabs[0] = panels.apTabs[0];
  		this.tabbedPanel.add(tabs[0]);
  		if (ap2Present) {
  	  		updateValuationPanel(1);
  	  		panels.apTabs[1].setReadonly(true);
  			tabs[1] = panels.apTabs[1];
  			this.tabbedPanel.add(tabs[1]);
  		}
  		
  		Panel panel = new Panel();
  		panel.addUIObject(this.tabbedPanel);
  		window.add(panel);
	}
  	
  	private FieldGroup getHeaderFieldGroup() throws Exception {
  		FieldGroup fg = new FieldGroup("");
  		fg.forceBorder(true);
  		
  		ReferenceField rf = new ReferenceField("Label.Asset");
  		rf.setLength(10);
  		rf.setDescriptionLength(40);
  		rf.setReadonly(true);
  		rf.setValue(this.asset.getId());
  		rf.setDescription(this.asset.getDescription());
  		fg.add(rf);

  		rf = new ReferenceField("Label.Type");
  		rf.setLength(10);
  		rf.setDescriptionLength(40);
  		rf.setReadonly(true);
  		rf.setValue(assetType.getId());
  		rf.setDescription(assetType.getDescription());
  		fg.add(rf);
  		
  		// The start period text is built by PeriodHelper from the asset's start-of-use year and
  		// period.
  		Field startPeriodField = new Field("Label.StartPeriod", "text", null, PeriodHelper.toString(asset.getStartUseYear(), asset.getStartUsePeriod()), 10);
  		startPeriodField.setReadonly(true);
  		fg.add(startPeriodField);
  		
		return fg;
  	}
  	
	private void updateValuationPanel(int ap) throws Exception {
		// Hides the editable values block and swaps the last-depreciated field for a read-only
		// field with the depreciable life; the paused flag stays visible only when true, and the
		// interest start only when its book year is not 0.
		panels.values[ap].setHidden(true);
		NumberField life = new NumberField("Label.DepreciationLife", 4, true); life.setReadonly(true); life.setValue(panels.valuation[ap].getDepreciatableLife());
		panels.depreciationGroups2[ap].replaceUIObject(panels.lastDepreciated[ap], life);
        if (panels.depreciationPaused[ap].getValueAsBoolean() == false) panels.depreciationPaused[ap].setHidden(true);
        if (panels.startInterest[ap].getBookYear().getIntValue() == 0) panels.startInterest[ap].setHidden(true);
	}

	/**
	 * Uses the panels of the last window shown; both dimension panels are set read-only and placed
	 * in a separate window.
	 */
	public DataObject showDimensionPanel(DataObject aDataObject) throws Exception {
  		Window dimensionWindow = new Window();
  		dimensionWindow.setLabel("Label.Dimensions");
  		panels.finDimensionPanel.setReadonly(true);
  		panels.facDimensionPanel.setReadonly(true);
  		dimensionWindow.add(panels.finDimensionPanel);
  		dimensionWindow.add(panels.facDimensionPanel);
		aDataObject.addUIObject(dimensionWindow);
		
  		return aDataObject;
	}
  	  	
	private void showAdditionalInvestment() throws Exception {
  		window.setLabel("Title.AdditionalInvestment");
  		FieldGroup fg = getHeaderFieldGroup();
  		window.add(fg);
  		setValuesForAdditionalInvestmentOrDisinvestment();
	}
  	
	private void showDisinvestment() throws Exception {
  		window.setLabel("Label.DisInvestment");
  		FieldGroup fg = getHeaderFieldGroup();
  		window.add(fg);
  		setValuesForAdditionalInvestmentOrDisinvestment();
	}
	
	private void setValuesForAdditionalInvestmentOrDisinvestment() throws Exception {
  		panels = new AssetPanels(loginHelper, dbData, env, company, bookYearMin, bookYearMax, numberOfPeriods, governmentActivated, asset, false, false, false, null, false, null, null);
		panels.setValues();
		
  		tabbedPanel = new TabbedPanel();
  		tabs = new Tab[2];
  		
  		tabs[0] = new Tab(tabTexts[0]);
  		tabbedPanel.add(tabs[0]);
  		setValuesForTab(0);
  		
  		if (ap2Present) {
  			tabs[1] = new Tab(tabTexts[1]);
  			tabbedPanel.add(tabs[1]);
  			setValuesForTab(1);
  		}
  		
  		Panel panel = new Panel();
  		panel.addUIObject(tabbedPanel);
  		window.add(panel);
		
  		Collection allTransactions = TransactionBO.getTransactionsForDocument(transaction);
  		// accounting principle 0 shows all transactions of the document
  		if (ap2Present == false) {
  			createTable(allTransactions, 0);
  			tabs[0].add(table);
  		} else {
  			// With two principles, tab 0 lists principle 1 and tab 1 lists principle 2, so tab
  			// index and principle number differ by one.
  			createTable(allTransactions, 1);
  			// Each createTable call reassigns table, so each table is added to its tab before the
  			// next call replaces it.
  			tabs[0].add(table);
  			
  			createTable(allTransactions, 2);
  			tabs[1].add(table);
  		}
	}

	private void setValuesForTab(int ap) throws Exception {
		panels.depreciatableLife[0].setReadonly(true);
		tabs[ap].add(panels.values[ap]);
	}
	
	private void createTable(Collection allTransactions, int accountingPrinciple) throws Exception {
		Collection theCollection;
		// Principle 0 keeps the full collection; any other value keeps only transactions whose
		// accounting principle equals it, so 2 keeps only second-principle rows.
		if (accountingPrinciple != 0) {
			theCollection = new ArrayList();
			Iterator transactionIterator = allTransactions.iterator();
			while (transactionIterator.hasNext()) {
				Transaction transaction = (Transaction)transactionIterator.next();
				if (transaction.getAccountingPrinciple() == accountingPrinciple) theCollection.add(transaction);
			}
		} else {
			theCollection = allTransactions;
		}
		table = new CollectionTable(Transaction.class, theCollection, 12);
		table.setName(PAGE);
		table.setColumnNames(NAMES);
		table.setColumnLabels(LABELS);
		table.setColumnSizes(SIZES);
		table.setColumnTypes(TYPES);
		table.setDisplayTransformers(TRANSFORMERS);
		table.setColumnNoWraps(COLUMNNOWRAPS);
		table.setColumnSortable(SORTABLE);
		table.setSortable(true);
		// Rows cannot be selected here; the Details menu action leads on to the transaction.
		table.setSelectable(false);
		
  		TableHelper.createMenu(table, null, rowActions);
		
		table.reload();
	}
}
