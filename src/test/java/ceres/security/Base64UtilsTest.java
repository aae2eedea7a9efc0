/*
 * Checks Base64Utils: plain Base64 encoding and decoding of a string, and a SEED cipher whose
 * Base64 result round-trips only with the same twelve-character key.
 */
package ceres.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64UtilsTest {

	@Test
	public void base64RoundTrip() throws Exception {
		// Encoding ends with a newline, and decoding accepts the text without it.
		assertEquals("Y2VyZXM=\n", Base64Utils.encode("ceres"));
		assertEquals("ceres", Base64Utils.decode("Y2VyZXM="));
	}

	@Test
	public void seedEncryptionNeedsATwelveCharacterKey() {
		// Keys of 5 or 13 characters both give an empty string, so only a key of exactly 12
		// characters works.
		String secret = Base64Utils.encrypt("031-123-4567", "abcdefghijkl");
		assertEquals("031-123-4567", Base64Utils.decrypt(secret, "abcdefghijkl"));
		assertNotEquals("031-123-4567", Base64Utils.decrypt(secret, "abcdefghijkm"));
		assertEquals("", Base64Utils.encrypt("031-123-4567", "short"));
		assertEquals("", Base64Utils.decrypt(secret, "abcdefghijklm"));
	}

	@Test
	public void encryptsWithTheSeedCipher() {
		// SEED's published test vector: an all-zero key, plain text 00 01 .. 0f
		char[] plain = new char[16];
		for (int i = 0; i < 16; i++) plain[i] = (char) i;
		byte[] expected = {(byte) 0x5e, (byte) 0xba, (byte) 0xc6, (byte) 0xe0, 0x05, 0x4e, 0x16, 0x68,
				0x19, (byte) 0xaf, (byte) 0xf1, (byte) 0xcc, 0x6d, 0x34, 0x6c, (byte) 0xdb};
		// The expected text is built with NO_WRAP, so encrypt's output carries no trailing
		// newline, unlike encode's.
		assertEquals(Base64.encodeToString(expected, Base64.NO_WRAP),
				Base64Utils.encrypt(new String(plain), "\0\0\0\0\0\0\0\0\0\0\0\0"));
	}
}
