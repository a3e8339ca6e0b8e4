/*
 * Exposes the int constant 2 as the interface's static field value.
 */
package Bonobo;

public interface ACTIVATION_FLAG_PRIVATE {
  static final int value = (int)(2);
}
