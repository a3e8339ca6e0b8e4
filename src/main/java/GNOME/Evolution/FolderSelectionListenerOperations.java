/*
 * Callbacks a folder-selection listener handles: a folder chosen, or selection canceled.
 */
package GNOME.Evolution;

//
//   IDL:GNOME/Evolution/FolderSelectionListener:1.0
//
public interface FolderSelectionListenerOperations
{
    void notifySelected(final Folder folder);
    void notifyCanceled();
}
