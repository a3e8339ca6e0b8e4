/*
 * Sends a user-information request authenticated with the inherited admin credentials. It asserts
 * that the response has no error and contains a UserInformationResult element.
 */
package test.com.peltetix.server;

import com.reusable.xml.SimpleNode;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestUserInformationRequest extends AbstractServerTest
{

    public TestUserInformationRequest( String testName )
    {
        super( testName );
    }

    public static void main(String[] args) {
        TestRunner.run (suite());
    }

    public static Test suite()
    {
        return new TestSuite( TestUserInformationRequest.class );
    }

    public void testUserInformationRequest() throws Exception
    {
        StringBuffer serverMessage = new StringBuffer();
        // Unlike the task tests, the pieces are joined with tabs but no line breaks, so the whole
        // transaction goes to the server as a single line.
        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
        serverMessage.append("\t<Authentication>");
        serverMessage.append("\t\t<Username>" + adminUsername + "</Username>");
        serverMessage.append("\t\t<Password><![CDATA[" + adminPassword + "]]></Password>");
        serverMessage.append("\t</Authentication>");
        // The request element is empty, so the server must answer from the authenticated user
        // alone.
        serverMessage.append("\t<UserInformationRequest />");
        serverMessage.append("</PelteTixTransaction>");

        SimpleNode responseNode = sendServerTest(serverMessage.toString());
        String errorMessage = findErrorMessage(responseNode);
        assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);

        Vector nodeResults = new Vector();
        // getChildNodeListByName reports through its boolean result whether the element was found,
        // and fills nodeResults with the matches. This assertion has no message, so a failure
        // shows only the bare assertion.
        assertTrue(responseNode.getChildNodeListByName("UserInformationResult", nodeResults));
        SimpleNode userInfoResultNode = (SimpleNode)nodeResults.elementAt(0);


    }

    /**
     * Loads a class by name and converts a ClassNotFoundException into a NoClassDefFoundError with
     * the same message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
