/*
 * Exposes the int constant 4 as the interface's static field value.
 */
package Bonobo;

public interface ACTIVATION_FLAG_EXISTING_ONLY {
  static final int value = (int)(4);
}
