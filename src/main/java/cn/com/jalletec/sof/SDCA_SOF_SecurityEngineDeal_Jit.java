/*
 * Adapts the SOF security-engine contract to the JAPI crypto library, taking file paths and
 * passwords from an AppConfig. Construction loads a root certificate and a CRL. SOF_ValidateCert
 * later checks certificates against that CRL and against a chain file it reads on each call.
 * Signing and verification load the signing PFX, or a caller's Base64 certificate, on every call
 * and exchange Base64 text. File signing cuts the file into read blocks, signs each one through
 * SOF_SignData and concatenates the results, which SOF_VerifySignedFile slices back apart at a
 * fixed width. The algorithm setters only check and store integer codes, which their getters echo
 * back as decimal strings.
 */
package cn.com.jalletec.sof;

import cn.com.jalletec.security.util.JAPICertToolkit;
import cn.com.jalletec.security.util.JdkX509CertTookit;
import cn.com.lantevex.SOF_SecurityEngineDeal;
import cn.com.lantevex.exception.SOR_AlgorithmNotFoundException;
import cn.com.lantevex.exception.SOR_Base64Exception;
import cn.com.lantevex.exception.SOR_CertEncodeException;
import cn.com.lantevex.exception.SOR_CertificateException;
import cn.com.lantevex.exception.SOR_EncryptDataException;
import cn.com.lantevex.exception.SOR_GetCertInfoException;
import cn.com.lantevex.exception.SOR_HashException;
import cn.com.lantevex.exception.SOR_IOException;
import cn.com.lantevex.exception.SOR_InitException;
import cn.com.lantevex.exception.SOR_NoCTLsException;
import cn.com.lantevex.exception.SOR_ParameterException;
import cn.com.lantevex.exception.SOR_ParameterNotSupportException;
import cn.com.lantevex.exception.SOR_RandomNumberException;
import cn.com.lantevex.exception.SOR_ReadFileException;
import cn.com.lantevex.exception.SOR_RsaSignException;
import cn.com.lantevex.exception.SOR_RsaVerifySignException;
import cn.com.lantevex.exception.SOR_ValidateCertException;
import cn.com.lantevex.exception.SOR_VerifySignDataException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jit.japi.JAPIBase64Encode;
import jit.japi.JAPIBin;
import jit.japi.JAPICertificate;
import jit.japi.JAPICertificateException;
import jit.japi.JAPICrl;
import jit.japi.JAPICrlParameters;
import jit.japi.JAPIEngine;
import jit.japi.JAPIException;
import jit.japi.JAPIKey;
import jit.japi.JAPIRandom;
import jit.japi.JAPIValidity;
import jit.jcrypto.JKey;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.cms.CMSException;

/**
 * JIT算法适配器
 */
public class SDCA_SOF_SecurityEngineDeal_Jit extends SOF_SecurityEngineDeal {

	private static final Log LOG = LogFactory.getLog(SDCA_SOF_SecurityEngineDeal_Jit.class);
	
    /**
     * PEM-framed certificate text: Base64 lines, each ending in \n\r, between BEGIN and END
     * markers.
     */
    public static String b64cer = "-----BEGIN CERTIFICATE-----\n\r" +
    		"MIICbzCCAdigAwIBAgIQYvxqA+nvon4w4gsVPseBPTANBgkqhkiG9w0BAQUFADAf\n\r" +
    		"MQswCQYDVQQGEwJDTjEQMA4GA1UEAxMHR09MRCBDQTAeFw0xMDA2MDkwMTMzMzla\n\r" +
    		"Fw0xMTA2MDkwMTMzMzlaMCYxCzAJBgNVBAYTAkNOMRcwFQYDVQQDEw5UZXN0Q2Vy\n\r" +
    		"dEFQSTAwMjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAy4SupnhNezxIskis\n\r" +
    		"CgmHh/i/hvd5vmOft+EZXsWMnSAUVXhqZ9t/cWcamHv/h9+V/51XDJVsUTlELPH3\n\r" +
    		"OckoYtI17avi7XHn0gRBhMld+UC5TLsStS7e2Hh4eK1nOl2l8K3tCSdt5AhkIWle\n\r" +
    		"Qm25g/poDuEx0Ckxk02CJdvTmIUCAwEAAaOBpDCBoTAfBgNVHSMEGDAWgBQ6XqvC\n\r" +
    		"dMz8SQyh9Sq1amwY9SZUDTAdBgNVHQ4EFgQUqOCh/gx+4rv8ONA+OUrGdxQDo+cw\n\r" +
    		"DAYDVR0TBAUwAwEBADBRBgNVHR8ESjBIMEagRKBCpEAwPjELMAkGA1UEBhMCQ04x\n\r" +
    		"EDAOBgNVBAMTB0dPTEQgQ0ExDDAKBgNVBAsTA0NSTDEPMA0GA1UEAxMGY3JsNF8w\n\r" +
    		"MA0GCSqGSIb3DQEBBQUAA4GBAKWzpUnWv2ejzXmtL1WSXLEiEtteVK5Smo4y36aU\n\r" +
    		"KmmqAn76TEexjhteCyJSzzI1pNqGp/n0NuK01SnhCDKK80WP1LoGpxjemK2UlvXq\n\r" +
    		"ltceKbXG6r/3ZyWD+4b+sy3Xsl2RnKwNlWkHsNoeiqGbKSydKwoqgdMCCsjYyASL\n\r" +
    		"8PTa\n\r" +
    		"-----END CERTIFICATE-----";
    
