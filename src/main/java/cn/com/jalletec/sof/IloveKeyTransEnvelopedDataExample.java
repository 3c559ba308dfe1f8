/*
 * Wraps data in a CMS enveloped-data structure addressed to the certificate from a PKCS#12
 * keystore, and unwraps it again with that certificate's private key through the Bouncy Castle
 * provider. loadPKCS12KeyStore must run first, because it fills the certificate, public key and
 * private key fields that the other two methods read. genCMSEnvelopedData encrypts the content
 * with triple-DES CBC, wraps that content key for the certificate and returns the encoding as text
 * from JdkX509CertTookit.base64Encode. getEnvelopeContent decodes that text and finds the
 * recipient entry that matches the certificate's issuer and serial number. It then decrypts the
 * content with the private key.
 */
package cn.com.jalletec.sof;

import cn.com.jalletec.security.util.JdkX509CertTookit;
import cn.com.lantevex.exception.SOR_Base64Exception;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessable;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientId;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.RecipientInformationStore;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class IloveKeyTransEnvelopedDataExample {
	private static final Log  LOG      =  
			LogFactory.getLog(IloveKeyTransEnvelopedDataExample.class);

	static {
		// Registers the provider once, at class load, so the "BC" provider name used for the
		// keystore, the envelope generator and recipient decryption can be resolved.
		Security.addProvider(new BouncyCastleProvider());
	}

	/** 证书容器 */
	private KeyStore pkcs12KeyStore;

	/** 需要保护的资源的密码  */
	private String pkcs12KeyStorePsw;

	/** 公钥  */
	private PublicKey publicKey;

	/** 私钥 */
	private PrivateKey privateKey;
	
	/** 证书  */
	private X509Certificate publicCertificate;

	/** 别名  */
	private String alias;

	/**
	 * 装载pkcs12格式的密钥仓库, 初始化私钥和公钥。<br>
	 * @param pfxCertPath 证书路径
	 * @param pfxCertPsw  证书密码
	 * @param algorithm   未使用
	 */

	public void loadPKCS12KeyStore(String pfxCertPath, String pfxCertPsw, String algorithm) 
	throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, UnrecoverableKeyException, NoSuchProviderException {
		LOG.info("loadPKCS12KeyStore - start");
		pkcs12KeyStorePsw = pfxCertPsw;
		pkcs12KeyStore = KeyStore.getInstance("PKCS12", "BC");
		InputStream in = null;
		// An existing file on disk is used first. Otherwise the path is tried as a resource
		// relative to this class, and a miss throws FileNotFoundException.
		File file = new File(pfxCertPath);
		if (file.exists()) {
			in = new FileInputStream(file);
		} else {
			in = (IloveKeyTransEnvelopedDataExample.class).
			   getResourceAsStream(pfxCertPath);
			if (in == null) {
				throw new FileNotFoundException();
			}
		}
		try {
			pkcs12KeyStore.load(in, pfxCertPsw.toCharArray());
		} finally {
			// Closing in finally releases the stream even when a wrong password or a corrupt file
			// makes load throw.
			in.close();
		}
		Enumeration enums = pkcs12KeyStore.aliases();
		// Only the first alias is used. With no aliases, the key and certificate fields keep their
		// earlier values, which are null on a fresh object.
		if (enums.hasMoreElements()) {
			alias = (String) enums.nextElement();
			// The keystore password also unlocks the private key entry.
			privateKey = (PrivateKey) pkcs12KeyStore.getKey(
							alias, pkcs12KeyStorePsw.toCharArray());	
			publicCertificate = (X509Certificate) 
				pkcs12KeyStore.getCertificate(alias);

		
			publicKey = publicCertificate.getPublicKey();
		}
		LOG.info("loadPKCS12KeyStore - succ");
		
	}

	public String genCMSEnvelopedData(byte[] plainBytes)
			throws IOException, NoSuchAlgorithmException,
			NoSuchProviderException, CMSException, SOR_Base64Exception {
		CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
	    // The certificate's public key wraps the generated content key, so only the matching
	    // private key can open the result.
	    gen.addKeyTransRecipient(publicCertificate);
		CMSProcessable data = new CMSProcessableByteArray(plainBytes);
		CMSEnvelopedData enveloped = gen.generate(data, 
				CMSEnvelopedDataGenerator.DES_EDE3_CBC, "BC");
	
		String encodedEnvelope = null;
		try {
			encodedEnvelope = JdkX509CertTookit.base64Encode(enveloped.getEncoded());
		} catch (IOException e) {
			LOG.error(e);
			throw new SOR_Base64Exception(); 
		}
		return encodedEnvelope;		
	}

	public byte[] getEnvelopeContent(String envelopedString)
			throws NoSuchProviderException, CMSException, IOException {
		byte[] envelopedBytes = JdkX509CertTookit.base64Decode(envelopedString);
		CMSEnvelopedData enveloped = new CMSEnvelopedData(envelopedBytes);
		// The id is built from the issuer and serial number of the loaded certificate, so only
		// envelopes addressed to that certificate match. Any other envelope prints a message and
		// returns null.
		RecipientId recId = new RecipientId();
		recId.setSerialNumber(publicCertificate.getSerialNumber());
		recId.setIssuer(publicCertificate.getIssuerX500Principal().getEncoded());
	
		RecipientInformationStore recipients =
			enveloped.getRecipientInfos();
		RecipientInformation recipient = recipients.get(recId);
		if (recipient != null) {
			byte[] recData =
				recipient.getContent(privateKey, "BC");
			return recData;
		} else {
			System.out.println("could not find a matching recipient");
		}
		return null;
	}

	/**
	 * Round-trip demo: loads a sample keystore, envelopes a fixed string, opens it again and
	 * compares the bytes to report success or failure.
	 */
	public static void main(String[] args)  throws Exception {
		IloveKeyTransEnvelopedDataExample e = new IloveKeyTransEnvelopedDataExample();
		e.loadPKCS12KeyStore("d:/sample1.pfx", "<pfx-password>", null);	
		String envelopedData= e.genCMSEnvelopedData("Hello World!".getBytes());
		System.out.println(envelopedData);
		byte[] recData = e.getEnvelopeContent(envelopedData);
		System.err.println(new String(recData));
		if (Arrays.equals("Hello World!".getBytes(), recData)) {
			System.out.println("data recovery succeeded");
		} else {
			System.out.println("data recovery failed");	
		}
		

	}
	



}
