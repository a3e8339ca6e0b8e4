package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Represents COM enumeration QBXMLRPPersonalDataPrefType: an application's preference for access to personal data.
 */
public class QBXMLRPPersonalDataPrefType 
    extends ComEnumeration
{
    /**
     * Only the no-argument constructor is offered; values come back from getPersonalDataPref.
     */
    public QBXMLRPPersonalDataPrefType() 
    {
    }
}
