package nl.quarara.fac.userb;

import java.util.Iterator;

import org.junit.Test;

import nl.quarara.esp.uiobjects.*;
import nl.quarara.fac.FacFixture;

public class UserBExploreTest {
	static void dump(UIObject o, String indent) {
		String s = indent + o.getClass().getSimpleName() + " id=" + o.getId() + " label=" + o.getLabel() + " lc=" + o.getLanguageCode() + " name=" + o.getName();
		if (o instanceof Field) s += " value=" + ((Field) o).getValue();
		System.out.println(s);
		if (o.getUIObjects() != null)
			for (Iterator i = o.getUIObjects().iterator(); i.hasNext();)
				dump((UIObject) i.next(), indent + "  ");
	}

	@Test
	public void explore() throws Exception {
		boolean gov = Boolean.getBoolean("gov");
		FacFixture f = FacFixture.behindLicenceCheck(gov ? "USERBXG" : "USERBX", false, gov);
		String[] items = System.getProperty("items", "MenuItem.Calculate").split(",");
		for (String item : items) {
			System.out.println("===== " + item);
			try {
				for (String step : item.split(">")) {
					String post = (f.web.request("POST", "/controller", "event", "onClick", "id", f.web.action(step).getId(), "updates", "true", "returntype", "xml"));
					f.web.request("GET", "/controller");
					System.out.println("-- after " + step + ": " + f.web.screen().getUIObjects(Message.class, true));
					for (Object a : f.web.screen().getUIObjects(Action.class, true)) if (((UIObject) a).getLanguageCode() != null && !((UIObject) a).getLanguageCode().startsWith("Menu")) System.out.println("ACT " + ((UIObject) a).getLanguageCode() + " " + a.getClass().getSimpleName());
					for (Object m : f.web.screen().getUIObjects(Message.class, true)) System.out.println("MSG " + ((UIObject) m).getLabel());
				}
				String r = f.web.lastResponse;
				System.out.println(r.length() > 3000 ? r.substring(0, 3000) : r);
				dump(f.web.screen(), "");
			} catch (Throwable t) { t.printStackTrace(System.out); }
		}
	}
}
