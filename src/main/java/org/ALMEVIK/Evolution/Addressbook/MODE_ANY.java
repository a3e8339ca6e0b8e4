/*
 * Exposes the compile-time constant 7 as MODE_ANY.value; callers inline it, so changing it needs
 * them recompiled.
 */
package org.ALMEVIK.Evolution.Addressbook;

public interface MODE_ANY {
	public final static int value = (int)(7L);
}
