/*
 * Builds 16-byte identifiers and returns them as uppercase hex text: the first four bytes of the
 * local host address, then the current time in milliseconds, then a call counter. getNext is
 * synchronized, so the lazy address lookup and the counter increment are serialized across
 * threads, and the helpers write big-endian bytes at fixed offsets.
 */
package com.peltetix.common;

import com.peltetix.XCException;
import com.peltetix.security.encryption.XCEncrypt;

import java.net.InetAddress;

public class GuidGenerator {
	private static volatile int counter = 0;

	private static byte[] ip = null;

	private static byte[] shiftab = new byte[] { 0, 8, 16, 24, 32, 40, 48, 56 };

	public static synchronized String getNext() throws XCException {
		try {
			if (ip == null) {
				InetAddress localHost = InetAddress.getLocalHost();
				ip = localHost.getAddress();
			}
			// The counter separates calls made within the same millisecond; past Integer.MAX_VALUE
			// it wraps to negative, and intToBytes still writes its four two's-complement bytes.
			counter++;
			long time = System.currentTimeMillis();
			byte[] guid = new byte[16];

			// The first 4 bytes of the IP address followed by
			memset(guid, ip, 0, 0, 4);

			// 8 bytes of time (milliseconds since epoch)
			longToBytes(time, guid, 4);

			// and then a 4 byte sequence counter
			intToBytes(counter, guid, 12);

			String stringGuid = XCEncrypt.toHexString(guid).toUpperCase();
			return stringGuid;
		} catch (Exception e) {
			throw new XCException("Exception occurred while generation GUID: ",
					e);
		}
	}

	private static final void memset(byte[] destinationArray,
			byte[] sourceArray, int destinationOffset, int sourceOffset,
			int length) {
		while (--length >= 0) {
			destinationArray[destinationOffset++] = sourceArray[sourceOffset++];
		}
	}

	private static void longToBytes(long toConvert, byte[] targetArray,
			int offset) {
		for (int j = 0; j < 8; j++) {
			// Byte j uses shift shiftab[7 - j], so j=0 shifts by 56 and stores the most
			// significant byte first; for example, time 0x0102 gives six zero bytes, then 0x01,
			// 0x02.
			targetArray[offset + j] = (byte) ((toConvert >>> (shiftab[7 - j])) & 0xff);
		}
	}

	private static void intToBytes(int toConvert, byte[] targetArray, int offset) {
		for (int j = 0; j < 4; j++) {
			targetArray[offset + j] = (byte) ((toConvert >>> (shiftab[3 - j])) & 0xff);
		}
	}
}
