/*
 * Groups ten server test classes into one suite, in the order they are added, and main runs it
 * with the text runner.
 */
package test.com.peltetix.server;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class RunAllServerTests extends TestCase {
	public RunAllServerTests( String testName ) {
		super( testName );
	}

	public static void main( String[] args ) {
		TestRunner.run( suite() );
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTestSuite( TestParser.class );
		suite.addTestSuite( TestAuthentication.class );
		suite.addTestSuite( TestCalendar.class );
		suite.addTestSuite( TestContact.class );
		suite.addTestSuite( TestTask.class );
		suite.addTestSuite( TestPermissions.class );
		suite.addTestSuite( TestUserInformationRequest.class );
		suite.addTestSuite( TestModificationTime.class );
		suite.addTestSuite( TestPersonalItemPermissions.class );
		suite.addTestSuite( TestPrivacyFlag.class );

		
		return suite;
	}
}
