/*
 * Server-side skeleton that receives remote Storage requests and routes each one to the abstract
 * StorageOperations methods a subclass implements. A shared static table turns the request name
 * into an index, and the arguments are read from the request stream in declared order. The
 * operation then runs, and its result or declared exception is written into a reply obtained from
 * the ResponseHandler. The class also reports the repository ids it supports and gives typed
 * Storage references for this servant.
 */
package Bonobo;

import Bonobo.StoragePackage.NameExists;
import Bonobo.StoragePackage.NameExistsHelper;
import Bonobo.StoragePackage.NoPermission;
import Bonobo.StoragePackage.NoPermissionHelper;
import Bonobo.StoragePackage.NotEmpty;
import Bonobo.StoragePackage.NotEmptyHelper;
import Bonobo.StoragePackage.NotFound;
import Bonobo.StoragePackage.NotFoundHelper;
import Bonobo.StoragePackage.NotStorage;
import Bonobo.StoragePackage.NotStorageHelper;
import Bonobo.StoragePackage.NotStream;
import Bonobo.StoragePackage.NotStreamHelper;

import java.util.Hashtable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Concrete servants extend this class, or use StoragePOATie to forward calls to a separate
 * StorageOperations object.
 */
public abstract class StoragePOA extends Servant implements StorageOperations, InvokeHandler
{
	/**
	 * Maps every operation name, including those inherited from Unknown, to its case index in
	 * _invoke. It is filled once when the class loads and only read afterward. Names must match
	 * the request names exactly; for example, a request named "rename" yields 7.
	 */
	private static Hashtable _methods = new Hashtable();
	static {
		_methods.put("getInfo", new Integer(0));
		_methods.put("setInfo", new Integer(1));
		_methods.put("openStream", new Integer(2));
		_methods.put("openStorage", new Integer(3));
		_methods.put("copyTo", new Integer(4));
		_methods.put("listContents", new Integer(5));
		_methods.put("erase", new Integer(6));
		_methods.put("rename", new Integer(7));
		_methods.put("commit", new Integer(8));
		_methods.put("revert", new Integer(9));
		_methods.put("unImplemented1", new Integer(10));
		_methods.put("unImplemented2", new Integer(11));
		_methods.put("ref", new Integer(12));
		_methods.put("unref", new Integer(13));
		_methods.put("queryInterface", new Integer(14));
	}

