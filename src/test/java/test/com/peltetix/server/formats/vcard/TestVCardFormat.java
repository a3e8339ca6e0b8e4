/*
 * Three tests feed sample cards through VCardFormat and XCardFormat. The first runs a parse on a
 * separate thread to check that text ending without a line break does not hang the reader. The
 * second converts a vCard with escaped and folded values to xCard and back twice. The third
 * converts an xCard with an IM entry. Only the first asserts anything; the others log the
 * converted text and fail only if a call throws.
 */
package test.com.peltetix.server.formats.vcard;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFormat;
import com.peltetix.server.formats.vcard.XCardFormat;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests reading and writing a sample VCard.
 */
public class TestVCardFormat extends TestCase {
    // The logger
    private static final Logger logger = Logger.getLogger(TestVCardFormat.class.getName());

    /**
     * Each encoder object doubles as its Decoder; the cast must succeed or class initialization
     * fails.
     */
    private static final Encoder mimeEncoder = new MimeEncoder();
    private static final Decoder mimeDecoder = (Decoder)mimeEncoder;

    private static final Encoder xmlEncoder = new XmlEncoder();
    private static final Decoder xmlDecoder = (Decoder)xmlEncoder;

    private static final Encoder escapedEncoder = new EscapedEncoder();
    private static final Decoder escapedDecoder = (Decoder)escapedEncoder;

    /**
     * Constructs the test case
     * @param testName junit test name
     */
    public TestVCardFormat(String testName) {
        super(testName);
    }

    /**
     * Runs the test from the command line
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        TestRunner.run(suite());
    }

    /**
     * Required static defining the test suite
     * @return the test suite
     */
    public static Test suite() {
        return new TestSuite(TestVCardFormat.class);
    }

    /**
     * A card whose last line has no line end is read to its end.
     */
    public void testLastLineWithoutLineEnd() throws Exception {
        final VCardFormat vcardFormat = new VCardFormat(mimeEncoder, mimeDecoder);
        // The parse runs on its own thread so that a parser stuck in a loop fails this test
        // instead of blocking the whole run.
        Thread parser = new Thread() {
            public void run() {
                try {
                    vcardFormat.parse("BEGIN:VCARD\nVERSION:2.1\nFN:Alex Sample");
                } catch (Exception e) {
                    logger.debug("The card was refused.", e);
                }
            }
        };
        // A daemon thread cannot keep the JVM alive if the parse never returns.
        parser.setDaemon(true);
        parser.start();
        // join waits at most 5000 ms. If the parse has not finished by then, the thread is still
        // alive and the assert below fails.
        parser.join(5000);
        assertFalse(parser.isAlive());
    }

    /**
     * Tests escaped VCards
     */
    public void testEscapedVCard() throws Exception {

        StringBuffer vcardString = new StringBuffer();
        vcardString.append("BEGIN:VCARD\n");
        vcardString.append("VERSION:2.1\n");
        vcardString.append("X-EVOLUTION-FILE-AS:Tester, Carl\n");
        vcardString.append("FN:Carl Tester\n");
        vcardString.append("N:Tester;Carl\n");
        // Quoted-printable value with an escape sequence, marked by a bare QUOTED-PRINTABLE
        // parameter rather than ENCODING=.
        vcardString.append("LABEL;QUOTED-PRINTABLE;WORK;PREF:1 Sample Road=0ASpringfield, ST\n");
        vcardString.append("TEL;TYPE=WORK;TYPE=VOICE:555 555 0100\n");
        // Property names that start with a dot are passed to the parser as they stand.
        vcardString.append(".TEL;TYPE=HOME,VOICE,PREF:other number\n");
        vcardString.append(".EMAIL;TYPE=INTERNET:ctester@company.example\n");
        vcardString.append("URL:http://crm.company.example/cgi-bin/custhist.pl?custcode=3D10800122\n");
        // The organization value mixes colons, semicolons and commas, the separators the vCard
        // parser splits on.
        vcardString.append("ORG:A&B Supplies: and other fun stuff: : ; blah,\n");
        vcardString.append("TITLE:Sales Rep\n");
        // Lines starting with a space continue the NOTE value. The Java "\\n" puts a literal
        // backslash-n into the text.
        vcardString.append("NOTE:Lots of fun and toher stuff\n pretty empty line: blah ; :: blah\n \\n\n This is a really really really a really really really a really really really a really really really a really really really a really really really a really really really a really really really really long line....\n");
        vcardString.append("CATEGORIES:Hot Contacts,Key Customer,Preferred\n");
        vcardString.append("UID:pas-id-40A11E5200000001\n");
        vcardString.append("END:VCARD\n");

        // Parse the vCard
        XCardFormat xcardFormat = new XCardFormat(xmlEncoder, xmlDecoder);
        // Unlike the other tests, this uses the five-argument constructor with all three flags set
        // true.
        VCardFormat vcardFormat = new VCardFormat(mimeEncoder, mimeDecoder, true, true, true);

        VCard vcard = vcardFormat.parse(vcardString.toString());

        String xcardString = xcardFormat.format(vcard);

        logger.debug("XCard: " + xcardString);

        VCard newVCard = xcardFormat.parse(xcardString);

        String newVCardString = vcardFormat.format(newVCard);

        logger.debug("VCard: " + vcardString);

        // The second pass starts again from the original vCard text, with the StringBuffer itself
        // passed to parse, so each conversion direction runs twice.
        newVCard = vcardFormat.parse(vcardString);

        String newXCardString = xcardFormat.format(newVCard);

        logger.debug("New XCard: " + newXCardString);

        newVCard = xcardFormat.parse(newXCardString);

        newVCardString = vcardFormat.format(newVCard);

        logger.debug("New VCard: " + newVCardString);
    }

    /**
     * Tests the IM fields
     */
    public void testIMFields() throws Exception {
        StringBuffer xcardString = new StringBuffer();
        xcardString.append("<xCard>\n");
        xcardString.append("<vCard>\n");
        xcardString.append("<uid>00000000AB3E6F7F820ED211A99844455354000024FB9000</uid>\n");
        xcardString.append("<dtstamp>19990824T132347Z</dtstamp>\n");
        xcardString.append("<fn>Anna Demo</fn>\n");
        xcardString.append("<n>\n");
        xcardString.append("<family>Demo</family>\n");
        // The given name has an encoded non-printing character appended, to check how the XML
        // encoder's output is parsed back.
        xcardString.append("<given>Anna" + xmlEncoder.encode("test\u001d more test") + "</given>\n");
        xcardString.append("<initials>A&#46;D&#46;</initials>\n");
        xcardString.append("</n>\n");
        // An AIM entry with a type and a user id, written as a nested element.
        xcardString.append("<x-aim>\n");
        xcardString.append("<type>home</type>\n");
        xcardString.append("<userid>test</userid>\n");
        xcardString.append("</x-aim>\n");
        xcardString.append("</vCard>\n");
        xcardString.append("</xCard>\n");

        logger.debug(xcardString);

        // Keeps the input text so it can be logged next to the converted output.
        String oldXcardString = xcardString.toString();

        VCardFormat vcardFormat = new VCardFormat(mimeEncoder, mimeDecoder);
        XCardFormat xcardFormat = new XCardFormat(xmlEncoder, xmlDecoder);

        // The StringBuffer itself is handed to parse, not its toString result.
        VCard vcard = xcardFormat.parse(xcardString);

        logger.debug("Old XCard: \r\n" + oldXcardString);
        logger.debug("New VCard: \r\n" + vcardFormat.format(vcard));
        logger.debug("New XCard: \r\n" + xcardFormat.format(vcard));
    }
}
