/*
 * Describes how incoming financial transaction objects map onto one database table, named
 * INCFINTRNS by default. Static collections are filled once in the static initializer. They
 * translate Java variable names to business-object names and those to column names, and they
 * record relation names that point at the Company, Asset and Transaction metadata singletons.
 * Every instance method reads those collections together with a ConnectionProvider, whose prefix,
 * OR mapping and DB mapping turn logical names and types into final table names, column names and
 * SQL type text. From these the class builds CREATE TABLE text, per-column rows, index and
 * constraint SQL, and join column pairs for relations.
 */
package nl.quarara.fac.db.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Singleton implementation of ExtendedPersistenceMetaData; with a private constructor and the inst
 * field, getInstance is the only way to reach it, and all its state is static, so every caller
 * shares the same maps.
 */
public class PersistenceMetaDataIncomingFinancialTransaction
  implements ExtendedPersistenceMetaData
{
  /**
   * Java-side names the persistence layer may ask about: plain attribute names, the dotted path to
   * the owning company's id, and relation names, with both capitalisations registered for the two
   * referring relations.
   */
  private static Set javaVariableNames = new HashSet();
  /**
   * Java names of the composite primary key, companyId plus id, matching the PRIMARY KEY built in
   * getConstraintDefinitions.
   */
  private static Set javaPKVariableNames = new HashSet();
  /**
   * Fully qualified runtime class names accepted by isPersistable; they are matched exactly, so a
   * subclass name would not be found.
   */
  private static Set persistables = new HashSet();
  /**
   * Relation names reported as backward references; every relation registered in the static block
   * is added here, including the owning one.
   */
  private static Set backwardReferenceVariableNames = new HashSet();
  /**
   * Maps a relation name to the literal string "Owning" or "Refering"; callers must compare
   * against that exact spelling.
   */
  private static HashMap relationType = new HashMap();
  /**
   * Maps a relation name to the text "One to many" or "Many to one".
   */
  private static HashMap relationMultiplicity = new HashMap();
  /**
   * Maps a business-object field name to the default column name that getFieldName passes to the
   * OR mapping as its third argument; several are abbreviated, e.g. "Description" to "DESCR" and
   * "Period" to "PERIODE".
   */
  private static HashMap fieldNames = new HashMap();
  /**
   * Maps a business-object field name to human-readable text; it is keyed by business-object names
   * such as "System item number", not by Java names.
   */
  private static HashMap fieldDescriptions = new HashMap();
  /**
   * First step of the Java-to-column translation; the two Java names companyId and
   * ownedByCompanyAsIncomingFinancialTransactions.id both resolve to "CompanyId" and therefore to
   * the same column.
   */
  private static HashMap javaToBONameMapping = new HashMap();
  /**
   * Maps a relation name to the metadata singleton of the object on the other side of the
   * relation.
   */
  private static HashMap relationPMDs = new HashMap();
  private static HashMap associatedTables = new HashMap();
  private static HashMap associatedTableDefinitions = new HashMap();
  /**
   * Created in declaration order, after the collections above are assigned and before the static
   * block fills them; the constructor touches none of them.
   */
  private static PersistenceMetaData inst = new PersistenceMetaDataIncomingFinancialTransaction();
 
  /**
   * Runs once when the class is initialised; static initialisers run in textual order, so the
   * collections declared above already exist here, and this block must stay below them. Calling
   * getInstance on the Company, Asset and Transaction metadata here also initialises those
   * classes.
   */
  static
  {
    persistables.add("nl.quarara.fac.db.impl.IncomingFinancialTransaction_Impl");
    // Plain attribute names; the dotted entry names the company id reached through the owning
    // relation rather than a separate column.
    javaVariableNames.add("companyId");
    javaVariableNames.add("ownedByCompanyAsIncomingFinancialTransactions.id");
    javaVariableNames.add("id");
    javaVariableNames.add("description");
    javaVariableNames.add("bookYear");
    javaVariableNames.add("period");
    javaVariableNames.add("bookDate");
    javaVariableNames.add("internalInvoiceId");
    javaVariableNames.add("voucherId");
    javaVariableNames.add("documentId");
    javaVariableNames.add("daybookId");
    javaVariableNames.add("mainAccount");
    javaVariableNames.add("finDimId1");
    javaVariableNames.add("finDimId2");
    javaVariableNames.add("finDimId3");
    javaVariableNames.add("finDimId4");
    javaVariableNames.add("finDimId5");
    javaVariableNames.add("suspenseAccount");
    javaVariableNames.add("suspenseType");
    javaVariableNames.add("transactionValue");
    javaVariableNames.add("unAllocatedValue");
    javaVariableNames.add("confirmed");
    javaVariableNames.add("systemItemNumber");
    javaVariableNames.add("systemItemSequencenumber");
    javaVariableNames.add("invoiceDate");
    javaVariableNames.add("deletedTransactions");
    javaVariableNames.add("description2");
    javaVariableNames.add("iFTType");
    javaVariableNames.add("governmentCode");
    javaVariableNames.add("bBVCategory");
    javaVariableNames.add("isNew");
    javaVariableNames.add("creditId");
    // The primary key is two columns, so a row is identified by company and id together;
    // getRelationColomnPairs relies on this by joining on both parts.
    javaPKVariableNames.add("companyId");
    javaPKVariableNames.add("id");
    // Relation variables are listed as Java names too, so containsJavaVariable answers true for
    // them, but they have no entry in javaToBONameMapping.
    javaVariableNames.add("ownedByCompanyAsIncomingFinancialTransactions");
    javaVariableNames.add("assetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction");
    javaVariableNames.add("AssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction");
    javaVariableNames.add("transactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction");
    javaVariableNames.add("TransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction");
    // These keys must match the names used in getTableDefinition, getColumnDefinitions and the
    // constraint methods, because each of them looks its column up by that key; a key not present
    // here yields a null default column name.
    fieldNames.put("CompanyId", "COMPANYID");    
    fieldNames.put("Id", "ID");    
    fieldNames.put("Description", "DESCR");    
    fieldNames.put("BookYear", "BOOKYEAR");    
    fieldNames.put("Period", "PERIODE");    
    fieldNames.put("BookDate", "BOOKDATE");    
    fieldNames.put("InternalInvoiceId", "INTINVOICE");    
    fieldNames.put("VoucherId", "VOUCHERID");    
    fieldNames.put("DocumentId", "DOCUMENTID");    
    fieldNames.put("DaybookId", "DAYBOOKID");    
    fieldNames.put("MainAccount", "MAINACC");    
    fieldNames.put("FinDimId1", "FINDIMID1");    
    fieldNames.put("FinDimId2", "FINDIMID2");    
    fieldNames.put("FinDimId3", "FINDIMID3");    
    fieldNames.put("FinDimId4", "FINDIMID4");    
    fieldNames.put("FinDimId5", "FINDIMID5");    
    fieldNames.put("SuspenseAccount", "SUSPACC");    
    fieldNames.put("SuspenseType", "SUSPTYPE");    
    fieldNames.put("TransactionValue", "TRANSVALUE");    
    fieldNames.put("UnAllocatedValue", "UNALVALUE");    
    fieldNames.put("confirmed", "CONFIRMED");    
    fieldNames.put("System item number", "SYSITMNBR");    
    fieldNames.put("System item sequencenumber", "SYSITMSQNR");    
    fieldNames.put("InvoiceDate", "INVOICEDT");    
    fieldNames.put("DeletedTransactions", "DLTDTRNS");    
    fieldNames.put("Description_2", "DESCR_2");    
    fieldNames.put("IFTType", "IFTTYPE");    
    fieldNames.put("GovernmentCode", "GOVCDE");    
    fieldNames.put("BBVCategory", "BBVCATEGRY");    
    fieldNames.put("IsNew", "ISNEW");    
    fieldNames.put("CreditId", "CREDITID");    
    fieldDescriptions.put("CompanyId", "CompanyId");    
    fieldDescriptions.put("Id", "Id");    
    fieldDescriptions.put("Description", "Description");    
    fieldDescriptions.put("BookYear", "BookYear");    
    fieldDescriptions.put("Period", "Period");    
    fieldDescriptions.put("BookDate", "Book Date");    
    fieldDescriptions.put("InternalInvoiceId", "Internal Invoice Id");    
    fieldDescriptions.put("VoucherId", "Voucher Id");    
    fieldDescriptions.put("DocumentId", "Document Id");    
    fieldDescriptions.put("DaybookId", "DaybookId");    
    fieldDescriptions.put("MainAccount", "Main Account");    
    fieldDescriptions.put("FinDimId1", "Financial Dimension Id1");    
    fieldDescriptions.put("FinDimId2", "Financial Dimension Id2");    
    fieldDescriptions.put("FinDimId3", "Financial Dimension Id3");    
    fieldDescriptions.put("FinDimId4", "Financial Dimension Id4");    
    fieldDescriptions.put("FinDimId5", "Financial Dimension Id5");    
    fieldDescriptions.put("SuspenseAccount", "Suspense Account = LedgerPartner");    
    fieldDescriptions.put("SuspenseType", "Suspense Type = LedgerType D/C/R");    
    fieldDescriptions.put("TransactionValue", "Transaction Value");    
    fieldDescriptions.put("UnAllocatedValue", "UnAllocated Value");    
    fieldDescriptions.put("confirmed", "confirmed");    
    fieldDescriptions.put("System item number", "System Item number");    
    fieldDescriptions.put("System item sequencenumber", "System Item Sequencenumber");    
    fieldDescriptions.put("InvoiceDate", "Invoice Date");    
    fieldDescriptions.put("DeletedTransactions", "Deleted transactions");    
    fieldDescriptions.put("Description_2", "Description_2");    
    fieldDescriptions.put("IFTType", "IFT Type");    
    fieldDescriptions.put("GovernmentCode", "GovernmentCode");    
    fieldDescriptions.put("BBVCategory", "BBVCategory");    
    fieldDescriptions.put("IsNew", "IsNew");    
    fieldDescriptions.put("CreditId", "Credit Id");    
    // Adding a persistent attribute needs matching entries in javaVariableNames, in this map, in
    // fieldNames and fieldDescriptions, and in both definition methods.
    javaToBONameMapping.put("companyId", "CompanyId");
    javaToBONameMapping.put("ownedByCompanyAsIncomingFinancialTransactions.id", "CompanyId");
    javaToBONameMapping.put("id", "Id");
    javaToBONameMapping.put("description", "Description");
    javaToBONameMapping.put("bookYear", "BookYear");
    javaToBONameMapping.put("period", "Period");
    javaToBONameMapping.put("bookDate", "BookDate");
    javaToBONameMapping.put("internalInvoiceId", "InternalInvoiceId");
    javaToBONameMapping.put("voucherId", "VoucherId");
    javaToBONameMapping.put("documentId", "DocumentId");
    javaToBONameMapping.put("daybookId", "DaybookId");
    javaToBONameMapping.put("mainAccount", "MainAccount");
    javaToBONameMapping.put("finDimId1", "FinDimId1");
    javaToBONameMapping.put("finDimId2", "FinDimId2");
    javaToBONameMapping.put("finDimId3", "FinDimId3");
    javaToBONameMapping.put("finDimId4", "FinDimId4");
    javaToBONameMapping.put("finDimId5", "FinDimId5");
    javaToBONameMapping.put("suspenseAccount", "SuspenseAccount");
    javaToBONameMapping.put("suspenseType", "SuspenseType");
    javaToBONameMapping.put("transactionValue", "TransactionValue");
    javaToBONameMapping.put("unAllocatedValue", "UnAllocatedValue");
    javaToBONameMapping.put("confirmed", "confirmed");
    javaToBONameMapping.put("systemItemNumber", "System item number");
    javaToBONameMapping.put("systemItemSequencenumber", "System item sequencenumber");
    javaToBONameMapping.put("invoiceDate", "InvoiceDate");
    javaToBONameMapping.put("deletedTransactions", "DeletedTransactions");
    javaToBONameMapping.put("description2", "Description_2");
    javaToBONameMapping.put("iFTType", "IFTType");
    javaToBONameMapping.put("governmentCode", "GovernmentCode");
    javaToBONameMapping.put("bBVCategory", "BBVCategory");
    javaToBONameMapping.put("isNew", "IsNew");
    javaToBONameMapping.put("creditId", "CreditId");
    // Each relation gets the same four entries: a backward-reference flag, its type, its
    // multiplicity and the metadata of the other side; the owning relation points at the company
    // metadata.
    backwardReferenceVariableNames.add("ownedByCompanyAsIncomingFinancialTransactions");
    relationType.put("ownedByCompanyAsIncomingFinancialTransactions", "Owning");
    relationMultiplicity.put("ownedByCompanyAsIncomingFinancialTransactions", "One to many");
    relationPMDs.put("ownedByCompanyAsIncomingFinancialTransactions", PersistenceMetaDataCompany.getInstance());
    // The lower- and upper-case spellings of the same relation are registered separately with
    // identical values, and getRelationColomnPairs accepts either spelling.
    backwardReferenceVariableNames.add("assetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction");
    relationType.put("assetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", "Refering");
    relationMultiplicity.put("assetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", "Many to one");
    relationPMDs.put("assetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", PersistenceMetaDataAsset.getInstance());
    backwardReferenceVariableNames.add("AssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction");
    relationType.put("AssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", "Refering");
    relationMultiplicity.put("AssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", "Many to one");
    relationPMDs.put("AssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", PersistenceMetaDataAsset.getInstance());
    backwardReferenceVariableNames.add("transactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction");
    relationType.put("transactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", "Refering");
    relationMultiplicity.put("transactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", "Many to one");
    relationPMDs.put("transactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", PersistenceMetaDataTransaction.getInstance());
    backwardReferenceVariableNames.add("TransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction");
    relationType.put("TransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", "Refering");
    relationMultiplicity.put("TransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", "Many to one");
    relationPMDs.put("TransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction", PersistenceMetaDataTransaction.getInstance());
  }
 
  /**
   * Private so that inst remains the only instance.
   */
  private PersistenceMetaDataIncomingFinancialTransaction()
  {
  }
 
  /**
   * Returns the single instance created during class initialisation; the static block uses the
   * same kind of call on the related metadata classes.
   */
  public static PersistenceMetaData getInstance()
  {
    return inst;
  }
 
  /**
   * Returns this metadata itself as the one that persists the object; definesTable likewise
   * reports true.
   */
  public PersistenceMetaData getPersistingPMD()
  {
    return inst;
  }
 
  /**
   * The logical name used as the OR-mapping key for both the table and its columns.
   */
  public String getBusinessObjectName()
  {
    return "IncomingFinancialTransaction";
  }
 
  /**
   * Generic lookup for any object name: the upper-cased name is passed as the second argument,
   * e.g. "Asset" goes in with "ASSET", and whatever the OR mapping returns is used unchanged.
   */
  public String getTableName(String objectName, ConnectionProvider provider)
  {
    return provider.getORMapping().getTableName(objectName, objectName.toUpperCase());
  }
 
  /**
   * Table of this object: the OR mapping receives the logical name with "INCFINTRNS" as its second
   * argument. The prefix is not included; callers add provider.getPrefix() themselves.
   */
  public String getTableName(ConnectionProvider provider)
  {
    return provider.getORMapping().getTableName("IncomingFinancialTransaction", "INCFINTRNS");
  }
 
  /**
   * Takes a business-object name, e.g. "BookDate" gives "Book Date"; Java names and unknown keys
   * give null.
   */
  public String getFieldDescription(String name)
  {
    return (String)fieldDescriptions.get(name);
  }
 
  /**
   * Generic column lookup that proposes the upper-cased field name, e.g. "Description" goes in as
   * "DESCRIPTION". The two-argument overload would instead propose "DESCR" from fieldNames.
   */
  public String getFieldName(String fieldName, String objectName, ConnectionProvider provider)
  {
    return provider.getORMapping().getTableFieldName(fieldName, objectName, fieldName.toUpperCase());
  }
 
  /**
   * Column lookup for this table: the business-object name and its entry from fieldNames go to the
   * OR mapping, e.g. "Period" with "PERIODE"; an unknown name sends null as the third argument.
   */
  public String getFieldName(String name, ConnectionProvider provider)
  {
    return provider.getORMapping().getTableFieldName(name, "IncomingFinancialTransaction", (String)fieldNames.get(name));
  }
 
  /**
   * Two-step translation from Java name to business-object name and then to the column. For
   * example, "description2" becomes "Description_2", and "DESCR_2" is proposed to the OR mapping.
   * "ownedByCompanyAsIncomingFinancialTransactions.id" ends at "CompanyId" with "COMPANYID". A
   * relation name has no mapping, so null reaches getFieldName.
   */
  public String getFieldNameForJavaField(String javaFieldName, ConnectionProvider provider)
  {
    return getFieldName((String)javaToBONameMapping.get(javaFieldName), provider);
  }
 
  /**
   * Human-readable table text, separate from the physical name returned by getTableName.
   */
  public String getTableDescription()
  {
    return "Incoming Financial Transaction";
  }
 
  /**
   * Builds the CREATE TABLE statement with 31 columns, in the same order as getColumnDefinitions,
   * so a column added to one must be added to the other. Each column is its mapped name, the SQL
   * type the DB mapping returns for a Java type with length and scale, then DEFAULT and NOT NULL.
   * BookDate, InvoiceDate and CreditId get neither, so they accept null. Example: TransactionValue
   * asks for ("BigDecimal", 15, 2) with DEFAULT 0.00, and booleans get a quoted 'false' or 'true'.
   * The table name carries the provider prefix.
   */
  public String getTableDefinition(ConnectionProvider provider)
  {
    return new String("CREATE TABLE " + provider.getPrefix() + getTableName(provider) + " (" + getFieldName("CompanyId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 7, 0) + " DEFAULT '' NOT NULL	," + getFieldName("Id", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + " DEFAULT '' NOT NULL	," + getFieldName("Description", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 30, 0) + " DEFAULT '' NOT NULL	," + getFieldName("BookYear", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 4, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("Period", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 2, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("BookDate", provider) + " " + provider.getDBMapping().getSQLDefinition("Date", 0, 0) + "	," + getFieldName("InternalInvoiceId", provider) + " " + provider.getDBMapping().getSQLDefinition("long", 13, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("VoucherId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 12, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DocumentId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 32, 0) + " DEFAULT '' NOT NULL	," + getFieldName("DaybookId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL	," + getFieldName("MainAccount", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL	," + getFieldName("FinDimId1", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL	," + getFieldName("FinDimId2", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL	," + getFieldName("FinDimId3", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL	," + getFieldName("FinDimId4", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL	," + getFieldName("FinDimId5", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL	," + getFieldName("SuspenseAccount", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 9, 0) + " DEFAULT '' NOT NULL	," + getFieldName("SuspenseType", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 1, 0) + " DEFAULT '' NOT NULL	," + getFieldName("TransactionValue", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2) + " DEFAULT 0.00 NOT NULL	," + getFieldName("UnAllocatedValue", provider) + " " + provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2) + " DEFAULT 0.00 NOT NULL	," + getFieldName("confirmed", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("System item number", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 9, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("System item sequencenumber", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("InvoiceDate", provider) + " " + provider.getDBMapping().getSQLDefinition("Date", 0, 0) + "	," + getFieldName("DeletedTransactions", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'false' NOT NULL	," + getFieldName("Description_2", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 30, 0) + " DEFAULT '' NOT NULL	," + getFieldName("IFTType", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("GovernmentCode", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("BBVCategory", provider) + " " + provider.getDBMapping().getSQLDefinition("int", 3, 0) + " DEFAULT 0 NOT NULL	," + getFieldName("IsNew", provider) + " " + provider.getDBMapping().getSQLDefinition("boolean", 0, 0) + " DEFAULT 'true' NOT NULL	," + getFieldName("CreditId", provider) + " " + provider.getDBMapping().getSQLDefinition("String", 10, 0) + "	)");
  }
 
  /**
   * One row per column, in CREATE TABLE order. Each row holds the mapped column name, the SQL
   * type, and the default literal exactly as written in the DDL, with quotes included and null
   * where there is none. It then holds the nullability suffix with its leading space, or an empty
   * string, and the description text.
   */
  public String[][] getColumnDefinitions(ConnectionProvider provider)
  {
    // Row index i matches the i-th column of getTableDefinition, from CompanyId at 0 to CreditId
    // at 30.
    String[][] columnDefinitions = new String[31][4];
    columnDefinitions[0] = new String[] { getFieldName("CompanyId", provider), provider.getDBMapping().getSQLDefinition("String", 7, 0), "''", " NOT NULL", "CompanyId" };
    columnDefinitions[1] = new String[] { getFieldName("Id", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), "''", " NOT NULL", "Id" };
    columnDefinitions[2] = new String[] { getFieldName("Description", provider), provider.getDBMapping().getSQLDefinition("String", 30, 0), "''", " NOT NULL", "Description" };
    columnDefinitions[3] = new String[] { getFieldName("BookYear", provider), provider.getDBMapping().getSQLDefinition("int", 4, 0), "0", " NOT NULL", "BookYear" };
    columnDefinitions[4] = new String[] { getFieldName("Period", provider), provider.getDBMapping().getSQLDefinition("int", 2, 0), "0", " NOT NULL", "Period" };
    // Date columns have no default and an empty suffix, matching the nullable BookDate in the DDL.
    columnDefinitions[5] = new String[] { getFieldName("BookDate", provider), provider.getDBMapping().getSQLDefinition("Date", 0, 0), null, "", "Book Date" };
    columnDefinitions[6] = new String[] { getFieldName("InternalInvoiceId", provider), provider.getDBMapping().getSQLDefinition("long", 13, 0), "0", " NOT NULL", "Internal Invoice Id" };
    columnDefinitions[7] = new String[] { getFieldName("VoucherId", provider), provider.getDBMapping().getSQLDefinition("String", 12, 0), "''", " NOT NULL", "Voucher Id" };
    columnDefinitions[8] = new String[] { getFieldName("DocumentId", provider), provider.getDBMapping().getSQLDefinition("String", 32, 0), "''", " NOT NULL", "Document Id" };
    columnDefinitions[9] = new String[] { getFieldName("DaybookId", provider), provider.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "DaybookId" };
    columnDefinitions[10] = new String[] { getFieldName("MainAccount", provider), provider.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "Main Account" };
    columnDefinitions[11] = new String[] { getFieldName("FinDimId1", provider), provider.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "Financial Dimension Id1" };
    columnDefinitions[12] = new String[] { getFieldName("FinDimId2", provider), provider.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "Financial Dimension Id2" };
    columnDefinitions[13] = new String[] { getFieldName("FinDimId3", provider), provider.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "Financial Dimension Id3" };
    columnDefinitions[14] = new String[] { getFieldName("FinDimId4", provider), provider.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "Financial Dimension Id4" };
    columnDefinitions[15] = new String[] { getFieldName("FinDimId5", provider), provider.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "Financial Dimension Id5" };
    columnDefinitions[16] = new String[] { getFieldName("SuspenseAccount", provider), provider.getDBMapping().getSQLDefinition("String", 9, 0), "''", " NOT NULL", "Suspense Account = LedgerPartner" };
    columnDefinitions[17] = new String[] { getFieldName("SuspenseType", provider), provider.getDBMapping().getSQLDefinition("String", 1, 0), "''", " NOT NULL", "Suspense Type = LedgerType D/C/R" };
    columnDefinitions[18] = new String[] { getFieldName("TransactionValue", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "Transaction Value" };
    columnDefinitions[19] = new String[] { getFieldName("UnAllocatedValue", provider), provider.getDBMapping().getSQLDefinition("BigDecimal", 15, 2), "0.00", " NOT NULL", "UnAllocated Value" };
    columnDefinitions[20] = new String[] { getFieldName("confirmed", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "confirmed" };
    columnDefinitions[21] = new String[] { getFieldName("System item number", provider), provider.getDBMapping().getSQLDefinition("int", 9, 0), "0", " NOT NULL", "System Item number" };
    columnDefinitions[22] = new String[] { getFieldName("System item sequencenumber", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "System Item Sequencenumber" };
    columnDefinitions[23] = new String[] { getFieldName("InvoiceDate", provider), provider.getDBMapping().getSQLDefinition("Date", 0, 0), null, "", "Invoice Date" };
    columnDefinitions[24] = new String[] { getFieldName("DeletedTransactions", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'false'", " NOT NULL", "Deleted transactions" };
    columnDefinitions[25] = new String[] { getFieldName("Description_2", provider), provider.getDBMapping().getSQLDefinition("String", 30, 0), "''", " NOT NULL", "Description_2" };
    columnDefinitions[26] = new String[] { getFieldName("IFTType", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "IFT Type" };
    columnDefinitions[27] = new String[] { getFieldName("GovernmentCode", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "GovernmentCode" };
    columnDefinitions[28] = new String[] { getFieldName("BBVCategory", provider), provider.getDBMapping().getSQLDefinition("int", 3, 0), "0", " NOT NULL", "BBVCategory" };
    columnDefinitions[29] = new String[] { getFieldName("IsNew", provider), provider.getDBMapping().getSQLDefinition("boolean", 0, 0), "'true'", " NOT NULL", "IsNew" };
    // CreditId is the third nullable column; unlike the other String columns it has no '' default.
    columnDefinitions[30] = new String[] { getFieldName("CreditId", provider), provider.getDBMapping().getSQLDefinition("String", 10, 0), null, "", "Credit Id" };
    return columnDefinitions;
  }
 
  /**
   * Returns at most one index, on the CompanyId column that the foreign key to the company table
   * uses. The index is added only when the DB mapping asks for foreign-key columns to be indexed;
   * otherwise the map is empty.
   */
  public Map getIndexDefinitions(ConnectionProvider provider)
  {
    Map map = new HashMap();
    if (provider.getDBMapping().addConstraintForeignKeyColumns())
    {
      // The key carries the prefix. The value starts with the statement head supplied by the DB
      // mapping, followed by the prefixed index name and ON prefix+table(column).
      map.put(provider.getPrefix() + "JSQL_FK_INDX_INCMN_N1205283880", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_INCMN_N1205283880 ON " + provider.getPrefix() + getTableName(provider) + "(" + getFieldName("CompanyId", provider) + ")");
    }
    return map;
  }
 
  /**
   * No associative tables, consistent with getManyToManyColomnPairs returning null.
   */
  public Map getAssociativeTableDefinitions(ConnectionProvider provider)
  {
    return new HashMap();
  }
 
  /**
   * Two constraints: the composite primary key and the foreign key to the company table.
   */
  public Map getConstraintDefinitions(ConnectionProvider provider)
  {
    Map map = new HashMap();
    // The map keys are the bare names, while the SQL text uses the prefixed names. The primary key
    // lists CompanyId then Id, matching javaPKVariableNames.
    map.put("JSQL_PK_INCMNGFNNC_N1285806117", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_INCMNGFNNC_N1285806117 PRIMARY KEY(" + getFieldName("CompanyId", provider) + " , " + getFieldName("Id", provider) + ")");
    // Links CompanyId to the Id column of the company table, with both names resolved through the
    // provider; ON DELETE CASCADE is appended only when the DB mapping reports cascade support,
    // otherwise no delete action is added.
    map.put("JSQL_FK_IN_INCMNGF_N1136805260", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_IN_INCMNGF_N1136805260 FOREIGN KEY(" + getFieldName("CompanyId", provider) + ") REFERENCES " + provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(provider) + " (" + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider) + ")" + (provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
    return map;
  }
 
  /**
   * Returns join pairs for a relation name. Each pair is {column on the other table, column on
   * this table}, fully qualified as prefix plus table.column. Plain attribute names and unknown
   * names give null.
   */
  public String[][] getRelationColomnPairs(String javaFieldName, ConnectionProvider provider)
  {
    if (javaFieldName.equals("ownedByCompanyAsIncomingFinancialTransactions")) {
      // Owning relation: a single pair, the company Id against this table's CompanyId.
      return new String[][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName(provider) + "." + PersistenceMetaDataCompany.getInstance().getFieldName("Id", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider) } };
    }
    // The asset columns refer to this table by the whole composite key, so two pairs are returned:
    // their CompanyId with ours, and their IncomingFinancialTransactionId with our Id. Either
    // capitalisation of the name matches.
    if ((javaFieldName.equals("assetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction")) || (javaFieldName.equals("AssetsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction"))) {
      return new String[][] { { provider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(provider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider) }, { provider.getPrefix() + PersistenceMetaDataAsset.getInstance().getTableName(provider) + "." + PersistenceMetaDataAsset.getInstance().getFieldName("IncomingFinancialTransactionId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id", provider) } };
    }
    // Same two-pair pattern against the transaction table, again accepting either spelling.
    if ((javaFieldName.equals("transactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction")) || (javaFieldName.equals("TransactionsReferencingIncomingFinancialTransactionAsIncomingFinancialTransaction"))) {
      return new String[][] { { provider.getPrefix() + PersistenceMetaDataTransaction.getInstance().getTableName(provider) + "." + PersistenceMetaDataTransaction.getInstance().getFieldName("CompanyId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("CompanyId", provider) }, { provider.getPrefix() + PersistenceMetaDataTransaction.getInstance().getTableName(provider) + "." + PersistenceMetaDataTransaction.getInstance().getFieldName("IncomingFinancialTransactionId", provider), provider.getPrefix() + getTableName(provider) + "." + getFieldName("Id", provider) } };
    }
    // Reached for every name not matched above.
    return (String[][])null;
  }
 
  /**
   * No many-to-many relations are defined, so this returns null for every name and type.
   */
  public String[][] getManyToManyColomnPairs(String javaFieldName, ConnectionProvider provider, String type)
  {
    return (String[][])null;
  }
 
  /**
   * Only keys registered in the static block give a result; any other name gives null.
   */
  public PersistenceMetaData getRelationPersistenceMetaData(String javaFieldName)
  {
    return (PersistenceMetaData)relationPMDs.get(javaFieldName);
  }
 
  public String getRelationType(String javaVariableNameOfRelation)
  {
    return (String)relationType.get(javaVariableNameOfRelation);
  }
 
  public String getRelationMultiplicity(String javaVariableNameOfRelation)
  {
    return (String)relationMultiplicity.get(javaVariableNameOfRelation);
  }
 
  public String getAssociationTableName(String javaVariableNameOfRelation, ConnectionProvider provider)
  {
    return getTableName((String)associatedTables.get(javaVariableNameOfRelation), provider);
  }
 
  /**
   * True for every registered relation name in either spelling, and false for attribute names.
   */
  public boolean isBackwardReference(String javaVariableNameOfRelation)
  {
    return backwardReferenceVariableNames.contains(javaVariableNameOfRelation);
  }
 
  /**
   * Returns the shared static set itself, not a copy, so a change made through it is seen by every
   * caller.
   */
  public Set getJavaVariableNames()
  {
    return javaVariableNames;
  }
 
  /**
   * Also returns the shared static set, which holds companyId and id.
   */
  public Set getJavaPKFieldNames()
  {
    return javaPKVariableNames;
  }
 
  /**
   * Covers attribute names, the dotted company id path and relation names.
   */
  public boolean containsJavaVariable(String javaFieldName)
  {
    return javaVariableNames.contains(javaFieldName);
  }
 
  /**
   * Reports that this metadata has its own table, which getTableDefinition describes.
   */
  public boolean definesTable()
  {
    return true;
  }
 
  /**
   * Compares the exact runtime class name with the one entry in persistables, so only
   * IncomingFinancialTransaction_Impl instances pass; a null argument throws NullPointerException
   * from getClass.
   */
  public boolean isPersistable(Object object)
  {
    return persistables.contains(object.getClass().getName());
  }
 
  /**
   * Returns null instead of a condition string.
   */
  public String getClassNameConstraint(ConnectionProvider provider)
  {
    return null;
  }
}
