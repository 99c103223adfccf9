/*
 * Checks each helper class against known answers and against its argument rules: key zero-fill and
 * truncation to 16 bytes, length prefixes, null results for missing buffers, and defaults for a
 * null IV or a zero iteration count. The CBC and ECB tests share one key and one plaintext block,
 * and all inputs come from the small bytes and hex helpers at the end.
 */
package com.huawei.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * 加解密类测试，对照公开的测试向量
 * 
 */
public class CipherTest {
	
	/**
	 * Both constants are exactly 16 bytes, so the key reaches AES unchanged and the plaintext is
	 * one full block.
	 */
	private static final byte[] g_btNistKey = hex("2b7e151628aed2a6abf7158809cf4f3c");
	private static final byte[] g_btNistPlain = hex("6bc1bee22e409f96e93d7e117393172a");
	
	/**
	 * RFC 4648 测试向量，非法输入及空数据
	 */
	@Test
	public void base64() {
		// Inputs of 1, 2, 3 and 6 bytes give two, one and no padding characters.
		String[][] l_stVectors = {{"f", "Zg=="}, {"fo", "Zm8="}, {"foo", "Zm9v"}, {"foobar", "Zm9vYmFy"}};
		for(String[] l_stPair : l_stVectors){
			assertEquals(l_stPair[1], BASE64_GLY.encode(bytes(l_stPair[0]), 0));
			assertArrayEquals(bytes(l_stPair[0]), BASE64_GLY.decode(l_stPair[1]));
		}
		// A length that is not a multiple of four and a character outside the alphabet must both
		// give null rather than throw.
		assertNull(BASE64_GLY.decode("Zm9"));
		assertNull(BASE64_GLY.decode("Zm9*"));
		// Empty input must come back as an empty array, not null, so decode keeps empty apart from
		// invalid.
		assertArrayEquals(new byte[0], BASE64_GLY.decode(BASE64_GLY.encode(new byte[0], 0)));
	}
	
	/**
	 * NIST SP 800-38A F.2.1，补齐块为PKCS5
	 */
	@Test
	public void aes128Cbc() throws Exception {
		byte[] l_btIV = hex("000102030405060708090a0b0c0d0e0f");
		// 32 bytes: a full 16-byte plaintext gets a whole extra PKCS5 block of sixteen 0x10 bytes,
		// whose ciphertext follows the published one.
		byte[] l_btCipher = hex("7649abac8119b246cee98e9b12e9197d8964e0b149c10b7b682e6e39aaeb731c");
		assertArrayEquals(l_btCipher, AES128_CBC_GLY.encode(g_btNistPlain, 0, g_btNistKey, 0, l_btIV, 0));
		assertArrayEquals(g_btNistPlain, AES128_CBC_GLY.decode(l_btCipher, 0, g_btNistKey, 0, l_btIV, 0));
	}
	
	/**
	 * 密钥补0或截取16字节，iLen取前缀，null返回null，btIV为null时用全0初始化向量
	 */
	@Test
	public void aes128CbcArgumentRules() throws Exception {
		byte[] l_btIV = new byte[16];
		byte[] l_btShort = bytes("key");
		// "key" is 3 bytes; copyOf zero-fills it to 16, so equal output shows short keys are
		// padded with zeros.
		byte[] l_btPadded = Arrays.copyOf(l_btShort, 16);
		assertArrayEquals(AES128_CBC_GLY.encode(g_btNistPlain, 0, l_btPadded, 0, l_btIV, 0), AES128_CBC_GLY.encode(g_btNistPlain, 0, l_btShort, 0, l_btIV, 0));
		// The first 16 bytes are the NIST key and byte 19 is set to 1; equal output shows bytes
		// past the 16th are ignored.
		byte[] l_btLong = Arrays.copyOf(g_btNistKey, 20);
		l_btLong[19] = 1;
		assertArrayEquals(AES128_CBC_GLY.encode(g_btNistPlain, 0, g_btNistKey, 0, l_btIV, 0), AES128_CBC_GLY.encode(g_btNistPlain, 0, l_btLong, 0, l_btIV, 0));
		// iLen 5 must encrypt exactly the first five bytes.
		assertArrayEquals(AES128_CBC_GLY.encode(Arrays.copyOf(g_btNistPlain, 5), 0, g_btNistKey, 0, l_btIV, 0), AES128_CBC_GLY.encode(g_btNistPlain, 5, g_btNistKey, 0, l_btIV, 0));
		assertNull(AES128_CBC_GLY.encode(null, 0, g_btNistKey, 0, l_btIV, 0));
		assertNull(AES128_CBC_GLY.decode(g_btNistPlain, 0, null, 0, l_btIV, 0));
		// With a null IV the result must match the explicit zero IV above, and decode with null
		// must undo it.
		byte[] l_btNoIV = AES128_CBC_GLY.encode(g_btNistPlain, 0, g_btNistKey, 0, null, 0);
		assertArrayEquals(AES128_CBC_GLY.encode(g_btNistPlain, 0, g_btNistKey, 0, l_btIV, 0), l_btNoIV);
		assertArrayEquals(g_btNistPlain, AES128_CBC_GLY.decode(l_btNoIV, 0, g_btNistKey, 0, null, 0));
	}
	