    /**
     * Revocation list parsed once by initCRL; SOF_ValidateCert checks certificates against it
     * after the chain check.
     */
    private JAPICrl crl;
    private Map ctlMap = new HashMap();
    /**
     * Set once by initRootCert from the .cer path in the configuration.
     */
    private JAPICertificate rootCert;
    /**
     * Last code accepted by SOF_SetSignMethod; it is 0 until a valid code is set, since int fields
     * start at zero.
     */
    private int signAlg;
    /**
     * Last code accepted by SOF_SetEncryptMethod; it is 0 until a valid code is set.
     */
    private int encAlg;
    private AppConfig appConfig;
    
    /**
     * Loads the root certificate and then the CRL. A missing file becomes SOR_IOException and a
     * parse failure becomes SOR_InitException. When the root certificate fails, the CRL is never
     * read, so a constructed instance always has both loaded.
     */
    public SDCA_SOF_SecurityEngineDeal_Jit(AppConfig appConfig) throws SOR_InitException, SOR_IOException {
    	this.appConfig = appConfig;
    	try {
			initRootCert();
		} catch (FileNotFoundException e) {
			LOG.error(e);
			throw new SOR_IOException();
		} catch (JAPICertificateException e) {
			LOG.error(e);
			throw new SOR_InitException();
		}
		
    	// Reached only after the root certificate loaded; the same mapping applies, with
    	// JAPIException standing for any CRL parse failure.
    	try {
			initCRL();
		} catch (FileNotFoundException e) {
			LOG.error(e);
			throw new SOR_IOException();
		} catch (JAPIException e) {
			LOG.error(e);
			throw new SOR_InitException();
		}
    	
    }

	/**
	 * Reads the X.509 .cer file named by getRootcertCerFilepath into rootCert; a missing file
	 * surfaces as FileNotFoundException for the constructor to map.
	 */
	private void initRootCert() throws FileNotFoundException, JAPICertificateException {
		LOG.debug("initRootCert start!");
		rootCert = JAPICertToolkit.loadX509CerCertificateFromFile(appConfig.getRootcertCerFilepath());
		LOG.debug("根证书装载……成功");
		LOG.debug("initRootCert end!");
	}
	
	private void initCRL() throws FileNotFoundException, JAPIException {
		LOG.debug("initCRL start!");
		// The stream is opened outside the try, so if the file is missing there is nothing to
		// close and FileNotFoundException goes straight to the constructor.
		FileInputStream in = new FileInputStream(appConfig.getCrlFilepath());
		JAPICrlParameters crlParam = new JAPICrlParameters( 
				0,
				in, 
				null);
		// The finally closes the stream whether or not JAPICrl accepts the data, so JAPICrl has
		// the stream only while its constructor runs.
		try {
			crl = new JAPICrl(crlParam);
		} finally {
			JdkX509CertTookit.close(in);
		}
		LOG.debug("CRL装载……成功");
		LOG.debug("initCRL end!");
	}

	@Override
	public boolean SOF_DelCertTrustList(String ctlAltName)
			throws SOR_ParameterException, SOR_NoCTLsException {
		return true;
	}

	@Override
	public boolean SOF_SetCertTrustList(String ctlAltName, String ctlContent)
			throws SOR_ParameterException {
		return true;
	}


	@Override
	public String SOF_QueryCertTrustList(String ctlAltName)
			throws SOR_ParameterException, SOR_NoCTLsException {
		return null;
	}


	@Override
	public String SOF_QueryCertTrustListAltNames() throws SOR_NoCTLsException {
		return null;
	}

	/**
	 * Returns the stored code as a decimal string, for example "0" before any successful call to
	 * SOF_SetSignMethod.
	 */
	@Override
	public String SOF_GetSignMethod() {
		return String.valueOf(signAlg);
	}