	/**
	 * Returns the reply stream built by the chosen case: either a normal reply carrying the result
	 * or an exception reply carrying a declared user exception.
	 */
	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in, ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		Integer __method = (Integer)_methods.get(method);
		// An operation name that is not in the table is rejected with BAD_OPERATION, marked
		// COMPLETED_MAYBE, before any argument is read.
		if (__method == null) {
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}
		switch (__method.intValue()) {
			case 0:
			{
				// Arguments must be read in the same order the caller wrote them: the path string
				// first, then the field mask.
				try {
					String path = (String) in.read_string();
					int mask = Bonobo.StorageInfoFieldsHelper.read(in);
					Bonobo.StorageInfo result = null;
					result = getInfo(path, mask);
					// The reply is created only after the operation returns, so a thrown exception
					// never leaves a half-written normal reply.
					out = handler.createReply();
					Bonobo.StorageInfoHelper.write(out, result);
				    // Every try and catch path ends in break. Without it, control would fall
				    // through into the next case and run another operation.
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					// Each declared exception gets an exception reply and is written by its own
					// helper, so the caller receives the typed exception rather than a system
					// error.
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				} catch (NotFound ex) {
					out = handler.createExceptionReply();
					NotFoundHelper.write(out, ex);
					break;
				} catch (Bonobo.StoragePackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.NotSupportedHelper.write(out, ex);
					break;
				}
			}
			case 1:
			{
				try {
					String path = (String) in.read_string();
					// setInfo takes three arguments, read as path, then StorageInfo record, then
					// mask. Swapping any two reads would misparse the request.
					Bonobo.StorageInfo info = Bonobo.StorageInfoHelper.read(in);
					int mask = Bonobo.StorageInfoFieldsHelper.read(in);
					setInfo(path, info, mask);
					out = handler.createReply();
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				} catch (NotFound ex) {
					out = handler.createExceptionReply();
					NotFoundHelper.write(out, ex);
					break;
				} catch (Bonobo.StoragePackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.NotSupportedHelper.write(out, ex);
					break;
				}
			}
			case 2:
			{
				try {
					String path = (String) in.read_string();
					// The open mode is read as an int through OpenModeHelper and passed unchanged
					// to the implementation.
					int mode = Bonobo.StoragePackage.OpenModeHelper.read(in);
					Bonobo.Stream result = null;
					result = openStream(path, mode);
					out = handler.createReply();
					// The returned Stream is written through StreamHelper as an object reference,
					// so the caller receives a handle to the opened stream.
					Bonobo.StreamHelper.write(out, result);
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NotFound ex) {
					out = handler.createExceptionReply();
					NotFoundHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				} catch (NotStream ex) {
					out = handler.createExceptionReply();
					NotStreamHelper.write(out, ex);
					break;
				} catch (NameExists ex) {
					out = handler.createExceptionReply();
					NameExistsHelper.write(out, ex);
					break;
				}
			}
			case 3:
			{
				try {
					String path = (String) in.read_string();
					int mode = Bonobo.StoragePackage.OpenModeHelper.read(in);
					Bonobo.Storage result = null;
					result = openStorage(path, mode);
					out = handler.createReply();
					Bonobo.StorageHelper.write(out, result);
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NotFound ex) {
					out = handler.createExceptionReply();
					NotFoundHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				} catch (NotStorage ex) {
					out = handler.createExceptionReply();
					NotStorageHelper.write(out, ex);
					break;
				} catch (NameExists ex) {
					out = handler.createExceptionReply();
					NameExistsHelper.write(out, ex);
					break;
				}
			}
			case 4:
			{
				try {
					// The target storage arrives as an object reference, so copyTo works against
					// whatever storage object the caller names.
					Bonobo.Storage target = Bonobo.StorageHelper.read(in);
					copyTo(target);
					out = handler.createReply();
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				}
			}
			case 5:
			{
				try {
					String path = (String) in.read_string();
					int mask = Bonobo.StorageInfoFieldsHelper.read(in);
					Bonobo.StorageInfo[] result = null;
					result = listContents(path, mask);
					out = handler.createReply();
					// The array result is written as a DirectoryList sequence, so an empty array
					// sends a sequence with zero entries.
					Bonobo.StoragePackage.DirectoryListHelper.write(out, result);
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NotStorage ex) {
					out = handler.createExceptionReply();
					NotStorageHelper.write(out, ex);
					break;
				} catch (NotFound ex) {
					out = handler.createExceptionReply();
					NotFoundHelper.write(out, ex);
					break;
				} catch (Bonobo.StoragePackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.NotSupportedHelper.write(out, ex);
					break;
				}
			}
			case 6:
			{
				try {
					String path = (String) in.read_string();
					erase(path);
					out = handler.createReply();
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				} catch (NotFound ex) {
					out = handler.createExceptionReply();
					NotFoundHelper.write(out, ex);
					break;
				} catch (NotEmpty ex) {
					out = handler.createExceptionReply();
					NotEmptyHelper.write(out, ex);
					break;
				}
			}
			case 7:
			{
				try {
					// The old name is read before the new one, matching the parameter order of
					// rename.
					String path_name = (String) in.read_string();
					String new_path_name = (String) in.read_string();
					rename(path_name, new_path_name);
					out = handler.createReply();
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NameExists ex) {
					out = handler.createExceptionReply();
					NameExistsHelper.write(out, ex);
					break;
				} catch (NotFound ex) {
					out = handler.createExceptionReply();
					NotFoundHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				}
			}
			case 8:
			{
				try {
					// commit and revert take no arguments, so nothing is read from the input
					// stream before the call.
					commit();
					out = handler.createReply();
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				} catch (Bonobo.StoragePackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.NotSupportedHelper.write(out, ex);
					break;
				}
			}
			case 9:
			{
				try {
					revert();
					out = handler.createReply();
				    break;
				} catch (Bonobo.StoragePackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.IOErrorHelper.write(out, ex);
					break;
				} catch (NoPermission ex) {
					out = handler.createExceptionReply();
					NoPermissionHelper.write(out, ex);
					break;
				} catch (Bonobo.StoragePackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StoragePackage.NotSupportedHelper.write(out, ex);
					break;
				}
			}
			case 10:
			{
				// Cases 10 to 14 have no catch blocks because these operations declare no user
				// exceptions. An unchecked exception thrown here propagates out of _invoke to the
				// ORB.
				unImplemented1();
				out = handler.createReply();
			    break;
			}
			case 11:
			{
				unImplemented2();
				out = handler.createReply();
			    break;
			}
			case 12:
			{
				// ref and unref come from UnknownOperations and send back an empty reply.
				ref();
				out = handler.createReply();
			    break;
			}
			case 13:
			{
				unref();
				out = handler.createReply();
			    break;
			}
			case 14:
			{
				String repoid = (String) in.read_string();
				Unknown result = null;
				// queryInterface receives a repository id string, and its Unknown result is
				// written with UnknownHelper.
				result = queryInterface(repoid);
				out = handler.createReply();
				UnknownHelper.write(out, result);
			    break;
			}
			default:
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); 
		}
		return out;
	}

	/**
	 * Repository ids this servant answers to, most derived first: Storage, then the inherited
	 * Unknown interface.
	 */
	private static String[] __ids = {
		"IDL:Bonobo/Storage:1.0",
		"IDL:Bonobo/Unknown:1.0"
	};

	/**
	 * Returns a copy so callers cannot alter the shared static array. Any Throwable is rethrown
	 * unchanged through rethrow.
	 */
	public String[] _all_interfaces(POA poa, byte[] objectId)
		{ try { return (String[])__ids.clone(); } catch (Throwable e) { throw rethrow(e); } }

	/**
	 * Gets the object reference for this servant and narrows it to the typed Storage interface;
	 * the overload below uses the given ORB.
	 */
	public Storage _this ( ) { return StorageHelper.narrow(super._this_object()); }
	public Storage _this ( ORB orb ) { return StorageHelper.narrow(super._this_object(orb)); }
	/**
	 * Casts the Throwable to a type parameter that the call site infers as unchecked, so a checked
	 * exception can leave without being declared or wrapped. The cast is erased at run time, so
	 * the original object is thrown.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T { throw (T)thrown; }

} // Bonobo.StoragePOA
