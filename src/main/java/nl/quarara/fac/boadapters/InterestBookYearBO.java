package nl.quarara.fac.boadapters;

import java.math.BigDecimal;

import nl.quarara.fac.db.InterestBookYear;
import nl.quarara.fac.db.InterestBookYearDataBean;
import nl.quarara.fac.db.InterestBookYearManager;
import nl.quarara.fac.db.InterestBookYearManagerFactory;
import nl.quarara.fac.db.InterestBookYearPK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.exception.FinderException;

/**
 * Static helpers for the per-book-year records of an interest table.
 */
public abstract class InterestBookYearBO extends BOAdapter {

  /**
   * @param dbData
   * @param interestTableId
   * @param bookYear
   * @throws Exception
   * 
   * Creates a new InterestBookYear record.
   */
  public static void create(DBData dbData, String interestTableId, int bookYear) throws Exception
  {
    InterestBookYearManager m = InterestBookYearManagerFactory.getInstance(dbData);
    InterestBookYearDataBean bean = new InterestBookYearDataBean();
    bean.setInterestTableId(interestTableId);
    bean.setBookYear(bookYear);
    bean.setRecalculationPercentage(new BigDecimal("0.000"));
    m.create(bean);
  }

  /**
   * @param interestBookYear
   * @throws Exception
   * 
   * Deletes an interestBookYear record.
   */
  public static String delete(InterestBookYear interestBookYear) throws Exception
  {
    try
    {
      interestBookYear.delete();
    }
    catch(Exception e)
    {
      return investigate(e, null);
    }
    return null;
  }
  
  /**
   * @param interestTable
   * @param bookYear
   * @return true if an InterestBookYear record exists for the interestTable and bookYear.
   * @throws Exception
   */
  public static boolean checkExistence(InterestTable interestTable, int bookYear) throws Exception
  {
    InterestBookYearPK pk = new InterestBookYearPK();
    pk.setInterestTableId(interestTable.getId());
    pk.setBookYear(bookYear);
    try
    {
      InterestBookYearManagerFactory.getInstance(interestTable.getDBData()).findByPrimaryKey(pk);
    }
    catch (FinderException e)
    {
      return false;
    }
    return true;
  }
}
