/*
 * Supplies the fixed mapping between the persistable class
 * nl.quarara.fac.db.impl.AnalysisGroup_Impl and its database table: Java variable names,
 * business-object names, column names, descriptions, DDL text, keys, and the join columns of each
 * relation. A static initializer fills shared static collections once at class load. Most instance
 * methods are either a lookup in those collections or a string built from them together with the
 * ConnectionProvider. Table and column names go through the provider's OR mapping, and the
 * provider prefix is put in front of table and constraint names in the generated SQL. Relations
 * point to the Company, AssetType, AssetValue and AnalysisCode metadata singletons.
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
 * Singleton whose state is all static, so the single instance carries no data of its own. The
 * collections are raw Set and HashMap types, so each lookup casts its result to String or
 * PersistenceMetaData.
 */
public class PersistenceMetaDataAnalysisGroup implements ExtendedPersistenceMetaData {
    /**
     * Every Java name that containsJavaVariable accepts: persisted attributes, a dotted path into
     * the owning relation, backward relation names in two spellings, and the codes relation.
     */
    private static Set javaVariableNames = new HashSet();
    /**
     * Java names of the key fields; they correspond to the two columns of the PRIMARY KEY clause
     * in getConstraintDefinitions.
     */
    private static Set javaPKVariableNames = new HashSet();
    /**
     * Fully qualified class names that isPersistable accepts.
     */
    private static Set persistables = new HashSet();
    /**
     * Relation names for which isBackwardReference answers true.
     */
    private static Set backwardReferenceVariableNames = new HashSet();
    /**
     * Relation name to the type text "Owning" or "Refering".
     */
    private static HashMap relationType = new HashMap();
    /**
     * Relation name to the multiplicity text.
     */
    private static HashMap relationMultiplicity = new HashMap();
    /**
     * Business-object field name to the upper-case column name that getFieldName( name, provider )
     * hands to the OR mapping.
     */
    private static HashMap fieldNames = new HashMap();
    /**
     * Business-object field name to its description text.
     */
    private static HashMap fieldDescriptions = new HashMap();
    /**
     * Java variable name to business-object field name; this is the first step of
     * getFieldNameForJavaField.
     */
    private static HashMap javaToBONameMapping = new HashMap();
    /**
     * Relation name to the metadata singleton of the related class.
     */
    private static HashMap relationPMDs = new HashMap();
    private static HashMap associatedTables = new HashMap();
    private static HashMap associatedTableDefinitions = new HashMap();
    /**
     * Created before the static block runs, because static initializers run in textual order. The
     * constructor touches no fields, so creating it early is harmless. The static block must stay
     * below these declarations: a block placed above them would fill collections that the field
     * initializers then replace with empty ones.
     */
    private static PersistenceMetaData inst = new PersistenceMetaDataAnalysisGroup();
    static {
        // Stored fully qualified because isPersistable compares it with Class.getName().
        persistables.add( "nl.quarara.fac.db.impl.AnalysisGroup_Impl" );
        //
        // Init of collection containing names of Java variables
        //
        javaVariableNames.add( "companyId" );
        // Dotted path into the owning Company relation, listed as a variable in its own right so
        // containsJavaVariable accepts it. Through javaToBONameMapping it reaches the same column
        // as companyId.
        javaVariableNames.add( "ownedByCompanyAsAnalysisGroups.id" );
        javaVariableNames.add( "seqNr" );
        javaVariableNames.add( "usage" );
        javaVariableNames.add( "notUsed" );
        javaVariableNames.add( "name" );
        javaVariableNames.add( "shortName" );
        javaVariableNames.add( "type" );
        javaVariableNames.add( "length" );
        javaVariableNames.add( "decimals" );
        javaVariableNames.add( "autoNumber" );
        javaVariableNames.add( "startValue" );
        //
        // Init of collection containing names of Java variables that are part of the PK
        //
        javaPKVariableNames.add( "companyId" );
        javaPKVariableNames.add( "seqNr" );
        //
        // Init of collection containing names of Java backward reference variables
        //
        javaVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup1" );
        // Set lookups are case-sensitive, so a backward reference is accepted in both spellings
        // only because both are added. Each has a lower-case and an upper-case first letter,
        // except ownedByCompanyAsAnalysisGroups, which is added in lower case only.
        javaVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup1" );
        javaVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup2" );
        javaVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup2" );
        javaVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup3" );
        javaVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup3" );
        javaVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup4" );
        javaVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup4" );
        javaVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup5" );
        javaVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup5" );
        javaVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup6" );
        javaVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup6" );
        // ownedByCompanyAsAnalysisGroups has no capitalized twin here or in the relation maps, and
        // getRelationColomnPairs matches only this spelling.
        javaVariableNames.add( "ownedByCompanyAsAnalysisGroups" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup1" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup1" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup2" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup2" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup3" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup3" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup4" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup4" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup5" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup5" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup6" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup6" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup7" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup7" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup8" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup8" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup9" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup9" );
        javaVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup10" );
        javaVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup10" );
        javaVariableNames.add( "assetValuesReferencingAnalysisGroupAsAnalysisGroup" );
        javaVariableNames.add( "AssetValuesReferencingAnalysisGroupAsAnalysisGroup" );
        //
        // Init of collection containing names of Java relation variables
        //
        javaVariableNames.add( "codes" );
        //
        // Init of collection containing field names
        //
        fieldNames.put( "CompanyId","COMPANYID" );
        // Keys are business-object names with a capital first letter, not Java names. For example,
        // "SeqNr" finds "SEQNR", while "seqNr" finds nothing, and getFieldName then passes null
        // on.
        fieldNames.put( "SeqNr","SEQNR" );
        fieldNames.put( "Usage","USAGE" );
        fieldNames.put( "NotUsed","NOTUSED" );
        fieldNames.put( "Name","NAME" );
        fieldNames.put( "ShortName","SHORTNAME" );
        fieldNames.put( "Type","TYPE" );
        fieldNames.put( "Length","LENGTH" );
        fieldNames.put( "Decimals","DECIMALS" );
        fieldNames.put( "AutoNumber","AUTONUMBER" );
        fieldNames.put( "StartValue","STARTVALUE" );
        //
        // Init of collection containing field descriptions
        //
        fieldDescriptions.put( "CompanyId","Unique Id of Company" );
        // getFieldDescription returns these texts verbatim, and getColumnDefinitions repeats them
        // as literals in its last entry, so a change must be made in both places.
        fieldDescriptions.put( "SeqNr","Sequencenumber within Group" );
        fieldDescriptions.put( "Usage","1=FAC dimension, 2=Free Dimension" );
        fieldDescriptions.put( "NotUsed","Not used" );
        fieldDescriptions.put( "Name","Name of Dimension" );
        fieldDescriptions.put( "ShortName","ShortName" );
        fieldDescriptions.put( "Type","A=alfa, N=Numeric" );
        fieldDescriptions.put( "Length","Length" );
        fieldDescriptions.put( "Decimals","Decimals" );
        fieldDescriptions.put( "AutoNumber","Autonumber" );
        fieldDescriptions.put( "StartValue","Startvalue" );
        //
        // Init of collection containing mapping of Java variable names to B.O. nameing
        //
        javaToBONameMapping.put( "companyId", "CompanyId" );
        // Two Java names map to CompanyId. Reversing this map from a business name back to a Java
        // name is therefore not one-to-one.
        javaToBONameMapping.put( "ownedByCompanyAsAnalysisGroups.id", "CompanyId" );
        javaToBONameMapping.put( "seqNr", "SeqNr" );
        javaToBONameMapping.put( "usage", "Usage" );
        javaToBONameMapping.put( "notUsed", "NotUsed" );
        javaToBONameMapping.put( "name", "Name" );
        javaToBONameMapping.put( "shortName", "ShortName" );
        javaToBONameMapping.put( "type", "Type" );
        javaToBONameMapping.put( "length", "Length" );
        javaToBONameMapping.put( "decimals", "Decimals" );
        javaToBONameMapping.put( "autoNumber", "AutoNumber" );
        javaToBONameMapping.put( "startValue", "StartValue" );
        //
        // Init of collection containing properties of backward relations
        //
        backwardReferenceVariableNames.add( "ownedByCompanyAsAnalysisGroups" );
        // * O -- 1 *or* Company as analysisGroups
        relationType.put( "ownedByCompanyAsAnalysisGroups", "Owning" );
        // The owning Company relation joins in getRelationColomnPairs on a single pair, Company's
        // Id against CompanyId. The referring relations below also match a sequence number column.
        relationMultiplicity.put( "ownedByCompanyAsAnalysisGroups", "One to many" );
        // Related metadata objects are fetched once during class initialization and stored.
        // getRelationPersistenceMetaData then returns the stored reference without calling
        // getInstance again.
        relationPMDs.put( "ownedByCompanyAsAnalysisGroups", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as analysisGroup
        backwardReferenceVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup1" );
        relationType.put( "companysReferencingAnalysisGroupAsAnalysisGroup1", "Refering" );
        relationMultiplicity.put( "companysReferencingAnalysisGroupAsAnalysisGroup1", "Many to one" );
        // In getRelationColomnPairs each numbered Company reference joins on its own Company
        // column: suffix 1 on SeqNr1, suffix 2 on SeqNr2, and so on up to 6. The suffix here and
        // the column chosen there have to stay in step.
        relationPMDs.put( "companysReferencingAnalysisGroupAsAnalysisGroup1", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as AnalysisGroup1
        backwardReferenceVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup1" );
        relationType.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup1", "Refering" );
        relationMultiplicity.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup1", "Many to one" );
        // The capitalized spelling gets identical values. Either spelling then gives the same
        // answer from getRelationType, getRelationMultiplicity, getRelationPersistenceMetaData and
        // isBackwardReference. A spelling left out of one map would make only that lookup return
        // null or false.
        relationPMDs.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup1", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as analysisGroup
        backwardReferenceVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup2" );
        relationType.put( "companysReferencingAnalysisGroupAsAnalysisGroup2", "Refering" );
        relationMultiplicity.put( "companysReferencingAnalysisGroupAsAnalysisGroup2", "Many to one" );
        relationPMDs.put( "companysReferencingAnalysisGroupAsAnalysisGroup2", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as AnalysisGroup2
        backwardReferenceVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup2" );
        relationType.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup2", "Refering" );
        relationMultiplicity.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup2", "Many to one" );
        relationPMDs.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup2", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as analysisGroup
        backwardReferenceVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup3" );
        relationType.put( "companysReferencingAnalysisGroupAsAnalysisGroup3", "Refering" );
        relationMultiplicity.put( "companysReferencingAnalysisGroupAsAnalysisGroup3", "Many to one" );
        relationPMDs.put( "companysReferencingAnalysisGroupAsAnalysisGroup3", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as AnalysisGroup3
        backwardReferenceVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup3" );
        relationType.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup3", "Refering" );
        relationMultiplicity.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup3", "Many to one" );
        relationPMDs.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup3", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as analysisGroup
        backwardReferenceVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup4" );
        relationType.put( "companysReferencingAnalysisGroupAsAnalysisGroup4", "Refering" );
        relationMultiplicity.put( "companysReferencingAnalysisGroupAsAnalysisGroup4", "Many to one" );
        relationPMDs.put( "companysReferencingAnalysisGroupAsAnalysisGroup4", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as AnalysisGroup4
        backwardReferenceVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup4" );
        relationType.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup4", "Refering" );
        relationMultiplicity.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup4", "Many to one" );
        relationPMDs.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup4", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as analysisGroup
        backwardReferenceVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup5" );
        relationType.put( "companysReferencingAnalysisGroupAsAnalysisGroup5", "Refering" );
        relationMultiplicity.put( "companysReferencingAnalysisGroupAsAnalysisGroup5", "Many to one" );
        relationPMDs.put( "companysReferencingAnalysisGroupAsAnalysisGroup5", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as AnalysisGroup5
        backwardReferenceVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup5" );
        relationType.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup5", "Refering" );
        relationMultiplicity.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup5", "Many to one" );
        relationPMDs.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup5", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as analysisGroup
        backwardReferenceVariableNames.add( "companysReferencingAnalysisGroupAsAnalysisGroup6" );
        relationType.put( "companysReferencingAnalysisGroupAsAnalysisGroup6", "Refering" );
        relationMultiplicity.put( "companysReferencingAnalysisGroupAsAnalysisGroup6", "Many to one" );
        relationPMDs.put( "companysReferencingAnalysisGroupAsAnalysisGroup6", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* Company  as AnalysisGroup6
        backwardReferenceVariableNames.add( "CompanysReferencingAnalysisGroupAsAnalysisGroup6" );
        relationType.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup6", "Refering" );
        relationMultiplicity.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup6", "Many to one" );
        relationPMDs.put( "CompanysReferencingAnalysisGroupAsAnalysisGroup6", PersistenceMetaDataCompany.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup1
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup1" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup1", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup1", "Many to one" );
        // AssetType references run from 1 to 10. They join on AssetType's CompanyId plus its SeqNr
        // column with the same number, not on an Id column as the Company references do.
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup1", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup1
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup1" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup1", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup1", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup1", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup2
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup2" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup2", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup2", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup2", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup2
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup2" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup2", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup2", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup2", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup3
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup3" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup3", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup3", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup3", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup3
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup3" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup3", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup3", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup3", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup4
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup4" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup4", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup4", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup4", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup4
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup4" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup4", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup4", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup4", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup5
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup5" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup5", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup5", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup5", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup5
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup5" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup5", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup5", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup5", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup6
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup6" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup6", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup6", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup6", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup6
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup6" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup6", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup6", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup6", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup7
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup7" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup7", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup7", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup7", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup7
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup7" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup7", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup7", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup7", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup8
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup8" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup8", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup8", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup8", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup8
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup8" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup8", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup8", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup8", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup9
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup9" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup9", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup9", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup9", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup9
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup9" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup9", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup9", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup9", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup10
        backwardReferenceVariableNames.add( "assetTypesReferencingAnalysisGroupAsAnalysisGroup10" );
        relationType.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup10", "Refering" );
        relationMultiplicity.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup10", "Many to one" );
        relationPMDs.put( "assetTypesReferencingAnalysisGroupAsAnalysisGroup10", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetType  as AnalysisGroup10
        backwardReferenceVariableNames.add( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup10" );
        relationType.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup10", "Refering" );
        relationMultiplicity.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup10", "Many to one" );
        relationPMDs.put( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup10", PersistenceMetaDataAssetType.getInstance() );
        // * R -- 1 *or* AssetValue  as AnalysisGroup
        backwardReferenceVariableNames.add( "assetValuesReferencingAnalysisGroupAsAnalysisGroup" );
        relationType.put( "assetValuesReferencingAnalysisGroupAsAnalysisGroup", "Refering" );
        relationMultiplicity.put( "assetValuesReferencingAnalysisGroupAsAnalysisGroup", "Many to one" );
        // AssetValue has a single reference without a number suffix. It joins on AssetValue's
        // AnalysisGroupCompanyId and SeqNr columns.
        relationPMDs.put( "assetValuesReferencingAnalysisGroupAsAnalysisGroup", PersistenceMetaDataAssetValue.getInstance() );
        // * R -- 1 *or* AssetValue  as AnalysisGroup
        backwardReferenceVariableNames.add( "AssetValuesReferencingAnalysisGroupAsAnalysisGroup" );
        relationType.put( "AssetValuesReferencingAnalysisGroupAsAnalysisGroup", "Refering" );
        relationMultiplicity.put( "AssetValuesReferencingAnalysisGroupAsAnalysisGroup", "Many to one" );
        relationPMDs.put( "AssetValuesReferencingAnalysisGroupAsAnalysisGroup", PersistenceMetaDataAssetValue.getInstance() );
        //
        // Init of collection containing properties of relations
        //
        relationType.put( "codes", "Owning" );
        // codes gets a type, multiplicity and related metadata but is not added to
        // backwardReferenceVariableNames. isBackwardReference therefore returns false for it,
        // while it returns true for each relation registered above.
        relationMultiplicity.put( "codes", "One to many" );
        relationPMDs.put( "codes", PersistenceMetaDataAnalysisCode.getInstance() );
    }

    /**
     * Private, so inst is the only instance. It does no work because all state lives in static
     * fields filled by the static block.
     */
    private PersistenceMetaDataAnalysisGroup() {
    }

    /**
     * Returns the instance created at class load, so repeated calls give the same object and an
     * identity comparison between results holds.
     */
    public static PersistenceMetaData getInstance() {
        return inst;
    }

    /**
     * Returns this same singleton, so for AnalysisGroup the persisting metadata and the metadata
     * itself are one object.
     */
    @Override
    public PersistenceMetaData getPersistingPMD() {
        return inst;
    }

    /**
     * The same literal is passed as object name to the OR mapping in getTableName( provider ) and
     * getFieldName( name, provider ). Renaming it here alone would leave those lookups on the old
     * name.
     */
    @Override
    public String getBusinessObjectName() {
        return "AnalysisGroup";
    }

    /**
     * Resolves any object name through the OR mapping, passing the name together with its
     * upper-cased form; for "AnalysisCode" the second argument is "ANALYSISCODE". A null
     * objectName throws NullPointerException at toUpperCase before the mapping is reached.
     */
    @Override
    public String getTableName( String objectName, ConnectionProvider provider ) {
        return provider.getORMapping().getTableName( objectName, objectName.toUpperCase() );
    }

    /**
     * Resolves this class's own table. The second argument is "ANALYGROUP", not the upper-cased
     * business name. This call and getTableName( "AnalysisGroup", provider ) therefore give the
     * mapping different second arguments: "ANALYGROUP" against "ANALYSISGROUP".
     */
    @Override
    public String getTableName( ConnectionProvider provider ) {
        return provider.getORMapping().getTableName( "AnalysisGroup", "ANALYGROUP" );
    }

    /**
     * Looks up by business-object name. For example, "Type" gives "A=alfa, N=Numeric", while a
     * Java name such as "type", or any unknown name, yields null.
     */
    @Override
    public String getFieldDescription( String name ) {
        return (String) fieldDescriptions.get( name );
    }

    /**
     * Column name for any object: the field name and object name go to the OR mapping, with the
     * upper-cased field name as third argument, so "SeqNr" goes with "SEQNR". fieldNames is not
     * consulted here. A null name throws NullPointerException at toUpperCase.
     */
    @Override
    public String getFieldName( String name, String objectName, ConnectionProvider provider ) {
        return provider.getORMapping().getTableFieldName( name, objectName, name.toUpperCase() );
    }

    /**
     * Column name for this table: the business-object name goes to the OR mapping with
     * "AnalysisGroup" as object name and the fieldNames entry as third argument, so "StartValue"
     * goes with "STARTVALUE". For an unknown or Java-style name that third argument is null, since
     * HashMap.get returns null for a missing key. The DDL, index, constraint and join methods
     * build this table's column names through here.
     */
    @Override
    public String getFieldName( String name, ConnectionProvider provider ) {
        return provider.getORMapping().getTableFieldName( name, "AnalysisGroup", (String) fieldNames.get( name ) );
    }

    /**
     * Translates a Java variable to a column in two steps: javaToBONameMapping gives the business
     * name, then getFieldName( name, provider ) does the rest. For example,
     * "ownedByCompanyAsAnalysisGroups.id" maps to "CompanyId", whose fieldNames entry is
     * "COMPANYID". Relation names such as "codes" are not in the mapping, so they reach
     * getFieldName as null.
     */
    @Override
    public String getFieldNameForJavaField( String javaFieldName, ConnectionProvider provider ) {
        return getFieldName( (String) javaToBONameMapping.get( javaFieldName ), provider );
    }

    /**
     * Human-readable label, distinct from both the business name and the mapped table name.
     */
    @Override
    public String getTableDescription() {
        return "Analysis Group";
    }

    /**
     * Builds the CREATE TABLE statement as one string: the prefix and mapped table name, then the
     * eleven columns in fixed order. Each column is its mapped name, the database-specific type
     * from getSQLDefinition with a length and decimal count, a DEFAULT literal and NOT NULL.
     * Columns are separated by a tab and a comma, and the last ends with a tab and the closing
     * parenthesis. No key is declared here; the primary and foreign keys come from
     * getConstraintDefinitions.
     */
    @Override
    public String getTableDefinition( ConnectionProvider provider ) {
        // For example, if the prefix is "P_" and the mapping keeps "ANALYGROUP", the text starts
        // "CREATE TABLE P_ANALYGROUP (" with the first column directly after the parenthesis.
        // Types, sizes and defaults here must match the rows of getColumnDefinitions, which
        // repeats them as separate values.
        return new String(
        ("CREATE TABLE " + provider.getPrefix() + getTableName( provider ) + " " + "("+
            (getFieldName( "CompanyId", provider ) + " " + provider.getDBMapping().getSQLDefinition( "String", 7, 0 ) + " DEFAULT '' NOT NULL" + "\t,") +
            (getFieldName( "SeqNr", provider ) + " " + provider.getDBMapping().getSQLDefinition( "int", 2, 0 ) + " DEFAULT 0 NOT NULL" + "\t,") +
            (getFieldName( "Usage", provider ) + " " + provider.getDBMapping().getSQLDefinition( "int", 1, 0 ) + " DEFAULT 0 NOT NULL" + "\t,") +
            (getFieldName( "NotUsed", provider ) + " " + provider.getDBMapping().getSQLDefinition( "boolean", 0, 0 ) + " DEFAULT 'false' NOT NULL" + "\t,") +
            (getFieldName( "Name", provider ) + " " + provider.getDBMapping().getSQLDefinition( "String", 35, 0 ) + " DEFAULT '' NOT NULL" + "\t,") +
            (getFieldName( "ShortName", provider ) + " " + provider.getDBMapping().getSQLDefinition( "String", 15, 0 ) + " DEFAULT '' NOT NULL" + "\t,") +
            (getFieldName( "Type", provider ) + " " + provider.getDBMapping().getSQLDefinition( "String", 1, 0 ) + " DEFAULT '' NOT NULL" + "\t,") +
            (getFieldName( "Length", provider ) + " " + provider.getDBMapping().getSQLDefinition( "int", 2, 0 ) + " DEFAULT 0 NOT NULL" + "\t,") +
            (getFieldName( "Decimals", provider ) + " " + provider.getDBMapping().getSQLDefinition( "int", 2, 0 ) + " DEFAULT 0 NOT NULL" + "\t,") +
            (getFieldName( "AutoNumber", provider ) + " " + provider.getDBMapping().getSQLDefinition( "boolean", 0, 0 ) + " DEFAULT 'false' NOT NULL" + "\t,") +
            (getFieldName( "StartValue", provider ) + " " + provider.getDBMapping().getSQLDefinition( "int", 9, 0 ) + " DEFAULT 0 NOT NULL" + "\t)")
        ));
    }

    /**
     * Gives the same columns as getTableDefinition in the same order, one row per column, split
     * into parts so each column can be handled on its own.
     */
    @Override
    public String[][] getColumnDefinitions( ConnectionProvider provider ) {
        // The eleven rows are allocated with four entries each, but every row is then replaced by
        // a new five-element array. Its entries are the mapped column name, the SQL type, the
        // default literal, the text " NOT NULL" with a leading space, and the description. Callers
        // therefore see five entries per row.
        String[][] columnDefinitions = new String[11][4];
        // Defaults are kept as SQL literals with their quotes: an empty string appears as '', and
        // numeric columns as an unquoted 0.
        columnDefinitions[0] = new String[] { getFieldName( "CompanyId", provider ), provider.getDBMapping().getSQLDefinition( "String", 7, 0 ), "''", " NOT NULL" ,"Unique Id of Company" };
        columnDefinitions[1] = new String[] { getFieldName( "SeqNr", provider ), provider.getDBMapping().getSQLDefinition( "int", 2, 0 ), "0", " NOT NULL" ,"Sequencenumber within Group" };
        columnDefinitions[2] = new String[] { getFieldName( "Usage", provider ), provider.getDBMapping().getSQLDefinition( "int", 1, 0 ), "0", " NOT NULL" ,"1=FAC dimension, 2=Free Dimension" };
        // Boolean columns use the quoted literal 'false', as in getTableDefinition, and ask
        // getSQLDefinition for length and decimals 0.
        columnDefinitions[3] = new String[] { getFieldName( "NotUsed", provider ), provider.getDBMapping().getSQLDefinition( "boolean", 0, 0 ), "'false'", " NOT NULL" ,"Not used" };
        columnDefinitions[4] = new String[] { getFieldName( "Name", provider ), provider.getDBMapping().getSQLDefinition( "String", 35, 0 ), "''", " NOT NULL" ,"Name of Dimension" };
        columnDefinitions[5] = new String[] { getFieldName( "ShortName", provider ), provider.getDBMapping().getSQLDefinition( "String", 15, 0 ), "''", " NOT NULL" ,"ShortName" };
        columnDefinitions[6] = new String[] { getFieldName( "Type", provider ), provider.getDBMapping().getSQLDefinition( "String", 1, 0 ), "''", " NOT NULL" ,"A=alfa, N=Numeric" };
        columnDefinitions[7] = new String[] { getFieldName( "Length", provider ), provider.getDBMapping().getSQLDefinition( "int", 2, 0 ), "0", " NOT NULL" ,"Length" };
        columnDefinitions[8] = new String[] { getFieldName( "Decimals", provider ), provider.getDBMapping().getSQLDefinition( "int", 2, 0 ), "0", " NOT NULL" ,"Decimals" };
        columnDefinitions[9] = new String[] { getFieldName( "AutoNumber", provider ), provider.getDBMapping().getSQLDefinition( "boolean", 0, 0 ), "'false'", " NOT NULL" ,"Autonumber" };
        // StartValue is the widest int column, length 9 with no decimals, at index 10. The
        // allocation above has room for exactly 11 rows, so adding a column means enlarging it.
        columnDefinitions[10] = new String[] { getFieldName( "StartValue", provider ), provider.getDBMapping().getSQLDefinition( "int", 9, 0 ), "0", " NOT NULL" ,"Startvalue" };
        return columnDefinitions;
    }

    /**
     * Returns index DDL keyed by index name. The map stays empty unless
     * addConstraintForeignKeyColumns() on the database mapping returns true.
     */
    @Override
    public Map getIndexDefinitions( ConnectionProvider provider ) {
        HashMap map = new HashMap();
        if ( provider.getDBMapping().addConstraintForeignKeyColumns() ) {
            // Defines one index on CompanyId, the column the foreign key to Company uses. Both the
            // key and the name inside the text carry the prefix. The text is the mapping's
            // getConstraintForeignKeyColumns() result, then the name, ON, the prefixed table and
            // the column in parentheses. With prefix "P_" the key is
            // "P_JSQL_FK_INDX_ANALYSISGROUPS".
            map.put( provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUPS", provider.getDBMapping().getConstraintForeignKeyColumns() + " " + provider.getPrefix() + "JSQL_FK_INDX_ANALYSISGROUPS ON " + provider.getPrefix() + getTableName( provider ) +"(" + (getFieldName( "CompanyId", provider ) + ")") );
        }
        // A fresh map is built on each call, so a caller may keep or change it without affecting
        // later results.
        return map;
    }

    /**
     * Keys are unprefixed constraint names, while the names inside the clauses carry the prefix;
     * getIndexDefinitions, by contrast, uses prefixed keys. Each clause starts with a space.
     */
    @Override
    public Map getConstraintDefinitions( ConnectionProvider provider ) {
        HashMap map = new HashMap();
        // Primary key over CompanyId and SeqNr, the columns behind the Java names companyId and
        // seqNr returned by getJavaPKFieldNames.
        map.put( "JSQL_PK_ANALYSISGROUP", " CONSTRAINT " + provider.getPrefix() + "JSQL_PK_ANALYSISGROUP PRIMARY KEY("+(getFieldName( "CompanyId", provider )+" , "+getFieldName( "SeqNr", provider )+")")+"");
        // Foreign key from CompanyId to the Id column of Company's table. The table name is
        // prefixed, and both names are resolved through Company's metadata. ON DELETE CASCADE is
        // appended only when cascadeDeletionSupport() is true; otherwise nothing is appended.
        map.put( "JSQL_FK_AN_ANLSSGRP_1160216172", " CONSTRAINT " + provider.getPrefix() + "JSQL_FK_AN_ANLSSGRP_1160216172 FOREIGN KEY("+getFieldName( "CompanyId", provider ) + ") REFERENCES " + provider.getPrefix()+PersistenceMetaDataCompany.getInstance().getTableName( provider )+" ("+PersistenceMetaDataCompany.getInstance().getFieldName( "Id", provider )+")" +(provider.getDBMapping().cascadeDeletionSupport() ? " ON DELETE CASCADE " : ""));
        return map;
    }

    /**
     * Returns a relation's join columns as pairs of qualified names, each built as prefix, table,
     * a dot and column. In every pair the first entry is the related table's column and the second
     * is this table's column. Names are compared with equals, so matching is exact and
     * case-sensitive. A name that matches no branch returns null, and a null name throws
     * NullPointerException at the first equals call.
     */
    @Override
    public String[][] getRelationColomnPairs( String javaFieldName, ConnectionProvider provider ) {
        // Company references 1 to 6 join on two pairs: Company's Id with CompanyId, and Company's
        // numbered SeqNr column with SeqNr. For "CompanysReferencingAnalysisGroupAsAnalysisGroup3"
        // the second pair is Company's SeqNr3 with this table's SeqNr.
        if ( javaFieldName.equals( "companysReferencingAnalysisGroupAsAnalysisGroup1" ) || javaFieldName.equals( "CompanysReferencingAnalysisGroupAsAnalysisGroup1" ) ) {
            // Table and column names of the related side come from that class's own metadata
            // singleton, so a renamed column there is picked up here without any change.
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "Id", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "SeqNr1", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "companysReferencingAnalysisGroupAsAnalysisGroup2" ) || javaFieldName.equals( "CompanysReferencingAnalysisGroupAsAnalysisGroup2" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "Id", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "SeqNr2", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "companysReferencingAnalysisGroupAsAnalysisGroup3" ) || javaFieldName.equals( "CompanysReferencingAnalysisGroupAsAnalysisGroup3" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "Id", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "SeqNr3", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "companysReferencingAnalysisGroupAsAnalysisGroup4" ) || javaFieldName.equals( "CompanysReferencingAnalysisGroupAsAnalysisGroup4" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "Id", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "SeqNr4", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "companysReferencingAnalysisGroupAsAnalysisGroup5" ) || javaFieldName.equals( "CompanysReferencingAnalysisGroupAsAnalysisGroup5" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "Id", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "SeqNr5", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "companysReferencingAnalysisGroupAsAnalysisGroup6" ) || javaFieldName.equals( "CompanysReferencingAnalysisGroupAsAnalysisGroup6" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "Id", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "SeqNr6", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "ownedByCompanyAsAnalysisGroups" ) ) {
            // The owning Company relation joins on one pair only, Company's Id against CompanyId.
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataCompany.getInstance().getTableName( provider ) + "." + PersistenceMetaDataCompany.getInstance().getFieldName( "Id", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup1" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup1" ) ) {
            // AssetType references join AssetType's CompanyId with CompanyId, and the AssetType
            // SeqNr column carrying the suffix number with SeqNr.
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr1", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup2" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup2" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr2", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup3" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup3" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr3", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup4" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup4" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr4", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup5" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup5" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr5", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup6" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup6" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr6", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup7" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup7" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr7", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup8" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup8" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr8", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup9" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup9" ) ) {
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr9", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetTypesReferencingAnalysisGroupAsAnalysisGroup10" ) || javaFieldName.equals( "AssetTypesReferencingAnalysisGroupAsAnalysisGroup10" ) ) {
            // equals compares whole names, so "...AnalysisGroup10" never falls into the suffix-1
            // branch even though it begins with that name. It lands here and pairs AssetType's
            // SeqNr10 with SeqNr.
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "CompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetType.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetType.getInstance().getFieldName( "SeqNr10", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "assetValuesReferencingAnalysisGroupAsAnalysisGroup" ) || javaFieldName.equals( "AssetValuesReferencingAnalysisGroupAsAnalysisGroup" ) ) {
            // The single AssetValue reference pairs AssetValue's AnalysisGroupCompanyId with
            // CompanyId and its SeqNr with SeqNr.
            return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAssetValue.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetValue.getInstance().getFieldName( "AnalysisGroupCompanyId", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                     { provider.getPrefix() + PersistenceMetaDataAssetValue.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAssetValue.getInstance().getFieldName( "SeqNr", provider ),
                                        provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        else if ( javaFieldName.equals( "codes" ) ) {
        // The owned codes relation pairs AnalysisCode's CompanyId and SeqNr with this table's two
        // key columns. The shape is the same as the referring relations, but codes is registered
        // as "Owning" and "One to many".
        return new String[ ][] { { provider.getPrefix() + PersistenceMetaDataAnalysisCode.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAnalysisCode.getInstance().getFieldName( "CompanyId", provider ),
                                    provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "CompanyId", provider ) },
                                 { provider.getPrefix() + PersistenceMetaDataAnalysisCode.getInstance().getTableName( provider ) + "." + PersistenceMetaDataAnalysisCode.getInstance().getFieldName( "SeqNr", provider ),
                                    provider.getPrefix() + getTableName( provider ) + "." + getFieldName( "SeqNr", provider ) } };
        }
        // Reached for plain attributes, dotted paths and unknown names alike, so null means no
        // join is defined here for that name.
        return  null ;
    }

    /**
     * Returns null for every argument. The relation maps hold only "One to many" and "Many to one"
     * multiplicities, and getAssociativeTableDefinitions defines no association tables.
     */
    @Override
    public String[][] getManyToManyColomnPairs( String javaVariableNameOfRelation, ConnectionProvider provider, String forwardOrBackwardAccess ) {
        return null ;
    }

    /**
     * Returns the metadata stored at class load for a relation name, with both spellings of each
     * backward reference registered. Plain attributes, dotted paths and unknown names yield null.
     */
    @Override
    public PersistenceMetaData getRelationPersistenceMetaData( String javaFieldName ) {
        return (PersistenceMetaData) relationPMDs.get( javaFieldName );
    }

    /**
     * Gives "Owning" for ownedByCompanyAsAnalysisGroups and codes, "Refering" for every other
     * registered relation, and null for names that are not relations.
     */
    @Override
    public String getRelationType( String javaVariableNameOfRelation ) {
        return (String) relationType.get( javaVariableNameOfRelation );
    }

    /**
     * Matches getRelationType: both "Owning" relations are "One to many", every "Refering" one is
     * "Many to one", and non-relations give null.
     */
    @Override
    public String getRelationMultiplicity( String javaVariableNameOfRelation ) {
        return (String) relationMultiplicity.get( javaVariableNameOfRelation );
    }

    @Override
    public String getAssociationTableName( String javaVariableNameOfRelation, ConnectionProvider provider ) {
        return getTableName( (String) associatedTables.get( javaVariableNameOfRelation ), provider );
    }

    /**
     * True for the 35 names in backwardReferenceVariableNames. These are both spellings of the
     * Company, AssetType and AssetValue references plus ownedByCompanyAsAnalysisGroups. False for
     * codes and for plain attributes.
     */
    @Override
    public boolean isBackwardReference( String javaVariableNameOfRelation ) {
        return backwardReferenceVariableNames.contains( javaVariableNameOfRelation );
    }

    /**
     * Hands out the static set itself, not a copy, so a caller that adds or removes names changes
     * what containsJavaVariable answers for every user. The set holds 48 names: attributes, the
     * dotted CompanyId path, relation names in their spellings, and codes.
     */
    @Override
    public Set getJavaVariableNames() {
        return javaVariableNames;
    }

    /**
     * Returns the shared set of Java names companyId and seqNr, not column names.
     * getFieldNameForJavaField turns them into the columns used in the PRIMARY KEY clause.
     */
    @Override
    public Set getJavaPKFieldNames() {
        return javaPKVariableNames;
    }

    /**
     * Case-sensitive membership test against the shared set. "companyId" is found but "CompanyId"
     * is not, whereas backward references are found in both spellings.
     */
    @Override
    public boolean containsJavaVariable( String javaFieldName ) {
        return javaVariableNames.contains( javaFieldName );
    }

     /**
      * Always true: this metadata owns a table, whose DDL getTableDefinition builds.
      */
     @Override
    public boolean definesTable() {
        return true;
    }

     /**
      * Compares the runtime class name with the single entry in persistables. A subclass of
      * AnalysisGroup_Impl, or any other class, gives false, and a null argument throws
      * NullPointerException at getClass.
      */
     @Override
    public boolean isPersistable( Object object ) {
        return persistables.contains( object.getClass().getName() );
    }

     /**
      * Returns null whatever the provider, so no class-name condition is supplied for this table.
      */
     @Override
    public String getClassNameConstraint( ConnectionProvider provider ) {
        return null;
    }

    /**
     * Returns a new empty map on each call, so no associative table is created for this class.
     */
    @Override
    public Map getAssociativeTableDefinitions( ConnectionProvider provider ) {
        return new HashMap();
    }
}
