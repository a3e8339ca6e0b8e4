/*
 * Drives VCardFieldProxy against an empty VCard, setting spouse, name, URL and IM fields through
 * the proxy and logging the resulting vCard text. The proxy is given the same VCardFormat used to
 * print the card, so the log shows how it stored each value. The test makes no assertions and
 * fails only if a call throws.
 */
package test.com.peltetix.server.formats.vcard;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.VCardFormat;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests the VCard client proxy field methods to make sure they are
 * working properly.
 */
public class TestVCardFieldProxy extends TestCase {
    // The logger
    private static final Logger logger = Logger.getLogger(
        TestVCardFieldProxy.class.getName());

    /**
     * Each encoder object is also cast to its own Decoder; the cast must succeed or class
     * initialization fails.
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
    public TestVCardFieldProxy(String testName) {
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
        return new TestSuite(TestVCardFieldProxy.class);
    }

    /**
     * Test the basic capabilities
     */
    public void test1() throws Exception {
        // The card starts empty, so every field in the logged output comes from the proxy calls
        // below.
        VCard vcard = new VCard();
        VCardFormat vcardFormat = new VCardFormat(mimeEncoder, mimeDecoder);

        VCardFieldProxy fieldProxy = new VCardFieldProxy(vcard, vcardFormat);

        // Values containing '=' escapes are passed as they stand, so the log shows what the proxy
        // does with encoded input.
        fieldProxy.setSpouse("spouse=3A=2F");
        // The name is given as one semicolon-separated string, leaving the proxy to split it into
        // its parts.
        fieldProxy.setNameString("Contact;New;;;");
        // Each URL slot is set twice, and the work slot is finally given null; the logged card
        // shows how repeated and null values were stored.
        fieldProxy.setURL(VCardFieldProxy.homeUrl, "http=3A=2F=2Fhome=2Ewebpage=2Ecom", false);
        fieldProxy.setURL(VCardFieldProxy.workUrl, "http://www.work.com", false);
        fieldProxy.setURL(VCardFieldProxy.homeUrl, "http://www.home2.com", false);
        fieldProxy.setURL(VCardFieldProxy.workUrl, null, false);
        // The work ICQ slot is written twice with different values, while the AIM and home ICQ
        // slots are written once each.
        fieldProxy.setIM(VCardFieldProxy.aimHome, "imuser1", false);
        fieldProxy.setIM(VCardFieldProxy.icqHome, "1234567", false);
        fieldProxy.setIM(VCardFieldProxy.icqWork, "work-icq", false);
        fieldProxy.setIM(VCardFieldProxy.icqWork, "work-testing2", false);

        logger.debug("New vcard string: " + vcardFormat.format(vcard));
        // Reads the AIM home value back through the proxy after the other IM slots were set.
        logger.debug("AIM Home: " + fieldProxy.getIM(VCardFieldProxy.aimHome));
    }
}
