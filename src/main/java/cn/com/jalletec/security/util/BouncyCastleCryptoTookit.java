/*
 * Reads and checks PKCS#7 (CMS) signed data through the "BC" provider, which must be registered
 * before any method here runs. Each public method takes an already parsed CMSSignedData. The
 * certificate store carried inside it supplies signer certificates, which getSignerCert finds
 * through each signer's identifier. isValid checks every signer's signature and then builds a PKIX
 * path from that signer's certificate to the given root. The other methods read only the first
 * signer's certificate or signature value, or the encapsulated content.
 */
package cn.com.jalletec.security.util;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;

import biz.source_code.base64Coder.Base64Coder;

/**
 * BouncyCastle PKCS#7(CMS)签名数据工具类
 */
public class BouncyCastleCryptoTookit {

	private static final Log LOG = LogFactory.getLog(BouncyCastleCryptoTookit.class);

	/**
	 * 验证PKCS#7签名数据：每个签名者的签名用签名数据中其证书验证，且该证书可由根证书建立PKIX证书路径
	 * 
	 * @param cmsSignedData
	 *            PKCS#7签名数据
	 * @param root
	 *            根证书
	 * @return true:验证成功 false:签名值错误
	 */
	public static boolean isValid(CMSSignedData cmsSignedData, X509Certificate root)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			InvalidAlgorithmParameterException, CertPathBuilderException, CMSException {
		LOG.debug("isValid start!");
		// Built from the certificates and CRLs embedded in the signed data, this one store serves
		// two uses: finding each signer's certificate and supplying intermediate certificates to
		// the path builder.
		CertStore certStore = cmsSignedData.getCertificatesAndCRLs("Collection", "BC");
		Iterator it = cmsSignedData.getSignerInfos().getSigners().iterator();
		while (it.hasNext()) {
			SignerInformation signer = (SignerInformation) it.next();
			X509Certificate cert = getSignerCert(certStore, signer);
			try {
				// A wrong signature value returns false at once, so later signers are not
				// examined.
				if (!signer.verify(cert, "BC")) {
					LOG.debug("isValid end!");
					return false;
				}
			} catch (CertificateException e) {
				// Certificate problems raised by verify are rethrown as CMSException, so callers
				// handle one exception type for certificate and CMS failures.
				throw new CMSException("signer certificate is out of date", e);
			}
			// The path must end at exactly this signer's certificate, with the root as the only
			// trust anchor and no name constraints. Revocation checking is off, so building needs
			// no CRLs.
			X509CertSelector target = new X509CertSelector();
			target.setCertificate(cert);
			PKIXBuilderParameters params = new PKIXBuilderParameters(
					Collections.singleton(new TrustAnchor(root, null)), target);
			params.addCertStore(certStore);
			params.setRevocationEnabled(false);
			params.setSigProvider("BC");
			// The built path is discarded: when no path reaches the root, build throws
			// CertPathBuilderException, so a broken chain surfaces as an exception, not as false.
			CertPathBuilder.getInstance("PKIX").build(params);
		}
		LOG.debug("isValid end!");
		return true;
	}

	/**
	 * 获取PKCS#7签名数据的签名原文
	 */
	public static String getCMSSignedDataOriginalTxt(CMSSignedData cmsSignedData) {
		// Casts the encapsulated content to byte[] and decodes it with the platform default
		// charset.
		return new String((byte[]) cmsSignedData.getSignedContent().getContent());
	}

	/**
	 * 获取PKCS#7签名数据的签名者证书（Base64编码）
	 */
	public static String getCMSSignedDataCert(CMSSignedData cmsSignedData)
			throws CertificateEncodingException, NoSuchAlgorithmException, NoSuchProviderException,
			CertStoreException, CMSException, IOException {
		CertStore certStore = cmsSignedData.getCertificatesAndCRLs("Collection", "BC");
		// Only the first signer is read, even when the data carries several.
		SignerInformation signer = firstSigner(cmsSignedData);
		return JdkX509CertTookit.parseBase64Format(getSignerCert(certStore, signer));
	}

	/**
	 * 获取PKCS#7签名数据的签名值（Base64编码）
	 */
	public static String getCMSSignedDataSignature(CMSSignedData cmsSignedData) {
		SignerInformation signer = firstSigner(cmsSignedData);
		// The raw signature bytes of the first signer are Base64-encoded with Base64Coder.
		return String.valueOf(Base64Coder.encode(signer.getSignature()));
	}

	/**
	 * Requires at least one signer; with none, next() throws NoSuchElementException.
	 */
	private static SignerInformation firstSigner(CMSSignedData cmsSignedData) {
		return (SignerInformation) cmsSignedData.getSignerInfos().getSigners().iterator().next();
	}

	private static X509Certificate getSignerCert(CertStore certStore, SignerInformation signer)
			throws CMSException {
		try {
			// The signer's SID acts as the certificate selector, and the first match in the store
			// is returned.
			Iterator certs = certStore.getCertificates(signer.getSID()).iterator();
			if (!certs.hasNext()) {
				throw new CMSException("no certificate for the signer");
			}
			return (X509Certificate) certs.next();
		} catch (CertStoreException e) {
			throw new CMSException("signer certificate not readable", e);
		}
	}
}
