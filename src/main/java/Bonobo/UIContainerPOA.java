/*
 * Serves UIContainer requests on the server side, and it is abstract: a subclass must supply every
 * operation. For each request the ORB calls _invoke with the operation name, a stream holding the
 * marshalled arguments and a response handler. _invoke turns the name into an index through the
 * shared static methods table, reads the arguments in wire order, calls the matching abstract
 * operation and writes the result or a declared user exception to the reply stream.
 * _all_interfaces and the two _this methods tell the POA which repository IDs the servant supports
 * and return a reference typed as UIContainer.
 */
package Bonobo;

public abstract class UIContainerPOA extends org.omg.PortableServer.Servant
    implements UIContainerOperations, org.omg.CORBA.portable.InvokeHandler
{

    /**
     * Maps each operation name to the case label that handles it in _invoke. It is static, so all
     * instances share it, and the static block fills it once when the class loads. An entry and
     * its case must agree: "getNode" maps to 7, so a getNode request runs case 7.
     */
    private static java.util.Hashtable methods = new java.util.Hashtable();
    static
    {
        // Indices 0 to 17 cover UIContainer's own operations and 18 to 20 cover ref, unref and
        // queryInterface inherited from Unknown; a new operation needs both a new entry here and a
        // matching case.
        methods.put ("registerComponent", new java.lang.Integer (0));
        methods.put ("deregisterComponent", new java.lang.Integer (1));
        methods.put ("freeze", new java.lang.Integer (2));
        methods.put ("thaw", new java.lang.Integer (3));
        methods.put ("setAttr", new java.lang.Integer (4));
        methods.put ("getAttr", new java.lang.Integer (5));
        methods.put ("setNode", new java.lang.Integer (6));
        methods.put ("getNode", new java.lang.Integer (7));
        methods.put ("removeNode", new java.lang.Integer (8));
        methods.put ("exists", new java.lang.Integer (9));
        methods.put ("execVerb", new java.lang.Integer (10));
        methods.put ("uiEvent", new java.lang.Integer (11));
        methods.put ("setObject", new java.lang.Integer (12));
        methods.put ("getObject", new java.lang.Integer (13));
        methods.put ("unImplemented", new java.lang.Integer (14));
        methods.put ("unImplemented2", new java.lang.Integer (15));
        methods.put ("unImplemented3", new java.lang.Integer (16));
        methods.put ("unImplemented4", new java.lang.Integer (17));
        methods.put ("ref", new java.lang.Integer (18));
        methods.put ("unref", new java.lang.Integer (19));
        methods.put ("queryInterface", new java.lang.Integer (20));
    }

    /**
     * Returns the reply stream the ORB sends back to the caller. A normal return gives a stream
     * from createReply; a declared user exception gives a stream from createExceptionReply. Any
     * other exception thrown by the operation is not caught here and leaves _invoke.
     */
    public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
    {
        org.omg.CORBA.portable.OutputStream out = null;
        // Hashtable.get returns null for a name that is not in the table, such as a misspelt
        // operation.
        java.lang.Integer __method = (java.lang.Integer)methods.get ($method);
        // An unknown name becomes a BAD_OPERATION system exception with minor code 0, and no
        // operation is called.
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        switch (__method.intValue ())
        {
       case 0:  // Bonobo/UIContainer/registerComponent
         {
             // Arguments must be read in exactly the order the caller wrote them, here the name
             // string and then the component reference; reading them in another order would
             // misparse the stream.
             String component_name=in.read_string();
             Bonobo.UIComponent component=Bonobo.UIComponentHelper.read(in);
             this.registerComponent(component_name,component);
             // The reply is created only after the operation returns, so an exception from
             // registerComponent leaves before any reply exists.
             out = $rh.createReply();
             break;
         }

       case 1:  // Bonobo/UIContainer/deregisterComponent
         {
             String component_name=in.read_string();
             this.deregisterComponent(component_name);
             out = $rh.createReply();
             break;
         }

       case 2:  // Bonobo/UIContainer/freeze
         {
             this.freeze();
             out = $rh.createReply();
             break;
         }

       case 3:  // Bonobo/UIContainer/thaw
         {
             this.thaw();
             out = $rh.createReply();
             break;
         }

       case 4:  // Bonobo/UIContainer/setAttr
         {
             // setAttr declares no user exceptions, so its four strings (path, attr, value,
             // component_name) are read outside any try block.
             String path=in.read_string();
             String attr=in.read_string();
             String value=in.read_string();
             String component_name=in.read_string();
             this.setAttr(path,attr,value,component_name);
             out = $rh.createReply();
             break;
         }

       case 5:  // Bonobo/UIContainer/getAttr
         {
             // Starts as null and is written to the stream only on the normal path, after getAttr
             // succeeds.
             String $result = null;
             // Both arguments are read inside the try, but the catch blocks handle only
             // InvalidPath and NonExistentAttr; each one is written into an exception reply by its
             // own helper.
             try {
                 String path=in.read_string();
                 String attr=in.read_string();
                 $result = this.getAttr(path,attr);
                 out = $rh.createReply();
                 out.write_string($result);
             } catch (Bonobo.UIContainerPackage.InvalidPath ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.InvalidPathHelper.write (out, ex);
                 // This break leaves the switch just as the trailing break does, so out holds the
                 // exception reply when _invoke returns.
                 break;
             } catch (Bonobo.UIContainerPackage.NonExistentAttr ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.NonExistentAttrHelper.write (out, ex);
                 break;
             }
             break;
         }

       case 6:  // Bonobo/UIContainer/setNode
         {
             try {
                 String path=in.read_string();
                 String xml=in.read_string();
                 String component_name=in.read_string();
                 this.setNode(path,xml,component_name);
                 out = $rh.createReply();
             } catch (Bonobo.UIContainerPackage.MalformedXML ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.MalformedXMLHelper.write (out, ex);
                 break;
             } catch (Bonobo.UIContainerPackage.InvalidPath ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.InvalidPathHelper.write (out, ex);
                 break;
             }
             break;
         }

       case 7:  // Bonobo/UIContainer/getNode
         {
             String $result = null;
             try {
                 String path=in.read_string();
                 // The second argument is a boolean, so it is read with read_boolean and not as a
                 // string.
                 boolean nodeOnly=in.read_boolean();
                 $result = this.getNode(path,nodeOnly);
                 out = $rh.createReply();
                 out.write_string($result);
             } catch (Bonobo.UIContainerPackage.InvalidPath ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.InvalidPathHelper.write (out, ex);
                 break;
             }
             break;
         }

       case 8:  // Bonobo/UIContainer/removeNode
         {
             try {
                 String path=in.read_string();
                 String by_component_name=in.read_string();
                 this.removeNode(path,by_component_name);
                 out = $rh.createReply();
             } catch (Bonobo.UIContainerPackage.InvalidPath ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.InvalidPathHelper.write (out, ex);
                 break;
             }
             break;
         }

       case 9:  // Bonobo/UIContainer/exists
         {
             // exists declares no user exceptions, so there is no try block; the boolean result
             // goes into the normal reply.
             boolean $result = false;
             String path=in.read_string();
             $result = this.exists(path);
             out = $rh.createReply();
             out.write_boolean($result);
             break;
         }

       case 10:  // Bonobo/UIContainer/execVerb
         {
             try {
                 // execVerb and uiEvent both declare Insensitive and Unknown from
                 // UIContainerPackage; this Unknown is a different type from the Bonobo.Unknown
                 // interface.
                 String cname=in.read_string();
                 this.execVerb(cname);
                 out = $rh.createReply();
             } catch (Bonobo.UIContainerPackage.Insensitive ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.InsensitiveHelper.write (out, ex);
                 break;
             } catch (Bonobo.UIContainerPackage.Unknown ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.UnknownHelper.write (out, ex);
                 break;
             }
             break;
         }

       case 11:  // Bonobo/UIContainer/uiEvent
         {
             try {
                 String id=in.read_string();
                 // The event type is read with EventTypeHelper between the two strings, id and
                 // state, so that position in the stream must hold it.
                 Bonobo.UIComponentPackage.EventType type=Bonobo.UIComponentPackage.EventTypeHelper.read(in);
                 String state=in.read_string();
                 this.uiEvent(id,type,state);
                 out = $rh.createReply();
             } catch (Bonobo.UIContainerPackage.Insensitive ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.InsensitiveHelper.write (out, ex);
                 break;
             } catch (Bonobo.UIContainerPackage.Unknown ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.UnknownHelper.write (out, ex);
                 break;
             }
             break;
         }

       case 12:  // Bonobo/UIContainer/setObject
         {
             try {
                 String path=in.read_string();
                 // The control argument is an object reference, so UnknownHelper reads it from the
                 // stream.
                 Bonobo.Unknown control=Bonobo.UnknownHelper.read(in);
                 this.setObject(path,control);
                 out = $rh.createReply();
             } catch (Bonobo.UIContainerPackage.InvalidPath ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.InvalidPathHelper.write (out, ex);
                 break;
             }
             break;
         }

       case 13:  // Bonobo/UIContainer/getObject
         {
             Bonobo.Unknown $result = null;
             try {
                 String path=in.read_string();
                 $result = this.getObject(path);
                 out = $rh.createReply();
                 // The returned object reference is written with UnknownHelper after the normal
                 // reply is created.
                 Bonobo.UnknownHelper.write (out,$result);
             } catch (Bonobo.UIContainerPackage.InvalidPath ex) {
                 out = $rh.createExceptionReply ();
                 Bonobo.UIContainerPackage.InvalidPathHelper.write (out, ex);
                 break;
             }
             break;
         }

       case 14:  // Bonobo/UIContainer/unImplemented
         {
             // The parameterless operations, cases 14 to 17, read nothing from the stream and
             // reply with an empty normal reply.
             this.unImplemented();
             out = $rh.createReply();
             break;
         }

       case 15:  // Bonobo/UIContainer/unImplemented2
         {
             this.unImplemented2();
             out = $rh.createReply();
             break;
         }

       case 16:  // Bonobo/UIContainer/unImplemented3
         {
             this.unImplemented3();
             out = $rh.createReply();
             break;
         }

       case 17:  // Bonobo/UIContainer/unImplemented4
         {
             this.unImplemented4();
             out = $rh.createReply();
             break;
         }

       // UIContainer extends Unknown, so this servant also dispatches Unknown's reference-counting
       // and interface-lookup operations.
       case 18:  // Bonobo/Unknown/ref
         {
             this.ref();
             out = $rh.createReply();
             break;
         }

       case 19:  // Bonobo/Unknown/unref
         {
             this.unref();
             out = $rh.createReply();
             break;
         }

       case 20:  // Bonobo/Unknown/queryInterface
         {
             Bonobo.Unknown $result = null;
             String repoid=in.read_string();
             // The repository ID string is passed through as it arrives, and whatever reference
             // queryInterface returns is written back.
             $result = this.queryInterface(repoid);
             out = $rh.createReply();
             Bonobo.UnknownHelper.write (out,$result);
             break;
         }

        // Each index in methods has its own case, so a name found in the table never reaches this
        // branch; it still throws BAD_OPERATION.
        default:
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }

        return out;
    } // _invoke

    // Type-specific CORBA::Object operations
    private static String[] ids = {
        "IDL:Bonobo/UIContainer:1.0",
        "IDL:Bonobo/Unknown:1.0"};

    /**
     * Returns UIContainer's repository ID first and then Unknown's. The clone gives each caller
     * its own array, so changing the result cannot alter the shared ids array; the poa and
     * objectId arguments are not used.
     */
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return (String[])ids.clone ();
    }

    public UIContainer _this()
    {
        // Gets this servant's object reference from the Servant base class and narrows it to
        // UIContainer with UIContainerHelper.
        return UIContainerHelper.narrow(super._this_object());
    }

    public UIContainer _this(org.omg.CORBA.ORB orb)
    {
        // Same as the no-argument form, but the Servant base class uses the given ORB to get the
        // reference.
        return UIContainerHelper.narrow(super._this_object(orb));
    }

} // class UIContainerPOA
