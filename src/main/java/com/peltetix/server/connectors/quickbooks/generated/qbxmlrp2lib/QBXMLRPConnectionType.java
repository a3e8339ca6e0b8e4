package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Represents COM enumeration QBXMLRPConnectionType: the type of the connection to QuickBooks.
 */
public class QBXMLRPConnectionType 
    extends ComEnumeration
{
    /**
     * Only the no-argument constructor is offered; values come back from getConnectionType.
     */
    public QBXMLRPConnectionType() 
    {
    }
}
