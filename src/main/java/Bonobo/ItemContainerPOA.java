/*
 * Server skeleton that turns incoming CORBA requests for ItemContainer into calls on abstract
 * operations a subclass supplies. _invoke maps the operation name to an index through the static
 * _methods table, reads the arguments from the request stream, calls the operation, and writes
 * either the result or a declared user exception into a reply made by the ResponseHandler.
 * _all_interfaces and _this report this servant's identity and narrow it to ItemContainer.
 */
package Bonobo;

import Bonobo.ItemContainerPackage.ObjectNamesHelper;

public abstract class ItemContainerPOA extends org.omg.PortableServer.Servant
	implements Bonobo.ItemContainerOperations, org.omg.CORBA.portable.InvokeHandler {

    // Indici delle operazioni usati da _invoke
    private static java.util.Hashtable _methods = new java.util.Hashtable();
    static {
	// Filled once at class load and only read afterwards. Each number must equal a case label in
	// _invoke, so a new operation needs both an entry here and a matching case.
	_methods.put("enumObjects", new java.lang.Integer(0));
	_methods.put("getObjectByName", new java.lang.Integer(1));
	_methods.put("unImplemented1", new java.lang.Integer(2));
	_methods.put("unImplemented2", new java.lang.Integer(3));
	_methods.put("unImplemented3", new java.lang.Integer(4));
	_methods.put("unImplemented4", new java.lang.Integer(5));
	_methods.put("ref", new java.lang.Integer(6));
	_methods.put("unref", new java.lang.Integer(7));
	_methods.put("queryInterface", new java.lang.Integer(8));
    }

    // Operazioni IDL
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) {
	org.omg.CORBA.portable.OutputStream out = null;
	// An unknown name such as "enumObject" yields null and is rejected with BAD_OPERATION before
	// any argument is read.
	java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
	if (__method == null)
	    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

	switch (__method.intValue()) {

       // Bonobo/ItemContainer/enumObjects
	    case 0: 
	    {
		String $result[] = null;
		$result = this.enumObjects ();
		// The reply is created only after the call returns, so a runtime exception from
		// enumObjects leaves _invoke without a reply stream.
		out = handler.createReply();
		ObjectNamesHelper.write (out, $result);
		break;
	    }

       // Bonobo/ItemContainer/getObjectByName
	    case 1: 
	    {
		try {
		    // Reads follow the caller's marshalling order, name first and then the flag;
		    // reordering them would misread the stream.
		    String item_name = in.read_string();
		    boolean only_if_exists = in.read_boolean();
		    Bonobo.Unknown $result = null;
		    $result = this.getObjectByName (item_name, only_if_exists);
		    out = handler.createReply();
		    UnknownHelper.write (out, $result);
		} catch (Bonobo.ItemContainerPackage.SyntaxError $ex) {
		    out = handler.createExceptionReply();
		    Bonobo.ItemContainerPackage.SyntaxErrorHelper.write (out, $ex);
		} catch (Bonobo.ItemContainerPackage.NotFound $ex) {
		    out = handler.createExceptionReply();
		    Bonobo.ItemContainerPackage.NotFoundHelper.write (out, $ex);
		}
		break;
	    }

       // Bonobo/ItemContainer/unImplemented1
	    case 2: 
	    {
		this.unImplemented1 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/ItemContainer/unImplemented2
	    case 3: 
	    {
		this.unImplemented2 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/ItemContainer/unImplemented3
	    case 4: 
	    {
		this.unImplemented3 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/ItemContainer/unImplemented4
	    case 5: 
	    {
		this.unImplemented4 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/ref
	    case 6: 
	    {
		this.ref ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/unref
	    case 7: 
	    {
		this.unref ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/queryInterface
	    case 8: 
	    {
		String repoid = in.read_string();
		Bonobo.Unknown $result = null;
		$result = this.queryInterface (repoid);
		out = handler.createReply();
		UnknownHelper.write (out, $result);
		break;
	    }

	    default:
		throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}

	return out;
    }

    // Dati
    private static String[] __ids = {
	"IDL:Bonobo/ItemContainer:1.0"
	, 
	"IDL:Bonobo/Unknown:1.0"
    };
    /**
     * Returns a copy so callers cannot change the shared id list; ItemContainer's id comes first,
     * then Unknown's.
     */
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) { return (String[])__ids.clone (); }

    public ItemContainer _this() { return ItemContainerHelper.narrow(super._this_object()); }
    public ItemContainer _this(org.omg.CORBA.ORB orb) { return ItemContainerHelper.narrow(super._this_object(orb)); }
}
