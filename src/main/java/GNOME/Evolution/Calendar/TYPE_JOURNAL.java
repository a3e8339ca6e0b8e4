/*
 * Journal type constant 4, the bit above TYPE_EVENT (1) and TYPE_TODO (2).
 */
package GNOME.Evolution.Calendar;

public abstract interface TYPE_JOURNAL
{
  public static final int value = 4;
}
