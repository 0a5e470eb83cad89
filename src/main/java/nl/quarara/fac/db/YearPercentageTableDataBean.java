/*
 * Carries a year-percentage table's id, description and actual year count as a serializable bean,
 * the type taken by the manager's create and add and by the table's update.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class YearPercentageTableDataBean implements Serializable {
    /**
     * Strings start empty and actualYears starts at zero, so a fresh bean returns no null.
     */
    protected String id = "";
    protected String description = "";
    protected int actualYears = 0;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getActualYears() {
        return actualYears;
    }
    
    public void setId(String _id) {
        id = _id;
    }

    public void setDescription(String _description) {
        description = _description;
    }
    public void setActualYears(int _actualYears) {
        actualYears = _actualYears;
    }    

}
