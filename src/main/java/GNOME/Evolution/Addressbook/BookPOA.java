/*
 * Turns incoming CORBA requests for the Book interface into calls on the abstract BookOperations
 * methods that a subclass supplies. _invoke looks the operation name up in a static table of
 * seventeen names and reads the arguments from the request stream in their declared order. It then
 * calls the matching method, creates the reply, and writes any return value into it. The _this
 * methods obtain an object reference for this servant and narrow it to Book. _all_interfaces
 * reports the two repository ids the servant supports.
 */
package GNOME.Evolution.Addressbook;

import java.util.Hashtable;

public abstract class BookPOA extends org.omg.PortableServer.Servant
  implements BookOperations, org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Uses the ORB the servant is already associated with; the overload below names the ORB
   * explicitly.
   */
  public Book _this()
    {
      return BookHelper.narrow(super._this_object());
    }

  public Book _this(org.omg.CORBA.ORB orb)
    {
      return BookHelper.narrow(super._this_object(orb));
    }

  /**
   * Maps each operation name to the case number in _invoke's switch; filled once when the class
   * loads and only read afterwards.
   */
  private static Hashtable methods = new Hashtable();

  static
    {
      methods.put("getVCard", new java.lang.Integer(0));
      methods.put("authenticateUser", new java.lang.Integer(1));
      methods.put("addCard", new java.lang.Integer(2));
      methods.put("removeCards", new java.lang.Integer(3));
      methods.put("modifyCard", new java.lang.Integer(4));
      methods.put("getCursor", new java.lang.Integer(5));
      methods.put("getBookView", new java.lang.Integer(6));
      methods.put("getChanges", new java.lang.Integer(7));
      methods.put("getCompletionView", new java.lang.Integer(8));
      methods.put("checkConnection", new java.lang.Integer(9));
      methods.put("getSupportedFields", new java.lang.Integer(10));
      methods.put("getSupportedAuthMethods", new java.lang.Integer(11));
      methods.put("getStaticCapabilities", new java.lang.Integer(12));
      methods.put("getName", new java.lang.Integer(13));
      methods.put("ref", new java.lang.Integer(14));
      methods.put("unref", new java.lang.Integer(15));
      methods.put("queryInterface", new java.lang.Integer(16));
    }

  public org.omg.CORBA.portable.OutputStream
    _invoke(String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler responseHandler)
    {
      org.omg.CORBA.portable.OutputStream out = null;
      // Example: a request named getName maps to 13, so the switch calls getName and writes the
      // returned string into the reply.
      java.lang.Integer __method = (java.lang.Integer)methods.get (method);
      // Names are matched exactly and case-sensitively, so an unknown name is rejected before any
      // argument is read.
      if (__method == null)
        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

      switch (__method.intValue ())
       {

         case 0:  // GNOME.Evolution.Addressbook.Book.getVCard
         {
           // The card id is decoded with CardIdHelper rather than read_string, so its wire form is
           // whatever that helper defines.
           String id = GNOME.Evolution.Addressbook.CardIdHelper.read (in);
           this.getVCard(id);
           // The reply is created only after the method returns, so an exception from the
           // implementation leaves _invoke before any reply is built here.
           out = responseHandler.createReply();
           break;
         }

         case 1:  // GNOME.Evolution.Addressbook.Book.authenticateUser
         {
           // The strings must be read in the order the caller wrote them (user, passwd, then
           // authMethod); reading them in another order hands each value to the wrong parameter.
           String user = in.read_string();
           String passwd = in.read_string();
           String authMethod = in.read_string();
           this.authenticateUser(user,passwd,authMethod);
           out = responseHandler.createReply();
           break;
         }

         case 2:  // GNOME.Evolution.Addressbook.Book.addCard
         {
           String vcard = GNOME.Evolution.Addressbook.VCardHelper.read (in);
           this.addCard(vcard);
           out = responseHandler.createReply();
           break;
         }

         case 3:  // GNOME.Evolution.Addressbook.Book.removeCards
         {
           // The whole id list is decoded by CardIdListHelper before removeCards is called.
           String[] Id = GNOME.Evolution.Addressbook.CardIdListHelper.read (in);
           this.removeCards(Id);
           out = responseHandler.createReply();
           break;
         }

         case 4:  // GNOME.Evolution.Addressbook.Book.modifyCard
         {
           String vcard = GNOME.Evolution.Addressbook.VCardHelper.read (in);
           this.modifyCard(vcard);
           out = responseHandler.createReply();
           break;
         }

         case 5:  // GNOME.Evolution.Addressbook.Book.getCursor
         {
           String query = in.read_string();
           this.getCursor(query);
           out = responseHandler.createReply();
           break;
         }

         case 6:  // GNOME.Evolution.Addressbook.Book.getBookView
         {
           // The listener arrives as an object reference and is narrowed by BookViewListenerHelper
           // before the query string is read that follows it.
           GNOME.Evolution.Addressbook.BookViewListener listener = GNOME.Evolution.Addressbook.BookViewListenerHelper.read (in);
           String query = in.read_string();
           this.getBookView(listener,query);
           out = responseHandler.createReply();
           break;
         }

         case 7:  // GNOME.Evolution.Addressbook.Book.getChanges
         {
           GNOME.Evolution.Addressbook.BookViewListener listener = GNOME.Evolution.Addressbook.BookViewListenerHelper.read (in);
           String change_id = in.read_string();
           this.getChanges(listener,change_id);
           out = responseHandler.createReply();
           break;
         }

         case 8:  // GNOME.Evolution.Addressbook.Book.getCompletionView
         {
           GNOME.Evolution.Addressbook.BookViewListener listener = GNOME.Evolution.Addressbook.BookViewListenerHelper.read (in);
           String query = in.read_string();
           this.getCompletionView(listener,query);
           out = responseHandler.createReply();
           break;
         }

         case 9:  // GNOME.Evolution.Addressbook.Book.checkConnection
         {
           // Operations without arguments read nothing from the stream and send an empty reply.
           this.checkConnection();
           out = responseHandler.createReply();
           break;
         }

         case 10:  // GNOME.Evolution.Addressbook.Book.getSupportedFields
         {
           this.getSupportedFields();
           out = responseHandler.createReply();
           break;
         }

         case 11:  // GNOME.Evolution.Addressbook.Book.getSupportedAuthMethods
         {
           this.getSupportedAuthMethods();
           out = responseHandler.createReply();
           break;
         }

         case 12:  // GNOME.Evolution.Addressbook.Book.getStaticCapabilities
         {
           String $result = null;
           $result = this.getStaticCapabilities();
           out = responseHandler.createReply();
           // The result can only be written after createReply, because the reply stream exists
           // only from that point.
           out.write_string($result);
           break;
         }

         case 13:  // GNOME.Evolution.Addressbook.Book.getName
         {
           String $result = null;
           $result = this.getName();
           out = responseHandler.createReply();
           out.write_string($result);
           break;
         }

         case 14:  // Bonobo.Unknown.ref
         {
           this.ref();
           out = responseHandler.createReply();
           break;
         }

         case 15:  // Bonobo.Unknown.unref
         {
           this.unref();
           out = responseHandler.createReply();
           break;
         }

         case 16:  // Bonobo.Unknown.queryInterface
         {
           String repoid = in.read_string();
           Bonobo.Unknown $result = null;
           $result = this.queryInterface(repoid);
           out = responseHandler.createReply();
           // The returned reference is marshalled as an object reference through UnknownHelper.
           Bonobo.UnknownHelper.write (out, $result);
           break;
         }

         default:
           throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
       }

      return out;
    } // _invoke

  /**
   * The most-derived interface is listed first, followed by the inherited Bonobo Unknown
   * interface.
   */
  private static String[] ids = new String[]{"IDL:GNOME/Evolution/Addressbook/Book:1.0","IDL:Bonobo/Unknown:1.0"};
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
      // Returns a copy so a caller that changes the array cannot alter the shared static list.
      return (String[])ids.clone();
    }
} // class BookPOA
