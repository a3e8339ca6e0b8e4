package GNOME.Evolution.Addressbook;

import Bonobo.UnknownOperations;

import GNOME.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported;

// IDL:GNOME/Evolution/Addressbook/BookFactory:1.0
public interface BookFactoryOperations extends UnknownOperations
{
    // IDL:GNOME/Evolution/Addressbook/BookFactory/openBook:1.0
    public void openBook (java.lang.String uri, BookListener listener) throws ProtocolNotSupported;
} // interface BookFactoryOperations
