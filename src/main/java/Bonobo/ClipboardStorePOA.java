/*
 * Server-side skeleton for the ClipboardStore interface: an abstract servant that takes an
 * incoming request by operation name and maps the name to a case number through a static table. It
 * then reads the arguments from the request stream, calls the matching operation that a subclass
 * implements, and writes the reply through the response handler. The operations inherited from
 * Unknown (ref, unref, queryInterface) go through the same switch, and _all_interfaces reports
 * both repository ids, so the object answers as either type.
 */
package Bonobo;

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

public abstract class ClipboardStorePOA extends Servant
 implements ClipboardStoreOperations, InvokeHandler
{

  /**
   * Shared by every instance and filled once when the class loads; each number must match a case
   * in _invoke, so adding an operation means adding both an entry here and a case below.
   */
  private static Hashtable _methods = new Hashtable();
  static
  {
    _methods.put ("fetchStream", new Integer (0));
    _methods.put ("fetchStorage", new Integer (1));
    _methods.put ("unImplemented1", new Integer (2));
    _methods.put ("unImplemented2", new Integer (3));
    _methods.put ("unImplemented3", new Integer (4));
    _methods.put ("unImplemented4", new Integer (5));
    _methods.put ("ref", new Integer (6));
    _methods.put ("unref", new Integer (7));
    _methods.put ("queryInterface", new Integer (8));
  }

  public OutputStream _invoke (String $method,
                               InputStream in,
                               ResponseHandler $rh)
  {
    OutputStream out = null;
    // A name missing from the table is rejected with BAD_OPERATION before any argument is read
    // from the stream.
    Integer __method = (Integer)_methods.get ($method);
    if (__method == null)
      throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       // Bonobo/ClipboardStore/fetchStream
       case 0:
       {
         // Arguments are read in the order the caller wrote them; reading linking_moniker before
         // source would misread the stream.
         PersistStream			source = PersistStreamHelper.read (in);
         Moniker			linking_moniker = MonikerHelper.read (in);


         // The reply is created only after the call returns, so an exception thrown by the
         // implementation leaves _invoke with no reply built here and passes on to the ORB.
         this.fetchStream (source, linking_moniker);
         // Operations with no result answer with an empty normal reply once they return.
         out = $rh.createReply();
         break;
       }

       // Bonobo/ClipboardStore/fetchStorage
       case 1:
       {
         PersistStorage			source = PersistStorageHelper.read (in);
         Moniker			linking_moniker = MonikerHelper.read (in);


         this.fetchStorage (source, linking_moniker);
         out = $rh.createReply();
         break;
       }

       // Bonobo/ClipboardStore/unImplemented1
       case 2:
       {


         this.unImplemented1 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/ClipboardStore/unImplemented2
       case 3:
       {


         this.unImplemented2 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/ClipboardStore/unImplemented3
       case 4:
       {


         this.unImplemented3 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/ClipboardStore/unImplemented4
       case 5:
       {


         this.unImplemented4 ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/Unknown/ref
       case 6:
       {


         this.ref ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/Unknown/unref
       case 7:
       {


         this.unref ();
         out = $rh.createReply();
         break;
       }

       // Bonobo/Unknown/queryInterface
       case 8:
       {
         String			repoid = in.read_string();
         Unknown			$result = null;


         // The result is written into the stream that createReply returns, so the reply must be
         // created before UnknownHelper.write runs.
         $result = this.queryInterface (repoid);
         out = $rh.createReply();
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
    "IDL:Bonobo/ClipboardStore:1.0",
    "IDL:Bonobo/Unknown:1.0"};


  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    // Returns a copy of the shared id array, so a caller changing the result cannot alter later
    // answers; the POA and object id are ignored, giving the same list for every object.
    return (String[])__ids.clone();
  }


  public ClipboardStore _this()
  {
    // Obtains this servant's object reference through Servant._this_object and narrows it to
    // ClipboardStore.
    return ClipboardStoreHelper.narrow(
    super._this_object());
  }
  public ClipboardStore _this(ORB orb)
  {
    // Same as _this(), but passes the ORB to _this_object so the servant is tied to that ORB
    // first.
    return ClipboardStoreHelper.narrow(
    super._this_object(orb));
  }


} // class ClipboardStorePOA
