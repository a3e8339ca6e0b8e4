/*
 * Loads a UserRole through a database connection and checks XVaultAction permission answers
 * against it. View must be allowed for owners and for an entity member holding that role. Delete
 * must be refused to that member when the boolean argument is false and allowed when it is true.
 */
package test.com.peltetix.xvault;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.security.UserRole;
import com.peltetix.xvault.XVaultAction;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.peltetix.BaseTest;

public class TestXVaultAction extends BaseTest
{
	public TestXVaultAction (String inName)
	{	super (inName);	}

	//
	//  Main method - Runs the tests
	//
	public static void main (String[] args)
	{	TestRunner.run (suite ());  }


	//
	//  Method to run JUnit tests
	//
	public static Test suite ()
	{
		TestSuite suite
			= new TestSuite ( TestXVaultAction.class );
		return suite;
	}


	public void testActions()
		throws DBException
	{
		IDBConnection dbConnection =
			XCDatabaseManager.getConnection();

		UserRole role = new UserRole();
		role.setAccessLevel( new Long( 2L ) );

		// The role passed to executeSelect has only its access level set, to 2, and the assertions
		// below use the role after this call.
		dbConnection.executeSelect( role );

		assertTrue( XVaultAction.View.ownerCanPerform() );

		assertTrue( XVaultAction.View.entityMemberCanPerform( role, false ) );
		// With the same role and flag, View is allowed and Delete is refused, so each action
		// answers separately.
		assertTrue( !XVaultAction.Delete.entityMemberCanPerform( role, false ) );



		// Changing only the boolean argument to true makes Delete pass for the same role.
		assertTrue( XVaultAction.Delete.entityMemberCanPerform( role, true ) );
	}

	static Class class$(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
