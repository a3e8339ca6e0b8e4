/*
 * Holds the IDL integer constant 1 as an interface field, which is implicitly public, static and
 * final.
 */
package GNOME.Evolution.Calendar;

public interface ADDED
{
   final static int value = (int)(1L);
} // interface ADDED
