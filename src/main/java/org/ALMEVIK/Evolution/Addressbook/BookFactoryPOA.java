/*
 * Server-side skeleton for a backend factory. The ORB calls _invoke with an operation name, and a
 * static table maps that name to a case. Each case unmarshals the arguments, calls the
 * implementation and marshals the reply. Besides getBook it dispatches ref, unref and
 * queryInterface from the base interface, and subclasses or the tie supply the actual methods.
 */
package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;
import Bonobo.UnknownHelper;

import java.util.Hashtable;

import org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported;
import org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupportedHelper;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

abstract public class BookFactoryPOA extends Servant implements BookFactoryOperations, InvokeHandler
{
  /**
   * Filled once in the static block and only read afterwards; maps each accepted operation name to
   * its switch case.
   */
  private static Hashtable _methods = new Hashtable ();
  static
  {
    _methods.put ("getBook", new java.lang.Integer (0));
    _methods.put ("ref", new java.lang.Integer (1));
    _methods.put ("unref", new java.lang.Integer (2));
    _methods.put ("queryInterface", new java.lang.Integer (3));
  }
  public org.omg.CORBA.portable.OutputStream _invoke (String method,
                                org.omg.CORBA.portable.InputStream _input,
                                org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
    // A name missing from the table is rejected before any argument is read from the input.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       // org.ALMEVIK.Evolution.Addressbook.BookFactory.getBook
       case 0:  
       {
         try {
           // Arguments are read in the order the caller wrote them: the URI string first, then the
           // listener reference.
           String uri = (String)_input.read_string ();
           BookListener listener = BookListenerHelper.read (_input);
           Book __result = null;
           __result = this.getBook (uri, listener);
           out = handler.createReply();
           BookHelper.write (out, __result);
         } catch (ProtocolNotSupported ex) {
           out = handler.createExceptionReply ();
           ProtocolNotSupportedHelper.write (out, ex);
         }
         break;
       }
  
       // Bonobo.Unknown.ref
       case 1:  
       {
         this.ref();
         out = handler.createReply();
         break;
       }
  
       // Bonobo.Unknown.unref
       case 2:  
       {
         this.unref();
         out = handler.createReply();
         break;
       }
  
       // Bonobo.Unknown.queryInterface
       case 3:  
       {
         String repoid = (String)_input.read_string ();
         Unknown __result = null;
         __result = this.queryInterface (repoid);
         out = handler.createReply();
         UnknownHelper.write (out, __result);
         break;
       }
  
       // The table holds only codes 0 to 3, so a lookup never reaches this case.
       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    }

    return out;
  }

  private static String[] __ids = {
    "IDL:GNOME/Evolution/Addressbook/BookFactory:1.0",
    "IDL:Bonobo/Unknown:1.0"};

  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    // A copy is returned so callers cannot change the shared id list.
    return (String[])__ids.clone ();
  }

  public BookFactory _this() 
  {
    return BookFactoryHelper.narrow(super._this_object());
  }

  public BookFactory _this(org.omg.CORBA.ORB orb) 
  {
    return BookFactoryHelper.narrow(super._this_object(orb));
  }


} // class BookFactoryPOA
