/*
 * Single-field struct whose inside flag defaults to false.
 */
package Bonobo.Gdk;

public final class FocusEvent implements org.omg.CORBA.portable.IDLEntity 
{
    public boolean inside = false;

    public FocusEvent()
    {
    }

    public FocusEvent(boolean _inside)
    {
        inside = _inside;
    }
}