	/**
	 * Accepts only the four sign codes listed in the switch. Any other value throws
	 * SOR_AlgorithmNotFoundException before signAlg is assigned, so a rejected call leaves the
	 * previous setting in place.
	 */
	@Override
	public void SOF_SetSignMethod(int signMethod) throws NullPointerException,
			SOR_ParameterNotSupportException, SOR_AlgorithmNotFoundException {
		LOG.debug("SOF_SetSignMethod start!");
        
		switch(signMethod)
        {
            // SM3 with RSA
            case SOF_CrptoAlgConstants.SGD_SM3_RSA:
                LOG.debug("设置签名使用SM3RSA算法");    
                break;
            // SHA1 with RSA
            case SOF_CrptoAlgConstants.SGD_SHA1_RSA:
                LOG.debug("设置签名使用Sha1RSA算法");    
                break;
            // SHA256 with RSA
            case SOF_CrptoAlgConstants.SGD_SHA256_RSA:
                LOG.debug("设置签名使用Sha256RSA算法");    
                break;
            // SM3 with SM2
            case SOF_CrptoAlgConstants.SGD_SM3_SM2:
                LOG.debug("设置签名使用SM3SM2算法");    
                break;
            
            default:
                throw new SOR_AlgorithmNotFoundException();
        }
        this.signAlg = signMethod;
        LOG.debug("SOF_SetSignMethod end!");
	}


	/**
	 * Returns the stored encryption code as a decimal string, "0" until SOF_SetEncryptMethod has
	 * succeeded once.
	 */
	@Override
	public String SOF_GetEncryptMethod() {
		return String.valueOf(encAlg);
	}

	/**
	 * Accepts the RSA, SM2, SM1 and SSF33 codes listed in the switch. An unknown code throws
	 * before encAlg is assigned, so the previous value stays.
	 */
	@Override
	public void SOF_SetEncryptMethod(int encryptMethod) throws SOR_AlgorithmNotFoundException {
		LOG.debug("SOF_SetEncryptMethod start!");
        
		switch(encryptMethod)
		{
	    //RSA算法
	    case SOF_CrptoAlgConstants.SGD_RSA:
	        LOG.debug("设置签名使用RSA算法"); 
	        break;
	    //SM2签名算法
	    case SOF_CrptoAlgConstants.SGD_SM2_1:
	        LOG.debug("设置签名使用SM2签名算法");    
	        break;
	    //SM2密钥交换协议
	    case SOF_CrptoAlgConstants.SGD_SM2_2:
	        LOG.debug("设置签名使用SM2密钥交换协议");    
	        break;
	    //SM2加密算法
	    case SOF_CrptoAlgConstants.SGD_SM2_3:
	        LOG.debug("设置签名使用SM2加密算法");    
	        break;
	    
	    //SM1算法ECB加密模式
	    case SOF_CrptoAlgConstants.SGD_SM1_ECB:
	    	LOG.debug("设置签名使用SM1算法ECB加密模式");
	    	break;
	    
	    //SM1算法CBC加密模式
	    case SOF_CrptoAlgConstants.SGD_SM1_CBC:
	    	LOG.debug("设置签名使用SM1算法CBC加密模式");
	    	break;
	    
	    //SM1算法CFB加密模式
	    case SOF_CrptoAlgConstants.SGD_SM1_CFB:
	    	LOG.debug("设置签名使用SM1算法CFB加密模式");
	    	break;
	    
	    //SM1算法OFB加密模式
	    case SOF_CrptoAlgConstants.SGD_SM1_OFB:
	    	LOG.debug("设置签名使用SM1算法OFB加密模式");
	    	break;
	    	
	    //SM1算法MAC加密模式
	    case SOF_CrptoAlgConstants.SGD_SM1_MAC:
	    	LOG.debug("设置签名使用SM1算法MAC加密模式");
	        break;
	        
	    //SSF33算法ECB加密模式
	    case SOF_CrptoAlgConstants.SGD_SSF33_ECB:
	    	LOG.debug("设置签名使用SSF33算法ECB加密模式");
	    	break;
	    
	    //SSF33算法CBC加密模式
	    case SOF_CrptoAlgConstants.SGD_SSF33_CBC:
	    	LOG.debug("设置签名使用SSF33算法CBC加密模式");
	    	break;
	    
	    //SSF33算法CFB加密模式
	    case SOF_CrptoAlgConstants.SGD_SSF33_CFB:
	    	LOG.debug("设置签名使用SSF33算法CFB加密模式");
	    	break;
	    
	    //SSF33算法OFB加密模式
	    case SOF_CrptoAlgConstants.SGD_SSF33_OFB:
	    	LOG.debug("设置签名使用SSF33算法OFB加密模式");
	    	break;

	    //SSF33算法MAC加密模式
	    case SOF_CrptoAlgConstants.SGD_SSF33_MAC:
	    	LOG.debug("设置签名使用SSF33算法MAC加密模式");
	        break;
	    
	    default:
	        throw new SOR_AlgorithmNotFoundException();
		}
		this.encAlg = encryptMethod;
		LOG.debug("SOF_SetEncryptMethod end!");
	}


