/*
 * Read-only list of parent assets built on ParentAssetAdapter, with a refresh header action and a
 * context menu per row for sub assets, basic data and memo. initialize first lets the parent set
 * up, then replaces the inherited float bar, actions, title, selection mode and row builder. It
 * also sets the return page and method that the asset transaction adapter uses, so that adapter
 * comes back to showSubAssets here. showAssetDetails opens a window with a common tab and a
 * dimensions tab. It shows the asset and its type, the latest WOZ value and, per accounting
 * principle, the acquisition and book value totals of all its sub assets.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.helpers.TableHelper;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.ContextAction;
import nl.quarara.esp.uiobjects.ContextMenu;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.Tab;
import nl.quarara.esp.uiobjects.TabbedPanel;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.TableRowMethod;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.boadapters.WozValueBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.queries.AssetQuery;

public class ParentAssetInfoAdapter extends ParentAssetAdapter
{
	private static final long							serialVersionUID	= -2744757228895968078L;

	public static final String							PAGE				= ParentAssetInfoAdapter.class.getName();
	/**
	 * One shared instance formats every amount on the details window; its results are cast to
	 * String.
	 */
	private static final ZeroBigDecimalToBlankTransformer	DECIMALTRANSFORMER	= new ZeroBigDecimalToBlankTransformer();

	/**
	 * 
	 * @param process Represents a running process
	 * @param dataObject DataObject containing information from client
	 * @param isWindow not used; the adapter is never shown as a window
	 * @throws Exception if error occurs
	 */
	public ParentAssetInfoAdapter(ESPProcess process, DataObject dataObject, boolean isWindow) throws Exception
	{
		super(process, dataObject, false);
	}

	@Override
	protected void initialize(DataObject dataObject) throws Exception
	{
		// Parent setup must run first, because the fields set below replace what it set; fbShow
		// holds refresh plus the inherited finish action.
		super.initialize(dataObject);

		Action refresh = new Action("Button.Refresh").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("refresh");
		Action showAssetDetails = new Action("Button.BasicData").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("showAssetDetails");

		fbShow = new FloatBar();
		fbShow.addAction(refresh);
		fbShow.addAction(finish);

		headerActions = new Action[]{refresh};

		// Opens the show method of the memo page; the row builder drops it for assets without a
		// memo.
		Action memo = new Action("Label.Memo").setAdapter(getProcessAdapterPageName(MemoAdapter.PAGE)).setMethod("show");

		Action subAssets = new Action("Button.SubAssets").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("initSubAssets");
		// This order is the order of the context menu items in each row.
		rowActions = new Action[]{subAssets, showAssetDetails, memo};

		// Redirects from the asset transaction adapter then return to this page's showSubAssets
		// method.
		getProcess().setAttribute("AssetTransactionAdapterReturnPage", getProcessAdapterPageName(PAGE));
		getProcess().setAttribute("AssetTransactionAdapterReturnMethod", "showSubAssets");

		title = "Title.ParentAssetInfo";
		selectable = false;
		tableRowMethod = new AssetTableRowMethod();
	}

	public DataObject showAssetDetails(DataObject dataObject) throws Exception
	{
		// The asset comes from the row selected in the client's table and is kept in the inherited
		// asset field.
		asset = getAsset(TableHelper.getSelectedItem(dataObject));
		AssetType type = asset.getAssetType();
		// May be null; the start period, current WOZ value and limit value fields are then left
		// out.
		WozValue wozValue = WozValueBO.getLastWozValue(dbData, companyId, "A", asset.getId());

		Window window = new Window();
		window.setTop("10%");
		window.setRight("15%");
		// The title reads "Activum <id> - " followed by the translated BasicData label.
		window.setLabel("Activum " + asset.getId() + " - " + dataObject.translate("Button.BasicData", dataObject.getLocale()));

		TabbedPanel tabbedPanel = new TabbedPanel();
		Tab commonTab = new Tab("Label.Common");
		tabbedPanel.add(commonTab);

		Tab dimensionTab = new Tab("Label.Dimensions");
		tabbedPanel.add(dimensionTab);

		FieldGroup fg = new FieldGroup("");
		ReferenceField referenceField = new ReferenceField("Label.Asset");
		referenceField.setLength(10);
		referenceField.setDescriptionLength(40);
		referenceField.setReadonly(true);
		referenceField.setValue(asset.getId());
		referenceField.setDescription(asset.getDescription());
		fg.add(referenceField);

		referenceField = new ReferenceField("Label.Type");
		referenceField.setLength(10);
		referenceField.setDescriptionLength(40);
		referenceField.setReadonly(true);
		referenceField.setValue(type.getId());
		referenceField.setDescription(type.getDescription());
		fg.add(referenceField);

		commonTab.add(fg);
		dimensionTab.add(fg);

		if (wozValue != null)
		{
			fg = new FieldGroup("");

			Field field = new Field("Label.FACStartPeriod", "text", null, PeriodHelper.toString(asset.getStartUseYear(), asset.getStartUsePeriod()), 10);
			field.setReadonly(true);
			fg.add(field);

			field = new Field("Label.CurrentWOZValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(wozValue.getWOZAmount()), 15);
			field.setType("decimal");
			field.setReadonly(true);

			fg.add(field);
			commonTab.add(fg);
		}
		// Sub assets of this asset are fetched by id and credit flag, at most 999 rows.
		AssetQuery assetQuery = new AssetQuery(dbData, companyId);
		assetQuery.setQueryForSubAssets(asset.getId(), asset.getCredit());
		Collection subAssets = assetQuery.fetchData(null, null, null, 999);
		Iterator subAssetIterator = subAssets.iterator();
		Asset subAsset;
		Valuation valuation;
		// Totals are indexed by accounting principle 0..2, so a valuation with any other principle
		// would throw ArrayIndexOutOfBoundsException; accPrins records which principles occurred.
		BigDecimal[] aq = {new BigDecimal("0.00"), new BigDecimal("0.00"), new BigDecimal("0.00")};
		BigDecimal[] ds = {new BigDecimal("0.00"), new BigDecimal("0.00"), new BigDecimal("0.00")};
		boolean[] accPrins = new boolean[3];

		while (subAssetIterator.hasNext())
		{
			subAsset = (Asset) subAssetIterator.next();
			Collection valuations = subAsset.getValuationsCollection(null);
			Iterator valuationIterator = valuations.iterator();
			while (valuationIterator.hasNext())
			{
				valuation = (Valuation) valuationIterator.next();

				// Example: two principle-1 valuations with acquisition 1000.00 and 500.00 and
				// depreciation 200.00 and 100.00 give aq[1] 1500.00, ds[1] 300.00 and book value
				// 1200.00.
				aq[valuation.getAccountingPrinciple()] = aq[valuation.getAccountingPrinciple()].add(valuation.getPostedAcquisitionBalance());
				ds[valuation.getAccountingPrinciple()] = ds[valuation.getAccountingPrinciple()].add(valuation.getPostedDepreciationBalance());
				accPrins[valuation.getAccountingPrinciple()] = true;
			}
		}

		// Only principles 1 and 2 get a group, titled with the environment's names for them; each
		// shows acquisition value, book value (acquisition minus depreciation) and, with a WOZ
		// value, its matching limit amount.
		if (accPrins[1])
		{
			fg = new FieldGroup(env.getAPName1());

			Field field = new Field("Label.AcquisitionValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(aq[1]), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);

			field = new Field("Label.BookValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(aq[1].subtract(ds[1])), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);

			if (wozValue != null)
			{
				field = new Field("Label.LimitValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(wozValue.getLimitAmount1()), 15);
				field.setType("decimal");
				field.setReadonly(true);
				fg.add(field);
			}
			commonTab.add(fg);
		}

		if (accPrins[2])
		{
			fg = new FieldGroup(env.getAPName2());

			Field field = new Field("Label.AcquisitionValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(aq[2]), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);

			field = new Field("Label.BookValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(aq[2].subtract(ds[2])), 15);
			field.setType("decimal");
			field.setReadonly(true);
			fg.add(field);

			if (wozValue != null)
			{
				field = new Field("Label.LimitValue", "decimal", null, (String)DECIMALTRANSFORMER.transform(wozValue.getLimitAmount2()), 15);
				field.setType("decimal");
				field.setReadonly(true);
				fg.add(field);
			}
			commonTab.add(fg);
		}
		// A new panel set is built on each call, and its FIN and FAC dimension panels fill the
		// dimensions tab.
		AssetDimensionPanels dimensionPanels = new AssetDimensionPanels(loginHelper, dbData, env, company, true);
		dimensionTab.add(dimensionPanels.initializeFINDimensionPanel(asset, asset.getAssetType(), null, null));
		dimensionTab.add(dimensionPanels.initializeFACDimensionPanel(asset, asset.getAssetType(), true, null));

		Panel panel = new Panel();
		panel.addUIObject(tabbedPanel);

		window.add(panel);
		dataObject.addUIObject(window);

		return dataObject;
	}

	/**
	 * Builds each row's context menu from the row actions, copying each one into a new
	 * ContextAction so every row gets its own items.
	 */
	private class AssetTableRowMethod implements TableRowMethod, Serializable
	{
		private static final long	serialVersionUID	= -8908212449829197540L;

		public void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception
		{
			Asset asset = (Asset) row.getObject();
			ContextMenu menu = new ContextMenu();

			for (int i = 0; i < rowActions.length; i++)
			{
				// An action is left out only when it is the memo action and the row's asset has no
				// memo.
				if (!(rowActions[i].getLanguageCode().equals("Label.Memo") && !(asset.getHasMemo())))
				{
					ContextAction rowAction = new ContextAction(rowActions[i].getName());
					rowAction.setAdapter(rowActions[i].getPageid());
					rowAction.setMethod(rowActions[i].getMethod());
					menu.addContextMenuItem(rowAction);
				}
			}

			row.setContextMenu(menu);
		}
	}
}
