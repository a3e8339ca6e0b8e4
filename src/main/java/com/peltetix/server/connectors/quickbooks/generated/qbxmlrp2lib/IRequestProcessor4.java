package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Represents COM interface IRequestProcessor4: IRequestProcessor3 with connection types and
 * authorization preferences.
 */
public interface IRequestProcessor4 
    extends IRequestProcessor3
{
    /**
     * Establishes the connection to QuickBooks with the preferred connection type.
     */
    void openConnection2( BStr appID, BStr appName, QBXMLRPConnectionType connPref) throws ComException;

    /**
     * Returns the authorization preferences of the application.
     */
    IAuthPreferences getAuthPreferences() throws ComException;
}
