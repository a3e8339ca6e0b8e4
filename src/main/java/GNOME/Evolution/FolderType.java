/*
 * Plain data record describing a folder type: naming and icon strings, a user-creatable flag, and
 * three arrays, all left null or false by the no-argument constructor.
 */
package GNOME.Evolution;

public final class FolderType   implements org.omg.CORBA.portable.IDLEntity
{
    public FolderType () {} // ctor


    /**
     * Arrays are stored by reference, not copied, so later changes to the caller's arrays show
     * through this object.
     */
    public FolderType (final String _name, final String _iconName, final String _displayName, final String _description, final boolean _userCreatable, final String[] _acceptedDndTypes, final String[] _exportedDndTypes, final UserCreatableItemType[] _userCreatableItemTypes) {
        name = _name;
        iconName = _iconName;
        displayName = _displayName;
        description = _description;
        userCreatable = _userCreatable;
        acceptedDndTypes = _acceptedDndTypes;
        exportedDndTypes = _exportedDndTypes;
        userCreatableItemTypes = _userCreatableItemTypes;
    } // ctor

    public String name = null;
    public String iconName = null;
    public String displayName = null;
    public String description = null;
    public boolean userCreatable = false;
    public String[] acceptedDndTypes = null;
    public String[] exportedDndTypes = null;
    public UserCreatableItemType[] userCreatableItemTypes = null;
}
