/*
 * Holds one company's settings as plain mutable state: protected fields, each with one getter and
 * one setter, filled one by one after the implicit no-argument constructor. Setters store their
 * argument as is, with no range, null or cross-field check, so callers must keep any rule that
 * links fields. Strings start empty and ints start at 0, while dataSetId, currentBatchId and the
 * six seqNr fields start as null. The class is Serializable but declares no serialVersionUID, so
 * the runtime derives one from the class shape; adding, removing or retyping a field stops older
 * serialized instances from reading back.
 */
package nl.quarara.fac.db;

import java.io.Serializable;

/**
 * No method is synchronized and every accessor reads or writes a field directly, so an instance
 * shared between threads needs outside locking before one thread's changes are sure to be seen by
 * another.
 */
public class CompanyDataBean implements Serializable {

	/**
	 * Protected, so subclasses and classes in nl.quarara.fac.db can assign this field directly and
	 * bypass setId; because it starts as an empty string, getId returns non-null until null is
	 * set.
	 */
	protected String id = "";

	protected String description = "";

	protected int initialBookYear = 0;

	protected int currentBookYear = 0;

	/**
	 * Unlike the String fields around it, dataSetId has no initializer and stays null until
	 * setDataSetId is called, so callers cannot assume a non-null value.
	 */
	protected String dataSetId;

	/**
	 * numberOfPeriods and numberOfCorrectionPeriods are independent counts; nothing in the bean
	 * ties lastDepreciationRunPeriod or any other period value to either of them.
	 */
	protected int numberOfPeriods = 0;

	protected int numberOfCorrectionPeriods = 0;

	/**
	 * Integer rather than int, so the starting value null stays distinct from 0; unboxing it into
	 * an int while it is still null throws NullPointerException.
	 */
	protected Integer currentBatchId;

	/**
	 * The four assetId fields and the four creditId fields below form two parallel groups with the
	 * same types and defaults; the bean checks neither the length against the start value nor the
	 * auto flag against the others.
	 */
	protected String assetIdType = "";

	protected int assetIdLength = 0;

	protected int assetIdStartValue = 0;

	protected boolean assetIdAuto = false;

	protected String creditIdType = "";

	protected int creditIdLength = 0;

	protected int creditIdStartValue = 0;

	protected boolean creditIdAuto = false;

	protected boolean usingMatchingTable = false;

	protected int accountingPrinciple2Usage = 0;

	/**
	 * Each of the five financial dimensions follows the same shape: an int usage value plus a
	 * from/to String pair, starting at 0 and empty; no from value is compared with its to value,
	 * so an inverted or half-filled range is stored as given.
	 */
	protected int financialDimension1Usage = 0;

	protected String fD1From = "";

	protected String fD1To = "";

	protected int financialDimension2Usage = 0;

	protected String fD2From = "";

	protected String fD2To = "";

	protected int financialDimension3Usage = 0;

	protected String fD3From = "";

	protected String fD3To = "";

	protected int financialDimension4Usage = 0;

	protected String fD4From = "";

	protected String fD4To = "";

	protected int financialDimension5Usage = 0;

	protected String fD5From = "";

	protected String fD5To = "";

	/**
	 * Year and period are separate fields set by separate calls, so code that reads between those
	 * two calls can see a new year paired with the old period.
	 */
	protected int lastDepreciationRunYear = 0;

	protected int lastDepreciationRunPeriod = 0;

	protected String famMemberPrefix = "";

	protected boolean aGDebtorUsed = false;

	protected boolean aGCreditorUsed = false;

	protected boolean aGRelationUsed = false;

	protected boolean cMSDimension1Used = false;

	protected boolean cMSDimension2Used = false;

	protected boolean cMSDimension3Used = false;

	/**
	 * These six sequence numbers are primitive ints that default to 0, so unlike seqNr1 to seqNr6
	 * further down they have no null state to mark an unset value.
	 */
	protected int aGDebtorSequenceNbr = 0;

	protected int aGCreditorSequenceNbr = 0;

	protected int aGRelationSequenceNbr = 0;

	protected int aGCMSDimension1SequenceNbr = 0;

	protected int aGCMSDimension2SequenceNbr = 0;

	protected int aGCMSDimension3SequenceNbr = 0;

	protected int lastAggregatedBookYear = 0;

