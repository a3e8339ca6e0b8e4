/*
 * Server-side skeleton that dispatches remote book view requests to start, stop, dispose and the
 * three Bonobo Unknown operations a subclass implements. _invoke maps the operation name through
 * _methods to a case, calls the method, and returns a reply stream that carries a result only for
 * queryInterface.
 */
package org.ALMEVIK.Evolution.Addressbook;

abstract public class BookViewPOA extends org.omg.PortableServer.Servant
		implements org.ALMEVIK.Evolution.Addressbook.BookViewOperations, org.omg.CORBA.portable.InvokeHandler {
	public BookView _this () {
		return BookViewHelper.narrow (
			super._this_object ());
	}

	public BookView _this (org.omg.CORBA.ORB orb) {
		return BookViewHelper.narrow (
			super._this_object (orb));
	}

	/**
	 * Case numbers here must match the labels in _invoke; for example "dispose" maps to 2, which
	 * calls dispose().
	 */
	private static java.util.Hashtable _methods = new java.util.Hashtable ();
	static {
		_methods.put ("start", new java.lang.Integer (0));
		_methods.put ("stop", new java.lang.Integer (1));
		_methods.put ("dispose", new java.lang.Integer (2));
		_methods.put ("ref", new java.lang.Integer (3));
		_methods.put ("unref", new java.lang.Integer (4));
		_methods.put ("queryInterface", new java.lang.Integer (5));
	}

	public org.omg.CORBA.portable.OutputStream _invoke (
			String method,
			org.omg.CORBA.portable.InputStream in,
			org.omg.CORBA.portable.ResponseHandler rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
		// Unknown names raise BAD_OPERATION with COMPLETED_MAYBE before anything is read or
		// called.
		if (__method == null) {
			throw new org.omg.CORBA.BAD_OPERATION (0,
				org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		switch (__method.intValue ()) {
			case 0: {
				start ();
				out = rh.createReply ();
				break;
			}
			case 1: {
				stop ();
				out = rh.createReply ();
				break;
			}
			case 2: {
				dispose ();
				out = rh.createReply ();
				break;
			}
			case 3: {
				ref ();
				out = rh.createReply ();
				break;
			}
			case 4: {
				unref ();
				out = rh.createReply ();
				break;
			}
			case 5: {
				// queryInterface is the only operation here that takes an argument; it is read
				// before the call, and the result is written after createReply.
				String repoid = in.read_string ();
				Bonobo.Unknown result = null;
				result = queryInterface (repoid);
				out = rh.createReply ();
				Bonobo.UnknownHelper.write (out, result);
				break;
			}
			default: {
				throw new org.omg.CORBA.BAD_OPERATION (0,
					org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			}
		}
		return out;
	}

	private static java.lang.String[] __ids = {
		"IDL:GNOME/Evolution/Addressbook/BookView:1.0",
		"IDL:Bonobo/Unknown:1.0"
	};

	public java.lang.String[] _all_interfaces (
			org.omg.PortableServer.POA poa, byte[] objectId) {
		// Hands out a copy of the shared id list.
		return (java.lang.String[]) __ids.clone ();
	}

} // class BookViewPOA
