package nl.quarara.fac.db.impl;

import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetTypeDataBean;
import nl.quarara.fac.db.AssetTypePK;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.PersistenceMetaData;

/**
 * Persistent implementation of AssetType. Field values are kept in memory and written to the DB
 * by insert() or update(); the update uses the last known DB image of the record for optimistic locking.
 */
public class AssetType_Impl implements AssetType, BusinessObject_Impl, nl.quarara.jsql.DBTransactionListener
{

	//--------------- Static ---------------

	/**
	 * The application name.
	 */
	private static final java.lang.String APPLICATION = "fac";

	/**
	 * DB specific metadata.
	 */
	private static final PersistenceMetaData pmd = PersistenceMetaDataAssetType.getInstance();

	/**
	 * For fast access to attributes.
	 */
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();

	/**
	 * Determines if system is verbose.
	 */
	protected static final boolean verbose = nl.quarara.jeelog.Log.debug();

	/**
	 * This builds the empty documents returned for relations of an unstored object.
	 */
	protected static final org.w3c.dom.DOMImplementation domImplementation = nl.quarara.jsql.DBConfig.getDOMImplementation();

	/**
	 * Determines if values in the object is automatically saved to the DB when they are modified.
	 */
	protected static final boolean autoUpdate;

	/**
	 * Determines if caching of relations is used
	 */
	protected static final boolean cacheRelations = nl.quarara.jsql.DBConfig.getCacheObjectRelations();

	/**
	 * Determines if updates may be deferred while in a transaction
	 */
	protected static final boolean deferUpdates = nl.quarara.jsql.DBConfig.getDeferUpdates();


	/**
	 * Tells if update of object should be deferred.
	 * Only valid when in transaction mode and deferred updates are enabled
	 */
	protected boolean updateDefered;

	/**
	 * Tells us if this objects should be updated or not. In situations where multiple
	 *  attributes must be set, the objects save() will only be called on the last one.
	 */
	protected boolean holdUpdate;

	//--------------- Instance ---------------

	/**
	 * Determines if object is changed or not. The object save() will only execute if modified<br>
	 * just to optimize and not bother db if nothing is changed
	 */
	protected boolean dirty;

	/**
	 * Tells if object is actually saved in the DB.
	 */
	protected boolean stored;

	/**
	 * Tells if object is marked for deletion.
	 */
	protected boolean deleted;

	/**
	 * This value is set to true when in the middle of constructing the object. During construction
	 * set methods will be used to initialize objects. Setting this to true tells the set methods not to store the
	 * changes.
	 */
	protected boolean underConstruction;

	/**
	 * Tells if object is participating in a transaction
	 */
	protected boolean participatingInTransaction;

	/**
	 * HashCode to be returned next time a hashcode is needed
	 */
	protected int hashCode;

	/**
	 * HashMap holding instances of related objects.
	 */
	protected transient HashMap relationalCache;

	/**
	 * The object that contains values the object had when the current transaction started, used for rollback purpose.
	 */
	private TransactionImage transactionImage;

	/**
	 * The object that contains the current proposed values for storage in the DB, but maybe has not been written to the DB
	 * yet.
	 */
	private DBImage currentDBImage;

	//--------------- Business Object fields -----------------------
	/**
	 * Information about the DB in which the object is stored.
	 */
	protected DBData dbd;

	/**
	 * > CompanyId
	 */
	protected java.lang.String companyId;

	/**
	 * > id
	 */
	protected java.lang.String id;

	/**
	 * > description
	 */
	protected java.lang.String description;

	/**
	 * > limitedDepreciation
	 */
	protected boolean limitedDepreciation;

	/**
	 * > accountingPrinciple2IsUsed
	 */
	protected boolean accountingPrinciple2IsUsed;

	/**
	 * > financialDimension1Usage
	 */
	protected int financialDimension1Usage;

	/**
	 * > financialDimension2Usage
	 */
	protected int financialDimension2Usage;

	/**
	 * > financialDimension3Usage
	 */
	protected int financialDimension3Usage;

	/**
	 * > financialDimension4Usage
	 */
	protected int financialDimension4Usage;

	/**
	 * > financialDimension5Usage
	 */
	protected int financialDimension5Usage;

	/**
	 * > seqNr1
	 */
	protected java.lang.Integer seqNr1;

	/**
	 * > seqNr2
	 */
	protected java.lang.Integer seqNr2;

	/**
	 * > seqNr3
	 */
	protected java.lang.Integer seqNr3;

	/**
	 * > seqNr4
	 */
	protected java.lang.Integer seqNr4;

	/**
	 * > seqNr5
	 */
	protected java.lang.Integer seqNr5;

	/**
	 * > seqNr6
	 */
	protected java.lang.Integer seqNr6;

	/**
	 * > seqNr7
	 */
	protected java.lang.Integer seqNr7;

	/**
	 * > seqNr8
	 */
	protected java.lang.Integer seqNr8;

	/**
	 * > seqNr9
	 */
	protected java.lang.Integer seqNr9;

	/**
	 * > seqNr10
	 */
	protected java.lang.Integer seqNr10;

	/**
	 * > seqNr1Mandatory
	 */
	protected boolean seqNr1Mandatory;

	/**
	 * > seqNr2Mandatory
	 */
	protected boolean seqNr2Mandatory;

	/**
	 * > seqNr3Mandatory
	 */
	protected boolean seqNr3Mandatory;

	/**
	 * > seqNr4Mandatory
	 */
	protected boolean seqNr4Mandatory;

	/**
	 * > seqNr5Mandatory
	 */
	protected boolean seqNr5Mandatory;

	/**
	 * > seqNr6Mandatory
	 */
	protected boolean seqNr6Mandatory;

	/**
	 * > seqNr7Mandatory
	 */
	protected boolean seqNr7Mandatory;

	/**
	 * > seqNr8Mandatory
	 */
	protected boolean seqNr8Mandatory;

	/**
	 * > seqNr9Mandatory
	 */
	protected boolean seqNr9Mandatory;

	/**
	 * > seqNr10Mandatory
	 */
	protected boolean seqNr10Mandatory;

	/**
	 * > notUsed
	 */
	protected boolean notUsed;

	/**
	 * > exclWriteOff
	 */
	protected boolean exclWriteOff;

	/**
	 * > useDifferentAcquisitionValues
	 */
	protected boolean useDifferentAcquisitionValues;

	/**
	 * > category
	 */
	protected int category;

	/**
	 * > is3rdPartyLoan
	 */
	protected boolean is3rdPartyLoan;

	/**
	 * > defaultAnalysisCode1
	 */
	protected java.lang.String defaultAnalysisCode1;

	/**
	 * > defaultAnalysisCode2
	 */
	protected java.lang.String defaultAnalysisCode2;

	/**
	 * > defaultAnalysisCode3
	 */
	protected java.lang.String defaultAnalysisCode3;

	/**
	 * > defaultAnalysisCode4
	 */
	protected java.lang.String defaultAnalysisCode4;

	/**
	 * > defaultAnalysisCode5
	 */
	protected java.lang.String defaultAnalysisCode5;

	/**
	 * > defaultAnalysisCode6
	 */
	protected java.lang.String defaultAnalysisCode6;

	/**
	 * > defaultAnalysisCode7
	 */
	protected java.lang.String defaultAnalysisCode7;

	/**
	 * > defaultAnalysisCode8
	 */
	protected java.lang.String defaultAnalysisCode8;

	/**
	 * > defaultAnalysisCode9
	 */
	protected java.lang.String defaultAnalysisCode9;

	/**
	 * > defaultAnalysisCode10
	 */
	protected java.lang.String defaultAnalysisCode10;

	/**
	 * > depreciateBeyondEconomicLife
	 */
	protected boolean depreciateBeyondEconomicLife;

	/**
	 * These are set by the setAnalysisGroup methods only. The getters read the relation cache, not
	 * these fields.
	 */
	protected transient AnalysisGroup transientAnalysisGroup1;
	protected transient AnalysisGroup transientAnalysisGroup2;
	protected transient AnalysisGroup transientAnalysisGroup3;
	protected transient AnalysisGroup transientAnalysisGroup4;
	protected transient AnalysisGroup transientAnalysisGroup5;
	protected transient AnalysisGroup transientAnalysisGroup6;
	protected transient AnalysisGroup transientAnalysisGroup7;
	protected transient AnalysisGroup transientAnalysisGroup8;
	protected transient AnalysisGroup transientAnalysisGroup9;
	protected transient AnalysisGroup transientAnalysisGroup10;

	/**
	 * Empty CONSTRUCTOR - Creates an object with default values for the default DB of the application.
	 * The object is not stored in the DB by this constructor.
	 */
	protected AssetType_Impl() throws Exception
	{
		// The default DB is the one registered for the application name "fac".
		this(DBData.getDefaultDBData(AssetType_Impl.APPLICATION));
	}


	/**
	 * Creates an object with default values for the given DB.
	 *
	 * @param _dbd the DB the object belongs to
	 */
	protected AssetType_Impl(DBData _dbd) throws Exception
	{
		dbd = _dbd;
		// Defaults: empty strings, false, 0, and null sequence numbers.
		initializeTheImplementationClass();
	}

	/**
	 * Creates an object with default values for the given DB and sets all PK-fields.
	 *
	 * @param _dbd the DB the object belongs to
	 */
	protected AssetType_Impl(DBData _dbd, java.lang.String _companyId, java.lang.String _id) throws Exception
	{

		dbd = _dbd;
		//Instantiate default values
		initializeTheImplementationClass();
		try
		{
			// The key setters run without saving. The object is still not stored after this
			// constructor.
			underConstruction = true;
					setCompanyId(_companyId);

					setId(_id);

		}
		finally
		{
			// The flag is cleared in finally, so a failing setter cannot leave the object stuck in
			// construction mode.
			underConstruction = false;
		}


	}

	protected AssetType_Impl(DBData _dbd, AssetTypeDataBean bean) throws Exception
	{
		dbd = _dbd;

		// The class name must match exactly, so subclasses of the bean are refused.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.AssetTypeDataBean"))
		{
			throw new IllegalArgumentException(new StringBuilder("JSQL: Tried to instantiate AssetType with ").append(bean.getClass().getName()).append("!! Use nl.quarara.fac.db.AssetTypeDataBean instead !").toString());

		}
		// Defaults are set before the bean values, so a setter that sees no change leaves its
		// default in place.
		initializeTheImplementationClass();
		try
		{
			// While this flag is on, the setters assign values without validating, imaging or
			// saving. The object stays unsaved after this constructor.
			underConstruction = true;

			// A null string from the bean becomes "", as in every string setter.
			setCompanyId(bean.getCompanyId());
			setId(bean.getId());
			setDescription(bean.getDescription());
			setLimitedDepreciation(bean.getLimitedDepreciation());
			setAccountingPrinciple2IsUsed(bean.getAccountingPrinciple2IsUsed());
			setFinancialDimension1Usage(bean.getFinancialDimension1Usage());
			setFinancialDimension2Usage(bean.getFinancialDimension2Usage());
			setFinancialDimension3Usage(bean.getFinancialDimension3Usage());
			setFinancialDimension4Usage(bean.getFinancialDimension4Usage());
			setFinancialDimension5Usage(bean.getFinancialDimension5Usage());
			setSeqNr1(bean.getSeqNr1());
			setSeqNr2(bean.getSeqNr2());
			setSeqNr3(bean.getSeqNr3());
			setSeqNr4(bean.getSeqNr4());
			setSeqNr5(bean.getSeqNr5());
			setSeqNr6(bean.getSeqNr6());
			setSeqNr7(bean.getSeqNr7());
			setSeqNr8(bean.getSeqNr8());
			setSeqNr9(bean.getSeqNr9());
			setSeqNr10(bean.getSeqNr10());
			setSeqNr1Mandatory(bean.getSeqNr1Mandatory());
			setSeqNr2Mandatory(bean.getSeqNr2Mandatory());
			setSeqNr3Mandatory(bean.getSeqNr3Mandatory());
			setSeqNr4Mandatory(bean.getSeqNr4Mandatory());
			setSeqNr5Mandatory(bean.getSeqNr5Mandatory());
			setSeqNr6Mandatory(bean.getSeqNr6Mandatory());
			setSeqNr7Mandatory(bean.getSeqNr7Mandatory());
			setSeqNr8Mandatory(bean.getSeqNr8Mandatory());
			setSeqNr9Mandatory(bean.getSeqNr9Mandatory());
			setSeqNr10Mandatory(bean.getSeqNr10Mandatory());
			setNotUsed(bean.getNotUsed());
			setExclWriteOff(bean.getExclWriteOff());
			setUseDifferentAcquisitionValues(bean.getUseDifferentAcquisitionValues());
			setCategory(bean.getCategory());
			setIs3rdPartyLoan(bean.getIs3rdPartyLoan());
			setDefaultAnalysisCode1(bean.getDefaultAnalysisCode1());
			setDefaultAnalysisCode2(bean.getDefaultAnalysisCode2());
			setDefaultAnalysisCode3(bean.getDefaultAnalysisCode3());
			setDefaultAnalysisCode4(bean.getDefaultAnalysisCode4());
			setDefaultAnalysisCode5(bean.getDefaultAnalysisCode5());
			setDefaultAnalysisCode6(bean.getDefaultAnalysisCode6());
			setDefaultAnalysisCode7(bean.getDefaultAnalysisCode7());
			setDefaultAnalysisCode8(bean.getDefaultAnalysisCode8());
			setDefaultAnalysisCode9(bean.getDefaultAnalysisCode9());
			setDefaultAnalysisCode10(bean.getDefaultAnalysisCode10());
			setDepreciateBeyondEconomicLife(bean.getDepreciateBeyondEconomicLife());

		}
		finally
		{
			underConstruction = false;
		}
	}

	/**
	 * Constructor that sets the fields of the object from the data in a record returned from a query.
	 * Only useful for values that are stored directly in the DB record. Relations will have to be queried.
	 * Object will already be created in the DB. Used by generated Manager classes to construct a object
	 * from the query result.
	 *
	 * @param _dbd the DB the object belongs to
	 * @param rs the result from a query
	 */
	public AssetType_Impl(DBData _dbd, java.sql.ResultSet rs) throws Exception
	{
		dbd = _dbd;

		loadData(rs);
		// The object came from the DB, so it is stored. The first save() can never insert it.
		stored = true;
	}

