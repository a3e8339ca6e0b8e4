package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.CORBA.portable.IDLEntity;

// IDL:GNOME/Evolution/Addressbook/BookListener:1.0
public interface BookListener extends BookListenerOperations, Unknown, IDLEntity 
{
} // interface BookListener
