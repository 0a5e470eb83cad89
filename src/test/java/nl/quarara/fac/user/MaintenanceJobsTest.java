package nl.quarara.fac.user;

import static nl.quarara.fac.UserMenu.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import nl.quarara.esp.uiobjects.ComboBox;
import nl.quarara.esp.uiobjects.DecimalField;
import nl.quarara.esp.uiobjects.Image;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.AssetStateEnum;
import nl.quarara.fac.FacFixture;
import nl.quarara.fac.admin.AssetData;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetTypeBO;
import nl.quarara.fac.boadapters.IncomingFinancialTransactionBO;
import nl.quarara.fac.boadapters.WozValueBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.WozValue;

/** Allocation, parent assets, WOZ values and current capitalizations of the user maintenance menus. */
public class MaintenanceJobsTest {

	static final String LIB = "MAINT";
	static FacFixture f;

	@BeforeClass
	public static void setUp() throws Exception {
		f = FacFixture.behindLicenceCheck(LIB, false, false);
		AssetData.assetType(f.dbData, FacFixture.COMPANY, "T1");
		// WOZ values are kept for assets of a type with limited depreciation
		AssetTypeBO.create(f.dbData, FacFixture.COMPANY, "W1", "Buildings", 1, false, true, false, false, false, new int[5], new int[10], new boolean[10],
				new String[10], false);
	}

	static Asset asset(String id) throws Exception {
		return (Asset) AssetBO.get(f.company, id, false)[0];
	}

	/** The language code of the first message on the screen. */
	static String message() {
		return nth(f.web, "Message", 0).getLanguageCode();
	}

	static IncomingFinancialTransaction ift(String id) throws Exception {
		return (IncomingFinancialTransaction) IncomingFinancialTransactionBO.get(f.company, id)[0];
	}

	/**
	 * Opens the allocation of a new incoming transaction (100.00, 30.00 open) and fills the new-asset
	 * panel it offers with the id and type, and the typed values.
	 */
	static String allocate(String id, String... typed) throws Exception {
		AssetData.incomingTransaction(f.dbData, FacFixture.COMPANY, id, "Bought " + id);
		go(f.web, "MenuItem.Allocate");
		go(f.web, "Button.Refresh");
		f.web.clickRow("Bought " + id, "Button.Allocate");
		String[] all = new String[typed.length + 2];
		all[0] = "Field#3=A" + id;
		all[1] = "AssetTypeReferenceField#0=T1";
		System.arraycopy(typed, 0, all, 2, typed.length);
		return go(f.web, "Button.Next", all);
	}

	/** The open amount of an incoming transaction allocated to a new asset creates the asset with that investment. */
	@Test
	public void allocateToNewAsset() throws Exception {
		assertEquals("", allocate("41"));
		go(f.web, "Button.Next");
		assertEquals("", go(f.web, "Button.Complete", "NumberField#2=12"));
		assertEquals("10:30.00/0.00/0.00", transactions(asset("A41")));
		assertEquals(0, ift("41").getUnAllocatedValue().signum());
		assertEquals("Title.AllocateIFT_Transactions", nth(f.web, "Header", 0).getLanguageCode());
	}

	/**
	 * No more than the open amount is allocated; completing with the type's defaults, which
	 * lack a life, shows the depreciation form with the fault instead of creating the asset.
	 */
	@Test
	public void allocationRefusals() throws Exception {
		allocate("41B", "FACDecimalField#0=40");
		assertEquals("esp-value-too-large", message());
		assertNull(asset("A41B"));
		assertEquals("30.00", ift("41B").getUnAllocatedValue().toString());

		assertEquals("", allocate("41C"));
		go(f.web, "Button.Complete");
		assertEquals("esp-field-is-mandatory", message());
		assertNotNull(f.web.find(ComboBox.class, "Label.DepreciationMethod"));
		assertNull(asset("A41C"));
	}

	/** A parent asset made on its screen takes a sub-asset from the create-asset wizard and totals its book value. */
	@Test
	public void parentAssetTotalsSubAsset() throws Exception {
		go(f.web, "MenuItem.ParentAsset");
		go(f.web, "Button.Create");
		assertEquals("", go(f.web, "Button.Next", "Label.Id=P51", "Label.Description=Parent 51", "AssetTypeReferenceField#0=T1"));
		assertEquals("", go(f.web, "Button.Complete"));
		go(f.web, "MenuItem.CreateAsset");
		go(f.web, "Button.Next", "Field#0=S51", "Field#1=Sub 51", "ParentReferenceField#0=P51", "AssetTypeReferenceField#0=T1", "FACDecimalField#0=500");
		go(f.web, "Button.Next");
		assertEquals("", go(f.web, "Button.Complete", "NumberField#0=12"));
		assertEquals("P51", asset("S51").getParentId());

		go(f.web, "MenuItem.ParentAsset");
		go(f.web, "Button.Refresh");
		f.web.clickRow("P51", "Button.SubAssets");
		assertEquals("", f.web.messages());
		assertNotNull(f.web.row("S51"));
		assertEquals("500.00", ((DecimalField) f.web.find(DecimalField.class, "Label.BookValue")).getBigDecimal().toString());
		// a parent that has sub-assets is not deleted
		go(f.web, "MenuItem.ParentAsset");
		go(f.web, "Button.Delete", "row#" + f.web.table().getRows().indexOf(f.web.row("P51")));
		assertEquals("parent_asset_to_delete_has_sub_assets", message());
		assertNotNull(asset("P51"));
	}

