/*
 * Plain data record for one folder, marshalled by FolderHelper field by field in declaration
 * order: six strings, then an int count, a boolean and a short.
 */
package GNOME.Evolution;

//
//   IDL:GNOME/Evolution/Folder:1.0
//
public final class Folder   implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Leaves strings null and numbers zero or false; FolderHelper.read starts from this and
     * overwrites every field from the stream.
     */
    public Folder () {} // ctor


    /**
     * Stores each argument as given, with no checks.
     */
    public Folder (final String _type, final String _description, final String _displayName, final String _physicalUri, final String _evolutionUri, final String _customIconName, final int _unreadCount, final boolean _canSyncOffline, final short _sortingPriority) {
        type = _type;
        description = _description;
        displayName = _displayName;
        physicalUri = _physicalUri;
        evolutionUri = _evolutionUri;
        customIconName = _customIconName;
        unreadCount = _unreadCount;
        canSyncOffline = _canSyncOffline;
        sortingPriority = _sortingPriority;
    } // ctor

    public String type = null;
    public String description = null;
    public String displayName = null;
    public String physicalUri = null;
    public String evolutionUri = null;
    public String customIconName = null;
    public int unreadCount = 0;
    public boolean canSyncOffline = false;
    public short sortingPriority = 0;
}
