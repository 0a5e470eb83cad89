/*
 * Builds a test PDF with TestPdf and returns it straight away as a download instead of a screen,
 * naming the file after the translated "MenuItem.About" text plus ".pdf".
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.dataobject.BinaryObject;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.reports.TestPdf;

public class ReportTestAdapter extends Adapter
{
	private static final long serialVersionUID = -3019492915379179183L;

	public ReportTestAdapter(DataObject dataObject)
			throws Exception
	{
		super(dataObject);
	}

	public DataObject show(DataObject dataObject)
			throws Exception
	{
		BinaryObject bobj = new BinaryObject(new TestPdf().createPdf(dataObject).toByteArray(), "application/pdf",
				dataObject);
		bobj.openSaveAsDialog(dataObject.translate("MenuItem.About", dataObject
				.getLocale())
				+ ".pdf");
		return bobj;
	}
}
