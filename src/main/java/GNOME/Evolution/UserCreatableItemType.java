/*
 * Data struct describing one user-creatable item type. Its public fields are listed in the order
 * the helper marshals them. menuShortcut defaults to the zero char and the other fields default to
 * null.
 */
package GNOME.Evolution;

public final class UserCreatableItemType
    implements org.omg.CORBA.portable.IDLEntity
{
    public String id = null;
    public String description = null;
    public String menuDescription = null;
    public String tooltip = null;
    public char menuShortcut = (char)0;
    public Icon icon = null;
    public String folderType = null;

    public UserCreatableItemType() {}
    public UserCreatableItemType(String _id,
				 String _description,
				 String _menuDescription,
				 String _tooltip,
				 char _menuShortcut,
				 Icon _icon,
				 String _folderType)
    {
	id = _id;
	description = _description;
	menuDescription = _menuDescription;
	tooltip = _tooltip;
	menuShortcut = _menuShortcut;
	icon = _icon;
	folderType = _folderType;
    }
}
