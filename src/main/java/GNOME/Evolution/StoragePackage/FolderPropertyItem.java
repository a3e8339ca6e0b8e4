/*
 * Plain data record of two strings and an icon held in public mutable fields.
 * FolderPropertyItemHelper reads and writes them in the order label, tooltip, icon.
 */
package GNOME.Evolution.StoragePackage;

//  Possible property dialog entry. 
public final class FolderPropertyItem
implements org.omg.CORBA.portable.IDLEntity
{
	public java.lang.String             label;
	public java.lang.String             tooltip;
	public GNOME.Evolution.Icon            icon;

	//  Constructors 

	/** Default Constructor */
	public FolderPropertyItem()
	{
		// Every field starts null; FolderPropertyItemHelper.read builds an item this way and then
		// fills each field from the stream.
		this.label = null;
		this.tooltip = null;
		this.icon = null;
	};	//  ctor

	/** Constructor with values */
	public FolderPropertyItem(java.lang.String _label, java.lang.String _tooltip, GNOME.Evolution.Icon _icon)
	{
		this.label = _label;
		this.tooltip = _tooltip;
		this.icon = _icon;
	};	//  ctor
}
