/*
 * Builds a mass write-off panel with two asset type reference fields and three book year and
 * period grids, checks them through MassWriteOffBP, and passes the checked values on as submit
 * parameters. initialize fills the write-off grid from the business process's write-off year and
 * period, and fills the FAC and financial grids from its years-and-periods array. validate must
 * run before addSubmitParms, because validate copies the six grid values into fields that
 * addSubmitParms then sends as strings.
 */
package nl.quarara.fac.adapters;

import java.util.List;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.bp.MassWriteOffBP;
import nl.quarara.fac.db.Company;
import nl.quarara.util.NameValuePair;

/**
 * Special panel in order to validate and submit data for mass write off process.
 */
public class MassWriteOffPanel extends MassTransactionPanel
{
    private static final long serialVersionUID = -5312482754300476938L;

    private AssetTypeReferenceField rfTypeFrom = null;
    private AssetTypeReferenceField rfTypeTo   = null;

    private BookYearPeriodGrid periodWOF;
    private BookYearPeriodGrid periodFAC;
    private BookYearPeriodGrid periodFIN;

    private int wofYear;
    private int wofPeriod;
    private int facYear;
    private int facPeriod;
    private int finYear;
    private int finPeriod;

    private MassWriteOffBP businessProcess;

    /**
     * Constructor with normal company data.
     */
    public MassWriteOffPanel(Company company, String bookYearMin, String bookYearMax) throws Exception
    {
        // The parent keeps bookYearMin and bookYearMax, which validate later parses as integers.
        super(company, null, bookYearMin, bookYearMax);

        initialize();
    }

    private void initialize() throws Exception
    {
        // Created first because the default values of all three grids below are read from it.
        businessProcess = new MassWriteOffBP(company, company.getNumberOfPeriods());

        rfTypeFrom = new AssetTypeReferenceField(company.getDBData(), company.getId());
        rfTypeFrom.setLabel("Label.AssetTypeFrom");
        rfTypeTo = new AssetTypeReferenceField(company.getDBData(), company.getId());
        rfTypeTo.setLabel("Label.AssetTypeTo");

        // The first two elements feed the write-off grid's year and period arguments.
        String[] pyp = businessProcess.retrieveWriteOffYearAndPeriod();
        periodWOF = new BookYearPeriodGrid("Label.WriteOffPeriod", pyp[0], pyp[1], false);
        periodWOF.setMandatory(true);

        // Four elements: the first pair seeds the FAC start grid and the second pair seeds the
        // financial period grid.
        String[] yps = businessProcess.retrieveYearsAndPeriods();
        periodFAC = new BookYearPeriodGrid("Label.FACStartPeriod", yps[0], yps[1], false);
        periodFAC.setMandatory(true);
        // Unlike the other two grids, the financial period grid is not marked mandatory.
        periodFIN = new BookYearPeriodGrid("Label.FinancialPeriod", yps[2], yps[3], false);

        addUIObject(rfTypeFrom);
        addUIObject(rfTypeTo);

        addUIObject(periodWOF);
        addUIObject(periodFAC);
        addUIObject(periodFIN);
    }

    @Override
    public void setHidden(boolean isHidden)
    {
        try {
            // The write-off and FAC grids are mandatory only while the panel is shown; a failure
            // from setMandatory is swallowed so the parent still receives the hidden state.
            periodWOF.setMandatory(!isHidden);
            periodFAC.setMandatory(!isHidden);
        } catch (Exception e) {
        }
        super.setHidden(isHidden);
    }

    @Override
    public boolean validate(DataObject data) throws Exception
    {
        boolean error = false;
        String[] errors = null;

        String val1 = rfTypeFrom.getValue().trim();
        String val2 = rfTypeTo.getValue().trim();
        // Trimmed values are compared lexicographically, and an empty bound skips the check, so
        // "B" to "A" fails while "" to "A" passes.
        if (val1.length() > 0 && val2.length() > 0 && val1.compareTo(val2) > 0)
        {
            error = true;
            addErrors(data, new String[] { "from_is_greater_than_to" });
            rfTypeFrom.setInvalidTag();
            rfTypeTo.setInvalidTag();
        }

        //validate year and period for write off action
        wofYear = periodWOF.getBookYear().getIntValue();
        // The values go into fields rather than locals because addSubmitParms reads them later.
        wofPeriod = periodWOF.getPeriod().getIntValue();
        facYear = periodFAC.getBookYear().getIntValue();
        facPeriod = periodFAC.getPeriod().getIntValue();
        // The FAC year and period are read before this call because the write-off check takes them
        // as arguments; a null result means no errors.
        errors = businessProcess.validateWriteOffYearAndPeriod(wofYear, wofPeriod, facYear, facPeriod);
        if (errors != null)
        {
            error = true;
            addErrors(data, errors);
            periodWOF.setInvalidTag();
        }

        //validate year and period for fac start at
        errors = businessProcess.validateFACYearAndPeriod(facYear, facPeriod);
        if (errors != null)
        {
            error = true;
            addErrors(data, errors);
            periodFAC.setInvalidTag();
        }

        //validate year and period for financial administration period
        finYear = periodFIN.getBookYear().getIntValue();
        finPeriod = periodFIN.getPeriod().getIntValue();
        // bookYearMin and bookYearMax must parse as integers, or a NumberFormatException is
        // thrown.
        errors = businessProcess.validateFINYearAndPeriod(finYear, finPeriod, Integer.parseInt(bookYearMin), Integer.parseInt(bookYearMax));
        if (errors != null)
        {
            error = true;
            addErrors(data, errors);
            periodFIN.setInvalidTag();
        }

        // Returns true when any check failed. All checks run regardless of earlier failures, so
        // every error is added in one pass.
        return error;
    }

    @Override
    public List addSubmitParms(List list) throws Exception
    {
        // Parameters are added under fixed names, and each int is turned into a string, e.g.
        // period 7 becomes "7"; if validate has not run, the six ints are still 0.
        list.add(new NameValuePair("TYPEFROM", rfTypeFrom.getValue()));
        list.add(new NameValuePair("TYPETO", rfTypeTo.getValue()));
        list.add(new NameValuePair("WOFPERYEAR", wofYear + ""));
        list.add(new NameValuePair("WOFPERPER", wofPeriod + ""));
        list.add(new NameValuePair("FACPERYEAR", facYear + ""));
        list.add(new NameValuePair("FACPERPER", facPeriod + ""));
        list.add(new NameValuePair("FINPERYEAR", finYear + ""));
        list.add(new NameValuePair("FINPERPER", finPeriod + ""));
        return list;
    }
}
