/*
 * Serves remote calls on a Stream object: the ORB hands `_invoke` an operation name and an
 * argument stream, and the name is mapped through a static table to a case number. Each case reads
 * that operation's arguments in order and calls the matching abstract operation, which a subclass
 * such as StreamPOATie supplies. It then writes either a normal reply carrying any result or an
 * exception reply for a declared failure. The name table and the id list are static, built once
 * when the class loads, and shared by every instance. A name missing from the table is rejected
 * with BAD_OPERATION before any argument is read.
 */
package Bonobo;

import Bonobo.StreamPackage.SeekType;
import Bonobo.StreamPackage.iobufHolder;

import org.omg.CORBA.CompletionStatus;

public abstract class StreamPOA
	extends org.omg.PortableServer.Servant
	implements StreamOperations,
		org.omg.CORBA.portable.InvokeHandler
{

	/** Maps operation names to the case numbers dispatched in _invoke. */
	private static java.util.Hashtable _methods = new java.util.Hashtable();

	 static {
		// create a table of method names
			_methods.put("getInfo",new java.lang.Integer(0));
			_methods.put("setInfo",new java.lang.Integer(1));
			_methods.put("read",new java.lang.Integer(2));
			_methods.put("write",new java.lang.Integer(3));
			_methods.put("seek",new java.lang.Integer(4));
			_methods.put("truncate",new java.lang.Integer(5));
			_methods.put("commit",new java.lang.Integer(6));
			_methods.put("revert",new java.lang.Integer(7));
			_methods.put("unImplemented1",new java.lang.Integer(8));
			_methods.put("unImplemented2",new java.lang.Integer(9));
			_methods.put("ref",new java.lang.Integer(10));
			_methods.put("unref",new java.lang.Integer(11));
			_methods.put("queryInterface",new java.lang.Integer(12));
		}

	/** Repository ids of the interfaces this servant implements. */
	private static java.lang.String[] ids = {
		"IDL:Bonobo/Stream:1.0","IDL:Bonobo/Unknown:1.0"
	};

	/** Dispatches an incoming request to the matching operation and returns the reply stream.
	* @see org.omg.CORBA.portable.InvokeHandler#_invoke
	*/
	public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, 
		org.omg.CORBA.portable.InputStream in, 
		org.omg.CORBA.portable.ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream out = null;

		// A name with no entry gives null here, so an unknown operation fails before the input
		// stream is touched.
		java.lang.Integer __method = (java.lang.Integer)_methods.get(method);
		if (__method == null)
		{
			throw new org.omg.CORBA.BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
		}

		switch (__method.intValue())
		{
			 // Bonobo::Stream::getInfo
			case 0:
			{
				try {
					// Arguments are read from `in` in the order the caller wrote them; this
					// operation has a single flags argument.
					int lookup_flags = StorageInfoFieldsHelper.read(in);

					StorageInfo __result = null;
					__result = this.getInfo(lookup_flags);
					// The reply is created only after getInfo returns normally, so a declared
					// exception thrown by it is caught below and becomes an exception reply
					// instead of a half-written normal reply.
					out = handler.createReply();
					StorageInfoHelper.write(out,__result);
				} catch (Bonobo.StreamPackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.IOErrorHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NoPermission ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NoPermissionHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NotSupportedHelper.write(out,ex);
				}
				break;
			}


			// Bonobo::Stream::setInfo
			case 1:
			{
				try {
					// The info value is read before the flags; reading them in the other order
					// would misparse the stream.
					StorageInfo info = StorageInfoHelper.read(in);
					int set_flags = StorageInfoFieldsHelper.read(in);
					
					this.setInfo(info,set_flags);
					out = handler.createReply();
				} catch (Bonobo.StreamPackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.IOErrorHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NoPermission ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NoPermissionHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NotSupportedHelper.write(out,ex);
				}
				break;
			}


			// Bonobo::Stream::read
			case 2:
			{
				try {
					// The count arrives as a CORBA long, a 32-bit signed int.
					int count = in.read_long();
					

					// The buffer is an out parameter: the holder starts empty, and only what the
					// implementation puts in `buffer.value` is sent back in the reply.
					iobufHolder buffer = new iobufHolder();
					this.read(count,buffer);
					out = handler.createReply();
					Bonobo.StreamPackage.iobufHelper.write(out,buffer.value);
				} catch (Bonobo.StreamPackage.NoPermission ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NoPermissionHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.IOErrorHelper.write(out,ex);
				}
				break;
			}


			// Bonobo::Stream::write
			case 3:
			{
				try {
					// The whole byte sequence is read from the stream before write is called.
					byte buffer[] = Bonobo.StreamPackage.iobufHelper.read(in);
					

					this.write(buffer);
					out = handler.createReply();
				} catch (Bonobo.StreamPackage.NoPermission ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NoPermissionHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.IOErrorHelper.write(out,ex);
				}
				break;
			}


			// Bonobo::Stream::seek
			case 4:
			{
				try {
					// Offset is read before whence, matching the parameter order of seek.
					int offset = in.read_long();
					SeekType whence = Bonobo.StreamPackage.SeekTypeHelper.read(in);
					

					int __result = 0;
					__result = this.seek(offset,whence);
					out = handler.createReply();
					// The int that seek returns is the reply's only body.
					out.write_long(__result);
				} catch (Bonobo.StreamPackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.IOErrorHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NotSupportedHelper.write(out,ex);
				}
				break;
			}


			// Bonobo::Stream::truncate
			case 5:
			{
				try {
					// The new size arrives as a 32-bit signed CORBA long.
					int newsize = in.read_long();
					

					this.truncate(newsize);
					out = handler.createReply();
				} catch (Bonobo.StreamPackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.IOErrorHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NoPermission ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NoPermissionHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NotSupportedHelper.write(out,ex);
				}
				break;
			}


			// Bonobo::Stream::commit
			case 6:
			{
				try {
					

					// Commit takes no arguments, so nothing is read from `in`.
					this.commit();
					out = handler.createReply();
				} catch (Bonobo.StreamPackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.IOErrorHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NoPermission ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NoPermissionHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NotSupportedHelper.write(out,ex);
				}
				break;
			}


			// Bonobo::Stream::revert
			case 7:
			{
				try {
					

					this.revert();
					out = handler.createReply();
				} catch (Bonobo.StreamPackage.IOError ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.IOErrorHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NoPermission ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NoPermissionHelper.write(out,ex);
				} catch (Bonobo.StreamPackage.NotSupported ex) {
					out = handler.createExceptionReply();
					Bonobo.StreamPackage.NotSupportedHelper.write(out,ex);
				}
				break;
			}

			 // Bonobo::Stream::unImplemented1
			case 8:{
				// Cases 8 to 12 have no try block because these operations declare no checked
				// exceptions; any exception they raise propagates out of `_invoke`.
				this.unImplemented1();
				out = handler.createReply();
				break;
			}
			 // Bonobo::Stream::unImplemented2
			case 9:{
				this.unImplemented2();
				out = handler.createReply();
				break;
			}
			// Bonobo::Unknown::ref
			case 10:{
				// These reference-count calls come from the Unknown interface and send back an
				// empty reply.
				this.ref();
				out = handler.createReply();
				break;
			}
			// Bonobo::Unknown::unref
			case 11:{
				this.unref();
				out = handler.createReply();
				break;
			}
			// Bonobo::Unknown::queryInterface
			case 12:
			{
				// The repository id string is the only argument; the Unknown reference returned by
				// queryInterface is written into the reply.
				String repoid = in.read_string();
				

				Unknown __result = null;
				__result = this.queryInterface(repoid);
				out = handler.createReply();
				UnknownHelper.write(out,__result);
				break;
			}

			// Reached only if the table maps a name to a number with no case here, so the table
			// and the switch must be kept in step when operations are added.
			default:
			throw new org.omg.CORBA.BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}
	/* textual type ID  */
    public java.lang.String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId){
		// Returns a copy so that callers changing the array cannot alter the shared static id
		// list.
		return (java.lang.String[])ids.clone();
	}

	public Stream _this(){
		// Turns the servant's object reference into the typed Stream interface.
		return StreamHelper.narrow(super._this_object());
	}

	public Stream _this(org.omg.CORBA.ORB orb){
		// Same as the no-argument form, but gets the reference through the given ORB.
		return StreamHelper.narrow(super._this_object(orb));
	}
}
