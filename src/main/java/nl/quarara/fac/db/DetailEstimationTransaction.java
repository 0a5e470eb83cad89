/*
 * Declares the business-object view of one detail estimation transaction, identified by company
 * id, parent number and year. Its string constants name the properties that the getters and
 * setters expose. An object can hand out its values as a DetailEstimationTransactionDataBean, take
 * a bean back through update, delete itself, and reach the TotalEstimationTransaction it belongs
 * to.
 */
package nl.quarara.fac.db;

import java.math.BigDecimal;

import nl.quarara.jsql.BusinessObject;

public abstract interface DetailEstimationTransaction extends BusinessObject {
  public static final String COMPANY_ID = "companyId";
  public static final String PARENT_NUMBER = "parentNumber";
  public static final String CREDIT_ID = "creditId";
  public static final String ESTIMATION_TRANSACTION_TYPE = "estimationTransactionType";
  /**
   * The value "bBVCategory" follows the field name in DetailEstimationTransactionDataBean, with a
   * lowercase first letter.
   */
  public static final String BBV_CATEGORY = "bBVCategory";
  public static final String DETAIL_TRANSACTION_AMOUNT = "detailTransactionAmount";
  public static final String STATE = "state";
  public static final String YEAR = "year";

  String getCompanyId()
    throws Exception;

  int getParentNumber()
    throws Exception;

  int getYear()
    throws Exception;

  String getCreditId()
    throws Exception;

  int getEstimationTransactionType()
    throws Exception;

  int getBBVCategory()
    throws Exception;

  BigDecimal getDetailTransactionAmount()
    throws Exception;

  int getState()
    throws Exception;

  /**
   * Gives the owner typed as TotalEstimationTransaction, while ownedByBusinessObject gives it as a
   * plain BusinessObject.
   */
  TotalEstimationTransaction getOwnedByTotalEstimationTransactionAsDetailEstimationTransactions()
    throws Exception;

  BusinessObject ownedByBusinessObject()
    throws Exception;

  /**
   * Setters exist for creditId, type, category, amount, state and year, but not for companyId or
   * parentNumber, so those two cannot be changed through this interface.
   */
  void setCreditId(String creditId)
    throws Exception;

  void setEstimationTransactionType(int estimationTransactionType)
    throws Exception;

  void setBBVCategory(int bBVCategory)
    throws Exception;

  void setDetailTransactionAmount(BigDecimal detailTransactionAmount)
    throws Exception;

  void setState(int state)
    throws Exception;

  DetailEstimationTransactionDataBean getDataBean()
    throws Exception;

  DetailEstimationTransactionDataBean getDetailEstimationTransactionDataBean()
    throws Exception;

  void delete()
    throws Exception;

  void update(DetailEstimationTransactionDataBean dataBean)
    throws Exception;

  /**
   * year is also one of the three fields of DetailEstimationTransactionPK, yet unlike companyId
   * and parentNumber it has a setter here.
   */
  void setYear(int year)
    throws Exception;
}
