package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Represents COM enumeration QBXMLRPReleaseLevel: the release level of the request processor.
 */
public class QBXMLRPReleaseLevel 
    extends ComEnumeration
{
    /**
     * Only the no-argument constructor is offered; values come back from getReleaseLevel.
     */
    public QBXMLRPReleaseLevel() 
    {
    }
}
