/*
 * Event type constant 1, a bit distinct from TYPE_TODO (2) and TYPE_JOURNAL (4).
 */
package GNOME.Evolution.Calendar;

public abstract interface TYPE_EVENT
{
  public static final int value = 1;
}
