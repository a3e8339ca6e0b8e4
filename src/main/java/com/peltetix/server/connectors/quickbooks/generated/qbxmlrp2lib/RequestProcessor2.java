package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.impl.IRequestProcessor4Impl;

/**
 * Represents COM coclass RequestProcessor2: the qbXML request processor of QuickBooks
 * (QBXMLRP2.RequestProcessor).
 */
public class RequestProcessor2 
{
    /**
     * This class id is what create passes to COM to make a RequestProcessor2 object.
     */
    public static final CLSID CLASS_ID = CLSID.create( "{45F5708E-3B43-4FA8-BE7E-A5F1849214CB}" );

    /**
     * Creates a new RequestProcessor2 object.
     *
     * @param dwClsContext where the object may run; any of the values of {@link ClsCtx}.
     * @return the IRequestProcessor4 interface of the new object.
     * @throws ComException if CoCreateInstance() fails.
     */
    public static IRequestProcessor4 create( ClsCtx dwClsContext ) throws ComException
    {
        // Each call makes a new COM object, so openConnection must be called on the returned
        // interface before any request is sent.
        return new IRequestProcessor4Impl( CLASS_ID, dwClsContext );
    }

    /**
     * Queries an object for its IRequestProcessor4 interface.
     *
     * @param unknown an interface of a RequestProcessor2 object.
     * @return the IRequestProcessor4 interface of the object.
     * @throws ComException if the object doesn't have the interface.
     */
    public static IRequestProcessor4 queryInterface( IUnknown unknown ) throws ComException
    {
        // No object is created here; the result refers to the same COM object as unknown.
        return new IRequestProcessor4Impl( unknown );
    }
}
