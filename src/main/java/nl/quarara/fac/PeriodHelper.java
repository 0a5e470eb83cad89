package nl.quarara.fac;

import java.util.Calendar;
import java.util.Date;

public abstract class PeriodHelper {
  /**
   * Is first period later (e.g. January 2007 is later than December 2006)
   */
  public static boolean isAfter(int bookYear1, int period1, int bookYear2, int period2) {
    if(bookYear1 > bookYear2)
      return true;
    if(bookYear1 == bookYear2
        && period1 > period2)
      return true;
    return false;
  }

  /**
   * Is first period sooner (e.g. December 2006 is sooner than January 2007)
   */
  public static boolean isBefore(int bookYear1, int period1, int bookYear2, int period2) {
    if(bookYear1 < bookYear2)
      return true;
    if(bookYear1 == bookYear2
        && period1 < period2)
      return true;
    return false;
  }

  /**
   * Period is the same
   */
  public static boolean equals(int bookYear1, int period1, int bookYear2, int period2) {
    if(bookYear1 == bookYear2
        && period1 == period2)
      return true;
    return false;
  }

  /**
   * Year 0 means no period is set and renders as empty. Periods are not zero-padded, so 2006 and 3
   * give "2006-3".
   */
  public static String toString(int bookYear, int period) {
    if(bookYear == 0)
      return "";
    return bookYear + "-" + period;
  }

  /**
   * Maakt boekjaar en periode uit 1 string 2006-12 -> 2006 , 12
   */
  public static int[] getBookYearPeriod(String value) throws Exception {
    // Input without '-' makes index -1, and substring then throws. Non-numeric parts throw
    // NumberFormatException.
    int index = value.indexOf('-');
    int yp[] = new int[2];
    yp[0] = Integer.parseInt(value.substring(0, index));
    yp[1] = Integer.parseInt(value.substring(index + 1));
    return yp;
  }

  /**
   * Calculate next period
   * @param numberOfPeriods
   * @param year
   * @param period
   * @return [year,period]
   * @throws Exception
   */
  public static int[] getNextPeriod(int numberOfPeriods, int year, int period) throws Exception {
    // Rolls over to period 1 of the next year when the period passes numberOfPeriods, e.g. (12,
    // 2006, 12) gives [2007, 1].
    int[] yp = new int[] {year, period};
    yp[1]++;
    if(yp[1] > numberOfPeriods) {
      yp[0]++;
      yp[1] = 1;
    }
    return yp;
  }

  /**
   * Calculate previous period
   * @param numberOfPeriods
   * @param year
   * @param period
   * @return [year,period]
   * @throws Exception
   */
  public static int[] getPreviousPeriod(int numberOfPeriods, int year, int period) throws Exception {
    // Period 1 steps back to the last period of the previous year, e.g. (12, 2007, 1) gives [2006,
    // 12].
    int[] yp = new int[] {year, period};
    yp[1]--;
    if(yp[1] < 1) {
      yp[0]--;
      yp[1] = numberOfPeriods;
    }
    return yp;
  }

  /**
   * Calculate number of periods between specified parameters
   */
  public static int calculateNumberOfPeriods(int numberOfPeriods, int yearFrom, int periodFrom, int yearTo, int periodTo) throws Exception {
    // Counts inclusively and is order-independent: 2006-11 to 2007-2 with 12 periods gives 4.
    // Equal periods give 1, because the do-while runs at least once.
    int periods = 0;
    int startYear, startPeriod, endYear, endPeriod;
    if(PeriodHelper.isBefore(yearFrom, periodFrom, yearTo, periodTo)) {
      startYear = yearFrom;
      startPeriod = periodFrom;
      endYear = yearTo;
      endPeriod = periodTo;
    } else {
      startYear = yearTo;
      startPeriod = periodTo;
      endYear = yearFrom;
      endPeriod = periodFrom;
    }
    do {
      periods++;
      int[] yp = PeriodHelper.getNextPeriod(numberOfPeriods, startYear, startPeriod);
      startYear = yp[0];
      startPeriod = yp[1];
    } while(!PeriodHelper.isAfter(startYear, startPeriod, endYear, endPeriod));
    return periods;
  }

  /**
   * With startMonth set, period 1 is startMonth's calendar month. For example, startMonth 7 and
   * period 8 give month 2. yearCorrection 1 moves months from startMonth onward to the previous
   * year; yearCorrection 2 moves months before startMonth to the next year.
   */
  public static Date getLastDayOfMonth(int startMonth, int year, int period, int yearCorrection) {
    int month = period;

    if(startMonth != 0) {
      month = month + startMonth - 1;
      if(month > 12)
        month -= 12;

      if(yearCorrection > 0) {
        if(yearCorrection == 1 && month >= startMonth)
          year--;

        if(yearCorrection == 2 && month < startMonth)
          year++;
      }
    }

    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month - 1);
    // The day is set to 1 before the maximum is taken, so that a current day such as the 31st
    // cannot roll the month over first.
    cal.set(Calendar.DATE, 1);
    cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));

    return cal.getTime();
  }

  /**
   * Determine start depreciation period Get date to check acquisition date after 15 day rule.
   * Based on startMonth, month is determined.
   * 
   * @param yearCorrection 0=no correction / 1=prev year / 2=next year (only if startMonth!=0, other wise always 0)
   * @return [year,period]
   */
  public static int[] determineStartDepreciationPeriod(int numberOfPeriods, Date acquisitionDate, int investmentYear, int investmentPeriod, int startMonth, int yearCorrection)
      throws Exception {
    int month = investmentPeriod;
    int year = investmentYear;

    // Determine month. only if start month is set
    if(startMonth != 0) {
      month = month + startMonth - 1;
      if(month > 12)
        month -= 12;

      if(yearCorrection > 0) {
        if(yearCorrection == 1 && month >= startMonth)
          year--;

        if(yearCorrection == 2 && month < startMonth)
          year++;
      }
    }

    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month - 1);
    // Acquisition after the 15th of the investment month starts depreciation one period later.
    // Time of day is kept from now, so an acquisition on the 15th itself may count as after.
    cal.set(Calendar.DATE, 15);
    int yp[] = new int[] {investmentYear, investmentPeriod};
    if(acquisitionDate.after(cal.getTime()))
      return PeriodHelper.getNextPeriod(numberOfPeriods, investmentYear, investmentPeriod);
    return yp;
  }
}