	@Test
	public void aes128CbcBase64RoundTrip() throws Exception {
		// Multi-byte UTF-8 characters make the byte length differ from the character count and
		// fall off a block boundary.
		byte[] l_btText = bytes("加解密 round trip");
		byte[] l_btKey = bytes("secret");
		byte[] l_btIV = RANDOM_GLY.execute(16);
		String l_stBase64 = AES128_CBC_BASE64_GLY.encode(l_btText, 0, l_btKey, 0, l_btIV, 0);
		assertArrayEquals(l_btText, AES128_CBC_BASE64_GLY.decode(l_stBase64, l_btKey, 0, l_btIV, 0));
	}
	
	/**
	 * NIST SP 800-38A F.1.1，补齐块为PKCS5
	 */
	@Test
	public void aes128EcbBase64() throws Exception {
		// Same two-block shape as the CBC case, Base64-encoded here so the wrapper must yield
		// exactly this string.
		String l_stCipher = BASE64_GLY.encode(hex("3ad77bb40d7a3660a89ecaf32466ef97a254be88e037ddd9d79fb6411c3f9df8"), 0);
		assertEquals(l_stCipher, AES128_ECB_BASE64_GLY.encode(g_btNistPlain, 0, g_btNistKey, 0));
		assertArrayEquals(g_btNistPlain, AES128_ECB_BASE64_GLY.decode(l_stCipher, g_btNistKey, 0));
	}
	
	/**
	 * ECB密钥补0或截取16字节，null返回null
	 */
	@Test
	public void aes128EcbArgumentRules() throws Exception {
		byte[] l_btShort = bytes("key");
		// In encode_decode, iKeyLen 0 becomes 3, those bytes are copied into a zeroed 16-byte key,
		// giving the padded copy.
		assertArrayEquals(AES128_ECB_GLY.encode(g_btNistPlain, 0, Arrays.copyOf(l_btShort, 16), 0), AES128_ECB_GLY.encode(g_btNistPlain, 0, l_btShort, 0));
		assertArrayEquals(AES128_ECB_GLY.encode(g_btNistPlain, 0, g_btNistKey, 0), AES128_ECB_GLY.encode(g_btNistPlain, 0, Arrays.copyOf(g_btNistKey, 20), 0));
		// Null data or key returns null before any Cipher is created.
		assertNull(AES128_ECB_GLY.encode(null, 0, g_btNistKey, 0));
		assertNull(AES128_ECB_GLY.decode(g_btNistPlain, 0, null, 0));
	}
	
	/**
	 * RFC 6070 PBKDF2-HMAC-SHA1 测试向量，含最后的不完整块
	 */
	@Test
	public void pbkdf2() throws Exception {
		byte[] l_btPassword = bytes("password");
		byte[] l_btSalt = bytes("salt");
		assertArrayEquals(hex("0c0420aeb2698345cf5eac70bf2d83c965ad8ee6"), DERIVE_KEY_GLY.execute(20, l_btPassword, 0, l_btSalt, 0, 1));
		assertArrayEquals(hex("ea600e44311f192490414fa62d3027f05da0c066"), DERIVE_KEY_GLY.execute(20, l_btPassword, 0, l_btSalt, 0, 2));
		// 25 bytes exceed one 20-byte SHA-1 output, so a second block is computed and only its
		// first 5 bytes kept.
		assertArrayEquals(hex("3dd9f6e373395ee4ea7f7ca2e34d7c5ec6114032301f108abc"), DERIVE_KEY_GLY.execute(25, bytes("passwordPASSWORDpassword"), 0, bytes("saltSALTsaltSALTsaltSALTsaltSALTsalt"), 0, 4096));
	}
	
	/**
	 * 迭代计数<=0取2048，盐为null或密钥长度<=0返回null
	 */
	@Test
	public void pbkdf2ArgumentRules() throws Exception {
		byte[] l_btPassword = bytes("password");
		byte[] l_btSalt = bytes("salt");
		// An iteration count of 0 must behave as 2048.
		assertArrayEquals(DERIVE_KEY_GLY.execute(16, l_btPassword, 0, l_btSalt, 0, 2048), DERIVE_KEY_GLY.execute(16, l_btPassword, 0, l_btSalt, 0, 0));
		assertNull(DERIVE_KEY_GLY.execute(16, l_btPassword, 0, null, 0, 1));
		assertNull(DERIVE_KEY_GLY.execute(0, l_btPassword, 0, l_btSalt, 0, 1));
	}
	
	/**
	 * RFC 4231 测试用例2
	 */
	@Test
	public void hmacSha256Base64() throws Exception {
		assertEquals("W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM=", HMAC_SHA256_BASE64_GLY.execute(bytes("what do ya want for nothing?"), 0, bytes("Jefe"), 0));
	}
	
	@Test
	public void random() throws Exception {
		byte[] l_btFirst = RANDOM_GLY.execute(24);
		assertEquals(24, l_btFirst.length);
		// Two 24-byte outputs matching by chance is vanishingly unlikely, so equality means
		// repeated output.
		assertFalse(Arrays.equals(l_btFirst, RANDOM_GLY.execute(24)));
	}
	
	private static byte[] bytes(String stText) {
		return stText.getBytes(StandardCharsets.UTF_8);
	}
	
	private static byte[] hex(String stHex) {
		// The "01" prefix keeps leading zero bytes and avoids a sign byte; "000f" becomes
		// 0x01000f, and dropping the first byte leaves {0x00, 0x0f}.
		byte[] l_btRaw = new BigInteger("01" + stHex, 16).toByteArray();
		return Arrays.copyOfRange(l_btRaw, 1, l_btRaw.length);
	}
	
}