	/**
	 * Load data into object from DB
	 */
	public void loadData(java.sql.ResultSet rs) throws Exception
	{
		// All fields are reset to defaults before the columns are read, so nothing from an earlier
		// state survives a reload.
		initializeTheImplementationClass();
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
				//Read all PKData values into this object
				companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
				id = rs.getString(pmd.getFieldName("Id", provider));

				description = rs.getString(pmd.getFieldName("Description", provider));

				limitedDepreciation = rs.getBoolean(pmd.getFieldName("LimitedDepreciation", provider));

				accountingPrinciple2IsUsed = rs.getBoolean(pmd.getFieldName("AccountingPrinciple2IsUsed", provider));

				financialDimension1Usage = rs.getInt(pmd.getFieldName("FinancialDimension1Usage", provider));

				financialDimension2Usage = rs.getInt(pmd.getFieldName("FinancialDimension2Usage", provider));

				financialDimension3Usage = rs.getInt(pmd.getFieldName("FinancialDimension3Usage", provider));

				financialDimension4Usage = rs.getInt(pmd.getFieldName("FinancialDimension4Usage", provider));

				financialDimension5Usage = rs.getInt(pmd.getFieldName("FinancialDimension5Usage", provider));

				// getInt returns 0 for SQL NULL, so wasNull() must be checked right after it to
				// tell a real 0 from a missing value. Reading another column in between would
				// break this check.
				seqNr1 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr1", provider)));
				if ( rs.wasNull() )
					seqNr1 = null;

				seqNr2 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr2", provider)));
				if ( rs.wasNull() )
					seqNr2 = null;

				seqNr3 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr3", provider)));
				if ( rs.wasNull() )
					seqNr3 = null;

				seqNr4 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr4", provider)));
				if ( rs.wasNull() )
					seqNr4 = null;

				seqNr5 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr5", provider)));
				if ( rs.wasNull() )
					seqNr5 = null;

				seqNr6 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr6", provider)));
				if ( rs.wasNull() )
					seqNr6 = null;

				seqNr7 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr7", provider)));
				if ( rs.wasNull() )
					seqNr7 = null;

				seqNr8 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr8", provider)));
				if ( rs.wasNull() )
					seqNr8 = null;

				seqNr9 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr9", provider)));
				if ( rs.wasNull() )
					seqNr9 = null;

				seqNr10 = new java.lang.Integer(rs.getInt(pmd.getFieldName("SeqNr10", provider)));
				if ( rs.wasNull() )
					seqNr10 = null;

				seqNr1Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr1Mandatory", provider));

				seqNr2Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr2Mandatory", provider));

				seqNr3Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr3Mandatory", provider));

				seqNr4Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr4Mandatory", provider));

				seqNr5Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr5Mandatory", provider));

				seqNr6Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr6Mandatory", provider));

				seqNr7Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr7Mandatory", provider));

				seqNr8Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr8Mandatory", provider));

				seqNr9Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr9Mandatory", provider));

				seqNr10Mandatory = rs.getBoolean(pmd.getFieldName("SeqNr10Mandatory", provider));

				notUsed = rs.getBoolean(pmd.getFieldName("NotUsed", provider));

				exclWriteOff = rs.getBoolean(pmd.getFieldName("ExclWriteOff", provider));

				useDifferentAcquisitionValues = rs.getBoolean(pmd.getFieldName("UseDifferentAcquisitionValues", provider));

				category = rs.getInt(pmd.getFieldName("Category", provider));

				is3rdPartyLoan = rs.getBoolean(pmd.getFieldName("Is3rdPartyLoan", provider));

				defaultAnalysisCode1 = rs.getString(pmd.getFieldName("DefaultAnalysisCode1", provider));

				defaultAnalysisCode2 = rs.getString(pmd.getFieldName("DefaultAnalysisCode2", provider));

				defaultAnalysisCode3 = rs.getString(pmd.getFieldName("DefaultAnalysisCode3", provider));

				defaultAnalysisCode4 = rs.getString(pmd.getFieldName("DefaultAnalysisCode4", provider));

				defaultAnalysisCode5 = rs.getString(pmd.getFieldName("DefaultAnalysisCode5", provider));

				defaultAnalysisCode6 = rs.getString(pmd.getFieldName("DefaultAnalysisCode6", provider));

				defaultAnalysisCode7 = rs.getString(pmd.getFieldName("DefaultAnalysisCode7", provider));

				defaultAnalysisCode8 = rs.getString(pmd.getFieldName("DefaultAnalysisCode8", provider));

				defaultAnalysisCode9 = rs.getString(pmd.getFieldName("DefaultAnalysisCode9", provider));

				defaultAnalysisCode10 = rs.getString(pmd.getFieldName("DefaultAnalysisCode10", provider));

				depreciateBeyondEconomicLife = rs.getBoolean(pmd.getFieldName("DepreciateBeyondEconomicLife", provider));



		// The image is cleared, not filled. preSet() rebuilds it from these freshly loaded values
		// on the next change.
		currentDBImage = null;
	}

	protected nl.quarara.jsql.sql.ConnectionProvider getConnectionProvider() throws Exception
	{
		return DBPersistenceManager.getConnectionProvider(dbd);
	}


	/**
	 * @see nl.quarara.jsql.BusinessObject#getPrimaryKey()
	 */
	public java.lang.Object getPrimaryKey() throws Exception
	{
		AssetTypePK key = new AssetTypePK();
		key.setCompanyId(getCompanyId());
		key.setId(getId());

		return key;
	}

	/**
	 * CompanyId
	 */
	public java.lang.String getCompanyId() throws Exception
	{
		// Reading the key inserts the object when it is not yet stored, unless a constructor is
		// running or the write is deferred. Every setter compares against this getter, so outside
		// construction the first setter call on a new object can write a row.
		assureStorage();
		return companyId;
	}

	/**
	 * id
	 */
	public java.lang.String getId() throws Exception
	{
		// Same as getCompanyId(): reading the id can trigger the insert of an unstored object.
		assureStorage();
		return id;
	}

	/**
	 * description
	 */
	public java.lang.String getDescription() throws Exception
	{
		return description;
	}

	/**
	 * limitedDepreciation
	 */
	public boolean getLimitedDepreciation() throws Exception
	{
		return limitedDepreciation;
	}

	/**
	 * accountingPrinciple2IsUsed
	 */
	public boolean getAccountingPrinciple2IsUsed() throws Exception
	{
		return accountingPrinciple2IsUsed;
	}

	/**
	 * financialDimension1Usage
	 */
	public int getFinancialDimension1Usage() throws Exception
	{
		return financialDimension1Usage;
	}

	/**
	 * financialDimension2Usage
	 */
	public int getFinancialDimension2Usage() throws Exception
	{
		return financialDimension2Usage;
	}

	/**
	 * financialDimension3Usage
	 */
	public int getFinancialDimension3Usage() throws Exception
	{
		return financialDimension3Usage;
	}

	/**
	 * financialDimension4Usage
	 */
	public int getFinancialDimension4Usage() throws Exception
	{
		return financialDimension4Usage;
	}

	/**
	 * financialDimension5Usage
	 */
	public int getFinancialDimension5Usage() throws Exception
	{
		return financialDimension5Usage;
	}

	/**
	 * seqNr1
	 */
	public java.lang.Integer getSeqNr1() throws Exception
	{
		return seqNr1;
	}

	/**
	 * seqNr2
	 */
	public java.lang.Integer getSeqNr2() throws Exception
	{
		return seqNr2;
	}

	/**
	 * seqNr3
	 */
	public java.lang.Integer getSeqNr3() throws Exception
	{
		return seqNr3;
	}

	/**
	 * seqNr4
	 */
	public java.lang.Integer getSeqNr4() throws Exception
	{
		return seqNr4;
	}

	/**
	 * seqNr5
	 */
	public java.lang.Integer getSeqNr5() throws Exception
	{
		return seqNr5;
	}

	/**
	 * seqNr6
	 */
	public java.lang.Integer getSeqNr6() throws Exception
	{
		return seqNr6;
	}

	/**
	 * seqNr7
	 */
	public java.lang.Integer getSeqNr7() throws Exception
	{
		return seqNr7;
	}

	/**
	 * seqNr8
	 */
	public java.lang.Integer getSeqNr8() throws Exception
	{
		return seqNr8;
	}

	/**
	 * seqNr9
	 */
	public java.lang.Integer getSeqNr9() throws Exception
	{
		return seqNr9;
	}

	/**
	 * seqNr10
	 */
	public java.lang.Integer getSeqNr10() throws Exception
	{
		return seqNr10;
	}

	/**
	 * seqNr1Mandatory
	 */
	public boolean getSeqNr1Mandatory() throws Exception
	{
		return seqNr1Mandatory;
	}

	/**
	 * seqNr2Mandatory
	 */
	public boolean getSeqNr2Mandatory() throws Exception
	{
		return seqNr2Mandatory;
	}

	/**
	 * seqNr3Mandatory
	 */
	public boolean getSeqNr3Mandatory() throws Exception
	{
		return seqNr3Mandatory;
	}

	/**
	 * seqNr4Mandatory
	 */
	public boolean getSeqNr4Mandatory() throws Exception
	{
		return seqNr4Mandatory;
	}

	/**
	 * seqNr5Mandatory
	 */
	public boolean getSeqNr5Mandatory() throws Exception
	{
		return seqNr5Mandatory;
	}

	/**
	 * seqNr6Mandatory
	 */
	public boolean getSeqNr6Mandatory() throws Exception
	{
		return seqNr6Mandatory;
	}

	/**
	 * seqNr7Mandatory
	 */
	public boolean getSeqNr7Mandatory() throws Exception
	{
		return seqNr7Mandatory;
	}

	/**
	 * seqNr8Mandatory
	 */
	public boolean getSeqNr8Mandatory() throws Exception
	{
		return seqNr8Mandatory;
	}

	/**
	 * seqNr9Mandatory
	 */
	public boolean getSeqNr9Mandatory() throws Exception
	{
		return seqNr9Mandatory;
	}

	/**
	 * seqNr10Mandatory
	 */
	public boolean getSeqNr10Mandatory() throws Exception
	{
		return seqNr10Mandatory;
	}

	/**
	 * notUsed
	 */
	public boolean getNotUsed() throws Exception
	{
		return notUsed;
	}

	/**
	 * exclWriteOff
	 */
	public boolean getExclWriteOff() throws Exception
	{
		return exclWriteOff;
	}

	/**
	 * useDifferentAcquisitionValues
	 */
	public boolean getUseDifferentAcquisitionValues() throws Exception
	{
		return useDifferentAcquisitionValues;
	}

	/**
	 * category
	 */
	public int getCategory() throws Exception
	{
		return category;
	}

	/**
	 * is3rdPartyLoan
	 */
	public boolean getIs3rdPartyLoan() throws Exception
	{
		return is3rdPartyLoan;
	}

	/**
	 * defaultAnalysisCode1
	 */
	public java.lang.String getDefaultAnalysisCode1() throws Exception
	{
		return defaultAnalysisCode1;
	}

	/**
	 * defaultAnalysisCode2
	 */
	public java.lang.String getDefaultAnalysisCode2() throws Exception
	{
		return defaultAnalysisCode2;
	}

	/**
	 * defaultAnalysisCode3
	 */
	public java.lang.String getDefaultAnalysisCode3() throws Exception
	{
		return defaultAnalysisCode3;
	}

	/**
	 * defaultAnalysisCode4
	 */
	public java.lang.String getDefaultAnalysisCode4() throws Exception
	{
		return defaultAnalysisCode4;
	}

	/**
	 * defaultAnalysisCode5
	 */
	public java.lang.String getDefaultAnalysisCode5() throws Exception
	{
		return defaultAnalysisCode5;
	}

	/**
	 * defaultAnalysisCode6
	 */
	public java.lang.String getDefaultAnalysisCode6() throws Exception
	{
		return defaultAnalysisCode6;
	}

	/**
	 * defaultAnalysisCode7
	 */
	public java.lang.String getDefaultAnalysisCode7() throws Exception
	{
		return defaultAnalysisCode7;
	}

	/**
	 * defaultAnalysisCode8
	 */
	public java.lang.String getDefaultAnalysisCode8() throws Exception
	{
		return defaultAnalysisCode8;
	}

	/**
	 * defaultAnalysisCode9
	 */
	public java.lang.String getDefaultAnalysisCode9() throws Exception
	{
		return defaultAnalysisCode9;
	}

	/**
	 * defaultAnalysisCode10
	 */
	public java.lang.String getDefaultAnalysisCode10() throws Exception
	{
		return defaultAnalysisCode10;
	}

