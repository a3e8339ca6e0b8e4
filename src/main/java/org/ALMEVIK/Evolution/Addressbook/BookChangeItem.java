package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.portable.IDLEntity;

/**
 * This structure represents a specific change on a backend of an
 * addressbook.  It specifies if the change made to the contact is that it
 * was added, modified, or deleted, and the associated vcard for the
 * contact.
 * 
 */
public final class BookChangeItem implements IDLEntity
{
  
  /** Whether the contact was added, modified, or deleted. */
  public BookChangeType changeType = null;
  
  /** The contact that changed, represented as a vcard */
  public String vcard = null;
  
  
  /** Default constructor */
  public BookChangeItem()
  { 
  } // BookChangeItem()
  
  
  /** Constructor with fields initialised */
  public BookChangeItem(BookChangeType _changeType, String _vcard)
  {
    // Both values are stored as given with no null check, so passing null leaves that field as
    // empty as the no-argument constructor does.
    changeType = _changeType;
    vcard = _vcard;
  } // BookChangeItem(BookChangeType _changeType, String _vcard)
  
  
} // final class BookChangeItem
