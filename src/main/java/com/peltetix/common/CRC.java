package com.peltetix.common;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Computes the checksums of item strings, used to find duplicate items.
 */
public class CRC {
	/**
	 * Returns the CRC-32 of the UTF-8 bytes of a string.
	 * 
	 * @param inString The string to checksum; it must not be null.
	 * @return The checksum, as an int. Equal strings give equal values.
	 */
	public static int quick(String inString) {
		CRC32 crc = new CRC32();
		crc.update(inString.getBytes(StandardCharsets.UTF_8));
		// getValue gives an unsigned 32-bit value in a long. The cast keeps the low 32 bits, so
		// 0xFFFFFFFF becomes -1.
		return (int) crc.getValue();
	}
}
