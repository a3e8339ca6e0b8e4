/*
 * Server-side dispatcher for address book requests. _invoke maps the operation name to a case
 * number through a static table, reads that operation's arguments from the request stream in
 * marshalled order, calls the abstract BookOperations method a subclass supplies, and returns the
 * reply stream. Most operations return nothing and send an empty reply. getStaticCapabilities,
 * getName, cancelOperation and queryInterface write their result into the reply after creating it.
 * The name table and the repository id list are static, shared by all instances and filled once
 * when the class loads.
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

public abstract class BookPOA extends Servant
	implements BookOperations, InvokeHandler
{
	/**
	 * Case numbers 0 to 18 must match the switch labels in _invoke; for example "getName" maps to
	 * 14, and that case reads no arguments and writes back one string.
	 */
	private static Hashtable methods = new Hashtable();
	static
	{
		methods.put("open", new Integer(0));
		methods.put("remove", new Integer(1));
		methods.put("getContact", new Integer(2));
		methods.put("authenticateUser", new Integer(3));
		methods.put("addContact", new Integer(4));
		methods.put("removeContacts", new Integer(5));
		methods.put("modifyContact", new Integer(6));
		methods.put("getBookView", new Integer(7));
		methods.put("getChanges", new Integer(8));
		methods.put("getContactList", new Integer(9));
		methods.put("getSupportedFields", new Integer(10));
		methods.put("getRequiredFields", new Integer(11));
		methods.put("getSupportedAuthMethods", new Integer(12));
		methods.put("getStaticCapabilities", new Integer(13));
		methods.put("getName", new Integer(14));
		methods.put("cancelOperation", new Integer(15));
		methods.put("ref", new Integer(16));
		methods.put("unref", new Integer(17));
		methods.put("queryInterface", new Integer(18));
	}

	/**
	 * The book interface id followed by the Unknown interface id, reported by _all_interfaces.
	 */
	private static String[] ids = {
		"IDL:GNOME/Evolution/Addressbook/Book:1.0",
		"IDL:Bonobo/Unknown:1.0"
	};

	public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler)
	{
		OutputStream _output = null;
		int opid;
		// An operation name not in the table throws BAD_OPERATION before any argument is read, so
		// the request never reaches a subclass.
		Integer __method = (Integer) methods.get(method);
		if (__method == null)
		{
		    throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		}
		switch (__method.intValue())
		{
			// open
			case 0:
			{
				// Each case reads exactly the arguments of its operation, in the order they were
				// written; reading one too many, or in another order, would misread the rest of
				// the stream.
				opid = _input.read_long();
				boolean only_if_exists = _input.read_boolean();
				open(opid, only_if_exists);
				_output = handler.createReply();
				break;
			}

			// remove
			case 1:
			{
				opid = _input.read_long();
				remove(opid);
				_output = handler.createReply();
				break;
			}

			// getContact
			case 2:
			{
				opid = _input.read_long();
				String id = ContactIdHelper.read(_input);
				getContact(opid, id);
				_output = handler.createReply();
				break;
			}

			// authenticateUser
			case 3:
			{
				opid = _input.read_long();
				String user = _input.read_string();
				String passwd = _input.read_string();
				String authMethod = _input.read_string();
				authenticateUser(opid, user, passwd, authMethod);
				_output = handler.createReply();
				break;
			}

			// addContact
			case 4:
			{
				opid = _input.read_long();
				String vcard = VCardHelper.read(_input);
				addContact(opid, vcard);
				_output = handler.createReply();
				break;
			}

			// removeContacts
			case 5:
			{
				opid = _input.read_long();
				String[] Id = ContactIdListHelper.read(_input);
				removeContacts(opid, Id);
				_output = handler.createReply();
				break;
			}

			// modifyContact
			case 6:
			{
				opid = _input.read_long();
				String vcard = VCardHelper.read(_input);
				modifyContact(opid, vcard);
				_output = handler.createReply();
				break;
			}

			// getBookView
			case 7:
			{
				opid = _input.read_long();
				// getBookView carries five arguments: the operation id, a listener object
				// reference, the query text, a list of field names and a 32-bit result limit read
				// with read_long.
				BookViewListener listener = BookViewListenerHelper.read(_input);
				String query = _input.read_string();
				String[] requested_fields = stringlistHelper.read(_input);
				int max_results = _input.read_long();
				getBookView(opid, listener, query, requested_fields, max_results);
				_output = handler.createReply();
				break;
			}

			// getChanges
			case 8:
			{
				opid = _input.read_long();
				String change_id = _input.read_string();
				getChanges(opid, change_id);
				_output = handler.createReply();
				break;
			}

			// getContactList
			case 9:
			{
				opid = _input.read_long();
				String query = _input.read_string();
				getContactList(opid, query);
				_output = handler.createReply();
				break;
			}

			// getSupportedFields
			case 10:
			{
				opid = _input.read_long();
				getSupportedFields(opid);
				_output = handler.createReply();
				break;
			}

			// getRequiredFields
			case 11:
			{
				opid = _input.read_long();
				getRequiredFields(opid);
				_output = handler.createReply();
				break;
			}

			// getSupportedAuthMethods
			case 12:
			{
				opid = _input.read_long();
				getSupportedAuthMethods(opid);
				_output = handler.createReply();
				break;
			}

			// getStaticCapabilities
			case 13:
			{
				String _result = null;
				// The result is computed before the reply exists, so if getStaticCapabilities
				// throws, no reply stream is created and the exception leaves _invoke.
				_result = getStaticCapabilities();
				_output = handler.createReply();
				_output.write_string(_result);
				break;
			}

			// getName
			case 14:
			{
				String _result = null;
				_result = getName();
				_output = handler.createReply();
				_output.write_string(_result);
				break;
			}

			// cancelOperation
			case 15:
			{
				// The call status returned by cancelOperation is written with CallStatusHelper,
				// the same helper the listener dispatcher uses to read statuses.
				CallStatus _result = null;
				_result = cancelOperation();
				_output = handler.createReply();
				CallStatusHelper.write(_output, _result);
				break;
			}

			case 16: // ref
			{
				ref();
				_output = handler.createReply();
				break;
			}

			case 17: // unref
			{
				unref();
				_output = handler.createReply();
				break;
			}

			case 18: // queryInterface
			{
				// Reads the repository id to look up, then writes the returned Unknown reference
				// into the reply.
				String repoid = _input.read_string();
				Unknown _result = null;
				_result = queryInterface(repoid);
				_output = handler.createReply();
				UnknownHelper.write(_output, _result);
				break;
			}

			// Reachable only if the table gains an entry with no matching case.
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
		// A copy keeps callers from changing the shared static id array.
		return (String[]) ids.clone();
	}

	public Book _this()
	{
		// Narrows this servant's object reference to the Book interface so it can be handed to
		// clients.
		return BookHelper.narrow(super._this_object());
	}

	public Book _this(ORB orb)
	{
		return BookHelper.narrow(super._this_object(orb));
	}
}
