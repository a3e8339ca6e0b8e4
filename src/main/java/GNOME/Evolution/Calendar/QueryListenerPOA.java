/*
 * Server-side skeleton that turns incoming QueryListener requests into calls on the abstract
 * operations. _invoke looks the operation name up in the static _methods table, unmarshals the
 * arguments in parameter order, calls the matching method, and builds the reply. Subclasses such
 * as QueryListenerPOATie supply the implementations.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;
import Bonobo.UnknownHelper;

import GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus;
import GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatusHelper;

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

public abstract class QueryListenerPOA
  extends Servant
  implements QueryListenerOperations, InvokeHandler
{
  // Maps operation names to their dispatch index in _invoke
  private static Hashtable _methods = new Hashtable();
  
  static
  {
    _methods.put("notifyObjUpdated", new Integer(0));
    _methods.put("notifyObjRemoved", new Integer(1));
    _methods.put("notifyQueryDone", new Integer(2));
    _methods.put("notifyEvalError", new Integer(3));
    _methods.put("ref", new Integer(4));
    _methods.put("unref", new Integer(5));
    _methods.put("queryInterface", new Integer(6));
  }
  
  /**
   * Repository IDs this servant supports, the most derived first; _all_interfaces hands out copies
   * so the shared array stays unchanged.
   */
  private static String[] __ids = { "IDL:GNOME/Evolution/Calendar/QueryListener:1.0", "IDL:Bonobo/Unknown:1.0" };
  
  public OutputStream _invoke(String operation, InputStream input, ResponseHandler handler)
  {
    OutputStream reply = null;
    Integer index = (Integer)_methods.get(operation);
    // Any name not in _methods, such as a misspelt operation, is rejected before anything is read
    // from the stream.
    if (index == null) {
      throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }
    switch (index.intValue())
    {
    case 0: 
      // Arguments must be read in the same order the caller wrote them; read_long yields a 32-bit
      // Java int for each count.
      String[] uids = CalObjUIDSeqHelper.read(input);
      boolean queryInProgress = input.read_boolean();
      int scannedCount = input.read_long();
      int totalCount = input.read_long();
      notifyObjUpdated(uids, queryInProgress, scannedCount, totalCount);
      // The reply is created only after the call returns, so an exception from the implementation
      // propagates instead of producing an empty reply.
      reply = handler.createReply();
      break;
    case 1: 
      String uid = CalObjUIDHelper.read(input);
      notifyObjRemoved(uid);
      reply = handler.createReply();
      break;
    case 2: 
      QueryDoneStatus status = QueryDoneStatusHelper.read(input);
      String doneErrorText = input.read_string();
      notifyQueryDone(status, doneErrorText);
      reply = handler.createReply();
      break;
    case 3: 
      String evalErrorText = input.read_string();
      notifyEvalError(evalErrorText);
      reply = handler.createReply();
      break;
    case 4: 
      ref();
      reply = handler.createReply();
      break;
    case 5: 
      unref();
      reply = handler.createReply();
      break;
    case 6: 
      String repositoryId = input.read_string();
      Unknown result = null;
      result = queryInterface(repositoryId);
      reply = handler.createReply();
      // queryInterface is the only operation here with a return value, and it is marshalled into
      // the reply after the reply is created.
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
  
  public QueryListener _this()
  {
    // Narrows the reference from Servant._this_object() to the typed QueryListener interface.
    return QueryListenerHelper.narrow(super._this_object());
  }
  
  public QueryListener _this(ORB orb)
  {
    return QueryListenerHelper.narrow(super._this_object(orb));
  }
}
