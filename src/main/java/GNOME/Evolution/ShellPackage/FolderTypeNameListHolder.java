/*
 * Carries a string array through CORBA streams. _read replaces the array reference with one
 * decoded by FolderTypeNameListHelper, _write encodes the current array with that helper, and
 * _type returns the helper's TypeCode.
 */
package GNOME.Evolution.ShellPackage;

	//  Holder for FolderTypeNameList. 
public final class FolderTypeNameListHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null; _write passes whatever is here straight to the helper, so set it before writing.
   */
  public String value[] = null;

  public FolderTypeNameListHolder ()
  {
  }

  public FolderTypeNameListHolder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.ShellPackage.FolderTypeNameListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.ShellPackage.FolderTypeNameListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.ShellPackage.FolderTypeNameListHelper.type ();
  }

}
