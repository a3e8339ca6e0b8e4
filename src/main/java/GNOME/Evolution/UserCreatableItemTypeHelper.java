/*
 * Marshals the item-type struct for CORBA. read and write move its seven fields to or from a
 * stream in a fixed order. type builds and caches the struct's type code, and insert and extract
 * wrap a value in an Any using the same routines.
 */
package GNOME.Evolution;

public abstract class UserCreatableItemTypeHelper
{
    private static String  _id = "IDL:GNOME/Evolution/UserCreatableItemType:1.0";
    /**
     * Cached type code: built on the first call to type, then returned as is.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set while the type code is being built. A re-entrant call to type during the build gets a
     * recursive type code for this id instead of starting the build again.
     */
    private static boolean	__active = false;

    public static void insert (org.omg.CORBA.Any a, GNOME.Evolution.UserCreatableItemType that)
    {
	// Writes the value to a fresh stream, then loads the Any from that stream's input view
	// together with the struct type code.
	org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
	a.type (type ());
	write (out, that);
	a.read_value (out.create_input_stream (), type ());
    }

    public static GNOME.Evolution.UserCreatableItemType extract (org.omg.CORBA.Any a)
    {
	return read (a.create_input_stream ());
    }

    synchronized public static org.omg.CORBA.TypeCode type ()
    {
	// type is already synchronized on this helper. The inner lock on TypeCode.class is also shared
	// with any other code that locks that class.
	if (__typeCode == null) {
	    synchronized(org.omg.CORBA.TypeCode.class) {
		if (__typeCode == null) {
		    if (__active) {
			return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
		    }
		    __active = true;
		    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[7];
		    org.omg.CORBA.TypeCode _tcOf_members0 = null;
		    // A bound of 0 makes an unbounded string type code; every string member here uses
		    // this.
		    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc(0);
		    _members0[0] = new org.omg.CORBA.StructMember(
		    "id",
		    _tcOf_members0,
		    null);
		    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc(0);
		    _members0[1] = new org.omg.CORBA.StructMember(
		    "description",
		    _tcOf_members0,
		    null);
		    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc(0);
		    _members0[2] = new org.omg.CORBA.StructMember(
		    "menuDescription",
		    _tcOf_members0,
		    null);
		    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc(0);
		    _members0[3] = new org.omg.CORBA.StructMember(
		    "tooltip",
		    _tcOf_members0,
		    null);
		    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.tk_char);
		    _members0[4] = new org.omg.CORBA.StructMember(
		    "menuShortcut",
		    _tcOf_members0,
		    null);
		    // The icon member's type code comes from IconHelper, which is the call that could
		    // re-enter while __active is set.
		    _tcOf_members0 = GNOME.Evolution.IconHelper.type ();
		    _members0[5] = new org.omg.CORBA.StructMember(
		    "icon",
		    _tcOf_members0,
		    null);
		    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc(0);
		    _members0[6] = new org.omg.CORBA.StructMember(
		    "folderType",
		    _tcOf_members0,
		    null);
		    // The member array order must match the field order used by read and write.
		    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc(GNOME.Evolution.UserCreatableItemTypeHelper.id(),"UserCreatableItemType",_members0);
		    __active = false;
		}
	    }
	}
	return __typeCode;
    }
    public static String id() {
	return _id;
    }

    /**
     * Fields are read in exactly the order write emits them. Reordering either side makes the
     * stream be misread.
     */
    public static GNOME.Evolution.UserCreatableItemType read (org.omg.CORBA.portable.InputStream istream)
    {
	GNOME.Evolution.UserCreatableItemType value = new GNOME.Evolution.UserCreatableItemType ();
	value.id = istream.read_string();
	value.description = istream.read_string();
	value.menuDescription = istream.read_string();
	value.tooltip = istream.read_string();
	value.menuShortcut = istream.read_char();
	value.icon = GNOME.Evolution.IconHelper.read(istream);
	value.folderType = istream.read_string();
	return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, GNOME.Evolution.UserCreatableItemType value)
    {
	// write struct UserCreatableItemType
	ostream.write_string(value.id);
	ostream.write_string(value.description);
	ostream.write_string(value.menuDescription);
	ostream.write_string(value.tooltip);
	// The char is written even when it is the zero default, so the field count on the wire stays
	// fixed.
	ostream.write_char(value.menuShortcut);
	GNOME.Evolution.IconHelper.write(ostream,value.icon);
	ostream.write_string(value.folderType);
    }
}
