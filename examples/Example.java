/*
 * Turns the two command-line arguments into UTF-8 text and key bytes, then runs them through each
 * helper class in turn. Base64 and both AES modes are encoded and decoded again, so each line
 * prints the encoded form next to the recovered text; the HMAC and derived key are only printed.
 */
import java.nio.charset.StandardCharsets;

import com.huawei.cipher.AES128_CBC_BASE64_GLY;
import com.huawei.cipher.AES128_ECB_BASE64_GLY;
import com.huawei.cipher.BASE64_GLY;
import com.huawei.cipher.DERIVE_KEY_GLY;
import com.huawei.cipher.HMAC_SHA256_BASE64_GLY;
import com.huawei.cipher.RANDOM_GLY;

/**
 * 示例：java -cp target/classes examples/Example.java TEXT KEY
 * 
 */
public class Example {
	
	public static void main(String[] args) throws Exception {
		
		byte[] l_btText = args[0].getBytes(StandardCharsets.UTF_8);
		byte[] l_btKey = args[1].getBytes(StandardCharsets.UTF_8);
		
		String l_stBase64 = BASE64_GLY.encode(l_btText, 0);
		System.out.println("BASE64:      " + l_stBase64 + " -> " + new String(BASE64_GLY.decode(l_stBase64), StandardCharsets.UTF_8));
		
		// A fresh random 16-byte IV per run; the same array must be handed to decode, so the CBC
		// string printed cannot be decrypted later without it.
		byte[] l_btIV = RANDOM_GLY.execute(16);
		String l_stCbc = AES128_CBC_BASE64_GLY.encode(l_btText, 0, l_btKey, 0, l_btIV, 0);
		System.out.println("AES128/CBC:  " + l_stCbc + " -> " + new String(AES128_CBC_BASE64_GLY.decode(l_stCbc, l_btKey, 0, l_btIV, 0), StandardCharsets.UTF_8));
		
		String l_stEcb = AES128_ECB_BASE64_GLY.encode(l_btText, 0, l_btKey, 0);
		System.out.println("AES128/ECB:  " + l_stEcb + " -> " + new String(AES128_ECB_BASE64_GLY.decode(l_stEcb, l_btKey, 0), StandardCharsets.UTF_8));
		
		System.out.println("HMAC/SHA256: " + HMAC_SHA256_BASE64_GLY.execute(l_btText, 0, l_btKey, 0));
		// Iteration count 0 is taken as 2048 (see pbkdf2ArgumentRules), and the random 8-byte salt
		// is thrown away, so this output changes on every run.
		System.out.println("PBKDF2:      " + BASE64_GLY.encode(DERIVE_KEY_GLY.execute(16, l_btKey, 0, RANDOM_GLY.execute(8), 0, 0), 0));
	}
	
}
