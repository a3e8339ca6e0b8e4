/*
 * Server-side skeleton for ConfigDatabase: an abstract servant that turns each incoming request
 * into a call on the operations a subclass supplies. _invoke looks the operation name up in a
 * static table, reads the arguments from the request stream in the order the caller wrote them,
 * and calls the operation. It then writes either a normal reply with the result or an exception
 * reply for a declared user exception. The table and switch also cover every PropertyBag and
 * Unknown operation, so one servant answers requests aimed at any of the three interfaces listed
 * in __ids.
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

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class ConfigDatabasePOA extends Servant
 implements ConfigDatabaseOperations, InvokeHandler
{

  /**
   * Numbers 0 to 10 are ConfigDatabase's own operations, 11 to 24 PropertyBag's and 25 to 27
   * Unknown's; each must match a case in _invoke, and a name mapped here without a case ends in
   * the default branch.
   */
  private static Hashtable _methods = new Hashtable();
  static
  {
    // Attribute reads arrive under the prefixed name, so isWriteable is found as _get_isWriteable
    // and not by its Java name.
    _methods.put ("_get_isWriteable", new Integer (0));
    _methods.put ("getDirs", new Integer (1));
    _methods.put ("hasDir", new Integer (2));
    _methods.put ("removeValue", new Integer (3));
    _methods.put ("removeDir", new Integer (4));
    _methods.put ("addDatabase", new Integer (5));
    _methods.put ("sync", new Integer (6));
    _methods.put ("unImplemented5", new Integer (7));
    _methods.put ("unImplemented6", new Integer (8));
    _methods.put ("unImplemented7", new Integer (9));
    _methods.put ("unImplemented8", new Integer (10));
    _methods.put ("getKeys", new Integer (11));
    _methods.put ("getType", new Integer (12));
    _methods.put ("getValue", new Integer (13));
    _methods.put ("setValue", new Integer (14));
    _methods.put ("getValues", new Integer (15));
    _methods.put ("setValues", new Integer (16));
    _methods.put ("getDefault", new Integer (17));
    _methods.put ("getDocTitle", new Integer (18));
    _methods.put ("getDoc", new Integer (19));
    _methods.put ("getFlags", new Integer (20));
    _methods.put ("unImplemented1", new Integer (21));
    _methods.put ("unImplemented2", new Integer (22));
    _methods.put ("unImplemented3", new Integer (23));
    _methods.put ("unImplemented4", new Integer (24));
    _methods.put ("ref", new Integer (25));
    _methods.put ("unref", new Integer (26));
    _methods.put ("queryInterface", new Integer (27));
  }

  public OutputStream _invoke (String $method,
                               InputStream in,
                               ResponseHandler $rh)
  {
    OutputStream out = null;
    // Example: a request named getKeys maps to 11 and runs that case; a name absent from the table
    // throws BAD_OPERATION before any argument is read.
    Integer __method = (Integer)_methods.get ($method);
    if (__method == null)
      throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       // Bonobo/ConfigDatabase/_get_isWriteable
       case 0:
       {


         // isWriteable declares no exceptions, so there is no try here, and a runtime exception
         // leaves _invoke without a reply.
         boolean $result = false;
         $result = this.isWriteable ();
         out = $rh.createReply();
         out.write_boolean ($result);
         break;
       }

       // Bonobo/ConfigDatabase/getDirs
       case 1:
       {
         try {
           // The read sits inside the try, but only the declared user exceptions are caught; a
           // system exception raised while unmarshalling passes out of _invoke.
           String			dir = in.read_string();
           String			$result[] = null;
           $result = this.getDirs (dir);
           // createReply is called only after getDirs returns, so a thrown NotFound or
           // BackendFailed never leaves a half-written normal reply; the catch starts a fresh
           // exception reply instead.
           out = $rh.createReply();
           // The String array is sent as a KeyList sequence.
           KeyListHelper.write (out,$result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/ConfigDatabase/hasDir
       case 2:
       {
         try {
           String			dir = in.read_string();
           boolean			$result = false;
           $result = this.hasDir (dir);
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/ConfigDatabase/removeValue
       case 3:
       {
         try {
           String			key = in.read_string();

           this.removeValue (key);
           // Operations with no result answer with an empty normal reply when they succeed.
           out = $rh.createReply();
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/ConfigDatabase/removeDir
       case 4:
       {
         try {
           String			dir = in.read_string();

           this.removeDir (dir);
           out = $rh.createReply();
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/ConfigDatabase/addDatabase
       case 5:
       {
         try {
           // The three arguments must be read in declaration order, db then key then flags, or the
           // stream is misread.
           ConfigDatabase		db = ConfigDatabaseHelper.read (in);
           String			key = in.read_string();
           DBFlags			flags = DBFlagsHelper.read (in);

           this.addDatabase (db, key, flags);
           out = $rh.createReply();
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/ConfigDatabase/sync
       case 6:
       {
         try {

           // sync takes no arguments, so nothing is read before the call.
           this.sync ();
           out = $rh.createReply();
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/ConfigDatabase/unImplemented5
       case 7:
       {


         // The four unImplemented operations of this interface carry no arguments, result or
         // declared exception, so the reply is always empty.
         this.unImplemented5 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/ConfigDatabase/unImplemented6
       case 8:
       {


         this.unImplemented6 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/ConfigDatabase/unImplemented7
       case 9:
       {


         this.unImplemented7 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/ConfigDatabase/unImplemented8
       case 10:
       {


         this.unImplemented8 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/PropertyBag/getKeys
       case 11:
       {
         try {
           String			filter = in.read_string();
           String			$result[] = null;
           // filter reaches getKeys unchanged; how it selects keys is left to the implementation.
           $result = this.getKeys (filter);
           out = $rh.createReply();
           KeyListHelper.write (out,$result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/getType
       case 12:
       {
         try {
           String			key = in.read_string();
           TypeCode			$result = null;
           $result = this.getType (key);
           out = $rh.createReply();
           // The key's TypeCode is sent directly with write_TypeCode rather than through a helper.
           out.write_TypeCode ($result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/getValue
       case 13:
       {
         try {
           String			key = in.read_string();
           Any			$result = null;
           $result = this.getValue (key);
           out = $rh.createReply();
           // An Any carries its own TypeCode on the wire, so the caller can decode the value
           // without knowing its type in advance.
           out.write_any ($result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/setValue
       case 14:
       {
         try {
           String			key = in.read_string();
           // key is read before value because the caller wrote them in that order.
           Any			value = in.read_any();

           // setValue is the only operation here with four declared exceptions; each is sent back
           // with its own helper, so the caller learns which one occurred.
           this.setValue (key, value);
           out = $rh.createReply();
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (InvalidType ex) {
           out = $rh.createExceptionReply();
           InvalidTypeHelper.write (out,ex);
         } catch (ReadOnly ex) {
           out = $rh.createExceptionReply();
           ReadOnlyHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/getValues
       case 15:
       {
         try {
           String			filter = in.read_string();
           Pair			$result[] = null;
           $result = this.getValues (filter);
           out = $rh.createReply();
           // The Pair array is sent as a PropertySet sequence, the same type that setValues reads
           // in.
           PropertySetHelper.write (out,$result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/setValues
       case 16:
       {
         try {
           // Unlike setValue there is no NotFound catch, in line with the exceptions setValues
           // declares.
           Pair				set[] = PropertySetHelper.read (in);

           this.setValues (set);
           out = $rh.createReply();
         } catch (InvalidType ex) {
           out = $rh.createExceptionReply();
           InvalidTypeHelper.write (out,ex);
         } catch (ReadOnly ex) {
           out = $rh.createExceptionReply();
           ReadOnlyHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/getDefault
       case 17:
       {
         try {
           String			key = in.read_string();
           Any			$result = null;
           $result = this.getDefault (key);
           out = $rh.createReply();
           out.write_any ($result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/getDocTitle
       case 18:
       {
         try {
           String			key = in.read_string();
           String			$result = null;
           $result = this.getDocTitle (key);
           out = $rh.createReply();
           out.write_string ($result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/getDoc
       case 19:
       {
         try {
           String			key = in.read_string();
           String			$result = null;
           $result = this.getDoc (key);
           out = $rh.createReply();
           out.write_string ($result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/getFlags
       case 20:
       {
         try {
           String			key = in.read_string();
           int			$result = 0;
           $result = this.getFlags (key);
           out = $rh.createReply();
           // getFlags' int is sent as an IDL long, a 32-bit value, so the full int range fits.
           out.write_long ($result);
         } catch (NotFound ex) {
           out = $rh.createExceptionReply();
           NotFoundHelper.write (out,ex);
         } catch (BackendFailed ex) {
           out = $rh.createExceptionReply();
           BackendFailedHelper.write (out,ex);
         }
         break;
       }

       // Bonobo/PropertyBag/unImplemented1
       case 21:
       {


         this.unImplemented1 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/PropertyBag/unImplemented2
       case 22:
       {


         this.unImplemented2 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/PropertyBag/unImplemented3
       case 23:
       {


         this.unImplemented3 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/PropertyBag/unImplemented4
       case 24:
       {


         this.unImplemented4 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/Unknown/ref
       case 25:
       {


         // ref and unref return nothing and declare no exceptions; the empty reply only confirms
         // that the call returned.
         this.ref ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/Unknown/unref
       case 26:
       {


         this.unref ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/Unknown/queryInterface
       case 27:
       {
         String			repoid = in.read_string();
         Unknown			$result = null;


         $result = this.queryInterface (repoid);
         out = $rh.createReply();
         // The Unknown reference from queryInterface goes into the stream that createReply
         // returned, so the order of these two lines matters.
         UnknownHelper.write (out,$result);
         break;
       }

       default:
         // Reached only if the table maps a name to a number that has no case.
         throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke


  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:Bonobo/ConfigDatabase:1.0",
    "IDL:Bonobo/PropertyBag:1.0",
    "IDL:Bonobo/Unknown:1.0"};


  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    // Returns a copy so callers cannot change the shared id list; the same three ids are reported
    // whatever POA or object id is given.
    return (String[])__ids.clone();
  }


  public ConfigDatabase _this()
  {
    // Gets this servant's object reference through _this_object and narrows it to ConfigDatabase.
    return ConfigDatabaseHelper.narrow(
    super._this_object());
  }
  public ConfigDatabase _this(ORB orb)
  {
    // As _this(), but through _this_object(orb), which ties the servant to the given ORB first.
    return ConfigDatabaseHelper.narrow(
    super._this_object(orb));
  }


} // class ConfigDatabasePOA
