package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.Int16;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.com.ComException;

/**
 * Represents COM interface IRequestProcessor3: the qbXML request processor of QuickBooks.
 */
public interface IRequestProcessor3 
    extends IDispatch
{
    /**
     * Accepts a request packet, processes it and returns the response packet.
     */
    BStr processRequest( BStr ticket, BStr inputRequest) throws ComException;

    /**
     * Establishes the connection to QuickBooks; must be called before any request is sent.
     */
    void openConnection( BStr appID, BStr appName) throws ComException;

    /**
     * Closes the connection to QuickBooks opened by openConnection.
     */
    void closeConnection() throws ComException;

    /**
     * Begins a session with a company file ("" for the one open in QuickBooks) and returns its ticket.
     */
    BStr beginSession( BStr qbFileName, QBFileMode reqFileMode) throws ComException;

    /**
     * Ends the session of the ticket.
     */
    void endSession( BStr ticket) throws ComException;

    /**
     * Returns the name of the company file of the session.
     */
    BStr getCurrentCompanyFileName( BStr ticket) throws ComException;

    /**
     * Returns the major version number of the request processor.
     */
    Int16 getMajorVersion() throws ComException;

    /**
     * Returns the minor version number of the request processor.
     */
    Int16 getMinorVersion() throws ComException;

    /**
     * Returns the release level of the request processor.
     */
    QBXMLRPReleaseLevel getReleaseLevel() throws ComException;

    /**
     * Returns the release number of the request processor.
     */
    Int16 getReleaseNumber() throws ComException;

    /**
     * Returns the qbXML versions supported on the connection of the ticket.
     */
    SafeArray getQBXMLVersionsForSession( BStr ticket) throws ComException;

    /**
     * Returns the current connection type.
     */
    QBXMLRPConnectionType getConnectionType() throws ComException;

    /**
     * Accepts a query subscription request packet, processes it and returns the response packet.
     */
    BStr processSubscription( BStr inputRequest) throws ComException;

    /**
     * Returns the qbXML versions supported on the open connection.
     */
    SafeArray getQBXMLVersionsForSubscription() throws ComException;
}
