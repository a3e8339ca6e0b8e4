/*
 * Server-side base for a CalFactory servant. The ORB calls _invoke with an operation name, which a
 * static table maps to an index; the index selects the getCal, ref, unref or queryInterface method
 * that a subclass implements. Arguments are unmarshalled from the request stream in declaration
 * order, and the result or a declared user exception is written into a reply created through the
 * response handler. _this turns the activated servant into a narrowed CalFactory reference.
 */
package org.ALMEVIK.Evolution.Calendar;

public abstract class CalFactoryPOA extends org.omg.PortableServer.Servant
	implements org.ALMEVIK.Evolution.Calendar.CalFactoryOperations, org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Narrows the object reference for this servant through CalFactoryHelper. The overload below
   * passes the given ORB on to _this_object.
   */
  public org.ALMEVIK.Evolution.Calendar.CalFactory _this ()
  {
    return org.ALMEVIK.Evolution.Calendar.CalFactoryHelper.narrow (super._this_object ());
  }

  public org.ALMEVIK.Evolution.Calendar.CalFactory _this (org.omg.CORBA.ORB orb)
  {
    return org.ALMEVIK.Evolution.Calendar.CalFactoryHelper.narrow (super._this_object (orb));
  }

  /**
   * Maps each accepted operation name to the case index used by the switch in _invoke. Both must
   * be changed together when an operation is added.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    _methods.put ("getCal", new java.lang.Integer (0));
    _methods.put ("ref", new java.lang.Integer (1));
    _methods.put ("unref", new java.lang.Integer (2));
    _methods.put ("queryInterface", new java.lang.Integer (3));
  }
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An unknown operation name raises BAD_OPERATION with COMPLETED_MAYBE before anything is read
    // from the stream.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       case 0:  // GNOME/Evolution/Calendar/CalFactory/getCal
       {
         try {
           // Arguments must be read in getCal's declared order: the URI string, then the type as
           // an int, then the listener reference.
           String str_uri = in.read_string ();
           int type = org.ALMEVIK.Evolution.Calendar.CalObjTypeHelper.read (in);
           org.ALMEVIK.Evolution.Calendar.CalListener listener = org.ALMEVIK.Evolution.Calendar.CalListenerHelper.read (in);
           org.ALMEVIK.Evolution.Calendar.Cal $result = null;
           $result = this.getCal (str_uri, type, listener);
           // The normal reply is created only after getCal returns, so a user exception thrown by
           // getCal leads to an exception reply rather than a half-written normal one.
           out = $rh.createReply();
           org.ALMEVIK.Evolution.Calendar.CalHelper.write (out, $result);
         } catch (org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.NilListener $ex) {
           // Each declared user exception is marshalled by its own helper into an exception reply.
           // Any other exception propagates out of _invoke to the ORB.
           out = $rh.createExceptionReply ();
           org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.NilListenerHelper.write (out, $ex);
         } catch (org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.InvalidURI $ex) {
           out = $rh.createExceptionReply ();
           org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.InvalidURIHelper.write (out, $ex);
         } catch (org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.UnsupportedMethod $ex) {
           out = $rh.createExceptionReply ();
           org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.UnsupportedMethodHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // Bonobo/Unknown/ref
       {
         // ref and unref take no arguments and return nothing, so their reply has no body.
         this.ref ();
         out = $rh.createReply();
         break;
       }

       case 2:  // Bonobo/Unknown/unref
       {
         this.unref ();
         out = $rh.createReply();
         break;
       }

       case 3:  // Bonobo/Unknown/queryInterface
       {
         // The repository id to look up is the only argument; the resulting Bonobo.Unknown
         // reference is written back through its helper.
         String repoid = in.read_string ();
         Bonobo.Unknown $result = null;
         $result = this.queryInterface (repoid);
         out = $rh.createReply();
         Bonobo.UnknownHelper.write (out, $result);
         break;
       }

       default:
         // Reached only if _methods holds an index with no matching case.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:GNOME/Evolution/Calendar/CalFactory:1.0", 
    "IDL:Bonobo/Unknown:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns a copy, so callers cannot alter the shared static id array. The poa and objectId
    // arguments are not used.
    return (String[])__ids.clone ();
  }

} // class CalFactoryPOA
