package nl.quarara.fac;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.bp.GenericTransactionBP;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

/** Drives the user-menu screens of allocation and maintenance and makes the data they need. */
public class UserMenu {

	/**
	 * Clicks the action (a float-bar button before any other action of that text) after typing
	 * values: "text=value" for the object with that label or code, "Class#n=value" for the n-th
	 * object of that simple class name, "label>n" for the n-th input after the last label with that
	 * code (an unlabelled field, or the period of a year-period grid), "row#n" to select the n-th row of the first table. An action
	 * "@name" is the one that calls method name. Returns the messages on the screen after the click.
	 */
	public static String go(FacWeb web, String action, String... typed) throws Exception {
		List params = new ArrayList();
		for (int i = 0; i < typed.length; i++) {
			// Limit 2 keeps any further "=" in the value.
			String[] nv = typed[i].split("=", 2);
			// "row#n" selects through the check box of the n-th row.
			if (nv[0].startsWith("row#"))
				params.add(((TableRow) web.table().getRows().get(Integer.parseInt(nv[0].substring(4)))).getUIObjects(CheckBox.class, false).get(0));
			else if (nv[0].contains(">"))
				params.add(after(web, nv[0].split(">")[0], Integer.parseInt(nv[0].split(">")[1])));
			else
				params.add(nv[0].contains("#") ? nth(web, nv[0].split("#")[0], Integer.parseInt(nv[0].split("#")[1])) : web.find(InputComponent.class, nv[0]));
			// Without "=" the value is "true", which ticks a check box.
			params.add(nv.length > 1 ? nv[1] : "true");
		}
		Action a = null;
		// Float-bar buttons are searched first; both loops stop at the first match.
		for (Iterator i = web.screen().getUIObjects(FloatBar.class, true).iterator(); a == null && i.hasNext();)
			for (Iterator j = ((UIObject) i.next()).getUIObjects(Action.class, true).iterator(); a == null && j.hasNext();) {
				Action b = (Action) j.next();
				a = action.equals(b.getLanguageCode()) ? b : null;
			}
		// Falling back: "@name" looks up by method, anything else by language code.
		a = a == null ? action.startsWith("@") ? web.byMethod(action.substring(1)) : web.action(action) : a;
		web.click(a, params.toArray());
		return web.messages();
	}

	/** The n-th object on the screen whose class has the simple name. */
	public static UIObject nth(FacWeb web, String kind, int n) {
		for (Iterator i = web.screen().getUIObjects(UIObject.class, true).iterator(); i.hasNext();) {
			UIObject o = (UIObject) i.next();
			// n counts down only on matches, so n = 2 returns the third object of that class.
			if (o.getClass().getSimpleName().equals(kind) && n-- == 0)
				return o;
		}
		// An AssertionError makes a missing object fail the test.
		throw new AssertionError(kind + " is not on the screen");
	}

	/** The n-th input component (from 0) after the last label object with the code. */
	public static UIObject after(FacWeb web, String code, int n) {
		List found = null;
		for (Iterator i = web.screen().getUIObjects(UIObject.class, true).iterator(); i.hasNext();) {
			UIObject o = (UIObject) i.next();
			// Every label with the code starts a new list, so inputs count from the last such
			// label.
			if (o instanceof Label && code.equals(o.getLanguageCode()))
				found = new ArrayList();
			else if (found != null && o instanceof InputComponent)
				found.add(o);
		}
		// Without a matching label the list stays null and this call throws.
		return (UIObject) found.get(n);
	}

	/** Creates an asset type through its create wizard. */
	public static String assetType(FacWeb web, String id) throws Exception {
		go(web, "MenuItem.AssetType");
		go(web, "Button.Create");
		// Only the first step is filled; the later steps keep their defaults.
		go(web, "Button.Next", "Label.Id=" + id, "Label.Description=Type " + id);
		go(web, "Button.Next");
		go(web, "Button.Next");
		return go(web, "Button.Complete");
	}

	/** Creates an asset of the type through the create-asset wizard. */
	public static String asset(FacWeb web, String id, String type, String value) throws Exception {
		go(web, "MenuItem.CreateAsset");
		go(web, "Button.Next", "Field#0=" + id, "Field#1=Asset " + id, "AssetTypeReferenceField#0=" + type, "FACDecimalField#0=" + value);
		go(web, "Button.Next");
		return go(web, "Button.Complete");
	}

	/**
	 * An activated asset of the type bought for 1200.00 in period 1 of 2026, linear over 12 periods
	 * (AssetData's), standing alone as the create wizard leaves it. With history (periods >= 0) its
	 * acquisition and that many periods of depreciation (100.00 each) are booked as the program
	 * books them, in the current batch.
	 */
	public static Asset plainAsset(FacFixture f, String type, String id) throws Exception {
		return plainAsset(f, type, id, -1);
	}

	public static Asset plainAsset(FacFixture f, String type, String id, int periods) throws Exception {
		Asset asset = AssetData.asset(f.dbData, FacFixture.COMPANY, type, id, "1200", 12);
		// No parent, so the asset stands alone.
		asset.setParent(null);
		Valuation valuation = (Valuation) asset.getValuationsCollection(null).iterator().next();
		// periods = -1 books nothing, 0 only the acquisition; 3 books 1200.00 in period 1, then
		// 100.00 in periods 1, 2 and 3.
		for (int period = 0; period <= periods; period++) {
			BigDecimal amount = new BigDecimal(period == 0 ? "1200.00" : "100.00");
			Transaction t = (Transaction) TransactionBO.create(f.dbData, FacFixture.COMPANY, 0, 1, "History", "A", id, 1, period == 0 ? 1 : 3, period == 0 ? 10 : 70,
					FacFixture.YEAR, Math.max(period, 1), FacFixture.YEAR, Math.max(period, 1), period == 0 ? amount : BigDecimal.ZERO, period == 0 ? BigDecimal.ZERO : amount,
					BigDecimal.ZERO, null, "", "", "", "", "", 0, 0, -1, f.user, type)[0];
			t.setState(1);
			if (period == 0) {
				// The acquisition becomes the valuation's first transaction.
				valuation.setDocumentNr1stTransaction(t.getDocumentNr());
				valuation.setSeqNr1stTransaction(1);
			} else
				GenericTransactionBP.updatePostedDepreciationBalance(asset, valuation, t, true);
		}
		return asset;
	}

	/** Opens the edit form of the asset from the refreshed asset list. */
	public static String edit(FacWeb web, String id) throws Exception {
		go(web, "MenuItem.Asset");
		go(web, "Button.Refresh");
		web.clickRow(id, "Button.Edit");
		return web.messages();
	}

	/** The asset's transactions, "type:amount1/amount2/amount3" each, in document order. */
	public static String transactions(Asset asset) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Iterator i = TransactionBO.getTransactions(asset).iterator(); i.hasNext();) {
			Transaction t = (Transaction) i.next();
			// Entries are separated by one space, none before the first.
			sb.append(sb.length() > 0 ? " " : "").append(t.getTransactionType()).append(':').append(t.getAmount1()).append('/').append(t.getAmount2()).append('/').append(t.getAmount3());
		}
		return sb.toString();
	}
}
