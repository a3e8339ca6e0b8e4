package com.peltetix.server.connectors;

import com.reusable.logging.Logger;

import java.util.StringTokenizer;

public class ApplicationVersion {

	private static final Logger logger =
		Logger.getLogger(ApplicationVersion.class.getName());

	/**
	 * Each part keeps its default when the string has no token for it. An empty string therefore
	 * gives 1.0.0.
	 */
	private int majorVersion = 1;
	private int minorVersion = 0;
	private int buildNumber = 0;

	/**
	 * Get the major version.
	 *
	 * @return the major version.
	 */
	public int getMajorVersion() {
		return this.majorVersion;
	}

	/**
	 * Get the minor version.
	 *
	 * @return the minor version.
	 */
	public int getMinorVersion() {
		return this.minorVersion;
	}

	/**
	 * Get the build number.
	 *
	 * @return the build number.
	 */
	public int getBuildNumber() {
		return this.buildNumber;
	}

	/**
	 * Default constructor.
	 */
	public ApplicationVersion() {
	}

	/**
	 * Constructs the version.
	 *
	 * @param  inVersion  the version in #.#.# format.
	 */
	public ApplicationVersion(String inVersion) {

		// parse the version
		StringTokenizer tokenizer = new StringTokenizer(inVersion, ".");

		// Parts are read left to right. On a bad part, earlier parts keep their parsed values and
		// later ones keep their defaults: "2.x.5" gives 2.0.0. Repeated dots count as one, so
		// "2..5" gives 2.5.0, and tokens past the third are ignored.
		try {
			if (tokenizer.hasMoreTokens()) {
				this.majorVersion = Integer.parseInt(tokenizer.nextToken());
			}
			if (tokenizer.hasMoreTokens()) {
				this.minorVersion = Integer.parseInt(tokenizer.nextToken());
			}
			if (tokenizer.hasMoreTokens()) {
				this.buildNumber = Integer.parseInt(tokenizer.nextToken());
			}

		} catch (Exception e) {
			logger.error("An unexpected error occurred while parsing the version: " + inVersion);
		}
	}

	/**
	 * Determine if this application version is before a specified version.
	 *
	 * @param  inMajorVersion  the comparing version's major version.
	 * @param  inMinorVersion  the comparing version's minor version.
	 * @param  inBuildNumber   the comparing version's build #.
	 * @return true if this version is before the one specified.
	 */
	public boolean before(int inMajorVersion, int inMinorVersion, int inBuildNumber) {
		// Compares major, then minor, then build. Equal versions are not before each other: 2.1.0
		// is before 2.1.3, but not before 2.0.9 or 2.1.0.
		if ((this.majorVersion < inMajorVersion) ||
			((this.majorVersion == inMajorVersion) &&
			 (this.minorVersion < inMinorVersion)) ||
			((this.majorVersion == inMajorVersion) &&
			 (this.minorVersion == inMinorVersion) &&
			 (this.buildNumber < inBuildNumber))
			) {

			return true;
		}

		return false;
	}

	/**
	 * Determine if this application version is equal to or greater than a
	 * specified version.
	 *
	 * @param  inMajorVersion  the comparing version's major version.
	 * @param  inMinorVersion  the comparing version's minor version.
	 * @param  inBuildNumber   the comparing version's build #.
	 * @return true if this version is equal to or greater than.
	 */
	public boolean atLeast(int inMajorVersion, int inMinorVersion, int inBuildNumber) {
		// The exact complement of before, so an equal version counts as at least.
		return !before(inMajorVersion, inMinorVersion, inBuildNumber);
	}

	/**
	 * toString method: creates a String representation of this object
	 * @return a String representation of this object
	 */
	public String toString() {
		// Always prints all three parts. A version parsed from "2" prints as 2.0.0.
		StringBuffer tempVersion = new StringBuffer();

		// put the major version
		tempVersion.append(this.majorVersion);

		tempVersion.append(".");

		// put the minor version
		tempVersion.append(this.minorVersion);

		tempVersion.append(".");

		// put the build number
		tempVersion.append(this.buildNumber);

		return tempVersion.toString();

	}

}
