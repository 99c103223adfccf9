/*
 * Derives iKeyLen bytes from an initial key and a salt with PBKDF2 using HMAC-SHA1. For each
 * 20-byte block i, counted from 1, it takes the MAC of the salt followed by the big-endian i from
 * IntToByteArray. It then MACs each previous output iIterationCount-1 more times, XORing every
 * output into the block. Blocks are copied into the result in order, and the last one is cut to
 * the remaining bytes.
 */
package com.huawei.cipher;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * PBKDF2密钥派生加密算法模块类
 * 
 */
public class DERIVE_KEY_GLY {
	
	/**
	 * 派生密钥函数
	 * 
	 * @param iKeyLen 派生后的密钥长度或要提取的密钥长度，单位是字节
	 * @param btInitKey 初始密钥缓冲区
	 * @param iInitKeyLen 初始密钥长度
	 * @param btSalt 盐缓冲区
	 * @param iSaltLen 盐长度
	 * @param iIterationCount 迭代计数
	 * @return byte[] 派生后的密钥，否则为null
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 */
	public static byte[] execute(int iKeyLen, byte[] btInitKey, int iInitKeyLen, byte[] btSalt, int iSaltLen, int iIterationCount) throws InvalidKeyException, NoSuchAlgorithmException {
		
		/*
		 * iKeyLen表示要提取的密钥长度，其中SHA-1的outlen=20，{len/outlen}（大于等于len/outlen的最小整数）表示要派生的块
		 * iIterationCount<=0时迭代计数取2048
		 * 返回值为空表示函数失败
		 */
		byte[] l_btRst = null;
		byte[] l_btTmp0 = null;
		byte[] l_btTmp1 = null;
		Mac l_oMac = null;
		SecretKeySpec l_oKey = null;
		
		// A non-positive iKeyLen or a null array gives null; out-of-range lengths fall back to the
		// whole array.
		if((iKeyLen <= 0) || (btInitKey == null) || (btSalt == null)) return null;
		if((iInitKeyLen <= 0) || (iInitKeyLen > btInitKey.length)) iInitKeyLen = btInitKey.length;
		if((iSaltLen <= 0) || (iSaltLen > btSalt.length)) iSaltLen = btSalt.length;
		if(iIterationCount <= 0) iIterationCount = 2048;
                
		l_btRst = new byte[iKeyLen];
		// For example, iKeyLen 32 gives 2 blocks that supply 20 and 12 bytes, while iKeyLen 40
		// gives 2 full blocks because l_iRemain becomes 20.
		int l_iLoop = iKeyLen / 20;
		int l_iRemain = iKeyLen % 20;
		int mm = 0;
		
		/*
		 * l_iRemain表示是否需要要派生的块，提取最后一块所需字节数
		 */
		if(l_iRemain != 0)
			l_iLoop++;
		else
			l_iRemain = 20;
		
		l_oKey = new SecretKeySpec(btInitKey, 0, iInitKeyLen, "HmacSHA1");
		l_oMac = Mac.getInstance("HmacSHA1");
		l_oMac.init(l_oKey);
		
		for(int ii=1; ii<=l_iLoop; ii++){
			/*
			 * 盐加上IntToByteArray(ii)
			 * l_iCount表示需要要派生的块的字节数
			 */
			l_oMac.update(btSalt, 0, iSaltLen);
			// doFinal also resets the Mac, so each later doFinal(l_btTmp1) is a fresh MAC of the
			// previous output alone.
			l_btTmp0 = l_oMac.doFinal(IntToByteArray(ii));
			// The alias is harmless: the first inner MAC reads the block before any XOR, and
			// doFinal returns a new array.
			l_btTmp1 = l_btTmp0;
			
			/*
			 * 再迭代iIterationCount-1次，结果逐次异或
			 */
			for(int jj=1; jj<iIterationCount; jj++){
				l_btTmp1 = l_oMac.doFinal(l_btTmp1);
				for(int kk=0; kk<20; kk++)
					l_btTmp0[kk] ^= l_btTmp1[kk];
			}
			
			int l_iCount = (ii < l_iLoop) ? (20) : (l_iRemain);
			
			/*
			 * 提取块，最后一块只提取l_iRemain个字节
			 */
			for(int jj=0; jj<l_iCount; jj++)
				l_btRst[mm++] = l_btTmp0[jj];
			
			l_oMac.reset();
		}
		
		l_btTmp0 = null;
		l_btTmp1 = null;
		l_oMac = null;
		l_oKey = null;
		
		return l_btRst;
	}
	
	/**
	 * 函数功能是将一个int型数据转换成4个字节的byte数据（高位在前）
	 * 
	 * @param iValue
	 * @return byte[] 4个字节的数据
	 */
	private static byte[] IntToByteArray(int iValue){
		
		// For example, 1 becomes 00 00 00 01.
		byte[] l_btByteArray = new byte[4];
		
		l_btByteArray[0] = (byte)((iValue >> 24) & 0xff);
		l_btByteArray[1] = (byte)((iValue >> 16) & 0xff);
		l_btByteArray[2] = (byte)((iValue >> 8) & 0xff);
		l_btByteArray[3] = (byte)((iValue >> 0) & 0xff);
		
		return l_btByteArray;
	}
	
	/**
	 * 私有，防止创建该类实例
	 */
	private DERIVE_KEY_GLY(){
	};
	
}
