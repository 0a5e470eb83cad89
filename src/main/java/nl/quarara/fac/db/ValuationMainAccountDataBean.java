package nl.quarara.fac.db;

/**
* Implementation of the DataBean.
* @generated
*/
public class ValuationMainAccountDataBean implements java.io.Serializable
{
  // Datafields
  protected String companyId = "";
  protected String cora = "";
  protected String assetId = "";
  protected int accountingPrinciple = 0;
  protected int bookYearFrom = 0;
  protected int periodFrom = 0;
  protected String mainAccountId1 = "";
  protected String mainAccountId2 = "";
  protected String mainAccountId3 = "";
  protected String mainAccountId4 = "";
  protected String mainAccountId5 = "";
  protected String mainAccountId6 = "";
  protected String mainAccountId7 = "";
  protected String mainAccountId8 = "";
  protected String mainAccountId9 = "";

  // Parameterless Constructor
  /**
  * ValuationMainAccountDataBean constructor.
  * @generated
  */
  public ValuationMainAccountDataBean(){}

  // Getters
  /**
  * Geef de waarde van companyId.
  * @generated
  */
  public String getCompanyId()
  {
    return companyId;
  }

  /**
  * Geef de waarde van cora.
  * @generated
  */
  public String getCora()
  {
    return cora;
  }

  /**
  * Geef de waarde van assetId.
  * @generated
  */
  public String getAssetId()
  {
    return assetId;
  }

  /**
  * Geef de waarde van accountingPrinciple.
  * @generated
  */
  public int getAccountingPrinciple()
  {
    return accountingPrinciple;
  }

  /**
  * Geef de waarde van bookYearFrom.
  * @generated
  */
  public int getBookYearFrom()
  {
    return bookYearFrom;
  }

  /**
  * Geef de waarde van periodFrom.
  * @generated
  */
  public int getPeriodFrom()
  {
    return periodFrom;
  }

  /**
  * Geef de waarde van mainAccountId1.
  * @generated
  */
  public String getMainAccountId1()
  {
    return mainAccountId1;
  }

  /**
  * Geef de waarde van mainAccountId2.
  * @generated
  */
  public String getMainAccountId2()
  {
    return mainAccountId2;
  }

  /**
  * Geef de waarde van mainAccountId3.
  * @generated
  */
  public String getMainAccountId3()
  {
    return mainAccountId3;
  }

  /**
  * Geef de waarde van mainAccountId4.
  * @generated
  */
  public String getMainAccountId4()
  {
    return mainAccountId4;
  }

  /**
  * Geef de waarde van mainAccountId5.
  * @generated
  */
  public String getMainAccountId5()
  {
    return mainAccountId5;
  }

  /**
  * Geef de waarde van mainAccountId6.
  * @generated
  */
  public String getMainAccountId6()
  {
    return mainAccountId6;
  }

  /**
  * Geef de waarde van mainAccountId7.
  * @generated
  */
  public String getMainAccountId7()
  {
    return mainAccountId7;
  }

  /**
  * Geef de waarde van mainAccountId8.
  * @generated
  */
  public String getMainAccountId8()
  {
    return mainAccountId8;
  }

  /**
  * Geef de waarde van mainAccountId9.
  * @generated
  */
  public String getMainAccountId9()
  {
    return mainAccountId9;
  }

  // Setters
  /**
  * Zet de waarde van companyId.
  * @generated
  */
  public void setCompanyId(String _companyId)
  {
    this.companyId = _companyId;
  }

  /**
  * Zet de waarde van cora.
  * @generated
  */
  public void setCora(String _cora)
  {
    this.cora = _cora;
  }

  /**
  * Zet de waarde van assetId.
  * @generated
  */
  public void setAssetId(String _assetId)
  {
    this.assetId = _assetId;
  }

  /**
  * Zet de waarde van accountingPrinciple.
  * @generated
  */
  public void setAccountingPrinciple(int _accountingPrinciple)
  {
    this.accountingPrinciple = _accountingPrinciple;
  }

  /**
  * Zet de waarde van bookYearFrom.
  * @generated
  */
  public void setBookYearFrom(int _bookYearFrom)
  {
    this.bookYearFrom = _bookYearFrom;
  }

  /**
  * Zet de waarde van periodFrom.
  * @generated
  */
  public void setPeriodFrom(int _periodFrom)
  {
    this.periodFrom = _periodFrom;
  }

  /**
  * Zet de waarde van mainAccountId1.
  * @generated
  */
  public void setMainAccountId1(String _mainAccountId1)
  {
    this.mainAccountId1 = _mainAccountId1;
  }

  /**
  * Zet de waarde van mainAccountId2.
  * @generated
  */
  public void setMainAccountId2(String _mainAccountId2)
  {
    this.mainAccountId2 = _mainAccountId2;
  }

  /**
  * Zet de waarde van mainAccountId3.
  * @generated
  */
  public void setMainAccountId3(String _mainAccountId3)
  {
    this.mainAccountId3 = _mainAccountId3;
  }

  /**
  * Zet de waarde van mainAccountId4.
  * @generated
  */
  public void setMainAccountId4(String _mainAccountId4)
  {
    this.mainAccountId4 = _mainAccountId4;
  }

  /**
  * Zet de waarde van mainAccountId5.
  * @generated
  */
  public void setMainAccountId5(String _mainAccountId5)
  {
    this.mainAccountId5 = _mainAccountId5;
  }

  /**
  * Zet de waarde van mainAccountId6.
  * @generated
  */
  public void setMainAccountId6(String _mainAccountId6)
  {
    this.mainAccountId6 = _mainAccountId6;
  }

  /**
  * Zet de waarde van mainAccountId7.
  * @generated
  */
  public void setMainAccountId7(String _mainAccountId7)
  {
    this.mainAccountId7 = _mainAccountId7;
  }

  /**
  * Zet de waarde van mainAccountId8.
  * @generated
  */
  public void setMainAccountId8(String _mainAccountId8)
  {
    this.mainAccountId8 = _mainAccountId8;
  }

  /**
  * Zet de waarde van mainAccountId9.
  * @generated
  */
  public void setMainAccountId9(String _mainAccountId9)
  {
    this.mainAccountId9 = _mainAccountId9;
  }

}
