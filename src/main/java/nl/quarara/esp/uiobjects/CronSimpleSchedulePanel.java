/*
 * Edits a simple repeating schedule and turns it into a seven-field cron expression (seconds
 * first, year last) plus a pipe-separated settings string that setCronString can load back. A
 * combo box picks the day basis. DayBaseChangeAction is attached to that combo box and is also run
 * by the constructor and setCronString; it hides, clears or locks the other controls to match the
 * basis. getCronString calls validateSettings first and builds output only when it returns null.
 * The validators mark and focus the failing field themselves, so callers need only show the
 * returned message key.
 */
package nl.quarara.esp.uiobjects;

import java.util.Iterator;
import java.util.Vector;

import nl.quarara.esp.dataobject.DataObject;

public class CronSimpleSchedulePanel extends Panel
{
    private static final long serialVersionUID = 2464862651172168347L;
    
    /**
     * The option values are also the first part of the stored settings string; "L" and "LW" are
     * also the literals written into the cron day-of-month field.
     */
    private static final String EMPTY = "";
    private static final String WEEK_DAYS = "W";
    private static final String MONTH_DAYS = "M";
    private static final String LAST_DAY_OF_THE_MONTH_DAYS = "L";
    private static final String LAST_WEEKDAY_OF_THE_MONTH_DAYS = "LW";

    private ComboBox dayBase;
    private DayBaseChangeAction dayBaseChangeAction;
    private Field dayNumbers;
    /**
     * Index 0 is Monday through index 6 Sunday, matching the descriptions in initialize; both the
     * seven-character bit string and the cron day mapping rely on this order.
     */
    private CheckBox[] weekDays;
    private Field startTime;
    private Field endTime;
    private Field interval;

    private CheckBox planningPaused;

    /**
     * Last validation message key, also returned to callers; validateInterval and validate set it
     * only on a format error.
     */
    private String message;
    
    /**
     * Running the change action after building the controls puts the panel in its empty-basis
     * state: inputs cleared, day inputs hidden, time fields and pause box read-only.
     */
    public CronSimpleSchedulePanel(DataObject dataObject) throws Exception
    {
        initialize();
        
        dayBaseChangeAction.execute(dataObject);
    }
    
