/*
 * Turns incoming CORBA requests for BookViewListener into calls on the abstract listener methods a
 * subclass supplies. _invoke maps the operation name to one of eight cases, reads the arguments in
 * declared order, calls the method, and then creates the reply. Only queryInterface writes a
 * result into that reply. The _this methods narrow this servant's object reference to
 * BookViewListener, and _all_interfaces reports the two repository ids the servant supports.
 */
package GNOME.Evolution.Addressbook;

import java.util.Hashtable;

public abstract class BookViewListenerPOA extends org.omg.PortableServer.Servant
  implements BookViewListenerOperations, org.omg.CORBA.portable.InvokeHandler
{
  public BookViewListener _this()
    {
      return BookViewListenerHelper.narrow(super._this_object());
    }

  public BookViewListener _this(org.omg.CORBA.ORB orb)
    {
      return BookViewListenerHelper.narrow(super._this_object(orb));
    }

  /**
   * Maps operation names to switch cases 0 through 7; filled once at class load and only read
   * afterwards.
   */
  private static Hashtable methods = new Hashtable();

  static
    {
      methods.put("notifyCardAdded", new java.lang.Integer(0));
      methods.put("notifyCardsRemoved", new java.lang.Integer(1));
      methods.put("notifyCardChanged", new java.lang.Integer(2));
      methods.put("notifySequenceComplete", new java.lang.Integer(3));
      methods.put("notifyStatusMessage", new java.lang.Integer(4));
      methods.put("ref", new java.lang.Integer(5));
      methods.put("unref", new java.lang.Integer(6));
      methods.put("queryInterface", new java.lang.Integer(7));
    }

  public org.omg.CORBA.portable.OutputStream
    _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler responseHandler)
    {
      org.omg.CORBA.portable.OutputStream out = null;
      // Example: notifyStatusMessage maps to 4, so one string is read and passed to
      // notifyStatusMessage, and an empty reply follows.
      java.lang.Integer __method = (java.lang.Integer)methods.get (method);
      // An unknown or misspelled name throws BAD_OPERATION before any argument is read.
      if (__method == null)
        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

      switch (__method.intValue ())
       {

         case 0:  // GNOME.Evolution.Addressbook.BookViewListener.notifyCardAdded
         {
           // Added and changed cards both arrive as a list decoded by VCardListHelper, while
           // removals carry ids decoded by CardIdListHelper.
           String[] cards = GNOME.Evolution.Addressbook.VCardListHelper.read (in);
           this.notifyCardAdded(cards);
           // The reply is built only after the listener method returns, so an exception from it
           // leaves _invoke before any reply exists.
           out = responseHandler.createReply();
           break;
         }

         case 1:  // GNOME.Evolution.Addressbook.BookViewListener.notifyCardsRemoved
         {
           String[] ids = GNOME.Evolution.Addressbook.CardIdListHelper.read (in);
           this.notifyCardsRemoved(ids);
           out = responseHandler.createReply();
           break;
         }

         case 2:  // GNOME.Evolution.Addressbook.BookViewListener.notifyCardChanged
         {
           String[] cards = GNOME.Evolution.Addressbook.VCardListHelper.read (in);
           this.notifyCardChanged(cards);
           out = responseHandler.createReply();
           break;
         }

         case 3:  // GNOME.Evolution.Addressbook.BookViewListener.notifySequenceComplete
         {
           // The status is decoded by the CallStatusHelper in BookViewListenerPackage, which
           // differs from the CallStatus type used by BookListener.
           GNOME.Evolution.Addressbook.BookViewListenerPackage.CallStatus status = GNOME.Evolution.Addressbook.BookViewListenerPackage.CallStatusHelper.read (in);
           this.notifySequenceComplete(status);
           out = responseHandler.createReply();
           break;
         }

         case 4:  // GNOME.Evolution.Addressbook.BookViewListener.notifyStatusMessage
         {
           String message = in.read_string();
           this.notifyStatusMessage(message);
           out = responseHandler.createReply();
           break;
         }

         case 5:  // Bonobo.Unknown.ref
         {
           this.ref();
           out = responseHandler.createReply();
           break;
         }

         case 6:  // Bonobo.Unknown.unref
         {
           this.unref();
           out = responseHandler.createReply();
           break;
         }

         case 7:  // Bonobo.Unknown.queryInterface
         {
           String repoid = in.read_string();
           Bonobo.Unknown $result = null;
           $result = this.queryInterface(repoid);
           out = responseHandler.createReply();
           // The result can only be written after createReply, and it is marshalled as an object
           // reference through UnknownHelper.
           Bonobo.UnknownHelper.write (out, $result);
           break;
         }

         default:
           throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       }

      return out;
    } // _invoke

  private static String[] ids = new String[]{"IDL:GNOME/Evolution/Addressbook/BookViewListener:1.0","IDL:Bonobo/Unknown:1.0"};
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
      // Returns a copy so callers cannot change the shared static id list.
      return (String[])ids.clone();
    }
} // class BookViewListenerPOA
