/*
 * Describes, for the JNIWrapper COM server layer, the virtual method table of an auth-preferences
 * interface on top of the IDispatch entries, so that each slot calls the Java method of the same
 * name on the served object. Getters take a BStr argument and write their answer through an
 * out-only pointer, while each put takes just the new value and writes nothing back.
 */
package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPPersonalDataPrefType;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPUnattendedModePrefType;

public class IAuthPreferencesVTBL extends IDispatchVTBL {

    public IAuthPreferencesVTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);
        // COM callers reach methods by slot position, so these entries must stay in this order
        // after the IDispatch ones, or a slot would call the wrong Java method. The trailing
        // number on each getter is the zero-based index of its out-only parameter, here always 1
        // after the BStr; the put entries have no out parameter and omit it.
        addMembers(new VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "wasAuthPreferencesObeyed", new HResult(), new Parameter[]{
                        new BStr(),
                        new Pointer.OutOnly(new VariantBool()),

                    }, 1),
                new VirtualMethodCallback(this, "getIsReadOnly", new HResult(), new Parameter[]{
                        new BStr(),
                        new Pointer.OutOnly(new VariantBool()),

                    }, 1),
                new VirtualMethodCallback(this, "putIsReadOnly", new HResult(), new Parameter[]{
                        new VariantBool(),

                    }),
                new VirtualMethodCallback(this, "getUnattendedModePref", new HResult(), new Parameter[]{
                        new BStr(),
                        new Pointer.OutOnly(new QBXMLRPUnattendedModePrefType()),

                    }, 1),
                new VirtualMethodCallback(this, "putUnattendedModePref", new HResult(), new Parameter[]{
                        new QBXMLRPUnattendedModePrefType(),

                    }),
                new VirtualMethodCallback(this, "getPersonalDataPref", new HResult(), new Parameter[]{
                        new BStr(),
                        new Pointer.OutOnly(new QBXMLRPPersonalDataPrefType()),

                    }, 1),
                new VirtualMethodCallback(this, "putPersonalDataPref", new HResult(), new Parameter[]{
                        new QBXMLRPPersonalDataPrefType(),

                    })
                });

    }
}
