package nl.quarara.fac.db.impl;

import java.util.Collection;
import java.util.Iterator;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.sql.AttributeAccessor;

/**
 * Persistent company record. Each scalar setter follows one pattern: normalise, skip if unchanged,
 * preSet, assign, autoUpdate. Relation setters also copy key attributes through generalAccessor
 * and cache the related object.
 */
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener {

	/**
	 * One accessor is shared by all instances; it reads and writes attributes by name, so the name
	 * strings below must match the persistent attribute names.
	 */
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();

	protected static final boolean autoUpdate = true;

	protected String fD4From;
	protected String fD4To;
	protected int financialDimension5Usage;
	protected String fD5From;
	protected String fD5To;
	protected int lastDepreciationRunYear;
	protected int lastDepreciationRunPeriod;
	protected String famMemberPrefix;
	protected boolean aGDebtorUsed;
	protected boolean aGCreditorUsed;
	protected boolean aGRelationUsed;
	protected boolean cMSDimension1Used;
	protected boolean cMSDimension2Used;
	protected boolean cMSDimension3Used;
	protected int aGDebtorSequenceNbr;
	protected int aGCreditorSequenceNbr;
	protected int aGRelationSequenceNbr;
	protected int aGCMSDimension1SequenceNbr;
	protected int aGCMSDimension2SequenceNbr;
	protected int aGCMSDimension3SequenceNbr;
	protected int lastAggregatedBookYear;
	protected boolean aggregationInProgress;
	protected Integer seqNr1;
	protected Integer seqNr2;
	protected Integer seqNr3;
	protected Integer seqNr4;
	protected Integer seqNr5;
	protected Integer seqNr6;
	protected boolean seqNr1Mandatory;
	protected boolean seqNr2Mandatory;
	protected boolean seqNr3Mandatory;
	protected boolean seqNr4Mandatory;
	protected boolean seqNr5Mandatory;
	protected boolean seqNr6Mandatory;
	protected String defaultAnalysisCode1;
	protected String defaultAnalysisCode2;
	protected String defaultAnalysisCode3;
	protected String defaultAnalysisCode4;
	protected String defaultAnalysisCode5;
	protected String defaultAnalysisCode6;
	protected boolean useValuationMainAccount;

	protected transient Company transientDataSet;
	protected transient TransactionBatch transientCurrentTransactionBatch;
	protected transient AnalysisGroup transientAnalysisGroup1;
	protected transient AnalysisGroup transientAnalysisGroup2;
	protected transient AnalysisGroup transientAnalysisGroup3;
	protected transient AnalysisGroup transientAnalysisGroup4;
	protected transient AnalysisGroup transientAnalysisGroup5;
	protected transient AnalysisGroup transientAnalysisGroup6;

	public void setFD4From(String _fD4From) throws Exception {
		// A null string is stored as an empty string, so these string fields never hold null once
		// they have been set through a setter.
		if (_fD4From == null)
			_fD4From = "";
		// Setting the current value returns early, so preSet and autoUpdate run only on a real
		// change and produce no needless update.
		if (_fD4From.equals(getFD4From()))
			return;
		preSet();
		fD4From = _fD4From;
		autoUpdate();
	}

	public void setFD4To(String _fD4To) throws Exception {
		if (_fD4To == null)
			_fD4To = "";
		if (_fD4To.equals(getFD4To()))
			return;
		preSet();
		fD4To = _fD4To;
		autoUpdate();
	}

	public void setFinancialDimension5Usage(int _financialDimension5Usage) throws Exception {
		if (_financialDimension5Usage == getFinancialDimension5Usage())
			return;
		preSet();
		financialDimension5Usage = _financialDimension5Usage;
		autoUpdate();
	}

	public void setFD5From(String _fD5From) throws Exception {
		if (_fD5From == null)
			_fD5From = "";
		if (_fD5From.equals(getFD5From()))
			return;
		preSet();
		fD5From = _fD5From;
		autoUpdate();
	}

	public void setFD5To(String _fD5To) throws Exception {
		if (_fD5To == null)
			_fD5To = "";
		if (_fD5To.equals(getFD5To()))
			return;
		preSet();
		fD5To = _fD5To;
		autoUpdate();
	}

	public void setLastDepreciationRunYear(int _lastDepreciationRunYear) throws Exception {
		if (_lastDepreciationRunYear == getLastDepreciationRunYear())
			return;
		preSet();
		lastDepreciationRunYear = _lastDepreciationRunYear;
		autoUpdate();
	}

	public void setLastDepreciationRunPeriod(int _lastDepreciationRunPeriod) throws Exception {
		if (_lastDepreciationRunPeriod == getLastDepreciationRunPeriod())
			return;
		preSet();
		lastDepreciationRunPeriod = _lastDepreciationRunPeriod;
		autoUpdate();
	}

	public void setFamMemberPrefix(String _famMemberPrefix) throws Exception {
		if (_famMemberPrefix == null)
			_famMemberPrefix = "";
		if (_famMemberPrefix.equals(getFamMemberPrefix()))
			return;
		preSet();
		famMemberPrefix = _famMemberPrefix;
		autoUpdate();
	}

	public void setAGDebtorUsed(boolean _aGDebtorUsed) throws Exception {
		if (_aGDebtorUsed == getAGDebtorUsed())
			return;
		preSet();
		aGDebtorUsed = _aGDebtorUsed;
		autoUpdate();
	}

	public void setAGCreditorUsed(boolean _aGCreditorUsed) throws Exception {
		if (_aGCreditorUsed == getAGCreditorUsed())
			return;
		preSet();
		aGCreditorUsed = _aGCreditorUsed;
		autoUpdate();
	}

	public void setAGRelationUsed(boolean _aGRelationUsed) throws Exception {
		if (_aGRelationUsed == getAGRelationUsed())
			return;
		preSet();
		aGRelationUsed = _aGRelationUsed;
		autoUpdate();
	}

	public void setCMSDimension1Used(boolean _cMSDimension1Used) throws Exception {
		if (_cMSDimension1Used == getCMSDimension1Used())
			return;
		preSet();
		cMSDimension1Used = _cMSDimension1Used;
		autoUpdate();
	}

	public void setCMSDimension2Used(boolean _cMSDimension2Used) throws Exception {
		if (_cMSDimension2Used == getCMSDimension2Used())
			return;
		preSet();
		cMSDimension2Used = _cMSDimension2Used;
		autoUpdate();
	}

	public void setCMSDimension3Used(boolean _cMSDimension3Used) throws Exception {
		if (_cMSDimension3Used == getCMSDimension3Used())
			return;
		preSet();
		cMSDimension3Used = _cMSDimension3Used;
		autoUpdate();
	}

	public void setAGDebtorSequenceNbr(int _aGDebtorSequenceNbr) throws Exception {
		if (_aGDebtorSequenceNbr == getAGDebtorSequenceNbr())
			return;
		preSet();
		aGDebtorSequenceNbr = _aGDebtorSequenceNbr;
		autoUpdate();
	}

	public void setAGCreditorSequenceNbr(int _aGCreditorSequenceNbr) throws Exception {
		if (_aGCreditorSequenceNbr == getAGCreditorSequenceNbr())
			return;
		preSet();
		aGCreditorSequenceNbr = _aGCreditorSequenceNbr;
		autoUpdate();
	}

	public void setAGRelationSequenceNbr(int _aGRelationSequenceNbr) throws Exception {
		if (_aGRelationSequenceNbr == getAGRelationSequenceNbr())
			return;
		preSet();
		aGRelationSequenceNbr = _aGRelationSequenceNbr;
		autoUpdate();
	}

	public void setAGCMSDimension1SequenceNbr(int _aGCMSDimension1SequenceNbr) throws Exception {
		if (_aGCMSDimension1SequenceNbr == getAGCMSDimension1SequenceNbr())
			return;
		preSet();
		aGCMSDimension1SequenceNbr = _aGCMSDimension1SequenceNbr;
		autoUpdate();
	}

	public void setAGCMSDimension2SequenceNbr(int _aGCMSDimension2SequenceNbr) throws Exception {
		if (_aGCMSDimension2SequenceNbr == getAGCMSDimension2SequenceNbr())
			return;
		preSet();
		aGCMSDimension2SequenceNbr = _aGCMSDimension2SequenceNbr;
		autoUpdate();
	}

	public void setAGCMSDimension3SequenceNbr(int _aGCMSDimension3SequenceNbr) throws Exception {
		if (_aGCMSDimension3SequenceNbr == getAGCMSDimension3SequenceNbr())
			return;
		preSet();
		aGCMSDimension3SequenceNbr = _aGCMSDimension3SequenceNbr;
		autoUpdate();
	}

	public void setLastAggregatedBookYear(int _lastAggregatedBookYear) throws Exception {
		if (_lastAggregatedBookYear == getLastAggregatedBookYear())
			return;
		preSet();
		lastAggregatedBookYear = _lastAggregatedBookYear;
		autoUpdate();
	}

	public void setAggregationInProgress(boolean _aggregationInProgress) throws Exception {
		if (_aggregationInProgress == getAggregationInProgress())
			return;
		preSet();
		aggregationInProgress = _aggregationInProgress;
		autoUpdate();
	}

	public void setSeqNr1(Integer _seqNr1) throws Exception {
		// Unlike the string fields, the sequence numbers keep null as a distinct value; null
		// equals only null, otherwise Integer.equals compares by value.
		if (_seqNr1 == null ? ((getSeqNr1() == null)) : _seqNr1.equals(getSeqNr1()))
			return;
		preSet();
		seqNr1 = _seqNr1;
		autoUpdate();
	}

	public void setSeqNr2(Integer _seqNr2) throws Exception {
		if (_seqNr2 == null ? ((getSeqNr2() == null)) : _seqNr2.equals(getSeqNr2()))
			return;
		preSet();
		seqNr2 = _seqNr2;
		autoUpdate();
	}

	public void setSeqNr3(Integer _seqNr3) throws Exception {
		if (_seqNr3 == null ? ((getSeqNr3() == null)) : _seqNr3.equals(getSeqNr3()))
			return;
		preSet();
		seqNr3 = _seqNr3;
		autoUpdate();
	}

	public void setSeqNr4(Integer _seqNr4) throws Exception {
		if (_seqNr4 == null ? ((getSeqNr4() == null)) : _seqNr4.equals(getSeqNr4()))
			return;
		preSet();
		seqNr4 = _seqNr4;
		autoUpdate();
	}

	public void setSeqNr5(Integer _seqNr5) throws Exception {
		if (_seqNr5 == null ? ((getSeqNr5() == null)) : _seqNr5.equals(getSeqNr5()))
			return;
		preSet();
		seqNr5 = _seqNr5;
		autoUpdate();
	}

	public void setSeqNr6(Integer _seqNr6) throws Exception {
		if (_seqNr6 == null ? ((getSeqNr6() == null)) : _seqNr6.equals(getSeqNr6()))
			return;
		preSet();
		seqNr6 = _seqNr6;
		autoUpdate();
	}

	public void setSeqNr1Mandatory(boolean _seqNr1Mandatory) throws Exception {
		if (_seqNr1Mandatory == getSeqNr1Mandatory())
			return;
		preSet();
		seqNr1Mandatory = _seqNr1Mandatory;
		autoUpdate();
	}

	public void setSeqNr2Mandatory(boolean _seqNr2Mandatory) throws Exception {
		if (_seqNr2Mandatory == getSeqNr2Mandatory())
			return;
		preSet();
		seqNr2Mandatory = _seqNr2Mandatory;
		autoUpdate();
	}

	public void setSeqNr3Mandatory(boolean _seqNr3Mandatory) throws Exception {
		if (_seqNr3Mandatory == getSeqNr3Mandatory())
			return;
		preSet();
		seqNr3Mandatory = _seqNr3Mandatory;
		autoUpdate();
	}

	public void setSeqNr4Mandatory(boolean _seqNr4Mandatory) throws Exception {
		if (_seqNr4Mandatory == getSeqNr4Mandatory())
			return;
		preSet();
		seqNr4Mandatory = _seqNr4Mandatory;
		autoUpdate();
	}

	public void setSeqNr5Mandatory(boolean _seqNr5Mandatory) throws Exception {
		if (_seqNr5Mandatory == getSeqNr5Mandatory())
			return;
		preSet();
		seqNr5Mandatory = _seqNr5Mandatory;
		autoUpdate();
	}

	public void setSeqNr6Mandatory(boolean _seqNr6Mandatory) throws Exception {
		if (_seqNr6Mandatory == getSeqNr6Mandatory())
			return;
		preSet();
		seqNr6Mandatory = _seqNr6Mandatory;
		autoUpdate();
	}

	public void setDefaultAnalysisCode1(String _defaultAnalysisCode1) throws Exception {
		if (_defaultAnalysisCode1 == null)
			_defaultAnalysisCode1 = "";
		if (_defaultAnalysisCode1.equals(getDefaultAnalysisCode1()))
			return;
		preSet();
		defaultAnalysisCode1 = _defaultAnalysisCode1;
		autoUpdate();
	}

	public void setDefaultAnalysisCode2(String _defaultAnalysisCode2) throws Exception {
		if (_defaultAnalysisCode2 == null)
			_defaultAnalysisCode2 = "";
		if (_defaultAnalysisCode2.equals(getDefaultAnalysisCode2()))
			return;
		preSet();
		defaultAnalysisCode2 = _defaultAnalysisCode2;
		autoUpdate();
	}

	public void setDefaultAnalysisCode3(String _defaultAnalysisCode3) throws Exception {
		if (_defaultAnalysisCode3 == null)
			_defaultAnalysisCode3 = "";
		if (_defaultAnalysisCode3.equals(getDefaultAnalysisCode3()))
			return;
		preSet();
		defaultAnalysisCode3 = _defaultAnalysisCode3;
		autoUpdate();
	}

	public void setDefaultAnalysisCode4(String _defaultAnalysisCode4) throws Exception {
		if (_defaultAnalysisCode4 == null)
			_defaultAnalysisCode4 = "";
		if (_defaultAnalysisCode4.equals(getDefaultAnalysisCode4()))
			return;
		preSet();
		defaultAnalysisCode4 = _defaultAnalysisCode4;
		autoUpdate();
	}

	public void setDefaultAnalysisCode5(String _defaultAnalysisCode5) throws Exception {
		if (_defaultAnalysisCode5 == null)
			_defaultAnalysisCode5 = "";
		if (_defaultAnalysisCode5.equals(getDefaultAnalysisCode5()))
			return;
		preSet();
		defaultAnalysisCode5 = _defaultAnalysisCode5;
		autoUpdate();
	}

	public void setDefaultAnalysisCode6(String _defaultAnalysisCode6) throws Exception {
		if (_defaultAnalysisCode6 == null)
			_defaultAnalysisCode6 = "";
		if (_defaultAnalysisCode6.equals(getDefaultAnalysisCode6()))
			return;
		preSet();
		defaultAnalysisCode6 = _defaultAnalysisCode6;
		autoUpdate();
	}

	public void setUseValuationMainAccount(boolean _useValuationMainAccount) throws Exception {
		if (_useValuationMainAccount == getUseValuationMainAccount())
			return;
		preSet();
		useValuationMainAccount = _useValuationMainAccount;
		autoUpdate();
	}

	/**
	 * Passing null unlinks the data set and sets dataSetId to null.
	 */
	public void setDataSet(Company object) throws Exception {
		// The transient reference is assigned before preSet, so it changes even if preSet or the
		// key copy throws and the stored key stays as it was.
		transientDataSet = object;
		preSet();
		if (object == null) {
			// Only the foreign key is cleared on null; the transient reference was already set to
			// null above, so the cached relation and the key stay consistent.
			generalAccessor.setAttribute(this, "dataSetId", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "dataSetId", generalAccessor.getObjectAttribute(object, "id"));
		}
		autoUpdate();
		// The related object is cached only after autoUpdate succeeds, so a failed update leaves
		// no cached relation for "DataSet".
		addCachedRelationObject("DataSet", object);
	}

	/**
	 * Null clears only currentBatchId; the company "id" keeps the value a previous batch may have
	 * set.
	 */
	public void setCurrentTransactionBatch(TransactionBatch object) throws Exception {
		transientCurrentTransactionBatch = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "currentBatchId", null);
		} else {
			((BusinessObject) object).assureStorage();
			// Linking a batch also overwrites this company's own "id" with the batch's companyId,
			// so the company's key follows the batch it is given; the same happens in each
			// setAnalysisGroupN.
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "currentBatchId", generalAccessor.getObjectAttribute(object, "batchId"));
		}
		autoUpdate();
		addCachedRelationObject("CurrentTransactionBatch", object);
	}

	public void setAnalysisGroup1(AnalysisGroup object) throws Exception {
		transientAnalysisGroup1 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr1", null);
		} else {
			((BusinessObject) object).assureStorage();
			// The company "id" is taken from the group's companyId before seqNr1 is copied, so a
			// group from another company silently re-keys this company instead of being rejected.
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr1", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup1", object);
	}

	public void setAnalysisGroup2(AnalysisGroup object) throws Exception {
		transientAnalysisGroup2 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr2", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr2", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup2", object);
	}

	public void setAnalysisGroup3(AnalysisGroup object) throws Exception {
		transientAnalysisGroup3 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr3", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr3", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup3", object);
	}

	public void setAnalysisGroup4(AnalysisGroup object) throws Exception {
		transientAnalysisGroup4 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr4", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr4", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup4", object);
	}

	public void setAnalysisGroup5(AnalysisGroup object) throws Exception {
		transientAnalysisGroup5 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr5", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr5", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup5", object);
	}

	public void setAnalysisGroup6(AnalysisGroup object) throws Exception {
		transientAnalysisGroup6 = object;
		preSet();
		if (object == null) {
			generalAccessor.setAttribute(this, "seqNr6", null);
		} else {
			((BusinessObject) object).assureStorage();
			generalAccessor.setAttribute(this, "id", generalAccessor.getObjectAttribute(object, "companyId"));
			generalAccessor.setAttribute(this, "seqNr6", generalAccessor.getObjectAttribute(object, "seqNr"));
		}
		autoUpdate();
		addCachedRelationObject("AnalysisGroup6", object);
	}

	public void addAssets(Collection collection) throws Exception {
		// A null collection throws here; null elements are passed on and ignored by the
		// single-object overload.
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			// Every element must be an Asset; any other type fails the cast with a
			// ClassCastException and stops the loop.
			addAssets((Asset)it.next());
		}
	}

	public void addAssets(Asset object) throws Exception {
		if (object != null) {
			// Only asset classes that the asset metadata accepts as persistable can be attached;
			// anything else is rejected before any state changes.
			if (!PersistenceMetaDataAsset.getInstance().isPersistable(object)) {
				throw new Exception("Tried to attach to a Company an Asset that is not valid implementation class!!");
			}
			// An asset that already has a companyId is refused, so an asset can belong to only one
			// company and is never moved by this call.
			if (generalAccessor.getObjectAttribute(object, "companyId") != null) {
				throw new Exception("Tried to attach to a Company a Asset that is allready owned (by a Company");
			}
			// This company is stored before its id is copied into the asset, so the asset never
			// gets a null or provisional companyId.
			assureStorage();
			((BusinessObject)object).preSet();
			generalAccessor.setAttribute(object, "companyId", getId());
			((BusinessObject_Impl)object).save();
			((BusinessObject_Impl)object).addCachedRelationObject("ownedByCompanyAsAssets", this);
		}
		// The cached asset collection is cleared even when a null asset is passed, so the next
		// read reloads from storage.
		clearCachedRelation("AssetsCollection");
	}

	public void addMemos(Collection collection) throws Exception {
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			addMemos((Memo)it.next());
		}
	}

	/**
	 * Same rules as addAssets: a null memo is ignored, foreign or already-owned memos are
	 * rejected, and the memo is saved right away.
	 */
	public void addMemos(Memo object) throws Exception {
		if (object != null) {
			if (!PersistenceMetaDataMemo.getInstance().isPersistable(object)) {
				throw new Exception("Tried to attach to a Company an Memo that is not valid implementation class!!");
			}
			if (generalAccessor.getObjectAttribute(object, "companyId") != null) {
				throw new Exception("Tried to attach to a Company a Memo that is allready owned (by a Company");
			}
			assureStorage();
			((BusinessObject)object).preSet();
			generalAccessor.setAttribute(object, "companyId", getId());
			((BusinessObject_Impl)object).save();
			((BusinessObject_Impl)object).addCachedRelationObject("ownedByCompanyAsMemos", this);
		}
		// The memo cache is cleared on every call, including a null argument.
		clearCachedRelation("MemosCollection");
	}

	/**
	 * Each element must be a Credit; the single-credit overload that does the attaching is not in
	 * this class body.
	 */
	public void addCredits(Collection collection) throws Exception {
		Iterator it = collection.iterator();
		while (it.hasNext()) {
			addCredits((Credit)it.next());
		}
	}

}