	/**
	 * The bean only stores this flag; whatever it marks is enforced by the code that reads it, and
	 * without synchronization a change made on one thread may not be visible on another.
	 */
	protected boolean aggregationInProgress = false;

	/**
	 * The six seqNr fields are nullable Integers that start at null, and the six Mandatory flags
	 * below start false; the bean keeps no link between a flag and its number, so a number can be
	 * null while its flag is true.
	 */
	protected Integer seqNr1;

	protected Integer seqNr2;

	protected Integer seqNr3;

	protected Integer seqNr4;

	protected Integer seqNr5;

	protected Integer seqNr6;

	protected boolean seqNr1Mandatory = false;

	protected boolean seqNr2Mandatory = false;

	protected boolean seqNr3Mandatory = false;

	protected boolean seqNr4Mandatory = false;

	protected boolean seqNr5Mandatory = false;

	protected boolean seqNr6Mandatory = false;

	protected String defaultAnalysisCode1 = "";

	protected String defaultAnalysisCode2 = "";

	protected String defaultAnalysisCode3 = "";

	protected String defaultAnalysisCode4 = "";

	protected String defaultAnalysisCode5 = "";

	protected String defaultAnalysisCode6 = "";

	/**
	 * With no initializer this boolean takes Java's default of false, the same starting value as
	 * the explicitly initialised flags above.
	 */
	protected boolean useValuationMainAccount;


	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public int getInitialBookYear() {
		return initialBookYear;
	}

	public int getCurrentBookYear() {
		return currentBookYear;
	}

	public String getDataSetId() {
		return dataSetId;
	}

	public int getNumberOfPeriods() {
		return numberOfPeriods;
	}

	public int getNumberOfCorrectionPeriods() {
		return numberOfCorrectionPeriods;
	}

	public Integer getCurrentBatchId() {
		return currentBatchId;
	}

	public String getAssetIdType() {
		return assetIdType;
	}

	public int getAssetIdLength() {
		return assetIdLength;
	}

	public int getAssetIdStartValue() {
		return assetIdStartValue;
	}

	/**
	 * A boolean read through a get prefix rather than is still counts as a JavaBeans read method,
	 * and together with setAssetIdAuto it forms the property assetIdAuto.
	 */
	public boolean getAssetIdAuto() {
		return assetIdAuto;
	}

	public String getCreditIdType() {
		return creditIdType;
	}

	public int getCreditIdLength() {
		return creditIdLength;
	}

	public int getCreditIdStartValue() {
		return creditIdStartValue;
	}

	public boolean getCreditIdAuto() {
		return creditIdAuto;
	}

	public boolean getUsingMatchingTable() {
		return usingMatchingTable;
	}

	public int getAccountingPrinciple2Usage() {
		return accountingPrinciple2Usage;
	}

	public int getFinancialDimension1Usage() {
		return financialDimension1Usage;
	}

	/**
	 * Bean introspection leaves a name unchanged when its first two letters are capitals, so
	 * getFD1From and setFD1From form the property FD1From rather than the field name fD1From; the
	 * AG and CMS accessors below behave the same way.
	 */
	public String getFD1From() {
		return fD1From;
	}

	public String getFD1To() {
		return fD1To;
	}

	public int getFinancialDimension2Usage() {
		return financialDimension2Usage;
	}

	public String getFD2From() {
		return fD2From;
	}

	public String getFD2To() {
		return fD2To;
	}

	public int getFinancialDimension3Usage() {
		return financialDimension3Usage;
	}

	public String getFD3From() {
		return fD3From;
	}

	public String getFD3To() {
		return fD3To;
	}

	public int getFinancialDimension4Usage() {
		return financialDimension4Usage;
	}

	public String getFD4From() {
		return fD4From;
	}

	public String getFD4To() {
		return fD4To;
	}

	public int getFinancialDimension5Usage() {
		return financialDimension5Usage;
	}

	public String getFD5From() {
		return fD5From;
	}

	public String getFD5To() {
		return fD5To;
	}

	public int getLastDepreciationRunYear() {
		return lastDepreciationRunYear;
	}

	public int getLastDepreciationRunPeriod() {
		return lastDepreciationRunPeriod;
	}

	public String getFamMemberPrefix() {
		return famMemberPrefix;
	}

	public boolean getAGDebtorUsed() {
		return aGDebtorUsed;
	}

