/*
 * Keeps one day's availability as 48 half-hour slots. Each slot holds the highest availability
 * code written to it, so busy (8) outranks out-of-office (6), which outranks tentative (2), and 0
 * means free. The add methods turn millisecond times into slot indexes with getOffset and fill a
 * half-open range through update. The multi-day variants fill to the end of the day or from its
 * start.
 */
package com.peltetix.server.freebusy;

import com.reusable.logging.Logger;

public class FreeBusyDay {
    /**
     * Index 0 is 00:00-00:30 of the day, and every slot starts at 0.
     */
    int[] dayResults = new int[48];
    private static final Logger logger = Logger.getLogger(FreeBusyDay.class.getName());
    public static final int AVAILABILITY_TENTATIVE = 2;
    public static final int AVAILABILITY_OUT_OF_OFFICE = 6;
    public static final int AVAILABILITY_BUSY = 8;

    public void add(long startDate, long endDate, int availability) {
        int startOffset = getOffset(startDate);
        int endOffset = getOffset(endDate);
        update(startOffset, endOffset, availability);
    }

    public void addMultiDay(long startDate, int availability) {
        int startOffset = getOffset(startDate);
        update(startOffset, 48, availability);
    }

    public void addMultiDayEnd(long endDate, int availability) {
        int endOffset = getOffset(endDate);
        update(0, endOffset, availability);
    }

    public int getAvailability(int halfHour) {
        return dayResults[halfHour];
    }

    /**
     * Fills slots from startOffset up to but not including endOffset and only ever raises a slot,
     * so the order of calls does not change the outcome.
     */
    private void update(int startOffset, int endOffset, int availability) {
        for(int x = startOffset; x < endOffset; x++) {
            int currResult = dayResults[x];
            if(currResult < availability) {
                dayResults[x] = availability;
            }
        }
    }

    /**
     * Rounds down to the half hour of the UTC day. For example, 9:45 into the day is 585 minutes,
     * which gives hour 9 with 45 extra and so slot 19. An end at 10:15 gives 20, so the 10:00 slot
     * stays free.
     */
    private static int getOffset(long date) {
        long startOfDay = date - (date % (24 * 60 * 60 * 1000));
        long minutesInDay = (date - startOfDay) / (60 * 1000);
        int hour = (int)minutesInDay / 60;
        int extraMinutes = (int)minutesInDay % 60;
        int offset = hour * 2;
        if(extraMinutes >= 30) {
            offset++;
        }
        if(offset > 48) {
            logger.error(new StringBuffer().append("Error the offset was: ").append(offset).append(" which is greater then 47").toString());
        }
        return offset;
    }
}
