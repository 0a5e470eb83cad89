/*
 * Manages the default settings that each environment keeps per accounting principle, stored in the
 * environment's own library through getDBData(environment.getFacLib()). initialCreate seeds the
 * rows for a new environment and is called by EnvironmentBO.create inside that method's open
 * transaction. get looks up one row by principle number, update overwrites every setting of a row
 * already loaded by the caller, and delete removes a row. A missing key comes back as
 * "key_not_found" in the second array slot rather than as an exception, and update and delete
 * return null on success or an error code from investigate.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;

import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefault;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefaultDataBean;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefaultManager;
import nl.quarara.fac.db.EnvironmentAccountingPrincipleDefaultManagerFactory;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

/**
 * All members are static, and the class is abstract, so it is used only through its static methods
 * and never instantiated.
 */
public abstract class EnvironmentAccountingPrincipleDefaultBO extends BOAdapter
{

  /**
   * Retreive a EnvironmentAccountingPrincipleDefault by its primary key
   * 
   * @param environment The environment
   * @param accountingPrinciple The accounting principle id
   * @return Object[{@link EnvironmentAccountingPrincipleDefault}, errorcode]
   * @throws Exception
   */
  public static Object[] get(Environment environment, int accountingPrinciple) throws Exception
  {
    // Slot 0 receives the row found and slot 1 the error code; on a FinderException slot 0 stays
    // null.
    Object[] result = new Object[2];
    DBData dbData = getDBData(environment.getFacLib());
    try
    {
      EnvironmentAccountingPrincipleDefaultManager manager = EnvironmentAccountingPrincipleDefaultManagerFactory.getInstance(dbData);
      result[0] = manager.findByPrimaryKey(accountingPrinciple);
    }
    catch (FinderException e)
    {
      // Only a FinderException becomes an error code; any other exception from the manager reaches
      // the caller.
      result[1] = "key_not_found";
    }
    return result;
  }
  /**
   * Create EnvironmentAccountingPrincipleDefaults for a new environment
   * @param environment The new environment
   * @throws Exception
   */
  static void initialCreate(Environment environment) throws Exception
  {
    DBData dbData = getDBData(environment.getFacLib());

    EnvironmentAccountingPrincipleDefaultManager manager = EnvironmentAccountingPrincipleDefaultManagerFactory.getInstance(dbData);
    // Creates one row for each principle number 1 through 4, since the bound 5 is exclusive. Every
    // principle except 3 gets depreciation on with method 1; principle 3 gets depreciation off
    // with method 99.
    for (int accountingPrinciple = 1; accountingPrinciple < 5; accountingPrinciple++)
    {
      EnvironmentAccountingPrincipleDefaultDataBean dataBean = new EnvironmentAccountingPrincipleDefaultDataBean();
      dataBean.setAccountingPrinciple(accountingPrinciple);
      dataBean.setStartPeriodHandlingMethod(1);
      dataBean.setCalculateInterest(false);
      dataBean.setInterestCalculationMethod(0);
      if (accountingPrinciple != 3)
      {
        dataBean.setCalculateDepreciation(true);
        dataBean.setDepreciationMethod(1);
      }
      else
      {
        dataBean.setCalculateDepreciation(false);
        dataBean.setDepreciationMethod(99);

      }

      // Journaling ends as 1 for principles 1 and 3 and as 9 for principles 2 and 4. For principle
      // 3 this first check sets 9, and the check below then replaces it with 1.
      if (accountingPrinciple != 1)
      {
        dataBean.setJournalingMethod(9);
      }
      else
      {
        dataBean.setJournalingMethod(1);
      }
      if (accountingPrinciple == 3)
      {
        dataBean.setJournalingMethod(1);
      }
      // A new environment starts with no year percentage, interest or annuity interest table
      // linked; update is the method that sets them later.
      dataBean.setYearPercentageTableId(null);
      dataBean.setInterestTableId(null);
      dataBean.setAnnuityInterestTableId(null);

      // No transaction is begun here, so the rows join the transaction opened by
      // EnvironmentBO.create, which commits them or hands a failure to investigate.
      manager.create(dataBean);
    }
  }



