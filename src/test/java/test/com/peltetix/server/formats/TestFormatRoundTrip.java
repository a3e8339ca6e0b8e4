/*
 * Each test parses a text item once, formats it to its XML form and parses that, then formats the
 * XML result back to text and parses it again, comparing every stage with the first parse through
 * the items' own equals. A field that either writer drops or alters therefore shows up as an
 * inequality with the original. The vCard path uses MimeEncoder for the text form, and the
 * iCalendar path uses EscapedEncoder; both XML forms use XmlEncoder. Two helpers pull the
 * recurrence rule and the first alarm out of the event so that values equals may not cover are
 * compared directly.
 */
package test.com.peltetix.server.formats;

import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VAlarm;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.XCalFormat;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.RecurrenceValue;
import com.peltetix.server.formats.types.TriggerValue;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFormat;
import com.peltetix.server.formats.vcard.XCardFormat;

import java.util.Calendar;

import junit.framework.TestCase;

/**
 * Converts a contact vCard -> xCard -> vCard and an event iCalendar -> xCal -> iCalendar,
 * and checks the result with the items' own equals.
 */
public class TestFormatRoundTrip extends TestCase
{
    public TestFormatRoundTrip(String name)
    {
        super(name);
    }

    public void testVCardThroughXCard() throws Exception
    {
        String vcardString = "BEGIN:VCARD\n"
                + "VERSION:2.1\n"
                + "N:Sample;Alex;Q;Dr.;Jr.\n"
                + "FN:Alex Sample\n"
                + "ORG:Sample Company;Sales\n"
                + "TEL;WORK;VOICE:555-0100\n"
                + "TEL;CELL:555-0199\n"
                + "EMAIL;INTERNET:asample@company.example\n"
                + "NOTE;ENCODING=QUOTED-PRINTABLE:First line=0D=0ASecond line, with; marks\n"
                + "BEGIN:X-PELTETIX-USERPROPERTY-LIST\n"
                + "X-PELTETIX-USERPROPERTY:GUID;24C062D3548B440EB77936288F6C306B\n"
                + "END:X-PELTETIX-USERPROPERTY-LIST\n"
                + "END:VCARD\n";
        VCardFormat vcardFormat = new VCardFormat(new MimeEncoder(), new MimeEncoder());
        XCardFormat xcardFormat = new XCardFormat(new XmlEncoder(), new XmlEncoder());

        VCard original = vcardFormat.parse(vcardString);
        // fromXCard is built only from the XML text, so anything XCardFormat fails to write or
        // read is missing here.
        VCard fromXCard = xcardFormat.parse(xcardFormat.format(original));
        // back is formatted from fromXCard rather than from original, so the text form must
        // reproduce what came through xCard.
        VCard back = vcardFormat.parse(vcardFormat.format(fromXCard));

        // Without this guard, a NOTE that failed to parse would leave both sides empty, and the
        // equality checks below would pass without testing the quoted-printable note.
        assertTrue(original.getNotes().hasValue());
        assertEquals(original, fromXCard);
        assertEquals(original, back);
        // Comparing the formatted strings also requires format to write identical text, including
        // order and encoding, for the original and the round-tripped card.
        assertEquals(vcardFormat.format(original), vcardFormat.format(back));
        // Exactly one entry must survive, so the list is neither duplicated nor emptied on the way
        // through xCard.
        assertEquals(1, back.getUserPropertyList().getPropertyFields().size());
        assertEquals(original.getUserPropertyList().getPropertyFields(), back.getUserPropertyList().getPropertyFields());
    }