	/**
	 * Picks the encryption (1) or signing (2) PFX and its password from the configuration, loads
	 * it on every call and returns its certificate in Base64. Any other usage throws
	 * SOR_ParameterNotSupportException before any file is touched.
	 */
	@Override
	public String SOF_GetServerCertificate(int certUsage)
			throws SOR_ParameterNotSupportException, SOR_Base64Exception {
		LOG.debug("SOF_GetServerCertificate end!");
		String filepath = null;
		String password = null;
		// 1: encryption certificate, 2: signing certificate
		if(certUsage == 1) {
			filepath = appConfig.getEnccertFilepath();
			password = appConfig.getEnccertPassword();
		}
		else if(certUsage == 2) {
			filepath = appConfig.getSigncertFilepath();
			password = appConfig.getSigncertPassword();
		}
		else {
			throw new SOR_ParameterNotSupportException();
		}
		
		JAPICertificate cert;
		try {
			// A JAPICertificateException from loading or formatting and a missing file both end up
			// as SOR_Base64Exception.
			cert = JAPICertToolkit.loadPfxCertificateFromFile(filepath, password);
			String base64Cert = JAPICertToolkit.parseBase64Format(cert);
			LOG.debug("SOF_GetServerCertificate end!");
			return base64Cert;
		} catch (JAPICertificateException e) {
			LOG.error(e);
			throw new SOR_Base64Exception();
		} catch (FileNotFoundException e) {
			LOG.error(e);
			throw new SOR_Base64Exception();
		}
	}


	/**
	 * Draws len random bytes from JAPIRandom and returns them Base64-encoded. A failure in either
	 * generation or encoding is reported as SOR_RandomNumberException, not as SOR_Base64Exception.
	 */
	@Override
	public String SOF_GenRandom(int len) throws SOR_RandomNumberException, SOR_Base64Exception {
		byte[] rnBytes = null;
		try {
			rnBytes = JAPIRandom.genRandom(len);
		} catch (JAPIException e) {
			LOG.debug(e);
			throw new SOR_RandomNumberException();
		}
		String base64EncodeRn = null;
		try {
			base64EncodeRn = JAPICertToolkit.base64Encode(rnBytes);
			return base64EncodeRn;
		} catch (Exception e) {
			LOG.debug(e);
			throw new SOR_RandomNumberException();
		}
	}


