/*
 * Server-side skeleton for the CalView CORBA interface. The ORB passes each request to _invoke,
 * which maps the operation name to an index, unmarshals any arguments, calls the abstract
 * operation a subclass supplies and marshals the reply. _all_interfaces lists the supported
 * repository IDs, and _this narrows the servant's object reference to a typed CalView.
 */
package org.ALMEVIK.Evolution.Calendar;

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

public abstract class CalViewPOA extends Servant
  implements CalViewOperations, InvokeHandler
{

  /* Maps operation names to their dispatch index in _invoke */
  private static Hashtable methods = new Hashtable();
  /**
   * Indices must match the case labels in _invoke, so a new operation needs an entry in both
   * places.
   */
  static
  {
    methods.put ("start", new Integer (0));
    methods.put ("ref", new Integer (1));
    methods.put ("unref", new Integer (2));
    methods.put ("queryInterface", new Integer (3));
  }

  private static String [] ids = {
    "IDL:GNOME/Evolution/Calendar/CalView:1.0", 
    "IDL:Bonobo/Unknown:1.0"
  };

  public OutputStream _invoke (
              String method, 
              InputStream in, 
              ResponseHandler rh)
  {
    OutputStream out = null;
    // An unknown name, such as a misspelt operation, yields null and raises BAD_OPERATION before
    // any argument is read.
    Integer ismethod = (Integer) methods.get(method);
    if (ismethod == null)
      throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

    switch (ismethod.intValue ())
    {
      case 0: 
      {
        start ();
        out = rh.createReply ();
        break;
      }

      case 1: 
      {
        ref ();
        out = rh.createReply ();
        break;
      }

      case 2: 
      {
        unref ();
        out = rh.createReply ();
        break;
      }

      case 3: 
      {
        // The single string argument is read before the reply exists, and the result is written
        // only after createReply, so it lands in the reply body.
        String repoid = in.read_string ();
        Unknown result = null;

        result = queryInterface (repoid);
        out = rh.createReply ();
        UnknownHelper.write (out,result);
        break;
      }

      default: 
        throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  }

  public String [] _all_interfaces (POA poa, byte [] objectId)
  {
    try {
      // Returns a copy, so callers cannot alter the shared static array.
      return (String [])ids.clone ();
    } 
    
    catch (Throwable e) 
    {
      throw rethrow (e);
    }
  
  }

  public org.ALMEVIK.Evolution.Calendar.CalView _this ()
  {
    return CalViewHelper.narrow (super._this_object ());
  }

  public org.ALMEVIK.Evolution.Calendar.CalView _this (ORB orb) 
  {
    return CalViewHelper.narrow (super._this_object (orb));
  }

  /* Rethrows any throwable without having to declare it */
  private static <T extends Throwable> RuntimeException rethrow (
                                                        Throwable t)
    throws T
  {
    // The unchecked cast lets any Throwable escape without a throws clause; the RuntimeException
    // return type only lets callers write throw rethrow(e).
    throw (T) t;
  }

}
