/*
 * Holds one entity's free/busy results and spreads them into FreeBusyDay objects keyed by day
 * number, so a caller can ask for any calendar day and get its half-hour slots. setResults
 * replaces the stored results, rebuilds the day map from scratch and clears the error string.
 * getDay looks days up with the same time-zone shift and day arithmetic.
 */
package com.peltetix.server.freebusy;

import com.reusable.logging.Logger;
import com.peltetix.model.XCUser;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

public class FreeBusyEntityResults {
    private long lastUpdateTime = 0L;
    private Vector results = new Vector();
    /**
     * Keys are Long day numbers (shifted milliseconds divided by one day's length), and values are
     * FreeBusyDay objects.
     */
    private Map dayMap = new HashMap();
    private String emailAddress;
    private XCUser entity = null;
    private static final Logger logger = Logger.getLogger(FreeBusyEntityResults.class.getName());
    private TimeZone timeZone = null;
    /**
     * Starts as an empty string, so wasPopulated returns false until setResults sets it to null.
     */
    String errorString = "";

    public FreeBusyEntityResults(XCUser inEntity, TimeZone inTimeZone) {
        entity = inEntity;
        emailAddress = entity.getUsername();
        timeZone = inTimeZone;
    }

    /**
     * True only after setResults has run and no non-null error message has been set since.
     */
    public boolean wasPopulated() {
        if(errorString == null) {
            return true;
        } else {
            return false;
        }
    }

    public XCUser getEntity() {
        return entity;
    }

    void setErrorMessage(String inValue) {
        errorString = inValue;
    }

    public String getErrorMessage() {
        return errorString;
    }

    public String getDebugString() {
        StringBuffer debugString = new StringBuffer();
        debugString.append(new StringBuffer().append("ResultDebug - Email: ").append(emailAddress).toString());
        debugString.append(new StringBuffer().append(" NumResults: ").append(results.size()).toString());
        return debugString.toString();
    }

    /**
     * Each call rebuilds both the result list and the day map, so calls replace earlier results
     * rather than merge with them.
     */
    public void setResults(Vector inResults) {
        errorString = null;
        results.clear();
        results.addAll(inResults);
        dayMap.clear();
        for(int x = 0; x < results.size(); x++) {
            FreeBusyResult currResult = (FreeBusyResult)results.elementAt(x);
            Calendar resultStartDate = currResult.getStartDate();
            Calendar resultEndDate = currResult.getEndDate();
            long startDate = adjustForTimeZone(resultStartDate, timeZone);
            long endDate = adjustForTimeZone(resultEndDate, timeZone);
            // A span exactly 24 hours long keeps its unshifted times, so it lands on the UTC day
            // it starts in.
            if(resultEndDate.getTime().getTime() - resultStartDate.getTime().getTime() == (long)(24 * 60 * 60 * 1000)) {
                startDate = resultStartDate.getTime().getTime();
                endDate = resultEndDate.getTime().getTime();
            }
            long startDay = getDayLong(startDate);
            long endDay = getDayLong(endDate);
            boolean done = false;
            long currStartDay = startDay;
            int availability = currResult.getAvailability();
            // Walks day numbers from the start day to the end day, creating a FreeBusyDay for each
            // missing day. For example, a start on day 100 at 22:00 and an end on day 101 at 03:00
            // mark slots 44-47 on day 100 and slots 0-5 on day 101.
            while(!done) {
                FreeBusyDay addToDay = (FreeBusyDay)dayMap.get(new Long(currStartDay));
                if(addToDay == null) {
                    addToDay = new FreeBusyDay();
                    dayMap.put(new Long(currStartDay), addToDay);
                }
                if(currStartDay == endDay && currStartDay == startDay) {
                    addToDay.add(startDate, endDate, availability);
                    done = true;
                } else if(currStartDay == endDay) {
                    addToDay.addMultiDayEnd(endDate, availability);
                    done = true;
                } else if(currStartDay != startDay) {
                    // Days in between start at their own midnight, offset 0, so all 48 slots are
                    // raised.
                    addToDay.addMultiDay(currStartDay * (24 * 60 * 60 * 1000), availability);
                } else {
                    addToDay.addMultiDay(startDate, availability);
                }
                currStartDay++;
            }
        }

        lastUpdateTime = System.currentTimeMillis();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Adds the offset that com.peltetix.common.TimeZone gives for this zone and date to the
     * instant's milliseconds, so the day and slot arithmetic works on the shifted value.
     */
    private long adjustForTimeZone(Calendar date, TimeZone timeZone) {
        long currTime = date.getTime().getTime();
        int offset = com.peltetix.common.TimeZone.getOffset(timeZone, date);
        currTime += offset;
        return currTime;
    }

    /**
     * Uses the same shift as setResults. A day with no results gets a new, empty FreeBusyDay that
     * is not stored in the map.
     */
    public FreeBusyDay getDay(Calendar currDay) {
        Long dayLong = new Long(getDayLong(adjustForTimeZone(currDay, timeZone)));
        if(dayMap.get(dayLong) != null) {
            return (FreeBusyDay)dayMap.get(dayLong);
        } else {
            return new FreeBusyDay();
        }
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Integer division, so one and a half days' worth of milliseconds gives day 1.
     */
    private static long getDayLong(long currTime) {
        return currTime / (long)(24 * 60 * 60 * 1000);
    }


}
