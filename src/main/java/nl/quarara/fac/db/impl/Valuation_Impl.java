package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationDataBean;
import nl.quarara.fac.db.ValuationPK;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.exception.DeletedException;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.UpdateException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.DOMImplementation;

public class Valuation_Impl implements Valuation, BusinessObject_Impl, DBTransactionListener  {
	private static final String APPLICATION = "fac";
	
	private static final PersistenceMetaData pmd = PersistenceMetaDataValuation.getInstance();
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();
	protected static final boolean verbose = Log.debug();
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
	protected static final boolean autoUpdate = true;
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
	protected boolean updateDefered;
	protected boolean holdUpdate;
	protected boolean dirty;
	protected boolean stored;
	protected boolean deleted;
	protected boolean underConstruction;
	protected boolean participatingInTransaction;
	protected int hashCode;
	protected transient HashMap relationalCache;
	private TransactionImage transactionImage;
	private DBImage currentDBImage;
	protected DBData dbd;
	// bo attributes
	protected String companyId;
	protected String cora;
	protected String assetId;
	protected int accountingPrinciple;
	protected int documentNr1stTransaction;
	protected int seqNr1stTransaction;
	protected BigDecimal postedAcquisitionBalance;
	protected int lastAcquisitionBookYear;
	protected int lastAcquisitionPeriod;
	protected BigDecimal postedDepreciationBalance;
	protected int lastDepreciationBookYear;
	protected int lastDepreciationPeriod;
	protected BigDecimal currentBookvalueBalance;
	protected BigDecimal previousBookvalueBalance;
	protected int depreciationMethod;
	protected int interestCalculationMethod;
	protected String interestTableId;
	protected BigDecimal residualValue;
	protected BigDecimal residualPercentage;
	protected String yearPercentageTableId;
	protected int startPeriodHandlingMethod;
	protected BigDecimal degressivePercentage;
	protected BigDecimal annuityPercentage;
	protected String annuityInterestTableId;
	protected int startDepreciationBookYear;
	protected int startDepreciationPeriod;
	protected int numberOfDepreciatedPeriods;
	protected int depreciatableLife;
	protected boolean depreciationPaused;
	protected BigDecimal interestPercentage;
	protected int interestBookYear;
	protected int interestPeriod;
	protected BigDecimal correctionAmount445A;
	protected BigDecimal correctionAmount445B;
	protected BigDecimal beyondEconomicLifePercentage;
	protected BigDecimal postedDepreciationBalanceBeyondEconomicLife;



	private static final class DBImage implements Serializable {
		private String companyId;
		private String cora;
		private String assetId;
		private int accountingPrinciple;
		private int documentNr1stTransaction;
		private int seqNr1stTransaction;
		private BigDecimal postedAcquisitionBalance;
		private int lastAcquisitionBookYear;
		private int lastAcquisitionPeriod;
		private BigDecimal postedDepreciationBalance;
		private int lastDepreciationBookYear;
		private int lastDepreciationPeriod;
		private BigDecimal currentBookvalueBalance;
		private BigDecimal previousBookvalueBalance;
		private int depreciationMethod;
		private int interestCalculationMethod;
		private String interestTableId;
		private BigDecimal residualValue;
		private BigDecimal residualPercentage;
		private String yearPercentageTableId;
		private int startPeriodHandlingMethod;
		private BigDecimal degressivePercentage;
		private BigDecimal annuityPercentage;
		private String annuityInterestTableId;
		private int startDepreciationBookYear;
		private int startDepreciationPeriod;
		private int numberOfDepreciatedPeriods;
		private int depreciatableLife;
		private boolean depreciationPaused;
		private BigDecimal interestPercentage;
		private int interestBookYear;
		private int interestPeriod;
		private BigDecimal correctionAmount445A;
		private BigDecimal correctionAmount445B;
		private BigDecimal beyondEconomicLifePercentage;
		private BigDecimal postedDepreciationBalanceBeyondEconomicLife;

	}


	private static final class TransactionImage implements Serializable {
		private DBImage dbImage;
		boolean stored;
		boolean deleted;

	}

