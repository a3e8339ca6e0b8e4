/*
 * Checks that RecurrenceRule expands iCalendar recurrence rules into the expected occurrence
 * dates. Each date test parses a rule string with parseRecurrenceRuleString and asks
 * getOccurrenceList for the occurrences of an event start inside a window start and cutoff. It
 * then builds its own Vector of Calendar values, either by GregorianCalendar arithmetic or from
 * fixed dates. compareOccurrenceLists checks the two lists for equal size and then position by
 * position, and it compares only year and day of year, so time of day is ignored. One test instead
 * builds a VCalendar holding a VEvent with a recurrence value and only logs the iCalendar text
 * that ICalendarFormat produces.
 */
package test.com.peltetix.server;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.RecurrenceRule;
import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VEvent;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.RecurrenceValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestRecurrenceRule extends AbstractServerTest
{
    /**
     * Shared by every assertion message in compareOccurrenceLists; it renders a Calendar's time as
     * month-day-year for readability and plays no part in the comparison itself.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd-yyyy");

    /**
     * Receives the formatted calendar text from test() and the success message after each list
     * comparison.
     */
    private static final Logger logger = Logger.getLogger(TestRecurrenceRule.class.getName());

    /**
     * JUnit 3 style constructor: the name selects which test method this instance runs, so it is
     * handed straight to the superclass.
     */
    public TestRecurrenceRule(String testName)
    {
        super(testName);
    }

    public static void main(String[] args)
    {
        // Runs the whole suite in the console runner when the class is started directly.
        TestRunner.run(suite());
    }

    public static Test suite()
    {
        // A TestSuite built from the class collects every public no-argument method whose name
        // starts with test, and each runs on its own instance.
        TestSuite suite = new TestSuite(TestRecurrenceRule.class);

        return suite;
    }

    /**
     * Builds a one-event calendar with a daily recurrence and logs its iCalendar text; it asserts
     * nothing, so it fails only if parsing, building or formatting throws.
     */
    public void test() throws Exception
    {
        // This rule has no RRULE: prefix and its UNTIL has no trailing Z, unlike most rule strings
        // below.
        String recurrenceString = "FREQ=DAILY;UNTIL=20040330T000000;INTERVAL=1;WKST=SU";

        VCalendar vcalendar = new VCalendar();

        VEvent vevent = new VEvent();

        DateValue startDate = new DateValue();

        // The event starts at the moment the test runs, so the logged output differs from run to
        // run.
        startDate.setValue(new GregorianCalendar());

        vevent.setDateStart(startDate);

        vcalendar.addChild(vevent);

        // This is the only call that passes a second argument; every other test uses the
        // one-argument form.
        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceString, true);

        RecurrenceValue recurrenceValue = new RecurrenceValue(vevent);
        // The recurrence value is built with the event and is also attached to it through
        // setRecurrenceRule, so each refers to the other.
        recurrenceValue.setValue(recurrenceRule);

        vevent.setRecurrenceRule(recurrenceValue);

        // ICalendarFormat takes two encoders; both are separate MimeEncoder instances here.
        ICalendarFormat icalFormat = new ICalendarFormat(new MimeEncoder(), new MimeEncoder());

        // The formatted text goes only to debug logging; nothing checks its content.
        logger.debug(icalFormat.format(vcalendar));
    }

    /**
     * Test the parsing of the Daily instances.
     */
    public void testDailyFor10Occurrences() throws ParseException
    {
        // The start carries a 09:00 time of day, and the expected dates below copy it, although
        // only the calendar day is compared.
        Calendar startDate = IcalDateFormat.getDate("19970902T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        // Most tests reuse this window start and cutoff, which span several years around the start
        // and are wide enough not to clip any expected occurrence; testDateWindow narrows them,
        // and a few others move them to fit their rule.
        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        String recurrenceRuleString = "RRULE:FREQ=DAILY;COUNT=10";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        // x runs from 2 to 11, which gives ten values for COUNT=10. Setting DATE directly works
        // because the start falls on the 2nd, so the list is the ten consecutive days beginning
        // with the start day.
        for (int x = 2; x < 12; x++)
        {
            Calendar tempDate = new GregorianCalendar();
            tempDate.setTime(startDate.getTime());
            tempDate.set(Calendar.DATE, x);
            correctOccurrences.add(tempDate);
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of the Daily instances till a until date.
     */
    public void testDailyUntilDate() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970902T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        // The until value is parsed from the same UNTIL text the rule string carries, so the
        // expected loop stops at that instant.
        Calendar repeatUntilDate = IcalDateFormat.getDate("19971224T000000Z");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        String recurrenceRuleString = "FREQ=DAILY;UNTIL=19971224T000000Z ";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        boolean done = false;
        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        // dateBefore compares exact instants, so a day is expected only while its 09:00 instance
        // is strictly earlier than the until instant. With the until at midnight, a candidate on
        // the until day itself comes after it and is left out, provided both values are read in
        // the same zone.
        while (dateBefore(currDate, repeatUntilDate))
        {
            Calendar tempDate = new GregorianCalendar();
            tempDate.setTime(currDate.getTime());
            correctOccurrences.add(tempDate);
            // Adding to DAY_OF_YEAR rolls over month and year ends, so the loop can run into the
            // next months without extra handling.
            currDate.add(Calendar.DAY_OF_YEAR, 1);
        }
        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of the every 10 days 5 occurrences instance.
     */
    public void testEvery10Days5Occurrences() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970902T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        String recurrenceRuleString = "RRULE:FREQ=DAILY;INTERVAL=10;COUNT=5";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        // Five entries ten days apart, at start, +10, +20, +30 and +40 days, match INTERVAL=10 and
        // COUNT=5.
        for (int x = 0; x < 5; x++)
        {
            Calendar tempDate = new GregorianCalendar();
            tempDate.setTime(currDate.getTime());
            correctOccurrences.add(tempDate);
            currDate.add(Calendar.DAY_OF_YEAR, 10);
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of every day in January for 3 years instance.
     */
    public void testEveryDayInJanuaryFor3Years() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19980101T090000Z");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // BYMONTH=1 limits the daily rule to January, and UNTIL ends it on the 31st of the third
        // January after the start.
        String recurrenceRuleString = "RRULE:FREQ=DAILY;UNTIL=20000131T090000Z;BYMONTH=1";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());

        // Three years times 31 January days gives 93 expected entries, for years x + 1998 with x
        // from 0 to 2.
        for (int x = 0; x < 3; x++)
        {
            for (int y = 1; y <= 31; y++)
            {
                Calendar tempDate = new GregorianCalendar();
                tempDate.setTime(currDate.getTime());
                // MONTH, DATE and YEAR are each set explicitly, so the copied start contributes
                // only its time of day.
                tempDate.set(Calendar.MONTH, 0);
                tempDate.set(Calendar.DATE, y);
                tempDate.set(Calendar.YEAR, x + 1998);
                correctOccurrences.add(tempDate);
            }
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of weekly 10 occurrences instance.
     */
    public void testWeekly10Occurrences() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970902T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // Without BYDAY the weekly rule repeats on the start's own weekday.
        String recurrenceRuleString = "RRULE:FREQ=WEEKLY;COUNT=10";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        for (int x = 0; x < 10; x++)
        {
            Calendar tempDate = new GregorianCalendar();
            tempDate.setTime(currDate.getTime());
            correctOccurrences.add(tempDate);
            // Adding one WEEK_OF_YEAR moves exactly seven days, so all ten entries share the
            // start's weekday.
            currDate.add(Calendar.WEEK_OF_YEAR, 1);
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of every other day 150 occurrences instance.
     */
    public void testEveryOtherDayFor150Occurrences() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970902T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        String recurrenceRuleString = "RRULE:FREQ=DAILY;INTERVAL=2;COUNT=150";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        // The loop builds 150 entries two days apart, so the last expected one is 298 days after
        // the start.
        for (int x = 0; x < 150; x++)
        {
            Calendar tempDate = new GregorianCalendar();
            tempDate.setTime(currDate.getTime());
            correctOccurrences.add(tempDate);
            currDate.add(Calendar.DAY_OF_YEAR, 2);
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of every other week on tuesday and thursday for 8 occurrence instance.
     */
    public void testEveryOtherWeekOnTuesdayAndThursdayFor8Occurrences() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970902T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // INTERVAL=2 with BYDAY=TU,TH asks for two days in every other week, eight in total.
        String recurrenceRuleString = "RRULE:FREQ=WEEKLY;INTERVAL=2;COUNT=8;WKST=SU;BYDAY=TU,TH";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        // Each of the four passes adds a Tuesday and a Thursday, giving the eight occurrences that
        // COUNT=8 asks for; the loop treats the start as the first Tuesday.
        for (int x = 0; x < 4; x++)
        {
            Calendar tuesdayDate = new GregorianCalendar();
            tuesdayDate.setTime(currDate.getTime());
            correctOccurrences.add(tuesdayDate);

            // Tuesday plus two days is the Thursday of the same week.
            currDate.add(Calendar.DAY_OF_YEAR, 2);

            Calendar thursdayDate = new GregorianCalendar();
            thursdayDate.setTime(currDate.getTime());
            correctOccurrences.add(thursdayDate);

            // Fourteen days ahead and two back goes from the Thursday at day 2 to day 14, the
            // Tuesday two weeks after the previous Tuesday.
            currDate.add(Calendar.WEEK_OF_YEAR, 2);
            currDate.add(Calendar.DAY_OF_YEAR, -2);
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of Monthly on the first Friday for 10 occurrence instance.
     */
    public void testMonthlyOnTheFirstFridayFor10Occurrences() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970905T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // BYDAY=1FR selects the first Friday of each month, and the expected list begins with the
        // start itself.
        String recurrenceRuleString = "RRULE:FREQ=MONTHLY;COUNT=10;BYDAY=1FR";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = new Vector();
        occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        for (int x = 0; x < 10; x++)
        {
            Calendar tempDate = new GregorianCalendar();
            tempDate.setTime(currDate.getTime());
            correctOccurrences.add(tempDate);

            // go to the first day of the next month
            currDate.add(Calendar.MONTH, 1);
            // Moving to the 1st before the weekday is set makes the Friday chosen the one in the
            // week that contains the 1st.
            currDate.set(Calendar.DATE, 1);

            // The month of the 1st is kept so that the check below can notice when that week's
            // Friday lies in the previous month.
            int oldMonth = currDate.get(Calendar.MONTH);

            // set the date to the first friday of the month
            currDate.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);

            // check that the month has not changed
            if (oldMonth != currDate.get(Calendar.MONTH))
            {
                // When the 1st falls after Friday in its week, the Friday set above belongs to the
                // prior month, and seven more days reach the first Friday of the intended month;
                // for example, a Saturday 1st gives the 7th.
                currDate.add(Calendar.DAY_OF_YEAR, 7);
            }
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of Weekly until a date.
     */
    public void testWeeklyUntilDate() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970902T090000");

        Calendar repeatUntilDate = IcalDateFormat.getDate("19971224T000000Z");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        String recurrenceRuleString = "RRULE:FREQ=WEEKLY;UNTIL=19971224T000000Z";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        // This is the same until-by-instant loop as in the daily case, stepping a week at a time.
        while (dateBefore(currDate, repeatUntilDate))
        {
            Calendar tempDate = new GregorianCalendar();

            tempDate.setTime(currDate.getTime());

            correctOccurrences.add(tempDate);

            currDate.add(Calendar.WEEK_OF_YEAR, 1);
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * testMonthlySecondToLastMondayOfMonthFor6Months - Test the parsing of a monthly
     * second to last monday of the month of 6 occurrences.
     */
    public void testMonthlySecondToLastMondayOfMonthFor6Months() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970922T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // The -2 in -2MO counts Mondays backwards from the month end, so it means the
        // second-to-last Monday.
        String recurrenceRuleString = "RRULE:FREQ=MONTHLY;COUNT=6;BYDAY=-2MO";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        Calendar tempDate = null;

        tempDate = new GregorianCalendar();
        // The expected dates are set with year, month and day only, so they keep the current clock
        // time. This does no harm because dateEquals looks only at year and day of year.
        tempDate.set(1997, Calendar.SEPTEMBER, 22);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.OCTOBER, 20);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.NOVEMBER, 17);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.DECEMBER, 22);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.JANUARY, 19);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.FEBRUARY, 16);
        correctOccurrences.add(tempDate);

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * testThirdToLastDayOfMonthFor6Occurrences - Test the parsing of a monthly
     * third to last day of the month of 6 occurrences.
     */
    public void testThirdToLastDayOfMonthFor6Occurrences() throws ParseException
    {

        Calendar startDate = IcalDateFormat.getDate("19970928T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // BYMONTHDAY=-3 counts from the month end: 31 - 3 + 1 = 29 in a 31-day month, 28 in a
        // 30-day month and 26 in a 28-day February, which is the pattern the expected list
        // follows.
        String recurrenceRuleString = "RRULE:FREQ=MONTHLY;BYMONTHDAY=-3;COUNT=6";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());

        Calendar tempDate = null;

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.SEPTEMBER, 28);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.OCTOBER, 29);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.NOVEMBER, 28);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.DECEMBER, 29);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.JANUARY, 29);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.FEBRUARY, 26);
        correctOccurrences.add(tempDate);

        compareOccurrenceLists(correctOccurrences, occurrences);

    }

    /**
     * testMonthlyOnThe15thOfEachMonth - Test the parsing of a monthly
     * on the 15th of each month 10 occurrences.
     */
    public void testMonthlyOnThe15thOfEachMonth() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970915T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        String recurrenceRuleString = "RRULE:FREQ=MONTHLY;COUNT=10;BYMONTHDAY=15";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        // Ten entries are built, each x months after the start and pinned to the 15th, for x from
        // 0 to 9.
        for (int x = 0; x < 10; x++)
        {
            Calendar tempDate = null;

            tempDate = new GregorianCalendar();
            tempDate.setTime(startDate.getTime());
            // Each pass adds months to the original start instead of building on the previous
            // entry, so each entry is computed on its own.
            tempDate.add(Calendar.MONTH, x);
            tempDate.set(Calendar.DAY_OF_MONTH, 15);
            correctOccurrences.add(tempDate);
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * test the parsing of a first Saturday that follows the first Sunday of the month
     */
    public void testFirstSaturdayThatFollowsTheFirstSundayFor7Occurrences() throws ParseException
    {

        Calendar startDate = IcalDateFormat.getDate("19970913T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // A Saturday on day 7 to 13 is the Saturday right after the month's first Sunday, since
        // that Sunday lies on day 1 to 7.
        String recurrenceRuleString = "RRULE:FREQ=MONTHLY;BYDAY=SA;BYMONTHDAY=7,8,9,10,11,12,13;COUNT=7";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());

        Calendar tempDate = null;

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.SEPTEMBER, 13);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.OCTOBER, 11);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.NOVEMBER, 8);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.DECEMBER, 13);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.JANUARY, 10);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.FEBRUARY, 7);
        correctOccurrences.add(tempDate);

        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.MARCH, 7);
        correctOccurrences.add(tempDate);

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * test the parsing of the third instance in the month for Tue, Wed, Thu for 3 months
     */
    public void testThirdInstanceOfMonthOnWedThuOrFridayForNext3Months() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970904T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // BYSETPOS=3 keeps the third date, in date order, among the month's Tuesdays, Wednesdays
        // and Thursdays, and COUNT=3 gives one per month for three months.
        String recurrenceRuleString = "RRULE:FREQ=MONTHLY;COUNT=3;BYDAY=TU,WE,TH;BYSETPOS=3";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());

        Calendar tempDate = null;

        // September 4, 1997
        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.SEPTEMBER, 4);
        correctOccurrences.add(tempDate);

        // October 7, 1997
        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.OCTOBER, 7);
        correctOccurrences.add(tempDate);

        // November 6, 1997
        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.NOVEMBER, 6);
        correctOccurrences.add(tempDate);

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * test the parsing of the second to last weekday of the month for 7 months
     */
    public void testSecondToLastWeekdayOfMonthFor7Months() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19970929T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20030902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // A weekday BYDAY list with BYSETPOS=-2 keeps the second-to-last weekday of each month,
        // with seven entries for COUNT=7.
        String recurrenceRuleString =
                "RRULE:FREQ=MONTHLY;BYDAY=MO,TU,WE,TH,FR;BYSETPOS=-2;COUNT=7";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());

        Calendar tempDate = null;

        // September 29, 1997
        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.SEPTEMBER, 29);
        correctOccurrences.add(tempDate);

        // October 30, 1997
        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.OCTOBER, 30);
        correctOccurrences.add(tempDate);

        // November 27, 1997
        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.NOVEMBER, 27);
        correctOccurrences.add(tempDate);

        // December 30, 1997
        tempDate = new GregorianCalendar();
        tempDate.set(1997, Calendar.DECEMBER, 30);
        correctOccurrences.add(tempDate);

        // January 29, 1998
        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.JANUARY, 29);
        correctOccurrences.add(tempDate);

        // February 26, 1998
        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.FEBRUARY, 26);
        correctOccurrences.add(tempDate);

        // March 30, 1998
        tempDate = new GregorianCalendar();
        tempDate.set(1998, Calendar.MARCH, 30);
        correctOccurrences.add(tempDate);

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Test the parsing of every four years the first tuesday
     * after a monday in november for 3 occurrences.
     */
    public void testEveryFourYearsTheFirstTuesdayAfterAMondayInNovemberFor3Occurrences() throws ParseException
    {
        Calendar startDate = IcalDateFormat.getDate("19961105T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("20041202");

        // The window here begins before the start's year, and the cutoff ends after the third
        // expected entry, because the rule spans eight years.
        Calendar startWindowDate = IcalDateFormat.getDate("19960101");

        // A Tuesday on day 2 to 8 of November is the first Tuesday after the month's first Monday,
        // which lies on day 1 to 7, and INTERVAL=4 repeats it every fourth year.
        String recurrenceRuleString =
                "RRULE:FREQ=YEARLY;INTERVAL=4;BYMONTH=11;BYDAY=TU;BYMONTHDAY=2,3,4," +
                "5,6,7,8;COUNT=3";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());

        Calendar tempDate = null;

        // 1996 November 5
        tempDate = new GregorianCalendar();
        tempDate.set(1996, Calendar.NOVEMBER, 5);
        correctOccurrences.add(tempDate);

        // 2000 November 7
        tempDate = new GregorianCalendar();
        tempDate.set(2000, Calendar.NOVEMBER, 7);
        correctOccurrences.add(tempDate);

        // 2004 November 2
        tempDate = new GregorianCalendar();
        tempDate.set(2004, Calendar.NOVEMBER, 2);
        correctOccurrences.add(tempDate);

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * testDateWindow - test parsing the icalendar within a date window.
     */
    public void testDateWindow() throws Exception
    {

        Calendar startDate = IcalDateFormat.getDate("19970915T090000");

        Calendar cutOffDate = IcalDateFormat.getDate("19980201");

        // The window starts after the rule start, and the cutoff falls before the tenth
        // occurrence, so only part of the series is expected back.
        Calendar startWindowDate = IcalDateFormat.getDate("19971101");

        String recurrenceRuleString = "RRULE:FREQ=MONTHLY;COUNT=10;BYMONTHDAY=15";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        currDate.setTime(startDate.getTime());
        for (int x = 0; x < 10; x++)
        {
            Calendar tempDate = null;

            tempDate = new GregorianCalendar();
            tempDate.setTime(startDate.getTime());
            tempDate.add(Calendar.MONTH, x);
            tempDate.set(Calendar.DAY_OF_MONTH, 15);

            // Strict after and before keep only the 15ths inside the window. For x = 2, 3 and 4
            // they fall between the window start and the cutoff, while x = 1 is before it and x =
            // 5 is past the cutoff, so three of the ten entries are expected.
            if (tempDate.after(startWindowDate) && tempDate.before(cutOffDate))
            {
                correctOccurrences.add(tempDate);
            }
        }

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * 31st day of a month.
     */
    public void test31stDayOfMonth() throws ParseException
    {

        Calendar startDate = IcalDateFormat.getDate("20031027T090000Z");

        Calendar cutOffDate = IcalDateFormat.getDate("20040902");

        Calendar startWindowDate = IcalDateFormat.getDate("19970101");

        // BYMONTHDAY=31 with an UNTIL at the year end. The expected list skips the 30-day month in
        // between and keeps only the months that have a 31st.
        String recurrenceRuleString =
                "RRULE:FREQ=MONTHLY;BYMONTHDAY=31;UNTIL=20031231";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = new Vector();
        occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        // Calendar months are zero-based, so 9 is October and 11 is December, and the trailing 9,
        // 0, 0 sets the start's time of day.
        currDate.set(2003, 9, 31, 9, 0, 0);
        correctOccurrences.add(currDate);

        currDate = new GregorianCalendar();
        currDate.set(2003, 11, 31, 9, 0, 0);
        correctOccurrences.add(currDate);

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * 10th day of march every year from 2004 through 2008.
     */
    public void test10thDayOfMarchEveryYearFor3Years() throws ParseException
    {

        Calendar startDate = IcalDateFormat.getDate("20040310T000000Z");

        Calendar cutOffDate = IcalDateFormat.getDate("20081231T000000Z");

        Calendar startWindowDate = IcalDateFormat.getDate("20040101");

        // The start is passed with the default zone to the project's own TimeZone helper before
        // the rule is expanded. The helper is written with its full name because
        // java.util.TimeZone holds the short name here.
        com.peltetix.common.TimeZone.offsetTimeFromGMT(TimeZone.getDefault(), startDate);

        String recurrenceRuleString =
                "RRULE:FREQ=YEARLY;BYMONTHDAY=10;BYMONTH=3;WKST=SU  ";

        RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(recurrenceRuleString);

        Vector occurrences = new Vector();
        occurrences = recurrenceRule.getOccurrenceList(startDate, startWindowDate, cutOffDate);

        Vector correctOccurrences = new Vector();

        Calendar currDate = new GregorianCalendar();
        // Month index 2 is March. The rule has no COUNT or UNTIL, so the cutoff alone bounds it,
        // and the five entries from 2004 to 2008 all fall before that cutoff.
        currDate.set(2004, 2, 10, 0, 0, 0);
        correctOccurrences.add(currDate);

        currDate = new GregorianCalendar();
        currDate.set(2005, 2, 10, 0, 0, 0);
        correctOccurrences.add(currDate);

        currDate = new GregorianCalendar();
        currDate.set(2006, 2, 10, 0, 0, 0);
        correctOccurrences.add(currDate);

        currDate = new GregorianCalendar();
        currDate.set(2007, 2, 10, 0, 0, 0);
        correctOccurrences.add(currDate);

        currDate = new GregorianCalendar();
        currDate.set(2008, 2, 10, 0, 0, 0);
        correctOccurrences.add(currDate);

        compareOccurrenceLists(correctOccurrences, occurrences);
    }

    /**
     * Fails first on a size mismatch, which also keeps the index loop below inside both vectors.
     * Then it compares entries position by position, so the order of the computed list matters.
     */
    private void compareOccurrenceLists(Vector correctOccurrences, Vector calculatedOccurrences)
    {
        assertTrue("The occurrence list was of size: " + calculatedOccurrences.size()
                + " but should have been of size: " + correctOccurrences.size(),
                correctOccurrences.size() == calculatedOccurrences.size());

        // now compare the occurrences in each list
        for (int x = 0; x < calculatedOccurrences.size(); x++)
        {
            // Both vectors are raw, so each element is cast, and an element that is not a Calendar
            // would throw ClassCastException and error the test.
            Calendar currOccurrence = (Calendar)calculatedOccurrences.elementAt(x);
            Calendar correctOccurrence = (Calendar)correctOccurrences.elementAt(x);
            // The message shows both dates through the shared formatter, and x is the zero-based
            // position.
            assertTrue("The occurrence: " + x + " with date: " + dateFormatter.format(currOccurrence.getTime())
                     + " does not match the correct occurrence: " + dateFormatter.format(correctOccurrence.getTime()),
                     dateEquals(currOccurrence, correctOccurrence));
        }

        logger.debug("occurrence list of size: " + calculatedOccurrences.size() + " was correct.");
    }

    /**
     * Two calendars match when year and day of year agree, each read in its own calendar's zone.
     * Hours, minutes and seconds are ignored, so an expected date built at the current clock time
     * still matches a 09:00 occurrence.
     */
    private boolean dateEquals(Calendar firstDate, Calendar secondDate)
    {
        if ((firstDate.get(Calendar.DAY_OF_YEAR) == secondDate.get(Calendar.DAY_OF_YEAR)) &&
                (firstDate.get(Calendar.YEAR) == secondDate.get(Calendar.YEAR)))
        {
            return true;
        }
        return false;
    }

    private boolean dateBefore(Calendar firstDate, Calendar secondDate)
    {
        // Compares epoch milliseconds, so unlike dateEquals it depends on time of day and not on
        // each calendar's zone.
        if (firstDate.getTime().getTime() < secondDate.getTime().getTime())
        {
            return true;
        }
        return false;
    }

    private boolean dateAfter(Calendar firstDate, Calendar secondDate)
    {
        if ((firstDate.get(Calendar.DAY_OF_YEAR) > secondDate.get(Calendar.DAY_OF_YEAR)) &&
                (firstDate.get(Calendar.YEAR) >= secondDate.get(Calendar.YEAR)))
        {
            return true;
        }
        return false;
    }
}
