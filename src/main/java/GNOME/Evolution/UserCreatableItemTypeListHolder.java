/*
 * Holder for an array of item-type structs used as an out or inout parameter. _read replaces the
 * whole array, and _write and _type delegate to the list helper.
 */
package GNOME.Evolution;

public final class UserCreatableItemTypeListHolder
    implements org.omg.CORBA.portable.Streamable
{
    public UserCreatableItemType[] value = null;

    public UserCreatableItemTypeListHolder() {}
    public UserCreatableItemTypeListHolder(UserCreatableItemType[] initialValue)
    {
	value = initialValue;
    }
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
	value = UserCreatableItemTypeListHelper.read(istream);
    }
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
	UserCreatableItemTypeListHelper.write(ostream,value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
	return UserCreatableItemTypeListHelper.type();
    }
}