	public boolean getAGCreditorUsed() {
		return aGCreditorUsed;
	}

	public boolean getAGRelationUsed() {
		return aGRelationUsed;
	}

	public boolean getCMSDimension1Used() {
		return cMSDimension1Used;
	}

	public boolean getCMSDimension2Used() {
		return cMSDimension2Used;
	}

	public boolean getCMSDimension3Used() {
		return cMSDimension3Used;
	}

	public int getAGDebtorSequenceNbr() {
		return aGDebtorSequenceNbr;
	}

	public int getAGCreditorSequenceNbr() {
		return aGCreditorSequenceNbr;
	}

	public int getAGRelationSequenceNbr() {
		return aGRelationSequenceNbr;
	}

	public int getAGCMSDimension1SequenceNbr() {
		return aGCMSDimension1SequenceNbr;
	}

	public int getAGCMSDimension2SequenceNbr() {
		return aGCMSDimension2SequenceNbr;
	}

	public int getAGCMSDimension3SequenceNbr() {
		return aGCMSDimension3SequenceNbr;
	}

	public int getLastAggregatedBookYear() {
		return lastAggregatedBookYear;
	}

	public boolean getAggregationInProgress() {
		return aggregationInProgress;
	}

	/**
	 * Returns null until setSeqNr1 is given a value, and assigning that result to an int unboxes
	 * it and throws NullPointerException; the same holds for seqNr2 to seqNr6.
	 */
	public Integer getSeqNr1() {
		return seqNr1;
	}

	public Integer getSeqNr2() {
		return seqNr2;
	}

	public Integer getSeqNr3() {
		return seqNr3;
	}

	public Integer getSeqNr4() {
		return seqNr4;
	}

	public Integer getSeqNr5() {
		return seqNr5;
	}

	public Integer getSeqNr6() {
		return seqNr6;
	}

	public boolean getSeqNr1Mandatory() {
		return seqNr1Mandatory;
	}

	public boolean getSeqNr2Mandatory() {
		return seqNr2Mandatory;
	}

	public boolean getSeqNr3Mandatory() {
		return seqNr3Mandatory;
	}

	public boolean getSeqNr4Mandatory() {
		return seqNr4Mandatory;
	}

	public boolean getSeqNr5Mandatory() {
		return seqNr5Mandatory;
	}

	public boolean getSeqNr6Mandatory() {
		return seqNr6Mandatory;
	}

	public String getDefaultAnalysisCode1() {
		return defaultAnalysisCode1;
	}

	public String getDefaultAnalysisCode2() {
		return defaultAnalysisCode2;
	}

	public String getDefaultAnalysisCode3() {
		return defaultAnalysisCode3;
	}

	public String getDefaultAnalysisCode4() {
		return defaultAnalysisCode4;
	}

	public String getDefaultAnalysisCode5() {
		return defaultAnalysisCode5;
	}

	public String getDefaultAnalysisCode6() {
		return defaultAnalysisCode6;
	}

	public boolean getUseValuationMainAccount() {
		return useValuationMainAccount;
	}


	/**
	 * Stores the argument without a check, so null replaces the empty-string default and a later
	 * getId().length() call would throw; every other String setter behaves the same way.
	 */
	public void setId(String _id) {
		this.id = _id;
	}

	public void setDescription(String _description) {
		this.description = _description;
	}

	public void setInitialBookYear(int _initialBookYear) {
		this.initialBookYear = _initialBookYear;
	}

	public void setCurrentBookYear(int _currentBookYear) {
		this.currentBookYear = _currentBookYear;
	}

	public void setDataSetId(String _dataSetId) {
		this.dataSetId = _dataSetId;
	}

	public void setNumberOfPeriods(int _numberOfPeriods) {
		this.numberOfPeriods = _numberOfPeriods;
	}

	public void setNumberOfCorrectionPeriods(int _numberOfCorrectionPeriods) {
		this.numberOfCorrectionPeriods = _numberOfCorrectionPeriods;
	}

	/**
	 * Passing null returns the batch id to its starting state.
	 */
	public void setCurrentBatchId(Integer _currentBatchId) {
		this.currentBatchId = _currentBatchId;
	}

	public void setAssetIdType(String _assetIdType) {
		this.assetIdType = _assetIdType;
	}

	public void setAssetIdLength(int _assetIdLength) {
		this.assetIdLength = _assetIdLength;
	}

