/*
 * Builds a fixed plain-text set of license installation instructions and prints it to standard
 * output from a JUnit test. The text has one section per server platform, followed by contact
 * lines. Nothing is compared or asserted, so the test passes whenever building and printing finish
 * without an exception.
 */
package test.com.peltetix.server;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
  *
  * <p>Description: TestRhondaProblem.java creates a message used to describe the installation of a new license.
  *                This message explains the install process in detail.
  * </p>
  *
  */
public class TestRhondaProblem extends AbstractServerTest
{
	public TestRhondaProblem(String testName)
	{
		super(testName);
	}

	public static void main(String[] args)
	{
		// Runs the suite in the JUnit text runner, so this class can also be launched on its own.
		TestRunner.run(suite());
	}

	public static Test suite()
	{	
		// JUnit collects every public method of this class whose name starts with test; here that
		// is only testMessage.
		TestSuite suite = new TestSuite(TestRhondaProblem.class);
		return suite;
	}
	
	
	public void testMessage()
	{
	    // A single buffer holds the whole message, and the sections are appended in the order they
	    // are meant to be read.
	    StringBuffer messageText = new StringBuffer();
	    
	    // Windows section with three numbered steps; lines that start with a tab continue the step
	    // above them.
	    messageText.append("\n=======  Windows Install  ===============\n");
	    messageText.append("--- Installing the new license(s) on a Windows Server:\n\n");
	    messageText.append("1. Download the license file(s) from the Customer Download site (using the links specified above) to a floppy or to a location accessible to the XCN Server.\n\n");
	    messageText.append("2. Go to Start | Programs | Xchange Network Server | \"Install or Reinstall Services\".\n");
	    messageText.append("\tThe XCN Services will go through a shutdown process" +
	                       " and then restart with a license install script which will prompt you" +
	                       " for the location of the license.  The script will automatically restart the necessary services.\n\n");
	    messageText.append("3. To confirm the installation of the license go to the XCN Admin Screen:\n");
	    messageText.append("\thttp://localhost/peltetix/admin | View License Information.\n");
	    messageText.append("\tYou should see that you have a valid license for your purchased product(s).\n");
	    
		
	    // Linux section with four numbered steps; step 3 assumes the license file has already been
	    // copied into both directories listed in step 2.
	    messageText.append("\n=======  Linux Install  ===============\n");
	    messageText.append("--- Installing the new license(s) on a Linux Server:\n\n");
	    messageText.append("1. Download the license file(s) from the Customer Download site (using the links specified above) to a floppy or to a location accessible to the XCN Server.\n\n");
	    messageText.append("2. Copy the license file(s) to:\n");
	    messageText.append("\t/usr/peltetix/tomcat/webapps/peltetix/WEB-INF/classes/\n");
	    messageText.append("\tand\n");
	    messageText.append("\t/usr/peltetix/xcconnect/properties/\n\n");
	    messageText.append("3. Once the .license file(s) is in both directories, restart the peltetix service:\n");
	    messageText.append("\t'service peltetix stop'  and 'service peltetix start'\n");
	    messageText.append("\t or:\n");
	    messageText.append("\t'sh /usr/peltetix/stopxcnetwork.sh'  and 'sh /usr/peltetix/startxcnetwork.sh'\n\n");
	    messageText.append("4. To confirm the installation of the licenses go to the XCN Admin Screen:\n");
	    messageText.append("\thttp://localhost/peltetix/admin | View License Information.\n");
	    messageText.append("\tYou should see that you have a valid license for your purchased product(s).\n");
	    
	    
	    // Closing contact and sign-off lines, shared by both platform sections.
	    messageText.append("\n");
	    messageText.append("\nIf you have any questions, please do not hesitate to contact us at support@helpdesk.example.\n\n");
	    messageText.append("\nThank you.\n");
	    messageText.append("\nXchange Network\n");
	    messageText.append("\nmailto:support@helpdesk.example  for all product support questions\n");
	    messageText.append("\nmailto:sales@helpdesk.example    for all sales questions\n");

	    
	    // println calls toString on the buffer, so the full text reaches standard output in one
	    // write.
	    System.out.println(messageText);
	}
}
