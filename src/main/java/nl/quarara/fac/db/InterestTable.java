/*
 * Declares the interest table business object: its id, description and number of periods, read
 * access to each kind of record that refers to it, edits to its own fields and its interest book
 * years, and conversion to a data bean. String constants spell the property and relation names,
 * and length constants sit beside them. Each relation is read with a Query and returned in five
 * shapes: one object, a Collection, a DOM Document, a DocumentFragment or an ArrayList. Writes go
 * through the two setters, the add and remove methods, update with a data bean, or delete.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface InterestTable extends BusinessObject {
    
    /**
     * Each relation constant's value is the getter name with the leading get, the trailing
     * result-type suffix and the first capital removed. For example, this value matches
     * getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableObject.
     * The constants are listed in alphabetical order.
     */
    String ASSET_TYPE_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_INTEREST_TABLE_AS_ANNUITY_INTEREST_TABLE = "assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable";
    String ASSET_TYPE_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_INTEREST_TABLE_AS_INTEREST_TABLE = "assetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable";
    String COMPANY_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_INTEREST_TABLE_AS_ANNUITY_INTEREST_TABLE = "companyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable";
    String COMPANY_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_INTEREST_TABLE_AS_INTEREST_TABLE = "companyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable";
    /**
     * Credits refer to the table only in the AsInterestTable role. Every other referencing kind
     * except interest book years has both an AsAnnuityInterestTable and an AsInterestTable
     * constant.
     */
    String CREDITS_REFERENCING_INTEREST_TABLE_AS_INTEREST_TABLE = "creditsReferencingInterestTableAsInterestTable";
    String DESCRIPTION = "description";
    String ENVIRONMENT_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_INTEREST_TABLE_AS_ANNUITY_INTEREST_TABLE = "environmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTable";
    String ENVIRONMENT_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_INTEREST_TABLE_AS_INTEREST_TABLE = "environmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTable";
    /**
     * Names the id property, which has a getter but no setter on this interface. The manager's
     * create and findOrCreate take the id instead.
     */
    String ID = "id";
    /**
     * The only relation constant without Referencing in its value, and the only relation with add
     * and remove methods on this interface.
     */
    String INTEREST_BOOK_YEARS = "interestBookYears";
    String NUMBER_OF_PERIODS = "numberOfPeriods";
    String TOTAL_ESTIMATION_TRANSACTIONS_REFERENCING_INTEREST_TABLE_AS_ANNUITY_INTEREST_TABLE = "totalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTable";
    String TOTAL_ESTIMATION_TRANSACTIONS_REFERENCING_INTEREST_TABLE_AS_INTEREST_TABLE = "totalEstimationTransactionsReferencingInterestTableAsInterestTable";
    String VALUATIONS_REFERENCING_INTEREST_TABLE_AS_ANNUITY_INTEREST_TABLE = "valuationsReferencingInterestTableAsAnnuityInterestTable";
    String VALUATIONS_REFERENCING_INTEREST_TABLE_AS_INTEREST_TABLE = "valuationsReferencingInterestTableAsInterestTable";
    
    // sizes
    int ID_LENGTH = 10;
    /**
     * DESCRIPTION_LENGTH pairs with the String returned by getDescription, and ID_LENGTH with the
     * String returned by getId.
     */
    int DESCRIPTION_LENGTH = 50;
    /**
     * Given as a length even though getNumberOfPeriods returns an int, not a String.
     */
    int NUMBER_OF_PERIODS_LENGTH = 2;
    
    /**
     * Every method here declares Exception, including these plain reads, so callers must catch or
     * rethrow even for a simple getter.
     */
    String getId() throws Exception;
    String getDescription() throws Exception;
    int getNumberOfPeriods() throws Exception;
    
    /**
     * The interest book years group comes first. All five methods take a Query: the Object form
     * returns a single InterestBookYear, and the other four return results as a Collection, a
     * Document, a DocumentFragment or an ArrayList.
     */
    InterestBookYear getInterestBookYearsObject(Query query) throws Exception;
    Collection getInterestBookYearsCollection(Query query) throws Exception;
    Document getInterestBookYearsDocument(Query query) throws Exception;
    DocumentFragment getInterestBookYearsDocumentFragment(Query query) throws Exception;
    ArrayList getInterestBookYearsDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Environment defaults that use this table in the annuity role. This is a separate relation
     * from the AsInterestTable group below, with its own constant, so choosing the wrong variant
     * reads a different relation.
     */
    EnvironmentAccountingPrincipleDefault getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception;
    Collection getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception;
    Document getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception;
    DocumentFragment getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * The same entity type as above, but in the plain interest-table role.
     */
    EnvironmentAccountingPrincipleDefault getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableObject(Query query) throws Exception;
    Collection getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception;
    Document getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception;
    DocumentFragment getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getEnvironmentAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Company defaults in the annuity role. This follows the same five-method pattern as the
     * environment groups, returning CompanyAccountingPrincipleDefault from the Object form.
     */
    CompanyAccountingPrincipleDefault getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception;
    Collection getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception;
    Document getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception;
    DocumentFragment getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Company defaults in the interest-table role, the counterpart of the annuity group just
     * above.
     */
    CompanyAccountingPrincipleDefault getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableObject(Query query) throws Exception;
    Collection getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception;
    Document getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception;
    DocumentFragment getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getCompanyAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Asset type defaults in the annuity role; the Object form returns an
     * AssetTypeAccountingPrincipleDefault.
     */
    AssetTypeAccountingPrincipleDefault getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception;
    Collection getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception;
    Document getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception;
    DocumentFragment getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Asset type defaults in the interest-table role.
     */
    AssetTypeAccountingPrincipleDefault getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableObject(Query query) throws Exception;
    Collection getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception;
    Document getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception;
    DocumentFragment getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getAssetTypeAccountingPrincipleDefaultsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Valuations that use this table as annuity interest table. Their Object form returns a
     * Valuation.
     */
    Valuation getValuationsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception;
    Collection getValuationsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception;
    Document getValuationsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception;
    DocumentFragment getValuationsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getValuationsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Valuations that use this table as interest table, which is a relation distinct from the
     * annuity one above.
     */
    Valuation getValuationsReferencingInterestTableAsInterestTableObject(Query query) throws Exception;
    Collection getValuationsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception;
    Document getValuationsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception;
    DocumentFragment getValuationsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getValuationsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Credits have only this interest-table role; there is no annuity variant for them.
     */
    Credit getCreditsReferencingInterestTableAsInterestTableObject(Query query) throws Exception;
    Collection getCreditsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception;
    Document getCreditsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception;
    DocumentFragment getCreditsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getCreditsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Total estimation transactions in the annuity role; the Object form returns a
     * TotalEstimationTransaction.
     */
    TotalEstimationTransaction getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableObject(Query query) throws Exception;
    Collection getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableCollection(Query query) throws Exception;
    Document getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableDocument(Query query) throws Exception;
    DocumentFragment getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getTotalEstimationTransactionsReferencingInterestTableAsAnnuityInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    /**
     * Total estimation transactions in the interest-table role, the last of the relation groups.
     */
    TotalEstimationTransaction getTotalEstimationTransactionsReferencingInterestTableAsInterestTableObject(Query query) throws Exception;
    Collection getTotalEstimationTransactionsReferencingInterestTableAsInterestTableCollection(Query query) throws Exception;
    Document getTotalEstimationTransactionsReferencingInterestTableAsInterestTableDocument(Query query) throws Exception;
    DocumentFragment getTotalEstimationTransactionsReferencingInterestTableAsInterestTableDocumentFragment(Query query) throws Exception;
    ArrayList getTotalEstimationTransactionsReferencingInterestTableAsInterestTableDocumentFragmentArrayList(Query query) throws Exception;
    
    // returns Collection of BusinessObjects referencing this object
    Collection referencedByBusinessObjects() throws Exception;
    
    /**
     * Only description and numberOfPeriods can be changed one field at a time here. Id is absent
     * from the setters.
     */
    void setDescription(String _description) throws Exception;
    void setNumberOfPeriods(int _numberOfPeriods) throws Exception;
    
    /**
     * The add and remove methods each come as a pair of overloads, taking either one
     * InterestBookYear or a Collection of them. No other relation has add or remove methods on
     * this interface; the rest are only read through their getters.
     */
    void addInterestBookYears(Collection _interestBookYears) throws Exception;
    void addInterestBookYears(InterestBookYear _interestBookYears) throws Exception;
    void removeInterestBookYears(Collection _interestBookYears) throws Exception;
    void removeInterestBookYears(InterestBookYear _interestBookYears) throws Exception;
    
    /**
     * Both methods declare the same return type. The bean carries id, description and
     * numberOfPeriods, and none of the relation collections.
     */
    InterestTableDataBean getDataBean() throws Exception;
    InterestTableDataBean getInterestTableDataBean() throws Exception;
    
    void delete() throws Exception;
    /**
     * Takes a whole InterestTableDataBean, which also carries an id, in contrast to the two
     * single-field setters above.
     */
    void update(InterestTableDataBean _interestTableDataBean) throws Exception;
}
