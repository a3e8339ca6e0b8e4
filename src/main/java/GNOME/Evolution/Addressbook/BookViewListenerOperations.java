/*
 * Declares the five callbacks a book view listener receives, none returning a value, alongside
 * ref, unref and queryInterface inherited from Bonobo.
 */
package GNOME.Evolution.Addressbook;

public interface BookViewListenerOperations extends Bonobo.UnknownOperations
{
    void notifyCardAdded(String[] cards);
    void notifyCardsRemoved(String[] ids);
    void notifyCardChanged(String[] cards);
    void notifySequenceComplete(GNOME.Evolution.Addressbook.BookViewListenerPackage.CallStatus status);
    void notifyStatusMessage(String message);
} // interface BookViewListenerOperations