    private void initialize() throws Exception
    {
        FieldGroup fg;
        
        fg = new FieldGroup("day-settings");

        dayBase = new ComboBox("on-base-of");
        // The empty option turns a schedule off; getCronString then returns just "|".
        dayBase.addOption("", EMPTY);
        dayBase.addOption("days-of-the-week", WEEK_DAYS);
        dayBase.addOption("daynumbers", MONTH_DAYS);
        dayBase.addOption("last-day-of-the-month", LAST_DAY_OF_THE_MONTH_DAYS);
        dayBase.addOption("last-weekday-of-the-month", LAST_WEEKDAY_OF_THE_MONTH_DAYS);
        dayBase.setDefaultOptionValue(EMPTY);
        dayBase.setSelectedOptionValue(dayBase.getDefaultOptionValue());
        dayBaseChangeAction = new DayBaseChangeAction();
        dayBase.add(dayBaseChangeAction);
        fg.add(dayBase);

        dayNumbers = new Field("daynumbers");
        dayNumbers.setLength(45);
        fg.add(dayNumbers);
        
        String[] descriptions = { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" };
        weekDays = new CheckBox[7];
        for (int i = 0; i < 7; i++)
        {
            weekDays[i] = new CheckBox(descriptions[i]);
            fg.add(weekDays[i]);
        }

        addUIObject(fg);

        fg = new FieldGroup("time-settings");

        startTime = new Field("start-time");
        // Length 5 fits hh:mm; the interval below gets 8 for hh:mm:ss.
        startTime.setLength(5);
        startTime.setMaxLength(5);
        endTime = new Field("end-time");
        endTime.setLength(5);
        endTime.setMaxLength(5);
        interval = new Field("interval");
        interval.setLength(8);
        interval.setMaxLength(8);
        fg.add(startTime);
        fg.add(endTime);
        fg.add(interval);
        
        addUIObject(fg);

        fg = new FieldGroup("execution");

        planningPaused = new CheckBox("pause-planning");
        fg.add(planningPaused);
        
        addUIObject(fg);
    }

    /**
     * Expects the form produced by getCronString: cron text, then "|", then the settings.
     * Everything up to the first "|" is skipped, so the cron part is never parsed. All controls
     * are cleared first, so a string with no "|" or nothing after it leaves the panel empty.
     */
    public void setCronString(DataObject dataObject, String scheduleDefinition) throws Exception
    {
        dayBase.setSelectedOptionValue(EMPTY);
        dayNumbers.setValue();
        for (int i = 0; i < 7; i++)
            weekDays[i].setValue(false);
        // Hides and locks controls for the empty basis before the new values arrive.
        dayBaseChangeAction.execute(dataObject);
        startTime.setValue();
        endTime.setValue();
        interval.setValue();
        
        int i = scheduleDefinition.indexOf('|');
        
        if (i == -1)
            return;
        
        scheduleDefinition = scheduleDefinition.substring(i + 1);
        
        if ("".equals(scheduleDefinition))
            return;
        
        setValues(scheduleDefinition);
        // Runs again so visibility and read-only state follow the basis just loaded.
        dayBaseChangeAction.execute(dataObject);
    }

    /**
     * Example: "W|1010000|08:00|10:00|00:30:00|0" checks Monday and Wednesday, fills the three
     * times and leaves pause off. Indexes 0 to 5 are read without checks, so a string with fewer
     * parts throws.
     */
    private void setValues(String scheduleDefinition) throws Exception
    {
        // split drops only trailing empty strings; the pause flag is always last and non-empty in
        // generated strings, so an empty end time or interval in the middle keeps its position.
        String[] definitionParts = scheduleDefinition.split("\\|");

        dayBase.setSelectedOptionValue(definitionParts[0]);
        // For the L and LW bases the second part is "L" or "LW" and lands in the hidden day-number
        // field; the action clears it if the user later switches to day numbers.
        if (definitionParts[0].equals(WEEK_DAYS))
        {
            String bools = definitionParts[1];
            for (int i = 0; i < 7; i++)
            {
                if ("1".equals(bools.substring(i, i + 1)))
                    weekDays[i].setValue(true);
            }
        }
        else
            dayNumbers.setValue(definitionParts[1]);

        startTime.setValue(definitionParts[2]);
        endTime.setValue(definitionParts[3]);
        interval.setValue(definitionParts[4]);

        if ("1".equals(definitionParts[5]))
            planningPaused.setValue(true);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: weekday selection or day numbers,
     * start time (mandatory, hh:mm), end time (optional, hh:mm), interval (optional, hh:mm:ss).
     * Null means valid. An empty basis is valid without further checks, and the L and LW bases
     * skip the day checks.
     */
    public String validateSettings() throws Exception
    {
        int t;
        
        // Clears focus left from an earlier failed check, so only the newly failing field gets it.
        dayNumbers.requestFocus(false);
        startTime.requestFocus(false);
        endTime.requestFocus(false);
        interval.requestFocus(false);
        
        if (dayBase.getSelectedOptionValue().equals(EMPTY))
            return null;

        if (dayBase.getSelectedOptionValue().equals(WEEK_DAYS))
        {
            boolean checked = false;
            
            for (int i = 0; i < 7; i++)
            {
                checked = weekDays[i].getValueAsBoolean();
                if (checked)
                    break;
            }
            
            if (!checked)
            {
                weekDays[0].requestFocus(true);
                for (int i = 0; i < 7; i++)
                    weekDays[i].setInvalidTag();
                message = "at-least-one-weekday-must-be-selected";
                return message;
            }
        }
        else if (dayBase.getSelectedOptionValue().equals(MONTH_DAYS))
        {
            if ("".equals(dayNumbers.getValue()))
            {
                dayNumbers.requestFocus(true);
                dayNumbers.setInvalidTag();
                message = "at-least-one-daynumber-must-be-entered";
                return message;
            }
            
            // Each entry is trimmed and must parse to 1 to 31; for example " 1, 15 ,31" passes and
            // is rewritten below as "1,15,31".
            String[] days = dayNumbers.getValue().split(",");
            for (int i = 0; i < days.length; i ++)
            {
                String day = days[i].trim();
                
                try
                {
                    t = Integer.parseInt(day);
                }
                catch (Exception ee)
                {
                    dayNumbers.requestFocus(true);
                    dayNumbers.setInvalidTag();
                    message = "invalid-daynumber";
                    return message;
                }

                if ((t < 1) || (t > 31))
                {
                    dayNumbers.requestFocus(true);
                    dayNumbers.setInvalidTag();
                    message = "invalid-daynumber";
                    return message;
                }
                
                days[i] = day;
            }
            
            String trimmedDays = "";
            for (int i = 0; i < days.length; i ++)
            {
                if (i > 0)
                    trimmedDays = trimmedDays + ",";

                trimmedDays = trimmedDays + days[i];

                // Duplicates are found by comparing the trimmed text, so "5,5" fails, but "5,05"
                // passes because only parsing treats them as equal.
                for (int j = 0; j < days.length; j ++)
                {
                    if (i == j)
                        continue;

                    if (days[i].equals(days[j]))
                    {
                        dayNumbers.requestFocus(true);
                        dayNumbers.setInvalidTag();
                        message = "daynumber-entered-more-then-one-time: " + days[i];
                        return message;
                    }
                }
            }
            
            // Writes back the trimmed list, so the stored settings and the cron string contain no
            // spaces.
            dayNumbers.setValue(trimmedDays);
        }
        
        message = null;

        // Reset so that a value left from an earlier call is not returned when all time checks
        // pass.
        if ("".equals(startTime.getValue()))
        {
            message = "starttime-is-mandatory";
            startTime.requestFocus(true);
            startTime.setInvalidTag();
            return message;
        }

        // Passing false means validate skips its divisibility check for start and end times.
        message = validate(startTime.getValue(), false);
        if (message != null)
        {
            startTime.requestFocus(true);
            startTime.setInvalidTag();
            return message;
        }

        if (!"".equals(endTime.getValue()))
        {
            message = validate(endTime.getValue(), false);
            if (message != null)
            {
                endTime.requestFocus(true);
                endTime.setInvalidTag();
                return message;
            }
        }

        if (!"".equals(interval.getValue()))
        {
            message = validateInterval(interval.getValue(), true);
            if (message != null)
            {
                interval.requestFocus(true);
                interval.setInvalidTag();
                return message;
            }
        }
        return message;
    }
    /**
     * Checks an hh:mm:ss interval: hours 0 to 23, minutes 0 to 59 and, when above zero, a divisor
     * of 60, and seconds only 0, 15, 30 or 45. For example, "00:30:15" passes, while "00:25:00"
     * fails because 60 % 25 is 10.
     */
    private String validateInterval(String timeInterval, boolean isInterval)
    {
        String[] uumm = timeInterval.split(":");
        int t;
        
        if (uumm.length != 3)
        {
            message = "format-must-be-hh-mm-ss";
            return message;
        }

        try
        {
            t = Integer.parseInt(uumm[0]);
        }
        catch (Exception ee)
        {
            return "invalid-value-for-hh";
        }

        if ((t < 0) || (t > 23))
        {
            return "invalid-value-for-hh";
        }

        try
        {
            t = Integer.parseInt(uumm[1]);
        }
        catch (Exception ee)
        {
            return "invalid-value-for-mm";
        }

        if ((t < 0) || (t > 59))
        {
            return "invalid-value-for-mm";
        }
        
        if (isInterval && (t > 0))
        {
            int remainder = 60 % t;
            
            if (remainder != 0)
                return "interval-must-be-dividable-by-60";
        }

        try
        {
            t = Integer.parseInt(uumm[2]);
        }
        catch (Exception ee)
        {
            return "invalid-value-for-ss";
        }

        if ((t < 0) || (t > 59))
        {
            return "invalid-value-for-ss";
        }
        // Seconds are checked here, but convertTime later reads only hours and minutes, so they do
        // not change the generated times.
        if ((t != 0) && (t != 15) && (t != 30) && (t != 45))
        {
            return "invalid-value-for-ss";
        }
        
        return null;
    }
    /**
     * Same checks as validateInterval, but for hh:mm; for example, "24:00" fails on hours and
     * "8:5" passes as 08:05.
     */
    private String validate(String time, boolean isInterval)
    {
        String[] uumm = time.split(":");
        int t;
        
        if (uumm.length != 2)
        {
            message = "format-must-be-hh-mm";
            return message;
        }

        try
        {
            t = Integer.parseInt(uumm[0]);
        }
        catch (Exception ee)
        {
            return "invalid-value-for-hh";
        }

        if ((t < 0) || (t > 23))
        {
            return "invalid-value-for-hh";
        }

        try
        {
            t = Integer.parseInt(uumm[1]);
        }
        catch (Exception ee)
        {
            return "invalid-value-for-mm";
        }

        if ((t < 0) || (t > 59))
        {
            return "invalid-value-for-mm";
        }
        
        if (isInterval && (t > 0))
        {
            int remainder = 60 % t;
            
            if (remainder != 0)
                return "interval-must-be-dividable-by-60";
        }
        
        return null;
    }
    
    /**
     * Returns two slots: index 0 holds a message key when validation fails; otherwise index 1
     * holds the output. That output is "|" for an empty basis, "|" plus the settings when paused,
     * and otherwise cron, "|", settings. Example: Monday and Wednesday, 08:00 to 10:00 every
     * 00:30:00 gives "0 0,30 8,9,10 ? * 2,4 *|W|1010000|08:00|10:00|00:30:00|0".
     */
    public String[] getCronString() throws Exception
    {
        String[] result = new String[2];

        String message = null;

        message = validateSettings();

        if (message != null)
        {
            result[0] = message;
            return result;
        }

        // The settings are basis, day part, start, end, interval and pause flag joined by "|", the
        // same layout setValues splits.
        String internalSettings = dayBase.getSelectedOptionValue() + "|";

        // if dayBase IS empty
        if (dayBase.getSelectedOptionValue().equals(EMPTY))
        {
            result[1] = "|";
            return result;
        }
        
        // else dayBase IS NOT empty
        
        // if dayBase IS week day
        if (dayBase.getSelectedOptionValue().equals(WEEK_DAYS))
        {
            for (int i = 0; i < 7; i++)
            {
                if (weekDays[i].getValueAsBoolean())
                    internalSettings += "1";
                else
                    internalSettings += "0";
            }
        }
        // if dayBase IS month day
        else if (dayBase.getSelectedOptionValue().equals(MONTH_DAYS))
            internalSettings += dayNumbers.getValue();
        // if dayBase IS last-day-of-the-month
        else if (dayBase.getSelectedOptionValue().equals(LAST_DAY_OF_THE_MONTH_DAYS))
            internalSettings += "L";
        // if dayBase IS last-weekday-of-the-month
        else if (dayBase.getSelectedOptionValue().equals(LAST_WEEKDAY_OF_THE_MONTH_DAYS))
            internalSettings += "LW";
        
        internalSettings += "|";

        internalSettings += startTime.getValue() + "|";
        internalSettings += endTime.getValue() + "|";
        internalSettings += interval.getValue() + "|";

        if (planningPaused.getValueAsBoolean())
            internalSettings += "1";
        else
            internalSettings += "0";

        // if planning IS paused
        if (planningPaused.getValueAsBoolean())
        {
            // A leading "|" leaves the cron part empty, so a paused schedule keeps its settings
            // but yields no cron expression.
            result[1] = '|' + internalSettings;
            return result;
        }

        // else planning IS NOT paused
        
        String cronString = "0 ";

        // Index 0 holds hours and index 1 minutes; cron order is seconds, minutes, hours, so they
        // are appended in reverse after the fixed seconds value 0.
        String[] timeStrings = retrieveTimeStrings();
        
        cronString += timeStrings[1] + " ";
        cronString += timeStrings[0] + " ";
        
        // if dayBase IS week day
        if (dayBase.getSelectedOptionValue().equals(WEEK_DAYS))
        {
            // Day-of-month is "?" because the day-of-week field carries the selection.
            cronString += "? * ";
            
            int cronNumber = 0;
            boolean firstTime = true;
            
            for (int i = 0; i < 7; i++)
            {
                if (weekDays[i].getValueAsBoolean())
                {
                    // Maps Monday (index 0) to 2 up through Saturday (index 5) to 7, and Sunday
                    // (index 6) to 8, wrapped to 1, giving Sunday-first day numbers.
                    cronNumber = i + 2;
                    if (cronNumber > 7)
                        cronNumber -= 7;
                    
                    if (firstTime)
                    {
                        firstTime = false;
                        cronString += cronNumber;
                    }
                    else
                    {
                        cronString += ("," + cronNumber);
                    }
                }
            }
            cronString += " *";
        }
        // if dayBase IS last-day-of-the-month
        else if (dayBase.getSelectedOptionValue().equals(LAST_DAY_OF_THE_MONTH_DAYS))
            cronString += "L * ? *";
        // if dayBase IS last-weekday-of-the-month
        else if (dayBase.getSelectedOptionValue().equals(LAST_WEEKDAY_OF_THE_MONTH_DAYS))
            cronString += "LW * ? *";
        // else dayBase IS month day
        else
        {
            // Day numbers go in the day-of-month field, with "?" in day-of-week; for example
            // "1,15" gives "... 1,15 * ? *".
            cronString += dayNumbers.getValue();
            cronString += " * ? *";
        }

        result[1] = cronString + '|' + internalSettings;
        
        return result;
    }

    /**
     * Expands start, end and interval into distinct hour and minute lists in first-seen order.
     * Example: start 08:00, end 10:00, interval 30 visits 480, 510, 540, 570 and 600 minutes,
     * giving hours 8,9,10 and minutes 0,30. Without an end or interval, or with the end before the
     * start, only the start time is produced.
     */
    private String[] retrieveTimeStrings() throws Exception
    {
        Vector<String> hours = new Vector<String>();
        Vector<String> minutes = new Vector<String>();

        int startMinutes = 0;
        int endMinutes = 0;
        int intervalMinutes = 0;

        startMinutes = convertTime(startTime.getValue());
        
        if (("".equals(endTime.getValue())) || ("".equals(interval.getValue())))
        {
            endMinutes = 0;
            intervalMinutes = 0;
        }
        else
        {
            endMinutes = convertTime(endTime.getValue());
            intervalMinutes = convertTime(interval.getValue());
        }

        if (endMinutes < startMinutes)
        {
            endMinutes = 0;
            intervalMinutes = 0;
        }

        hours.add("" + (startMinutes / 60));
        minutes.add("" + (startMinutes % 60));

        // 1440 minutes is one day, so the loop never steps past midnight.
        int limitMinutes = 1440;
        int currentMinutes = startMinutes + intervalMinutes;

        // Requiring currentMinutes above startMinutes stops the loop at once for a zero interval,
        // which would otherwise never advance.
        while ((currentMinutes <= endMinutes) && (currentMinutes < limitMinutes) && (currentMinutes > startMinutes))
        {
            if (!hours.contains("" + (currentMinutes / 60)))
                hours.add("" + (currentMinutes / 60));

            if (!minutes.contains("" + (currentMinutes % 60)))
                minutes.add("" + (currentMinutes % 60));

            currentMinutes += intervalMinutes;
        }
        
        String[] hhmm = { retrieveTimeString(hours), retrieveTimeString(minutes) };
        return hhmm;
    }

    /**
     * "08:30" gives 510; for an hh:mm:ss interval only the first two parts count, so "01:30:00"
     * gives 90. Throws if a part is not a number.
     */
    private int convertTime(String hhmm) throws Exception
    {
        String[] hm = hhmm.split(":");
        return (Integer.parseInt(hm[0]) * 60) + Integer.parseInt(hm[1]);
    }

    /**
     * Joins entries with commas in iteration order, so [8, 9, 10] becomes "8,9,10"; an empty
     * vector gives "".
     */
    @SuppressWarnings("rawtypes")
    private String retrieveTimeString(Vector time) throws Exception
    {
        Iterator ti = time.iterator();
        String tt = "";
        String t;
        boolean firstTime = true;

        while (ti.hasNext())
        {
            t = (String) ti.next();

            if (firstTime)
            {
                firstTime = false;
                tt += t;
            }
            else
            {
                tt += ("," + t);
            }
        }

        return tt;
    }

    /**
     * Keeps the other controls consistent with the chosen basis; execute returns true in every
     * branch.
     */
    private class DayBaseChangeAction extends Action
    {
        private static final long serialVersionUID = 8290955491071251226L;

        public DayBaseChangeAction()
        {
        }

        @Override
        public boolean execute(DataObject dataObject) throws Exception
        {
            // if dayBase IS empty
            if (dayBase.getSelectedOptionValue().equals(EMPTY))
            {
                // An empty basis clears every input and locks the time fields and pause box, so no
                // stale value is saved.
                dayNumbers.setValue();
                dayNumbers.setHidden(true);
                for (int i = 0; i < 7; i++)
                {
                    weekDays[i].setValue(false);
                    weekDays[i].setHidden(true);
                }
                
                startTime.setValue();
                startTime.setReadonly(true);
                endTime.setValue();
                endTime.setReadonly(true);
                interval.setValue();
                interval.setReadonly(true);
                
                planningPaused.setValue(false);
                planningPaused.setReadonly(true);
            }
            // if dayBase IS week day
            else if (dayBase.getSelectedOptionValue().equals(WEEK_DAYS))
            {
                // Switching to weekdays clears the day numbers, so an "L" or a list from another
                // basis is not kept.
                dayNumbers.setValue();
                dayNumbers.setHidden(true);
                for (int i = 0; i < 7; i++)
                    weekDays[i].setHidden(false);
                
                startTime.setReadonly(false);
                endTime.setReadonly(false);
                interval.setReadonly(false);
                planningPaused.setReadonly(false);
            }
            // if dayBase IS month days
            else if (dayBase.getSelectedOptionValue().equals(MONTH_DAYS))
            {
                dayNumbers.setHidden(false);
                // Removes an "L" or "LW" that setValues stored here for the last-day bases, so it
                // is not shown as day numbers.
                if ("L".equals(dayNumbers.getValue()) || "LW".equals(dayNumbers.getValue()))
                    dayNumbers.setValue();
                for (int i = 0; i < 7; i++)
                {
                    weekDays[i].setValue(false);
                    weekDays[i].setHidden(true);
                }

                startTime.setReadonly(false);
                endTime.setReadonly(false);
                interval.setReadonly(false);
                planningPaused.setReadonly(false);
            }
            // if dayBase IS last-day-of-the-month
            else if (dayBase.getSelectedOptionValue().equals(LAST_DAY_OF_THE_MONTH_DAYS))
            {
                // Day numbers are hidden but not cleared, which keeps the "L" or "LW" that
                // setValues stored.
                dayNumbers.setHidden(true);
                for (int i = 0; i < 7; i++)
                {
                    weekDays[i].setValue(false);
                    weekDays[i].setHidden(true);
                }

                startTime.setReadonly(false);
                endTime.setReadonly(false);
                interval.setReadonly(false);
                planningPaused.setReadonly(false);
            }
            // if dayBase IS last-weekday-of-the-month
            else if (dayBase.getSelectedOptionValue().equals(LAST_WEEKDAY_OF_THE_MONTH_DAYS))
            {
                dayNumbers.setHidden(true);
                for (int i = 0; i < 7; i++)
                {
                    weekDays[i].setValue(false);
                    weekDays[i].setHidden(true);
                }

                startTime.setReadonly(false);
                endTime.setReadonly(false);
                interval.setReadonly(false);
                planningPaused.setReadonly(false);
            }
            
            return true;
        }
    }

}
