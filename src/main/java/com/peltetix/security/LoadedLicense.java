package com.peltetix.security;

import com.reusable.logging.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * <p>
 * A LoadedLicense object represents a loaded (parsed) license.
 * LoadedLicense objects may be made up of any number of variables.
 * </p>
 *
 */
class LoadedLicense implements License {
	
	private static final Logger logger = Logger.getLogger(LoadedLicense.class.getName());
	
	/**	The customer ID. */
	private String customerID;
	/**	The user limit. */
	private int userLimit;
	/** The e-mail address for important license-related issues. */
	private String emailAddress;
	/** The product name. */
	private String product;
	/** The date the license was created. */
	private Calendar date;
	/** The date the license expires. */
	private Calendar expirationDate;
	/** Whether or not the license is expired. */
	private boolean isExpired;
	/**	The vendor's serial number. */
	private String vendorSerialNumber;
	/** The number of days before the license expires. */
	private int daysBeforeExpiration;
	/** The date from which the days before expiration are counted. */
	private Calendar expirationStart;
	/** The path to the license file. */
	private File licensePath;
	/**	The format for all date strings. */
	private static String dateFormatString = "ddMMyyyy";
	/** An internal boolean that tells if the passed in License is a temporary license or not. */
	private boolean temporaryLicense;
	
	/**
	 * Creates a new loaded license based of the passed in data string.
	 * @param dataString The data string.
	 * @param inLicensePath The path to the license file.
	 * @throws LicenseException If the data string cannot be parsed.
	 */
	LoadedLicense(String dataString, File inLicensePath) throws LicenseException
	{
		// Defaults before parsing. A daysBeforeExpiration of -1 means no timeout, and hasTimeout
		// and isTemporaryLicense both test for it. Any field missing from the data string keeps
		// its value from here.
		this.expirationDate = null;
		this.isExpired = false;
		this.vendorSerialNumber = null;
		this.daysBeforeExpiration = -1;
		this.expirationStart = null;
		this.licensePath = null;
		this.temporaryLicense = false;
		
		this.licensePath = inLicensePath;
		
		try{
			// The data string is a list of name=value pairs split on '&', for example
			// "numusers=25&expafter=30". Unknown names are ignored, and a repeated name overwrites
			// the earlier value.
			StringTokenizer tokenizer = new StringTokenizer(dataString,"&");
			while(tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				// A token with no '=' gives an index of -1, so substring(0,-1) throws and becomes
				// a LicenseException below. The value is everything after the first '=', so a
				// value may itself contain '='.
				int equalsIndex = token.indexOf("=");
				String fieldName = token.substring(0,equalsIndex);
				String value = token.substring(equalsIndex+1);
				if(fieldName.equals("customerid")) {
					this.customerID = value;
				}else if(fieldName.equals("numusers")) {
					this.userLimit = Integer.parseInt(value);
				} else if(fieldName.equals("product")) {
					this.product = value;
				} else if(fieldName.equals("email")) {
					this.emailAddress = value;
				} else if(fieldName.equals("vendorsn")) {
					this.vendorSerialNumber = value;
				} else if(fieldName.equals("date")) {
					SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
					this.date = new GregorianCalendar();
					this.date.setTime(dateFormat.parse(value));
				} else if(fieldName.equals("expdate")) {
					SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
					this.expirationDate = new GregorianCalendar();
					this.expirationDate.setTime(dateFormat.parse(value));
					// Expiry is checked once at parse time as well. Since ddMMyyyy parses to
					// midnight, the license counts as expired from the start of its expdate day.
					if(this.expirationDate.before(new GregorianCalendar())) {
						this.isExpired = true;
					}
				} else if(fieldName.equals("expafter")) {
					this.daysBeforeExpiration = Integer.parseInt(value);
					logger.debug("Days before expiration: " + this.daysBeforeExpiration);
				} else if(fieldName.equals("templicense") && value.equalsIgnoreCase("true")) {
					this.temporaryLicense = true;
				}
			}
		} catch(Exception e) {
			throw new LicenseException("An exception occurred while parsing the license data string.",e);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#getUserLimit()
	 */
	@Override
	public int getUserLimit()
	{
		return this.userLimit;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#getProduct()
	 */
	@Override
	public String getProduct()
	{
		return this.product;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#getEmail()
	 */
	@Override
	public String getEmail()
	{
		return this.emailAddress;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#getCustomerID()
	 */
	@Override
	public String getCustomerID()
	{
		return this.customerID;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#getVendorSerialNumber()
	 */
	@Override
	public String getVendorSerialNumber()
	{
		return this.vendorSerialNumber;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#getDate()
	 */
	@Override
	public Calendar getDate()
	{
		return this.date;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#getExpirationDate()
	 */
	@Override
	public Calendar getExpirationDate()
	{
		return this.expirationDate;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#hasTimeout()
	 */
	@Override
	public boolean hasTimeout()
	{
		// -1 is the no-timeout marker. Any expafter value, including 0 or a negative one, counts
		// as a timeout.
		if(this.daysBeforeExpiration != -1) {
			return true;
		} else {
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#setExpirationStart(java.util.Calendar)
	 */
	@Override
	public void setExpirationStart(Calendar inStart)
	{
		this.expirationStart = inStart;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#setLicenseHasTimedOut()
	 */
	@Override
	public void setLicenseHasTimedOut()
	{
		this.isExpired = true;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#isExpired()
	 */
	@Override
	public boolean isExpired()
	{
	    // First check to see if the license has certainly timed out...
		if(this.isExpired) {
			// The flag never resets once it is set, whether by parsing, by setLicenseHasTimedOut
			// or by an earlier call.
			return true;
		} else {
			// Next, check to see if the expiration date for the license has passed...
			if(this.expirationDate != null) {
				Calendar currDate = new GregorianCalendar();
				if(currDate.after(this.expirationDate)) {
					this.isExpired = true;
					return true;
				}
			}
			// A timeout needs both expafter and a start given through setExpirationStart. Without
			// both, it can never expire this way.
			if((this.daysBeforeExpiration == -1) || (this.expirationStart == null)) {
				return false;
			} else {
				Calendar currDate = new GregorianCalendar();
				Calendar tempDate = new GregorianCalendar();
				// This replaces expirationDate with the start plus the days, so a start on day 1
				// with expafter=30 gives day 31. From then on getExpirationDate returns the
				// computed date.
				this.expirationDate = new GregorianCalendar();
				this.expirationDate.setTime(this.expirationStart.getTime());
				this.expirationDate.add(Calendar.DATE,this.daysBeforeExpiration);
				SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
				if(currDate.after(this.expirationDate)) {
					// The license has timed out...
					logger.debug("The current license has timed out...");
					this.isExpired = true;
					return true;
				} else {
					// The license has not timed out yet...
					return false;
				}
			}
		}
	}
	
	/**
	 * Returns the path to the license file associated with this license.
	 * @return The path to the license file associated with this license.
	 */
	public File getLicensePath()
	{
		return this.licensePath;
	}
	
	/* (non-Javadoc)
	 * @see com.peltetix.security.License#isTemporaryLicense()
	 */
	@Override
	public boolean isTemporaryLicense()
	{
		// This is the same test as hasTimeout, so it is true whenever expafter was present.
		return (this.daysBeforeExpiration != -1);
	}
	
}
