/*
 * Returns iLen random bytes from a SHA1PRNG SecureRandom that is created on the first call and
 * kept in a static field. Before each draw it feeds the generator a time-based long, and the long
 * g_lTime grows on every later call. Afterwards it feeds the output back in as seed. The
 * java.util.Random branch is taken only when g_oRandom is null.
 */
package com.huawei.cipher;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

/**
 * 随机数生成类
 * 
 */
public final class RANDOM_GLY {
	
	/**
	 * 得到随机因子
	 */
	private static SecureRandom g_oRandom = null;
	/**
	 * This is set once, so every later call adds the same millisecond value to g_lTime.
	 */
	private static Date g_oTime = null;
	private static long g_lTime = 1973;
	
	/**
	 * 创建随机数函数
	 * 
	 * @param iLen 要创建的随机数长度
	 * @return byte[] 随机数
	 * @throws NoSuchAlgorithmException 
	 */
	public static byte[] execute(int iLen) throws NoSuchAlgorithmException {
		
		Random l_oRandom = null;
		// A negative iLen makes this throw NegativeArraySizeException; 0 returns an empty array.
		byte[] l_pbtRand = new byte[iLen];
		
		/*
		 * 程序第一次运行时，生成当前时刻的日期对象
		 */
		if(g_oTime == null)
			g_oTime = new Date();
		
		/*
		 * 每次调用时更新时间种子
		 */
		if(g_oRandom != null)
			g_lTime += g_oTime.getTime();
		
		/*
		 * 创建标准随机数
		 */
		if(g_oRandom == null){
			g_oRandom = SecureRandom.getInstance("SHA1PRNG");
			if(g_oRandom != null){
				if(g_oTime != null) g_oRandom.setSeed(g_lTime);
				// setSeed on a SecureRandom adds to its existing seed rather than replacing it.
				g_oRandom.setSeed(g_oRandom.generateSeed(1973));
			}
		}
		
		/*
		 * 生成iLen长度的随机数
		 */
		if(g_oRandom != null) {
			if(g_oTime != null) g_oRandom.setSeed(g_lTime);
			g_oRandom.nextBytes(l_pbtRand);
			// The output just produced is mixed back into the generator's state for the next call.
			g_oRandom.setSeed(l_pbtRand);
		}
		/*
		 * 创建非标准随机数
		 */
		else{
			l_oRandom = new Random();
			if(g_oTime != null) l_oRandom.setSeed(g_lTime);
			l_oRandom.nextBytes(l_pbtRand);
		}
		
		return l_pbtRand;
	}

	/**
	 * 私有，防止创建该类实例
	 */
	private RANDOM_GLY(){
	};
	
}
