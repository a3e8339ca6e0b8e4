package test.com.peltetix;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;

import java.io.File;
import java.io.FileWriter;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests the exit codes of ExecuteDatabaseScript, run as its own program.
 */
public class TestExecuteDatabaseScript extends TestCase {

	public TestExecuteDatabaseScript(String testName) {
		super(testName);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(TestExecuteDatabaseScript.class);
	}

	/**
	 * Runs ExecuteDatabaseScript with the given arguments on this test's classpath.
	 * @return the exit code
	 */
	private int runScript(String[] arguments) throws Exception {
		// The program runs in its own JVM, since its result is only visible as a process exit
		// code.
		String[] command = new String[4 + arguments.length];
		// The same java and classpath as the test, so the child sees the same classes and
		// resources.
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = "com.peltetix.ExecuteDatabaseScript";
		System.arraycopy(arguments, 0, command, 4, arguments.length);
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		processBuilder.redirectErrorStream(true);
		// The output is thrown away rather than piped, so the child can never block on a full pipe
		// that nobody reads.
		processBuilder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		return processBuilder.start().waitFor();
	}

	/**
	 * A script with a comment and a statement over two lines is run, with exit code 0.
	 */
	public void testRunScript() throws Exception {
		File script = File.createTempFile("script", ".sql");
		FileWriter writer = new FileWriter(script);
		// The script has a comment line and one statement spread over two lines with a tab.
		writer.write("# a role for the test\nINSERT INTO xc_role (name,\n\taccess_level) VALUES ('script-test-role', 0);\n");
		writer.close();
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		try {
			assertEquals(0, runScript(new String[] { script.getPath() }));
			// Exactly one row shows the statement ran once.
			assertEquals(1, dbConnection.executeQuery("select * from xc_role where name = 'script-test-role'").size());
		} finally {
			// The row is deleted even when an assertion fails, so a rerun starts without it.
			dbConnection.executeStatement("delete from xc_role where name = 'script-test-role'");
			script.delete();
		}
	}

	/**
	 * A statement that fails stops the script with exit code 4; the statements after it are not run.
	 */
	public void testFailedStatement() throws Exception {
		File script = File.createTempFile("script", ".sql");
		FileWriter writer = new FileWriter(script);
		writer.write("INSERT INTO no_such_table VALUES (1);\nINSERT INTO xc_role (name, access_level) VALUES ('script-test-role', 0);\n");
		writer.close();
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		try {
			assertEquals(4, runScript(new String[] { script.getPath() }));
			// No row shows the statement after the failing one was not run.
			assertEquals(0, dbConnection.executeQuery("select * from xc_role where name = 'script-test-role'").size());
		} finally {
			dbConnection.executeStatement("delete from xc_role where name = 'script-test-role'");
			script.delete();
		}
	}

	/**
	 * A script that does not exist gives exit code 2.
	 */
	public void testMissingScript() throws Exception {
		assertEquals(2, runScript(new String[] { "no-such-script.sql" }));
	}

	/**
	 * No script argument gives exit code 3.
	 */
	public void testNoArguments() throws Exception {
		assertEquals(3, runScript(new String[0]));
	}
}
