package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Represents COM enumeration QBFileMode: the mode a session opens the company file in.
 */
public class QBFileMode 
    extends ComEnumeration
{
    /**
     * Open the company file in whichever mode QuickBooks has it open.
     */
    public static final int qbFileOpenDoNotCare = 2;

    public QBFileMode() 
    {
    }

    /**
     * Wraps a raw value such as qbFileOpenDoNotCare so it can be passed to beginSession.
     */
    public QBFileMode( long val ) 
    {
        super( val );
    }
}
