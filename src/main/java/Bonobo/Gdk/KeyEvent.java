/*
 * Plain data struct for a key event, with six public fields in the order KeyEventHelper marshals
 * them. The no-arg constructor leaves type and str null and the numbers at zero.
 */
package Bonobo.Gdk;

public final class KeyEvent implements org.omg.CORBA.portable.IDLEntity 
{
    public Bonobo.Gdk.KeyType type = null;
    public int time = 0;
    public short state = 0;
    public short keyval = 0;
    public short length = 0;
    public String str = null;

    public KeyEvent()
    {
    }

    public KeyEvent(Bonobo.Gdk.KeyType _type, int _time, short _state, short _keyval, short _length, String _str)
    {
        type = _type;
        time = _time;
        state = _state;
        keyval = _keyval;
        length = _length;
        str = _str;
    }
}
