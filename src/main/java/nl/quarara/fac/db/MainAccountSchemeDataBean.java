/*
 * Serializable value holder mirroring a main account scheme: a company id, type id, accounting
 * principle, book year and period, plus eleven main account ids. Every field starts as "" or 0.
 * Every field has a plain getter and setter, so a bean can be filled field by field and passed to
 * MainAccountScheme.update.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

public class MainAccountSchemeDataBean implements Serializable {

    /**
     * Strings start as "" instead of null, so a fresh bean returns "" from every String getter
     * until a setter stores another value.
     */
    protected String companyId = "";
    protected String typeId = "";
    /**
     * The three ints start at 0. A bean built without setting them carries accountingPrinciple 0,
     * bookYearFrom 0 and periodFrom 0.
     */
    protected int accountingPrinciple = 0;
    protected int bookYearFrom = 0;
    protected int periodFrom = 0;
    /**
     * The eleven main account ids are separate fields rather than an array, so code that handles
     * all of them must name each accessor, from getMainAccountId1 through getMainAccountId11.
     */
    protected String mainAccountId1 = "";
    protected String mainAccountId2 = "";
    protected String mainAccountId3 = "";
    protected String mainAccountId4 = "";
    protected String mainAccountId5 = "";
    protected String mainAccountId6 = "";
    protected String mainAccountId7 = "";
    protected String mainAccountId8 = "";
    protected String mainAccountId9 = "";
    protected String mainAccountId10 = "";
    protected String mainAccountId11 = "";

    public MainAccountSchemeDataBean() {
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public int getAccountingPrinciple() {
        return this.accountingPrinciple;
    }

    public int getBookYearFrom() {
        return this.bookYearFrom;
    }

    public int getPeriodFrom() {
        return this.periodFrom;
    }

    public String getMainAccountId1() {
        return this.mainAccountId1;
    }

    public String getMainAccountId2() {
        return this.mainAccountId2;
    }

    public String getMainAccountId3() {
        return this.mainAccountId3;
    }

    public String getMainAccountId4() {
        return this.mainAccountId4;
    }

    public String getMainAccountId5() {
        return this.mainAccountId5;
    }

    public String getMainAccountId6() {
        return this.mainAccountId6;
    }

    public String getMainAccountId7() {
        return this.mainAccountId7;
    }

    public String getMainAccountId8() {
        return this.mainAccountId8;
    }

    public String getMainAccountId9() {
        return this.mainAccountId9;
    }

    public String getMainAccountId10() {
        return this.mainAccountId10;
    }

    public String getMainAccountId11() {
        return this.mainAccountId11;
    }

    /**
     * Unlike the MainAccountScheme interface, the bean has setters for companyId, typeId,
     * accountingPrinciple, bookYearFrom and periodFrom. This lets a caller prepare those values
     * for update. Values are stored as given, without checks.
     */
    public void setCompanyId(String _companyId) {
        this.companyId = _companyId;
    }

    public void setTypeId(String _typeId) {
        this.typeId = _typeId;
    }

    public void setAccountingPrinciple(int _accountingPrinciple) {
        this.accountingPrinciple = _accountingPrinciple;
    }

    public void setBookYearFrom(int _bookYearFrom) {
        this.bookYearFrom = _bookYearFrom;
    }

    public void setPeriodFrom(int _periodFrom) {
        this.periodFrom = _periodFrom;
    }

    /**
     * Each setter replaces the field directly. Passing null stores null, and later getters then
     * return null instead of the initial "".
     */
    public void setMainAccountId1(String _mainAccountId1) {
        this.mainAccountId1 = _mainAccountId1;
    }

    public void setMainAccountId2(String _mainAccountId2) {
        this.mainAccountId2 = _mainAccountId2;
    }

    public void setMainAccountId3(String _mainAccountId3) {
        this.mainAccountId3 = _mainAccountId3;
    }

    public void setMainAccountId4(String _mainAccountId4) {
        this.mainAccountId4 = _mainAccountId4;
    }

    public void setMainAccountId5(String _mainAccountId5) {
        this.mainAccountId5 = _mainAccountId5;
    }

    public void setMainAccountId6(String _mainAccountId6) {
        this.mainAccountId6 = _mainAccountId6;
    }

    public void setMainAccountId7(String _mainAccountId7) {
        this.mainAccountId7 = _mainAccountId7;
    }

    public void setMainAccountId8(String _mainAccountId8) {
        this.mainAccountId8 = _mainAccountId8;
    }

    public void setMainAccountId9(String _mainAccountId9) {
        this.mainAccountId9 = _mainAccountId9;
    }

    public void setMainAccountId10(String _mainAccountId10) {
        this.mainAccountId10 = _mainAccountId10;
    }

    /**
     * This last setter, like the others, stores the value as given with no length or format check.
     */
    public void setMainAccountId11(String _mainAccountId11) {
        this.mainAccountId11 = _mainAccountId11;
    }

}
