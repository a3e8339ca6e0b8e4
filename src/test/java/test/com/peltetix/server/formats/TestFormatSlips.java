/*
 * Each test checks one format behaviour. A VTIMEZONE in iCalendar and in xCal input parses to
 * equal calendars. Categories set through the vCard and to-do field proxies come back as the same
 * list after an XML round trip. X-PELTETIX-OFFICE survives a vCard write and read.
 * XmlEncoder.decode keeps a carriage return written as a character reference.
 */
package test.com.peltetix.server.formats;

import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VToDo;
import com.peltetix.server.formats.icalendar.VToDoFieldProxy;
import com.peltetix.server.formats.icalendar.XCalFormat;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.VCardFormat;
import com.peltetix.server.formats.vcard.XCardFormat;

import java.util.Arrays;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * One test for each of the format-layer slips that were mended.
 */
public class TestFormatSlips extends TestCase
{
    /**
     * A single instance is shared by all tests and passed as both encoder arguments of the XML
     * formats, so the XML test input is read as written.
     */
    private static final NotEncodedEncoder notEncoded = new NotEncodedEncoder();

    public TestFormatSlips(String name)
    {
        super(name);
    }

    /** iCalendar and xCal input with a VTIMEZONE used to fail: VCalendar() had no time-zone list. */
    public void testCalendarWithTimeZone() throws Exception
    {
        // The zone has only a TZID and no STANDARD or DAYLIGHT parts, the smallest VTIMEZONE the
        // parser must accept.
        VCalendar fromICal = new ICalendarFormat(new MimeEncoder(), new MimeEncoder()).parse(
                "BEGIN:VCALENDAR\nBEGIN:VTIMEZONE\nTZID:Europe/Berlin\nEND:VTIMEZONE\n"
                + "BEGIN:VEVENT\nSUMMARY:Meeting\nEND:VEVENT\nEND:VCALENDAR\n");
        VCalendar fromXCal = new XCalFormat(notEncoded, notEncoded).parse(
                "<iCalendar><vcalendar><vtimezone><tzid>Europe/Berlin</tzid></vtimezone>"
                + "<vevent><summary>Meeting</summary></vevent></vcalendar></iCalendar>");

        assertEquals("Meeting", ((StringValue)fromICal.getEvent().getSummary()).getValue());
        // The two parsers must produce equal calendars from the same content, time zone included.
        assertEquals(fromICal, fromXCal);
    }

    /** The proxies' setters joined categories with ";" while the getters split on ",". */
    public void testCategoriesThroughProxies() throws Exception
    {
        // The second category contains a space, so splitting must happen only on the separator the
        // proxies use.
        Vector categories = new Vector(Arrays.asList(new String[] {"Business", "Key Customer"}));
        XCardFormat xcardFormat = new XCardFormat(notEncoded, notEncoded);
        XCalFormat xcalFormat = new XCalFormat(notEncoded, notEncoded);

        VCard vcard = new VCard();
        new VCardFieldProxy(vcard, xcardFormat).setCategories(categories);
        // Formatting and parsing again makes the categories pass through the XML text, not just
        // the in-memory card.
        vcard = xcardFormat.parse(xcardFormat.format(vcard));
        assertEquals(categories, new VCardFieldProxy(vcard, xcardFormat).getCategories());

        VCalendar vcalendar = new VCalendar();
        // A new VCalendar holds no to-do, so one is added before getTodo is called.
        vcalendar.addChild(new VToDo());
        new VToDoFieldProxy(vcalendar.getTodo(), xcalFormat).setCategories(categories);
        vcalendar = xcalFormat.parse(xcalFormat.format(vcalendar));
        assertEquals(categories, new VToDoFieldProxy(vcalendar.getTodo(), xcalFormat).getCategories());
    }

    /** VCard wrote the office location as x-evolution-office but read x-peltetix-office. */
    public void testOfficeLocation() throws Exception
    {
        VCardFormat vcardFormat = new VCardFormat(new MimeEncoder(), new MimeEncoder());
        // The input has no VERSION line; the office value must still be read and written under the
        // same property name.
        VCard vcard = vcardFormat.parse("BEGIN:VCARD\nN:Sample;Alex\nX-PELTETIX-OFFICE:Room 12\nEND:VCARD\n");

        VCard back = vcardFormat.parse(vcardFormat.format(vcard));

        assertEquals("Room 12", ((StringValue)back.getOfficeLocation()).getValue());
    }

    /** XmlEncoder.decode dropped every carriage return, also one written as &#13;. */
    public void testXmlDecodeKeepsEncodedCarriageReturn() throws Exception
    {
        // A reference pair &#13;&#10; decodes to "\r\n", while the literal "\r\n" between b and c
        // comes out as "\n"; only the literal carriage return is dropped.
        assertEquals("a\r\nb\nc", new XmlEncoder().decode("a&#13;&#10;b\r\nc"));
    }
}
