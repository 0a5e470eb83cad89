/*
 * Builds a semicolon-separated report in one shared StringBuffer. The constructor first writes the
 * selection block and then the header rows. createCsv then walks the collection, asks the
 * subclass's getRowValues for each element, appends every non-null result as a quoted row, and
 * returns the bytes. The buffer is never reset, so a second createCsv call appends the data rows
 * again.
 */
package nl.quarara.fac.reports;

import java.util.Collection;
import java.util.Iterator;

import nl.quarara.fac.DateHelper;
import nl.quarara.fac.FacConstants;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.fac.ui.AssetSelection;
import nl.quarara.fac.ui.IncomingFinancialTransactionSelection;
import nl.quarara.jeelog.Log;

public abstract class CSVHelper
{
	/**
	 * Data source for createCsv; a null collection throws at size() or iterator() there.
	 */
	private Collection collection;
	protected final static String FILETYPE = "csv";
	
	/**
	 * Receives every line of the output in the order the add methods are called: selections, then
	 * headers, then data rows.
	 */
	private StringBuffer sb = new StringBuffer();
	protected FISHelper fisHelper = null;
	protected FMSHelper fmsHelper = null;
	
	/**
	 * The helpers are assigned before addSelections because the asset and transaction selection
	 * branches pass them to toString().
	 */
	protected CSVHelper( String[][] selections, Collection collection, String[][] labels, FMSHelper fmsHelper, FISHelper fisHelper) throws Exception
	{
		this.collection = collection;
		this.fmsHelper = fmsHelper;
		this.fisHelper = fisHelper;
		// With null selections, neither the selection lines nor the closing date;time line are
		// written; the output starts directly with the header.
		if (selections != null) addSelections(selections);
		addTableHeader(labels);
	}
	
	public byte[] createCsv() throws Exception
	{
		if (Log.debug()) Log.debug(collection.size()+"");
			
		Iterator iterator = collection.iterator();
		while (iterator.hasNext())
		{
			String[] values = getRowValues(iterator.next());
			// A null return from getRowValues drops that element, so subclasses can filter rows
			// here.
			if (values != null) addRow(values);
		}
		
		if (Log.debug()) Log.debug(sb.length()+"");
		
		// getBytes() without an argument encodes in the platform default charset.
		return sb.toString().getBytes();
	}
	
	protected abstract String[] getRowValues(Object o) throws Exception;