	/**
	 * Parses the Base64 certificate and returns the field selected by type as a string. Recognised
	 * codes with no mapped value return null, and unknown codes throw
	 * SOR_ParameterNotSupportException; a parse failure gives SOR_CertEncodeException.
	 */
	@Override
	public String SOF_GetCertInfo(String base64EncodeCert, int type)
            throws NullPointerException, SOR_CertEncodeException,
            SOR_ParameterNotSupportException, SOR_Base64Exception,
            SOR_GetCertInfoException {
        JAPICertificate cert = null;
        try {
            cert = JAPICertToolkit.loadX509CerCertificateFromB64String(base64EncodeCert);
        } catch (JAPICertificateException e) {
            LOG.debug(e);
            throw new SOR_CertEncodeException();
        }
        
        // Subject and issuer DNs are read before the switch for every type, so a failure there
        // becomes SOR_GetCertInfoException even when type is not supported.
        try {
            String subjectDN = cert.getSubject();
            String issuerDN = cert.getIssuer();
            String ret = null;
            switch (type) {
            // version
            case SOF_CertCodeList.SGD_GET_CERT_VERSION:
                ret = String.valueOf(cert.getVer());
                break;
            // serial number
            case SOF_CertCodeList.SGD_GET_CERT_SERIAL:
                ret = cert.getSN(1);
                break;
            // recognised items without a value: result stays null
            case SOF_CertCodeList.SGD_GET_CERT_SIGNALG:
                break;
            // issuer DN items
            case SOF_CertCodeList.SGD_GET_CERT_ISSUER_C: 
                ret = JAPICertToolkit.getItemFromDN(issuerDN, "C");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_ISSUER_O:
                ret = JAPICertToolkit.getItemFromDN(issuerDN, "O");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_ISSUER_OU:
                ret = JAPICertToolkit.getItemFromDN(issuerDN, "OU");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_ISSUER_S:
                ret = JAPICertToolkit.getItemFromDN(issuerDN, "S");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_ISSUER_CN:
                ret = JAPICertToolkit.getItemFromDN(issuerDN, "CN");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_ISSUER_L:
                ret = JAPICertToolkit.getItemFromDN(issuerDN, "L");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_ISSUER_E:
                ret = JAPICertToolkit.getItemFromDN(issuerDN, "E");
                break;
            // validity start and end
            case SOF_CertCodeList.SGD_GET_CERT_NOTBEFORE:
                // The getValidity(0) times are passed to Date as epoch milliseconds, and
                // Date.toString formats them in the JVM's default time zone.
                ret = new Date(cert.getValidity(0).getGMTStartTime()).toString();
                break;
            case SOF_CertCodeList.SGD_GET_CERT_AFTER:
                ret = new Date(cert.getValidity(0).getGMTEndTime()).toString();
                break;
            // subject DN items
            case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_C:
                ret = JAPICertToolkit.getItemFromDN(subjectDN, "C");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_O:
                ret = JAPICertToolkit.getItemFromDN(subjectDN, "O");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_OU:
                ret = JAPICertToolkit.getItemFromDN(subjectDN, "OU");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_S:
                ret = JAPICertToolkit.getItemFromDN(subjectDN, "S");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_CN:
                ret = JAPICertToolkit.getItemFromDN(subjectDN, "CN");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_L:
                ret = JAPICertToolkit.getItemFromDN(subjectDN, "L");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_E:
                ret = JAPICertToolkit.getItemFromDN(subjectDN, "E");
                break;
            case SOF_CertCodeList.SGD_GET_CERT_ISSUER_DN:
                ret = issuerDN;
                break;
            case SOF_CertCodeList.SGD_GET_CERT_SUBJECT_DN:
                ret = subjectDN;
                break;
            case SOF_CertCodeList.SGD_GET_CERT_DER_PUBKEY:
            case SOF_CertCodeList.SGD_GET_CERT_DER_EXTENSIONS:
                break;
            // extensions, looked up by OID and returned as hex
            case SOF_CertCodeList.SGD_EXT_AUTHORITYKEYIDENTIFIER:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.35".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_SUBJECTKEYIDENTIFIER:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.14".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_KEYUSAGE:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.15".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_PRIVATEKEYUSAGEPERIOD:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.24".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_CERTIFICATEPOLICIES:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.32".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_POLICYMAPPINGS:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.33".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_BASICCONSTRAINTS:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.19".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_POLICYCONSTRAINTS:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.36".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_EXTKEYUSAGE:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.37".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_CRLDISTRIBUTIONPO:
                ret = JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.31".getBytes()));
                break;
            case SOF_CertCodeList.SGD_EXT_NETSCAPE_CERT_TYPE:
            case SOF_CertCodeList.SGD_EXT_CERT_UNIQUEID:
            case SOF_CertCodeList.SGD_EXT_IDENTIFYCARDNUMBER:
            case SOF_CertCodeList.SGD_EXT_INURANCENUMBER:
            case SOF_CertCodeList.SGD_EXT_ICREGISTRATIONNUMBER:
            case SOF_CertCodeList.SGD_EXT_ORGANIZATIONCODE:
            case SOF_CertCodeList.SGD_EXT_TAXATIONNUMBER:
                break;
            // Only codes not listed above reach here; listed codes without a value fall through to
            // a null result instead.
            default:
                throw new SOR_ParameterNotSupportException();
            }
            return ret;
        } catch (JAPICertificateException e) {
            LOG.debug(e);
            throw new SOR_GetCertInfoException();
        }
    }


	/**
	 * Works like the extension cases of SOF_GetCertInfo but with a caller-supplied OID string,
	 * turned into bytes with the platform default charset. Parse failures give
	 * SOR_CertEncodeException and lookup failures give SOR_GetCertInfoException.
	 */
	@Override
	public String SOF_GetCertInfoByOid(String base64EncodeCert, String oid)
			throws SOR_Base64Exception, NullPointerException,
			SOR_GetCertInfoException, SOR_CertEncodeException {
		JAPICertificate cert = null;
        try {
            cert = JAPICertToolkit.loadX509CerCertificateFromB64String(base64EncodeCert);
        } catch (JAPICertificateException e) {
            LOG.debug(e);
            throw new SOR_CertEncodeException();
        }
        
        try {
        	return JAPICertToolkit.toHex(cert.getExtendedString(oid.getBytes()));
		} catch (JAPICertificateException e) {
			LOG.debug(e);
			throw new SOR_GetCertInfoException();
		}
	}


