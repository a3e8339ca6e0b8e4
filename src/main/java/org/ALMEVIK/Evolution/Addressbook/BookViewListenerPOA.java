/*
 * Server-side skeleton that turns incoming requests for a book view listener into calls on the
 * abstract operations a subclass supplies. _invoke looks the operation name up in the shared
 * _methods table, decodes the arguments from the request stream, calls the matching method and
 * builds the reply; only queryInterface writes a result into it. _all_interfaces reports the
 * listener id followed by the Bonobo Unknown id.
 */
package org.ALMEVIK.Evolution.Addressbook;

abstract public class BookViewListenerPOA extends org.omg.PortableServer.Servant
		implements org.ALMEVIK.Evolution.Addressbook.BookViewListenerOperations, org.omg.CORBA.portable.InvokeHandler {
	public BookViewListener _this () {
		return BookViewListenerHelper.narrow (
			super._this_object ());
	}

	public BookViewListener _this (org.omg.CORBA.ORB orb) {
		return BookViewListenerHelper.narrow (
			super._this_object (orb));
	}

	/**
	 * Maps operation names to the case labels in _invoke; each number here must match its case, so
	 * adding an operation means changing both places.
	 */
	private static java.util.Hashtable _methods = new java.util.Hashtable ();
	static {
		_methods.put ("notifyContactsAdded", new java.lang.Integer (0));
		_methods.put ("notifyContactsRemoved", new java.lang.Integer (1));
		_methods.put ("notifyContactsChanged", new java.lang.Integer (2));
		_methods.put ("notifySequenceComplete", new java.lang.Integer (3));
		_methods.put ("notifyProgress", new java.lang.Integer (4));
		_methods.put ("ref", new java.lang.Integer (5));
		_methods.put ("unref", new java.lang.Integer (6));
		_methods.put ("queryInterface", new java.lang.Integer (7));
	}

	public org.omg.CORBA.portable.OutputStream _invoke (
			String method,
			org.omg.CORBA.portable.InputStream in,
			org.omg.CORBA.portable.ResponseHandler rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
		// An unknown operation name fails here, before any argument is read from the stream.
		if (__method == null) {
			throw new org.omg.CORBA.BAD_OPERATION (0,
				org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		switch (__method.intValue ()) {
			case 0: {
				String[] vcards = VCardListHelper.read (in);
				notifyContactsAdded (vcards);
				// The reply stream is created only after the servant method returns, so an
				// exception thrown by that method skips the reply.
				out = rh.createReply ();
				break;
			}
			case 1: {
				String[] ids = ContactIdListHelper.read (in);
				notifyContactsRemoved (ids);
				out = rh.createReply ();
				break;
			}
			case 2: {
				String[] vcards = VCardListHelper.read (in);
				notifyContactsChanged (vcards);
				out = rh.createReply ();
				break;
			}
			case 3: {
				CallStatus status = CallStatusHelper.read (in);
				notifySequenceComplete (status);
				out = rh.createReply ();
				break;
			}
			case 4: {
				// Arguments must be read in the order the caller wrote them: the string first,
				// then the short.
				String message = in.read_string ();
				short percent = in.read_short ();
				notifyProgress (message, percent);
				out = rh.createReply ();
				break;
			}
			case 5: {
				ref ();
				out = rh.createReply ();
				break;
			}
			case 6: {
				unref ();
				out = rh.createReply ();
				break;
			}
			case 7: {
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
		"IDL:GNOME/Evolution/Addressbook/BookViewListener:1.0",
		"IDL:Bonobo/Unknown:1.0"
	};

	public java.lang.String[] _all_interfaces (
			org.omg.PortableServer.POA poa, byte[] objectId) {
		// Returns a copy so callers cannot change the shared static array.
		return (java.lang.String[]) __ids.clone ();
	}

} // class BookViewListenerPOA
