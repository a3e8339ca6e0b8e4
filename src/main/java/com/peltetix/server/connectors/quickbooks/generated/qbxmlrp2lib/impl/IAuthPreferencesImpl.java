package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.IAuthPreferences;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPPersonalDataPrefType;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPUnattendedModePrefType;

/**
 * Binds the IAuthPreferences dispatch interface by vtable slot, so each method below must keep the
 * slot number of its native entry. Slots 0 to 6 belong to IUnknown (3) and IDispatch (4), so this
 * interface's own methods start at slot 7 and run in declaration order up to 13.
 */
public class IAuthPreferencesImpl 
    extends IDispatchImpl
    implements IAuthPreferences
{
    public static final String INTERFACE_IDENTIFIER = "{4277578A-9687-4EBC-8586-1CA4759B17C3}";
    /**
     * Static, so every instance shares it. getIID() returns it to identify the native interface
     * this wrapper expects.
     */
    private static final IID _iid = IID.create( INTERFACE_IDENTIFIER );

    /**
     * Default constructor.
     */
    public IAuthPreferencesImpl() 
    {
    }

    /**
     * Constructs an IAuthPreferencesImpl instance from the given that:
     * 
     * @param that an existing IAuthPreferencesImpl passed
     *    to construct this instance.
     * @throws ComException if that's IID is not supported by this version
     *    of the interface. For example you can't clone IDispatch interface passed
     *    into this interface instance.
     */
    protected IAuthPreferencesImpl( IUnknownImpl that ) throws ComException
    {
        // Used by clone(), which passes this instance in. It throws ComException when the wrapped
        // object does not support this interface's IID.
        super( that );
    }

    /**
     * Constructs an IAuthPreferencesImpl instance from the given that:
     * 
     * @param that an existing IUnknownImpl to be cloned.
     * @throws ComException if that's IID is not supported by this version
     *    of the interface.
     */
    public IAuthPreferencesImpl( IUnknown that ) throws ComException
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
     *      It takes any of the values from the {@link com.jniwrapper.win32.com.types.ClsCtx} enumeration.
     * @throws ComException if CoCreateInstance() fails.
     */
    public IAuthPreferencesImpl( CLSID clsid, ClsCtx dwClsContext ) throws ComException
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
     *      It takes any of the values from the {@link com.jniwrapper.win32.com.types.ClsCtx} enumeration.
     * @throws ComException if CoCreateInstance() fails.
     */
    public IAuthPreferencesImpl( CLSID clsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext ) throws ComException
    {
        super( clsid, pUnkOuter, dwClsContext );
    }
    /** 
     * IAuthPreferences Get/Put Functions  
     */ 

    /* 
     * wasAuthPreferencesObeyed 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Return TRUE if the preference set is supported and was obeyed by the client,
     *             return FALSE otherwise.
     *           
     * In: (ticket)
     *
     *           
     *             Session Ticket
     *           
     * Retval: (pWasAuthPreferencesObeyed)
     *
     *           
     *             TRUE if the preference set is supported and was obeyed by the client
     *           
     * Supported versions: IRequestProcessor4.
     */ 
    public VariantBool wasAuthPreferencesObeyed( final BStr ticket) throws ComException
    { 
        // The native call fills this holder through Pointer.OutOnly, and the same object is
        // returned. Its value means something only after the call returns without a ComException.
        final VariantBool pWasAuthPreferencesObeyed = new VariantBool(); 
        // Slot 7 is the first method after the inherited IUnknown and IDispatch entries. A null
        // ticket is sent as a null pointer rather than rejected here.
        invokeStandardVirtualMethod( 7, (byte)2,
            new Parameter[]{ 
            ( ticket == null ) ? PTR_NULL : new Const( ticket ), 
            ( pWasAuthPreferencesObeyed == null ) ? PTR_NULL : new Pointer.OutOnly( pWasAuthPreferencesObeyed )  }); 
        return pWasAuthPreferencesObeyed; 
    } 

    /* 
     * getIsReadOnly 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Returns whether the connection has read-only access to the company files.
     *             Applications should obey this setting.
     *           
     * In: (ticket)
     *
     *           
     *             Session Ticket
     *           
     * Retval: (pIsReadOnly)
     *
     *           
     *             Retval True if the connection has read-only access to the company files.
     *           
     * Supported versions: IRequestProcessor4.
     */ 
    public VariantBool getIsReadOnly( final BStr ticket) throws ComException
    { 
        final VariantBool pIsReadOnly = new VariantBool(); 
        // Slot 8 is the getter and the matching setter below uses slot 9, so the pair must stay
        // adjacent in this order.
        invokeStandardVirtualMethod( 8, (byte)2,
            new Parameter[]{ 
            ( ticket == null ) ? PTR_NULL : new Const( ticket ), 
            ( pIsReadOnly == null ) ? PTR_NULL : new Pointer.OutOnly( pIsReadOnly )  }); 
        return pIsReadOnly; 
    } 


    /**
     * Description of the property:
     *
     * In: (IsReadOnly)
     * Supported versions: IRequestProcessor4.
     */
    public void putIsReadOnly( final VariantBool isReadOnly) throws ComException
    {
        // The value is passed on its own, with no session ticket, unlike the getter at slot 8.
        invokeStandardVirtualMethod( 9, (byte)2,
            new Parameter[]{
            isReadOnly  });
    } 

    /* 
     * getUnattendedModePref 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Returns the preferred setting by the application for attended versus
     *             unattended mode.  If set to QBXMLRPaum_Unspecified then either behavior
     *             is acceptable to the application.
     *           
     * In: (ticket)
     *
     *           
     *             Session Ticket
     *           
     * Retval: (pUnattendedModePref)
     *
     *           
     *             The application preference for unattended/attended mode
     *           
     * Supported versions: IRequestProcessor4.
     */ 
    public QBXMLRPUnattendedModePrefType getUnattendedModePref( final BStr ticket) throws ComException
    { 
        final QBXMLRPUnattendedModePrefType pUnattendedModePref = new QBXMLRPUnattendedModePrefType(); 
        // Slots 10 and 11 are the get/put pair for the unattended-mode preference.
        invokeStandardVirtualMethod( 10, (byte)2,
            new Parameter[]{ 
            ( ticket == null ) ? PTR_NULL : new Const( ticket ), 
            ( pUnattendedModePref == null ) ? PTR_NULL : new Pointer.OutOnly( pUnattendedModePref )  }); 
        return pUnattendedModePref; 
    } 


    /**
     * Description of the property:
     *
     * In: (UnattendedModePref)
     * Supported versions: IRequestProcessor4.
     */
    public void putUnattendedModePref( final QBXMLRPUnattendedModePrefType unattendedModePref) throws ComException
    {
        // The value is the only argument; no ticket is sent.
        invokeStandardVirtualMethod( 11, (byte)2,
            new Parameter[]{
            unattendedModePref  });
    } 

    /* 
     * getPersonalDataPref 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Returns the application preference setting to determine whether or not to access personal data
     *             from the company file.  If set to QBXMLRPpdp_Unspecified and QBXMLRPConnectionType is not
     *             QBXMLRPct_Remote, then either behavior is acceptable to the application.
     *           
     * In: (ticket)
     *
     *           
     *             Session Ticket
     *           
     * Retval: (pPersonalDataPref)
     *
     *           
     *             The application preference for accessing personal data
     *           
     * Supported versions: IRequestProcessor4.
     */ 
    public QBXMLRPPersonalDataPrefType getPersonalDataPref( final BStr ticket) throws ComException
    { 
        final QBXMLRPPersonalDataPrefType pPersonalDataPref = new QBXMLRPPersonalDataPrefType(); 
        // Slots 12 and 13 are the get/put pair for the personal-data preference and the last
        // entries of this interface.
        invokeStandardVirtualMethod( 12, (byte)2,
            new Parameter[]{ 
            ( ticket == null ) ? PTR_NULL : new Const( ticket ), 
            ( pPersonalDataPref == null ) ? PTR_NULL : new Pointer.OutOnly( pPersonalDataPref )  }); 
        return pPersonalDataPref; 
    } 


    /**
     * Description of the property:
     *
     * In: (PersonalDataPref)
     * Supported versions: IRequestProcessor4.
     */
    public void putPersonalDataPref( final QBXMLRPPersonalDataPrefType personalDataPref) throws ComException
    {
        invokeStandardVirtualMethod( 13, (byte)2,
            new Parameter[]{
            personalDataPref  });
    } 

    /* 
     * IAuthPreferencesImpl instance methods implementation 
     */

    public IID getIID() {
        // Returns this class's static IID, which identifies the native interface the wrapped
        // object must support.
        return _iid;
    }

    /**
     * Returns the shallow copy of this instance.
     *
     * @return the shallow copy of this instance.
     */
    public Object clone()
    {
      // Stays null if the copy constructor throws, so callers of clone() may get null instead of
      // an exception.
      IAuthPreferencesImpl that = null;
      try
      {
        that = new IAuthPreferencesImpl(this);
      }
      catch (ComException e)
      {
        // nothing to do  
      }
      return that;
    }

}
