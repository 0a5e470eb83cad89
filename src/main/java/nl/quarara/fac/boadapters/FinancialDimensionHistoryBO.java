/*
 * Keeps a per-asset history of the five financial dimension ids. Each row is keyed by company,
 * asset id, cora, book year and period, and the asset itself holds the current dimensions. create
 * is the entry point for a dimension change: it compares the effective period with the asset's
 * start-use period and its current FinDimYearFrom/FinDimPeriodFrom. Depending on the result it
 * clears all history, archives the asset's current dimensions as a new row, or drops rows from
 * that period onward, and then writes the new values onto the asset. getLast and getAfter read the
 * rows on either side of a period, and the delete helpers stop at the first failing row and report
 * its error code.
 */
package nl.quarara.fac.boadapters;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.FinancialDimensionHistory;
import nl.quarara.fac.db.FinancialDimensionHistoryDataBean;
import nl.quarara.fac.db.FinancialDimensionHistoryManager;
import nl.quarara.fac.db.FinancialDimensionHistoryManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

/**
 * All members are static; beginTransaction, commitTransaction and investigate are inherited from
 * BOAdapter, and the class being abstract means it is used only through these static operations.
 */
public abstract class FinancialDimensionHistoryBO extends BOAdapter
{
  /**
   * Returns the row in force at bookYear/period: the filter keeps rows in the same year up to and
   * including the period, or in any earlier year, and the descending year-then-period order puts
   * the latest of those first. Example: with rows at 2020/3 and 2021/5 and a request for 2021/4,
   * the 2021 row fails period <= 4, so 2020/3 is returned.
   */
  public static FinancialDimensionHistory getLast(Asset asset, int bookYear, int period) throws Exception
  {
    FinancialDimensionHistoryManager manager = FinancialDimensionHistoryManagerFactory.getInstance(asset.getDBData());
    
    String filter = "companyId = ?_companyId AND assetId = ?_assetId AND cora = ?_cora AND ((bookYear = ?_bookYear AND period <= ?_period) OR (bookYear < ?_bookYear))";

    ExecutableQuery q = QueryFactory.create(FinancialDimensionHistory.class, filter, "bookYear descending, period descending");
    q.setCacheable(true);
  
    HashMap<String,String> parameters = new HashMap<String,String>();
    parameters.put("_companyId", asset.getCompanyId());
    parameters.put("_assetId", asset.getId());
    parameters.put("_cora", asset.getCora());
    parameters.put("_bookYear", String.valueOf(bookYear));
    parameters.put("_period", String.valueOf(period));
    
    q.setParameters(parameters);
    
    return manager.getFirstObject(q);
  }
  
  /**
   * Returns rows strictly after bookYear/period in ascending order, the complement of getLast's
   * range: for 2021/4, rows at 2021/5 or in 2022 and later qualify, while a row at 2021/4 itself
   * does not.
   */
  public static Collection getAfter(Asset asset, int bookYear, int period) throws Exception
  {
    FinancialDimensionHistoryManager manager = FinancialDimensionHistoryManagerFactory.getInstance(asset.getDBData());
    
    String filter = "companyId = ?_companyId AND assetId = ?_assetId AND cora = ?_cora AND ((bookYear = ?_bookYear AND period > ?_period) OR (bookYear > ?_bookYear))";
  
    ExecutableQuery q = QueryFactory.create(FinancialDimensionHistory.class, filter, "bookYear, period");
    q.setCacheable(true);
  
    HashMap<String,String> parameters = new HashMap<String,String>();
    parameters.put("_companyId", asset.getCompanyId());
    parameters.put("_assetId", asset.getId());
    parameters.put("_cora", asset.getCora());
    parameters.put("_bookYear", String.valueOf(bookYear));
    parameters.put("_period", String.valueOf(period));
    
    q.setParameters(parameters);
    
    return manager.getCollection(q);
  }
  
