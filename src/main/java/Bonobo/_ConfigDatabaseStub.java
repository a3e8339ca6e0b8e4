/*
 * Client-side CORBA stub for the ConfigDatabase interface, which turns each Java call into a
 * remote request. Each method opens a request named after the operation, writes its arguments in
 * declaration order, invokes it, and decodes the reply. User exceptions come back as an
 * ApplicationException; their repository id is matched against the ones the operation declares and
 * rebuilt with the matching helper, and any other id becomes MARSHAL. On RemarshalException a
 * method calls itself again with the same arguments, and every method releases its reply stream in
 * finally. Java serialization carries the remote reference as its stringified form and reattaches
 * a delegate on read.
 */
package Bonobo;

import Bonobo.ConfigDatabasePackage.DBFlags;
import Bonobo.ConfigDatabasePackage.DBFlagsHelper;
import Bonobo.PropertyBagPackage.BackendFailed;
import Bonobo.PropertyBagPackage.BackendFailedHelper;
import Bonobo.PropertyBagPackage.InvalidType;
import Bonobo.PropertyBagPackage.InvalidTypeHelper;
import Bonobo.PropertyBagPackage.NotFound;
import Bonobo.PropertyBagPackage.NotFoundHelper;
import Bonobo.PropertyBagPackage.ReadOnly;
import Bonobo.PropertyBagPackage.ReadOnlyHelper;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * ObjectImpl holds the delegate that _request, _invoke and _releaseReply forward to, so a stub has
 * no working connection until a delegate has been set, either by the ORB or by readObject below.
 */
