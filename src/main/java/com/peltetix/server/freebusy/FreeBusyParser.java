/*
 * Reads free/busy text line by line and turns each FREEBUSY line into a FreeBusyResult with a
 * start, an end and an availability code. The period after the colon is split at the slash, and
 * both halves are parsed as UTC basic-format times. Lines that fail to parse, or whose start is
 * after the end, are logged and skipped. The returned Vector therefore holds only the good
 * periods, in file order.
 */
package com.peltetix.server.freebusy;

import com.reusable.logging.Logger;
import com.peltetix.XCException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class FreeBusyParser {

    private static final Logger logger = Logger.getLogger(FreeBusyParser.class.getName());
    private static final SimpleDateFormat debugDateFormat = new SimpleDateFormat("EEEEE MMMM dd, yyyy");

    public static Vector getResults(StringBuffer inString) throws XCException {
        // Created fresh on each call and set to GMT, so the times ending in Z are read as UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Vector results = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(inString.toString(), "\n");
        while (tokenizer.hasMoreTokens()) {
            String currLine = tokenizer.nextToken();
            if (currLine.startsWith("FREEBUSY")) {
                // A line with no recognised FBTYPE counts as busy.
                int freeBusyType = FreeBusyDay.AVAILABILITY_BUSY;
                // Tests for greater than 0 because the line starts with FREEBUSY, so the parameter
                // can never sit at index 0.
                if (currLine.indexOf("FBTYPE=BUSY-TENTATIVE") > 0) {
                    freeBusyType = FreeBusyDay.AVAILABILITY_TENTATIVE;
                } else if (currLine.indexOf("FBTYPE=BUSY-UNAVAILABLE") > 0) {
                    freeBusyType = FreeBusyDay.AVAILABILITY_OUT_OF_OFFICE;
                }
                // Drops everything up to the first colon, leaving only the start/end pair.
                int colonIndex = currLine.indexOf(":");
                if (colonIndex > -1) {
                    currLine = currLine.substring(colonIndex + 1);
                }
                String startDateString = currLine.substring(0, currLine.indexOf("/"));
                String endDateString = currLine.substring(currLine.indexOf("/") + 1);
                Date tempDate = null;
                try {
                    tempDate = dateFormat.parse(startDateString);
                    Calendar startDate = new GregorianCalendar();
                    startDate.setTime(tempDate);
                    tempDate = dateFormat.parse(endDateString);
                    Calendar endDate = new GregorianCalendar();
                    endDate.setTime(tempDate);
                    // A period whose start equals its end is kept; only a reversed period is
                    // dropped.
                    if (startDate.after(endDate)) {
                        logger.error(new StringBuffer().append("The start date: ").append(debugDateFormat.format(startDate.getTime())).append(" is after the end date: ").append(debugDateFormat.format(endDate.getTime())).toString());
                        continue;
                    }
                    FreeBusyResult newResult = new FreeBusyResult(startDate, endDate, freeBusyType);
                    results.add(newResult);
                } catch (Exception e) {
                    logger.error(new StringBuffer().append("Could not parse the start string: ").append(startDateString).append(" or the end string: ").append(endDateString).toString(), e);
                }
            }
        }

        return results;
    }
}
