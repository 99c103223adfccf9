/*
 * Computes the HMAC-SHA256 of the first iLen data bytes, keyed with the first iKeyLen key bytes,
 * and returns the 32-byte tag as Base64 text through BASE64_GLY.encode.
 */
package com.huawei.cipher;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC/SHA-256算法+Base64加解密类
 * 
 */
public final class HMAC_SHA256_BASE64_GLY {
	
	/**
	 * HMAC/SHA256加密函数
	 * 
	 * @param btData 明文数据缓冲区
	 * @param iLen 明文数据长度
	 * @param btKey 加密密钥缓冲区
	 * @param iKeyLen 加密密钥长度
	 * @return String 编码后的数据
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 */
	public static String execute(byte[] btData, int iLen, byte[] btKey, int iKeyLen) throws InvalidKeyException, NoSuchAlgorithmException {
		
		Mac l_oHMAC = null;
		byte[] l_btMac = null;
		SecretKeySpec l_oKey = null;
		
		// Null input gives null; a length that is not positive or is too large falls back to the
		// full array.
		if((btData == null) || (btKey == null)) return null;
		if((iLen <= 0) || (iLen > btData.length)) iLen = btData.length;		
		if((iKeyLen <= 0) || (iKeyLen > btKey.length)) iKeyLen = btKey.length;
		
		l_oKey = new SecretKeySpec(btKey, 0, iKeyLen, "HmacSHA256");
		l_oHMAC = Mac.getInstance("HmacSHA256");
		l_oHMAC.init(l_oKey);
		
		l_oHMAC.update(btData, 0, iLen);
		l_btMac = l_oHMAC.doFinal();
		
		/*
		 * l_btMac顺序输出结果
		 */
		l_oHMAC = null;
		// 32 bytes make 10 full groups plus a 2-byte tail, which gives 44 characters ending in one
		// '='.
		return BASE64_GLY.encode(l_btMac, l_btMac.length);
	}
	
	/**
	 * 私有，防止创建该类实例
	 */
	private HMAC_SHA256_BASE64_GLY(){
	};
	
}