	public void setAssetIdStartValue(int _assetIdStartValue) {
		this.assetIdStartValue = _assetIdStartValue;
	}

	public void setAssetIdAuto(boolean _assetIdAuto) {
		this.assetIdAuto = _assetIdAuto;
	}

	public void setCreditIdType(String _creditIdType) {
		this.creditIdType = _creditIdType;
	}

	public void setCreditIdLength(int _creditIdLength) {
		this.creditIdLength = _creditIdLength;
	}

	public void setCreditIdStartValue(int _creditIdStartValue) {
		this.creditIdStartValue = _creditIdStartValue;
	}

	public void setCreditIdAuto(boolean _creditIdAuto) {
		this.creditIdAuto = _creditIdAuto;
	}

	public void setUsingMatchingTable(boolean _usingMatchingTable) {
		this.usingMatchingTable = _usingMatchingTable;
	}

	public void setAccountingPrinciple2Usage(int _accountingPrinciple2Usage) {
		this.accountingPrinciple2Usage = _accountingPrinciple2Usage;
	}

	public void setFinancialDimension1Usage(int _financialDimension1Usage) {
		this.financialDimension1Usage = _financialDimension1Usage;
	}

	public void setFD1From(String _fD1From) {
		this.fD1From = _fD1From;
	}

	public void setFD1To(String _fD1To) {
		this.fD1To = _fD1To;
	}

	public void setFinancialDimension2Usage(int _financialDimension2Usage) {
		this.financialDimension2Usage = _financialDimension2Usage;
	}

	public void setFD2From(String _fD2From) {
		this.fD2From = _fD2From;
	}

	public void setFD2To(String _fD2To) {
		this.fD2To = _fD2To;
	}

	public void setFinancialDimension3Usage(int _financialDimension3Usage) {
		this.financialDimension3Usage = _financialDimension3Usage;
	}

	public void setFD3From(String _fD3From) {
		this.fD3From = _fD3From;
	}

	public void setFD3To(String _fD3To) {
		this.fD3To = _fD3To;
	}

	public void setFinancialDimension4Usage(int _financialDimension4Usage) {
		this.financialDimension4Usage = _financialDimension4Usage;
	}

	public void setFD4From(String _fD4From) {
		this.fD4From = _fD4From;
	}

	public void setFD4To(String _fD4To) {
		this.fD4To = _fD4To;
	}

	public void setFinancialDimension5Usage(int _financialDimension5Usage) {
		this.financialDimension5Usage = _financialDimension5Usage;
	}

	public void setFD5From(String _fD5From) {
		this.fD5From = _fD5From;
	}

	public void setFD5To(String _fD5To) {
		this.fD5To = _fD5To;
	}

	/**
	 * Updates only the year; call setLastDepreciationRunPeriod as well to keep year and period in
	 * step.
	 */
	public void setLastDepreciationRunYear(int _lastDepreciationRunYear) {
		this.lastDepreciationRunYear = _lastDepreciationRunYear;
	}

	public void setLastDepreciationRunPeriod(int _lastDepreciationRunPeriod) {
		this.lastDepreciationRunPeriod = _lastDepreciationRunPeriod;
	}

	public void setFamMemberPrefix(String _famMemberPrefix) {
		this.famMemberPrefix = _famMemberPrefix;
	}

	public void setAGDebtorUsed(boolean _aGDebtorUsed) {
		this.aGDebtorUsed = _aGDebtorUsed;
	}

	public void setAGCreditorUsed(boolean _aGCreditorUsed) {
		this.aGCreditorUsed = _aGCreditorUsed;
	}

	public void setAGRelationUsed(boolean _aGRelationUsed) {
		this.aGRelationUsed = _aGRelationUsed;
	}

	public void setCMSDimension1Used(boolean _cMSDimension1Used) {
		this.cMSDimension1Used = _cMSDimension1Used;
	}

	public void setCMSDimension2Used(boolean _cMSDimension2Used) {
		this.cMSDimension2Used = _cMSDimension2Used;
	}

	public void setCMSDimension3Used(boolean _cMSDimension3Used) {
		this.cMSDimension3Used = _cMSDimension3Used;
	}

	public void setAGDebtorSequenceNbr(int _aGDebtorSequenceNbr) {
		this.aGDebtorSequenceNbr = _aGDebtorSequenceNbr;
	}

