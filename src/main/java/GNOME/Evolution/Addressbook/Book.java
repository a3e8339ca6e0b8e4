package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.CORBA.portable.IDLEntity;

// IDL:GNOME/Evolution/Addressbook/Book:1.0
public interface Book extends BookOperations, Unknown, IDLEntity 
{
} // interface Book