	/**
	 * Returns a status code after checks in a fixed order: validity end, validity start, the chain
	 * against the P7B file, then the CRL. The first failing check decides the result, and later
	 * checks are skipped.
	 */
	@Override
	public int SOF_ValidateCert(String base64EncodeCert) throws SOR_CertificateException, SOR_GetCertInfoException,
			SOR_ValidateCertException {
		LOG.debug("SOF_ValidateCert start!");
		JAPICertificate cert = null;
		try {
			cert = JAPICertToolkit.loadX509CerCertificateFromB64String(base64EncodeCert);
		} catch (JAPICertificateException e) {
			LOG.debug(e);
			throw new SOR_CertificateException();
		}
		JAPIValidity validity = null;
		try {
			validity = cert.getValidity(0);
		} catch (JAPICertificateException e) {
			LOG.debug(e);
			throw new SOR_GetCertInfoException();
		}

        // One timestamp serves both comparisons, so the two checks see the same instant.
        long currTimeMillis = System.currentTimeMillis();
		
		// The comparison is strictly greater, so a certificate is still accepted in the very
		// millisecond its end time is reached.
		if(currTimeMillis > validity.getGMTEndTime()){
			LOG.debug("SOF_ValidateCert CertificateExpiredException - 证书超期!");
			return SOF_CertCodeList.SOF_VALIDATE_CERT_EXPIRED;
		}
		
		// The comparison is less than or equal, so when now equals the start time the result is
		// -3; acceptance begins one millisecond after the start time.
		if(currTimeMillis <= validity.getGMTStartTime()) {
			LOG.debug("SOF_ValidateCert CertificateNotYetValidException - 证书尚未生效!");
			return -3;
		}
		
		// The chain file is reopened on every call and closed by try-with-resources, and the
		// engine is initialised before verifyCertEx runs.
		try (FileInputStream p7b = new FileInputStream(appConfig.getRootcertP7bFilepath())) {
			JAPIEngine.init(null);
			if (!cert.verifyCertEx(p7b, 0)) { 
				LOG.debug("SOF_ValidateCert SignatureException - 验证根证书失败!");
				return SOF_CertCodeList.SOF_VALIDATE_CERT_NOT_IN_ROOT_CA;
			}
			 // Reached only when the chain check passed. crl is the list loaded in the
			 // constructor, so a CRL file replaced on disk takes effect only for a newly built
			 // instance.
			 if (!crl.verifyCert(cert, 1)) {
				 LOG.debug("SOF_ValidateCert isRevoked - 证书在CRL中!");
				 return SOF_CertCodeList.SOF_VALIDATE_CERT_IN_CLR;
			 }
				
			LOG.debug("SOF_ValidateCert OKAY end!");
			return SOF_CertCodeList.SOF_VALIDATE_CERT_OKAY;
		} catch (Exception e) {
			// A failure while opening the chain file, initialising the engine or running either
			// check is reported as SOR_ValidateCertException rather than as a status code.
			LOG.debug(e);
			throw new SOR_ValidateCertException();
		}
	}


	/**
	 * Manual run through the factory: fetches the signing certificate (usage 2), signs a local
	 * file in blocks, and prints the signature and the result of verifying it with that
	 * certificate.
	 */
	public static void main(String[] args) throws Exception {
		SOF_SecurityEngineDeal sof = SOF_SecurityEngineDeal.GetInstance("Test");
		
		String base64EncodeCert = sof.SOF_GetServerCertificate(2);
		String filepath = "E:/Microsoft.Visual.SourceSafe.2005_01.rar";
		String signValue = sof.SOF_SignFile(filepath);
		System.out.println(signValue);

		System.out.println(sof.SOF_VerifySignedFile(base64EncodeCert, filepath, signValue));
	}


	/**
	 * Initialises the engine and loads the signing PFX on every call. It then signs the
	 * platform-default-charset bytes of inData and returns the encoded signature as text.
	 */
	@Override
	public String SOF_SignData(String inData) throws SOR_AlgorithmNotFoundException,
			SOR_Base64Exception, SOR_HashException, SOR_RsaSignException {
		LOG.debug("SOF_SignData start!");
		JAPICertificate cert;
        try {
        	// A failure in either engine initialisation or PFX loading is reported as
        	// SOR_Base64Exception.
        	JAPIEngine.init(null);
            cert = JAPICertToolkit.loadPfxCertificateFromFile(appConfig.getSigncertFilepath(), appConfig.getSigncertPassword());
        }catch(Exception e){
			LOG.error(e);
            throw new SOR_Base64Exception();
        }
        byte[] signData = null;
        try {
            signData = JAPIBin.signData(cert, inData.getBytes(), new JAPIBase64Encode());
        } catch (JAPIException e) {
			LOG.error(e);
            throw new SOR_RsaSignException();
        }
        // The signature comes back through the JAPIBase64Encode passed above. SOF_VerifySignedData
        // hands the same encoder type the bytes of signValue, so both sides must use it.
        String signDataString = new String(signData);

        LOG.debug("SOF_SignData end!");
        return signDataString;
	}


