package cn.com.jalletec.sof;

import cn.com.jalletec.security.util.BouncyCastleCryptoTookit;
import cn.com.jalletec.security.util.JdkPKCS12;
import cn.com.jalletec.security.util.JdkX509CertTookit;
import cn.com.lantevex.SOF_SecurityEngineDeal;
import cn.com.lantevex.exception.SOR_AlgorithmNotFoundException;
import cn.com.lantevex.exception.SOR_Base64Exception;
import cn.com.lantevex.exception.SOR_CertEncodeException;
import cn.com.lantevex.exception.SOR_CertificateException;
import cn.com.lantevex.exception.SOR_DecryptDataException;
import cn.com.lantevex.exception.SOR_EncryptDataException;
import cn.com.lantevex.exception.SOR_GetCertInfoException;
import cn.com.lantevex.exception.SOR_IOException;
import cn.com.lantevex.exception.SOR_InitException;
import cn.com.lantevex.exception.SOR_KeyStoreException;
import cn.com.lantevex.exception.SOR_NoCTLsException;
import cn.com.lantevex.exception.SOR_NoSuchAlgorithmException;
import cn.com.lantevex.exception.SOR_NoSuchProviderException;
import cn.com.lantevex.exception.SOR_ParameterException;
import cn.com.lantevex.exception.SOR_ParameterNotSupportException;
import cn.com.lantevex.exception.SOR_Pkcs7EncodeException;
import cn.com.lantevex.exception.SOR_Pkcs7VerifySignException;
import cn.com.lantevex.exception.SOR_RandomNumberException;
import cn.com.lantevex.exception.SOR_ReadFileException;
import cn.com.lantevex.exception.SOR_RsaDecryptException;
import cn.com.lantevex.exception.SOR_RsaEncryptException;
import cn.com.lantevex.exception.SOR_RsaSignException;
import cn.com.lantevex.exception.SOR_SignDataException;
import cn.com.lantevex.exception.SOR_SignatureException;
import cn.com.lantevex.exception.SOR_ValidateCertException;
import cn.com.lantevex.exception.SOR_VerifySignDataException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessable;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.RecipientId;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.RecipientInformationStore;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jcp.xml.dsig.internal.dom.XMLDSigRI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All configuration lives in instance fields filled in by the public constructor, so settings
 * changed through the setters stay with one instance and are not shared between instances.
 */
