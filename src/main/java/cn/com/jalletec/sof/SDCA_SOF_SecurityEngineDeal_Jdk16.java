/*
 * Provides the SOF security-engine operations on top of JCA, BouncyCastle CMS and the Java XML
 * digital signature API. It covers certificate parsing and validation, raw and PKCS#7 signing and
 * verification, symmetric and public-key encryption, enveloped XML signatures and PKCS#7
 * envelopes. The constructor reads algorithm names, key settings and the provider name from
 * AppConfig, fills in defaults for empty values, and then loads the root certificate and CRL that
 * certificate and PKCS#7 validation depend on. Private-key operations choose their key by
 * provider: with "SwxaJCE" they call genRSAorSM2Key and read a plain certificate from the
 * signing-certificate path. With any other provider they open that path as a PKCS#12 store with
 * its configured password. The trust-list methods share one in-memory map keyed by alias, and the
 * SOF_Set* methods change algorithm state that later calls on the same instance use.
 */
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
import javax.crypto.CipherOutputStream;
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
 * Each instance carries mutable algorithm state (signAlg, encAlg) and a trust-list map, so
 * concurrent callers of one instance see each other's SOF_Set* and trust-list changes.
 */
public class SDCA_SOF_SecurityEngineDeal_Jdk16 extends SOF_SecurityEngineDeal
{

    /**
     * 属性配置文件存放描述类
     */
    private AppConfig appConfig;
    /**
     *构造函数
     */
    protected SDCA_SOF_SecurityEngineDeal_Jdk16() throws SOR_InitException, SOR_IOException
    {
    }
    /**
     *日志
     */
    private static final Log LOG;
    
    /**
     *证书信任列表Map
     */
    private Map ctlMap = new HashMap();
    /**
     *根证书
     */
    private X509Certificate rootCert;
    /**
     *证书撤消列表
     */
    private X509CRL crl;
    /**
     * 默认证书（Base64编码）
     */
    public static String b64cer;
    /**
     * Symmetric cipher name passed both to SecretKeySpec and to Cipher.getInstance; defaults to
     * "DES" and is replaced by SOF_SetEncryptMethod.
     */
    private String encAlg; // 加解密算法
    /**
     * Signature algorithm name for SOF_SignData, SOF_SignFile and both raw verify methods;
     * defaults to "SHA1withRSA". The PKCS#7 and XML signing paths use their own fixed algorithms.
     */
    private String signAlg; // 签名算法
    /**
     * KeyPairGenerator algorithm used by genRSAorSM2Key; defaults to "RSA".
     */
    private String keytype;
    /**
     * Kept as the raw configuration string with no default; genRSAorSM2Key parses it as an int, so
     * it must hold a decimal number whenever the "SwxaJCE" provider is in use.
     */
    private String keynum;
    /**
     * Trust lists by alias, mapped to the Base64 content exactly as the caller supplied it; filled
     * by SOF_SetCertTrustList and read or removed by the query and delete methods.
     */
    private Map x509Map = new HashMap();
    /**
     * JCA provider name passed to most getInstance calls; defaults to "BC", which the static block
     * registers. The value "SwxaJCE", matched case-insensitively, switches every private-key
     * method to generated keys.
     */
    private String provider;

    /**
     * Read size in bytes for the streaming loops of SOF_EncryptFile and SOF_DecryptFile.
     */
    public static final int CIPHER_UPDATE_BLOCK = 8192;

    /**
     * 初始化加载CA根证书和证书撤销列表CRL
     * @param appConfig 系统配置类
     * @throws SOR_InitException
     * @throws SOR_IOException
     */
    public SDCA_SOF_SecurityEngineDeal_Jdk16(AppConfig appConfig) throws SOR_InitException, SOR_IOException
    {
        // The configuration object is kept because several methods read file paths and passwords
        // from it on every call instead of caching them.
        this.appConfig = appConfig;
        // An empty string selects the default, but each getter must return non-null, since equals
        // is called on its result and a null would throw NullPointerException before any default
        // applies.
        encAlg = (appConfig.getSymmetric_encryptMethod().equals("") ? "DES" : appConfig.getSymmetric_encryptMethod());
        signAlg = (appConfig.getSignMethod().equals("") ? "SHA1withRSA" : appConfig.getSignMethod());
        keytype = (appConfig.getSw_keytype().equals("") ? "RSA" : appConfig.getSw_keytype());
        this.keynum = appConfig.getSw_keynum();
        provider = (appConfig.getProvider().equals("") ? "BC" : appConfig.getProvider());
        // The root certificate is loaded before the CRL. Any load failure is logged and rethrown
        // as SOR_IOException, so no instance exists without both.
        try
        {
            initRootCert();
        }
        catch (FileNotFoundException e)
        {
            LOG.error(e);
            throw new SOR_IOException();
        }
        catch (CertificateException e)
        {
            LOG.error(e);
            throw new SOR_IOException();
        }
        catch (IOException e)
        {
            LOG.error(e);
            throw new SOR_IOException();
        }
        // CRL errors are mapped the same way; rootCert is already set at this point, but the
        // half-built object is discarded with the exception.
        try
        {
            initCRL();
        }
        catch (FileNotFoundException e)
        {
            LOG.error(e);
            throw new SOR_IOException();
        }
        catch (CRLException e)
        {
            LOG.error(e);
            throw new SOR_IOException();
        }
        catch (CertificateException e)
        {
            LOG.error(e);
            throw new SOR_IOException();
        }
        catch (IOException e)
        {
            LOG.error(e);
            throw new SOR_IOException();
        }
    }
 
    /**
     * Runs once per class load: it creates the shared logger and registers BouncyCastle so that
     * the default provider name "BC" resolves in the getInstance calls.
     */
    static
    {
        LOG = LogFactory.getLog(SDCA_SOF_SecurityEngineDeal_Jdk16.class);
        
        // A public static default certificate in PEM form, with BEGIN/END markers and "\n\r"
        // between the Base64 lines.
        b64cer = "-----BEGIN CERTIFICATE-----\n\r" + "MIICbzCCAdigAwIBAgIQYvxqA+nvon4w4gsVPseBPTANBgkqhkiG9w0BAQUFADAf\n\r" + "MQswCQYDVQQGEwJDTjEQMA4GA1UEAxMHR09MRCBDQTAeFw0xMDA2MDkwMTMzMzla\n\r"
                + "Fw0xMTA2MDkwMTMzMzlaMCYxCzAJBgNVBAYTAkNOMRcwFQYDVQQDEw5UZXN0Q2Vy\n\r" + "dEFQSTAwMjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAy4SupnhNezxIskis\n\r" + "CgmHh/i/hvd5vmOft+EZXsWMnSAUVXhqZ9t/cWcamHv/h9+V/51XDJVsUTlELPH3\n\r"
                + "OckoYtI17avi7XHn0gRBhMld+UC5TLsStS7e2Hh4eK1nOl2l8K3tCSdt5AhkIWle\n\r" + "Qm25g/poDuEx0Ckxk02CJdvTmIUCAwEAAaOBpDCBoTAfBgNVHSMEGDAWgBQ6XqvC\n\r"
                + "dMz8SQyh9Sq1amwY9SZUDTAdBgNVHQ4EFgQUqOCh/gx+4rv8ONA+OUrGdxQDo+cw\n\r" + "DAYDVR0TBAUwAwEBADBRBgNVHR8ESjBIMEagRKBCpEAwPjELMAkGA1UEBhMCQ04x\n\r"
                + "EDAOBgNVBAMTB0dPTEQgQ0ExDDAKBgNVBAsTA0NSTDEPMA0GA1UEAxMGY3JsNF8w\n\r" + "MA0GCSqGSIb3DQEBBQUAA4GBAKWzpUnWv2ejzXmtL1WSXLEiEtteVK5Smo4y36aU\n\r"
                + "KmmqAn76TEexjhteCyJSzzI1pNqGp/n0NuK01SnhCDKK80WP1LoGpxjemK2UlvXq\n\r" + "ltceKbXG6r/3ZyWD+4b+sy3Xsl2RnKwNlWkHsNoeiqGbKSydKwoqgdMCCsjYyASL\n\r"
                + "8PTa\n\r"
                + "-----END CERTIFICATE-----";
        
        // Security.addProvider appends the provider at the lowest preference; if a provider of the
        // same name is already installed it adds nothing and returns -1, so repeated class loads
        // leave one registration.
        Security.addProvider(new BouncyCastleProvider());
        
    }
    // end of static

