package GNOME.Evolution.Addressbook;

import Bonobo.UnknownOperations;

import GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus;

// IDL:GNOME/Evolution/Addressbook/BookListener:1.0
public interface BookListenerOperations extends UnknownOperations
{
    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCardCreated:1.0
    public void notifyCardCreated (CallStatus status, java.lang.String id);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCardsRemoved:1.0
    public void notifyCardsRemoved (CallStatus status);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCardModified:1.0
    public void notifyCardModified (CallStatus status);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyOpenBookProgress:1.0
    public void notifyOpenBookProgress (java.lang.String status_message, short percent);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyBookOpened:1.0
    public void notifyBookOpened (CallStatus status, Book book);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCardRequested:1.0
    public void notifyCardRequested (CallStatus status, java.lang.String card);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCursorRequested:1.0
    public void notifyCursorRequested (CallStatus status, CardCursor cursor);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyViewRequested:1.0
    public void notifyViewRequested (CallStatus status, BookView query);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyChangesRequested:1.0
    public void notifyChangesRequested (CallStatus status, BookView query);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyAuthenticationResult:1.0
    public void notifyAuthenticationResult (CallStatus status);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifySupportedFields:1.0
    public void notifySupportedFields (CallStatus status, java.lang.String[] fields);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifySupportedAuthMethods:1.0
    public void notifySupportedAuthMethods (CallStatus status, java.lang.String[] auth_methods);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyConnectionStatus:1.0
    public void notifyConnectionStatus (boolean connected);

    // IDL:GNOME/Evolution/Addressbook/BookListener/notifyWritable:1.0
    public void notifyWritable (boolean status);
} // interface BookListenerOperations
