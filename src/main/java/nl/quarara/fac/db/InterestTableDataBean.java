/*
 * Serializable value holder for an interest table's id, description and number of periods. Its
 * fields start as empty strings and 0, and its plain getters and setters copy values in and out.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class InterestTableDataBean implements Serializable {
    
    /**
     * Because of these initial values, a new bean returns "" and 0 rather than null until a setter
     * stores something else. The setters store values as given, without checks.
     */
    protected String id = "";
    protected String description = "";
    protected int numberOfPeriods = 0;
    
    public InterestTableDataBean() {}
    
    public String getId() {
        return this.id;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public int getNumberOfPeriods() {
        return this.numberOfPeriods;
    }
    
    public void setId(String _id) {
        this.id = _id;
    }
    
    public void setDescription(String _description) {
        this.description = _description;
    }
    
    public void setNumberOfPeriods(int _numberOfPeriods) {
        this.numberOfPeriods = _numberOfPeriods;
    }
    
}
