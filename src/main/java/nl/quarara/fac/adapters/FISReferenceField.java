/*
 * Input field for a financial reference whose kind is chosen by index: the constructor sets type,
 * lengths, lookup fields and help id from it, and every lookup goes through FISHelper, with
 * indexes 10 and 11 using its DC methods. While the user types, MyListener fills in the
 * description; a pick from the list goes through setSelectedObject. validate checks that the key
 * exists, stores a formatted id and, for indexes 1 to 5 with a company, enforces that company's
 * from and to range.
 */
package nl.quarara.fac.adapters;

import java.math.BigDecimal;
import java.util.Collection;

import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.OutputField;
import nl.quarara.esp.uiobjects.TableHeader;
import nl.quarara.esp.uiobjects.TableHeaderField;
import nl.quarara.esp.uiobjects.TableRow;
import nl.quarara.esp.uiobjects.UIObject;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.util.NameValuePair;

public class FISReferenceField extends FinancialReferenceField
{
  private static final long serialVersionUID = -4857650391998501416L;
  private String companyId;
  private String bookYear;
  private FISHelper fisHelper;
  private boolean checkEvent = true;

  /**
   * Constructor for FISReferenceField.
   */
  public FISReferenceField(LoginHelper loginHelper, String label, int index, Company company)
    throws Exception
  {
    // Chains with checkRights true; company is assigned only after the chained constructor
    // finishes, so it is null while that constructor runs.
    this(loginHelper, label, index, company.getId(), company.getCurrentBookYear() + "", true);
    this.company = company;
  }

  /**
   * Constructor for FISReferenceField.
   */
  public FISReferenceField(LoginHelper loginHelper, String label, int index, String companyId, String bookYear, boolean checkRights)
    throws Exception
  {
    super(loginHelper, label, index, checkRights);
    this.companyId = companyId;
    this.bookYear = bookYear;
    this.index = index;
    fisHelper = new FISHelper(loginHelper);

    // Index -3 is the only text kind; every other index is a number.
    if (index == -3)
      setType("text");	
    else
      setType("number");
      
    setLength(10);

    setPositionFields(new String[]{NAMES[0]});
    setSearchFields(new String[]{NAMES[1]});

    // Index -3 filters and positions on the first name and has no search field, replacing the
    // setup above; max lengths are 7 for -3, 3 for -1, 5 for 1 and 9 for any other index.
    if (index == -3)
    {
      setFilterFields(new String[]{NAMES[0]});
      setPositionFields(new String[]{NAMES[0]});
      setSearchFields(null);
      setMaxLength(7);
      setLength(7);
    }
    else if (index == -1)
      setMaxLength(3);
    else if (index == 1)
      setMaxLength(5);
    else 
      setMaxLength(9);
    setDescriptionLength(40);
    determineHelpId();

    addOnChangeListener(new MyListener());
  }

  private void determineHelpId() throws Exception
  {
    // Indexes not listed, such as 1 to 5, fall through to FINDimension.
    switch (index)
    {
      case -1 : 
        setHelpId("GLDayBook");
        break;
      case 0 : 
        setHelpId("GLMainAccount");
        break;
      case 10 : 
      case 11 :
        setHelpId("EXTDimension");
        break;
      default : setHelpId("FINDimension");
    }
  }

  protected TableHeader createTableHeader() throws Exception 
  {
    TableHeader header = new TableHeader();
    header.add(new TableHeaderField( LABELS[0], 80));
    header.add(new TableHeaderField( LABELS[1], 280));
    return header;
  }

  protected TableRow createTableRow(Object obj) throws Exception 
  {
    if (obj == null)
      return null;
    NameValuePair pair = (NameValuePair)obj;
    TableRow row = new TableRow();
    row.add(new OutputField(pair.getName()));
    row.add(new OutputField(pair.getValue()));
    return row;
  }

