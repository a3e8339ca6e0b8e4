package com.peltetix.security;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.GeneralProperties;
import com.peltetix.XCException;
import com.peltetix.common.NonexistentEntityException;
import com.peltetix.common.TimeZone;
import com.peltetix.common.UserRemovedException;
import com.peltetix.common.XCDateFormatter;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCDefaultClientPreferences;
import com.peltetix.model.XCMembership;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserPreferences;
import com.peltetix.model.XCUserSecurityPreferences;
import com.peltetix.security.encryption.DecryptionFailedException;
import com.peltetix.security.encryption.XCEncrypt;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

/**
 * This is the base class for session-related classes.  It has functions for 
 * retrieving entity and membership information from the database in an efficient
 * manner.  It also has functions to help with security.
 *  
 */
public abstract class AbstractSession
	implements XCSession, XCDateFormatter
{
	/**
	 * Constructor
	 * 
	 */
	public AbstractSession()
	{
		this.cachePermissions = false;
	}

	/**
	 * Constructor
	 * 
	 */
	public AbstractSession(boolean cachePermissions)
	{
		this.cachePermissions = cachePermissions;
	}
	
	/**
	 * This function invalidates this session, clearing out the current user and
	 * clearing the cache of user/membership information.  This method also
	 * calls sessionInvalidated.
	 * 
	 */
	public final void invalidateSession()
	{
		// The user and the valid flag are cleared before the subclass hook runs, so the hook sees
		// an already invalid session.
		user = null;
		sessionValid = false;
		sessionInvalidated();
		clearPermissionsCache();
	}
	
	/**
	 * This method will return true if the user has successfully logged into
	 * the session.
	 * 
	 */
	public boolean sessionValid()
	{
		return sessionValid;
	}
	
	/**
	 * This method will clear the cached permissions.  This should be called
	 * if the user's membership in any group has changed.
	 * 
	 */
	public void clearPermissionsCache()
	{
		membershipCache.clear();
		userCache.clear();
		companyRole = null;
        company = null;
        someAdminPriviliges = null;
	}
	
	/**
	 * This method will clear the current staleness and recompute the actual 
	 * object state.
	 * 
	 * @exception XCException
	 * 
	 */
	public final void reloadSession()
		throws XCException, DBException
	{
		IDBConnection dbConnection = XCDatabaseManager.getConnection();

		// Caches are cleared before the user is refetched, so roles and memberships are recomputed
		// for the fresh record.
		clearPermissionsCache();
		
		// Get the user's updated values from the database.
		user = getEntity(user.getUsername(), "P", dbConnection);
		
		logger.debug("Reloading the session for class: " + getClass().getName());
		innerReloadSession(dbConnection);
		
		// The subclass hook runs after the base state is reloaded, so it sees the new time zone,
		// locale and formats.
		reloadSession(dbConnection);
	}

	/**
	 * Child classes can override this method to perform extra code while
	 * reloading the session.
	 * 
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	protected void reloadSession(IDBConnection dbConnection)
		throws XCException, DBException
	{}
	
	public static String getXvaultVersion()
	{
		return xvaultVersion;
	}
	
	public static String getXconnectVersion()
	{
		return xconnectVersion;
	}
		
	public static String[] getXvaultLicensePath()
		throws LicenseException
	{
		return xvaultLicensePaths;
	}
	
	public static String[] getXconnectLicensePath()
		throws LicenseException
	{
		return xconnectLicensePaths;
	}
	
    public static void verifyLicense(License license, String productName, String
    	alternateProductName, String productDisplayName, boolean allowExpired)
    	throws LicenseException, XCException
    {
		// The product only has to start with either name, so variants such as platform-specific
		// products also match.
		if (!license.getProduct().startsWith(productName) &&
			!license.getProduct().startsWith(alternateProductName))
		{
			throw new LicenseException("The license file found for " + productDisplayName +
				" does not refer to the " + productDisplayName + " product.");
		}

		// The serial file is only consulted when the license carries a vendor serial number. Its
		// absence, unreadability or a mismatch all reject the license.
		if (license.getVendorSerialNumber() != null)
		{
		    GeneralProperties generalProperties = GeneralProperties.getProperties();
		    File serialFile;
		    
		    if (generalProperties.getSerialNumberPath() != null)
		    {
		        // Get the path from the properties file.
			    serialFile = new File(generalProperties.getSerialNumberPath());
		    }
		    else
		    {
		        // The path was not specified... raise an exception.
		        logger.error("The serial number path was not specified in the properties file.");
		        throw new LicenseException("Could not find the serial number file for this " +
		        	"customer on the server.");
		    }
		    
		    if (serialFile.exists())
		    {
			    Reader reader;
			  try {
				    reader = new FileReader(serialFile);	
			        char []currBuff = new char[1024];
			        int bytesRead = 0;
			        StringBuffer timeOutText = new StringBuffer();
					while ((bytesRead = reader.read(currBuff, 0, 1024)) > 0)
					{
					    timeOutText.append(currBuff, 0, bytesRead);
					}
					reader.close();
					
					String serialNumber = null;
					if (generalProperties.getSerialNumberStartString() == null &&
					    generalProperties.getSerialNumberEndString() == null)
					{
					    // Get the complete contents of the file as the serial number.
					    serialNumber = timeOutText.toString();
					}
					else
					{
				        // Start and end markers are optional. A missing start marker falls back to
				        // the beginning of the file, and a missing end marker runs to the end.
				        String startString = generalProperties.getSerialNumberStartString();
				        String endString = generalProperties.getSerialNumberEndString();
				        
				        // Parse out the serial number from the file.
				        int startPosition = 0;
				        if (startString != null)
				        {
				            startPosition = timeOutText.toString().indexOf(startString);
				            if (startPosition == -1)
				            {
				                startPosition = 0;
				            }
				            else
				            {
				                startPosition += startString.length(); 
				            }
				        }
				        
				        int endPosition = 0;
				        if (endString != null)
				        {
				            endPosition = timeOutText.toString().indexOf(endString, startPosition);
				        }
				        if (endPosition == -1)
				        {
				            endPosition = timeOutText.length();
				        }
				        // Both bounds are clamped to the text length. Example: file "ID=ABC;" with
				        // start "ID=" and end ";" gives start 3, end 6, so "ABC".
				        serialNumber = timeOutText.substring(Math.min(startPosition, timeOutText.length()),
				            Math.min(endPosition, timeOutText.length()));
					}
					
					// The file value is trimmed and compared ignoring case. The license value is
					// lowercased but not trimmed.
					if (!serialNumber.trim().toLowerCase().equals(license.getVendorSerialNumber().toLowerCase()))
					{
						logger.debug("The serial number: " + serialNumber + " did not match the license serial number: " +
							license.getVendorSerialNumber());
						throw new LicenseException("The serial number on this server does not match the one for the license.  Please contact support@vendor.example if you have recently switched servers.");
					}
				}
				catch (IOException e)
				{
					logger.error("Could read the serial number from file with path: " +
						generalProperties.getSerialNumberPath(), e);
					throw new LicenseException("Could not find the serial number file for this customer on the server.", e);
				}
		    }
		    else
		    {
		    	logger.error("Could not find serial number file with path: " +
		    		generalProperties.getSerialNumberPath());
		    	throw new LicenseException("Could not find the serial number file for this customer on the server.");
		    }
		}
		
		// If the license has a timeout, we need to decide if the license has expired.
		if (license.hasTimeout())
		{
			GeneralProperties generalProperties = GeneralProperties.getProperties();
			
			String timeOutString = generalProperties.getTimeOutPath();
			if (timeOutString == null)
			{
				logger.error("The path to the timeout file was not specified in the properties file.");
				throw new LicenseExpirationException("The license for " + productDisplayName + " has timed " +
					"out.  Please contact sales@vendor.example or visit our " +
					"website at http://www.vendor.example if you would like to purchase this " +
					"product.  If you have already purchased this product, please contact support@vendor.example for assistance.", license);
			}
			
			File timeOutFile = new File(timeOutString);
			
			if (timeOutFile.exists())
			{
				Reader reader;
				try {
					reader = new FileReader(timeOutFile);

		            SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyy");
			        char []currBuff = new char[1024];
			        int bytesRead = 0;
			        StringBuffer timeOutText = new StringBuffer();
			        
					while ((bytesRead = reader.read(currBuff, 0, 1024)) > 0)
					{
					    timeOutText.append(currBuff, 0, bytesRead);
					}
			        reader.close();

			        // The timeout file holds hex encrypted with the padding key. Its three states
			        // are "startTimeout", "expired", or a MMddyyyy date optionally followed by "&"
			        // and the vendor serial.
			        String decryptedTimeOut = XCEncrypt.decryptFromHexString(timeOutText.toString(), padding);
			        decryptedTimeOut = decryptedTimeOut.trim();
			        
			        // If the string stored has the termination character (a null), cut it off.
			        if (decryptedTimeOut.indexOf('\0') > -1)
			        {
			            // Anything after the first null character is dropped before the state is
			            // interpreted.
			            decryptedTimeOut = decryptedTimeOut.substring(0, decryptedTimeOut.indexOf('\0'));
			        }
			        
					if (decryptedTimeOut.equalsIgnoreCase("startTimeout"))
					{
						Calendar tempDate = new GregorianCalendar();
						// The first run starts the trial now and overwrites the marker with
						// today's date. Later runs read that date back as the expiration start.
						license.setExpirationStart(tempDate);

						// Rewrite the time out as encrypted data.
			            PrintWriter writer = new PrintWriter(new FileWriter(timeOutFile));
			        	timeOutText = new StringBuffer();
			            timeOutText.append(dateFormat.format(tempDate.getTime()));
			            
			            // Add the vendor's serial number to the string so the time out file
			            // is tied to that serial number.
			            if (license.getVendorSerialNumber() != null)
			            {
			            	// The serial is appended so the file cannot be reused with a license
			            	// for another serial.
			            	timeOutText.append("&" + license.getVendorSerialNumber());
			            }
			        	
			            String encryptedTimeOutText = XCEncrypt.encryptToHexString(timeOutText.toString(), padding);
			            writer.write(encryptedTimeOutText);
			            writer.close();
					}
					else if (decryptedTimeOut.equalsIgnoreCase("expired"))
					{
						logger.debug("License has expired...");
						license.setLicenseHasTimedOut();
					}
			        else
			        {
			            // Without "&" the whole string is taken as the date and no serial check is
			            // made.
			            int position = decryptedTimeOut.indexOf("&");
			            if (position == -1)
			            {
			                position = decryptedTimeOut.length();
			            }
			            
				        String dateString = decryptedTimeOut.substring(0, position);
						Calendar startDate = new GregorianCalendar();
						startDate.setTime(dateFormat.parse(dateString));
						
						// Update the license with the current time out file information.
						license.setExpirationStart(startDate);
						
						// The serial is only compared when one was written after the "&". A
						// mismatch is reported as a timeout, not as a serial error.
						if (position != decryptedTimeOut.length())
						{
						    String vendorSerial = decryptedTimeOut.substring(position + 1);
						    if (!vendorSerial.equalsIgnoreCase(license.getVendorSerialNumber()))
						    {
						        logger.debug("The serial: " + vendorSerial + " does not match the expected: " + 
						            license.getVendorSerialNumber());
								logger.error("The time out file: " + timeOutFile.getPath() +
									" did not refer to the correct vendor serial number.");
								throw new LicenseExpirationException("The license for " + productDisplayName +
				        			" has timed out.  Please contact sales@vendor.example or visit our " +
				        			"website at http://www.vendor.example if you would like to purchase " +
				        			"this product.  If you have already purchased this product, please contact support@vendor.example for assistance.", license);
						    }
						}
						
						// Change the time out file to expired if the license has timed out.
						if (license.isExpired())
						{
				            // Once expired, the file is rewritten to "expired", even when
				            // allowExpired is true. Later runs then skip date parsing.
				            PrintWriter writer = new PrintWriter(new FileWriter(timeOutFile));
				        	timeOutText = new StringBuffer();
				            timeOutText.append("expired");
				        	
				            String encryptedTimeOutText = XCEncrypt.encryptToHexString(timeOutText.toString(), padding);
				            writer.write(encryptedTimeOutText);
				            writer.close();
						}
			        }
				}
				catch (IOException e)
				{
					logger.error("Could not read the time out file: " + timeOutFile.getPath(), e);			
					throw new LicenseExpirationException("The license file found for " + productDisplayName +
	        			" has expired.  If you would like to purchase " +
	        			productDisplayName + ", please contact sales@vendor.example " +
        				"or our website at http://www.vendor.example.  If you have already purchased this product, please contact support@vendor.example for assistance.", license);				
				}
				catch (XCException e)
				{
					logger.error("Could not decrypt the time out file: " + timeOutFile.getPath(), e);
					throw new LicenseExpirationException("The license file found for " + productDisplayName +
        			" has expired.  If you would like to purchase " +
        			productDisplayName + ", please contact sales@vendor.example " +
        			"or our website at http://www.vendor.example.  If you have already purchased this product, please contact support@vendor.example for assistance.", license);
				}
				catch (ParseException e)
				{
					logger.error("A parser error occurred while parsing the date in the file: " + timeOutFile.getPath(), e);
					throw new LicenseExpirationException("The license file found for " + productDisplayName +
        			" has expired.  If you would like to purchase " +
        			productDisplayName + ", please contact sales@vendor.example " +
        			"or our website at http://www.vendor.example.  If you have already purchased this product, please contact support@vendor.example for assistance.", license);
				}
			}
			else
			{
				logger.error("Could not find the time out file: " + timeOutFile.getPath());
				throw new LicenseExpirationException("The license for " + productDisplayName + " has timed " +
					"out.  Please contact sales@vendor.example or visit our " +
					"website at http://www.vendor.example if you would like to purchase this " +
					"product.  If you have already purchased this product, please contact support@vendor.example for assistance.", license);
			}
		}
	
		// This runs after the timeout file has set the expiration start and the timed-out flag, so
		// it sees their effect.
		if ((license.isExpired()) && (!allowExpired))
		{
			throw new LicenseExpirationException("The license file found for " + productDisplayName +
				" has expired.  If you would like to purchase " +
				productDisplayName + ", please contact sales@vendor.example " +
				"or our website at http://www.vendor.example.  If you have already purchased this product, please contact support@vendor.example for assistance.", license);
		}
    }
    
    /**
     * Add the specified user to the currently logged in user list.
	 * 
	 * @param user
	 */
	protected static void addLoggedInUser(XCUser user)
	{
		boolean found = false;
		for (int x = 0; (!found) && (x < usersLoggedIn.size()); x++)
		{
			String currUser = (String)usersLoggedIn.elementAt(x);
			
			if (currUser.equals(user.getUsername()))
			{
				found = true;
			}
		}
		
		if (!found)
		{
			// The list is static and shared by all sessions. Nothing in this class removes names
			// from it.
			usersLoggedIn.add(user.getUsername());
		}
	}
	
	/**
	 * Get the list of currently logged in users.
	 * 
	 * @return Vector
	 */
	public static Vector getLoggedInUsers()
	{
		// This is the live shared vector, so changes made by a caller affect the list itself.
		return usersLoggedIn;
	}
	
	/**
	 * Get the company role for the current user.
	 * 
	 * @return UserRole
	 * @exception PermissionDeniedException
	 * @exception NonexistentEntityException
	 * @exception XCException
     * @exception DBException 
	 */
	public UserRole getCompanyRole(XCUser user)
		throws XCException, PermissionDeniedException, NonexistentEntityException, DBException
	{
		return getCompanyRole(user, null);
	}
	
	/**
	 * Get the company role for the current user.
	 * 
	 * @param dbConnection
	 * @return UserRole
	 * @exception PermissionDeniedException
	 * @exception NonexistentEntityException
     * @exception DBException 
	 * @exception XCException
	 */
	public UserRole getCompanyRole(XCUser user, IDBConnection dbConnection)
		throws XCException, PermissionDeniedException, NonexistentEntityException, DBException
	{
		UserRole retRole = null;

		if (cachePermissions && (companyRole != null))
		{
			return companyRole;
		}
		
		if (dbConnection == null)
		{
			dbConnection = XCDatabaseManager.getConnection();
		}
		
		XCUser company = getCompany();
		// The role is taken from the membership in the company chosen by getEntityMembership, so a
		// direct membership beats a group one.
		XCMembership userMembership = getEntityMembership(company, user, null, dbConnection);
		
		if (userMembership != null)
		{
			retRole = UserRole.getRoleByID(userMembership.getXCRoleID());
			
			if (cachePermissions)
			{
				companyRole = retRole;
			}
		}
		else
		{
			// A person with no company membership is treated as removed, not merely as lacking a
			// role.
			throw new UserRemovedException("Error: The user: " + user.getUsername() +
				" is not part of a company.");
		}
		
		return retRole;
	}
	
	/**
	 * Get the company.  Exactly one company must exist in the database.
	 * 
	 * @return XCUser
     * @exception XCException
	 */
	public static XCUser getCompany()
		throws XCException
	{
		try
        {
        	XCUser queryCompany = new XCUser();
        	IDBConnection dbConnection = XCDatabaseManager.getConnection();
        	
        	queryCompany.setUserTypeCode("C");
        	Vector companyResults = dbConnection.executeQuery(queryCompany);
        	// Zero or several company rows are both treated as missing. The company is fetched
        	// again on each call.
        	if (companyResults.size() != 1)
        	{
        		throw new XCException("Could not find the company in the database.");
        	}
        	XCUser retCompany = (XCUser)companyResults.elementAt(0);
        	return retCompany;
        }
        catch (DBException e)
        {
        	throw new XCException("An error occurred while retrieving the company", e);
        }
	}
	
	/**
	 * This method will retrieve the XCUser objects corresponding to the input list
	 * of XCUserID values.  Users marked as deleted are not returned.
	 * 
	 * @param inList
	 * @return Vector
	 * @exception DBException
     * @exception XCException
	 */	
	public Vector getUsersFromIDList(Vector inList)
		throws DBException, XCException
	{
		if (!sessionValid())
        {
            throw new XCException("You must be logged in to call this function...");
        }
        
        Vector userList = new Vector();
		// An empty list returns at once, which also avoids an empty "in ()" clause.
		if (inList.size() == 0)
		{
			return userList;
		}
		
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		
		StringBuffer userIDString = new StringBuffer();
		for (int x = 0; x < inList.size(); x++)
		{
			if (userIDString.length() > 0)
			{
				userIDString.append(",");
			}
			
			userIDString.append(inList.elementAt(x));
		}

		StringBuffer userQuery = new StringBuffer(
            "Select * from xc_user where deleted_flag = 0 and xc_user_id in (" +
			userIDString + ");");

        userList = dbConnection.executeQuery(userQuery.toString(), new XCUser());		

		return userList;
	}
	
	/**
	 * Get the ID of the current user.
	 * 
	 * @return Long
	 */
	public Long getUserID()
		throws XCException
	{
		if (user == null)
		{
			throw new XCException("Error: The current session is invalid.");
		}
		
		return user.getXCUserID();
	}
	
	/**
	 * Get the current user.  Between logins, this throws an XCException.
	 * 
	 * @return XCUser
	 */
	public XCUser getUser()
		throws XCException
	{
		// Return a copy of the current user to ensure nobody messes with the instance.
		if (user == null)
		{
			throw new XCException("Error: The current session is invalid.");			
		}
		
		return user.getCopy();
	}
	
	public TimeZone getUserTimeZone()
		throws XCException
	{
		try
		{
			return userTimeZone;
		}
		catch (Exception e)
		{
			throw new XCException("An uenxpected error occurred while getting the user's time zone.", e);
		}
	}
	
	public Locale getUserLocale()
	{
		return userLocale;
	}
	
	public boolean storeUserPassword()
		throws XCException
	{
		// See if the company object has disabled the storing of user passwords.
		XCUser company = getCompany();
		XCUserSecurityPreferences companyPreferences = getUserSecurityPreferencesByUserID(company.getXCUserID());
		
		// If we do not have any company preferences, we will fallback on the default.
		if (companyPreferences == null)
		{
			// No company preferences row means the default applies. A row with a null or
			// non-positive value disables storing, and any positive value enables it.
			return DEFAULT_STORE_USER_PASSWORD;
		}
		else if ((companyPreferences.getStorePassword() == null) ||
			(companyPreferences.getStorePassword().longValue() <= 0))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Get the user security preferences by userID.  This method will handle retrieving
     * the data from where it is stored in the database.  Returns null if no row was
     * found.
	 * 
	 * @param userID
	 * @return XCUserSecurityPreferences
	 */
	public XCUserSecurityPreferences getUserSecurityPreferencesByUserID(Long userID)
		throws XCException
	{
        try
        {
            XCUserSecurityPreferences preferenceQuery = new XCUserSecurityPreferences();
            preferenceQuery.setXCUserID(userID);
            IDBConnection dbConnection = XCDatabaseManager.getConnection();
        	
            Vector preferenceResults = dbConnection.executeQuery(preferenceQuery);
            if (preferenceResults.size() > 0)
            {
                return (XCUserSecurityPreferences)preferenceResults.elementAt(0);
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            throw new XCException("An unexpected error occurred while retrieving the row for UserID: " +
                userID);
        }
    }
	
	/**
	 * Get the default client preferences.  If there are none stored for the
     * company object, an XCDefaultClientPreferences object with default ports
     * is returned.
     * 
	 * @return XCDefaultClientPreferences
	 */
	public XCDefaultClientPreferences getDefaultClientPreferences()
		throws XCException
	{
        try
        {
            XCDefaultClientPreferences preferenceQuery = new XCDefaultClientPreferences();
            preferenceQuery.setXCUserID(getCompany().getXCUserID());
            IDBConnection dbConnection = XCDatabaseManager.getConnection();
        	
            Vector preferenceResults = dbConnection.executeQuery(preferenceQuery);
            if (preferenceResults.size() > 0)
            {
                return (XCDefaultClientPreferences)preferenceResults.elementAt(0);
            }
            else
            {
            	// Give back a blank default object...
                preferenceQuery.setXcconnectPort(new Long(10001));
                // The defaults are returned unsaved, with the company ID already set, so a caller
                // can insert them as they are.
                preferenceQuery.setBrowserPort(new Long(80));
                return preferenceQuery;
            }
        }
        catch (Exception e)
        {
            // Any failure, including a missing company, is wrapped without its cause.
            throw new XCException("An unexpected error occurred while retrieving the default client preferences.");
        }		
	}

	/**
	 * This method will login the specified principal.
	 * 
	 * @param userPrincipal
	 * @return boolean
	 * @exception XCException
	 * @exception LicenseException
	 */
	public boolean handleLogin(Principal userPrincipal)
		throws XCException, LicenseException
	{
		try
		{
			IDBConnection dbConnection = XCDatabaseManager.getConnection();
			XCUser userQuery = new XCUser();
			userQuery.setUsername(userPrincipal.getName());
			userQuery.setUserTypeCode("P");
			
			Vector userResults = dbConnection.executeQuery(userQuery);
			if (userResults.size() != 1)
			{
				return false;
			}		
			
			// We need to decrypt the password and pass it to the handleLogin
			// method.
			XCUser foundUser = (XCUser)userResults.elementAt(0);
			return handleLogin(foundUser.getUsername(), getDecryptedPassword(foundUser));
		}
		catch (DBException e)
		{
			throw new XCException("An unexpected database error occurred while trying to login the principal: " + 
				userPrincipal.getName(), e);
		}
	}
	
	/**
	 * This method will take an existing session and log in the user with the same credentials.
	 * 
	 * @param sessionToCopy
	 * @return boolean
	 * @exception XCException
	 * @exception LicenseException
	 */
	public boolean handleLogin(AbstractSession sessionToCopy)
		throws XCException, LicenseException
	{
		try				
		{
			XCUser currUser = sessionToCopy.getUser();

			return handleLogin(currUser.getUsername(), getDecryptedPassword(currUser));
		}
		catch (DecryptionFailedException e)
		{
			throw new XCException("An unexpected error occurred while trying to copy the existing session.", e);
		}
	}

	/**
	 * This method will log in a user with the specified parameters.  It raises an exception
     * if there is an unexpected database or decryption error.
	 * 
	 * @param username
	 * @param clientDigest
	 * @param nOnce
	 * @param nc
	 * @param cnonce
	 * @param qop
	 * @param realm
	 * @param md5a2
	 * @return boolean
	 * @exception XCException
	 * @exception DBException
	 */
	public boolean handleLogin(String username, String clientDigest, 
		String nOnce, String nc, String cnonce, String qop, String realm, String md5a2)
		throws XCException, DBException
	{
		logger.debug("Trying to authenticate username: " + username);
		
		// First get the user object.		
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		
		XCUser currUser = new XCUser();
		currUser.setUsername(username);
		currUser.setUserTypeCode("P");
		
		Vector userResults = dbConnection.executeQuery(currUser);

		// If we did not find the user at all, just return false.
		if (userResults.size() == 0)
		{
			logger.debug("Did not find user with username: " + username);
			return false;
		}
		
		// Compute the MD5 digest for the user and then check the result against the 
		// client's response.
		currUser = (XCUser)userResults.elementAt(0);
		// The stored password is encrypted with a username-based key, so it is replaced by plain
		// text before the digest of username:realm:password is built.
		currUser.setPassword(getDecryptedPassword(currUser));
		
		String md5a1 = getDigest(currUser, realm);

		// If we failed to get the digest from the database, it stands to reason that
		// we should not allow this user to log in.
		if (md5a1 == null)
		{
			return false;
		}
		
		// Server value is hash(md5a1:nonce:nc:cnonce:qop:md5a2) in hex. It must equal the client's
		// digest exactly, including the case of the hex letters.
		String serverDigestValue = md5a1 + ":" +
			nOnce + ":" +
			nc + ":" +
			cnonce + ":" +
			qop + ":" +
			md5a2;
		String serverDigest;
		// messageDigest is created lazily by getDigest, which must run before this line. It is
		// shared and stateful across threads, hence the class lock.
		synchronized (AbstractSession.class)
		{
			serverDigest = XCEncrypt.toHexString(messageDigest.digest(serverDigestValue.getBytes()));
		}

		if (serverDigest.equals(clientDigest))
		{
			logger.debug("Server digest matched client digest... handling the login...");
			// The digest only proves the password. The normal login below still runs the LDAP or
			// stored-password check and the session setup.
			return handleLogin(currUser.getUsername(), currUser.getPassword());
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * This function will calculate the MD5 digest of "username:realm:password"
     * for the specified user.
	 * 
	 * @param user
	 * @param realmName
	 * @return String
     * @exception XCException
	 */
	protected String getDigest(XCUser user, String realmName)
		throws XCException 
	{
		byte []digest;

		String digestValue = user.getUsername() + ":" + 
			realmName + ":" +
			user.getPassword();
		
		// The digest instance is created on first use under the class lock, so two threads cannot
		// both create and use a half-built shared instance.
		synchronized (AbstractSession.class)
		{
			if (messageDigest == null)
			{
				try
				{
					messageDigest = MessageDigest.getInstance("MD5");
				}
				catch (NoSuchAlgorithmException e)
				{
					throw new XCException("Could not get MD5 message digest algorithm.", e);
				}
			}
			
			digest = messageDigest.digest(digestValue.getBytes());
		}

		return XCEncrypt.toHexString(digest);
	}
	
	/**
	 * This method will log in a user with the specified username and their
     * encrypted password.  It returns false if the login fails, with no indication 
     * if it failed because of incorrect password or if it was actually because the username 
     * was bad.
	 * 
	 * @param username
	 * @param password
	 * @return boolean
	 * @exception XCException
	 * @exception LicenseException
	 */
	public boolean handleLoginWithEncryptedPassword(String username, String password)
		throws XCException, LicenseException
	{
		try
		{
		    IDBConnection dbConnection = XCDatabaseManager.getConnection();
			XCUser checkUser = getEntity(username, "P", dbConnection);
			if (checkUser == null)
			{
				return false;
			}
			
			// The incoming value is encrypted with the user's own password as key, not with the
			// username-based key used for storage.
			StringBuffer decryptedPassword = new StringBuffer(decryptDataForUser(checkUser, password));
			String storedPassword = getDecryptedPassword(checkUser);
			
			// Take the decrypted password and trim it to the length of the stored password.
			decryptedPassword.setLength(storedPassword.length());
			// The decrypted text is cut to the stored password's length to drop encryption
			// padding. Example: stored "secret" (6) and decrypted "secret" followed by two nulls
			// gives "secret".
			return handleLogin(checkUser.getUsername(), decryptedPassword.toString());
		}
		catch (LicenseException e)
		{
			throw e;
		}
		catch (DecryptionFailedException e)
		{
			// Data that cannot be decrypted is treated as a wrong password, not an error.
			return false;
		}
		catch (Exception e)
		{
			throw new XCException("An exception occurred while trying to handle a login.", e);
		}
	}
	
	/**
	 * This method will log in a user with the specified username and their
     * password.  It returns false if the login fails, with no indication 
     * if it failed because of incorrect password or if it was actually because the username 
     * was bad.
	 * 
	 * @param username
	 * @param password
	 * @return boolean
	 * @exception XCException
	 * @exception LicenseException
	 */
	public boolean handleLogin(String username, String password)
		throws XCException, LicenseException
	{
		// The session is marked invalid and the caches cleared before any check, so a failed or
		// throwing login never leaves the earlier permission state usable.
		this.sessionValid = false;
		
		// Reset the permissions cache.
		clearPermissionsCache();
		
		try
		{
			IDBConnection dbConnection = XCDatabaseManager.getConnection();
			XCUser checkUser = getEntity(username, "P", dbConnection);
			if (checkUser == null)
			{
				return false;
			}
            
            XCUser company = getCompany();
            XCUserSecurityPreferences securityPreferencesQuery = new XCUserSecurityPreferences();
            securityPreferencesQuery.setXCUserID(company.getXCUserID());
            
            Vector results = dbConnection.executeQuery(securityPreferencesQuery);
            
            String ldapUrl = null;
            XCUserSecurityPreferences companyPreferences = null;
            if (results.size() > 0)
            {
                companyPreferences = (XCUserSecurityPreferences)results.elementAt(0);
            }
            
            boolean credentialsChecked = false;
            boolean credentialsValid = false;
            // LDAP is used only when the company has exactly 1 in useLdap and the user has a
            // non-empty LDAP CN. Otherwise the stored password decides.
            if ((companyPreferences != null) && (companyPreferences.getUseLdap() != null) &&
                (companyPreferences.getUseLdap().longValue() == 1) && (checkUser != null))
            {
                if ((checkUser.getLdapCn() != null) && (checkUser.getLdapCn().length() > 0))
                {
                    try
                    {
                        doLdapLogin(checkUser.getLdapCn(), password, 
                        	companyPreferences.getLdapBaseDn(),
                        	companyPreferences.getLdapServer(), companyPreferences.getLdapPort());
                        
                        // If the login was successful, start the session.
                        credentialsValid = true;
                        credentialsChecked = true;
                    }
                    catch (AuthenticationException e)
                    {
                        // A rejected bind, including the empty-password rejection in doLdapLogin,
                        // counts as checked. The stored password is then not tried.
                        credentialsChecked = true;
                    }
                    catch (Exception e)
                    {
                    	// Any other LDAP failure leaves credentialsChecked false, so the stored
                    	// password check below is used instead.
                    	logger.debug("An unexpected error occurred while checking the user's credentials " +
                    		"against the LDAP server.", e);
                    }
                }
            }
            
            // The plain password is encrypted with the username-based key and compared as hex to
            // the stored value. A null stored password always fails.
            if ((!credentialsChecked) && (checkUser != null))
            {
            	// Perform standard password logins if the LDAP credentials were not checked.
            	if ((checkUser.getPassword() != null) && 
            		checkUser.getPassword().equals(getEncryptedPassword(checkUser.getUsername(), password)))
            	{
            		credentialsValid = true;
            	}
            }

            if (credentialsValid)
            {
				// user must be set before innerReloadSession, which reads its time zone and
				// preferences.
				this.user = checkUser;
				innerReloadSession(dbConnection);
				sessionValidated(dbConnection);
				
				// Set only after the reload and the subclass hook succeed. An exception from
				// either leaves the session invalid.
				this.sessionValid = true;
            }
		}
		catch (LicenseException e)
		{
			throw e;
		}
		catch (LicenseExpirationException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			logger.debug("An exception occurred while handling the login.", e);
			throw new XCException("An exception occurred while trying to handle a login.", e);
		}
		
		// Add the logged in user to the logged in user list.
		if (sessionValid)
		{
			// Only successful logins are recorded, by username and without duplicates.
			addLoggedInUser(user);
		}
		
		return sessionValid;
	}
    
    /**
     * Do an LDAP login.  Successful requests will allow the function to exit
     * normally.  An exception is raised if the credentials are rejected or
     * there is an unexpected error.
     * 
     * @param userDN
     * @param password
     * @param baseDN
     * @param ldapServer
     * @param ldapPort
     */
    public void doLdapLogin(String userDN, String password, String baseDN, 
        String ldapServer, Long ldapPort)
        throws AuthenticationException, NamingException
    {
        // Set up the environment for creating the initial context
        String ldapPortString = ":389";
        
        if (ldapPort != null)
        {
            ldapPortString = ":" + ldapPort.toString();
        }
        
        String ldapUrl = "ldap://" + ldapServer + ldapPortString + "/";
        
        // The base DN is appended after a comma. Example: "cn=user1" with "dc=example,dc=com"
        // gives "cn=user1,dc=example,dc=com".
        if ((baseDN != null) && (baseDN.length() > 0))
        {
            if (!userDN.endsWith(","))
            {
                userDN = userDN + ",";
            }
            
            userDN = userDN + baseDN;
        }
        
        // An empty password would result in an anonymous bind, so reject it.
        if ((password == null) || (password.length() == 0))
        {
            throw new AuthenticationException("A password is required for an LDAP login.");
        }
        
        Hashtable ldapAttributes = new Hashtable();
        ldapAttributes.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        ldapAttributes.put(Context.PROVIDER_URL, ldapUrl);    
        ldapAttributes.put(Context.SECURITY_AUTHENTICATION, "simple");
        ldapAttributes.put(Context.SECURITY_PRINCIPAL, userDN);
        ldapAttributes.put(Context.SECURITY_CREDENTIALS, password);

        // Creating the context performs the bind, so success is signalled only by the absence of
        // an exception.
        logger.debug("Trying to login with URL: " + ldapUrl + " and dn: " + userDN);
        // Creating the context performs the bind with the given credentials.
        new InitialDirContext(ldapAttributes).close();
    }        	
	
	/**
	 * This method will tell us whether this user is an administrator.  This method does
     * not work if we are not logged in.
	 * 
	 * @return boolean
	 * @exception XCException
	 */
	public boolean isAdministrator()
		throws XCException
	{
		if (!sessionValid())
		{
			return false;
		}
		
		XCUser currUser = getUser();
		
		try
		{
			UserRole userRole = null;

			if (cachePermissions && (companyRole != null))
			{
				userRole = companyRole;
			}
			else
			{			
				userRole = getCompanyRole(currUser, XCDatabaseManager.getConnection());

				// Writing the role here as well as in getCompanyRole keeps the first caller's
				// result, since the cache was already checked above.
				if (cachePermissions)
				{
					companyRole = userRole;
				}
			}
			
			// See if they are an administrator.
			if (!userRole.getName().equals("Administrator"))
			{
				// The role name must be exactly "Administrator", unlike the access-level test used
				// for someAdminPriviliges.
				return false;
			}
			
			return true;
		}
		catch (DBException e)
		{
			throw new XCException("A database exception occurred while checking admin rights.", e);
		}
	}
	
	/**
	 * If the user is an administrator for some entity, this method will
	 * return true.
	 * 
	 * @return boolean
	 * @exception XCException
     * @exception DBException 
	 */
	public boolean hasSomeAdminPriviliges()
		throws XCException, DBException
	{
		if (!sessionValid())
		{
			return false;
		}
		
		// The flag is tri-state, with null meaning not yet computed. It is kept regardless of
		// cachePermissions and is reset only by clearPermissionsCache.
		if (someAdminPriviliges != null)
		{
			return someAdminPriviliges.booleanValue();
		}
		
		// Getting the entity member ID list computes it.
		Vector entityList = new Vector();
		Vector membershipList = new Vector();
		// Filling the lists is done only for its side effect: getEntityMembershipList sets
		// someAdminPriviliges. The two vectors are discarded.
		getMembershipListForMember(entityList, membershipList, null, XCDatabaseManager.getConnection());
		
		if (someAdminPriviliges != null)
		{
			return someAdminPriviliges.booleanValue();
		}
		
		return false;
	}
	
	/**
	 * This method will encrypt a password with a key built from the username,
     * in the form in which it is stored in the database.
	 * 
	 * @param username
	 * @param password
	 * @return String
	 */
	protected static String getEncryptedPassword(String username, String password)
	{
		return XCEncrypt.encryptToHexString(password, username + padding); 
	}	

	/**
	 * This method will encrypt the specified data for an object using the password
     * of that object in the encryption.
	 * 
	 * @param currUser
	 * @param dataToEncrypt
	 * @return String
     * @exception XCException
	 */
	public static String encryptDataForUser(XCUser currUser, String dataToEncrypt)
		throws XCException
	{		
		String userPassword = null;
		
		try
		{
			userPassword = getDecryptedPassword(currUser);
		}
		catch (Exception e)
		{
			// The password was already unencrypted.  This means the user was already logged in...
			logger.debug(e);
			
			// When decryption fails, the password held on the object is assumed to be plain text
			// already, as on a logged-in session's user.
			userPassword = currUser.getPassword();
		}

		return XCEncrypt.encryptToHexString(dataToEncrypt, userPassword);
	}
	
	/**
	 * This method will decrypt the specified data for an object using the password
     * of the object that is encrypted in the encryption.
	 * 
	 * @param currUser
	 * @param encryptedData
	 * @return String
     * @exception DecryptionFailedException
     * @exception XCException
	 */
	public static String decryptDataForUser(XCUser currUser, 
		String encryptedData)
		throws DecryptionFailedException, XCException
	{
		String userPassword = null;
		
		try
		{
			userPassword = getDecryptedPassword(currUser);
		}
		catch (Exception e)
		{
			// This is okay because it means that the user object has not yet
			// had its password decrypted.  That means the user is logged in.
			logger.debug(e);
			
			userPassword = currUser.getPassword();
		}

		return XCEncrypt.decryptFromHexString(encryptedData, userPassword);
	}
	
	/**
	 * This function takes a user's password as stored in the database and returns
     * the decrypted version.
	 * 
	 * @param currUser
	 * @return String
     * @exception DecryptionFailedException
     * @exception XCException
	 */
	public static String getDecryptedPassword(XCUser currUser)
		throws DecryptionFailedException, XCException
	{
		// Passwords are stored as hex produced with the key username + padding. Renaming a user
		// therefore requires re-encrypting, as getUpdatedUserPassword does.
		String decryptedResult = XCEncrypt.decryptFromHexString(currUser.getPassword(), 
			currUser.getUsername() + padding);
		
		// If the last character is a null byte, that means it was padded for encryption, 
		// so we need to strip it off.
		while (decryptedResult.charAt(decryptedResult.length() - 1) == '\0')
		{
			// Trailing null characters added as encryption padding are removed one at a time.
			// Nulls in the middle are kept.
			decryptedResult = decryptedResult.substring(0, decryptedResult.length() - 1);
		}
		
		return decryptedResult;
	}
	
	/**
	 * This method is used to generate a new object's password.  It will check
     * to see if the object already exists and has a current password.  If so,
     * it will use that password and re-encrypt it based on the current login
     * name.  If there is no current password, it will encrypt the current
     * given password's value.
     * 
     * @param currUser
     * @param dbConnection
     * @return String
     * @exception DecryptionFailedException
     * @exception XCException
     * @exception DBException
     */
	protected static String getUpdatedUserPassword(XCUser currUser,
        IDBConnection dbConnection)
		throws DecryptionFailedException, XCException, DBException
	{
		String userPassword = currUser.getPassword();

		// See if the user already exists so that we can compare the
        // password being passed in to the password already in the system.
        if (currUser.getXCUserID() != null)
        {
            XCUser queryUser = new XCUser();
            queryUser.setXCUserID(currUser.getXCUserID());

            Vector queryResults = dbConnection.executeQuery(queryUser);
            if (queryResults.size() != 0)
            {
                // Check the passwords for equality.  If they are the same,
                // then figure out the unencrypted value of the password.
                // If they are not the same, we will assume that the new
                // password has not been encrypted and use it.
                XCUser oldUser = (XCUser)queryResults.elementAt(0);
                // An unchanged hex value means the caller passed the stored form back. It is
                // decrypted with the old username's key and re-encrypted with the current
                // username, so a rename re-keys it. A different value is taken as new plain text.
                if (oldUser.getPassword().equals(currUser.getPassword()))
                {
                    userPassword = getDecryptedPassword(oldUser);
                }
            }
        }
        
        // Encrypt the password with the user's username.
        return XCEncrypt.encryptToHexString(userPassword, currUser.getUsername() + padding);
	}
	
	/**
	 * This method will get an XCUser object by username.  Passing in "P" or "C"
     * for the userTypeCode retrieves a person or the company; any other value
     * retrieves group and external objects.
	 * 
	 * @param username
	 * @param userTypeCode
	 * @param dbConnection
	 * @return XCUser
     * @exception PermissionDeniedException
     * @exception XCException
	 */
	public XCUser getEntity(String username, String userTypeCode, IDBConnection dbConnection)
		throws PermissionDeniedException, XCException
	{
		XCUser retUser = null;
		
		try
		{
		    // Just like a row level security restriction, this method will not return
            // objects that are marked as deleted.
            StringBuffer userQuery = new StringBuffer(
                "Select * from xc_user where deleted_flag = 0 and lower(username) = '" +
			    XCUser.fixStringForSql(username.toLowerCase()) + "' and ");
            
			// Only "P" and "C" are matched exactly. Any other code selects groups and external
			// entities together. The username is compared in lower case, and the first row wins if
			// several match.
			if (userTypeCode.equals("P") ||
				userTypeCode.equals("C"))
			{
				userQuery.append(" user_type_code = '" + userTypeCode + "'");
			}
			else
			{
				userQuery.append(" (user_type_code = 'G' OR user_type_code = 'E') ");
			}

			Vector results = dbConnection.executeQuery(userQuery.toString(), new XCUser());

			if (results.size() > 0)
			{
				retUser = (XCUser)results.elementAt(0);
			}
		}
		catch (DBException e)
		{
			throw new XCException("A database exception occurred while retrieving the entity: " + 
				username, e);
		}
		
		return retUser;
	}
	
	/**
	 * This method will get an XCUser object by guid.
	 * 
	 * @param guid
	 * @param dbConnection
	 * @return XCUser
     * @exception PermissionDeniedException
     * @exception XCException
	 */
	public XCUser getEntityByGuid(String guid, IDBConnection dbConnection)
		throws PermissionDeniedException, XCException
	{
		try
		{
			XCUser retUser = null;
			
			// The cache is shared with getEntityByID and hasPermission and keyed by both guid
			// (String) and user ID (Long). The two key types never collide.
			if (cachePermissions)
			{
				retUser = (XCUser)userCache.get(guid);
			}
			
			if (retUser == null)
			{
				retUser = new XCUser();
				retUser.setGuid(guid);
                retUser.setDeletedFlag(new Long(0));
				
				Vector results = dbConnection.executeQuery(retUser);
				
				if (results.size() > 0)
				{
					retUser = (XCUser)results.elementAt(0);
				}
				else
				{
					retUser = null;
				}

				if ((retUser != null) && cachePermissions)
				{
					// The entity is stored under both keys, so a later lookup by ID finds it
					// without a query.
					userCache.put(guid, retUser);
					userCache.put(retUser.getXCUserID(), retUser);
				}
			}

			return retUser;
		}
		catch (DBException e)
		{
			throw new XCException("A database exception occurred while retrieving the entity with guid: " + 
				guid, e);
		}
	}	
	
	/**
	 * This method will get an XCUser object by unique ID number.
	 * 
	 * @param id
	 * @param dbConnection
	 * @return XCUser
     * @exception PermissionDeniedException
     * @exception XCException
	 */
	public XCUser getEntityByID(Long id, IDBConnection dbConnection)
		throws PermissionDeniedException, XCException
	{
		try
		{
			XCUser retUser = null;
			
			if (cachePermissions)
			{
				retUser = (XCUser)userCache.get(id);
			}
			
			if (retUser == null)
			{
				XCUser queryUser = new XCUser();
				queryUser.setXCUserID(id);
                queryUser.setDeletedFlag(new Long(0));
				
				Vector results = dbConnection.executeQuery(queryUser);
				
				if (results.size() > 0)
				{
					retUser = (XCUser)results.elementAt(0);
				}

				if ((retUser != null) && cachePermissions)
				{
					userCache.put(retUser.getGuid(), retUser);
					userCache.put(retUser.getXCUserID(), retUser);
				}
			}
			
			return retUser;
		}
		catch (DBException e)
		{
			throw new XCException("A database exception occurred while retrieving the entity with ID: " + 
				id, e);
		}
	}
	
	/**
	 * This method will check the user's permissions to perform a specific action on an object.
	 * 
	 * @param objectToActOn
	 * @param actionToTake
	 * @return boolean
     * @exception UserRemovedException
	 */
	public boolean hasPermission(SecuredItem objectToActOn, XCAction actionToTake)
        throws XCException, UserRemovedException
    {
        return hasPermission(objectToActOn, actionToTake, null);
    }
    
    /**
     * This method will check the user's permissions to perform a specific action on an object,
     * using the membership that applies to the specified module.  Null can be passed
     * in if a module type code is not applicable.
     * 
     * @param objectToActOn
     * @param actionToTake
     * @param moduleTypeCode
     * @return boolean
     * @exception UserRemovedException
     */
	public boolean hasPermission(SecuredItem objectToActOn, XCAction actionToTake, String moduleTypeCode)
		throws XCException, UserRemovedException
	{
		boolean hasPermission = false;
		Long ownerID = objectToActOn.getOwnerID();
		if (ownerID == null)
		{
			throw new XCException ("Error: The ownerID of the specified object was null!");
		}
		
		Long userID = getUser().getXCUserID();
		
		// Shortcut if the owner is just the current person... any permissions that Owner allows can just be 
		// set to whatever value they have.
		if (ownerID.longValue() == userID.longValue())
		{
			// When the current user is the owner, membership and the createdByID check are
			// skipped, and the action's owner rule alone decides.
			hasPermission = actionToTake.ownerCanPerform();
		}
		else
		{
			Long createdByID = objectToActOn.getCreatedByID();
			if (createdByID == null)
			{
				throw new XCException("Error: The createdByID of the specified object was null!");
			}
            
			try
			{
                UserRole role = null;
                XCUser objectOwner = null;
                
                // See if the membership and user are already in the cache.
                // Note if a module type code is passed in, the membership in the cache must match it.
                if (cachePermissions)
                {
	                // membershipCache holds one membership per owner ID, whatever its module, so
	                // the module check below is needed before its role can be trusted.
	                XCMembership userMembership = (XCMembership)membershipCache.get(objectToActOn.getOwnerID());
	                if (userMembership != null)
	                {
	                    role = UserRole.getRoleByID(userMembership.getXCRoleID());
                        
                        // If the module type code does not match, the role will not match.
	                    if (((moduleTypeCode == null) && (userMembership.getModuleTypeCode() != null)) ||
	                        ((moduleTypeCode != null) && (userMembership.getModuleTypeCode() != null) &&
	                         userMembership.getModuleTypeCode().indexOf(moduleTypeCode) == -1))
	                    {
	                        // The cached membership is dropped when a specific module is asked for
	                        // and its code does not contain it, or when no module is asked for but
	                        // the membership is module-specific. A cached membership with a null
	                        // code is accepted for any request. Dropping it sends the lookup to
	                        // the database below.
	                        role = null;
	                    }
	                }

	                objectOwner = (XCUser)userCache.get(objectToActOn.getOwnerID());
                }
                
                IDBConnection dbConnection = XCDatabaseManager.getConnection();
                
                if (objectOwner == null)
                {
                    XCUser ownerQuery = new XCUser();
                    ownerQuery.setXCUserID(objectToActOn.getOwnerID());
                    
                    Vector results = dbConnection.executeQuery(ownerQuery);
                    if (results.size() > 0)
                    {
                        objectOwner = (XCUser)results.elementAt(0);
                    }
                    
                    if (cachePermissions && (objectOwner != null))
                    {
                        userCache.put(objectToActOn.getOwnerID(), objectOwner);
                        userCache.put(objectOwner.getGuid(), objectOwner);
                    }
                }

                // This is reached both on a cache miss and when the cached membership did not fit
                // the module. The fresh membership then overwrites the cache entry for this owner.
                if (role == null)
                {
    				// Now we need a copy of the XCMembership object matching the owner and
    				// this person.
					XCMembership userMembership = getEntityMembership(objectOwner, user, moduleTypeCode, 
                        dbConnection);
                    if (userMembership != null)
                    {
                        // Change the role of the found group to be that of the person.
                        role = UserRole.getRoleByID(userMembership.getXCRoleID());

                        if (cachePermissions)
                        {
                            membershipCache.put(objectToActOn.getOwnerID(), userMembership);
                        }
                    }
                }

				if (role != null)
				{
					// Retrieve whether the current user created the object.  If so, we pass
					// the 'thisIsMyItem' flag into the entityMemberCanPerform method.
					if (createdByID.longValue() == userID.longValue())
					{
						hasPermission = actionToTake.entityMemberCanPerform(role, true);
					}
					else
					{
						hasPermission = actionToTake.entityMemberCanPerform(role, false);
					}
				}
				
				// Company administrators are only consulted after the membership role has denied
				// the action, and only for actions that allow it.
				if (!hasPermission)
				{
					// Now we need to determine whether the user is a company admin.  If so,
					// then we might be able to perform that action.
					if (actionToTake.companyAdminCanAlwaysPerform() && isAdministrator())
					{
						hasPermission = true;
					}
				}
			}
            catch (DBException e)
			{
				logger.error(e);
				
				throw new XCException("Error: Could not find permission status due to database error.", 
					e);
			}
			catch (UserRemovedException e)
			{
				throw e;
			}
			catch (XCException e)
			{
				logger.error(e);
				
				throw new XCException("Error: Could not find permission status due to database error.", 
					e);
			}
		}
		
		return hasPermission;
	}
	
    /**
     * This method will compute the membership object for the specified entity and member.
	 * 
	 * @param entity
	 * @param possibleMember
	 * @param moduleTypeCode
	 * @param dbConnection
	 * @return XCMembership
	 * @throws DBException
	 */
	public XCMembership getEntityMembership(XCUser entity, XCUser possibleMember,
		String moduleTypeCode, IDBConnection dbConnection)
		throws DBException
	{
		XCMembership userMembership = null;
		
		// Get the membership object for this entity so we can determine the user's role.
		XCMembership membership = new XCMembership();
		membership.setXCEntityUserID(entity.getXCUserID());
		membership.setXCUserID(possibleMember.getXCUserID());
		
		Vector membershipResults = dbConnection.executeQuery(membership);
		
		// We are going to end up looking through the memberships to figure out which
		// is the correct one to work with.  For example, if the person is a direct member
		// of something and a member of a group in that entity, the direct membership
		// will be the important one.  This becomes particularly confusing when we have
		// multiple modules turned on for a single membership and are taking the role
		// for a single module.
		for (int x = 0; x < membershipResults.size(); x++)
		{
			XCMembership currMembership = (XCMembership)membershipResults.elementAt(x);
			// A membership with a null module code counts for every module. With a null
			// moduleTypeCode only memberships with a null code qualify. Matching is by substring,
			// so a code such as "JT" matches both "J" and "T".
			String membershipModule = currMembership.getModuleTypeCode();
			
			if ((membershipModule == null) ||
				((moduleTypeCode != null) && 
				(membershipModule.indexOf(moduleTypeCode) > -1)))
			{
				UserRole userRole = null, currRole = null;
				
				// We only care about getting the access level of the role if
				// the currently found membership is actually worth testing via
				// the role.  This makes sure we do not call getRoleByID more than
				// necessary.
				if (userMembership != null)
				{
					// Roles are only looked up once a candidate is already held, because the
					// access level comparison needs both. For the first qualifying row userRole
					// and currRole stay null and are not read.
					userRole = UserRole.getRoleByID(userMembership.getXCRoleID());
					currRole = UserRole.getRoleByID(currMembership.getXCRoleID());
				}
				
				// If there is not a membership already, we will take the current one.
				// That way, if this is the only one, we will still get a role.
				// If we have multiple ones (a direct membership and one from a group),
				// we will take the direct one, or among nested ones the one with the
				// higher access level.
				if ((userMembership == null) ||
					(((userMembership.getNestedUserID() != null) &&
					(currMembership.getNestedUserID() == null))) ||
					((userMembership.getNestedUserID() != null) && 
					(currMembership.getNestedUserID() != null) && 
					(userRole.getAccessLevel() < currRole.getAccessLevel())))
				{
					// Selection rule: the first qualifying membership is taken, then a direct one
					// (nestedUserID null) replaces a nested one. Among nested ones, a higher
					// access level replaces a lower one. Once a direct membership is held it is
					// never replaced, so among several direct ones the first returned by the query
					// wins. Example: nested at level 2, then direct at level 1, gives the direct
					// one.
					userMembership = currMembership;
				}
			}
		}
		
		return userMembership;
	}
	
	/**
	 * This method will retrieve the user role as it relates to the specified entity
     * and user.  It will return null if the user is not a member of the entity.
	 * 
     * @param entity
     * @param possibleMember
     * @param moduleTypeCode
     * @param dbConnection
     * @return UserRole
	 */
	public UserRole getEntityRole(XCUser entity, XCUser possibleMember, 
        String moduleTypeCode, IDBConnection dbConnection)
		throws XCException
	{
		UserRole retRole = null;
		try
		{
			XCMembership userMembership = getEntityMembership(entity, possibleMember, moduleTypeCode,
                dbConnection);
            
			if (userMembership != null)
			{
				retRole = UserRole.getRoleByID(userMembership.getXCRoleID());
			}
		}
		catch (DBException e)
		{
			throw new XCException("Error: Could not get the entity role due to a database error.", 
				e);
		}
		
		return retRole;
	}
    
    /**
     * This method will compute the role that a specific user has in a group.  Null is
     * returned unless exactly one membership is found.
     * 
     * @param group
     * @param possibleMember
     * @param dbConnection
     * @return UserRole
     */
    protected UserRole getGroupRole(XCUser group, XCUser possibleMember, 
        IDBConnection dbConnection)
        throws XCException
    {
        UserRole retRole = null;
        try
        {
            XCMembership membership = new XCMembership();
            membership.setXCEntityUserID(group.getXCUserID());
            membership.setXCUserID(possibleMember.getXCUserID());
            
            Vector membershipResults = dbConnection.executeQuery(membership);
            
            if ((membershipResults != null) && (membershipResults.size() == 1))
            {
                XCMembership userMembership = (XCMembership)membershipResults.elementAt(0);
                retRole = UserRole.getRoleByID(userMembership.getXCRoleID());
            }
        }
        catch (DBException e)
        {
            throw new XCException("Error: Could not get the group role due to a database error.",
                e);
        }
        
        return retRole;
    }

	/**
	 * This method will return a vector filled with the list of entities for which
     * the current member is a member.
	 * 
	 * @param retEntityList
	 * @param retMembershipList
	 * @param moduleTypeCode
	 * @param dbConnection
	 * @throws XCException
	 */
	public void getMembershipListForMember(Vector retEntityList, Vector retMembershipList,
		String moduleTypeCode, IDBConnection dbConnection)
		throws XCException
	{
		this.getEntityMembershipList(getUser(), retEntityList, retMembershipList, moduleTypeCode, true, dbConnection);
	}
	
	/**
	 * This method will return a vector filled with the list of entities for which
     * the specified member is a member.
	 * 
	 * @param entity
	 * @param retEntityList
	 * @param retMembershipList
	 * @param moduleTypeCode
	 * @param includeNested
	 * @param dbConnection
	 * @throws XCException
	 */
	public void getEntityMembershipList(XCUser entity,
        Vector retEntityList, Vector retMembershipList,
        String moduleTypeCode, boolean includeNested,
        IDBConnection dbConnection)
		throws XCException
	{
		try
		{
			boolean includeAllModules = false;
			// Only this method recognises "ALL MODULES". Elsewhere it would be matched as an
			// ordinary substring.
			if ((moduleTypeCode != null) && (moduleTypeCode.equals(MODULE_TYPE_CODE_ALL_MODULES)))
			{
				includeAllModules = true;
			}
			
			XCMembership membershipQuery = new XCMembership();
			membershipQuery.setXCUserID(entity.getXCUserID());
			membershipQuery.setOrderByClause("ORDER BY XC_ENTITY_USER_ID");

			Vector membershipResults = dbConnection.executeQuery(membershipQuery);

            UserRole adminRole = UserRole.getRoleByName("Administrator");

            // If we find out that this user is an admin on any entity,
            // someAdminPriviliges will evaluate to true.
            someAdminPriviliges = new Boolean(false);
            
            // With no memberships, the flag stays false and both output vectors are left
            // untouched.
            if (membershipResults.size() > 0)
            {
                StringBuffer entityQuery = new StringBuffer();
                entityQuery.append("Select * from xc_user where xc_user_id in (");
                StringBuffer userIDList = new StringBuffer();
                boolean first = true;

                someAdminPriviliges = new Boolean(false);
                for (int x = 0; x < membershipResults.size(); x++)
                {
                    final StringBuffer comments = new StringBuffer();;
                	XCMembership currMembership = (XCMembership)membershipResults.elementAt(x);

                    UserRole currentRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                    // Administrator status is judged by access level, not role name, and over
                    // every membership, including those the module and nesting filters below
                    // exclude.
                    if ((!someAdminPriviliges) && currentRole.getAccessLevel().equals(adminRole.getAccessLevel()))
                    {
                        someAdminPriviliges = new Boolean(true);
                    }
                    
                    // When moduleTypeCode is null, only memberships with a null module code pass,
                    // unless "ALL MODULES" was requested.
                    if ((includeAllModules || (currMembership.getModuleTypeCode() == null) ||
                         ((moduleTypeCode != null) &&
						 (currMembership.getModuleTypeCode().indexOf(moduleTypeCode) > -1))))
					{
                        if ((currMembership.getNestedUserID() == null) || includeNested)
                        {
                            if (!first)
                            {
                                userIDList.append(", ");
                            }
                            first = false;
                            userIDList.append(currMembership.getXCEntityUserID());
                            
                            retMembershipList.add(currMembership);                               
                        }
					}
                }

                entityQuery.append(userIDList.toString());
                entityQuery.append(") order by xc_user_id");
				Vector userResults = new Vector();
				// first is still true when every membership was filtered out. Skipping the query
				// then avoids an empty "in ()" list.
				if (!first)
				{
					userResults = dbConnection.executeQuery(entityQuery.toString(), new XCUser());
				}

                // Put all the entities and memberships we are adding into the cache.
                if (cachePermissions)
                {
                    for (int x = 0; x < userResults.size(); x++)
                    {
                        XCUser currUser = (XCUser)userResults.elementAt(x);
                        userCache.put(currUser.getXCUserID(), currUser);
                    }
                    
                    for (int x = 0; x < membershipResults.size(); x++)
                    {
                        XCMembership currMembership = (XCMembership)membershipResults.elementAt(x);
                        // Every membership is cached, not only those that passed the filters. Keys
                        // are entity IDs, so a later membership for the same entity overwrites an
                        // earlier one.
                        membershipCache.put(currMembership.getXCEntityUserID(), currMembership);
                    }
                }
                
                // Entities come back ordered by xc_user_id, while retMembershipList holds only the
                // filtered memberships. The two lists are not index-aligned when an entity has
                // more than one membership.
                retEntityList.addAll(userResults);
			}
		}
		catch (DBException e)
		{
			throw new XCException("Error: Could not get the entity list for the current member due to a " +
				"database error.", e);
		}
	}
	
	/**
	 * This method will return a vector filled with the list of XCMembership
     * objects for the specified entity.
	 * 
	 * @param entity
	 * @param moduleTypeCode
	 * @param includeNested
	 * @param dbConnection
	 * @return Vector
     * @exception XCException
	 */
	public Vector getMembershipListOfEntity(XCUser entity, String moduleTypeCode,
		boolean includeNested, IDBConnection dbConnection)
		throws XCException
	{
		try
		{
			XCMembership membershipQuery = new XCMembership();
			membershipQuery.setXCEntityUserID(entity.getXCUserID());
			Vector membershipResults = dbConnection.executeQuery(membershipQuery);	
			
			// Remove all the memberships that do not match the specified criteria.
			for (int x = 0; x < membershipResults.size(); x++)
			{
				XCMembership currMembership = (XCMembership)membershipResults.elementAt(x);
				// Removing and then decrementing x keeps the next element from being skipped. A
				// null moduleTypeCode keeps every module here, unlike the other membership
				// methods.
				if ((currMembership.getNestedUserID() != null) && (!includeNested))
				{
					membershipResults.remove(x);
					x--;
				}
				else if ((moduleTypeCode != null) && (currMembership.getModuleTypeCode() != null) &&
					((currMembership.getModuleTypeCode().indexOf(moduleTypeCode) == -1)))
				{
					membershipResults.remove(x);
					x--;
				}
			}
			
			return membershipResults;
		}
		catch (DBException e)
		{
			throw new XCException("A database error occurred while getting the membership list of the entity: " +
				entity.getUsername(), e);
		}
	}
	
	/**
	 * This method will fill the two specified vectors with the members of the
     * specified entity and their memberships.
     * 
	 * @param entity
	 * @param moduleTypeCode
	 * @param includeNested
     * @param entityResults
     * @param membershipResults
	 * @param dbConnection
	 * @throws XCException
     * @throws PermissionDeniedException
	 */
	public void getMembershipListOfEntity(XCUser entity, String moduleTypeCode,
		boolean includeNested, Vector entityResults,
        Vector membershipResults, IDBConnection dbConnection)
		throws XCException, PermissionDeniedException
	{
		try
		{
			if (!hasPermission(entity, SystemAction.View))
			{
				throw new PermissionDeniedException("This user does not have permission to view the membership of the entity: " +
					entity.getUsername());
			}
			
			Vector tempMembershipResults = getMembershipListOfEntity(entity, moduleTypeCode, 
				includeNested, dbConnection);
			
			StringBuffer userIDList = new StringBuffer();
			for (int x = 0; x < tempMembershipResults.size(); x++)
			{
				XCMembership currMembership = (XCMembership)tempMembershipResults.elementAt(x);

				if (userIDList.length() > 0)
				{
					userIDList.append(", ");
				}
				userIDList.append(currMembership.getXCUserID());
			}

			if (userIDList.length() > 0)
			{
				entityResults.addAll(dbConnection.executeQuery(
					"Select * from xc_user where xc_user_id in (" +
					userIDList.toString() + ") order by username", new XCUser()));
			}
			
			// Go through each entity and find the membership that matches in tempMembershipResults.
			// Move the membership into the membershipResults, and then remove it from
			// tempMembershipResults.  Then on the next loop, we will not have to loop through nearly
			// as many rows of tempMembershipResults.
			for (int x = 0; x < entityResults.size(); x++)
			{
				XCUser currEntity = (XCUser)entityResults.elementAt(x);
				
				// Find the entity membership.
				boolean found = false;
				// Each entity consumes the first matching membership, so membershipResults follows
				// the username order of entityResults. A user with two memberships appears once in
				// entityResults, and only its first membership is moved.
				for (int y = 0; (!found) && (y < tempMembershipResults.size()); y++)
				{
					XCMembership currMembership = (XCMembership)tempMembershipResults.elementAt(y);
					
					if (currMembership.getXCUserID().equals(currEntity.getXCUserID()))
					{
						found = true;

						membershipResults.add(currMembership);
						// Removing the matched row shrinks later searches. found stops the loop
						// before the shifted index is reused.
						tempMembershipResults.remove(y);
					}
				}
			}
		}
		catch (DBException e)
		{
			throw new XCException("A database error occurred while getting the membership list of the entity: " +
				entity.getUsername(), e);
		}
	}
	
	/**
	 * This method will put into the two specified vectors all entities known by
     * the company and their membership objects.
	 * 
	 * @param entityResults
	 * @param membershipResults
	 * @param dbConnection
	 * @throws XCException
	 * @throws PermissionDeniedException
     * @throws DBException 
	 */
	public void getAllCompanyEntities(Vector entityResults, Vector membershipResults,
		IDBConnection dbConnection)
		throws XCException, PermissionDeniedException, DBException
	{
		XCUser company = getCompany();		
		getMembershipListOfEntity(company, null, false, entityResults, membershipResults, dbConnection);
		
		// The prior method does not return groups and external users, so they
		// are added here as members of the company.
		StringBuffer groupQuery = new StringBuffer();
		groupQuery.append("Select * from xc_user where (user_type_code = 'G' or user_type_code = 'E') and deleted_flag = 0");
		
		Vector groups = dbConnection.executeQuery(groupQuery.toString(), new XCUser());
		for (int x = 0; x < groups.size(); x++)
		{
			// Groups and external entities get a membership built in memory with the "Member"
			// role. It is not written to the database and has no ID.
			XCMembership newMembership = new XCMembership();
			XCUser currGroup = (XCUser)groups.elementAt(x);
			
			newMembership.setXCUserID(currGroup.getXCUserID());
			newMembership.setXCEntityUserID(company.getXCUserID());
			newMembership.setXCRoleID(UserRole.getRoleByName("Member").getXCRoleID());
			
			membershipResults.add(newMembership);
			entityResults.add(currGroup);
		}
	}
	
	/**
	 * Decrypt the users password and re-encrypt it.
	 * 
	 * @return String
     * @exception XCException
	 */
	public String getStorableUserPassword()
		throws XCException
	{
		String decryptedPassword = getDecryptedPassword(getUser());
		return encryptDataForUser(getUser(), decryptedPassword);
	}
	
	/**
	 * This method is used by any caller who wants to get a comma separated list of 
     * user ID values for the current user and all of the entities of which he or she is
     * a member.
	 * 
	 * @param dbConnection
	 * @param moduleTypeCode
	 * @return String
     * @exception XCException
	 */
	public String getUserIDListString(IDBConnection dbConnection, String moduleTypeCode)
		throws XCException
	{
		// The current user's ID always comes first. Example: user 5 with memberships in 12 and 40
		// gives "5, 12, 40"; with no matching memberships, just "5".
		String userIDList = "" + getUserID();
		
		String entityIDList = getEntityMemberIDListString(dbConnection, moduleTypeCode);
		if (entityIDList.length() != 0)
		{
			userIDList = userIDList + ", " + entityIDList;
		}
		
		return userIDList;
	}
	
	/**
	 * This method is used by any caller who wants to get a comma separated list of 
     * user ID values for the current user's memberships.  It is recomputed each time
     * it is called.
     * 
	 * @param dbConnection
	 * @param moduleTypeCode
	 * @return String
     * @exception XCException
	 */
	public String getEntityMemberIDListString(IDBConnection dbConnection, String moduleTypeCode)
		throws XCException
	{
		StringBuffer entityIDList = new StringBuffer();
		
		try
		{
			// Get a list of all the entities to which this person belongs.  That way,
			// as membership changes take place, the app does not have to worry about keeping this
			// list up to date.
			XCMembership membership = new XCMembership();
			membership.setXCUserID(getUserID());
			Vector results = dbConnection.executeQuery(membership);								
			
			boolean firstItem = true;
            
            UserRole adminRole = UserRole.getRoleByName("Administrator");

            // If we find out that this user is an admin on any entity, someAdminPriviliges will
            // evaluate to true.
            someAdminPriviliges = new Boolean(false);

            for (int x = 0; x < results.size(); x++)
			{
				XCMembership currMembership = (XCMembership)results.elementAt(x);
                
                UserRole currentRole = UserRole.getRoleByID(currMembership.getXCRoleID());
                if (!someAdminPriviliges && currentRole.getAccessLevel().equals(adminRole.getAccessLevel()))
                {
                    someAdminPriviliges = new Boolean(true);
                }
				
				// By default, a null value for module type means it is available for all.
				String membershipModule = currMembership.getModuleTypeCode();
				
				if ((membershipModule == null) ||
					((moduleTypeCode != null) && 
					(membershipModule.indexOf(moduleTypeCode) > -1)))
				{
					if (firstItem)
					{
						firstItem = false;
					}
					else
					{
						entityIDList.append(", ");
					}
					
					entityIDList.append(currMembership.getXCEntityUserID());
				}
				
				// All memberships are cached, including those excluded from the returned list by
				// module.
				if (cachePermissions)
				{
					membershipCache.put(currMembership.getXCEntityUserID(), currMembership);
				}
			}
		}
		catch (DBException e)
		{
			throw new XCException("A database error occurred while compiling the entity id list string.", 
				e);
		}
		
		return entityIDList.toString();		
	}
	
	public XCUserPreferences getUserPreferences()
		throws XCException
	{
		try
		{
			// Check to see if we have already loaded the preferences.
			if (userPreferences == null)
			{
				IDBConnection dbConnection = XCDatabaseManager.getConnection();
				
				XCUserPreferences preferenceQuery = new XCUserPreferences();
				preferenceQuery.setXCUserID(getUserID());	
				
				Vector results = dbConnection.executeQuery(preferenceQuery);
				
				if (results.size() == 0)
				{
					userPreferences = new XCUserPreferences();
					userPreferences.setXCUserID(getUserID());
					userPreferences.setShowInstructions(new Long(1));
				}
				else
				{
					userPreferences = (XCUserPreferences)results.elementAt(0);
				}
			}
			
			return userPreferences;
		}
		catch (DBException e)
		{
			throw new XCException("An unexpected database error occurred while trying to retrieve the user preferences.", e);
		}
	}
	
	/**
	 * This method will save the user preferences to the database.
	 * 
	 * @param inPreferences
	 * @throws XCException
	 * @throws DBException
	 */
	public void modifyUserPreferences(XCUserPreferences inPreferences)
		throws XCException, DBException
	{
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		
		inPreferences.setXCUserID(getUser().getXCUserID());
		
		// The user may not have defined the primary key for the user preferences...
		// just to be safe, check to see if they have any.  If they have an object
		// with no XCUserPreferencesID specified in the database, we will behave
		// as if they meant to update the existing object.
		if (inPreferences.getXCUserPreferencesID() == null)
		{
			XCUserPreferences preferencesQuery = new XCUserPreferences();
			preferencesQuery.setXCUserID(getUser().getXCUserID());
			
			Vector results = dbConnection.executeQuery(preferencesQuery);
			if (results.size() > 0)
			{
				XCUserPreferences tempPreferences = (XCUserPreferences)results.elementAt(0);
				inPreferences.setXCUserPreferencesID(tempPreferences.getXCUserPreferencesID());
			}
		}
		
		// Together with the lookup above this acts as an upsert: update when an ID is known or
		// found, otherwise insert.
		if (inPreferences.getXCUserPreferencesID() != null)
		{
			dbConnection.executeUpdate(inPreferences);
		}
		else
		{
			dbConnection.executeInsert(inPreferences);
		}
	}
	
	public void setUserPreferences(XCUserPreferences preferences)
		throws XCException
	{
		try
		{
			preferences.setXCUserID(getUserID());
			IDBConnection dbConnection = XCDatabaseManager.getConnection();
			
			if (preferences.getXCUserPreferencesID() != null)
			{
				dbConnection.executeUpdate(preferences);
			}
			else
			{
				dbConnection.executeInsert(preferences);
			}
		}
		catch (DBException e)
		{
			throw new XCException("An unexpected database error occurred while saving the user preferences.", e);
		}
	}
	
	
	/**
	 * This method will escape single quotes, double quotes and newlines in the
     * input string for use inside JavaScript.
	 * 
	 * @param inValue
	 * @return String 
	 */
	public static String cleanForJavascript(String inValue)
	{
		if (inValue == null)
		{
			return "";
		}
		
		StringBuffer tempBuffer = new StringBuffer(inValue);
		int position = 0;
		
		// Search for any backslashes and escape them.
		while ((position = tempBuffer.toString().indexOf('\\', position)) > -1)
		{
			// Backslashes are escaped first, so the backslashes added by the later steps are not
			// doubled. Skipping 2 steps past the pair just made.
			tempBuffer.insert(position, "\\");
			
			position += 2;
		}
		
		// Search for any single quotes and replace them.
		position = 0;
		while ((position = tempBuffer.toString().indexOf('\'', position)) > -1)
		{
			// Example: a'b becomes a\'b. The position moves past the two inserted characters so
			// the same quote is not found again.
			tempBuffer.replace(position, position + 1, "\\'");
			
			position += 2;
		}
		
		// Search for any double quotes and replace them.
		position = 0;
		while ((position = tempBuffer.toString().indexOf("\"", position)) > -1)
		{
			// Double quotes become an HTML entity rather than a backslash escape. A skip of 2 is
			// enough because the entity holds no quote.
			tempBuffer.replace(position, position + 1, "&quot;");
			
			position += 2;
		}
		
		// Go after any \n characters and put a backslash in front of them.
		position = 0;
		while ((position = tempBuffer.toString().indexOf("\n", position)) > -1)
		{
			// The newline itself is kept, with a backslash placed before it.
			tempBuffer.insert(position, "\\");
			
			position += 2;
		}
		
		return tempBuffer.toString();
	}

	/**
	 * This method will process the input string so that it does not contain any characters
     * that have special meanings in HTML.  This prevents malicious users from putting in
     * a string that contains an end-quote and an extra attribute on a tag.
	 * 
	 * @param inObject
	 * @return String 
	 */
	public static String cleanForHTML(Object inObject)
	{
		if (inObject == null)
		{
			return "";
		}
		if (inObject instanceof String)
		{
			// "&" is replaced first, so the ampersands in the entities added afterwards are not
			// escaped again.
			StringBuffer tempBuffer = new StringBuffer(((String)inObject).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			int position = 0;
			
			// Search for any double quotes and replace them.
			while ((position = tempBuffer.toString().indexOf("\"", position)) > -1)
			{
				tempBuffer.replace(position, position + 1, "&quot;");
				
				position += 2;
			}
			
			return tempBuffer.toString();
		}
		else
		{
			// Non-string objects are returned through toString with no escaping.
			return inObject.toString();
		}
	}
	
	public String formatDate(Calendar inDate)
	{
		if (inDate == null)
		{
			return "";
		}
		else
		{
			return dateFormat.format(inDate.getTime());
		}
	}	

	public String formatTime(Calendar inDate)
	{
		if (inDate == null)
		{
			return "";
		}
		else
		{
			return timeFormat.format(inDate.getTime());
		}
	}	

	public String formatDateTime(Calendar inDate)
	{
		if (inDate == null)
		{
			return "";
		}
		else
		{
			return dateTimeFormat.format(inDate.getTime());
		}
	}
	
	private void initializeDateFormats()
		throws XCException
	{
		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, userLocale);
		dateFormat.setTimeZone(userTimeZone.getTimeZone());

		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, userLocale);				
		timeFormat.setTimeZone(userTimeZone.getTimeZone());

		dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, 
			DateFormat.SHORT, userLocale);				
		dateTimeFormat.setTimeZone(userTimeZone.getTimeZone());
		
		weekdayAbbreviatedFormat = new SimpleDateFormat("EE", userLocale);
		weekdayAbbreviatedFormat.setTimeZone(userTimeZone.getTimeZone());

		weekdayFormat = new SimpleDateFormat("EEEE", userLocale);
		weekdayFormat.setTimeZone(userTimeZone.getTimeZone());
	}
	
	private void innerReloadSession(IDBConnection dbConnection)
		throws XCException, DBException
	{
		// Pull out the time zone and date format objects.
		userTimeZone = user.getTimeZone();
		// The JVM default locale is the fallback. It is overridden only when both the language and
		// the country code are set.
		userLocale = (Locale)Locale.getDefault().clone();
		
		// Change the locale to the default user's locale, if one is set.
		userPreferences = null;
		// userPreferences was cleared just above, so this reloads the preferences of the user now
		// on the session instead of returning stale ones.
		XCUserPreferences tempUserPreferences = getUserPreferences();
		if ((tempUserPreferences.getLocaleCountryCode() != null) &&
			(tempUserPreferences.getLocaleLanguageCode() != null))
		{
			logger.debug("Country code: " + tempUserPreferences.getLocaleCountryCode() + 
				" language code: " + tempUserPreferences.getLocaleLanguageCode());
			userLocale = new Locale(tempUserPreferences.getLocaleLanguageCode(), 
				tempUserPreferences.getLocaleCountryCode());
			logger.debug("Set locale to: " + userLocale);
		}
		
		logger.debug("Set time zone to: " + userTimeZone.getTimeZone().getDisplayName());
		// The formats depend on both the locale and the time zone, so they are built last.
		initializeDateFormats();
	}

	/**
	 * This method will format a weekday according to the current user and 
	 * locale preferences.  The value is presumed to correspond to the values
	 * of the weekday in the java.util.Calendar class.
	 * 
	 * @param abbreviated
	 * @param weekdayValue
	 * @return String
	 */
	public String formatWeekday(boolean abbreviated, int weekdayValue)
	{
		GregorianCalendar tempCalendar = new GregorianCalendar(
			userTimeZone.getTimeZone());
		
		// weekdayValue uses the Calendar constants, from SUNDAY = 1 to SATURDAY = 7. The day is
		// set within the current week, and only the weekday name is used.
		tempCalendar.set(Calendar.DAY_OF_WEEK, weekdayValue);
		
		if (abbreviated)
		{
			return weekdayAbbreviatedFormat.format(tempCalendar.getTime());
		}
		else
		{
			return weekdayFormat.format(tempCalendar.getTime());
		}
	}
    
	/**
	 * This method is called after a user's credentials have been validated
     * during login.
	 * 
     * @param dbConnection
     * 
     * @throws LicenseException
     * @throws XCException
	 */
	protected abstract void sessionValidated(IDBConnection dbConnection)
        throws LicenseException, XCException;
	
	/**
	 * This method is called when the session is invalidated.
	 * 
	 */
	protected abstract void sessionInvalidated();	
	
    /**
     * Module codes are matched with indexOf, so a membership may combine several of these letters
     * in one code.
     */
    public static String MODULE_TYPE_CODE_JOURNAL = "J";
    public static String MODULE_TYPE_CODE_TASKS = "T";
    public static String MODULE_TYPE_CODE_CONTACTS = "C";
    public static String MODULE_TYPE_CODE_VAULT = "V";
    public static String MODULE_TYPE_CODE_CALENDAR = "L";
    public static String MODULE_TYPE_CODE_ALL_MODULES = "ALL MODULES";
        
    /**
     * The following strings will hold the names of the license file paths for 
     * the application.
     * 
     */
    private static String xvaultLicensePaths[] = { "xcvault.license", "xcvault_windows.license",
        "xcvault_linux.license" } ;
    
    private static String xconnectLicensePaths[] = { "xcconnect.license", "xcconnect_windows.license",
        "xcconnect_linux.license" };
        
    // The list of usernames of currently logged in users.
    private static Vector usersLoggedIn = new Vector();

    protected static String xconnectProductName = "xcconnect";
    protected static String xvaultProductName = "xcvault";
    
    protected static String xvaultAlternateProductName = "xvault";
    protected static String xconnectAlternateProductName = "xconnect";

    protected static String xvaultDisplayName = "XC Vault";
    protected static String xconnectDisplayName = "XC Connect";
     
    private static String xconnectVersion = "3.2.008";
    private static String xvaultVersion = xconnectVersion;    
 
    private static final Logger logger = 
        Logger.getLogger(AbstractSession.class.getName());

	/**
	 * This is appended to the username to form the password key, and used alone as the key for the
	 * timeout file.
	 */
	private static final String padding = "<KEY_PADDING>";           

	public static final String MYSQL_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
           
	/**
	 * This is created once by getDigest and shared by every session. It must only be used while
	 * holding the AbstractSession.class lock.
	 */
	protected static MessageDigest messageDigest = null;

    // This is the default value to use for "storePassword" if a preference
    // is not set in the database either.
    private static boolean DEFAULT_STORE_USER_PASSWORD = true;
    
    /**
     * The current user.
     * 
     */
    protected XCUser user = null;
    
    /**
     * Flag to indicate whether the current session is valid.
     * 
     */
    protected boolean sessionValid = false;
    
    /**
     * Flag to say whether to cache users and memberships.
     * 
     */
    private boolean cachePermissions = false;
    
    /**
     * This is the cache for user memberships.
     * 
     */
    private Map membershipCache = new HashMap();
    
    /**
     * This is a cache for users.
     * 
     */
    private Map userCache = new HashMap();
    
    /**
     * Here we have the cached user role for the current user as it relates
     * to the company.  It is not reloaded unless the cache is cleared.
     * 
     */
    private UserRole companyRole = null;
    private XCUser company = null;
    
    /**
     * This flag is set when we determine if the user has administrative
     * privileges on any entity.
     * 
     */
    private volatile Boolean someAdminPriviliges = null;
    
    /**
     * These are the user preferences as they relate to the current suite user.
     * 
     */
	private XCUserPreferences userPreferences = null;
	
    /**
     * These objects format localized date, time, date/time and weekday values
     * for the user's time zone and locale.  They are set up in initializeDateFormats.
     * 
     */
	private DateFormat dateFormat = null;
	private DateFormat dateTimeFormat = null;
	private DateFormat timeFormat = null;
	private DateFormat weekdayAbbreviatedFormat = null;
    private DateFormat weekdayFormat = null;
    
    /**
     * This maintains the reference to the user's time zone if a valid session.
     * 
     */
    private TimeZone userTimeZone = null;
    private Locale userLocale = null;
}
