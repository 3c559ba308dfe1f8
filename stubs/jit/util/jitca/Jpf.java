/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.util.jitca;

import java.io.ByteArrayInputStream;

import jit.asn1parser.pkcs.PKCS12Parser;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

/**
 * Plain stand-in for the vendor's JPF key file, whose format is the vendor's: it reads a PKCS#12
 * file instead, whose one key and certificate serve as both the sign and the enc pair.
 */
public class Jpf {
    private X509Cert cert;
    private JKey key;

    public Jpf(Session session) {
    }

    public void open(byte[] data, char[] password) throws Exception {
        PKCS12Parser parser = new PKCS12Parser();
        parser.load(new ByteArrayInputStream(data));
        parser.decrypt(password);
        cert = parser.getCertificates()[0];
        key = parser.getPrivateKey();
    }

    public X509Cert getSignCert() {
        return cert;
    }

    public X509Cert getEncryptCert() {
        return cert;
    }

    public JKey getSignPrivKey() {
        return key;
    }

    public JKey getEncryptPrivKey() {
        return key;
    }
}