    /**
     *装载根证书
     */
    private void initRootCert() throws CertificateException, IOException
    {
        LOG.debug("initRootCert start!");
        // The public key of this certificate is what SOF_ValidateCert verifies against, and the
        // certificate itself is handed to PKCS#7 validation.
        rootCert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig.getRootcertCerFilepath());
        LOG.debug("根证书装载……成功");
        LOG.debug("initRootCert end!");
    }

    /**
     *装载CRL
     */
    private void initCRL() throws CRLException, CertificateException, IOException
    {
        LOG.debug("initCRL start!");        
        // The loaded CRL is consulted only through isRevoked in SOF_ValidateCert.
        crl = JdkX509CertTookit.loadX509CRLFromFile(appConfig.getCrlFilepath());
        LOG.debug("CRL装载……成功");    
        LOG.debug("initCRL end!");        
    }
    
    /**
     * 生成RSA或SM2类Key
     */
    private KeyPair genRSAorSM2Key(){
    	
    	// Builds a fresh key pair on every call from keytype, keynum and provider; each "SwxaJCE"
    	// private-key method calls it once per operation.
    	KeyPair kp = null;
        KeyPairGenerator kpg = null;
		try {
			kpg = KeyPairGenerator.getInstance(keytype,provider);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchProviderException e)
        {
            e.printStackTrace();
        }
        // The parsed keynum is shifted left by 16 bits before use as the key size: "1" becomes
        // 65536 and "2" becomes 131072. A non-numeric or null keynum throws NumberFormatException
        // here.
        int keysize = Integer.parseInt(keynum) << 16;
        kpg.initialize(keysize); // 初始化KeyPairGenerator对象
        kp = kpg.genKeyPair();
        // A null result from genKeyPair is turned into an unchecked NullPointerException, so
        // callers always receive a usable pair or an exception.
        if (null == kp)
        {
            throw new NullPointerException();
        }
        return kp;
    
    }
    
    /*
     * 设置证书信任列表
     */
    public boolean SOF_SetCertTrustList(String ctlAltName, String ctlContent) throws SOR_ParameterException
    {
        // Both arguments are checked for null before any decoding, so a null alias never reaches
        // the map.
        if (null == ctlAltName)
        {
            throw new SOR_ParameterException("证书信任列表别名,参数为NULL");
        }    
        
        if (null == ctlContent)
        {
            throw new SOR_ParameterException("证书信任列表内容,参数为NULL");
        }
        CertPath certpath = null;
        try
        {
            // The content is Base64-decoded and parsed into a CertPath only to check that it is
            // well formed; the path object is then discarded and the original string is stored.
            certpath = JdkX509CertTookit.buildCertificatePath(JdkX509CertTookit.base64Decode(ctlContent));
        }
        catch (CertificateException e)
        {
            System.out.println(e);
            throw new SOR_ParameterException("证书信任列表内容错误");
        }
        catch (IOException e) {
            e.printStackTrace();
        } 
        // certpath is still null when decoding threw IOException, so a bad Base64 string also ends
        // as SOR_ParameterException.
        if (null == certpath)
        {
            throw new SOR_ParameterException("证书信任列表内容错误");
        }
        // put replaces any earlier content stored under the same alias, so setting an alias twice
        // keeps only the last list.
        x509Map.put(ctlAltName, ctlContent);
        return true;
    }
 
    /**
     * 查询证书信任列表别名列表
     * @return 证书信任列表别名列表
     */
    public String SOF_QueryCertTrustListAltNames() throws SOR_NoCTLsException
    {
        String value = "";
        // Every alias is appended followed by "@", then the trailing separator is cut off: aliases
        // "a" and "b" give "a@b@" and then "a@b". The order follows HashMap iteration and is not
        // the insertion order.
        Iterator iter = x509Map.keySet().iterator();
        while (iter.hasNext())
        {
            value = new StringBuffer(value).append(iter.next().toString()).append("@").toString();
        }
        // An empty map leaves value empty and raises SOR_NoCTLsException rather than returning "".
        if ("".equals(value))
        {
        	throw new SOR_NoCTLsException("没有证书信任列表");            
        }
        // The trim needs more than one character, so a map holding only the empty alias "" returns
        // "@" unchanged.
        if (value.length() > 1)
        {
            value = value.substring(0, value.length() - 1);
        }       
        return value;
    }


    /**
     * 查询指定别名的证书信任列表的内容
     * @return 证书信任列表的内容
     */
    public String SOF_QueryCertTrustList(String ctlAltName) throws SOR_ParameterException, SOR_NoCTLsException
    {
        if (null == ctlAltName)
        {
            throw new SOR_ParameterException("证书信任列表别名,参数为NULL");
        }
        // The stored string is returned exactly as it was given to SOF_SetCertTrustList, without
        // re-encoding.
        String certPath = (String) x509Map.get(ctlAltName);
        if (null == certPath)
        {
            throw new SOR_NoCTLsException("没有证书信任列表");
        }
        return certPath;
    }

    /**
     * 删除指定别名的证书信任列表
     * @param ctlAltName 证书信任列表别名
     * @return  是否删除成功
     */
    public boolean SOF_DelCertTrustList(String ctlAltName) throws SOR_ParameterException, SOR_NoCTLsException
    {
        if (null == ctlAltName)
        {
            throw new SOR_ParameterException("证书信任列表别名,参数为NULL");
        }  
        // An unknown alias raises SOR_NoCTLsException instead of returning false, so the false
        // result is not reached through this path.
        if (!x509Map.containsKey(ctlAltName)){
        	throw new SOR_NoCTLsException(new StringBuffer("没有别名为").append(ctlAltName).append("证书信任列表").toString());
        }
        x509Map.remove(ctlAltName);
        // After remove the key is absent, so this returns true for any alias that passed the check
        // above.
        return  !(x509Map.containsKey(ctlAltName));
    }
  
    /**
     * 设置签名方法
     * @param signMethod 签名方法
     */
    public void SOF_SetSignMethod(int signMethod) throws NullPointerException, SOR_ParameterNotSupportException, SOR_AlgorithmNotFoundException
    {
        String signMethodStr = String.valueOf( signMethod );
        
        if (null == signMethodStr || "".equals(signMethodStr.trim()))
        {
            throw new NullPointerException();
        }
        // The int code is looked up by its decimal string in EncryptMethodCode.signMethodMap. An
        // unknown code throws SOR_ParameterNotSupportException and leaves signAlg unchanged.
        if (!EncryptMethodCode.signMethodMap.containsKey(String.valueOf( signMethod )))
        {
            throw new SOR_ParameterNotSupportException();
        }
        // The mapped algorithm name takes effect for every later raw sign and verify call on this
        // instance.
        signAlg = (String) EncryptMethodCode.signMethodMap.get(String.valueOf( signMethod ));
    }

    /**
     * 获得签名方法
     * @return 签名方法
     */
    public String SOF_GetSignMethod()
    {
        // Returns the algorithm name currently in signAlg, not the numeric code that was passed to
        // SOF_SetSignMethod.
        String rev = signAlg;
        if (null == rev || "".equals(rev))
        {
            throw new RuntimeException("无法取得加解密算法");
        }
        return rev;
    }

    /**
     * 加解密方法
     * @param encryptMethod 加解密方法
     */
    public void SOF_SetEncryptMethod(int encryptMethod) throws SOR_ParameterNotSupportException
    {

        String encryptMethodStr = String.valueOf( encryptMethod );
        
        if (null == encryptMethodStr || "".equals(encryptMethodStr.trim()))
        {
            throw new NullPointerException();
        }

        // The lookup works as in SOF_SetSignMethod, using encryptMethodMap; the result affects
        // SOF_EncryptData, SOF_DecryptData and the two file methods.
        if (!EncryptMethodCode.encryptMethodMap.containsKey(String.valueOf( encryptMethod )))
        {
            throw new SOR_ParameterNotSupportException();
        }
        encAlg = (String) EncryptMethodCode.encryptMethodMap.get(String.valueOf( encryptMethod ));
    }

    /**
     * 获得加解密方法
     * @return 加解密方法
     */
    public String SOF_GetEncryptMethod()
    {
        // Returns the current encAlg, which is either the configured value, "DES", or the last
        // value set through SOF_SetEncryptMethod.
        String rev = encAlg;
        if (null == rev || "".equals(rev))
        {
            throw new RuntimeException("无法取得加解密算法");
        }
        return rev;
    }

    /**
     * 获取服务器证书
     * @param certUsage:1-加密证书 2-签名证书
     * @return 证书字串
     */
    public String SOF_GetServerCertificate(int certUsage) throws SOR_ParameterNotSupportException,SOR_Base64Exception
    {
        String filepath = null;
        String base64Cert = null;

        // Usage 1 reads the encryption-certificate file directly as a certificate; read and parse
        // errors both become SOR_Base64Exception.
        if ( certUsage == 1 )
        {
            filepath = appConfig.getEnccertFilepath();
            try
            {
            	base64Cert = JdkX509CertTookit.loadBase64X509CertificateFromFile(filepath);
            }
            catch (IOException e )
            {
            	throw new SOR_Base64Exception();
            }
            catch (CertificateException e )
            {
            	throw new SOR_Base64Exception();
            }
        }
        else if ( certUsage == 2 )
        {
        	// Usage 2 reads the signing-certificate path. Under "SwxaJCE" that path holds a plain
        	// certificate; otherwise it is a PKCS#12 store whose certificate is extracted.
        	// Failures here are only printed, and the method then returns null.
        	filepath = appConfig.getSigncertFilepath();
        	try
        	{
        		if("SwxaJCE".equalsIgnoreCase(provider))
        		{
        			base64Cert = JdkX509CertTookit.loadBase64X509CertificateFromFile(filepath);
        		}
        		else
        		{
        			JdkPKCS12 pkcs12 = new JdkPKCS12(filepath, appConfig.getSigncertPassword());
        			base64Cert = JdkX509CertTookit.parseBase64Format(pkcs12.getPublicCertificate());
        		}            
        	}
        	catch (UnrecoverableKeyException e )
        	{
        		e.printStackTrace();
        	}
        	catch (KeyStoreException e )
        	{
        		e.printStackTrace();
        	}
        	catch (NoSuchAlgorithmException e )
        	{
        		e.printStackTrace();
        	}
        	catch (CertificateException e)
        	{
        		e.printStackTrace();
        	}catch (NoSuchProviderException e){
        		
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        else
        {
        	// Any usage other than 1 or 2 is rejected before a file is touched.
        	throw new SOR_ParameterNotSupportException();
        }
        return base64Cert;
        
    }

    /**
     * 产生随机数
     * @param len:生成随机数的字节数
     * @return 随机数的Base64字串
     */
    public String SOF_GenRandom(int len) throws SOR_RandomNumberException,SOR_Base64Exception
    {
    	String base64EncodeRn = null;
        try
        {
            // generateSeed returns exactly len bytes from the seed-generation source. A negative
            // len throws IllegalArgumentException, which the generic catch turns into
            // SOR_RandomNumberException.
            SecureRandom sr = new SecureRandom();
        	base64EncodeRn = JdkX509CertTookit.base64Encode(sr.generateSeed(len));
        }
        catch (IOException e)
        {
        	LOG.debug(e);
        	throw new SOR_Base64Exception();
        }
        catch (Exception e)
        {
        	LOG.debug(e);
        	throw new SOR_RandomNumberException();
        }
        return base64EncodeRn;
    }
    
    /**
     * 获取证书信息
     * @param base64EncodeCert:证书的Base64编码
     * @param type:所需要获取的属性
     * @return 根据type返回对应的属性
     */
    public String SOF_GetCertInfo(String base64EncodeCert, int type) throws NullPointerException,SOR_CertEncodeException,SOR_ParameterNotSupportException,SOR_Base64Exception,SOR_GetCertInfoException
    {
        X509Certificate cert = null;
        try
        {
        	// An IOException (bad Base64) maps to SOR_Base64Exception, and a CertificateException
        	// (bad DER) maps to SOR_CertEncodeException, so callers can tell the two apart.
        	cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
        }
        catch (IOException e)
        {
        	LOG.debug(e);
        	throw new SOR_Base64Exception();
        }
        catch (CertificateException e)
        {
        	LOG.debug(e);
        	throw new SOR_CertEncodeException();
        }
        X500Principal subjectPrincipal = cert.getSubjectX500Principal();
        X500Principal issuerPrincipal = cert.getIssuerX500Principal();
        String ret = null;
        // Each type constant selects one field. Distinguished-name parts are read by attribute
        // keyword from the issuer or subject principal through
        // JdkX509CertTookit.getX500PrincipalItem.
        switch (type)
        {
        case SOF_CertCodeList.SGD_GET_CERT_VERSION:
            // getVersion gives 1, 2 or 3 for X.509 v1 to v3, returned as a decimal string.
            ret = String.valueOf(cert.getVersion());
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SERIAL:
            // The serial number is rendered in lowercase hexadecimal without leading zeros: a
            // serial of 255 gives "ff".
            ret = cert.getSerialNumber().toString(16);
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SIGNALG:
            // Returns the signature algorithm as a dotted OID string rather than a name.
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
            ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal, "E");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_NOTBEFORE:
            // Date.toString formats in the JVM's default time zone, so the same certificate gives
            // different text on hosts in different zones.
            ret = cert.getNotBefore().toString();
            break;
        case SOF_CertCodeList.SGD_GET_CERT_AFTER:
            ret = cert.getNotAfter().toString();
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_C:
            ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "C");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_O:
            ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "O");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_OU:
            ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "OU");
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
            ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal, "E");
            break;
        case SOF_CertCodeList.SGD_GET_CERT_ISSUER_DN:
            ret = JdkX509CertTookit.getX500Principal(issuerPrincipal);
            break;
        case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_DN:
            ret = JdkX509CertTookit.getX500Principal(subjectPrincipal);
            break;
        case SOF_CertCodeList.SGD_GET_CERT_DER_PUBKEY:
            // Returns the key object's toString text, whose layout depends on the provider that
            // parsed the certificate.
            ret = cert.getPublicKey().toString();
            break;
        case SOF_CertCodeList.SGD_GET_CERT_DER_EXTENSIONS:
        // These types fall through to break with ret still null, so the method returns null for
        // them without an exception.
        case SOF_CertCodeList.SGD_EXT_NETSCAPE_CERT_TYPE:
        case SOF_CertCodeList.SGD_EXT_CERT_UNIQUEID:
        case SOF_CertCodeList.SGD_EXT_IDENTIFYCARDNUMBER:
        case SOF_CertCodeList.SGD_EXT_INURANCENUMBER:
        case SOF_CertCodeList.SGD_EXT_ICREGISTRATIONNUMBER:
        case SOF_CertCodeList.SGD_EXT_ORGANIZATIONCODE:
        case SOF_CertCodeList.SGD_EXT_TAXATIONNUMBER:
            break;
        case SOF_CertCodeList.SGD_EXT_AUTHORITYKEYIDENTIFIER: 
            // getExtensionValue returns the DER OCTET STRING that wraps the extension, so the hex
            // text includes the outer tag and length bytes. An absent extension yields null, which
            // is passed on to toHex.
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.35"));
            break;
        case SOF_CertCodeList.SGD_EXT_SUBJECTKEYIDENTIFIER:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.14"));
            break;
        case SOF_CertCodeList.SGD_EXT_KEYUSAGE:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.15"));
            break;
        case SOF_CertCodeList.SGD_EXT_PRIVATEKEYUSAGEPERIOD:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.24"));
           break;
        case SOF_CertCodeList.SGD_EXT_CERTIFICATEPOLICIES:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.32"));
            break;
        case SOF_CertCodeList.SGD_EXT_POLICYMAPPINGS:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.33"));
            break;
        case SOF_CertCodeList.SGD_EXT_BASICCONSTRAINTS:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.19"));
            break;
        case SOF_CertCodeList.SGD_EXT_POLICYCONSTRAINTS:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.36"));
            break;
        case SOF_CertCodeList.SGD_EXT_EXTKEYUSAGE:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.37"));
            break;
        case SOF_CertCodeList.SGD_EXT_CRLDISTRIBUTIONPO:
            ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.31"));
            break;
        // Any type code not listed above is rejected with SOR_ParameterNotSupportException.
        default:
            throw new SOR_ParameterNotSupportException();
        }
        return ret;
    }
   
    /**
     * 根据OID获取证书扩展项
     * @param base64EncodeCert:证书的Base64编码
     * @param oid:所需要获取的属性的OID
     * @return 根据oid返回对应的属性
     */
    public String SOF_GetCertInfoByOid(String base64EncodeCert, String oid) throws SOR_Base64Exception,NullPointerException,SOR_GetCertInfoException,SOR_CertEncodeException
    {
        X509Certificate cert = null;
        try
        {
        	// The certificate is parsed with loadX509Certificate, not the B64String loader used
        	// elsewhere, but failures are mapped the same way as in SOF_GetCertInfo.
        	cert = JdkX509CertTookit.loadX509Certificate(base64EncodeCert);
        }
        catch (IOException e)
        {
        	LOG.debug(e);
        	throw new SOR_Base64Exception();
        }
        catch (CertificateException e)
        {
        	LOG.debug(e);
        	throw new SOR_CertEncodeException();
        }
        return JdkX509CertTookit.toHex(cert.getExtensionValue(oid));
    }

    /**
     * 验证证书
     * @param base64EncodeCert : Base64编码的证书
     * @return 1:验证成功   -1:根证书验证失败   -2:证书超期   -3:证书尚未生效   -4:证书在CRL中
     */
    public int SOF_ValidateCert(String base64EncodeCert) throws NullPointerException,SOR_Base64Exception,SOR_ValidateCertException
    {
    	// Checks run in a fixed order and the first failure decides the result: validity period,
    	// then signature by the root key, then the CRL. A certificate that is both expired and
    	// revoked therefore returns the expired code.
    	LOG.debug("SOF_ValidateCert start!");
        X509Certificate cert = null;
        try
        {
        	// Both parse failures are reported as SOR_Base64Exception here, unlike
        	// SOF_GetCertInfo.
        	cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
        }
        catch (CertificateException e)
        {
        	LOG.error(e);
        	throw new SOR_Base64Exception();
        }
        catch (IOException e)
        {
        	LOG.error(e);
        	throw new SOR_Base64Exception();
        }
        try {
        	// The validity window is checked against the current system time.
        	cert.checkValidity(new Date());
        } catch (CertificateExpiredException e) {
        	LOG.debug(e);
        	LOG.debug("SOF_ValidateCert CertificateExpiredException - 证书超期!");
            return SOF_CertCodeList.SOF_VALIDATE_CERT_EXPIRED;
        } catch (CertificateNotYetValidException e) {
        	LOG.debug(e);
        	LOG.debug("SOF_ValidateCert CertificateNotYetValidException - 证书尚未生效!");
            // A certificate whose notBefore is still in the future returns -3.
            return -3;
        }
        
        try {
        	// Verification uses only the root certificate's public key, so it passes only for
        	// certificates signed directly by that key. SignatureException means a different
        	// signer; any other failure, such as an unsupported algorithm, raises
        	// SOR_ValidateCertException.
        	cert.verify(rootCert.getPublicKey());
        } catch (SignatureException e){
        	LOG.debug(e);
        	LOG.debug("SOF_ValidateCert SignatureException - 验证根证书失败!");
        	return SOF_CertCodeList.SOF_VALIDATE_CERT_NOT_IN_ROOT_CA;
        } catch (Exception e)
        {
        	LOG.error(e);
        	throw new SOR_ValidateCertException();
        }
        
        // isRevoked checks the certificate against the single CRL loaded at construction.
        if (crl.isRevoked(cert)){
        	LOG.debug("SOF_ValidateCert isRevoked - 证书在CRL中!");
        	return SOF_CertCodeList.SOF_VALIDATE_CERT_IN_CLR;
        }
        LOG.debug("SOF_ValidateCert OKAY end!");
        return SOF_CertCodeList.SOF_VALIDATE_CERT_OKAY;
    }
    /**
     * 签名数据
     * @param inData:待签名数据
     * @return 签名后的值 (Base64 encoded)
     */
    public String SOF_SignData(String inData) throws SOR_Base64Exception,SOR_RsaSignException
    {
    	LOG.debug("SOF_SignData start!");
    	JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	// The key is chosen by provider: "SwxaJCE" gets a newly generated pair, and any other
    	// provider opens the signing PKCS#12 with its password, where an open failure becomes
    	// SOR_RsaSignException.
    	if("SwxaJCE".equalsIgnoreCase(provider))
    	{
    		kp = genRSAorSM2Key();
    	}
    	else
    	{
    		try
    		{
    			pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig.getSigncertPassword());
    		}
    		catch (Exception e)
    		{
    			LOG.error(e);
    			throw new SOR_RsaSignException();
    		}
    	}
    	
        byte[] sigBytes = null;
        try
        {
            // Both signAlg and provider are applied here, so the configured provider must support
            // the chosen algorithm.
            Signature signature = Signature.getInstance(signAlg, provider);
            if("SwxaJCE".equalsIgnoreCase(provider))
            {
        		signature.initSign(kp.getPrivate());
        	}
        	else
        	{
        		signature.initSign(pkcs12.getPrivateKey());
        	}
            // getBytes uses the platform default charset. SOF_VerifySignedData encodes the same
            // way, so sign and verify must run with matching default charsets for non-ASCII input.
            signature.update(inData.getBytes());
            sigBytes = signature.sign();
        }
        catch (NoSuchAlgorithmException e)
        {
        	LOG.error(e);
        	throw new SOR_RsaSignException();
        }
        catch (InvalidKeyException e)
        {
        	LOG.error(e);
        	throw new SOR_RsaSignException();
        }
        catch (SignatureException e)
        {
        	LOG.error(e);
        	throw new SOR_RsaSignException();
        }
		catch (NoSuchProviderException e) {
			LOG.error(e);
			throw new SOR_RsaSignException();
		}
       
        String encodedSignature = null;
        try {
        	// The raw signature bytes are returned Base64-encoded, which is the form
        	// SOF_VerifySignedData expects for signValue.
        	encodedSignature = JdkX509CertTookit.base64Encode(sigBytes);
		} catch (IOException e) {
			LOG.error(e);
			throw new SOR_Base64Exception();
		}
		LOG.debug("SOF_SignData end!");
        return encodedSignature;
    }

    /**
     * 验证签名数据
     * @param base64EncodeCert : Base64编码的公钥证书
     * @param inData : 签名原文
     * @param signValue : 签名值
     * @return true:验证成功   false:验证失败
     */
    public boolean SOF_VerifySignedData(String base64EncodeCert, String inData, String signValue) throws SOR_GetCertInfoException,SOR_VerifySignDataException,SOR_Base64Exception,SOR_RsaSignException
    {
    	LOG.debug("SOF_VerifySignedData start!");
    	X509Certificate cert = null;
        try
        {
        	// Any certificate parse failure, whatever its cause, becomes SOR_GetCertInfoException.
        	cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
        }
        catch (Exception e)
        {
        	LOG.error(e);
        	throw new SOR_GetCertInfoException();
        }
        
        byte[] sigBytes = null;
        try
        {
            sigBytes = JdkX509CertTookit.base64Decode(signValue);
        } catch (IOException e) {
        	LOG.error(e);
        	throw new SOR_Base64Exception();
        }
        
        try {
            // No provider is named here, so the highest-priority installed provider that supports
            // signAlg does the verification, which may differ from the provider used for signing.
            Signature signature = Signature.getInstance(signAlg);
            // initVerify with a certificate rather than a bare key makes the JDK reject a
            // certificate whose critical key-usage extension does not permit digital signatures;
            // that surfaces as InvalidKeyException and then SOR_RsaSignException.
            signature.initVerify(cert);
            signature.update(inData.getBytes());

            // A well-formed signature that does not match returns false, while a malformed
            // signature throws SignatureException and becomes SOR_VerifySignDataException.
            if (!signature.verify(sigBytes))
            {
            	LOG.debug("signature verification failed.");
            	return false;
            }
        }
        catch (NoSuchAlgorithmException e)
        {
        	LOG.error(e);
        	throw new SOR_RsaSignException();
        }
        catch (InvalidKeyException e)
        {
        	LOG.error(e);
        	throw new SOR_RsaSignException();
        }
        catch (SignatureException e)
        {
        	LOG.error(e);
        	throw new SOR_VerifySignDataException();
        }
        LOG.debug("SOF_VerifySignedData end!");
        return true;
    }

    /**
     * 对文件签名
     * @param inFile:签名文件
     * @return 签名结果
     */
    public String SOF_SignFile(String inFile) throws SOR_ReadFileException,SOR_RsaSignException,SOR_Base64Exception
    {
    	LOG.debug("SOF_SignFile start!");
        FileInputStream fis = null;
        try
        {
            // The file is opened before the key is loaded, so a missing file fails with
            // SOR_ReadFileException before the keystore is read.
            fis = new FileInputStream(inFile);
        }
        catch (FileNotFoundException e)
        {
        	LOG.error(e);
			throw new SOR_ReadFileException();
        }
        
    	JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	if("SwxaJCE".equalsIgnoreCase(provider))
    	{
    		kp = genRSAorSM2Key();
    	}
    	else
    	{
    		try
    		{
    			pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig.getSigncertPassword());
    		}
    		catch (Exception e)
    		{
    			LOG.error(e);
    			// The stream opened above is closed on this early exit because the finally block
    			// below has not been entered yet.
    			JdkX509CertTookit.close(fis);
    			throw new SOR_RsaSignException();
    		}
    	}
    	
        byte[] sigBytes = null;
        try
        {
            Signature signature = Signature.getInstance(signAlg, provider);
            if("SwxaJCE".equalsIgnoreCase(provider))
            {
        		signature.initSign(kp.getPrivate());
        	}
        	else
        	{
        		signature.initSign(pkcs12.getPrivateKey());
        	}
            
            // The file is fed to the signature in 32768-byte chunks until read returns -1. A
            // 70000-byte file is read in chunks of 32768, 32768 and 2464 bytes.
            byte[] buf = new byte[32768];
            int len = 0;
            while ((len = fis.read(buf)) != -1)
            {
                signature.update(buf, 0, len);
            }
            
            sigBytes = signature.sign();
        }
        catch (NoSuchAlgorithmException e)
        {
        	LOG.error(e);
        	throw new SOR_RsaSignException();
        }
        catch (InvalidKeyException e)
        {
        	LOG.error(e);
        	throw new SOR_RsaSignException();
        }
        catch (SignatureException e)
        {
        	LOG.error(e);
        	throw new SOR_RsaSignException();
        }
        catch (IOException e)
        {
        	LOG.error(e);
        	throw new SOR_ReadFileException();
        }catch (NoSuchProviderException e) {
        	LOG.error(e);
			throw new SOR_RsaSignException();
		}
        finally
        {
        	// The input stream is closed whether signing succeeds or fails.
        	JdkX509CertTookit.close(fis);
        }
        
        String encodedSignature = null;
        try {
            // The result has the same form as SOF_SignData's, and a file holding the
            // default-charset bytes of a string gives the same signature input as signing that
            // string.
            encodedSignature = JdkX509CertTookit.base64Encode(sigBytes);
        } catch (IOException e) {
        	LOG.error(e);
        	throw new SOR_Base64Exception();
        } 
        LOG.debug("SOF_SignFile end!");
        return encodedSignature;
    }
    
    /**
     * 验证签名文件
     * @param base64EncodeCert : Base64编码的公钥证书
     * @param inFile : 待验证文件路径
     * @param signValue : 签名值
     * @return true:验证成功   false:验证失败
     */
    public boolean SOF_VerifySignedFile(String base64EncodeCert, String inFile, String signValue) throws SOR_ReadFileException,SOR_GetCertInfoException,SOR_Base64Exception,SOR_VerifySignDataException
    {
    	LOG.debug("SOF_VerifySignedFile start!");
        FileInputStream fis = null;
        try
        {
            // The file is opened first; every later early exit closes it explicitly before the
            // try/finally takes over.
            fis = new FileInputStream(inFile);
        }
        catch (FileNotFoundException e)
        {
        	LOG.error(e);
			throw new SOR_ReadFileException();
        }
        X509Certificate cert = null;
        try
        {
        	cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
        }
        catch (Exception e)
        {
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
            // As in SOF_VerifySignedData, no provider is named, so the default provider order
            // picks the Signature implementation.
            Signature signature = Signature.getInstance(signAlg);
            signature.initVerify(cert);
            
            byte[] buf = new byte[32768];
            int len = 0;
            while ((len = fis.read(buf)) != -1) {
                signature.update(buf, 0, len);
            }

            // A mismatch returns false from inside the try; the finally block still closes the
            // stream on that path.
            if (!signature.verify(sigBytes)) {
            	LOG.debug("signature verification failed.");
            	return false;
            }
        }
        catch (NoSuchAlgorithmException e)
        {
        	LOG.error(e);
        	throw new SOR_VerifySignDataException();
        }
        catch (InvalidKeyException e)
        {
        	LOG.error(e);
        	throw new SOR_VerifySignDataException();
        }
        catch (SignatureException e)
        {
        	LOG.error(e);
        	throw new SOR_VerifySignDataException();
        }
        catch (IOException e)
        {
        	LOG.error(e);
			throw new SOR_ReadFileException();
        }
        finally
        {
        	JdkX509CertTookit.close(fis);
        }
        LOG.debug("SOF_VerifySignedFile end!");
        return true;
    }
    
    /**
     * 加密数据
     * @param key : 对称算法密钥
     * @param inData : 待加密数据
     * @return 加密后的值（Base64 encoded）
     */
    public String SOF_EncryptData(String key, String inData) throws SOR_Base64Exception,SOR_EncryptDataException
    {
    	byte[] keyBytes = null;
    	byte[] input = null;
        
        try
        {
            // The key string's default-charset bytes are used directly as key material, so its
            // length must suit encAlg; an unsuitable length fails at cipher.init and becomes
            // SOR_EncryptDataException.
            keyBytes = key.getBytes();
            input = inData.getBytes();
        }
        catch (NullPointerException e)
        {
        	// A null key or inData is only logged here. A null key then makes the SecretKeySpec
        	// constructor throw IllegalArgumentException, which this method does not catch.
        	LOG.error(e);
        }
        
        SecretKeySpec sKey = new SecretKeySpec(keyBytes, encAlg);
        
        Cipher cipher;
        String cipherBase64 = null; 
        try
        {
            // encAlg is used as the whole transformation; a bare name such as "DES" takes the
            // provider's default mode and padding, and no IV is supplied to init.
            cipher = Cipher.getInstance(encAlg, provider);
            cipher.init(Cipher.ENCRYPT_MODE, sKey);
            // getOutputSize gives an upper bound; update and doFinal report how many bytes they
            // actually wrote, and the copy below trims to that count. For example, DES in a padded
            // mode turns 10 input bytes into 16.
            byte[] cipherText = new byte[cipher.getOutputSize(input.length)];
            int ctLength = cipher.update(input, 0, input.length, cipherText, 0);
            ctLength += cipher.doFinal(cipherText, ctLength);
            
            byte[] cipherBytes = new byte[ctLength];
            System.arraycopy(cipherText, 0, cipherBytes, 0, ctLength);
            
            cipherBase64 = JdkX509CertTookit.base64Encode(cipherBytes);
        }  
        	
        catch (IOException e)
        {
        	LOG.error(e);
        	throw new SOR_Base64Exception();
        }catch(Exception e){
        	
        	System.out.println(e.getMessage());
        	LOG.error(e);
        	throw new SOR_EncryptDataException();
        }
        return  cipherBase64;
    }

    /**
     * 解密数据
     * @param key : 对称算法密钥
     * @param inData : 待解密数据（Must be base64 encoded）
     * @return 解密后的值
     */
    public String SOF_DecryptData(String key, String inData) throws SOR_Base64Exception,SOR_DecryptDataException
    {
        // Key bytes are derived as in SOF_EncryptData, so decryption needs the identical key
        // string under the same default charset.
        byte[] keyBytes = key.getBytes();
        byte[] input = null;

        try {
            // The input must be the Base64 text produced by SOF_EncryptData; a decoding failure
            // stops the method before any cipher is created.
            input = JdkX509CertTookit.base64Decode(inData);
        } catch (IOException e) {
        	LOG.error(e);
        	throw new SOR_Base64Exception();
        }

        SecretKeySpec sKey = new SecretKeySpec(keyBytes, encAlg);

        Cipher cipher;
        String plainString = null;
        try
        {
            cipher = Cipher.getInstance(encAlg, provider);
            cipher.init(Cipher.DECRYPT_MODE, sKey);
            // The same buffer-then-trim pattern as encryption; padding is stripped in doFinal, so
            // 16 cipher bytes can come back as 10 plaintext bytes.
            byte[] plainText = new byte[cipher.getOutputSize(input.length)];
            int ctLength = cipher.update(input, 0, input.length, plainText, 0);
            ctLength += cipher.doFinal(plainText, ctLength);
            
            byte[] plainBytes = new byte[ctLength];
            System.arraycopy(plainText, 0, plainBytes, 0, ctLength);

            // Bytes become a String in the default charset, mirroring the getBytes call in
            // SOF_EncryptData. A wrong key usually fails the padding check and becomes
            // SOR_DecryptDataException.
            plainString = new String(plainBytes);
        }
        catch (Exception e)
        {
        	LOG.error(e);
        	throw new SOR_DecryptDataException();
        }
        return  plainString;
    }

    /**
     * 加密文件
     * @param key : 对称算法密钥
     * @param inFile : 待加密文件
     * @param outFile : 输出文件
     */
    public boolean SOF_EncryptFile(String key, String inFile, String outFile) throws SOR_ReadFileException,SOR_Base64Exception,SOR_EncryptDataException
    {
        byte[] keyBytes = null;
        
        try
        {
            // As in SOF_EncryptData, a null key is only logged here and then fails in the
            // SecretKeySpec constructor.
            keyBytes = key.getBytes();
        }
        catch (NullPointerException e)
        {
        	LOG.error(e);
        }
        
        SecretKeySpec sKey = new SecretKeySpec(keyBytes, encAlg);

        Cipher cipher;
 
        FileInputStream in = null;
        CipherOutputStream out = null;
        try
        {
            cipher = Cipher.getInstance(encAlg, provider);
            cipher.init(Cipher.ENCRYPT_MODE, sKey);
            in = new FileInputStream(inFile);
            // CipherOutputStream encrypts as it writes and runs the cipher's final step only on
            // close, so the output is incomplete until close has run.
            out = new CipherOutputStream(
                    new FileOutputStream(outFile), cipher);
            int len = 0;
            byte[] buf = new byte[CIPHER_UPDATE_BLOCK];
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Closing the output here flushes the final padded block while errors can still be
            // caught; the finally block then closes both streams again through the helper.
            in.close();
            out.close();
        }
        catch (IOException e)
        {
        	LOG.error(e);
        	throw new SOR_ReadFileException();
        }catch (Exception e)
        {
        	LOG.error(e);
        	throw new SOR_EncryptDataException();
        }
        finally
        {
            JdkX509CertTookit.close(in);
            JdkX509CertTookit.close(out);
        }
        return true;
    }

    /**
     * 解密文件
     * @param key : 对称算法密钥
     * @param inFile : 待解密文件
     * @param outFile : 输出文件
     */
    public boolean SOF_DecryptFile(String key, String inFile, String outFile) throws SOR_Base64Exception,SOR_ReadFileException,SOR_DecryptDataException
    {
        // There is no null handling here: a null key throws NullPointerException straight to the
        // caller.
        byte[] keyBytes = key.getBytes();
        SecretKeySpec sKey = new SecretKeySpec(keyBytes, encAlg);

        Cipher cipher;

        FileInputStream in = null;
        CipherOutputStream out = null;
        try
        {
            cipher = Cipher.getInstance(encAlg, provider);
            cipher.init(Cipher.DECRYPT_MODE, sKey);			
            in = new FileInputStream(inFile);
			// The decrypting stream writes plaintext to outFile, and the last block and its
			// padding are processed only when the stream is closed.
			out = new CipherOutputStream(new FileOutputStream(outFile), cipher);
            int len = 0;
            byte[] buf = new byte[CIPHER_UPDATE_BLOCK];
            while ((len = in.read(buf)) != -1)
            {
				out.write(buf, 0, len);
            }
            // Explicit closes let end-of-stream cipher errors reach the catch blocks; the finally
            // block repeats the close through the helper.
            in.close();
            out.close();
        }
        catch (IOException e)
        {
        	LOG.error(e);
        	throw new SOR_ReadFileException();
        }
        catch (Exception e)
        {
        	LOG.error(e);
        	throw new SOR_DecryptDataException();
        }
        finally
        {
            JdkX509CertTookit.close(in);
            JdkX509CertTookit.close(out);
        }

        return true;
    }
    
    /**
     * 公钥加密数据
     * @param base64EncodeCert : Base64编码的公钥证书
     * @param inData : 待加密数据
     * @return 加密后数据
     */
    public String SOF_PubKeyEncrypt(String base64EncodeCert, String inData) throws SOR_GetCertInfoException,SOR_RsaEncryptException,SOR_Base64Exception
    {
    	LOG.debug("SOF_PubKeyEncrypt start!");
    	// The check counts UTF-16 characters before any encryption, so 128 or more characters are
    	// refused. The cipher itself sees default-charset bytes, so multi-byte text can pass this
    	// check and still fail at doFinal.
    	if(inData.length()>=128){
    		LOG.error("PKCS#1格式，故加密的数据长度要小于证书的位数。1024位的RSA算法的数字证书，InData长度必须小于128");
    		throw new SOR_RsaEncryptException();
    	}
        X509Certificate cert = null;
        try
        {
        	cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
        }
        catch (Exception e)
        {
        	LOG.error(e);
        	throw new SOR_GetCertInfoException();
        }
        byte[] cipherText = null;
        try
        {			
            // The asymmetric transformation is read from AppConfig on every call, with no default
            // applied, and is combined with the engine's provider.
            Cipher cipher = Cipher.getInstance(appConfig.getAsymmetric_encryptMethod(), provider);
			// Initialising with the certificate makes the JDK honour a critical key-usage
			// extension, so a certificate not allowed for encryption fails here and becomes
			// SOR_RsaEncryptException.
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
     * 私钥解密数据
     * @param inData : 待解密数据
     * @return 解密后数据
     */
    public String SOF_PriKeyDecrypt(String inData) throws SOR_DecryptDataException,SOR_RsaDecryptException,SOR_Base64Exception
    {
    	LOG.debug("SOF_PriKeyDecrypt start!");
    	// Null or whitespace-only input throws an unchecked NullPointerException before any key is
    	// loaded.
    	if (null == inData || "".equals(inData.trim()))
        {
    		throw new NullPointerException();
        }
    	
    	JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	if("SwxaJCE".equalsIgnoreCase(provider))
    	{
    		kp = genRSAorSM2Key();
    	}
    	else
    	{
    		try
    		{
    			// The decryption key comes from the signing-certificate PKCS#12 path, the same
    			// store the signing methods use.
    			pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig.getSigncertPassword());
    		}
    		catch (Exception e)
    		{
    			LOG.error(e);
    			throw new SOR_DecryptDataException();
    		}
    	}
    	
        byte[] cipherByte = null;
        String plaintxt = null;
        try
        {
            cipherByte = JdkX509CertTookit.base64Decode(inData);
        }
        catch (IOException e)
        {
        	LOG.error(e);
        	throw new SOR_Base64Exception();
        }
        try
        {
            // This must use the same transformation as SOF_PubKeyEncrypt, because both read
            // getAsymmetric_encryptMethod.
            Cipher cipher = Cipher.getInstance(appConfig.getAsymmetric_encryptMethod(), provider);
            if("SwxaJCE".equalsIgnoreCase(provider))
            {
        		cipher.init(Cipher.DECRYPT_MODE, kp.getPrivate());
        	}
        	else
        	{
        		cipher.init(Cipher.DECRYPT_MODE, pkcs12.getPrivateKey());
        	}
            // The decrypted bytes become a String in the default charset; any cipher failure,
            // including a wrong key, becomes SOR_RsaDecryptException.
            plaintxt = new String(cipher.doFinal(cipherByte));
        } catch (Exception e) {
        	LOG.error(e);
        	throw new SOR_RsaDecryptException();
		}
        LOG.debug("SOF_PriKeyDecrypt end!");
		return plaintxt;

    }
    
    /**
     * 生成PKCS#7签名数据
     * @param inData : 签名原文
     * @return  PKCS#7签名数据
     */
    public String SOF_SignDataByP7(String inData) throws SOR_KeyStoreException,SOR_CertificateException,SOR_SignatureException,SOR_NoSuchProviderException,SOR_Base64Exception
    {
    	LOG.debug("SOF_SignDataByP7 start!");
    	
    	JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	X509Certificate cert = null;
    	if("SwxaJCE".equalsIgnoreCase(provider))
    	{
    		kp = genRSAorSM2Key();
    	}
    	else
    	{
    		try
    		{
    			pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig.getSigncertPassword());
    		}
    		catch (Exception e)
    		{
    			LOG.error(e);
    			// Failing to open the PKCS#12 store is reported as SOR_KeyStoreException here,
    			// unlike the raw signing methods.
    			throw new SOR_KeyStoreException();
    		}
    	}
    		
    	// The private key and the certificate come from the same source, so the signer entry pairs
    	// a key with its own certificate.
    	PrivateKey key = null;
    	if("SwxaJCE".equalsIgnoreCase(provider))
    	{
    		key = kp.getPrivate();
    	}
    	else
    	{
    		key = pkcs12.getPrivateKey();
    	}
    	
    	if("SwxaJCE".equalsIgnoreCase(provider))
    	{
    		try {
				cert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig.getSigncertFilepath());
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	else
    	{
    		cert = pkcs12.getPublicCertificate();
    	}
    	
    	// The signer's certificate is the only certificate in the store. It is embedded in the
    	// output so that SOF_GetP7SignDataInfo type 2 can read it back.
    	List list = new ArrayList();
    	list.add(cert);
    	CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
    	CertStore certsAndCRLs = null;
    	
    	try
    	{
    		certsAndCRLs = CertStore.getInstance("Collection", new CollectionCertStoreParameters(list), provider);
    	}
    	catch (InvalidAlgorithmParameterException e)
    	{
    		LOG.error(e);
    		throw new SOR_CertificateException();
    	}
    	catch (NoSuchAlgorithmException e)
    	{
    		LOG.error(e);
    		throw new SOR_CertificateException();
    	}
    	catch (NoSuchProviderException e)
    	{
    		LOG.error(e);
    		throw new SOR_NoSuchProviderException();
    	}
    	
    	// The digest is always SHA-1 here, whatever signAlg holds.
    	gen.addSigner(key, cert, CMSSignedDataGenerator.DIGEST_SHA1);
    	
    	try
    	{
    		gen.addCertificatesAndCRLs(certsAndCRLs);
    	}
    	catch (CertStoreException e)
    	{
    		LOG.error(e);
    		throw new SOR_SignatureException();
    	}
    	catch (CMSException e)
    	{
    		LOG.error(e);
    		throw new SOR_SignatureException();
    	}
    	
    	// Content bytes come from the default charset, as in SOF_SignData.
    	CMSProcessable data = new CMSProcessableByteArray(inData.getBytes());
    	CMSSignedData signed = null;
    	
    	try
    	{
    		// true encapsulates the content in the SignedData, so the output carries the original
    		// text that SOF_GetP7SignDataInfo type 1 extracts.
    		signed = gen.generate(data, true, provider);
    	}
    	catch (NoSuchAlgorithmException e)
    	{
    		LOG.error(e);
    		throw new SOR_SignatureException();
    	}
    	catch (NoSuchProviderException e)
    	{
    		LOG.error(e);
    		
    		throw new SOR_NoSuchProviderException();
    	}
    	catch (CMSException e)
    	{
    		LOG.error(e);
    		throw new SOR_SignatureException();
    	}
    	
    	String encodedSignature = null;
        try {
        	// The DER encoding of the whole SignedData structure is returned as Base64.
        	encodedSignature = JdkX509CertTookit.base64Encode(signed.getEncoded());
		} catch (IOException e) {
			LOG.error(e);
			throw new SOR_Base64Exception();
		}
		LOG.debug("SOF_SignDataByP7 end!");
    	return encodedSignature;
    }
    
    /**
     * 验证PKCS#7签名数据
     * @param pkcs7SignData : PKCS#7签名数据
     * @return true:验证成功    false:验证失败
     */
    public boolean SOF_VerifySignedDataByP7(String pkcs7SignData) throws SOR_Base64Exception,SOR_Pkcs7EncodeException,SOR_NoSuchAlgorithmException, SOR_NoSuchProviderException,SOR_Pkcs7VerifySignException
    {
    	LOG.debug("SOF_VerifySignedDataByP7 start!");
    	byte[] pkcs7SignDataByte = null;
    	CMSSignedData cmss=null;
		try {
			// The input must be the Base64 text of a DER SignedData, as produced by
			// SOF_SignDataByP7.
			pkcs7SignDataByte = JdkX509CertTookit.base64Decode(pkcs7SignData);
		} catch (IOException e) {
			LOG.error(e);
			throw new SOR_Base64Exception();
		}
    	try {
			cmss=new CMSSignedData(pkcs7SignDataByte);
		} catch (CMSException e) {
			LOG.error(e);
			throw new SOR_Pkcs7EncodeException();
		}
		
		try {
			// The decision is delegated to BouncyCastleCryptoTookit.isValid with the root
			// certificate loaded at construction. Path-building and CMS errors become
			// SOR_Pkcs7VerifySignException, while algorithm and provider errors keep their own
			// exception types.
			if(BouncyCastleCryptoTookit.isValid(cmss,rootCert)){
				LOG.debug("verification succeeded");
				LOG.debug("SOF_VerifySignedDataByP7 end!");
				return true;
			}else{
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
     * 获取PKCS#7signData的签名原文、签名者证书、签名值
     * @param pkcs7SignData:PKCS#7签名数据
     * @param type:需要获取的属性(1-原文 2-签名者证书 3-签名值)
     * @return 根据type返回对应的属性的值
     */
    public String SOF_GetP7SignDataInfo(String pkcs7SignData, int type) throws SOR_Base64Exception,SOR_Pkcs7EncodeException,SOR_NoSuchAlgorithmException, SOR_NoSuchProviderException,SOR_CertificateException,SOR_SignatureException
    {
        LOG.debug("SOF_GetP7SignDataInfo start!");
        byte[] pkcs7SignDataByte = null;
        CMSSignedData cmsSignedData = null;
		try {
			pkcs7SignDataByte = JdkX509CertTookit.base64Decode(pkcs7SignData);
		} catch (IOException e) {
			LOG.error(e);
			throw new SOR_Base64Exception();
		}
		
        try {
			cmsSignedData = new CMSSignedData(pkcs7SignDataByte);
		} catch (CMSException e) {
			LOG.error(e);
			throw new SOR_Pkcs7EncodeException();
		}
        String orgMsg = null;
        // Type 1 returns the encapsulated original text, type 2 the signer certificate and type 3
        // the signature value, each produced by a BouncyCastleCryptoTookit helper.
        switch (type)
        {
        case 1:
        	LOG.debug("SOF_GetP7SignDataInfo Type == 1：原文!");
        	orgMsg = BouncyCastleCryptoTookit.getCMSSignedDataOriginalTxt(cmsSignedData);
            LOG.debug("SOF_GetP7SignDataInfo end!");
            return orgMsg;
        case 2:
        {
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
        }
        case 3:
        	LOG.debug("SOF_GetP7SignDataInfo Type == 3：签名值!");
        	String signature = BouncyCastleCryptoTookit.getCMSSignedDataSignature(cmsSignedData);
        	LOG.debug("SOF_GetP7SignDataInfo end!");
            return signature;
        // An unknown type returns null without an exception, unlike SOF_GetCertInfo, which throws
        // for unknown codes.
        default:
        	LOG.debug("SOF_GetP7SignDataInfo 未知类型Type == " + type);
        	LOG.debug("SOF_GetP7SignDataInfo end!");
            return null;
        }
    }
    
    /**
     * 生成Xml签名数据
     * @param inData : 签名数据
     * @return  SignedXml签名数据
     */
	public String SOF_SignDataXML(String inData) throws SOR_SignDataException
    {
		 LOG.debug("SOF_SignData start!");
	    	
	    	JdkPKCS12 pkcs12 = null;
	    	KeyPair kp = null;
	    	// The key source follows the same provider rule as the other signing methods; a
	    	// keystore failure becomes SOR_SignDataException.
	    	if("SwxaJCE".equalsIgnoreCase(provider))
	    	{
	    		kp = genRSAorSM2Key();
	    	}
	    	else
	    	{
	    		try
	    		{
	    			pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig.getSigncertPassword());
	    		}
	    		catch (Exception e)
	    		{
	    			LOG.error(e);
	    			throw new SOR_SignDataException();
	    		}
	    	}
	    	
			try {
				//Get the Document to be signed
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// The XML signature API works on namespace-aware DOM trees, so the parser must be
				// set up this way before parsing.
				dbf.setNamespaceAware(true);
				// With this feature set, any input that contains a DOCTYPE declaration fails to
				// parse and ends as SOR_SignDataException.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				// The input string is encoded as UTF-8 here, so the string must not contain an XML
				// declaration that names a different encoding.
				Document doc = (dbf.newDocumentBuilder()).parse(new ByteArrayInputStream(inData.getBytes("UTF-8")));
				
				// Create a DOM XMLSignatureFactory that will be used to
				// generate the enveloped signature.
				
				XMLSignatureFactory fac = XMLSignatureFactory.getInstance();
				
				//Create a Reference to the enveloped document(in this case,
				//we are signing the whole document , so a URI of "" 
				//signifies that, and also specify the SHA1 digest algorithm
				//and the ENVELOPED Transform.
				Transform envelopedTransform = fac.newTransform("http://www.w3.org/2000/09/xmldsig#enveloped-signature",(TransformParameterSpec) null);
				// The reference digest is always SHA-1.
				DigestMethod sha1DigMethod = fac.newDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1",null);
				// The empty URI selects the whole document; the enveloped-signature transform
				// leaves the Signature element out of the digest, so it can live inside the signed
				// root.
				Reference refToRootDoc = fac.newReference("",sha1DigMethod,Collections.singletonList(envelopedTransform),null,null);
				
				//Create the SignedInfo
				CanonicalizationMethod c14nWithCommentMethod = fac.newCanonicalizationMethod("http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments",(C14NMethodParameterSpec) null);
				// The signature method is fixed at RSA with SHA-1, regardless of signAlg or
				// keytype, so the private key must be an RSA key.
				SignatureMethod rsaSha1SigMethod = fac.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1",null);
				// Inclusive canonicalization with comments means XML comments are signed content:
				// editing a comment makes verification fail.
				SignedInfo signedInfo = fac.newSignedInfo(c14nWithCommentMethod, rsaSha1SigMethod, Collections.singletonList(refToRootDoc));
				
				// Create a key info for the pair key.
				KeyInfoFactory keyInfoFac = fac.getKeyInfoFactory();
				PrivateKey privateKey = null;
				if("SwxaJCE".equalsIgnoreCase(provider))
		    	{
					privateKey = kp.getPrivate();
		    	}
		    	else
		    	{
		    		privateKey = pkcs12.getPrivateKey();
		    	}
				
				X509Certificate x509Cert = null;
				
				if("SwxaJCE".equalsIgnoreCase(provider))
		    	{
		    		try {
		    			x509Cert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig.getSigncertFilepath());
					} catch (CertificateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    	}
				else
				{
					x509Cert=pkcs12.getPublicCertificate();
				}
				
				// The signer certificate goes into KeyInfo, and SOF_VerifySignedDataXML takes the
				// first X509Certificate element to get the verification key.
				X509Data x509Data = keyInfoFac.newX509Data(Collections.singletonList(x509Cert));
				KeyInfo keyInfo= keyInfoFac.newKeyInfo(Collections.singletonList(x509Data));

				//Create an XML Signature
				XMLSignature signature = fac.newXMLSignature(signedInfo,keyInfo);

				//Create a DOMSignContext specifying the Private Key and a location for the Signature
				DOMSignContext dsc = new DOMSignContext(privateKey, doc.getDocumentElement());
				
				//Sign the document		
				signature.sign(dsc);
				
				TransformerFactory tf = TransformerFactory.newInstance();
				// A default Transformer serializes the signed DOM unchanged; the returned text may
				// begin with an XML declaration added by the serializer.
				Transformer transformer = tf.newTransformer();
				DOMSource source = new DOMSource(doc);
				StringWriter sw = new StringWriter();
				StreamResult result = new StreamResult(sw);
				transformer.transform(source, result);		
				
				return sw.toString();
				
			} catch (Exception e) {
				LOG.error(e);
				throw new SOR_SignDataException();
			}
    }
    
    /**
     * 验证Xml签名数据
     * @param inData : 签名数据
     * @return  true:验证成功    false:验证失败
     */  
	public boolean SOF_VerifySignedDataXML(String inData)
    {
		try {
			//Get the Document to be verified
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// The parser is set up as in SOF_SignDataXML; any parse or later failure is caught at
			// the end and reported as false.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = (dbf.newDocumentBuilder()).parse(new ByteArrayInputStream(inData.getBytes("UTF-8")));
			
			// The first X509Certificate element in the XML-DSig namespace, in document order,
			// supplies the key; other such elements are ignored.
			NodeList nlX509 = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#","X509Certificate");
			if (nlX509.getLength() == 0)
			{
				throw new Exception("Cannot find nlX509 element");
			}
			Node nlX509Node = nlX509.item(0);
		    CertificateFactory cf = CertificateFactory.getInstance("X.509");  
	        // The element's text is Base64-decoded with commons-codec and parsed as an X.509
	        // certificate.
	        ByteArrayInputStream bIn = new ByteArrayInputStream(Base64.decodeBase64(nlX509Node.getTextContent()));
	        Certificate cert = cf.generateCertificate(bIn);
	        X509Certificate x509Cert=(X509Certificate)cert;
	        System.out.println(new StringBuffer("\n签名证书主题：").append(x509Cert.getSubjectDN()).toString());
	        // The same text is also run through SOF_ValidateCert, so the embedded certificate must
	        // be inside its validity period, signed directly by the root certificate and absent
	        // from the CRL. Any other result code returns false.
	        if (SOF_ValidateCert(nlX509Node.getTextContent()) != SOF_CertCodeList.SOF_VALIDATE_CERT_OKAY)
	        {
	        	return false;
	        }
	        
			//Find Signature element
			NodeList nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
			if (nl.getLength() == 0)
			{
				throw new Exception("Cannot find Signature element");
			}
			
			Node signatureNode=nl.item(0);
					
			PublicKey publicKey=x509Cert.getPublicKey(); 
			
			//Create a DOMValidateContext with the certificate's public key
			//and the Signature element
			DOMValidateContext valCtx = new DOMValidateContext(publicKey, nl.item(0));
			
			//Create a DOM XMLSignatureFactory that will be used to
			//unmarshal the document containing the XMLSignature
				XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM", new XMLDSigRI());
			
			// unmarshal the XMLSignature
							
				XMLSignature signature = fac.unmarshalXMLSignature(new DOMStructure(signatureNode));

				// Validate the XMLSignature
				boolean coreValidity = signature.validate(valCtx);
				if (! coreValidity)
				{
					System.err.println("Core validation failed");
				
					// On failure the signature value and each reference are validated separately
					// only to print diagnostics; the result is false in every case.
					boolean sv = signature.getSignatureValue().validate(valCtx);
					System.out.println(new StringBuffer("Signature validation status: ").append(sv).toString());

				
					//Check the validation status of each Reference
					List refs = signature.getSignedInfo().getReferences();
					for (int i = 0 ; i < refs.size() ; i++)
					{
						Reference ref=(Reference)refs.get(i);
						boolean refValid = ref.validate(valCtx);
						System.out.println(new StringBuffer("Reference[").append(i).append("] validity status: ").append(refValid).toString());
					}
					return false;
				}
				else
				{
					System.out.println("Signature passed core validation");
					return true;
				}
			}catch (Exception e)
			{
				// Any exception, from a parse error to a missing element, returns false, so
				// callers cannot tell malformed input from a bad signature.
				e.printStackTrace();
				return false;
			}
    }
    
    /**
     * 获取XML-DSig中的某个字段的内容
     * @param XMLSignedData : 含有XML-DSig的字段
     * @param type : 需要获取的字段的类型
     * @return  字段的值
     */ 
	public String SOF_GetXMLSignatureInfo(String XMLSignedData, short type)
    {
		try {
			//Get the Document
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = (dbf.newDocumentBuilder()).parse(new ByteArrayInputStream(XMLSignedData.getBytes("UTF-8")));
			
			// Types 1 to 6 return, in order: the document without its signature, DigestValue,
			// SignatureValue, the Base64 certificate, the DigestMethod Algorithm URI and the
			// SignatureMethod Algorithm URI. Any other type returns null.
			switch (type) {
			case 1:
				// The first child of the document is taken as the root. If a comment or processing
				// instruction comes first, removeChild below throws and the method returns null.
				Node root = doc.getChildNodes().item(0);
					
				NodeList signatureNodes = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
				if (signatureNodes.getLength() == 0)
				{
					throw new Exception("Cannot find element");
				}
				Node signatureNode=signatureNodes.item(0);
				
				// removeChild succeeds only when the first Signature element is a direct child of
				// that root node, which is where SOF_SignDataXML places it.
				root.removeChild(signatureNode);
				
				TransformerFactory tf = TransformerFactory.newInstance();
				Transformer transformer = tf.newTransformer();
				DOMSource source = new DOMSource(doc);
				StringWriter sw = new StringWriter();
				StreamResult result = new StreamResult(sw);
				transformer.transform(source, result);
				
				return sw.toString();
			case 2:
				// Only the first DigestValue in the document is read; with several references,
				// later digests are not reachable through this type.
				NodeList nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "DigestValue");
				if (nl.getLength() == 0)
				{
					throw new Exception("Cannot find element");
				}
				Node node=nl.item(0);
				
				return node.getTextContent();
				
			case 3:
				nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "SignatureValue");
				if (nl.getLength() == 0)
				{
					throw new Exception("Cannot find element");
				}
				node=nl.item(0);
				
				return node.getTextContent();
			case 4:
				nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "X509Certificate");
				if (nl.getLength() == 0)
				{
					throw new Exception("Cannot find element");
				}
				node=nl.item(0);
				
				return node.getTextContent();
			case 5:
				
				nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "DigestMethod");
				if (nl.getLength() == 0)
				{
					throw new Exception("Cannot find element");
				}
				node=nl.item(0);
				
	            // The Algorithm attribute holds a URI. A missing attribute makes getNamedItem
	            // return null, and the resulting NullPointerException is caught and turned into
	            // null.
	            return node.getAttributes().getNamedItem("Algorithm").getNodeValue(); 
	            
			case 6:
				nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "SignatureMethod");
				if (nl.getLength() == 0)
				{
					throw new Exception("Cannot find element");
				}
				node=nl.item(0);
			
	            return node.getAttributes().getNamedItem("Algorithm").getNodeValue(); 
			default:
				break;
			
			}
			 return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
	
	/**
	 *生成时间戳请求
	 *@param inData 输入的字符串
	 */
    public String SOF_CreateTimeStampRequest(String inData){
    	return null;	
    }
    /**
	 *生成时间戳回应
	 *@param inData 时间戳请求
	 */
    public String SOF_CreateTimeStampResponse(String inData){
    	return null;	
    }
    /**
	 *验证时间戳
	 *@param content 输入的字符串,tsResponseData 时间戳回应
	 */
    public boolean SOF_VerifyTimeStamp(String content,String tsResponseData){
    	return false;	
    }
    
    /**
     *从时间戳中提取信息 
     *@param tsResponseData 时间戳回应
     */
    public String SOF_GetTimeStampInfo(String tsResponseData,int type){
    	return null;	
    }
    
    
		/**
		 *PKCS#7数字信封加密
		 *@param plainBytes 待加密报文字节数组, base64EncodeCert 证书的字符串编码
		 */
	    public String SOF_EncodeP7EnvelopedData(byte[] plainBytes,String base64EncodeCert) throws  IOException, NoSuchAlgorithmException, NoSuchProviderException, CMSException, SOR_Base64Exception, CertificateException
	    {
	    	CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
            // The recipient certificate is given in Base64; parse and CMS errors propagate as
            // their raw checked exceptions, and only the final encoding step is wrapped.
            X509Certificate publicCertificate = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
	        // A key-transport recipient is added: the content-encryption key is wrapped with this
	        // certificate's public key.
	        gen.addKeyTransRecipient(publicCertificate);
	        CMSProcessable data = new CMSProcessableByteArray(plainBytes);
	        // The content is encrypted with triple-DES in CBC mode under a fresh content key,
	        // using the engine's provider.
	        CMSEnvelopedData enveloped = gen.generate(data, CMSEnvelopedDataGenerator.DES_EDE3_CBC, provider);
	        String encodedEnvelope = null;
			try {
				// The DER EnvelopedData is returned as Base64, which is the input
				// SOF_DecodeP7EnvelopedData expects.
				encodedEnvelope = JdkX509CertTookit.base64Encode(enveloped.getEncoded());
			} 		
		 	catch(IOException e){
		 		LOG.error(e);
				throw new SOR_Base64Exception();	
		 	}

			return encodedEnvelope;
	    }
	    
	    
		/**
		 *PKCS#7数字信封解密
		 *@param envelopedString 待解密报文字符串
		 */
	 	public byte[] SOF_DecodeP7EnvelopedData(String envelopedString) throws NoSuchProviderException, CMSException, IOException
	 	{
	 		byte[] envelopedBytes = JdkX509CertTookit.base64Decode(envelopedString);
	 		CMSEnvelopedData enveloped = new CMSEnvelopedData(envelopedBytes);
	    	// Recipients are matched by the issuer and serial number of this engine's own
	    	// certificate, which the code below fills in.
	    	RecipientId recId = new RecipientId();
	    	
	    	JdkPKCS12 pkcs12 = null;
	    	KeyPair kp = null;
	    	X509Certificate cert = null;
	    	// The certificate and key source follow the same provider rule, with both read from
	    	// the signing-certificate path.
	    	if("SwxaJCE".equalsIgnoreCase(provider))
	    	{
	    		kp = genRSAorSM2Key();
	    		try {
					cert=JdkX509CertTookit.loadX509CertificateFromFile(appConfig.getSigncertFilepath());
				} catch (CertificateException e) {
					e.printStackTrace();
				}

	    	}
	    	else
	    	{
	    		try
	    		{
	    			pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(), appConfig.getSigncertPassword());
	    			cert = pkcs12.getPublicCertificate();
	    		}
	    		catch (Exception e)
	    		{
	    			LOG.error(e);
	    		}
	    	}
	    	
	        // cert must be non-null here; if loading failed above, getSerialNumber throws
	        // NullPointerException.
	        recId.setSerialNumber(cert.getSerialNumber());
	        recId.setIssuer(cert.getIssuerX500Principal().getEncoded());

	        RecipientInformationStore recipients = enveloped.getRecipientInfos();
	        // get returns the RecipientInformation whose identifier matches, or null when the
	        // envelope was not addressed to this certificate.
	        RecipientInformation   recipient = recipients.get(recId);

	        if (recipient != null) 
	        {
	        	byte[] recData = null;
	        	if("SwxaJCE".equalsIgnoreCase(provider))
		    	{
		    		// getContent unwraps the content key with the private key and decrypts the
		    		// content, returning the raw plaintext bytes.
		    		recData = recipient.getContent(kp.getPrivate(), provider);
		    	}
		    	else
		    	{
		    		recData = recipient.getContent(pkcs12.getPrivateKey(), provider);
		    	}
	  		
	            return recData;
	        }
	        else
	        {
	            System.out.println("could not find a matching recipient");
	            	
	            // null signals that no recipient entry matches, which is different from a
	            // decryption failure, which throws.
	            return null;
	        }
	 	}
    
	
}
