package com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int16;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.IRequestProcessor3;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBFileMode;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPConnectionType;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBXMLRPReleaseLevel;

/**
 * Binds IRequestProcessor3 by vtable slot. Its own methods occupy slots 7 to 20, after the 7
 * entries of IUnknown and IDispatch. IRequestProcessor4Impl extends this class and continues at
 * slot 21, so renumbering a slot here also shifts that subclass. The property descriptions require
 * openConnection before any request and closeConnection after it. beginSession supplies the ticket
 * that the ticket-taking calls and endSession use.
 */
public class IRequestProcessor3Impl 
    extends IDispatchImpl
    implements IRequestProcessor3
{
    public static final String INTERFACE_IDENTIFIER = "{3B635BF7-6DA9-46C8-A1F6-F0C93F10D52F}";
    /**
     * Static per class and returned by getIID(). IRequestProcessor4Impl hides it with its own
     * field.
     */
    private static final IID _iid = IID.create( INTERFACE_IDENTIFIER );

    /**
     * Default constructor.
     */
    public IRequestProcessor3Impl() 
    {
    }

    /**
     * Constructs an IRequestProcessor3Impl instance from the given that:
     * 
     * @param that an existing IRequestProcessor3Impl passed
     *    to construct this instance.
     * @throws ComException if that's IID is not supported by this version
     *    of the interface. For example you can't clone IDispatch interface passed
     *    into this interface instance.
     */
    protected IRequestProcessor3Impl( IUnknownImpl that ) throws ComException
    {
        // Used by clone() and by the matching constructor of IRequestProcessor4Impl.
        super( that );
    }

    /**
     * Constructs an IRequestProcessor3Impl instance from the given that:
     * 
     * @param that an existing IUnknownImpl to be cloned.
     * @throws ComException if that's IID is not supported by this version
     *    of the interface.
     */
    public IRequestProcessor3Impl( IUnknown that ) throws ComException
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
    public IRequestProcessor3Impl( CLSID clsid, ClsCtx dwClsContext ) throws ComException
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
    public IRequestProcessor3Impl( CLSID clsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext ) throws ComException
    {
        super( clsid, pUnkOuter, dwClsContext );
    }
    /** 
     * IRequestProcessor3 Get/Put Functions  
     */ 

    /* 
     * processRequest 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Accepts a request packet as BSTR, process it and a response packet will be
     *             returned as BSTR.  This function may throw an exception if there is
     *             an error in processing a request.
     *           
     * In: (ticket)
     *
     *           
     *             Session Ticket
     *           
     * In: (inputRequest)
     *
     *           
     *             Request string.
     *           
     * Retval: (outputResponse)
     *
     *           
     *             Response string.
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public BStr processRequest( final BStr ticket, final BStr inputRequest) throws ComException
    { 
        // The native call fills this holder. A failure surfaces as ComException, so the returned
        // string is set only after a successful call.
        final BStr outputResponse = new BStr(); 
        // Three arguments in native order: the ticket, the request, then the out slot for the
        // response. A null ticket or request is sent as a null pointer.
        invokeStandardVirtualMethod( 7, (byte)2,
            new Parameter[]{ 
            ( ticket == null ) ? PTR_NULL : new Const( ticket ), 
            ( inputRequest == null ) ? PTR_NULL : new Const( inputRequest ), 
            ( outputResponse == null ) ? PTR_NULL : new Pointer.OutOnly( outputResponse )  }); 
        return outputResponse; 
    } 

    /* 
     * openConnection 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Establish connection to QuickBooks. This function is mandatory.  It must be
     *             called before any requests are to be sent to QuickBooks.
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
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public void openConnection( final BStr appID, final BStr appName) throws ComException
    { 
        // Slot 8. Both names are passed as read-only strings, and a null one becomes a null
        // pointer rather than an empty string.
        invokeStandardVirtualMethod( 8, (byte)2, 
            new Parameter[]{ 
            ( appID == null ) ? PTR_NULL : ( Parameter )new Const( appID ), 
            ( appName == null ) ? PTR_NULL : ( Parameter )new Const( appName )  }); 
    } 

    /* 
     * closeConnection 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Close connection to QuickBooks. It must be called if you previously called
     *             openConnection().
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public void closeConnection() throws ComException
    { 
        // Slot 9 takes no arguments.
        invokeStandardVirtualMethod( 9, (byte)2, 
            new Parameter[]{  }); 
    } 

    /* 
     * beginSession 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Initiate a connection to a specific QuickBooks company file. This function
     *             must be called before any session of communication with QuickBooks if
     *             the application wants to communicate with a specific company file.
     *           
     * In: (qbFileName)
     *
     *           
     *             FileName of QuickBooks company file (*.QBW) eg. c:\MyData\fun.qbw.
     *             If this value is left emtpystring - application will communicate with
     *             company currently opened in QuickBooks,
     *            if there is none opened it will open last file opened.
     *           
     * In: (reqFileMode)
     *
     *           
     *             File Open Mode.
     *           
     * Retval: (pTicket)
     *
     *           
     *             Session Ticket
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public BStr beginSession( final BStr qbFileName, final QBFileMode reqFileMode) throws ComException
    { 
        // The ticket returned here is the value the ticket-taking methods expect and the one
        // endSession takes back.
        final BStr pTicket = new BStr(); 
        // Slot 10. reqFileMode goes in as the enumeration value itself, between the file name and
        // the out slot for the ticket.
        invokeStandardVirtualMethod( 10, (byte)2,
            new Parameter[]{ 
            ( qbFileName == null ) ? PTR_NULL : new Const( qbFileName ), 
            reqFileMode, 
            ( pTicket == null ) ? PTR_NULL : new Pointer.OutOnly( pTicket )  }); 
        return pTicket; 
    } 

    /* 
     * endSession 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Close connection to a specific QuickBooks company file.
     *           
     * In: (ticket)
     *
     *           
     *             Session Ticket
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public void endSession( final BStr ticket) throws ComException
    { 
        // Slot 11 takes only the ticket returned by beginSession.
        invokeStandardVirtualMethod( 11, (byte)2, 
            new Parameter[]{ 
            ( ticket == null ) ? PTR_NULL : new Const( ticket )  }); 
    } 

    /* 
     * getCurrentCompanyFileName 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             This functions retrieves the name of the company file currently associated
     *             with a specified connection.
     *           
     * In: (ticket)
     *
     *           
     *             Session Ticket
     *           
     * Retval: (pFileName)
     *
     *           
     *             QuickBooks company file (*.QBW) eg. c:\MyData\fun.qbw
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public BStr getCurrentCompanyFileName( final BStr ticket) throws ComException
    { 
        final BStr pFileName = new BStr(); 
        // Slot 12. The file name comes back through the out pointer.
        invokeStandardVirtualMethod( 12, (byte)2,
            new Parameter[]{ 
            ( ticket == null ) ? PTR_NULL : new Const( ticket ), 
            ( pFileName == null ) ? PTR_NULL : new Pointer.OutOnly( pFileName )  }); 
        return pFileName; 
    } 

    /* 
     * getMajorVersion 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Retrieve Major version number of RequestProcessor.
     *           
     * Retval: (pMajorVersion)
     *
     *           
     *             MajorVersion.
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public Int16 getMajorVersion() throws ComException
    { 
        final Int16 pMajorVersion = new Int16(); 
        // Slots 13 to 16 read version information: major, minor, release level and release number.
        // None of them takes a ticket.
        invokeStandardVirtualMethod( 13, (byte)2,
            new Parameter[]{ 
            ( pMajorVersion == null ) ? PTR_NULL : new Pointer.OutOnly( pMajorVersion )  }); 
        return pMajorVersion; 
    } 

    /* 
     * getMinorVersion 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Retrieve Minor version number of RequestProcessor.
     *           
     * Retval: (pMinorVersion)
     *
     *           
     *             MinorVersion.
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public Int16 getMinorVersion() throws ComException
    { 
        final Int16 pMinorVersion = new Int16(); 
        invokeStandardVirtualMethod( 14, (byte)2,
            new Parameter[]{ 
            ( pMinorVersion == null ) ? PTR_NULL : new Pointer.OutOnly( pMinorVersion )  }); 
        return pMinorVersion; 
    } 

    /* 
     * getReleaseLevel 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Release Level of RequestProcessor.
     *           
     * Retval: (pReleaseLevel)
     *
     *           
     *             Release Level.
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public QBXMLRPReleaseLevel getReleaseLevel() throws ComException
    { 
        final QBXMLRPReleaseLevel pReleaseLevel = new QBXMLRPReleaseLevel(); 
        invokeStandardVirtualMethod( 15, (byte)2,
            new Parameter[]{ 
            ( pReleaseLevel == null ) ? PTR_NULL : new Pointer.OutOnly( pReleaseLevel )  }); 
        return pReleaseLevel; 
    } 

    /* 
     * getReleaseNumber 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Release Number of RequestProcessor.
     *           
     * Retval: (pReleaseNumber)
     *
     *           
     *             Release Number.
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public Int16 getReleaseNumber() throws ComException
    { 
        final Int16 pReleaseNumber = new Int16(); 
        invokeStandardVirtualMethod( 16, (byte)2,
            new Parameter[]{ 
            ( pReleaseNumber == null ) ? PTR_NULL : new Pointer.OutOnly( pReleaseNumber )  }); 
        return pReleaseNumber; 
    } 

    /* 
     * getQBXMLVersionsForSession 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Retrives the supported QBXML versions on the connection associated with
     *             the ticket
     *           
     * In: (ticket)
     *
     *           
     *             Session Ticket
     *           
     * Retval: (ppsa)
     *
     *           
     *             SAFEARRAY of BSTRs
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public SafeArray getQBXMLVersionsForSession( final BStr ticket) throws ComException
    { 
        final SafeArray ppsa = new SafeArray(); 
        // Slot 17. The SafeArray is wrapped in an extra Pointer inside OutOnly, so the callee gets
        // the address of an array pointer to fill. The scalar outputs above use OutOnly alone.
        invokeStandardVirtualMethod( 17, (byte)2,
            new Parameter[]{ 
            ( ticket == null ) ? PTR_NULL : new Const( ticket ), 
            ( ppsa == null ) ? PTR_NULL : new Pointer.OutOnly( new Pointer( ppsa ))  }); 
        return ppsa; 
    } 

    /* 
     * getConnectionType 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Returns the current connection type
     *           
     * Retval: (pVal)
     *
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public QBXMLRPConnectionType getConnectionType() throws ComException
    { 
        final QBXMLRPConnectionType pVal = new QBXMLRPConnectionType(); 
        // Slot 18 takes no ticket.
        invokeStandardVirtualMethod( 18, (byte)2,
            new Parameter[]{ 
            ( pVal == null ) ? PTR_NULL : new Pointer.OutOnly( pVal )  }); 
        return pVal; 
    } 

    /* 
     * processSubscription 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Accepts a query subscription request packet as BSTR, process it and a response
     *             packet will be returned as BSTR. Will automatically determine the correct QBXML
     *             corresponding to the open connection and use that version. This function may
     *             throw an exception if there is an error in processing a request.
     *           
     * In: (inputRequest)
     *
     *           
     *             Request string.
     *           
     * Retval: (outputResponse)
     *
     *           
     *             Response string.
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public BStr processSubscription( final BStr inputRequest) throws ComException
    { 
        final BStr outputResponse = new BStr(); 
        // Slot 19 takes no ticket, unlike processRequest at slot 7.
        invokeStandardVirtualMethod( 19, (byte)2,
            new Parameter[]{ 
            ( inputRequest == null ) ? PTR_NULL : new Const( inputRequest ), 
            ( outputResponse == null ) ? PTR_NULL : new Pointer.OutOnly( outputResponse )  }); 
        return outputResponse; 
    } 

    /* 
     * getQBXMLVersionsForSubscription 
     */ 

    /**
     * Description of the property: 
     *
     *           
     *             Retrives the supported QBXML versions on the open connection
     *           
     * Retval: (ppsa)
     *
     *           
     *             SAFEARRAY of BSTRs
     *           
     * Supported versions: IRequestProcessor3, IRequestProcessor4.
     */ 
    public SafeArray getQBXMLVersionsForSubscription() throws ComException
    { 
        final SafeArray ppsa = new SafeArray(); 
        // Slot 20 is the last slot of this interface, and IRequestProcessor4Impl starts at 21. It
        // uses the same double-pointer wrapping as getQBXMLVersionsForSession.
        invokeStandardVirtualMethod( 20, (byte)2,
            new Parameter[]{ 
            ( ppsa == null ) ? PTR_NULL : new Pointer.OutOnly( new Pointer( ppsa ))  }); 
        return ppsa; 
    } 

    /* 
     * IRequestProcessor3Impl instance methods implementation 
     */

    public IID getIID() {
        // IRequestProcessor4Impl overrides this, so instances of that subclass report their own
        // IID instead.
        return _iid;
    }

    /**
     * Returns the shallow copy of this instance.
     *
     * @return the shallow copy of this instance.
     */
    public Object clone()
    {
      // Stays null if the copy constructor throws, so clone() can return null.
      IRequestProcessor3Impl that = null;
      try
      {
        that = new IRequestProcessor3Impl(this);
      }
      catch (ComException e)
      {
        // nothing to do  
      }
      return that;
    }

}
