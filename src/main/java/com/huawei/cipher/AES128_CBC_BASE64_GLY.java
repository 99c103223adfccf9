package com.huawei.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * AES128/CBC算法加密+Base64加解密类
 * 
 */
public final class AES128_CBC_BASE64_GLY {
	
	/**
	 * 加密数据函数
	 * 
	 * @param btPlain 明文数据缓冲区
	 * @param iLen 明文数据长度
	 * @param btKey 加密密钥缓冲区
	 * @param iKeyLen 加密密钥长度
	 * @param btIV 初始化向量缓冲区
	 * @param iIVLen 初始化向量长度
	 * @return String 编码后的数据
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException
	 * @throws InvalidAlgorithmParameterException 
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchPaddingException 
	 */
	public static String encode(byte[] btPlain, int iLen, byte[] btKey, int iKeyLen, byte[] btIV, int iIVLen) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		
		/*
		 * 调用AES128/CBC算法模块加密数据，再调用BASE64编码特征符加密数据
		 */
		return BASE64_GLY.encode(AES128_CBC_GLY.encode(btPlain, iLen, btKey, iKeyLen, btIV, iIVLen), 0);
	}
	
	/**
	 * 解密数据函数
	 * 
	 * @param stBase64 编码后的数据缓冲区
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
	public static byte[] decode(String stBase64, byte[] btKey, int iKeyLen, byte[] btIV, int iIVLen) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		
		/*
		 * 调用AES128/CBC算法模块解密数据，再调用BASE64解码特征符解密数据
		 */
		return AES128_CBC_GLY.decode(BASE64_GLY.decode(stBase64), 0, btKey, iKeyLen, btIV, iIVLen);
	}
	
	/**
	 * 私有，防止创建该类实例
	 */
	private AES128_CBC_BASE64_GLY(){
	};
	
}
