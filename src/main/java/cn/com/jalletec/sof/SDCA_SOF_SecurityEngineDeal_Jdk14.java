/*
 * Runs a certificate-based security engine on the JCE and BouncyCastle. It signs and verifies
 * strings and files, encrypts and decrypts them with a symmetric key, and encrypts with a
 * certificate's public key or decrypts with the server key. It also builds and reads CMS/PKCS#7
 * signed and enveloped data, validates certificates, and extracts certificate and XML-signature
 * fields. The constructor reads algorithm names, the provider name and file paths from AppConfig,
 * then loads the root certificate and CRL that SOF_ValidateCert and SOF_VerifySignedDataByP7
 * depend on. Methods needing the server private key load it from the PKCS#12 sign-certificate file
 * on each call, or take a pair from genRSAorSM2Key when the provider is SwxaJCE. The setters
 * change algorithm fields read by every later call on the same instance.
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
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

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
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 安全对象库对外接口实现<br>
 * java实现类
 *
 */
public class SDCA_SOF_SecurityEngineDeal_Jdk14 extends SOF_SecurityEngineDeal {

	/**
	 * Shared by all instances; many catch blocks log the original exception here before rethrowing
	 * a SOR_* exception that carries no cause, so the log is the only record of the underlying
	 * error.
	 */
	private static final Log LOG = LogFactory.getLog(SDCA_SOF_SecurityEngineDeal_Jdk14.class);

	/**
	 * Source of the algorithm names, provider name, certificate, key and CRL paths, and the
	 * PKCS#12 password. It is read once in the constructor for defaults and again by each method
	 * that loads the signing key or certificate.
	 */
	private AppConfig appConfig;
  	/**
  	 * PEM-framed certificate text with each Base64 line ending in \n\r. Being public static, it is
  	 * one value shared by every instance rather than per-engine state.
  	 */
  	public static String b64cer = "-----BEGIN CERTIFICATE-----\n\r"+
									"MIICbzCCAdigAwIBAgIQYvxqA+nvon4w4gsVPseBPTANBgkqhkiG9w0BAQUFADAf\n\r"+
									"MQswCQYDVQQGEwJDTjEQMA4GA1UEAxMHR09MRCBDQTAeFw0xMDA2MDkwMTMzMzla\n\r"+
									"Fw0xMTA2MDkwMTMzMzlaMCYxCzAJBgNVBAYTAkNOMRcwFQYDVQQDEw5UZXN0Q2Vy\n\r"+
									"dEFQSTAwMjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAy4SupnhNezxIskis\n\r"+
									"CgmHh/i/hvd5vmOft+EZXsWMnSAUVXhqZ9t/cWcamHv/h9+V/51XDJVsUTlELPH3\n\r"+
									"OckoYtI17avi7XHn0gRBhMld+UC5TLsStS7e2Hh4eK1nOl2l8K3tCSdt5AhkIWle\n\r"+
									"Qm25g/poDuEx0Ckxk02CJdvTmIUCAwEAAaOBpDCBoTAfBgNVHSMEGDAWgBQ6XqvC\n\r"+
									"dMz8SQyh9Sq1amwY9SZUDTAdBgNVHQ4EFgQUqOCh/gx+4rv8ONA+OUrGdxQDo+cw\n\r"+
									"DAYDVR0TBAUwAwEBADBRBgNVHR8ESjBIMEagRKBCpEAwPjELMAkGA1UEBhMCQ04x\n\r"+
									"EDAOBgNVBAMTB0dPTEQgQ0ExDDAKBgNVBAsTA0NSTDEPMA0GA1UEAxMGY3JsNF8w\n\r"+
									"MA0GCSqGSIb3DQEBBQUAA4GBAKWzpUnWv2ejzXmtL1WSXLEiEtteVK5Smo4y36aU\n\r"+
									"KmmqAn76TEexjhteCyJSzzI1pNqGp/n0NuK01SnhCDKK80WP1LoGpxjemK2UlvXq\n\r"+
									"ltceKbXG6r/3ZyWD+4b+sy3Xsl2RnKwNlWkHsNoeiqGbKSydKwoqgdMCCsjYyASL\n\r"+
									"8PTa\n\r"+
									"-----END CERTIFICATE-----";
	//client可信根列表
	private Map ctlMap = new HashMap();

	//服务器可信根
	private X509Certificate rootCert;
	/**
	 * Revocation list loaded once at construction from getCrlFilepath; SOF_ValidateCert consults
	 * it only after a certificate has passed the validity-period and root-signature checks.
	 */
	private X509CRL crl;

    //加密算法
    private String encAlg;
    //签名算法
    private String signAlg;
    //秘钥类型
    private String keytype;
    //秘钥长度
    private String keynum;

  //证书信任列表的Map集合<别名, base64编码的证书链>
	private Map x509Map = new HashMap();
	//算法提供者
    private String provider;
    
    /**
     * Read size in bytes for the file encrypt and decrypt loops: 8 * 1024 = 8192. The file signing
     * and verification loops use their own 32 KiB buffers instead.
     */
    public static final int CIPHER_UPDATE_BLOCK = 8 * 1024;

	static {
		// Registers BouncyCastle once when the class loads, so the default provider name "BC"
		// resolves in every getInstance call and CMS generator that passes the provider string.
		// Security.addProvider returns -1 without adding a duplicate if a provider of that name is
		// already installed.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * 构造方法
	 * @throws SOR_IOException
	 * @throws SOR_InitException
	 */
	public SDCA_SOF_SecurityEngineDeal_Jdk14(AppConfig appConfig) throws SOR_InitException, SOR_IOException
	{

		// Every getter below is dereferenced with equals, so AppConfig must return non-null
		// strings. An empty string selects the default written in the expression; for example, an
		// empty symmetric method gives "DES" and an empty provider gives "BC". keynum gets no
		// default and is only parsed later, in genRSAorSM2Key.
		this.appConfig = appConfig;

		//配置文件获取加密算法,默认DES
		encAlg = appConfig.getSymmetric_encryptMethod().equals("")?"DES":appConfig.getSymmetric_encryptMethod();
		//配置文件获取签名算法,默认SHA1withRSA
		signAlg = appConfig.getSignMethod().equals("")?"SHA1withRSA":appConfig.getSignMethod();
		//配置文件获取秘钥类型,默认RSA
		keytype = appConfig.getSw_keytype().equals("")?"RSA":appConfig.getSw_keytype();
		//配置RSA秘钥长度
		keynum = appConfig.getSw_keynum();
		//配置文件获取算法提供者,默认BouncyCastle的BC
		provider = appConfig.getProvider().equals("")?"BC":appConfig.getProvider();
		// The root certificate loads before the CRL, and any failure in either becomes
		// SOR_IOException, so construction never completes without both. FileNotFoundException
		// must stay ahead of IOException because it is a subclass; a later catch of the subclass
		// would not compile.
		try{
			initRootCert();
		} catch(java.io.FileNotFoundException fnfe) {
			LOG.error(fnfe);
			throw new SOR_IOException();
		} catch(CertificateException ce) {
			LOG.error(ce);
			throw new SOR_IOException();
		} catch(java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_IOException();
		}

		// CRL loading repeats the root step. CRLException, CertificateException and I/O errors all
		// collapse into the same SOR_IOException, so only the log shows which file or format
		// failed.
		try{
			initCRL();
		} catch(java.io.FileNotFoundException fnfe) {
			LOG.error(fnfe);
			throw new SOR_IOException();
		} catch(CRLException crle) {
			LOG.error(crle);
			throw new SOR_IOException();
		} catch(CertificateException ce) {
			LOG.error(ce);
			throw new SOR_IOException();
		} catch(java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_IOException();
		}

	}

	/**
	 * Loads the trust anchor from getRootcertCerFilepath. Its public key is the only issuer key
	 * SOF_ValidateCert checks against, and the certificate itself is passed to
	 * BouncyCastleCryptoTookit.isValid for PKCS#7 verification.
	 */
	private void initRootCert() throws CertificateException, java.io.IOException {
		LOG.debug("initRootCert start!");
		rootCert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig.getRootcertCerFilepath());
		LOG.debug("根证书装载……成功");
		LOG.debug("initRootCert end!");
	}

	/**
	 * Loads the CRL from getCrlFilepath into the crl field, replacing any earlier value; it is
	 * called only from the constructor.
	 */
	private void initCRL() throws CRLException, CertificateException,java.io.IOException {
		LOG.debug("initCRL start!");
		crl = JdkX509CertTookit.loadX509CRLFromFile(appConfig.getCrlFilepath());
		LOG.debug("CRL装载……成功");
		LOG.debug("initCRL end!");
	}

	/**
	 * Creates a generator for keytype from the configured provider and returns a newly generated
	 * pair. Each caller therefore receives a different pair on every call; for example, two
	 * SOF_SignData calls under SwxaJCE sign with two different private keys.
	 */
	private KeyPair genRSAorSM2Key(){
		KeyPair kp = null;
		KeyPairGenerator kpg = null;
		try {
			kpg = KeyPairGenerator.getInstance(keytype, provider);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}
		// keynum must parse as a decimal int; a null or non-numeric value throws
		// NumberFormatException here. The parsed number is shifted left 16 bits before being
		// passed to initialize, so "1" becomes 65536 and "2" becomes 131072.
		int keysize = Integer.parseInt(keynum)<<16;
		kpg.initialize(keysize);
		kp = kpg.genKeyPair();
		if(kp==null){throw new NullPointerException();}
		return kp;
	}


