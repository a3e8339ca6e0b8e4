package com.peltetix.server.freebusy;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.XCException;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCConnectUserPreferences;
import com.peltetix.model.XCUser;
import com.peltetix.security.AbstractSession;
import com.peltetix.security.LicenseException;
import com.peltetix.server.FreeBusyProcessor;
import com.peltetix.server.XCServerProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Holds the users shown on the free/busy page and their results. It also holds an "All Attendees"
 * result that merges every user's entries. Since each half hour keeps the highest value, that
 * result shows the busiest state across users.
 */
public class FreeBusySession extends AbstractSession {

    private Vector entityResults = new Vector();
    private static final Logger logger = Logger.getLogger(FreeBusySession.class.getName());
    private FreeBusyEntityResults cumulativeResults;
    private TimeZone userTimeZone;
    private static final SimpleDateFormat debugDateFormat = new SimpleDateFormat("EEEEE MMMM dd, yyyy");
    private XCConnectUserPreferences xcconnectUserPreferences;


	protected void sessionInvalidated() {
	}

	/**
	 * Creates a list of all the users that will be displayed on the free busy page by default.
	 * Loads the availabilty preferences set when the user last used free
	 * busy. If they have never used it then it sets those to be 'their own'.
	 */
	protected void sessionValidated(IDBConnection dbConnection) throws LicenseException, XCException  {
		// The zone must be set before populateUserListFromString, because every result created
		// through addUser uses it.
		userTimeZone = getUserTimeZone().getTimeZone();
		XCUser cumulativeUser = new XCUser();
		cumulativeUser.setUsername("All Attendees");
		cumulativeResults = new FreeBusyEntityResults(cumulativeUser, userTimeZone);
    	try {
    		XCConnectUserPreferences xcconnectUserPreferencesQuery = new XCConnectUserPreferences();
    		xcconnectUserPreferencesQuery.setXCUserID(getUser().getXCUserID());
			Vector results = dbConnection.executeQuery( xcconnectUserPreferencesQuery );
			String availabilityUserList = null;
			// With no saved row the preferences start from their defaults and the list stays null,
			// so only the session user is shown.
			if( results.size() == 0 ) {
				xcconnectUserPreferences = new XCConnectUserPreferences();
				xcconnectUserPreferences.setXCUserID( getUser().getXCUserID() );
				xcconnectUserPreferences.initializeToDefaults();
			} else {
				xcconnectUserPreferences = (XCConnectUserPreferences) results.elementAt( 0 );
				availabilityUserList = xcconnectUserPreferences.getAvailabilityUserList();
			}
			populateUserListFromString(availabilityUserList, dbConnection);
    	} catch( DBException e ) {
    		throw new XCException("Could not handle the XC Connect User Preferences.", e );
    	}
    }

	/**
	 * @return the user preferences related to Free Busy.
	 */
	public XCConnectUserPreferences getXCConnectUserPreferences(){
		return xcconnectUserPreferences;
	}

	/**
	 * Sets the xc connect user preferences.
	 *
	 * @param xcconnectUserPreferences the xcconnect user preferences
	 * @throws DBException the DB exception
	 * @throws XCException the XC exception
	 */
	public void setXCConnectUserPreferences(XCConnectUserPreferences xcconnectUserPreferences)throws DBException, XCException{
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		xcconnectUserPreferences.setXCUserID( getUser().getXCUserID() );
		StringBuffer userIDString = new StringBuffer();
		for( int x = 0; x < entityResults.size(); x++ ) {
			FreeBusyEntityResults entityResult = (FreeBusyEntityResults) entityResults.elementAt( x );
			XCUser currentEntity = entityResult.getEntity();
			String currentID = currentEntity.getXCUserID().toString();
			// IDs are joined until the next one would reach 254 characters, not counting the
			// comma. An ID that does not fit is skipped, but a shorter later one may still be
			// added. For example, at 250 characters a 3-digit ID is still added, giving 254 with
			// its comma.
			if( currentID.length() + userIDString.length() < 254 ) {
				if( userIDString.length() > 0 ) {
					userIDString.append(",");
				}
				userIDString.append( currentID );
			}
		}
		xcconnectUserPreferences.setAvailabilityUserList(userIDString.toString());
		// A null preferences ID means no row exists yet, so the row is inserted; otherwise it is
		// updated.
		if( xcconnectUserPreferences.getXCConnectUserPreferencesID() == null ){
			dbConnection.executeInsert( xcconnectUserPreferences );
		} else {
			dbConnection.executeUpdate( xcconnectUserPreferences );
		}
		this.xcconnectUserPreferences = xcconnectUserPreferences;
	}