	/**
	 * Creates an instance of <code>Valuation</code> with all attributesset to their default value;
	 *
	 */
	protected Valuation_Impl() throws Exception {
		this(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * Creates an instance of <code>Valuation</code> with all attributesset to their default value;
	 *
	 * @param	_dbd	DBData configuration object
	 */
	protected Valuation_Impl(DBData _dbd) throws Exception {
		this.dbd = _dbd;

		initializeTheImplementationClass();
	}

    /**
     * Creates an instance of <code>Valuation</code> with its attributes set
     * to the parameter objects (shallow equal).
     *
     * @param	_dbd	DBData configuration object
     */
    protected Valuation_Impl(DBData _dbd, String _companyId, String _cora, String _assetId, int _accountingPrinciple) throws Exception {
		this.dbd = _dbd;

        initializeTheImplementationClass();

        try {
			// underConstruction turns preSet and autoUpdate into no-ops, so setting the key fields
			// here neither checks the transaction nor writes a row.
			this.underConstruction = true;

			setCompanyId (_companyId);
			setCora (_cora);
			setAssetId (_assetId);
			setAccountingPrinciple (_accountingPrinciple);


		} finally {
			// This is reset in finally, so a setter that throws does not leave the object
			// permanently silent.
			this.underConstruction = false;
		}
    }

	/**
	 * Creates an instance of <code>Valuation</code> with its attributes set
	 * to the contents of the supplied data bean.
	 *
	 * @param	_dbd	DBData configuration object
	 * @param	bean a dataBean
	 */
	protected Valuation_Impl(DBData _dbd, ValuationDataBean bean) throws Exception {
		this.dbd = _dbd;

		// The class name must match exactly, so subclasses of the data bean are rejected too.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.ValuationDataBean")) {
			throw new IllegalArgumentException("JSQL: Tried to instantiate Valuation with "+bean.getClass().getName()+"!! Use nl.quarara.fac.db.ValuationDataBean instead !");
		}
		initializeTheImplementationClass();

		try {
			this.underConstruction = true;
			setCompanyId (bean.getCompanyId());
			setCora (bean.getCora());
			setAssetId (bean.getAssetId());
			setAccountingPrinciple (bean.getAccountingPrinciple());
			setDocumentNr1stTransaction (bean.getDocumentNr1stTransaction());
			setSeqNr1stTransaction (bean.getSeqNr1stTransaction());
			setPostedAcquisitionBalance (bean.getPostedAcquisitionBalance());
			setLastAcquisitionBookYear (bean.getLastAcquisitionBookYear());
			setLastAcquisitionPeriod (bean.getLastAcquisitionPeriod());
			setPostedDepreciationBalance (bean.getPostedDepreciationBalance());
			setLastDepreciationBookYear (bean.getLastDepreciationBookYear());
			setLastDepreciationPeriod (bean.getLastDepreciationPeriod());
			setCurrentBookvalueBalance (bean.getCurrentBookvalueBalance());
			setPreviousBookvalueBalance (bean.getPreviousBookvalueBalance());
			setDepreciationMethod (bean.getDepreciationMethod());
			setInterestCalculationMethod (bean.getInterestCalculationMethod());
			setInterestTableId (bean.getInterestTableId());
			setResidualValue (bean.getResidualValue());
			setResidualPercentage (bean.getResidualPercentage());
			setYearPercentageTableId (bean.getYearPercentageTableId());
			setStartPeriodHandlingMethod (bean.getStartPeriodHandlingMethod());
			setDegressivePercentage (bean.getDegressivePercentage());
			setAnnuityPercentage (bean.getAnnuityPercentage());
			setAnnuityInterestTableId (bean.getAnnuityInterestTableId());
			setStartDepreciationBookYear (bean.getStartDepreciationBookYear());
			setStartDepreciationPeriod (bean.getStartDepreciationPeriod());
			setNumberOfDepreciatedPeriods (bean.getNumberOfDepreciatedPeriods());
			setDepreciatableLife (bean.getDepreciatableLife());
			setDepreciationPaused (bean.getDepreciationPaused());
			setInterestPercentage (bean.getInterestPercentage());
			setInterestBookYear (bean.getInterestBookYear());
			setInterestPeriod (bean.getInterestPeriod());
			setCorrectionAmount445A (bean.getCorrectionAmount445A());
			setCorrectionAmount445B (bean.getCorrectionAmount445B());
			setBeyondEconomicLifePercentage (bean.getBeyondEconomicLifePercentage());
			setPostedDepreciationBalanceBeyondEconomicLife (bean.getPostedDepreciationBalanceBeyondEconomicLife());

		} finally {
			this.underConstruction = false;
		}
	}

	/**
	 * Constructor is used during retrieval of BO from database
	 */
	public Valuation_Impl(DBData _dbd, ResultSet rs) throws Exception {
		this.dbd = _dbd;

		loadData(rs);
		// indicate that Valuation is retrieved from the database.
		stored = true;
	}

	/**
	 * Every field is reset to its default first, so a column that cannot be read still leaves a
	 * known value. The image is cleared so that the next preSet captures this freshly loaded
	 * state; while a transaction snapshot exists it is rebuilt at once from the loaded state.
	 */
	public void loadData(ResultSet rs) throws Exception {
		initializeTheImplementationClass();

		ConnectionProvider provider = getConnectionProvider();
		companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
		cora = rs.getString(pmd.getFieldName("Cora", provider));
		assetId = rs.getString(pmd.getFieldName("AssetId", provider));
		accountingPrinciple = rs.getInt(pmd.getFieldName("AccountingPrinciple", provider));
		documentNr1stTransaction = rs.getInt(pmd.getFieldName("DocumentNr1stTransaction", provider));
		// The logical name "SeqNr 1st transaction" has spaces, unlike its getter; it is passed
		// exactly like this in every query, so keep it that way if you change one of them.
		seqNr1stTransaction = rs.getInt(pmd.getFieldName("SeqNr 1st transaction", provider));
		postedAcquisitionBalance = rs.getBigDecimal(pmd.getFieldName("PostedAcquisitionBalance", provider));
		lastAcquisitionBookYear = rs.getInt(pmd.getFieldName("LastAcquisitionBookYear", provider));
		lastAcquisitionPeriod = rs.getInt(pmd.getFieldName("LastAcquisitionPeriod", provider));
		postedDepreciationBalance = rs.getBigDecimal(pmd.getFieldName("PostedDepreciationBalance", provider));
		lastDepreciationBookYear = rs.getInt(pmd.getFieldName("LastDepreciationBookYear", provider));
		lastDepreciationPeriod = rs.getInt(pmd.getFieldName("LastDepreciationPeriod", provider));
		currentBookvalueBalance = rs.getBigDecimal(pmd.getFieldName("CurrentBookvalueBalance", provider));
		previousBookvalueBalance = rs.getBigDecimal(pmd.getFieldName("PreviousBookvalueBalance", provider));
		depreciationMethod = rs.getInt(pmd.getFieldName("DepreciationMethod", provider));
		interestCalculationMethod = rs.getInt(pmd.getFieldName("InterestCalculationMethod", provider));
		interestTableId = rs.getString(pmd.getFieldName("InterestTableId", provider));
		residualValue = rs.getBigDecimal(pmd.getFieldName("ResidualValue", provider));
		residualPercentage = rs.getBigDecimal(pmd.getFieldName("ResidualPercentage", provider));
		yearPercentageTableId = rs.getString(pmd.getFieldName("YearPercentageTableId", provider));
		startPeriodHandlingMethod = rs.getInt(pmd.getFieldName("StartPeriodHandlingMethod", provider));
		degressivePercentage = rs.getBigDecimal(pmd.getFieldName("DegressivePercentage", provider));
		annuityPercentage = rs.getBigDecimal(pmd.getFieldName("AnnuityPercentage", provider));
		annuityInterestTableId = rs.getString(pmd.getFieldName("AnnuityInterestTableId", provider));
		startDepreciationBookYear = rs.getInt(pmd.getFieldName("StartDepreciationBookYear", provider));
		startDepreciationPeriod = rs.getInt(pmd.getFieldName("StartDepreciationPeriod", provider));
		numberOfDepreciatedPeriods = rs.getInt(pmd.getFieldName("NumberOfDepreciatedPeriods", provider));
		depreciatableLife = rs.getInt(pmd.getFieldName("DepreciatableLife", provider));
		depreciationPaused = rs.getBoolean(pmd.getFieldName("DepreciationPaused", provider));
		interestPercentage = rs.getBigDecimal(pmd.getFieldName("InterestPercentage", provider));
		interestBookYear = rs.getInt(pmd.getFieldName("InterestBookYear", provider));
		interestPeriod = rs.getInt(pmd.getFieldName("InterestPeriod", provider));
		correctionAmount445A = rs.getBigDecimal(pmd.getFieldName("CorrectionAmount445A", provider));
		correctionAmount445B = rs.getBigDecimal(pmd.getFieldName("CorrectionAmount445B", provider));
		beyondEconomicLifePercentage = rs.getBigDecimal(pmd.getFieldName("BeyondEconomicLifePercentage", provider));
		postedDepreciationBalanceBeyondEconomicLife = rs.getBigDecimal(pmd.getFieldName("PostedDepreciationBalanceBeyondEconomicLife", provider));

		currentDBImage = null;
		if (transactionImage != null) {
			updateDBImage();
		}
	}


    protected ConnectionProvider getConnectionProvider() throws Exception {
        return DBPersistenceManager.getConnectionProvider(this.dbd);
    }

    public Object getPrimaryKey() throws Exception {
        ValuationPK key = new ValuationPK();
        key.setCompanyId(getCompanyId());
        key.setCora(getCora());
        key.setAssetId(getAssetId());
        key.setAccountingPrinciple(getAccountingPrinciple());
        return key;
    }

    public String getCompanyId() throws Exception {
		assureStorage();
		return this.companyId;
    }
    public String getCora() throws Exception {
		assureStorage();
		return this.cora;
    }
    public String getAssetId() throws Exception {
		assureStorage();
		return this.assetId;
    }
    public int getAccountingPrinciple() throws Exception {
		assureStorage();
		return this.accountingPrinciple;
    }
    public int getDocumentNr1stTransaction() throws Exception {
		return this.documentNr1stTransaction;
    }
    public int getSeqNr1stTransaction() throws Exception {
		return this.seqNr1stTransaction;
    }
    public BigDecimal getPostedAcquisitionBalance() throws Exception {
		return this.postedAcquisitionBalance;
    }
    public int getLastAcquisitionBookYear() throws Exception {
		return this.lastAcquisitionBookYear;
    }
    public int getLastAcquisitionPeriod() throws Exception {
		return this.lastAcquisitionPeriod;
    }
    public BigDecimal getPostedDepreciationBalance() throws Exception {
		return this.postedDepreciationBalance;
    }
    public int getLastDepreciationBookYear() throws Exception {
		return this.lastDepreciationBookYear;
    }
    public int getLastDepreciationPeriod() throws Exception {
		return this.lastDepreciationPeriod;
    }
    public BigDecimal getCurrentBookvalueBalance() throws Exception {
		return this.currentBookvalueBalance;
    }
    public BigDecimal getPreviousBookvalueBalance() throws Exception {
		return this.previousBookvalueBalance;
    }
    public int getDepreciationMethod() throws Exception {
		return this.depreciationMethod;
    }
    public int getInterestCalculationMethod() throws Exception {
		return this.interestCalculationMethod;
    }
    public String getInterestTableId() throws Exception {
		return this.interestTableId;
    }
    public BigDecimal getResidualValue() throws Exception {
		return this.residualValue;
    }
    public BigDecimal getResidualPercentage() throws Exception {
		return this.residualPercentage;
    }
    public String getYearPercentageTableId() throws Exception {
		return this.yearPercentageTableId;
    }
    public int getStartPeriodHandlingMethod() throws Exception {
		return this.startPeriodHandlingMethod;
    }
    public BigDecimal getDegressivePercentage() throws Exception {
		return this.degressivePercentage;
    }
    public BigDecimal getAnnuityPercentage() throws Exception {
		return this.annuityPercentage;
    }
    public String getAnnuityInterestTableId() throws Exception {
		return this.annuityInterestTableId;
    }
    public int getStartDepreciationBookYear() throws Exception {
		return this.startDepreciationBookYear;
    }
    public int getStartDepreciationPeriod() throws Exception {
		return this.startDepreciationPeriod;
    }
    public int getNumberOfDepreciatedPeriods() throws Exception {
		return this.numberOfDepreciatedPeriods;
    }
    public int getDepreciatableLife() throws Exception {
		return this.depreciatableLife;
    }
    public boolean getDepreciationPaused() throws Exception {
		return this.depreciationPaused;
    }
    public BigDecimal getInterestPercentage() throws Exception {
		return this.interestPercentage;
    }
    public int getInterestBookYear() throws Exception {
		return this.interestBookYear;
    }
    public int getInterestPeriod() throws Exception {
		return this.interestPeriod;
    }
    public BigDecimal getCorrectionAmount445A() throws Exception {
		return this.correctionAmount445A;
    }
    public BigDecimal getCorrectionAmount445B() throws Exception {
		return this.correctionAmount445B;
    }
    public BigDecimal getBeyondEconomicLifePercentage() throws Exception {
		return this.beyondEconomicLifePercentage;
    }
    public BigDecimal getPostedDepreciationBalanceBeyondEconomicLife() throws Exception {
		return this.postedDepreciationBalanceBeyondEconomicLife;
    }

    // --------- Relations ----------
    public InterestTable getAnnuityInterestTable() throws Exception {
        // A cached null still counts as a hit, so a missing id is not looked up again.
        if (isCachedRelation("AnnuityInterestTable")) {
            return (InterestTable)getCachedRelationObject("AnnuityInterestTable");
        }

        if (getAnnuityInterestTableId() == null)
			return (InterestTable) addCachedRelationObject("AnnuityInterestTable", null);

		try {
			return (InterestTable) addCachedRelationObject("AnnuityInterestTable", ((InterestTableManager_Impl)InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getAnnuityInterestTableId()));
		} catch (FinderException fe) {
            return null;
        }
    }

	public InterestTable getInterestTable() throws Exception {
        if (isCachedRelation("InterestTable")) {
            return (InterestTable)getCachedRelationObject("InterestTable");
        }

        if (getInterestTableId() == null)
			return (InterestTable) addCachedRelationObject("InterestTable", null);

		try {
			return (InterestTable) addCachedRelationObject("InterestTable", ((InterestTableManager_Impl)InterestTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getInterestTableId()));
		} catch (FinderException fe) {
            return null;
        }
    }

	public YearPercentageTable getYearPercentageTable() throws Exception {
        if (isCachedRelation("YearPercentageTable")) {
            return (YearPercentageTable)getCachedRelationObject("YearPercentageTable");
        }

        if (getYearPercentageTableId() == null)
			return (YearPercentageTable) addCachedRelationObject("YearPercentageTable", null);

		try {
			return (YearPercentageTable) addCachedRelationObject("YearPercentageTable", ((YearPercentageTableManager_Impl)YearPercentageTableManager_Impl.getInstance(dbd)).findByPrimaryKey(getYearPercentageTableId()));
		} catch (FinderException fe) {
            return null;
        }
    }

	/**
	 * The owning Asset is found through this valuation's company, cora and assetId. A missing
	 * asset gives null and is not cached.
	 */
	public Asset getOwnedByAssetAsValuations() throws Exception {
        if (isCachedRelation("ownedByAssetAsValuations")) {
            return (Asset)getCachedRelationObject("ownedByAssetAsValuations");
        }

        AssetPK primaryKey = new AssetPK();
        primaryKey.setCompanyId(getCompanyId());
		primaryKey.setCora(getCora());
		primaryKey.setId(getAssetId());

		try {
			return (Asset)addCachedRelationObject("ownedByAssetAsValuations", ((AssetManager_Impl)AssetManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
		} catch (FinderException fe) {
            return null;
        }
    }


	public BusinessObject ownedByBusinessObject() throws Exception {
		BusinessObject owningBusinessObject = null;
		if ((owningBusinessObject = getOwnedByAssetAsValuations()) != null)
			return owningBusinessObject;

		return owningBusinessObject;
	}



    // --------- Set ----------
    public void setCompanyId(String _companyId) throws Exception {
		// A null string key is stored as "", which keeps the non-null key columns and equals
		// consistent.
		if (_companyId == null) _companyId = "";
		if (_companyId.equals(getCompanyId())) return;
		preSet();
		this.companyId = _companyId;
		autoUpdate();
	}

    public void setCora(String _cora) throws Exception {
		if (_cora == null) _cora = "";
		if (_cora.equals(getCora())) return;
		preSet();
		this.cora = _cora;
		autoUpdate();
	}

    public void setAssetId(String _assetId) throws Exception {
		if (_assetId == null) _assetId = "";
		if (_assetId.equals(getAssetId())) return;
		preSet();
		this.assetId = _assetId;
		autoUpdate();
	}

    public void setAccountingPrinciple(int _accountingPrinciple) throws Exception {
		if (_accountingPrinciple == getAccountingPrinciple()) return;
		preSet();
		this.accountingPrinciple = _accountingPrinciple;
		autoUpdate();
	}

    public void setDocumentNr1stTransaction(int _documentNr1stTransaction) throws Exception {
		if (_documentNr1stTransaction == getDocumentNr1stTransaction()) return;
		preSet();
		this.documentNr1stTransaction = _documentNr1stTransaction;
		autoUpdate();
	}

    public void setSeqNr1stTransaction(int _seqNr1stTransaction) throws Exception {
		if (_seqNr1stTransaction == getSeqNr1stTransaction()) return;
		preSet();
		this.seqNr1stTransaction = _seqNr1stTransaction;
		autoUpdate();
	}

    public void setPostedAcquisitionBalance(BigDecimal _postedAcquisitionBalance) throws Exception {
		// A null amount becomes 0.00 with scale 2, the same as the default. BigDecimal.equals
		// compares scale, so 0.0 is seen as a change from 0.00 and still causes a write.
		if (_postedAcquisitionBalance == null) _postedAcquisitionBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_postedAcquisitionBalance.equals(getPostedAcquisitionBalance())) return;
		preSet();
		this.postedAcquisitionBalance = _postedAcquisitionBalance;
		autoUpdate();
	}

    public void setLastAcquisitionBookYear(int _lastAcquisitionBookYear) throws Exception {
		if (_lastAcquisitionBookYear == getLastAcquisitionBookYear()) return;
		preSet();
		this.lastAcquisitionBookYear = _lastAcquisitionBookYear;
		autoUpdate();
	}

    public void setLastAcquisitionPeriod(int _lastAcquisitionPeriod) throws Exception {
		if (_lastAcquisitionPeriod == getLastAcquisitionPeriod()) return;
		preSet();
		this.lastAcquisitionPeriod = _lastAcquisitionPeriod;
		autoUpdate();
	}

    public void setPostedDepreciationBalance(BigDecimal _postedDepreciationBalance) throws Exception {
		if (_postedDepreciationBalance == null) _postedDepreciationBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_postedDepreciationBalance.equals(getPostedDepreciationBalance())) return;
		preSet();
		this.postedDepreciationBalance = _postedDepreciationBalance;
		autoUpdate();
	}

    public void setLastDepreciationBookYear(int _lastDepreciationBookYear) throws Exception {
		if (_lastDepreciationBookYear == getLastDepreciationBookYear()) return;
		preSet();
		this.lastDepreciationBookYear = _lastDepreciationBookYear;
		autoUpdate();
	}

    public void setLastDepreciationPeriod(int _lastDepreciationPeriod) throws Exception {
		if (_lastDepreciationPeriod == getLastDepreciationPeriod()) return;
		preSet();
		this.lastDepreciationPeriod = _lastDepreciationPeriod;
		autoUpdate();
	}

    public void setCurrentBookvalueBalance(BigDecimal _currentBookvalueBalance) throws Exception {
		if (_currentBookvalueBalance == null) _currentBookvalueBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_currentBookvalueBalance.equals(getCurrentBookvalueBalance())) return;
		preSet();
		this.currentBookvalueBalance = _currentBookvalueBalance;
		autoUpdate();
	}

