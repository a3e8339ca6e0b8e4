/*
 * Encrypts with XCEncrypt to hex and back with the right and a wrong key, checking how padding is
 * laid out, then round-trips a short string through RSAEncrypt encryption and signing with a
 * freshly made key pair.
 */
package test.com.peltetix.security.encryption;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import junit.framework.TestCase;

import com.peltetix.security.encryption.DecryptionFailedException;
import com.peltetix.security.encryption.RSAEncrypt;
import com.peltetix.security.encryption.XCEncrypt;

/**
 * Tests XCEncrypt the way the encrypted transaction blocks use it, and RSAEncrypt.
 */
public class TestEncryption extends TestCase {

	public void testXCEncryptBlock() throws Exception {
		// "XC" prefix and padding count as in ConnectorSession.getEncryptedData / decryptResponse.
		String data = "XC<Item>caf\u00e9</Item>";
		String hex = XCEncrypt.encryptToHexString(data, "1234");
		// Two hex digits make one byte, so half the hex length is the encrypted size; with 16-byte
		// blocks the 19 characters here fill 32 bytes, giving 13 bytes of padding.
		int padding = (hex.length() / 2) - data.length();
		assertTrue(padding > 0 && padding < 16);

		String decrypted = XCEncrypt.decryptFromHexString(hex, "1234");
		// Decryption keeps the padding, one character per byte, so the caller strips it by count;
		// the last padding character is NUL.
		assertEquals(hex.length() / 2, decrypted.length());
		assertEquals(data, decrypted.substring(0, decrypted.length() - padding));
		assertEquals('\0', decrypted.charAt(decrypted.length() - 1));

		// A wrong key does not throw but gives text without the XC prefix, which is the only sign
		// of a wrong key.
		String wrong = XCEncrypt.decryptFromHexString(hex, "1235");
		assertFalse(wrong.substring(0, wrong.length() - padding).startsWith("XC"));

		// A whole number of blocks gets no padding.
		assertEquals(32, XCEncrypt.encryptToHexString("0123456789abcdef", "k").length());

		// A plain text password is not encrypted data (AbstractSession.encryptDataForUser relies on this).
		try {
			XCEncrypt.decryptFromHexString("1234", "1234");
			fail("Decrypted a plain text password.");
		} catch(DecryptionFailedException e) {
		}
	}

	public void testRSA() throws Exception {
		KeyPair keyPair = RSAEncrypt.generateKeyPair();
		RSAEncrypt rsaEncrypt = new RSAEncrypt();
		// The public key goes through hex and back and is rebuilt from its X.509 encoding, so the
		// hex helpers must round-trip the key bytes exactly.
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
			new X509EncodedKeySpec(RSAEncrypt.toByteArray(RSAEncrypt.toHexString(keyPair.getPublic().getEncoded()))));

		String sessionKey = "0a1b2c3d4e5f60718293";
		String encrypted = rsaEncrypt.encryptToHexString(sessionKey, publicKey);
		assertEquals(sessionKey, rsaEncrypt.decryptFromHexString(encrypted, keyPair.getPrivate()));

		String signature = rsaEncrypt.signToHexString(sessionKey, keyPair.getPrivate());
		assertTrue(rsaEncrypt.verifyFromHexString(signature, sessionKey, publicKey));
		// Appending one character changes the signed text, so the same signature must no longer
		// verify.
		assertFalse(rsaEncrypt.verifyFromHexString(signature, sessionKey + "0", publicKey));
	}

}
