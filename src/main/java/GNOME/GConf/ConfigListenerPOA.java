/*
 * Receives remote calls for the listener interface on a POA servant and turns each one into a call
 * on an abstract operation that a subclass or tie supplies. The ORB hands _invoke an operation
 * name and an input stream. The name is looked up in a static table to get a case index, the case
 * reads the arguments from the stream in declared order, runs the operation, and returns an empty
 * reply stream. _all_interfaces and _this give the ORB the repository id and a typed reference for
 * this servant.
 */
package GNOME.GConf;

import java.util.Hashtable;

import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.Servant;

public abstract class ConfigListenerPOA extends Servant
	implements ConfigListenerOperations, InvokeHandler
{
  /**
   * Shared by every instance and filled once when the class loads. Each index must match a case
   * label in _invoke.
   */
  private static Hashtable _methods = new Hashtable ();
  static
  {
    _methods.put ("notify", new Integer (0));
    _methods.put ("ping", new Integer (1));
    _methods.put ("update_listener", new Integer (2));
    _methods.put ("invalidate_cached_values", new Integer (3));
    _methods.put ("drop_all_caches", new Integer (4));
  }
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
						     org.omg.CORBA.portable.InputStream in,
						     org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An operation name not in the table gives null, and the request ends with BAD_OPERATION
    // before any argument is read.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0: // GNOME/GConf/ConfigListener/notify
       {
         // Arguments are read in the exact order the caller wrote them, so reordering these reads
         // would misparse the stream.
         GNOME.GConf.ConfigDatabase db = GNOME.GConf.ConfigDatabaseHelper.read (in);
         int cnxn = in.read_ulong ();
         String where = in.read_string ();
         GNOME.GConf.ConfigValue value = GNOME.GConf.ConfigValueHelper.read (in);
         boolean is_default = in.read_boolean ();
         boolean is_writable = in.read_boolean ();
         // The wire name notify goes to _notify because Java's Object.notify is final and cannot
         // be overridden.
         _notify (db, cnxn, where, value, is_default, is_writable);
         out = $rh.createReply();
         break;
       }

       case 1: // GNOME/GConf/ConfigListener/ping
       {
         ping ();
         out = $rh.createReply();
         break;
       }

       case 2: // GNOME/GConf/ConfigListener/update_listener
       {
         GNOME.GConf.ConfigDatabase db = GNOME.GConf.ConfigDatabaseHelper.read (in);
         String old_address = in.read_string ();
         int old_cnxn = in.read_ulong ();
         String new_address = in.read_string ();
         int new_cnxn = in.read_ulong ();
         update_listener (db, old_address, old_cnxn, new_address, new_cnxn);
         out = $rh.createReply();
         break;
       }

       case 3: // GNOME/GConf/ConfigListener/invalidate_cached_values
       {
         GNOME.GConf.ConfigDatabase db = GNOME.GConf.ConfigDatabaseHelper.read (in);
         String[] where = GNOME.GConf.ConfigListenerPackage.KeyListHelper.read (in);
         invalidate_cached_values (db, where);
         out = $rh.createReply();
         break;
       }

       case 4: // GNOME/GConf/ConfigListener/drop_all_caches
       {
         drop_all_caches ();
         out = $rh.createReply();
         break;
       }

       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:GNOME/GConf/ConfigListener:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  public ConfigListener _this() 
  {
    return ConfigListenerHelper.narrow(
    super._this_object());
  }

  public ConfigListener _this(org.omg.CORBA.ORB orb) 
  {
    return ConfigListenerHelper.narrow(
    super._this_object(orb));
  }


} // class ConfigListenerPOA
