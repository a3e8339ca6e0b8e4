/*
 * Sends one real HTML email from a JUnit test. Mail-server preferences are built and handed to an
 * EmailMessage, and the body is read from an HTML template on the local disk before send is
 * called. No assertion is made, so the test passes as long as nothing along the way throws.
 */
package test.com.peltetix.email;

import com.peltetix.email.EmailMessage;
import com.peltetix.model.XCUserEmailPreferences;

import java.io.FileReader;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestEmailMessage extends TestCase {

    public TestEmailMessage(String name) {
        super(name);
    }
    
    public static void main(String[] args) {
        TestRunner.run(suite());
    }
    
    public static Test suite() {
        return new TestSuite(TestEmailMessage.class);
    }
    
    public void testEmail() throws Exception {
        
        XCUserEmailPreferences emailPreferences = new XCUserEmailPreferences();
        
        emailPreferences.setMailServer("mail.example");
        // The port is a Long object, and the authentication flag is 0 with both credentials null,
        // so the preferences carry no login.
        emailPreferences.setMailServerPort(new Long(2525));
        emailPreferences.setUseAuthentication(new Long(0));
        emailPreferences.setUsername(null);
        emailPreferences.setPassword(null);
        
        EmailMessage emailMessage = new EmailMessage(emailPreferences);
        
        emailMessage.addToAddress("testuser@mail.example");
        emailMessage.setSubject("Welcome to XC Connect!");
        
        char[] buffer = new char[1024];
        int bytesRead = 0;
        // The template path is absolute and Windows-style, so the test only runs on a machine
        // where that file exists.
        FileReader inputReader = new FileReader("c:/peltetix/templates/new-user-email.html");
        
        StringBuffer content = new StringBuffer();
        // read returns -1 at end of file, which ends the loop, and each pass appends only the
        // chars actually read; a 1500-char template arrives as 1024 and then 476.
        while ((bytesRead = inputReader.read(buffer,0,1024)) > 0) {
            content.append(buffer,0,bytesRead);
        }
        
        // The content type passed here is the one the message is sent with.
        emailMessage.setContent(content.toString(),"text/html");
        emailMessage.setFromAddress("testuser@mail.example");
        emailMessage.setFromName("Xchange Network Server");
        emailMessage.send();
    }

}
