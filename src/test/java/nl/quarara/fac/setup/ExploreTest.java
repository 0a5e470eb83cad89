package nl.quarara.fac.setup;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.*;
import nl.quarara.fac.FacWeb;

public class ExploreTest {
	@BeforeClass
	public static void start() throws Exception {
		FacWeb.start();
	}

	static void dump(UIObject o, String indent) {
		String s = indent + o.getClass().getSimpleName() + " id=" + o.getId() + " label=" + o.getLabel() + " name=" + o.getName();
		if (o instanceof Field) s += " value=" + ((Field) o).getValue();
		System.out.println(s);
		if (o.getUIObjects() != null)
			for (Iterator i = o.getUIObjects().iterator(); i.hasNext();)
				dump((UIObject) i.next(), indent + "  ");
	}

	@Test
	public void explore() throws Exception {
		FacWeb web = new FacWeb();
		web.open();
		web.click(web.action("Button.Login"), web.find(Field.class, "Label.User"), "facsysbeh", web.find(Field.class, "Label.Password"), "secret");
		String[] items = System.getProperty("items", "MenuItem.Environments").split(",");
		for (String item : items) {
			System.out.println("===== " + item);
			Action a = web.action(item);
			System.out.println("action " + a.getId() + " page=" + a.getPageid() + " method=" + a.getMethod());
			web.request("POST", "/controller", "event", "onClick", "id", a.getId(), "updates", "true", "returntype", "xml");
			System.out.println(web.lastResponse.substring(0, Math.min(web.lastResponse.length(), 1500)));
			web.request("GET", "/controller");
			dump(web.screen(), "");
		}
	}
}
