/*
 * Dispatches incoming CORBA requests for a BookView onto the abstract operations a subclass
 * supplies. _invoke looks the operation name up in a shared static table, reads any arguments from
 * the request, calls the method, then creates the reply and writes the result into it.
 */
package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;

public abstract class BookViewPOA
	extends org.omg.PortableServer.Servant
	implements BookViewOperations, org.omg.CORBA.portable.InvokeHandler {

	/**
	 * Maps each operation name to the case number used by the switch in _invoke, so the two must
	 * be changed together when an operation is added.
	 */
	private static java.util.Hashtable _methods = new java.util.Hashtable();

	static {
		_methods.put("ref", new java.lang.Integer(0));
		_methods.put("unref", new java.lang.Integer(1));
		_methods.put("queryInterface", new java.lang.Integer(2));
	}

	/**
	 * Repository ids reported as supported: the BookView id followed by the Bonobo Unknown id.
	 */
	private static String[] __ids = {
		"IDL:GNOME/Evolution/Addressbook/BookView:1.0", 
		"IDL:Bonobo/Unknown:1.0"};

	public org.omg.CORBA.portable.OutputStream _invoke
			(String method,
			org.omg.CORBA.portable.InputStream input, 
			org.omg.CORBA.portable.ResponseHandler rh)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer _method = (java.lang.Integer) _methods.get(method);
		// An unlisted name gives null from the table and is rejected here before any operation
		// runs.
		if (_method == null) {
			throw new org.omg.CORBA.BAD_OPERATION    //no such operation
				(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		switch (_method.intValue()) {
			// ref
			case 0 :     {
				ref();
				out = rh.createReply();
				break;
			}
			// unref
			case 1 :     {
				unref();
				out = rh.createReply();
				break;
			}
			// queryInterface
			case 2 :     {
				// The argument is read and the method run before createReply, so if queryInterface
				// throws, no reply has been started.
				String repoid = input.read_string();
				Unknown _result;
				_result = queryInterface(repoid);
				out = rh.createReply();
				Bonobo.UnknownHelper.write(out, _result);
				break;
			}
			default :
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		return out;
	}

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		// Returns a copy so callers cannot change the shared static array.
		return (String[]) __ids.clone();
    }

	public BookView _this() {
		// Narrows the object reference for this servant to BookView through BookViewHelper.
		return BookViewHelper.narrow(super._this_object());
	}

	public BookView _this(org.omg.CORBA.ORB orb) {
		return BookViewHelper.narrow(super._this_object(orb));
	}
}
