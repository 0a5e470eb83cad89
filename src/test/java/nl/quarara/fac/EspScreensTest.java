package nl.quarara.fac;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.CronSimpleSchedulePanel;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.Table;
import nl.quarara.esp.uiobjects.TableHeaderField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.ViewAction;
import nl.quarara.esp.uiobjects.Window;
import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.AnalysisGroupBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.jsql.UserSettings;

/** Framework faults on the screens of the jobs: table search, images, the view action, column selection; the schedule panel. */
public class EspScreensTest {

	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck("ESPSCRN", false, false);
		AssetData.assetType(f.dbData, FacFixture.COMPANY);
		AssetData.asset(f.dbData, FacFixture.COMPANY, "S1", "1000.00", 60);
		AssetData.asset(f.dbData, FacFixture.COMPANY, "S2", "1000.00", 60);
		assertNull(AnalysisGroupBO.create(f.dbData, FacFixture.COMPANY, 1, 2, "Colour", "Col", "A", 5, 0, false, 0)[1]);
		AnalysisGroup group = (AnalysisGroup) AnalysisGroupBO.get(f.dbData, FacFixture.COMPANY, 1)[0];
		assertNull(AssetValueBO.create(f.dbData, FacFixture.COMPANY, "A", "S1", group, "Red")[1]);
		assertNull(AssetValueBO.create(f.dbData, FacFixture.COMPANY, "A", "S2", group, "R_d")[1]);
	}

	/**
	 * The asset list, searched on a free value (a column its query rewrites): the typed text begins
	 * the value, its wildcard characters taken as they are. Its images show their picture.
	 */
	@Test
	public void assetListIsSearchedOnAFreeValue() throws Exception {
		String page = f.web.click(f.web.action("MenuItem.Asset"));
		assertTrue(page, page.contains(".png\" title=\""));
		f.web.click(f.web.action("Button.Search"), f.web.find(Field.class, "Colour"), "R");
		assertEquals(2, f.web.table().getRows().size());
		f.web.click(f.web.action("Button.Search"), f.web.find(Field.class, "Colour"), "R_");
		assertEquals(1, f.web.table().getRows().size());
		assertEquals("S2", ((Asset) ((TableRow) f.web.table().getRows().get(0)).getObject()).getId());
	}

	/** The view action offers the skins; the chosen one is the user's setting and styles the page. */
	@Test
	public void viewChangesTheSkin() throws Exception {
		f.web.click(f.web.find(ViewAction.class, "MenuItem.View"));
		String page = f.web.submit(f.web.find(ComboBox.class, "MenuItem.View"), "|consist|");
		assertTrue(page, page.contains("<link href=\"skins/consist/style.css\""));
		assertEquals("|consist|", new UserSettings("fac", f.user).getValue("LookAndFeel", "SK", true));
	}

	/**
	 * A column dragged from the column selection window onto the list's header is moved there; the
	 * window closed before is not told of the drop, and its order is not applied.
	 */
	@Test
	public void columnDropIsToldToTheOpenSelectionWindowOnly() throws Exception {
		f.web.click(f.web.action("MenuItem.Asset"));
		Table list = f.web.table();
		f.web.click(list.getContextMenu().getAction("column-selection", false));
		Table closed = selectionTable();
		String closedOrder = columnNames(closed);
		f.web.click(f.web.inWindow("cancel"));
		f.web.click(list.getContextMenu().getAction("column-selection", false));
		Table open = selectionTable();
		TableRow dragged = (TableRow) open.getRows().get(2);
		OutputField draggedField = (OutputField) dragged.getUIObjects(OutputField.class, false).get(0);
		TableHeaderField target = null;
		for (TableHeaderField field : list.getHeader().getTableHeaderFields())
			if (field.getName().equals(columnNames(open).split(";")[0]))
				target = field;
		f.web.request("POST", "/controller", "event", "draggedAndDropped", "id", target.getId(), "draggedObjectId", draggedField.getId(),
			"sourceObjectId", dragged.getId(), "targetObjectId", target.getId(), "draggedObjectX", "0", "draggedObjectY", "0", "sourceX", "0",
			"sourceY", "0", "targetX", "0", "targetY", "0", "updates", "true", "returntype", "xml");
		assertEquals(draggedField.getName(), list.getColumnsToDisplay()[0]);
		assertEquals(columnNames(open), String.join(";", list.getColumnsToDisplay()));
		assertEquals(closedOrder, columnNames(closed));
	}

	private Table selectionTable() {
		java.util.List windows = f.web.screen().getUIObjects(Window.class, true);
		return (Table) ((UIObject) windows.get(windows.size() - 1)).getUIObjects(Table.class, true).get(0);
	}

	private static String columnNames(Table selection) {
		StringBuilder names = new StringBuilder();
		for (Object row : selection.getRows())
			names.append(names.length() == 0 ? "" : ";").append(((OutputField) ((TableRow) row).getUIObjects(OutputField.class, false).get(0)).getName());
		return names.toString();
	}

	/** The schedule panel takes day numbers 1 to 31 only: a month has no day 0. */
	@Test
	public void schedulePanelRefusesDayZero() throws Exception {
		CronSimpleSchedulePanel panel = new CronSimpleSchedulePanel(null);
		panel.setCronString(null, "|M|1,15|08:00|||0");
		assertEquals("0 0 8 1,15 * ? *|M|1,15|08:00|||0", panel.getCronString()[1]);
		panel.setCronString(null, "|M|0,15|08:00|||0");
		assertEquals("invalid-daynumber", panel.getCronString()[0]);
	}
}
