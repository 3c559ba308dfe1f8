/*
 * Loads a PKCS#12 key store through the standard KeyStore API. It keeps the private key,
 * certificate and public key of the first alias the store enumerates. The path is tried on the
 * file system first and then as a class-path resource. One password unlocks both the store and the
 * key entry. Everything happens in the constructor, and the getters only return what it stored. If
 * the store has no aliases, all three remain null.
 */
package cn.com.jalletec.security.util;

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
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JdkPKCS12，通过JDK API创建保存PKCS12证书相关的对象。
 * 包括：私钥，公钥，证书。
 */
public class JdkPKCS12
{
    private static final Log LOG =
		LogFactory.getLog(JdkPKCS12.class);
    
	private KeyStore pkcs12KeyStore;
    private String pkcs12KeyStorePsw;
	private PublicKey publicKey;
	private PrivateKey privateKey;
	private X509Certificate publicCertificate;
	private String alias; 
    
	public JdkPKCS12(String pfxCertPath, String pfxCertPsw)
        throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
               IOException, UnrecoverableKeyException, NoSuchProviderException
    {
        LOG.info("loadPKCS12KeyStore - start");
        // The password is kept because the key entry is later unlocked with the same password used
        // to load the store.
        this.pkcs12KeyStorePsw = pfxCertPsw;
        pkcs12KeyStore = KeyStore.getInstance("PKCS12");
        InputStream in = null;
        File file = new File(pfxCertPath);
        if (file.exists())
        {
            in = new FileInputStream(file);
        }
        else
        {
            // 文件不存在时从classpath中读取
            in = JdkPKCS12.class.getResourceAsStream(pfxCertPath);
            if (in == null)
            {
                throw new FileNotFoundException();
            }
        }

        try
        {
            // A null password throws NullPointerException inside the try block, so the finally
            // block still closes the stream.
            pkcs12KeyStore.load(in, pfxCertPsw.toCharArray());
        }
        finally
        {
            in.close();
        }

        //只取第一个别名
        Enumeration enums = pkcs12KeyStore.aliases();
        if(enums.hasMoreElements())
        {
            //别名
            alias = (String)enums.nextElement();

            // KeyStore.getKey returns null when the alias holds no key, which leaves privateKey
            // null. A key that is not a PrivateKey makes this cast throw ClassCastException.
            privateKey = (PrivateKey)pkcs12KeyStore.
                            getKey(alias, pkcs12KeyStorePsw.toCharArray());

            // If the alias has no certificate, getCertificate returns null, and the next line then
            // throws NullPointerException.
            publicCertificate = (X509Certificate)pkcs12KeyStore.getCertificate(alias);

            publicKey = publicCertificate.getPublicKey();
        }

        // This is logged only after loading and extraction finish without an exception.
        LOG.info("loadPKCS12KeyStore - succ");
    }

	public PublicKey getPublicKey()
	{
		return publicKey;
	}

	public PrivateKey getPrivateKey()
	{
		return privateKey;
	}

	public X509Certificate getPublicCertificate()
	{
		return publicCertificate;
	}
}
