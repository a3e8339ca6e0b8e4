/*
 * Wraps a string array of calendar object UIDs so it can travel as a CORBA out or inout parameter,
 * with marshalling and the TypeCode taken from CalObjUIDSeqHelper.
 */
package GNOME.Evolution.Calendar;

/** Holder for a sequence of calendar object UIDs. */
public final class CalObjUIDSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public String value[];

  public CalObjUIDSeqHolder()
  {
  }

  public CalObjUIDSeqHolder(String[] initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces the whole array with the sequence decoded from the stream.
    value = CalObjUIDSeqHelper.read(input);
  }

  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    CalObjUIDSeqHelper.write(output, value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return CalObjUIDSeqHelper.type();
  }
}
