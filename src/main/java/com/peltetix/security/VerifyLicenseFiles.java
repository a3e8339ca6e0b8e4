package com.peltetix.security;

import com.reusable.logging.Logger;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * <p>
 * Main class that loads the license file(s) and verifies that they have been
 * properly issued and can be used by the program.
 * </p>
 *
 */
public class VerifyLicenseFiles {

	private static Logger logger = Logger.getLogger(VerifyLicenseFiles.class.getName());
	
	/** The date format. */
	private static SimpleDateFormat dateFormat = 
		new SimpleDateFormat("MMM dd, yyyy");
	

	/**
	 * Main method.
	 * @param args Not used.
	 */
	public static void main(String[] args) {
		// Each product has its own try block, so a missing or unreadable license for one product
		// still lets the other be checked.
		String osName = System.getProperty("os.name");
	    System.out.println("Detected Operating System: "+osName);
		try {
			License tempLicense = null;
			System.out.println("Checking for a valid XC Connect license file with name: "+Arrays.asList(AbstractSession.getXconnectLicensePath())+"...");
			tempLicense = LicenseLoader.loadLicenseFromResource(AbstractSession.getXconnectLicensePath());
			// A product name mismatch is only reported. The details are still printed and
			// verification is still attempted.
			if (!(tempLicense.getProduct().startsWith("xcconnect") || tempLicense.getProduct().startsWith("xconnect"))) {
			    System.out.println("Error: The XC Connect license file with name: "+Arrays.asList(AbstractSession.getXconnectLicensePath())+" does not refer to the XC Connect product.");
			}
			VerifyLicenseFiles.printLicenseInfo(tempLicense,AbstractSession.xconnectProductName,AbstractSession.xconnectAlternateProductName,AbstractSession.xconnectDisplayName);
			
		} catch(FileNotFoundException e) {
			// FileNotFoundException means no license was found. Other license errors print only
			// their message.
			System.out.println("Did not find a XC Connect license.\n\n");
		} catch(LicenseException e) {
			System.out.println(e.getMessage());
		}
		
		try {
			License tempLicense = null;
			System.out.println("Checking for a valid XC Vault license file with name: "+Arrays.asList(AbstractSession.getXvaultLicensePath())+"...");
			tempLicense = LicenseLoader.loadLicenseFromResource(AbstractSession.getXvaultLicensePath());
			if (!(tempLicense.getProduct().startsWith("xcvault") || tempLicense.getProduct().startsWith("xvault"))) {
			    System.out.println("Error: The XC Vault license file with name: "+Arrays.asList(AbstractSession.getXvaultLicensePath())+" does not refer to the XC Vault product.");
			}

			VerifyLicenseFiles.printLicenseInfo(tempLicense,AbstractSession.xvaultProductName,AbstractSession.xvaultAlternateProductName,AbstractSession.xvaultDisplayName);
			
		} catch(FileNotFoundException e) {
			System.out.println("Did not find a XC Vault license.");
		} catch(LicenseException e) {
			System.out.println(e.getMessage());
		}
				
	}

	
	/**
	 * Helper method that prints information about a valid license.
	 * @param license The license to be printed.
	 * @param productName The explicit name of the product in the license file.
	 * @param alternateProductName The alternate name of the product.
	 * @param productDisplayName The proper display name.
	 * @throws LicenseException If any license-related issues arise.
	 */
	private static void printLicenseInfo(License license, String productName, String alternateProductName, String productDisplayName) throws LicenseException {
		// An exception from verifyLicense is caught and printed here, so a failed verification
		// does not stop the check of the next product.
		System.out.println("\n===== Start "+productName+" License Information ========");

		// Print the license properties...
		System.out.println("Customer ID: "+license.getCustomerID());
		System.out.println("User Limit: "+license.getUserLimit());
		System.out.println("Contact Email: "+license.getEmail());
		System.out.println("Product: "+license.getProduct());
		if(license.hasTimeout()) {
			System.out.println("License has timeout.");
		}
		if(license.getVendorSerialNumber() != null) {
			System.out.println("Vendor S/N: "+license.getVendorSerialNumber());
		}
		// This is null when the file has no expdate and no timeout date has been computed.
		if(license.getExpirationDate() != null) {
			// Printed with the "MMM dd, yyyy" pattern, so the month appears as a three-letter
			// name.
			System.out.println("Expiration Date: "+VerifyLicenseFiles.dateFormat.format(license.getExpirationDate().getTime()));
		}

		try {
			AbstractSession.verifyLicense(license,productName,productName,productDisplayName,false);
			System.out.println("Successfully verified the license for: "+productDisplayName);
		} catch(Exception e) {
			System.out.println("An error occurred while verifying the license for: "+productDisplayName);
			System.out.println("ERROR: "+e.getMessage());
		}
		
		System.out.println("===== End "+productName+" License Information ========\n\n");
		
	}
	
	
}
