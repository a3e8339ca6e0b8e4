/*
 * Exposes the int constant 1 as the interface's static field value.
 */
package Bonobo;

public interface ACTIVATION_ENV_FLAG_UNSET {
  static final int value = (int)(1);
}
