/*
 * Serves the Bonobo Zoomable interface over CORBA by turning incoming requests into calls on the
 * abstract ZoomableOperations methods that a subclass supplies. _invoke maps the operation name to
 * an index through a static table, reads any arguments from the request stream, calls the matching
 * method, and writes its result into a reply stream taken from the ResponseHandler. Attribute
 * reads arrive under "_get_" names and are handled the same way as ordinary operations. The class
 * also reports its repository ids and narrows its own object reference to the Zoomable type.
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

public abstract class ZoomablePOA extends Servant
 implements ZoomableOperations, InvokeHandler
{
  // Maps operation names to the dispatch index used in _invoke
  private static Hashtable methodNumbers = new Hashtable ();
  /**
   * Runs once at class load. Each index here must match a case label in _invoke, so adding an
   * operation means adding both a table entry and a case.
   */
  static 
  {
    methodNumbers.put ("_get_level", new Integer (0));
    methodNumbers.put ("_get_minLevel", new Integer (1));
    methodNumbers.put ("_get_maxLevel", new Integer (2));
    methodNumbers.put ("_get_hasMinLevel", new Integer (3));
    methodNumbers.put ("_get_hasMaxLevel", new Integer (4));
    methodNumbers.put ("_get_isContinuous", new Integer (5));
    methodNumbers.put ("_get_preferredLevels", new Integer (6));
    methodNumbers.put ("_get_preferredLevelNames", new Integer (7));
    methodNumbers.put ("zoomIn", new Integer (8));
    methodNumbers.put ("zoomOut", new Integer (9));
    methodNumbers.put ("zoomFit", new Integer (10));
    methodNumbers.put ("zoomDefault", new Integer (11));
    methodNumbers.put ("setLevel", new Integer (12));
    methodNumbers.put ("setFrame", new Integer (13));
    methodNumbers.put ("unImplemented1", new Integer (14));
    methodNumbers.put ("unImplemented2", new Integer (15));
    methodNumbers.put ("unImplemented3", new Integer (16));
    methodNumbers.put ("unImplemented4", new Integer (17));
    methodNumbers.put ("ref", new Integer (18));
    methodNumbers.put ("unref", new Integer (19));
    methodNumbers.put ("queryInterface", new Integer (20));
  }

  /**
   * For example, "setLevel" maps to 12, so one float is read from in, setLevel is called, and an
   * empty reply is returned. A name not in the table throws BAD_OPERATION with COMPLETED_MAYBE
   * before anything is read or called.
   */
  public OutputStream _invoke (String method, InputStream in, ResponseHandler rh)
  {
    OutputStream out = null;
    Integer methodIndex = (Integer)methodNumbers.get (method);
    if (methodIndex == null)
      throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

    // The table holds exactly the indices 0 to 20, and each has a case. The default branch
    // therefore fires only if the table gains an index with no matching case.
    switch (methodIndex.intValue ())
    {
      case 0:  // Bonobo/Zoomable/_get_level
      {
        float $result = (float)0;
        // The implementation runs before createReply, so an exception it throws leaves _invoke
        // before any reply stream is created.
        $result = this.level ();
        out = rh.createReply();
        out.write_float ($result);
        break;
      }

      case 1:  // Bonobo/Zoomable/_get_minLevel
      {
        float $result = (float)0;
        $result = this.minLevel ();
        out = rh.createReply();
        out.write_float ($result);
        break;
      }

      case 2:  // Bonobo/Zoomable/_get_maxLevel
      {
        float $result = (float)0;
        $result = this.maxLevel ();
        out = rh.createReply();
        out.write_float ($result);
        break;
      }

      case 3:  // Bonobo/Zoomable/_get_hasMinLevel
      {
        boolean $result = false;
        $result = this.hasMinLevel ();
        out = rh.createReply();
        out.write_boolean ($result);
        break;
      }

      case 4:  // Bonobo/Zoomable/_get_hasMaxLevel
      {
        boolean $result = false;
        $result = this.hasMaxLevel ();
        out = rh.createReply();
        out.write_boolean ($result);
        break;
      }

      case 5:  // Bonobo/Zoomable/_get_isContinuous
      {
        boolean $result = false;
        $result = this.isContinuous ();
        out = rh.createReply();
        out.write_boolean ($result);
        break;
      }

      case 6:  // Bonobo/Zoomable/_get_preferredLevels
      {
        float $result[] = null;
        $result = this.preferredLevels ();
        out = rh.createReply();
        // Sequence results go through their helper classes rather than a single primitive write.
        ZoomLevelListHelper.write (out, $result);
        break;
      }

      case 7:  // Bonobo/Zoomable/_get_preferredLevelNames
      {
        String $result[] = null;
        $result = this.preferredLevelNames ();
        out = rh.createReply();
        ZoomLevelNameListHelper.write (out, $result);
        break;
      }

      case 8:  // Bonobo/Zoomable/zoomIn
      {
        // Void operations still call createReply, so the caller gets a normal reply with an empty
        // body.
        this.zoomIn ();
        out = rh.createReply();
        break;
      }

      case 9:  // Bonobo/Zoomable/zoomOut
      {
        this.zoomOut ();
        out = rh.createReply();
        break;
      }

      case 10:  // Bonobo/Zoomable/zoomFit
      {
        this.zoomFit ();
        out = rh.createReply();
        break;
      }

      case 11:  // Bonobo/Zoomable/zoomDefault
      {
        this.zoomDefault ();
        out = rh.createReply();
        break;
      }

      case 12:  // Bonobo/Zoomable/setLevel
      {
        // Arguments are read from in, in their declared order, before the implementation is
        // called.
        float zoom_level = in.read_float ();
        this.setLevel (zoom_level);
        out = rh.createReply();
        break;
      }

      case 13:  // Bonobo/Zoomable/setFrame
      {
        // The frame reference is read through its helper and passed to the implementation as it
        // is.
        ZoomableFrame zoomable_frame = ZoomableFrameHelper.read (in);
        this.setFrame (zoomable_frame);
        out = rh.createReply();
        break;
      }

      case 14:  // Bonobo/Zoomable/unImplemented1
      {
        this.unImplemented1 ();
        out = rh.createReply();
        break;
      }

      case 15:  // Bonobo/Zoomable/unImplemented2
      {
        this.unImplemented2 ();
        out = rh.createReply();
        break;
      }

      case 16:  // Bonobo/Zoomable/unImplemented3
      {
        this.unImplemented3 ();
        out = rh.createReply();
        break;
      }

      case 17:  // Bonobo/Zoomable/unImplemented4
      {
        this.unImplemented4 ();
        out = rh.createReply();
        break;
      }

      case 18:  // Bonobo/Zoomable/ref
      {
        this.ref ();
        out = rh.createReply();
        break;
      }

      case 19:  // Bonobo/Zoomable/unref
      {
        this.unref ();
        out = rh.createReply();
        break;
      }

      case 20:  // Bonobo/Zoomable/queryInterface
      {
        // The repository id string is read first; the Unknown reference returned by the
        // implementation is then written into the reply through UnknownHelper.
        String repoid = in.read_string ();
        Bonobo.Unknown $result = null;
        $result = this.queryInterface (repoid);
        out = rh.createReply();
        UnknownHelper.write (out, $result);
        break;
      }

      default:
        throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:Bonobo/Zoomable:1.0", 
    "IDL:Bonobo/Unknown:1.0"};

  /**
   * Returns a copy, so a caller that changes the array cannot alter the shared static list. The
   * most derived interface id comes first, followed by the Unknown id.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Narrows the reference from Servant._this_object() to Zoomable, using the helper.
   */
  public Zoomable _this() 
  {
    return ZoomableHelper.narrow(super._this_object());
  }

  /**
   * Same as the other _this, but the given ORB is passed to _this_object to obtain the reference.
   */
  public Zoomable _this(ORB orb) 
  {
    return ZoomableHelper.narrow(super._this_object(orb));
  }


} // class ZoomablePOA
