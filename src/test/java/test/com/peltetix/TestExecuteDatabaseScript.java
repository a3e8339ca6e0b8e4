package test.com.peltetix;

import java.io.File;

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
		String[] command = new String[4 + arguments.length];
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = "com.peltetix.ExecuteDatabaseScript";
		System.arraycopy(arguments, 0, command, 4, arguments.length);
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		processBuilder.redirectErrorStream(true);
		processBuilder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		return processBuilder.start().waitFor();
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
