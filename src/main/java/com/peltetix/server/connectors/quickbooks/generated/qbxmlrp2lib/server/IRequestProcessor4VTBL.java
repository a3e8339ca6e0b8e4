/*
 * Extends the request-processor vtable with two more slots: a connection opener that also takes a
 * connection type, and a getter that returns an auth-preferences object through an out-only
 * pointer.
 */
package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPConnectionType;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.impl.IAuthPreferencesImpl;

public class IRequestProcessor4VTBL extends IRequestProcessor3VTBL {

    public IRequestProcessor4VTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);
        // Runs after super has added the version-3 entries, so these two land after them, matching
        // an interface that extends the older one.
        addMembers(new VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "openConnection2", new HResult(), new Parameter[]{
                        new BStr(),
                        new BStr(),
                        new QBXMLRPConnectionType(),

                    }),
                new VirtualMethodCallback(this, "getAuthPreferences", new HResult(), new Parameter[]{
                        new Pointer.OutOnly(new IAuthPreferencesImpl()),

                    }, 0)
                });

    }
}