public class SDCA_SOF_SecurityEngineDeal_Jdk16_DeAn extends
        SOF_SecurityEngineDeal {
    
    //日志对象
    private final static Log LOG = LogFactory.getLog(SDCA_SOF_SecurityEngineDeal_Jdk16_DeAn.class);
    
    //应用对象
    private AppConfig appConfig;

    private Map ctlMap = new HashMap();

    //根证书
    private X509Certificate rootCert;

    //CRL列表
    private X509CRL crl;

    //加解密算法
    private String encAlg;

    //签名算法
    private String signAlg;

    //产生密钥对所使用的算法
    private String keytype;

    //产生密钥对所需要的随机数源 
    private String keynum;
    
    //证书信任列表,别名为Key,列表内容为值,只在内存中
    private Map x509Map = new HashMap();
    
    //使用BC/软加密机/硬加密机
    private String provider;
    
    /**
     * Names the provider that moves key handling away from the PKCS#12 file; only the public
     * constructor fills it in, and it does not come from the config.
     */
    private String hard_provider;

    //文件加解密时每次处理的块大小
    public static final int CIPHER_UPDATE_BLOCK = 8192;
    
    //测试用证书
    public static String b64cer = "-----BEGIN CERTIFICATE-----\n"+
                                  "\r" + "MIICbzCCAdigAwIBAgIQYvxqA+nvon4w4gsVPseBPTANBgkqhkiG9w0BAQUFADAf\n"
                                  + "\r" + "MQswCQYDVQQGEwJDTjEQMA4GA1UEAxMHR09MRCBDQTAeFw0xMDA2MDkwMTMzMzla\n"
                                  + "\r" + "Fw0xMTA2MDkwMTMzMzlaMCYxCzAJBgNVBAYTAkNOMRcwFQYDVQQDEw5UZXN0Q2Vy\n"
                                  + "\r" + "dEFQSTAwMjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAy4SupnhNezxIskis\n"
                                  + "\r" + "CgmHh/i/hvd5vmOft+EZXsWMnSAUVXhqZ9t/cWcamHv/h9+V/51XDJVsUTlELPH3\n"
                                  + "\r" + "OckoYtI17avi7XHn0gRBhMld+UC5TLsStS7e2Hh4eK1nOl2l8K3tCSdt5AhkIWle\n"
                                  + "\r" + "Qm25g/poDuEx0Ckxk02CJdvTmIUCAwEAAaOBpDCBoTAfBgNVHSMEGDAWgBQ6XqvC\n"
                                  + "\r" + "dMz8SQyh9Sq1amwY9SZUDTAdBgNVHQ4EFgQUqOCh/gx+4rv8ONA+OUrGdxQDo+cw\n"
                                  + "\r" + "DAYDVR0TBAUwAwEBADBRBgNVHR8ESjBIMEagRKBCpEAwPjELMAkGA1UEBhMCQ04x\n"
                                  + "\r" + "EDAOBgNVBAMTB0dPTEQgQ0ExDDAKBgNVBAsTA0NSTDEPMA0GA1UEAxMGY3JsNF8w\n"
                                  + "\r" + "MA0GCSqGSIb3DQEBBQUAA4GBAKWzpUnWv2ejzXmtL1WSXLEiEtteVK5Smo4y36aU\n"
                                  + "\r" + "KmmqAn76TEexjhteCyJSzzI1pNqGp/n0NuK01SnhCDKK80WP1LoGpxjemK2UlvXq\n"
                                  + "\r" + "ltceKbXG6r/3ZyWD+4b+sy3Xsl2RnKwNlWkHsNoeiqGbKSydKwoqgdMCCsjYyASL\n"
                                  + "\r" + "8PTa\n"
                                  + "\r" + "-----END CERTIFICATE-----"; 
       
    
    static {
        // Registers Bouncy Castle once, when the class loads, so the default provider name "BC"
        // resolves in the getInstance calls below. Security.addProvider appends the provider at
        // the end of the list and does nothing if a provider with that name is already installed.
        // Lookups that give no provider name, as in the verify methods, therefore try the
        // providers installed earlier first.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Leaves appConfig, rootCert, crl and the algorithm and provider names unset, so any method
     * that reads these fields needs an instance built with the public constructor.
     */
    protected SDCA_SOF_SecurityEngineDeal_Jdk16_DeAn() throws SOR_InitException, SOR_IOException {
    }

    /**
     * 应用程序启动时加载
     * 
     * @param appConfig
     * @throws SOR_InitException
     * @throws SOR_IOException
     */
    public SDCA_SOF_SecurityEngineDeal_Jdk16_DeAn(AppConfig appConfig) throws SOR_InitException, SOR_IOException {

        super();

        // Kept for later calls, which read file paths, the key size, the asymmetric cipher name
        // and the PKCS#12 password from it each time they run, so those settings are never copied
        // into fields.
        this.appConfig = appConfig;
        
        // Each getter must return a non-null value because equals is called on its result. Only an
        // empty string, not one made of spaces, selects the default, so an empty symmetric setting
        // gives "DES" while any other value is used unchanged. SOF_SetEncryptMethod can replace it
        // later.
        encAlg = appConfig.getSymmetric_encryptMethod().equals("") ? "DES"
                : appConfig.getSymmetric_encryptMethod();

        // signAlg drives SOF_SignData, SOF_SignFile and the two raw verify methods. PKCS#7 signing
        // always uses a SHA-1 digest and XML signing always uses RSA-SHA1, so neither reads this
        // field.
        signAlg = appConfig.getSignMethod().equals("") ? "SHA1withRSA"
                : appConfig.getSignMethod();

        // keytype names the KeyPairGenerator algorithm in genRSAorSM2Key and defaults to "RSA"
        // when the config leaves it empty.
        keytype = appConfig.getSw_keytype().equals("") ? "RSA" : appConfig.getSw_keytype();

        // keynum has no default, so the config must name a SecureRandom algorithm that the chosen
        // provider offers. Both genRSAorSM2Key and SOF_GenRandom look it up. SOF_GenRandom turns a
        // failed lookup into SOR_RandomNumberException.
        keynum = appConfig.getSw_keynum();
        
        // The provider name is passed to nearly every getInstance call and to the CMS generators,
        // so any algorithm named in the config has to exist in this provider.
        provider = appConfig.getProvider().equals("") ? "BC" : appConfig.getProvider();
        
        // Set here rather than read from the config. A configured provider equal to this name,
        // with case ignored, makes the key-using methods call genRSAorSM2Key instead of opening
        // the PKCS#12 file.
        hard_provider = "DatechCrypto";

        try {
            // The root certificate loads before the CRL. A failure in either step is logged and
            // rethrown as SOR_IOException, so a missing or unreadable file stops construction
            // instead of appearing later in SOF_ValidateCert.
            initRootCert();
        } catch (FileNotFoundException e) {
            LOG.error(e);
            
            throw new SOR_IOException();
        } catch (CertificateException e) {
            LOG.error(e);
            
            throw new SOR_IOException();
        } catch (IOException e) {
            LOG.error(e);
            
            throw new SOR_IOException();
        }

        try {
            // The CRL is read only here. SOF_ValidateCert and SOF_VerifySignedDataXML both use
            // this copy, so a newer CRL on disk takes effect only in a new instance.
            initCRL();
        } catch (FileNotFoundException e) {
            LOG.error(e);
            
            throw new SOR_IOException();
        } catch (CRLException e) {
            LOG.error(e);
            
            throw new SOR_IOException();
        } catch (CertificateException e) {
            LOG.error(e);
            
            throw new SOR_IOException();
        } catch (IOException e) {
            LOG.error(e);
            
            throw new SOR_IOException();
        }

    }

    /**
     * 初始化根证书
     * 
     * @throws CertificateException
     * @throws IOException
     */
    private void initRootCert() throws CertificateException, IOException {
        // Reads the root certificate from the configured path through JdkX509CertTookit. Its
        // public key later checks issued certificates in SOF_ValidateCert and
        // SOF_VerifySignedDataXML, and the certificate itself goes to
        // BouncyCastleCryptoTookit.isValid for PKCS#7 checks.
        LOG.debug("initRootCert start!");
        rootCert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig
                .getRootcertCerFilepath());
        LOG.debug("根证书装载……成功");
        LOG.debug("initRootCert end!");

    }

    private void initCRL() throws CRLException, CertificateException,
            IOException {
        LOG.debug("initCRL start!");
        crl = JdkX509CertTookit
                .loadX509CRLFromFile(appConfig.getCrlFilepath());
        LOG.debug("CRL装载……成功");
        LOG.debug("initCRL end!");

    }
    
	/*
     * 产生非对称密钥对(RSA/SM2)
     */
    private KeyPair genRSAorSM2Key() {
        // Builds a new key pair on every call; nothing is cached, so two calls return different
        // pairs. The random source uses the keynum algorithm from provider, and the generator uses
        // keytype sized by the config's key-size string, so "1024" gives a 1024-bit pair. A
        // non-numeric size makes Integer.parseInt throw NumberFormatException, which is not caught
        // here. A missing algorithm or provider is printed and the method returns null.
        SecureRandom secureRandom = null;
        KeyPair kp = null;
        KeyPairGenerator kpg =null;
        try {
            // 获取密钥生成器 随机器 参数一是随机源(又叫随机数源) 参数二是"软加密机"(DatechCrypto)或者"BC"
        	secureRandom = SecureRandom.getInstance(keynum, provider);
            //设置算法，和提供者
            kpg = KeyPairGenerator.getInstance(this.keytype, provider);

            // 给密钥生成器指定密钥大小和随机数 参数一是密钥的大小 参数二是随机数
            kpg.initialize(Integer.parseInt(appConfig.getKeysize()), secureRandom);
            // A failure inside genKeyPair and a null pair both end in null, because kp is still
            // null when the inner catch returns it.
            try {
               kp = kpg.genKeyPair();
                if(kp!=null){
                    return kp;
                }else{
                    System.out.println("genKey() fail！");
                    return null;
                }
            } catch (Exception e) {
                System.out.println("genKey() fail！");
                return kp;
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        return kp;

    }

    /* 加密机相关接口 */

    /**
     * 设置存储在加密机中的证书信任列表(可选接口)
     * 
     * @param ctlAltName
     *            证书信任列表别名
     * @param ctlContent
     *            证书信任列表内容
     * @throws SOR_ParameterException
     *             参数错误
     */
    public boolean SOF_SetCertTrustList(String ctlAltName, String ctlContent)
            throws SOR_ParameterException {
        // Both arguments must be non-null. The content is Base64-decoded and parsed into a
        // CertPath only as a check. The map stores the original Base64 string, so
        // SOF_QueryCertTrustList returns exactly what was passed in, and setting an existing alias
        // replaces its content.
        if (ctlAltName == null) {
            throw new SOR_ParameterException("证书信任列表别名,参数为NULL");
        }

        if (ctlContent == null) {
            throw new SOR_ParameterException("证书信任列表内容,参数为NULL");
        }

        CertPath certpath = null;
        // A CertificateException becomes SOR_ParameterException. An IOException from Base64
        // decoding is only printed, but it leaves certpath null, so it also ends in
        // SOR_ParameterException below.
        try {
            certpath = JdkX509CertTookit.buildCertificatePath(JdkX509CertTookit
                    .base64Decode(ctlContent));
        } catch (CertificateException e) {
            System.out.println(e);

            throw new SOR_ParameterException("证书信任列表内容错误");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (certpath != null) {
            x509Map.put(ctlAltName, ctlContent);
        } else {
            throw new SOR_ParameterException("证书信任列表内容错误");
        }

        return true;
    }

    /**
     * 查询存储到加密机中的证书信任列表别名(多个证书列表别名使用"@"分隔)，
     * 如：USERTRUSTLIST@DEVICETRUSTLIST 可选接口
     * 
     * @throws SOR_NoCTLsException
     *             没有证书信任列表
     */
    public String SOF_QueryCertTrustListAltNames() throws SOR_NoCTLsException {
        // Appends "@" after every alias and then cuts the final one, so aliases A and B give
        // "A@B@" and then "A@B". B@A is just as possible, because HashMap order is not fixed. An
        // empty map throws SOR_NoCTLsException. A lone alias that is the empty string gives "@",
        // whose length of one is not above one, so it comes back untrimmed.
        String value = "";

        // 获取存储在加密机中的证书信任列表
        Iterator inter = x509Map.keySet().iterator();

        while (inter.hasNext()) {
            value += inter.next().toString() + "@";
        }

        if ("".equals(value)) {
            throw new SOR_NoCTLsException("没有证书信任列表");
        } else if (value.length() > 1) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * 从加密机中，获取信任证书列表
     * 
     * @param ctlAltName
     *            证书信任列表别名
     * @return 信任证书列表
     * @throws SOR_ParameterException
     *             参数错误
     * @throws SOR_NoCTLsException
     *             没有证书信任列表
     */
    public String SOF_QueryCertTrustList(String ctlAltName)
            throws SOR_ParameterException, SOR_NoCTLsException {

        if (ctlAltName == null) {
            throw new SOR_ParameterException("证书信任列表别名,参数为NULL");
        }

        // Returns the stored Base64 content for the alias. An unknown alias throws
        // SOR_NoCTLsException instead of returning null.
        String certPath = (String) x509Map.get(ctlAltName);

        if (certPath == null)
            throw new SOR_NoCTLsException("没有证书信任列表");
        else
            return certPath;
    }

    /**
     * 从加密机中，删除信任证书列表
     * 
     * @param ctlAltName
     *            证书信任列表别名
     * @return 是否成功
     * @throws SOR_ParameterException
     *             参数错误
     * @throws SOR_NoCTLsException
     *             没有证书信任列表
     */
    public boolean SOF_DelCertTrustList(String ctlAltName)
            throws SOR_ParameterException, SOR_NoCTLsException {

        if (ctlAltName == null) {
            throw new SOR_ParameterException("证书信任列表别名,参数为NULL");
        }

        // An unknown alias is reported before anything is removed. After HashMap.remove the key is
        // absent, so in practice the method either throws or returns true.
        if (!x509Map.containsKey(ctlAltName)) {
            throw new SOR_NoCTLsException("没有别名为" + ctlAltName + "证书信任列表");
        }

        x509Map.remove(ctlAltName);

        return x509Map.containsKey(ctlAltName) ? false : true;
    }

    /**
     * 设置签名、验签方法
     * 
     * @param signMethod
     *            签名算法标识
     * @throws SOR_ParameterNotSupportException
     *             参数不支持
     * 
     */
    public void SOF_SetSignMethod(int signMethod) throws NullPointerException,
            SOR_ParameterNotSupportException, SOR_AlgorithmNotFoundException {
        // The int code is looked up in EncryptMethodCode.signMethodMap by its decimal string, so
        // code 5 is looked up as "5". A code with no entry throws SOR_ParameterNotSupportException
        // and leaves signAlg unchanged. A mapped name applies to later SOF_SignData, SOF_SignFile
        // and raw verify calls on this instance.
        String signMethodStr = String.valueOf(signMethod);
        if (signMethodStr == null || "".equals(signMethodStr.trim())) {
            throw new NullPointerException();
        }
        if (!EncryptMethodCode.signMethodMap.containsKey(String
                .valueOf(signMethod))) {
            throw new SOR_ParameterNotSupportException();
        }
        this.signAlg = (String)EncryptMethodCode.signMethodMap.get(String.valueOf(signMethod));
    }


    /**
     * 获取签名、验签方法
     * 
     * @return 签名算法标识
     */
    public String SOF_GetSignMethod() {
        // Returns the JCA algorithm name in use, not the numeric code given to SOF_SetSignMethod.
        // A null or empty name, as on an instance from the protected constructor, raises a
        // RuntimeException.
        String rev = this.signAlg;
        if (rev == null || "".equals(rev)) {
            throw new RuntimeException("无法取得加解密算法");
        }
        return rev;
    }

    /**
     * 设置对称加解密算法参数
     * 
     * @param encryptMethod
     *            对称加密算法标识
     * @throws SOR_ParameterNotSupportException
     *             参数不支持
     */
    public void SOF_SetEncryptMethod(int encryptMethod)
            throws SOR_ParameterNotSupportException {
        // Follows the same lookup as SOF_SetSignMethod, but in encryptMethodMap. The chosen name
        // becomes both the SecretKeySpec algorithm and the Cipher transformation in the four
        // symmetric methods, so it must be valid in both roles.
        String encryptMethodStr = String.valueOf(encryptMethod);
        if (encryptMethodStr == null || "".equals(encryptMethodStr.trim())) {
            throw new NullPointerException();
        }
        if (!EncryptMethodCode.encryptMethodMap.containsKey(String
                .valueOf(encryptMethod))) {
            throw new SOR_ParameterNotSupportException();
        }
        this.encAlg = (String)EncryptMethodCode.encryptMethodMap.get(String.valueOf(encryptMethod));
    }


    /**
     * 获取对称加解密算法参数
     * 
     * @return 对称加密算法标识
     */
    public String SOF_GetEncryptMethod() {
        // Returns the name stored by the constructor or by SOF_SetEncryptMethod, not a numeric
        // code.
        String rev = this.encAlg;
        if (rev == null || "".equals(rev)) {
            throw new RuntimeException("无法取得加解密算法");
        }
        return rev;
    }

    /**
     * 获得B64编码的服务器证书
     * 
     * @param certUsage
     *            密钥用途 1：加密密钥证书 2：签名密钥证书
     * @throws SOR_ParameterNotSupportException
     *             参数不支持
     * @throws SOR_Base64Exception
     *             BASE64编解码错误
     */
    public String SOF_GetServerCertificate(int certUsage)
            throws SOR_ParameterNotSupportException, SOR_Base64Exception {

        String filepath = null;

        String base64Cert = null;

        // Usage 1 reads the encryption-certificate file. For usage 2, a hard_provider match reads
        // the signing path as a certificate file. Otherwise the signing path is opened as PKCS#12
        // with the configured password and its certificate is encoded, so that one path holds
        // different formats in the two modes. Any other usage throws
        // SOR_ParameterNotSupportException.
        if (certUsage == 1) {
            filepath = appConfig.getEnccertFilepath();

            try {
                base64Cert = JdkX509CertTookit
                        .loadBase64X509CertificateFromFile(filepath);
            } catch (IOException e) {
                throw new SOR_Base64Exception();
            } catch (CertificateException e) {
                throw new SOR_Base64Exception();
            }

        } else if (certUsage == 2) {
            filepath = appConfig.getSigncertFilepath();

            try {
                if(hard_provider.equalsIgnoreCase(provider)){
                    base64Cert = JdkX509CertTookit
                    .loadBase64X509CertificateFromFile(filepath);
                }else{
                    JdkPKCS12 pkcs12 = new JdkPKCS12(filepath,
                              appConfig.getSigncertPassword());
              
                    base64Cert = JdkX509CertTookit.parseBase64Format(pkcs12
                              .getPublicCertificate());
                }

            } catch (UnrecoverableKeyException e) {
                // For usage 2, every load failure is only printed and the method returns null,
                // whereas usage 1 failures throw SOR_Base64Exception; callers must handle a null
                // result.
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            throw new SOR_ParameterNotSupportException();
        }

        return base64Cert;
    }

    /**
     * 产生随机数
     * 
     * @param len 随机数长度
     * @return BASE64编码的随机数
     * @throws SOR_RandomNumberException随机数错误
     * @throws SOR_Base64Exception BASE64编解码错误
     */
    public String SOF_GenRandom(int len) throws SOR_RandomNumberException,
            SOR_Base64Exception {
        String base64EncodeRn = null;
        try {
            // generateSeed yields len bytes from the SecureRandom's seed generation, and len 0
            // gives empty output. Lookup failures and an exception from a negative length reach
            // the general catch and become SOR_RandomNumberException. Only an IOException from
            // encoding becomes SOR_Base64Exception, and Java requires that more specific catch to
            // come first.
            SecureRandom sr = SecureRandom.getInstance(keynum, provider);
            base64EncodeRn = JdkX509CertTookit.base64Encode(sr.generateSeed(len));

        } catch (IOException e) {
            LOG.debug(e);

            throw new SOR_Base64Exception();
        } catch (Exception e) {
            LOG.debug(e);

            throw new SOR_RandomNumberException();
        }
        return base64EncodeRn;
    }



    /**
     * 获得证书相关信息
     * 
     * @param base64EncodeCert B64编码的证书
     * @param type证书属性 1：取证书版本 2：取证书序列号(16进制字符串) 3：取证书签名算法标识 
     *             4：取证书颁发者国家 5：取证书颁发者组织 6：取证书颁发者单位 
     *             7：取证书颁发者省份 8：取证书颁发者common name
     *             9：取证书颁发者城市 16:取证书颁发者emailAddress
     *             17：证书有效期（早）
     *             18：证书有效期（晚）
     *             19：取证书使用者国家 20：取证书使用者组织 
     *             21：取证书使用者单位 22：取证书使用者省份 23：取证书使用者common name
     *             24：取证书使用者城市 25:取证书使用者emailAddress 32：取证书颁发者 33：取证书使用者
     *             34：证书公钥36：授权密钥标识符, 37：主体密钥标识符 38：密钥用途 39：无效日期 40：证书策略
     *             41：策略映射 48：基本限制 49：策略限制 50：扩展密钥用途 51：证书撤消列表发布点
     * @return 证书信息
     * @throws NullPointerException 参数为空
     * @throws SOR_CertEncodeException 证书编码错误
     * @throws SOR_ParameterNotSupportException 参数不支持
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_GetCertInfoException 获取证书信息错误
     */
    public String SOF_GetCertInfo(String base64EncodeCert, int type)
            throws NullPointerException, SOR_CertEncodeException,
            SOR_ParameterNotSupportException, SOR_Base64Exception,
            SOR_GetCertInfoException {
    
        X509Certificate cert = null;
        try {
            // Bad Base64 maps to SOR_Base64Exception, and bytes that do not parse as a certificate
            // map to SOR_CertEncodeException. The switch below then picks one field using the type
            // codes in SOF_CertCodeList.
            cert = JdkX509CertTookit
                    .loadX509CertificateFromB64String(base64EncodeCert);
        } catch (IOException e) {
            LOG.debug(e);
    
            throw new SOR_Base64Exception();
        } catch (CertificateException e) {
            LOG.debug(e);
    
            throw new SOR_CertEncodeException();
        }
    
        X500Principal subjectPrincipal = cert.getSubjectX500Principal();
        X500Principal issuerPrincipal = cert.getIssuerX500Principal();
    
        String ret = null;
        
        // Codes in the unsupported group fall through to break and return null, while any code not
        // listed at all throws SOR_ParameterNotSupportException.
        switch (type) {
        case SOF_CertCodeList.SGD_GET_CERT_VERSION:
            // getVersion reports the version number itself, so a v3 certificate gives "3", not the
            // encoded value 2.
            ret = String.valueOf(cert.getVersion());
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SERIAL:
            // The serial is printed in lowercase hexadecimal with no padding or leading zeros:
            // serial 255 gives "ff" and serial 4096 gives "1000".
            ret = cert.getSerialNumber().toString(16);
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SIGNALG:
            // Returns the dotted OID of the signature algorithm, not its name; SHA1withRSA, for
            // example, appears as "1.2.840.113549.1.1.5".
            ret = cert.getSigAlgOID();
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_C:
                ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal, "C");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_O:
                ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal, "O");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_OU:
                ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal, "OU");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_S:
                ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal, "S");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_CN:
                ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal, "CN");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_L:
                ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal, "L");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_E:
            ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal,
                    "E");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_NOTBEFORE:
            // Date.toString uses the JVM's default time zone in a fixed English format, so the
            // same certificate gives different text on servers set to different zones.
            ret = (cert.getNotBefore()).toString();
            break;
        case SOF_CertCodeList.SGD_GET_CERT_AFTER:
            ret = (cert.getNotAfter()).toString();
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_C:
                ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "C");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_O:
                ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "O");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_OU:
                ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,
                        "OU");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_S:
                ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "S");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_CN:
                ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "CN");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_L:
                ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "L");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_E:
            ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,
                    "E");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_DN:
            ret = JdkX509CertTookit.getX500Principal(issuerPrincipal);
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_DN:
            ret = JdkX509CertTookit.getX500Principal(subjectPrincipal);
            break;
        case SOF_CertCodeList.SGD_GET_CERT_DER_PUBKEY:
            // PublicKey.toString returns a provider-specific readable description of the key, not
            // its DER bytes.
            ret = cert.getPublicKey().toString();
            break;
        case SOF_CertCodeList.SGD_EXT_AUTHORITYKEYIDENTIFIER:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.35"));
            break;
        case SOF_CertCodeList.SGD_EXT_SUBJECTKEYIDENTIFIER:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.14"));
            break;
        case SOF_CertCodeList.SGD_EXT_KEYUSAGE:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.15"));
            break;
        case SOF_CertCodeList.SGD_EXT_PRIVATEKEYUSAGEPERIOD:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.24"));
            break;
        case SOF_CertCodeList.SGD_EXT_CERTIFICATEPOLICIES:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.32"));
            break;
        case SOF_CertCodeList.SGD_EXT_POLICYMAPPINGS:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.33"));
            break;
        case SOF_CertCodeList.SGD_EXT_BASICCONSTRAINTS:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.19"));
            break;
        case SOF_CertCodeList.SGD_EXT_POLICYCONSTRAINTS:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.36"));
            break;
        case SOF_CertCodeList.SGD_EXT_EXTKEYUSAGE:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.37"));
            break;
        case SOF_CertCodeList.SGD_EXT_CRLDISTRIBUTIONPO:
            ret = JdkX509CertTookit.toHex(cert
                    .getExtensionValue("2.5.29.31"));
            break;
        // 不支持项，返回null
        case SOF_CertCodeList.SGD_GET_CERT_DER_EXTENSIONS:
        case SOF_CertCodeList.SGD_EXT_NETSCAPE_CERT_TYPE:
        case SOF_CertCodeList.SGD_EXT_CERT_UNIQUEID:
        case SOF_CertCodeList.SGD_EXT_IDENTIFYCARDNUMBER:
        case SOF_CertCodeList.SGD_EXT_INURANCENUMBER:
        case SOF_CertCodeList.SGD_EXT_ICREGISTRATIONNUMBER:
        case SOF_CertCodeList.SGD_EXT_ORGANIZATIONCODE:
        case SOF_CertCodeList.SGD_EXT_TAXATIONNUMBER:
            break;
        default:
            throw new SOR_ParameterNotSupportException();
        }
    
        return ret;
    }

    /**
     * 获得证书扩展项信息
     * 
     * @param base64EncodeCert B64编码的证书
     * @param oid
     *            证书扩展项OID
     * @return 证书扩展项信息(按16进制的编码字符串表示)
     * @throws SOR_CertEncodeException 证书编码错误
     * @throws SOR_GetCertInfoException 获取证书信息错误
     * @throws NullPointerException 参数为空
     * @throws SOR_Base64Exception BASE64编解码错误
     */
    public String SOF_GetCertInfoByOid(String base64EncodeCert, String oid)
            throws SOR_Base64Exception, NullPointerException,
            SOR_GetCertInfoException, SOR_CertEncodeException {
        X509Certificate cert = null;
        try {
            cert = JdkX509CertTookit
                    .loadX509Certificate(base64EncodeCert);
        } catch (IOException e) {
            LOG.debug(e);
    
            throw new SOR_Base64Exception();
        } catch (CertificateException e) {
            LOG.debug(e);
    
            throw new SOR_CertEncodeException();
        }
    
        return JdkX509CertTookit.toHex(cert.getExtensionValue(oid));
    }

    /**
     * 证书验证服务。验证有效期、根证书签名以及是否在CRL中
     * 
     * @param base64EncodeCert BASE64编码的证书
     * @return 返回验证结果 1：证书校验通过 -4：证书已经被撤销 -3：证书尚未生效 -2：证书超期 -1：签名验证非法证书
     * @throws NullPointerException 参数为空
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_ValidateCertException 验证证书错误
     */
    public int SOF_ValidateCert(String base64EncodeCert)
            throws NullPointerException, SOR_Base64Exception,
            SOR_ValidateCertException {
    
        LOG.debug("SOF_ValidateCert start!");
        
        X509Certificate cert = null;
        try {
            // A Base64 failure and a certificate parse failure both map to SOR_Base64Exception
            // here, unlike in SOF_GetCertInfo, which reports them separately.
            cert = JdkX509CertTookit
                    .loadX509CertificateFromB64String(base64EncodeCert);
        } catch (CertificateException e) {
            LOG.error(e);
    
            throw new SOR_Base64Exception();
        } catch (IOException e) {
            LOG.error(e);
    
            throw new SOR_Base64Exception();
        }
    
        try {
            // Checks run in a fixed order, and the first failure decides the result: validity
            // dates, then the signature under rootCert's public key, then the CRL. A certificate
            // that is both expired and revoked therefore reports expiry. A certificate whose start
            // date is still ahead returns -3.
            cert.checkValidity(new Date());
        } catch (CertificateExpiredException e) {
            LOG.debug(e);
    
            LOG.debug("SOF_ValidateCert CertificateExpiredException - 证书超期!");
    
            return SOF_CertCodeList.SOF_VALIDATE_CERT_EXPIRED;
        } catch (CertificateNotYetValidException e) {
            LOG.debug(e);
    
            LOG.debug("SOF_ValidateCert CertificateNotYetValidException - 证书尚未生效!");
    
            return -3;
        }
    
        try {
            // Only a signature made with the root's own key verifies here, so a certificate issued
            // by an intermediate CA fails with SignatureException and gets the not-in-root code.
            // Other verify failures, such as an unsupported key algorithm, raise
            // SOR_ValidateCertException instead of returning a code.
            cert.verify(rootCert.getPublicKey());
        } catch (SignatureException e) {
            LOG.debug(e);
            
            LOG.debug("SOF_ValidateCert SignatureException - 验证根证书失败!");
            
            return SOF_CertCodeList.SOF_VALIDATE_CERT_NOT_IN_ROOT_CA;
        } catch (Exception e) {
            LOG.error(e);
    
            throw new SOR_ValidateCertException();
        }
    
        // isRevoked looks the certificate up in the CRL loaded at construction. The CRL's own
        // thisUpdate and nextUpdate dates are not checked here.
        if (crl.isRevoked(cert)) {
            LOG.debug("SOF_ValidateCert isRevoked - 证书在CRL中!");
            
            return SOF_CertCodeList.SOF_VALIDATE_CERT_IN_CLR;
        }
    
        LOG.debug("SOF_ValidateCert OKAY end!");
        
        return SOF_CertCodeList.SOF_VALIDATE_CERT_OKAY;
    }

    /**
     * 使用加密机签名
     * 
     * @param inData BASE64编码的待签名数据
     * @return B64编码的签名值
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_RsaSignException 签名数据错误
     */
    public String SOF_SignData(String inData) throws SOR_Base64Exception,
            SOR_RsaSignException {

        LOG.debug("SOF_SignData start!");

        KeyPair kp = null;
        JdkPKCS12 pkcs12 = null;
        // The key source follows provider. On a hard_provider match a new pair comes from
        // genRSAorSM2Key; otherwise the PKCS#12 signing file is opened and decrypted on every
        // call, and a failure there becomes SOR_RsaSignException.
        if(hard_provider.equalsIgnoreCase(provider)){
            kp = genRSAorSM2Key();
        }else{
            try {
                pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig
                    .getSigncertPassword());
            } catch (Exception e) {
                LOG.error(e);

                throw new SOR_RsaSignException();
            }
        }
        byte[] sigBytes = null;

        try {
            // Signing asks for signAlg from provider explicitly. SOF_VerifySignedData asks for
            // signAlg without a provider, so verification uses the first installed provider that
            // offers the algorithm.
            Signature signature = Signature.getInstance(signAlg, provider);
            if(hard_provider.equalsIgnoreCase(provider)){
                signature.initSign(kp.getPrivate());
            }else{
                signature.initSign(pkcs12.getPrivateKey());
            }
            // The string's own characters are signed, encoded with the platform default charset,
            // and no Base64 decoding happens. SOF_VerifySignedData must therefore receive the
            // identical string on a platform with the same default charset.
            signature.update(inData.getBytes());
            sigBytes = signature.sign();
        } catch (NoSuchAlgorithmException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        } catch (InvalidKeyException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        } catch (SignatureException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        } catch (NoSuchProviderException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        }

        String encodedSignature = null;
        try {
            encodedSignature = JdkX509CertTookit.base64Encode(sigBytes);
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }

        LOG.debug("SOF_SignData end!");

        return encodedSignature;
    }

    /**
     * 使用加密机验证签名
     * 
     * @param base64EncodeCert BASE64编码的证书
     * @param inData  BASE64编码的待签名数据
     * @param signValue B64编的签名值
     * @return 是否成功
     * @throws SOR_GetCertInfoException 获取证书信息错误
     * @throws SOR_VerifySignDataException 验签数据错误
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_RsaSignException 签名数据错误
     */
    public boolean SOF_VerifySignedData(String base64EncodeCert, String inData,
            String signValue) throws SOR_GetCertInfoException,
            SOR_VerifySignDataException, SOR_Base64Exception,
            SOR_RsaSignException {

        LOG.debug("SOF_VerifySignedData start!");

        X509Certificate cert = null;
        try {
            // Any problem with the certificate, whether bad Base64 or a parse failure, becomes
            // SOR_GetCertInfoException. A malformed signature value becomes SOR_Base64Exception.
            cert = JdkX509CertTookit
                    .loadX509CertificateFromB64String(base64EncodeCert);
        } catch (Exception e) {
            LOG.error(e);

            throw new SOR_GetCertInfoException();
        }

        byte[] sigBytes = null;
        try {
            sigBytes = JdkX509CertTookit.base64Decode(signValue);
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }

        try {
            Signature signature = Signature.getInstance(this.signAlg);
            // initVerify takes the public key from the certificate. The JCA also rejects a
            // certificate whose critical key-usage extension excludes digital signatures, and that
            // InvalidKeyException becomes SOR_RsaSignException. A signature that does not match
            // returns false, while a SignatureException for a malformed value becomes
            // SOR_VerifySignDataException.
            signature.initVerify(cert);
            signature.update(inData.getBytes());

            if (!signature.verify(sigBytes)) {
                LOG.debug("signature verification failed.");

                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        } catch (InvalidKeyException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        } catch (SignatureException e) {
            LOG.error(e);

            throw new SOR_VerifySignDataException();
        }

        LOG.debug("SOF_VerifySignedData end!");

        return true;
    }

    /**
     * 使用加密机签名文件
     * 
     * @param inFile 待签名文件名
     * @return 签名结果
     * @throws SOR_ReadFileException 读文件错误
     * @throws SOR_RsaSignException 签名数据错误
     * @throws SOR_Base64Exception BASE64编解码错误
     */
    public String SOF_SignFile(String inFile) throws SOR_ReadFileException,
            SOR_RsaSignException, SOR_Base64Exception {

        LOG.debug("SOF_SignFile start!");

        FileInputStream fis = null;
        try {
            // The file is opened first, so a missing file fails before any key work. From then on
            // every exit closes fis, either explicitly when the keystore cannot be opened or in
            // the finally block.
            fis = new FileInputStream(inFile);
        } catch (FileNotFoundException e) {
            LOG.error(e);

            throw new SOR_ReadFileException();
        }
        KeyPair kp = null;
        JdkPKCS12 pkcs12 = null;
        if(hard_provider.equalsIgnoreCase(provider)){
            kp = genRSAorSM2Key();
        }else{
            try {
                pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig
                    .getSigncertPassword());
            } catch (Exception e) {
                LOG.error(e);
                // This early exit comes before the try with the finally block, so the stream has
                // to be closed by hand here.
                JdkX509CertTookit.close(fis);

                throw new SOR_RsaSignException();
            }
        }
        byte[] sigBytes = null;

        try {
            Signature signature = Signature.getInstance(signAlg, provider);
            if(hard_provider.equalsIgnoreCase(provider)){
                signature.initSign(kp.getPrivate());
            }else{
                signature.initSign(pkcs12.getPrivateKey());
            }
            // The file is fed to the Signature in chunks of up to 32768 bytes, so memory use does
            // not grow with file size. The result equals one signature over the whole file; a
            // 70000-byte file may, for example, arrive as 32768, 32768 and 4464 bytes.
            byte[] buf = new byte[32768];
            
            int len = 0;
            while( (len = fis.read(buf)) != -1){
            	signature.update(buf, 0, len);
            }
            
            sigBytes = signature.sign();
        } catch (NoSuchAlgorithmException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        } catch (InvalidKeyException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        } catch (SignatureException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
        } catch (IOException e) {
            // An IOException while reading maps to SOR_ReadFileException, the same exception as
            // for a missing file.
            LOG.error(e);
            
            throw new SOR_ReadFileException();
		} catch (NoSuchProviderException e) {
            LOG.error(e);

            throw new SOR_RsaSignException();
		} finally {
            JdkX509CertTookit.close(fis);
        }

        String encodedSignature = null;
        try {
            encodedSignature = JdkX509CertTookit.base64Encode(sigBytes);
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }

        LOG.debug("SOF_SignFile end!");

        return encodedSignature;
    }

    /**
     * 使用加密机验证签名文件
     * 
     * @param base64EncodeCert BASE64编码的证书
     * @param inFile 待验签文件名
     * @param signValue BASE64编码的签名值
     * @return 验签结果
     * @throws SOR_ReadFileException 读文件错误
     * @throws SOR_GetCertInfoException 获取证书信息错误
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_VerifySignDataException 验签数据错误
     */
    public boolean SOF_VerifySignedFile(String base64EncodeCert, String inFile,
            String signValue) throws SOR_ReadFileException,
            SOR_GetCertInfoException, SOR_Base64Exception,
            SOR_VerifySignDataException {

        LOG.debug("SOF_VerifySignedFile start!");

        FileInputStream fis = null;
        try {
            // Mirrors SOF_VerifySignedData but streams the file in 32768-byte chunks. The file is
            // opened before the certificate and signature are parsed, so each of those early
            // failures closes fis itself.
            fis = new FileInputStream(inFile);
        } catch (FileNotFoundException e) {
            LOG.error(e);

            throw new SOR_ReadFileException();
        }
        X509Certificate cert = null;
        try {
            cert = JdkX509CertTookit
                    .loadX509CertificateFromB64String(base64EncodeCert);
        } catch (Exception e) {
            LOG.error(e);
            JdkX509CertTookit.close(fis);

            throw new SOR_GetCertInfoException();
        }

        byte[] sigBytes = null;
        try {
            sigBytes = JdkX509CertTookit.base64Decode(signValue);
        } catch (IOException e) {
            LOG.error(e);
            JdkX509CertTookit.close(fis);

            throw new SOR_Base64Exception();
        }

        try {
            // Uses signAlg without a provider name, like SOF_VerifySignedData. Here
            // NoSuchAlgorithmException and InvalidKeyException become SOR_VerifySignDataException,
            // whereas the string variant reports them as SOR_RsaSignException.
            Signature signature = Signature.getInstance(signAlg);
            signature.initVerify(cert);
            
            byte[] buf = new byte[32768];
            
            int len = 0;
            while( (len = fis.read(buf)) != -1){
            	signature.update(buf, 0, len);
            }

            // A false result still passes through the finally block, which closes fis.
            if (!signature.verify(sigBytes)) {
                LOG.debug("signature verification failed.");

                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            LOG.error(e);

            throw new SOR_VerifySignDataException();
        } catch (InvalidKeyException e) {
            LOG.error(e);

            throw new SOR_VerifySignDataException();
        } catch (SignatureException e) {
            LOG.error(e);

            throw new SOR_VerifySignDataException();
        } catch (IOException e) {
            LOG.error(e);
            
            throw new SOR_ReadFileException();
        } finally {
            JdkX509CertTookit.close(fis);
        }

        LOG.debug("SOF_VerifySignedFile end!");

        return true;
    }

    /**
     * 使用加密机对称加密数据
     * 
     * @param key 对称密钥
     * @param inData 待加密数据
     * @return BASE64编码的加密结果
     * @throws SOR_EncryptDataException 加密数据错误
     * @throws SOR_Base64Exception BASE64编解码错误
     */
    public String SOF_EncryptData(String key, String inData)
            throws SOR_Base64Exception, SOR_EncryptDataException {

        byte[] keyBytes = null;

        byte[] input = null;
        try {
            // The key string's bytes in the platform charset are used directly as key material, so
            // their length must suit encAlg. DES takes 8 bytes, so "12345678" works, while "1234"
            // makes cipher.init fail, which surfaces as SOR_EncryptDataException.
            keyBytes = key.getBytes();
            input = inData.getBytes();

        } catch (NullPointerException e) {
            LOG.error(e);

        }

        // 生成密钥
        SecretKeySpec sKey = new SecretKeySpec(keyBytes, encAlg);

        String cipherBase64 = null;
        try {
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(encAlg, provider);

            // 用密钥加密
            cipher.init(Cipher.ENCRYPT_MODE, sKey);
            // 加密
            byte[] cipherText = cipher.doFinal(input);

            // The ciphertext is returned as Base64 text, and SOF_DecryptData decodes it before
            // decrypting.
            cipherBase64 = JdkX509CertTookit.base64Encode(cipherText);

        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            LOG.error(e);

            throw new SOR_EncryptDataException();
        }

        return cipherBase64;
    }

    /**
     * 使用加密机对称解密数据
     * 
     * @param key 对称密钥
     * @param inData BASE64编码的待解密数据
     * @return 解密结果
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_DecryptDataException 解密数据错误
     */
    public String SOF_DecryptData(String key, String inData)
        throws SOR_Base64Exception, SOR_DecryptDataException {
        // The key must be the same string used for SOF_EncryptData, with the same default charset,
        // because its bytes form the key. A bare name such as "DES" leaves mode and padding to the
        // provider, so the same encAlg and provider are needed to reverse the encryption.
        byte[] keyBytes = key.getBytes();

        byte[] input = null;
        try {
            input = JdkX509CertTookit.base64Decode(inData);
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }

        // 生成密钥
        SecretKeySpec sKey = new SecretKeySpec(keyBytes, this.encAlg);

        String plainString = null;
        try {
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(this.encAlg, provider);

            // 用密钥解密
            cipher.init(Cipher.DECRYPT_MODE, sKey);
            // 解密
            byte[] plainText = cipher.doFinal(input);

            // The plaintext bytes become a String in the platform default charset. This reverses
            // the getBytes call in SOF_EncryptData only when both calls run with the same default.
            plainString = new String(plainText);

        } catch (Exception e) {
            // Every failure, including a wrong key or bad padding, is reported as
            // SOR_DecryptDataException.
            LOG.error(e);

            throw new SOR_DecryptDataException();
        }

        return plainString;
    }

    /**
     * 使用加密机对称加密文件
     * 
     * @param key 对称密钥
     * @param inFile 待加密文件名
     * @param outFile 加密后文件名
     * @return 是否成功
     * @throws SOR_ReadFileException 文件读、写错误
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_EncryptDataException 加密数据错误
     */
    public boolean SOF_EncryptFile(String key, String inFile, String outFile)
            throws SOR_ReadFileException, SOR_Base64Exception,
            SOR_EncryptDataException {
        byte[] keyBytes = null;
        try {
            keyBytes = key.getBytes();
        } catch (NullPointerException e) {
            LOG.error(e);
        }

        // 生成密钥
        SecretKeySpec sKey = new SecretKeySpec(keyBytes, encAlg);
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(encAlg, provider);

            // 用密钥加密
            cipher.init(Cipher.ENCRYPT_MODE, sKey);
            
            in = new FileInputStream(inFile);
            // FileOutputStream creates or truncates the output file as soon as it opens, before
            // any data is encrypted.
            out = new FileOutputStream(outFile);
            int len = 0;
        	byte[] buf = new byte[CIPHER_UPDATE_BLOCK];
        	byte[] cipherOutput = null;
        	
        	int fileCount = 0;
        	int fileLen = 0;
        	// available() on a freshly opened FileInputStream is taken as the file length. The
        	// loop compares the running byte count with it to find the last chunk and finish the
        	// cipher there.
        	fileLen = in.available();
        	
            // For a 20000-byte file the reads give 8192 (count 8192, update), 8192 (count 16384,
            // update) and 3616 (count 20000, equal to fileLen, so doFinal and stop). A file of
            // exactly 16384 bytes reaches fileLen on its second full read and is finished there.
            // An empty file never enters the loop, so no doFinal runs and the output stays empty.
            while ((len = in.read(buf)) != -1) {
            	fileCount = fileCount + len;
            	if(fileCount == fileLen){
            		// The last chunk is copied to an array of exactly len bytes because
            		// doFinal(byte[]) processes the whole array, and the tail of buf still holds
            		// bytes from the previous read.
            		byte[] data1 = new byte[len];
            		System.arraycopy(buf, 0, data1, 0, len);
            		out.write(cipher.doFinal(data1));
            		break;
            	}else{
                	// A full 8192-byte read that is not the last goes through update and writes
                	// the processed blocks. A shorter read that does not reach fileLen is copied
                	// to its exact length and finished with doFinal.
                	if(len == CIPHER_UPDATE_BLOCK)
                		cipherOutput = cipher.update(buf);
                	else{
                		byte[] data = new byte[len];
                		System.arraycopy(buf, 0, data, 0, len);
                		cipherOutput = cipher.doFinal(data);
                	}
                	out.write(cipherOutput);
            	}

            }
            // The streams are closed here on success and again through JdkX509CertTookit.close in
            // finally, which also covers the error paths.
            in.close();
            out.close();
        } catch (IOException e) {
            // IOException is caught before the general Exception, so file errors report
            // SOR_ReadFileException and cipher errors report SOR_EncryptDataException.
            LOG.error(e);

            throw new SOR_ReadFileException();
        } catch (Exception e) {
            LOG.error(e);

            throw new SOR_EncryptDataException();
        } finally {
            JdkX509CertTookit.close(in);
            JdkX509CertTookit.close(out);
        }

        return true;
    }


    /**
     * 使用加密机对称解密文件
     * 
     * @param key 对称密钥
     * @param inFile 待解密文件名
     * @param outFile 解密后文件名
     * @return 是否成功
     * @throws SOR_ReadFileException 文件读、写错误
     * @throws SOR_DecryptDataException
     * @throws SOR_Base64Exception
     */
    public boolean SOF_DecryptFile(String key, String inFile, String outFile)
            throws SOR_Base64Exception, SOR_ReadFileException,
            SOR_DecryptDataException {
        // Mirrors SOF_EncryptFile with the cipher in DECRYPT_MODE. fileLen is now the ciphertext
        // length, and padding is stripped by the doFinal on the last chunk. A ciphertext whose
        // length is not a whole number of blocks fails there and surfaces as
        // SOR_DecryptDataException.
        byte[] keyBytes = key.getBytes();

        // 生成密钥
        SecretKeySpec sKey = new SecretKeySpec(keyBytes, encAlg);

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(encAlg, provider);

            // 用密钥解密
            cipher.init(Cipher.DECRYPT_MODE, sKey);
            in = new FileInputStream(inFile);
            out = new FileOutputStream(outFile);
            int len = 0;
        	byte[] buf = new byte[CIPHER_UPDATE_BLOCK];
        	byte[] cipherOutput = null;
        	
        	int fileCount = 0;
        	int fileLen = 0;
        	fileLen = in.available();
        	
        	// A 16400-byte ciphertext reads as 8192, 8192 and 16 bytes. The first two go through
        	// update, and only the 16-byte tail goes through doFinal, which finishes the last
        	// block.
        	while ((len = in.read(buf)) != -1) {
            	fileCount = fileCount + len;
            	if(fileCount == fileLen){
            		byte[] data1 = new byte[len];
            		System.arraycopy(buf, 0, data1, 0, len);
            		out.write(cipher.doFinal(data1));
            		break;
            	}else{
                	if(len == CIPHER_UPDATE_BLOCK)
                		cipherOutput = cipher.update(buf);
                	else{
                		byte[] data = new byte[len];
                		System.arraycopy(buf, 0, data, 0, len);
                		cipherOutput = cipher.doFinal(data);
                	}
                	out.write(cipherOutput);
            	}
        	}
            in.close();
            out.close();

        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_ReadFileException();
        } catch (Exception e) {
            LOG.error(e);

            throw new SOR_DecryptDataException();
        } finally {
            JdkX509CertTookit.close(in);
            JdkX509CertTookit.close(out);
        }

        return true;
    }

    /**
     * 使用加密机非对称加密
     * 
     * @param base64EncodeCert B64编码的证书
     * @param inData 待加密数据
     * @return 加密结果
     * @throws SOR_GetCertInfoException 获取证书信息错误
     * @throws SOR_RsaEncryptException 非对称加密错误
     * @throws SOR_Base64Exception BASE64编解码错误
     */
    public String SOF_PubKeyEncrypt(String base64EncodeCert, String inData)
            throws SOR_GetCertInfoException, SOR_RsaEncryptException,
            SOR_Base64Exception {

        LOG.debug("SOF_PubKeyEncrypt start!");

        // The check counts characters of the string, not encoded bytes. A 127-character string
        // passes and a 128-character one throws SOR_RsaEncryptException before the certificate is
        // read, and a null inData throws NullPointerException here.
        if (inData.length() >= 128) {
            LOG.error("PKCS#1格式，故加密的数据长度要小于证书的位数。1024位的RSA算法的数字证书，InData长度必须小于128");

            throw new SOR_RsaEncryptException();
        }

        X509Certificate cert = null;
        try {
            cert = JdkX509CertTookit
                    .loadX509CertificateFromB64String(base64EncodeCert);
        } catch (Exception e) {
            LOG.error(e);

            throw new SOR_GetCertInfoException();
        }

        byte[] cipherText = null;
        try {
            // The cipher name comes from the config's asymmetric method rather than a field, so
            // the setters cannot change it. init takes the public key from the certificate, and
            // the JCA rejects a certificate whose critical key-usage extension excludes this
            // operation; that failure becomes SOR_RsaEncryptException.
            Cipher cipher = Cipher.getInstance(
                    appConfig.getAsymmetric_encryptMethod(), provider);

            cipher.init(Cipher.ENCRYPT_MODE, cert);

            cipherText = cipher.doFinal(inData.getBytes());
        } catch (Exception e) {
            LOG.error(e);

            throw new SOR_RsaEncryptException();
        }

        String encodedCipherText = null;
        try {
            encodedCipherText = JdkX509CertTookit.base64Encode(cipherText);
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }

        LOG.debug("SOF_PubKeyEncrypt end!");

        return encodedCipherText;
    }

    /**
     * 使用加密机非对称解密
     * 
     * @param inData BASE64编码的待解密数据
     * @return 解密结果
     * @throws SOR_DecryptDataException 解密数据错误
     * @throws SOR_RsaDecryptException 非对称解密错误
     * @throws SOR_Base64Exception BASE64编解码错误
     * 
     */
    public String SOF_PriKeyDecrypt(String inData)
            throws SOR_DecryptDataException, SOR_RsaDecryptException,
            SOR_Base64Exception {

        LOG.debug("SOF_PriKeyDecrypt start!");

        // Null, empty or all-whitespace input throws NullPointerException before any key is
        // loaded.
        if (inData == null || "".equals(inData.trim())) {
            throw new NullPointerException();
        }

        KeyPair kp = null;
        JdkPKCS12 pkcs12 = null;
        if(hard_provider.equalsIgnoreCase(provider)){
            kp = genRSAorSM2Key();
        }else{
            // The private key comes from the PKCS#12 at the signing-certificate path. A value from
            // SOF_PubKeyEncrypt therefore decrypts here only if it was encrypted to that
            // keystore's certificate, such as the one SOF_GetServerCertificate(2) returns in
            // PKCS#12 mode.
            try {
                pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig
                    .getSigncertPassword());
            } catch (Exception e) {
                LOG.error(e);

                throw new SOR_DecryptDataException();
            }
        }

        byte[] cipherByte = null;
        try {
            cipherByte = JdkX509CertTookit.base64Decode(inData);
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }

        String plaintxt = null;
        try {
            Cipher cipher = Cipher.getInstance(
                    appConfig.getAsymmetric_encryptMethod(), provider);
            if(hard_provider.equalsIgnoreCase(provider)){
                cipher.init(Cipher.DECRYPT_MODE, kp.getPrivate());
            }else{
                cipher.init(Cipher.DECRYPT_MODE, pkcs12.getPrivateKey());
            }
            
            // The decrypted bytes become a String in the platform default charset, reversing
            // inData.getBytes() in SOF_PubKeyEncrypt.
            plaintxt = new String(cipher.doFinal(cipherByte));
        } catch (Exception e) {
            LOG.error(e);

            throw new SOR_RsaDecryptException();
        }

        LOG.debug("SOF_PriKeyDecrypt end!");

        return plaintxt;
    }

    /* PCKS#7签名 */

    /**
     * PKCS#7签名
     * 
     * @param inData BASE64编码的待签名数据
     * @return B64编码的签名结果
     * @throws SOR_CertificateException 证书错误
     * @throws SOR_SignatureException 签名错误
     * @throws SOR_NoSuchProviderException BC族无此名称提供者
     * @throws SOR_Base64Exception BASE64编解码错误
     */
    public String SOF_SignDataByP7(String inData)
            throws SOR_KeyStoreException, SOR_CertificateException,
        SOR_SignatureException, SOR_NoSuchProviderException, SOR_Base64Exception {

        LOG.debug("SOF_SignDataByP7 start!");

        KeyPair kp = null;
        JdkPKCS12 pkcs12 = null;
        // In PKCS#12 mode the key and certificate come from the same keystore. On a hard_provider
        // match the key comes from genRSAorSM2Key and the certificate from the
        // encryption-certificate file.
        if(hard_provider.equalsIgnoreCase(provider)){
            kp = genRSAorSM2Key();
        }else{
            try {
                pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig
                    .getSigncertPassword());
            } catch (Exception e) {
                LOG.error(e);

                throw new SOR_KeyStoreException();
            }
        }

        PrivateKey key = null;
        if(hard_provider.equalsIgnoreCase(provider)){
            key = kp.getPrivate();
        }else{
            key = pkcs12.getPrivateKey();
        }

        X509Certificate cert = null;
        if(hard_provider.equalsIgnoreCase(provider)){
            try {
                cert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig
                        .getEnccertFilepath());
            } catch (CertificateException e) {
                // In this branch, certificate loading errors are only printed and cert stays null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            cert = pkcs12.getPublicCertificate();
        }

        // The one-element list becomes a Collection CertStore, so the signer's certificate is
        // embedded in the output. SOF_GetP7SignDataInfo type 2 can later extract it from there.
        List list = new ArrayList();
        list.add(cert);

        CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
        
        CertStore certsAndCRLs = null;
        try {
            certsAndCRLs = CertStore.getInstance("Collection", new CollectionCertStoreParameters(
                    list), provider);
        } catch (InvalidAlgorithmParameterException e) {
            LOG.error(e);

            throw new SOR_CertificateException();
        } catch (NoSuchAlgorithmException e) {
            LOG.error(e);

            throw new SOR_CertificateException();
        } catch (NoSuchProviderException e) {
            LOG.error(e);

            throw new SOR_NoSuchProviderException();
        }

        // The signer always digests with SHA-1 whatever signAlg says, and the signature algorithm
        // follows from the private key's type.
        gen.addSigner(key, cert, CMSSignedDataGenerator.DIGEST_SHA1);
        try {
            gen.addCertificatesAndCRLs(certsAndCRLs);
        } catch (CertStoreException e) {
            LOG.error(e);

            throw new SOR_SignatureException();
        } catch (CMSException e) {
            LOG.error(e);

            throw new SOR_SignatureException();
        }
        // inData is signed as its default-charset bytes, without Base64 decoding.
        CMSProcessable data = new CMSProcessableByteArray(inData.getBytes());

        CMSSignedData signed = null;
        try {
            // Passing true encapsulates the content, so the result is an attached signature that
            // carries the original bytes. SOF_GetP7SignDataInfo type 1 reads them back, and
            // SOF_VerifySignedDataByP7 needs no separate copy of the original.
            signed = gen.generate(data, true, provider);
        } catch (NoSuchAlgorithmException e) {
            LOG.error(e);

            throw new SOR_SignatureException();
        } catch (NoSuchProviderException e) {
            LOG.error(e);

            throw new SOR_NoSuchProviderException();
        } catch (CMSException e) {
            LOG.error(e);

            throw new SOR_SignatureException();
        }

        String encodedSignature = null;
        try {
            // getEncoded returns the encoded ContentInfo of the signed data, which is then
            // Base64-encoded for transport.
            encodedSignature = JdkX509CertTookit
                    .base64Encode(signed.getEncoded());
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }

        LOG.debug("SOF_SignDataByP7 end!");

        return encodedSignature;
    }


    /**
     * PKCS#7验证签名
     * 
     * @param pkcs7SignData BASE64编码的ＰＫＣＳ＃７签名
     * @return 是否成功
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_Pkcs7EncodeException Pkcs7编码错误
     * @throws SOR_NoSuchAlgorithmException 算法不支持
     * @throws SOR_NoSuchProviderException BC族无此名称提供者
     * @throws SOR_Pkcs7VerifySignException PKCS#7验签错误
     */
    public boolean SOF_VerifySignedDataByP7(String pkcs7SignData)
        throws SOR_Base64Exception, SOR_Pkcs7EncodeException,
        SOR_NoSuchAlgorithmException, SOR_NoSuchProviderException,
        SOR_Pkcs7VerifySignException {
        
        LOG.debug("SOF_VerifySignedDataByP7 start!");
        
        byte[] pkcs7SignDataByte = null;
        try {
            // Decoding and parsing are checked separately: bad Base64 gives SOR_Base64Exception,
            // and bytes that are not CMS signed data give SOR_Pkcs7EncodeException.
            pkcs7SignDataByte = JdkX509CertTookit.base64Decode(pkcs7SignData);
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }
        
        // 解析出PKCS#7签名数据
        CMSSignedData cmss = null;

        try {
            cmss = new CMSSignedData(pkcs7SignDataByte);
        } catch (CMSException e1) {
            LOG.error(e1);

            throw new SOR_Pkcs7EncodeException();
        }
        
        try {
            // The verdict comes from BouncyCastleCryptoTookit.isValid, checked against rootCert. A
            // false result returns false, while path-building and CMS failures become
            // SOR_Pkcs7VerifySignException.
            if (BouncyCastleCryptoTookit.isValid(cmss, rootCert)) {
                LOG.debug("verification succeeded");
                
                LOG.debug("SOF_VerifySignedDataByP7 end!");
                
                return true;
            } else {
                LOG.debug("verification failed");
                
                LOG.debug("SOF_VerifySignedDataByP7 end!");
                
                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            LOG.error(e);
            
            throw new SOR_NoSuchAlgorithmException();
        } catch (NoSuchProviderException e) {
            LOG.error(e);
            
            throw new SOR_NoSuchProviderException();
        } catch (InvalidAlgorithmParameterException e) {
            LOG.error(e);
            
            throw new SOR_Pkcs7EncodeException();
        } catch (CertPathBuilderException e) {
            LOG.error(e);

            throw new SOR_Pkcs7VerifySignException();
        } catch (CMSException e) {
            LOG.error(e);
            
            throw new SOR_Pkcs7VerifySignException();
        }
    }

    /**
     * 获得p7签名信息
     * 
     * @param pkcs7SignData
     *            BASE64编码的ＰＫＣＳ＃７签名
     * @param type
     *            1：取原来的待签名数据 2：取签名者证书 3：取签名值
     * @return 原文或证书或签名值,按type指定内容返回
     * @throws SOR_Base64Exception BASE64编解码错误
     * @throws SOR_Pkcs7EncodeException Pkcs7编码错误
     * @throws SOR_NoSuchAlgorithmException 算法不支持
     * @throws SOR_NoSuchProviderException BC族无此名称提供者
     * @throws SOR_CertificateException 证书错误
     * @throws SOR_SignatureException 签名错误
     * 
     */
    public String SOF_GetP7SignDataInfo(String pkcs7SignData, int type)
        throws SOR_Base64Exception, SOR_Pkcs7EncodeException,
        SOR_NoSuchAlgorithmException, SOR_NoSuchProviderException,
        SOR_CertificateException, SOR_SignatureException {
        
        LOG.debug("SOF_GetP7SignDataInfo start!");
        
        byte[] pkcs7SignDataByte = null;
        try {
            // The same decode and parse steps as in SOF_VerifySignedDataByP7 run first, so
            // malformed input fails with the same exceptions before type is looked at.
            pkcs7SignDataByte = JdkX509CertTookit.base64Decode(pkcs7SignData);
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }
        
        // 解析出PKCS#7签名数据
        CMSSignedData cmsSignedData = null;

        try {
            cmsSignedData = new CMSSignedData(pkcs7SignDataByte);
        } catch (CMSException e1) {
            LOG.error(e1);

            throw new SOR_Pkcs7EncodeException();
        }
        
        // Type 1 returns the encapsulated content, type 2 the signer certificate in Base64 and
        // type 3 the signature value. Any other type returns null without throwing, so null can
        // also mean an unknown type.
        switch (type) {
        case 1:
            LOG.debug("SOF_GetP7SignDataInfo Type == 1：原文!");
            
            String orgMsg = BouncyCastleCryptoTookit.getCMSSignedDataOriginalTxt(cmsSignedData);
            
            LOG.debug("SOF_GetP7SignDataInfo end!");
            
            return orgMsg;
        case 2:
            LOG.debug("SOF_GetP7SignDataInfo Type == 2：签名者证书!");
            
            String b64cert = null;
            
            try {
                b64cert = BouncyCastleCryptoTookit.getCMSSignedDataCert(cmsSignedData);
            } catch (CertificateEncodingException e) {
                LOG.error(e);
                
                throw new SOR_Pkcs7EncodeException();
            } catch (NoSuchAlgorithmException e) {
                LOG.error(e);
                
                throw new SOR_NoSuchAlgorithmException();
            } catch (NoSuchProviderException e) {
                LOG.error(e);
                
                throw new SOR_NoSuchProviderException();
            } catch (CertStoreException e) {
                LOG.error(e);
                
                throw new SOR_CertificateException();
            } catch (CMSException e) {
                LOG.error(e);
                
                throw new SOR_SignatureException();
            } catch (IOException e) {
                LOG.error(e);
                
                throw new SOR_SignatureException();
            }
            
            LOG.debug("SOF_GetP7SignDataInfo end!");
            
            return b64cert;
        case 3:
            LOG.debug("SOF_GetP7SignDataInfo Type == 3：签名值!");
            
            String signature = BouncyCastleCryptoTookit.getCMSSignedDataSignature(cmsSignedData);
            
            LOG.debug("SOF_GetP7SignDataInfo end!");
            
            return signature;
        default:
            LOG.debug("SOF_GetP7SignDataInfo 未知类型Type == " + type);
            LOG.debug("SOF_GetP7SignDataInfo end!");
           return null;
        }

    }

    /* XML签名 */

    /**
     * XML签名
     * 
     * @param inData
     *            XML格式的签名原文
     * @return XML格式带签名值信息的签名数据
     * @throws SOR_SignDataException 签名数据错误
     */
    public String SOF_SignDataXML(String inData) throws SOR_SignDataException {

        LOG.debug("SOF_SignData start!");

        KeyPair kp = null;
        JdkPKCS12 pkcs12 = null;
        // The key source is loaded before the XML is parsed, so a keystore failure surfaces as
        // SOR_SignDataException without the input ever being read.
        if(hard_provider.equalsIgnoreCase(provider)){
            kp = genRSAorSM2Key();
        }else{
            try {
                pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig.getSigncertPassword());
            } catch (Exception e) {
                LOG.error(e);
    
                throw new SOR_SignDataException();
            }
        }
        
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
            // The DOM XML signature API finds elements by namespace, so the parser must be
            // namespace-aware. The three features turn off external general entities, external
            // parameter entities and loading of an external DTD, so parsing the caller's XML does
            // not fetch outside resources.
            dbf.setNamespaceAware(true);  
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // The string becomes UTF-8 bytes for the parser, which then follows any encoding in
            // the XML declaration. A document that declares a different encoding can therefore
            // have its non-ASCII text read differently.
            Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(inData.getBytes("UTF-8")));
            // Create a DOM XMLSignatureFactory that will be used to generate the
            // enveloped signature
            XMLSignatureFactory fac = XMLSignatureFactory.getInstance();

            // Create a Reference to the enveloped document (in this case you are
            // signing the whole document, so a URI of "" signifies that) and
            // also specify the SHA1 digest algorithm and the ENVELOPED Transform.
             Transform envelopedTransform = fac.newTransform(Transform.ENVELOPED,
             (TransformParameterSpec) null);
            // The reference URI "" with the enveloped transform covers the whole document minus
            // the Signature element, digested with SHA-1. Canonicalization keeps comments. The
            // signature method is RSA-SHA1 whatever signAlg says, so an RSA private key is needed.
            DigestMethod sha1DigMethod = fac.newDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1", null);
            Reference refToRootDoc = fac.newReference("", sha1DigMethod, Collections.singletonList(envelopedTransform),
                    null, null);

            // Create the CanonicalizationMethod for the signature itself. This is
            // the Transform that will be applied to the SignedInfo object before
            // the signature is calculated over.
            CanonicalizationMethod c14nWithCommentMethod = fac.newCanonicalizationMethod(
                    "http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments", (C14NMethodParameterSpec) null);

            // Create the SignatureMethod that will be used to sign the document
            SignatureMethod rsaSha1SigMethod = fac.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1",
                    null);

            // Create the SignedInfo
            SignedInfo signedInfo = fac.newSignedInfo(c14nWithCommentMethod, rsaSha1SigMethod,
                    Collections.singletonList(refToRootDoc));

            // Create a KeyInfo
            KeyInfoFactory keyInfoFac = fac.getKeyInfoFactory();
            PrivateKey privateKey = null;
            if(hard_provider.equalsIgnoreCase(provider)){
                privateKey = kp.getPrivate();
            }else{
                privateKey = pkcs12.getPrivateKey();
            }

            X509Certificate x509Cert = null;
            
            // The X509Data in KeyInfo embeds this certificate, so SOF_VerifySignedDataXML can read
            // it back from the first X509Certificate element. On a hard_provider match it is the
            // encryption certificate from file; otherwise it is the keystore's own certificate.
            if(hard_provider.equalsIgnoreCase(provider)){
                try {
                    x509Cert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig
                            .getEnccertFilepath());
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                x509Cert = pkcs12.getPublicCertificate();
            }
            X509Data x509Data = keyInfoFac.newX509Data(Collections.singletonList(x509Cert));
            KeyInfo keyInfo = keyInfoFac.newKeyInfo(Collections.singletonList(x509Data));

            // Create the XMLSignature (but don't sign it yet)
            XMLSignature signature = fac.newXMLSignature(signedInfo, keyInfo);

            // Create a DOMSignContext and specify the PrivateKey and
            // location of the resulting XMLSignature's parent element
            DOMSignContext dsc = new DOMSignContext(privateKey, doc.getDocumentElement());
            
            // Marshal, generate (and sign) the enveloped signature
            signature.sign(dsc);

            // Using the document element as parent appends the Signature as the root's last child,
            // where SOF_GetXMLSignatureInfo type 1 can remove it. The identity Transformer then
            // serializes the whole signed document.
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            DOMSource source = new DOMSource(doc);
            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);

            transformer.transform(source, result);
            return sw.toString();
        } catch (Exception e) {
            // Every failure inside, including parsing, signing or serialization, is reported as
            // SOR_SignDataException.
            LOG.error(e);
            throw new SOR_SignDataException();
        }
    }
    
    /**
     * XML验证签名
     * 
     * @param inData
     *            XML格式的签名数据
     * @return 是否成功
     */
    public boolean SOF_VerifySignedDataXML(String inData) {
        try {
            // Parses with the same namespace awareness and the same three disabled features as
            // SOF_SignDataXML.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(inData.getBytes("UTF-8")));
            // 查找签名证书节点
            NodeList nlX509 = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "X509Certificate");
            if (nlX509.getLength() == 0) {
                throw new Exception("Cannot find nlX509 element");
            }

            // Only the first X509Certificate element in the document is used, wherever it sits.
            // The commons-codec decoder skips characters outside the Base64 alphabet, so
            // line-wrapped certificate text still decodes.
            Node nlX509Node = nlX509.item(0);
            
            //生成证书
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bIn = new ByteArrayInputStream(Base64.decodeBase64(nlX509Node.getTextContent()));
            Certificate cert = cf.generateCertificate(bIn);
            X509Certificate x509Cert = (X509Certificate) cert;
            System.out.println("\n签名证书主题：" + x509Cert.getSubjectDN());
            
            // 校验签名证书由根证书签发、在有效期内且未被吊销
            x509Cert.verify(rootCert.getPublicKey());
            // The embedded certificate must verify directly under rootCert and be within its
            // validity dates at the current time. Either failure throws and the outer catch
            // returns false, and a CRL hit returns false directly. Only after these checks is the
            // signature itself examined.
            x509Cert.checkValidity();
            if (crl.isRevoked(x509Cert)) {
                return false;
            }
            
            // Find Signature element
            NodeList nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
            if (nl.getLength() == 0) {
                throw new Exception("Cannot find Signature element");
            }
            
            // Only the first Signature element is validated; any later ones are not examined.
            Node signatureNode = nl.item(0);

            // Create a DOMValidateContext with the certificate's public key
            // and the Signature element
            PublicKey publicKey = x509Cert.getPublicKey();
            // The key comes from the embedded certificate checked above, not from KeyInfo
            // resolution, so a signature is accepted only under a certificate that passed the
            // root, date and CRL checks.
            DOMValidateContext valCtx = new DOMValidateContext(publicKey, signatureNode);
            // Use the XMLSignatureFactory from the JSR105 Reference Implementation
            XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM", new XMLDSigRI());
            // unmarshal the XMLSignature
            XMLSignature signature = fac.unmarshalXMLSignature(new DOMStructure(signatureNode));

            // Validate the XMLSignature
            boolean coreValidity = signature.validate(valCtx);

            // Check core validation status
            if (coreValidity == false) {
                // Core validation needs both the SignatureValue check and every Reference digest
                // to pass. On failure each part is checked again and printed, which helps tell a
                // bad signature from changed content, and the method returns false.
                System.err.println("Core validation failed");
                boolean sv = signature.getSignatureValue().validate(valCtx);
                System.out.println("Signature validation status: " + sv);

                // Check the validation status of each Reference
                @SuppressWarnings("rawtypes")
                List refs = signature.getSignedInfo().getReferences();
                for (int i = 0; i < refs.size(); i++) {
                    Reference ref = (Reference) refs.get(i);
                    boolean refValid = ref.validate(valCtx);
                    System.out.println("Reference[" + i + "] validity status: " + refValid);
                }
           
                return false;
            } else {
                System.out.println("Signature passed core validation");
                return true;
            }
        } catch (Exception ex) {
            // Any exception returns false instead of propagating. A malformed document, a
            // certificate not signed by the root and an expired certificate all give the same
            // false as a bad signature.
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * 获得XML签名信息
     * 
     * @param XMLSignedData
     *            XML格式的签名数据
     * @param type
     *            1：取原文 2：取摘要值 3：取签名值 4：取签名者证书 5：取摘要算法 6：取签名算法
     * @return 按type指定内容返回
     */
    public String SOF_GetXMLSignatureInfo(String XMLSignedData, short type) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            // The parser is set up as in SOF_SignDataXML. Each type reads the first matching
            // element in the XML signature namespace. A missing element throws inside, and the
            // catch returns null, just as any type outside 1 to 6 falls out of the switch to null.
            Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(XMLSignedData.getBytes("UTF-8")));
            NodeList nl;
            Node node;

            switch (type) {
            case 1:
                // 解析XML原文
                Node root = doc.getChildNodes().item(0);
                // 获取Signature节点
                NodeList signatureNodes = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
                if (signatureNodes.getLength() == 0)
                    throw new Exception("Cannot find element");
                // The Signature must be a direct child of the first top-level node, where
                // SOF_SignDataXML places it; otherwise removeChild throws and null is returned.
                // Once it is removed, the serialized text is the signed document without its
                // signature, though the Transformer may add an XML declaration.
                Node signatureNode = signatureNodes.item(0);
                
                // 删除签名
                root.removeChild(signatureNode);
       
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer = tf.newTransformer();
                DOMSource source = new DOMSource(doc);
                StringWriter sw = new StringWriter();
                StreamResult result = new StreamResult(sw);

                transformer.transform(source, result);
                return sw.toString();
            case 2:
                // 获取摘要值
                nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "DigestValue");
                if (nl.getLength() == 0)
                    throw new Exception("Cannot find element");
                node = nl.item(0);
                // getTextContent returns the Base64 text exactly as stored, including any line
                // breaks inside the element.
                return node.getTextContent();
            case 3:
                // 获取签名值
                nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "SignatureValue");
                if (nl.getLength() == 0)
                    throw new Exception("Cannot find element");
                node = nl.item(0);
                return node.getTextContent();
            case 4:
                // 获取签名证书
                nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "X509Certificate");
                if (nl.getLength() == 0)
                    throw new Exception("Cannot find element");
                node = nl.item(0);
                return node.getTextContent();
            case 5:
                // 获取摘要算法
                nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "DigestMethod");
                if (nl.getLength() == 0)
                    throw new Exception("Cannot find element");
                node = nl.item(0);
                return node.getAttributes().getNamedItem("Algorithm").getNodeValue();
            case 6:
                // 获取签名算法
                nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "SignatureMethod");
                if (nl.getLength() == 0)
                    throw new Exception("Cannot find element");
                node = nl.item(0);
                return node.getAttributes().getNamedItem("Algorithm").getNodeValue();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return null;
    }
    
    /**
     * 封装时间戳信息
     * @param inData   Base64编码的时间戳请求数据
     * @return Base64编码的时间戳应答数据
     */
    public String SOF_CreateTimeStampResponse(String inData) {
    	return null;
    }
    
    /**
     * 生成时间戳请求
     * @param inData Base64编码的待加盖时间戳数据
     * @return
     */
    public String SOF_CreateTimeStampRequest(String inData) {
    	return null;
    }

    /**
     * 验证时间戳
     * @param content  Base64编码的待验证的时间戳原文数据
     * @param tsResponseData Base64编码的时间戳应答数据
     * @return boolean
     */
    public boolean SOF_VerifyTimeStamp(String content, String tsResponseData){
    	return false;
    }
    
    /**
     * 获取时间戳信息
     * @param tsResponseData Base64编码的时间戳应答数据
     * @param type  1: 取原来的待签名数据    2：取时间戳    3：取TSA证书
     * @return String
     */
    public String SOF_GetTimeStampInfo(String tsResponseData, int type){
    	return null;
    }
    
    /**
     * 信封加密
     * @param plainBytes 明文（待加密信息）
     * @param base64EncodeCert Base64编码的加密证书
     * @return Base64编码的信封
     */
    public String SOF_EncodeP7EnvelopedData(byte[] plainBytes, String base64EncodeCert) 
    									   throws IOException, NoSuchAlgorithmException, NoSuchProviderException, CMSException, SOR_Base64Exception, CertificateException {
		// Builds a CMS enveloped message for one recipient. A generated triple-DES CBC content key
		// encrypts plainBytes, and that key is wrapped with the certificate's public key. Library
		// exceptions propagate unchanged; only the final Base64 step maps to SOR_Base64Exception.
		CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
		X509Certificate publicCertificate = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
		// The output identifies the recipient by this certificate's issuer and serial number, and
		// SOF_DecodeP7EnvelopedData matches those against its own certificate.
		gen.addKeyTransRecipient(publicCertificate);
		CMSProcessable data = new CMSProcessableByteArray(plainBytes);
		CMSEnvelopedData enveloped = gen.generate(data,
				CMSEnvelopedDataGenerator.DES_EDE3_CBC, provider);
		
		String encodedEnvelope = null;
        try {
            encodedEnvelope = JdkX509CertTookit
                    .base64Encode(enveloped.getEncoded());
        } catch (IOException e) {
            LOG.error(e);

            throw new SOR_Base64Exception();
        }

		return encodedEnvelope;
}
    
    /**
     * 信封解密
     * @param envelopedString Base64编码的信封
     * @return 明文（待加密信息）
     */
    public byte[] SOF_DecodeP7EnvelopedData(String envelopedString) 
                                            throws NoSuchProviderException, CMSException, IOException {
		// Base64 and CMS parse errors propagate straight to the caller.
		byte[] envelopedBytes = JdkX509CertTookit.base64Decode(envelopedString);
		CMSEnvelopedData enveloped = new CMSEnvelopedData(envelopedBytes);
		RecipientId recId = new RecipientId();
	    KeyPair kp = null;
        JdkPKCS12 pkcs12 = null;
        X509Certificate cert = null;
        if(hard_provider.equalsIgnoreCase(provider)){
            kp = genRSAorSM2Key();
            try {
                cert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig
                        .getEnccertFilepath());
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }else{
            try {
                pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig
                    .getSigncertPassword());
                cert = pkcs12.getPublicCertificate();
            } catch (Exception e) {
                LOG.error(e);
            }
        }
        // The lookup key is the issuer and serial of this instance's certificate: the signing
        // keystore's certificate in PKCS#12 mode, or the encryption-certificate file on a
        // hard_provider match. For example, an envelope encoded for the certificate that
        // SOF_GetServerCertificate(2) returns in PKCS#12 mode is found here.
        recId.setSerialNumber(cert.getSerialNumber());
        recId.setIssuer(cert.getIssuerX500Principal().getEncoded());
		RecipientInformationStore recipients = enveloped.getRecipientInfos();
		
		// get returns null when no RecipientInfo carries that id, so an envelope made for any
		// other certificate prints a message and returns null.
		RecipientInformation recipient = recipients.get(recId);
		if (recipient != null) {
			byte[] recData = null;
			if(hard_provider.equalsIgnoreCase(provider)){
		       // getContent unwraps the content key with the private key through provider and
		       // decrypts the data, returning the original plainBytes.
		       recData = recipient.getContent(kp.getPrivate(), provider);
	        }else{
	           recData = recipient.getContent(pkcs12.getPrivateKey(), provider);
	        }
		    return recData;
		} else {
			System.out.println("could not find a matching recipient");
		}
		return null;
   }
    
}
