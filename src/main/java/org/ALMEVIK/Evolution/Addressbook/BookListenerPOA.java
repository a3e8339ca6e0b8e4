/*
 * Server-side dispatcher for listener callbacks. The ORB hands _invoke each request's operation
 * name and argument stream. _invoke looks the name up in a static table, reads the arguments in
 * wire order, calls the matching abstract method a subclass supplies, and returns the reply
 * stream. The name table and the repository id list are static, so every instance shares them, and
 * they are only read after class initialization. _all_interfaces and the two _this methods connect
 * a servant to its typed object reference.
 */
package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;
import Bonobo.UnknownHelper;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class BookListenerPOA extends Servant
	implements BookListenerOperations, InvokeHandler
{
	/**
	 * Maps each operation name to the case number used by the switch in _invoke, so the numbers 0
	 * to 19 must stay in step with the case labels; for example "notifyProgress" maps to 3, and
	 * case 3 reads a string and a short before calling notifyProgress.
	 */
	private static Hashtable methods = new Hashtable();
	static
	{
		methods.put("notifyContactCreated", new Integer(0));
		methods.put("notifyContactsRemoved", new Integer(1));
		methods.put("notifyContactModified", new Integer(2));
		methods.put("notifyProgress", new Integer(3));
		methods.put("notifyBookOpened", new Integer(4));
		methods.put("notifyBookRemoved", new Integer(5));
		methods.put("notifyViewRequested", new Integer(6));
		methods.put("notifyChangesRequested", new Integer(7));
		methods.put("notifyContactRequested", new Integer(8));
		methods.put("notifyContactListRequested", new Integer(9));
		methods.put("notifySupportedFields", new Integer(10));
		methods.put("notifyRequiredFields", new Integer(11));
		methods.put("notifyAuthenticationResult", new Integer(12));
		methods.put("notifySupportedAuthMethods", new Integer(13));
		methods.put("notifyWritable", new Integer(14));
		methods.put("notifyConnectionStatus", new Integer(15));
		methods.put("notifyAuthRequired", new Integer(16));
		methods.put("ref", new Integer(17));
		methods.put("unref", new Integer(18));
		methods.put("queryInterface", new Integer(19));
	}

	/**
	 * Repository ids this servant reports: the listener interface followed by the Unknown
	 * interface, returned as a copy by _all_interfaces.
	 */
	private static String[] ids = {
		"IDL:GNOME/Evolution/Addressbook/BookListener:1.0",
		"IDL:Bonobo/Unknown:1.0"
	};

	public OutputStream _invoke(
		String method,
		InputStream _input,
		ResponseHandler handler
	)
	{
		// Every case that completes assigns the reply here, and an unknown name throws before any
		// case runs, so a null is never returned.
		OutputStream _output = null;
		// Declared once and reused by the cases that carry an operation id and a call status.
		int opid;
		CallStatus status;
		Integer __method = (Integer) methods.get(method);
		// A name missing from the table, such as a misspelled operation, is rejected with
		// BAD_OPERATION marked COMPLETED_MAYBE before any argument is read.
		if (__method == null)
		{
		    throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		}
		switch (__method.intValue())
		{
			// contactCreated
			case 0:
			{
				// Arguments must be read in the exact order the caller marshalled them, because
				// the stream carries no field names; here that order is operation id, call status,
				// contact id.
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				String Id = ContactIdHelper.read(_input);
				notifyContactCreated(opid, status, Id);
				// The reply is created only after the callback returns, so an exception thrown by
				// the callback leaves _invoke with no reply and propagates to its caller.
				_output = handler.createReply();
				break;
			}

			// contactsRemoved
			case 1:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				notifyContactsRemoved(opid, status);
				_output = handler.createReply();
				break;
			}

			// contactModified
			case 2:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				notifyContactModified(opid, status);
				_output = handler.createReply();
				break;
			}

			// progress
			case 3:
			{
				// Unlike most cases, progress carries no operation id or status, only a message
				// and a short value.
				String status_message = _input.read_string();
				short precent = _input.read_short();
				notifyProgress(status_message, precent);
				_output = handler.createReply();
				break;
			}

			// bookOpened
			case 4:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				notifyBookOpened(opid, status);
				_output = handler.createReply();
				break;
			}

			// bookRemoved
			case 5:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				notifyBookRemoved(opid, status);
				_output = handler.createReply();
				break;
			}

			// viewRequested
			case 6:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				// The view arrives as an object reference, and BookViewHelper.read narrows it to
				// BookView.
				BookView view = BookViewHelper.read(_input);
				notifyViewRequested(opid, status, view);
				_output = handler.createReply();
				break;
			}

			// changesRequested
			case 7:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				BookChangeItem[] changes =
					BookChangeListHelper.read(_input);
				notifyChangesRequested(opid, status, changes);
				_output = handler.createReply();
				break;
			}

			// contactRequested
			case 8:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				String vcard = VCardHelper.read(_input);
				notifyContactRequested(opid, status, vcard);
				_output = handler.createReply();
				break;
			}

			// contactListRequested
			case 9:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				// Contact lists, field lists and auth method lists are all decoded by the same
				// string list helper.
				String[] contacts = stringlistHelper.read(_input);
				notifyContactListRequested(opid, status, contacts);
				_output = handler.createReply();
				break;
			}

			// supportedFields
			case 10:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				String[] fields = stringlistHelper.read(_input);
				notifySupportedFields(opid, status, fields);
				_output = handler.createReply();
				break;
			}

			// requiredFields
			case 11:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				String[] fields = stringlistHelper.read(_input);
				notifyRequiredFields(opid, status, fields);
				_output = handler.createReply();
				break;
			}

			// authenticationResult
			case 12:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				notifyAuthenticationResult(opid, status);
				_output = handler.createReply();
				break;
			}

			// supportedAuthMethods
			case 13:
			{
				opid = _input.read_long();
				status = CallStatusHelper.read(_input);
				String[] auth_methods =
					stringlistHelper.read(_input);
				notifySupportedAuthMethods(opid, status, auth_methods);
				_output = handler.createReply();
				break;
			}

			// writable
			case 14:
			{
				// Writable and connection status each carry a single boolean and no operation id.
				boolean writable = _input.read_boolean();
				notifyWritable(writable);
				_output = handler.createReply();
				break;
			}

			// connectionStatus
			case 15:
			{
				boolean is_online = _input.read_boolean();
				notifyConnectionStatus(is_online);
				_output = handler.createReply();
				break;
			}

			// authRequired
			case 16:
			{
				// authRequired reads nothing from the stream; its request has no arguments.
				notifyAuthRequired();
				_output = handler.createReply();
				break;
			}

			case 17: // ref
			{
				// ref and unref take no arguments and return nothing, so an empty reply is all
				// that is sent back.
				ref();
				_output = handler.createReply();
				break;
			}

			case 18: // unref
			{
				unref();
				_output = handler.createReply();
				break;
			}

			case 19: // queryInterface
			{
				// queryInterface is the only listener operation with a result: the reply is
				// created first, then the returned Unknown reference is written into it.
				String repoid = _input.read_string();
				Unknown _result = null;
				_result = queryInterface(repoid);
				_output = handler.createReply();
				UnknownHelper.write(_output, _result);
				break;
			}

			// Reached only if the table gains a number with no matching case, since every value
			// from 0 to 19 has a case.
			default:
				throw new BAD_OPERATION(
					0,
					CompletionStatus.COMPLETED_MAYBE
				);
		}
		return _output;
	}

	public String[] _all_interfaces(POA poa, byte[] oid)
	{
		// Returns a copy, so a caller cannot change the shared static array that other servants
		// report.
		return (String[]) ids.clone();
	}

	public BookListener _this()
	{
		// Obtains this servant's object reference from the Servant base and narrows it to the
		// typed listener interface.
		return BookListenerHelper.narrow(super._this_object());
	}

	public BookListener _this(ORB orb)
	{
		// Same as _this(), but obtains the reference through the given ORB.
		return BookListenerHelper.narrow(super._this_object(orb));
	}
}
