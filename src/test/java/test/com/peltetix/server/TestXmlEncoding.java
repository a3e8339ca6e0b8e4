/*
 * Checks the static character-escaping helpers on TransactionHandler against fixed input and
 * expected-output pairs. It also checks that DomParser followed by SimpleNode.getXmlString
 * reproduces a small document exactly. The two Vectors in each test are paired by index, so
 * entries must be added in matching order.
 */
package test.com.peltetix.server;

import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.server.TransactionHandler;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestXmlEncoding extends AbstractServerTest
{

    /**
    * Create the test case
    *
    * @param testName name of the test case
    */
    public TestXmlEncoding( String testName )
    {
        super( testName );
    }

    public static void main(String[] args) {
        TestRunner.run (suite());
    }
    public static Test suite()
    {
        return new TestSuite( TestXmlEncoding.class );
    }

    public void testXmlEncoding() {
        Vector originalStrings = new Vector();
        Vector targetStrings = new Vector();

        // Every ampersand becomes the decimal reference &#38;, including two in a row, and the
        // surrounding text is kept as it is.
        originalStrings.add("blah blah &&");
        targetStrings.add("blah blah &#38;&#38;");

        originalStrings.add("&");
        targetStrings.add("&#38;");

        originalStrings.add("adfkjadfjasfdj10920192 & adfljkadfkjadfj");
        targetStrings.add("adfkjadfjasfdj10920192 &#38; adfljkadfkjadfj");

        originalStrings.add("xasdfadf & adfjaBADFaDF");
        targetStrings.add("xasdfadf &#38; adfjaBADFaDF");

        // Characters above ASCII are expected as decimal references: U+00AE is 174 and U+00FF is
        // 255, giving &#174;&#255;.
        originalStrings.add("\u00ae\u00ff");
        targetStrings.add("&#174;&#255;");

        for (int x = 0; x < originalStrings.size(); x++) {
            assertEquals((String)targetStrings.elementAt(x), TransactionHandler.encodeForXml((String)originalStrings.elementAt(x)));
        }
    }

    public void testXmlDecoding() throws XCException {
        Vector originalStrings = new Vector();
        Vector targetStrings = new Vector();

        // Here the pairs are reversed, with the encoded form as input. Only ampersand references
        // are covered, so decoding of &#174; or &#255; is not checked here.
        targetStrings.add("blah blah &&");
        originalStrings.add("blah blah &#38;&#38;");

        targetStrings.add("&");
        originalStrings.add("&#38;");

        targetStrings.add("adfkjadfjasfdj10920192 & adfljkadfkjadfj");
        originalStrings.add("adfkjadfjasfdj10920192 &#38; adfljkadfkjadfj");

        for (int x = 0; x < originalStrings.size(); x++) {
            assertEquals((String)targetStrings.elementAt(x), TransactionHandler.decodeForXml((String)originalStrings.elementAt(x)));
        }
    }

    public void testForDecoding() throws Exception
    {
        //Parse (decode) the xml and then write it out again (encode); the result must match the input
        String testXml = "<test>\n\t&#62;test&#255;\n</test>";
        DomParser parser = new DomParser();
        // For the assertion to hold, the parse and re-serialize round trip must keep the newline
        // and tab as they are and write &#62; and &#255; back out as the same numeric references.
        SimpleNode testNode = parser.parseXmlString(testXml);

        // Both strings are printed so that a mismatch can be compared by eye when the assertion
        // fails.
        System.out.println(testXml);
        System.out.println(testNode.getXmlString());
        assertEquals(testXml, testNode.getXmlString());
    }

}
