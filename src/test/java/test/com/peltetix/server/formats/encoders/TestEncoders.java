/*
 * Checks that the escaped, MIME and XML encoders each restore text exactly when a string is
 * encoded in place and then decoded in place. A shared helper runs one mixed string through each
 * encoder with itself as the decoder. A separate test covers characters that take three or four
 * bytes in UTF-8, and pins the exact encoded form for MIME and XML.
 */
package test.com.peltetix.server.formats.encoders;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestEncoders
    extends TestCase
{
    
    /**
     * The logger for this class.
     */
    private static final Logger logger =
            Logger.getLogger( TestEncoders.class.getName() );
    
    public TestEncoders( String name ) {
        super( name );
    }
    
    public static void main( String args[] )
    {
        TestRunner.run( suite() );
    }
    
    public static Test suite()
    {
        TestSuite suite = new TestSuite( TestEncoders.class );
        
        return suite;
    }
    
    public void testEscapedEncoder() throws Exception {
        EscapedEncoder encoder = new EscapedEncoder( );
        
        testEncoding( encoder, encoder );
    }
    
    public void testXmlEncoder() throws Exception {
        XmlEncoder encoder = new XmlEncoder( );
        
        testEncoding( encoder, encoder);
    }
    
    public void testMimeEncoder() throws Exception {
        MimeEncoder encoder = new MimeEncoder( );
        
        testEncoding( encoder, encoder);
    }
    
    /**
     * Characters of three bytes and beyond the basic plane come back as they were,
     * written as one sequence or one reference each.
     */
    public void testWideCharacters() throws Exception {
        // The string holds a euro sign and a CJK ideograph, each three bytes in UTF-8, and an
        // emoji stored as a surrogate pair outside the basic plane.
        String wide = "5 \u20ac \u4e2d \ud83d\ude00";
        Encoder[] encoders = { new EscapedEncoder( ), new MimeEncoder( ), new XmlEncoder( ) };
        for ( int x = 0; x < encoders.length; x++ ) {
            StringBuffer testString = new StringBuffer( wide );
            encoders[ x ].encode( testString );
            ( (Decoder) encoders[ x ] ).decode( testString );
            assertEquals( wide, testString.toString() );
        }
        
        StringBuffer mimeString = new StringBuffer( "\u20ac" );
        new MimeEncoder( ).encode( mimeString );
        // The euro sign becomes its three UTF-8 bytes, each written as "=" plus two hex digits.
        assertEquals( "=E2=82=AC", mimeString.toString() );
        StringBuffer xmlString = new StringBuffer( "\ud83d\ude00" );
        new XmlEncoder( ).encode( xmlString );
        // The surrogate pair becomes a single reference to its code point, 0x1F600 = 128512,
        // rather than one reference per surrogate.
        assertEquals( "&#128512;", xmlString.toString() );
    }
    
    /**
     * Both encode and decode rewrite the buffer in place, so the round trip is judged against a
     * copy taken before encoding.
     */
    private void testEncoding( Encoder encoder, Decoder decoder ) throws Exception {
        
        StringBuffer testString = new StringBuffer();
        
        // The input mixes backslashes, semicolons, colons, CR and LF line breaks, a tab, ASCII
        // punctuation and accented Latin-1 letters, which are characters the encoders may rewrite.
        testString.append( "Testing: \\;;;:::\\;\\;test\n\n\r\n\tfun really long string and what not;;;234213'1'2315!@#%!%(!(^!_@!$#_!%@)@_!$_\u00f2\u00f3\u00f8\u00d4\u00c1" );
        
        StringBuffer originalString = new StringBuffer();
        originalString.append( testString );
        
        encoder.encode( testString );
        
        decoder.decode( testString );
        
        // If the length differs, this assertion throws and the character-by-character report below
        // is skipped.
        assertEquals( originalString.length(), testString.length() );
        
        // Only mismatched positions are printed, to locate which character did not survive the
        // round trip before the whole-string assertion fails.
        for ( int x = 0; ( x < originalString.length() ) && ( x < testString.length() ); x += 1 )
        {
            int char1 = originalString.charAt( x );
            int char2 = testString.charAt( x );
            
            if ( char1 != char2 )
            {
                System.out.println( "The character at position: " + x + " does not match." );
                System.out.println( "Char1: " + char1 + " (" + char1 + ")" );
                System.out.println( "Char2: " + char2 + " (" + char2 + ")" );
            }
        }
        
        assertEquals( originalString.toString(), testString.toString() );
    }
}