	/**
	 * Loads the caller's Base64 certificate and checks signValue over the default-charset bytes of
	 * inData. True or false comes from JAPIBin.verifySign; engine or load failures raise
	 * SOR_GetCertInfoException and verification errors raise SOR_VerifySignDataException.
	 */
	@Override
	public boolean SOF_VerifySignedData(String base64EncodeCert, String inData,
			String signValue) throws SOR_GetCertInfoException,
			SOR_VerifySignDataException {
		LOG.debug("SOF_VerifySignedData start!");
		JAPICertificate cert = null;
		
        try {
        	JAPIEngine.init(null);
        	cert = JAPICertToolkit.loadX509CerCertificateFromB64String(base64EncodeCert);
        }catch(Exception e){
			LOG.error(e);
            throw new SOR_GetCertInfoException();
        }
        
        try {
				// inData must yield byte for byte what SOF_SignData signed. SOF_VerifySignedFile
				// relies on both sides building it the same way from ISO-8859-1 block strings.
				boolean flag = JAPIBin.verifySign(cert, inData.getBytes(), signValue.getBytes(), new JAPIBase64Encode());
				LOG.debug("SOF_VerifySignedData end!");
				return flag;
			} catch (JAPIException e1) {
				LOG.error(e1);
				throw new SOR_VerifySignDataException();
			} 
	}


	/**
	 * Reads the file in blocks of up to SIGN_FILE_BLOCK_SIZE bytes, signs each with SOF_SignData
	 * and concatenates the signatures in file order. An empty file yields an empty string, and any
	 * read error becomes SOR_ReadFileException.
	 */
	@Override
	public String SOF_SignFile(String inFile) throws SOR_Base64Exception,
			SOR_ReadFileException, SOR_RsaSignException,
			SOR_AlgorithmNotFoundException, SOR_HashException {
		LOG.debug("SOF_SignFile start!");
		StringBuffer stringbuf = new StringBuffer();
		// Try-with-resources closes the stream even when an exception from SOF_SignData leaves the
		// loop early.
		try (FileInputStream fis = new FileInputStream(inFile)) {
			int len = 0;
			byte[] buf = new byte[SIGN_FILE_BLOCK_SIZE];
			// each block is signed on its own, its bytes read one char each (ISO-8859-1); the
			// signatures are concatenated
			while((len=fis.read(buf))!=-1) {
				// Only the first len bytes of buf are used, because a read can fill less than the
				// whole buffer, as the last read of a file usually does.
				stringbuf.append(SOF_SignData(new String(buf, 0, len, "ISO-8859-1")));
			}
		} catch (IOException e) {
			LOG.error(e);
			throw new SOR_ReadFileException();
		}
		LOG.debug("SOF_SignFile end!");
		return stringbuf.toString();
	}
	
	/**
	 * Width in characters of each block's signature inside the concatenated value.
	 * SOF_VerifySignedFile slices at this step, so every signature from SOF_SignData must have
	 * exactly this length for the slices to line up. For example, a 70000-byte file read in full
	 * 32768-byte chunks gives blocks of 32768, 32768 and 4464 bytes, matched to slices [0,172),
	 * [172,344) and [344,516).
	 */
	private static int SIGN_FILE_SIGNATURE_BLOCK_SIZE = 172;
	/**
	 * Bytes per read in both SOF_SignFile and SOF_VerifySignedFile (32 * 1024 = 32768); the two
	 * methods must match so that blocks line up with their signatures.
	 */
	private static int SIGN_FILE_BLOCK_SIZE = 32*1024;

