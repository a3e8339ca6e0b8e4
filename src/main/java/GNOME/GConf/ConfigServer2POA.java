/*
 * Server-side dispatch for the extended server interface. The ORB passes an operation name to
 * _invoke, and a static table turns it into a case index. The case reads any arguments, calls the
 * abstract operation, and writes the result into the reply. The table covers the new operation and
 * all six inherited from ConfigServer, so one servant answers both interfaces, and _all_interfaces
 * lists both repository ids.
 */
package GNOME.GConf;

import java.util.Hashtable;

import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.Servant;

public abstract class ConfigServer2POA extends Servant
	implements ConfigServer2Operations, InvokeHandler
{
  /**
   * Indexes here differ from ConfigServerPOA's table for the same names. Each index only has to
   * match a case label in this class.
   */
  private static Hashtable _methods = new Hashtable ();
  static
  {
    _methods.put ("get_database_for_addresses", new Integer (0));
    _methods.put ("get_default_database", new Integer (1));
    _methods.put ("get_database", new Integer (2));
    _methods.put ("add_client", new Integer (3));
    _methods.put ("remove_client", new Integer (4));
    _methods.put ("ping", new Integer (5));
    _methods.put ("shutdown", new Integer (6));
  }
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
						     org.omg.CORBA.portable.InputStream in,
						     org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // A name missing from the table raises BAD_OPERATION before any argument is read.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0: // GNOME/GConf/ConfigServer2/get_database_for_addresses
       {
         String[] addresses = GNOME.GConf.ConfigServer2Package.AddressListHelper.read (in);
         GNOME.GConf.ConfigDatabase $result = null;
         $result = get_database_for_addresses (addresses);
         // The reply stream must exist before the result can be written to it, so createReply
         // comes after the call and before ConfigDatabaseHelper.write.
         out = $rh.createReply();
         GNOME.GConf.ConfigDatabaseHelper.write (out, $result);
         break;
       }

       case 1: // GNOME/GConf/ConfigServer/get_default_database
       {
         GNOME.GConf.ConfigDatabase $result = null;
         $result = get_default_database ();
         out = $rh.createReply();
         GNOME.GConf.ConfigDatabaseHelper.write (out, $result);
         break;
       }

       case 2: // GNOME/GConf/ConfigServer/get_database
       {
         String address = in.read_string ();
         GNOME.GConf.ConfigDatabase $result = null;
         $result = get_database (address);
         out = $rh.createReply();
         GNOME.GConf.ConfigDatabaseHelper.write (out, $result);
         break;
       }

       case 3: // GNOME/GConf/ConfigServer/add_client
       {
         GNOME.GConf.ConfigListener client = GNOME.GConf.ConfigListenerHelper.read (in);
         add_client (client);
         out = $rh.createReply();
         break;
       }

       case 4: // GNOME/GConf/ConfigServer/remove_client
       {
         GNOME.GConf.ConfigListener client = GNOME.GConf.ConfigListenerHelper.read (in);
         remove_client (client);
         out = $rh.createReply();
         break;
       }

       case 5: // GNOME/GConf/ConfigServer/ping
       {
         // The int result goes out as a CORBA long, which is 32 bits like a Java int.
         int $result = (int)0;
         $result = ping ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       case 6: // GNOME/GConf/ConfigServer/shutdown
       {
         // shutdown gets an empty reply once the operation returns. If it throws, the exception
         // propagates and no reply is created here.
         shutdown ();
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
    "IDL:GNOME/GConf/ConfigServer2:1.0", 
    "IDL:GNOME/GConf/ConfigServer:1.0"};

  /**
   * The most derived id comes first, then the base id. A copy is returned so callers cannot alter
   * the shared static array.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  public ConfigServer2 _this() 
  {
    return ConfigServer2Helper.narrow(
    super._this_object());
  }

  /**
   * Passes the ORB to _this_object, then narrows the resulting reference to ConfigServer2.
   */
  public ConfigServer2 _this(org.omg.CORBA.ORB orb) 
  {
    return ConfigServer2Helper.narrow(
    super._this_object(orb));
  }


} // class ConfigServer2POA
