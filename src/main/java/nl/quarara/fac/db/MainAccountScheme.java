/*
 * Declares a main account scheme business object. Its company id, type id, accounting principle,
 * book year and period are read-only here, while its eleven main account ids can each be read and
 * set. A scheme can report the asset type that owns it, or its owner as a general BusinessObject.
 * It also converts to a MainAccountSchemeDataBean and supports delete and update.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

public interface MainAccountScheme extends BusinessObject {

    /**
     * The constants are sorted as text, so MAIN_ACCOUNT_ID10 and MAIN_ACCOUNT_ID11 come before
     * MAIN_ACCOUNT_ID2. Each value is the property name used by the matching getter, for example
     * getMainAccountId10 for "mainAccountId10".
     */
    String ACCOUNTING_PRINCIPLE = "accountingPrinciple";
    String BOOK_YEAR_FROM = "bookYearFrom";
    String COMPANY_ID = "companyId";
    String MAIN_ACCOUNT_ID1 = "mainAccountId1";
    String MAIN_ACCOUNT_ID10 = "mainAccountId10";
    String MAIN_ACCOUNT_ID11 = "mainAccountId11";
    String MAIN_ACCOUNT_ID2 = "mainAccountId2";
    String MAIN_ACCOUNT_ID3 = "mainAccountId3";
    String MAIN_ACCOUNT_ID4 = "mainAccountId4";
    String MAIN_ACCOUNT_ID5 = "mainAccountId5";
    String MAIN_ACCOUNT_ID6 = "mainAccountId6";
    String MAIN_ACCOUNT_ID7 = "mainAccountId7";
    String MAIN_ACCOUNT_ID8 = "mainAccountId8";
    String MAIN_ACCOUNT_ID9 = "mainAccountId9";
    String PERIOD_FROM = "periodFrom";
    String TYPE_ID = "typeId";

    /**
     * These five fields have getters but no setters on this interface. Only the eleven main
     * account ids below can be changed one by one.
     */
    String getCompanyId() throws Exception;
    String getTypeId() throws Exception;
    int getAccountingPrinciple() throws Exception;
    int getBookYearFrom() throws Exception;
    int getPeriodFrom() throws Exception;
    String getMainAccountId1() throws Exception;
    String getMainAccountId2() throws Exception;
    String getMainAccountId3() throws Exception;
    String getMainAccountId4() throws Exception;
    String getMainAccountId5() throws Exception;
    String getMainAccountId6() throws Exception;
    String getMainAccountId7() throws Exception;
    String getMainAccountId8() throws Exception;
    String getMainAccountId9() throws Exception;
    String getMainAccountId10() throws Exception;
    String getMainAccountId11() throws Exception;
    
    /**
     * Returns the owner typed as AssetType. ownedByBusinessObject below gives the owner as a
     * general BusinessObject instead.
     */
    AssetType getOwnedByAssetTypeAsMainAccountScheme() throws Exception;
    
    BusinessObject ownedByBusinessObject() throws Exception;
    
    void setMainAccountId1(String _mainAccountId1) throws Exception;
    void setMainAccountId2(String _mainAccountId2) throws Exception;
    void setMainAccountId3(String _mainAccountId3) throws Exception;
    void setMainAccountId4(String _mainAccountId4) throws Exception;
    void setMainAccountId5(String _mainAccountId5) throws Exception;
    void setMainAccountId6(String _mainAccountId6) throws Exception;
    void setMainAccountId7(String _mainAccountId7) throws Exception;
    void setMainAccountId8(String _mainAccountId8) throws Exception;
    void setMainAccountId9(String _mainAccountId9) throws Exception;
    void setMainAccountId10(String _mainAccountId10) throws Exception;
    void setMainAccountId11(String _mainAccountId11) throws Exception;
    
    MainAccountSchemeDataBean getDataBean() throws Exception;
    MainAccountSchemeDataBean getMainAccountSchemeDataBean() throws Exception;
    
    void delete() throws Exception;
    /**
     * Update takes a whole bean, which also holds the five fields that have no individual setter
     * here.
     */
    void update(MainAccountSchemeDataBean mainAccountSchemeDataBean) throws Exception;
    
}
