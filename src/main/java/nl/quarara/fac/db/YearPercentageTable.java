/*
 * Declares a persistent year-percentage table with an id, a description and a count of actual
 * years, which holds year-percentage details and is linked from five other record kinds. Each of
 * these six links is read through a Query in five shapes: a single object, a Collection, a DOM
 * Document, a DocumentFragment, or an ArrayList of fragments. Changes go through the setters,
 * through add and remove calls for details, or through update with a data bean, and delete acts on
 * the table itself.
 */
package nl.quarara.fac.db;

import java.util.Collection;

import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.Query;

public interface YearPercentageTable extends BusinessObject {
   /**
    * Each value equals the stem of one accessor group below, without the get prefix and shape
    * suffix; for example, valuationsReferencingYearPercentageTableAsYearPercentageTable pairs with
    * getValuationsReferencingYearPercentageTableAsYearPercentageTableCollection.
    */
   public static final String ASSET_TYPE_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_YEAR_PERCENTAGE_TABLE_AS_YEAR_PERCENTAGE_TABLE = "assetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable";
   public static final String COMPANY_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_YEAR_PERCENTAGE_TABLE_AS_YEAR_PERCENTAGE_TABLE = "companyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable";
   public static final String ENVIRONMENT_ACCOUNTING_PRINCIPLE_DEFAULTS_REFERENCING_YEAR_PERCENTAGE_TABLE_AS_YEAR_PERCENTAGE_TABLE = "environmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTable";
   public static final String TOTAL_ESTIMATION_TRANSACTIONS_REFERENCING_YEAR_PERCENTAGE_TABLE_AS_YEAR_PERCENTAGE_TABLE = "totalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTable";
   public static final String VALUATIONS_REFERENCING_YEAR_PERCENTAGE_TABLE_AS_YEAR_PERCENTAGE_TABLE = "valuationsReferencingYearPercentageTableAsYearPercentageTable";
   public static final String DESCRIPTION = "description";
   public static final String ID = "id";
   public static final String YEAR_PERCENTAGE_DETAILS = "yearPercentageDetails";

   /**
    * This constant sits apart from the block above but names the attribute behind getActualYears
    * and setActualYears.
    */
   public static final String ACTUAL_YEARS = "actualYears";
   /**
    * These are field widths for id and description, 10 and 50; nothing in this interface checks a
    * value against them.
    */
   public static final int ID_LENGTH = 10;
   public static final int DESCRIPTION_LENGTH = 50;

   /**
    * Every method declares throws Exception, so callers must handle or pass on a checked exception
    * even for plain getters.
    */
   String getId() throws Exception;
   String getDescription() throws Exception;
   int getActualYears() throws Exception;
   /**
    * All five forms take the same Query to narrow the details; the Object form yields one detail,
    * the others all matches in their shape.
    */
   YearPercentageDetail getYearPercentageDetailsObject(Query query) throws Exception;
   Collection getYearPercentageDetailsCollection(Query query) throws Exception;
   org.w3c.dom.Document getYearPercentageDetailsDocument(Query query) throws Exception;
   org.w3c.dom.DocumentFragment getYearPercentageDetailsDocumentFragment(Query query) throws Exception;
   java.util.ArrayList getYearPercentageDetailsDocumentFragmentArrayList(Query query) throws Exception;
   /**
    * The reverse links repeat the five-form pattern for environment, company and asset-type
    * defaults, valuations and total estimation transactions.
    */
   EnvironmentAccountingPrincipleDefault getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception;
   Collection getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception;
   org.w3c.dom.Document getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception;
   org.w3c.dom.DocumentFragment getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception;
   java.util.ArrayList getEnvironmentAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception;
   CompanyAccountingPrincipleDefault getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception;
   Collection getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception;
   org.w3c.dom.Document getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception;
   org.w3c.dom.DocumentFragment getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception;
   java.util.ArrayList getCompanyAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception;
   AssetTypeAccountingPrincipleDefault getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception;
   Collection getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception;
   org.w3c.dom.Document getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception;
   org.w3c.dom.DocumentFragment getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception;
   java.util.ArrayList getAssetTypeAccountingPrincipleDefaultsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception;
   Valuation getValuationsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception;
   Collection getValuationsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception;
   org.w3c.dom.Document getValuationsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception;
   org.w3c.dom.DocumentFragment getValuationsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception;
   java.util.ArrayList getValuationsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception;
   TotalEstimationTransaction getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableObject(Query query) throws Exception;
   Collection getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableCollection(Query query) throws Exception;
   org.w3c.dom.Document getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableDocument(Query query) throws Exception;
   org.w3c.dom.DocumentFragment getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableDocumentFragment(Query query) throws Exception;
   java.util.ArrayList getTotalEstimationTransactionsReferencingYearPercentageTableAsYearPercentageTableDocumentFragmentArrayList(Query query) throws Exception;
      
   /**
    * The result is a raw Collection, so callers must cast its elements.
    */
   java.util.Collection referencedByBusinessObjects() throws Exception;
   
   /**
    * There is no setId here; the id is given when the table is made, through the manager's create
    * or a data bean.
    */
   void setDescription(String description) throws Exception;
   void setActualYears(int actualYears) throws Exception;
   /**
    * Details are added or removed one at a time or as a raw Collection, whose element types are
    * not checked at compile time.
    */
   void addYearPercentageDetails(Collection yearPercentageDetails) throws Exception;
   void addYearPercentageDetails(YearPercentageDetail yearPercentageDetail) throws Exception;
   void removeYearPercentageDetails(Collection yearPercentageDetails) throws Exception;
   void removeYearPercentageDetails(YearPercentageDetail yearPercentageDetail) throws Exception;
   
   /**
    * Both accessors return the data bean type that update takes back, so a read, edit and update
    * cycle needs no other type.
    */
   YearPercentageTableDataBean getDataBean() throws Exception;
   YearPercentageTableDataBean getYearPercentageTableDataBean() throws Exception;
   /**
    * delete takes no argument and acts on this table, while the manager's removeByPrimaryKey works
    * from an id.
    */
   void delete() throws Exception;
   void update(YearPercentageTableDataBean yearpercentagetable) throws Exception;

}
