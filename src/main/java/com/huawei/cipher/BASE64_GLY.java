/*
 * Converts bytes to standard Base64 text with '=' padding and back, using only static methods and
 * no shared state. encode works in 3-byte groups that each give 4 characters, then writes a 1- or
 * 2-byte tail followed by '='. decode strips up to two trailing '=' and rejects any character
 * outside the alphabet. It then rebuilds 3 bytes per full 4-character group and 1 or 2 bytes from
 * the tail, with ReturnToData turning each character into its 6-bit value.
 */
package com.huawei.cipher;

/**
 * Base64加解密算法类
 * 
 */
public class BASE64_GLY {
	
	/**
	 * 编码数据函数，对长度不是3的倍数的补'='
	 * 
	 * @param btData 原数据缓冲区
	 * @param iLen 原数据长度
	 * @return String 编码后的数据，否则为null
	 */
	public static String encode(byte[] btData, int iLen){
		
		/*
		 * 编码除去补'='字符外共64个字符
		 */		
		char[] l_szData = null;
		byte[] l_btTmp = null;
		// A character's index in this string is the 6-bit value it encodes.
		String l_stEncoding = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		
		/*
		 * 数据缓冲区不能为null，否则不做任何处理
		 * iLen<=0或iLen>btData.length时取btData.length
		 */
		if(btData == null) return null;
		// An empty array gives 0 groups and no tail, so the result is the empty string.
		if((iLen <= 0) || (iLen > btData.length)) iLen = btData.length;
		
		/*
		 * l_bFlag为true时表示原数据长度是3的倍数
		 * l_iGroup表示分组显示的组数
		 */
		boolean l_bFlag = ((iLen % 3) == 0);
		int l_iGroup = iLen / 3;	
		// Every started 3-byte group takes 4 characters; for example, iLen 5 gives 1 group plus a
		// tail, which is 8 characters.
		l_szData = new char[4 * ((l_bFlag == true) ? (l_iGroup) : (l_iGroup + 1))];
		l_btTmp = new byte[3];
		
		/*
		 * 编码3的倍数的组
		 */
		int jj = 0;
		int kk = 0;
		for(int ii=0; ii<l_iGroup; ii++){
			l_btTmp[0] = btData[kk++];
			l_btTmp[1] = btData[kk++];
			l_btTmp[2] = btData[kk++];
			
			// Java bytes are signed and >> sign-extends them, but each mask keeps only the wanted
			// bits, so every index stays within 0..63.
			l_szData[jj++] = l_stEncoding.charAt(l_btTmp[0] >> 2 & 0x3f);
			l_szData[jj++] = l_stEncoding.charAt((l_btTmp[0] & 0x3) << 4 | (l_btTmp[1] >> 4 & 0xf));
			l_szData[jj++] = l_stEncoding.charAt((l_btTmp[1] & 0xf) << 2 | (l_btTmp[2] >> 6 & 0x3));
			l_szData[jj++] = l_stEncoding.charAt(l_btTmp[2] & 0x3f);
		}
		
		/*
		 * 原数据长度的余数
		 */
		if(l_bFlag == false){
			l_btTmp[0] = btData[kk++];
			l_szData[jj++] = l_stEncoding.charAt(l_btTmp[0] >> 2 & 0x3f);
			// Both pads are written first; with a 2-byte tail, the third character then overwrites
			// the first pad. For example, "M" encodes as "TQ==" and "Ma" as "TWE=".
			l_szData[jj + 1] = '='; /* 后两个补'=' */
			l_szData[jj + 2] = '=';
		
			/*
			 * 余数有两种情况
			 */
			if((iLen % 3) == 1){
				l_szData[jj] = l_stEncoding.charAt((l_btTmp[0] & 0x3) << 4);
			}
			else{
				l_btTmp[1] = btData[kk];
				l_szData[jj++] = l_stEncoding.charAt((l_btTmp[0] & 0x3) << 4 | (l_btTmp[1] >> 4 & 0xf));
				l_szData[jj] = l_stEncoding.charAt((l_btTmp[1] & 0xf) << 2);
			}
		}
		
		return new String(l_szData);
	}
	