  protected Collection getNextCollection(Object firstObject, String filter, String filterValue, boolean exact, int max)
    throws Exception
  {
    // Same paging rule as the bookings tables: once a page came back shorter than max, continued
    // requests return null, while a null first object always queries.
    if (moreRecs == false && firstObject != null)
      return null;
    Collection col = null;
    // Indexes 10 and 11 are dimensions read through the DC lookup
    if (index == 10 || index == 11)
      col = fisHelper.getNextDCCollection(firstObject, max, filter, filterValue, exact, companyId, index);
    else
      col = fisHelper.getNextCollection(firstObject, max, filter, filterValue, exact, companyId, bookYear, index);
    if (col == null)
    {
      moreRecs = false;
      return null;
    }
    // With max 20, a page of 20 keeps moreRecs true and a page of 13 sets it false.
    moreRecs = col.size() >= max;
    return col;
  }

  public void validate() throws Exception
  {
    super.validate();
    // Lookup and range checks run only when validate is set and the field is editable; otherwise
    // the else branch only formats the value.
    if (validate && !getReadonly())
    {
      // A blank value passes and clears both the formatted id and the description.
      if (getValue().trim().length() == 0)
      {
      	formattedId = "";
        setDescription("");
      }
      else
      {
	  	  String description = getDescription(getValue().trim());
		    if (description == null)
        {
  	      // The field is marked invalid before throwing, so the user error arrives with the field
  	      // flagged.
  	      setInvalidTag();
      	  throw new UserErrorMessage("key_not_found");
        }
        // Index -3 is text, so it gets no number formatting; formattedId takes the trimmed value.
        if (index != -3)
          formattedId = FISHelper.formatId(getValue().trim(), index);
        else
          formattedId = getValue().trim();
        
        if (company != null)
        {
          // Ranges come from the company's data set when it has one, else from the company itself.
          Company comp = company.getDataSet();
          if (comp == null)
          	comp = company;
          
          String from = "";
          String to = "";
          // Only indexes 1 to 5 have a range; for the rest from and to stay empty and both checks
          // below are skipped.
          switch (index)
          {
            case 1 : from = comp.getFD1From();
                     to = comp.getFD1To();
                     break;
            case 2 : from = comp.getFD2From();
                     to = comp.getFD2To();
                     break;
            case 3 : from = comp.getFD3From();
                     to = comp.getFD3To();
                     break;
            case 4 : from = comp.getFD4From();
                     to = comp.getFD4To();
                     break;
            case 5 : from = comp.getFD5From();
                     to = comp.getFD5To();
          }
      
          // Compared as BigDecimal, so "050" equals "50"; with FD1From "100", a value of 50 is
          // below it and raises not_in_range.
          if (from.trim().length() > 0 && new BigDecimal(getValue().trim()).compareTo(new BigDecimal(from.trim())) < 0)
          {
            setInvalidTag();
            throw new UserErrorMessage("not_in_range");
          }
          if (to.trim().length() > 0 && new BigDecimal(getValue().trim()).compareTo(new BigDecimal(to.trim())) > 0)
          {
            setInvalidTag();
            throw new UserErrorMessage("not_in_range");
          }
        }
      }
    }
    else
    	formattedId = FISHelper.formatId(getValue().trim(), index);
  }
    
  private String getDescription(String id) throws Exception
  {
    if (index == 10 || index == 11)
      return fisHelper.getDCDescription(id, companyId, index);
    return fisHelper.getDescription(id, companyId, bookYear, index);
  }


	protected void setSelectedObject(Object object) throws Exception
	{
			NameValuePair pair = (NameValuePair)object;
			// checkEvent is off while the value is set, so MyListener, if fired by setValue,
			// returns early instead of looking up a description the pair already gives.
			checkEvent = false;
			setValue(pair.getName());
			checkEvent = true;
			setDescription(pair.getValue());
	}

  private class MyListener implements EventListener
  {
  	private static final long serialVersionUID = 2680984705342842641L;
    public void event(UIObject t, String eventType) throws Exception
    {
      // Set false only inside setSelectedObject.
      if (!checkEvent)
        return;
      if (getValue().trim().length() == 0)
      {
        setDescription("");
        return;
      }
  
      // An unknown key just blanks the description here; the key_not_found error comes only from
      // validate.
      String description = getDescription(getValue().trim());
      if (description != null)
        setDescription(description);
      else
        setDescription("");
    }
  }

	public Field setValue(String value) 
	{
		try
		{
			// The value is stored unformatted; if unFormatId throws, it is stored as given.
			return super.setValue(FISHelper.unFormatId(value));
		}
		catch(Exception e)
		{
			return super.setValue(value);
		}		
	}
}
