package cn.com.jalletec.sof;

import java.util.HashMap;

/** <p>Title: EncryptMethodCode</p>
* <p>Description: 加密算法</p>
* <B>功能:</B><BR><blockquote>
* 定义加密算法
* </blockquote><br>
* <B>用法:</B><BR><blockquote> 
 * 直接调用即可
 * <br>
* </blockquote><br>
*/
public class EncryptMethodCode {
	    /**
	     * The low byte holds mode bits (ECB 0x01, CBC 0x02, CFB 0x04, OFB 0x08, MAC 0x10), and the
	     * next byte picks the algorithm. For example, 0x102 is SM1 with CBC.
	     */
	    public static int SGD_SM1_ECB        =0x00000101;//    SM1 算法 ECB 加密模式
		public static int SGD_SM1_CBC       =0x00000102; //SM1 算法 CBC 加密模式
		public static int SGD_SM1_CFB        =0x00000104;//    SM1 算法 CFB 加密模式
		public static int SGD_SM1_OFB        =0x00000108;//    SM1 算法 OFB 加密模式
		public static int SGD_SM1_MAC       =0x00000110; //SM1 算法 MAC 运算
		public static int SGD_SSF33_ECB       =0x00000201; //SSF33 算法 ECB 加密模式
		public static int SGD_SSF33_CBC      =0x00000202;  //SSF33 算法 CBC 加密模式
		public static int SGD_SSF33_CFB       =0x00000204; //SSF33 算法 CFB 加密模式
		public static int SGD_SSF33_OFB       =0x00000208; //SSF33 算法 OFB 加密模式
		public static int SGD_SSF33_MAC      =0x00000210;  //SSF33 算法 MAC 运算
		public static int SGD_DES          =0x00000301;    //DES 算法
		public static int SGD_3DES         =0x00000311;    //3DES 算法
		public static int SGD_SM2_1       =0x00020100;    //SM2 签名算法
		public static int SGD_SM2_2        =0x00020200;   //SM2 密钥交换协议
		public static int SGD_SM2_3        =0x00020400;    //SM2 加密算法
		public static int SGD_RSA           =0x00010000;   //RSA 算法
		
	    /**
	     * Digest identifiers use the low bits only. The combined signature codes reuse them, so
	     * 0x1002 pairs digest 0x02 with the RSA family 0x1000.
	     */
	    public static int SGD_SM3         =0x00000001;     //SM3 杂凑算法
	    public static int SGD_SHA1         =0x00000002;    //SHA1 杂凑算法
	    public static int SGD_SHA256      =0x00000004;      //SHA256 杂凑算法
	    public static int SGD_SHA1_RSA=0x00001002;         //SHA1_RSA 签名算法
	    public static int SGD_SHA256_RSA  =0x00001004;     //SHA256_RSA 签名算法
	    public static int  SGD_SM3_RSA    =0x00001001;     //SM3_RSA 签名算法
	    public static int  SGD_SM3_SM2  =0x00020201;       //SM3_SM2 签名算法
	    /**
	     * Keys are the decimal text of the int codes, not hex. For example, SGD_SHA1_RSA 0x1002 is
	     * stored under "4098", so callers must convert with String.valueOf before a lookup.
	     */
	    public static HashMap signMethodMap = new HashMap();
	    public static HashMap encryptMethodMap = new HashMap();
	    static{
	    	signMethodMap.put(String.valueOf(SGD_SHA1_RSA),"SHA1withRSA");
	    	signMethodMap.put(String.valueOf(SGD_SHA256_RSA),"SHA256withRSA");
	    	signMethodMap.put(String.valueOf(SGD_SM3_RSA),"SM3withRSA");
	    	signMethodMap.put(String.valueOf(SGD_SM3_SM2),"SM3withSM2"); 
	    	// SGD_SM1_ECB 0x101 maps under key "257". Only the SM1 ECB/CBC, DES, 3DES and RSA
	    	// entries hold cipher transformation strings; the rest hold their own constant names.
	    	// The sign map holds signature algorithm names.
	    	encryptMethodMap.put(String.valueOf(SGD_SM1_ECB),"SM1/ECB/PKCS5Padding");
	    	encryptMethodMap.put(String.valueOf(SGD_SM1_CBC),"SM1/CBC/PKCS5Padding");
	    	encryptMethodMap.put(String.valueOf(SGD_SM1_CFB),"SGD_SM1_CFB");
	    	encryptMethodMap.put(String.valueOf(SGD_SM1_OFB),"SGD_SM1_OFB");
	    	encryptMethodMap.put(String.valueOf(SGD_SM1_MAC),"SGD_SM1_MAC");
	    	
	    	encryptMethodMap.put(String.valueOf(SGD_SSF33_ECB),"SGD_SSF33_ECB");
	    	encryptMethodMap.put(String.valueOf(SGD_SSF33_CBC),"SGD_SSF33_CBC");
	    	encryptMethodMap.put(String.valueOf(SGD_SSF33_CFB),"SGD_SSF33_CFB");
	    	encryptMethodMap.put(String.valueOf(SGD_SSF33_OFB),"SGD_SSF33_OFB");
	    	encryptMethodMap.put(String.valueOf(SGD_SSF33_MAC),"SGD_SSF33_MAC");
	    	
	    	encryptMethodMap.put(String.valueOf(SGD_DES),"DES");
	    	encryptMethodMap.put(String.valueOf(SGD_3DES),"DESede"); 
	    	// The RSA code 0x10000 is stored as key "65536".
	    	encryptMethodMap.put(String.valueOf(SGD_RSA),"RSA/NONE/PKCS1Padding"); 
	    	
	    }

}
