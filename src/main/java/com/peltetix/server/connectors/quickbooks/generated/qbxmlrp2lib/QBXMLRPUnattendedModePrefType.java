package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Represents COM enumeration QBXMLRPUnattendedModePrefType: an application's preference for attended or unattended mode.
 */
public class QBXMLRPUnattendedModePrefType 
    extends ComEnumeration
{
    /**
     * Only the no-argument constructor is offered; values come back from getUnattendedModePref.
     */
    public QBXMLRPUnattendedModePrefType() 
    {
    }
}
