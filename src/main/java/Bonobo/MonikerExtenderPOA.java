/*
 * Server skeleton for MonikerExtender that dispatches requests by name through the static _methods
 * table. For resolve it unmarshals a Moniker reference, a ResolveOptions value and two strings,
 * calls the subclass's resolve, and writes the Unknown result; if one of the three declared
 * exceptions is thrown, it is written into an exception reply instead. The remaining cases take no
 * arguments and send an empty reply.
 */
package Bonobo;

public abstract class MonikerExtenderPOA extends org.omg.PortableServer.Servant
	implements Bonobo.MonikerExtenderOperations, org.omg.CORBA.portable.InvokeHandler {

    // Indici delle operazioni usati da _invoke
    private static java.util.Hashtable _methods = new java.util.Hashtable();
    static {
	// Each index must match a case label in _invoke; resolve is 0, and the Unknown operations sit
	// at 5 to 7.
	_methods.put("resolve", new java.lang.Integer(0));
	_methods.put("unImplemented1", new java.lang.Integer(1));
	_methods.put("unImplemented2", new java.lang.Integer(2));
	_methods.put("unImplemented3", new java.lang.Integer(3));
	_methods.put("unImplemented4", new java.lang.Integer(4));
	_methods.put("ref", new java.lang.Integer(5));
	_methods.put("unref", new java.lang.Integer(6));
	_methods.put("queryInterface", new java.lang.Integer(7));
    }

    // Operazioni IDL
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) {
	org.omg.CORBA.portable.OutputStream out = null;
	java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
	// Unlisted operation names are refused with BAD_OPERATION before the stream is touched.
	if (__method == null)
	    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

	switch (__method.intValue()) {

       // Bonobo/MonikerExtender/resolve
	    case 0: 
	    {
		try {
		    // Order matters: moniker, options, name, then the requested interface, exactly as the
		    // caller wrote them.
		    Bonobo.Moniker m = MonikerHelper.read (in);
		    Bonobo.ResolveOptions options = ResolveOptionsHelper.read (in);
		    String name = in.read_string();
		    String requestedInterface = in.read_string();
		    Bonobo.Unknown $result = null;
		    $result = this.resolve (m, options, name, requestedInterface);
		    // The normal reply is created only once resolve has returned, so a declared exception
		    // never follows a half-written result.
		    out = handler.createReply();
		    UnknownHelper.write (out, $result);
		} catch (Bonobo.MonikerPackage.InterfaceNotFound $ex) {
		    out = handler.createExceptionReply();
		    Bonobo.MonikerPackage.InterfaceNotFoundHelper.write (out, $ex);
		} catch (Bonobo.MonikerPackage.TimeOut $ex) {
		    out = handler.createExceptionReply();
		    Bonobo.MonikerPackage.TimeOutHelper.write (out, $ex);
		} catch (Bonobo.GeneralError $ex) {
		    out = handler.createExceptionReply();
		    GeneralErrorHelper.write (out, $ex);
		}
		break;
	    }

       // Bonobo/MonikerExtender/unImplemented1
	    case 1: 
	    {
		// No arguments and no result: an empty reply follows the call.
		this.unImplemented1 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/MonikerExtender/unImplemented2
	    case 2: 
	    {
		this.unImplemented2 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/MonikerExtender/unImplemented3
	    case 3: 
	    {
		this.unImplemented3 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/MonikerExtender/unImplemented4
	    case 4: 
	    {
		this.unImplemented4 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/ref
	    case 5: 
	    {
		this.ref ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/unref
	    case 6: 
	    {
		this.unref ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/queryInterface
	    case 7: 
	    {
		String repoid = in.read_string();
		Bonobo.Unknown $result = null;
		$result = this.queryInterface (repoid);
		out = handler.createReply();
		UnknownHelper.write (out, $result);
		break;
	    }

	    // Only reached when a table index has no matching case.
	    default:
		throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}

	return out;
    }

    // Dati
    private static String[] __ids = {
	"IDL:Bonobo/MonikerExtender:1.0"
	, 
	"IDL:Bonobo/Unknown:1.0"
    };
    /**
     * Returns a copy, with MonikerExtender's id before Unknown's, so callers cannot alter the
     * shared array.
     */
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) { return (String[])__ids.clone (); }

    public MonikerExtender _this() { return MonikerExtenderHelper.narrow(super._this_object()); }
    public MonikerExtender _this(org.omg.CORBA.ORB orb) { return MonikerExtenderHelper.narrow(super._this_object(orb)); }
}
