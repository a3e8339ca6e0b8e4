package com.peltetix.server.connectors.filemaker;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.peltetix.server.connectors.BaseFolder;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemType;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The base class of the FileMaker folders.  A folder reaches FileMaker through the
 * repository's database connection, and maps FileMaker record ids to local guids.
 */
public abstract class FileMakerFolder extends BaseFolder {

    // The repository that holds this folder
    private FileMakerDataRepository dataRepository = null;

    // Whether this is a personal folder of the logged in user
    private boolean isPersonal = false;

    /**
     * Construct a new FileMaker folder
     *
     * @param inDataRepository The data repository that holds this folder
     * @param inDisplayName The display name for the folder
     * @param inEntityGuid The entity guid for the folder
     * @param inItemType The type of the items in the folder
     * @param inPersonal Whether this folder is a personal folder
     */
    public FileMakerFolder( FileMakerDataRepository inDataRepository, String inDisplayName,
            String inEntityGuid, StoredItemType inItemType, boolean inPersonal ) {
        super( inDisplayName, inEntityGuid, inItemType );
        dataRepository = inDataRepository;
        isPersonal = inPersonal;
    }

    public boolean getIsPersonal() {
        return( isPersonal );
    }

    /**
     * @return The shared connection to the FileMaker database
     * @throws DBException Thrown if the database cannot be reached
     */
    public IDBConnection getDatabaseConnection() throws DBException {
        return( dataRepository.getFileMakerDatabaseConnection() );
    }

    /**
     * The database connection reads FileMaker's timestamps in GMT; this puts the calendar
     * in GMT too, so that its fields show the same time as the stored items' date stamps.
     * The point in time is unchanged.
     *
     * @param calendar The calendar read from FileMaker
     */
    public void convertToGMT( Calendar calendar ) {
        // Only the zone changes: the instant stays, but fields such as HOUR_OF_DAY now read in
        // GMT.
        calendar.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
    }

    /**
     * Returns the local guid of a FileMaker record: the client's guid prefix and the record id.
     *
     * @param fileMakerId The id of the record in FileMaker
     * @return The local guid
     * @throws DataRepositoryException Thrown if the configuration cannot be read
     */
    public String getLocalGuid( String fileMakerId ) throws DataRepositoryException {
        // For a prefix "abc" and record id "42" the local guid is "abc-42".
        return( getGuidPrefix() + "-" + fileMakerId );
    }

    /**
     * Does the opposite of getLocalGuid: returns the FileMaker record id of a local guid.
     *
     * @param localGuid The local guid
     * @return The record id, or the local guid itself if it was not made by getLocalGuid
     * @throws DataRepositoryException Thrown if the configuration cannot be read
     */
    public String getFilemakerGuid( String localGuid ) throws DataRepositoryException {
        // The dash belongs to the prefix, so "abc42" is not split. A guid without the prefix comes
        // back unchanged, as may a record id that itself starts with the prefix.
        String prefix = getGuidPrefix() + "-";
        if ( localGuid.startsWith( prefix ) ) {
            return( localGuid.substring( prefix.length() ) );
        }
        return( localGuid );
    }

    private String getGuidPrefix() throws DataRepositoryException {
        // The repository's configuration must be a FileMakerConfiguration, or this cast throws
        // ClassCastException.
        return( ((FileMakerConfiguration) dataRepository.getConnectorConfiguration()).getGuidPrefix() );
    }

    /**
     * FileMaker keeps nothing in the stored items.
     */
    protected void updateStoredFolderItem( RepositoryItem repositoryItem, StoredItem storedItem ) throws DataRepositoryException {
    }

    // Connectivity is checked ahead of time in the repository's initialize step
    public boolean isAvailable() {
        // Always true; a folder never reports itself unavailable.
        return( true );
    }
}
