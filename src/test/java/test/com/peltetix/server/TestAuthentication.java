/*
 * Three authentication checks, each sending an unencrypted transaction through sendServerTest and
 * reading the ErrorType of the first TransactionError in the reply. A correct username and
 * encrypted password must produce no error. A transaction with no Authentication element and one
 * with an empty password must each produce AUTHENTICATION_ERROR. The member user and its password
 * "1234" come from setUp, and memberPassword is built from the same commonPassword that decrypts
 * the reply.
 */
package test.com.peltetix.server;

import com.reusable.xml.SimpleNode;
import com.peltetix.server.TransactionResponse;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestAuthentication extends AbstractServerTest {
	public TestAuthentication( String testName ) {
		super( testName );
	}

	public static void main( String[] args ) {
		TestRunner.run( suite() );
	}

	public static Test suite() {
		TestSuite suite = new TestSuite( TestAuthentication.class );

		return suite;
	}

	public void testBasicAuthentication() throws Exception {
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">" );
		serverMessage.append( "\t<Authentication>" );
		serverMessage.append( "\t\t<Username>" + memberUsername + "</Username>" );
		serverMessage.append( "\t\t<Password><![CDATA[" + memberPassword + "]]></Password>" );
		serverMessage.append( "\t</Authentication>" );
		serverMessage.append( "</PelteTixTransaction>" );

		SimpleNode serverResponse = sendServerTest( serverMessage.toString() );

		String errorMessage = findErrorMessage( serverResponse );

		assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );
	}

	public void testNoAuthenticationSpecified() throws Exception {
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">" );
		serverMessage.append( "</PelteTixTransaction>" );

		SimpleNode serverResponse = sendServerTest( serverMessage.toString() );

		String errorMessage = findErrorMessage( serverResponse );

		// The expected value is the error type name, as findErrorMessage returns it.
		assertEquals( TransactionResponse.AUTHENTICATION_ERROR.getName(), errorMessage );
	}

	public void testEmptyPasswordField() throws Exception {
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">" );
		serverMessage.append( "\t<Authentication>" );
		serverMessage.append( "\t\t<Username>" + memberUsername + "</Username>" );
		serverMessage.append( "\t\t<Password><![CDATA[]]></Password>" );
		serverMessage.append( "\t</Authentication>" );
		serverMessage.append( "</PelteTixTransaction>" );

		SimpleNode serverResponse = sendServerTest( serverMessage.toString() );

		String errorMessage = findErrorMessage( serverResponse );

		// An empty CDATA password fails like a missing Authentication element, with the same error
		// type.
		assertEquals( TransactionResponse.AUTHENTICATION_ERROR.getName(), errorMessage );
	}	
}
