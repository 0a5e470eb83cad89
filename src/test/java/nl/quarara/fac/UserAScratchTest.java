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

	@Test
	public void explore() throws Exception {
		tryJob("X45", "Button.AdditionalDepreciation", "@createAdditionalDepreciation", "Label.AdditionalDepreciation=100");
		tryJob("X46", "Button.Investment", "@createInvestment", "Label.Amount=300");
		tryJob("X46D", "Button.DisInvestment", "@createDisInvestment", "Label.YieldValue=500");
		tryJob("X48", "Button.ChangeAssetType", "@validateForm", "Label.TypeNew=T2");
	}
}
