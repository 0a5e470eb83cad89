/*
 * Holds the two-part key, companyId and id, that the manager uses to find, find-or-create or
 * remove an incoming financial transaction. Both parts are null until their setters are called.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class IncomingFinancialTransactionPK implements Serializable {
    private String companyId;
    private String id;
    /** Creates a new instance of IncomingFinancialTransactionPK */
    public IncomingFinancialTransactionPK() {}
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getCompanyId() {
        return companyId;
    }
    public String getId() {
        return id;
    }
}
