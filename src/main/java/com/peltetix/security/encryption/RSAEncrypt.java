package com.peltetix.security.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * <p>
 * RSA encryption and signatures over the BouncyCastle provider, with hex strings for
 * the encrypted data, the signatures and the encoded keys. Strings are encrypted and
 * signed as their UTF-8 bytes.
 * </p>
 * <p>
 * Keys are 2048 bits. Encryption uses OAEP with SHA-256, so at most 190 bytes can be
 * encrypted at once (a password or a session key); signatures are SHA256withRSA.
 * </p>
 *
 */
public class RSAEncrypt {

	/** The BouncyCastle provider, used whether or not it has been registered. */
	private static final Provider provider = new BouncyCastleProvider();

	/** The size of generated keys, in bits. */
	private static final int KEY_SIZE = 2048;

	/** The cipher used to encrypt and decrypt. */
	private static final String CIPHER_NAME = "RSA/NONE/OAEPWithSHA256AndMGF1Padding";

	/** The signature algorithm. */
	private static final String SIGNATURE_NAME = "SHA256withRSA";

	/**
	 * Generates a new RSA key pair.
	 * @return The key pair.
	 * @throws GeneralSecurityException If RSA key generation is not available.
	 */
	public static KeyPair generateKeyPair()
		throws GeneralSecurityException
	{
		// Passing the provider object rather than its name works even when BouncyCastle was never
		// added with Security.addProvider.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", provider);
		// A 2048-bit key has a 256-byte modulus. OAEP with SHA-256 takes 2 * 32 + 2 = 66 bytes of
		// it, which leaves the 190-byte limit on plain text.
		generator.initialize(KEY_SIZE, new SecureRandom());
		return generator.generateKeyPair();
	}

	/**
	 * Converts a hex string (upper or lower case) to bytes.
	 * @param hex The hex string.
	 * @return The bytes.
	 * @throws IllegalArgumentException If the string has an odd length or a character that is not a hex digit.
	 */
	public static byte[] toByteArray(String hex)
	{
		// An odd length is rejected first; otherwise the loop below would silently drop the last
		// character.
		if(hex.length() % 2 != 0) {
			throw new IllegalArgumentException("The hex string has an odd length.");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for(int i = 0; i < bytes.length; i++) {
			// Character.digit returns -1 for a character that is not a digit in base 16, which is
			// what the check below relies on.
			int high = Character.digit(hex.charAt(i * 2), 16);
			int low = Character.digit(hex.charAt(i * 2 + 1), 16);
			if(high == -1 || low == -1) {
				throw new IllegalArgumentException("The string is not a hex string.");
			}
			// The high nibble comes first: "1f" gives 31, and "ff" gives 255, which the byte cast
			// stores as -1.
			bytes[i] = (byte)((high << 4) | low);
		}
		return bytes;
	}

	/**
	 * Converts bytes to a lower case hex string, two characters per byte.
	 * @param bytes The bytes.
	 * @return The hex string.
	 */
	public static String toHexString(byte[] bytes)
	{
		// Delegates so that both classes write the same lower case format that toByteArray reads
		// back.
		return XCEncrypt.toHexString(bytes);
	}

	/**
	 * Encrypts a string with a public key.
	 * @param data The string to encrypt.
	 * @param key The public key.
	 * @return The encrypted data as a hex string.
	 * @throws GeneralSecurityException If the data cannot be encrypted, for example when it is too long.
	 */
	public String encryptToHexString(String data, PublicKey key)
		throws GeneralSecurityException
	{
		// A new Cipher is made on each call, so this object keeps no cipher state between calls.
		Cipher cipher = Cipher.getInstance(CIPHER_NAME, provider);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// The text is encoded as UTF-8 before the 190-byte limit applies, so a non-ASCII character
		// counts as two to four bytes. Longer input makes doFinal throw.
		return toHexString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Decrypts a hex string made by {@link #encryptToHexString(String, PublicKey)}.
	 * @param hex The encrypted data as a hex string.
	 * @param key The private key.
	 * @return The decrypted string.
	 * @throws GeneralSecurityException If the data cannot be decrypted with the key.
	 */
	public String decryptFromHexString(String hex, PrivateKey key)
		throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance(CIPHER_NAME, provider);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// A string that is not hex throws IllegalArgumentException from toByteArray, not
		// GeneralSecurityException.
		return new String(cipher.doFinal(toByteArray(hex)), StandardCharsets.UTF_8);
	}

	/**
	 * Signs a string with a private key.
	 * @param data The string to sign.
	 * @param key The private key.
	 * @return The signature as a hex string.
	 * @throws GeneralSecurityException If the data cannot be signed.
	 */
	public String signToHexString(String data, PrivateKey key)
		throws GeneralSecurityException
	{
		Signature signature = Signature.getInstance(SIGNATURE_NAME, provider);
		signature.initSign(key);
		// Uses the same UTF-8 bytes as verifyFromHexString; a different encoding on one side would
		// make equal strings fail to verify.
		signature.update(data.getBytes(StandardCharsets.UTF_8));
		return toHexString(signature.sign());
	}

	/**
	 * Verifies a signature made by {@link #signToHexString(String, PrivateKey)}.
	 * @param signatureHex The signature as a hex string.
	 * @param data The string that was signed.
	 * @param key The public key.
	 * @return True if the signature is valid for the string and key, and false otherwise.
	 * @throws GeneralSecurityException If the signature cannot be checked.
	 */
	public boolean verifyFromHexString(String signatureHex, String data, PublicKey key)
		throws GeneralSecurityException
	{
		Signature signature = Signature.getInstance(SIGNATURE_NAME, provider);
		signature.initVerify(key);
		signature.update(data.getBytes(StandardCharsets.UTF_8));
		// toByteArray runs before verify, so a signature that is not hex throws
		// IllegalArgumentException instead of returning false.
		return signature.verify(toByteArray(signatureHex));
	}

}