    public void setPreviousBookvalueBalance(BigDecimal _previousBookvalueBalance) throws Exception {
		if (_previousBookvalueBalance == null) _previousBookvalueBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_previousBookvalueBalance.equals(getPreviousBookvalueBalance())) return;
		preSet();
		this.previousBookvalueBalance = _previousBookvalueBalance;
		autoUpdate();
	}

    public void setDepreciationMethod(int _depreciationMethod) throws Exception {
		if (_depreciationMethod == getDepreciationMethod()) return;
		preSet();
		this.depreciationMethod = _depreciationMethod;
		autoUpdate();
	}

    public void setInterestCalculationMethod(int _interestCalculationMethod) throws Exception {
		if (_interestCalculationMethod == getInterestCalculationMethod()) return;
		preSet();
		this.interestCalculationMethod = _interestCalculationMethod;
		autoUpdate();
	}

    public void setInterestTableId(String _interestTableId) throws Exception {
		// Table ids may be null; this check treats null and null as equal, so clearing an id that
		// is already clear does not write.
		if (_interestTableId == null ? getInterestTableId() == null : _interestTableId.equals(getInterestTableId())) return;
		preSet();
		this.interestTableId = _interestTableId;
		autoUpdate();
	}

    public void setResidualValue(BigDecimal _residualValue) throws Exception {
		if (_residualValue == null) _residualValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_residualValue.equals(getResidualValue())) return;
		preSet();
		this.residualValue = _residualValue;
		autoUpdate();
	}

    public void setResidualPercentage(BigDecimal _residualPercentage) throws Exception {
		if (_residualPercentage == null) _residualPercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_residualPercentage.equals(getResidualPercentage())) return;
		preSet();
		this.residualPercentage = _residualPercentage;
		autoUpdate();
	}

    public void setYearPercentageTableId(String _yearPercentageTableId) throws Exception {
		if (_yearPercentageTableId == null ? getYearPercentageTableId() == null : _yearPercentageTableId.equals(getYearPercentageTableId())) return;
		preSet();
		this.yearPercentageTableId = _yearPercentageTableId;
		autoUpdate();
	}

    public void setStartPeriodHandlingMethod(int _startPeriodHandlingMethod) throws Exception {
		if (_startPeriodHandlingMethod == getStartPeriodHandlingMethod()) return;
		preSet();
		this.startPeriodHandlingMethod = _startPeriodHandlingMethod;
		autoUpdate();
	}

    public void setDegressivePercentage(BigDecimal _degressivePercentage) throws Exception {
		if (_degressivePercentage == null) _degressivePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_degressivePercentage.equals(getDegressivePercentage())) return;
		preSet();
		this.degressivePercentage = _degressivePercentage;
		autoUpdate();
	}

    public void setAnnuityPercentage(BigDecimal _annuityPercentage) throws Exception {
		// Annuity and interest percentages use scale 3, and the SQL binds them with scale 3; the
		// other decimals use scale 2.
		if (_annuityPercentage == null) _annuityPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		if (_annuityPercentage.equals(getAnnuityPercentage())) return;
		preSet();
		this.annuityPercentage = _annuityPercentage;
		autoUpdate();
	}

    public void setAnnuityInterestTableId(String _annuityInterestTableId) throws Exception {
		if (_annuityInterestTableId == null ? getAnnuityInterestTableId() == null : _annuityInterestTableId.equals(getAnnuityInterestTableId())) return;
		preSet();
		this.annuityInterestTableId = _annuityInterestTableId;
		autoUpdate();
	}

    public void setStartDepreciationBookYear(int _startDepreciationBookYear) throws Exception {
		if (_startDepreciationBookYear == getStartDepreciationBookYear()) return;
		preSet();
		this.startDepreciationBookYear = _startDepreciationBookYear;
		autoUpdate();
	}

    public void setStartDepreciationPeriod(int _startDepreciationPeriod) throws Exception {
		if (_startDepreciationPeriod == getStartDepreciationPeriod()) return;
		preSet();
		this.startDepreciationPeriod = _startDepreciationPeriod;
		autoUpdate();
	}

    public void setNumberOfDepreciatedPeriods(int _numberOfDepreciatedPeriods) throws Exception {
		if (_numberOfDepreciatedPeriods == getNumberOfDepreciatedPeriods()) return;
		preSet();
		this.numberOfDepreciatedPeriods = _numberOfDepreciatedPeriods;
		autoUpdate();
	}

    public void setDepreciatableLife(int _depreciatableLife) throws Exception {
		if (_depreciatableLife == getDepreciatableLife()) return;
		preSet();
		this.depreciatableLife = _depreciatableLife;
		autoUpdate();
	}

    public void setDepreciationPaused(boolean _depreciationPaused) throws Exception {
		if (_depreciationPaused == getDepreciationPaused()) return;
		preSet();
		this.depreciationPaused = _depreciationPaused;
		autoUpdate();
	}

    public void setInterestPercentage(BigDecimal _interestPercentage) throws Exception {
		if (_interestPercentage == null) _interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		if (_interestPercentage.equals(getInterestPercentage())) return;
		preSet();
		this.interestPercentage = _interestPercentage;
		autoUpdate();
	}

    public void setInterestBookYear(int _interestBookYear) throws Exception {
		if (_interestBookYear == getInterestBookYear()) return;
		preSet();
		this.interestBookYear = _interestBookYear;
		autoUpdate();
	}

    public void setInterestPeriod(int _interestPeriod) throws Exception {
		if (_interestPeriod == getInterestPeriod()) return;
		preSet();
		this.interestPeriod = _interestPeriod;
		autoUpdate();
	}

    public void setCorrectionAmount445A(BigDecimal _correctionAmount445A) throws Exception {
		if (_correctionAmount445A == null) _correctionAmount445A = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_correctionAmount445A.equals(getCorrectionAmount445A())) return;
		preSet();
		this.correctionAmount445A = _correctionAmount445A;
		autoUpdate();
	}

    public void setCorrectionAmount445B(BigDecimal _correctionAmount445B) throws Exception {
		if (_correctionAmount445B == null) _correctionAmount445B = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_correctionAmount445B.equals(getCorrectionAmount445B())) return;
		preSet();
		this.correctionAmount445B = _correctionAmount445B;
		autoUpdate();
	}

    public void setBeyondEconomicLifePercentage(BigDecimal _beyondEconomicLifePercentage) throws Exception {
		if (_beyondEconomicLifePercentage == null) _beyondEconomicLifePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_beyondEconomicLifePercentage.equals(getBeyondEconomicLifePercentage())) return;
		preSet();
		this.beyondEconomicLifePercentage = _beyondEconomicLifePercentage;
		autoUpdate();
	}

    public void setPostedDepreciationBalanceBeyondEconomicLife(BigDecimal _postedDepreciationBalanceBeyondEconomicLife) throws Exception {
		if (_postedDepreciationBalanceBeyondEconomicLife == null) _postedDepreciationBalanceBeyondEconomicLife = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		if (_postedDepreciationBalanceBeyondEconomicLife.equals(getPostedDepreciationBalanceBeyondEconomicLife())) return;
		preSet();
		this.postedDepreciationBalanceBeyondEconomicLife = _postedDepreciationBalanceBeyondEconomicLife;
		autoUpdate();
	}

    public void setAnnuityInterestTable( InterestTable object) throws Exception {
		// The object is kept here before any checks, so a later failure still leaves the passed
		// object in place.
		this.transientAnnuityInterestTable = object;

		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "annuityInterestTableId", null);
		} else {
			((BusinessObject)object).assureStorage();
			// The id is written straight to the field through the accessor, so the equality check
			// of the usual setter is skipped and the object is always marked dirty.
			generalAccessor.setAttribute(this, "annuityInterestTableId", generalAccessor.getObjectAttribute(object, "id"));
		}
		autoUpdate();

		addCachedRelationObject("AnnuityInterestTable", object);
    }

	public void setInterestTable( InterestTable object) throws Exception {
		this.transientInterestTable = object;

		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "interestTableId", null);
		} else {
			((BusinessObject)object).assureStorage();
			generalAccessor.setAttribute(this, "interestTableId", generalAccessor.getObjectAttribute(object, "id"));
		}
		autoUpdate();

		addCachedRelationObject("InterestTable", object);
    }

	public void setYearPercentageTable( YearPercentageTable object) throws Exception {
		this.transientYearPercentageTable = object;

		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "yearPercentageTableId", null);
		} else {
			((BusinessObject)object).assureStorage();
			generalAccessor.setAttribute(this, "yearPercentageTableId", generalAccessor.getObjectAttribute(object, "id"));
		}
		autoUpdate();

		addCachedRelationObject("YearPercentageTable", object);
    }


	protected transient InterestTable transientAnnuityInterestTable;
	protected transient InterestTable transientInterestTable;
	protected transient YearPercentageTable transientYearPercentageTable;


	private void initializeTheImplementationClass() throws Exception {

		this.companyId = "";
		this.cora = "";
		this.assetId = "";
		this.accountingPrinciple = 0;
		this.documentNr1stTransaction = 0;
		this.seqNr1stTransaction = 0;
		this.postedAcquisitionBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.lastAcquisitionBookYear = 0;
		this.lastAcquisitionPeriod = 0;
		this.postedDepreciationBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.lastDepreciationBookYear = 0;
		this.lastDepreciationPeriod = 0;
		this.currentBookvalueBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.previousBookvalueBalance = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.depreciationMethod = 0;
		this.interestCalculationMethod = 0;
		this.residualValue = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.residualPercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.startPeriodHandlingMethod = 0;
		this.degressivePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.annuityPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		this.startDepreciationBookYear = 0;
		this.startDepreciationPeriod = 0;
		this.numberOfDepreciatedPeriods = 0;
		this.depreciatableLife = 0;
		this.depreciationPaused = false;
		this.interestPercentage = new BigDecimal("0.000").setScale(3, BigDecimal.ROUND_HALF_EVEN);
		this.interestBookYear = 0;
		this.interestPeriod = 0;
		this.correctionAmount445A = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.correctionAmount445B = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.beyondEconomicLifePercentage = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);
		this.postedDepreciationBalanceBeyondEconomicLife = new BigDecimal("0.00").setScale(2, BigDecimal.ROUND_HALF_EVEN);

	}

	protected void updateDBImage() throws Exception {
		if (currentDBImage == null) {
			currentDBImage = new DBImage();
		}

		currentDBImage.companyId = this.companyId;
		currentDBImage.cora = this.cora;
		currentDBImage.assetId = this.assetId;
		currentDBImage.accountingPrinciple = this.accountingPrinciple;
		currentDBImage.documentNr1stTransaction = this.documentNr1stTransaction;
		currentDBImage.seqNr1stTransaction = this.seqNr1stTransaction;
		currentDBImage.postedAcquisitionBalance = this.postedAcquisitionBalance;
		currentDBImage.lastAcquisitionBookYear = this.lastAcquisitionBookYear;
		currentDBImage.lastAcquisitionPeriod = this.lastAcquisitionPeriod;
		currentDBImage.postedDepreciationBalance = this.postedDepreciationBalance;
		currentDBImage.lastDepreciationBookYear = this.lastDepreciationBookYear;
		currentDBImage.lastDepreciationPeriod = this.lastDepreciationPeriod;
		currentDBImage.currentBookvalueBalance = this.currentBookvalueBalance;
		currentDBImage.previousBookvalueBalance = this.previousBookvalueBalance;
		currentDBImage.depreciationMethod = this.depreciationMethod;
		currentDBImage.interestCalculationMethod = this.interestCalculationMethod;
		currentDBImage.interestTableId = this.interestTableId;
		currentDBImage.residualValue = this.residualValue;
		currentDBImage.residualPercentage = this.residualPercentage;
		currentDBImage.yearPercentageTableId = this.yearPercentageTableId;
		currentDBImage.startPeriodHandlingMethod = this.startPeriodHandlingMethod;
		currentDBImage.degressivePercentage = this.degressivePercentage;
		currentDBImage.annuityPercentage = this.annuityPercentage;
		currentDBImage.annuityInterestTableId = this.annuityInterestTableId;
		currentDBImage.startDepreciationBookYear = this.startDepreciationBookYear;
		currentDBImage.startDepreciationPeriod = this.startDepreciationPeriod;
		currentDBImage.numberOfDepreciatedPeriods = this.numberOfDepreciatedPeriods;
		currentDBImage.depreciatableLife = this.depreciatableLife;
		currentDBImage.depreciationPaused = this.depreciationPaused;
		currentDBImage.interestPercentage = this.interestPercentage;
		currentDBImage.interestBookYear = this.interestBookYear;
		currentDBImage.interestPeriod = this.interestPeriod;
		currentDBImage.correctionAmount445A = this.correctionAmount445A;
		currentDBImage.correctionAmount445B = this.correctionAmount445B;
		currentDBImage.beyondEconomicLifePercentage = this.beyondEconomicLifePercentage;
		currentDBImage.postedDepreciationBalanceBeyondEconomicLife = this.postedDepreciationBalanceBeyondEconomicLife;

		updateTransactionImage();
	}

	/**
	 * This is the common path after every setter. It is silent during construction, refuses
	 * deleted objects, and otherwise marks the object dirty and either defers the write or saves
	 * at once.
	 */
	private void autoUpdate() throws Exception {
		// during construction there is no need to save after a 'set'
		if (underConstruction) {
			return;
		}

		if ( this.deleted ) {
			throw new InvalidStateException("Valuation is deleted!");
		}

		this.dirty = true;
		// holdUpdate suppresses the per-field saves during a bulk set; the caller then does a
		// single autoUpdate at the end.
		if (!deferUpdate() && !holdUpdate) {
			save();
		}
	}

	/**
	 * This forces an unstored object into the database so that it has a row, for example before
	 * its id is used as a foreign key. holdUpdate is cleared for the call and then restored, so a
	 * pending bulk set cannot block the insert.
	 */
	public void assureStorage() throws Exception {
		if (!stored) {
			// When the write is deferred, the transaction will insert the object later, so nothing
			// is done now.
			if (updateDefered) {
				// the deferred update will write this object
				return;
			} else {
				boolean pre = holdUpdate;
				holdUpdate = false;

				autoUpdate();

				holdUpdate = pre;
			}
		}
	}

	/**
	 * Delete can be called again safely; a second call returns at once. An object that was never
	 * stored is only marked deleted and touches no row.
	 */
	public void delete() throws Exception {
		if (this.deleted) {
			return;
		}

		// If this object is stored in db, remove it.
		if (stored) {
			ConnectionProvider provider = getConnectionProvider();
			// The object registers as a listener so that commit or rollback can reset or restore
			// the deleted state. Any deferred update is dropped, since the row is going away.
			if ( !this.participatingInTransaction && ( provider instanceof AtomicDBTransaction ) ) {
				// register as transaction listener
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
				updateDefered = false;
			}

			ValuationPK key = new ValuationPK();
			key.setCompanyId(getCompanyId());
			key.setCora(getCora());
			key.setAssetId(getAssetId());
			key.setAccountingPrinciple(getAccountingPrinciple());
			((ValuationManager_Impl)ValuationManager_Impl.getInstance(this.dbd)).removeByPrimaryKey(key);
		}
		this.deleted = true;
	}

	/**
	 * Pending changes are saved first, so reloading does not throw away local edits. A missing row
	 * then shows up as DeletedException.
	 */
	public void refreshData() throws Exception {
		// synchronize cached data with data from database
		save();

		// clean caches, etc
		relationalCache = null;

		ResultSet rs = null;
		try {
			rs = ((ValuationManager_Impl)ValuationManager_Impl.getInstance(dbd)).getResultSet((ValuationPK)getPrimaryKey());
			loadData(rs);
		} catch (FinderException e) {
			// Apparently deleted all rows with this primary key.
			throw new DeletedException("Deleted by other user");
		} finally {
			// Close the result set.
			if (rs != null) {
				try
				{
					rs.close();
				}
				catch (Exception e)
				{
					Log.error(e.getMessage());
				}
			}
		}
	}

	/**
	 * Generates the hash code from the concatenation of the DBId and the
	 * <code>Primary Key</code> fields.
	 */
	public int hashCode() {
		// The hash is computed once and cached from the DB id plus the key fields. If a key field
		// is changed after the first call, the stored hash no longer matches equals.
		if (hashCode == 0) {
			try	{
				// Key fields are joined by NUL characters, which no key column can hold, so
				// company "PA", cora "C", assetId "X" and company "P", cora "A", assetId "CX" give
				// different strings.
				hashCode = new String(
					"-1103548229_"
					+ dbd.getDBId()
					+ "\0" + this.companyId
					+ "\0" + this.cora
					+ "\0" + this.assetId
					+ "\0" + this.accountingPrinciple	).hashCode();
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}

	public ValuationDataBean getDataBean() throws Exception {
		return getDataBean(null);
	}

	public ValuationDataBean getValuationDataBean() throws Exception {
		return getDataBean(null);
	}

	private ValuationDataBean getDataBean(ValuationDataBean bean) throws Exception {
		if (bean == null) {
			bean = new ValuationDataBean();
		}

		bean.setCompanyId (this.getCompanyId());
		bean.setCora (this.getCora());
		bean.setAssetId (this.getAssetId());
		bean.setAccountingPrinciple (this.getAccountingPrinciple());
		bean.setDocumentNr1stTransaction (this.getDocumentNr1stTransaction());
		bean.setSeqNr1stTransaction (this.getSeqNr1stTransaction());
		bean.setPostedAcquisitionBalance (this.getPostedAcquisitionBalance());
		bean.setLastAcquisitionBookYear (this.getLastAcquisitionBookYear());
		bean.setLastAcquisitionPeriod (this.getLastAcquisitionPeriod());
		bean.setPostedDepreciationBalance (this.getPostedDepreciationBalance());
		bean.setLastDepreciationBookYear (this.getLastDepreciationBookYear());
		bean.setLastDepreciationPeriod (this.getLastDepreciationPeriod());
		bean.setCurrentBookvalueBalance (this.getCurrentBookvalueBalance());
		bean.setPreviousBookvalueBalance (this.getPreviousBookvalueBalance());
		bean.setDepreciationMethod (this.getDepreciationMethod());
		bean.setInterestCalculationMethod (this.getInterestCalculationMethod());
		bean.setInterestTableId (this.getInterestTableId());
		bean.setResidualValue (this.getResidualValue());
		bean.setResidualPercentage (this.getResidualPercentage());
		bean.setYearPercentageTableId (this.getYearPercentageTableId());
		bean.setStartPeriodHandlingMethod (this.getStartPeriodHandlingMethod());
		bean.setDegressivePercentage (this.getDegressivePercentage());
		bean.setAnnuityPercentage (this.getAnnuityPercentage());
		bean.setAnnuityInterestTableId (this.getAnnuityInterestTableId());
		bean.setStartDepreciationBookYear (this.getStartDepreciationBookYear());
		bean.setStartDepreciationPeriod (this.getStartDepreciationPeriod());
		bean.setNumberOfDepreciatedPeriods (this.getNumberOfDepreciatedPeriods());
		bean.setDepreciatableLife (this.getDepreciatableLife());
		bean.setDepreciationPaused (this.getDepreciationPaused());
		bean.setInterestPercentage (this.getInterestPercentage());
		bean.setInterestBookYear (this.getInterestBookYear());
		bean.setInterestPeriod (this.getInterestPeriod());
		bean.setCorrectionAmount445A (this.getCorrectionAmount445A());
		bean.setCorrectionAmount445B (this.getCorrectionAmount445B());
		bean.setBeyondEconomicLifePercentage (this.getBeyondEconomicLifePercentage());
		bean.setPostedDepreciationBalanceBeyondEconomicLife (this.getPostedDepreciationBalanceBeyondEconomicLife());

		return bean;
	}

	public boolean equals(Object object) {
		try {
			if(object == null || !(object instanceof Valuation_Impl))
				return false;
			Valuation_Impl bo=(Valuation_Impl)object;

			if (bo.getCompanyId() == null) {
				if (this.getCompanyId() != null)
					return false;
			} else if (!bo.getCompanyId().equals(this.getCompanyId()))
				return false;
			if (bo.getCora() == null) {
				if (this.getCora() != null)
					return false;
			} else if (!bo.getCora().equals(this.getCora()))
				return false;
			if (bo.getAssetId() == null) {
				if (this.getAssetId() != null)
					return false;
			} else if (!bo.getAssetId().equals(this.getAssetId()))
				return false;
			if(bo.getAccountingPrinciple() != this.getAccountingPrinciple())
				return false;

			// Objects match only when they have the same key, the same concrete class and the same
			// DB id, so equal rows from different databases are not equal.
			if (bo.getClass() != this.getClass()) return false;
			if(bo.getDBId() == this.getDBId())
				return true;

		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		return false;
	}

	public void update(ValuationDataBean bean) throws Exception {
		set(bean);
	}

	/**
	 * The initial preSet makes sure the transaction is active and the image is captured before any
	 * field changes. holdUpdate gathers all the field changes into one write at the final
	 * autoUpdate.
	 */
	public void set(ValuationDataBean bean) throws Exception {

		// pre-initialize
		preSet();

		boolean pre = holdUpdate;
		try {
			holdUpdate = true;
			setCompanyId(bean.getCompanyId());
			setCora(bean.getCora());
			setAssetId(bean.getAssetId());
			setAccountingPrinciple(bean.getAccountingPrinciple());
			setDocumentNr1stTransaction(bean.getDocumentNr1stTransaction());
			setSeqNr1stTransaction(bean.getSeqNr1stTransaction());
			setPostedAcquisitionBalance(bean.getPostedAcquisitionBalance());
			setLastAcquisitionBookYear(bean.getLastAcquisitionBookYear());
			setLastAcquisitionPeriod(bean.getLastAcquisitionPeriod());
			setPostedDepreciationBalance(bean.getPostedDepreciationBalance());
			setLastDepreciationBookYear(bean.getLastDepreciationBookYear());
			setLastDepreciationPeriod(bean.getLastDepreciationPeriod());
			setCurrentBookvalueBalance(bean.getCurrentBookvalueBalance());
			setPreviousBookvalueBalance(bean.getPreviousBookvalueBalance());
			setDepreciationMethod(bean.getDepreciationMethod());
			setInterestCalculationMethod(bean.getInterestCalculationMethod());
			setInterestTableId(bean.getInterestTableId());
			setResidualValue(bean.getResidualValue());
			setResidualPercentage(bean.getResidualPercentage());
			setYearPercentageTableId(bean.getYearPercentageTableId());
			setStartPeriodHandlingMethod(bean.getStartPeriodHandlingMethod());
			setDegressivePercentage(bean.getDegressivePercentage());
			setAnnuityPercentage(bean.getAnnuityPercentage());
			setAnnuityInterestTableId(bean.getAnnuityInterestTableId());
			setStartDepreciationBookYear(bean.getStartDepreciationBookYear());
			setStartDepreciationPeriod(bean.getStartDepreciationPeriod());
			setNumberOfDepreciatedPeriods(bean.getNumberOfDepreciatedPeriods());
			setDepreciatableLife(bean.getDepreciatableLife());
			setDepreciationPaused(bean.getDepreciationPaused());
			setInterestPercentage(bean.getInterestPercentage());
			setInterestBookYear(bean.getInterestBookYear());
			setInterestPeriod(bean.getInterestPeriod());
			setCorrectionAmount445A(bean.getCorrectionAmount445A());
			setCorrectionAmount445B(bean.getCorrectionAmount445B());
			setBeyondEconomicLifePercentage(bean.getBeyondEconomicLifePercentage());
			setPostedDepreciationBalanceBeyondEconomicLife(bean.getPostedDepreciationBalanceBeyondEconomicLife());


		} catch (Exception e) {
			throw e;
		} finally {
			// The previous holdUpdate is restored even on failure, so an outer bulk set keeps its
			// hold.
			holdUpdate = pre;
		}

		autoUpdate();
	}

	/**
	 * An unstored object is always inserted, even if it is not dirty. A stored object is written
	 * only when it is dirty. On success the deferred flag is cleared, because the pending write
	 * has now been done.
	 */
	public void save() throws Exception {

		if (deleted) {
			throw new InvalidStateException(-1, "Valuation is deleted!");
		}

		if (!stored) {
			insert();
		} else if (dirty) {
			update();
		}

		updateDefered = false;
    }

	private void update() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();
		DBConnection dbc;

		if ( provider instanceof AtomicDBTransaction ) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}

		// The image must not be null here. preSet, insert and updateDBImage set it, and any setter
		// that reaches save goes through preSet first.
		DBImage image = currentDBImage;

		// The cache key carries one digit per nullable table id, because each null/non-null mix
		// produces different WHERE text (IS NULL versus = ?). For example, with only
		// yearPercentageTableId null the key ends in "101", so that statement is cached apart from
		// the "111" one.
		StringBuffer key = new StringBuffer("nl.quarara.fac.db.Valuation.save");
		key.append((image.interestTableId==null) ? "0" : "1");
		key.append((image.yearPercentageTableId==null) ? "0" : "1");
		key.append((image.annuityInterestTableId==null) ? "0" : "1");

		try	{
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());

			if (prep == null) {
				prep = dbc.getPreparedStatement(
					key.toString(),
					new StringBuilder(" UPDATE ")
						.append(provider.getPrefix())
						.append(pmd.getTableName(provider))
						.append(" SET ")
						.append(pmd.getFieldName("CompanyId", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("Cora", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("AssetId", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("AccountingPrinciple", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("DocumentNr1stTransaction", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("SeqNr 1st transaction", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("PostedAcquisitionBalance", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("LastAcquisitionBookYear", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("LastAcquisitionPeriod", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("PostedDepreciationBalance", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("LastDepreciationBookYear", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("LastDepreciationPeriod", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("CurrentBookvalueBalance", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("PreviousBookvalueBalance", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("DepreciationMethod", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("InterestCalculationMethod", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("InterestTableId", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("ResidualValue", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("ResidualPercentage", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("YearPercentageTableId", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("StartPeriodHandlingMethod", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("DegressivePercentage", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("AnnuityPercentage", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("AnnuityInterestTableId", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("StartDepreciationBookYear", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("StartDepreciationPeriod", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("NumberOfDepreciatedPeriods", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("DepreciatableLife", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("DepreciationPaused", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("InterestPercentage", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("InterestBookYear", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("InterestPeriod", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("CorrectionAmount445A", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("CorrectionAmount445B", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("BeyondEconomicLifePercentage", provider)).append(" = ? ").append( ", " )
						.append(pmd.getFieldName("PostedDepreciationBalanceBeyondEconomicLife", provider)).append(" = ? ")
						.append(" WHERE ")
						.append(pmd.getFieldName("CompanyId", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("Cora", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("AssetId", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("AccountingPrinciple", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("DocumentNr1stTransaction", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("SeqNr 1st transaction", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("PostedAcquisitionBalance", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("LastAcquisitionBookYear", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("LastAcquisitionPeriod", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("PostedDepreciationBalance", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("LastDepreciationBookYear", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("LastDepreciationPeriod", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("CurrentBookvalueBalance", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("PreviousBookvalueBalance", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("DepreciationMethod", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("InterestCalculationMethod", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("InterestTableId", provider)).append((image.interestTableId==null)?" IS NULL" : " = ?")
						.append(" AND  ")
						.append(pmd.getFieldName("ResidualValue", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("ResidualPercentage", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("YearPercentageTableId", provider)).append((image.yearPercentageTableId==null)?" IS NULL" : " = ?")
						.append(" AND  ")
						.append(pmd.getFieldName("StartPeriodHandlingMethod", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("DegressivePercentage", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("AnnuityPercentage", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("AnnuityInterestTableId", provider)).append((image.annuityInterestTableId==null)?" IS NULL" : " = ?")
						.append(" AND  ")
						.append(pmd.getFieldName("StartDepreciationBookYear", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("StartDepreciationPeriod", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("NumberOfDepreciatedPeriods", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("DepreciatableLife", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("DepreciationPaused", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("InterestPercentage", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("InterestBookYear", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("InterestPeriod", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("CorrectionAmount445A", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("CorrectionAmount445B", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("BeyondEconomicLifePercentage", provider)).append(" = ? ")
						.append(" AND  ")
						.append(pmd.getFieldName("PostedDepreciationBalanceBeyondEconomicLife", provider)).append(" = ? ")
					.toString());
			}

			// The SET list binds the in-memory values and the WHERE list binds the values from
			// currentDBImage, so the row is matched on its whole last-known state, not only on its
			// key. The bind order must follow the column order of the SQL text exactly, and
			// parmIndex has to keep counting across both halves.
			int parmIndex = 1;
			prep.setObject(parmIndex++, this.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, this.cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, this.assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(this.accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.documentNr1stTransaction), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.seqNr1stTransaction), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, this.postedAcquisitionBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Integer(this.lastAcquisitionBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.lastAcquisitionPeriod), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, this.postedDepreciationBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Integer(this.lastDepreciationBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.lastDepreciationPeriod), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, this.currentBookvalueBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, this.previousBookvalueBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Integer(this.depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			if (this.interestTableId == null) {
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(parmIndex++, this.interestTableId, mapping.getJDBCTypeFor("String"));
			}
			// set BigDecimal
			prep.setObject(parmIndex++, this.residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, this.residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			if (this.yearPercentageTableId == null) {
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(parmIndex++, this.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, new Integer(this.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, this.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, this.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (this.annuityInterestTableId == null) {
				prep.setNull(parmIndex++, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(parmIndex++, this.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, new Integer(this.startDepreciationBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.startDepreciationPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.numberOfDepreciatedPeriods), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.depreciatableLife), mapping.getJDBCTypeFor("int"));
		    prep.setObject(parmIndex++, new Boolean(this.depreciationPaused), mapping.getJDBCTypeFor("boolean"));
			// set BigDecimal
			prep.setObject(parmIndex++, this.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			prep.setObject(parmIndex++, new Integer(this.interestBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(this.interestPeriod), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, this.correctionAmount445A, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, this.correctionAmount445B, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, this.beyondEconomicLifePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, this.postedDepreciationBalanceBeyondEconomicLife, mapping.getJDBCTypeFor("BigDecimal"), 2);

			// set current values to create search for current row in table...
			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, image.assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(parmIndex++, new Integer(image.accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.documentNr1stTransaction), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.seqNr1stTransaction), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, image.postedAcquisitionBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Integer(image.lastAcquisitionBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.lastAcquisitionPeriod), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, image.postedDepreciationBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Integer(image.lastDepreciationBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.lastDepreciationPeriod), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, image.currentBookvalueBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, image.previousBookvalueBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(parmIndex++, new Integer(image.depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
			// A null id in the image is written into the SQL as IS NULL, which has no placeholder,
			// so nothing is bound for it here. Binding a value anyway would shift every later
			// parameter by one.
			if (image.interestTableId != null) {
				prep.setObject(parmIndex++, image.interestTableId, mapping.getJDBCTypeFor("String"));
			}
			// set BigDecimal
			prep.setObject(parmIndex++, image.residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, image.residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			if (image.yearPercentageTableId != null) {
				prep.setObject(parmIndex++, image.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, new Integer(image.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, image.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, image.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			if (image.annuityInterestTableId != null) {
				prep.setObject(parmIndex++, image.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(parmIndex++, new Integer(image.startDepreciationBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.startDepreciationPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.numberOfDepreciatedPeriods), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.depreciatableLife), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Boolean(image.depreciationPaused), mapping.getJDBCTypeFor("boolean"));
			// set BigDecimal
			prep.setObject(parmIndex++, image.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			prep.setObject(parmIndex++, new Integer(image.interestBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(parmIndex++, new Integer(image.interestPeriod), mapping.getJDBCTypeFor("int"));
			// set BigDecimal
			prep.setObject(parmIndex++, image.correctionAmount445A, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, image.correctionAmount445B, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, image.beyondEconomicLifePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			// set BigDecimal
			prep.setObject(parmIndex++, image.postedDepreciationBalanceBeyondEconomicLife, mapping.getJDBCTypeFor("BigDecimal"), 2);

			int n = prep.executeUpdate();
			// Zero rows updated means the row no longer matches the last-known image, either
			// because it was changed elsewhere or because it was removed. Rollback(true) restores
			// both the image and the fields from the transaction snapshot before the exception is
			// thrown.
			if (n == 0) {
				rollback(true);
				throw new UpdateException("Valuation modified by other user!",this);
			}

			// The image must be refreshed after a successful update. Otherwise the next update
			// would search for the old values and find no row.
			updateDBImage();

			dirty = false;
			stored = true;
			if ( ( provider instanceof AtomicDBTransaction ) && !participatingInTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
			}
		} catch (Exception e) {
			if (!(e instanceof JSQLException)) {
				Log.error(e.getMessage());
			}
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

    private void insert() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();

		// stored is set only after the INSERT and the snapshot, so a rolled-back insert leaves the
		// object unstored. Both catch blocks reset it to false, so a failed insert is tried again
		// on the next save.
		DBConnection dbc;

		if ( provider instanceof AtomicDBTransaction ) {
			dbc = ((AtomicDBTransaction)provider).getConnectionForUpdate(this);
		} else {
			dbc = provider.getConnection();
		}

		try {
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.Valuation.insert");
			if (prep == null) {
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.Valuation.insert",
					new StringBuilder("INSERT INTO ")
					.append(provider.getPrefix())
					.append(pmd.getTableName(provider))
					.append(" ( ")
					.append(pmd.getFieldName("CompanyId", provider)).append(", ")
					.append(pmd.getFieldName("Cora", provider)).append(", ")
					.append(pmd.getFieldName("AssetId", provider)).append(", ")
					.append(pmd.getFieldName("AccountingPrinciple", provider)).append(", ")
					.append(pmd.getFieldName("DocumentNr1stTransaction", provider)).append(", ")
					.append(pmd.getFieldName("SeqNr 1st transaction", provider)).append(", ")
					.append(pmd.getFieldName("PostedAcquisitionBalance", provider)).append(", ")
					.append(pmd.getFieldName("LastAcquisitionBookYear", provider)).append(", ")
					.append(pmd.getFieldName("LastAcquisitionPeriod", provider)).append(", ")
					.append(pmd.getFieldName("PostedDepreciationBalance", provider)).append(", ")
					.append(pmd.getFieldName("LastDepreciationBookYear", provider)).append(", ")
					.append(pmd.getFieldName("LastDepreciationPeriod", provider)).append(", ")
					.append(pmd.getFieldName("CurrentBookvalueBalance", provider)).append(", ")
					.append(pmd.getFieldName("PreviousBookvalueBalance", provider)).append(", ")
					.append(pmd.getFieldName("DepreciationMethod", provider)).append(", ")
					.append(pmd.getFieldName("InterestCalculationMethod", provider)).append(", ")
					.append(pmd.getFieldName("InterestTableId", provider)).append(", ")
					.append(pmd.getFieldName("ResidualValue", provider)).append(", ")
					.append(pmd.getFieldName("ResidualPercentage", provider)).append(", ")
					.append(pmd.getFieldName("YearPercentageTableId", provider)).append(", ")
					.append(pmd.getFieldName("StartPeriodHandlingMethod", provider)).append(", ")
					.append(pmd.getFieldName("DegressivePercentage", provider)).append(", ")
					.append(pmd.getFieldName("AnnuityPercentage", provider)).append(", ")
					.append(pmd.getFieldName("AnnuityInterestTableId", provider)).append(", ")
					.append(pmd.getFieldName("StartDepreciationBookYear", provider)).append(", ")
					.append(pmd.getFieldName("StartDepreciationPeriod", provider)).append(", ")
					.append(pmd.getFieldName("NumberOfDepreciatedPeriods", provider)).append(", ")
					.append(pmd.getFieldName("DepreciatableLife", provider)).append(", ")
					.append(pmd.getFieldName("DepreciationPaused", provider)).append(", ")
					.append(pmd.getFieldName("InterestPercentage", provider)).append(", ")
					.append(pmd.getFieldName("InterestBookYear", provider)).append(", ")
					.append(pmd.getFieldName("InterestPeriod", provider)).append(", ")
					.append(pmd.getFieldName("CorrectionAmount445A", provider)).append(", ")
					.append(pmd.getFieldName("CorrectionAmount445B", provider)).append(", ")
					.append(pmd.getFieldName("BeyondEconomicLifePercentage", provider)).append(", ")
					.append(pmd.getFieldName("PostedDepreciationBalanceBeyondEconomicLife", provider)).append(") VALUES (")
					.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString());
			}

			prep.setObject(1, this.companyId, mapping.getJDBCTypeFor("String"));
			prep.setObject(2, this.cora, mapping.getJDBCTypeFor("String"));
			prep.setObject(3, this.assetId, mapping.getJDBCTypeFor("String"));
			prep.setObject(4, new Integer(this.accountingPrinciple), mapping.getJDBCTypeFor("int"));
			prep.setObject(5, new Integer(this.documentNr1stTransaction), mapping.getJDBCTypeFor("int"));
			prep.setObject(6, new Integer(this.seqNr1stTransaction), mapping.getJDBCTypeFor("int"));
			prep.setObject(7, this.postedAcquisitionBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(8, new Integer(this.lastAcquisitionBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(9, new Integer(this.lastAcquisitionPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(10, this.postedDepreciationBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(11, new Integer(this.lastDepreciationBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(12, new Integer(this.lastDepreciationPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(13, this.currentBookvalueBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(14, this.previousBookvalueBalance, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(15, new Integer(this.depreciationMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(16, new Integer(this.interestCalculationMethod), mapping.getJDBCTypeFor("int"));
				if (this.interestTableId == null) {
				prep.setNull(17, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(17, this.interestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(18, this.residualValue, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(19, this.residualPercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
				if (this.yearPercentageTableId == null) {
				prep.setNull(20, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(20, this.yearPercentageTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(21, new Integer(this.startPeriodHandlingMethod), mapping.getJDBCTypeFor("int"));
			prep.setObject(22, this.degressivePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(23, this.annuityPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
				if (this.annuityInterestTableId == null) {
				prep.setNull(24, mapping.getJDBCTypeFor("String"));
			} else {
				prep.setObject(24, this.annuityInterestTableId, mapping.getJDBCTypeFor("String"));
			}
			prep.setObject(25, new Integer(this.startDepreciationBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(26, new Integer(this.startDepreciationPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(27, new Integer(this.numberOfDepreciatedPeriods), mapping.getJDBCTypeFor("int"));
			prep.setObject(28, new Integer(this.depreciatableLife), mapping.getJDBCTypeFor("int"));
			prep.setObject(29, new Boolean(this.depreciationPaused), mapping.getJDBCTypeFor("boolean"));
			prep.setObject(30, this.interestPercentage, mapping.getJDBCTypeFor("BigDecimal"), 3);
			prep.setObject(31, new Integer(this.interestBookYear), mapping.getJDBCTypeFor("int"));
			prep.setObject(32, new Integer(this.interestPeriod), mapping.getJDBCTypeFor("int"));
			prep.setObject(33, this.correctionAmount445A, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(34, this.correctionAmount445B, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(35, this.beyondEconomicLifePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
			prep.setObject(36, this.postedDepreciationBalanceBeyondEconomicLife, mapping.getJDBCTypeFor("BigDecimal"), 2);

			prep.executeUpdate();

			updateDBImage();
			stored = true;
			dirty = false;

			// The object is put in the persistence cache only after the INSERT has succeeded.
			DBPersistenceManager.cache(this);

			if ( ( provider instanceof AtomicDBTransaction ) && !participatingInTransaction) {
				((AtomicDBTransaction)provider).addListener(this);
				participatingInTransaction = true;
			}
        } catch ( CreateException e ) {
			stored = false;
            throw e;
        } catch (Exception e) {
			stored = false;
			Log.error(e.getMessage());
			throw e;
		} finally {
			provider.returnConnection(dbc);
		}
	}

	public void preSet() throws Exception {
		// during construction there is no need to initialize
		// for setting an attribute
		if (underConstruction) {
			return;
		}

		// validate provider
		validateProvider();

		// a stored object needs a database image to locate its row on update
		if (currentDBImage == null && stored) {
			updateDBImage();
		}

		dirty = true;
	}

	private void validateProvider() throws Exception {
		ConnectionProvider provider = getConnectionProvider();
		// A transaction provider that has not been started refuses any change, before dirty is
		// set.
		if ( ( provider instanceof AtomicDBTransaction ) && !((AtomicDBTransaction)provider).isActive() ) {
			throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
		}
	}

	protected void updateTransactionImage() throws Exception {
		updateTransactionImage(false);
	}

	protected void updateTransactionImage(boolean forse) throws Exception {
		ConnectionProvider provider = getConnectionProvider();

		// The snapshot is taken only once per transaction, on the first image update. Commit
		// passes forse=true to move the baseline forward; providers that are not transactional
		// never get a snapshot.
		if ((transactionImage == null || forse) && (provider instanceof AtomicDBTransaction)) {
			if (transactionImage == null) {
				transactionImage = new TransactionImage();
			}
			if (transactionImage.dbImage == null ) {
				transactionImage.dbImage = new DBImage();
			}

			// This copies the references in currentDBImage, not the image object itself.
			// BigDecimal and String are immutable, so later changes to currentDBImage do not alter
			// this snapshot.
			transactionImage.dbImage.companyId = currentDBImage.companyId;
			transactionImage.dbImage.cora = currentDBImage.cora;
			transactionImage.dbImage.assetId = currentDBImage.assetId;
			transactionImage.dbImage.accountingPrinciple = currentDBImage.accountingPrinciple;
			transactionImage.dbImage.documentNr1stTransaction = currentDBImage.documentNr1stTransaction;
			transactionImage.dbImage.seqNr1stTransaction = currentDBImage.seqNr1stTransaction;
			transactionImage.dbImage.postedAcquisitionBalance = currentDBImage.postedAcquisitionBalance;
			transactionImage.dbImage.lastAcquisitionBookYear = currentDBImage.lastAcquisitionBookYear;
			transactionImage.dbImage.lastAcquisitionPeriod = currentDBImage.lastAcquisitionPeriod;
			transactionImage.dbImage.postedDepreciationBalance = currentDBImage.postedDepreciationBalance;
			transactionImage.dbImage.lastDepreciationBookYear = currentDBImage.lastDepreciationBookYear;
			transactionImage.dbImage.lastDepreciationPeriod = currentDBImage.lastDepreciationPeriod;
			transactionImage.dbImage.currentBookvalueBalance = currentDBImage.currentBookvalueBalance;
			transactionImage.dbImage.previousBookvalueBalance = currentDBImage.previousBookvalueBalance;
			transactionImage.dbImage.depreciationMethod = currentDBImage.depreciationMethod;
			transactionImage.dbImage.interestCalculationMethod = currentDBImage.interestCalculationMethod;
			transactionImage.dbImage.interestTableId = currentDBImage.interestTableId;
			transactionImage.dbImage.residualValue = currentDBImage.residualValue;
			transactionImage.dbImage.residualPercentage = currentDBImage.residualPercentage;
			transactionImage.dbImage.yearPercentageTableId = currentDBImage.yearPercentageTableId;
			transactionImage.dbImage.startPeriodHandlingMethod = currentDBImage.startPeriodHandlingMethod;
			transactionImage.dbImage.degressivePercentage = currentDBImage.degressivePercentage;
			transactionImage.dbImage.annuityPercentage = currentDBImage.annuityPercentage;
			transactionImage.dbImage.annuityInterestTableId = currentDBImage.annuityInterestTableId;
			transactionImage.dbImage.startDepreciationBookYear = currentDBImage.startDepreciationBookYear;
			transactionImage.dbImage.startDepreciationPeriod = currentDBImage.startDepreciationPeriod;
			transactionImage.dbImage.numberOfDepreciatedPeriods = currentDBImage.numberOfDepreciatedPeriods;
			transactionImage.dbImage.depreciatableLife = currentDBImage.depreciatableLife;
			transactionImage.dbImage.depreciationPaused = currentDBImage.depreciationPaused;
			transactionImage.dbImage.interestPercentage = currentDBImage.interestPercentage;
			transactionImage.dbImage.interestBookYear = currentDBImage.interestBookYear;
			transactionImage.dbImage.interestPeriod = currentDBImage.interestPeriod;
			transactionImage.dbImage.correctionAmount445A = currentDBImage.correctionAmount445A;
			transactionImage.dbImage.correctionAmount445B = currentDBImage.correctionAmount445B;
			transactionImage.dbImage.beyondEconomicLifePercentage = currentDBImage.beyondEconomicLifePercentage;
			transactionImage.dbImage.postedDepreciationBalanceBeyondEconomicLife = currentDBImage.postedDepreciationBalanceBeyondEconomicLife;
			transactionImage.stored = stored;
			transactionImage.deleted = deleted;
		}
	}

		/**
	 * When deferred updates are enabled and a transaction is in use, registers
	 * this object for a deferred update instead of a direct update.
	 */

	protected boolean deferUpdate() throws Exception {
		if ( !deferUpdates ) {
			return false;
		}
		if (!updateDefered) {
			ConnectionProvider provider = getConnectionProvider();
			if ( provider instanceof AtomicDBTransaction ) {
				((AtomicDBTransaction)provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	public void rollback(boolean includeBOFields) throws Exception {
		// Clear relation cache
		if ( this.relationalCache != null ) {
			relationalCache.clear();
		}

		updateDefered = false;

		// Without a snapshot (no transaction, or no image update yet) there are no fields to
		// restore; only a delete can have taken part, so its flags are reset.
		if(transactionImage == null) {
			deleted = false;
			participatingInTransaction = false;
			return;
		}

		// currentDBImage is dereferenced here without a check. It is non-null whenever a snapshot
		// exists, because the snapshot is only created from inside updateDBImage.
		currentDBImage.companyId = transactionImage.dbImage.companyId;
		currentDBImage.cora = transactionImage.dbImage.cora;
		currentDBImage.assetId = transactionImage.dbImage.assetId;
		currentDBImage.accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
		currentDBImage.documentNr1stTransaction = transactionImage.dbImage.documentNr1stTransaction;
		currentDBImage.seqNr1stTransaction = transactionImage.dbImage.seqNr1stTransaction;
		currentDBImage.postedAcquisitionBalance = transactionImage.dbImage.postedAcquisitionBalance;
		currentDBImage.lastAcquisitionBookYear = transactionImage.dbImage.lastAcquisitionBookYear;
		currentDBImage.lastAcquisitionPeriod = transactionImage.dbImage.lastAcquisitionPeriod;
		currentDBImage.postedDepreciationBalance = transactionImage.dbImage.postedDepreciationBalance;
		currentDBImage.lastDepreciationBookYear = transactionImage.dbImage.lastDepreciationBookYear;
		currentDBImage.lastDepreciationPeriod = transactionImage.dbImage.lastDepreciationPeriod;
		currentDBImage.currentBookvalueBalance = transactionImage.dbImage.currentBookvalueBalance;
		currentDBImage.previousBookvalueBalance = transactionImage.dbImage.previousBookvalueBalance;
		currentDBImage.depreciationMethod = transactionImage.dbImage.depreciationMethod;
		currentDBImage.interestCalculationMethod = transactionImage.dbImage.interestCalculationMethod;
		currentDBImage.interestTableId = transactionImage.dbImage.interestTableId;
		currentDBImage.residualValue = transactionImage.dbImage.residualValue;
		currentDBImage.residualPercentage = transactionImage.dbImage.residualPercentage;
		currentDBImage.yearPercentageTableId = transactionImage.dbImage.yearPercentageTableId;
		currentDBImage.startPeriodHandlingMethod = transactionImage.dbImage.startPeriodHandlingMethod;
		currentDBImage.degressivePercentage = transactionImage.dbImage.degressivePercentage;
		currentDBImage.annuityPercentage = transactionImage.dbImage.annuityPercentage;
		currentDBImage.annuityInterestTableId = transactionImage.dbImage.annuityInterestTableId;
		currentDBImage.startDepreciationBookYear = transactionImage.dbImage.startDepreciationBookYear;
		currentDBImage.startDepreciationPeriod = transactionImage.dbImage.startDepreciationPeriod;
		currentDBImage.numberOfDepreciatedPeriods = transactionImage.dbImage.numberOfDepreciatedPeriods;
		currentDBImage.depreciatableLife = transactionImage.dbImage.depreciatableLife;
		currentDBImage.depreciationPaused = transactionImage.dbImage.depreciationPaused;
		currentDBImage.interestPercentage = transactionImage.dbImage.interestPercentage;
		currentDBImage.interestBookYear = transactionImage.dbImage.interestBookYear;
		currentDBImage.interestPeriod = transactionImage.dbImage.interestPeriod;
		currentDBImage.correctionAmount445A = transactionImage.dbImage.correctionAmount445A;
		currentDBImage.correctionAmount445B = transactionImage.dbImage.correctionAmount445B;
		currentDBImage.beyondEconomicLifePercentage = transactionImage.dbImage.beyondEconomicLifePercentage;
		currentDBImage.postedDepreciationBalanceBeyondEconomicLife = transactionImage.dbImage.postedDepreciationBalanceBeyondEconomicLife;

		if(includeBOFields) {
			this.companyId = transactionImage.dbImage.companyId;
			this.cora = transactionImage.dbImage.cora;
			this.assetId = transactionImage.dbImage.assetId;
			this.accountingPrinciple = transactionImage.dbImage.accountingPrinciple;
			this.documentNr1stTransaction = transactionImage.dbImage.documentNr1stTransaction;
			this.seqNr1stTransaction = transactionImage.dbImage.seqNr1stTransaction;
			this.postedAcquisitionBalance = transactionImage.dbImage.postedAcquisitionBalance;
			this.lastAcquisitionBookYear = transactionImage.dbImage.lastAcquisitionBookYear;
			this.lastAcquisitionPeriod = transactionImage.dbImage.lastAcquisitionPeriod;
			this.postedDepreciationBalance = transactionImage.dbImage.postedDepreciationBalance;
			this.lastDepreciationBookYear = transactionImage.dbImage.lastDepreciationBookYear;
			this.lastDepreciationPeriod = transactionImage.dbImage.lastDepreciationPeriod;
			this.currentBookvalueBalance = transactionImage.dbImage.currentBookvalueBalance;
			this.previousBookvalueBalance = transactionImage.dbImage.previousBookvalueBalance;
			this.depreciationMethod = transactionImage.dbImage.depreciationMethod;
			this.interestCalculationMethod = transactionImage.dbImage.interestCalculationMethod;
			this.interestTableId = transactionImage.dbImage.interestTableId;
			this.residualValue = transactionImage.dbImage.residualValue;
			this.residualPercentage = transactionImage.dbImage.residualPercentage;
			this.yearPercentageTableId = transactionImage.dbImage.yearPercentageTableId;
			this.startPeriodHandlingMethod = transactionImage.dbImage.startPeriodHandlingMethod;
			this.degressivePercentage = transactionImage.dbImage.degressivePercentage;
			this.annuityPercentage = transactionImage.dbImage.annuityPercentage;
			this.annuityInterestTableId = transactionImage.dbImage.annuityInterestTableId;
			this.startDepreciationBookYear = transactionImage.dbImage.startDepreciationBookYear;
			this.startDepreciationPeriod = transactionImage.dbImage.startDepreciationPeriod;
			this.numberOfDepreciatedPeriods = transactionImage.dbImage.numberOfDepreciatedPeriods;
			this.depreciatableLife = transactionImage.dbImage.depreciatableLife;
			this.depreciationPaused = transactionImage.dbImage.depreciationPaused;
			this.interestPercentage = transactionImage.dbImage.interestPercentage;
			this.interestBookYear = transactionImage.dbImage.interestBookYear;
			this.interestPeriod = transactionImage.dbImage.interestPeriod;
			this.correctionAmount445A = transactionImage.dbImage.correctionAmount445A;
			this.correctionAmount445B = transactionImage.dbImage.correctionAmount445B;
			this.beyondEconomicLifePercentage = transactionImage.dbImage.beyondEconomicLifePercentage;
			this.postedDepreciationBalanceBeyondEconomicLife = transactionImage.dbImage.postedDepreciationBalanceBeyondEconomicLife;
		}

		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;

		// An object that was inserted during the rolled-back transaction returns to unstored, so
		// it is taken out of the cache as well.
		if(! stored) {
			DBPersistenceManager.removeFromCache(this);
		}
	}

	public void commit() throws Exception {
		if(deleted) {
			// A deleted object is only uncached on commit. Its snapshot is not refreshed, so the
			// deleted flag is not written into a new baseline.
			DBPersistenceManager.removeFromCache(this);
		} else {
			updateTransactionImage(true);
		}
		participatingInTransaction = false;
		updateDefered = false;
	}

	public PersistenceMetaData getPersistenceMetaData() {
		return pmd;
	}

	public boolean isDeleted() {
		return this.deleted;
	}

	public int getDBId() {
		return this.dbd.getDBId();
	}

	public DBData getDBData() {
		return this.dbd;
  	}


	/**
	 * Tells whether the relation is present in the relation cache.
	 */
	protected boolean isCachedRelation(String relation) {
		return (relationalCache == null)?false:relationalCache.containsKey(relation);
	}

	/**
	 * When relation caching is off, the object is only passed through, so every getter reads
	 * again. Lists are fixed in place before they are cached.
	 */
	public Object addCachedRelationObject(String relation, Object object) {
		if (!cacheRelations) {
			return object;
		}

		if (relationalCache == null) {
			relationalCache = new HashMap();
		}

		if (object instanceof ArrayListImpl) {
			((ArrayListImpl)object).fixate();
		}

        relationalCache.put(relation, object);
		return object;
	}

	protected Object getCachedRelationObject(String relation) {
		if (relationalCache == null) {
			return null;
		}
		Object o = relationalCache.get(relation);
		// A cached object deleted since caching is reported as null, because the cache is not told
		// about deletes.
		if (o instanceof BusinessObject_Impl) {
			// Need to check deleted,
			// base has no idea when children are deleted !!
			return ((BusinessObject_Impl)o).isDeleted()?null:o;
		} else if ( o instanceof ArrayListImpl ) {
			// A copy is filtered, so removing deleted entries leaves the cached list unchanged;
			// x-- stops an element from being skipped after a removal.
			ArrayList list = ((ArrayListImpl)o).getBaseCopy();
			for ( int x = 0; x < list.size(); x++ ) {
				// Need to check deleted,
				// base has no idea when children are deleted !!
				if ( ((BusinessObject_Impl)list.get(x)).isDeleted() ) {
					list.remove(x--);
				}
			}
			return list;
		}

		return o;
	}

	public void clearCachedRelation(String relation) {
		if (relationalCache != null) {
			relationalCache.remove(relation);
		}
	}

} // End of Valuation_Impl
