/*
 * Server-side base for listener servants. _invoke looks up the requested operation name in a
 * static table, unmarshals the Result argument, calls the subclass's notifyResult and returns an
 * empty reply. Subclasses supply notifyResult, and _this returns the servant's reference narrowed
 * to ShellComponentListener.
 */
package GNOME.Evolution;

import java.util.Hashtable;

public abstract class ShellComponentListenerPOA extends org.omg.PortableServer.Servant
 implements ShellComponentListenerOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps operation names to the case numbers in _invoke; an entry and its case must be added
   * together.
   */
  private static Hashtable _methods = new Hashtable ();
  static
  {
    _methods.put ("notifyResult", new java.lang.Integer (0));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler responseHandler)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
    // An operation name that is not in the table raises BAD_OPERATION with completion status
    // MAYBE.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
      case 0:  // GNOME/Evolution/ShellComponentListener/notifyResult
      {
        GNOME.Evolution.ShellComponentListenerPackage.Result result = GNOME.Evolution.ShellComponentListenerPackage.ResultHelper.read (in);
        this.notifyResult (result);
        // notifyResult returns void, so the reply carries no values.
        out = responseHandler.createReply();
        break;
      }

      default:
        throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } 

  // Type strings for this class and its superclasses
  private static final String _type_ids[] = {
    "IDL:GNOME/Evolution/ShellComponentListener:1.0"
  };

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns a copy so that callers cannot change the shared id array.
    return (String[])_type_ids.clone ();
  }

  public ShellComponentListener _this()
  {
    return ShellComponentListenerHelper.narrow(
    super._this_object());
  }

  public ShellComponentListener _this(org.omg.CORBA.ORB orb)
  {
    return ShellComponentListenerHelper.narrow(
    super._this_object(orb));
  }


}
