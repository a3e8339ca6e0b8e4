package com.peltetix.security.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * Symmetric encryption of strings into hex strings, used for the encrypted blocks
 * of a transaction, the stored user passwords and the license time out file.
 * </p>
 * <p>
 * The cipher is AES in ECB mode without padding; the AES key is the SHA-256 digest of
 * the UTF-8 bytes of the key string, so a key string of any length can be used.
 * Each character of the data is one byte (ISO-8859-1), and the data is padded with
 * NUL bytes up to a multiple of the block size. The callers rely on this: the number of
 * padding characters is <code>hex.length() / 2 - data.length()</code>, and decryption
 * returns the padding along with the data. Decrypting with the wrong key gives garbage
 * of the same length rather than an error; the callers detect it by a known prefix.
 * </p>
 *
 */
public class XCEncrypt {

	/** The cipher: the encrypted form must have the same length as the padded data. */
	private static final String CIPHER_NAME = "AES/ECB/NoPadding";

	/** The block size of the cipher, in bytes. */
	private static final int BLOCK_SIZE = 16;

	/** The hex digits. */
	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Encrypts the data with the key.
	 * @param data The data to encrypt; characters above 255 cannot be represented and become '?'.
	 * @param key The key string.
	 * @return The encrypted data as a lower case hex string, two characters per byte of the padded data.
	 */
	public static String encryptToHexString(String data, String key)
	{
		// ISO-8859-1 gives exactly one byte per character, so the byte count equals data.length()
		// and the callers' padding formula holds.
		byte[] dataBytes = data.getBytes(StandardCharsets.ISO_8859_1);
		// Rounds up to a whole block: 17 bytes give 32, 16 give 16, and 0 give 0.
		int paddedLength = ((dataBytes.length + BLOCK_SIZE - 1) / BLOCK_SIZE) * BLOCK_SIZE;
		// A new array is zero-filled, so everything past the copied data is the NUL padding.
		byte[] paddedBytes = new byte[paddedLength];
		System.arraycopy(dataBytes, 0, paddedBytes, 0, dataBytes.length);

		try {
			Cipher cipher = Cipher.getInstance(CIPHER_NAME);
			cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(key));
			// NoPadding keeps the output length equal to paddedLength; 32 bytes give 64 hex
			// characters.
			return toHexString(cipher.doFinal(paddedBytes));
		} catch(GeneralSecurityException e) {
			// A failure here means AES or SHA-256 is missing from the platform, not bad input, so
			// it is thrown unchecked.
			throw new IllegalStateException("The " + CIPHER_NAME + " cipher is not available.", e);
		}
	}

	/**
	 * Decrypts a hex string made by {@link #encryptToHexString(String, String)}.
	 * @param hex The encrypted data as a hex string.
	 * @param key The key string.
	 * @return The decrypted data, including the NUL padding. A wrong key gives garbage.
	 * @throws DecryptionFailedException If the hex string is not a whole number of encrypted blocks.
	 */
	public static String decryptFromHexString(String hex, String key)
		throws DecryptionFailedException
	{
		// One block is 16 bytes, or 32 hex characters. An empty string passes this check and
		// decrypts to an empty string.
		if(hex == null || hex.length() % (BLOCK_SIZE * 2) != 0) {
			throw new DecryptionFailedException("The encrypted data is not a whole number of blocks.");
		}

		byte[] encryptedBytes;
		try {
			// Reuses RSAEncrypt's parser, and turns its IllegalArgumentException into
			// DecryptionFailedException so callers catch one type.
			encryptedBytes = RSAEncrypt.toByteArray(hex);
		} catch(IllegalArgumentException e) {
			throw new DecryptionFailedException("The encrypted data is not a hex string.", e);
		}

		try {
			Cipher cipher = Cipher.getInstance(CIPHER_NAME);
			cipher.init(Cipher.DECRYPT_MODE, getSecretKey(key));
			// ISO-8859-1 maps each byte back to one character, so callers can cut the padding off
			// by count.
			return new String(cipher.doFinal(encryptedBytes), StandardCharsets.ISO_8859_1);
		} catch(GeneralSecurityException e) {
			throw new DecryptionFailedException("The data could not be decrypted.", e);
		}
	}

	/**
	 * Converts bytes to a lower case hex string, two characters per byte.
	 * @param bytes The bytes.
	 * @return The hex string.
	 */
	public static String toHexString(byte[] bytes)
	{
		StringBuffer hex = new StringBuffer(bytes.length * 2);
		for(int i = 0; i < bytes.length; i++) {
			// The mask clears the sign bits that a shift of a negative byte carries: (byte)0xab >>
			// 4 is -6, and & 0x0f makes it 10, which is 'a'.
			hex.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
			hex.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return hex.toString();
	}

	/**
	 * Derives the AES key from a key string.
	 * @param key The key string.
	 * @return The AES key: the SHA-256 digest of the UTF-8 bytes of the key string.
	 * @throws GeneralSecurityException If SHA-256 is not available.
	 */
	private static SecretKeySpec getSecretKey(String key)
		throws GeneralSecurityException
	{
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		// SHA-256 always gives 32 bytes, so this is an AES-256 key whatever the length of the key
		// string.
		return new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
	}

}