public class _ConfigDatabaseStub extends org.omg.CORBA.portable.ObjectImpl implements 
	Bonobo.ConfigDatabase
{
	public boolean 
	isWriteable()
	{	InputStream _in = null;
		try {
			// The true flag asks for a reply. The name follows the IDL convention for an attribute
			// getter, which is why it reads _get_isWriteable and not isWriteable.
			OutputStream _out = _request("_get_isWriteable", true);
			_in = _invoke(_out);
			boolean _result = _in.read_boolean();
			return _result;
		} catch(ApplicationException _ex) {
			// The exception's stream is kept in _in only so finally can release it. This operation
			// declares no user exceptions, so every id ends in MARSHAL.
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			// The ORB throws RemarshalException to ask for the same request to be sent again, for
			// example after the target has been forwarded. Each retry is a new recursive call with
			// its own request and stream.
			return isWriteable();
		} finally {
			_releaseReply(_in);
		}
	} 
	public String[] 
	getDirs(String dir) 
		throws 
		NotFound, BackendFailed

 
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getDirs", true);
			_out.write_string(dir);
			_in = _invoke(_out);
			// KeyListHelper decodes the reply as a sequence of strings, one per key name.
			String[] _result = KeyListHelper.read(_in);
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			// Ids are compared as exact strings, including the version suffix, so a server that
			// sent a different version of the id would land in the MARSHAL branch.
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			// Any id not listed above, including a user exception this operation does not declare,
			// is reported as MARSHAL with the id as its message.
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getDirs(dir);
		} finally {
			_releaseReply(_in);
		}
	}
	public boolean 
	hasDir(String dir) 
		throws 
		BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("hasDir", true);
			_out.write_string(dir);
			_in = _invoke(_out);
			// The boolean is read directly from the reply, with no helper needed.
			boolean _result = _in.read_boolean();
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return hasDir(dir);
		} finally {
			_releaseReply(_in);
		}
	}
	public void 
	removeValue(String key) 
		throws 
		BackendFailed
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("removeValue", true);
			_out.write_string(key);
			_in = _invoke(_out);
			// Returning inside try still runs finally, so the reply stream is released before the
			// caller resumes.
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			// The retry runs inside this catch, so this attempt's finally runs only after the
			// retry has finished. _in is still null here because _invoke threw before assigning
			// it.
			removeValue(key);
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	removeDir(String dir) 
		throws 
		BackendFailed

 
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("removeDir", true);
			_out.write_string(dir);
			// Unlike the other void methods there is no explicit return, but control still falls
			// through to finally with the same effect.
			_in = _invoke(_out);
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			removeDir(dir);
		} finally {
			_releaseReply(_in);
		}
	}
	public void 
	addDatabase(ConfigDatabase db, String key, DBFlags flags) 
		throws 
		BackendFailed
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("addDatabase", true);
			// The server decodes arguments in IDL order, so the database reference, key and flags
			// must be written in exactly this sequence.
			ConfigDatabaseHelper.write(_out, db);
			_out.write_string(key);
			DBFlagsHelper.write(_out, flags);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			addDatabase(db,key,flags);
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	sync() throws BackendFailed
	{	InputStream _in = null;
		try {
			// sync sends no arguments and expects an empty reply; only BackendFailed is
			// translated.
			OutputStream _out = _request("sync", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			sync();
		} finally {
			_releaseReply(_in);
		}
	}
	public void 
	unImplemented5()
	{	InputStream _in = null;
		try {
			// The unImplemented operations carry no arguments and return nothing, and any user
			// exception they raise becomes MARSHAL.
			OutputStream _out = _request("unImplemented5", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unImplemented5();
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	unImplemented6()
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("unImplemented6", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unImplemented6();
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	unImplemented7()
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("unImplemented7", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unImplemented7();
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	unImplemented8() 
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("unImplemented8", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unImplemented8();
		} finally {
			_releaseReply(_in);
		}
	} 
	
	public String[] 
	getKeys(String filter) 
		throws 
		NotFound, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getKeys", true);
			// The filter string is sent as is, and any matching is done by the server.
			_out.write_string(filter);
			_in = _invoke(_out);
			String[] _result = KeyListHelper.read(_in);
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getKeys(filter);
		} finally {
			_releaseReply(_in);
		}
	} 
	public org.omg.CORBA.TypeCode 
	getType(String key) 
		throws 
		NotFound, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getType", true);
			_out.write_string(key);
			_in = _invoke(_out);
			// The reply is a TypeCode describing the stored value's type, not the value itself.
			org.omg.CORBA.TypeCode _result = _in.read_TypeCode();
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getType(key);
		} finally {
			_releaseReply(_in);
		}
	} 
	public org.omg.CORBA.Any 
	getValue(String key) 
		throws 
		NotFound, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getValue", true);
			_out.write_string(key);
			_in = _invoke(_out);
			// read_any decodes both the type code and the value, so the caller can inspect the
			// Any's type before extracting it.
			org.omg.CORBA.Any _result = _in.read_any();
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getValue(key);
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	setValue(String key, org.omg.CORBA.Any value) 
		throws 
		NotFound, InvalidType, ReadOnly, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("setValue", true);
			_out.write_string(key);
			// write_any writes the value's type code ahead of its contents, which lets the server
			// raise InvalidType when the type does not fit the key.
			_out.write_any(value);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			// setValue declares four user exceptions, each checked in turn. Because the ids are
			// distinct, the order of the checks does not change which exception is thrown.
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/InvalidType:1.0"))
				throw InvalidTypeHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/ReadOnly:1.0"))
				throw ReadOnlyHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			setValue(key,value);
		} finally {
			_releaseReply(_in);
		}
	} 
	public Pair[] 
	getValues(String filter) 
		throws 
		NotFound, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getValues", true);
			_out.write_string(filter);
			_in = _invoke(_out);
			// PropertySetHelper decodes a sequence of Pair entries, the same wire type that
			// setValues writes.
			Pair[] _result = PropertySetHelper.read(_in);
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getValues(filter);
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	setValues(Pair[] set) 
		throws 
		InvalidType, ReadOnly, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("setValues", true);
			// The whole array goes out as one sequence in a single request, and no separate key
			// argument is written.
			PropertySetHelper.write(_out, set);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/InvalidType:1.0"))
				throw InvalidTypeHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/ReadOnly:1.0"))
				throw ReadOnlyHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			setValues(set);
		} finally {
			_releaseReply(_in);
		}
	} 
	public org.omg.CORBA.Any 
	getDefault(String key) 
		throws 
		NotFound, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getDefault", true);
			_out.write_string(key);
			_in = _invoke(_out);
			// The default is returned as an Any, decoded in the same way as getValue.
			org.omg.CORBA.Any _result = _in.read_any();
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getDefault(key);
		} finally {
			_releaseReply(_in);
		}
	} 
	public String 
	getDocTitle(String key) 
		throws 
		NotFound, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getDocTitle", true);
			_out.write_string(key);
			_in = _invoke(_out);
			// The title and the documentation text both come back as plain strings.
			String _result = _in.read_string();
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getDocTitle(key);
		} finally {
			_releaseReply(_in);
		}
	} 
	public String 
	getDoc(String key) 
		throws 
		NotFound, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getDoc", true);
			_out.write_string(key);
			_in = _invoke(_out);
			String _result = _in.read_string();
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getDoc(key);
		} finally {
			_releaseReply(_in);
		}
	} 
	public int 
	getFlags(String key) 
		throws 
		NotFound, BackendFailed

	{	InputStream _in = null;
		try {
			OutputStream _out = _request("getFlags", true);
			_out.write_string(key);
			_in = _invoke(_out);
			// PropertyFlagsHelper decodes the flags into a Java int, so testing individual flags
			// is left to the caller.
			int _result = PropertyFlagsHelper.read(_in);
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			if (_id.equals("IDL:Bonobo/PropertyBag/NotFound:1.0"))
				throw NotFoundHelper.read(_in);
			if (_id.equals("IDL:Bonobo/PropertyBag/BackendFailed:1.0"))
				throw BackendFailedHelper.read(_in);
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return getFlags(key);
		} finally {
			_releaseReply(_in);
		}
	} 
	
	public void 
	unImplemented1() 
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("unImplemented1", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unImplemented1();
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	unImplemented2() 
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("unImplemented2", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unImplemented2();
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	unImplemented3()
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("unImplemented3", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unImplemented3();
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	unImplemented4()
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("unImplemented4", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unImplemented4();
		} finally {
			_releaseReply(_in);
		}
	}
	
	public void 
	ref()
	{	InputStream _in = null;
		try {
			// ref and unref are forwarded as remote calls, and the stub keeps no count of its own.
			// Calling either one only changes state held by the server.
			OutputStream _out = _request("ref", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			ref();
		} finally {
			_releaseReply(_in);
		}
	} 
	public void 
	unref() 
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("unref", true);
			_in = _invoke(_out);
			return;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			unref();
		} finally {
			_releaseReply(_in);
		}
	} 
	public Unknown 
	queryInterface(String repoid) 
	{	InputStream _in = null;
		try {
			OutputStream _out = _request("queryInterface", true);
			// The repository id is sent as a plain string, and the returned reference is decoded
			// with UnknownHelper.
			_out.write_string(repoid);
			_in = _invoke(_out);
			Unknown _result = UnknownHelper.read(_in);
			return _result;
		} catch(ApplicationException _ex) {
			_in = _ex.getInputStream();
			String _id = _ex.getId();
			throw new MARSHAL(_id);
		} catch(RemarshalException _rm) {
			return queryInterface(repoid);
		} finally {
			_releaseReply(_in);
		}
	} 
	
	// Type-specific CORBA::Object operations
	private static String[] __ids = {
		"IDL:Bonobo/ConfigDatabase:1.0", "IDL:Bonobo/PropertyBag:1.0", "IDL:Bonobo/Unknown:1.0"};
		
	/**
	 * _ids is cloned so that callers cannot alter the shared static array. It lists the most
	 * derived id first, followed by the interfaces that ConfigDatabase extends.
	 */
	public String[] _ids()
	{ return (String[])__ids.clone(); }

	/**
	 * readObject expects a single UTF string holding the stringified reference that writeObject
	 * produced, and nothing else in the stream.
	 */
	private void readObject(java.io.ObjectInputStream s)
		throws java.io.IOException
	{
		 String str = s.readUTF();
		 String[] args = null;
		 java.util.Properties props = null;
		 // ORB.init with a null argument list and null properties creates a new ORB with default
		 // settings on each call, and that ORB then resolves the reference.
		 org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, props);
		 org.omg.CORBA.Object obj = orb.string_to_object(str);
		 // The cast requires string_to_object to return an ObjectImpl. Only the delegate is taken
		 // from the resolved object, and it is installed in this stub.
		 org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
		 _set_delegate(delegate);
	} 

	/**
	 * Serialization writes only the stringified reference, so the deserialized stub points at the
	 * same remote object and not at a local copy.
	 */
	private void writeObject(java.io.ObjectOutputStream s)
		throws java.io.IOException
	{
	 String[] args = null;
	 java.util.Properties props = null;
	 org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, props);
	 String str = orb.object_to_string(this);
	 // writeUTF fails with an exception if the encoded reference is longer than 65535 bytes.
	 s.writeUTF(str);
	}
} // class _ConfigDatabaseStub
