package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.IAuthPreferences;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.IRequestProcessor4;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPConnectionType;

/**
 * Adds slots 21 and 22 after the 14 methods inherited from IRequestProcessor3, which use slots 7
 * to 20. The inherited methods keep calling their own slot numbers through this class.
 */
public class IRequestProcessor4Impl 
    extends IRequestProcessor3Impl
    implements IRequestProcessor4
{
    public static final String INTERFACE_IDENTIFIER = "{8DB91B17-D5A2-41DB-80A7-CC6F1E449A05}";
    /**
     * Hides IRequestProcessor3Impl's _iid. getIID() below returns this one, so the wrapped object
     * must support the IRequestProcessor4 interface.
     */
    private static final IID _iid = IID.create( INTERFACE_IDENTIFIER );

    /**
     * Default constructor.
     */
    public IRequestProcessor4Impl() 
    {
    }

    /**
     * Constructs an IRequestProcessor4Impl instance from the given that:
     * 
     * @param that an existing IRequestProcessor4Impl passed
     *    to construct this instance.
     * @throws ComException if that's IID is not supported by this version
     *    of the interface. For example you can't clone IDispatch interface passed
     *    into this interface instance.
     */
    protected IRequestProcessor4Impl( IUnknownImpl that ) throws ComException
    {
        // Used by clone(). It throws ComException when the object does not support the
        // IRequestProcessor4 IID.
        super( that );
    }

    /**
     * Constructs an IRequestProcessor4Impl instance from the given that:
     * 
     * @param that an existing IUnknownImpl to be cloned.
     * @throws ComException if that's IID is not supported by this version
     *    of the interface.
     */
    public IRequestProcessor4Impl( IUnknown that ) throws ComException
    {
        super( that );
    }

    /**
     * The constructor for the class takes in a CLSID structure as the first
     * parameter. The CLSID structure identifies the CoClass which instantiates
     * this interface when the CoClass is created in the Final Object Model.
     *
     * @param clsid The CoClass which instantiates this interface when the CoClass
     *      is created in the Final Object Model.
     * @param dwClsContext The dwClsContext parameter specifies whether the code
     *      that manages the new object runs in the same process as the caller. 
     *      It takes any of the values from the {@link ClsCtx} enumeration.
     * @throws ComException if CoCreateInstance() fails.
     */
    public IRequestProcessor4Impl( CLSID clsid, ClsCtx dwClsContext ) throws ComException
    {
        super( clsid, dwClsContext );
    }
    
    /**
     * The constructor for the class takes in a CLSID structure as the first
     * parameter. The CLSID structure identifies the CoClass which instantiates
     * this interface when the CoClass is created in the Final Object Model.
     *
     * @param clsid The CoClass which instantiates this interface when the CoClass
     *      is created in the Final Object Model.
     * @param pUnkOuter Possible "this" for the aggregated object.
     * @param dwClsContext The dwClsContext parameter specifies whether the code
     *      that manages the new object runs in the same process as the caller. 
     *      It takes any of the values from the {@link ClsCtx} enumeration.
     * @throws ComException if CoCreateInstance() fails.
     */
    public IRequestProcessor4Impl( CLSID clsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext ) throws ComException
    {
        super( clsid, pUnkOuter, dwClsContext );
    }
    /** 
     * IRequestProcessor4 Get/Put Functions  
     */ 

    /* 
     * openConnection2 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Establish connection to QuickBooks where the workstation executing the code
     *             is not the workstation where QuickBooks is running. The Connection type is
     *             also set.
     *           
     * In: (appID)
     *
     *           
     *             Your REGISTERED AppID eg. "qbxmlrp.someapp.1"
     *           
     * In: (appName)
     *
     *           
     *             Friendly Name of your application eg. "Some App v1.0"
     *           
     * In: (connPref)
     *
     *           
     *             Preferred Connection Type. If set to QBXMLRPct_Remote then communication
     *             will happen directly with QuickBooks using it's remote proxy. If the
     *             workstation running the code is the same machine as QuickBooks it is
     *             preferrable to use QBXMLRPct_Local.
     *           
     * Supported versions: IRequestProcessor4.
     */ 
    public void openConnection2( final BStr appID, final BStr appName, final QBXMLRPConnectionType connPref) throws ComException
    { 
        // Slot 21. connPref is passed as the enumeration value after the two names, and null names
        // become null pointers.
        invokeStandardVirtualMethod( 21, (byte)2, 
            new Parameter[]{ 
            ( appID == null ) ? PTR_NULL : new Const( appID ), 
            ( appName == null ) ? PTR_NULL : new Const( appName ), 
            connPref }); 
    } 

    /* 
     * getAuthPreferences 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Returns the preference settings set by the application along with information
     *             as to whether or not the preferences can be obeyed
     *           
     * Retval: (ppAuthPreferences)
     *
     *           
     *             The application and authorization preferences
     *           
     * Supported versions: IRequestProcessor4.
     */ 
    public IAuthPreferences getAuthPreferences() throws ComException
    { 
        // Created empty with the default constructor. The native call then fills it with the
        // returned interface pointer through OutOnly.
        final IAuthPreferencesImpl ppAuthPreferences = new IAuthPreferencesImpl(); 
        // Slot 22 is the last slot of this interface.
        invokeStandardVirtualMethod( 22, (byte)2,
            new Parameter[]{ 
            ( ppAuthPreferences == null ) ? PTR_NULL : new Pointer.OutOnly( ppAuthPreferences )  }); 
        return ppAuthPreferences; 
    } 

    /* 
     * IRequestProcessor4Impl instance methods implementation 
     */

    public IID getIID() {
        // Overrides the inherited getIID() so this class reports the IRequestProcessor4 id instead
        // of the IRequestProcessor3 one.
        return _iid;
    }

    /**
     * Returns the shallow copy of this instance.
     *
     * @return the shallow copy of this instance.
     */
    public Object clone()
    {
      // Stays null if the copy constructor throws.
      IRequestProcessor4Impl that = null;
      try
      {
        that = new IRequestProcessor4Impl(this);
      }
      catch (ComException e)
      {
        // nothing to do  
      }
      return that;
    }

}
