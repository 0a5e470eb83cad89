package nl.quarara.fac;

import static nl.quarara.fac.UserAData.*;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.adminb.AdminBData;
import nl.quarara.fac.db.Asset;

public class UserAScratchTest {
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("USERA9", false, false);
		AdminBData.assetType(f.dbData, "01");
		AdminBData.assetType(f.dbData, "01", "T2");
	}

	static void dump(String title) {
		System.out.println("=== SCREEN " + title);
		boolean on = false;
		for (Iterator i = f.web.screen().getUIObjects(UIObject.class, true).iterator(); i.hasNext();) {
			UIObject o = (UIObject) i.next();
			String s = o.getClass().getSimpleName();
			on |= s.equals("Window");
			if (on && (s.equals("Action") || s.endsWith("Field") || s.equals("Header") || s.equals("ComboBox") || s.equals("CheckBox") || s.equals("Message") || s.equals("Label") || s.equals("Window")))
				System.out.println("  " + s + " " + o.getLanguageCode() + " " + o.getId() + " " + (o instanceof nl.quarara.esp.uiobjects.InputComponent ? ((nl.quarara.esp.uiobjects.InputComponent) o).getValue() : ""));
		}
	}

	void tryJob(String id, String button, String ok, String... typed) {
		try {
			Asset a = plainAsset(f, "T1", id);
			System.out.println("EDIT " + id + " " + errors(edit(f.web, id)));
			System.out.println("OPEN " + id + " " + errors(go(f.web, button)));
			dump(button);
			if (ok != null) {
				System.out.println("OK " + id + " " + errors(go(f.web, ok, typed)));
				System.out.println("TRANS " + id + " " + transactions(a));
				dump("after");
			}
		} catch (Throwable t) {
			System.out.println("FAILED " + id + " " + button);
			t.printStackTrace(System.out);
		}
	}

	void step(String id, String ok, String... typed) {
		try {
			System.out.println("OK " + id + " " + ok + " " + errors(go(f.web, ok, typed)));
			dump("after " + ok);
		} catch (Throwable t) {
			System.out.println("FAILED " + id + " " + ok);
			t.printStackTrace(System.out);
		}
	}

	@Test
	public void explore() throws Exception {
		AdminBData.ledgerCompany(f, 2);
		Asset a = plainAsset(f, "T1", "X46D");
		edit(f.web, "X46D");
		step("X46D", "Button.DisInvestment");
		step("X46D", "@createDisInvestment", "Label.YieldValue=500", "NumberField#1=4");
		step("X46D", "@disinvest");
		System.out.println("TRANS X46D " + transactions(a));
		a = plainAsset(f, "T1", "X48");
		edit(f.web, "X48");
		step("X48", "Button.ChangeAssetType");
		step("X48", "@validateForm", "Label.TypeNew=T2");
		step("X48", "@createAccountingPrincipleForm");
		step("X48", "@changeAssetType");
		System.out.println("TRANS X48 " + transactions(a) + " " + a.getTypeId());
		a = plainAsset(f, "T1", "X44");
		nl.quarara.fac.db.Valuation v = (nl.quarara.fac.db.Valuation) a.getValuationsCollection(null).iterator().next();
		v.setNumberOfDepreciatedPeriods(3); v.setLastDepreciationBookYear(2026); v.setLastDepreciationPeriod(3); v.setPostedDepreciationBalance(new java.math.BigDecimal("300.00"));
		edit(f.web, "X44");
		step("X44", "@correctionForm");
		step("X44", "@createCorrections", "Label.ResidualValueAmount=120");
		System.out.println("TRANS X44 " + transactions(a));
		a = plainAsset(f, "T1", "X46W");
		v = (nl.quarara.fac.db.Valuation) a.getValuationsCollection(null).iterator().next();
		v.setNumberOfDepreciatedPeriods(12); v.setLastDepreciationBookYear(2026); v.setLastDepreciationPeriod(12); v.setPostedDepreciationBalance(new java.math.BigDecimal("1200.00"));
		edit(f.web, "X46W");
		step("X46W", "Button.WriteOff");
		step("X46W", "@createWriteOff");
		System.out.println("TRANS X46W " + transactions(a));
		a = plainAsset(f, "T1", "X47");
		go(f.web, "MenuItem.Asset");
		go(f.web, "Button.Refresh");
		System.out.println("ICM " + errors(AdminBData.clickRow(f.web, "X47", "Button.InterCompanyMovement")));
		step("X47", "@initCreateForm", "Label.ToCompany=2");
		step("X47", "@createDimensionsForm");
		step("X47", "@createAccountingPrincipleForm");
		step("X47", "@create");
		System.out.println("TRANS X47 " + transactions(a));
	}
}
