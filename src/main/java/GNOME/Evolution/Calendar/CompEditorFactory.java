/*
 * Declares the component editor factory interface, with its operations, Bonobo Unknown, and the
 * editor mode constants.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

/** Factory for calendar component editors. */
public interface CompEditorFactory 
    extends 
    CompEditorFactoryOperations, Unknown, org.omg.CORBA.portable.IDLEntity

{
  /* constants */
  int EDITOR_MODE_EVENT = 1;
  /**
   * Each mode is a distinct single bit: 1, 2, 4, 8.
   */
  int EDITOR_MODE_ALLDAY_EVENT = 2;
  int EDITOR_MODE_MEETING = 4;
  int EDITOR_MODE_TODO = 8;
};