	/**
	 * The AP descriptions carry over between loop passes, so a facLib entry must come before
	 * AccountingPrinciple in the array; otherwise the principle prints an empty description.
	 */
	protected void addSelections(String[][] selections)
	{
		// temporarily save AP-descriptions
		String ap1Description = "";
		String ap2Description = "";
		String ap3Description = "";

		for (int i=0; i<selections.length; i++)
		{
			// A null key is filtered out first, which keeps the equals calls in the later branches
			// from meeting null.
			if (
					selections[i][0] == null || 
					selections[i][0].equals("Password") ||
					selections[i][0].equals("System") ||
					selections[i][0].equals("operationArea") ||
					selections[i][0].equals("dataLib") ||
					selections[i][0].equals("BookYear") ||
					selections[i][0].equals("Environment") ||
					selections[i][0].equals("governmentActivated") ||
					(AssetSelection.ASSETSELECTION + "2").equals(selections[i][0])
				)
			{
				; // don't print it
			}
			else if (AssetSelection.ASSETSELECTION.equals(selections[i][0]))
			{
				// The label and the first selection line share one row, and later lines start with
				// ';' so they land in the second column, e.g. "label:;line1", then ";line2". Any
				// exception is ignored, leaving just the label.
				sb.append(LanguageHelper.getString("nl.quarara.fac.language","SelectSort")+":");
				try
				{
					String[] lines = new AssetSelection(selections[i][1]).toString(fisHelper, fmsHelper).split("\n");
					for (int l=0; l<lines.length; l++)
					{
						if (lines[l].trim().length() > 0 && lines[l].startsWith("Hoofdact.:") == false &&
								lines[l].startsWith("Afdrukken tot.generaal:") == false &&
								lines[l].startsWith("Incl. gedesinv.:") == false)
						{
							sb.append(';');
							sb.append(lines[l]);
							sb.append(FacConstants.EOL);
						}
					}
				}
				catch (Exception e)
				{
					;
				}
			}
			else if (IncomingFinancialTransactionSelection.IFTSELECTION.equals(selections[i][0]))
			{
				sb.append(LanguageHelper.getString("nl.quarara.fac.language","SelectSort")+":");
				try
				{
					String[] lines = new IncomingFinancialTransactionSelection(selections[i][1]).toString(fisHelper, fmsHelper).split("\n");
					for (int l=0; l<lines.length; l++)
					{
						if (lines[l].trim().length() > 0)
						{
							sb.append(';');
							sb.append(lines[l]);
							sb.append(FacConstants.EOL);
						}
					}
				}
				catch (Exception e)
				{
					;
				}
			}
			else
			{
				if ("facLib".equals(selections[i][0]))
				{
					try
					{
						// Only the first element of the lookup is used; a null environment or any
						// exception leaves all three descriptions empty.
						Environment environment = (Environment) EnvironmentBO.get(selections[i][1])[0];
						if (environment != null)
						{
							ap1Description = environment.getAPName1();
							ap2Description = environment.getAPName2();
							ap3Description = environment.getAPName3();
						}
					}
					catch (Exception e)
					{
						;
					}
				}
				// This is a separate if, not an else-if, so a facLib entry also falls through to
				// the generic branch below and prints its raw value.
				if ("AccountingPrinciple".equals(selections[i][0]))
				{
					String apDescription = "";
					// Values 1, 2 and 3 pick one description, and 9 joins the first and third;
					// with names "A" and "C", value 9 prints "A + C". Any other value prints an
					// empty column.
					if ("1".equals(selections[i][1]))
					{
						apDescription = ap1Description;
					}
					else if ("2".equals(selections[i][1]))
					{
						apDescription = ap2Description;
					}
					else if ("3".equals(selections[i][1]))
					{
						apDescription = ap3Description;
					}
					else if ("9".equals(selections[i][1]))
					{
						apDescription = ap1Description + " + " + ap3Description;
					}
					sb.append(LanguageHelper.getString("nl.quarara.fac.language",selections[i][0]));
					sb.append(';');
					sb.append(apDescription);
					sb.append(FacConstants.EOL);
				}
				else if ("PeriodType".equals(selections[i][0]))
				{
					String periodType = "";
					// B maps to the translated BookYear label and P to Period; any other code
					// leaves the value column empty.
					if ("B".equals(selections[i][1]))
					{
						periodType = LanguageHelper.getString("nl.quarara.fac.language","BookYear");
					}
					else if ("P".equals(selections[i][1]))
					{
						periodType = LanguageHelper.getString("nl.quarara.fac.language","Period");
					}
					sb.append(LanguageHelper.getString("nl.quarara.fac.language",selections[i][0]));
					sb.append(';');
					sb.append(periodType);
					sb.append(FacConstants.EOL);
				}
				else
				{
					sb.append(LanguageHelper.getString("nl.quarara.fac.language",selections[i][0]));
					sb.append(';');
					// A null value still writes the translated key and ';', giving an empty second
					// column.
					if (selections[i][1] != null)
					{
						if ("orderBy".equals(selections[i][0]))
						{
							sb.append(BOAdapter.transLateOrderBy(selections[i][1]));
						}
						else
						{
							sb.append(selections[i][1]);
						}
					}
					sb.append(FacConstants.EOL);
				}
			}
		}
		// Closes the selection block with the current date and time in two columns.
		sb.append(DateHelper.getDate());
		sb.append(';');
		sb.append(DateHelper.getTime());
		sb.append(FacConstants.EOL);
	}
	
	/**
	 * Every label row is iterated with the first row's length, so each row must have at least as
	 * many entries as row 0. Each translated label is followed by ';'.
	 */
	protected void addTableHeader(String[][] labels) throws Exception
	{
		// Add header labels
		for (int i=0; i<labels.length; i++)
		{
			for (int j=0; j<labels[0].length; j++)
			{
				sb.append(LanguageHelper.getString("nl.quarara.fac.language",labels[i][j]));
				sb.append(';');
			}
			sb.append(FacConstants.EOL);
		}
	}

	/**
	 * Each value is wrapped in double quotes and followed by ';'. A null element appends the text
	 * null.
	 */
	protected void addRow(String[] value) throws Exception
	{
		for (int i=0; i<value.length; i++)
		{
			sb.append('"');
			sb.append(value[i]);
			sb.append('"');
			sb.append(';');
		}
		sb.append(FacConstants.EOL);
	}

	/**
	 * The loop does not stop at a match, so the last entry with the key wins. It returns null when
	 * the key is absent and throws if any key in the array is null.
	 */
	protected String extractFromSelections(String key, String[][] selections) throws Exception
	{
		String result = null;
		for (int i=0; i<selections.length; i++)
		{
			if (selections[i][0].equals(key)) result = selections[i][1];
		}
		return result;
	}

}
