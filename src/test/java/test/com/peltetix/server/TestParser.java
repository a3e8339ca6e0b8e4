package test.com.peltetix.server;

import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.server.TransactionResponse;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
* This test case tests a lot of the other functionality of the server.
* Basically, there are a host of things that _look_ like they could crash
* the parser.  These attempted hacks certainly should be tests to ensure
* no problems occur from these actions
*/
public class TestParser extends AbstractServerTest
{
	/**
	* Logger for this test case
	*/
	private static final Logger logger = Logger.getLogger(TestParser.class.getName());

	/**
	* Constructor
	*/
	public TestParser( String testName )
	{
		super( testName );
	}
	
	/**
	* Runs the test case
	*/
	public static void main( String[] args )
	{
		TestRunner.run( suite( ) );
	}

	/**
	* Returns the test suite
	*/
	public static Test suite( )
	{
		return new TestSuite( TestParser.class ); 
	}

  /**
	* Test an empty xml message.  
	* The server should report an authentication error
	*/
	public void testEmptyXml( ) throws Exception
	{
		StringBuffer serverMessage = new StringBuffer( );
		
		// The body is empty. It is expected to fail at authentication, not at parsing.
		SimpleNode serverResponse = sendServerTest( serverMessage.toString( ) );

		String errorMessage = findErrorMessage( serverResponse );
		assertEquals( TransactionResponse.AUTHENTICATION_ERROR.getName( ), errorMessage );
	}
	
  /**
	* Test an incomplete message with an invalid character reference in the username and special
	* characters in the password.  The server should report a parser error
	*/
	public void testCharacterEncoding( ) throws Exception
	{
		StringBuffer serverMessage = new StringBuffer( );
		
		// No newlines are added and the root element is never closed, so this message is not well
		// formed. Together with the bad character reference, a parser error is expected.
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">" );
		serverMessage.append( "	<Authentication>" );
		serverMessage.append( "		<Username>asample&#0c;@vendor.example</Username>" ); 
		// CDATA lets characters such as & and > appear raw in the password.
		serverMessage.append( "		<Password><![CDATA[!@%^&*^>]]></Password>" ); 
		serverMessage.append( "	</Authentication>" );
		
		SimpleNode serverResponse = sendServerTest( serverMessage.toString( ) );

		String errorMessage = findErrorMessage( serverResponse );
		assertEquals( TransactionResponse.PARSER_ERROR.getName( ), errorMessage );
	}

}
