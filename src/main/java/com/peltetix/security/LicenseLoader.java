package com.peltetix.security;

import java.io.FileNotFoundException;
import java.net.URL;

/**
 * <p>
 * Loads a license from the first of the named license files found as a classpath resource
 * (for example in WEB-INF/classes).
 * </p>
 * <p>
 * The license file format and the maker's verification key are not part of this source, so no
 * license file can be shown to be genuine, and every file that is found is refused with a
 * LicenseException. LoadedLicense therefore stays package-private and is not constructed here.
 * </p>
 *
 */
public class LicenseLoader {

	/**
	 * Looks for the named license files, in order, as classpath resources of the context class loader
	 * (or of this class's loader when there is none).
	 * @param licenseNames The resource names of the license files.
	 * @return Never returns: a license file that is found cannot be verified.
	 * @throws FileNotFoundException If none of the license files is on the classpath.
	 * @throws LicenseException If a license file is found; it cannot be verified as genuine.
	 */
	public static License loadLicenseFromResource(String[] licenseNames)
		throws FileNotFoundException, LicenseException
	{
		// The context class loader sees the web application's classes, such as WEB-INF/classes.
		// This class's own loader is used when the thread has none.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		if(classLoader == null) {
			classLoader = LicenseLoader.class.getClassLoader();
		}

		// Names are tried in the given order. The first one found ends the search with a
		// LicenseException, so later names are never looked at.
		for(int i = 0; i < licenseNames.length; i++) {
			URL licenseUrl = classLoader.getResource(licenseNames[i]);
			if(licenseUrl != null) {
				throw new LicenseException("The license file " + licenseUrl + " cannot be verified as genuine, " +
					"so it was not accepted.");
			}
		}

		// Joins every name that was tried, e.g. "a.lic, b.lic". An empty array comes straight here
		// and gives "No license file () ...".
		StringBuffer names = new StringBuffer();
		for(int i = 0; i < licenseNames.length; i++) {
			if(i > 0) {
				names.append(", ");
			}
			names.append(licenseNames[i]);
		}
		throw new FileNotFoundException("No license file (" + names + ") was found on the classpath.");
	}

}
