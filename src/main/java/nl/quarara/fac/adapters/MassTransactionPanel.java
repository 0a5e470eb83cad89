/*
 * Provides the shared base and static helpers for the mass transaction screens. The abstract panel
 * holds the company, its data set, the login helper and the book year range. The static helpers
 * build a read-only batch header and a group of extra batch details. addGridComponent and
 * addExtraInfoAction look up the first grid and float bar inside the header they receive, so they
 * expect a header made by getHeaderPanel. Subclasses supply the submit parameters and validation,
 * and can put their error texts on the page through addErrors.
 */
package nl.quarara.fac.adapters;

import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.HeaderPanel;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.ReferenceField;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.MassTransactionProcessTypeEnum;
import nl.quarara.fac.TransactionBatchCodeEnum;
import nl.quarara.fac.TransactionBatchStateEnum;
import nl.quarara.fac.bp.MassTransactionBP;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.TransactionBatch;

/**
 * Base for mass transaction panels; subclasses supply their submit parameters and validation. The
 * header helpers are static and add to the float bar and grid of the header they are given.
 */
public abstract class MassTransactionPanel extends Panel
{
	private static final long serialVersionUID = -1202959732434429516L;

	protected Company company;
	protected Company dataSet;
	protected LoginHelper loginHelper;
	protected String bookYearMin;
	protected String bookYearMax;

	public MassTransactionPanel(Company company, LoginHelper loginHelper, String bookYearMin, String bookYearMax)
			throws Exception
	{
		this.company = company;
		this.loginHelper = loginHelper;
		this.bookYearMin = bookYearMin;
		this.bookYearMax = bookYearMax;
		this.dataSet = company.getDataSet();
		// A company without its own data set uses itself, so dataSet is set whenever the
		// constructor completes.
		if (dataSet == null)
		{
			dataSet = company;
		}
		this.setForceBorder(true);
	}

	/**
	 * Builds a read-only header showing the batch code, id with process type, and state. Its grid
	 * and float bar take what addGridComponent and addExtraInfoAction add to this header.
	 */
	public static Panel getHeaderPanel(TransactionBatch transactionBatch) throws Exception
	{
		Panel panel = new HeaderPanel();
		FieldGroup fg = new FieldGroup();
		fg.forceBorder(false);
		ESPGridLayout grid = new ESPGridLayout();
		// Three column widths, 146, 50 and 0; the float bar sits in the narrow middle column of
		// row 0, between the batch code label and the batch id field.
		grid.setColumnWidths(new short[] { 146, 50, 0 });
		fg.add(grid);
		grid.add(new Label(TransactionBatchCodeEnum.getValue(transactionBatch
				.getBatchCode())), 0, 0, 1, 1, "0", "17");
		// The float bar starts empty; addExtraInfoAction later fills it with the info button.
		FloatBar fb = new FloatBar();
		grid.add(fb, 0, 1, 1, 1, "0", "17");
		// The numeric batch id is turned into text by appending an empty string and shown as the
		// reference value. The process type becomes its description, with up to 40 characters
		// shown.
		ReferenceField reffld = new ReferenceField("", "text", "",
				transactionBatch.getBatchId() + "", 10);
		reffld.setDescriptionLength("40");
		reffld.setDescription(MassTransactionProcessTypeEnum
				.getValue(transactionBatch.getMassTransactionProcessType()));
		reffld.setReadonly(true);
		grid.add(reffld, 0, 2, 1, 1, "0", "17");
		grid.add(new Label("Label.State"), 2, 0, 1, 1, "0", "17");
		Field field = new Field("", "text", null, TransactionBatchStateEnum
				.getValue(transactionBatch.getState()),
				20);
		field.setReadonly(true);
		grid.add(field, 2, 2, 1, 1, "0", "17");
		panel.addUIObject(fg);
		return panel;
	}

	public static void addExtraInfoAction(Panel header, Action action)
	{
		FloatBar fb = (FloatBar) header.getFirstUIObject(FloatBar.class, null, true);
		// Removing any action with the same name first means calling this again replaces the
		// button instead of adding a second one.
		fb.removeAction(action.getName());
		fb.addAction(action);
	}

	public static FieldGroup getExtraBatchDetails(TransactionBatch transactionBatch,
			boolean includeProcessType) throws Exception
	{
		FieldGroup fg = new FieldGroup("Label.ExtraInfo");
		// The process type is optional here because callers may already show it in the header.
		if (includeProcessType)
		{
			String procType = MassTransactionProcessTypeEnum.getValue(transactionBatch
					.getMassTransactionProcessType());
			Field field = new Field("Label.ProcType", "text", null, procType);
			field.setReadonly(true);
			fg.add(field);
		}
		String[][] details = MassTransactionBP
				.getInstanceFor(transactionBatch).getExtraBatchDetails(transactionBatch);
		// Each row of details is a pair: index 0 becomes the field label and index 1 its read-only
		// value.
		for (int i = 0; i < details.length; i++)
		{
			Field field = new Field(details[i][0], "text", null, details[i][1]);
			field.setReadonly(true);
			fg.add(field);
		}
		return fg;
	}

	/**
	 * Places o as a single cell at row r, column c of the first grid in header, with the same
	 * fixed cell arguments that getHeaderPanel uses.
	 */
	public static void addGridComponent(Panel header, UIObject o, int r, int c)
	{
		((ESPGridLayout) header.getFirstUIObject(ESPGridLayout.class, null, true)).add(o, r, c, 1, 1, "0", "17");
	}

	/**
	 * Subclasses add their own job parameters to parms and return the resulting list.
	 */
	public abstract List addSubmitParms(List parms) throws Exception;

	/**
	 * Returns false when the data fails the subclass checks; addErrors can attach the messages.
	 */
	public abstract boolean validate(DataObject dataObject) throws Exception;

	protected void addErrors(DataObject dataObject, String[] errors) throws Exception
	{
		for (int i = 0; i < errors.length; i++)
		{
			// Null and blank entries are skipped, so {"E1", null, "  "} yields exactly one error
			// message.
			if (errors[i] != null && errors[i].trim().length() > 0)
			{
				dataObject.addUIObject(new Message(errors[i], "error"));
			}
		}
	}
}
