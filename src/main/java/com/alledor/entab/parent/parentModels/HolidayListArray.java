/*
 * Serializable record for a single calendar entry: a date and its remarks, both strings. The
 * fields are public and also reachable through getters and setters, and only the default
 * constructor exists, so both fields start null.
 */
package com.alledor.entab.parent.parentModels;

import java.io.Serializable;

public class HolidayListArray implements Serializable {

    public String CalendarDate;
    public String CalendarRemarks;

    public String getCalendarDate() {
        return CalendarDate;
    }

    public void setCalendarDate(String calendarDate) {
        CalendarDate = calendarDate;
    }

    public String getCalendarRemarks() {
        return CalendarRemarks;
    }

    public void setCalendarRemarks(String calendarRemarks) {
        CalendarRemarks = calendarRemarks;
    }
}
