package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.CORBA.portable.IDLEntity;

// IDL:GNOME/Evolution/Addressbook/BookFactory:1.0
public interface BookFactory extends BookFactoryOperations, Unknown, IDLEntity 
{
} // interface BookFactory