	/**
	 * @return the start hour
	 */
	public int getStartHour() {
		// Valid only after sessionValidated has set the preferences.
		return xcconnectUserPreferences.getAvailabilityStartHour().intValue();
	}

	/**
	 * @return the end hour
	 */
	public int getEndHour() {
		return xcconnectUserPreferences.getAvailabilityEndHour().intValue();
	}

	public Vector getEmails() {
		Vector emailAddresses = new Vector();
		for( int x = 0; x < entityResults.size(); x++ ) {
			FreeBusyEntityResults result = (FreeBusyEntityResults) entityResults.elementAt( x );
			emailAddresses.add(result.getEmailAddress());
		}
		return emailAddresses;
	}

	/**
	 * Populates the free/busy results of every user in the list, records an error message on any
	 * user that could not be populated, and loads all the collected results into the cumulative result.
	 *
	 * @return a copy of the list of per-user results
	 */
	public Vector getResults() {
		Vector totalResults = new Vector();
		// A failure is recorded on that user and the loop goes on. That user's entries are not
		// added to the cumulative result, and it keeps any day data from an earlier call.
		for( int x = 0; x < entityResults.size(); x++ ) {
			FreeBusyEntityResults currEntityResult = (FreeBusyEntityResults) entityResults.elementAt( x );
			try {
				populateEntityResult( currEntityResult, totalResults );
			} catch( Exception e ) {
				currEntityResult.setErrorMessage( e.getMessage() );
				logger.error( e );
			}
		}
		// This must run after the loop, so that the cumulative result holds the entries of every
		// user that succeeded.
		cumulativeResults.setResults(totalResults);
		// The list is a copy, so callers changing it do not change the session's users. The result
		// objects themselves are shared.
		Vector retResults = new Vector();
		retResults.addAll(entityResults);
		return retResults;
	}

	/**
	 * @return the cumulative result
	 */
	public FreeBusyEntityResults getCumulativeResult() {
		return cumulativeResults;
	}

	/**
	 * When the set users method is called the method clears the entityResults vector and populates it with
	 * the users.
	 *
	 * @param inUsers the in users
	 * @throws XCException the XC exception
	 */
	public void setUsers( Vector inUsers ) throws XCException {
		// All earlier results are dropped, and the users are re-added with duplicates removed.
		entityResults.clear();
		for( int x = 0; x < inUsers.size(); x++ ) {
		    XCUser currUser = (XCUser) inUsers.elementAt( x );
		    addUser( currUser );
		}
	}

	/**
	 * @return the user list
	 * @throws DBException the DB exception
	 */
	public Vector getUserList()throws DBException {
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		Vector userList = new Vector();
		XCUser userQuery = new XCUser();
		// Only users not marked deleted and with type code "P" are returned, ordered by last name,
		// first name, then username.
		userQuery.setDeletedFlag( new Long( 0 ) );
		userQuery.setUserTypeCode( "P" );
		userQuery.setOrderByClause(" ORDER BY last_name, first_name, username");
		userList.addAll( dbConnection.executeQuery( userQuery ) );
		return userList;
	}



	/**
	 * Gives "Last, First (username) " with a trailing space; a missing last or first name is left
	 * out.
	 */
	public String getUserDescription( XCUser currUser ) {
		StringBuffer description = new StringBuffer();
		if( currUser.getLastName() != null ) description.append( currUser.getLastName() );
		if( currUser.getFirstName() != null ) description.append( new StringBuffer().append( ", " ).append( currUser.getFirstName() ).toString() );
		description.append( new StringBuffer().append( " (" ).append( currUser.getUsername() ).append( ") " ).toString() );
		return description.toString();
	}

	/**
	 * Adds the user to the list unless a user with the same ID is already in it.
	 *
	 * @throws XCException the XC exception
	 */
	public void addUser(XCUser inUser) throws XCException {
		// A user counts as a duplicate only when both IDs are non-null and equal, so a user with a
		// null ID is always added.
		for( int x = 0; x < entityResults.size(); x++ ) {
			FreeBusyEntityResults checkResult = (FreeBusyEntityResults) entityResults.elementAt( x );
			if( checkResult.getEntity() != null ) {
				if( checkResult.getEntity().getXCUserID() != null) {
					if( checkResult.getEntity().getXCUserID().equals( inUser.getXCUserID() ) ) {
						// User already exists in the list.
						return;
					}
				}
			}
		}
		FreeBusyEntityResults entityResult = new FreeBusyEntityResults( inUser, userTimeZone );
		entityResults.add( entityResult );
	}