	/**
	 * SOF_SetCertTrustList 将证书链设置为信任列表。<br>
	 * 别名已存在时覆盖，不存在则追加。
	 * @param ctlAltName <[in] 被加入CA中证书链别名>
	 * @param ctlContent <[in] base64编码的CA信任证书列表>
	 * @return true 设置成功 <br>false 设置失败
	 * @throws SOR_ParameterException CTL参数错误
	 */
	public boolean SOF_SetCertTrustList(String ctlAltName, String ctlContent) throws SOR_ParameterException {

		// Both alias and content are required; a null in either rejects the call before any
		// decoding, so the map never stores a null key or value through this method.
		if (ctlAltName == null) {
			throw new SOR_ParameterException("证书信任列表别名,参数为NULL");
		}
		if (ctlContent == null) {
			throw new SOR_ParameterException("证书信任列表内容,参数为NULL");
		}

		// The content is Base64-decoded and built into a CertPath only to prove it parses. The map
		// keeps the caller's original Base64 string, not the parsed path, and
		// SOF_QueryCertTrustList returns exactly that string.
		CertPath certpath = null;
		try {
			certpath = JdkX509CertTookit.buildCertificatePath(JdkX509CertTookit.base64Decode(ctlContent));
		} catch (CertificateException e) {
			System.out.println(e);
			throw new SOR_ParameterException("证书信任列表内容错误");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A Base64 decoding failure only prints its stack trace above and leaves certpath null, so
		// this check turns that case into the same SOR_ParameterException as a certificate parse
		// error.
		if(null == certpath)
		{
			throw new SOR_ParameterException("证书信任列表内容错误");
		}
		if(null != certpath){
			// HashMap.put replaces the value of an existing alias, which gives the
			// overwrite-or-append behaviour described in the method's documentation.
			x509Map.put(ctlAltName, ctlContent);
			return true;
		}
		return false;
	}

	/**
	 * SOF_QueryCertTrustListAltNames 查询已经加载的CA证书的别名。<br>
	 * @return String 别名列表，中间以@作为分隔符。例如：ALT_NAME1@ALT_NAME2<br>
	 * @throws SOR_NoCTLsException 不存在证书信任列表异常
	 */
	public String SOF_QueryCertTrustListAltNames() throws SOR_NoCTLsException {
		// Builds the alias list by appending each key followed by "@". For example, aliases A and
		// B give "A@B@", which the trim below cuts to "A@B". Order follows HashMap iteration, not
		// insertion order.
		String value = "";
		for (Iterator inter = x509Map.keySet().iterator(); inter.hasNext();) {
			value = value + inter.next().toString() + "@";
		}
		// An empty string can only come from an empty map, because every key adds at least the "@"
		// separator; that empty case raises SOR_NoCTLsException.
		if("".equals(value)){
			throw new SOR_NoCTLsException("没有证书信任列表");
		}
		// Drops the trailing "@". If the only alias is the empty string, value is "@" with length
		// 1 and is returned unchanged.
		if (value.length() > 1){
			value = value.substring(0, value.length() - 1);
		}
		return value;
  }

	/**
	 * SOF_QueryCertTrustList 查询已经加载的CA证书链。<br>
	 * @param ctlAltName 被查CA证书链别名
	 * @return String Base64 编码的ASN.1 PKI 证书链<br>
	 * @throws SOR_ParameterException 参数错误异常
	 * @throws SOR_NoCTLsException 不存在证书信任列表异常
	 */
	public String SOF_QueryCertTrustList(String ctlAltName) throws SOR_ParameterException , SOR_NoCTLsException {
		// A missing alias and a stored null both yield null from get and are reported as
		// SOR_NoCTLsException rather than returned.
		if (ctlAltName == null) {throw new SOR_ParameterException("证书信任列表别名,参数为NULL");}
		String certPath = (String) x509Map.get(ctlAltName);
		if (null == certPath){throw new SOR_NoCTLsException("没有证书信任列表");}
		return certPath;
	}

	/**
	 * SOF_DelCertTrustList 删除已经加载的CA证书链。<br>
	 * @param ctlAltName  证书链别名
	 * @return boolean false 删除失败<br>true 删除成功<br>
	 * @throws SOR_ParameterException
	 * @throws SOR_NoCTLsException 不存在该别名的证书信任列表
	 */
	public boolean SOF_DelCertTrustList(String ctlAltName) throws SOR_ParameterException, SOR_NoCTLsException {
		// The membership test comes first so an unknown alias throws SOR_NoCTLsException. Because
		// of it, a call that reaches the return below always yields true.
		if (ctlAltName == null) {throw new SOR_ParameterException("证书信任列表别名,参数为NULL");}
		if(!x509Map.containsKey(ctlAltName)){throw new SOR_NoCTLsException("没有别名为"+ctlAltName+"证书信任列表");}
		x509Map.remove(ctlAltName);
		return !x509Map.containsKey(ctlAltName);
	}

	/**
	 * SetSignMethod 设置本服务器使用的签名方法
	* @param signMethod 签名方法
	* @throws NullPointerException signMethod为空
	* @throws SOR_ParameterNotSupportException 不支持的参数异常
	* @throws SOR_AlgorithmNotFoundException 该参数的算法在安全接口中没有找到，尚未实现。
	*/
	public void SOF_SetSignMethod(int signMethod) throws NullPointerException, SOR_ParameterNotSupportException, SOR_AlgorithmNotFoundException {
		// The int code is looked up as its decimal string, e.g. 5 becomes "5", in
		// EncryptMethodCode.signMethodMap. An unknown code leaves signAlg unchanged and throws
		// SOR_ParameterNotSupportException.
		String signMethodStr = String.valueOf(signMethod);
		if (null == signMethodStr || "".equals(signMethodStr.trim())) {
			throw new NullPointerException();
		}
	    if (!EncryptMethodCode.signMethodMap.containsKey(String
	        .valueOf(signMethod))) {
	      throw new SOR_ParameterNotSupportException();
	    }
	    // The mapped algorithm name replaces signAlg for this instance, so every later
	    // SOF_SignData, SOF_SignFile, SOF_VerifySignedData and SOF_VerifySignedFile call uses it
	    // until set again.
	    signAlg = (String) EncryptMethodCode.signMethodMap.get(String
	        .valueOf(signMethod));

	    return;

	}

	/**
	 * SOF_GetSignMethod 获得本服务器使用的签名方法<br>
	 * @return String 签名方法
	 * @throws RuntimeException 签名方法未设置
	 */
	public String SOF_GetSignMethod() {
		// Returns the current signAlg: the configured value, "SHA1withRSA" when the configuration
		// was empty, or whatever SOF_SetSignMethod stored last. A null or empty value throws
		// RuntimeException instead of returning.
		String rev = signAlg;
		if (null == rev || "".equals(rev)) {
			throw new RuntimeException("无法取得加解密算法");
		}
		return rev;
	}

	/**
	 * SOF_SetEncryptMethod 设置本服务器使用的加密方法<br>
	 * @param encryptMethod 加密方法
	 * @throws NullPointerException encryptMethod为空
	 * @throws SOR_ParameterNotSupportException 不支持的参数异常
	 */
	public void SOF_SetEncryptMethod(int encryptMethod) throws SOR_ParameterNotSupportException {
		// Same lookup scheme as SOF_SetSignMethod, but against EncryptMethodCode.encryptMethodMap.
		// The stored name becomes the algorithm for the SecretKeySpec and Cipher in every
		// symmetric data and file method on this instance.
		String encryptMethodStr = String.valueOf(encryptMethod);
		if (null == encryptMethodStr || "".equals(encryptMethodStr.trim())) {
			throw new NullPointerException();
		}
	    if (!EncryptMethodCode.encryptMethodMap.containsKey(String
	        .valueOf(encryptMethod))) {
	      throw new SOR_ParameterNotSupportException();
	    }
	    encAlg = (String) EncryptMethodCode.encryptMethodMap.get(String
	        .valueOf(encryptMethod));

	}
	/**
	 * SOF_GetEncryptMethod 获得本服务器使用的加解密算法<br>
	 * @return String 加解密算法
	 */
	public String SOF_GetEncryptMethod() {
		// Returns the current encAlg, which starts from the configuration (or "DES") and changes
		// only through SOF_SetEncryptMethod. An empty or null value throws RuntimeException.
		String rev = encAlg;
		if (null == rev || "".equals(rev)) {
			throw new RuntimeException("无法取得加解密算法");
		}
		return rev;
	}
	//-----------------------------------------------以下为功能函数-----------------------------------------------
	/**
	 * SOF_GetServerCertificate 获取服务器签名证书、或者加密证书<br>
	 * 读取指定证书并返回。
	 * @param certUsage 加密证书1；签名证书2
	 * @return String Base64格式的证书<br>
	 * @throws SOR_ParameterNotSupportException 不支持的参数异常
	 * @throws SOR_Base64Exception Base64错误	异常
	 */
	public String SOF_GetServerCertificate(int certUsage) throws SOR_ParameterNotSupportException, SOR_Base64Exception{
		// certUsage 1 reads the encryption certificate file; 2 reads the signing certificate; any
		// other value throws SOR_ParameterNotSupportException. Under SwxaJCE the signing
		// certificate is read as a plain certificate file, and otherwise it comes from the PKCS#12
		// store with the configured password.
		String filepath = null;
		String base64Cert = null;
		if(certUsage == 1){
			filepath = appConfig.getEnccertFilepath();
			try {
				base64Cert = JdkX509CertTookit.loadBase64X509CertificateFromFile(filepath);
			} catch (IOException e) {
				// Both I/O and certificate-parse failures of the encryption certificate are
				// reported as SOR_Base64Exception, so callers cannot tell a missing file from a
				// malformed one.
				throw new SOR_Base64Exception();
			} catch (CertificateException e) {
				throw new SOR_Base64Exception();
			}
		}else if(certUsage == 2){
			filepath = appConfig.getSigncertFilepath();
			JdkPKCS12 pkcs12 = null;
			try {
				if("SwxaJCE".equalsIgnoreCase(provider)){
					base64Cert = JdkX509CertTookit.loadBase64X509CertificateFromFile(filepath);
				}else{
					pkcs12 = new JdkPKCS12(filepath,appConfig.getSigncertPassword());
					base64Cert = JdkX509CertTookit.parseBase64Format(pkcs12.getPublicCertificate());
				}
			} catch (UnrecoverableKeyException e) {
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


		}else{
			throw new SOR_ParameterNotSupportException();
		}
		return base64Cert;
	}

    /**
     * SOF_GenRandom 生成随机数。<br>
     *
     * @param len
     *            生成的随机数的字节数。
     * @return Base64编码的随机数<br>
     * @throws SOR_RandomNumberException
     * @throws SOR_Base64Exception
     */
	public String SOF_GenRandom(int len) throws
    	SOR_RandomNumberException,
    	SOR_Base64Exception{
    	// generateSeed returns len bytes from the seed source, and the encoder turns them into
    	// Base64 text. A negative len makes generateSeed throw IllegalArgumentException, which the
    	// generic catch maps to SOR_RandomNumberException.
    	String base64EncodeRn = null;
    	try {
			SecureRandom sr = new SecureRandom();
			base64EncodeRn = JdkX509CertTookit.base64Encode(sr.generateSeed(len));
		} catch(java.io.IOException ioe) {
			// IOException can only come from the Base64 encoder here, and it is caught before the
			// generic handler so it maps to SOR_Base64Exception rather than a random-number error.
			LOG.debug(ioe);
			throw new SOR_Base64Exception();
		} catch (Exception e) {
			LOG.debug(e);
			throw new SOR_RandomNumberException();
		}
    	return base64EncodeRn;
    }
    /**
     * SOF_GetCertInfo 获取X509证书的各项信息。<br>
     *
     * @param base64EncodeCert
     *            Base64 Encode格式的证书。
     * @param type
     *            证书的哪一项信息：<br>
     *            其中宏定义如下：<br>
     *            <br>
     * 			证书版本：SGD_CERT_VERSION <br>
     * 			证书序列号：SGD_CERT_SERIAL <br>
     * 			签名算法标识符：SGD_CERT_SIGNATURE_ALG <br>
     * 			颁发者信息-国家：SGD_CERT_ISSUER_C <br>
     * 			颁发者信息-组织：SGD_CERT_ISSUER_O <br>
     * 			颁发者信息-部门：SGD_CERT_ISSUER_OU <br>
     * 			颁发者信息-省份：SGD_CERT_ISSUER_S <br>
     * 			颁发者信息-通用名：SGD_CERT_ISSUER_CN <br>
     * 			颁发者信息-地区：SGD_CERT_ISSUER_L <br>
     * 			颁发者信息-电子邮件：SGD_CERT_ISSUER_E <br>
     * 			颁发者信息-证书有效期-起始时间：SGD_CERT_VALID_TIME <br>
     * 			颁发者信息-证书有效期-终止时间：SGD_CERT_VALID_TIME <br>
     * 			证书拥有者信息-国家：SGD_CERT_SUBJECT_C <br>
     * 			证书拥有者信息-组织：SGD_CERT_SUBJECT_O <br>
     * 			证书拥有者信息-部门：SGD_CERT_SUBJECT_OU <br>
     * 			证书拥有者信息-省份：SGD_CERT_SUBJECT_S <br>
     * 			证书拥有者信息-通用名：SGD_CERT_SUBJECT_CN <br>
     * 			证书拥有者信息-地区：SGD_CERT_SUBJECT_L <br>
     * 			证书拥有者信息-电子邮件：SGD_CERT_SUBJECT_E <br>
     * 			证书拥有者信息-公钥信息：SGD_CERT_SUBJECT_PUBLIC_KEY <br>
     * 			证书扩展项：SGD_EXT_AUTHORITYKEYIDENTIFIER_INFO <br>
     * 			证书扩展项：SGD_EXT_SUBJECTKEYIDENTIFIER_INFO <br>
     * 			证书扩展项：SGD_EXT_KEYUSAGE_INFO <br>
     * 			证书扩展项：SGD_EXT_PRIVATEKEYUSAGEPERIOD_INFO <br>
     * 			证书扩展项：SGD_EXT_CERTIFICATEPOLICIES_INFO <br>
     * 			证书扩展项：SGD_EXT_POLICYMAPPINGS_INFO <br>
     * 			证书扩展项：SGD_EXT_BASICCONSTRAINTS_INFO <br>
     * 			证书扩展项：SGD_EXT_POLICYCONSTRAINTS_INFO <br>
     * 			证书扩展项：SGD_EXT_EXTKEYUSAGE_INFO <br>
     * 			证书扩展项：SGD_EXT_CRLDISTRIBUTIONPOINTS_INFO <br>
     * 			证书扩展项：SGD_EXT_NETSCAPE_CERT_TYPE_INFO <br>
     *            <br>
     * @return 要获取的证书信息<br>
     * @throws SOR_CertEncodeException
     * @throws SOR_ParameterNotSupportException
     * @throws SOR_Base64Exception
     * @throws NullPointerException
     * @throws SOR_GetCertInfoException
     */
    public String SOF_GetCertInfo(String base64EncodeCert, int type) throws  NullPointerException, SOR_CertEncodeException, SOR_ParameterNotSupportException, SOR_Base64Exception, SOR_GetCertInfoException {
    	// Parses the Base64 certificate. I/O failures become SOR_Base64Exception and
    	// certificate-parse failures become SOR_CertEncodeException, both before the type code is
    	// examined, so a bad certificate fails even for codes that would return null.
    	X509Certificate cert = null;
    	try {
			cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
		} catch (java.io.IOException ioe) {
			LOG.debug(ioe);
			throw new SOR_Base64Exception();
		} catch (CertificateException ce) {
			LOG.debug(ce);
			throw new SOR_CertEncodeException();
		}
		// Both principals are taken up front so the issuer and subject cases can share one helper
		// call that differs only by principal and attribute key.
		X500Principal subjectPrincipal = cert.getSubjectX500Principal();
		X500Principal issuerPrincipal = cert.getIssuerX500Principal();
		String ret = null;

		// Dispatches on the SOF_CertCodeList code. The serial number is rendered in lowercase hex,
		// e.g. 255 gives "ff", and getVersion is one-based, so a v3 certificate gives "3". Dates
		// use Date.toString in the JVM's default time zone.
		switch(type){
		//证书版本：SGD_CERT_VERSION
		case SOF_CertCodeList.SGD_GET_CERT_VERSION:ret = String.valueOf(cert.getVersion()); break;
		//证书序列号：SGD_CERT_SERIAL
		case SOF_CertCodeList.SGD_GET_CERT_SERIAL:ret = cert.getSerialNumber().toString(16); break;
		//签名算法标识符：SGD_CERT_SIGNATURE_ALG
		case SOF_CertCodeList.SGD_GET_CERT_SIGNALG:ret = cert.getSigAlgOID(); break;
		//颁发者信息-国家：SGD_CERT_ISSUER_C
		case SOF_CertCodeList.SGD_GET_CERT_ISSUER_C:ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal,"C"); break;
		//颁发者信息-组织：SGD_CERT_ISSUER_O
		case SOF_CertCodeList.SGD_GET_CERT_ISSUER_O:ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal,"O"); break;
		//颁发者信息-部门：SGD_CERT_ISSUER_OU
		case SOF_CertCodeList.SGD_GET_CERT_ISSUER_OU:ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal,"OU"); break;
		//颁发者信息-省份：SGD_CERT_ISSUER_S
		case SOF_CertCodeList.SGD_GET_CERT_ISSUER_S:ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal,"S"); break;
		//颁发者信息-通用名：SGD_CERT_ISSUER_CN
		case SOF_CertCodeList.SGD_GET_CERT_ISSUER_CN:ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal,"CN"); break;
		//颁发者信息-地区：SGD_CERT_ISSUER_L
		case SOF_CertCodeList.SGD_GET_CERT_ISSUER_L:ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal,"L"); break;
		//颁发者信息-电子邮件：SGD_CERT_ISSUER_E
		case SOF_CertCodeList.SGD_GET_CERT_ISSUER_E:ret = JdkX509CertTookit.getX500PrincipalItem(issuerPrincipal,"E"); break;
		//证书有效期-起始时间:SGD_CERT_VALID_TIME
		case SOF_CertCodeList.SGD_GET_CERT_NOTBEFORE:ret = cert.getNotBefore().toString(); break;
		//证书有效期-终止时间:SGD_CERT_VALID_TIME
		case SOF_CertCodeList.SGD_GET_CERT_AFTER:ret = cert.getNotAfter().toString(); break;
		//证书拥有者信息-国家：SGD_CERT_SUBJECT_C
		case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_C:ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,"C"); break;
		//证书拥有者信息-组织：SGD_CERT_SUBJECT_O
		case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_O:ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,"O"); break;
		//证书拥有者信息-部门：SGD_CERT_SUBJECT_OU
		case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_OU:ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,"OU"); break;
		//证书拥有者信息-省份：SGD_CERT_SUBJECT_S
		case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_S:ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,"S"); break;
		//证书拥有者信息-通用名：SGD_CERT_SUBJECT_CN
		case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_CN:ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,"CN"); break;
		//证书拥有者信息-地区：SGD_CERT_SUBJECT_L
		case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_L:ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,"L"); break;
		//证书拥有者信息-电子邮件：SGD_CERT_SUBJECT_E
		case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_E:ret = JdkX509CertTookit.getX500PrincipalItem(subjectPrincipal,"E"); break;
		// The full issuer and subject names come from getX500Principal, unlike the
		// single-attribute cases above that use getX500PrincipalItem with a key such as "CN".
		case SOF_CertCodeList.SGD_GET_CERT_ISSUER_DN:ret = JdkX509CertTookit.getX500Principal(issuerPrincipal); break;
		case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_DN:ret = JdkX509CertTookit.getX500Principal(subjectPrincipal); break;
		// Returns the PublicKey object's toString text, whose format depends on the provider that
		// parsed the certificate, not a DER encoding.
		case SOF_CertCodeList.SGD_GET_CERT_DER_PUBKEY:ret = cert.getPublicKey().toString(); break;
		// This code is accepted but leaves ret null, so the caller receives null rather than an
		// exception.
		case SOF_CertCodeList.SGD_GET_CERT_DER_EXTENSIONS:break;
		//证书扩展项：SGD_EXT_AUTHORITYKEYIDENTIFIER_INFO
		case SOF_CertCodeList.SGD_EXT_AUTHORITYKEYIDENTIFIER:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.35")); break;
		//证书扩展项：SGD_EXT_SUBJECTKEYIDENTIFIER_INFO
		case SOF_CertCodeList.SGD_EXT_SUBJECTKEYIDENTIFIER:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.14")); break;
		//证书扩展项：SGD_EXT_KEYUSAGE_INFO
		case SOF_CertCodeList.SGD_EXT_KEYUSAGE:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.15")); break;
		//证书扩展项：SGD_EXT_PRIVATEKEYUSAGEPERIOD_INFO
		case SOF_CertCodeList.SGD_EXT_PRIVATEKEYUSAGEPERIOD:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.24")); break;
		//证书扩展项：SGD_EXT_CERTIFICATEPOLICIES_INFO
		case SOF_CertCodeList.SGD_EXT_CERTIFICATEPOLICIES:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.32")); break;
		//证书扩展项：SGD_EXT_POLICYMAPPINGS_INFO
		case SOF_CertCodeList.SGD_EXT_POLICYMAPPINGS:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.33")); break;
		case SOF_CertCodeList.SGD_EXT_BASICCONSTRAINTS:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.19")); break;
		case SOF_CertCodeList.SGD_EXT_POLICYCONSTRAINTS:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.36")); break;
		case SOF_CertCodeList.SGD_EXT_EXTKEYUSAGE:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.37")); break;
		case SOF_CertCodeList.SGD_EXT_CRLDISTRIBUTIONPO:ret = JdkX509CertTookit.toHex(cert.getExtensionValue("2.5.29.31")); break;
		// These codes are recognised but produce null, which keeps them distinct from unknown
		// codes that fall to the default and throw.
		case SOF_CertCodeList.SGD_EXT_NETSCAPE_CERT_TYPE:break;
		case SOF_CertCodeList.SGD_EXT_CERT_UNIQUEID:break;
		case SOF_CertCodeList.SGD_EXT_IDENTIFYCARDNUMBER:break;
		case SOF_CertCodeList.SGD_EXT_INURANCENUMBER:break;
		case SOF_CertCodeList.SGD_EXT_ICREGISTRATIONNUMBER:break;
		case SOF_CertCodeList.SGD_EXT_ORGANIZATIONCODE:break;
		case SOF_CertCodeList.SGD_EXT_TAXATIONNUMBER:break;
		// Any code not listed above is rejected with SOR_ParameterNotSupportException.
		default:throw new SOR_ParameterNotSupportException();
		}
		return ret;
    }
    /**
     * SOF_GetCertInfoByOid 获取X509证书的特定OID扩展项信息。<br>
     * 一般用在获取特定证书扩展项中的内容
     * @param base64EncodeCert
     *            Base64 Encode格式的证书。
     * @param oid
     *            扩展项OID，如1.2.156.10197.1.501
     * @return 指定OID的扩展项信息。<br>
     * @throws SOR_Base64Exception Base64编码错误
     * @throws NullPointerException
     * @throws SOR_GetCertInfoException
     * @throws SOR_CertEncodeException
     */
    public String SOF_GetCertInfoByOid(String base64EncodeCert, String oid) throws SOR_Base64Exception, NullPointerException, SOR_GetCertInfoException, SOR_CertEncodeException{
    	// Parses the certificate through loadX509Certificate, a different loader from the
    	// loadX509CertificateFromB64String used by SOF_GetCertInfo. It keeps the same exception
    	// mapping: I/O errors become SOR_Base64Exception and parse errors become
    	// SOR_CertEncodeException.
    	X509Certificate cert = null;
    	try {
			cert = JdkX509CertTookit.loadX509Certificate(base64EncodeCert);
		} catch (java.io.IOException ioe) {
			LOG.debug(ioe);
			throw new SOR_Base64Exception();
		} catch (CertificateException ce) {
			LOG.debug(ce);
			throw new SOR_CertEncodeException();
		}
		return JdkX509CertTookit.toHex(cert.getExtensionValue(oid));
    }
    /**
     * SOF_ValidateCert 证书合法性校验。<br>
     *校验证书有效性，并校验证书有效期。
     *
     * @param base64EncodeCert
     *            Base64 Encode格式的证书。
     * @return 1 校验通过<br>
     *         -1 校验失败(验证根证书失败)<br>
     *         -2 校验失败(证书过期)<br>
     *         -3 校验失败(证书未生效)<br>
     *         -4 校验失败(证书在CRL中)<br>
     * @throws SOR_Base64Exception
     *      Base64编码错误
     * @throws SOR_ValidateCertException
     *      校验证书异常
     * @throws NullPointerException
     */
	public int SOF_ValidateCert(String base64EncodeCert) throws  NullPointerException, SOR_Base64Exception, SOR_ValidateCertException {
		// Checks run in a fixed order: parse, validity period, signature by the root key, then
		// CRL. The first failure decides the result, so an expired certificate returns the expired
		// code even if it is also revoked or signed by another issuer.
		LOG.debug("SOF_ValidateCert start!");
		X509Certificate cert = null;
		try{
			//装载需要验证的证书内容，失败抛出SOR_Base64Exception异常
			cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
    	}catch(CertificateException ce){
			LOG.error(ce);
			throw new SOR_Base64Exception();
		}catch(java.io.IOException ioe){
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}
		    	//验证证书是否过期
		try{
			// Checks validity against the current time; expired and not-yet-valid certificates
			// return status codes instead of throwing.
			cert.checkValidity(new Date());
		}
		catch(CertificateExpiredException cee){
			LOG.debug(cee);
			LOG.debug("SOF_ValidateCert CertificateExpiredException - 证书超期!");
			return SOF_CertCodeList.SOF_VALIDATE_CERT_EXPIRED;
		}
		catch(CertificateNotYetValidException cnyve){
			LOG.debug(cnyve);
    		LOG.debug("SOF_ValidateCert CertificateNotYetValidException - 证书尚未生效!");
			// Returned as a literal rather than a SOF_CertCodeList constant, matching the -3
			// listed for not-yet-valid certificates.
			return -3;
		}
		    	//验证证书是否可以根证书验证
		try{
			// Only the configured root's public key is tried, so a certificate issued by an
			// intermediate CA fails here even when its chain leads to the root. A
			// SignatureException gives the not-in-root code, while other verify failures, such as
			// an unusable key type, become SOR_ValidateCertException.
			cert.verify(rootCert.getPublicKey());
		}
		catch(SignatureException se){
			LOG.debug(se);
			LOG.debug("SOF_ValidateCert SignatureException - 验证根证书失败!");
			return SOF_CertCodeList.SOF_VALIDATE_CERT_NOT_IN_ROOT_CA;
		}
		catch(Exception e){
			LOG.error(e);
			throw new SOR_ValidateCertException();
		}
		    	//验证证书是否在crl黑名单中
		  if(crl.isRevoked(cert)){
			LOG.debug("SOF_ValidateCert isRevoked - 证书在CRL中!");
		  	return SOF_CertCodeList.SOF_VALIDATE_CERT_IN_CLR;
		  }

		LOG.debug("SOF_ValidateCert OKAY end!");
		return SOF_CertCodeList.SOF_VALIDATE_CERT_OKAY;
    }

	/**
	 * SOF_SignData 签名函数。<br>
	 * 将输入数据使用私钥签名，完成后返回签名值
	 * @param inData
	 *            原文数据
	 * @return Base64编码后的签名值
	 * @throws SOR_RsaSignException
	 * @throws SOR_Base64Exception
	 */
	public String SOF_SignData(String inData) throws SOR_Base64Exception, SOR_RsaSignException {
		// Selects the key source before any signing. Under SwxaJCE a newly generated pair is used;
		// otherwise the PKCS#12 store at the signing-certificate path is opened with its password
		// on every call, and any load failure becomes SOR_RsaSignException.
		LOG.debug("SOF_SignData start!");
    	JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	if("SwxaJCE".equalsIgnoreCase(provider)){
    		kp = genRSAorSM2Key();
    	}else{
	    	try {
				pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(),appConfig.getSigncertPassword());
			} catch (Exception e) {
				LOG.error(e);
				throw new SOR_RsaSignException();
			}
    	}
    	//签名值
		byte[] sigBytes = null;
		try {
			// Both the algorithm and the provider come from instance state, so the verifying side
			// must use the same signAlg, whether the configured value or the one set through
			// SOF_SetSignMethod.
			Signature signature = Signature.getInstance(signAlg, provider);
			if("SwxaJCE".equalsIgnoreCase(provider)){
				signature.initSign(kp.getPrivate());
			}else{
				signature.initSign(pkcs12.getPrivateKey());
			}
			// getBytes uses the platform default charset, so the same text signed on JVMs with
			// different default charsets can produce different signatures for non-ASCII input.
			signature.update(inData.getBytes());
			sigBytes = signature.sign();

		} catch(NoSuchAlgorithmException ne) {
			LOG.error(ne);
			throw new SOR_RsaSignException();
		} catch (InvalidKeyException ke) {
			LOG.error(ke);
			throw new SOR_RsaSignException();
		} catch (SignatureException se) {
			LOG.error(se);
			throw new SOR_RsaSignException();
		} catch (NoSuchProviderException e) {
			LOG.error(e);
			throw new SOR_RsaSignException();
		}

		/* 将签名字节值转换为base64字符值*/
		String encodedSignature = null;
		try {
			// Only the raw signature bytes are encoded. The signer's certificate must reach the
			// verifier separately, as SOF_VerifySignedData takes it as its own argument.
			encodedSignature = JdkX509CertTookit.base64Encode(sigBytes);
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}

		LOG.debug("SOF_SignData end!");
		return encodedSignature;
    }

	/**
	 * SOF_VerifySignedData 验证签名<br>
	 * @param base64EncodeCert
	 *            发送方证书 (base64编码的证书格式为X509格式)
	 * @param inData
	 *            原文数据
	 * @param signValue
	 *            签名值（经Base64编码后的签名值）
	 * @return true 验证通过<br>false 验证失败<br>
	 * @throws SOR_RsaSignException
	 * @throws SOR_VerifySignDataException
	 * @throws SOR_Base64Exception
	 * @throws SOR_GetCertInfoException
	 */
	public boolean SOF_VerifySignedData(String base64EncodeCert, String inData, String signValue)
    	throws 	SOR_GetCertInfoException,
    	SOR_VerifySignDataException,
    	SOR_Base64Exception,
    	SOR_RsaSignException {
    	// Verification needs the signer's certificate, the original text and the Base64 signature.
    	// Certificate parse failures of any kind become SOR_GetCertInfoException before the
    	// signature is decoded.
    	LOG.debug("SOF_VerifySignedData start!");
    	//从base64编码的cer文件中装载公钥
    	X509Certificate cert = null;
    	try {
			cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
		} catch (Exception jse) {
			LOG.error(jse);
			throw new SOR_GetCertInfoException();
		}
		//签名值
		byte[] sigBytes = null;
		try {
			sigBytes = JdkX509CertTookit.base64Decode(signValue);
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}
			try {
				// No provider is named here, unlike signing, so the first installed provider that
				// offers signAlg is used.
				Signature signature = Signature.getInstance(signAlg);
				// initVerify with a certificate rejects it with InvalidKeyException when a
				// critical key-usage extension forbids digital signatures; that surfaces as
				// SOR_RsaSignException.
				signature.initVerify(cert);
				signature.update(inData.getBytes());
				// A well-formed signature that does not match returns false, while a malformed
				// signature value throws SignatureException and becomes
				// SOR_VerifySignDataException.
				if(!signature.verify(sigBytes)) {
					LOG.debug("signature verification failed.");
					return false;
				}
			} catch(NoSuchAlgorithmException ne) {
				LOG.error(ne);
				throw new SOR_RsaSignException();
			} catch (InvalidKeyException ke) {
				LOG.error(ke);
				throw new SOR_RsaSignException();
			} catch (SignatureException se) {
				LOG.error(se);
				throw new SOR_VerifySignDataException();
			}
		LOG.debug("SOF_VerifySignedData end!");
		return true;
    }

	/**
    * SOF_SignFile 文件签名函数<br>
    * 将输入文件原文使用私钥签名，完成后返回签名值
    * @param inFile
    *            原文文件的路径及文件名
    * @return
    *            签名后的base64编码数据的字符串表示
    * @throws SOR_ReadFileException
    * @throws SOR_RsaSignException
    * @throws SOR_Base64Exception
    */
   public String SOF_SignFile(String inFile) throws  SOR_ReadFileException, SOR_RsaSignException, SOR_Base64Exception {
	   // Opens the input file before loading any key, so a missing file fails with
	   // SOR_ReadFileException without touching the key store.
	   LOG.debug("SOF_SignFile start!");
	    FileInputStream fis = null;
		try {
			fis = new FileInputStream(inFile);
		} catch (java.io.FileNotFoundException fnfe) {
			LOG.error(fnfe);
			throw new SOR_ReadFileException();
		}
    	JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	if("SwxaJCE".equalsIgnoreCase(provider)){
    		kp = genRSAorSM2Key();
    	}else{
	    	try {
				pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(),appConfig.getSigncertPassword());
			} catch (Exception e) {
				LOG.error(e);
				// The stream is closed here because this failure happens before the try block
				// whose finally handles closing.
				JdkX509CertTookit.close(fis);
				throw new SOR_RsaSignException();
			}
    	}
    	//签名值
		byte[] sigBytes = null;
		try {
			Signature signature = Signature.getInstance(signAlg, provider);
			if("SwxaJCE".equalsIgnoreCase(provider)){
				signature.initSign(kp.getPrivate());
			}else{
				signature.initSign(pkcs12.getPrivateKey());
			}
			// Streams the file through the signature in 32 KiB chunks, passing only the len bytes
			// actually read, so file size does not limit memory use.
			byte[] buf = new byte[1024*32];
			int len = 0;
			while ((len = fis.read(buf)) != -1){
				signature.update(buf,0,len);
			}
			sigBytes = signature.sign();

		} catch(NoSuchAlgorithmException ne) {
			LOG.error(ne);
			throw new SOR_RsaSignException();
		} catch (InvalidKeyException ke) {
			LOG.error(ke);
			throw new SOR_RsaSignException();
		} catch (SignatureException se) {
			LOG.error(se);
			throw new SOR_RsaSignException();
		} catch (java.io.IOException ie) {
			LOG.error(ie);
			throw new SOR_ReadFileException();
		} catch (NoSuchProviderException e) {
			LOG.error(e);
			throw new SOR_RsaSignException();
		} finally {
			// Closes the input on every path out of the signing block, including success and each
			// mapped exception.
			JdkX509CertTookit.close(fis);
		}

		/* 将签名字节值转换为base64字符值*/
		String encodedSignature = null;
		try {
			encodedSignature = JdkX509CertTookit.base64Encode(sigBytes);
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}

		LOG.debug("SOF_SignFile end!");
		return encodedSignature;
   }
   /**
    * SOF_VerifySignedFile 文件签名验证<br>
    * @param base64EncodeCert
    *            对方证书
    * @param inFile
    *            签名后的文件数据的文件路径及文件名
    * @param signValue
    *			签名值
    * @return
    *            true 校验通过<br>
    *            false 校验失败
    * @throws SOR_ReadFileException
    * @throws SOR_GetCertInfoException
    * @throws SOR_Base64Exception
    * @throws SOR_VerifySignDataException
    */
   public boolean SOF_VerifySignedFile(String base64EncodeCert, String inFile, String signValue)
       	throws 	SOR_ReadFileException,
       			SOR_GetCertInfoException,
       			SOR_Base64Exception,
       			SOR_VerifySignDataException{
	   // The file is opened first, then the certificate and signature are decoded; each failure
	   // before the main try closes the stream itself, since that try's finally has not been
	   // entered yet.
	   LOG.debug("SOF_VerifySignedFile start!");
	   FileInputStream fis = null;
	   try {
		  fis = new FileInputStream(inFile);
	   } catch (java.io.FileNotFoundException fnfe) {
	       LOG.error(fnfe);
		   throw new SOR_ReadFileException();
	   }

       X509Certificate cert = null;
       try {
          cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
       } catch (Exception jse) {
    	  LOG.error(jse);
    	  JdkX509CertTookit.close(fis);
           throw new SOR_GetCertInfoException();
       }
	   //签名值
	   byte[] sigBytes = null;
	   try {
		   sigBytes = JdkX509CertTookit.base64Decode(signValue);
	   } catch (java.io.IOException ioe) {
		   LOG.error(ioe);
		   JdkX509CertTookit.close(fis);
		   throw new SOR_Base64Exception();
	   }
	   try {
		 // As in SOF_VerifySignedData, no provider is named, and any algorithm, key or signature
		 // failure becomes SOR_VerifySignDataException.
		 Signature signature = Signature.getInstance(signAlg);
		 signature.initVerify(cert);

		 byte[] buf = new byte[1024*32];
		 int len = 0;
		 // Reads in the same 32 KiB chunks used by SOF_SignFile; the order of the bytes fed in
		 // must match the signed file exactly.
		 while ((len = fis.read(buf)) != -1){
			signature.update(buf,0,len);
		 }

		 if(!signature.verify(sigBytes)) {
			 LOG.debug("signature verification failed.");
			 return false;
		 }
	   } catch(NoSuchAlgorithmException ne) {
		   LOG.error(ne);
		   throw new SOR_VerifySignDataException();
	   } catch (InvalidKeyException ke) {
		   LOG.error(ke);
		   throw new SOR_VerifySignDataException();
	   } catch (SignatureException se) {
		  LOG.error(se);
		  throw new SOR_VerifySignDataException();
	   } catch (java.io.IOException ie) {
	   	  LOG.error(ie);
		  throw new SOR_ReadFileException();
	   } finally {
		  // Closes the file on both true and false results and on every mapped exception.
		  JdkX509CertTookit.close(fis);
	   }
	   LOG.debug("SOF_VerifySignedFile end!");
	   return true;

   }

	/**
	 * SOF_EncryptData	数据加密<br>
	 * 使用对称算法对数据进行加密。
	 * @param key 密钥
	 * @param inData 原文数据
	 * @return String 经base64编码后的密文
	 * @throws SOR_Base64Exception
	 * @throws SOR_EncryptDataException
	 */
	public String SOF_EncryptData(String key, String inData) throws SOR_Base64Exception, SOR_EncryptDataException {
		// Key and plaintext bytes both use the platform default charset, so SOF_DecryptData must
		// run with the same charset to get the text back.
		byte[] keyData   = null;
		byte[] plainData = null;
		try {
			keyData = key.getBytes();
			plainData = inData.getBytes();
		}
		catch (java.lang.NullPointerException npe) {
			// A null key or plaintext is only logged here. The SecretKeySpec constructor then
			// rejects a null key with IllegalArgumentException, and a null plaintext fails inside
			// the try below as SOR_EncryptDataException.
			LOG.error(npe);
		}

		// The key bytes are used as given, with no derivation or padding. Their length must suit
		// encAlg, or cipher.init throws InvalidKeyException, which becomes
		// SOR_EncryptDataException.
		SecretKeySpec sKey = new SecretKeySpec(keyData, encAlg);

		//密文base64
		String cipherBase64 = null;
		try {
			Cipher cipher = Cipher.getInstance(encAlg, provider);
			cipher.init(Cipher.ENCRYPT_MODE, sKey);
			// encrypt the plain text using the secret key
			byte[] cipherText = new byte[cipher.getOutputSize(plainData.length)];
			int ctLength = cipher.update(plainData, 0, plainData.length, cipherText, 0);
			ctLength += cipher.doFinal(cipherText, ctLength);

			// Copies only the written bytes. For example, if getOutputSize reported 24 but 16 were
			// produced, only 16 are Base64-encoded, so no trailing zeros end up in the ciphertext.
			byte[] cipherByte = new byte[ctLength];
			System.arraycopy(cipherText, 0, cipherByte, 0, ctLength);
			cipherBase64 = JdkX509CertTookit.base64Encode(cipherByte);
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		} catch(Exception e){
			LOG.error(e);
			throw new SOR_EncryptDataException();
		}
	    return cipherBase64;
	}

	/**
	* SOF_DecryptData	数据解密<br>
	* 使用对称算法对数据进行解密。
	* @param key 密钥
	* @param inData Base64编码后的密文数据
	* @return String 解密后的明文
	* @throws SOR_Base64Exception
	* @throws SOR_DecryptDataException
	*/
   public String SOF_DecryptData(String key, String inData)
       	throws SOR_Base64Exception,
       		   SOR_DecryptDataException{
      //密钥数据
      byte[] keyData   = key.getBytes();
      //密文数据
	  byte[] cipherData = null;

		// Decoding comes first, so malformed Base64 is reported as SOR_Base64Exception before any
		// cipher work; a null key has already thrown NullPointerException on the line above.
		try {
			cipherData = JdkX509CertTookit.base64Decode(inData);
		} catch (IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}
	  // The algorithm name and key bytes must match those used by SOF_EncryptData, including the
	  // current encAlg, or doFinal fails and the method throws SOR_DecryptDataException.
	  SecretKeySpec sKey = new SecretKeySpec(keyData, encAlg);

	  //明文
	  String plainString = null;
	  try {
			Cipher cipher = Cipher.getInstance(encAlg, provider);
			cipher.init(Cipher.DECRYPT_MODE, sKey);
			// decrypt the cipher text using the secret key
			byte[] plainText = new byte[cipher.getOutputSize(cipherData.length)];
			// Uses the same upper-bound buffer and trim as encryption; the copy below removes the
			// slack left by padding, so the string has no trailing zero characters.
			int ctLength = cipher.update(cipherData, 0, cipherData.length, plainText, 0);
			ctLength += cipher.doFinal(plainText, ctLength);

			byte[] plainByte = new byte[ctLength];
			System.arraycopy(plainText, 0, plainByte, 0, ctLength);
			// Decodes with the default charset, mirroring the getBytes call in SOF_EncryptData.
			plainString = new String(plainByte);
		}catch(Exception e){
			LOG.error(e);
			throw new SOR_DecryptDataException();
		}
	   return plainString;
   }

   /**
    * SOF_EncryptFile	文件加密函数<br>
    * 使用对称算法对文件进行加密。
    * @param key 密钥
    * @param inFile 原文数据文件的完全路径及文件名
    * @param outFile 加密后的数据文件存储的完全路径及文件名
    * @return	true 加密成功
    * @throws SOR_ReadFileException
    * @throws SOR_Base64Exception
    * @throws SOR_EncryptDataException
    */
   public boolean SOF_EncryptFile(String key, String inFile, String outFile)
   		throws	SOR_ReadFileException,
   				SOR_Base64Exception,
   				SOR_EncryptDataException{
   	  //密钥数据
      byte[] keyData   = null;
      // A null key is logged, after which SecretKeySpec throws IllegalArgumentException outside
      // any SOR mapping.
      try {
      	keyData = key.getBytes();
	  } catch (java.lang.NullPointerException npe) {
			LOG.error(npe);
	  }
	  SecretKeySpec sKey = new SecretKeySpec(keyData, encAlg);

	  FileInputStream in = null;
	  CipherOutputStream out = null;
	  // The cipher is initialised before either file is opened, so a bad key or algorithm fails
	  // without creating or truncating outFile.
	  try {
		  Cipher cipher = Cipher.getInstance(encAlg, provider);
		  cipher.init(Cipher.ENCRYPT_MODE, sKey);
		  in = new FileInputStream(inFile);
		  // Writing through CipherOutputStream encrypts chunk by chunk, and its close runs the
		  // final cipher step that writes the last padded block to the file.
		  out = new CipherOutputStream(
		    new FileOutputStream(outFile), cipher);
		  int len = 0;
		  byte[] buf = new byte[CIPHER_UPDATE_BLOCK];
		  while ((len = in.read(buf)) != -1){
			  out.write(buf, 0, len);
		  }
		  // Closing inside the try lets I/O errors from the final block map to
		  // SOR_ReadFileException. The finally block closes the streams again through the helper
		  // for paths where an exception skipped these lines.
		  in.close();
		  out.close();
	  } catch(java.io.IOException ioe) {
		  LOG.error(ioe);
		  // Missing input files arrive here too, since FileNotFoundException is an IOException.
		  // Once the FileOutputStream has opened, outFile already exists and may keep partial
		  // content after a later failure.
		  throw new SOR_ReadFileException();
	  } catch(Exception e) {
		  LOG.error(e);
		  throw new SOR_EncryptDataException();
	  } finally {
	  	JdkX509CertTookit.close(in);
	  	JdkX509CertTookit.close(out);
	  }

	  return true;
   }

 /**
   * SOF_DecryptFile	文件解密函数<br>
   * 使用对称算法对文件进行解密。
   * @param key 密钥
   * @param inFile 密文数据文件的完全路径及文件名
   * @param outFile 解密后的数据文件存储的完全路径及文件名
   * @return true 解密成功
   * @throws SOR_Base64Exception
   * @throws SOR_ReadFileException
   * @throws SOR_DecryptDataException
   */
  public boolean SOF_DecryptFile(String key, String inFile, String outFile)
       	throws SOR_Base64Exception,
		   	   SOR_ReadFileException,
		   	   SOR_DecryptDataException{
	  //密钥数据
	  byte[] keyData   = key.getBytes();
	  // Runs the same stream pipeline as SOF_EncryptFile in decrypt mode. A null key throws
	  // NullPointerException on the line above, outside the exception mapping.
	  SecretKeySpec sKey = new SecretKeySpec(keyData, encAlg);
	  FileInputStream in = null;
	  CipherOutputStream out = null;
	  try {
			Cipher cipher = Cipher.getInstance(encAlg, provider);
			// The key and encAlg must match those used to encrypt the file; the final block is
			// only checked when the stream closes below.
			cipher.init(Cipher.DECRYPT_MODE, sKey);
			in = new FileInputStream(inFile);
			out = new CipherOutputStream(
			  new FileOutputStream(outFile), cipher);
			int len = 0;
			byte[] buf = new byte[CIPHER_UPDATE_BLOCK];
			while ((len = in.read(buf)) != -1){
				out.write(buf, 0, len);
			}
			// As in encryption, the explicit close completes the cipher before the finally block
			// runs the helper close again.
			in.close();
			out.close();
		} catch(java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_ReadFileException();
		}catch(Exception e){
			LOG.error(e);
			throw new SOR_DecryptDataException();
		} finally {
			JdkX509CertTookit.close(in);
			JdkX509CertTookit.close(out);
		}
	   return true;
  }
    /**
     * SOF_PubKeyEncrypt 公钥加密函数<br>
     * 使用证书中的公钥加密。
     * <br><br>
     * <b>注意：PKCS#1格式，故加密的数据长度要小于证书的位数。例：1024位的RSA算法的数字证书，InData长度必须小于128</b><br>
     * @param base64EncodeCert
     *            Base64 Encode格式的证书。
     * @param inData
     *            待加密的数据。
     * @return Base64 Encode的密文。<br>
     * @throws SOR_RsaEncryptException Rsa加密异常
     * @throws SOR_Base64Exception Base64编码错误
     * @throws SOR_GetCertInfoException 解析证书项目错误
     */
    public String SOF_PubKeyEncrypt(String base64EncodeCert, String inData) throws SOR_GetCertInfoException, SOR_RsaEncryptException, SOR_Base64Exception{
    	// The length guard counts characters, not encoded bytes: 127 characters pass and 128 are
    	// rejected. The cipher then encrypts inData.getBytes, whose length can be larger for
    	// non-ASCII text.
    	LOG.debug("SOF_PubKeyEncrypt start!");
    	/*参数处理*/
    	if(inData.length()>=128){
    		LOG.error("PKCS#1格式，故加密的数据长度要小于证书的位数。1024位的RSA算法的数字证书，InData长度必须小于128");
    		throw new SOR_RsaEncryptException();
    	}
    	//从base64编码的cer文件中装载公钥
    	X509Certificate cert = null;
    	try {
			cert = JdkX509CertTookit.loadX509CertificateFromB64String(base64EncodeCert);
		} catch (Exception jse) {
			LOG.error(jse);
			throw new SOR_GetCertInfoException();
		}

		byte[] cipherByte = null;

		try {
			//java默认为PKCS1格式
			Cipher cipher = Cipher.getInstance(appConfig.getAsymmetric_encryptMethod(), provider);
			// Initialising with the certificate takes its public key. Any failure here or in
			// doFinal, including input too long for the key, becomes SOR_RsaEncryptException.
			cipher.init(Cipher.ENCRYPT_MODE, cert);
			cipherByte = cipher.doFinal(inData.getBytes());

		}
		catch(Exception ne) {
			LOG.error(ne);
			throw new SOR_RsaEncryptException();
		}
	
		String encodedCipherText = null;
		try {
			encodedCipherText = JdkX509CertTookit.base64Encode(cipherByte);
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}
		LOG.debug("SOF_PubKeyEncrypt end!");
		return encodedCipherText;
    }
    /**
     * SOF_PriKeyDecrypt 私钥解密函数<br>
     * 使用服务器私钥解密。
     *
     * @param inData
     *            Base64 Encode的密文。
     * @return 明文。<br>
     * @throws SOR_DecryptDataException
     * @throws SOR_RsaDecryptException
     * @throws SOR_Base64Exception
     * @throws NullPointerException
     */
    public String SOF_PriKeyDecrypt(String inData) throws SOR_DecryptDataException,
					SOR_RsaDecryptException,
					SOR_Base64Exception {
    	// A null or blank ciphertext throws NullPointerException before any key is loaded.
    	LOG.debug("SOF_PriKeyDecrypt start!");
    	/*参数处理*/
    	if(inData==null||("").equals(inData.trim())){throw new NullPointerException();}

    	// The decryption key comes from the same source as signing: a generated pair under
    	// SwxaJCE, otherwise the private key in the sign-certificate PKCS#12 store, opened again
    	// on each call.
    	JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	if("SwxaJCE".equalsIgnoreCase(provider)){
    		kp = genRSAorSM2Key();
    	}else{
	    	try {
				pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(),appConfig.getSigncertPassword());
			} catch (Exception e1) {
				LOG.error(e1);
				throw new SOR_DecryptDataException();
			}
    	}

		byte[] cipherByte = null;

		String plaintxt = null;
		try {
			// The Base64 ciphertext is decoded only after the key is obtained, so a key-store
			// failure is reported even when the input is also malformed.
			cipherByte = JdkX509CertTookit.base64Decode(inData);
		} catch (IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}

		try {
			//java默认为PKCS1格式
			Cipher cipher = Cipher.getInstance(appConfig.getAsymmetric_encryptMethod(), provider);
			if("SwxaJCE".equalsIgnoreCase(provider)){
				cipher.init(Cipher.DECRYPT_MODE, kp.getPrivate());
			}else{
				cipher.init(Cipher.DECRYPT_MODE,  pkcs12.getPrivateKey());
			}
			// The plaintext bytes are turned into a String with the default charset, matching the
			// getBytes call in SOF_PubKeyEncrypt.
			plaintxt = new String(cipher.doFinal(cipherByte));
		}
		catch(Exception ne) {
			LOG.error(ne);
			throw new SOR_RsaDecryptException();
		}

		LOG.debug("SOF_PriKeyDecrypt end!");
	    return plaintxt;
    }
	/**
	 * SOF_SignDataByP7 签名函数<br>
	 * 将输入数据做PKCS#7签名，完成后返回。
	 * @param inData
	 *            待签名的数据。
	 * @return Base64 Encode的原文及签名值合成数据。<br>
	 * @throws SOR_SignatureException 签名时发生异常
	 * @throws SOR_NoSuchProviderException 未找到Provider
	 * @throws SOR_KeyStoreException 密钥库发生错误
	 * @throws SOR_CertificateException 证书解析错误
	 * @throws SOR_Base64Exception Base64编码错误
	 */
	public String SOF_SignDataByP7(String inData) throws SOR_KeyStoreException, SOR_CertificateException, SOR_SignatureException, SOR_NoSuchProviderException, SOR_Base64Exception{
    	// Key-store failures become SOR_KeyStoreException here, unlike the other signing methods,
    	// which report them as signing errors.
    	LOG.debug("SOF_SignDataByP7 start!");
    	JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	if("SwxaJCE".equalsIgnoreCase(provider)){
    		kp = genRSAorSM2Key();
    	}else{
	    	try {
				pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(),appConfig.getSigncertPassword());
			} catch (Exception e1) {
				LOG.error(e1);
				throw new SOR_KeyStoreException();
			}
    	}

    	// The private key and certificate are picked by the same provider test, so under SwxaJCE
    	// the generated private key is paired with the certificate read from the
    	// signing-certificate file.
    	PrivateKey key = null;
    	if("SwxaJCE".equalsIgnoreCase(provider)){
    		key = kp.getPrivate();
    	}else{
    		key = pkcs12.getPrivateKey();
    	}

    	X509Certificate cert = null;
    	if("SwxaJCE".equalsIgnoreCase(provider)){
    		try {
				// Under SwxaJCE a certificate load failure only prints its stack trace, leaving
				// cert null for the steps that follow.
				cert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig.getSigncertFilepath());
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}else{
    		cert = pkcs12.getPublicCertificate();
    	}

		// The single signer certificate is wrapped in a Collection CertStore so the generator can
		// embed it; SOF_GetP7SignDataInfo type 2 and SOF_VerifySignedDataByP7 read it back from
		// there.
		List list = new ArrayList();
		list.add(cert);
		//让CertStore取得证书
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		CertStore certsAndCRLs = null;
		try {
			certsAndCRLs = CertStore.getInstance("Collection",
		      new CollectionCertStoreParameters(list), provider);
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

		// The digest is SHA-1 regardless of signAlg, so SOF_SetSignMethod does not affect PKCS#7
		// signatures.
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

		// The data bytes use the default charset, and SOF_GetP7SignDataInfo type 1 returns them as
		// the original text.
		CMSProcessable data=new CMSProcessableByteArray(inData.getBytes());
		CMSSignedData signed = null;
		String encodedSignature = null;
		try {
			// The true flag encapsulates the content inside the signed structure, which is why
			// verification needs no separate original text.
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

		try {
			// The whole DER-encoded SignedData, including content, certificate and signature, is
			// Base64-encoded as a single value.
			encodedSignature = JdkX509CertTookit.base64Encode(signed.getEncoded());
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}

		LOG.debug("SOF_SignDataByP7 end!");
	    return encodedSignature;
	}

	/**
	 * SOF_VerifySignedDataByP7 验证签名函数<br>
	 * 对原文摘要与签名值进行签名验证运算，发送方证书从签名数据中取出。
	 * @param pkcs7SignData
	 *            Base64 Encode的原文及签名值合成数据。
	 * @return true 校验通过<br>false 校验失败<br>
	 * @throws SOR_NoSuchAlgorithmException 未找到算法
	 * @throws SOR_NoSuchProviderException 未找到安全引擎
	 * @throws SOR_Pkcs7EncodeException pkcs7编码错误
	 * @throws SOR_Pkcs7VerifySignException pkcs7签名验证错误
	 * @throws SOR_Base64Exception Base64编码错误
	 */
	public boolean SOF_VerifySignedDataByP7(String pkcs7SignData) throws SOR_Base64Exception, SOR_Pkcs7EncodeException, SOR_NoSuchAlgorithmException, SOR_NoSuchProviderException, SOR_Pkcs7VerifySignException{
		// Decode errors map to SOR_Base64Exception and structure errors to
		// SOR_Pkcs7EncodeException before any verification is attempted.
		LOG.debug("SOF_VerifySignedDataByP7 start!");

	    byte[] pkcs7SignDataByte 		= null;
		try {
			//连原文一块签名，所以无需原文
			pkcs7SignDataByte = JdkX509CertTookit.base64Decode(pkcs7SignData);
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}
		CMSSignedData cmss = null;
		try {
			cmss = new CMSSignedData(pkcs7SignDataByte);
		} catch (CMSException ce) {
			LOG.error(ce);
			throw new SOR_Pkcs7EncodeException();
		}

		try {
			// Validity is decided by BouncyCastleCryptoTookit.isValid against the root certificate
			// loaded at construction. Certificate-path build failures and CMS errors are thrown as
			// SOR_Pkcs7VerifySignException rather than returned as false.
			if(BouncyCastleCryptoTookit.isValid(cmss, rootCert)){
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
	 * SOF_GetP7SignDataInfo 获取P7签名数据信息。<br>
	 * 按照不同参数，解析pkcs7，获取pkcs7中的原文信息与签名信息。
	 * @param pkcs7SignData
	 *            Base64 Encode的原文及签名值合成数据。
	 * @param type
	 *            1 原文<br>
	 * 			  2 签名者数字证书(BASE64)<br>
	 *        3 签名值(BASE64)<br>
	 * @return type=1<br>	原文<br>
	 *		   type=2<br>	获取数字证书(BASE64)<br>
	 *		   type=3<br>	获取签名值(BASE64)<br>
	 *		   其他<br>	null<br>
	 * @throws SOR_Pkcs7EncodeException 
	 * @throws SOR_Base64Exception 
	 * @throws SOR_SignatureException 
	 */
	public String SOF_GetP7SignDataInfo(String pkcs7SignData, int type) throws SOR_Base64Exception, SOR_Pkcs7EncodeException, SOR_NoSuchAlgorithmException, SOR_NoSuchProviderException, SOR_CertificateException, SOR_SignatureException{
		// Decodes and parses once, then extracts only the part selected by type; parse errors are
		// thrown before type is examined, even for unknown types.
		LOG.debug("SOF_GetP7SignDataInfo start!");

		byte[] pkcs7SignDataByte 	= null;
		CMSSignedData cmsSignedData = null;
		try {
			pkcs7SignDataByte = JdkX509CertTookit.base64Decode(pkcs7SignData);
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}
		try {
			cmsSignedData = new CMSSignedData(pkcs7SignDataByte);
		} catch (CMSException ce) {
			LOG.error(ce);
			throw new SOR_Pkcs7EncodeException();
		}

		// Type 1 returns the encapsulated original text, 2 the signer certificate in Base64, and 3
		// the signature value; only type 2 has checked exceptions to map.
		switch(type){
			case 1 :
				LOG.debug("SOF_GetP7SignDataInfo Type == 1：原文!");
				String orgMsg = null;
				orgMsg = BouncyCastleCryptoTookit.getCMSSignedDataOriginalTxt(cmsSignedData);
				LOG.debug("SOF_GetP7SignDataInfo end!");
				return orgMsg;
			case 2 :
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
			case 3 :
				LOG.debug("SOF_GetP7SignDataInfo Type == 3：签名值!");
				String signature = null;
				signature = BouncyCastleCryptoTookit.getCMSSignedDataSignature(cmsSignedData);
				LOG.debug("SOF_GetP7SignDataInfo end!");
				return signature;
			// An unknown type is logged and answered with null rather than an exception.
			default :
				LOG.debug("SOF_GetP7SignDataInfo 未知类型Type == " + type);
				LOG.debug("SOF_GetP7SignDataInfo end!");
			return null;
		}
	}
	  /**
	     * SOF_SignDataXML XML签名函数，尚未实现，始终返回null。<br>
	     * @param inData
	     *            待签名的数据。
	     * @return null<br>
	     * @throws SOR_SignDataException
	     */
	    public String SOF_SignDataXML(String inData) throws SOR_SignDataException{
			return null;
		}

	    /**
	     * SOF_VerifySignedDataXML XML签名验证函数，尚未实现，始终返回false。<br>
	     * @param inData
	     *            待验证的签名数据。
	     * @return false<br>
	     */

	    public boolean SOF_VerifySignedDataXML(String inData){
	    	return false;
		}
	    /**
	     * SOF_GetXMLSignatureInfo 获取XML签名数据信息。<br>
	     * 按照不同参数，解析XML中的签名数据，获取XML中原文信息与签名信息。
	     * @param XMLSignedData
	     *            待解析的XML签名数据。
	     * @param type
	     *            获取信息类型：（见XML签名信息）
	     * @return 要获取的信息，出错或未知类型时返回null。<br>
	     */
	    public String SOF_GetXMLSignatureInfo(String XMLSignedData, short type){
	        // Parses the XML and returns one piece of XML-signature data selected by type. Every
	        // failure, including a missing element or attribute, is printed and ends in null.
	        try {

	        	// Read the Document
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            // Namespace awareness is required because the lookups below use
	            // getElementsByTagNameNS with the xmldsig namespace, which only matches elements
	            // parsed with namespaces.
	            dbf.setNamespaceAware(true);
	            // 不解析外部实体
	            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            dbf.setExpandEntityReferences(false);

	            // The string is encoded as UTF-8 before parsing, so the XML declaration's encoding
	            // should agree with that.
	            Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(XMLSignedData.getBytes("UTF-8")));	//读入被签名的xml文档                       
	            TransformerFactory tf = null;
	            Transformer transformer = null;
	            NodeList nl = null;
	            Node node = null;       
	            // The first child of the document node serves as the parent for removal in type 1,
	            // so the Signature element must be its direct child.
	            Node root = doc.getChildNodes().item(0);

	            switch (type){
	                case 1: //获取原文信息
	                        // Only the first Signature element in the xmldsig namespace is used;
	                        // if it is not a child of root, removeChild throws a DOMException,
	                        // which ends in null.
	                        nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");	//解析签名节点

	                        if (nl.getLength() == 0){
	                            throw new Exception("Cannot find element");
	                        }
	                        Node signatureNode = nl.item(0);	//选取签名节点

	                        root.removeChild(signatureNode);	//去除签名节点，得到原文              
	            	        
	                        //以下完成整个去签名节点过程
	            	        tf = TransformerFactory.newInstance();
	            	        // An identity transformer serialises the document after the Signature
	            	        // element has been removed, giving the enveloped content as text.
	            	        transformer = tf.newTransformer();
	            	        DOMSource source = new DOMSource(doc);

	            	        StringWriter sw = new StringWriter();
	            	        StreamResult result = new StreamResult(sw);

	            	        transformer.transform(source, result);
	                        return sw.toString();
	                case 2: //获取数字摘要
	                        nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "DigestValue");
	                        if (nl.getLength() == 0){
	                            throw new Exception("Cannot find element");
	                        }
	                        node = nl.item(0);
	                        // Returns the text of the first DigestValue in document order, so with
	                        // several references only the first digest is reported.
	                        return node.getTextContent();
	                case 3: //获取签名值
	                        nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "SignatureValue");
                            if (nl.getLength() == 0){
                                throw new Exception("Cannot find element");
                            }
                            node = nl.item(0);
                            return node.getTextContent();
	                case 4: //获取数字证书
                            nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "X509Certificate");
                            if (nl.getLength() == 0){
                                throw new Exception("Cannot find element");
                            }
                            node = nl.item(0);
                            return node.getTextContent();
	                case 5: //获取数字摘要算法
                            nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "DigestMethod");
                            if (nl.getLength() == 0){
                                throw new Exception("Cannot find element");
                            }
                            node = nl.item(0);
                            // Reads the Algorithm attribute; if the attribute is missing,
                            // getNamedItem yields null and the resulting NullPointerException ends
                            // in the null return.
                            return node.getAttributes().getNamedItem("Algorithm").getNodeValue();
                    case 6: //获取签名算法
                            nl = doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "SignatureMethod");
                            if (nl.getLength() == 0){
                                throw new Exception("Cannot find element");
                            }
                            node = nl.item(0);
                            return node.getAttributes().getNamedItem("Algorithm").getNodeValue();                         
	            }
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        return null;
	    }

	/**
	 * SOF_CreateTimeStampRequest 请求时间戳，尚未实现，始终返回null。<br>
	 * @param inData
	 * @return null
	 */
	public String SOF_CreateTimeStampRequest(String inData){
		return null;
	}

	/**
	 * SOF_CreateTimeStampResponse 创建时间戳，尚未实现，始终返回null。<br>
	 * @param inData
	 * @return null
	 */
	public String SOF_CreateTimeStampResponse(String inData){
		return null;
	}

	/**
	 * SOF_VerifyTimeStamp 验证时间戳，尚未实现，始终返回false。<br>
	 * @param content
	 * @param tsResponseData
	 * @return false
	 */
	public boolean SOF_VerifyTimeStamp(String content,
						  String tsResponseData){
		return false;
	}

	/**
	 * SOF_GetTimeStampInfo 获取时间戳信息，尚未实现，始终返回null。<br>
	 * @param tsResponseData
	 * @param type
	 * @return null
	 */
	public String SOF_GetTimeStampInfo(String tsResponseData, int type){
		return null;
	}
	
	/**
	 * Builds CMS enveloped data for one recipient: the certificate's public key transports a
	 * content key, and the data is encrypted with the DES-EDE3-CBC OID via the configured
	 * provider. Only the final Base64 step maps its error to SOR_Base64Exception; other failures
	 * propagate as raw JCE, CMS or certificate exceptions.
	 */
	public String SOF_EncodeP7EnvelopedData(byte[] plainBytes,
			String base64EncodeCert) throws IOException,
			NoSuchAlgorithmException, NoSuchProviderException, CMSException,
			SOR_Base64Exception, CertificateException {

		CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
		X509Certificate publicCertificate = JdkX509CertTookit
				.loadX509CertificateFromB64String(base64EncodeCert);
		gen.addKeyTransRecipient(publicCertificate);

		CMSProcessable data = new CMSProcessableByteArray(plainBytes);
		CMSEnvelopedData enveloped = gen.generate(data,
				CMSEnvelopedDataGenerator.DES_EDE3_CBC, provider);
		String encodedEnvelope = null;
		try {
			encodedEnvelope = JdkX509CertTookit.base64Encode(enveloped.getEncoded());
		} catch (java.io.IOException ioe) {
			LOG.error(ioe);
			throw new SOR_Base64Exception();
		}

		return encodedEnvelope;
	}

	/**
	 * Decodes and parses the envelope, then finds the recipient entry matching the local signing
	 * certificate by issuer and serial number and decrypts it with the matching private key. It
	 * returns null when no entry matches.
	 */
	public byte[] SOF_DecodeP7EnvelopedData(String envelopedString)
			throws NoSuchProviderException, CMSException, IOException {

		byte[] envelopedBytes = JdkX509CertTookit.base64Decode(envelopedString);

		CMSEnvelopedData enveloped =  new CMSEnvelopedData(envelopedBytes);
		RecipientId recId = new RecipientId();

		JdkPKCS12 pkcs12 = null;
    	KeyPair kp = null;
    	X509Certificate cert = null;
    	if("SwxaJCE".equalsIgnoreCase(provider)){
    		kp = genRSAorSM2Key();
			// Under SwxaJCE the certificate comes from the signing-certificate file while the key
			// is newly generated; a load failure only prints its stack trace.
			try {
				cert = JdkX509CertTookit.loadX509CertificateFromFile(appConfig.getSigncertFilepath());
			} catch (CertificateException e) {
				e.printStackTrace();
			}
    	}else{
    		try {
				pkcs12 = new JdkPKCS12(appConfig.getSigncertFilepath(),appConfig.getSigncertPassword());
				cert = pkcs12.getPublicCertificate();
	    	} catch (Exception e) {
				LOG.error(e);
			}
    	}

		// The recipient identifier must match the envelope's issuer-and-serial entry exactly, so
		// an envelope addressed to any other certificate returns null.
		recId.setSerialNumber(cert.getSerialNumber());
		// The issuer is set from the certificate's DER-encoded issuer name, the form the recipient
		// lookup compares against.
		recId.setIssuer(cert.getIssuerX500Principal().getEncoded()); 
		RecipientInformationStore  recipients = enveloped.getRecipientInfos();
		RecipientInformation  recipient = recipients.get(recId);
		if (recipient != null) {

			byte[] recData = null;

			if("SwxaJCE".equalsIgnoreCase(provider)){
				// getContent unwraps the content key with the private key and decrypts the data
				// with the configured provider, returning the original plaintext bytes.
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
