package cn.com.jalletec.sof;

/**
 * Algorithm identifiers passed to SOF_SetEncryptMethod and SOF_SetSignMethod. The hash, block
 * cipher and signature groups reuse overlapping bit patterns.
 */
public interface SOF_CrptoAlgConstants {
    // 分组密码算法
    public static final int SGD_SM1_ECB = 0x00000101;          // SM1 算法 ECB 加密模式
    public static final int SGD_SM1_CBC = 0x00000102;          // SM1 算法 CBC 加密模式
    public static final int SGD_SM1_CFB = 0x00000104;          // SM1 算法 CFB 加密模式
    public static final int SGD_SM1_OFB = 0x00000108;          // SM1 算法 OFB 加密模式
    public static final int SGD_SM1_MAC = 0x00000110;          // SM1 算法 MAC 运算

    public static final int SGD_SSF33_ECB = 0x00000201;        // SSF33 算法 ECB 加密模式
    public static final int SGD_SSF33_CBC = 0x00000202;        // SSF33 算法 CBC 加密模式
    public static final int SGD_SSF33_CFB = 0x00000204;        // SSF33 算法 CFB 加密模式
    public static final int SGD_SSF33_OFB = 0x00000208;        // SSF33 算法 OFB 加密模式
    public static final int SGD_SSF33_MAC = 0x00000210;        // SSF33 算法 MAC 运算

    public static final int SGD_SM2_1 = 0x00020100; // SM2 签名算法
    public static final int SGD_SM2_2 = 0x00020200; // SM2 密钥交换协议
    public static final int SGD_SM2_3 = 0x00020400; // SM2 加密算法

    public static final int SGD_RSA = 0x00010000;           // RSA 算法

    // 杂凑密码算法
    public static final int SGD_SM3 = 0x00000001;            // SM3 杂凑算法
    public static final int SGD_SHA1 = 0x00000002;           // SHA1 杂凑算法
    public static final int SGD_SHA256 = 0x00000004;         // SHA256 杂凑算法

    // 签名验签密码算法
    public static final int SGD_SHA1_RSA = 0x00001002;       // 基于 SHA1 算法的 RSA 签名验签
    public static final int SGD_SHA256_RSA = 0x00001004;     // 基于 SHA256 算法的 RSA 签名验签
    public static final int SGD_SM3_RSA = 0x00001001;        // 基于 SM3 算法的 RSA 签名验签
    public static final int SGD_SM3_SM2 = 0x00020101;        // 基于 SM3 算法和 SM2 算法的签名验签

}