  /**
   * Returns a two-slot array: slot 0 holds what the manager's create returns when a history row is
   * written, slot 1 an error code; both stay null when no row was written and no error occurred.
   */
  public static Object[] create(Asset asset, int bookYear, int period, String finDimId1, String finDimId2, String finDimId3, String finDimId4, String finDimId5) throws Exception
  {
    Object[] objErrors = new Object[2];
    FinancialDimensionHistoryManager m = FinancialDimensionHistoryManagerFactory.getInstance(asset.getDBData());

    boolean inNestedTransaction = beginTransaction();
    // The transaction is fetched right after beginTransaction so the same one is handed to
    // investigate on every failure path below.
    DBTransaction dbTrans = DBPersistenceManager.getCurrentTransaction();
    try
    {
      // Only the branch for a period after the asset's FinDim period sets this; when the period
      // equals that FinDim period (and is not the start-use period) no branch matches, no row is
      // written and the asset's dimensions are simply overwritten below.
      boolean create = false;
      if (PeriodHelper.equals(bookYear, period, asset.getStartUseYear(), asset.getStartUsePeriod()))   // New asset, recorded in startup period, so no history
      {
        Log.debug("1");
        String errorCode = deleteAll(asset);
        if (errorCode != null)
        {
          // A delete error comes back as a code rather than an exception, so investigate is called
          // with no exception and the current transaction, and the method returns before
          // commitTransaction.
          investigate(null, dbTrans);
          objErrors[1] = errorCode;
          return objErrors;
        }
      }
      else if (PeriodHelper.isAfter(bookYear, period, asset.getFinDimYearFrom(), asset.getFinDimPeriodFrom()))      // We only must store history for periods after the last entry
      {
        Log.debug("2");
        create = true;
      }
      else if (PeriodHelper.isBefore(bookYear, period, asset.getFinDimYearFrom(), asset.getFinDimPeriodFrom()))     // Period lies before the last entry: drop the history from this period onward
      {
        Log.debug("3");
        String errorCode = deleteAfterOrEquals(asset, bookYear, period);
        if (errorCode != null)
        {
          investigate(null, dbTrans);
          objErrors[1] = errorCode;
          return objErrors;
        }
      }

      if (create)
      {
        // The row stores the asset's current dimensions under its current
        // FinDimYearFrom/FinDimPeriodFrom, so it must be built before the setters below overwrite
        // those fields. Example: dimensions valid from 2021/2, change at 2021/6: a row at 2021/2
        // keeps the old ids and the asset then reads 2021/6 with the new ids.
        FinancialDimensionHistoryDataBean bean = new FinancialDimensionHistoryDataBean();
        bean.setCompanyId(asset.getCompanyId());
        bean.setAssetId(asset.getId());
        bean.setCora(asset.getCora());
        bean.setBookYear(asset.getFinDimYearFrom());
        bean.setPeriod(asset.getFinDimPeriodFrom());
        bean.setFinDimId1(asset.getFinDimId1());
        bean.setFinDimId2(asset.getFinDimId2());
        bean.setFinDimId3(asset.getFinDimId3());
        bean.setFinDimId4(asset.getFinDimId4());
        bean.setFinDimId5(asset.getFinDimId5());
        objErrors[0] = m.create(bean);
      }
      
      // A change in the start-use period resets the FinDim period to 0/0, so the asset has no
      // earlier period to archive; otherwise the given period becomes the start of the new
      // dimensions.
      if (PeriodHelper.equals(bookYear, period, asset.getStartUseYear(), asset.getStartUsePeriod()))   // New asset, recorded in startup period, so no history
      {
        asset.setFinDimYearFrom(0);
        asset.setFinDimPeriodFrom(0);
      }
      else
      {
        asset.setFinDimYearFrom(bookYear);
        asset.setFinDimPeriodFrom(period);
      }
      asset.setFinDimId1(finDimId1);
      asset.setFinDimId2(finDimId2);
      asset.setFinDimId3(finDimId3);
      asset.setFinDimId4(finDimId4);
      asset.setFinDimId5(finDimId5);
      
      // The asset fields are changed between beginTransaction and commitTransaction, together with
      // the history rows.
      commitTransaction(inNestedTransaction);
    }
    catch(Exception e)
    {
      // Any exception, including one from the manager's create, is turned into an error code in
      // slot 1 instead of propagating.
      objErrors[1] = investigate(e, dbTrans);
    }
    return objErrors;
  }

  
  /**
   * @param asset
   * @return String
   * @throws Exception
   * 
   * Delete all history of this asset.
   */
  public static String deleteAll(Asset asset) throws Exception
  {
    // Rows are deleted one at a time; the first failure stops the loop and its code is returned,
    // leaving the remaining rows in place, and an empty collection gives null.
    Collection<FinancialDimensionHistory> c = getAll(asset);
    Iterator iter = c.iterator();
    while (iter.hasNext())
    {
      FinancialDimensionHistory fdh = (FinancialDimensionHistory) iter.next();
      String result = delete(fdh);
      if (result != null)
      {
        return result;
      }
    }
    return null;
  }