	/**
	 * 解码数据函数，不补'='符号
	 * 
	 * @param stData 编码后的数据缓冲区
	 * @return byte[] 解码后的数据，否则为null
	 */
	public static byte[] decode(String stData){
		
		char[] l_szTmp = null;
		byte[] l_btData = null;
		// stData must not be null, because length() is called before any check.
		int l_iLen = stData.length();
		
		/*
		 * 编码数据长度不是4的倍数
		 */
		if((l_iLen % 4) != 0) return null;
		
		/*
		 * l_iGroup表示分组显示的组数
		 * l_bFlag为true表示原数据长度是3的倍数
		 */
		int l_iGroup = l_iLen / 4;
		boolean l_bFlag = true;
		int ii;
		l_szTmp = new char[4];
		
		/*
		 * ii表示解码后数据的长度
		 * 编码的组里含有两个'='或有一个'='，对原数据作相应处理
		 */
		ii = l_iGroup * 3;
		// Each trailing '=' removes one output byte, and the last group is taken out of the loop
		// count. For "TQ==", ii becomes 1, l_iLen 2 and l_iGroup 0.
		if((l_iLen > 0) && (stData.charAt(l_iLen - 1) == '=')){
			l_iLen--;
			ii--;
			l_iGroup--;
			l_bFlag = false;
			if(stData.charAt(l_iLen - 1) == '='){
				l_iLen--;
				ii--;
			}
		}
		
		/*
		 * 解码时是否为正常的字符
		 */
		for(int jj=0; jj<l_iLen; jj++){
			l_szTmp[0] = stData.charAt(jj);
			// In ASCII, '/' comes directly before '0', so this range test accepts exactly the 64
			// alphabet characters; an '=' anywhere before the padding makes the result null.
			if((l_szTmp[0] == '+') || (('/' <= l_szTmp[0]) && (l_szTmp[0] <= '9')) || (('A' <= l_szTmp[0]) && (l_szTmp[0] <= 'Z')) || (('a' <= l_szTmp[0]) && (l_szTmp[0] <= 'z'))){
			}
			else{
				return null;
			}			
		}
		
		/*
		 * 解码数据
		 */
		int jj = 0;
		int kk = 0;
		l_btData = new byte[ii];
		for(ii=0, jj=0, kk=0; ii<l_iGroup; ii++){
			l_szTmp[0] = ReturnToData(stData.charAt(kk++));
			l_szTmp[1] = ReturnToData(stData.charAt(kk++));
			l_szTmp[2] = ReturnToData(stData.charAt(kk++));
			l_szTmp[3] = ReturnToData(stData.charAt(kk++));
			
			// The shifts leave bits above bit 7, and the byte cast drops them.
			l_btData[jj++] = (byte)((l_szTmp[0] << 2) | (l_szTmp[1] >> 4 & 0x3));
			l_btData[jj++] = (byte)((l_szTmp[1] << 4) | (l_szTmp[2] >> 2 & 0xf));
			l_btData[jj++] = (byte)((l_szTmp[2] << 6) | (l_szTmp[3] & 0x3f));
		}
			
		/*
		 * 编码数据的余数
		 */
		if(l_bFlag == false){
			l_szTmp[0] = ReturnToData(stData.charAt(kk++));
			l_szTmp[1] = ReturnToData(stData.charAt(kk++));
			
			l_btData[jj++] = (byte)((l_szTmp[0] << 2) | (l_szTmp[1] >> 4 & 0x3));
			
			/*
			 * 解码数据余数有3个字节编码时
			 */
			if((l_iLen % 4) == 3){
				// A third character is left only when a single '=' was stripped, and it gives the
				// second tail byte.
				l_szTmp[2] = ReturnToData(stData.charAt(kk));
				
				l_btData[jj] = (byte)((l_szTmp[1] << 4) | (l_szTmp[2] >> 2 & 0xf));
			}
		}
		
		l_szTmp = null;
		return l_btData;
	}
	
	/**
	 * 根据编码数据返回原数据的映射函数
	 * 
	 * @param cChar 编码数据
	 * @return char 原数据
	 */
	private static char ReturnToData(char cChar){
		// Any other character maps to 63; decode's check ensures only '/' reaches that branch.
		if(('A' <= cChar) && (cChar <= 'Z')){
			cChar -= 'A';
		}
		else if(('a' <= cChar) && (cChar <= 'z')){
			cChar -= 'a';
			cChar += 26;
		}
		else if(('0' <= cChar) && (cChar <= '9')){
			cChar -= '0';
			cChar += 52;
		}
		else if(cChar == '+'){
			cChar = 62;
		}
		else{
			cChar = 63;
		}
		
		return cChar;
	}
	
	/**
	 * 私有，防止创建该类实例
	 */
	private BASE64_GLY(){
	};
	
}