	/**
	 * depreciateBeyondEconomicLife
	 */
	public boolean getDepreciateBeyondEconomicLife() throws Exception
	{
		return depreciateBeyondEconomicLife;
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr1.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup1() throws Exception
	{

		// A cached entry, including a cached null, is returned without a DB lookup. A cached group
		// that has since been deleted comes back as null.
		if (isCachedRelation("AnalysisGroup1"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup1");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				// A missing key part caches null for this relation, so later calls skip the
				// lookup.
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup1", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr1() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup1", null);
			}
			primaryKey.setSeqNr(getSeqNr1());

			//Use PK obj to find wanted obj and return that
			try
			{
				// The group key is the company of this type plus the matching sequence number.
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup1", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				// A failed lookup returns null but caches nothing, so the next call queries again.
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr2.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup2() throws Exception
	{

		if (isCachedRelation("AnalysisGroup2"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup2");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup2", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr2() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup2", null);
			}
			primaryKey.setSeqNr(getSeqNr2());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup2", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr3.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup3() throws Exception
	{

		if (isCachedRelation("AnalysisGroup3"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup3");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup3", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr3() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup3", null);
			}
			primaryKey.setSeqNr(getSeqNr3());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup3", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr4.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup4() throws Exception
	{

		if (isCachedRelation("AnalysisGroup4"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup4");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup4", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr4() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup4", null);
			}
			primaryKey.setSeqNr(getSeqNr4());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup4", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr5.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup5() throws Exception
	{

		if (isCachedRelation("AnalysisGroup5"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup5");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup5", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr5() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup5", null);
			}
			primaryKey.setSeqNr(getSeqNr5());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup5", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr6.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup6() throws Exception
	{

		if (isCachedRelation("AnalysisGroup6"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup6");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup6", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr6() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup6", null);
			}
			primaryKey.setSeqNr(getSeqNr6());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup6", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr7.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup7() throws Exception
	{

		if (isCachedRelation("AnalysisGroup7"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup7");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup7", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr7() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup7", null);
			}
			primaryKey.setSeqNr(getSeqNr7());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup7", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr8.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup8() throws Exception
	{

		if (isCachedRelation("AnalysisGroup8"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup8");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup8", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr8() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup8", null);
			}
			primaryKey.setSeqNr(getSeqNr8());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup8", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr9.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup9() throws Exception
	{

		if (isCachedRelation("AnalysisGroup9"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup9");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup9", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr9() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup9", null);
			}
			primaryKey.setSeqNr(getSeqNr9());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup9", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
							  /**
	 * Returns the AnalysisGroup referenced by companyId and seqNr10.
	 */
	public nl.quarara.fac.db.AnalysisGroup getAnalysisGroup10() throws Exception
	{

		if (isCachedRelation("AnalysisGroup10"))
	    {
	        return (nl.quarara.fac.db.AnalysisGroup)getCachedRelationObject("AnalysisGroup10");
	    }
	    else //If no cached element found 
	    {
			//Creates an empty PK obj
			nl.quarara.fac.db.AnalysisGroupPK primaryKey = new nl.quarara.fac.db.AnalysisGroupPK();

			//Tries to set PK fields
			if ( getCompanyId() == null)
	        {
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup10", null);
	        }
			primaryKey.setCompanyId(getCompanyId());

			if ( getSeqNr10() == null)
			{
	            return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup10", null);
			}
			primaryKey.setSeqNr(getSeqNr10());

			//Use PK obj to find wanted obj and return that
			try
			{
				return (nl.quarara.fac.db.AnalysisGroup)addCachedRelationObject("AnalysisGroup10", ((AnalysisGroupManager_Impl)nl.quarara.fac.db.impl.AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
			}
			catch (nl.quarara.jsql.exception.FinderException fe)
			{
				return null;
			}
	    }
	}
	/**
	 * Returns a single instance of the java class type AssetTypeAccountingPrincipleDefault.
	 */
	public nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault getAccountingPrincipleDefaultsObject(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return null
		if (!stored) 
		{
			// An unstored type has no related rows, so null is returned without a query.
			return null;
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		// The caller's query object is changed in place: the two key parameters and the relation
		// filter are set on it. A query reused for another type must have these replaced.
		return nl.quarara.fac.db.impl.AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getFirstObject(query);
	}


	/**
	 * Returns a Collection with instances of the java class type AssetTypeAccountingPrincipleDefault.
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public java.util.Collection getAccountingPrincipleDefaultsCollection(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		
		// Only the full relation, asked for without a query, is cached. A caller-supplied query
		// can filter, so its result is never cached or served from the cache.
		boolean baseQuery = (query == null);
		if ( baseQuery && isCachedRelation("AccountingPrincipleDefaultsCollection"))
	    {
	        return (java.util.Collection)getCachedRelationObject("AccountingPrincipleDefaultsCollection");
	    }

		//If this Object isn't stored in the DB, return an empty list
		if (!stored) 
		{
			// An unstored type cannot have rows that point to it, so an empty list is returned
			// without a query.
			return new java.util.ArrayList();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		if (baseQuery)
    	{
    	    // The result goes into the cache and is also returned. Any add or remove for this
    	    // relation clears the cache entry.
    	    return (java.util.Collection)addCachedRelationObject("AccountingPrincipleDefaultsCollection", nl.quarara.fac.db.impl.AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(query));
	    }
		return nl.quarara.fac.db.impl.AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getCollection(query);
	}

	/**
	 * Returns a Document with instances of the java class type AssetTypeAccountingPrincipleDefault.
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public org.w3c.dom.Document getAccountingPrincipleDefaultsDocument(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty document
		if (!stored) 
		{
			// An unstored type gives an empty document with a single "data" root instead of null.
			return domImplementation.createDocument("", "data", null);
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocument(query);
	}

	/**
	 * Returns a DocumentFragment with instances of the java class type AssetTypeAccountingPrincipleDefault
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public org.w3c.dom.DocumentFragment getAccountingPrincipleDefaultsDocumentFragment(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty fragment
		if (!stored) 
		{
			// An unstored type gives an empty fragment of a fresh "data" document.
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}

	/**
	 * Returns an ArrayList with instances of the java class type AssetTypeAccountingPrincipleDefault
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public java.util.ArrayList getAccountingPrincipleDefaultsDocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty list
		if (!stored) 
		{
			return new java.util.ArrayList();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AssetTypeAccountingPrincipleDefaultManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Returns a single instance of the java class type MainAccountScheme.
	 */
	public nl.quarara.fac.db.MainAccountScheme getMainAccountSchemeObject(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return null
		if (!stored) 
		{
			return null;
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl.getInstance(dbd).getFirstObject(query);
	}


	/**
	 * Returns a Collection with instances of the java class type MainAccountScheme.
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public java.util.Collection getMainAccountSchemeCollection(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		
		boolean baseQuery = (query == null);
		if ( baseQuery && isCachedRelation("MainAccountSchemeCollection"))
	    {
	        return (java.util.Collection)getCachedRelationObject("MainAccountSchemeCollection");
	    }

		//If this Object isn't stored in the DB, return an empty list
		if (!stored) 
		{
			return new java.util.ArrayList();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		if (baseQuery)
    	{
    	    return (java.util.Collection)addCachedRelationObject("MainAccountSchemeCollection", nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl.getInstance(dbd).getCollection(query));
	    }
		return nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl.getInstance(dbd).getCollection(query);
	}

	/**
	 * Returns a Document with instances of the java class type MainAccountScheme.
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public org.w3c.dom.Document getMainAccountSchemeDocument(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty document
		if (!stored) 
		{
			return domImplementation.createDocument("", "data", null);
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl.getInstance(dbd).getDocument(query);
	}

	/**
	 * Returns a DocumentFragment with instances of the java class type MainAccountScheme
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public org.w3c.dom.DocumentFragment getMainAccountSchemeDocumentFragment(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty fragment
		if (!stored) 
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}

	/**
	 * Returns an ArrayList with instances of the java class type MainAccountScheme
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public java.util.ArrayList getMainAccountSchemeDocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty list
		if (!stored) 
		{
			return new java.util.ArrayList();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.MainAccountSchemeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Returns a single instance of the java class type AdditionalJournalingData.
	 */
	public nl.quarara.fac.db.AdditionalJournalingData getAdditionalJournalingDataObject(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return null
		if (!stored) 
		{
			return null;
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AdditionalJournalingDataManager_Impl.getInstance(dbd).getFirstObject(query);
	}


	/**
	 * Returns a Collection with instances of the java class type AdditionalJournalingData.
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public java.util.Collection getAdditionalJournalingDataCollection(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		
		boolean baseQuery = (query == null);
		if ( baseQuery && isCachedRelation("AdditionalJournalingDataCollection"))
	    {
	        return (java.util.Collection)getCachedRelationObject("AdditionalJournalingDataCollection");
	    }

		//If this Object isn't stored in the DB, return an empty list
		if (!stored) 
		{
			return new java.util.ArrayList();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		if (baseQuery)
    	{
    	    return (java.util.Collection)addCachedRelationObject("AdditionalJournalingDataCollection", nl.quarara.fac.db.impl.AdditionalJournalingDataManager_Impl.getInstance(dbd).getCollection(query));
	    }
		return nl.quarara.fac.db.impl.AdditionalJournalingDataManager_Impl.getInstance(dbd).getCollection(query);
	}

	/**
	 * Returns a Document with instances of the java class type AdditionalJournalingData.
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public org.w3c.dom.Document getAdditionalJournalingDataDocument(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty document
		if (!stored) 
		{
			return domImplementation.createDocument("", "data", null);
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AdditionalJournalingDataManager_Impl.getInstance(dbd).getDocument(query);
	}

	/**
	 * Returns a DocumentFragment with instances of the java class type AdditionalJournalingData
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public org.w3c.dom.DocumentFragment getAdditionalJournalingDataDocumentFragment(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty fragment
		if (!stored) 
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AdditionalJournalingDataManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}

	/**
	 * Returns an ArrayList with instances of the java class type AdditionalJournalingData
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public java.util.ArrayList getAdditionalJournalingDataDocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the companyId.
		String relationFilter = "companyId = ?companyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty list
		if (!stored) 
		{
			return new java.util.ArrayList();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("companyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AdditionalJournalingDataManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Returns the Company that owns this object.
	 */
	public nl.quarara.fac.db.Company getOwnedByCompanyAsAssetTypes() throws Exception
	{
		// The owning company is cached after the first successful lookup.
		if (isCachedRelation("ownedByCompanyAsAssetTypes"))
	    {
	        return (nl.quarara.fac.db.Company)getCachedRelationObject("ownedByCompanyAsAssetTypes");
	    }
		//Tries to set the FK fields.
		if ( getCompanyId() == null)
		{
			// A null key returns null without caching it, unlike the analysis group getters.
			return null;
		}

		//Use the FK to find object and return that.
		try
		{
			// The company is found by companyId alone.
			return (nl.quarara.fac.db.Company)addCachedRelationObject("ownedByCompanyAsAssetTypes", ((nl.quarara.fac.db.impl.CompanyManager_Impl)nl.quarara.fac.db.impl.CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
		}
		catch (nl.quarara.jsql.exception.FinderException fe)
		{
			return null;
		}
	}

	/**
	 * Returns the business object that owns this object, or null if there is none.
	 */
	public nl.quarara.jsql.BusinessObject ownedByBusinessObject() throws Exception
	{
		nl.quarara.jsql.BusinessObject owningBusinessObject = null;
		// The company is the only owner kind, so the result is either that company or null.
		if ( (owningBusinessObject = getOwnedByCompanyAsAssetTypes()) != null)
			return owningBusinessObject;

		return owningBusinessObject;
	}
	/**
	 * Returns a single instance of the java class type Asset.
	 */
	public nl.quarara.fac.db.Asset getAssetsReferencingAssetTypeAsAssetTypeObject(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the typeCompanyId.
		String relationFilter = "typeCompanyId = ?typeCompanyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return null
		if (!stored) 
		{
			return null;
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeCompanyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		// Assets link to this type through typeCompanyId and typeId, not through companyId.
		return nl.quarara.fac.db.impl.AssetManager_Impl.getInstance(dbd).getFirstObject(query);
	}


	/**
	 * Returns a Collection with instances of the java class type Asset.
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public java.util.Collection getAssetsReferencingAssetTypeAsAssetTypeCollection(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the typeCompanyId.
		String relationFilter = "typeCompanyId = ?typeCompanyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty list
		if (!stored) 
		{
			return new java.util.ArrayList();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeCompanyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		// This collection is never cached, so every call queries the DB.
		return nl.quarara.fac.db.impl.AssetManager_Impl.getInstance(dbd).getCollection(query);
	}

	/**
	 * Returns a Document with instances of the java class type Asset.
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public org.w3c.dom.Document getAssetsReferencingAssetTypeAsAssetTypeDocument(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the typeCompanyId.
		String relationFilter = "typeCompanyId = ?typeCompanyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty document
		if (!stored) 
		{
			return domImplementation.createDocument("", "data", null);
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeCompanyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AssetManager_Impl.getInstance(dbd).getDocument(query);
	}

	/**
	 * Returns a DocumentFragment with instances of the java class type Asset
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public org.w3c.dom.DocumentFragment getAssetsReferencingAssetTypeAsAssetTypeDocumentFragment(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the typeCompanyId.
		String relationFilter = "typeCompanyId = ?typeCompanyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty fragment
		if (!stored) 
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeCompanyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AssetManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}

	/**
	 * Returns an ArrayList with instances of the java class type Asset
	 * Use this method with care, since many objects may be created. Rather use the query mechanism when possible.
	 */
	public java.util.ArrayList getAssetsReferencingAssetTypeAsAssetTypeDocumentFragmentArrayList(nl.quarara.jsql.Query query) throws Exception
	{
		//Creates an relation filter for getting parts for the typeCompanyId.
		String relationFilter = "typeCompanyId = ?typeCompanyId AND typeId = ?typeId";
		
		//If this Object isn't stored in the DB, return an empty list
		if (!stored) 
		{
			return new java.util.ArrayList();
		}

		//	Check if a query is used. If not a new empty one must be created.
		if ( query == null)
		{
			//Create new query object.
			query = nl.quarara.jsql.QueryFactory.create();
		}

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeCompanyId", getCompanyId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setParameter("typeId", getId());

		((nl.quarara.jsql.impl.QueryImplementation)query).setRelationFilter(relationFilter);

		return nl.quarara.fac.db.impl.AssetManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Returns the business objects for which this object is used as a foreign key.
	 */
	public java.util.Collection referencedByBusinessObjects() throws Exception
	{
		java.util.ArrayList list = new java.util.ArrayList();

		// Only assets are listed as referencing this type. Passing null uses the full, unfiltered
		// relation.
		list.addAll(getAssetsReferencingAssetTypeAsAssetTypeCollection(null));

		return list;
	}
	/**
	 * companyId
	 */
	public void setCompanyId(java.lang.String _companyId) throws Exception
	{
		// A null string is stored as "". This field is therefore never null after a setter, and a
		// later null-to-null call counts as unchanged.
		if (_companyId == null)
		{
			_companyId = "";
		}
		// Setting the value the field already holds returns at once. There is then no preSet(), no
		// dirty mark and no save.
		if (_companyId.equals(getCompanyId()))
		{
			return;
		}

		// preSet() runs before the assignment so the DB image still holds the old value.
		preSet();

		companyId = _companyId;

		// This can save right away, so with auto-saving each setter call can be its own UPDATE.
		// Use set(bean) to write many fields in one statement.
		autoUpdate();
	}

	/**
	 * id
	 */
	public void setId(java.lang.String _id) throws Exception
	{
		if (_id == null)
		{
			_id = "";
		}
		if (_id.equals(getId()))
		{
			return;
		}

		preSet();

		id = _id;

		autoUpdate();
	}

	/**
	 * description
	 */
	public void setDescription(java.lang.String _description) throws Exception
	{
		if (_description == null)
		{
			_description = "";
		}
		if (_description.equals(getDescription()))
		{
			return;
		}

		preSet();

		description = _description;

		autoUpdate();
	}

	/**
	 * limitedDepreciation
	 */
	public void setLimitedDepreciation(boolean _limitedDepreciation) throws Exception
	{
		if (_limitedDepreciation == getLimitedDepreciation())
		{
			return;
		}

		preSet();

		limitedDepreciation = _limitedDepreciation;

		autoUpdate();
	}

	/**
	 * accountingPrinciple2IsUsed
	 */
	public void setAccountingPrinciple2IsUsed(boolean _accountingPrinciple2IsUsed) throws Exception
	{
		if (_accountingPrinciple2IsUsed == getAccountingPrinciple2IsUsed())
		{
			return;
		}

		preSet();

		accountingPrinciple2IsUsed = _accountingPrinciple2IsUsed;

		autoUpdate();
	}

	/**
	 * financialDimension1Usage
	 */
	public void setFinancialDimension1Usage(int _financialDimension1Usage) throws Exception
	{
		if (_financialDimension1Usage == getFinancialDimension1Usage())
		{
			return;
		}

		preSet();

		financialDimension1Usage = _financialDimension1Usage;

		autoUpdate();
	}

	/**
	 * financialDimension2Usage
	 */
	public void setFinancialDimension2Usage(int _financialDimension2Usage) throws Exception
	{
		if (_financialDimension2Usage == getFinancialDimension2Usage())
		{
			return;
		}

		preSet();

		financialDimension2Usage = _financialDimension2Usage;

		autoUpdate();
	}

	/**
	 * financialDimension3Usage
	 */
	public void setFinancialDimension3Usage(int _financialDimension3Usage) throws Exception
	{
		if (_financialDimension3Usage == getFinancialDimension3Usage())
		{
			return;
		}

		preSet();

		financialDimension3Usage = _financialDimension3Usage;

		autoUpdate();
	}

	/**
	 * financialDimension4Usage
	 */
	public void setFinancialDimension4Usage(int _financialDimension4Usage) throws Exception
	{
		if (_financialDimension4Usage == getFinancialDimension4Usage())
		{
			return;
		}

		preSet();

		financialDimension4Usage = _financialDimension4Usage;

		autoUpdate();
	}

	/**
	 * financialDimension5Usage
	 */
	public void setFinancialDimension5Usage(int _financialDimension5Usage) throws Exception
	{
		if (_financialDimension5Usage == getFinancialDimension5Usage())
		{
			return;
		}

		preSet();

		financialDimension5Usage = _financialDimension5Usage;

		autoUpdate();
	}

	/**
	 * seqNr1
	 */
	public void setSeqNr1(java.lang.Integer _seqNr1) throws Exception
	{
		// Sequence numbers, unlike strings, keep null. Two nulls count as equal, and a null versus
		// a value counts as a change.
		if ( ( _seqNr1 == null ) ? ( getSeqNr1() == null ) : _seqNr1.equals(getSeqNr1()))
		{
			return;
		}

		preSet();

		seqNr1 = _seqNr1;

		autoUpdate();

	}

	/**
	 * seqNr2
	 */
	public void setSeqNr2(java.lang.Integer _seqNr2) throws Exception
	{
		if ( ( _seqNr2 == null ) ? ( getSeqNr2() == null ) : _seqNr2.equals(getSeqNr2()))
		{
			return;
		}

		preSet();

		seqNr2 = _seqNr2;

		autoUpdate();

	}

	/**
	 * seqNr3
	 */
	public void setSeqNr3(java.lang.Integer _seqNr3) throws Exception
	{
		if ( ( _seqNr3 == null ) ? ( getSeqNr3() == null ) : _seqNr3.equals(getSeqNr3()))
		{
			return;
		}

		preSet();

		seqNr3 = _seqNr3;

		autoUpdate();

	}

	/**
	 * seqNr4
	 */
	public void setSeqNr4(java.lang.Integer _seqNr4) throws Exception
	{
		if ( ( _seqNr4 == null ) ? ( getSeqNr4() == null ) : _seqNr4.equals(getSeqNr4()))
		{
			return;
		}

		preSet();

		seqNr4 = _seqNr4;

		autoUpdate();

	}

	/**
	 * seqNr5
	 */
	public void setSeqNr5(java.lang.Integer _seqNr5) throws Exception
	{
		if ( ( _seqNr5 == null ) ? ( getSeqNr5() == null ) : _seqNr5.equals(getSeqNr5()))
		{
			return;
		}

		preSet();

		seqNr5 = _seqNr5;

		autoUpdate();

	}

	/**
	 * seqNr6
	 */
	public void setSeqNr6(java.lang.Integer _seqNr6) throws Exception
	{
		if ( ( _seqNr6 == null ) ? ( getSeqNr6() == null ) : _seqNr6.equals(getSeqNr6()))
		{
			return;
		}

		preSet();

		seqNr6 = _seqNr6;

		autoUpdate();

	}

	/**
	 * seqNr7
	 */
	public void setSeqNr7(java.lang.Integer _seqNr7) throws Exception
	{
		if ( ( _seqNr7 == null ) ? ( getSeqNr7() == null ) : _seqNr7.equals(getSeqNr7()))
		{
			return;
		}

		preSet();

		seqNr7 = _seqNr7;

		autoUpdate();

	}

	/**
	 * seqNr8
	 */
	public void setSeqNr8(java.lang.Integer _seqNr8) throws Exception
	{
		if ( ( _seqNr8 == null ) ? ( getSeqNr8() == null ) : _seqNr8.equals(getSeqNr8()))
		{
			return;
		}

		preSet();

		seqNr8 = _seqNr8;

		autoUpdate();

	}

	/**
	 * seqNr9
	 */
	public void setSeqNr9(java.lang.Integer _seqNr9) throws Exception
	{
		if ( ( _seqNr9 == null ) ? ( getSeqNr9() == null ) : _seqNr9.equals(getSeqNr9()))
		{
			return;
		}

		preSet();

		seqNr9 = _seqNr9;

		autoUpdate();

	}

	/**
	 * seqNr10
	 */
	public void setSeqNr10(java.lang.Integer _seqNr10) throws Exception
	{
		if ( ( _seqNr10 == null ) ? ( getSeqNr10() == null ) : _seqNr10.equals(getSeqNr10()))
		{
			return;
		}

		preSet();

		seqNr10 = _seqNr10;

		autoUpdate();

	}

	/**
	 * seqNr1Mandatory
	 */
	public void setSeqNr1Mandatory(boolean _seqNr1Mandatory) throws Exception
	{
		if (_seqNr1Mandatory == getSeqNr1Mandatory())
		{
			return;
		}

		preSet();

		seqNr1Mandatory = _seqNr1Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr2Mandatory
	 */
	public void setSeqNr2Mandatory(boolean _seqNr2Mandatory) throws Exception
	{
		if (_seqNr2Mandatory == getSeqNr2Mandatory())
		{
			return;
		}

		preSet();

		seqNr2Mandatory = _seqNr2Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr3Mandatory
	 */
	public void setSeqNr3Mandatory(boolean _seqNr3Mandatory) throws Exception
	{
		if (_seqNr3Mandatory == getSeqNr3Mandatory())
		{
			return;
		}

		preSet();

		seqNr3Mandatory = _seqNr3Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr4Mandatory
	 */
	public void setSeqNr4Mandatory(boolean _seqNr4Mandatory) throws Exception
	{
		if (_seqNr4Mandatory == getSeqNr4Mandatory())
		{
			return;
		}

		preSet();

		seqNr4Mandatory = _seqNr4Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr5Mandatory
	 */
	public void setSeqNr5Mandatory(boolean _seqNr5Mandatory) throws Exception
	{
		if (_seqNr5Mandatory == getSeqNr5Mandatory())
		{
			return;
		}

		preSet();

		seqNr5Mandatory = _seqNr5Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr6Mandatory
	 */
	public void setSeqNr6Mandatory(boolean _seqNr6Mandatory) throws Exception
	{
		if (_seqNr6Mandatory == getSeqNr6Mandatory())
		{
			return;
		}

		preSet();

		seqNr6Mandatory = _seqNr6Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr7Mandatory
	 */
	public void setSeqNr7Mandatory(boolean _seqNr7Mandatory) throws Exception
	{
		if (_seqNr7Mandatory == getSeqNr7Mandatory())
		{
			return;
		}

		preSet();

		seqNr7Mandatory = _seqNr7Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr8Mandatory
	 */
	public void setSeqNr8Mandatory(boolean _seqNr8Mandatory) throws Exception
	{
		if (_seqNr8Mandatory == getSeqNr8Mandatory())
		{
			return;
		}

		preSet();

		seqNr8Mandatory = _seqNr8Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr9Mandatory
	 */
	public void setSeqNr9Mandatory(boolean _seqNr9Mandatory) throws Exception
	{
		if (_seqNr9Mandatory == getSeqNr9Mandatory())
		{
			return;
		}

		preSet();

		seqNr9Mandatory = _seqNr9Mandatory;

		autoUpdate();
	}

	/**
	 * seqNr10Mandatory
	 */
	public void setSeqNr10Mandatory(boolean _seqNr10Mandatory) throws Exception
	{
		if (_seqNr10Mandatory == getSeqNr10Mandatory())
		{
			return;
		}

		preSet();

		seqNr10Mandatory = _seqNr10Mandatory;

		autoUpdate();
	}

	/**
	 * notUsed
	 */
	public void setNotUsed(boolean _notUsed) throws Exception
	{
		if (_notUsed == getNotUsed())
		{
			return;
		}

		preSet();

		notUsed = _notUsed;

		autoUpdate();
	}

	/**
	 * exclWriteOff
	 */
	public void setExclWriteOff(boolean _exclWriteOff) throws Exception
	{
		if (_exclWriteOff == getExclWriteOff())
		{
			return;
		}

		preSet();

		exclWriteOff = _exclWriteOff;

		autoUpdate();
	}

	/**
	 * useDifferentAcquisitionValues
	 */
	public void setUseDifferentAcquisitionValues(boolean _useDifferentAcquisitionValues) throws Exception
	{
		if (_useDifferentAcquisitionValues == getUseDifferentAcquisitionValues())
		{
			return;
		}

		preSet();

		useDifferentAcquisitionValues = _useDifferentAcquisitionValues;

		autoUpdate();
	}

	/**
	 * category
	 */
	public void setCategory(int _category) throws Exception
	{
		if (_category == getCategory())
		{
			return;
		}

		preSet();

		category = _category;

		autoUpdate();
	}

	/**
	 * is3rdPartyLoan
	 */
	public void setIs3rdPartyLoan(boolean _is3rdPartyLoan) throws Exception
	{
		if (_is3rdPartyLoan == getIs3rdPartyLoan())
		{
			return;
		}

		preSet();

		is3rdPartyLoan = _is3rdPartyLoan;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode1
	 */
	public void setDefaultAnalysisCode1(java.lang.String _defaultAnalysisCode1) throws Exception
	{
		if (_defaultAnalysisCode1 == null)
		{
			_defaultAnalysisCode1 = "";
		}
		if (_defaultAnalysisCode1.equals(getDefaultAnalysisCode1()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode1 = _defaultAnalysisCode1;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode2
	 */
	public void setDefaultAnalysisCode2(java.lang.String _defaultAnalysisCode2) throws Exception
	{
		if (_defaultAnalysisCode2 == null)
		{
			_defaultAnalysisCode2 = "";
		}
		if (_defaultAnalysisCode2.equals(getDefaultAnalysisCode2()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode2 = _defaultAnalysisCode2;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode3
	 */
	public void setDefaultAnalysisCode3(java.lang.String _defaultAnalysisCode3) throws Exception
	{
		if (_defaultAnalysisCode3 == null)
		{
			_defaultAnalysisCode3 = "";
		}
		if (_defaultAnalysisCode3.equals(getDefaultAnalysisCode3()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode3 = _defaultAnalysisCode3;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode4
	 */
	public void setDefaultAnalysisCode4(java.lang.String _defaultAnalysisCode4) throws Exception
	{
		if (_defaultAnalysisCode4 == null)
		{
			_defaultAnalysisCode4 = "";
		}
		if (_defaultAnalysisCode4.equals(getDefaultAnalysisCode4()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode4 = _defaultAnalysisCode4;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode5
	 */
	public void setDefaultAnalysisCode5(java.lang.String _defaultAnalysisCode5) throws Exception
	{
		if (_defaultAnalysisCode5 == null)
		{
			_defaultAnalysisCode5 = "";
		}
		if (_defaultAnalysisCode5.equals(getDefaultAnalysisCode5()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode5 = _defaultAnalysisCode5;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode6
	 */
	public void setDefaultAnalysisCode6(java.lang.String _defaultAnalysisCode6) throws Exception
	{
		if (_defaultAnalysisCode6 == null)
		{
			_defaultAnalysisCode6 = "";
		}
		if (_defaultAnalysisCode6.equals(getDefaultAnalysisCode6()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode6 = _defaultAnalysisCode6;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode7
	 */
	public void setDefaultAnalysisCode7(java.lang.String _defaultAnalysisCode7) throws Exception
	{
		if (_defaultAnalysisCode7 == null)
		{
			_defaultAnalysisCode7 = "";
		}
		if (_defaultAnalysisCode7.equals(getDefaultAnalysisCode7()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode7 = _defaultAnalysisCode7;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode8
	 */
	public void setDefaultAnalysisCode8(java.lang.String _defaultAnalysisCode8) throws Exception
	{
		if (_defaultAnalysisCode8 == null)
		{
			_defaultAnalysisCode8 = "";
		}
		if (_defaultAnalysisCode8.equals(getDefaultAnalysisCode8()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode8 = _defaultAnalysisCode8;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode9
	 */
	public void setDefaultAnalysisCode9(java.lang.String _defaultAnalysisCode9) throws Exception
	{
		if (_defaultAnalysisCode9 == null)
		{
			_defaultAnalysisCode9 = "";
		}
		if (_defaultAnalysisCode9.equals(getDefaultAnalysisCode9()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode9 = _defaultAnalysisCode9;

		autoUpdate();
	}

	/**
	 * defaultAnalysisCode10
	 */
	public void setDefaultAnalysisCode10(java.lang.String _defaultAnalysisCode10) throws Exception
	{
		if (_defaultAnalysisCode10 == null)
		{
			_defaultAnalysisCode10 = "";
		}
		if (_defaultAnalysisCode10.equals(getDefaultAnalysisCode10()))
		{
			return;
		}

		preSet();

		defaultAnalysisCode10 = _defaultAnalysisCode10;

		autoUpdate();
	}

	/**
	 * depreciateBeyondEconomicLife
	 */
	public void setDepreciateBeyondEconomicLife(boolean _depreciateBeyondEconomicLife) throws Exception
	{
		if (_depreciateBeyondEconomicLife == getDepreciateBeyondEconomicLife())
		{
			return;
		}

		preSet();

		depreciateBeyondEconomicLife = _depreciateBeyondEconomicLife;

		autoUpdate();
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup1(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		// The transient field is filled even though the relation is also cached below. The cache
		// only holds it when relation caching is on.
		transientAnalysisGroup1 = object;

		preSet();

		// A null group clears only this sequence number. companyId is left as it is, because it is
		// also the key of this object.
		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr1", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			// The group's companyId overwrites this object's companyId, which is part of this
			// object's primary key. All analysis groups therefore have to belong to the same
			// company as the type.
			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			// The field is set through the accessor instead of setSeqNr1. That skips the setter's
			// compare-and-save, so the single autoUpdate() below decides about the save.
			generalAccessor.setAttribute(this, "seqNr1", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		// The relation is cached after the save. A null group is cached as well, so the getter
		// returns null without a lookup.
		addCachedRelationObject("AnalysisGroup1", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup2(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup2 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr2", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr2", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup2", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup3(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup3 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr3", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr3", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup3", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup4(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup4 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr4", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr4", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup4", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup5(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup5 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr5", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr5", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup5", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup6(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup6 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr6", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr6", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup6", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup7(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup7 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr7", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr7", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup7", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup8(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup8 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr8", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr8", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup8", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup9(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup9 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr9", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr9", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup9", object);
	}

	/**
	 * Store object a specified AnalysisGroup object.
	 * Sets all the fields referencing a specified AnalysisGroup object.
	 */
	public void setAnalysisGroup10(nl.quarara.fac.db.AnalysisGroup object) throws Exception
	{
		transientAnalysisGroup10 = object;

		preSet();

		if ( object == null )
		{
			generalAccessor.setAttribute(this, "seqNr10", null);
		}
		else
		{
			((nl.quarara.jsql.BusinessObject)object).assureStorage();

			generalAccessor.setAttribute(this, "companyId", generalAccessor.getObjectAttribute(object, "companyId"));

			generalAccessor.setAttribute(this, "seqNr10", generalAccessor.getObjectAttribute(object, "seqNr"));

		}
		autoUpdate();

		addCachedRelationObject("AnalysisGroup10", object);
	}

	/**
	 * Add a collection of objects.
	 */
	public void addAccountingPrincipleDefaults(java.util.Collection collection) throws Exception
	{
		for ( java.util.Iterator i = collection.iterator(); i.hasNext();)
		{
			// The elements are added one at a time. A failure stops the loop with the earlier
			// elements already saved.
			this.addAccountingPrincipleDefaults((nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault)i.next());
		}
	}
		
	/**
	 * Add and store a specified AssetTypeAccountingPrincipleDefault object.
	 * Sets all the fields referencing this AssetType
	 */
	public void addAccountingPrincipleDefaults(nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault object) throws Exception
	{
		//Checks if the object to reference is a valid implementation class
		if ( object != null )
		{
			// Only instances the persistence metadata accepts can be attached. Anything else fails
			// before any field changes.
			if ( ! PersistenceMetaDataAssetTypeAccountingPrincipleDefault.getInstance().isPersistable(object))
				throw new Exception("Tried to attach to a AssetType an AssetTypeAccountingPrincipleDefault that is not valid implementation class!!");

			//Checks if the object is allready referencing some other object
			if (    generalAccessor.getObjectAttribute(object, "companyId") != null
				||  generalAccessor.getObjectAttribute(object, "typeId") != null)
				throw new Exception("Tried to attach to a AssetType a AssetTypeAccountingPrincipleDefault that is allready owned (by a AssetType");

			//Set the attributes to the PK values of this object
			assureStorage();

			((nl.quarara.jsql.BusinessObject)object).preSet();
			// The child's key fields are set through the accessor after its own preSet(). That
			// keeps its DB image correct for its next update.
			generalAccessor.setAttribute(object, "companyId", getCompanyId());
			generalAccessor.setAttribute(object, "typeId", getId());

			//Store the object
			((BusinessObject_Impl)object).save();

			//Cache the relation to the owning object
			((BusinessObject_Impl)object).addCachedRelationObject("ownedByAssetTypeAsAccountingPrincipleDefaults", this);

		}
		// The cached collection is cleared even when a null object is passed.
		clearCachedRelation("AccountingPrincipleDefaultsCollection");
	}
	/**
	 * Add a collection of objects.
	 */
	public void addMainAccountScheme(java.util.Collection collection) throws Exception
	{
		for ( java.util.Iterator i = collection.iterator(); i.hasNext();)
		{
			this.addMainAccountScheme((nl.quarara.fac.db.MainAccountScheme)i.next());
		}
	}
		
	/**
	 * Add and store a specified MainAccountScheme object.
	 * Sets all the fields referencing this AssetType
	 */
	public void addMainAccountScheme(nl.quarara.fac.db.MainAccountScheme object) throws Exception
	{
		//Checks if the object to reference is a valid implementation class
		if ( object != null )
		{
			if ( ! PersistenceMetaDataMainAccountScheme.getInstance().isPersistable(object))
				throw new Exception("Tried to attach to a AssetType an MainAccountScheme that is not valid implementation class!!");

			//Checks if the object is allready referencing some other object
			if (    generalAccessor.getObjectAttribute(object, "companyId") != null
				||  generalAccessor.getObjectAttribute(object, "typeId") != null)
				throw new Exception("Tried to attach to a AssetType a MainAccountScheme that is allready owned (by a AssetType");

			//Set the attributes to the PK values of this object
			assureStorage();

			((nl.quarara.jsql.BusinessObject)object).preSet();
			generalAccessor.setAttribute(object, "companyId", getCompanyId());
			generalAccessor.setAttribute(object, "typeId", getId());

			//Store the object
			((BusinessObject_Impl)object).save();

			//Cache the relation to the owning object
			((BusinessObject_Impl)object).addCachedRelationObject("ownedByAssetTypeAsMainAccountScheme", this);

		}
		clearCachedRelation("MainAccountSchemeCollection");
	}
	/**
	 * Add a collection of objects.
	 */
	public void addAdditionalJournalingData(java.util.Collection collection) throws Exception
	{
		for ( java.util.Iterator i = collection.iterator(); i.hasNext();)
		{
			this.addAdditionalJournalingData((nl.quarara.fac.db.AdditionalJournalingData)i.next());
		}
	}
		
	/**
	 * Add and store a specified AdditionalJournalingData object.
	 * Sets all the fields referencing this AssetType
	 */
	public void addAdditionalJournalingData(nl.quarara.fac.db.AdditionalJournalingData object) throws Exception
	{
		//Checks if the object to reference is a valid implementation class
		if ( object != null )
		{
			if ( ! PersistenceMetaDataAdditionalJournalingData.getInstance().isPersistable(object))
				throw new Exception("Tried to attach to a AssetType an AdditionalJournalingData that is not valid implementation class!!");

			//Checks if the object is allready referencing some other object
			if (    generalAccessor.getObjectAttribute(object, "companyId") != null
				||  generalAccessor.getObjectAttribute(object, "typeId") != null)
				throw new Exception("Tried to attach to a AssetType a AdditionalJournalingData that is allready owned (by a AssetType");

			//Set the attributes to the PK values of this object
			assureStorage();

			((nl.quarara.jsql.BusinessObject)object).preSet();
			generalAccessor.setAttribute(object, "companyId", getCompanyId());
			generalAccessor.setAttribute(object, "typeId", getId());

			//Store the object
			((BusinessObject_Impl)object).save();

			//Cache the relation to the owning object
			((BusinessObject_Impl)object).addCachedRelationObject("ownedByAssetTypeAsAdditionalJournalingData", this);

		}
		clearCachedRelation("AdditionalJournalingDataCollection");
	}
	/**
	 * Remove the objects in the given collection. The collection is supposed to contain AssetTypeAccountingPrincipleDefault objects.
	 * If another Class is used, exception will be thrown.
	 */
	public void removeAccountingPrincipleDefaults(java.util.Collection collection) throws Exception
	{
		//Iterates over the collection and calls removeAccountingPrincipleDefaults(AssetTypeAccountingPrincipleDefault) for every object
		for ( java.util.Iterator i = collection.iterator(); i.hasNext();)
		{
			// A null element in the collection is skipped by the single-object method. An element
			// of another class fails on the cast.
			this.removeAccountingPrincipleDefaults((nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault)i.next());
		}
	}

	/**
	 * Removes a AssetTypeAccountingPrincipleDefault object.
	 * This results in removing the record in the database so the object is deleted.
	 */
	public void removeAccountingPrincipleDefaults(nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault object) throws Exception
	{
		if ( object != null )
		{
			//Remove the object from the DB
			((nl.quarara.jsql.BusinessObject)object).delete();

			//If we remove this object, the relation collection must be disposed!
			clearCachedRelation("AccountingPrincipleDefaultsCollection");

			//And make sure the object knows it doesn't have a relation to this object!!!
			((BusinessObject_Impl)object).clearCachedRelation("ownedByAssetTypeAsAccountingPrincipleDefaults");
		}
	}
	/**
	 * Remove the objects in the given collection. The collection is supposed to contain MainAccountScheme objects.
	 * If another Class is used, exception will be thrown.
	 */
	public void removeMainAccountScheme(java.util.Collection collection) throws Exception
	{
		//Iterates over the collection and calls removeMainAccountScheme(MainAccountScheme) for every object
		for ( java.util.Iterator i = collection.iterator(); i.hasNext();)
		{
			this.removeMainAccountScheme((nl.quarara.fac.db.MainAccountScheme)i.next());
		}
	}

	/**
	 * Removes a MainAccountScheme object.
	 * This results in removing the record in the database so the object is deleted.
	 */
	public void removeMainAccountScheme(nl.quarara.fac.db.MainAccountScheme object) throws Exception
	{
		if ( object != null )
		{
			//Remove the object from the DB
			((nl.quarara.jsql.BusinessObject)object).delete();

			//If we remove this object, the relation collection must be disposed!
			clearCachedRelation("MainAccountSchemeCollection");

			//And make sure the object knows it doesn't have a relation to this object!!!
			((BusinessObject_Impl)object).clearCachedRelation("ownedByAssetTypeAsMainAccountScheme");
		}
	}
	/**
	 * Remove the objects in the given collection. The collection is supposed to contain AdditionalJournalingData objects.
	 * If another Class is used, exception will be thrown.
	 */
	public void removeAdditionalJournalingData(java.util.Collection collection) throws Exception
	{
		//Iterates over the collection and calls removeAdditionalJournalingData(AdditionalJournalingData) for every object
		for ( java.util.Iterator i = collection.iterator(); i.hasNext();)
		{
			this.removeAdditionalJournalingData((nl.quarara.fac.db.AdditionalJournalingData)i.next());
		}
	}

	/**
	 * Removes a AdditionalJournalingData object.
	 * This results in removing the record in the database so the object is deleted.
	 */
	public void removeAdditionalJournalingData(nl.quarara.fac.db.AdditionalJournalingData object) throws Exception
	{
		if ( object != null )
		{
			//Remove the object from the DB
			((nl.quarara.jsql.BusinessObject)object).delete();

			//If we remove this object, the relation collection must be disposed!
			clearCachedRelation("AdditionalJournalingDataCollection");

			//And make sure the object knows it doesn't have a relation to this object!!!
			((BusinessObject_Impl)object).clearCachedRelation("ownedByAssetTypeAsAdditionalJournalingData");
		}
	}
	static
	{

		// Auto-saving is fixed on for this class; deferral and holdUpdate are the only ways to
		// postpone a write.
		boolean _autoUpdate = true;
		autoUpdate = _autoUpdate;
	}

	/**
	 * This method is called in every constructor to initialize the default values of the attributes,
	 */
	private void initializeTheImplementationClass() throws Exception
	{
		companyId = "";

		id = "";

		description = "";

		limitedDepreciation = false;

		accountingPrinciple2IsUsed = false;

		financialDimension1Usage = 0;

		financialDimension2Usage = 0;

		financialDimension3Usage = 0;

		financialDimension4Usage = 0;

		financialDimension5Usage = 0;

		seqNr1Mandatory = false;

		seqNr2Mandatory = false;

		seqNr3Mandatory = false;

		seqNr4Mandatory = false;

		seqNr5Mandatory = false;

		seqNr6Mandatory = false;

		seqNr7Mandatory = false;

		seqNr8Mandatory = false;

		seqNr9Mandatory = false;

		seqNr10Mandatory = false;

		notUsed = false;

		exclWriteOff = false;

		useDifferentAcquisitionValues = false;

		category = 0;

		is3rdPartyLoan = false;

		defaultAnalysisCode1 = "";

		defaultAnalysisCode2 = "";

		defaultAnalysisCode3 = "";

		defaultAnalysisCode4 = "";

		defaultAnalysisCode5 = "";

		defaultAnalysisCode6 = "";

		defaultAnalysisCode7 = "";

		defaultAnalysisCode8 = "";

		defaultAnalysisCode9 = "";

		defaultAnalysisCode10 = "";

		depreciateBeyondEconomicLife = false;



	}

	/**
	 * Maintaining a image of objects values as they are in the DB (or will be after
	 * object is written). Updated when object is read from a record and after
	 * a successful save operation.
	 */
	protected void updateDBImage() throws Exception
	{
		// The image is created on first use. After that the same instance is overwritten on every
		// save.
		if ( currentDBImage == null )
		{
			currentDBImage = new DBImage();
		}
		currentDBImage.companyId = companyId;
		currentDBImage.id = id;
		currentDBImage.description = description;
		currentDBImage.limitedDepreciation = limitedDepreciation;
		currentDBImage.accountingPrinciple2IsUsed = accountingPrinciple2IsUsed;
		currentDBImage.financialDimension1Usage = financialDimension1Usage;
		currentDBImage.financialDimension2Usage = financialDimension2Usage;
		currentDBImage.financialDimension3Usage = financialDimension3Usage;
		currentDBImage.financialDimension4Usage = financialDimension4Usage;
		currentDBImage.financialDimension5Usage = financialDimension5Usage;
		currentDBImage.seqNr1 = seqNr1;
		currentDBImage.seqNr2 = seqNr2;
		currentDBImage.seqNr3 = seqNr3;
		currentDBImage.seqNr4 = seqNr4;
		currentDBImage.seqNr5 = seqNr5;
		currentDBImage.seqNr6 = seqNr6;
		currentDBImage.seqNr7 = seqNr7;
		currentDBImage.seqNr8 = seqNr8;
		currentDBImage.seqNr9 = seqNr9;
		currentDBImage.seqNr10 = seqNr10;
		currentDBImage.seqNr1Mandatory = seqNr1Mandatory;
		currentDBImage.seqNr2Mandatory = seqNr2Mandatory;
		currentDBImage.seqNr3Mandatory = seqNr3Mandatory;
		currentDBImage.seqNr4Mandatory = seqNr4Mandatory;
		currentDBImage.seqNr5Mandatory = seqNr5Mandatory;
		currentDBImage.seqNr6Mandatory = seqNr6Mandatory;
		currentDBImage.seqNr7Mandatory = seqNr7Mandatory;
		currentDBImage.seqNr8Mandatory = seqNr8Mandatory;
		currentDBImage.seqNr9Mandatory = seqNr9Mandatory;
		currentDBImage.seqNr10Mandatory = seqNr10Mandatory;
		currentDBImage.notUsed = notUsed;
		currentDBImage.exclWriteOff = exclWriteOff;
		currentDBImage.useDifferentAcquisitionValues = useDifferentAcquisitionValues;
		currentDBImage.category = category;
		currentDBImage.is3rdPartyLoan = is3rdPartyLoan;
		currentDBImage.defaultAnalysisCode1 = defaultAnalysisCode1;
		currentDBImage.defaultAnalysisCode2 = defaultAnalysisCode2;
		currentDBImage.defaultAnalysisCode3 = defaultAnalysisCode3;
		currentDBImage.defaultAnalysisCode4 = defaultAnalysisCode4;
		currentDBImage.defaultAnalysisCode5 = defaultAnalysisCode5;
		currentDBImage.defaultAnalysisCode6 = defaultAnalysisCode6;
		currentDBImage.defaultAnalysisCode7 = defaultAnalysisCode7;
		currentDBImage.defaultAnalysisCode8 = defaultAnalysisCode8;
		currentDBImage.defaultAnalysisCode9 = defaultAnalysisCode9;
		currentDBImage.defaultAnalysisCode10 = defaultAnalysisCode10;
		currentDBImage.depreciateBeyondEconomicLife = depreciateBeyondEconomicLife;

		// The transaction image is copied from this DB image, so it is updated after the image is
		// filled.
		updateTransactionImage();
	}

	/**
	 * Auto Update of objects values to database, if status
	 * of the object is not underConstruction
	 */
	private void autoUpdate() throws Exception
	{
		// Constructors set fields through the normal setters. Returning here keeps those calls
		// from saving, and from failing on a deleted check.
		if (underConstruction)
			return;

		// Any field change on a deleted object fails, even one that would not be saved right away.
		if (deleted)
		{
			throw new nl.quarara.jsql.exception.InvalidStateException("AssetType is deleted!");
		}

		dirty = true;

		// A save happens only when three things hold: this class auto-saves, no set(bean) batch is
		// running (holdUpdate), and the write is not deferred to the transaction. Otherwise the
		// object just stays dirty.
		if (!deferUpdate() && (holdUpdate == false && autoUpdate))
		{
			save();
		}
	}

	/**
	 * Make sure object is actually saved in the DB, by executing an insert statement.
	 * If the object already is persistent, this method will return without doing anything.
	 */
	public void assureStorage() throws Exception
	{
		// Forces the insert of a new object. An object whose write is already deferred to the
		// transaction is left alone.
		if ( !stored && !updateDefered)
		{
			// holdUpdate is cleared for the duration of the call so the insert happens even inside
			// a set(bean) batch. It is restored afterwards so the batch still suppresses its
			// per-field saves.
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
	}

	/**
	 * Delete object from DB.
	 */
	public void delete() throws Exception
	{
		// Deleting again is a no-op.
		if (deleted)
			return;

		// An unstored object has no row, so it is only marked deleted.
		if(stored)
		{
			nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();

			// If atomic transaction, mark this object for later update (finalizeTransaction)
			if ( !participatingInTransaction && provider instanceof nl.quarara.jsql.AtomicDBTransaction)
			{
				((nl.quarara.jsql.AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
				// A pending deferred write is dropped; the delete replaces it.
				updateDefered = false;
			}

			//Tries to instantiate the manager class by using the static factory method.
			AssetTypeManager_Impl managerImpl = (AssetTypeManager_Impl)nl.quarara.fac.db.impl.AssetTypeManager_Impl.getInstance(dbd);

			//Creates an empty PK obj
			nl.quarara.fac.db.AssetTypePK key = new nl.quarara.fac.db.AssetTypePK();

			//Tries to set PK fields
			key.setCompanyId(getCompanyId());
			key.setId(getId());

			//Deletes the row

			managerImpl.removeByPrimaryKey(key);
		}
		// The flag is set whether or not a row existed. From now on setters, save() and preSet()
		// on this object fail.
		deleted = true;
	}

	/**
	 * Populate the object based a database record, use this to refresh the object.
	 */
	public void refreshData() throws Exception
	{
		// Pending changes are written first; otherwise reloading would discard them.
		save();

		// All cached relations are dropped, since they may no longer match the reloaded values.
		relationalCache = null;

		java.sql.ResultSet rs = null;
		try
		{
			//Tries to instantiate the manager class by using the static factory method.
			AssetTypeManager_Impl managerImpl = (AssetTypeManager_Impl)nl.quarara.fac.db.impl.AssetTypeManager_Impl.getInstance(dbd);

			//Get data from db for this PK
			rs = managerImpl.getResultSet((nl.quarara.fac.db.AssetTypePK)getPrimaryKey());
			loadData(rs);

		}
		catch (nl.quarara.jsql.exception.FinderException e)
		{
			// A missing row means the record was deleted in the DB. This is reported as a
			// DeletedException instead of a FinderException.
			throw new nl.quarara.jsql.exception.DeletedException("Deleted by other user");
		}
		finally
		{
			if ( rs != null )
			{
				try
				{
					// A failure while closing is only logged. Any exception from the load itself
					// is still the one that is thrown.
					rs.close();
				}
				catch (Exception e)
				{
					nl.quarara.jeelog.Log.error(e.getMessage());
				}
			}
		}
	}

	/**
	 * Default implementation of the hashCode() method.
	 */
	public int hashCode()
	{
		// The hash is computed once and then reused, even if the key fields change later. A result
		// of exactly 0 counts as "not computed" and is recomputed on every call.
		if (hashCode == 0)
		{
			try
			{
				// The hash takes in the DB id and both key fields, so the same key in different
				// databases hashes differently. It reads the fields directly, not the getters, so
				// it never triggers an insert.
				hashCode = new String("980205828_" + dbd.getDBId() + "\0" + companyId + "\0" + id).hashCode();
						}
			catch (Exception e)
			{
				// The checked exception is wrapped so that hashCode() can keep the Object
				// signature.
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}

	/**
	 * Fills DataBean from bo (this)
	 */
	public AssetTypeDataBean getDataBean() throws Exception
	{
		// A new bean is filled on each call, so changing the bean does not change this object.
		return getDataBean(null);
	}

	/**
	 * Fills DataBean from bo (this)
	 */
	public AssetTypeDataBean getAssetTypeDataBean() throws Exception
	{
		return getDataBean(null);
	}

	private AssetTypeDataBean getDataBean(AssetTypeDataBean bean) throws Exception
	{
		if (bean == null)
		{
			bean = new AssetTypeDataBean();
		}

		// The bean is filled through the getters, so filling it can insert an unstored object.
		bean.setCompanyId(getCompanyId());
		bean.setId(getId());
		bean.setDescription(getDescription());
		bean.setLimitedDepreciation(getLimitedDepreciation());
		bean.setAccountingPrinciple2IsUsed(getAccountingPrinciple2IsUsed());
		bean.setFinancialDimension1Usage(getFinancialDimension1Usage());
		bean.setFinancialDimension2Usage(getFinancialDimension2Usage());
		bean.setFinancialDimension3Usage(getFinancialDimension3Usage());
		bean.setFinancialDimension4Usage(getFinancialDimension4Usage());
		bean.setFinancialDimension5Usage(getFinancialDimension5Usage());
		bean.setSeqNr1(getSeqNr1());
		bean.setSeqNr2(getSeqNr2());
		bean.setSeqNr3(getSeqNr3());
		bean.setSeqNr4(getSeqNr4());
		bean.setSeqNr5(getSeqNr5());
		bean.setSeqNr6(getSeqNr6());
		bean.setSeqNr7(getSeqNr7());
		bean.setSeqNr8(getSeqNr8());
		bean.setSeqNr9(getSeqNr9());
		bean.setSeqNr10(getSeqNr10());
		bean.setSeqNr1Mandatory(getSeqNr1Mandatory());
		bean.setSeqNr2Mandatory(getSeqNr2Mandatory());
		bean.setSeqNr3Mandatory(getSeqNr3Mandatory());
		bean.setSeqNr4Mandatory(getSeqNr4Mandatory());
		bean.setSeqNr5Mandatory(getSeqNr5Mandatory());
		bean.setSeqNr6Mandatory(getSeqNr6Mandatory());
		bean.setSeqNr7Mandatory(getSeqNr7Mandatory());
		bean.setSeqNr8Mandatory(getSeqNr8Mandatory());
		bean.setSeqNr9Mandatory(getSeqNr9Mandatory());
		bean.setSeqNr10Mandatory(getSeqNr10Mandatory());
		bean.setNotUsed(getNotUsed());
		bean.setExclWriteOff(getExclWriteOff());
		bean.setUseDifferentAcquisitionValues(getUseDifferentAcquisitionValues());
		bean.setCategory(getCategory());
		bean.setIs3rdPartyLoan(getIs3rdPartyLoan());
		bean.setDefaultAnalysisCode1(getDefaultAnalysisCode1());
		bean.setDefaultAnalysisCode2(getDefaultAnalysisCode2());
		bean.setDefaultAnalysisCode3(getDefaultAnalysisCode3());
		bean.setDefaultAnalysisCode4(getDefaultAnalysisCode4());
		bean.setDefaultAnalysisCode5(getDefaultAnalysisCode5());
		bean.setDefaultAnalysisCode6(getDefaultAnalysisCode6());
		bean.setDefaultAnalysisCode7(getDefaultAnalysisCode7());
		bean.setDefaultAnalysisCode8(getDefaultAnalysisCode8());
		bean.setDefaultAnalysisCode9(getDefaultAnalysisCode9());
		bean.setDefaultAnalysisCode10(getDefaultAnalysisCode10());
		bean.setDepreciateBeyondEconomicLife(getDepreciateBeyondEconomicLife());
		return bean;
	}

	/**
	 * Default implementation of the equals() method.
	 *
	 * @param object java.lang.Object
	 *
	 * @return boolean
	 */
	public boolean equals(java.lang.Object object)
	{
		try
		{
			// Only AssetType_Impl instances can be equal to this one.
			if (object == null || !(object instanceof AssetType_Impl))
							return false;

			AssetType_Impl bo = (AssetType_Impl)object;

			// The key is compared through the getters, so equals() on an unstored object can
			// insert it. Two objects are equal when both key fields match, the classes are
			// identical and the DB ids are the same.
			if (bo.getCompanyId() == null)
			{
				if (getCompanyId() != null)
					return false;
			}
			else if (!bo.getCompanyId().equals(getCompanyId())) return false;
			if (bo.getId() == null)
			{
				if (getId() != null)
					return false;
			}
			else if (!bo.getId().equals(getId())) return false;

			// A subclass instance with the same key is not equal, because the runtime classes must
			// be exactly the same.
			if (bo.getClass() != getClass())
			{
				return false;
			}
			if (bo.getDBId() == getDBId())
			{
				return true;
			}
			return false;
		}
		catch (Exception e)
		{
			// Any exception from the getters, including a failed insert, comes out as an unchecked
			// RuntimeException.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Same as set (update to be backwards compatible)
	 */
	public void update(AssetTypeDataBean bean) throws Exception
	{
		set(bean);
	}

	/**
	 * Updates every attribute, same as all set... Methods. only calls autoupdate() once for every update(databean)
	 *
	 * @param bean nl.quarara.fac.db.AssetTypeDataBean
	 */
	public void set(AssetTypeDataBean bean) throws Exception
	{
		// preSet() runs once for the whole batch, which takes the DB image before any field
		// changes.
		preSet();

		boolean pre = holdUpdate;
		try
		{
			// Each setter still sets dirty, but none of them saves. The previous value is kept so
			// a nested batch restores the outer state.
			holdUpdate = true;

			// The key fields are set first. Through getCompanyId() this can insert an unstored
			// object before the other fields are applied.
			setCompanyId(bean.getCompanyId());
			setId(bean.getId());
			setDescription(bean.getDescription());
			setLimitedDepreciation(bean.getLimitedDepreciation());
			setAccountingPrinciple2IsUsed(bean.getAccountingPrinciple2IsUsed());
			setFinancialDimension1Usage(bean.getFinancialDimension1Usage());
			setFinancialDimension2Usage(bean.getFinancialDimension2Usage());
			setFinancialDimension3Usage(bean.getFinancialDimension3Usage());
			setFinancialDimension4Usage(bean.getFinancialDimension4Usage());
			setFinancialDimension5Usage(bean.getFinancialDimension5Usage());
			setSeqNr1(bean.getSeqNr1());
			setSeqNr2(bean.getSeqNr2());
			setSeqNr3(bean.getSeqNr3());
			setSeqNr4(bean.getSeqNr4());
			setSeqNr5(bean.getSeqNr5());
			setSeqNr6(bean.getSeqNr6());
			setSeqNr7(bean.getSeqNr7());
			setSeqNr8(bean.getSeqNr8());
			setSeqNr9(bean.getSeqNr9());
			setSeqNr10(bean.getSeqNr10());
			setSeqNr1Mandatory(bean.getSeqNr1Mandatory());
			setSeqNr2Mandatory(bean.getSeqNr2Mandatory());
			setSeqNr3Mandatory(bean.getSeqNr3Mandatory());
			setSeqNr4Mandatory(bean.getSeqNr4Mandatory());
			setSeqNr5Mandatory(bean.getSeqNr5Mandatory());
			setSeqNr6Mandatory(bean.getSeqNr6Mandatory());
			setSeqNr7Mandatory(bean.getSeqNr7Mandatory());
			setSeqNr8Mandatory(bean.getSeqNr8Mandatory());
			setSeqNr9Mandatory(bean.getSeqNr9Mandatory());
			setSeqNr10Mandatory(bean.getSeqNr10Mandatory());
			setNotUsed(bean.getNotUsed());
			setExclWriteOff(bean.getExclWriteOff());
			setUseDifferentAcquisitionValues(bean.getUseDifferentAcquisitionValues());
			setCategory(bean.getCategory());
			setIs3rdPartyLoan(bean.getIs3rdPartyLoan());
			setDefaultAnalysisCode1(bean.getDefaultAnalysisCode1());
			setDefaultAnalysisCode2(bean.getDefaultAnalysisCode2());
			setDefaultAnalysisCode3(bean.getDefaultAnalysisCode3());
			setDefaultAnalysisCode4(bean.getDefaultAnalysisCode4());
			setDefaultAnalysisCode5(bean.getDefaultAnalysisCode5());
			setDefaultAnalysisCode6(bean.getDefaultAnalysisCode6());
			setDefaultAnalysisCode7(bean.getDefaultAnalysisCode7());
			setDefaultAnalysisCode8(bean.getDefaultAnalysisCode8());
			setDefaultAnalysisCode9(bean.getDefaultAnalysisCode9());
			setDefaultAnalysisCode10(bean.getDefaultAnalysisCode10());
			setDepreciateBeyondEconomicLife(bean.getDepreciateBeyondEconomicLife());
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// holdUpdate is restored before the single save below. That save then runs only if no
			// outer batch is still holding.
			holdUpdate = pre;
		}

		// One autoUpdate() for the whole bean gives at most one INSERT or UPDATE. It also runs
		// when no field changed, and then the object is marked dirty anyway.
		autoUpdate();
	}

	/**
	 * Will save the objects values into the database if it has changed.
	 */
	public void save() throws Exception
	{
		// Saving a deleted object always fails, even when nothing changed.
		if (deleted)
		{
			throw new nl.quarara.jsql.exception.InvalidStateException(-1, "AssetType is deleted!");
		}

		// An unstored object is always inserted, dirty or not. A stored one is updated only when
		// dirty.
		if (!stored)
		{
			insert();
		}
		else if ( dirty )
		{
			update();
		}

		// Any deferred write is now done, so the flag is cleared and later changes can be deferred
		// again.
		updateDefered = false;
	}

	/**
	 * Updates the DB record, matching it against the current DB image.
	 */
	private void update() throws Exception
	{
		// Inside an atomic transaction the connection comes from the transaction, so all writes
		// share one connection and are committed together.
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
		nl.quarara.jsql.sql.DBMapping mapping= provider.getDBMapping();
		nl.quarara.jsql.sql.DBConnection dbc;
		if ( provider instanceof nl.quarara.jsql.AtomicDBTransaction)
		{
			// Only reserve one connection in a transaction
			dbc = ((nl.quarara.jsql.AtomicDBTransaction)provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc= provider.getConnection();
		}

		// Use the current image for updating the DB
		DBImage image = currentDBImage;

		// Create an identifier to be used for PreparedStatement cache
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.AssetType.save");
		// One character per sequence number of the DB image, in order seqNr1..seqNr10: "0" for
		// null, "1" for a value. This string must change whenever the generated SQL text changes.
		// Otherwise a statement with the wrong number of placeholders is reused.
		key.append(image.seqNr1 == null ? "0" : "1");
		key.append(image.seqNr2 == null ? "0" : "1");
		key.append(image.seqNr3 == null ? "0" : "1");
		key.append(image.seqNr4 == null ? "0" : "1");
		key.append(image.seqNr5 == null ? "0" : "1");
		key.append(image.seqNr6 == null ? "0" : "1");
		key.append(image.seqNr7 == null ? "0" : "1");
		key.append(image.seqNr8 == null ? "0" : "1");
		key.append(image.seqNr9 == null ? "0" : "1");
		key.append(image.seqNr10 == null ? "0" : "1");

		try
		{
			// The cache key is needed because the WHERE text changes with the image: a null
			// sequence number is matched with IS NULL, a set one with "= ?". Each of the 2^10 =
			// 1024 null patterns gets its own prepared statement. For example, if only
			// image.seqNr1 is null, the key ends in "0111111111". The SQL then has "SeqNr1 IS
			// NULL" and nine "= ?" placeholders for SeqNr2 to SeqNr10.
			java.sql.PreparedStatement prep=dbc.getPreparedStatement(key.toString());
			if(prep==null)
				prep=dbc.getPreparedStatement(key.toString(),
					new StringBuilder(" UPDATE ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" SET ").append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("Id", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("Description", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("LimitedDepreciation", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("AccountingPrinciple2IsUsed", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension1Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension2Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension3Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension4Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("FinancialDimension5Usage", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr1", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr2", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr3", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr4", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr5", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr6", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr7", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr8", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr9", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr10", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr1Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr2Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr3Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr4Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr5Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr6Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr7Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr8Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr9Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("SeqNr10Mandatory", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("NotUsed", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("ExclWriteOff", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("UseDifferentAcquisitionValues", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("Category", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("Is3rdPartyLoan", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode1", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode2", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode3", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode4", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode5", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode6", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode7", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode8", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode9", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DefaultAnalysisCode10", provider)).append(" = ? ").append(", ").append(pmd.getFieldName("DepreciateBeyondEconomicLife", provider)).append(" = ? ").append(" WHERE ").append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("Id", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("Description", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("LimitedDepreciation", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("AccountingPrinciple2IsUsed", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("FinancialDimension1Usage", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("FinancialDimension2Usage", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("FinancialDimension3Usage", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("FinancialDimension4Usage", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("FinancialDimension5Usage", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr1", provider)).append(image.seqNr1 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr2", provider)).append(image.seqNr2 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr3", provider)).append(image.seqNr3 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr4", provider)).append(image.seqNr4 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr5", provider)).append(image.seqNr5 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr6", provider)).append(image.seqNr6 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr7", provider)).append(image.seqNr7 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr8", provider)).append(image.seqNr8 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr9", provider)).append(image.seqNr9 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr10", provider)).append(image.seqNr10 == null ? " IS NULL" : " = ?").append( " AND  ").append(pmd.getFieldName("SeqNr1Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr2Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr3Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr4Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr5Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr6Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr7Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr8Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr9Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("SeqNr10Mandatory", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("NotUsed", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("ExclWriteOff", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("UseDifferentAcquisitionValues", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("Category", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("Is3rdPartyLoan", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode1", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode2", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode3", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode4", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode5", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode6", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode7", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode8", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode9", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DefaultAnalysisCode10", provider)).append(" = ? ").append( " AND  ").append(pmd.getFieldName("DepreciateBeyondEconomicLife", provider)).append(" = ? ").toString());

			// SET parameters come first: all 46 columns in table order. The WHERE parameters
			// follow, bound from the DB image. A WHERE placeholder exists for every column except
			// a null sequence number. With all ten set there are 46 + 46 = 92 parameters. With
			// seqNr1 and seqNr2 null there are 46 + 44 = 90.
			int parmIndex = 1;

			prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, id, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, description, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new java.lang.Boolean(limitedDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(accountingPrinciple2IsUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Integer(financialDimension1Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Integer(financialDimension2Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Integer(financialDimension3Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Integer(financialDimension4Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Integer(financialDimension5Usage), mapping.getJDBCTypeFor("int"));


			// SET values may be null and are bound with setNull. Unlike the WHERE part, this
			// always uses one placeholder per column.
			if(seqNr1==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr1, mapping.getJDBCTypeFor("Integer"));

			if(seqNr2==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr2, mapping.getJDBCTypeFor("Integer"));

			if(seqNr3==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr3, mapping.getJDBCTypeFor("Integer"));

			if(seqNr4==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr4, mapping.getJDBCTypeFor("Integer"));

			if(seqNr5==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr5, mapping.getJDBCTypeFor("Integer"));

			if(seqNr6==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr6, mapping.getJDBCTypeFor("Integer"));

			if(seqNr7==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr7, mapping.getJDBCTypeFor("Integer"));

			if(seqNr8==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr8, mapping.getJDBCTypeFor("Integer"));

			if(seqNr9==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr9, mapping.getJDBCTypeFor("Integer"));

			if(seqNr10==null)
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(parmIndex++, seqNr10, mapping.getJDBCTypeFor("Integer"));


			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr1Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr2Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr3Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr4Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr5Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr6Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr7Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr8Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr9Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(seqNr10Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(notUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(exclWriteOff), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(useDifferentAcquisitionValues), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Integer(category), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Boolean(is3rdPartyLoan), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, defaultAnalysisCode1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode5, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode6, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode7, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode8, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode9, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, defaultAnalysisCode10, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new java.lang.Boolean(depreciateBeyondEconomicLife), mapping.getJDBCTypeFor("boolean"));


			// ****************************
			// Add the WHERE clause for the update
			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.id, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.description, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.limitedDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.accountingPrinciple2IsUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Integer(image.financialDimension1Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Integer(image.financialDimension2Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Integer(image.financialDimension3Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Integer(image.financialDimension4Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Integer(image.financialDimension5Usage), mapping.getJDBCTypeFor("int"));
		
			// A null image value gets no parameter, because the SQL for it is "IS NULL" without a
			// placeholder. Binding one here would shift every later index.
			if ( image.seqNr1 != null )
				prep.setObject(parmIndex++, image.seqNr1, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr2 != null )
				prep.setObject(parmIndex++, image.seqNr2, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr3 != null )
				prep.setObject(parmIndex++, image.seqNr3, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr4 != null )
				prep.setObject(parmIndex++, image.seqNr4, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr5 != null )
				prep.setObject(parmIndex++, image.seqNr5, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr6 != null )
				prep.setObject(parmIndex++, image.seqNr6, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr7 != null )
				prep.setObject(parmIndex++, image.seqNr7, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr8 != null )
				prep.setObject(parmIndex++, image.seqNr8, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr9 != null )
				prep.setObject(parmIndex++, image.seqNr9, mapping.getJDBCTypeFor("Integer"));

				
			if ( image.seqNr10 != null )
				prep.setObject(parmIndex++, image.seqNr10, mapping.getJDBCTypeFor("Integer"));

			
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr1Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr2Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr3Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr4Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr5Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr6Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr7Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr8Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr9Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.seqNr10Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.notUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.exclWriteOff), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.useDifferentAcquisitionValues), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, new java.lang.Integer(image.category), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.is3rdPartyLoan), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode1, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode2, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode3, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode4, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode5, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode6, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode7, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode8, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode9, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.defaultAnalysisCode10, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new java.lang.Boolean(image.depreciateBeyondEconomicLife), mapping.getJDBCTypeFor("boolean"));
												

			// ****************************

			// Execute the query
			int n = prep.executeUpdate();

			// Zero rows means the record changed or vanished since the image was taken.
			// rollback(true) first restores the DB image and the field values to the transaction
			// start image. Then the caller gets the exception.
			if ( n == 0 )
			{
				rollback(true);
				throw new nl.quarara.jsql.exception.UpdateException("AssetType modified by other user!",this);
			}

			// The image must be refreshed only after a successful write. The next update has to
			// match the values now in the row, not the old ones.
			updateDBImage();

			dirty = false;
			stored = true;
			// If atomic transaction, mark this object for later update (finalizeTransaction)
			if ( provider instanceof nl.quarara.jsql.AtomicDBTransaction && !participatingInTransaction)
			{
				((nl.quarara.jsql.AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
			}
		}
		catch (Exception e)
		{
			// JSQL exceptions are passed on without logging; any other exception is logged first.
			// Both are rethrown unchanged.
			if (!(e instanceof nl.quarara.jsql.exception.JSQLException))
			{
				nl.quarara.jeelog.Log.error(e.getMessage());
			}
			throw e;
		}
		finally
		{
			// The connection goes back on every path, success or exception.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Inserts a row in the database table for this object and caches the object.
	 */
	private void insert() throws Exception
	{
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();
		nl.quarara.jsql.sql.DBMapping mapping= provider.getDBMapping();
		nl.quarara.jsql.sql.DBConnection dbc;
		if ( provider instanceof nl.quarara.jsql.AtomicDBTransaction)
		{
			// Only reserve one connection in a transaction
			dbc = ((nl.quarara.jsql.AtomicDBTransaction)provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc= provider.getConnection();
		}

		// stored is set before the INSERT runs and reset to false in both catch blocks. After a
		// failed insert the object therefore counts as never stored, and the next save() tries the
		// insert again.
		stored = true;
		try
		{
			// The INSERT text does not depend on field values, so a single cache key serves every
			// insert of this type. The 46 "?" must stay equal in number and order to the column
			// list.
			java.sql.PreparedStatement prep=dbc.getPreparedStatement("nl.quarara.fac.db.AssetType.insert");
			if(prep==null)
				prep=dbc.getPreparedStatement("nl.quarara.fac.db.AssetType.insert",
					new StringBuilder("INSERT INTO ").append(provider.getPrefix()).append(pmd.getTableName(provider)).append(" ( ").append(pmd.getFieldName("CompanyId", provider)).append(", ").append(pmd.getFieldName("Id", provider)).append(", ").append(pmd.getFieldName("Description", provider)).append(", ").append(pmd.getFieldName("LimitedDepreciation", provider)).append(", ").append(pmd.getFieldName("AccountingPrinciple2IsUsed", provider)).append(", ").append(pmd.getFieldName("FinancialDimension1Usage", provider)).append(", ").append(pmd.getFieldName("FinancialDimension2Usage", provider)).append(", ").append(pmd.getFieldName("FinancialDimension3Usage", provider)).append(", ").append(pmd.getFieldName("FinancialDimension4Usage", provider)).append(", ").append(pmd.getFieldName("FinancialDimension5Usage", provider)).append(", ").append(pmd.getFieldName("SeqNr1", provider)).append(", ").append(pmd.getFieldName("SeqNr2", provider)).append(", ").append(pmd.getFieldName("SeqNr3", provider)).append(", ").append(pmd.getFieldName("SeqNr4", provider)).append(", ").append(pmd.getFieldName("SeqNr5", provider)).append(", ").append(pmd.getFieldName("SeqNr6", provider)).append(", ").append(pmd.getFieldName("SeqNr7", provider)).append(", ").append(pmd.getFieldName("SeqNr8", provider)).append(", ").append(pmd.getFieldName("SeqNr9", provider)).append(", ").append(pmd.getFieldName("SeqNr10", provider)).append(", ").append(pmd.getFieldName("SeqNr1Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr2Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr3Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr4Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr5Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr6Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr7Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr8Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr9Mandatory", provider)).append(", ").append(pmd.getFieldName("SeqNr10Mandatory", provider)).append(", ").append(pmd.getFieldName("NotUsed", provider)).append(", ").append(pmd.getFieldName("ExclWriteOff", provider)).append(", ").append(pmd.getFieldName("UseDifferentAcquisitionValues", provider)).append(", ").append(pmd.getFieldName("Category", provider)).append(", ").append(pmd.getFieldName("Is3rdPartyLoan", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode1", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode2", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode3", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode4", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode5", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode6", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode7", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode8", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode9", provider)).append(", ").append(pmd.getFieldName("DefaultAnalysisCode10", provider)).append(", ").append(pmd.getFieldName("DepreciateBeyondEconomicLife", provider)).append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString());

			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, id, mapping.getJDBCTypeFor("String"));
			prep.setObject(3, description, mapping.getJDBCTypeFor("String"));
			prep.setObject(4, new java.lang.Boolean(limitedDepreciation), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(5, new java.lang.Boolean(accountingPrinciple2IsUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(6, new java.lang.Integer(financialDimension1Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(7, new java.lang.Integer(financialDimension2Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(8, new java.lang.Integer(financialDimension3Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(9, new java.lang.Integer(financialDimension4Usage), mapping.getJDBCTypeFor("int"));
			prep.setObject(10, new java.lang.Integer(financialDimension5Usage), mapping.getJDBCTypeFor("int"));

			// Sequence numbers are the only nullable columns written here. Strings are never null
			// after the setters, because they turn null into "".
			if(seqNr1==null)
				prep.setNull(11, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(11, seqNr1, mapping.getJDBCTypeFor("Integer"));

			if(seqNr2==null)
				prep.setNull(12, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(12, seqNr2, mapping.getJDBCTypeFor("Integer"));

			if(seqNr3==null)
				prep.setNull(13, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(13, seqNr3, mapping.getJDBCTypeFor("Integer"));

			if(seqNr4==null)
				prep.setNull(14, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(14, seqNr4, mapping.getJDBCTypeFor("Integer"));

			if(seqNr5==null)
				prep.setNull(15, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(15, seqNr5, mapping.getJDBCTypeFor("Integer"));

			if(seqNr6==null)
				prep.setNull(16, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(16, seqNr6, mapping.getJDBCTypeFor("Integer"));

			if(seqNr7==null)
				prep.setNull(17, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(17, seqNr7, mapping.getJDBCTypeFor("Integer"));

			if(seqNr8==null)
				prep.setNull(18, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(18, seqNr8, mapping.getJDBCTypeFor("Integer"));

			if(seqNr9==null)
				prep.setNull(19, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(19, seqNr9, mapping.getJDBCTypeFor("Integer"));

			if(seqNr10==null)
				prep.setNull(20, mapping.getJDBCTypeFor("Integer"));
			else
				prep.setObject(20, seqNr10, mapping.getJDBCTypeFor("Integer"));

			prep.setObject(21, new java.lang.Boolean(seqNr1Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(22, new java.lang.Boolean(seqNr2Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(23, new java.lang.Boolean(seqNr3Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(24, new java.lang.Boolean(seqNr4Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(25, new java.lang.Boolean(seqNr5Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(26, new java.lang.Boolean(seqNr6Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(27, new java.lang.Boolean(seqNr7Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(28, new java.lang.Boolean(seqNr8Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(29, new java.lang.Boolean(seqNr9Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(30, new java.lang.Boolean(seqNr10Mandatory), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(31, new java.lang.Boolean(notUsed), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(32, new java.lang.Boolean(exclWriteOff), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(33, new java.lang.Boolean(useDifferentAcquisitionValues), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(34, new java.lang.Integer(category), mapping.getJDBCTypeFor("int"));
			prep.setObject(35, new java.lang.Boolean(is3rdPartyLoan), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(36, defaultAnalysisCode1, mapping.getJDBCTypeFor("String"));
			prep.setObject(37, defaultAnalysisCode2, mapping.getJDBCTypeFor("String"));
			prep.setObject(38, defaultAnalysisCode3, mapping.getJDBCTypeFor("String"));
			prep.setObject(39, defaultAnalysisCode4, mapping.getJDBCTypeFor("String"));
			prep.setObject(40, defaultAnalysisCode5, mapping.getJDBCTypeFor("String"));
			prep.setObject(41, defaultAnalysisCode6, mapping.getJDBCTypeFor("String"));
			prep.setObject(42, defaultAnalysisCode7, mapping.getJDBCTypeFor("String"));
			prep.setObject(43, defaultAnalysisCode8, mapping.getJDBCTypeFor("String"));
			prep.setObject(44, defaultAnalysisCode9, mapping.getJDBCTypeFor("String"));
			prep.setObject(45, defaultAnalysisCode10, mapping.getJDBCTypeFor("String"));
			prep.setObject(46, new java.lang.Boolean(depreciateBeyondEconomicLife), mapping.getJDBCTypeFor("boolean"));
			prep.executeUpdate();

			// The image is taken right after the insert. A later update then matches exactly the
			// values just written.
			updateDBImage();
			dirty = false;
			// Cache this object since DB insert was a success!
			DBPersistenceManager.cache(this);

			// If atomic transaction, mark this object for later update (finalizeTransaction)
			if ( provider instanceof nl.quarara.jsql.AtomicDBTransaction && !participatingInTransaction)
			{
				((nl.quarara.jsql.AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
			}
		}
		catch (nl.quarara.jsql.exception.CreateException e)
		{
			// A CreateException is rethrown without logging. Other failures are logged first. Both
			// paths reset stored.
			stored = false;
			throw e;
		}
		catch (Exception e)
		{
			stored = false;
			nl.quarara.jeelog.Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			provider.returnConnection(dbc);
		}

	}

	/**
	 * Prepares the object for modification of its attributes.
	 */
	public void preSet() throws Exception
	{
		// While a constructor fills in fields, nothing is validated, imaged or marked dirty.
		if (underConstruction)
				return;

		// Changes made under an AtomicDBTransaction that is not active are refused before any
		// field changes.
		validateProvider();

			// The first change to a stored object takes a snapshot of its current values as the DB
			// image, before any field is touched. The WHERE clause of the next update then holds
			// the values the row really has. If this ran after the assignment, the update would
			// match against the new values and find no row.
			if ( currentDBImage == null && stored)
		{
			updateDBImage();
			}

		// dirty marks that save() must write. autoUpdate() sets it too; this covers callers that
		// only call preSet().
		dirty = true;
	}

	private void validateProvider() throws Exception
	{
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();

		if (provider instanceof nl.quarara.jsql.AtomicDBTransaction)
		{
			nl.quarara.jsql.AtomicDBTransaction requestTransaction = (nl.quarara.jsql.AtomicDBTransaction)provider;

			if (!requestTransaction.isActive())
			{
				throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
			}
		}
	}
	/**
	 * Updating object that holds values of the object when current transaction started.
	 */
	protected void updateTransactionImage() throws Exception
	{
		updateTransactionImage(false);
	}
	protected void updateTransactionImage(boolean forse) throws Exception
	{
		nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();

		// Outside an atomic transaction no transaction image is ever kept. Inside one it is taken
		// only the first time, unless forced, so it keeps the state from when the object joined
		// the transaction.
		if ( (transactionImage == null || forse) && provider instanceof nl.quarara.jsql.AtomicDBTransaction)
		{
			if ( transactionImage == null )
			{
				transactionImage = new TransactionImage();
			}
			if (transactionImage.dbImage == null)
			{
				transactionImage.dbImage = new DBImage();
			}
			// This reads currentDBImage, so it may only run once that image exists. Both callers
			// ensure that.
			transactionImage.dbImage.companyId = currentDBImage.companyId;
			transactionImage.dbImage.id = currentDBImage.id;
			transactionImage.dbImage.description = currentDBImage.description;
			transactionImage.dbImage.limitedDepreciation = currentDBImage.limitedDepreciation;
			transactionImage.dbImage.accountingPrinciple2IsUsed = currentDBImage.accountingPrinciple2IsUsed;
			transactionImage.dbImage.financialDimension1Usage = currentDBImage.financialDimension1Usage;
			transactionImage.dbImage.financialDimension2Usage = currentDBImage.financialDimension2Usage;
			transactionImage.dbImage.financialDimension3Usage = currentDBImage.financialDimension3Usage;
			transactionImage.dbImage.financialDimension4Usage = currentDBImage.financialDimension4Usage;
			transactionImage.dbImage.financialDimension5Usage = currentDBImage.financialDimension5Usage;
			transactionImage.dbImage.seqNr1 = currentDBImage.seqNr1;
			transactionImage.dbImage.seqNr2 = currentDBImage.seqNr2;
			transactionImage.dbImage.seqNr3 = currentDBImage.seqNr3;
			transactionImage.dbImage.seqNr4 = currentDBImage.seqNr4;
			transactionImage.dbImage.seqNr5 = currentDBImage.seqNr5;
			transactionImage.dbImage.seqNr6 = currentDBImage.seqNr6;
			transactionImage.dbImage.seqNr7 = currentDBImage.seqNr7;
			transactionImage.dbImage.seqNr8 = currentDBImage.seqNr8;
			transactionImage.dbImage.seqNr9 = currentDBImage.seqNr9;
			transactionImage.dbImage.seqNr10 = currentDBImage.seqNr10;
			transactionImage.dbImage.seqNr1Mandatory = currentDBImage.seqNr1Mandatory;
			transactionImage.dbImage.seqNr2Mandatory = currentDBImage.seqNr2Mandatory;
			transactionImage.dbImage.seqNr3Mandatory = currentDBImage.seqNr3Mandatory;
			transactionImage.dbImage.seqNr4Mandatory = currentDBImage.seqNr4Mandatory;
			transactionImage.dbImage.seqNr5Mandatory = currentDBImage.seqNr5Mandatory;
			transactionImage.dbImage.seqNr6Mandatory = currentDBImage.seqNr6Mandatory;
			transactionImage.dbImage.seqNr7Mandatory = currentDBImage.seqNr7Mandatory;
			transactionImage.dbImage.seqNr8Mandatory = currentDBImage.seqNr8Mandatory;
			transactionImage.dbImage.seqNr9Mandatory = currentDBImage.seqNr9Mandatory;
			transactionImage.dbImage.seqNr10Mandatory = currentDBImage.seqNr10Mandatory;
			transactionImage.dbImage.notUsed = currentDBImage.notUsed;
			transactionImage.dbImage.exclWriteOff = currentDBImage.exclWriteOff;
			transactionImage.dbImage.useDifferentAcquisitionValues = currentDBImage.useDifferentAcquisitionValues;
			transactionImage.dbImage.category = currentDBImage.category;
			transactionImage.dbImage.is3rdPartyLoan = currentDBImage.is3rdPartyLoan;
			transactionImage.dbImage.defaultAnalysisCode1 = currentDBImage.defaultAnalysisCode1;
			transactionImage.dbImage.defaultAnalysisCode2 = currentDBImage.defaultAnalysisCode2;
			transactionImage.dbImage.defaultAnalysisCode3 = currentDBImage.defaultAnalysisCode3;
			transactionImage.dbImage.defaultAnalysisCode4 = currentDBImage.defaultAnalysisCode4;
			transactionImage.dbImage.defaultAnalysisCode5 = currentDBImage.defaultAnalysisCode5;
			transactionImage.dbImage.defaultAnalysisCode6 = currentDBImage.defaultAnalysisCode6;
			transactionImage.dbImage.defaultAnalysisCode7 = currentDBImage.defaultAnalysisCode7;
			transactionImage.dbImage.defaultAnalysisCode8 = currentDBImage.defaultAnalysisCode8;
			transactionImage.dbImage.defaultAnalysisCode9 = currentDBImage.defaultAnalysisCode9;
			transactionImage.dbImage.defaultAnalysisCode10 = currentDBImage.defaultAnalysisCode10;
			transactionImage.dbImage.depreciateBeyondEconomicLife = currentDBImage.depreciateBeyondEconomicLife;
			// The flags are saved too, so rolling back an insert or a delete restores whether the
			// row existed.
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}

	/**
	 * Reset the memory copy after rollback by database.
	 * @param includeBOFields If false only the DB image is restored. If true the attribute values are restored as well.
	 */
	public void rollback(boolean includeBOFields) throws Exception
	{
		// The relation caches are dropped on every rollback, even when there is no transaction
		// image.
		if (relationalCache != null)
		{
			relationalCache.clear();
				}

		updateDefered = false;

		// With no image there is no saved state to go back to. Fields and flags then stay as they
		// are.
		if ( transactionImage == null )
		{
			return;
		}

		// The DB image is restored to the transaction start state, so a retried update matches the
		// row as the DB rolled it back.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.id = transactionImage.dbImage.id;
		currentDBImage.description = transactionImage.dbImage.description;
		currentDBImage.limitedDepreciation = transactionImage.dbImage.limitedDepreciation;
		currentDBImage.accountingPrinciple2IsUsed = transactionImage.dbImage.accountingPrinciple2IsUsed;
		currentDBImage.financialDimension1Usage = transactionImage.dbImage.financialDimension1Usage;
		currentDBImage.financialDimension2Usage = transactionImage.dbImage.financialDimension2Usage;
		currentDBImage.financialDimension3Usage = transactionImage.dbImage.financialDimension3Usage;
		currentDBImage.financialDimension4Usage = transactionImage.dbImage.financialDimension4Usage;
		currentDBImage.financialDimension5Usage = transactionImage.dbImage.financialDimension5Usage;
		currentDBImage.seqNr1 = transactionImage.dbImage.seqNr1;
		currentDBImage.seqNr2 = transactionImage.dbImage.seqNr2;
		currentDBImage.seqNr3 = transactionImage.dbImage.seqNr3;
		currentDBImage.seqNr4 = transactionImage.dbImage.seqNr4;
		currentDBImage.seqNr5 = transactionImage.dbImage.seqNr5;
		currentDBImage.seqNr6 = transactionImage.dbImage.seqNr6;
		currentDBImage.seqNr7 = transactionImage.dbImage.seqNr7;
		currentDBImage.seqNr8 = transactionImage.dbImage.seqNr8;
		currentDBImage.seqNr9 = transactionImage.dbImage.seqNr9;
		currentDBImage.seqNr10 = transactionImage.dbImage.seqNr10;
		currentDBImage.seqNr1Mandatory = transactionImage.dbImage.seqNr1Mandatory;
		currentDBImage.seqNr2Mandatory = transactionImage.dbImage.seqNr2Mandatory;
		currentDBImage.seqNr3Mandatory = transactionImage.dbImage.seqNr3Mandatory;
		currentDBImage.seqNr4Mandatory = transactionImage.dbImage.seqNr4Mandatory;
		currentDBImage.seqNr5Mandatory = transactionImage.dbImage.seqNr5Mandatory;
		currentDBImage.seqNr6Mandatory = transactionImage.dbImage.seqNr6Mandatory;
		currentDBImage.seqNr7Mandatory = transactionImage.dbImage.seqNr7Mandatory;
		currentDBImage.seqNr8Mandatory = transactionImage.dbImage.seqNr8Mandatory;
		currentDBImage.seqNr9Mandatory = transactionImage.dbImage.seqNr9Mandatory;
		currentDBImage.seqNr10Mandatory = transactionImage.dbImage.seqNr10Mandatory;
		currentDBImage.notUsed = transactionImage.dbImage.notUsed;
		currentDBImage.exclWriteOff = transactionImage.dbImage.exclWriteOff;
		currentDBImage.useDifferentAcquisitionValues = transactionImage.dbImage.useDifferentAcquisitionValues;
		currentDBImage.category = transactionImage.dbImage.category;
		currentDBImage.is3rdPartyLoan = transactionImage.dbImage.is3rdPartyLoan;
		currentDBImage.defaultAnalysisCode1 = transactionImage.dbImage.defaultAnalysisCode1;
		currentDBImage.defaultAnalysisCode2 = transactionImage.dbImage.defaultAnalysisCode2;
		currentDBImage.defaultAnalysisCode3 = transactionImage.dbImage.defaultAnalysisCode3;
		currentDBImage.defaultAnalysisCode4 = transactionImage.dbImage.defaultAnalysisCode4;
		currentDBImage.defaultAnalysisCode5 = transactionImage.dbImage.defaultAnalysisCode5;
		currentDBImage.defaultAnalysisCode6 = transactionImage.dbImage.defaultAnalysisCode6;
		currentDBImage.defaultAnalysisCode7 = transactionImage.dbImage.defaultAnalysisCode7;
		currentDBImage.defaultAnalysisCode8 = transactionImage.dbImage.defaultAnalysisCode8;
		currentDBImage.defaultAnalysisCode9 = transactionImage.dbImage.defaultAnalysisCode9;
		currentDBImage.defaultAnalysisCode10 = transactionImage.dbImage.defaultAnalysisCode10;
		currentDBImage.depreciateBeyondEconomicLife = transactionImage.dbImage.depreciateBeyondEconomicLife;

		// When true, the pending field changes are thrown away as well and the object shows the
		// transaction start values.
		if ( includeBOFields )
		{
			companyId = transactionImage.dbImage.companyId;
			id = transactionImage.dbImage.id;
			description = transactionImage.dbImage.description;
			limitedDepreciation = transactionImage.dbImage.limitedDepreciation;
			accountingPrinciple2IsUsed = transactionImage.dbImage.accountingPrinciple2IsUsed;
			financialDimension1Usage = transactionImage.dbImage.financialDimension1Usage;
			financialDimension2Usage = transactionImage.dbImage.financialDimension2Usage;
			financialDimension3Usage = transactionImage.dbImage.financialDimension3Usage;
			financialDimension4Usage = transactionImage.dbImage.financialDimension4Usage;
			financialDimension5Usage = transactionImage.dbImage.financialDimension5Usage;
			seqNr1 = transactionImage.dbImage.seqNr1;
			seqNr2 = transactionImage.dbImage.seqNr2;
			seqNr3 = transactionImage.dbImage.seqNr3;
			seqNr4 = transactionImage.dbImage.seqNr4;
			seqNr5 = transactionImage.dbImage.seqNr5;
			seqNr6 = transactionImage.dbImage.seqNr6;
			seqNr7 = transactionImage.dbImage.seqNr7;
			seqNr8 = transactionImage.dbImage.seqNr8;
			seqNr9 = transactionImage.dbImage.seqNr9;
			seqNr10 = transactionImage.dbImage.seqNr10;
			seqNr1Mandatory = transactionImage.dbImage.seqNr1Mandatory;
			seqNr2Mandatory = transactionImage.dbImage.seqNr2Mandatory;
			seqNr3Mandatory = transactionImage.dbImage.seqNr3Mandatory;
			seqNr4Mandatory = transactionImage.dbImage.seqNr4Mandatory;
			seqNr5Mandatory = transactionImage.dbImage.seqNr5Mandatory;
			seqNr6Mandatory = transactionImage.dbImage.seqNr6Mandatory;
			seqNr7Mandatory = transactionImage.dbImage.seqNr7Mandatory;
			seqNr8Mandatory = transactionImage.dbImage.seqNr8Mandatory;
			seqNr9Mandatory = transactionImage.dbImage.seqNr9Mandatory;
			seqNr10Mandatory = transactionImage.dbImage.seqNr10Mandatory;
			notUsed = transactionImage.dbImage.notUsed;
			exclWriteOff = transactionImage.dbImage.exclWriteOff;
			useDifferentAcquisitionValues = transactionImage.dbImage.useDifferentAcquisitionValues;
			category = transactionImage.dbImage.category;
			is3rdPartyLoan = transactionImage.dbImage.is3rdPartyLoan;
			defaultAnalysisCode1 = transactionImage.dbImage.defaultAnalysisCode1;
			defaultAnalysisCode2 = transactionImage.dbImage.defaultAnalysisCode2;
			defaultAnalysisCode3 = transactionImage.dbImage.defaultAnalysisCode3;
			defaultAnalysisCode4 = transactionImage.dbImage.defaultAnalysisCode4;
			defaultAnalysisCode5 = transactionImage.dbImage.defaultAnalysisCode5;
			defaultAnalysisCode6 = transactionImage.dbImage.defaultAnalysisCode6;
			defaultAnalysisCode7 = transactionImage.dbImage.defaultAnalysisCode7;
			defaultAnalysisCode8 = transactionImage.dbImage.defaultAnalysisCode8;
			defaultAnalysisCode9 = transactionImage.dbImage.defaultAnalysisCode9;
			defaultAnalysisCode10 = transactionImage.dbImage.defaultAnalysisCode10;
			depreciateBeyondEconomicLife = transactionImage.dbImage.depreciateBeyondEconomicLife;
								}

		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		// The object must register again to take part in the next transaction.
		participatingInTransaction = false;

		// An object whose insert was rolled back is removed from the cache, because its row no
		// longer exists.
		if (!stored)
		{
			DBPersistenceManager.removeFromCache(this);
		}
	}

	/**
	 * When transaction is commited, update the image.
	 */
	public void commit() throws Exception
	{
		// A committed delete removes the object from the cache. A surviving object gets its
		// transaction image refreshed, so the next transaction rolls back to this commit.
		if ( deleted )
		{
			DBPersistenceManager.removeFromCache(this);
		}
		else
		{
			// Forcing the refresh is needed because the image already exists from this
			// transaction.
			updateTransactionImage(true);
		}

		participatingInTransaction = false;
		updateDefered = false;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.jsql.BusinessObject#getPersistenceMetaData()
	 */
	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	/* (non-Javadoc)
	 * @see nl.quarara.jsql.BusinessObject#getDBId()
	 */
	public int getDBId()
	{
		return dbd.getDBId();
	}

	public DBData getDBData()
	{
		return dbd;
	}

	/**
	 * Returns true if update is defered but false otherwise
	 */
	protected boolean deferUpdate() throws Exception
	{
		// Deferral needs both the global setting and an AtomicDBTransaction as provider. Without a
		// transaction this always returns false and autoUpdate() saves at once.
		if ( !deferUpdates)
		{
			return false;
		}

		if ( !updateDefered )
		{
			nl.quarara.jsql.sql.ConnectionProvider provider = getConnectionProvider();

			if ( provider instanceof nl.quarara.jsql.AtomicDBTransaction)
			{
				((nl.quarara.jsql.AtomicDBTransaction)provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	/**
	 * Returns true if the relation is cached otherwise returns false.
	 */
	protected boolean isCachedRelation(String relation)
	{
		// A key mapped to null still counts as cached, which is how "no related object" is
		// remembered.
		return (relationalCache == null) ? false : relationalCache.containsKey(relation);
	}

	/**
	 * Add to object cached relation. Note that the object is returned
	 */
	public Object addCachedRelationObject(String relation, Object object)
	{
		// With relation caching off nothing is stored, and every relation getter queries again.
		if (!cacheRelations)
		{
			return object;
		}

		if (relationalCache == null)
		{
			relationalCache = new HashMap();
		}

		// A list is fixed before it is stored in the cache.
		if (object instanceof nl.quarara.jsql.impl.ArrayListImpl)
		{
			((nl.quarara.jsql.impl.ArrayListImpl)object).fixate();
		}

		relationalCache.put(relation, object);
		return object;
	}

	/**
	 * Returns the cached relation object, leaving out objects that have been deleted.
	 */
	protected Object getCachedRelationObject(String relation)
	{
		if (relationalCache == null)
		{
			return null;
		}

		Object o = relationalCache.get(relation);

		//Deleted objects are not returned
		if ( o instanceof BusinessObject_Impl)
		{
			// A cached object that has since been deleted is reported as null; it stays in the
			// map.
			return ( ((BusinessObject_Impl)o).isDeleted() ) ? null : o ;
		}

		if ( o instanceof nl.quarara.jsql.impl.ArrayListImpl)
		{
			// A copy is filtered, so deleted elements disappear from the result but not from the
			// cached list. The index steps back after each removal so no element is skipped.
			ArrayList list = ((nl.quarara.jsql.impl.ArrayListImpl)o).getBaseCopy();
			for (int x = 0; x < list.size(); x++)
			{
				if ( ((BusinessObject_Impl)list.get(x)).isDeleted())
				{
					list.remove(x--);
				}
			}
			return list;

		}
		return o;
	}

	/**
	 * @see nl.quarara.jsql.BusinessObject_Impl#clearCachedRelation(String)
	 */
	public void clearCachedRelation(String relation)
	{
		// Clearing with no cache yet, or an unknown relation, does nothing.
		if (relationalCache != null)
		{
			relationalCache.remove(relation);
		}
	}


	//********************************************************************************************************************************
	//Inner class

	/**
	 * The internal data
	 */
	private static final class DBImage implements java.io.Serializable
	{
		/**
		 * These are the column values as last read or written, used in the WHERE clause of
		 * update(). Only preSet(), updateDBImage() and rollback() change them.
		 */
		private java.lang.String companyId;
		private java.lang.String id;
		private java.lang.String description;
		private boolean limitedDepreciation;
		private boolean accountingPrinciple2IsUsed;
		private int financialDimension1Usage;
		private int financialDimension2Usage;
		private int financialDimension3Usage;
		private int financialDimension4Usage;
		private int financialDimension5Usage;
		private java.lang.Integer seqNr1;
		private java.lang.Integer seqNr2;
		private java.lang.Integer seqNr3;
		private java.lang.Integer seqNr4;
		private java.lang.Integer seqNr5;
		private java.lang.Integer seqNr6;
		private java.lang.Integer seqNr7;
		private java.lang.Integer seqNr8;
		private java.lang.Integer seqNr9;
		private java.lang.Integer seqNr10;
		private boolean seqNr1Mandatory;
		private boolean seqNr2Mandatory;
		private boolean seqNr3Mandatory;
		private boolean seqNr4Mandatory;
		private boolean seqNr5Mandatory;
		private boolean seqNr6Mandatory;
		private boolean seqNr7Mandatory;
		private boolean seqNr8Mandatory;
		private boolean seqNr9Mandatory;
		private boolean seqNr10Mandatory;
		private boolean notUsed;
		private boolean exclWriteOff;
		private boolean useDifferentAcquisitionValues;
		private int category;
		private boolean is3rdPartyLoan;
		private java.lang.String defaultAnalysisCode1;
		private java.lang.String defaultAnalysisCode2;
		private java.lang.String defaultAnalysisCode3;
		private java.lang.String defaultAnalysisCode4;
		private java.lang.String defaultAnalysisCode5;
		private java.lang.String defaultAnalysisCode6;
		private java.lang.String defaultAnalysisCode7;
		private java.lang.String defaultAnalysisCode8;
		private java.lang.String defaultAnalysisCode9;
		private java.lang.String defaultAnalysisCode10;
		private boolean depreciateBeyondEconomicLife;
	}

	/**
	 * The internal data
	 */
	private static final class TransactionImage implements java.io.Serializable
	{
		/**
		 * This is the DB image and flags from when the object joined the current transaction. It
		 * is null outside atomic transactions.
		 */
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}

}