    public void testICalendarThroughXCal() throws Exception
    {
        // The input has a VTIMEZONE with yearly standard and daylight rules, an event timed in
        // that zone, a DESCRIPTION with an escaped comma and newline, a weekly RRULE, and an alarm
        // whose trigger is a negative duration relative to the start.
        String icalString = "BEGIN:VCALENDAR\n"
                + "VERSION:2.0\n"
                + "BEGIN:VTIMEZONE\n"
                + "TZID:America/New_York\n"
                + "BEGIN:STANDARD\n"
                + "DTSTART:19701101T020000\n"
                + "RRULE:FREQ=YEARLY;BYDAY=1SU;BYMONTH=11\n"
                + "TZOFFSETFROM:-0400\n"
                + "TZOFFSETTO:-0500\n"
                + "END:STANDARD\n"
                + "BEGIN:DAYLIGHT\n"
                + "DTSTART:19700308T020000\n"
                + "RRULE:FREQ=YEARLY;BYDAY=2SU;BYMONTH=3\n"
                + "TZOFFSETFROM:-0500\n"
                + "TZOFFSETTO:-0400\n"
                + "END:DAYLIGHT\n"
                + "END:VTIMEZONE\n"
                + "BEGIN:VEVENT\n"
                + "UID:round-trip-1@xcserver.example\n"
                + "DTSTART;TZID=America/New_York:20260105T093000\n"
                + "DTEND;TZID=America/New_York:20260105T103000\n"
                + "SUMMARY:Weekly review\n"
                + "DESCRIPTION:Agenda\\, notes\\nand actions\n"
                + "RRULE:FREQ=WEEKLY;COUNT=10;INTERVAL=1;BYDAY=MO,WE\n"
                + "BEGIN:VALARM\n"
                + "ACTION:DISPLAY\n"
                + "TRIGGER;RELATED=START;VALUE=DURATION:-PT15M\n"
                + "END:VALARM\n"
                + "END:VEVENT\n"
                + "END:VCALENDAR\n";
        ICalendarFormat icalFormat = new ICalendarFormat(new EscapedEncoder(), new EscapedEncoder());
        XCalFormat xcalFormat = new XCalFormat(new XmlEncoder(), new XmlEncoder());

        VCalendar original = icalFormat.parse(icalString);
        // As with the vCard, fromXCal comes only from the XML text that XCalFormat wrote.
        VCalendar fromXCal = xcalFormat.parse(xcalFormat.format(original));
        VCalendar back = icalFormat.parse(icalFormat.format(fromXCal));

        assertEquals(original, fromXCal);
        assertEquals(original, back);
        // The rules are compared as the text ICalendarFormat writes for them, so the comparison
        // does not depend on how RecurrenceValue implements equals.
        assertEquals(getRecurrence(icalFormat, original), getRecurrence(icalFormat, back));
        // Pinning the exact string also fixes the order in which the parts are written: FREQ,
        // COUNT, INTERVAL, BYDAY.
        assertEquals("FREQ=WEEKLY;COUNT=10;INTERVAL=1;BYDAY=MO,WE", getRecurrence(icalFormat, back));

        // the alarm goes off 15 minutes before the start, whatever form the trigger took
        Calendar start = ((DateValue)original.getEvent().getDateStart()).getValue();
        // The trigger is resolved to an absolute time: -PT15M relative to the start gives start
        // minus 15 × 60 × 1000 = 900000 ms.
        assertEquals(start.getTimeInMillis() - 15 * 60 * 1000L, getTrigger(original).getDate().getTimeInMillis());
        // After two format changes, back's trigger must resolve to the same instant as the
        // original's.
        assertEquals(getTrigger(original).getDate().getTimeInMillis(), getTrigger(back).getDate().getTimeInMillis());

        // the time zone and its yearly rules are written out again
        String icalBack = icalFormat.format(fromXCal);
        // The zone definition must still be in the text form after passing through xCal, not only
        // the TZID reference on DTSTART.
        assertTrue(icalBack.indexOf("BEGIN:VTIMEZONE") > -1);
        assertTrue(icalBack.indexOf("RRULE:FREQ=YEARLY") > -1);
    }

    /** An all-day date stays a date, without a time, through xCal. */
    public void testAllDayThroughXCal() throws Exception
    {
        // VALUE=DATE marks an all-day event with dates but no times, and DTEND is the following
        // day.
        String icalString = "BEGIN:VCALENDAR\n"
                + "VERSION:2.0\n"
                + "BEGIN:VEVENT\n"
                + "UID:round-trip-2@xcserver.example\n"
                + "DTSTART;VALUE=DATE:20260105\n"
                + "DTEND;VALUE=DATE:20260106\n"
                + "SUMMARY:Holiday\n"
                + "END:VEVENT\n"
                + "END:VCALENDAR\n";
        ICalendarFormat icalFormat = new ICalendarFormat(new EscapedEncoder(), new EscapedEncoder());
        XCalFormat xcalFormat = new XCalFormat(new XmlEncoder(), new XmlEncoder());

        // A single trip through xCal is enough to show whether the date-only form is lost.
        VCalendar fromXCal = xcalFormat.parse(xcalFormat.format(icalFormat.parse(icalString)));

        // getHasTime being false means the parsed start still carries no time of day.
        assertFalse(((DateValue)fromXCal.getEvent().getDateStart()).getHasTime());
        // The text written back must use the VALUE=DATE form again, not a date-time.
        assertTrue(icalFormat.format(fromXCal).indexOf("DTSTART;VALUE=DATE:20260105") > -1);
    }

    /**
     * This casts the event's rule to RecurrenceValue and returns it as the rule text
     * ICalendarFormat writes, so two calendars can be compared by string.
     */
    private static String getRecurrence(ICalendarFormat format, VCalendar calendar)
    {
        return format.getRecurrenceValueString((RecurrenceValue)calendar.getEvent().getRecurrenceRule());
    }

    /**
     * This takes element 0 of the event's alarm list, so the event must carry at least one alarm,
     * and casts its trigger to TriggerValue.
     */
    private static TriggerValue getTrigger(VCalendar calendar)
    {
        return (TriggerValue)((VAlarm)calendar.getEvent().getAlarmList().elementAt(0)).getTrigger();
    }
}