  /**
   * Save the settings for a accountingprincipledefault
   * 
   * @param environment
   * @param eapd
   * @param calculateDepreciation
   * @param depreciationMethod
   * @param yearPercentageTableId
   * @param degressivePercentage
   * @param annuityInterestTableId
   * @param annuityPercentage
   * @param startPeriodHandlingMethod
   * @param calculateInterest
   * @param interestCalculationMethod
   * @param interestTableId
   * @param interestPercentage
   * @param journalingMethod
   * @return null or errorcode
   * @throws Exception
   */
  public static String update(Environment environment, EnvironmentAccountingPrincipleDefault eapd, boolean calculateDepreciation, int depreciationMethod, String yearPercentageTableId, BigDecimal degressivePercentage, 
      String annuityInterestTableId, BigDecimal annuityPercentage, int startPeriodHandlingMethod, boolean calculateInterest, int interestCalculationMethod, String interestTableId, BigDecimal interestPercentage, 
      int journalingMethod) throws Exception
  {
    // The result of beginTransaction is passed to commitTransaction, and the current transaction
    // is captured so investigate can act on it when any step below throws.
    boolean alreadyActive = beginTransaction();
    DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
    DBData dbData = BOAdapter.getDBData(environment.getFacLib());

    try
    {

      YearPercentageTable yearPercentageTable = null;
      // A blank id such as "   " trims to "" and leaves the reference null, which clears the link;
      // otherwise the table is looked up and slot 0 of the result is used.
      if (!yearPercentageTableId.trim().equals(""))
      {
        Object result[] = YearPercentageTableBO.get(dbData, yearPercentageTableId);
        yearPercentageTable = (YearPercentageTable) result[0];
      }

      InterestTable annuityInterestTable = null;
      if (!annuityInterestTableId.trim().equals(""))
      {
        // The same InterestTableBO.get lookup, with 0 as third argument, serves both the annuity
        // interest table here and the interest table below.
        Object result[] = InterestTableBO.get(dbData, annuityInterestTableId, 0);
        annuityInterestTable = (InterestTable) result[0];
      }
      InterestTable interestTable = null;
      if (!interestTableId.trim().equals(""))
      {
        Object result[] = InterestTableBO.get(dbData, interestTableId, 0);
        interestTable = (InterestTable) result[0];
      }

      // All twelve settings are overwritten from the arguments, so a caller must pass the current
      // value for any setting it does not mean to change.
      eapd.setCalculateDepreciation(calculateDepreciation);
      eapd.setDepreciationMethod(depreciationMethod);
      eapd.setYearPercentageTable(yearPercentageTable);
      eapd.setDegressivePercentage(degressivePercentage);
      eapd.setAnnuityInterestTable(annuityInterestTable);
      eapd.setAnnuityPercentage(annuityPercentage);
      eapd.setStartPeriodHandlingMethod(startPeriodHandlingMethod);
      eapd.setCalculateInterest(calculateInterest);
      eapd.setInterestCalculationMethod(interestCalculationMethod);
      eapd.setInterestTable(interestTable);
      eapd.setInterestPercentage(interestPercentage);
      eapd.setJournalingMethod(journalingMethod);

      commitTransaction(alreadyActive);
    }
    catch (Exception e)
    {
      // Any failure, including one in the table lookups, skips the commit and is returned as
      // investigate's error code instead of being thrown.
      return investigate(e, dbTransaction);
    }

    return null;
  }

  /**
   * Delete a accountingprincipledefault
   * 
   * @param accountingPrincipleDefault EnvironmentAccountingPrincipleDefault
   * @return Errorcode
   * @throws Exception
   */
  public static String delete(EnvironmentAccountingPrincipleDefault accountingPrincipleDefault) throws Exception
  {
    try
    {
      // The delete runs without a transaction begun here, so investigate receives null instead of
      // a transaction.
      accountingPrincipleDefault.delete();
    }
    catch (Exception e)
    {
      return investigate(e, null);
    }
    return null;
  }

}