  /**
   * @param asset
   * @return Collection of all FinancialDimensionHistory's for this asset
   * @throws Exception
   */
  private static Collection getAll(Asset asset) throws Exception
  {
    FinancialDimensionHistoryManager manager = FinancialDimensionHistoryManagerFactory.getInstance(asset.getDBData());
    
    // No period term and no ordering, so every row of the asset is returned in no order set here.
    String filter = "companyId = ?_companyId AND assetId = ?_assetId AND cora = ?_cora";
  
    ExecutableQuery q = QueryFactory.create(FinancialDimensionHistory.class, filter);
    q.setCacheable(true);
  
    HashMap<String,String> parameters = new HashMap<String,String>();
    parameters.put("_companyId", asset.getCompanyId());
    parameters.put("_assetId", asset.getId());
    parameters.put("_cora", asset.getCora());
    
    q.setParameters(parameters);
    
    return manager.getCollection(q);
  }

  /**
   * @param asset
   * @param bookYear
   * @param period
   * @throws Exception
   * 
   * Delete all history of this asset in or after the given period
   */
  private static String deleteAfterOrEquals(Asset asset, int bookYear, int period) throws Exception
  {
    // Unlike getAfter, the bound here is inclusive, so a row at bookYear/period itself is removed
    // too; failure handling matches deleteAll.
    Collection<FinancialDimensionHistory> c = getAfterOrEquals(asset, bookYear, period);
    Iterator iter = c.iterator();
    while (iter.hasNext())
    {
      FinancialDimensionHistory fdh = (FinancialDimensionHistory) iter.next();
      String result = delete(fdh);
      if (result != null)
      {
        return result;
      }
    }
    return null;
  }

  /**
   * @param asset
   * @param bookYear
   * @param period
   * @return all history of this asset in or after the given period
   * @throws Exception
   */
  private static Collection getAfterOrEquals(Asset asset, int bookYear, int period) throws Exception
  {
    FinancialDimensionHistoryManager manager = FinancialDimensionHistoryManagerFactory.getInstance(asset.getDBData());
    
    String filter = "companyId = ?_companyId AND assetId = ?_assetId AND cora = ?_cora AND ((bookYear = ?_bookYear AND period >= ?_period) OR (bookYear > ?_bookYear))";
  
    ExecutableQuery q = QueryFactory.create(FinancialDimensionHistory.class, filter);
    q.setCacheable(true);
  
    HashMap<String,String> parameters = new HashMap<String,String>();
    parameters.put("_companyId", asset.getCompanyId());
    parameters.put("_assetId", asset.getId());
    parameters.put("_cora", asset.getCora());
    parameters.put("_bookYear", String.valueOf(bookYear));
    parameters.put("_period", String.valueOf(period));
    
    q.setParameters(parameters);
    
    return manager.getCollection(q);
  }

  /**
   * @param fdh
   * @return String
   * @throws Exception
   */
  private static String delete(FinancialDimensionHistory fdh) throws Exception
  {
    try
    {
      fdh.delete();
    }
    catch(Exception e)
    {
      // The exception is converted here with no transaction passed; callers treat any non-null
      // return as failure and pass it on.
      return investigate(e, null);
    }
    return null;
  }
}
