package com.peltetix.server.formats;

import java.text.ParseException;

/**
 * Fundamental interface describing necessary functions to work
 * with objects that are populated field by field.
 *
 * Objects must have a name.
 */
public interface VObject {
  /**
   * This method is a setter that gets called when objects
   * are being populated with values.  Here, objects determine
   * whether Field is used internally.  If Field wasn't
   * acted upon, returns false.
   *
   * @param        inField
   *                The field to add to this object.
   *
   * @return       true if field was acted upon else false
   */
  public boolean populateField(Field inField) throws ParseException; 

  /**
   * Returns the object name associated with this object (
   * ie VEVENT).
   */
  public String getObjectName();
  
  /**
   * @exception ChildNotSupportedException - if child objects not supported.
   *
   */
  public void addChild(VObject child) throws ChildNotSupportedException;
}
