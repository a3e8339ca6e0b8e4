/*
 * Captures what VerifyLicenseFiles.main prints and checks the report. With no license file it must
 * say that both products have no license and list the names looked for; with an xcconnect.license
 * file reachable through the context class loader it must say that file cannot be verified and
 * must not report success anywhere.
 */
package test.com.peltetix.security;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import junit.framework.TestCase;

import com.peltetix.security.VerifyLicenseFiles;

/**
 * Tests the report of VerifyLicenseFiles without and with a license file on the classpath.
 */
public class TestVerifyLicenseFiles extends TestCase {

	public void testNoLicenseFile() throws Exception {
		String report = runVerifyLicenseFiles();
		assertTrue(report, report.indexOf("Did not find a XC Connect license.") > -1);
		assertTrue(report, report.indexOf("Did not find a XC Vault license.") > -1);
		// The bracketed list is the set of file names searched for the first product, in that
		// order.
		assertTrue(report, report.indexOf("with name: [xcconnect.license, xcconnect_windows.license, xcconnect_linux.license]...") > -1);
	}

	public void testLicenseFileIsRefused() throws Exception {
		// A unique temp file name becomes an empty directory by deleting the file and making a
		// directory in its place.
		File directory = File.createTempFile("license", "");
		directory.delete();
		directory.mkdir();
		File licenseFile = new File(directory, "xcconnect.license");
		FileWriter writer = new FileWriter(licenseFile);
		writer.write("customerid=1&numusers=100&product=xcconnect");
		writer.close();

		Thread thread = Thread.currentThread();
		ClassLoader oldLoader = thread.getContextClassLoader();
		// The old loader stays the parent, so every other resource still resolves as before, while
		// the temp directory adds the license file.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { directory.toURI().toURL() }, oldLoader));
		try {
			String report = runVerifyLicenseFiles();
			assertTrue(report, report.indexOf("xcconnect.license cannot be verified as genuine") > -1);
			// indexOf gives -1 only when the phrase appears nowhere in the whole report.
			assertTrue(report, report.indexOf("Successfully verified") == -1);
		} finally {
			thread.setContextClassLoader(oldLoader);
			licenseFile.delete();
			directory.delete();
		}
	}

	/** Runs VerifyLicenseFiles.main and returns what it printed. */
	private String runVerifyLicenseFiles() {
		// System.out is put back in finally, so a throw from main cannot leave later output going
		// to the buffer.
		PrintStream oldOut = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output, true));
		try {
			VerifyLicenseFiles.main(new String[0]);
		} finally {
			System.setOut(oldOut);
		}
		return output.toString();
	}

}
