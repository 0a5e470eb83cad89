package nl.quarara.fac.usera;

import static nl.quarara.fac.UserAData.*;
import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.adminb.AdminBData;

public class MaintenanceJobsTest {

	static final String LIB = "USERA3";
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck(LIB, false, false);
		AdminBData.assetType(f.dbData, FacFixture.COMPANY, "T1");
	}

	static void dump(String title) {
		System.out.println("=== " + title);
		for (Iterator i = f.web.screen().getUIObjects(UIObject.class, true).iterator(); i.hasNext();) {
			UIObject o = (UIObject) i.next();
			if (o instanceof InputComponent || o instanceof Action || o instanceof Message || o.getClass().getSimpleName().equals("Header"))
				System.out.println(o.getClass().getSimpleName() + " code=" + o.getLanguageCode() + " label=" + o.getLabel() + " name=" + o.getName()
					+ (o instanceof InputComponent ? " value=" + ((InputComponent) o).getValue() : ""));
		}
	}

	@Test
	public void explore() throws Exception {
		AdminBData.incomingTransaction(f.dbData, FacFixture.COMPANY, "41", "Machine bought");
		System.out.println(errors(go(f.web, "MenuItem.Allocate")));
		dump("allocate list");
		System.out.println(errors(AdminBData.clickRow(f.web, "Machine bought", "Button.Allocate")));
		dump("allocate");
	}
}
