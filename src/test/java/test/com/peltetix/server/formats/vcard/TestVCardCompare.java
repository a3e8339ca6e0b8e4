/*
 * Reads a contact from xCard XML, writes it out as vCard text, reads that text back, and checks
 * that the two results agree. XCardFormat does the first parse with the XML encoder pair, and
 * VCardFormat does the format and the second parse with the MIME pair. The name checksums are
 * compared before the full equals check, so a name mismatch fails with both values shown.
 */
package test.com.peltetix.server.formats.vcard;

import com.reusable.logging.Logger;
import com.peltetix.common.CRC;
import com.peltetix.server.connectors.evolution.EvolutionContactFolder;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFormat;
import com.peltetix.server.formats.vcard.XCardFormat;
import com.peltetix.server.formats.vcard.types.NameValue;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests to make sure that parsing a VCard back and forth results in
 * an equal object being created.
 */
public class TestVCardCompare extends TestCase {
    // The logger
    private static final Logger logger = Logger.getLogger(TestVCardCompare.class.getName());

    /**
     * Each encoder object is also used as its own Decoder; if a class did not implement Decoder,
     * the cast would throw while the class initializes, and every test here would fail.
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
    public TestVCardCompare(String testName) {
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
        return new TestSuite(TestVCardCompare.class);
    }

    /**
     * Test the basic capabilities
     */
    public void testCompare() throws Exception {

        StringBuffer xcardString = new StringBuffer();
        xcardString.append("<xCard>\n");
        xcardString.append("<vCard>\n");
        // Each element below feeds a different VCard field. Adding an element that the vCard side
        // cannot carry would make the final equals check fail.
        xcardString.append("<uid>1309221A29F64981B3305DA20BD48470</uid>\n");
        xcardString.append("<dtstamp>20040408T171530Z</dtstamp>\n");
        xcardString.append("<fn>Peter Sample</fn>\n");
        xcardString.append("<n>\n");
        xcardString.append("<family>Sample</family>\n");
        xcardString.append("<given>Peter</given>\n");
        // Punctuation here is written as numeric XML character references, so xmlDecoder must
        // resolve them during the first parse.
        xcardString.append("<initials>P&#46;S&#46;</initials>\n");
        xcardString.append("</n>\n");
        // Carries escaped separators and a line break inside one note value, which vCard output
        // has to escape differently and then undo when it parses the text back.
        xcardString.append("<note>AJDFAJDF&#59;&#46;&#10;JADFK&#59;JADKF&#59;JAKDF&#59;JAKLFJAKLDFJAK&#59;FJAKJF&#59;</note>\n");
        xcardString.append("<bday>45010101T000000Z</bday>\n");
        xcardString.append("<x-peltetix-spouse>spouse</x-peltetix-spouse>\n");
        // A list of name/value user properties, a nested structure that must survive being
        // flattened into vCard text and rebuilt.
        xcardString.append("<x-peltetix-userproperty-list>\n");
        xcardString.append("<x-peltetix-userproperty>\n");
        xcardString.append("<name>GUID</name>\n");
        xcardString.append("<value>24C062D3548B440EB77936288F6C306B</value>\n");
        xcardString.append("</x-peltetix-userproperty>\n");
        xcardString.append("</x-peltetix-userproperty-list>\n");
        xcardString.append("<x-peltetix-children>\n");
        xcardString.append("<item>tOM&#44; ANN&#44; BOB</item>\n");
        xcardString.append("</x-peltetix-children>\n");
        xcardString.append("<x-peltetix-userdefinedfield>\n");
        xcardString.append("<x-peltetix-fieldname>\n");
        xcardString.append("<subnode>test</subnode>\n");
        xcardString.append("</x-peltetix-fieldname>\n");
        xcardString.append("</x-peltetix-userdefinedfield>\n");
        // Categories hold both bare text and an item child, so both forms go through the round
        // trip.
        xcardString.append("<categories>blah (blah)<item>blah (blah)</item></categories>\n");
        xcardString.append("</vCard>\n");
        xcardString.append("</xCard>\n");

        XCardFormat xcardFormat = new XCardFormat(xmlEncoder, xmlDecoder);
        // The output uses the MIME encoder pair rather than the XML pair used for input, so values
        // cross from one escaping scheme to the other.
        VCardFormat vcardFormat = new VCardFormat(mimeEncoder, mimeDecoder);

        VCard vcard = xcardFormat.parse(xcardString.toString());

        // Now format it and then re-parse it and attempt to compare the two objects
        String vcardString = vcardFormat.format(vcard);

        logger.debug("VCard: " + vcardString);

        // The re-parse passes EvolutionContactFolder's filter, so the comparison below is made
        // against the filtered result.
        VCard newVCard = vcardFormat.parse(vcardString,
            EvolutionContactFolder.xcToEvolutionContactFilter);

        // getName is cast to NameValue; a card whose name was stored as another type would throw
        // ClassCastException here.
        NameValue nameValue1 = (NameValue)vcard.getName();
        NameValue nameValue2 = (NameValue)newVCard.getName();

        // The checksum covers first and last name joined by one space. For example, given "Peter"
        // and family "Sample" give CRC.quick("Peter Sample").
        String crc1 = Integer.toString(CRC.quick(nameValue1.getFirst() + " " + nameValue1.getLast()));
        logger.debug("CRC1 length: " + crc1.length() + " value: " + crc1);

        String crc2 = Integer.toString(CRC.quick(nameValue2.getFirst() + " " + nameValue2.getLast()));
        logger.debug("CRC2 length: " + crc2.length() + " value: " + crc2);

        // assertEquals on the name checksums gives a specific failure before the broader equals
        // check.
        assertEquals(crc1, crc2);
        assertTrue(vcard.equals(newVCard));
    }
}
