/*
 * Server-side skeleton for Query, which offers only the inherited Unknown operations. _invoke maps
 * the operation name through _methods to a case, reads any arguments, calls the subclass
 * implementation, and builds the reply.
 */
package GNOME.Evolution.Calendar;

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

public abstract class QueryPOA
  extends Servant
  implements QueryOperations, InvokeHandler
{
  // Maps operation names to their dispatch index in _invoke
  private static Hashtable _methods = new Hashtable();
  
  static
  {
    _methods.put("ref", new Integer(0));
    _methods.put("unref", new Integer(1));
    _methods.put("queryInterface", new Integer(2));
  }
  
  /**
   * Returned as a copy by _all_interfaces; Query's own ID comes before the Bonobo/Unknown base.
   */
  private static String[] __ids = { "IDL:GNOME/Evolution/Calendar/Query:1.0", "IDL:Bonobo/Unknown:1.0" };
  
  public OutputStream _invoke(String operation, InputStream input, ResponseHandler handler)
  {
    OutputStream reply = null;
    Integer index = (Integer)_methods.get(operation);
    // Unknown names throw BAD_OPERATION before anything is read from the stream.
    if (index == null) {
      throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }
    switch (index.intValue())
    {
    case 0: 
      ref();
      reply = handler.createReply();
      break;
    case 1: 
      unref();
      reply = handler.createReply();
      break;
    case 2: 
      // The repository ID is the only argument of any Query operation; the resulting Unknown
      // reference is written after the reply is created.
      String repositoryId = input.read_string();
      Unknown result = null;
      result = queryInterface(repositoryId);
      reply = handler.createReply();
      UnknownHelper.write(reply, result);
      break;
    default: 
      throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }
    return reply;
  }
  
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return (String[])__ids.clone();
  }
  
  public Query _this()
  {
    // Narrows the generic object reference into the Query type.
    return QueryHelper.narrow(super._this_object());
  }
  
  public Query _this(ORB orb)
  {
    return QueryHelper.narrow(super._this_object(orb));
  }
}
