/*
 * Server-side skeleton for the storage registry CORBA interface. The ORB hands each incoming
 * request to _invoke, which looks up the operation name in a static table to get a case number.
 * That case reads the arguments from the request stream, calls the abstract operation a subclass
 * supplies, and writes either the result or a declared user exception into the reply. Names
 * missing from the table raise BAD_OPERATION. The class also reports the repository ids it
 * supports and narrows its own object reference to the typed interface.
 */
package GNOME.Evolution;

import java.util.Hashtable;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class StorageRegistryPOA
    extends Servant
    implements StorageRegistryOperations, org.omg.CORBA.portable.InvokeHandler
{

    /**
     * Maps each operation name to the case number used by the switch in _invoke. It is filled once
     * in the static block, so each number here must match its case label below.
     */
    private static Hashtable _methods = new Hashtable();
    static {
	_methods.put( "addStorage", new java.lang.Integer(0) );
	_methods.put( "getStorageList", new java.lang.Integer(1) );
	_methods.put( "getStorageByName", new java.lang.Integer(2) );
	_methods.put( "removeStorageByName", new java.lang.Integer(3) );
	_methods.put( "addListener", new java.lang.Integer(4) );
	_methods.put( "removeListener", new java.lang.Integer(5) );
	_methods.put( "getFolderByUri", new java.lang.Integer(6) );
	_methods.put( "ref", new java.lang.Integer(7) );
	_methods.put( "unref", new java.lang.Integer(8) );
	_methods.put( "queryInterface", new java.lang.Integer(9) );
    }
    /**
     * Handles one request. Arguments must be read in the order the caller wrote them. createReply
     * is called only after the operation returns, so a declared exception thrown by the operation
     * can still produce an exception reply instead.
     */
    public OutputStream _invoke( String method, InputStream _is, ResponseHandler rh ) {
	OutputStream _out = null;
	// method is the CORBA operation name, i.e. the one found in the IDL

	java.lang.Integer __method = (java.lang.Integer)_methods.get( method );
	// A name absent from the table, such as a misspelled operation, stops here and never reaches
	// the switch.
	if ( __method == null )
	    throw new org.omg.CORBA.BAD_OPERATION( 0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE );
	switch ( __method.intValue() ) {
	  case 0: // addStorage 
	    {
                try
                {
                    // The storage reference is read first and its name second, matching the
                    // argument order of addStorage.
                    Storage storage = StorageHelper.read(_is);
                    java.lang.String name = _is.read_string();
                    StorageListener _result = null;
                    _result = addStorage(storage, name);
                    _out = rh.createReply();
                    StorageListenerHelper.write(_out,_result);
                }
                catch (GNOME.Evolution.StorageRegistryPackage.Exists ex)
                {
                    // A duplicate registration arrives as Exists, and the client receives that
                    // user exception instead of a listener reference.
                    _out = rh.createExceptionReply();
                    GNOME.Evolution.StorageRegistryPackage.ExistsHelper.write(_out,ex);
                }
            }
	    break;

	  case 1: // getStorageList 
	    {
                Storage[] _result = null;
                _result = getStorageList();
                _out = rh.createReply();
                // The sequence helper writes the whole returned array as a single value.
                GNOME.Evolution.StorageRegistryPackage.StorageListHelper.write(_out,_result);
            }
	    break;

	  case 2: // getStorageByName 
	    {
                try
                {
                    java.lang.String name = _is.read_string();
                    Storage _result = null;
                    _result = getStorageByName(name);
                    _out = rh.createReply();
                    StorageHelper.write(_out,_result);
                }
                catch (GNOME.Evolution.StorageRegistryPackage.NotFound ex)
                {
                    // A name with no registered storage ends in NotFound, sent back as an
                    // exception reply.
                    _out = rh.createExceptionReply();
                    GNOME.Evolution.StorageRegistryPackage.NotFoundHelper.write(_out,ex);
                }
            }
	    break;

	  case 3: // removeStorageByName 
	    {
                try
                {
                    java.lang.String name = _is.read_string();
                    removeStorageByName(name);
                    // removeStorageByName returns nothing, so a successful reply has an empty
                    // body.
                    _out = rh.createReply();
                }
                catch (GNOME.Evolution.StorageRegistryPackage.NotFound ex)
                {
                    _out = rh.createExceptionReply();
                    GNOME.Evolution.StorageRegistryPackage.NotFoundHelper.write(_out,ex);
                }
            }
	    break;

	  case 4: // addListener 
	    {
                try
                {
                    // The listener arrives as an object reference and is unmarshalled by its own
                    // helper.
                    Bonobo.Listener listener = Bonobo.ListenerHelper.read(_is);
                    addListener(listener);
                    _out = rh.createReply();
                }
                catch (GNOME.Evolution.StorageRegistryPackage.AlreadyListening ex)
                {
                    // Registering a listener that is already registered gives AlreadyListening.
                    _out = rh.createExceptionReply();
                    GNOME.Evolution.StorageRegistryPackage.AlreadyListeningHelper.write(_out,ex);
                }
            }
	    break;

	  case 5: // removeListener 
	    {
                try
                {
                    Bonobo.Listener listener = Bonobo.ListenerHelper.read(_is);
                    removeListener(listener);
                    _out = rh.createReply();
                }
                catch (GNOME.Evolution.StorageRegistryPackage.NotFound ex)
                {
                    _out = rh.createExceptionReply();
                    GNOME.Evolution.StorageRegistryPackage.NotFoundHelper.write(_out,ex);
                }
            }
	    break;

	  case 6: // getFolderByUri 
	    {
                try
                {
                    java.lang.String uri = _is.read_string();
                    Folder _result = null;
                    _result = getFolderByUri(uri);
                    _out = rh.createReply();
                    FolderHelper.write(_out,_result);
                }
                catch (GNOME.Evolution.StorageRegistryPackage.NotFound ex)
                {
                    _out = rh.createExceptionReply();
                    GNOME.Evolution.StorageRegistryPackage.NotFoundHelper.write(_out,ex);
                }
            }
	    break;

	  case 7: // ref 
	    {
                // ref and unref take no arguments and return nothing, so each reply carries only
                // the completion of the call.
                ref();
                _out = rh.createReply();
            }
	    break;

	  case 8: // unref 
	    {
                unref();
                _out = rh.createReply();
            }
	    break;

	  case 9: // queryInterface 
	    {
                // The repository id string names the interface being asked for, and the result is
                // sent back as an Unknown reference.
                java.lang.String repoid = _is.read_string();
                Bonobo.Unknown _result = null;
                _result = queryInterface(repoid);
                _out = rh.createReply();
                Bonobo.UnknownHelper.write(_out,_result);
            }
	    break;

	  default:
	    // This is reached only if the table holds a number that has no case label.
	    throw new org.omg.CORBA.BAD_OPERATION( 0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE );
	}
	return _out;
    } // _invoke

    // Type-specific CORBA::Object operations
    private static String[] __ids = {
	"IDL:GNOME/Evolution/StorageRegistry:1.0", 
	"IDL:Bonobo/Unknown:1.0"};

    /**
     * Returns a clone, so callers cannot change the shared id array; the registry interface is
     * listed first, then Unknown.
     */
    public String [] _all_interfaces( POA poa, byte [] objectId )
    { return (String[])__ids.clone(); }

    /**
     * Gets the object reference for this servant through _this_object and narrows it to the typed
     * registry interface.
     */
    public StorageRegistry _this()
    {
	return StorageRegistryHelper.narrow(_this_object());
    }

    /**
     * Same as _this(), but uses the given ORB to obtain the reference.
     */
    public StorageRegistry _this(org.omg.CORBA.ORB orb)
    {
	return StorageRegistryHelper.narrow(_this_object(orb));
    }

}
