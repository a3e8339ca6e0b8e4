/*
 * Declares the Book requests a servant must handle, alongside ref, unref and queryInterface
 * inherited from Bonobo's UnknownOperations.
 */
package GNOME.Evolution.Addressbook;

public interface BookOperations extends Bonobo.UnknownOperations
{
    void getVCard(String id);
    void authenticateUser(String user, String passwd, String authMethod);
    void addCard(String vcard);
    void removeCards(String[] Id);
    void modifyCard(String vcard);
    void getCursor(String query);
    void getBookView(GNOME.Evolution.Addressbook.BookViewListener listener, String query);
    void getChanges(GNOME.Evolution.Addressbook.BookViewListener listener, String change_id);
    void getCompletionView(GNOME.Evolution.Addressbook.BookViewListener listener, String query);
    void checkConnection();
    void getSupportedFields();
    void getSupportedAuthMethods();
    /**
     * Twelve of the operations are void; only this one and getName return a value, which BookPOA
     * writes into the reply.
     */
    String getStaticCapabilities();
    String getName();
} // interface BookOperations
