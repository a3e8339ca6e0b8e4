package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.CORBA.portable.IDLEntity;

/**
 * A Book is the remote reference to the backend for an addressbook.  Use it
 * to perform operations on a set of contacts (such as deleting, modifying,
 * adding, etc.), or to acquire a view of a collection of contacts that match
 * a certain search criteria.
 * 
 */
public interface Book extends BookOperations, Unknown, IDLEntity
{
} // interface Book
