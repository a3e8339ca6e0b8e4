package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Represents COM interface IAuthPreferences: the preferences an application asks QuickBooks
 * to authorize it with.
 */
public interface IAuthPreferences 
    extends IDispatch
{
    /**
     * Returns TRUE if the preference set is supported and was obeyed by the client.
     */
    VariantBool wasAuthPreferencesObeyed( BStr ticket) throws ComException;

    /**
     * Returns whether the connection has read-only access to the company files.
     */
    VariantBool getIsReadOnly( BStr ticket) throws ComException;

    /**
     * Sets whether the application asks for read-only access.
     */
    void putIsReadOnly( VariantBool isReadOnly) throws ComException;

    /**
     * Returns the application's preference for attended versus unattended mode.
     */
    QBXMLRPUnattendedModePrefType getUnattendedModePref( BStr ticket) throws ComException;

    /**
     * Sets the application's preference for attended versus unattended mode.
     */
    void putUnattendedModePref( QBXMLRPUnattendedModePrefType unattendedModePref) throws ComException;

    /**
     * Returns the application's preference for access to personal data.
     */
    QBXMLRPPersonalDataPrefType getPersonalDataPref( BStr ticket) throws ComException;

    /**
     * Sets the application's preference for access to personal data.
     */
    void putPersonalDataPref( QBXMLRPPersonalDataPrefType personalDataPref) throws ComException;
}