	/** Opens the WOZ values of the asset and adds one with the typed values; the answers' errors. */
	static String woz(String id, String... typed) throws Exception {
		go(f.web, "MenuItem.WOZValue");
		go(f.web, "Button.Refresh");
		f.web.clickRow(id, "Button.Edit");
		go(f.web, "Button.Create");
		String errors = go(f.web, "Button.Next", typed);
		return errors.length() > 0 ? errors : go(f.web, "Button.Complete");
	}

	/** A WOZ value added to an asset of a limited-depreciation type is stored with its limit amount. */
	@Test
	public void wozValueStored() throws Exception {
		plainAsset(f, "W1", "W52");
		assertEquals("", woz("W52", "Label.WozValue=200000", "Label.LimitValPercentage=50"));
		WozValue stored = WozValueBO.getLastWozValue(f.dbData, FacFixture.COMPANY, "A", "W52");
		assertEquals(FacFixture.YEAR * 100 + 1, stored.getWOZValueYear() * 100 + stored.getWOZValuePeriod());
		assertEquals(0, stored.getWOZAmount().compareTo(new BigDecimal("200000")));
		assertEquals(0, stored.getLimitAmount1().compareTo(new BigDecimal("100000")));
		assertEquals(1, f.web.table().getRows().size());
		// a later value must start after the last one
		woz("W52", "Label.WozValue=250000", "NumberField#0=2026", "NumberField#1=1");
		assertEquals("PeriodNotAfterLastWOZPeriod", message());
	}

	/** Creates a current capitalization through its wizard: 1200.00 from period 1 of 2025, 300.00 depreciated. */
	static String capitalization(String id, int life, int remaining) throws Exception {
		go(f.web, "MenuItem.CurrentCapitalization");
		go(f.web, "Button.Create");
		go(f.web, "Button.Next", "Field#0=" + id, "Field#1=Capitalization " + id, "AssetTypeReferenceField#0=T1", "NumberField#0=2025", "NumberField#1=1",
				"FACDecimalField#0=1200");
		go(f.web, "Button.Next");
		return go(f.web, "Button.Complete", "FACDecimalField#1=300", "NumberField#0=" + life, "NumberField#2=" + remaining);
	}

	/** Current capitalizations are created, one activated with its history, the other deleted. */
	@Test
	public void currentCapitalizationCreatedActivatedDeleted() throws Exception {
		assertEquals("", capitalization("C53A", 48, 36));
		assertEquals("", capitalization("C53B", 48, 36));
		assertEquals(2, f.web.table().getRows().size());
		assertEquals("", go(f.web, "Button.Activate", "row#0"));
		Asset activated = asset("C53A");
		assertEquals(AssetStateEnum.ACTIVATED, activated.getState());
		assertEquals("20:1200.00/300.00/0.00", transactions(activated));
		assertEquals(1, f.web.table().getRows().size());
		go(f.web, "Button.Delete", "row#0");
		assertEquals("", go(f.web, "Button.OK"));
		assertNull(asset("C53B"));
		// with depreciation entered, the remaining life may not exceed the life
		capitalization("C53C", 12, 36);
		assertEquals("remainingLife_must_be_less_than_depreciatableLife", message());
		assertNull(asset("C53C"));
	}

	/** With alphanumeric asset ids the list of current capitalizations names the parent of one in its parent column. */
	@Test
	public void currentCapitalizationListNamesItsParent() throws Exception {
		f.company.setAssetIdType("A");
		try {
			// the screens read the id type when they open
			go(f.web, "MenuItem.CurrentCapitalization");
			go(f.web, "Button.Exit");
			go(f.web, "MenuItem.ParentAsset");
			go(f.web, "Button.Exit");
			go(f.web, "MenuItem.ParentAsset");
			go(f.web, "Button.Create");
			assertEquals("", go(f.web, "Button.Next", "Label.Id=P55", "Label.Description=Parent 55", "AssetTypeReferenceField#0=T1"));
			assertEquals("", go(f.web, "Button.Complete"));
			go(f.web, "MenuItem.CurrentCapitalization");
			go(f.web, "Button.Create");
			go(f.web, "Button.Next", "Field#0=C55", "Field#1=Capitalization C55", "ParentReferenceField#0=P55", "AssetTypeReferenceField#0=T1",
					"NumberField#0=2025", "NumberField#1=1", "FACDecimalField#0=1200");
			go(f.web, "Button.Next");
			assertEquals("", go(f.web, "Button.Complete", "FACDecimalField#1=300", "NumberField#0=48", "NumberField#2=36"));
			go(f.web, "Button.Refresh");
			UIObject parent = (UIObject) f.web.row("C55").getUIObjects(Image.class, true).get(0);
			assertEquals("Parent asset: P55 Parent 55", parent.getLabel());
			go(f.web, "Button.Delete", "row#" + f.web.table().getRows().indexOf(f.web.row("C55")));
			assertEquals("", go(f.web, "Button.OK"));
		} finally {
			f.company.setAssetIdType("N");
			go(f.web, "Button.Exit");
		}
	}
}
