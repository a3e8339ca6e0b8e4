/*
 * Dispatches incoming Listener requests by operation name to the abstract methods a subclass
 * implements. It looks the name up in the table, reads the arguments in call order, makes the
 * call, and then sends an empty or result-carrying reply.
 */
package Bonobo;

public abstract class ListenerPOA extends org.omg.PortableServer.Servant
	implements Bonobo.ListenerOperations, org.omg.CORBA.portable.InvokeHandler {

    // Indici delle operazioni usati da _invoke
    private static java.util.Hashtable _methods = new java.util.Hashtable();
    static {
	// Indices must agree with the case labels below; event is 0, and the Unknown operations follow
	// at 3 to 5.
	_methods.put("event", new java.lang.Integer(0));
	_methods.put("unImplemented", new java.lang.Integer(1));
	_methods.put("unImplemented2", new java.lang.Integer(2));
	_methods.put("ref", new java.lang.Integer(3));
	_methods.put("unref", new java.lang.Integer(4));
	_methods.put("queryInterface", new java.lang.Integer(5));
    }

    // Operazioni IDL
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler) {
	org.omg.CORBA.portable.OutputStream out = null;
	java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
	if (__method == null)
	    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

	switch (__method.intValue()) {

       // Bonobo/Listener/event
	    case 0: 
	    {
		// The name is read before the Any payload, matching the order in which the caller marshals
		// them.
		String event_name = in.read_string();
		org.omg.CORBA.Any args = in.read_any();
		this.event (event_name, args);
		// event has no result, so the reply carries no body; it is created after the call returns.
		out = handler.createReply();
		break;
	    }

       // Bonobo/Listener/unImplemented
	    case 1: 
	    {
		this.unImplemented ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Listener/unImplemented2
	    case 2: 
	    {
		this.unImplemented2 ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/ref
	    case 3: 
	    {
		this.ref ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/unref
	    case 4: 
	    {
		this.unref ();
		out = handler.createReply();
		break;
	    }

       // Bonobo/Unknown/queryInterface
	    case 5: 
	    {
		// The repository id string is the only argument; the answer goes back as an Unknown object
		// reference.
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
	"IDL:Bonobo/Listener:1.0"
	, 
	"IDL:Bonobo/Unknown:1.0"
    };
    /**
     * Returns a fresh copy each time, with Listener's id first, so the static array stays
     * unchanged.
     */
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) { return (String[])__ids.clone (); }

    public Listener _this() { return ListenerHelper.narrow(super._this_object()); }
    public Listener _this(org.omg.CORBA.ORB orb) { return ListenerHelper.narrow(super._this_object(orb)); }
}
