/*
 * Holds one free/busy period as two Calendar references and an availability code from
 * FreeBusyDay's constants. The two-argument constructor marks the period busy (8). The Calendars
 * are stored as passed, so changing them afterwards changes this result.
 */
package com.peltetix.server.freebusy;

import java.util.Calendar;

public class FreeBusyResult {

    private Calendar startDate;
    private Calendar endDate;
    private int availability;

    public FreeBusyResult(Calendar startDate, Calendar endDate) {
        availability = 8;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public FreeBusyResult(Calendar startDate, Calendar endDate, int availability) {
        this.availability = 8;
        this.startDate = startDate;
        this.endDate = endDate;
        this.availability = availability;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public int getAvailability() {
        return availability;
    }
}
