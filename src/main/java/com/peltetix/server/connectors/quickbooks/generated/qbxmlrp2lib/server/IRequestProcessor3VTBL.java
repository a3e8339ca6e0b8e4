/*
 * Builds the vtable for a request-processor COM interface served from Java. It covers opening and
 * closing a connection, beginning and ending a session keyed by a BStr, processing requests and
 * subscriptions as BStr in and BStr out, and read-only queries for version numbers, release level,
 * connection type and supported qbXML versions. Each entry binds a slot to the same-named Java
 * method with an HResult return. IRequestProcessor4VTBL extends this class, so its slots follow
 * these.
 */
package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.server;

import com.jniwrapper.Int16;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBFileMode;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPConnectionType;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPReleaseLevel;

public class IRequestProcessor3VTBL extends IDispatchVTBL {

    public IRequestProcessor3VTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);
        // Slot order is the binary contract with COM clients: inserting, removing or reordering an
        // entry here shifts every later slot, including the ones IRequestProcessor4VTBL appends.
        // For each entry with an out-only pointer, the trailing number equals that pointer's
        // zero-based position. For example, it is 2 for processRequest's third parameter and 0 for
        // getMajorVersion's only one. openConnection, closeConnection and endSession write nothing
        // back and carry no number.
        addMembers(new VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "processRequest", new HResult(), new Parameter[]{
                        new BStr(),
                        new BStr(),
                        new Pointer.OutOnly(new BStr()),

                    }, 2),
                new VirtualMethodCallback(this, "openConnection", new HResult(), new Parameter[]{
                        new BStr(),
                        new BStr(),

                    }),
                new VirtualMethodCallback(this, "closeConnection", new HResult(), new Parameter[]{

                    }),
                new VirtualMethodCallback(this, "beginSession", new HResult(), new Parameter[]{
                        new BStr(),
                        new QBFileMode(),
                        new Pointer.OutOnly(new BStr()),

                    }, 2),
                new VirtualMethodCallback(this, "endSession", new HResult(), new Parameter[]{
                        new BStr(),

                    }),
                new VirtualMethodCallback(this, "getCurrentCompanyFileName", new HResult(), new Parameter[]{
                        new BStr(),
                        new Pointer.OutOnly(new BStr()),

                    }, 1),
                new VirtualMethodCallback(this, "getMajorVersion", new HResult(), new Parameter[]{
                        new Pointer.OutOnly(new Int16()),

                    }, 0),
                new VirtualMethodCallback(this, "getMinorVersion", new HResult(), new Parameter[]{
                        new Pointer.OutOnly(new Int16()),

                    }, 0),
                new VirtualMethodCallback(this, "getReleaseLevel", new HResult(), new Parameter[]{
                        new Pointer.OutOnly(new QBXMLRPReleaseLevel()),

                    }, 0),
                new VirtualMethodCallback(this, "getReleaseNumber", new HResult(), new Parameter[]{
                        new Pointer.OutOnly(new Int16()),

                    }, 0),
                new VirtualMethodCallback(this, "getQBXMLVersionsForSession", new HResult(), new Parameter[]{
                        new BStr(),
                        new Pointer.OutOnly(new SafeArray()),

                    }, 1),
                new VirtualMethodCallback(this, "getConnectionType", new HResult(), new Parameter[]{
                        new Pointer.OutOnly(new QBXMLRPConnectionType()),

                    }, 0),
                new VirtualMethodCallback(this, "processSubscription", new HResult(), new Parameter[]{
                        new BStr(),
                        new Pointer.OutOnly(new BStr()),

                    }, 1),
                new VirtualMethodCallback(this, "getQBXMLVersionsForSubscription", new HResult(), new Parameter[]{
                        new Pointer.OutOnly(new SafeArray()),

                    }, 0)
                });

    }
}
