package com.peltetix.security;

import java.io.File;
import java.util.Calendar;

/**
 * <p>
 * A product license, as loaded by {@link LicenseLoader}.
 * </p>
 *
 */
public interface License {

	/**
	 * Returns the number of users the license allows.
	 * @return The user limit.
	 */
	public int getUserLimit();

	/**
	 * Returns the name of the licensed product.
	 * @return The product name.
	 */
	public String getProduct();

	/**
	 * Returns the e-mail address for important license-related issues.
	 * @return The e-mail address.
	 */
	public String getEmail();

	/**
	 * Returns the customer ID.
	 * @return The customer ID.
	 */
	public String getCustomerID();

	/**
	 * Returns the vendor's serial number the license is tied to.
	 * @return The vendor's serial number, or null if the license is not tied to one.
	 */
	public String getVendorSerialNumber();

	/**
	 * Returns the date the license was created.
	 * @return The creation date.
	 */
	public Calendar getDate();

	/**
	 * Returns the date the license expires.
	 * @return The expiration date, or null if there is none.
	 */
	public Calendar getExpirationDate();

	/**
	 * Checks if the license times out a number of days after it is first used.
	 * @return True if the license has a time out, and false otherwise.
	 */
	public boolean hasTimeout();

	/**
	 * Sets the date from which the days before the time out are counted.
	 * @param start The start date.
	 */
	public void setExpirationStart(Calendar start);

	/**
	 * Marks the license as timed out.
	 */
	public void setLicenseHasTimedOut();

	/**
	 * Checks if the license has expired or timed out.
	 * @return True if the license has expired, and false otherwise.
	 */
	public boolean isExpired();

	/**
	 * Checks if the license is a temporary license.
	 * @return True if the license is temporary, and false otherwise.
	 */
	public boolean isTemporaryLicense();

	/**
	 * Returns the license file.
	 * @return The license file.
	 */
	public File getLicensePath();

}