	/**
	 * Verifies the file block by block against consecutive slices of signValue and returns false
	 * at the first block that fails. The stream is closed in the finally on every path.
	 */
	@Override
	public boolean SOF_VerifySignedFile(String base64EncodeCert, String inFile,
			String signValue) throws NullPointerException,
			SOR_ReadFileException, SOR_CertEncodeException,
			SOR_VerifySignDataException, SOR_Base64Exception,
			SOR_HashException, SOR_GetCertInfoException,
			SOR_RsaVerifySignException {
		LOG.debug("SOF_VerifySignedFile start!");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(inFile);
			int len = 0;
			byte[] buf = new byte[SIGN_FILE_BLOCK_SIZE]; 
			int start = 0;
			// start and end bound the slice of signValue for the current block.
			int end = start + SIGN_FILE_SIGNATURE_BLOCK_SIZE;
			boolean flag = true;
			// each file block is checked against the matching slice of the signature value
			while((len=fis.read(buf))!=-1) {
				// Clamps end so that substring stays in range. start is always a previous end, so
				// it never exceeds signValue.length() either.
				if(end > signValue.length()){
					end = signValue.length();
				}
				flag = SOF_VerifySignedData(base64EncodeCert, new String(buf, 0, len, "ISO-8859-1"), signValue.substring(start, end));
				if(!flag){
					LOG.debug("SOF_VerifySignedFile false end!");
					return false;
				}
				// Moves the slice forward by one signature width for the next block.
				start = end;
				end = start + SIGN_FILE_SIGNATURE_BLOCK_SIZE;
			}
			LOG.debug("SOF_VerifySignedFile true end!");
			return true;
		} catch (IOException e) {
			LOG.error(e);
			throw new SOR_ReadFileException();
		} finally{
			// A close failure throws SOR_ReadFileException from the finally, which replaces any
			// result or exception from the try block.
			try {
				if(fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				LOG.error(e);
				throw new SOR_ReadFileException();
			}
		}
	}
	
	/**
	 * Encrypts inData with a symmetric key built from the bytes of key, then decrypts the result
	 * as a round-trip check and prints both to standard output. It returns the encrypted bytes as
	 * a String; a failure in either step raises SOR_EncryptDataException.
	 */
	@Override
	public String SOF_EncryptData(String key, String inData)
			throws NullPointerException, SOR_EncryptDataException,
			SOR_IOException, SOR_Base64Exception {
		LOG.debug("SOF_SignFile start!");
		// The key bytes are taken with the platform default charset, so the same key string can
		// give different bytes on platforms with different defaults.
		JKey jkey = new JKey(145, key.getBytes());
		JAPIKey japiKey = new JAPIKey(jkey);
    	byte[] symEnc = null;
    	try {
    		symEnc = JAPIBin.SymEnc(japiKey, inData.getBytes(), new JAPIBase64Encode());
		} catch (JAPIException e) {
			LOG.error(e);
			throw new SOR_EncryptDataException();
		}
        System.out.println("对称密钥加密……成功 symEnc ＝ " + new String(symEnc));
        byte[] symDec = null;
        try {
			// The decryption result is used only for printing, but a failure here still makes the
			// whole call fail.
			symDec = JAPIBin.SymDec(japiKey, symEnc, new JAPIBase64Encode());
		} catch (JAPIException e) {
			LOG.error(e);
			throw new SOR_EncryptDataException();
		}
        System.out.println("对称密钥解密……成功 symDec ＝ " + new String(symDec));
		LOG.debug("SOF_SignFile end!");
		// Returns the output of SymEnc produced through the encoder passed to it, not the
		// decrypted text.
		return new String(symEnc);
	}


	@Override
	public boolean SOF_EncryptFile(String key, String inFile, String outFile) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return true;
	}


	@Override
	public String SOF_DecryptData(String key, String inData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public boolean SOF_DecryptFile(String key, String inFile, String outFile) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return true;
	}


	@Override
	public byte[] SOF_DecodeP7EnvelopedData(String envelopedString)
			throws NoSuchProviderException, CMSException, IOException {
		return null;
	}


	@Override
	public String SOF_EncodeP7EnvelopedData(byte[] plainBytes, String base64EncodeCert)
			throws IOException, NoSuchAlgorithmException,
			NoSuchProviderException, CMSException, SOR_Base64Exception,
			CertificateException {
		return null;
	}


	@Override
	public String SOF_PriKeyDecrypt(String InData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public String SOF_PubKeyEncrypt(String base64EncodeCert, String inData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public String SOF_SignDataByP7(String inData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public boolean SOF_VerifySignedDataByP7(String pkcs7SignData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return false;
	}


	@Override
	public String SOF_GetP7SignDataInfo(String pkcs7SignData, int type) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public String SOF_SignDataXML(String inData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public boolean SOF_VerifySignedDataXML(String inData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return false;
	}


	@Override
	public String SOF_GetXMLSignatureInfo(String XMLSignedData, short type) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public String SOF_CreateTimeStampRequest(String inData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public String SOF_CreateTimeStampResponse(String inData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}


	@Override
	public boolean SOF_VerifyTimeStamp(String content, String tsResponseData) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return false;
	}


	@Override
	public String SOF_GetTimeStampInfo(String tsResponseData, int type) {
		LOG.debug("SOF_SignFile start!");
		LOG.debug("SOF_SignFile end!");
		return null;
	}

}
