/*
 * Logs in an XVaultSession as an admin and gets a database connection from XCDatabaseManager. It
 * passes both to Folder.getFolderList and prints each folder's debug info. There are no
 * assertions, so the test fails only when a call throws.
 */
package test.com.peltetix.xvault;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.xvault.Folder;
import com.peltetix.xvault.XVaultSession;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.peltetix.BaseTest;

public class TestFolder extends BaseTest
{
	public TestFolder (String inName)
	{	super( inName );	}

	//
	//  Main method - Runs the tests
	//
	public static void main (String[] args)
	{	TestRunner.run (TestFolder.suite ());  }


	//
	//  Method to run JUnit tests
	//
	public static Test suite ()
	{
		TestSuite suite = new TestSuite ( TestFolder.class );
		return suite;
	}


	public void testGetFolderList()
		throws Exception
	{
		IDBConnection dbConnection =
			XCDatabaseManager.getConnection();

		XVaultSession xvaultSession =
			new XVaultSession();

		xvaultSession.handleLogin( "admin@corp.example", "<password>" );

		// The session is passed after login, together with a connection obtained separately from
		// it.
		Vector folderList =
			Folder.getFolderList( xvaultSession, dbConnection );

		for ( int x = 0; x < folderList.size(); x++ )
		{
			// Each element is cast to Folder; an element of any other type would throw
			// ClassCastException.
			Folder currFolder =
				(Folder)folderList.elementAt( x );
			System.out.println( currFolder.getDebugInfo() );
		}
	}



	/**
	 * Resolves a class by name, turning ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class class$(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
