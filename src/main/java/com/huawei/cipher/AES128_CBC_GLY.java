package com.huawei.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES128/CBC算法加解密类
 * 
 */
public final class AES128_CBC_GLY {
	
	/**
	 * AES128算法密钥长度，字节数
	 */
	private static final int AES_128_KEY_LEN = 16;
	
	/**
	 * 加密数据函数
	 * 
	 * @param btPlain 明文数据缓冲区
	 * @param iLen 明文数据长度
	 * @param btKey 加密密钥缓冲区
	 * @param iKeyLen 加密密钥长度
	 * @param btIV 初始化向量缓冲区
	 * @param iIVLen 初始化向量长度
	 * @return byte[] 加密后的数据
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException
	 * @throws InvalidAlgorithmParameterException 
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchPaddingException 
	 */
	public static byte[] encode(byte[] btPlain, int iLen, byte[] btKey, int iKeyLen, byte[] btIV, int iIVLen) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		
		/*
		 * 调用加解密模块函数
		 */
		return encode_decode(btPlain, iLen, btKey, iKeyLen, btIV, iIVLen, 0);
	}
	
	/**
	 * 解密数据函数
	 * 
	 * @param btCipher 密文数据缓冲区
	 * @param iLen 密文数据长度
	 * @param btKey 解密密钥缓冲区
	 * @param iKeyLen 解密密钥长度
	 * @param btIV 初始化向量缓冲区
	 * @param iIVLen 初始化向量长度
	 * @return byte[] 解码后的数据
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException
	 * @throws InvalidAlgorithmParameterException 
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchPaddingException 
	 */
	public static byte[] decode(byte[] btCipher, int iLen, byte[] btKey, int iKeyLen, byte[] btIV, int iIVLen) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		
		/*
		 * 调用加解密模块函数
		 */
		return encode_decode(btCipher, iLen, btKey, iKeyLen, btIV, iIVLen, 1);
	}
	
	/**
	 * 加解密数据模块函数
	 * 
	 * @param btData 待加密或解密的数据缓冲区
	 * @param iLen 数据长度
	 * @param btKey 密钥缓冲区
	 * @param iKeyLen 密钥长度
	 * @param btIV 初始化向量缓冲区
	 * @param iIVLen 初始化向量长度
	 * @param iFlag 加密/解密标志，0表示加密，非零表示解密
	 * @return byte[] 加密或解密后的数据
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException
	 * @throws InvalidAlgorithmParameterException 
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchPaddingException 
	 */
	private static byte[] encode_decode(byte[] btData, int iLen, byte[] btKey, int iKeyLen, byte[] btIV, int iIVLen, int iFlag) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		
		/*
		 * iFlag为0时表示加密，否则表示解密
		 * btData不能为null，否则不做任何处理
		 * iLen<=0或iLen>btData.length，取btData.length
		 * btKey不能为null，否则不做任何处理
		 * iKeyLen<=0或iKeyLen>btKey.length，取btKey.length
		 * btIV为null时使用全0的初始化向量
		 * iIVLen<=0或iIVLen>btIV.length，取btIV.length
		 */
		byte[] l_btKey = null;
		Cipher l_oCipher = null;
		
		if((btData == null) || (btKey == null)) return null;
		
		// A length of zero, a negative length or one past the buffer end means the whole buffer,
		// so callers can pass 0 for "all".
		if((iLen <= 0) || (iLen > btData.length)) iLen = btData.length;
		if((iKeyLen <= 0) || (iKeyLen > btKey.length)) iKeyLen = btKey.length;
		// The IV length is adjusted only when an IV is given. CBC needs exactly 16 IV bytes, so
		// any other length makes init throw InvalidAlgorithmParameterException.
		if(btIV != null) if((iIVLen <= 0) || (iIVLen > btIV.length)) iIVLen = btIV.length;
	
		/*
		 * 密钥长度大于AES128算法密钥长度时取前16BYTE，否则用0补齐
		 */
		if(iKeyLen > AES_128_KEY_LEN) iKeyLen = AES_128_KEY_LEN;
		// The key is always 16 bytes. Longer keys keep their first 16 bytes. Shorter keys are
		// zero-filled at the end: a 10-byte key leaves bytes 10 to 15 as 0. Encrypt and decrypt
		// therefore agree only if both sides apply this same rule.
		l_btKey = new byte[AES_128_KEY_LEN];
		for(int ii=0; ii<AES_128_KEY_LEN; ii++) l_btKey[ii] = 0;
		for(int ii=0; ii<iKeyLen; ii++) l_btKey[ii] = btKey[ii];
		
		// With PKCS5 padding the ciphertext is always longer than the input, up to the next
		// multiple of 16: 20 bytes become 32, and 16 bytes become 32. Input to decryption must be
		// a multiple of 16, or IllegalBlockSizeException is thrown.
		l_oCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		
		/*
		 * l_iMode表示是控制加密加解密标志的控制变量
		 */
		int l_iMode;
		if(iFlag == 0) l_iMode = Cipher.ENCRYPT_MODE; else l_iMode = Cipher.DECRYPT_MODE;
		// A null IV means an IV of getBlockSize() zero bytes (16). Decryption must use the same IV
		// that encryption used.
		if(btIV == null) l_oCipher.init(l_iMode, new SecretKeySpec(l_btKey, 0, AES_128_KEY_LEN, "AES"), new IvParameterSpec(new byte[l_oCipher.getBlockSize()])); else l_oCipher.init(l_iMode, new SecretKeySpec(l_btKey, 0, AES_128_KEY_LEN, "AES"), new IvParameterSpec(btIV, 0, iIVLen));
		
		l_btKey = null;
		return l_oCipher.doFinal(btData, 0, iLen);
	}
	
	/**
	 * 私有，防止创建该类实例
	 */
	private AES128_CBC_GLY(){
	};
	
}
