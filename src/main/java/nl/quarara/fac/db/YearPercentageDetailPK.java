/*
 * Holds the two-part key of a year-percentage detail, the table id and the life-cycle year, as a
 * serializable value with plain setters and getters.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class YearPercentageDetailPK implements Serializable
{


    private String yearPercentageTableId;
    private int lifeCycleYear;

    public void setYearPercentageTableId(String _yearPercentageTableId)
    {
        yearPercentageTableId = _yearPercentageTableId;
    }

    public void setLifeCycleYear(int _lifeCycleYear)
    {
        lifeCycleYear = _lifeCycleYear;
    }

    public String getYearPercentageTableId()
    {
        return yearPercentageTableId;
    }

    public int getLifeCycleYear()
    {
        return lifeCycleYear;
    }

}