	public void setAGCreditorSequenceNbr(int _aGCreditorSequenceNbr) {
		this.aGCreditorSequenceNbr = _aGCreditorSequenceNbr;
	}

	public void setAGRelationSequenceNbr(int _aGRelationSequenceNbr) {
		this.aGRelationSequenceNbr = _aGRelationSequenceNbr;
	}

	public void setAGCMSDimension1SequenceNbr(int _aGCMSDimension1SequenceNbr) {
		this.aGCMSDimension1SequenceNbr = _aGCMSDimension1SequenceNbr;
	}

	public void setAGCMSDimension2SequenceNbr(int _aGCMSDimension2SequenceNbr) {
		this.aGCMSDimension2SequenceNbr = _aGCMSDimension2SequenceNbr;
	}

	public void setAGCMSDimension3SequenceNbr(int _aGCMSDimension3SequenceNbr) {
		this.aGCMSDimension3SequenceNbr = _aGCMSDimension3SequenceNbr;
	}

	public void setLastAggregatedBookYear(int _lastAggregatedBookYear) {
		this.lastAggregatedBookYear = _lastAggregatedBookYear;
	}

	public void setAggregationInProgress(boolean _aggregationInProgress) {
		this.aggregationInProgress = _aggregationInProgress;
	}

	public void setSeqNr1(Integer _seqNr1) {
		this.seqNr1 = _seqNr1;
	}

	public void setSeqNr2(Integer _seqNr2) {
		this.seqNr2 = _seqNr2;
	}

	public void setSeqNr3(Integer _seqNr3) {
		this.seqNr3 = _seqNr3;
	}

	public void setSeqNr4(Integer _seqNr4) {
		this.seqNr4 = _seqNr4;
	}

	public void setSeqNr5(Integer _seqNr5) {
		this.seqNr5 = _seqNr5;
	}

	public void setSeqNr6(Integer _seqNr6) {
		this.seqNr6 = _seqNr6;
	}

	/**
	 * Sets only the flag; it neither requires nor assigns a value for seqNr1.
	 */
	public void setSeqNr1Mandatory(boolean _seqNr1Mandatory) {
		this.seqNr1Mandatory = _seqNr1Mandatory;
	}

	public void setSeqNr2Mandatory(boolean _seqNr2Mandatory) {
		this.seqNr2Mandatory = _seqNr2Mandatory;
	}

	public void setSeqNr3Mandatory(boolean _seqNr3Mandatory) {
		this.seqNr3Mandatory = _seqNr3Mandatory;
	}

	public void setSeqNr4Mandatory(boolean _seqNr4Mandatory) {
		this.seqNr4Mandatory = _seqNr4Mandatory;
	}

	public void setSeqNr5Mandatory(boolean _seqNr5Mandatory) {
		this.seqNr5Mandatory = _seqNr5Mandatory;
	}

	public void setSeqNr6Mandatory(boolean _seqNr6Mandatory) {
		this.seqNr6Mandatory = _seqNr6Mandatory;
	}

	public void setDefaultAnalysisCode1(String _defaultAnalysisCode1) {
		this.defaultAnalysisCode1 = _defaultAnalysisCode1;
	}

	public void setDefaultAnalysisCode2(String _defaultAnalysisCode2) {
		this.defaultAnalysisCode2 = _defaultAnalysisCode2;
	}

	public void setDefaultAnalysisCode3(String _defaultAnalysisCode3) {
		this.defaultAnalysisCode3 = _defaultAnalysisCode3;
	}

	public void setDefaultAnalysisCode4(String _defaultAnalysisCode4) {
		this.defaultAnalysisCode4 = _defaultAnalysisCode4;
	}

	public void setDefaultAnalysisCode5(String _defaultAnalysisCode5) {
		this.defaultAnalysisCode5 = _defaultAnalysisCode5;
	}

	public void setDefaultAnalysisCode6(String _defaultAnalysisCode6) {
		this.defaultAnalysisCode6 = _defaultAnalysisCode6;
	}

	/**
	 * Plain assignment; since the field has no initializer, an instance that never passes through
	 * this setter reports false.
	 */
	public void setUseValuationMainAccount(boolean _useValuationMainAccount) {
		this.useValuationMainAccount = _useValuationMainAccount;
	}

}