	/**
	 * Reads the free/busy file of the user and passes its contents into the FreeBusyParser
	 * where the results are populated. If the file does not exist it tries to generate it
	 * by processing the free/busy of the matching users first.
	 * Once the free/busy results are collected they are added into the entity free busy results and
	 * into the cumulative result set.
	 *
	 * @param result the result
	 * @param totalResults the total results
	 * @throws XCException the XC exception
	 * @throws DBException the DB exception
	 */
	private void populateEntityResult( FreeBusyEntityResults result, Vector totalResults ) throws XCException, DBException {
		String emailAddress = result.getEmailAddress();
		XCServerProperties properties = XCServerProperties.getProperties();
		File freeBusyFile = new File( FreeBusyProcessor.getFreeBusyFilePath( emailAddress, properties ) );
		logger.debug(new StringBuffer().append("Attempting to read file: ").append(freeBusyFile.getPath()).toString());

		if( !freeBusyFile.exists()) {
			logger.debug(new StringBuffer().append("Could not find file: ").append(freeBusyFile.getPath()).append(" trying to generate it.").toString());
			IDBConnection dbConnection = XCDatabaseManager.getConnection();
			XCUser queryUser = new XCUser();
			// Generate the free/busy for all users whose username starts with this one,
			// as long as there are fewer than 5 of them.
			String searchString = emailAddress;
			// Quotes are doubled so the value stays inside the SQL string literal.
			String escapedSearchString = searchString == null ? null : searchString.replace( "'", "''" );
			StringBuffer query = new StringBuffer( new StringBuffer().append( "Select * from xc_user where username like '" ).append( escapedSearchString ).append("%'").toString() );
			java.util.Vector results = dbConnection.executeQuery( query.toString(), queryUser );

			// The LIKE search also matches other usernames that start with this one. Files are
			// generated only when fewer than 5 users match, and any processing failure stops this
			// user.
			if (results.size() < 5) {
				for (int x = 0; x < results.size(); x++) {
					XCUser currUser = (XCUser) results.elementAt( x );

					FreeBusyProcessor processor = new FreeBusyProcessor( currUser, properties );
					try {
						processor.process();
					}
					catch (Exception e) {
						throw new XCException("An unexpected exception occurred while processing the free busy event.", e);
					}

				}
			}

			// If the file is still missing, the FileReader below throws and getResults records an
			// error message on this user.
			if (!freeBusyFile.exists()) {
				logger.debug(new StringBuffer().append("Did not find free/busy file for user: ").append(searchString).toString());
			}
		}

		StringBuffer freeBusyString = new StringBuffer();
		try {
			BufferedReader fileReader = new BufferedReader( new FileReader( freeBusyFile ) );
			char[] buffer = new char[1024];
			int charsRead = 0;
			// read returns -1 at end of file, which ends the loop.
			while( ( charsRead = fileReader.read( buffer, 0, 1024 ) ) > 0 ) {
				freeBusyString.append( buffer, 0, charsRead );
			}
			fileReader.close();
		} catch( IOException e ) {
			throw new XCException( e );
		}
		Vector results = FreeBusyParser.getResults( freeBusyString );
		for( int x = 0; x < results.size(); x++ ) {
			FreeBusyResult currResult =  (FreeBusyResult) results.elementAt( x );
		}
		// Both calls come after parsing, so a parse failure above leaves this user's results and
		// the shared list untouched.
		result.setResults(results);
		totalResults.addAll(results);
	}

	private void populateUserListFromString( String userIDList, IDBConnection dbConnection ) throws DBException, XCException {
		Vector userList = new Vector();
		// Stored IDs are reduced to plain numbers before they go into the SQL IN list. A null,
		// empty or entirely invalid list shows only the session user.
		String numericIDList = userIDList == null ? "" : toNumericIDList( userIDList );
		if( numericIDList.length() == 0 ) {
			userList.add( getUser() );
		} else {
			XCUser userQuery = new XCUser();
			// Deleted users are dropped, so if every stored user is deleted the list is empty.
			userList.addAll( dbConnection.executeQuery("select * from xc_user where xc_user_id in (" + numericIDList + ") AND deleted_flag = 0", userQuery ) );
		}
		setUsers( userList );
	}

	/**
	 * Keeps entries that parse as a long and drops the rest; for example, " 12, x ,7" becomes
	 * "12,7".
	 */
	private static String toNumericIDList( String userIDList ) {
		StringBuffer idList = new StringBuffer();
		String[] ids = userIDList.split( "," );
		for( int x = 0; x < ids.length; x++ ) {
			try {
				long id = Long.parseLong( ids[x].trim() );
				if( idList.length() > 0 ) {
					idList.append( "," );
				}
				idList.append( id );
			} catch( NumberFormatException e ) {
				logger.error( new StringBuffer().append( "Ignoring invalid user ID in availability user list: " ).append( ids[x] ).toString() );
			}
		}
		return idList.toString();
	}
}
