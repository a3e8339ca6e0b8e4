/*
 * Checks that LicenseLoader.loadLicenseFromResource throws FileNotFoundException when none of the
 * given names can be found, and LicenseException when one of them is a license file reachable
 * through the thread's context class loader. The second test writes that file into a fresh temp
 * directory and, in finally, restores the class loader and deletes the file and directory.
 */
package test.com.peltetix.security;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;

import junit.framework.TestCase;

import com.peltetix.security.LicenseException;
import com.peltetix.security.LicenseLoader;

/**
 * Tests that LicenseLoader finds license files on the classpath and refuses them.
 */
public class TestLicenseLoader extends TestCase {

	/**
	 * Only the second name is written to disk, so the loader has to look past a name that is not
	 * found.
	 */
	private static final String[] NAMES = { "test_missing.license", "test_present.license" };

	public void testMissingLicense() throws Exception {
		try {
			LicenseLoader.loadLicenseFromResource(new String[] { "test_missing.license" });
			fail("Loaded a license that does not exist.");
		} catch(FileNotFoundException e) {
		}
	}

	public void testPresentLicenseIsRefused() throws Exception {
		File directory = File.createTempFile("license", "");
		directory.delete();
		directory.mkdir();
		File licenseFile = new File(directory, "test_present.license");
		FileWriter writer = new FileWriter(licenseFile);
		writer.write("customerid=1&numusers=100&product=xcconnect");
		writer.close();

		Thread thread = Thread.currentThread();
		ClassLoader oldLoader = thread.getContextClassLoader();
		// The old loader is the parent, so it is asked first; the new one also finds files in the
		// temp directory as resources by their bare names.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { directory.toURI().toURL() }, oldLoader));
		try {
			LicenseLoader.loadLicenseFromResource(NAMES);
			fail("Accepted a license file.");
		} catch(LicenseException e) {
		} finally {
			thread.setContextClassLoader(oldLoader);
			licenseFile.delete();
			directory.delete();
		}
	}

}
