/*
 * Shared integer codes for the certificate API: one block selects which certificate field or
 * extension to read, and another is the result set of SOF_ValidateCert, where 1 means the
 * certificate passed and each failure has its own negative value.
 */
package cn.com.jalletec.sof;

/**
 * Holds only constants, so a class that implements this interface can use the codes without
 * qualifying them.
 */
public interface SOF_CertCodeList {

    public static final int SGD_GET_CERT_VERSION = 0x00000001;
    public static final int SGD_GET_CERT_SERIAL = 0x00000002;
    public static final int SGD_GET_CERT_SIGNALG = 0x00000003;
    public static final int SGD_GET_CERT_ISSUER_C = 0x00000004;
    public static final int SGD_GET_CERT_ISSUER_O = 0x00000005;
    public static final int SGD_GET_CERT_ISSUER_OU = 0x00000006;
    public static final int SGD_GET_CERT_ISSUER_S = 0x00000007;
    public static final int SGD_GET_CERT_ISSUER_CN = 0x00000008;
    public static final int SGD_GET_CERT_ISSUER_L = 0x00000009;
    /**
     * The literals are hex with digits that read like decimal, so this one is 16, not 10; values
     * 10 to 15 are skipped, and the codes cannot be treated as one unbroken numeric range.
     */
    public static final int SGD_GET_CERT_ISSUER_E = 0x00000010;
    public static final int SGD_GET_CERT_NOTBEFORE = 0x00000011;
    public static final int SGD_GET_CERT_AFTER = 0x00000012;
    public static final int SGD_GET_CERT_SUBJECT_C = 0x00000013;
    public static final int SGD_GET_CERT_SUBJECT_O = 0x00000014;
    public static final int SGD_GET_CERT_SUBJECT_OU = 0x00000015;
    public static final int SGD_GET_CERT_SUBJECT_S = 0x00000016;
    public static final int SGD_GET_CERT_SUBJECT_CN = 0x00000017;
    public static final int SGD_GET_CERT_SUBJECT_L = 0x00000018;
    public static final int SGD_GET_CERT_SUBJECT_E = 0x00000019;
    public static final int SGD_GET_CERT_ISSUER_DN = 0x00000020;
    public static final int SGD_GET_CERT_SUBJECT_DN = 0x00000021;
    public static final int SGD_GET_CERT_DER_PUBKEY = 0x00000022;
    public static final int SGD_GET_CERT_DER_EXTENSIONS = 0x00000023;
    /* 以下证书扩展项是在 SOF_GetCertInfoByOID 中使用的 OPTIONAL , */
    public static final int SGD_EXT_AUTHORITYKEYIDENTIFIER = 0x00000024;
    public static final int SGD_EXT_SUBJECTKEYIDENTIFIER = 0x00000025;
    public static final int SGD_EXT_KEYUSAGE = 0x00000026;
    public static final int SGD_EXT_PRIVATEKEYUSAGEPERIOD = 0x00000027;
    public static final int SGD_EXT_CERTIFICATEPOLICIES = 0x00000028;
    public static final int SGD_EXT_POLICYMAPPINGS = 0x00000029;
    public static final int SGD_EXT_BASICCONSTRAINTS = 0x00000030;
    public static final int SGD_EXT_POLICYCONSTRAINTS = 0x00000031;
    public static final int SGD_EXT_EXTKEYUSAGE = 0x00000032;
    public static final int SGD_EXT_CRLDISTRIBUTIONPO = 0x00000033;
    public static final int SGD_EXT_NETSCAPE_CERT_TYPE = 0x00000034;
    public static final int SGD_EXT_CERT_UNIQUEID = 0x00000035;
    /* 以下是自定义扩展项 */
    public static final int SGD_EXT_IDENTIFYCARDNUMBER = 0x00000036; /* 个人身份证号码 */
    public static final int SGD_EXT_INURANCENUMBER = 0x00000037; /* 单位社安号码 */
    public static final int SGD_EXT_ICREGISTRATIONNUMBER = 0x00000038; /* 单位工商登记号码 */
    public static final int SGD_EXT_ORGANIZATIONCODE = 0x00000039; /* 单位组织机构代码 */
    public static final int SGD_EXT_TAXATIONNUMBER = 0x00000040; /* 单位税务登记号 */

    /**
     * Success is the only positive result and every failure is negative, so checking whether the
     * result equals 1 separates passing certificates from all failure kinds.
     */
    public static final int SOF_VALIDATE_CERT_OKAY = 1;
    public static final int SOF_VALIDATE_CERT_NOT_IN_ROOT_CA = -1; /* 证书链不合法 */
    public static final int SOF_VALIDATE_CERT_EXPIRED = -2; /* 证书过期 */
    public static final int SOF_VALIDATE_CERT_REVOKED = -3; /* 证书作废 */
    public static final int SOF_VALIDATE_CERT_IN_CLR = -4; /* 证书在拒绝列表（CRL）中。 */

}
