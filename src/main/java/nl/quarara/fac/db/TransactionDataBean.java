/*
 * Serializable carrier for every field of one transaction row, passed to and from the transaction
 * manager's create and add methods. Each field has a plain getter and setter with no checks, so
 * values are stored as given, null included. Most fields start with a non-null default. A few
 * strings and both dates start null, and the BigDecimal fields start at zero with a fixed scale.
 */
package nl.quarara.fac.db;

public class TransactionDataBean
		implements java.io.Serializable
{
  /**
   * Together with documentNr and seqNr this holds the same three values that make up TransactionPK
   * and the key-based TransactionManager.create.
   */
  protected String companyId = "";
  protected int documentNr = 0;
  protected int seqNr = 0;
  protected String description = "";
  protected String gLDescription = "";
  protected String cora = "";
  /**
   * No default, so getAssetId returns null until set, unlike the empty-string fields around it.
   */
  protected String assetId;
  /**
   * bookYear and period are stored apart from the journalization year and period below; nothing in
   * this class keeps the two pairs in step.
   */
  protected int bookYear = 0;
  protected int period = 0;
  protected int bookYearForJournalization = 0;
  protected int periodForJournalization = 0;
  protected int accountingPrinciple = 0;
  protected int mainTransactionType = 0;
  protected int transactionType = 0;
  protected int batchId = 0;
  /**
   * Left null by default, like assetId and creditId.
   */
  protected String incomingFinancialTransactionId;
  protected String daybookId = "";
  protected String voucherId = "";
  /**
   * voucherDate and creationDate have no default, and their getters return the stored Date object
   * itself, so changing the returned Date changes this bean too.
   */
  protected java.util.Date voucherDate;
  protected String proFormaTypeId = "";
  protected int reasonCode = 0;
  /**
   * The five dimension ids all default to empty strings.
   */
  protected String finDimId1 = "";
  protected String finDimId2 = "";
  protected String finDimId3 = "";
  protected String finDimId4 = "";
  protected String finDimId5 = "";
  /**
   * Integer codes such as state, reasonCode, infoLevel and journalingState default to 0, and any
   * int can be stored; this class gives no range for them.
   */
  protected int state = 0;
  /**
   * Amounts start at 0.00 with scale 2. The value already has two decimals, so ROUND_HALF_EVEN
   * never rounds anything here. A setter replaces the object with whatever scale the caller gives;
   * for example, setAmount1(new BigDecimal("1.5")) leaves amount1 at scale 1.
   */
  protected java.math.BigDecimal amount1 = (new java.math.BigDecimal( "0.00" ).setScale( 2 , java.math.BigDecimal.ROUND_HALF_EVEN ));
  protected java.math.BigDecimal amount2 = (new java.math.BigDecimal( "0.00" ).setScale( 2 , java.math.BigDecimal.ROUND_HALF_EVEN ));
  protected java.math.BigDecimal amount3 = (new java.math.BigDecimal( "0.00" ).setScale( 2 , java.math.BigDecimal.ROUND_HALF_EVEN ));
  protected String correctionCodeDC = "";
  protected int infoLevel = 0;
  protected int revCode = 0;
  /**
   * revDocumentNr and revSeqNr form an int pair shaped like documentNr and seqNr, and both default
   * to 0.
   */
  protected int revDocumentNr = 0;
  protected int revSeqNr = 0;
  protected int journalingState = 0;
  /**
   * The four main accounts default to empty strings, and setting them does not change
   * mainAccountsSet.
   */
  protected String mainAccount1 = "";
  protected String mainAccount2 = "";
  protected String mainAccount3 = "";
  protected String mainAccount4 = "";
  /**
   * Because the getter is named getIsBudget, JavaBeans introspection reports the property as
   * isBudget, not budget.
   */
  protected boolean isBudget = false;
  protected int bookingIndicator = 0;
  /**
   * Defaults to 0.000 at scale 3, one decimal place more than the amount fields.
   */
  protected java.math.BigDecimal originalInterestPercentage = (new java.math.BigDecimal( "0.000" ).setScale( 3 , java.math.BigDecimal.ROUND_HALF_EVEN ));
  protected java.util.Date creationDate;
  protected String createdByUser = "";
  /**
   * Aggregation document and sequence numbers default to 0, the same as the main pair.
   */
  protected int aggregationDocumentNr = 0;
  protected int aggregationSeqNr = 0;
  protected String alternativeCompanyId = "";
  protected int disinvestmentReasonCode = 0;
  /**
   * The five journaling terms default to 0 and are set one by one, with no relation enforced
   * between them.
   */
  protected int journalingTerm1 = 0;
  protected int journalingTerm2 = 0;
  protected int journalingTerm3 = 0;
  protected int journalingTerm4 = 0;
  protected int journalingTerm5 = 0;
  /**
   * No default, so getCreditId returns null until set.
   */
  protected String creditId;
  /**
   * Declared as an int rather than a boolean, so values other than 0 and 1 can be stored.
   */
  protected int suppressContraBooking = 0;
  /**
   * Same 0.00, scale 2 default as the amount fields.
   */
  protected java.math.BigDecimal correctionAmount445 = (new java.math.BigDecimal( "0.00" ).setScale( 2 , java.math.BigDecimal.ROUND_HALF_EVEN ));
  /**
   * Starts false and changes only through setMainAccountsSet, never as a side effect of the
   * mainAccount setters.
   */
  protected boolean mainAccountsSet = false;
    
  public String getCompanyId( )
  {
    return companyId;
  }

  public int getDocumentNr( )
  {
    return documentNr;
  }
  
  public int getSeqNr( )
  {
    return seqNr;
  }

  public String getDescription( )
  {
    return description;
  }
  
  public String getGLDescription( )
  {
    return gLDescription;
  }

  public String getCora( )
  {
    return cora;
  }
  
  public String getAssetId( )
  {
    return assetId;
  }
  
  public int getBookYear( )
  {
    return bookYear;
  }

  public int getPeriod( )
  {
    return period;
  }
  
  public int getBookYearForJournalization( )
  {
    return bookYearForJournalization;
  }
  
  public int getPeriodForJournalization( )
  {
    return periodForJournalization;
  }
  
  public int getAccountingPrinciple( )
  {
    return accountingPrinciple;
  }
  
  public int getMainTransactionType( )
  {
    return mainTransactionType;
  }
  
  public int getTransactionType( )
  {
    return transactionType;
  }
  
  public int getBatchId( )
  {
    return batchId;
  }
  
  public String getIncomingFinancialTransactionId( )
  {
    return incomingFinancialTransactionId;
  }
  
  public String getDaybookId( )
  {
    return daybookId;
  }
  
  public String getVoucherId( )
  {
    return voucherId;
  }

  /**
   * Returns the stored reference, not a copy, so changes made to it by a caller are seen by this
   * bean.
   */
  public java.util.Date getVoucherDate()
  {
    return voucherDate;
  }
  
  public String getProFormaTypeId( )
  {
    return proFormaTypeId;
  }
  
  public int getReasonCode( )
  {
    return reasonCode;
  }
  
  public String getFinDimId1( )
  {
    return finDimId1;
  }
  
  public String getFinDimId2( )
  {
    return finDimId2;
  }
  
  public String getFinDimId3( )
  {
    return finDimId3;
  }
  
  public String getFinDimId4( )
  {
    return finDimId4;
  }
  
  public String getFinDimId5( )
  {
    return finDimId5;
  }
  
  public int getState( )
  {
    return state;
  }
  
  /**
   * BigDecimal is immutable, so a caller cannot change this field through the returned value.
   */
  public java.math.BigDecimal getAmount1( )
  {
    return amount1;
  }
    
  public java.math.BigDecimal getAmount2( )
  {
    return amount2;
  }
  
  public java.math.BigDecimal getAmount3( )
  {
    return amount3;
  }
  
  public String getCorrectionCodeDC( )
  {
    return correctionCodeDC;
  }

  public int getInfoLevel( )
  {
    return infoLevel;
  }
  
  public int getRevCode( )
  {
    return revCode;
  }
  public int getRevDocumentNr( )
  {
    return revDocumentNr;
  }
  public int getRevSeqNr( )
  {
    return revSeqNr;
  }
  
  public int getJournalingState( )
  {
    return journalingState;
  }

  public String getMainAccount1( )
  {
    return mainAccount1;
  }

  public String getMainAccount2( )
  {
    return mainAccount2;
  }

  public String getMainAccount3( )
  {
    return mainAccount3;
  }

  public String getMainAccount4( )
  {
    return mainAccount4;
  }

	/**
	 * The getter name gives bean tools the property name isBudget.
	 */
	public boolean getIsBudget( )
  {
    return isBudget;
  }

  public int getBookingIndicator( )
  {
    return bookingIndicator;
  }

  public java.math.BigDecimal getOriginalInterestPercentage( )
  {
    return originalInterestPercentage;
  }

	public java.util.Date getCreationDate()
  {
    return creationDate;
  }
  
  public String getCreatedByUser()
  {
    return createdByUser;
  }
  
  public int getAggregationDocumentNr( )
  {
    return aggregationDocumentNr;
  }
  
  public int getAggregationSeqNr( )
  {
    return aggregationSeqNr;
  }
  
  public String getAlternativeCompanyId( )
  {
  	return alternativeCompanyId;
  }
  
  public int getDisinvestmentReasonCode( )
  {
    return disinvestmentReasonCode;
  }
    
  public int getJournalingTerm1( )
  {
    return journalingTerm1;
  }
	  
  public int getJournalingTerm2( )
  {
      return journalingTerm2;
  }
	  
  public int getJournalingTerm3( )
  {
      return journalingTerm3;
  }
	  
  public int getJournalingTerm4( )
  {
      return journalingTerm4;
  }
	  
  public int getJournalingTerm5( )
  {
    return journalingTerm5;
  }
  
  public String getCreditId()
  {
    return creditId;
  }

  public int getSuppressContraBooking( )
  {
    return suppressContraBooking;
  }

  public java.math.BigDecimal getCorrectionAmount445()
  {
    return correctionAmount445;
  }
  
  /**
   * Reports only what the last setMainAccountsSet call stored, whatever the mainAccount fields now
   * hold.
   */
  public boolean getMainAccountsSet( )
  {
    return mainAccountsSet;
  }

  public void setCompanyId( String _companyId )
  {
    companyId = _companyId;
  }

  public void setDocumentNr( int _documentNr )
  {
    documentNr = _documentNr;
  }

  public void setSeqNr( int _seqNr )
  {
    seqNr = _seqNr;
  }

  public void setDescription( String _description )
  {
    description = _description;
  }
  
  public void setGLDescription( String _gLDescription )
  {
    gLDescription = _gLDescription;
  }

  public void setCora( String _cora )
  {
    cora = _cora;
  }
  
  /**
   * Accepts null, which returns the field to its default state.
   */
  public void setAssetId( String _assetId )
  {
    assetId = _assetId;
  }
  
  public void setBookYear( int _bookYear )
  {
    bookYear = _bookYear;
  }
  
  public void setPeriod( int _period )
  {
    period = _period;
  }
  
	public void setBookYearForJournalization( int _bookYearForJournalization )
  {
    bookYearForJournalization = _bookYearForJournalization;
  }
  
	public void setPeriodForJournalization( int _periodForJournalization )
  {
    periodForJournalization = _periodForJournalization;
  }
	

  public void setAccountingPrinciple( int _accountingPrinciple )
  {
    accountingPrinciple = _accountingPrinciple;
  }
  
  public void setMainTransactionType( int _mainTransactionType )
  {
    mainTransactionType = _mainTransactionType;
  }
  
  public void setTransactionType( int _transactionType )
  {
    transactionType = _transactionType;
  }
  
  public void setBatchId( int _batchId )
  {
    batchId = _batchId;
  }

  public void setIncomingFinancialTransactionId( String _incomingFinancialTransactionId )
  {
    incomingFinancialTransactionId = _incomingFinancialTransactionId;
  }
  
  public void setDaybookId( String _daybookId )
  {
    daybookId = _daybookId;
  }
  
  public void setVoucherId( String _voucherId )
  {
    voucherId = _voucherId;
  }
  
  /**
   * Keeps the caller's Date object, so later changes to that object show through getVoucherDate.
   */
  public void setVoucherDate(java.util.Date _voucherDate)
  {
    voucherDate = _voucherDate;
  }
  
  public void setProFormaTypeId( String _proFormaTypeId )
  {
    proFormaTypeId = _proFormaTypeId;
  }
  public void setReasonCode( int _reasonCode )
  {
    reasonCode = _reasonCode;
  }

  public void setFinDimId1( String _finDimId1 )
  {
    finDimId1 = _finDimId1;
  }
  
  public void setFinDimId2( String _finDimId2 )
  {
    finDimId2 = _finDimId2;
  }
  
  public void setFinDimId3( String _finDimId3 )
  {
    finDimId3 = _finDimId3;
  }
  
  public void setFinDimId4( String _finDimId4 )
  {
    finDimId4 = _finDimId4;
  }
  
  public void setFinDimId5( String _finDimId5 )
  {
    finDimId5 = _finDimId5;
  }
  
  public void setState( int _state )
  {
    state = _state;
  }
  
  /**
   * No null check or rescaling; the next amount setters behave the same way.
   */
  public void setAmount1( java.math.BigDecimal _amount1 )
  {
    amount1 = _amount1;
  }
    
  public void setAmount2( java.math.BigDecimal _amount2 )
  {
    amount2 = _amount2;
  }
  
  public void setAmount3( java.math.BigDecimal _amount3 )
  {
    amount3 = _amount3;
  }
  
  public void setCorrectionCodeDC( String _correctionCodeDC )
  {
    correctionCodeDC = _correctionCodeDC;
  }
  
  public void setInfoLevel( int _infoLevel )
  {
    infoLevel = _infoLevel;
  }
  public void setRevCode( int _revCode )
  {
    revCode = _revCode;
  }
  public void setRevDocumentNr( int _revDocumentNr )
  {
    revDocumentNr = _revDocumentNr;
  }
  public void setRevSeqNr( int _revSeqNr )
  {
    revSeqNr = _revSeqNr;
  }

  public void setJournalingState( int _journalingState )
  {
    journalingState = _journalingState;
  }

  public void setMainAccount1( String _mainAccount1 )
  {
    mainAccount1 = _mainAccount1;
  }

  public void setMainAccount2( String _mainAccount2 )
  {
    mainAccount2 = _mainAccount2;
  }

  public void setMainAccount3( String _mainAccount3 )
  {
    mainAccount3 = _mainAccount3;
  }

  public void setMainAccount4( String _mainAccount4 )
  {
    mainAccount4 = _mainAccount4;
  }

	public void setIsBudget( boolean _isBudget )
  {
    isBudget = _isBudget;
  }
  
  public void setBookingIndicator( int _bookingIndicator )
  {
    bookingIndicator = _bookingIndicator;
  }
  
  /**
   * Stored as given; the scale is not forced back to 3.
   */
  public void setOriginalInterestPercentage( java.math.BigDecimal _originalInterestPercentage )
  {
    originalInterestPercentage = _originalInterestPercentage;
  }
  
  /**
   * Keeps the caller's Date reference, just as setVoucherDate does.
   */
  public void setCreationDate( java.util.Date _creationDate )
  {
    creationDate = _creationDate;
  }
  
  public void setCreatedByUser( String _createdByUser )
  {
    createdByUser = _createdByUser;
  }
  
  public void setAggregationDocumentNr( int _aggregationDocumentNr )
  {
    aggregationDocumentNr = _aggregationDocumentNr;
  }
  
  public void setAggregationSeqNr( int _aggregationSeqNr )
  {
  	aggregationSeqNr = _aggregationSeqNr;
  }
  
  public void setAlternativeCompanyId( String _alternativeCompanyId )
  {
    alternativeCompanyId = _alternativeCompanyId;
  }
  
  public void setDisinvestmentReasonCode( int _disinvestmentReasonCode )
  {
    disinvestmentReasonCode = _disinvestmentReasonCode;
  }
  
  public void setJournalingTerm1( int _journalingTerm1 )
	{
		journalingTerm1 = _journalingTerm1;
	}
	  
  public void setJournalingTerm2( int _journalingTerm2 )
	{
		journalingTerm2 = _journalingTerm2;
	}
	  
  public void setJournalingTerm3( int _journalingTerm3 )
	{
		journalingTerm3 = _journalingTerm3;
	}
	  
  public void setJournalingTerm4( int _journalingTerm4 )
	{
		journalingTerm4 = _journalingTerm4;
	}
	  
  public void setJournalingTerm5( int _journalingTerm5 )
	{
		journalingTerm5 = _journalingTerm5;
	}
  
  /**
   * Accepts null, which returns the field to its default state.
   */
  public void setCreditId(String _creditId)
  {
    creditId = _creditId;
  }
	  
  /**
   * Any int is stored, with no check that it is 0 or 1.
   */
  public void setSuppressContraBooking( int _suppressContraBooking )
  {
    suppressContraBooking = _suppressContraBooking;
  }
  
  /**
   * Replaces the 0.00 default without forcing scale 2.
   */
  public void setCorrectionAmount445( java.math.BigDecimal _correctionAmount445 )
  {
    correctionAmount445 = _correctionAmount445;
  }
  
  /**
   * The only way to change the flag; the mainAccount setters leave it alone.
   */
  public void setMainAccountsSet( boolean _mainAccountsSet )
  {
    mainAccountsSet = _mainAccountsSet;
  }

}//class
