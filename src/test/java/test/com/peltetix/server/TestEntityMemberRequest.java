package test.com.peltetix.server;

import com.reusable.xml.SimpleNode;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This is a set of tests to ensure that entity member list requests are functioning correctly.
 */
public class TestEntityMemberRequest extends AbstractServerTest {
    /**
     * This caches the class and is filled in lazily by suite().
     */
    static Class testEntityMemberRequestClass;
/**
 * @param name java.lang.String
 */
public TestEntityMemberRequest(String name) {
	super(name);
}
public static void main(String[] args) {
	TestRunner.run(suite());
}
public static Test suite() {
	// The class is loaded by name once and reused on later calls.
	TestSuite suite= new TestSuite(testEntityMemberRequestClass == null ? (testEntityMemberRequestClass = classForName("test.com.peltetix.server.TestEntityMemberRequest")) : testEntityMemberRequestClass);
	return suite;
}

/**
 * This method tests to ensure that an entity member list for a company entity can be obtained.
 */
public void testCompanyEntityMemberRequest() throws Exception {
	StringBuffer serverMessage = new StringBuffer();

	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
	serverMessage.append("\t<Authentication>");
	serverMessage.append("\t\t<Username>" + memberUsername + "</Username>");
	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password>");
	serverMessage.append("\t</Authentication>");
	// This needs a company entity named PelteTix that the member may list; otherwise a
	// TransactionError fails the test.
	serverMessage.append("\t<EntityMemberListRequest Name=\"PelteTix\" Type=\"Company\" />");
	serverMessage.append("</PelteTixTransaction>");

	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
	
	String errorMessage = findErrorMessage(serverResponse);
	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
	
	// Ensure that the response contains an entity member list results element
	Vector childNodeList = new Vector();
	// getChildNodeListByName returns true only when at least one such element was found.
	assertTrue("EntityMemberListResults element is not present", serverResponse.getChildNodeListByName("EntityMemberListResults", childNodeList));
}
public void testNonexistentEntityMemberListRequest() throws Exception {
	StringBuffer serverMessage = new StringBuffer();

	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
	serverMessage.append("\t<Authentication>");
	serverMessage.append("\t\t<Username>" + memberUsername + "</Username>");
	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password>");
	serverMessage.append("\t</Authentication>");
	serverMessage.append("\t<EntityMemberListRequest Name=\"DoesNotExist\" Type=\"Person\" />");
	serverMessage.append("</PelteTixTransaction>");

	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
	
	String errorMessage = findErrorMessage(serverResponse);
	// Any ErrorType passes; only a reply with no TransactionError fails.
	assertTrue(! NO_ERROR_MESSAGE_FOUND.equals(errorMessage));
}
/**
 * A member who may not see another person's member list gets a server error,
 * in a response that can still be read.
 */
public void testOtherPersonsMemberList() throws Exception {
	StringBuffer serverMessage = new StringBuffer();

	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
	serverMessage.append("\t<Authentication>");
	serverMessage.append("\t\t<Username>" + memberUsername + "</Username>");
	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password>");
	serverMessage.append("\t</Authentication>");
	// The admin's username is used as a person name the member asks about.
	serverMessage.append("\t<EntityMemberListRequest Name=\"" + adminUsername + "\" Type=\"Person\" />");
	serverMessage.append("</PelteTixTransaction>");

	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
	
	// Only the exact ErrorType "ServerError" passes, and the reply must still parse.
	assertEquals("ServerError", findErrorMessage(serverResponse));
}
/**
 * Loads the named class, rethrowing a missing class as a NoClassDefFoundError.
 * 
 * @see java.lang.Class#forName(String)
 */
static Class classForName(String p0) {
	try {
		return Class.forName(p0);
	} catch (ClassNotFoundException e) {
		// NoClassDefFoundError is unchecked, so suite() needs no throws clause.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
