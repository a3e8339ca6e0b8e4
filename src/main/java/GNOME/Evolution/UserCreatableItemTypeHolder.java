/*
 * Holder for a single item-type struct used as an out or inout parameter. _read replaces value and
 * _write marshals it, both through UserCreatableItemTypeHelper, which also supplies the type code.
 */
package GNOME.Evolution;

public final class UserCreatableItemTypeHolder
    implements org.omg.CORBA.portable.Streamable
{
    public UserCreatableItemType value = null;

    public UserCreatableItemTypeHolder() {}
    public UserCreatableItemTypeHolder(UserCreatableItemType initialValue)
    {
	value = initialValue;
    }
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
	value = UserCreatableItemTypeHelper.read(i);
    }
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
	UserCreatableItemTypeHelper.write(o,value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
	return UserCreatableItemTypeHelper.type();
    }
}
