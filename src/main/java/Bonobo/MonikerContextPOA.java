/*
 * Server skeleton for MonikerContext. _invoke looks the request's operation name up in the static
 * _methods table, reads that operation's string arguments in wire order, calls the abstract method
 * a subclass or tie supplies, and writes the returned reference with the matching helper. None of
 * its operations declares a user exception, so no case builds an exception reply. The Unknown
 * operations ref, unref and queryInterface are served through the same table.
 */
package Bonobo;

public abstract class MonikerContextPOA extends org.omg.PortableServer.Servant
	implements Bonobo.MonikerContextOperations, org.omg.CORBA.portable.InvokeHandler {

    // Indici delle operazioni usati da _invoke
    private static java.util.Hashtable _methods = new java.util.Hashtable();
    static {
	// Indices 0 to 11 must match the case labels; the six unImplemented entries take 3 to 8, and
	// the Unknown operations take 9 to 11.
	_methods.put("getObject", new java.lang.Integer(0));
	_methods.put("createFromName", new java.lang.Integer(1));
	_methods.put("getExtender", new java.lang.Integer(2));
	_methods.put("unImplemented1", new java.lang.Integer(3));
	_methods.put("unImplemented2", new java.lang.Integer(4));
	_methods.put("unImplemented3", new java.lang.Integer(5));
	_methods.put("unImplemented4", new java.lang.Integer(6));
	_methods.put("unImplemented5", new java.lang.Integer(7));
	_methods.put("unImplemented6", new java.lang.Integer(8));
	_methods.put("ref", new java.lang.Integer(9));
	_methods.put("unref", new java.lang.Integer(10));
	_methods.put("queryInterface", new java.lang.Integer(11));
    }

    // Operazioni IDL
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) {
	org.omg.CORBA.portable.OutputStream out = null;
	java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
	// A name missing from the table, such as "getobject" with the wrong case, gives null and ends
	// in BAD_OPERATION.
	if (__method == null)
	    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

	switch (__method.intValue()) {

       // Bonobo/MonikerContext/getObject
	    case 0: 
	    {
		// name is read before repoId, the order in which the caller wrote them; the reads must
		// stay in that order.
		String name = in.read_string();
		String repoId = in.read_string();
		Bonobo.Unknown $result = null;
		$result = this.getObject (name, repoId);
		out = handler.createReply();
		UnknownHelper.write (out, $result);
		break;
	    }

       // Bonobo/MonikerContext/createFromName
	    case 1: 
	    {
		String name = in.read_string();
		Bonobo.Moniker $result = null;
		$result = this.createFromName (name);
		out = handler.createReply();
		// The Moniker result is marshalled as an object reference by MonikerHelper.
		MonikerHelper.write (out, $result);
		break;
	    }

       // Bonobo/MonikerContext/getExtender
	    case 2: 
	    {
		// The prefix is read first, then the interface id; both are plain strings.
		String monikerPrefix = in.read_string();
		String interfaceId = in.read_string();
		Bonobo.MonikerExtender $result = null;
		$result = this.getExtender (monikerPrefix, interfaceId);
		out = handler.createReply();
		MonikerExtenderHelper.write (out, $result);
		break;
	    }

       // Bonobo/MonikerContext/unImplemented1
	    case 3: 
	    {
		// No arguments and no result: the reply is created empty once the call returns.
		this.unImplemented1 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/MonikerContext/unImplemented2
	    case 4: 
	    {
		this.unImplemented2 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/MonikerContext/unImplemented3
	    case 5: 
	    {
		this.unImplemented3 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/MonikerContext/unImplemented4
	    case 6: 
	    {
		this.unImplemented4 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/MonikerContext/unImplemented5
	    case 7: 
	    {
		this.unImplemented5 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/MonikerContext/unImplemented6
	    case 8: 
	    {
		this.unImplemented6 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/ref
	    case 9: 
	    {
		this.ref ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/unref
	    case 10: 
	    {
		this.unref ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/queryInterface
	    case 11: 
	    {
		String repoid = in.read_string();
		Bonobo.Unknown $result = null;
		$result = this.queryInterface (repoid);
		out = handler.createReply();
		UnknownHelper.write (out, $result);
		break;
	    }

	    // Reached only if the table holds an index with no case here.
	    default:
		throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}

	return out;
    }

    // Dati
    private static String[] __ids = {
	"IDL:Bonobo/MonikerContext:1.0"
	, 
	"IDL:Bonobo/Unknown:1.0"
    };
    /**
     * A copy protects the static id array, which lists MonikerContext before Unknown.
     */
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) { return (String[])__ids.clone (); }

    /**
     * _this_object gives this servant's reference, and the helper narrows it to MonikerContext.
     */
    public MonikerContext _this() { return MonikerContextHelper.narrow(super._this_object()); }
    public MonikerContext _this(org.omg.CORBA.ORB orb) { return MonikerContextHelper.narrow(super._this_object(orb)); }
}
